/*
 * Presents a Vulkan device memory contents attachment as a memory region, reading its offset and
 * bytes from the attachment on each call.
 */
package com.belbelio.mgd.core.target.data;

import org.eclipse.jdt.annotation.NonNull;

public class VkMemoryRegion implements IMemoryRegionAttachment
{

	private static final long serialVersionUID = 4724874971117638593L;

	private final @NonNull VulkanDeviceMemoryContentsAttachment attachment;

	public VkMemoryRegion(@NonNull VulkanDeviceMemoryContentsAttachment attachment)
	{
		this.attachment = attachment;
	}

	@Override
	public long getOffset()
	{
		return this.attachment.getOffset();
	}

	@Override
	public int getSize()
	{
		// The size is the attachment's byte count, so an attachment built with null data reports
		// 0.
		return this.attachment.getData().length;
	}

	@Override
	public byte @NonNull[] getDataForRegion()
	{
		return this.attachment.getData();
	}

}
