package com.belbelio.mgd.lightweight.asset;
import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglImageAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglPbufferSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglPixmapSurfaceAsset;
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
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetProcessorBase;
import com.belbelio.mgd.lightweight.asset.processor.gles.AbstractGlesAssetValueProcessorBase;
import com.belbelio.mgd.lightweight.model.api.EGLApi;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class MidstreamAssetFactory {

    /**
     * Finds existing EGL and GL assets by delegating to the lookup and get-or-create methods of the asset processor base.
     */
    public abstract static class FindExistingAssetHelper extends AbstractLightweightAssetProcessorBase<Object> {

        /**
         * Finder parameters come in the order (callbacks, functionCall, id, instanceId, parent),
         * but the base getters take (callbacks, functionCall, instanceId, parent, id). Each
         * wrapper reorders them, so when adding a new finder, check the argument order against the
         * base signature. Both id and instanceId are identifiers and easy to swap.
         */
        public @Nullable EglDisplayAsset findEglDisplayAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<EGLApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            return getEglDisplayAsset(callbacks, functionCall, instanceId, id);
        }

        /**
         * Configs have no instance id. They are keyed only by id under their display and are
         * created on first request. So unlike most finders, a result here may be a new asset
         * rather than one that already existed.
         */
        public @Nullable EglConfigAsset findEglConfigAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<EGLApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, @NonNull EglDisplayAsset parentAsset) {
            return getOrCreateNewEglConfigAsset(callbacks, functionCall, parentAsset, id);
        }

        /**
         * Contexts, images, syncs and surfaces are scoped to a display. Resolve the display first
         * with findEglDisplayAsset and pass it in as the parent.
         */
        public @Nullable EglContextAsset findEglContextAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<EGLApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull EglDisplayAsset parentAsset) {
            return getEglContextAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        public @Nullable EglImageAsset findEglImageAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<EGLApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull EglDisplayAsset parentAsset) {
            return getEglImageAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        public @Nullable EglSyncAsset findEglSyncAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<EGLApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull EglDisplayAsset parentAsset) {
            return getEglSyncAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        public @Nullable EglPbufferSurfaceAsset findEglPbufferSurfaceAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<EGLApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull EglDisplayAsset parentAsset) {
            return getEglPbufferSurfaceAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        public @Nullable EglPixmapSurfaceAsset findEglPixmapSurfaceAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<EGLApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull EglDisplayAsset parentAsset) {
            return getEglPixmapSurfaceAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        public @Nullable EglWindowSurfaceAsset findEglWindowSurfaceAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<EGLApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull EglDisplayAsset parentAsset) {
            return getEglWindowSurfaceAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        /**
         * Plain lookup by instance id and id. It returns null when no matching asset exists and
         * never creates one here.
         */
        public @Nullable GlBufferAsset findGlBufferAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            return getGlBufferAsset(callbacks, functionCall, instanceId, id);
        }

        public @Nullable GlFramebufferAsset findGlFramebufferAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            // Framebuffers are looked up with a second identifier fixed at AssetItemID.valueOf(0).
            // This finder offers no way to choose another value, so callers needing a different
            // one must call the base method directly.
            return getGlFramebufferAsset(callbacks, functionCall, instanceId, id, AssetItemID.valueOf(0));
        }

        /**
         * Image units are fetched with get-or-create and need no instance id or parent. Asking for
         * an unseen id adds an asset as a side effect.
         */
        public @Nullable GlImageUnitAsset findGlImageUnitAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id) {
            return getOrCreateNewGlImageUnitAsset(callbacks, functionCall, id);
        }

        public @Nullable GlProgramAsset findGlProgramAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            return getGlProgramAsset(callbacks, functionCall, instanceId, id);
        }

        public @Nullable GlProgramPipelineAsset findGlProgramPipelineAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            return getGlProgramPipelineAsset(callbacks, functionCall, instanceId, id);
        }

        public @Nullable GlQueryObjectAsset findGlQueryObjectAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            return getGlQueryObjectAsset(callbacks, functionCall, instanceId, id);
        }

        public @Nullable GlRenderbufferAsset findGlRenderbufferAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            return getGlRenderbufferAsset(callbacks, functionCall, instanceId, id);
        }

        public @Nullable GlSamplerAsset findGlSamplerAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            return getGlSamplerAsset(callbacks, functionCall, instanceId, id);
        }

        public @Nullable GlShaderAsset findGlShaderAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            return getGlShaderAsset(callbacks, functionCall, instanceId, id);
        }

        /**
         * Atomic counter buffer binding points are fetched with get-or-create, keyed by id alone.
         * A lookup may therefore register a new binding point.
         */
        public @Nullable GlAtomicCounterBufferBindingPointAsset findGlAtomicCounterBufferBindingPointAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id) {
            return getOrCreateNewGlAtomicCounterBufferBindingPointAsset(callbacks, functionCall, id);
        }

        /**
         * Shader storage buffer binding points are fetched with get-or-create, keyed by id alone.
         */
        public @Nullable GlShaderStorageBufferBindingPointAsset findGlShaderStorageBufferBindingPointAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id) {
            return getOrCreateNewGlShaderStorageBufferBindingPointAsset(callbacks, functionCall, id);
        }

        public @Nullable GlSyncObjectAsset findGlSyncObjectAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            return getGlSyncObjectAsset(callbacks, functionCall, instanceId, id);
        }

        public @Nullable GlTextureAsset findGlTextureAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            // Textures use the same fixed second identifier of AssetItemID.valueOf(0) as
            // framebuffers, vertex array objects and transform feedback objects.
            return getGlTextureAsset(callbacks, functionCall, instanceId, id, AssetItemID.valueOf(0));
        }

        /**
         * Texture units are fetched with get-or-create, keyed by id alone and with no instance id.
         */
        public @Nullable GlTextureUnitAsset findGlTextureUnitAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id) {
            return getOrCreateNewGlTextureUnitAsset(callbacks, functionCall, id);
        }

        public @Nullable GlTransformFeedbackAsset findGlTransformFeedbackAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            // Transform feedback objects are also looked up with the second identifier fixed at
            // AssetItemID.valueOf(0).
            return getGlTransformFeedbackAsset(callbacks, functionCall, instanceId, id, AssetItemID.valueOf(0));
        }

        /**
         * Transform feedback buffer binding points are fetched with get-or-create, keyed by id
         * alone.
         */
        public @Nullable GlTransformFeedbackBufferBindingPointAsset findGlTransformFeedbackBufferBindingPointAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id) {
            return getOrCreateNewGlTransformFeedbackBufferBindingPointAsset(callbacks, functionCall, id);
        }

        /**
         * Uniform binding points are fetched with get-or-create, keyed by id alone.
         */
        public @Nullable GlUniformBindingPointAsset findGlUniformBindingPointAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id) {
            return getOrCreateNewGlUniformBindingPointAsset(callbacks, functionCall, id);
        }

        public @Nullable GlVertexArrayObjectAsset findGlVertexArrayObjectAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            // Vertex array objects are looked up with the second identifier fixed at
            // AssetItemID.valueOf(0), the same as the other container lookups in this class.
            return getGlVertexArrayObjectAsset(callbacks, functionCall, instanceId, id, AssetItemID.valueOf(0));
        }

        /**
         * Texture images hang under a texture surface, not directly under a texture. Look up the
         * surface first with findGlTextureSurfaceAsset.
         */
        public @Nullable GlTextureImageAsset findGlTextureImageAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull GlTextureSurfaceAsset parentAsset) {
            return getGlTextureImageAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        /**
         * Texture surfaces need their parent texture. Look it up first with findGlTextureAsset,
         * which fixes the second identifier at zero.
         */
        public @Nullable GlTextureSurfaceAsset findGlTextureSurfaceAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull GlTextureAsset parentAsset) {
            return getGlTextureSurfaceAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        /**
         * Vertex attributes have no instance id. They are created on demand under the given vertex
         * array object, so the same id under different parents gives different attributes.
         */
        public @Nullable GlVertexAttributeAsset findGlVertexAttributeAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, @NonNull GlVertexArrayObjectAsset parentAsset) {
            // The attribute lookup needs a default non-array value to seed a new attribute, so it
            // is fetched first from the GLES value processor and handed on to the get-or-create
            // call below.
            GlVertexAttributeNonArrayValueAsset temp_getDefaultPropertyValueForGlVertexAttributeAssetNonArrayDataSource_return_value_0 = AbstractGlesAssetValueProcessorBase.getDefaultPropertyValueForGlVertexAttributeAssetNonArrayDataSource(callbacks, functionCall, id);
            // The get-or-create call needs a non-null default value. The assert documents that
            // rule but only trips when assertions are enabled; with them off, a null value passes
            // straight through.
            assert temp_getDefaultPropertyValueForGlVertexAttributeAssetNonArrayDataSource_return_value_0 != null;
            return getOrCreateNewGlVertexAttributeAsset(callbacks, functionCall, parentAsset, id, temp_getDefaultPropertyValueForGlVertexAttributeAssetNonArrayDataSource_return_value_0);
        }

        /**
         * Non-array attribute values are fetched with get-or-create, keyed by id alone.
         */
        public @Nullable GlVertexAttributeNonArrayValueAsset findGlVertexAttributeNonArrayValueAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id) {
            return getOrCreateNewGlVertexAttributeNonArrayValueAsset(callbacks, functionCall, id);
        }

        /**
         * Vertex buffer bindings are created on demand under the given vertex array object and
         * have no instance id.
         */
        public @Nullable GlVertexBufferBindingAsset findGlVertexBufferBindingAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, @NonNull GlVertexArrayObjectAsset parentAsset) {
            return getOrCreateNewGlVertexBufferBindingAsset(callbacks, functionCall, parentAsset, id);
        }

        /**
         * Framebuffer attachments of every kind need their parent framebuffer, which comes from
         * findGlFramebufferAsset.
         */
        public @Nullable GlFramebufferZeroAttachmentAsset findGlFramebufferZeroAttachmentAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull GlFramebufferAsset parentAsset) {
            return getGlFramebufferZeroAttachmentAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        public @Nullable GlFramebufferRenderbufferAttachmentAsset findGlFramebufferRenderbufferAttachmentAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull GlFramebufferAsset parentAsset) {
            return getGlFramebufferRenderbufferAttachmentAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        public @Nullable GlFramebufferTextureAttachmentAsset findGlFramebufferTextureAttachmentAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull GlFramebufferAsset parentAsset) {
            return getGlFramebufferTextureAttachmentAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        public @Nullable GlFramebufferTextureMultiviewAttachmentAsset findGlFramebufferTextureMultiviewAttachmentAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull GlFramebufferAsset parentAsset) {
            return getGlFramebufferTextureMultiviewAttachmentAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        /**
         * Shader uniforms are scoped to their parent program, so the same id under two programs
         * refers to two different uniforms.
         */
        public @Nullable ShaderUniform findShaderUniform(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull GlProgramAsset parentAsset) {
            return getShaderUniform(callbacks, functionCall, instanceId, parentAsset, id);
        }

    }
}
