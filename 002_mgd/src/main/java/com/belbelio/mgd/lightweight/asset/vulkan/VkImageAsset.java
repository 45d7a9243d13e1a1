/*
 * Declares the concrete image asset and its Value. Construction takes every image property as a
 * plain value, while the Value holds the same properties wrapped as IAssetPropertyValue for a
 * range of function calls. Both constructors and the Value only forward to the generated base
 * class, so argument order and nullness are the only rules enforced here.
 */
package com.belbelio.mgd.lightweight.asset.vulkan;

import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkImageAsset;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code VkImageAsset}; properties, lifecycle and value processing come from
 * {@link AbstractVkImageAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class VkImageAsset extends AbstractVkImageAsset {
	/**
	 * The value of a {@link VkImageAsset} over a range of function calls.
	 */
	public static class Value extends AbstractVkImageAsset.Value {
		/**
		 * All twelve property values are non-null and arrive in alphabetical order, from
		 * arrayLayers to usage. Five of them share the type AbstractConstantOrAliasSpecExtended
		 * and three share Bitfield. A swapped pair such as format and tiling therefore compiles
		 * silently and is passed on under the wrong name.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				VkImageAsset assetObject,
				IAssetPropertyValue<@NonNull Long> arrayLayers,
				IAssetPropertyValue<VULKAN.Structs.@NonNull VkExtent3D> extent,
				IAssetPropertyValue<@NonNull Bitfield> flags,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageType,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> initialLayout,
				IAssetPropertyValue<@NonNull Long> mipLevels,
				IAssetPropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices,
				IAssetPropertyValue<@NonNull Bitfield> samples,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> sharingMode,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> tiling,
				IAssetPropertyValue<@NonNull Bitfield> usage) {
			super(functionCallRange, assetObject, arrayLayers, extent, flags, format, imageType, initialLayout, mipLevels, queueFamilyIndices, samples, sharingMode, tiling, usage);
		}
	}

	// arrayLayers and mipLevels are primitive long here but boxed Long in the Value, so the asset
	// can never be built with a missing count. The rest of the property list mirrors the Value's,
	// in the same alphabetical order.
	public VkImageAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			long arrayLayers,
			VULKAN.Structs.VkExtent3D extent,
			Bitfield flags,
			AbstractConstantOrAliasSpecExtended format,
			AbstractConstantOrAliasSpecExtended imageType,
			AbstractConstantOrAliasSpecExtended initialLayout,
			long mipLevels,
			LongsArgAttachment queueFamilyIndices,
			Bitfield samples,
			AbstractConstantOrAliasSpecExtended sharingMode,
			AbstractConstantOrAliasSpecExtended tiling,
			Bitfield usage) {
		// Forwarded positionally, so the super signature must keep exactly the order of this
		// parameter list.
		super(creatingFunctionCall, id, uniqueInstanceId, arrayLayers, extent, flags, format, imageType, initialLayout, mipLevels, queueFamilyIndices, samples, sharingMode, tiling, usage);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public VkImageAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			long arrayLayers,
			VULKAN.Structs.VkExtent3D extent,
			Bitfield flags,
			AbstractConstantOrAliasSpecExtended format,
			AbstractConstantOrAliasSpecExtended imageType,
			AbstractConstantOrAliasSpecExtended initialLayout,
			long mipLevels,
			LongsArgAttachment queueFamilyIndices,
			Bitfield samples,
			AbstractConstantOrAliasSpecExtended sharingMode,
			AbstractConstantOrAliasSpecExtended tiling,
			Bitfield usage) {
		// Supplies NO_UNIQUE_INSTANCE_ID as the third argument and passes every property through
		// unchanged, so both forms build identical property state.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, arrayLayers, extent, flags, format, imageType, initialLayout, mipLevels, queueFamilyIndices, samples, sharingMode, tiling, usage);
	}
}
