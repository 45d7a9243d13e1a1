package com.belbelio.mgd.lightweight.asset.processor.vulkan;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetLayoutAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineLayoutAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkRenderPassAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Holds the Vulkan value processors for pipeline layout and render pass assets. Each one replays
 * an asset's calls in ID order up to a requested call.
 */
public final class VulkanAssetValueProcessor {
    /**
     * Singleton processor that works out a VkPipelineLayoutAsset value, and the call range it
     * holds for, at a given call.
     */
    public static final class 

    VkPipelineLayoutAssetValueProcessor extends AbstractLightweightAssetValueProcessor<
        VULKANApi, VkPipelineLayoutAsset, VkPipelineLayoutAsset.Value>
    {
        /**
         * Default service instance.
         */
        public static final @NonNull VkPipelineLayoutAssetValueProcessor INSTANCE =
        new VkPipelineLayoutAssetValueProcessor();

        /**
         * There is one implementation per function spec, looked up by spec. It receives the
         * property values read once per execute or update call.
         */
        public interface 

        IFunctionProcessor {
            /**
             * Delegated single function call processing routine.
             * 
             * @param callbacks Interface for host state access and the API processors can call back on.
             * @param  assetObject Asset object whose value is to be obtained.
             * @param functionCall The function call to process, guaranteed <= <code>lastCallID</code>.
             * @param flags Asset property value.
             * @param pushConstants Asset property value.
             * @param setLayouts Asset property value.
             * 
             * @return <code>true</code> if the call changed the asset value, otherwise <code>false</code>.
             * @throws Exception on any error.
             */
            boolean execute(
                @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                @NonNull VkPipelineLayoutAsset assetObject,
                @NonNull FunctionCall functionCall,
                @NonNull ImmutablePropertyValue<@NonNull Bitfield> flags,
                @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkPushConstantRange>> pushConstants,
                @NonNull ImmutablePropertyValue<@NonNull List<@NonNull VkDescriptorSetLayoutAsset>> setLayouts)
            throws Exception;
        }

        /**
         * Processor for vkCreatePipelineLayout calls on a pipeline layout asset.
         */
        private static final class 

        VkCreatePipelineLayout extends AbstractVulkanAssetValueProcessorBase implements IFunctionProcessor
        {
            /**
             * Single shared instance, registered in PROCESSOR_LOOKUP_MAP.
             */
            private static final VkCreatePipelineLayout HELPER_INSTANCE = new VkCreatePipelineLayout();

            @Override
            public boolean execute(
                final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                @NonNull VkPipelineLayoutAsset assetObject,
                @NonNull FunctionCall functionCall,
                @NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
                @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkPushConstantRange>> property_pushConstants,
                @NonNull ImmutablePropertyValue<@NonNull List<@NonNull VkDescriptorSetLayoutAsset>> property_setLayouts)
            throws Exception
            {
                // Reached only through PROCESSOR_LOOKUP_MAP, which is keyed by this spec.
                assert (KapiSpec.VULKAN_2.functions.VKCREATEPIPELINELAYOUT.equals(functionCall.getFunctionSpec()));

                //
                // We have a create call, the object cannot possibly have existed at an earlier point in the call stream,
                // so there is no value data property data to retrieve.
                //

                // Calls with errors did not have an effect on state
                if (functionCall.hasError())
                    return false;

                VULKAN.VkCreatePipelineLayoutDecorator.getArgumentDevice(functionCall);
                VULKAN.VkCreatePipelineLayoutDecorator.getArgumentPCreateInfo(functionCall);
                VULKAN.VkCreatePipelineLayoutDecorator.getArgumentPAllocator(functionCall);

                // Output asset handle
                VULKAN.VkCreatePipelineLayoutDecorator.getArgumentPPipelineLayout(functionCall);

                // VkResult
                VULKAN.VkCreatePipelineLayoutDecorator.getReturnValue(functionCall);

                VkPipelineLayoutAsset pipelineLayout = assetObject;
                // A successful create always reports a change, so the create call becomes the last
                // modifying call.
                return true;
            }
        }

        /**
         * Lookup map from KAPI function spec to processor class with canned static instances.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>()
        {
            {
                // Only vkCreatePipelineLayout has a processor. Any other call on this asset
                // changes the value only through free attachments.
                put(KapiSpec.VULKAN_2.functions.VKCREATEPIPELINELAYOUT, VkCreatePipelineLayout.HELPER_INSTANCE);
            }
        };

        /*
         * Inspect a single function call, compare the result, and return <code>true</code>
         * if the specified property value changed as a result.
         */
        private boolean process(
            @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            @NonNull VkPipelineLayoutAsset assetObject,
            @NonNull FunctionCall functionCall,
            @NonNull ImmutablePropertyValue<@NonNull Bitfield> flags,
            @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkPushConstantRange>> pushConstants,
            @NonNull ImmutablePropertyValue<@NonNull List<@NonNull VkDescriptorSetLayoutAsset>> setLayouts) 
        throws Exception
        {
            boolean result = false;
            final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            // If the call is to be ignored then add midstream attachment...
            if (!isIgnoredCall(callbacks, functionCall, false))
            {
                final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                // Specs with no registered processor leave result false here. Only a free
                // attachment can then mark the call as modifying.
                if (functionProcessor != null)
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, flags, pushConstants, setLayouts);

                // Execute any midstream processors _after_ the value result is determined
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }
            else
            {
                // Ignored calls are _only_ processed for midstream attachments; i.e., _after_replay._
                freeAttachmentsToProcess = new ArrayList<@NonNull AbstractFreeAttachment>();
                // For an ignored call, only a MidstreamDataAttachment is handled. The call's own
                // processor never runs, and any other free attachment on the call is skipped.
                final MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null)
                    freeAttachmentsToProcess.add(midstreamAttachment);
            }

