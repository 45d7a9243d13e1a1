/*
 * Declares the concrete shader-module asset and its Value. Unlike the other Vulkan assets here,
 * neither carries any property: the asset is defined only by its creating call, id and instance
 * identity, and a Value only by its call range and asset.
 */
package com.belbelio.mgd.lightweight.asset.vulkan;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkShaderModuleAsset;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code VkShaderModuleAsset}; properties, lifecycle and value processing come from
 * {@link AbstractVkShaderModuleAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class VkShaderModuleAsset extends AbstractVkShaderModuleAsset {
	/**
	 * The value of a {@link VkShaderModuleAsset} over a range of function calls.
	 */
	public static class Value extends AbstractVkShaderModuleAsset.Value {
		/**
		 * Takes no IAssetPropertyValue arguments, so a Value of a shader module records only which
		 * range of calls it covers.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				VkShaderModuleAsset assetObject) {
			super(functionCallRange, assetObject);
		}
	}

	// Use this form when the module has a unique instance identity.
	public VkShaderModuleAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, id, uniqueInstanceId);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public VkShaderModuleAsset(FunctionCall creatingFunctionCall,
			AssetItemID id) {
		// Fills in NO_UNIQUE_INSTANCE_ID for the identity.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
	}
}
