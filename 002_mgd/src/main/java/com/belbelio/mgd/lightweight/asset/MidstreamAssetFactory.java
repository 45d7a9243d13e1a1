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

/**
 * Builds and looks up midstream trace assets (EGL and GL objects) and holds the constant sets
 * used to classify their values.
 */
public final class MidstreamAssetFactory {

    /**
     * Accepted EGL image targets: the Android native buffer plus every GL texture and renderbuffer
     * source, with all six cube-map faces listed individually.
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
     * Status values an EGL sync asset may hold; the set is made of the two states signalled and
     * unsignalled.
     */
    private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_EGL_SYNC_ASSET_STATUS =
            new HashSet<>(
                    Arrays.asList(KapiSpec.EGL_2.constants.EGL_SIGNALED_KHR,
                            KapiSpec.EGL_2.constants.EGL_UNSIGNALED_KHR));

    /**
     * Sync types an EGL sync asset may have, including the Android native fence and the OpenCL
     * event type.
     */
    private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_EGL_SYNC_ASSET_TYPE =
            new HashSet<>(Arrays.asList(KapiSpec.EGL_2.constants.EGL_SYNC_REUSABLE_KHR,
                    KapiSpec.EGL_2.constants.EGL_SYNC_FENCE_KHR,
                    KapiSpec.EGL_2.constants.EGL_SYNC_NATIVE_FENCE_ANDROID,
                    KapiSpec.EGL_2.constants.EGL_SYNC_CL_EVENT_KHR));

