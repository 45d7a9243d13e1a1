package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractVkImageAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.asset.texture.IImageData;
import com.belbelio.mgd.core.asset.texture.IImageProvider;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.AbstractFreeAttachment;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.CompletableProgressFuture;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.target.data.VulkanImageMemoryRequirementsAttachment;
import com.belbelio.mgd.core.target.data.VulkanImageSubresourceLayoutAttachment;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Information on a Vulkan Image asset.
 */
public class VkImageAsset extends AbstractVkImageAsset implements IVkDeviceMemoryBackedAsset, IHandleAsset, IImageProvider
{
	private static final long serialVersionUID = -1849239010554761638L;
	
	/** This image's offset from the beginning of the device memory backing */
	private long offset = 0;
	/** This image's device memory backing */
	private @Nullable VkDeviceMemoryAsset memoryBinding;
	/** This image's size in bytes. */
	private long size = 0;
	/** This image's alignment in bytes. */
	private long alignment = 0;
	/** This image's memoryTypeBits as reported by vkGetMemoryRequirements. */
	private long memoryTypeBits = 0;
	/** Image provider */
	private final @NonNull IImageProvider imageProvider;
	/**
	 * In case this VkImageAsset it not the originator of its image data, this
	 * reference will point to the actual originator. If this value is null, it
	 * is either the real originator, or the originator has not been determined
	 * yet.
	 */
	private @Nullable VkImageAsset sourceImageAsset = null;
	/**
	 * This boolean is set and cleared by the trace model usually
	 */
	private boolean imageDataIsCopiedFromOtherAsset = false;
	
