package com.belbelio.mgd.lightweight.asset.processor.gles;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetFunctionCallProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Creates and deletes the GLES assets named by the object lifetime functions (glGen*, glCreate*,
 * glFenceSync, glDelete*), and hands the calls that change a named program, buffer or texture to
 * that asset.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class GlesAssetCallProcessor {

    /**
     * Creates an asset for each name a glGen* call returned.
     */
    private abstract static class Generate extends AbstractGlesAssetCallProcessorBase {
        private final Function<FunctionCall, LongsArgAttachment> names;

        Generate(Function<FunctionCall, LongsArgAttachment> names) {
            this.names = names;
        }

        /**
         * Makes the asset of one name
         */
        protected abstract void create(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall functionCall, AssetItemID id);

        @Override
        public void execute(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall functionCall) {
            for (final Long name : this.names.apply(functionCall).getValues()) {
                create(callbacks, functionCall, AssetItemID.valueOf(name));
            }
        }
    }

    /**
     * Deletes the live asset of each name a glDelete* call gives. Name 0 is ignored, as GLES does.
     */
    private static final class Delete extends AbstractGlesAssetCallProcessorBase {
        private final KapiSpec.AssetTraits<?, ? extends IAssetItem<GLESApi, ?>, ?> traits;
        private final Function<FunctionCall, Iterable<Long>> names;

        Delete(KapiSpec.AssetTraits<?, ? extends IAssetItem<GLESApi, ?>, ?> traits, Function<FunctionCall, Iterable<Long>> names) {
            this.traits = traits;
            this.names = names;
        }

        @Override
        public void execute(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall functionCall) {
            for (final Long name : this.names.apply(functionCall)) {
                final AssetItemID id = AssetItemID.valueOf(name);
                if (id.equals(AssetItemID.ZERO)) {
                    continue;
                }
                final IAssetItem<GLESApi, ?> asset = callbacks.getAssetObject(this.traits, functionCall.getID(), id, true);
                if (asset != null) {
                    asset.addFunctionCall(functionCall);
                    asset.getLifecycleManager().delete(functionCall);
                }
            }
        }
    }

    /**
     * Adds the call to the live asset its argument names, so the asset's value processor sees it.
     * Name 0 names no asset.
     */
    private static final class Touch extends AbstractGlesAssetCallProcessorBase {
        private final KapiSpec.AssetTraits<?, ? extends IAssetItem<GLESApi, ?>, ?> traits;
        private final Function<FunctionCall, Long> name;

        Touch(KapiSpec.AssetTraits<?, ? extends IAssetItem<GLESApi, ?>, ?> traits, Function<FunctionCall, Long> name) {
            this.traits = traits;
            this.name = name;
        }

        @Override
        public void execute(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall functionCall) {
            final AssetItemID id = AssetItemID.valueOf(this.name.apply(functionCall));
            if (!id.equals(AssetItemID.ZERO)) {
                final IAssetItem<GLESApi, ?> asset = callbacks.getAssetObject(this.traits, functionCall.getID(), id, true);
                if (asset != null) {
                    asset.addFunctionCall(functionCall);
                }
            }
        }
    }

    private static final Map<@NonNull IFunctionOrAliasSpecExtended, @NonNull AbstractLightweightAssetFunctionCallProcessor<GLESApi>> ASSET_PROCESSORS = new HashMap<>();

    private static void put(IFunctionOrAliasSpecExtended function, AbstractLightweightAssetFunctionCallProcessor<GLESApi> processor) {
        ASSET_PROCESSORS.put(function, processor);
    }

    static {
        final GLES.AssetTables tables = KapiSpec.GLES_2.assetTables;
        put(KapiSpec.GLES_2.functions.GLGENBUFFERS, new Generate(GLES.GlGenBuffersDecorator::getArgumentBuffers) {
            @Override
            protected void create(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall call, AssetItemID id) {
                createNewGlBufferAsset(callbacks, call, id);
            }
        });
        put(KapiSpec.GLES_2.functions.GLGENTEXTURES, new Generate(GLES.GlGenTexturesDecorator::getArgumentTextures) {
            @Override
            protected void create(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall call, AssetItemID id) {
                createNewGlTextureAsset(callbacks, call, id, AssetItemID.ZERO);
            }
        });
        put(KapiSpec.GLES_2.functions.GLGENFRAMEBUFFERS, new Generate(GLES.GlGenFramebuffersDecorator::getArgumentFramebuffers) {
            @Override
            protected void create(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall call, AssetItemID id) {
                createNewGlFramebufferAsset(callbacks, call, id, AssetItemID.ZERO);
            }
        });
        put(KapiSpec.GLES_2.functions.GLGENRENDERBUFFERS, new Generate(GLES.GlGenRenderbuffersDecorator::getArgumentRenderbuffers) {
            @Override
            protected void create(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall call, AssetItemID id) {
                createNewGlRenderbufferAsset(callbacks, call, id);
            }
        });
        put(KapiSpec.GLES_2.functions.GLGENSAMPLERS, new Generate(GLES.GlGenSamplersDecorator::getArgumentSamplers) {
            @Override
            protected void create(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall call, AssetItemID id) {
                createNewGlSamplerAsset(callbacks, call, id);
            }
        });
        put(KapiSpec.GLES_2.functions.GLGENQUERIES, new Generate(GLES.GlGenQueriesDecorator::getArgumentIds) {
            @Override
            protected void create(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall call, AssetItemID id) {
                createNewGlQueryObjectAsset(callbacks, call, id);
            }
        });
        put(KapiSpec.GLES_2.functions.GLGENVERTEXARRAYS, new Generate(GLES.GlGenVertexArraysDecorator::getArgumentArrays) {
            @Override
            protected void create(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall call, AssetItemID id) {
                createNewGlVertexArrayObjectAsset(callbacks, call, id, AssetItemID.ZERO);
            }
        });
        put(KapiSpec.GLES_2.functions.GLGENTRANSFORMFEEDBACKS, new Generate(GLES.GlGenTransformFeedbacksDecorator::getArgumentIds) {
            @Override
            protected void create(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall call, AssetItemID id) {
                createNewGlTransformFeedbackAsset(callbacks, call, id, AssetItemID.ZERO);
            }
        });
        put(KapiSpec.GLES_2.functions.GLGENPROGRAMPIPELINES, new Generate(GLES.GlGenProgramPipelinesDecorator::getArgumentPipelines) {
            @Override
            protected void create(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall call, AssetItemID id) {
                createNewGlProgramPipelineAsset(callbacks, call, id);
            }
        });
        put(KapiSpec.GLES_2.functions.GLCREATEPROGRAM, new AbstractGlesAssetCallProcessorBase() {
            @Override
            public void execute(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall functionCall) {
                createNewGlProgramAsset(callbacks, functionCall, AssetItemID.valueOf(GLES.GlCreateProgramDecorator.getReturnValue(functionCall)));
            }
        });
        put(KapiSpec.GLES_2.functions.GLCREATESHADER, new AbstractGlesAssetCallProcessorBase() {
            @Override
            public void execute(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall functionCall) {
                createNewGlShaderAsset(callbacks, functionCall, AssetItemID.valueOf(GLES.GlCreateShaderDecorator.getReturnValue(functionCall)),
                        GLES.GlCreateShaderDecorator.getArgumentType(functionCall));
            }
        });
        put(KapiSpec.GLES_2.functions.GLFENCESYNC, new AbstractGlesAssetCallProcessorBase() {
            @Override
            public void execute(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall functionCall) {
                createNewGlSyncObjectAsset(callbacks, functionCall, AssetItemID.valueOf(GLES.GlFenceSyncDecorator.getReturnValue(functionCall)),
                        KapiSpec.GLES_2.constants.GL_SYNC_FENCE);
            }
        });
        put(KapiSpec.GLES_2.functions.GLATTACHSHADER, new Touch(tables.PROGRAM_TRAITS, GLES.GlAttachShaderDecorator::getArgumentProgram));
        put(KapiSpec.GLES_2.functions.GLDETACHSHADER, new Touch(tables.PROGRAM_TRAITS, GLES.GlDetachShaderDecorator::getArgumentProgram));
        put(KapiSpec.GLES_2.functions.GLLINKPROGRAM, new Touch(tables.PROGRAM_TRAITS, GLES.GlLinkProgramDecorator::getArgumentProgram));
        put(KapiSpec.GLES_2.functions.GLBINDBUFFER, new Touch(tables.BUFFER_TRAITS, GLES.GlBindBufferDecorator::getArgumentBuffer));
        put(KapiSpec.GLES_2.functions.GLBINDBUFFERBASE, new Touch(tables.BUFFER_TRAITS, GLES.GlBindBufferBaseDecorator::getArgumentBuffer));
        put(KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE, new Touch(tables.BUFFER_TRAITS, GLES.GlBindBufferRangeDecorator::getArgumentBuffer));
        put(KapiSpec.GLES_2.functions.GLBINDTEXTURE, new Touch(tables.TEXTURE_TRAITS, GLES.GlBindTextureDecorator::getArgumentTexture));
        put(KapiSpec.GLES_2.functions.GLDELETEBUFFERS, new Delete(tables.BUFFER_TRAITS, c -> GLES.GlDeleteBuffersDecorator.getArgumentBuffers(c).getValues()));
        put(KapiSpec.GLES_2.functions.GLDELETETEXTURES, new Delete(tables.TEXTURE_TRAITS, c -> GLES.GlDeleteTexturesDecorator.getArgumentTextures(c).getValues()));
        put(KapiSpec.GLES_2.functions.GLDELETEFRAMEBUFFERS, new Delete(tables.FRAMEBUFFER_TRAITS, c -> GLES.GlDeleteFramebuffersDecorator.getArgumentFramebuffers(c).getValues()));
        put(KapiSpec.GLES_2.functions.GLDELETERENDERBUFFERS, new Delete(tables.RENDERBUFFER_TRAITS, c -> GLES.GlDeleteRenderbuffersDecorator.getArgumentRenderbuffers(c).getValues()));
        put(KapiSpec.GLES_2.functions.GLDELETESAMPLERS, new Delete(tables.SAMPLER_TRAITS, c -> GLES.GlDeleteSamplersDecorator.getArgumentSamplers(c).getValues()));
        put(KapiSpec.GLES_2.functions.GLDELETEQUERIES, new Delete(tables.QUERY_TRAITS, c -> GLES.GlDeleteQueriesDecorator.getArgumentIds(c).getValues()));
        put(KapiSpec.GLES_2.functions.GLDELETEVERTEXARRAYS, new Delete(tables.VERTEX_ARRAY_OBJECT_TRAITS, c -> GLES.GlDeleteVertexArraysDecorator.getArgumentArrays(c).getValues()));
        put(KapiSpec.GLES_2.functions.GLDELETETRANSFORMFEEDBACKS, new Delete(tables.TRANSFORM_FEEDBACK_OBJECT_TRAITS, c -> GLES.GlDeleteTransformFeedbacksDecorator.getArgumentIds(c).getValues()));
        put(KapiSpec.GLES_2.functions.GLDELETEPROGRAMPIPELINES, new Delete(tables.PROGRAM_PIPELINE_TRAITS, c -> GLES.GlDeleteProgramPipelinesDecorator.getArgumentPipelines(c).getValues()));
        put(KapiSpec.GLES_2.functions.GLDELETEPROGRAM, new Delete(tables.PROGRAM_TRAITS, c -> java.util.Collections.singletonList(GLES.GlDeleteProgramDecorator.getArgumentProgram(c))));
        put(KapiSpec.GLES_2.functions.GLDELETESHADER, new Delete(tables.SHADER_TRAITS, c -> java.util.Collections.singletonList(GLES.GlDeleteShaderDecorator.getArgumentShader(c))));
        put(KapiSpec.GLES_2.functions.GLDELETESYNC, new Delete(tables.SYNC_OBJECT_TRAITS,
                c -> java.util.Collections.singletonList(Long.valueOf(AssetItemID.valueOf(GLES.GlDeleteSyncDecorator.getArgumentSync(c)).asLong()))));
    }

    /**
     * @return the processor of the call's function, or null if the call failed or its function
     *         creates or deletes no asset
     */
    public static @Nullable AbstractLightweightAssetFunctionCallProcessor<GLESApi> forFunctionCall(FunctionCall functionCall) {
        if (functionCall.hasError()) {
            return null;
        }
        return ASSET_PROCESSORS.get(functionCall.getFunctionSpec());
    }

    private GlesAssetCallProcessor() {
    }
}
