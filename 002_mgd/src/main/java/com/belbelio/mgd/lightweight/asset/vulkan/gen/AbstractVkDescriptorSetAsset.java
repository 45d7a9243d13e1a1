/*
 * Models a descriptor set as an asset item with two properties fixed at construction: a required
 * descriptor pool and an optional set layout. The constructor wraps each argument in an
 * ImmutablePropertyValue owned by this asset and creates a deletable lifecycle manager for it.
 * Computing the asset's state is handed to the descriptor-set processor in
 * VulkanAssetValueProcessor, either from the asset itself or from an earlier Value. The nested
 * Value carries the resulting property values together with a function call range. The pool and,
 * when present, the layout are reported as this asset's dependencies.
 */
package com.belbelio.mgd.lightweight.asset.vulkan.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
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
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorPoolAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetLayoutAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

@NonNullByDefault({DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE, DefaultLocation.FIELD})
public abstract class AbstractVkDescriptorSetAsset  extends AbstractAssetItem<VULKANApi, VkDescriptorSetAsset.Value> {

	// Static property keys shared by every instance of this asset; the constructor and
	// getAllProperties use these same objects rather than creating new keys.
	public static class VkDescriptorSetAssetProperties {

		public static final SimpleAssetProperty<@NonNull VkDescriptorPoolAsset> PROPERTY_DESCRIPTOR_POOL = new SimpleAssetProperty<>("descriptorPool");

		public static final SimpleAssetProperty<@Nullable VkDescriptorSetLayoutAsset> PROPERTY_LAYOUT = new SimpleAssetProperty<>("layout");

	}

	// Holds the pool passed to the constructor, bound to this asset and its key; the field is
	// final and this class gives it no setter.
	private final ImmutablePropertyValue<@NonNull VkDescriptorPoolAsset> descriptorPool;

	private final ImmutablePropertyValue<@Nullable VkDescriptorSetLayoutAsset> layout;

	// Created once in the constructor; getLifecycleManager returns this same object on every call.
	private final IAssetItemLifecycleManager<VkDescriptorSetAsset> lifecycleManager;

