/*
 * Maps each GLES function to a processor that ties its calls to assets. Lifetime calls create or
 * delete assets by the names they return or take. Every other registered call is added to the
 * asset it changes. A call reaches its asset in one of three ways: by an object name in an
 * argument (Touch), by the asset a binding state holds for a target argument (Bound, Image), or by
 * the asset a fixed binding state holds (BoundByState). The static initializer fills one map once,
 * at class load. After that, forFunctionCall only reads the map, and calls that failed get no
 * processor.
 */
package com.belbelio.mgd.lightweight.asset.processor.gles;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.kapi.spec.TargetBindingGroup;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlShaderAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureImageAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetFunctionCallProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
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
 * glFenceSync, glDelete*), and hands each call that changes an asset to that asset: the one its
 * argument names, or the one bound to the target, unit or binding it names.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class GlesAssetCallProcessor {

    /**
     * Creates an asset for each name a glGen* call returned.
     */
    private abstract static class Generate extends AbstractGlesAssetCallProcessorBase {
        /**
         * Pulls the array of returned names out of the call; each anonymous subclass below passes
         * its function's decorator getter.
         */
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
            // Names are handled in argument order, and an empty array creates nothing. Unlike
            // Delete and Touch, this loop does not skip name 0, so every returned value becomes an
            // asset ID as it stands.
            for (final Long name : this.names.apply(functionCall).getValues()) {
                create(callbacks, functionCall, AssetItemID.valueOf(name));
            }
        }
    }

    /**
     * Deletes the live asset of each name a glDelete* call gives. Name 0 is ignored, as GLES does.
     */
    private static final class Delete extends AbstractGlesAssetCallProcessorBase {
        /**
         * Table the names are looked up in; it must match the kind of object the delete function
         * frees.
         */
        private final KapiSpec.AssetTraits<?, ? extends IAssetItem<GLESApi, ?>, ?> traits;
        /**
         * Gives the names to delete. The single-name delete functions wrap theirs in a one-element
         * list so this loop handles them all alike.
         */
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
                // Only an asset found in the table is deleted. A name that resolves to no asset is
                // skipped without error, and so are the remaining names in the same call.
                final IAssetItem<GLESApi, ?> asset = callbacks.getAssetObject(this.traits, functionCall.getID(), id, true);
                if (asset != null) {
                    // The call is added before the lifecycle is ended, so the deleting call is in
                    // the asset's own call list when it is deleted.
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
    private static class Touch extends AbstractGlesAssetCallProcessorBase {
        private final KapiSpec.AssetTraits<?, ? extends IAssetItem<GLESApi, ?>, ?> traits;
        /**
         * Reads the one object name the call's argument gives.
         */
        private final Function<FunctionCall, Long> name;

        Touch(KapiSpec.AssetTraits<?, ? extends IAssetItem<GLESApi, ?>, ?> traits, Function<FunctionCall, Long> name) {
            this.traits = traits;
            this.name = name;
        }

        @Override
        public void execute(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall functionCall) throws Exception {
            final AssetItemID id = AssetItemID.valueOf(this.name.apply(functionCall));
            if (!id.equals(AssetItemID.ZERO)) {
                // A nonzero name with no matching asset leaves the call unrecorded rather than
                // failing.
                final IAssetItem<GLESApi, ?> asset = callbacks.getAssetObject(this.traits, functionCall.getID(), id, true);
                if (asset != null) {
                    asset.addFunctionCall(functionCall);
                }
            }
        }
    }

    /**
     * Adds the call to the asset bound to the target its argument names (the buffer, texture or
     * framebuffer the call changes), so the asset's value processor sees it. Nothing bound, nothing
     * to add.
     */
    private static final class Bound extends AbstractGlesAssetCallProcessorBase {
        private final KapiSpec.AssetTraits<?, ? extends IAssetItem<GLESApi, ?>, ?> traits;
        /**
         * Group whose specObject tells mapTargetToStateValue which binding state each target
         * constant stands for.
         */
        private final TargetBindingGroup group;
        /**
         * Reads the target constant from the call; each registration passes its function's
         * getArgumentTarget.
         */
        private final Function<FunctionCall, AbstractConstantOrAliasSpecExtended> target;

        Bound(KapiSpec.AssetTraits<?, ? extends IAssetItem<GLESApi, ?>, ?> traits, TargetBindingGroup group,
                Function<FunctionCall, AbstractConstantOrAliasSpecExtended> target) {
            this.traits = traits;
            this.group = group;
            this.target = target;
        }

        @Override
        public void execute(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall functionCall) {
            // Two steps: the target constant is first turned into the current value of its binding
            // state, and then that value is looked up as an asset in the traits' table. If either
            // step finds nothing, the asset is null.
            final IAssetItem<GLESApi, ?> asset = mapStateValueToAssetObject(this.traits, callbacks, functionCall,
                    mapTargetToStateValue(callbacks, functionCall, this.group.specObject, this.target.apply(functionCall)));
            if (asset != null) {
                asset.addFunctionCall(functionCall);
            }
        }
    }

    /**
     * Adds a glTexImage*, glCompressedTexImage* or glTexSubImage* call to the image (level) of the
     * surface its target (and layer) names, in the texture bound to that target; the image and
     * surface are made on first use.
     */
    private static final class Image extends AbstractGlesAssetCallProcessorBase {
        private final Function<FunctionCall, AbstractConstantOrAliasSpecExtended> target;
        /**
         * Mip level of the call. It becomes the image's asset ID within its surface, so levels 0
         * and 3 of one surface are two separate images.
         */
        private final Function<FunctionCall, Integer> level;
        /**
         * The 2D functions pass c -> null here, so their surface is chosen by target alone. The 3D
         * functions pass their depth argument.
         */
        private final Function<FunctionCall, @Nullable Integer> layer;

        Image(Function<FunctionCall, AbstractConstantOrAliasSpecExtended> target, Function<FunctionCall, Integer> level,
                Function<FunctionCall, @Nullable Integer> layer) {
            this.target = target;
            this.level = level;
            this.layer = layer;
        }

        @Override
        public void execute(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall functionCall) {
            final AbstractConstantOrAliasSpecExtended target = this.target.apply(functionCall);
            // boundTexture also adds the call to the texture itself, so both the texture and the
            // level's image see it.
            final GlTextureAsset texture = boundTexture(callbacks, functionCall, target);
            // With no texture bound, the surface stays null and no image gets the call.
            final GlTextureSurfaceAsset surface = texture == null ? null
                    : texture.getOrCreateGlTextureSurfaceAssetAt(callbacks, functionCall, target, this.layer.apply(functionCall));
            if (surface != null) {
                // The Integer level is widened with longValue into an AssetItemID; for example,
                // level 2 gives image ID 2 under this surface.
                getGlTextureImageAsset(callbacks, functionCall, null, surface,
                        AssetItemID.valueOf(this.level.apply(functionCall).longValue())).addFunctionCall(functionCall);
            }
        }

        /**
         * @return the texture bound to the target, which gets the call too, or null if none is bound
         */
        static @Nullable GlTextureAsset boundTexture(ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                FunctionCall functionCall, AbstractConstantOrAliasSpecExtended target) {
            // Uses the fixed texture table and TEXTURE_FACE_TARGET rather than fields, so this
            // static helper also serves the glTexStorage* processors.
            final GlTextureAsset texture = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall,
                    mapTargetToStateValue(callbacks, functionCall, KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, target));
            if (texture != null) {
                texture.addFunctionCall(functionCall);
            }
            return texture;
        }
    }

    /**
     * Adds the call to the asset a binding state holds (the renderbuffer bound to GL_RENDERBUFFER,
     * the transform feedback object bound, the active texture unit).
     */
    private static final class BoundByState extends AbstractGlesAssetCallProcessorBase {
        private final KapiSpec.AssetTraits<?, ? extends IAssetItem<GLESApi, ?>, ?> traits;
        /**
         * Binding state whose value at this call names the asset; no argument of the call is read.
         */
        private final StateSpec state;

        BoundByState(KapiSpec.AssetTraits<?, ? extends IAssetItem<GLESApi, ?>, ?> traits, StateSpec state) {
            this.traits = traits;
            this.state = state;
        }

        @Override
        public void execute(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall functionCall) {
            // The call goes to whatever the state holds at the time of this call. If the state
            // names no asset, the call is dropped.
            final IAssetItem<GLESApi, ?> asset = mapStateValueToAssetObject(this.traits, callbacks, functionCall,
                    getStateItemValue(callbacks, functionCall, this.state));
            if (asset != null) {
                asset.addFunctionCall(functionCall);
            }
        }
    }

    // Filled only by the static initializer below and read only by forFunctionCall; keyed by the
    // function spec a call reports.
    private static final Map<@NonNull IFunctionOrAliasSpecExtended, @NonNull AbstractLightweightAssetFunctionCallProcessor<GLESApi>> ASSET_PROCESSORS = new HashMap<>();

    // A second put for the same function would replace the first processor, as HashMap.put does,
    // so each function is registered once.
    private static void put(IFunctionOrAliasSpecExtended function, AbstractLightweightAssetFunctionCallProcessor<GLESApi> processor) {
        ASSET_PROCESSORS.put(function, processor);
    }

    static {
        // Short name for the GLES asset tables, used by almost every registration below.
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
                // This creator, like those for framebuffers, vertex arrays and transform
                // feedbacks, takes a second AssetItemID, which is ZERO for every generated name.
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
        // Program, shader and sync names come from the return value rather than from an array
        // argument, so these use plain processors instead of Generate.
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
                // Every sync made here is given GL_SYNC_FENCE as its type; no argument of the call
                // is read for it.
                createNewGlSyncObjectAsset(callbacks, functionCall, AssetItemID.valueOf(GLES.GlFenceSyncDecorator.getReturnValue(functionCall)),
                        KapiSpec.GLES_2.constants.GL_SYNC_FENCE);
            }
        });
        put(KapiSpec.GLES_2.functions.GLACTIVETEXTURE, new AbstractGlesAssetCallProcessorBase() {
            @Override
            public void execute(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall functionCall) {
                // glActiveTexture names a texture unit rather than an object, so the unit asset is
                // handled by the provided processor from the texture argument.
                ProvidedAssetProcessors.provideGlTextureUnitAssetForGlActiveTexture(callbacks, functionCall,
                        GLES.GlActiveTextureDecorator.getArgumentTexture(functionCall));
            }
        });
        // Attach, detach and link also record, on the program's lifecycle, which shader each
        // stage held from this call on.
        put(KapiSpec.GLES_2.functions.GLATTACHSHADER, new Touch(tables.PROGRAM_TRAITS, GLES.GlAttachShaderDecorator::getArgumentProgram) {
            @Override
            public void execute(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall functionCall) throws Exception {
                // super.execute first adds the call to the program through Touch. The program and
                // shader are then looked up again here, because Touch does not hand back the asset
                // it found.
                super.execute(callbacks, functionCall);
                final Long program = GLES.GlAttachShaderDecorator.getArgumentProgram(functionCall);
                final Long shader = GLES.GlAttachShaderDecorator.getArgumentShader(functionCall);
                final GlProgramAsset programAsset = callbacks.getAssetObject(tables.PROGRAM_TRAITS, functionCall.getID(), AssetItemID.valueOf(program), true);
                final GlShaderAsset shaderAsset = callbacks.getAssetObject(tables.SHADER_TRAITS, functionCall.getID(), AssetItemID.valueOf(shader), true);
                // Both names must resolve to assets. If either does not, only the Touch step has
                // taken place and no stage change is recorded.
                if (programAsset != null && shaderAsset != null) {
                    ProvidedAssetProcessors.processProvidedCallProcessorActionForGlProgramAssetOnGlAttachShader(callbacks, functionCall,
                            programAsset, program, shader, shaderAsset);
                }
            }
        });
        put(KapiSpec.GLES_2.functions.GLDETACHSHADER, new Touch(tables.PROGRAM_TRAITS, GLES.GlDetachShaderDecorator::getArgumentProgram) {
            @Override
            public void execute(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall functionCall) throws Exception {
                super.execute(callbacks, functionCall);
                final Long program = GLES.GlDetachShaderDecorator.getArgumentProgram(functionCall);
                final Long shader = GLES.GlDetachShaderDecorator.getArgumentShader(functionCall);
                final GlProgramAsset programAsset = callbacks.getAssetObject(tables.PROGRAM_TRAITS, functionCall.getID(), AssetItemID.valueOf(program), true);
                final GlShaderAsset shaderAsset = callbacks.getAssetObject(tables.SHADER_TRAITS, functionCall.getID(), AssetItemID.valueOf(shader), true);
                if (programAsset != null && shaderAsset != null) {
                    ProvidedAssetProcessors.processProvidedCallProcessorActionForGlProgramAssetOnGlDetachShader(callbacks, functionCall,
                            programAsset, program, shader, shaderAsset);
                }
            }
        });
        put(KapiSpec.GLES_2.functions.GLLINKPROGRAM, new Touch(tables.PROGRAM_TRAITS, GLES.GlLinkProgramDecorator::getArgumentProgram) {
            @Override
            public void execute(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall functionCall) throws Exception {
                super.execute(callbacks, functionCall);
                final Long program = GLES.GlLinkProgramDecorator.getArgumentProgram(functionCall);
                // Link takes no shader argument, so only the program has to resolve for the
                // provided action to run.
                final GlProgramAsset programAsset = callbacks.getAssetObject(tables.PROGRAM_TRAITS, functionCall.getID(), AssetItemID.valueOf(program), true);
                if (programAsset != null) {
                    ProvidedAssetProcessors.processProvidedCallProcessorActionForGlProgramAssetOnGlLinkProgram(callbacks, functionCall,
                            programAsset, program);
                }
            }
        });
        // Shader source calls are added to the shader named by their argument, with no extra
        // bookkeeping.
        put(KapiSpec.GLES_2.functions.GLSHADERSOURCE, new Touch(tables.SHADER_TRAITS, GLES.GlShaderSourceDecorator::getArgumentShader));
        // Buffer data calls name a target, not a buffer, so the buffer is the one whose name the
        // target's binding holds.
        put(KapiSpec.GLES_2.functions.GLBUFFERDATA, new Bound(tables.BUFFER_TRAITS, KapiSpec.GLES_2.targetBindingMaps.BUFFER_TARGETS, GLES.GlBufferDataDecorator::getArgumentTarget));
        put(KapiSpec.GLES_2.functions.GLBUFFERSUBDATA, new Bound(tables.BUFFER_TRAITS, KapiSpec.GLES_2.targetBindingMaps.BUFFER_TARGETS, GLES.GlBufferSubDataDecorator::getArgumentTarget));
        // One texture target group serves all the parameter, mipmap and EGL image calls below,
        // each going to the texture bound to its target.
        final TargetBindingGroup textures = KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET;
        put(KapiSpec.GLES_2.functions.GLTEXPARAMETERF, new Bound(tables.TEXTURE_TRAITS, textures, GLES.GlTexParameterfDecorator::getArgumentTarget));
        put(KapiSpec.GLES_2.functions.GLTEXPARAMETERFV, new Bound(tables.TEXTURE_TRAITS, textures, GLES.GlTexParameterfvDecorator::getArgumentTarget));
        put(KapiSpec.GLES_2.functions.GLTEXPARAMETERI, new Bound(tables.TEXTURE_TRAITS, textures, GLES.GlTexParameteriDecorator::getArgumentTarget));
        put(KapiSpec.GLES_2.functions.GLTEXPARAMETERIV, new Bound(tables.TEXTURE_TRAITS, textures, GLES.GlTexParameterivDecorator::getArgumentTarget));
        put(KapiSpec.GLES_2.functions.GLTEXPARAMETERIIV, new Bound(tables.TEXTURE_TRAITS, textures, GLES.GlTexParameterIivDecorator::getArgumentTarget));
        put(KapiSpec.GLES_2.functions.GLTEXPARAMETERIUIV, new Bound(tables.TEXTURE_TRAITS, textures, GLES.GlTexParameterIuivDecorator::getArgumentTarget));
        // glGenerateMipmap is added to the bound texture only, never to the image assets of its
        // levels.
        put(KapiSpec.GLES_2.functions.GLGENERATEMIPMAP, new Bound(tables.TEXTURE_TRAITS, textures, GLES.GlGenerateMipmapDecorator::getArgumentTarget));
        put(KapiSpec.GLES_2.functions.GLEGLIMAGETARGETTEXTURE2DOES, new Bound(tables.TEXTURE_TRAITS, textures, GLES.GlEGLImageTargetTexture2DOESDecorator::getArgumentTarget));
        // Image specification calls go down to the level's image, unlike glTexParameter*, which
        // stop at the texture.
        put(KapiSpec.GLES_2.functions.GLTEXIMAGE2D, new Image(GLES.GlTexImage2DDecorator::getArgumentTarget, GLES.GlTexImage2DDecorator::getArgumentLevel, c -> null));
        put(KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXIMAGE2D, new Image(GLES.GlCompressedTexImage2DDecorator::getArgumentTarget, GLES.GlCompressedTexImage2DDecorator::getArgumentLevel, c -> null));
        put(KapiSpec.GLES_2.functions.GLTEXSUBIMAGE2D, new Image(GLES.GlTexSubImage2DDecorator::getArgumentTarget, GLES.GlTexSubImage2DDecorator::getArgumentLevel, c -> null));
        put(KapiSpec.GLES_2.functions.GLTEXIMAGE3D, new Image(GLES.GlTexImage3DDecorator::getArgumentTarget, GLES.GlTexImage3DDecorator::getArgumentLevel, GLES.GlTexImage3DDecorator::getArgumentDepth));
        put(KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXIMAGE3D, new Image(GLES.GlCompressedTexImage3DDecorator::getArgumentTarget, GLES.GlCompressedTexImage3DDecorator::getArgumentLevel, GLES.GlCompressedTexImage3DDecorator::getArgumentDepth));
        put(KapiSpec.GLES_2.functions.GLTEXSTORAGE2D, new AbstractGlesAssetCallProcessorBase() {
            @Override
            public void execute(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall functionCall) throws Exception {
                final AbstractConstantOrAliasSpecExtended target = GLES.GlTexStorage2DDecorator.getArgumentTarget(functionCall);
                // Same lookup as the image calls: the bound texture gets the call, and with none
                // bound the call is dropped entirely.
                final GlTextureAsset texture = Image.boundTexture(callbacks, functionCall, target);
                if (texture != null) {
                    final Integer levels = GLES.GlTexStorage2DDecorator.getArgumentLevels(functionCall);
                    final AbstractConstantOrAliasSpecExtended format = GLES.GlTexStorage2DDecorator.getArgumentInternalformat(functionCall);
                    final Integer width = GLES.GlTexStorage2DDecorator.getArgumentWidth(functionCall);
                    final Integer height = GLES.GlTexStorage2DDecorator.getArgumentHeight(functionCall);
                    // How many surfaces and images exist is decided by the provide methods from
                    // target, levels, format and size. This loop only adds the call to each image
                    // they return; the surfaces are used just to reach their images.
                    for (final GlTextureSurfaceAsset surface : ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexStorage2D(callbacks,
                            functionCall, texture, target, levels, format, width, height)) {
                        for (final GlTextureImageAsset image : ProvidedAssetProcessors.provideGlTextureImageAssetForGlTexStorage2D(callbacks,
                                functionCall, surface, target, levels, format, width, height)) {
                            image.addFunctionCall(functionCall);
                        }
                    }
                }
            }
        });
        put(KapiSpec.GLES_2.functions.GLTEXSTORAGE3D, new AbstractGlesAssetCallProcessorBase() {
            @Override
            public void execute(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall functionCall) throws Exception {
                final AbstractConstantOrAliasSpecExtended target = GLES.GlTexStorage3DDecorator.getArgumentTarget(functionCall);
                // Same flow as glTexStorage2D, with the depth argument also passed to both provide
                // methods.
                final GlTextureAsset texture = Image.boundTexture(callbacks, functionCall, target);
                if (texture != null) {
                    final Integer levels = GLES.GlTexStorage3DDecorator.getArgumentLevels(functionCall);
                    final AbstractConstantOrAliasSpecExtended format = GLES.GlTexStorage3DDecorator.getArgumentInternalformat(functionCall);
                    final Integer width = GLES.GlTexStorage3DDecorator.getArgumentWidth(functionCall);
                    final Integer height = GLES.GlTexStorage3DDecorator.getArgumentHeight(functionCall);
                    final Integer depth = GLES.GlTexStorage3DDecorator.getArgumentDepth(functionCall);
                    for (final GlTextureSurfaceAsset surface : ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexStorage3D(callbacks,
                            functionCall, texture, target, levels, format, width, height, depth)) {
                        for (final GlTextureImageAsset image : ProvidedAssetProcessors.provideGlTextureImageAssetForGlTexStorage3D(callbacks,
                                functionCall, surface, target, levels, format, width, height, depth)) {
                            image.addFunctionCall(functionCall);
                        }
                    }
                }
            }
        });
        // Sampler parameter calls name the sampler directly, so Touch is enough and no binding
        // state is read.
        put(KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERF, new Touch(tables.SAMPLER_TRAITS, GLES.GlSamplerParameterfDecorator::getArgumentSampler));
        put(KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERFV, new Touch(tables.SAMPLER_TRAITS, GLES.GlSamplerParameterfvDecorator::getArgumentSampler));
        put(KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERI, new Touch(tables.SAMPLER_TRAITS, GLES.GlSamplerParameteriDecorator::getArgumentSampler));
        put(KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERIV, new Touch(tables.SAMPLER_TRAITS, GLES.GlSamplerParameterivDecorator::getArgumentSampler));
        put(KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERIIV, new Touch(tables.SAMPLER_TRAITS, GLES.GlSamplerParameterIivDecorator::getArgumentSampler));
        put(KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERIUIV, new Touch(tables.SAMPLER_TRAITS, GLES.GlSamplerParameterIuivDecorator::getArgumentSampler));
        final TargetBindingGroup framebuffers = KapiSpec.GLES_2.targetBindingMaps.FRAMEBUFFER_TARGETS;
        // Attachment calls go to the framebuffer bound to their target, not to the texture or
        // renderbuffer being attached.
        put(KapiSpec.GLES_2.functions.GLFRAMEBUFFERPARAMETERI, new Bound(tables.FRAMEBUFFER_TRAITS, framebuffers, GLES.GlFramebufferParameteriDecorator::getArgumentTarget));
        put(KapiSpec.GLES_2.functions.GLFRAMEBUFFERTEXTURE2D, new Bound(tables.FRAMEBUFFER_TRAITS, framebuffers, GLES.GlFramebufferTexture2DDecorator::getArgumentTarget));
        put(KapiSpec.GLES_2.functions.GLFRAMEBUFFERTEXTURELAYER, new Bound(tables.FRAMEBUFFER_TRAITS, framebuffers, GLES.GlFramebufferTextureLayerDecorator::getArgumentTarget));
        put(KapiSpec.GLES_2.functions.GLFRAMEBUFFERRENDERBUFFER, new Bound(tables.FRAMEBUFFER_TRAITS, framebuffers, GLES.GlFramebufferRenderbufferDecorator::getArgumentTarget));
        put(KapiSpec.GLES_2.functions.GLFRAMEBUFFERTEXTUREMULTIVIEWOVR, new Bound(tables.FRAMEBUFFER_TRAITS, framebuffers, GLES.GlFramebufferTextureMultiviewOVRDecorator::getArgumentTarget));
        put(KapiSpec.GLES_2.functions.GLFRAMEBUFFERTEXTUREMULTISAMPLEMULTIVIEWOVR, new Bound(tables.FRAMEBUFFER_TRAITS, framebuffers, GLES.GlFramebufferTextureMultisampleMultiviewOVRDecorator::getArgumentTarget));
        // The renderbuffer calls always name GL_RENDERBUFFER: the asset is the one bound there.
        put(KapiSpec.GLES_2.functions.GLRENDERBUFFERSTORAGE, new BoundByState(tables.RENDERBUFFER_TRAITS, KapiSpec.GLES_2.states.GL_RENDERBUFFER_BINDING));
        put(KapiSpec.GLES_2.functions.GLRENDERBUFFERSTORAGEMULTISAMPLE, new BoundByState(tables.RENDERBUFFER_TRAITS, KapiSpec.GLES_2.states.GL_RENDERBUFFER_BINDING));
        // These four transform feedback calls take no object name. Each gets its own BoundByState
        // processor that reads GL_TRANSFORM_FEEDBACK_BINDING at the time of the call.
        for (final IFunctionOrAliasSpecExtended function : new IFunctionOrAliasSpecExtended[] { KapiSpec.GLES_2.functions.GLBEGINTRANSFORMFEEDBACK,
                KapiSpec.GLES_2.functions.GLENDTRANSFORMFEEDBACK, KapiSpec.GLES_2.functions.GLPAUSETRANSFORMFEEDBACK,
                KapiSpec.GLES_2.functions.GLRESUMETRANSFORMFEEDBACK }) {
            put(function, new BoundByState(tables.TRANSFORM_FEEDBACK_OBJECT_TRAITS, KapiSpec.GLES_2.states.GL_TRANSFORM_FEEDBACK_BINDING));
        }
        put(KapiSpec.GLES_2.functions.GLPROGRAMPARAMETERI, new Touch(tables.PROGRAM_TRAITS, GLES.GlProgramParameteriDecorator::getArgumentProgram));
        // Pipeline calls reach only the pipeline named, not the program that glUseProgramStages or
        // glActiveShaderProgram also names.
        put(KapiSpec.GLES_2.functions.GLUSEPROGRAMSTAGES, new Touch(tables.PROGRAM_PIPELINE_TRAITS, GLES.GlUseProgramStagesDecorator::getArgumentPipeline));
        put(KapiSpec.GLES_2.functions.GLACTIVESHADERPROGRAM, new Touch(tables.PROGRAM_PIPELINE_TRAITS, GLES.GlActiveShaderProgramDecorator::getArgumentPipeline));
        // Both starting a query and reading its result are recorded on the query named by the id
        // argument.
        put(KapiSpec.GLES_2.functions.GLBEGINQUERY, new Touch(tables.QUERY_TRAITS, GLES.GlBeginQueryDecorator::getArgumentId));
        put(KapiSpec.GLES_2.functions.GLGETQUERYOBJECTUIV, new Touch(tables.QUERY_TRAITS, GLES.GlGetQueryObjectuivDecorator::getArgumentId));
        // A sampler is bound to the unit the call names.
        put(KapiSpec.GLES_2.functions.GLBINDSAMPLER, new Touch(tables.SAMPLER_TRAITS, GLES.GlBindSamplerDecorator::getArgumentSampler) {
            @Override
            public void execute(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall functionCall) throws Exception {
                super.execute(callbacks, functionCall);
                // The sampler is only looked up, but the unit is got or created from the unit
                // argument. Touch skips sampler name 0, which unbinds, yet that call still reaches
                // the unit, since unit 0 is an ID like any other.
                getOrCreateNewGlTextureUnitAsset(callbacks, functionCall,
                        AssetItemID.valueOf(GLES.GlBindSamplerDecorator.getArgumentUnit(functionCall))).addFunctionCall(functionCall);
            }
        });
        // Bind calls add themselves to the named buffer; binding name 0, which unbinds, adds the
        // call to no buffer.
        put(KapiSpec.GLES_2.functions.GLBINDBUFFER, new Touch(tables.BUFFER_TRAITS, GLES.GlBindBufferDecorator::getArgumentBuffer));
        put(KapiSpec.GLES_2.functions.GLBINDBUFFERBASE, new Touch(tables.BUFFER_TRAITS, GLES.GlBindBufferBaseDecorator::getArgumentBuffer));
        put(KapiSpec.GLES_2.functions.GLBINDBUFFERRANGE, new Touch(tables.BUFFER_TRAITS, GLES.GlBindBufferRangeDecorator::getArgumentBuffer));
        // A texture is bound to the active unit.
        put(KapiSpec.GLES_2.functions.GLBINDTEXTURE, new Touch(tables.TEXTURE_TRAITS, GLES.GlBindTextureDecorator::getArgumentTexture) {
            // Built once with this processor and reused for every call. It finds the unit through
            // GL_ACTIVE_TEXTURE instead of an argument.
            private final BoundByState unit = new BoundByState(tables.TEXTURE_UNIT_TRAITS, KapiSpec.GLES_2.states.GL_ACTIVE_TEXTURE);

            @Override
            public void execute(ILightweightAssetProcessorCallbacks<GLESApi> callbacks, FunctionCall functionCall) throws Exception {
                // The texture gets the call first, then the active unit. Binding texture 0 skips
                // the texture step but still reaches the unit.
                super.execute(callbacks, functionCall);
                this.unit.execute(callbacks, functionCall);
            }
        });
        // Each array delete reads its names from the call's array argument, so one call may delete
        // several assets.
        put(KapiSpec.GLES_2.functions.GLDELETEBUFFERS, new Delete(tables.BUFFER_TRAITS, c -> GLES.GlDeleteBuffersDecorator.getArgumentBuffers(c).getValues()));
        put(KapiSpec.GLES_2.functions.GLDELETETEXTURES, new Delete(tables.TEXTURE_TRAITS, c -> GLES.GlDeleteTexturesDecorator.getArgumentTextures(c).getValues()));
        put(KapiSpec.GLES_2.functions.GLDELETEFRAMEBUFFERS, new Delete(tables.FRAMEBUFFER_TRAITS, c -> GLES.GlDeleteFramebuffersDecorator.getArgumentFramebuffers(c).getValues()));
        put(KapiSpec.GLES_2.functions.GLDELETERENDERBUFFERS, new Delete(tables.RENDERBUFFER_TRAITS, c -> GLES.GlDeleteRenderbuffersDecorator.getArgumentRenderbuffers(c).getValues()));
        put(KapiSpec.GLES_2.functions.GLDELETESAMPLERS, new Delete(tables.SAMPLER_TRAITS, c -> GLES.GlDeleteSamplersDecorator.getArgumentSamplers(c).getValues()));
        put(KapiSpec.GLES_2.functions.GLDELETEQUERIES, new Delete(tables.QUERY_TRAITS, c -> GLES.GlDeleteQueriesDecorator.getArgumentIds(c).getValues()));
        put(KapiSpec.GLES_2.functions.GLDELETEVERTEXARRAYS, new Delete(tables.VERTEX_ARRAY_OBJECT_TRAITS, c -> GLES.GlDeleteVertexArraysDecorator.getArgumentArrays(c).getValues()));
        put(KapiSpec.GLES_2.functions.GLDELETETRANSFORMFEEDBACKS, new Delete(tables.TRANSFORM_FEEDBACK_OBJECT_TRAITS, c -> GLES.GlDeleteTransformFeedbacksDecorator.getArgumentIds(c).getValues()));
        put(KapiSpec.GLES_2.functions.GLDELETEPROGRAMPIPELINES, new Delete(tables.PROGRAM_PIPELINE_TRAITS, c -> GLES.GlDeleteProgramPipelinesDecorator.getArgumentPipelines(c).getValues()));
        // Program and shader deletes take one name each, wrapped in a one-element list so Delete
        // can iterate.
        put(KapiSpec.GLES_2.functions.GLDELETEPROGRAM, new Delete(tables.PROGRAM_TRAITS, c -> java.util.Collections.singletonList(GLES.GlDeleteProgramDecorator.getArgumentProgram(c))));
        put(KapiSpec.GLES_2.functions.GLDELETESHADER, new Delete(tables.SHADER_TRAITS, c -> java.util.Collections.singletonList(GLES.GlDeleteShaderDecorator.getArgumentShader(c))));
        // The sync handle is turned into an AssetItemID and back into a long. This puts it in the
        // same value form glFenceSync used when it made the asset from its return value, and
        // Delete then builds the ID again from that long.
        put(KapiSpec.GLES_2.functions.GLDELETESYNC, new Delete(tables.SYNC_OBJECT_TRAITS,
                c -> java.util.Collections.singletonList(Long.valueOf(AssetItemID.valueOf(GLES.GlDeleteSyncDecorator.getArgumentSync(c)).asLong()))));
    }

    /**
     * @return the processor of the call's function, or null if the call failed or its function
     *         creates or deletes no asset
     */
    public static @Nullable AbstractLightweightAssetFunctionCallProcessor<GLESApi> forFunctionCall(FunctionCall functionCall) {
        // A failed call never reaches a processor, so a failed glGen* makes no asset and a failed
        // glDelete* deletes nothing.
        if (functionCall.hasError()) {
            return null;
        }
        // Lookup is by the call's function spec; a function not registered in the initializer
        // gives null.
        return ASSET_PROCESSORS.get(functionCall.getFunctionSpec());
    }

    // Holds only static members, so no instance is ever made.
    private GlesAssetCallProcessor() {
    }
}
