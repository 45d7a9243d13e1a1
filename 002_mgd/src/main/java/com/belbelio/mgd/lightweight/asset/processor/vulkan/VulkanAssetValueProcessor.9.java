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
import com.belbelio.mgd.lightweight.asset.vulkan.VkImageAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkImageViewAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Holder for the Vulkan asset value processors. It is not instantiated itself.
 */
public final class VulkanAssetValueProcessor
{
    //==================================================================================================================
    /**
     * Singleton processor for all 'VkImageView' objects in the VULKAN API.
     */
    public final static class VkImageViewAssetValueProcessor
        extends AbstractLightweightAssetValueProcessor<VULKANApi, VkImageViewAsset, VkImageViewAsset.Value>
    {
        /**
         * Single shared instance. The private constructor prevents others from being created.
         */
        public static final @NonNull VkImageViewAssetValueProcessor INSTANCE = new VkImageViewAssetValueProcessor();

        private VkImageViewAssetValueProcessor()
        {
            // DO NOTHING
        }

        //--------------------------------------------------------------------------------------------------------------
        /**
         * Interface implemented by all 'vkimageview' function processors.
         */
        public static interface IFunctionProcessor
        {
            /**
             * Process a function call modifying a VkImageView asset.
             * @param callbacks The processing callbacks instance.
             * @param assetObject The asset being processed.
             * @param functionCall The function call to be processed.
             * @param property_components The property that is to be updated by the function call processor.
             * @param property_flags The property that is to be updated by the function call processor.
             * @param property_format The property that is to be updated by the function call processor.
             * @param property_image The property that is to be updated by the function call processor.
             * @param property_subresourceRange The property that is to be updated by the function call processor.
             * @param property_viewType The property that is to be updated by the function call processor.
             * @return true if the supplied function call modifies and propertyValue updated; false otherwise.
             * @throws Exception
             */
            boolean
                execute(
                    final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                    final @NonNull VkImageViewAsset assetObject,
                    final @NonNull FunctionCall functionCall,
                    final @NonNull ImmutablePropertyValue<VULKAN.Structs.@NonNull VkComponentMapping> property_components,
                    final @NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
                    final @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_format,
                    final @NonNull ImmutablePropertyValue<@NonNull VkImageAsset> property_image,
                    final @NonNull ImmutablePropertyValue<VULKAN.Structs.@NonNull VkImageSubresourceRange> property_subresourceRange,
                    final @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_viewType
                )
                throws Exception;
        }

        //--------------------------------------------------------------------------------------------------------------
        /**
         * Helper class to process VkCreateImageView() function calls.
         */
        private static final class VkCreateImageView
            extends AbstractVulkanAssetValueProcessorBase
            implements IFunctionProcessor
        {
            /**
             * Stateless, so one shared instance serves every lookup from the map.
             */
            private static final VkCreateImageView HELPER_INSTANCE = new VkCreateImageView();

            //----------------------------------------------------------------------------------------------------------
            @Override
            public boolean
                execute(
                    final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                    final @NonNull VkImageViewAsset assetObject,
                    final @NonNull FunctionCall functionCall,
                    final @NonNull ImmutablePropertyValue<VULKAN.Structs.@NonNull VkComponentMapping> property_components,
                    final @NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
                    final @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_format,
                    final @NonNull ImmutablePropertyValue<@NonNull VkImageAsset> property_image,
                    final @NonNull ImmutablePropertyValue<VULKAN.Structs.@NonNull VkImageSubresourceRange> property_subresourceRange,
                    final @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_viewType
                )
                throws Exception
            {
                // Only checked with assertions enabled. The map routes nothing else here.
                assert KapiSpec.VULKAN_2.functions.VKCREATEIMAGEVIEW.equals(functionCall.getFunctionSpec());

                // A call recorded with an error never counts as modifying. Any call without an
                // error returns true and becomes the last modifying call.
                if (!functionCall.hasError())
                {
                    VULKAN.VkCreateImageViewDecorator.getArgumentDevice(functionCall);
                    final VULKAN.Structs.VkImageViewCreateInfo arg_pCreateInfo= VULKAN.VkCreateImageViewDecorator.getArgumentPCreateInfo(functionCall);
                    VULKAN.VkCreateImageViewDecorator.getArgumentPAllocator(functionCall);
                    VULKAN.VkCreateImageViewDecorator.getArgumentPView(functionCall);
                    VULKAN.VkCreateImageViewDecorator.getReturnValue(functionCall);

                    final Handle imageHandle= arg_pCreateInfo.getImage();
                    final AssetItemID imageAsset_id_value= AssetItemID.valueOf(imageHandle);
                    // Looks up the image named in the create info by its handle, using the image
                    // asset table traits.
                    final VkImageAsset imageAsset=
                        requireAsset(
                            KapiSpec.VULKAN_2.assetTables.IMAGE_TRAITS,
                            callbacks,
                            functionCall,
                            getVkImageAsset(callbacks, functionCall, imageAsset_id_value),
                            imageAsset_id_value
                        );

                    final VkImageViewAsset imageViewAsset= assetObject;

                    return true;
                }
                return false;
            } // execute()

        } // VkCreateImageView

        //--------------------------------------------------------------------------------------------------------------
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP=
            new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
                {{
                    // Only vkCreateImageView is mapped. Adding a function here is what routes its
                    // calls to a processor.
                    put(KapiSpec.VULKAN_2.functions.VKCREATEIMAGEVIEW, VkCreateImageView.HELPER_INSTANCE);
                }}
            };

