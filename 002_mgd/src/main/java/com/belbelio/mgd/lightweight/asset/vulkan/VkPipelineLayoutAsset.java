/*
 * Declares the concrete pipeline-layout asset and its per-range Value, forwarding everything to
 * the generated base class. A layout's descriptor set layouts are held as
 * VkDescriptorSetLayoutAsset objects, which links the layout to those assets, while push-constant
 * ranges stay plain Vulkan structs.
 */
package com.belbelio.mgd.lightweight.asset.vulkan;

import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkPipelineLayoutAsset;

import java.util.List;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code VkPipelineLayoutAsset}; properties, lifecycle and value processing come from
 * {@link AbstractVkPipelineLayoutAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class VkPipelineLayoutAsset extends AbstractVkPipelineLayoutAsset {
	/**
	 * The value of a {@link VkPipelineLayoutAsset} over a range of function calls.
	 */
	public static class Value extends AbstractVkPipelineLayoutAsset.Value {
		/**
		 * Properties arrive alphabetically: flags, pushConstants, setLayouts. Both lists and their
		 * elements are declared non-null, so "none" is expressed as an empty list.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				VkPipelineLayoutAsset assetObject,
				IAssetPropertyValue<@NonNull Bitfield> flags,
				IAssetPropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkPushConstantRange>> pushConstants,
				IAssetPropertyValue<@NonNull List<@NonNull VkDescriptorSetLayoutAsset>> setLayouts) {
			super(functionCallRange, assetObject, flags, pushConstants, setLayouts);
		}
	}

	// The nullness default covers parameters but not type arguments. The list elements are
	// therefore unannotated in this form, whereas the Value states @NonNull for them.
	public VkPipelineLayoutAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			Bitfield flags,
			List<VULKAN.Structs.VkPushConstantRange> pushConstants,
			List<VkDescriptorSetLayoutAsset> setLayouts) {
		super(creatingFunctionCall, id, uniqueInstanceId, flags, pushConstants, setLayouts);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public VkPipelineLayoutAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			Bitfield flags,
			List<VULKAN.Structs.VkPushConstantRange> pushConstants,
			List<VkDescriptorSetLayoutAsset> setLayouts) {
		// Supplies NO_UNIQUE_INSTANCE_ID and passes both lists on as received.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, flags, pushConstants, setLayouts);
	}
}
