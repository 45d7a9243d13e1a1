/*
 * Builds, refreshes and looks up the EGL and GL asset objects of a trace state snapshot from
 * midstream trace attachments, one asset kind at a time. The public entry points findExisting,
 * create and update each branch on the AssetTraits ENUM. findExisting passes the attachment's id
 * to a FindExistingAssetHelper. create resolves construction properties through the
 * TraceStateSnapshotAssetBuilder and calls the kind's createForMidstreamTrace, and update resolves
 * mutable properties and hands each one to its setter. Child kinds need a parent asset of a fixed
 * type in all three paths. Setter failures go to processThrown, which either logs and skips them
 * or rethrows them.
 */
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
import com.belbelio.mgd.core.asset.EglPbufferSurfaceAsset;
import com.belbelio.mgd.core.asset.EglPixmapSurfaceAsset;
import com.belbelio.mgd.core.asset.EglWindowSurfaceAsset;
import com.belbelio.mgd.core.asset.GlAtomicCounterBufferBindingPointAsset;
import com.belbelio.mgd.core.asset.GlBufferAsset;
import com.belbelio.mgd.core.asset.GlImageUnitAsset;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import java.util.List;
import com.belbelio.mgd.core.asset.GlProgramPipelineAsset;
import com.belbelio.mgd.core.asset.GlQueryObjectAsset;
import com.belbelio.mgd.core.asset.GlRenderbufferAsset;
import com.belbelio.mgd.core.asset.GlSamplerAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.asset.GlShaderStorageBufferBindingPointAsset;
import com.belbelio.mgd.core.asset.GlSyncObjectAsset;
import com.belbelio.mgd.core.asset.GlTextureUnitAsset;
import com.belbelio.mgd.core.asset.GlTransformFeedbackAsset;
import com.belbelio.mgd.core.asset.GlTransformFeedbackBufferBindingPointAsset;
import com.belbelio.mgd.core.asset.GlUniformBindingPointAsset;
import com.belbelio.mgd.core.asset.GlVertexAttributeNonArrayValueAsset;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.asset.GlFramebufferRenderbufferAttachmentAsset;
import com.belbelio.mgd.core.asset.GlTextureImageAsset;
import com.belbelio.mgd.core.asset.GlVertexAttributeAsset;
import com.belbelio.mgd.core.asset.GlVertexBufferBindingAsset;
import com.belbelio.mgd.core.asset.programvariable.ShaderUniform;
import com.belbelio.mgd.core.asset.GlFramebufferTextureAttachmentAsset;
import com.belbelio.mgd.core.asset.GlFramebufferTextureMultiviewAttachmentAsset;
import com.belbelio.mgd.core.asset.GlFramebufferZeroAttachmentAsset;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.asset.objects.OneShotPropertyFailureException;
import com.belbelio.mgd.core.util.CoreLogging;

/**
 * Holds only static members, so no instance is ever needed. The state shared between calls is the
 * constant sets, which nothing in this class modifies after class initialisation, and the lazily
 * built case table used by findExisting.
 */
@SuppressWarnings("deprecation")
public final class MidstreamAssetFactory {
	/**
	 * Ten EGL constants admitted for an EGL image's construction property "target": the native
	 * buffer, the six cube-map faces, 2D and 3D textures, and renderbuffers. createEglImageAsset
	 * passes this set with null as the fallback, so no default target exists. Because the set is a
	 * HashSet, only membership matters and the listing order has no effect.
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
	 * The two states that updateEglSyncAsset admits for "status". EGL_UNSIGNALED_KHR is the
	 * fallback it passes, and it is also a member of this set, so the fallback is itself an
	 * admitted value.
	 */
	final static private @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_EGL_SYNC_ASSET_STATUS = new HashSet<>(Arrays.asList(
			KapiSpec.EGL_2.constants.EGL_SIGNALED_KHR,
			KapiSpec.EGL_2.constants.EGL_UNSIGNALED_KHR));
	/**
	 * Four sync kinds that createEglSyncAsset admits for the construction property "type". It
	 * resolves them with a null fallback, so the sync is created with whichever of these the
	 * attachment names.
	 */
	final static private @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_EGL_SYNC_ASSET_TYPE = new HashSet<>(Arrays.asList(
			KapiSpec.EGL_2.constants.EGL_SYNC_REUSABLE_KHR,
			KapiSpec.EGL_2.constants.EGL_SYNC_FENCE_KHR,
			KapiSpec.EGL_2.constants.EGL_SYNC_NATIVE_FENCE_ANDROID,
			KapiSpec.EGL_2.constants.EGL_SYNC_CL_EVENT_KHR));
	/**
	 * Three access modes that updateGlImageUnitAsset admits for "access". Its fallback,
	 * GL_READ_ONLY, is one of them.
	 */
	final static private @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_IMAGE_UNIT_ASSET_ACCESS = new HashSet<>(Arrays.asList(
			KapiSpec.GLES_2.constants.GL_READ_ONLY,
			KapiSpec.GLES_2.constants.GL_READ_WRITE,
			KapiSpec.GLES_2.constants.GL_WRITE_ONLY));
	/**
	 * Thirteen image formats that updateGlImageUnitAsset admits for "format". They are ten RGBA
	 * variants at 8, 16 and 32 bits in normalised, integer and float forms, plus three
	 * single-channel 32 bit formats. The fallback it passes, GL_R32UI, is in the set.
	 */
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
	/**
	 * Six query targets that updateGlQueryObjectAsset admits for "queryTarget", resolved there
	 * with a null fallback. The set mixes sample-passed, primitive-counting and timer queries.
	 */
	final static private @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_QUERY_OBJECT_ASSET_QUERY_TARGET = new HashSet<>(Arrays.asList(
			KapiSpec.GLES_2.constants.GL_TIMESTAMP_EXT,
			KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_PRIMITIVES_WRITTEN,
			KapiSpec.GLES_2.constants.GL_PRIMITIVES_GENERATED,
			KapiSpec.GLES_2.constants.GL_ANY_SAMPLES_PASSED_CONSERVATIVE,
			KapiSpec.GLES_2.constants.GL_TIME_ELAPSED_EXT,
			KapiSpec.GLES_2.constants.GL_ANY_SAMPLES_PASSED));
	/**
	 * Six shader stages that createGlShaderAsset admits for the construction property "type":
	 * vertex, fragment, geometry, both tessellation stages and compute. The stage is fixed at
	 * creation, because updateGlShaderAsset never touches it.
	 */
	final static private @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SHADER_ASSET_TYPE = new HashSet<>(Arrays.asList(
			KapiSpec.GLES_2.constants.GL_COMPUTE_SHADER,
			KapiSpec.GLES_2.constants.GL_FRAGMENT_SHADER,
			KapiSpec.GLES_2.constants.GL_TESS_EVALUATION_SHADER,
			KapiSpec.GLES_2.constants.GL_VERTEX_SHADER,
			KapiSpec.GLES_2.constants.GL_GEOMETRY_SHADER,
			KapiSpec.GLES_2.constants.GL_TESS_CONTROL_SHADER));
	/**
	 * The single condition that updateGlSyncObjectAsset admits. The same constant is also the
	 * fallback it passes, so "condition" can only take this one value.
	 */
	final static private @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SYNC_OBJECT_ASSET_CONDITION = new HashSet<>(Arrays.asList(
			KapiSpec.GLES_2.constants.GL_SYNC_GPU_COMMANDS_COMPLETE));
	/**
	 * GL_ZERO is the only admitted flag. resolveBitfieldProperty checks the sync object's "flags"
	 * against it with a null fallback and produces a Bitfield rather than a single constant.
	 */
	final static private @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SYNC_OBJECT_ASSET_FLAGS = new HashSet<>(Arrays.asList(
			KapiSpec.GLES_2.constants.GL_ZERO));
	/**
	 * Signalled and unsignalled, the two values a GL sync object's "status" may take.
	 * GL_UNSIGNALED is the fallback passed.
	 */
	final static private @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SYNC_OBJECT_ASSET_STATUS = new HashSet<>(Arrays.asList(
			KapiSpec.GLES_2.constants.GL_SIGNALED,
			KapiSpec.GLES_2.constants.GL_UNSIGNALED));
	/**
	 * GL_SYNC_FENCE is the only sync type. createGlSyncObjectAsset uses it for the construction
	 * property "type" with no fallback.
	 */
	final static private @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SYNC_OBJECT_ASSET_TYPE = new HashSet<>(Arrays.asList(
			KapiSpec.GLES_2.constants.GL_SYNC_FENCE));
	// cached mapping from AllAssetClasses ordinals to the case numbers used in findExisting
	private static int[] $SWITCH_TABLE$com$arm$mgd$core$asset$objects$gen$AllAssetClasses;

	/**
	 * Builds the table on first use: the constants from EGL_CONFIG_ASSET to
	 * GL_FRAMEBUFFER_ZERO_ATTACHMENT_ASSET are cases 1 to 36 in declaration order, the others map to
	 * 0 and so reach the default branch.
	 */
	private static int[] $SWITCH_TABLE$com$arm$mgd$core$asset$objects$gen$AllAssetClasses() {
		// Reads the static field once, so the null test and the return work on the same reference.
		int[] table = $SWITCH_TABLE$com$arm$mgd$core$asset$objects$gen$AllAssetClasses;
		// The table is null only until the first findExisting call. Every later call skips the
		// loop and reuses the cached array.
		if (table == null) {
			// Sized by the whole enum so every ordinal is a valid index. Java zero-fills the
			// array, and a slot value of 0 matches no case label in findExisting.
			table = new int[AllAssetClasses.values().length];
			// The inclusive bound ties the covered range to the position of
			// GL_FRAMEBUFFER_ZERO_ATTACHMENT_ASSET. Inserting or moving a constant before it in
			// AllAssetClasses shifts every later case number, and findExisting would then call the
			// wrong helper method for those kinds. create and update switch on the enum itself and
			// would be unaffected.
			for (int i = 0; i <= AllAssetClasses.GL_FRAMEBUFFER_ZERO_ATTACHMENT_ASSET.ordinal(); i++) {
				// Example: ordinal 0 gets case 1, and ordinal 27 gets case 28, which findExisting
				// routes to the texture image lookup.
				table[i] = i + 1;
			}
			// Stored after the loop. Concurrent first callers may each build an identical array,
			// and whichever reference is stored last is kept; the contents are the same either
			// way.
			$SWITCH_TABLE$com$arm$mgd$core$asset$objects$gen$AllAssetClasses = table;
		}
		return table;
	}

	/**
	 * Routes a lookup for the kind named by traits.ENUM to that kind's FindExistingAssetHelper
	 * method, keyed by the attachment's id, and returns the result cast to TYPE. Root kinds are
	 * found by id alone. Child kinds also need the parent, cast to the owner type their lookup
	 * takes. The cast to TYPE is unchecked and erased, so a result of another class only fails
	 * where the caller uses it as TYPE.
	 */
	@SuppressWarnings("unchecked")
	public static <TYPE extends IAssetItem, PARENT extends IAssetItem> @NonNull TYPE findExisting(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks,
			final @NonNull FindExistingAssetHelper helper, final KapiSpec.@NonNull AssetTraits<TYPE, ?, ?> traits, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall,
			final @Nullable PARENT parentAsset) {
		// The same id serves as a top-level asset id for root kinds and as the key within the
		// parent for child kinds. The helper names this parameter index for texture images, vertex
		// attributes and uniforms.
		final long id = assetAttachment.getId();
		final AllAssetClasses classEnum = traits.ENUM;
		// Checked only when assertions are enabled. Without them, a null ENUM still fails, with a
		// NullPointerException at the ordinal() call below.
		assert (classEnum != null);
		// Case numbers come from the cached table, not from the enum constants directly. For
		// example, ordinal 4 reads table slot 4, which holds 5, and reaches the EGL sync lookup.
		switch ($SWITCH_TABLE$com$arm$mgd$core$asset$objects$gen$AllAssetClasses()[classEnum.ordinal()]) {
		// Cases 1 to 27 are the root kinds, and each passes callbacks, call and id unchanged. The
		// helper methods are marked Nullable, so whether a missing asset yields null or a new one
		// is left to them.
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
			// A texture image is looked up under its texture surface. The parent is cast to
			// GlTextureSurfaceAsset, so a parent of another class throws ClassCastException here
			// rather than inside the helper.
			if (parentAsset != null) {
				return (TYPE) helper.findGlTextureImageAsset(callbacks, functionCall, id, (GlTextureSurfaceAsset) parentAsset);
			}
			// With no parent, the helper is not called and null is returned. The same holds for
			// every child case from 28 to 36.
			return null;
		case 29:
			// A texture surface is looked up under its GlTextureAsset, one level above texture
			// images.
			if (parentAsset != null) {
				return (TYPE) helper.findGlTextureSurfaceAsset(callbacks, functionCall, id, (GlTextureAsset) parentAsset);
			}
			return null;
		case 30:
			// Vertex attributes, and vertex buffer bindings in the next case, both hang under a
			// vertex array object, so both cast the parent to GlVertexArrayObjectAsset.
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
			// Shader uniforms are found under their owning program, with the id acting as the
			// uniform's key in that program.
			if (parentAsset != null) {
				return (TYPE) helper.findShaderUniform(callbacks, functionCall, id, (GlProgramAsset) parentAsset);
			}
			return null;
		case 33:
			// Cases 33 to 36 are the four framebuffer attachment kinds: renderbuffer, texture,
			// multiview texture and zero attachment. All are owned by a GlFramebufferAsset and are
			// looked up with the same id-plus-parent shape.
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
		// Reached by any kind whose table slot holds 0, which is every AllAssetClasses constant
		// declared after the covered range. The message names the unexpected constant.
		default:
			throw new AssertionError("Unexpected asset class for midstream trace processing in findExisting: " + classEnum);
		}
	}

