/*
 * Replays recorded Vulkan calls against a TraceStateSnapshot so that the snapshot tracks which
 * Vulkan objects exist and which call last changed them. Each supported entry point has a nested
 * processor whose execute method asserts that the call matches its function spec and returns
 * without changes when the call recorded an error. Otherwise it reads the arguments through the
 * matching VULKAN decorator and turns handles into asset IDs. Creating and allocating calls add
 * new assets, destroying and freeing calls look the asset up and delete it when present, and
 * modifying calls require the asset, record the call on it and hand the rest to
 * ProvidedAssetProcessors. Processors that look up a parent, such as the pool for descriptor sets
 * or the render pass for framebuffers, need the parent's creating call to have been processed
 * earlier into the same snapshot, and callers pick a processor by Vulkan function name through
 * getAssetProcessor.
 */
package com.belbelio.mgd.core.asset.processors.gen;

import com.belbelio.mgd.core.asset.VkBufferAsset;
import com.belbelio.mgd.core.asset.VkBufferViewAsset;
import com.belbelio.mgd.core.asset.VkCommandBufferAsset;
import com.belbelio.mgd.core.asset.VkDescriptorPoolAsset;
import com.belbelio.mgd.core.asset.VkDescriptorSetAsset;
import com.belbelio.mgd.core.asset.VkDescriptorSetLayoutAsset;
import com.belbelio.mgd.core.asset.VkDeviceMemoryAsset;
import com.belbelio.mgd.core.asset.VkFramebufferAsset;
import com.belbelio.mgd.core.asset.VkImageAsset;
import com.belbelio.mgd.core.asset.VkImageViewAsset;
import com.belbelio.mgd.core.asset.VkPipelineAsset;
import com.belbelio.mgd.core.asset.VkPipelineLayoutAsset;
import com.belbelio.mgd.core.asset.VkRenderPassAsset;
import com.belbelio.mgd.core.asset.VkShaderModuleAsset;
import com.belbelio.mgd.core.asset.VkSwapchainKHRAsset;
import com.belbelio.mgd.core.asset.processors.AssetProcessorBase;
import com.belbelio.mgd.core.asset.processors.ProvidedAssetProcessors;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.lang.handle.HandleArrayAttachment;
import com.belbelio.mgd.core.lang.handle.HandleAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Holds one processor per supported Vulkan entry point, each a private nested AssetProcessorBase
 * subclass, and exposes them only through the name lookup at the end. None of the nested classes
 * declares a field, so the single instance stored per function keeps nothing between calls and can
 * serve every call of that function in a trace. Adding support for another entry point means
 * adding a nested class and registering it under the exact Vulkan name in ASSET_PROCESSORS.
 */
public final class VulkanAssetProcessor {

