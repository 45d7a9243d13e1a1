package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.EglConfigAsset;
import com.belbelio.mgd.core.asset.EglContextAsset;
import com.belbelio.mgd.core.asset.EglDisplayAsset;
import com.belbelio.mgd.core.asset.EglImageAsset;
import com.belbelio.mgd.core.asset.EglSyncAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTextureSurfaceAsset;
import com.belbelio.mgd.core.asset.GlVertexArrayObjectAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

@SuppressWarnings("deprecation")
public final class MidstreamAssetFactory {
	/**
	 * Allowed values for an EGL image's "target" property, passed to resolveConstantProperty when
	 * the image asset is built. A constant outside this set is not accepted as the target.
	 */
	final static private @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_EGL_IMAGE_ASSET_TARGET = new HashSet<>(Arrays.asList(
			KapiSpec.EGL_2.constants.EGL_NATIVE_BUFFER_ANDROID,
			KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_POSITIVE_X_KHR,
			KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_POSITIVE_Y_KHR,
			KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_NEGATIVE_Y_KHR,
			KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_POSITIVE_Z_KHR,
			KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_NEGATIVE_Z_KHR,
			KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_NEGATIVE_X_KHR,
			KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_2D_KHR,
			KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_3D_KHR,
			KapiSpec.EGL_2.constants.EGL_GL_RENDERBUFFER_KHR));
	/**
	 * The sets below restrict enum-valued properties of their named asset kinds in the same way; a
	 * set with one member permits only that constant.
	 */
	final static private @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_EGL_SYNC_ASSET_STATUS = new HashSet<>(Arrays.asList(
			KapiSpec.EGL_2.constants.EGL_SIGNALED_KHR,
			KapiSpec.EGL_2.constants.EGL_UNSIGNALED_KHR));
	final static private @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_EGL_SYNC_ASSET_TYPE = new HashSet<>(Arrays.asList(
			KapiSpec.EGL_2.constants.EGL_SYNC_REUSABLE_KHR,
			KapiSpec.EGL_2.constants.EGL_SYNC_FENCE_KHR,
			KapiSpec.EGL_2.constants.EGL_SYNC_NATIVE_FENCE_ANDROID,
			KapiSpec.EGL_2.constants.EGL_SYNC_CL_EVENT_KHR));
	final static private @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_IMAGE_UNIT_ASSET_ACCESS = new HashSet<>(Arrays.asList(
			KapiSpec.GLES_2.constants.GL_READ_ONLY,
			KapiSpec.GLES_2.constants.GL_READ_WRITE,
			KapiSpec.GLES_2.constants.GL_WRITE_ONLY));
	final static private @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_IMAGE_UNIT_ASSET_FORMAT = new HashSet<>(Arrays.asList(
			KapiSpec.GLES_2.constants.GL_R32I,
			KapiSpec.GLES_2.constants.GL_RGBA8_SNORM,
			KapiSpec.GLES_2.constants.GL_RGBA16I,
			KapiSpec.GLES_2.constants.GL_RGBA8I,
			KapiSpec.GLES_2.constants.GL_R32F,
			KapiSpec.GLES_2.constants.GL_RGBA32F,
			KapiSpec.GLES_2.constants.GL_RGBA16F,
			KapiSpec.GLES_2.constants.GL_R32UI,
			KapiSpec.GLES_2.constants.GL_RGBA8UI,
			KapiSpec.GLES_2.constants.GL_RGBA32UI,
			KapiSpec.GLES_2.constants.GL_RGBA16UI,
			KapiSpec.GLES_2.constants.GL_RGBA32I,
			KapiSpec.GLES_2.constants.GL_RGBA8));
	final static private @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_QUERY_OBJECT_ASSET_QUERY_TARGET = new HashSet<>(Arrays.asList(
			KapiSpec.GLES_2.constants.GL_TIMESTAMP_EXT,
			KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_PRIMITIVES_WRITTEN,
			KapiSpec.GLES_2.constants.GL_PRIMITIVES_GENERATED,
			KapiSpec.GLES_2.constants.GL_ANY_SAMPLES_PASSED_CONSERVATIVE,
			KapiSpec.GLES_2.constants.GL_TIME_ELAPSED_EXT,
			KapiSpec.GLES_2.constants.GL_ANY_SAMPLES_PASSED));
	final static private @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SHADER_ASSET_TYPE = new HashSet<>(Arrays.asList(
			KapiSpec.GLES_2.constants.GL_COMPUTE_SHADER,
			KapiSpec.GLES_2.constants.GL_FRAGMENT_SHADER,
			KapiSpec.GLES_2.constants.GL_TESS_EVALUATION_SHADER,
			KapiSpec.GLES_2.constants.GL_VERTEX_SHADER,
			KapiSpec.GLES_2.constants.GL_GEOMETRY_SHADER,
			KapiSpec.GLES_2.constants.GL_TESS_CONTROL_SHADER));
	final static private @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SYNC_OBJECT_ASSET_CONDITION = new HashSet<>(Arrays.asList(
			KapiSpec.GLES_2.constants.GL_SYNC_GPU_COMMANDS_COMPLETE));
	/**
	 * GL_ZERO is the only flags value accepted for a GL sync object.
	 */
	final static private @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SYNC_OBJECT_ASSET_FLAGS = new HashSet<>(Arrays.asList(
			KapiSpec.GLES_2.constants.GL_ZERO));
	final static private @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SYNC_OBJECT_ASSET_STATUS = new HashSet<>(Arrays.asList(
			KapiSpec.GLES_2.constants.GL_SIGNALED,
			KapiSpec.GLES_2.constants.GL_UNSIGNALED));
	final static private @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SYNC_OBJECT_ASSET_TYPE = new HashSet<>(Arrays.asList(
			KapiSpec.GLES_2.constants.GL_SYNC_FENCE));
	// cached mapping from AllAssetClasses ordinals to the case numbers used in findExisting
	private static int[] $SWITCH_TABLE$com$arm$mgd$core$asset$objects$gen$AllAssetClasses;

