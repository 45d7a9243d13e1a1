/*
 * Applies traced OpenGL ES function calls to the asset model held in a TraceStateSnapshot. Each
 * nested processor extends AssetProcessorBase. Its execute method leaves the snapshot unchanged
 * when the call reports an error. Otherwise it reads the call's arguments through the matching
 * GLES decorator, resolves the affected assets by id or through the current binding state, records
 * the call as their previous modification function and copies argument values into asset
 * properties. Work beyond plain property copies goes to ProvidedAssetProcessors, and the Constants
 * sets limit which enum values some setters accept. A static map from GL function name to one
 * processor instance is the only entry point, through getAssetProcessor.
 */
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
import com.belbelio.mgd.core.asset.GlImageUnitAsset;
import com.belbelio.mgd.core.asset.GlSamplerAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.objects.OneShotPropertyFailureException;
import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlSyncObjectAsset;
import com.belbelio.mgd.core.asset.GlTextureImageAsset;
import com.belbelio.mgd.core.asset.GlTextureSurfaceAsset;
import com.belbelio.mgd.core.asset.GlVertexBufferBindingAsset;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.StringsArgAttachment;
import com.belbelio.mgd.core.target.data.TextureArgAttachment;
import java.util.List;
import com.belbelio.mgd.core.asset.GlRenderbufferAsset;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.asset.programvariable.ShaderUniform;
import com.belbelio.mgd.core.asset.GlVertexAttributeAsset;
import com.belbelio.mgd.core.asset.GlVertexAttributeNonArrayValueAsset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * All processors are private nested classes, reached only through the static map near the end.
 * None of them has fields, so one shared instance per GL function name serves every call of that
 * name in any snapshot. They differ only in which decorator they read, which assets they resolve
 * and which setters they call.
 */
public final class GlesAssetProcessor {

    /** Processes calls to glActiveShaderProgram. */
    private static final class GlActiveShaderProgram extends AssetProcessorBase {

        /**
         * Resolves two assets from the call's integer names: the pipeline, which must resolve, and
         * the program, which may be absent. The program asset, or whatever warnIfMissingAsset
         * returns for it, becomes the pipeline's active program, so the pipeline holds the asset
         * object rather than the program's name.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
            // This runs only with assertions enabled and checks that the dispatch map handed this
            // call to the processor of its own function. The same guard opens every execute in
            // this file.
            assert KapiSpec.GLES_2.functions.GLACTIVESHADERPROGRAM.equals(functionCall.getFunctionSpec());

            // A call that the trace marks as failed leaves the snapshot as it was, since a GL
            // command that raises an error has no effect on GL state. Every processor here starts
            // with this check, either as an enclosing if or as an early return.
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
                // Plain lookup by id. The local is @Nullable because the snapshot may hold no
                // pipeline asset for that name, and the next step decides how that case is
                // handled.
                @Nullable GlProgramPipelineAsset programPipelineAsset = getGlProgramPipelineAsset(currentState, functionCall, pipelineAssetID);
                // requireAsset gets the trait table, the lookup result and the id. Its result is
                // dereferenced right after without a null check, so this processor relies on it
                // yielding an asset for the pipeline name.
                programPipelineAsset = requireAsset(KapiSpec.GLES_2.assetTables.PROGRAM_PIPELINE_TRAITS, currentState, functionCall, programPipelineAsset, pipelineAssetID);
                // The pipeline records this call before the program is resolved, so the record is
                // already set if resolving the program throws.
                programPipelineAsset.setPreviousModificationFunction(functionCall);

                // Asset #1: programAsset
                final long programAssetID = asAssetID(programArgValue);
                // The program is looked up the same way but passed to warnIfMissingAsset instead
                // of requireAsset. Its extra last argument is the id of name 0, and the result
                // keeps its @Nullable type.
                @Nullable GlProgramAsset programAsset = getGlProgramAsset(currentState, functionCall, programAssetID);
                programAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS, currentState, functionCall, programAsset, programAssetID, Long.valueOf(asAssetID(0L)));
                // The possibly null program is stored without a check, so the pipeline can end up
                // holding no active program asset.
                programPipelineAsset.setActiveProgram(programAsset);
            }
        }
    }

    /** Processes calls to glActiveTexture. */
    private static final class GlActiveTexture extends AssetProcessorBase {

        /**
         * The argument of glActiveTexture is an enum such as GL_TEXTURE0 plus a unit offset, not a
         * plain number. Resolving it to a unit asset is therefore left to ProvidedAssetProcessors,
         * which receives the enum as read from the call.
         */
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
                // Only the modification record changes on the unit. Which unit is active is not
                // written to any asset by this processor.
                textureUnitAsset.setPreviousModificationFunction(functionCall);
            }
        }
    }

    /** Processes calls to glAttachShader. */
    private static final class GlAttachShader extends AssetProcessorBase {

        /**
         * Attaching touches both objects, so each records the call before ProvidedAssetProcessors
         * receives both assets and both names. Neither lookup uses warnIfMissingAsset, so both
         * names must resolve.
         */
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
                // A program name goes through requireAsset, and the result is dereferenced on the
                // next line, so this path needs an asset back.
                programAsset = requireAsset(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS, currentState, functionCall, programAsset, programAssetID);
                programAsset.setPreviousModificationFunction(functionCall);

                // Asset #1: shaderAsset
                final long shaderAssetID = asAssetID(shaderArgValue);
                @Nullable GlShaderAsset shaderAsset = getGlShaderAsset(currentState, functionCall, shaderAssetID);
                // The shader is resolved after the program. If resolving the shader throws, the
                // program has already recorded this call.
                shaderAsset = requireAsset(KapiSpec.GLES_2.assetTables.SHADER_TRAITS, currentState, functionCall, shaderAsset, shaderAssetID);
                // After both records are set, the provided action that follows receives the
                // program asset, the raw program and shader names, and the shader asset.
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

        /**
         * glBeginQuery names the query directly by id. The processor records the call on that
         * query and stores the target, after checking the target against the accepted query
         * targets.
         */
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
                // The query name must resolve through requireAsset. Query assets are created from
                // names by the glGenQueries processor in this file.
                queryAsset = requireAsset(KapiSpec.GLES_2.assetTables.QUERY_TRAITS, currentState, functionCall, queryAsset, queryAssetID);
                queryAsset.setPreviousModificationFunction(functionCall);
                // validateConstantIsInSetLogError checks the target against CONSTANT_SET_0, the
                // six accepted query targets, such as GL_ANY_SAMPLES_PASSED and
                // GL_TIME_ELAPSED_EXT. What gets stored is the validator's result, not the raw
                // argument.
                final AbstractConstantOrAliasSpecExtended queryTargetValue = validateConstantIsInSetLogError(currentState, functionCall, targetArgValue, Constants.CONSTANT_SET_0);
                // The target is stored on the query asset itself. glEndQuery passes only a target,
                // and its processor finds the query through the binding state for that target
                // instead.
                queryAsset.setQueryTarget(queryTargetValue);
            }
        }
    }

    /** Processes calls to glBeginTransformFeedback. */
    private static final class GlBeginTransformFeedback extends AssetProcessorBase {

        /**
         * glBeginTransformFeedback has no object argument, so the object it starts is the one
         * named in GL_TRANSFORM_FEEDBACK_BINDING at the time of the call. That object must resolve
         * and is marked active.
         */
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
                // mapStateValueToAssetObject turns the binding state value into the transform
                // feedback asset it names. The local is @Nullable, and requireAsset receives it
                // next.
                @Nullable GlTransformFeedbackAsset currentTransformFeedback = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS,
                        currentState, functionCall, currentTransformFeedbackValue);
                // The id is taken from the same state item, so requireAsset has the bound name
                // even when the mapping found no asset.
                final long currentTransformFeedbackID = asAssetID(currentTransformFeedbackValue);
                currentTransformFeedback = requireAsset(KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS, currentState, functionCall, currentTransformFeedback,
                        currentTransformFeedbackID);
                // Recording comes before the flag change, the order used by every processor that
                // sets properties.
                currentTransformFeedback.setPreviousModificationFunction(functionCall);
                // GL_TRUE.equals(GL_TRUE) always yields true, so every successful begin marks the
                // bound object active. The glEndTransformFeedback processor clears the flag with
                // the mirror expression.
                currentTransformFeedback.setActive(KapiSpec.GLES_2.constants.GL_TRUE.equals(KapiSpec.GLES_2.constants.GL_TRUE));
            }
        }
    }

    /** Processes calls to glBindBuffer. */
    private static final class GlBindBuffer extends AssetProcessorBase {

        /**
         * Two updates run in order and independently of each other. A nonzero buffer records its
         * last bound target. For GL_ELEMENT_ARRAY_BUFFER only, the currently bound vertex array
         * object also gets its element array binding replaced; other targets change nothing beyond
         * the buffer's own record.
         */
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
                    // Reached only for a nonzero name, because name 0 unbinds the target and has
                    // no buffer asset. A nonzero name must resolve through requireAsset.
                    @Nullable GlBufferAsset bufferAsset = getGlBufferAsset(currentState, functionCall, bufferAssetID);
                    bufferAsset = requireAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, currentState, functionCall, bufferAsset, bufferAssetID);
                    // The buffer records the bind as its latest modification even though its
                    // contents do not change.
                    bufferAsset.setPreviousModificationFunction(functionCall);
                    // The target is kept as the buffer's last bound target. A later bind of the
                    // same buffer to another target overwrites it, so only the most recent target
                    // is known.
                    bufferAsset.setLastBoundTarget(targetArgValue);
                }
                // The element array binding belongs to the vertex array object, so this branch
                // updates the VAO named in GL_VERTEX_ARRAY_BINDING. The branch runs for name 0 as
                // well, so unbinding reaches the VAO too.
                if (targetArgValue.equals(KapiSpec.GLES_2.constants.GL_ELEMENT_ARRAY_BUFFER)) {
                    // Asset #0: bufferAsset
                    final long bufferAssetID = asAssetID(bufferArgValue);
                    // The buffer is looked up again because the asset from the first branch is out
                    // of scope, and that branch is skipped for name 0.
                    @Nullable GlBufferAsset bufferAsset = getGlBufferAsset(currentState, functionCall, bufferAssetID);
                    // Here the buffer goes through warnIfMissingAsset with the id of name 0 as
                    // extra argument. The @Nullable result is handed to the VAO without a check.
                    bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, currentState, functionCall, bufferAsset, bufferAssetID, Long.valueOf(asAssetID(0L)));
                    // Asset #1: currentVAO
                    final StateItem currentVAOValue = getStateItemValue(currentState, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);
                    // The VAO comes from context state, not from an argument, because glBindBuffer
                    // has no VAO parameter.
                    @Nullable GlVertexArrayObjectAsset currentVAO = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS,
                            currentState, functionCall, currentVAOValue);
                    final long currentVAOID = asAssetID(currentVAOValue);
                    // The VAO must resolve. The id and the mapping both come from the same state
                    // item, as in the transform feedback processors.
                    currentVAO = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, currentVAO, currentVAOID);
                    currentVAO.setPreviousModificationFunction(functionCall);
                    // Replaces the VAO's element array binding. For example,
                    // glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, 5) while VAO 2 is bound sets VAO 2's
                    // binding to buffer 5's asset, and the VAO keeps it when another VAO is bound
                    // later.
                    currentVAO.setElementArrayBufferBinding(bufferAsset);
                }
            }
        }
    }

    /** Processes calls to glBindBufferBase. */
    private static final class GlBindBufferBase extends AssetProcessorBase {

        /**
         * glBindBufferBase binds a whole buffer to an indexed slot of one of four targets. After
         * the buffer's own record, at most one branch runs, since each compares the target with a
         * different constant. That branch sets the slot at the given index to the buffer, with
         * offset 0 and the buffer's full size.
         */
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
                    // The bind record works exactly as in glBindBuffer: nonzero names only, and
                    // the name must resolve.
                    @Nullable GlBufferAsset bufferAsset = getGlBufferAsset(currentState, functionCall, bufferAssetID);
                    bufferAsset = requireAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, currentState, functionCall, bufferAsset, bufferAssetID);
                    bufferAsset.setPreviousModificationFunction(functionCall);
                    // The last bound target stored here is the indexed target, for example
                    // GL_UNIFORM_BUFFER, with no record of the index.
                    bufferAsset.setLastBoundTarget(targetArgValue);
                }
                // Atomic counter slots are a separate asset kind with their own trait table, so
                // index 0 here is a different asset from uniform slot 0.
                if (targetArgValue.equals(KapiSpec.GLES_2.constants.GL_ATOMIC_COUNTER_BUFFER)) {
                    // Asset #0: bufferAsset
                    final long bufferAssetID = asAssetID(bufferArgValue);
                    @Nullable GlBufferAsset bufferAsset = getGlBufferAsset(currentState, functionCall, bufferAssetID);
                    // For the slot update, an absent buffer is tolerated: name 0 and unknown names
                    // go through warnIfMissingAsset instead of requireAsset.
                    bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, currentState, functionCall, bufferAsset, bufferAssetID, Long.valueOf(asAssetID(0L)));
                    // Asset #1: bindingPointAsset
                    final long bindingPointAssetID = asAssetID(indexArgValue);
                    // The slot is fetched with
                    // getOrCreateNewGlAtomicCounterBufferBindingPointAsset, keyed by the index
                    // argument, while the buffer used the plain getter. The slot result still
                    // passes through requireAsset.
                    @Nullable GlAtomicCounterBufferBindingPointAsset bindingPointAsset = getOrCreateNewGlAtomicCounterBufferBindingPointAsset(currentState, functionCall,
                            bindingPointAssetID);
                    bindingPointAsset = requireAsset(KapiSpec.GLES_2.assetTables.ATOMIC_COUNTER_BUFFER_BINDINGPOINT_TRAITS, currentState, functionCall, bindingPointAsset,
                            bindingPointAssetID);
                    bindingPointAsset.setPreviousModificationFunction(functionCall);
                    // The slot stores the buffer asset, or null, as returned by
                    // warnIfMissingAsset.
                    bindingPointAsset.setBuffer(bufferAsset);
                    // A base binding starts at the beginning of the buffer, so the offset is
                    // always 0 here. glBindBufferRange sets it from its argument instead.
                    bindingPointAsset.setOffset(0L);
                    // Length is the buffer's size at this moment, or 0 when the buffer asset is
                    // null. Binding a buffer of size 1024 gives offset 0 and length 1024. This
                    // processor does not update the length if the buffer's size changes later.
                    final long bufferLength = bufferAsset != null ? bufferAsset.getSize() : 0L;
                    bindingPointAsset.setLength(bufferLength);
                }
                // The shader storage branch runs the same steps against the shader storage slot
                // table.
                if (targetArgValue.equals(KapiSpec.GLES_2.constants.GL_SHADER_STORAGE_BUFFER)) {
                    // Asset #0: bufferAsset
                    final long bufferAssetID = asAssetID(bufferArgValue);
                    @Nullable GlBufferAsset bufferAsset = getGlBufferAsset(currentState, functionCall, bufferAssetID);
                    bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, currentState, functionCall, bufferAsset, bufferAssetID, Long.valueOf(asAssetID(0L)));
                    // Asset #1: bindingPointAsset
                    final long bindingPointAssetID = asAssetID(indexArgValue);
                    // Shader storage slots are keyed by the index argument within their own table.
                    @Nullable GlShaderStorageBufferBindingPointAsset bindingPointAsset = getOrCreateNewGlShaderStorageBufferBindingPointAsset(currentState, functionCall,
                            bindingPointAssetID);
                    bindingPointAsset = requireAsset(KapiSpec.GLES_2.assetTables.SHADER_STORAGE_BUFFER_BINDINGPOINT_TRAITS, currentState, functionCall, bindingPointAsset,
                            bindingPointAssetID);
                    bindingPointAsset.setPreviousModificationFunction(functionCall);
                    bindingPointAsset.setBuffer(bufferAsset);
                    bindingPointAsset.setOffset(0L);
                    // Same size rule: a null buffer yields length 0, and otherwise the slot spans
                    // the whole buffer.
                    final long bufferLength = bufferAsset != null ? bufferAsset.getSize() : 0L;
                    bindingPointAsset.setLength(bufferLength);
                }
                // The transform feedback slot table is separate from the transform feedback
                // objects handled by glBindTransformFeedback.
                if (targetArgValue.equals(KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_BUFFER)) {
                    // Asset #0: bufferAsset
                    final long bufferAssetID = asAssetID(bufferArgValue);
                    @Nullable GlBufferAsset bufferAsset = getGlBufferAsset(currentState, functionCall, bufferAssetID);
                    bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, currentState, functionCall, bufferAsset, bufferAssetID, Long.valueOf(asAssetID(0L)));
                    // Asset #1: bindingPointAsset
                    final long bindingPointAssetID = asAssetID(indexArgValue);
                    // The slot at the given index is fetched or created, then checked by
                    // requireAsset.
                    @Nullable GlTransformFeedbackBufferBindingPointAsset bindingPointAsset = getOrCreateNewGlTransformFeedbackBufferBindingPointAsset(currentState,
                            functionCall, bindingPointAssetID);
                    bindingPointAsset = requireAsset(KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_BUFFER_BINDINGPOINT_TRAITS, currentState, functionCall, bindingPointAsset,
                            bindingPointAssetID);
                    bindingPointAsset.setPreviousModificationFunction(functionCall);
                    bindingPointAsset.setBuffer(bufferAsset);
                    bindingPointAsset.setOffset(0L);
                    // As in the other branches, the length copies getSize when the buffer is
                    // non-null.
                    final long bufferLength = bufferAsset != null ? bufferAsset.getSize() : 0L;
                    bindingPointAsset.setLength(bufferLength);
                }
                // The uniform buffer branch is the only one that also hands the result to a
                // provided action once the slot is set.
                if (targetArgValue.equals(KapiSpec.GLES_2.constants.GL_UNIFORM_BUFFER)) {
                    // Asset #0: bufferAsset
                    final long bufferAssetID = asAssetID(bufferArgValue);
                    @Nullable GlBufferAsset bufferAsset = getGlBufferAsset(currentState, functionCall, bufferAssetID);
                    bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, currentState, functionCall, bufferAsset, bufferAssetID, Long.valueOf(asAssetID(0L)));
                    // Asset #1: bindingPointAsset
                    final long bindingPointAssetID = asAssetID(indexArgValue);
                    // Uniform slots use the UNIFORM_BINDING_POINT_TRAITS table, named differently
                    // from the other three slot tables.
                    @Nullable GlUniformBindingPointAsset bindingPointAsset = getOrCreateNewGlUniformBindingPointAsset(currentState, functionCall, bindingPointAssetID);
                    bindingPointAsset = requireAsset(KapiSpec.GLES_2.assetTables.UNIFORM_BINDING_POINT_TRAITS, currentState, functionCall, bindingPointAsset, bindingPointAssetID);
                    bindingPointAsset.setPreviousModificationFunction(functionCall);
                    bindingPointAsset.setBuffer(bufferAsset);
                    bindingPointAsset.setOffset(0L);
                    final long bufferLength = bufferAsset != null ? bufferAsset.getSize() : 0L;
                    // Length is set before the provided action that follows. That action receives
                    // the updated slot, the raw target, index and buffer name, and the buffer
                    // asset.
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


/*
 * Nested processors that handle GL bind calls by updating the matching
 * assets' state.
 */

private static final class GlBindBufferRange extends AssetProcessorBase {
    /**
     * glBindBufferRange has the same structure as the base variant, except that the slot's offset
     * and length come from the call's offset and size arguments instead of 0 and the buffer's
     * size.
     */
    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall
    ) throws Exception {
    assert(KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE.equals(functionCall.getFunctionSpec()));
    if (!functionCall.hasError()) {
    // All five arguments are read up front, and each is unboxed where a long is needed.
    final AbstractConstantOrAliasSpecExtended target = GLES.GlBindBufferRangeDecorator.getArgumentTarget
        (functionCall);
    final Long index = GLES.GlBindBufferRangeDecorator.getArgumentIndex(functionCall);
    final Long buffer = GLES.GlBindBufferRangeDecorator.getArgumentBuffer(functionCall);
    final Long offset = GLES.GlBindBufferRangeDecorator.getArgumentOffset(functionCall);
    // offset and size are in bytes. Offset 64 with size 128 covers bytes 64 to 191 of the buffer.
    final Long size = GLES.GlBindBufferRangeDecorator.getArgumentSize(functionCall);
        // Buffer name 0 has no asset, so only a real buffer records its bind target.
        if (!buffer.equals(Long.valueOf(0L))) {
        {
            // Only nonzero names reach this point, so this requireAsset never sees name 0.
            final long id = asAssetID(buffer);
            final GlBufferAsset asset = requireAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, 
                currentState, functionCall, getGlBufferAsset(currentState, functionCall, id), id);
            {
                asset.setPreviousModificationFunction(functionCall);
                // The buffer keeps the indexed target as its last bound target, the same as for
                // base binds.
                asset.setLastBoundTarget(target);
            }
        }
        }
        {
            // The four target checks are separate blocks. Each compares with a different constant,
            // so at most one of them runs for a call.
            if (target.equals(KapiSpec.GLES_2.constants.GL_ATOMIC_COUNTER_BUFFER)) {
                final long bufferId = asAssetID(buffer);
                // Unlike the bind record, the slot update tolerates an absent buffer, using
                // warnIfMissingAsset with the id of name 0 as extra argument.
                final GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
                    currentState, functionCall, getGlBufferAsset
                    (currentState, functionCall, bufferId), bufferId, Long.valueOf(asAssetID(0L)));
                {
                    final long bindingId = asAssetID(index);
                    // The atomic counter slot for the index is fetched or created and then checked
                    // by requireAsset, as in the base variant.
                    final GlAtomicCounterBufferBindingPointAsset bindingAsset = requireAsset
                        (KapiSpec.GLES_2.assetTables.ATOMIC_COUNTER_BUFFER_BINDINGPOINT_TRAITS, 
                        currentState, functionCall, getOrCreateNewGlAtomicCounterBufferBindingPointAsset(currentState, functionCall, bindingId), bindingId);
                    {
                        bindingAsset.setPreviousModificationFunction(functionCall);
                        
                        // The buffer, possibly null, is stored first, then offset, then length.
                        // All three setters run for every call on this target.
                        bindingAsset.setBuffer(bufferAsset);
                        {
                            // Unboxing the Long offset: a null offset would throw
                            // NullPointerException here, before the length is set.
                            final long intermediate_0 = offset;
                            bindingAsset.setOffset(intermediate_0);
                        }
                        {
                            final long intermediate_0 = size;
                            // The range size becomes the slot's length as given, without being
                            // compared to the buffer's size.
                            bindingAsset.setLength(intermediate_0);
                        }
                    }
                }
            }
        }
        {
            if (target.equals(KapiSpec.GLES_2.constants.GL_SHADER_STORAGE_BUFFER)) {
                final long bufferId = asAssetID(buffer);
                // Shader storage branch: same buffer resolution, through warnIfMissingAsset.
                final GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
                    currentState, functionCall, getGlBufferAsset
                    (currentState, functionCall, bufferId), bufferId, Long.valueOf(asAssetID(0L)));
                {
                    final long bindingId = asAssetID(index);
                    // Shader storage slots are kept in their own table, indexed by the call's
                    // index.
                    final GlShaderStorageBufferBindingPointAsset bindingAsset = requireAsset
                        (KapiSpec.GLES_2.assetTables.SHADER_STORAGE_BUFFER_BINDINGPOINT_TRAITS, 
                        currentState, functionCall, getOrCreateNewGlShaderStorageBufferBindingPointAsset(currentState, functionCall, bindingId), bindingId);
                    {
                        bindingAsset.setPreviousModificationFunction(functionCall);
                        
                        bindingAsset.setBuffer(bufferAsset);
                        {
                            final long intermediate_0 = offset;
                            // Offset taken from the call, as for every target of this function.
                            bindingAsset.setOffset(intermediate_0);
                        }
                        {
                            final long intermediate_0 = size;
                            // Length equals the call's size argument, for example 256 for a 256
                            // byte range.
                            bindingAsset.setLength(intermediate_0);
                        }
                    }
                }
            }
        }
        {
            if (target.equals(KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_BUFFER)) {
                final long bufferId = asAssetID(buffer);
                // Transform feedback branch; the buffer may be null.
                final GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
                    currentState, functionCall, getGlBufferAsset
                    (currentState, functionCall, bufferId), bufferId, Long.valueOf(asAssetID(0L)));
                {
                    final long bindingId = asAssetID(index);
                    // Transform feedback slots are indexed per call index and are distinct from
                    // transform feedback objects.
                    final GlTransformFeedbackBufferBindingPointAsset bindingAsset = requireAsset
                        (KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_BUFFER_BINDINGPOINT_TRAITS, 
                        currentState, functionCall, getOrCreateNewGlTransformFeedbackBufferBindingPointAsset(currentState, functionCall, bindingId), bindingId);
                    {
                        bindingAsset.setPreviousModificationFunction(functionCall);
                        
                        bindingAsset.setBuffer(bufferAsset);
                        {
                            final long intermediate_0 = offset;
                            // Offset copied from the argument.
                            bindingAsset.setOffset(intermediate_0);
                        }
                        {
                            final long intermediate_0 = size;
                            // Length copied from the size argument.
                            bindingAsset.setLength(intermediate_0);
                        }
                    }
                }
            }
        }
        {
            if (target.equals(KapiSpec.GLES_2.constants.GL_UNIFORM_BUFFER)) {
                final long bufferId = asAssetID(buffer);
                // Uniform buffer branch; buffer resolution matches the other three.
                final GlBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS,
                    currentState, functionCall, getGlBufferAsset
                    (currentState, functionCall, bufferId), bufferId, Long.valueOf(asAssetID(0L)));
                {
                    final long bindingId = asAssetID(index);
                    // The uniform slot for the index is fetched or created, then required.
                    final GlUniformBindingPointAsset bindingAsset = requireAsset
                        (KapiSpec.GLES_2.assetTables.UNIFORM_BINDING_POINT_TRAITS, 
                        currentState, functionCall, getOrCreateNewGlUniformBindingPointAsset(currentState, functionCall, bindingId), bindingId);
                    {
                        bindingAsset.setPreviousModificationFunction(functionCall);
                        bindingAsset.setBuffer(bufferAsset);
                        {
                            final long intermediate_0 = offset;
                            // For uniform ranges the offset is stored before the provided action
                            // sees the slot.
                            bindingAsset.setOffset(intermediate_0);
                        }
                        {
                            final long intermediate_0 = size;
                            bindingAsset.setLength(intermediate_0);
                        }
                        // Only this branch calls a provided action, passing the slot, every raw
                        // argument and the resolved buffer asset. For the other three targets the
                        // setters are the whole update.
                        ProvidedAssetProcessors.processProvidedActionForGlUniformBindingPointAssetOnGlBindBufferRange
                            (currentState, functionCall, bindingAsset, target, index, buffer
                                , offset, size, bufferAsset);
                    }
                }
            }
        }
    }
    }
    }

