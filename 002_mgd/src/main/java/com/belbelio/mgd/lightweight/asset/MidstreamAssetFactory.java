/*
 * Turns midstream trace attachments into EGL and GL ES asset objects and their per-call values,
 * and finds assets that already exist. The public entry points are create, findExisting and
 * update. create and findExisting pick a kind from the AllAssetClasses constant carried by the
 * asset traits, while update picks one from the runtime class of the previous value. Each per-kind
 * create method resolves the properties that are fixed for the asset's life and passes them to
 * that asset's createForMidstreamTrace. Each update method rebuilds every property holder from the
 * previous value, sets newly resolved values against the current call, and returns a fresh value
 * for that call. Child kinds such as configs, surfaces, attachments and uniforms need a parent
 * asset, and the constant sets limit which constants some properties may take.
 */
package com.belbelio.mgd.lightweight.asset;

import com.belbelio.mgd.core.asset.objects.gen.AllAssetClasses;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.LightweightAssetValueBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.egl.EglConfigAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexArrayObjectAsset;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.MapPropertyValue;
import com.belbelio.mgd.lightweight.model.api.EGLApi;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import com.belbelio.mgd.lightweight.asset.egl.EglImageAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglPbufferSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglPixmapSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglSyncAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglWindowSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlAtomicCounterBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;
import com.belbelio.mgd.core.asset.ComputeWorkgroupSize;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlImageUnitAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlProgramPipelineAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlQueryObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlShaderAsset;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.gles.AbstractGlesAssetValueProcessorBase;
import com.belbelio.mgd.lightweight.asset.properties.ByteArrayPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ListPropertyValue;
import java.util.List;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.lightweight.asset.gles.GlRenderbufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlSamplerAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlShaderStorageBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlSyncObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureUnitAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTransformFeedbackBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlUniformBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeNonArrayValueAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureImageAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexAttributeAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlVertexBufferBindingAsset;
import com.belbelio.mgd.lightweight.asset.gles.ShaderUniform;
import com.belbelio.mgd.lightweight.asset.properties.ShaderUniformValuePropertyValue;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferRenderbufferAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureMultiviewAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferZeroAttachmentAsset;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetProcessorBase;

/**
 * Builds and looks up midstream trace assets (EGL and GL objects) and holds the constant sets
 * used to classify their values.
 */
public final class MidstreamAssetFactory {

    /**
     * Constants passed to resolveConstantProperty when createEglImageAsset reads the image
     * 'target'. There are ten: the Android native buffer, the GL 2D, 3D and renderbuffer sources,
     * and all six cube-map faces. Target is fixed when the image is created, and
     * updateEglImageAsset only reads it back as an immutable property. This set is therefore only
     * consulted on the creation path. A new image source constant has to be listed here before
     * createEglImageAsset is given it.
     */
    private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_EGL_IMAGE_ASSET_TARGET =
            new HashSet<>(
                    Arrays.asList(KapiSpec.EGL_2.constants.EGL_NATIVE_BUFFER_ANDROID,
                            KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_POSITIVE_X_KHR,
                            KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_POSITIVE_Y_KHR,
                            KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_NEGATIVE_Y_KHR,
                            KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_POSITIVE_Z_KHR,
                            KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_NEGATIVE_Z_KHR,
                            KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_CUBE_MAP_NEGATIVE_X_KHR,
                            KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_2D_KHR,
                            KapiSpec.EGL_2.constants.EGL_GL_TEXTURE_3D_KHR,
                            KapiSpec.EGL_2.constants.EGL_GL_RENDERBUFFER_KHR));

    /**
     * The two status constants for an EGL sync, passed on every updateEglSyncAsset call. The
     * default given there, EGL_UNSIGNALED_KHR, is itself a member, so the fallback and the listed
     * constants agree. Changing one side without the other would leave the default outside the set
     * it is passed with.
     */
    private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_EGL_SYNC_ASSET_STATUS =
            new HashSet<>(
                    Arrays.asList(KapiSpec.EGL_2.constants.EGL_SIGNALED_KHR,
                            KapiSpec.EGL_2.constants.EGL_UNSIGNALED_KHR));

    /**
     * Sync kinds allowed for an EGL sync's 'type': reusable, fence, native fence and OpenCL event.
     * createEglSyncAsset reads this property once, with a null default. It then becomes an
     * immutable property, so updateEglSyncAsset never passes this set again and only forwards the
     * stored type.
     */
    private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_EGL_SYNC_ASSET_TYPE =
            new HashSet<>(Arrays.asList(KapiSpec.EGL_2.constants.EGL_SYNC_REUSABLE_KHR,
                    KapiSpec.EGL_2.constants.EGL_SYNC_FENCE_KHR,
                    KapiSpec.EGL_2.constants.EGL_SYNC_NATIVE_FENCE_ANDROID,
                    KapiSpec.EGL_2.constants.EGL_SYNC_CL_EVENT_KHR));

