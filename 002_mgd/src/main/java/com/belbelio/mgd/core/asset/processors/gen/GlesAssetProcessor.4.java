package com.belbelio.mgd.core.asset.processors.gen;
import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlProgramPipelineAsset;
import com.belbelio.mgd.core.asset.GlQueryObjectAsset;
import com.belbelio.mgd.core.asset.GlRenderbufferAsset;
import com.belbelio.mgd.core.asset.GlSamplerAsset;
import com.belbelio.mgd.core.asset.GlShaderAsset;
import com.belbelio.mgd.core.asset.GlSyncObjectAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTransformFeedbackAsset;
import com.belbelio.mgd.core.asset.GlVertexArrayObjectAsset;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.processors.ProvidedAssetProcessors;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Holds one asset processor per GLES entry point. Each nested class updates the trace state
 * snapshot for exactly one function and asserts that it was handed that function.
 */
public final class GlesAssetProcessor {

    // //////////////////////////////////////////////////////////////////////////
    // Processing for a "glDeleteProgram" call.
    private static final class GlDeleteProgram extends AssetProcessorBase {
    
        /**
         * Removes the program's asset after a successful glDeleteProgram. A program absent from
         * the snapshot is passed over rather than treated as an error.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            // The assert only runs when assertions are enabled, so a processor bound to the wrong
            // function goes unchecked without it. A call that raised a GL error has no effect on
            // GL object state, which is why nothing below runs for a failed call.
            assert (KapiSpec.GLES_2.functions.GLDELETEPROGRAM.equals(functionCall.getFunctionSpec()));
    
            // If the call was successful...
            if (!functionCall.hasError()) {
    
                // Find the asset variables based on the call's arguments.
                final Long program = GLES.GlDeleteProgramDecorator.getArgumentProgram(functionCall);
                // A single program name; the ID is derived directly from the argument.
                final long programAssetId = asAssetID(program);
    
                // Get the asset that will be updated.
                GlProgramAsset programAsset = getGlProgramAsset(currentState, functionCall, programAssetId);
    
                // Unlike the texture, transform feedback and vertex array processors, the zero ID
                // is passed here rather than to the lookup. No separate zero check guards the
                // delete below.
                programAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS, currentState, functionCall,
                        programAsset, programAssetId, asAssetID(0L));
    
                // A null result leaves the snapshot unchanged for this name instead of failing the
                // whole call.
                if (programAsset != null) {
                    deleteGlProgramAsset(currentState, functionCall, programAsset);
                }
            }
        }
    }
    
    // //////////////////////////////////////////////////////////////////////////
    // Processing for a "glDeleteProgramPipelines" call.
    private static final class GlDeleteProgramPipelines extends AssetProcessorBase {
    
        /**
         * Removes one asset per pipeline name in the call's array. Each name is handled on its
         * own.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert (KapiSpec.GLES_2.functions.GLDELETEPROGRAMPIPELINES.equals(functionCall.getFunctionSpec()));
    
            // If the call was successful...
            if (!functionCall.hasError()) {
    
                // Find the asset variables based on the call's arguments.
                GLES.GlDeleteProgramPipelinesDecorator.getArgumentN(functionCall);
                // The value of the count argument is dropped; only the array attachment drives the
                // loop below.
                final LongsArgAttachment pipelines = GLES.GlDeleteProgramPipelinesDecorator
                        .getArgumentPipelines(functionCall);
    
                // Iterate over each of the assets that will be updated and
                // perform the update.
                final List<Long> assetIds = asAssetIDs(pipelines);
    
                // The IDs come from the array attachment alone. The count argument read above is
                // discarded, so the list length decides how many assets are deleted, and an empty
                // list deletes nothing.
                forEachAssetItemID(assetIds, programPipelineAssetId -> {
    
                    // Get the asset that will be updated.
                    GlProgramPipelineAsset programPipelineAsset = getGlProgramPipelineAsset(currentState, functionCall,
                            programPipelineAssetId);
    
                    programPipelineAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.PROGRAM_PIPELINE_TRAITS,
                            currentState, functionCall, programPipelineAsset, programPipelineAssetId, asAssetID(0L));
    
                    // A null for one name skips only that name; later names in the list are still
                    // deleted.
                    if (programPipelineAsset != null) {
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
         * Removes one asset per query name in the call's array. A missing name does not stop the
         * others.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert (KapiSpec.GLES_2.functions.GLDELETEQUERIES.equals(functionCall.getFunctionSpec()));
    
            // If the call was successful...
            if (!functionCall.hasError()) {
    
                // Find the asset variables based on the call's arguments.
                GLES.GlDeleteQueriesDecorator.getArgumentN(functionCall);
                final LongsArgAttachment ids = GLES.GlDeleteQueriesDecorator.getArgumentIds(functionCall);
    
                // Iterate over each of the assets that will be updated and
                // perform the update.
                final List<Long> assetIds = asAssetIDs(ids);
    
                forEachAssetItemID(assetIds, queryAssetId -> {
    
                    // Get the asset that will be updated.
                    GlQueryObjectAsset queryAsset = getGlQueryObjectAsset(currentState, functionCall, queryAssetId);
    
                    queryAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.QUERY_TRAITS, currentState, functionCall,
                            queryAsset, queryAssetId, asAssetID(0L));
    
                    if (queryAsset != null) {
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
         * Removes one asset per renderbuffer name in the call's array. A missing name does not
         * stop the others.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert (KapiSpec.GLES_2.functions.GLDELETERENDERBUFFERS.equals(functionCall.getFunctionSpec()));
    
            // If the call was successful...
            if (!functionCall.hasError()) {
    
                // Find the asset variables based on the call's arguments.
                GLES.GlDeleteRenderbuffersDecorator.getArgumentN(functionCall);
                final LongsArgAttachment renderbuffers = GLES.GlDeleteRenderbuffersDecorator.getArgumentRenderbuffers(functionCall);
    
                // Iterate over each of the assets that will be updated and
                // perform the update.
                final List<Long> assetIds = asAssetIDs(renderbuffers);
    
                forEachAssetItemID(assetIds, renderbuffersAssetId -> {
    
                    // Get the asset that will be updated.
                    GlRenderbufferAsset renderbuffersAsset = getGlRenderbufferAsset(currentState, functionCall,
                            renderbuffersAssetId);
    
                    renderbuffersAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.RENDERBUFFER_TRAITS,
                            currentState, functionCall, renderbuffersAsset, renderbuffersAssetId, asAssetID(0L));
    
                    if (renderbuffersAsset != null) {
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
         * Removes one asset per sampler name. The count argument is read but does not bound the
         * loop.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert (KapiSpec.GLES_2.functions.GLDELETESAMPLERS.equals(functionCall.getFunctionSpec()));
    
            // If the call was successful...
            if (!functionCall.hasError()) {
    
                // Find the asset variables based on the call's arguments.
                GLES.GlDeleteSamplersDecorator.getArgumentCount(functionCall);
                final LongsArgAttachment samplers = GLES.GlDeleteSamplersDecorator.getArgumentSamplers(functionCall);
    
                // Iterate over each of the assets that will be updated and
                // perform the update.
                final List<Long> assetIds = asAssetIDs(samplers);
    
                forEachAssetItemID(assetIds, samplerAssetId -> {
    
                    // Get the asset that will be updated.
                    GlSamplerAsset samplerAsset = getGlSamplerAsset(currentState, functionCall, samplerAssetId);
    
                    samplerAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS, currentState,
                            functionCall, samplerAsset, samplerAssetId, asAssetID(0L));
    
                    if (samplerAsset != null) {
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
         * Removes the shader's asset after a successful glDeleteShader. An absent shader is passed
         * over.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert (KapiSpec.GLES_2.functions.GLDELETESHADER.equals(functionCall.getFunctionSpec()));
    
            // If the call was successful...
            if (!functionCall.hasError()) {
    
                // Find the asset variables based on the call's arguments.
                final Long shader = GLES.GlDeleteShaderDecorator.getArgumentShader(functionCall);
                // glDeleteShader names a single shader, so there is no list to iterate as in the
                // plural delete calls.
                final long shaderAssetId = asAssetID(shader);
    
                // Get the asset that will be updated.
                GlShaderAsset shaderAsset = getGlShaderAsset(currentState, functionCall, shaderAssetId);
    
                shaderAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.SHADER_TRAITS, currentState, functionCall,
                        shaderAsset, shaderAssetId, asAssetID(0L));
    
                if (shaderAsset != null) {
                    deleteGlShaderAsset(currentState, functionCall, shaderAsset);
                }
            }
        }
    }
    
    // //////////////////////////////////////////////////////////////////////////
    // Processing for a "glDeleteSync" call.
    private static final class GlDeleteSync extends AssetProcessorBase {
    
        /**
         * Removes the sync object's asset keyed by the pointer handle the call received.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert (KapiSpec.GLES_2.functions.GLDELETESYNC.equals(functionCall.getFunctionSpec()));
    
            // If the call was successful...
            if (!functionCall.hasError()) {
    
                // Find the asset variables based on the call's arguments.
                final Pointer sync = GLES.GlDeleteSyncDecorator.getArgumentSync(functionCall);
                // The sync handle is a pointer rather than an integer name, so the asset ID is
                // derived from the pointer value.
                final long syncObjectAssetId = asAssetID(sync);
    
                // Get the asset that will be updated.
                GlSyncObjectAsset syncObjectAsset = getGlSyncObjectAsset(currentState, functionCall, syncObjectAssetId);
    
                syncObjectAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.SYNC_OBJECT_TRAITS, currentState,
                        functionCall, syncObjectAsset, syncObjectAssetId, asAssetID(0L));
    
                if (syncObjectAsset != null) {
                    deleteGlSyncObjectAsset(currentState, functionCall, syncObjectAsset);
                }
            }
        }
    }
    
    // //////////////////////////////////////////////////////////////////////////
    // Processing for a "glDeleteTextures" call.
    private static final class GlDeleteTextures extends AssetProcessorBase {
    
        /**
         * Removes texture assets for the listed names, keeping the zero-ID asset in place.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert (KapiSpec.GLES_2.functions.GLDELETETEXTURES.equals(functionCall.getFunctionSpec()));
    
            // If the call was successful...
            if (!functionCall.hasError()) {
    
                // Find the asset variables based on the call's arguments.
                GLES.GlDeleteTexturesDecorator.getArgumentN(functionCall);
                final LongsArgAttachment textures = GLES.GlDeleteTexturesDecorator.getArgumentTextures(functionCall);
    
                // Iterate over each of the assets that will be updated and
                // perform the update.
                final List<Long> assetIds = asAssetIDs(textures);
    
                forEachAssetItemID(assetIds, textureAssetId -> {
    
                    // Get the asset that will be updated.
                    GlTextureAsset textureAsset = getGlTextureAsset(currentState, functionCall, textureAssetId, asAssetID(0L));
    
                    textureAsset = warnIfMissingAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall,
                            textureAsset, textureAssetId);
    
                    // In GL a 0 in a delete list is silently ignored, and 0 names the default
                    // texture. This check keeps the asset for the zero ID in the snapshot even
                    // though the lookup above can hand it back.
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
         * Removes transform feedback assets for the listed names, keeping the zero-ID asset in
         * place.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert (KapiSpec.GLES_2.functions.GLDELETETRANSFORMFEEDBACKS.equals(functionCall.getFunctionSpec()));
    
            // If the call was successful...
            if (!functionCall.hasError()) {
    
                // Find the asset variables based on the call's arguments.
                GLES.GlDeleteTransformFeedbacksDecorator.getArgumentN(functionCall);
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
    
                    // Same rule as for textures: 0 names the default transform feedback object,
                    // which glDeleteTransformFeedbacks ignores, so its asset must survive the
                    // delete.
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
         * Removes vertex array assets for the listed names, keeping the zero-ID asset in place.
         */
        @Override
        public void execute(final @NonNull TraceStateSnapshot currentState, final @NonNull FunctionCall functionCall)
                throws Exception {
            assert (KapiSpec.GLES_2.functions.GLDELETEVERTEXARRAYS.equals(functionCall.getFunctionSpec()));
    
            // If the call was successful...
            if (!functionCall.hasError()) {
    
                // Find the asset variables based on the call's arguments.
                GLES.GlDeleteVertexArraysDecorator.getArgumentN(functionCall);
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
    
                    // Same rule as for textures: 0 names the default vertex array, which
                    // glDeleteVertexArrays ignores, so its asset must survive the delete.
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
         * Marks both the program and the shader as modified by this call, then hands the detach to
         * the provided action.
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
                // The result of requireAsset is dereferenced straight away with no null check.
                // Unlike the delete processors, this one cannot skip a program that is missing
                // from the snapshot.
                final GlProgramAsset programAsset = requireAsset(KapiSpec.GLES_2.assetTables.PROGRAM_TRAITS, currentState,
                        functionCall, getGlProgramAsset(currentState, functionCall, programAssetId), programAssetId);
    
                // Both the program and the shader are stamped with this call before the provided
                // action runs.
                programAsset.setPreviousModificationFunction(functionCall);
    
                final long shaderAssetId = asAssetID(shader);
                // The shader is resolved with the same requirement as the program. Neither is
                // skipped when absent.
                final GlShaderAsset shaderAsset = requireAsset(KapiSpec.GLES_2.assetTables.SHADER_TRAITS, currentState,
                        functionCall, getGlShaderAsset(currentState, functionCall, shaderAssetId), shaderAssetId);
    
                shaderAsset.setPreviousModificationFunction(functionCall);
    
                // The action receives both the raw GL names and the snapshot assets, so it can
                // work with the names as the trace recorded them.
                ProvidedAssetProcessors.processProvidedActionForGlProgramAssetOnGlDetachShader(currentState, functionCall,
                        programAsset, program, shader, shaderAsset);
            }
        }
    }
    