        //--------------------------------------------------------------------------------------------------------------
        // AbstractLightweightAssetValueProcessor overrides.
        //--------------------------------------------------------------------------------------------------------------
        @Override
        public VkImageViewAsset.@NonNull Value
            execute(
                final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                final @NonNull ICoreProgressMonitor progressMonitor,
                final @NonNull VkImageViewAsset assetObject,
                final @NonNull FunctionCallID lastCallID
            ) throws Exception
        {
            // Precondition: lastCallID must lie in the asset's retained range, otherwise
            // IndexOutOfBoundsException is thrown before any work is done.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");

            FunctionCallID progressFrom= assetObject.getCreatingFunction().getID();

            // The task total runs from the creating call to the call after lastCallID. The loop's
            // increments and the final top-up are measured against this same span.
            progressMonitor.setTask(
                new StringBuilder()
                    .append("Get VkImageViewAsset value at ")
                    .append(lastCallID)
                    .toString(),
                lastCallID.next().delta(progressFrom)
            );

            // These property objects are shared: every call's processor and every attachment
            // update them in place, and the returned value wraps the same instances.
            final ImmutablePropertyValue<VULKAN.Structs.@NonNull VkComponentMapping> components= assetObject.getImmutablePropertyComponents();
            final ImmutablePropertyValue<@NonNull Bitfield> flags= assetObject.getImmutablePropertyFlags();
            final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format= assetObject.getImmutablePropertyFormat();
            final ImmutablePropertyValue<@NonNull VkImageAsset> image= assetObject.getImmutablePropertyImage();
            final ImmutablePropertyValue<VULKAN.Structs.@NonNull VkImageSubresourceRange> subresourceRange= assetObject.getImmutablePropertySubresourceRange();
            final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> viewType= assetObject.getImmutablePropertyViewType();

            // Starts at the creating call, so a value with no later modifying call is reported as
            // valid from creation onward.
            FunctionCallID lastModifyingCallID= assetObject.getCreatingFunction().getID();

            for (final FunctionCall functionCall : assetObject)
            {
                final FunctionCallID currentCallID= functionCall.getID();

                // This runs before the bound check, so it also runs on the first call beyond
                // lastCallID, just before the loop stops.
                ensureAssetReferencesValidAt(image, functionCall);

                // Stops at the first call past lastCallID. This relies on the asset's calls being
                // iterated in ascending ID order.
                if (currentCallID.compareTo(lastCallID) > 0)
                {
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                if (process(callbacks, assetObject, functionCall, components, flags, format, image, subresourceRange, viewType))
                {
                    lastModifyingCallID= currentCallID;
                }

                // Increments telescope. Each step adds the distance from the previous call, so
                // together with the top-up at the break they add up to the total given to setTask,
                // whatever the spacing of call IDs.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom= currentCallID;
            }

            // The result range is derived from the last call that changed anything, the requested
            // call and the callbacks' last processed call.
            final ClosedFunctionCallIDRange validRange= getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            return
                new VkImageViewAsset.Value(
                    validRange,
                    assetObject,
                    components,
                    flags,
                    format,
                    image,
                    subresourceRange,
                    viewType
                );
        } // execute()

        //--------------------------------------------------------------------------------------------------------------
        @Override
        public VkImageViewAsset.@NonNull Value
            update(
                final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                final @NonNull ICoreProgressMonitor progressMonitor,
                final VkImageViewAsset.@NonNull Value fromValue,
                final @NonNull FunctionCallID lastCallID
            )
            throws Exception
        {
            @NonNull
            final VkImageViewAsset assetObject= fromValue.getAssetObject();

            // Same precondition as execute(). Checked before the starting point so an out-of-range
            // target is rejected first.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");

            // Resumes from the end of the previous value's valid range. Asking for a point before
            // that range ends is rejected rather than recomputed.
            final FunctionCallID startingCallID= fromValue.getValidFunctionCallRange().getTo();

            if (startingCallID.compareTo(lastCallID) > 0)
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");

            // Progress is still measured from the creating call, so the first increment also
            // covers the span the resumed loop skips.
            FunctionCallID progressFrom= assetObject.getCreatingFunction().getID();

            progressMonitor.setTask(
                new StringBuilder()
                    .append("Get VkImageViewAsset value at ")
                    .append(lastCallID)
                    .toString(),
                lastCallID.next().delta(progressFrom)
            );

            final ImmutablePropertyValue<VULKAN.Structs.@NonNull VkComponentMapping> components= assetObject.getImmutablePropertyComponents();
            final ImmutablePropertyValue<@NonNull Bitfield> flags= assetObject.getImmutablePropertyFlags();
            final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format= assetObject.getImmutablePropertyFormat();
            final ImmutablePropertyValue<@NonNull VkImageAsset> image= assetObject.getImmutablePropertyImage();
            final ImmutablePropertyValue<VULKAN.Structs.@NonNull VkImageSubresourceRange> subresourceRange= assetObject.getImmutablePropertySubresourceRange();
            final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> viewType= assetObject.getImmutablePropertyViewType();

            // Keeps the previous value's start, so calls that do not modify anything extend the
            // old range instead of restarting it.
            FunctionCallID lastModifyingCallID= fromValue.getValidFunctionCallRange().getFrom();

            // Null when the asset has no call at or after the resume point. The loop is then
            // skipped and the range is rebuilt from the previous start.
            final FunctionCall firstCallToProcess= assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if (null != firstCallToProcess)
            {
                // The index lets the loop walk the asset's call list directly from the resume
                // point rather than from the start.
                final int startingIndex= assetObject.indexOf(firstCallToProcess);
                final int finishingIndex= assetObject.getFunctionCallCount();

                for(int index = startingIndex; index < finishingIndex; ++index)
                {
                    final FunctionCall functionCall= assetObject.getFunctionCall(index);
                    final FunctionCallID currentCallID= functionCall.getID();

                    ensureAssetReferencesValidAt(image, functionCall);

                    // The loop starts at the index of a call found on or after startingCallID and
                    // walks forward, so an earlier ID means the call order is not ascending.
                    if (currentCallID.compareTo(startingCallID) < 0)
                    {
                        assert (false) : "This should never happen";
                        continue;
                    }

                    // Same stop rule and progress top-up as in execute().
                    if (currentCallID.compareTo(lastCallID) > 0)
                    {
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    if (process(callbacks, assetObject, functionCall, components, flags, format, image, subresourceRange, viewType))
                    {
                        lastModifyingCallID= currentCallID;
                    }

                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom= currentCallID;
                }
            }

            final ClosedFunctionCallIDRange validRange= getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            return
                new VkImageViewAsset.Value(
                    validRange,
                    assetObject,
                    components,
                    flags,
                    format,
                    image,
                    subresourceRange,
                    viewType
                );
        } // update()

        //--------------------------------------------------------------------------------------------------------------
        /**
         * Process a single function call.
         * @param callbacks The processing callbacks instance.
         * @param assetObject The VkImageView asset object being updated.
         * @param functionCall The function call to process.
         * @param components The property that is to be updated by the function call processor.
         * @param flags The property that is to be updated by the function call processor.
         * @param format The property that is to be updated by the function call processor.
         * @param image The property that is to be updated by the function call processor.
         * @param subresourceRange The property that is to be updated by the function call processor.
         * @param viewType The property that is to be updated by the function call processor.
         * @return true if the processed function call modified any of the supplied properties; false otherwise.
         * @throws Exception
         */
        private boolean
            process(
                final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                final @NonNull VkImageViewAsset assetObject,
                final @NonNull FunctionCall functionCall,
                final @NonNull ImmutablePropertyValue<VULKAN.Structs.@NonNull VkComponentMapping> components,
                final @NonNull ImmutablePropertyValue<@NonNull Bitfield> flags,
                final @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format,
                final @NonNull ImmutablePropertyValue<@NonNull VkImageAsset> image,
                final @NonNull ImmutablePropertyValue<VULKAN.Structs.@NonNull VkImageSubresourceRange> subresourceRange,
                final @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> viewType
            )
            throws Exception
        {
            // Ends up true if either the function processor or any attachment reports a change.
            boolean result= false;

            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            // Ignored calls skip the function processor but may still modify the value through
            // their midstream attachment below.
            if (!isIgnoredCall(callbacks, functionCall, false))
            {
                final IFunctionOrAliasSpecExtended functionSpec= functionCall.getFunctionSpec();

                // Only calls listed in the lookup map have a processor. Other calls can still
                // count as modifying through their free attachments.
                final IFunctionProcessor functionProcessor= PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (null != functionProcessor)
                {
                    result= functionProcessor.execute(callbacks, assetObject, functionCall, components, flags, format, image, subresourceRange, viewType);
                }

                // Attachments run after the function processor, so they see the properties as that
                // call left them.
                freeAttachmentsToProcess= functionCall.getFreeAttachments();
            }
            else
            {
                // Ignored calls only contribute their midstream data attachment, if any.
                freeAttachmentsToProcess= new ArrayList<>();

                final MidstreamDataAttachment midstreamAttachment= functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (null != midstreamAttachment)
                    freeAttachmentsToProcess.add(midstreamAttachment);
            }

            for (final AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
            {
                // Each attachment gets a fresh value whose range covers only this call, built from
                // the same shared property objects that the function processor may already have
                // updated.
                final VkImageViewAsset.Value unProcessedValue=
                    new VkImageViewAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                        assetObject,
                        components,
                        flags,
                        format,
                        image,
                        subresourceRange,
                        viewType
                    );

                final VkImageViewAsset.Value processedValue= freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // Identity, not equality, decides the outcome: an attachment that hands back the
                // same instance it was given reports no change, and any other instance marks this
                // call as modifying. The returned value itself is not kept.
                if (unProcessedValue != processedValue)
                    result= true;
            }

            return result;
        } // process()

    } // VkImageViewAssetValueProcessor

}
