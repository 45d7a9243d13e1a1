/*
 * Declares the descriptor set layout asset type over the generated
 * AbstractVkDescriptorSetLayoutAsset. Its one property is the list of VkDescriptorSetLayoutBinding
 * structs, given in full at creation and carried per call range by the Value. VkDescriptorSetAsset
 * refers to this type as its optional layout.
 */
package com.belbelio.mgd.lightweight.asset.vulkan;

import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkDescriptorSetLayoutAsset;

import java.util.List;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code VkDescriptorSetLayoutAsset}; properties, lifecycle and value processing come from
 * {@link AbstractVkDescriptorSetLayoutAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class VkDescriptorSetLayoutAsset extends AbstractVkDescriptorSetLayoutAsset {
	/**
	 * The value of a {@link VkDescriptorSetLayoutAsset} over a range of function calls.
	 */
	public static class Value extends AbstractVkDescriptorSetLayoutAsset.Value {
		/**
		 * bindings is a non-null list of non-null structs, so a layout with no bindings is an
		 * empty list. A null element breaks the declared contract even though the list itself is
		 * present.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				VkDescriptorSetLayoutAsset assetObject,
				IAssetPropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkDescriptorSetLayoutBinding>> bindings) {
			super(functionCallRange, assetObject, bindings);
		}
	}

	// Both the list and its elements must be non-null; an empty list is accepted by the types.
	public VkDescriptorSetLayoutAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			@NonNull List<VULKAN.Structs.@NonNull VkDescriptorSetLayoutBinding> bindings) {
		super(creatingFunctionCall, id, uniqueInstanceId, bindings);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public VkDescriptorSetLayoutAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			@NonNull List<VULKAN.Structs.@NonNull VkDescriptorSetLayoutBinding> bindings) {
		// Adds only NO_UNIQUE_INSTANCE_ID and forwards bindings as given.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, bindings);
	}
}
