/*
 * Models a Vulkan image view as an asset item whose six creation-time properties are each wrapped
 * once in an ImmutablePropertyValue bound to this asset and to a key from the nested properties
 * class. Values that hold over a range of function calls are represented by the nested Value type.
 * Building or advancing a Value is handed to the shared image-view value processor. The image
 * property is the only one reported as a dependency on another asset. The constructor casts this
 * to VkImageViewAsset, so any instance that is not of that type fails with a ClassCastException.
 */
package com.belbelio.mgd.lightweight.asset.vulkan.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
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
import com.belbelio.mgd.lightweight.asset.vulkan.VkImageAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkImageViewAsset;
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
public abstract class AbstractVkImageViewAsset extends AbstractAssetItem<VULKANApi, VkImageViewAsset.Value> {

	// Keys shared by every instance, one per creation argument; each pairs a string name with the
	// Java type of its value. getAllProperties returns them in declaration order.
	public static class VkImageViewAssetProperties {

		public static final SimpleAssetProperty<VULKAN.Structs.@NonNull VkComponentMapping> PROPERTY_COMPONENTS = new SimpleAssetProperty<>("components");
		public static final SimpleAssetProperty<@NonNull Bitfield> PROPERTY_FLAGS = new SimpleAssetProperty<>("flags");
		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_FORMAT = new SimpleAssetProperty<>("format");
		public static final SimpleAssetProperty<@NonNull VkImageAsset> PROPERTY_IMAGE = new SimpleAssetProperty<>("image");
		public static final SimpleAssetProperty<VULKAN.Structs.@NonNull VkImageSubresourceRange> PROPERTY_SUBRESOURCE_RANGE = new SimpleAssetProperty<>("subresourceRange");
		public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_VIEW_TYPE = new SimpleAssetProperty<>("viewType");

	}

	// Abstract holder for the property values of one image-view asset over the call range given to
	// its constructor; a subclass supplies the concrete type.
	public static abstract class Value extends AbstractAssetItemValue<VkImageViewAsset>  {
		
		private final IAssetPropertyValue<VULKAN.Structs.@NonNull VkComponentMapping> components;
		private final IAssetPropertyValue<@NonNull Bitfield> flags;
		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format;
		private final IAssetPropertyValue<@NonNull VkImageAsset> image;
		private final IAssetPropertyValue<VULKAN.Structs.@NonNull VkImageSubresourceRange> subresourceRange;
		private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> viewType;

		public Value(ClosedFunctionCallIDRange functionCallRange, VkImageViewAsset assetObject, 
IAssetPropertyValue<VULKAN.Structs.@NonNull VkComponentMapping> components,IAssetPropertyValue<@NonNull Bitfield> flags,IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format,IAssetPropertyValue<@NonNull VkImageAsset> image,IAssetPropertyValue<VULKAN.Structs.@NonNull VkImageSubresourceRange> subresourceRange,IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> viewType
			) {
			
			// The same six values go to the superclass generically and into the typed fields
			// below, so the getters can return them with their specific types. The order here
			// matches the key order returned by getAllProperties.
			super(functionCallRange, assetObject, 
components,flags,format,image,subresourceRange,viewType
);
			this.components = components;
this.flags = flags;
this.format = format;
this.image = image;
this.subresourceRange = subresourceRange;
this.viewType = viewType;
		}

public final IAssetPropertyValue<VULKAN.Structs.@NonNull VkComponentMapping> getComponents() {
	return this.components;
}
public final IAssetPropertyValue<@NonNull Bitfield> getFlags() {
	return this.flags;
}
public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getFormat() {
	return this.format;
}
public final IAssetPropertyValue<@NonNull VkImageAsset> getImage() {
	return this.image;
}
public final IAssetPropertyValue<VULKAN.Structs.@NonNull VkImageSubresourceRange> getSubresourceRange() {
	return this.subresourceRange;
}
public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getViewType() {
	return this.viewType;
}
		
		/**
		 * Produces for example "VkImageViewAsset#7.Value@<range>{components = …, flags = …, …,
		 * viewType = …}"; every entry except the last is followed by ", ".
		 */
		@Override
		public String toString() {
			// Each property is printed through its holder's own toString, not as a raw value.
			StringBuilder result = new StringBuilder();
			
			result
				.append("VkImageViewAsset#").append(this.getAssetObject().getId())
				.append(".Value@").append(this.getValidFunctionCallRange())
				.append("{")

				.append("components = ").append(this.getComponents()).append(", ")

				.append("flags = ").append(this.getFlags()).append(", ")

				.append("format = ").append(this.getFormat()).append(", ")

				.append("image = ").append(this.getImage()).append(", ")

				.append("subresourceRange = ").append(this.getSubresourceRange()).append(", ")

				.append("viewType = ").append(this.getViewType())

				.append("}")
				;
			return result.toString();
		}
	}


// Fixed at construction from the raw arguments and exposed through the getImmutableProperty
// getters; these fields differ from the per-range values held by Value.
private final ImmutablePropertyValue<VULKAN.Structs.@NonNull VkComponentMapping> components;
private final ImmutablePropertyValue<@NonNull Bitfield> flags;
private final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format;
private final ImmutablePropertyValue<@NonNull VkImageAsset> image;
private final ImmutablePropertyValue<VULKAN.Structs.@NonNull VkImageSubresourceRange> subresourceRange;
private final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> viewType;
		// Built from the private lifecycle interface inherited from the superclass and returned
		// unchanged by getLifecycleManager.
		private final IAssetItemLifecycleManager<VkImageViewAsset> lifecycleManager;

