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
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Nested asset processors for GL calls; each one reads the call's arguments, finds the
 * related assets, and records the call on them.
 */
public final class GlesAssetProcessor {

    /**
     * Records a glUniform4iv call on the uniform it writes. The count is the number of four-int
     * vectors, so a count of 3 carries 12 values.
     */
    private static final class GlUniform4Iv extends AssetProcessorBase {

        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            // This check runs only when assertions are enabled. Without them, a call of another
            // kind dispatched here is not caught and its arguments are read with this decorator.
            assert KapiSpec.GLES_2.functions.GLUNIFORM4IV.equals(functionCall.getFunctionSpec());

            // GL ignores a call that raised an error and changes no state, so a failed call is not
            // looked up or recorded on any asset.
            if (!functionCall.hasError()) {

                // GL ignores a location of -1 without raising an error, so such a call passes the
                // error check and reaches the providers with -1.
                final @NonNull Integer arg_location = GLES.GlUniform4ivDecorator.getArgumentLocation(functionCall);

                final @NonNull Integer arg_count = GLES.GlUniform4ivDecorator.getArgumentCount(functionCall);

                // The value array may not have been captured. A null is handed on unchanged, so
                // every provider below must accept it.
                final @Nullable LongsArgAttachment arg_value = GLES.GlUniform4ivDecorator.getArgumentValue(functionCall);

                // The program is found first because the uniform is resolved against it. A null
                // program is still passed on, and the uniform provider must accept it.
                final @Nullable GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniform4Iv(currentState,
                        functionCall, arg_location, arg_count, arg_value);

                // A null result means no uniform could be matched. The call is then recorded
                // nowhere and the provided action is skipped.
                final @Nullable ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniform4Iv(currentState,
                        functionCall, currentProgramAsset, arg_location, arg_count, arg_value);

                if (shaderUniformAsset != null) {

                    // The call is stored as the last modifier before the provided action runs, so
                    // that action already sees this call on the asset it is given.
                    shaderUniformAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform4Iv(currentState, functionCall, shaderUniformAsset,
                            arg_location, arg_count, arg_value);
                }

            }
        }
    }

    /**
     * Records a glUniform4ui call. The four components arrive as separate arguments, so no count
     * or array attachment is involved.
     */
    private static final class GlUniform4Ui extends AssetProcessorBase {

        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert KapiSpec.GLES_2.functions.GLUNIFORM4UI.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError()) {

                final @NonNull Integer arg_location = GLES.GlUniform4uiDecorator.getArgumentLocation(functionCall);

                // Each GLuint component is held in a Long so the full unsigned range stays
                // non-negative, for example 4294967295 rather than -1 as an int would read it.
                final @NonNull Long arg_v0 = GLES.GlUniform4uiDecorator.getArgumentV0(functionCall);

                final @NonNull Long arg_v1 = GLES.GlUniform4uiDecorator.getArgumentV1(functionCall);

                final @NonNull Long arg_v2 = GLES.GlUniform4uiDecorator.getArgumentV2(functionCall);

                final @NonNull Long arg_v3 = GLES.GlUniform4uiDecorator.getArgumentV3(functionCall);

                final @Nullable GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniform4Ui(currentState,
                        functionCall, arg_location, arg_v0, arg_v1, arg_v2, arg_v3);

                final @Nullable ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniform4Ui(currentState,
                        functionCall, currentProgramAsset, arg_location, arg_v0, arg_v1, arg_v2, arg_v3);

                if (shaderUniformAsset != null) {

                    shaderUniformAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform4Ui(currentState, functionCall,
                            shaderUniformAsset, arg_location, arg_v0, arg_v1, arg_v2, arg_v3);
                }

            }
        }
    }

    /**
     * Records a glUniform4uiv call, in the same order as GlUniform4Iv. The values are longs so no
     * GLuint turns negative, and a count of 2 carries 8 values.
     */
    private static final class GlUniform4Uiv extends AssetProcessorBase {

        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert KapiSpec.GLES_2.functions.GLUNIFORM4UIV.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError()) {

                final @NonNull Integer arg_location = GLES.GlUniform4uivDecorator.getArgumentLocation(functionCall);

                final @NonNull Integer arg_count = GLES.GlUniform4uivDecorator.getArgumentCount(functionCall);

                final @Nullable LongsArgAttachment arg_value = GLES.GlUniform4uivDecorator.getArgumentValue(functionCall);

                final @Nullable GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniform4Uiv(currentState,
                        functionCall, arg_location, arg_count, arg_value);

                final @Nullable ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniform4Uiv(currentState,
                        functionCall, currentProgramAsset, arg_location, arg_count, arg_value);

                if (shaderUniformAsset != null) {

                    shaderUniformAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform4Uiv(currentState, functionCall,
                            shaderUniformAsset, arg_location, arg_count, arg_value);
                }

            }
        }
    }

    /**
     * Records a glUniformMatrix2fv call. Each of the count matrices holds 2x2 floats, so a count
     * of 2 carries 8 values.
     */
    private static final class GlUniformMatrix2Fv extends AssetProcessorBase {

        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert KapiSpec.GLES_2.functions.GLUNIFORMMATRIX2FV.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError()) {

                final @NonNull Integer arg_location = GLES.GlUniformMatrix2fvDecorator.getArgumentLocation(functionCall);

                final @NonNull Integer arg_count = GLES.GlUniformMatrix2fvDecorator.getArgumentCount(functionCall);

                // Transpose is kept as the GL constant spec rather than a boolean and is passed on
                // unchanged to every provider.
                final @NonNull AbstractConstantOrAliasSpecExtended arg_transpose = GLES.GlUniformMatrix2fvDecorator
                        .getArgumentTranspose(functionCall);

                final @Nullable FloatsArgAttachment arg_value = GLES.GlUniformMatrix2fvDecorator.getArgumentValue(functionCall);

                final @Nullable GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniformMatrix2Fv(
                        currentState, functionCall, arg_location, arg_count, arg_transpose, arg_value);

                final @Nullable ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniformMatrix2Fv(
                        currentState, functionCall, currentProgramAsset, arg_location, arg_count, arg_transpose,
                        arg_value);

                if (shaderUniformAsset != null) {

                    shaderUniformAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniformMatrix2Fv(currentState, functionCall,
                            shaderUniformAsset, arg_location, arg_count, arg_transpose, arg_value);
                }

            }
        }
    }

    /**
     * Records a glUniformMatrix2x3fv call. GL names give columns then rows, so each matrix is 6
     * floats and a count of 4 carries 24.
     */
    private static final class GlUniformMatrix2X3Fv extends AssetProcessorBase {

        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert KapiSpec.GLES_2.functions.GLUNIFORMMATRIX2X3FV.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError()) {

                final @NonNull Integer arg_location = GLES.GlUniformMatrix2x3fvDecorator.getArgumentLocation(functionCall);

                final @NonNull Integer arg_count = GLES.GlUniformMatrix2x3fvDecorator.getArgumentCount(functionCall);

                final @NonNull AbstractConstantOrAliasSpecExtended arg_transpose = GLES.GlUniformMatrix2x3fvDecorator
                        .getArgumentTranspose(functionCall);

                final @Nullable FloatsArgAttachment arg_value = GLES.GlUniformMatrix2x3fvDecorator.getArgumentValue(functionCall);

                final @Nullable GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniformMatrix2X3Fv(
                        currentState, functionCall, arg_location, arg_count, arg_transpose, arg_value);

                final @Nullable ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniformMatrix2X3Fv(
                        currentState, functionCall, currentProgramAsset, arg_location, arg_count, arg_transpose,
                        arg_value);

                if (shaderUniformAsset != null) {

                    shaderUniformAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniformMatrix2X3Fv(currentState, functionCall,
                            shaderUniformAsset, arg_location, arg_count, arg_transpose, arg_value);
                }

            }
        }
    }

    /**
     * Records a glUniformMatrix2x4fv call. Each matrix is 8 floats, so a count of 3 carries 24.
     */
    private static final class GlUniformMatrix2X4Fv extends AssetProcessorBase {

        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert KapiSpec.GLES_2.functions.GLUNIFORMMATRIX2X4FV.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError()) {

                final @NonNull Integer arg_location = GLES.GlUniformMatrix2x4fvDecorator.getArgumentLocation(functionCall);

                final @NonNull Integer arg_count = GLES.GlUniformMatrix2x4fvDecorator.getArgumentCount(functionCall);

                final @NonNull AbstractConstantOrAliasSpecExtended arg_transpose = GLES.GlUniformMatrix2x4fvDecorator
                        .getArgumentTranspose(functionCall);

                final @Nullable FloatsArgAttachment arg_value = GLES.GlUniformMatrix2x4fvDecorator.getArgumentValue(functionCall);

                final @Nullable GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniformMatrix2X4Fv(
                        currentState, functionCall, arg_location, arg_count, arg_transpose, arg_value);

                final @Nullable ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniformMatrix2X4Fv(
                        currentState, functionCall, currentProgramAsset, arg_location, arg_count, arg_transpose,
                        arg_value);

                if (shaderUniformAsset != null) {

                    shaderUniformAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniformMatrix2X4Fv(currentState, functionCall,
                            shaderUniformAsset, arg_location, arg_count, arg_transpose, arg_value);
                }

            }
        }
    }

    /**
     * Records a glUniformMatrix3fv call. Each matrix is 9 floats, so a count of 2 carries 18.
     */
    private static final class GlUniformMatrix3Fv extends AssetProcessorBase {

        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert KapiSpec.GLES_2.functions.GLUNIFORMMATRIX3FV.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError()) {

                final @NonNull Integer arg_location = GLES.GlUniformMatrix3fvDecorator.getArgumentLocation(functionCall);

                final @NonNull Integer arg_count = GLES.GlUniformMatrix3fvDecorator.getArgumentCount(functionCall);

                final @NonNull AbstractConstantOrAliasSpecExtended arg_transpose = GLES.GlUniformMatrix3fvDecorator
                        .getArgumentTranspose(functionCall);

                final @Nullable FloatsArgAttachment arg_value = GLES.GlUniformMatrix3fvDecorator.getArgumentValue(functionCall);

                final @Nullable GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniformMatrix3Fv(
                        currentState, functionCall, arg_location, arg_count, arg_transpose, arg_value);

                final @Nullable ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniformMatrix3Fv(
                        currentState, functionCall, currentProgramAsset, arg_location, arg_count, arg_transpose,
                        arg_value);

                if (shaderUniformAsset != null) {

                    shaderUniformAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniformMatrix3Fv(currentState, functionCall,
                            shaderUniformAsset, arg_location, arg_count, arg_transpose, arg_value);
                }

            }
        }
    }

    /**
     * Records a glUniformMatrix3x2fv call. Each matrix is 6 floats, the same count as 2x3 but with
     * three columns of two rows.
     */
    private static final class GlUniformMatrix3X2Fv extends AssetProcessorBase {

        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert KapiSpec.GLES_2.functions.GLUNIFORMMATRIX3X2FV.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError()) {

                final @NonNull Integer arg_location = GLES.GlUniformMatrix3x2fvDecorator.getArgumentLocation(functionCall);

                final @NonNull Integer arg_count = GLES.GlUniformMatrix3x2fvDecorator.getArgumentCount(functionCall);

                final @NonNull AbstractConstantOrAliasSpecExtended arg_transpose = GLES.GlUniformMatrix3x2fvDecorator
                        .getArgumentTranspose(functionCall);

                final @Nullable FloatsArgAttachment arg_value = GLES.GlUniformMatrix3x2fvDecorator.getArgumentValue(functionCall);

                final @Nullable GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniformMatrix3X2Fv(
                        currentState, functionCall, arg_location, arg_count, arg_transpose, arg_value);

                final @Nullable ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniformMatrix3X2Fv(
                        currentState, functionCall, currentProgramAsset, arg_location, arg_count, arg_transpose,
                        arg_value);

                if (shaderUniformAsset != null) {

                    shaderUniformAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniformMatrix3X2Fv(currentState, functionCall,
                            shaderUniformAsset, arg_location, arg_count, arg_transpose, arg_value);
                }

            }
        }
    }

    /**
     * Records a glUniformMatrix3x4fv call. Each matrix is 12 floats, so a count of 2 carries 24.
     */
    private static final class GlUniformMatrix3X4Fv extends AssetProcessorBase {

        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert KapiSpec.GLES_2.functions.GLUNIFORMMATRIX3X4FV.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError()) {

                final @NonNull Integer arg_location = GLES.GlUniformMatrix3x4fvDecorator.getArgumentLocation(functionCall);

                final @NonNull Integer arg_count = GLES.GlUniformMatrix3x4fvDecorator.getArgumentCount(functionCall);

                final @NonNull AbstractConstantOrAliasSpecExtended arg_transpose = GLES.GlUniformMatrix3x4fvDecorator
                        .getArgumentTranspose(functionCall);

                final @Nullable FloatsArgAttachment arg_value = GLES.GlUniformMatrix3x4fvDecorator.getArgumentValue(functionCall);

                final @Nullable GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniformMatrix3X4Fv(
                        currentState, functionCall, arg_location, arg_count, arg_transpose, arg_value);

                final @Nullable ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniformMatrix3X4Fv(
                        currentState, functionCall, currentProgramAsset, arg_location, arg_count, arg_transpose,
                        arg_value);

                if (shaderUniformAsset != null) {

                    shaderUniformAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniformMatrix3X4Fv(currentState, functionCall,
                            shaderUniformAsset, arg_location, arg_count, arg_transpose, arg_value);
                }

            }
        }
    }

    /**
     * Records a glUniformMatrix4fv call. Each matrix is 16 floats, so a count of 2 carries 32.
     */
    private static final class GlUniformMatrix4Fv extends AssetProcessorBase {

        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert KapiSpec.GLES_2.functions.GLUNIFORMMATRIX4FV.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError()) {

                final @NonNull Integer arg_location = GLES.GlUniformMatrix4fvDecorator.getArgumentLocation(functionCall);

                final @NonNull Integer arg_count = GLES.GlUniformMatrix4fvDecorator.getArgumentCount(functionCall);

                final @NonNull AbstractConstantOrAliasSpecExtended arg_transpose = GLES.GlUniformMatrix4fvDecorator
                        .getArgumentTranspose(functionCall);

                final @Nullable FloatsArgAttachment arg_value = GLES.GlUniformMatrix4fvDecorator.getArgumentValue(functionCall);

                final @Nullable GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniformMatrix4Fv(
                        currentState, functionCall, arg_location, arg_count, arg_transpose, arg_value);

                final @Nullable ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniformMatrix4Fv(
                        currentState, functionCall, currentProgramAsset, arg_location, arg_count, arg_transpose,
                        arg_value);

                if (shaderUniformAsset != null) {

                    shaderUniformAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniformMatrix4Fv(currentState, functionCall,
                            shaderUniformAsset, arg_location, arg_count, arg_transpose, arg_value);
                }

            }
        }
    }

    /**
     * Records a glUniformMatrix4x2fv call. Each matrix is 8 floats, the same count as 2x4 but with
     * four columns of two rows.
     */
    private static final class GlUniformMatrix4X2Fv extends AssetProcessorBase {

        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert KapiSpec.GLES_2.functions.GLUNIFORMMATRIX4X2FV.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError()) {

                final @NonNull Integer arg_location = GLES.GlUniformMatrix4x2fvDecorator.getArgumentLocation(functionCall);

                final @NonNull Integer arg_count = GLES.GlUniformMatrix4x2fvDecorator.getArgumentCount(functionCall);

                final @NonNull AbstractConstantOrAliasSpecExtended arg_transpose = GLES.GlUniformMatrix4x2fvDecorator
                        .getArgumentTranspose(functionCall);

                final @Nullable FloatsArgAttachment arg_value = GLES.GlUniformMatrix4x2fvDecorator.getArgumentValue(functionCall);

                final @Nullable GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniformMatrix4X2Fv(
                        currentState, functionCall, arg_location, arg_count, arg_transpose, arg_value);

                final @Nullable ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniformMatrix4X2Fv(
                        currentState, functionCall, currentProgramAsset, arg_location, arg_count, arg_transpose,
                        arg_value);

                if (shaderUniformAsset != null) {

                    shaderUniformAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniformMatrix4X2Fv(currentState, functionCall,
                            shaderUniformAsset, arg_location, arg_count, arg_transpose, arg_value);
                }

            }
        }
    }

    /**
     * Records a glUniformMatrix4x3fv call. Each matrix is 12 floats, so a count of 3 carries 36.
     */
    private static final class GlUniformMatrix4X3Fv extends AssetProcessorBase {

        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert KapiSpec.GLES_2.functions.GLUNIFORMMATRIX4X3FV.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError()) {

                final @NonNull Integer arg_location = GLES.GlUniformMatrix4x3fvDecorator.getArgumentLocation(functionCall);

                final @NonNull Integer arg_count = GLES.GlUniformMatrix4x3fvDecorator.getArgumentCount(functionCall);

                final @NonNull AbstractConstantOrAliasSpecExtended arg_transpose = GLES.GlUniformMatrix4x3fvDecorator
                        .getArgumentTranspose(functionCall);

                final @Nullable FloatsArgAttachment arg_value = GLES.GlUniformMatrix4x3fvDecorator.getArgumentValue(functionCall);

                final @Nullable GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniformMatrix4X3Fv(
                        currentState, functionCall, arg_location, arg_count, arg_transpose, arg_value);

                final @Nullable ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniformMatrix4X3Fv(
                        currentState, functionCall, currentProgramAsset, arg_location, arg_count, arg_transpose,
                        arg_value);

                if (shaderUniformAsset != null) {

                    shaderUniformAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniformMatrix4X3Fv(currentState, functionCall,
                            shaderUniformAsset, arg_location, arg_count, arg_transpose, arg_value);
                }

            }
        }
    }

    /**
     * Records a glUseProgram call on the program it names. Only the program asset is touched; no
     * uniform asset is touched.
     */
    private static final class GlUseProgram extends AssetProcessorBase {

        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert KapiSpec.GLES_2.functions.GLUSEPROGRAM.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError()) {

                final @NonNull Long arg_program = GLES.GlUseProgramDecorator.getArgumentProgram(functionCall);

                // The GL program name is turned into the asset ID that program assets are keyed
                // by.
                final long programAsset_id_value = asAssetID(arg_program);

                // The lookup result goes through warnIfMissingAsset together with the ID of
                // program name 0. In GLES, name 0 means no program is in use, so no asset exists
                // for it.
                final @Nullable GlProgramAsset programAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS,
                        currentState, functionCall, getGlProgramAsset(currentState, functionCall, programAsset_id_value),
                        programAsset_id_value, Long.valueOf(asAssetID(0L)));

                // An unknown program is left unrecorded, and nothing is created for it here.
                if (programAsset != null) {

                    programAsset.setPreviousModificationFunction(functionCall);
                }

            }
        }
    }

}
