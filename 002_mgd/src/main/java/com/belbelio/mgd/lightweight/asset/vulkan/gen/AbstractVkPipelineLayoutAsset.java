/*
 * Models a Vulkan pipeline layout as an asset item with three creation-time properties: flags, a
 * list of push-constant ranges and a list of descriptor-set layout assets. Each property is
 * wrapped once in an ImmutablePropertyValue tied to this asset and to a key from the nested
 * properties class. The nested Value type carries values that hold over a range of function calls.
 * Creating or advancing a Value is delegated to the pipeline-layout value processor singleton.
 * Each descriptor-set layout in the list is reported as a dependency on another asset. The
 * lifecycle manager is built last, with this cast to VkPipelineLayoutAsset.
 */
package com.belbelio.mgd.lightweight.asset.vulkan.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.lifecycle.DeletableAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.vulkan.VulkanAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetLayoutAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineLayoutAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

@NonNullByDefault({DefaultLocation.FIELD,DefaultLocation.PARAMETER,DefaultLocation.RETURN_TYPE})
public abstract class AbstractVkPipelineLayoutAsset extends AbstractAssetItem<VULKANApi, VkPipelineLayoutAsset.Value> {

	// Keys shared by every instance; two of them are typed as lists, so one property value holds a
	// whole list rather than one element.
	public static class VkPipelineLayoutAssetProperties {

		public static final SimpleAssetProperty<@NonNull Bitfield> PROPERTY_FLAGS = new SimpleAssetProperty<>("flags");
		public static final SimpleAssetProperty<@NonNull List<VULKAN.Structs.@NonNull VkPushConstantRange>> PROPERTY_PUSH_CONSTANTS = new SimpleAssetProperty<>("pushConstants");
		public static final SimpleAssetProperty<@NonNull List<@NonNull VkDescriptorSetLayoutAsset>> PROPERTY_SET_LAYOUTS = new SimpleAssetProperty<>("setLayouts");

	}

	// Abstract holder for the property values of one pipeline-layout asset over the call range
	// given to its constructor.
	public static abstract class Value extends AbstractAssetItemValue<VkPipelineLayoutAsset>  {
		
		private final IAssetPropertyValue<@NonNull Bitfield> flags;
		private final IAssetPropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkPushConstantRange>> pushConstants;
		private final IAssetPropertyValue<@NonNull List<@NonNull VkDescriptorSetLayoutAsset>> setLayouts;

		public Value(ClosedFunctionCallIDRange functionCallRange, VkPipelineLayoutAsset assetObject, 
IAssetPropertyValue<@NonNull Bitfield> flags,IAssetPropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkPushConstantRange>> pushConstants,IAssetPropertyValue<@NonNull List<@NonNull VkDescriptorSetLayoutAsset>> setLayouts
			) {
			
			// The values are passed to the superclass in the same order as the keys in
			// getAllProperties and are also kept in typed fields for the getters.
			super(functionCallRange, assetObject, 
flags,pushConstants,setLayouts
);
			this.flags = flags;
this.pushConstants = pushConstants;
this.setLayouts = setLayouts;
		}

public final IAssetPropertyValue<@NonNull Bitfield> getFlags() {
	return this.flags;
}
public final IAssetPropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkPushConstantRange>> getPushConstants() {
	return this.pushConstants;
}
public final IAssetPropertyValue<@NonNull List<@NonNull VkDescriptorSetLayoutAsset>> getSetLayouts() {
	return this.setLayouts;
}
		
		/**
		 * Produces for example "VkPipelineLayoutAsset#3.Value@<range>{flags = …, pushConstants =
		 * …, setLayouts = …}", with no separator after the last entry.
		 */
		@Override
		public String toString() {
			StringBuilder result = new StringBuilder();
			
			result
				.append("VkPipelineLayoutAsset#").append(this.getAssetObject().getId())
				.append(".Value@").append(this.getValidFunctionCallRange())
				.append("{")

				.append("flags = ").append(this.getFlags()).append(", ")

				.append("pushConstants = ").append(this.getPushConstants()).append(", ")

				.append("setLayouts = ").append(this.getSetLayouts())

				.append("}")
				;
			return result.toString();
		}
	}


// Fixed at construction; the list-typed holders keep whatever list object the constructor was
// given.
private final ImmutablePropertyValue<@NonNull Bitfield> flags;
private final ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkPushConstantRange>> pushConstants;
private final ImmutablePropertyValue<@NonNull List<@NonNull VkDescriptorSetLayoutAsset>> setLayouts;
		private final IAssetItemLifecycleManager<VkPipelineLayoutAsset> lifecycleManager;

