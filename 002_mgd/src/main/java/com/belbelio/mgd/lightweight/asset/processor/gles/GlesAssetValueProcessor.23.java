package com.belbelio.mgd.lightweight.asset.processor.gles;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureImageAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureSurfaceAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;
import com.belbelio.mgd.lightweight.state.IStateItemValue;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class GlesAssetValueProcessor {

    /**
     * Value processor for texture image assets. It updates a GlTextureImageAsset in response to
     * the texture allocation calls listed in PROCESSOR_LOOKUP_MAP, with one helper per function.
     */
    public static final class GlTextureImageAssetValueProcessor
            extends AbstractLightweightAssetValueProcessor<GLESApi, GlTextureImageAsset, GlTextureImageAsset.Value> {

        // glTexStorage3D
        private static final class GlTexStorage3D extends AbstractGlesAssetValueProcessorBase
                implements IFunctionProcessor {

            /**
             * There is one shared instance, registered in PROCESSOR_LOOKUP_MAP. The class declares
             * no fields, so the same instance can serve every call.
             */
            private static final GlTexStorage3D HELPER_INSTANCE = new GlTexStorage3D();

            /**
             * Applies a glTexStorage3D call to assetObject. Returns true when the call was
             * processed and false when the recorded call carried an error, in which case no
             * property is touched.
             */
            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    @NonNull GlTextureImageAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_alphaType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_blueType,
                    @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_bufferDataStoreBinding,
                    @NonNull SimplePropertyValue<@NonNull Long> property_bufferOffset,
                    @NonNull SimplePropertyValue<@NonNull Long> property_bufferSize,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_compressed,
                    @NonNull SimplePropertyValue<@NonNull Long> property_depth,
                    @NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthType,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_fixedSampleLocations,
                    @NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_greenType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_height,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
                    @NonNull SimplePropertyValue<@NonNull Long> property_redSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_redType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_samples,
                    @NonNull SimplePropertyValue<@NonNull Long> property_sharedSize,
                    @NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
                    @NonNull SimplePropertyValue<@NonNull Long> property_width) throws Exception {
                // Only the map entry for GLTEXSTORAGE3D may route here, because the argument
                // decorators below read glTexStorage3D's parameter layout. This check runs only
                // when assertions are enabled.
                assert KapiSpec.GLES_2.functions.GLTEXSTORAGE3D.equals(functionCall.getFunctionSpec());

                // A call that failed on the target changed no texture storage, so its arguments
                // must not be applied to the asset.
                if (!functionCall.hasError()) {

                    @NonNull
                    AbstractConstantOrAliasSpecExtended arg_target = GLES.GlTexStorage3DDecorator
                            .getArgumentTarget(functionCall);

                    @NonNull
                    Integer arg_levels = GLES.GlTexStorage3DDecorator.getArgumentLevels(functionCall);

                    @NonNull
                    AbstractConstantOrAliasSpecExtended arg_internalformat = GLES.GlTexStorage3DDecorator
                            .getArgumentInternalformat(functionCall);

                    @NonNull
                    Integer arg_width = GLES.GlTexStorage3DDecorator.getArgumentWidth(functionCall);

                    @NonNull
                    Integer arg_height = GLES.GlTexStorage3DDecorator.getArgumentHeight(functionCall);

                    @NonNull
                    Integer arg_depth = GLES.GlTexStorage3DDecorator.getArgumentDepth(functionCall);

                    // The target enum is resolved through the texture face binding map to the
                    // state value currently bound for that target. Asset lookup and the asset id
                    // below both key off this value, so it has to be computed first.
                    IStateItemValue<?> targetStateValue = mapTargetToStateValue(
                            callbacks, functionCall,
                            KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject,
                            arg_target);

                    // This can be null when no asset is recorded for the bound object.
                    // requireAsset receives both this result and the id, so it can handle that
                    // case.
                    @Nullable
                    GlTextureAsset textureTraitsAsset = mapStateValueToAssetObject(
                            KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS,
                            callbacks, functionCall, targetStateValue);

                    // The id is derived from the same bound state value, so it names the object
                    // that the lookup above searched for.
                    AssetItemID assetItemId = AssetItemID.valueOf(targetStateValue);

                    GlTextureAsset textureAsset = requireAsset(
                            KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall,
                            textureTraitsAsset, assetItemId);

                    // Each surface item provided for this call runs the property update once, with
                    // every argument forwarded unchanged. If the provider yields no items, the
                    // call still returns true but no property is written.
                    forEachAssetItem(
                            ProvidedAssetProcessors
                                    .provideGlTextureSurfaceAssetForGlTexStorage3D(callbacks,
                                            functionCall, textureAsset, arg_target, arg_levels,
                                            arg_internalformat, arg_width, arg_height, arg_depth),
                            textureSurfaceAssetItem -> {

                                @NonNull
                                final GlTextureSurfaceAsset textureSurfaceAsset = textureSurfaceAssetItem;

                                @NonNull
                                final GlTextureImageAsset textureImageAsset = assetObject;

                                ProvidedAssetProcessors
                                        .processProvidedActionForGlTextureImageAssetOnGlTexStorage3D(
                                                callbacks, functionCall, textureImageAsset,
                                                property_alphaSize, property_alphaType,
                                                property_blueSize, property_blueType,
                                                property_bufferDataStoreBinding,
                                                property_bufferOffset, property_bufferSize,
                                                property_compressed, property_depth,
                                                property_depthSize, property_depthType,
                                                property_fixedSampleLocations, property_greenSize,
                                                property_greenType, property_height,
                                                property_internalFormat, property_redSize,
                                                property_redType, property_samples,
                                                property_sharedSize, property_stencilSize,
                                                property_width, arg_target, arg_levels,
                                                arg_internalformat, arg_width, arg_height, arg_depth);
                            });

                    // True tells the caller that this processor consumed the call.
                    return true;
                }

                return false;
            }
        }

        // glTexStorage3DMultisample
        private static final class GlTexStorage3DmUltisample extends AbstractGlesAssetValueProcessorBase
                implements IFunctionProcessor {

            /**
             * There is one shared instance, registered in PROCESSOR_LOOKUP_MAP. The class declares
             * no fields, so the same instance can serve every call.
             */
            private static final GlTexStorage3DmUltisample HELPER_INSTANCE = new GlTexStorage3DmUltisample();

            /**
             * Applies a glTexStorage3DMultisample call to assetObject. Returns true when the call
             * was processed and false when the recorded call carried an error, in which case no
             * property is touched.
             */
            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    @NonNull GlTextureImageAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_alphaType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_blueType,
                    @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_bufferDataStoreBinding,
                    @NonNull SimplePropertyValue<@NonNull Long> property_bufferOffset,
                    @NonNull SimplePropertyValue<@NonNull Long> property_bufferSize,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_compressed,
                    @NonNull SimplePropertyValue<@NonNull Long> property_depth,
                    @NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthType,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_fixedSampleLocations,
                    @NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_greenType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_height,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
                    @NonNull SimplePropertyValue<@NonNull Long> property_redSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_redType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_samples,
                    @NonNull SimplePropertyValue<@NonNull Long> property_sharedSize,
                    @NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
                    @NonNull SimplePropertyValue<@NonNull Long> property_width) throws Exception {
                // Only the map entry for GLTEXSTORAGE3DMULTISAMPLE may route here, because the
                // decorators below read that function's parameter layout, including samples and
                // fixedsamplelocations. This check runs only when assertions are enabled.
                assert KapiSpec.GLES_2.functions.GLTEXSTORAGE3DMULTISAMPLE
                        .equals(functionCall.getFunctionSpec());

                // A call that failed on the target changed no texture storage, so its arguments
                // must not be applied to the asset.
                if (!functionCall.hasError()) {

                    @NonNull
                    AbstractConstantOrAliasSpecExtended arg_target = GLES.GlTexStorage3DMultisampleDecorator
                            .getArgumentTarget(functionCall);

                    @NonNull
                    Integer arg_samples = GLES.GlTexStorage3DMultisampleDecorator
                            .getArgumentSamples(functionCall);

                    @NonNull
                    AbstractConstantOrAliasSpecExtended arg_internalformat = GLES.GlTexStorage3DMultisampleDecorator
                            .getArgumentInternalformat(functionCall);

                    @NonNull
                    Integer arg_width = GLES.GlTexStorage3DMultisampleDecorator
                            .getArgumentWidth(functionCall);

                    @NonNull
                    Integer arg_height = GLES.GlTexStorage3DMultisampleDecorator
                            .getArgumentHeight(functionCall);

                    @NonNull
                    Integer arg_depth = GLES.GlTexStorage3DMultisampleDecorator
                            .getArgumentDepth(functionCall);

                    // This argument is decoded as a constant spec rather than a Boolean. It is
                    // passed on in that form, and any conversion into
                    // property_fixedSampleLocations is left to the provided action.
                    @NonNull
                    AbstractConstantOrAliasSpecExtended arg_fixedsamplelocations = GLES.GlTexStorage3DMultisampleDecorator
                            .getArgumentFixedsamplelocations(functionCall);

                    // The target enum is resolved through the texture face binding map to the
                    // state value currently bound for that target. Asset lookup and the asset id
                    // below both key off this value, so it has to be computed first.
                    IStateItemValue<?> targetStateValue = mapTargetToStateValue(
                            callbacks, functionCall,
                            KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject,
                            arg_target);

                    // This can be null when no asset is recorded for the bound object.
                    // requireAsset receives both this result and the id, so it can handle that
                    // case.
                    @Nullable
                    GlTextureAsset textureTraitsAsset = mapStateValueToAssetObject(
                            KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS,
                            callbacks, functionCall, targetStateValue);

                    // The id is derived from the same bound state value, so it names the object
                    // that the lookup above searched for.
                    AssetItemID assetItemId = AssetItemID.valueOf(targetStateValue);

                    GlTextureAsset textureAsset = requireAsset(
                            KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall,
                            textureTraitsAsset, assetItemId);

                    // Each surface item provided for this call runs the property update once, with
                    // every argument forwarded unchanged. If the provider yields no items, the
                    // call still returns true but no property is written.
                    forEachAssetItem(
                            ProvidedAssetProcessors
                                    .provideGlTextureSurfaceAssetForGlTexStorage3DmUltisample(
                                            callbacks, functionCall, textureAsset, arg_target,
                                            arg_samples, arg_internalformat, arg_width, arg_height,
                                            arg_depth, arg_fixedsamplelocations),
                            textureSurfaceAssetItem -> {

                                @NonNull
                                final GlTextureSurfaceAsset textureSurfaceAsset = textureSurfaceAssetItem;

                                @NonNull
                                final GlTextureImageAsset textureImageAsset = assetObject;

                                ProvidedAssetProcessors
                                        .processProvidedActionForGlTextureImageAssetOnGlTexStorage3DmUltisample(
                                                callbacks, functionCall, textureImageAsset,
                                                property_alphaSize, property_alphaType,
                                                property_blueSize, property_blueType,
                                                property_bufferDataStoreBinding,
                                                property_bufferOffset, property_bufferSize,
                                                property_compressed, property_depth,
                                                property_depthSize, property_depthType,
                                                property_fixedSampleLocations, property_greenSize,
                                                property_greenType, property_height,
                                                property_internalFormat, property_redSize,
                                                property_redType, property_samples,
                                                property_sharedSize, property_stencilSize,
                                                property_width, arg_target, arg_samples,
                                                arg_internalformat, arg_width, arg_height,
                                                arg_depth, arg_fixedsamplelocations);
                            });

                    // True tells the caller that this processor consumed the call.
                    return true;
                }

                return false;
            }
        }

        /**
         * This is the common signature for every per-function helper. The property parameters are
         * the asset's value slots that a helper may write, and the same list is passed to each
         * helper, whichever fields its function actually affects.
         */
        public interface IFunctionProcessor {

            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    @NonNull GlTextureImageAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_alphaType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_blueType,
                    @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_bufferDataStoreBinding,
                    @NonNull SimplePropertyValue<@NonNull Long> property_bufferOffset,
                    @NonNull SimplePropertyValue<@NonNull Long> property_bufferSize,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_compressed,
                    @NonNull SimplePropertyValue<@NonNull Long> property_depth,
                    @NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthType,
                    @NonNull SimplePropertyValue<@NonNull Boolean> property_fixedSampleLocations,
                    @NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_greenType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_height,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
                    @NonNull SimplePropertyValue<@NonNull Long> property_redSize,
                    @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_redType,
                    @NonNull SimplePropertyValue<@NonNull Long> property_samples,
                    @NonNull SimplePropertyValue<@NonNull Long> property_sharedSize,
                    @NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
                    @NonNull SimplePropertyValue<@NonNull Long> property_width) throws Exception;

        }

        /**
         * This is the single instance, since the constructor is private.
         */
        public static final @NonNull GlTextureImageAssetValueProcessor INSTANCE = new GlTextureImageAssetValueProcessor();

        private GlTextureImageAssetValueProcessor() {
        }

        /**
         * Map of function processors.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
            {
                // Each supported function spec maps to exactly one helper. A function with no
                // entry here is not handled by this table, and adding a new call means adding both
                // a helper and an entry.
                put(KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXIMAGE2D,
                        GlCompressedTexImage2D.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXIMAGE3D,
                        GlCompressedTexImage3D.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLTEXIMAGE2D, GlTexImage2D.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLTEXIMAGE3D, GlTexImage3D.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLTEXIMAGE3DOES, GlTexImage3Does.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLTEXSTORAGE2D, GlTexStorage2D.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLTEXSTORAGE2DMULTISAMPLE,
                        GlTexStorage2DmUltisample.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLTEXSTORAGE3D, GlTexStorage3D.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLTEXSTORAGE3DMULTISAMPLE,
                        GlTexStorage3DmUltisample.HELPER_INSTANCE);
            }
        };

    }

}
