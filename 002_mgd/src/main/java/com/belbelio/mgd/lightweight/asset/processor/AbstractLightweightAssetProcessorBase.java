/*
 * Turns object handles seen in traced GLES, EGL, CL and Vulkan calls into asset objects, using
 * per-type trait tables reached through ILightweightAssetProcessorCallbacks. Top-level assets are
 * found with callbacks.getAssetObject, keyed by the current FunctionCall's ID. Child assets such
 * as EGL contexts, texture surfaces or VAO attributes are found through the parent's
 * getLastAssetBefore or its own getters. When a get-or-create helper finds nothing, it builds the
 * asset, registers it (insertNewAsset for top-level ones, addChildAsset on the parent for
 * children) and only then calls onAssetCreated. The requireAsset overloads throw
 * MissingAssetException for an absent or unretained asset, with GLES bind-without-gen fallbacks,
 * while the warn and log helpers only emit warnings. State helpers read a state item's value at
 * the call and map asset-valued state back to asset objects.
 */
package com.belbelio.mgd.lightweight.asset.processor;

import com.belbelio.mgd.core.asset.processors.AbortActionException;
import com.belbelio.mgd.core.asset.processors.MissingAssetException;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.kapi.gen.TargetBindingGroupSpec;
import com.belbelio.mgd.kapi.gen.TargetBindingSpec;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.cl.ClContextAsset;
import com.belbelio.mgd.lightweight.asset.cl.ClKernelAsset;
import com.belbelio.mgd.lightweight.asset.cl.ClMemoryAsset;
import com.belbelio.mgd.lightweight.asset.cl.ClProgramAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglImageAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglPbufferSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglPixmapSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglSyncAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglWindowSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlAtomicCounterBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferRenderbufferAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureMultiviewAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferZeroAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlImageUnitAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramPipelineAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlQueryObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlRenderbufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlSamplerAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlShaderAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlShaderStorageBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlSyncObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureImageAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureUnitAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlUniformBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexArrayObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeNonArrayValueAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexBufferBindingAsset;
import com.belbelio.mgd.lightweight.asset.gles.ShaderUniform;
import com.belbelio.mgd.lightweight.asset.vulkan.VkBufferAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorPoolAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkImageAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkRenderPassAsset;
import com.belbelio.mgd.lightweight.model.api.CLApi;
import com.belbelio.mgd.lightweight.model.api.EGLApi;
import com.belbelio.mgd.lightweight.model.api.GLESApi;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.IStateItemValue;
import com.belbelio.mgd.lightweight.state.IStateItemValueWithAssetValue;

import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Holds only nested interfaces and helpers for subclasses. Each generic static method declares its
 * own API_MODEL parameter, which hides the class's type parameter inside that method.
 */
public abstract class AbstractLightweightAssetProcessorBase<API_MODEL> {

    /**
     * Callback for forEachAssetItem. The lambda runs once per asset, and an AbortActionException
     * it throws leaves the loop at once, so the remaining items are never visited.
     */
    @FunctionalInterface
    public
    static
    interface IForEachAssetItemFunction<T extends IAssetItem<?,?>> {
        /**
         * Takes parameters as appropriate and calls method for you via the lambda
         * @param asset
         * @throws AbortActionException Any error that should cause the entire batch of actions to stop.
         */
        void call(@NonNull T asset) throws AbortActionException;
    }

    /**
     * Same contract as IForEachAssetItemFunction, but for use with forEachAssetItemID, where only
     * the AssetItemID is handed to the lambda.
     */
    @FunctionalInterface
    public
    static
    interface IForEachAssetItemIDFunction {
        /**
         * Takes parameters as appropriate and calls method for you via the lambda
         * @param assetId
         * @throws AbortActionException Any error that should cause the entire batch of actions to stop.
         */
        void call(@NonNull AssetItemID assetId) throws AbortActionException;
    }

