package com.belbelio.mgd.core.asset.processors.gen;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTextureImageAsset;
import com.belbelio.mgd.core.asset.GlTextureSurfaceAsset;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.processors.ProvidedAssetProcessors;
import com.belbelio.mgd.core.asset.programvariable.ShaderUniform;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Asset processors for GLES function calls
 */
@SuppressWarnings({"javadoc", "nls"})
public final class GlesAssetProcessor {

    // Handles glTexStorage2DMultisample. It marks the bound texture, then provides exactly one
    // surface and one image with no iteration, unlike the 3D processors below.
    private static final class GlTexStorage2DmUltisample extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState,
            final @NonNull FunctionCall functionCall)
            throws Exception {
            // This check runs only when assertions are enabled. Without them, a call to another
            // function would still be read with this function's argument getters.
            assert KapiSpec.GLES_2.functions.GLTEXSTORAGE2DMULTISAMPLE.equals(functionCall.getFunctionSpec());

            // A call that recorded an error is skipped entirely, so it is never recorded as the
            // modification of any asset.
            if (functionCall.hasError()) {
                return;
            }

            // The target arrives here as a raw Long and is turned into its constant spec below.
            // The 3D processors receive it already as a constant.
            final Long arg_target = GLES.GlTexStorage2DMultisampleDecorator.getArgumentTarget(functionCall);
            final Integer arg_samples = GLES.GlTexStorage2DMultisampleDecorator.getArgumentSamples(functionCall);
            final AbstractConstantOrAliasSpecExtended arg_internalformat = GLES.GlTexStorage2DMultisampleDecorator.getArgumentInternalformat(functionCall);
            final Integer arg_width = GLES.GlTexStorage2DMultisampleDecorator.getArgumentWidth(functionCall);
            final Integer arg_height = GLES.GlTexStorage2DMultisampleDecorator.getArgumentHeight(functionCall);
            final AbstractConstantOrAliasSpecExtended arg_fixedsamplelocations = GLES.GlTexStorage2DMultisampleDecorator.getArgumentFixedsamplelocations(functionCall);

            // The target is resolved through the texture binding map of the snapshot, so the
            // texture affected is whichever one is bound to that target at this call.
            final StateItem stateValue = AssetProcessorBase.mapTargetToStateValue(currentState, functionCall, KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, KapiSpec.GLES_2.getConstantSpecByValue(arg_target));

            // The candidate and the id are both derived from the same bound state value, so they
            // refer to the same texture object when passed to requireAsset.
            final GlTextureAsset textureCandidate = AssetProcessorBase.mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, stateValue);
            final long assetId = AssetProcessorBase.asAssetID(stateValue);
            final GlTextureAsset textureAsset = AssetProcessorBase.requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, textureCandidate, assetId);

            // The texture is marked before its surface and image are provided, so the parent
            // already names this call while they are created.
            textureAsset.setPreviousModificationFunction(functionCall);
            
            final GlTextureSurfaceAsset textureSurfaceAsset = ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexStorage2DmUltisample(currentState, functionCall, textureAsset, arg_target, arg_samples, arg_internalformat, arg_width, arg_height, arg_fixedsamplelocations);
            final GlTextureImageAsset textureImageAsset = ProvidedAssetProcessors.provideGlTextureImageAssetForGlTexStorage2DmUltisample(currentState, functionCall, textureSurfaceAsset, arg_target, arg_samples, arg_internalformat, arg_width, arg_height, arg_fixedsamplelocations);

            // The image is marked before the provided action runs, so that action sees this call
            // as the image's latest modification.
            textureImageAsset.setPreviousModificationFunction(functionCall);

            ProvidedAssetProcessors.processProvidedActionForGlTextureImageAssetOnGlTexStorage2DmUltisample(currentState, functionCall, textureImageAsset, arg_target, arg_samples, arg_internalformat, arg_width, arg_height, arg_fixedsamplelocations);

        }
    }
    // Handles glTexStorage3D. The surface provider yields a collection that is walked item by
    // item. For each surface the image provider also yields a collection, and every image is
    // marked and processed.
    private static final class GlTexStorage3D extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState,
            final @NonNull FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.GLES_2.functions.GLTEXSTORAGE3D.equals(functionCall.getFunctionSpec());

            if (functionCall.hasError()) {
                return;
            }

            final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlTexStorage3DDecorator.getArgumentTarget(functionCall);
            final Integer arg_levels = GLES.GlTexStorage3DDecorator.getArgumentLevels(functionCall);
            final AbstractConstantOrAliasSpecExtended arg_internalformat = GLES.GlTexStorage3DDecorator.getArgumentInternalformat(functionCall);
            final Integer arg_width = GLES.GlTexStorage3DDecorator.getArgumentWidth(functionCall);
            final Integer arg_height = GLES.GlTexStorage3DDecorator.getArgumentHeight(functionCall);
            final Integer arg_depth = GLES.GlTexStorage3DDecorator.getArgumentDepth(functionCall);

            final StateItem stateValue = AssetProcessorBase.mapTargetToStateValue(currentState, functionCall, KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, arg_target);

            final GlTextureAsset textureCandidate = AssetProcessorBase.mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, stateValue);
            final long assetId = AssetProcessorBase.asAssetID(stateValue);
            final GlTextureAsset textureAsset = AssetProcessorBase.requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, textureCandidate, assetId);

            // The texture is marked once, before any surface or image is visited, however many
            // items the providers yield.
            textureAsset.setPreviousModificationFunction(functionCall);

            AssetProcessorBase.forEachAssetItem(ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexStorage3D(currentState, functionCall, textureAsset, arg_target, arg_levels, arg_internalformat, arg_width, arg_height, arg_depth),
                surfaceAssetItem -> {
                    final GlTextureSurfaceAsset textureSurfaceAsset = surfaceAssetItem;

                    AssetProcessorBase.forEachAssetItem(ProvidedAssetProcessors.provideGlTextureImageAssetForGlTexStorage3D(currentState, functionCall, textureSurfaceAsset, arg_target, arg_levels, arg_internalformat, arg_width, arg_height, arg_depth),
                        imageAssetItem -> {
                            final GlTextureImageAsset textureImageAsset = imageAssetItem;

                            textureImageAsset.setPreviousModificationFunction(functionCall);

                            // Each image is marked just before its own action, so every action
                            // sees this call as the latest modification of the image it gets.
                            ProvidedAssetProcessors.processProvidedActionForGlTextureImageAssetOnGlTexStorage3D(currentState, functionCall, textureImageAsset, arg_target, arg_levels, arg_internalformat, arg_width, arg_height, arg_depth);
                        }
                    );
                }
            );

        }
    }
    // Handles glTexStorage3DMultisample. Surfaces are iterated as for glTexStorage3D, but each
    // surface gets exactly one image.
    private static final class GlTexStorage3DmUltisample extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState,
            final @NonNull FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.GLES_2.functions.GLTEXSTORAGE3DMULTISAMPLE.equals(functionCall.getFunctionSpec());

            if (functionCall.hasError()) {
                return;
            }

            final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlTexStorage3DMultisampleDecorator.getArgumentTarget(functionCall);
            final Integer arg_samples = GLES.GlTexStorage3DMultisampleDecorator.getArgumentSamples(functionCall);
            final AbstractConstantOrAliasSpecExtended arg_internalformat = GLES.GlTexStorage3DMultisampleDecorator.getArgumentInternalformat(functionCall);
            final Integer arg_width = GLES.GlTexStorage3DMultisampleDecorator.getArgumentWidth(functionCall);
            final Integer arg_height = GLES.GlTexStorage3DMultisampleDecorator.getArgumentHeight(functionCall);
            final Integer arg_depth = GLES.GlTexStorage3DMultisampleDecorator.getArgumentDepth(functionCall);
            final AbstractConstantOrAliasSpecExtended arg_fixedsamplelocations = GLES.GlTexStorage3DMultisampleDecorator.getArgumentFixedsamplelocations(functionCall);

            final StateItem stateValue = AssetProcessorBase.mapTargetToStateValue(currentState, functionCall, KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, arg_target);

            final GlTextureAsset textureCandidate = AssetProcessorBase.mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, stateValue);
            final long assetId = AssetProcessorBase.asAssetID(stateValue);
            final GlTextureAsset textureAsset = AssetProcessorBase.requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, textureCandidate, assetId);

            textureAsset.setPreviousModificationFunction(functionCall);

            AssetProcessorBase.forEachAssetItem(ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexStorage3DmUltisample(currentState, functionCall, textureAsset, arg_target, arg_samples, arg_internalformat, arg_width, arg_height, arg_depth, arg_fixedsamplelocations),
                surfaceAssetItem -> {
                    final GlTextureSurfaceAsset textureSurfaceAsset = surfaceAssetItem;

                    // There is a single image per surface here rather than a collection, so the
                    // action runs once per surface.
                    final GlTextureImageAsset textureImageAsset = ProvidedAssetProcessors.provideGlTextureImageAssetForGlTexStorage3DmUltisample(currentState, functionCall, textureSurfaceAsset, arg_target, arg_samples, arg_internalformat, arg_width, arg_height, arg_depth, arg_fixedsamplelocations);

                    textureImageAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForGlTextureImageAssetOnGlTexStorage3DmUltisample(currentState, functionCall, textureImageAsset, arg_target, arg_samples, arg_internalformat, arg_width, arg_height, arg_depth, arg_fixedsamplelocations);
                }
            );

        }
    }
    // The uniform processors share one shape. They obtain the program, look up the uniform at the
    // location within it, and record the call only when a uniform is found.
    private static final class GlUniform1F extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState,
            final @NonNull FunctionCall functionCall)
            throws Exception {
            // As above, a mismatched function is caught only with assertions enabled.
            assert KapiSpec.GLES_2.functions.GLUNIFORM1F.equals(functionCall.getFunctionSpec());

            if (functionCall.hasError()) {
                return;
            }

            final Integer arg_location = GLES.GlUniform1fDecorator.getArgumentLocation(functionCall);
            final Float arg_v0 = GLES.GlUniform1fDecorator.getArgumentV0(functionCall);

            // The program comes from its own provider, not from any binding looked up here. It is
            // handed on so the uniform is resolved within it.
            final GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniform1F(currentState, functionCall, arg_location, arg_v0);

            final ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniform1F(currentState, functionCall, currentProgramAsset, arg_location, arg_v0);

            // A null uniform is ignored without error. No modification is recorded and the
            // provided action is skipped, so the call leaves no trace on any uniform.
            if (shaderUniformAsset != null) {

                shaderUniformAsset.setPreviousModificationFunction(functionCall);

                ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform1F(currentState, functionCall, shaderUniformAsset, arg_location, arg_v0);
            }
        }
    }
    private static final class GlUniform1Fv extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState,
            final @NonNull FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.GLES_2.functions.GLUNIFORM1FV.equals(functionCall.getFunctionSpec());

            if (functionCall.hasError()) {
                return;
            }

            final Integer arg_location = GLES.GlUniform1fvDecorator.getArgumentLocation(functionCall);
            final Integer arg_count = GLES.GlUniform1fvDecorator.getArgumentCount(functionCall);
            // The count and the value attachment are passed on as read. This method does not
            // compare them.
            final FloatsArgAttachment arg_value = GLES.GlUniform1fvDecorator.getArgumentValue(functionCall);

            final GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniform1Fv(currentState, functionCall, arg_location, arg_count, arg_value);

            final ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniform1Fv(currentState, functionCall, currentProgramAsset, arg_location, arg_count, arg_value);

            if (shaderUniformAsset != null) {

                shaderUniformAsset.setPreviousModificationFunction(functionCall);

                ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform1Fv(currentState, functionCall, shaderUniformAsset, arg_location, arg_count, arg_value);
            }
        }
    }
    private static final class GlUniform1I extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState,
            final @NonNull FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.GLES_2.functions.GLUNIFORM1I.equals(functionCall.getFunctionSpec());

            if (functionCall.hasError()) {
                return;
            }

            final Integer arg_location = GLES.GlUniform1iDecorator.getArgumentLocation(functionCall);
            final Integer arg_v0 = GLES.GlUniform1iDecorator.getArgumentV0(functionCall);

            final GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniform1I(currentState, functionCall, arg_location, arg_v0);

            final ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniform1I(currentState, functionCall, currentProgramAsset, arg_location, arg_v0);

            if (shaderUniformAsset != null) {

                shaderUniformAsset.setPreviousModificationFunction(functionCall);

                ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform1I(currentState, functionCall, shaderUniformAsset, arg_location, arg_v0);
            }
        }
    }
    private static final class GlUniform1Iv extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState,
            final @NonNull FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.GLES_2.functions.GLUNIFORM1IV.equals(functionCall.getFunctionSpec());

            if (functionCall.hasError()) {
                return;
            }

            final Integer arg_location = GLES.GlUniform1ivDecorator.getArgumentLocation(functionCall);
            final Integer arg_count = GLES.GlUniform1ivDecorator.getArgumentCount(functionCall);
            // Integer vectors use LongsArgAttachment, the same attachment type as the unsigned
            // variant.
            final LongsArgAttachment arg_value = GLES.GlUniform1ivDecorator.getArgumentValue(functionCall);

            final GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniform1Iv(currentState, functionCall, arg_location, arg_count, arg_value);

            final ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniform1Iv(currentState, functionCall, currentProgramAsset, arg_location, arg_count, arg_value);

            if (shaderUniformAsset != null) {

                shaderUniformAsset.setPreviousModificationFunction(functionCall);

                ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform1Iv(currentState, functionCall, shaderUniformAsset, arg_location, arg_count, arg_value);
            }
        }
    }
    private static final class GlUniform1Ui extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState,
            final @NonNull FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.GLES_2.functions.GLUNIFORM1UI.equals(functionCall.getFunctionSpec());

            if (functionCall.hasError()) {
                return;
            }

            final Integer arg_location = GLES.GlUniform1uiDecorator.getArgumentLocation(functionCall);
            // The unsigned 32-bit value is held in a Long because Integer cannot go above
            // 2147483647. The largest unsigned value, 4294967295, fits only in a long.
            final Long arg_v0 = GLES.GlUniform1uiDecorator.getArgumentV0(functionCall);

            final GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniform1Ui(currentState, functionCall, arg_location, arg_v0);

            final ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniform1Ui(currentState, functionCall, currentProgramAsset, arg_location, arg_v0);

            if (shaderUniformAsset != null) {

                shaderUniformAsset.setPreviousModificationFunction(functionCall);

                ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform1Ui(currentState, functionCall, shaderUniformAsset, arg_location, arg_v0);
            }
        }
    }
    private static final class GlUniform1Uiv extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState,
            final @NonNull FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.GLES_2.functions.GLUNIFORM1UIV.equals(functionCall.getFunctionSpec());

            if (functionCall.hasError()) {
                return;
            }

            final Integer arg_location = GLES.GlUniform1uivDecorator.getArgumentLocation(functionCall);
            final Integer arg_count = GLES.GlUniform1uivDecorator.getArgumentCount(functionCall);
            // Unsigned elements also travel as longs, for the same range reason as the single
            // unsigned value.
            final LongsArgAttachment arg_value = GLES.GlUniform1uivDecorator.getArgumentValue(functionCall);

            final GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniform1Uiv(currentState, functionCall, arg_location, arg_count, arg_value);

            final ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniform1Uiv(currentState, functionCall, currentProgramAsset, arg_location, arg_count, arg_value);

            if (shaderUniformAsset != null) {

                shaderUniformAsset.setPreviousModificationFunction(functionCall);

                ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform1Uiv(currentState, functionCall, shaderUniformAsset, arg_location, arg_count, arg_value);
            }
        }
    }
    private static final class GlUniform2F extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState,
            final @NonNull FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.GLES_2.functions.GLUNIFORM2F.equals(functionCall.getFunctionSpec());

            if (functionCall.hasError()) {
                return;
            }

            final Integer arg_location = GLES.GlUniform2fDecorator.getArgumentLocation(functionCall);
            // Both components are read before the providers run and are handed to each of them
            // unchanged.
            final Float arg_v0 = GLES.GlUniform2fDecorator.getArgumentV0(functionCall);
            final Float arg_v1 = GLES.GlUniform2fDecorator.getArgumentV1(functionCall);

            final GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniform2F(currentState, functionCall, arg_location, arg_v0, arg_v1);

            final ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniform2F(currentState, functionCall, currentProgramAsset, arg_location, arg_v0, arg_v1);

            if (shaderUniformAsset != null) {

                shaderUniformAsset.setPreviousModificationFunction(functionCall);

                ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform2F(currentState, functionCall, shaderUniformAsset, arg_location, arg_v0, arg_v1);
            }
        }
    }
}
