package com.belbelio.mgd.lightweight.asset.processor.egl;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.EGL;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglWindowSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.MapPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.EGLApi;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class EglAssetValueProcessor {

  /**
   * This processor keeps an EGL window surface asset in step with the traced calls that create,
   * query, lock, unlock, change or swap it. Each call is dealt with by one of the nested handlers
   * below.
   */
  public static final class EglWindowSurfaceAssetValueProcessor extends AbstractLightweightAssetValueProcessor<EGLApi, EglWindowSurfaceAsset, EglWindowSurfaceAsset.Value> {
    private EglWindowSurfaceAssetValueProcessor() {}

    private static final class EglCreateWindowSurface extends AbstractEglAssetValueProcessorBase
    implements IFunctionProcessor
    {
      private EglCreateWindowSurface() {}

      /**
       * One shared instance per handler. The handlers hold no state, so a single instance can
       * serve every call.
       */
      private static final EglCreateWindowSurface HELPER_INSTANCE = new EglCreateWindowSurface();

      @Override
      public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                             final @NonNull EglWindowSurfaceAsset assetObject,
                             final @NonNull FunctionCall functionCall,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> propertyAttributes,
                             final @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> propertyConfig,
                             final @NonNull SimplePropertyValue<@Nullable Boolean> propertyLocked,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> propertyPendingAttributes,
                             final @NonNull ImmutablePropertyValue<@Nullable Pointer> propertyNativeWindow
                             ) throws Exception
      {
        // This only checks that the dispatcher routed the right function here, and only runs when
        // assertions are enabled. With assertions off, a wrongly routed call would be read through
        // this function's decorators anyway.
        assert KapiSpec.EGL_2.functions.EGLCREATEWINDOWSURFACE.equals(functionCall.getFunctionSpec());

        // sanity check
        if (functionCall.hasError()) {
          // function call results in indeterminate state
          return false; // bail out
        }

        final Pointer argDpy = EGL.EglCreateWindowSurfaceDecorator.getArgumentDpy(functionCall);
        // The config and window arguments are read through the decorator, but no value from them
        // is kept in this handler.
        EGL.EglCreateWindowSurfaceDecorator.getArgumentConfig(functionCall);
        EGL.EglCreateWindowSurfaceDecorator.getArgumentWin(functionCall);
        final LongsArgAttachment argAttribList = EGL.EglCreateWindowSurfaceDecorator.getArgumentAttrib_list(functionCall);
        final Pointer returnValue = EGL.EglCreateWindowSurfaceDecorator.getReturnValue(functionCall);

        // check for success
        final long returnValueAddress = ((returnValue != null)?returnValue.address():0L);
        // Only a non-zero surface handle marks success; on failure the method still returns true,
        // because a failed call is a known outcome rather than an indeterminate state.
        if (returnValueAddress != 0L) {
          // function call succeeded, update the asset object state

          // first create implicitly all objects that this asset depends on
          final AssetItemID dpyAssetId = AssetItemID.valueOf(argDpy);
          // The display must exist as an asset before the surface's properties change, so it is
          // looked up or created implicitly from the dpy handle first. The same order is used in
          // every handler below.
          @SuppressWarnings("unused")
          final EglDisplayAsset dpyAsset =
            requireAsset(
                KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
                callbacks, functionCall,
                getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId),
                dpyAssetId
                );

          // update set of attributes property
          {
            @SuppressWarnings("unused")
            final EglWindowSurfaceAsset returnedAsset =
              assetObject;
            // The raw long list passed to the call is turned into attribute and value pairs here,
            // so the loop below never deals with the flat list layout.
            final Map<AbstractConstantOrAliasSpecExtended, Long> attributesMap =
              convertEglAttributesToMap(argAttribList);
            attributesMap.forEach((mapEntryKey/*attribute*/, mapEntryValue/*value*/) -> {
              // Each key from the attribute list is checked against CONSTANT_SET_5 before it is
              // stored, so this map only ever holds keys that passed that check. Keys are
              // processed in the map's own iteration order.
              final AbstractConstantOrAliasSpecExtended attributeConstant = validateConstantIsInSet(callbacks, functionCall, mapEntryKey/*attribute*/, Constants.CONSTANT_SET_5);
              // Only the keys present in the list are written. Attributes set by earlier calls
              // stay in place, and an empty list leaves the property as it was.
              propertyAttributes.setValue(functionCall, attributeConstant, mapEntryValue/*value*/);
            });
          }
        }
        return true;
      } // execute()
    } // EglCreateWindowSurface

    private static final class EglLockSurfaceKhr extends AbstractEglAssetValueProcessorBase
    implements IFunctionProcessor
    {
      private EglLockSurfaceKhr() {}

      private static final EglLockSurfaceKhr HELPER_INSTANCE = new EglLockSurfaceKhr();

      @Override
      public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                             final @NonNull EglWindowSurfaceAsset assetObject,
                             final @NonNull FunctionCall functionCall,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> propertyAttributes,
                             final @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> propertyConfig,
                             final @NonNull SimplePropertyValue<@Nullable Boolean> propertyLocked,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> propertyPendingAttributes,
                             final @NonNull ImmutablePropertyValue<@Nullable Pointer> propertyNativeWindow
                             ) throws Exception
      {
        assert KapiSpec.EGL_2.functions.EGLLOCKSURFACEKHR.equals(functionCall.getFunctionSpec());

        // sanity check
        if (functionCall.hasError()) {
          // function call results in indeterminate state
          return false; // bail out
        }

        final Pointer argDpy = EGL.EglLockSurfaceKHRDecorator.getArgumentDpy(functionCall);
        EGL.EglLockSurfaceKHRDecorator.getArgumentSurface(functionCall);
        EGL.EglLockSurfaceKHRDecorator.getArgumentAttrib_list(functionCall);
        final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglLockSurfaceKHRDecorator.getReturnValue(functionCall);

        // check for success
        if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
          // function call succeeded, update the asset object state

          // first create implicitly all objects that this asset depends on
          final AssetItemID dpyAssetId = AssetItemID.valueOf(argDpy);
          @SuppressWarnings("unused")
          final EglDisplayAsset dpyAsset =
            requireAsset(
                KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
                callbacks, functionCall,
                getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId),
                dpyAssetId
                );

          // update locked property
          {
            // The asset is seen here only as a general surface; the lock flag is kept per surface,
            // not per window surface.
            @SuppressWarnings("unused")
            final EglSurfaceAsset<?,?> surfaceAsset =
              assetObject;
            // The lock flag is set only after a successful lock. A failed lock leaves its earlier
            // value, which may be null if the surface was never locked.
            propertyLocked.setValue(functionCall, (boolean)true);
          }
        }
        return true;
      } // execute()
    } // EglLockSurfaceKhr

    private static final class EglQuerySurface extends AbstractEglAssetValueProcessorBase
    implements IFunctionProcessor
    {
      private EglQuerySurface() {}

      private static final EglQuerySurface HELPER_INSTANCE = new EglQuerySurface();

      @Override
      public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                             final @NonNull EglWindowSurfaceAsset assetObject,
                             final @NonNull FunctionCall functionCall,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> propertyAttributes,
                             final @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> propertyConfig,
                             final @NonNull SimplePropertyValue<@Nullable Boolean> propertyLocked,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> propertyPendingAttributes,
                             final @NonNull ImmutablePropertyValue<@Nullable Pointer> propertyNativeWindow
                             ) throws Exception
      {
        assert KapiSpec.EGL_2.functions.EGLQUERYSURFACE.equals(functionCall.getFunctionSpec());

        // sanity check
        if (functionCall.hasError()) {
          // function call results in indeterminate state
          return false; // bail out
        }

        final Pointer argDpy = EGL.EglQuerySurfaceDecorator.getArgumentDpy(functionCall);
        EGL.EglQuerySurfaceDecorator.getArgumentSurface(functionCall);
        final AbstractConstantOrAliasSpecExtended argAttribute = EGL.EglQuerySurfaceDecorator.getArgumentAttribute(functionCall);
        final LongPtrArgAttachment argValue = EGL.EglQuerySurfaceDecorator.getArgumentValue(functionCall);
        final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglQuerySurfaceDecorator.getReturnValue(functionCall);

        // check for success
        if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
          // function call succeeded, update the asset object state

          // first create implicitly all objects that this asset depends on
          final AssetItemID dpyAssetId = AssetItemID.valueOf(argDpy);
          @SuppressWarnings("unused")
          final EglDisplayAsset dpyAsset =
            requireAsset(
                KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
                callbacks, functionCall,
                getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId),
                dpyAssetId
                );

          // update attributes property
          {
            @SuppressWarnings("unused")
            final EglSurfaceAsset<?,?> surfaceAsset =
              assetObject;
            // The queried attribute goes through the same CONSTANT_SET_5 check as the create-time
            // list, so a query and a create both fill in the same set of keys.
            final AbstractConstantOrAliasSpecExtended attributeConstant = validateConstantIsInSet(callbacks, functionCall, argAttribute/*attribute*/, Constants.CONSTANT_SET_5);
            // A non-null constant is required here because the attributes map takes only non-null
            // keys.
            assert attributeConstant != null;
            // The value the call wrote through its output pointer is recorded as the attribute's
            // current value, which overwrites any earlier entry for the same key.
            propertyAttributes.setValue(functionCall, attributeConstant, argValue.getValue());
          }
        }
        return true;
      } // execute()
    } // EglQuerySurface

    private static final class EglQuerySurface64Khr extends AbstractEglAssetValueProcessorBase
    implements IFunctionProcessor
    {
      private EglQuerySurface64Khr() {}

      private static final EglQuerySurface64Khr HELPER_INSTANCE = new EglQuerySurface64Khr();

      @Override
      public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                             final @NonNull EglWindowSurfaceAsset assetObject,
                             final @NonNull FunctionCall functionCall,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> propertyAttributes,
                             final @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> propertyConfig,
                             final @NonNull SimplePropertyValue<@Nullable Boolean> propertyLocked,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> propertyPendingAttributes,
                             final @NonNull ImmutablePropertyValue<@Nullable Pointer> propertyNativeWindow
                             ) throws Exception
      {
        assert KapiSpec.EGL_2.functions.EGLQUERYSURFACE64KHR.equals(functionCall.getFunctionSpec());

        // sanity check
        if (functionCall.hasError()) {
          // function call results in indeterminate state
          return false; // bail out
        }

        final Pointer argDpy = EGL.EglQuerySurface64KHRDecorator.getArgumentDpy(functionCall);
        EGL.EglQuerySurface64KHRDecorator.getArgumentSurface(functionCall);
        final AbstractConstantOrAliasSpecExtended argAttribute = EGL.EglQuerySurface64KHRDecorator.getArgumentAttribute(functionCall);
        final LongPtrArgAttachment argValue = EGL.EglQuerySurface64KHRDecorator.getArgumentValue(functionCall);
        final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglQuerySurface64KHRDecorator.getReturnValue(functionCall);

        // check for success
        if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
          // function call succeeded, update the asset object state

          // first create implicitly all objects that this asset depends on
          final AssetItemID dpyAssetId = AssetItemID.valueOf(argDpy);
          @SuppressWarnings("unused")
          final EglDisplayAsset dpyAsset =
            requireAsset(
                KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
                callbacks, functionCall,
                getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId),
                dpyAssetId
                );

          // update attributes property
          {
            @SuppressWarnings("unused")
            final EglSurfaceAsset<?,?> surfaceAsset =
              assetObject;
            // Same handling as eglQuerySurface. The 64-bit result is stored in the same attributes
            // map, under the same CONSTANT_SET_5 check.
            final AbstractConstantOrAliasSpecExtended attributeConstant = validateConstantIsInSet(callbacks, functionCall, argAttribute/*attribute*/, Constants.CONSTANT_SET_5);
            assert attributeConstant != null;
            // The attribute map stores Long values, so a 64-bit result fits without narrowing.
            propertyAttributes.setValue(functionCall, attributeConstant, argValue.getValue());
          }
        }
        return true;
      } // execute()
    } // EglQuerySurface64Khr

    private static final class EglSurfaceAttrib extends AbstractEglAssetValueProcessorBase
    implements IFunctionProcessor
    {
      private EglSurfaceAttrib() {}

      private static final EglSurfaceAttrib HELPER_INSTANCE = new EglSurfaceAttrib();

      @Override
      public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                             final @NonNull EglWindowSurfaceAsset assetObject,
                             final @NonNull FunctionCall functionCall,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> propertyAttributes,
                             final @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> propertyConfig,
                             final @NonNull SimplePropertyValue<@Nullable Boolean> propertyLocked,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> propertyPendingAttributes,
                             final @NonNull ImmutablePropertyValue<@Nullable Pointer> propertyNativeWindow
                             ) throws Exception
      {
        assert KapiSpec.EGL_2.functions.EGLSURFACEATTRIB.equals(functionCall.getFunctionSpec());

        // sanity check
        if (functionCall.hasError()) {
          // function call results in indeterminate state
          return false; // bail out
        }

        final Pointer argDpy = EGL.EglSurfaceAttribDecorator.getArgumentDpy(functionCall);
        final Pointer argSurface = EGL.EglSurfaceAttribDecorator.getArgumentSurface(functionCall);
        final AbstractConstantOrAliasSpecExtended argAttribute = EGL.EglSurfaceAttribDecorator.getArgumentAttribute(functionCall);
        // The value comes back boxed, and it is handed to the provided action as it is, without
        // being converted to a long here.
        final Integer argValue = EGL.EglSurfaceAttribDecorator.getArgumentValue(functionCall);
        final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglSurfaceAttribDecorator.getReturnValue(functionCall);

        // check for success
        if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
          // function call succeeded, update the asset object state

          // first create implicitly all objects that this asset depends on
          final AssetItemID dpyAssetId = AssetItemID.valueOf(argDpy);
          @SuppressWarnings("unused")
          final EglDisplayAsset dpyAsset =
            requireAsset(
                KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
                callbacks, functionCall,
                getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId),
                dpyAssetId
                );

          // use provided function to do the work
          {
            final EglSurfaceAsset<?,?> surfaceAsset =
              assetObject;
            // Setting a surface attribute may change both the stored and the pending attributes,
            // so the provided action gets both maps along with the lock state.
            ProvidedAssetProcessors.processProvidedActionForEglSurfaceAssetOnEglSurfaceAttrib(callbacks, functionCall, surfaceAsset, propertyAttributes, propertyLocked, propertyPendingAttributes, argDpy, argSurface, argAttribute, argValue, returnValue);
          }
        }
        return true;
      } // execute()
    } // EglSurfaceAttrib

    /**
     * Unlike the other handlers, this one has no success check: the display asset is required and
     * the provided action runs whatever the return value is, so that action gets returnValue and
     * must deal with a failed swap itself.
     */
    private static final class EglSwapBuffers extends AbstractEglAssetValueProcessorBase
    implements IFunctionProcessor
    {
      private EglSwapBuffers() {}

      private static final EglSwapBuffers HELPER_INSTANCE = new EglSwapBuffers();

      @Override
      public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                             final @NonNull EglWindowSurfaceAsset assetObject,
                             final @NonNull FunctionCall functionCall,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> propertyAttributes,
                             final @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> propertyConfig,
                             final @NonNull SimplePropertyValue<@Nullable Boolean> propertyLocked,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> propertyPendingAttributes,
                             final @NonNull ImmutablePropertyValue<@Nullable Pointer> propertyNativeWindow
                             ) throws Exception
      {
        assert KapiSpec.EGL_2.functions.EGLSWAPBUFFERS.equals(functionCall.getFunctionSpec());

        // sanity check
        if (functionCall.hasError()) {
          // function call results in indeterminate state
          return false; // bail out
        }

        final Pointer argDpy = EGL.EglSwapBuffersDecorator.getArgumentDpy(functionCall);
        final Pointer argSurface = EGL.EglSwapBuffersDecorator.getArgumentSurface(functionCall);
        final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglSwapBuffersDecorator.getReturnValue(functionCall);

        // first create implicitly all objects that this asset depends on
        final AssetItemID dpyAssetId = AssetItemID.valueOf(argDpy);
        // This runs on both success and failure of the swap, so a failed swap can still bring the
        // display asset into existence.
        @SuppressWarnings("unused")
        final EglDisplayAsset dpyAsset =
          requireAsset(
              KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
              callbacks, functionCall,
              getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId),
              dpyAssetId
              );

        // use provided function to do the work
        {
          final EglSurfaceAsset<?,?> surfaceAsset =
            assetObject;
          // The whole surface state update is left to the provided action, which gets the
          // attribute, lock and pending-attribute properties along with the raw call arguments and
          // the return value.
          ProvidedAssetProcessors.processProvidedActionForEglSurfaceAssetOnEglSwapBuffers(callbacks, functionCall, surfaceAsset, propertyAttributes, propertyLocked, propertyPendingAttributes, argDpy, argSurface, returnValue);
        }
        return true;
      } // execute()
    } // EglSwapBuffers

    private static final class EglUnlockSurfaceKhr extends AbstractEglAssetValueProcessorBase
    implements IFunctionProcessor
    {
      private EglUnlockSurfaceKhr() {}

      private static final EglUnlockSurfaceKhr HELPER_INSTANCE = new EglUnlockSurfaceKhr();

      @Override
      public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                             final @NonNull EglWindowSurfaceAsset assetObject,
                             final @NonNull FunctionCall functionCall,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> propertyAttributes,
                             final @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> propertyConfig,
                             final @NonNull SimplePropertyValue<@Nullable Boolean> propertyLocked,
                             final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> propertyPendingAttributes,
                             final @NonNull ImmutablePropertyValue<@Nullable Pointer> propertyNativeWindow
                             ) throws Exception
      {
        assert KapiSpec.EGL_2.functions.EGLUNLOCKSURFACEKHR.equals(functionCall.getFunctionSpec());

        // sanity check
        if (functionCall.hasError()) {
          // function call results in indeterminate state
          return false; // bail out
        }

        final Pointer argDpy = EGL.EglUnlockSurfaceKHRDecorator.getArgumentDpy(functionCall);
        EGL.EglUnlockSurfaceKHRDecorator.getArgumentSurface(functionCall);
        final AbstractConstantOrAliasSpecExtended returnValue = EGL.EglUnlockSurfaceKHRDecorator.getReturnValue(functionCall);

        // check for success
        if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
          // function call succeeded, update the asset object state

          // first create implicitly all objects that this asset depends on
          final AssetItemID dpyAssetId = AssetItemID.valueOf(argDpy);
          @SuppressWarnings("unused")
          final EglDisplayAsset dpyAsset =
            requireAsset(
                KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS,
                callbacks, functionCall,
                getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId),
                dpyAssetId
                );

          // update locked property
          {
            @SuppressWarnings("unused")
            final EglSurfaceAsset<?,?> surfaceAsset =
              assetObject;
            // Cleared only after a successful unlock, so a failed unlock leaves the surface marked
            // as locked.
            propertyLocked.setValue(functionCall, (boolean)false);
          }
        }
        return true;
      } // execute()
    } // EglUnlockSurfaceKhr

    /**
     * A single shared instance. The processor has no per-asset fields, and all state passes
     * through the property objects given to each call.
     */
    public static final @NonNull EglWindowSurfaceAssetValueProcessor INSTANCE = new EglWindowSurfaceAssetValueProcessor();

    /**
     * Contract for every per-function handler. Returning false means the call was recorded with an
     * error and the asset state could not be worked out. Returning true means the call was dealt
     * with, even when the API call itself failed and nothing changed.
     */
    public static interface IFunctionProcessor {
      boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                      final @NonNull EglWindowSurfaceAsset assetObject,
                      final @NonNull FunctionCall functionCall,
                      final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> propertyAttributes,
                      final @NonNull ImmutablePropertyValue<@NonNull EglConfigAsset> propertyConfig,
                      final @NonNull SimplePropertyValue<@Nullable Boolean> propertyLocked,
                      final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> propertyPendingAttributes,
                      final @NonNull ImmutablePropertyValue<@Nullable Pointer> propertyNativeWindow
                      ) throws Exception;

    } // IFunctionProcessor
  } // EglWindowSurfaceAssetValueProcessor
} // EglAssetValueProcessor