	/**
	 * Creates an EGL config under its display without resolving any property here. The attachment
	 * and call are passed on whole, and the config's attributes are filled in later by
	 * updateEglConfigAsset.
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
	 * Refreshes the only mutable config property: the attributes map resolved from "attributes",
	 * with constant keys and Long values. A failure in the setter goes through processThrown. The
	 * method returns true whether or not a one-shot failure was logged, and true is its only
	 * return value.
	 */
	private static boolean updateEglConfigAsset(final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
			final @NonNull FunctionCall updateFunction, final @NonNull EglConfigAsset assetToUpdate) {
		final Map<AbstractConstantOrAliasSpecExtended, Long> resolvedAttributes = builder.resolveMapProperty(assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
		try {
			assetToUpdate.setAttributesCollection(resolvedAttributes);
		}
		catch (final Throwable t) {
			// A OneShotPropertyFailureException is logged and swallowed here. Any other throwable
			// leaves this method as a RuntimeException.
			processThrown(builder, assetToUpdate, "attributes", t);
		}
		return true;
	}

	/**
	 * Resolves the two references a context needs at construction, its config and an optional
	 * context it shares with. They are passed, together with the display, to
	 * EglContextAsset.createForMidstreamTrace, which takes all three as arguments.
	 */
	private static @NonNull EglContextAsset createEglContextAsset(final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
			final @NonNull FunctionCall functionCall, final @NonNull EglDisplayAsset parentAsset) {
		builder.getSnapshotAssetParent().getTraceStateSnapshot();
		@SuppressWarnings("unused")
		final long assetID = assetAttachment.getId();
		final EglConfigAsset config = builder.resolveAssetProperty(assetAttachment, "config", EglConfigAsset.class, false, null);
		final EglDisplayAsset parentDisplay = parentAsset;
		// Resolved with true where the config above uses false. This is the same flag this file
		// pairs with its "May be null" notes, so a context without a shared context is an expected
		// case.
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
	 * Only the attributes map of a context is refreshed. Config, display and share context are set
	 * solely at creation in this factory.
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

	/**
	 * Displays are root EGL assets and take no parent, which is why create calls this without
	 * parentAsset. The native display id is the one construction property, with Pointer.NULL as
	 * its fallback.
	 */
	private static @NonNull EglDisplayAsset createEglDisplayAsset(final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
			final @NonNull FunctionCall functionCall) {
		builder.getSnapshotAssetParent().getTraceStateSnapshot();
		@SuppressWarnings("unused")
		final long assetID = assetAttachment.getId();
		final Pointer nativeDisplayID = builder.resolveProperty(assetAttachment, "nativeDisplayID", Pointer.class, false, Pointer.NULL);
		final EglDisplayAsset newAssetObject = EglDisplayAsset.createForMidstreamTrace(
				builder,
				assetAttachment,
				functionCall,
				nativeDisplayID);
		return newAssetObject;
	}

	/**
	 * A display has no property refreshed from the attachment. Returning true keeps update's
	 * result uniform across kinds.
	 */
	private static boolean updateEglDisplayAsset(final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
			final @NonNull FunctionCall updateFunction, final @NonNull EglDisplayAsset assetToUpdate) {
		return true;
	}

	/**
	 * Resolves the three construction values an EGL image needs: a client object pointer, an
	 * optional source context, and a target limited to CONSTANT_SET_EGL_IMAGE_ASSET_TARGET. It
	 * passes them with the display to EglImageAsset.createForMidstreamTrace.
	 */
	private static @NonNull EglImageAsset createEglImageAsset(final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
			final @NonNull FunctionCall functionCall, final @NonNull EglDisplayAsset parentAsset) {
		builder.getSnapshotAssetParent().getTraceStateSnapshot();
		@SuppressWarnings("unused")
		final long assetID = assetAttachment.getId();
		// The client object pointer has null, not Pointer.NULL, as its fallback, unlike the
		// display's native id.
		final Pointer clientObjectID = builder.resolveProperty(assetAttachment, "clientObjectID", Pointer.class, false, null);
		final EglDisplayAsset parentDisplay = parentAsset;
		final EglContextAsset sourceContext = builder.resolveAssetProperty(assetAttachment, "sourceContext", EglContextAsset.class, true, null);
		final AbstractConstantOrAliasSpecExtended target = builder.resolveConstantProperty(assetAttachment, "target", CONSTANT_SET_EGL_IMAGE_ASSET_TARGET, false, null);
		// Argument order: builder, attachment, call, then client object, display, source context
		// and target, matching the order the values were resolved above.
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
	 * As for configs and contexts, only the attributes map of an EGL image is refreshed after
	 * creation.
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
	 * An EGL sync is created under its display, with a type drawn from
	 * CONSTANT_SET_EGL_SYNC_ASSET_TYPE. Its status is set later by updateEglSyncAsset.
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



    /**
     * Applies attributes first and then status. processThrown swallows only
     * OneShotPropertyFailureException, so any other failure while setting the attributes leaves
     * this method before the status is resolved. The order of these blocks therefore decides what
     * is applied on a partial failure, and the same holds for every updater below.
     */
    private static boolean updateEglSyncAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull EglSyncAsset assetToUpdate) {
        Map<AbstractConstantOrAliasSpecExtended, Long> attributes = builder.resolveMapProperty(assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
        try {
            assetToUpdate.setAttributesCollection(attributes);
        }
        catch (Throwable t) {
            // Only a one-shot failure lets execution continue to the status block; any other
            // failure propagates from here.
            processThrown(builder, assetToUpdate, "attributes", t);
        }
        // Status must be one of the two constants in CONSTANT_SET_EGL_SYNC_ASSET_STATUS, with
        // EGL_UNSIGNALED_KHR passed as the fallback.
        AbstractConstantOrAliasSpecExtended status = builder.resolveConstantProperty(assetAttachment, "status", CONSTANT_SET_EGL_SYNC_ASSET_STATUS, false, KapiSpec.EGL_2.constants.EGL_UNSIGNALED_KHR);
        try {
            assetToUpdate.setStatus(status);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "status", t);
        }
        return true;
    }

    /**
     * A pbuffer surface needs only a config besides its display. Unlike pixmap and window
     * surfaces, there is no native handle to resolve.
     */
    private static @NonNull EglPbufferSurfaceAsset createEglPbufferSurfaceAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, @NonNull EglDisplayAsset parentAsset) {
        TraceStateSnapshot currentState = builder.getSnapshotAssetParent().getTraceStateSnapshot();
        long id = assetAttachment.getId();
        EglConfigAsset config = builder.resolveAssetProperty(assetAttachment, "config", EglConfigAsset.class, false, null);
        EglDisplayAsset parentDisplay = parentAsset;
        EglPbufferSurfaceAsset newAssetObject = EglPbufferSurfaceAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, config, parentDisplay);
        return newAssetObject;
    }