    /**
     * The three access modes for a GL image unit. updateGlImageUnitAsset resolves 'access' against
     * them with GL_READ_ONLY as the default. That constant is a member and is also the GL ES
     * initial access mode of an image unit.
     */
    private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_IMAGE_UNIT_ASSET_ACCESS =
            new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_READ_ONLY,
                    KapiSpec.GLES_2.constants.GL_READ_WRITE,
                    KapiSpec.GLES_2.constants.GL_WRITE_ONLY));

    /**
     * The thirteen image formats that updateGlImageUnitAsset passes for 'format'. They are the
     * 32-bit single-channel forms plus the four-channel 8, 16 and 32-bit float, signed, unsigned
     * and normalized forms. The default used there, GL_R32UI, is one of the members. This is the
     * only set handed to the resolver for that property, so a format used by image units has to
     * appear here.
     */
    private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_IMAGE_UNIT_ASSET_FORMAT =
            new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_R32I,
                    KapiSpec.GLES_2.constants.GL_RGBA8_SNORM, KapiSpec.GLES_2.constants.GL_RGBA16I,
                    KapiSpec.GLES_2.constants.GL_RGBA8I, KapiSpec.GLES_2.constants.GL_R32F,
                    KapiSpec.GLES_2.constants.GL_RGBA32F, KapiSpec.GLES_2.constants.GL_RGBA16F,
                    KapiSpec.GLES_2.constants.GL_R32UI, KapiSpec.GLES_2.constants.GL_RGBA8UI,
                    KapiSpec.GLES_2.constants.GL_RGBA32UI, KapiSpec.GLES_2.constants.GL_RGBA16UI,
                    KapiSpec.GLES_2.constants.GL_RGBA32I, KapiSpec.GLES_2.constants.GL_RGBA8));

    /**
     * Six query targets: timestamp, elapsed time, primitives generated, transform feedback
     * primitives written, and the two any-samples-passed tests. updateGlQueryObjectAsset resolves
     * 'queryTarget' from this set with the flag set to true and a null default. It stores the
     * result in a nullable holder, so a query value may hold no target at all.
     */
    private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_QUERY_OBJECT_ASSET_QUERY_TARGET =
            new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_TIMESTAMP_EXT,
                    KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_PRIMITIVES_WRITTEN,
                    KapiSpec.GLES_2.constants.GL_PRIMITIVES_GENERATED,
                    KapiSpec.GLES_2.constants.GL_ANY_SAMPLES_PASSED_CONSERVATIVE,
                    KapiSpec.GLES_2.constants.GL_TIME_ELAPSED_EXT,
                    KapiSpec.GLES_2.constants.GL_ANY_SAMPLES_PASSED));

    /**
     * The shader stages allowed as a GL shader's 'type': compute, vertex, fragment, geometry and
     * both tessellation stages. createGlShaderAsset reads the type once, with no default.
     * updateGlShaderAsset then reuses the asset's immutable type, so within this class a shader's
     * stage is settled at creation and never re-resolved.
     */
    private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SHADER_ASSET_TYPE =
            new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_COMPUTE_SHADER,
                    KapiSpec.GLES_2.constants.GL_FRAGMENT_SHADER,
                    KapiSpec.GLES_2.constants.GL_TESS_EVALUATION_SHADER,
                    KapiSpec.GLES_2.constants.GL_VERTEX_SHADER,
                    KapiSpec.GLES_2.constants.GL_GEOMETRY_SHADER,
                    KapiSpec.GLES_2.constants.GL_TESS_CONTROL_SHADER));

    /**
     * A single-member set for a GL sync's 'condition'. updateGlSyncObjectAsset also uses
     * GL_SYNC_GPU_COMMANDS_COMPLETE as the default, so the set and the default name the same
     * constant. Supporting a second condition would mean adding it here.
     */
    private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SYNC_OBJECT_ASSET_CONDITION =
            new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_SYNC_GPU_COMMANDS_COMPLETE));

    /**
     * The flags set for a GL sync, holding only GL_ZERO. It goes to resolveBitfieldProperty rather
     * than resolveConstantProperty, because 'flags' is stored as a Bitfield and not as one
     * constant.
     */
    private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SYNC_OBJECT_ASSET_FLAGS = new HashSet<>(
            Arrays.asList(KapiSpec.GLES_2.constants.GL_ZERO));

    /**
     * The signalled and unsignalled states for a GL sync's 'status'. updateGlSyncObjectAsset
     * defaults to GL_UNSIGNALED, which is a member of this pair.
     */
    private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SYNC_OBJECT_ASSET_STATUS =
            new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_SIGNALED,
                    KapiSpec.GLES_2.constants.GL_UNSIGNALED));

    /**
     * Only GL_SYNC_FENCE is listed as a GL sync's 'type'. createGlSyncObjectAsset reads it once
     * with no default, and afterwards it is kept as an immutable property.
     */
    private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SYNC_OBJECT_ASSET_TYPE =
            new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_SYNC_FENCE));

    // case index table used by findExisting, keyed by AllAssetClasses ordinal
    private static int[] $SWITCH_TABLE$com$arm$mgd$core$asset$objects$gen$AllAssetClasses;

    // Case n of findExisting stands for the AllAssetClasses constant declared n-th, so the table
    // maps each ordinal to ordinal + 1.
    private static int[] $SWITCH_TABLE$com$arm$mgd$core$asset$objects$gen$AllAssetClasses() {
        // Reads the cached table into a local once, so the null test and the returned array are
        // the same reference even if another thread assigns the field in between. The field is
        // neither volatile nor guarded, so two threads may each build a table. Both arrays hold
        // identical entries, so either one yields the same case numbers.
        int[] table = $SWITCH_TABLE$com$arm$mgd$core$asset$objects$gen$AllAssetClasses;
        if (table == null) {
            // values() returns the constants in declaration order. The table length therefore
            // equals the number of AllAssetClasses constants, and each ordinal has exactly one
            // slot.
            final AllAssetClasses[] values = AllAssetClasses.values();
            table = new int[values.length];
            for (final AllAssetClasses value : values) {
                // Worked example: the constant at ordinal 0 gets entry 1 and lands on case 1 of
                // findExisting, and ordinal 35 gets 36, the last handled case. A constant at
                // ordinal 36 or above maps to 37 or more and reaches the default branch, which
                // throws.
                table[value.ordinal()] = value.ordinal() + 1;
            }
            // The table is stored only after every slot has been written. Later calls find a
            // non-null field, skip the loop, and reuse the same array for the rest of the run.
            $SWITCH_TABLE$com$arm$mgd$core$asset$objects$gen$AllAssetClasses = table;
        }
        // Callers index the result with classEnum.ordinal(). Because the length equals
        // values().length, every constant yields an index inside the array.
        return table;
    }

    /**
     * Finds an existing midstream asset of the specified type that matches the specified midstream
     * asset attachment and parent asset.
     *
     * @param <TYPE>               Class representing the asset type to find an instance of.
     * @param <PARENT>             Class representing the type of the parent asset associated with
     *                             the asset.
     * @param builder              Asset builder to get or create the asset item.
     * @param helper               Internal helper to find existing asset.
     * @param traits               Traits of the asset type to find an instance of.
     * @param assetAttachment      Midstream asset attachment.
     * @param functionCall         Function call using the asset.
     * @param parentAsset          Parent asset associated with the asset.
     * @return Found asset if such can be found, or {@code null} if not.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static <API_MODEL, TYPE extends IAssetItem<API_MODEL, ?>,
            PARENT extends IAssetItem<API_MODEL, ?>> @NonNull TYPE findExisting(
                    @NonNull final LightweightAssetBuilder<API_MODEL> builder,
                    @NonNull final FindExistingAssetHelper helper,
                    final KapiSpec.@NonNull AssetTraits<?, TYPE, ?> traits,
                    @NonNull final MidstreamAssetItem assetAttachment,
                    @NonNull final FunctionCall functionCall, @Nullable final PARENT parentAsset) {

        // The callbacks are held as a raw type so one variable can be passed both to helper
        // methods expecting EGL callbacks and to those expecting GL ES callbacks. The rawtypes and
        // unchecked suppressions cover this. As a result, a mismatch between the builder's API
        // model and the asset class is not caught by the compiler.
        final LightweightAssetBuilder.ILightweightAssetBuilderCallbacks callbacks = builder.getCallbacks();
        // Every case passes this identifier, built from the attachment's id. Parent-scoped kinds
        // also pass the parent, and most root kinds also pass the instance counter.
        final AssetItemID id = AssetItemID.valueOf(assetAttachment.getId());
        // The instance counter is read for every kind but passed only to helpers that accept one.
        // Configs, the four buffer binding point kinds, image and texture units, non-array vertex
        // values, vertex attributes and vertex buffer bindings are looked up by id, and by parent
        // where they have one, without it.
        final long instanceCounter = assetAttachment.getInstanceCounter();
        final AllAssetClasses classEnum = traits.ENUM;
        // The constant comes from the traits. With assertions disabled, a null here fails instead
        // as a NullPointerException at the ordinal() call in the switch below.
        assert classEnum != null;

        // Dispatch goes through the lazily built table rather than switching on the enum directly,
        // and case n stands for the n-th declared AllAssetClasses constant. The cases must
        // therefore keep the enum's declaration order. create names the same kinds by constant in
        // the same sequence. Reordering the enum without renumbering these cases would send a
        // lookup to the wrong helper and then to a failing cast of the parent.
        switch ($SWITCH_TABLE$com$arm$mgd$core$asset$objects$gen$AllAssetClasses()[classEnum.ordinal()]) {
            // Case 1, the EGL config, is looked up under its parent display with no instance
            // counter. The parent is cast to EglDisplayAsset, so a parent of any other class
            // throws ClassCastException here instead of producing null.
            case 1: {
                if (parentAsset != null) {
                    return (TYPE) helper.findEglConfigAsset(callbacks, functionCall, id,
                            (EglDisplayAsset) parentAsset);
                }
                // Without a parent, a child kind returns null without calling the helper. Every
                // other case that tests parentAsset does the same, so a child lookup needs its
                // parent to have been found first.
                return null;
            }
            // Case 2, the EGL context, differs from configs in that it is matched by id and
            // instance counter together, under the parent display.
            case 2: {
                if (parentAsset != null) {
                    return (TYPE) helper.findEglContextAsset(callbacks, functionCall, id,
                            instanceCounter, (EglDisplayAsset) parentAsset);
                }
                return null;
            }
            // Case 3, the EGL display, is a root kind. parentAsset is never read here, and the
            // lookup uses only the id and the instance counter.
            case 3: {
                return (TYPE) helper.findEglDisplayAsset(callbacks, functionCall, id,
                        instanceCounter);
            }
            // Cases 4 to 8 repeat the display-scoped pattern for EGL images, syncs, and the
            // pbuffer, pixmap and window surfaces. Each passes the instance counter and a display
            // parent cast from parentAsset.
            case 4: {
                if (parentAsset != null) {
                    return (TYPE) helper.findEglImageAsset(callbacks, functionCall, id,
                            instanceCounter, (EglDisplayAsset) parentAsset);
                }
                return null;
            }
            case 5: {
                if (parentAsset != null) {
                    return (TYPE) helper.findEglSyncAsset(callbacks, functionCall, id,
                            instanceCounter, (EglDisplayAsset) parentAsset);
                }
                return null;
            }
            case 6: {
                if (parentAsset != null) {
                    return (TYPE) helper.findEglPbufferSurfaceAsset(callbacks, functionCall, id,
                            instanceCounter, (EglDisplayAsset) parentAsset);
                }
                return null;
            }
            case 7: {
                if (parentAsset != null) {
                    return (TYPE) helper.findEglPixmapSurfaceAsset(callbacks, functionCall, id,
                            instanceCounter, (EglDisplayAsset) parentAsset);
                }
                return null;
            }
            case 8: {
                if (parentAsset != null) {
                    return (TYPE) helper.findEglWindowSurfaceAsset(callbacks, functionCall, id,
                            instanceCounter, (EglDisplayAsset) parentAsset);
                }
                return null;
            }
            // Case 9 starts the GL ES kinds. Binding points such as this atomic counter one have
            // no parent and no instance counter. Their helper method goes through the base class's
            // getOrCreateNew method rather than a plain getter.
            case 9: {
                return (TYPE) helper.findGlAtomicCounterBufferBindingPointAsset(callbacks,
                        functionCall, id);
            }
            // Cases 10, 11 and 13 to 18 are root GL objects: buffers, framebuffers, programs,
            // program pipelines, queries, renderbuffers, samplers and shaders. They are matched by
            // id and instance counter, and parentAsset is ignored.
            case 10: {
                return (TYPE) helper.findGlBufferAsset(callbacks, functionCall, id,
                        instanceCounter);
            }
            case 11: {
                return (TYPE) helper.findGlFramebufferAsset(callbacks, functionCall, id,
                        instanceCounter);
            }
            case 12: {
                // Case 12, the image unit, is matched by id alone, like the binding points in
                // cases 19, 24 and 25 and the texture unit in case 22.
                return (TYPE) helper.findGlImageUnitAsset(callbacks, functionCall, id);
            }
            case 13: {
                return (TYPE) helper.findGlProgramAsset(callbacks, functionCall, id,
                        instanceCounter);
            }
            case 14: {
                return (TYPE) helper.findGlProgramPipelineAsset(callbacks, functionCall, id,
                        instanceCounter);
            }
            case 15: {
                return (TYPE) helper.findGlQueryObjectAsset(callbacks, functionCall, id,
                        instanceCounter);
            }
            case 16: {
                return (TYPE) helper.findGlRenderbufferAsset(callbacks, functionCall, id,
                        instanceCounter);
            }
            case 17: {
                return (TYPE) helper.findGlSamplerAsset(callbacks, functionCall, id, instanceCounter);
            }
            case 18: {
                return (TYPE) helper.findGlShaderAsset(callbacks, functionCall, id, instanceCounter);
            }
            case 19: {
                return (TYPE) helper.findGlShaderStorageBufferBindingPointAsset(callbacks,
                        functionCall, id);
            }
            case 20: {
                return (TYPE) helper.findGlSyncObjectAsset(callbacks, functionCall, id,
                        instanceCounter);
            }
            case 21: {
                return (TYPE) helper.findGlTextureAsset(callbacks, functionCall, id,
                        instanceCounter);
            }
            case 22: {
                return (TYPE) helper.findGlTextureUnitAsset(callbacks, functionCall, id);
            }
            case 23: {
                return (TYPE) helper.findGlTransformFeedbackAsset(callbacks, functionCall, id,
                        instanceCounter);
            }
            case 24: {
                return (TYPE) helper.findGlTransformFeedbackBufferBindingPointAsset(callbacks,
                        functionCall, id);
            }
            case 25: {
                return (TYPE) helper.findGlUniformBindingPointAsset(callbacks, functionCall, id);
            }
            case 26: {
                return (TYPE) helper.findGlVertexArrayObjectAsset(callbacks, functionCall, id,
                        instanceCounter);
            }
            case 27: {
                // Case 27, the non-array vertex value, is also matched by id alone. Vertex
                // attributes refer to it through their immutable non-array data source.
                return (TYPE) helper.findGlVertexAttributeNonArrayValueAsset(callbacks, functionCall,
                        id);
            }
            // Case 28, the texture image, sits under a texture surface, and case 29, the surface,
            // sits under a texture. Reaching an image therefore needs the surface, which in turn
            // needs the texture, giving the chain texture, surface, image.
            case 28: {
                if (parentAsset != null) {
                    return (TYPE) helper.findGlTextureImageAsset(callbacks, functionCall, id,
                            instanceCounter, (GlTextureSurfaceAsset) parentAsset);
                }
                return null;
            }
            case 29: {
                if (parentAsset != null) {
                    return (TYPE) helper.findGlTextureSurfaceAsset(callbacks, functionCall, id,
                            instanceCounter, (GlTextureAsset) parentAsset);
                }
                return null;
            }
            // Cases 30 and 31 are vertex attributes and vertex buffer bindings. Both are children
            // of a vertex array object, and both are matched without an instance counter.
            case 30: {
                if (parentAsset != null) {
                    return (TYPE) helper.findGlVertexAttributeAsset(callbacks, functionCall, id,
                            (GlVertexArrayObjectAsset) parentAsset);
                }
                return null;
            }
            case 31: {
                if (parentAsset != null) {
                    return (TYPE) helper.findGlVertexBufferBindingAsset(callbacks, functionCall, id,
                            (GlVertexArrayObjectAsset) parentAsset);
                }
                return null;
            }
            // Case 32, the shader uniform, is scoped to its program and matched with the instance
            // counter.
            case 32: {
                if (parentAsset != null) {
                    return (TYPE) helper.findShaderUniform(callbacks, functionCall, id,
                            instanceCounter, (GlProgramAsset) parentAsset);
                }
                return null;
            }
            // Cases 33 to 36 are the four framebuffer attachment kinds: renderbuffer, texture,
            // multiview texture and zero. Each is scoped to a parent cast to GlFramebufferAsset
            // and matched with the instance counter.
            case 33: {
                if (parentAsset != null) {
                    return (TYPE) helper.findGlFramebufferRenderbufferAttachmentAsset(callbacks,
                            functionCall, id, instanceCounter, (GlFramebufferAsset) parentAsset);
                }
                return null;
            }
            case 34: {
                if (parentAsset != null) {
                    return (TYPE) helper.findGlFramebufferTextureAttachmentAsset(callbacks,
                            functionCall, id, instanceCounter, (GlFramebufferAsset) parentAsset);
                }
                return null;
            }
            case 35: {
                if (parentAsset != null) {
                    return (TYPE) helper.findGlFramebufferTextureMultiviewAttachmentAsset(callbacks,
                            functionCall, id, instanceCounter, (GlFramebufferAsset) parentAsset);
                }
                return null;
            }
            case 36: {
                if (parentAsset != null) {
                    return (TYPE) helper.findGlFramebufferZeroAttachmentAsset(callbacks,
                            functionCall, id, instanceCounter, (GlFramebufferAsset) parentAsset);
                }
                return null;
            }
            // Reached by any constant whose ordinal is 36 or more, which means any AllAssetClasses
            // constant without a case above. A new asset kind needs a case here, in create and in
            // update, and the message names the constant that had none.
            default: {
                throw new AssertionError(
                        "Unexpected asset class for midstream trace processing in findExisting: "
                                + classEnum);
            }
        }
    }

    // EGL Display asset
    private static @NonNull EglDisplayAsset createEglDisplayAsset(
            @NonNull final LightweightAssetBuilder<EGLApi> builder,
            @NonNull final MidstreamAssetItem assetAttachment,
            @NonNull final FunctionCall functionCall) {

        // The native display pointer is resolved before creation because it is fixed for the
        // display's life; updateEglDisplayAsset only reads it back as an immutable property. The
        // flag is false, and the default passed is Pointer.NULL, an object rather than a Java
        // null.
        final Pointer nativeDisplayID = builder.resolveProperty(assetAttachment, "nativeDisplayID",
                Pointer.class, false, Pointer.NULL);

        // The display is built from the builder, the attachment, the call, an id taken from the
        // attachment and the resolved pointer. create calls this method for EGL_DISPLAY_ASSET
        // without a parent.
        final EglDisplayAsset newAssetObject =
                EglDisplayAsset.createForMidstreamTrace(builder, assetAttachment, functionCall,
                        AssetItemID.valueOf(assetAttachment.getId()), nativeDisplayID);
        return newAssetObject;
    }

    private static EglDisplayAsset.@NonNull Value updateEglDisplayAsset(
            @NonNull final LightweightAssetValueBuilder<EGLApi> builder,
            @NonNull final MidstreamAssetItem assetAttachment,
            @NonNull final FunctionCall functionCall,
            EglDisplayAsset.@NonNull Value assetObjectValue) {

        builder.getAssetProcessorCallbacks();

        // The asset object is carried over from the previous value unchanged. In every update
        // method here, only the value and its property holders are new.
        final EglDisplayAsset assetObject = assetObjectValue.getAssetObject();

        // The pointer is taken from the asset, not from the previous value or the attachment, so
        // it stays exactly as it was set at creation.
        final ImmutablePropertyValue<@Nullable Pointer> nativeDisplayIdProperty =
                assetObject.getImmutablePropertyNativeDisplayId();

        // A display value holds no changeable state, so each update only pairs the asset with its
        // immutable pointer and a new range. The range runs from this call's ID to the ID returned
        // by next(). Every update method in this class builds its range the same way, so one value
        // covers exactly the call that produced it.
        return new EglDisplayAsset.Value(
                new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
                assetObject, nativeDisplayIdProperty);
    }

    // EGL Config asset
    private static @NonNull EglConfigAsset createEglConfigAsset(
            @NonNull final LightweightAssetBuilder<EGLApi> builder,
            @NonNull final MidstreamAssetItem assetAttachment,
            @NonNull final FunctionCall functionCall, @NonNull final EglDisplayAsset parentAsset) {

        // Unlike the other create methods for EGL children, the config's createForMidstreamTrace
        // receives no attachment, only the builder, call, parent display and id. Its attribute map
        // is set later, by updateEglConfigAsset.
        final EglConfigAsset newAssetObject = EglConfigAsset.createForMidstreamTrace(builder,
                functionCall, parentAsset, AssetItemID.valueOf(assetAttachment.getId()));
        return newAssetObject;
    }

    private static EglConfigAsset.@NonNull Value updateEglConfigAsset(
            @NonNull final LightweightAssetValueBuilder<EGLApi> builder,
            @NonNull final MidstreamAssetItem assetAttachment,
            @NonNull final FunctionCall functionCall,
            EglConfigAsset.@NonNull Value assetObjectValue) {

        builder.getAssetProcessorCallbacks();

        final EglConfigAsset assetObject = assetObjectValue.getAssetObject();

        final EglDisplayAsset parentAsset = assetObject.getParentAsset();

        // read and update properties that have changed
        final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributesProperty =
                new MapPropertyValue<>(assetObjectValue.getAttributes());

        // special treatment for map property
        final Map<AbstractConstantOrAliasSpecExtended, Long> attributesValue =
                builder.resolveMapProperty(assetAttachment, "attributes",
                        AbstractConstantOrAliasSpecExtended.class, Long.class);

        // The map resolved from the attachment's 'attributes' entry is set against this call, in a
        // holder seeded from the previous value's attributes. The returned value therefore holds
        // the attributes as of this call.
        attributesProperty.setValue(functionCall, attributesValue);

        // A config value has only the attribute map besides the asset. It is the smallest of the
        // EGL values that carry mutable state.
        return new EglConfigAsset.Value(
                new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
                assetObject, attributesProperty);
    }

    // EGL Context asset
    private static @NonNull EglContextAsset createEglContextAsset(
            @NonNull final LightweightAssetBuilder<EGLApi> builder,
            @NonNull final MidstreamAssetItem assetAttachment,
            @NonNull final FunctionCall functionCall, @NonNull final EglDisplayAsset parentAsset) {

        // Config: EGLConfig
        final EglConfigAsset config = builder.resolveAssetProperty(assetAttachment, "config",
                EglConfigAsset.class, parentAsset, false, null);

        // SharedContext: EGLContext
        final EglContextAsset sharedContext = builder.resolveAssetProperty(assetAttachment,
                "sharedContext", EglContextAsset.class, parentAsset, true, null);

        // Config and sharedContext are resolved first, both scoped to the parent display passed to
        // resolveAssetProperty. Config uses the flag false and sharedContext the flag true, both
        // with a null default. They match the immutable holders that the update reads back, a
        // non-null config and a nullable shared context, and both are fixed from here on.
        final EglContextAsset newAssetObject = EglContextAsset.createForMidstreamTrace(builder,
                assetAttachment, functionCall, parentAsset,
                AssetItemID.valueOf(assetAttachment.getId()), config, sharedContext);
        return newAssetObject;
    }


/**
 * Factory methods that create and update the EGL and GLES lightweight assets from midstream trace data.
 */
	/***********************************
	 * Asset factory for EglContextAsset
	 ***********************************/
	private static EglContextAsset.@NonNull Value updateEglContextAsset(@NonNull LightweightAssetValueBuilder<EGLApi> builder,
			@NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
			EglContextAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();

		final EglContextAsset assetObject = assetObjectValue.getAssetObject();

		@SuppressWarnings("unused")
		final EglDisplayAsset parentAsset = assetObject.getParentAsset();

		// The attribute map is the only property an EGL context changes per call here. Its holder
		// starts from the previous value's attributes and then receives the map resolved for this
		// call.
		final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes =
				new MapPropertyValue<>(assetObjectValue.getAttributes());
		final Map<AbstractConstantOrAliasSpecExtended, Long> value_attributes = builder.resolveMapProperty(
			assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
		property_attributes.setValue(functionCall, value_attributes);

		// Config and shared context are read from the asset's immutable properties, not from the
		// attachment, so a later attachment cannot change them. Both are still passed into every
		// new value.
		@SuppressWarnings("unused")
		final ImmutablePropertyValue<@NonNull EglConfigAsset> property_config = assetObject.getImmutablePropertyConfig();

		@SuppressWarnings("unused")
		final ImmutablePropertyValue<@Nullable EglContextAsset> property_sharedContext =
				assetObject.getImmutablePropertySharedContext();

		// Constructor order is attributes, config, sharedContext: the mutable map first, then the
		// two immutable holders.
		return new EglContextAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
			assetObject, property_attributes, property_config, property_sharedContext);
	}

	/*********************************
	 * Asset factory for EglImageAsset
	 *********************************/
	private static @NonNull EglImageAsset createEglImageAsset(@NonNull LightweightAssetBuilder<EGLApi> builder,
			@NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
			@NonNull EglDisplayAsset parentAsset)
	{
		// The client object pointer is resolved with no default and kept as an immutable property.
		// updateEglImageAsset later reads it back instead of resolving it again.
		final Pointer clientObjectID = builder.resolveProperty(
			assetAttachment, "clientObjectID", Pointer.class, false, null);

		// The source context is looked up within the parent display, with the flag set to true and
		// a null default. It is stored in a nullable immutable property, so an image may have no
		// source context.
		@SuppressWarnings("unused")
		final EglContextAsset sourceContext = builder.resolveAssetProperty(
			assetAttachment, "sourceContext", EglContextAsset.class, parentAsset, true, null);

		// Target is resolved against CONSTANT_SET_EGL_IMAGE_ASSET_TARGET with no default. It is
		// the third value fixed at creation.
		final AbstractConstantOrAliasSpecExtended target = builder.resolveConstantProperty(
			assetAttachment, "target", CONSTANT_SET_EGL_IMAGE_ASSET_TARGET, false, null);

		// All three resolved values go into the asset now, in the order pointer, source context,
		// target, after the parent display and the id taken from the attachment.
		final EglImageAsset newAssetObject = EglImageAsset.createForMidstreamTrace(builder,
			assetAttachment, functionCall, parentAsset, AssetItemID.valueOf(assetAttachment.getId()), clientObjectID,
			sourceContext, target);

		return newAssetObject;
	}

	private static EglImageAsset.@NonNull Value updateEglImageAsset(@NonNull LightweightAssetValueBuilder<EGLApi> builder,
			@NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
			EglImageAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();

		final EglImageAsset assetObject = assetObjectValue.getAssetObject();

		@SuppressWarnings("unused")
		final EglDisplayAsset parentAsset = assetObject.getParentAsset();

		// Like the other EGL kinds, image attributes are a map from a constant to a long. That map
		// is the only property of an image set per call.
		final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes =
				new MapPropertyValue<>(assetObjectValue.getAttributes());
		final Map<AbstractConstantOrAliasSpecExtended, Long> value_attributes = builder.resolveMapProperty(
			assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
		property_attributes.setValue(functionCall, value_attributes);

		// The client object pointer, source context and target are read back from the asset as
		// immutable holders and forwarded unchanged.
		final ImmutablePropertyValue<@Nullable Pointer> property_clientObjectID =
				assetObject.getImmutablePropertyClientObjectId();

		@SuppressWarnings("unused")
		final ImmutablePropertyValue<@Nullable EglContextAsset> property_sourceContext =
				assetObject.getImmutablePropertySourceContext();

		@SuppressWarnings("unused")
		final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_target =
				assetObject.getImmutablePropertyTarget();

		// Constructor order is attributes, then the pointer, source context and target. Only the
		// first holder carries a value from this call.
		return new EglImageAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
			assetObject, property_attributes, property_clientObjectID, property_sourceContext, property_target);
	}

	/********************************
	 * Asset factory for EglSyncAsset
	 ********************************/
	private static @NonNull EglSyncAsset createEglSyncAsset(@NonNull LightweightAssetBuilder<EGLApi> builder,
			@NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
			@NonNull EglDisplayAsset parentAsset)
	{
		// The sync type is resolved once against CONSTANT_SET_EGL_SYNC_ASSET_TYPE with a null
		// default. It is passed into creation, where it becomes an immutable property.
		final AbstractConstantOrAliasSpecExtended type = builder.resolveConstantProperty(assetAttachment, "type",
			CONSTANT_SET_EGL_SYNC_ASSET_TYPE, false, null);

		final EglSyncAsset newAssetObject = EglSyncAsset.createForMidstreamTrace(builder, assetAttachment,
			functionCall, parentAsset, AssetItemID.valueOf(assetAttachment.getId()), type);

		return newAssetObject;
	}

	private static EglSyncAsset.@NonNull Value updateEglSyncAsset(@NonNull LightweightAssetValueBuilder<EGLApi> builder,
			@NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
			EglSyncAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();

		final EglSyncAsset assetObject = assetObjectValue.getAssetObject();

		@SuppressWarnings("unused")
		final EglDisplayAsset parentAsset = assetObject.getParentAsset();

		final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes =
				new MapPropertyValue<>(assetObjectValue.getAttributes());
		final Map<AbstractConstantOrAliasSpecExtended, Long> value_attributes = builder.resolveMapProperty(
			assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
		property_attributes.setValue(functionCall, value_attributes);

		// Status is the one constant here that changes over a sync's life. Example: if the
		// attachment names EGL_SIGNALED_KHR, that constant is set against this call. If it names
		// none, the default supplied, EGL_UNSIGNALED_KHR, is what the resolver is given to use.
		final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_status =
				new SimplePropertyValue<>(assetObjectValue.getStatus());
		final AbstractConstantOrAliasSpecExtended value_status = builder.resolveConstantProperty(
			assetAttachment, "status", CONSTANT_SET_EGL_SYNC_ASSET_STATUS, false, KapiSpec.EGL_2.constants.EGL_UNSIGNALED_KHR);
		property_status.setValue(functionCall, value_status);

		@SuppressWarnings("unused")
		final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type =
				assetObject.getImmutablePropertyType();

		// Constructor order is attributes, status, type: two holders rebuilt for this call, then
		// the immutable type.
		return new EglSyncAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
			assetObject, property_attributes, property_status, property_type);
	}

	/**********************************************
	 * Asset factory for EglPbufferSurfaceAsset
	 **********************************************/
	private static @NonNull EglPbufferSurfaceAsset createEglPbufferSurfaceAsset(@NonNull LightweightAssetBuilder<EGLApi> builder,
			@NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
			@NonNull EglDisplayAsset parentAsset)
	{
		// Like the pixmap and window surfaces, a pbuffer surface resolves its config within the
		// parent display before creation. The config then stays immutable for the surface's life.
		final EglConfigAsset config = builder.resolveAssetProperty(assetAttachment, "config",
			EglConfigAsset.class, parentAsset, false, null);

		final EglPbufferSurfaceAsset newAssetObject = EglPbufferSurfaceAsset.createForMidstreamTrace(builder,
			assetAttachment, functionCall, parentAsset, AssetItemID.valueOf(assetAttachment.getId()), config);

		return newAssetObject;
	}

	private static EglPbufferSurfaceAsset.@NonNull Value updateEglPbufferSurfaceAsset(
			@NonNull LightweightAssetValueBuilder<EGLApi> builder, @NonNull MidstreamAssetItem assetAttachment,
			@NonNull FunctionCall functionCall, EglPbufferSurfaceAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();

		final EglPbufferSurfaceAsset assetObject = assetObjectValue.getAssetObject();

		@SuppressWarnings("unused")
		final EglDisplayAsset parentAsset = assetObject.getParentAsset();

		final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes =
				new MapPropertyValue<>(assetObjectValue.getAttributes());
		final Map<AbstractConstantOrAliasSpecExtended, Long> value_attributes = builder.resolveMapProperty(
			assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
		property_attributes.setValue(functionCall, value_attributes);

		@SuppressWarnings("unused")
		final ImmutablePropertyValue<@NonNull EglConfigAsset> property_config = assetObject.getImmutablePropertyConfig();

		// Locked is a nullable Boolean, resolved with the flag set to true and a null default, so
		// a value may hold no lock state at all. The pixmap and window surfaces use the same
		// pattern.
		final SimplePropertyValue<@Nullable Boolean> property_locked = new SimplePropertyValue<>(
			assetObjectValue.getLocked());
		final Boolean value_locked = builder.resolveProperty(assetAttachment, "locked", Boolean.class, true, null);
		property_locked.setValue(functionCall, value_locked);

		// Pending attributes are kept apart from 'attributes', and their holder allows null
		// values. Both maps are resolved per call with the same key and value classes.
		final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> property_pendingAttributes =
				new MapPropertyValue<>(assetObjectValue.getPendingAttributes());
		final Map<AbstractConstantOrAliasSpecExtended, Long> value_pendingAttributes = builder.resolveMapProperty(
			assetAttachment, "pendingAttributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
		property_pendingAttributes.setValue(functionCall, value_pendingAttributes);

		// The bound texture is an Integer, resolved with the flag set to true and a null default.
		// Of the three EGL surface kinds, only pbuffer surfaces carry it.
		final SimplePropertyValue<@Nullable Integer> property_boundTexture = new SimplePropertyValue<>(
			assetObjectValue.getBoundTexture());
		final Integer value_boundTexture = builder.resolveProperty(assetAttachment, "boundTexture", Integer.class,
			true, null);
		property_boundTexture.setValue(functionCall, value_boundTexture);

		// Unlike an image's source context, a pbuffer's source context can change per call. It is
		// resolved within the display returned by getParentAsset above, which ties the lookup to
		// the same display the surface was created under.
		final SimplePropertyValue<@Nullable EglContextAsset> property_sourceContext = new SimplePropertyValue<>(
			assetObjectValue.getSourceContext());
		final EglContextAsset value_sourceContext = builder.resolveAssetProperty(assetAttachment, "sourceContext",
			EglContextAsset.class, parentAsset, true, null);
		property_sourceContext.setValue(functionCall, value_sourceContext);

		// Order is attributes, config, locked, pendingAttributes, boundTexture, sourceContext,
		// matching the pbuffer value's constructor. The range is built the same way as in every
		// other update here.
		return new EglPbufferSurfaceAsset.Value(
			new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()), assetObject,
			property_attributes, property_config, property_locked, property_pendingAttributes, property_boundTexture,
			property_sourceContext);
	}

	/**********************************************
	 * Asset factory for EglPixmapSurfaceAsset
	 **********************************************/
	private static @NonNull EglPixmapSurfaceAsset createEglPixmapSurfaceAsset(@NonNull LightweightAssetBuilder<EGLApi> builder,
			@NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
			@NonNull EglDisplayAsset parentAsset)
	{
		// The pixmap surface resolves its config within the parent display and then the native
		// pixmap pointer. Both are fixed at creation.
		final EglConfigAsset config = builder.resolveAssetProperty(assetAttachment, "config",
			EglConfigAsset.class, parentAsset, false, null);

		final Pointer nativePixmap = builder.resolveProperty(assetAttachment, "nativePixmap",
			Pointer.class, false, null);

		// In the create arguments, the config comes before the pixmap pointer, after the parent
		// display and the id.
		final EglPixmapSurfaceAsset newAssetObject = EglPixmapSurfaceAsset.createForMidstreamTrace(builder,
			assetAttachment, functionCall, parentAsset, AssetItemID.valueOf(assetAttachment.getId()), config,
			nativePixmap);

		return newAssetObject;
	}

	/**
	 * Compared with the pbuffer update, a pixmap value has no bound texture and no source context.
	 * It carries attributes, lock state, pending attributes, and the immutable config and pixmap
	 * pointer.
	 */
	private static EglPixmapSurfaceAsset.@NonNull Value updateEglPixmapSurfaceAsset(
			@NonNull LightweightAssetValueBuilder<EGLApi> builder, @NonNull MidstreamAssetItem assetAttachment,
			@NonNull FunctionCall functionCall, EglPixmapSurfaceAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();

		final EglPixmapSurfaceAsset assetObject = assetObjectValue.getAssetObject();

		@SuppressWarnings("unused")
		final EglDisplayAsset parentAsset = assetObject.getParentAsset();

		final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes =
				new MapPropertyValue<>(assetObjectValue.getAttributes());
		final Map<AbstractConstantOrAliasSpecExtended, Long> value_attributes = builder.resolveMapProperty(
			assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
		property_attributes.setValue(functionCall, value_attributes);

		@SuppressWarnings("unused")
		final ImmutablePropertyValue<@NonNull EglConfigAsset> property_config = assetObject.getImmutablePropertyConfig();

		final SimplePropertyValue<@Nullable Boolean> property_locked = new SimplePropertyValue<>(
			assetObjectValue.getLocked());
		final Boolean value_locked = builder.resolveProperty(assetAttachment, "locked", Boolean.class, true, null);
		property_locked.setValue(functionCall, value_locked);

		final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> property_pendingAttributes =
				new MapPropertyValue<>(assetObjectValue.getPendingAttributes());
		final Map<AbstractConstantOrAliasSpecExtended, Long> value_pendingAttributes = builder.resolveMapProperty(
			assetAttachment, "pendingAttributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
		property_pendingAttributes.setValue(functionCall, value_pendingAttributes);

		// The native pixmap is read back from the asset rather than resolved again, so it stays as
		// it was set at creation.
		@SuppressWarnings("unused")
		final ImmutablePropertyValue<@Nullable Pointer> property_nativePixmap = assetObject.getImmutablePropertyNativePixmap();

		return new EglPixmapSurfaceAsset.Value(
			new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()), assetObject,
			property_attributes, property_config, property_locked, property_pendingAttributes, property_nativePixmap);
	}

	/**********************************************
	 * Asset factory for EglWindowSurfaceAsset
	 **********************************************/
	private static @NonNull EglWindowSurfaceAsset createEglWindowSurfaceAsset(@NonNull LightweightAssetBuilder<EGLApi> builder,
			@NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
			@NonNull EglDisplayAsset parentAsset)
	{
		// The window surface resolves its config within the parent display and then its native
		// window pointer, and fixes both at creation, just as the pixmap surface does.
		final EglConfigAsset config = builder.resolveAssetProperty(assetAttachment, "config",
			EglConfigAsset.class, parentAsset, false, null);

		final Pointer nativeWindow = builder.resolveProperty(assetAttachment, "nativeWindow",
			Pointer.class, false, null);

		final EglWindowSurfaceAsset newAssetObject = EglWindowSurfaceAsset.createForMidstreamTrace(builder,
			assetAttachment, functionCall, parentAsset, AssetItemID.valueOf(assetAttachment.getId()), config,
			nativeWindow);

		return newAssetObject;
	}

	/**
	 * The window surface update mirrors the pixmap one, with the native window pointer in place of
	 * the pixmap pointer.
	 */
	private static EglWindowSurfaceAsset.@NonNull Value updateEglWindowSurfaceAsset(
			@NonNull LightweightAssetValueBuilder<EGLApi> builder, @NonNull MidstreamAssetItem assetAttachment,
			@NonNull FunctionCall functionCall, EglWindowSurfaceAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();

		final EglWindowSurfaceAsset assetObject = assetObjectValue.getAssetObject();

		@SuppressWarnings("unused")
		final EglDisplayAsset parentAsset = assetObject.getParentAsset();

		final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> property_attributes =
				new MapPropertyValue<>(assetObjectValue.getAttributes());
		final Map<AbstractConstantOrAliasSpecExtended, Long> value_attributes = builder.resolveMapProperty(
			assetAttachment, "attributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
		property_attributes.setValue(functionCall, value_attributes);

		@SuppressWarnings("unused")
		final ImmutablePropertyValue<@NonNull EglConfigAsset> property_config = assetObject.getImmutablePropertyConfig();

		final SimplePropertyValue<@Nullable Boolean> property_locked = new SimplePropertyValue<>(
			assetObjectValue.getLocked());
		// Lock state uses the same nullable Boolean pattern as the other two surface kinds: the
		// flag set to true and a null default.
		final Boolean value_locked = builder.resolveProperty(assetAttachment, "locked", Boolean.class, true, null);
		property_locked.setValue(functionCall, value_locked);

		final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> property_pendingAttributes =
				new MapPropertyValue<>(assetObjectValue.getPendingAttributes());
		final Map<AbstractConstantOrAliasSpecExtended, Long> value_pendingAttributes = builder.resolveMapProperty(
			assetAttachment, "pendingAttributes", AbstractConstantOrAliasSpecExtended.class, Long.class);
		property_pendingAttributes.setValue(functionCall, value_pendingAttributes);

		// The native window is read back as an immutable holder and goes last in the constructor.
		@SuppressWarnings("unused")
		final ImmutablePropertyValue<@Nullable Pointer> property_nativeWindow = assetObject.getImmutablePropertyNativeWindow();

		return new EglWindowSurfaceAsset.Value(
			new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()), assetObject,
			property_attributes, property_config, property_locked, property_pendingAttributes, property_nativeWindow);
	}

	/**********************************************************************************
	 * Asset factory for GlAtomicCounterBufferBindingPointAsset
	 **********************************************************************************/
	private static @NonNull GlAtomicCounterBufferBindingPointAsset createGlAtomicCounterBufferBindingPointAsset(
			@NonNull LightweightAssetBuilder<GLESApi> builder, @NonNull MidstreamAssetItem assetAttachment,
			@NonNull FunctionCall functionCall)
	{
		// Binding point assets are created from the builder, call and id only, with neither the
		// attachment nor a parent. Their buffer, length and offset arrive through the update
		// method.
		final GlAtomicCounterBufferBindingPointAsset newAssetObject =
				GlAtomicCounterBufferBindingPointAsset.createForMidstreamTrace(builder, functionCall,
					AssetItemID.valueOf(assetAttachment.getId()));

		return newAssetObject;
	}

	private static GlAtomicCounterBufferBindingPointAsset.@NonNull Value updateGlAtomicCounterBufferBindingPointAsset(
			@NonNull LightweightAssetValueBuilder<GLESApi> builder, @NonNull MidstreamAssetItem assetAttachment,
			@NonNull FunctionCall functionCall,
			GlAtomicCounterBufferBindingPointAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();

		final GlAtomicCounterBufferBindingPointAsset assetObject = assetObjectValue.getAssetObject();

		// The bound buffer is resolved without a parent scope, since GL buffers are root assets
		// (findExisting case 10 takes no parent). The flag is true and the default null, so a
		// binding point may hold no buffer.
		final SimplePropertyValue<@Nullable GlBufferAsset> property_buffer = new SimplePropertyValue<>(
			assetObjectValue.getBuffer());
		final GlBufferAsset value_buffer = builder.resolveAssetProperty(assetAttachment, "buffer",
			GlBufferAsset.class, true, null);
		property_buffer.setValue(functionCall, value_buffer);

		final SimplePropertyValue<@NonNull Long> property_length = new SimplePropertyValue<>(
			assetObjectValue.getLength());
		// Length and offset both use resolveLongProperty with a default of 0L and are stored in
		// Long holders.
		final long value_length = builder.resolveLongProperty(assetAttachment, "length", 0L);
		property_length.setValue(functionCall, value_length);

		final SimplePropertyValue<@NonNull Long> property_offset = new SimplePropertyValue<>(
			assetObjectValue.getOffset());
		final long value_offset = builder.resolveLongProperty(assetAttachment, "offset", 0L);
		property_offset.setValue(functionCall, value_offset);

		// Order is buffer, length, offset. Length and offset are holders of the same type, so
		// swapping them would still compile.
		return new GlAtomicCounterBufferBindingPointAsset.Value(
			new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()), assetObject, property_buffer,
			property_length, property_offset);
	}

	/****************************************
	 * Asset factory for GlBufferAsset
	 ****************************************/
	private static @NonNull GlBufferAsset createGlBufferAsset(@NonNull LightweightAssetBuilder<GLESApi> builder,
			@NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall)
	{
		// Unlike the binding points, a GL buffer asset is created with the attachment as well as
		// the call and id.
		final GlBufferAsset newAssetObject = GlBufferAsset.createForMidstreamTrace(builder, assetAttachment,
			functionCall, AssetItemID.valueOf(assetAttachment.getId()));

		return newAssetObject;
	}

    private static GlBufferAsset.@NonNull Value updateGlBufferAsset(@NonNull LightweightAssetValueBuilder<GLESApi> builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
            GlBufferAsset.@NonNull Value assetObjectValue) {
        builder.getAssetProcessorCallbacks();
        final @NonNull GlBufferAsset assetObject = assetObjectValue.getAssetObject();
        // Update properties in the asset object value

        // Resolved property 'accessFlags'
        final @NonNull SimplePropertyValue<@NonNull Long> property_accessFlags = new SimplePropertyValue<>(assetObjectValue.getAccessFlags());
        // Access flags are a plain long with default 0, not a Bitfield as GL sync flags are.
        final long value_accessFlags = builder.resolveLongProperty(assetAttachment, "accessFlags", /* defaultValue = */ 0);
        property_accessFlags.setValue(functionCall, value_accessFlags);
        
        // Resolved property 'data'
        final @NonNull ByteArrayPropertyValue property_data = new ByteArrayPropertyValue(assetObjectValue.getData());
        // The byte data uses a dedicated byte-array resolver with the flag set to true. It is held
        // in a ByteArrayPropertyValue rather than a SimplePropertyValue.
        final byte[] value_data = builder.resolveByteDataProperty(assetAttachment, "data", true);
        property_data.setValue(functionCall, value_data);
        
        // Resolved property 'firstBinding'
        final @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_firstBinding = new SimplePropertyValue<>(assetObjectValue.getFirstBinding());
        // The first binding and the last bound target are both nullable constants, resolved with
        // the flag set to true and a null default. Each has its own holder.
        final AbstractConstantOrAliasSpecExtended value_firstBinding = builder.resolveProperty(assetAttachment, "firstBinding", AbstractConstantOrAliasSpecExtended.class, true, /* defaultValue = */ null);
        property_firstBinding.setValue(functionCall, value_firstBinding);
        
        // Resolved property 'lastBoundTarget'
        final @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_lastBoundTarget = new SimplePropertyValue<>(assetObjectValue.getLastBoundTarget());
        final AbstractConstantOrAliasSpecExtended value_lastBoundTarget = builder.resolveProperty(assetAttachment, "lastBoundTarget", AbstractConstantOrAliasSpecExtended.class, true, /* defaultValue = */ null);
        property_lastBoundTarget.setValue(functionCall, value_lastBoundTarget);
        
        // Resolved property 'mapLength'
        final @NonNull SimplePropertyValue<@NonNull Long> property_mapLength = new SimplePropertyValue<>(assetObjectValue.getMapLength());
        // The four map-related properties each get their own default: mapLength 0, mapOffset 0,
        // mapPointer a zero pointer object, and mapped false.
        final long value_mapLength = builder.resolveLongProperty(assetAttachment, "mapLength", /* defaultValue = */ 0);
        property_mapLength.setValue(functionCall, value_mapLength);
        
        // Resolved property 'mapOffset'
        final @NonNull SimplePropertyValue<@NonNull Long> property_mapOffset = new SimplePropertyValue<>(assetObjectValue.getMapOffset());
        final long value_mapOffset = builder.resolveLongProperty(assetAttachment, "mapOffset", /* defaultValue = */ 0);
        property_mapOffset.setValue(functionCall, value_mapOffset);
        
        // Resolved property 'mapPointer'
        final @NonNull SimplePropertyValue<@NonNull Pointer> property_mapPointer = new SimplePropertyValue<>(assetObjectValue.getMapPointer());
        // The map pointer's default is Pointer.valueOf(0L), a non-null object. The non-null holder
        // is never handed a Java null through its default.
        final Pointer value_mapPointer = builder.resolveProperty(assetAttachment, "mapPointer", Pointer.class, false, /* defaultValue = */ Pointer.valueOf(0L));
        property_mapPointer.setValue(functionCall, value_mapPointer);
        
        // Resolved property 'mapped'
        final @NonNull SimplePropertyValue<@NonNull Boolean> property_mapped = new SimplePropertyValue<>(assetObjectValue.getMapped());
        final boolean value_mapped = builder.resolveBooleanProperty(assetAttachment, "mapped", /* defaultValue = */ false);
        property_mapped.setValue(functionCall, value_mapped);
        
        // Resolved property 'size'
        final @NonNull SimplePropertyValue<@NonNull Long> property_size = new SimplePropertyValue<>(assetObjectValue.getSize());
        // Size defaults to 0. Like the other longs, it is kept in a SimplePropertyValue of Long.
        final long value_size = builder.resolveLongProperty(assetAttachment, "size", /* defaultValue = */ 0);
        property_size.setValue(functionCall, value_size);
        
        // Resolved property 'usage'
        final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_usage = new SimplePropertyValue<>(assetObjectValue.getUsage());
        // Usage is resolved as a plain constant, not through a constant set. Its default,
        // GL_STATIC_DRAW, is the initial usage of a GL ES buffer.
        final AbstractConstantOrAliasSpecExtended value_usage = builder.resolveProperty(assetAttachment, "usage", AbstractConstantOrAliasSpecExtended.class, false, /* defaultValue = */ KapiSpec.GLES_2.constants.GL_STATIC_DRAW);
        property_usage.setValue(functionCall, value_usage);
        
        // Ten holders follow the asset, in ASCII order of their names, which is why mapPointer
        // comes before mapped. accessFlags, mapLength, mapOffset and size are all Long holders, so
        // a misplaced argument among them would compile.
        final GlBufferAsset.@NonNull Value newAssetObjectValue =
                new GlBufferAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
                        assetObject,
                        property_accessFlags,
                        property_data,
                        property_firstBinding,
                        property_lastBoundTarget,
                        property_mapLength,
                        property_mapOffset,
                        property_mapPointer,
                        property_mapped,
                        property_size,
                        property_usage);
        return newAssetObjectValue;
    }

    private static @NonNull GlFramebufferAsset createGlFramebufferAsset(@NonNull LightweightAssetBuilder<GLESApi> builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {
        // The framebuffer is created with the attachment, call and id, and has no parent. Its
        // attachments are separate child assets, reached through cases 33 to 36 of findExisting.
        final @NonNull GlFramebufferAsset newAssetObject = GlFramebufferAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, AssetItemID.valueOf(assetAttachment.getId()));
        return newAssetObject;
    }

    private static GlFramebufferAsset.@NonNull Value updateGlFramebufferAsset(@NonNull LightweightAssetValueBuilder<GLESApi> builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
            GlFramebufferAsset.@NonNull Value assetObjectValue) {
        // Unlike most update methods here, this one keeps the callbacks, because the draw-buffer
        // default below is computed from them.
        final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks = builder.getAssetProcessorCallbacks();
        final @NonNull GlFramebufferAsset assetObject = assetObjectValue.getAssetObject();
        // Update properties in the asset object value

        // Property 'attachments' is carried over unchanged
        final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull GlFramebufferAttachmentAsset<?, ?>> property_attachments =
                new MapPropertyValue<>(assetObjectValue.getAttachments());
        
        // Resolved property 'defaultFixedSampleLocations'
        final @NonNull SimplePropertyValue<@NonNull Boolean> property_defaultFixedSampleLocations = new SimplePropertyValue<>(assetObjectValue.getDefaultFixedSampleLocations());
        // defaultFixedSampleLocations defaults to false. The default height, layers, samples and
        // width that follow all default to 0.
        final boolean value_defaultFixedSampleLocations = builder.resolveBooleanProperty(assetAttachment, "defaultFixedSampleLocations", /* defaultValue = */ false);
        property_defaultFixedSampleLocations.setValue(functionCall, value_defaultFixedSampleLocations);
        
        // Resolved property 'defaultHeight'
        final @NonNull SimplePropertyValue<@NonNull Long> property_defaultHeight = new SimplePropertyValue<>(assetObjectValue.getDefaultHeight());
        final long value_defaultHeight = builder.resolveLongProperty(assetAttachment, "defaultHeight", /* defaultValue = */ 0);
        property_defaultHeight.setValue(functionCall, value_defaultHeight);
        
        // Resolved property 'defaultLayers'
        final @NonNull SimplePropertyValue<@NonNull Long> property_defaultLayers = new SimplePropertyValue<>(assetObjectValue.getDefaultLayers());
        final long value_defaultLayers = builder.resolveLongProperty(assetAttachment, "defaultLayers", /* defaultValue = */ 0);
        property_defaultLayers.setValue(functionCall, value_defaultLayers);
        
        // Resolved property 'defaultSamples'
        final @NonNull SimplePropertyValue<@NonNull Long> property_defaultSamples = new SimplePropertyValue<>(assetObjectValue.getDefaultSamples());
        final long value_defaultSamples = builder.resolveLongProperty(assetAttachment, "defaultSamples", /* defaultValue = */ 0);
        property_defaultSamples.setValue(functionCall, value_defaultSamples);
        
        // Resolved property 'defaultWidth'
        final @NonNull SimplePropertyValue<@NonNull Long> property_defaultWidth = new SimplePropertyValue<>(assetObjectValue.getDefaultWidth());
        final long value_defaultWidth = builder.resolveLongProperty(assetAttachment, "defaultWidth", /* defaultValue = */ 0);
        property_defaultWidth.setValue(functionCall, value_defaultWidth);
        
        // Resolved property 'drawBuffers'
        final @NonNull ListPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_drawBuffers =
                new ListPropertyValue<>(assetObjectValue.getDrawBuffers());
        // The default draw-buffer list comes from AbstractGlesAssetValueProcessorBase, using the
        // callbacks and the asset. Java evaluates that argument before resolveListProperty runs,
        // so the default is computed on every update, whether or not the attachment has a
        // 'drawBuffers' entry.
        final List<AbstractConstantOrAliasSpecExtended> value_drawBuffers = builder.resolveListProperty(
                assetAttachment,
                "drawBuffers",
                AbstractConstantOrAliasSpecExtended.class,
                false,
                AbstractGlesAssetValueProcessorBase.getDefaultPropertyValueForGlFramebufferAssetDrawBuffers(callbacks, assetObject));
        property_drawBuffers.setValue(functionCall, value_drawBuffers);
        
        // Resolved property 'readBuffer'
        final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_readBuffer = new SimplePropertyValue<>(assetObjectValue.getReadBuffer());
        // The read buffer is resolved as a plain constant, with the flag false and a null default.
        final AbstractConstantOrAliasSpecExtended value_readBuffer = builder.resolveProperty(assetAttachment, "readBuffer", AbstractConstantOrAliasSpecExtended.class, false, /* defaultValue = */ null);
        property_readBuffer.setValue(functionCall, value_readBuffer);
        
        // Attachments, carried over from the previous value, come first among the eight holders.
        // The four default dimension holders are all Long, so their order matters.
        final GlFramebufferAsset.@NonNull Value newAssetObjectValue =
                new GlFramebufferAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
                        assetObject,
                        property_attachments,
                        property_defaultFixedSampleLocations,
                        property_defaultHeight,
                        property_defaultLayers,
                        property_defaultSamples,
                        property_defaultWidth,
                        property_drawBuffers,
                        property_readBuffer);
        return newAssetObjectValue;
    }

    private static @NonNull GlImageUnitAsset createGlImageUnitAsset(@NonNull LightweightAssetBuilder<GLESApi> builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {
        // Image units, like the binding points, are created from the call and id only.
        final @NonNull GlImageUnitAsset newAssetObject = GlImageUnitAsset.createForMidstreamTrace(builder, functionCall, AssetItemID.valueOf(assetAttachment.getId()));
        return newAssetObject;
    }

    private static GlImageUnitAsset.@NonNull Value updateGlImageUnitAsset(@NonNull LightweightAssetValueBuilder<GLESApi> builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
            GlImageUnitAsset.@NonNull Value assetObjectValue) {
        builder.getAssetProcessorCallbacks();
        final @NonNull GlImageUnitAsset assetObject = assetObjectValue.getAssetObject();
        // Update properties in the asset object value

        // Resolved property 'access'
        final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_access = new SimplePropertyValue<>(assetObjectValue.getAccess());
        // Access is resolved against the three modes in CONSTANT_SET_GL_IMAGE_UNIT_ASSET_ACCESS
        // and defaults to GL_READ_ONLY.
        final AbstractConstantOrAliasSpecExtended value_access = builder.resolveConstantProperty(assetAttachment, "access", CONSTANT_SET_GL_IMAGE_UNIT_ASSET_ACCESS, false, KapiSpec.GLES_2.constants.GL_READ_ONLY);
        property_access.setValue(functionCall, value_access);
        
        // Resolved property 'format'
        final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_format = new SimplePropertyValue<>(assetObjectValue.getFormat());
        // Format is resolved against the thirteen-member format set, with a default of GL_R32UI.
        final AbstractConstantOrAliasSpecExtended value_format = builder.resolveConstantProperty(assetAttachment, "format", CONSTANT_SET_GL_IMAGE_UNIT_ASSET_FORMAT, false, KapiSpec.GLES_2.constants.GL_R32UI);
        property_format.setValue(functionCall, value_format);
        
        // Resolved property 'layer'
        final @NonNull SimplePropertyValue<@NonNull Long> property_layer = new SimplePropertyValue<>(assetObjectValue.getLayer());
        // Layer, layered and level default to 0, false and 0 in turn.
        final long value_layer = builder.resolveLongProperty(assetAttachment, "layer", /* defaultValue = */ 0);
        property_layer.setValue(functionCall, value_layer);
        
        // Resolved property 'layered'
        final @NonNull SimplePropertyValue<@NonNull Boolean> property_layered = new SimplePropertyValue<>(assetObjectValue.getLayered());
        final boolean value_layered = builder.resolveBooleanProperty(assetAttachment, "layered", /* defaultValue = */ false);
        property_layered.setValue(functionCall, value_layered);
        
        // Resolved property 'level'
        final @NonNull SimplePropertyValue<@NonNull Long> property_level = new SimplePropertyValue<>(assetObjectValue.getLevel());
        final long value_level = builder.resolveLongProperty(assetAttachment, "level", /* defaultValue = */ 0);
        property_level.setValue(functionCall, value_level);
        
        // Resolved property 'texture'
        final @NonNull SimplePropertyValue<@Nullable GlTextureAsset> property_texture = new SimplePropertyValue<>(assetObjectValue.getTexture());
        // The texture bound to the unit is nullable and resolved without a parent, since textures
        // are root assets.
        final GlTextureAsset value_texture = builder.resolveAssetProperty(assetAttachment, "texture", GlTextureAsset.class, true, /* defaultValue = */ null);
        property_texture.setValue(functionCall, value_texture);
        
        // Constructor order is access, format, layer, layered, level, texture. Layer and level
        // share the Long holder type.
        final GlImageUnitAsset.@NonNull Value newAssetObjectValue =
                new GlImageUnitAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
                        assetObject,
                        property_access,
                        property_format,
                        property_layer,
                        property_layered,
                        property_level,
                        property_texture);
        return newAssetObjectValue;
    }

    private static @NonNull GlProgramAsset createGlProgramAsset(@NonNull LightweightAssetBuilder<GLESApi> builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {
        // Program assets are created with the attachment, call and id, and have no parent.
        // Uniforms are their children, reached through case 32.
        final @NonNull GlProgramAsset newAssetObject = GlProgramAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, AssetItemID.valueOf(assetAttachment.getId()));
        return newAssetObject;
    }

    private static GlProgramAsset.@NonNull Value updateGlProgramAsset(@NonNull LightweightAssetValueBuilder<GLESApi> builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
            GlProgramAsset.@NonNull Value assetObjectValue) {
        builder.getAssetProcessorCallbacks();
        final @NonNull GlProgramAsset assetObject = assetObjectValue.getAssetObject();
        // Update properties in the asset object value

        // Resolved property 'attachedShaders'
        final @NonNull MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_attachedShaders =
                new MapPropertyValue<>(assetObjectValue.getAttachedShaders());
        // Attached shaders form a map from a constant key to a nullable GlShaderAsset.
        // resolveMapProperty is given both classes, one for the keys and one for the values.
        final Map<AbstractConstantOrAliasSpecExtended, GlShaderAsset> value_attachedShaders = builder.resolveMapProperty(assetAttachment, "attachedShaders", AbstractConstantOrAliasSpecExtended.class, GlShaderAsset.class);
        property_attachedShaders.setValue(functionCall, value_attachedShaders);
        
        // Property 'computeWorkGroupSize' is carried over unchanged
        final @NonNull SimplePropertyValue<@Nullable ComputeWorkgroupSize> property_computeWorkGroupSize = new SimplePropertyValue<>(assetObjectValue.getComputeWorkGroupSize());
        
        // Resolved property 'deleted'
        final @NonNull SimplePropertyValue<@NonNull Boolean> property_deleted = new SimplePropertyValue<>(assetObjectValue.getDeleted());
        // The deleted and linked flags, and later separable and validated, all default to false.
        final boolean value_deleted = builder.resolveBooleanProperty(assetAttachment, "deleted", /* defaultValue = */ false);
        property_deleted.setValue(functionCall, value_deleted);
        
        // Resolved property 'linked'
        final @NonNull SimplePropertyValue<@NonNull Boolean> property_linked = new SimplePropertyValue<>(assetObjectValue.getLinked());
        final boolean value_linked = builder.resolveBooleanProperty(assetAttachment, "linked", /* defaultValue = */ false);
        property_linked.setValue(functionCall, value_linked);

        // Resolved property "linkedShaders"
        final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlShaderAsset> property_linkedShaders =
                new MapPropertyValue<>(assetObjectValue.getLinkedShaders());
        // Linked shaders form a second map of the same shape, kept apart from attachedShaders, so
        // the two maps can differ within one value.
        final Map<AbstractConstantOrAliasSpecExtended, GlShaderAsset> value_linkedShaders =
                builder.resolveMapProperty(assetAttachment, "linkedShaders", AbstractConstantOrAliasSpecExtended.class, GlShaderAsset.class);
        property_linkedShaders.setValue(functionCall, value_linkedShaders);

        // Resolved property 'programInfoLog'
        final @NonNull SimplePropertyValue<@NonNull String> property_programInfoLog = new SimplePropertyValue<>(assetObjectValue.getProgramInfoLog());
        // The program info log is a non-null String, with an empty string passed as its default.
        final String value_programInfoLog = builder.resolveProperty(assetAttachment, "programInfoLog", String.class, false, /* defaultValue = */ "");
        property_programInfoLog.setValue(functionCall, value_programInfoLog);
        
        // Resolved property 'separable'
        final @NonNull SimplePropertyValue<@NonNull Boolean> property_separable = new SimplePropertyValue<>(assetObjectValue.getSeparable());
        final boolean value_separable = builder.resolveBooleanProperty(assetAttachment, "separable", /* defaultValue = */ false);
        property_separable.setValue(functionCall, value_separable);
        
        // Resolved property 'validated'
        final @NonNull SimplePropertyValue<@NonNull Boolean> property_validated = new SimplePropertyValue<>(assetObjectValue.getValidated());
        final boolean value_validated = builder.resolveBooleanProperty(assetAttachment, "validated", /* defaultValue = */ false);
        property_validated.setValue(functionCall, value_validated);
        
        // Eight holders follow the asset. computeWorkGroupSize, the one carried over without
        // resolution, sits second.
        final GlProgramAsset.@NonNull Value newAssetObjectValue =
                new GlProgramAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
                        assetObject,
                        property_attachedShaders,
                        property_computeWorkGroupSize,
                        property_deleted,
                        property_linked,
                        property_linkedShaders,
                        property_programInfoLog,
                        property_separable,
                        property_validated);
        return newAssetObjectValue;
    }

    private static @NonNull GlProgramPipelineAsset createGlProgramPipelineAsset(@NonNull LightweightAssetBuilder<GLESApi> builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {
        // Pipelines are root assets, created with the attachment, call and id.
        final @NonNull GlProgramPipelineAsset newAssetObject = GlProgramPipelineAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, AssetItemID.valueOf(assetAttachment.getId()));
        return newAssetObject;
    }

    private static GlProgramPipelineAsset.@NonNull Value updateGlProgramPipelineAsset(@NonNull LightweightAssetValueBuilder<GLESApi> builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall,
            GlProgramPipelineAsset.@NonNull Value assetObjectValue) {
        builder.getAssetProcessorCallbacks();
        final @NonNull GlProgramPipelineAsset assetObject = assetObjectValue.getAssetObject();
        // Update properties in the asset object value

        // Resolved property 'activeProgram'
        final @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_activeProgram = new SimplePropertyValue<>(assetObjectValue.getActiveProgram());
        // The active program and every stage slot resolve to a GlProgramAsset, not a
        // GlShaderAsset. All seven are nullable, use the flag true and a null default, and none is
        // scoped to a parent.
        final GlProgramAsset value_activeProgram = builder.resolveAssetProperty(assetAttachment, "activeProgram", GlProgramAsset.class, true, /* defaultValue = */ null);
        property_activeProgram.setValue(functionCall, value_activeProgram);
        
        // Resolved property 'computeShader'
        final @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_computeShader = new SimplePropertyValue<>(assetObjectValue.getComputeShader());
        final GlProgramAsset value_computeShader = builder.resolveAssetProperty(assetAttachment, "computeShader", GlProgramAsset.class, true, /* defaultValue = */ null);
        property_computeShader.setValue(functionCall, value_computeShader);
        
        // Resolved property 'fragmentShader'
        final @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_fragmentShader = new SimplePropertyValue<>(assetObjectValue.getFragmentShader());
        final GlProgramAsset value_fragmentShader = builder.resolveAssetProperty(assetAttachment, "fragmentShader", GlProgramAsset.class, true, /* defaultValue = */ null);
        property_fragmentShader.setValue(functionCall, value_fragmentShader);
        
        // Resolved property 'geometryShader'
        final @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_geometryShader = new SimplePropertyValue<>(assetObjectValue.getGeometryShader());
        final GlProgramAsset value_geometryShader = builder.resolveAssetProperty(assetAttachment, "geometryShader", GlProgramAsset.class, true, /* defaultValue = */ null);
        property_geometryShader.setValue(functionCall, value_geometryShader);
        
        // Resolved property 'tessControlShader'
        final @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_tessControlShader = new SimplePropertyValue<>(assetObjectValue.getTessControlShader());
        final GlProgramAsset value_tessControlShader = builder.resolveAssetProperty(assetAttachment, "tessControlShader", GlProgramAsset.class, true, /* defaultValue = */ null);
        property_tessControlShader.setValue(functionCall, value_tessControlShader);
        
        // Resolved property 'tessEvaluationShader'
        final @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_tessEvaluationShader = new SimplePropertyValue<>(assetObjectValue.getTessEvaluationShader());
        final GlProgramAsset value_tessEvaluationShader = builder.resolveAssetProperty(assetAttachment, "tessEvaluationShader", GlProgramAsset.class, true, /* defaultValue = */ null);
        property_tessEvaluationShader.setValue(functionCall, value_tessEvaluationShader);
        
        // Resolved property 'vertexShader'
        final @NonNull SimplePropertyValue<@Nullable GlProgramAsset> property_vertexShader = new SimplePropertyValue<>(assetObjectValue.getVertexShader());
        final GlProgramAsset value_vertexShader = builder.resolveAssetProperty(assetAttachment, "vertexShader", GlProgramAsset.class, true, /* defaultValue = */ null);
        property_vertexShader.setValue(functionCall, value_vertexShader);
        
        // Seven holders follow the asset, all of the same type, in the order activeProgram,
        // compute, fragment, geometry, tessControl, tessEvaluation, vertex. A swap would compile
        // without complaint.
        final GlProgramPipelineAsset.@NonNull Value newAssetObjectValue =
                new GlProgramPipelineAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
                        assetObject,
                        property_activeProgram,
                        property_computeShader,
                        property_fragmentShader,
                        property_geometryShader,
                        property_tessControlShader,
                        property_tessEvaluationShader,
                        property_vertexShader);
        return newAssetObjectValue;
    }

    private static @NonNull GlQueryObjectAsset createGlQueryObjectAsset(@NonNull LightweightAssetBuilder<GLESApi> builder,
            @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {
        // Query objects are root assets, created with the attachment, call and id.
        final @NonNull GlQueryObjectAsset newAssetObject = GlQueryObjectAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, AssetItemID.valueOf(assetAttachment.getId()));
        return newAssetObject;
    }

	
	private static GlQueryObjectAsset.@NonNull Value updateGlQueryObjectAsset(final @NonNull LightweightAssetValueBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall, final GlQueryObjectAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();
		final GlQueryObjectAsset assetObject = assetObjectValue.getAssetObject();
		// The query result is a long with default 0, the target is a nullable constant from the
		// query-target set, and resultAvailable is a boolean defaulting to false.
		final SimplePropertyValue<@NonNull Long> property_queryResult = new SimplePropertyValue<>(assetObjectValue.getQueryResult());
		final long value_queryResult = builder.resolveLongProperty(assetAttachment, "queryResult", 0);
		property_queryResult.setValue(functionCall, value_queryResult);
		final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_queryTarget = new SimplePropertyValue<>(assetObjectValue.getQueryTarget());
		final AbstractConstantOrAliasSpecExtended value_queryTarget = builder.resolveConstantProperty(assetAttachment, "queryTarget", CONSTANT_SET_GL_QUERY_OBJECT_ASSET_QUERY_TARGET, true, null);
		property_queryTarget.setValue(functionCall, value_queryTarget);
		final SimplePropertyValue<@NonNull Boolean> property_resultAvailable = new SimplePropertyValue<>(assetObjectValue.getResultAvailable());
		final boolean value_resultAvailable = builder.resolveBooleanProperty(assetAttachment, "resultAvailable", false);
		property_resultAvailable.setValue(functionCall, value_resultAvailable);
		// Constructor order is queryResult, queryTarget, resultAvailable.
		return new GlQueryObjectAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()), assetObject, property_queryResult, property_queryTarget, property_resultAvailable);
	}
	
	private static @NonNull GlRenderbufferAsset createGlRenderbufferAsset(final @NonNull LightweightAssetBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall)
	{
		// Renderbuffers are root assets, created with the attachment, call and id. Framebuffer
		// renderbuffer attachments refer to them.
		final GlRenderbufferAsset newAssetObject = GlRenderbufferAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, AssetItemID.valueOf(assetAttachment.getId()));
		return newAssetObject;
	}
	
	private static GlRenderbufferAsset.@NonNull Value updateGlRenderbufferAsset(final @NonNull LightweightAssetValueBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall, final GlRenderbufferAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();
		final GlRenderbufferAsset assetObject = assetObjectValue.getAssetObject();
		// Every channel size defaults to 0 as a long. Width and height, by contrast, use
		// resolveIntProperty and Integer holders, unlike the long dimensions of texture images.
		final SimplePropertyValue<@NonNull Long> property_alphaSize = new SimplePropertyValue<>(assetObjectValue.getAlphaSize());
		final long value_alphaSize = builder.resolveLongProperty(assetAttachment, "alphaSize", 0);
		property_alphaSize.setValue(functionCall, value_alphaSize);
		final SimplePropertyValue<@NonNull Long> property_blueSize = new SimplePropertyValue<>(assetObjectValue.getBlueSize());
		final long value_blueSize = builder.resolveLongProperty(assetAttachment, "blueSize", 0);
		property_blueSize.setValue(functionCall, value_blueSize);
		final SimplePropertyValue<@NonNull Long> property_depthSize = new SimplePropertyValue<>(assetObjectValue.getDepthSize());
		final long value_depthSize = builder.resolveLongProperty(assetAttachment, "depthSize", 0);
		property_depthSize.setValue(functionCall, value_depthSize);
		final SimplePropertyValue<@NonNull Long> property_greenSize = new SimplePropertyValue<>(assetObjectValue.getGreenSize());
		final long value_greenSize = builder.resolveLongProperty(assetAttachment, "greenSize", 0);
		property_greenSize.setValue(functionCall, value_greenSize);
		final SimplePropertyValue<@NonNull Integer> property_height = new SimplePropertyValue<>(assetObjectValue.getHeight());
		final int value_height = builder.resolveIntProperty(assetAttachment, "height", 0);
		property_height.setValue(functionCall, value_height);
		final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat = new SimplePropertyValue<>(assetObjectValue.getInternalFormat());
		// The internal format defaults to GL_RGBA4, the initial renderbuffer format in GL ES.
		final AbstractConstantOrAliasSpecExtended value_internalFormat = builder.resolveProperty(assetAttachment, "internalFormat", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_RGBA4);
		property_internalFormat.setValue(functionCall, value_internalFormat);
		final SimplePropertyValue<@NonNull Long> property_redSize = new SimplePropertyValue<>(assetObjectValue.getRedSize());
		final long value_redSize = builder.resolveLongProperty(assetAttachment, "redSize", 0);
		property_redSize.setValue(functionCall, value_redSize);
		final SimplePropertyValue<@NonNull Long> property_samples = new SimplePropertyValue<>(assetObjectValue.getSamples());
		final long value_samples = builder.resolveLongProperty(assetAttachment, "samples", 0);
		property_samples.setValue(functionCall, value_samples);
		final SimplePropertyValue<@NonNull Long> property_stencilSize = new SimplePropertyValue<>(assetObjectValue.getStencilSize());
		final long value_stencilSize = builder.resolveLongProperty(assetAttachment, "stencilSize", 0);
		property_stencilSize.setValue(functionCall, value_stencilSize);
		final SimplePropertyValue<@NonNull Integer> property_width = new SimplePropertyValue<>(assetObjectValue.getWidth());
		final int value_width = builder.resolveIntProperty(assetAttachment, "width", 0);
		property_width.setValue(functionCall, value_width);
		// Ten holders follow in ASCII name order. The six long holders (five sizes plus samples)
		// and the two Integer dimensions each share a type, so a position error among them would
		// compile.
		return new GlRenderbufferAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()), assetObject, property_alphaSize, property_blueSize, property_depthSize, property_greenSize, property_height, property_internalFormat, property_redSize, property_samples, property_stencilSize, property_width);
	}
	
	private static @NonNull GlSamplerAsset createGlSamplerAsset(final @NonNull LightweightAssetBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall)
	{
		// Samplers are root assets, created with the attachment, call and id.
		final GlSamplerAsset newAssetObject = GlSamplerAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, AssetItemID.valueOf(assetAttachment.getId()));
		return newAssetObject;
	}
	
	private static GlSamplerAsset.@NonNull Value updateGlSamplerAsset(final @NonNull LightweightAssetValueBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall, final GlSamplerAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();
		final GlSamplerAsset assetObject = assetObjectValue.getAssetObject();
		// The border colour is a float array resolved with the flag false and no default argument,
		// since the float-array resolver takes none.
		final SimplePropertyValue<float[]> property_borderColor = new SimplePropertyValue<>(assetObjectValue.getBorderColor());
		final float[] value_borderColor = builder.resolveFloatArrayProperty(assetAttachment, "borderColor", false);
		property_borderColor.setValue(functionCall, value_borderColor);
		final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc = new SimplePropertyValue<>(assetObjectValue.getCompareFunc());
		// Compare function and compare mode default to GL_LEQUAL and GL_NONE, the GL ES initial
		// sampler state.
		final AbstractConstantOrAliasSpecExtended value_compareFunc = builder.resolveProperty(assetAttachment, "compareFunc", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_LEQUAL);
		property_compareFunc.setValue(functionCall, value_compareFunc);
		final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode = new SimplePropertyValue<>(assetObjectValue.getCompareMode());
		final AbstractConstantOrAliasSpecExtended value_compareMode = builder.resolveProperty(assetAttachment, "compareMode", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NONE);
		property_compareMode.setValue(functionCall, value_compareMode);
		final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter = new SimplePropertyValue<>(assetObjectValue.getMagFilter());
		// The filter defaults follow GL ES initial state: GL_LINEAR for magnification and, further
		// down, GL_NEAREST_MIPMAP_LINEAR for minification.
		final AbstractConstantOrAliasSpecExtended value_magFilter = builder.resolveProperty(assetAttachment, "magFilter", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_LINEAR);
		property_magFilter.setValue(functionCall, value_magFilter);
		final SimplePropertyValue<@NonNull Float> property_maxLod = new SimplePropertyValue<>(assetObjectValue.getMaxLod());
		// The level-of-detail defaults are a max of 1000.0f here and a min of -1000.0f below, so a
		// sampler left at its defaults spans a range 2000.0f wide.
		final float value_maxLod = builder.resolveFloatProperty(assetAttachment, "maxLod", 1000.0f);
		property_maxLod.setValue(functionCall, value_maxLod);
		final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter = new SimplePropertyValue<>(assetObjectValue.getMinFilter());
		final AbstractConstantOrAliasSpecExtended value_minFilter = builder.resolveProperty(assetAttachment, "minFilter", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NEAREST_MIPMAP_LINEAR);
		property_minFilter.setValue(functionCall, value_minFilter);
		final SimplePropertyValue<@NonNull Float> property_minLod = new SimplePropertyValue<>(assetObjectValue.getMinLod());
		final float value_minLod = builder.resolveFloatProperty(assetAttachment, "minLod", -1000.0f);
		property_minLod.setValue(functionCall, value_minLod);
		// All three wrap modes default to GL_REPEAT.
		final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR = new SimplePropertyValue<>(assetObjectValue.getWrapR());
		final AbstractConstantOrAliasSpecExtended value_wrapR = builder.resolveProperty(assetAttachment, "wrapR", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
		property_wrapR.setValue(functionCall, value_wrapR);
		final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS = new SimplePropertyValue<>(assetObjectValue.getWrapS());
		final AbstractConstantOrAliasSpecExtended value_wrapS = builder.resolveProperty(assetAttachment, "wrapS", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
		property_wrapS.setValue(functionCall, value_wrapS);
		final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT = new SimplePropertyValue<>(assetObjectValue.getWrapT());
		final AbstractConstantOrAliasSpecExtended value_wrapT = builder.resolveProperty(assetAttachment, "wrapT", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
		property_wrapT.setValue(functionCall, value_wrapT);
		// Ten holders follow in name order. The wrap modes, the two compare settings, the two
		// filters and the two LODs share types in groups, so their positions must match the
		// constructor.
		return new GlSamplerAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()), assetObject, property_borderColor, property_compareFunc, property_compareMode, property_magFilter, property_maxLod, property_minFilter, property_minLod, property_wrapR, property_wrapS, property_wrapT);
	}
	
	private static @NonNull GlShaderAsset createGlShaderAsset(final @NonNull LightweightAssetBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall)
	{
		// The shader stage is resolved before creation from CONSTANT_SET_GL_SHADER_ASSET_TYPE with
		// no default, then fixed as the immutable 'type'.
		final AbstractConstantOrAliasSpecExtended type = builder.resolveConstantProperty(assetAttachment, "type", CONSTANT_SET_GL_SHADER_ASSET_TYPE, false, null);
		final GlShaderAsset newAssetObject = GlShaderAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, AssetItemID.valueOf(assetAttachment.getId()), type);
		return newAssetObject;
	}
	
	private static GlShaderAsset.@NonNull Value updateGlShaderAsset(final @NonNull LightweightAssetValueBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall, final GlShaderAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();
		final GlShaderAsset assetObject = assetObjectValue.getAssetObject();
		// Binary format is the one nullable property of a shader, resolved with the flag set to
		// true.
		final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_binaryFormat = new SimplePropertyValue<>(assetObjectValue.getBinaryFormat());
		final AbstractConstantOrAliasSpecExtended value_binaryFormat = builder.resolveProperty(assetAttachment, "binaryFormat", AbstractConstantOrAliasSpecExtended.class, true, null);
		property_binaryFormat.setValue(functionCall, value_binaryFormat);
		// Compiled, deleted and flaggedForDeletion are three independent booleans, each defaulting
		// to false. Because deleted and flaggedForDeletion are resolved separately, one value can
		// hold either without the other.
		final SimplePropertyValue<@NonNull Boolean> property_compiled = new SimplePropertyValue<>(assetObjectValue.getCompiled());
		final boolean value_compiled = builder.resolveBooleanProperty(assetAttachment, "compiled", false);
		property_compiled.setValue(functionCall, value_compiled);
		final SimplePropertyValue<@NonNull Boolean> property_deleted = new SimplePropertyValue<>(assetObjectValue.getDeleted());
		final boolean value_deleted = builder.resolveBooleanProperty(assetAttachment, "deleted", false);
		property_deleted.setValue(functionCall, value_deleted);
		final SimplePropertyValue<@NonNull Boolean> property_flaggedForDeletion = new SimplePropertyValue<>(assetObjectValue.getFlaggedForDeletion());
		final boolean value_flaggedForDeletion = builder.resolveBooleanProperty(assetAttachment, "flaggedForDeletion", false);
		property_flaggedForDeletion.setValue(functionCall, value_flaggedForDeletion);
		// The info log and the source both default to an empty string and are kept in non-null
		// String holders.
		final SimplePropertyValue<@NonNull String> property_shaderInfoLog = new SimplePropertyValue<>(assetObjectValue.getShaderInfoLog());
		final String value_shaderInfoLog = builder.resolveProperty(assetAttachment, "shaderInfoLog", String.class, false, "");
		property_shaderInfoLog.setValue(functionCall, value_shaderInfoLog);
		final SimplePropertyValue<@NonNull String> property_shaderSource = new SimplePropertyValue<>(assetObjectValue.getShaderSource());
		final String value_shaderSource = builder.resolveProperty(assetAttachment, "shaderSource", String.class, false, "");
		property_shaderSource.setValue(functionCall, value_shaderSource);
		// The type comes from the asset, not the attachment, so a later attachment cannot change
		// the stage.
		final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type = assetObject.getImmutablePropertyType();
		return new GlShaderAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()), assetObject, property_binaryFormat, property_compiled, property_deleted, property_flaggedForDeletion, property_shaderInfoLog, property_shaderSource, property_type);
	}
	
	private static @NonNull GlShaderStorageBufferBindingPointAsset createGlShaderStorageBufferBindingPointAsset(final @NonNull LightweightAssetBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall)
	{
		// Shader storage binding points mirror the atomic counter ones: they are created from the
		// call and id, and their buffer, length and offset are set in update.
		final GlShaderStorageBufferBindingPointAsset newAssetObject = GlShaderStorageBufferBindingPointAsset.createForMidstreamTrace(builder, functionCall, AssetItemID.valueOf(assetAttachment.getId()));
		return newAssetObject;
	}
	
	private static GlShaderStorageBufferBindingPointAsset.@NonNull Value updateGlShaderStorageBufferBindingPointAsset(final @NonNull LightweightAssetValueBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall, final GlShaderStorageBufferBindingPointAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();
		final GlShaderStorageBufferBindingPointAsset assetObject = assetObjectValue.getAssetObject();
		// The bound buffer is nullable and resolved without a parent. Length and offset below
		// default to 0.
		final SimplePropertyValue<@Nullable GlBufferAsset> property_buffer = new SimplePropertyValue<>(assetObjectValue.getBuffer());
		final GlBufferAsset value_buffer = builder.resolveAssetProperty(assetAttachment, "buffer", GlBufferAsset.class, true, null);
		property_buffer.setValue(functionCall, value_buffer);
		final SimplePropertyValue<@NonNull Long> property_length = new SimplePropertyValue<>(assetObjectValue.getLength());
		final long value_length = builder.resolveLongProperty(assetAttachment, "length", 0);
		property_length.setValue(functionCall, value_length);
		final SimplePropertyValue<@NonNull Long> property_offset = new SimplePropertyValue<>(assetObjectValue.getOffset());
		final long value_offset = builder.resolveLongProperty(assetAttachment, "offset", 0);
		property_offset.setValue(functionCall, value_offset);
		return new GlShaderStorageBufferBindingPointAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()), assetObject, property_buffer, property_length, property_offset);
	}
	
	private static @NonNull GlSyncObjectAsset createGlSyncObjectAsset(final @NonNull LightweightAssetBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall)
	{
		// The GL sync type is resolved once, from the single-member type set, with no default.
		final AbstractConstantOrAliasSpecExtended type = builder.resolveConstantProperty(assetAttachment, "type", CONSTANT_SET_GL_SYNC_OBJECT_ASSET_TYPE, false, null);
		final GlSyncObjectAsset newAssetObject = GlSyncObjectAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, AssetItemID.valueOf(assetAttachment.getId()), type);
		return newAssetObject;
	}
	
	private static GlSyncObjectAsset.@NonNull Value updateGlSyncObjectAsset(final @NonNull LightweightAssetValueBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall, final GlSyncObjectAsset.@NonNull Value assetObjectValue)
	{
		builder.getAssetProcessorCallbacks();
		final GlSyncObjectAsset assetObject = assetObjectValue.getAssetObject();
		final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_condition = new SimplePropertyValue<>(assetObjectValue.getCondition());
		// The condition default, GL_SYNC_GPU_COMMANDS_COMPLETE, is also the only member of the set
		// passed with it.
		final AbstractConstantOrAliasSpecExtended value_condition = builder.resolveConstantProperty(assetAttachment, "condition", CONSTANT_SET_GL_SYNC_OBJECT_ASSET_CONDITION, false, KapiSpec.GLES_2.constants.GL_SYNC_GPU_COMMANDS_COMPLETE);
		property_condition.setValue(functionCall, value_condition);
		final SimplePropertyValue<@NonNull Bitfield> property_flags = new SimplePropertyValue<>(assetObjectValue.getFlags());
		// Flags go through resolveBitfieldProperty with the GL_ZERO set and a null default, which
		// gives a Bitfield rather than a single constant.
		final Bitfield value_flags = builder.resolveBitfieldProperty(assetAttachment, "flags", CONSTANT_SET_GL_SYNC_OBJECT_ASSET_FLAGS, false, null);
		property_flags.setValue(functionCall, value_flags);
		final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_status = new SimplePropertyValue<>(assetObjectValue.getStatus());
		// Status defaults to GL_UNSIGNALED.
		final AbstractConstantOrAliasSpecExtended value_status = builder.resolveConstantProperty(assetAttachment, "status", CONSTANT_SET_GL_SYNC_OBJECT_ASSET_STATUS, false, KapiSpec.GLES_2.constants.GL_UNSIGNALED);
		property_status.setValue(functionCall, value_status);
		final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type = assetObject.getImmutablePropertyType();
		// Condition, flags and status are rebuilt for this call. The type is the immutable holder
		// and comes last.
		return new GlSyncObjectAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()), assetObject, property_condition, property_flags, property_status, property_type);
	}
	
	private static @NonNull GlTextureAsset createGlTextureAsset(final @NonNull LightweightAssetBuilder<GLESApi> builder, final @NonNull MidstreamAssetItem assetAttachment, final @NonNull FunctionCall functionCall)
	{
		// A texture is a root asset created with the attachment. Its surfaces and images are
		// children, reached through cases 29 and 28 of findExisting.
		final GlTextureAsset newAssetObject = GlTextureAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, AssetItemID.valueOf(assetAttachment.getId()));
		return newAssetObject;
	}



	/**
	 * Here and in the following GL methods the builder parameter is named uniqueBuilder; it plays
	 * the same part as builder elsewhere. Each property is resolved in its own block, which scopes
	 * each value local to the property it sets.
	 */
	private static GlTextureAsset.@NonNull Value updateGlTextureAsset(@NonNull LightweightAssetValueBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, GlTextureAsset.@NonNull Value assetObjectValue) {

		uniqueBuilder.getAssetProcessorCallbacks();

		GlTextureAsset assetObject = assetObjectValue.getAssetObject();


		// baseLevel
		SimplePropertyValue<@NonNull Long> property_baseLevel = new SimplePropertyValue<>(assetObjectValue.getBaseLevel());
		{
			// Base level defaults to 0 and max level, further down, to 1000, the GL ES initial
			// mipmap level range of a texture.
			long value_baseLevel = uniqueBuilder.resolveLongProperty(assetAttachment, "baseLevel", 0L);
			property_baseLevel.setValue(functionCall, value_baseLevel);
		}


		// borderColor
		SimplePropertyValue<float[]> property_borderColor = new SimplePropertyValue<>(assetObjectValue.getBorderColor());
		{
			// The border colour uses the float-array resolver with the flag false, as the sampler
			// does.
			float[] value_borderColor = uniqueBuilder.resolveFloatArrayProperty(assetAttachment, "borderColor", false);
			property_borderColor.setValue(functionCall, value_borderColor);
		}


		// compareFunc
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc = new SimplePropertyValue<>(assetObjectValue.getCompareFunc());
		{
			// Compare function, compare mode, the filters, the LODs and the wrap modes take the
			// same defaults as on a sampler, so a texture and a sampler left at their defaults
			// agree.
			AbstractConstantOrAliasSpecExtended value_compareFunc = uniqueBuilder.resolveProperty(assetAttachment, "compareFunc", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_LEQUAL);
			property_compareFunc.setValue(functionCall, value_compareFunc);
		}


		// compareMode
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode = new SimplePropertyValue<>(assetObjectValue.getCompareMode());
		{
			AbstractConstantOrAliasSpecExtended value_compareMode = uniqueBuilder.resolveProperty(assetAttachment, "compareMode", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NONE);
			property_compareMode.setValue(functionCall, value_compareMode);
		}


		// depthStencilTextureMode
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode = new SimplePropertyValue<>(assetObjectValue.getDepthStencilTextureMode());
		{
			// The depth-stencil texture mode defaults to GL_DEPTH_COMPONENT.
			AbstractConstantOrAliasSpecExtended value_depthStencilTextureMode = uniqueBuilder.resolveProperty(assetAttachment, "depthStencilTextureMode", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_DEPTH_COMPONENT);
			property_depthStencilTextureMode.setValue(functionCall, value_depthStencilTextureMode);
		}


		// eglImage
		SimplePropertyValue<@Nullable Pointer> property_eglImage = new SimplePropertyValue<>(assetObjectValue.getEglImage());
		{
			// The EGL image is held as a raw Pointer, not as an EglImageAsset, and is nullable
			// with a null default.
			Pointer value_eglImage = uniqueBuilder.resolveProperty(assetAttachment, "eglImage", Pointer.class, true, null);
			property_eglImage.setValue(functionCall, value_eglImage);
		}


		// everBoundToFramebuffer (not resolved from the attachment; the previous value is carried over)
		SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer = new SimplePropertyValue<>(assetObjectValue.getEverBoundToFramebuffer());


		// immutableFormat
		SimplePropertyValue<@NonNull Boolean> property_immutableFormat = new SimplePropertyValue<>(assetObjectValue.getImmutableFormat());
		{
			// Immutable format and immutable levels are ordinary per-call holders here, defaulting
			// to false and 0.
			boolean value_immutableFormat = uniqueBuilder.resolveBooleanProperty(assetAttachment, "immutableFormat", false);
			property_immutableFormat.setValue(functionCall, value_immutableFormat);
		}


		// immutableLevels
		SimplePropertyValue<@NonNull Long> property_immutableLevels = new SimplePropertyValue<>(assetObjectValue.getImmutableLevels());
		{
			long value_immutableLevels = uniqueBuilder.resolveLongProperty(assetAttachment, "immutableLevels", 0L);
			property_immutableLevels.setValue(functionCall, value_immutableLevels);
		}


		// magFilter
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter = new SimplePropertyValue<>(assetObjectValue.getMagFilter());
		{
			AbstractConstantOrAliasSpecExtended value_magFilter = uniqueBuilder.resolveProperty(assetAttachment, "magFilter", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_LINEAR);
			property_magFilter.setValue(functionCall, value_magFilter);
		}


		// maxLevel
		SimplePropertyValue<@NonNull Long> property_maxLevel = new SimplePropertyValue<>(assetObjectValue.getMaxLevel());
		{
			long value_maxLevel = uniqueBuilder.resolveLongProperty(assetAttachment, "maxLevel", 1000L);
			property_maxLevel.setValue(functionCall, value_maxLevel);
		}


		// maxLod
		SimplePropertyValue<@NonNull Float> property_maxLod = new SimplePropertyValue<>(assetObjectValue.getMaxLod());
		{
			// Max LOD 1000.f and min LOD -1000.f match the sampler defaults.
			float value_maxLod = uniqueBuilder.resolveFloatProperty(assetAttachment, "maxLod", 1000.f);
			property_maxLod.setValue(functionCall, value_maxLod);
		}


		// minFilter
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter = new SimplePropertyValue<>(assetObjectValue.getMinFilter());
		{
			AbstractConstantOrAliasSpecExtended value_minFilter = uniqueBuilder.resolveProperty(assetAttachment, "minFilter", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NEAREST_MIPMAP_LINEAR);
			property_minFilter.setValue(functionCall, value_minFilter);
		}


		// minLod
		SimplePropertyValue<@NonNull Float> property_minLod = new SimplePropertyValue<>(assetObjectValue.getMinLod());
		{
			float value_minLod = uniqueBuilder.resolveFloatProperty(assetAttachment, "minLod", -1000.f);
			property_minLod.setValue(functionCall, value_minLod);
		}


		// swizzleA
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA = new SimplePropertyValue<>(assetObjectValue.getSwizzleA());
		{
			// The swizzles default to the identity mapping: A to GL_ALPHA, B to GL_BLUE, G to
			// GL_GREEN, R to GL_RED.
			AbstractConstantOrAliasSpecExtended value_swizzleA = uniqueBuilder.resolveProperty(assetAttachment, "swizzleA", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_ALPHA);
			property_swizzleA.setValue(functionCall, value_swizzleA);
		}


		// swizzleB
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB = new SimplePropertyValue<>(assetObjectValue.getSwizzleB());
		{
			AbstractConstantOrAliasSpecExtended value_swizzleB = uniqueBuilder.resolveProperty(assetAttachment, "swizzleB", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_BLUE);
			property_swizzleB.setValue(functionCall, value_swizzleB);
		}


		// swizzleG
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG = new SimplePropertyValue<>(assetObjectValue.getSwizzleG());
		{
			AbstractConstantOrAliasSpecExtended value_swizzleG = uniqueBuilder.resolveProperty(assetAttachment, "swizzleG", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_GREEN);
			property_swizzleG.setValue(functionCall, value_swizzleG);
		}


		// swizzleR
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR = new SimplePropertyValue<>(assetObjectValue.getSwizzleR());
		{
			AbstractConstantOrAliasSpecExtended value_swizzleR = uniqueBuilder.resolveProperty(assetAttachment, "swizzleR", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_RED);
			property_swizzleR.setValue(functionCall, value_swizzleR);
		}


		// textureTarget
		SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget = new SimplePropertyValue<>(assetObjectValue.getTextureTarget());
		{
			// The texture target is nullable with a null default, so a texture value may hold no
			// target.
			AbstractConstantOrAliasSpecExtended value_textureTarget = uniqueBuilder.resolveProperty(assetAttachment, "textureTarget", AbstractConstantOrAliasSpecExtended.class, true, null);
			property_textureTarget.setValue(functionCall, value_textureTarget);
		}


		// wrapR
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR = new SimplePropertyValue<>(assetObjectValue.getWrapR());
		{
			AbstractConstantOrAliasSpecExtended value_wrapR = uniqueBuilder.resolveProperty(assetAttachment, "wrapR", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
			property_wrapR.setValue(functionCall, value_wrapR);
		}


		// wrapS
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS = new SimplePropertyValue<>(assetObjectValue.getWrapS());
		{
			AbstractConstantOrAliasSpecExtended value_wrapS = uniqueBuilder.resolveProperty(assetAttachment, "wrapS", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
			property_wrapS.setValue(functionCall, value_wrapS);
		}


		// wrapT
		SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT = new SimplePropertyValue<>(assetObjectValue.getWrapT());
		{
			AbstractConstantOrAliasSpecExtended value_wrapT = uniqueBuilder.resolveProperty(assetAttachment, "wrapT", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_REPEAT);
			property_wrapT.setValue(functionCall, value_wrapT);
		}


		// Twenty-two holders follow in ASCII name order, with the carried-over
		// everBoundToFramebuffer in seventh place. Many share a type (the swizzles, the wrap
		// modes, the LODs, the level longs), so a position error among them would compile.
		return new GlTextureAsset.Value(
			new ClosedFunctionCallIDRange(
				functionCall.getID(),
				functionCall.getID().next()
			),
			assetObject,
			property_baseLevel,
			property_borderColor,
			property_compareFunc,
			property_compareMode,
			property_depthStencilTextureMode,
			property_eglImage,
			property_everBoundToFramebuffer,
			property_immutableFormat,
			property_immutableLevels,
			property_magFilter,
			property_maxLevel,
			property_maxLod,
			property_minFilter,
			property_minLod,
			property_swizzleA,
			property_swizzleB,
			property_swizzleG,
			property_swizzleR,
			property_textureTarget,
			property_wrapR,
			property_wrapS,
			property_wrapT
		);
	}


	private static @NonNull GlTextureUnitAsset createGlTextureUnitAsset(@NonNull LightweightAssetBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {


		// Texture units are created from the call and id only, like the binding points and image
		// units.
		GlTextureUnitAsset newAssetObject =
			GlTextureUnitAsset.createForMidstreamTrace(
				uniqueBuilder,
				functionCall,
				AssetItemID.valueOf(
					assetAttachment.getId()
				)
			);


		return newAssetObject;
	}


	private static GlTextureUnitAsset.@NonNull Value updateGlTextureUnitAsset(@NonNull LightweightAssetValueBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, GlTextureUnitAsset.@NonNull Value assetObjectValue) {

		uniqueBuilder.getAssetProcessorCallbacks();

		GlTextureUnitAsset assetObject = assetObjectValue.getAssetObject();


		// sampler
		SimplePropertyValue<@Nullable GlSamplerAsset> property_sampler = new SimplePropertyValue<>(assetObjectValue.getSampler());
		{
			// The sampler is nullable and resolved without a parent, since samplers are root
			// assets.
			GlSamplerAsset value_sampler = uniqueBuilder.resolveAssetProperty(assetAttachment, "sampler", GlSamplerAsset.class, true, null);
			property_sampler.setValue(functionCall, value_sampler);
		}


		// textureTargets
		MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlTextureAsset> property_textureTargets = new MapPropertyValue<>(assetObjectValue.getTextureTargets());
		{
			// Texture targets form a map from a constant key to a nullable GlTextureAsset, so one
			// unit value can hold a texture under several keys at once.
			Map<AbstractConstantOrAliasSpecExtended, GlTextureAsset> value_textureTargets = uniqueBuilder.resolveMapProperty(assetAttachment, "textureTargets", AbstractConstantOrAliasSpecExtended.class, GlTextureAsset.class);
			property_textureTargets.setValue(functionCall, value_textureTargets);
		}


		return new GlTextureUnitAsset.Value(
			new ClosedFunctionCallIDRange(
				functionCall.getID(),
				functionCall.getID().next()
			),
			assetObject,
			property_sampler,
			property_textureTargets
		);
	}


	private static @NonNull GlTransformFeedbackAsset createGlTransformFeedbackAsset(@NonNull LightweightAssetBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {


		// Transform feedback objects are created with the attachment as well as the call and id.
		GlTransformFeedbackAsset newAssetObject =
			GlTransformFeedbackAsset.createForMidstreamTrace(
				uniqueBuilder,
				assetAttachment,
				functionCall,
				AssetItemID.valueOf(
					assetAttachment.getId()
				)
			);


		return newAssetObject;
	}


	private static GlTransformFeedbackAsset.@NonNull Value updateGlTransformFeedbackAsset(@NonNull LightweightAssetValueBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, GlTransformFeedbackAsset.@NonNull Value assetObjectValue) {

		uniqueBuilder.getAssetProcessorCallbacks();

		GlTransformFeedbackAsset assetObject = assetObjectValue.getAssetObject();


		// active
		SimplePropertyValue<@NonNull Boolean> property_active = new SimplePropertyValue<>(assetObjectValue.getActive());
		{
			// Active and paused are separate booleans, both defaulting to false.
			boolean value_active = uniqueBuilder.resolveBooleanProperty(assetAttachment, "active", false);
			property_active.setValue(functionCall, value_active);
		}


		// paused
		SimplePropertyValue<@NonNull Boolean> property_paused = new SimplePropertyValue<>(assetObjectValue.getPaused());
		{
			boolean value_paused = uniqueBuilder.resolveBooleanProperty(assetAttachment, "paused", false);
			property_paused.setValue(functionCall, value_paused);
		}


		return new GlTransformFeedbackAsset.Value(
			new ClosedFunctionCallIDRange(
				functionCall.getID(),
				functionCall.getID().next()
			),
			assetObject,
			property_active,
			property_paused
		);
	}


	private static @NonNull GlTransformFeedbackBufferBindingPointAsset createGlTransformFeedbackBufferBindingPointAsset(@NonNull LightweightAssetBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {


		// Transform feedback buffer binding points follow the same create and update pattern as
		// the atomic counter, shader storage and uniform binding points.
		GlTransformFeedbackBufferBindingPointAsset newAssetObject =
			GlTransformFeedbackBufferBindingPointAsset.createForMidstreamTrace(
				uniqueBuilder,
				functionCall,
				AssetItemID.valueOf(
					assetAttachment.getId()
				)
			);


		return newAssetObject;
	}


	private static GlTransformFeedbackBufferBindingPointAsset.@NonNull Value updateGlTransformFeedbackBufferBindingPointAsset(@NonNull LightweightAssetValueBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, GlTransformFeedbackBufferBindingPointAsset.@NonNull Value assetObjectValue) {

		uniqueBuilder.getAssetProcessorCallbacks();

		GlTransformFeedbackBufferBindingPointAsset assetObject = assetObjectValue.getAssetObject();


		// buffer
		SimplePropertyValue<@Nullable GlBufferAsset> property_buffer = new SimplePropertyValue<>(assetObjectValue.getBuffer());
		{
			// Buffer, length and offset use the same defaults as on the other binding points:
			// null, 0 and 0.
			GlBufferAsset value_buffer = uniqueBuilder.resolveAssetProperty(assetAttachment, "buffer", GlBufferAsset.class, true, null);
			property_buffer.setValue(functionCall, value_buffer);
		}


		// length
		SimplePropertyValue<@NonNull Long> property_length = new SimplePropertyValue<>(assetObjectValue.getLength());
		{
			long value_length = uniqueBuilder.resolveLongProperty(assetAttachment, "length", 0L);
			property_length.setValue(functionCall, value_length);
		}


		// offset
		SimplePropertyValue<@NonNull Long> property_offset = new SimplePropertyValue<>(assetObjectValue.getOffset());
		{
			long value_offset = uniqueBuilder.resolveLongProperty(assetAttachment, "offset", 0L);
			property_offset.setValue(functionCall, value_offset);
		}


		return new GlTransformFeedbackBufferBindingPointAsset.Value(
			new ClosedFunctionCallIDRange(
				functionCall.getID(),
				functionCall.getID().next()
			),
			assetObject,
			property_buffer,
			property_length,
			property_offset
		);
	}


	private static @NonNull GlUniformBindingPointAsset createGlUniformBindingPointAsset(@NonNull LightweightAssetBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {


		// Uniform binding points are created from the call and id only.
		GlUniformBindingPointAsset newAssetObject =
			GlUniformBindingPointAsset.createForMidstreamTrace(
				uniqueBuilder,
				functionCall,
				AssetItemID.valueOf(
					assetAttachment.getId()
				)
			);


		return newAssetObject;
	}


	private static GlUniformBindingPointAsset.@NonNull Value updateGlUniformBindingPointAsset(@NonNull LightweightAssetValueBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, GlUniformBindingPointAsset.@NonNull Value assetObjectValue) {

		uniqueBuilder.getAssetProcessorCallbacks();

		GlUniformBindingPointAsset assetObject = assetObjectValue.getAssetObject();


		// buffer
		SimplePropertyValue<@Nullable GlBufferAsset> property_buffer = new SimplePropertyValue<>(assetObjectValue.getBuffer());
		{
			// As on the other binding points, the buffer is nullable and resolved without a
			// parent.
			GlBufferAsset value_buffer = uniqueBuilder.resolveAssetProperty(assetAttachment, "buffer", GlBufferAsset.class, true, null);
			property_buffer.setValue(functionCall, value_buffer);
		}


		// length
		SimplePropertyValue<@NonNull Long> property_length = new SimplePropertyValue<>(assetObjectValue.getLength());
		{
			long value_length = uniqueBuilder.resolveLongProperty(assetAttachment, "length", 0L);
			property_length.setValue(functionCall, value_length);
		}


		// offset
		SimplePropertyValue<@NonNull Long> property_offset = new SimplePropertyValue<>(assetObjectValue.getOffset());
		{
			long value_offset = uniqueBuilder.resolveLongProperty(assetAttachment, "offset", 0L);
			property_offset.setValue(functionCall, value_offset);
		}


		return new GlUniformBindingPointAsset.Value(
			new ClosedFunctionCallIDRange(
				functionCall.getID(),
				functionCall.getID().next()
			),
			assetObject,
			property_buffer,
			property_length,
			property_offset
		);
	}


	private static @NonNull GlVertexArrayObjectAsset createGlVertexArrayObjectAsset(@NonNull LightweightAssetBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {


		// Vertex array objects are created with the attachment. Their attributes and vertex buffer
		// bindings are child assets, reached through cases 30 and 31.
		GlVertexArrayObjectAsset newAssetObject =
			GlVertexArrayObjectAsset.createForMidstreamTrace(
				uniqueBuilder,
				assetAttachment,
				functionCall,
				AssetItemID.valueOf(
					assetAttachment.getId()
				)
			);


		return newAssetObject;
	}


	private static GlVertexArrayObjectAsset.@NonNull Value updateGlVertexArrayObjectAsset(@NonNull LightweightAssetValueBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, GlVertexArrayObjectAsset.@NonNull Value assetObjectValue) {

		uniqueBuilder.getAssetProcessorCallbacks();

		GlVertexArrayObjectAsset assetObject = assetObjectValue.getAssetObject();


		// elementArrayBufferBinding
		SimplePropertyValue<@Nullable GlBufferAsset> property_elementArrayBufferBinding = new SimplePropertyValue<>(assetObjectValue.getElementArrayBufferBinding());
		{
			// A vertex array object value holds only this element array buffer binding, which is
			// nullable and resolved without a parent. Per-attribute state lives in the child
			// assets.
			GlBufferAsset value_elementArrayBufferBinding = uniqueBuilder.resolveAssetProperty(assetAttachment, "elementArrayBufferBinding", GlBufferAsset.class, true, null);
			property_elementArrayBufferBinding.setValue(functionCall, value_elementArrayBufferBinding);
		}


		return new GlVertexArrayObjectAsset.Value(
			new ClosedFunctionCallIDRange(
				functionCall.getID(),
				functionCall.getID().next()
			),
			assetObject,
			property_elementArrayBufferBinding
		);
	}


	private static @NonNull GlVertexAttributeNonArrayValueAsset createGlVertexAttributeNonArrayValueAsset(@NonNull LightweightAssetBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall) {


		// Non-array vertex values are created from the call and id only.
		GlVertexAttributeNonArrayValueAsset newAssetObject =
			GlVertexAttributeNonArrayValueAsset.createForMidstreamTrace(
				uniqueBuilder,
				functionCall,
				AssetItemID.valueOf(
					assetAttachment.getId()
				)
			);


		return newAssetObject;
	}


	private static GlVertexAttributeNonArrayValueAsset.@NonNull Value updateGlVertexAttributeNonArrayValueAsset(@NonNull LightweightAssetValueBuilder<GLESApi> uniqueBuilder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, GlVertexAttributeNonArrayValueAsset.@NonNull Value assetObjectValue) {

		uniqueBuilder.getAssetProcessorCallbacks();

		GlVertexAttributeNonArrayValueAsset assetObject = assetObjectValue.getAssetObject();


		// value
		SimplePropertyValue<Number[]> property_value = new SimplePropertyValue<>(assetObjectValue.getValue());
		{
			// The value is a Number array resolved with element class Number and the flag false.
			// It has no default argument.
			Number[] value_value = uniqueBuilder.resolveArrayProperty(assetAttachment, "value", Number.class, false);
			property_value.setValue(functionCall, value_value);
		}


		return new GlVertexAttributeNonArrayValueAsset.Value(
			new ClosedFunctionCallIDRange(
				functionCall.getID(),
				functionCall.getID().next()
			),
			assetObject,
			property_value
		);
	}

    private static @NonNull GlTextureImageAsset createGlTextureImageAsset(
        @NonNull LightweightAssetBuilder<GLESApi> builder,
        @NonNull MidstreamAssetItem assetAttachment,
        @NonNull FunctionCall functionCall,
        @NonNull GlTextureSurfaceAsset parentAsset) {
        // The texture image is created under the texture surface passed as parent, with the
        // attachment, call and id.
        GlTextureImageAsset newAssetObject;
        // Create asset object
        newAssetObject = GlTextureImageAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, parentAsset, AssetItemID.valueOf(assetAttachment.getId()));
        return newAssetObject;
    }

    private static GlTextureImageAsset.@NonNull Value updateGlTextureImageAsset(
        @NonNull LightweightAssetValueBuilder<GLESApi> builder,
        @NonNull MidstreamAssetItem assetAttachment,
        @NonNull FunctionCall functionCall,
        GlTextureImageAsset.@NonNull Value assetObjectValue) {
        // Get asset API callbacks
        builder.getAssetProcessorCallbacks();

        // Obtain the asset object and its parent
        GlTextureImageAsset assetObject = assetObjectValue.getAssetObject();
        GlTextureSurfaceAsset parentAsset = assetObject.getParentAsset();

        // Obtain current state of asset properties and set them for this function call
        SimplePropertyValue<@NonNull Long> property_alphaSize = new SimplePropertyValue<>(assetObjectValue.getAlphaSize());
        long value_alphaSize;
        // Each channel size of a texture image defaults to 0.
        value_alphaSize = builder.resolveLongProperty(assetAttachment, "alphaSize", 0L);
        property_alphaSize.setValue(functionCall, value_alphaSize);

        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_alphaType = new SimplePropertyValue<>(assetObjectValue.getAlphaType());
        AbstractConstantOrAliasSpecExtended value_alphaType;
        // Channel types default to GL_NONE, as do the blue, depth, green and red types below.
        value_alphaType = builder.resolveProperty(assetAttachment, "alphaType", AbstractConstantOrAliasSpecExtended.class, false, com.belbelio.mgd.core.kapi.KapiSpec.GLES_2.constants.GL_NONE);
            
        
        
        property_alphaType.setValue(functionCall, value_alphaType);

        SimplePropertyValue<@NonNull Long> property_blueSize = new SimplePropertyValue<>(assetObjectValue.getBlueSize());
        long value_blueSize;
        value_blueSize = builder.resolveLongProperty(assetAttachment, "blueSize", 0L);
        property_blueSize.setValue(functionCall, value_blueSize);

        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_blueType = new SimplePropertyValue<>(assetObjectValue.getBlueType());
        AbstractConstantOrAliasSpecExtended value_blueType;
        value_blueType = builder.resolveProperty(assetAttachment, "blueType", AbstractConstantOrAliasSpecExtended.class, false, com.belbelio.mgd.core.kapi.KapiSpec.GLES_2.constants.GL_NONE);
            
        
        
        property_blueType.setValue(functionCall, value_blueType);

        SimplePropertyValue<@Nullable GlBufferAsset> property_bufferDataStoreBinding = new SimplePropertyValue<>(assetObjectValue.getBufferDataStoreBinding());
        GlBufferAsset value_bufferDataStoreBinding;
        // The buffer data store binding is nullable and resolved without a parent. Its offset and
        // size below default to 0.
        value_bufferDataStoreBinding = builder.resolveAssetProperty(assetAttachment, "bufferDataStoreBinding", GlBufferAsset.class, true, null);
        property_bufferDataStoreBinding.setValue(functionCall, value_bufferDataStoreBinding);

        SimplePropertyValue<@NonNull Long> property_bufferOffset = new SimplePropertyValue<>(assetObjectValue.getBufferOffset());
        long value_bufferOffset;
        value_bufferOffset = builder.resolveLongProperty(assetAttachment, "bufferOffset", 0L);
        property_bufferOffset.setValue(functionCall, value_bufferOffset);

        SimplePropertyValue<@NonNull Long> property_bufferSize = new SimplePropertyValue<>(assetObjectValue.getBufferSize());
        long value_bufferSize;
        value_bufferSize = builder.resolveLongProperty(assetAttachment, "bufferSize", 0L);
        property_bufferSize.setValue(functionCall, value_bufferSize);

        SimplePropertyValue<@NonNull Boolean> property_compressed = new SimplePropertyValue<>(assetObjectValue.getCompressed());
        boolean value_compressed;
        // Compressed defaults to false.
        value_compressed = builder.resolveBooleanProperty(assetAttachment, "compressed", false);
        property_compressed.setValue(functionCall, value_compressed);

        SimplePropertyValue<@NonNull Long> property_depth = new SimplePropertyValue<>(assetObjectValue.getDepth());
        long value_depth;
        // Depth, and later height and width, are longs here, unlike the Integer dimensions of
        // renderbuffers.
        value_depth = builder.resolveLongProperty(assetAttachment, "depth", 0L);
        property_depth.setValue(functionCall, value_depth);

        SimplePropertyValue<@NonNull Long> property_depthSize = new SimplePropertyValue<>(assetObjectValue.getDepthSize());
        long value_depthSize;
        value_depthSize = builder.resolveLongProperty(assetAttachment, "depthSize", 0L);
        property_depthSize.setValue(functionCall, value_depthSize);

        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthType = new SimplePropertyValue<>(assetObjectValue.getDepthType());
        AbstractConstantOrAliasSpecExtended value_depthType;
        value_depthType = builder.resolveProperty(assetAttachment, "depthType", AbstractConstantOrAliasSpecExtended.class, false, com.belbelio.mgd.core.kapi.KapiSpec.GLES_2.constants.GL_NONE);
            
        
        
        property_depthType.setValue(functionCall, value_depthType);

        SimplePropertyValue<@NonNull Boolean> property_fixedSampleLocations = new SimplePropertyValue<>(assetObjectValue.getFixedSampleLocations());
        boolean value_fixedSampleLocations;
        // Fixed sample locations is the only boolean in this class whose default is true.
        value_fixedSampleLocations = builder.resolveBooleanProperty(assetAttachment, "fixedSampleLocations", true);
        property_fixedSampleLocations.setValue(functionCall, value_fixedSampleLocations);

        SimplePropertyValue<@NonNull Long> property_greenSize = new SimplePropertyValue<>(assetObjectValue.getGreenSize());
        long value_greenSize;
        value_greenSize = builder.resolveLongProperty(assetAttachment, "greenSize", 0L);
        property_greenSize.setValue(functionCall, value_greenSize);

        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_greenType = new SimplePropertyValue<>(assetObjectValue.getGreenType());
        AbstractConstantOrAliasSpecExtended value_greenType;
        value_greenType = builder.resolveProperty(assetAttachment, "greenType", AbstractConstantOrAliasSpecExtended.class, false, com.belbelio.mgd.core.kapi.KapiSpec.GLES_2.constants.GL_NONE);
            
        
        
        property_greenType.setValue(functionCall, value_greenType);

        SimplePropertyValue<@NonNull Long> property_height = new SimplePropertyValue<>(assetObjectValue.getHeight());
        long value_height;
        value_height = builder.resolveLongProperty(assetAttachment, "height", 0L);
        property_height.setValue(functionCall, value_height);

        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat = new SimplePropertyValue<>(assetObjectValue.getInternalFormat());
        AbstractConstantOrAliasSpecExtended value_internalFormat;
        // The internal format defaults to GL_RGBA, where renderbuffers default to GL_RGBA4.
        value_internalFormat = builder.resolveProperty(assetAttachment, "internalFormat", AbstractConstantOrAliasSpecExtended.class, false, com.belbelio.mgd.core.kapi.KapiSpec.GLES_2.constants.GL_RGBA);
            
        
        
        property_internalFormat.setValue(functionCall, value_internalFormat);

        SimplePropertyValue<@NonNull Long> property_redSize = new SimplePropertyValue<>(assetObjectValue.getRedSize());
        long value_redSize;
        value_redSize = builder.resolveLongProperty(assetAttachment, "redSize", 0L);
        property_redSize.setValue(functionCall, value_redSize);

        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_redType = new SimplePropertyValue<>(assetObjectValue.getRedType());
        AbstractConstantOrAliasSpecExtended value_redType;
        value_redType = builder.resolveProperty(assetAttachment, "redType", AbstractConstantOrAliasSpecExtended.class, false, com.belbelio.mgd.core.kapi.KapiSpec.GLES_2.constants.GL_NONE);
            
        
        
        property_redType.setValue(functionCall, value_redType);

        SimplePropertyValue<@NonNull Long> property_samples = new SimplePropertyValue<>(assetObjectValue.getSamples());
        long value_samples;
        // Samples and sharedSize default to 0.
        value_samples = builder.resolveLongProperty(assetAttachment, "samples", 0L);
        property_samples.setValue(functionCall, value_samples);

        SimplePropertyValue<@NonNull Long> property_sharedSize = new SimplePropertyValue<>(assetObjectValue.getSharedSize());
        long value_sharedSize;
        value_sharedSize = builder.resolveLongProperty(assetAttachment, "sharedSize", 0L);
        property_sharedSize.setValue(functionCall, value_sharedSize);

        SimplePropertyValue<@NonNull Long> property_stencilSize = new SimplePropertyValue<>(assetObjectValue.getStencilSize());
        long value_stencilSize;
        value_stencilSize = builder.resolveLongProperty(assetAttachment, "stencilSize", 0L);
        property_stencilSize.setValue(functionCall, value_stencilSize);

        SimplePropertyValue<@NonNull Long> property_width = new SimplePropertyValue<>(assetObjectValue.getWidth());
        long value_width;
        value_width = builder.resolveLongProperty(assetAttachment, "width", 0L);
        property_width.setValue(functionCall, value_width);


        // Create and return a updated asset value object
        return new GlTextureImageAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
            assetObject, property_alphaSize, property_alphaType, property_blueSize, property_blueType, property_bufferDataStoreBinding, property_bufferOffset, property_bufferSize, property_compressed, property_depth, property_depthSize, property_depthType, property_fixedSampleLocations, property_greenSize, property_greenType, property_height, property_internalFormat, property_redSize, property_redType, property_samples, property_sharedSize, property_stencilSize, property_width);
    }

    private static @NonNull GlTextureSurfaceAsset createGlTextureSurfaceAsset(
        @NonNull LightweightAssetBuilder<GLESApi> builder,
        @NonNull MidstreamAssetItem assetAttachment,
        @NonNull FunctionCall functionCall,
        @NonNull GlTextureAsset parentAsset) {
        // A texture surface is created under its parent texture and has no properties resolved at
        // creation.
        GlTextureSurfaceAsset newAssetObject;
        // Create asset object
        newAssetObject = GlTextureSurfaceAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, parentAsset, AssetItemID.valueOf(assetAttachment.getId()));
        return newAssetObject;
    }

    /**
     * A texture surface value has no property holders, so each update only pairs the asset with a
     * new range for this call.
     */
    private static GlTextureSurfaceAsset.@NonNull Value updateGlTextureSurfaceAsset(
        @NonNull LightweightAssetValueBuilder<GLESApi> builder,
        @NonNull MidstreamAssetItem assetAttachment,
        @NonNull FunctionCall functionCall,
        GlTextureSurfaceAsset.@NonNull Value assetObjectValue) {
        // Get asset API callbacks
        builder.getAssetProcessorCallbacks();

        // Obtain the asset object and its parent
        GlTextureSurfaceAsset assetObject = assetObjectValue.getAssetObject();
        GlTextureAsset parentAsset = assetObject.getParentAsset();


        // Create and return a updated asset value object
        return new GlTextureSurfaceAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
            assetObject);
    }

    private static @NonNull GlVertexAttributeAsset createGlVertexAttributeAsset(
        @NonNull LightweightAssetBuilder<GLESApi> builder,
        @NonNull MidstreamAssetItem assetAttachment,
        @NonNull FunctionCall functionCall,
        @NonNull GlVertexArrayObjectAsset parentAsset) {
        // Vertex attributes are created under their parent vertex array object from the call and
        // id only.
        GlVertexAttributeAsset newAssetObject;
        // Create asset object
        newAssetObject = GlVertexAttributeAsset.createForMidstreamTrace(builder, functionCall, parentAsset, AssetItemID.valueOf(assetAttachment.getId()));
        return newAssetObject;
    }

    private static GlVertexAttributeAsset.@NonNull Value updateGlVertexAttributeAsset(
        @NonNull LightweightAssetValueBuilder<GLESApi> builder,
        @NonNull MidstreamAssetItem assetAttachment,
        @NonNull FunctionCall functionCall,
        GlVertexAttributeAsset.@NonNull Value assetObjectValue) {
        // Get asset API callbacks
        builder.getAssetProcessorCallbacks();

        // Obtain the asset object and its parent
        GlVertexAttributeAsset assetObject = assetObjectValue.getAssetObject();
        GlVertexArrayObjectAsset parentAsset = assetObject.getParentAsset();

        // Obtain current state of asset properties and set them for this function call
        SimplePropertyValue<@NonNull Boolean> property_arrayEnabled = new SimplePropertyValue<>(assetObjectValue.getArrayEnabled());
        boolean value_arrayEnabled;
        // The arrayEnabled, arrayInteger and arrayNormalized flags default to false.
        value_arrayEnabled = builder.resolveBooleanProperty(assetAttachment, "arrayEnabled", false);
        property_arrayEnabled.setValue(functionCall, value_arrayEnabled);

        SimplePropertyValue<@NonNull Boolean> property_arrayInteger = new SimplePropertyValue<>(assetObjectValue.getArrayInteger());
        boolean value_arrayInteger;
        value_arrayInteger = builder.resolveBooleanProperty(assetAttachment, "arrayInteger", false);
        property_arrayInteger.setValue(functionCall, value_arrayInteger);

        SimplePropertyValue<@NonNull Boolean> property_arrayNormalized = new SimplePropertyValue<>(assetObjectValue.getArrayNormalized());
        boolean value_arrayNormalized;
        value_arrayNormalized = builder.resolveBooleanProperty(assetAttachment, "arrayNormalized", false);
        property_arrayNormalized.setValue(functionCall, value_arrayNormalized);

        SimplePropertyValue<com.belbelio.mgd.core.lang.@Nullable Pointer> property_arrayPointer = new SimplePropertyValue<>(assetObjectValue.getArrayPointer());
        com.belbelio.mgd.core.lang.Pointer value_arrayPointer;
        // The array pointer defaults to Pointer.valueOf(0L), a non-null pointer object.
        value_arrayPointer = builder.resolveProperty(assetAttachment, "arrayPointer", com.belbelio.mgd.core.lang.Pointer.class, false, com.belbelio.mgd.core.lang.Pointer.valueOf(0L));
            
        
        
        property_arrayPointer.setValue(functionCall, value_arrayPointer);

        SimplePropertyValue<@NonNull Long> property_arraySize = new SimplePropertyValue<>(assetObjectValue.getArraySize());
        long value_arraySize;
        // Array size defaults to 4, the GL ES initial component count for a vertex attribute.
        // Stride 0 and type GL_FLOAT below are the matching initial values.
        value_arraySize = builder.resolveLongProperty(assetAttachment, "arraySize", 4L);
        property_arraySize.setValue(functionCall, value_arraySize);

        SimplePropertyValue<@NonNull Long> property_arrayStride = new SimplePropertyValue<>(assetObjectValue.getArrayStride());
        long value_arrayStride;
        value_arrayStride = builder.resolveLongProperty(assetAttachment, "arrayStride", 0L);
        property_arrayStride.setValue(functionCall, value_arrayStride);

        SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_arrayType = new SimplePropertyValue<>(assetObjectValue.getArrayType());
        AbstractConstantOrAliasSpecExtended value_arrayType;
        value_arrayType = builder.resolveProperty(assetAttachment, "arrayType", AbstractConstantOrAliasSpecExtended.class, false, com.belbelio.mgd.core.kapi.KapiSpec.GLES_2.constants.GL_FLOAT);
            
        
        
        property_arrayType.setValue(functionCall, value_arrayType);

        // The non-array data source is read from the asset. findGlVertexAttributeAsset supplies a
        // default for it when it goes through the helper.
        ImmutablePropertyValue<@NonNull GlVertexAttributeNonArrayValueAsset> property_nonArrayDataSource = assetObject.getImmutablePropertyNonArrayDataSource();

        SimplePropertyValue<@Nullable GlVertexBufferBindingAsset> property_vboBinding = new SimplePropertyValue<>(assetObjectValue.getVboBinding());
        GlVertexBufferBindingAsset value_vboBinding;
        // The vertex buffer binding is resolved within the parent vertex array object, because
        // bindings are VAO children (findExisting case 31). It is the only per-call asset lookup
        // in this class scoped by a parent other than an EGL display.
        value_vboBinding = builder.resolveAssetProperty(assetAttachment, "vboBinding", GlVertexBufferBindingAsset.class, parentAsset, true, null);
        property_vboBinding.setValue(functionCall, value_vboBinding);

        SimplePropertyValue<@NonNull Long> property_vboRelativeOffset = new SimplePropertyValue<>(assetObjectValue.getVboRelativeOffset());
        long value_vboRelativeOffset;
        // vboRelativeOffset defaults to 0.
        value_vboRelativeOffset = builder.resolveLongProperty(assetAttachment, "vboRelativeOffset", 0L);
        property_vboRelativeOffset.setValue(functionCall, value_vboRelativeOffset);


        // Create and return a updated asset value object
        return new GlVertexAttributeAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
            assetObject, property_arrayEnabled, property_arrayInteger, property_arrayNormalized, property_arrayPointer, property_arraySize, property_arrayStride, property_arrayType, property_nonArrayDataSource, property_vboBinding, property_vboRelativeOffset);
    }

    private static @NonNull GlVertexBufferBindingAsset createGlVertexBufferBindingAsset(
        @NonNull LightweightAssetBuilder<GLESApi> builder,
        @NonNull MidstreamAssetItem assetAttachment,
        @NonNull FunctionCall functionCall,
        @NonNull GlVertexArrayObjectAsset parentAsset) {
        // Vertex buffer bindings are created under their VAO from the call and id only.
        GlVertexBufferBindingAsset newAssetObject;
        // Create asset object
        newAssetObject = GlVertexBufferBindingAsset.createForMidstreamTrace(builder, functionCall, parentAsset, AssetItemID.valueOf(assetAttachment.getId()));
        return newAssetObject;
    }

    private static GlVertexBufferBindingAsset.@NonNull Value updateGlVertexBufferBindingAsset(
        @NonNull LightweightAssetValueBuilder<GLESApi> builder,
        @NonNull MidstreamAssetItem assetAttachment,
        @NonNull FunctionCall functionCall,
        GlVertexBufferBindingAsset.@NonNull Value assetObjectValue) {
        // Get asset API callbacks
        builder.getAssetProcessorCallbacks();

        // Obtain the asset object and its parent
        GlVertexBufferBindingAsset assetObject = assetObjectValue.getAssetObject();
        GlVertexArrayObjectAsset parentAsset = assetObject.getParentAsset();

        // Obtain current state of asset properties and set them for this function call
        SimplePropertyValue<@Nullable GlBufferAsset> property_buffer = new SimplePropertyValue<>(assetObjectValue.getBuffer());
        GlBufferAsset value_buffer;
        // The buffer is nullable and resolved without a parent. Divisor, offset and stride are
        // three longs, each defaulting to 0, so their order in the constructor matters.
        value_buffer = builder.resolveAssetProperty(assetAttachment, "buffer", GlBufferAsset.class, true, null);
        property_buffer.setValue(functionCall, value_buffer);

        SimplePropertyValue<@NonNull Long> property_divisor = new SimplePropertyValue<>(assetObjectValue.getDivisor());
        long value_divisor;
        value_divisor = builder.resolveLongProperty(assetAttachment, "divisor", 0L);
        property_divisor.setValue(functionCall, value_divisor);

        SimplePropertyValue<@NonNull Long> property_offset = new SimplePropertyValue<>(assetObjectValue.getOffset());
        long value_offset;
        value_offset = builder.resolveLongProperty(assetAttachment, "offset", 0L);
        property_offset.setValue(functionCall, value_offset);

        SimplePropertyValue<@NonNull Long> property_stride = new SimplePropertyValue<>(assetObjectValue.getStride());
        long value_stride;
        value_stride = builder.resolveLongProperty(assetAttachment, "stride", 0L);
        property_stride.setValue(functionCall, value_stride);


        // Create and return a updated asset value object
        return new GlVertexBufferBindingAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
            assetObject, property_buffer, property_divisor, property_offset, property_stride);
    }

    private static @NonNull ShaderUniform createShaderUniform(
        @NonNull LightweightAssetBuilder<GLESApi> builder,
        @NonNull MidstreamAssetItem assetAttachment,
        @NonNull FunctionCall functionCall,
        @NonNull GlProgramAsset parentAsset) {
        // A shader uniform is created under its program with the attachment, call and id.
        ShaderUniform newAssetObject;
        // Create asset object
        newAssetObject = ShaderUniform.createForMidstreamTrace(builder, assetAttachment, functionCall, parentAsset, AssetItemID.valueOf(assetAttachment.getId()));
        return newAssetObject;
    }

    private static ShaderUniform.@NonNull Value updateShaderUniform(
        @NonNull LightweightAssetValueBuilder<GLESApi> builder,
        @NonNull MidstreamAssetItem assetAttachment,
        @NonNull FunctionCall functionCall,
        ShaderUniform.@NonNull Value assetObjectValue) {
        // Get asset API callbacks
        builder.getAssetProcessorCallbacks();

        // Obtain the asset object and its parent
        ShaderUniform assetObject = assetObjectValue.getAssetObject();
        GlProgramAsset parentAsset = assetObject.getParentAsset();

        // Obtain current state of asset properties and set them for this function call
        ImmutablePropertyValue<@NonNull Integer> property_arrayLength = assetObject.getImmutablePropertyArrayLength();
        // Array length, block name, element length, location, name and type are immutable. They
        // are read from the asset and passed back unchanged.
        ImmutablePropertyValue<@NonNull String> property_blockName = assetObject.getImmutablePropertyBlockName();
        ImmutablePropertyValue<@NonNull Integer> property_elementLength = assetObject.getImmutablePropertyElementLength();
        ImmutablePropertyValue<@NonNull Integer> property_location = assetObject.getImmutablePropertyLocation();
        ImmutablePropertyValue<@NonNull String> property_name = assetObject.getImmutablePropertyName();
        ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_type = assetObject.getImmutablePropertyType();

        // The uniform's value uses its own ShaderUniformValuePropertyValue holder around a Number
        // array, resolved with the flag false and no default.
        ShaderUniformValuePropertyValue property_value = new ShaderUniformValuePropertyValue(assetObjectValue.getValue());
        Number[] value_value;
        value_value = builder.resolveArrayProperty(assetAttachment, "value", Number.class, false);
        property_value.setValue(functionCall, value_value);


        // Create and return a updated asset value object
        return new ShaderUniform.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
            assetObject, property_arrayLength, property_blockName, property_elementLength, property_location, property_name, property_type, property_value);
    }


   	private static @NonNull GlFramebufferRenderbufferAttachmentAsset 
   	createGlFramebufferRenderbufferAttachmentAsset(
   	    @NonNull LightweightAssetBuilder< GLESApi > builder,
   		@NonNull MidstreamAssetItem assetAttachment,
   		@NonNull FunctionCall functionCall,
   		@NonNull GlFramebufferAsset parentAsset	) 	{
   		
   		// The renderbuffer is resolved without a parent, with the flag false and a null default,
   		// and becomes the attachment's immutable renderbuffer.
   		final @NonNull GlRenderbufferAsset propRenderbuffer = 	
    		builder.resolveAssetProperty(
    			assetAttachment, 
    			"renderbuffer",
    			GlRenderbufferAsset.class,    			
    			false, 
    			null
    		);
   		
    	// Creation takes the parent framebuffer, the id from the attachment and the resolved
    	// renderbuffer.
    	final @NonNull GlFramebufferRenderbufferAttachmentAsset newAssetObject = 
    	GlFramebufferRenderbufferAttachmentAsset.createForMidstreamTrace( 
   			builder, 
   			assetAttachment, 
   			functionCall, 
   			parentAsset,
   			AssetItemID.valueOf( assetAttachment.getId() ),
   			propRenderbuffer
    	);
   		
    	return newAssetObject;
   		
   	}

   	/**
   	 * The three non-zero framebuffer attachment updates share eight per-call properties: four
   	 * channel sizes, colour encoding, component type, and the depth and stencil sizes.
   	 */
   	private static GlFramebufferRenderbufferAttachmentAsset.@NonNull Value 
   	updateGlFramebufferRenderbufferAttachmentAsset(
   	    @NonNull LightweightAssetValueBuilder< GLESApi > builder,
   		@NonNull MidstreamAssetItem assetAttachment,
   		@NonNull FunctionCall functionCall,
   		GlFramebufferRenderbufferAttachmentAsset.@NonNull Value assetObjectValue ) {

   		builder.getAssetProcessorCallbacks();
   		
   		final @NonNull GlFramebufferRenderbufferAttachmentAsset assetObject = 
   			assetObjectValue.getAssetObject();
   		
	   	final @NonNull GlFramebufferAsset parentAsset = 
    		assetObject.getParentAsset();
	   	
		// The channel sizes default to 0.
		final @NonNull SimplePropertyValue< @NonNull Long > property_alphaSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getAlphaSize()
		);
		
		final long value_alphaSize = builder.resolveLongProperty(
			assetAttachment, "alphaSize", 0L 
		);
				
		property_alphaSize.setValue( 
			functionCall, value_alphaSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_blueSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getBlueSize()
		);
		
		final long value_blueSize = builder.resolveLongProperty(
			assetAttachment, "blueSize", 0L 
		);
				
		property_blueSize.setValue( 
			functionCall, value_blueSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended > property_colorEncoding = 
			new SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended> (
				assetObjectValue.getColorEncoding()
		);
		
		// Colour encoding defaults to GL_LINEAR and component type, below, to GL_FLOAT.
		final @NonNull AbstractConstantOrAliasSpecExtended value_colorEncoding = 
			builder.resolveProperty( 
				assetAttachment, 
				"colorEncoding", 
				AbstractConstantOrAliasSpecExtended.class, 
				false, 
				KapiSpec.GLES_2.constants.GL_LINEAR
			);
				
		property_colorEncoding.setValue( 
			functionCall, value_colorEncoding 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended > property_componentType = 
			new SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended> (
				assetObjectValue.getComponentType()
		);
		
		final @NonNull AbstractConstantOrAliasSpecExtended value_componentType = 
			builder.resolveProperty( 
				assetAttachment, 
				"componentType", 
				AbstractConstantOrAliasSpecExtended.class, 
				false, 
				KapiSpec.GLES_2.constants.GL_FLOAT
			);
				
		property_componentType.setValue( 
			functionCall, value_componentType 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_depthSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getDepthSize()
		);
		
		final long value_depthSize = builder.resolveLongProperty(
			assetAttachment, "depthSize", 0L 
		);
				
		property_depthSize.setValue( 
			functionCall, value_depthSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_greenSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getGreenSize()
		);
		
		final long value_greenSize = builder.resolveLongProperty(
			assetAttachment, "greenSize", 0L 
		);
				
		property_greenSize.setValue( 
			functionCall, value_greenSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_redSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getRedSize()
		);
		
		final long value_redSize = builder.resolveLongProperty(
			assetAttachment, "redSize", 0L 
		);
				
		property_redSize.setValue( 
			functionCall, value_redSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_stencilSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getStencilSize()
		);
		
		final long value_stencilSize = builder.resolveLongProperty(
			assetAttachment, "stencilSize", 0L 
		);
				
		property_stencilSize.setValue( 
			functionCall, value_stencilSize 
		);
	   	
	   	// The renderbuffer is read back as an immutable property and goes last in the constructor.
	   	final @NonNull ImmutablePropertyValue< @NonNull GlRenderbufferAsset > property_renderbuffer = 
	   		assetObject.getImmutablePropertyRenderbuffer();
	   	

   		// The eight shared holders come first in fixed order, six of them Long holders, followed
   		// by the immutable renderbuffer. A position error among the Long holders would compile.
   		final GlFramebufferRenderbufferAttachmentAsset.@NonNull Value newAssetObjectValue = 
   		new GlFramebufferRenderbufferAttachmentAsset.Value( 
   			new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next() ), 
   			assetObject, 
   			property_alphaSize, 
			property_blueSize, 
			property_colorEncoding, 
			property_componentType, 
			property_depthSize, 
			property_greenSize, 
			property_redSize, 
			property_stencilSize, 
			property_renderbuffer
   		);
   		   		
   		return newAssetObjectValue;

   	}

   	private static @NonNull GlFramebufferTextureAttachmentAsset 
   	createGlFramebufferTextureAttachmentAsset( @NonNull LightweightAssetBuilder< GLESApi > builder,
   		@NonNull MidstreamAssetItem assetAttachment,
   		@NonNull FunctionCall functionCall,
   		@NonNull GlFramebufferAsset parentAsset	) 	{
   		
   		// The texture attachment resolves four values before creation and keeps all of them fixed
   		// afterwards. They are the texture (flag false), the cube-map face and the layer (both
   		// flag true), and the level.
   		final @NonNull GlTextureAsset propTexture = 	
    		builder.resolveAssetProperty(
    			assetAttachment, 
    			"texture",
    			GlTextureAsset.class,    			
    			false, 
    			null
    		);
    	
   		// The cube-map face is nullable, yet its default is GL_NONE, not null.
   		final @Nullable AbstractConstantOrAliasSpecExtended propTextureCubeMapFace =
   			builder.resolveProperty(
   				assetAttachment, 
   				"textureCubeMapFace",
    			AbstractConstantOrAliasSpecExtended.class, 
    			true, 
    			KapiSpec.GLES_2.constants.GL_NONE
    		);
    	
   		// The layer is a nullable Integer with a default of 0, while the level below is a
   		// primitive long, also with default 0.
   		final @Nullable Integer propTextureLayer =
   			builder.resolveProperty(
   				assetAttachment, 
   				"textureLayer",
    			Integer.class, 
    			true, 
    			0
    		);
   		
    	final long propTextureLevel = builder.resolveLongProperty( 
    			assetAttachment, "textureLevel" , 0L 
    	);
    	
    	// The four fixed values follow the id in the order texture, cube-map face, layer, level.
    	final @NonNull GlFramebufferTextureAttachmentAsset newAssetObject = 
    	GlFramebufferTextureAttachmentAsset.createForMidstreamTrace( 
   			builder, 
   			assetAttachment, 
   			functionCall, 
   			parentAsset,
   			AssetItemID.valueOf( assetAttachment.getId() ),
   			propTexture, 
   			propTextureCubeMapFace, 
   			propTextureLayer, 
   			propTextureLevel
    	);
   		
    	return newAssetObject;   		
   	}

   	private static GlFramebufferTextureAttachmentAsset.@NonNull Value 
   	updateGlFramebufferTextureAttachmentAsset(
   	    @NonNull LightweightAssetValueBuilder< GLESApi > builder,
   		@NonNull MidstreamAssetItem assetAttachment,
   		@NonNull FunctionCall functionCall,
   		GlFramebufferTextureAttachmentAsset.@NonNull Value assetObjectValue ) {

   		builder.getAssetProcessorCallbacks();
   		
   		final @NonNull GlFramebufferTextureAttachmentAsset assetObject = 
   			assetObjectValue.getAssetObject();
   		
	   	final @NonNull GlFramebufferAsset parentAsset = 
    		assetObject.getParentAsset();
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_alphaSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getAlphaSize()
		);
		
		final long value_alphaSize = builder.resolveLongProperty(
			assetAttachment, "alphaSize", 0L 
		);
				
		property_alphaSize.setValue( 
			functionCall, value_alphaSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_blueSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getBlueSize()
		);
		
		final long value_blueSize = builder.resolveLongProperty(
			assetAttachment, "blueSize", 0L 
		);
				
		property_blueSize.setValue( 
			functionCall, value_blueSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended > property_colorEncoding = 
			new SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended> (
				assetObjectValue.getColorEncoding()
		);
		
		final @NonNull AbstractConstantOrAliasSpecExtended value_colorEncoding = 
			builder.resolveProperty( 
				assetAttachment, 
				"colorEncoding", 
				AbstractConstantOrAliasSpecExtended.class, 
				false, 
				KapiSpec.GLES_2.constants.GL_LINEAR
			);
				
		property_colorEncoding.setValue( 
			functionCall, value_colorEncoding 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended > property_componentType = 
			new SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended> (
				assetObjectValue.getComponentType()
		);
		
		final @NonNull AbstractConstantOrAliasSpecExtended value_componentType = 
			builder.resolveProperty( 
				assetAttachment, 
				"componentType", 
				AbstractConstantOrAliasSpecExtended.class, 
				false, 
				KapiSpec.GLES_2.constants.GL_FLOAT
			);
				
		property_componentType.setValue( 
			functionCall, value_componentType 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_depthSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getDepthSize()
		);
		
		final long value_depthSize = builder.resolveLongProperty(
			assetAttachment, "depthSize", 0L 
		);
				
		property_depthSize.setValue( 
			functionCall, value_depthSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_greenSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getGreenSize()
		);
		
		final long value_greenSize = builder.resolveLongProperty(
			assetAttachment, "greenSize", 0L 
		);
				
		property_greenSize.setValue( 
			functionCall, value_greenSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_redSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getRedSize()
		);
		
		final long value_redSize = builder.resolveLongProperty(
			assetAttachment, "redSize", 0L 
		);
				
		property_redSize.setValue( 
			functionCall, value_redSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_stencilSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getStencilSize()
		);
		
		final long value_stencilSize = builder.resolveLongProperty(
			assetAttachment, "stencilSize", 0L 
		);
				
		property_stencilSize.setValue( 
			functionCall, value_stencilSize 
		);
	   	
	   	// All four creation-time values are read back from the asset as immutable holders and
	   	// placed after the eight shared ones.
	   	final @NonNull ImmutablePropertyValue< @NonNull GlTextureAsset > property_texture = 
	   		assetObject.getImmutablePropertyTexture();
	   	
	   	final @NonNull ImmutablePropertyValue< @Nullable AbstractConstantOrAliasSpecExtended > property_textureCubeMapFace = 
	   		assetObject.getImmutablePropertyTextureCubeMapFace();
	   	
	   	final @NonNull ImmutablePropertyValue< @Nullable Integer > property_textureLayer = 
	   		assetObject.getImmutablePropertyTextureLayer();
	   	
	   	final @NonNull ImmutablePropertyValue< @NonNull Long > property_textureLevel = 
	   		assetObject.getImmutablePropertyTextureLevel();
	   	

   		final GlFramebufferTextureAttachmentAsset.@NonNull Value newAssetObjectValue = 
   		new GlFramebufferTextureAttachmentAsset.Value( 
   			new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next() ), 
   			assetObject, 
   			property_alphaSize, 
			property_blueSize, 
			property_colorEncoding, 
			property_componentType, 
			property_depthSize, 
			property_greenSize, 
			property_redSize, 
			property_stencilSize, 
			property_texture, 
			property_textureCubeMapFace, 
			property_textureLayer, 
			property_textureLevel
   		);
   		   		
   		return newAssetObjectValue;

   	}

   	private static @NonNull GlFramebufferTextureMultiviewAttachmentAsset 
   	createGlFramebufferTextureMultiviewAttachmentAsset( @NonNull LightweightAssetBuilder< GLESApi > builder,
   		@NonNull MidstreamAssetItem assetAttachment,
   		@NonNull FunctionCall functionCall,
   		@NonNull GlFramebufferAsset parentAsset	) 	{
   		
   		// The multiview attachment fixes five values at creation: the array texture; its level and
   		// base view index as longs; and the view count and samples as ints.
   		final @NonNull GlTextureAsset propArrayTexture =
    		builder.resolveAssetProperty(
    			assetAttachment, 
    			"arrayTexture",
    			GlTextureAsset.class,    			
    			false, 
    			null
    		);
    	
    	final long propArrayTextureLevel = builder.resolveLongProperty( 
    			assetAttachment, "arrayTextureLevel" , 0L 
    	);
    	
    	final long propBaseViewIndex = builder.resolveLongProperty( 
    			assetAttachment, "baseViewIndex" , 0L 
    	);
    	
    	// numViews and samples use resolveIntProperty with default 0, unlike the long-valued level
    	// and index above.
    	final int propNumViews = builder.resolveIntProperty( 
    			assetAttachment, "numViews" , 0 
    	);
    	
    	final int propSamples = builder.resolveIntProperty( 
    			assetAttachment, "samples" , 0 
    	);
    	
    	// The five fixed values follow the id in the order they were resolved.
    	final @NonNull GlFramebufferTextureMultiviewAttachmentAsset newAssetObject = 
    	GlFramebufferTextureMultiviewAttachmentAsset.createForMidstreamTrace( 
   			builder, 
   			assetAttachment, 
   			functionCall, 
   			parentAsset,
   			AssetItemID.valueOf( assetAttachment.getId() ),
   			propArrayTexture, 
   			propArrayTextureLevel, 
   			propBaseViewIndex, 
   			propNumViews, 
   			propSamples
    	);
   		
    	return newAssetObject;   		
   	}

   	private static GlFramebufferTextureMultiviewAttachmentAsset.@NonNull Value 
   	updateGlFramebufferTextureMultiviewAttachmentAsset(
   	    @NonNull LightweightAssetValueBuilder< GLESApi > builder,
   		@NonNull MidstreamAssetItem assetAttachment,
   		@NonNull FunctionCall functionCall,
   		GlFramebufferTextureMultiviewAttachmentAsset.@NonNull Value assetObjectValue ) {

   		builder.getAssetProcessorCallbacks();
   		
   		final @NonNull GlFramebufferTextureMultiviewAttachmentAsset assetObject = 
   			assetObjectValue.getAssetObject();
   		
	   	final @NonNull GlFramebufferAsset parentAsset = 
    		assetObject.getParentAsset();
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_alphaSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getAlphaSize()
		);
		
		final long value_alphaSize = builder.resolveLongProperty(
			assetAttachment, "alphaSize", 0L 
		);
				
		property_alphaSize.setValue( 
			functionCall, value_alphaSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_blueSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getBlueSize()
		);
		
		final long value_blueSize = builder.resolveLongProperty(
			assetAttachment, "blueSize", 0L 
		);
				
		property_blueSize.setValue( 
			functionCall, value_blueSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended > property_colorEncoding = 
			new SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended> (
				assetObjectValue.getColorEncoding()
		);
		
		final @NonNull AbstractConstantOrAliasSpecExtended value_colorEncoding = 
			builder.resolveProperty( 
				assetAttachment, 
				"colorEncoding", 
				AbstractConstantOrAliasSpecExtended.class, 
				false, 
				KapiSpec.GLES_2.constants.GL_LINEAR
			);
				
		property_colorEncoding.setValue( 
			functionCall, value_colorEncoding 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended > property_componentType = 
			new SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended> (
				assetObjectValue.getComponentType()
		);
		
		final @NonNull AbstractConstantOrAliasSpecExtended value_componentType = 
			builder.resolveProperty( 
				assetAttachment, 
				"componentType", 
				AbstractConstantOrAliasSpecExtended.class, 
				false, 
				KapiSpec.GLES_2.constants.GL_FLOAT
			);
				
		property_componentType.setValue( 
			functionCall, value_componentType 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_depthSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getDepthSize()
		);
		
		final long value_depthSize = builder.resolveLongProperty(
			assetAttachment, "depthSize", 0L 
		);
				
		property_depthSize.setValue( 
			functionCall, value_depthSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_greenSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getGreenSize()
		);
		
		final long value_greenSize = builder.resolveLongProperty(
			assetAttachment, "greenSize", 0L 
		);
				
		property_greenSize.setValue( 
			functionCall, value_greenSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_redSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getRedSize()
		);
		
		final long value_redSize = builder.resolveLongProperty(
			assetAttachment, "redSize", 0L 
		);
				
		property_redSize.setValue( 
			functionCall, value_redSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_stencilSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getStencilSize()
		);
		
		final long value_stencilSize = builder.resolveLongProperty(
			assetAttachment, "stencilSize", 0L 
		);
				
		property_stencilSize.setValue( 
			functionCall, value_stencilSize 
		);
	   	
	   	// The five creation-time values are read back as immutable holders, in the same order as
	   	// at creation.
	   	final @NonNull ImmutablePropertyValue< @NonNull GlTextureAsset > property_arrayTexture = 
	   		assetObject.getImmutablePropertyArrayTexture();
	   	
	   	final @NonNull ImmutablePropertyValue< @NonNull Long > property_arrayTextureLevel = 
	   		assetObject.getImmutablePropertyArrayTextureLevel();
	   	
	   	final @NonNull ImmutablePropertyValue< @NonNull Long > property_baseViewIndex = 
	   		assetObject.getImmutablePropertyBaseViewIndex();
	   	
	   	final @NonNull ImmutablePropertyValue< @NonNull Integer > property_numViews = 
	   		assetObject.getImmutablePropertyNumViews();
	   	
	   	final @NonNull ImmutablePropertyValue< @NonNull Integer > property_samples = 
	   		assetObject.getImmutablePropertySamples();
	   	

   		// Thirteen holders follow the asset: the eight shared ones, then the five immutable
   		// creation values in creation order.
   		final GlFramebufferTextureMultiviewAttachmentAsset.@NonNull Value newAssetObjectValue = 
   		new GlFramebufferTextureMultiviewAttachmentAsset.Value( 
   			new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next() ), 
   			assetObject, 
   			property_alphaSize, 
			property_blueSize, 
			property_colorEncoding, 
			property_componentType, 
			property_depthSize, 
			property_greenSize, 
			property_redSize, 
			property_stencilSize, 
			property_arrayTexture, 
			property_arrayTextureLevel, 
			property_baseViewIndex, 
			property_numViews, 
			property_samples
   		);
   		   		
   		return newAssetObjectValue;

   	}

   	private static @NonNull GlFramebufferZeroAttachmentAsset 
   	createGlFramebufferZeroAttachmentAsset( @NonNull LightweightAssetBuilder< GLESApi > builder,
   		@NonNull MidstreamAssetItem assetAttachment,
   		@NonNull FunctionCall functionCall,
   		@NonNull GlFramebufferAsset parentAsset	) 	{
   		
    	
    	// The zero attachment resolves nothing before creation. It needs only the parent
    	// framebuffer, the call and the id.
    	final @NonNull GlFramebufferZeroAttachmentAsset newAssetObject = 
    	GlFramebufferZeroAttachmentAsset.createForMidstreamTrace( 
   			builder, 
   			assetAttachment, 
   			functionCall, 
   			parentAsset,
   			AssetItemID.valueOf( assetAttachment.getId() )
    	);
   		
    	return newAssetObject;   		
   	}

   	/**
   	 * The zero attachment update has only the eight shared properties and no immutable reference.
   	 */
   	private static GlFramebufferZeroAttachmentAsset.@NonNull Value 
   	updateGlFramebufferZeroAttachmentAsset(
   	    @NonNull LightweightAssetValueBuilder< GLESApi > builder,
   		@NonNull MidstreamAssetItem assetAttachment,
   		@NonNull FunctionCall functionCall,
   		GlFramebufferZeroAttachmentAsset.@NonNull Value assetObjectValue ) {

   		builder.getAssetProcessorCallbacks();
   		
   		final @NonNull GlFramebufferZeroAttachmentAsset assetObject = 
   			assetObjectValue.getAssetObject();
   		
	   	final @NonNull GlFramebufferAsset parentAsset = 
    		assetObject.getParentAsset();
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_alphaSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getAlphaSize()
		);
		
		final long value_alphaSize = builder.resolveLongProperty(
			assetAttachment, "alphaSize", 0L 
		);
				
		property_alphaSize.setValue( 
			functionCall, value_alphaSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_blueSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getBlueSize()
		);
		
		final long value_blueSize = builder.resolveLongProperty(
			assetAttachment, "blueSize", 0L 
		);
				
		property_blueSize.setValue( 
			functionCall, value_blueSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended > property_colorEncoding = 
			new SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended> (
				assetObjectValue.getColorEncoding()
		);
		
		final @NonNull AbstractConstantOrAliasSpecExtended value_colorEncoding = 
			builder.resolveProperty( 
				assetAttachment, 
				"colorEncoding", 
				AbstractConstantOrAliasSpecExtended.class, 
				false, 
				KapiSpec.GLES_2.constants.GL_LINEAR
			);
				
		property_colorEncoding.setValue( 
			functionCall, value_colorEncoding 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended > property_componentType = 
			new SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended> (
				assetObjectValue.getComponentType()
		);
		
		final @NonNull AbstractConstantOrAliasSpecExtended value_componentType = 
			builder.resolveProperty( 
				assetAttachment, 
				"componentType", 
				AbstractConstantOrAliasSpecExtended.class, 
				false, 
				KapiSpec.GLES_2.constants.GL_FLOAT
			);
				
		property_componentType.setValue( 
			functionCall, value_componentType 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_depthSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getDepthSize()
		);
		
		final long value_depthSize = builder.resolveLongProperty(
			assetAttachment, "depthSize", 0L 
		);
				
		property_depthSize.setValue( 
			functionCall, value_depthSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_greenSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getGreenSize()
		);
		
		final long value_greenSize = builder.resolveLongProperty(
			assetAttachment, "greenSize", 0L 
		);
				
		property_greenSize.setValue( 
			functionCall, value_greenSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_redSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getRedSize()
		);
		
		final long value_redSize = builder.resolveLongProperty(
			assetAttachment, "redSize", 0L 
		);
				
		property_redSize.setValue( 
			functionCall, value_redSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_stencilSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getStencilSize()
		);
		
		final long value_stencilSize = builder.resolveLongProperty(
			assetAttachment, "stencilSize", 0L 
		);
				
		property_stencilSize.setValue( 
			functionCall, value_stencilSize 
		);
	   	
	   	// The constructor takes only the eight shared holders, in the same order as the other
	   	// attachment kinds.
	   	final GlFramebufferZeroAttachmentAsset.@NonNull Value newAssetObjectValue = 
	   	new GlFramebufferZeroAttachmentAsset.Value( 
   			new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next() ), 
   			assetObject, 
   			property_alphaSize, 
			property_blueSize, 
			property_colorEncoding, 
			property_componentType, 
			property_depthSize, 
			property_greenSize, 
			property_redSize, 
			property_stencilSize
	   	);
   		   		
   		return newAssetObjectValue;

   	}

	/**
	 * Creates a new asset of the kind named by traits.ENUM. Root kinds ignore parentAsset. Child
	 * kinds pass it through NullUtils.neverNull and cast it to the parent class they need, so a
	 * wrongly typed parent throws ClassCastException here. The builder is cast to the raw type so
	 * that one generic builder can reach both the EGL and the GL ES create methods.
	 */
	public static <API_MODEL, TYPE extends IAssetItem<API_MODEL, ?>, PARENT extends IAssetItem<API_MODEL, ?>> @NonNull TYPE create(@NonNull LightweightAssetBuilder<API_MODEL> builder, KapiSpec.@NonNull AssetTraits<?, TYPE, ?> traits, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, @Nullable PARENT parentAsset) {
		AllAssetClasses classEnum = traits.ENUM;
		assert classEnum != null;
		// Unlike findExisting, this switch names the enum constants directly and so does not
		// depend on declaration order. A constant without a case leaves the switch and reaches the
		// assertion after it.
		switch (classEnum) {
		case EGL_CONFIG_ASSET:
			// Seven EGL kinds, all but the display, need a display parent.
			return (TYPE) createEglConfigAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull EglDisplayAsset) NullUtils.neverNull(parentAsset));
		case EGL_CONTEXT_ASSET:
			return (TYPE) createEglContextAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull EglDisplayAsset) NullUtils.neverNull(parentAsset));
		case EGL_DISPLAY_ASSET:
			// The display is the only EGL root kind and gets no parent.
			return (TYPE) createEglDisplayAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case EGL_IMAGE_ASSET:
			return (TYPE) createEglImageAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull EglDisplayAsset) NullUtils.neverNull(parentAsset));
		case EGL_SYNC_ASSET:
			return (TYPE) createEglSyncAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull EglDisplayAsset) NullUtils.neverNull(parentAsset));
		case EGL_PBUFFER_SURFACE_ASSET:
			return (TYPE) createEglPbufferSurfaceAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull EglDisplayAsset) NullUtils.neverNull(parentAsset));
		case EGL_PIXMAP_SURFACE_ASSET:
			return (TYPE) createEglPixmapSurfaceAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull EglDisplayAsset) NullUtils.neverNull(parentAsset));
		case EGL_WINDOW_SURFACE_ASSET:
			return (TYPE) createEglWindowSurfaceAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull EglDisplayAsset) NullUtils.neverNull(parentAsset));
		case GL_ATOMIC_COUNTER_BUFFER_BINDING_POINT_ASSET:
			// From here to GL_VERTEX_ATTRIBUTE_NON_ARRAY_VALUE_ASSET, the GL kinds are roots and
			// take no parent.
			return (TYPE) createGlAtomicCounterBufferBindingPointAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GL_BUFFER_ASSET:
			return (TYPE) createGlBufferAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GL_FRAMEBUFFER_ASSET:
			return (TYPE) createGlFramebufferAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GL_IMAGE_UNIT_ASSET:
			return (TYPE) createGlImageUnitAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GL_PROGRAM_ASSET:
			return (TYPE) createGlProgramAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GL_PROGRAM_PIPELINE_ASSET:
			return (TYPE) createGlProgramPipelineAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GL_QUERY_OBJECT_ASSET:
			return (TYPE) createGlQueryObjectAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GL_RENDERBUFFER_ASSET:
			return (TYPE) createGlRenderbufferAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GL_SAMPLER_ASSET:
			return (TYPE) createGlSamplerAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GL_SHADER_ASSET:
			return (TYPE) createGlShaderAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GL_SHADER_STORAGE_BUFFER_BINDING_POINT_ASSET:
			return (TYPE) createGlShaderStorageBufferBindingPointAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GL_SYNC_OBJECT_ASSET:
			return (TYPE) createGlSyncObjectAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GL_TEXTURE_ASSET:
			return (TYPE) createGlTextureAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GL_TEXTURE_UNIT_ASSET:
			return (TYPE) createGlTextureUnitAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GL_TRANSFORM_FEEDBACK_ASSET:
			return (TYPE) createGlTransformFeedbackAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GL_TRANSFORM_FEEDBACK_BUFFER_BINDING_POINT_ASSET:
			return (TYPE) createGlTransformFeedbackBufferBindingPointAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GL_UNIFORM_BINDING_POINT_ASSET:
			return (TYPE) createGlUniformBindingPointAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GL_VERTEX_ARRAY_OBJECT_ASSET:
			return (TYPE) createGlVertexArrayObjectAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GL_VERTEX_ATTRIBUTE_NON_ARRAY_VALUE_ASSET:
			return (TYPE) createGlVertexAttributeNonArrayValueAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall);
		case GL_TEXTURE_IMAGE_ASSET:
			// The texture image needs a surface parent and the surface needs a texture parent, the
			// same chain findExisting follows.
			return (TYPE) createGlTextureImageAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull GlTextureSurfaceAsset) NullUtils.neverNull(parentAsset));
		case GL_TEXTURE_SURFACE_ASSET:
			return (TYPE) createGlTextureSurfaceAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull GlTextureAsset) NullUtils.neverNull(parentAsset));
		case GL_VERTEX_ATTRIBUTE_ASSET:
			// Vertex attributes and vertex buffer bindings need their vertex array object.
			return (TYPE) createGlVertexAttributeAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull GlVertexArrayObjectAsset) NullUtils.neverNull(parentAsset));
		case GL_VERTEX_BUFFER_BINDING_ASSET:
			return (TYPE) createGlVertexBufferBindingAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull GlVertexArrayObjectAsset) NullUtils.neverNull(parentAsset));
		case SHADER_UNIFORM:
			// A uniform needs its program.
			return (TYPE) createShaderUniform((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull GlProgramAsset) NullUtils.neverNull(parentAsset));
		case GL_FRAMEBUFFER_RENDERBUFFER_ATTACHMENT_ASSET:
			// The four attachment kinds each need their framebuffer.
			return (TYPE) createGlFramebufferRenderbufferAttachmentAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull GlFramebufferAsset) NullUtils.neverNull(parentAsset));
		case GL_FRAMEBUFFER_TEXTURE_ATTACHMENT_ASSET:
			return (TYPE) createGlFramebufferTextureAttachmentAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull GlFramebufferAsset) NullUtils.neverNull(parentAsset));
		case GL_FRAMEBUFFER_TEXTURE_MULTIVIEW_ATTACHMENT_ASSET:
			return (TYPE) createGlFramebufferTextureMultiviewAttachmentAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull GlFramebufferAsset) NullUtils.neverNull(parentAsset));
		case GL_FRAMEBUFFER_ZERO_ATTACHMENT_ASSET:
			return (TYPE) createGlFramebufferZeroAttachmentAsset((LightweightAssetBuilder) builder, assetAttachment, functionCall, (@NonNull GlFramebufferAsset) NullUtils.neverNull(parentAsset));
		}
		// Reached for any constant with no case. The message names the constant, which shows the
		// kind that has no create method.
		throw new AssertionError("Unexpected asset class for midstream trace processing in create: " + classEnum);
	}

	/**
	 * Builds the value an existing asset has after functionCall, from its previous value and the
	 * attachment. The kind comes from the runtime class of the previous value rather than from
	 * traits. Each branch hands the value to the matching private update method and casts the
	 * result back to VALUE.
	 */
	public static <API_MODEL, TYPE extends IAssetItem<API_MODEL, VALUE>, VALUE extends IAssetItem.Value<TYPE>> @NonNull VALUE update(@NonNull LightweightAssetValueBuilder<API_MODEL> builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, @NonNull VALUE assetObjectValue) {
		// The checks and casts go through Object: javac loops forever testing a cast between
		// the mutually bounded type variable VALUE and a concrete value class.
		final Object value = assetObjectValue;
		// The first matching test returns, so the order of these tests would matter only if one
		// Value class were a subclass of another.
		if (value instanceof EglDisplayAsset.Value)
			return (VALUE) (Object) updateEglDisplayAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (EglDisplayAsset.Value)value);
		if (value instanceof EglConfigAsset.Value)
			return (VALUE) (Object) updateEglConfigAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (EglConfigAsset.Value)value);
		if (value instanceof EglContextAsset.Value)
			return (VALUE) (Object) updateEglContextAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (EglContextAsset.Value)value);
		if (value instanceof EglImageAsset.Value)
			return (VALUE) (Object) updateEglImageAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (EglImageAsset.Value)value);
		if (value instanceof EglSyncAsset.Value)
			return (VALUE) (Object) updateEglSyncAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (EglSyncAsset.Value)value);
		if (value instanceof EglPbufferSurfaceAsset.Value)
			return (VALUE) (Object) updateEglPbufferSurfaceAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (EglPbufferSurfaceAsset.Value)value);
		if (value instanceof EglPixmapSurfaceAsset.Value)
			return (VALUE) (Object) updateEglPixmapSurfaceAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (EglPixmapSurfaceAsset.Value)value);
		if (value instanceof EglWindowSurfaceAsset.Value)
			return (VALUE) (Object) updateEglWindowSurfaceAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (EglWindowSurfaceAsset.Value)value);
		// The GL ES kinds start here. The raw builder cast lets the same generic parameter reach
		// GL ES and EGL methods alike.
		if (value instanceof GlAtomicCounterBufferBindingPointAsset.Value)
			return (VALUE) (Object) updateGlAtomicCounterBufferBindingPointAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlAtomicCounterBufferBindingPointAsset.Value)value);
		if (value instanceof GlBufferAsset.Value)
			return (VALUE) (Object) updateGlBufferAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlBufferAsset.Value)value);
		if (value instanceof GlFramebufferAsset.Value)
			return (VALUE) (Object) updateGlFramebufferAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlFramebufferAsset.Value)value);
		if (value instanceof GlImageUnitAsset.Value)
			return (VALUE) (Object) updateGlImageUnitAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlImageUnitAsset.Value)value);
		if (value instanceof GlProgramAsset.Value)
			return (VALUE) (Object) updateGlProgramAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlProgramAsset.Value)value);
		if (value instanceof GlProgramPipelineAsset.Value)
			return (VALUE) (Object) updateGlProgramPipelineAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlProgramPipelineAsset.Value)value);
		if (value instanceof GlQueryObjectAsset.Value)
			return (VALUE) (Object) updateGlQueryObjectAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlQueryObjectAsset.Value)value);
		if (value instanceof GlRenderbufferAsset.Value)
			return (VALUE) (Object) updateGlRenderbufferAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlRenderbufferAsset.Value)value);
		if (value instanceof GlSamplerAsset.Value)
			return (VALUE) (Object) updateGlSamplerAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlSamplerAsset.Value)value);
		if (value instanceof GlShaderAsset.Value)
			return (VALUE) (Object) updateGlShaderAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlShaderAsset.Value)value);
		if (value instanceof GlShaderStorageBufferBindingPointAsset.Value)
			return (VALUE) (Object) updateGlShaderStorageBufferBindingPointAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlShaderStorageBufferBindingPointAsset.Value)value);
		if (value instanceof GlSyncObjectAsset.Value)
			return (VALUE) (Object) updateGlSyncObjectAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlSyncObjectAsset.Value)value);
		if (value instanceof GlTextureAsset.Value)
			return (VALUE) (Object) updateGlTextureAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlTextureAsset.Value)value);
		if (value instanceof GlTextureUnitAsset.Value)
			return (VALUE) (Object) updateGlTextureUnitAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlTextureUnitAsset.Value)value);
		if (value instanceof GlTransformFeedbackAsset.Value)
			return (VALUE) (Object) updateGlTransformFeedbackAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlTransformFeedbackAsset.Value)value);
		if (value instanceof GlTransformFeedbackBufferBindingPointAsset.Value)
			return (VALUE) (Object) updateGlTransformFeedbackBufferBindingPointAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlTransformFeedbackBufferBindingPointAsset.Value)value);
		if (value instanceof GlUniformBindingPointAsset.Value)
			return (VALUE) (Object) updateGlUniformBindingPointAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlUniformBindingPointAsset.Value)value);
		if (value instanceof GlVertexArrayObjectAsset.Value)
			return (VALUE) (Object) updateGlVertexArrayObjectAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlVertexArrayObjectAsset.Value)value);
		if (value instanceof GlVertexAttributeNonArrayValueAsset.Value)
			return (VALUE) (Object) updateGlVertexAttributeNonArrayValueAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlVertexAttributeNonArrayValueAsset.Value)value);
		// Child kinds need no parent argument here, because each of their update methods gets the
		// parent from the asset itself.
		if (value instanceof GlTextureImageAsset.Value)
			return (VALUE) (Object) updateGlTextureImageAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlTextureImageAsset.Value)value);
		if (value instanceof GlTextureSurfaceAsset.Value)
			return (VALUE) (Object) updateGlTextureSurfaceAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlTextureSurfaceAsset.Value)value);
		if (value instanceof GlVertexAttributeAsset.Value)
			return (VALUE) (Object) updateGlVertexAttributeAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlVertexAttributeAsset.Value)value);
		if (value instanceof GlVertexBufferBindingAsset.Value)
			return (VALUE) (Object) updateGlVertexBufferBindingAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlVertexBufferBindingAsset.Value)value);
		if (value instanceof ShaderUniform.Value)
			return (VALUE) (Object) updateShaderUniform((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (ShaderUniform.Value)value);
		if (value instanceof GlFramebufferRenderbufferAttachmentAsset.Value)
			return (VALUE) (Object) updateGlFramebufferRenderbufferAttachmentAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlFramebufferRenderbufferAttachmentAsset.Value)value);
		if (value instanceof GlFramebufferTextureAttachmentAsset.Value)
			return (VALUE) (Object) updateGlFramebufferTextureAttachmentAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlFramebufferTextureAttachmentAsset.Value)value);
		if (value instanceof GlFramebufferTextureMultiviewAttachmentAsset.Value)
			return (VALUE) (Object) updateGlFramebufferTextureMultiviewAttachmentAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlFramebufferTextureMultiviewAttachmentAsset.Value)value);
		if (value instanceof GlFramebufferZeroAttachmentAsset.Value)
			return (VALUE) (Object) updateGlFramebufferZeroAttachmentAsset((LightweightAssetValueBuilder) builder, assetAttachment, functionCall, (GlFramebufferZeroAttachmentAsset.Value)value);

		// Reached when the previous value belongs to none of the listed classes. The message
		// includes the value itself.
		throw new AssertionError("Unexpected asset class for midstream trace processing in update: " + assetObjectValue);
	}

    /**
     * Finds existing EGL and GL assets by delegating to the lookup and get-or-create methods of the asset processor base.
     */
    public abstract static class FindExistingAssetHelper extends AbstractLightweightAssetProcessorBase<Object> {

        /**
         * Each find method forwards to a method of AbstractLightweightAssetProcessorBase and
         * reorders the arguments. The find methods take callbacks, call, id, then the instance id
         * and parent where present; the base getters take the instance id first, then the parent,
         * then the id.
         */
        public @Nullable EglDisplayAsset findEglDisplayAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<EGLApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            return getEglDisplayAsset(callbacks, functionCall, instanceId, id);
        }

        /**
         * The config lookup goes to getOrCreateNewEglConfigAsset rather than a plain getter,
         * passing the parent before the id and no instance id.
         */
        public @Nullable EglConfigAsset findEglConfigAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<EGLApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, @NonNull EglDisplayAsset parentAsset) {
            return getOrCreateNewEglConfigAsset(callbacks, functionCall, parentAsset, id);
        }

        public @Nullable EglContextAsset findEglContextAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<EGLApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull EglDisplayAsset parentAsset) {
            // The display-scoped EGL children all pass the instance id, the parent and the id, in
            // that order.
            return getEglContextAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        public @Nullable EglImageAsset findEglImageAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<EGLApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull EglDisplayAsset parentAsset) {
            return getEglImageAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        public @Nullable EglSyncAsset findEglSyncAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<EGLApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull EglDisplayAsset parentAsset) {
            return getEglSyncAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        public @Nullable EglPbufferSurfaceAsset findEglPbufferSurfaceAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<EGLApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull EglDisplayAsset parentAsset) {
            return getEglPbufferSurfaceAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        public @Nullable EglPixmapSurfaceAsset findEglPixmapSurfaceAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<EGLApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull EglDisplayAsset parentAsset) {
            return getEglPixmapSurfaceAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        public @Nullable EglWindowSurfaceAsset findEglWindowSurfaceAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<EGLApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull EglDisplayAsset parentAsset) {
            return getEglWindowSurfaceAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        public @Nullable GlBufferAsset findGlBufferAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            // GL buffers are looked up by instance id and id, with no further argument.
            return getGlBufferAsset(callbacks, functionCall, instanceId, id);
        }

        public @Nullable GlFramebufferAsset findGlFramebufferAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            // Framebuffer, texture, transform feedback and vertex array object lookups pass
            // AssetItemID.valueOf(0) as a fixed extra last argument, not one taken from the
            // caller.
            return getGlFramebufferAsset(callbacks, functionCall, instanceId, id, AssetItemID.valueOf(0));
        }

        public @Nullable GlImageUnitAsset findGlImageUnitAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id) {
            // Image units go through getOrCreateNewGlImageUnitAsset with the id alone. The binding
            // points, texture units and non-array vertex values below do the same.
            return getOrCreateNewGlImageUnitAsset(callbacks, functionCall, id);
        }

        public @Nullable GlProgramAsset findGlProgramAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            return getGlProgramAsset(callbacks, functionCall, instanceId, id);
        }

        public @Nullable GlProgramPipelineAsset findGlProgramPipelineAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            return getGlProgramPipelineAsset(callbacks, functionCall, instanceId, id);
        }

        public @Nullable GlQueryObjectAsset findGlQueryObjectAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            return getGlQueryObjectAsset(callbacks, functionCall, instanceId, id);
        }

        public @Nullable GlRenderbufferAsset findGlRenderbufferAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            return getGlRenderbufferAsset(callbacks, functionCall, instanceId, id);
        }

        public @Nullable GlSamplerAsset findGlSamplerAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            return getGlSamplerAsset(callbacks, functionCall, instanceId, id);
        }

        public @Nullable GlShaderAsset findGlShaderAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            return getGlShaderAsset(callbacks, functionCall, instanceId, id);
        }

        public @Nullable GlAtomicCounterBufferBindingPointAsset findGlAtomicCounterBufferBindingPointAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id) {
            return getOrCreateNewGlAtomicCounterBufferBindingPointAsset(callbacks, functionCall, id);
        }

        public @Nullable GlShaderStorageBufferBindingPointAsset findGlShaderStorageBufferBindingPointAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id) {
            return getOrCreateNewGlShaderStorageBufferBindingPointAsset(callbacks, functionCall, id);
        }

        public @Nullable GlSyncObjectAsset findGlSyncObjectAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            return getGlSyncObjectAsset(callbacks, functionCall, instanceId, id);
        }

        public @Nullable GlTextureAsset findGlTextureAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            return getGlTextureAsset(callbacks, functionCall, instanceId, id, AssetItemID.valueOf(0));
        }

        public @Nullable GlTextureUnitAsset findGlTextureUnitAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id) {
            return getOrCreateNewGlTextureUnitAsset(callbacks, functionCall, id);
        }

        public @Nullable GlTransformFeedbackAsset findGlTransformFeedbackAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            return getGlTransformFeedbackAsset(callbacks, functionCall, instanceId, id, AssetItemID.valueOf(0));
        }

        public @Nullable GlTransformFeedbackBufferBindingPointAsset findGlTransformFeedbackBufferBindingPointAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id) {
            return getOrCreateNewGlTransformFeedbackBufferBindingPointAsset(callbacks, functionCall, id);
        }

        public @Nullable GlUniformBindingPointAsset findGlUniformBindingPointAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id) {
            return getOrCreateNewGlUniformBindingPointAsset(callbacks, functionCall, id);
        }

        public @Nullable GlVertexArrayObjectAsset findGlVertexArrayObjectAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId) {
            return getGlVertexArrayObjectAsset(callbacks, functionCall, instanceId, id, AssetItemID.valueOf(0));
        }

        public @Nullable GlTextureImageAsset findGlTextureImageAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull GlTextureSurfaceAsset parentAsset) {
            // Texture images and texture surfaces pass the instance id, the parent and the id, as
            // the EGL children do.
            return getGlTextureImageAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        public @Nullable GlTextureSurfaceAsset findGlTextureSurfaceAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull GlTextureAsset parentAsset) {
            return getGlTextureSurfaceAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        public @Nullable GlVertexAttributeAsset findGlVertexAttributeAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, @NonNull GlVertexArrayObjectAsset parentAsset) {
            // A vertex attribute lookup first derives a non-array data source for this call and id
            // from AbstractGlesAssetValueProcessorBase. It then passes that source to the
            // get-or-create method together with the parent VAO and the id. The source is derived
            // on every lookup, whether or not the attribute already exists.
            GlVertexAttributeNonArrayValueAsset temp_getDefaultPropertyValueForGlVertexAttributeAssetNonArrayDataSource_return_value_0 = AbstractGlesAssetValueProcessorBase.getDefaultPropertyValueForGlVertexAttributeAssetNonArrayDataSource(callbacks, functionCall, id);
            // The derived source must be non-null before it is handed on. With assertions off, a
            // null would reach getOrCreateNewGlVertexAttributeAsset unchecked.
            assert temp_getDefaultPropertyValueForGlVertexAttributeAssetNonArrayDataSource_return_value_0 != null;
            return getOrCreateNewGlVertexAttributeAsset(callbacks, functionCall, parentAsset, id, temp_getDefaultPropertyValueForGlVertexAttributeAssetNonArrayDataSource_return_value_0);
        }

        public @Nullable GlVertexAttributeNonArrayValueAsset findGlVertexAttributeNonArrayValueAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id) {
            return getOrCreateNewGlVertexAttributeNonArrayValueAsset(callbacks, functionCall, id);
        }

        public @Nullable GlVertexBufferBindingAsset findGlVertexBufferBindingAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, @NonNull GlVertexArrayObjectAsset parentAsset) {
            // Vertex buffer bindings pass the parent VAO before the id and take no instance id.
            return getOrCreateNewGlVertexBufferBindingAsset(callbacks, functionCall, parentAsset, id);
        }

        public @Nullable GlFramebufferZeroAttachmentAsset findGlFramebufferZeroAttachmentAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull GlFramebufferAsset parentAsset) {
            // The four framebuffer attachment kinds pass the instance id, the parent framebuffer
            // and the id.
            return getGlFramebufferZeroAttachmentAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        public @Nullable GlFramebufferRenderbufferAttachmentAsset findGlFramebufferRenderbufferAttachmentAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull GlFramebufferAsset parentAsset) {
            return getGlFramebufferRenderbufferAttachmentAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        public @Nullable GlFramebufferTextureAttachmentAsset findGlFramebufferTextureAttachmentAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull GlFramebufferAsset parentAsset) {
            return getGlFramebufferTextureAttachmentAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        public @Nullable GlFramebufferTextureMultiviewAttachmentAsset findGlFramebufferTextureMultiviewAttachmentAsset(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull GlFramebufferAsset parentAsset) {
            return getGlFramebufferTextureMultiviewAttachmentAsset(callbacks, functionCall, instanceId, parentAsset, id);
        }

        public @Nullable ShaderUniform findShaderUniform(LightweightAssetBuilder.@NonNull ILightweightAssetBuilderCallbacks<GLESApi> callbacks, @NonNull FunctionCall functionCall, @NonNull AssetItemID id, long instanceId, @NonNull GlProgramAsset parentAsset) {
            // Uniforms are matched by instance id within their program.
            return getShaderUniform(callbacks, functionCall, instanceId, parentAsset, id);
        }

    }
}