    /**
     * Access modes an image unit binding may use.
     */
    private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_IMAGE_UNIT_ASSET_ACCESS =
            new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_READ_ONLY,
                    KapiSpec.GLES_2.constants.GL_READ_WRITE,
                    KapiSpec.GLES_2.constants.GL_WRITE_ONLY));

    /**
     * Image formats allowed on an image unit binding; the set contains the 32-bit single-channel
     * formats and the RGBA formats at 8, 16 and 32 bits per channel.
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
     * Query targets accepted for a GL query object, covering both timer queries and occlusion
     * queries.
     */
    private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_QUERY_OBJECT_ASSET_QUERY_TARGET =
            new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_TIMESTAMP_EXT,
                    KapiSpec.GLES_2.constants.GL_TRANSFORM_FEEDBACK_PRIMITIVES_WRITTEN,
                    KapiSpec.GLES_2.constants.GL_PRIMITIVES_GENERATED,
                    KapiSpec.GLES_2.constants.GL_ANY_SAMPLES_PASSED_CONSERVATIVE,
                    KapiSpec.GLES_2.constants.GL_TIME_ELAPSED_EXT,
                    KapiSpec.GLES_2.constants.GL_ANY_SAMPLES_PASSED));

    /**
     * Shader stages accepted as a shader asset type, including the compute, geometry and
     * tessellation stages.
     */
    private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SHADER_ASSET_TYPE =
            new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_COMPUTE_SHADER,
                    KapiSpec.GLES_2.constants.GL_FRAGMENT_SHADER,
                    KapiSpec.GLES_2.constants.GL_TESS_EVALUATION_SHADER,
                    KapiSpec.GLES_2.constants.GL_VERTEX_SHADER,
                    KapiSpec.GLES_2.constants.GL_GEOMETRY_SHADER,
                    KapiSpec.GLES_2.constants.GL_TESS_CONTROL_SHADER));

    /**
     * The only fence condition accepted is GPU commands complete.
     */
    private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SYNC_OBJECT_ASSET_CONDITION =
            new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_SYNC_GPU_COMMANDS_COMPLETE));

    /**
     * Flags for a sync object must be zero; GL_ZERO is the only member.
     */
    private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SYNC_OBJECT_ASSET_FLAGS = new HashSet<>(
            Arrays.asList(KapiSpec.GLES_2.constants.GL_ZERO));

    /**
     * Status values a GL sync object may hold, signalled or unsignalled.
     */
    private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SYNC_OBJECT_ASSET_STATUS =
            new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_SIGNALED,
                    KapiSpec.GLES_2.constants.GL_UNSIGNALED));

    /**
     * The only sync object type accepted is a fence.
     */
    private static final @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> CONSTANT_SET_GL_SYNC_OBJECT_ASSET_TYPE =
            new HashSet<>(Arrays.asList(KapiSpec.GLES_2.constants.GL_SYNC_FENCE));

    // case index table used by findExisting, keyed by AllAssetClasses ordinal
    private static int[] $SWITCH_TABLE$com$arm$mgd$core$asset$objects$gen$AllAssetClasses;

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

        // Callbacks, id and instance counter are read once up front and shared by every lookup
        // case below.
        final LightweightAssetBuilder.ILightweightAssetBuilderCallbacks callbacks = builder.getCallbacks();
        final AssetItemID id = AssetItemID.valueOf(assetAttachment.getId());
        final long instanceCounter = assetAttachment.getInstanceCounter();
        final AllAssetClasses classEnum = traits.ENUM;
        // The switch indexes the table with the enum's ordinal, so a null ENUM would fail there
        // with a NullPointerException; this assert reports it earlier when assertions are enabled.
        assert classEnum != null;

        // The switch reads the case number from a lookup table indexed by the enum's ordinal, so
        // the case numbers 1..36 are table entries, not ordinals; adding or reordering
        // AllAssetClasses constants requires the table and these cases to change together, or a
        // class lands in the wrong case or the default.
        switch ($SWITCH_TABLE$com$arm$mgd$core$asset$objects$gen$AllAssetClasses()[classEnum.ordinal()]) {
            case 1: {
                // EGL config, context, image, sync and surface assets are looked up within their
                // display; without a parent there is nothing to search, so null is returned even
                // though the return type is marked non-null, and callers must handle that.
                if (parentAsset != null) {
                    // The unchecked casts rely on traits matching parentAsset's real type: here
                    // the parent must be an EglDisplayAsset, or a ClassCastException is thrown at
                    // this point.
                    return (TYPE) helper.findEglConfigAsset(callbacks, functionCall, id,
                            (EglDisplayAsset) parentAsset);
                }
                return null;
            }
            case 2: {
                if (parentAsset != null) {
                    return (TYPE) helper.findEglContextAsset(callbacks, functionCall, id,
                            instanceCounter, (EglDisplayAsset) parentAsset);
                }
                return null;
            }
            // A display is a top-level asset, so it is found by id and instance counter alone,
            // with no parent.
            case 3: {
                return (TYPE) helper.findEglDisplayAsset(callbacks, functionCall, id,
                        instanceCounter);
            }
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
            // Binding points, image units, texture units and non-array vertex attribute values are
            // looked up by id only; the instance counter is not passed for these classes.
            case 9: {
                return (TYPE) helper.findGlAtomicCounterBufferBindingPointAsset(callbacks,
                        functionCall, id);
            }
            case 10: {
                return (TYPE) helper.findGlBufferAsset(callbacks, functionCall, id,
                        instanceCounter);
            }
            case 11: {
                return (TYPE) helper.findGlFramebufferAsset(callbacks, functionCall, id,
                        instanceCounter);
            }
            case 12: {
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
                return (TYPE) helper.findGlVertexAttributeNonArrayValueAsset(callbacks, functionCall,
                        id);
            }
            // A texture image is looked up under its texture surface, and a texture surface under
            // its texture, so the parent type differs between these two neighbouring cases.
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
            // Vertex attributes and vertex buffer bindings are nested under a vertex array object
            // and are found without the instance counter.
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
            // Shader uniforms are nested under a program asset.
            case 32: {
                if (parentAsset != null) {
                    return (TYPE) helper.findShaderUniform(callbacks, functionCall, id,
                            instanceCounter, (GlProgramAsset) parentAsset);
                }
                return null;
            }
            // All four framebuffer attachment kinds take the owning GlFramebufferAsset as their
            // parent.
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
            default: {
                // Any asset class with no case here, including one that maps to 0 in the table,
                // ends in this AssertionError rather than a null result, so a new midstream asset
                // class must get its own case.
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

        // When the attachment does not supply the native display ID, Pointer.NULL is used as the
        // default.
        final Pointer nativeDisplayID = builder.resolveProperty(assetAttachment, "nativeDisplayID",
                Pointer.class, false, Pointer.NULL);

        // The asset id comes straight from the attachment's id, so a later findExisting lookup
        // with the same attachment uses the same id.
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

        // The return value of this call is discarded.
        builder.getAssetProcessorCallbacks();

        final EglDisplayAsset assetObject = assetObjectValue.getAssetObject();

        final ImmutablePropertyValue<@Nullable Pointer> nativeDisplayIdProperty =
                assetObject.getImmutablePropertyNativeDisplayId();

        // The new value covers only this call: the range runs from this call's ID to the next ID.
        // The native display ID is immutable, so the existing property is carried over unchanged.
        return new EglDisplayAsset.Value(
                new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next()),
                assetObject, nativeDisplayIdProperty);
    }

    // EGL Config asset
    private static @NonNull EglConfigAsset createEglConfigAsset(
            @NonNull final LightweightAssetBuilder<EGLApi> builder,
            @NonNull final MidstreamAssetItem assetAttachment,
            @NonNull final FunctionCall functionCall, @NonNull final EglDisplayAsset parentAsset) {

        // Unlike the display asset, a config is created without reading any other properties from
        // the attachment.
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

        // The parent display is read here but is not used anywhere below.
        final EglDisplayAsset parentAsset = assetObject.getParentAsset();

        // read and update properties that have changed
        final MapPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended, @NonNull Long> attributesProperty =
                new MapPropertyValue<>(assetObjectValue.getAttributes());

        // special treatment for map property
        final Map<AbstractConstantOrAliasSpecExtended, Long> attributesValue =
                builder.resolveMapProperty(assetAttachment, "attributes",
                        AbstractConstantOrAliasSpecExtended.class, Long.class);

        // Each update replaces the attributes with the whole map read from the attachment,
        // recorded against this function call.
        attributesProperty.setValue(functionCall, attributesValue);

        // Like the display value, this value's range is just this single call.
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

        // The config and shared context are resolved within the same parent display before the
        // context is created. Only sharedContext is passed true for the boolean flag of
        // resolveAssetProperty; config is passed false.
        final EglContextAsset newAssetObject = EglContextAsset.createForMidstreamTrace(builder,
                assetAttachment, functionCall, parentAsset,
                AssetItemID.valueOf(assetAttachment.getId()), config, sharedContext);
        return newAssetObject;
    }

}
