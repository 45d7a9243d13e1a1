/*
 * Declares the concrete swapchain asset and its per-range Value, forwarding to the generated base
 * class. The asset constructor takes twelve create-time properties as plain values, and the Value
 * carries fourteen. The two extra are images, the list of VkImageAsset objects of the swapchain,
 * and oldSwapchain, a possibly null reference to another VkSwapchainKHRAsset. Those two are
 * supplied only through Values and never to the asset constructor.
 */
package com.belbelio.mgd.lightweight.asset.vulkan;

import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkSwapchainKHRAsset;

import java.util.List;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code VkSwapchainKHRAsset}; properties, lifecycle and value processing come from
 * {@link AbstractVkSwapchainKHRAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class VkSwapchainKHRAsset extends AbstractVkSwapchainKHRAsset {
	/**
	 * The value of a {@link VkSwapchainKHRAsset} over a range of function calls.
	 */
	public static class Value extends AbstractVkSwapchainKHRAsset.Value {
		/**
		 * Fourteen values in alphabetical order, and oldSwapchain is the only nullable one. Many
		 * share a type: five are AbstractConstantOrAliasSpecExtended and three are Bitfield. An
		 * argument moved by one slot among same-typed neighbours can therefore still compile.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				VkSwapchainKHRAsset assetObject,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> clipped,
				IAssetPropertyValue<@NonNull Bitfield> compositeAlpha,
				IAssetPropertyValue<@NonNull Long> imageArrayLayers,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageColorSpace,
				IAssetPropertyValue<VULKAN.Structs.@NonNull VkExtent2D> imageExtent,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageFormat,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageSharingMode,
				IAssetPropertyValue<@NonNull Bitfield> imageUsage,
				IAssetPropertyValue<@NonNull List<@NonNull VkImageAsset>> images,
				IAssetPropertyValue<@Nullable VkSwapchainKHRAsset> oldSwapchain,
				IAssetPropertyValue<@NonNull Bitfield> preTransform,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> presentMode,
				IAssetPropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices,
				IAssetPropertyValue<@NonNull Handle> surface) {
			// The super call keeps the alphabetical order, with images and oldSwapchain placed
			// between imageUsage and preTransform.
			super(functionCallRange, assetObject, clipped, compositeAlpha, imageArrayLayers, imageColorSpace, imageExtent, imageFormat, imageSharingMode, imageUsage, images, oldSwapchain, preTransform, presentMode, queueFamilyIndices, surface);
		}
	}

	// Twelve create-time properties. Because images and oldSwapchain are absent, the parameter
	// right after imageUsage is preTransform. surface is a raw Handle rather than an asset object,
	// and imageArrayLayers is a primitive long.
	public VkSwapchainKHRAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			AbstractConstantOrAliasSpecExtended clipped,
			Bitfield compositeAlpha,
			long imageArrayLayers,
			AbstractConstantOrAliasSpecExtended imageColorSpace,
			VULKAN.Structs.VkExtent2D imageExtent,
			AbstractConstantOrAliasSpecExtended imageFormat,
			AbstractConstantOrAliasSpecExtended imageSharingMode,
			Bitfield imageUsage,
			Bitfield preTransform,
			AbstractConstantOrAliasSpecExtended presentMode,
			LongsArgAttachment queueFamilyIndices,
			Handle surface) {
		// The base constructor receives the same twelve values in the same order. Adding a
		// property therefore means changing both constructors and both super calls together.
		super(creatingFunctionCall, id, uniqueInstanceId, clipped, compositeAlpha, imageArrayLayers, imageColorSpace, imageExtent, imageFormat, imageSharingMode, imageUsage, preTransform, presentMode, queueFamilyIndices, surface);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public VkSwapchainKHRAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			AbstractConstantOrAliasSpecExtended clipped,
			Bitfield compositeAlpha,
			long imageArrayLayers,
			AbstractConstantOrAliasSpecExtended imageColorSpace,
			VULKAN.Structs.VkExtent2D imageExtent,
			AbstractConstantOrAliasSpecExtended imageFormat,
			AbstractConstantOrAliasSpecExtended imageSharingMode,
			Bitfield imageUsage,
			Bitfield preTransform,
			AbstractConstantOrAliasSpecExtended presentMode,
			LongsArgAttachment queueFamilyIndices,
			Handle surface) {
		// Supplies NO_UNIQUE_INSTANCE_ID as the identity; every other argument passes through
		// unchanged.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, clipped, compositeAlpha, imageArrayLayers, imageColorSpace, imageExtent, imageFormat, imageSharingMode, imageUsage, preTransform, presentMode, queueFamilyIndices, surface);
	}
}
