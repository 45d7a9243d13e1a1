package com.belbelio.mgd.lightweight.asset.processor.vulkan;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.VkBufferAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkBufferViewAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Holds the per-asset-type value processors for Vulkan assets as nested classes.
 */
public final class VulkanAssetValueProcessor
{

    // ====================================================================================================================

    /***Value processor for the <code>VkBufferViewAsset</code> type.**/
    public static final class VkBufferViewAssetValueProcessor
        extends
            AbstractLightweightAssetValueProcessor<VULKANApi, VkBufferViewAsset, VkBufferViewAsset.Value>
    {
        /**Singleton instance.**/
        public static final @NonNull VkBufferViewAssetValueProcessor INSTANCE =
                new VkBufferViewAssetValueProcessor();

        /**Constructor.**/
        private VkBufferViewAssetValueProcessor()
        {
            // Nothing to do.
        }

        //------------------------------------------------------------------------------------------------------------------

        /**
         * This interface is implemented (publicly) by the processor helpers for individual
         * functions. Each instance of the processor applies side-effects from a function call to
         * an asset.
         */
        public interface IFunctionProcessor
        {
            /**
             * This method will apply side-effects from a function call to this asset and its
             * properties.
             *
             * @param callbacks The processor callback interface.
             * @param assetObject The targeted asset.
             * @param functionCall The function call.
             * @param property_buffer Argument to be processed.
             * @param property_flags Argument to be processed.
             * @param property_format Argument to be processed.
             * @param property_offset Argument to be processed.
             * @param property_range Argument to be processed.
             * @return <code>true</code> if a side-effect resulted in a property update,
             *         <code>false</code> otherwise.
             * @throws Exception If something goes wrong, this is reported back to the calling code.
             */
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                            @NonNull VkBufferViewAsset assetObject,
                            @NonNull FunctionCall functionCall,
                            @NonNull ImmutablePropertyValue<@NonNull VkBufferAsset> property_buffer,
                            @NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
                            @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_format,
                            @NonNull ImmutablePropertyValue<@NonNull Long> property_offset,
                            @NonNull ImmutablePropertyValue<@NonNull Long> property_range)
                            throws Exception;
        }

        //------------------------------------------------------------------------------------------------------------------

        /***Implementation for the <code>vkCreateBufferView</code> function's value updates.**/
        private static final class VkCreateBufferView
            extends
                AbstractVulkanAssetValueProcessorBase
            implements
                IFunctionProcessor
        {
            /**Pre-caches a heap-allocated helper instance for use in property lookup map.**/
            private static final VkCreateBufferView HELPER_INSTANCE = new VkCreateBufferView();

            /**
             * Returns true whenever the call succeeded, and false only when the call carries an
             * error.
             */
            @Override
            public boolean execute(
                            // ---------------------------------------------------
                            @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                            // ---------------------------------------------------
                            @NonNull VkBufferViewAsset assetObject,
                            // ---------------------------------------------------
                            @NonNull FunctionCall functionCall,
                            // ---------------------------------------------------
                            @NonNull ImmutablePropertyValue<@NonNull VkBufferAsset> property_buffer,
                            @NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
                            @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_format,
                            @NonNull ImmutablePropertyValue<@NonNull Long> property_offset,
                            @NonNull ImmutablePropertyValue<@NonNull Long> property_range)
                            throws Exception
            {
                // The lookup map only routes vkCreateBufferView here, so any other function spec
                // reaching this helper means the map and this class disagree.
                assert KapiSpec.VULKAN_2.functions.VKCREATEBUFFERVIEW
                       .equals(functionCall.getFunctionSpec());

                // A failed vkCreateBufferView leaves the asset untouched, so it reports no change
                // and the call cannot become the last modifying call.
                if (functionCall.hasError())
                    // An error implies that this function call has no effect.
                    return false;

                // Get the function arguments.
                VULKAN.VkCreateBufferViewDecorator.getArgumentDevice(functionCall);
                VULKAN.Structs.VkBufferViewCreateInfo arg_pCreateInfo =
                        VULKAN.VkCreateBufferViewDecorator.getArgumentPCreateInfo(functionCall);
                VULKAN.VkCreateBufferViewDecorator.getArgumentPAllocator(functionCall);
                VULKAN.VkCreateBufferViewDecorator.getArgumentPView(functionCall);
                VULKAN.VkCreateBufferViewDecorator.getReturnValue(functionCall);

                // The parent buffer is identified only through the buffer handle in the create
                // info, turned into an asset ID below.
                Handle temp_getBuffer_return_value_0 = arg_pCreateInfo.getBuffer();

                // Consult the provided helper to find a matching other asset.
                @NonNull
                AssetItemID parentBuffer_id_value =
                        AssetItemID.valueOf(temp_getBuffer_return_value_0);

                // The parent buffer must resolve through the buffer asset table at this call; both
                // the looked-up asset and its ID are handed to requireAsset.
                @NonNull
                VkBufferAsset parentBuffer = requireAsset(KapiSpec.VULKAN_2.assetTables.BUFFER_TRAITS,
                         callbacks, functionCall,getVkBufferAsset(callbacks, functionCall,parentBuffer_id_value),
                         parentBuffer_id_value);

                VkBufferViewAsset bufferView = assetObject;

                // Every successful creating call reports a change, so the valid range of a
                // computed value never starts before the creation call.
                return true;
            }
        }

