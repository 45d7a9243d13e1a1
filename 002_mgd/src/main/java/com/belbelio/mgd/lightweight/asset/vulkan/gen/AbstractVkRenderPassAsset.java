/*
 * Models a Vulkan render pass as a tracked asset whose four creation-time properties (attachments,
 * dependencies, flags, subpasses) are fixed as immutable property values when the asset is
 * constructed. The nested Value pairs a set of property values with the owning asset and the
 * function call range they hold for. Computing a Value is handed to the render pass processor in
 * VulkanAssetValueProcessor. It either starts from the asset itself or updates an earlier Value up
 * to a later call ID. The static property keys are shared by every instance, and each instance
 * builds one deletable lifecycle manager in its constructor.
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
import com.belbelio.mgd.lightweight.asset.vulkan.VkRenderPassAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Skeletal abstract class for VkRenderPassAsset assets.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class AbstractVkRenderPassAsset extends
    AbstractAssetItem<VULKANApi, VkRenderPassAsset.Value> {
    /**
     * Value class of type <code>VkRenderPassAsset</code> which represents the value of an asset object at a point on
     * the function call timeline, as provided by its parent class <code>AbstractAssetItemValue</code> through the
     * methods:
     * <ul>
     * <li><code>getAssetObject()</code> - The wrapper for the containing asset object.</li>
     * <li><code>getValidFunctionCallRange()</code> - The function call range for which this value is valid.</li>
     * </ul>
     */
    public abstract static class Value extends
        AbstractAssetItemValue<VkRenderPassAsset> {
        /**
         * Typed handles to the property values at one point on the timeline; they are the same
         * objects handed to the superclass constructor, kept here so each getter can return its
         * property with its full element type.
         */
        private final IAssetPropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkAttachmentDescription>> attachments;
        private final IAssetPropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDependency>> dependencies;
        private final IAssetPropertyValue<@NonNull Bitfield> flags;
        private final IAssetPropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDescription>> subpasses;

        /**
         * The range and the asset go to AbstractAssetItemValue, which backs the
         * getValidFunctionCallRange and getAssetObject calls used by toString.
         */
        public Value(ClosedFunctionCallIDRange functionCallRange, VkRenderPassAsset assetObject,
            IAssetPropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkAttachmentDescription>> attachments,
            IAssetPropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDependency>> dependencies,
            IAssetPropertyValue<@NonNull Bitfield> flags,
            IAssetPropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDescription>> subpasses) {
            // The four property values reach the superclass in the same order in which
            // getAllProperties lists their keys: attachments, dependencies, flags, subpasses.
            super(functionCallRange, assetObject, attachments, dependencies, flags, subpasses);
            this.attachments = attachments;
            this.dependencies = dependencies;
            this.flags = flags;
            this.subpasses = subpasses;
        }

        public final IAssetPropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkAttachmentDescription>> getAttachments() {
            return this.attachments;
        }

        public final IAssetPropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDependency>> getDependencies() {
            return this.dependencies;
        }

        public final IAssetPropertyValue<@NonNull Bitfield> getFlags() {
            return this.flags;
        }

        public final IAssetPropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDescription>> getSubpasses() {
            return this.subpasses;
        }

        @Override
        public String toString() {
            final StringBuilder result = new StringBuilder();
            // Produces text such as VkRenderPassAsset#<id>.Value@<range>{attachments = ...,
            // dependencies = ..., flags = ..., subpasses = ...}, with each part supplied by the
            // toString of the id, range or property value.
            result.append("VkRenderPassAsset").append("#").append(getAssetObject().getId()).append(".Value").append("@")
                .append(getValidFunctionCallRange()).append("{").append("attachments = ").append(getAttachments())
                .append(", ").append("dependencies = ").append(getDependencies()).append(", ").append("flags = ")
                .append(getFlags()).append(", ").append("subpasses = ").append(getSubpasses()).append("}");
            return result.toString();
        }
    }

    // Static keys, one per property and named by the strings below; every asset instance shares
    // them, the constructor binds each key to that instance's value, and getAllProperties reports
    // all four.
    public static class VkRenderPassAssetProperties {
        public static final SimpleAssetProperty<@NonNull List<VULKAN.Structs.@NonNull VkAttachmentDescription>> PROPERTY_ATTACHMENTS =
            new SimpleAssetProperty<>("attachments");
        public static final SimpleAssetProperty<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDependency>> PROPERTY_DEPENDENCIES =
            new SimpleAssetProperty<>("dependencies");
        public static final SimpleAssetProperty<@NonNull Bitfield> PROPERTY_FLAGS =
            new SimpleAssetProperty<>("flags");
        public static final SimpleAssetProperty<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDescription>> PROPERTY_SUBPASSES =
            new SimpleAssetProperty<>("subpasses");
    }

    // Built once in the constructor and returned unchanged by getLifecycleManager, so every caller
    // working with one asset sees the same manager.
    private final IAssetItemLifecycleManager<VkRenderPassAsset> lifecycleManager;

    // Creation-time values of the four properties, each tied to this asset and to its static key;
    // the fields are final, so none can be replaced after construction.
    private final ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkAttachmentDescription>> attachments;
    private final ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDependency>> dependencies;
    private final ImmutablePropertyValue<@NonNull Bitfield> flags;
    private final ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDescription>> subpasses;

    // The lists and the bitfield are stored through ImmutablePropertyValue wrappers; under the
    // class's non-null default for parameters, none of the seven arguments is expected to be null.
    protected AbstractVkRenderPassAsset(FunctionCall creatingFunctionCall, AssetItemID id,
        UniqueInstanceId uniqueInstanceId, final List<VULKAN.Structs.VkAttachmentDescription> attachments,
        final List<VULKAN.Structs.VkSubpassDependency> dependencies, final Bitfield flags,
        final List<VULKAN.Structs.VkSubpassDescription> subpasses) {
        super(creatingFunctionCall, id, uniqueInstanceId);

        this.attachments =
            new ImmutablePropertyValue<>(this, VkRenderPassAssetProperties.PROPERTY_ATTACHMENTS, attachments);
        this.dependencies =
            new ImmutablePropertyValue<>(this, VkRenderPassAssetProperties.PROPERTY_DEPENDENCIES, dependencies);
        this.flags = new ImmutablePropertyValue<>(this, VkRenderPassAssetProperties.PROPERTY_FLAGS, flags);
        this.subpasses = new ImmutablePropertyValue<>(this, VkRenderPassAssetProperties.PROPERTY_SUBPASSES, subpasses);

        // The cast through Object compiles because this abstract class is not declared as a
        // VkRenderPassAsset, and it succeeds at run time only when the concrete subclass is one;
        // lifecycleManagerPrivateInterface is inherited from AbstractAssetItem.
        this.lifecycleManager = new DeletableAssetLifecycleManager<>(
            (VkRenderPassAsset)(Object)this, lifecycleManagerPrivateInterface
        );
    }

    @Override
    public List<IAssetProperty<?>> getAllProperties() {
        // Builds a new fixed-order list on each call; because it is unmodifiable, trying to add or
        // remove a key throws UnsupportedOperationException.
        return Collections.unmodifiableList(Arrays.asList(
            VkRenderPassAssetProperties.PROPERTY_ATTACHMENTS,
            VkRenderPassAssetProperties.PROPERTY_DEPENDENCIES,
            VkRenderPassAssetProperties.PROPERTY_FLAGS,
            VkRenderPassAssetProperties.PROPERTY_SUBPASSES
        ));
    }

    // These return the per-asset creation-time values, whereas the getters on Value return the
    // values for one function call range.
    public ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkAttachmentDescription>> getImmutablePropertyAttachments() {
        return this.attachments;
    }

    public ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDependency>> getImmutablePropertyDependencies() {
        return this.dependencies;
    }

    public ImmutablePropertyValue<@NonNull Bitfield> getImmutablePropertyFlags() {
        return this.flags;
    }

    public ImmutablePropertyValue<@NonNull List<VULKAN.Structs.@NonNull VkSubpassDescription>> getImmutablePropertySubpasses() {
        return this.subpasses;
    }

    @Override
    public String getAssetTypeLabel() {
        // Same text that both toString methods write as their prefix.
        return "VkRenderPassAsset";
    }

    // Full computation: passes this asset and lastCallID to the shared processor instance and
    // returns its Value unchanged; the overload below continues from an earlier Value instead.
    @Override
    protected VkRenderPassAsset.Value executeLightweightValueProcessor(
            ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor,
            FunctionCallID lastCallID) throws Exception {
        // Delegate to the asset value processor that computes values for each property of this VkRenderPassAsset
        return VulkanAssetValueProcessor.VkRenderPassAssetValueProcessor.INSTANCE.execute(
            callbacks, progressMonitor, (VkRenderPassAsset)(Object)this, lastCallID
        );
    }

    // Incremental path: only fromValue and lastCallID reach the processor, so the processor gets
    // no asset reference other than the one fromValue carries.
    @Override
    protected VkRenderPassAsset.Value executeLightweightValueProcessor(
            ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor,
            VkRenderPassAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
        // Delegate to the asset value processor that updates values for each property starting from fromValue
        return VulkanAssetValueProcessor.VkRenderPassAssetValueProcessor.INSTANCE.update(
            callbacks, progressMonitor, fromValue, lastCallID
        );
    }

    @Override
    public AssetTableSpec getAssetTableSpec() {
        // Returns the static render pass table spec from the VULKAN_2 spec, the same object for
        // every instance of this type.
        return KapiSpec.VULKAN_2.assetTables.RENDERPASS_TRAITS.SPEC;
    }

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();
        // Gives text like VkRenderPassAsset#<id>@<creating call>{attachments = ..., dependencies =
        // ..., flags = ..., subpasses = ...}, using the creation-time values rather than a
        // timeline Value.
        result.append("VkRenderPassAsset").append("#").append(getId()).append("@").append(getCreatingFunction())
            .append("{").append("attachments = ").append(getImmutablePropertyAttachments()).append(", ")
            .append("dependencies = ").append(getImmutablePropertyDependencies()).append(", ").append("flags = ")
            .append(getImmutablePropertyFlags()).append(", ").append("subpasses = ")
            .append(getImmutablePropertySubpasses()).append("}");
        return result.toString();
    }

    @Override
    public IAssetItemLifecycleManager<VkRenderPassAsset> getLifecycleManager() {
        return this.lifecycleManager;
    }

    // Collections.emptySet is a shared immutable set, so callers cannot add to the returned
    // result.
    @Override
    public @NonNull Set<@NonNull IAssetItem<VULKANApi,?>> getImmutablePropertyAssetDependencies() {
        // There are no IAssetItem properties; always return an empty set
        return Collections.emptySet();
    }
}
