/*
 * Declares the framebuffer asset type over the generated AbstractVkFramebufferAsset. A framebuffer
 * refers to a list of VkImageViewAsset attachments and to a VkRenderPassAsset as asset objects,
 * and has flags and three size numbers. All are given at creation and forwarded straight to the
 * base class, like the Value's property values.
 */
package com.belbelio.mgd.lightweight.asset.vulkan;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkFramebufferAsset;

import java.util.List;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code VkFramebufferAsset}; properties, lifecycle and value processing come from
 * {@link AbstractVkFramebufferAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class VkFramebufferAsset extends AbstractVkFramebufferAsset {
	/**
	 * The value of a {@link VkFramebufferAsset} over a range of function calls.
	 */
	public static class Value extends AbstractVkFramebufferAsset.Value {
		/**
		 * Properties follow alphabetical order, which puts height before width and layers between
		 * them.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				VkFramebufferAsset assetObject,
				IAssetPropertyValue<@NonNull List<@NonNull VkImageViewAsset>> attachments,
				IAssetPropertyValue<@NonNull Bitfield> flags,
				IAssetPropertyValue<java.lang.@NonNull Long> height,
				IAssetPropertyValue<java.lang.@NonNull Long> layers,
				IAssetPropertyValue<@NonNull VkRenderPassAsset> renderPass,
				IAssetPropertyValue<java.lang.@NonNull Long> width) {
			super(functionCallRange, assetObject, attachments, flags, height, layers, renderPass, width);
		}
	}

	// height, layers and width are all long and are ordered height, layers, renderPass, then
	// width. A 1920 by 1080 framebuffer with one layer is passed as 1080, 1, renderPass, 1920;
	// swapping height and width would still compile.
	public VkFramebufferAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			List<VkImageViewAsset> attachments,
			Bitfield flags,
			long height,
			long layers,
			VkRenderPassAsset renderPass,
			long width) {
		super(creatingFunctionCall, id, uniqueInstanceId, attachments, flags, height, layers, renderPass, width);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public VkFramebufferAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			List<VkImageViewAsset> attachments,
			Bitfield flags,
			long height,
			long layers,
			VkRenderPassAsset renderPass,
			long width) {
		// Keeps the same height, layers, renderPass, width order and adds only
		// NO_UNIQUE_INSTANCE_ID after id.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, attachments, flags, height, layers, renderPass, width);
	}
}
