package com.belbelio.mgd.lightweight.asset.processor.gles;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TextureArgAttachment;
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

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class GlesAssetValueProcessor {

    /** Asset value processor for texture images. */
    public static final class GlTextureImageAssetValueProcessor
        extends AbstractLightweightAssetValueProcessor<GLESApi,GlTextureImageAsset,GlTextureImageAsset.Value> {

                /**
                 * Handles glTexImage3DOES for a texture image asset: it finds the texture bound to
                 * the call's target, has the matching surface provided, and records the image's
                 * size and format.
                 */
                private static final class GlTexImage3Does extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            /**
             * One stateless shared instance is enough, since execute keeps no state between calls.
             */
            private static final GlTexImage3Does HELPER_INSTANCE = new GlTexImage3Does();

            @SuppressWarnings("unused")
            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTextureImageAsset assetObject, @NonNull FunctionCall functionCall,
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
                    @NonNull SimplePropertyValue<@NonNull Long> property_width
            ) throws Exception {
                // This processor is only valid for glTexImage3DOES calls; with assertions disabled
                // a mismatched call is not rejected here.
                assert KapiSpec.GLES_2.functions.GLTEXIMAGE3DOES.equals(functionCall.getFunctionSpec());
                // A call that the trace marks as failed changed no GL state, so nothing is
                // recorded and false tells the caller that this asset was not updated by the call.
                if (functionCall.hasError()) {
                    return false;
                }
                final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlTexImage3DOESDecorator.getArgumentTarget(functionCall);
                final Integer arg_level = GLES.GlTexImage3DOESDecorator.getArgumentLevel(functionCall);
                final AbstractConstantOrAliasSpecExtended arg_internalformat = GLES.GlTexImage3DOESDecorator.getArgumentInternalformat(functionCall);
                final Integer arg_width = GLES.GlTexImage3DOESDecorator.getArgumentWidth(functionCall);
                final Integer arg_height = GLES.GlTexImage3DOESDecorator.getArgumentHeight(functionCall);
                final Integer arg_depth = GLES.GlTexImage3DOESDecorator.getArgumentDepth(functionCall);
                final Integer arg_border = GLES.GlTexImage3DOESDecorator.getArgumentBorder(functionCall);
                final AbstractConstantOrAliasSpecExtended arg_format = GLES.GlTexImage3DOESDecorator.getArgumentFormat(functionCall);
                final AbstractConstantOrAliasSpecExtended arg_type = GLES.GlTexImage3DOESDecorator.getArgumentType(functionCall);
                final TextureArgAttachment arg_pixels = GLES.GlTexImage3DOESDecorator.getArgumentPixels(functionCall);
                // The target is resolved against the texture face binding map, so a cube map face
                // target resolves to the same bound texture object as its cube map, and the face
                // itself is passed on to the surface provider.
                final IStateItemValue<?> stateValue = mapTargetToStateValue(callbacks, functionCall, KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, arg_target);
                // The state value is mapped to an existing texture asset if one is known;
                // requireAsset then uses the item ID derived from the same state value to obtain
                // or create the asset, so both lookups must use the same stateValue.
                final GlTextureAsset stateAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateValue);
                final AssetItemID assetItemId = AssetItemID.valueOf(stateValue);
                final GlTextureAsset textureAsset = requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateAsset, assetItemId);
                // Unlike the storage calls, this processor does not iterate over the provided
                // surfaces; it only asks the provider to create or update the single surface for
                // arg_level and then writes the image properties itself.
                ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexImage3Does(callbacks, functionCall,
             textureAsset, arg_target, arg_level, arg_internalformat, arg_width, arg_height, arg_depth, arg_border, arg_format, arg_type, arg_pixels);
                // OUT: texture-image
                final GlTextureImageAsset textureImageAsset = assetObject;
                // Width, height and depth arrive as Integer and are widened to long to match the
                // Long-typed properties; a negative argument is stored as the same negative long,
                // since no range check is made here.
                property_width.setValue(functionCall, arg_width.longValue());
                property_height.setValue(functionCall, arg_height.longValue());
                property_depth.setValue(functionCall, arg_depth.longValue());
                // Only size, internal format and the compressed flag are recorded for this call;
                // channel sizes, sample count, buffer binding and the other properties keep
                // whatever value they already had.
                property_internalFormat.setValue(functionCall, arg_internalformat);
                // glTexImage3DOES always records an uncompressed image here, even if an earlier
                // call on the same image set compressed to true, so a later uncompressed upload
                // overwrites that flag.
                property_compressed.setValue(functionCall, false);
                return true;
            }
        }
        /**
         * Handles glTexStorage2D, which defines immutable storage for all requested levels of the
         * bound texture in one call.
         */
        private static final class GlTexStorage2D extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlTexStorage2D HELPER_INSTANCE = new GlTexStorage2D();

            @SuppressWarnings("unused")
            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTextureImageAsset assetObject, @NonNull FunctionCall functionCall,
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
                    @NonNull SimplePropertyValue<@NonNull Long> property_width
            ) throws Exception {
                assert KapiSpec.GLES_2.functions.GLTEXSTORAGE2D.equals(functionCall.getFunctionSpec());
                // A failed storage call allocated nothing, so no surfaces are provided and no
                // image properties are touched.
                if (functionCall.hasError()) {
                    return false;
                }
                final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlTexStorage2DDecorator.getArgumentTarget(functionCall);
                final Integer arg_levels = GLES.GlTexStorage2DDecorator.getArgumentLevels(functionCall);
                final AbstractConstantOrAliasSpecExtended arg_internalformat = GLES.GlTexStorage2DDecorator.getArgumentInternalformat(functionCall);
                final Integer arg_width = GLES.GlTexStorage2DDecorator.getArgumentWidth(functionCall);
                final Integer arg_height = GLES.GlTexStorage2DDecorator.getArgumentHeight(functionCall);
                final IStateItemValue<?> stateValue = mapTargetToStateValue(callbacks, functionCall, KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, arg_target);
                // The bound texture is resolved the same way as for glTexImage3DOES, through the
                // face binding map and then requireAsset keyed by the state value's item ID.
                final GlTextureAsset stateAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateValue);
                final AssetItemID assetItemId = AssetItemID.valueOf(stateValue);
                final GlTextureAsset textureAsset = requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateAsset, assetItemId);
                // glTexStorage2D allocates every mip level at once, so the provider may yield
                // several surface assets and the image properties are applied once per yielded
                // surface through forEachAssetItem; with no surfaces yielded the callback never
                // runs and no property on the image is changed, yet the method still reports
                // success.
                forEachAssetItem(ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexStorage2D(callbacks, functionCall,
             textureAsset, arg_target, arg_levels, arg_internalformat, arg_width, arg_height), surfaceAsset -> {
                    // IN: texture-surface
                    @SuppressWarnings("unused")
                    final GlTextureSurfaceAsset textureSurfaceAsset = surfaceAsset;
                    // OUT: texture-image
                    final GlTextureImageAsset textureImageAsset = assetObject;
                    // The delegated action receives every image property together with the
                    // original call arguments, so any per-level size must be derived there from
                    // arg_levels, arg_width and arg_height.
                    ProvidedAssetProcessors.processProvidedActionForGlTextureImageAssetOnGlTexStorage2D(callbacks, functionCall, textureImageAsset, property_alphaSize, property_alphaType, property_blueSize, property_blueType, property_bufferDataStoreBinding, property_bufferOffset, property_bufferSize, property_compressed, property_depth, property_depthSize, property_depthType, property_fixedSampleLocations, property_greenSize, property_greenType, property_height, property_internalFormat, property_redSize, property_redType, property_samples, property_sharedSize, property_stencilSize, property_width
             , arg_target, arg_levels, arg_internalformat, arg_width, arg_height);
                });
                return true;
            }
        }
        /**
         * Handles glTexStorage2DMultisample, which defines a single multisampled level for the
         * bound texture.
         */
        private static final class GlTexStorage2DmUltisample extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            private static final GlTexStorage2DmUltisample HELPER_INSTANCE = new GlTexStorage2DmUltisample();

            @SuppressWarnings("unused")
            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlTextureImageAsset assetObject, @NonNull FunctionCall functionCall,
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
                    @NonNull SimplePropertyValue<@NonNull Long> property_width
            ) throws Exception {
                assert KapiSpec.GLES_2.functions.GLTEXSTORAGE2DMULTISAMPLE.equals(functionCall.getFunctionSpec());
                // A failed multisample storage call leaves the texture unchanged, so processing
                // stops before any surface or property is written.
                if (functionCall.hasError()) {
                    return false;
                }
                final Long arg_target = GLES.GlTexStorage2DMultisampleDecorator.getArgumentTarget(functionCall);
                final Integer arg_samples = GLES.GlTexStorage2DMultisampleDecorator.getArgumentSamples(functionCall);
                final AbstractConstantOrAliasSpecExtended arg_internalformat = GLES.GlTexStorage2DMultisampleDecorator.getArgumentInternalformat(functionCall);
                final Integer arg_width = GLES.GlTexStorage2DMultisampleDecorator.getArgumentWidth(functionCall);
                final Integer arg_height = GLES.GlTexStorage2DMultisampleDecorator.getArgumentHeight(functionCall);
                final AbstractConstantOrAliasSpecExtended arg_fixedsamplelocations = GLES.GlTexStorage2DMultisampleDecorator.getArgumentFixedsamplelocations(functionCall);
                // The multisample decorator returns the target as a raw Long rather than a
                // constant spec, so it is looked up with getConstantSpecByValue before mapping it
                // to the bound texture; the other two processors pass their target spec directly.
                final IStateItemValue<?> stateValue = mapTargetToStateValue(callbacks, functionCall, KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, KapiSpec.GLES_2.getConstantSpecByValue(arg_target));
                final GlTextureAsset stateAsset = mapStateValueToAssetObject(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateValue);
                final AssetItemID assetItemId = AssetItemID.valueOf(stateValue);
                final GlTextureAsset textureAsset = requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateAsset, assetItemId);
                // Multisample storage has a single level, so one surface is provided and the image
                // properties are then set directly after it rather than inside a per-surface loop.
                ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexStorage2DmUltisample(callbacks, functionCall,
             textureAsset, arg_target, arg_samples, arg_internalformat, arg_width, arg_height, arg_fixedsamplelocations);
                // OUT: texture-image
                final GlTextureImageAsset textureImageAsset = assetObject;
                // All property updates are delegated to the provided action, which receives the
                // raw Long target and the fixed sample locations argument alongside the sample
                // count.
                ProvidedAssetProcessors.processProvidedActionForGlTextureImageAssetOnGlTexStorage2DmUltisample(callbacks, functionCall, textureImageAsset, property_alphaSize, property_alphaType, property_blueSize, property_blueType, property_bufferDataStoreBinding, property_bufferOffset, property_bufferSize, property_compressed, property_depth, property_depthSize, property_depthType, property_fixedSampleLocations, property_greenSize, property_greenType, property_height, property_internalFormat, property_redSize, property_redType, property_samples, property_sharedSize, property_stencilSize, property_width
             , arg_target, arg_samples, arg_internalformat, arg_width, arg_height, arg_fixedsamplelocations);
                return true;
            }
        }
    }
}
