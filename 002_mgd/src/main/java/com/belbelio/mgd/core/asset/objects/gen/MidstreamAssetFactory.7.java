package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.EglConfigAsset;
import com.belbelio.mgd.core.asset.EglContextAsset;
import com.belbelio.mgd.core.asset.EglDisplayAsset;
import com.belbelio.mgd.core.asset.EglImageAsset;
import com.belbelio.mgd.core.asset.EglPbufferSurfaceAsset;
import com.belbelio.mgd.core.asset.EglPixmapSurfaceAsset;
import com.belbelio.mgd.core.asset.EglSyncAsset;
import com.belbelio.mgd.core.asset.EglWindowSurfaceAsset;
import com.belbelio.mgd.core.asset.GlAtomicCounterBufferBindingPointAsset;
import com.belbelio.mgd.core.asset.GlBufferAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlFramebufferRenderbufferAttachmentAsset;
import com.belbelio.mgd.core.asset.GlFramebufferTextureAttachmentAsset;
import com.belbelio.mgd.core.asset.GlFramebufferTextureMultiviewAttachmentAsset;
import com.belbelio.mgd.core.asset.GlFramebufferZeroAttachmentAsset;
import com.belbelio.mgd.core.asset.GlImageUnitAsset;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlProgramPipelineAsset;
import com.belbelio.mgd.core.asset.GlQueryObjectAsset;
import com.belbelio.mgd.core.asset.GlRenderbufferAsset;
import com.belbelio.mgd.core.asset.GlSamplerAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.asset.GlShaderStorageBufferBindingPointAsset;
import com.belbelio.mgd.core.asset.GlSyncObjectAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTextureImageAsset;
import com.belbelio.mgd.core.asset.GlTextureSurfaceAsset;
import com.belbelio.mgd.core.asset.GlTextureUnitAsset;
import com.belbelio.mgd.core.asset.GlTransformFeedbackAsset;
import com.belbelio.mgd.core.asset.GlTransformFeedbackBufferBindingPointAsset;
import com.belbelio.mgd.core.asset.GlUniformBindingPointAsset;
import com.belbelio.mgd.core.asset.GlVertexArrayObjectAsset;
import com.belbelio.mgd.core.asset.GlVertexAttributeAsset;
import com.belbelio.mgd.core.asset.GlVertexAttributeNonArrayValueAsset;
import com.belbelio.mgd.core.asset.GlVertexBufferBindingAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.objects.OneShotPropertyFailureException;
import com.belbelio.mgd.core.asset.programvariable.ShaderUniform;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.CoreLogging;

import org.eclipse.jdt.annotation.NonNull;

// Routes midstream trace updates to the matching per-asset updater.
public final class MidstreamAssetFactory {

