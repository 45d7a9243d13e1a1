package com.belbelio.mgd.lightweight.asset.processor.egl;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.EGL;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglPixmapSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.MapPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class EglAssetValueProcessor {
  public static final class EglPixmapSurfaceAssetValueProcessor
      extends AbstractLightweightAssetValueProcessor<EGLApi, EglPixmapSurfaceAsset, EglPixmapSurfaceAsset.Value> {
    private static final class EglSurfaceAttrib extends AbstractEglAssetValueProcessorBase
        implements IFunctionProcessor {
      private static final EglSurfaceAttrib HELPER_INSTANCE = new EglSurfaceAttrib();

      @Override
      public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> processingContext,
          @NonNull EglPixmapSurfaceAsset assetBeingProcessed, @NonNull FunctionCall lastFunctionCall,
          @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
          @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
          @NonNull SimplePropertyValue<@Nullable Boolean> locked,
          @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
          @NonNull ImmutablePropertyValue<@Nullable Pointer> nativePixmap) throws Exception {
        // Processors are chosen by function spec through PROCESSOR_LOOKUP_MAP, so a mismatch here
        // means the map entry is wrong.
        assert KapiSpec.EGL_2.functions.EGLSURFACEATTRIB.equals(lastFunctionCall.getFunctionSpec());
        // A call that raised an error is treated as not modifying the surface and returns false;
        // an error-free call returns true even when EGL reports failure.
        if (!lastFunctionCall.hasError()) {
          Pointer arg_dpy = EGL.EglSurfaceAttribDecorator.getArgumentDpy(lastFunctionCall);
          Pointer arg_surface = EGL.EglSurfaceAttribDecorator.getArgumentSurface(lastFunctionCall);
          AbstractConstantOrAliasSpecExtended arg_attribute =
              EGL.EglSurfaceAttribDecorator.getArgumentAttribute(lastFunctionCall);
          Integer arg_value = EGL.EglSurfaceAttribDecorator.getArgumentValue(lastFunctionCall);
          AbstractConstantOrAliasSpecExtended returnValue_ =
              EGL.EglSurfaceAttribDecorator.getReturnValue(lastFunctionCall);
          // Surface attributes only change when eglSurfaceAttrib returned EGL_TRUE.
          if (returnValue_.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
            AssetItemID dpyAsset_id_value = AssetItemID.valueOf(arg_dpy);
            // Requires the display named by the call to exist as an asset before surface state is
            // updated.
            EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, processingContext,
                lastFunctionCall, getEglDisplayAsset(processingContext, lastFunctionCall, null, dpyAsset_id_value),
                dpyAsset_id_value);
            EglSurfaceAsset<?, ?> surfaceAsset = assetBeingProcessed;
            ProvidedAssetProcessors.processProvidedActionForEglSurfaceAssetOnEglSurfaceAttrib(processingContext,
                lastFunctionCall, surfaceAsset, attributes, locked, pendingAttributes, arg_dpy, arg_surface,
                arg_attribute, arg_value, returnValue_);
          }
          return true;
        }
        return false;
      }
    }

    private static final class EglSwapBuffers extends AbstractEglAssetValueProcessorBase
        implements IFunctionProcessor {
      private static final EglSwapBuffers HELPER_INSTANCE = new EglSwapBuffers();

      @Override
      public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> processingContext,
          @NonNull EglPixmapSurfaceAsset assetBeingProcessed, @NonNull FunctionCall lastFunctionCall,
          @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
          @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
          @NonNull SimplePropertyValue<@Nullable Boolean> locked,
          @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
          @NonNull ImmutablePropertyValue<@Nullable Pointer> nativePixmap) throws Exception {
        assert KapiSpec.EGL_2.functions.EGLSWAPBUFFERS.equals(lastFunctionCall.getFunctionSpec());
        if (!lastFunctionCall.hasError()) {
          Pointer arg_dpy = EGL.EglSwapBuffersDecorator.getArgumentDpy(lastFunctionCall);
          Pointer arg_surface = EGL.EglSwapBuffersDecorator.getArgumentSurface(lastFunctionCall);
          AbstractConstantOrAliasSpecExtended returnValue_ =
              EGL.EglSwapBuffersDecorator.getReturnValue(lastFunctionCall);
          AssetItemID dpyAsset_id_value = AssetItemID.valueOf(arg_dpy);
          // Unlike eglSurfaceAttrib, the swap action is applied whatever eglSwapBuffers returned;
          // the provided action receives the return value itself.
          EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, processingContext,
              lastFunctionCall, getEglDisplayAsset(processingContext, lastFunctionCall, null, dpyAsset_id_value),
              dpyAsset_id_value);
          EglSurfaceAsset<?, ?> surfaceAsset = assetBeingProcessed;
          ProvidedAssetProcessors.processProvidedActionForEglSurfaceAssetOnEglSwapBuffers(processingContext,
              lastFunctionCall, surfaceAsset, attributes, locked, pendingAttributes, arg_dpy, arg_surface,
              returnValue_);
          return true;
        }
        return false;
      }
    }

    private static final class EglUnlockSurfaceKhr extends AbstractEglAssetValueProcessorBase
        implements IFunctionProcessor {
      private static final EglUnlockSurfaceKhr HELPER_INSTANCE = new EglUnlockSurfaceKhr();

      @Override
      public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> processingContext,
          @NonNull EglPixmapSurfaceAsset assetBeingProcessed, @NonNull FunctionCall lastFunctionCall,
          @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
          @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
          @NonNull SimplePropertyValue<@Nullable Boolean> locked,
          @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
          @NonNull ImmutablePropertyValue<@Nullable Pointer> nativePixmap) throws Exception {
        assert KapiSpec.EGL_2.functions.EGLUNLOCKSURFACEKHR.equals(lastFunctionCall.getFunctionSpec());
        if (!lastFunctionCall.hasError()) {
          Pointer arg_dpy = EGL.EglUnlockSurfaceKHRDecorator.getArgumentDpy(lastFunctionCall);
          EGL.EglUnlockSurfaceKHRDecorator.getArgumentSurface(lastFunctionCall);
          AbstractConstantOrAliasSpecExtended returnValue_ =
              EGL.EglUnlockSurfaceKHRDecorator.getReturnValue(lastFunctionCall);
          // The surface is only marked unlocked when eglUnlockSurfaceKHR returned EGL_TRUE, so a
          // failed unlock leaves it locked.
          if (returnValue_.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
            AssetItemID dpyAsset_id_value = AssetItemID.valueOf(arg_dpy);
            EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, processingContext,
                lastFunctionCall, getEglDisplayAsset(processingContext, lastFunctionCall, null, dpyAsset_id_value),
                dpyAsset_id_value);
            EglSurfaceAsset<?, ?> surfaceAsset = assetBeingProcessed;
            locked.setValue(lastFunctionCall, false);
          }
          return true;
        }
        return false;
      }
    }

    /**
     * Each processor receives the asset's property holders and updates them in place for one call;
     * the boolean result says whether the call counts as modifying the asset.
     */
    public static interface IFunctionProcessor {
      public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> processingContext,
          @NonNull EglPixmapSurfaceAsset assetBeingProcessed, @NonNull FunctionCall lastFunctionCall,
          @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
          @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
          @NonNull SimplePropertyValue<@Nullable Boolean> locked,
          @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
          @NonNull ImmutablePropertyValue<@Nullable Pointer> nativePixmap) throws Exception;
    }

    public static final @NonNull EglPixmapSurfaceAssetValueProcessor INSTANCE =
        new EglPixmapSurfaceAssetValueProcessor();

    private EglPixmapSurfaceAssetValueProcessor() {
    }

    // Function processors keyed by the function they handle
    private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP =
        new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
          {
            put(KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACE, EglCreatePixmapSurface.HELPER_INSTANCE);
            put(KapiSpec.EGL_2.functions.EGLLOCKSURFACEKHR, EglLockSurfaceKhr.HELPER_INSTANCE);
            put(KapiSpec.EGL_2.functions.EGLQUERYSURFACE, EglQuerySurface.HELPER_INSTANCE);
            put(KapiSpec.EGL_2.functions.EGLQUERYSURFACE64KHR, EglQuerySurface64Khr.HELPER_INSTANCE);
            put(KapiSpec.EGL_2.functions.EGLSURFACEATTRIB, EglSurfaceAttrib.HELPER_INSTANCE);
            put(KapiSpec.EGL_2.functions.EGLSWAPBUFFERS, EglSwapBuffers.HELPER_INSTANCE);
            put(KapiSpec.EGL_2.functions.EGLUNLOCKSURFACEKHR, EglUnlockSurfaceKhr.HELPER_INSTANCE);
          }
        };

    @Override
    public EglPixmapSurfaceAsset.@NonNull Value execute(
        @NonNull ILightweightAssetProcessorCallbacks<EGLApi> processingContext,
        @NonNull ICoreProgressMonitor progressMonitor, @NonNull EglPixmapSurfaceAsset assetObject,
        @NonNull FunctionCallID lastFunctionCallId) throws Exception {
      // Replaying past the point where the asset stops being retained would build a value for an
      // asset that no longer exists, so such IDs are rejected before any work is done.
      if (!assetObject.getLifecycleManager().isAssetRetained(lastFunctionCallId)) {
        throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
      }
      FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
      progressMonitor.setTask(
          new StringBuilder("Get EglPixmapSurfaceAsset value at ").append(lastFunctionCallId).toString(),
          lastFunctionCallId.next().delta(progressFrom));
      MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes =
          new MapPropertyValue<>(assetObject,
              AbstractEglSurfaceAsset.EglSurfaceAssetProperties.PROPERTY_ATTRIBUTES);
      ImmutablePropertyValue<@NonNull EglConfigAsset> config = assetObject.getImmutablePropertyConfig();
      // Locked starts as false until a lock call changes it.
      SimplePropertyValue<@Nullable Boolean> locked = new SimplePropertyValue<>(assetObject,
          AbstractEglSurfaceAsset.EglSurfaceAssetProperties.PROPERTY_LOCKED, Boolean.FALSE);
      MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes =
          new MapPropertyValue<>(assetObject,
              AbstractEglSurfaceAsset.EglSurfaceAssetProperties.PROPERTY_PENDING_ATTRIBUTES);
      ImmutablePropertyValue<@Nullable Pointer> nativePixmap = assetObject.getImmutablePropertyNativePixmap();
      // Starts at the creating call, so a surface never modified afterwards has a valid range
      // beginning at its creation.
      FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
      // Calls are replayed in order from creation; the first call after lastFunctionCallId ends
      // the loop and tops up progress so the monitor reaches its full total.
      for (FunctionCall functionCall : assetObject) {
        FunctionCallID currentCallID = functionCall.getID();
        if (currentCallID.compareTo(lastFunctionCallId) > 0) {
          progressMonitor.incProgress(lastFunctionCallId.next().delta(progressFrom));
          break;
        }
        if (process(processingContext, assetObject, functionCall, attributes, config, locked, pendingAttributes,
            nativePixmap)) {
          lastModifyingCallID = currentCallID;
        }
        // Progress is reported as the distance from the previously processed call, so the sum of
        // increments equals the span set in setTask. For a surface created at call 10 and queried
        // at 14, the total is 5 and a call at 13 after one at 10 adds 3.
        progressMonitor.incProgress(currentCallID.delta(progressFrom));
        progressFrom = currentCallID;
      }
      // The range runs from the last call that changed state, so any query between it and the
      // returned end can reuse this value.
      ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID,
          lastFunctionCallId, processingContext.getLastProcessedCall());
      return new EglPixmapSurfaceAsset.Value(validRange, assetObject, attributes, config, locked,
          pendingAttributes, nativePixmap);
    }

    @Override
    public EglPixmapSurfaceAsset.@NonNull Value update(
        @NonNull ILightweightAssetProcessorCallbacks<EGLApi> processingContext,
        @NonNull ICoreProgressMonitor progressMonitor, EglPixmapSurfaceAsset.@NonNull Value fromValue,
        @NonNull FunctionCallID lastFunctionCallId) throws Exception {
      @NonNull EglPixmapSurfaceAsset assetObject = fromValue.getAssetObject();
      if (!assetObject.getLifecycleManager().isAssetRetained(lastFunctionCallId)) {
        throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
      }
      // Replay resumes from the end of the earlier value's valid range, since nothing on this
      // asset changed between its start and end.
      FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
      // An earlier value cannot be rolled forward to a point before its own end, so that case is
      // rejected rather than replayed backwards.
      if (startingCallID.compareTo(lastFunctionCallId) > 0) {
        throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
      }
      FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
      progressMonitor.setTask(
          new StringBuilder("Get EglPixmapSurfaceAsset value at ").append(lastFunctionCallId).toString(),
          lastFunctionCallId.next().delta(progressFrom));
      // The earlier value's properties are copied so that replaying further calls does not alter
      // the value passed in.
      MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes =
          new MapPropertyValue<>(fromValue.getAttributes());
      ImmutablePropertyValue<@NonNull EglConfigAsset> config = assetObject.getImmutablePropertyConfig();
      SimplePropertyValue<@Nullable Boolean> locked = new SimplePropertyValue<>(fromValue.getLocked());
      MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes =
          new MapPropertyValue<>(fromValue.getPendingAttributes());
      ImmutablePropertyValue<@Nullable Pointer> nativePixmap = assetObject.getImmutablePropertyNativePixmap();
      // If no later call modifies the asset, the new value's valid range still begins where the
      // earlier one did.
      FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
      // A null result means no calls exist at or after the starting ID, so the earlier state is
      // returned with only its range extended.
      FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
      if (firstCallToProcess != null) {
        int startingIndex = assetObject.indexOf(firstCallToProcess);
        int finishingIndex = assetObject.getFunctionCallCount();
        for (int index = startingIndex; index < finishingIndex; index++) {
          FunctionCall functionCall = assetObject.getFunctionCall(index);
          FunctionCallID currentCallID = functionCall.getID();
          if (currentCallID.compareTo(startingCallID) < 0) {
            // shouldn't be possible due to the preceeding check, but...
            assert false;
            continue;
          }
          if (currentCallID.compareTo(lastFunctionCallId) > 0) {
            progressMonitor.incProgress(lastFunctionCallId.next().delta(progressFrom));
            break;
          }
          if (process(processingContext, assetObject, functionCall, attributes, config, locked, pendingAttributes,
              nativePixmap)) {
            lastModifyingCallID = currentCallID;
          }
          progressMonitor.incProgress(currentCallID.delta(progressFrom));
          progressFrom = currentCallID;
        }
      }
      ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID,
          lastFunctionCallId, processingContext.getLastProcessedCall());
      return new EglPixmapSurfaceAsset.Value(validRange, assetObject, attributes, config, locked,
          pendingAttributes, nativePixmap);
    }

    private boolean process(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> processingContext,
        @NonNull EglPixmapSurfaceAsset assetObject, @NonNull FunctionCall functionCall,
        @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
        @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
        @NonNull SimplePropertyValue<@Nullable Boolean> locked,
        @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
        @NonNull ImmutablePropertyValue<@Nullable Pointer> nativePixmap) throws Exception {
      // True when a function processor or an attachment reports a change; callers use it to move
      // the start of the value's valid range to this call.
      boolean result = false;
      // update values for non-ignored calls
      List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

      // Only the midstream attachment of ignored calls is processed
      if (!isIgnoredCall(processingContext, functionCall, false)) {
        IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
        IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
        // Functions with no entry in the lookup map change no state through a function processor,
        // though their free attachments are still applied below.
        if (functionProcessor != null) {
          result = functionProcessor.execute(processingContext, assetObject, functionCall, attributes, config,
              locked, pendingAttributes, nativePixmap);
        }

        freeAttachmentsToProcess = functionCall.getFreeAttachments();
      } else {
        // Ignored call
        freeAttachmentsToProcess = new ArrayList<@NonNull AbstractFreeAttachment>();
        MidstreamDataAttachment midstreamAttachment =
            functionCall.findFreeAttachment(MidstreamDataAttachment.class);
        if (midstreamAttachment != null) {
          freeAttachmentsToProcess.add(midstreamAttachment);
        }
      }

      for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
        // A fresh single-call Value is built for each attachment so each one sees the state left
        // by the previous attachment on the same call, in list order.
        EglPixmapSurfaceAsset.Value unProcessedValue = new EglPixmapSurfaceAsset.Value(
            new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, attributes,
            config, locked, pendingAttributes, nativePixmap);
        EglPixmapSurfaceAsset.Value processedValue =
            freeAttachment.processLightweightValue(processingContext, assetObject, unProcessedValue);
        // A processor signals a change by returning a different Value object; returning the very
        // object it was given means nothing changed, so identity is compared, not equality. Only
        // then are attributes, locked and pendingAttributes copied back at this call and the call
        // counted as modifying.
        if (unProcessedValue != processedValue) {
          result = true;
          attributes.setValueFrom(functionCall, processedValue.getAttributes());
          locked.setValueFrom(functionCall, processedValue.getLocked());
          pendingAttributes.setValueFrom(functionCall, processedValue.getPendingAttributes());
        }
      }
      return result;
    }
  }
}
