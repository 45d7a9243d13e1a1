/*
 * Turns captured EGL function calls into create, use, property-change and delete events on asset
 * objects for displays, configs, contexts, surfaces, images and syncs. A static map binds each EGL
 * function spec to one processor instance, and forFunctionCall hands back the instance for a call,
 * or null. Each processor's execute reads the call's arguments and return value through the EGL
 * decorators and skips calls that carry an error or whose result signals failure. It resolves the
 * display first, then any child asset under that display, and then creates, attaches to, updates
 * or deletes an asset. The lookup, creation and check helpers it calls are inherited from the
 * processor base class.
 */
package com.belbelio.mgd.lightweight.asset.processor.egl;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.EGL;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglImageAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglPbufferSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglSyncAsset;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglContextAsset;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglImageAsset;
import com.belbelio.mgd.lightweight.asset.egl.gen.AbstractEglPbufferSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetFunctionCallProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.model.api.EGLApi;
import com.belbelio.mgd.lightweight.state.IStateItemValue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Container to hold the EGL (collection version 2) function call processor
 * support code used to instantiate asset instances from captured function calls
 * data.
 */
public final class EglAssetCallProcessor {

    /**
     * Entry point used to dispatch one captured call. It gives back the processor instance
     * registered for the call's function spec, and that instance is the same shared object for
     * every call of that function. Callers must null-check the result before calling execute,
     * because a null can come either from the error check or from a spec with no registered
     * processor. Example: an eglSwapBuffers call without an error yields the EglSwapBuffers
     * instance, while the same call flagged with an error yields null.
     */
    public static @Nullable AbstractLightweightAssetFunctionCallProcessor forFunctionCall(
            @NonNull FunctionCall functionCall) {
        // A call that reports an error is rejected here before any map lookup, so no processor
        // ever sees it through this path.
        if (functionCall.hasError()) {
            return null;
        }
        // HashMap.get gives null for a function spec that has no entry, so EGL functions without a
        // processor class fall through as null. The map is a static field, so class initialization
        // has filled it before this static method can run, even though the field is declared at
        // the end of the class.
        return ASSET_PROCESSORS.get(functionCall.getFunctionSpec());
    }

    /**
     * Holds the constant sets passed to validateConstantIsInSet by the image and sync creation
     * processors. Because this is a separate nested class, its static sets are built on first
     * access, when the first image or sync creation is processed, and not when the outer class is
     * loaded. Membership tests go through HashSet, so they rely on the equals and hashCode of the
     * constant spec objects.
     */
    private static class Constants {
        /**
         * Allowed target values for image creation, checked in EglCreateImageKhr: the native
         * buffer target plus the GL texture, cube-map face, 3D texture and renderbuffer targets.
         * The list is copied into a set, so the order of entries has no effect and a duplicate
         * entry would collapse into one.
         */
        public static final Set<AbstractConstantOrAliasSpecExtended> CONSTANT_SET_0 = new HashSet<>(
                Arrays.asList(
                    KapiSpec.EGL_2.constants.EGL_NATIVE_BUFFER_ANDROID,
                    KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_POSITIVE_X_KHR,
                    KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_POSITIVE_Y_KHR,
                    KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_NEGATIVE_Y_KHR,
                    KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_POSITIVE_Z_KHR,
                    KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_NEGATIVE_Z_KHR,
                    KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_NEGATIVE_X_KHR,
                    KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_2D_KHR,
                    KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_3D_KHR,
                    KapiSpec.EGL_2.constants.EGL_GL_RENDERBUFFER_KHR
                )
            );

        /**
         * Allowed sync types, shared by EglCreateSyncKhr and EglCreateSync64Khr so that both
         * creation paths check the type argument against the same set; adding a sync type here
         * affects both.
         */
        public static final Set<AbstractConstantOrAliasSpecExtended> CONSTANT_SET_1 = new HashSet<>(
                Arrays.asList(
                    KapiSpec.EGL_2.constants.EGL_SYNC_REUSABLE_KHR,
                    KapiSpec.EGL_2.constants.EGL_SYNC_FENCE_KHR,
                    KapiSpec.EGL_2.constants.EGL_SYNC_NATIVE_FENCE_ANDROID,
                    KapiSpec.EGL_2.constants.EGL_SYNC_CL_EVENT_KHR
                )
            );
    }

