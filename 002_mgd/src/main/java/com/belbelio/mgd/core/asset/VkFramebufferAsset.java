package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractVkFramebufferAsset;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Information about a Vulkan Frame Buffer Asset.
 */
public class VkFramebufferAsset extends AbstractVkFramebufferAsset implements IHandleAsset
{
	private static final long serialVersionUID = 7990998421201797724L;

	/**
	 * Creates a new instance of a Vulkan framebuffer asset.
	 *
	 * @param snapshotAssetParent
	 * @param uniqueInstanceId
	 * @param handle
	 * @param attachments
	 * @param flags
	 * @param height
	 * @param layers
	 * @param renderPass
	 * @param width
	 */
	public VkFramebufferAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId, long handle, @NonNull List<@NonNull VkImageViewAsset> attachments, @NonNull Bitfield flags,
			long height, long layers, @NonNull VkRenderPassAsset renderPass, long width)
	{
		// All framebuffer state (attachments, flags, dimensions, layers, render pass) is held by
		// the generated base class; this class only adds the handle-asset role.
		super(snapshotAssetParent, createdByFunction,uniqueInstanceId, handle, attachments, flags, height, layers, renderPass, width);
	}
	
	/**
	 * Creates a new instance of a Vulkan framebuffer asset.
	 *
	 * @param snapshotAssetParent
	 * @param handle
	 * @param attachments
	 * @param flags
	 * @param height
	 * @param layers
	 * @param renderPass
	 * @param width
	 */
	public VkFramebufferAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, long handle, @NonNull List<@NonNull VkImageViewAsset> attachments, @NonNull Bitfield flags,
			long height, long layers, @NonNull VkRenderPassAsset renderPass, long width)
	{
		// Uses NO_UNIQUE_INSTANCE_ID for framebuffers that have no unique instance identity, so
		// both constructors share one initialisation path.
		this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, handle, attachments, flags, height, layers, renderPass, width);
	}
}
