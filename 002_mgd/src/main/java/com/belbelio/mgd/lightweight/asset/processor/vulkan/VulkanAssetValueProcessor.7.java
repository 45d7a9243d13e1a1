package com.belbelio.mgd.lightweight.asset.processor.vulkan;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.midstream.MidstreamDataAttachment;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.VkGraphicsPipelineAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineLayoutAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkRenderPassAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkGraphicsPipelineAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkPipelineAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Holds the Vulkan asset value processors as nested classes.
 */
public final class VulkanAssetValueProcessor {
    /* Walks the recorded function calls of a graphics pipeline asset and builds its value from the pipeline state properties */
    public static final class VkGraphicsPipelineAssetValueProcessor extends AbstractLightweightAssetValueProcessor<VULKANApi, VkGraphicsPipelineAsset, VkGraphicsPipelineAsset.Value> {

        /**
         * Single shared instance. The constructor is private, so this is the only one.
         */
        public static final @NonNull VkGraphicsPipelineAssetValueProcessor INSTANCE = new VkGraphicsPipelineAssetValueProcessor();

        private VkGraphicsPipelineAssetValueProcessor() {
        }

        /* Callbacks for processing specific functions */
        public interface IFunctionProcessor {
            /**
             * Each property is passed as a mutable holder. An implementation writes into the
             * holders it changes and returns true when it changed anything.
             */
            boolean execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkGraphicsPipelineAsset assetObject, @NonNull FunctionCall functionCall,
                    @NonNull SimplePropertyValue<@Nullable VkPipelineAsset<?, ?>> basePipelineHandle,
                    @NonNull SimplePropertyValue<@Nullable Long> flags,
                    @NonNull SimplePropertyValue<@Nullable VkPipelineLayoutAsset> layout,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineColorBlendStateCreateInfo> colorBlendState,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineDepthStencilStateCreateInfo> depthStencilState,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineDynamicStateCreateInfo> dynamicState,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineInputAssemblyStateCreateInfo> inputAssemblyState,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineMultisampleStateCreateInfo> multisampleState,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineRasterizationStateCreateInfo> rasterizationState,
                    @NonNull SimplePropertyValue<@Nullable VkRenderPassAsset> renderpass,
                    @NonNull SimplePropertyValue<@NonNull Long> subpass,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineTessellationStateCreateInfo> tessellationState,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineVertexInputStateCreateInfo> vertexInputState,
                    @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineViewportStateCreateInfo> viewportState) throws Exception;
        }

        /* Function processor lookup map */
        private static final Map<IFunctionOrAliasSpecExtended, IFunctionProcessor> PROCESSOR_LOOKUP_MAP = new HashMap<IFunctionOrAliasSpecExtended, IFunctionProcessor>() {
        };

