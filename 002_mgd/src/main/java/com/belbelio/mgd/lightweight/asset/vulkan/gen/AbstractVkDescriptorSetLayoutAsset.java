/*
 * Models a descriptor set layout as an asset item whose single property, fixed at construction, is
 * its list of VkDescriptorSetLayoutBinding structs. The constructor wraps the list in an
 * ImmutablePropertyValue owned by this asset and creates a deletable lifecycle manager. State is
 * computed by the descriptor-set-layout processor in VulkanAssetValueProcessor, either from the
 * asset or by updating an earlier Value. The nested Value pairs the bindings property value with a
 * function call range. Because the bindings are structs rather than assets, the layout reports no
 * asset dependencies, whereas descriptor-set assets list their layout among theirs.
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
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

@NonNullByDefault({DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE, DefaultLocation.FIELD})
public abstract class AbstractVkDescriptorSetLayoutAsset  extends AbstractAssetItem<VULKANApi, VkDescriptorSetLayoutAsset.Value> {

	// Static key shared by all instances; it is the only entry getAllProperties returns.
	public static class VkDescriptorSetLayoutAssetProperties {

		public static final SimpleAssetProperty<@NonNull List<VULKAN.Structs.@NonNull VkDescriptorSetLayoutBinding>> PROPERTY_BINDINGS = new SimpleAssetProperty<>("bindings");

	}

	// Stores the list the constructor receives through ImmutablePropertyValue; this class makes no
	// copy of it and gives the field no setter.
	private final ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkDescriptorSetLayoutBinding>> bindings;

	private final IAssetItemLifecycleManager<VkDescriptorSetLayoutAsset> lifecycleManager;

	/**
	 * Base asset for a resource instance of type <code>VkDescriptorSetLayoutAsset</code>.
	 */
	@SuppressWarnings("unchecked")
	protected AbstractVkDescriptorSetLayoutAsset(FunctionCall creatingFunctionCall, AssetItemID id, UniqueInstanceId uniqueInstanceId, final @NonNull List<VULKAN.Structs.@NonNull VkDescriptorSetLayoutBinding> bindings) {
		super(creatingFunctionCall, id, uniqueInstanceId);

		this.bindings = new ImmutablePropertyValue<>(this, VkDescriptorSetLayoutAssetProperties.PROPERTY_BINDINGS, bindings);

		// The cast fails with a ClassCastException unless the concrete subclass is a
		// VkDescriptorSetLayoutAsset; lifecycleManagerPrivateInterface is inherited.
		this.lifecycleManager = new DeletableAssetLifecycleManager<> ((VkDescriptorSetLayoutAsset)this, lifecycleManagerPrivateInterface);
	}

	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		// Builds a new one-element list on each call, wrapped so that callers cannot change it.
		return Collections.unmodifiableList(Arrays.asList(VkDescriptorSetLayoutAssetProperties.PROPERTY_BINDINGS));
	}

	/**
	 *  Gets the bindings property.
	 */
	public ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkDescriptorSetLayoutBinding>> getImmutablePropertyBindings() {
		return bindings;
	}

	@Override
	public String getAssetTypeLabel() {
		return ("VkDescriptorSetLayoutAsset");
	}

	// Builds the first Value by giving this asset, cast to its concrete type, and lastCallID to
	// the layout processor's execute; exceptions from the processor propagate to the caller.
	@SuppressWarnings("unchecked")
	@Override
	protected VkDescriptorSetLayoutAsset.@NonNull Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
		VkDescriptorSetLayoutAsset.@NonNull Value resultValue = VulkanAssetValueProcessor.VkDescriptorSetLayoutAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (VkDescriptorSetLayoutAsset)this, lastCallID);
		return resultValue;
	}

	// Derives a new Value from fromValue through the processor's update, with lastCallID passed
	// straight through.
	@Override
	protected VkDescriptorSetLayoutAsset.@NonNull Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor, VkDescriptorSetLayoutAsset.@NonNull Value fromValue, FunctionCallID lastCallID) throws Exception {
		VkDescriptorSetLayoutAsset.@NonNull Value resultValue = VulkanAssetValueProcessor.VkDescriptorSetLayoutAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
		return resultValue;
	}

	@Override
	public AssetTableSpec getAssetTableSpec() {
		// Selects the descriptor-set-layout entry of the VULKAN_2 asset tables.
		return KapiSpec.VULKAN_2.assetTables.DESCRIPTORSETLAYOUT_TRAITS.SPEC;
	}

	@Override
	public String toString() {
		 StringBuilder result = new StringBuilder();
		 // Text takes the form VkDescriptorSetLayoutAsset#id@creatingFunction{bindings = ...},
		 // using the property value object's string form.
		 result.append("VkDescriptorSetLayoutAsset")
		    .append('#').append(getId())
		    .append('@').append(getCreatingFunction())
		    .append('{').append("bindings").append(" = ").append(getImmutablePropertyBindings()).append('}');
		 return result.toString();
	}

	@Override
	public IAssetItemLifecycleManager<VkDescriptorSetLayoutAsset> getLifecycleManager() {
		return lifecycleManager;
	}

	@Override
	public @NonNull Set<@NonNull IAssetItem<VULKANApi, ?>> getImmutablePropertyAssetDependencies() {
		// Always empty and immutable, since no property here holds another asset; adding to the
		// returned set throws UnsupportedOperationException.
		return Collections.emptySet();
	}


    // Per-range state of the layout: a single bindings property value tied to the owning asset and
    // a function call range.
    public static abstract class Value extends AbstractAssetItemValue<VkDescriptorSetLayoutAsset> {

        private final IAssetPropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkDescriptorSetLayoutBinding>> bindings;

        public Value(ClosedFunctionCallIDRange functionCallRange,
                VkDescriptorSetLayoutAsset assetObject,
                IAssetPropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkDescriptorSetLayoutBinding>> bindings){
        	// The bindings value goes to the superclass and is also kept in a typed field, so
        	// getBindings needs no cast.
        	super(functionCallRange, assetObject, bindings);

            this.bindings = bindings;
        }

		public final IAssetPropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkDescriptorSetLayoutBinding>> getBindings() {
			return bindings;
		}

		@Override
		public String toString() {
			 StringBuilder result = new StringBuilder();
			 // Produces VkDescriptorSetLayoutAsset#id.Value@range{bindings = ...}, using the
			 // owning asset's id and this value's call range.
			 result.append("VkDescriptorSetLayoutAsset")
			    .append('#').append(getAssetObject().getId())
			    .append(".Value") //$NON-NLS-1$
			    .append('@').append(getValidFunctionCallRange())
			    .append('{').append("bindings").append(" = ").append(getBindings()).append('}');
			 return result.toString();
		}

    }

}
