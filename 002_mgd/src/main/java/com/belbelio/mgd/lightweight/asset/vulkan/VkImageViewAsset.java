/*
 * Declares the concrete image-view asset and its per-range Value, both forwarding to the generated
 * base class. A view refers to the image it is made from as a VkImageAsset object rather than a
 * raw handle, so each view is linked to its image asset.
 */
package com.belbelio.mgd.lightweight.asset.vulkan;

import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkImageViewAsset;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code VkImageViewAsset}; properties, lifecycle and value processing come from
 * {@link AbstractVkImageViewAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class VkImageViewAsset extends AbstractVkImageViewAsset {
	/**
	 * The value of a {@link VkImageViewAsset} over a range of function calls.
	 */
	public static class Value extends AbstractVkImageViewAsset.Value {
		/**
		 * Six non-null property values, in alphabetical order from components to viewType. format
		 * and viewType share the type AbstractConstantOrAliasSpecExtended, so swapping those two
		 * would still compile.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				VkImageViewAsset assetObject,
				IAssetPropertyValue<VULKAN.Structs.@NonNull VkComponentMapping> components,
				IAssetPropertyValue<@NonNull Bitfield> flags,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format,
				IAssetPropertyValue<@NonNull VkImageAsset> image,
				IAssetPropertyValue<VULKAN.Structs.@NonNull VkImageSubresourceRange> subresourceRange,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> viewType) {
			// The order here must match the base Value constructor's parameters one for one.
			super(functionCallRange, assetObject, components, flags, format, image, subresourceRange, viewType);
		}
	}

	// Takes the same six properties as plain values. image must be a VkImageAsset object that
	// already exists, so the image asset is created before any view on it.
	public VkImageViewAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			VULKAN.Structs.VkComponentMapping components,
			Bitfield flags,
			AbstractConstantOrAliasSpecExtended format,
			VkImageAsset image,
			VULKAN.Structs.VkImageSubresourceRange subresourceRange,
			AbstractConstantOrAliasSpecExtended viewType) {
		super(creatingFunctionCall, id, uniqueInstanceId, components, flags, format, image, subresourceRange, viewType);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public VkImageViewAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			VULKAN.Structs.VkComponentMapping components,
			Bitfield flags,
			AbstractConstantOrAliasSpecExtended format,
			VkImageAsset image,
			VULKAN.Structs.VkImageSubresourceRange subresourceRange,
			AbstractConstantOrAliasSpecExtended viewType) {
		// Same as above, with NO_UNIQUE_INSTANCE_ID supplied for the identity.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, components, flags, format, image, subresourceRange, viewType);
	}
}
