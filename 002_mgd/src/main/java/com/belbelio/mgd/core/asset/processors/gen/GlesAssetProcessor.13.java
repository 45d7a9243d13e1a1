package com.belbelio.mgd.core.asset.processors.gen;

import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.asset.GlSyncObjectAsset;
import com.belbelio.mgd.core.asset.GlTextureUnitAsset;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.processors.ProvidedAssetProcessors;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Maps each GLES function name to the processor that updates the assets in a trace state snapshot
 * when a call to that function is replayed into it.
 */
public final class GlesAssetProcessor {

	/**
	 * Marks the texture unit selected by glActiveTexture with this call as its last modification.
	 */
	private static final class GlActiveTexture extends AssetProcessorBase {

		@Override
		public void execute(@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall) throws Exception {
			// Holds only when assertions are enabled, and checks that the dispatch table routed
			// the matching function here.
			assert KapiSpec.GLES_2.functions.GLACTIVETEXTURE.equals(functionCall.getFunctionSpec());

			// A call that recorded an error leaves every asset untouched, so the snapshot only
			// reflects calls that took effect. Every processor in this file follows this rule.
			if (! functionCall.hasError()) {
				final AbstractConstantOrAliasSpecExtended arg_texture = GLES.GlActiveTextureDecorator.getArgumentTexture(functionCall);

				// The texture argument is passed as a constant spec, not as a numeric unit index.
				final GlTextureUnitAsset textureUnitAsset = ProvidedAssetProcessors.provideGlTextureUnitAssetForGlActiveTexture(currentState, functionCall, arg_texture);
				textureUnitAsset.setPreviousModificationFunction(functionCall);
			}
		}

	}

	/**
	 * Looks up the shader named by glCompileShader and stamps it with this call.
	 */
	private static final class GlCompileShader extends AssetProcessorBase {

		@Override
		public void execute(@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall) throws Exception {
			assert KapiSpec.GLES_2.functions.GLCOMPILESHADER.equals(functionCall.getFunctionSpec());

			if (! functionCall.hasError()) {
				final Long arg_shader = GLES.GlCompileShaderDecorator.getArgumentShader(functionCall);

				// The shader name becomes the asset ID used for the lookup below. The same ID is
				// also passed to requireAsset alongside the lookup result.
				final long shaderAsset_id_value = AssetProcessorBase.asAssetID(arg_shader);
				final GlShaderAsset shaderAsset = AssetProcessorBase.requireAsset(
						KapiSpec.GLES_2.assetTables.SHADER_TRAITS,
						currentState, functionCall,
						AssetProcessorBase.getGlShaderAsset(currentState, functionCall, shaderAsset_id_value),
						shaderAsset_id_value);
				// This runs only once requireAsset has returned an asset, so the stamp always
				// lands on the shader named by the call.
				shaderAsset.setPreviousModificationFunction(functionCall);
			}
		}

	}

	/**
	 * Registers the program object whose name glCreateProgram returned.
	 */
	private static final class GlCreateProgram extends AssetProcessorBase {

		@Override
		public void execute(@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall) throws Exception {
			assert KapiSpec.GLES_2.functions.GLCREATEPROGRAM.equals(functionCall.getFunctionSpec());

			if (! functionCall.hasError()) {
				final Long returnValue_ = GLES.GlCreateProgramDecorator.getReturnValue(functionCall);

				// The ID comes from the return value, not from an argument, because
				// glCreateProgram generates the name itself.
				final long returnedAsset_id_value = AssetProcessorBase.asAssetID(returnValue_);
				final GlProgramAsset returnedAsset = AssetProcessorBase.createNewGlProgramAsset(currentState, functionCall, returnedAsset_id_value);
				// This must follow creation, since it is handed the asset that was just made.
				AssetProcessorBase.processPossibleReplayOverrideAsset(currentState, functionCall, returnedAsset);
			}
		}

	}

	/**
	 * Creates one buffer asset for each name that glGenBuffers wrote into its output array.
	 */
	private static final class GlGenBuffers extends AssetProcessorBase {

