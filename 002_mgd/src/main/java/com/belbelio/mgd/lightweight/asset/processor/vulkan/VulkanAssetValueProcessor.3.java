package com.belbelio.mgd.lightweight.asset.processor.vulkan;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.ProvidedAssetProcessors;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.VkCommandBufferAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkCommandBufferAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * This groups the value processors for Vulkan lightweight assets. Each one replays an asset's
 * calls in order to rebuild its property values at a chosen call.
 */
public final class VulkanAssetValueProcessor {

    /** Things which can provide values for VkCommandBufferAsset assets */
    public static final class VkCommandBufferAssetValueProcessor extends AbstractLightweightAssetValueProcessor<VULKANApi,VkCommandBufferAsset,VkCommandBufferAsset.Value> {

        /** Function processor */
        public interface IFunctionProcessor {
            /**
             * Returns true when the call counts as modifying the asset value. Only the two
             * SimplePropertyValue holders may be changed, and only for this call. The immutable
             * holders are read-only.
             */
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkCommandBufferAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull ImmutablePropertyValue<@NonNull Handle> property_commandPool, @NonNull ImmutablePropertyValue<@Nullable Pointer> property_device,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo> property_inheritanceInfo, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_level,
                    @NonNull SimplePropertyValue<@Nullable Long> property_usageFlags)
                            throws Exception;
        }

        /** Function processor for vkAllocateCommandBuffers */
        private final static class VkAllocateCommandBuffers extends AbstractVulkanAssetValueProcessorBase implements IFunctionProcessor {

            /** Instance */
            private final static VkAllocateCommandBuffers HELPER_INSTANCE = new VkAllocateCommandBuffers();

