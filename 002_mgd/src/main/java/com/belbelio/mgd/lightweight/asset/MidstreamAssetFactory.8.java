package com.belbelio.mgd.lightweight.asset;
import com.belbelio.mgd.core.asset.objects.gen.AllAssetClasses;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.LightweightAssetValueBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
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

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Dispatches midstream trace processing to a per-class builder. create() switches on the asset
 * class enum, while update() tests the runtime class of the value it is given. Both must cover the
 * same set of asset classes. A class added to one but not the other reaches the AssertionError at
 * the end of that method, not a compile error.
 */
public final class MidstreamAssetFactory {
	/**
	 * Builds the asset object for traits.ENUM from one traced function call. parentAsset is
	 * nullable in the signature, but every child class reads it through NullUtils.neverNull. For
	 * those classes the caller must pass the owning asset: an EglDisplayAsset for EGL configs,
	 * contexts, images, syncs and surfaces. A GlTextureAsset is needed for a surface, a
	 * GlTextureSurfaceAsset for an image, a GlVertexArrayObjectAsset for attributes and buffer
	 * bindings, a GlProgramAsset for uniforms, and a GlFramebufferAsset for framebuffer
	 * attachments. Top-level classes ignore parentAsset, so passing null there is fine.
	 */
	public static <API_MODEL, TYPE extends IAssetItem<API_MODEL, ?>, PARENT extends IAssetItem<API_MODEL, ?>> @NonNull TYPE create(@NonNull LightweightAssetBuilder<API_MODEL> builder, KapiSpec.@NonNull AssetTraits<?, TYPE, ?> traits, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, @Nullable PARENT parentAsset) {
		AllAssetClasses classEnum = traits.ENUM;
		// The assert only runs with assertions enabled. Without it, a null ENUM makes the switch
		// below throw NullPointerException when it unboxes the enum.
		assert classEnum != null;
		switch (classEnum) {
		case EGL_CONFIG:
			// The raw LightweightAssetBuilder cast drops API_MODEL so that one generic method can
			// call the concrete builders. The parent cast is unchecked against the generic PARENT.
			// A parent of the wrong class fails here with ClassCastException, not inside the
			// builder.
			return (TYPE) createEglConfigAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull EglDisplayAsset) NullUtils.neverNull(parentAsset));
		case EGL_CONTEXT:
			return (TYPE) createEglContextAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull EglDisplayAsset) NullUtils.neverNull(parentAsset));
		// An EGL display is the root of the EGL hierarchy, so it takes no parent even though the
		// other EGL classes need one.
		case EGL_DISPLAY:
			return (TYPE) createEglDisplayAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case EGL_IMAGE:
			return (TYPE) createEglImageAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull EglDisplayAsset) NullUtils.neverNull(parentAsset));
		case EGL_SYNC:
			return (TYPE) createEglSyncAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull EglDisplayAsset) NullUtils.neverNull(parentAsset));
		case EGL_SURFACE_PBUFFER:
			return (TYPE) createEglPbufferSurfaceAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull EglDisplayAsset) NullUtils.neverNull(parentAsset));
		case EGL_SURFACE_PIXMAP:
			return (TYPE) createEglPixmapSurfaceAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull EglDisplayAsset) NullUtils.neverNull(parentAsset));
		case EGL_SURFACE_WINDOW:
			return (TYPE) createEglWindowSurfaceAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull EglDisplayAsset) NullUtils.neverNull(parentAsset));
		// From here to GLES_VERTEX_ATTRIB_NONARRAY_VALUE, every class is top-level and is created
		// without a parent.
		case GLES_ATOMIC_COUNTER_BUFFER_BINDING_POINT:
			return (TYPE) createGlAtomicCounterBufferBindingPointAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GLES_BUFFER:
			return (TYPE) createGlBufferAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GLES_FRAMEBUFFER:
			return (TYPE) createGlFramebufferAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GLES_IMAGE_UNIT:
			return (TYPE) createGlImageUnitAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GLES_PROGRAM:
			return (TYPE) createGlProgramAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GLES_PROGRAM_PIPELINE:
			return (TYPE) createGlProgramPipelineAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GLES_QUERY_OBJECT:
			return (TYPE) createGlQueryObjectAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GLES_RENDERBUFFER:
			return (TYPE) createGlRenderbufferAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GLES_SAMPLER:
			return (TYPE) createGlSamplerAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GLES_SHADER:
			return (TYPE) createGlShaderAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GLES_SHADER_STORAGE_BUFFER_BINDING_POINT:
			return (TYPE) createGlShaderStorageBufferBindingPointAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GLES_SYNC_OBJECT:
			return (TYPE) createGlSyncObjectAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GLES_TEXTURE:
			return (TYPE) createGlTextureAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GLES_TEXTURE_UNIT:
			return (TYPE) createGlTextureUnitAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GLES_TRANSFORM_FEEDBACK:
			return (TYPE) createGlTransformFeedbackAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GLES_TRANSFORM_FEEDBACK_BUFFER_BINDING_POINT:
			return (TYPE) createGlTransformFeedbackBufferBindingPointAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GLES_UNIFORM_BINDING_POINT:
			return (TYPE) createGlUniformBindingPointAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GLES_VERTEX_ARRAY_OBJECT:
			return (TYPE) createGlVertexArrayObjectAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GLES_VERTEX_ATTRIB_NONARRAY_VALUE:
			return (TYPE) createGlVertexAttributeNonArrayValueAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		// GLES_IMAGE and GLES_SURFACE form a chain: texture, then surface, then image. Each
		// level's parent is the asset made one level up, so the parent must be created first.
		case GLES_IMAGE:
			return (TYPE) createGlTextureImageAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull GlTextureSurfaceAsset) NullUtils.neverNull(parentAsset));
		case GLES_SURFACE:
			return (TYPE) createGlTextureSurfaceAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull GlTextureAsset) NullUtils.neverNull(parentAsset));
		// Vertex attributes and vertex buffer bindings both hang off a vertex array object, not
		// off a buffer.
		case GLES_VERTEX_ATTRIB:
			return (TYPE) createGlVertexAttributeAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull GlVertexArrayObjectAsset) NullUtils.neverNull(parentAsset));
		case GLES_VERTEX_BUFFER_BINDING:
			return (TYPE) createGlVertexBufferBindingAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull GlVertexArrayObjectAsset) NullUtils.neverNull(parentAsset));
		// The GLES_UNIFORM enum maps to ShaderUniform, whose name does not follow the Gl...Asset
		// pattern used by the other classes.
		case GLES_UNIFORM:
			return (TYPE) createShaderUniform((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull GlProgramAsset) NullUtils.neverNull(parentAsset));
		// All four attachment kinds, including the zero attachment, take the owning framebuffer as
		// their parent.
		case GLES_FRAMEBUFFER_RENDERBUFFER:
			return (TYPE) createGlFramebufferRenderbufferAttachmentAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull GlFramebufferAsset) NullUtils.neverNull(parentAsset));
		case GLES_FRAMEBUFFER_TEXTURE:
			return (TYPE) createGlFramebufferTextureAttachmentAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull GlFramebufferAsset) NullUtils.neverNull(parentAsset));
		case GLES_FRAMEBUFFER_TEXTURE_MULTIVIEW:
			return (TYPE) createGlFramebufferTextureMultiviewAttachmentAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull GlFramebufferAsset) NullUtils.neverNull(parentAsset));
		case GLES_FRAMEBUFFER_ZERO:
			return (TYPE) createGlFramebufferZeroAttachmentAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull GlFramebufferAsset) NullUtils.neverNull(parentAsset));
		}
		// This is reached for any enum constant with no case above. The switch has no default, so
		// new AllAssetClasses values land here at run time rather than being flagged at compile
		// time.
		throw new AssertionError("Unexpected asset class for midstream trace processing in create: " + classEnum);
	}

	/**
	 * Applies a traced function call to an existing asset value and returns the value the builder
	 * produces. Dispatch uses instanceof in sequence, so the first matching test wins. If one
	 * Value type ever extends another, the subtype's check must come before its supertype's, or
	 * the supertype's updater will handle it. No parent is needed here because the value already
	 * carries its place in the hierarchy from when it was created.
	 */
	public static <API_MODEL, TYPE extends IAssetItem<API_MODEL, VALUE>, VALUE extends IAssetItem.Value<TYPE>> @NonNull VALUE update(@NonNull LightweightAssetValueBuilder<API_MODEL> builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, @NonNull VALUE assetObjectValue) {
		// EglDisplayAsset.Value is tested first. The order here does not follow the enum order
		// used in create, so keep the two lists in step by class, not by position.
		if (assetObjectValue instanceof EglDisplayAsset.Value)
			return (VALUE) updateEglDisplayAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (EglDisplayAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof EglConfigAsset.Value)
			return (VALUE) updateEglConfigAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (EglConfigAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof EglContextAsset.Value)
			return (VALUE) updateEglContextAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (EglContextAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof EglImageAsset.Value)
			return (VALUE) updateEglImageAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (EglImageAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof EglSyncAsset.Value)
			return (VALUE) updateEglSyncAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (EglSyncAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof EglPbufferSurfaceAsset.Value)
			return (VALUE) updateEglPbufferSurfaceAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (EglPbufferSurfaceAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof EglPixmapSurfaceAsset.Value)
			return (VALUE) updateEglPixmapSurfaceAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (EglPixmapSurfaceAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof EglWindowSurfaceAsset.Value)
			return (VALUE) updateEglWindowSurfaceAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (EglWindowSurfaceAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlAtomicCounterBufferBindingPointAsset.Value)
			return (VALUE) updateGlAtomicCounterBufferBindingPointAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlAtomicCounterBufferBindingPointAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlBufferAsset.Value)
			return (VALUE) updateGlBufferAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlBufferAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlFramebufferAsset.Value)
			return (VALUE) updateGlFramebufferAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlFramebufferAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlImageUnitAsset.Value)
			return (VALUE) updateGlImageUnitAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlImageUnitAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlProgramAsset.Value)
			return (VALUE) updateGlProgramAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlProgramAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlProgramPipelineAsset.Value)
			return (VALUE) updateGlProgramPipelineAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlProgramPipelineAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlQueryObjectAsset.Value)
			return (VALUE) updateGlQueryObjectAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlQueryObjectAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlRenderbufferAsset.Value)
			return (VALUE) updateGlRenderbufferAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlRenderbufferAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlSamplerAsset.Value)
			return (VALUE) updateGlSamplerAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlSamplerAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlShaderAsset.Value)
			return (VALUE) updateGlShaderAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlShaderAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlShaderStorageBufferBindingPointAsset.Value)
			return (VALUE) updateGlShaderStorageBufferBindingPointAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlShaderStorageBufferBindingPointAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlSyncObjectAsset.Value)
			return (VALUE) updateGlSyncObjectAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlSyncObjectAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlTextureAsset.Value)
			return (VALUE) updateGlTextureAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlTextureAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlTextureUnitAsset.Value)
			return (VALUE) updateGlTextureUnitAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlTextureUnitAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlTransformFeedbackAsset.Value)
			return (VALUE) updateGlTransformFeedbackAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlTransformFeedbackAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlTransformFeedbackBufferBindingPointAsset.Value)
			return (VALUE) updateGlTransformFeedbackBufferBindingPointAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlTransformFeedbackBufferBindingPointAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlUniformBindingPointAsset.Value)
			return (VALUE) updateGlUniformBindingPointAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlUniformBindingPointAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlVertexArrayObjectAsset.Value)
			return (VALUE) updateGlVertexArrayObjectAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlVertexArrayObjectAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlVertexAttributeNonArrayValueAsset.Value)
			return (VALUE) updateGlVertexAttributeNonArrayValueAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlVertexAttributeNonArrayValueAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlTextureImageAsset.Value)
			return (VALUE) updateGlTextureImageAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlTextureImageAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlTextureSurfaceAsset.Value)
			return (VALUE) updateGlTextureSurfaceAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlTextureSurfaceAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlVertexAttributeAsset.Value)
			return (VALUE) updateGlVertexAttributeAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlVertexAttributeAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlVertexBufferBindingAsset.Value)
			return (VALUE) updateGlVertexBufferBindingAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlVertexBufferBindingAsset.Value)assetObjectValue);
		// The uniform value is ShaderUniform.Value, the counterpart of the GLES_UNIFORM case in
		// create.
		if (assetObjectValue instanceof ShaderUniform.Value)
			return (VALUE) updateShaderUniform((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (ShaderUniform.Value)assetObjectValue);
		if (assetObjectValue instanceof GlFramebufferRenderbufferAttachmentAsset.Value)
			return (VALUE) updateGlFramebufferRenderbufferAttachmentAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlFramebufferRenderbufferAttachmentAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlFramebufferTextureAttachmentAsset.Value)
			return (VALUE) updateGlFramebufferTextureAttachmentAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlFramebufferTextureAttachmentAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlFramebufferTextureMultiviewAttachmentAsset.Value)
			return (VALUE) updateGlFramebufferTextureMultiviewAttachmentAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlFramebufferTextureMultiviewAttachmentAsset.Value)assetObjectValue);
		if (assetObjectValue instanceof GlFramebufferZeroAttachmentAsset.Value)
			return (VALUE) updateGlFramebufferZeroAttachmentAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlFramebufferZeroAttachmentAsset.Value)assetObjectValue);

		// This is reached when the value's class matches none of the checks above. The message
		// embeds the value's toString, not its class name.
		throw new AssertionError("Unexpected asset class for midstream trace processing in update: " + assetObjectValue);
	}
}
