package com.belbelio.mgd.lightweight.asset.processor.gles;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.gles.GlSamplerAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlSamplerAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Holds the lightweight value processors for GLES assets. Each nested processor replays the
 * function calls recorded on one asset to rebuild that asset's state at a requested call.
 */
public final class GlesAssetValueProcessor {

    /**
     * A lightweight asset value processor for GlSamplerAsset related model events.
     */
    public static final class GlSamplerAssetValueProcessor extends AbstractLightweightAssetValueProcessor<GLESApi, GlSamplerAsset, GlSamplerAsset.Value>
    {
        /**
         * Case of {@link GLES.GlSamplerParameterfvDecorator}.
         */
        private static final class GlSamplerParameterfv extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /** Static instance of the helper function processor */
            private static final GlSamplerParameterfv HELPER_INSTANCE = new GlSamplerParameterfv();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlSamplerAsset assetObject,
                                   @NonNull FunctionCall functionCall,
                                   @NonNull SimplePropertyValue<float[]> property_borderColor,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter,
                                   @NonNull SimplePropertyValue<@NonNull Float> property_maxLod,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter,
                                   @NonNull SimplePropertyValue<@NonNull Float> property_minLod,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT) throws Exception {
                // This handler must only be reached through the lookup map under its own spec. The
                // assert checks the dispatch when assertions are enabled.
                assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERFV.equals(functionCall.getFunctionSpec());

                // A call recorded with an error leaves the sampler state untouched. Returning
                // false keeps it from counting as a modifying call.
                if (!functionCall.hasError())
                {
                    // Update each of the state properties from call arguments
                    Long arg_sampler = GLES.GlSamplerParameterfvDecorator.getArgumentSampler(functionCall);
                    // pname selects which sampler property is updated.
                    AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlSamplerParameterfvDecorator.getArgumentPname(functionCall);
                    // The fv variant carries its parameter as a float array attachment.
                    FloatsArgAttachment arg_param = GLES.GlSamplerParameterfvDecorator.getArgumentParam(functionCall);

                    // Update sampler parameters 'arg_pname' to value 'arg_param' for all state properties of GlSamplerAsset

                    @NonNull GlSamplerAsset samplerAsset = assetObject;
                    // The actual property update for the given pname is delegated. All properties
                    // are passed because any one of them may be the target.
                    ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameterfv(callbacks, functionCall, samplerAsset, property_borderColor, property_compareFunc, property_compareMode, property_magFilter, property_maxLod, property_minFilter, property_minLod, property_wrapR, property_wrapS, property_wrapT, arg_sampler, arg_pname, arg_param);

                    // Returning true marks this call as the latest modification of the sampler
                    // state.
                    return true;
                }
                
                return false;
            }
        }

        /**
         * Case of {@link GLES.GlSamplerParameteriDecorator}.
         */
        private static final class GlSamplerParameteri extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /** Static instance of the helper function processor */
            private static final GlSamplerParameteri HELPER_INSTANCE = new GlSamplerParameteri();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlSamplerAsset assetObject,
                                   @NonNull FunctionCall functionCall,
                                   @NonNull SimplePropertyValue<float[]> property_borderColor,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter,
                                   @NonNull SimplePropertyValue<@NonNull Float> property_maxLod,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter,
                                   @NonNull SimplePropertyValue<@NonNull Float> property_minLod,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT) throws Exception {
                // The assert checks that dispatch matched this spec.
                assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERI.equals(functionCall.getFunctionSpec());

                // As with the fv variant, an errored call is ignored and reported as not
                // processed.
                if (!functionCall.hasError())
                {
                    // Update each of the state properties from call arguments
                    Long arg_sampler = GLES.GlSamplerParameteriDecorator.getArgumentSampler(functionCall);
                    AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlSamplerParameteriDecorator.getArgumentPname(functionCall);
                    // The i variant supplies its parameter as a single constant.
                    AbstractConstantOrAliasSpecExtended arg_param = GLES.GlSamplerParameteriDecorator.getArgumentParam(functionCall);

                    // Update sampler parameters 'arg_pname' to value 'arg_param' for all state properties of GlSamplerAsset

                    @NonNull GlSamplerAsset samplerAsset = assetObject;
                    // The update for the selected pname is delegated, as in the fv variant.
                    ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameteri(callbacks, functionCall, samplerAsset, property_borderColor, property_compareFunc, property_compareMode, property_magFilter, property_maxLod, property_minFilter, property_minLod, property_wrapR, property_wrapS, property_wrapT, arg_sampler, arg_pname, arg_param);

                    return true;
                }
                
                return false;
            }
        }

        /**
         * Case of {@link GLES.GlSamplerParameterivDecorator}.
         */
        private static final class GlSamplerParameteriv extends AbstractGlesAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /** Static instance of the helper function processor */
            private static final GlSamplerParameteriv HELPER_INSTANCE = new GlSamplerParameteriv();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlSamplerAsset assetObject,
                                   @NonNull FunctionCall functionCall,
                                   @NonNull SimplePropertyValue<float[]> property_borderColor,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter,
                                   @NonNull SimplePropertyValue<@NonNull Float> property_maxLod,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter,
                                   @NonNull SimplePropertyValue<@NonNull Float> property_minLod,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT) throws Exception {
                // The assert checks that dispatch matched this spec.
                assert KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERIV.equals(functionCall.getFunctionSpec());

                // An errored call leaves the state unchanged and returns false.
                if (!functionCall.hasError())
                {
                    // Update each of the state properties from call arguments
                    Long arg_sampler = GLES.GlSamplerParameterivDecorator.getArgumentSampler(functionCall);
                    AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlSamplerParameterivDecorator.getArgumentPname(functionCall);
                    // The iv variant carries its parameter as a long array attachment.
                    LongsArgAttachment arg_param = GLES.GlSamplerParameterivDecorator.getArgumentParam(functionCall);

                    // Update sampler parameters 'arg_pname' to value 'arg_param' for all state properties of GlSamplerAsset

                    @NonNull GlSamplerAsset samplerAsset = assetObject;
                    // The update is delegated with all properties passed, since pname chooses
                    // which one changes.
                    ProvidedAssetProcessors.processProvidedActionForGlSamplerAssetOnGlSamplerParameteriv(callbacks, functionCall, samplerAsset, property_borderColor, property_compareFunc, property_compareMode, property_magFilter, property_maxLod, property_minFilter, property_minLod, property_wrapR, property_wrapS, property_wrapT, arg_sampler, arg_pname, arg_param);

                    return true;
                }
                
                return false;
            }
        }

        /**
         * Lightweight asset (value) function call processor; executes processing for a specific model (API).
         */
        public interface IFunctionProcessor
        {
            /**
             * Applies one function call to the sampler state properties.
             *
             * @return true if the call was processed
             */
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull GlSamplerAsset assetObject,
                                   @NonNull FunctionCall functionCall,
                                   @NonNull SimplePropertyValue<float[]> property_borderColor,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter,
                                   @NonNull SimplePropertyValue<@NonNull Float> property_maxLod,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter,
                                   @NonNull SimplePropertyValue<@NonNull Float> property_minLod,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT) throws Exception;
        }

        /**
         * Immutable singleton instance.
         */
        public static final @NonNull GlSamplerAssetValueProcessor INSTANCE =
            new GlSamplerAssetValueProcessor();

        /**
         * Private singleton constructor.
         */
        private GlSamplerAssetValueProcessor()
        { }

        /**
         * Define the map of processors used for function calls.
         */
        private final static Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP =
            new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor> () {{

                                // Processors are keyed by function spec. Each handler is a
                                // stateless shared instance, so one instance serves all calls of
                                // that function.
                                put(KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERIIV, GlSamplerParameterIiv.HELPER_INSTANCE);
                                put(KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERIUIV, GlSamplerParameterIuiv.HELPER_INSTANCE);
                                put(KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERF, GlSamplerParameterf.HELPER_INSTANCE);
                                put(KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERFV, GlSamplerParameterfv.HELPER_INSTANCE);
                                put(KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERI, GlSamplerParameteri.HELPER_INSTANCE);
                                put(KapiSpec.GLES_2.functions.GLSAMPLERPARAMETERIV, GlSamplerParameteriv.HELPER_INSTANCE);
            }};

        @Override
        public GlSamplerAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor,
                                          @NonNull GlSamplerAsset assetObject, @NonNull FunctionCallID lastCallID) throws Exception
        {
            // Reject the request before any state is built. Replaying to a call outside the
            // retained range of the asset would give a value for a point where the asset is not
            // held.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
            {
                throw new IndexOutOfBoundsException(
                    "Function call ID invalid for asset retained range");
            }

            // Setup progress monitor totals
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // The total work is the distance from the creating call to the call just after
            // lastCallID, so lastCallID itself counts as one unit. Each increment in the loop
            // below is measured against this same origin.
            progressMonitor.setTask(
                new StringBuilder()
                    .append("Get GlSamplerAsset value at ")
                    .append(lastCallID)
                    .toString(),
                lastCallID.next().delta(progressFrom));

            // Create state properties with default values from asset
            SimplePropertyValue<float[]> property_borderColor = new SimplePropertyValue<float[]>(assetObject, AbstractGlSamplerAsset.GlSamplerAssetProperties.PROPERTY_BORDER_COLOR, new float[4]);

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(assetObject, AbstractGlSamplerAsset.GlSamplerAssetProperties.PROPERTY_COMPARE_FUNC, KapiSpec.GLES_2.constants.GL_LEQUAL);

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(assetObject, AbstractGlSamplerAsset.GlSamplerAssetProperties.PROPERTY_COMPARE_MODE, KapiSpec.GLES_2.constants.GL_NONE);

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(assetObject, AbstractGlSamplerAsset.GlSamplerAssetProperties.PROPERTY_MAG_FILTER, KapiSpec.GLES_2.constants.GL_LINEAR);

            // The maximum LOD default is 1000.0f. It pairs with the minimum LOD default of
            // -1000.0f further down.
            SimplePropertyValue<@NonNull Float> property_maxLod = new SimplePropertyValue<@NonNull Float>(assetObject, AbstractGlSamplerAsset.GlSamplerAssetProperties.PROPERTY_MAX_LOD, 1000.0f);

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(assetObject, AbstractGlSamplerAsset.GlSamplerAssetProperties.PROPERTY_MIN_FILTER, KapiSpec.GLES_2.constants.GL_NEAREST_MIPMAP_LINEAR);

            SimplePropertyValue<@NonNull Float> property_minLod = new SimplePropertyValue<@NonNull Float>(assetObject, AbstractGlSamplerAsset.GlSamplerAssetProperties.PROPERTY_MIN_LOD, -1000.0f);

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(assetObject, AbstractGlSamplerAsset.GlSamplerAssetProperties.PROPERTY_WRAP_R, KapiSpec.GLES_2.constants.GL_REPEAT);

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(assetObject, AbstractGlSamplerAsset.GlSamplerAssetProperties.PROPERTY_WRAP_S, KapiSpec.GLES_2.constants.GL_REPEAT);

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(assetObject, AbstractGlSamplerAsset.GlSamplerAssetProperties.PROPERTY_WRAP_T, KapiSpec.GLES_2.constants.GL_REPEAT);

            // Iterate over function calls on the asset

            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

            // Calls are visited in the asset's own order. The early break below relies on that
            // order being ascending by ID.
            for (FunctionCall functionCall : assetObject)
            {
                FunctionCallID currentCallID = functionCall.getID();
                // Calls after the requested point must not affect the value. Any calls past
                // lastCallID are left unprocessed.
                if (currentCallID.compareTo(lastCallID) > 0)
                {
                    // Past requested call, finish
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                // Only calls that process reports as applied move lastModifyingCallID. For the
                // sampler-parameter processors shown, a call with an error returns false, so it
                // leaves both the state and the range start unchanged.
                if (process(callbacks, assetObject, functionCall, property_borderColor, property_compareFunc, property_compareMode, property_magFilter, property_maxLod, property_minFilter, property_minLod, property_wrapR, property_wrapS, property_wrapT))
                {
                    lastModifyingCallID = currentCallID;
                }

                // Progress advances by the gap since the previous visited call, so IDs between two
                // calls on this asset are still counted. progressFrom must be updated after this
                // increment, not before, or the gap would always be zero.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            // Build the resulting state value objects from the local state properties and mark as valid for finish call
            ClosedFunctionCallIDRange validRange =
                getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            return new GlSamplerAsset.Value(validRange, assetObject, property_borderColor, property_compareFunc, property_compareMode, property_magFilter, property_maxLod, property_minFilter, property_minLod, property_wrapR, property_wrapS, property_wrapT);
        }

        @Override
        public GlSamplerAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, GlSamplerAsset.@NonNull Value fromValue, @NonNull FunctionCallID lastCallID) throws Exception
        {
            // The asset is taken from the supplied value, so the result always belongs to the same
            // asset as fromValue.
            final @NonNull GlSamplerAsset assetObject =
                fromValue.getAssetObject();
            
            // This is the same retained-range check as in execute, applied to the target call.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
            {
                throw new IndexOutOfBoundsException(
                    "Function call ID invalid for asset live range");
            }

            // Must be valid for starting point
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // Only forward updates are supported. A starting point after lastCallID cannot be
            // rewound, so it is rejected instead of returning a stale value.
            if (startingCallID.compareTo(lastCallID) > 0)
            {
                throw new IndexOutOfBoundsException(
                    "Value supplied is after specified function call ID");
            }

            // Setup progress monitor totals
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask(
                new StringBuilder()
                    .append("Get GlSamplerAsset value at ")
                    .append(lastCallID)
                    .toString(),
                lastCallID.next().delta(progressFrom));

            // Create state properties with values from supplied start point
            SimplePropertyValue<float[]> property_borderColor = new SimplePropertyValue<float[]>(fromValue.getBorderColor());

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareFunc = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(fromValue.getCompareFunc());

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_compareMode = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(fromValue.getCompareMode());

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_magFilter = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(fromValue.getMagFilter());

            SimplePropertyValue<@NonNull Float> property_maxLod = new SimplePropertyValue<@NonNull Float>(fromValue.getMaxLod());

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_minFilter = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(fromValue.getMinFilter());

            SimplePropertyValue<@NonNull Float> property_minLod = new SimplePropertyValue<@NonNull Float>(fromValue.getMinLod());

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapR = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(fromValue.getWrapR());

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapS = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(fromValue.getWrapS());

            SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_wrapT = new SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(fromValue.getWrapT());

            // Iterate over function calls on the asset from start point for update

            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
            // A null result means there is no call at or after the starting point. The loop is
            // skipped and the supplied state is returned with a recomputed range.
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (firstCallToProcess != null)
            {
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                // The loop bound is the full call count. The lastCallID check inside the loop ends
                // it earlier.
                int finishingIndex = assetObject.getFunctionCallCount();

                for (int index = startingIndex; index < finishingIndex; ++index)
                {
                    FunctionCall functionCall =
                        assetObject.getFunctionCall(index);

                    FunctionCallID currentCallID = functionCall.getID();
                    // findFirstFunctionCallOnOrAfter should already exclude earlier calls. This
                    // guard skips any such call without applying it, and the assert flags it when
                    // assertions are enabled.
                    if (currentCallID.compareTo(startingCallID) < 0)
                    {
                        // Before start point - should never occur but just in case
                        assert false;
                        continue;
                    }

                    // This has the same stop-and-complete-progress behaviour as in execute.
                    if (currentCallID.compareTo(lastCallID) > 0)
                    {
                        // Past requested call, finish
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    // As in execute, only applied calls advance lastModifyingCallID.
                    if (process(callbacks, assetObject, functionCall, property_borderColor, property_compareFunc, property_compareMode, property_magFilter, property_maxLod, property_minFilter, property_minLod, property_wrapR, property_wrapS, property_wrapT))
                    {
                        lastModifyingCallID = currentCallID;
                    }

                    // This has the same gap-based increment as in execute, measured from the
                    // previous visited call.
                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                }
            }

            // Build the resulting state value objects from the local state properties and mark as valid for finish call
            ClosedFunctionCallIDRange validRange =
                getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            return new GlSamplerAsset.Value(validRange, assetObject, property_borderColor, property_compareFunc, property_compareMode, property_magFilter, property_maxLod, property_minFilter, property_minLod, property_wrapR, property_wrapS, property_wrapT);
        }
    }
}
