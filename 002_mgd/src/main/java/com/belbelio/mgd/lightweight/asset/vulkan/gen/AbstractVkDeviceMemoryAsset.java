/*
 * Models a block of device memory as an asset item with two numeric properties fixed at
 * construction: the allocation size and the memory type index. The constructor boxes both
 * primitive longs into ImmutablePropertyValue objects owned by this asset and creates a deletable
 * lifecycle manager. State is computed by the device-memory processor in
 * VulkanAssetValueProcessor, either starting from the asset or by updating an earlier Value. The
 * nested Value holds both property values for a function call range. Neither property refers to
 * another asset, so the dependency set is empty.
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
import com.belbelio.mgd.lightweight.asset.vulkan.VkDeviceMemoryAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

@NonNullByDefault({DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE, DefaultLocation.FIELD})
public abstract class AbstractVkDeviceMemoryAsset  extends AbstractAssetItem<VULKANApi, VkDeviceMemoryAsset.Value> {

	// Static keys shared by every instance; getAllProperties lists them size first, then index.
	public static class VkDeviceMemoryAssetProperties {

		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_ALLOCATION_SIZE = new SimpleAssetProperty<>("allocationSize");

		public static final SimpleAssetProperty<@NonNull Long> PROPERTY_MEMORY_TYPE_INDEX = new SimpleAssetProperty<>("memoryTypeIndex");

	}

	// Final and set only by the constructor; this class offers no way to change the stored size.
	private final ImmutablePropertyValue<@NonNull Long> allocationSize;

	private final ImmutablePropertyValue<@NonNull Long> memoryTypeIndex;

	private final IAssetItemLifecycleManager<VkDeviceMemoryAsset> lifecycleManager;

	/**
	 * Base asset for a resource instance of type <code>VkDeviceMemoryAsset</code>.
	 */
	@SuppressWarnings("unchecked")
	protected AbstractVkDeviceMemoryAsset(FunctionCall creatingFunctionCall, AssetItemID id, UniqueInstanceId uniqueInstanceId, final long allocationSize, final long memoryTypeIndex) {
		super(creatingFunctionCall, id, uniqueInstanceId);

		// The primitive long is autoboxed here because the key fixes the property type as Long;
		// for example, an allocationSize of 65536 is stored as the Long 65536.
		this.allocationSize = new ImmutablePropertyValue<>(this, VkDeviceMemoryAssetProperties.PROPERTY_ALLOCATION_SIZE, allocationSize);

		// The memory type index is boxed the same way. Since both parameters are primitives,
		// neither property is ever given null.
		this.memoryTypeIndex = new ImmutablePropertyValue<>(this, VkDeviceMemoryAssetProperties.PROPERTY_MEMORY_TYPE_INDEX, memoryTypeIndex);

		// The cast requires the concrete subclass to be a VkDeviceMemoryAsset, otherwise a
		// ClassCastException is thrown; lifecycleManagerPrivateInterface is inherited.
		this.lifecycleManager = new DeletableAssetLifecycleManager<> ((VkDeviceMemoryAsset)this, lifecycleManagerPrivateInterface);
	}

	@Override
	public List<IAssetProperty<?>> getAllProperties() {
		// Builds a fresh list per call, wrapped so that callers cannot change it. The size key
		// comes before the index key, the same order in which Value passes its values to the
		// superclass.
		return Collections.unmodifiableList(Arrays.asList(VkDeviceMemoryAssetProperties.PROPERTY_ALLOCATION_SIZE, VkDeviceMemoryAssetProperties.PROPERTY_MEMORY_TYPE_INDEX));
	}

	/**
	 *  Gets the allocationSize property.
	 */
	public ImmutablePropertyValue<@NonNull Long> getImmutablePropertyAllocationSize() {
		return allocationSize;
	}

	/**
	 *  Gets the memoryTypeIndex property.
	 */
	public ImmutablePropertyValue<@NonNull Long> getImmutablePropertyMemoryTypeIndex() {
		return memoryTypeIndex;
	}

	@Override
	public String getAssetTypeLabel() {
		return ("VkDeviceMemoryAsset");
	}

	// Starts a Value from this asset by passing it, cast to VkDeviceMemoryAsset, and lastCallID to
	// the device-memory processor's execute; exceptions from the processor reach the caller.
	@SuppressWarnings("unchecked")
	@Override
	protected VkDeviceMemoryAsset.@NonNull Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
		VkDeviceMemoryAsset.@NonNull Value resultValue = VulkanAssetValueProcessor.VkDeviceMemoryAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (VkDeviceMemoryAsset)this, lastCallID);
		return resultValue;
	}

	// Produces a new Value from fromValue through the processor's update rather than from the
	// asset, passing lastCallID through unchanged.
	@Override
	protected VkDeviceMemoryAsset.@NonNull Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor, VkDeviceMemoryAsset.@NonNull Value fromValue, FunctionCallID lastCallID) throws Exception {
		VkDeviceMemoryAsset.@NonNull Value resultValue = VulkanAssetValueProcessor.VkDeviceMemoryAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
		return resultValue;
	}

	@Override
	public AssetTableSpec getAssetTableSpec() {
		// Selects the device-memory entry of the VULKAN_2 asset tables.
		return KapiSpec.VULKAN_2.assetTables.DEVICEMEMORY_TRAITS.SPEC;
	}

	@Override
	public String toString() {
		 StringBuilder result = new StringBuilder();
		 // Gives VkDeviceMemoryAsset#id@creatingFunction{allocationSize = ..., memoryTypeIndex =
		 // ...}, using each property value object's string form rather than the bare number.
		 result.append("VkDeviceMemoryAsset")
		    .append('#').append(getId())
		    .append('@').append(getCreatingFunction())
		    .append('{').append("allocationSize").append(" = ").append(getImmutablePropertyAllocationSize()).append(", ")
		    .append("memoryTypeIndex").append(" = ").append(getImmutablePropertyMemoryTypeIndex()).append('}');
		 return result.toString();
	}

	@Override
	public IAssetItemLifecycleManager<VkDeviceMemoryAsset> getLifecycleManager() {
		return lifecycleManager;
	}

	@Override
	public @NonNull Set<@NonNull IAssetItem<VULKANApi, ?>> getImmutablePropertyAssetDependencies() {
		// Returns an empty immutable set because both properties are numbers, not assets; adding
		// to it throws UnsupportedOperationException.
		return Collections.emptySet();
	}


    // Per-range memory state: the size and type-index property values for the owning asset, tied
    // to a function call range.
    public static abstract class Value extends AbstractAssetItemValue<VkDeviceMemoryAsset> {

        private final IAssetPropertyValue<@NonNull Long> allocationSize;

        private final IAssetPropertyValue<@NonNull Long> memoryTypeIndex;

        public Value(ClosedFunctionCallIDRange functionCallRange,
                VkDeviceMemoryAsset assetObject,
                IAssetPropertyValue<@NonNull Long> allocationSize,
                IAssetPropertyValue<@NonNull Long> memoryTypeIndex){
        	// Both values go to the superclass in size-then-index order and are also kept in typed
        	// fields for the getters below.
        	super(functionCallRange, assetObject, allocationSize, memoryTypeIndex);

            this.allocationSize = allocationSize;

            this.memoryTypeIndex = memoryTypeIndex;
        }

		/**
		 * The getters are final, so subclasses cannot replace the property values they return.
		 */
		public final IAssetPropertyValue<@NonNull Long> getAllocationSize() {
			return allocationSize;
		}

		public final IAssetPropertyValue<@NonNull Long> getMemoryTypeIndex() {
			return memoryTypeIndex;
		}

		@Override
		public String toString() {
			 StringBuilder result = new StringBuilder();
			 // Produces VkDeviceMemoryAsset#id.Value@range{allocationSize = ..., memoryTypeIndex =
			 // ...}, using the owning asset's id and this value's call range.
			 result.append("VkDeviceMemoryAsset")
			    .append('#').append(getAssetObject().getId())
			    .append(".Value") //$NON-NLS-1$
			    .append('@').append(getValidFunctionCallRange())
			    .append('{').append("allocationSize").append(" = ").append(getAllocationSize()).append(", ")
			    .append("memoryTypeIndex").append(" = ").append(getMemoryTypeIndex()).append('}');
			 return result.toString();
		}

    }

}