/**
 * glBindFramebuffer changes only which framebuffer is bound, which is context state. The processor
 * resolves the named framebuffer through requireAsset and sets nothing on it, not even the
 * modification record.
 */
private static final class GlBindFramebuffer extends AssetProcessorBase {
    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall
    ) throws Exception {
    assert(KapiSpec.GLES_2.functions.GLBINDFRAMEBUFFER.equals(functionCall.getFunctionSpec()));
    if (!functionCall.hasError()) {
    GLES.GlBindFramebufferDecorator.getArgumentTarget(functionCall);
    final Long framebuffer = GLES.GlBindFramebufferDecorator.getArgumentFramebuffer(functionCall);
        {
            // There is no zero check, unlike buffers and renderbuffers. Name 0 is the default
            // framebuffer, and the framebuffer getter takes the id of name 0 as extra argument, as
            // do the texture, transform feedback and vertex array getters.
            final long id = asAssetID(framebuffer);
            // The returned asset is not kept. requireAsset still runs with the lookup result and
            // the id.
            requireAsset
                (KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS, 
                currentState, functionCall, getGlFramebufferAsset
                (currentState, functionCall, id, asAssetID(0L)), id);
        }
    }
    }
    }

/**
 * glBindImageTexture fills an image unit asset, keyed by unit number, with the texture, level,
 * layered flag, layer, access mode and format from the call. The unit records the call and every
 * property is overwritten.
 */
private static final class GlBindImageTexture extends AssetProcessorBase {
    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall
    ) throws Exception {
    assert(KapiSpec.GLES_2.functions.GLBINDIMAGETEXTURE.equals(functionCall.getFunctionSpec()));
    if (!functionCall.hasError()) {
    final Long unit = GLES.GlBindImageTextureDecorator.getArgumentUnit(functionCall);
    final Long texture = GLES.GlBindImageTextureDecorator.getArgumentTexture(functionCall);
    final Integer level = GLES.GlBindImageTextureDecorator.getArgumentLevel(functionCall);
    final AbstractConstantOrAliasSpecExtended layered = GLES.GlBindImageTextureDecorator.getArgumentLayered
        (functionCall);
    final Integer layer = GLES.GlBindImageTextureDecorator.getArgumentLayer(functionCall);
    final AbstractConstantOrAliasSpecExtended access = GLES.GlBindImageTextureDecorator.getArgumentAccess
        (functionCall);
    final AbstractConstantOrAliasSpecExtended format = GLES.GlBindImageTextureDecorator.getArgumentFormat
        (functionCall);
        {
            // Image units are fetched with getOrCreateNewGlImageUnitAsset by unit index. The unit
            // must resolve, while the texture may be absent.
            final long id = asAssetID(unit);
            final GlImageUnitAsset asset = requireAsset(KapiSpec.GLES_2.assetTables.IMAGE_UNIT_TRAITS,
                currentState, functionCall, getOrCreateNewGlImageUnitAsset(currentState, functionCall, id), id);
            {
                // The unit records the call before any of its properties change.
                asset.setPreviousModificationFunction(functionCall);
                {
                    final long textureId = asAssetID(texture);
                    // Here warnIfMissingAsset gets no extra id, while the texture getter gets the
                    // id of name 0. The result is stored as the unit's texture without a null
                    // check.
                    final GlTextureAsset valueAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS,
                        currentState, functionCall, getGlTextureAsset
                        (currentState, functionCall, textureId, asAssetID(0L)), textureId);
                    {
                        asset.setTexture(valueAsset);
                    }
                }
                {
                    // level is an Integer widened to long, so level 2 is stored as 2L.
                    final long intermediate_0 = level.longValue();
                    asset.setLevel(intermediate_0);
                }
                {
                    // layered arrives as an enum. Only GL_TRUE yields true, so GL_FALSE or any
                    // other value stores false.
                    asset.setLayered(layered.equals(KapiSpec.GLES_2.constants.GL_TRUE
                    ));
                }
                {
                    final long intermediate_0 = layer.longValue();
                    // layer is stored as given even when layered is true, the case in which GL
                    // uses every layer and ignores this value.
                    asset.setLayer(intermediate_0);
                }
                {
                    // Access is checked against CONSTANT_SET_1, which holds read only, write only
                    // and read write. The assert then requires a non-null result before it is
                    // stored.
                    final AbstractConstantOrAliasSpecExtended access_validated = validateConstantIsInSetLogError
                        (currentState, functionCall, access, Constants.CONSTANT_SET_1);
                    assert(null != access_validated);
                    asset.setAccess(access_validated);
                }
                {
                    // Format is checked against CONSTANT_SET_2, the thirteen image formats from
                    // GL_R32F to GL_RGBA32UI. As with access, the validated value is what gets
                    // stored.
                    final AbstractConstantOrAliasSpecExtended format_validated = validateConstantIsInSetLogError
                        (currentState, functionCall, format, Constants.CONSTANT_SET_2);
                    assert(null != format_validated);
                    asset.setFormat(format_validated);
                }
            }
        }
    }
    }
    }

/**
 * glBindProgramPipeline: a nonzero pipeline must resolve and records the call. Pipeline 0 unbinds
 * and touches no asset.
 */
private static final class GlBindProgramPipeline extends AssetProcessorBase {
    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall
    ) throws Exception {
    assert(KapiSpec.GLES_2.functions.GLBINDPROGRAMPIPELINE.equals(functionCall.getFunctionSpec()));
    if (!functionCall.hasError()) {
    final Long pipeline = GLES.GlBindProgramPipelineDecorator.getArgumentPipeline(functionCall);
        // The zero check is done on the boxed Long with equals, so the comparison is by value.
        if (!pipeline.equals(Long.valueOf(0L))) {
        {
            final long id = asAssetID(pipeline);
            final GlProgramPipelineAsset asset = requireAsset
                (KapiSpec.GLES_2.assetTables.PROGRAM_PIPELINE_TRAITS, 
                currentState, functionCall, getGlProgramPipelineAsset(currentState, functionCall, id), id);
            {
                // Only the modification record is set. The binding itself is context state.
                asset.setPreviousModificationFunction(functionCall);
            }
        }
        }
    }
    }
    }

/**
 * glBindRenderbuffer resolves a nonzero renderbuffer name and discards the result, so the asset
 * records nothing. Name 0 skips even that.
 */
private static final class GlBindRenderbuffer extends AssetProcessorBase {
    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall
    ) throws Exception {
    assert(KapiSpec.GLES_2.functions.GLBINDRENDERBUFFER.equals(functionCall.getFunctionSpec()));
    if (!functionCall.hasError()) {
    GLES.GlBindRenderbufferDecorator.getArgumentTarget(functionCall);
    final Long renderbuffer = GLES.GlBindRenderbufferDecorator.getArgumentRenderbuffer(functionCall);
        // Renderbuffer 0 unbinds, and there is no default renderbuffer asset to resolve.
        if (!renderbuffer.equals(Long.valueOf(0L))) {
        {
            final long id = asAssetID(renderbuffer);
            requireAsset
                (KapiSpec.GLES_2.assetTables.RENDERBUFFER_TRAITS, 
                currentState, functionCall, getGlRenderbufferAsset
                (currentState, functionCall, id), id);
        }
        }
    }
    }
    }

/**
 * glBindSampler sets the sampler of a texture unit given as a plain number. So the unit is fetched
 * by index here, while glActiveTexture's enum argument needs a provided helper.
 */
private static final class GlBindSampler extends AssetProcessorBase {
    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall
    ) throws Exception {
    assert(KapiSpec.GLES_2.functions.GLBINDSAMPLER.equals(functionCall.getFunctionSpec()));
    if (!functionCall.hasError()) {
    final Long unit = GLES.GlBindSamplerDecorator.getArgumentUnit(functionCall);
    final Long sampler = GLES.GlBindSamplerDecorator.getArgumentSampler(functionCall);
        {
            final long id = asAssetID(unit);
            // Units come from getOrCreateNewGlTextureUnitAsset by the numeric unit argument, so
            // unit 3 here is the id asAssetID(3).
            final GlTextureUnitAsset asset = requireAsset
                (KapiSpec.GLES_2.assetTables.TEXTURE_UNIT_TRAITS, 
                currentState, functionCall, getOrCreateNewGlTextureUnitAsset(currentState, functionCall, id), id);
            {
                // The unit records the call. The sampler asset does not.
                asset.setPreviousModificationFunction(functionCall);
                {
                    final long samplerId = asAssetID(sampler);
                    // The sampler may be absent. Sampler 0, which removes the unit's sampler in
                    // GL, goes through warnIfMissingAsset with the id of name 0 as extra argument.
                    final GlSamplerAsset valueAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS,
                        currentState, functionCall, getGlSamplerAsset
                        (currentState, functionCall, samplerId), samplerId, Long.valueOf(asAssetID(0L)));
                    {
                        // The result is stored without a null check, so the unit can hold no
                        // sampler.
                        asset.setSampler(valueAsset);
                    }
                }
            }
        }
    }
    }
    }

/**
 * glBindTexture binds to the active unit. The unit comes from GL_ACTIVE_TEXTURE and the texture
 * from the argument. Both the unit's binding for the target and the texture's own target are
 * updated.
 */
private static final class GlBindTexture extends AssetProcessorBase {
    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall
    ) throws Exception {
    assert(KapiSpec.GLES_2.functions.GLBINDTEXTURE.equals(functionCall.getFunctionSpec()));
    if (!functionCall.hasError()) {
    final AbstractConstantOrAliasSpecExtended target = GLES.GlBindTextureDecorator.getArgumentTarget
        (functionCall);
    final Long texture = GLES.GlBindTextureDecorator.getArgumentTexture(functionCall);
    // The texture is bound to whichever unit GL_ACTIVE_TEXTURE currently selects.
    final StateItem stateItem_0 = getStateItemValue(currentState, functionCall,
        KapiSpec.GLES_2.states.GL_ACTIVE_TEXTURE);
    // The active unit state is mapped to its unit asset, then handed to requireAsset together with
    // the id from the same state item.
    final GlTextureUnitAsset activeUnitAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.TEXTURE_UNIT_TRAITS,
        currentState, functionCall, stateItem_0);
        {
            final long id = asAssetID(stateItem_0);
            final GlTextureUnitAsset asset = requireAsset
                (KapiSpec.GLES_2.assetTables.TEXTURE_UNIT_TRAITS, 
                currentState, functionCall, activeUnitAsset, id);
            {
                // The unit records the call; the texture does not.
                asset.setPreviousModificationFunction(functionCall);
                {
                    final long textureId = asAssetID(texture);
                    // The texture must resolve. Texture 0, the default texture, goes through the
                    // getter's extra id argument like the other texture lookups.
                    final GlTextureAsset valueAsset = requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS,
                        currentState, functionCall, getGlTextureAsset
                        (currentState, functionCall, textureId, asAssetID(0L)), textureId);
                    {
                        // Binding leaves the texture as it is, so the bind is not recorded as
                        // the texture's modification: its history holds only what modifies it.
                        {
                            // validateConstantIsInSet checks the target against CONSTANT_SET_3,
                            // the nine bindable texture targets. The assert requires a non-null
                            // result before the unit stores it.
                            final AbstractConstantOrAliasSpecExtended target_validated = validateConstantIsInSet
                                (currentState, functionCall, target, Constants.CONSTANT_SET_3);
                            assert(null != target_validated);
                            // The unit receives the validated target together with the texture.
                            // The raw target, not the validated one, is used for the texture's own
                            // target.
                            asset.setTextureTargets(target_validated, valueAsset);
                        }
                        {
                            try {
                                {
                                    // The texture's own target is set from the raw argument.
                                    valueAsset.setTextureTarget(target);
                                }
                            } catch (OneShotPropertyFailureException onceException) {
                                // A OneShotPropertyFailureException from the setter goes to
                                // handleOneShotPropertyFailure instead of ending execute. The unit
                                // binding made before it stays in place either way.
                                handleOneShotPropertyFailure(currentState, functionCall, onceException);
                            }
                        }
                    }
                }
            }
        }
    }
    }
    }

/**
 * glBindTransformFeedback resolves the named object, including name 0 through the getter's default
 * id, and records the call on it. Which object is bound remains context state.
 */