        /**
         * Runs one call against the property holders and reports whether any property changed.
         */
        private boolean process(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull VkGraphicsPipelineAsset assetObject, @NonNull FunctionCall functionCall,
                @NonNull SimplePropertyValue<@Nullable VkPipelineAsset<?, ?>> basePipelineHandle,
                @NonNull SimplePropertyValue<@Nullable Long> flags,
                @NonNull SimplePropertyValue<@Nullable VkPipelineLayoutAsset> layout,
                @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineColorBlendStateCreateInfo> colorBlendState,
                @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineDepthStencilStateCreateInfo> depthStencilState,
                @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineDynamicStateCreateInfo> dynamicState,
                @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineInputAssemblyStateCreateInfo> inputAssemblyState,
                @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineMultisampleStateCreateInfo> multisampleState,
                @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineRasterizationStateCreateInfo> rasterizationState,
                @NonNull SimplePropertyValue<@Nullable VkRenderPassAsset> renderpass,
                @NonNull SimplePropertyValue<@NonNull Long> subpass,
                @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineTessellationStateCreateInfo> tessellationState,
                @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineVertexInputStateCreateInfo> vertexInputState,
                @NonNull SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineViewportStateCreateInfo> viewportState) throws Exception {
            // This is true only if the function processor or some attachment reported a change.
            // Callers use it to move lastModifyingCallID forward.
            boolean result = false;
            List<@NonNull AbstractFreeAttachment> freeAttachmentsToProcess;
            if (!isIgnoredCall(callbacks, functionCall, false)) {
                IFunctionOrAliasSpecExtended functionSpec = functionCall.getFunctionSpec();
                IFunctionProcessor functionProcessor = PROCESSOR_LOOKUP_MAP.get(functionSpec);
                if (functionProcessor != null) {
                    result = functionProcessor.execute(callbacks, assetObject, functionCall, basePipelineHandle, flags, layout, colorBlendState, depthStencilState, dynamicState, inputAssemblyState, multisampleState, rasterizationState, renderpass, subpass, tessellationState, vertexInputState, viewportState);
                }
                // For calls that are not ignored, every free attachment runs after the function
                // processor. An attachment can therefore override what the processor set.
                freeAttachmentsToProcess = functionCall.getFreeAttachments();
            } else {
                // An ignored call still lets a MidstreamDataAttachment act on the value. Its other
                // free attachments and any function processor are skipped.
                freeAttachmentsToProcess = new ArrayList<>();
                MidstreamDataAttachment midstreamAttachment = functionCall.findFreeAttachment(MidstreamDataAttachment.class);
                if (midstreamAttachment != null) {
                    freeAttachmentsToProcess.add(midstreamAttachment);
                }
            }
            for (AbstractFreeAttachment freeAttachment : freeAttachmentsToProcess) {
                // A new Value is built for each attachment from the current holders, so each
                // attachment sees what earlier attachments and the function processor wrote. Its
                // range is just this one call, from its ID to its ID.
                VkGraphicsPipelineAsset.Value unProcessedValue = new VkGraphicsPipelineAsset.Value(new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID()), assetObject, basePipelineHandle, flags, layout, colorBlendState, depthStencilState, dynamicState, inputAssemblyState, multisampleState, rasterizationState, renderpass, subpass, tessellationState, vertexInputState, viewportState);
                VkGraphicsPipelineAsset.Value processedValue = freeAttachment.processLightweightValue(callbacks, assetObject, unProcessedValue);
                // processLightweightValue is compared by identity. Returning the same instance
                // means the attachment left the value alone. Any other instance counts as a
                // change: all fourteen properties are copied back, and this call is recorded as
                // their source.
                if (unProcessedValue != processedValue) {
                    result = true;
                    // Each property is written with this call as the source of its new value.
                    basePipelineHandle.setValueFrom(functionCall, processedValue.getBasePipelineHandle());
                    flags.setValueFrom(functionCall, processedValue.getFlags());
                    layout.setValueFrom(functionCall, processedValue.getLayout());
                    colorBlendState.setValueFrom(functionCall, processedValue.getColorBlendState());
                    depthStencilState.setValueFrom(functionCall, processedValue.getDepthStencilState());
                    dynamicState.setValueFrom(functionCall, processedValue.getDynamicState());
                    inputAssemblyState.setValueFrom(functionCall, processedValue.getInputAssemblyState());
                    multisampleState.setValueFrom(functionCall, processedValue.getMultisampleState());
                    rasterizationState.setValueFrom(functionCall, processedValue.getRasterizationState());
                    renderpass.setValueFrom(functionCall, processedValue.getRenderpass());
                    subpass.setValueFrom(functionCall, processedValue.getSubpass());
                    tessellationState.setValueFrom(functionCall, processedValue.getTessellationState());
                    vertexInputState.setValueFrom(functionCall, processedValue.getVertexInputState());
                    viewportState.setValueFrom(functionCall, processedValue.getViewportState());
                }
            }
            return result;
        }

        /**
         * Rebuilds the value from scratch by replaying every call from the asset's creation up to
         * lastCallID.
         */
        @Override
        public VkGraphicsPipelineAsset.@NonNull Value execute(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, @NonNull VkGraphicsPipelineAsset assetObject, @NonNull FunctionCallID lastCallID) throws Exception {
            // lastCallID must lie inside the asset's retained range, otherwise an
            // IndexOutOfBoundsException is thrown.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset retained range");
            }
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // The task total covers everything from the creating call up to and including
            // lastCallID, which is why next() is used.
            progressMonitor.setTask("Get VkGraphicsPipelineAsset value at " + lastCallID.toString(), lastCallID.next().delta(progressFrom));
            /* Initial values for each property */
            @SuppressWarnings("null") SimplePropertyValue<@Nullable VkPipelineAsset<?, ?>> basePipelineHandle = new SimplePropertyValue<>(assetObject, AbstractVkPipelineAsset.VkPipelineAssetProperties.PROPERTY_BASE_PIPELINE_HANDLE, null);
            // flags and subpass start at 0. Every other property starts at null until a call sets
            // it.
            @SuppressWarnings("null") SimplePropertyValue<@Nullable Long> flags = new SimplePropertyValue<>(assetObject, AbstractVkPipelineAsset.VkPipelineAssetProperties.PROPERTY_FLAGS, (long)0);
            @SuppressWarnings("null") SimplePropertyValue<@Nullable VkPipelineLayoutAsset> layout = new SimplePropertyValue<>(assetObject, AbstractVkPipelineAsset.VkPipelineAssetProperties.PROPERTY_LAYOUT, null);
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineColorBlendStateCreateInfo> colorBlendState = new SimplePropertyValue<>(assetObject, AbstractVkGraphicsPipelineAsset.VkGraphicsPipelineAssetProperties.PROPERTY_COLOR_BLEND_STATE, null);
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineDepthStencilStateCreateInfo> depthStencilState = new SimplePropertyValue<>(assetObject, AbstractVkGraphicsPipelineAsset.VkGraphicsPipelineAssetProperties.PROPERTY_DEPTH_STENCIL_STATE, null);
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineDynamicStateCreateInfo> dynamicState = new SimplePropertyValue<>(assetObject, AbstractVkGraphicsPipelineAsset.VkGraphicsPipelineAssetProperties.PROPERTY_DYNAMIC_STATE, null);
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineInputAssemblyStateCreateInfo> inputAssemblyState = new SimplePropertyValue<>(assetObject, AbstractVkGraphicsPipelineAsset.VkGraphicsPipelineAssetProperties.PROPERTY_INPUT_ASSEMBLY_STATE, null);
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineMultisampleStateCreateInfo> multisampleState = new SimplePropertyValue<>(assetObject, AbstractVkGraphicsPipelineAsset.VkGraphicsPipelineAssetProperties.PROPERTY_MULTISAMPLE_STATE, null);
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineRasterizationStateCreateInfo> rasterizationState = new SimplePropertyValue<>(assetObject, AbstractVkGraphicsPipelineAsset.VkGraphicsPipelineAssetProperties.PROPERTY_RASTERIZATION_STATE, null);
            @SuppressWarnings("null") SimplePropertyValue<@Nullable VkRenderPassAsset> renderpass = new SimplePropertyValue<>(assetObject, AbstractVkGraphicsPipelineAsset.VkGraphicsPipelineAssetProperties.PROPERTY_RENDERPASS, null);
            @SuppressWarnings("null") SimplePropertyValue<@NonNull Long> subpass = new SimplePropertyValue<>(assetObject, AbstractVkGraphicsPipelineAsset.VkGraphicsPipelineAssetProperties.PROPERTY_SUBPASS, (long) 0);
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineTessellationStateCreateInfo> tessellationState = new SimplePropertyValue<>(assetObject, AbstractVkGraphicsPipelineAsset.VkGraphicsPipelineAssetProperties.PROPERTY_TESSELLATION_STATE, null);
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineVertexInputStateCreateInfo> vertexInputState = new SimplePropertyValue<>(assetObject, AbstractVkGraphicsPipelineAsset.VkGraphicsPipelineAssetProperties.PROPERTY_VERTEX_INPUT_STATE, null);
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineViewportStateCreateInfo> viewportState = new SimplePropertyValue<>(assetObject, AbstractVkGraphicsPipelineAsset.VkGraphicsPipelineAssetProperties.PROPERTY_VIEWPORT_STATE, null);

            // If no call reports a change, the value counts as unchanged since the creating call.
            FunctionCallID lastModifyingCallID = assetObject.getCreatingFunction().getID();
            for (FunctionCall functionCall : assetObject) {
                FunctionCallID currentCallID = functionCall.getID();
                // These reference checks run on every visited call before the cutoff test. The
                // first call past lastCallID is checked too, not only the processed ones.
                ensureAssetReferencesValidAt(basePipelineHandle, functionCall);
                ensureAssetReferencesValidAt(layout, functionCall);
                ensureAssetReferencesValidAt(renderpass, functionCall);
                // Stop at the first call after lastCallID. Later calls cannot affect the value
                // asked for.
                if (currentCallID.compareTo(lastCallID) > 0) {
                    /* Don't process any further function calls */
                    progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                    break;
                }
                if (process(callbacks, assetObject, functionCall, basePipelineHandle, flags, layout, colorBlendState, depthStencilState, dynamicState, inputAssemblyState, multisampleState, rasterizationState, renderpass, subpass, tessellationState, vertexInputState, viewportState)) {
                    lastModifyingCallID = currentCallID;
                }
                // Each step adds the distance since the previous call and then moves progressFrom
                // on. Summed over the loop and the final top-up, this gives the total set in
                // setTask.
                progressMonitor.incProgress(currentCallID.delta(progressFrom));
                progressFrom = currentCallID;
            }
            // The valid range is built from the last modifying call, lastCallID and the callbacks'
            // last processed call.
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            return new VkGraphicsPipelineAsset.Value(validRange, assetObject, basePipelineHandle, flags, layout, colorBlendState, depthStencilState, dynamicState, inputAssemblyState, multisampleState, rasterizationState, renderpass, subpass, tessellationState, vertexInputState, viewportState);
        }

        /**
         * Continues from an earlier value and replays only the calls from the end of its valid
         * range up to lastCallID.
         */
        @Override
        public VkGraphicsPipelineAsset.@NonNull Value update(@NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, @NonNull ICoreProgressMonitor progressMonitor, VkGraphicsPipelineAsset.@NonNull Value fromValue, @NonNull FunctionCallID lastCallID) throws Exception {
            @NonNull VkGraphicsPipelineAsset assetObject = fromValue.getAssetObject();
            // The same retained-range rule as in execute applies to lastCallID here.
            if (!assetObject.getLifecycleManager().isAssetRetained(lastCallID)) {
                throw new IndexOutOfBoundsException("Function call ID invalid for asset live range");
            }
            // Work resumes at the end of fromValue's valid range. That point must not lie after
            // lastCallID.
            FunctionCallID startingCallID = fromValue.getValidFunctionCallRange().getTo();
            if (startingCallID.compareTo(lastCallID) > 0) {
                throw new IndexOutOfBoundsException("Value supplied is after specified function call ID");
            }
            FunctionCallID progressFrom = assetObject.getCreatingFunction().getID();
            // Progress is still measured from the creating call, not from startingCallID. The
            // first increment then covers the span fromValue already spanned, and the total
            // matches execute.
            progressMonitor.setTask("Get VkGraphicsPipelineAsset value at " + lastCallID.toString(), lastCallID.next().delta(progressFrom));
            /* Initial values for each property from the fromValue */
            @SuppressWarnings("null") SimplePropertyValue<@Nullable VkPipelineAsset<?, ?>> basePipelineHandle = new SimplePropertyValue<>(fromValue.getBasePipelineHandle());
            @SuppressWarnings("null") SimplePropertyValue<@Nullable Long> flags = new SimplePropertyValue<>(fromValue.getFlags());
            @SuppressWarnings("null") SimplePropertyValue<@Nullable VkPipelineLayoutAsset> layout = new SimplePropertyValue<>(fromValue.getLayout());
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineColorBlendStateCreateInfo> colorBlendState = new SimplePropertyValue<>(fromValue.getColorBlendState());
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineDepthStencilStateCreateInfo> depthStencilState = new SimplePropertyValue<>(fromValue.getDepthStencilState());
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineDynamicStateCreateInfo> dynamicState = new SimplePropertyValue<>(fromValue.getDynamicState());
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineInputAssemblyStateCreateInfo> inputAssemblyState = new SimplePropertyValue<>(fromValue.getInputAssemblyState());
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineMultisampleStateCreateInfo> multisampleState = new SimplePropertyValue<>(fromValue.getMultisampleState());
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineRasterizationStateCreateInfo> rasterizationState = new SimplePropertyValue<>(fromValue.getRasterizationState());
            @SuppressWarnings("null") SimplePropertyValue<@Nullable VkRenderPassAsset> renderpass = new SimplePropertyValue<>(fromValue.getRenderpass());
            @SuppressWarnings("null") SimplePropertyValue<@NonNull Long> subpass = new SimplePropertyValue<>(fromValue.getSubpass());
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineTessellationStateCreateInfo> tessellationState = new SimplePropertyValue<>(fromValue.getTessellationState());
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineVertexInputStateCreateInfo> vertexInputState = new SimplePropertyValue<>(fromValue.getVertexInputState());
            @SuppressWarnings("null") SimplePropertyValue<VULKAN.Structs.@Nullable VkPipelineViewportStateCreateInfo> viewportState = new SimplePropertyValue<>(fromValue.getViewportState());

            // Starting from fromValue's range start means an update that finds no modifying call
            // keeps the earlier start of validity.
            FunctionCallID lastModifyingCallID = fromValue.getValidFunctionCallRange().getFrom();
            // The search includes startingCallID itself, so the call that ended fromValue's range
            // is processed again.
            FunctionCall firstCallToProcess = assetObject.findFirstFunctionCallOnOrAfter(startingCallID);
            // A null result means no recorded call lies at or after startingCallID. The values
            // from fromValue are returned with only the range recomputed.
            if (firstCallToProcess != null) {
                int startingIndex = assetObject.indexOf(firstCallToProcess);
                int finishingIndex = assetObject.getFunctionCallCount();
                for (int index = startingIndex; index < finishingIndex; ++index) {
                    FunctionCall functionCall = assetObject.getFunctionCall(index);
                    FunctionCallID currentCallID = functionCall.getID();
                    ensureAssetReferencesValidAt(basePipelineHandle, functionCall);
                    ensureAssetReferencesValidAt(layout, functionCall);
                    ensureAssetReferencesValidAt(renderpass, functionCall);
                    // Calls before startingCallID should be impossible here. The assert only fires
                    // with assertions enabled; otherwise the call is skipped.
                    if (currentCallID.compareTo(startingCallID) < 0) {
                        /* Should have already been excluded from the known range */
                        assert false;
                        continue;
                    }
                    // Calls are visited in index order, so the first call past lastCallID ends the
                    // walk.
                    if (currentCallID.compareTo(lastCallID) > 0) {
                        /* Don't process any further function calls */
                        progressMonitor.incProgress(lastCallID.next().delta(progressFrom));
                        break;
                    }
                    if (process(callbacks, assetObject, functionCall, basePipelineHandle, flags, layout, colorBlendState, depthStencilState, dynamicState, inputAssemblyState, multisampleState, rasterizationState, renderpass, subpass, tessellationState, vertexInputState, viewportState)) {
                        lastModifyingCallID = currentCallID;
                    }
                    progressMonitor.incProgress(currentCallID.delta(progressFrom));
                    progressFrom = currentCallID;
                }
            }
            // As in execute, the range starts at the last call that changed the value.
            ClosedFunctionCallIDRange validRange = getFunctionCallRange(assetObject, lastModifyingCallID, lastCallID, callbacks.getLastProcessedCall());
            return new VkGraphicsPipelineAsset.Value(validRange, assetObject, basePipelineHandle, flags, layout, colorBlendState, depthStencilState, dynamicState, inputAssemblyState, multisampleState, rasterizationState, renderpass, subpass, tessellationState, vertexInputState, viewportState);
        }
    }

}
