/*
 * Turns recorded Vulkan function calls into updates on per-object asset records, with one nested
 * processor class for each supported Vulkan function. forFunctionCall looks up a processor in a
 * static map keyed by the call's function spec, and the caller then runs that processor's execute
 * with the asset callbacks and the same call. Create and allocate processors read arguments
 * through the generated VULKAN decorators, turn output handles into AssetItemIDs and pass them to
 * createNew helpers. Use processors fetch an existing asset with requireAsset and append the call
 * to it. Destroy and free processors fetch with warnIfMissingAsset, append the call, then invoke
 * the asset's lifecycle delete, and every processor ignores calls that report an error.
 */
package com.belbelio.mgd.lightweight.asset.processor.vulkan;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.lang.handle.HandleArrayAttachment;
import com.belbelio.mgd.core.lang.handle.HandleAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetFunctionCallProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.vulkan.VkBufferAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkBufferViewAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkCommandBufferAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorPoolAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetLayoutAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDeviceMemoryAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkImageAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkImageViewAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineLayoutAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkRenderPassAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkShaderModuleAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkSwapchainKHRAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Only a container: it is final and every member is static, so callers reach the processors
 * through forFunctionCall or the public nested classes and never need an instance of the outer
 * class.
 */
public final class VulkanAssetCallProcessor {
    /**
     * Processes vkAllocateCommandBuffers. One call can allocate a batch of command buffers, so
     * this processor creates one asset per returned handle, and each asset is tied to the pool,
     * device and level taken from the single allocate-info struct.
     */
    public static final class VkAllocateCommandBuffers extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Evaluated only when assertions are enabled. It checks that the map routed the
            // matching function here, because every decorator getter below belongs to this one
            // function's argument list.
            assert KapiSpec.VULKAN_2.functions.VKALLOCATECOMMANDBUFFERS.equals(functionCall.getFunctionSpec());
            // Vulkan leaves output handles undefined when a call fails, so a failed call creates
            // nothing. forFunctionCall already returns null for such calls, and this check repeats
            // that rule for callers that invoke execute directly.
            if(!functionCall.hasError()) {
                // Command buffers and devices are dispatchable Vulkan handles, so the decorator
                // returns a Pointer rather than a Handle; the same device value is passed to every
                // asset created below.
                final Pointer device = VULKAN.VkAllocateCommandBuffersDecorator.getArgumentDevice(functionCall);
                final VULKAN.Structs.VkCommandBufferAllocateInfo pAllocateInfo = VULKAN.VkAllocateCommandBuffersDecorator.getArgumentPAllocateInfo(functionCall);
                // The output array is read as plain longs, unlike descriptor sets, whose output
                // arrives as a HandleArrayAttachment.
                final LongsArgAttachment pCommandBuffers = VULKAN.VkAllocateCommandBuffersDecorator.getArgumentPCommandBuffers(functionCall);
                VULKAN.VkAllocateCommandBuffersDecorator.getReturnValue(functionCall);
                // The command-buffer values written by the call, as AssetItemIDs. The Begin, End,
                // Reset and Free processors later build IDs from their command-buffer argument to
                // look these assets up again.
                final List<AssetItemID> uncheckedCommandBuffers = AssetItemID.valueOf(pCommandBuffers);
                // Each ID handed to the callback leads to one createNewVkCommandBufferAsset call.
                // The locals captured by the lambda are final, as Java requires for captured
                // variables.
                forEachAssetItemID(uncheckedCommandBuffers, commandBuffer -> {
                    // Read from the same allocate-info on every pass, so all buffers from one call
                    // share one pool and one level. Example: a call allocating three primary
                    // buffers from pool P yields three assets, each with pool P and the primary
                    // level.
                    final Handle commandPool = pAllocateInfo.getCommandPool();
                    final AbstractConstantOrAliasSpecExtended level = pAllocateInfo.getLevel();
                    createNewVkCommandBufferAsset(callbacks, functionCall, commandBuffer, commandPool, device, level);
                });
            }
        }
    }

    /**
     * Processes vkAllocateDescriptorSets. The descriptor pool named in the allocate-info is
     * resolved to its asset once, and then each returned set becomes a new asset that refers to
     * that pool asset.
     */
    public static final class VkAllocateDescriptorSets extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only guard that this processor got a vkAllocateDescriptorSets call, since
            // the getters below read that function's arguments.
            assert KapiSpec.VULKAN_2.functions.VKALLOCATEDESCRIPTORSETS.equals(functionCall.getFunctionSpec());
            // Skips failed calls, whose output set handles are undefined in Vulkan.
            if(!functionCall.hasError()) {
                VULKAN.VkAllocateDescriptorSetsDecorator.getArgumentDevice(functionCall);
                final VULKAN.Structs.VkDescriptorSetAllocateInfo pAllocateInfo = VULKAN.VkAllocateDescriptorSetsDecorator.getArgumentPAllocateInfo(functionCall);
                // Descriptor-set handles are non-dispatchable, so the output is read as a
                // HandleArrayAttachment rather than as longs.
                final HandleArrayAttachment pDescriptorSets = VULKAN.VkAllocateDescriptorSetsDecorator.getArgumentPDescriptorSets(functionCall);
                VULKAN.VkAllocateDescriptorSetsDecorator.getReturnValue(functionCall);
                // The pool handle from the allocate-info becomes the key under which
                // VkCreateDescriptorPool registered the pool's asset.
                final AssetItemID descriptorPoolID = AssetItemID.valueOf(pAllocateInfo.getDescriptorPool());
                // The pool is resolved before the loop so that the lookup happens once per call
                // rather than once per set. The result is used without a null check, so this
                // processor relies on the pool's asset already existing from an earlier
                // vkCreateDescriptorPool.
                final VkDescriptorPoolAsset descriptorPool = requireAsset(
                    KapiSpec.VULKAN_2.assetTables.DESCRIPTORPOOL_TRAITS,
                    callbacks,
                    functionCall,
                    getVkDescriptorPoolAsset(callbacks, functionCall, descriptorPoolID),
                    descriptorPoolID);
                // Declared final so that the lambda below may capture it, as Java requires of
                // local variables used in lambdas.
                final VkDescriptorSetLayoutAsset layout = null;
                // Each output set handle becomes an AssetItemID. For example, allocating two sets
                // yields two IDs, and both refer to the same pool asset.
                final List<AssetItemID> uncheckedDescriptorSets = AssetItemID.valueOf(pDescriptorSets);
                forEachAssetItemID(uncheckedDescriptorSets, descriptorSet -> {
                    // Every set gets the same pool asset and the same layout value, because both
                    // are captured from outside the loop.
                    createNewVkDescriptorSetAsset(callbacks, functionCall, descriptorSet, descriptorPool, layout);
                });
            }
        }
    }

    /**
     * Processes vkAllocateMemory. It creates a single device-memory asset carrying the allocation
     * size and memory type index from the allocate-info.
     */
    public static final class VkAllocateMemory extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call really is vkAllocateMemory before its decorator
            // getters are used.
            assert KapiSpec.VULKAN_2.functions.VKALLOCATEMEMORY.equals(functionCall.getFunctionSpec());
            // A failed allocation leaves the memory handle undefined, so nothing is created for
            // it.
            if(!functionCall.hasError()) {
                VULKAN.VkAllocateMemoryDecorator.getArgumentDevice(functionCall);
                final VULKAN.Structs.VkMemoryAllocateInfo pAllocateInfo = VULKAN.VkAllocateMemoryDecorator.getArgumentPAllocateInfo(functionCall);
                VULKAN.VkAllocateMemoryDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment pMemory = VULKAN.VkAllocateMemoryDecorator.getArgumentPMemory(functionCall);
                VULKAN.VkAllocateMemoryDecorator.getReturnValue(functionCall);
                // vkAllocateMemory writes exactly one handle, so a single ID is built from the
                // output attachment instead of a list.
                final AssetItemID vkDeviceMemory = AssetItemID.valueOf(pMemory);
                // Both values are passed on exactly as recorded. Example: allocating 65536 bytes
                // from memory type 2 passes 65536 and 2 to createNewVkDeviceMemoryAsset.
                final long allocationSize = pAllocateInfo.getAllocationSize();
                final long memoryType = pAllocateInfo.getMemoryTypeIndex();
                // Only the ID, size and memory type reach the asset; the allocator argument is
                // read above but not passed on.
                createNewVkDeviceMemoryAsset(callbacks, functionCall, vkDeviceMemory, allocationSize, memoryType);
            }
        }
    }

    /**
     * Processes vkBeginCommandBuffer by recording the call on an existing command-buffer asset. No
     * asset is created here, because the buffer was allocated earlier.
     */
    public static final class VkBeginCommandBuffer extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only guard that the call is vkBeginCommandBuffer before reading its
            // arguments.
            assert KapiSpec.VULKAN_2.functions.VKBEGINCOMMANDBUFFER.equals(functionCall.getFunctionSpec());
            // A failed begin is not recorded on the buffer's asset.
            if(!functionCall.hasError()) {
                // The command buffer is a dispatchable handle and so arrives as a Pointer. Its
                // value is turned into the same kind of ID that VkAllocateCommandBuffers used when
                // it created the asset.
                final Pointer commandBuffer = VULKAN.VkBeginCommandBufferDecorator.getArgumentCommandBuffer(functionCall);
                VULKAN.VkBeginCommandBufferDecorator.getArgumentPBeginInfo(functionCall);
                VULKAN.VkBeginCommandBufferDecorator.getReturnValue(functionCall);
                final AssetItemID commandBufferID = AssetItemID.valueOf(commandBuffer);
                // The lookup result is used without a null check, so a begin on a buffer whose
                // allocation was never processed depends on requireAsset's own handling of a
                // missing asset.
                final VkCommandBufferAsset commandBufferAsset = requireAsset(
                    KapiSpec.VULKAN_2.assetTables.COMMANDBUFFER_TRAITS,
                    callbacks,
                    functionCall,
                    getVkCommandBufferAsset(callbacks, functionCall, commandBufferID),
                    commandBufferID);
                // Begin, end and reset calls for one buffer are all appended to the same asset, in
                // the order the processors run.
                commandBufferAsset.addFunctionCall(functionCall);
            }
        }
    }

    /**
     * Processes vkBindBufferMemory. The call is recorded on the buffer's asset, which is chosen
     * only by the buffer handle.
     */
    public static final class VkBindBufferMemory extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkBindBufferMemory.
            assert KapiSpec.VULKAN_2.functions.VKBINDBUFFERMEMORY.equals(functionCall.getFunctionSpec());
            // Only a successful bind is added to the buffer's history.
            if(!functionCall.hasError()) {
                VULKAN.VkBindBufferMemoryDecorator.getArgumentDevice(functionCall);
                final Handle buffer = VULKAN.VkBindBufferMemoryDecorator.getArgumentBuffer(functionCall);
                VULKAN.VkBindBufferMemoryDecorator.getArgumentMemory(functionCall);
                VULKAN.VkBindBufferMemoryDecorator.getArgumentMemoryOffset(functionCall);
                VULKAN.VkBindBufferMemoryDecorator.getReturnValue(functionCall);
                // The buffer handle is turned into the key under which VkCreateBuffer registered
                // the asset.
                final AssetItemID bufferID = AssetItemID.valueOf(buffer);
                // The result is used without a null check, so binding relies on the buffer having
                // been created earlier.
                final VkBufferAsset bufferAsset = requireAsset(
                    KapiSpec.VULKAN_2.assetTables.BUFFER_TRAITS,
                    callbacks,
                    functionCall,
                    getVkBufferAsset(callbacks, functionCall, bufferID),
                    bufferID);
                // The memory and offset are not linked to the asset separately; they remain
                // reachable through the recorded call itself.
                bufferAsset.addFunctionCall(functionCall);
            }
        }
    }

    /**
     * Processes vkBindImageMemory the same way VkBindBufferMemory handles buffers: the call is
     * appended to the image's asset, which is found by the image handle.
     */
    public static final class VkBindImageMemory extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkBindImageMemory.
            assert KapiSpec.VULKAN_2.functions.VKBINDIMAGEMEMORY.equals(functionCall.getFunctionSpec());
            // Failed binds leave the image's history unchanged.
            if(!functionCall.hasError()) {
                VULKAN.VkBindImageMemoryDecorator.getArgumentDevice(functionCall);
                final Handle image = VULKAN.VkBindImageMemoryDecorator.getArgumentImage(functionCall);
                VULKAN.VkBindImageMemoryDecorator.getArgumentMemory(functionCall);
                VULKAN.VkBindImageMemoryDecorator.getArgumentMemoryOffset(functionCall);
                VULKAN.VkBindImageMemoryDecorator.getReturnValue(functionCall);
                // The key under which VkCreateImage registered the image.
                final AssetItemID imageID = AssetItemID.valueOf(image);
                // The image asset must already exist, because its result is dereferenced on the
                // next line without a check.
                final VkImageAsset imageAsset = requireAsset(
                    KapiSpec.VULKAN_2.assetTables.IMAGE_TRAITS,
                    callbacks,
                    functionCall,
                    getVkImageAsset(callbacks, functionCall, imageID),
                    imageID);
                imageAsset.addFunctionCall(functionCall);
            }
        }
    }

    /**
     * Processes vkCreateBuffer. It creates a buffer asset from the created handle and the
     * create-info fields: flags, queue family indices, sharing mode, size and usage.
     */
    public static final class VkCreateBuffer extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkCreateBuffer.
            assert KapiSpec.VULKAN_2.functions.VKCREATEBUFFER.equals(functionCall.getFunctionSpec());
            // A failed create leaves the buffer handle undefined, so no asset is made.
            if(!functionCall.hasError()) {
                VULKAN.VkCreateBufferDecorator.getArgumentDevice(functionCall);
                final VULKAN.Structs.VkBufferCreateInfo pCreateInfo = VULKAN.VkCreateBufferDecorator.getArgumentPCreateInfo(functionCall);
                VULKAN.VkCreateBufferDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment pBuffer = VULKAN.VkCreateBufferDecorator.getArgumentPBuffer(functionCall);
                VULKAN.VkCreateBufferDecorator.getReturnValue(functionCall);
                // The new buffer's ID. Later processors, such as VkBindBufferMemory,
                // VkCreateBufferView and VkDestroyBuffer, build the same kind of ID from their
                // buffer handle to find this asset.
                final AssetItemID buffer = AssetItemID.valueOf(pBuffer);
                final Bitfield flags = pCreateInfo.getFlags();
                // The queue family indices are passed as the raw attachment without being
                // expanded.
                final LongsArgAttachment pQueueFamilyIndices = pCreateInfo.getPQueueFamilyIndices();
                final AbstractConstantOrAliasSpecExtended sharingMode = pCreateInfo.getSharingMode();
                // The size is passed unchanged. Example: a 1024-byte vertex buffer passes 1024.
                final long size = pCreateInfo.getSize();
                final Bitfield usage = pCreateInfo.getUsage();
                // Arguments are passed in the order the helper declares them, which is not the
                // order they were read; swapping two Bitfield arguments such as flags and usage
                // would still compile.
                createNewVkBufferAsset(callbacks, functionCall, buffer, flags, pQueueFamilyIndices, sharingMode, size, usage);
            }
        }
    }

    /**
     * Processes vkCreateBufferView. The view's parent buffer is resolved to its asset first, and
     * the new view asset is created holding that asset rather than the raw buffer handle.
     */
    public static final class VkCreateBufferView extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkCreateBufferView.
            assert KapiSpec.VULKAN_2.functions.VKCREATEBUFFERVIEW.equals(functionCall.getFunctionSpec());
            // Failed view creation creates no view asset.
            if(!functionCall.hasError()) {
                VULKAN.VkCreateBufferViewDecorator.getArgumentDevice(functionCall);
                final VULKAN.Structs.VkBufferViewCreateInfo pCreateInfo = VULKAN.VkCreateBufferViewDecorator.getArgumentPCreateInfo(functionCall);
                VULKAN.VkCreateBufferViewDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment pView = VULKAN.VkCreateBufferViewDecorator.getArgumentPView(functionCall);
                VULKAN.VkCreateBufferViewDecorator.getReturnValue(functionCall);
                // The parent buffer comes from inside the create-info struct, not from a top-level
                // argument of the call.
                final Handle parentBuffer = pCreateInfo.getBuffer();
                final AssetItemID parentBufferID = AssetItemID.valueOf(parentBuffer);
                // The parent is resolved before the view is created, so the view can be handed the
                // buffer asset. Because there is no null check, the buffer's vkCreateBuffer must
                // have been processed first.
                final VkBufferAsset bufferAsset = requireAsset(
                    KapiSpec.VULKAN_2.assetTables.BUFFER_TRAITS,
                    callbacks,
                    functionCall,
                    getVkBufferAsset(callbacks, functionCall, parentBufferID),
                    parentBufferID);
                // The new view's ID, taken from the output argument.
                final AssetItemID view = AssetItemID.valueOf(pView);
                final Bitfield flags = pCreateInfo.getFlags();
                final AbstractConstantOrAliasSpecExtended format = pCreateInfo.getFormat();
                // Offset and range are passed unchanged. Example: offset 256 with range 512
                // describes bytes 256 to 767 of the parent buffer.
                final long offset = pCreateInfo.getOffset();
                final long range = pCreateInfo.getRange();
                createNewVkBufferViewAsset(callbacks, functionCall, view, bufferAsset, flags, format, offset, range);
            }
        }
    }

    /**
     * Processes vkCreateComputePipelines. One call may create several pipelines, and each returned
     * handle becomes its own compute-pipeline asset.
     */
    public static final class VkCreateComputePipelines extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkCreateComputePipelines.
            assert KapiSpec.VULKAN_2.functions.VKCREATECOMPUTEPIPELINES.equals(functionCall.getFunctionSpec());
            // Failed pipeline creation creates no assets.
            if(!functionCall.hasError()) {
                VULKAN.VkCreateComputePipelinesDecorator.getArgumentDevice(functionCall);
                VULKAN.VkCreateComputePipelinesDecorator.getArgumentPipelineCache(functionCall);
                VULKAN.VkCreateComputePipelinesDecorator.getArgumentCreateInfoCount(functionCall);
                VULKAN.VkCreateComputePipelinesDecorator.getArgumentPCreateInfos(functionCall);
                VULKAN.VkCreateComputePipelinesDecorator.getArgumentPAllocator(functionCall);
                final HandleArrayAttachment pPipelines = VULKAN.VkCreateComputePipelinesDecorator.getArgumentPPipelines(functionCall);
                VULKAN.VkCreateComputePipelinesDecorator.getReturnValue(functionCall);
                // Pipeline handles are non-dispatchable and so are read from a
                // HandleArrayAttachment. Example: a create-info count of 2 gives two output
                // handles and so two IDs.
                final List<AssetItemID> uncheckedPipelines = AssetItemID.valueOf(pPipelines);
                forEachAssetItemID(uncheckedPipelines, pipeline -> {
                    // Only the call and the pipeline's ID are passed to the helper; the
                    // per-pipeline create-info array is not split up here.
                    createNewVkComputePipelineAsset(callbacks, functionCall, pipeline);
                });
            }
        }
    }

    /**
     * Processes vkCreateDescriptorPool. It creates a pool asset keyed by the new pool handle,
     * which VkAllocateDescriptorSets, VkResetDescriptorPool and VkDestroyDescriptorPool later look
     * up.
     */
    public static final class VkCreateDescriptorPool extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkCreateDescriptorPool.
            assert KapiSpec.VULKAN_2.functions.VKCREATEDESCRIPTORPOOL.equals(functionCall.getFunctionSpec());
            // Failed pool creation creates no asset.
            if(!functionCall.hasError()) {
                VULKAN.VkCreateDescriptorPoolDecorator.getArgumentDevice(functionCall);
                VULKAN.VkCreateDescriptorPoolDecorator.getArgumentPCreateInfo(functionCall);
                VULKAN.VkCreateDescriptorPoolDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment pDescriptorPool = VULKAN.VkCreateDescriptorPoolDecorator.getArgumentPDescriptorPool(functionCall);
                VULKAN.VkCreateDescriptorPoolDecorator.getReturnValue(functionCall);
                final AssetItemID vkDescriptorPool = AssetItemID.valueOf(pDescriptorPool);
                // Only the ID and the call are passed; the pool's create-info remains reachable
                // through the recorded call.
                createNewVkDescriptorPoolAsset(callbacks, functionCall, vkDescriptorPool);
            }
        }
    }

    /**
     * Processes vkCreateDescriptorSetLayout. It creates a layout asset from the new handle and the
     * create-info's list of bindings.
     */
    public static final class VkCreateDescriptorSetLayout extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkCreateDescriptorSetLayout.
            assert KapiSpec.VULKAN_2.functions.VKCREATEDESCRIPTORSETLAYOUT.equals(functionCall.getFunctionSpec());
            // Failed layout creation creates no asset.
            if(!functionCall.hasError()) {
                VULKAN.VkCreateDescriptorSetLayoutDecorator.getArgumentDevice(functionCall);
                final VULKAN.Structs.VkDescriptorSetLayoutCreateInfo pCreateInfo = VULKAN.VkCreateDescriptorSetLayoutDecorator.getArgumentPCreateInfo(functionCall);
                VULKAN.VkCreateDescriptorSetLayoutDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment pSetLayout = VULKAN.VkCreateDescriptorSetLayoutDecorator.getArgumentPSetLayout(functionCall);
                VULKAN.VkCreateDescriptorSetLayoutDecorator.getReturnValue(functionCall);
                final AssetItemID descriptorSetLayout = AssetItemID.valueOf(pSetLayout);
                // The binding structs are passed as the list the struct accessor returns, in the
                // order the create-info lists them.
                final List<VULKAN.Structs.VkDescriptorSetLayoutBinding> bindings = pCreateInfo.getPBindings();
                createNewVkDescriptorSetLayoutAsset(callbacks, functionCall, descriptorSetLayout, bindings);
            }
        }
    }

    /**
     * Processes vkCreateFramebuffer. The render pass named in the create-info is resolved to its
     * asset, and the new framebuffer asset is created with it, together with the flags and the
     * width, height and layer counts.
     */
    public static final class VkCreateFramebuffer extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkCreateFramebuffer.
            assert KapiSpec.VULKAN_2.functions.VKCREATEFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            // Failed framebuffer creation creates no asset.
            if(!functionCall.hasError()) {
                VULKAN.VkCreateFramebufferDecorator.getArgumentDevice(functionCall);
                final VULKAN.Structs.VkFramebufferCreateInfo pCreateInfo = VULKAN.VkCreateFramebufferDecorator.getArgumentPCreateInfo(functionCall);
                VULKAN.VkCreateFramebufferDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment pFramebuffer = VULKAN.VkCreateFramebufferDecorator.getArgumentPFramebuffer(functionCall);
                VULKAN.VkCreateFramebufferDecorator.getReturnValue(functionCall);
                final Handle renderPass = pCreateInfo.getRenderPass();
                final AssetItemID vkRenderPassID = AssetItemID.valueOf(renderPass);
                // The render pass asset must already exist, because the result is passed on
                // without a null check.
                final VkRenderPassAsset renderPassAsset = requireAsset(
                    KapiSpec.VULKAN_2.assetTables.RENDERPASS_TRAITS,
                    callbacks,
                    functionCall,
                    getVkRenderPassAsset(callbacks, functionCall, vkRenderPassID),
                    vkRenderPassID);
                // The new framebuffer's ID, taken from the output argument.
                final AssetItemID framebuffer = AssetItemID.valueOf(pFramebuffer);
                // A new mutable list is built here and passed as the framebuffer's attachments
                // argument.
                final List<VkImageViewAsset> attachments = new ArrayList<>();
                final Bitfield flags = pCreateInfo.getFlags();
                // The dimensions are passed unchanged. Example: a 1920 by 1080 framebuffer with 1
                // layer passes height 1080, layers 1 and width 1920.
                final long height = pCreateInfo.getHeight();
                final long layers = pCreateInfo.getLayers();
                final long width = pCreateInfo.getWidth();
                createNewVkFramebufferAsset(
                    callbacks, functionCall, framebuffer, attachments, flags, height, layers, renderPassAsset, width);
            }
        }
    }

    /**
     * Processes vkCreateGraphicsPipelines in the same way VkCreateComputePipelines does, creating
     * one graphics-pipeline asset per returned handle.
     */
    public static final class VkCreateGraphicsPipelines extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkCreateGraphicsPipelines.
            assert KapiSpec.VULKAN_2.functions.VKCREATEGRAPHICSPIPELINES.equals(functionCall.getFunctionSpec());
            // A failed call creates no pipeline assets.
            if(!functionCall.hasError()) {
                VULKAN.VkCreateGraphicsPipelinesDecorator.getArgumentDevice(functionCall);
                VULKAN.VkCreateGraphicsPipelinesDecorator.getArgumentPipelineCache(functionCall);
                VULKAN.VkCreateGraphicsPipelinesDecorator.getArgumentCreateInfoCount(functionCall);
                VULKAN.VkCreateGraphicsPipelinesDecorator.getArgumentPCreateInfos(functionCall);
                VULKAN.VkCreateGraphicsPipelinesDecorator.getArgumentPAllocator(functionCall);
                final HandleArrayAttachment pPipelines = VULKAN.VkCreateGraphicsPipelinesDecorator.getArgumentPPipelines(functionCall);
                VULKAN.VkCreateGraphicsPipelinesDecorator.getReturnValue(functionCall);
                // One ID per output pipeline handle. A call creating four pipelines gives four IDs
                // and so four assets.
                final List<AssetItemID> uncheckedPipelines = AssetItemID.valueOf(pPipelines);
                forEachAssetItemID(uncheckedPipelines, graphicsPipeline -> {
                    // Only the call and the ID are passed; vkDestroyPipeline later finds these
                    // assets through VkDestroyPipeline's getVkPipelineAsset lookup.
                    createNewVkGraphicsPipelineAsset(callbacks, functionCall, graphicsPipeline);
                });
            }
        }
    }

    /**
     * Processes vkCreateImage. It creates an image asset from the new handle and every create-info
     * field read below.
     */
    public static final class VkCreateImage extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkCreateImage.
            assert KapiSpec.VULKAN_2.functions.VKCREATEIMAGE.equals(functionCall.getFunctionSpec());
            // A failed create leaves the image handle undefined, so nothing is created for it.
            if(!functionCall.hasError()) {
                VULKAN.VkCreateImageDecorator.getArgumentDevice(functionCall);
                final VULKAN.Structs.VkImageCreateInfo pCreateInfo = VULKAN.VkCreateImageDecorator.getArgumentPCreateInfo(functionCall);
                VULKAN.VkCreateImageDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment pImage = VULKAN.VkCreateImageDecorator.getArgumentPImage(functionCall);
                VULKAN.VkCreateImageDecorator.getReturnValue(functionCall);
                // The new image's ID. VkBindImageMemory, VkCreateImageView and VkDestroyImage
                // build the same kind of ID to find this asset.
                final AssetItemID image = AssetItemID.valueOf(pImage);
                // Counts are passed unchanged. Example: a cube map has 6 array layers, and a 256
                // by 256 image with a full mip chain has 9 mip levels.
                final long arrayLayers = pCreateInfo.getArrayLayers();
                // The extent struct is passed whole, carrying width, height and depth together.
                final VULKAN.Structs.VkExtent3D extent  = pCreateInfo.getExtent();
                final Bitfield flags = pCreateInfo.getFlags();
                final AbstractConstantOrAliasSpecExtended format = pCreateInfo.getFormat();
                final AbstractConstantOrAliasSpecExtended imageType = pCreateInfo.getImageType();
                final AbstractConstantOrAliasSpecExtended initialLayout = pCreateInfo.getInitialLayout();
                final long mipLevels = pCreateInfo.getMipLevels();
                final LongsArgAttachment pQueueFamilyIndices = pCreateInfo.getPQueueFamilyIndices();
                // In Vulkan the sample count is a flag bit, which is why it is read as a Bitfield.
                final Bitfield samples = pCreateInfo.getSamples();
                final AbstractConstantOrAliasSpecExtended sharingMode = pCreateInfo.getSharingMode();
                final AbstractConstantOrAliasSpecExtended tiling = pCreateInfo.getTiling();
                final Bitfield usage = pCreateInfo.getUsage();
                // The helper takes fourteen values positionally, several of them sharing one type.
                // Keep this argument order aligned with the helper's parameter list, since a
                // mix-up between two same-typed values would still compile.
                createNewVkImageAsset(
                    callbacks, functionCall,
                    image, arrayLayers, extent, flags,
                    format, imageType, initialLayout,
                    mipLevels, pQueueFamilyIndices, samples,
                    sharingMode, tiling, usage
                );
            }
        }
    }

    /**
     * Processes vkCreateImageView. The view's parent image is resolved to its asset, and the view
     * asset is created holding that image asset and the view's create-info fields.
     */
    public static final class VkCreateImageView extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkCreateImageView.
            assert KapiSpec.VULKAN_2.functions.VKCREATEIMAGEVIEW.equals(functionCall.getFunctionSpec());
            // Failed view creation creates no asset.
            if(!functionCall.hasError()) {
                VULKAN.VkCreateImageViewDecorator.getArgumentDevice(functionCall);
                final VULKAN.Structs.VkImageViewCreateInfo pCreateInfo = VULKAN.VkCreateImageViewDecorator.getArgumentPCreateInfo(functionCall);
                VULKAN.VkCreateImageViewDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment pView = VULKAN.VkCreateImageViewDecorator.getArgumentPView(functionCall);
                VULKAN.VkCreateImageViewDecorator.getReturnValue(functionCall);
                // The parent image comes from the create-info struct rather than from a top-level
                // argument.
                final Handle image = pCreateInfo.getImage();
                final AssetItemID imageID = AssetItemID.valueOf(image);
                // There is no null check, so the image's vkCreateImage must have been processed
                // before this view is created.
                final VkImageAsset parentImage = requireAsset(
                    KapiSpec.VULKAN_2.assetTables.IMAGE_TRAITS,
                    callbacks,
                    functionCall,
                    getVkImageAsset(callbacks, functionCall, imageID),
                    imageID);
                // The new view's ID. VkDestroyImageView uses the same kind of ID to find this
                // asset later.
                final AssetItemID view = AssetItemID.valueOf(pView);
                final VULKAN.Structs.VkComponentMapping components = pCreateInfo.getComponents();
                final Bitfield flags = pCreateInfo.getFlags();
                final AbstractConstantOrAliasSpecExtended format = pCreateInfo.getFormat();
                // The subresource range, which selects the mip levels and array layers the view
                // covers, is passed whole.
                final VULKAN.Structs.VkImageSubresourceRange subresourceRange = pCreateInfo.getSubresourceRange();
                final AbstractConstantOrAliasSpecExtended viewType = pCreateInfo.getViewType();
                createNewVkImageViewAsset(
                    callbacks, functionCall,
                    view, components, flags,
                    format, parentImage, subresourceRange, viewType);
            }
        }
    }

    /**
     * Processes vkCreatePipelineLayout. It creates a pipeline-layout asset from the new handle,
     * the flags, the push-constant ranges and a list of set layouts.
     */
    public static final class VkCreatePipelineLayout extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkCreatePipelineLayout.
            assert KapiSpec.VULKAN_2.functions.VKCREATEPIPELINELAYOUT.equals(functionCall.getFunctionSpec());
            // Failed layout creation creates no asset.
            if(!functionCall.hasError()) {
                VULKAN.VkCreatePipelineLayoutDecorator.getArgumentDevice(functionCall);
                final VULKAN.Structs.VkPipelineLayoutCreateInfo pCreateInfo = VULKAN.VkCreatePipelineLayoutDecorator.getArgumentPCreateInfo(functionCall);
                VULKAN.VkCreatePipelineLayoutDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment pPipelineLayout = VULKAN.VkCreatePipelineLayoutDecorator.getArgumentPPipelineLayout(functionCall);
                VULKAN.VkCreatePipelineLayoutDecorator.getReturnValue(functionCall);
                final AssetItemID vkPipelineLayout = AssetItemID.valueOf(pPipelineLayout);
                final Bitfield flags = pCreateInfo.getFlags();
                // The push-constant range structs are passed in create-info order.
                final List<VULKAN.Structs.VkPushConstantRange> pushConstantRanges = pCreateInfo.getPPushConstantRanges();
                // A new mutable list of set-layout assets is built here and passed to the helper
                // as the set layouts.
                final List<VkDescriptorSetLayoutAsset> setLayouts = new ArrayList<VkDescriptorSetLayoutAsset>();
                createNewVkPipelineLayoutAsset(callbacks, functionCall, vkPipelineLayout, flags, pushConstantRanges, setLayouts);
            }
        }
    }

    /**
     * Processes vkCreateRenderPass. It creates a render-pass asset from the new handle and the
     * create-info's attachments, dependencies, flags and subpasses.
     */
    public static final class VkCreateRenderPass extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkCreateRenderPass.
            assert KapiSpec.VULKAN_2.functions.VKCREATERENDERPASS.equals(functionCall.getFunctionSpec());
            // A failed create leaves the render-pass handle undefined, so no asset is made.
            if(!functionCall.hasError()) {
                VULKAN.VkCreateRenderPassDecorator.getArgumentDevice(functionCall);
                final VULKAN.Structs.VkRenderPassCreateInfo pCreateInfo = VULKAN.VkCreateRenderPassDecorator.getArgumentPCreateInfo(functionCall);
                VULKAN.VkCreateRenderPassDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment pRenderPass = VULKAN.VkCreateRenderPassDecorator.getArgumentPRenderPass(functionCall);
                VULKAN.VkCreateRenderPassDecorator.getReturnValue(functionCall);
                // The key that VkCreateFramebuffer and VkDestroyRenderPass later build from their
                // render-pass handle.
                final AssetItemID vkRenderPass = AssetItemID.valueOf(pRenderPass);
                // The attachment, dependency and subpass lists are passed in the order the
                // create-info holds them, which matters because Vulkan subpass descriptions refer
                // to attachments by index.
                final List<VULKAN.Structs.VkAttachmentDescription> pAttachments = pCreateInfo.getPAttachments();
                final List<VULKAN.Structs.VkSubpassDependency> pDependencies = pCreateInfo.getPDependencies();
                final Bitfield flags = pCreateInfo.getFlags();
                final List<VULKAN.Structs.VkSubpassDescription> pSubpasses = pCreateInfo.getPSubpasses();
                createNewVkRenderPassAsset(
                    callbacks, functionCall,
                    vkRenderPass, pAttachments, pDependencies,
                    flags, pSubpasses);
            }
        }
    }

    /**
     * Processes vkCreateShaderModule. It creates a shader-module asset keyed by the new handle and
     * passes on nothing from the create-info.
     */
    public static final class VkCreateShaderModule extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkCreateShaderModule.
            assert KapiSpec.VULKAN_2.functions.VKCREATESHADERMODULE.equals(functionCall.getFunctionSpec());
            // Failed shader-module creation creates no asset.
            if(!functionCall.hasError()) {
                VULKAN.VkCreateShaderModuleDecorator.getArgumentDevice(functionCall);
                VULKAN.VkCreateShaderModuleDecorator.getArgumentPCreateInfo(functionCall);
                VULKAN.VkCreateShaderModuleDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment pShaderModule = VULKAN.VkCreateShaderModuleDecorator.getArgumentPShaderModule(functionCall);
                VULKAN.VkCreateShaderModuleDecorator.getReturnValue(functionCall);
                final AssetItemID vkShaderModule = AssetItemID.valueOf(pShaderModule);
                // The shader code stays reachable through the recorded call rather than being
                // passed separately.
                createNewVkShaderModuleAsset(callbacks, functionCall, vkShaderModule);
            }
        }
    }

    /**
     * Processes vkCreateSwapchainKHR. It creates a swapchain asset from the new handle and the
     * create-info fields read below.
     */
    public static final class VkCreateSwapchainKhr extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkCreateSwapchainKHR.
            assert KapiSpec.VULKAN_2.functions.VKCREATESWAPCHAINKHR.equals(functionCall.getFunctionSpec());
            // Failed swapchain creation creates no asset.
            if(!functionCall.hasError()) {
                VULKAN.VkCreateSwapchainKHRDecorator.getArgumentDevice(functionCall);
                final VULKAN.Structs.VkSwapchainCreateInfoKHR pCreateInfo = VULKAN.VkCreateSwapchainKHRDecorator.getArgumentPCreateInfo(functionCall);
                VULKAN.VkCreateSwapchainKHRDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment pSwapchain = VULKAN.VkCreateSwapchainKHRDecorator.getArgumentPSwapchain(functionCall);
                VULKAN.VkCreateSwapchainKHRDecorator.getReturnValue(functionCall);
                // The key later used by VkGetSwapchainImagesKhr and VkDestroySwapchainKhr.
                final AssetItemID vkSwapChain = AssetItemID.valueOf(pSwapchain);
                // clipped is a VkBool32 in Vulkan, but it is read here as a constant spec rather
                // than as a number.
                final AbstractConstantOrAliasSpecExtended clipped = pCreateInfo.getClipped();
                final Bitfield compositeAlpha = pCreateInfo.getCompositeAlpha();
                final long imageArrayLayers = pCreateInfo.getImageArrayLayers();
                final AbstractConstantOrAliasSpecExtended imageColorSpace = pCreateInfo.getImageColorSpace();
                // The extent is passed whole. Example: a 1280 by 720 window gives an extent of
                // width 1280 and height 720.
                final VULKAN.Structs.VkExtent2D imageExtent = pCreateInfo.getImageExtent();
                final AbstractConstantOrAliasSpecExtended imageFormat = pCreateInfo.getImageFormat();
                final AbstractConstantOrAliasSpecExtended imageSharingMode = pCreateInfo.getImageSharingMode();
                final Bitfield imageUsage = pCreateInfo.getImageUsage();
                final Bitfield preTransform = pCreateInfo.getPreTransform();
                final AbstractConstantOrAliasSpecExtended presentMode = pCreateInfo.getPresentMode();
                final LongsArgAttachment pQueueFamilyIndices = pCreateInfo.getPQueueFamilyIndices();
                // The surface is passed as a raw Handle, not resolved to an asset like the parents
                // in VkCreateImageView or VkCreateBufferView.
                final Handle surface = pCreateInfo.getSurface();
                createNewVkSwapchainKHRAsset(
                    callbacks, functionCall,
                    vkSwapChain, clipped, compositeAlpha,
                    imageArrayLayers, imageColorSpace, imageExtent, imageFormat,
                    imageSharingMode, imageUsage, preTransform,
                    presentMode, pQueueFamilyIndices, surface);
            }
        }
    }

    /**
     * Processes vkDestroyBuffer. It finds the buffer's asset, tolerating a missing one, records
     * the destroy call on it and then invokes delete on the asset's lifecycle manager.
     */
    public static final class VkDestroyBuffer extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkDestroyBuffer.
            assert KapiSpec.VULKAN_2.functions.VKDESTROYBUFFER.equals(functionCall.getFunctionSpec());
            // Only successful destroy calls reach the asset.
            if(!functionCall.hasError()) {
                // vkDestroyBuffer returns void in Vulkan, which is why no getReturnValue call
                // appears here, unlike the create processors.
                VULKAN.VkDestroyBufferDecorator.getArgumentDevice(functionCall);
                final Handle buffer = VULKAN.VkDestroyBufferDecorator.getArgumentBuffer(functionCall);
                VULKAN.VkDestroyBufferDecorator.getArgumentPAllocator(functionCall);
                final AssetItemID bufferID = AssetItemID.valueOf(buffer);
                // Unlike requireAsset, the result of warnIfMissingAsset is null-checked below, so
                // an unknown buffer is passed over. This overload also takes an extra ID argument
                // built with AssetItemID.valueOf.
                final VkBufferAsset bufferAsset = warnIfMissingAsset(
                    KapiSpec.VULKAN_2.assetTables.BUFFER_TRAITS,
                    callbacks,
                    functionCall,
                    getVkBufferAsset(callbacks, functionCall, bufferID),
                    bufferID,
                    AssetItemID.valueOf(0));
                // When no asset is found, the call is recorded nowhere and no lifecycle change
                // happens.
                if(null != bufferAsset) {
                    // The call is appended before delete, so the destroying call is already in the
                    // asset's history when its lifecycle manager receives it.
                    bufferAsset.addFunctionCall(functionCall);
                    bufferAsset.getLifecycleManager().delete(functionCall);
                }
            }
        }
    }

    /**
     * Processes vkDestroyBufferView the same way VkDestroyBuffer handles buffers: look up the
     * asset leniently, record the call, then delete through the lifecycle manager.
     */
    public static final class VkDestroyBufferView extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkDestroyBufferView.
            assert KapiSpec.VULKAN_2.functions.VKDESTROYBUFFERVIEW.equals(functionCall.getFunctionSpec());
            // Only a successful destroy updates the view's asset.
            if(!functionCall.hasError()) {
                VULKAN.VkDestroyBufferViewDecorator.getArgumentDevice(functionCall);
                final Handle bufferView = VULKAN.VkDestroyBufferViewDecorator.getArgumentBufferView(functionCall);
                VULKAN.VkDestroyBufferViewDecorator.getArgumentPAllocator(functionCall);
                // The key under which VkCreateBufferView registered the view.
                final AssetItemID bufferViewID = AssetItemID.valueOf(bufferView);
                final VkBufferViewAsset bufferViewAsset = warnIfMissingAsset(
                    KapiSpec.VULKAN_2.assetTables.BUFFERVIEW_TRAITS,
                    callbacks,
                    functionCall,
                    getVkBufferViewAsset(callbacks, functionCall, bufferViewID),
                    bufferViewID,
                    AssetItemID.valueOf(0));
                // A missing view asset means nothing is recorded and nothing is deleted.
                if(null != bufferViewAsset) {
                    // The call is appended first, so it is part of the history handed to the
                    // lifecycle delete.
                    bufferViewAsset.addFunctionCall(functionCall);
                    bufferViewAsset.getLifecycleManager().delete(functionCall);
                }
            }
        }
    }

    /**
     * Processes vkDestroyDescriptorPool. The pool's asset is looked up leniently, the call is
     * recorded and the pool is deleted; the sets allocated from it are not visited here.
     */
    public static final class VkDestroyDescriptorPool extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkDestroyDescriptorPool.
            assert KapiSpec.VULKAN_2.functions.VKDESTROYDESCRIPTORPOOL.equals(functionCall.getFunctionSpec());
            // Only successful destroy calls are processed.
            if(!functionCall.hasError()) {
                VULKAN.VkDestroyDescriptorPoolDecorator.getArgumentDevice(functionCall);
                final Handle descriptorPool = VULKAN.VkDestroyDescriptorPoolDecorator.getArgumentDescriptorPool(functionCall);
                VULKAN.VkDestroyDescriptorPoolDecorator.getArgumentPAllocator(functionCall);
                final AssetItemID descriptorPoolID = AssetItemID.valueOf(descriptorPool);
                // The result may be null, and it is checked before use below.
                final VkDescriptorPoolAsset descriptorPoolAsset =warnIfMissingAsset(
                    KapiSpec.VULKAN_2.assetTables.DESCRIPTORPOOL_TRAITS,
                    callbacks,
                    functionCall,
                    getVkDescriptorPoolAsset(callbacks, functionCall, descriptorPoolID),
                    descriptorPoolID,
                    AssetItemID.valueOf(0));
                // An unknown pool is passed over without recording the call.
                if(null != descriptorPoolAsset) {
                    // The call is recorded first, then the lifecycle manager receives it as the
                    // deleting call.
                    descriptorPoolAsset.addFunctionCall(functionCall);
                    descriptorPoolAsset.getLifecycleManager().delete(functionCall);
                }
            }
        }
    }

    /**
     * Processes vkDestroyDescriptorSetLayout with the lenient lookup, record and delete sequence
     * used by the other destroy processors.
     */
    public static final class VkDestroyDescriptorSetLayout extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkDestroyDescriptorSetLayout.
            assert KapiSpec.VULKAN_2.functions.VKDESTROYDESCRIPTORSETLAYOUT.equals(functionCall.getFunctionSpec());
            // Only a successful destroy is processed.
            if(!functionCall.hasError()) {
                VULKAN.VkDestroyDescriptorSetLayoutDecorator.getArgumentDevice(functionCall);
                final Handle descriptorSetLayout = VULKAN.VkDestroyDescriptorSetLayoutDecorator.getArgumentDescriptorSetLayout(functionCall);
                VULKAN.VkDestroyDescriptorSetLayoutDecorator.getArgumentPAllocator(functionCall);
                // Built from the destroyed layout handle in the same way
                // VkCreateDescriptorSetLayout built the key for the asset.
                final AssetItemID descriptorSetLayoutID = AssetItemID.valueOf(descriptorSetLayout);
                final VkDescriptorSetLayoutAsset descriptorSetLayoutAsset = warnIfMissingAsset(
                    KapiSpec.VULKAN_2.assetTables.DESCRIPTORSETLAYOUT_TRAITS,
                    callbacks,
                    functionCall,
                    getVkDescriptorSetLayoutAsset(callbacks, functionCall, descriptorSetLayoutID),
                    descriptorSetLayoutID,
                    AssetItemID.valueOf(0));
                // If no layout asset exists, nothing is recorded or deleted.
                if(null != descriptorSetLayoutAsset) {
                    // The call is appended first, and then it is passed to delete.
                    descriptorSetLayoutAsset.addFunctionCall(functionCall);
                    descriptorSetLayoutAsset.getLifecycleManager().delete(functionCall);
                }
            }
        }
    }

    /**
     * Processes vkDestroyFramebuffer: find the framebuffer asset leniently, record the call and
     * delete it through the lifecycle manager.
     */
    public static final class VkDestroyFramebuffer extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkDestroyFramebuffer.
            assert KapiSpec.VULKAN_2.functions.VKDESTROYFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            // Only successful destroy calls are processed.
            if(!functionCall.hasError()) {
                VULKAN.VkDestroyFramebufferDecorator.getArgumentDevice(functionCall);
                final Handle framebuffer = VULKAN.VkDestroyFramebufferDecorator.getArgumentFramebuffer(functionCall);
                VULKAN.VkDestroyFramebufferDecorator.getArgumentPAllocator(functionCall);
                final AssetItemID framebufferID = AssetItemID.valueOf(framebuffer);
                // This lookup uses the five-argument form of warnIfMissingAsset, without the extra
                // ID argument that VkDestroyBuffer passes.
                final VkFramebufferAsset framebufferAsset = warnIfMissingAsset(
                    KapiSpec.VULKAN_2.assetTables.FRAMEBUFFER_TRAITS,
                    callbacks,
                    functionCall,
                    getVkFramebufferAsset(callbacks, functionCall, framebufferID),
                    framebufferID);
                // A framebuffer that was never registered is passed over.
                if(null != framebufferAsset) {
                    // The record happens before delete so that the destroying call is part of the
                    // framebuffer's history.
                    framebufferAsset.addFunctionCall(functionCall);
                    framebufferAsset.getLifecycleManager().delete(functionCall);
                }
            }
        }
    }

    /**
     * Processes vkDestroyImage: find the image asset leniently, record the call, then delete it.
     * Views made from the image are not visited here.
     */
    public static final class VkDestroyImage extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkDestroyImage.
            assert KapiSpec.VULKAN_2.functions.VKDESTROYIMAGE.equals(functionCall.getFunctionSpec());
            // Only successful destroy calls are processed.
            if(!functionCall.hasError()) {
                VULKAN.VkDestroyImageDecorator.getArgumentDevice(functionCall);
                final Handle image = VULKAN.VkDestroyImageDecorator.getArgumentImage(functionCall);
                VULKAN.VkDestroyImageDecorator.getArgumentPAllocator(functionCall);
                final AssetItemID imageID = AssetItemID.valueOf(image);
                // The lookup result may be null and is tested before any use.
                final VkImageAsset imageAsset = warnIfMissingAsset(
                    KapiSpec.VULKAN_2.assetTables.IMAGE_TRAITS,
                    callbacks,
                    functionCall,
                    getVkImageAsset(callbacks, functionCall, imageID),
                    imageID,
                    AssetItemID.valueOf(0));
                // An unknown image handle leads to no record and no delete.
                if(null != imageAsset) {
                    // The call is appended first, then the lifecycle manager receives the same
                    // call as the deleting one.
                    imageAsset.addFunctionCall(functionCall);
                    imageAsset.getLifecycleManager().delete(functionCall);
                }
            }
        }
    }

    /**
     * Processes vkDestroyImageView with the same lenient lookup, record and delete sequence.
     */
    public static final class VkDestroyImageView extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkDestroyImageView.
            assert KapiSpec.VULKAN_2.functions.VKDESTROYIMAGEVIEW.equals(functionCall.getFunctionSpec());
            // Only a successful destroy updates the view's asset.
            if(!functionCall.hasError()) {
                VULKAN.VkDestroyImageViewDecorator.getArgumentDevice(functionCall);
                final Handle imageView = VULKAN.VkDestroyImageViewDecorator.getArgumentImageView(functionCall);
                VULKAN.VkDestroyImageViewDecorator.getArgumentPAllocator(functionCall);
                final AssetItemID imageViewID = AssetItemID.valueOf(imageView);
                // May be null when the view was never registered, and it is checked below.
                final VkImageViewAsset imageViewAsset = warnIfMissingAsset(
                    KapiSpec.VULKAN_2.assetTables.IMAGEVIEW_TRAITS,
                    callbacks,
                    functionCall,
                    getVkImageViewAsset(callbacks, functionCall, imageViewID),
                    imageViewID,
                    AssetItemID.valueOf(0));
                // A missing view asset causes nothing to be recorded or deleted.
                if(null != imageViewAsset) {
                    // The call is appended before delete so that it appears in the view's history.
                    imageViewAsset.addFunctionCall(functionCall);
                    imageViewAsset.getLifecycleManager().delete(functionCall);
                }
            }
        }
    }

    /**
     * Processes vkDestroyPipeline. This one processor serves pipelines from both the compute and
     * the graphics create processors, because Vulkan destroys both kinds through the same
     * function.
     */
    public static final class VkDestroyPipeline extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkDestroyPipeline.
            assert KapiSpec.VULKAN_2.functions.VKDESTROYPIPELINE.equals(functionCall.getFunctionSpec());
            // Only successful destroy calls are processed.
            if(!functionCall.hasError()) {
                VULKAN.VkDestroyPipelineDecorator.getArgumentDevice(functionCall);
                final Handle pipeline = VULKAN.VkDestroyPipelineDecorator.getArgumentPipeline(functionCall);
                VULKAN.VkDestroyPipelineDecorator.getArgumentPAllocator(functionCall);
                final AssetItemID pipelineID = AssetItemID.valueOf(pipeline);
                // The wildcards accept whatever type parameters getVkPipelineAsset's result
                // carries, so this code does not need to know which kind of pipeline it is.
                final VkPipelineAsset<?, ?> pipelineAsset = warnIfMissingAsset(
                    KapiSpec.VULKAN_2.assetTables.PIPELINE_TRAITS,
                    callbacks,
                    functionCall,
                    getVkPipelineAsset(callbacks, functionCall, pipelineID),
                    pipelineID,
                    AssetItemID.valueOf(0));
                // An unknown pipeline handle is passed over.
                if(null != pipelineAsset) {
                    // The call is recorded, and then the same call is handed to the lifecycle
                    // delete.
                    pipelineAsset.addFunctionCall(functionCall);
                    pipelineAsset.getLifecycleManager().delete(functionCall);
                }
            }
        }
    }

    /**
     * Processes vkDestroyPipelineLayout: find the layout asset leniently, record the call, then
     * delete it.
     */
    public static final class VkDestroyPipelineLayout extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkDestroyPipelineLayout.
            assert KapiSpec.VULKAN_2.functions.VKDESTROYPIPELINELAYOUT.equals(functionCall.getFunctionSpec());
            // Only a successful destroy is processed.
            if(!functionCall.hasError()) {
                VULKAN.VkDestroyPipelineLayoutDecorator.getArgumentDevice(functionCall);
                final Handle pipelineLayout = VULKAN.VkDestroyPipelineLayoutDecorator.getArgumentPipelineLayout(functionCall);
                VULKAN.VkDestroyPipelineLayoutDecorator.getArgumentPAllocator(functionCall);
                final AssetItemID pipelineLayoutID = AssetItemID.valueOf(pipelineLayout);
                // The result may be null and is checked on the next step.
                final VkPipelineLayoutAsset pipelineLayoutAsset = warnIfMissingAsset(
                    KapiSpec.VULKAN_2.assetTables.PIPELINELAYOUT_TRAITS,
                    callbacks,
                    functionCall,
                    getVkPipelineLayoutAsset(callbacks, functionCall, pipelineLayoutID),
                    pipelineLayoutID,
                    AssetItemID.valueOf(0));
                // If no layout asset exists, nothing changes.
                if(null != pipelineLayoutAsset) {
                    // The call is appended first, so it is in the history that delete receives.
                    pipelineLayoutAsset.addFunctionCall(functionCall);
                    pipelineLayoutAsset.getLifecycleManager().delete(functionCall);
                }
            }
        }
    }

    /**
     * Processes vkDestroyRenderPass: find the render pass asset leniently, record the call, then
     * delete it. Framebuffers created with it are not visited.
     */
    public static final class VkDestroyRenderPass extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkDestroyRenderPass.
            assert KapiSpec.VULKAN_2.functions.VKDESTROYRENDERPASS.equals(functionCall.getFunctionSpec());
            // Only successful destroy calls are processed.
            if(!functionCall.hasError()) {
                VULKAN.VkDestroyRenderPassDecorator.getArgumentDevice(functionCall);
                final Handle renderPass = VULKAN.VkDestroyRenderPassDecorator.getArgumentRenderPass(functionCall);
                VULKAN.VkDestroyRenderPassDecorator.getArgumentPAllocator(functionCall);
                final AssetItemID renderPassID = AssetItemID.valueOf(renderPass);
                // This lookup uses the five-argument form of warnIfMissingAsset, like
                // VkDestroyFramebuffer, with no extra ID argument.
                final VkRenderPassAsset renderPassAsset = warnIfMissingAsset(
                    KapiSpec.VULKAN_2.assetTables.RENDERPASS_TRAITS,
                    callbacks,
                    functionCall,
                    getVkRenderPassAsset(callbacks, functionCall, renderPassID),
                    renderPassID);
                // An unregistered render pass is passed over.
                if(null != renderPassAsset) {
                    // The call is recorded before the lifecycle delete receives it.
                    renderPassAsset.addFunctionCall(functionCall);
                    renderPassAsset.getLifecycleManager().delete(functionCall);
                }
            }
        }
    }

    /**
     * Processes vkDestroyShaderModule with the shared sequence: lenient lookup, then record the
     * call, then delete.
     */
    public static final class VkDestroyShaderModule extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkDestroyShaderModule.
            assert KapiSpec.VULKAN_2.functions.VKDESTROYSHADERMODULE.equals(functionCall.getFunctionSpec());
            // Only a successful destroy is processed.
            if(!functionCall.hasError()) {
                VULKAN.VkDestroyShaderModuleDecorator.getArgumentDevice(functionCall);
                final Handle shaderModule = VULKAN.VkDestroyShaderModuleDecorator.getArgumentShaderModule(functionCall);
                VULKAN.VkDestroyShaderModuleDecorator.getArgumentPAllocator(functionCall);
                final AssetItemID shaderModuleID = AssetItemID.valueOf(shaderModule);
                // May be null when the module was never registered, and it is checked below.
                final VkShaderModuleAsset shaderModuleAsset = warnIfMissingAsset(
                    KapiSpec.VULKAN_2.assetTables.SHADERMODULE_TRAITS,
                    callbacks,
                    functionCall,
                    getVkShaderModuleAsset(callbacks, functionCall, shaderModuleID),
                    shaderModuleID,
                    AssetItemID.valueOf(0));
                // A missing module asset leads to no record and no delete.
                if(null != shaderModuleAsset) {
                    // The call is appended first, then passed to delete.
                    shaderModuleAsset.addFunctionCall(functionCall);
                    shaderModuleAsset.getLifecycleManager().delete(functionCall);
                }
            }
        }
    }

    /**
     * Processes vkDestroySwapchainKHR: find the swapchain asset leniently, record the call, then
     * delete it.
     */
    public static final class VkDestroySwapchainKhr extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkDestroySwapchainKHR.
            assert KapiSpec.VULKAN_2.functions.VKDESTROYSWAPCHAINKHR.equals(functionCall.getFunctionSpec());
            // Only successful destroy calls are processed.
            if(!functionCall.hasError()) {
                VULKAN.VkDestroySwapchainKHRDecorator.getArgumentDevice(functionCall);
                final Handle swapchain = VULKAN.VkDestroySwapchainKHRDecorator.getArgumentSwapchain(functionCall);
                VULKAN.VkDestroySwapchainKHRDecorator.getArgumentPAllocator(functionCall);
                final AssetItemID swapchainID = AssetItemID.valueOf(swapchain);
                // The key under which VkCreateSwapchainKhr registered the swapchain, looked up
                // leniently.
                final VkSwapchainKHRAsset swapchainAsset = warnIfMissingAsset(
                    KapiSpec.VULKAN_2.assetTables.SWAPCHAIN_TRAITS,
                    callbacks,
                    functionCall,
                    getVkSwapchainKHRAsset(callbacks, functionCall, swapchainID),
                    swapchainID,
                    AssetItemID.valueOf(0));
                // An unknown swapchain is passed over.
                if(null != swapchainAsset) {
                    // The call is recorded before the same call marks the deletion.
                    swapchainAsset.addFunctionCall(functionCall);
                    swapchainAsset.getLifecycleManager().delete(functionCall);
                }
            }
        }
    }

    /**
     * Processes vkEndCommandBuffer, the counterpart of VkBeginCommandBuffer. It appends the call
     * to the same command-buffer asset.
     */
    public static final class VkEndCommandBuffer extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkEndCommandBuffer.
            assert KapiSpec.VULKAN_2.functions.VKENDCOMMANDBUFFER.equals(functionCall.getFunctionSpec());
            // A failed end is not recorded on the buffer's asset.
            if(!functionCall.hasError()) {
                // vkEndCommandBuffer takes only the command buffer, a dispatchable handle read as
                // a Pointer.
                final Pointer commandBuffer = VULKAN.VkEndCommandBufferDecorator.getArgumentCommandBuffer(functionCall);
                VULKAN.VkEndCommandBufferDecorator.getReturnValue(functionCall);
                final AssetItemID commandBufferID = AssetItemID.valueOf(commandBuffer);
                // The result is used without a null check, so the buffer's allocation must have
                // been processed earlier.
                final VkCommandBufferAsset commandBufferAsset = requireAsset(
                    KapiSpec.VULKAN_2.assetTables.COMMANDBUFFER_TRAITS,
                    callbacks,
                    functionCall,
                    getVkCommandBufferAsset(callbacks, functionCall, commandBufferID),
                    commandBufferID);
                commandBufferAsset.addFunctionCall(functionCall);
            }
        }
    }

    /**
     * Processes vkFreeCommandBuffers. One call can free many buffers, so each freed ID is looked
     * up leniently, and each buffer found gets the call recorded and is then deleted.
     */
    public static final class VkFreeCommandBuffers extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkFreeCommandBuffers.
            assert KapiSpec.VULKAN_2.functions.VKFREECOMMANDBUFFERS.equals(functionCall.getFunctionSpec());
            // Calls flagged with an error free nothing here.
            if(!functionCall.hasError()) {
                // vkFreeCommandBuffers returns void in Vulkan, which is why no getReturnValue call
                // appears in this processor.
                VULKAN.VkFreeCommandBuffersDecorator.getArgumentDevice(functionCall);
                VULKAN.VkFreeCommandBuffersDecorator.getArgumentCommandPool(functionCall);
                VULKAN.VkFreeCommandBuffersDecorator.getArgumentCommandBufferCount(functionCall);
                // Read as longs, the same way VkAllocateCommandBuffers read its output array, so
                // the IDs built here have the same form as the ones used at allocation.
                final LongsArgAttachment pCommandBuffers = VULKAN.VkFreeCommandBuffersDecorator.getArgumentPCommandBuffers(functionCall);
                final List<AssetItemID> freeCommandBufferIDs = AssetItemID.valueOf(pCommandBuffers);
                // Each freed buffer is handled on its own, so one missing buffer does not stop the
                // others. Example: freeing buffers A, B and C when only A and C have assets
                // deletes those two and passes over B.
                forEachAssetItemID(freeCommandBufferIDs, commandBufferID -> {
                    // This uses the five-argument form of warnIfMissingAsset, with no extra ID
                    // argument.
                    final VkCommandBufferAsset commandBuffer = warnIfMissingAsset(
                        KapiSpec.VULKAN_2.assetTables.COMMANDBUFFER_TRAITS,
                        callbacks,
                        functionCall,
                        getVkCommandBufferAsset(callbacks, functionCall, commandBufferID),
                        commandBufferID);
                    if(null != commandBuffer) {
                        // The same free call is appended to every buffer it frees, before that
                        // buffer's delete.
                        commandBuffer.addFunctionCall(functionCall);
                        commandBuffer.getLifecycleManager().delete(functionCall);
                     }
                });
            }
        }
    }

    /**
     * Processes vkFreeDescriptorSets. Each set in the call is looked up leniently, and each one
     * found gets the call recorded and is then deleted.
     */
    public static final class VkFreeDescriptorSets extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkFreeDescriptorSets.
            assert KapiSpec.VULKAN_2.functions.VKFREEDESCRIPTORSETS.equals(functionCall.getFunctionSpec());
            // A failed free leaves every set's asset unchanged.
            if(!functionCall.hasError()) {
                VULKAN.VkFreeDescriptorSetsDecorator.getArgumentDevice(functionCall);
                VULKAN.VkFreeDescriptorSetsDecorator.getArgumentDescriptorPool(functionCall);
                VULKAN.VkFreeDescriptorSetsDecorator.getArgumentDescriptorSetCount(functionCall);
                final HandleArrayAttachment pDescriptorSets = VULKAN.VkFreeDescriptorSetsDecorator.getArgumentPDescriptorSets(functionCall);
                // Unlike the free-command-buffers function, vkFreeDescriptorSets returns a
                // VkResult in Vulkan, so its return value is read here.
                VULKAN.VkFreeDescriptorSetsDecorator.getReturnValue(functionCall);
                // Read from a HandleArrayAttachment, the same form VkAllocateDescriptorSets used
                // for its output.
                final List<AssetItemID> descriptorSetIDs = AssetItemID.valueOf(pDescriptorSets);
                // Sets are handled one at a time, so an unknown set is passed over while the
                // others are still deleted.
                forEachAssetItemID(descriptorSetIDs, descriptorSetID -> {
                    final VkDescriptorSetAsset descriptorSet = warnIfMissingAsset(
                        KapiSpec.VULKAN_2.assetTables.DESCRIPTORSET_TRAITS,
                        callbacks,
                        functionCall,
                        getVkDescriptorSetAsset(callbacks, functionCall, descriptorSetID),
                        descriptorSetID,
                        AssetItemID.valueOf(0));
                    if(null != descriptorSet) {
                        // The shared free call is recorded on each set before that set's delete.
                        descriptorSet.addFunctionCall(functionCall);
                        descriptorSet.getLifecycleManager().delete(functionCall);
                    }
                });
            }
        }
    }

    /**
     * Processes vkFreeMemory: find the memory asset leniently, record the call, then delete it.
     */
    public static final class VkFreeMemory extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkFreeMemory.
            assert KapiSpec.VULKAN_2.functions.VKFREEMEMORY.equals(functionCall.getFunctionSpec());
            // Only successful calls are processed.
            if(!functionCall.hasError()) {
                VULKAN.VkFreeMemoryDecorator.getArgumentDevice(functionCall);
                final Handle memory = VULKAN.VkFreeMemoryDecorator.getArgumentMemory(functionCall);
                VULKAN.VkFreeMemoryDecorator.getArgumentPAllocator(functionCall);
                final AssetItemID memoryID = AssetItemID.valueOf(memory);
                // The key under which VkAllocateMemory registered the allocation. The result may
                // be null and is checked below.
                final VkDeviceMemoryAsset memoryAsset = warnIfMissingAsset(
                    KapiSpec.VULKAN_2.assetTables.DEVICEMEMORY_TRAITS,
                    callbacks,
                    functionCall,
                    getVkDeviceMemoryAsset(callbacks, functionCall, memoryID),
                    memoryID,
                    AssetItemID.valueOf(0));
                // If no memory asset exists, nothing is recorded or deleted.
                if(null != memoryAsset) {
                    // Buffers and images bound to this memory are not visited; only the memory
                    // asset is deleted.
                    memoryAsset.addFunctionCall(functionCall);
                    memoryAsset.getLifecycleManager().delete(functionCall);
                }
            }
        }
    }

    /**
     * Processes vkGetSwapchainImagesKHR by recording the call on the existing swapchain asset. The
     * returned image handles do not become assets in this processor.
     */
    public static final class VkGetSwapchainImagesKhr extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkGetSwapchainImagesKHR.
            assert KapiSpec.VULKAN_2.functions.VKGETSWAPCHAINIMAGESKHR.equals(functionCall.getFunctionSpec());
            // A failed query is not recorded.
            if(!functionCall.hasError()) {
                VULKAN.VkGetSwapchainImagesKHRDecorator.getArgumentDevice(functionCall);
                final Handle swapchain = VULKAN.VkGetSwapchainImagesKHRDecorator.getArgumentSwapchain(functionCall);
                // Vulkan callers often use this function twice, first for the image count and then
                // for the images. Both calls pass through here, and each is appended to the
                // swapchain's history.
                VULKAN.VkGetSwapchainImagesKHRDecorator.getArgumentPSwapchainImageCount(functionCall);
                VULKAN.VkGetSwapchainImagesKHRDecorator.getArgumentPSwapchainImages(functionCall);
                VULKAN.VkGetSwapchainImagesKHRDecorator.getReturnValue(functionCall);
                final AssetItemID swapchainID = AssetItemID.valueOf(swapchain);
                // The result is used without a null check, so the swapchain must have been created
                // earlier.
                final VkSwapchainKHRAsset swapchainAsset = requireAsset(
                    KapiSpec.VULKAN_2.assetTables.SWAPCHAIN_TRAITS,
                    callbacks,
                    functionCall,
                    getVkSwapchainKHRAsset(callbacks, functionCall, swapchainID),
                    swapchainID);
                swapchainAsset.addFunctionCall(functionCall);
            }
        }
    }

    /**
     * Processes vkResetCommandBuffer, appending the call to the existing command-buffer asset next
     * to its begin and end calls.
     */
    public static final class VkResetCommandBuffer extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkResetCommandBuffer.
            assert KapiSpec.VULKAN_2.functions.VKRESETCOMMANDBUFFER.equals(functionCall.getFunctionSpec());
            // A failed reset is not recorded.
            if(!functionCall.hasError()) {
                // The command buffer is a dispatchable handle, read as a Pointer; the reset flags
                // are read but not passed on separately.
                final Pointer commandBuffer = VULKAN.VkResetCommandBufferDecorator.getArgumentCommandBuffer(functionCall);
                VULKAN.VkResetCommandBufferDecorator.getArgumentFlags(functionCall);
                VULKAN.VkResetCommandBufferDecorator.getReturnValue(functionCall);
                final AssetItemID commandBufferID = AssetItemID.valueOf(commandBuffer);
                // The result is used without a null check, so the buffer's allocation must have
                // been processed first.
                final VkCommandBufferAsset commandBufferAsset = requireAsset(
                    KapiSpec.VULKAN_2.assetTables.COMMANDBUFFER_TRAITS,
                    callbacks,
                    functionCall,
                    getVkCommandBufferAsset(callbacks, functionCall, commandBufferID),
                    commandBufferID);
                commandBufferAsset.addFunctionCall(functionCall);
            }
        }
    }

    /**
     * Processes vkResetDescriptorPool by recording the call on the pool's asset. The sets
     * allocated from the pool are not deleted here.
     */
    public static final class VkResetDescriptorPool extends
        AbstractVulkanAssetCallProcessorBase {
        @Override
        public void execute(
            final @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            final @NonNull FunctionCall functionCall
        ) throws Exception {
            // Assertion-only check that the call is vkResetDescriptorPool.
            assert KapiSpec.VULKAN_2.functions.VKRESETDESCRIPTORPOOL.equals(functionCall.getFunctionSpec());
            // A failed reset leaves the pool's history unchanged.
            if(!functionCall.hasError()) {
                VULKAN.VkResetDescriptorPoolDecorator.getArgumentDevice(functionCall);
                final Handle descriptorPool = VULKAN.VkResetDescriptorPoolDecorator.getArgumentDescriptorPool(functionCall);
                VULKAN.VkResetDescriptorPoolDecorator.getArgumentFlags(functionCall);
                VULKAN.VkResetDescriptorPoolDecorator.getReturnValue(functionCall);
                final AssetItemID descriptorPoolID = AssetItemID.valueOf(descriptorPool);
                // The result is used without a null check, so the pool's creation must have been
                // processed first.
                final VkDescriptorPoolAsset descriptorPoolAsset = requireAsset(
                    KapiSpec.VULKAN_2.assetTables.DESCRIPTORPOOL_TRAITS,
                    callbacks,
                    functionCall,
                    getVkDescriptorPoolAsset(callbacks, functionCall, descriptorPoolID),
                    descriptorPoolID);
                descriptorPoolAsset.addFunctionCall(functionCall);
            }
        }
    }

    /**
     * Maps each supported function spec to a single shared processor instance. The double-brace
     * form creates an anonymous HashMap subclass whose initializer fills the map during class
     * initialization. After that, the only reader is forFunctionCall, which only calls get.
     */
    private static final Map<IFunctionOrAliasSpecExtended, AbstractLightweightAssetFunctionCallProcessor> ASSET_PROCESSORS =
        new HashMap<IFunctionOrAliasSpecExtended, AbstractLightweightAssetFunctionCallProcessor>()
    {{
        // Every key here must match the spec asserted by the processor it maps to, or that
        // processor's assertion fails when assertions are enabled.
        put(KapiSpec.VULKAN_2.functions.VKALLOCATECOMMANDBUFFERS, new VkAllocateCommandBuffers());
        put(KapiSpec.VULKAN_2.functions.VKALLOCATEDESCRIPTORSETS, new VkAllocateDescriptorSets());
        put(KapiSpec.VULKAN_2.functions.VKALLOCATEMEMORY, new VkAllocateMemory());
        put(KapiSpec.VULKAN_2.functions.VKBEGINCOMMANDBUFFER, new VkBeginCommandBuffer());
        put(KapiSpec.VULKAN_2.functions.VKBINDBUFFERMEMORY, new VkBindBufferMemory());
        put(KapiSpec.VULKAN_2.functions.VKBINDIMAGEMEMORY, new VkBindImageMemory());
        put(KapiSpec.VULKAN_2.functions.VKCREATEBUFFER, new VkCreateBuffer());
        put(KapiSpec.VULKAN_2.functions.VKCREATEBUFFERVIEW, new VkCreateBufferView());
        put(KapiSpec.VULKAN_2.functions.VKCREATECOMPUTEPIPELINES, new VkCreateComputePipelines());
        put(KapiSpec.VULKAN_2.functions.VKCREATEDESCRIPTORPOOL, new VkCreateDescriptorPool());
        put(KapiSpec.VULKAN_2.functions.VKCREATEDESCRIPTORSETLAYOUT, new VkCreateDescriptorSetLayout());
        put(KapiSpec.VULKAN_2.functions.VKCREATEFRAMEBUFFER, new VkCreateFramebuffer());
        put(KapiSpec.VULKAN_2.functions.VKCREATEGRAPHICSPIPELINES, new VkCreateGraphicsPipelines());
        put(KapiSpec.VULKAN_2.functions.VKCREATEIMAGE, new VkCreateImage());
        put(KapiSpec.VULKAN_2.functions.VKCREATEIMAGEVIEW, new VkCreateImageView());
        put(KapiSpec.VULKAN_2.functions.VKCREATEPIPELINELAYOUT, new VkCreatePipelineLayout());
        put(KapiSpec.VULKAN_2.functions.VKCREATERENDERPASS, new VkCreateRenderPass());
        put(KapiSpec.VULKAN_2.functions.VKCREATESHADERMODULE, new VkCreateShaderModule());
        put(KapiSpec.VULKAN_2.functions.VKCREATESWAPCHAINKHR, new VkCreateSwapchainKhr());
        put(KapiSpec.VULKAN_2.functions.VKDESTROYBUFFER, new VkDestroyBuffer());
        put(KapiSpec.VULKAN_2.functions.VKDESTROYBUFFERVIEW, new VkDestroyBufferView());
        put(KapiSpec.VULKAN_2.functions.VKDESTROYDESCRIPTORPOOL, new VkDestroyDescriptorPool());
        put(KapiSpec.VULKAN_2.functions.VKDESTROYDESCRIPTORSETLAYOUT, new VkDestroyDescriptorSetLayout());
        put(KapiSpec.VULKAN_2.functions.VKDESTROYFRAMEBUFFER, new VkDestroyFramebuffer());
        put(KapiSpec.VULKAN_2.functions.VKDESTROYIMAGE, new VkDestroyImage());
        put(KapiSpec.VULKAN_2.functions.VKDESTROYIMAGEVIEW, new VkDestroyImageView());
        put(KapiSpec.VULKAN_2.functions.VKDESTROYPIPELINE, new VkDestroyPipeline());
        put(KapiSpec.VULKAN_2.functions.VKDESTROYPIPELINELAYOUT, new VkDestroyPipelineLayout());
        put(KapiSpec.VULKAN_2.functions.VKDESTROYRENDERPASS, new VkDestroyRenderPass());
        put(KapiSpec.VULKAN_2.functions.VKDESTROYSHADERMODULE, new VkDestroyShaderModule());
        put(KapiSpec.VULKAN_2.functions.VKDESTROYSWAPCHAINKHR, new VkDestroySwapchainKhr());
        put(KapiSpec.VULKAN_2.functions.VKENDCOMMANDBUFFER, new VkEndCommandBuffer());
        put(KapiSpec.VULKAN_2.functions.VKFREECOMMANDBUFFERS, new VkFreeCommandBuffers());
        put(KapiSpec.VULKAN_2.functions.VKFREEDESCRIPTORSETS, new VkFreeDescriptorSets());
        put(KapiSpec.VULKAN_2.functions.VKFREEMEMORY, new VkFreeMemory());
        put(KapiSpec.VULKAN_2.functions.VKGETSWAPCHAINIMAGESKHR, new VkGetSwapchainImagesKhr());
        put(KapiSpec.VULKAN_2.functions.VKRESETCOMMANDBUFFER, new VkResetCommandBuffer());
        put(KapiSpec.VULKAN_2.functions.VKRESETDESCRIPTORPOOL, new VkResetDescriptorPool());
    }};

    /**
     * Returns the processor for a call, or null when the call reports an error or when its
     * function has no entry in the map. Callers must check for null before running execute.
     */
    public static @Nullable AbstractLightweightAssetFunctionCallProcessor forFunctionCall(
        final @NonNull FunctionCall functionCall
    ) {
        // Filtering errors here means callers never get a processor for a failed call, even though
        // each execute also repeats the same check.
        if(functionCall.hasError()) {
            return null;
        }
        // HashMap.get returns null for an absent key. Example: a successful vkCreateBuffer call
        // yields the shared VkCreateBuffer instance, while a Vulkan function with no entry, such
        // as a draw command, yields null.
        return ASSET_PROCESSORS.get(functionCall.getFunctionSpec());
    }
}
