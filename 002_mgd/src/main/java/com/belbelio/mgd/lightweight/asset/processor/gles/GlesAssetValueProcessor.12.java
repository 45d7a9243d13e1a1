package com.belbelio.mgd.lightweight.asset.processor.gles;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.gles.GlQueryObjectAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlRenderbufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlQueryObjectAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class GlesAssetValueProcessor {
    /**
     * Lightweight value processor for GlQueryObjectAsset assets
     *
     */
    public static final class GlQueryObjectAssetValueProcessor
        extends AbstractLightweightAssetValueProcessor<GLESApi, GlQueryObjectAsset, GlQueryObjectAsset.Value> {
        /**
         * Value processor logic for KAPI glBeginQuery function calls on GlQueryObject assets
         *
         */
        private static final class GlBeginQuery extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            /** Helper instance */
            private static final GlBeginQuery HELPER_INSTANCE = new GlBeginQuery();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                   @NonNull GlQueryObjectAsset assetObject, @NonNull FunctionCall functionCall,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_queryResult,
                                   @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_queryTarget,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_resultAvailable) throws Exception {
                // Only dispatched through the lookup map, so the function spec always matches this
                // handler when assertions hold.
                assert KapiSpec.GLES_2.functions.GLBEGINQUERY.equals(functionCall.getFunctionSpec());
                //  glBeginQuery
                //  Updates the query target of the query object.
                if (functionCall.hasError()) {
                    // A call that raised a GL error changed no state, so it is reported as not
                    // modifying the asset.
                    return false;
                }
                AbstractConstantOrAliasSpecExtended arg_target = GLES.GlBeginQueryDecorator.getArgumentTarget(functionCall);
                GLES.GlBeginQueryDecorator.getArgumentId(functionCall);
                //
                //  state update
                //
                GlQueryObjectAsset queryAsset = assetObject;
                // query target can only have values Constants.CONSTANT_SET_2
                property_queryTarget.setValue(functionCall, validateConstantIsInSetLogError(callbacks, functionCall, arg_target, Constants.CONSTANT_SET_2));
                return true;
            }

        }

        /**
         * Value processor logic for KAPI glGetQueryObjectuiv function calls on GlQueryObject assets
         *
         */
        private static final class GlGetQueryObjectuiv extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            /** Helper instance */
            private static final GlGetQueryObjectuiv HELPER_INSTANCE = new GlGetQueryObjectuiv();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                   @NonNull GlQueryObjectAsset assetObject, @NonNull FunctionCall functionCall,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_queryResult,
                                   @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> property_queryTarget,
                                   @NonNull SimplePropertyValue<@NonNull Boolean> property_resultAvailable) throws Exception {
                assert KapiSpec.GLES_2.functions.GLGETQUERYOBJECTUIV.equals(functionCall.getFunctionSpec());
                //  glGetQueryObjectuiv
                //  Return parameters of a query object.
                //  Updates the query result or the result availability, depending on pname.
                if (functionCall.hasError()) {
                    // A failed query read wrote nothing meaningful to params, so no property is
                    // updated.
                    return false;
                }
                GLES.GlGetQueryObjectuivDecorator.getArgumentId(functionCall);
                AbstractConstantOrAliasSpecExtended arg_pname = GLES.GlGetQueryObjectuivDecorator.getArgumentPname(functionCall);
                LongPtrArgAttachment arg_params = GLES.GlGetQueryObjectuivDecorator.getArgumentParams(functionCall);
                //
                //  state update
                //
                GlQueryObjectAsset queryAsset = assetObject;
                // Only GL_QUERY_RESULT and GL_QUERY_RESULT_AVAILABLE update state; any other pname
                // still returns true.
                if (arg_pname.equals(KapiSpec.GLES_2.constants.GL_QUERY_RESULT)) {
                    // The result is taken from the value the call wrote back to its output
                    // pointer.
                    property_queryResult.setValue(functionCall, arg_params.getValue());
                }
                if (arg_pname.equals(KapiSpec.GLES_2.constants.GL_QUERY_RESULT_AVAILABLE)) {
                    // Any non-zero returned value counts as available, for example 1 gives true
                    // and 0 gives false.
                    property_resultAvailable.setValue(functionCall, arg_params.getValue() != 0);
                }
                return true;
            }

        }

        /**
         * Callback interface for the GlQueryObjectAsset lightweight value processor. This is used to provide a more statically-typed
         * interface for function call handlers using the generically-typed processor callbacks that are needed for the processing
         * framework.
         *
         */
        public interface IFunctionProcessor {
            /**
             * Execute the function call
             * <p>
             * This method is called for each function call for which the processor should process data.
             *
             * @param callbacks functions to be provided by the calling processor
             * @param assetObject the GlQueryObjectAsset to which the function call applies
             * @param functionCall the function call to be processed
             * @param queryResult reference to the "query result" property for the asset, also implying the related attachments
             * @param queryTarget reference to the "query target" property for the asset, also implying the related attachments
             * @param resultAvailable reference to the "result available" property for the asset, also implying the related attachments
             * @return <code>true</code> if the asset state has been updated after processing the function call, <code>false</code>
             *         otherwise.
             *
             * @throws Exception
             *
             * @see ILightweightAssetProcessorCallbacks
             */
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                            @NonNull GlQueryObjectAsset assetObject, @NonNull FunctionCall functionCall,
                            @NonNull SimplePropertyValue<@NonNull Long> queryResult,
                            @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> queryTarget,
                            @NonNull SimplePropertyValue<@NonNull Boolean> resultAvailable) throws Exception;
        }

        /**
         * Singleton instance of this asset processor.
         */
        public static final @NonNull GlQueryObjectAssetValueProcessor INSTANCE = new GlQueryObjectAssetValueProcessor();

        /**
         * Private constructor to prevent instance creation
         */
        private GlQueryObjectAssetValueProcessor() {
        }

        /**
         * Lookup map for the processor functions
         * <p>
         * The table of functions decides which functions this processor will handle, and which function handlers to
         * dispatch to for the processing work.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP =
            new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() { {
                // Core function calls
                put(KapiSpec.GLES_2.functions.GLBEGINQUERY,                         GlBeginQuery.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLGETQUERYOBJECTUIV,                  GlGetQueryObjectuiv.HELPER_INSTANCE);
            } };

        /**
         * Calculate the value for a {@link GlQueryObjectAsset} at the specified function call
         */
        @Override
        public GlQueryObjectAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                                         @NonNull ICoreProgressMonitor progressMonitor,
                                                         @NonNull GlQueryObjectAsset assetObject,
                                                         @NonNull FunctionCallID lastCallID) throws Exception {
            // The value is only defined while the asset is retained; asking outside that range
            // fails fast instead of returning default properties.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }

            // Progress is measured in function call IDs from the asset's creating call up to and
            // including lastCallID, hence the next() in the total.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // Example: creation at ID 10 and lastCallID 14 gives a task size of 15 - 10 = 5 units.
            progressMonitor.setTask("Get GlQueryObjectAsset value at "+lastCallID, lastCallID.next().delta(progressFrom));

            //
            //  initialize
            //
            SimplePropertyValue<@NonNull Long> queryResult = new SimplePropertyValue<>(assetObject, AbstractGlQueryObjectAsset.GlQueryObjectAssetProperties.PROPERTY_QUERY_RESULT, /* default: */ 0L);
            // A query target has no value until glBeginQuery runs, so the default is null rather
            // than a constant.
            SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> queryTarget = new SimplePropertyValue<>(assetObject, AbstractGlQueryObjectAsset.GlQueryObjectAssetProperties.PROPERTY_QUERY_TARGET, /* default: */ null);
            SimplePropertyValue<@NonNull Boolean> resultAvailable = new SimplePropertyValue<>(assetObject, AbstractGlQueryObjectAsset.GlQueryObjectAssetProperties.PROPERTY_RESULT_AVAILABLE, /* default: */ false);

            // Until a call changes the state, the value is taken to hold from the creating call
            // onward.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

            //
            //  execute the calls up to lastCallID and update the property values
            //
            for (FunctionCall functionCall : assetObject) {
                FunctionCallID currentCallID = functionCall.getID();
                // The asset's calls are visited in ascending ID order, so the first call past
                // lastCallID ends the walk.
                if (currentCallID.compareTo(lastCallID) <= 0) {
                    if (process(callbacks, assetObject, functionCall, queryResult, queryTarget, resultAvailable)) {
                        lastModifyingCallID = currentCallID;
                    }

                    // Progress advances by the ID gap since the previous call, so skipped IDs of
                    // other assets still count toward the total.
                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                } else {
                    // Tops the monitor up to the full task size before leaving, so the task
                    // reports complete even though later IDs are not visited.
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }
            }

            //
            //  Return the GlQueryObjectAsset value object
            //
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            return new GlQueryObjectAsset.Value(validRange, assetObject,
                                                queryResult, queryTarget, resultAvailable);
        }

        /**
         * Calculate the value for a GlQueryObjectAsset at the specified function call, continuing
         * from a previously calculated value.
         */
        @Override
        public GlQueryObjectAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                                        @NonNull ICoreProgressMonitor progressMonitor,
                                                        GlQueryObjectAsset.@NonNull Value fromValue,
                                                        @NonNull FunctionCallID lastCallID) throws Exception {
            //
            //  check/restore valid input and parameters
            //
            @NonNull GlQueryObjectAsset assetObject = fromValue.getAssetObject();
            // Same retention check as execute, so an update cannot extend a value past the asset's
            // retained range.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }
            // Processing resumes at the end of the previous value's range, which must not lie
            // after the requested call.
            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // Equal IDs are allowed; the call at startingCallID is then processed again, as the
            // loop includes it.
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            // Progress is counted from the creating call, so the total covers the whole history
            // although only the tail is processed.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get GlQueryObjectAsset value at "+lastCallID, lastCallID.next().delta(progressFrom));

            //
            //  initialize from provided value
            //
            SimplePropertyValue<@NonNull Long> queryResult = new SimplePropertyValue<>(fromValue.getQueryResult());
            SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> queryTarget = new SimplePropertyValue<>(fromValue.getQueryTarget());
            SimplePropertyValue<@NonNull Boolean> resultAvailable = new SimplePropertyValue<>(fromValue.getResultAvailable());

            // If no later call changes the state, the new value keeps the start of the previous
            // range.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            //
            //  execute the calls from the end of the provided value's range up to lastCallID
            //
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            // Null means the asset has no calls at or after startingCallID, so the copied
            // properties are returned unchanged.
            if (firstCallToProcess != null) {
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                final int finishingIndex = assetObject.getFunctionCallCount();
                for (int index = startingIndex; index < finishingIndex; ++index) {
                    FunctionCall functionCall = assetObject.getFunctionCall(index);
                    FunctionCallID currentCallID = functionCall.getID();
                    // findFirstFunctionCallOnOrAfter guarantees every visited ID is at least
                    // startingCallID, so the else branch is never expected.
                    if (currentCallID.compareTo(startingCallID) >= 0) {
                        if (currentCallID.compareTo(lastCallID) <= 0) {
                            if (process(callbacks, assetObject, functionCall, queryResult, queryTarget, resultAvailable)) {
                                lastModifyingCallID = currentCallID;
                            }

                            progressMonitor.incProgress(currentCallID.delta(progressFrom));
                            progressFrom = currentCallID;
                        } else {
                            // As in execute, the remaining units are reported at once before
                            // leaving the loop.
                            progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                            break;
                        }
                    } else {
                        assert (false);
                    }
                }
            }

            //
            //  Return the GlQueryObjectAsset value object
            //
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            return new GlQueryObjectAsset.Value(validRange, assetObject,
                                                queryResult, queryTarget, resultAvailable);
        }

        /**
         * Return if the specified function call was processed and the asset modified
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                @NonNull GlQueryObjectAsset assetObject, @NonNull FunctionCall functionCall,
                                @NonNull SimplePropertyValue<@NonNull Long> queryResult,
                                @NonNull SimplePropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> queryTarget,
                                @NonNull SimplePropertyValue<@NonNull Boolean> resultAvailable) throws Exception {
            // Starts false so a call that neither has a handler nor carries a modifying attachment
            // does not move the last modifying call forward.
            boolean result = false;

            // select the free attachments to process
            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            // Calls that only reference the asset are skipped for state changes, but their
            // midstream data attachment is still applied so captured state reaches the value.
            if (!isIgnoredCall(callbacks, functionCall, /* isAffecting: */ true)) {
                // Call does affect the asset
                //
                //  execute the function calls and update property calculations
                //
                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // Functions missing from the lookup map are not an error; they change no
                // properties but may still carry free attachments.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    //
                    //  process the function call
                    //
                    if (functionProcessor.execute(callbacks, assetObject, functionCall,
                                                  queryResult, queryTarget, resultAvailable)) {
                        result = true;
                    }
                }
                // For affecting calls every free attachment is processed, including a midstream
                // one, after the function handler has run, so attachment data overrides what the
                // handler derived from the arguments.
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                // Call doesn't affect the asset, but may affect the asset midstream data.
                freeAttachmentsToProcess = new ArrayList<>();
                // check for asset midstream attachment and process it if found
                MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                // A call with no midstream attachment leaves the list empty, so the loop below
                // does nothing and the call reports no change.
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }

            //
            //  process any (other) free attachments
            //
            // update the property values
            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // A fresh value scoped to this single call is built for each attachment, so every
                // attachment sees the property state left by the attachments before it in the
                // list.
                GlQueryObjectAsset.Value unProcessedValue =
                    new GlQueryObjectAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject,
                                                 queryResult, queryTarget, resultAvailable);
                GlQueryObjectAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // The attachment signals a change by returning a different object, so identity is
                // compared rather than equals; an attachment that returns its input unchanged
                // leaves the properties and the result untouched.
                if (unProcessedValue != processedValue) {
                    // modified the values, so copy them to our property value
                    result = true;
                    // All three properties are copied from the processed value, even those the
                    // attachment left unchanged, and each copy is attributed to this function
                    // call.
                    queryResult.setValueFrom(functionCall, processedValue.getQueryResult());
                    queryTarget.setValueFrom(functionCall, processedValue.getQueryTarget());
                    resultAvailable.setValueFrom(functionCall, processedValue.getResultAvailable());
                }
            }
            // True if either the function handler or any free attachment changed the state; this
            // drives the start of the returned valid range.
            return result;
        }
    }

    /**
     * Lightweight value processor for GlRenderbufferAsset assets
     *
     */
    public static final class GlRenderbufferAssetValueProcessor
                        extends AbstractLightweightAssetValueProcessor<GLESApi, GlRenderbufferAsset, GlRenderbufferAsset.Value> {
        /**
         * Value processor logic for KAPI glRenderbufferStorage function calls on GlRenderbuffer assets
         *
         */
        private static final class GlRenderbufferStorage extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            /** Helper instance */
            private static final GlRenderbufferStorage HELPER_INSTANCE = new GlRenderbufferStorage();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                   @NonNull GlRenderbufferAsset assetObject, @NonNull FunctionCall functionCall,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
                                   @NonNull SimplePropertyValue<@NonNull Integer> property_height,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_redSize,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_samples,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
                                   @NonNull SimplePropertyValue<@NonNull Integer> property_width) throws Exception {
                // Only dispatched through the lookup map, so the spec always matches when
                // assertions hold.
                assert KapiSpec.GLES_2.functions.GLRENDERBUFFERSTORAGE.equals(functionCall.getFunctionSpec());
                //  glRenderbufferStorage
                //  Establish data storage, format and dimensions of a renderbuffer object's image.
                //  Updates the internal format, width and height, and resets the sample count.
                if (functionCall.hasError()) {
                    // An erroring storage call allocates nothing, so the previous format and size
                    // are kept.
                    return false;
                }
                AbstractConstantOrAliasSpecExtended arg_target = GLES.GlRenderbufferStorageDecorator.getArgumentTarget(functionCall);
                AbstractConstantOrAliasSpecExtended arg_internalformat = GLES.GlRenderbufferStorageDecorator.getArgumentInternalformat(functionCall);
                Integer arg_width = GLES.GlRenderbufferStorageDecorator.getArgumentWidth(functionCall);
                Integer arg_height = GLES.GlRenderbufferStorageDecorator.getArgumentHeight(functionCall);
                //
                //  state update
                //
                if (arg_target.equals(KapiSpec.GLES_2.constants.GL_RENDERBUFFER)) {
                    GlRenderbufferAsset targetAsset = assetObject;
                    property_internalFormat.setValue(functionCall, arg_internalformat);
                    property_width.setValue(functionCall, arg_width);
                    property_height.setValue(functionCall, arg_height);
                    // Non-multisample storage replaces any sample count set by an earlier
                    // multisample call, so the count becomes zero.
                    property_samples.setValue(functionCall, 0L);
                }
                return true;
            }

        }

        /**
         * Value processor logic for KAPI glRenderbufferStorageMultisample function calls on GlRenderbuffer assets
         *
         */
        private static final class GlRenderbufferStorageMultisample extends AbstractGlesAssetValueProcessorBase implements IFunctionProcessor {
            /** Helper instance */
            private static final GlRenderbufferStorageMultisample HELPER_INSTANCE = new GlRenderbufferStorageMultisample();

            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                                   @NonNull GlRenderbufferAsset assetObject, @NonNull FunctionCall functionCall,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_alphaSize,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_blueSize,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_depthSize,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_greenSize,
                                   @NonNull SimplePropertyValue<@NonNull Integer> property_height,
                                   @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_internalFormat,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_redSize,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_samples,
                                   @NonNull SimplePropertyValue<@NonNull Long> property_stencilSize,
                                   @NonNull SimplePropertyValue<@NonNull Integer> property_width) throws Exception {
                assert KapiSpec.GLES_2.functions.GLRENDERBUFFERSTORAGEMULTISAMPLE.equals(functionCall.getFunctionSpec());
                //  glRenderbufferStorageMultisample
                //  Establish data storage, format, dimensions and sample count of a renderbuffer object's image.
                //  Updates the internal format, width, height and sample count.
                if (functionCall.hasError()) {
                    // An erroring multisample storage call leaves the previous storage properties
                    // intact.
                    return false;
                }
                AbstractConstantOrAliasSpecExtended arg_target = GLES.GlRenderbufferStorageMultisampleDecorator.getArgumentTarget(functionCall);
                Integer arg_samples = GLES.GlRenderbufferStorageMultisampleDecorator.getArgumentSamples(functionCall);
                AbstractConstantOrAliasSpecExtended arg_internalformat = GLES.GlRenderbufferStorageMultisampleDecorator.getArgumentInternalformat(functionCall);
                Integer arg_width = GLES.GlRenderbufferStorageMultisampleDecorator.getArgumentWidth(functionCall);
                Integer arg_height = GLES.GlRenderbufferStorageMultisampleDecorator.getArgumentHeight(functionCall);
                //
                //  state update
                //
                if (arg_target.equals(KapiSpec.GLES_2.constants.GL_RENDERBUFFER)) {
                    GlRenderbufferAsset targetAsset = assetObject;
                    property_internalFormat.setValue(functionCall, arg_internalformat);
                    property_width.setValue(functionCall, arg_width);
                    property_height.setValue(functionCall, arg_height);
                    // The sample count is widened from the integer argument to the long property
                    // type.
                    property_samples.setValue(functionCall, arg_samples.longValue());
                }
                return true;
            }

        }

        /**
         * Callback interface for the GlRenderbufferAsset lightweight value processor. This is used to provide a more statically-typed
         * interface for function call handlers using the generically-typed processor callbacks that are needed for the processing
         * framework.
         *
         */
        public interface IFunctionProcessor {
            /**
             * Execute the function call
             * <p>
             * This method is called for each function call for which the processor should process data.
             *
             * @param callbacks functions to be provided by the calling processor
             * @param assetObject the GlRenderbufferAsset to which the function call applies
             * @param functionCall the function call to be processed
             * @param alphaSize reference to the "alpha size" property for the asset, also implying the related attachments
             * @param blueSize reference to the "blue size" property for the asset, also implying the related attachments
             * @param depthSize reference to the "depth size" property for the asset, also implying the related attachments
             * @param greenSize reference to the "green size" property for the asset, also implying the related attachments
             * @param height reference to the "height" property for the asset, also implying the related attachments
             * @param internalFormat reference to the "internal format" property for the asset, also implying the related attachments
             * @param redSize reference to the "red size" property for the asset, also implying the related attachments
             * @param samples reference to the "samples" property for the asset, also implying the related attachments
             * @param stencilSize reference to the "stencil size" property for the asset, also implying the related attachments
             * @param width reference to the "width" property for the asset, also implying the related attachments
             * @return <code>true</code> if the asset state has been updated after processing the function call, <code>false</code>
             *         otherwise.
             *
             * @throws Exception
             *
             * @see ILightweightAssetProcessorCallbacks
             */
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
                            @NonNull GlRenderbufferAsset assetObject, @NonNull FunctionCall functionCall,
                            @NonNull SimplePropertyValue<@NonNull Long> alphaSize,
                            @NonNull SimplePropertyValue<@NonNull Long> blueSize,
                            @NonNull SimplePropertyValue<@NonNull Long> depthSize,
                            @NonNull SimplePropertyValue<@NonNull Long> greenSize,
                            @NonNull SimplePropertyValue<@NonNull Integer> height,
                            @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> internalFormat,
                            @NonNull SimplePropertyValue<@NonNull Long> redSize,
                            @NonNull SimplePropertyValue<@NonNull Long> samples,
                            @NonNull SimplePropertyValue<@NonNull Long> stencilSize,
                            @NonNull SimplePropertyValue<@NonNull Integer> width) throws Exception;
        }

        /**
         * Singleton instance of this asset processor.
         */
        public static final @NonNull GlRenderbufferAssetValueProcessor INSTANCE = new GlRenderbufferAssetValueProcessor();

        /**
         * Private constructor to prevent instance creation
         */
        private GlRenderbufferAssetValueProcessor() {
        }

        /**
         * Lookup map for the processor functions
         * <p>
         * The table of functions decides which functions this processor will handle, and which function handlers to
         * dispatch to for the processing work.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP =
            new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() { {
                // Core function calls
                put(KapiSpec.GLES_2.functions.GLRENDERBUFFERSTORAGE,                GlRenderbufferStorage.HELPER_INSTANCE);
                put(KapiSpec.GLES_2.functions.GLRENDERBUFFERSTORAGEMULTISAMPLE,     GlRenderbufferStorageMultisample.HELPER_INSTANCE);
            } };

    }

}
