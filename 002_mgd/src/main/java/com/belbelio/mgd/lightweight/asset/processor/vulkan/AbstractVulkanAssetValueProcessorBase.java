package com.belbelio.mgd.lightweight.asset.processor.vulkan;

import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetProcessorBase;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Base-class providing default property values for {@link VULKANApi} assets.
 * 
 */
@NonNullByDefault(
    value = {DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public class AbstractVulkanAssetValueProcessorBase
    extends AbstractLightweightAssetProcessorBase<VULKANApi> {

  /**
   * Returns the default value for the commandPool property. The default value
   * is the value of the commandPool property of the
   * VkAllocateCommandBuffers::pAllocateInfo parameter.
   * 
   * @param callbacks
   *          processor callbacks object
   * @param functionCall
   *          function call used for iterations with outer loops
   * @param allocatedCommandBuffer_id_value
   *          value used for iterations with allocatedCommandBuffer_id argument
   *          list
   * @return Default value for the commandPool property
   */
  public static Handle getDefaultPropertyValueForVkCommandBufferAssetCommandPool(
      final ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      final FunctionCall functionCall,
      final AssetItemID allocatedCommandBuffer_id_value) {
    // The pool is read from the single pAllocateInfo struct of the call, so every command buffer
    // allocated by one VkAllocateCommandBuffers call gets the same pool. Neither the callbacks nor
    // the per-buffer id changes the result.
    return VULKAN.VkAllocateCommandBuffersDecorator.getArgumentPAllocateInfo(
        functionCall).getCommandPool();
  }

  /**
   * Returns the default value for the device property. The default value is the
   * value of the VkAllocateCommandBuffers::device parameter.
   * 
   * @param callbacks
   *          processor callbacks object
   * @param functionCall
   *          function call used for iterations with outer loops
   * @param allocatedCommandBuffer_id_value
   *          value used for iterations with allocatedCommandBuffer_id argument
   *          list
   * @return Default value for the device property
   */
  public static Pointer getDefaultPropertyValueForVkCommandBufferAssetDevice(
      final ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      final FunctionCall functionCall,
      final AssetItemID allocatedCommandBuffer_id_value) {
    // The class default makes this return type non-null, so the device argument is passed through
    // NullUtils.neverNull. createNewVkCommandBufferAsset still accepts a null device.
    return NullUtils.neverNull(VULKAN.VkAllocateCommandBuffersDecorator
        .getArgumentDevice(functionCall));
  }

  /**
   * Returns the default value for the level property. The default value is the
   * value of the level property of the
   * VkAllocateCommandBuffers::pAllocateInfo parameter.
   * 
   * @param callbacks
   *          processor callbacks object
   * @param functionCall
   *          function call used for iterations with outer loops
   * @param allocatedCommandBuffer_id_value
   *          value used for iterations with allocatedCommandBuffer_id argument
   *          list
   * @return Default value for the level property
   */
  public static AbstractConstantOrAliasSpecExtended getDefaultPropertyValueForVkCommandBufferAssetLevel(
      final ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
      final FunctionCall functionCall,
      final AssetItemID allocatedCommandBuffer_id_value) {
    // Like the pool, the level comes from the shared allocate-info struct, so all command buffers
    // from one call share one level regardless of their id.
    return VULKAN.VkAllocateCommandBuffersDecorator.getArgumentPAllocateInfo(
        functionCall).getLevel();
  }
}
