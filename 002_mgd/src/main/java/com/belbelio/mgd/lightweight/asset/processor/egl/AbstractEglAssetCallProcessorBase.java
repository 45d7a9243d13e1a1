package com.belbelio.mgd.lightweight.asset.processor.egl;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglImageAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglPbufferSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglPixmapSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglSyncAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglWindowSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetFunctionCallProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Provides additional definitions and implementation aspects for the EGL asset and asset value processors.
 */
public abstract class AbstractEglAssetCallProcessorBase extends AbstractLightweightAssetFunctionCallProcessor<EGLApi> {

    /**
     * Creates and adds the newly created EGL context asset to the parent and callbacks.
     * @param callbacks The callback handlers to use for the event.
     * @param functionCall The function call that triggered the event.
     * @param parentAssetObject The parent display asset.
     * @param id The ID of the new asset.
     * @param configAsset The config asset to use for the created context asset.
     * @param sharedContextAsset The shared context asset if defined.
     * @return The newly created EGL context asset.
     */
    protected @NonNull EglContextAsset createNewEglContextAsset(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                                                                @NonNull FunctionCall functionCall,
                                                                @NonNull EglDisplayAsset parentAssetObject,
                                                                @NonNull AssetItemID id,
                                                                @NonNull EglConfigAsset configAsset,
                                                                @Nullable EglContextAsset sharedContextAsset) {
        // Unlike the GLES helpers, EGL child assets are attached to their parent display rather
        // than inserted through callbacks.insertNewAsset.
        final EglContextAsset result = new EglContextAsset(functionCall, parentAssetObject, id, configAsset, sharedContextAsset);
        // The child is added to the display before onAssetCreated fires, so listeners already see
        // it under its parent.
        parentAssetObject.addChildAsset(result);
        // Creation is reported only after construction and parenting are complete.
        callbacks.onAssetCreated(result);
        return result;
    }

    /**
     * Returns the EGL display asset object for the display ID or creates a new object as necessary.
     * @param callbacks The callback handlers to use for the event.
     * @param functionCall The function call that triggered the event.
     * @param id The ID of the display asset.
     * @param nativeDisplayId The native display ID.
     * @return The EGL display asset.
     */
    protected @NonNull EglDisplayAsset createNewEglDisplayAsset(@NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                                                                @NonNull FunctionCall functionCall,
                                                                @NonNull AssetItemID id,
                                                                @NonNull Pointer nativeDisplayId) {
        // A display has no parent, so null is passed; an existing display for the ID is reused
        // rather than duplicated.
        EglDisplayAsset result = getOrCreateNewEglDisplayAsset(callbacks, functionCall, null, id, nativeDisplayId);
        // getOrCreateNewEglDisplayAsset's result is treated as never null here; neverNull asserts
        // this for the null-annotation checker.
        return NullUtils.neverNull(result);
    }

    /**
     * Creates and adds the newly created EGL image asset to the parent and callbacks.
     * @param callbacks The callback handlers to use for the event.
     * @param functionCall The function call that triggered the event.
     * @param parentAssetObject The parent display asset.
     * @param id The ID of the current asset.
     * @param clientObjectID The object pointer ID to use for the client object ID.
     * @param sourceContext The source context to use for the image (may be null).
     * @param target The ID of the resource targeted by the image.
     * @return The newly created EGL image asset.
     */
    protected @NonNull EglImageAsset createNewEglImageAsset(
                                                @NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
                                                @NonNull FunctionCall functionCall,
                                                @NonNull EglDisplayAsset parentAssetObject,
                                                @NonNull AssetItemID id,
                                                @NonNull Pointer clientObjectID,
                                                @Nullable EglContextAsset sourceContext,
                                                @NonNull AbstractConstantOrAliasSpecExtended target) {
        // sourceContext may be null, and the image is still parented to the display rather than to
        // the context.
        final EglImageAsset result = new EglImageAsset(functionCall, parentAssetObject, id, clientObjectID, sourceContext, target);
        // As with the other EGL helpers, the image is linked to the display before creation is
        // announced.
        parentAssetObject.addChildAsset(result);
        callbacks.onAssetCreated(result);
        return result;
    }