    /**
     * Turns a successful vkAllocateCommandBuffers into command-buffer assets, one for each ID
     * derived from the pCommandBuffers output array. Each asset records the device pointer plus
     * the command pool and level taken from the allocate-info struct, so later begin, end, reset
     * and free calls can find it by the same handle-derived ID.
     */
    private static final class VkAllocateCommandBuffers extends AssetProcessorBase {
        /**
         * Runs once per recorded call; currentState is the snapshot being updated in place and
         * functionCall carries the decoded arguments together with the error status that decides
         * whether anything changes.
         */
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            // Evaluated only when the JVM runs with assertions enabled. It catches a processor
            // registered under the wrong name in ASSET_PROCESSORS, because the decorator accessors
            // below would otherwise read the arguments of some other function by position.
            assert KapiSpec.VULKAN_2.functions.VKALLOCATECOMMANDBUFFERS.equals(functionCall.getFunctionSpec());
            // A call that failed created or changed nothing on the device, so the snapshot is left
            // as it was; every processor in this class uses the same guard, which keeps the
            // tracked state in step with successful calls only.
            if(!functionCall.hasError()) {
                // get data
                final Pointer device = VULKAN.VkAllocateCommandBuffersDecorator.getArgumentDevice(functionCall);
                final VULKAN.Structs.VkCommandBufferAllocateInfo allocateInfo = VULKAN.VkAllocateCommandBuffersDecorator.getArgumentPAllocateInfo(functionCall);
                // The output array of new handles; these, and not the input struct, supply the IDs
                // the new assets are keyed under.
                final LongsArgAttachment commandBuffers = VULKAN.VkAllocateCommandBuffersDecorator.getArgumentPCommandBuffers(functionCall);
                @SuppressWarnings("unused")
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkAllocateCommandBuffersDecorator.getReturnValue(functionCall);
                // The IDs built here have to match the ones VkBeginCommandBuffer,
                // VkEndCommandBuffer, VkResetCommandBuffer and VkFreeCommandBuffers derive from
                // the same command buffers, otherwise those processors will not find the assets
                // created now.
                final List<Long> assetIDs = AssetProcessorBase.asAssetIDs(commandBuffers);
                // Pool and level are read from the one shared allocate-info inside the lambda, so
                // every buffer from this call gets the same pair; if the call returned three
                // handles, three assets are created and all three name the same pool and level.
                forEachAssetItemID(assetIDs, allocatedCommandBufferId -> {
                    // handle last parameters
                    final Handle commandPool = allocateInfo.getCommandPool();
                    final AbstractConstantOrAliasSpecExtended level = allocateInfo.getLevel();
                    // create asset
                    createNewVkCommandBufferAsset(currentState, functionCall, allocatedCommandBufferId, commandPool, device, level);
                });
            }
        }
    }

    /**
     * Registers the descriptor sets written by vkAllocateDescriptorSets as children of the pool
     * named in the allocate-info. The pool must already be tracked, so the vkCreateDescriptorPool
     * that produced it has to be processed earlier into the same snapshot.
     */
    private static final class VkAllocateDescriptorSets extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKALLOCATEDESCRIPTORSETS.equals(functionCall.getFunctionSpec());
            // Same guard as the other processors: a failed allocation writes no sets, so no assets
            // are added and the pool is not even looked up.
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkAllocateDescriptorSetsDecorator.getArgumentDevice(functionCall);
                final VULKAN.Structs.VkDescriptorSetAllocateInfo allocateInfo = VULKAN.VkAllocateDescriptorSetsDecorator.getArgumentPAllocateInfo(functionCall);
                final HandleArrayAttachment descriptorSets = VULKAN.VkAllocateDescriptorSetsDecorator.getArgumentPDescriptorSets(functionCall);
                @SuppressWarnings("unused")
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkAllocateDescriptorSetsDecorator.getReturnValue(functionCall);
                // handle last parameters
                final Handle descriptorPoolHandle = allocateInfo.getDescriptorPool();
                // The pool handle comes from the input struct rather than from a direct argument,
                // and is converted with the same asAssetID used by VkCreateDescriptorPool so the
                // two IDs agree.
                final long descriptorPoolId = AssetProcessorBase.asAssetID(descriptorPoolHandle);
                // The pool is looked up once, before the loop, so every set created below refers
                // to the same pool asset object; requireAsset receives the table traits and the ID
                // alongside the lookup result.
                final VkDescriptorPoolAsset descriptorPool = requireAsset(KapiSpec.VULKAN_2.assetTables.DESCRIPTORPOOL_TRAITS, currentState, functionCall, getVkDescriptorPoolAsset(currentState, functionCall, descriptorPoolId), descriptorPoolId);
                // One pass over the output handles; with a setCount of four, four IDs reach the
                // lambda and four set assets are created under that pool.
                final List<Long> assetIDs = AssetProcessorBase.asAssetIDs(descriptorSets);
                AssetProcessorBase.forEachAssetItemID(assetIDs, allocatedDescriptorSetId -> {
                    // create asset
                    createNewVkDescriptorSetAsset(currentState, functionCall, allocatedDescriptorSetId, descriptorPool, null);
                });
            }
        }
    }

    /**
     * Tracks a device-memory allocation under the ID of the pMemory output handle, keeping the
     * allocation size and memory type index from the allocate-info. VkFreeMemory later removes the
     * asset by the ID derived from the same handle.
     */
    private static final class VkAllocateMemory extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKALLOCATEMEMORY.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkAllocateMemoryDecorator.getArgumentDevice(functionCall);
                // Only the allocate-info struct feeds the asset; the device, allocator and return
                // value are read through the decorator but none of them is passed on.
                final VULKAN.Structs.VkMemoryAllocateInfo allocateInfo = VULKAN.VkAllocateMemoryDecorator.getArgumentPAllocateInfo(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkAllocateMemoryDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment memory = VULKAN.VkAllocateMemoryDecorator.getArgumentPMemory(functionCall);
                @SuppressWarnings("unused")
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkAllocateMemoryDecorator.getReturnValue(functionCall);
                // handle last parameters
                final long deviceMemoryAssetId = AssetProcessorBase.asAssetID(memory);
                // Size and type index are stored as read, with no check here for a zero size or
                // for an index outside the device's memory types; a 64 MiB allocation is kept as
                // 67108864.
                final long allocationSize = allocateInfo.getAllocationSize();
                final long memoryTypeIndex = allocateInfo.getMemoryTypeIndex();
                // create asset
                createNewVkDeviceMemoryAsset(currentState, functionCall, deviceMemoryAssetId, allocationSize, memoryTypeIndex);
            }
        }
    }

    /**
     * Handles vkBeginCommandBuffer: the command buffer must already be tracked, it is marked as
     * last modified by this call, its inheritance info is replaced by the one in the begin-info,
     * and the remaining work goes to the provided action.
     */
    private static final class VkBeginCommandBuffer extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            // Same spec check as elsewhere; the command-buffer processors differ only in which
            // decorator and which provided action they use, so a wrong registration would feed the
            // wrong decorator silently without it.
            assert KapiSpec.VULKAN_2.functions.VKBEGINCOMMANDBUFFER.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                final Pointer commandBuffer = VULKAN.VkBeginCommandBufferDecorator.getArgumentCommandBuffer(functionCall);
                final VULKAN.Structs.VkCommandBufferBeginInfo beginInfo = VULKAN.VkBeginCommandBufferDecorator.getArgumentPBeginInfo(functionCall);
                // Unlike most create processors, the VkResult is kept and handed on, because the
                // provided action receives the call's full argument set.
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkBeginCommandBufferDecorator.getReturnValue(functionCall);
                // handle last parameters
                final long commandBufferAssetId = AssetProcessorBase.asAssetID(commandBuffer);
                // The command buffer is a dispatchable Pointer rather than a Handle, converted
                // into the same ID space as the handles from vkAllocateCommandBuffers. The result
                // is dereferenced straight away, so this processor depends on requireAsset
                // yielding an asset whenever it returns.
                final VkCommandBufferAsset commandBufferAsset = requireAsset(KapiSpec.VULKAN_2.assetTables.COMMANDBUFFER_TRAITS, currentState, functionCall, getVkCommandBufferAsset(currentState, functionCall, commandBufferAssetId), commandBufferAssetId);
                // Stamping happens before the provided action runs, so that action already sees
                // this call as the latest modification of the buffer.
                commandBufferAsset.setPreviousModificationFunction(functionCall);
                // Whatever getPInheritanceInfo returns, including the value for a begin-info
                // without inheritance data, overwrites the earlier info, so beginning a reused
                // buffer a second time does not keep the inheritance from its previous recording.
                final VULKAN.Structs.VkCommandBufferInheritanceInfo inheritanceInfo = beginInfo.getPInheritanceInfo();
                commandBufferAsset.setInheritanceInfo(inheritanceInfo);
                // process action
                ProvidedAssetProcessors.processProvidedActionForVkCommandBufferAssetOnVkBeginCommandBuffer(currentState, functionCall, commandBufferAsset, commandBuffer, beginInfo, returnValue);
            }
        }
    }

    /**
     * Handles vkBindBufferMemory by requiring the tracked buffer, stamping it with this call and
     * passing the device, the buffer and memory handles, the offset and the VkResult to the
     * provided action. The memory handle is not resolved to a device-memory asset in this method;
     * it travels on as a raw Handle.
     */
    private static final class VkBindBufferMemory extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKBINDBUFFERMEMORY.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                final Pointer device = VULKAN.VkBindBufferMemoryDecorator.getArgumentDevice(functionCall);
                final Handle bufferHandle = VULKAN.VkBindBufferMemoryDecorator.getArgumentBuffer(functionCall);
                final Handle memoryHandle = VULKAN.VkBindBufferMemoryDecorator.getArgumentMemory(functionCall);
                // The offset is a boxed Long and is never unboxed here, so a null from the
                // decorator would reach the provided action unchanged instead of failing at this
                // line.
                final Long memoryOffset = VULKAN.VkBindBufferMemoryDecorator.getArgumentMemoryOffset(functionCall);
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkBindBufferMemoryDecorator.getReturnValue(functionCall);
                // handle last parameters
                final long bufferId = AssetProcessorBase.asAssetID(bufferHandle);
                // Requiring the buffer means the vkCreateBuffer for this handle must have been
                // processed earlier; binding happens on an existing buffer, never on one this call
                // creates.
                final VkBufferAsset bufferAsset = requireAsset(KapiSpec.VULKAN_2.assetTables.BUFFER_TRAITS, currentState, functionCall, getVkBufferAsset(currentState, functionCall, bufferId), bufferId);
                bufferAsset.setPreviousModificationFunction(functionCall);
                // process action
                ProvidedAssetProcessors.processProvidedActionForVkBufferAssetOnVkBindBufferMemory(currentState, functionCall, bufferAsset, device, bufferHandle, memoryHandle, memoryOffset, returnValue);
            }
        }
    }

    /**
     * The image counterpart of the buffer bind: the image from vkCreateImage must be tracked, it
     * is stamped with this call, and the device, image and memory handles, the offset and the
     * VkResult go to the provided action.
     */
    private static final class VkBindImageMemory extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKBINDIMAGEMEMORY.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                final Pointer device = VULKAN.VkBindImageMemoryDecorator.getArgumentDevice(functionCall);
                final Handle imageHandle = VULKAN.VkBindImageMemoryDecorator.getArgumentImage(functionCall);
                final Handle memoryHandle = VULKAN.VkBindImageMemoryDecorator.getArgumentMemory(functionCall);
                final Long memoryOffset = VULKAN.VkBindImageMemoryDecorator.getArgumentMemoryOffset(functionCall);
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkBindImageMemoryDecorator.getReturnValue(functionCall);
                // handle last parameters
                final long imageAssetId = AssetProcessorBase.asAssetID(imageHandle);
                // Looked up through IMAGE_TRAITS with the ID of the image argument; the memory
                // handle beside it is not looked up at all.
                final VkImageAsset imageAsset = requireAsset(KapiSpec.VULKAN_2.assetTables.IMAGE_TRAITS, currentState, functionCall, getVkImageAsset(currentState, functionCall, imageAssetId), imageAssetId);
                imageAsset.setPreviousModificationFunction(functionCall);
                // process action
                ProvidedAssetProcessors.processProvidedActionForVkImageAssetOnVkBindImageMemory(currentState, functionCall, imageAsset, device, imageHandle, memoryHandle, memoryOffset, returnValue);
            }
        }
    }

    /**
     * Builds a buffer asset from vkCreateBuffer's create-info: flags, queue family indices,
     * sharing mode, size and usage are copied into createNewVkBufferAsset, keyed by the ID of the
     * pBuffer output handle. The arguments are sorted by field name rather than by the struct's
     * layout, so keep that order when adding a field.
     */
    private static final class VkCreateBuffer extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKCREATEBUFFER.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkCreateBufferDecorator.getArgumentDevice(functionCall);
                final VULKAN.Structs.VkBufferCreateInfo createInfo = VULKAN.VkCreateBufferDecorator.getArgumentPCreateInfo(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkCreateBufferDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment buffer = VULKAN.VkCreateBufferDecorator.getArgumentPBuffer(functionCall);
                @SuppressWarnings("unused")
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkCreateBufferDecorator.getReturnValue(functionCall);
                // handle last parameters
                final long bufferAssetId = AssetProcessorBase.asAssetID(buffer);
                final Bitfield flags = createInfo.getFlags();
                // Vulkan only uses these indices with concurrent sharing; the processor stores
                // them whatever sharing mode is read on the next line.
                final LongsArgAttachment queueFamilyIndices = createInfo.getPQueueFamilyIndices();
                final AbstractConstantOrAliasSpecExtended sharingMode = createInfo.getSharingMode();
                // Size in bytes as a long; buffer views created later give their offset and range
                // inside this size, e.g. a 4096-byte buffer with a view at offset 1024 and range
                // 512.
                final long size = createInfo.getSize();
                final Bitfield usage = createInfo.getUsage();
                // create asset
                createNewVkBufferAsset(currentState, functionCall, bufferAssetId, flags, queueFamilyIndices, sharingMode, size, usage);
            }
        }
    }

    /**
     * Creates a buffer-view asset linked to its parent buffer. The parent handle comes from the
     * create-info and must resolve to a tracked buffer; the view's own ID comes from the pView
     * output handle, and flags, format, offset and range are stored with it.
     */
    private static final class VkCreateBufferView extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKCREATEBUFFERVIEW.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkCreateBufferViewDecorator.getArgumentDevice(functionCall);
                final VULKAN.Structs.VkBufferViewCreateInfo createInfo = VULKAN.VkCreateBufferViewDecorator.getArgumentPCreateInfo(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkCreateBufferViewDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment view = VULKAN.VkCreateBufferViewDecorator.getArgumentPView(functionCall);
                @SuppressWarnings("unused")
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkCreateBufferViewDecorator.getReturnValue(functionCall);
                // handle last parameters
                final Handle bufferHandle = createInfo.getBuffer();
                final long parentBufferId = AssetProcessorBase.asAssetID(bufferHandle);
                // The parent lookup runs before the view ID is computed or anything is created, so
                // the parent handed to createNewVkBufferViewAsset is whatever requireAsset
                // produced for that handle.
                final VkBufferAsset parentBuffer = requireAsset(KapiSpec.VULKAN_2.assetTables.BUFFER_TRAITS, currentState, functionCall, getVkBufferAsset(currentState, functionCall, parentBufferId), parentBufferId);
                final long bufferViewId = AssetProcessorBase.asAssetID(view);
                final Bitfield flags = createInfo.getFlags();
                final AbstractConstantOrAliasSpecExtended format = createInfo.getFormat();
                final long offset = createInfo.getOffset();
                // Vulkan lets range be VK_WHOLE_SIZE; the value is passed on as read, and nothing
                // in this method resolves it against the parent buffer's size.
                final long range = createInfo.getRange();
                // create asset
                createNewVkBufferViewAsset(currentState, functionCall, bufferViewId, parentBuffer, flags, format, offset, range);
            }
        }
    }

    /**
     * Adds a pipeline asset for each handle in pPipelines from vkCreateComputePipelines. Each
     * asset is created from the call and its ID alone; the cache, count and create-info accessors
     * are called but their results are not kept.
     */
    private static final class VkCreateComputePipelines extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKCREATECOMPUTEPIPELINES.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkCreateComputePipelinesDecorator.getArgumentDevice(functionCall);
                VULKAN.VkCreateComputePipelinesDecorator.getArgumentPipelineCache(functionCall);
                VULKAN.VkCreateComputePipelinesDecorator.getArgumentCreateInfoCount(functionCall);
                VULKAN.VkCreateComputePipelinesDecorator.getArgumentPCreateInfos(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkCreateComputePipelinesDecorator.getArgumentPAllocator(functionCall);
                final HandleArrayAttachment pipelines = VULKAN.VkCreateComputePipelinesDecorator.getArgumentPPipelines(functionCall);
                @SuppressWarnings("unused")
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkCreateComputePipelinesDecorator.getReturnValue(functionCall);
                // One ID per output handle; a call creating two compute pipelines runs
                // createNewVkComputePipelineAsset twice, once for each ID.
                final List<Long> assetIDs = AssetProcessorBase.asAssetIDs(pipelines);
                AssetProcessorBase.forEachAssetItemID(assetIDs, pipelineAssetId -> {
                    // create asset
                    createNewVkComputePipelineAsset(currentState, functionCall, pipelineAssetId);
                });
            }
        }
    }

    /**
     * Starts tracking a descriptor pool under the ID of its pDescriptorPool output handle. The
     * asset is built from the call and the ID only, and VkAllocateDescriptorSets and
     * VkResetDescriptorPool find it later by that ID.
     */
    private static final class VkCreateDescriptorPool extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKCREATEDESCRIPTORPOOL.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkCreateDescriptorPoolDecorator.getArgumentDevice(functionCall);
                VULKAN.VkCreateDescriptorPoolDecorator.getArgumentPCreateInfo(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkCreateDescriptorPoolDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment descriptorPool = VULKAN.VkCreateDescriptorPoolDecorator.getArgumentPDescriptorPool(functionCall);
                @SuppressWarnings("unused")
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkCreateDescriptorPoolDecorator.getReturnValue(functionCall);
                // handle last parameters
                final long descriptorPoolAssetId = AssetProcessorBase.asAssetID(descriptorPool);
                // create asset
                createNewVkDescriptorPoolAsset(currentState, functionCall, descriptorPoolAssetId);
            }
        }
    }

    /**
     * Creates a descriptor-set-layout asset holding the binding list from the create-info, keyed
     * by the ID of the pSetLayout output handle; VkDestroyDescriptorSetLayout removes it by the ID
     * of the same handle.
     */
    private static final class VkCreateDescriptorSetLayout extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKCREATEDESCRIPTORSETLAYOUT.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkCreateDescriptorSetLayoutDecorator.getArgumentDevice(functionCall);
                final VULKAN.Structs.VkDescriptorSetLayoutCreateInfo createInfo = VULKAN.VkCreateDescriptorSetLayoutDecorator.getArgumentPCreateInfo(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkCreateDescriptorSetLayoutDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment setLayout = VULKAN.VkCreateDescriptorSetLayoutDecorator.getArgumentPSetLayout(functionCall);
                @SuppressWarnings("unused")
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkCreateDescriptorSetLayoutDecorator.getReturnValue(functionCall);
                // handle last parameters
                final long descriptorSetLayoutAssetId = AssetProcessorBase.asAssetID(setLayout);
                // An empty binding list, which Vulkan allows with a binding count of zero, is
                // passed on just as getPBindings returns it.
                final List<VULKAN.Structs.VkDescriptorSetLayoutBinding> bindings = createInfo.getPBindings();
                // create asset
                createNewVkDescriptorSetLayoutAsset(currentState, functionCall, descriptorSetLayoutAssetId, bindings);
            }
        }
    }

    /**
     * Creates a framebuffer asset tied to a tracked render pass. The render pass named in the
     * create-info must already exist, and flags, width, height and layers are copied from the
     * create-info into the new asset under the pFramebuffer handle's ID.
     */
    private static final class VkCreateFramebuffer extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKCREATEFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkCreateFramebufferDecorator.getArgumentDevice(functionCall);
                final VULKAN.Structs.VkFramebufferCreateInfo createInfo = VULKAN.VkCreateFramebufferDecorator.getArgumentPCreateInfo(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkCreateFramebufferDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment framebuffer = VULKAN.VkCreateFramebufferDecorator.getArgumentPFramebuffer(functionCall);
                @SuppressWarnings("unused")
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkCreateFramebufferDecorator.getReturnValue(functionCall);
                // handle last parameters
                final Handle renderPassHandle = createInfo.getRenderPass();
                final long renderPassId = AssetProcessorBase.asAssetID(renderPassHandle);
                // Requiring the render pass means the vkCreateRenderPass for this handle must have
                // been processed before this framebuffer.
                final VkRenderPassAsset renderPass = requireAsset(KapiSpec.VULKAN_2.assetTables.RENDERPASS_TRAITS, currentState, functionCall, getVkRenderPassAsset(currentState, functionCall, renderPassId), renderPassId);
                final long framebufferAssetId = AssetProcessorBase.asAssetID(framebuffer);
                // A new list is built for each call, so no two framebuffer assets share one list
                // instance.
                final List<VkImageViewAsset> attachments = new ArrayList<>();
                final Bitfield flags = createInfo.getFlags();
                // Dimensions are longs read from the create-info; a 1920 by 1080 framebuffer with
                // one layer is stored as width 1920, height 1080, layers 1.
                final long height = createInfo.getHeight();
                final long layers = createInfo.getLayers();
                // Width is read last and passed last because createNewVkFramebufferAsset takes its
                // values sorted by field name: attachments, flags, height, layers, renderPass,
                // width.
                final long width = createInfo.getWidth();
                // create asset
                createNewVkFramebufferAsset(currentState, functionCall, framebufferAssetId, attachments, flags, height, layers, renderPass, width);
            }
        }
    }

    /**
     * Mirrors the compute-pipeline processor for vkCreateGraphicsPipelines, creating one asset per
     * output handle. VkDestroyPipeline looks both kinds up with getVkPipelineAsset and
     * PIPELINE_TRAITS.
     */
    private static final class VkCreateGraphicsPipelines extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKCREATEGRAPHICSPIPELINES.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkCreateGraphicsPipelinesDecorator.getArgumentDevice(functionCall);
                VULKAN.VkCreateGraphicsPipelinesDecorator.getArgumentPipelineCache(functionCall);
                VULKAN.VkCreateGraphicsPipelinesDecorator.getArgumentCreateInfoCount(functionCall);
                VULKAN.VkCreateGraphicsPipelinesDecorator.getArgumentPCreateInfos(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkCreateGraphicsPipelinesDecorator.getArgumentPAllocator(functionCall);
                final HandleArrayAttachment pipelines = VULKAN.VkCreateGraphicsPipelinesDecorator.getArgumentPPipelines(functionCall);
                @SuppressWarnings("unused")
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkCreateGraphicsPipelinesDecorator.getReturnValue(functionCall);
                final List<Long> assetIDs = AssetProcessorBase.asAssetIDs(pipelines);
                AssetProcessorBase.forEachAssetItemID(assetIDs, pipelineAssetId -> {
                    // create asset
                    createNewVkGraphicsPipelineAsset(currentState, functionCall, pipelineAssetId);
                });
            }
        }
    }

    /**
     * Creates an image asset from each field of vkCreateImage's create-info and then, unlike the
     * other create processors, also runs the provided action with the new asset and the call's
     * full argument list.
     */
    private static final class VkCreateImage extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKCREATEIMAGE.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                final Pointer device = VULKAN.VkCreateImageDecorator.getArgumentDevice(functionCall);
                final VULKAN.Structs.VkImageCreateInfo createInfo = VULKAN.VkCreateImageDecorator.getArgumentPCreateInfo(functionCall);
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkCreateImageDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment image = VULKAN.VkCreateImageDecorator.getArgumentPImage(functionCall);
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkCreateImageDecorator.getReturnValue(functionCall);
                // handle last parameters
                final long imageAssetId = AssetProcessorBase.asAssetID(image);
                // The extent is kept as the struct, e.g. width 256, height 256, depth 1, with
                // mipLevels and arrayLayers beside it; no mip count is derived from the extent
                // here.
                final long arrayLayers = createInfo.getArrayLayers();
                final VULKAN.Structs.VkExtent3D extent = createInfo.getExtent();
                final Bitfield flags = createInfo.getFlags();
                final AbstractConstantOrAliasSpecExtended format = createInfo.getFormat();
                final AbstractConstantOrAliasSpecExtended imageType = createInfo.getImageType();
                final AbstractConstantOrAliasSpecExtended initialLayout = createInfo.getInitialLayout();
                final long mipLevels = createInfo.getMipLevels();
                final LongsArgAttachment queueFamilyIndices = createInfo.getPQueueFamilyIndices();
                final Bitfield samples = createInfo.getSamples();
                final AbstractConstantOrAliasSpecExtended sharingMode = createInfo.getSharingMode();
                final AbstractConstantOrAliasSpecExtended tiling = createInfo.getTiling();
                // Usage is the last of twelve fields passed in name order; the new asset returned
                // by the create call is kept so the provided action gets it directly instead of
                // looking it up again.
                final Bitfield usage = createInfo.getUsage();
                // create asset
                final VkImageAsset imageAsset = createNewVkImageAsset(currentState, functionCall, imageAssetId, arrayLayers, extent, flags, format, imageType, initialLayout, mipLevels, queueFamilyIndices, samples, sharingMode, tiling, usage);
                // process action
                ProvidedAssetProcessors.processProvidedActionForVkImageAssetOnVkCreateImage(currentState, functionCall, imageAsset, device, createInfo, allocator, image, returnValue);
            }
        }
    }

    /**
     * Creates an image-view asset that refers to a tracked image. The image handle in the
     * create-info must already resolve through IMAGE_TRAITS, so the image has to be registered
     * earlier in the trace, and the view's ID comes from the pView output handle.
     */
    private static final class VkCreateImageView extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKCREATEIMAGEVIEW.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkCreateImageViewDecorator.getArgumentDevice(functionCall);
                final VULKAN.Structs.VkImageViewCreateInfo createInfo = VULKAN.VkCreateImageViewDecorator.getArgumentPCreateInfo(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkCreateImageViewDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment view = VULKAN.VkCreateImageViewDecorator.getArgumentPView(functionCall);
                @SuppressWarnings("unused")
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkCreateImageViewDecorator.getReturnValue(functionCall);
                // handle last parameters
                final Handle imageHandle = createInfo.getImage();
                final long imageAssetId = AssetProcessorBase.asAssetID(imageHandle);
                // The image is found before the view ID is derived, and the image asset itself,
                // not its handle, is what the new view receives.
                final VkImageAsset imageAsset = requireAsset(KapiSpec.VULKAN_2.assetTables.IMAGE_TRAITS, currentState, functionCall, getVkImageAsset(currentState, functionCall, imageAssetId), imageAssetId);
                final long imageViewAssetId = AssetProcessorBase.asAssetID(view);
                final VULKAN.Structs.VkComponentMapping components = createInfo.getComponents();
                final Bitfield flags = createInfo.getFlags();
                final AbstractConstantOrAliasSpecExtended format = createInfo.getFormat();
                // Subresource range and component mapping are kept as the structs read, so base
                // mip level, level count and layer range stay as the application passed them.
                final VULKAN.Structs.VkImageSubresourceRange subresourceRange = createInfo.getSubresourceRange();
                final AbstractConstantOrAliasSpecExtended viewType = createInfo.getViewType();
                // create asset
                createNewVkImageViewAsset(currentState, functionCall, imageViewAssetId, components, flags, format, imageAsset, subresourceRange, viewType);
            }
        }
    }

    /**
     * Creates a pipeline-layout asset with the flags and push-constant ranges from the create-info
     * and a newly built set-layout list, keyed by the ID of the pPipelineLayout output handle.
     */
    private static final class VkCreatePipelineLayout extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKCREATEPIPELINELAYOUT.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkCreatePipelineLayoutDecorator.getArgumentDevice(functionCall);
                final VULKAN.Structs.VkPipelineLayoutCreateInfo createInfo = VULKAN.VkCreatePipelineLayoutDecorator.getArgumentPCreateInfo(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkCreatePipelineLayoutDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment pipelineLayout = VULKAN.VkCreatePipelineLayoutDecorator.getArgumentPPipelineLayout(functionCall);
                @SuppressWarnings("unused")
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkCreatePipelineLayoutDecorator.getReturnValue(functionCall);
                // handle last parameters
                final long pipelineLayoutId = AssetProcessorBase.asAssetID(pipelineLayout);
                final Bitfield flags = createInfo.getFlags();
                // The push-constant ranges are passed as the struct list read from the
                // create-info; a layout with no ranges passes whatever empty value the getter
                // returns.
                final List<VULKAN.Structs.VkPushConstantRange> pushConstantRanges = createInfo.getPPushConstantRanges();
                final List<VkDescriptorSetLayoutAsset> setLayouts = new ArrayList<>();
                // create asset
                createNewVkPipelineLayoutAsset(currentState, functionCall, pipelineLayoutId, flags, pushConstantRanges, setLayouts);
            }
        }
    }

    /**
     * Creates a render-pass asset holding attachments, subpass dependencies, flags and subpasses
     * from the create-info; framebuffer creation later looks this asset up by the same
     * handle-derived ID.
     */
    private static final class VkCreateRenderPass extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKCREATERENDERPASS.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkCreateRenderPassDecorator.getArgumentDevice(functionCall);
                final VULKAN.Structs.VkRenderPassCreateInfo createInfo = VULKAN.VkCreateRenderPassDecorator.getArgumentPCreateInfo(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkCreateRenderPassDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment renderPass = VULKAN.VkCreateRenderPassDecorator.getArgumentPRenderPass(functionCall);
                @SuppressWarnings("unused")
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkCreateRenderPassDecorator.getReturnValue(functionCall);
                // handle last parameters
                final long renderPassAssetId = AssetProcessorBase.asAssetID(renderPass);
                // Attachment descriptions, dependencies and subpasses are all kept as struct lists
                // in the order the application gave them, which matters because subpass
                // dependencies refer to subpasses by index.
                final List<VULKAN.Structs.VkAttachmentDescription> attachments = createInfo.getPAttachments();
                final List<VULKAN.Structs.VkSubpassDependency> dependencies = createInfo.getPDependencies();
                final Bitfield flags = createInfo.getFlags();
                final List<VULKAN.Structs.VkSubpassDescription> subpasses = createInfo.getPSubpasses();
                // create asset
                createNewVkRenderPassAsset(currentState, functionCall, renderPassAssetId, attachments, dependencies, flags, subpasses);
            }
        }
    }

    /**
     * Tracks a shader module by the ID of its pShaderModule output handle; the asset is created
     * from the call and that ID alone.
     */
    private static final class VkCreateShaderModule extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKCREATESHADERMODULE.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkCreateShaderModuleDecorator.getArgumentDevice(functionCall);
                VULKAN.VkCreateShaderModuleDecorator.getArgumentPCreateInfo(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkCreateShaderModuleDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment shaderModule = VULKAN.VkCreateShaderModuleDecorator.getArgumentPShaderModule(functionCall);
                @SuppressWarnings("unused")
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkCreateShaderModuleDecorator.getReturnValue(functionCall);
                // handle last parameters
                final long shaderModuleAssetId = AssetProcessorBase.asAssetID(shaderModule);
                // create asset
                createNewVkShaderModuleAsset(currentState, functionCall, shaderModuleAssetId);
            }
        }
    }

    /**
     * Creates a swapchain asset from twelve create-info fields, passed sorted by field name, under
     * the ID of the pSwapchain output handle. The surface is stored as a raw Handle and not
     * resolved to an asset, so no surface has to be tracked before this call.
     */
    private static final class VkCreateSwapchainKhr extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKCREATESWAPCHAINKHR.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkCreateSwapchainKHRDecorator.getArgumentDevice(functionCall);
                final VULKAN.Structs.VkSwapchainCreateInfoKHR createInfo = VULKAN.VkCreateSwapchainKHRDecorator.getArgumentPCreateInfo(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkCreateSwapchainKHRDecorator.getArgumentPAllocator(functionCall);
                final HandleAttachment swapchain = VULKAN.VkCreateSwapchainKHRDecorator.getArgumentPSwapchain(functionCall);
                @SuppressWarnings("unused")
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkCreateSwapchainKHRDecorator.getReturnValue(functionCall);
                // handle last parameters
                final long swapchainAssetId = AssetProcessorBase.asAssetID(swapchain);
                // Vulkan declares clipped as a VkBool32, yet it is read here as the same
                // constant-or-alias type as the enum fields beside it.
                final AbstractConstantOrAliasSpecExtended clipped = createInfo.getClipped();
                final Bitfield compositeAlpha = createInfo.getCompositeAlpha();
                final long imageArrayLayers = createInfo.getImageArrayLayers();
                final AbstractConstantOrAliasSpecExtended imageColorSpace = createInfo.getImageColorSpace();
                // A 2D extent, e.g. width 1280 and height 720; it is stored as the struct and not
                // checked against the surface.
                final VULKAN.Structs.VkExtent2D imageExtent = createInfo.getImageExtent();
                final AbstractConstantOrAliasSpecExtended imageFormat = createInfo.getImageFormat();
                final AbstractConstantOrAliasSpecExtended imageSharingMode = createInfo.getImageSharingMode();
                final Bitfield imageUsage = createInfo.getImageUsage();
                final Bitfield preTransform = createInfo.getPreTransform();
                final AbstractConstantOrAliasSpecExtended presentMode = createInfo.getPresentMode();
                final LongsArgAttachment queueFamilyIndices = createInfo.getPQueueFamilyIndices();
                final Handle surface = createInfo.getSurface();
                // create asset
                createNewVkSwapchainKHRAsset(currentState, functionCall, swapchainAssetId, clipped, compositeAlpha, imageArrayLayers, imageColorSpace, imageExtent, imageFormat, imageSharingMode, imageUsage, preTransform, presentMode, queueFamilyIndices, surface);
            }
        }
    }

    /**
     * Removes a buffer asset on vkDestroyBuffer. warnIfMissingAsset may yield null, and the null
     * check then skips deletion, so destroying a buffer that is not tracked leaves the snapshot
     * unchanged.
     */
    private static final class VkDestroyBuffer extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKDESTROYBUFFER.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkDestroyBufferDecorator.getArgumentDevice(functionCall);
                final Handle bufferHandle = VULKAN.VkDestroyBufferDecorator.getArgumentBuffer(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkDestroyBufferDecorator.getArgumentPAllocator(functionCall);
                // handle last parameters
                final long bufferAssetId = AssetProcessorBase.asAssetID(bufferHandle);
                // The extra last argument is the ID derived from handle value 0; the framebuffer,
                // render-pass and command-buffer lookups call the form without it.
                final VkBufferAsset bufferAsset = warnIfMissingAsset(KapiSpec.VULKAN_2.assetTables.BUFFER_TRAITS, currentState, functionCall, getVkBufferAsset(currentState, functionCall, bufferAssetId), bufferAssetId, AssetProcessorBase.asAssetID(0L));
                if(null != bufferAsset) {
                    deleteVkBufferAsset(currentState, functionCall, bufferAsset);
                }
            }
        }
    }

    /**
     * Removes a buffer-view asset on vkDestroyBufferView, using the same lookup-then-delete
     * pattern as VkDestroyBuffer; the parent buffer asset is not touched in this method.
     */
    private static final class VkDestroyBufferView extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKDESTROYBUFFERVIEW.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkDestroyBufferViewDecorator.getArgumentDevice(functionCall);
                final Handle bufferViewHandle = VULKAN.VkDestroyBufferViewDecorator.getArgumentBufferView(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkDestroyBufferViewDecorator.getArgumentPAllocator(functionCall);
                // handle last parameters
                final long bufferViewAssetId = AssetProcessorBase.asAssetID(bufferViewHandle);
                final VkBufferViewAsset bufferView = warnIfMissingAsset(KapiSpec.VULKAN_2.assetTables.BUFFERVIEW_TRAITS, currentState, functionCall, getVkBufferViewAsset(currentState, functionCall, bufferViewAssetId), bufferViewAssetId, AssetProcessorBase.asAssetID(0L));
                if(null != bufferView) {
                    deleteVkBufferViewAsset(currentState, functionCall, bufferView);
                }
            }
        }
    }

    /**
     * Removes a descriptor-pool asset on vkDestroyDescriptorPool. Only deleteVkDescriptorPoolAsset
     * is called, so whatever happens to the pool's descriptor-set assets happens inside that call.
     */
    private static final class VkDestroyDescriptorPool extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKDESTROYDESCRIPTORPOOL.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkDestroyDescriptorPoolDecorator.getArgumentDevice(functionCall);
                final Handle descriptorPoolHandle = VULKAN.VkDestroyDescriptorPoolDecorator.getArgumentDescriptorPool(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkDestroyDescriptorPoolDecorator.getArgumentPAllocator(functionCall);
                // handle last parameters
                final long descriptorPoolAssetId = AssetProcessorBase.asAssetID(descriptorPoolHandle);
                final VkDescriptorPoolAsset descriptorPoolAsset = warnIfMissingAsset(KapiSpec.VULKAN_2.assetTables.DESCRIPTORPOOL_TRAITS, currentState, functionCall, getVkDescriptorPoolAsset(currentState, functionCall, descriptorPoolAssetId), descriptorPoolAssetId, AssetProcessorBase.asAssetID(0L));
                if(null != descriptorPoolAsset) {
                    deleteVkDescriptorPoolAsset(currentState, functionCall, descriptorPoolAsset);
                }
            }
        }
    }

    /**
     * Removes a descriptor-set-layout asset on vkDestroyDescriptorSetLayout; an untracked layout
     * yields null from the lookup and nothing is deleted.
     */
    private static final class VkDestroyDescriptorSetLayout extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKDESTROYDESCRIPTORSETLAYOUT.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkDestroyDescriptorSetLayoutDecorator.getArgumentDevice(functionCall);
                final Handle descriptorSetLayoutHandle = VULKAN.VkDestroyDescriptorSetLayoutDecorator.getArgumentDescriptorSetLayout(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkDestroyDescriptorSetLayoutDecorator.getArgumentPAllocator(functionCall);
                // handle last parameters
                final long descriptorSetLayoutAssetId = AssetProcessorBase.asAssetID(descriptorSetLayoutHandle);
                final VkDescriptorSetLayoutAsset descriptorSetLayoutAsset = warnIfMissingAsset(KapiSpec.VULKAN_2.assetTables.DESCRIPTORSETLAYOUT_TRAITS, currentState, functionCall, getVkDescriptorSetLayoutAsset(currentState, functionCall, descriptorSetLayoutAssetId), descriptorSetLayoutAssetId, AssetProcessorBase.asAssetID(0L));
                if(null != descriptorSetLayoutAsset) {
                    deleteVkDescriptorSetLayoutAsset(currentState, functionCall, descriptorSetLayoutAsset);
                }
            }
        }
    }

    /**
     * Removes a framebuffer asset on vkDestroyFramebuffer. This lookup passes no zero-handle ID to
     * warnIfMissingAsset, unlike most destroy processors in this class.
     */
    private static final class VkDestroyFramebuffer extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKDESTROYFRAMEBUFFER.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkDestroyFramebufferDecorator.getArgumentDevice(functionCall);
                final Handle framebufferHandle = VULKAN.VkDestroyFramebufferDecorator.getArgumentFramebuffer(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkDestroyFramebufferDecorator.getArgumentPAllocator(functionCall);
                // handle last parameters
                final long framebufferAssetId = AssetProcessorBase.asAssetID(framebufferHandle);
                final VkFramebufferAsset framebufferAsset = warnIfMissingAsset(KapiSpec.VULKAN_2.assetTables.FRAMEBUFFER_TRAITS, currentState, functionCall, getVkFramebufferAsset(currentState, functionCall, framebufferAssetId), framebufferAssetId);
                if(null != framebufferAsset) {
                    deleteVkFramebufferAsset(currentState, functionCall, framebufferAsset);
                }
            }
        }
    }

    /**
     * Removes an image asset on vkDestroyImage; image views made from the image are not looked at
     * here, only deleteVkImageAsset is called.
     */
    private static final class VkDestroyImage extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKDESTROYIMAGE.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkDestroyImageDecorator.getArgumentDevice(functionCall);
                final Handle imageHandle = VULKAN.VkDestroyImageDecorator.getArgumentImage(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkDestroyImageDecorator.getArgumentPAllocator(functionCall);
                // handle last parameters
                final long imageAssetId = AssetProcessorBase.asAssetID(imageHandle);
                final VkImageAsset imageAsset = warnIfMissingAsset(KapiSpec.VULKAN_2.assetTables.IMAGE_TRAITS, currentState, functionCall, getVkImageAsset(currentState, functionCall, imageAssetId), imageAssetId, AssetProcessorBase.asAssetID(0L));
                if(null != imageAsset) {
                    deleteVkImageAsset(currentState, functionCall, imageAsset);
                }
            }
        }
    }

    /**
     * Removes an image-view asset on vkDestroyImageView using the lookup-then-delete pattern; the
     * image the view refers to stays tracked.
     */
    private static final class VkDestroyImageView extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKDESTROYIMAGEVIEW.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkDestroyImageViewDecorator.getArgumentDevice(functionCall);
                final Handle imageViewHandle = VULKAN.VkDestroyImageViewDecorator.getArgumentImageView(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkDestroyImageViewDecorator.getArgumentPAllocator(functionCall);
                // handle last parameters
                final long imageViewAssetId = AssetProcessorBase.asAssetID(imageViewHandle);
                final VkImageViewAsset imageViewAsset = warnIfMissingAsset(KapiSpec.VULKAN_2.assetTables.IMAGEVIEW_TRAITS, currentState, functionCall, getVkImageViewAsset(currentState, functionCall, imageViewAssetId), imageViewAssetId, AssetProcessorBase.asAssetID(0L));
                if(null != imageViewAsset) {
                    deleteVkImageViewAsset(currentState, functionCall, imageViewAsset);
                }
            }
        }
    }

    /**
     * Removes a pipeline asset on vkDestroyPipeline; compute and graphics pipelines are found
     * through the same getVkPipelineAsset lookup.
     */
    private static final class VkDestroyPipeline extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKDESTROYPIPELINE.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkDestroyPipelineDecorator.getArgumentDevice(functionCall);
                final Handle pipelineHandle = VULKAN.VkDestroyPipelineDecorator.getArgumentPipeline(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkDestroyPipelineDecorator.getArgumentPAllocator(functionCall);
                // handle last parameters
                final long pipelineAssetId = AssetProcessorBase.asAssetID(pipelineHandle);
                final VkPipelineAsset pipelineAsset = warnIfMissingAsset(KapiSpec.VULKAN_2.assetTables.PIPELINE_TRAITS, currentState, functionCall, getVkPipelineAsset(currentState, functionCall, pipelineAssetId), pipelineAssetId, AssetProcessorBase.asAssetID(0L));
                if(null != pipelineAsset) {
                    deleteVkPipelineAsset(currentState, functionCall, pipelineAsset);
                }
            }
        }
    }

    /**
     * Removes a pipeline-layout asset on vkDestroyPipelineLayout, deleting only when the lookup
     * produced an asset.
     */
    private static final class VkDestroyPipelineLayout extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKDESTROYPIPELINELAYOUT.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkDestroyPipelineLayoutDecorator.getArgumentDevice(functionCall);
                final Handle pipelineLayoutHandle = VULKAN.VkDestroyPipelineLayoutDecorator.getArgumentPipelineLayout(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkDestroyPipelineLayoutDecorator.getArgumentPAllocator(functionCall);
                // handle last parameters
                final long pipelineLayoutAssetId = AssetProcessorBase.asAssetID(pipelineLayoutHandle);
                final VkPipelineLayoutAsset pipelineLayoutAsset = warnIfMissingAsset(KapiSpec.VULKAN_2.assetTables.PIPELINELAYOUT_TRAITS, currentState, functionCall, getVkPipelineLayoutAsset(currentState, functionCall, pipelineLayoutAssetId), pipelineLayoutAssetId, AssetProcessorBase.asAssetID(0L));
                if(null != pipelineLayoutAsset) {
                    deleteVkPipelineLayoutAsset(currentState, functionCall, pipelineLayoutAsset);
                }
            }
        }
    }

    /**
     * Removes a render-pass asset on vkDestroyRenderPass; like the framebuffer case, the lookup
     * here passes no zero-handle ID.
     */
    private static final class VkDestroyRenderPass extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKDESTROYRENDERPASS.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkDestroyRenderPassDecorator.getArgumentDevice(functionCall);
                final Handle renderPassHandle = VULKAN.VkDestroyRenderPassDecorator.getArgumentRenderPass(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkDestroyRenderPassDecorator.getArgumentPAllocator(functionCall);
                // handle last parameters
                final long renderPassAssetId = AssetProcessorBase.asAssetID(renderPassHandle);
                final VkRenderPassAsset renderPassAsset = warnIfMissingAsset(KapiSpec.VULKAN_2.assetTables.RENDERPASS_TRAITS, currentState, functionCall, getVkRenderPassAsset(currentState, functionCall, renderPassAssetId), renderPassAssetId);
                if(null != renderPassAsset) {
                    deleteVkRenderPassAsset(currentState, functionCall, renderPassAsset);
                }
            }
        }
    }

    /**
     * Removes a shader-module asset on vkDestroyShaderModule; pipelines created from the module
     * are not touched here.
     */
    private static final class VkDestroyShaderModule extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKDESTROYSHADERMODULE.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkDestroyShaderModuleDecorator.getArgumentDevice(functionCall);
                final Handle shaderModuleHandle = VULKAN.VkDestroyShaderModuleDecorator.getArgumentShaderModule(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkDestroyShaderModuleDecorator.getArgumentPAllocator(functionCall);
                // handle last parameters
                final long shaderModuleAssetId = AssetProcessorBase.asAssetID(shaderModuleHandle);
                final VkShaderModuleAsset shaderModuleAsset = warnIfMissingAsset(KapiSpec.VULKAN_2.assetTables.SHADERMODULE_TRAITS, currentState, functionCall, getVkShaderModuleAsset(currentState, functionCall, shaderModuleAssetId), shaderModuleAssetId, AssetProcessorBase.asAssetID(0L));
                if(null != shaderModuleAsset) {
                    deleteVkShaderModuleAsset(currentState, functionCall, shaderModuleAsset);
                }
            }
        }
    }

    /**
     * Removes a swapchain asset on vkDestroySwapchainKHR. Only deleteVkSwapchainKHRAsset is
     * called, so any handling of images obtained from the swapchain happens inside it.
     */
    private static final class VkDestroySwapchainKhr extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKDESTROYSWAPCHAINKHR.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkDestroySwapchainKHRDecorator.getArgumentDevice(functionCall);
                final Handle swapchainHandle = VULKAN.VkDestroySwapchainKHRDecorator.getArgumentSwapchain(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkDestroySwapchainKHRDecorator.getArgumentPAllocator(functionCall);
                // handle last parameters
                final long swapchainAssetId = AssetProcessorBase.asAssetID(swapchainHandle);
                final VkSwapchainKHRAsset swapchainAsset = warnIfMissingAsset(KapiSpec.VULKAN_2.assetTables.SWAPCHAIN_TRAITS, currentState, functionCall, getVkSwapchainKHRAsset(currentState, functionCall, swapchainAssetId), swapchainAssetId, AssetProcessorBase.asAssetID(0L));
                if(null != swapchainAsset) {
                    deleteVkSwapchainKHRAsset(currentState, functionCall, swapchainAsset);
                }
            }
        }
    }

    /**
     * Handles vkEndCommandBuffer: requires the tracked command buffer, stamps it with this call
     * and passes the buffer pointer and the VkResult to the provided action. Whether a begin came
     * first is not checked in this method.
     */
    private static final class VkEndCommandBuffer extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKENDCOMMANDBUFFER.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                final Pointer commandBuffer = VULKAN.VkEndCommandBufferDecorator.getArgumentCommandBuffer(functionCall);
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkEndCommandBufferDecorator.getReturnValue(functionCall);
                // handle last parameters
                final long commandBufferAssetId = AssetProcessorBase.asAssetID(commandBuffer);
                // Same lookup as in VkBeginCommandBuffer, so an end on a command buffer that was
                // never allocated in the trace meets requireAsset before anything is stamped.
                final VkCommandBufferAsset commandBufferAsset = requireAsset(KapiSpec.VULKAN_2.assetTables.COMMANDBUFFER_TRAITS, currentState, functionCall, getVkCommandBufferAsset(currentState, functionCall, commandBufferAssetId), commandBufferAssetId);
                commandBufferAsset.setPreviousModificationFunction(functionCall);
                // process action
                ProvidedAssetProcessors.processProvidedActionForVkCommandBufferAssetOnVkEndCommandBuffer(currentState, functionCall, commandBufferAsset, commandBuffer, returnValue);
            }
        }
    }

    /**
     * Deletes each listed command buffer that is tracked. A missing one makes warnIfMissingAsset
     * yield null, which only skips that one iteration, so the remaining buffers in the array are
     * still deleted.
     */
    private static final class VkFreeCommandBuffers extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKFREECOMMANDBUFFERS.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkFreeCommandBuffersDecorator.getArgumentDevice(functionCall);
                VULKAN.VkFreeCommandBuffersDecorator.getArgumentCommandPool(functionCall);
                VULKAN.VkFreeCommandBuffersDecorator.getArgumentCommandBufferCount(functionCall);
                // The command buffers come as a long array; the pool and count accessors above are
                // called but their results are not kept.
                final LongsArgAttachment commandBuffers = VULKAN.VkFreeCommandBuffersDecorator.getArgumentPCommandBuffers(functionCall);
                final List<Long> assetIDs = AssetProcessorBase.asAssetIDs(commandBuffers);
                AssetProcessorBase.forEachAssetItemID(assetIDs, allocatedCommandBufferId -> {
                    // Uses the lookup form without the zero-handle ID, unlike
                    // VkFreeDescriptorSets, so a zero entry in the array goes through the same
                    // lookup as any other entry.
                    final VkCommandBufferAsset allocatedCommandBuffer = warnIfMissingAsset(KapiSpec.VULKAN_2.assetTables.COMMANDBUFFER_TRAITS, currentState, functionCall, getVkCommandBufferAsset(currentState, functionCall, allocatedCommandBufferId), allocatedCommandBufferId);
                    if(null != allocatedCommandBuffer) {
                        deleteVkCommandBufferAsset(currentState, functionCall, allocatedCommandBuffer);
                    }
                });
            }
        }
    }

    /**
     * Deletes each listed descriptor set that is tracked, skipping missing ones one at a time;
     * with five handles of which one is untracked, four set assets are deleted.
     */
    private static final class VkFreeDescriptorSets extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKFREEDESCRIPTORSETS.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkFreeDescriptorSetsDecorator.getArgumentDevice(functionCall);
                VULKAN.VkFreeDescriptorSetsDecorator.getArgumentDescriptorPool(functionCall);
                VULKAN.VkFreeDescriptorSetsDecorator.getArgumentDescriptorSetCount(functionCall);
                final HandleArrayAttachment descriptorSets = VULKAN.VkFreeDescriptorSetsDecorator.getArgumentPDescriptorSets(functionCall);
                @SuppressWarnings("unused")
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkFreeDescriptorSetsDecorator.getReturnValue(functionCall);
                final List<Long> assetIDs = AssetProcessorBase.asAssetIDs(descriptorSets);
                AssetProcessorBase.forEachAssetItemID(assetIDs, allocatedDescriptorSetId -> {
                    final VkDescriptorSetAsset allocatedDescriptorSet = warnIfMissingAsset(KapiSpec.VULKAN_2.assetTables.DESCRIPTORSET_TRAITS, currentState, functionCall, getVkDescriptorSetAsset(currentState, functionCall, allocatedDescriptorSetId), allocatedDescriptorSetId, AssetProcessorBase.asAssetID(0L));
                    if(null != allocatedDescriptorSet) {
                        deleteVkDescriptorSetAsset(currentState, functionCall, allocatedDescriptorSet);
                    }
                });
            }
        }
    }

    /**
     * Removes a device-memory asset on vkFreeMemory; buffers or images bound to that memory are
     * not looked at in this method.
     */
    private static final class VkFreeMemory extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKFREEMEMORY.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                @SuppressWarnings("unused")
                final Pointer device = VULKAN.VkFreeMemoryDecorator.getArgumentDevice(functionCall);
                final Handle memoryHandle = VULKAN.VkFreeMemoryDecorator.getArgumentMemory(functionCall);
                @SuppressWarnings("unused")
                final VULKAN.Structs.VkAllocationCallbacks allocator = VULKAN.VkFreeMemoryDecorator.getArgumentPAllocator(functionCall);
                // handle last parameters
                final long memoryAssetId = AssetProcessorBase.asAssetID(memoryHandle);
                final VkDeviceMemoryAsset memoryAsset = warnIfMissingAsset(KapiSpec.VULKAN_2.assetTables.DEVICEMEMORY_TRAITS, currentState, functionCall, getVkDeviceMemoryAsset(currentState, functionCall, memoryAssetId), memoryAssetId, AssetProcessorBase.asAssetID(0L));
                if(null != memoryAsset) {
                    deleteVkDeviceMemoryAsset(currentState, functionCall, memoryAsset);
                }
            }
        }
    }

    /**
     * Handles vkGetSwapchainImagesKHR: requires the tracked swapchain, stamps it and hands both
     * the count pointer and the image array to the provided action. With Vulkan's two-call
     * pattern, the first call passes no array and only fills the count, and both calls reach the
     * provided action, so any distinction between them is made there.
     */
    private static final class VkGetSwapchainImagesKhr extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKGETSWAPCHAINIMAGESKHR.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                final Pointer device = VULKAN.VkGetSwapchainImagesKHRDecorator.getArgumentDevice(functionCall);
                final Handle swapchainHandle = VULKAN.VkGetSwapchainImagesKHRDecorator.getArgumentSwapchain(functionCall);
                final LongPtrArgAttachment swapchainImageCount = VULKAN.VkGetSwapchainImagesKHRDecorator.getArgumentPSwapchainImageCount(functionCall);
                final HandleArrayAttachment swapchainImages = VULKAN.VkGetSwapchainImagesKHRDecorator.getArgumentPSwapchainImages(functionCall);
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkGetSwapchainImagesKHRDecorator.getReturnValue(functionCall);
                // handle last parameters
                final long swapchainAssetId = AssetProcessorBase.asAssetID(swapchainHandle);
                // The swapchain must have come from a vkCreateSwapchainKHR processed earlier; the
                // returned asset is stamped without a null check.
                final VkSwapchainKHRAsset swapchainAsset = requireAsset(KapiSpec.VULKAN_2.assetTables.SWAPCHAIN_TRAITS, currentState, functionCall, getVkSwapchainKHRAsset(currentState, functionCall, swapchainAssetId), swapchainAssetId);
                swapchainAsset.setPreviousModificationFunction(functionCall);
                // process action
                ProvidedAssetProcessors.processProvidedActionForVkSwapchainKhraSsetOnVkGetSwapchainImagesKhr(currentState, functionCall, swapchainAsset, device, swapchainHandle, swapchainImageCount, swapchainImages, returnValue);
            }
        }
    }

    /**
     * Handles vkResetCommandBuffer: requires the tracked command buffer, stamps it and passes the
     * reset flags and the VkResult to the provided action, which receives the same asset the begin
     * and end calls use.
     */
    private static final class VkResetCommandBuffer extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKRESETCOMMANDBUFFER.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                final Pointer commandBuffer = VULKAN.VkResetCommandBufferDecorator.getArgumentCommandBuffer(functionCall);
                final Bitfield flags = VULKAN.VkResetCommandBufferDecorator.getArgumentFlags(functionCall);
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkResetCommandBufferDecorator.getReturnValue(functionCall);
                // handle last parameters
                final long commandBufferAssetId = AssetProcessorBase.asAssetID(commandBuffer);
                final VkCommandBufferAsset commandBufferAsset = requireAsset(KapiSpec.VULKAN_2.assetTables.COMMANDBUFFER_TRAITS, currentState, functionCall, getVkCommandBufferAsset(currentState, functionCall, commandBufferAssetId), commandBufferAssetId);
                commandBufferAsset.setPreviousModificationFunction(functionCall);
                // process action
                ProvidedAssetProcessors.processProvidedActionForVkCommandBufferAssetOnVkResetCommandBuffer(currentState, functionCall, commandBufferAsset, commandBuffer, flags, returnValue);
            }
        }
    }

    /**
     * Handles vkResetDescriptorPool: requires the tracked pool, stamps it and passes device, pool
     * handle, flags and VkResult to the provided action. Vulkan frees every set from the pool on
     * reset, yet no set asset is deleted in this method.
     */
    private static final class VkResetDescriptorPool extends AssetProcessorBase {
        @Override
        public void execute(@NonNull final TraceStateSnapshot currentState, @NonNull final FunctionCall functionCall)
            throws Exception {
            assert KapiSpec.VULKAN_2.functions.VKRESETDESCRIPTORPOOL.equals(functionCall.getFunctionSpec());
            if(!functionCall.hasError()) {
                // get data
                final Pointer device = VULKAN.VkResetDescriptorPoolDecorator.getArgumentDevice(functionCall);
                final Handle descriptorPoolHandle = VULKAN.VkResetDescriptorPoolDecorator.getArgumentDescriptorPool(functionCall);
                final Bitfield flags = VULKAN.VkResetDescriptorPoolDecorator.getArgumentFlags(functionCall);
                final AbstractConstantOrAliasSpecExtended returnValue = VULKAN.VkResetDescriptorPoolDecorator.getReturnValue(functionCall);
                // handle last parameters
                final long descriptorPoolAssetId = AssetProcessorBase.asAssetID(descriptorPoolHandle);
                final VkDescriptorPoolAsset descriptorPoolAsset = requireAsset(KapiSpec.VULKAN_2.assetTables.DESCRIPTORPOOL_TRAITS, currentState, functionCall, getVkDescriptorPoolAsset(currentState, functionCall, descriptorPoolAssetId), descriptorPoolAssetId);
                descriptorPoolAsset.setPreviousModificationFunction(functionCall);
                // process action
                ProvidedAssetProcessors.processProvidedActionForVkDescriptorPoolAssetOnVkResetDescriptorPool(currentState, functionCall, descriptorPoolAsset, device, descriptorPoolHandle, flags, returnValue);
            }
        }
    }

    private static class Constants {}

    /**
     * Keyed by the exact Vulkan entry-point names, case-sensitive and with Vulkan's KHR spelling;
     * filled once in the instance initializer of an anonymous HashMap subclass during class
     * initialization, and only read afterwards through getAssetProcessor. Java completes static
     * initialization before the class can be used, so any thread calling getAssetProcessor sees
     * the fully filled map.
     */
    private static final Map<String, AssetProcessorBase> ASSET_PROCESSORS = new HashMap<String, AssetProcessorBase>() {
        {
            // Each key must name the function the processor asserts on; registering VkCreateImage
            // under "vkCreateImageView" would trip that assert when assertions are on, and feed
            // the wrong decorator when they are off.
            put("vkAllocateCommandBuffers", new VkAllocateCommandBuffers());
            put("vkAllocateDescriptorSets", new VkAllocateDescriptorSets());
            put("vkAllocateMemory", new VkAllocateMemory());
            put("vkBeginCommandBuffer", new VkBeginCommandBuffer());
            put("vkBindBufferMemory", new VkBindBufferMemory());
            put("vkBindImageMemory", new VkBindImageMemory());
            put("vkCreateBuffer", new VkCreateBuffer());
            put("vkCreateBufferView", new VkCreateBufferView());
            put("vkCreateComputePipelines", new VkCreateComputePipelines());
            put("vkCreateDescriptorPool", new VkCreateDescriptorPool());
            put("vkCreateDescriptorSetLayout", new VkCreateDescriptorSetLayout());
            put("vkCreateFramebuffer", new VkCreateFramebuffer());
            put("vkCreateGraphicsPipelines", new VkCreateGraphicsPipelines());
            put("vkCreateImage", new VkCreateImage());
            put("vkCreateImageView", new VkCreateImageView());
            put("vkCreatePipelineLayout", new VkCreatePipelineLayout());
            put("vkCreateRenderPass", new VkCreateRenderPass());
            put("vkCreateShaderModule", new VkCreateShaderModule());
            // Class names end in Khr while the key keeps Vulkan's KHR spelling; lookups only ever
            // use the key, so the class name's case has no effect.
            put("vkCreateSwapchainKHR", new VkCreateSwapchainKhr());
            put("vkDestroyBuffer", new VkDestroyBuffer());
            put("vkDestroyBufferView", new VkDestroyBufferView());
            put("vkDestroyDescriptorPool", new VkDestroyDescriptorPool());
            put("vkDestroyDescriptorSetLayout", new VkDestroyDescriptorSetLayout());
            put("vkDestroyFramebuffer", new VkDestroyFramebuffer());
            put("vkDestroyImage", new VkDestroyImage());
            put("vkDestroyImageView", new VkDestroyImageView());
            put("vkDestroyPipeline", new VkDestroyPipeline());
            put("vkDestroyPipelineLayout", new VkDestroyPipelineLayout());
            put("vkDestroyRenderPass", new VkDestroyRenderPass());
            put("vkDestroyShaderModule", new VkDestroyShaderModule());
            put("vkDestroySwapchainKHR", new VkDestroySwapchainKhr());
            put("vkEndCommandBuffer", new VkEndCommandBuffer());
            put("vkFreeCommandBuffers", new VkFreeCommandBuffers());
            put("vkFreeDescriptorSets", new VkFreeDescriptorSets());
            put("vkFreeMemory", new VkFreeMemory());
            put("vkGetSwapchainImagesKHR", new VkGetSwapchainImagesKhr());
            put("vkResetCommandBuffer", new VkResetCommandBuffer());
            put("vkResetDescriptorPool", new VkResetDescriptorPool());
        }

    };

    /**
     * Returns the shared processor for a function name, or null for any name not registered, e.g.
     * "vkCmdDraw", or "vkcreateimage" because keys match case-sensitively; HashMap.get returns
     * null for absent keys, so callers must handle null before calling execute.
     */
    public static final AssetProcessorBase getAssetProcessor(final String functionName) {
        return VulkanAssetProcessor.ASSET_PROCESSORS.get(functionName);
    }

}