    /**
     * Sends a traced function call to the updater written for the asset's concrete type, chosen by
     * the traits enum. The boolean from that updater is returned unchanged. TYPE ties the traits
     * to assetToUpdate, and each case casts to the class named by its enum constant. A traits
     * instance whose enum does not match the asset's real class fails here with a
     * ClassCastException.
     */
    public static <TYPE extends IAssetItem> boolean update(@NonNull TraceStateSnapshotAssetBuilder builder,
            KapiSpec.@NonNull AssetTraits<TYPE, ?, ?> traits,
            @NonNull MidstreamAssetItem assetAttachment,
            @NonNull FunctionCall updateFunction,
            @NonNull TYPE assetToUpdate) {
        // The assertion only runs when assertions are enabled. With them off, a null ENUM reaches
        // the switch, and switching on a null enum throws a NullPointerException.
        assert traits.ENUM != null;
        // Each enum constant maps to exactly one updater and one cast. A new asset kind needs a
        // case here as well as its own update method, or it falls through to the default branch.
        switch (traits.ENUM) {
            case EGL_CONFIG_ASSET:
                return updateEglConfigAsset(builder, assetAttachment, updateFunction, (EglConfigAsset) assetToUpdate);
            case EGL_CONTEXT_ASSET:
                return updateEglContextAsset(builder, assetAttachment, updateFunction, (EglContextAsset) assetToUpdate);
            case EGL_DISPLAY_ASSET:
                return updateEglDisplayAsset(builder, assetAttachment, updateFunction, (EglDisplayAsset) assetToUpdate);
            case EGL_IMAGE_ASSET:
                return updateEglImageAsset(builder, assetAttachment, updateFunction, (EglImageAsset) assetToUpdate);
            case EGL_SYNC_ASSET:
                return updateEglSyncAsset(builder, assetAttachment, updateFunction, (EglSyncAsset) assetToUpdate);
            case EGL_PBUFFER_SURFACE_ASSET:
                return updateEglPbufferSurfaceAsset(builder, assetAttachment, updateFunction, (EglPbufferSurfaceAsset) assetToUpdate);
            case EGL_PIXMAP_SURFACE_ASSET:
                return updateEglPixmapSurfaceAsset(builder, assetAttachment, updateFunction, (EglPixmapSurfaceAsset) assetToUpdate);
            case EGL_WINDOW_SURFACE_ASSET:
                return updateEglWindowSurfaceAsset(builder, assetAttachment, updateFunction, (EglWindowSurfaceAsset) assetToUpdate);
            case GL_ATOMIC_COUNTER_BUFFER_BINDING_POINT_ASSET:
                return updateGlAtomicCounterBufferBindingPointAsset(builder, assetAttachment, updateFunction, (GlAtomicCounterBufferBindingPointAsset) assetToUpdate);
            case GL_BUFFER_ASSET:
                return updateGlBufferAsset(builder, assetAttachment, updateFunction, (GlBufferAsset) assetToUpdate);
            case GL_FRAMEBUFFER_ASSET:
                return updateGlFramebufferAsset(builder, assetAttachment, updateFunction, (GlFramebufferAsset) assetToUpdate);
            case GL_IMAGE_UNIT_ASSET:
                return updateGlImageUnitAsset(builder, assetAttachment, updateFunction, (GlImageUnitAsset) assetToUpdate);
            case GL_PROGRAM_ASSET:
                return updateGlProgramAsset(builder, assetAttachment, updateFunction, (GlProgramAsset) assetToUpdate);
            case GL_PROGRAM_PIPELINE_ASSET:
                return updateGlProgramPipelineAsset(builder, assetAttachment, updateFunction, (GlProgramPipelineAsset) assetToUpdate);
            case GL_QUERY_OBJECT_ASSET:
                return updateGlQueryObjectAsset(builder, assetAttachment, updateFunction, (GlQueryObjectAsset) assetToUpdate);
            case GL_RENDERBUFFER_ASSET:
                return updateGlRenderbufferAsset(builder, assetAttachment, updateFunction, (GlRenderbufferAsset) assetToUpdate);
            case GL_SAMPLER_ASSET:
                return updateGlSamplerAsset(builder, assetAttachment, updateFunction, (GlSamplerAsset) assetToUpdate);
            case GL_SHADER_ASSET:
                return updateGlShaderAsset(builder, assetAttachment, updateFunction, (GlShaderAsset) assetToUpdate);
            case GL_SHADER_STORAGE_BUFFER_BINDING_POINT_ASSET:
                return updateGlShaderStorageBufferBindingPointAsset(builder, assetAttachment, updateFunction, (GlShaderStorageBufferBindingPointAsset) assetToUpdate);
            case GL_SYNC_OBJECT_ASSET:
                return updateGlSyncObjectAsset(builder, assetAttachment, updateFunction, (GlSyncObjectAsset) assetToUpdate);
            case GL_TEXTURE_ASSET:
                return updateGlTextureAsset(builder, assetAttachment, updateFunction, (GlTextureAsset) assetToUpdate);
            case GL_TEXTURE_UNIT_ASSET:
                return updateGlTextureUnitAsset(builder, assetAttachment, updateFunction, (GlTextureUnitAsset) assetToUpdate);
            case GL_TRANSFORM_FEEDBACK_ASSET:
                return updateGlTransformFeedbackAsset(builder, assetAttachment, updateFunction, (GlTransformFeedbackAsset) assetToUpdate);
            case GL_TRANSFORM_FEEDBACK_BUFFER_BINDING_POINT_ASSET:
                return updateGlTransformFeedbackBufferBindingPointAsset(builder, assetAttachment, updateFunction, (GlTransformFeedbackBufferBindingPointAsset) assetToUpdate);
            case GL_UNIFORM_BINDING_POINT_ASSET:
                return updateGlUniformBindingPointAsset(builder, assetAttachment, updateFunction, (GlUniformBindingPointAsset) assetToUpdate);
            case GL_VERTEX_ARRAY_OBJECT_ASSET:
                return updateGlVertexArrayObjectAsset(builder, assetAttachment, updateFunction, (GlVertexArrayObjectAsset) assetToUpdate);
            case GL_VERTEX_ATTRIBUTE_NON_ARRAY_VALUE_ASSET:
                return updateGlVertexAttributeNonArrayValueAsset(builder, assetAttachment, updateFunction, (GlVertexAttributeNonArrayValueAsset) assetToUpdate);
            case GL_TEXTURE_IMAGE_ASSET:
                return updateGlTextureImageAsset(builder, assetAttachment, updateFunction, (GlTextureImageAsset) assetToUpdate);
            case GL_TEXTURE_SURFACE_ASSET:
                return updateGlTextureSurfaceAsset(builder, assetAttachment, updateFunction, (GlTextureSurfaceAsset) assetToUpdate);
            case GL_VERTEX_ATTRIBUTE_ASSET:
                return updateGlVertexAttributeAsset(builder, assetAttachment, updateFunction, (GlVertexAttributeAsset) assetToUpdate);
            case GL_VERTEX_BUFFER_BINDING_ASSET:
                return updateGlVertexBufferBindingAsset(builder, assetAttachment, updateFunction, (GlVertexBufferBindingAsset) assetToUpdate);
            // ShaderUniform is the one case that lives in the programvariable package rather than
            // the asset package. It is still routed through the same traits enum.
            case SHADER_UNIFORM:
                return updateShaderUniform(builder, assetAttachment, updateFunction, (ShaderUniform) assetToUpdate);
            case GL_FRAMEBUFFER_RENDERBUFFER_ATTACHMENT_ASSET:
                return updateGlFramebufferRenderbufferAttachmentAsset(builder, assetAttachment, updateFunction, (GlFramebufferRenderbufferAttachmentAsset) assetToUpdate);
            case GL_FRAMEBUFFER_TEXTURE_ATTACHMENT_ASSET:
                return updateGlFramebufferTextureAttachmentAsset(builder, assetAttachment, updateFunction, (GlFramebufferTextureAttachmentAsset) assetToUpdate);
            case GL_FRAMEBUFFER_TEXTURE_MULTIVIEW_ATTACHMENT_ASSET:
                return updateGlFramebufferTextureMultiviewAttachmentAsset(builder, assetAttachment, updateFunction, (GlFramebufferTextureMultiviewAttachmentAsset) assetToUpdate);
            case GL_FRAMEBUFFER_ZERO_ATTACHMENT_ASSET:
                return updateGlFramebufferZeroAttachmentAsset(builder, assetAttachment, updateFunction, (GlFramebufferZeroAttachmentAsset) assetToUpdate);
            // Any enum constant without a case lands here. That includes constants added to the
            // enum later, so a missing route shows up as an AssertionError naming the constant,
            // not as a silent false. The error is thrown even when assertions are disabled.
            default:
                throw new AssertionError("Unexpected asset class for midstream trace processing in update: "+traits.ENUM);
        }
    }

    /**
     * Turns a failure thrown while updating one property into the policy for the whole midstream
     * update. A OneShotPropertyFailureException is only logged at info level against the asset's
     * label and the property name, so the caller carries on with the remaining properties. Every
     * other failure is rethrown.
     */
    private static void processThrown(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull IAssetItem assetToUpdate, @NonNull String propertyName, @NonNull Throwable thrown) {
        // This check must stay ahead of the RuntimeException branch. If
        // OneShotPropertyFailureException is itself a RuntimeException, moving it below that
        // branch would make one-shot failures abort the update instead of being logged.
        if (thrown instanceof OneShotPropertyFailureException) {
            CoreLogging.info(builder.getModel(), "Unexpected OneShotPropertyFailureException for "+assetToUpdate.getLabelText()+" for "+propertyName);
        } else if (thrown instanceof RuntimeException) {
            // Runtime exceptions are rethrown as they are, so callers see the original type and
            // stack trace and no extra wrapper.
            throw (RuntimeException) thrown;
        } else {
            // Checked exceptions and Errors are wrapped in an unchecked RuntimeException so this
            // method needs no throws clause. The original throwable stays reachable as the cause.
            throw new RuntimeException(thrown);
        }
    }
}