	/**
	 * Returns the asset already recorded for the attachment's id, dispatching on the traits' asset
	 * class. The unchecked casts rely on traits.ENUM agreeing with TYPE.
	 */
	@SuppressWarnings("unchecked")
	public static <TYPE extends IAssetItem, PARENT extends IAssetItem> @NonNull TYPE findExisting(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks,
			final @NonNull FindExistingAssetHelper helper, final KapiSpec.@NonNull AssetTraits<TYPE, ?, ?> traits, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall,
			final @Nullable PARENT parentAsset) {
		final long id = assetAttachment.getId();
		final AllAssetClasses classEnum = traits.ENUM;
		// Only checked when assertions are enabled; with them off, a null enum fails at ordinal()
		// with NullPointerException.
		assert (classEnum != null);
		// The table maps each AllAssetClasses ordinal to a 1-based case number, so the cases
		// follow the order in which the table assigns them, not the enum's declaration order.
		// Adding an enum constant needs a matching table entry and case, or the lookup reaches the
		// default branch and throws.
		switch ($SWITCH_TABLE$com$arm$mgd$core$asset$objects$gen$AllAssetClasses()[classEnum.ordinal()]) {
		case 1:
			return (TYPE) helper.findEglConfigAsset(callbacks, functionCall, id);
		case 2:
			return (TYPE) helper.findEglContextAsset(callbacks, functionCall, id);
		case 3:
			return (TYPE) helper.findEglDisplayAsset(callbacks, functionCall, id);
		case 4:
			return (TYPE) helper.findEglImageAsset(callbacks, functionCall, id);
		case 5:
			return (TYPE) helper.findEglSyncAsset(callbacks, functionCall, id);
		case 6:
			return (TYPE) helper.findEglPbufferSurfaceAsset(callbacks, functionCall, id);
		case 7:
			return (TYPE) helper.findEglPixmapSurfaceAsset(callbacks, functionCall, id);
		case 8:
			return (TYPE) helper.findEglWindowSurfaceAsset(callbacks, functionCall, id);
		case 9:
			return (TYPE) helper.findGlAtomicCounterBufferBindingPointAsset(callbacks, functionCall, id);
		case 10:
			return (TYPE) helper.findGlBufferAsset(callbacks, functionCall, id);
		case 11:
			return (TYPE) helper.findGlFramebufferAsset(callbacks, functionCall, id);
		case 12:
			return (TYPE) helper.findGlImageUnitAsset(callbacks, functionCall, id);
		case 13:
			return (TYPE) helper.findGlProgramAsset(callbacks, functionCall, id);
		case 14:
			return (TYPE) helper.findGlProgramPipelineAsset(callbacks, functionCall, id);
		case 15:
			return (TYPE) helper.findGlQueryObjectAsset(callbacks, functionCall, id);
		case 16:
			return (TYPE) helper.findGlRenderbufferAsset(callbacks, functionCall, id);
		case 17:
			return (TYPE) helper.findGlSamplerAsset(callbacks, functionCall, id);
		case 18:
			return (TYPE) helper.findGlShaderAsset(callbacks, functionCall, id);
		case 19:
			return (TYPE) helper.findGlShaderStorageBufferBindingPointAsset(callbacks, functionCall, id);
		case 20:
			return (TYPE) helper.findGlSyncObjectAsset(callbacks, functionCall, id);
		case 21:
			return (TYPE) helper.findGlTextureAsset(callbacks, functionCall, id);
		case 22:
			return (TYPE) helper.findGlTextureUnitAsset(callbacks, functionCall, id);
		case 23:
			return (TYPE) helper.findGlTransformFeedbackAsset(callbacks, functionCall, id);
		case 24:
			return (TYPE) helper.findGlTransformFeedbackBufferBindingPointAsset(callbacks, functionCall, id);
		case 25:
			return (TYPE) helper.findGlUniformBindingPointAsset(callbacks, functionCall, id);
		case 26:
			return (TYPE) helper.findGlVertexArrayObjectAsset(callbacks, functionCall, id);
		case 27:
			return (TYPE) helper.findGlVertexAttributeNonArrayValueAsset(callbacks, functionCall, id);
		case 28:
			// Child asset kinds from here through case 36 are looked up inside their parent, so a
			// null parent gives null instead of a lookup. Callers must accept null despite the
			// @NonNull return type.
			if (parentAsset != null) {
				// The cast assumes the caller passes the parent type that matches this traits
				// class; a different parent type fails here with ClassCastException.
				return (TYPE) helper.findGlTextureImageAsset(callbacks, functionCall, id, (GlTextureSurfaceAsset) parentAsset);
			}
			return null;
		case 29:
			if (parentAsset != null) {
				return (TYPE) helper.findGlTextureSurfaceAsset(callbacks, functionCall, id, (GlTextureAsset) parentAsset);
			}
			return null;
		case 30:
			if (parentAsset != null) {
				return (TYPE) helper.findGlVertexAttributeAsset(callbacks, functionCall, id, (GlVertexArrayObjectAsset) parentAsset);
			}
			return null;
		case 31:
			if (parentAsset != null) {
				return (TYPE) helper.findGlVertexBufferBindingAsset(callbacks, functionCall, id, (GlVertexArrayObjectAsset) parentAsset);
			}
			return null;
		case 32:
			if (parentAsset != null) {
				return (TYPE) helper.findShaderUniform(callbacks, functionCall, id, (GlProgramAsset) parentAsset);
			}
			return null;
		case 33:
			if (parentAsset != null) {
				return (TYPE) helper.findGlFramebufferRenderbufferAttachmentAsset(callbacks, functionCall, id, (GlFramebufferAsset) parentAsset);
			}
			return null;
		case 34:
			if (parentAsset != null) {
				return (TYPE) helper.findGlFramebufferTextureAttachmentAsset(callbacks, functionCall, id, (GlFramebufferAsset) parentAsset);
			}
			return null;
		case 35:
			if (parentAsset != null) {
				return (TYPE) helper.findGlFramebufferTextureMultiviewAttachmentAsset(callbacks, functionCall, id, (GlFramebufferAsset) parentAsset);
			}
			return null;
		case 36:
			if (parentAsset != null) {
				return (TYPE) helper.findGlFramebufferZeroAttachmentAsset(callbacks, functionCall, id, (GlFramebufferAsset) parentAsset);
			}
			return null;
		// Reached for any asset class with no midstream lookup, including a table entry of zero.
		// It always throws rather than returning null, so an unsupported class is never mistaken
		// for a missing asset.
		default:
			throw new AssertionError("Unexpected asset class for midstream trace processing in findExisting: " + classEnum);
		}
	}