    /**
     * Resolves the image child of a texture surface at the current call and creates one only for
     * an unpinned lookup. When specificInstance is non-null, nothing is created and the result
     * comes only from the surface's lookup.
     */
    public
    static
    @NonNull
    GlTextureImageAsset getGlTextureImageAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall functionCall,
            @Nullable final Long specificInstance,
            @NonNull final GlTextureSurfaceAsset textureSurfaceAsset,
            @NonNull final AssetItemID assetId) {

        // Searches the surface's children of the image trait type for assetId, as of this call's
        // ID, and pins the search to one instance when specificInstance is given.
        GlTextureImageAsset textureImageAsset =
                textureSurfaceAsset.getLastAssetBefore(KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_IMAGE_TRAITS,
                        assetId,
                        functionCall.getID(),
                        specificInstance);
        // A pinned lookup that misses must not invent a new asset. Only an unpinned miss, meaning
        // "the current one" was asked for, builds a fresh image.
        if (textureImageAsset == null && specificInstance == null) {
            textureImageAsset = new GlTextureImageAsset(functionCall, textureSurfaceAsset, assetId);
            // The image is attached to its surface rather than inserted into the top-level table.
            // onAssetCreated runs only after the attach, so listeners see the image already linked
            // to its parent.
            textureSurfaceAsset.addChildAsset(textureImageAsset);
            callbacks.onAssetCreated(textureImageAsset);
        }

        assert textureImageAsset != null;
        return textureImageAsset;
    }

    /**
     * Get-or-create for a top-level asset that never pins an instance. The lookup always passes
     * true, and a miss always yields a new asset, so the return is never null.
     */
    public
    static
    @NonNull
    GlVertexAttributeNonArrayValueAsset getOrCreateNewGlVertexAttributeNonArrayValueAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @NonNull final AssetItemID assetId)  {
        @Nullable
        GlVertexAttributeNonArrayValueAsset vertexAttribute = callbacks.getAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ATTRIBUTE_NON_ARRAY_VALUE_TRAITS, glFunc.getID(), assetId, true);
        if (vertexAttribute == null) {
            vertexAttribute = new GlVertexAttributeNonArrayValueAsset(glFunc, assetId);
            // Insertion comes before onAssetCreated, so the asset is already in the table when the
            // notification fires.
            callbacks.insertNewAsset(vertexAttribute);
            callbacks.onAssetCreated(vertexAttribute);
        }
        return vertexAttribute;
    }

    /**
     * Creates without any lookup, so each call inserts a separate asset even if one with the same
     * assetId already exists. The buffer requireAsset fallback uses this helper.
     */
    protected static
    @NonNull
    GlBufferAsset createNewGlBufferAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @NonNull final AssetItemID assetId) {
        final GlBufferAsset glBufferAsset = new GlBufferAsset(glFunc, assetId);
        callbacks.insertNewAsset(glBufferAsset);
        callbacks.onAssetCreated(glBufferAsset);
        return glBufferAsset;
    }

    /**
     * Unconditional creation, like createNewGlBufferAsset. The program-pipeline requireAsset
     * fallback uses it after glBindProgramPipeline on an id that has no asset.
     */
    protected static
    @NonNull
    GlProgramPipelineAsset createNewGlProgramPipelineAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @NonNull final AssetItemID assetId) {
        final GlProgramPipelineAsset glProgramPipelineAsset = new GlProgramPipelineAsset(glFunc, assetId);
        callbacks.insertNewAsset(glProgramPipelineAsset);
        callbacks.onAssetCreated(glProgramPipelineAsset);
        return glProgramPipelineAsset;
    }

    /**
     * Creates a framebuffer asset, but never builds a second default object. Any id equal to
     * defaultObjectId is routed through the lookup path instead.
     */
    protected static
    @NonNull
    GlFramebufferAsset createNewGlFramebufferAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @NonNull final AssetItemID assetId, @NonNull final AssetItemID defaultObjectId) {
        // For the default id, getGlFramebufferAsset is called with a null instance, so it either
        // finds the existing default or creates and registers one. Its result is therefore
        // non-null, which neverNull relies on. For example, with assetId ZERO and default ZERO and
        // an empty table, one default framebuffer is created, and a later call finds it.
        if (assetId.equals(defaultObjectId)) {
            return NullUtils.neverNull(getGlFramebufferAsset(callbacks, glFunc, null, assetId, defaultObjectId));
        } else {
            final GlFramebufferAsset glFramebufferAsset = new GlFramebufferAsset(glFunc, assetId);
            callbacks.insertNewAsset(glFramebufferAsset);
            callbacks.onAssetCreated(glFramebufferAsset);
            return glFramebufferAsset;
        }
    }

    /**
     * Renderbuffers have no default-object branch here, so every call creates and registers a new
     * asset for assetId.
     */
    protected static
    @NonNull
    GlRenderbufferAsset createNewGlRenderbufferAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @NonNull final AssetItemID assetId) {

        final GlRenderbufferAsset glRenderbufferAsset = new GlRenderbufferAsset(glFunc, assetId);
        callbacks.insertNewAsset(glRenderbufferAsset);
        callbacks.onAssetCreated(glRenderbufferAsset);
        return glRenderbufferAsset;
    }

    /**
     * Follows the same default-object routing as createNewGlFramebufferAsset. The only caller
     * shown is the transform feedback requireAsset fallback, which passes ZERO as the default id.
     */
    private static
    @NonNull
    GlTransformFeedbackAsset createNewGlTransformFeedbackAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @NonNull final AssetItemID assetId, @NonNull final AssetItemID defaultObjectId) {
        if (assetId.equals(defaultObjectId)) {
            return NullUtils.neverNull(getGlTransformFeedbackAsset(callbacks, glFunc, null, assetId, defaultObjectId));
        } else {
            final GlTransformFeedbackAsset glTransformFeedbackAsset = new GlTransformFeedbackAsset(glFunc, assetId);
            callbacks.insertNewAsset(glTransformFeedbackAsset);
            callbacks.onAssetCreated(glTransformFeedbackAsset);
            return glTransformFeedbackAsset;
        }
    }

    /**
     * Follows the same default-object routing as the framebuffer creator: the default id reuses or
     * lazily builds the single default texture, and any other id gets a new asset.
     */
    protected static
    @NonNull
    GlTextureAsset createNewGlTextureAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @NonNull final AssetItemID assetId, @NonNull final AssetItemID defaultObjectId) {

        if (assetId.equals(defaultObjectId)) {
            return NullUtils.neverNull(getGlTextureAsset(callbacks, glFunc, null, assetId, defaultObjectId));
        } else {
            final GlTextureAsset glTextureAsset = new GlTextureAsset(glFunc, assetId);
            callbacks.insertNewAsset(glTextureAsset);
            callbacks.onAssetCreated(glTextureAsset);
            return glTextureAsset;
        }
    }

    /**
     * Visits items in list order and does nothing for an empty list. The first
     * AbortActionException from the lambda propagates out unchanged, so later items are skipped.
     */
    protected static
    <T extends IAssetItem<?,?>> void forEachAssetItem(@NonNull final List<@NonNull T> itemList,
                                                   @NonNull final IForEachAssetItemFunction<T> forEachFunc)
                                                           throws AbortActionException {
        for (final T item: itemList) {
            forEachFunc.call(item);
        }
    }

    /**
     * ID-only twin of forEachAssetItem, with the same order and abort behaviour.
     */
    protected static
    void forEachAssetItemID(@NonNull final List<@NonNull AssetItemID> itemList,
                                                      @NonNull final IForEachAssetItemIDFunction forEachFunc)
            throws AbortActionException {
        for (final AssetItemID itemID: itemList) {
            forEachFunc.call(itemID);
        }
    }

    /**
     * CL lookups take no specific instance and always pass true. A miss returns null, and nothing
     * is created.
     */
    protected static
    @Nullable
    ClContextAsset getClContextAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<CLApi> callbacks,
            @NonNull final FunctionCall clFunc,
            @NonNull final AssetItemID assetId) {

        return callbacks.getAssetObject(KapiSpec.CL_2.assetTables.CONTEXT_TRAITS, clFunc.getID(), assetId, true);
    }

    protected static
    @Nullable
    ClKernelAsset getClKernelAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<CLApi> callbacks,
            @NonNull final FunctionCall clFunc,
            @NonNull final AssetItemID assetId) {

        return callbacks.getAssetObject(KapiSpec.CL_2.assetTables.KERNEL_TRAITS, clFunc.getID(), assetId, true);
    }

    /**
     * The traits table is keyed on the memory base type, so the caller receives a wildcard-typed
     * asset and must narrow it to the buffer or image subtype itself.
     */
    protected static
    @Nullable
    ClMemoryAsset<?, ?> getClMemoryAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<CLApi> callbacks,
            @NonNull final FunctionCall clFunc,
            @NonNull final AssetItemID assetId) {

        return callbacks.getAssetObject(KapiSpec.CL_2.assetTables.MEMORY_TRAITS, clFunc.getID(), assetId, true);
    }

    protected static
    @Nullable
    ClProgramAsset getClProgramAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<CLApi> callbacks,
            @NonNull final FunctionCall clFunc,
            @NonNull final AssetItemID assetId) {

        return callbacks.getAssetObject(KapiSpec.CL_2.assetTables.PROGRAM_TRAITS, clFunc.getID(), assetId, true);
    }

    /**
     * EGL contexts live under their display. A null display returns null without any lookup, so a
     * missing parent and a missing context look the same to the caller.
     */
    protected static
    @Nullable
    EglContextAsset getEglContextAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull final FunctionCall eglFunc,
            @Nullable Long specificInstance,
            @Nullable final EglDisplayAsset displayAsset,
            @NonNull final AssetItemID contextAssetId) {

        if (displayAsset == null) {
            return null;
        } else {
            // The context is searched among the display's children with the context traits, as of
            // this call, optionally pinned to specificInstance.
            return displayAsset.getLastAssetBefore(KapiSpec.EGL_2.assetTables.EGLCONTEXT_TRAITS, contextAssetId, eglFunc.getID(), specificInstance);
        }
    }

    /**
     * This is not a pure lookup. It delegates to getOrCreateNewEglDisplayAsset with Pointer.NULL
     * as the native display, so an unpinned call with a nonzero id and no live display at this
     * call creates and registers a new display.
     */
    protected static
    @Nullable
    EglDisplayAsset getEglDisplayAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull final FunctionCall eglFunc,
            @Nullable final Long  specificInstance,
            @NonNull final AssetItemID displayAssetId) {

        return getOrCreateNewEglDisplayAsset(callbacks, eglFunc, specificInstance, displayAssetId, Pointer.NULL);
    }

    /**
     * Images are display children, and the null-display short-cut works as in getEglContextAsset.
     */
    protected static
    @Nullable
    EglImageAsset getEglImageAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull final FunctionCall eglFunc,
            @Nullable final Long specificInstance,
            @Nullable final EglDisplayAsset displayAsset,
            @NonNull final AssetItemID imageAssetId) {

        if (displayAsset == null) {
            return null;
        } else {
            return displayAsset.getLastAssetBefore(KapiSpec.EGL_2.assetTables.EGLIMAGE_TRAITS, imageAssetId, eglFunc.getID(), specificInstance);
        }
    }

    /**
     * Narrows the generic surface lookup to pbuffers. A surface of another kind returns null,
     * exactly like a missing one, so callers cannot tell the two apart.
     */
    protected static @Nullable EglPbufferSurfaceAsset getEglPbufferSurfaceAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull final FunctionCall eglFunc, @Nullable final Long specificInstance,
            @Nullable final EglDisplayAsset displayAsset,
            @NonNull final AssetItemID surfaceAssetId) {

            @Nullable EglSurfaceAsset<?,?> surfaceAsset = getEglSurfaceAsset(callbacks, eglFunc, specificInstance, displayAsset, surfaceAssetId);
            if(surfaceAsset instanceof EglPbufferSurfaceAsset) {
                return (EglPbufferSurfaceAsset) surfaceAsset;
            } else {
                return null;
            }
    }

    /**
     * Pixmap counterpart of getEglPbufferSurfaceAsset: the instanceof test filters out other
     * surface kinds and returns null for them.
     */
    protected static @Nullable EglPixmapSurfaceAsset getEglPixmapSurfaceAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull final FunctionCall eglFunc, @Nullable final Long specificInstance,
            @Nullable final EglDisplayAsset displayAsset,
            @NonNull final AssetItemID surfaceAssetId) {

        @Nullable EglSurfaceAsset<?,?> surfaceAsset = getEglSurfaceAsset(callbacks, eglFunc, specificInstance, displayAsset, surfaceAssetId);
        if(surfaceAsset instanceof EglPixmapSurfaceAsset) {
            return (EglPixmapSurfaceAsset) surfaceAsset;
        } else {
            return null;
        }
    }

    /**
     * The shared surface lookup behind the pbuffer, pixmap and window getters. All three kinds are
     * stored under one surface trait table on the display.
     */
    protected static @Nullable EglSurfaceAsset<?, ?> getEglSurfaceAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull final FunctionCall eglFunc, @Nullable final Long specificInstance,
            @Nullable final EglDisplayAsset displayAsset,
            @NonNull final AssetItemID surfaceAssetId) {

        if (displayAsset == null) {
            return null;
        } else {
            return displayAsset.getLastAssetBefore(KapiSpec.EGL_2.assetTables.EGLSURFACE_TRAITS, surfaceAssetId, eglFunc.getID(), specificInstance);
        }
    }

    /**
     * Sync objects are display children, and a null display short-circuits to null.
     */
    protected static @Nullable EglSyncAsset getEglSyncAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull final FunctionCall eglFunc,
            @Nullable final Long specificInstance,
            @Nullable final EglDisplayAsset displayAsset,
            @NonNull final AssetItemID syncAssetId) {

        if (displayAsset == null) {
            return null;
        } else {
            return displayAsset.getLastAssetBefore(KapiSpec.EGL_2.assetTables.EGLSYNC_TRAITS, syncAssetId, eglFunc.getID(), specificInstance);
        }
    }

    /**
     * Window counterpart of the pbuffer and pixmap narrowing getters.
     */
    protected static @Nullable EglWindowSurfaceAsset getEglWindowSurfaceAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull final FunctionCall eglFunc, @Nullable final Long specificInstance,
            @Nullable final EglDisplayAsset displayAsset,
            @NonNull final AssetItemID surfaceAssetId) {

        @Nullable EglSurfaceAsset<?,?> surfaceAsset = getEglSurfaceAsset(callbacks, eglFunc, specificInstance, displayAsset, surfaceAssetId);
        if(surfaceAsset instanceof EglWindowSurfaceAsset) {
            return (EglWindowSurfaceAsset) surfaceAsset;
        } else {
            return null;
        }
    }

    /**
     * Plain top-level lookup that passes specificInstance through to pin the result. It never
     * creates, so callers that need an asset go through requireAsset afterwards.
     */
    protected static
    @Nullable
    GlBufferAsset getGlBufferAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @Nullable final Long specificInstance,
            @NonNull final AssetItemID assetId) {

        return callbacks.getAssetObject(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, glFunc.getID(), assetId, specificInstance);
    }

    /**
     * Looks up a framebuffer and lazily creates the default object. For the default id the pin is
     * dropped from the lookup, so the current default is returned even when a specific instance
     * was asked for.
     */
    protected static
    @Nullable
    GlFramebufferAsset getGlFramebufferAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @Nullable final Long specificInstance,
            @NonNull final AssetItemID assetId,
            @NonNull final AssetItemID defaultObjectId) {
        // The pin applies only to non-default ids. For example, assetId 5 with pin 3 looks up
        // instance 3 of framebuffer 5, while assetId equal to defaultObjectId with pin 3 looks up
        // the default without a pin.
        GlFramebufferAsset glFramebufferAsset = callbacks.getAssetObject(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS, glFunc.getID(), assetId,
                !assetId.equals(defaultObjectId) ? specificInstance : null);

        //We create a state object for the default object in some case.
        if (glFramebufferAsset == null && specificInstance == null && assetId.equals(defaultObjectId)) {
            // This runs only when the default is absent and the call is unpinned. A pinned miss on
            // the default id therefore returns null instead of creating an asset.
            glFramebufferAsset = new GlFramebufferAsset(glFunc, assetId);
            callbacks.insertNewAsset(glFramebufferAsset);
            callbacks.onAssetCreated(glFramebufferAsset);
        }

        return glFramebufferAsset;
    }

    /**
     * Attachments are found through the parent framebuffer's own accessor. callbacks is not
     * consulted, and a miss returns null.
     */
    protected static
    @Nullable
    GlFramebufferRenderbufferAttachmentAsset getGlFramebufferRenderbufferAttachmentAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @Nullable final Long specificInstance,
            @NonNull GlFramebufferAsset parentAsset,
            @NonNull final AssetItemID assetId) {

        return parentAsset.getGlFramebufferRenderbufferAttachmentAssetAt(glFunc.getID(), assetId, specificInstance);
    }

    /**
     * Texture attachments come from the parent framebuffer's texture attachment accessor, at this
     * call and optionally pinned.
     */
    protected static
    @Nullable
    GlFramebufferTextureAttachmentAsset getGlFramebufferTextureAttachmentAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @Nullable final Long specificInstance,
            @NonNull GlFramebufferAsset parentAsset,
            @NonNull final AssetItemID assetId) {

        return parentAsset.getGlFramebufferTextureAttachmentAssetAt(glFunc.getID(), assetId, specificInstance);
    }

    /**
     * Multiview texture attachments come from their own accessor on the parent framebuffer.
     */
    protected static
    @Nullable
    GlFramebufferTextureMultiviewAttachmentAsset getGlFramebufferTextureMultiviewAttachmentAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @Nullable final Long specificInstance,
            @NonNull GlFramebufferAsset parentAsset,
            @NonNull final AssetItemID assetId) {

        return parentAsset.getGlFramebufferTextureMultiviewAttachmentAssetAt(glFunc.getID(), assetId, specificInstance);
    }

    /**
     * Zero attachments come from the parent framebuffer's zero-attachment accessor, with the same
     * pinning rules.
     */
    protected static
    @Nullable
    GlFramebufferZeroAttachmentAsset getGlFramebufferZeroAttachmentAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @Nullable final Long specificInstance,
            @NonNull GlFramebufferAsset parentAsset,
            @NonNull final AssetItemID assetId) {

        return parentAsset.getGlFramebufferZeroAttachmentAssetAt(glFunc.getID(), assetId, specificInstance);
    }

    /**
     * Plain pinned lookup of a program and never creates one. The same shape repeats for
     * pipelines, queries, renderbuffers, samplers, shaders and sync objects below.
     */
    protected static
    @Nullable
    GlProgramAsset getGlProgramAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @Nullable final Long specificInstance,
            @NonNull final AssetItemID assetId) {

        return callbacks.getAssetObject(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS, glFunc.getID(), assetId, specificInstance);
    }

    protected static
    @Nullable
    GlProgramPipelineAsset getGlProgramPipelineAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @Nullable final Long specificInstance,
            @NonNull final AssetItemID assetId) {

        return callbacks.getAssetObject(KapiSpec.GLES_2.assetTables.PROGRAM_PIPELINE_TRAITS, glFunc.getID(), assetId, specificInstance);
    }

    protected static
    @Nullable
    GlQueryObjectAsset getGlQueryObjectAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @Nullable final Long specificInstance,
            @NonNull final AssetItemID assetId) {

        return callbacks.getAssetObject(KapiSpec.GLES_2.assetTables.QUERY_TRAITS, glFunc.getID(), assetId, specificInstance);
    }

    protected static
    @Nullable
    GlRenderbufferAsset getGlRenderbufferAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @Nullable final Long specificInstance,
            @NonNull final AssetItemID assetId) {

        // Renderbuffer lookup has no default-object handling, unlike the framebuffer and texture
        // getters.
        return callbacks.getAssetObject(KapiSpec.GLES_2.assetTables.RENDERBUFFER_TRAITS, glFunc.getID(),
                assetId, specificInstance);
    }

    protected static
    @Nullable
    GlSamplerAsset getGlSamplerAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @Nullable final Long specificInstance,
            @NonNull final AssetItemID assetId) {

        return callbacks.getAssetObject(KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS, glFunc.getID(), assetId, specificInstance);
    }

    protected static
    @Nullable
    GlShaderAsset getGlShaderAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @Nullable final Long specificInstance,
            @NonNull final AssetItemID assetId) {

        return callbacks.getAssetObject(KapiSpec.GLES_2.assetTables.SHADER_TRAITS, glFunc.getID(), assetId, specificInstance);
    }

    protected static
    @Nullable
    GlSyncObjectAsset getGlSyncObjectAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @Nullable final Long specificInstance,
            @NonNull final AssetItemID assetId) {

        return callbacks.getAssetObject(KapiSpec.GLES_2.assetTables.SYNC_OBJECT_TRAITS, glFunc.getID(), assetId, specificInstance);
    }

    /**
     * Same default-object scheme as getGlFramebufferAsset. The default id ignores the pin during
     * lookup, and an unpinned miss on it creates and registers the default texture.
     */
    protected static
    @Nullable
    GlTextureAsset getGlTextureAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @Nullable final Long  specificInstance,
            @NonNull final AssetItemID assetId,
            @NonNull final AssetItemID defaultObjectId) {

        GlTextureAsset glTextureAsset = callbacks.getAssetObject(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, glFunc.getID(),
                assetId, !assetId.equals(defaultObjectId) ? specificInstance : null);

        //We create a state object for the default object in some case.
        if (glTextureAsset == null && specificInstance == null && assetId.equals(defaultObjectId)) {
            glTextureAsset = new GlTextureAsset(glFunc, assetId);
            callbacks.insertNewAsset(glTextureAsset);
            callbacks.onAssetCreated(glTextureAsset);
        }

        return glTextureAsset;
    }

    /**
     * Same default-object scheme for transform feedback objects: the pin is dropped for the
     * default id, and the default is created lazily when unpinned.
     */
    protected static
    @Nullable
    GlTransformFeedbackAsset getGlTransformFeedbackAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @Nullable final Long  specificInstance,
            @NonNull final AssetItemID assetId,
            @NonNull final AssetItemID defaultObjectId) {

        GlTransformFeedbackAsset glTransormFeedbackAsset = callbacks.getAssetObject(KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS, glFunc.getID(),
                assetId, !assetId.equals(defaultObjectId) ? specificInstance : null);

        //We create a state object for the default object in some case.
        if (glTransormFeedbackAsset == null && specificInstance == null && assetId.equals(defaultObjectId)) {
            glTransormFeedbackAsset = new GlTransformFeedbackAsset(glFunc, assetId);
            callbacks.insertNewAsset(glTransormFeedbackAsset);
            callbacks.onAssetCreated(glTransormFeedbackAsset);
        }

        return glTransormFeedbackAsset;
    }

    /**
     * Parent-child counterpart of getGlTextureImageAsset, one level up. It resolves the texture's
     * surface child and creates it only on an unpinned miss.
     */
    protected
    static
    @NonNull
    GlTextureSurfaceAsset getGlTextureSurfaceAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall functionCall,
            @Nullable final Long specificInstance,
            @NonNull final GlTextureAsset textureAsset,
            @NonNull final AssetItemID assetId) {

        GlTextureSurfaceAsset textureSurfaceAsset = textureAsset.getLastAssetBefore(KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_TRAITS,
                assetId, functionCall.getID(), specificInstance);
        if (textureSurfaceAsset == null && specificInstance == null) {
            textureSurfaceAsset = new GlTextureSurfaceAsset(functionCall, textureAsset, assetId);
            // The surface is attached to the texture before onAssetCreated, so
            // getGlTextureImageAsset can later hang image children off it.
            textureAsset.addChildAsset(textureSurfaceAsset);
            callbacks.onAssetCreated(textureSurfaceAsset);
        }

        assert textureSurfaceAsset != null;
        return textureSurfaceAsset;
    }

    /**
     * Same default-object scheme as the framebuffer getter. The new default VAO is built with
     * defaultObjectId, which equals assetId on that branch.
     */
    protected static
    @Nullable
    GlVertexArrayObjectAsset getGlVertexArrayObjectAsset(@NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall functionCall,
            @Nullable final Long specificInstanceId,
            @NonNull final AssetItemID assetId,
            @NonNull final AssetItemID defaultObjectId) {
        GlVertexArrayObjectAsset vao = callbacks.getAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, functionCall.getID(), assetId,
                (!assetId.equals(defaultObjectId))? specificInstanceId : null);

        //if the default object is not found in the asset table we generate a new one
        if (vao == null && specificInstanceId == null && assetId.equals(defaultObjectId)) {
            vao = new GlVertexArrayObjectAsset(functionCall, defaultObjectId);
            callbacks.insertNewAsset(vao);
            callbacks.onAssetCreated(vao);
        }

        return vao;
    }

    /**
     * Vulkan lookups pass true and no instance, and they never create an asset.
     */
    protected static
    @Nullable
    VkImageAsset getVkImageAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            @NonNull final FunctionCall vkFunc,
            @NonNull final AssetItemID imageAssetId) {
        return callbacks.getAssetObject(KapiSpec.VULKAN_2.assetTables.IMAGE_TRAITS, vkFunc.getID(), imageAssetId, true);
    }

    /**
     * Get-or-create for a config under an existing display. The id argument is used both as the
     * search key among the display's children and as the new config's id. A miss always creates,
     * so the result is never null.
     */
    protected static
    @NonNull
    EglConfigAsset getOrCreateNewEglConfigAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull final FunctionCall eglFunc,
            @NonNull final EglDisplayAsset parentAsset,
            @NonNull final AssetItemID displayAssetId) {

        EglConfigAsset eglConfigAsset = parentAsset.getLastAssetBefore(KapiSpec.EGL_2.assetTables.EGLCONFIG_TRAITS, displayAssetId, eglFunc.getID(), true);
            if (eglConfigAsset == null) {
                eglConfigAsset = new EglConfigAsset(eglFunc, parentAsset, displayAssetId);
                parentAsset.addChildAsset(eglConfigAsset);
                callbacks.onAssetCreated(eglConfigAsset);
            }

        return eglConfigAsset;
    }

    /**
     * Finds or creates the display for an EGL handle. A new asset is built whenever the handle is
     * nonzero, the call is unpinned, and no display exists or the existing one is not live at this
     * call's ID.
     */
    protected static
    @Nullable
    EglDisplayAsset getOrCreateNewEglDisplayAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<EGLApi> callbacks,
            @NonNull final FunctionCall eglFunc,
            @Nullable final Long specificInstance,
            @NonNull final AssetItemID displayAssetId,
            @NonNull final Pointer nativeDisplay) {

        @Nullable EglDisplayAsset eglDisplayAsset = callbacks.getAssetObject(KapiSpec.EGL_2.assetTables.EGLDISPLAY_TRAITS, eglFunc.getID(),
                displayAssetId, specificInstance);

        //A NULL display id does not create a display.
        if (displayAssetId.asLong() != 0 && specificInstance == null &&  (eglDisplayAsset == null || !eglDisplayAsset.getLifecycleManager().isAssetLive(eglFunc.getID()))) {
            eglDisplayAsset = new EglDisplayAsset(eglFunc, displayAssetId, nativeDisplay);
            callbacks.insertNewAsset(eglDisplayAsset);
            callbacks.onAssetCreated(eglDisplayAsset);
        }

        return eglDisplayAsset;
    }

    /**
     * Get-or-create for a binding point identified by its index id. It never returns null and
     * never pins an instance.
     */
    protected
    static
    @NonNull
    GlAtomicCounterBufferBindingPointAsset getOrCreateNewGlAtomicCounterBufferBindingPointAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @NonNull final AssetItemID assetId) {
        @Nullable
        GlAtomicCounterBufferBindingPointAsset glAtomicCounterBufferBindingPoint =
                callbacks.getAssetObject(KapiSpec.GLES_2.assetTables.ATOMIC_COUNTER_BUFFER_BINDINGPOINT_TRAITS,
                        glFunc.getID(),
                        assetId,
                        true);
        if (glAtomicCounterBufferBindingPoint == null) {
            glAtomicCounterBufferBindingPoint = new GlAtomicCounterBufferBindingPointAsset(glFunc, assetId);
            callbacks.insertNewAsset(glAtomicCounterBufferBindingPoint);
            callbacks.onAssetCreated(glAtomicCounterBufferBindingPoint);
        }
        return glAtomicCounterBufferBindingPoint;
    }

    /**
     * Same get-or-create pattern as the binding points, applied to image units.
     */
    protected
    static
    @NonNull
    GlImageUnitAsset getOrCreateNewGlImageUnitAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @NonNull final AssetItemID assetId) {
        @Nullable
        GlImageUnitAsset glImageUnit =
                callbacks.getAssetObject(KapiSpec.GLES_2.assetTables.IMAGE_UNIT_TRAITS,
                        glFunc.getID(),
                        assetId,
                        true);
        if (glImageUnit == null) {
            glImageUnit = new GlImageUnitAsset(glFunc, assetId);
            callbacks.insertNewAsset(glImageUnit);
            callbacks.onAssetCreated(glImageUnit);
        }
        return glImageUnit;

    }

    /**
     * Same get-or-create pattern for shader storage buffer binding points.
     */
    protected
    static
    @NonNull
    GlShaderStorageBufferBindingPointAsset getOrCreateNewGlShaderStorageBufferBindingPointAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @NonNull final AssetItemID assetId) {
        @Nullable
        GlShaderStorageBufferBindingPointAsset glShaderStorageBufferBindingPoint =
                callbacks.getAssetObject(KapiSpec.GLES_2.assetTables.SHADER_STORAGE_BUFFER_BINDINGPOINT_TRAITS,
                        glFunc.getID(),
                        assetId,
                        true);
        if (glShaderStorageBufferBindingPoint == null) {
            glShaderStorageBufferBindingPoint = new GlShaderStorageBufferBindingPointAsset(glFunc, assetId);
            callbacks.insertNewAsset(glShaderStorageBufferBindingPoint);
            callbacks.onAssetCreated(glShaderStorageBufferBindingPoint);
        }
        return glShaderStorageBufferBindingPoint;
    }

    /**
     * Same get-or-create pattern for texture units. A unit is created the first time any call
     * refers to its id.
     */
    protected
    static
    @NonNull
    GlTextureUnitAsset getOrCreateNewGlTextureUnitAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @NonNull final AssetItemID assetId) {
        @Nullable
        GlTextureUnitAsset glTextureUnit =
                callbacks.getAssetObject(KapiSpec.GLES_2.assetTables.TEXTURE_UNIT_TRAITS,
                        glFunc.getID(),
                        assetId,
                        true);
        if (glTextureUnit == null) {
            glTextureUnit = new GlTextureUnitAsset(glFunc, assetId);
            callbacks.insertNewAsset(glTextureUnit);
            callbacks.onAssetCreated(glTextureUnit);
        }
        return glTextureUnit;
    }

    /**
     * Same get-or-create pattern for transform feedback buffer binding points.
     */
    protected
    static @NonNull
    GlTransformFeedbackBufferBindingPointAsset getOrCreateNewGlTransformFeedbackBufferBindingPointAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @NonNull final AssetItemID assetId) {
        @Nullable
        GlTransformFeedbackBufferBindingPointAsset glTransformFeedbackBufferBindingPoint =
                callbacks.getAssetObject(KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_BUFFER_BINDINGPOINT_TRAITS,
                        glFunc.getID(),
                        assetId,
                        true);
        if (glTransformFeedbackBufferBindingPoint == null) {
            glTransformFeedbackBufferBindingPoint = new GlTransformFeedbackBufferBindingPointAsset(glFunc, assetId);
            callbacks.insertNewAsset(glTransformFeedbackBufferBindingPoint);
            callbacks.onAssetCreated(glTransformFeedbackBufferBindingPoint);
        }
        return glTransformFeedbackBufferBindingPoint;
    }

    /**
     * Same get-or-create pattern for uniform buffer binding points.
     */
    protected
    static
    @NonNull
    GlUniformBindingPointAsset getOrCreateNewGlUniformBindingPointAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @NonNull final AssetItemID assetId) {
        @Nullable
        GlUniformBindingPointAsset glUniformBindingPoint =
                callbacks.getAssetObject(KapiSpec.GLES_2.assetTables.UNIFORM_BINDING_POINT_TRAITS,
                        glFunc.getID(),
                        assetId,
                        true);
        if (glUniformBindingPoint == null) {
            glUniformBindingPoint = new GlUniformBindingPointAsset(glFunc, assetId);
            callbacks.insertNewAsset(glUniformBindingPoint);
            callbacks.onAssetCreated(glUniformBindingPoint);
        }
        return glUniformBindingPoint;
    }

    /**
     * Finds or creates a vertex attribute under a VAO. A miss always builds one, attaches it to
     * the VAO and then notifies, so the returned value is in practice never null. nonArrayValue is
     * used only when a new attribute is constructed.
     */
    protected
    static
    @Nullable
    GlVertexAttributeAsset getOrCreateNewGlVertexAttributeAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @NonNull final GlVertexArrayObjectAsset glVao,
            @NonNull final AssetItemID vertexAttribAssetId,
            @NonNull final GlVertexAttributeNonArrayValueAsset nonArrayValue) {

        GlVertexAttributeAsset glVertexAttributeAsset = glVao.getGlVertexAttributeAssetAt(glFunc.getID(), vertexAttribAssetId, true);
        if (glVertexAttributeAsset == null) {
            glVertexAttributeAsset = new GlVertexAttributeAsset(glFunc, glVao, vertexAttribAssetId, nonArrayValue);
            glVao.addChildAsset(glVertexAttributeAsset);
            callbacks.onAssetCreated(glVertexAttributeAsset);
        }
        return glVertexAttributeAsset;
    }

    /**
     * VAO child get-or-create for a vertex buffer binding index. The lookup goes through the VAO's
     * own accessor, and attach happens before the notification.
     */
    protected
    static
    @NonNull
    GlVertexBufferBindingAsset getOrCreateNewGlVertexBufferBindingAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @NonNull final GlVertexArrayObjectAsset glVao,
            @NonNull final AssetItemID bindingIndexAssetId) {
        GlVertexBufferBindingAsset glVertexBufferBindingAsset =
                glVao.getGlVertexBufferBindingAssetAt(glFunc.getID(), bindingIndexAssetId, true);
        if (glVertexBufferBindingAsset == null) {
            glVertexBufferBindingAsset = new GlVertexBufferBindingAsset(glFunc, glVao, bindingIndexAssetId);
            glVao.addChildAsset(glVertexBufferBindingAsset);
            callbacks.onAssetCreated(glVertexBufferBindingAsset);
        }
        return glVertexBufferBindingAsset;
    }

    /**
     * Reads a uniform from the program asset at this call's ID. The lookup passes true in place of
     * specificInstance.
     */
    protected
    static
    @Nullable
    ShaderUniform getShaderUniform(
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall glFunc,
            @Nullable final Long specificInstance,
            @NonNull final GlProgramAsset parentAsset,
            @NonNull final AssetItemID assetId) {
        final ShaderUniform uniform = parentAsset.getShaderUniformAt(glFunc.getID(), assetId, true);
        return uniform;
    }


    /**
     * Resolves the asset that a state item currently refers to. It fetches the item for the spec,
     * waits for its value at this call, checks that the value's asset class fits the traits, and
     * then looks the asset up by the id the value carries.
     */
    protected
    static
    <API_MODEL, T extends IAssetItem<API_MODEL,?>> @Nullable T getStateItemAssetValue(
            final KapiSpec.@NonNull AssetTraits<?,T,?> tempTraits, @NonNull final ILightweightAssetProcessorCallbacks<API_MODEL> callbacks,
            @NonNull final FunctionCall functionCall,
            @NonNull final StateSpec gleamSpecForStateToSet){

        try {
            @SuppressWarnings("deprecation") final IStateItem<?> itemForPropertyFromChangeSet = callbacks.getStateItem(functionCall, gleamSpecForStateToSet);
            // This check applies only with assertions enabled. Without them, a null item fails on
            // the next line with an exception that the catch below wraps.
            assert itemForPropertyFromChangeSet != null : "Missing state item for " + gleamSpecForStateToSet.getId();

            @SuppressWarnings("deprecation") final IStateItemValue<?> valueForPropertyFromChangeSet = itemForPropertyFromChangeSet.waitForValue(functionCall.getID());

            // Only values that carry an asset id can be mapped. Any other value kind falls to the
            // assert in the else branch.
            if (valueForPropertyFromChangeSet instanceof IStateItemValueWithAssetValue) {
                @NonNull @SuppressWarnings("unchecked") final IStateItemValueWithAssetValue<T,?> derivedValue =
                        (IStateItemValueWithAssetValue<T, ?>) valueForPropertyFromChangeSet;

                // The traits class must be the same as, or a supertype of, the value's asset
                // class. For example, traits for class A accept a value whose asset class is a
                // subclass B of A, while traits for B reject a value of class A. A rejection
                // throws ClassCastException, which the catch turns into a RuntimeException.
                if (! tempTraits.LIGHTWEIGHT_ASSET_CLASS.isAssignableFrom(derivedValue.getAssetClass())) {
                    throw new ClassCastException("Invalid asset class for state item " + valueForPropertyFromChangeSet.getParent().getStateSpec().getId());
                }

                // This lookup passes false, whereas the plain getters in this class pass true.
                return callbacks.getAssetObject(tempTraits, functionCall.getID(), NullUtils.neverNull(derivedValue.getValueAsAssetItemID()), false);
            } else {
                //If this error occurs, apparently no class exists in the Kapi spec for this StateSpec in the model yet.
                assert false : "Invalid state item " + gleamSpecForStateToSet.getId() + " does not have an asset class";
            }
        } catch (Exception e) {
            //Any failure, including checked exceptions from the state model, is rethrown unchecked
            throw new RuntimeException(e);
        }
        // This is reached only when the value carries no asset and assertions are disabled. With
        // assertions enabled, the AssertionError is an Error and escapes the Exception catch
        // unwrapped.
        return null;
    }

    /**
     * Same fetch as getStateItemAssetValue but returns the raw value. There is no null check and
     * no try block, so anything thrown propagates as it is.
     */
    protected
    static
    @NonNull
    IStateItemValue<?> getStateItemValue(@NonNull final ILightweightAssetProcessorCallbacks<?> callbacks,
                                                    @NonNull final FunctionCall functionCall,
                                                    @NonNull final StateSpec gleamSpecForStateToSet) {
        @SuppressWarnings("deprecation") final IStateItem<?> itemForPropertyFromChangeSet = callbacks.getStateItem(functionCall, gleamSpecForStateToSet);
        @SuppressWarnings("deprecation") final IStateItemValue<?> value = itemForPropertyFromChangeSet.waitForValue(functionCall.getID());

        return value;
    }

    /**
     * Logs at warning level with the constant, the call's ID and the call itself. Processing is
     * not stopped.
     */
    protected static <API_MODEL> void logInvalidConstant(@NonNull final ILightweightAssetProcessorCallbacks<API_MODEL> callbacks,
            @NonNull final FunctionCall call,
            @NonNull final AbstractConstantOrAliasSpecExtended constant) {

        CoreLogging.warning(callbacks, "Unexpected constant value "+constant+" @ " + call.getID() + ": " + call);
    }

    /**
     * Warning for an asset that was not found. assetType is caller-supplied text and is
     * concatenated into the message as given.
     */
    protected static <API_MODEL> void logMissingAsset(@NonNull final ILightweightAssetProcessorCallbacks<API_MODEL> callbacks,
                                               @NonNull final FunctionCall call,
                                               final String assetType) {
        CoreLogging.warning( callbacks, "Lightweight processing failed. Asset " + assetType + " not found @ " + call.getID() + ": " + call);
    }

    /**
     * Warning for the case where a parent, such as a display or texture, is missing while a child
     * asset is being resolved. Both type names are caller-supplied text.
     */
    protected static <API_MODEL> void logMissingAssetParent(@NonNull final ILightweightAssetProcessorCallbacks<API_MODEL> callbacks,
            @NonNull final FunctionCall call, final String assetType, final String parentType) {
        CoreLogging.warning( callbacks, "Lightweight processing failed. Asset "+parentType+" not found when looking for parent for "
                +assetType+" @ " + call.getID() + ": " + call);
    }



    /**
     * Same mapping as getStateItemAssetValue, but for a value the caller already holds. A value
     * without an asset returns null quietly, and a class mismatch throws ClassCastException
     * directly, without wrapping.
     */
    protected
    static
    <API_MODEL, T extends IAssetItem<API_MODEL,?>>  @Nullable T mapStateValueToAssetObject(
            final KapiSpec.@NonNull AssetTraits<?,T,?> tempTraits,
            @NonNull final ILightweightAssetProcessorCallbacks<API_MODEL> callbacks,
            @NonNull final FunctionCall functionCall,
            @NonNull final IStateItemValue<?> valueForPropertyFromChangeSet) {
        if (valueForPropertyFromChangeSet instanceof IStateItemValueWithAssetValue) {
            @SuppressWarnings("unchecked")
            IStateItemValueWithAssetValue<T, ?> assetProvidingValue = (IStateItemValueWithAssetValue<T,?>) valueForPropertyFromChangeSet;

            if (! tempTraits.LIGHTWEIGHT_ASSET_CLASS.isAssignableFrom(assetProvidingValue.getAssetClass())) {
                throw new ClassCastException("Invalid asset class for state item " + valueForPropertyFromChangeSet.getParent().getStateSpec().getId());
            }

            @NonNull
            final AssetItemID assetItemIDtoFetch = NullUtils.neverNull(assetProvidingValue.getValueAsAssetItemID());
            // The asset is looked up with flag false, as in getStateItemAssetValue, so both paths
            // resolve state-held asset ids the same way.
            return callbacks.getAssetObject(tempTraits, functionCall.getID(), assetItemIDtoFetch, false);
        } else {
            return null;
        }
    }

    /**
     * Finds which state a binding target maps to and returns that state's value at this call. The
     * scan is linear over the group's bindings in order, and the first binding whose target equals
     * the given constant wins.
     */
    protected static
    @NonNull IStateItemValue<?> mapTargetToStateValue(@NonNull final ILightweightAssetProcessorCallbacks<?> callbacks,
            @NonNull final FunctionCall functionCall,
            @NonNull TargetBindingGroupSpec tempSpec,
            @NonNull AbstractConstantOrAliasSpecExtended target) {
        for (TargetBindingSpec t: tempSpec.getTargetBinding()) {
            if (t.getTarget().equals(target)) {
                //Found a target binding for this property.
                //Get the bound state item
                StateSpec stateSpec = NullUtils.neverNull(t.getState());
                return getStateItemValue(callbacks, functionCall, stateSpec);
            }
        }
        // This throw is unconditional and does not depend on the assertions flag. An empty binding
        // list, or a target absent from it, always ends here.
        throw new AssertionError("Missing target item for target binding spec " + tempSpec.getName() + " : " + target.getName());
    }

    //Default case for most all cases where an asset must exist and exist in an active state.
    protected static
    <API_MODEL, T extends IAssetItem<API_MODEL,?>> @NonNull T requireAsset(
            final KapiSpec.@NonNull AssetTraits<?, ? super T, ?> traits,
            @NonNull final ILightweightAssetProcessorCallbacks<API_MODEL> callbacks,
            @NonNull final FunctionCall functionCall,
            @Nullable final T asset,
            @NonNull final AssetItemID assetId) throws AbortActionException {

        // The asset must exist and be retained at this call's ID. Otherwise a
        // MissingAssetException with the traits, the call and the numeric id aborts the current
        // batch of actions.
        if (asset == null || ! asset.getLifecycleManager().isAssetRetained(functionCall.getID())) {
            throw new MissingAssetException(traits, functionCall, assetId.asLong());
        }
        return asset;
    }

    /**
     * Java picks this overload over the generic one whenever the asset argument is statically a
     * GlBufferAsset. It adds a bind-without-gen fallback on top of the usual check.
     */
    protected static
    @NonNull GlBufferAsset requireAsset(
            final KapiSpec.@NonNull AssetTraits<?, GlBufferAsset, ?> traits,
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall functionCall,
            @Nullable final GlBufferAsset asset,
            @NonNull final AssetItemID assetId) throws AbortActionException {

        // An asset that exists but is not retained at this call falls through to the same handling
        // as a missing one.
        if (asset != null && asset.getLifecycleManager().isAssetRetained(functionCall.getID())) {
            return asset;
        }

        // Only glBindBuffer with a nonzero id creates an asset. For example, binding buffer 7 with
        // no earlier gen creates asset 7 and warns. Binding 0, or any other call on a missing
        // buffer, throws.
        if (!assetId.equals(AssetItemID.ZERO) && (functionCall.getFunctionSpec().equals(KapiSpec.GLES_2.functions.GLBINDBUFFER))) {
            CoreLogging.warning(callbacks, "Binding buffers without first calling glGenBuffers to generate IDs is deprecated in OpenGL ES 3.0.");
            return createNewGlBufferAsset(callbacks, functionCall, assetId);
        }

        throw new MissingAssetException(traits, functionCall, assetId.asLong());
    }

    /**
     * Framebuffer variant of the bind fallback. Callers must deal with id ZERO before calling,
     * because this method asserts the id is nonzero instead of testing it.
     */
    protected static
    @NonNull GlFramebufferAsset requireAsset(
            final KapiSpec.@NonNull AssetTraits<?, GlFramebufferAsset, ?> traits,
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall functionCall,
            @Nullable final GlFramebufferAsset asset,
            @NonNull final AssetItemID assetId) throws AbortActionException {

        if (asset != null && asset.getLifecycleManager().isAssetRetained(functionCall.getID())) {
            return asset;
        }

        assert ! AssetItemID.ZERO.equals(assetId);

        if(functionCall.getFunctionSpec().equals(KapiSpec.GLES_2.functions.GLBINDFRAMEBUFFER)) {
            CoreLogging.warning(callbacks, "Binding framebuffers without first calling glGenFramebuffers to generate IDs is deprecated in OpenGL ES 3.0.");
            // ZERO is passed as the default id, so for any nonzero id the creator takes its plain
            // create-and-register branch.
            return createNewGlFramebufferAsset(callbacks, functionCall, assetId, AssetItemID.ZERO);
        }

        throw new MissingAssetException(traits, functionCall, assetId.asLong());
    }

    /**
     * Renderbuffer variant. Like the buffer variant, it tests for a nonzero id instead of
     * asserting one, so binding 0 on a missing asset throws.
     */
    protected static
    @NonNull GlRenderbufferAsset requireAsset(
            final KapiSpec.@NonNull AssetTraits<?, GlRenderbufferAsset, ?> traits,
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall functionCall,
            @Nullable final GlRenderbufferAsset asset,
            @NonNull final AssetItemID assetId) throws AbortActionException {

        if (asset != null && asset.getLifecycleManager().isAssetRetained(functionCall.getID())) {
            return asset;
        }

        if (!assetId.equals(AssetItemID.ZERO) && functionCall.getFunctionSpec().equals(KapiSpec.GLES_2.functions.GLBINDRENDERBUFFER)) {
            CoreLogging.warning(callbacks, "Binding renderbuffers without first calling glGenRenderbuffers to generate IDs is deprecated in OpenGL ES 3.0.");
            return createNewGlRenderbufferAsset(callbacks, functionCall, assetId);
        }

        throw new MissingAssetException(traits, functionCall, assetId.asLong());
    }

    /**
     * Program pipeline variant. A nonzero id bound by glBindProgramPipeline without an existing
     * asset is created with a warning.
     */
    protected static
    @NonNull GlProgramPipelineAsset requireAsset(
            final KapiSpec.@NonNull AssetTraits<?, GlProgramPipelineAsset, ?> traits,
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall functionCall,
            @Nullable final GlProgramPipelineAsset asset,
            @NonNull final AssetItemID assetId) throws AbortActionException {

        if (asset != null && asset.getLifecycleManager().isAssetRetained(functionCall.getID())) {
            return asset;
        }

        if (!assetId.equals(AssetItemID.ZERO) && functionCall.getFunctionSpec().equals(KapiSpec.GLES_2.functions.GLBINDPROGRAMPIPELINE)) {
            CoreLogging.warning(callbacks, "Binding program pipeline objects without first calling glGenProgramPipelineobjects to generate IDs is deprecated in OpenGL ES 3.0.");
            return createNewGlProgramPipelineAsset(callbacks, functionCall, assetId);
        }

        throw new MissingAssetException(traits, functionCall, assetId.asLong());
    }

    /**
     * Transform feedback variant, shaped like the framebuffer one: the id must be nonzero on
     * entry, and only glBindTransformFeedback creates.
     */
    protected static
    @NonNull GlTransformFeedbackAsset requireAsset(
            final KapiSpec.@NonNull AssetTraits<?, GlTransformFeedbackAsset, ?> traits,
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall functionCall,
            @Nullable final GlTransformFeedbackAsset asset,
            @NonNull final AssetItemID assetId) throws AbortActionException {

        if (asset != null && asset.getLifecycleManager().isAssetRetained(functionCall.getID())) {
            return asset;
        }

        assert ! AssetItemID.ZERO.equals(assetId);

        if(functionCall.getFunctionSpec().equals(KapiSpec.GLES_2.functions.GLBINDTRANSFORMFEEDBACK)) {
            CoreLogging.warning(callbacks, "Binding transform feedbacks without first calling glGenTransformFeedbacks to generate IDs is deprecated in OpenGL ES 3.0.");
            return createNewGlTransformFeedbackAsset(callbacks, functionCall, assetId,AssetItemID.ZERO);
        }

        throw new MissingAssetException(traits, functionCall, assetId.asLong());
    }

    /**
     * Texture variant, shaped like the framebuffer one. A missing nonzero texture is created only
     * when the call is glBindTexture.
     */
    protected static
    @NonNull GlTextureAsset requireAsset(
            final KapiSpec.@NonNull AssetTraits<?, GlTextureAsset, ?> traits,
            @NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
            @NonNull final FunctionCall functionCall,
            @Nullable final GlTextureAsset asset,
            @NonNull final AssetItemID assetId) throws AbortActionException {

        if (asset != null && asset.getLifecycleManager().isAssetRetained(functionCall.getID())) {
            return asset;
        }

        assert ! AssetItemID.ZERO.equals(assetId);

        if(functionCall.getFunctionSpec().equals(KapiSpec.GLES_2.functions.GLBINDTEXTURE)) {
            CoreLogging.warning(callbacks, "Binding textures without first calling glGenTextures to generate IDs is deprecated in OpenGL ES 3.0.");
            return createNewGlTextureAsset(callbacks, functionCall, assetId,AssetItemID.ZERO);
        }

        throw new MissingAssetException(traits, functionCall, assetId.asLong());
    }

    /**
     * Null-tolerant wrapper: a null asset yields null without any wait. Any exception from the
     * asset's waitForValue propagates, because the method declares Exception.
     */
    protected static
    <API_MODEL, ASSET_CLASS extends IAssetItem<API_MODEL,VALUE_TYPE>,
    VALUE_TYPE extends IAssetItem.Value<? extends ASSET_CLASS>>
    @Nullable VALUE_TYPE safeWaitForValue(@NonNull final ILightweightAssetProcessorCallbacks<API_MODEL> callbacks, @Nullable final ASSET_CLASS assetObject, @NonNull final FunctionCallID id) throws Exception {
        if (assetObject == null) {
            return null;
        } else {
            return assetObject.waitForValue(callbacks, id);
        }
    }

    /**
     * Checks membership in the allowed set with the set's contains and logs a warning on a miss.
     * The constant is returned unchanged either way, so processing continues with the unexpected
     * value.
     */
    protected
    static AbstractConstantOrAliasSpecExtended validateConstantIsInSet(
            @NonNull final ILightweightAssetProcessorCallbacks<?> callbacks,
            @NonNull final FunctionCall functionCall,
            @NonNull final AbstractConstantOrAliasSpecExtended constantToValidate,
            @NonNull final Set<@NonNull AbstractConstantOrAliasSpecExtended> constantSet) {
        if (!constantSet.contains(constantToValidate)) {
            CoreLogging.warning(callbacks, "Unexpected constant value " + constantToValidate.getName());
        }
        return constantToValidate;
    }

    /**
     * Unlike the other getters this is an instance method, so it can only be called on a processor
     * instance and not from the static helpers.
     */
    protected @Nullable
    VkBufferAsset getVkBufferAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            @NonNull final FunctionCall vkFunc,
            @NonNull final AssetItemID bufferAssetId) {
        return callbacks.getAssetObject(KapiSpec.VULKAN_2.assetTables.BUFFER_TRAITS, vkFunc.getID(), bufferAssetId, true);
    }

    protected static
    @Nullable
    VkRenderPassAsset getVkRenderPassAsset(@NonNull final ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            @NonNull final FunctionCall vkFunc,
            @NonNull final AssetItemID renderPassAssetId) {

        return callbacks.getAssetObject(KapiSpec.VULKAN_2.assetTables.RENDERPASS_TRAITS, vkFunc.getID(), renderPassAssetId, true);
    }

    /**
     * Also an instance method. It looks up descriptor pools with flag true and no instance pin.
     */
    protected
    @Nullable VkDescriptorPoolAsset getVkDescriptorPoolAsset(
    @NonNull final ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
    @NonNull final FunctionCall vkFunc,
    @NonNull final AssetItemID poolAssetId) {
        return callbacks.getAssetObject(KapiSpec.VULKAN_2.assetTables.DESCRIPTORPOOL_TRAITS, vkFunc.getID(), poolAssetId, true);
    }


    /**
     * Same check as validateConstantIsInSet, but a miss is logged at severe level instead of
     * warning. The returned constant is still unchanged.
     */
    protected
    static AbstractConstantOrAliasSpecExtended validateConstantIsInSetLogError(
            @NonNull final ILightweightAssetProcessorCallbacks<?> callbacks,
            @NonNull final FunctionCall functionCall,
            @NonNull final AbstractConstantOrAliasSpecExtended constantToValidate,
            @NonNull final Set<@NonNull AbstractConstantOrAliasSpecExtended> constantSet) {
        if (!constantSet.contains(constantToValidate)) {
            CoreLogging.severe(callbacks, "Unexpected constant value " + constantToValidate.getName());
        }
        return constantToValidate;
    }

    /**
     * Delegates with no invalid id, so every null asset produces a warning.
     */
    protected static <API_MODEL, T extends IAssetItem<API_MODEL,?>> @Nullable T warnIfMissingAsset(
            final KapiSpec.@NonNull AssetTraits<?, ? super T, ?> traits,
            @NonNull final ILightweightAssetProcessorCallbacks<API_MODEL> callbacks,
            @NonNull final FunctionCall functionCall,
            @Nullable final T asset,
            @NonNull final AssetItemID assetId) {
        return warnIfMissingAsset(traits, callbacks, functionCall, asset, assetId, null);
    }

    protected static <API_MODEL, T extends IAssetItem<API_MODEL,?>> @Nullable T warnIfMissingAsset(
            final KapiSpec.@NonNull AssetTraits<?, ? super T, ?> traits,
            @NonNull final ILightweightAssetProcessorCallbacks<API_MODEL> callbacks,
            @NonNull final FunctionCall functionCall,
            @Nullable final T asset,
            @NonNull final AssetItemID assetId,
            @Nullable final AssetItemID invalidItemId) {

        // A null asset is not reported when its id equals invalidItemId. For example, with
        // invalidItemId ZERO, a missing asset for id ZERO stays silent, while one for id 4 is
        // logged.
        if (asset == null && (invalidItemId == null || !invalidItemId.equals(assetId))) {
            // The message names the asset type through the traits spec's singular name, followed
            // by the id and the call.
            CoreLogging.warning(callbacks, NullUtils.neverNull(String.format("No asset object found of type %s with id of %s found @ %s: %s)", traits.SPEC.getSingularName(), assetId, functionCall.getID(), functionCall)));
        }
        return asset;
    }

    /**
     * Overload without traits. A numeric id of 0 never warns, and the message names only the
     * function and the call ID, not the asset type.
     */
    protected
    static
    <API_MODEL, T extends IAssetItem<API_MODEL,?>> @Nullable T warnIfMissingAsset(
            @NonNull final ILightweightAssetProcessorCallbacks<API_MODEL> callbacks,
            @NonNull final FunctionCall functionCall,
            @Nullable final T asset,
            @NonNull final AssetItemID assetId) {
        if (asset == null && assetId.asLong() != 0) {
            CoreLogging.warning(callbacks, "Missing asset object in " + functionCall.getFunctionSpec().getName() + " @ " + functionCall.getID());
        }
        return asset;
    }

}
