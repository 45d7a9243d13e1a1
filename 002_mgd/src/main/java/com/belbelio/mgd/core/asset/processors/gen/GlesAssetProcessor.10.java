package com.belbelio.mgd.core.asset.processors.gen;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.processors.ProvidedAssetProcessors;
import com.belbelio.mgd.core.asset.programvariable.ShaderUniform;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Holds nested processors for the glUniform family of calls, each reading the call's
 * arguments, providing the program and uniform assets, and recording the call as the
 * uniform's last modification.
 */
public final class GlesAssetProcessor {

	/**
	 * Processes glUniform2fv. The program asset is provided first because the uniform lookup takes
	 * it as input; the uniform is then resolved and the call recorded on it.
	 */
	private static final class GlUniform2Fv extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			// This check runs only with assertions enabled. Without them, a processor bound to
			// another function would read its arguments through the wrong decorator.
			assert (KapiSpec.GLES_2.functions.GLUNIFORM2FV.equals(functionCall.getFunctionSpec()));
			// A call that reported an error is not treated as changing any state, so no program or
			// uniform asset is provided or touched for it.
			if (!functionCall.hasError()) {
				// All arguments are decoded once, before any asset is provided, so the program
				// provider, the uniform provider and the provided actions all get the same values.
				Integer arg_location = GLES.GlUniform2fvDecorator.getArgumentLocation(functionCall);
				// Count is in vec2 elements, not floats, so a count of 3 means arg_value carries 6
				// floats.
				Integer arg_count = GLES.GlUniform2fvDecorator.getArgumentCount(functionCall);
				FloatsArgAttachment arg_value = GLES.GlUniform2fvDecorator.getArgumentValue(functionCall);

				/* Program asset */
				GlProgramAsset currentProgramAsset =
					ProvidedAssetProcessors.provideGlProgramAssetForGlUniform2Fv(
						currentState, functionCall, arg_location, arg_count, arg_value);

				/* Asset */
				ShaderUniform shaderUniformAsset =
					ProvidedAssetProcessors.provideShaderUniformForGlUniform2Fv(
						currentState, functionCall, currentProgramAsset,
							arg_location, arg_count, arg_value);
				// A null uniform means nothing was resolved for this location. The call is then
				// dropped without recording a modification or running further actions.
				if (shaderUniformAsset != null) {
					// The call is recorded on the uniform before the provided actions run, so
					// those actions already see this call as the uniform's latest modification.
					shaderUniformAsset.setPreviousModificationFunction(functionCall);

					/* Execute additional provided processors */
					ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform2Fv(
						currentState, functionCall, shaderUniformAsset, arg_location,
							arg_count, arg_value);
				}
			}
		}
	}

	/**
	 * Processes glUniform2i, which sets one ivec2 from two separate components, so no count is
	 * passed.
	 */
	private static final class GlUniform2I extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM2I.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
				Integer arg_location = GLES.GlUniform2iDecorator.getArgumentLocation(functionCall);
				// Each scalar component is passed on its own; there is no attachment for the
				// non-vector form.
				Integer arg_v0 = GLES.GlUniform2iDecorator.getArgumentV0(functionCall);
				Integer arg_v1 = GLES.GlUniform2iDecorator.getArgumentV1(functionCall);

				/* Program asset */
				GlProgramAsset currentProgramAsset =
					ProvidedAssetProcessors.provideGlProgramAssetForGlUniform2I(
						currentState, functionCall, arg_location, arg_v0, arg_v1);

				/* Asset */
				ShaderUniform shaderUniformAsset =
					ProvidedAssetProcessors.provideShaderUniformForGlUniform2I(
						currentState, functionCall, currentProgramAsset,
							arg_location, arg_v0, arg_v1);
				if (shaderUniformAsset != null) {
					// Recording comes before the provided actions, as in every sibling processor.
					shaderUniformAsset.setPreviousModificationFunction(functionCall);

					/* Execute additional provided processors */
					ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform2I(
						currentState, functionCall, shaderUniformAsset, arg_location,
							arg_v0, arg_v1);
				}
			}
		}
	}

	/**
	 * Processes glUniform2iv, the array form of glUniform2i.
	 */
	private static final class GlUniform2Iv extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM2IV.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
				Integer arg_location = GLES.GlUniform2ivDecorator.getArgumentLocation(functionCall);
				// Integer vector components arrive in a LongsArgAttachment; a count of 4 ivec2
				// elements means 8 values.
				Integer arg_count = GLES.GlUniform2ivDecorator.getArgumentCount(functionCall);
				LongsArgAttachment arg_value = GLES.GlUniform2ivDecorator.getArgumentValue(functionCall);

				/* Program asset */
				GlProgramAsset currentProgramAsset =
					ProvidedAssetProcessors.provideGlProgramAssetForGlUniform2Iv(
						currentState, functionCall, arg_location, arg_count, arg_value);

				/* Asset */
				ShaderUniform shaderUniformAsset =
					ProvidedAssetProcessors.provideShaderUniformForGlUniform2Iv(
						currentState, functionCall, currentProgramAsset,
							arg_location, arg_count, arg_value);
				if (shaderUniformAsset != null) {
					// Recording comes before the provided actions, so they see this call as the
					// latest modification.
					shaderUniformAsset.setPreviousModificationFunction(functionCall);

					/* Execute additional provided processors */
					ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform2Iv(
						currentState, functionCall, shaderUniformAsset, arg_location,
							arg_count, arg_value);
				}
			}
		}
	}

	/**
	 * Processes glUniform2ui, which sets one uvec2 from two unsigned components.
	 */
	private static final class GlUniform2Ui extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM2UI.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
				Integer arg_location = GLES.GlUniform2uiDecorator.getArgumentLocation(functionCall);
				// The unsigned components are read as Long because a GLuint can exceed
				// Integer.MAX_VALUE: 4294967295 fits in a long but would wrap to -1 in an int.
				Long arg_v0 = GLES.GlUniform2uiDecorator.getArgumentV0(functionCall);
				Long arg_v1 = GLES.GlUniform2uiDecorator.getArgumentV1(functionCall);

				/* Program asset */
				GlProgramAsset currentProgramAsset =
					ProvidedAssetProcessors.provideGlProgramAssetForGlUniform2Ui(
						currentState, functionCall, arg_location, arg_v0, arg_v1);

				/* Asset */
				ShaderUniform shaderUniformAsset =
					ProvidedAssetProcessors.provideShaderUniformForGlUniform2Ui(
						currentState, functionCall, currentProgramAsset,
							arg_location, arg_v0, arg_v1);
				if (shaderUniformAsset != null) {
					// Recording comes before the provided actions, so they see this call as the
					// latest modification.
					shaderUniformAsset.setPreviousModificationFunction(functionCall);

					/* Execute additional provided processors */
					ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform2Ui(
						currentState, functionCall, shaderUniformAsset, arg_location,
							arg_v0, arg_v1);
				}
			}
		}
	}

	/**
	 * Processes glUniform2uiv, the array form of glUniform2ui.
	 */
	private static final class GlUniform2Uiv extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM2UIV.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
				// Signed and unsigned vector forms share LongsArgAttachment; a count of 2 uvec2
				// elements means 4 components.
				Integer arg_location = GLES.GlUniform2uivDecorator.getArgumentLocation(functionCall);
				Integer arg_count = GLES.GlUniform2uivDecorator.getArgumentCount(functionCall);
				LongsArgAttachment arg_value = GLES.GlUniform2uivDecorator.getArgumentValue(functionCall);

				/* Program asset */
				GlProgramAsset currentProgramAsset =
					ProvidedAssetProcessors.provideGlProgramAssetForGlUniform2Uiv(
						currentState, functionCall, arg_location, arg_count, arg_value);

				/* Asset */
				ShaderUniform shaderUniformAsset =
					ProvidedAssetProcessors.provideShaderUniformForGlUniform2Uiv(
						currentState, functionCall, currentProgramAsset,
							arg_location, arg_count, arg_value);
				if (shaderUniformAsset != null) {
					shaderUniformAsset.setPreviousModificationFunction(functionCall);

					/* Execute additional provided processors */
					ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform2Uiv(
						currentState, functionCall, shaderUniformAsset, arg_location,
							arg_count, arg_value);
				}
			}
		}
	}

	/**
	 * Processes glUniform3f, which sets one vec3 from three separate floats.
	 */
	private static final class GlUniform3F extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM3F.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
				Integer arg_location = GLES.GlUniform3fDecorator.getArgumentLocation(functionCall);
				// Each Float is one component; exactly one vec3 is set, so there is no count.
				Float arg_v0 = GLES.GlUniform3fDecorator.getArgumentV0(functionCall);
				Float arg_v1 = GLES.GlUniform3fDecorator.getArgumentV1(functionCall);
				Float arg_v2 = GLES.GlUniform3fDecorator.getArgumentV2(functionCall);

				/* Program asset */
				GlProgramAsset currentProgramAsset =
					ProvidedAssetProcessors.provideGlProgramAssetForGlUniform3F(
						currentState, functionCall, arg_location, arg_v0, arg_v1, arg_v2);

				/* Asset */
				ShaderUniform shaderUniformAsset =
					ProvidedAssetProcessors.provideShaderUniformForGlUniform3F(
						currentState, functionCall, currentProgramAsset,
							arg_location, arg_v0, arg_v1, arg_v2);
				if (shaderUniformAsset != null) {
					shaderUniformAsset.setPreviousModificationFunction(functionCall);

					/* Execute additional provided processors */
					ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform3F(
						currentState, functionCall, shaderUniformAsset, arg_location,
							arg_v0, arg_v1, arg_v2);
				}
			}
		}
	}

	/**
	 * Processes glUniform3fv, the array form of glUniform3f.
	 */
	private static final class GlUniform3Fv extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM3FV.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
				Integer arg_location = GLES.GlUniform3fvDecorator.getArgumentLocation(functionCall);
				// Count is in vec3 elements, so a count of 2 covers 6 floats in arg_value.
				Integer arg_count = GLES.GlUniform3fvDecorator.getArgumentCount(functionCall);
				FloatsArgAttachment arg_value = GLES.GlUniform3fvDecorator.getArgumentValue(functionCall);

				/* Program asset */
				GlProgramAsset currentProgramAsset =
					ProvidedAssetProcessors.provideGlProgramAssetForGlUniform3Fv(
						currentState, functionCall, arg_location, arg_count, arg_value);

				/* Asset */
				ShaderUniform shaderUniformAsset =
					ProvidedAssetProcessors.provideShaderUniformForGlUniform3Fv(
						currentState, functionCall, currentProgramAsset,
							arg_location, arg_count, arg_value);
				if (shaderUniformAsset != null) {
					shaderUniformAsset.setPreviousModificationFunction(functionCall);

					/* Execute additional provided processors */
					ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform3Fv(
						currentState, functionCall, shaderUniformAsset, arg_location,
							arg_count, arg_value);
				}
			}
		}
	}

	/**
	 * Processes glUniform3i, which sets one ivec3 from three separate components.
	 */
	private static final class GlUniform3I extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM3I.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
				Integer arg_location = GLES.GlUniform3iDecorator.getArgumentLocation(functionCall);
				Integer arg_v0 = GLES.GlUniform3iDecorator.getArgumentV0(functionCall);
				Integer arg_v1 = GLES.GlUniform3iDecorator.getArgumentV1(functionCall);
				Integer arg_v2 = GLES.GlUniform3iDecorator.getArgumentV2(functionCall);

				/* Program asset */
				GlProgramAsset currentProgramAsset =
					ProvidedAssetProcessors.provideGlProgramAssetForGlUniform3I(
						currentState, functionCall, arg_location, arg_v0, arg_v1, arg_v2);

				/* Asset */
				ShaderUniform shaderUniformAsset =
					ProvidedAssetProcessors.provideShaderUniformForGlUniform3I(
						currentState, functionCall, currentProgramAsset,
							arg_location, arg_v0, arg_v1, arg_v2);
				if (shaderUniformAsset != null) {
					shaderUniformAsset.setPreviousModificationFunction(functionCall);

					/* Execute additional provided processors */
					ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform3I(
						currentState, functionCall, shaderUniformAsset, arg_location,
							arg_v0, arg_v1, arg_v2);
				}
			}
		}
	}

	/**
	 * Processes glUniform3iv, the array form of glUniform3i.
	 */
	private static final class GlUniform3Iv extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM3IV.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
				Integer arg_location = GLES.GlUniform3ivDecorator.getArgumentLocation(functionCall);
				Integer arg_count = GLES.GlUniform3ivDecorator.getArgumentCount(functionCall);
				// A count of 2 ivec3 elements means 6 components in arg_value.
				LongsArgAttachment arg_value = GLES.GlUniform3ivDecorator.getArgumentValue(functionCall);

				/* Program asset */
				GlProgramAsset currentProgramAsset =
					ProvidedAssetProcessors.provideGlProgramAssetForGlUniform3Iv(
						currentState, functionCall, arg_location, arg_count, arg_value);

				/* Asset */
				ShaderUniform shaderUniformAsset =
					ProvidedAssetProcessors.provideShaderUniformForGlUniform3Iv(
						currentState, functionCall, currentProgramAsset,
							arg_location, arg_count, arg_value);
				if (shaderUniformAsset != null) {
					shaderUniformAsset.setPreviousModificationFunction(functionCall);

					/* Execute additional provided processors */
					ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform3Iv(
						currentState, functionCall, shaderUniformAsset, arg_location,
							arg_count, arg_value);
				}
			}
		}
	}

	/**
	 * Processes glUniform3ui, which sets one uvec3 from three unsigned components.
	 */
	private static final class GlUniform3Ui extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM3UI.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
				Integer arg_location = GLES.GlUniform3uiDecorator.getArgumentLocation(functionCall);
				// Each unsigned component is held in a Long so the full 0 to 4294967295 range
				// stays non-negative.
				Long arg_v0 = GLES.GlUniform3uiDecorator.getArgumentV0(functionCall);
				Long arg_v1 = GLES.GlUniform3uiDecorator.getArgumentV1(functionCall);
				Long arg_v2 = GLES.GlUniform3uiDecorator.getArgumentV2(functionCall);

				/* Program asset */
				GlProgramAsset currentProgramAsset =
					ProvidedAssetProcessors.provideGlProgramAssetForGlUniform3Ui(
						currentState, functionCall, arg_location, arg_v0, arg_v1, arg_v2);

				/* Asset */
				ShaderUniform shaderUniformAsset =
					ProvidedAssetProcessors.provideShaderUniformForGlUniform3Ui(
						currentState, functionCall, currentProgramAsset,
							arg_location, arg_v0, arg_v1, arg_v2);
				if (shaderUniformAsset != null) {
					shaderUniformAsset.setPreviousModificationFunction(functionCall);

					/* Execute additional provided processors */
					ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform3Ui(
						currentState, functionCall, shaderUniformAsset, arg_location,
							arg_v0, arg_v1, arg_v2);
				}
			}
		}
	}

	/**
	 * Processes glUniform3uiv, the array form of glUniform3ui.
	 */
	private static final class GlUniform3Uiv extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM3UIV.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
				Integer arg_location = GLES.GlUniform3uivDecorator.getArgumentLocation(functionCall);
				Integer arg_count = GLES.GlUniform3uivDecorator.getArgumentCount(functionCall);
				// A count of 2 uvec3 elements means 6 components in arg_value.
				LongsArgAttachment arg_value = GLES.GlUniform3uivDecorator.getArgumentValue(functionCall);

				/* Program asset */
				GlProgramAsset currentProgramAsset =
					ProvidedAssetProcessors.provideGlProgramAssetForGlUniform3Uiv(
						currentState, functionCall, arg_location, arg_count, arg_value);

				/* Asset */
				ShaderUniform shaderUniformAsset =
					ProvidedAssetProcessors.provideShaderUniformForGlUniform3Uiv(
						currentState, functionCall, currentProgramAsset,
							arg_location, arg_count, arg_value);
				if (shaderUniformAsset != null) {
					shaderUniformAsset.setPreviousModificationFunction(functionCall);

					/* Execute additional provided processors */
					ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform3Uiv(
						currentState, functionCall, shaderUniformAsset, arg_location,
							arg_count, arg_value);
				}
			}
		}
	}

	/**
	 * Processes glUniform4f, which sets one vec4 from four separate floats.
	 */
	private static final class GlUniform4F extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM4F.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
				Integer arg_location = GLES.GlUniform4fDecorator.getArgumentLocation(functionCall);
				// Exactly one vec4 is set, so the four components are passed separately with no
				// count.
				Float arg_v0 = GLES.GlUniform4fDecorator.getArgumentV0(functionCall);
				Float arg_v1 = GLES.GlUniform4fDecorator.getArgumentV1(functionCall);
				Float arg_v2 = GLES.GlUniform4fDecorator.getArgumentV2(functionCall);
				Float arg_v3 = GLES.GlUniform4fDecorator.getArgumentV3(functionCall);

				/* Program asset */
				GlProgramAsset currentProgramAsset =
					ProvidedAssetProcessors.provideGlProgramAssetForGlUniform4F(
						currentState, functionCall, arg_location, arg_v0, arg_v1, arg_v2, arg_v3);

				/* Asset */
				ShaderUniform shaderUniformAsset =
					ProvidedAssetProcessors.provideShaderUniformForGlUniform4F(
						currentState, functionCall, currentProgramAsset,
							arg_location, arg_v0, arg_v1, arg_v2, arg_v3);
				if (shaderUniformAsset != null) {
					shaderUniformAsset.setPreviousModificationFunction(functionCall);

					/* Execute additional provided processors */
					ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform4F(
						currentState, functionCall, shaderUniformAsset, arg_location,
							arg_v0, arg_v1, arg_v2, arg_v3);
				}
			}
		}
	}

	/**
	 * Processes glUniform4fv, the array form of glUniform4f.
	 */
	private static final class GlUniform4Fv extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM4FV.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
				Integer arg_location = GLES.GlUniform4fvDecorator.getArgumentLocation(functionCall);
				// Count is in vec4 elements, so a count of 2 covers 8 floats in arg_value.
				Integer arg_count = GLES.GlUniform4fvDecorator.getArgumentCount(functionCall);
				FloatsArgAttachment arg_value = GLES.GlUniform4fvDecorator.getArgumentValue(functionCall);

				/* Program asset */
				GlProgramAsset currentProgramAsset =
					ProvidedAssetProcessors.provideGlProgramAssetForGlUniform4Fv(
						currentState, functionCall, arg_location, arg_count, arg_value);

				/* Asset */
				ShaderUniform shaderUniformAsset =
					ProvidedAssetProcessors.provideShaderUniformForGlUniform4Fv(
						currentState, functionCall, currentProgramAsset,
							arg_location, arg_count, arg_value);
				if (shaderUniformAsset != null) {
					shaderUniformAsset.setPreviousModificationFunction(functionCall);

					/* Execute additional provided processors */
					ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform4Fv(
						currentState, functionCall, shaderUniformAsset, arg_location,
							arg_count, arg_value);
				}
			}
		}
	}

	/**
	 * Processes glUniform4i, which sets one ivec4 from four separate components.
	 */
	private static final class GlUniform4I extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM4I.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
				Integer arg_location = GLES.GlUniform4iDecorator.getArgumentLocation(functionCall);
				// Exactly one ivec4 is set, so the four components are passed separately with no
				// count.
				Integer arg_v0 = GLES.GlUniform4iDecorator.getArgumentV0(functionCall);
				Integer arg_v1 = GLES.GlUniform4iDecorator.getArgumentV1(functionCall);
				Integer arg_v2 = GLES.GlUniform4iDecorator.getArgumentV2(functionCall);
				Integer arg_v3 = GLES.GlUniform4iDecorator.getArgumentV3(functionCall);

				/* Program asset */
				GlProgramAsset currentProgramAsset =
					ProvidedAssetProcessors.provideGlProgramAssetForGlUniform4I(
						currentState, functionCall, arg_location, arg_v0, arg_v1, arg_v2, arg_v3);

				/* Asset */
				ShaderUniform shaderUniformAsset =
					ProvidedAssetProcessors.provideShaderUniformForGlUniform4I(
						currentState, functionCall, currentProgramAsset,
							arg_location, arg_v0, arg_v1, arg_v2, arg_v3);
				if (shaderUniformAsset != null) {
					shaderUniformAsset.setPreviousModificationFunction(functionCall);

					/* Execute additional provided processors */
					ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform4I(
						currentState, functionCall, shaderUniformAsset, arg_location,
							arg_v0, arg_v1, arg_v2, arg_v3);
				}
			}
		}
	}
}
