package com.belbelio.mgd.lightweight.asset.processor.vulkan;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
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
import com.belbelio.mgd.lightweight.asset.vulkan.VkComputePipelineAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorPoolAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetLayoutAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDeviceMemoryAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkGraphicsPipelineAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkImageAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkImageViewAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineLayoutAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkRenderPassAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkShaderModuleAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkSwapchainKHRAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Base-class extending {@link AbstractLightweightAssetFunctionCallProcessor} for
 * {@link VULKANApi} implementations.
 * 
 */
public abstract class AbstractVulkanAssetCallProcessorBase
    extends AbstractLightweightAssetFunctionCallProcessor<VULKANApi> {

  /**
   * Creates a new {@link VkCommandBufferAsset} asset object and adds it to the
   * asset callbacks object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * @param id
   *          asset-id of the new asset
   * @param commandPool
   *          value used for the commandPool property of the asset
   * @param device
   *          value used for the device property of the asset
   * @param level
   *          value used for the level property of the asset
   * @return the new asset
   */
  @NonNull
  protected static VkCommandBufferAsset createNewVkCommandBufferAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id,
      @NonNull Handle commandPool,
      @Nullable Pointer device,
      @NonNull AbstractConstantOrAliasSpecExtended level) {
    // Every asset created in this class except buffers and device memory is given
    // UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, so these helpers never assign a unique instance id
    // themselves. The device pointer is the one nullable input here and is passed to the
    // constructor as received, while commandPool and level must be present.
    VkCommandBufferAsset result = new VkCommandBufferAsset(
        functionCall,
        id,
        UniqueInstanceId.NO_UNIQUE_INSTANCE_ID,
        commandPool,
        device,
        level);
    // The asset goes to insertNewAsset before onAssetCreated is raised, and every create method in
    // this class keeps that order. Swapping the two calls would report the creation of an asset
    // that has not yet been inserted.
    callbacks.insertNewAsset(result);
    callbacks.onAssetCreated(result);
    // The returned reference is the same object that was passed to both callbacks, so a caller
    // that changes it is changing that inserted asset.
    return result;
  }

  /**
   * Gets the {@link VkCommandBufferAsset} asset object from the asset
   * callbacks object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * 
   * @param id
   *          asset-id of the asset to get
   * @return the asset if present else null
   */
  @Nullable
  protected static VkCommandBufferAsset getVkCommandBufferAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id) {
    // A lookup is made from the traits table for this asset kind, the ID of the call being
    // processed and the requested asset id. The result is null when no matching asset is found.
    // Every getter in this class passes true as the last argument and differs from this one only
    // in its traits table.
    return callbacks.getAssetObject(
        KapiSpec.VULKAN_2.assetTables.COMMANDBUFFER_TRAITS,
        functionCall.getID(),
        id,
        true);
  }

  /**
   * Creates a new {@link VkRenderPassAsset} asset object and adds it to the
   * asset callbacks object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * @param id
   *          asset-id of the new asset
   * @param attachments
   *          value used for the attachments property of the asset
   * @param dependencies
   *          value used for the dependencies property of the asset
   * @param flags
   *          value used for the flags property of the asset
   * @param subpasses
   *          value used for the subpasses property of the asset
   * @return the new asset
   */
  @NonNull
  protected static VkRenderPassAsset createNewVkRenderPassAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id,
      @NonNull List<VULKAN.Structs.@NonNull VkAttachmentDescription> attachments,
      @NonNull List<VULKAN.Structs.@NonNull VkSubpassDependency> dependencies,
      @NonNull Bitfield flags,
      @NonNull List<VULKAN.Structs.@NonNull VkSubpassDescription> subpasses) {
    // attachments, dependencies and subpasses are non-null lists of non-null structs, and the
    // signature allows an empty list for each. flags is kept as a Bitfield rather than a number,
    // so its bits stay in the captured form.
    VkRenderPassAsset result = new VkRenderPassAsset(
        functionCall,
        id,
        UniqueInstanceId.NO_UNIQUE_INSTANCE_ID,
        attachments,
        dependencies,
        flags,
        subpasses);
    // Same insert-then-announce order as the other create methods.
    callbacks.insertNewAsset(result);
    callbacks.onAssetCreated(result);
    return result;
  }

  /**
   * Creates a new {@link VkFramebufferAsset} asset object and adds it to the
   * asset callbacks object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * @param id
   *          asset-id of the new asset
   * @param attachments
   *          value used for the attachments property of the asset
   * @param flags
   *          value used for the flags property of the asset
   * @param height
   *          value used for the height property of the asset
   * @param layers
   *          value used for the layers property of the asset
   * @param renderPass
   *          value used for the renderPass property of the asset
   * @param width
   *          value used for the width property of the asset
   * @return the new asset
   */
  @NonNull
  protected static VkFramebufferAsset createNewVkFramebufferAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id,
      @NonNull List<VkImageViewAsset> attachments,
      @NonNull Bitfield flags,
      long height,
      long layers,
      @NonNull VkRenderPassAsset renderPass,
      long width) {
    // width, height and layers are Vulkan unsigned 32-bit counts, held in long so their full range
    // fits. For example, 4294967295 does not fit in a Java int but fits in a long. renderPass is
    // an asset object and not a raw handle, so the render pass must be created or looked up before
    // the framebuffer.
    VkFramebufferAsset result = new VkFramebufferAsset(
        functionCall,
        id,
        UniqueInstanceId.NO_UNIQUE_INSTANCE_ID,
        attachments,
        flags,
        height,
        layers,
        renderPass,
        width);
    callbacks.insertNewAsset(result);
    callbacks.onAssetCreated(result);
    return result;
  }

  /**
   * Gets the {@link VkFramebufferAsset} asset object from the asset callbacks
   * object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * 
   * @param id
   *          asset-id of the asset to get
   * @return the asset if present else null
   */
  @Nullable
  protected static VkFramebufferAsset getVkFramebufferAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id) {
    // Uses FRAMEBUFFER_TRAITS. Returns null when no framebuffer with this id is known for the
    // call.
    return callbacks.getAssetObject(
        KapiSpec.VULKAN_2.assetTables.FRAMEBUFFER_TRAITS,
        functionCall.getID(),
        id,
        true);
  }

  /**
   * Creates a new {@link VkImageViewAsset} asset object and adds it to the
   * asset callbacks object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * @param id
   *          asset-id of the new asset
   * @param components
   *          value used for the components property of the asset
   * @param flags
   *          value used for the flags property of the asset
   * @param format
   *          value used for the format property of the asset
   * @param image
   *          value used for the image property of the asset
   * @param subresourceRange
   *          value used for the subresourceRange property of the asset
   * @param viewType
   *          value used for the viewType property of the asset
   * @return the new asset
   */
  @NonNull
  protected static VkImageViewAsset createNewVkImageViewAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id,
      VULKAN.Structs.@NonNull VkComponentMapping components,
      @NonNull Bitfield flags,
      @NonNull AbstractConstantOrAliasSpecExtended format,
      @NonNull VkImageAsset image,
      VULKAN.Structs.@NonNull VkImageSubresourceRange subresourceRange,
      @NonNull AbstractConstantOrAliasSpecExtended viewType) {
    // image is a VkImageAsset rather than a handle, so the image must exist as an asset before a
    // view of it can be recorded. components and subresourceRange are struct values and must not
    // be null. format and viewType are constant specs and not raw integers.
    VkImageViewAsset result = new VkImageViewAsset(
        functionCall,
        id,
        UniqueInstanceId.NO_UNIQUE_INSTANCE_ID,
        components,
        flags,
        format,
        image,
        subresourceRange,
        viewType);
    callbacks.insertNewAsset(result);
    callbacks.onAssetCreated(result);
    return result;
  }

  /**
   * Gets the {@link VkImageViewAsset} asset object from the asset callbacks
   * object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * 
   * @param id
   *          asset-id of the asset to get
   * @return the asset if present else null
   */
  @Nullable
  protected static VkImageViewAsset getVkImageViewAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id) {
    // Uses IMAGEVIEW_TRAITS. Returns null when absent.
    return callbacks.getAssetObject(
        KapiSpec.VULKAN_2.assetTables.IMAGEVIEW_TRAITS,
        functionCall.getID(),
        id,
        true);
  }

  /**
   * Creates a new {@link VkImageAsset} asset object and adds it to the asset
   * callbacks object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * @param id
   *          asset-id of the new asset
   * @param arrayLayers
   *          value used for the arrayLayers property of the asset
   * @param extent
   *          value used for the extent property of the asset
   * @param flags
   *          value used for the flags property of the asset
   * @param format
   *          value used for the format property of the asset
   * @param imageType
   *          value used for the imageType property of the asset
   * @param initialLayout
   *          value used for the initialLayout property of the asset
   * @param mipLevels
   *          value used for the mipLevels property of the asset
   * @param pQueueFamilyIndices
   *          value used for the pQueueFamilyIndices property of the asset
   * @param samples
   *          value used for the samples property of the asset
   * @param sharingMode
   *          value used for the sharingMode property of the asset
   * @param tiling
   *          value used for the tiling property of the asset
   * @param usage
   *          value used for the usage property of the asset
   * @return the new asset
   */
  protected static VkImageAsset createNewVkImageAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id,
      long arrayLayers,
      VULKAN.Structs.@NonNull VkExtent3D extent,
      @NonNull Bitfield flags,
      @NonNull AbstractConstantOrAliasSpecExtended format,
      @NonNull AbstractConstantOrAliasSpecExtended imageType,
      @NonNull AbstractConstantOrAliasSpecExtended initialLayout,
      long mipLevels,
      @NonNull LongsArgAttachment pQueueFamilyIndices,
      @NonNull Bitfield samples,
      @NonNull AbstractConstantOrAliasSpecExtended sharingMode,
      @NonNull AbstractConstantOrAliasSpecExtended tiling,
      @NonNull Bitfield usage) {
    // arrayLayers and mipLevels are long so they can hold unsigned 32-bit values.
    // pQueueFamilyIndices arrives as the captured LongsArgAttachment and not as a list. samples
    // and usage are Bitfields, and format, imageType, initialLayout, sharingMode and tiling are
    // constant specs.
    VkImageAsset result = new VkImageAsset(
        functionCall,
        id,
        UniqueInstanceId.NO_UNIQUE_INSTANCE_ID,
        arrayLayers,
        extent,
        flags,
        format,
        imageType,
        initialLayout,
        mipLevels,
        pQueueFamilyIndices,
        samples,
        sharingMode,
        tiling,
        usage);
    // Inserted first and then announced, as elsewhere.
    callbacks.insertNewAsset(result);
    callbacks.onAssetCreated(result);
    return result;
  }

  /**
   * Creates a new {@link VkSwapchainKHRAsset} asset object and adds it to the
   * asset callbacks object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * @param id
   *          asset-id of the new asset
   * @param clipped
   *          value used for the clipped property of the asset
   * @param compositeAlpha
   *          value used for the compositeAlpha property of the asset
   * @param imageArrayLayers
   *          value used for the imageArrayLayers property of the asset
   * @param imageColorSpace
   *          value used for the imageColorSpace property of the asset
   * @param imageExtent
   *          value used for the imageExtent property of the asset
   * @param imageFormat
   *          value used for the imageFormat property of the asset
   * @param imageSharingMode
   *          value used for the imageSharingMode property of the asset
   * @param imageUsage
   *          value used for the imageUsage property of the asset
   * @param preTransform
   *          value used for the preTransform property of the asset
   * @param presentMode
   *          value used for the presentMode property of the asset
   * @param queueFamilyIndices
   *          value used for the queueFamilyIndices property of the asset
   * @param surface
   *          value used for the surface property of the asset
   * @return the new asset
   */
  protected static VkSwapchainKHRAsset createNewVkSwapchainKHRAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id,
      @NonNull AbstractConstantOrAliasSpecExtended clipped,
      @NonNull Bitfield compositeAlpha,
      long imageArrayLayers,
      @NonNull AbstractConstantOrAliasSpecExtended imageColorSpace,
      VULKAN.Structs.@NonNull VkExtent2D imageExtent,
      @NonNull AbstractConstantOrAliasSpecExtended imageFormat,
      @NonNull AbstractConstantOrAliasSpecExtended imageSharingMode,
      @NonNull Bitfield imageUsage,
      @NonNull Bitfield preTransform,
      @NonNull AbstractConstantOrAliasSpecExtended presentMode,
      @NonNull LongsArgAttachment queueFamilyIndices,
      @NonNull Handle surface) {
    // imageArrayLayers is a long that holds an unsigned 32-bit count. clipped is taken as a
    // constant spec, like the enum-valued fields, and not as a Java boolean. surface is a raw
    // Handle and not an asset, so no surface asset has to exist for a swapchain to be recorded.
    VkSwapchainKHRAsset result = new VkSwapchainKHRAsset(
        functionCall,
        id,
        UniqueInstanceId.NO_UNIQUE_INSTANCE_ID,
        clipped,
        compositeAlpha,
        imageArrayLayers,
        imageColorSpace,
        imageExtent,
        imageFormat,
        imageSharingMode,
        imageUsage,
        preTransform,
        presentMode,
        queueFamilyIndices,
        surface);
    callbacks.insertNewAsset(result);
    callbacks.onAssetCreated(result);
    return result;
  }

  /**
   * Gets the {@link VkSwapchainKHRAsset} asset object from the asset
   * callbacks object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * 
   * @param id
   *          asset-id of the asset to get
   * @return the asset if present else null
   */
  @Nullable
  protected static VkSwapchainKHRAsset getVkSwapchainKHRAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id) {
    // Uses SWAPCHAIN_TRAITS. Returns null when absent.
    return callbacks.getAssetObject(
        KapiSpec.VULKAN_2.assetTables.SWAPCHAIN_TRAITS,
        functionCall.getID(),
        id,
        true);
  }

  /**
   * Creates a new {@link VkBufferAsset} asset object and adds it to the asset
   * callbacks object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * @param id
   *          asset-id of the new asset
   * @param flags
   *          value used for the flags property of the asset
   * @param queueFamilyIndices
   *          value used for the queueFamilyIndices property of the asset
   * @param sharingMode
   *          value used for the sharingMode property of the asset
   * @param size
   *          value used for the size property of the asset
   * @param usage
   *          value used for the usage property of the asset
   * @return the new asset
   */
  protected VkBufferAsset createNewVkBufferAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id,
      @NonNull Bitfield flags,
      @NonNull LongsArgAttachment queueFamilyIndices,
      @NonNull AbstractConstantOrAliasSpecExtended sharingMode,
      long size,
      @NonNull Bitfield usage) {
    // Unlike most create methods here, VkBufferAsset is built without a UniqueInstanceId argument.
    // This is an instance method, as are the buffer-view, device-memory and descriptor helpers, so
    // it needs a processor instance, whereas the static helpers do not.
    VkBufferAsset result = new VkBufferAsset(
        functionCall,
        id,
        flags,
        queueFamilyIndices,
        sharingMode,
        size,
        usage);
    // Same insert-then-announce order.
    callbacks.insertNewAsset(result);
    callbacks.onAssetCreated(result);
    return result;
  }

  /**
   * Creates a new {@link VkDeviceMemoryAsset} asset object and adds it to the
   * asset callbacks object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * @param id
   *          asset-id of the new asset
   * @param allocationSize
   *          value used for the allocationSize property of the asset
   * @param memoryTypeIndex
   *          value used for the memoryTypeIndex property of the asset
   * @return the new asset
   */
  protected VkDeviceMemoryAsset createNewVkDeviceMemoryAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id,
      long allocationSize,
      long memoryTypeIndex) {
    // Built without a UniqueInstanceId argument, like VkBufferAsset. memoryTypeIndex is a long
    // that holds an unsigned 32-bit index.
    VkDeviceMemoryAsset result = new VkDeviceMemoryAsset(
        functionCall,
        id,
        allocationSize,
        memoryTypeIndex);
    callbacks.insertNewAsset(result);
    callbacks.onAssetCreated(result);
    return result;
  }

  /**
   * Creates a new {@link VkBufferViewAsset} asset object and adds it to the
   * asset callbacks object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * @param id
   *          asset-id of the new asset
   * @param buffer
   *          value used for the buffer property of the asset
   * @param flags
   *          value used for the flags property of the asset
   * @param format
   *          value used for the format property of the asset
   * @param offset
   *          value used for the offset property of the asset
   * @param range
   *          value used for the range property of the asset
   * @return the new asset
   */
  protected VkBufferViewAsset createNewVkBufferViewAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id,
      @NonNull VkBufferAsset buffer,
      @NonNull Bitfield flags,
      @NonNull AbstractConstantOrAliasSpecExtended format,
      long offset,
      long range) {
    // buffer is a VkBufferAsset, so the buffer must already be an asset before a view of it is
    // recorded. offset and range are passed to the constructor without any check here.
    VkBufferViewAsset result = new VkBufferViewAsset(
        functionCall,
        id,
        UniqueInstanceId.NO_UNIQUE_INSTANCE_ID,
        buffer,
        flags,
        format,
        offset,
        range);
    callbacks.insertNewAsset(result);
    callbacks.onAssetCreated(result);
    return result;
  }

  /**
   * Gets the {@link VkBufferViewAsset} asset object from the asset callbacks
   * object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * 
   * @param id
   *          asset-id of the asset to get
   * @return the asset if present else null
   */
  @Nullable
  protected VkBufferViewAsset getVkBufferViewAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id) {
    // Uses BUFFERVIEW_TRAITS. Returns null when absent.
    return callbacks.getAssetObject(
        KapiSpec.VULKAN_2.assetTables.BUFFERVIEW_TRAITS,
        functionCall.getID(),
        id,
        true);
  }

  /**
   * Gets the {@link VkDeviceMemoryAsset} asset object from the asset
   * callbacks object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * 
   * @param id
   *          asset-id of the asset to get
   * @return the asset if present else null
   */
  @Nullable
  protected VkDeviceMemoryAsset getVkDeviceMemoryAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id) {
    // Uses DEVICEMEMORY_TRAITS. Returns null when absent.
    return callbacks.getAssetObject(
        KapiSpec.VULKAN_2.assetTables.DEVICEMEMORY_TRAITS,
        functionCall.getID(),
        id,
        true);
  }

  /**
   * Creates a new {@link VkShaderModuleAsset} asset object and adds it to the
   * asset callbacks object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * @param id
   *          asset-id of the new asset
   * @return the new asset
   */
  protected static VkShaderModuleAsset createNewVkShaderModuleAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id) {
    // Shader modules, compute and graphics pipelines and descriptor pools are created from the
    // call and the id alone, and this step takes no further properties.
    VkShaderModuleAsset result = new VkShaderModuleAsset(
        functionCall,
        id,
        UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
    callbacks.insertNewAsset(result);
    callbacks.onAssetCreated(result);
    return result;
  }

  /**
   * Gets the {@link VkShaderModuleAsset} asset object from the asset
   * callbacks object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * 
   * @param id
   *          asset-id of the asset to get
   * @return the asset if present else null
   */
  @Nullable
  protected static VkShaderModuleAsset getVkShaderModuleAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id) {
    // Uses SHADERMODULE_TRAITS. Returns null when absent.
    return callbacks.getAssetObject(
        KapiSpec.VULKAN_2.assetTables.SHADERMODULE_TRAITS,
        functionCall.getID(),
        id,
        true);
  }

  /**
   * Creates a new {@link VkComputePipelineAsset} asset object and adds it to the
   * asset callbacks object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * @param id
   *          asset-id of the new asset
   * @return the new asset
   */
  protected static VkComputePipelineAsset createNewVkComputePipelineAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id) {
    // Only the call, the id and the empty unique instance id are given. There is no
    // compute-specific getter in this class.
    VkComputePipelineAsset result = new VkComputePipelineAsset(
        functionCall,
        id,
        UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
    callbacks.insertNewAsset(result);
    callbacks.onAssetCreated(result);
    return result;
  }

  /**
   * Creates a new {@link VkGraphicsPipelineAsset} asset object and adds it to
   * the asset callbacks object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * @param id
   *          asset-id of the new asset
   * @return the new asset
   */
  protected static VkGraphicsPipelineAsset createNewVkGraphicsPipelineAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id) {
    // Only the call, the id and the empty unique instance id are given. There is no
    // graphics-specific getter in this class.
    VkGraphicsPipelineAsset result = new VkGraphicsPipelineAsset(
        functionCall,
        id,
        UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
    callbacks.insertNewAsset(result);
    callbacks.onAssetCreated(result);
    return result;
  }

  /**
   * Gets the {@link VkPipelineAsset} asset object from the asset callbacks
   * object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * 
   * @param id
   *          asset-id of the asset to get
   * @return the asset if present else null
   */
  @Nullable
  protected static VkPipelineAsset<?, ?> getVkPipelineAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id) {
    // PIPELINE_TRAITS is the only pipeline lookup here, and it returns the wildcard
    // VkPipelineAsset type. A caller that needs a compute or graphics pipeline has to narrow the
    // result itself.
    return callbacks.getAssetObject(
        KapiSpec.VULKAN_2.assetTables.PIPELINE_TRAITS,
        functionCall.getID(),
        id,
        true);
  }

  /**
   * Creates a new {@link VkPipelineLayoutAsset} asset object and adds it to the
   * asset callbacks object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * @param id
   *          asset-id of the new asset
   * @param flags
   *          value used for the flags property of the asset
   * @param pushConstants
   *          value used for the pushConstants property of the asset
   * @param setLayouts
   *          value used for the setLayouts property of the asset
   * @return the new asset
   */
  protected static VkPipelineLayoutAsset createNewVkPipelineLayoutAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id,
      @NonNull Bitfield flags,
      @NonNull List<VULKAN.Structs.@NonNull VkPushConstantRange> pushConstants,
      @NonNull List<@NonNull VkDescriptorSetLayoutAsset> setLayouts) {
    // setLayouts is a list of assets and not handles, so every descriptor set layout it names must
    // already be an asset. pushConstants is a list of captured structs, and either list may be
    // empty.
    VkPipelineLayoutAsset result = new VkPipelineLayoutAsset(
        functionCall,
        id,
        UniqueInstanceId.NO_UNIQUE_INSTANCE_ID,
        flags,
        pushConstants,
        setLayouts);
    callbacks.insertNewAsset(result);
    callbacks.onAssetCreated(result);
    return result;
  }

  /**
   * Gets the {@link VkPipelineLayoutAsset} asset object from the asset
   * callbacks object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * 
   * @param id
   *          asset-id of the asset to get
   * @return the asset if present else null
   */
  protected static VkPipelineLayoutAsset getVkPipelineLayoutAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id) {
    // Uses PIPELINELAYOUT_TRAITS. Like the other getters, it can return null when no such asset is
    // found.
    return callbacks.getAssetObject(
        KapiSpec.VULKAN_2.assetTables.PIPELINELAYOUT_TRAITS,
        functionCall.getID(),
        id,
        true);
  }

  /**
   * Gets the {@link VkDescriptorSetLayoutAsset} asset object from the asset
   * callbacks object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * 
   * @param id
   *          asset-id of the asset to get
   * @return the asset if present else null
   */
  @Nullable
  protected VkDescriptorSetLayoutAsset getVkDescriptorSetLayoutAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      AssetItemID id) {
    // Uses DESCRIPTORSETLAYOUT_TRAITS. Returns null when absent.
    return callbacks.getAssetObject(
        KapiSpec.VULKAN_2.assetTables.DESCRIPTORSETLAYOUT_TRAITS,
        functionCall.getID(),
        id,
        true);
  }

  /**
   * Creates a new {@link VkDescriptorSetLayoutAsset} asset object and adds it
   * to the asset callbacks object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * @param id
   *          asset-id of the new asset
   * @param layoutBindings
   *          value used for the layoutBindings property of the asset
   * @return the new asset
   */
  protected VkDescriptorSetLayoutAsset createNewVkDescriptorSetLayoutAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id,
      @NonNull List<VULKAN.Structs.@NonNull VkDescriptorSetLayoutBinding> layoutBindings) {
    // layoutBindings is a non-null list of non-null binding structs, and the signature allows an
    // empty list.
    VkDescriptorSetLayoutAsset result = new VkDescriptorSetLayoutAsset(
        functionCall,
        id,
        UniqueInstanceId.NO_UNIQUE_INSTANCE_ID,
        layoutBindings);
    callbacks.insertNewAsset(result);
    callbacks.onAssetCreated(result);
    return result;
  }

  /**
   * Creates a new {@link VkDescriptorSetAsset} asset object and adds it to the
   * asset callbacks object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * @param id
   *          asset-id of the new asset
   * @param descriptorPool
   *          value used for the descriptorPool property of the asset
   * @param layout
   *          value used for the layout property of the asset or null
   * @return the new asset
   */
  protected VkDescriptorSetAsset createNewVkDescriptorSetAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id,
      @NonNull VkDescriptorPoolAsset descriptorPool,
      @Nullable VkDescriptorSetLayoutAsset layout) {
    // descriptorPool must be present, but layout may be null and is handed to the constructor as
    // null in that case.
    VkDescriptorSetAsset result = new VkDescriptorSetAsset(
        functionCall,
        id,
        UniqueInstanceId.NO_UNIQUE_INSTANCE_ID,
        descriptorPool,
        layout);
    callbacks.insertNewAsset(result);
    callbacks.onAssetCreated(result);
    return result;
  }

  /**
   * Gets the {@link VkDescriptorSetAsset} asset object from the asset
   * callbacks object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * 
   * @param id
   *          asset-id of the asset to get
   * @return the asset if present else null
   */
  @Nullable
  protected static VkDescriptorSetAsset getVkDescriptorSetAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id) {
    // Uses DESCRIPTORSET_TRAITS. Returns null when absent.
    return callbacks.getAssetObject(
        KapiSpec.VULKAN_2.assetTables.DESCRIPTORSET_TRAITS,
        functionCall.getID(),
        id,
        true);
  }

  /**
   * Creates a new {@link VkDescriptorPoolAsset} asset object and adds it to the
   * asset callbacks object.
   * 
   * @param callbacks
   *          callbacks object used to add/query/replace assets
   * @param functionCall
   *          processed function call
   * @param id
   *          asset-id of the new asset
   * @return the new asset
   */
  protected VkDescriptorPoolAsset createNewVkDescriptorPoolAsset(
      @NonNull ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      @NonNull FunctionCall functionCall,
      @NonNull AssetItemID id) {
    // Only the call, the id and the empty unique instance id are given, so the pool has no other
    // properties at creation.
    VkDescriptorPoolAsset result = new VkDescriptorPoolAsset(
        functionCall,
        id,
        UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
    callbacks.insertNewAsset(result);
    callbacks.onAssetCreated(result);
    return result;
  }
}
