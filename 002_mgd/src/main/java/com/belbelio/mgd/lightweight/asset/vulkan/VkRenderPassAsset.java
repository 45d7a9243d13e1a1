package com.belbelio.mgd.lightweight.asset.vulkan;

import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkRenderPassAsset;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Vulkan implementation for Render Pass
 */
public class VkRenderPassAsset extends AbstractVkRenderPassAsset {

	/**
	 * A concrete Value class that only forwards its arguments to the generated parent class.
	 */
	public static final class Value extends AbstractVkRenderPassAsset.Value {
		public Value(@NonNull ClosedFunctionCallIDRange functionCallRange,
		        @NonNull VkRenderPassAsset assetObject,
		        @NonNull IAssetPropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkAttachmentDescription>> attachments,
		        @NonNull IAssetPropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDependency>> dependencies,
		        @NonNull IAssetPropertyValue<@NonNull Bitfield> flags,
		        @NonNull IAssetPropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDescription>> subpasses) {
			super(functionCallRange, assetObject, attachments, dependencies, flags, subpasses);
		}
	}

	/**
	 * Creates a new asset object for a created render pass
	 * @param creatingFunctionCall    function call that created the render pass
	 * @param id                      the ID of the render pass
	 * @param uniqueInstanceId        the instance ID of the render pass
	 * @param attachments             the attachments
	 * @param dependencies            the dependencies
	 * @param flags                   the bitfield flags
	 * @param subpasses               the subpasses
	 */
	public VkRenderPassAsset(@NonNull FunctionCall creatingFunctionCall, @NonNull AssetItemID id,
			@NonNull UniqueInstanceId uniqueInstanceId,
			@NonNull List<VULKAN.Structs.@NonNull VkAttachmentDescription> attachments,
	        @NonNull List<VULKAN.Structs.@NonNull VkSubpassDependency> dependencies,
	        @NonNull Bitfield flags,
	        @NonNull List<VULKAN.Structs.@NonNull VkSubpassDescription> subpasses) {
		super(creatingFunctionCall, id, uniqueInstanceId, attachments, dependencies, flags, subpasses);
	}

	/**
	 * Creates a new asset object for a created render pass without a unique instance identifier.
	 * @param creatingFunctionCall    function call that created the render pass
	 * @param id                      the ID of the render pass
	 * @param attachments             the attachments
	 * @param dependencies            the dependencies
	 * @param flags                   the bitfield flags
	 * @param subpasses               the subpasses
	 */
	public VkRenderPassAsset(@NonNull FunctionCall creatingFunctionCall, @NonNull AssetItemID id,
			@NonNull List<VULKAN.Structs.@NonNull VkAttachmentDescription> attachments,
			@NonNull List<VULKAN.Structs.@NonNull VkSubpassDependency> dependencies,
			@NonNull Bitfield flags,
			@NonNull List<VULKAN.Structs.@NonNull VkSubpassDescription> subpasses) {
		// Uses NO_UNIQUE_INSTANCE_ID so this render pass carries no unique instance identity, and
		// all other arguments go to the full constructor unchanged.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID,
				attachments, dependencies, flags, subpasses);
	}

}
