package com.belbelio.mgd.lightweight.asset.processor.egl;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.EGL;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglPbufferSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglPixmapSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.MapPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 *
 * EglAssetValueProcessor Class
 *
 */
public final class EglAssetValueProcessor {

  /**
   * EglPbufferSurfaceAssetValueProcessor Class
   * 
   * An EglPbufferSurfaceAsset value processor.
   */
  public static final class EglPbufferSurfaceAssetValueProcessor extends
          AbstractLightweightAssetValueProcessor<EGLApi, EglPbufferSurfaceAsset, EglPbufferSurfaceAsset.Value> {

    /**
     * IFunctionProcessor Class
     */
    public interface IFunctionProcessor {
      /**
       * @param callbacks
       *        the processor callbacks.
       * @param assetObject
       *        the asset we are processing for.
       * @param functionCall
       *        the current function call.
       * @param attributes
       *        the Property map for 'attributes'
       * @return <code>true</code> if the value has been modified, otherwise
       *         <code>false</code>.
       * @throws Exception
       *         is thrown if an error occurs.
       */
      boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
              @NonNull EglPbufferSurfaceAsset assetObject, @NonNull FunctionCall functionCall,
              @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
              @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
              @NonNull SimplePropertyValue<@Nullable Boolean> locked,
              @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
              @NonNull SimplePropertyValue<@Nullable Integer> boundTexture,
              @NonNull SimplePropertyValue<@Nullable EglContextAsset> sourceContext) throws Exception;
    }

