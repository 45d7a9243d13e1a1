package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractVkImageViewAsset;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Information about a Vulkan image view.
 */
public class VkImageViewAsset extends AbstractVkImageViewAsset implements IHandleAsset
{
	private static final long serialVersionUID = 2124121193835153071L;
	/**
	 * A one-element array holding the image the view was created from, set in the constructor.
	 */
	private VkImageAsset[] imageChild = new VkImageAsset[1];
	
	/**
	 * Creates a new instance of a Vulkan image view asset.
	 *
	 * @param uniqueInstanceId
	 * @param handle
	 * @param components
	 * @param flags
	 * @param format
	 * @param image
	 * @param subresourceRange
	 * @param viewType
	 */
	public VkImageViewAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId, long  handle, VULKAN.Structs.@NonNull VkComponentMapping  components, @NonNull  Bitfield flags, @NonNull  AbstractConstantOrAliasSpecExtended format, @NonNull  VkImageAsset  image, VULKAN.Structs.@NonNull VkImageSubresourceRange  subresourceRange, @NonNull  AbstractConstantOrAliasSpecExtended viewType)
	{
		super(snapshotAssetParent, createdByFunction, uniqueInstanceId, handle, components, flags, format, image,  subresourceRange, viewType);
		// Keeps the viewed image here as well as passing it to the base class.
		imageChild[0] = image;
	}
	
	/**
	 * Creates a new instance of a Vulkan image view asset.
	 *
	 * @param handle
	 * @param components
	 * @param flags
	 * @param format
	 * @param image
	 * @param subresourceRange
	 * @param viewType
	 */
	public VkImageViewAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, long  handle, VULKAN.Structs.@NonNull VkComponentMapping  components, @NonNull  Bitfield flags, @NonNull  AbstractConstantOrAliasSpecExtended format, @NonNull  VkImageAsset  image, VULKAN.Structs.@NonNull VkImageSubresourceRange  subresourceRange, @NonNull  AbstractConstantOrAliasSpecExtended viewType)
	{
		// Delegates with NO_UNIQUE_INSTANCE_ID for views that have no unique instance identity.
		this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, handle, components, flags, format, image, subresourceRange, viewType);
	}
}