    /**
     * Refreshes five surface properties in order: attributes, locked, pendingAttributes,
     * boundTexture and sourceContext. Among the three EGL surface updaters in this file, only
     * pbuffers refresh the last two.
     */
    private static boolean updateEglPbufferSurfaceAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull EglPbufferSurfaceAsset assetToUpdate) {
        Map<AbstractConstantOrAliasSpecExtended, Long> attributes = builder.resolveMapProperty(assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
        try {
            assetToUpdate.setAttributesCollection(attributes);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "attributes", t);
        }
        // Locked is a boxed Boolean with null as its fallback, so its fallback is null rather than
        // false. This differs from the primitive flags read by resolveBooleanProperty elsewhere.
        Boolean locked = builder.resolveProperty(assetAttachment, "locked", Boolean.class, true, null);
        try {
            assetToUpdate.setLocked(locked);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "locked", t);
        }
        // Pending attributes are a second map, kept apart from attributes and set through their
        // own collection setter.
        Map<AbstractConstantOrAliasSpecExtended, Long> pendingAttributes = builder.resolveMapProperty(assetAttachment, "pendingAttributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
        try {
            assetToUpdate.setPendingAttributesCollection(pendingAttributes);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "pendingAttributes", t);
        }
        // The bound texture is a boxed Integer with a null fallback, so an absent value stays
        // distinct from texture number 0.
        Integer boundTexture = builder.resolveProperty(assetAttachment, "boundTexture", Integer.class, true, null);
        try {
            assetToUpdate.setBoundTexture(boundTexture);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "boundTexture", t);
        }
        // The source context is resolved as an asset reference with a null fallback and is set
        // last among the pbuffer's properties.
        EglContextAsset sourceContext = builder.resolveAssetProperty(assetAttachment, "sourceContext", EglContextAsset.class, true, null);
        try {
            assetToUpdate.setSourceContext(sourceContext);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "sourceContext", t);
        }
        return true;
    }

    /**
     * A pixmap surface adds the native pixmap pointer to the config and display, with no fallback
     * value.
     */
    private static @NonNull EglPixmapSurfaceAsset createEglPixmapSurfaceAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, @NonNull EglDisplayAsset parentAsset) {
        TraceStateSnapshot currentState = builder.getSnapshotAssetParent().getTraceStateSnapshot();
        long id = assetAttachment.getId();
        EglConfigAsset config = builder.resolveAssetProperty(assetAttachment, "config", EglConfigAsset.class, false, null);
        EglDisplayAsset parentDisplay = parentAsset;
        Pointer nativePixmap = builder.resolveProperty(assetAttachment, "nativePixmap", Pointer.class, false, null);
        // Argument order is config, display and then the native pixmap.
        EglPixmapSurfaceAsset newAssetObject = EglPixmapSurfaceAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, config, parentDisplay, nativePixmap);
        return newAssetObject;
    }

    /**
     * Refreshes attributes, locked and pendingAttributes, the three properties shared by all EGL
     * surface updaters here, in that order.
     */
    private static boolean updateEglPixmapSurfaceAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull EglPixmapSurfaceAsset assetToUpdate) {
        Map<AbstractConstantOrAliasSpecExtended, Long> attributes = builder.resolveMapProperty(assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
        try {
            assetToUpdate.setAttributesCollection(attributes);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "attributes", t);
        }
        Boolean locked = builder.resolveProperty(assetAttachment, "locked", Boolean.class, true, null);
        try {
            assetToUpdate.setLocked(locked);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "locked", t);
        }
        Map<AbstractConstantOrAliasSpecExtended, Long> pendingAttributes = builder.resolveMapProperty(assetAttachment, "pendingAttributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
        try {
            assetToUpdate.setPendingAttributesCollection(pendingAttributes);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "pendingAttributes", t);
        }
        return true;
    }

    /**
     * A window surface adds the native window pointer to the config and display, resolved with a
     * null fallback and passed last to the constructor.
     */
    private static @NonNull EglWindowSurfaceAsset createEglWindowSurfaceAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, @NonNull EglDisplayAsset parentAsset) {
        TraceStateSnapshot currentState = builder.getSnapshotAssetParent().getTraceStateSnapshot();
        long id = assetAttachment.getId();
        EglConfigAsset config = builder.resolveAssetProperty(assetAttachment, "config", EglConfigAsset.class, false, null);
        EglDisplayAsset parentDisplay = parentAsset;
        Pointer nativeWindow = builder.resolveProperty(assetAttachment, "nativeWindow", Pointer.class, false, null);
        EglWindowSurfaceAsset newAssetObject = EglWindowSurfaceAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, config, parentDisplay, nativeWindow);
        return newAssetObject;
    }

    /**
     * Same three properties, in the same order, as the pixmap updater.
     */
    private static boolean updateEglWindowSurfaceAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull EglWindowSurfaceAsset assetToUpdate) {
        Map<AbstractConstantOrAliasSpecExtended, Long> attributes = builder.resolveMapProperty(assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
        try {
            assetToUpdate.setAttributesCollection(attributes);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "attributes", t);
        }
        Boolean locked = builder.resolveProperty(assetAttachment, "locked", Boolean.class, true, null);
        try {
            assetToUpdate.setLocked(locked);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "locked", t);
        }
        Map<AbstractConstantOrAliasSpecExtended, Long> pendingAttributes = builder.resolveMapProperty(assetAttachment, "pendingAttributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
        try {
            assetToUpdate.setPendingAttributesCollection(pendingAttributes);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "pendingAttributes", t);
        }
        return true;
    }

    /**
     * Binding points have no construction properties. The bound buffer and its range are applied
     * by the updater.
     */
    private static @NonNull GlAtomicCounterBufferBindingPointAsset createGlAtomicCounterBufferBindingPointAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {
        TraceStateSnapshot currentState = builder.getSnapshotAssetParent().getTraceStateSnapshot();
        long id = assetAttachment.getId();
        GlAtomicCounterBufferBindingPointAsset newAssetObject = GlAtomicCounterBufferBindingPointAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }

    /**
     * Sets buffer, length and offset in that order. The atomic counter, shader storage, transform
     * feedback and uniform binding point updaters all share this layout.
     */
    private static boolean updateGlAtomicCounterBufferBindingPointAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull GlAtomicCounterBufferBindingPointAsset assetToUpdate) {
        // The bound buffer is resolved as an optional asset reference with a null fallback.
        GlBufferAsset buffer = builder.resolveAssetProperty(assetAttachment, "buffer", GlBufferAsset.class, true, null);
        try {
            assetToUpdate.setBuffer(buffer);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "buffer", t);
        }
        // Length and offset are primitive longs with 0 as their fallback. A point resolved without
        // a range therefore carries offset 0 and length 0.
        long length = builder.resolveLongProperty(assetAttachment, "length", 0);
        try {
            assetToUpdate.setLength(length);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "length", t);
        }
        long offset = builder.resolveLongProperty(assetAttachment, "offset", 0);
        try {
            assetToUpdate.setOffset(offset);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "offset", t);
        }
        return true;
    }

    /**
     * Buffers take no construction property. Size, usage, contents and mapping state all come from
     * updateGlBufferAsset.
     */
    private static @NonNull GlBufferAsset createGlBufferAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {
        TraceStateSnapshot currentState = builder.getSnapshotAssetParent().getTraceStateSnapshot();
        long id = assetAttachment.getId();
        GlBufferAsset newAssetObject = GlBufferAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }

    /**
     * Refreshes ten buffer properties: access flags, data, first binding, last bound target, map
     * length, map offset, map pointer, mapped flag, size and usage. A failure other than a
     * one-shot failure in an early setter, such as setData, leaves the later ones, including size
     * and usage, unapplied.
     */
    private static boolean updateGlBufferAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull GlBufferAsset assetToUpdate) {
        long accessFlags = builder.resolveLongProperty(assetAttachment, "accessFlags", 0);
        try {
            assetToUpdate.setAccessFlags(accessFlags);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "accessFlags", t);
        }
        // Byte data is resolved with only a flag and no fallback. Whatever array the builder
        // returns goes to setData as is.
        byte[] data = builder.resolveByteDataProperty(assetAttachment, "data", true);
        try {
            assetToUpdate.setData(data);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "data", t);
        }
        // First binding and last bound target are both plain constants with a null fallback, not
        // checked against any admissible set.
        AbstractConstantOrAliasSpecExtended firstBinding = builder.resolveProperty(assetAttachment, "firstBinding", AbstractConstantOrAliasSpecExtended.class, true, null);
        try {
            assetToUpdate.setFirstBinding(firstBinding);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "firstBinding", t);
        }
        AbstractConstantOrAliasSpecExtended lastBoundTarget = builder.resolveProperty(assetAttachment, "lastBoundTarget", AbstractConstantOrAliasSpecExtended.class, true, null);
        try {
            assetToUpdate.setLastBoundTarget(lastBoundTarget);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "lastBoundTarget", t);
        }
        // Map length and offset fall back to 0, and the map pointer below falls back to a zero
        // Pointer object. Together these fallbacks describe an empty mapping.
        long mapLength = builder.resolveLongProperty(assetAttachment, "mapLength", 0);
        try {
            assetToUpdate.setMapLength(mapLength);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "mapLength", t);
        }
        long mapOffset = builder.resolveLongProperty(assetAttachment, "mapOffset", 0);
        try {
            assetToUpdate.setMapOffset(mapOffset);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "mapOffset", t);
        }
        // The map pointer falls back to Pointer.valueOf(0L), a Pointer object for address zero,
        // rather than null.
        Pointer mapPointer = builder.resolveProperty(assetAttachment, "mapPointer", Pointer.class, false, Pointer.valueOf(0L));
        try {
            assetToUpdate.setMapPointer(mapPointer);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "mapPointer", t);
        }
        // Mapped is a primitive boolean with false as its fallback.
        boolean mapped = builder.resolveBooleanProperty(assetAttachment, "mapped", false);
        try {
            assetToUpdate.setMapped(mapped);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "mapped", t);
        }
        long size = builder.resolveLongProperty(assetAttachment, "size", 0);
        try {
            assetToUpdate.setSize(size);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "size", t);
        }
        // Usage falls back to GL_STATIC_DRAW. It is resolved by resolveProperty, not
        // resolveConstantProperty, so no admissible set limits it.
        AbstractConstantOrAliasSpecExtended usage = builder.resolveProperty(assetAttachment, "usage", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_STATIC_DRAW);
        try {
            assetToUpdate.setUsage(usage);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "usage", t);
        }
        return true;
    }

    /**
     * Resolves the draw buffer list and the read buffer before construction, since both go to
     * GlFramebufferAsset.createForMidstreamTrace. This is the only creator here that uses the
     * snapshot and id it fetches.
     */
    private static @NonNull GlFramebufferAsset createGlFramebufferAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {
        TraceStateSnapshot currentState = builder.getSnapshotAssetParent().getTraceStateSnapshot();
        long id = assetAttachment.getId();
        // The draw buffer fallback is computed before resolving, by AssetProcessorBase, from the
        // current snapshot, the call and the framebuffer id. It can therefore depend on which
        // framebuffer is being built.
        List<AbstractConstantOrAliasSpecExtended> drawBuffers = builder.resolveListProperty(assetAttachment, "drawBuffers", AbstractConstantOrAliasSpecExtended.class, false, AssetProcessorBase.getDefaultPropertyValueForGlFramebufferAssetDrawBuffers(currentState, functionCall, id));
        // The read buffer has no fallback value.
        AbstractConstantOrAliasSpecExtended readBuffer = builder.resolveProperty(assetAttachment, "readBuffer", AbstractConstantOrAliasSpecExtended.class, false, null);
        // Both buffer settings are passed after the call, draw buffers first.
        GlFramebufferAsset newAssetObject = GlFramebufferAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, drawBuffers, readBuffer);
        return newAssetObject;
    }

    /**
     * Refreshes the five default parameters: fixed sample locations, height, layers, samples and
     * width. Each is a primitive that falls back to false or 0.
     */
    private static boolean updateGlFramebufferAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull GlFramebufferAsset assetToUpdate) {
        // Falls back to false here, whereas a texture image's fixedSampleLocations falls back to
        // true.
        boolean defaultFixedSampleLocations = builder.resolveBooleanProperty(assetAttachment, "defaultFixedSampleLocations", false);
        try {
            assetToUpdate.setDefaultFixedSampleLocations(defaultFixedSampleLocations);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "defaultFixedSampleLocations", t);
        }
        long defaultHeight = builder.resolveLongProperty(assetAttachment, "defaultHeight", 0);
        try {
            assetToUpdate.setDefaultHeight(defaultHeight);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "defaultHeight", t);
        }
        long defaultLayers = builder.resolveLongProperty(assetAttachment, "defaultLayers", 0);
        try {
            assetToUpdate.setDefaultLayers(defaultLayers);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "defaultLayers", t);
        }
        long defaultSamples = builder.resolveLongProperty(assetAttachment, "defaultSamples", 0);
        try {
            assetToUpdate.setDefaultSamples(defaultSamples);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "defaultSamples", t);
        }
        long defaultWidth = builder.resolveLongProperty(assetAttachment, "defaultWidth", 0);
        try {
            assetToUpdate.setDefaultWidth(defaultWidth);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "defaultWidth", t);
        }
        return true;
    }

    /**
     * Image units have no construction properties. Access, format, layer, level and the bound
     * texture come from the updater.
     */
    private static @NonNull GlImageUnitAsset createGlImageUnitAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {
        TraceStateSnapshot currentState = builder.getSnapshotAssetParent().getTraceStateSnapshot();
        long id = assetAttachment.getId();
        GlImageUnitAsset newAssetObject = GlImageUnitAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }

    /**
     * Refreshes six properties: access, format, layer, layered, level and texture. Access and
     * format are checked against the two image unit sets; the rest are numbers, a flag and an
     * optional texture reference.
     */
    private static boolean updateGlImageUnitAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull GlImageUnitAsset assetToUpdate) {
        AbstractConstantOrAliasSpecExtended access = builder.resolveConstantProperty(assetAttachment, "access", CONSTANT_SET_GL_IMAGE_UNIT_ASSET_ACCESS, false, KapiSpec.GLES_2.constants.GL_READ_ONLY);
        try {
            assetToUpdate.setAccess(access);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "access", t);
        }
        // GL_R32UI is passed as the fallback format and belongs to
        // CONSTANT_SET_GL_IMAGE_UNIT_ASSET_FORMAT.
        AbstractConstantOrAliasSpecExtended format = builder.resolveConstantProperty(assetAttachment, "format", CONSTANT_SET_GL_IMAGE_UNIT_ASSET_FORMAT, false, KapiSpec.GLES_2.constants.GL_R32UI);
        try {
            assetToUpdate.setFormat(format);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "format", t);
        }
        // Layer and level fall back to 0, and layered falls back to false.
        long layer = builder.resolveLongProperty(assetAttachment, "layer", 0);
        try {
            assetToUpdate.setLayer(layer);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "layer", t);
        }
        boolean layered = builder.resolveBooleanProperty(assetAttachment, "layered", false);
        try {
            assetToUpdate.setLayered(layered);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "layered", t);
        }
        long level = builder.resolveLongProperty(assetAttachment, "level", 0);
        try {
            assetToUpdate.setLevel(level);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "level", t);
        }
        // The bound texture is an optional reference with a null fallback and is set last.
        GlTextureAsset texture = builder.resolveAssetProperty(assetAttachment, "texture", GlTextureAsset.class, true, null);
        try {
            assetToUpdate.setTexture(texture);
        }
        catch (Throwable t) {
            processThrown(builder, assetToUpdate, "texture", t);
        }
        return true;
    }


    // ------------------------------------------------------------------------
    // Private - GlProgramAsset
    // ------------------------------------------------------------------------
    /**
     * Attempt to create a {@link GlProgramAsset} from the supplied midstream trace asset attachment via the kapi creation function
     * {@link GlProgramAsset#createForMidstreamTrace(TraceStateSnapshotAssetBuilder, MidstreamAssetItem, FunctionCall)}
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param functionCall The originating {@link FunctionCall}
     * @return The created {@link GlProgramAsset} on success
     */
    private static @NonNull GlProgramAsset createGlProgramAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall functionCall) {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        // The program is built from the attachment alone. Shaders, link state, log and flags are
        // applied afterwards by updateGlProgramAsset.
        final GlProgramAsset newAssetObject = GlProgramAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }
    /**
     * Attempt to update a {@link GlProgramAsset} from the supplied midstream trace asset attachment
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param updateFunction The update {@link FunctionCall}
     * @param assetToUpdate The {@link GlProgramAsset} to be updated
     * @return Always true
     */
    private static boolean updateGlProgramAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall updateFunction,
            @NonNull final GlProgramAsset assetToUpdate) {
        /* update property: attachedShaders */
        final Map<AbstractConstantOrAliasSpecExtended, GlShaderAsset> attachedShaders = builder.resolveMapProperty(assetAttachment,
                "attachedShaders", AbstractConstantOrAliasSpecExtended.class, GlShaderAsset.class);
        // Attached shaders arrive as a map from constants to shader assets and replace the
        // program's collection in one setter call.
        try {
            assetToUpdate.setAttachedShadersCollection(attachedShaders);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "attachedShaders", t);
        }

        /* update property: deleted */
        final boolean deleted = builder.resolveBooleanProperty(assetAttachment, "deleted", false);
        // Deleted, linked, separable and validated are all primitive flags that fall back to
        // false.
        try {
            assetToUpdate.setDeleted(deleted);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "deleted", t);
        }

        /* update property: linked */
        final boolean linked = builder.resolveBooleanProperty(assetAttachment, "linked", false);
        try {
            assetToUpdate.setLinked(linked);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "linked", t);
        }

        /* update property: linkedShaders */
        final Map<AbstractConstantOrAliasSpecExtended, GlShaderAsset> linkedShaders = builder.resolveMapProperty(assetAttachment,
                "linkedShaders", AbstractConstantOrAliasSpecExtended.class, GlShaderAsset.class);
        // Linked shaders are a separate map from attached shaders. The two collections are
        // refreshed independently and may differ.
        try {
            assetToUpdate.setLinkedShadersCollection(linkedShaders);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "linkedShaders", t);
        }

        /* update property: programInfoLog */
        final String programInfoLog = builder.resolveProperty(assetAttachment, "programInfoLog", String.class, false, "");
        try {
            assetToUpdate.setProgramInfoLog(programInfoLog);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "programInfoLog", t);
        }

        /* update property: separable */
        final boolean separable = builder.resolveBooleanProperty(assetAttachment, "separable", false);
        try {
            assetToUpdate.setSeparable(separable);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "separable", t);
        }

        /* update property: validated */
        final boolean validated = builder.resolveBooleanProperty(assetAttachment, "validated", false);
        try {
            assetToUpdate.setValidated(validated);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "validated", t);
        }

        return true;
    }
    // ------------------------------------------------------------------------
    // Private - GlProgramPipelineAsset
    // ------------------------------------------------------------------------
    /**
     * Attempt to create a {@link GlProgramPipelineAsset} from the supplied midstream trace asset attachment via the kapi creation function
     * {@link GlProgramPipelineAsset#createForMidstreamTrace(TraceStateSnapshotAssetBuilder, MidstreamAssetItem, FunctionCall)}
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param functionCall The originating {@link FunctionCall}
     * @return The created {@link GlProgramPipelineAsset} on success
     */
    private static @NonNull GlProgramPipelineAsset createGlProgramPipelineAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall functionCall) {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        // A pipeline is built from the attachment alone. Its stage programs are bound by the
        // updater.
        final GlProgramPipelineAsset newAssetObject = GlProgramPipelineAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }
    /**
     * Attempt to update a {@link GlProgramPipelineAsset} from the supplied midstream trace asset attachment
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param updateFunction The update {@link FunctionCall}
     * @param assetToUpdate The {@link GlProgramPipelineAsset} to be updated
     * @return Always true
     */
    private static boolean updateGlProgramPipelineAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall updateFunction,
            @NonNull final GlProgramPipelineAsset assetToUpdate) {
        /* update property: activeProgram */
        /* Note: May be null */
        final GlProgramAsset activeProgram = builder.resolveAssetProperty(assetAttachment, "activeProgram", GlProgramAsset.class, true, null);
        // Seven references follow: the active program and six stage slots. Each is an optional
        // GlProgramAsset with a null fallback.
        try {
            assetToUpdate.setActiveProgram(activeProgram);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "activeProgram", t);
        }

        /* update property: computeShader */
        /* Note: May be null */
        final GlProgramAsset computeShader = builder.resolveAssetProperty(assetAttachment, "computeShader", GlProgramAsset.class, true, null);
        // Each stage slot, though named for a shader, is resolved as a GlProgramAsset, not a
        // GlShaderAsset.
        try {
            assetToUpdate.setComputeShader(computeShader);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "computeShader", t);
        }

        /* update property: fragmentShader */
        /* Note: May be null */
        final GlProgramAsset fragmentShader = builder.resolveAssetProperty(assetAttachment, "fragmentShader", GlProgramAsset.class, true, null);
        try {
            assetToUpdate.setFragmentShader(fragmentShader);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "fragmentShader", t);
        }

        /* update property: geometryShader */
        /* Note: May be null */
        final GlProgramAsset geometryShader = builder.resolveAssetProperty(assetAttachment, "geometryShader", GlProgramAsset.class, true, null);
        try {
            assetToUpdate.setGeometryShader(geometryShader);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "geometryShader", t);
        }

        /* update property: tessControlShader */
        /* Note: May be null */
        final GlProgramAsset tessControlShader = builder.resolveAssetProperty(assetAttachment, "tessControlShader", GlProgramAsset.class,
                true, null);
        try {
            assetToUpdate.setTessControlShader(tessControlShader);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "tessControlShader", t);
        }

        /* update property: tessEvaluationShader */
        /* Note: May be null */
        final GlProgramAsset tessEvaluationShader = builder.resolveAssetProperty(assetAttachment, "tessEvaluationShader",
                GlProgramAsset.class, true, null);
        try {
            assetToUpdate.setTessEvaluationShader(tessEvaluationShader);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "tessEvaluationShader", t);
        }

        /* update property: vertexShader */
        /* Note: May be null */
        final GlProgramAsset vertexShader = builder.resolveAssetProperty(assetAttachment, "vertexShader", GlProgramAsset.class, true, null);
        try {
            assetToUpdate.setVertexShader(vertexShader);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "vertexShader", t);
        }

        return true;
    }
    // ------------------------------------------------------------------------
    // Private - GlQueryObjectAsset
    // ------------------------------------------------------------------------
    /**
     * Attempt to create a {@link GlQueryObjectAsset} from the supplied midstream trace asset attachment via the kapi creation function
     * {@link GlQueryObjectAsset#createForMidstreamTrace(TraceStateSnapshotAssetBuilder, MidstreamAssetItem, FunctionCall)}
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param functionCall The originating {@link FunctionCall}
     * @return The created {@link GlQueryObjectAsset} on success
     */
    private static @NonNull GlQueryObjectAsset createGlQueryObjectAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall functionCall) {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        // Query objects take no construction property. Target, result and availability come from
        // the updater.
        final GlQueryObjectAsset newAssetObject = GlQueryObjectAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }
    /**
     * Attempt to update a {@link GlQueryObjectAsset} from the supplied midstream trace asset attachment
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param updateFunction The update {@link FunctionCall}
     * @param assetToUpdate The {@link GlQueryObjectAsset} to be updated
     * @return Always true
     */
    private static boolean updateGlQueryObjectAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall updateFunction,
            @NonNull final GlQueryObjectAsset assetToUpdate) {
        /* update property: queryResult */
        final long queryResult = builder.resolveLongProperty(assetAttachment, "queryResult", 0L);
        // Without a stored result, the query carries 0, and resultAvailable below falls back to
        // false.
        try {
            assetToUpdate.setQueryResult(queryResult);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "queryResult", t);
        }

        /* update property: queryTarget */
        final AbstractConstantOrAliasSpecExtended queryTarget = builder.resolveConstantProperty(assetAttachment, "queryTarget",
                CONSTANT_SET_GL_QUERY_OBJECT_ASSET_QUERY_TARGET, true, null);
        // The target must belong to CONSTANT_SET_GL_QUERY_OBJECT_ASSET_QUERY_TARGET and has a null
        // fallback.
        try {
            assetToUpdate.setQueryTarget(queryTarget);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "queryTarget", t);
        }

        /* update property: resultAvailable */
        final boolean resultAvailable = builder.resolveBooleanProperty(assetAttachment, "resultAvailable", false);
        try {
            assetToUpdate.setResultAvailable(resultAvailable);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "resultAvailable", t);
        }

        return true;
    }
    // ------------------------------------------------------------------------
    // Private - GlRenderbufferAsset
    // ------------------------------------------------------------------------
    /**
     * Attempt to create a {@link GlRenderbufferAsset} from the supplied midstream trace asset attachment via the kapi creation function
     * {@link GlRenderbufferAsset#createForMidstreamTrace(TraceStateSnapshotAssetBuilder, MidstreamAssetItem, FunctionCall)}
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param functionCall The originating {@link FunctionCall}
     * @return The created {@link GlRenderbufferAsset} on success
     */
    private static @NonNull GlRenderbufferAsset createGlRenderbufferAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall functionCall) {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        // Renderbuffers take no construction property. Format, dimensions and channel sizes come
        // from the updater.
        final GlRenderbufferAsset newAssetObject = GlRenderbufferAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }
    /**
     * Attempt to update a {@link GlRenderbufferAsset} from the supplied midstream trace asset attachment
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param updateFunction The update {@link FunctionCall}
     * @param assetToUpdate The {@link GlRenderbufferAsset} to be updated
     * @return Always true
     */
    private static boolean updateGlRenderbufferAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall updateFunction,
            @NonNull final GlRenderbufferAsset assetToUpdate) {
        /* update property: alphaSize */
        final long alphaSize = builder.resolveLongProperty(assetAttachment, "alphaSize", 0L);
        // Refreshes ten properties: the six channel sizes, height, internal format, samples and
        // width. Sizes and samples are longs that fall back to 0L.
        try {
            assetToUpdate.setAlphaSize(alphaSize);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "alphaSize", t);
        }

        /* update property: blueSize */
        final long blueSize = builder.resolveLongProperty(assetAttachment, "blueSize", 0L);
        try {
            assetToUpdate.setBlueSize(blueSize);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "blueSize", t);
        }

        /* update property: depthSize */
        final long depthSize = builder.resolveLongProperty(assetAttachment, "depthSize", 0L);
        try {
            assetToUpdate.setDepthSize(depthSize);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "depthSize", t);
        }

        /* update property: greenSize */
        final long greenSize = builder.resolveLongProperty(assetAttachment, "greenSize", 0L);
        try {
            assetToUpdate.setGreenSize(greenSize);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "greenSize", t);
        }

        /* update property: height */
        final int height = builder.resolveIntProperty(assetAttachment, "height", 0);
        // Height and width are resolved as int, unlike the long sizes around them and unlike a
        // texture image's long height and width.
        try {
            assetToUpdate.setHeight(height);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "height", t);
        }

        /* update property: internalFormat */
        /* empty value GL_RGBA4 */
        final AbstractConstantOrAliasSpecExtended internalFormat = builder.resolveProperty(assetAttachment, "internalFormat",
                AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_RGBA4);
        // Internal format is resolved without an admissible set and falls back to GL_RGBA4,
        // whereas texture images fall back to GL_RGBA.
        try {
            assetToUpdate.setInternalFormat(internalFormat);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "internalFormat", t);
        }

        /* update property: redSize */
        final long redSize = builder.resolveLongProperty(assetAttachment, "redSize", 0L);
        try {
            assetToUpdate.setRedSize(redSize);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "redSize", t);
        }

        /* update property: samples */
        final long samples = builder.resolveLongProperty(assetAttachment, "samples", 0L);
        try {
            assetToUpdate.setSamples(samples);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "samples", t);
        }

        /* update property: stencilSize */
        final long stencilSize = builder.resolveLongProperty(assetAttachment, "stencilSize", 0L);
        // Stencil size closes the channel sizes and, like the others, falls back to 0L.
        try {
            assetToUpdate.setStencilSize(stencilSize);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "stencilSize", t);
        }

        /* update property: width */
        final int width = builder.resolveIntProperty(assetAttachment, "width", 0);
        try {
            assetToUpdate.setWidth(width);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "width", t);
        }

        return true;
    }
    // ------------------------------------------------------------------------
    // Private - GlSamplerAsset
    // ------------------------------------------------------------------------
    /**
     * Attempt to create a {@link GlSamplerAsset} from the supplied midstream trace asset attachment via the kapi creation function
     * {@link GlSamplerAsset#createForMidstreamTrace(TraceStateSnapshotAssetBuilder, MidstreamAssetItem, FunctionCall)}
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param functionCall The originating {@link FunctionCall}
     * @return The created {@link GlSamplerAsset} on success
     */
    private static @NonNull GlSamplerAsset createGlSamplerAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall functionCall) {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        // Samplers take no construction property. All ten of their parameters come from the
        // updater.
        final GlSamplerAsset newAssetObject = GlSamplerAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }
    /**
     * Attempt to update a {@link GlSamplerAsset} from the supplied midstream trace asset attachment
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param updateFunction The update {@link FunctionCall}
     * @param assetToUpdate The {@link GlSamplerAsset} to be updated
     * @return Always true
     */
    private static boolean updateGlSamplerAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall updateFunction,
            @NonNull final GlSamplerAsset assetToUpdate) {
        /* update property: borderColor */
        final float[] borderColor = builder.resolveFloatArrayProperty(assetAttachment, "borderColor", false);
        // The border colour is a float array resolved with only a flag and no fallback array.
        try {
            assetToUpdate.setBorderColor(borderColor);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "borderColor", t);
        }

        /* update property: compareFunc */
        /* empty value GL_LEQUAL */
        final AbstractConstantOrAliasSpecExtended compareFunc = builder.resolveProperty(assetAttachment, "compareFunc",
                AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_LEQUAL);
        // Comparison function and mode fall back to GL_LEQUAL and GL_NONE, the same fallbacks
        // updateGlTextureAsset uses for its own compare parameters.
        try {
            assetToUpdate.setCompareFunc(compareFunc);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "compareFunc", t);
        }

        /* update property: compareMode */
        /* empty value GL_NONE */
        final AbstractConstantOrAliasSpecExtended compareMode = builder.resolveProperty(assetAttachment, "compareMode",
                AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NONE);
        try {
            assetToUpdate.setCompareMode(compareMode);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "compareMode", t);
        }

        /* update property: magFilter */
        /* empty value GL_LINEAR */
        final AbstractConstantOrAliasSpecExtended magFilter = builder.resolveProperty(assetAttachment, "magFilter",
                AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_LINEAR);
        try {
            assetToUpdate.setMagFilter(magFilter);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "magFilter", t);
        }

        /* update property: maxLod */
        final float maxLod = builder.resolveFloatProperty(assetAttachment, "maxLod", 1000F);
        // maxLod falls back to 1000, and minLod below falls back to -1000, a range of 2000 centred
        // on 0. Textures use the same pair.
        try {
            assetToUpdate.setMaxLod(maxLod);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "maxLod", t);
        }

        /* update property: minFilter */
        /* empty value GL_NEAREST_MIPMAP_LINEAR */
        final AbstractConstantOrAliasSpecExtended minFilter = builder.resolveProperty(assetAttachment, "minFilter",
                AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NEAREST_MIPMAP_LINEAR);
        // Filters fall back to GL_LINEAR for magnification and GL_NEAREST_MIPMAP_LINEAR for
        // minification, as they do for textures.
        try {
            assetToUpdate.setMinFilter(minFilter);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "minFilter", t);
        }

        /* update property: minLod */
        final float minLod = builder.resolveFloatProperty(assetAttachment, "minLod", -1000F);
        // The lower level-of-detail limit, falling back to -1000F.
        try {
            assetToUpdate.setMinLod(minLod);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "minLod", t);
        }

        /* update property: wrapR */
        /* empty value GL_REPEAT */
        final AbstractConstantOrAliasSpecExtended wrapR = builder.resolveProperty(assetAttachment, "wrapR",
                AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
        // All three wrap modes fall back to GL_REPEAT.
        try {
            assetToUpdate.setWrapR(wrapR);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "wrapR", t);
        }

        /* update property: wrapS */
        /* empty value GL_REPEAT */
        final AbstractConstantOrAliasSpecExtended wrapS = builder.resolveProperty(assetAttachment, "wrapS",
                AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
        try {
            assetToUpdate.setWrapS(wrapS);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "wrapS", t);
        }

        /* update property: wrapT */
        /* empty value GL_REPEAT */
        final AbstractConstantOrAliasSpecExtended wrapT = builder.resolveProperty(assetAttachment, "wrapT",
                AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
        try {
            assetToUpdate.setWrapT(wrapT);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "wrapT", t);
        }

        return true;
    }
    // ------------------------------------------------------------------------
    // Private - GlShaderAsset
    // ------------------------------------------------------------------------
    /**
     * Attempt to create a {@link GlShaderAsset} from the supplied midstream trace asset attachment via the kapi creation function
     * {@link GlShaderAsset#createForMidstreamTrace(TraceStateSnapshotAssetBuilder, MidstreamAssetItem, FunctionCall, AbstractConstantOrAliasSpecExtended)}
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param functionCall The originating {@link FunctionCall}
     * @return The created {@link GlShaderAsset} on success
     */
    private static @NonNull GlShaderAsset createGlShaderAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall functionCall) {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        /* construction property: type */
        final AbstractConstantOrAliasSpecExtended type = builder.resolveConstantProperty(assetAttachment, "type",
                CONSTANT_SET_GL_SHADER_ASSET_TYPE, false, null);

        // The stage type is the only construction property. It must be in
        // CONSTANT_SET_GL_SHADER_ASSET_TYPE, has no fallback, and is not changed by the updater.
        final GlShaderAsset newAssetObject = GlShaderAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, type);
        return newAssetObject;
    }
    /**
     * Attempt to update a {@link GlShaderAsset} from the supplied midstream trace asset attachment
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param updateFunction The update {@link FunctionCall}
     * @param assetToUpdate The {@link GlShaderAsset} to be updated
     * @return Always true
     */
    private static boolean updateGlShaderAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall updateFunction,
            @NonNull final GlShaderAsset assetToUpdate) {
        /* update property: binaryFormat */
        /* Note: May be null */
        final AbstractConstantOrAliasSpecExtended binaryFormat = builder.resolveProperty(assetAttachment, "binaryFormat",
                AbstractConstantOrAliasSpecExtended.class, true, null);
        // Binary format is an optional constant with a null fallback, resolved without an
        // admissible set.
        try {
            assetToUpdate.setBinaryFormat(binaryFormat);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "binaryFormat", t);
        }

        /* update property: compiled */
        final boolean compiled = builder.resolveBooleanProperty(assetAttachment, "compiled", false);
        try {
            assetToUpdate.setCompiled(compiled);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "compiled", t);
        }

        /* update property: deleted */
        final boolean deleted = builder.resolveBooleanProperty(assetAttachment, "deleted", false);
        // Deleted and flaggedForDeletion are separate flags, both falling back to false, so the
        // two states are tracked independently.
        try {
            assetToUpdate.setDeleted(deleted);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "deleted", t);
        }

        /* update property: flaggedForDeletion */
        final boolean flaggedForDeletion = builder.resolveBooleanProperty(assetAttachment, "flaggedForDeletion", false);
        try {
            assetToUpdate.setFlaggedForDeletion(flaggedForDeletion);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "flaggedForDeletion", t);
        }

        /* update property: shaderInfoLog */
        final String shaderInfoLog = builder.resolveProperty(assetAttachment, "shaderInfoLog", String.class, false, "");
        try {
            assetToUpdate.setShaderInfoLog(shaderInfoLog);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "shaderInfoLog", t);
        }

        /* update property: shaderSource */
        final String shaderSource = builder.resolveProperty(assetAttachment, "shaderSource", String.class, false, "");
        try {
            assetToUpdate.setShaderSource(shaderSource);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "shaderSource", t);
        }

        return true;
    }
    // ------------------------------------------------------------------------
    // Private - GlShaderStorageBufferBindingPointAsset
    // ------------------------------------------------------------------------
    /**
     * Attempt to create a {@link GlShaderStorageBufferBindingPointAsset} from the supplied midstream trace asset attachment via the kapi creation
     * function
     * {@link GlShaderStorageBufferBindingPointAsset#createForMidstreamTrace(TraceStateSnapshotAssetBuilder, MidstreamAssetItem, FunctionCall)}
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param functionCall The originating {@link FunctionCall}
     * @return The created {@link GlShaderStorageBufferBindingPointAsset} on success
     */
    private static @NonNull GlShaderStorageBufferBindingPointAsset createGlShaderStorageBufferBindingPointAsset(
            @NonNull final TraceStateSnapshotAssetBuilder builder, @NonNull final MidstreamAssetItem assetAttachment,
            @NonNull final FunctionCall functionCall) {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        // Shader storage binding points are built without properties.
        final GlShaderStorageBufferBindingPointAsset newAssetObject = GlShaderStorageBufferBindingPointAsset.createForMidstreamTrace(builder,
                assetAttachment, functionCall);
        return newAssetObject;
    }
    /**
     * Attempt to update a {@link GlShaderStorageBufferBindingPointAsset} from the supplied midstream trace asset attachment
     * @param builder The {@link TraceStateSnapshotAssetBuilder} used for resolution
     * @param assetAttachment The {@link MidstreamAssetItem} attachment to resolve properties from
     * @param updateFunction The update {@link FunctionCall}
     * @param assetToUpdate The {@link GlShaderStorageBufferBindingPointAsset} to be updated
     * @return Always true
     */
    private static boolean updateGlShaderStorageBufferBindingPointAsset(@NonNull final TraceStateSnapshotAssetBuilder builder,
            @NonNull final MidstreamAssetItem assetAttachment, @NonNull final FunctionCall updateFunction,
            @NonNull final GlShaderStorageBufferBindingPointAsset assetToUpdate) {
        /* update property: buffer */
        /* Note: May be null */
        final GlBufferAsset buffer = builder.resolveAssetProperty(assetAttachment, "buffer", GlBufferAsset.class, true, null);
        // Buffer, length and offset follow the binding point layout described for atomic counters,
        // with 0L fallbacks for the range.
        try {
            assetToUpdate.setBuffer(buffer);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "buffer", t);
        }

        /* update property: length */
        final long length = builder.resolveLongProperty(assetAttachment, "length", 0L);
        try {
            assetToUpdate.setLength(length);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "length", t);
        }

        /* update property: offset */
        final long offset = builder.resolveLongProperty(assetAttachment, "offset", 0L);
        try {
            assetToUpdate.setOffset(offset);
        }
        catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "offset", t);
        }

        return true;
    }

