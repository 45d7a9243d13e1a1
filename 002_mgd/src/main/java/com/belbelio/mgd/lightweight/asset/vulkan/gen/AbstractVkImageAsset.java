/*
 * Models a Vulkan image as an asset whose twelve creation-time settings (array layers, extent,
 * flags, format, image type, initial layout, mip levels, queue family indices, samples, sharing
 * mode, tiling, usage) are captured once and never change. The constructor wraps each raw argument
 * in an ImmutablePropertyValue tied to this asset and to a static key from VkImageAssetProperties,
 * then builds a deletable lifecycle manager for the asset. The nested Value class is a snapshot of
 * those properties that holds a function-call range. Values are produced by the two
 * executeLightweightValueProcessor overloads, which hand the work to the shared
 * VkImageAssetValueProcessor singleton. The same twelve properties appear in the same alphabetical
 * order in the fields, constructor, Value, getAllProperties and both toString methods, so adding
 * or removing one means editing every one of those places together.
 */
package com.belbelio.mgd.lightweight.asset.vulkan.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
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
import com.belbelio.mgd.lightweight.model.api.VULKANApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Abstract superclass for {@link VkImageAsset} implementations.
 * <p>
 * Do not implement or extend directly; extend {@link VkImageAsset} instead.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractVkImageAsset extends AbstractAssetItem<VULKANApi, VkImageAsset.Value> {
    // Each of these twelve final fields is assigned exactly once in the constructor, so an
    // instance's property wrappers are fixed for its lifetime and every getter hands back the same
    // wrapper object on each call.
    private final ImmutablePropertyValue<@NonNull Long> arrayLayers;
    private final ImmutablePropertyValue<VULKAN.Structs.@NonNull VkExtent3D> extent;
    private final ImmutablePropertyValue<@NonNull Bitfield> flags;
    private final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format;
    private final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageType;
    private final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> initialLayout;
    private final ImmutablePropertyValue<@NonNull Long> mipLevels;
    private final ImmutablePropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices;
    private final ImmutablePropertyValue<@NonNull Bitfield> samples;
    private final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> sharingMode;
    private final ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> tiling;
    private final ImmutablePropertyValue<@NonNull Bitfield> usage;
    // Created in the constructor around this asset and never replaced, so getLifecycleManager
    // always returns this one instance.
    private final IAssetItemLifecycleManager<VkImageAsset> lifecycleManager;

    // Keys shared by every instance of the asset type; each carries a string name that matches the
    // Java field it describes, and the same key objects are both attached to the per-instance
    // wrappers and listed by getAllProperties.
    public static class VkImageAssetProperties {
        /**
         * The type argument on each key fixes what its wrapper may hold; here the wrapper holds a
         * boxed Long, so the primitive constructor argument is autoboxed when it is wrapped.
         */
        public static final SimpleAssetProperty<@NonNull Long> PROPERTY_ARRAY_LAYERS = new SimpleAssetProperty<>(
                "arrayLayers");
        public static final SimpleAssetProperty<VULKAN.Structs.@NonNull VkExtent3D> PROPERTY_EXTENT = new SimpleAssetProperty<>(
                "extent");
        public static final SimpleAssetProperty<@NonNull Bitfield> PROPERTY_FLAGS = new SimpleAssetProperty<>("flags");
        public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_FORMAT = new SimpleAssetProperty<>(
                "format");
        public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_IMAGE_TYPE = new SimpleAssetProperty<>(
                "imageType");
        public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_INITIAL_LAYOUT = new SimpleAssetProperty<>(
                "initialLayout");
        public static final SimpleAssetProperty<@NonNull Long> PROPERTY_MIP_LEVELS = new SimpleAssetProperty<>(
                "mipLevels");
        /**
         * Queue family indices are held as a LongsArgAttachment rather than a single number,
         * because this setting is a list of values.
         */
        public static final SimpleAssetProperty<@NonNull LongsArgAttachment> PROPERTY_QUEUE_FAMILY_INDICES = new SimpleAssetProperty<>(
                "queueFamilyIndices");
        public static final SimpleAssetProperty<@NonNull Bitfield> PROPERTY_SAMPLES = new SimpleAssetProperty<>(
                "samples");
        public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_SHARING_MODE = new SimpleAssetProperty<>(
                "sharingMode");
        public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_TILING = new SimpleAssetProperty<>(
                "tiling");
        public static final SimpleAssetProperty<@NonNull Bitfield> PROPERTY_USAGE = new SimpleAssetProperty<>("usage");
    }

    // Takes the raw call arguments already decoded into typed objects; the primitive long
    // parameters cannot be null, while the object parameters are non-null by the class-wide
    // NonNullByDefault on parameters.
    protected AbstractVkImageAsset(FunctionCall creatingFunctionCall, AssetItemID id, UniqueInstanceId uniqueInstanceId,
            long arrayLayers, VULKAN.Structs.VkExtent3D extent, Bitfield flags, AbstractConstantOrAliasSpecExtended format,
            AbstractConstantOrAliasSpecExtended imageType, AbstractConstantOrAliasSpecExtended initialLayout,
            long mipLevels, LongsArgAttachment queueFamilyIndices, Bitfield samples,
            AbstractConstantOrAliasSpecExtended sharingMode, AbstractConstantOrAliasSpecExtended tiling,
            Bitfield usage) {
        // The superclass must be initialised first, as Java requires, so that the id and creating
        // call exist before any property wrapper is bound to this object.
        super(creatingFunctionCall, id, uniqueInstanceId);
        // Each wrapper receives this asset, its key and the argument, binding the value to both
        // its owner and its property name for later lookup and printing.
        this.arrayLayers = new ImmutablePropertyValue<>(this, VkImageAssetProperties.PROPERTY_ARRAY_LAYERS,
                arrayLayers);
        this.extent = new ImmutablePropertyValue<>(this, VkImageAssetProperties.PROPERTY_EXTENT, extent);
        this.flags = new ImmutablePropertyValue<>(this, VkImageAssetProperties.PROPERTY_FLAGS, flags);
        this.format = new ImmutablePropertyValue<>(this, VkImageAssetProperties.PROPERTY_FORMAT, format);
        this.imageType = new ImmutablePropertyValue<>(this, VkImageAssetProperties.PROPERTY_IMAGE_TYPE, imageType);
        this.initialLayout = new ImmutablePropertyValue<>(this, VkImageAssetProperties.PROPERTY_INITIAL_LAYOUT,
                initialLayout);
        this.mipLevels = new ImmutablePropertyValue<>(this, VkImageAssetProperties.PROPERTY_MIP_LEVELS, mipLevels);
        this.queueFamilyIndices = new ImmutablePropertyValue<>(this,
                VkImageAssetProperties.PROPERTY_QUEUE_FAMILY_INDICES, queueFamilyIndices);
        this.samples = new ImmutablePropertyValue<>(this, VkImageAssetProperties.PROPERTY_SAMPLES, samples);
        this.sharingMode = new ImmutablePropertyValue<>(this, VkImageAssetProperties.PROPERTY_SHARING_MODE,
                sharingMode);
        this.tiling = new ImmutablePropertyValue<>(this, VkImageAssetProperties.PROPERTY_TILING, tiling);
        this.usage = new ImmutablePropertyValue<>(this, VkImageAssetProperties.PROPERTY_USAGE, usage);
        // The cast to VkImageAsset succeeds only when the concrete class is a VkImageAsset, so any
        // concrete subclass must come through VkImageAsset or construction throws
        // ClassCastException; the manager also receives the inherited
        // lifecycleManagerPrivateInterface.
        this.lifecycleManager = new DeletableAssetLifecycleManager<>((VkImageAsset) this, lifecycleManagerPrivateInterface);
    }

    // A snapshot of the asset's twelve properties that holds the function-call range it was built
    // for; the range goes to the superclass, and toString reads it back through
    // getValidFunctionCallRange.
    public abstract static class Value extends AbstractAssetItemValue<VkImageAsset> {
        /**
         * These fields are typed as the IAssetPropertyValue interface rather than
         * ImmutablePropertyValue, so a Value may carry any implementation of that interface.
         */
        private final IAssetPropertyValue<@NonNull Long> arrayLayers;
        private final IAssetPropertyValue<VULKAN.Structs.@NonNull VkExtent3D> extent;
        private final IAssetPropertyValue<@NonNull Bitfield> flags;
        private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format;
        private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageType;
        private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> initialLayout;
        private final IAssetPropertyValue<@NonNull Long> mipLevels;
        private final IAssetPropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices;
        private final IAssetPropertyValue<@NonNull Bitfield> samples;
        private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> sharingMode;
        private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> tiling;
        private final IAssetPropertyValue<@NonNull Bitfield> usage;

        /**
         * Both the range and the owning asset are final parameters; the owning asset is the one
         * whose id toString later prints through getAssetObject.
         */
        public Value(final ClosedFunctionCallIDRange functionCallRange, final VkImageAsset assetObject,
                IAssetPropertyValue<@NonNull Long> arrayLayers,
                IAssetPropertyValue<VULKAN.Structs.@NonNull VkExtent3D> extent,
                IAssetPropertyValue<@NonNull Bitfield> flags,
                IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format,
                IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> imageType,
                IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> initialLayout,
                IAssetPropertyValue<@NonNull Long> mipLevels,
                IAssetPropertyValue<@NonNull LongsArgAttachment> queueFamilyIndices,
                IAssetPropertyValue<@NonNull Bitfield> samples,
                IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> sharingMode,
                IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> tiling,
                IAssetPropertyValue<@NonNull Bitfield> usage) {
            // The twelve property values are passed to the superclass in the same order as the
            // fields, and this class also keeps typed references so its getters can return them
            // with their specific generic types.
            super(functionCallRange, assetObject, arrayLayers, extent, flags, format, imageType, initialLayout,
                    mipLevels, queueFamilyIndices, samples, sharingMode, tiling, usage);
            // Assignment order here mirrors the parameter order; no step depends on another, as
            // each line only stores a reference.
            this.arrayLayers = arrayLayers;
            this.extent = extent;
            this.flags = flags;
            this.format = format;
            this.imageType = imageType;
            this.initialLayout = initialLayout;
            this.mipLevels = mipLevels;
            this.queueFamilyIndices = queueFamilyIndices;
            this.samples = samples;
            this.sharingMode = sharingMode;
            this.tiling = tiling;
            this.usage = usage;
        }

        /**
         * Returns the arrayLayers property of this asset.
         */
        public final IAssetPropertyValue<@NonNull Long> getArrayLayers() {
            // The getters are final, so a subclass cannot return a different object from the one
            // the constructor stored.
            return arrayLayers;
        }

        /**
         * Returns the extent property of this asset.
         */
        public final IAssetPropertyValue<VULKAN.Structs.@NonNull VkExtent3D> getExtent() {
            return extent;
        }

        /**
         * Returns the flags property of this asset.
         */
        public final IAssetPropertyValue<@NonNull Bitfield> getFlags() {
            return flags;
        }

        /**
         * Returns the format property of this asset.
         */
        public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getFormat() {
            return format;
        }

        /**
         * Returns the imageType property of this asset.
         */
        public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImageType() {
            return imageType;
        }

        /**
         * Returns the initialLayout property of this asset.
         */
        public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getInitialLayout() {
            return initialLayout;
        }

        /**
         * Returns the mipLevels property of this asset.
         */
        public final IAssetPropertyValue<@NonNull Long> getMipLevels() {
            return mipLevels;
        }

        /**
         * Returns the queueFamilyIndices property of this asset.
         */
        public final IAssetPropertyValue<@NonNull LongsArgAttachment> getQueueFamilyIndices() {
            // Returns the wrapper of the whole index list; callers reach the individual indices
            // through the LongsArgAttachment inside it.
            return queueFamilyIndices;
        }

        /**
         * Returns the samples property of this asset.
         */
        public final IAssetPropertyValue<@NonNull Bitfield> getSamples() {
            return samples;
        }

        /**
         * Returns the sharingMode property of this asset.
         */
        public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getSharingMode() {
            return sharingMode;
        }

        /**
         * Returns the tiling property of this asset.
         */
        public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getTiling() {
            return tiling;
        }

        /**
         * Returns the usage property of this asset.
         */
        public final IAssetPropertyValue<@NonNull Bitfield> getUsage() {
            // Last of the twelve getters; toString calls all of them in this same order.
            return usage;
        }

        @Override
        public String toString() {
            // Output has the form VkImageAsset#id.Value@range{arrayLayers = ..., ..., usage =
            // ...}; for an asset with id 7, it starts "VkImageAsset#7.Value@" followed by the
            // printed range, and each property text comes from its wrapper's own toString.
            final StringBuilder result = new StringBuilder();
            result.append("VkImageAsset").append("#").append(getAssetObject().getId()).append(".").append("Value")
                    .append("@").append(getValidFunctionCallRange()).append("{").append("arrayLayers").append(" = ")
                    .append(getArrayLayers()).append(", ").append("extent").append(" = ").append(getExtent())
                    .append(", ").append("flags").append(" = ").append(getFlags()).append(", ").append("format")
                    .append(" = ").append(getFormat()).append(", ").append("imageType").append(" = ")
                    .append(getImageType()).append(", ").append("initialLayout").append(" = ")
                    .append(getInitialLayout()).append(", ").append("mipLevels").append(" = ").append(getMipLevels())
                    .append(", ").append("queueFamilyIndices").append(" = ").append(getQueueFamilyIndices())
                    .append(", ").append("samples").append(" = ").append(getSamples()).append(", ")
                    .append("sharingMode").append(" = ").append(getSharingMode()).append(", ").append("tiling")
                    .append(" = ").append(getTiling()).append(", ").append("usage").append(" = ").append(getUsage())
                    .append("}");
            return result.toString();
        }

    }

    // Builds a new fixed-size list on each call and wraps it as unmodifiable, so callers get the
    // twelve keys in declaration order but any add, remove or set throws
    // UnsupportedOperationException.
    @Override
    public List<IAssetProperty<?>> getAllProperties() {
        return Collections.unmodifiableList(Arrays.asList(VkImageAssetProperties.PROPERTY_ARRAY_LAYERS,
                VkImageAssetProperties.PROPERTY_EXTENT, VkImageAssetProperties.PROPERTY_FLAGS,
                VkImageAssetProperties.PROPERTY_FORMAT, VkImageAssetProperties.PROPERTY_IMAGE_TYPE,
                VkImageAssetProperties.PROPERTY_INITIAL_LAYOUT, VkImageAssetProperties.PROPERTY_MIP_LEVELS,
                VkImageAssetProperties.PROPERTY_QUEUE_FAMILY_INDICES, VkImageAssetProperties.PROPERTY_SAMPLES,
                VkImageAssetProperties.PROPERTY_SHARING_MODE, VkImageAssetProperties.PROPERTY_TILING,
                VkImageAssetProperties.PROPERTY_USAGE));
    }

    /**
     * Get the {@link ImmutablePropertyValue} for immutable property
     * {@code arrayLayers}.
     */
    public ImmutablePropertyValue<@NonNull Long> getImmutablePropertyArrayLayers() {
        // Returns the wrapper, not the raw long; the number itself sits inside the
        // ImmutablePropertyValue built in the constructor.
        return arrayLayers;
    }

    /**
     * Get the {@link ImmutablePropertyValue} for immutable property
     * {@code extent}.
     */
    public ImmutablePropertyValue<VULKAN.Structs.@NonNull VkExtent3D> getImmutablePropertyExtent() {
        // Same wrapper object on every call, since the field is final and set only in the
        // constructor.
        return extent;
    }

    /**
     * Get the {@link ImmutablePropertyValue} for immutable property
     * {@code flags}.
     */
    public ImmutablePropertyValue<@NonNull Bitfield> getImmutablePropertyFlags() {
        return flags;
    }

    /**
     * Get the {@link ImmutablePropertyValue} for immutable property
     * {@code format}.
     */
    public ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImmutablePropertyFormat() {
        return format;
    }

    /**
     * Get the {@link ImmutablePropertyValue} for immutable property
     * {@code imageType}.
     */
    public ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImmutablePropertyImageType() {
        return imageType;
    }

    /**
     * Get the {@link ImmutablePropertyValue} for immutable property
     * {@code initialLayout}.
     */
    public ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImmutablePropertyInitialLayout() {
        return initialLayout;
    }

    /**
     * Get the {@link ImmutablePropertyValue} for immutable property
     * {@code mipLevels}.
     */
    public ImmutablePropertyValue<@NonNull Long> getImmutablePropertyMipLevels() {
        return mipLevels;
    }

    /**
     * Get the {@link ImmutablePropertyValue} for immutable property
     * {@code queueFamilyIndices}.
     */
    public ImmutablePropertyValue<@NonNull LongsArgAttachment> getImmutablePropertyQueueFamilyIndices() {
        // Like its siblings, this returns the stored wrapper unchanged; there is no fallback or
        // default path.
        return queueFamilyIndices;
    }

    /**
     * Get the {@link ImmutablePropertyValue} for immutable property
     * {@code samples}.
     */
    public ImmutablePropertyValue<@NonNull Bitfield> getImmutablePropertySamples() {
        return samples;
    }

    /**
     * Get the {@link ImmutablePropertyValue} for immutable property
     * {@code sharingMode}.
     */
    public ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImmutablePropertySharingMode() {
        return sharingMode;
    }

    /**
     * Get the {@link ImmutablePropertyValue} for immutable property
     * {@code tiling}.
     */
    public ImmutablePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getImmutablePropertyTiling() {
        return tiling;
    }

    /**
     * Get the {@link ImmutablePropertyValue} for immutable property
     * {@code usage}.
     */
    public ImmutablePropertyValue<@NonNull Bitfield> getImmutablePropertyUsage() {
        // Last of the twelve immutable-property getters; the asset's toString calls each of them
        // in this same order.
        return usage;
    }

    // The literal matches the prefix printed by both toString methods, so a rename must touch all
    // three.
    @Override
    public String getAssetTypeLabel() {
        return "VkImageAsset";
    }

    // Builds a Value from scratch for this asset, passing lastCallID through to the processor; any
    // exception it throws propagates to the caller.
    @Override
    protected VkImageAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            ICoreProgressMonitor progressMonitor, FunctionCallID lastCallID) throws Exception {
        // The cast is the same one the constructor relies on, so it holds for any instance that
        // finished construction.
        return VulkanAssetValueProcessor.VkImageAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor,
                (VkImageAsset) this, lastCallID);
    }

    // Derives a new Value starting from fromValue instead of from nothing, passing lastCallID
    // through; the asset itself is not passed, as update receives only the earlier Value.
    @Override
    protected VkImageAsset.Value executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks<VULKANApi> callbacks,
            ICoreProgressMonitor progressMonitor, VkImageAsset.Value fromValue, FunctionCallID lastCallID)
            throws Exception {
        // Both overloads use the single shared INSTANCE, so the processor gets all per-call state
        // through these arguments rather than from fields of its own.
        return VulkanAssetValueProcessor.VkImageAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor,
                fromValue, lastCallID);
    }

    // Every image asset returns the same spec object from the VULKAN_2 asset tables, regardless of
    // its property values.
    @Override
    public AssetTableSpec getAssetTableSpec() {
        return KapiSpec.VULKAN_2.assetTables.IMAGE_TRAITS.SPEC;
    }

    // Prints the asset id, its creating call and all twelve immutable properties, giving
    // VkImageAsset#id@call{arrayLayers = ..., ..., usage = ...}, with each part rendered by that
    // object's own toString.
    @Override
    public String toString() {
        final StringBuilder result = new StringBuilder();
        result.append("VkImageAsset#").append(this.getId()).append("@").append(this.getCreatingFunction()).append("{")
                .append("arrayLayers").append(" = ").append(this.getImmutablePropertyArrayLayers()).append(", ")
                .append("extent").append(" = ").append(this.getImmutablePropertyExtent()).append(", ").append("flags")
                .append(" = ").append(this.getImmutablePropertyFlags()).append(", ").append("format").append(" = ")
                .append(this.getImmutablePropertyFormat()).append(", ").append("imageType").append(" = ")
                .append(this.getImmutablePropertyImageType()).append(", ").append("initialLayout").append(" = ")
                .append(this.getImmutablePropertyInitialLayout()).append(", ").append("mipLevels").append(" = ")
                .append(this.getImmutablePropertyMipLevels()).append(", ").append("queueFamilyIndices").append(" = ")
                .append(this.getImmutablePropertyQueueFamilyIndices()).append(", ").append("samples").append(" = ")
                .append(this.getImmutablePropertySamples()).append(", ").append("sharingMode").append(" = ")
                .append(this.getImmutablePropertySharingMode()).append(", ").append("tiling").append(" = ")
                .append(this.getImmutablePropertyTiling()).append(", ").append("usage").append(" = ")
                .append(this.getImmutablePropertyUsage()).append("}");
        return result.toString();
    }

    // Returns the manager built in the constructor; it is never null once construction completes.
    @Override
    public IAssetItemLifecycleManager<VkImageAsset> getLifecycleManager() {
        return this.lifecycleManager;
    }

    /**
     * Returns an empty set; this asset has no dependencies by default.
     */
    @Override
    public @NonNull Set<@NonNull IAssetItem<VULKANApi, ?>> getImmutablePropertyAssetDependencies() {
        // Collections.emptySet returns an immutable set, so a caller that tries to add
        // dependencies to the result gets UnsupportedOperationException; a subclass that needs
        // dependencies must override this method.
        return Collections.emptySet();
    }
}