	/**
	 * Creates a new instance of a Vulkan image asset.
	 *
	 * @param snapshotAssetParent
	 * @param uniqueInstanceId
	 * @param handle
	 * @param arrayLayers
	 * @param extent
	 * @param flags
	 * @param format
	 * @param imageType
	 * @param initialLayout
	 * @param mipLevels
	 * @param pQueueFamilyIndices
	 * @param samples
	 * @param sharingMode
	 * @param tiling
	 * @param usage
	 */
	public VkImageAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId, long handle, long arrayLayers, VULKAN.Structs.@NonNull VkExtent3D extent,
			@NonNull  Bitfield flags, @NonNull  AbstractConstantOrAliasSpecExtended format, @NonNull  AbstractConstantOrAliasSpecExtended imageType, @NonNull  AbstractConstantOrAliasSpecExtended initialLayout,
			long mipLevels, @NonNull  LongsArgAttachment pQueueFamilyIndices, @NonNull  Bitfield samples, @NonNull  AbstractConstantOrAliasSpecExtended sharingMode, @NonNull  AbstractConstantOrAliasSpecExtended tiling, @NonNull  Bitfield usage)
	{
		super(snapshotAssetParent, createdByFunction,uniqueInstanceId, handle, arrayLayers, extent, flags, format,  imageType,  initialLayout, mipLevels, pQueueFamilyIndices,  samples, sharingMode, tiling, usage);
		// The provider is built last, after the base class holds tiling, format and extent,
		// because it reads those through this asset when image data is requested.
		this.imageProvider = new VkImageAssetImageProvider(this);
	}
	
	/**
	 * Creates a new instance of a Vulkan image asset.
	 *
	 * @param snapshotAssetParent
	 * @param handle
	 * @param arrayLayers
	 * @param extent
	 * @param flags
	 * @param format
	 * @param imageType
	 * @param initialLayout
	 * @param mipLevels
	 * @param pQueueFamilyIndices
	 * @param samples
	 * @param sharingMode
	 * @param tiling
	 * @param usage
	 */
	public VkImageAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, long handle, long arrayLayers, VULKAN.Structs.@NonNull VkExtent3D extent, @NonNull  Bitfield flags, @NonNull  AbstractConstantOrAliasSpecExtended format, @NonNull  AbstractConstantOrAliasSpecExtended imageType, @NonNull  AbstractConstantOrAliasSpecExtended initialLayout, long mipLevels, @NonNull  LongsArgAttachment pQueueFamilyIndices,@NonNull  Bitfield samples, @NonNull  AbstractConstantOrAliasSpecExtended sharingMode, @NonNull  AbstractConstantOrAliasSpecExtended tiling, @NonNull  Bitfield usage)
	{
		// Delegates with NO_UNIQUE_INSTANCE_ID so that the provider is created in one place only.
		this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, handle, arrayLayers, extent, flags, format, imageType, initialLayout, mipLevels, pQueueFamilyIndices, samples, sharingMode, tiling, usage);
	}
	
	public void setSize(long size)
	{
		this.size = size;
	}
	
	@Override
	public long getSize()
	{
		return this.size;
	}
	
	@Override
	public long getOffset()
	{
		// Offset has meaning only once bind() has run; before that it stays 0, which would look
		// like a valid offset at the start of memory.
		assert isBound();
		return this.offset;
	}
	
	@Override
	public boolean isBound()
	{
		// Bound state is inferred only from memoryBinding; offset is not consulted, so an image
		// bound at offset 0 counts as bound.
		if (this.memoryBinding != null)
		{
			return true;
		}
		
		return false;
	}
	
	@Override
	public void bind(@NonNull VkDeviceMemoryAsset deviceMemory, long deviceOffset)
	{
		// Binding again overwrites both fields; no history of earlier bindings is kept.
		this.offset = deviceOffset;
		this.memoryBinding = deviceMemory;
	}
	
	@Override
	public @Nullable
	VkDeviceMemoryAsset getBackingMemory()
	{
		return this.memoryBinding;
	}
	
	/**
	 * Set and get the Vulkan alignment of the asset.
	 *
	 * @return This asset's alignment.
	 */
	public long getAlignment()
	{
		return this.alignment;
	}
	
	public void setAlignment(long alignment)
	{
		this.alignment = alignment;
	}
	
	public @NonNull List<@NonNull VulkanImageSubresourceLayoutAttachment> getSubresourceLayouts()
	{
		// Optimally tiled images have no subresource layouts to report, so an empty list is
		// returned without scanning the creating call's attachments.
		if (getTiling().equals(KapiSpec.VULKAN_2.constants.VK_IMAGE_TILING_OPTIMAL))
		{
			return NullUtils.neverNull(Collections.emptyList());
		}
		
		@NonNull List<@NonNull AbstractFreeAttachment> attachments = getCreatedByFunction().getFreeAttachments();
		// Only the first memory requirements attachment on the creating call is used; any later
		// ones are ignored.
		for (@NonNull AbstractFreeAttachment att : attachments)
		{
			if (att instanceof VulkanImageMemoryRequirementsAttachment)
			{
				VulkanImageMemoryRequirementsAttachment req = (VulkanImageMemoryRequirementsAttachment) att;
				return req.getSubresourceLayouts();
			}
		}
		
		// Reaching here means a non-optimal image was created without layout data; with assertions
		// off a fresh empty mutable list is returned instead.
		assert false : String.format("Image %s was not provided with subresource layer data", toString());
		return new ArrayList<>();
	}
	
	public @Nullable VulkanImageSubresourceLayoutAttachment getSubresourceLayout(int level, int layer)
	{
		// Unlike getSubresourceLayouts, this scans every memory requirements attachment and does
		// not check tiling, so it can return null for an optimal image.
		@NonNull List<@NonNull AbstractFreeAttachment> attachments = getCreatedByFunction().getFreeAttachments();
		for (@NonNull AbstractFreeAttachment att : attachments)
		{
			if (att instanceof VulkanImageMemoryRequirementsAttachment)
			{
				VulkanImageMemoryRequirementsAttachment req = (VulkanImageMemoryRequirementsAttachment) att;
				for (@NonNull VulkanImageSubresourceLayoutAttachment subresourceLayout : req.getSubresourceLayouts())
				{
					// Returns the first layout that matches both mip level and array layer; for
					// example (0, 0) selects the base level of the first layer.
					if (subresourceLayout.getMipLevel() == level && subresourceLayout.getArrayLayer() == layer)
					{
						return subresourceLayout;
					}
				}
			}
		}
		
		// Null means no matching level and layer pair was recorded.
		return null;
	}
	
	public long getMemoryTypeBits()
	{
		return this.memoryTypeBits;
	}
	
	public void setMemoryTypeBits(long memoryTypeBits)
	{
		this.memoryTypeBits = memoryTypeBits;
	}
	
	public void setSourceImageAsset(@NonNull VkImageAsset sourceImageAsset)
	{
		this.sourceImageAsset = sourceImageAsset;
	}
	
	public @Nullable
	VkImageAsset getSourceImageAsset()
	{
		return this.sourceImageAsset;
	}
	
	@Override
	public @NonNull CompletableProgressFuture<IImageData> requestImageData()
	{
		return this.imageProvider.requestImageData();
	}
	
	public boolean isImageDataCopiedFromOtherAsset()
	{
		return this.imageDataIsCopiedFromOtherAsset;
	}
	
	public void setImageDataCopiedFromOtherAsset(boolean value)
	{
		this.imageDataIsCopiedFromOtherAsset = value;
	}

	@Override
	public @Nullable
	IImageData getImageData()
	{
		return this.imageProvider.getImageData();
	}

	@Override
	public @NonNull AssetPropertyContainer getProperties()
	{
		AssetPropertyContainer properties = super.getProperties();

		// Shows NONE rather than leaving the entry out when the image has no memory bound.
		properties.put("Memory", (this.memoryBinding != null ? this.memoryBinding : ValueAssetProperty.NONE));

		return properties;
	}
	
	/**
	 * Is this image format block compressed.
	 *
	 * @return true if the image format is a compressed format, otherwise false.
	 */
	public boolean isCompressed()
	{
		// An image counts as compressed if its format belongs to any of the BC, ETC or ASTC
		// groups, but only ASTC is decoded for display.
		if (KapiSpec.VULKAN_2.constantGroups.BLOCKCOMPRESSEDIMAGEFORMATS.contains(getFormat()) || KapiSpec.VULKAN_2.constantGroups.ETCCOMPRESSEDIMAGEFORMATS.contains(getFormat()) || KapiSpec.VULKAN_2.constantGroups.ASTCCOMPRESSEDIMAGEFORMATS.contains(getFormat()))
		{
			return true;
		}
		
		return false;
	}

	@Override
	public IImageProvider getImageForm()
	{
		// This asset is its own image form; image data requests are passed on to imageProvider.
		return this;
	}
}
