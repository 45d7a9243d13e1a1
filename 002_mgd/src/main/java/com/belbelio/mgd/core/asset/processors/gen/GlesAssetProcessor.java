package com.belbelio.mgd.core.asset.processors.gen;

import com.belbelio.mgd.core.asset.GlAtomicCounterBufferBindingPointAsset;
import com.belbelio.mgd.core.asset.GlBufferAsset;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlProgramPipelineAsset;
import com.belbelio.mgd.core.asset.GlQueryObjectAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.asset.GlShaderStorageBufferBindingPointAsset;
import com.belbelio.mgd.core.asset.GlTextureUnitAsset;
import com.belbelio.mgd.core.asset.GlTransformFeedbackAsset;
import com.belbelio.mgd.core.asset.GlTransformFeedbackBufferBindingPointAsset;
import com.belbelio.mgd.core.asset.GlUniformBindingPointAsset;
import com.belbelio.mgd.core.asset.GlVertexArrayObjectAsset;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.processors.ProvidedAssetProcessors;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * One processor per GLES entry point. Each asserts it got the function it handles and changes no
 * asset state when the traced call reported an error.
 */
public final class GlesAssetProcessor {

    /** Processes calls to glActiveShaderProgram. */
    private static final class GlActiveShaderProgram extends AssetProcessorBase {

        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
            // The dispatch check is an assert, so it runs only with assertions enabled; otherwise
            // a misrouted call is processed without complaint.
            assert KapiSpec.GLES_2.functions.GLACTIVESHADERPROGRAM.equals(functionCall.getFunctionSpec());