            /** @see com.belbelio.mgd.lightweight.asset.processor.vulkan.VulkanAssetValueProcessor.VkCommandBufferAssetValueProcessor.IFunctionProcessor#execute(com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks, com.belbelio.mgd.lightweight.asset.vulkan.VkCommandBufferAsset, com.belbelio.mgd.core.target.data.FunctionCall, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue) */
            @SuppressWarnings("unused")
            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkCommandBufferAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull ImmutablePropertyValue<@NonNull Handle> property_commandPool, @NonNull ImmutablePropertyValue<@Nullable Pointer> property_device,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo> property_inheritanceInfo, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_level,
                    @NonNull SimplePropertyValue<@Nullable Long> property_usageFlags)
                            throws Exception {
                // This is checked only with assertions enabled. Dispatch through the lookup map
                // already pairs each processor with its function.
                assert KapiSpec.VULKAN_2.functions.VKALLOCATECOMMANDBUFFERS.equals(functionCall.getFunctionSpec());
                // A call recorded with an error leaves the properties unchanged and reports false,
                // so it never moves the valid range.
                if( ! functionCall.hasError() ) {
                    VULKAN.VkAllocateCommandBuffersDecorator.getArgumentDevice(functionCall);
                    VULKAN.VkAllocateCommandBuffersDecorator.getArgumentPAllocateInfo(functionCall);
                    VULKAN.VkAllocateCommandBuffersDecorator.getArgumentPCommandBuffers(functionCall);
                    VULKAN.VkAllocateCommandBuffersDecorator.getReturnValue(functionCall);

                    VkCommandBufferAsset allocatedCommandBuffer = assetObject;

                    // This counts as modifying even though no property is set here, so a value's
                    // range never starts before the allocation call.
                    return true;
                }
                return false;
            }
        }

        /** Function processor for vkBeginCommandBuffer */
        private final static class VkBeginCommandBuffer extends AbstractVulkanAssetValueProcessorBase implements IFunctionProcessor {

            /** Instance */
            private final static VkBeginCommandBuffer HELPER_INSTANCE = new VkBeginCommandBuffer();

            /** @see com.belbelio.mgd.lightweight.asset.processor.vulkan.VulkanAssetValueProcessor.VkCommandBufferAssetValueProcessor.IFunctionProcessor#execute(com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks, com.belbelio.mgd.lightweight.asset.vulkan.VkCommandBufferAsset, com.belbelio.mgd.core.target.data.FunctionCall, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue) */
            @SuppressWarnings("unused")
            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkCommandBufferAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull ImmutablePropertyValue<@NonNull Handle> property_commandPool, @NonNull ImmutablePropertyValue<@Nullable Pointer> property_device,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo> property_inheritanceInfo, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_level,
                    @NonNull SimplePropertyValue<@Nullable Long> property_usageFlags)
                            throws Exception {
                assert KapiSpec.VULKAN_2.functions.VKBEGINCOMMANDBUFFER.equals(functionCall.getFunctionSpec());
                if( ! functionCall.hasError() ) {
                    final Pointer arg_commandBuffer = VULKAN.VkBeginCommandBufferDecorator.getArgumentCommandBuffer(functionCall);
                    final VULKAN.Structs.VkCommandBufferBeginInfo arg_pBeginInfo = VULKAN.VkBeginCommandBufferDecorator.getArgumentPBeginInfo(functionCall);
                    final AbstractConstantOrAliasSpecExtended returnValue_ = VULKAN.VkBeginCommandBufferDecorator.getReturnValue(functionCall);

                    VkCommandBufferAsset commandBufferAsset = assetObject;

                    // The inheritance info comes from the begin info and may be null.
                    final VULKAN.Structs.VkCommandBufferInheritanceInfo temp_getPInheritanceInfo_return_value_0 = arg_pBeginInfo.getPInheritanceInfo();
                    // This is set before the provided action runs, so that action receives the
                    // holder already carrying this call's inheritance info.
                    property_inheritanceInfo.setValue(functionCall, temp_getPInheritanceInfo_return_value_0);

                    // Usage flags are not set in this method. Any change to them on begin comes
                    // from this provided action.
                    ProvidedAssetProcessors.processProvidedActionForVkCommandBufferAssetOnVkBeginCommandBuffer(callbacks, functionCall, commandBufferAsset, property_inheritanceInfo, property_usageFlags, arg_commandBuffer, arg_pBeginInfo, returnValue_);

                    return true;
                }
                return false;
            }
        }

        /** Function processor for vkEndCommandBuffer */
        private final static class VkEndCommandBuffer extends AbstractVulkanAssetValueProcessorBase implements IFunctionProcessor {

            /** Instance */
            private final static VkEndCommandBuffer HELPER_INSTANCE = new VkEndCommandBuffer();

            /** @see com.belbelio.mgd.lightweight.asset.processor.vulkan.VulkanAssetValueProcessor.VkCommandBufferAssetValueProcessor.IFunctionProcessor#execute(com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks, com.belbelio.mgd.lightweight.asset.vulkan.VkCommandBufferAsset, com.belbelio.mgd.core.target.data.FunctionCall, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue) */
            @SuppressWarnings("unused")
            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkCommandBufferAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull ImmutablePropertyValue<@NonNull Handle> property_commandPool, @NonNull ImmutablePropertyValue<@Nullable Pointer> property_device,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo> property_inheritanceInfo, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_level,
                    @NonNull SimplePropertyValue<@Nullable Long> property_usageFlags)
                            throws Exception {
                assert KapiSpec.VULKAN_2.functions.VKENDCOMMANDBUFFER.equals(functionCall.getFunctionSpec());
                if( ! functionCall.hasError() ) {
                    final Pointer arg_commandBuffer = VULKAN.VkEndCommandBufferDecorator.getArgumentCommandBuffer(functionCall);
                    final AbstractConstantOrAliasSpecExtended returnValue_ = VULKAN.VkEndCommandBufferDecorator.getReturnValue(functionCall);

                    VkCommandBufferAsset commandBufferAsset = assetObject;

                    // No property is set here. Any change comes from the provided action, yet the
                    // call still counts as modifying.
                    ProvidedAssetProcessors.processProvidedActionForVkCommandBufferAssetOnVkEndCommandBuffer(callbacks, functionCall, commandBufferAsset, property_inheritanceInfo, property_usageFlags, arg_commandBuffer, returnValue_);

                    return true;
                }
                return false;
            }
        }

        /** Function processor for vkResetCommandBuffer */
        private final static class VkResetCommandBuffer extends AbstractVulkanAssetValueProcessorBase implements IFunctionProcessor {

            /** Instance */
            private final static VkResetCommandBuffer HELPER_INSTANCE = new VkResetCommandBuffer();

            /** @see com.belbelio.mgd.lightweight.asset.processor.vulkan.VulkanAssetValueProcessor.VkCommandBufferAssetValueProcessor.IFunctionProcessor#execute(com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks, com.belbelio.mgd.lightweight.asset.vulkan.VkCommandBufferAsset, com.belbelio.mgd.core.target.data.FunctionCall, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue, com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue, com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue) */
            @SuppressWarnings("unused")
            @Override
            public boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkCommandBufferAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull ImmutablePropertyValue<@NonNull Handle> property_commandPool, @NonNull ImmutablePropertyValue<@Nullable Pointer> property_device,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo> property_inheritanceInfo, @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> property_level,
                    @NonNull SimplePropertyValue<@Nullable Long> property_usageFlags)
                            throws Exception {
                assert KapiSpec.VULKAN_2.functions.VKRESETCOMMANDBUFFER.equals(functionCall.getFunctionSpec());
                if( ! functionCall.hasError() ) {
                    final Pointer arg_commandBuffer = VULKAN.VkResetCommandBufferDecorator.getArgumentCommandBuffer(functionCall);
                    final Bitfield arg_flags = VULKAN.VkResetCommandBufferDecorator.getArgumentFlags(functionCall);
                    final AbstractConstantOrAliasSpecExtended returnValue_ = VULKAN.VkResetCommandBufferDecorator.getReturnValue(functionCall);

                    VkCommandBufferAsset commandBufferAsset = assetObject;

                    // The reset flags are passed through to the provided action. This method
                    // itself changes no property but still reports the call as modifying.
                    ProvidedAssetProcessors.processProvidedActionForVkCommandBufferAssetOnVkResetCommandBuffer(callbacks, functionCall, commandBufferAsset, property_inheritanceInfo, property_usageFlags, arg_commandBuffer, arg_flags, returnValue_);

                    return true;
                }
                return false;
            }
        }

        /** Instance helper */
        public final static @NonNull VkCommandBufferAssetValueProcessor INSTANCE = new VkCommandBufferAssetValueProcessor();

        /** Prevent public ctor */
        private VkCommandBufferAssetValueProcessor() {
        }

        /** Map of processors */
        private final static Map<IFunctionOrAliasSpecExtended,IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended,IFunctionProcessor>() {{

            // Keys must equal the spec returned by FunctionCall.getFunctionSpec(). Calls to any
            // other function get no function processor.
            put(KapiSpec.VULKAN_2.functions.VKALLOCATECOMMANDBUFFERS, VkAllocateCommandBuffers.HELPER_INSTANCE);
            put(KapiSpec.VULKAN_2.functions.VKBEGINCOMMANDBUFFER, VkBeginCommandBuffer.HELPER_INSTANCE);
            put(KapiSpec.VULKAN_2.functions.VKENDCOMMANDBUFFER, VkEndCommandBuffer.HELPER_INSTANCE);
            put(KapiSpec.VULKAN_2.functions.VKRESETCOMMANDBUFFER, VkResetCommandBuffer.HELPER_INSTANCE);

        }};

        /** Computes the asset value at the given function call, starting from the creating call */
        @SuppressWarnings("null")
        @Override
        public VkCommandBufferAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, @NonNull VkCommandBufferAsset assetObject,
                @NonNull FunctionCallID lastCallID)
                        throws Exception {
            // Check asset is alive at current point in capture
            if( ! assetObject.getLifecycleManager().isAssetRetained(lastCallID) )
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");

            // This is the base for all progress deltas, so the task size spans from the creating
            // call through lastCallID.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get VkCommandBufferAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            ImmutablePropertyValue<@NonNull Handle> commandPool = assetObject.getImmutablePropertyCommandPool();
            ImmutablePropertyValue<@Nullable Pointer> device = assetObject.getImmutablePropertyDevice();
            // Before any begin call, the inheritance info is null and the usage flags are 0.
            SimplePropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo> inheritanceInfo = new SimplePropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo>(assetObject, AbstractVkCommandBufferAsset.VkCommandBufferAssetProperties.PROPERTY_INHERITANCE_INFO, null);
            ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> level = assetObject.getImmutablePropertyLevel();
            SimplePropertyValue<@Nullable Long> usageFlags = new SimplePropertyValue<@Nullable Long>(assetObject, AbstractVkCommandBufferAsset.VkCommandBufferAssetProperties.PROPERTY_USAGE_FLAGS, 0L);
            // This starts at the creating call, so if no call modifies the value, its range begins
            // at creation.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();

            // The break below assumes the asset yields its calls in ascending ID order.
            for( FunctionCall functionCall : assetObject ) {
                final FunctionCallID currentCallID = functionCall.getID();

                // Stop processing when passed requested function
                if( currentCallID.compareTo(lastCallID) > 0 ) {
                    // This adds the remaining progress up to and including lastCallID, so the
                    // total matches the work set in setTask.
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }

                // process() updates the inheritance info and usage flags holders in place. Only
                // the ID of the latest modifying call is kept here.
                if( process(callbacks, assetObject, functionCall, commandPool, device, inheritanceInfo, level, usageFlags) ) {
                    lastModifyingCallID = currentCallID;
                }

                // Each step adds the ID gap since the previous processed call, not one unit per
                // call.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }

            // Re-target so that the return value is actually valid
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            // The value wraps the same holders the loop mutated, so it carries the state after the
            // last processed call.
            return new VkCommandBufferAsset.Value(validRange, assetObject, commandPool, device, inheritanceInfo, level, usageFlags);
        }

        /** Advances an earlier value to the given function call */
        @SuppressWarnings("null")
        @Override
        public VkCommandBufferAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor,
                VkCommandBufferAsset.@NonNull Value fromValue, @NonNull FunctionCallID lastCallID)
                        throws Exception {
            @NonNull final VkCommandBufferAsset assetObject = fromValue.getAssetObject();

            // Check asset is alive at current point in capture
            if( ! assetObject.getLifecycleManager().isAssetRetained(lastCallID) )
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");

            // We start processing after the previous value
            final FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();

            // Validate supplied parameters
            if( startingCallID.compareTo(lastCallID) > 0 )
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");

            // Progress is measured from the creating call, as in execute(). The first increment
            // therefore covers the whole gap up to the first call processed here.
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            progressMonitor.setTask("Get VkCommandBufferAsset value at " + lastCallID, lastCallID.next().delta(progressFrom));

            ImmutablePropertyValue<@NonNull Handle> commandPool = assetObject.getImmutablePropertyCommandPool();
            ImmutablePropertyValue<@Nullable Pointer> device = assetObject.getImmutablePropertyDevice();
            // New holders are built from the earlier value's properties instead of reusing them,
            // so updates in this loop go to the holders of the returned value.
            SimplePropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo> inheritanceInfo = new SimplePropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo>(fromValue.getInheritanceInfo());
            ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> level = assetObject.getImmutablePropertyLevel();
            SimplePropertyValue<@Nullable Long> usageFlags = new SimplePropertyValue<@Nullable Long>(fromValue.getUsageFlags());
            // This starts from the earlier value's first modifying call, so a span with no
            // modifying calls keeps the old range start.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();

            // If the asset has no calls at or after the starting point, the loop is skipped. The
            // earlier properties are returned with only the range recomputed.
            final FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            if( firstCallToProcess != null ) {
                final int startingIndex = assetObject.indexOf(firstCallToProcess);
                final int finishingIndex = assetObject.getFunctionCallCount();

                // The loop walks by index from the located call to the end of the asset's calls.
                // It relies on ascending call IDs so that the break below ends it at lastCallID.
                for( int index = startingIndex; index < finishingIndex; ++index ) {
                    final FunctionCall functionCall = assetObject.getFunctionCall(index);
                    final FunctionCallID currentCallID = functionCall.getID();

                    // Calls before the starting call should already have been skipped by the lookup above
                    if( currentCallID.compareTo(startingCallID) < 0 ) {
                        // This only fires with assertions enabled. Otherwise such a call is
                        // skipped silently.
                        assert false;
                        // CHECKSTYLE:IGNORE EmptyBlock FOR 1 LINE
                        continue;
                    }

                    // Stop processing when passed requested function
                    if( currentCallID.compareTo(lastCallID) > 0 ) {
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }

                    if( process(callbacks, assetObject, functionCall, commandPool, device, inheritanceInfo, level, usageFlags) ) {
                        lastModifyingCallID = currentCallID;
                    }

                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                }
            }

            // Re-target so that the return value is actually valid
            final ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());

            return new VkCommandBufferAsset.Value(validRange, assetObject, commandPool, device, inheritanceInfo, level, usageFlags);
        }

        /** @return is modifying? */
        @SuppressWarnings("unused")
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkCommandBufferAsset assetObject, @NonNull FunctionCall functionCall,
                @NonNull ImmutablePropertyValue<@NonNull Handle> commandPool, @NonNull ImmutablePropertyValue<@Nullable Pointer> device, @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo> inheritanceInfo,
                @NonNull ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> level, @NonNull SimplePropertyValue<@Nullable Long> usageFlags)
                        throws Exception {
            // This becomes true if either the function processor or any attachment reports a
            // change. The caller uses it to move the start of the valid range.
            boolean result = false;

            //
            // Function processing
            //
            final List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            // Ignored calls skip the function processor, so they can only change the value through
            // a midstream data attachment.
            if( ! isIgnoredCall(callbacks, functionCall, false) ) {
                final IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();

                final IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                // Functions not in the lookup map add nothing here, but their free attachments are
                // still processed below.
                if( functionProcessor != null )
                    result |= functionProcessor.execute(callbacks, assetObject, functionCall, commandPool, device, inheritanceInfo, level, usageFlags);

                // Non-ignored calls run every free attachment they carry, in list order.
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            }
            else {
                // Ignored calls only contribute their midstream data attachment
                freeAttachmentsToProcess = new ArrayList<@NonNull AbstractFreeAttachment>();

                // With no midstream attachment, an ignored call processes nothing and reports no
                // change.
                final MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if( midstreamAttachment != null )
                    freeAttachmentsToProcess.add(midstreamAttachment);
            }

            //
            // Post-processing
            //
            for( AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess ) {
                // A fresh value is built for each attachment from the live holders, with a range
                // of just this call. Later attachments on the same call therefore see what earlier
                // ones copied back.
                final VkCommandBufferAsset.Value unProcessedValue = new VkCommandBufferAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()),
                        assetObject, commandPool, device, inheritanceInfo, level, usageFlags);

                final VkCommandBufferAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);

                // An attachment signals a change by returning a different Value instance, so this
                // is an identity check rather than equals(). Returning the same instance leaves
                // the properties untouched and does not mark the call as modifying.
                if( unProcessedValue != processedValue ) {
                    result = true;

                    // Only the two mutable properties are copied back, attributed to this call.
                    // The command pool, device and level in the processed value are ignored
                    // because those holders are immutable.
                    inheritanceInfo.setValueFrom(functionCall, processedValue.getInheritanceInfo());
                    usageFlags.setValueFrom(functionCall, processedValue.getUsageFlags());
                }
            }

            return result;
        }
    }
}
