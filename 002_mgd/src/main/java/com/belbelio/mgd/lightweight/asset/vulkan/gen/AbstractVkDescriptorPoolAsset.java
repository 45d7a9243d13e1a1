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
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorPoolAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkDescriptorSetAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Abstract base class for VkDescriptorPoolAsset asset item.
 *
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class AbstractVkDescriptorPoolAsset extends AbstractAssetItem<VULKANApi, VkDescriptorPoolAsset.Value> {

    /**
     * Container class for static definitions of all properties of VkDescriptorPoolAsset asset item.
     *
     */
    public static class VkDescriptorPoolAssetProperties {

        /** VkDescriptorPoolAsset asset item property "descriptorSets" with content type "VkDescriptorSetAsset" */
        public static final SimpleAssetProperty<@NonNull List<@NonNull VkDescriptorSetAsset>> PROPERTY_DESCRIPTOR_SETS
                = new SimpleAssetProperty<>("descriptorSets");
    }

    /**
     * Creates a new VkDescriptorPoolAsset asset item.
     *
     * @see AbstractAssetItem#AbstractAssetItem(FunctionCall, AssetItemID, UniqueInstanceId)
     */
    protected AbstractVkDescriptorPoolAsset(FunctionCall creatingFunctionCall, AssetItemID id, UniqueInstanceId uniqueInstanceId
    ) {
        // The pool has no immutable properties; descriptorSets lives only in Value because it
        // changes over the trace.
        super(creatingFunctionCall, id, uniqueInstanceId);
    }

    /**
     * {@inheritDoc}
     * @return This asset item's inherent properties: descriptorSets
     */
    @Override
    public List<IAssetProperty<?>> getAllProperties() {
        // descriptorSets is the only property; the returned list cannot be modified.
        return Collections.unmodifiableList(Arrays.asList(
            VkDescriptorPoolAssetProperties.PROPERTY_DESCRIPTOR_SETS));
    }

    @Override
    public String getAssetTypeLabel() {
        return "VkDescriptorPoolAsset";
    }

    @Override
    protected VkDescriptorPoolAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
        // The cast requires every concrete subclass to be a VkDescriptorPoolAsset.
        return VulkanAssetValueProcessor.VkDescriptorPoolAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (VkDescriptorPoolAsset) this, lastCallID);
    }

    @Override
    protected VkDescriptorPoolAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor, VkDescriptorPoolAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
        // Updates an earlier value up to lastCallID instead of rebuilding it.
        return VulkanAssetValueProcessor.VkDescriptorPoolAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
    }

    @Override
    public AssetTableSpec getAssetTableSpec() {
        // Descriptor pools use their own asset table.
        return KapiSpec.VULKAN_2.assetTables.DESCRIPTORPOOL_TRAITS.SPEC;
    }

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();
        // Printed with empty braces because descriptorSets is range-dependent and appears only in
        // Value.toString.
        result.append("VkDescriptorPoolAsset#").append(getId())
            .append("@").append(getCreatingFunction())
            .append("{")
            .append("}");
        return result.toString();
    }

    @Override
    public IAssetItemLifecycleManager<VkDescriptorPoolAsset> getLifecycleManager() { return lifecycleManager; }
    // Initialised at declaration, before the constructor body runs; the cast depends on the
    // concrete subclass type.
    private final IAssetItemLifecycleManager<VkDescriptorPoolAsset> lifecycleManager
            = new DeletableAssetLifecycleManager<>((VkDescriptorPoolAsset) this, lifecycleManagerPrivateInterface);

    /**
     * Lightweight value of the VkDescriptorPoolAsset asset item for a specific range of
     * function calls in the trace.
     *
     */
    public static abstract class Value extends AbstractAssetItemValue<VkDescriptorPoolAsset> {

        /** Property value of property 'descriptorSets' valid for this value's range of function calls */
        private final IAssetPropertyValue<@NonNull List<@NonNull VkDescriptorSetAsset>> descriptorSets;

        /**
         * Creates a new Value of the VkDescriptorPoolAsset asset item.
         */
        public Value(ClosedFunctionCallIDRange functionCallRange, VkDescriptorPoolAsset assetObject,
            IAssetPropertyValue<@NonNull List<@NonNull VkDescriptorSetAsset>> descriptorSets
        ) {
            // The base class gets the same property value that is kept here for typed access
            // through getDescriptorSets.
            super(functionCallRange, assetObject, descriptorSets);
            this.descriptorSets = descriptorSets;
        }

        /** Gets the property value of property 'descriptorSets' valid within this value's range of function calls*/
        public final IAssetPropertyValue<@NonNull List<@NonNull VkDescriptorSetAsset>> getDescriptorSets() {
            // Holds the descriptor sets in this pool for this value's call range; the list and its
            // elements are declared non-null.
            return this.descriptorSets;
        }

        @Override
        public String toString() {
            final StringBuilder result = new StringBuilder();
            result.append("VkDescriptorPoolAsset#").append(getAssetObject().getId())
                    .append(".Value@").append(getValidFunctionCallRange())
                    .append("{")
                    .append("descriptorSets = ")
                    .append(getDescriptorSets())
                    .append("}");
            return result.toString();
        }
    }

    /**
     * Gets a set of all assets on which any of the immutable properties of this
     * asset item depend.
     *
     * @see IAssetItem#getImmutablePropertyAssetDependencies()
     *
     * @return Set of Assets referenced by any immutable properties
     */
    @Override
    public @NonNull Set<@NonNull IAssetItem<VULKANApi, ?>> getImmutablePropertyAssetDependencies() {
        // Always empty: the descriptor set references are mutable state on Value, not immutable
        // properties.
        return Collections.emptySet();
    }
}
