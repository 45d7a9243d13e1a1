/*
 * Declares the descriptor set asset type over the generated AbstractVkDescriptorSetAsset. A set
 * always names the VkDescriptorPoolAsset it belongs to and may name a VkDescriptorSetLayoutAsset.
 * Both are passed as asset objects at creation and exposed again through the Value.
 */
package com.belbelio.mgd.lightweight.asset.vulkan;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkDescriptorSetAsset;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code VkDescriptorSetAsset}; properties, lifecycle and value processing come from
 * {@link AbstractVkDescriptorSetAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class VkDescriptorSetAsset extends AbstractVkDescriptorSetAsset {
	/**
	 * The value of a {@link VkDescriptorSetAsset} over a range of function calls.
	 */
	public static class Value extends AbstractVkDescriptorSetAsset.Value {
		public Value(ClosedFunctionCallIDRange functionCallRange,
				VkDescriptorSetAsset assetObject,
				IAssetPropertyValue<@NonNull VkDescriptorPoolAsset> descriptorPool,
				IAssetPropertyValue<@Nullable VkDescriptorSetLayoutAsset> layout) {
			super(functionCallRange, assetObject, descriptorPool, layout);
		}
	}

	// The explicit @NonNull on descriptorPool repeats what @NonNullByDefault already gives
	// parameters; only layout may be null.
	public VkDescriptorSetAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			@NonNull VkDescriptorPoolAsset descriptorPool,
			@Nullable VkDescriptorSetLayoutAsset layout) {
		super(creatingFunctionCall, id, uniqueInstanceId, descriptorPool, layout);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public VkDescriptorSetAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			@NonNull VkDescriptorPoolAsset descriptorPool,
			@Nullable VkDescriptorSetLayoutAsset layout) {
		// Forwards the pool and the possibly null layout unchanged after NO_UNIQUE_INSTANCE_ID.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, descriptorPool, layout);
	}
}
