/*
 * Holds the memory requirements recorded for one Vulkan image, together with the layouts of its
 * subresources. All values are set once in the constructor and exposed through getters.
 */
package com.belbelio.mgd.core.target.data;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

public class VulkanImageMemoryRequirementsAttachment extends AbstractFreeAttachment {

	private static final long serialVersionUID = -6967974157899416875L;

	private final long device;				// VkDevice
	private final long image;				// VkImage
	private final long size;				// VkDeviceSize
	private final long alignment;			// VkDeviceSize
	private final long memoryTypeBits;

	/**
	 * Stored as the caller's own list without a copy, so later changes to that list show through
	 * getSubresourceLayouts.
	 */
	private final @NonNull List<@NonNull VulkanImageSubresourceLayoutAttachment> subresourceLayouts;

	public VulkanImageMemoryRequirementsAttachment(long device, long image, long size, long alignment,
			long memoryTypeBits, @NonNull List<@NonNull VulkanImageSubresourceLayoutAttachment> subresourceLayouts) {
		this.device = device;
		this.image = image;
		this.size = size;
		this.alignment = alignment;
		this.memoryTypeBits = memoryTypeBits;
		this.subresourceLayouts = subresourceLayouts;
	}

	public long getDevice() {
		return device;
	}

	public long getImage() {
		return image;
	}

	public long getSize() {
		return size;
	}

	public long getAlignment() {
		return alignment;
	}

	public long getMemoryTypeBits() {
		return memoryTypeBits;
	}

	public @NonNull List<@NonNull VulkanImageSubresourceLayoutAttachment> getSubresourceLayouts() {
		return subresourceLayouts;
	}

	/**
	 * Empty body, so processing this attachment leaves the trace state snapshot unchanged.
	 */
	@Override
	public void process(@NonNull TraceStateSnapshot currentState) {
	}
}