            // A failed call changed nothing on the target, so the snapshot's assets stay as they
            // were.
            if (!functionCall.hasError()) {
                // glActiveShaderProgram has no return value

                // Arg #0: pipeline
                final Long pipelineArgValue = GLES.GlActiveShaderProgramDecorator.getArgumentPipeline(functionCall);
                // Arg #1: program
                final Long programArgValue = GLES.GlActiveShaderProgramDecorator.getArgumentProgram(functionCall);

                /*
                 * update asset data
                 */

                // Asset #0: programPipelineAsset
                final long pipelineAssetID = asAssetID(pipelineArgValue);
                @Nullable GlProgramPipelineAsset programPipelineAsset = getGlProgramPipelineAsset(currentState, functionCall, pipelineAssetID);
                // The pipeline named by the call must exist; requireAsset is used here rather than
                // the lenient lookup used for the program.
                programPipelineAsset = requireAsset(KapiSpec.GLES_2.assetTables.PROGRAM_PIPELINE_TRAITS, currentState, functionCall, programPipelineAsset, pipelineAssetID);
                programPipelineAsset.setPreviousModificationFunction(functionCall);

                // Asset #1: programAsset
                final long programAssetID = asAssetID(programArgValue);
                @Nullable GlProgramAsset programAsset = getGlProgramAsset(currentState, functionCall, programAssetID);
                // The program is not required to exist. Whatever warnIfMissingAsset returns for
                // this ID, with asAssetID(0L) as the fallback argument, becomes the pipeline's
                // active program.
                programAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS, currentState, functionCall, programAsset, programAssetID, Long.valueOf(asAssetID(0L)));
                programPipelineAsset.setActiveProgram(programAsset);
            }
        }
    }

    /** Processes calls to glActiveTexture. */
    private static final class GlActiveTexture extends AssetProcessorBase {

        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.GLES_2.functions.GLACTIVETEXTURE.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError()) {
                // glActiveTexture has no return value

                // Arg #0: texture
                final AbstractConstantOrAliasSpecExtended textureArgValue = GLES.GlActiveTextureDecorator.getArgumentTexture(functionCall);

                /*
                 * update asset data
                 */

                // Asset #0: textureUnitAsset
                final GlTextureUnitAsset textureUnitAsset = ProvidedAssetProcessors.provideGlTextureUnitAssetForGlActiveTexture(currentState, functionCall, textureArgValue);
                // The provided processor picks the unit from the texture enum; only that unit is
                // marked as modified.
                textureUnitAsset.setPreviousModificationFunction(functionCall);
            }
        }
    }

    /** Processes calls to glAttachShader. */
    private static final class GlAttachShader extends AssetProcessorBase {

        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.GLES_2.functions.GLATTACHSHADER.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError()) {
                // glAttachShader has no return value

                // Arg #0: program
                final Long programArgValue = GLES.GlAttachShaderDecorator.getArgumentProgram(functionCall);
                // Arg #1: shader
                final Long shaderArgValue = GLES.GlAttachShaderDecorator.getArgumentShader(functionCall);

                /*
                 * update asset data
                 */

                // Asset #0: programAsset
                final long programAssetID = asAssetID(programArgValue);
                @Nullable GlProgramAsset programAsset = getGlProgramAsset(currentState, functionCall, programAssetID);
                programAsset = requireAsset(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS, currentState, functionCall, programAsset, programAssetID);
                programAsset.setPreviousModificationFunction(functionCall);

                // Asset #1: shaderAsset
                final long shaderAssetID = asAssetID(shaderArgValue);
                @Nullable GlShaderAsset shaderAsset = getGlShaderAsset(currentState, functionCall, shaderAssetID);
                shaderAsset = requireAsset(KapiSpec.GLES_2.assetTables.SHADER_TRAITS, currentState, functionCall, shaderAsset, shaderAssetID);
                // Both assets are resolved and stamped before the provided attach action runs,
                // which gets the raw IDs as well as the assets.
                shaderAsset.setPreviousModificationFunction(functionCall);

                /*
                 * process provided asset actions
                 */

                ProvidedAssetProcessors.processProvidedActionForGlProgramAssetOnGlAttachShader(currentState, functionCall, programAsset, programArgValue, shaderArgValue, shaderAsset);
            }
        }
    }

    /** Processes calls to glBeginQuery. */
    private static final class GlBeginQuery extends AssetProcessorBase {

        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.GLES_2.functions.GLBEGINQUERY.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError()) {
                // glBeginQuery has no return value

                // Arg #0: target
                final AbstractConstantOrAliasSpecExtended targetArgValue = GLES.GlBeginQueryDecorator.getArgumentTarget(functionCall);
                // Arg #1: id
                final Long idArgValue = GLES.GlBeginQueryDecorator.getArgumentId(functionCall);

                /*
                 * update asset data
                 */

                // Asset #0: queryAsset
                final long queryAssetID = asAssetID(idArgValue);
                @Nullable GlQueryObjectAsset queryAsset = getGlQueryObjectAsset(currentState, functionCall, queryAssetID);
                queryAsset = requireAsset(KapiSpec.GLES_2.assetTables.QUERY_TRAITS, currentState, functionCall, queryAsset, queryAssetID);
                queryAsset.setPreviousModificationFunction(functionCall);
                // The target is checked against CONSTANT_SET_0, and the returned value, not the
                // raw argument, is what the query stores.
                final AbstractConstantOrAliasSpecExtended queryTargetValue = validateConstantIsInSetLogError(currentState, functionCall, targetArgValue, Constants.CONSTANT_SET_0);
                queryAsset.setQueryTarget(queryTargetValue);
            }
        }
    }

    /** Processes calls to glBeginTransformFeedback. */
    private static final class GlBeginTransformFeedback extends AssetProcessorBase {

        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.GLES_2.functions.GLBEGINTRANSFORMFEEDBACK.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError()) {
                // glBeginTransformFeedback has no return value

                // Arg #0: primitiveMode
                GLES.GlBeginTransformFeedbackDecorator.getArgumentPrimitiveMode(functionCall);

                /*
                 * update asset data
                 */

                // Asset #0: currentTransformFeedback
                final StateItem currentTransformFeedbackValue = getStateItemValue(currentState, functionCall, KapiSpec.GLES_2.states.GL_TRANSFORM_FEEDBACK_BINDING);
                // There is no object argument, so the transform feedback object is found through
                // the current GL_TRANSFORM_FEEDBACK_BINDING state value.
                @Nullable GlTransformFeedbackAsset currentTransformFeedback = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS,
                        currentState, functionCall, currentTransformFeedbackValue);
                // The ID is taken from the same state value, so requireAsset reports against the
                // object that is actually bound.
                final long currentTransformFeedbackID = asAssetID(currentTransformFeedbackValue);
                currentTransformFeedback = requireAsset(KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS, currentState, functionCall, currentTransformFeedback,
                        currentTransformFeedbackID);
                currentTransformFeedback.setPreviousModificationFunction(functionCall);
                // The constant is compared with itself, so this always passes true: beginning
                // transform feedback always marks the bound object active.
                currentTransformFeedback.setActive(KapiSpec.GLES_2.constants.GL_TRUE.equals(KapiSpec.GLES_2.constants.GL_TRUE));
            }
        }
    }

    /** Processes calls to glBindBuffer. */
    private static final class GlBindBuffer extends AssetProcessorBase {

        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.GLES_2.functions.GLBINDBUFFER.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError()) {
                // glBindBuffer has no return value

                // Arg #0: target
                final AbstractConstantOrAliasSpecExtended targetArgValue = GLES.GlBindBufferDecorator.getArgumentTarget(functionCall);
                // Arg #1: buffer
                final Long bufferArgValue = GLES.GlBindBufferDecorator.getArgumentBuffer(functionCall);

                /*
                 * update asset data
                 */

                if (!bufferArgValue.equals(0L)) {
                    // Asset #0: bufferAsset
                    final long bufferAssetID = asAssetID(bufferArgValue);
                    // Buffer name 0 skips this block, so unbinding never requires a buffer asset
                    // or changes any buffer's last bound target.
                    @Nullable GlBufferAsset bufferAsset = getGlBufferAsset(currentState, functionCall, bufferAssetID);
                    bufferAsset = requireAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, currentState, functionCall, bufferAsset, bufferAssetID);
                    bufferAsset.setPreviousModificationFunction(functionCall);
                    bufferAsset.setLastBoundTarget(targetArgValue);
                }
                // This runs for buffer 0 too, so the VAO's element array binding is updated on
                // unbind as well as on bind.
                if (targetArgValue.equals(KapiSpec.GLES_2.constants.GL_ELEMENT_ARRAY_BUFFER)) {
                    // Asset #0: bufferAsset
                    final long bufferAssetID = asAssetID(bufferArgValue);
                    @Nullable GlBufferAsset bufferAsset = getGlBufferAsset(currentState, functionCall, bufferAssetID);
                    // The lenient lookup is used because 0 or an unknown name must not fail here;
                    // the result, possibly null, is stored on the VAO.
                    bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, currentState, functionCall, bufferAsset, bufferAssetID, Long.valueOf(asAssetID(0L)));
                    // Asset #1: currentVAO
                    final StateItem currentVAOValue = getStateItemValue(currentState, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);
                    @Nullable GlVertexArrayObjectAsset currentVAO = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS,
                            currentState, functionCall, currentVAOValue);
                    // The VAO comes from GL_VERTEX_ARRAY_BINDING, because the element array
                    // binding belongs to the currently bound VAO.
                    final long currentVAOID = asAssetID(currentVAOValue);
                    // A VAO must be bound and known, or the element array binding has nowhere to
                    // be recorded.
                    currentVAO = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, currentVAO, currentVAOID);
                    currentVAO.setPreviousModificationFunction(functionCall);
                    currentVAO.setElementArrayBufferBinding(bufferAsset);
                }
            }
        }
    }

    /** Processes calls to glBindBufferBase. */
    private static final class GlBindBufferBase extends AssetProcessorBase {

        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.GLES_2.functions.GLBINDBUFFERBASE.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError()) {
                // glBindBufferBase has no return value

                // Arg #0: target
                final AbstractConstantOrAliasSpecExtended targetArgValue = GLES.GlBindBufferBaseDecorator.getArgumentTarget(functionCall);
                // Arg #1: index
                final Long indexArgValue = GLES.GlBindBufferBaseDecorator.getArgumentIndex(functionCall);
                // Arg #2: buffer
                final Long bufferArgValue = GLES.GlBindBufferBaseDecorator.getArgumentBuffer(functionCall);

                /*
                 * update asset data
                 */

                if (!bufferArgValue.equals(0L)) {
                    // Asset #0: bufferAsset
                    final long bufferAssetID = asAssetID(bufferArgValue);
                    // As with glBindBuffer, a zero buffer never reaches requireAsset; only a
                    // nonzero name must resolve.
                    @Nullable GlBufferAsset bufferAsset = getGlBufferAsset(currentState, functionCall, bufferAssetID);
                    bufferAsset = requireAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, currentState, functionCall, bufferAsset, bufferAssetID);
                    bufferAsset.setPreviousModificationFunction(functionCall);
                    bufferAsset.setLastBoundTarget(targetArgValue);
                }
                // These target checks are separate ifs, not else-ifs. A target equal to none of
                // the four constants updates only the buffer's last bound target above.
                if (targetArgValue.equals(KapiSpec.GLES_2.constants.GL_ATOMIC_COUNTER_BUFFER)) {
                    // Asset #0: bufferAsset
                    final long bufferAssetID = asAssetID(bufferArgValue);
                    @Nullable GlBufferAsset bufferAsset = getGlBufferAsset(currentState, functionCall, bufferAssetID);
                    // The buffer may be 0 or unknown, so the lenient lookup is used and a null
                    // result is allowed through.
                    bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, currentState, functionCall, bufferAsset, bufferAssetID, Long.valueOf(asAssetID(0L)));
                    // Asset #1: bindingPointAsset
                    final long bindingPointAssetID = asAssetID(indexArgValue);
                    // The index argument is used directly as the binding point ID; the point is
                    // fetched or created before requireAsset checks it.
                    @Nullable GlAtomicCounterBufferBindingPointAsset bindingPointAsset = getOrCreateNewGlAtomicCounterBufferBindingPointAsset(currentState, functionCall,
                            bindingPointAssetID);
                    bindingPointAsset = requireAsset(KapiSpec.GLES_2.assetTables.ATOMIC_COUNTER_BUFFER_BINDINGPOINT_TRAITS, currentState, functionCall, bindingPointAsset,
                            bindingPointAssetID);
                    bindingPointAsset.setPreviousModificationFunction(functionCall);
                    bindingPointAsset.setBuffer(bufferAsset);
                    // Bind-base covers the whole buffer: the offset is 0 and the length is the
                    // buffer size at bind time. For example, a buffer of size 256 bound at index 2
                    // gives point 2 offset 0 and length 256.
                    bindingPointAsset.setOffset(0L);
                    // With no buffer asset (unbind or unknown name) the range length is 0. The
                    // size is copied now, so a later resize of the buffer does not change this
                    // point.
                    final long bufferLength = bufferAsset != null ? bufferAsset.getSize() : 0L;
                    bindingPointAsset.setLength(bufferLength);
                }
                if (targetArgValue.equals(KapiSpec.GLES_2.constants.GL_SHADER_STORAGE_BUFFER)) {
                    // Asset #0: bufferAsset
                    final long bufferAssetID = asAssetID(bufferArgValue);
                    @Nullable GlBufferAsset bufferAsset = getGlBufferAsset(currentState, functionCall, bufferAssetID);
                    // Same lenient lookup as for atomic counters, for the same reason.
                    bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, currentState, functionCall, bufferAsset, bufferAssetID, Long.valueOf(asAssetID(0L)));
                    // Asset #1: bindingPointAsset
                    final long bindingPointAssetID = asAssetID(indexArgValue);
                    // The shader storage binding point for this index is created on first use.
                    @Nullable GlShaderStorageBufferBindingPointAsset bindingPointAsset = getOrCreateNewGlShaderStorageBufferBindingPointAsset(currentState, functionCall,
                            bindingPointAssetID);
                    bindingPointAsset = requireAsset(KapiSpec.GLES_2.assetTables.SHADER_STORAGE_BUFFER_BINDINGPOINT_TRAITS, currentState, functionCall, bindingPointAsset,
                            bindingPointAssetID);
                    bindingPointAsset.setPreviousModificationFunction(functionCall);
                    bindingPointAsset.setBuffer(bufferAsset);
                    bindingPointAsset.setOffset(0L);
                    // Offset 0 and length equal to the current size; 0 when no buffer was found.
                    final long bufferLength = bufferAsset != null ? bufferAsset.getSize() : 0L;
                    bindingPointAsset.setLength(bufferLength);
                }
                if (targetArgValue.equals(KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_BUFFER)) {
                    // Asset #0: bufferAsset
                    final long bufferAssetID = asAssetID(bufferArgValue);
                    @Nullable GlBufferAsset bufferAsset = getGlBufferAsset(currentState, functionCall, bufferAssetID);
                    // Same lenient lookup; a missing buffer leaves the point with a null buffer
                    // and length 0.
                    bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, currentState, functionCall, bufferAsset, bufferAssetID, Long.valueOf(asAssetID(0L)));
                    // Asset #1: bindingPointAsset
                    final long bindingPointAssetID = asAssetID(indexArgValue);
                    // The transform feedback binding point is keyed by the index argument.
                    @Nullable GlTransformFeedbackBufferBindingPointAsset bindingPointAsset = getOrCreateNewGlTransformFeedbackBufferBindingPointAsset(currentState,
                            functionCall, bindingPointAssetID);
                    bindingPointAsset = requireAsset(KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_BUFFER_BINDINGPOINT_TRAITS, currentState, functionCall, bindingPointAsset,
                            bindingPointAssetID);
                    bindingPointAsset.setPreviousModificationFunction(functionCall);
                    bindingPointAsset.setBuffer(bufferAsset);
                    bindingPointAsset.setOffset(0L);
                    // The range is again the whole buffer as sized now.
                    final long bufferLength = bufferAsset != null ? bufferAsset.getSize() : 0L;
                    bindingPointAsset.setLength(bufferLength);
                }
                if (targetArgValue.equals(KapiSpec.GLES_2.constants.GL_UNIFORM_BUFFER)) {
                    // Asset #0: bufferAsset
                    final long bufferAssetID = asAssetID(bufferArgValue);
                    @Nullable GlBufferAsset bufferAsset = getGlBufferAsset(currentState, functionCall, bufferAssetID);
                    // Same lenient lookup; only the uniform target goes on to run a provided
                    // action.
                    bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, currentState, functionCall, bufferAsset, bufferAssetID, Long.valueOf(asAssetID(0L)));
                    // Asset #1: bindingPointAsset
                    final long bindingPointAssetID = asAssetID(indexArgValue);
                    // The uniform binding point is keyed by the index argument and created on
                    // first use.
                    @Nullable GlUniformBindingPointAsset bindingPointAsset = getOrCreateNewGlUniformBindingPointAsset(currentState, functionCall, bindingPointAssetID);
                    bindingPointAsset = requireAsset(KapiSpec.GLES_2.assetTables.UNIFORM_BINDING_POINT_TRAITS, currentState, functionCall, bindingPointAsset, bindingPointAssetID);
                    bindingPointAsset.setPreviousModificationFunction(functionCall);
                    bindingPointAsset.setBuffer(bufferAsset);
                    bindingPointAsset.setOffset(0L);
                    // The length is taken from the buffer size at this moment, or 0 with no
                    // buffer, before the provided action sees the point.
                    final long bufferLength = bufferAsset != null ? bufferAsset.getSize() : 0L;
                    // The range is stored before the provided action runs, so the action receives
                    // a point whose buffer, offset and length are already set.
                    bindingPointAsset.setLength(bufferLength);

                    /*
                     * process provided asset actions
                     */

                    ProvidedAssetProcessors.processProvidedActionForGlUniformBindingPointAssetOnGlBindBufferBase(currentState, functionCall, bindingPointAsset, targetArgValue, indexArgValue,
                            bufferArgValue, bufferAsset);
                }
            }
        }
    }

}