		@Override
		public void execute(@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall) throws Exception {
			assert KapiSpec.GLES_2.functions.GLGENBUFFERS.equals(functionCall.getFunctionSpec());

			if (! functionCall.hasError()) {
				GLES.GlGenBuffersDecorator.getArgumentN(functionCall);
				final LongsArgAttachment arg_buffers = GLES.GlGenBuffersDecorator.getArgumentBuffers(functionCall);
				// IDs are taken from the array attachment, not from n, so the number of assets
				// follows the names actually recorded.
				final List<@NonNull Long> temp_asAssetIDs_return_value_0 = AssetProcessorBase.asAssetIDs(arg_buffers);

				AssetProcessorBase.forEachAssetItemID(
						temp_asAssetIDs_return_value_0,
						newBufferAsset_id_value -> AssetProcessorBase.createNewGlBufferAsset(currentState, functionCall, newBufferAsset_id_value));
			}
		}

	}

	/**
	 * Creates one query object asset for each name that glGenQueries wrote into its ids array.
	 */
	private static final class GlGenQueries extends AssetProcessorBase {

		@Override
		public void execute(@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall) throws Exception {
			assert KapiSpec.GLES_2.functions.GLGENQUERIES.equals(functionCall.getFunctionSpec());

			if (! functionCall.hasError()) {
				GLES.GlGenQueriesDecorator.getArgumentN(functionCall);
				final LongsArgAttachment arg_ids = GLES.GlGenQueriesDecorator.getArgumentIds(functionCall);
				final List<@NonNull Long> temp_asAssetIDs_return_value_0 = AssetProcessorBase.asAssetIDs(arg_ids);

				AssetProcessorBase.forEachAssetItemID(
						temp_asAssetIDs_return_value_0,
						queryAsset_id_value -> AssetProcessorBase.createNewGlQueryObjectAsset(currentState, functionCall, queryAsset_id_value));
			}
		}

	}

	/**
	 * Looks up the sync object passed to glWaitSync and stamps it with this call.
	 */
	private static final class GlWaitSync extends AssetProcessorBase {

		@Override
		public void execute(@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall) throws Exception {
			assert KapiSpec.GLES_2.functions.GLWAITSYNC.equals(functionCall.getFunctionSpec());

			if (! functionCall.hasError()) {
				final Pointer arg_sync = GLES.GlWaitSyncDecorator.getArgumentSync(functionCall);
				GLES.GlWaitSyncDecorator.getArgumentFlags(functionCall);
				GLES.GlWaitSyncDecorator.getArgumentTimeout(functionCall);

				// The sync handle is a pointer, and its value is used as the asset ID. The same ID
				// form must be used wherever this sync object is created or looked up.
				final long syncObjectAsset_id_value = AssetProcessorBase.asAssetID(arg_sync);
				final GlSyncObjectAsset syncObjectAsset = AssetProcessorBase.requireAsset(
						KapiSpec.GLES_2.assetTables.SYNC_OBJECT_TRAITS,
						currentState, functionCall,
						AssetProcessorBase.getGlSyncObjectAsset(currentState, functionCall, syncObjectAsset_id_value),
						syncObjectAsset_id_value);
				syncObjectAsset.setPreviousModificationFunction(functionCall);
			}
		}

	}

