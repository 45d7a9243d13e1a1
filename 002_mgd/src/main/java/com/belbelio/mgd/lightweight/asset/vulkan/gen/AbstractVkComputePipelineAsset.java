/*
 * Models a compute pipeline as a VkPipelineAsset that adds no properties of its own. Its Value
 * holds the three inherited pipeline property values, basePipelineHandle, flags and layout, for a
 * closed range of function calls. Building and advancing values is handed to the Vulkan compute
 * pipeline value processor. One overload computes a value up to a last call ID, and the other
 * updates an earlier value. A deletable lifecycle manager, created when the object is initialized,
 * tracks the asset's lifecycle.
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
import com.belbelio.mgd.lightweight.asset.lifecycle.DeletableAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.vulkan.VulkanAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.vulkan.VkComputePipelineAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineAsset;
import com.belbelio.mgd.lightweight.asset.vulkan.VkPipelineLayoutAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Abstract base class for VkComputePipelineAsset asset item.
 *
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class AbstractVkComputePipelineAsset extends VkPipelineAsset<VkComputePipelineAsset, VkComputePipelineAsset.Value> {

    /**
     * Container class for static definitions of all properties of VkComputePipelineAsset asset item.
     *
     */
    public static class VkComputePipelineAssetProperties extends AbstractVkPipelineAsset.VkPipelineAssetProperties {
    }

    /**
     * Creates a new VkComputePipelineAsset asset item.
     */
    protected AbstractVkComputePipelineAsset(FunctionCall creatingFunctionCall, AssetItemID id, UniqueInstanceId uniqueInstanceId
    ) {
        // Only creation data is passed on, since this type has no immutable properties of its own
        // to store.
        super(creatingFunctionCall, id, uniqueInstanceId);
    }

    /**
     * {@inheritDoc}
     * @return The properties inherited from VkPipelineAsset; this asset item adds none
     */
    @Override
    public List<IAssetProperty<?>> getAllProperties() {
        // The inherited list is copied and no entries are appended, so the result holds the same
        // properties in the same order as the superclass list, wrapped as unmodifiable.
        final List<IAssetProperty<?>> result = new ArrayList<>(super.getAllProperties());
        return Collections.unmodifiableList(result);
    }

    @Override
    public String getAssetTypeLabel() {
        return "VkComputePipelineAsset";
    }

    @Override
    protected VkComputePipelineAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
        // The cast succeeds only when the runtime object is a VkComputePipelineAsset; any other
        // subclass would throw ClassCastException here.
        return VulkanAssetValueProcessor.VkComputePipelineAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (VkComputePipelineAsset) this, lastCallID);
    }

    @Override
    protected VkComputePipelineAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor, VkComputePipelineAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
        // The update path gets only the earlier value and the last call ID, not this asset, so the
        // processor must reach the asset through fromValue.
        return VulkanAssetValueProcessor.VkComputePipelineAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
    }

    @Override
    public AssetTableSpec getAssetTableSpec() {
        // Returns the shared pipeline traits table spec rather than one specific to compute
        // pipelines.
        return KapiSpec.VULKAN_2.assetTables.PIPELINE_TRAITS.SPEC;
    }

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();
        // The braces stay empty because the outer asset has no immutable properties to print; the
        // pipeline properties appear only in Value.toString.
        result.append("VkComputePipelineAsset#").append(getId())
            .append("@").append(getCreatingFunction())
            .append("{")
            .append("}");
        return result.toString();
    }

    @Override
    public IAssetItemLifecycleManager<VkComputePipelineAsset> getLifecycleManager() { return lifecycleManager; }
    // As a field initializer this runs right after the super constructor returns and before the
    // constructor body, so the manager is set once construction completes.
    private final IAssetItemLifecycleManager<VkComputePipelineAsset> lifecycleManager
            = new DeletableAssetLifecycleManager<>((VkComputePipelineAsset) this, lifecycleManagerPrivateInterface);

    /**
     * Lightweight value of the VkComputePipelineAsset asset item for a specific range of
     * function calls in the trace.
     *
     */
    public static abstract class Value extends VkPipelineAsset.Value<VkComputePipelineAsset, VkComputePipelineAsset.Value> {

        /**
         * Creates a new Value of the VkComputePipelineAsset asset item.
         */
        public Value(ClosedFunctionCallIDRange functionCallRange, VkComputePipelineAsset assetObject,
            IAssetPropertyValue<@Nullable VkPipelineAsset<?, ?>> basePipelineHandle,
            IAssetPropertyValue<@Nullable Long> flags,
            IAssetPropertyValue<@Nullable VkPipelineLayoutAsset> layout
        ) {
            // All three property values go only to the superclass, which supplies the getters used
            // in toString below.
            super(functionCallRange, assetObject, basePipelineHandle, flags, layout);
        }

        @Override
        public String toString() {
            final StringBuilder result = new StringBuilder();
            // Prints the asset ID, the valid call range and the three inherited property values,
            // for example "VkComputePipelineAsset#id.Value@range{basePipelineHandle = ..., flags =
            // ..., layout = ...}".
            result.append("VkComputePipelineAsset#").append(getAssetObject().getId())
                    .append(".Value@").append(getValidFunctionCallRange())
                    .append("{")
                    .append("basePipelineHandle = ")
                    .append(getBasePipelineHandle())
                    .append(", ").append("flags = ")
                    .append(getFlags())
                    .append(", ").append("layout = ")
                    .append(getLayout())
                    .append("}");
            return result.toString();
        }
    }

    @Override
    public @NonNull Set<@NonNull IAssetItem<VULKANApi, ?>> getImmutablePropertyAssetDependencies() {
        // Returns an empty set because this type declares no immutable properties that could
        // reference other assets.
        return Collections.emptySet();
    }
}
