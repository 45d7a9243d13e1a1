package com.belbelio.mgd.core.asset.processors.gen;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTextureImageAsset;
import com.belbelio.mgd.core.asset.GlTextureSurfaceAsset;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.processors.ProvidedAssetProcessors;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.TextureArgAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Holds one processor per texture function. Each processor updates assets only for calls without
 * an error, marks every asset it touches with the call as its previous modification, then applies
 * call-specific changes.
 */
public final class GlesAssetProcessor {

    /**
     * Represents a function call processor for a function calls of type {@link KapiSpec.GLES_2.functions.GLTEXIMAGE3DOES}.
     */
    private final static class GlTexImage3Does extends AssetProcessorBase {
        /**
         * Updates the image at the given level of the bound texture from a 3D image upload.
         * Dimensions, internal format and the uncompressed flag are recorded on the image.
         */
        @Override
        public void execute(@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall) throws Exception {
            // This checks only that dispatch sent the matching function spec, and it runs only
            // with assertions enabled.
            assert KapiSpec.GLES_2.functions.GLTEXIMAGE3DOES.equals(functionCall.getFunctionSpec());
            // Calls that recorded an error leave all asset state unchanged, matching the other
            // processors in this class.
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
                // The target goes through TEXTURE_FACE_TARGET here, while the parameter processors
                // use TEXTURE_TARGETS. Swapping the two maps changes which bound texture a call
                // resolves to.
                final StateItem target = AssetProcessorBase.mapTargetToStateValue(currentState,functionCall,
                    KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, argument_target);
                final GlTextureAsset texture_Asset_1 = AssetProcessorBase.mapStateValueToAssetObject(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, target);
                // The asset is required under the id derived from the bound target state value, so
                // the same binding always yields the same texture asset id.
                final GlTextureAsset texture_AssetObject = AssetProcessorBase.requireAsset(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, texture_Asset_1, AssetProcessorBase.asAssetID(target));
                // The surface is obtained from the provider using every call argument, including
                // pixels and border. Which surface of the texture is picked is decided by the
                // provider, not here.
                final GlTextureSurfaceAsset texture_Surface_Asset_2 = ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexImage3Does(currentState, functionCall, texture_AssetObject, argument_target, argument_level, argument_internalformat, argument_width, argument_height, argument_depth, argument_border, argument_format, argument_type, argument_pixels);
                // The image id is the mip level itself, so level 0 maps to asAssetID(0) and level
                // 3 to asAssetID(3). A respecification of the same level therefore resolves to the
                // same image asset. Unboxing a null level throws NullPointerException before any
                // state is touched.
                final long texture_Image_Id = AssetProcessorBase.asAssetID(argument_level.intValue());
                final GlTextureImageAsset texture_Image_Asset_3 = AssetProcessorBase.getGlTextureImageAsset(
                    currentState, functionCall, texture_Surface_Asset_2, texture_Image_Id);
                // The image is required under the level-based id computed above. The surface-image
                // traits table is used for this, not the texture table.
                final GlTextureImageAsset texture_ImageObject = AssetProcessorBase.requireAsset(
                    KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_IMAGE_TRAITS, currentState, functionCall, texture_Image_Asset_3, texture_Image_Id);
                // Define action on glTeximage3dOES result texture_ImageObject
                texture_ImageObject.setPreviousModificationFunction(functionCall);
                // Width, height and depth are widened from Integer to long via unboxing. A null
                // argument throws NullPointerException, which leaves earlier setters on this image
                // already applied.
                texture_ImageObject.setWidth(argument_width.longValue());
                texture_ImageObject.setHeight(argument_height.longValue());
                texture_ImageObject.setDepth(argument_depth.longValue());
                // The internal format is stored as the spec constant from the call, not as a
                // numeric value.
                texture_ImageObject.setInternalFormat(argument_internalformat);
                // This call always records an uncompressed image. The compressed flag is reset
                // even if an earlier call on the same level stored compressed data.
                texture_ImageObject.setCompressed(false);
            }
        }
    }

    /**
     * Represents a function call processor for a function calls of type {@link KapiSpec.GLES_2.functions.GLTEXPARAMETERIIV}.
     */
    private final static class GlTexParameterIiv extends AssetProcessorBase {
        /**
         * Applies a signed integer vector texture parameter to the texture bound to the target.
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
                final GlTextureAsset texture_AssetObject = AssetProcessorBase.requireAsset(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, texture_Asset_1, AssetProcessorBase.asAssetID(target));
                // Define action on glTexParameterIiv result texture_AssetObject
                texture_AssetObject.setPreviousModificationFunction(functionCall);
                // Parameter handling is delegated in full. The texture is marked as modified
                // before the delegate runs, so the mark is set even if the delegate throws.
                ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameterIiv(currentState, functionCall, texture_AssetObject, argument_target, argument_pname, argument_params);
            }
        }
    }

    /**
     * Represents a function call processor for a function calls of type {@link KapiSpec.GLES_2.functions.GLTEXPARAMETERIUIV}.
     */
    private final static class GlTexParameterIuiv extends AssetProcessorBase {
        /**
         * Applies an unsigned integer vector texture parameter to the texture bound to the target.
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
                final GlTextureAsset texture_AssetObject = AssetProcessorBase.requireAsset(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, texture_Asset_1, AssetProcessorBase.asAssetID(target));
                // Define action on glTexParameterIuiv result texture_AssetObject
                texture_AssetObject.setPreviousModificationFunction(functionCall);
                // Unsigned integer parameters arrive as a LongsArgAttachment, the same type as the
                // signed variant. The delegate must keep the two apart if they differ.
                ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameterIuiv(currentState, functionCall, texture_AssetObject, argument_target, argument_pname, argument_params);
            }
        }
    }

    /**
     * Represents a function call processor for a function calls of type {@link KapiSpec.GLES_2.functions.GLTEXPARAMETERF}.
     */
    private final static class GlTexParameterf extends AssetProcessorBase {
        /**
         * Applies a scalar float texture parameter to the texture bound to the target.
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
                final GlTextureAsset texture_AssetObject = AssetProcessorBase.requireAsset(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, texture_Asset_1, AssetProcessorBase.asAssetID(target));
                // Define action on glTexParameterf result texture_AssetObject
                texture_AssetObject.setPreviousModificationFunction(functionCall);
                // The scalar float form passes a single boxed Float rather than an attachment.
                ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameterf(currentState, functionCall, texture_AssetObject, argument_target, argument_pname, argument_param);
            }
        }
    }

    /**
     * Represents a function call processor for a function calls of type {@link KapiSpec.GLES_2.functions.GLTEXPARAMETERFV}.
     */
    private final static class GlTexParameterfv extends AssetProcessorBase {
        /**
         * Applies a float vector texture parameter to the texture bound to the target.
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
                final GlTextureAsset texture_AssetObject = AssetProcessorBase.requireAsset(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, texture_Asset_1, AssetProcessorBase.asAssetID(target));
                // Define action on glTexParameterfv result texture_AssetObject
                texture_AssetObject.setPreviousModificationFunction(functionCall);
                // The vector float form passes the whole FloatsArgAttachment; its length is not
                // checked here.
                ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameterfv(currentState, functionCall, texture_AssetObject, argument_target, argument_pname, argument_params);
            }
        }
    }

    /**
     * Represents a function call processor for a function calls of type {@link KapiSpec.GLES_2.functions.GLTEXPARAMETERI}.
     */
    private final static class GlTexParameteri extends AssetProcessorBase {
        /**
         * Applies a scalar integer texture parameter to the texture bound to the target.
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
                final GlTextureAsset texture_AssetObject = AssetProcessorBase.requireAsset(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, texture_Asset_1, AssetProcessorBase.asAssetID(target));
                // Define action on glTexParameteri result texture_AssetObject
                texture_AssetObject.setPreviousModificationFunction(functionCall);
                // The scalar integer form passes the parameter as a spec constant, not as a
                // number.
                ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameteri(currentState, functionCall, texture_AssetObject, argument_target, argument_pname, argument_param);
            }
        }
    }

    /**
     * Represents a function call processor for a function calls of type {@link KapiSpec.GLES_2.functions.GLTEXPARAMETERIV}.
     */
    private final static class GlTexParameteriv extends AssetProcessorBase {
        /**
         * Applies an integer vector texture parameter to the texture bound to the target.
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
                final GlTextureAsset texture_AssetObject = AssetProcessorBase.requireAsset(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, texture_Asset_1, AssetProcessorBase.asAssetID(target));
                // Define action on glTexParameteriv result texture_AssetObject
                texture_AssetObject.setPreviousModificationFunction(functionCall);
                // The vector integer form passes the whole LongsArgAttachment; its length is not
                // checked here.
                ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameteriv(currentState, functionCall, texture_AssetObject, argument_target, argument_pname, argument_params);
            }
        }
    }

    /**
     * Represents a function call processor for a function calls of type {@link KapiSpec.GLES_2.functions.GLTEXSTORAGE2D}.
     */
    private final static class GlTexStorage2D extends AssetProcessorBase {
        /**
         * Allocates storage for the bound texture. Every surface and image the providers return is
         * marked as modified and then updated by the provided action.
         */
        @Override
        public void execute(@NonNull TraceStateSnapshot currentState, @NonNull FunctionCall functionCall) throws Exception {
            assert KapiSpec.GLES_2.functions.GLTEXSTORAGE2D.equals(functionCall.getFunctionSpec());
            if (!functionCall.hasError()) {
                final AbstractConstantOrAliasSpecExtended argument_target = com.belbelio.mgd.core.kapi.spec.GLES.GlTexStorage2DDecorator.getArgumentTarget(functionCall);
                final Integer argument_levels = com.belbelio.mgd.core.kapi.spec.GLES.GlTexStorage2DDecorator.getArgumentLevels(functionCall);
                final AbstractConstantOrAliasSpecExtended argument_internalformat = com.belbelio.mgd.core.kapi.spec.GLES.GlTexStorage2DDecorator.getArgumentInternalformat(functionCall);
                final Integer argument_width = com.belbelio.mgd.core.kapi.spec.GLES.GlTexStorage2DDecorator.getArgumentWidth(functionCall);
                final Integer argument_height = com.belbelio.mgd.core.kapi.spec.GLES.GlTexStorage2DDecorator.getArgumentHeight(functionCall);
                // Storage allocation resolves the target through TEXTURE_FACE_TARGET, like the 3D
                // image upload and unlike the parameter calls.
                final StateItem target = AssetProcessorBase.mapTargetToStateValue(currentState,functionCall,
                    KapiSpec.GLES_2.targetBindingMaps.TEXTURE_FACE_TARGET.specObject, argument_target);
                final GlTextureAsset texture_Asset_1 = AssetProcessorBase.mapStateValueToAssetObject(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, target);
                final GlTextureAsset texture_AssetObject = AssetProcessorBase.requireAsset(
                    KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS, currentState, functionCall, texture_Asset_1, AssetProcessorBase.asAssetID(target));
                // Define action on glTexStorage2D result texture_AssetObject
                texture_AssetObject.setPreviousModificationFunction(functionCall);
                // Each provided surface is visited in turn, and for each surface every provided
                // image is visited. The texture asset is marked as modified once, before any
                // surface or image is processed.
                AssetProcessorBase.forEachAssetItem(ProvidedAssetProcessors.provideGlTextureSurfaceAssetForGlTexStorage2D(currentState, functionCall, texture_AssetObject, argument_target, argument_levels, argument_internalformat, argument_width, argument_height), (GlTextureSurfaceAsset texture_Surface_Asset) -> {
                    // Every surface receives the same levels, internalformat, width and height.
                    // Any per-surface or per-level difference comes from the provider, not from
                    // this processor.
                    AssetProcessorBase.forEachAssetItem(ProvidedAssetProcessors.provideGlTextureImageAssetForGlTexStorage2D(currentState, functionCall, texture_Surface_Asset, argument_target, argument_levels, argument_internalformat, argument_width, argument_height), (GlTextureImageAsset texture_Image_Asset) -> {
                        // Define action on glTexStorage2D result texture_Image_Asset
                        texture_Image_Asset.setPreviousModificationFunction(functionCall);
                        // Image contents and sizes for storage allocation come from this provided
                        // action; this processor sets no width, height or format itself.
                        ProvidedAssetProcessors.processProvidedActionForGlTextureImageAssetOnGlTexStorage2D(currentState, functionCall, texture_Image_Asset, argument_target, argument_levels, argument_internalformat, argument_width, argument_height);
                    });
                });
            }
        }
    }



}