            for(AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
            {
                // The value handed to the attachment spans only this call, from its ID to its ID,
                // and carries the asset's immutable properties unchanged.
                final VkPipelineLayoutAsset.Value unProcessedValue = new VkPipelineLayoutAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                        assetObject,
                        flags,
                        pushConstants,
                        setLayouts);
                final VkPipelineLayoutAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // Comparison is by reference. An attachment that returns the very instance it was
                // given means no change. Any other instance, even an equal one, marks this call as
                // modifying. A fresh value is built for each attachment, so one attachment's
                // result never feeds the next.
                if (unProcessedValue != processedValue)
                    result = true;
            }
            return result;
        }

        /**
         * Hidden singleton constructor.
         */
        private VkPipelineLayoutAssetValueProcessor() {}

        /**
         * Replays every call of the asset from creation up to and including lastCallID.
         */
        @Override
        public VkPipelineLayoutAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            @NonNull ICoreProgressMonitor progressMonitor, @NonNull VkPipelineLayoutAsset assetObject,
            @NonNull FunctionCallID lastCallID)
        throws Exception
        {
            // lastCallID must fall inside the asset's retained range, otherwise this throws
            // IndexOutOfBoundsException before any replay.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");

            // Create/delete creates the asset so it's the first action
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // The task total spans from the creating call through lastCallID inclusive, hence
            // next(). For example, a creating call of 10 and a lastCallID of 14 give a span of
            // five calls.
            progressMonitor.setTask("Get VkPipelineLayoutAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            final ImmutablePropertyValue<@NonNull Bitfield> flags = assetObject.getImmutablePropertyFlags();
            final ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkPushConstantRange>> pushConstants = assetObject.getImmutablePropertyPushConstants();
            final ImmutablePropertyValue<@NonNull List<@NonNull VkDescriptorSetLayoutAsset>> setLayouts = assetObject.getImmutablePropertySetLayouts();

            // Default range start is the 'creation' of the validity of the properties (assuming an unmodifiable baseValue).
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
            // This relies on the asset yielding its calls in ascending ID order. The break stops
            // at the first call past lastCallID, and no later call is visited.
            for(FunctionCall functionCall : assetObject)
            {
                final FunctionCallID currentCallID = functionCall.getID();

                // This runs before the bound check, so it is also applied to the first call after
                // lastCallID. Of this asset's properties, only setLayouts holds other assets.
                ensureAssetReferencesValidAt(setLayouts, functionCall);

                // Finish processing before we get to the first later-coming function call
                if (currentCallID.compareTo(lastCallID) > 0)
                {
                    // The remaining span up to lastCallID.next() is added in one step. With
                    // creation 10, calls 10 and 12 processed and lastCallID 14, the increments are
                    // 0, 2, then 3, which add up to the total of 5.
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                // lastModifyingCallID starts at the creating call. Because the properties are
                // immutable, the returned value differs only in its range start, which moves to
                // the latest call that process reported as modifying.
                if (process(callbacks, assetObject, functionCall, flags, pushConstants, setLayouts))
                    lastModifyingCallID = currentCallID;

                // Update the progress monitor, using the call ID as the value, as our progress on 
                // the value we're returning corresponds to "value at call ID X" for any X.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                // Each increment is measured from the previous call, so progress grows by the gap
                // between call IDs, not by one per call.
                progressFrom = currentCallID;
            }

            // The valid range is derived from the last modifying call, the requested call and the
            // host's last processed call.
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
                callbacks.getLastProcessedCall());
            // The same property objects read from the asset are returned. Only the range reflects
            // the replay.
            return new VkPipelineLayoutAsset.Value(validRange, assetObject, flags, pushConstants, setLayouts);
        }

        /**
         * Continues from an earlier value instead of replaying from creation. It starts at the end
         * of fromValue's range.
         */
        @Override
        public VkPipelineLayoutAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            @NonNull ICoreProgressMonitor progressMonitor,
            VkPipelineLayoutAsset.@NonNull Value fromValue,
            @NonNull FunctionCallID lastCallID)
        throws Exception
        {
            // The asset comes from fromValue, so the replay always continues that value's asset.
            final @NonNull VkPipelineLayoutAsset assetObject = fromValue.getAssetObject();
            // Same retained-range precondition as execute.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");

            // Ensure that the value still covers the call ID range we want
            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            // A lastCallID equal to the end of fromValue's range is allowed. Only an earlier
            // lastCallID is rejected.
            if (startingCallID.compareTo(lastCallID) > 0)
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");

            // Create/delete creates the asset so it's the beginning of the value range
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get VkPipelineLayoutAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            final ImmutablePropertyValue<@NonNull Bitfield> flags = assetObject.getImmutablePropertyFlags();
            final ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkPushConstantRange>> pushConstants = assetObject.getImmutablePropertyPushConstants();
            final ImmutablePropertyValue<@NonNull List<@NonNull VkDescriptorSetLayoutAsset>> setLayouts = assetObject.getImmutablePropertySetLayouts();

            // Start the range at the same point as the original value; includes create call so is right from create->old value
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            // Start processing the original value once we've caught up to it
            final FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            // findFirstFunctionCallOnOrAfter includes a call at startingCallID itself, so that
            // call is processed again. A null result means no calls remain at or after it, and the
            // returned range keeps fromValue's start.
            if (firstCallToProcess != null)
            {
                final int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();
    
                // Replay the function calls from the earliest index to process
                for(int index = startingIndex; index < finishingIndex; ++index)
                {
                    final FunctionCall functionCall = assetObject.getFunctionCall(index);
                    final FunctionCallID currentCallID = functionCall.getID();
                    
                    // This is applied before the bound checks, so it also covers a call before
                    // startingCallID or after lastCallID.
                    ensureAssetReferencesValidAt(setLayouts, functionCall);

                    // We should still be within the valid function call range for the starting value...
                    if (currentCallID.compareTo(startingCallID) < 0)
                    {
                        // With assertions disabled, a call before startingCallID is skipped rather
                        // than processed, so it cannot move lastModifyingCallID.
                        assert (false);
                        continue;
                    }

                    // Finish processing before we get to the first later-coming function call
                    if (currentCallID.compareTo(lastCallID) > 0)
                    {
                        // As in execute, this completes the span up to lastCallID.next() so the
                        // increments match the setTask total.
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    if (process(callbacks, assetObject, functionCall, flags, pushConstants, setLayouts))
                        lastModifyingCallID = currentCallID;

                    // Update the progress monitor, using the call ID as the value, as our progress on 
                    // the value we're returning corresponds to "value at call ID X" for any X.
                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                }
            }

            // The range start stays at fromValue's start unless a replayed call modified the
            // value.
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
                callbacks.getLastProcessedCall());
            return new VkPipelineLayoutAsset.Value(validRange, assetObject, flags, pushConstants, setLayouts);
        }

    }

    /**
     * Singleton processor for VkRenderPassAsset values. It follows the same replay rules as the
     * pipeline layout processor.
     */
    public static final class 

    VkRenderPassAssetValueProcessor extends AbstractLightweightAssetValueProcessor<
        VULKANApi, VkRenderPassAsset, VkRenderPassAsset.Value>
    {
        /**
         * Default service instance.
         */
        public static final @NonNull VkRenderPassAssetValueProcessor INSTANCE =
        new VkRenderPassAssetValueProcessor();

        /**
         * There is one implementation per function spec, found through PROCESSOR_LOOKUP_MAP.
         */
        public interface 

        IFunctionProcessor {
            /**
             * Delegated single function call processing routine.
             * 
             * @param callbacks Interface for host state access and the API processors can call back on.
             * @param  assetObject Asset object whose value is to be obtained.
             * @param functionCall The function call to process, guaranteed <= <code>lastCallID</code>.
             * @param attachments Asset property value.
             * @param dependencies Asset property value.
             * @param flags Asset property value.
             * @param subpasses Asset property value.
             * 
             * @return <code>true</code> if the call changed the asset value, otherwise <code>false</code>.
             * @throws Exception on any error.
             */
            boolean execute(
                @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                @NonNull VkRenderPassAsset assetObject,
                @NonNull FunctionCall functionCall,
                @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkAttachmentDescription>> attachments,
                @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDependency>> dependencies,
                @NonNull ImmutablePropertyValue<@NonNull Bitfield> flags,
                @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDescription>> subpasses)
            throws Exception;
        }

        /**
         * Processor for vkCreateRenderPass calls on a render pass asset.
         */
        private static final class 

        VkCreateRenderPass extends AbstractVulkanAssetValueProcessorBase implements IFunctionProcessor
        {
            /**
             * Single shared instance, registered in PROCESSOR_LOOKUP_MAP.
             */
            private static final VkCreateRenderPass HELPER_INSTANCE = new VkCreateRenderPass();

            @Override
            public boolean execute(
                final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
                @NonNull VkRenderPassAsset assetObject,
                @NonNull FunctionCall functionCall,
                @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkAttachmentDescription>> property_attachments,
                @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDependency>> property_dependencies,
                @NonNull ImmutablePropertyValue<@NonNull Bitfield> property_flags,
                @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDescription>> property_subpasses)
            throws Exception
            {
                // Reached only through the map entry for this spec.
                assert (KapiSpec.VULKAN_2.functions.VKCREATERENDERPASS.equals(functionCall.getFunctionSpec()));

                //
                // We have a create call, the object cannot possibly have existed at an earlier point in the call stream,
                // so there is no value data property data to retrieve.
                //

                // Calls with errors did not have an effect on state
                if (functionCall.hasError())
                    return false;

                VULKAN.VkCreateRenderPassDecorator.getArgumentDevice(functionCall);
                VULKAN.VkCreateRenderPassDecorator.getArgumentPCreateInfo(functionCall);
                VULKAN.VkCreateRenderPassDecorator.getArgumentPAllocator(functionCall);

                // Output asset handle
                VULKAN.VkCreateRenderPassDecorator.getArgumentPRenderPass(functionCall);

                // VkResult
                VULKAN.VkCreateRenderPassDecorator.getReturnValue(functionCall);

                VkRenderPassAsset renderPassAsset = assetObject;
                // A successful create always counts as a change, making it the last modifying
                // call.
                return true;
            }
        }

        /**
         * Lookup map from KAPI function spec to processor class with canned static instances.
         */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>()
        {
            {
                // Only vkCreateRenderPass has a processor. Other calls change the value only
                // through free attachments.
                put(KapiSpec.VULKAN_2.functions.VKCREATERENDERPASS, VkCreateRenderPass.HELPER_INSTANCE);
            }
        };

        /*
         * Inspect a single function call, compare the result, and return <code>true</code>
         * if the specified property value changed as a result.
         */
        private boolean process(
            @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            @NonNull VkRenderPassAsset assetObject,
            @NonNull FunctionCall functionCall,
            @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkAttachmentDescription>> attachments,
            @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDependency>> dependencies,
            @NonNull ImmutablePropertyValue<@NonNull Bitfield> flags,
            @NonNull ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDescription>> subpasses) 
        throws Exception
        {
            boolean result = false;
            final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;

            // If the call is to be ignored then add midstream attachment...
            if (!isIgnoredCall(callbacks, functionCall, false))
            {
                final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                // A spec missing from the map leaves result false. Free attachments alone can then
                // set it.
                if (functionProcessor != null)
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, attachments, dependencies, flags, subpasses);

                // Execute any midstream processors _after_ the value result is determined
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }
            else
            {
                // Ignored calls are _only_ processed for midstream attachments; i.e., _after_replay._
                freeAttachmentsToProcess = new ArrayList<@NonNull AbstractFreeAttachment>();
                // Ignored calls pass only their MidstreamDataAttachment, if present, to the loop
                // below.
                final MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null)
                    freeAttachmentsToProcess.add(midstreamAttachment);
            }

            for(AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess)
            {
                final VkRenderPassAsset.Value unProcessedValue = new VkRenderPassAsset.Value(
                        new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                        assetObject,
                        attachments,
                        dependencies,
                        flags,
                        subpasses);
                final VkRenderPassAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // Comparison is by reference, as in the pipeline layout processor. Returning a
                // different instance marks the call as modifying, whatever the instance holds.
                if (unProcessedValue != processedValue)
                    result = true;
            }
            return result;
        }

        /**
         * Hidden singleton constructor.
         */
        private VkRenderPassAssetValueProcessor() {}

        /**
         * Replays from creation through lastCallID. None of this asset's properties holds other
         * assets, so no reference check runs per call.
         */
        @Override
        public VkRenderPassAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            @NonNull ICoreProgressMonitor progressMonitor, @NonNull VkRenderPassAsset assetObject,
            @NonNull FunctionCallID lastCallID)
        throws Exception
        {
            // lastCallID outside the retained range throws before any replay.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");

            // Create/delete creates the asset so it's the first action
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // The total spans from creation through lastCallID. A creation of 10 and a lastCallID
            // of 14 give 5.
            progressMonitor.setTask("Get VkRenderPassAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            final ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkAttachmentDescription>> attachments = assetObject.getImmutablePropertyAttachments();
            final ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDependency>> dependencies = assetObject.getImmutablePropertyDependencies();
            final ImmutablePropertyValue<@NonNull Bitfield> flags = assetObject.getImmutablePropertyFlags();
            final ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDescription>> subpasses = assetObject.getImmutablePropertySubpasses();

            // Default range start is the 'creation' of the validity of the properties (assuming an unmodifiable baseValue).
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
            // Calls are expected in ascending ID order, and the loop breaks at the first call past
            // lastCallID.
            for(FunctionCall functionCall : assetObject)
            {
                final FunctionCallID currentCallID = functionCall.getID();

                // Finish processing before we get to the first later-coming function call
                if (currentCallID.compareTo(lastCallID) > 0)
                {
                    // Tops progress up to lastCallID.next() so the sum matches the setTask total.
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                // A modifying call moves the start of the returned range. Otherwise it stays at
                // the creating call.
                if (process(callbacks, assetObject, functionCall, attachments, dependencies, flags, subpasses))
                    lastModifyingCallID = currentCallID;

                // Update the progress monitor, using the call ID as the value, as our progress on 
                // the value we're returning corresponds to "value at call ID X" for any X.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
                callbacks.getLastProcessedCall());
            // Returns the asset's own immutable properties with the computed range.
            return new VkRenderPassAsset.Value(validRange, assetObject, attachments, dependencies, flags, subpasses);
        }

        /**
         * Continues from fromValue's range end. lastCallID may equal that end, but must not
         * precede it.
         */
        @Override
        public VkRenderPassAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            @NonNull ICoreProgressMonitor progressMonitor,
            VkRenderPassAsset.@NonNull Value fromValue,
            @NonNull FunctionCallID lastCallID)
        throws Exception
        {
            final @NonNull VkRenderPassAsset assetObject = fromValue.getAssetObject();
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID))
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");

            // Ensure that the value still covers the call ID range we want
            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            if (startingCallID.compareTo(lastCallID) > 0)
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");

            // Create/delete creates the asset so it's the beginning of the value range
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get VkRenderPassAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            final ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkAttachmentDescription>> attachments = assetObject.getImmutablePropertyAttachments();
            final ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDependency>> dependencies = assetObject.getImmutablePropertyDependencies();
            final ImmutablePropertyValue<@NonNull Bitfield> flags = assetObject.getImmutablePropertyFlags();
            final ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDescription>> subpasses = assetObject.getImmutablePropertySubpasses();

            // Start the range at the same point as the original value; includes create call so is right from create->old value
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            // Start processing the original value once we've caught up to it
            final FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            // A call at startingCallID is included and processed again. A null result keeps
            // fromValue's range start.
            if (firstCallToProcess != null)
            {
                final int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();
    
                // Replay the function calls from the earliest index to process
                for(int index = startingIndex; index < finishingIndex; ++index)
                {
                    final FunctionCall functionCall = assetObject.getFunctionCall(index);
                    final FunctionCallID currentCallID = functionCall.getID();
                    
                    // We should still be within the valid function call range for the starting value...
                    if (currentCallID.compareTo(startingCallID) < 0)
                    {
                        // With assertions off, a call before startingCallID is skipped and does
                        // not touch the range.
                        assert (false);
                        continue;
                    }

                    // Finish processing before we get to the first later-coming function call
                    if (currentCallID.compareTo(lastCallID) > 0)
                    {
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    if (process(callbacks, assetObject, functionCall, attachments, dependencies, flags, subpasses))
                        lastModifyingCallID = currentCallID;

                    // Update the progress monitor, using the call ID as the value, as our progress on 
                    // the value we're returning corresponds to "value at call ID X" for any X.
                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                }
            }

            // The range start stays at fromValue's start unless a replayed call modified the
            // value.
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID,
                callbacks.getLastProcessedCall());
            return new VkRenderPassAsset.Value(validRange, assetObject, attachments, dependencies, flags, subpasses);
        }

    }

}