    /**
     * Creates and adds the newly created pbuffer surface asset to the parent and callbacks.
     * @param callbacks The callback handlers to use for the event.
     * @param functionCall The function call that triggered the event.
     * @param parentAssetObject The parent display asset.
     * @param id The ID of the new asset.
     * @param configAsset The config asset to use for the created surface asset.
     * @return The newly created pbuffer surface asset.
     */
    protected @NonNull EglPbufferSurfaceAsset createNewEglPbufferSurfaceAsset(
            @NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull FunctionCall functionCall,
            @NonNull EglDisplayAsset parentAssetObject,
            @NonNull AssetItemID id,
            @NonNull EglConfigAsset configAsset) {
        // The surface records its config asset, so that config is referenced for as long as the
        // surface exists.
        final EglPbufferSurfaceAsset result = new EglPbufferSurfaceAsset(functionCall, parentAssetObject, id, configAsset);
        parentAssetObject.addChildAsset(result);
        callbacks.onAssetCreated(result);
        return result;
    }

    /**
     * Creates and adds the newly created pixmap surface asset to the parent and callbacks.
     * @param callbacks The callback handlers to use for the event.
     * @param functionCall The function call that triggered the event.
     * @param parentAssetObject The parent display asset.
     * @param id The ID of the new asset.
     * @param configAsset The config asset to use for the created surface asset.
     * @param nativePixmap The native pixmap to use for surface creation.
     * @return The newly created pixmap surface asset.
     */
    protected @NonNull EglPixmapSurfaceAsset createNewEglPixmapSurfaceAsset(
            @NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull FunctionCall functionCall,
            @NonNull EglDisplayAsset parentAssetObject,
            @NonNull AssetItemID id,
            @NonNull EglConfigAsset configAsset,
            @NonNull Pointer nativePixmap) {
        // The native pixmap pointer is stored as given; it is not checked here.
        final EglPixmapSurfaceAsset result = new EglPixmapSurfaceAsset(functionCall, parentAssetObject, id, configAsset, nativePixmap);
        parentAssetObject.addChildAsset(result);
        callbacks.onAssetCreated(result);
        return result;
    }

    /**
     * Creates and adds the newly created EGL sync asset to the parent and callbacks.
     * @param callbacks The callback handlers to use for the event.
     * @param functionCall The function call that triggered the event.
     * @param parentAssetObject The parent display asset.
     * @param id The ID of the current asset.
     * @param type The sync type of the asset.
     * @return The newly created EGL sync asset.
     */
    protected @NonNull EglSyncAsset createNewEglSyncAsset(
            @NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull FunctionCall functionCall,
            @NonNull EglDisplayAsset parentAssetObject,
            @NonNull AssetItemID id,
            @NonNull AbstractConstantOrAliasSpecExtended type) {
        // The sync type is passed through unchanged and identifies which kind of sync object the
        // asset stands for.
        final EglSyncAsset result = new EglSyncAsset(functionCall, parentAssetObject, id, type);
        parentAssetObject.addChildAsset(result);
        callbacks.onAssetCreated(result);
        return result;
    }

    /**
     * Creates and adds the newly created window surface asset to the parent and callbacks.
     * @param callbacks The callback handlers to use for the event.
     * @param functionCall The function call that triggered the event.
     * @param parentAssetObject The parent display asset.
     * @param id The ID of the new asset.
     * @param configAsset The config asset to use for the created surface asset.
     * @param nativeWindow The native window handle to use for surface creation.
     * @return The newly created window surface asset.
     */
    protected @NonNull EglWindowSurfaceAsset createNewEglWindowSurfaceAsset(
            @NonNull ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull FunctionCall functionCall,
            @NonNull EglDisplayAsset parentAssetObject,
            @NonNull AssetItemID id,
            @NonNull EglConfigAsset configAsset,
            @NonNull Pointer nativeWindow) {
        // The native window pointer is stored as given; only the display is recorded as parent.
        final EglWindowSurfaceAsset result = new EglWindowSurfaceAsset(functionCall, parentAssetObject, id, configAsset, nativeWindow);
        parentAssetObject.addChildAsset(result);
        callbacks.onAssetCreated(result);
        return result;
    }
}