private static final class GlBindTransformFeedback extends AssetProcessorBase {
    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall
    ) throws Exception {
    assert(KapiSpec.GLES_2.functions.GLBINDTRANSFORMFEEDBACK.equals(functionCall.getFunctionSpec()));
    if (!functionCall.hasError()) {
    GLES.GlBindTransformFeedbackDecorator.getArgumentTarget(functionCall);
    // The decorator calls this argument Id; it is the transform feedback name.
    final Long transformFeedback = GLES.GlBindTransformFeedbackDecorator.getArgumentId(functionCall);
        {
            final long id = asAssetID(transformFeedback);
            final GlTransformFeedbackAsset asset = requireAsset
                (KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS, 
                currentState, functionCall, getGlTransformFeedbackAsset
                (currentState, functionCall, id, asAssetID(0L)), id);
            {
                // The processors for begin, pause, resume and end later find this object through
                // GL_TRANSFORM_FEEDBACK_BINDING, not through this asset.
                asset.setPreviousModificationFunction(functionCall);
            }
        }
    }
    }
    }

    /****************************************************************************
     * API Assets
     ***************************************************************************/

    private static final class GlBindVertexBuffer extends AssetProcessorBase
    {
        /**
         * glBindVertexBuffer updates the binding point at bindingindex inside the vertex array
         * object currently bound in context state. It sets the point's buffer, offset and stride.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception
        {
            assert(KapiSpec.GLES_2.functions.GLBINDVERTEXBUFFER.equals(functionCall.getFunctionSpec()));

            // do not apply changes of function calls which reported an error
            if (functionCall.hasError())
            {
                // An early return on error replaces the enclosing if used by the earlier
                // processors; the effect is the same.
                return;
            }

            final Long x_bindingindex = GLES.GlBindVertexBufferDecorator.getArgumentBindingindex(functionCall);
            final Long x_buffer = GLES.GlBindVertexBufferDecorator.getArgumentBuffer(functionCall);
            final Long x_offset = GLES.GlBindVertexBufferDecorator.getArgumentOffset(functionCall);
            final Integer x_stride = GLES.GlBindVertexBufferDecorator.getArgumentStride(functionCall);

            {
                {
                    // The VAO comes from GL_VERTEX_ARRAY_BINDING because the call names only a
                    // binding index. The same index under another VAO is another binding point.
                    final StateItem assetKeyState_vaoBinding = getStateItemValue(currentState, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);
                    final GlVertexArrayObjectAsset vao = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, assetKeyState_vaoBinding);
                    final long vaoAssetId_vaoBinding = asAssetID(assetKeyState_vaoBinding);
                    // The bound VAO must resolve, including the default VAO when name 0 is bound.
                    final GlVertexArrayObjectAsset vaoAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, vao, vaoAssetId_vaoBinding);

                    {
                        final long vertexbufferBindingsAssetId_bindingindex = asAssetID(x_bindingindex);
                        // The binding point lookup is given the VAO asset, so bindingindex is
                        // resolved within that VAO before requireAsset checks the result.
                        final GlVertexBufferBindingAsset vertexbufferBindingsAsset =
                            requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_BUFFER_BINDING_TRAITS, currentState, functionCall,
                                getOrCreateNewGlVertexBufferBindingAsset(currentState, functionCall, vaoAsset, vertexbufferBindingsAssetId_bindingindex),
                                vertexbufferBindingsAssetId_bindingindex);

                        // Only the binding point records the call. The VAO and the buffer keep
                        // their records.
                        vertexbufferBindingsAsset.setPreviousModificationFunction(functionCall);


                            {
                                final long bufferId_buffer = asAssetID(x_buffer);
                                // The buffer must resolve through requireAsset. There is no zero
                                // check as in glBindBuffer, so name 0 also goes to requireAsset.
                                final GlBufferAsset bufferAsset_buffer = requireAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, currentState, functionCall,
                                    getGlBufferAsset(currentState, functionCall, bufferId_buffer),
                                    bufferId_buffer);
                                vertexbufferBindingsAsset.setBuffer(bufferAsset_buffer);
                            }

                            {
                                // offset is a Long in bytes, unboxed into the binding. Offset 32
                                // means the first vertex starts 32 bytes into the buffer.
                                final long offset_offset = x_offset;
                                vertexbufferBindingsAsset.setOffset(offset_offset);
                            }

                            {
                                // stride is an Integer widened to long. With stride 16, vertex n
                                // starts at the offset plus 16 times n.
                                final long stride_stride = x_stride;
                                vertexbufferBindingsAsset.setStride(stride_stride);
                            }
                        }
                    }
                }
            }
    }

    /**
     * glClientWaitSync records the call on the sync object the call waited on. Nothing else on the
     * asset changes, whatever the wait returned.
     */
    private static final class GlClientWaitSync extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception
        {
            assert(KapiSpec.GLES_2.functions.GLCLIENTWAITSYNC.equals(functionCall.getFunctionSpec()));

            // do not apply changes of function calls which reported an error
            if (functionCall.hasError())
            {
                return;
            }

            // The sync argument is a Pointer, not an integer name, and asAssetID accepts it just
            // as it accepts Long names.
            final Pointer x_sync = GLES.GlClientWaitSyncDecorator.getArgumentSync(functionCall);
            GLES.GlClientWaitSyncDecorator.getArgumentFlags(functionCall);
            GLES.GlClientWaitSyncDecorator.getArgumentTimeout(functionCall);
            GLES.GlClientWaitSyncDecorator.getReturnValue(functionCall);

            {
                final long syncObjectId_sync = asAssetID(x_sync);
                // The sync object must resolve; handles of fences created by glFenceSync become
                // asset ids the same way.
                final GlSyncObjectAsset syncObjectAsset_sync = requireAsset(KapiSpec.GLES_2.assetTables.SYNC_OBJECT_TRAITS, currentState, functionCall,
                    getGlSyncObjectAsset(currentState, functionCall, syncObjectId_sync),
                    syncObjectId_sync);
                syncObjectAsset_sync.setPreviousModificationFunction(functionCall);
            }
        }
    }

    /**
     * glCompileShader records itself on the shader, which must resolve. Compile status and source
     * are not set by this processor.
     */
    private static final class GlCompileShader extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception
        {
            assert(KapiSpec.GLES_2.functions.GLCOMPILESHADER.equals(functionCall.getFunctionSpec()));

            // do not apply changes of function calls which reported an error
            if (functionCall.hasError())
            {
                return;
            }

            final Long x_shader = GLES.GlCompileShaderDecorator.getArgumentShader(functionCall);

            {
                final long shaderId_shader = asAssetID(x_shader);
                // Shader ids come from the name given at glCreateShader time, so a compile of a
                // name never created goes to requireAsset with no asset.
                final GlShaderAsset shaderAsset_shader = requireAsset(KapiSpec.GLES_2.assetTables.SHADER_TRAITS, currentState, functionCall,
                    getGlShaderAsset(currentState, functionCall, shaderId_shader),
                    shaderId_shader);
                shaderAsset_shader.setPreviousModificationFunction(functionCall);
            }
        }
    }

    /**
     * glCompressedTexImage2D defines one mip level of the texture bound to the target. The surface
     * comes from a provided helper and the level's image asset from that surface. The image then
     * gets width, height, depth 1 and the internal format.
     */
    private static final class GlCompressedTexImage2D extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception
        {
            assert(KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXIMAGE2D.equals(functionCall.getFunctionSpec()));

            // do not apply changes of function calls which reported an error
            if (functionCall.hasError())
            {
                return;
            }

            final AbstractConstantOrAliasSpecExtended x_target = GLES.GlCompressedTexImage2DDecorator.getArgumentTarget(functionCall);
            final Integer x_level = GLES.GlCompressedTexImage2DDecorator.getArgumentLevel(functionCall);
            final AbstractConstantOrAliasSpecExtended x_internalformat = GLES.GlCompressedTexImage2DDecorator.getArgumentInternalformat(functionCall);
            final Integer x_width = GLES.GlCompressedTexImage2DDecorator.getArgumentWidth(functionCall);
            final Integer x_height = GLES.GlCompressedTexImage2DDecorator.getArgumentHeight(functionCall);
            final Integer x_border = GLES.GlCompressedTexImage2DDecorator.getArgumentBorder(functionCall);
            final Integer x_imageSize = GLES.GlCompressedTexImage2DDecorator.getArgumentImageSize(functionCall);
            // The data attachment goes only to the surface helper. The image asset records
            // dimensions and format, not the bytes.
            final TextureArgAttachment x_data = GLES.GlCompressedTexImage2DDecorator.getArgumentData(functionCall);

            {
                {
                    // TEXTURE_FACE_TARGET is used here rather than TEXTURE_TARGETS, since image
                    // calls can name a single cube map face as target. The map yields the binding
                    // state whose value is the texture name.
                    final StateItem assetKeyState_target = mapTargetToStateValue(currentState, functionCall, KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, x_target);
                    final GlTextureAsset tex = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, assetKeyState_target);
                    final long texAssetId_target = asAssetID(assetKeyState_target);
                    // The texture must resolve, using the id from the same state item as the
                    // mapping.
                    final GlTextureAsset texAsset = requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, tex, texAssetId_target);

                    {
                        // The surface is chosen by ProvidedAssetProcessors from the texture and
                        // every call argument; this processor only consumes it.
                        final GlTextureSurfaceAsset surfaceAsset =
                            ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlCompressedTexImage2D(currentState, functionCall, texAsset, x_target, x_level, x_internalformat, x_width, x_height, x_border, x_imageSize, x_data);

                        {
                            // The level number is the image id within the surface: level 0 is the
                            // base image, and level 3 becomes asAssetID(3).
                            final long imageAssetId_level = asAssetID(x_level.intValue());
                            // The image lookup is scoped to the surface, and requireAsset then
                            // checks that an image asset exists for that level.
                            final GlTextureImageAsset imageAsset_level = requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_IMAGE_TRAITS, currentState, functionCall,
                                getGlTextureImageAsset(currentState, functionCall, surfaceAsset, imageAssetId_level),
                                imageAssetId_level);
                            // Only the image records the call. The texture and the surface do not.
                            imageAsset_level.setPreviousModificationFunction(functionCall);

                                {
                                    final long imageWidth_width = x_width.longValue();
                                    // Width is widened from Integer to long, so 512 is stored as
                                    // 512L.
                                    imageAsset_level.setWidth(imageWidth_width);
                                }

                                {
                                    final long imageHeight_height = x_height.longValue();
                                    imageAsset_level.setHeight(imageHeight_height);
                                }

                                {
                                    // A 2D image always has depth 1.
                                    final long imageDepth_const1 = 1;
                                    imageAsset_level.setDepth(imageDepth_const1);
                                }

                                {
                                    final AbstractConstantOrAliasSpecExtended imageInternalformat_internalformat = x_internalformat;
                                    // The internal format is stored as given, without a check
                                    // against any constant set.
                                    imageAsset_level.setInternalFormat(imageInternalformat_internalformat);
                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * glCompressedTexImage3D works like the 2D variant, adding a depth argument whose use depends
     * on the target.
     */
    private static final class GlCompressedTexImage3D extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception
        {
            assert(KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXIMAGE3D.equals(functionCall.getFunctionSpec()));

            // do not apply changes of function calls which reported an error
            if (functionCall.hasError())
            {
                return;
            }

            final AbstractConstantOrAliasSpecExtended x_target = GLES.GlCompressedTexImage3DDecorator.getArgumentTarget(functionCall);
            final Integer x_level = GLES.GlCompressedTexImage3DDecorator.getArgumentLevel(functionCall);
            final AbstractConstantOrAliasSpecExtended x_internalformat = GLES.GlCompressedTexImage3DDecorator.getArgumentInternalformat(functionCall);
            final Integer x_width = GLES.GlCompressedTexImage3DDecorator.getArgumentWidth(functionCall);
            final Integer x_height = GLES.GlCompressedTexImage3DDecorator.getArgumentHeight(functionCall);
            final Integer x_depth = GLES.GlCompressedTexImage3DDecorator.getArgumentDepth(functionCall);
            final Integer x_border = GLES.GlCompressedTexImage3DDecorator.getArgumentBorder(functionCall);
            final Integer x_imageSize = GLES.GlCompressedTexImage3DDecorator.getArgumentImageSize(functionCall);
            final TextureArgAttachment x_data = GLES.GlCompressedTexImage3DDecorator.getArgumentData(functionCall);

            {
                {
                    // The face map is used again. For 3D and array targets it yields the ordinary
                    // texture binding.
                    final StateItem assetKeyState_target = mapTargetToStateValue(currentState, functionCall, KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, x_target);
                    final GlTextureAsset tex = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, assetKeyState_target);
                    final long texAssetId_target = asAssetID(assetKeyState_target);
                    final GlTextureAsset texAsset = requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, tex, texAssetId_target);

                    {
                        // The helper receives depth in addition to the 2D arguments.
                        final GlTextureSurfaceAsset surfaceAsset =
                            ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlCompressedTexImage3D(currentState, functionCall, texAsset, x_target, x_level, x_internalformat, x_width, x_height, x_depth, x_border, x_imageSize, x_data);

                        {
                            final long imageAssetId_level = asAssetID(x_level.intValue());
                            final GlTextureImageAsset imageAsset_level = requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_IMAGE_TRAITS, currentState, functionCall,
                                getGlTextureImageAsset(currentState, functionCall, surfaceAsset, imageAssetId_level),
                                imageAssetId_level);
                            imageAsset_level.setPreviousModificationFunction(functionCall);

                                {
                                    final long imageWidth_width = x_width.longValue();
                                    imageAsset_level.setWidth(imageWidth_width);
                                }

                                {
                                    final long imageHeight_height = x_height.longValue();
                                    imageAsset_level.setHeight(imageHeight_height);
                                }

                                // Only GL_TEXTURE_3D keeps the given depth as image depth. For
                                // array targets such as GL_TEXTURE_2D_ARRAY, a depth of 6 still
                                // records depth 1.
                                if(x_target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_3D))
                                {
                                    final long imageDepth_depth = x_depth.longValue();
                                    imageAsset_level.setDepth(imageDepth_depth);
                                }

                                // The negated test makes the two branches cover every target, so
                                // exactly one setDepth runs.
                                if(!x_target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_3D))
                                {
                                    final long imageDepth_const1 = 1;
                                    imageAsset_level.setDepth(imageDepth_const1);
                                }

                                {
                                    final AbstractConstantOrAliasSpecExtended imageInternalformat_internalformat = x_internalformat;
                                    // Internal format copied as given, as in the 2D variant.
                                    imageAsset_level.setInternalFormat(imageInternalformat_internalformat);
                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * glCreateProgram returns the new program's name. The processor creates a program asset under
     * that id and passes it to processPossibleReplayOverrideAsset.
     */
    private static final class GlCreateProgram extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception
        {
            assert(KapiSpec.GLES_2.functions.GLCREATEPROGRAM.equals(functionCall.getFunctionSpec()));

            // do not apply changes of function calls which reported an error
            if (functionCall.hasError())
            {
                return;
            }

            // The name comes from the return value, not from an argument. For a call that returned
            // 3, the asset id is asAssetID(3).
            final Long x_retVal = GLES.GlCreateProgramDecorator.getReturnValue(functionCall);

            final long assetId_retVal = asAssetID(x_retVal);
            // A new asset is created rather than looked up, since the name did not exist before
            // this call.
            final GlProgramAsset assetObject_retVal = createNewGlProgramAsset(currentState, functionCall, assetId_retVal);
            processPossibleReplayOverrideAsset(currentState, functionCall, assetObject_retVal);
        }
    }

    /**
     * glCreateShader creates a shader asset under the returned name, with its type validated
     * against CONSTANT_SET_4.
     */
    private static final class GlCreateShader extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception
        {
            assert(KapiSpec.GLES_2.functions.GLCREATESHADER.equals(functionCall.getFunctionSpec()));

            // do not apply changes of function calls which reported an error
            if (functionCall.hasError())
            {
                return;
            }

            final AbstractConstantOrAliasSpecExtended x_type = GLES.GlCreateShaderDecorator.getArgumentType(functionCall);
            final Long x_retVal = GLES.GlCreateShaderDecorator.getReturnValue(functionCall);

            final long assetId_retVal = asAssetID(x_retVal);
            // CONSTANT_SET_4 holds the six shader stages, vertex through compute. The validated
            // value, not the raw enum, is passed to createNewGlShaderAsset.
            final AbstractConstantOrAliasSpecExtended assetType_type = validateConstantIsInSet(currentState, functionCall, x_type, Constants.CONSTANT_SET_4);
            final GlShaderAsset assetObject_retVal = createNewGlShaderAsset(currentState, functionCall, assetId_retVal, assetType_type);
            // As for programs, the new asset then goes through processPossibleReplayOverrideAsset.
            processPossibleReplayOverrideAsset(currentState, functionCall, assetObject_retVal);
        }
    }

    /**
     * glCreateShaderProgramv creates a program from source strings in one call. The processor
     * creates the program asset under the returned name and leaves the rest to a provided action.
     */
    private static final class GlCreateShaderProgramv extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception
        {
            assert(KapiSpec.GLES_2.functions.GLCREATESHADERPROGRAMV.equals(functionCall.getFunctionSpec()));

            // do not apply changes of function calls which reported an error
            if (functionCall.hasError())
            {
                return;
            }

            final AbstractConstantOrAliasSpecExtended x_type = GLES.GlCreateShaderProgramvDecorator.getArgumentType(functionCall);
            final Integer x_count = GLES.GlCreateShaderProgramvDecorator.getArgumentCount(functionCall);
            final StringsArgAttachment x_strings = GLES.GlCreateShaderProgramvDecorator.getArgumentStrings(functionCall);
            // The returned name is used both for the asset id and as a raw argument of the
            // provided action.
            final Long x_retVal = GLES.GlCreateShaderProgramvDecorator.getReturnValue(functionCall);

            final long assetId_retVal = asAssetID(x_retVal);
            // No replay override step runs here, unlike glCreateProgram. The provided action
            // receives the new asset, the shader type, the string count, the strings and the
            // returned name.
            final GlProgramAsset assetObject_retVal = createNewGlProgramAsset(currentState, functionCall, assetId_retVal);
            ProvidedAssetProcessors.processProvidedActionForGlProgramAssetOnGlCreateShaderProgramv(currentState,
                functionCall, assetObject_retVal, x_type, x_count, x_strings, x_retVal);
        }
    }

    /**
     * glDeleteBuffers deletes the asset of each listed name that has one. Names without an asset
     * take the warning path only.
     */
    private static final class GlDeleteBuffers extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception
        {
            assert(KapiSpec.GLES_2.functions.GLDELETEBUFFERS.equals(functionCall.getFunctionSpec()));

            // do not apply changes of function calls which reported an error
            if (functionCall.hasError())
            {
                return;
            }

            // The loop walks the ids from the buffers list; the n argument read here does not
            // bound it.
            GLES.GlDeleteBuffersDecorator.getArgumentN(functionCall);
            final LongsArgAttachment x_buffers = GLES.GlDeleteBuffersDecorator.getArgumentBuffers(functionCall);

            // Example: buffers {3, 7} give two ids. If only 3 has an asset, asset 3 is deleted,
            // while 7 goes through warnIfMissingAsset and is skipped by the null check if that
            // returns null.
            final List<Long> assetIds_buffers = asAssetIDs(x_buffers);
            forEachAssetItemID(assetIds_buffers, assetId_buffers ->
            {
                // The extra id of name 0 is passed, as in the other deletes of kinds that have no
                // default object.
                final GlBufferAsset deletedAsset_buffers = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.BUFFER_TRAITS, currentState, functionCall, getGlBufferAsset(currentState, functionCall, assetId_buffers), assetId_buffers, Long.valueOf(asAssetID(0L)));
                // The null check keeps one absent name from stopping the remaining deletions.
                if (deletedAsset_buffers != null )
                {
                    deleteGlBufferAsset(currentState, functionCall, deletedAsset_buffers);
                }
            });
            }
    }

    /**
     * glDeleteFramebuffers deletes each listed framebuffer asset except the one whose id equals
     * that of name 0.
     */
    private static final class GlDeleteFramebuffers extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception
        {
            assert(KapiSpec.GLES_2.functions.GLDELETEFRAMEBUFFERS.equals(functionCall.getFunctionSpec()));

            // do not apply changes of function calls which reported an error
            if (functionCall.hasError())
            {
                return;
            }

            GLES.GlDeleteFramebuffersDecorator.getArgumentN(functionCall);
            final LongsArgAttachment x_framebuffers = GLES.GlDeleteFramebuffersDecorator.getArgumentFramebuffers(functionCall);

            final List<Long> assetIds_framebuffers = asAssetIDs(x_framebuffers);
            forEachAssetItemID(assetIds_framebuffers, assetId_framebuffers ->
            {
                // The framebuffer getter gets the id of name 0 as extra argument, and
                // warnIfMissingAsset gets no extra id here, unlike the buffer variant.
                final GlFramebufferAsset deletedAsset_framebuffers = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS, currentState, functionCall, getGlFramebufferAsset(currentState, functionCall, assetId_framebuffers, asAssetID(0L)), assetId_framebuffers);
                // the default framebuffer (id 0) is never deleted
                if (    deletedAsset_framebuffers != null
                     && deletedAsset_framebuffers.getId().longValue() != asAssetID(0L) )
                {
                    // Only non-null assets with an id other than that of name 0 reach this delete.
                    // For framebuffers {0, 2}, only framebuffer 2 is deleted.
                    deleteGlFramebufferAsset(currentState, functionCall, deletedAsset_framebuffers);
                }
            });
            }
    }


    // //////////////////////////////////////////////////////////////////////////
    // Processing for a "glDeleteProgram" call.
    private static final class GlDeleteProgram extends AssetProcessorBase {
    
        /**
         * glDeleteProgram deletes the named program's asset if there is one. A name without an
         * asset ends after warnIfMissingAsset.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert (KapiSpec.GLES_2.functions.GLDELETEPROGRAM.equals(functionCall.getFunctionSpec()));
    
            // If the call was successful...
            if (!functionCall.hasError()) {
    
                // Find the asset variables based on the call's arguments.
                final Long program = GLES.GlDeleteProgramDecorator.getArgumentProgram(functionCall);
                // A single name, so there is no loop, unlike the plural delete calls.
                final long programAssetId = asAssetID(program);
    
                // Get the asset that will be updated.
                GlProgramAsset programAsset = getGlProgramAsset(currentState, functionCall, programAssetId);
    
                // The id of name 0 is passed as extra argument, like the other deletes of kinds
                // without a default object.
                programAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS, currentState, functionCall,
                        programAsset, programAssetId, asAssetID(0L));
    
                if (programAsset != null) {
                    // Deletion runs for the resolved asset, whatever other assets still refer to
                    // it.
                    deleteGlProgramAsset(currentState, functionCall, programAsset);
                }
            }
        }
    }
    
    // //////////////////////////////////////////////////////////////////////////
    // Processing for a "glDeleteProgramPipelines" call.
    private static final class GlDeleteProgramPipelines extends AssetProcessorBase {
    
        /**
         * glDeleteProgramPipelines deletes the asset for each listed pipeline name. Names that
         * resolve to null are skipped one by one without stopping the loop.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert (KapiSpec.GLES_2.functions.GLDELETEPROGRAMPIPELINES.equals(functionCall.getFunctionSpec()));
    
            // If the call was successful...
            if (!functionCall.hasError()) {
    
                // Find the asset variables based on the call's arguments.
                GLES.GlDeleteProgramPipelinesDecorator.getArgumentN(functionCall);
                // The pipelines attachment carries the names. The n argument before it is read but
                // does not drive the loop.
                final LongsArgAttachment pipelines = GLES.GlDeleteProgramPipelinesDecorator
                        .getArgumentPipelines(functionCall);
    
                // Iterate over each of the assets that will be updated and
                // perform the update.
                final List<Long> assetIds = asAssetIDs(pipelines);
    
                // forEachAssetItemID runs the lambda once per id. The lambda's local is
                // reassigned, which Java allows because it is not captured by another lambda.
                forEachAssetItemID(assetIds, programPipelineAssetId -> {
    
                    // Get the asset that will be updated.
                    GlProgramPipelineAsset programPipelineAsset = getGlProgramPipelineAsset(currentState, functionCall,
                            programPipelineAssetId);
    
                    programPipelineAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.PROGRAM_PIPELINE_TRAITS,
                            currentState, functionCall, programPipelineAsset, programPipelineAssetId, asAssetID(0L));
    
                    if (programPipelineAsset != null) {
                        // Deletion happens inside the loop, so each pipeline is removed before the
                        // next id is looked up.
                        deleteGlProgramPipelineAsset(currentState, functionCall, programPipelineAsset);
                    }
                });
            }
        }
    }
    
    // //////////////////////////////////////////////////////////////////////////
    // Processing for a "glDeleteQueries" call.
    private static final class GlDeleteQueries extends AssetProcessorBase {
    
        /**
         * glDeleteQueries deletes each listed query asset that resolves; names that do not resolve
         * are skipped.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert (KapiSpec.GLES_2.functions.GLDELETEQUERIES.equals(functionCall.getFunctionSpec()));
    
            // If the call was successful...
            if (!functionCall.hasError()) {
    
                // Find the asset variables based on the call's arguments.
                GLES.GlDeleteQueriesDecorator.getArgumentN(functionCall);
                // ids is the list of query names written by the application.
                final LongsArgAttachment ids = GLES.GlDeleteQueriesDecorator.getArgumentIds(functionCall);
    
                // Iterate over each of the assets that will be updated and
                // perform the update.
                final List<Long> assetIds = asAssetIDs(ids);
    
                // The same per-id loop as the other delete processors.
                forEachAssetItemID(assetIds, queryAssetId -> {
    
                    // Get the asset that will be updated.
                    GlQueryObjectAsset queryAsset = getGlQueryObjectAsset(currentState, functionCall, queryAssetId);
    
                    queryAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.QUERY_TRAITS, currentState, functionCall,
                            queryAsset, queryAssetId, asAssetID(0L));
    
                    if (queryAsset != null) {
                        // A query that glBeginQuery started is deleted like any other.
                        deleteGlQueryObjectAsset(currentState, functionCall, queryAsset);
                    }
                });
            }
        }
    }
    
    // //////////////////////////////////////////////////////////////////////////
    // Processing for a "glDeleteRenderbuffers" call.
    private static final class GlDeleteRenderbuffers extends AssetProcessorBase {
    
        /**
         * glDeleteRenderbuffers deletes each listed renderbuffer asset that resolves.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert (KapiSpec.GLES_2.functions.GLDELETERENDERBUFFERS.equals(functionCall.getFunctionSpec()));
    
            // If the call was successful...
            if (!functionCall.hasError()) {
    
                // Find the asset variables based on the call's arguments.
                GLES.GlDeleteRenderbuffersDecorator.getArgumentN(functionCall);
                // Names come from the renderbuffers attachment.
                final LongsArgAttachment renderbuffers = GLES.GlDeleteRenderbuffersDecorator.getArgumentRenderbuffers(functionCall);
    
                // Iterate over each of the assets that will be updated and
                // perform the update.
                final List<Long> assetIds = asAssetIDs(renderbuffers);
    
                // Each id is processed separately; a null result skips only that id.
                forEachAssetItemID(assetIds, renderbuffersAssetId -> {
    
                    // Get the asset that will be updated.
                    GlRenderbufferAsset renderbuffersAsset = getGlRenderbufferAsset(currentState, functionCall,
                            renderbuffersAssetId);
    
                    renderbuffersAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.RENDERBUFFER_TRAITS,
                            currentState, functionCall, renderbuffersAsset, renderbuffersAssetId, asAssetID(0L));
    
                    if (renderbuffersAsset != null) {
                        // A renderbuffer still attached to a framebuffer is deleted like any
                        // other.
                        deleteGlRenderbufferAsset(currentState, functionCall, renderbuffersAsset);
                    }
                });
            }
        }
    }
    
    // //////////////////////////////////////////////////////////////////////////
    // Processing for a "glDeleteSamplers" call.
    private static final class GlDeleteSamplers extends AssetProcessorBase {
    
        /**
         * glDeleteSamplers. The decorator names its count argument count, not n, but it plays the
         * same role as in the other deletes.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert (KapiSpec.GLES_2.functions.GLDELETESAMPLERS.equals(functionCall.getFunctionSpec()));
    
            // If the call was successful...
            if (!functionCall.hasError()) {
    
                // Find the asset variables based on the call's arguments.
                GLES.GlDeleteSamplersDecorator.getArgumentCount(functionCall);
                // The samplers list holds the names to delete.
                final LongsArgAttachment samplers = GLES.GlDeleteSamplersDecorator.getArgumentSamplers(functionCall);
    
                // Iterate over each of the assets that will be updated and
                // perform the update.
                final List<Long> assetIds = asAssetIDs(samplers);
    
                // The loop variable is the sampler's asset id.
                forEachAssetItemID(assetIds, samplerAssetId -> {
    
                    // Get the asset that will be updated.
                    GlSamplerAsset samplerAsset = getGlSamplerAsset(currentState, functionCall, samplerAssetId);
    
                    samplerAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS, currentState,
                            functionCall, samplerAsset, samplerAssetId, asAssetID(0L));
    
                    if (samplerAsset != null) {
                        // Texture units whose sampler was this asset are not updated by this
                        // processor.
                        deleteGlSamplerAsset(currentState, functionCall, samplerAsset);
                    }
                });
            }
        }
    }
    
    // //////////////////////////////////////////////////////////////////////////
    // Processing for a "glDeleteShader" call.
    private static final class GlDeleteShader extends AssetProcessorBase {
    
        /**
         * glDeleteShader deletes the named shader's asset if there is one.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert (KapiSpec.GLES_2.functions.GLDELETESHADER.equals(functionCall.getFunctionSpec()));
    
            // If the call was successful...
            if (!functionCall.hasError()) {
    
                // Find the asset variables based on the call's arguments.
                final Long shader = GLES.GlDeleteShaderDecorator.getArgumentShader(functionCall);
                // A single shader name becomes one asset id.
                final long shaderAssetId = asAssetID(shader);
    
                // Get the asset that will be updated.
                GlShaderAsset shaderAsset = getGlShaderAsset(currentState, functionCall, shaderAssetId);
    
                // The id of name 0 is passed as extra argument.
                shaderAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.SHADER_TRAITS, currentState, functionCall,
                        shaderAsset, shaderAssetId, asAssetID(0L));
    
                if (shaderAsset != null) {
                    // Programs the shader is attached to are not updated by this processor.
                    deleteGlShaderAsset(currentState, functionCall, shaderAsset);
                }
            }
        }
    }
    
    // //////////////////////////////////////////////////////////////////////////
    // Processing for a "glDeleteSync" call.
    private static final class GlDeleteSync extends AssetProcessorBase {
    
        /**
         * glDeleteSync deletes the sync object asset for the Pointer handle, converted to an id
         * the same way the fence processor converts its returned handle.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert (KapiSpec.GLES_2.functions.GLDELETESYNC.equals(functionCall.getFunctionSpec()));
    
            // If the call was successful...
            if (!functionCall.hasError()) {
    
                // Find the asset variables based on the call's arguments.
                final Pointer sync = GLES.GlDeleteSyncDecorator.getArgumentSync(functionCall);
                // asAssetID maps the Pointer to an id.
                final long syncObjectAssetId = asAssetID(sync);
    
                // Get the asset that will be updated.
                GlSyncObjectAsset syncObjectAsset = getGlSyncObjectAsset(currentState, functionCall, syncObjectAssetId);
    
                // warnIfMissingAsset handles a handle with no asset.
                syncObjectAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.SYNC_OBJECT_TRAITS, currentState,
                        functionCall, syncObjectAsset, syncObjectAssetId, asAssetID(0L));
    
                if (syncObjectAsset != null) {
                    // Only a resolved asset is deleted.
                    deleteGlSyncObjectAsset(currentState, functionCall, syncObjectAsset);
                }
            }
        }
    }
    
    // //////////////////////////////////////////////////////////////////////////
    // Processing for a "glDeleteTextures" call.
    private static final class GlDeleteTextures extends AssetProcessorBase {
    
        /**
         * glDeleteTextures deletes each listed texture except the one with the id of name 0, the
         * default texture, which stays.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert (KapiSpec.GLES_2.functions.GLDELETETEXTURES.equals(functionCall.getFunctionSpec()));
    
            // If the call was successful...
            if (!functionCall.hasError()) {
    
                // Find the asset variables based on the call's arguments.
                GLES.GlDeleteTexturesDecorator.getArgumentN(functionCall);
                // The textures attachment holds the names.
                final LongsArgAttachment textures = GLES.GlDeleteTexturesDecorator.getArgumentTextures(functionCall);
    
                // Iterate over each of the assets that will be updated and
                // perform the update.
                final List<Long> assetIds = asAssetIDs(textures);
    
                forEachAssetItemID(assetIds, textureAssetId -> {
    
                    // Get the asset that will be updated.
                    GlTextureAsset textureAsset = getGlTextureAsset(currentState, functionCall, textureAssetId, asAssetID(0L));
    
                    // warnIfMissingAsset gets no extra id here. The id 0 case is excluded by the
                    // following check instead.
                    textureAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall,
                            textureAsset, textureAssetId);
    
                    // Both conditions are needed: a null result means there is no asset, and an
                    // asset whose id equals asAssetID(0L) is the default texture. For textures {0,
                    // 4}, only texture 4 is deleted.
                    if ((textureAsset != null) && (textureAsset.getId().longValue() != asAssetID(0L))) {
                        deleteGlTextureAsset(currentState, functionCall, textureAsset);
                    }
                });
            }
        }
    }
    
    // //////////////////////////////////////////////////////////////////////////
    // Processing for a "glDeleteTransformFeedbacks" call.
    private static final class GlDeleteTransformFeedbacks extends AssetProcessorBase {
    
        /**
         * glDeleteTransformFeedbacks follows the same rule as textures: the object with the id of
         * name 0 stays.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert (KapiSpec.GLES_2.functions.GLDELETETRANSFORMFEEDBACKS.equals(functionCall.getFunctionSpec()));
    
            // If the call was successful...
            if (!functionCall.hasError()) {
    
                // Find the asset variables based on the call's arguments.
                GLES.GlDeleteTransformFeedbacksDecorator.getArgumentN(functionCall);
                // ids is the list of transform feedback names.
                final LongsArgAttachment ids = GLES.GlDeleteTransformFeedbacksDecorator.getArgumentIds(functionCall);
    
                // Iterate over each of the assets that will be updated and
                // perform the update.
                final List<Long> assetIds = asAssetIDs(ids);
    
                forEachAssetItemID(assetIds, transformFeedbackAssetId -> {
    
                    // Get the asset that will be updated.
                    GlTransformFeedbackAsset transformFeedbackAsset = getGlTransformFeedbackAsset(currentState,
                            functionCall, transformFeedbackAssetId, asAssetID(0L));
    
                    transformFeedbackAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS,
                            currentState, functionCall, transformFeedbackAsset, transformFeedbackAssetId);
    
                    // The default transform feedback object is never passed to the delete.
                    if ((transformFeedbackAsset != null) && (transformFeedbackAsset.getId().longValue() != asAssetID(0L))) {
                        deleteGlTransformFeedbackAsset(currentState, functionCall, transformFeedbackAsset);
                    }
                });
            }
        }
    }
    
    // //////////////////////////////////////////////////////////////////////////
    // Processing for a "glDeleteVertexArrays" call.
    private static final class GlDeleteVertexArrays extends AssetProcessorBase {
    
        /**
         * glDeleteVertexArrays: the default vertex array, with the id of name 0, is never deleted.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert (KapiSpec.GLES_2.functions.GLDELETEVERTEXARRAYS.equals(functionCall.getFunctionSpec()));
    
            // If the call was successful...
            if (!functionCall.hasError()) {
    
                // Find the asset variables based on the call's arguments.
                GLES.GlDeleteVertexArraysDecorator.getArgumentN(functionCall);
                // The arrays attachment holds the VAO names.
                final LongsArgAttachment arrays = GLES.GlDeleteVertexArraysDecorator.getArgumentArrays(functionCall);
    
                // Iterate over each of the assets that will be updated and
                // perform the update.
                final List<Long> assetIds = asAssetIDs(arrays);
    
                forEachAssetItemID(assetIds, deletedAssetId -> {
    
                    // Get the asset that will be updated.
                    GlVertexArrayObjectAsset deletedAsset = getGlVertexArrayObjectAsset(currentState, functionCall,
                            deletedAssetId, asAssetID(0L));
    
                    deletedAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS,
                            currentState, functionCall, deletedAsset, deletedAssetId);
    
                    // Only non-default VAOs with an asset are deleted. Their binding points and
                    // attributes are not touched by this processor.
                    if ((deletedAsset != null) && (deletedAsset.getId().longValue() != asAssetID(0L))) {
                        deleteGlVertexArrayObjectAsset(currentState, functionCall, deletedAsset);
                    }
                });
            }
        }
    }
    
    // //////////////////////////////////////////////////////////////////////////
    // Processing for a "glDetachShader" call.
    private static final class GlDetachShader extends AssetProcessorBase {
    
        /**
         * glDetachShader mirrors glAttachShader: both objects must resolve, both record the call,
         * and then the provided action receives both names and both assets.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert (KapiSpec.GLES_2.functions.GLDETACHSHADER.equals(functionCall.getFunctionSpec()));
    
            // If the call was successful...
            if (!functionCall.hasError()) {
    
                // Find the asset variables based on the call's arguments.
                final Long program = GLES.GlDetachShaderDecorator.getArgumentProgram(functionCall);
                final Long shader = GLES.GlDetachShaderDecorator.getArgumentShader(functionCall);
    
                // Perform the update for each of the assets.
                final long programAssetId = asAssetID(program);
                // The program must resolve through requireAsset.
                final GlProgramAsset programAsset = requireAsset(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS, currentState,
                        functionCall, getGlProgramAsset(currentState, functionCall, programAssetId), programAssetId);
    
                programAsset.setPreviousModificationFunction(functionCall);
    
                final long shaderAssetId = asAssetID(shader);
                // The shader must resolve too, even though detaching leaves its contents
                // unchanged.
                final GlShaderAsset shaderAsset = requireAsset(KapiSpec.GLES_2.assetTables.SHADER_TRAITS, currentState,
                        functionCall, getGlShaderAsset(currentState, functionCall, shaderAssetId), shaderAssetId);
    
                shaderAsset.setPreviousModificationFunction(functionCall);
    
                // The raw names are passed together with the assets, as in the attach processor.
                ProvidedAssetProcessors.processProvidedActionForGlProgramAssetOnGlDetachShader(currentState, functionCall,
                        programAsset, program, shader, shaderAsset);
            }
        }
    }
    
    // //////////////////////////////////////////////////////////////////////////
    // Processing for a "glDiscardFramebufferEXT" call.
    private static final class GlDiscardFramebufferExt extends AssetProcessorBase {
    
        /**
         * glDiscardFramebufferEXT names a target, not a framebuffer, so the framebuffer bound to
         * that target is found through FRAMEBUFFER_TARGETS and records the call.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert (KapiSpec.GLES_2.functions.GLDISCARDFRAMEBUFFEREXT.equals(functionCall.getFunctionSpec()));
    
            // If the call was successful...
            if (!functionCall.hasError()) {
    
                // Find the asset variables based on the call's arguments. Each
                // KAPI asset decorator provides an interface to read the
                // function call's arguments in a type safe way.
                final AbstractConstantOrAliasSpecExtended target = GLES.GlDiscardFramebufferEXTDecorator.getArgumentTarget(functionCall);
                // The attachment count and list are read through the decorator; which attachments
                // were discarded is not stored on the asset.
                GLES.GlDiscardFramebufferEXTDecorator.getArgumentNumAttachments(functionCall);
                GLES.GlDiscardFramebufferEXTDecorator.getArgumentAttachments(functionCall);
    
                // Map the target to a state object
                final StateItem stateValue = mapTargetToStateValue(currentState, functionCall,
                        KapiSpec.GLES_2.targetBindingMaps.FRAMEBUFFER_TARGETS.specObject, target);
    
                // Map the state object to the target asset object. This may be
                // null.
                final GlFramebufferAsset framebufferAsset = mapStateValueToAssetObject(
                        KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS, currentState, functionCall, stateValue);
    
                // The id is derived from the same state item as the mapped asset.
                final long assetId = asAssetID(stateValue);
                final GlFramebufferAsset targetAsset = requireAsset(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS,
                        currentState, functionCall, framebufferAsset, assetId);
    
                // Only the modification record changes on the framebuffer.
                targetAsset.setPreviousModificationFunction(functionCall);
            }
        }
    }
    
    // //////////////////////////////////////////////////////////////////////////
    // Processing for a "glEGLImageTargetTexture2DOES" call.
    private static final class GlEgliMageTargetTexture2Does extends AssetProcessorBase {
    
        /**
         * glEGLImageTargetTexture2DOES gives the texture bound to the target its contents from an
         * EGL image. The processor records the call and stores the image pointer on the texture.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert (KapiSpec.GLES_2.functions.GLEGLIMAGETARGETTEXTURE2DOES.equals(functionCall.getFunctionSpec()));
    
            // If the call was successful...
            if (!functionCall.hasError()) {
    
                // Find the asset variables based on the call's arguments. Each
                // KAPI asset decorator provides an interface to read the
                // function call's arguments in a type safe way.
                final AbstractConstantOrAliasSpecExtended target = GLES.GlEGLImageTargetTexture2DOESDecorator.getArgumentTarget(functionCall);
                // The image is a Pointer handle and is stored as is.
                final Pointer image = GLES.GlEGLImageTargetTexture2DOESDecorator.getArgumentImage(functionCall);
    
                // Map the target to a state object
                final StateItem stateValue = mapTargetToStateValue(currentState, functionCall,
                        KapiSpec.GLES_2.targetBindingMaps.TEXTURE_TARGETS.specObject, target);
    
                // Map the state object to the target asset object. This may be
                // null.
                final GlTextureAsset textureAssetObject = mapStateValueToAssetObject(
                        KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, stateValue);
    
                final long assetId = asAssetID(stateValue);
                // The bound texture must resolve.
                final GlTextureAsset textureAsset = requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState,
                        functionCall, textureAssetObject, assetId);
    
                textureAsset.setPreviousModificationFunction(functionCall);
                // The Pointer is stored as the texture's EGL image. The image's content is not
                // read here.
                textureAsset.setEglImage(image);
            }
        }
    }

/**
 * Asset state processor for OpenGL ES.
 */

  private static final class GlEndQuery extends AssetProcessorBase {

    /**
     * glEndQuery passes only a target, so the query it ends is the one named in the binding state
     * mapped from QUERY_TARGETS. That query must resolve and records the call.
     */
    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {
      assert KapiSpec.GLES_2.functions.GLENDQUERY.equals(functionCall.getFunctionSpec());
      
      // The function must not have a reported error.
      if (!functionCall.hasError()) {
        
        final AbstractConstantOrAliasSpecExtended arg_target =
            GLES.GlEndQueryDecorator.getArgumentTarget(functionCall);
        
        // The query target is mapped to the state item that holds the active query's name.
        final StateItem temp_mapTargetToStateValue_return_value_0 = mapTargetToStateValue(
            currentState,
            functionCall,
            KapiSpec.GLES_2.targetBindingMaps.QUERY_TARGETS.specObject,
            arg_target);
        
        final GlQueryObjectAsset temp_mapStateValueToAssetObject_return_value_1 = mapStateValueToAssetObject(
            KapiSpec.GLES_2.assetTables.QUERY_TRAITS,
            currentState,
            functionCall,
            temp_mapTargetToStateValue_return_value_0);
        
        // The id comes from the same state item as the mapped asset.
        final long temp_asAssetID_return_value_2 = asAssetID(
            temp_mapTargetToStateValue_return_value_0);
        
        final GlQueryObjectAsset queryAsset = requireAsset(
            KapiSpec.GLES_2.assetTables.QUERY_TRAITS,
            currentState,
            functionCall,
            temp_mapStateValueToAssetObject_return_value_1,
            temp_asAssetID_return_value_2);
        
        // Only the modification record changes; the result arrives later through
        // glGetQueryObjectuiv.
        queryAsset.setPreviousModificationFunction(functionCall);
      }
    }
  }
  
  /**
   * glEndTransformFeedback clears both flags on the transform feedback object bound in
   * GL_TRANSFORM_FEEDBACK_BINDING.
   */
  private static final class GlEndTransformFeedback extends AssetProcessorBase {

    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {
      assert KapiSpec.GLES_2.functions.GLENDTRANSFORMFEEDBACK.equals(functionCall.getFunctionSpec());
      
      // The function must not have a reported error.
      if (!functionCall.hasError()) {
        
        // The bound object is taken from state, as in begin, pause and resume.
        final StateItem temp_getStateItemValue_return_value_0 = getStateItemValue(
            currentState,
            functionCall,
            KapiSpec.GLES_2.states.GL_TRANSFORM_FEEDBACK_BINDING);
        
        final GlTransformFeedbackAsset temp_mapStateValueToAssetObject_return_value_1 = mapStateValueToAssetObject(
            KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS,
            currentState,
            functionCall,
            temp_getStateItemValue_return_value_0);
        
        final long temp_asAssetID_return_value_2 = asAssetID(
            temp_getStateItemValue_return_value_0);
        
        final GlTransformFeedbackAsset targetAsset = requireAsset(
            KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS,
            currentState,
            functionCall,
            temp_mapStateValueToAssetObject_return_value_1,
            temp_asAssetID_return_value_2);
        
        // The call is recorded before the flags change.
        targetAsset.setPreviousModificationFunction(functionCall);
        
        // GL_FALSE.equals(GL_TRUE) is false because the two constants differ, so ending clears the
        // active flag.
        targetAsset.setActive(KapiSpec.GLES_2.constants.GL_FALSE.equals(KapiSpec.GLES_2.constants.GL_TRUE));
        // Paused is cleared as well, so an object that was paused and then ended is neither active
        // nor paused.
        targetAsset.setPaused(KapiSpec.GLES_2.constants.GL_FALSE.equals(KapiSpec.GLES_2.constants.GL_TRUE));
      }
    }
  }
  
  /**
   * glFenceSync creates a sync object asset under the returned handle and stores its condition and
   * flags.
   */
  private static final class GlFenceSync extends AssetProcessorBase {

    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {
      assert KapiSpec.GLES_2.functions.GLFENCESYNC.equals(functionCall.getFunctionSpec());
      
      // The function must not have a reported error.
      if (!functionCall.hasError()) {
        
        final AbstractConstantOrAliasSpecExtended arg_condition =
            GLES.GlFenceSyncDecorator.getArgumentCondition(functionCall);
        
        final Bitfield arg_flags = GLES.GlFenceSyncDecorator.getArgumentFlags(functionCall);
        
        // The new sync handle is the return value, a Pointer.
        final Pointer returnValue_ = GLES.GlFenceSyncDecorator.getReturnValue(functionCall);
        
        final long syncObjectAsset_id_value = asAssetID(returnValue_);
        
        // The sync type is not a call argument. The constant GL_SYNC_FENCE is checked against
        // CONSTANT_SET_6, which holds only that constant, and becomes the asset's type at
        // creation.
        final AbstractConstantOrAliasSpecExtended temp_validateConstantIsInSet_return_value_1 = validateConstantIsInSet(
            currentState,
            functionCall,
            KapiSpec.GLES_2.constants.GL_SYNC_FENCE,
            Constants.CONSTANT_SET_6);
        
        // The asset is created before the condition is validated, so the asset already exists when
        // the condition check runs.
        final GlSyncObjectAsset syncObjectAsset = createNewGlSyncObjectAsset(
            currentState,
            functionCall,
            syncObjectAsset_id_value,
            temp_validateConstantIsInSet_return_value_1);
        
        // CONSTANT_SET_5 holds only GL_SYNC_GPU_COMMANDS_COMPLETE, the one condition this call
        // accepts.
        final AbstractConstantOrAliasSpecExtended temp_validateConstantIsInSet_return_value_0 = validateConstantIsInSet(
            currentState,
            functionCall,
            arg_condition,
            Constants.CONSTANT_SET_5);
        
        // The validated condition must be non-null before it is stored.
        assert temp_validateConstantIsInSet_return_value_0 != null;
        syncObjectAsset.setCondition(temp_validateConstantIsInSet_return_value_0);
        // flags is a Bitfield, stored as read.
        syncObjectAsset.setFlags(arg_flags);
      }
    }
  }
  
  /**
   * glFramebufferParameteri sets one default property of the framebuffer bound to the target,
   * chosen by pname. A pname outside the five handled ones leaves only the modification record.
   */
  private static final class GlFramebufferParameteri extends AssetProcessorBase {

    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {
      assert KapiSpec.GLES_2.functions.GLFRAMEBUFFERPARAMETERI.equals(functionCall.getFunctionSpec());
      
      // The function must not have a reported error.
      if (!functionCall.hasError()) {
        
        // The target is read as its resolved number and turned back into a constant spec by
        // getConstantSpecByValue for the mapping.
        final Long arg_target = GLES.GlFramebufferParameteriDecorator.getArgumentTarget(functionCall).getResolvedValue();
        
        final AbstractConstantOrAliasSpecExtended arg_pname =
            GLES.GlFramebufferParameteriDecorator.getArgumentPname(functionCall);
        
        final Integer arg_param = GLES.GlFramebufferParameteriDecorator.getArgumentParam(functionCall);
        
        // FRAMEBUFFER_TARGETS maps the target to the binding state of that target.
        final StateItem temp_mapTargetToStateValue_return_value_0 = mapTargetToStateValue(
            currentState,
            functionCall,
            KapiSpec.GLES_2.targetBindingMaps.FRAMEBUFFER_TARGETS.specObject,
            KapiSpec.GLES_2.getConstantSpecByValue(arg_target));
        
        final GlFramebufferAsset temp_mapStateValueToAssetObject_return_value_1 = mapStateValueToAssetObject(
            KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS,
            currentState,
            functionCall,
            temp_mapTargetToStateValue_return_value_0);
        
        final long temp_asAssetID_return_value_2 = asAssetID(
            temp_mapTargetToStateValue_return_value_0);
        
        final GlFramebufferAsset targetAsset = requireAsset(
            KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS,
            currentState,
            functionCall,
            temp_mapStateValueToAssetObject_return_value_1,
            temp_asAssetID_return_value_2);
        
        // The framebuffer records the call whatever the pname is.
        targetAsset.setPreviousModificationFunction(functionCall);
        
        // Check if the parameter name is GL_FRAMEBUFFER_DEFAULT_WIDTH.
        if (arg_pname.equals(KapiSpec.GLES_2.constants.GL_FRAMEBUFFER_DEFAULT_WIDTH)) {
          
          // Set the default framebuffer width.
          final long temp_longValue_return_value_3 = arg_param.longValue();
          // Each pname check is a separate if. The pnames are distinct constants, so at most one
          // setter runs.
          targetAsset.setDefaultWidth(temp_longValue_return_value_3);
        }
        
        // Check if the parameter name is GL_FRAMEBUFFER_DEFAULT_HEIGHT.
        if (arg_pname.equals(KapiSpec.GLES_2.constants.GL_FRAMEBUFFER_DEFAULT_HEIGHT)) {
          
          // Set the default framebuffer height.
          final long temp_longValue_return_value_4 = arg_param.longValue();
          // Height, like width, is widened from the Integer param.
          targetAsset.setDefaultHeight(temp_longValue_return_value_4);
        }
        
        // Check if the parameter name is GL_FRAMEBUFFER_DEFAULT_LAYERS.
        if (arg_pname.equals(KapiSpec.GLES_2.constants.GL_FRAMEBUFFER_DEFAULT_LAYERS)) {
          
          // Set the default framebuffer layers.
          final long temp_longValue_return_value_5 = arg_param.longValue();
          // Layers use the same param, so a value of 4 stores 4 layers.
          targetAsset.setDefaultLayers(temp_longValue_return_value_5);
        }
        
        // Check if the parameter name is GL_FRAMEBUFFER_DEFAULT_SAMPLES.
        if (arg_pname.equals(KapiSpec.GLES_2.constants.GL_FRAMEBUFFER_DEFAULT_SAMPLES)) {
          
          // Set the default framebuffer samples.
          final long temp_longValue_return_value_6 = arg_param.longValue();
          // Samples are widened the same way.
          targetAsset.setDefaultSamples(temp_longValue_return_value_6);
        }
        
        // Check if the parameter name is GL_FRAMEBUFFER_DEFAULT_FIXED_SAMPLE_LOCATIONS.
        if (arg_pname.equals(KapiSpec.GLES_2.constants.GL_FRAMEBUFFER_DEFAULT_FIXED_SAMPLE_LOCATIONS)) {
          
          // Set the default framebuffer fixed sample locations flag.
          final Integer temp_temp_arg_param_7 = arg_param;
          // A null param counts as 0 and so as false; any nonzero value, such as 1, sets fixed
          // sample locations to true.
          final int temp_temp_8 = temp_temp_arg_param_7 != null ? ((int)temp_temp_arg_param_7) : 0;
          targetAsset.setDefaultFixedSampleLocations(temp_temp_8 != 0);
        }
      }
    }
  }
  
  /**
   * This multiview call attaches a texture to the framebuffer bound to the target. The framebuffer
   * records the call, the texture must resolve, and a provided action applies the attachment with
   * every argument.
   */
  private static final class GlFramebufferTextureMultisampleMultiviewOvr extends AssetProcessorBase {

    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {
      assert KapiSpec.GLES_2.functions.GLFRAMEBUFFERTEXTUREMULTISAMPLEMULTIVIEWOVR.equals(functionCall.getFunctionSpec());
      
      // The function must not have a reported error.
      if (!functionCall.hasError()) {
        
        final AbstractConstantOrAliasSpecExtended arg_target =
            GLES.GlFramebufferTextureMultisampleMultiviewOVRDecorator.getArgumentTarget(functionCall);
        
        final AbstractConstantOrAliasSpecExtended arg_attachment =
            GLES.GlFramebufferTextureMultisampleMultiviewOVRDecorator.getArgumentAttachment(functionCall);
        
        final Long arg_texture =
            GLES.GlFramebufferTextureMultisampleMultiviewOVRDecorator.getArgumentTexture(functionCall);
        
        final Integer arg_level =
            GLES.GlFramebufferTextureMultisampleMultiviewOVRDecorator.getArgumentLevel(functionCall);
        
        final Integer arg_samples =
            GLES.GlFramebufferTextureMultisampleMultiviewOVRDecorator.getArgumentSamples(functionCall);
        
        final Integer arg_baseViewIndex =
            GLES.GlFramebufferTextureMultisampleMultiviewOVRDecorator.getArgumentBaseViewIndex(functionCall);
        
        final Integer arg_numViews =
            GLES.GlFramebufferTextureMultisampleMultiviewOVRDecorator.getArgumentNumViews(functionCall);
        
        // The framebuffer is found through the target's binding state, as in the other framebuffer
        // calls.
        final StateItem temp_mapTargetToStateValue_return_value_0 = mapTargetToStateValue(
            currentState,
            functionCall,
            KapiSpec.GLES_2.targetBindingMaps.FRAMEBUFFER_TARGETS.specObject,
            arg_target);
        
        final GlFramebufferAsset temp_mapStateValueToAssetObject_return_value_1 = mapStateValueToAssetObject(
            KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS,
            currentState,
            functionCall,
            temp_mapTargetToStateValue_return_value_0);
        
        final long temp_asAssetID_return_value_2 = asAssetID(
            temp_mapTargetToStateValue_return_value_0);
        
        final GlFramebufferAsset framebufferAsset = requireAsset(
            KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS,
            currentState,
            functionCall,
            temp_mapStateValueToAssetObject_return_value_1,
            temp_asAssetID_return_value_2);
        
        // Only the framebuffer records this call.
        framebufferAsset.setPreviousModificationFunction(functionCall);
        
        final long textureAsset_id_value = asAssetID(arg_texture);
        
        // The texture is looked up with the id of name 0 as extra argument and then required. It
        // does not record the call.
        final GlTextureAsset textureAsset = requireAsset(
            KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS,
            currentState,
            functionCall,
            getGlTextureAsset(
                currentState,
                functionCall,
                textureAsset_id_value,
                asAssetID(0L)),
            textureAsset_id_value);
        
        // The provided action receives the framebuffer asset, all seven arguments and the texture
        // asset.
        ProvidedAssetProcessors.processProvidedActionForGlFramebufferAssetOnGlFramebufferTextureMultisampleMultiviewOvr(
            currentState,
            functionCall,
            framebufferAsset,
            arg_target,
            arg_attachment,
            arg_texture,
            arg_level,
            arg_samples,
            arg_baseViewIndex,
            arg_numViews,
            textureAsset);
      }
    }
  }
  
  /**
   * Same flow as the multisample multiview variant, without the samples argument.
   */
  private static final class GlFramebufferTextureMultiviewOvr extends AssetProcessorBase {

    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {
      assert KapiSpec.GLES_2.functions.GLFRAMEBUFFERTEXTUREMULTIVIEWOVR.equals(functionCall.getFunctionSpec());
      
      // The function must not have a reported error.
      if (!functionCall.hasError()) {
        
        final AbstractConstantOrAliasSpecExtended arg_target =
            GLES.GlFramebufferTextureMultiviewOVRDecorator.getArgumentTarget(functionCall);
        
        final AbstractConstantOrAliasSpecExtended arg_attachment =
            GLES.GlFramebufferTextureMultiviewOVRDecorator.getArgumentAttachment(functionCall);
        
        final Long arg_texture = GLES.GlFramebufferTextureMultiviewOVRDecorator.getArgumentTexture(functionCall);
        
        final Integer arg_level = GLES.GlFramebufferTextureMultiviewOVRDecorator.getArgumentLevel(functionCall);
        
        final Integer arg_baseViewIndex =
            GLES.GlFramebufferTextureMultiviewOVRDecorator.getArgumentBaseViewIndex(functionCall);
        
        final Integer arg_numViews =
            GLES.GlFramebufferTextureMultiviewOVRDecorator.getArgumentNumViews(functionCall);
        
        // The target is mapped to the bound framebuffer.
        final StateItem temp_mapTargetToStateValue_return_value_0 = mapTargetToStateValue(
            currentState,
            functionCall,
            KapiSpec.GLES_2.targetBindingMaps.FRAMEBUFFER_TARGETS.specObject,
            arg_target);
        
        final GlFramebufferAsset temp_mapStateValueToAssetObject_return_value_1 = mapStateValueToAssetObject(
            KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS,
            currentState,
            functionCall,
            temp_mapTargetToStateValue_return_value_0);
        
        final long temp_asAssetID_return_value_2 = asAssetID(
            temp_mapTargetToStateValue_return_value_0);
        
        final GlFramebufferAsset framebufferAsset = requireAsset(
            KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS,
            currentState,
            functionCall,
            temp_mapStateValueToAssetObject_return_value_1,
            temp_asAssetID_return_value_2);
        
        // The framebuffer records the call.
        framebufferAsset.setPreviousModificationFunction(functionCall);
        
        final long textureAsset_id_value = asAssetID(arg_texture);
        
        // The texture must resolve, including texture 0 through the default id.
        final GlTextureAsset textureAsset = requireAsset(
            KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS,
            currentState,
            functionCall,
            getGlTextureAsset(
                currentState,
                functionCall,
                textureAsset_id_value,
                asAssetID(0L)),
            textureAsset_id_value);
        
        // The provided action gets the attachment, level, view range and texture asset.
        ProvidedAssetProcessors.processProvidedActionForGlFramebufferAssetOnGlFramebufferTextureMultiviewOvr(
            currentState,
            functionCall,
            framebufferAsset,
            arg_target,
            arg_attachment,
            arg_texture,
            arg_level,
            arg_baseViewIndex,
            arg_numViews,
            textureAsset);
      }
    }
  }
  
  /**
   * glGenBuffers creates one buffer asset per name GL wrote into the buffers array, whose values
   * the trace holds.
   */
  private static final class GlGenBuffers extends AssetProcessorBase {

    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {
      assert KapiSpec.GLES_2.functions.GLGENBUFFERS.equals(functionCall.getFunctionSpec());
      
      // The function must not have a reported error.
      if (!functionCall.hasError()) {
        
        // n is read, but the created count follows the list.
        GLES.GlGenBuffersDecorator.getArgumentN(functionCall);
        
        final LongsArgAttachment arg_buffers = GLES.GlGenBuffersDecorator.getArgumentBuffers(functionCall);
        
        // Example: for names {4, 5} the list holds two ids, and two assets are created in that
        // order.
        final List<Long> temp_asAssetIDs_return_value_0 = asAssetIDs(arg_buffers);
        
        // Creation only: no asset records a previous modification here.
        forEachAssetItemID(
            temp_asAssetIDs_return_value_0,
            newBufferAsset_id_value -> createNewGlBufferAsset(
                currentState,
                functionCall,
                newBufferAsset_id_value));
      }
    }
  }
  
  /**
   * glGenFramebuffers creates one framebuffer asset per returned name, with default draw buffers
   * and read buffer.
   */
  private static final class GlGenFramebuffers extends AssetProcessorBase {

    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {
      assert KapiSpec.GLES_2.functions.GLGENFRAMEBUFFERS.equals(functionCall.getFunctionSpec());
      
      // The function must not have a reported error.
      if (!functionCall.hasError()) {
        
        GLES.GlGenFramebuffersDecorator.getArgumentN(functionCall);
        
        // The framebuffers attachment holds the generated names.
        final LongsArgAttachment arg_framebuffers = GLES.GlGenFramebuffersDecorator.getArgumentFramebuffers(functionCall);
        
        final List<Long> temp_asAssetIDs_return_value_0 = asAssetIDs(arg_framebuffers);
        
        forEachAssetItemID(
            temp_asAssetIDs_return_value_0,
            framebuffersAsset_id_value -> {
              
              // The defaults are computed per id, since the getters take the framebuffer's id.
              // They are then passed to the constructor together with the id of name 0.
              final List<AbstractConstantOrAliasSpecExtended> temp_getDefaultPropertyValueForGlFramebufferAssetDrawBuffers_return_value_1 = getDefaultPropertyValueForGlFramebufferAssetDrawBuffers(
                  currentState,
                  functionCall,
                  framebuffersAsset_id_value);
              
              final AbstractConstantOrAliasSpecExtended temp_getDefaultPropertyValueForGlFramebufferAssetReadBuffer_return_value_2 = getDefaultPropertyValueForGlFramebufferAssetReadBuffer(
                  currentState,
                  functionCall,
                  framebuffersAsset_id_value);
              
              // The id of name 0 is passed to creation as well, as to the framebuffer getter.
              createNewGlFramebufferAsset(
                  currentState,
                  functionCall,
                  framebuffersAsset_id_value,
                  asAssetID(0L),
                  temp_getDefaultPropertyValueForGlFramebufferAssetDrawBuffers_return_value_1,
                  temp_getDefaultPropertyValueForGlFramebufferAssetReadBuffer_return_value_2);
            });
      }
    }
  }
  
  /**
   * glGenProgramPipelines creates one pipeline asset per generated name.
   */
  private static final class GlGenProgramPipelines extends AssetProcessorBase {

    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {
      assert KapiSpec.GLES_2.functions.GLGENPROGRAMPIPELINES.equals(functionCall.getFunctionSpec());
      
      // The function must not have a reported error.
      if (!functionCall.hasError()) {
        
        GLES.GlGenProgramPipelinesDecorator.getArgumentN(functionCall);
        
        final LongsArgAttachment arg_pipelines =
            GLES.GlGenProgramPipelinesDecorator.getArgumentPipelines(functionCall);
        
        // Each pipeline name becomes one id.
        final List<Long> temp_asAssetIDs_return_value_0 = asAssetIDs(arg_pipelines);
        
        forEachAssetItemID(
            temp_asAssetIDs_return_value_0,
            programPipelineAsset_id_value -> createNewGlProgramPipelineAsset(
                currentState,
                functionCall,
                programPipelineAsset_id_value));
      }
    }
  }
  
  /**
   * glGenQueries creates one query asset per generated name. glBeginQuery later requires these.
   */
  private static final class GlGenQueries extends AssetProcessorBase {

    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {
      assert KapiSpec.GLES_2.functions.GLGENQUERIES.equals(functionCall.getFunctionSpec());
      
      // The function must not have a reported error.
      if (!functionCall.hasError()) {
        
        GLES.GlGenQueriesDecorator.getArgumentN(functionCall);
        
        final LongsArgAttachment arg_ids = GLES.GlGenQueriesDecorator.getArgumentIds(functionCall);
        
        // One id per query name.
        final List<Long> temp_asAssetIDs_return_value_0 = asAssetIDs(arg_ids);
        
        forEachAssetItemID(
            temp_asAssetIDs_return_value_0,
            queryAsset_id_value -> createNewGlQueryObjectAsset(
                currentState,
                functionCall,
                queryAsset_id_value));
      }
    }
  }
  
  /**
   * glGenRenderbuffers creates one renderbuffer asset per generated name.
   */
  private static final class GlGenRenderbuffers extends AssetProcessorBase {

    @Override
    public void execute(
        final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {
      assert KapiSpec.GLES_2.functions.GLGENRENDERBUFFERS.equals(functionCall.getFunctionSpec());
      
      // The function must not have a reported error.
      if (!functionCall.hasError()) {
        
        GLES.GlGenRenderbuffersDecorator.getArgumentN(functionCall);
        
        final LongsArgAttachment arg_renderbuffers =
            GLES.GlGenRenderbuffersDecorator.getArgumentRenderbuffers(functionCall);
        
        // One id per renderbuffer name.
        final List<Long> temp_asAssetIDs_return_value_0 = asAssetIDs(arg_renderbuffers);
        
        forEachAssetItemID(
            temp_asAssetIDs_return_value_0,
            renderbuffersAsset_id_value -> createNewGlRenderbufferAsset(
                currentState,
                functionCall,
                renderbuffersAsset_id_value));
      }
    }
  }

/**
 * GLES asset event processing step.
 */

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function GlGenSamplers.
	 * </p>
	 * <p>
	 * After the execution of this function, new asset(s) are expected to be
	 * present in the AssetTable, one per Id provided in the "samplers" argument.
	 * </p>
	 */
	private static final class GlGenSamplers extends AssetProcessorBase {
		/**
		 * Same pattern as the other Gen processors: an early return on error, then one creation
		 * per listed id.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
			throws Exception {
			assert KapiSpec.GLES_2.functions.GLGENSAMPLERS.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				/* No asset is created in case of error */
				return;
			}

			// The count argument is read; the list drives creation.
			GLES.GlGenSamplersDecorator.getArgumentCount(functionCall);

			final LongsArgAttachment /* GLuint* */ samplers =
				GLES.GlGenSamplersDecorator.getArgumentSamplers(functionCall);

			// Sampler names become asset ids.
			final List<Long> samplerAssetIds = asAssetIDs(samplers);

			/* Create a new GL 'Sampler Object' asset for each provided Id within the samplers argument array. */
			forEachAssetItemID(
				samplerAssetIds,
				(samplerAsset_id_value) ->
					/* Create a new GL 'Sampler Object' asset using the provided Id value: */
					createNewGlSamplerAsset(currentState, functionCall, samplerAsset_id_value)
				);
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function GlGenTextures.
	 * </p>
	 * <p>
	 * After the execution of this function, new asset(s) are expected to be
	 * present in the AssetTable, one per Id provided in the "textures" argument.
	 * </p>
	 */
	private static final class GlGenTextures extends AssetProcessorBase {
		/**
		 * Textures are created with the id of name 0 as extra argument, matching the texture
		 * getter used elsewhere.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
			throws Exception {
			assert KapiSpec.GLES_2.functions.GLGENTEXTURES.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				/* No asset is created in case of error */
				return;
			}

			// n is read; the textures list drives creation.
			GLES.GlGenTexturesDecorator.getArgumentN(functionCall);

			final LongsArgAttachment /* GLuint* */ textures =
				GLES.GlGenTexturesDecorator.getArgumentTextures(functionCall);

			// Each generated texture name becomes one id.
			final List<Long> textureAssetIds = asAssetIDs(textures);

			/* Create a new GL 'Texture Object' asset for each provided Id within the textures argument array. */
			forEachAssetItemID(
				textureAssetIds,
				(textureAsset_id_value) ->
					/* Create a new GL 'Texture Object' asset using the provided Id value: */
					createNewGlTextureAsset(
						currentState,
						functionCall,
						textureAsset_id_value,
						/* Default value of zero: */
						asAssetID(0L)
						)
				);
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function
	 * GlGenTransformFeedbacks.
	 * </p>
	 * <p>
	 * After the execution of this function, new asset(s) are expected to be
	 * present in the AssetTable, one per Id provided in the "ids" argument.
	 * </p>
	 */
	private static final class GlGenTransformFeedbacks extends AssetProcessorBase {
		/**
		 * Transform feedback objects are created with the id of name 0 as extra argument, like
		 * textures.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
			throws Exception {
			assert KapiSpec.GLES_2.functions.GLGENTRANSFORMFEEDBACKS.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				/* No asset is created in case of error */
				return;
			}

			// n is read; the ids list drives creation.
			GLES.GlGenTransformFeedbacksDecorator.getArgumentN(functionCall);

			final LongsArgAttachment /* GLuint* */ ids =
				GLES.GlGenTransformFeedbacksDecorator.getArgumentIds(functionCall);

			// One id per transform feedback name.
			final List<Long> transformFeedbackAssetIds = asAssetIDs(ids);

			/* Create a new GL 'Transform Feedback Object' asset for each provided Id within the ids argument array. */
			forEachAssetItemID(
				transformFeedbackAssetIds,
				(transformFeedbackAsset_id_value) ->
					/* Create a new GL 'Transform Feedback Object' asset using the provided Id value: */
					createNewGlTransformFeedbackAsset(
						currentState,
						functionCall,
						transformFeedbackAsset_id_value,
						/* Default value of zero: */
						asAssetID(0L)
						)
				);
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function
	 * GlGenVertexArrays.
	 * </p>
	 * <p>
	 * After the execution of this function, new asset(s) are expected to be
	 * present in the AssetTable, one per Id provided in the "arrays" argument.
	 * </p>
	 */
	private static final class GlGenVertexArrays extends AssetProcessorBase {
		/**
		 * VAOs are created with the id of name 0 as extra argument, like textures.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
			throws Exception {
			assert KapiSpec.GLES_2.functions.GLGENVERTEXARRAYS.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				/* No asset is created in case of error */
				return;
			}

			// n is read; the arrays list drives creation.
			GLES.GlGenVertexArraysDecorator.getArgumentN(functionCall);

			final LongsArgAttachment /* GLuint* */ arrays =
				GLES.GlGenVertexArraysDecorator.getArgumentArrays(functionCall);

			// One id per vertex array name.
			final List<Long> vertexArrayAssetIds = asAssetIDs(arrays);

			/* Create a new GL 'Vertex Array Object' asset for each provided Id within the arrays argument array. */
			forEachAssetItemID(
				vertexArrayAssetIds,
				(createdAsset_id_value) ->
					/* Create a new GL 'Vertex Array Object' asset using the provided Id value: */
					createNewGlVertexArrayObjectAsset(
						currentState,
						functionCall,
						createdAsset_id_value,
						/* Default value of zero: */
						asAssetID(0L)
						)
				);
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function
	 * GlGenerateMipmap.
	 * </p>
	 */
	private static final class GlGenerateMipmap extends AssetProcessorBase {
		/**
		 * glGenerateMipmap uses TEXTURE_TARGETS, not the face map, because it names a whole
		 * texture target. The bound texture records the call and a provided action does the rest.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
			throws Exception {
			assert KapiSpec.GLES_2.functions.GLGENERATEMIPMAP.equals(functionCall.getFunctionSpec());

			/* PRECONDITION: */
			if (functionCall.hasError()) {
				// A failed call adds no levels, so nothing changes.
				return;
			}

			final AbstractConstantOrAliasSpecExtended /* GLENUM */ target =
				GLES.GlGenerateMipmapDecorator.getArgumentTarget(functionCall);

			/* Identify pre-existing GL 'Texture' asset Id using the requested 'target' value: */
			final StateItem targetTextureAssetId /* GLNAME */ =
				mapTargetToStateValue(
					currentState,
					functionCall,
					KapiSpec.GLES_2.targetBindingMaps.TEXTURE_TARGETS.specObject,
					target);

			/* Get a GL 'Texture' asset object which is bound to the 'target' value [as a target in the current context]: */
			final GlTextureAsset targetTexture =
				mapStateValueToAssetObject(
						KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS,
						currentState,
						functionCall,
						targetTextureAssetId);

			/* Map StateValue Id to an AssetItem Id with a dedicated conversion function. */
			final long targetTextureAssetItemId = asAssetID(targetTextureAssetId);

			/* Make sure an asset entry for the GL 'Texture' asset Id does exist.
			 * If the asset item entry does not exist - create it with a predefined value. */
			final GlTextureAsset targetTextureAsset =
				requireAsset(
					KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS,
					currentState,
					functionCall,
					targetTexture,
					targetTextureAssetItemId);

			/* Save the 'functionCall' object inside the latest modification field
			 * of the GL 'Texture' asset: */
			targetTextureAsset.setPreviousModificationFunction(functionCall);

			/* Process all provided action callbacks for the GL 'Texture' asset: */
			ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlGenerateMipmap(
				currentState, functionCall, targetTextureAsset, target
				);
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function GlGetQueryObjectuiv.
	 * </p>
	 */
	private static final class GlGetQueryObjectuiv extends AssetProcessorBase {

		/**
		 * A query value read back by the application is copied into the query asset, so the model
		 * learns the value only when the trace contains this get call.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
			throws Exception {
			assert KapiSpec.GLES_2.functions.GLGETQUERYOBJECTUIV.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				return;
			}

			// The query is named directly by id, not found through a target.
			final Long id /* GLUINT id */ =
				GLES.GlGetQueryObjectuivDecorator.getArgumentId(functionCall);

			final AbstractConstantOrAliasSpecExtended
				pname /* GLENUM pname */ =
					GLES.GlGetQueryObjectuivDecorator.getArgumentPname(functionCall);

			// params holds the single value GL wrote. Its getValue supplies the number stored
			// below.
			final LongPtrArgAttachment
				params /* GLUINT *params */ =
					GLES.GlGetQueryObjectuivDecorator.getArgumentParams(functionCall);

			/* Map the 'id' argument to an AssetItem Id of the GL 'Query' asset: */

			final long queryAssetItemId = asAssetID(id);

			/* Make sure an asset entry for the GL 'Query' asset Id does exist.
			 * If the asset item entry does not exist - create it with a predefined value. */
			final GlQueryObjectAsset result =
				requireAsset(
					KapiSpec.GLES_2.assetTables.QUERY_TRAITS,
					currentState,
					functionCall,
					getGlQueryObjectAsset(
						currentState,
						functionCall,
						queryAssetItemId),
					queryAssetItemId);

			/* Save the 'functionCall' object inside the latest modification field
			 * of the GL 'Query' asset: */
			result.setPreviousModificationFunction(functionCall);

			/* Check if the value, stored to the integer array, is relevant to the QUERY_RESULT field,
			 * and install the value into the respective field of the Query Object: */
			if (pname.equals(KapiSpec.GLES_2.constants.GL_QUERY_RESULT)) {
				// For GL_QUERY_RESULT the value is stored as read, for example a sample count or
				// an elapsed time.
				result.setQueryResult(params.getValue());
			}

			/* Check if the value, stored to the integer array, is relevant to the RESULT_AVAILABLE field,
			 * and install the value into the respective field of the Query Object: */
			if (pname.equals(KapiSpec.GLES_2.constants.GL_QUERY_RESULT_AVAILABLE)) {
				/* Any nonzero *params marks the result as available, zero marks it as not available: */
				result.setResultAvailable(params.getValue() != 0L);
			}
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function
	 * GlInvalidateFramebuffer.
	 * </p>
	 */
	private static final class GlInvalidateFramebuffer extends AssetProcessorBase {
		/**
		 * glInvalidateFramebuffer changes only framebuffer contents. The bound framebuffer records
		 * the call and no property changes.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
			assert KapiSpec.GLES_2.functions.GLINVALIDATEFRAMEBUFFER.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				return;
			}

			final AbstractConstantOrAliasSpecExtended /* GLenum */ target =
				GLES.GlInvalidateFramebufferDecorator.getArgumentTarget(functionCall);

			// The attachment count and list are read but not stored.
			GLES.GlInvalidateFramebufferDecorator.getArgumentNumAttachments(functionCall);

			GLES.GlInvalidateFramebufferDecorator.getArgumentAttachments(functionCall);

			/* Identify pre-existing GL 'Framebuffer' asset Id using the requested 'target' value: */
			final StateItem targetStateObjectId /* GLFBOID */ =
				mapTargetToStateValue(
					currentState,
					functionCall,
					KapiSpec.GLES_2.targetBindingMaps.FRAMEBUFFER_TARGETS.specObject,
					target);

			/* Get a GL 'Framebuffer' asset object which is bound to the 'target' value [as a target in the current context]: */
			final GlFramebufferAsset targetFramebufferObjectAsset =
				mapStateValueToAssetObject(
					KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS,
					currentState,
					functionCall,
					targetStateObjectId);

			/* Map StateValue Id to an AssetItem Id with a dedicated conversion function. */
			final long targetFramebufferObjectAssetId = asAssetID(targetStateObjectId);

			/* Make sure an asset entry for the GL 'Framebuffer' asset Id does exist.
			 * If the asset item entry does not exist - create it with a predefined value. */
			final GlFramebufferAsset result =
				requireAsset(
					KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS,
					currentState,
					functionCall,
					targetFramebufferObjectAsset,
					targetFramebufferObjectAssetId);

			/* Save the 'functionCall' object inside the latest modification field
			 * of the GL 'Framebuffer' asset: */
			result.setPreviousModificationFunction(functionCall);
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function
	 * GlInvalidateSubFramebuffer.
	 * </p>
	 */
	private static final class GlInvalidateSubFramebuffer extends AssetProcessorBase {
		/**
		 * The sub-region form also reads the rectangle, with the same effect on the model.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall) throws Exception {
			assert KapiSpec.GLES_2.functions.GLINVALIDATESUBFRAMEBUFFER.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				return;
			}

			final AbstractConstantOrAliasSpecExtended /* GLenum */ target =
				GLES.GlInvalidateSubFramebufferDecorator.getArgumentTarget(functionCall);

			GLES.GlInvalidateSubFramebufferDecorator.getArgumentNumAttachments(functionCall);

			GLES.GlInvalidateSubFramebufferDecorator.getArgumentAttachments(functionCall);

			// x, y, width and height are read and do not affect any asset.
			GLES.GlInvalidateSubFramebufferDecorator.getArgumentX(functionCall);

			GLES.GlInvalidateSubFramebufferDecorator.getArgumentY(functionCall);

			GLES.GlInvalidateSubFramebufferDecorator.getArgumentWidth(functionCall);

			GLES.GlInvalidateSubFramebufferDecorator.getArgumentHeight(functionCall);

			/* Identify pre-existing GL 'Framebuffer' asset Id using the requested 'target' value: */
			final StateItem targetStateObjectId /* GLFBOID */ =
				mapTargetToStateValue(
					currentState,
					functionCall,
					KapiSpec.GLES_2.targetBindingMaps.FRAMEBUFFER_TARGETS.specObject,
					target);

			/* Get a GL 'Framebuffer' asset object which is bound to the 'target' value [as a target in the current context]: */
			final GlFramebufferAsset targetFramebufferObjectAsset =
				mapStateValueToAssetObject(
					KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS,
					currentState,
					functionCall,
					targetStateObjectId);

			/* Map StateValue Id to an AssetItem Id value, providing a dedicated conversion. */
			final long targetFramebufferObjectAssetId = asAssetID(targetStateObjectId);

			/* Make sure an asset entry for the GL 'Framebuffer' asset Id does exist.
			 * If the asset item entry does not exist - create it with a predefined value. */
			final GlFramebufferAsset result =
				requireAsset(
					KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS,
					currentState,
					functionCall,
					targetFramebufferObjectAsset,
					targetFramebufferObjectAssetId);

			/* Save the 'functionCall' object inside the latest modification field
			 * of the GL 'Framebuffer' asset: */
			result.setPreviousModificationFunction(functionCall);
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function GlLinkProgram.
	 * </p>
	 */
	private static final class GlLinkProgram extends AssetProcessorBase {
		/**
		 * glLinkProgram records the call on the program and hands linking to a provided action
		 * along with the program name.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
			throws Exception {
			assert KapiSpec.GLES_2.functions.GLLINKPROGRAM.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				return;
			}

			/* GLUINT program */
			final Long program /*: GLUINT */=
				GLES.GlLinkProgramDecorator.getArgumentProgram(functionCall);

			/* Map StateValue Id to an AssetItem Id with a dedicated conversion function. */
			final long programAssetItemId = asAssetID(program);

			/* Make sure an asset entry for the GL 'Program' asset Id does exist.
			 * If the asset item entry does not exist - create it with a predefined value. */
			final GlProgramAsset programAsset =
				requireAsset(
					KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS,
					currentState,
					functionCall,
					getGlProgramAsset(
						currentState,
						functionCall,
						programAssetItemId),
					programAssetItemId);

			/* Save the 'functionCall' object inside the latest modification field
			 * of the GL 'Program' asset: */
			programAsset.setPreviousModificationFunction(functionCall);

			/* Process all provided action callbacks for the GL 'Program' asset: */
			ProvidedAssetProcessors.processProvidedActionForGlProgramAssetOnGlLinkProgram(
				currentState, functionCall, programAsset, program
				);
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function
	 * GlPauseTransformFeedback.
	 * </p>
	 */
	private static final class GlPauseTransformFeedback extends AssetProcessorBase {
		/**
		 * Pause finds the object through GL_TRANSFORM_FEEDBACK_BINDING and sets its paused flag.
		 * GL_TRUE.equals(GL_TRUE) is always true, and the active flag is left as it is.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
			throws Exception {
			assert KapiSpec.GLES_2.functions.GLPAUSETRANSFORMFEEDBACK.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				/* The function is not executed. */
				return;
			}

			/* A call dedicated to a certain Transform Feedback object,
			 * which is currently attached (bound) to the context:
			  */
			final StateItem /* GLuint */ transformFeedbackObjId_value =
				getStateItemValue(
					currentState,
					functionCall,
					KapiSpec.GLES_2.states.GL_TRANSFORM_FEEDBACK_BINDING);

			/* Select the currently bound 'Transform Feedback Object' asset:
			 * Function call corresponds to the 'featured snapshot' representation. */
			final GlTransformFeedbackAsset transformFeedbackObjectAsset =
				mapStateValueToAssetObject(
					KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS,
					currentState,
					functionCall,
					transformFeedbackObjId_value);

			/* Map StateValue Id to an AssetItem Id with a dedicated conversion function. */
			final long transformFeedbackObjectAssetItemId = asAssetID(transformFeedbackObjId_value);

			/* Make sure an asset entry for this 'Transform Feedback' asset Id does exist.
			 * If the asset item entry does not exist - create it with a predefined value. */
			final GlTransformFeedbackAsset newTransformFeedbackObjectAsset =
				requireAsset(
					KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS,
					currentState,
					functionCall,
					transformFeedbackObjectAsset,
					transformFeedbackObjectAssetItemId);

			/* Save the 'functionCall' object as the latest modification field
			 * of the 'Transform Feedback Object' asset: */
			newTransformFeedbackObjectAsset.setPreviousModificationFunction(functionCall);

			/* Mark the 'Transform Feedback Object' asset as paused: */
			newTransformFeedbackObjectAsset.setPaused(KapiSpec.GLES_2.constants.GL_TRUE.equals(KapiSpec.GLES_2.constants.GL_TRUE));
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function GlProgramParameteri.
	 * </p>
	 */
	private static final class GlProgramParameteri extends AssetProcessorBase {
		/**
		 * glProgramParameteri records the call on the program and passes pname and value to a
		 * provided action, which interprets the pair.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
			throws Exception {
			assert KapiSpec.GLES_2.functions.GLPROGRAMPARAMETERI.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				return;
			}

			/* GLUINT program */
			final Long program /*: GLUINT */=
				GLES.GlProgramParameteriDecorator.getArgumentProgram(functionCall);

			/* GLENUM pname */
			final AbstractConstantOrAliasSpecExtended pname /*: GLENUM */=
				GLES.GlProgramParameteriDecorator.getArgumentPname(functionCall);

			/* GLINT value */
			final Integer value /*: GLINT */=
				GLES.GlProgramParameteriDecorator.getArgumentValue(functionCall);

			/* Map StateValue Id to an AssetItem Id with a dedicated conversion function. */
			final long programAssetItemId = asAssetID(program);

			/* Make sure an asset entry for the GL 'Program' asset Id does exist.
			 * If the asset item entry does not exist - create it with a predefined value. */
			final GlProgramAsset programAsset =
				requireAsset(
					KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS,
					currentState,
					functionCall,
					getGlProgramAsset(
						currentState,
						functionCall,
						programAssetItemId),
					programAssetItemId);

			/* Save the 'functionCall' object inside the latest modification field
			 * of the GL 'Program' asset: */
			programAsset.setPreviousModificationFunction(functionCall);

			/* Process all provided action callbacks for the GL 'Program' asset: */
			ProvidedAssetProcessors.processProvidedActionForGlProgramAssetOnGlProgramParameteri(
				currentState, functionCall, programAsset, program, pname, value
				);
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function GlRenderbufferStorage.
	 * </p>
	 */
	private static final class GlRenderbufferStorage extends AssetProcessorBase {
		/**
		 * glRenderbufferStorage handles only GL_RENDERBUFFER, and the renderbuffer comes from
		 * GL_RENDERBUFFER_BINDING. Any other target leaves every asset unchanged, including the
		 * modification record.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
			throws Exception {
			// Assertion guard as elsewhere.
			assert KapiSpec.GLES_2.functions.GLRENDERBUFFERSTORAGE.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				return;
			}

			/* GLenum target */
			final AbstractConstantOrAliasSpecExtended target /*: GLenum */=
				GLES.GlRenderbufferStorageDecorator.getArgumentTarget(functionCall);

			/* GLenum internalFormat */
			final AbstractConstantOrAliasSpecExtended internalFormat /*: GLenum */=
				GLES.GlRenderbufferStorageDecorator.getArgumentInternalformat(functionCall);

			/* GLsizei width */
			final Integer width /*: GLsizei */=
				GLES.GlRenderbufferStorageDecorator.getArgumentWidth(functionCall);

			/* GLsizei height */
			final Integer height /*: GLsizei */=
				GLES.GlRenderbufferStorageDecorator.getArgumentHeight(functionCall);

			/* Only the GL_RENDERBUFFER target is handled; it refers to
			 * the current RENDERBUFFER_BINDING state.
			 */
			if (target.equals(KapiSpec.GLES_2.constants.GL_RENDERBUFFER))
			{
				/* Direct the analysis to the currently bound GL 'Renderbuffer' asset Id,
				 * corresponding to the 'featured snapshot' representation. */
				final StateItem renderbufferObjId_value =
					getStateItemValue(
						currentState,
						functionCall,
						KapiSpec.GLES_2.states.GL_RENDERBUFFER_BINDING);

				/* Identify a particular 'Renderbuffer Object' asset */
				final GlRenderbufferAsset renderbufferObjectAsset =
					mapStateValueToAssetObject(
						KapiSpec.GLES_2.assetTables.RENDERBUFFER_TRAITS,
						currentState,
						functionCall,
						renderbufferObjId_value);

				/* Map StateValue Id to an AssetItem Id with a dedicated conversion function. */
				final long renderbufferObjectAssetItemId = asAssetID(renderbufferObjId_value);

				/* Make sure an asset entry for this 'Renderbuffer' asset Id does exist.
				 * If the asset item entry does not exist - create it with a predefined value. */
				final GlRenderbufferAsset newRenderbufferObjectAsset =
					requireAsset(
						KapiSpec.GLES_2.assetTables.RENDERBUFFER_TRAITS,
						currentState,
						functionCall,
						renderbufferObjectAsset,
						renderbufferObjectAssetItemId);

				/* Save the 'functionCall' object as the latest modification field
				 * of the 'Renderbuffer Object' asset: */
				newRenderbufferObjectAsset.setPreviousModificationFunction(functionCall);

				/* Save internal format value provided into the 'format' field of asset item,
				 * corresponding to the 'internalFormat' argument value: */
				newRenderbufferObjectAsset.setInternalFormat(internalFormat);

				/* Assign the 'dimensions' of the image array as width and height values
				 * of the 'Renderbuffer object' asset: */
				final int widthValue = width;
				// Width and height are unboxed to int here; a null Integer would throw
				// NullPointerException.
				newRenderbufferObjectAsset.setWidth(widthValue);
				final int heightValue = height;
				// Height follows width with the same conversion.
				newRenderbufferObjectAsset.setHeight(heightValue);

				/* A non-multisample storage stores a value of zero of samples: */
				newRenderbufferObjectAsset.setSamples(0L);
			}
		}
	}

	/**
	 * <p>
	 * Processor for TraceFunctionCall objects for the API Function GlRenderbufferStorageMultisample.
	 * </p>
	 */
	private static final class GlRenderbufferStorageMultisample extends AssetProcessorBase {
		/**
		 * Same as glRenderbufferStorage, except that samples comes from the call instead of being
		 * 0.
		 */
		@Override
		public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
			throws Exception {
			// Assertion guard as elsewhere.
			assert KapiSpec.GLES_2.functions.GLRENDERBUFFERSTORAGEMULTISAMPLE.equals(functionCall.getFunctionSpec());

			/* Precondition: */
			if (functionCall.hasError()) {
				return;
			}

			/* GLenum target */
			final AbstractConstantOrAliasSpecExtended target /*: GLenum */=
				GLES.GlRenderbufferStorageMultisampleDecorator.getArgumentTarget(functionCall);

			/* GLsizei samples */
			final Integer samples /*: GLsizei */=
				GLES.GlRenderbufferStorageMultisampleDecorator.getArgumentSamples(functionCall);

			/* GLenum internalFormat */
			final AbstractConstantOrAliasSpecExtended internalFormat /*: GLenum */=
				GLES.GlRenderbufferStorageMultisampleDecorator.getArgumentInternalformat(functionCall);

			/* GLsizei width */
			final Integer width /*: GLsizei */=
				GLES.GlRenderbufferStorageMultisampleDecorator.getArgumentWidth(functionCall);

			/* GLsizei height */
			final Integer height /*: GLsizei */=
				GLES.GlRenderbufferStorageMultisampleDecorator.getArgumentHeight(functionCall);

			/* Only the GL_RENDERBUFFER target is handled; it refers to
			 * the current RENDERBUFFER_BINDING state.
			 */
			if (target.equals(KapiSpec.GLES_2.constants.GL_RENDERBUFFER))
			{
				/* Identify the current 'Asset Item' Id,
				 * corresponding to the 'featured snapshot' representation. */
				final StateItem renderbufferObjId_value =
					getStateItemValue(
						currentState,
						functionCall,
						KapiSpec.GLES_2.states.GL_RENDERBUFFER_BINDING);

				/* Identify a particular 'Renderbuffer Object' asset */
				final GlRenderbufferAsset renderbufferObjectAsset =
					mapStateValueToAssetObject(
						KapiSpec.GLES_2.assetTables.RENDERBUFFER_TRAITS,
						currentState,
						functionCall,
						renderbufferObjId_value);

				/* Map StateValue Id to an AssetItem Id with a dedicated conversion function. */
				final long renderbufferObjectAssetItemId = asAssetID(renderbufferObjId_value);

				/* Make sure an asset entry for this 'Renderbuffer' asset Id does exist.
				 * If the asset item entry does not exist - create it with a predefined value. */
				final GlRenderbufferAsset newRenderbufferObjectAsset =
					requireAsset(
						KapiSpec.GLES_2.assetTables.RENDERBUFFER_TRAITS,
						currentState,
						functionCall,
						renderbufferObjectAsset,
						renderbufferObjectAssetItemId);

				/* Save the 'functionCall' object as the latest modification field
				 * of the 'Renderbuffer Object' asset: */
				newRenderbufferObjectAsset.setPreviousModificationFunction(functionCall);

				/* Save internal format value provided into the 'format' field of asset item,
				 * corresponding to the 'internalFormat' argument value: */
				newRenderbufferObjectAsset.setInternalFormat(internalFormat);

				/* Assign the 'dimensions' of the image array as width and height values
				 * of the 'Renderbuffer object' asset: */
				final int widthValue = width;
				// Width unboxed to int, as in the non-multisample form.
				newRenderbufferObjectAsset.setWidth(widthValue);
				final int heightValue = height;
				// Height unboxed to int.
				newRenderbufferObjectAsset.setHeight(heightValue);

				/* Store the requested number of samples: */
				newRenderbufferObjectAsset.setSamples(samples.longValue());
			}
		}
	}

/**
 * Nested processors that update GL asset state for traced GLES calls, such as
 * transform feedback, sampler, shader and texture calls.
 */

  private static final class GlResumeTransformFeedback extends AssetProcessorBase {
    /**
     * glResumeTransformFeedback clears the paused flag on the bound transform feedback object and
     * leaves the active flag unchanged.
     */
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {

      assert KapiSpec.GLES_2.functions.GLRESUMETRANSFORMFEEDBACK
          .equals(functionCall.getFunctionSpec());

      // Run the asset processor body if the function execution had no error
      if (!functionCall.hasError()) {
        // Process function argument mappings
        // - No function arguments -

        // Process the transform feedback object bound to GL_TRANSFORM_FEEDBACK_BINDING
        {
          // get current binding from state
          final StateItem transformFeedbackBinding =
              AssetProcessorBase.<StateItem>getStateItemValue(currentState, functionCall,
                  KapiSpec.GLES_2.states.GL_TRANSFORM_FEEDBACK_BINDING);

          // map the bound state value to the transform feedback asset
          final GlTransformFeedbackAsset transformFeedbackLookup =
              AssetProcessorBase.<GlTransformFeedbackAsset>mapStateValueToAssetObject(
                  KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS, currentState,
                  functionCall, transformFeedbackBinding);

          // require the transform feedback asset from state
          final long transformFeedbackAssetId = asAssetID(transformFeedbackBinding);
          // The object comes from the binding state, as for pause, and must resolve.
          final GlTransformFeedbackAsset targetAsset =
              requireAsset(KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS,
                  currentState, functionCall, transformFeedbackLookup, transformFeedbackAssetId);

          // store function on transform feedback
          targetAsset.setPreviousModificationFunction(functionCall);
          // resuming clears the paused flag
          targetAsset.setPaused(
              KapiSpec.GLES_2.constants.GL_FALSE.equals(KapiSpec.GLES_2.constants.GL_TRUE));
        }

      }
    }
  }

  /**
   * glSamplerParameterIiv names the sampler directly, so no context state is read. The sampler
   * must resolve, records the call, and a provided action applies pname and values.
   */
  private static final class GlSamplerParameterIiv extends AssetProcessorBase {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {

      assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERIIV
          .equals(functionCall.getFunctionSpec());

      // Run the asset processor body if the function execution had no error
      if (!functionCall.hasError()) {
        // Process function argument mappings
        final Long arg_sampler = GLES.GlSamplerParameterIivDecorator.getArgumentSampler(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_pname =
            GLES.GlSamplerParameterIivDecorator.getArgumentPname(functionCall);
        // Values come as a list of longs.
        final LongsArgAttachment arg_param =
            GLES.GlSamplerParameterIivDecorator.getArgumentParam(functionCall);

        // Process function asset action mappings

        // map via map (T -> sampler traits) from state
        final long samplerAssetId = asAssetID(arg_sampler);

        // requireAsset checks the result of the plain sampler lookup.
        final GlSamplerAsset samplerAsset =
            requireAsset(KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS, currentState, functionCall,
                getGlSamplerAsset(currentState, functionCall, samplerAssetId), samplerAssetId);
        // The sampler records the call before the provided action sees it.
        samplerAsset.setPreviousModificationFunction(functionCall);
        // The provided action gets the sampler asset and all three raw arguments.
        ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameterIiv(
            currentState, functionCall,
            // Asset reference
            samplerAsset,
            // Arguments
            arg_sampler, arg_pname, arg_param);
      }
    }
  }

  /**
   * The unsigned integer vector form follows the same steps as the signed one.
   */
  private static final class GlSamplerParameterIuiv extends AssetProcessorBase {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {

      assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERIUIV
          .equals(functionCall.getFunctionSpec());

      // Run the asset processor body if the function execution had no error
      if (!functionCall.hasError()) {
        // Process function argument mappings
        final Long arg_sampler = GLES.GlSamplerParameterIuivDecorator.getArgumentSampler(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_pname =
            GLES.GlSamplerParameterIuivDecorator.getArgumentPname(functionCall);
        // Unsigned values are carried as longs.
        final LongsArgAttachment arg_param =
            GLES.GlSamplerParameterIuivDecorator.getArgumentParam(functionCall);

        // Process function asset action mappings

        // map via map (T -> sampler traits) from state
        final long samplerAssetId = asAssetID(arg_sampler);

        // The sampler must resolve.
        final GlSamplerAsset samplerAsset =
            requireAsset(KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS, currentState, functionCall,
                getGlSamplerAsset(currentState, functionCall, samplerAssetId), samplerAssetId);
        samplerAsset.setPreviousModificationFunction(functionCall);
        ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameterIuiv(
            currentState, functionCall,
            // Asset reference
            samplerAsset,
            // Arguments
            arg_sampler, arg_pname, arg_param);
      }
    }
  }

  /**
   * The single float form follows the same steps.
   */
  private static final class GlSamplerParameterf extends AssetProcessorBase {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {

      assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERF
          .equals(functionCall.getFunctionSpec());

      // Run the asset processor body if the function execution had no error
      if (!functionCall.hasError()) {
        // Process function argument mappings
        final Long arg_sampler = GLES.GlSamplerParameterfDecorator.getArgumentSampler(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_pname =
            GLES.GlSamplerParameterfDecorator.getArgumentPname(functionCall);
        // The float param is boxed as a Float.
        final Float arg_param = GLES.GlSamplerParameterfDecorator.getArgumentParam(functionCall);

        // Process function asset action mappings

        // map via map (T -> sampler traits) from state
        final long samplerAssetId = asAssetID(arg_sampler);

        // The sampler is named directly by the call.
        final GlSamplerAsset samplerAsset =
            requireAsset(KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS, currentState, functionCall,
                getGlSamplerAsset(currentState, functionCall, samplerAssetId), samplerAssetId);
        samplerAsset.setPreviousModificationFunction(functionCall);
        ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameterf(
            currentState, functionCall,
            // Asset reference
            samplerAsset,
            // Arguments
            arg_sampler, arg_pname, arg_param);
      }
    }
  }

  /**
   * The float vector form follows the same steps.
   */
  private static final class GlSamplerParameterfv extends AssetProcessorBase {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {

      assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERFV
          .equals(functionCall.getFunctionSpec());

      // Run the asset processor body if the function execution had no error
      if (!functionCall.hasError()) {
        // Process function argument mappings
        final Long arg_sampler = GLES.GlSamplerParameterfvDecorator.getArgumentSampler(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_pname =
            GLES.GlSamplerParameterfvDecorator.getArgumentPname(functionCall);
        // Values come as a float list.
        final FloatsArgAttachment arg_param =
            GLES.GlSamplerParameterfvDecorator.getArgumentParam(functionCall);

        // Process function asset action mappings

        // map via map (T -> sampler traits) from state
        final long samplerAssetId = asAssetID(arg_sampler);

        // The sampler must resolve.
        final GlSamplerAsset samplerAsset =
            requireAsset(KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS, currentState, functionCall,
                getGlSamplerAsset(currentState, functionCall, samplerAssetId), samplerAssetId);
        samplerAsset.setPreviousModificationFunction(functionCall);
        ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameterfv(
            currentState, functionCall,
            // Asset reference
            samplerAsset,
            // Arguments
            arg_sampler, arg_pname, arg_param);
      }
    }
  }

  /**
   * The single integer form follows the same steps.
   */
  private static final class GlSamplerParameteri extends AssetProcessorBase {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {

      assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERI
          .equals(functionCall.getFunctionSpec());

      // Run the asset processor body if the function execution had no error
      if (!functionCall.hasError()) {
        // Process function argument mappings
        final Long arg_sampler = GLES.GlSamplerParameteriDecorator.getArgumentSampler(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_pname =
            GLES.GlSamplerParameteriDecorator.getArgumentPname(functionCall);
        // The decorator yields this param as a constant spec rather than a number, since integer
        // sampler parameters are mostly enums such as filter modes.
        final AbstractConstantOrAliasSpecExtended arg_param =
            GLES.GlSamplerParameteriDecorator.getArgumentParam(functionCall);

        // Process function asset action mappings

        // map via map (T -> sampler traits) from state
        final long samplerAssetId = asAssetID(arg_sampler);

        // The sampler must resolve.
        final GlSamplerAsset samplerAsset =
            requireAsset(KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS, currentState, functionCall,
                getGlSamplerAsset(currentState, functionCall, samplerAssetId), samplerAssetId);
        samplerAsset.setPreviousModificationFunction(functionCall);
        ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameteri(
            currentState, functionCall,
            // Asset reference
            samplerAsset,
            // Arguments
            arg_sampler, arg_pname, arg_param);
      }
    }
  }

  /**
   * The integer vector form follows the same steps.
   */
  private static final class GlSamplerParameteriv extends AssetProcessorBase {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {

      assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERIV
          .equals(functionCall.getFunctionSpec());

      // Run the asset processor body if the function execution had no error
      if (!functionCall.hasError()) {
        // Process function argument mappings
        final Long arg_sampler = GLES.GlSamplerParameterivDecorator.getArgumentSampler(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_pname =
            GLES.GlSamplerParameterivDecorator.getArgumentPname(functionCall);
        // Values come as a long list.
        final LongsArgAttachment arg_param =
            GLES.GlSamplerParameterivDecorator.getArgumentParam(functionCall);

        // Process function asset action mappings

        // map via map (T -> sampler traits) from state
        final long samplerAssetId = asAssetID(arg_sampler);

        // The sampler must resolve.
        final GlSamplerAsset samplerAsset =
            requireAsset(KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS, currentState, functionCall,
                getGlSamplerAsset(currentState, functionCall, samplerAssetId), samplerAssetId);
        samplerAsset.setPreviousModificationFunction(functionCall);
        ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameteriv(
            currentState, functionCall,
            // Asset reference
            samplerAsset,
            // Arguments
            arg_sampler, arg_pname, arg_param);
      }
    }
  }

  /**
   * glShaderBinary loads one binary into a list of shaders. Each listed shader must resolve,
   * records the call and stores the same binary format.
   */
  private static final class GlShaderBinary extends AssetProcessorBase {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {

      assert KapiSpec.GLES_2.functions.GLSHADERBINARY
          .equals(functionCall.getFunctionSpec());

      // Run the asset processor body if the function execution had no error
      if (!functionCall.hasError()) {
        // Process function argument mappings
        GLES.GlShaderBinaryDecorator.getArgumentCount(functionCall);
        final LongsArgAttachment arg_shaders =
            GLES.GlShaderBinaryDecorator.getArgumentShaders(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_binaryformat =
            GLES.GlShaderBinaryDecorator.getArgumentBinaryformat(functionCall);
        // The binary and its length are read; the shader assets keep only the format.
        GLES.GlShaderBinaryDecorator.getArgumentBinary(functionCall);
        GLES.GlShaderBinaryDecorator.getArgumentLength(functionCall);

        // Process function asset action mappings

        // map the list of shader names to shader asset ids
        final List<Long> shaderAssetIds = asAssetIDs(arg_shaders);

        // Example: shaders {2, 9} with one format means both assets record the call and store that
        // format.
        forEachAssetItemID(shaderAssetIds, shaderAssetId -> {

          // map via map (T -> shader traits) from state
          final GlShaderAsset shaderAsset =
              requireAsset(KapiSpec.GLES_2.assetTables.SHADER_TRAITS, currentState, functionCall,
                  getGlShaderAsset(currentState, functionCall, shaderAssetId), shaderAssetId);

          shaderAsset.setPreviousModificationFunction(functionCall);
          // Every shader in the list gets the same format value.
          shaderAsset.setBinaryFormat(arg_binaryformat);
        });
      }
    }
  }

  /**
   * glTexImage2D defines one level of the texture bound to the target. The flow matches
   * glCompressedTexImage2D and adds setCompressed(false).
   */
  private static final class GlTexImage2D extends AssetProcessorBase {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {

      assert KapiSpec.GLES_2.functions.GLTEXIMAGE2D
          .equals(functionCall.getFunctionSpec());

      // Run the asset processor body if the function execution had no error
      if (!functionCall.hasError()) {
        // Process function argument mappings
        final AbstractConstantOrAliasSpecExtended arg_target =
            GLES.GlTexImage2DDecorator.getArgumentTarget(functionCall);
        // level selects the mip image within the surface.
        final Integer arg_level = GLES.GlTexImage2DDecorator.getArgumentLevel(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_internalformat =
            GLES.GlTexImage2DDecorator.getArgumentInternalformat(functionCall);
        final Integer arg_width = GLES.GlTexImage2DDecorator.getArgumentWidth(functionCall);
        final Integer arg_height = GLES.GlTexImage2DDecorator.getArgumentHeight(functionCall);
        final Integer arg_border = GLES.GlTexImage2DDecorator.getArgumentBorder(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_format =
            GLES.GlTexImage2DDecorator.getArgumentFormat(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_type =
            GLES.GlTexImage2DDecorator.getArgumentType(functionCall);
        final TextureArgAttachment arg_pixels =
            GLES.GlTexImage2DDecorator.getArgumentPixels(functionCall);

        // Process function asset action mappings

        // map with map: (target>texture assets) : T
        final StateItem targetStateValue = mapTargetToStateValue(currentState, functionCall,
            KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, arg_target);

        // map via map (T -> gl texture traits) from state
        final GlTextureAsset textureAssetLookup =
            AssetProcessorBase.<GlTextureAsset>mapStateValueToAssetObject(
                KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall,
                targetStateValue);

        // require asset [texture] T from state
        final long textureAssetId = asAssetID(targetStateValue);

        // The bound texture must resolve.
        final GlTextureAsset textureAsset =
            requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall,
                textureAssetLookup, textureAssetId);

        // provide the texture surface asset of the bound texture for this call
        final GlTextureSurfaceAsset textureSurfaceAsset =
            ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexImage2D(currentState,
                functionCall,
                // Asset reference
                textureAsset,
                // Arguments
                arg_target, arg_level, arg_internalformat, arg_width, arg_height, arg_border,
                arg_format, arg_type, arg_pixels);

        // the mip level identifies the texture image asset within the surface
        final long textureImageAssetId = asAssetID(arg_level.intValue());

        // The image for the level within the provided surface must resolve.
        final GlTextureImageAsset textureImageAsset =
            requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_IMAGE_TRAITS, currentState,
                functionCall,
                getGlTextureImageAsset(currentState, functionCall, textureSurfaceAsset,
                    textureImageAssetId),
                textureImageAssetId);

        textureImageAsset.setPreviousModificationFunction(functionCall);
        // Width widened to long.
        final long widthValue = arg_width.longValue();
        textureImageAsset.setWidth(widthValue);

        final long heightValue = arg_height.longValue();
        textureImageAsset.setHeight(heightValue);
        // A 2D image has depth 1.
        textureImageAsset.setDepth(1L);
        textureImageAsset.setInternalFormat(arg_internalformat);
        // The upload is uncompressed, so the compressed flag is false.
        textureImageAsset.setCompressed(false);
      }
    }
  }

  /**
   * glTexImage3D follows glTexImage2D, with the depth rule of the compressed 3D variant.
   */
  private static final class GlTexImage3D extends AssetProcessorBase {
    @Override
    public void execute(final @NonNull TraceStateSnapshot currentState,
        final @NonNull FunctionCall functionCall) throws Exception {

      assert KapiSpec.GLES_2.functions.GLTEXIMAGE3D
          .equals(functionCall.getFunctionSpec());

      // Run the asset processor body if the function execution had no error
      if (!functionCall.hasError()) {
        // Process function argument mappings
        final AbstractConstantOrAliasSpecExtended arg_target =
            GLES.GlTexImage3DDecorator.getArgumentTarget(functionCall);
        final Integer arg_level = GLES.GlTexImage3DDecorator.getArgumentLevel(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_internalformat =
            GLES.GlTexImage3DDecorator.getArgumentInternalformat(functionCall);
        final Integer arg_width = GLES.GlTexImage3DDecorator.getArgumentWidth(functionCall);
        final Integer arg_height = GLES.GlTexImage3DDecorator.getArgumentHeight(functionCall);
        final Integer arg_depth = GLES.GlTexImage3DDecorator.getArgumentDepth(functionCall);
        final Integer arg_border = GLES.GlTexImage3DDecorator.getArgumentBorder(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_format =
            GLES.GlTexImage3DDecorator.getArgumentFormat(functionCall);
        final AbstractConstantOrAliasSpecExtended arg_type =
            GLES.GlTexImage3DDecorator.getArgumentType(functionCall);
        final TextureArgAttachment arg_pixels =
            GLES.GlTexImage3DDecorator.getArgumentPixels(functionCall);

        // Process function asset action mappings

        // map with map: (target>texture assets) : T
        final StateItem targetStateValue = mapTargetToStateValue(currentState, functionCall,
            KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, arg_target);

        // map via map (T -> gl texture traits) from state
        final GlTextureAsset textureAssetLookup =
            AssetProcessorBase.<GlTextureAsset>mapStateValueToAssetObject(
                KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall,
                targetStateValue);

        // require asset [texture] T from state
        final long textureAssetId = asAssetID(targetStateValue);

        // The bound texture must resolve.
        final GlTextureAsset textureAsset =
            requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall,
                textureAssetLookup, textureAssetId);

        // provide the texture surface asset of the bound texture for this call
        final GlTextureSurfaceAsset textureSurfaceAsset =
            ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexImage3D(currentState,
                functionCall,
                // Asset reference
                textureAsset,
                // Arguments
                arg_target, arg_level, arg_internalformat, arg_width, arg_height, arg_depth,
                arg_border, arg_format, arg_type, arg_pixels);

        // the mip level identifies the texture image asset within the surface
        final long textureImageAssetId = asAssetID(arg_level.intValue());

        // The image is fetched within the surface by level id.
        final GlTextureImageAsset textureImageAsset =
            requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_IMAGE_TRAITS, currentState,
                functionCall,
                getGlTextureImageAsset(currentState, functionCall, textureSurfaceAsset,
                    textureImageAssetId),
                textureImageAssetId);

        textureImageAsset.setPreviousModificationFunction(functionCall);
        final long widthValue = arg_width.longValue();
        textureImageAsset.setWidth(widthValue);

        final long heightValue = arg_height.longValue();
        textureImageAsset.setHeight(heightValue);
        // Only GL_TEXTURE_3D uses the depth argument.
        if (arg_target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_3D)) {
          final long depthValue = arg_depth.longValue();
          textureImageAsset.setDepth(depthValue);
        }
        // Every other target, such as GL_TEXTURE_2D_ARRAY, stores depth 1.
        if (!arg_target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_3D)) {
          textureImageAsset.setDepth(1L);
        }
        textureImageAsset.setInternalFormat(arg_internalformat);
        // Uncompressed, as in the 2D form.
        textureImageAsset.setCompressed(false);
      }
    }
  }


    /**
     * Represents a function call processor for a function calls of type {@link KapiSpec.GLES_2.functions.GLTEXIMAGE3DOES}.
     */
    private final static class GlTexImage3Does extends AssetProcessorBase {
        /**
         * glTexImage3DOES follows the glTexImage3D flow.
         */
        @Override
        public void execute(@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.GLES_2.functions.GLTEXIMAGE3DOES.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                final AbstractConstantOrAliasSpecExtended argument_target = com.belbelio.mgd.core.kapi.spec.GLES.GlTexImage3DOESDecorator.getArgumentTarget(functionCall);
                final Integer argument_level = com.belbelio.mgd.core.kapi.spec.GLES.GlTexImage3DOESDecorator.getArgumentLevel(functionCall);
                final AbstractConstantOrAliasSpecExtended argument_internalformat = com.belbelio.mgd.core.kapi.spec.GLES.GlTexImage3DOESDecorator.getArgumentInternalformat(functionCall);
                final Integer argument_width = com.belbelio.mgd.core.kapi.spec.GLES.GlTexImage3DOESDecorator.getArgumentWidth(functionCall);
                final Integer argument_height = com.belbelio.mgd.core.kapi.spec.GLES.GlTexImage3DOESDecorator.getArgumentHeight(functionCall);
                final Integer argument_depth = com.belbelio.mgd.core.kapi.spec.GLES.GlTexImage3DOESDecorator.getArgumentDepth(functionCall);
                final Integer argument_border = com.belbelio.mgd.core.kapi.spec.GLES.GlTexImage3DOESDecorator.getArgumentBorder(functionCall);
                final AbstractConstantOrAliasSpecExtended argument_format = com.belbelio.mgd.core.kapi.spec.GLES.GlTexImage3DOESDecorator.getArgumentFormat(functionCall);
                final AbstractConstantOrAliasSpecExtended argument_type = com.belbelio.mgd.core.kapi.spec.GLES.GlTexImage3DOESDecorator.getArgumentType(functionCall);
                final TextureArgAttachment argument_pixels = com.belbelio.mgd.core.kapi.spec.GLES.GlTexImage3DOESDecorator.getArgumentPixels(functionCall);
                // Static helpers are called through AssetProcessorBase explicitly here. Inside the
                // subclass this is the same as calling them unqualified.
                final StateItem target = AssetProcessorBase.mapTargetToStateValue(currentState,functionCall,
                    KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, argument_target);
                final GlTextureAsset texture_Asset_1 = AssetProcessorBase.mapStateValueToAssetObject(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, target);
                // The id passed to requireAsset is computed inline from the same state item.
                final GlTextureAsset texture_AssetObject = AssetProcessorBase.requireAsset(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, texture_Asset_1, AssetProcessorBase.asAssetID(target));
                final GlTextureSurfaceAsset texture_Surface_Asset_2 = ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexImage3Does(currentState, functionCall, texture_AssetObject, argument_target, argument_level, argument_internalformat, argument_width, argument_height, argument_depth, argument_border, argument_format, argument_type, argument_pixels);
                final long texture_Image_Id = AssetProcessorBase.asAssetID(argument_level.intValue());
                final GlTextureImageAsset texture_Image_Asset_3 = AssetProcessorBase.getGlTextureImageAsset(
                    currentState, functionCall, texture_Surface_Asset_2, texture_Image_Id);
                // The level's image must resolve.
                final GlTextureImageAsset texture_ImageObject = AssetProcessorBase.requireAsset(
                    KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_IMAGE_TRAITS, currentState, functionCall, texture_Image_Asset_3, texture_Image_Id);
                // Define action on glTeximage3dOES result texture_ImageObject
                texture_ImageObject.setPreviousModificationFunction(functionCall);
                texture_ImageObject.setWidth(argument_width.longValue());
                texture_ImageObject.setHeight(argument_height.longValue());
                // Depth is copied from the argument for every target, without the GL_TEXTURE_3D
                // test of the glTexImage3D processor.
                texture_ImageObject.setDepth(argument_depth.longValue());
                texture_ImageObject.setInternalFormat(argument_internalformat);
                // Uncompressed flag, as in the other TexImage processors.
                texture_ImageObject.setCompressed(false);
            }
        }
    }

    /**
     * Represents a function call processor for a function calls of type {@link KapiSpec.GLES_2.functions.GLTEXPARAMETERIIV}.
     */
    private final static class GlTexParameterIiv extends AssetProcessorBase {
        /**
         * glTexParameterIiv: the texture bound to the target through TEXTURE_TARGETS records the
         * call, and the provided action interprets pname and values.
         */
        @Override
        public void execute(@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.GLES_2.functions.GLTEXPARAMETERIIV.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                final AbstractConstantOrAliasSpecExtended argument_target = com.belbelio.mgd.core.kapi.spec.GLES.GlTexParameterIivDecorator.getArgumentTarget(functionCall);
                final AbstractConstantOrAliasSpecExtended argument_pname = com.belbelio.mgd.core.kapi.spec.GLES.GlTexParameterIivDecorator.getArgumentPname(functionCall);
                final LongsArgAttachment argument_params = com.belbelio.mgd.core.kapi.spec.GLES.GlTexParameterIivDecorator.getArgumentParams(functionCall);
                final StateItem target = AssetProcessorBase.mapTargetToStateValue(currentState,functionCall,
                    KapiSpec.GLES_2.targetBindingMaps.TEXTURE_TARGETS.specObject, argument_target);
                final GlTextureAsset texture_Asset_1 = AssetProcessorBase.mapStateValueToAssetObject(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, target);
                // The bound texture must resolve.
                final GlTextureAsset texture_AssetObject = AssetProcessorBase.requireAsset(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, texture_Asset_1, AssetProcessorBase.asAssetID(target));
                // Define action on glTexParameterIiv result texture_AssetObject
                texture_AssetObject.setPreviousModificationFunction(functionCall);
                ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameterIiv(currentState, functionCall, texture_AssetObject, argument_target, argument_pname, argument_params);
            }
        }
    }

    /**
     * Represents a function call processor for a function calls of type {@link KapiSpec.GLES_2.functions.GLTEXPARAMETERIUIV}.
     */
    private final static class GlTexParameterIuiv extends AssetProcessorBase {
        /**
         * The unsigned vector form follows the same steps.
         */
        @Override
        public void execute(@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.GLES_2.functions.GLTEXPARAMETERIUIV.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                final AbstractConstantOrAliasSpecExtended argument_target = com.belbelio.mgd.core.kapi.spec.GLES.GlTexParameterIuivDecorator.getArgumentTarget(functionCall);
                final AbstractConstantOrAliasSpecExtended argument_pname = com.belbelio.mgd.core.kapi.spec.GLES.GlTexParameterIuivDecorator.getArgumentPname(functionCall);
                final LongsArgAttachment argument_params = com.belbelio.mgd.core.kapi.spec.GLES.GlTexParameterIuivDecorator.getArgumentParams(functionCall);
                final StateItem target = AssetProcessorBase.mapTargetToStateValue(currentState,functionCall,
                    KapiSpec.GLES_2.targetBindingMaps.TEXTURE_TARGETS.specObject, argument_target);
                final GlTextureAsset texture_Asset_1 = AssetProcessorBase.mapStateValueToAssetObject(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, target);
                // The bound texture must resolve.
                final GlTextureAsset texture_AssetObject = AssetProcessorBase.requireAsset(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, texture_Asset_1, AssetProcessorBase.asAssetID(target));
                // Define action on glTexParameterIuiv result texture_AssetObject
                texture_AssetObject.setPreviousModificationFunction(functionCall);
                ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameterIuiv(currentState, functionCall, texture_AssetObject, argument_target, argument_pname, argument_params);
            }
        }
    }

    /**
     * Represents a function call processor for a function calls of type {@link KapiSpec.GLES_2.functions.GLTEXPARAMETERF}.
     */
    private final static class GlTexParameterf extends AssetProcessorBase {
        /**
         * The single float form follows the same steps.
         */
        @Override
        public void execute(@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.GLES_2.functions.GLTEXPARAMETERF.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                final AbstractConstantOrAliasSpecExtended argument_target = com.belbelio.mgd.core.kapi.spec.GLES.GlTexParameterfDecorator.getArgumentTarget(functionCall);
                final AbstractConstantOrAliasSpecExtended argument_pname = com.belbelio.mgd.core.kapi.spec.GLES.GlTexParameterfDecorator.getArgumentPname(functionCall);
                final Float argument_param = com.belbelio.mgd.core.kapi.spec.GLES.GlTexParameterfDecorator.getArgumentParam(functionCall);
                final StateItem target = AssetProcessorBase.mapTargetToStateValue(currentState,functionCall,
                    KapiSpec.GLES_2.targetBindingMaps.TEXTURE_TARGETS.specObject, argument_target);
                final GlTextureAsset texture_Asset_1 = AssetProcessorBase.mapStateValueToAssetObject(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, target);
                // The bound texture must resolve.
                final GlTextureAsset texture_AssetObject = AssetProcessorBase.requireAsset(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, texture_Asset_1, AssetProcessorBase.asAssetID(target));
                // Define action on glTexParameterf result texture_AssetObject
                texture_AssetObject.setPreviousModificationFunction(functionCall);
                ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameterf(currentState, functionCall, texture_AssetObject, argument_target, argument_pname, argument_param);
            }
        }
    }

    /**
     * Represents a function call processor for a function calls of type {@link KapiSpec.GLES_2.functions.GLTEXPARAMETERFV}.
     */
    private final static class GlTexParameterfv extends AssetProcessorBase {
        /**
         * The float vector form follows the same steps.
         */
        @Override
        public void execute(@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.GLES_2.functions.GLTEXPARAMETERFV.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                final AbstractConstantOrAliasSpecExtended argument_target = com.belbelio.mgd.core.kapi.spec.GLES.GlTexParameterfvDecorator.getArgumentTarget(functionCall);
                final AbstractConstantOrAliasSpecExtended argument_pname = com.belbelio.mgd.core.kapi.spec.GLES.GlTexParameterfvDecorator.getArgumentPname(functionCall);
                final FloatsArgAttachment argument_params = com.belbelio.mgd.core.kapi.spec.GLES.GlTexParameterfvDecorator.getArgumentParams(functionCall);
                final StateItem target = AssetProcessorBase.mapTargetToStateValue(currentState,functionCall,
                    KapiSpec.GLES_2.targetBindingMaps.TEXTURE_TARGETS.specObject, argument_target);
                final GlTextureAsset texture_Asset_1 = AssetProcessorBase.mapStateValueToAssetObject(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, target);
                // The bound texture must resolve.
                final GlTextureAsset texture_AssetObject = AssetProcessorBase.requireAsset(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, texture_Asset_1, AssetProcessorBase.asAssetID(target));
                // Define action on glTexParameterfv result texture_AssetObject
                texture_AssetObject.setPreviousModificationFunction(functionCall);
                ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameterfv(currentState, functionCall, texture_AssetObject, argument_target, argument_pname, argument_params);
            }
        }
    }

    /**
     * Represents a function call processor for a function calls of type {@link KapiSpec.GLES_2.functions.GLTEXPARAMETERI}.
     */
    private final static class GlTexParameteri extends AssetProcessorBase {
        /**
         * In the single integer form the decorator yields the param as a constant spec.
         */
        @Override
        public void execute(@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.GLES_2.functions.GLTEXPARAMETERI.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                final AbstractConstantOrAliasSpecExtended argument_target = com.belbelio.mgd.core.kapi.spec.GLES.GlTexParameteriDecorator.getArgumentTarget(functionCall);
                final AbstractConstantOrAliasSpecExtended argument_pname = com.belbelio.mgd.core.kapi.spec.GLES.GlTexParameteriDecorator.getArgumentPname(functionCall);
                final AbstractConstantOrAliasSpecExtended argument_param = com.belbelio.mgd.core.kapi.spec.GLES.GlTexParameteriDecorator.getArgumentParam(functionCall);
                final StateItem target = AssetProcessorBase.mapTargetToStateValue(currentState,functionCall,
                    KapiSpec.GLES_2.targetBindingMaps.TEXTURE_TARGETS.specObject, argument_target);
                final GlTextureAsset texture_Asset_1 = AssetProcessorBase.mapStateValueToAssetObject(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, target);
                // The bound texture must resolve.
                final GlTextureAsset texture_AssetObject = AssetProcessorBase.requireAsset(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, texture_Asset_1, AssetProcessorBase.asAssetID(target));
                // Define action on glTexParameteri result texture_AssetObject
                texture_AssetObject.setPreviousModificationFunction(functionCall);
                ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameteri(currentState, functionCall, texture_AssetObject, argument_target, argument_pname, argument_param);
            }
        }
    }

    /**
     * Represents a function call processor for a function calls of type {@link KapiSpec.GLES_2.functions.GLTEXPARAMETERIV}.
     */
    private final static class GlTexParameteriv extends AssetProcessorBase {
        /**
         * The integer vector form follows the same steps.
         */
        @Override
        public void execute(@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.GLES_2.functions.GLTEXPARAMETERIV.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                final AbstractConstantOrAliasSpecExtended argument_target = com.belbelio.mgd.core.kapi.spec.GLES.GlTexParameterivDecorator.getArgumentTarget(functionCall);
                final AbstractConstantOrAliasSpecExtended argument_pname = com.belbelio.mgd.core.kapi.spec.GLES.GlTexParameterivDecorator.getArgumentPname(functionCall);
                final LongsArgAttachment argument_params = com.belbelio.mgd.core.kapi.spec.GLES.GlTexParameterivDecorator.getArgumentParams(functionCall);
                final StateItem target = AssetProcessorBase.mapTargetToStateValue(currentState,functionCall,
                    KapiSpec.GLES_2.targetBindingMaps.TEXTURE_TARGETS.specObject, argument_target);
                final GlTextureAsset texture_Asset_1 = AssetProcessorBase.mapStateValueToAssetObject(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, target);
                // The bound texture must resolve.
                final GlTextureAsset texture_AssetObject = AssetProcessorBase.requireAsset(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, texture_Asset_1, AssetProcessorBase.asAssetID(target));
                // Define action on glTexParameteriv result texture_AssetObject
                texture_AssetObject.setPreviousModificationFunction(functionCall);
                ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameteriv(currentState, functionCall, texture_AssetObject, argument_target, argument_pname, argument_params);
            }
        }
    }

    /**
     * Represents a function call processor for a function calls of type {@link KapiSpec.GLES_2.functions.GLTEXSTORAGE2D}.
     */
    private final static class GlTexStorage2D extends AssetProcessorBase {
        /**
         * glTexStorage2D allocates every level in one call. Surfaces and their images come as
         * collections from provided helpers, and each image records the call.
         */
        @Override
        public void execute(@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.GLES_2.functions.GLTEXSTORAGE2D.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                final AbstractConstantOrAliasSpecExtended argument_target = com.belbelio.mgd.core.kapi.spec.GLES.GlTexStorage2DDecorator.getArgumentTarget(functionCall);
                // levels is a count, unlike level in glTexImage2D, so the helpers receive the
                // count and decide which images exist.
                final Integer argument_levels = com.belbelio.mgd.core.kapi.spec.GLES.GlTexStorage2DDecorator.getArgumentLevels(functionCall);
                final AbstractConstantOrAliasSpecExtended argument_internalformat = com.belbelio.mgd.core.kapi.spec.GLES.GlTexStorage2DDecorator.getArgumentInternalformat(functionCall);
                final Integer argument_width = com.belbelio.mgd.core.kapi.spec.GLES.GlTexStorage2DDecorator.getArgumentWidth(functionCall);
                final Integer argument_height = com.belbelio.mgd.core.kapi.spec.GLES.GlTexStorage2DDecorator.getArgumentHeight(functionCall);
                final StateItem target = AssetProcessorBase.mapTargetToStateValue(currentState,functionCall,
                    KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, argument_target);
                final GlTextureAsset texture_Asset_1 = AssetProcessorBase.mapStateValueToAssetObject(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, target);
                // The texture itself records the call, unlike in the TexImage processors.
                final GlTextureAsset texture_AssetObject = AssetProcessorBase.requireAsset(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, texture_Asset_1, AssetProcessorBase.asAssetID(target));
                // Define action on glTexStorage2D result texture_AssetObject
                texture_AssetObject.setPreviousModificationFunction(functionCall);
                // The outer loop runs over surfaces and the inner over each surface's images, so
                // all images of the first surface are handled before those of the second.
                AssetProcessorBase.forEachAssetItem(ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexStorage2D(currentState, functionCall, texture_AssetObject, argument_target, argument_levels, argument_internalformat, argument_width, argument_height), (GlTextureSurfaceAsset texture_Surface_Asset) -> {
                    // The image helper takes the current surface, so it returns that surface's
                    // images.
                    AssetProcessorBase.forEachAssetItem(ProvidedAssetProcessors.provideGlTextureImageAssetForGlTexStorage2D(currentState, functionCall, texture_Surface_Asset, argument_target, argument_levels, argument_internalformat, argument_width, argument_height), (GlTextureImageAsset texture_Image_Asset) -> {
                        // Define action on glTexStorage2D result texture_Image_Asset
                        texture_Image_Asset.setPreviousModificationFunction(functionCall);
                        // Each image gets the provided action after its record is set.
                        ProvidedAssetProcessors.processProvidedActionForGlTextureImageAssetOnGlTexStorage2D(currentState, functionCall, texture_Image_Asset, argument_target, argument_levels, argument_internalformat, argument_width, argument_height);
                    });
                });
            }
        }
    }

/**
 * Asset processors for GLES function calls
 */

    private static final class GlTexStorage2DmUltisample extends AssetProcessorBase
    {
        /**
         * glTexStorage2DMultisample has a single level, so one surface and one image are provided
         * directly, without loops.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState,
            final @NonNull FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.GLES_2.functions.GLTEXSTORAGE2DMULTISAMPLE.equals(functionCall.getFunctionSpec());

            if (functionCall.hasError()) {
                return;
            }

            // The target arrives as a Long here. getConstantSpecByValue turns it into a constant
            // spec for the mapping, while the helpers receive the Long itself.
            final Long arg_target = GLES.GlTexStorage2DMultisampleDecorator.getArgumentTarget(functionCall);
            final Integer arg_samples = GLES.GlTexStorage2DMultisampleDecorator.getArgumentSamples(functionCall);
            final AbstractConstantOrAliasSpecExtended arg_internalformat = GLES.GlTexStorage2DMultisampleDecorator.getArgumentInternalformat(functionCall);
            final Integer arg_width = GLES.GlTexStorage2DMultisampleDecorator.getArgumentWidth(functionCall);
            final Integer arg_height = GLES.GlTexStorage2DMultisampleDecorator.getArgumentHeight(functionCall);
            final AbstractConstantOrAliasSpecExtended arg_fixedsamplelocations = GLES.GlTexStorage2DMultisampleDecorator.getArgumentFixedsamplelocations(functionCall);

            final StateItem stateValue = AssetProcessorBase.mapTargetToStateValue(currentState, functionCall, KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, KapiSpec.GLES_2.getConstantSpecByValue(arg_target));

            final GlTextureAsset textureCandidate = AssetProcessorBase.mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, stateValue);
            final long assetId = AssetProcessorBase.asAssetID(stateValue);
            // The bound texture must resolve.
            final GlTextureAsset textureAsset = AssetProcessorBase.requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, textureCandidate, assetId);

            textureAsset.setPreviousModificationFunction(functionCall);
            
            final GlTextureSurfaceAsset textureSurfaceAsset = ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexStorage2DmUltisample(currentState, functionCall, textureAsset, arg_target, arg_samples, arg_internalformat, arg_width, arg_height, arg_fixedsamplelocations);
            // A single image is taken from the single surface.
            final GlTextureImageAsset textureImageAsset = ProvidedAssetProcessors.provideGlTextureImageAssetForGlTexStorage2DmUltisample(currentState, functionCall, textureSurfaceAsset, arg_target, arg_samples, arg_internalformat, arg_width, arg_height, arg_fixedsamplelocations);

            // The image records the call before its provided action runs.
            textureImageAsset.setPreviousModificationFunction(functionCall);

            ProvidedAssetProcessors.processProvidedActionForGlTextureImageAssetOnGlTexStorage2DmUltisample(currentState, functionCall, textureImageAsset, arg_target, arg_samples, arg_internalformat, arg_width, arg_height, arg_fixedsamplelocations);

        }
    }
    /**
     * glTexStorage3D uses the same nested loops as glTexStorage2D, with depth also passed to the
     * helpers.
     */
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
            // The bound texture must resolve.
            final GlTextureAsset textureAsset = AssetProcessorBase.requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, textureCandidate, assetId);

            textureAsset.setPreviousModificationFunction(functionCall);

            // Surfaces are visited in the helper's order.
            AssetProcessorBase.forEachAssetItem(ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexStorage3D(currentState, functionCall, textureAsset, arg_target, arg_levels, arg_internalformat, arg_width, arg_height, arg_depth),
                surfaceAssetItem -> {
                    final GlTextureSurfaceAsset textureSurfaceAsset = surfaceAssetItem;

                    AssetProcessorBase.forEachAssetItem(ProvidedAssetProcessors.provideGlTextureImageAssetForGlTexStorage3D(currentState, functionCall, textureSurfaceAsset, arg_target, arg_levels, arg_internalformat, arg_width, arg_height, arg_depth),
                        imageAssetItem -> {
                            final GlTextureImageAsset textureImageAsset = imageAssetItem;

                            // Each image records the call.
                            textureImageAsset.setPreviousModificationFunction(functionCall);

                            ProvidedAssetProcessors.processProvidedActionForGlTextureImageAssetOnGlTexStorage3D(currentState, functionCall, textureImageAsset, arg_target, arg_levels, arg_internalformat, arg_width, arg_height, arg_depth);
                        }
                    );
                }
            );

        }
    }
    /**
     * glTexStorage3DMultisample loops over surfaces but fetches a single image per surface.
     */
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

                    // One image per surface, with no inner loop.
                    final GlTextureImageAsset textureImageAsset = ProvidedAssetProcessors.provideGlTextureImageAssetForGlTexStorage3DmUltisample(currentState, functionCall, textureSurfaceAsset, arg_target, arg_samples, arg_internalformat, arg_width, arg_height, arg_depth, arg_fixedsamplelocations);

                    textureImageAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForGlTextureImageAssetOnGlTexStorage3DmUltisample(currentState, functionCall, textureImageAsset, arg_target, arg_samples, arg_internalformat, arg_width, arg_height, arg_depth, arg_fixedsamplelocations);
                }
            );

        }
    }
    /**
     * glUniform1f. The uniform processors never read context state themselves: one provided helper
     * resolves the program from the call, another resolves the uniform at the location within it,
     * and the processor records the call and delegates the value.
     */
    private static final class GlUniform1F extends AssetProcessorBase
    {
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState,
            final @NonNull FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.GLES_2.functions.GLUNIFORM1F.equals(functionCall.getFunctionSpec());

            if (functionCall.hasError()) {
                return;
            }

            final Integer arg_location = GLES.GlUniform1fDecorator.getArgumentLocation(functionCall);
            final Float arg_v0 = GLES.GlUniform1fDecorator.getArgumentV0(functionCall);

            // The program helper receives the location and value, not a program name.
            final GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniform1F(currentState, functionCall, arg_location, arg_v0);

            // The uniform helper receives the program from the previous step. A null uniform means
            // nothing is recorded and no action runs.
            final ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniform1F(currentState, functionCall, currentProgramAsset, arg_location, arg_v0);

            if (shaderUniformAsset != null) {

                shaderUniformAsset.setPreviousModificationFunction(functionCall);

                // The value is applied only by the provided action.
                ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform1F(currentState, functionCall, shaderUniformAsset, arg_location, arg_v0);
            }
        }
    }
    /**
     * glUniform1fv: count elements starting at location, with one float each, so count 3 carries 3
     * floats.
     */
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
            final FloatsArgAttachment arg_value = GLES.GlUniform1fvDecorator.getArgumentValue(functionCall);

            // Program resolution works as in the scalar form.
            final GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniform1Fv(currentState, functionCall, arg_location, arg_count, arg_value);

            final ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniform1Fv(currentState, functionCall, currentProgramAsset, arg_location, arg_count, arg_value);

            // A null uniform skips both the record and the action.
            if (shaderUniformAsset != null) {

                shaderUniformAsset.setPreviousModificationFunction(functionCall);

                ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform1Fv(currentState, functionCall, shaderUniformAsset, arg_location, arg_count, arg_value);
            }
        }
    }
    /**
     * glUniform1i is also how GL assigns a sampler uniform to a texture unit, so the int value may
     * be a unit number.
     */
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

            // The program is provided from the call's arguments.
            final GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniform1I(currentState, functionCall, arg_location, arg_v0);

            final ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniform1I(currentState, functionCall, currentProgramAsset, arg_location, arg_v0);

            if (shaderUniformAsset != null) {

                shaderUniformAsset.setPreviousModificationFunction(functionCall);

                ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform1I(currentState, functionCall, shaderUniformAsset, arg_location, arg_v0);
            }
        }
    }
    /**
     * glUniform1iv with one int per element, carried as a long list.
     */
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
            final LongsArgAttachment arg_value = GLES.GlUniform1ivDecorator.getArgumentValue(functionCall);

            final GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniform1Iv(currentState, functionCall, arg_location, arg_count, arg_value);

            // The uniform at location within the provided program.
            final ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniform1Iv(currentState, functionCall, currentProgramAsset, arg_location, arg_count, arg_value);

            if (shaderUniformAsset != null) {

                shaderUniformAsset.setPreviousModificationFunction(functionCall);

                ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform1Iv(currentState, functionCall, shaderUniformAsset, arg_location, arg_count, arg_value);
            }
        }
    }
    /**
     * The unsigned value is read as a Long, which holds the whole unsigned 32 bit range.
     */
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
            final Long arg_v0 = GLES.GlUniform1uiDecorator.getArgumentV0(functionCall);

            // Program resolution as in the other forms.
            final GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniform1Ui(currentState, functionCall, arg_location, arg_v0);

            final ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniform1Ui(currentState, functionCall, currentProgramAsset, arg_location, arg_v0);

            if (shaderUniformAsset != null) {

                shaderUniformAsset.setPreviousModificationFunction(functionCall);

                ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform1Ui(currentState, functionCall, shaderUniformAsset, arg_location, arg_v0);
            }
        }
    }
    /**
     * The unsigned vector form: count 4 carries 4 values.
     */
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
            final LongsArgAttachment arg_value = GLES.GlUniform1uivDecorator.getArgumentValue(functionCall);

            final GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniform1Uiv(currentState, functionCall, arg_location, arg_count, arg_value);

            // The uniform is provided from the program and location.
            final ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniform1Uiv(currentState, functionCall, currentProgramAsset, arg_location, arg_count, arg_value);

            if (shaderUniformAsset != null) {

                shaderUniformAsset.setPreviousModificationFunction(functionCall);

                ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform1Uiv(currentState, functionCall, shaderUniformAsset, arg_location, arg_count, arg_value);
            }
        }
    }
    /**
     * glUniform2f takes two floats, v0 and v1.
     */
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
            final Float arg_v0 = GLES.GlUniform2fDecorator.getArgumentV0(functionCall);
            final Float arg_v1 = GLES.GlUniform2fDecorator.getArgumentV1(functionCall);

            final GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniform2F(currentState, functionCall, arg_location, arg_v0, arg_v1);

            // A null uniform skips processing.
            final ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniform2F(currentState, functionCall, currentProgramAsset, arg_location, arg_v0, arg_v1);

            if (shaderUniformAsset != null) {

                shaderUniformAsset.setPreviousModificationFunction(functionCall);

                ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform2F(currentState, functionCall, shaderUniformAsset, arg_location, arg_v0, arg_v1);
            }
        }
    }