    /**
     * Links a pbuffer surface to the context that is current when the call is made. Unlike most
     * processors here it finds the context through tracked state rather than through a call
     * argument, so its result depends on the EGL_CURRENT_CONTEXT value that getStateItemValue
     * reports for this call. EglReleaseTexImage undoes the link made here.
     */
    public static final class EglBindTexImage extends AbstractEglAssetCallProcessorBase {
        public EglBindTexImage() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            // Documents that this processor is only reached through its own map entry. Asserts run
            // only when assertions are enabled, so this line is no runtime guard against being
            // given a call for another function.
            assert KapiSpec.EGL_2.functions.EGLBINDTEXIMAGE.equals(functionCall.getFunctionSpec());
            // Repeats the error check done in forFunctionCall, so a processor invoked directly,
            // without going through the map, still ignores failed calls.
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglBindTexImageDecorator.getArgumentDpy(functionCall);
                Pointer surface = EGL.EglBindTexImageDecorator.getArgumentSurface(functionCall);
                EGL.EglBindTexImageDecorator.getArgumentBuffer(functionCall);
                AbstractConstantOrAliasSpecExtended returnValue = EGL.EglBindTexImageDecorator.getReturnValue(functionCall);
                // Only a bind that returned EGL_TRUE changes any asset; any other return value
                // leaves the display, surface and context assets untouched.
                if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    // The display is resolved first because the surface lookup below takes it as
                    // the parent argument; requireAsset's result then replaces the looked-up value
                    // and is what is passed on.
                    EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                            null, dpyAssetId);
                    dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                    AssetItemID surfaceAssetId = AssetItemID.valueOf(surface);
                    // Asks specifically for a pbuffer surface asset rather than a surface of any
                    // kind, because the property written at the end of this method belongs to the
                    // pbuffer asset type.
                    EglPbufferSurfaceAsset surfaceAsset = getEglPbufferSurfaceAsset(callbacks, functionCall,
                            null, dpyAsset, surfaceAssetId);
                    // The surface is dereferenced on the next line with no null check, so this
                    // path relies on requireAsset handing back a usable asset.
                    surfaceAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, callbacks, functionCall, surfaceAsset, surfaceAssetId);
                    surfaceAsset.addFunctionCall(functionCall);
                    // The current context is read from tracked state and mapped to its context
                    // asset; its ID is derived from the same state value so that requireAsset
                    // receives the ID matching what was looked up.
                    IStateItemValue<?> currentContext = getStateItemValue(callbacks,
                            functionCall, KapiSpec.EGL_2.states.EGL_CURRENT_CONTEXT);
                    EglContextAsset currentContextAsset = mapStateValueToAssetObject(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS,
                            callbacks, functionCall, currentContext);
                    AssetItemID currentContextAssetId = AssetItemID.valueOf(currentContext);
                    currentContextAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS, callbacks, functionCall,
                            currentContextAsset, currentContextAssetId);
                    // Records, at this call, the current context as the pbuffer's source context.
                    // EglReleaseTexImage writes null to the same property, so a bind while context
                    // C is current, followed by a release, gives the property the values C and
                    // then null.
                    surfaceAsset.getLifecycleManager().trackPropertyValueChanged(AbstractEglPbufferSurfaceAsset.EglPbufferSurfaceAssetProperties.PROPERTY_SOURCE_CONTEXT, functionCall, currentContextAsset);
                }
            }
        }
    }

    /**
     * Registers the config handles that a successful call wrote into its configs output array as
     * config assets under the display. Each handle goes through the same get-or-create helper used
     * by the surface and context creation processors, and the returned assets are not kept here.
     */
    public static final class EglChooseConfig extends AbstractEglAssetCallProcessorBase {
        public EglChooseConfig() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLCHOOSECONFIG.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglChooseConfigDecorator.getArgumentDpy(functionCall);
                EGL.EglChooseConfigDecorator.getArgumentAttrib_list(functionCall);
                LongsArgAttachment configs = EGL.EglChooseConfigDecorator.getArgumentConfigs(functionCall);
                EGL.EglChooseConfigDecorator.getArgumentConfig_size(functionCall);
                EGL.EglChooseConfigDecorator.getArgumentNum_config(functionCall);
                AbstractConstantOrAliasSpecExtended returnValue = EGL.EglChooseConfigDecorator.getReturnValue(functionCall);
                // Anything other than EGL_TRUE means the configs array holds no usable result, so
                // nothing is registered.
                if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    // The display is computed in one assignment instead of the
                    // lookup-then-reassign pattern used elsewhere because the lambda below
                    // captures it, and Java lambdas may only capture locals that are effectively
                    // final.
                    EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall,
                            getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId), dpyAssetId);
                    // The configs attachment becomes one asset ID per entry; forEachAssetItemID
                    // applies the get-or-create call to each ID in turn, all under the same
                    // display asset. An empty array leads to no config calls.
                    List<AssetItemID> configAssetIds = AssetItemID.valueOf(configs);
                    forEachAssetItemID(configAssetIds, configAssetId -> getOrCreateNewEglConfigAsset(callbacks,
                            functionCall, dpyAsset, configAssetId));
                }
            }
        }
    }

    /**
     * Attaches a copy-buffers call to the surface it names. The return value is read but never
     * tested, so a call that returned a failure value is attached too; only an error flag on the
     * call stops it.
     */
    public static final class EglCopyBuffers extends AbstractEglAssetCallProcessorBase {
        public EglCopyBuffers() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLCOPYBUFFERS.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglCopyBuffersDecorator.getArgumentDpy(functionCall);
                Pointer surface = EGL.EglCopyBuffersDecorator.getArgumentSurface(functionCall);
                EGL.EglCopyBuffersDecorator.getArgumentTarget(functionCall);
                EGL.EglCopyBuffersDecorator.getReturnValue(functionCall);
                AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                        null, dpyAssetId);
                // Both the display and the surface are required here, since the surface is
                // dereferenced right after without a null check.
                dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                AssetItemID surfaceAssetId = AssetItemID.valueOf(surface);
                // The wildcard surface type lets this path accept the named surface whatever its
                // concrete asset class, unlike the bind and release processors, which ask only for
                // pbuffers.
                EglSurfaceAsset<?, ?> surfaceAsset = getEglSurfaceAsset(callbacks, functionCall,
                        null, dpyAsset, surfaceAssetId);
                surfaceAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, callbacks, functionCall, surfaceAsset, surfaceAssetId);
                surfaceAsset.addFunctionCall(functionCall);
            }
        }
    }

    /**
     * Creates a context asset for a non-null returned handle. The new context is parented to the
     * display, linked to a required config and to an optional share context.
     */
    public static final class EglCreateContext extends AbstractEglAssetCallProcessorBase {
        public EglCreateContext() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLCREATECONTEXT.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglCreateContextDecorator.getArgumentDpy(functionCall);
                Pointer config = EGL.EglCreateContextDecorator.getArgumentConfig(functionCall);
                Pointer share_context = EGL.EglCreateContextDecorator.getArgumentShare_context(functionCall);
                EGL.EglCreateContextDecorator.getArgumentAttrib_list(functionCall);
                Pointer returnValue = EGL.EglCreateContextDecorator.getReturnValue(functionCall);
                // A null Pointer and an address of zero are both folded into 0L, so either one
                // means creation failed and nothing is created. Example: a returned Pointer whose
                // address is zero skips the block; a returned Pointer with any other address
                // proceeds.
                long returnValueAddress = (returnValue != null ? returnValue.address() : 0L);
                if (returnValueAddress != 0L) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                            null, dpyAssetId);
                    dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                    AssetItemID configAssetId = AssetItemID.valueOf(config);
                    // The config is resolved through the get-or-create helper and then required,
                    // so the new context always receives a non-null config reference from this
                    // path, provided requireAsset returns one.
                    EglConfigAsset configAsset = getOrCreateNewEglConfigAsset(callbacks,
                            functionCall, dpyAsset, configAssetId);
                    configAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLCONFIG_TRAITS, callbacks, functionCall, configAsset, configAssetId);
                    AssetItemID shareContextAssetId = AssetItemID.valueOf(share_context);
                    // The share context is optional: warnIfMissingAsset is used instead of
                    // requireAsset and its result may be null. That possibly null value is passed
                    // unchanged both to the creation helper and to the property tracking below.
                    EglContextAsset shareContextAsset = getEglContextAsset(callbacks, functionCall,
                            null, dpyAsset, shareContextAssetId);
                    shareContextAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS, callbacks, functionCall,
                            shareContextAsset, shareContextAssetId, AssetItemID.valueOf(0));
                    // The ID of the new asset comes from the returned handle, not from any
                    // argument, so later calls that pass this handle as ctx resolve to the asset
                    // created here.
                    AssetItemID returnedObjectAssetId = AssetItemID.valueOf(returnValue);
                    EglContextAsset returnedObjectAsset = createNewEglContextAsset(callbacks, functionCall,
                            dpyAsset, returnedObjectAssetId, configAsset, shareContextAsset);
                    // Records the share context, possibly null, as the PROPERTY_SHARED_CONTEXT
                    // value set at this call on the new context asset, after the asset has been
                    // created with the same value.
                    returnedObjectAsset.getLifecycleManager().trackPropertyValueChanged(AbstractEglContextAsset.EglContextAssetProperties.PROPERTY_SHARED_CONTEXT, functionCall, shareContextAsset);
                }
            }
        }
    }

    /**
     * Creates an image asset for a non-null returned handle, storing the buffer pointer argument,
     * the optional source context and the target after validation against CONSTANT_SET_0.
     */
    public static final class EglCreateImageKhr extends AbstractEglAssetCallProcessorBase {
        public EglCreateImageKhr() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLCREATEIMAGEKHR.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglCreateImageKHRDecorator.getArgumentDpy(functionCall);
                Pointer ctx = EGL.EglCreateImageKHRDecorator.getArgumentCtx(functionCall);
                AbstractConstantOrAliasSpecExtended target = EGL.EglCreateImageKHRDecorator.getArgumentTarget(functionCall);
                Pointer buffer = EGL.EglCreateImageKHRDecorator.getArgumentBuffer(functionCall);
                EGL.EglCreateImageKHRDecorator.getArgumentAttrib_list(functionCall);
                Pointer returnValue = EGL.EglCreateImageKHRDecorator.getReturnValue(functionCall);
                long returnValueAddress = (returnValue != null ? returnValue.address() : 0L);
                // As in the other creation processors, a zero or null returned handle means the
                // call failed and no image asset is created.
                if (returnValueAddress != 0L) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                            null, dpyAssetId);
                    dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                    AssetItemID ctxAssetId = AssetItemID.valueOf(ctx);
                    // The source context is optional: warnIfMissingAsset may leave ctxAsset null,
                    // and that null flows into both the new image and its tracked property.
                    EglContextAsset ctxAsset = getEglContextAsset(callbacks, functionCall,
                            null, dpyAsset, ctxAssetId);
                    ctxAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS, callbacks, functionCall,
                            ctxAsset, ctxAssetId, AssetItemID.valueOf(0));
                    AssetItemID returnedObjectAssetId = AssetItemID.valueOf(returnValue);
                    // The target is checked after the display and context are resolved but before
                    // creation; the value returned by validateConstantIsInSet replaces target, so
                    // that returned value, not the raw argument, is what the image asset stores.
                    target = validateConstantIsInSet(callbacks, functionCall,
                            target, Constants.CONSTANT_SET_0);
                    EglImageAsset returnedObjectAsset = createNewEglImageAsset(callbacks, functionCall,
                            dpyAsset, returnedObjectAssetId, buffer, ctxAsset, target);
                    // Mirrors the bind processor: the image's PROPERTY_SOURCE_CONTEXT is set at
                    // this call to the resolved context, which may be null when no context asset
                    // matched.
                    returnedObjectAsset.getLifecycleManager().trackPropertyValueChanged(AbstractEglImageAsset.EglImageAssetProperties.PROPERTY_SOURCE_CONTEXT, functionCall, ctxAsset);
                }
            }
        }
    }

    /**
     * Creates a pbuffer surface asset from a client-buffer call. It follows the same steps as
     * EglCreatePbufferSurface, so surfaces from either route are the pbuffer asset type that
     * EglBindTexImage and EglReleaseTexImage look up.
     */
    public static final class EglCreatePbufferFromClientBuffer extends AbstractEglAssetCallProcessorBase {
        public EglCreatePbufferFromClientBuffer() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERFROMCLIENTBUFFER.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglCreatePbufferFromClientBufferDecorator.getArgumentDpy(functionCall);
                EGL.EglCreatePbufferFromClientBufferDecorator.getArgumentBuftype(functionCall);
                EGL.EglCreatePbufferFromClientBufferDecorator.getArgumentBuffer(functionCall);
                Pointer config = EGL.EglCreatePbufferFromClientBufferDecorator.getArgumentConfig(functionCall);
                EGL.EglCreatePbufferFromClientBufferDecorator.getArgumentAttrib_list(functionCall);
                Pointer returnValue = EGL.EglCreatePbufferFromClientBufferDecorator.getReturnValue(functionCall);
                long returnValueAddress = (returnValue != null ? returnValue.address() : 0L);
                // Only a non-zero returned handle leads to an asset; the display and config are
                // then required because both are passed into the new surface.
                if (returnValueAddress != 0L) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                            null, dpyAssetId);
                    dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                    AssetItemID configAssetId = AssetItemID.valueOf(config);
                    EglConfigAsset configAsset = getOrCreateNewEglConfigAsset(callbacks,
                            functionCall, dpyAsset, configAssetId);
                    configAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLCONFIG_TRAITS, callbacks, functionCall, configAsset, configAssetId);
                    AssetItemID returnedObjectAssetId = AssetItemID.valueOf(returnValue);
                    createNewEglPbufferSurfaceAsset(callbacks, functionCall,
                            dpyAsset, returnedObjectAssetId, configAsset);
                }
            }
        }
    }

    /**
     * Creates a pbuffer surface asset for a non-null returned handle, parented to the display and
     * linked to a required config resolved through the get-or-create helper.
     */
    public static final class EglCreatePbufferSurface extends AbstractEglAssetCallProcessorBase {
        public EglCreatePbufferSurface() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLCREATEPBUFFERSURFACE.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglCreatePbufferSurfaceDecorator.getArgumentDpy(functionCall);
                Pointer config = EGL.EglCreatePbufferSurfaceDecorator.getArgumentConfig(functionCall);
                EGL.EglCreatePbufferSurfaceDecorator.getArgumentAttrib_list(functionCall);
                Pointer returnValue = EGL.EglCreatePbufferSurfaceDecorator.getReturnValue(functionCall);
                long returnValueAddress = (returnValue != null ? returnValue.address() : 0L);
                if (returnValueAddress != 0L) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                            null, dpyAssetId);
                    dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                    AssetItemID configAssetId = AssetItemID.valueOf(config);
                    EglConfigAsset configAsset = getOrCreateNewEglConfigAsset(callbacks,
                            functionCall, dpyAsset, configAssetId);
                    configAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLCONFIG_TRAITS, callbacks, functionCall, configAsset, configAssetId);
                    AssetItemID returnedObjectAssetId = AssetItemID.valueOf(returnValue);
                    createNewEglPbufferSurfaceAsset(callbacks, functionCall,
                            dpyAsset, returnedObjectAssetId, configAsset);
                }
            }
        }
    }

    /**
     * Creates a pixmap surface asset for a non-null returned handle. It differs from pbuffer
     * creation only in that the native pixmap pointer argument is passed to the new asset along
     * with the display and config.
     */
    public static final class EglCreatePixmapSurface extends AbstractEglAssetCallProcessorBase {
        public EglCreatePixmapSurface() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACE.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglCreatePixmapSurfaceDecorator.getArgumentDpy(functionCall);
                Pointer config = EGL.EglCreatePixmapSurfaceDecorator.getArgumentConfig(functionCall);
                Pointer pixmap = EGL.EglCreatePixmapSurfaceDecorator.getArgumentPixmap(functionCall);
                EGL.EglCreatePixmapSurfaceDecorator.getArgumentAttrib_list(functionCall);
                Pointer returnValue = EGL.EglCreatePixmapSurfaceDecorator.getReturnValue(functionCall);
                long returnValueAddress = (returnValue != null ? returnValue.address() : 0L);
                if (returnValueAddress != 0L) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                            null, dpyAssetId);
                    dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                    AssetItemID configAssetId = AssetItemID.valueOf(config);
                    EglConfigAsset configAsset = getOrCreateNewEglConfigAsset(callbacks,
                            functionCall, dpyAsset, configAssetId);
                    configAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLCONFIG_TRAITS, callbacks, functionCall, configAsset, configAssetId);
                    AssetItemID returnedObjectAssetId = AssetItemID.valueOf(returnValue);
                    // The pixmap Pointer is handed over as read from the call; this path does not
                    // check it for null or zero before creation.
                    createNewEglPixmapSurfaceAsset(callbacks, functionCall,
                            dpyAsset, returnedObjectAssetId, configAsset, pixmap);
                }
            }
        }
    }

    /**
     * Creates a sync asset for a non-null returned handle, with its type checked against
     * CONSTANT_SET_1. It takes exactly the same path as EglCreateSyncKhr and differs only in which
     * decorator reads the arguments, so a change to one of them should be matched in the other.
     */
    public static final class EglCreateSync64Khr extends AbstractEglAssetCallProcessorBase {
        public EglCreateSync64Khr() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLCREATESYNC64KHR.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglCreateSync64KHRDecorator.getArgumentDpy(functionCall);
                AbstractConstantOrAliasSpecExtended type = EGL.EglCreateSync64KHRDecorator.getArgumentType(functionCall);
                EGL.EglCreateSync64KHRDecorator.getArgumentAttrib_list(functionCall);
                Pointer returnValue = EGL.EglCreateSync64KHRDecorator.getReturnValue(functionCall);
                long returnValueAddress = (returnValue != null ? returnValue.address() : 0L);
                if (returnValueAddress != 0L) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                            null, dpyAssetId);
                    dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                    AssetItemID returnedObjectAssetId = AssetItemID.valueOf(returnValue);
                    // The value returned by validateConstantIsInSet replaces type and is the value
                    // stored on the new sync asset.
                    type = validateConstantIsInSet(callbacks, functionCall,
                            type, Constants.CONSTANT_SET_1);
                    createNewEglSyncAsset(callbacks, functionCall,
                            dpyAsset, returnedObjectAssetId, type);
                }
            }
        }
    }

    /**
     * Creates a sync asset for a non-null returned handle, parented to the required display, with
     * its type validated against the same CONSTANT_SET_1 as the 64-bit variant.
     */
    public static final class EglCreateSyncKhr extends AbstractEglAssetCallProcessorBase {
        public EglCreateSyncKhr() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLCREATESYNCKHR.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglCreateSyncKHRDecorator.getArgumentDpy(functionCall);
                AbstractConstantOrAliasSpecExtended type = EGL.EglCreateSyncKHRDecorator.getArgumentType(functionCall);
                EGL.EglCreateSyncKHRDecorator.getArgumentAttrib_list(functionCall);
                Pointer returnValue = EGL.EglCreateSyncKHRDecorator.getReturnValue(functionCall);
                long returnValueAddress = (returnValue != null ? returnValue.address() : 0L);
                if (returnValueAddress != 0L) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                            null, dpyAssetId);
                    dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                    AssetItemID returnedObjectAssetId = AssetItemID.valueOf(returnValue);
                    type = validateConstantIsInSet(callbacks, functionCall,
                            type, Constants.CONSTANT_SET_1);
                    createNewEglSyncAsset(callbacks, functionCall,
                            dpyAsset, returnedObjectAssetId, type);
                }
            }
        }
    }

    /**
     * Creates a window surface asset for a non-null returned handle. Like pixmap creation, it
     * passes the native window pointer argument to the new asset, with the display and config
     * required first.
     */
    public static final class EglCreateWindowSurface extends AbstractEglAssetCallProcessorBase {
        public EglCreateWindowSurface() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLCREATEWINDOWSURFACE.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglCreateWindowSurfaceDecorator.getArgumentDpy(functionCall);
                Pointer config = EGL.EglCreateWindowSurfaceDecorator.getArgumentConfig(functionCall);
                Pointer win = EGL.EglCreateWindowSurfaceDecorator.getArgumentWin(functionCall);
                EGL.EglCreateWindowSurfaceDecorator.getArgumentAttrib_list(functionCall);
                Pointer returnValue = EGL.EglCreateWindowSurfaceDecorator.getReturnValue(functionCall);
                long returnValueAddress = (returnValue != null ? returnValue.address() : 0L);
                if (returnValueAddress != 0L) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                            null, dpyAssetId);
                    dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                    AssetItemID configAssetId = AssetItemID.valueOf(config);
                    EglConfigAsset configAsset = getOrCreateNewEglConfigAsset(callbacks,
                            functionCall, dpyAsset, configAssetId);
                    configAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLCONFIG_TRAITS, callbacks, functionCall, configAsset, configAssetId);
                    AssetItemID returnedObjectAssetId = AssetItemID.valueOf(returnValue);
                    createNewEglWindowSurfaceAsset(callbacks, functionCall,
                            dpyAsset, returnedObjectAssetId, configAsset, win);
                }
            }
        }
    }

    /**
     * Ends the lifecycle of a context asset after a destroy that returned EGL_TRUE. The display is
     * required, but the context is optional: when no asset matches the handle, warnIfMissingAsset
     * lets the call pass and nothing is attached or deleted.
     */
    public static final class EglDestroyContext extends AbstractEglAssetCallProcessorBase {
        public EglDestroyContext() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLDESTROYCONTEXT.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglDestroyContextDecorator.getArgumentDpy(functionCall);
                Pointer ctx = EGL.EglDestroyContextDecorator.getArgumentCtx(functionCall);
                AbstractConstantOrAliasSpecExtended returnValue = EGL.EglDestroyContextDecorator.getReturnValue(functionCall);
                if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                            null, dpyAssetId);
                    dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                    AssetItemID ctxAssetId = AssetItemID.valueOf(ctx);
                    EglContextAsset ctxAsset = getEglContextAsset(callbacks, functionCall,
                            null, dpyAsset, ctxAssetId);
                    ctxAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS, callbacks, functionCall,
                            ctxAsset, ctxAssetId, AssetItemID.valueOf(0));
                    // Both steps run only when the context was found. The call is attached to the
                    // asset first and then passed to delete, so the asset's recorded calls include
                    // the one that ends its lifecycle.
                    if (ctxAsset != null) {
                        ctxAsset.addFunctionCall(functionCall);
                        ctxAsset.getLifecycleManager().delete(functionCall);
                    }
                }
            }
        }
    }

    /**
     * Ends the lifecycle of an image asset after a destroy that returned EGL_TRUE, following the
     * same shape as EglDestroyContext: display required, image optional, attach then delete.
     */
    public static final class EglDestroyImageKhr extends AbstractEglAssetCallProcessorBase {
        public EglDestroyImageKhr() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLDESTROYIMAGEKHR.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglDestroyImageKHRDecorator.getArgumentDpy(functionCall);
                Pointer image = EGL.EglDestroyImageKHRDecorator.getArgumentImage(functionCall);
                AbstractConstantOrAliasSpecExtended returnValue = EGL.EglDestroyImageKHRDecorator.getReturnValue(functionCall);
                if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                            null, dpyAssetId);
                    dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                    AssetItemID imageAssetId = AssetItemID.valueOf(image);
                    EglImageAsset imageAsset = getEglImageAsset(callbacks, functionCall,
                            null, dpyAsset, imageAssetId);
                    imageAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLIMAGE_TRAITS, callbacks, functionCall,
                            imageAsset, imageAssetId, AssetItemID.valueOf(0));
                    // A missing image is tolerated, so destroying a handle that never produced an
                    // image asset records nothing.
                    if (imageAsset != null) {
                        imageAsset.addFunctionCall(functionCall);
                        imageAsset.getLifecycleManager().delete(functionCall);
                    }
                }
            }
        }
    }

    /**
     * Ends the lifecycle of a surface asset after a destroy that returned EGL_TRUE. The generic
     * surface lookup means window, pixmap and pbuffer surface assets all end through this one
     * path.
     */
    public static final class EglDestroySurface extends AbstractEglAssetCallProcessorBase {
        public EglDestroySurface() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLDESTROYSURFACE.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglDestroySurfaceDecorator.getArgumentDpy(functionCall);
                Pointer surface = EGL.EglDestroySurfaceDecorator.getArgumentSurface(functionCall);
                AbstractConstantOrAliasSpecExtended returnValue = EGL.EglDestroySurfaceDecorator.getReturnValue(functionCall);
                if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                            null, dpyAssetId);
                    dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                    AssetItemID surfaceAssetId = AssetItemID.valueOf(surface);
                    EglSurfaceAsset<?, ?> surfaceAsset = getEglSurfaceAsset(callbacks, functionCall,
                            null, dpyAsset, surfaceAssetId);
                    surfaceAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, callbacks, functionCall,
                            surfaceAsset, surfaceAssetId, AssetItemID.valueOf(0));
                    if (surfaceAsset != null) {
                        surfaceAsset.addFunctionCall(functionCall);
                        surfaceAsset.getLifecycleManager().delete(functionCall);
                    }
                }
            }
        }
    }

    /**
     * Ends the lifecycle of a sync asset after a destroy that returned EGL_TRUE; the sync is
     * optional, so a destroy on an untracked handle records nothing.
     */
    public static final class EglDestroySyncKhr extends AbstractEglAssetCallProcessorBase {
        public EglDestroySyncKhr() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLDESTROYSYNCKHR.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglDestroySyncKHRDecorator.getArgumentDpy(functionCall);
                Pointer sync = EGL.EglDestroySyncKHRDecorator.getArgumentSync(functionCall);
                AbstractConstantOrAliasSpecExtended returnValue = EGL.EglDestroySyncKHRDecorator.getReturnValue(functionCall);
                if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                            null, dpyAssetId);
                    dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                    AssetItemID syncAssetId = AssetItemID.valueOf(sync);
                    EglSyncAsset syncAsset = getEglSyncAsset(callbacks, functionCall,
                            null, dpyAsset, syncAssetId);
                    syncAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLSYNC_TRAITS, callbacks, functionCall,
                            syncAsset, syncAssetId, AssetItemID.valueOf(0));
                    if (syncAsset != null) {
                        syncAsset.addFunctionCall(functionCall);
                        syncAsset.getLifecycleManager().delete(functionCall);
                    }
                }
            }
        }
    }

    /**
     * Attaches a successful config-attribute query to its config asset. The config goes through
     * the get-or-create helper and then requireAsset, the same pair of steps the creation
     * processors use.
     */
    public static final class EglGetConfigAttrib extends AbstractEglAssetCallProcessorBase {
        public EglGetConfigAttrib() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLGETCONFIGATTRIB.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglGetConfigAttribDecorator.getArgumentDpy(functionCall);
                Pointer config = EGL.EglGetConfigAttribDecorator.getArgumentConfig(functionCall);
                EGL.EglGetConfigAttribDecorator.getArgumentAttribute(functionCall);
                EGL.EglGetConfigAttribDecorator.getArgumentValue(functionCall);
                AbstractConstantOrAliasSpecExtended returnValue = EGL.EglGetConfigAttribDecorator.getReturnValue(functionCall);
                if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                            null, dpyAssetId);
                    dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                    AssetItemID configAssetId = AssetItemID.valueOf(config);
                    EglConfigAsset configAsset = getOrCreateNewEglConfigAsset(callbacks,
                            functionCall, dpyAsset, configAssetId);
                    configAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLCONFIG_TRAITS, callbacks, functionCall, configAsset, configAssetId);
                    // The queried attribute and the value written back are not stored; only the
                    // call itself is attached to the config asset.
                    configAsset.addFunctionCall(functionCall);
                }
            }
        }
    }

    /**
     * Registers every config handle written by a successful call, exactly as EglChooseConfig does.
     * Here too the display is computed in one assignment because the lambda below captures it and
     * must see an effectively final local.
     */
    public static final class EglGetConfigs extends AbstractEglAssetCallProcessorBase {
        public EglGetConfigs() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLGETCONFIGS.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglGetConfigsDecorator.getArgumentDpy(functionCall);
                LongsArgAttachment configs = EGL.EglGetConfigsDecorator.getArgumentConfigs(functionCall);
                EGL.EglGetConfigsDecorator.getArgumentConfig_size(functionCall);
                EGL.EglGetConfigsDecorator.getArgumentNum_config(functionCall);
                AbstractConstantOrAliasSpecExtended returnValue = EGL.EglGetConfigsDecorator.getReturnValue(functionCall);
                if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    EglDisplayAsset dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall,
                            getEglDisplayAsset(callbacks, functionCall, null, dpyAssetId), dpyAssetId);
                    // Each entry of the output array becomes one ID, handed in order to the
                    // get-or-create helper under the same display asset; an empty array leads to
                    // no calls.
                    List<AssetItemID> configAssetIds = AssetItemID.valueOf(configs);
                    forEachAssetItemID(configAssetIds, configAssetId -> getOrCreateNewEglConfigAsset(callbacks,
                            functionCall, dpyAsset, configAssetId));
                }
            }
        }
    }

    /**
     * Creates a display asset for a non-null returned handle. It is the only processor here that
     * needs no existing display, while every other processor resolves its display first, so the
     * assets created here are the parents the others pass to their lookups.
     */
    public static final class EglGetDisplay extends AbstractEglAssetCallProcessorBase {
        public EglGetDisplay() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLGETDISPLAY.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer display_id = EGL.EglGetDisplayDecorator.getArgumentDisplay_id(functionCall);
                Pointer returnValue = EGL.EglGetDisplayDecorator.getReturnValue(functionCall);
                long returnValueAddress = (returnValue != null ? returnValue.address() : 0L);
                if (returnValueAddress != 0L) {
                    AssetItemID returnedObjectAssetId = AssetItemID.valueOf(returnValue);
                    // The display_id argument is passed to the new asset as read from the call,
                    // alongside the ID derived from the returned handle.
                    createNewEglDisplayAsset(callbacks, functionCall,
                            returnedObjectAssetId, display_id);
                }
            }
        }
    }

    /**
     * Attaches a successful sync-attribute query to its sync asset. Both the display and the sync
     * are required, since the sync is dereferenced right after without a null check.
     */
    public static final class EglGetSyncAttribKhr extends AbstractEglAssetCallProcessorBase {
        public EglGetSyncAttribKhr() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBKHR.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglGetSyncAttribKHRDecorator.getArgumentDpy(functionCall);
                Pointer sync = EGL.EglGetSyncAttribKHRDecorator.getArgumentSync(functionCall);
                AbstractConstantOrAliasSpecExtended attribute = EGL.EglGetSyncAttribKHRDecorator.getArgumentAttribute(functionCall);
                EGL.EglGetSyncAttribKHRDecorator.getArgumentValue(functionCall);
                AbstractConstantOrAliasSpecExtended returnValue = EGL.EglGetSyncAttribKHRDecorator.getReturnValue(functionCall);
                if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                            null, dpyAssetId);
                    dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                    AssetItemID syncAssetId = AssetItemID.valueOf(sync);
                    EglSyncAsset syncAsset = getEglSyncAsset(callbacks, functionCall,
                            null, dpyAsset, syncAssetId);
                    syncAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLSYNC_TRAITS, callbacks, functionCall, syncAsset, syncAssetId);
                    syncAsset.addFunctionCall(functionCall);
                    attribute.equals(KapiSpec.EGL_2.constants.EGL_SYNC_STATUS_KHR);
                }
            }
        }
    }

    /**
     * Attaches a successful lock call to the surface it names; display and surface are both
     * required here.
     */
    public static final class EglLockSurfaceKhr extends AbstractEglAssetCallProcessorBase {
        public EglLockSurfaceKhr() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLLOCKSURFACEKHR.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglLockSurfaceKHRDecorator.getArgumentDpy(functionCall);
                Pointer surface = EGL.EglLockSurfaceKHRDecorator.getArgumentSurface(functionCall);
                EGL.EglLockSurfaceKHRDecorator.getArgumentAttrib_list(functionCall);
                AbstractConstantOrAliasSpecExtended returnValue = EGL.EglLockSurfaceKHRDecorator.getReturnValue(functionCall);
                if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                            null, dpyAssetId);
                    dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                    AssetItemID surfaceAssetId = AssetItemID.valueOf(surface);
                    EglSurfaceAsset<?, ?> surfaceAsset = getEglSurfaceAsset(callbacks, functionCall,
                            null, dpyAsset, surfaceAssetId);
                    surfaceAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, callbacks, functionCall, surfaceAsset, surfaceAssetId);
                    surfaceAsset.addFunctionCall(functionCall);
                }
            }
        }
    }

    /**
     * Attaches a make-current call to every asset it names that can be found. The return value is
     * read but not tested, and every handle is optional: the display, the context and the draw and
     * read surfaces each go through warnIfMissingAsset, and each is attached only when found.
     */
    public static final class EglMakeCurrent extends AbstractEglAssetCallProcessorBase {
        public EglMakeCurrent() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLMAKECURRENT.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglMakeCurrentDecorator.getArgumentDpy(functionCall);
                Pointer draw = EGL.EglMakeCurrentDecorator.getArgumentDraw(functionCall);
                Pointer read = EGL.EglMakeCurrentDecorator.getArgumentRead(functionCall);
                Pointer ctx = EGL.EglMakeCurrentDecorator.getArgumentCtx(functionCall);
                EGL.EglMakeCurrentDecorator.getReturnValue(functionCall);
                AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                        null, dpyAssetId);
                dpyAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall,
                        dpyAsset, dpyAssetId, AssetItemID.valueOf(0));
                // When the display is missing, nothing else is looked up, because the context and
                // surface lookups all need the display as their parent.
                if (dpyAsset != null) {
                    AssetItemID ctxAssetId = AssetItemID.valueOf(ctx);
                    EglContextAsset ctxAsset = getEglContextAsset(callbacks, functionCall,
                            null, dpyAsset, ctxAssetId);
                    ctxAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS, callbacks, functionCall,
                            ctxAsset, ctxAssetId, AssetItemID.valueOf(0));
                    if (ctxAsset != null) {
                        ctxAsset.addFunctionCall(functionCall);
                    }
                    // The draw and read surfaces are resolved independently. When both arguments
                    // name the same surface, the same asset is looked up twice and receives this
                    // call twice, since no step compares the two handles.
                    AssetItemID drawAssetId = AssetItemID.valueOf(draw);
                    EglSurfaceAsset<?, ?> drawAsset = getEglSurfaceAsset(callbacks, functionCall,
                            null, dpyAsset, drawAssetId);
                    drawAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, callbacks, functionCall,
                            drawAsset, drawAssetId, AssetItemID.valueOf(0));
                    if (drawAsset != null) {
                        drawAsset.addFunctionCall(functionCall);
                    }
                    AssetItemID readAssetId = AssetItemID.valueOf(read);
                    EglSurfaceAsset<?, ?> readAsset = getEglSurfaceAsset(callbacks, functionCall,
                            null, dpyAsset, readAssetId);
                    readAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, callbacks, functionCall,
                            readAsset, readAssetId, AssetItemID.valueOf(0));
                    if (readAsset != null) {
                        readAsset.addFunctionCall(functionCall);
                    }
                }
            }
        }
    }

    /**
     * Attaches a successful context query to its context asset; the context is required, unlike in
     * the destroy and make-current processors, where it is optional.
     */
    public static final class EglQueryContext extends AbstractEglAssetCallProcessorBase {
        public EglQueryContext() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLQUERYCONTEXT.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglQueryContextDecorator.getArgumentDpy(functionCall);
                Pointer ctx = EGL.EglQueryContextDecorator.getArgumentCtx(functionCall);
                EGL.EglQueryContextDecorator.getArgumentAttribute(functionCall);
                EGL.EglQueryContextDecorator.getArgumentValue(functionCall);
                AbstractConstantOrAliasSpecExtended returnValue = EGL.EglQueryContextDecorator.getReturnValue(functionCall);
                if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                            null, dpyAssetId);
                    dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                    AssetItemID ctxAssetId = AssetItemID.valueOf(ctx);
                    EglContextAsset ctxAsset = getEglContextAsset(callbacks, functionCall,
                            null, dpyAsset, ctxAssetId);
                    ctxAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS, callbacks, functionCall, ctxAsset, ctxAssetId);
                    ctxAsset.addFunctionCall(functionCall);
                }
            }
        }
    }

    /**
     * Attaches a successful surface query to its surface asset, accepting any surface kind through
     * the generic surface lookup.
     */
    public static final class EglQuerySurface extends AbstractEglAssetCallProcessorBase {
        public EglQuerySurface() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLQUERYSURFACE.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglQuerySurfaceDecorator.getArgumentDpy(functionCall);
                Pointer surface = EGL.EglQuerySurfaceDecorator.getArgumentSurface(functionCall);
                EGL.EglQuerySurfaceDecorator.getArgumentAttribute(functionCall);
                EGL.EglQuerySurfaceDecorator.getArgumentValue(functionCall);
                AbstractConstantOrAliasSpecExtended returnValue = EGL.EglQuerySurfaceDecorator.getReturnValue(functionCall);
                if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                            null, dpyAssetId);
                    dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                    AssetItemID surfaceAssetId = AssetItemID.valueOf(surface);
                    EglSurfaceAsset<?, ?> surfaceAsset = getEglSurfaceAsset(callbacks, functionCall,
                            null, dpyAsset, surfaceAssetId);
                    surfaceAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, callbacks, functionCall, surfaceAsset, surfaceAssetId);
                    surfaceAsset.addFunctionCall(functionCall);
                }
            }
        }
    }

    /**
     * Same path as EglQuerySurface, reading the arguments through the 64-bit query decorator; the
     * two should be kept in step when either changes.
     */
    public static final class EglQuerySurface64Khr extends AbstractEglAssetCallProcessorBase {
        public EglQuerySurface64Khr() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLQUERYSURFACE64KHR.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglQuerySurface64KHRDecorator.getArgumentDpy(functionCall);
                Pointer surface = EGL.EglQuerySurface64KHRDecorator.getArgumentSurface(functionCall);
                EGL.EglQuerySurface64KHRDecorator.getArgumentAttribute(functionCall);
                EGL.EglQuerySurface64KHRDecorator.getArgumentValue(functionCall);
                AbstractConstantOrAliasSpecExtended returnValue = EGL.EglQuerySurface64KHRDecorator.getReturnValue(functionCall);
                if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                            null, dpyAssetId);
                    dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                    AssetItemID surfaceAssetId = AssetItemID.valueOf(surface);
                    EglSurfaceAsset<?, ?> surfaceAsset = getEglSurfaceAsset(callbacks, functionCall,
                            null, dpyAsset, surfaceAssetId);
                    surfaceAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, callbacks, functionCall, surfaceAsset, surfaceAssetId);
                    surfaceAsset.addFunctionCall(functionCall);
                }
            }
        }
    }

    /**
     * Undoes the link made by EglBindTexImage after a release that returned EGL_TRUE. Like the
     * bind, it looks up a pbuffer surface specifically, since only that asset type carries the
     * source-context property.
     */
    public static final class EglReleaseTexImage extends AbstractEglAssetCallProcessorBase {
        public EglReleaseTexImage() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLRELEASETEXIMAGE.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglReleaseTexImageDecorator.getArgumentDpy(functionCall);
                Pointer surface = EGL.EglReleaseTexImageDecorator.getArgumentSurface(functionCall);
                EGL.EglReleaseTexImageDecorator.getArgumentBuffer(functionCall);
                AbstractConstantOrAliasSpecExtended returnValue = EGL.EglReleaseTexImageDecorator.getReturnValue(functionCall);
                if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                            null, dpyAssetId);
                    dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                    AssetItemID surfaceAssetId = AssetItemID.valueOf(surface);
                    EglPbufferSurfaceAsset surfaceAsset = getEglPbufferSurfaceAsset(callbacks, functionCall,
                            null, dpyAsset, surfaceAssetId);
                    surfaceAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, callbacks, functionCall, surfaceAsset, surfaceAssetId);
                    surfaceAsset.addFunctionCall(functionCall);
                    // Writes null as the source context at this call, so the property records that
                    // no context holds the pbuffer from here on until the next bind.
                    surfaceAsset.getLifecycleManager().trackPropertyValueChanged(AbstractEglPbufferSurfaceAsset.EglPbufferSurfaceAssetProperties.PROPERTY_SOURCE_CONTEXT, functionCall, null);
                }
            }
        }
    }

    /**
     * Attaches a successful surface-attribute call to its surface asset; the attribute and value
     * arguments are read but not stored on the asset.
     */
    public static final class EglSurfaceAttrib extends AbstractEglAssetCallProcessorBase {
        public EglSurfaceAttrib() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLSURFACEATTRIB.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglSurfaceAttribDecorator.getArgumentDpy(functionCall);
                Pointer surface = EGL.EglSurfaceAttribDecorator.getArgumentSurface(functionCall);
                EGL.EglSurfaceAttribDecorator.getArgumentAttribute(functionCall);
                EGL.EglSurfaceAttribDecorator.getArgumentValue(functionCall);
                AbstractConstantOrAliasSpecExtended returnValue = EGL.EglSurfaceAttribDecorator.getReturnValue(functionCall);
                if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                            null, dpyAssetId);
                    dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                    AssetItemID surfaceAssetId = AssetItemID.valueOf(surface);
                    EglSurfaceAsset<?, ?> surfaceAsset = getEglSurfaceAsset(callbacks, functionCall,
                            null, dpyAsset, surfaceAssetId);
                    surfaceAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, callbacks, functionCall, surfaceAsset, surfaceAssetId);
                    surfaceAsset.addFunctionCall(functionCall);
                }
            }
        }
    }

    /**
     * Attaches a swap call to its surface. The return value is not tested; the display is
     * required, but the surface is optional, so a swap on an untracked surface is tolerated and
     * records nothing.
     */
    public static final class EglSwapBuffers extends AbstractEglAssetCallProcessorBase {
        public EglSwapBuffers() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLSWAPBUFFERS.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglSwapBuffersDecorator.getArgumentDpy(functionCall);
                Pointer surface = EGL.EglSwapBuffersDecorator.getArgumentSurface(functionCall);
                EGL.EglSwapBuffersDecorator.getReturnValue(functionCall);
                AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                        null, dpyAssetId);
                dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                AssetItemID surfaceAssetId = AssetItemID.valueOf(surface);
                EglSurfaceAsset<?, ?> surfaceAsset = getEglSurfaceAsset(callbacks, functionCall,
                        null, dpyAsset, surfaceAssetId);
                surfaceAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, callbacks, functionCall,
                        surfaceAsset, surfaceAssetId, AssetItemID.valueOf(0));
                if (surfaceAsset != null) {
                    surfaceAsset.addFunctionCall(functionCall);
                }
            }
        }
    }

    /**
     * Ends the lifecycle of a display asset after a terminate that returned EGL_TRUE. Here the
     * display is optional: if no asset matches, nothing is attached or deleted. This method does
     * not itself touch any context, surface or other child asset of the display.
     */
    public static final class EglTerminate extends AbstractEglAssetCallProcessorBase {
        public EglTerminate() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLTERMINATE.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglTerminateDecorator.getArgumentDpy(functionCall);
                AbstractConstantOrAliasSpecExtended returnValue = EGL.EglTerminateDecorator.getReturnValue(functionCall);
                if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                            null, dpyAssetId);
                    dpyAsset = warnIfMissingAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall,
                            dpyAsset, dpyAssetId, AssetItemID.valueOf(0));
                    // The call is attached before delete, as in the other destroy processors, so
                    // the terminating call is among the display's recorded calls.
                    if (dpyAsset != null) {
                        dpyAsset.addFunctionCall(functionCall);
                        dpyAsset.getLifecycleManager().delete(functionCall);
                    }
                }
            }
        }
    }

    /**
     * Attaches a successful unlock call to its surface, mirroring EglLockSurfaceKhr, with display
     * and surface both required.
     */
    public static final class EglUnlockSurfaceKhr extends AbstractEglAssetCallProcessorBase {
        public EglUnlockSurfaceKhr() {
            super();
        }

        @Override
        public void execute(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.EGL_2.functions.EGLUNLOCKSURFACEKHR.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                Pointer dpy = EGL.EglUnlockSurfaceKHRDecorator.getArgumentDpy(functionCall);
                Pointer surface = EGL.EglUnlockSurfaceKHRDecorator.getArgumentSurface(functionCall);
                AbstractConstantOrAliasSpecExtended returnValue = EGL.EglUnlockSurfaceKHRDecorator.getReturnValue(functionCall);
                if (returnValue.equals(KapiSpec.EGL_2.constants.EGL_TRUE)) {
                    AssetItemID dpyAssetId = AssetItemID.valueOf(dpy);
                    EglDisplayAsset dpyAsset = getEglDisplayAsset(callbacks, functionCall,
                            null, dpyAssetId);
                    dpyAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, callbacks, functionCall, dpyAsset, dpyAssetId);
                    AssetItemID surfaceAssetId = AssetItemID.valueOf(surface);
                    EglSurfaceAsset<?, ?> surfaceAsset = getEglSurfaceAsset(callbacks, functionCall,
                            null, dpyAsset, surfaceAssetId);
                    surfaceAsset = requireAsset(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, callbacks, functionCall, surfaceAsset, surfaceAssetId);
                    surfaceAsset.addFunctionCall(functionCall);
                }
            }
        }
    }

    /**
     * Binds each EGL function spec to one shared processor instance, filled by an instance
     * initializer in an anonymous HashMap subclass. Each key matches the spec asserted inside its
     * processor's execute, so a new processor needs both its class and an entry here; a class
     * without an entry is never returned by forFunctionCall. Putting a second processor under an
     * existing key would replace the first, because HashMap keeps one value per key.
     */
    private static final Map<IFunctionOrAliasSpecExtended, AbstractLightweightAssetFunctionCallProcessor> ASSET_PROCESSORS = new HashMap<IFunctionOrAliasSpecExtended, AbstractLightweightAssetFunctionCallProcessor>() {
        {
            put(KapiSpec.EGL_2.functions.EGLBINDTEXIMAGE, new EglBindTexImage());
            put(KapiSpec.EGL_2.functions.EGLCHOOSECONFIG, new EglChooseConfig());
            put(KapiSpec.EGL_2.functions.EGLCOPYBUFFERS, new EglCopyBuffers());
            put(KapiSpec.EGL_2.functions.EGLCREATECONTEXT, new EglCreateContext());
            put(KapiSpec.EGL_2.functions.EGLCREATEIMAGEKHR, new EglCreateImageKhr());
            put(KapiSpec.EGL_2.functions.EGLCREATEPBUFFERFROMCLIENTBUFFER, new EglCreatePbufferFromClientBuffer());
            put(KapiSpec.EGL_2.functions.EGLCREATEPBUFFERSURFACE, new EglCreatePbufferSurface());
            put(KapiSpec.EGL_2.functions.EGLCREATEPIXMAPSURFACE, new EglCreatePixmapSurface());
            put(KapiSpec.EGL_2.functions.EGLCREATESYNC64KHR, new EglCreateSync64Khr());
            put(KapiSpec.EGL_2.functions.EGLCREATESYNCKHR, new EglCreateSyncKhr());
            put(KapiSpec.EGL_2.functions.EGLCREATEWINDOWSURFACE, new EglCreateWindowSurface());
            put(KapiSpec.EGL_2.functions.EGLDESTROYCONTEXT, new EglDestroyContext());
            put(KapiSpec.EGL_2.functions.EGLDESTROYIMAGEKHR, new EglDestroyImageKhr());
            put(KapiSpec.EGL_2.functions.EGLDESTROYSURFACE, new EglDestroySurface());
            put(KapiSpec.EGL_2.functions.EGLDESTROYSYNCKHR, new EglDestroySyncKhr());
            put(KapiSpec.EGL_2.functions.EGLGETCONFIGATTRIB, new EglGetConfigAttrib());
            put(KapiSpec.EGL_2.functions.EGLGETCONFIGS, new EglGetConfigs());
            put(KapiSpec.EGL_2.functions.EGLGETDISPLAY, new EglGetDisplay());
            put(KapiSpec.EGL_2.functions.EGLGETSYNCATTRIBKHR, new EglGetSyncAttribKhr());
            put(KapiSpec.EGL_2.functions.EGLLOCKSURFACEKHR, new EglLockSurfaceKhr());
            put(KapiSpec.EGL_2.functions.EGLMAKECURRENT, new EglMakeCurrent());
            put(KapiSpec.EGL_2.functions.EGLQUERYCONTEXT, new EglQueryContext());
            put(KapiSpec.EGL_2.functions.EGLQUERYSURFACE, new EglQuerySurface());
            put(KapiSpec.EGL_2.functions.EGLQUERYSURFACE64KHR, new EglQuerySurface64Khr());
            put(KapiSpec.EGL_2.functions.EGLRELEASETEXIMAGE, new EglReleaseTexImage());
            put(KapiSpec.EGL_2.functions.EGLSURFACEATTRIB, new EglSurfaceAttrib());
            put(KapiSpec.EGL_2.functions.EGLSWAPBUFFERS, new EglSwapBuffers());
            put(KapiSpec.EGL_2.functions.EGLTERMINATE, new EglTerminate());
            put(KapiSpec.EGL_2.functions.EGLUNLOCKSURFACEKHR, new EglUnlockSurfaceKhr());
        }
    };
}
