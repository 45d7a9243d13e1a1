package com.belbelio.mgd.lightweight.asset.processor.gles;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * This holds the per-function processors for the texture asset value. Each nested class handles
 * one GLES function. Each one follows the same pattern: verify the function, skip calls with
 * errors, decode the arguments, forward everything to ProvidedAssetProcessors, and report the
 * value as modified.
 */
public final class GlesAssetValueProcessor
{
    /* ********************************************************************************************* */
    public static final class GlTextureAssetValueProcessor
        extends AbstractLightweightAssetValueProcessor<GLESApi, GlTextureAsset, GlTextureAsset.Value>
    {
        /*
         * ================================================================================================
         * IFunctionProcessor implementations.
         * ================================================================================================
         */

        /* ********************************************************************************************* */
        /**
         * glGenerateMipmap().
         */
        private static final class GlGenerateMipmap
            extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /** Singleton instance of {@link GlGenerateMipmap}. */
            private static final GlGenerateMipmap HELPER_INSTANCE = new GlGenerateMipmap();

            /**
             * Execute {@link GlGenerateMipmap}.
             *
             * @param callbacks Asset processor callbacks.
             * @param assetObject Asset object.
             * @param functionCall Function call.
             * @param property_baseLevel Asset value item.
             * @param property_borderColor Asset value item.
             * @param property_compareFunc Asset value item.
             * @param property_compareMode Asset value item.
             * @param property_depthStencilTextureMode Asset value item.
             * @param property_eglImage Asset value item.
             * @param property_everBoundToFramebuffer Asset value item.
             * @param property_immutableFormat Asset value item.
             * @param property_immutableLevels Asset value item.
             * @param property_magFilter Asset value item.
             * @param property_maxLevel Asset value item.
             * @param property_maxLod Asset value item.
             * @param property_minFilter Asset value item.
             * @param property_minLod Asset value item.
             * @param property_swizzleA Asset value item.
             * @param property_swizzleB Asset value item.
             * @param property_swizzleG Asset value item.
             * @param property_swizzleR Asset value item.
             * @param property_textureTarget Asset value item.
             * @param property_wrapR Asset value item.
             * @param property_wrapS Asset value item.
             * @param property_wrapT Asset value item.
             *
             * @return True if asset state is updated, false otherwise.
             *
             * @throws Exception If an error occurs during execution.
             */
            @Override
            public boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull final GlTextureAsset assetObject, @NonNull final FunctionCall functionCall, @NonNull final SimplePropertyValue<@NonNull Long> property_baseLevel, @NonNull final SimplePropertyValue<float[]> property_borderColor, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode, @NonNull final SimplePropertyValue<@Nullable Pointer> property_eglImage, @NonNull final SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer, @NonNull final SimplePropertyValue<@NonNull Boolean> property_immutableFormat, @NonNull final SimplePropertyValue<@NonNull Long> property_immutableLevels, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, @NonNull final SimplePropertyValue<@NonNull Long> property_maxLevel, @NonNull final SimplePropertyValue<@NonNull Float> property_maxLod, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, @NonNull final SimplePropertyValue<@NonNull Float> property_minLod, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR, @NonNull final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT)
            throws Exception
            {
                // This is a programming-error check that only runs when assertions are enabled.
                // Without them, a processor wired to the wrong function would still read its
                // arguments through this function's decorator. The helper would then interpret
                // them as this function's arguments. The dispatcher must route only this
                // function's calls here.
                assert KapiSpec.GLES_2.functions.GLGENERATEMIPMAP.equals(functionCall.getFunctionSpec());

                // This starts out false so that a failed call reports no change.
                boolean modified = false;

                // A call that carries an error is skipped entirely, so no property is touched and
                // the method returns false. The tracked texture state therefore only reflects
                // calls that succeeded. Removing this guard would record parameter or mipmap
                // changes that the driver rejected.
                if (!functionCall.hasError())
                {
                    // The target is read only after the error check, so decoders never run on a
                    // failed call. It is handed to the helper as given. It is not checked here
                    // against the stored textureTarget property.
                    final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlGenerateMipmapDecorator.getArgumentTarget(functionCall);



                    // Use our helper to pass execution to the GLES-specific asset processor implementation.
                    final GlTextureAsset textureAsset = assetObject;



                    // Every property of the texture value is passed, not just the ones
                    // glGenerateMipmap is expected to affect. This lets the shared helper decide
                    // which fields to update. The call's own arguments always follow the property
                    // list, in the same order as the function signature. Here that is only the
                    // target, because glGenerateMipmap takes no other argument. Adding or
                    // reordering a property means changing every processor in this file and the
                    // matching helper signature together.
                    ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlGenerateMipmap(callbacks, functionCall, textureAsset, property_baseLevel, property_borderColor, property_compareFunc, property_compareMode, property_depthStencilTextureMode, property_eglImage, property_everBoundToFramebuffer, property_immutableFormat, property_immutableLevels, property_magFilter, property_maxLevel, property_maxLod, property_minFilter, property_minLod, property_swizzleA, property_swizzleB, property_swizzleG, property_swizzleR, property_textureTarget, property_wrapR, property_wrapS, property_wrapT, arg_target);



                    // This is set to true whenever the call is forwarded, not only when a property
                    // value actually changed. Callers that rely on the return value will treat
                    // every error-free call as an update, even if it re-sets the same value.
                    modified = true;

                } // if (!functionCall.hasError())

                // The result is false only when the call had an error. Otherwise it is true. An
                // exception from the helper propagates to the caller instead of being turned into
                // false.
                return modified;
            } // public boolean execute(...)
        } // private static final class GlGenerateMipmap extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor

        /* ********************************************************************************************* */
        /**
         * glTexParameterIiv().
         */
        private static final class GlTexParameterIiv
            extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /** Singleton instance of {@link GlTexParameterIiv}. */
            private static final GlTexParameterIiv HELPER_INSTANCE = new GlTexParameterIiv();

            /**
             * Execute {@link GlTexParameterIiv}.
             *
             * @param callbacks Asset processor callbacks.
             * @param assetObject Asset object.
             * @param functionCall Function call.
             * @param property_baseLevel Asset value item.
             * @param property_borderColor Asset value item.
             * @param property_compareFunc Asset value item.
             * @param property_compareMode Asset value item.
             * @param property_depthStencilTextureMode Asset value item.
             * @param property_eglImage Asset value item.
             * @param property_everBoundToFramebuffer Asset value item.
             * @param property_immutableFormat Asset value item.
             * @param property_immutableLevels Asset value item.
             * @param property_magFilter Asset value item.
             * @param property_maxLevel Asset value item.
             * @param property_maxLod Asset value item.
             * @param property_minFilter Asset value item.
             * @param property_minLod Asset value item.
             * @param property_swizzleA Asset value item.
             * @param property_swizzleB Asset value item.
             * @param property_swizzleG Asset value item.
             * @param property_swizzleR Asset value item.
             * @param property_textureTarget Asset value item.
             * @param property_wrapR Asset value item.
             * @param property_wrapS Asset value item.
             * @param property_wrapT Asset value item.
             *
             * @return True if asset state is updated, false otherwise.
             *
             * @throws Exception If an error occurs during execution.
             */
            @Override
            public boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull final GlTextureAsset assetObject, @NonNull final FunctionCall functionCall, @NonNull final SimplePropertyValue<@NonNull Long> property_baseLevel, @NonNull final SimplePropertyValue<float[]> property_borderColor, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode, @NonNull final SimplePropertyValue<@Nullable Pointer> property_eglImage, @NonNull final SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer, @NonNull final SimplePropertyValue<@NonNull Boolean> property_immutableFormat, @NonNull final SimplePropertyValue<@NonNull Long> property_immutableLevels, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, @NonNull final SimplePropertyValue<@NonNull Long> property_maxLevel, @NonNull final SimplePropertyValue<@NonNull Float> property_maxLod, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, @NonNull final SimplePropertyValue<@NonNull Float> property_minLod, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR, @NonNull final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT)
            throws Exception
            {
                // This is checked only when assertions are enabled. If this processor were
                // dispatched for another function, that function's call would be decoded through
                // this function's decorator.
                assert KapiSpec.GLES_2.functions.GLTEXPARAMETERIIV.equals(functionCall.getFunctionSpec());

                boolean modified = false;

                // A call that carries an error leaves every property unchanged, and the method
                // reports false.
                if (!functionCall.hasError())
                {
                    // The target, pname and params are decoded only for calls without an error.
                    // They are passed to the helper in the order of the function's own arguments.
                    final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlTexParameterIivDecorator.getArgumentTarget(functionCall);

                    final AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlTexParameterIivDecorator.getArgumentPname(functionCall);

                    // The integer parameter values arrive as a long-based attachment rather than a
                    // single scalar. This lets one call carry several values for pnames that take
                    // more than one value. How many values are read depends on pname and is left
                    // to the helper.
                    final LongsArgAttachment arg_params = GLES.GlTexParameterIivDecorator.getArgumentParams(functionCall);



                    // Use our helper to pass execution to the GLES-specific asset processor implementation.
                    final GlTextureAsset textureAsset = assetObject;



                    // All properties are passed so that the helper can pick the field that pname
                    // selects. The order of the three trailing arguments must match the helper's
                    // signature.
                    ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameterIiv(callbacks, functionCall, textureAsset, property_baseLevel, property_borderColor, property_compareFunc, property_compareMode, property_depthStencilTextureMode, property_eglImage, property_everBoundToFramebuffer, property_immutableFormat, property_immutableLevels, property_magFilter, property_maxLevel, property_maxLod, property_minFilter, property_minLod, property_swizzleA, property_swizzleB, property_swizzleG, property_swizzleR, property_textureTarget, property_wrapR, property_wrapS, property_wrapT, arg_target, arg_pname, arg_params);



                    // This is reported as modified for every error-free call, whether or not the
                    // stored value differs.
                    modified = true;

                } // if (!functionCall.hasError())

                return modified;
            } // public boolean execute(...)
        } // private static final class GlTexParameterIiv extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor

        /* ********************************************************************************************* */
        /**
         * glTexParameterIuiv().
         */
        private static final class GlTexParameterIuiv
            extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /** Singleton instance of {@link GlTexParameterIuiv}. */
            private static final GlTexParameterIuiv HELPER_INSTANCE = new GlTexParameterIuiv();

            /**
             * Execute {@link GlTexParameterIuiv}.
             *
             * @param callbacks Asset processor callbacks.
             * @param assetObject Asset object.
             * @param functionCall Function call.
             * @param property_baseLevel Asset value item.
             * @param property_borderColor Asset value item.
             * @param property_compareFunc Asset value item.
             * @param property_compareMode Asset value item.
             * @param property_depthStencilTextureMode Asset value item.
             * @param property_eglImage Asset value item.
             * @param property_everBoundToFramebuffer Asset value item.
             * @param property_immutableFormat Asset value item.
             * @param property_immutableLevels Asset value item.
             * @param property_magFilter Asset value item.
             * @param property_maxLevel Asset value item.
             * @param property_maxLod Asset value item.
             * @param property_minFilter Asset value item.
             * @param property_minLod Asset value item.
             * @param property_swizzleA Asset value item.
             * @param property_swizzleB Asset value item.
             * @param property_swizzleG Asset value item.
             * @param property_swizzleR Asset value item.
             * @param property_textureTarget Asset value item.
             * @param property_wrapR Asset value item.
             * @param property_wrapS Asset value item.
             * @param property_wrapT Asset value item.
             *
             * @return True if asset state is updated, false otherwise.
             *
             * @throws Exception If an error occurs during execution.
             */
            @Override
            public boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull final GlTextureAsset assetObject, @NonNull final FunctionCall functionCall, @NonNull final SimplePropertyValue<@NonNull Long> property_baseLevel, @NonNull final SimplePropertyValue<float[]> property_borderColor, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode, @NonNull final SimplePropertyValue<@Nullable Pointer> property_eglImage, @NonNull final SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer, @NonNull final SimplePropertyValue<@NonNull Boolean> property_immutableFormat, @NonNull final SimplePropertyValue<@NonNull Long> property_immutableLevels, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, @NonNull final SimplePropertyValue<@NonNull Long> property_maxLevel, @NonNull final SimplePropertyValue<@NonNull Float> property_maxLod, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, @NonNull final SimplePropertyValue<@NonNull Float> property_minLod, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR, @NonNull final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT)
            throws Exception
            {
                // This check runs only with assertions enabled. Misrouted calls are not caught
                // otherwise.
                assert KapiSpec.GLES_2.functions.GLTEXPARAMETERIUIV.equals(functionCall.getFunctionSpec());

                boolean modified = false;

                // A call that carries an error is ignored, and the method returns false.
                if (!functionCall.hasError())
                {
                    final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlTexParameterIuivDecorator.getArgumentTarget(functionCall);

                    final AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlTexParameterIuivDecorator.getArgumentPname(functionCall);

                    // The unsigned integer values are carried in the same long-based attachment
                    // type used by the signed variant. The helper is therefore responsible for how
                    // the values are interpreted.
                    final LongsArgAttachment arg_params = GLES.GlTexParameterIuivDecorator.getArgumentParams(functionCall);



                    // Use our helper to pass execution to the GLES-specific asset processor implementation.
                    final GlTextureAsset textureAsset = assetObject;



                    // This forwards everything to the helper specific to the unsigned integer
                    // variant. Its trailing argument order must match that helper: target, then
                    // pname, then params.
                    ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameterIuiv(callbacks, functionCall, textureAsset, property_baseLevel, property_borderColor, property_compareFunc, property_compareMode, property_depthStencilTextureMode, property_eglImage, property_everBoundToFramebuffer, property_immutableFormat, property_immutableLevels, property_magFilter, property_maxLevel, property_maxLod, property_minFilter, property_minLod, property_swizzleA, property_swizzleB, property_swizzleG, property_swizzleR, property_textureTarget, property_wrapR, property_wrapS, property_wrapT, arg_target, arg_pname, arg_params);



                    // This is true for every call without an error, even when the value set is
                    // unchanged.
                    modified = true;

                } // if (!functionCall.hasError())

                return modified;
            } // public boolean execute(...)
        } // private static final class GlTexParameterIuiv extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor

        /* ********************************************************************************************* */
        /**
         * glTexParameterf().
         */
        private static final class GlTexParameterf
            extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /** Singleton instance of {@link GlTexParameterf}. */
            private static final GlTexParameterf HELPER_INSTANCE = new GlTexParameterf();

            /**
             * Execute {@link GlTexParameterf}.
             *
             * @param callbacks Asset processor callbacks.
             * @param assetObject Asset object.
             * @param functionCall Function call.
             * @param property_baseLevel Asset value item.
             * @param property_borderColor Asset value item.
             * @param property_compareFunc Asset value item.
             * @param property_compareMode Asset value item.
             * @param property_depthStencilTextureMode Asset value item.
             * @param property_eglImage Asset value item.
             * @param property_everBoundToFramebuffer Asset value item.
             * @param property_immutableFormat Asset value item.
             * @param property_immutableLevels Asset value item.
             * @param property_magFilter Asset value item.
             * @param property_maxLevel Asset value item.
             * @param property_maxLod Asset value item.
             * @param property_minFilter Asset value item.
             * @param property_minLod Asset value item.
             * @param property_swizzleA Asset value item.
             * @param property_swizzleB Asset value item.
             * @param property_swizzleG Asset value item.
             * @param property_swizzleR Asset value item.
             * @param property_textureTarget Asset value item.
             * @param property_wrapR Asset value item.
             * @param property_wrapS Asset value item.
             * @param property_wrapT Asset value item.
             *
             * @return True if asset state is updated, false otherwise.
             *
             * @throws Exception If an error occurs during execution.
             */
            @Override
            public boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull final GlTextureAsset assetObject, @NonNull final FunctionCall functionCall, @NonNull final SimplePropertyValue<@NonNull Long> property_baseLevel, @NonNull final SimplePropertyValue<float[]> property_borderColor, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode, @NonNull final SimplePropertyValue<@Nullable Pointer> property_eglImage, @NonNull final SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer, @NonNull final SimplePropertyValue<@NonNull Boolean> property_immutableFormat, @NonNull final SimplePropertyValue<@NonNull Long> property_immutableLevels, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, @NonNull final SimplePropertyValue<@NonNull Long> property_maxLevel, @NonNull final SimplePropertyValue<@NonNull Float> property_maxLod, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, @NonNull final SimplePropertyValue<@NonNull Float> property_minLod, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR, @NonNull final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT)
            throws Exception
            {
                // This check runs only when assertions are enabled. Without them, a misrouted call
                // would be decoded as a single-float parameter call.
                assert KapiSpec.GLES_2.functions.GLTEXPARAMETERF.equals(functionCall.getFunctionSpec());

                boolean modified = false;

                // A call that carries an error leaves the texture state untouched and returns
                // false.
                if (!functionCall.hasError())
                {
                    final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlTexParameterfDecorator.getArgumentTarget(functionCall);

                    final AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlTexParameterfDecorator.getArgumentPname(functionCall);

                    // This variant carries exactly one scalar value, unlike the vector variants,
                    // which carry an attachment. The value is boxed as a Float and passed through
                    // unchanged. Conversion to the property's type, such as an enum-valued pname
                    // given as a float, is left to the helper.
                    final Float arg_param = GLES.GlTexParameterfDecorator.getArgumentParam(functionCall);



                    // Use our helper to pass execution to the GLES-specific asset processor implementation.
                    final GlTextureAsset textureAsset = assetObject;



                    // The single param goes last, after target and pname. The full property list
                    // lets the helper update whichever field pname names.
                    ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameterf(callbacks, functionCall, textureAsset, property_baseLevel, property_borderColor, property_compareFunc, property_compareMode, property_depthStencilTextureMode, property_eglImage, property_everBoundToFramebuffer, property_immutableFormat, property_immutableLevels, property_magFilter, property_maxLevel, property_maxLod, property_minFilter, property_minLod, property_swizzleA, property_swizzleB, property_swizzleG, property_swizzleR, property_textureTarget, property_wrapR, property_wrapS, property_wrapT, arg_target, arg_pname, arg_param);



                    // This is reported as modified for every call without an error.
                    modified = true;

                } // if (!functionCall.hasError())

                return modified;
            } // public boolean execute(...)
        } // private static final class GlTexParameterf extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor

        /* ********************************************************************************************* */
        /**
         * glTexParameterfv().
         */
        private static final class GlTexParameterfv
            extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /** Singleton instance of {@link GlTexParameterfv}. */
            private static final GlTexParameterfv HELPER_INSTANCE = new GlTexParameterfv();

            /**
             * Execute {@link GlTexParameterfv}.
             *
             * @param callbacks Asset processor callbacks.
             * @param assetObject Asset object.
             * @param functionCall Function call.
             * @param property_baseLevel Asset value item.
             * @param property_borderColor Asset value item.
             * @param property_compareFunc Asset value item.
             * @param property_compareMode Asset value item.
             * @param property_depthStencilTextureMode Asset value item.
             * @param property_eglImage Asset value item.
             * @param property_everBoundToFramebuffer Asset value item.
             * @param property_immutableFormat Asset value item.
             * @param property_immutableLevels Asset value item.
             * @param property_magFilter Asset value item.
             * @param property_maxLevel Asset value item.
             * @param property_maxLod Asset value item.
             * @param property_minFilter Asset value item.
             * @param property_minLod Asset value item.
             * @param property_swizzleA Asset value item.
             * @param property_swizzleB Asset value item.
             * @param property_swizzleG Asset value item.
             * @param property_swizzleR Asset value item.
             * @param property_textureTarget Asset value item.
             * @param property_wrapR Asset value item.
             * @param property_wrapS Asset value item.
             * @param property_wrapT Asset value item.
             *
             * @return True if asset state is updated, false otherwise.
             *
             * @throws Exception If an error occurs during execution.
             */
            @Override
            public boolean execute(@NonNull final ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull final GlTextureAsset assetObject, @NonNull final FunctionCall functionCall, @NonNull final SimplePropertyValue<@NonNull Long> property_baseLevel, @NonNull final SimplePropertyValue<float[]> property_borderColor, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_depthStencilTextureMode, @NonNull final SimplePropertyValue<@Nullable Pointer> property_eglImage, @NonNull final SimplePropertyValue<@NonNull Boolean> property_everBoundToFramebuffer, @NonNull final SimplePropertyValue<@NonNull Boolean> property_immutableFormat, @NonNull final SimplePropertyValue<@NonNull Long> property_immutableLevels, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter, @NonNull final SimplePropertyValue<@NonNull Long> property_maxLevel, @NonNull final SimplePropertyValue<@NonNull Float> property_maxLod, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter, @NonNull final SimplePropertyValue<@NonNull Float> property_minLod, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleA, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleB, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleG, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_swizzleR, @NonNull final SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_textureTarget, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS, @NonNull final SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT)
            throws Exception
            {
                // This check runs only with assertions enabled. The dispatcher must route only
                // this function's calls here.
                assert KapiSpec.GLES_2.functions.GLTEXPARAMETERFV.equals(functionCall.getFunctionSpec());

                boolean modified = false;

                // A call that carries an error is skipped, and the method reports no change.
                if (!functionCall.hasError())
                {
                    final AbstractConstantOrAliasSpecExtended arg_target = GLES.GlTexParameterfvDecorator.getArgumentTarget(functionCall);

                    final AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlTexParameterfvDecorator.getArgumentPname(functionCall);

                    // The float values come as an attachment, so pnames that need several
                    // components can be set in one call. The helper takes the values it needs
                    // based on pname, and the border color property is a float array.
                    final FloatsArgAttachment arg_params = GLES.GlTexParameterfvDecorator.getArgumentParams(functionCall);



                    // Use our helper to pass execution to the GLES-specific asset processor implementation.
                    final GlTextureAsset textureAsset = assetObject;



                    // The target, pname and params follow the full property list, in that order.
                    // Changing the property set requires the same change in the helper.
                    ProvidedAssetProcessors.processProvidedActionForGlTextureAssetOnGlTexParameterfv(callbacks, functionCall, textureAsset, property_baseLevel, property_borderColor, property_compareFunc, property_compareMode, property_depthStencilTextureMode, property_eglImage, property_everBoundToFramebuffer, property_immutableFormat, property_immutableLevels, property_magFilter, property_maxLevel, property_maxLod, property_minFilter, property_minLod, property_swizzleA, property_swizzleB, property_swizzleG, property_swizzleR, property_textureTarget, property_wrapR, property_wrapS, property_wrapT, arg_target, arg_pname, arg_params);



                    // This is true for every error-free call, regardless of whether a value
                    // changed.
                    modified = true;

                } // if (!functionCall.hasError())

                return modified;
            } // public boolean execute(...)
        } // private static final class GlTexParameterfv extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor

    } // public static final class GlTextureAssetValueProcessor extends AbstractLightweightAssetValueProcessor<GLESApi, GlTextureAsset, GlTextureAsset.Value>

} // public final class GlesAssetValueProcessor
