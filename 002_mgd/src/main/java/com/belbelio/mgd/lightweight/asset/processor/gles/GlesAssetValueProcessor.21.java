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
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;
import com.belbelio.mgd.lightweight.state.IStateItemValue;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * This class groups the per-function processors that fill a GlTextureImageAsset from texture
 * upload calls. Each processor records the width, height, depth and internal format that one GLES
 * call gives to a texture image.
 */
public final class GlesAssetValueProcessor
{
    /**
     * Processor for {@link GlTextureImageAsset}.
     */
    public static final class GlTextureImageAssetValueProcessor extends
            AbstractLightweightAssetValueProcessor<GLESApi, GlTextureImageAsset, GlTextureImageAsset.Value>
    {
        /**
         * Helper processor for glCompressedTexImage3D.
         */
        @SuppressWarnings("hiding")
        private static final class GlCompressedTexImage3D extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /**
             * This is a single shared instance with no fields, so one object serves every call.
             */
            private static final GlCompressedTexImage3D HELPER_INSTANCE = new GlCompressedTexImage3D();

            @Override
            public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    final @NonNull GlTextureImageAsset assetObject,
                    final @NonNull FunctionCall functionCall, final @NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_alphaType,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_blueType,
                    final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_bufferDataStoreBinding,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_bufferOffset,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_bufferSize,
                    final @NonNull SimplePropertyValue<@NonNull Boolean> property_compressed,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_depth,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthType,
                    final @NonNull SimplePropertyValue<@NonNull Boolean> property_fixedSampleLocations,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_greenType,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_height,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_redSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_redType,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_samples,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_sharedSize,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_width) throws Exception
            {
                // This processor must only be handed glCompressedTexImage3D calls, because every
                // argument below is read through that function's decorator. The check is an
                // assert, so with assertions disabled a mismatched call is not caught here.
                assert (KapiSpec.GLES_2.functions.GLCOMPRESSEDTEXIMAGE3D.equals(functionCall.getFunctionSpec()));

                boolean retval = false;

                // A call recorded with an error changes nothing and returns false. Callers should
                // read false as meaning no property was updated from this call.
                if (!functionCall.hasError())
                {
                    final AbstractConstantOrAliasSpecExtended target =
                            GLES.GlCompressedTexImage3DDecorator.getArgumentTarget(functionCall);
                    // These arguments are unboxed below with longValue(). The null warnings are
                    // suppressed, so a missing width, height or depth for the branch taken would
                    // raise a NullPointerException rather than being skipped.
                    @SuppressWarnings("null")
                    final Integer level = GLES.GlCompressedTexImage3DDecorator.getArgumentLevel(functionCall);
                    @SuppressWarnings("null")
                    final AbstractConstantOrAliasSpecExtended internalFormat =
                            GLES.GlCompressedTexImage3DDecorator.getArgumentInternalformat(functionCall);
                    @SuppressWarnings("null")
                    final Integer width = GLES.GlCompressedTexImage3DDecorator.getArgumentWidth(functionCall);
                    @SuppressWarnings("null")
                    final Integer height = GLES.GlCompressedTexImage3DDecorator.getArgumentHeight(functionCall);
                    @SuppressWarnings("null")
                    final Integer depth = GLES.GlCompressedTexImage3DDecorator.getArgumentDepth(functionCall);
                    @SuppressWarnings("null")
                    final Integer border = GLES.GlCompressedTexImage3DDecorator.getArgumentBorder(functionCall);
                    @SuppressWarnings("null")
                    final Integer imageSize = GLES.GlCompressedTexImage3DDecorator.getArgumentImageSize(functionCall);
                    @SuppressWarnings("null")
                    final TextureArgAttachment data = GLES.GlCompressedTexImage3DDecorator.getArgumentData(functionCall);

                    // The target is resolved through the texture face binding map, so cube map
                    // face targets as well as plain targets find the bound texture object. The
                    // state value found here is used both to look up the texture asset and to
                    // build its AssetItemID.
                    @SuppressWarnings("null")
                    final IStateItemValue<?> stateValue = mapTargetToStateValue(callbacks, functionCall,
                            KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, target);
                    @SuppressWarnings("null")
                    final GlTextureAsset stateAsset = mapStateValueToAssetObject(
                            KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateValue);
                    @SuppressWarnings("null")
                    final AssetItemID assetItemId = AssetItemID.valueOf(stateValue);
                    // requireAsset receives both the looked-up asset, which may be absent, and the
                    // ID built from the state value. The result is the texture used as the parent
                    // for the surface asset provided next.
                    @SuppressWarnings("null")
                    final GlTextureAsset textureAsset =
                            requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateAsset,
                                    assetItemId);

                    // The surface asset is provided before any property on the image asset is
                    // written. If this call throws, the call is abandoned with the width, height,
                    // depth and internal format of the image asset untouched.
                    ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlCompressedTexImage3D(callbacks,
                            functionCall, textureAsset, target, level, internalFormat, width, height, depth, border,
                            imageSize, data);

                    // This alias of assetObject is never read afterwards. All writes go through
                    // the property_* parameters, each stamped with functionCall.
                    @SuppressWarnings({ "static-access", "null" })
                    final GlTextureImageAsset textureImageAsset = assetObject;
                    {
                        // The GL int width is widened to long with no change in value. For
                        // example, an argument of 256 is stored as 256L, and a negative argument
                        // stays negative.
                        final Long widthValue = width.longValue();
                        @SuppressWarnings("null")
                        final Long PRE_CALCULATED_widthValue = widthValue;
                        property_width.setValue(functionCall, PRE_CALCULATED_widthValue);
                    }
                    {
                        final Long heightValue = height.longValue();
                        @SuppressWarnings("null")
                        final Long PRE_CALCULATED_heightValue = heightValue;
                        property_height.setValue(functionCall, PRE_CALCULATED_heightValue);
                    }
                    // The call's depth argument is recorded only for GL_TEXTURE_3D. The target is
                    // compared by equals against the spec constant, so an alias object that is not
                    // equal to that constant falls through to the depth-of-1 branch.
                    if (target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_3D))
                    {
                        final Long depthValue = depth.longValue();
                        @SuppressWarnings("null")
                        final Long PRE_CALCULATED_depthValue = depthValue;
                        property_depth.setValue(functionCall, PRE_CALCULATED_depthValue);
                    }
                    // Every target other than GL_TEXTURE_3D records a depth of 1, so an array
                    // target keeps a depth of 1 even though the call passed a depth argument. The
                    // two conditions are exact complements, so exactly one depth write happens per
                    // call.
                    if (!target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_3D))
                    {
                        property_depth.setValue(functionCall, 1L);
                    }
                    // Unlike the uncompressed processors, this one never sets property_compressed.
                    // Whatever value that property already holds is left as it is after this call.
                    property_internalFormat.setValue(functionCall, internalFormat);
                    retval = true;
                }

                return retval;
            }
        }

        /**
         * Processor for glTexImage2D.
         */
        @SuppressWarnings({ "hiding", "null" })
        private static final class GlTexImage2D extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            // This is a single shared instance with no fields, so one object serves every call.
            private static final GlTexImage2D HELPER_INSTANCE = new GlTexImage2D();

            @Override
            public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    final @NonNull GlTextureImageAsset assetObject,
                    final @NonNull FunctionCall functionCall, final @NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_alphaType,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_blueType,
                    final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_bufferDataStoreBinding,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_bufferOffset,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_bufferSize,
                    final @NonNull SimplePropertyValue<@NonNull Boolean> property_compressed,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_depth,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthType,
                    final @NonNull SimplePropertyValue<@NonNull Boolean> property_fixedSampleLocations,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_greenType,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_height,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_redSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_redType,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_samples,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_sharedSize,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_width) throws Exception
            {
                // The arguments below are read through the glTexImage2D decorator, so only
                // glTexImage2D calls may reach this point.
                assert (KapiSpec.GLES_2.functions.GLTEXIMAGE2D.equals(functionCall.getFunctionSpec()));

                boolean retval = false;

                // A call recorded with an error returns false and leaves all properties unchanged.
                if (!functionCall.hasError())
                {
                    final AbstractConstantOrAliasSpecExtended target =
                            GLES.GlTexImage2DDecorator.getArgumentTarget(functionCall);
                    final Integer level = GLES.GlTexImage2DDecorator.getArgumentLevel(functionCall);
                    final AbstractConstantOrAliasSpecExtended internalFormat =
                            GLES.GlTexImage2DDecorator.getArgumentInternalformat(functionCall);
                    final Integer width = GLES.GlTexImage2DDecorator.getArgumentWidth(functionCall);
                    final Integer height = GLES.GlTexImage2DDecorator.getArgumentHeight(functionCall);
                    final Integer border = GLES.GlTexImage2DDecorator.getArgumentBorder(functionCall);
                    final AbstractConstantOrAliasSpecExtended format = GLES.GlTexImage2DDecorator.getArgumentFormat(functionCall);
                    final AbstractConstantOrAliasSpecExtended type = GLES.GlTexImage2DDecorator.getArgumentType(functionCall);
                    final TextureArgAttachment pixels = GLES.GlTexImage2DDecorator.getArgumentPixels(functionCall);

                    final IStateItemValue<?> stateValue = mapTargetToStateValue(callbacks, functionCall,
                            KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, target);
                    final GlTextureAsset stateAsset = mapStateValueToAssetObject(
                            KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateValue);
                    final AssetItemID assetItemId = AssetItemID.valueOf(stateValue);
                    final GlTextureAsset textureAsset =
                            requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateAsset,
                                    assetItemId);

                    // format, type and pixels only reach the surface asset. None of the
                    // per-channel size or type properties on the image asset is set by this
                    // processor.
                    ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexImage2D(callbacks, functionCall,
                            textureAsset, target, level, internalFormat, width, height, border, format, type, pixels);

                    @SuppressWarnings({ "static-access", "null" })
                    final GlTextureImageAsset textureImageAsset = assetObject;
                    {
                        final Long widthValue = width.longValue();
                        final Long PRE_CALCULATED_widthValue = widthValue;
                        property_width.setValue(functionCall, PRE_CALCULATED_widthValue);
                    }
                    {
                        final Long heightValue = height.longValue();
                        final Long PRE_CALCULATED_heightValue = heightValue;
                        property_height.setValue(functionCall, PRE_CALCULATED_heightValue);
                    }
                    {
                        // A 2D image always has a depth of 1, whatever its target, including cube
                        // map faces.
                        property_depth.setValue(functionCall, 1L);
                    }
                    property_internalFormat.setValue(functionCall, internalFormat);
                    // Uncompressed uploads explicitly clear the compressed flag. This means an
                    // image that earlier came from a compressed upload is marked uncompressed once
                    // it is respecified here.
                    property_compressed.setValue(functionCall, false);
                    retval = true;
                }

                return retval;
            }
        }

        /**
         * Processor for glTexImage3D.
         */
        @SuppressWarnings({ "hiding", "null" })
        private static final class GlTexImage3D extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            // This is a single shared instance with no fields, so one object serves every call.
            private static final GlTexImage3D HELPER_INSTANCE = new GlTexImage3D();

            @Override
            public boolean execute(final @NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                    final @NonNull GlTextureImageAsset assetObject,
                    final @NonNull FunctionCall functionCall, final @NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_alphaType,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_blueType,
                    final @NonNull SimplePropertyValue<@Nullable GlBufferAsset> property_bufferDataStoreBinding,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_bufferOffset,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_bufferSize,
                    final @NonNull SimplePropertyValue<@NonNull Boolean> property_compressed,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_depth,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthType,
                    final @NonNull SimplePropertyValue<@NonNull Boolean> property_fixedSampleLocations,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_greenType,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_height,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_redSize,
                    final @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_redType,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_samples,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_sharedSize,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
                    final @NonNull SimplePropertyValue<@NonNull Long> property_width) throws Exception
            {
                // The arguments below are read through the glTexImage3D decorator, so only
                // glTexImage3D calls may reach this point.
                assert (KapiSpec.GLES_2.functions.GLTEXIMAGE3D.equals(functionCall.getFunctionSpec()));

                boolean retval = false;

                if (!functionCall.hasError())
                {
                    final AbstractConstantOrAliasSpecExtended target =
                            GLES.GlTexImage3DDecorator.getArgumentTarget(functionCall);
                    final Integer level = GLES.GlTexImage3DDecorator.getArgumentLevel(functionCall);
                    final AbstractConstantOrAliasSpecExtended internalFormat =
                            GLES.GlTexImage3DDecorator.getArgumentInternalformat(functionCall);
                    final Integer width = GLES.GlTexImage3DDecorator.getArgumentWidth(functionCall);
                    final Integer height = GLES.GlTexImage3DDecorator.getArgumentHeight(functionCall);
                    final Integer depth = GLES.GlTexImage3DDecorator.getArgumentDepth(functionCall);
                    final Integer border = GLES.GlTexImage3DDecorator.getArgumentBorder(functionCall);
                    final AbstractConstantOrAliasSpecExtended format = GLES.GlTexImage3DDecorator.getArgumentFormat(functionCall);
                    final AbstractConstantOrAliasSpecExtended type = GLES.GlTexImage3DDecorator.getArgumentType(functionCall);
                    final TextureArgAttachment pixels = GLES.GlTexImage3DDecorator.getArgumentPixels(functionCall);

                    final IStateItemValue<?> stateValue = mapTargetToStateValue(callbacks, functionCall,
                            KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, target);
                    final GlTextureAsset stateAsset = mapStateValueToAssetObject(
                            KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateValue);
                    final AssetItemID assetItemId = AssetItemID.valueOf(stateValue);
                    final GlTextureAsset textureAsset =
                            requireAsset(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, callbacks, functionCall, stateAsset,
                                    assetItemId);

                    // The surface asset is provided before the image properties are written. An
                    // exception here leaves the image asset unchanged.
                    ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexImage3D(callbacks, functionCall,
                            textureAsset, target, level, internalFormat, width, height, depth, border, format, type,
                            pixels);

                    @SuppressWarnings({ "static-access", "null" })
                    final GlTextureImageAsset textureImageAsset = assetObject;
                    {
                        final Long widthValue = width.longValue();
                        final Long PRE_CALCULATED_widthValue = widthValue;
                        property_width.setValue(functionCall, PRE_CALCULATED_widthValue);
                    }
                    {
                        final Long heightValue = height.longValue();
                        final Long PRE_CALCULATED_heightValue = heightValue;
                        property_height.setValue(functionCall, PRE_CALCULATED_heightValue);
                    }
                    // The depth argument is recorded only for GL_TEXTURE_3D. Any other target
                    // accepted by glTexImage3D is recorded with a depth of 1.
                    if (target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_3D))
                    {
                        final Long depthValue = depth.longValue();
                        final Long PRE_CALCULATED_depthValue = depthValue;
                        property_depth.setValue(functionCall, PRE_CALCULATED_depthValue);
                    }
                    if (!target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_3D))
                    {
                        property_depth.setValue(functionCall, 1L);
                    }
                    property_internalFormat.setValue(functionCall, internalFormat);
                    // As with glTexImage2D, an uncompressed upload resets the compressed flag to
                    // false.
                    property_compressed.setValue(functionCall, false);
                    retval = true;
                }

                return retval;
            }
        }
    }
}
