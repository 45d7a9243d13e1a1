/*
 * Models a Vulkan graphics pipeline as a tracked asset. The outer class holds identity, lifecycle
 * and the property catalogue, and the nested Value records one snapshot of the pipeline's state
 * that is valid over a range of function calls. Values come from the Vulkan value processor:
 * executeLightweightValueProcessor without a prior value builds one from scratch, and with a prior
 * value it updates that value, in both cases up to lastCallID. getAllProperties appends the eleven
 * graphics-specific property keys to the inherited ones, in the same order the Value constructor
 * takes them.
 */
package com.belbelio.mgd.lightweight.asset.vulkan.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.lifecycle.DeletableAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.vulkan.VulkanAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.asset.vulkan.VkGraphicsPipelineAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineLayoutAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkRenderPassAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractVkGraphicsPipelineAsset extends VkPipelineAsset<VkGraphicsPipelineAsset, VkGraphicsPipelineAsset.Value> {

	// Holds the eleven graphics state properties on top of the base pipeline properties. Each
	// field wraps an IAssetPropertyValue rather than the raw struct, so a Value is tied to the
	// call range given to its constructor.
	public static abstract class Value extends VkPipelineAsset.Value<VkGraphicsPipelineAsset, VkGraphicsPipelineAsset.Value> {

		private final IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineColorBlendStateCreateInfo> colorBlendState;

		private final IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineDepthStencilStateCreateInfo> depthStencilState;

		private final IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineDynamicStateCreateInfo> dynamicState;

		private final IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineInputAssemblyStateCreateInfo> inputAssemblyState;

		private final IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineMultisampleStateCreateInfo> multisampleState;

		private final IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineRasterizationStateCreateInfo> rasterizationState;

		/**
		 * Unlike the create-info struct fields, this one refers to another asset object, and it
		 * may be null.
		 */
		private final IAssetPropertyValue<@Nullable VkRenderPassAsset> renderpass;

		private final IAssetPropertyValue<@NonNull Long> subpass;

		private final IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineTessellationStateCreateInfo> tessellationState;

		private final IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineVertexInputStateCreateInfo> vertexInputState;

		private final IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineViewportStateCreateInfo> viewportState;

		/**
		 * The three leading property values belong to the base pipeline, and the remaining eleven
		 * are graphics-specific. Callers must pass them in exactly this order, because several
		 * neighbouring parameters differ only in their struct type.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange, VkGraphicsPipelineAsset assetObject,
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
			// The superclass receives the graphics values as well as the base ones, so its own
			// constructor sees the complete property list and not just the three base values.
			super(functionCallRange, assetObject, basePipelineHandle, flags, layout, colorBlendState, depthStencilState,
					dynamicState, inputAssemblyState, multisampleState, rasterizationState, renderpass, subpass,
					tessellationState, vertexInputState, viewportState);
			// Keeping local copies of the same references lets the final getters below return them
			// directly, without going through the superclass.
			this.colorBlendState = colorBlendState;
			this.depthStencilState = depthStencilState;
			this.dynamicState = dynamicState;
			this.inputAssemblyState = inputAssemblyState;
			this.multisampleState = multisampleState;
			this.rasterizationState = rasterizationState;
			this.renderpass = renderpass;
			this.subpass = subpass;
			this.tessellationState = tessellationState;
			this.vertexInputState = vertexInputState;
			this.viewportState = viewportState;
		}

		/**
		 * The getters are final, so a subclass cannot substitute a different property value for
		 * the one fixed at construction.
		 */
		public final IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineColorBlendStateCreateInfo> getColorBlendState() {
			return colorBlendState;
		}

		public final IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineDepthStencilStateCreateInfo> getDepthStencilState() {
			return depthStencilState;
		}

		public final IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineDynamicStateCreateInfo> getDynamicState() {
			return dynamicState;
		}

		public final IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineInputAssemblyStateCreateInfo> getInputAssemblyState() {
			return inputAssemblyState;
		}

		public final IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineMultisampleStateCreateInfo> getMultisampleState() {
			return multisampleState;
		}

		public final IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineRasterizationStateCreateInfo> getRasterizationState() {
			return rasterizationState;
		}

		public final IAssetPropertyValue<@Nullable VkRenderPassAsset> getRenderpass() {
			return renderpass;
		}

		public final IAssetPropertyValue<@NonNull Long> getSubpass() {
			return subpass;
		}

		public final IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineTessellationStateCreateInfo> getTessellationState() {
			return tessellationState;
		}

		public final IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineVertexInputStateCreateInfo> getVertexInputState() {
			return vertexInputState;
		}

		public final IAssetPropertyValue<VULKAN.Structs.@Nullable VkPipelineViewportStateCreateInfo> getViewportState() {
			return viewportState;
		}

		/**
		 * Produces text such as "VkGraphicsPipelineAsset#<id>.Value@<range>{basePipelineHandle =
		 * ..., flags = ..., ...}". How each property appears depends on that property value's own
		 * toString.
		 */
		@Override
		public String toString() {
			StringBuilder result = new StringBuilder();
			// The field order here matches the constructor order, which makes a printed value easy
			// to line up with the arguments that built it.
			result.append("VkGraphicsPipelineAsset#").append(getAssetObject().getId()).append(".Value@")
					.append(getValidFunctionCallRange()).append("{").append("basePipelineHandle = ")
					.append(getBasePipelineHandle()).append(", ").append("flags = ").append(getFlags()).append(", ")
					.append("layout = ").append(getLayout()).append(", ").append("colorBlendState = ")
					.append(getColorBlendState()).append(", ").append("depthStencilState = ")
					.append(getDepthStencilState()).append(", ").append("dynamicState = ").append(getDynamicState())
					.append(", ").append("inputAssemblyState = ").append(getInputAssemblyState()).append(", ")
					.append("multisampleState = ").append(getMultisampleState()).append(", ")
					.append("rasterizationState = ").append(getRasterizationState()).append(", ").append("renderpass = ")
					.append(getRenderpass()).append(", ").append("subpass = ").append(getSubpass()).append(", ")
					.append("tessellationState = ").append(getTessellationState()).append(", ")
					.append("vertexInputState = ").append(getVertexInputState()).append(", ")
					.append("viewportState = ").append(getViewportState()).append("}");
			return result.toString();
		}

	}

	// Because this class extends the base pipeline properties holder, the inherited keys can also
	// be reached through it. Each key below is identified by its name string.
	public static class VkGraphicsPipelineAssetProperties extends AbstractVkPipelineAsset.VkPipelineAssetProperties {

		public static final SimpleAssetProperty<VULKAN.Structs.@Nullable VkPipelineColorBlendStateCreateInfo> PROPERTY_COLOR_BLEND_STATE = new SimpleAssetProperty<VULKAN.Structs.@Nullable VkPipelineColorBlendStateCreateInfo>(
				"colorBlendState");

		public static final SimpleAssetProperty<VULKAN.Structs.@Nullable VkPipelineDepthStencilStateCreateInfo> PROPERTY_DEPTH_STENCIL_STATE = new SimpleAssetProperty<VULKAN.Structs.@Nullable VkPipelineDepthStencilStateCreateInfo>(
				"depthStencilState");

		public static final SimpleAssetProperty<VULKAN.Structs.@Nullable VkPipelineDynamicStateCreateInfo> PROPERTY_DYNAMIC_STATE = new SimpleAssetProperty<VULKAN.Structs.@Nullable VkPipelineDynamicStateCreateInfo>(
				"dynamicState");

		public static final SimpleAssetProperty<VULKAN.Structs.@Nullable VkPipelineInputAssemblyStateCreateInfo> PROPERTY_INPUT_ASSEMBLY_STATE = new SimpleAssetProperty<VULKAN.Structs.@Nullable VkPipelineInputAssemblyStateCreateInfo>(
				"inputAssemblyState");

		public static final SimpleAssetProperty<VULKAN.Structs.@Nullable VkPipelineMultisampleStateCreateInfo> PROPERTY_MULTISAMPLE_STATE = new SimpleAssetProperty<VULKAN.Structs.@Nullable VkPipelineMultisampleStateCreateInfo>(
				"multisampleState");

		public static final SimpleAssetProperty<VULKAN.Structs.@Nullable VkPipelineRasterizationStateCreateInfo> PROPERTY_RASTERIZATION_STATE = new SimpleAssetProperty<VULKAN.Structs.@Nullable VkPipelineRasterizationStateCreateInfo>(
				"rasterizationState");

		public static final SimpleAssetProperty<@Nullable VkRenderPassAsset> PROPERTY_RENDERPASS = new SimpleAssetProperty<@Nullable VkRenderPassAsset>(
				"renderpass");

		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_SUBPASS = new SimpleAssetProperty<@NonNull Long>(
				"subpass");

		public static final SimpleAssetProperty<VULKAN.Structs.@Nullable VkPipelineTessellationStateCreateInfo> PROPERTY_TESSELLATION_STATE = new SimpleAssetProperty<VULKAN.Structs.@Nullable VkPipelineTessellationStateCreateInfo>(
				"tessellationState");

		public static final SimpleAssetProperty<VULKAN.Structs.@Nullable VkPipelineVertexInputStateCreateInfo> PROPERTY_VERTEX_INPUT_STATE = new SimpleAssetProperty<VULKAN.Structs.@Nullable VkPipelineVertexInputStateCreateInfo>(
				"vertexInputState");

		public static final SimpleAssetProperty<VULKAN.Structs.@Nullable VkPipelineViewportStateCreateInfo> PROPERTY_VIEWPORT_STATE = new SimpleAssetProperty<VULKAN.Structs.@Nullable VkPipelineViewportStateCreateInfo>(
				"viewportState");

	}

	// Field initializers run after the superclass constructor returns, so the inherited
	// lifecycleManagerPrivateInterface has already been assigned by then. The cast to
	// VkGraphicsPipelineAsset succeeds only when the concrete instance is of that type; any other
	// subclass would throw ClassCastException during construction.
	private final IAssetItemLifecycleManager<VkGraphicsPipelineAsset> lifecycleManager = new DeletableAssetLifecycleManager<VkGraphicsPipelineAsset>(
			(VkGraphicsPipelineAsset) this, lifecycleManagerPrivateInterface);

	// The constructor is protected because this class is abstract; concrete instances come from
	// subclasses, which must also satisfy the cast in the lifecycle manager initializer.
	protected AbstractVkGraphicsPipelineAsset(FunctionCall creatingFunctionCall, AssetItemID id,
			UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, id, uniqueInstanceId);
	}

	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		// Copying the inherited list into a new ArrayList leaves the superclass result untouched,
		// and the graphics keys are then appended after all base keys.
		List<IAssetProperty<?>> result = new ArrayList<IAssetProperty<?>>(super.getAllProperties());
		result.add(VkGraphicsPipelineAssetProperties.PROPERTY_COLOR_BLEND_STATE);
		result.add(VkGraphicsPipelineAssetProperties.PROPERTY_DEPTH_STENCIL_STATE);
		result.add(VkGraphicsPipelineAssetProperties.PROPERTY_DYNAMIC_STATE);
		result.add(VkGraphicsPipelineAssetProperties.PROPERTY_INPUT_ASSEMBLY_STATE);
		result.add(VkGraphicsPipelineAssetProperties.PROPERTY_MULTISAMPLE_STATE);
		result.add(VkGraphicsPipelineAssetProperties.PROPERTY_RASTERIZATION_STATE);
		result.add(VkGraphicsPipelineAssetProperties.PROPERTY_RENDERPASS);
		result.add(VkGraphicsPipelineAssetProperties.PROPERTY_SUBPASS);
		result.add(VkGraphicsPipelineAssetProperties.PROPERTY_TESSELLATION_STATE);
		result.add(VkGraphicsPipelineAssetProperties.PROPERTY_VERTEX_INPUT_STATE);
		result.add(VkGraphicsPipelineAssetProperties.PROPERTY_VIEWPORT_STATE);
		// Every call builds a fresh list, but the caller gets a read-only view of it; attempts to
		// add or remove entries throw UnsupportedOperationException.
		return Collections.unmodifiableList(result);
	}

	@Override
	public String getAssetTypeLabel() {
		// This label matches the prefix used by both toString methods in this class.
		return "VkGraphicsPipelineAsset";
	}

	// This is the from-scratch path: the shared processor instance is given this asset and
	// computes its value through lastCallID.
	@Override
	protected VkGraphicsPipelineAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
			ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
		// Passing the asset itself rather than a value lets the processor start with no prior
		// state.
		return VulkanAssetValueProcessor.VkGraphicsPipelineAssetValueProcessor.INSTANCE.execute(callbacks,
				progressMonitor, (VkGraphicsPipelineAsset) this, lastCallID);
	}

	// This is the incremental path: the processor starts from fromValue instead of from the asset,
	// and carries it forward to lastCallID.
	@Override
	protected VkGraphicsPipelineAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
			ICoreProgressMonitor progressMonitor, VkGraphicsPipelineAsset.Value fromValue, FunctionCallID lastCallID)
			throws Exception {
		return VulkanAssetValueProcessor.VkGraphicsPipelineAssetValueProcessor.INSTANCE.update(callbacks,
				progressMonitor, fromValue, lastCallID);
	}

	@Override
	public AssetTableSpec getAssetTableSpec() {
		// A graphics pipeline uses the general pipeline-traits table from the VULKAN_2 spec rather
		// than a table specific to graphics pipelines.
		return KapiSpec.VULKAN_2.assetTables.PIPELINE_TRAITS.SPEC;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		// Produces text such as "VkGraphicsPipelineAsset#<id>@<creating call>{}". The braces are
		// always empty because this method lists no property values; those appear in
		// Value.toString.
		result.append("VkGraphicsPipelineAsset#").append(getId()).append("@").append(getCreatingFunction()).append("{")
				.append("}");
		return result.toString();
	}

	@Override
	public IAssetItemLifecycleManager<VkGraphicsPipelineAsset> getLifecycleManager() {
		// Returns the same manager instance on every call; it was created once per asset when the
		// field was initialized.
		return lifecycleManager;
	}

	@Override
	public @NonNull Set<@NonNull IAssetItem<VULKANApi, ?>> getImmutablePropertyAssetDependencies() {
		// No property of this asset is reported as an immutable dependency on another asset, so
		// callers always get an empty, unmodifiable set, and any attempt to add to it throws.
		return Collections.emptySet();
	}

}
