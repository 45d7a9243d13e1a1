/*
 * Models a Vulkan shader module as a tracked asset that declares no properties, so its Value
 * carries only the owning asset and the function call range it holds for. Values are produced by
 * the shader module processor in VulkanAssetValueProcessor. That processor either starts from the
 * asset itself or updates an earlier Value up to a later call ID. Each instance builds one
 * deletable lifecycle manager in its constructor.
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
import com.belbelio.mgd.lightweight.asset.vulkan.VkShaderModuleAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Skeletal abstract class for VkShaderModuleAsset assets.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class AbstractVkShaderModuleAsset extends
    AbstractAssetItem<VULKANApi, VkShaderModuleAsset.Value> {
    /**
     * Value class of type <code>VkShaderModuleAsset</code> which represents the value of an asset object at a point on
     * the function call timeline, as provided by its parent class <code>AbstractAssetItemValue</code> through the
     * methods:
     * <ul>
     * <li><code>getAssetObject()</code> - The wrapper for the containing asset object.</li>
     * <li><code>getValidFunctionCallRange()</code> - The function call range for which this value is valid.</li>
     * </ul>
     */
    public abstract static class Value extends
        AbstractAssetItemValue<VkShaderModuleAsset> {
        /**
         * Only the range and the asset reach the superclass; this type passes no property values.
         */
        public Value(ClosedFunctionCallIDRange functionCallRange, VkShaderModuleAsset assetObject) {
            super(functionCallRange, assetObject);
        }

        @Override
        public String toString() {
            final StringBuilder result = new StringBuilder();
            // Produces text such as VkShaderModuleAsset#<id>.Value@<range>{}, and the braces are
            // always empty because no properties exist.
            result.append("VkShaderModuleAsset").append("#").append(getAssetObject().getId()).append(".Value").append("@")
                .append(getValidFunctionCallRange()).append("{")
                .append("}");
            return result.toString();
        }
    }

    // Defines no keys, matching the empty list that getAllProperties returns.
    public static class VkShaderModuleAssetProperties {
    }

    private final IAssetItemLifecycleManager<VkShaderModuleAsset> lifecycleManager;

    protected AbstractVkShaderModuleAsset(FunctionCall creatingFunctionCall, AssetItemID id,
        UniqueInstanceId uniqueInstanceId) {
        super(creatingFunctionCall, id, uniqueInstanceId);

        // The double cast compiles because this abstract class is not declared as a
        // VkShaderModuleAsset, and it succeeds at run time only when the concrete subclass is one;
        // the manager is stored once and returned by getLifecycleManager.
        this.lifecycleManager = new DeletableAssetLifecycleManager<>(
            (VkShaderModuleAsset)(Object)this, lifecycleManagerPrivateInterface
        );
    }

    @Override
    public List<IAssetProperty<?>> getAllProperties() {
        // Arrays.asList with no arguments gives an empty list; once it is wrapped as unmodifiable,
        // any attempt to add to it throws UnsupportedOperationException.
        return Collections.unmodifiableList(Arrays.asList(
        ));
    }

    @Override
    public String getAssetTypeLabel() {
        return "VkShaderModuleAsset";
    }

    // Passes this asset and lastCallID to the shared processor instance and returns its result;
    // the overload below continues from an earlier Value instead.
    @Override
    protected VkShaderModuleAsset.Value executeLightweightValueProcessor(
            ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor,
            FunctionCallID lastCallID) throws Exception {
        // Delegate to the asset value processor that computes values for each property of this VkShaderModuleAsset
        return VulkanAssetValueProcessor.VkShaderModuleAssetValueProcessor.INSTANCE.execute(
            callbacks, progressMonitor, (VkShaderModuleAsset)(Object)this, lastCallID
        );
    }

    // Only fromValue and lastCallID reach the processor here, so the asset is known to it only
    // through the one fromValue carries.
    @Override
    protected VkShaderModuleAsset.Value executeLightweightValueProcessor(
            ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor,
            VkShaderModuleAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
        // Delegate to the asset value processor that updates values for each property starting from fromValue
        return VulkanAssetValueProcessor.VkShaderModuleAssetValueProcessor.INSTANCE.update(
            callbacks, progressMonitor, fromValue, lastCallID
        );
    }

    @Override
    public AssetTableSpec getAssetTableSpec() {
        // Returns the static shader module table spec from the VULKAN_2 spec, the same object for
        // every instance.
        return KapiSpec.VULKAN_2.assetTables.SHADERMODULE_TRAITS.SPEC;
    }

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();
        // Gives VkShaderModuleAsset#<id>@<creating call>{}, using the creation data rather than a
        // timeline Value.
        result.append("VkShaderModuleAsset").append("#").append(getId()).append("@").append(getCreatingFunction())
            .append("{")
            .append("}");
        return result.toString();
    }

    @Override
    public IAssetItemLifecycleManager<VkShaderModuleAsset> getLifecycleManager() {
        return this.lifecycleManager;
    }

    @Override
    public @NonNull Set<@NonNull IAssetItem<VULKANApi,?>> getImmutablePropertyAssetDependencies() {
        // There are no IAssetItem properties; always return an empty set
        return Collections.emptySet();
    }
}