	/**
	 * Fixed groups of GL constants, compared by set membership, so the order within each list does
	 * not matter.
	 */
	private static class Constants {
		/**
		 * Query target constants.
		 */
		public static final Set<AbstractConstantOrAliasSpecExtended> CONSTANT_SET_0 =
				new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_TIMESTAMP_EXT, KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_PRIMITIVES_WRITTEN, KapiSpec.GLES_2.constants.GL_PRIMITIVES_GENERATED, KapiSpec.GLES_2.constants.GL_ANY_SAMPLES_PASSED_CONSERVATIVE, KapiSpec.GLES_2.constants.GL_TIME_ELAPSED_EXT, KapiSpec.GLES_2.constants.GL_ANY_SAMPLES_PASSED));
		/**
		 * Buffer and image access mode constants.
		 */
		public static final Set<AbstractConstantOrAliasSpecExtended> CONSTANT_SET_1 =
				new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_READ_ONLY, KapiSpec.GLES_2.constants.GL_READ_WRITE, KapiSpec.GLES_2.constants.GL_WRITE_ONLY));
		/**
		 * Sized internal format constants.
		 */
		public static final Set<AbstractConstantOrAliasSpecExtended> CONSTANT_SET_2 =
				new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_R32I, KapiSpec.GLES_2.constants.GL_RGBA8_SNORM, KapiSpec.GLES_2.constants.GL_RGBA16I, KapiSpec.GLES_2.constants.GL_RGBA8I, KapiSpec.GLES_2.constants.GL_R32F, KapiSpec.GLES_2.constants.GL_RGBA32F, KapiSpec.GLES_2.constants.GL_RGBA16F, KapiSpec.GLES_2.constants.GL_R32UI, KapiSpec.GLES_2.constants.GL_RGBA8UI, KapiSpec.GLES_2.constants.GL_RGBA32UI, KapiSpec.GLES_2.constants.GL_RGBA16UI, KapiSpec.GLES_2.constants.GL_RGBA32I, KapiSpec.GLES_2.constants.GL_RGBA8));
		/**
		 * Texture target constants.
		 */
		public static final Set<AbstractConstantOrAliasSpecExtended> CONSTANT_SET_3 =
				new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_TEXTURE_2D_MULTISAMPLE_ARRAY, KapiSpec.GLES_2.constants.GL_TEXTURE_BUFFER, KapiSpec.GLES_2.constants.GL_TEXTURE_3D, KapiSpec.GLES_2.constants.GL_TEXTURE_EXTERNAL_OES, KapiSpec.GLES_2.constants.GL_TEXTURE_2D_ARRAY, KapiSpec.GLES_2.constants.GL_TEXTURE_2D, KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_ARRAY, KapiSpec.GLES_2.constants.GL_TEXTURE_2D_MULTISAMPLE, KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP));
		/**
		 * Shader type constants.
		 */
		public static final Set<AbstractConstantOrAliasSpecExtended> CONSTANT_SET_4 =
				new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_COMPUTE_SHADER, KapiSpec.GLES_2.constants.GL_FRAGMENT_SHADER, KapiSpec.GLES_2.constants.GL_TESS_EVALUATION_SHADER, KapiSpec.GLES_2.constants.GL_VERTEX_SHADER, KapiSpec.GLES_2.constants.GL_GEOMETRY_SHADER, KapiSpec.GLES_2.constants.GL_TESS_CONTROL_SHADER));
		/**
		 * The only fence condition constant in this table.
		 */
		public static final Set<AbstractConstantOrAliasSpecExtended> CONSTANT_SET_5 =
				new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_SYNC_GPU_COMMANDS_COMPLETE));
		/**
		 * The sync object type constant.
		 */
		public static final Set<AbstractConstantOrAliasSpecExtended> CONSTANT_SET_6 =
				new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_SYNC_FENCE));
	}

	/**
	 * Keys must match the GL function names exactly, including case and vendor suffixes such as
	 * EXT, OES and OVR. Each processor instance is shared by every call to its function, so a
	 * processor must not keep per-call state in fields. Putting a key a second time silently
	 * replaces the earlier processor.
	 */
	@NonNull
	private static final Map<String, AssetProcessorBase> ASSET_PROCESSORS = new HashMap<String, AssetProcessorBase>() {{
		put("glActiveShaderProgram", new GlActiveShaderProgram());
		put("glActiveTexture", new GlActiveTexture());
		put("glAttachShader", new GlAttachShader());
		put("glBeginQuery", new GlBeginQuery());
		put("glBeginTransformFeedback", new GlBeginTransformFeedback());
		put("glBindBuffer", new GlBindBuffer());
		put("glBindBufferBase", new GlBindBufferBase());
		put("glBindBufferRange", new GlBindBufferRange());
		put("glBindFramebuffer", new GlBindFramebuffer());
		put("glBindImageTexture", new GlBindImageTexture());
		put("glBindProgramPipeline", new GlBindProgramPipeline());
		put("glBindRenderbuffer", new GlBindRenderbuffer());
		put("glBindSampler", new GlBindSampler());
		put("glBindTexture", new GlBindTexture());
		put("glBindTransformFeedback", new GlBindTransformFeedback());
		put("glBindVertexBuffer", new GlBindVertexBuffer());
		put("glClientWaitSync", new GlClientWaitSync());
		put("glCompileShader", new GlCompileShader());
		put("glCompressedTexImage2D", new GlCompressedTexImage2D());
		put("glCompressedTexImage3D", new GlCompressedTexImage3D());
		put("glCreateProgram", new GlCreateProgram());
		put("glCreateShader", new GlCreateShader());
		put("glCreateShaderProgramv", new GlCreateShaderProgramv());
		put("glDeleteBuffers", new GlDeleteBuffers());
		put("glDeleteFramebuffers", new GlDeleteFramebuffers());
		put("glDeleteProgram", new GlDeleteProgram());
		put("glDeleteProgramPipelines", new GlDeleteProgramPipelines());
		put("glDeleteQueries", new GlDeleteQueries());
		put("glDeleteRenderbuffers", new GlDeleteRenderbuffers());
		put("glDeleteSamplers", new GlDeleteSamplers());
		put("glDeleteShader", new GlDeleteShader());
		put("glDeleteSync", new GlDeleteSync());
		put("glDeleteTextures", new GlDeleteTextures());
		put("glDeleteTransformFeedbacks", new GlDeleteTransformFeedbacks());
		put("glDeleteVertexArrays", new GlDeleteVertexArrays());
		put("glDetachShader", new GlDetachShader());
		put("glDiscardFramebufferEXT", new GlDiscardFramebufferExt());
		// The class name is spelled differently from the function name, but only the key string is
		// used for lookup.
		put("glEGLImageTargetTexture2DOES", new GlEgliMageTargetTexture2Does());
		put("glEndQuery", new GlEndQuery());
		put("glEndTransformFeedback", new GlEndTransformFeedback());
		put("glFenceSync", new GlFenceSync());
		put("glFramebufferParameteri", new GlFramebufferParameteri());
		put("glFramebufferTextureMultisampleMultiviewOVR", new GlFramebufferTextureMultisampleMultiviewOvr());
		put("glFramebufferTextureMultiviewOVR", new GlFramebufferTextureMultiviewOvr());
		put("glGenBuffers", new GlGenBuffers());
		put("glGenFramebuffers", new GlGenFramebuffers());
		put("glGenProgramPipelines", new GlGenProgramPipelines());
		put("glGenQueries", new GlGenQueries());
		put("glGenRenderbuffers", new GlGenRenderbuffers());
		put("glGenSamplers", new GlGenSamplers());
		put("glGenTextures", new GlGenTextures());
		put("glGenTransformFeedbacks", new GlGenTransformFeedbacks());
		put("glGenVertexArrays", new GlGenVertexArrays());
		put("glGenerateMipmap", new GlGenerateMipmap());
		put("glGetQueryObjectuiv", new GlGetQueryObjectuiv());
		put("glInvalidateFramebuffer", new GlInvalidateFramebuffer());
		put("glInvalidateSubFramebuffer", new GlInvalidateSubFramebuffer());
		put("glLinkProgram", new GlLinkProgram());
		put("glPauseTransformFeedback", new GlPauseTransformFeedback());
		put("glProgramParameteri", new GlProgramParameteri());
		put("glRenderbufferStorage", new GlRenderbufferStorage());
		put("glRenderbufferStorageMultisample", new GlRenderbufferStorageMultisample());
		put("glResumeTransformFeedback", new GlResumeTransformFeedback());
		put("glSamplerParameterIiv", new GlSamplerParameterIiv());
		put("glSamplerParameterIuiv", new GlSamplerParameterIuiv());
		put("glSamplerParameterf", new GlSamplerParameterf());
		put("glSamplerParameterfv", new GlSamplerParameterfv());
		put("glSamplerParameteri", new GlSamplerParameteri());
		put("glSamplerParameteriv", new GlSamplerParameteriv());
		put("glShaderBinary", new GlShaderBinary());
		put("glTexImage2D", new GlTexImage2D());
		put("glTexImage3D", new GlTexImage3D());
		put("glTexImage3DOES", new GlTexImage3Does());
		put("glTexParameterIiv", new GlTexParameterIiv());
		put("glTexParameterIuiv", new GlTexParameterIuiv());
		put("glTexParameterf", new GlTexParameterf());
		put("glTexParameterfv", new GlTexParameterfv());
		put("glTexParameteri", new GlTexParameteri());
		put("glTexParameteriv", new GlTexParameteriv());
		put("glTexStorage2D", new GlTexStorage2D());
		put("glTexStorage2DMultisample", new GlTexStorage2DmUltisample());
		put("glTexStorage3D", new GlTexStorage3D());
		put("glTexStorage3DMultisample", new GlTexStorage3DmUltisample());
		put("glUniform1f", new GlUniform1F());
		put("glUniform1fv", new GlUniform1Fv());
		put("glUniform1i", new GlUniform1I());
		put("glUniform1iv", new GlUniform1Iv());
		put("glUniform1ui", new GlUniform1Ui());
		put("glUniform1uiv", new GlUniform1Uiv());
		put("glUniform2f", new GlUniform2F());
		put("glUniform2fv", new GlUniform2Fv());
		put("glUniform2i", new GlUniform2I());
		put("glUniform2iv", new GlUniform2Iv());
		put("glUniform2ui", new GlUniform2Ui());
		put("glUniform2uiv", new GlUniform2Uiv());
		put("glUniform3f", new GlUniform3F());
		put("glUniform3fv", new GlUniform3Fv());
		put("glUniform3i", new GlUniform3I());
		put("glUniform3iv", new GlUniform3Iv());
		put("glUniform3ui", new GlUniform3Ui());
		put("glUniform3uiv", new GlUniform3Uiv());
		put("glUniform4f", new GlUniform4F());
		put("glUniform4fv", new GlUniform4Fv());
		put("glUniform4i", new GlUniform4I());
		put("glUniform4iv", new GlUniform4Iv());
		put("glUniform4ui", new GlUniform4Ui());
		put("glUniform4uiv", new GlUniform4Uiv());
		put("glUniformMatrix2fv", new GlUniformMatrix2Fv());
		put("glUniformMatrix2x3fv", new GlUniformMatrix2X3Fv());
		put("glUniformMatrix2x4fv", new GlUniformMatrix2X4Fv());
		put("glUniformMatrix3fv", new GlUniformMatrix3Fv());
		put("glUniformMatrix3x2fv", new GlUniformMatrix3X2Fv());
		put("glUniformMatrix3x4fv", new GlUniformMatrix3X4Fv());
		put("glUniformMatrix4fv", new GlUniformMatrix4Fv());
		put("glUniformMatrix4x2fv", new GlUniformMatrix4X2Fv());
		put("glUniformMatrix4x3fv", new GlUniformMatrix4X3Fv());
		put("glUseProgram", new GlUseProgram());
		put("glUseProgramStages", new GlUseProgramStages());
		put("glVertexAttribBinding", new GlVertexAttribBinding());
		put("glVertexAttribDivisor", new GlVertexAttribDivisor());
		put("glVertexAttribFormat", new GlVertexAttribFormat());
		put("glVertexAttribIFormat", new GlVertexAttribIfOrmat());
		put("glVertexBindingDivisor", new GlVertexBindingDivisor());
		put("glWaitSync", new GlWaitSync());
	}};

	/** Returns the processor registered for the given GL function name, or null if there is none. */
	public static final AssetProcessorBase getAssetProcessor(@NonNull String functionName) {
		// The lookup is exact. For example, "glactivetexture" or "glActiveTextureARB" returns
		// null, and callers must handle that.
		return ASSET_PROCESSORS.get(functionName);
	}

}