	/**
	 * Base asset for a resource instance of type <code>VkDescriptorSetAsset</code>.
	 */
	@SuppressWarnings("unchecked")
	protected AbstractVkDescriptorSetAsset(FunctionCall creatingFunctionCall, AssetItemID id, UniqueInstanceId uniqueInstanceId, final @NonNull VkDescriptorPoolAsset descriptorPool, final @Nullable VkDescriptorSetLayoutAsset layout) {
		super(creatingFunctionCall, id, uniqueInstanceId);

		// Passing this before construction finishes gives the property value an asset whose
		// subclass fields are not yet set.
		this.descriptorPool = new ImmutablePropertyValue<>(this, VkDescriptorSetAssetProperties.PROPERTY_DESCRIPTOR_POOL, descriptorPool);

		this.layout = new ImmutablePropertyValue<>(this, VkDescriptorSetAssetProperties.PROPERTY_LAYOUT, layout);

		// The cast requires the concrete subclass to be a VkDescriptorSetAsset, and any other
		// subclass fails here with a ClassCastException. lifecycleManagerPrivateInterface is not
		// declared in this class and is inherited.
		this.lifecycleManager = new DeletableAssetLifecycleManager<> ((VkDescriptorSetAsset)this, lifecycleManagerPrivateInterface);
	}

	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		// Builds a fresh fixed-order list on each call, pool first and then layout, wrapped so
		// that callers cannot change it. This is the same order in which Value passes its property
		// values to its superclass.
		return Collections.unmodifiableList(Arrays.asList(VkDescriptorSetAssetProperties.PROPERTY_DESCRIPTOR_POOL, VkDescriptorSetAssetProperties.PROPERTY_LAYOUT));
	}

	/**
	 *  Gets the descriptorPool property.
	 */
	public ImmutablePropertyValue<@NonNull VkDescriptorPoolAsset> getImmutablePropertyDescriptorPool() {
		return descriptorPool;
	}

	/**
	 *  Gets the layout property.
	 */
	public ImmutablePropertyValue<@Nullable VkDescriptorSetLayoutAsset> getImmutablePropertyLayout() {
		return layout;
	}

	@Override
	public String getAssetTypeLabel() {
		return ("VkDescriptorSetAsset");
	}

	// Computes a first Value from the asset itself. It hands this, cast to VkDescriptorSetAsset,
	// and lastCallID to the descriptor-set processor's execute, and any exception from the
	// processor propagates to the caller.
	@SuppressWarnings("unchecked")
	@Override
	protected VkDescriptorSetAsset.@NonNull Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
		VkDescriptorSetAsset.@NonNull Value resultValue = VulkanAssetValueProcessor.VkDescriptorSetAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (VkDescriptorSetAsset)this, lastCallID);
		return resultValue;
	}

	// Derives a Value from an earlier one through the processor's update, passing fromValue and
	// lastCallID through unchanged; the asset itself is not passed here.
	@Override
	protected VkDescriptorSetAsset.@NonNull Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor, VkDescriptorSetAsset.@NonNull Value fromValue, FunctionCallID lastCallID) throws Exception {
		VkDescriptorSetAsset.@NonNull Value resultValue = VulkanAssetValueProcessor.VkDescriptorSetAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
		return resultValue;
	}

	@Override
	public AssetTableSpec getAssetTableSpec() {
		// Selects the descriptor-set entry of the VULKAN_2 asset tables in KapiSpec.
		return KapiSpec.VULKAN_2.assetTables.DESCRIPTORSET_TRAITS.SPEC;
	}

	@Override
	public String toString() {
		 StringBuilder result = new StringBuilder();
		 // Produces text of the form VkDescriptorSetAsset#id@creatingFunction{descriptorPool =
		 // ..., layout = ...}, where each value is the property value object's own string form.
		 result.append("VkDescriptorSetAsset")
		    .append('#').append(getId())
		    .append('@').append(getCreatingFunction())
		    .append('{').append("descriptorPool").append(" = ").append(getImmutablePropertyDescriptorPool()).append(", ")
		    .append("layout").append(" = ").append(getImmutablePropertyLayout()).append('}');
		 return result.toString();
	}

	@Override
	public IAssetItemLifecycleManager<VkDescriptorSetAsset> getLifecycleManager() {
		return lifecycleManager;
	}

	@Override
	public @NonNull Set<@NonNull IAssetItem<VULKANApi, ?>> getImmutablePropertyAssetDependencies() {
		// Returns a new mutable HashSet on every call, unlike the layout and device-memory assets,
		// which return Collections.emptySet(). Null values are skipped, so with a non-null pool
		// and a null layout the result holds one entry. The pool is null-checked as well, even
		// though its type is @NonNull.
		Set<@NonNull IAssetItem<VULKANApi, ?>> result = new HashSet<>();
		// Typed as the general IAssetItem so that the same local can hold the layout below.
		@Nullable IAssetItem<VULKANApi, ?> assetValue = getImmutablePropertyDescriptorPool().getValue();
		if (assetValue != null) {
			result.add(assetValue);
		}
		assetValue = getImmutablePropertyLayout().getValue();
		if (assetValue != null) {
			result.add(assetValue);
		}
		return result;
	}


    // Per-range state of a descriptor set: the pool and layout property values for assetObject,
    // tied to the range reported by getValidFunctionCallRange.
    public static abstract class Value extends AbstractAssetItemValue<VkDescriptorSetAsset> {

        private final IAssetPropertyValue<@NonNull VkDescriptorPoolAsset> descriptorPool;

        private final IAssetPropertyValue<@Nullable VkDescriptorSetLayoutAsset> layout;

        public Value(ClosedFunctionCallIDRange functionCallRange,
                VkDescriptorSetAsset assetObject,
                IAssetPropertyValue<@NonNull VkDescriptorPoolAsset> descriptorPool,
                IAssetPropertyValue<@Nullable VkDescriptorSetLayoutAsset> layout){
        	// The property values go to the superclass in pool-then-layout order and are also kept
        	// in typed fields, so the getters need no casts.
        	super(functionCallRange, assetObject, descriptorPool, layout);

            this.descriptorPool = descriptorPool;

            this.layout = layout;
        }

		public final IAssetPropertyValue<@NonNull VkDescriptorPoolAsset> getDescriptorPool() {
			return descriptorPool;
		}

		public final IAssetPropertyValue<@Nullable VkDescriptorSetLayoutAsset> getLayout() {
			return layout;
		}

		@Override
		public String toString() {
			 StringBuilder result = new StringBuilder();
			 // Produces VkDescriptorSetAsset#id.Value@range{descriptorPool = ..., layout = ...},
			 // using the owning asset's id and this value's call range.
			 result.append("VkDescriptorSetAsset")
			    .append('#').append(getAssetObject().getId())
			    .append(".Value") //$NON-NLS-1$
			    .append('@').append(getValidFunctionCallRange())
			    .append('{').append("descriptorPool").append(" = ").append(getDescriptorPool()).append(", ")
			    .append("layout").append(" = ").append(getLayout()).append('}');
			 return result.toString();
		}

    }

}