    /**
     * @see com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor#update(com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks,
     *      com.belbelio.mgd.core.util.ICoreProgressMonitor, com.belbelio.mgd.lightweight.asset.AbstractLightweightAssetValue,
     *      com.belbelio.mgd.lightweight.FunctionCallID)
     */
    @Override
    public EglPbufferSurfaceAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull ICoreProgressMonitor progressMonitor, EglPbufferSurfaceAsset.@NonNull Value fromValue,
            @NonNull FunctionCallID lastCallID) throws Exception {
      // Rebuilds the value at lastCallID by replaying this asset's calls forward from the end of
      // fromValue's valid range.
      EglPbufferSurfaceAsset assetObject = fromValue.getAssetObject();

      // lastCallID must fall inside the asset's live range; asking for a value before creation or
      // after release is rejected.
      if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
        throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
      }

      // Replay resumes where fromValue stops being valid, so fromValue must not lie beyond the
      // target call.
      FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
      if (startingCallID.compareTo(lastCallID) > 0) {
        throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
      }

      // Progress is measured from the creating call up to and including lastCallID, so the total
      // work is lastCallID.next() minus that start.
      FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();

      progressMonitor.setTask(
              new StringBuilder("Get EglPbufferSurfaceAsset value at ").append(lastCallID).toString(),
              lastCallID.next().delta(progressFrom));

      // Work out the new values

      MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes = new MapPropertyValue<>(
              fromValue.getAttributes());
      // The config is fixed at creation, so it is taken from the asset and not copied from
      // fromValue.
      ImmutablePropertyValue<@NonNull EglConfigAsset> config = assetObject.getImmutablePropertyConfig();
      // Each mutable property is wrapped in a new holder so that replaying calls never changes
      // fromValue.
      SimplePropertyValue<@Nullable Boolean> locked = new SimplePropertyValue<>(fromValue.getLocked());
      MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes = new MapPropertyValue<>(
              fromValue.getPendingAttributes());
      SimplePropertyValue<@Nullable Integer> boundTexture = new SimplePropertyValue<>(
              fromValue.getBoundTexture());
      SimplePropertyValue<@Nullable EglContextAsset> sourceContext = new SimplePropertyValue<>(
              fromValue.getSourceContext());
      // With no modifying call in the replayed range, the result keeps fromValue's starting point
      // as its valid range start.
      FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

      // No call on or after startingCallID means fromValue is already current; only the valid
      // range is extended below.
      FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);

      if (firstCallToProcess != null) {
        int startingIndex = assetObject.indexOf(firstCallToProcess);
        int finishingIndex = assetObject.getFunctionCallCount();

        for(int index = startingIndex; index < finishingIndex; ++index) {
          FunctionCall functionCall = assetObject.getFunctionCall(index);
          FunctionCallID currentCallID = functionCall.getID();

          // Calls found from firstCallToProcess onward are in ID order, so an earlier ID here
          // means the asset's call list is out of order.
          if (currentCallID.compareTo(startingCallID) < 0) {
            assert false;
          } else if (currentCallID.compareTo(lastCallID) <= 0) {
            // Only calls that report a change move the start of the valid range; read-only calls
            // keep the previous value valid.
            if (process(callbacks, assetObject, functionCall, attributes, config, locked,
                    pendingAttributes, boundTexture, sourceContext)) {
              lastModifyingCallID = currentCallID;
            }

            // Progress advances by the ID gap since the last step so that calls on other assets
            // still count toward the total.
            progressMonitor.incProgress(currentCallID.delta(progressFrom));
            progressFrom = currentCallID;
          } else {
            // The first call past lastCallID ends the replay; the remaining distance up to
            // lastCallID is credited so progress reaches its total.
            progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
            break;
          }
        }
      }

      // The valid range runs from the last modifying call and may reach beyond lastCallID, up to
      // the last call processed by callbacks.
      ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID,
              lastCallID, callbacks.getLastProcessedCall());

      return new EglPbufferSurfaceAsset.Value(validRange, assetObject, attributes, config, locked,
              pendingAttributes, boundTexture, sourceContext);
    }

    /**
     * Process the specified function call.
     * 
     * @param callbacks
     *        the processor callbacks.
     * @param assetObject
     *        the asset we are processing for.
     * @param functionCall
     *        the current function call.
     * @param attributes
     *        the Property map for 'attributes'
     * @return The flag indicating if the value has been modified.
     * @throws Exception
     *         is thrown if an error occurs.
     */
    private boolean process(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull EglPbufferSurfaceAsset assetObject, @NonNull FunctionCall functionCall,
            @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
            @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
            @NonNull SimplePropertyValue<@Nullable Boolean> locked,
            @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
            @NonNull SimplePropertyValue<@Nullable Integer> boundTexture,
            @NonNull SimplePropertyValue<@Nullable EglContextAsset> sourceContext)
            throws Exception {
      boolean result = false;

      List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
      // Ignored calls skip their function processor, but a midstream data attachment is still
      // applied so captured state is not lost.
      if (!isIgnoredCall(callbacks, functionCall, false)) {
        IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();

        // Get the function data setter.
        IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
        if (functionProcessor != null) {
          result = functionProcessor.execute(callbacks, assetObject, functionCall, attributes,
                  config, locked, pendingAttributes, boundTexture, sourceContext);
        }

        freeAttachmentsToProcess = functionCall.getFreeAttachments();
      } else {
        freeAttachmentsToProcess = new ArrayList<>();
        MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
        if (null != midstreamAttachment) {
          freeAttachmentsToProcess.add(midstreamAttachment);
        }
      }

      // Allow the free attachments on the call process this value.
      for(AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
        // A single-call snapshot is built from the current holders so that each attachment sees
        // every change made earlier in this call.
        EglPbufferSurfaceAsset.Value unProcessedValue = new EglPbufferSurfaceAsset.Value(
                new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject,
                attributes, config, locked, pendingAttributes, boundTexture, sourceContext);

        EglPbufferSurfaceAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject,
                unProcessedValue);

        // An attachment signals a change by returning a new instance; every property is then
        // copied back, since any of them may differ.
        if (unProcessedValue != processedValue) {
          result = true;
          attributes.setValueFrom(functionCall, processedValue.getAttributes());
          locked.setValueFrom(functionCall, processedValue.getLocked());
          pendingAttributes.setValueFrom(functionCall, processedValue.getPendingAttributes());
          boundTexture.setValueFrom(functionCall, processedValue.getBoundTexture());
          sourceContext.setValueFrom(functionCall, processedValue.getSourceContext());
        }
      }
      return result;
    }

  }

  /**
   * EglPixmapSurfaceAssetValueProcessor Class
   * 
   * An EglPixmapSurfaceAsset value processor.
   */
  public static final class EglPixmapSurfaceAssetValueProcessor extends
          AbstractLightweightAssetValueProcessor<EGLApi, EglPixmapSurfaceAsset, EglPixmapSurfaceAsset.Value> {

    /**
     * IFunctionProcessor Class
     */
    public interface IFunctionProcessor {
      /**
       * @param callbacks
       *        the processor callbacks.
       * @param assetObject
       *        the asset we are processing for.
       * @param functionCall
       *        the current function call.
       * @param attributes
       *        the Property map for 'attributes'
       * @return <code>true</code> if the value has been modified, otherwise
       *         <code>false</code>.
       * @throws Exception
       *         is thrown if an error occurs.
       */
      boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
              @NonNull EglPixmapSurfaceAsset assetObject, @NonNull FunctionCall functionCall,
              @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
              @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
              @NonNull SimplePropertyValue<@Nullable Boolean> locked,
              @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
              @NonNull ImmutablePropertyValue<@Nullable Pointer> nativePixmap) throws Exception;
    }

    /**
     * EglCreatePixmapSurface Class
     * 
     * Function call eglCreatePixmapSurface()
     * <p/>
     * Decorator {@link KapiSpec#EGL_2#functions#EGLCREATEPIXMAPSURFACE}
     */
    private static final class EglCreatePixmapSurface extends AbstractEglAssetValueProcessorBase
            implements
              IFunctionProcessor {
      /** The helper instance. */
      private static final EglCreatePixmapSurface HELPER_INSTANCE = new EglCreatePixmapSurface();

      /** 
       * {@inheritDoc}
       */
      @SuppressWarnings("null")
      @Override
      public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
              @NonNull EglPixmapSurfaceAsset assetObject, @NonNull FunctionCall functionCall,
              @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
              @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
              @NonNull SimplePropertyValue<@Nullable Boolean> locked,
              @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
              @NonNull ImmutablePropertyValue<@Nullable Pointer> nativePixmap) throws Exception {
        // Assert-only guard: this processor is reached only through the lookup map keyed on the
        // function spec, so a different spec here means the map wiring is wrong.
        assert KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACE.equals(functionCall.getFunctionSpec());

        boolean ret = false;

        // A call recorded with an error leaves the value unchanged and reports false, so it never
        // becomes the last modifying call.
        if (!functionCall.hasError()) {
          // The call counts as modifying once it succeeded, even when the returned surface is null
          // and no attribute is written below.
          ret = true;

          Pointer dpy = EGL.EglCreatePixmapSurfaceDecorator.getArgumentDpy(functionCall);
          // Arguments whose results are dropped are still read through the decorator, keeping each
          // argument fetch in step with the function's signature.
          EGL.EglCreatePixmapSurfaceDecorator.getArgumentConfig(functionCall);
          EGL.EglCreatePixmapSurfaceDecorator.getArgumentPixmap(functionCall);
          LongsArgAttachment attribList = EGL.EglCreatePixmapSurfaceDecorator.getArgumentAttrib_list(functionCall);
          Pointer returnValue = EGL.EglCreatePixmapSurfaceDecorator.getReturnValue(functionCall);
          // A missing return pointer is treated as address zero, so both a null pointer and a
          // failed creation skip the attribute update.
          long returnAddress = (returnValue != null) ? returnValue.address() : 0L;

          if (returnAddress != 0L) {
            AssetItemID dpyAssetID = AssetItemID.valueOf(dpy);
            // The display must resolve to a known asset; requireAsset is given the lookup result
            // and the ID so it can report a missing display for this call.
            EglDisplayAsset dpyAsset = requireAsset(
                    KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall,
                    getEglDisplayAsset(callbacks, functionCall, null, dpyAssetID), dpyAssetID);
            // The created surface is this asset itself, so attributes are written straight into
            // the value being built rather than looked up by the return address.
            EglPixmapSurfaceAsset returnedAsset = assetObject;
            Map<AbstractConstantOrAliasSpecExtended, Long> convertEglAttributesToMap = convertEglAttributesToMap(
                    attribList);
            // Each attribute key is checked against CONSTANT_SET_5 before storing; when the list
            // repeats a key, the map conversion decides which value survives.
            convertEglAttributesToMap.forEach((mapEntryKey, mapEntryValue) -> {
              AbstractConstantOrAliasSpecExtended validatedConstant = validateConstantIsInSet(callbacks,
                      functionCall, mapEntryKey, Constants.CONSTANT_SET_5);

              attributes.setValue(functionCall, validatedConstant,
                      mapEntryValue);
            });
          }
        }

        return ret;
      }
    }

    /**
     * EglLockSurfaceKhr Class
     * 
     * Function call eglLockSurfaceKHR()
     * <p/>
     * Decorator {@link KapiSpec#EGL_2#functions#EGLLOCKSURFACEKHR}
     */
    private static final class EglLockSurfaceKhr extends AbstractEglAssetValueProcessorBase
            implements
              IFunctionProcessor {
      /** The helper instance. */
      private static final EglLockSurfaceKhr HELPER_INSTANCE = new EglLockSurfaceKhr();

      /** 
       * {@inheritDoc}
       */
      @SuppressWarnings("unused")
      @Override
      public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
              @NonNull EglPixmapSurfaceAsset assetObject, @NonNull FunctionCall functionCall,
              @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
              @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
              @NonNull SimplePropertyValue<@Nullable Boolean> locked,
              @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
              @NonNull ImmutablePropertyValue<@Nullable Pointer> nativePixmap) throws Exception {
        assert KapiSpec.EGL_2.functions.EGLLOCKSURFACEKHR.equals(functionCall.getFunctionSpec());

        boolean ret = false;

        if (!functionCall.hasError()) {
          ret = true;

          Pointer dpy = EGL.EglLockSurfaceKHRDecorator.getArgumentDpy(functionCall);
          EGL.EglLockSurfaceKHRDecorator.getArgumentSurface(functionCall);
          EGL.EglLockSurfaceKHRDecorator.getArgumentAttrib_list(functionCall);
          AbstractConstantOrAliasSpecExtended returnValue = EGL.EglLockSurfaceKHRDecorator.getReturnValue(functionCall);

          // Only an EGL_TRUE result changes state; any other return leaves locked as it was, while
          // the call is still reported as modifying.
          if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
            AssetItemID dpyAssetID = AssetItemID.valueOf(dpy);
            EglDisplayAsset dpyAsset = requireAsset(
                    KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall,
                    getEglDisplayAsset(callbacks, functionCall, null, dpyAssetID), dpyAssetID);
            EglSurfaceAsset<?,?> surfaceAsset = assetObject;

            // The locked flag is recorded against this call so the value history can tell from
            // which call onward the surface is locked.
            locked.setValue(functionCall, true);
          }
        }

        return ret;
      }
    }

    /**
     * EglQuerySurface Class
     * 
     * Function call eglQuerySurface()
     * <p/>
     * Decorator {@link KapiSpec#EGL_2#functions#EGLQUERYSURFACE}
     */
    private static final class EglQuerySurface extends AbstractEglAssetValueProcessorBase
            implements
              IFunctionProcessor {
      /** The helper instance. */
      private static final EglQuerySurface HELPER_INSTANCE = new EglQuerySurface();

      /** 
       * {@inheritDoc}
       */
      @SuppressWarnings({"null", "unused"})
      @Override
      public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
              @NonNull EglPixmapSurfaceAsset assetObject, @NonNull FunctionCall functionCall,
              @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
              @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
              @NonNull SimplePropertyValue<@Nullable Boolean> locked,
              @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
              @NonNull ImmutablePropertyValue<@Nullable Pointer> nativePixmap) throws Exception {
        assert KapiSpec.EGL_2.functions.EGLQUERYSURFACE.equals(functionCall.getFunctionSpec());

        boolean ret = false;

        if (!functionCall.hasError()) {
          ret = true;

          Pointer dpy = EGL.EglQuerySurfaceDecorator.getArgumentDpy(functionCall);
          EGL.EglQuerySurfaceDecorator.getArgumentSurface(functionCall);
          AbstractConstantOrAliasSpecExtended attribute = EGL.EglQuerySurfaceDecorator.getArgumentAttribute(functionCall);
          LongPtrArgAttachment value = EGL.EglQuerySurfaceDecorator.getArgumentValue(functionCall);
          AbstractConstantOrAliasSpecExtended returnValue = EGL.EglQuerySurfaceDecorator.getReturnValue(functionCall);

          // A failed query wrote nothing to the out parameter, so attributes are updated only on
          // EGL_TRUE.
          if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
            AssetItemID dpyAssetID = AssetItemID.valueOf(dpy);
            EglDisplayAsset dpyAsset = requireAsset(
                    KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall,
                    getEglDisplayAsset(callbacks, functionCall, null, dpyAssetID), dpyAssetID);
            EglSurfaceAsset<?,?> surfaceAsset = assetObject;
            // The queried attribute must be in CONSTANT_SET_5; the assert below relies on
            // validation always returning a constant.
            AbstractConstantOrAliasSpecExtended validatedConstant = validateConstantIsInSet(callbacks,
                    functionCall, attribute, Constants.CONSTANT_SET_5);

            assert validatedConstant != null;

            // The value read back from the out pointer becomes the latest known value of that
            // attribute at this call.
            attributes.setValue(functionCall, validatedConstant,
                    Long.valueOf(value.getValue()));
          }
        }

        return ret;
      }
    }

    /**
     * EglQuerySurface64Khr Class
     * 
     * Function call eglQuerySurface64KHR()
     * <p/>
     * Decorator {@link KapiSpec#EGL_2#functions#EGLQUERYSURFACE64KHR}
     */
    private static final class EglQuerySurface64Khr extends AbstractEglAssetValueProcessorBase
            implements
              IFunctionProcessor {
      /** The helper instance. */
      private static final EglQuerySurface64Khr HELPER_INSTANCE = new EglQuerySurface64Khr();

      /** 
       * {@inheritDoc}
       */
      @SuppressWarnings({"null", "unused"})
      @Override
      public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
              @NonNull EglPixmapSurfaceAsset assetObject, @NonNull FunctionCall functionCall,
              @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributes,
              @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> config,
              @NonNull SimplePropertyValue<@Nullable Boolean> locked,
              @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> pendingAttributes,
              @NonNull ImmutablePropertyValue<@Nullable Pointer> nativePixmap) throws Exception {
        assert KapiSpec.EGL_2.functions.EGLQUERYSURFACE64KHR.equals(functionCall.getFunctionSpec());

        boolean ret = false;

        if (!functionCall.hasError()) {
          ret = true;

          Pointer dpy = EGL.EglQuerySurface64KHRDecorator.getArgumentDpy(functionCall);
          EGL.EglQuerySurface64KHRDecorator.getArgumentSurface(functionCall);
          AbstractConstantOrAliasSpecExtended attribute = EGL.EglQuerySurface64KHRDecorator.getArgumentAttribute(functionCall);
          LongPtrArgAttachment value = EGL.EglQuerySurface64KHRDecorator.getArgumentValue(functionCall);
          AbstractConstantOrAliasSpecExtended returnValue = EGL.EglQuerySurface64KHRDecorator.getReturnValue(functionCall);

          // Same rules as eglQuerySurface; the 64-bit out value is stored as a Long without
          // narrowing.
          if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
            AssetItemID dpyAssetID = AssetItemID.valueOf(dpy);
            EglDisplayAsset dpyAsset = requireAsset(
                    KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall,
                    getEglDisplayAsset(callbacks, functionCall, null, dpyAssetID), dpyAssetID);
            EglSurfaceAsset<?,?> surfaceAsset = assetObject;
            AbstractConstantOrAliasSpecExtended validatedConstant = validateConstantIsInSet(callbacks,
                    functionCall, attribute, Constants.CONSTANT_SET_5);

            assert validatedConstant != null;

            attributes.setValue(functionCall, validatedConstant,
                    Long.valueOf(value.getValue()));
          }
        }

        return ret;
      }
    }
  }

}
