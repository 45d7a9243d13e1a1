/*
 * Declares the abstract pipeline asset type shared by graphics and compute pipelines,
 * parameterised by their own asset and value types. It adds nothing to the generated base, and
 * other types name any pipeline through it as VkPipelineAsset<?, ?>, as the basePipelineHandle
 * property does.
 */
package com.belbelio.mgd.lightweight.asset.vulkan;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.gen.AbstractVkPipelineAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Common type of the assets that are a Vulkan pipeline (graphics or compute).
 *
 * @param <A> the concrete asset type
 * @param <V> the concrete value type
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class VkPipelineAsset<A extends IAssetItem<VULKANApi, V>, V extends IAssetItem.Value<? extends IAssetItem<VULKANApi, V>>> extends AbstractVkPipelineAsset<A, V> {
	/**
	 * The value of a {@link VkPipelineAsset} over a range of function calls.
	 */
	public abstract static class Value<A extends VkPipelineAsset<?, ?>, V> extends AbstractVkPipelineAsset.Value<A, V> {
		/**
		 * Protected and abstract, so only a pipeline-specific Value can call it. That subclass
		 * passes its own property values through moreProperties, after the three shared ones.
		 */
		protected Value(ClosedFunctionCallIDRange functionCallRange,
				A assetObject,
				IAssetPropertyValue<@Nullable VkPipelineAsset<?, ?>> basePipelineHandle,
				IAssetPropertyValue<@Nullable Long> flags,
				IAssetPropertyValue<@Nullable VkPipelineLayoutAsset> layout,
				IAssetPropertyValue<?>... moreProperties) {
			// Forwards unchanged; the base class places the three shared values ahead of
			// moreProperties.
			super(functionCallRange, assetObject, basePipelineHandle, flags, layout, moreProperties);
		}
	}

	// Protected, so only concrete pipeline assets construct through it.
	protected VkPipelineAsset(FunctionCall creatingFunctionCall, AssetItemID id, UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, id, uniqueInstanceId);
	}
}
