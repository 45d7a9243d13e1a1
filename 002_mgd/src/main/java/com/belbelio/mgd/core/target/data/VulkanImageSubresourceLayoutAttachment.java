/*
 * Describes the layout of one image subresource, picked out by aspect, mip level and array layer,
 * with its offset, size and pitches. The constructor also turns the numeric aspect mask into its
 * named constant from the Vulkan spec tables. process leaves the trace state unchanged.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.ArgumentSpec;
import com.belbelio.mgd.kapi.extended.UsageSpec;

import org.eclipse.jdt.annotation.NonNull;

public class VulkanImageSubresourceLayoutAttachment extends AbstractFreeAttachment {

	private static final long serialVersionUID = 8029413005464603947L;

	private final long aspectMask;		// bitfield of VkImageAspectFlagBits.  Must have exactly one bit set
	/**
	 * Worked out in the constructor from aspectMask rather than passed in, as the one spec
	 * constant that matches that mask.
	 */
	private final AbstractConstantOrAliasSpecExtended aspectMaskEnum;
	private final int mipLevel;
	private final int arrayLayer;
	private final long offset;			// VkDeviceSize
	private final long size;			// VkDeviceSize
	private final long rowPitch;		// VkDeviceSize
	private final long arrayPitch;		// VkDeviceSize
	private final long depthPitch;		// VkDeviceSize

	public VulkanImageSubresourceLayoutAttachment(long aspectMask, int mipLevel, int arrayLayer, long offset,
			long size, long rowPitch, long arrayPitch, long depthPitch) {
		this.aspectMask = aspectMask;
		this.mipLevel = mipLevel;
		this.arrayLayer = arrayLayer;
		this.offset = offset;
		this.size = size;
		this.rowPitch = rowPitch;
		this.arrayPitch = arrayPitch;
		this.depthPitch = depthPitch;

		// The usage of the first member of the VkImageSubresource type in the spec is what maps
		// aspect mask values to named bitfield constants.
		UsageSpec usageSpec = ((ArgumentSpec) KapiSpec.VULKAN_2.basicTypes.VKIMAGESUBRESOURCE.getContainer().getMember().get(0)).getUsage();
		Bitfield aspectMaskBitfield = usageSpec.getBitfieldByValue(NullUtils.longValueOf(aspectMask));
		// The mask must decode to exactly one constant. This is only checked when assertions are
		// enabled.
		assert aspectMaskBitfield.size() == 1;
		aspectMaskEnum = aspectMaskBitfield.get(0);

		// Only the color, depth and stencil aspects are accepted here, and this too is checked
		// only under assertions.
		assert aspectMaskEnum == KapiSpec.VULKAN_2.constants.VK_IMAGE_ASPECT_COLOR_BIT
				|| aspectMaskEnum == KapiSpec.VULKAN_2.constants.VK_IMAGE_ASPECT_DEPTH_BIT
				|| aspectMaskEnum == KapiSpec.VULKAN_2.constants.VK_IMAGE_ASPECT_STENCIL_BIT;
	}

	public long getAspectMask() {
		return aspectMask;
	}

	public AbstractConstantOrAliasSpecExtended getAspectMaskEnum() {
		return aspectMaskEnum;
	}

	public int getMipLevel() {
		return mipLevel;
	}

	public int getArrayLayer() {
		return arrayLayer;
	}

	public long getOffset() {
		return offset;
	}

	public long getSize() {
		return size;
	}

	public long getRowPitch() {
		return rowPitch;
	}

	public long getArrayPitch() {
		return arrayPitch;
	}

	public long getDepthPitch() {
		return depthPitch;
	}

	/**
	 * Empty body, so this attachment does not alter the snapshot when processed.
	 */
	@Override
	public void process(@NonNull TraceStateSnapshot currentState) {
	}
}
