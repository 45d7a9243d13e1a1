/*
 * Declares the compute pipeline asset type over the generated AbstractVkComputePipelineAsset.
 * Creation takes only the creating call and the ids, so every pipeline property is left to the
 * base class, and the Value marks all three as nullable.
 */
package com.belbelio.mgd.lightweight.asset.vulkan;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkComputePipelineAsset;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code VkComputePipelineAsset}; properties, lifecycle and value processing come from
 * {@link AbstractVkComputePipelineAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class VkComputePipelineAsset extends AbstractVkComputePipelineAsset {
	/**
	 * The value of a {@link VkComputePipelineAsset} over a range of function calls.
	 */
	public static class Value extends AbstractVkComputePipelineAsset.Value {
		/**
		 * basePipelineHandle is typed VkPipelineAsset<?, ?>, so it can refer to any pipeline
		 * asset. Like flags and layout, it may be null.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				VkComputePipelineAsset assetObject,
				IAssetPropertyValue<@Nullable VkPipelineAsset<?, ?>> basePipelineHandle,
				IAssetPropertyValue<@Nullable Long> flags,
				IAssetPropertyValue<@Nullable VkPipelineLayoutAsset> layout) {
			super(functionCallRange, assetObject, basePipelineHandle, flags, layout);
		}
	}

	// No property arguments are taken, so a new asset's base pipeline, flags and layout come only
	// from the base class.
	public VkComputePipelineAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, id, uniqueInstanceId);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public VkComputePipelineAsset(FunctionCall creatingFunctionCall,
			AssetItemID id) {
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
	}
}