/**
 * Holds nested processors for the glUniform family of calls, each reading the call's
 * arguments, providing the program and uniform assets, and recording the call as the
 * uniform's last modification.
 */

	private static final class GlUniform2Fv extends AssetProcessorBase {

		/**
		 * glUniform2fv: two floats per element, so count 2 carries 4 floats.
		 */
		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM2FV.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
				Integer arg_location = GLES.GlUniform2fvDecorator.getArgumentLocation(functionCall);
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
				// The record and the action are applied only when the uniform resolved.
				if (shaderUniformAsset != null) {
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
	 * glUniform2i takes two ints.
	 */
	private static final class GlUniform2I extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM2I.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
				Integer arg_location = GLES.GlUniform2iDecorator.getArgumentLocation(functionCall);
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
				// Null uniform check.
				if (shaderUniformAsset != null) {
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
	 * glUniform2iv: two ints per element.
	 */
	private static final class GlUniform2Iv extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM2IV.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
				Integer arg_location = GLES.GlUniform2ivDecorator.getArgumentLocation(functionCall);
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
				// Null uniform check.
				if (shaderUniformAsset != null) {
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
	 * glUniform2ui takes two unsigned values, read as Longs.
	 */
	private static final class GlUniform2Ui extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM2UI.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
				Integer arg_location = GLES.GlUniform2uiDecorator.getArgumentLocation(functionCall);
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
				// Null uniform check.
				if (shaderUniformAsset != null) {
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
	 * glUniform2uiv: count 3 carries 6 unsigned values.
	 */
	private static final class GlUniform2Uiv extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM2UIV.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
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
				// Null uniform check.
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
	 * glUniform3f takes three floats.
	 */
	private static final class GlUniform3F extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM3F.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
				Integer arg_location = GLES.GlUniform3fDecorator.getArgumentLocation(functionCall);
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
				// Null uniform check.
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
	 * glUniform3fv: three floats per element, so count 2 carries 6 floats.
	 */
	private static final class GlUniform3Fv extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM3FV.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
				Integer arg_location = GLES.GlUniform3fvDecorator.getArgumentLocation(functionCall);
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
				// Null uniform check.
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
	 * glUniform3i takes three ints.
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
				// Null uniform check.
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
	 * glUniform3iv: three ints per element.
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
				// Null uniform check.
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
	 * glUniform3ui takes three unsigned values as Longs.
	 */
	private static final class GlUniform3Ui extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM3UI.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
				Integer arg_location = GLES.GlUniform3uiDecorator.getArgumentLocation(functionCall);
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
				// Null uniform check.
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
	 * glUniform3uiv: three unsigned values per element.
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
				// Null uniform check.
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
	 * glUniform4f takes four floats.
	 */
	private static final class GlUniform4F extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM4F.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
				Integer arg_location = GLES.GlUniform4fDecorator.getArgumentLocation(functionCall);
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
				// Null uniform check.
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
	 * glUniform4fv: four floats per element, so count 1 carries 4 floats.
	 */
	private static final class GlUniform4Fv extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM4FV.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
				Integer arg_location = GLES.GlUniform4fvDecorator.getArgumentLocation(functionCall);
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
				// Null uniform check.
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
	 * glUniform4i takes four ints.
	 */
	private static final class GlUniform4I extends AssetProcessorBase {

		@Override
		public void execute(
			@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall
		) throws Exception {

			assert (KapiSpec.GLES_2.functions.GLUNIFORM4I.equals(functionCall.getFunctionSpec()));
			if (!functionCall.hasError()) {
				Integer arg_location = GLES.GlUniform4iDecorator.getArgumentLocation(functionCall);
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
				// Null uniform check.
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

/**
 * Nested asset processors for GL calls; each one reads the call's arguments, finds the
 * related assets, and records the call on them.
 */

    private static final class GlUniform4Iv extends AssetProcessorBase {

        /**
         * glUniform4iv: four ints per element, so count 2 carries 8 values.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert KapiSpec.GLES_2.functions.GLUNIFORM4IV.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError()) {

                final @NonNull Integer arg_location = GLES.GlUniform4ivDecorator.getArgumentLocation(functionCall);

                final @NonNull Integer arg_count = GLES.GlUniform4ivDecorator.getArgumentCount(functionCall);

                final @Nullable LongsArgAttachment arg_value = GLES.GlUniform4ivDecorator.getArgumentValue(functionCall);

                // The program result is @Nullable and is passed on unchecked to the uniform
                // helper.
                final @Nullable GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniform4Iv(currentState,
                        functionCall, arg_location, arg_count, arg_value);

                final @Nullable ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniform4Iv(currentState,
                        functionCall, currentProgramAsset, arg_location, arg_count, arg_value);

                // Only a resolved uniform is recorded.
                if (shaderUniformAsset != null) {

                    shaderUniformAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniform4Iv(currentState, functionCall, shaderUniformAsset,
                            arg_location, arg_count, arg_value);
                }

            }
        }
    }

    /**
     * glUniform4ui takes four unsigned values as Longs.
     */
    private static final class GlUniform4Ui extends AssetProcessorBase {

        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert KapiSpec.GLES_2.functions.GLUNIFORM4UI.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError()) {

                final @NonNull Integer arg_location = GLES.GlUniform4uiDecorator.getArgumentLocation(functionCall);

                final @NonNull Long arg_v0 = GLES.GlUniform4uiDecorator.getArgumentV0(functionCall);

                final @NonNull Long arg_v1 = GLES.GlUniform4uiDecorator.getArgumentV1(functionCall);

                final @NonNull Long arg_v2 = GLES.GlUniform4uiDecorator.getArgumentV2(functionCall);

                final @NonNull Long arg_v3 = GLES.GlUniform4uiDecorator.getArgumentV3(functionCall);

                // The program helper receives all four values.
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
     * glUniform4uiv: four unsigned values per element.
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

                // The uniform helper gets the program, location, count and values.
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
     * glUniformMatrix2fv: four floats per 2x2 matrix, so count 2 carries 8 floats. transpose is an
     * enum passed on as read.
     */
    private static final class GlUniformMatrix2Fv extends AssetProcessorBase {

        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert KapiSpec.GLES_2.functions.GLUNIFORMMATRIX2FV.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError()) {

                final @NonNull Integer arg_location = GLES.GlUniformMatrix2fvDecorator.getArgumentLocation(functionCall);

                final @NonNull Integer arg_count = GLES.GlUniformMatrix2fvDecorator.getArgumentCount(functionCall);

                // transpose arrives as a constant spec, not a boolean.
                final @NonNull AbstractConstantOrAliasSpecExtended arg_transpose = GLES.GlUniformMatrix2fvDecorator
                        .getArgumentTranspose(functionCall);

                final @Nullable FloatsArgAttachment arg_value = GLES.GlUniformMatrix2fvDecorator.getArgumentValue(functionCall);

                final @Nullable GlProgramAsset currentProgramAsset = ProvidedAssetProcessors.provideGlProgramAssetForGlUniformMatrix2Fv(
                        currentState, functionCall, arg_location, arg_count, arg_transpose, arg_value);

                final @Nullable ShaderUniform shaderUniformAsset = ProvidedAssetProcessors.provideShaderUniformForGlUniformMatrix2Fv(
                        currentState, functionCall, currentProgramAsset, arg_location, arg_count, arg_transpose,
                        arg_value);

                // Null uniform check.
                if (shaderUniformAsset != null) {

                    shaderUniformAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniformMatrix2Fv(currentState, functionCall,
                            shaderUniformAsset, arg_location, arg_count, arg_transpose, arg_value);
                }

            }
        }
    }

    /**
     * glUniformMatrix2x3fv: six floats per matrix.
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

                // Null uniform check.
                if (shaderUniformAsset != null) {

                    shaderUniformAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniformMatrix2X3Fv(currentState, functionCall,
                            shaderUniformAsset, arg_location, arg_count, arg_transpose, arg_value);
                }

            }
        }
    }

    /**
     * glUniformMatrix2x4fv: eight floats per matrix.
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

                // Null uniform check.
                if (shaderUniformAsset != null) {

                    shaderUniformAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniformMatrix2X4Fv(currentState, functionCall,
                            shaderUniformAsset, arg_location, arg_count, arg_transpose, arg_value);
                }

            }
        }
    }

    /**
     * glUniformMatrix3fv: nine floats per matrix, so count 2 carries 18.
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

                // Null uniform check.
                if (shaderUniformAsset != null) {

                    shaderUniformAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniformMatrix3Fv(currentState, functionCall,
                            shaderUniformAsset, arg_location, arg_count, arg_transpose, arg_value);
                }

            }
        }
    }

    /**
     * glUniformMatrix3x2fv: six floats per matrix.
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

                // Null uniform check.
                if (shaderUniformAsset != null) {

                    shaderUniformAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniformMatrix3X2Fv(currentState, functionCall,
                            shaderUniformAsset, arg_location, arg_count, arg_transpose, arg_value);
                }

            }
        }
    }

    /**
     * glUniformMatrix3x4fv: twelve floats per matrix.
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

                // Null uniform check.
                if (shaderUniformAsset != null) {

                    shaderUniformAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniformMatrix3X4Fv(currentState, functionCall,
                            shaderUniformAsset, arg_location, arg_count, arg_transpose, arg_value);
                }

            }
        }
    }

    /**
     * glUniformMatrix4fv: sixteen floats per matrix, so count 1 carries 16.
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

                // Null uniform check.
                if (shaderUniformAsset != null) {

                    shaderUniformAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniformMatrix4Fv(currentState, functionCall,
                            shaderUniformAsset, arg_location, arg_count, arg_transpose, arg_value);
                }

            }
        }
    }

    /**
     * glUniformMatrix4x2fv: eight floats per matrix.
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

                // Null uniform check.
                if (shaderUniformAsset != null) {

                    shaderUniformAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniformMatrix4X2Fv(currentState, functionCall,
                            shaderUniformAsset, arg_location, arg_count, arg_transpose, arg_value);
                }

            }
        }
    }

    /**
     * glUniformMatrix4x3fv: twelve floats per matrix.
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

                // Null uniform check.
                if (shaderUniformAsset != null) {

                    shaderUniformAsset.setPreviousModificationFunction(functionCall);

                    ProvidedAssetProcessors.processProvidedActionForShaderUniformOnGlUniformMatrix4X3Fv(currentState, functionCall,
                            shaderUniformAsset, arg_location, arg_count, arg_transpose, arg_value);
                }

            }
        }
    }

    /**
     * glUseProgram records the call on the program if it resolves; a null result is skipped. Which
     * program is current stays in context state.
     */
    private static final class GlUseProgram extends AssetProcessorBase {

        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert KapiSpec.GLES_2.functions.GLUSEPROGRAM.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError()) {

                final @NonNull Long arg_program = GLES.GlUseProgramDecorator.getArgumentProgram(functionCall);

                final long programAsset_id_value = asAssetID(arg_program);

                // The id of name 0 is passed as extra argument to warnIfMissingAsset.
                final @Nullable GlProgramAsset programAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS,
                        currentState, functionCall, getGlProgramAsset(currentState, functionCall, programAsset_id_value),
                        programAsset_id_value, Long.valueOf(asAssetID(0L)));

                // The null check lets a call with no resolvable program end without effect.
                if (programAsset != null) {

                    programAsset.setPreviousModificationFunction(functionCall);
                }

            }
        }
    }


    /**
     * glUseProgramStages: the pipeline must resolve and records the call, while the program may be
     * absent. A provided action gets both assets and the stage bits.
     */
    private static final class GlUseProgramStages extends AssetProcessorBase
    {
        @Override
        public void execute(
                @NonNull TraceStateSnapshot currentState,
                @NonNull FunctionCall functionCall) throws Exception
        {
            assert KapiSpec.GLES_2.functions.GLUSEPROGRAMSTAGES.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError())
            {
                Long arg_pipeline = GLES.GlUseProgramStagesDecorator.getArgumentPipeline(functionCall);

                // stages is a Bitfield, for example the vertex and fragment shader bits set
                // together.
                Bitfield arg_stages = GLES.GlUseProgramStagesDecorator.getArgumentStages(functionCall);

                Long arg_program = GLES.GlUseProgramStagesDecorator.getArgumentProgram(functionCall);

                long id = asAssetID(arg_pipeline);
                GlProgramPipelineAsset currentAsset = requireAsset(KapiSpec.GLES_2.assetTables.PROGRAM_PIPELINE_TRAITS, currentState, functionCall, getGlProgramPipelineAsset(currentState, functionCall, id), id);
                currentAsset.setPreviousModificationFunction(functionCall);
                long programId = asAssetID(arg_program);
                // The program goes through warnIfMissingAsset with the id of name 0, so stages can
                // be set with no program asset.
                GlProgramAsset programAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS, currentState, functionCall, getGlProgramAsset(currentState, functionCall, programId), programId, Long.valueOf(asAssetID(0L)));

                ProvidedAssetProcessors.processProvidedActionForGlProgramPipelineAssetOnGlUseProgramStages(
                                                            currentState, functionCall, currentAsset, arg_pipeline, arg_stages, arg_program, programAsset);


            }

        }
    }

    /**
     * glVertexAttribBinding ties an attribute of the bound VAO to one of the VAO's buffer binding
     * points.
     */
    private static final class GlVertexAttribBinding extends AssetProcessorBase
    {
        @Override
        public void execute(
                @NonNull TraceStateSnapshot currentState,
                @NonNull FunctionCall functionCall) throws Exception
        {
            assert KapiSpec.GLES_2.functions.GLVERTEXATTRIBBINDING.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError())
            {
                Long arg_attribindex = GLES.GlVertexAttribBindingDecorator.getArgumentAttribindex(functionCall);

                Long arg_bindingindex = GLES.GlVertexAttribBindingDecorator.getArgumentBindingindex(functionCall);

                // The VAO is taken from context state.
                StateItem vertexArrayBinding = getStateItemValue(currentState, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);

                GlVertexArrayObjectAsset vertexArrayAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, vertexArrayBinding);
                long id = asAssetID(vertexArrayBinding);

                GlVertexArrayObjectAsset currentAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, vertexArrayAsset, id);
                long id1 = asAssetID(arg_attribindex);
                // A default non-array value source is computed for the attribute index and handed
                // to getOrCreateNewGlVertexAttributeAsset.
                GlVertexAttributeNonArrayValueAsset defaultAttributeAsset = getDefaultPropertyValueForGlVertexAttributeAssetNonArrayDataSource(currentState, functionCall, id1);
                // The default must be non-null when assertions are enabled.
                assert defaultAttributeAsset != null;
                // An index whose id equals asAssetID(-1L) skips the lookup and leaves a null
                // candidate for requireAsset. Every other index is looked up within the current
                // VAO.
                GlVertexAttributeAsset glVertexAttributeAssetTmp = id1 != asAssetID(-1L) ? getOrCreateNewGlVertexAttributeAsset(currentState, functionCall, currentAsset, id1, defaultAttributeAsset) : null;
                GlVertexAttributeAsset glVertexAttributeAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ATTRIBUTE_TRAITS, currentState, functionCall, glVertexAttributeAssetTmp, id1);
                glVertexAttributeAsset.setPreviousModificationFunction(functionCall);
                long id2 = asAssetID(arg_bindingindex);
                // The binding point is fetched within the same VAO by the bindingindex argument.
                GlVertexBufferBindingAsset vboBindingTmp = getOrCreateNewGlVertexBufferBindingAsset(currentState, functionCall, currentAsset, id2);
                GlVertexBufferBindingAsset vboBinding = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_BUFFER_BINDING_TRAITS, currentState, functionCall, vboBindingTmp, id2);
                // The attribute now refers to the binding point asset. The binding point itself
                // does not record this call.
                glVertexAttributeAsset.setVboBinding(vboBinding);


            }

        }
    }

    /**
     * glVertexAttribDivisor sets the divisor through the binding point whose index equals the
     * attribute index, and also rebinds the attribute to that point.
     */
    private static final class GlVertexAttribDivisor extends AssetProcessorBase
    {
        @Override
        public void execute(
                @NonNull TraceStateSnapshot currentState,
                @NonNull FunctionCall functionCall) throws Exception
        {
            assert KapiSpec.GLES_2.functions.GLVERTEXATTRIBDIVISOR.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError())
            {
                Long arg_index = GLES.GlVertexAttribDivisorDecorator.getArgumentIndex(functionCall);

                Long arg_divisor = GLES.GlVertexAttribDivisorDecorator.getArgumentDivisor(functionCall);

                StateItem vertexArrayBinding = getStateItemValue(currentState, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);

                GlVertexArrayObjectAsset vertexArrayAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, vertexArrayBinding);
                long id = asAssetID(vertexArrayBinding);

                GlVertexArrayObjectAsset currentAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, vertexArrayAsset, id);
                long id1 = asAssetID(arg_index);
                // The default source is computed as in glVertexAttribBinding.
                GlVertexAttributeNonArrayValueAsset defaultAttributeAsset = getDefaultPropertyValueForGlVertexAttributeAssetNonArrayDataSource(currentState, functionCall, id1);
                assert defaultAttributeAsset != null;
                // The attribute lookup also skips the id of -1.
                GlVertexAttributeAsset glVertexAttributeAssetTmp = id1 != asAssetID(-1L) ? getOrCreateNewGlVertexAttributeAsset(currentState, functionCall, currentAsset, id1, defaultAttributeAsset) : null;
                GlVertexAttributeAsset glVertexAttributeAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ATTRIBUTE_TRAITS, currentState, functionCall, glVertexAttributeAssetTmp, id1);
                glVertexAttributeAsset.setPreviousModificationFunction(functionCall);
                // the attribute is bound to the binding point with the same index
                long id2 = asAssetID(arg_index);
                GlVertexBufferBindingAsset vboBindingTmp = getOrCreateNewGlVertexBufferBindingAsset(currentState, functionCall, currentAsset, id2);
                GlVertexBufferBindingAsset vboBinding = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_BUFFER_BINDING_TRAITS, currentState, functionCall, vboBindingTmp, id2);
                // Unlike glVertexAttribBinding, the binding point records this call, since its
                // divisor changes.
                vboBinding.setPreviousModificationFunction(functionCall);
                // The attribute is bound to the point of the same index, overwriting an earlier
                // glVertexAttribBinding choice.
                glVertexAttributeAsset.setVboBinding(vboBinding);
                long tmpValue1 = arg_divisor.longValue();
                // Divisor 0 advances per vertex and divisor 1 per instance; 2 advances every two
                // instances.
                vboBinding.setDivisor(tmpValue1);


            }

        }
    }

    /**
     * glVertexAttribFormat sets the attribute's layout in the current VAO: component count, type,
     * normalization, relative offset, and a non-integer flag.
     */
    private static final class GlVertexAttribFormat extends AssetProcessorBase
    {
        @Override
        public void execute(
                @NonNull TraceStateSnapshot currentState,
                @NonNull FunctionCall functionCall) throws Exception
        {
            assert KapiSpec.GLES_2.functions.GLVERTEXATTRIBFORMAT.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError())
            {
                Long arg_attribindex = GLES.GlVertexAttribFormatDecorator.getArgumentAttribindex(functionCall);

                Integer arg_size = GLES.GlVertexAttribFormatDecorator.getArgumentSize(functionCall);

                AbstractConstantOrAliasSpecExtended arg_type = GLES.GlVertexAttribFormatDecorator.getArgumentType(functionCall);

                AbstractConstantOrAliasSpecExtended arg_normalized = GLES.GlVertexAttribFormatDecorator.getArgumentNormalized(functionCall);

                Long arg_relativeoffset = GLES.GlVertexAttribFormatDecorator.getArgumentRelativeoffset(functionCall);

                StateItem vertexArrayBinding = getStateItemValue(currentState, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);

                GlVertexArrayObjectAsset vertexArrayAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, vertexArrayBinding);
                long id = asAssetID(vertexArrayBinding);

                GlVertexArrayObjectAsset currentAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, vertexArrayAsset, id);
                long id1 = asAssetID(arg_attribindex);
                // The default data source is computed per attribute index.
                GlVertexAttributeNonArrayValueAsset defaultAttributeAsset = getDefaultPropertyValueForGlVertexAttributeAssetNonArrayDataSource(currentState, functionCall, id1);
                assert defaultAttributeAsset != null;
                GlVertexAttributeAsset glVertexAttributeAssetTmp = id1 != asAssetID(-1L) ? getOrCreateNewGlVertexAttributeAsset(currentState, functionCall, currentAsset, id1, defaultAttributeAsset) : null;
                GlVertexAttributeAsset glVertexAttributeAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ATTRIBUTE_TRAITS, currentState, functionCall, glVertexAttributeAssetTmp, id1);
                glVertexAttributeAsset.setPreviousModificationFunction(functionCall);
                long tmpValue1 = arg_size.longValue();
                // Size is the component count, for example 3 for a vec3 attribute.
                glVertexAttributeAsset.setArraySize(tmpValue1);
                glVertexAttributeAsset.setArrayType(arg_type);
                // Only GL_TRUE means normalized.
                glVertexAttributeAsset.setArrayNormalized(arg_normalized.equals(KapiSpec.GLES_2.constants.GL_TRUE));
                // The relative offset is measured in bytes from the binding point's offset: 12
                // with a binding offset of 32 starts reading at byte 44.
                long tmpValue2 = arg_relativeoffset;
                glVertexAttributeAsset.setVboRelativeOffset(tmpValue2);
                // GL_FALSE.equals(GL_TRUE) is false, so this format is marked as not integer.
                glVertexAttributeAsset.setArrayInteger(KapiSpec.GLES_2.constants.GL_FALSE.equals(KapiSpec.GLES_2.constants.GL_TRUE));


            }

        }
    }

    /**
     * glVertexAttribIFormat is the integer form: it has no normalized argument and marks the
     * attribute as integer.
     */
    private static final class GlVertexAttribIfOrmat extends AssetProcessorBase
    {
        @Override
        public void execute(
                @NonNull TraceStateSnapshot currentState,
                @NonNull FunctionCall functionCall) throws Exception
        {
            assert KapiSpec.GLES_2.functions.GLVERTEXATTRIBIFORMAT.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError())
            {
                Long arg_attribindex = GLES.GlVertexAttribIFormatDecorator.getArgumentAttribindex(functionCall);

                Integer arg_size = GLES.GlVertexAttribIFormatDecorator.getArgumentSize(functionCall);

                AbstractConstantOrAliasSpecExtended arg_type = GLES.GlVertexAttribIFormatDecorator.getArgumentType(functionCall);

                Long arg_relativeoffset = GLES.GlVertexAttribIFormatDecorator.getArgumentRelativeoffset(functionCall);

                StateItem vertexArrayBinding = getStateItemValue(currentState, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);

                GlVertexArrayObjectAsset vertexArrayAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, vertexArrayBinding);
                long id = asAssetID(vertexArrayBinding);

                GlVertexArrayObjectAsset currentAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, vertexArrayAsset, id);
                long id1 = asAssetID(arg_attribindex);
                // Default data source per attribute index, as in the float form.
                GlVertexAttributeNonArrayValueAsset defaultAttributeAsset = getDefaultPropertyValueForGlVertexAttributeAssetNonArrayDataSource(currentState, functionCall, id1);
                assert defaultAttributeAsset != null;
                GlVertexAttributeAsset glVertexAttributeAssetTmp = id1 != asAssetID(-1L) ? getOrCreateNewGlVertexAttributeAsset(currentState, functionCall, currentAsset, id1, defaultAttributeAsset) : null;
                GlVertexAttributeAsset glVertexAttributeAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ATTRIBUTE_TRAITS, currentState, functionCall, glVertexAttributeAssetTmp, id1);
                glVertexAttributeAsset.setPreviousModificationFunction(functionCall);
                long tmpValue1 = arg_size.longValue();
                glVertexAttributeAsset.setArraySize(tmpValue1);
                glVertexAttributeAsset.setArrayType(arg_type);
                long tmpValue2 = arg_relativeoffset;
                glVertexAttributeAsset.setVboRelativeOffset(tmpValue2);
                // GL_TRUE.equals(GL_TRUE) is always true, so the attribute is marked integer.
                glVertexAttributeAsset.setArrayInteger(KapiSpec.GLES_2.constants.GL_TRUE.equals(KapiSpec.GLES_2.constants.GL_TRUE));
                // Integer formats are never normalized, so the flag is cleared.
                glVertexAttributeAsset.setArrayNormalized(KapiSpec.GLES_2.constants.GL_FALSE.equals(KapiSpec.GLES_2.constants.GL_TRUE));


            }

        }
    }

    /**
     * glVertexBindingDivisor sets the divisor on the binding point directly; the attributes that
     * refer to that point share it.
     */
    private static final class GlVertexBindingDivisor extends AssetProcessorBase
    {
        @Override
        public void execute(
                @NonNull TraceStateSnapshot currentState,
                @NonNull FunctionCall functionCall) throws Exception
        {
            assert KapiSpec.GLES_2.functions.GLVERTEXBINDINGDIVISOR.equals(functionCall.getFunctionSpec());

            if (!functionCall.hasError())
            {
                Long arg_bindingindex = GLES.GlVertexBindingDivisorDecorator.getArgumentBindingindex(functionCall);

                Long arg_divisor = GLES.GlVertexBindingDivisorDecorator.getArgumentDivisor(functionCall);

                StateItem vertexArrayBinding = getStateItemValue(currentState, functionCall, KapiSpec.GLES_2.states.GL_VERTEX_ARRAY_BINDING);

                GlVertexArrayObjectAsset vertexArrayAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, vertexArrayBinding);
                long id = asAssetID(vertexArrayBinding);

                GlVertexArrayObjectAsset currentAsset = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS, currentState, functionCall, vertexArrayAsset, id);
                long id1 = asAssetID(arg_bindingindex);
                // The binding point is fetched within the current VAO.
                GlVertexBufferBindingAsset vboBindingTmp = getOrCreateNewGlVertexBufferBindingAsset(currentState, functionCall, currentAsset, id1);
                GlVertexBufferBindingAsset vboBinding = requireAsset(KapiSpec.GLES_2.assetTables.VERTEX_BUFFER_BINDING_TRAITS, currentState, functionCall, vboBindingTmp, id1);
                // The binding point records the call.
                vboBinding.setPreviousModificationFunction(functionCall);
                long tmpValue1 = arg_divisor.longValue();
                // Divisor 1 means one value per instance.
                vboBinding.setDivisor(tmpValue1);


            }

        }
    }


	/**
	 * glWaitSync records the call on the sync object; flags and timeout leave the asset unchanged.
	 */
	private static final class GlWaitSync extends AssetProcessorBase {

		@Override
		public void execute(@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall) throws Exception {
			assert KapiSpec.GLES_2.functions.GLWAITSYNC.equals(functionCall.getFunctionSpec());

			if (! functionCall.hasError()) {
				final Pointer arg_sync = GLES.GlWaitSyncDecorator.getArgumentSync(functionCall);
				GLES.GlWaitSyncDecorator.getArgumentFlags(functionCall);
				GLES.GlWaitSyncDecorator.getArgumentTimeout(functionCall);

				final long syncObjectAsset_id_value = AssetProcessorBase.asAssetID(arg_sync);
				// The sync object must resolve from the Pointer handle.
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
	 * Each set holds the constant specs that one validation accepts. HashSet membership relies on
	 * the specs' equals and hashCode.
	 */
	private static class Constants {
		/**
		 * Six query targets, used for glBeginQuery.
		 */
		public static final Set<AbstractConstantOrAliasSpecExtended> CONSTANT_SET_0 =
				new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_TIMESTAMP_EXT, KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_PRIMITIVES_WRITTEN, KapiSpec.GLES_2.constants.GL_PRIMITIVES_GENERATED, KapiSpec.GLES_2.constants.GL_ANY_SAMPLES_PASSED_CONSERVATIVE, KapiSpec.GLES_2.constants.GL_TIME_ELAPSED_EXT, KapiSpec.GLES_2.constants.GL_ANY_SAMPLES_PASSED));
		/**
		 * Three image access modes, used for glBindImageTexture.
		 */
		public static final Set<AbstractConstantOrAliasSpecExtended> CONSTANT_SET_1 =
				new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_READ_ONLY, KapiSpec.GLES_2.constants.GL_READ_WRITE, KapiSpec.GLES_2.constants.GL_WRITE_ONLY));
		/**
		 * Thirteen image unit formats, used for glBindImageTexture.
		 */
		public static final Set<AbstractConstantOrAliasSpecExtended> CONSTANT_SET_2 =
				new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_R32I, KapiSpec.GLES_2.constants.GL_RGBA8_SNORM, KapiSpec.GLES_2.constants.GL_RGBA16I, KapiSpec.GLES_2.constants.GL_RGBA8I, KapiSpec.GLES_2.constants.GL_R32F, KapiSpec.GLES_2.constants.GL_RGBA32F, KapiSpec.GLES_2.constants.GL_RGBA16F, KapiSpec.GLES_2.constants.GL_R32UI, KapiSpec.GLES_2.constants.GL_RGBA8UI, KapiSpec.GLES_2.constants.GL_RGBA32UI, KapiSpec.GLES_2.constants.GL_RGBA16UI, KapiSpec.GLES_2.constants.GL_RGBA32I, KapiSpec.GLES_2.constants.GL_RGBA8));
		/**
		 * Nine bindable texture targets, used for glBindTexture.
		 */
		public static final Set<AbstractConstantOrAliasSpecExtended> CONSTANT_SET_3 =
				new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_TEXTURE_2D_MULTISAMPLE_ARRAY, KapiSpec.GLES_2.constants.GL_TEXTURE_BUFFER, KapiSpec.GLES_2.constants.GL_TEXTURE_3D, KapiSpec.GLES_2.constants.GL_TEXTURE_EXTERNAL_OES, KapiSpec.GLES_2.constants.GL_TEXTURE_2D_ARRAY, KapiSpec.GLES_2.constants.GL_TEXTURE_2D, KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP_ARRAY, KapiSpec.GLES_2.constants.GL_TEXTURE_2D_MULTISAMPLE, KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP));
		/**
		 * Six shader stages, used for glCreateShader.
		 */
		public static final Set<AbstractConstantOrAliasSpecExtended> CONSTANT_SET_4 =
				new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_COMPUTE_SHADER, KapiSpec.GLES_2.constants.GL_FRAGMENT_SHADER, KapiSpec.GLES_2.constants.GL_TESS_EVALUATION_SHADER, KapiSpec.GLES_2.constants.GL_VERTEX_SHADER, KapiSpec.GLES_2.constants.GL_GEOMETRY_SHADER, KapiSpec.GLES_2.constants.GL_TESS_CONTROL_SHADER));
		/**
		 * The single fence condition, used for glFenceSync.
		 */
		public static final Set<AbstractConstantOrAliasSpecExtended> CONSTANT_SET_5 =
				new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_SYNC_GPU_COMMANDS_COMPLETE));
		/**
		 * The single sync type, used for glFenceSync's creation.
		 */
		public static final Set<AbstractConstantOrAliasSpecExtended> CONSTANT_SET_6 =
				new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_SYNC_FENCE));
	}

	/**
	 * Built once during class initialization with double brace initialization, which creates an
	 * anonymous HashMap subclass. After that, the map is only read through getAssetProcessor in
	 * this file.
	 */
	@NonNull
	private static final Map<String, AssetProcessorBase> ASSET_PROCESSORS = new HashMap<String, AssetProcessorBase>() {{
		// Keys are the exact, case-sensitive GL function names.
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
		// The key keeps the EXT suffix in capitals, while the class uses its own casing.
		put("glDiscardFramebufferEXT", new GlDiscardFramebufferExt());
		// The key glEGLImageTargetTexture2DOES maps to GlEgliMageTargetTexture2Does; keys follow
		// the GL spelling, not the class names.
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
		// glTexImage3DOES maps to GlTexImage3Does.
		put("glTexImage3DOES", new GlTexImage3Does());
		put("glTexParameterIiv", new GlTexParameterIiv());
		put("glTexParameterIuiv", new GlTexParameterIuiv());
		put("glTexParameterf", new GlTexParameterf());
		put("glTexParameterfv", new GlTexParameterfv());
		put("glTexParameteri", new GlTexParameteri());
		put("glTexParameteriv", new GlTexParameteriv());
		put("glTexStorage2D", new GlTexStorage2D());
		// The key glTexStorage2DMultisample maps to GlTexStorage2DmUltisample.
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
		// The key glVertexAttribIFormat maps to GlVertexAttribIfOrmat.
		put("glVertexAttribIFormat", new GlVertexAttribIfOrmat());
		put("glVertexBindingDivisor", new GlVertexBindingDivisor());
		put("glWaitSync", new GlWaitSync());
	}};

	/** Returns the processor registered for the given GL function name, or null if there is none. */
	public static final AssetProcessorBase getAssetProcessor(@NonNull String functionName) {
		// Lookup is by exact name. For example, "glDrawArrays" has no entry and yields null.
		return ASSET_PROCESSORS.get(functionName);
	}
}
