/*
 * Declares the command buffer asset type on top of the generated AbstractVkCommandBufferAsset.
 * Creation takes only the command pool handle, an optional device pointer and the level. The Value
 * also carries inheritance info and usage flags, which no constructor here sets and which the
 * Value types allow to be null.
 */
package com.belbelio.mgd.lightweight.asset.vulkan;

import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkCommandBufferAsset;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code VkCommandBufferAsset}; properties, lifecycle and value processing come from
 * {@link AbstractVkCommandBufferAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class VkCommandBufferAsset extends AbstractVkCommandBufferAsset {
	/**
	 * The value of a {@link VkCommandBufferAsset} over a range of function calls.
	 */
	public static class Value extends AbstractVkCommandBufferAsset.Value {
		public Value(ClosedFunctionCallIDRange functionCallRange,
				VkCommandBufferAsset assetObject,
				IAssetPropertyValue<@NonNull Handle> commandPool,
				IAssetPropertyValue<@Nullable Pointer> device,
				IAssetPropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo> inheritanceInfo,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> level,
				IAssetPropertyValue<@Nullable Long> usageFlags) {
			super(functionCallRange, assetObject, commandPool, device, inheritanceInfo, level, usageFlags);
		}
	}

	// commandPool is a Handle rather than an asset object, unlike the asset-typed references in
	// the other Vulkan assets here. device may be null.
	public VkCommandBufferAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			Handle commandPool,
			@Nullable Pointer device,
			AbstractConstantOrAliasSpecExtended level) {
		super(creatingFunctionCall, id, uniqueInstanceId, commandPool, device, level);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public VkCommandBufferAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			Handle commandPool,
			@Nullable Pointer device,
			AbstractConstantOrAliasSpecExtended level) {
		// Passes NO_UNIQUE_INSTANCE_ID and keeps device nullable through to the base constructor.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, commandPool, device, level);
	}
}
