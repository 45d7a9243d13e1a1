/*
 * Declares the descriptor pool asset type over the generated AbstractVkDescriptorPoolAsset, whose
 * only Value property is a list of VkDescriptorSetAsset items. Each VkDescriptorSetAsset in turn
 * holds its pool as a property, so pools and sets refer to each other.
 */
package com.belbelio.mgd.lightweight.asset.vulkan;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkDescriptorPoolAsset;

import java.util.List;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code VkDescriptorPoolAsset}; properties, lifecycle and value processing come from
 * {@link AbstractVkDescriptorPoolAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class VkDescriptorPoolAsset extends AbstractVkDescriptorPoolAsset {
	/**
	 * The value of a {@link VkDescriptorPoolAsset} over a range of function calls.
	 */
	public static class Value extends AbstractVkDescriptorPoolAsset.Value {
		/**
		 * Both the list and each element are non-null, so a pool with no sets is described by an
		 * empty list, not by null.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				VkDescriptorPoolAsset assetObject,
				IAssetPropertyValue<@NonNull List<@NonNull VkDescriptorSetAsset>> descriptorSets) {
			super(functionCallRange, assetObject, descriptorSets);
		}
	}

	// No descriptor sets are passed at creation; the set list is set up only by the base class.
	public VkDescriptorPoolAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, id, uniqueInstanceId);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public VkDescriptorPoolAsset(FunctionCall creatingFunctionCall,
			AssetItemID id) {
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
	}
}