	/**
	 * Builds a config asset under the given display. The snapshot lookup and the unused id read
	 * have no effect on the result.
	 */
	private static @NonNull EglConfigAsset createEglConfigAsset(final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
			final @NonNull FunctionCall functionCall, final @NonNull EglDisplayAsset parentAsset) {
		builder.getSnapshotAssetParent().getTraceStateSnapshot();
		@SuppressWarnings("unused")
		final long assetID = assetAttachment.getId();
		final EglDisplayAsset parentDisplay = parentAsset;
		final EglConfigAsset newAssetObject = EglConfigAsset.createForMidstreamTrace(
				builder,
				assetAttachment,
				functionCall,
				parentDisplay);
		return newAssetObject;
	}

	/**
	 * Copies the resolved "attributes" map onto the asset. A failure while setting is passed to
	 * processThrown rather than propagated, and the method still returns true, so one bad property
	 * does not stop the update.
	 */
	private static boolean updateEglConfigAsset(final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
			final @NonNull FunctionCall updateFunction, final @NonNull EglConfigAsset assetToUpdate) {
		final Map<AbstractConstantOrAliasSpecExtended, Long> resolvedAttributes = builder.resolveMapProperty(assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
		try {
			assetToUpdate.setAttributesCollection(resolvedAttributes);
		}
		catch (final Throwable t) {
			processThrown(builder, assetToUpdate, "attributes", t);
		}
		return true;
	}

	/**
	 * The config is required (optional flag false), while the shared context is optional and
	 * resolves to null when absent.
	 */
	private static @NonNull EglContextAsset createEglContextAsset(final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
			final @NonNull FunctionCall functionCall, final @NonNull EglDisplayAsset parentAsset) {
		builder.getSnapshotAssetParent().getTraceStateSnapshot();
		@SuppressWarnings("unused")
		final long assetID = assetAttachment.getId();
		final EglConfigAsset config = builder.resolveAssetProperty(assetAttachment, "config", EglConfigAsset.class, false, null);
		final EglDisplayAsset parentDisplay = parentAsset;
		final EglContextAsset sharedContext = builder.resolveAssetProperty(assetAttachment, "sharedContext", EglContextAsset.class, true, null);
		final EglContextAsset newAssetObject = EglContextAsset.createForMidstreamTrace(
				builder,
				assetAttachment,
				functionCall,
				config,
				parentDisplay,
				sharedContext);
		return newAssetObject;
	}

	/**
	 * Same pattern as the config update: failures in setting "attributes" are reported through
	 * processThrown and the result is always true.
	 */
	private static boolean updateEglContextAsset(final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
			final @NonNull FunctionCall updateFunction, final @NonNull EglContextAsset assetToUpdate) {
		final Map<AbstractConstantOrAliasSpecExtended, Long> resolvedAttributes = builder.resolveMapProperty(assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
		try {
			assetToUpdate.setAttributesCollection(resolvedAttributes);
		}
		catch (final Throwable t) {
			processThrown(builder, assetToUpdate, "attributes", t);
		}
		return true;
	}

	private static @NonNull EglDisplayAsset createEglDisplayAsset(final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
			final @NonNull FunctionCall functionCall) {
		builder.getSnapshotAssetParent().getTraceStateSnapshot();
		@SuppressWarnings("unused")
		final long assetID = assetAttachment.getId();
		// A missing native display id falls back to Pointer.NULL instead of null, so the display
		// is always created with a pointer value.
		final Pointer nativeDisplayID = builder.resolveProperty(assetAttachment, "nativeDisplayID", Pointer.class, false, Pointer.NULL);
		final EglDisplayAsset newAssetObject = EglDisplayAsset.createForMidstreamTrace(
				builder,
				assetAttachment,
				functionCall,
				nativeDisplayID);
		return newAssetObject;
	}

	/**
	 * Displays have no updatable properties here, so the update always reports success without
	 * touching the asset.
	 */
	private static boolean updateEglDisplayAsset(final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
			final @NonNull FunctionCall updateFunction, final @NonNull EglDisplayAsset assetToUpdate) {
		return true;
	}

	/**
	 * The client object id and target are required and default to null; the source context is
	 * optional.
	 */
	private static @NonNull EglImageAsset createEglImageAsset(final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
			final @NonNull FunctionCall functionCall, final @NonNull EglDisplayAsset parentAsset) {
		builder.getSnapshotAssetParent().getTraceStateSnapshot();
		@SuppressWarnings("unused")
		final long assetID = assetAttachment.getId();
		final Pointer clientObjectID = builder.resolveProperty(assetAttachment, "clientObjectID", Pointer.class, false, null);
		final EglDisplayAsset parentDisplay = parentAsset;
		final EglContextAsset sourceContext = builder.resolveAssetProperty(assetAttachment, "sourceContext", EglContextAsset.class, true, null);
		// The target is validated against CONSTANT_SET_EGL_IMAGE_ASSET_TARGET.
		final AbstractConstantOrAliasSpecExtended target = builder.resolveConstantProperty(assetAttachment, "target", CONSTANT_SET_EGL_IMAGE_ASSET_TARGET, false, null);
		final EglImageAsset newAssetObject = EglImageAsset.createForMidstreamTrace(
				builder,
				assetAttachment,
				functionCall,
				clientObjectID,
				parentDisplay,
				sourceContext,
				target);
		return newAssetObject;
	}

	/**
	 * Same attribute-copy rule as the other EGL updates: errors go to processThrown and true is
	 * always returned.
	 */
	private static boolean updateEglImageAsset(final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
			final @NonNull FunctionCall updateFunction, final @NonNull EglImageAsset assetToUpdate) {
		final Map<AbstractConstantOrAliasSpecExtended, Long> resolvedAttributes = builder.resolveMapProperty(assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
		try {
			assetToUpdate.setAttributesCollection(resolvedAttributes);
		}
		catch (final Throwable t) {
			processThrown(builder, assetToUpdate, "attributes", t);
		}
		return true;
	}

	/**
	 * The sync type is required and must be one of CONSTANT_SET_EGL_SYNC_ASSET_TYPE.
	 */
	private static @NonNull EglSyncAsset createEglSyncAsset(final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
			final @NonNull FunctionCall functionCall, final @NonNull EglDisplayAsset parentAsset) {
		builder.getSnapshotAssetParent().getTraceStateSnapshot();
		@SuppressWarnings("unused")
		final long assetID = assetAttachment.getId();
		final EglDisplayAsset parentDisplay = parentAsset;
		final AbstractConstantOrAliasSpecExtended type = builder.resolveConstantProperty(assetAttachment, "type", CONSTANT_SET_EGL_SYNC_ASSET_TYPE, false, null);
		final EglSyncAsset newAssetObject = EglSyncAsset.createForMidstreamTrace(
				builder,
				assetAttachment,
				functionCall,
				parentDisplay,
				type);
		return newAssetObject;
	}

}
