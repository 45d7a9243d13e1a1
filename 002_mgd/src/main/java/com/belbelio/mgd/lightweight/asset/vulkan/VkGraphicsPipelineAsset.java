/*
 * Declares the concrete graphics-pipeline asset and its per-range Value, both of which only
 * forward to the generated base class. A Value bundles one IAssetPropertyValue per pipeline
 * property for a closed range of function calls. The asset itself takes no property arguments,
 * only its creating call, id and instance identity, so every property is known only through
 * Values.
 */
package com.belbelio.mgd.lightweight.asset.vulkan;

import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkGraphicsPipelineAsset;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code VkGraphicsPipelineAsset}; properties, lifecycle and value processing come from
 * {@link AbstractVkGraphicsPipelineAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class VkGraphicsPipelineAsset extends AbstractVkGraphicsPipelineAsset {
	/**
	 * The value of a {@link VkGraphicsPipelineAsset} over a range of function calls.
	 */
	public static class Value extends AbstractVkGraphicsPipelineAsset.Value {
		/**
		 * Arguments go to super strictly by position. basePipelineHandle, flags and layout come
		 * first, in the same order VkPipelineAsset.Value takes them, and the remaining states
		 * follow alphabetically. Several share the same generic type, so swapping two of them
		 * still compiles. subpass is the only property declared non-null.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				VkGraphicsPipelineAsset assetObject,
				IAssetPropertyValue<@Nullable VkPipelineAsset<?, ?>> basePipelineHandle,
				IAssetPropertyValue<@Nullable Long> flags,
				IAssetPropertyValue<@Nullable VkPipelineLayoutAsset> layout,
				IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineColorBlendStateCreateInfo> colorBlendState,
				IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineDepthStencilStateCreateInfo> depthStencilState,
				IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineDynamicStateCreateInfo> dynamicState,
				IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineInputAssemblyStateCreateInfo> inputAssemblyState,
				IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineMultisampleStateCreateInfo> multisampleState,
				IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineRasterizationStateCreateInfo> rasterizationState,
				IAssetPropertyValue<@Nullable VkRenderPassAsset> renderpass,
				IAssetPropertyValue<@NonNull Long> subpass,
				IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineTessellationStateCreateInfo> tessellationState,
				IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineVertexInputStateCreateInfo> vertexInputState,
				IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineViewportStateCreateInfo> viewportState) {
			super(functionCallRange, assetObject, basePipelineHandle, flags, layout, colorBlendState, depthStencilState, dynamicState, inputAssemblyState, multisampleState, rasterizationState, renderpass, subpass, tessellationState, vertexInputState, viewportState);
		}
	}

	// Use this form when the asset has a unique instance identity; the two-argument form below
	// supplies the absence marker instead.
	public VkGraphicsPipelineAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, id, uniqueInstanceId);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public VkGraphicsPipelineAsset(FunctionCall creatingFunctionCall,
			AssetItemID id) {
		// Delegating through this() keeps a single path into the base constructor, so construction
		// only ever changes in the three-argument form.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
	}
}
