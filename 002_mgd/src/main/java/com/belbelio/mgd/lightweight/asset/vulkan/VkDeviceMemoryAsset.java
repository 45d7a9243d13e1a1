/*
 * Declares the device memory asset type over the generated AbstractVkDeviceMemoryAsset. It has two
 * numeric properties, allocation size and memory type index, both given as arguments at creation
 * and carried by the Value per closed call range.
 */
package com.belbelio.mgd.lightweight.asset.vulkan;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkDeviceMemoryAsset;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code VkDeviceMemoryAsset}; properties, lifecycle and value processing come from
 * {@link AbstractVkDeviceMemoryAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class VkDeviceMemoryAsset extends AbstractVkDeviceMemoryAsset {
	/**
	 * The value of a {@link VkDeviceMemoryAsset} over a range of function calls.
	 */
	public static class Value extends AbstractVkDeviceMemoryAsset.Value {
		/**
		 * Both properties are non-null Long values, and the constructors take primitive longs, so
		 * neither can be absent at creation.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				VkDeviceMemoryAsset assetObject,
				IAssetPropertyValue<@NonNull Long> allocationSize,
				IAssetPropertyValue<@NonNull Long> memoryTypeIndex) {
			super(functionCallRange, assetObject, allocationSize, memoryTypeIndex);
		}
	}

	// allocationSize comes before memoryTypeIndex and both are long. Swapping them compiles yet
	// stores each in the other property, so keep this order.
	public VkDeviceMemoryAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			long allocationSize,
			long memoryTypeIndex) {
		super(creatingFunctionCall, id, uniqueInstanceId, allocationSize, memoryTypeIndex);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public VkDeviceMemoryAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			long allocationSize,
			long memoryTypeIndex) {
		// Inserts NO_UNIQUE_INSTANCE_ID after id and keeps the two longs in the same order.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, allocationSize, memoryTypeIndex);
	}
}