	protected AbstractVkPipelineLayoutAsset(FunctionCall creatingFunctionCall, AssetItemID id, UniqueInstanceId uniqueInstanceId
,final Bitfield flags,final List<VULKAN.Structs.VkPushConstantRange> pushConstants,final List<VkDescriptorSetLayoutAsset> setLayouts) {
		super(creatingFunctionCall, id, uniqueInstanceId);
		
		
// Each wrapper links its argument to this asset and to its key before the lifecycle manager is
// created below.
this.flags = new ImmutablePropertyValue<>(this, VkPipelineLayoutAssetProperties.PROPERTY_FLAGS, flags);
this.pushConstants = new ImmutablePropertyValue<>(this, VkPipelineLayoutAssetProperties.PROPERTY_PUSH_CONSTANTS, pushConstants);
this.setLayouts = new ImmutablePropertyValue<>(this, VkPipelineLayoutAssetProperties.PROPERTY_SET_LAYOUTS, setLayouts);
		// The cast requires the runtime object to be a VkPipelineLayoutAsset; any other subclass
		// fails here with a ClassCastException.
		this.lifecycleManager = new DeletableAssetLifecycleManager<>((VkPipelineLayoutAsset) this,this.lifecycleManagerPrivateInterface);

}

	// Returns a new unmodifiable list of the three keys on each call, in constructor-argument
	// order.
	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		return Collections.unmodifiableList(Arrays.asList(
VkPipelineLayoutAssetProperties.PROPERTY_FLAGS,VkPipelineLayoutAssetProperties.PROPERTY_PUSH_CONSTANTS,VkPipelineLayoutAssetProperties.PROPERTY_SET_LAYOUTS
));
	}

	public ImmutablePropertyValue<@NonNull Bitfield> getImmutablePropertyFlags() {
		return this.flags;
	}

	public ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkPushConstantRange>> getImmutablePropertyPushConstants() {
		return this.pushConstants;
	}

	public ImmutablePropertyValue<@NonNull List<@NonNull VkDescriptorSetLayoutAsset>> getImmutablePropertySetLayouts() {
		return this.setLayouts;
	}

	@Override
	public String getAssetTypeLabel() {
		return "VkPipelineLayoutAsset";
	}

	// Computes a Value from scratch for this asset up to lastCallID through the shared processor
	// instance.
	@Override
	protected VkPipelineLayoutAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
		return VulkanAssetValueProcessor.VkPipelineLayoutAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (VkPipelineLayoutAsset)this, lastCallID);
	}

	// Incremental variant that advances fromValue to lastCallID instead of starting from this
	// asset.
	@Override
	protected VkPipelineLayoutAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor, VkPipelineLayoutAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
		return VulkanAssetValueProcessor.VkPipelineLayoutAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
	}

	@Override
	public AssetTableSpec getAssetTableSpec() {
		return KapiSpec.VULKAN_2.assetTables.PIPELINELAYOUT_TRAITS.SPEC;
	}

	// Prints the creating function call and the immutable holders, whereas Value.toString prints a
	// call range.
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		
		result
			.append("VkPipelineLayoutAsset#").append(this.getId())
			.append("@").append(this.getCreatingFunction())
			.append("{")
			.append("flags = ").append(this.getImmutablePropertyFlags()).append(", ")
			.append("pushConstants = ").append(this.getImmutablePropertyPushConstants()).append(", ")
			.append("setLayouts = ").append(this.getImmutablePropertySetLayouts())
			.append("}")
			;
		return result.toString();
	}

	@Override
	public IAssetItemLifecycleManager<VkPipelineLayoutAsset> getLifecycleManager() {
		return this.lifecycleManager;
	}

	// Only setLayouts refers to other assets; push-constant ranges and flags are plain data and
	// are not included.
	@Override
	public @NonNull Set<@NonNull IAssetItem<VULKANApi,?>> getImmutablePropertyAssetDependencies() {
		Set<@NonNull IAssetItem<VULKANApi,?>> result = new HashSet<>();
		
		IAssetItem<VULKANApi,?> assetValue = null;
// Each non-null element of the set-layout list is added. Because the result is a HashSet, a layout
// listed more than once appears only once: the list [A, B, A] yields {A, B}, and an empty list
// yields an empty set.
for (VkDescriptorSetLayoutAsset value : getImmutablePropertySetLayouts().getValue()) {
 assetValue = value; if (assetValue != null) result.add(assetValue);
}
		return result;
	}
}
