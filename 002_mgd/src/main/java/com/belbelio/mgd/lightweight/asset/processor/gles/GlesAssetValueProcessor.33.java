package com.belbelio.mgd.lightweight.asset.processor.gles;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;

public final class GlesAssetValueProcessor {

	/**
	 * Sets of GLES constant specifications.
	 */
	private static class Constants {

		/**
		 * Image-unit access modes: the three values a glBindImageTexture access argument may take.
		 * Membership uses the spec objects' equals and hashCode, so a raw enum value must be
		 * mapped to its spec object before a lookup.
		 */
		public static final Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_0 = new HashSet<>(Arrays.asList(
				KapiSpec.GLES_2.constants.GL_READ_ONLY, KapiSpec.GLES_2.constants.GL_READ_WRITE,
				KapiSpec.GLES_2.constants.GL_WRITE_ONLY));

		/**
		 * Image-unit formats accepted by glBindImageTexture; order in the list is irrelevant since
		 * HashSet drops it.
		 */
		public static final Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_1 = new HashSet<>(Arrays.asList(
				KapiSpec.GLES_2.constants.GL_R32I, KapiSpec.GLES_2.constants.GL_RGBA8_SNORM,
				KapiSpec.GLES_2.constants.GL_RGBA16I, KapiSpec.GLES_2.constants.GL_RGBA8I,
				KapiSpec.GLES_2.constants.GL_R32F, KapiSpec.GLES_2.constants.GL_RGBA32F,
				KapiSpec.GLES_2.constants.GL_RGBA16F, KapiSpec.GLES_2.constants.GL_R32UI,
				KapiSpec.GLES_2.constants.GL_RGBA8UI, KapiSpec.GLES_2.constants.GL_RGBA32UI,
				KapiSpec.GLES_2.constants.GL_RGBA16UI, KapiSpec.GLES_2.constants.GL_RGBA32I,
				KapiSpec.GLES_2.constants.GL_RGBA8));

		/**
		 * Query targets, covering both glBeginQuery targets and the timestamp target used with
		 * glQueryCounter.
		 */
		public static final Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_2 = new HashSet<>(Arrays.asList(
				KapiSpec.GLES_2.constants.GL_TIMESTAMP_EXT,
				KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_PRIMITIVES_WRITTEN,
				KapiSpec.GLES_2.constants.GL_PRIMITIVES_GENERATED,
				KapiSpec.GLES_2.constants.GL_ANY_SAMPLES_PASSED_CONSERVATIVE,
				KapiSpec.GLES_2.constants.GL_TIME_ELAPSED_EXT, KapiSpec.GLES_2.constants.GL_ANY_SAMPLES_PASSED));

		/**
		 * Single-member set so sync conditions are checked the same way as the other groups.
		 */
		public static final Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_3 = new HashSet<>(Arrays.asList(
				KapiSpec.GLES_2.constants.GL_SYNC_GPU_COMMANDS_COMPLETE));

		/**
		 * Texture binding targets, including multisample, buffer and external targets.
		 */
		public static final Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_4 = new HashSet<>(Arrays.asList(
				KapiSpec.GLES_2.constants.GL_TEXTURE_2D_MULTISAMPLE_ARRAY,
				KapiSpec.GLES_2.constants.GL_TEXTURE_BUFFER, KapiSpec.GLES_2.constants.GL_TEXTURE_3D,
				KapiSpec.GLES_2.constants.GL_TEXTURE_EXTERNAL_OES, KapiSpec.GLES_2.constants.GL_TEXTURE_2D_ARRAY,
				KapiSpec.GLES_2.constants.GL_TEXTURE_2D, KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_ARRAY,
				KapiSpec.GLES_2.constants.GL_TEXTURE_2D_MULTISAMPLE, KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP));
	}
}