/**
 * Create and update routines that build and refresh midstream GL asset objects from trace attachments.
 */

    private static @NonNull GlSyncObjectAsset createGlSyncObjectAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall)
    {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        // The sync type is restricted to GL_SYNC_FENCE and passed to the constructor. Condition,
        // flags and status come from the updater.
        final AbstractConstantOrAliasSpecExtended type = builder.resolveConstantProperty(assetAttachment, "type",
                CONSTANT_SET_GL_SYNC_OBJECT_ASSET_TYPE, false, null);
        final GlSyncObjectAsset newAssetObject = GlSyncObjectAsset.createForMidstreamTrace(builder, assetAttachment,
                functionCall, type);
        return newAssetObject;
    }

    private static boolean updateGlSyncObjectAsset(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction,
            @NonNull GlSyncObjectAsset assetToUpdate)
    {
        // Condition can only be GL_SYNC_GPU_COMMANDS_COMPLETE, which is also its fallback.
        final AbstractConstantOrAliasSpecExtended condition = builder.resolveConstantProperty(assetAttachment, "condition",
                CONSTANT_SET_GL_SYNC_OBJECT_ASSET_CONDITION, false,
                KapiSpec.GLES_2.constants.GL_SYNC_GPU_COMMANDS_COMPLETE);
        try
        {
            assetToUpdate.setCondition(condition);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "condition", t);
        }

        // Flags are resolved as a Bitfield checked against
        // CONSTANT_SET_GL_SYNC_OBJECT_ASSET_FLAGS, that is GL_ZERO, with a null fallback.
        final Bitfield flags = builder.resolveBitfieldProperty(assetAttachment, "flags",
                CONSTANT_SET_GL_SYNC_OBJECT_ASSET_FLAGS, false, null);
        try
        {
            assetToUpdate.setFlags(flags);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "flags", t);
        }

        // Status falls back to GL_UNSIGNALED and is limited to the two values in
        // CONSTANT_SET_GL_SYNC_OBJECT_ASSET_STATUS.
        final AbstractConstantOrAliasSpecExtended status = builder.resolveConstantProperty(assetAttachment, "status",
                CONSTANT_SET_GL_SYNC_OBJECT_ASSET_STATUS, false, KapiSpec.GLES_2.constants.GL_UNSIGNALED);
        try
        {
            assetToUpdate.setStatus(status);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "status", t);
        }
        return true;
    }

    private static @NonNull GlTextureAsset createGlTextureAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall)
    {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        // Textures take no construction property. Their parameters come from the updater, and
        // their surfaces and images are separate child assets.
        final GlTextureAsset newAssetObject = GlTextureAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }

    private static boolean updateGlTextureAsset(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction,
            @NonNull GlTextureAsset assetToUpdate)
    {
        // Twenty-one texture parameters follow in alphabetical order by property name. Because a
        // failure other than a one-shot failure ends the method, a failure at baseLevel leaves all
        // twenty others unapplied.
        final long baseLevel = builder.resolveLongProperty(assetAttachment, "baseLevel", 0);
        try
        {
            assetToUpdate.setBaseLevel(baseLevel);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "baseLevel", t);
        }

        // Border colour, compare function and compare mode share the sampler updater's fallbacks.
        final float[] borderColor = builder.resolveFloatArrayProperty(assetAttachment, "borderColor", false);
        try
        {
            assetToUpdate.setBorderColor(borderColor);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "borderColor", t);
        }

        final AbstractConstantOrAliasSpecExtended compareFunc = builder.resolveProperty(assetAttachment, "compareFunc", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_LEQUAL);
        try
        {
            assetToUpdate.setCompareFunc(compareFunc);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "compareFunc", t);
        }

        final AbstractConstantOrAliasSpecExtended compareMode = builder.resolveProperty(assetAttachment, "compareMode", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NONE);
        try
        {
            assetToUpdate.setCompareMode(compareMode);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "compareMode", t);
        }

        // Depth-stencil texture mode falls back to GL_DEPTH_COMPONENT.
        final AbstractConstantOrAliasSpecExtended depthStencilTextureMode = builder.resolveProperty(assetAttachment, "depthStencilTextureMode", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_DEPTH_COMPONENT);
        try
        {
            assetToUpdate.setDepthStencilTextureMode(depthStencilTextureMode);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "depthStencilTextureMode", t);
        }

        // The EGL image source is a raw Pointer with a null fallback, not an EglImageAsset
        // reference.
        final Pointer eglImage = builder.resolveProperty(assetAttachment, "eglImage", Pointer.class, true, null);
        try
        {
            assetToUpdate.setEglImage(eglImage);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "eglImage", t);
        }

        // Immutable format and immutable levels fall back to false and 0.
        final boolean immutableFormat = builder.resolveBooleanProperty(assetAttachment, "immutableFormat", false);
        try
        {
            assetToUpdate.setImmutableFormat(immutableFormat);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "immutableFormat", t);
        }

        final long immutableLevels = builder.resolveLongProperty(assetAttachment, "immutableLevels", 0);
        try
        {
            assetToUpdate.setImmutableLevels(immutableLevels);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "immutableLevels", t);
        }

        final AbstractConstantOrAliasSpecExtended magFilter = builder.resolveProperty(assetAttachment, "magFilter", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_LINEAR);
        try
        {
            assetToUpdate.setMagFilter(magFilter);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "magFilter", t);
        }

        // maxLevel falls back to 1000 as a long, while maxLod below falls back to 1000 as a float.
        // They are separate properties with separate setters.
        final long maxLevel = builder.resolveLongProperty(assetAttachment, "maxLevel", 1000);
        try
        {
            assetToUpdate.setMaxLevel(maxLevel);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "maxLevel", t);
        }

        final float maxLod = builder.resolveFloatProperty(assetAttachment, "maxLod", 1000f);
        try
        {
            assetToUpdate.setMaxLod(maxLod);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "maxLod", t);
        }

        final AbstractConstantOrAliasSpecExtended minFilter = builder.resolveProperty(assetAttachment, "minFilter", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NEAREST_MIPMAP_LINEAR);
        try
        {
            assetToUpdate.setMinFilter(minFilter);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "minFilter", t);
        }

        final float minLod = builder.resolveFloatProperty(assetAttachment, "minLod", -1000f);
        try
        {
            assetToUpdate.setMinLod(minLod);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "minLod", t);
        }

        // Each of the four swizzle channels falls back to its own channel: GL_ALPHA for A, GL_BLUE
        // for B, GL_GREEN for G and GL_RED for R. This gives an identity swizzle.
        final AbstractConstantOrAliasSpecExtended swizzleA = builder.resolveProperty(assetAttachment, "swizzleA", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_ALPHA);
        try
        {
            assetToUpdate.setSwizzleA(swizzleA);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "swizzleA", t);
        }

        final AbstractConstantOrAliasSpecExtended swizzleB = builder.resolveProperty(assetAttachment, "swizzleB", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_BLUE);
        try
        {
            assetToUpdate.setSwizzleB(swizzleB);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "swizzleB", t);
        }

        final AbstractConstantOrAliasSpecExtended swizzleG = builder.resolveProperty(assetAttachment, "swizzleG", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_GREEN);
        try
        {
            assetToUpdate.setSwizzleG(swizzleG);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "swizzleG", t);
        }

        final AbstractConstantOrAliasSpecExtended swizzleR = builder.resolveProperty(assetAttachment, "swizzleR", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_RED);
        try
        {
            assetToUpdate.setSwizzleR(swizzleR);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "swizzleR", t);
        }

        // The texture target has a null fallback and no admissible set, so it may stay unset.
        final AbstractConstantOrAliasSpecExtended textureTarget = builder.resolveProperty(assetAttachment, "textureTarget", AbstractConstantOrAliasSpecExtended.class, true, null);
        try
        {
            assetToUpdate.setTextureTarget(textureTarget);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "textureTarget", t);
        }

        final AbstractConstantOrAliasSpecExtended wrapR = builder.resolveProperty(assetAttachment, "wrapR", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
        try
        {
            assetToUpdate.setWrapR(wrapR);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "wrapR", t);
        }

        final AbstractConstantOrAliasSpecExtended wrapS = builder.resolveProperty(assetAttachment, "wrapS", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
        try
        {
            assetToUpdate.setWrapS(wrapS);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "wrapS", t);
        }

        final AbstractConstantOrAliasSpecExtended wrapT = builder.resolveProperty(assetAttachment, "wrapT", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
        try
        {
            assetToUpdate.setWrapT(wrapT);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "wrapT", t);
        }
        return true;
    }

    private static @NonNull GlTextureUnitAsset createGlTextureUnitAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall)
    {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        // Texture units are built without properties. Their sampler and per-target textures come
        // from the updater.
        final GlTextureUnitAsset newAssetObject = GlTextureUnitAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }

    private static boolean updateGlTextureUnitAsset(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction,
            @NonNull GlTextureUnitAsset assetToUpdate)
    {
        // The sampler bound to the unit is optional, with a null fallback.
        final GlSamplerAsset sampler = builder.resolveAssetProperty(assetAttachment, "sampler", GlSamplerAsset.class, true, null);
        try
        {
            assetToUpdate.setSampler(sampler);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "sampler", t);
        }

        // Texture bindings arrive as one map from target constant to texture asset, so each target
        // of the unit holds at most one texture.
        final Map<AbstractConstantOrAliasSpecExtended, GlTextureAsset> textureTargets = builder.resolveMapProperty(assetAttachment, "textureTargets", AbstractConstantOrAliasSpecExtended.class, GlTextureAsset.class);
        try
        {
            assetToUpdate.setTextureTargetsCollection(textureTargets);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "textureTargets", t);
        }
        return true;
    }

    private static @NonNull GlTransformFeedbackAsset createGlTransformFeedbackAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall)
    {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        // Transform feedback objects are built without properties.
        final GlTransformFeedbackAsset newAssetObject = GlTransformFeedbackAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }

    private static boolean updateGlTransformFeedbackAsset(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction,
            @NonNull GlTransformFeedbackAsset assetToUpdate)
    {
        // Active and paused are independent primitive flags, both falling back to false.
        final boolean active = builder.resolveBooleanProperty(assetAttachment, "active", false);
        try
        {
            assetToUpdate.setActive(active);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "active", t);
        }

        final boolean paused = builder.resolveBooleanProperty(assetAttachment, "paused", false);
        try
        {
            assetToUpdate.setPaused(paused);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "paused", t);
        }
        return true;
    }

    private static @NonNull GlTransformFeedbackBufferBindingPointAsset createGlTransformFeedbackBufferBindingPointAsset(
            @NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall)
    {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        final GlTransformFeedbackBufferBindingPointAsset newAssetObject = GlTransformFeedbackBufferBindingPointAsset.createForMidstreamTrace(builder,
                assetAttachment, functionCall);
        return newAssetObject;
    }

    private static boolean updateGlTransformFeedbackBufferBindingPointAsset(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction,
            @NonNull GlTransformFeedbackBufferBindingPointAsset assetToUpdate)
    {
        // Same buffer, length and offset layout as the other binding point updaters.
        final GlBufferAsset buffer = builder.resolveAssetProperty(assetAttachment, "buffer", GlBufferAsset.class, true, null);
        try
        {
            assetToUpdate.setBuffer(buffer);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "buffer", t);
        }

        final long length = builder.resolveLongProperty(assetAttachment, "length", 0);
        try
        {
            assetToUpdate.setLength(length);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "length", t);
        }

        final long offset = builder.resolveLongProperty(assetAttachment, "offset", 0);
        try
        {
            assetToUpdate.setOffset(offset);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "offset", t);
        }
        return true;
    }

    private static @NonNull GlUniformBindingPointAsset createGlUniformBindingPointAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall)
    {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        final GlUniformBindingPointAsset newAssetObject = GlUniformBindingPointAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }

    private static boolean updateGlUniformBindingPointAsset(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction,
            @NonNull GlUniformBindingPointAsset assetToUpdate)
    {
        // Same buffer, length and offset layout, with 0 fallbacks for the range.
        final GlBufferAsset buffer = builder.resolveAssetProperty(assetAttachment, "buffer", GlBufferAsset.class, true, null);
        try
        {
            assetToUpdate.setBuffer(buffer);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "buffer", t);
        }

        final long length = builder.resolveLongProperty(assetAttachment, "length", 0);
        try
        {
            assetToUpdate.setLength(length);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "length", t);
        }

        final long offset = builder.resolveLongProperty(assetAttachment, "offset", 0);
        try
        {
            assetToUpdate.setOffset(offset);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "offset", t);
        }
        return true;
    }

    private static @NonNull GlVertexArrayObjectAsset createGlVertexArrayObjectAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall)
    {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        // Vertex array objects are built without properties. Their attributes and buffer bindings
        // are child assets created through their own cases.
        final GlVertexArrayObjectAsset newAssetObject = GlVertexArrayObjectAsset.createForMidstreamTrace(builder, assetAttachment, functionCall);
        return newAssetObject;
    }

    private static boolean updateGlVertexArrayObjectAsset(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction,
            @NonNull GlVertexArrayObjectAsset assetToUpdate)
    {
        // The element array buffer is the only object-level property refreshed here, and it has a
        // null fallback.
        final GlBufferAsset elementArrayBufferBinding = builder.resolveAssetProperty(assetAttachment, "elementArrayBufferBinding", GlBufferAsset.class, true, null);
        try
        {
            assetToUpdate.setElementArrayBufferBinding(elementArrayBufferBinding);
        }
        catch (Throwable t)
        {
            processThrown(builder, assetToUpdate, "elementArrayBufferBinding", t);
        }
        return true;
    }

    private static @NonNull GlVertexAttributeNonArrayValueAsset createGlVertexAttributeNonArrayValueAsset(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall)
    {
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        assetAttachment.getId();

        // The value array is resolved with a flag and no fallback and is required by the
        // constructor. The updater changes nothing, so this factory sets the value only here.
        final Number[] value = builder.resolveArrayProperty(assetAttachment, "value", Number.class, false);
        final GlVertexAttributeNonArrayValueAsset newAssetObject = GlVertexAttributeNonArrayValueAsset.createForMidstreamTrace(builder, assetAttachment,
                functionCall, value);
        return newAssetObject;
    }

    private static boolean updateGlVertexAttributeNonArrayValueAsset(@NonNull TraceStateSnapshotAssetBuilder builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction,
            @NonNull GlVertexAttributeNonArrayValueAsset assetToUpdate)
    {
        // Nothing is refreshed for a non-array value.
        return true;
    }


	/**
	 * Creates a texture image under its texture surface. The parent is the only input besides the
	 * attachment and call.
	 */
	@NonNull
	private static GlTextureImageAsset createGlTextureImageAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, @NonNull GlTextureSurfaceAsset parentAsset) {
		builder.getSnapshotAssetParent().getTraceStateSnapshot();
		assetAttachment.getId();
		GlTextureImageAsset newAssetObject = GlTextureImageAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, parentAsset);
		return newAssetObject;
	}

	/**
	 * Refreshes twenty-two texture image properties in alphabetical order: six channel sizes, five
	 * component types, a buffer binding with its offset and size, compressed, depth, fixed sample
	 * locations, height, internal format, samples, shared size and width.
	 */
	private static boolean updateGlTextureImageAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull GlTextureImageAsset assetToUpdate) {
		assetToUpdate.getParentAsset();
		long alphaSize = builder.resolveLongProperty(assetAttachment, "alphaSize", 0L);
		try {
			assetToUpdate.setAlphaSize(alphaSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "alphaSize", t);
		}
		// Component types fall back to GL_NONE and are resolved without an admissible set.
		AbstractConstantOrAliasSpecExtended alphaType = builder.resolveProperty(assetAttachment, "alphaType", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NONE);
		try {
			assetToUpdate.setAlphaType(alphaType);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "alphaType", t);
		}
		long blueSize = builder.resolveLongProperty(assetAttachment, "blueSize", 0L);
		try {
			assetToUpdate.setBlueSize(blueSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "blueSize", t);
		}
		AbstractConstantOrAliasSpecExtended blueType = builder.resolveProperty(assetAttachment, "blueType", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NONE);
		try {
			assetToUpdate.setBlueType(blueType);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "blueType", t);
		}
		// A texture image may take its data from a buffer. The binding is an optional
		// GlBufferAsset, and its offset and size fall back to 0L.
		GlBufferAsset bufferDataStoreBinding = builder.resolveAssetProperty(assetAttachment, "bufferDataStoreBinding", GlBufferAsset.class, true, null);
		try {
			assetToUpdate.setBufferDataStoreBinding(bufferDataStoreBinding);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "bufferDataStoreBinding", t);
		}
		long bufferOffset = builder.resolveLongProperty(assetAttachment, "bufferOffset", 0L);
		try {
			assetToUpdate.setBufferOffset(bufferOffset);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "bufferOffset", t);
		}
		long bufferSize = builder.resolveLongProperty(assetAttachment, "bufferSize", 0L);
		try {
			assetToUpdate.setBufferSize(bufferSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "bufferSize", t);
		}
		boolean compressed = builder.resolveBooleanProperty(assetAttachment, "compressed", false);
		try {
			assetToUpdate.setCompressed(compressed);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "compressed", t);
		}
		long depth = builder.resolveLongProperty(assetAttachment, "depth", 0L);
		try {
			assetToUpdate.setDepth(depth);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "depth", t);
		}
		long depthSize = builder.resolveLongProperty(assetAttachment, "depthSize", 0L);
		try {
			assetToUpdate.setDepthSize(depthSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "depthSize", t);
		}
		AbstractConstantOrAliasSpecExtended depthType = builder.resolveProperty(assetAttachment, "depthType", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NONE);
		try {
			assetToUpdate.setDepthType(depthType);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "depthType", t);
		}
		// fixedSampleLocations is the only flag in this updater that falls back to true.
		boolean fixedSampleLocations = builder.resolveBooleanProperty(assetAttachment, "fixedSampleLocations", true);
		try {
			assetToUpdate.setFixedSampleLocations(fixedSampleLocations);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "fixedSampleLocations", t);
		}
		long greenSize = builder.resolveLongProperty(assetAttachment, "greenSize", 0L);
		try {
			assetToUpdate.setGreenSize(greenSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "greenSize", t);
		}
		AbstractConstantOrAliasSpecExtended greenType = builder.resolveProperty(assetAttachment, "greenType", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NONE);
		try {
			assetToUpdate.setGreenType(greenType);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "greenType", t);
		}
		// Height, like width and depth, is a long here, unlike the renderbuffer's int height.
		long height = builder.resolveLongProperty(assetAttachment, "height", 0L);
		try {
			assetToUpdate.setHeight(height);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "height", t);
		}
		// Internal format falls back to GL_RGBA, not the GL_RGBA4 used for renderbuffers.
		AbstractConstantOrAliasSpecExtended internalFormat = builder.resolveProperty(assetAttachment, "internalFormat", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_RGBA);
		try {
			assetToUpdate.setInternalFormat(internalFormat);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "internalFormat", t);
		}
		long redSize = builder.resolveLongProperty(assetAttachment, "redSize", 0L);
		try {
			assetToUpdate.setRedSize(redSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "redSize", t);
		}
		AbstractConstantOrAliasSpecExtended redType = builder.resolveProperty(assetAttachment, "redType", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NONE);
		try {
			assetToUpdate.setRedType(redType);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "redType", t);
		}
		long samples = builder.resolveLongProperty(assetAttachment, "samples", 0L);
		try {
			assetToUpdate.setSamples(samples);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "samples", t);
		}
		// sharedSize falls back to 0L like the other sizes.
		long sharedSize = builder.resolveLongProperty(assetAttachment, "sharedSize", 0L);
		try {
			assetToUpdate.setSharedSize(sharedSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "sharedSize", t);
		}
		long stencilSize = builder.resolveLongProperty(assetAttachment, "stencilSize", 0L);
		try {
			assetToUpdate.setStencilSize(stencilSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "stencilSize", t);
		}
		long width = builder.resolveLongProperty(assetAttachment, "width", 0L);
		try {
			assetToUpdate.setWidth(width);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "width", t);
		}
		return true;
	}

	/**
	 * Creates a texture surface under its texture.
	 */
	@NonNull
	private static GlTextureSurfaceAsset createGlTextureSurfaceAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, @NonNull GlTextureAsset parentAsset) {
		builder.getSnapshotAssetParent().getTraceStateSnapshot();
		assetAttachment.getId();
		GlTextureSurfaceAsset newAssetObject = GlTextureSurfaceAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, parentAsset);
		return newAssetObject;
	}

	/**
	 * No property of a texture surface is refreshed. Its images are separate child assets.
	 */
	private static boolean updateGlTextureSurfaceAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull GlTextureSurfaceAsset assetToUpdate) {
		assetToUpdate.getParentAsset();
		return true;
	}

	/**
	 * Creates a vertex attribute under its vertex array object.
	 */
	@NonNull
	private static GlVertexAttributeAsset createGlVertexAttributeAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, @NonNull GlVertexArrayObjectAsset parentAsset) {
		builder.getSnapshotAssetParent().getTraceStateSnapshot();
		assetAttachment.getId();
		GlVertexAttributeAsset newAssetObject = GlVertexAttributeAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, parentAsset);
		return newAssetObject;
	}

	private static boolean updateGlVertexAttributeAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull GlVertexAttributeAsset assetToUpdate) {
		// The parent fetched here is used further down to resolve vboBinding, which belongs to the
		// same vertex array object.
		GlVertexArrayObjectAsset parentAsset = assetToUpdate.getParentAsset();
		// The three array flags, enabled, integer and normalized, all fall back to false.
		boolean arrayEnabled = builder.resolveBooleanProperty(assetAttachment, "arrayEnabled", false);
		try {
			assetToUpdate.setArrayEnabled(arrayEnabled);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "arrayEnabled", t);
		}
		boolean arrayInteger = builder.resolveBooleanProperty(assetAttachment, "arrayInteger", false);
		try {
			assetToUpdate.setArrayInteger(arrayInteger);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "arrayInteger", t);
		}
		boolean arrayNormalized = builder.resolveBooleanProperty(assetAttachment, "arrayNormalized", false);
		try {
			assetToUpdate.setArrayNormalized(arrayNormalized);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "arrayNormalized", t);
		}
		// The client array pointer falls back to a zero Pointer object, as the buffer's map
		// pointer does.
		Pointer arrayPointer = builder.resolveProperty(assetAttachment, "arrayPointer", Pointer.class, false, Pointer.valueOf(0L));
		try {
			assetToUpdate.setArrayPointer(arrayPointer);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "arrayPointer", t);
		}
		// The component count falls back to 4, the only non-zero numeric fallback in this updater.
		long arraySize = builder.resolveLongProperty(assetAttachment, "arraySize", 4L);
		try {
			assetToUpdate.setArraySize(arraySize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "arraySize", t);
		}
		// Stride falls back to 0; in GL a stride of 0 means tightly packed elements.
		long arrayStride = builder.resolveLongProperty(assetAttachment, "arrayStride", 0L);
		try {
			assetToUpdate.setArrayStride(arrayStride);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "arrayStride", t);
		}
		// Component type falls back to GL_FLOAT.
		AbstractConstantOrAliasSpecExtended arrayType = builder.resolveProperty(assetAttachment, "arrayType", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_FLOAT);
		try {
			assetToUpdate.setArrayType(arrayType);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "arrayType", t);
		}
		// The only asset lookup in this file that passes a parent. The buffer binding is resolved
		// in the context of the attribute's own vertex array object.
		GlVertexBufferBindingAsset vboBinding = builder.resolveAssetProperty(assetAttachment, "vboBinding", GlVertexBufferBindingAsset.class, parentAsset, true, null);
		try {
			assetToUpdate.setVboBinding(vboBinding);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "vboBinding", t);
		}
		// The offset relative to the bound buffer binding falls back to 0L.
		long vboRelativeOffset = builder.resolveLongProperty(assetAttachment, "vboRelativeOffset", 0L);
		try {
			assetToUpdate.setVboRelativeOffset(vboRelativeOffset);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "vboRelativeOffset", t);
		}
		return true;
	}

	/**
	 * Creates a vertex buffer binding under its vertex array object.
	 */
	@NonNull
	private static GlVertexBufferBindingAsset createGlVertexBufferBindingAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, @NonNull GlVertexArrayObjectAsset parentAsset) {
		builder.getSnapshotAssetParent().getTraceStateSnapshot();
		assetAttachment.getId();
		GlVertexBufferBindingAsset newAssetObject = GlVertexBufferBindingAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, parentAsset);
		return newAssetObject;
	}

	private static boolean updateGlVertexBufferBindingAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull GlVertexBufferBindingAsset assetToUpdate) {
		assetToUpdate.getParentAsset();
		// Refreshes buffer, divisor, offset and stride in that order. The buffer is optional, and
		// the three numbers fall back to 0L.
		GlBufferAsset buffer = builder.resolveAssetProperty(assetAttachment, "buffer", GlBufferAsset.class, true, null);
		try {
			assetToUpdate.setBuffer(buffer);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "buffer", t);
		}
		// Divisor falls back to 0; in GL a divisor of 0 advances the attribute per vertex rather
		// than per instance.
		long divisor = builder.resolveLongProperty(assetAttachment, "divisor", 0L);
		try {
			assetToUpdate.setDivisor(divisor);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "divisor", t);
		}
		long offset = builder.resolveLongProperty(assetAttachment, "offset", 0L);
		try {
			assetToUpdate.setOffset(offset);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "offset", t);
		}
		long stride = builder.resolveLongProperty(assetAttachment, "stride", 0L);
		try {
			assetToUpdate.setStride(stride);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "stride", t);
		}
		return true;
	}

	/**
	 * Creates a shader uniform under its program.
	 */
	@NonNull
	private static ShaderUniform createShaderUniform(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, @NonNull GlProgramAsset parentAsset) {
		builder.getSnapshotAssetParent().getTraceStateSnapshot();
		assetAttachment.getId();
		ShaderUniform newAssetObject = ShaderUniform.createForMidstreamTrace(builder, assetAttachment, functionCall, parentAsset);
		return newAssetObject;
	}

	private static boolean updateShaderUniform(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull ShaderUniform assetToUpdate) {
		assetToUpdate.getParentAsset();
		// The uniform's value is a Number array resolved with a flag and no fallback, and setValue
		// receives it whole.
		Number[] value = builder.resolveArrayProperty(assetAttachment, "value", Number.class, false);
		try {
			assetToUpdate.setValue(value);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "value", t);
		}
		return true;
	}

	/**
	 * Resolves the renderbuffer with no fallback and passes it, with the framebuffer, to the
	 * constructor. The attachment's format sizes come from the updater.
	 */
	@NonNull
	private static GlFramebufferRenderbufferAttachmentAsset createGlFramebufferRenderbufferAttachmentAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, @NonNull GlFramebufferAsset parentAsset) {
		builder.getSnapshotAssetParent().getTraceStateSnapshot();
		assetAttachment.getId();
		GlRenderbufferAsset renderbuffer = builder.resolveAssetProperty(assetAttachment, "renderbuffer", GlRenderbufferAsset.class, false, null);
		// Argument order is parent framebuffer first, then the renderbuffer.
		GlFramebufferRenderbufferAttachmentAsset newAssetObject = GlFramebufferRenderbufferAttachmentAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, parentAsset, renderbuffer);
		return newAssetObject;
	}

	private static boolean updateGlFramebufferRenderbufferAttachmentAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull GlFramebufferRenderbufferAttachmentAsset assetToUpdate) {
		assetToUpdate.getParentAsset();
		// The renderbuffer, texture and zero attachment updaters refresh the same eight properties
		// in the same order: alpha and blue sizes, colour encoding, component type, then depth,
		// green, red and stencil sizes.
		long alphaSize = builder.resolveLongProperty(assetAttachment, "alphaSize", 0L);
		try {
			assetToUpdate.setAlphaSize(alphaSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "alphaSize", t);
		}
		long blueSize = builder.resolveLongProperty(assetAttachment, "blueSize", 0L);
		try {
			assetToUpdate.setBlueSize(blueSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "blueSize", t);
		}
		// In all three attachment updaters, colour encoding falls back to GL_LINEAR and component
		// type falls back to GL_FLOAT.
		AbstractConstantOrAliasSpecExtended colorEncoding = builder.resolveProperty(assetAttachment, "colorEncoding", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_LINEAR);
		try {
			assetToUpdate.setColorEncoding(colorEncoding);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "colorEncoding", t);
		}
		AbstractConstantOrAliasSpecExtended componentType = builder.resolveProperty(assetAttachment, "componentType", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_FLOAT);
		try {
			assetToUpdate.setComponentType(componentType);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "componentType", t);
		}
		long depthSize = builder.resolveLongProperty(assetAttachment, "depthSize", 0L);
		try {
			assetToUpdate.setDepthSize(depthSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "depthSize", t);
		}
		long greenSize = builder.resolveLongProperty(assetAttachment, "greenSize", 0L);
		try {
			assetToUpdate.setGreenSize(greenSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "greenSize", t);
		}
		long redSize = builder.resolveLongProperty(assetAttachment, "redSize", 0L);
		try {
			assetToUpdate.setRedSize(redSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "redSize", t);
		}
		long stencilSize = builder.resolveLongProperty(assetAttachment, "stencilSize", 0L);
		try {
			assetToUpdate.setStencilSize(stencilSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "stencilSize", t);
		}
		return true;
	}