	protected AbstractVkImageViewAsset(FunctionCall creatingFunctionCall, AssetItemID id, UniqueInstanceId uniqueInstanceId
,final VULKAN.Structs.VkComponentMapping components,final Bitfield flags,final AbstractConstantOrAliasSpecExtended format,final VkImageAsset image,final VULKAN.Structs.VkImageSubresourceRange subresourceRange,final AbstractConstantOrAliasSpecExtended viewType) {
		super(creatingFunctionCall, id, uniqueInstanceId);
		
		
// Each wrapper links the raw argument to this asset and to its key, so a holder can be traced back
// to its owner and property.
this.components = new ImmutablePropertyValue<>(this, VkImageViewAssetProperties.PROPERTY_COMPONENTS, components);
this.flags = new ImmutablePropertyValue<>(this, VkImageViewAssetProperties.PROPERTY_FLAGS, flags);
this.format = new ImmutablePropertyValue<>(this, VkImageViewAssetProperties.PROPERTY_FORMAT, format);
this.image = new ImmutablePropertyValue<>(this, VkImageViewAssetProperties.PROPERTY_IMAGE, image);
this.subresourceRange = new ImmutablePropertyValue<>(this, VkImageViewAssetProperties.PROPERTY_SUBRESOURCE_RANGE, subresourceRange);
this.viewType = new ImmutablePropertyValue<>(this, VkImageViewAssetProperties.PROPERTY_VIEW_TYPE, viewType);
		// Runs after all six wrappers are set, so the manager receives an asset whose properties
		// are already filled in.
		this.lifecycleManager = new DeletableAssetLifecycleManager<>((VkImageViewAsset) this,this.lifecycleManagerPrivateInterface);

}

	// Builds a new unmodifiable list on each call, so callers cannot add or remove keys. The order
	// is the same as the constructor's arguments.
	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		return Collections.unmodifiableList(Arrays.asList(
VkImageViewAssetProperties.PROPERTY_COMPONENTS,VkImageViewAssetProperties.PROPERTY_FLAGS,VkImageViewAssetProperties.PROPERTY_FORMAT,VkImageViewAssetProperties.PROPERTY_IMAGE,VkImageViewAssetProperties.PROPERTY_SUBRESOURCE_RANGE,VkImageViewAssetProperties.PROPERTY_VIEW_TYPE
));
	}

	public ImmutablePropertyValue<VULKAN.Structs.@NonNull VkComponentMapping> getImmutablePropertyComponents() {
		return this.components;
	}

	public ImmutablePropertyValue<@NonNull Bitfield> getImmutablePropertyFlags() {
		return this.flags;
	}

	public ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImmutablePropertyFormat() {
		return this.format;
	}

	public ImmutablePropertyValue<@NonNull VkImageAsset> getImmutablePropertyImage() {
		return this.image;
	}

	public ImmutablePropertyValue<VULKAN.Structs.@NonNull VkImageSubresourceRange> getImmutablePropertySubresourceRange() {
		return this.subresourceRange;
	}

	public ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImmutablePropertyViewType() {
		return this.viewType;
	}

	@Override
	public String getAssetTypeLabel() {
		return "VkImageViewAsset";
	}

	// Computes a Value from scratch for this asset, covering calls up to lastCallID, using the
	// processor singleton.
	@Override
	protected VkImageViewAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
		return VulkanAssetValueProcessor.VkImageViewAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (VkImageViewAsset)this, lastCallID);
	}

	// Incremental variant: starts from a previously computed Value instead of from this asset and
	// brings it forward to lastCallID.
	@Override
	protected VkImageViewAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor, VkImageViewAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
		return VulkanAssetValueProcessor.VkImageViewAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
	}

	@Override
	public AssetTableSpec getAssetTableSpec() {
		return KapiSpec.VULKAN_2.assetTables.IMAGEVIEW_TRAITS.SPEC;
	}

	// Unlike Value.toString, this prints the creating function call instead of a call range, and
	// it prints the immutable holders.
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		
		result
			.append("VkImageViewAsset#").append(this.getId())
			.append("@").append(this.getCreatingFunction())
			.append("{")
			.append("components = ").append(this.getImmutablePropertyComponents()).append(", ")
			.append("flags = ").append(this.getImmutablePropertyFlags()).append(", ")
			.append("format = ").append(this.getImmutablePropertyFormat()).append(", ")
			.append("image = ").append(this.getImmutablePropertyImage()).append(", ")
			.append("subresourceRange = ").append(this.getImmutablePropertySubresourceRange()).append(", ")
			.append("viewType = ").append(this.getImmutablePropertyViewType())
			.append("}")
			;
		return result.toString();
	}

	@Override
	public IAssetItemLifecycleManager<VkImageViewAsset> getLifecycleManager() {
		return this.lifecycleManager;
	}

	// Collects the assets this one refers to through its fixed properties. Image is the only
	// asset-typed property, so the set has at most one element and is empty when the image
	// holder's value is null. A new mutable set is built on each call.
	@Override
	public @NonNull Set<@NonNull IAssetItem<VULKANApi,?>> getImmutablePropertyAssetDependencies() {
		Set<@NonNull IAssetItem<VULKANApi,?>> result = new HashSet<>();
		
		IAssetItem<VULKANApi,?> assetValue = null;
assetValue = getImmutablePropertyImage().getValue(); if (assetValue != null) result.add(assetValue);
		return result;
	}
}
