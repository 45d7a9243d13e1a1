package com.belbelio.mgd.lightweight.asset.vulkan.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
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
import com.belbelio.mgd.lightweight.asset.vulkan.VkCommandBufferAsset;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Abstract base class for VkCommandBufferAsset asset item.
 *
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class AbstractVkCommandBufferAsset extends AbstractAssetItem<VULKANApi, VkCommandBufferAsset.Value> {

    /**
     * Container class for static definitions of all properties of VkCommandBufferAsset asset item.
     *
     */
    public static class VkCommandBufferAssetProperties {

        /** VkCommandBufferAsset asset item property "commandPool" */
        public static final SimpleAssetProperty<@NonNull Handle> PROPERTY_COMMAND_POOL
                = new SimpleAssetProperty<>("commandPool");

        /** VkCommandBufferAsset asset item property "device" */
        public static final SimpleAssetProperty<@Nullable Pointer> PROPERTY_DEVICE
                = new SimpleAssetProperty<>("device");

        /** VkCommandBufferAsset asset item property "inheritanceInfo" with content type "VkCommandBufferInheritanceInfo" */
        public static final SimpleAssetProperty<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo> PROPERTY_INHERITANCE_INFO
                = new SimpleAssetProperty<>("inheritanceInfo");

        /** VkCommandBufferAsset asset item property "level" */
        public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_LEVEL
                = new SimpleAssetProperty<>("level");

        /** VkCommandBufferAsset asset item property "usageFlags" */
        public static final SimpleAssetProperty<@Nullable Long> PROPERTY_USAGE_FLAGS
                = new SimpleAssetProperty<>("usageFlags");
    }

    /** Immutable property value of property 'commandPool' */
    private final ImmutablePropertyValue<@NonNull Handle> commandPool;

    /** Immutable property value of property 'device' */
    private final ImmutablePropertyValue<@Nullable Pointer> device;

    /** Immutable property value of property 'level' */
    private final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> level;

    /**
     * Creates a new VkCommandBufferAsset asset item.
     *
     * @see AbstractAssetItem#AbstractAssetItem(FunctionCall, AssetItemID, UniqueInstanceId)
     */
    protected AbstractVkCommandBufferAsset(FunctionCall creatingFunctionCall, AssetItemID id, UniqueInstanceId uniqueInstanceId,
        Handle commandPool,
        @Nullable
        Pointer device,
        AbstractConstantOrAliasSpecExtended level
    ) {
        // The superclass must be initialised first; the property values below pass this object as
        // their owner.
        super(creatingFunctionCall, id, uniqueInstanceId);
        this.commandPool = new ImmutablePropertyValue<@NonNull Handle>(this, VkCommandBufferAssetProperties.PROPERTY_COMMAND_POOL, commandPool);
        this.device = new ImmutablePropertyValue<@Nullable Pointer>(this, VkCommandBufferAssetProperties.PROPERTY_DEVICE, device);
        this.level = new ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended>(this, VkCommandBufferAssetProperties.PROPERTY_LEVEL, level);
        // Created in the constructor after the properties so the manager sees a fully assigned
        // asset; the cast requires every concrete subclass to be a VkCommandBufferAsset, or
        // construction throws ClassCastException.
        this.lifecycleManager = new DeletableAssetLifecycleManager<>((VkCommandBufferAsset) this, lifecycleManagerPrivateInterface);
    }

    /**
     * {@inheritDoc}
     * @return This asset item's inherent properties: commandPool, device, inheritanceInfo, level, usageFlags
     */
    @Override
    public List<IAssetProperty<?>> getAllProperties() {
        // Lists all five properties, including inheritanceInfo and usageFlags, which are not
        // immutable fields here and appear only on Value; the returned list cannot be modified by
        // callers.
        return Collections.unmodifiableList(Arrays.asList(
            VkCommandBufferAssetProperties.PROPERTY_COMMAND_POOL,
            VkCommandBufferAssetProperties.PROPERTY_DEVICE,
            VkCommandBufferAssetProperties.PROPERTY_INHERITANCE_INFO,
            VkCommandBufferAssetProperties.PROPERTY_LEVEL,
            VkCommandBufferAssetProperties.PROPERTY_USAGE_FLAGS));
    }

    /**
     * Gets the property value accessor for property 'commandPool'.
     *
     * @return 'commandPool' property value accessor for this asset item
     */
    public ImmutablePropertyValue<@NonNull Handle> getImmutablePropertyCommandPool() {
        // Returns the same accessor on every call; it is fixed at construction.
        return this.commandPool;
    }

    /**
     * Gets the property value accessor for property 'device'.
     *
     * @return 'device' property value accessor for this asset item
     */
    public ImmutablePropertyValue<@Nullable Pointer> getImmutablePropertyDevice() {
        // The wrapped device may be null, since the constructor accepts a nullable Pointer.
        return this.device;
    }

    /**
     * Gets the property value accessor for property 'level'.
     *
     * @return 'level' property value accessor for this asset item
     */
    public ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImmutablePropertyLevel() {
        return this.level;
    }

    @Override
    public String getAssetTypeLabel() {
        // This label matches the prefix used by both toString methods in this class.
        return "VkCommandBufferAsset";
    }

    @Override
    protected VkCommandBufferAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
        // Builds the value from scratch up to lastCallID; the cast relies on the same subclass
        // rule as the constructor.
        return VulkanAssetValueProcessor.VkCommandBufferAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (VkCommandBufferAsset) this, lastCallID);
    }

    @Override
    protected VkCommandBufferAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks, ICoreProgressMonitor progressMonitor, VkCommandBufferAsset.Value fromValue, FunctionCallID lastCallID) throws Exception {
        // Advances an existing value to lastCallID instead of rebuilding it; fromValue must belong
        // to this asset.
        return VulkanAssetValueProcessor.VkCommandBufferAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
    }

    @Override
    public AssetTableSpec getAssetTableSpec() {
        // Command buffers use their own asset table, separate from pool and pipeline tables.
        return KapiSpec.VULKAN_2.assetTables.COMMANDBUFFER_TRAITS.SPEC;
    }

    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();
        // Only the three immutable properties are printed; inheritanceInfo and usageFlags appear
        // only in Value.toString.
        result.append("VkCommandBufferAsset#").append(getId())
            .append("@").append(getCreatingFunction())
            .append("{")
            .append("commandPool = ")
            .append(getImmutablePropertyCommandPool())
            .append(", ").append("device = ")
            .append(getImmutablePropertyDevice())
            .append(", ").append("level = ")
            .append(getImmutablePropertyLevel())
            .append("}");
        return result.toString();
    }

    @Override
    public IAssetItemLifecycleManager<VkCommandBufferAsset> getLifecycleManager() { return lifecycleManager; }
    // Final but assigned in the constructor, not at declaration, so it is null only while the
    // constructor is running.
    private final IAssetItemLifecycleManager<VkCommandBufferAsset> lifecycleManager;

    /**
     * Lightweight value of the VkCommandBufferAsset asset item for a specific range of
     * function calls in the trace.
     *
     */
    public static abstract class Value extends AbstractAssetItemValue<VkCommandBufferAsset> {

        /** Property value of property 'commandPool' valid for this value's range of function calls */
        private final IAssetPropertyValue<@NonNull Handle> commandPool;

        /** Property value of property 'device' valid for this value's range of function calls */
        private final IAssetPropertyValue<@Nullable Pointer> device;

        /** Property value of property 'inheritanceInfo' valid for this value's range of function calls */
        private final IAssetPropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo> inheritanceInfo;

        /** Property value of property 'level' valid for this value's range of function calls */
        private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> level;

        /** Property value of property 'usageFlags' valid for this value's range of function calls */
        private final IAssetPropertyValue<@Nullable Long> usageFlags;

        /**
         * Creates a new Value of the VkCommandBufferAsset asset item.
         */
        public Value(ClosedFunctionCallIDRange functionCallRange, VkCommandBufferAsset assetObject,
            IAssetPropertyValue<@NonNull Handle> commandPool,
            IAssetPropertyValue<@Nullable Pointer> device,
            IAssetPropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo> inheritanceInfo,
            IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> level,
            IAssetPropertyValue<@Nullable Long> usageFlags
        ) {
            // The base class receives all five property values in declaration order; the copies
            // kept here give typed access through the getters.
            super(functionCallRange, assetObject, commandPool, device, inheritanceInfo, level, usageFlags);
            this.commandPool = commandPool;
            this.device = device;
            this.inheritanceInfo = inheritanceInfo;
            this.level = level;
            this.usageFlags = usageFlags;
        }

        /** Gets the property value of property 'commandPool' valid within this value's range of function calls*/
        public final IAssetPropertyValue<@NonNull Handle> getCommandPool() {
            return this.commandPool;
        }

        /** Gets the property value of property 'device' valid within this value's range of function calls*/
        public final IAssetPropertyValue<@Nullable Pointer> getDevice() {
            return this.device;
        }

        /** Gets the property value of property 'inheritanceInfo' valid within this value's range of function calls*/
        public final IAssetPropertyValue<VULKAN.Structs.@Nullable VkCommandBufferInheritanceInfo> getInheritanceInfo() {
            return this.inheritanceInfo;
        }

        /** Gets the property value of property 'level' valid within this value's range of function calls*/
        public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getLevel() {
            return this.level;
        }

        /** Gets the property value of property 'usageFlags' valid within this value's range of function calls*/
        public final IAssetPropertyValue<@Nullable Long> getUsageFlags() {
            return this.usageFlags;
        }

        @Override
        public String toString() {
            final StringBuilder result = new StringBuilder();
            // Identifies the value by the owning asset's id plus its valid call range, so values
            // of one asset at different ranges print differently.
            result.append("VkCommandBufferAsset#").append(getAssetObject().getId())
                    .append(".Value@").append(getValidFunctionCallRange())
                    .append("{")
                    .append("commandPool = ")
                    .append(getCommandPool())
                    .append(", ").append("device = ")
                    .append(getDevice())
                    .append(", ").append("inheritanceInfo = ")
                    .append(getInheritanceInfo())
                    .append(", ").append("level = ")
                    .append(getLevel())
                    .append(", ").append("usageFlags = ")
                    .append(getUsageFlags())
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
        // Always empty: commandPool is held as a Handle and level as a constant, so no immutable
        // property refers to another asset item.
        return Collections.emptySet();
    }
}