/**
 * A factory for creating midstream assets and populating them.
 */

    private static @NonNull GlFramebufferTextureAttachmentAsset createGlFramebufferTextureAttachmentAsset(
            final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
            final @NonNull FunctionCall functionCall, final @NonNull GlFramebufferAsset parentAsset) {

        // A texture attachment needs the texture, cube-map face, layer and level at construction,
        // and all four are resolved here before the constructor call.
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        @SuppressWarnings("unused")
        final long attachmentAssetId = assetAttachment.getId();

        // The texture reference has no fallback.
        final GlTextureAsset texture = builder.resolveAssetProperty(assetAttachment, "texture", GlTextureAsset.class, //$NON-NLS-1$
                false
                , null
        );

        // The cube-map face is resolved with true and falls back to GL_NONE.
        final AbstractConstantOrAliasSpecExtended textureCubeMapFace = builder.resolveProperty(assetAttachment, "textureCubeMapFace", //$NON-NLS-1$
                AbstractConstantOrAliasSpecExtended.class, true
                , KapiSpec.GLES_2.constants.GL_NONE
        );

        // The layer is a boxed Integer whose fallback 0 is autoboxed. The level below is a
        // primitive long that falls back to 0.
        final Integer textureLayer = builder.resolveProperty(assetAttachment, "textureLayer", Integer.class, true//$NON-NLS-1$
                , 0
        );

        final long textureLevel = builder.resolveLongProperty(assetAttachment, "textureLevel", 0); //$NON-NLS-1$

        // The four resolved values follow the parent framebuffer in the order texture, face,
        // layer, level.
        final GlFramebufferTextureAttachmentAsset newAssetObject = GlFramebufferTextureAttachmentAsset
                .createForMidstreamTrace(builder, assetAttachment, functionCall, parentAsset
                        , texture, textureCubeMapFace, textureLayer, textureLevel
                );

        return newAssetObject;
    }

    @SuppressWarnings("unused")
    private static boolean updateGlFramebufferTextureAttachmentAsset(
            final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
            final @NonNull FunctionCall updateFunction, final @NonNull GlFramebufferTextureAttachmentAsset assetToUpdate) {

        @SuppressWarnings("unused")
        final GlFramebufferAsset parentAsset = assetToUpdate.getParentAsset();

        // Same eight properties and fallbacks as the renderbuffer attachment updater.
        final long alphaSize = builder.resolveLongProperty(assetAttachment, "alphaSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setAlphaSize(alphaSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "alphaSize", t); //$NON-NLS-1$
        }

        final long blueSize = builder.resolveLongProperty(assetAttachment, "blueSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setBlueSize(blueSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "blueSize", t); //$NON-NLS-1$
        }

        final AbstractConstantOrAliasSpecExtended colorEncoding = builder.resolveProperty(assetAttachment, "colorEncoding", //$NON-NLS-1$
                AbstractConstantOrAliasSpecExtended.class, false
                , KapiSpec.GLES_2.constants.GL_LINEAR
        );
        try {
            assetToUpdate.setColorEncoding(colorEncoding);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "colorEncoding", t); //$NON-NLS-1$
        }

        final AbstractConstantOrAliasSpecExtended componentType = builder.resolveProperty(assetAttachment, "componentType", //$NON-NLS-1$
                AbstractConstantOrAliasSpecExtended.class, false
                , KapiSpec.GLES_2.constants.GL_FLOAT
        );
        try {
            assetToUpdate.setComponentType(componentType);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "componentType", t); //$NON-NLS-1$
        }

        final long depthSize = builder.resolveLongProperty(assetAttachment, "depthSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setDepthSize(depthSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "depthSize", t); //$NON-NLS-1$
        }

        final long greenSize = builder.resolveLongProperty(assetAttachment, "greenSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setGreenSize(greenSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "greenSize", t); //$NON-NLS-1$
        }

        final long redSize = builder.resolveLongProperty(assetAttachment, "redSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setRedSize(redSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "redSize", t); //$NON-NLS-1$
        }

        final long stencilSize = builder.resolveLongProperty(assetAttachment, "stencilSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setStencilSize(stencilSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "stencilSize", t); //$NON-NLS-1$
        }

        return true;
    }

    private static @NonNull GlFramebufferTextureMultiviewAttachmentAsset createGlFramebufferTextureMultiviewAttachmentAsset(
            final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
            final @NonNull FunctionCall functionCall, final @NonNull GlFramebufferAsset parentAsset) {

        // A multiview attachment needs the array texture, its level, the base view index, the view
        // count and the sample count at construction.
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        @SuppressWarnings("unused")
        final long attachmentAssetId = assetAttachment.getId();

        final GlTextureAsset arrayTexture = builder.resolveAssetProperty(assetAttachment, "arrayTexture", //$NON-NLS-1$
                GlTextureAsset.class, false
                , null
        );

        // Level and base view index are longs, while numViews and samples below are ints. All fall
        // back to 0.
        final long arrayTextureLevel = builder.resolveLongProperty(assetAttachment, "arrayTextureLevel", 0); //$NON-NLS-1$

        final long baseViewIndex = builder.resolveLongProperty(assetAttachment, "baseViewIndex", 0); //$NON-NLS-1$

        final int numViews = builder.resolveIntProperty(assetAttachment, "numViews", 0); //$NON-NLS-1$

        final int samples = builder.resolveIntProperty(assetAttachment, "samples", 0); //$NON-NLS-1$

        // The resolved values follow the parent framebuffer in the order they were resolved above.
        final GlFramebufferTextureMultiviewAttachmentAsset newAssetObject = GlFramebufferTextureMultiviewAttachmentAsset
                .createForMidstreamTrace(builder, assetAttachment, functionCall, parentAsset
                        , arrayTexture, arrayTextureLevel, baseViewIndex, numViews, samples
                );

        return newAssetObject;
    }

    @SuppressWarnings("unused")
    private static boolean updateGlFramebufferTextureMultiviewAttachmentAsset(
            final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
            final @NonNull FunctionCall updateFunction,
            final @NonNull GlFramebufferTextureMultiviewAttachmentAsset assetToUpdate) {

        @SuppressWarnings("unused")
        final GlFramebufferAsset parentAsset = assetToUpdate.getParentAsset();

        // Same eight properties and fallbacks as the other attachment updaters.
        final long alphaSize = builder.resolveLongProperty(assetAttachment, "alphaSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setAlphaSize(alphaSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "alphaSize", t); //$NON-NLS-1$
        }

        final long blueSize = builder.resolveLongProperty(assetAttachment, "blueSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setBlueSize(blueSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "blueSize", t); //$NON-NLS-1$
        }

        final AbstractConstantOrAliasSpecExtended colorEncoding = builder.resolveProperty(assetAttachment, "colorEncoding", //$NON-NLS-1$
                AbstractConstantOrAliasSpecExtended.class, false
                , KapiSpec.GLES_2.constants.GL_LINEAR
        );
        try {
            assetToUpdate.setColorEncoding(colorEncoding);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "colorEncoding", t); //$NON-NLS-1$
        }

        final AbstractConstantOrAliasSpecExtended componentType = builder.resolveProperty(assetAttachment, "componentType", //$NON-NLS-1$
                AbstractConstantOrAliasSpecExtended.class, false
                , KapiSpec.GLES_2.constants.GL_FLOAT
        );
        try {
            assetToUpdate.setComponentType(componentType);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "componentType", t); //$NON-NLS-1$
        }

        final long depthSize = builder.resolveLongProperty(assetAttachment, "depthSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setDepthSize(depthSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "depthSize", t); //$NON-NLS-1$
        }

        final long greenSize = builder.resolveLongProperty(assetAttachment, "greenSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setGreenSize(greenSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "greenSize", t); //$NON-NLS-1$
        }

        final long redSize = builder.resolveLongProperty(assetAttachment, "redSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setRedSize(redSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "redSize", t); //$NON-NLS-1$
        }

        final long stencilSize = builder.resolveLongProperty(assetAttachment, "stencilSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setStencilSize(stencilSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "stencilSize", t); //$NON-NLS-1$
        }

        return true;
    }

    private static @NonNull GlFramebufferZeroAttachmentAsset createGlFramebufferZeroAttachmentAsset(
            final @NonNull TraceStateSnapshotAssetBuilder builder, final @NonNull MidstreamAssetItem assetAttachment,
            final @NonNull FunctionCall functionCall, final @NonNull GlFramebufferAsset parentAsset) {

        // A zero attachment carries nothing beyond its framebuffer at construction.
        builder.getSnapshotAssetParent().getTraceStateSnapshot();
        @SuppressWarnings("unused")
        final long attachmentAssetId = assetAttachment.getId();

        final GlFramebufferZeroAttachmentAsset newAssetObject = GlFramebufferZeroAttachmentAsset.createForMidstreamTrace(builder,
                assetAttachment, functionCall, parentAsset
        );

        return newAssetObject;
    }

    @SuppressWarnings("unused")
    private static boolean updateGlFramebufferZeroAttachmentAsset(final @NonNull TraceStateSnapshotAssetBuilder builder,
            final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall updateFunction,
            final @NonNull GlFramebufferZeroAttachmentAsset assetToUpdate) {

        @SuppressWarnings("unused")
        final GlFramebufferAsset parentAsset = assetToUpdate.getParentAsset();

        // Same eight properties as the other attachment updaters, all with the same fallbacks.
        final long alphaSize = builder.resolveLongProperty(assetAttachment, "alphaSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setAlphaSize(alphaSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "alphaSize", t); //$NON-NLS-1$
        }

        final long blueSize = builder.resolveLongProperty(assetAttachment, "blueSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setBlueSize(blueSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "blueSize", t); //$NON-NLS-1$
        }

        final AbstractConstantOrAliasSpecExtended colorEncoding = builder.resolveProperty(assetAttachment, "colorEncoding", //$NON-NLS-1$
                AbstractConstantOrAliasSpecExtended.class, false
                , KapiSpec.GLES_2.constants.GL_LINEAR
        );
        try {
            assetToUpdate.setColorEncoding(colorEncoding);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "colorEncoding", t); //$NON-NLS-1$
        }

        final AbstractConstantOrAliasSpecExtended componentType = builder.resolveProperty(assetAttachment, "componentType", //$NON-NLS-1$
                AbstractConstantOrAliasSpecExtended.class, false
                , KapiSpec.GLES_2.constants.GL_FLOAT
        );
        try {
            assetToUpdate.setComponentType(componentType);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "componentType", t); //$NON-NLS-1$
        }

        final long depthSize = builder.resolveLongProperty(assetAttachment, "depthSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setDepthSize(depthSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "depthSize", t); //$NON-NLS-1$
        }

        final long greenSize = builder.resolveLongProperty(assetAttachment, "greenSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setGreenSize(greenSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "greenSize", t); //$NON-NLS-1$
        }

        final long redSize = builder.resolveLongProperty(assetAttachment, "redSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setRedSize(redSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "redSize", t); //$NON-NLS-1$
        }

        final long stencilSize = builder.resolveLongProperty(assetAttachment, "stencilSize", 0); //$NON-NLS-1$
        try {
            assetToUpdate.setStencilSize(stencilSize);
        } catch (final Throwable t) {
            processThrown(builder, assetToUpdate, "stencilSize", t); //$NON-NLS-1$
        }

        return true;
    }

    // --- Dispatcher to all creators.

    @SuppressWarnings("boxing")
    public static <TYPE extends IAssetItem, PARENT extends IAssetItem> @NonNull TYPE create(
            final @NonNull TraceStateSnapshotAssetBuilder builder, final KapiSpec.@NonNull AssetTraits<TYPE, ?, ?> traits
            , final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall
            , final @Nullable PARENT parentAsset
    ) {

        // Builds a new asset of the kind named by traits.ENUM by calling the matching private
        // creator. EGL kinds other than the display, and all child kinds, cast parentAsset to the
        // owner type their creator takes; a parent of another class throws ClassCastException at
        // that cast. Root GL kinds and the display ignore parentAsset. The cast to TYPE is
        // unchecked.
        final AllAssetClasses classEnum = traits.ENUM;
        // Checked only with assertions enabled. Without them, a null ENUM makes the switch below
        // throw NullPointerException.
        assert classEnum != null;

        // Switching on the enum itself means the cases here do not depend on declaration order in
        // AllAssetClasses, unlike findExisting.
        switch (classEnum) {
        case EGL_CONFIG_ASSET:
            // Every EGL kind except the display is created under an EglDisplayAsset.
            return (TYPE) createEglConfigAsset(builder, assetAttachment, functionCall,
                    (EglDisplayAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case EGL_CONTEXT_ASSET:
            return (TYPE) createEglContextAsset(builder, assetAttachment, functionCall,
                    (EglDisplayAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case EGL_DISPLAY_ASSET:
            // The display is the only EGL kind created with no parent.
            return (TYPE) createEglDisplayAsset(builder, assetAttachment, functionCall
            );
        case EGL_IMAGE_ASSET:
            return (TYPE) createEglImageAsset(builder, assetAttachment, functionCall,
                    (EglDisplayAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case EGL_SYNC_ASSET:
            return (TYPE) createEglSyncAsset(builder, assetAttachment, functionCall,
                    (EglDisplayAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case EGL_PBUFFER_SURFACE_ASSET:
            return (TYPE) createEglPbufferSurfaceAsset(builder, assetAttachment, functionCall,
                    (EglDisplayAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case EGL_PIXMAP_SURFACE_ASSET:
            return (TYPE) createEglPixmapSurfaceAsset(builder, assetAttachment, functionCall,
                    (EglDisplayAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case EGL_WINDOW_SURFACE_ASSET:
            return (TYPE) createEglWindowSurfaceAsset(builder, assetAttachment, functionCall,
                    (EglDisplayAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        // From here to the vertex attribute non-array value, GL kinds are created at the top level
        // and parentAsset is not used.
        case GL_ATOMIC_COUNTER_BUFFER_BINDING_POINT_ASSET:
            return (TYPE) createGlAtomicCounterBufferBindingPointAsset(builder, assetAttachment, functionCall
            );
        case GL_BUFFER_ASSET:
            return (TYPE) createGlBufferAsset(builder, assetAttachment, functionCall
            );
        case GL_FRAMEBUFFER_ASSET:
            return (TYPE) createGlFramebufferAsset(builder, assetAttachment, functionCall
            );
        case GL_IMAGE_UNIT_ASSET:
            return (TYPE) createGlImageUnitAsset(builder, assetAttachment, functionCall
            );
        case GL_PROGRAM_ASSET:
            return (TYPE) createGlProgramAsset(builder, assetAttachment, functionCall
            );
        case GL_PROGRAM_PIPELINE_ASSET:
            return (TYPE) createGlProgramPipelineAsset(builder, assetAttachment, functionCall
            );
        case GL_QUERY_OBJECT_ASSET:
            return (TYPE) createGlQueryObjectAsset(builder, assetAttachment, functionCall
            );
        case GL_RENDERBUFFER_ASSET:
            return (TYPE) createGlRenderbufferAsset(builder, assetAttachment, functionCall
            );
        case GL_SAMPLER_ASSET:
            return (TYPE) createGlSamplerAsset(builder, assetAttachment, functionCall
            );
        case GL_SHADER_ASSET:
            return (TYPE) createGlShaderAsset(builder, assetAttachment, functionCall
            );
        case GL_SHADER_STORAGE_BUFFER_BINDING_POINT_ASSET:
            return (TYPE) createGlShaderStorageBufferBindingPointAsset(builder, assetAttachment, functionCall
            );
        case GL_SYNC_OBJECT_ASSET:
            return (TYPE) createGlSyncObjectAsset(builder, assetAttachment, functionCall
            );
        case GL_TEXTURE_ASSET:
            return (TYPE) createGlTextureAsset(builder, assetAttachment, functionCall
            );
        case GL_TEXTURE_UNIT_ASSET:
            return (TYPE) createGlTextureUnitAsset(builder, assetAttachment, functionCall
            );
        case GL_TRANSFORM_FEEDBACK_ASSET:
            return (TYPE) createGlTransformFeedbackAsset(builder, assetAttachment, functionCall
            );
        case GL_TRANSFORM_FEEDBACK_BUFFER_BINDING_POINT_ASSET:
            return (TYPE) createGlTransformFeedbackBufferBindingPointAsset(builder, assetAttachment, functionCall
            );
        case GL_UNIFORM_BINDING_POINT_ASSET:
            return (TYPE) createGlUniformBindingPointAsset(builder, assetAttachment, functionCall
            );
        case GL_VERTEX_ARRAY_OBJECT_ASSET:
            return (TYPE) createGlVertexArrayObjectAsset(builder, assetAttachment, functionCall
            );
        case GL_VERTEX_ATTRIBUTE_NON_ARRAY_VALUE_ASSET:
            return (TYPE) createGlVertexAttributeNonArrayValueAsset(builder, assetAttachment, functionCall
            );

        // Child kinds follow, each with a parent of a fixed type: a surface for images, a texture
        // for surfaces, a vertex array object for attributes and bindings, and a program for
        // uniforms.
        case GL_TEXTURE_IMAGE_ASSET:
            return (TYPE) createGlTextureImageAsset(builder, assetAttachment, functionCall,
                    (GlTextureSurfaceAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case GL_TEXTURE_SURFACE_ASSET:
            return (TYPE) createGlTextureSurfaceAsset(builder, assetAttachment, functionCall,
                    (GlTextureAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case GL_VERTEX_ATTRIBUTE_ASSET:
            return (TYPE) createGlVertexAttributeAsset(builder, assetAttachment, functionCall,
                    (GlVertexArrayObjectAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case GL_VERTEX_BUFFER_BINDING_ASSET:
            return (TYPE) createGlVertexBufferBindingAsset(builder, assetAttachment, functionCall,
                    (GlVertexArrayObjectAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case SHADER_UNIFORM:
            return (TYPE) createShaderUniform(builder, assetAttachment, functionCall,
                    (GlProgramAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );

        // The four framebuffer attachment kinds are created under a GlFramebufferAsset.
        case GL_FRAMEBUFFER_RENDERBUFFER_ATTACHMENT_ASSET:
            return (TYPE) createGlFramebufferRenderbufferAttachmentAsset(builder, assetAttachment, functionCall,
                    (GlFramebufferAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case GL_FRAMEBUFFER_TEXTURE_ATTACHMENT_ASSET:
            return (TYPE) createGlFramebufferTextureAttachmentAsset(builder, assetAttachment, functionCall,
                    (GlFramebufferAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case GL_FRAMEBUFFER_TEXTURE_MULTIVIEW_ATTACHMENT_ASSET:
            return (TYPE) createGlFramebufferTextureMultiviewAttachmentAsset(builder, assetAttachment, functionCall,
                    (GlFramebufferAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        case GL_FRAMEBUFFER_ZERO_ATTACHMENT_ASSET:
            return (TYPE) createGlFramebufferZeroAttachmentAsset(builder, assetAttachment, functionCall,
                    (GlFramebufferAsset) NullUtils.neverNull(parentAsset)/*parent*/
            );
        // Reached by any AllAssetClasses constant not listed above.
        default:
            throw new AssertionError("Unexpected asset class for midstream trace processing in create: " + classEnum); //$NON-NLS-1$
        }
    }

// Routes midstream trace updates to the matching per-asset updater.

    public static <TYPE extends IAssetItem> boolean update(@NonNull TraceStateSnapshotAssetBuilder builder,
            KapiSpec.@NonNull AssetTraits<TYPE, ?, ?> traits,
            @NonNull MidstreamAssetItem assetAttachment,
            @NonNull FunctionCall updateFunction,
            @NonNull TYPE assetToUpdate) {
        // Refreshes an existing asset of the kind named by traits.ENUM through its private updater
        // and returns that updater's result, which is true in every case listed. The asset is cast
        // to the updater's type, so an asset that does not match traits throws ClassCastException
        // before any property is resolved. Failures other than one-shot property failures reach
        // the caller as RuntimeException.
        assert traits.ENUM != null;
        // A null ENUM fails the assertion when assertions are enabled, and throws
        // NullPointerException at the switch otherwise.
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
            // Reached by any kind not listed. Like create, this switch needs no case table.
            default:
                throw new AssertionError("Unexpected asset class for midstream trace processing in update: "+traits.ENUM);
        }
    }

    /**
     * Handles a throwable from one setter. A OneShotPropertyFailureException is logged at info
     * level against the builder's model, with the asset's label and the property name, and then
     * the method returns normally so the updater moves on to the next property. Every other
     * throwable ends the update.
     */
    private static void processThrown(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull IAssetItem assetToUpdate, @NonNull String propertyName, @NonNull Throwable thrown) {
        // Tested before the RuntimeException branch, so a one-shot failure is never rethrown,
        // whatever its superclass.
        if (thrown instanceof OneShotPropertyFailureException) {
            CoreLogging.info(builder.getModel(), "Unexpected OneShotPropertyFailureException for "+assetToUpdate.getLabelText()+" for "+propertyName);
        } else if (thrown instanceof RuntimeException) {
            // Runtime exceptions are rethrown unchanged, so their type and stack trace survive.
            throw (RuntimeException) thrown;
        } else {
            // Checked exceptions and errors, AssertionError included, are wrapped in a
            // RuntimeException. Callers of update therefore see only unchecked exceptions from
            // setters.
            throw new RuntimeException(thrown);
        }
    }

// Holds, among others, the nested helper that looks up existing assets of each kind
// from the current trace state snapshot.

    public abstract static class FindExistingAssetHelper {

        /**
         * The helper class is abstract although each shown method has a body, so callers supply a
         * subclass and may override single lookups. Every method reads the current snapshot from
         * the callbacks and delegates to AssetProcessorBase. The config lookup uses the
         * getOrCreateNew variant and passes null as its last argument.
         */
        public @Nullable EglConfigAsset findEglConfigAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getOrCreateNewEglConfigAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID, null);
        }

        /**
         * Contexts, displays, images, syncs and the three surface kinds use plain getters. Whether
         * an unknown id gives null is up to AssetProcessorBase, as the Nullable result allows.
         */
        public @Nullable EglContextAsset findEglContextAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getEglContextAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable EglDisplayAsset findEglDisplayAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getEglDisplayAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable EglImageAsset findEglImageAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getEglImageAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable EglSyncAsset findEglSyncAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getEglSyncAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable EglPbufferSurfaceAsset findEglPbufferSurfaceAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getEglPbufferSurfaceAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable EglPixmapSurfaceAsset findEglPixmapSurfaceAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getEglPixmapSurfaceAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable EglWindowSurfaceAsset findEglWindowSurfaceAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getEglWindowSurfaceAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlAtomicCounterBufferBindingPointAsset findGlAtomicCounterBufferBindingPointAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            // Binding points, image units and texture units use the getOrCreateNew variants,
            // unlike buffers and other named objects, which use plain getters.
            return AssetProcessorBase.getOrCreateNewGlAtomicCounterBufferBindingPointAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlBufferAsset findGlBufferAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getGlBufferAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlFramebufferAsset findGlFramebufferAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            // Framebuffer, texture, transform feedback and vertex array lookups pass a fourth
            // argument, AssetProcessorBase.asAssetID(0), which the other root lookups do not.
            return AssetProcessorBase.getGlFramebufferAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID, AssetProcessorBase.asAssetID(0));
        }

        public @Nullable GlImageUnitAsset findGlImageUnitAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getOrCreateNewGlImageUnitAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlProgramAsset findGlProgramAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getGlProgramAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlProgramPipelineAsset findGlProgramPipelineAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getGlProgramPipelineAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlQueryObjectAsset findGlQueryObjectAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getGlQueryObjectAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlRenderbufferAsset findGlRenderbufferAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getGlRenderbufferAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlSamplerAsset findGlSamplerAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getGlSamplerAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlShaderAsset findGlShaderAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getGlShaderAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlShaderStorageBufferBindingPointAsset findGlShaderStorageBufferBindingPointAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getOrCreateNewGlShaderStorageBufferBindingPointAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlSyncObjectAsset findGlSyncObjectAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getGlSyncObjectAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlTextureAsset findGlTextureAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getGlTextureAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID, AssetProcessorBase.asAssetID(0));
        }

        public @Nullable GlTextureUnitAsset findGlTextureUnitAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getOrCreateNewGlTextureUnitAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlTransformFeedbackAsset findGlTransformFeedbackAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getGlTransformFeedbackAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID, AssetProcessorBase.asAssetID(0));
        }

        public @Nullable GlTransformFeedbackBufferBindingPointAsset findGlTransformFeedbackBufferBindingPointAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getOrCreateNewGlTransformFeedbackBufferBindingPointAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlUniformBindingPointAsset findGlUniformBindingPointAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getOrCreateNewGlUniformBindingPointAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID);
        }

        public @Nullable GlVertexArrayObjectAsset findGlVertexArrayObjectAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            return AssetProcessorBase.getGlVertexArrayObjectAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, assetID, AssetProcessorBase.asAssetID(0));
        }

        public @Nullable GlVertexAttributeNonArrayValueAsset findGlVertexAttributeNonArrayValueAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID) {
            final TraceStateSnapshot snapshot = callbacks.getSnapshotAssetParent().getTraceStateSnapshot();
            // The default value is computed first from the snapshot, call and id. It is then
            // passed to the get-or-create call with the same snapshot.
            final Number[] defaultValue = AssetProcessorBase.getDefaultPropertyValueForGlVertexAttributeNonArrayValueAssetValue(snapshot, functionCall, assetID);
            return AssetProcessorBase.getOrCreateNewGlVertexAttributeNonArrayValueAsset(snapshot, functionCall, assetID, defaultValue);
        }

        public @Nullable GlTextureImageAsset findGlTextureImageAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long index, final @NonNull GlTextureSurfaceAsset asset) {
            // The helper takes the key before the parent, while AssetProcessorBase takes the
            // parent before the key. The same swap applies to every child lookup below.
            return AssetProcessorBase.getGlTextureImageAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, asset, index);
        }

        public @Nullable GlTextureSurfaceAsset findGlTextureSurfaceAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long assetID, final @NonNull GlTextureAsset asset) {
            return AssetProcessorBase.getGlTextureSurfaceAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, asset, assetID);
        }

        public @Nullable GlVertexAttributeAsset findGlVertexAttributeAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long index, final @NonNull GlVertexArrayObjectAsset asset) {
            final TraceStateSnapshot snapshot = callbacks.getSnapshotAssetParent().getTraceStateSnapshot();
            // A default non-array data source is obtained for the attribute index before the
            // get-or-create call, which takes it as its last argument.
            final GlVertexAttributeNonArrayValueAsset nonArrayValue = AssetProcessorBase.getDefaultPropertyValueForGlVertexAttributeAssetNonArrayDataSource(snapshot, functionCall, index);
            // Checked only with assertions enabled; otherwise the source is passed on as obtained.
            assert nonArrayValue != null;
            return AssetProcessorBase.getOrCreateNewGlVertexAttributeAsset(snapshot, functionCall, asset, index, nonArrayValue);
        }

        public @Nullable GlVertexBufferBindingAsset findGlVertexBufferBindingAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long index, final @NonNull GlVertexArrayObjectAsset asset) {
            // Vertex buffer bindings use the get-or-create variant, keyed by index under the
            // vertex array object.
            return AssetProcessorBase.getOrCreateNewGlVertexBufferBindingAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, asset, index);
        }

        public @Nullable ShaderUniform findShaderUniform(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long index, final @NonNull GlProgramAsset asset) {
            // Uniforms use a plain getter under their program.
            return AssetProcessorBase.getShaderUniform(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, asset, index);
        }

        public @Nullable GlFramebufferRenderbufferAttachmentAsset findGlFramebufferRenderbufferAttachmentAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long id, final @NonNull GlFramebufferAsset asset) {
            // Each of the four attachment lookups passes the framebuffer and the attachment id to
            // the matching AssetProcessorBase getter.
            return AssetProcessorBase.getGlFramebufferRenderbufferAttachmentAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, asset, id);
        }

        public @Nullable GlFramebufferTextureAttachmentAsset findGlFramebufferTextureAttachmentAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long id, final @NonNull GlFramebufferAsset asset) {
            return AssetProcessorBase.getGlFramebufferTextureAttachmentAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, asset, id);
        }

        public @Nullable GlFramebufferTextureMultiviewAttachmentAsset findGlFramebufferTextureMultiviewAttachmentAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long id, final @NonNull GlFramebufferAsset asset) {
            return AssetProcessorBase.getGlFramebufferTextureMultiviewAttachmentAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, asset, id);
        }

        public @Nullable GlFramebufferZeroAttachmentAsset findGlFramebufferZeroAttachmentAsset(final TraceStateSnapshotAssetBuilder.@NonNull ISnapshotCallbacks callbacks, final @NonNull FunctionCall functionCall, final long id, final @NonNull GlFramebufferAsset asset) {
            return AssetProcessorBase.getGlFramebufferZeroAttachmentAsset(callbacks.getSnapshotAssetParent().getTraceStateSnapshot(), functionCall, asset, id);
        }

    }
}
