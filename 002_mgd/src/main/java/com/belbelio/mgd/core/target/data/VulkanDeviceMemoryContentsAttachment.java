package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.asset.VkDeviceMemoryAsset;
import com.belbelio.mgd.core.kapi.KapiSpec;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A free attachment for all content data for a device memory object.  This is usually attached to the call mapping a device memory object, but may
 * be attached to a later call if the device memory was not previously mapped.
 *
 */
public class VulkanDeviceMemoryContentsAttachment extends AbstractByteDataFreeAttachment
{
	private static final long serialVersionUID = -5303825710915065926L;

	private final long device;

	private final long memory;

	private final long offset;

	public VulkanDeviceMemoryContentsAttachment(long device, long memory, long offset, byte[] data)
	{
		// A null buffer becomes an empty array, so a region of size zero is recorded instead of a
		// null buffer.
		super(data != null ? data : new byte[0]);

		this.device = device;
		this.memory = memory;
		this.offset = offset;
	}

	public long getDevice()
	{
		return this.device;
	}

	public long getMemory()
	{
		return this.memory;
	}

	public long getOffset()
	{
		return this.offset;
	}

	@Override
	public void process(@NonNull TraceStateSnapshot currentState)
	{
		// get the memory region for the call that the attachment refers to.
		VkDeviceMemoryAsset memoryAsset = (VkDeviceMemoryAsset)currentState.getAssetTableBySpec(KapiSpec.VULKAN_2.assetTables.DEVICEMEMORY_TRAITS.SPEC).get(Long.valueOf(getMemory()));
		// If no device memory asset exists for this handle in the current state, the contents are
		// dropped without a warning.
		if (memoryAsset != null)
		{
			memoryAsset.addDataRegion(getParentFunctionCall(), new VkMemoryRegion(this));
		}
	}
}