    // //////////////////////////////////////////////////////////////////////////
    // Processing for a "glDiscardFramebufferEXT" call.
    private static final class GlDiscardFramebufferExt extends AssetProcessorBase {
    
        /**
         * Marks the framebuffer bound to the target as modified by this call. Nothing else about
         * the discard is recorded.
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
                // The attachment count and list are read but their values are dropped. Only the
                // bound framebuffer's last-modification stamp changes; which attachments were
                // discarded is not recorded.
                GLES.GlDiscardFramebufferEXTDecorator.getArgumentNumAttachments(functionCall);
                GLES.GlDiscardFramebufferEXTDecorator.getArgumentAttachments(functionCall);
    
                // Map the target to a state object
                final StateItem stateValue = mapTargetToStateValue(currentState, functionCall,
                        KapiSpec.GLES_2.targetBindingMaps.FRAMEBUFFER_TARGETS.specObject, target);
    
                // Map the state object to the target asset object. This may be
                // null.
                final GlFramebufferAsset framebufferAsset = mapStateValueToAssetObject(
                        KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS, currentState, functionCall, stateValue);
    
                // The ID comes from the state value bound to the target, not from a call argument.
                // glDiscardFramebufferEXT acts on whichever framebuffer is bound when the call is
                // made.
                final long assetId = asAssetID(stateValue);
                // framebufferAsset may be null. The result here is dereferenced directly below, so
                // this processor relies on requireAsset never returning null.
                final GlFramebufferAsset targetAsset = requireAsset(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS,
                        currentState, functionCall, framebufferAsset, assetId);
    
                targetAsset.setPreviousModificationFunction(functionCall);
            }
        }
    }
    
    // //////////////////////////////////////////////////////////////////////////
    // Processing for a "glEGLImageTargetTexture2DOES" call.
    private static final class GlEgliMageTargetTexture2Does extends AssetProcessorBase {
    
        /**
         * Marks the texture bound to the target as modified and records the EGL image it now
         * refers to.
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
                final Pointer image = GLES.GlEGLImageTargetTexture2DOESDecorator.getArgumentImage(functionCall);
    
                // Map the target to a state object
                final StateItem stateValue = mapTargetToStateValue(currentState, functionCall,
                        KapiSpec.GLES_2.targetBindingMaps.TEXTURE_TARGETS.specObject, target);
    
                // Map the state object to the target asset object. This may be
                // null.
                final GlTextureAsset textureAssetObject = mapStateValueToAssetObject(
                        KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, stateValue);
    
                // As with the framebuffer discard, the texture is the one bound to the target at
                // call time, not one named by an argument.
                final long assetId = asAssetID(stateValue);
                final GlTextureAsset textureAsset = requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState,
                        functionCall, textureAssetObject, assetId);
    
                textureAsset.setPreviousModificationFunction(functionCall);
                // The image handle is stored on the texture exactly as the call passed it. Nothing
                // here reads through the pointer.
                textureAsset.setEglImage(image);
            }
        }
    }
}