        //------------------------------------------------------------------------------------------------------------------

        /**Value processor property look-up map.**/
        @SuppressWarnings("serial")
        private static final @NonNull Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP =
                new @NonNull HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
            {
                // Only vkCreateBufferView has a helper; every other call can change this asset
                // only through its free attachments in process(). The double-brace initialiser
                // makes an anonymous HashMap subclass, hence the serial warning suppression.
                put(KapiSpec.VULKAN_2.functions.VKCREATEBUFFERVIEW,
                        VkCreateBufferView.HELPER_INSTANCE);
            }
        };

        //------------------------------------------------------------------------------------------------------------------

        @Override
        public
        VkBufferViewAsset.@NonNull Value
        execute(@NonNull
                ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                @NonNull
                ICoreProgressMonitor progressMonitor,
                @NonNull
                VkBufferViewAsset assetObject,
                @NonNull
                FunctionCallID lastCallID)
            throws
                Exception
        {
            // Is the asset retained when we're looking for it?
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)){
                // Values are only produced for call IDs inside the asset's retained range;
                // anything else is rejected rather than computed.
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }

            // Progress tracking...
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // The task size covers the span from the creating call up to and including lastCallID,
            // which is why next() is used.
            progressMonitor.setTask("Get VkBufferViewAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            // Compose the return value.
            ImmutablePropertyValue<@NonNull VkBufferAsset> buffer;
            ImmutablePropertyValue<@NonNull Bitfield> flags;
            ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format;
            ImmutablePropertyValue<@NonNull Long> offset;
            ImmutablePropertyValue<@NonNull Long> range;
            buffer = assetObject.getImmutablePropertyBuffer();
            flags = assetObject.getImmutablePropertyFlags();
            format = assetObject.getImmutablePropertyFormat();
            offset = assetObject.getImmutablePropertyOffset();
            range = assetObject.getImmutablePropertyRange();

            // The last one we modified the asset properties for, from the initialising
            // value; we start with the creating function.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

            // Calls are walked in the asset's own order from the start. The referenced buffer is
            // checked at each call before the lastCallID cut-off is tested.
            functionCallProcessingLoop : for (FunctionCall functionCall : assetObject) {
                // Progress tracking...
                // currentCallID : the call we are currently looking at
                FunctionCallID currentCallID = functionCall.getID();

                // Post-evaluate all assets so that we can bail on invalidations and not risk having
                // things break out the back.
                ensureAssetReferencesValidAt(buffer, functionCall);

                // Once past lastCallID, progress is topped up to the full task size set above and
                // the walk stops, so calls after lastCallID never affect the value.
                if (currentCallID.compareTo(lastCallID) > 0) {
                    // The increments telescope: each adds currentCallID minus the previous
                    // progressFrom, and this final one adds the rest up to lastCallID.next(). For
                    // creation at 10 and lastCallID 14, the task size is 15 - 10 = 5, and calls at
                    // 12 then 16 add 2 and then 3.
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break functionCallProcessingLoop;
                }

                // lastModifyingCallID only moves forward on a reported change, so the returned
                // range starts at the most recent call that altered the value.
                final boolean anyChange =
                        process(callbacks, assetObject, functionCall,  buffer, flags, format, offset, range);

                // If any property changed, then update the last modified marker.
                if (anyChange)
                    lastModifyingCallID = currentCallID;

                // Progress tracking...
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                // Advancing progressFrom keeps the next increment from counting the same span
                // twice.
                progressFrom = currentCallID;

            } // for

            // Compose the return value(s)
            final ClosedFunctionCallIDRange validRange =
                    getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());


            return new VkBufferViewAsset.Value(validRange, assetObject, buffer, flags, format, offset, range);
        }

        //------------------------------------------------------------------------------------------------------------------

        @Override
        public
        VkBufferViewAsset.@NonNull Value
        update(@NonNull
               ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
               @NonNull
               ICoreProgressMonitor progressMonitor,
               VkBufferViewAsset.@NonNull Value fromValue,
               @NonNull
               FunctionCallID lastCallID)
            throws
                Exception
        {
            // What VkBufferView do the 'from' value components refer to?
            @NonNull
            VkBufferViewAsset assetObject = fromValue.getAssetObject();

            // Is the asset retained when we're looking for it?
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)){
                // Same retained-range rule as execute(): lastCallID outside the asset's retained
                // range is rejected.
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }

            // Check that the 'fromValue' argument is a lower or equal bound for the required ID.
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // An update can only move forward: the starting value must end at or before
            // lastCallID.
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }

            // Progress tracking...
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // Progress starts from the creating call even here, so the first increment also covers
            // the calls already accounted for by fromValue, and the total still matches the task
            // size.
            progressMonitor.setTask("Get VkBufferViewAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            // Compose the return value.
            ImmutablePropertyValue<@NonNull VkBufferAsset> buffer;
            ImmutablePropertyValue<@NonNull Bitfield> flags;
            ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format;
            ImmutablePropertyValue<@NonNull Long> offset;
            ImmutablePropertyValue<@NonNull Long> range;
            buffer = assetObject.getImmutablePropertyBuffer();
            flags = assetObject.getImmutablePropertyFlags();
            format = assetObject.getImmutablePropertyFormat();
            offset = assetObject.getImmutablePropertyOffset();
            range = assetObject.getImmutablePropertyRange();

            // The last one we modified the asset properties for, from the initialising
            // value; we start with the 'from' value.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            // Find the first call we may need to process from the 'fromValue' specified.
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            // Null means the asset has no calls at or after startingCallID. The properties are
            // then returned unchanged, with only the valid range recomputed.
            if (firstCallToProcess != null) {
                // The call at startingCallID itself is included and processed again, since the
                // search is on-or-after.
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();
                functionCallProcessingLoop : for (int index = startingIndex; index < finishingIndex; index++){
                    // Progress tracking...
                    // currentCallID : the call we are currently looking at
                    FunctionCall functionCall = assetObject.getFunctionCall(index);
                    FunctionCallID currentCallID = functionCall.getID();

                    // Post-evaluate all assets so that we can bail on invalidations and not risk having
                    // things break out the back.
                    ensureAssetReferencesValidAt(buffer, functionCall);

                    // Sanity check: everything processed up to this point should have been eliminated
                    // by the find-first call above.
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        // Should not happen after the on-or-after search. With assertions
                        // disabled, such a call is skipped rather than processed.
                        assert false;
                        continue functionCallProcessingLoop;
                    }

                    // We're done with functions that we process.
                    if (currentCallID.compareTo(lastCallID) > 0) {
                        // This tops up progress to the task size exactly as in execute(), so the
                        // increments sum to the same total.
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break functionCallProcessingLoop;
                    }

                    // The same per-call processing as execute() is used, so an update from a valid
                    // earlier value gives the same result as a full walk.
                    final boolean anyChange =
                            process(callbacks, assetObject, functionCall,  buffer, flags, format, offset, range);

                    // If any property changed, then update the last modified marker.
                    if (anyChange)
                        lastModifyingCallID = currentCallID;

                    // Progress tracking...
                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;

                } // for
            } // if

            // Compose the return value(s)
            final ClosedFunctionCallIDRange validRange =
                    getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            // Return the final calculated extent and associated property values.
            return new VkBufferViewAsset.Value(validRange, assetObject, buffer, flags, format, offset, range);
        }

        //------------------------------------------------------------------------------------------------------------------

        /**
         * This method will process a call to see if it applies to this asset.
         *
         * @param callbacks The processor callbacks interface.
         * @param assetObject The asset object amending the property values.
         * @param functionCall Function call to process.
         * @param buffer Property value slot for modification.
         * @param flags Property value slot for modification.
         * @param format Property value slot for modification.
         * @param offset Property value slot for modification.
         * @param range Property value slot for modification.
         * @return <code>true</code> if any property was modified (or terminated).
         * @throws Exception if something goes wrong, this is reported to the calling method.
         */
        private
        boolean
        process(@NonNull
                ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                @NonNull
                VkBufferViewAsset assetObject,
                @NonNull
                FunctionCall functionCall,
                @NonNull
                ImmutablePropertyValue<@NonNull VkBufferAsset> buffer,
                @NonNull
                ImmutablePropertyValue<@NonNull Bitfield> flags,
                @NonNull
                ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format,
                @NonNull
                ImmutablePropertyValue<@NonNull Long> offset,
                @NonNull
                ImmutablePropertyValue<@NonNull Long> range)
            throws
                Exception
        {
            // Initialise...
            boolean result = false;
            // This is assigned on both branches below; which attachments are considered depends on
            // whether the call is ignored.
            final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            // Look for side-effects, if appropriate; if we should ignore this function call,then
            // it doesn't matter if it has apparent side effects because the builder never
            // sees it. Except the midstream attachment.
            if (isIgnoredCall(callbacks, functionCall, false)) {
                // For an ignored call, no function helper runs, and only a midstream data
                // attachment, if present, may still change the asset.
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment =
                        functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null)
                    // The midstream attachment is still processed.
                    freeAttachmentsToProcess.add(midstreamAttachment);
            } else {
                @NonNull
                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                // A function with no helper in the map leaves result false here; it can then only
                // report a change through its attachments.
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null)
                    result = functionProcessor.execute(callbacks, assetObject, functionCall,
                            buffer, flags, format, offset, range);

                // Otherwise, any other attachments count.
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }

            // Look for side-effect attachments that modify the targeted asset.
            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // Each attachment gets a fresh Value scoped to this single call, built over the
                // same property slots.
                final VkBufferViewAsset.Value unProcessedValue =
                        new VkBufferViewAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                                                    assetObject, buffer, flags, format, offset, range);
                // A change is detected by reference only. An attachment that returns the very
                // instance it was given counts as having no effect.
                final VkBufferViewAsset.Value processedValue =
                        freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // Has the attachment done anything?
                if (unProcessedValue != processedValue)
                    result = true;
            }
            // This is true if the function helper or any attachment reported a change, which is
            // what moves lastModifyingCallID in the callers.
            return result;
        }

        //------------------------------------------------------------------------------------------------------------------
    }

    // ====================================================================================================================

}
