/*
 * Base for a GLES buffer asset item, built from three parts that work together. The nested Value
 * is an immutable snapshot of ten buffer properties for one function-call range.
 * GlBufferAssetProperties holds the static keys that name those properties, and the item class
 * produces Values by handing work to the shared GLES buffer value processor. The constructor
 * attaches a deletable lifecycle manager. A fresh Value comes from the overload that takes only a
 * last call ID, while an existing Value is advanced by the overload that also takes it.
 * getAllProperties lists the keys in the same alphabetical order in which Value receives and
 * forwards its ten values.
 */
package com.belbelio.mgd.lightweight.asset.gles.gen;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.gles.GlBufferAsset;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetItemValue;
import com.belbelio.mgd.lightweight.asset.lifecycle.DeletableAssetLifecycleManager;
import com.belbelio.mgd.lightweight.asset.lifecycle.IAssetItemLifecycleManager;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.processor.gles.GlesAssetValueProcessor;
import com.belbelio.mgd.lightweight.asset.properties.IAssetProperty;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimpleAssetProperty;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Abstract base class for the asset type <i>GlBufferAsset</i>.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractGlBufferAsset extends AbstractAssetItem<GLESApi, GlBufferAsset.@NonNull Value>
{
    /**
     * Immutable value class for {@link GlBufferAsset}.
     */
    public static abstract class Value extends AbstractAssetItemValue<GlBufferAsset>
    {
        /**
         * Each of these fields keeps the very object also passed to the superclass constructor, so
         * the typed getters below return it without casting; only firstBinding and lastBoundTarget
         * are declared to allow a null wrapped value, the other eight wrap non-null values.
         */
        private final IAssetPropertyValue<@NonNull Long> accessFlags;
        private final IAssetPropertyValue<byte @NonNull []> data;
        private final IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> firstBinding;
        private final IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> lastBoundTarget;
        private final IAssetPropertyValue<@NonNull Long> mapLength;
        private final IAssetPropertyValue<@NonNull Long> mapOffset;
        private final IAssetPropertyValue<@NonNull Pointer> mapPointer;
        private final IAssetPropertyValue<@NonNull Boolean> mapped;
        private final IAssetPropertyValue<@NonNull Long> size;
        private final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> usage;

        /**
         * The ten property values arrive in alphabetical order by property name, the same order
         * getAllProperties lists the keys, and the range is what toString later prints as the
         * valid function-call range of this snapshot.
         */
        public Value(ClosedFunctionCallIDRange functionCallRange, GlBufferAsset assetObject,
            IAssetPropertyValue<@NonNull Long> accessFlags, IAssetPropertyValue<byte @NonNull []> data,
            IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> firstBinding,
            IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> lastBoundTarget,
            IAssetPropertyValue<@NonNull Long> mapLength, IAssetPropertyValue<@NonNull Long> mapOffset,
            IAssetPropertyValue<@NonNull Pointer> mapPointer, IAssetPropertyValue<@NonNull Boolean> mapped,
            IAssetPropertyValue<@NonNull Long> size,
            IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> usage)
        {
            // The superclass receives the same ten values in that same order before the typed
            // fields are set, so a new property has to be added to this call, the field list, the
            // getters, toString and getAllProperties together to keep them in step.
            super(functionCallRange, assetObject, accessFlags, data, firstBinding, lastBoundTarget, mapLength, mapOffset,
                mapPointer, mapped, size, usage);
            this.accessFlags = accessFlags;
            this.data = data;
            this.firstBinding = firstBinding;
            this.lastBoundTarget = lastBoundTarget;
            this.mapLength = mapLength;
            this.mapOffset = mapOffset;
            this.mapPointer = mapPointer;
            this.mapped = mapped;
            this.size = size;
            this.usage = usage;
        }

        /**
         * Gets the property value for {@link GlBufferAssetProperties#PROPERTY_ACCESS_FLAGS}.
         * @return The property value.
         */
        public final IAssetPropertyValue<@NonNull Long> getAccessFlags()
        {
            return accessFlags;
        }

        /**
         * Gets the property value for {@link GlBufferAssetProperties#PROPERTY_DATA}.
         * @return The property value.
         */
        public final IAssetPropertyValue<byte @NonNull []> getData()
        {
            return data;
        }

        /**
         * Gets the property value for {@link GlBufferAssetProperties#PROPERTY_FIRST_BINDING}.
         * @return The property value.
         */
        public final IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> getFirstBinding()
        {
            return firstBinding;
        }

        /**
         * Gets the property value for {@link GlBufferAssetProperties#PROPERTY_LAST_BOUND_TARGET}.
         * @return The property value.
         */
        public final IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> getLastBoundTarget()
        {
            return lastBoundTarget;
        }

        /**
         * Gets the property value for {@link GlBufferAssetProperties#PROPERTY_MAP_LENGTH}.
         * @return The property value.
         */
        public final IAssetPropertyValue<@NonNull Long> getMapLength()
        {
            return mapLength;
        }

        /**
         * Gets the property value for {@link GlBufferAssetProperties#PROPERTY_MAP_OFFSET}.
         * @return The property value.
         */
        public final IAssetPropertyValue<@NonNull Long> getMapOffset()
        {
            return mapOffset;
        }

        /**
         * Gets the property value for {@link GlBufferAssetProperties#PROPERTY_MAP_POINTER}.
         * @return The property value.
         */
        public final IAssetPropertyValue<@NonNull Pointer> getMapPointer()
        {
            return mapPointer;
        }

        /**
         * Gets the property value for {@link GlBufferAssetProperties#PROPERTY_MAPPED}.
         * @return The property value.
         */
        public final IAssetPropertyValue<@NonNull Boolean> getMapped()
        {
            return mapped;
        }

        /**
         * Gets the property value for {@link GlBufferAssetProperties#PROPERTY_SIZE}.
         * @return The property value.
         */
        public final IAssetPropertyValue<@NonNull Long> getSize()
        {
            return size;
        }

        /**
         * Gets the property value for {@link GlBufferAssetProperties#PROPERTY_USAGE}.
         * @return The property value.
         */
        public final IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> getUsage()
        {
            return usage;
        }

        /**
         * The boxing and null suppressions silence warnings for the appends below, which mix a
         * boxed or nullable-annotated id with property-value objects.
         */
        @SuppressWarnings({"boxing", "null"})
        @Override
        public String toString()
        {
            final StringBuilder result = new StringBuilder();
            // The result looks like GlBufferAsset#<id>.Value@<range>{accessFlags = ..., usage =
            // ...}, with the asset id taken from the owning asset object rather than from this
            // value.
            result.append("GlBufferAsset#").append(getAssetObject().getId()).append(".Value@")
                .append(getValidFunctionCallRange()).append("{");
            result.append("accessFlags = ").append(getAccessFlags()).append(", ");
            // append(Object) calls the property value's own toString, so how the byte array of
            // data is printed depends entirely on that IAssetPropertyValue implementation.
            result.append("data = ").append(getData()).append(", ");
            result.append("firstBinding = ").append(getFirstBinding()).append(", ");
            result.append("lastBoundTarget = ").append(getLastBoundTarget()).append(", ");
            result.append("mapLength = ").append(getMapLength()).append(", ");
            result.append("mapOffset = ").append(getMapOffset()).append(", ");
            result.append("mapPointer = ").append(getMapPointer()).append(", ");
            result.append("mapped = ").append(getMapped()).append(", ");
            result.append("size = ").append(getSize()).append(", ");
            // Usage is the last entry and carries no trailing separator, so the closing brace
            // follows it directly.
            result.append("usage = ").append(getUsage());
            result.append("}");
            return result.toString();
        }
    }

    /**
     * Immutable collection of {@link IAssetProperty} references for type <i>GlBufferAsset</i>.
     */
    public static class GlBufferAssetProperties
    {
        /**
         * Property <i>accessFlags</i>.
         */
        public static final SimpleAssetProperty<@NonNull Long> PROPERTY_ACCESS_FLAGS =
            new SimpleAssetProperty<>("accessFlags");

        /**
         * Property <i>data</i>.
         */
        public static final SimpleAssetProperty<byte @NonNull []> PROPERTY_DATA = new SimpleAssetProperty<>("data");

        /**
         * Property <i>firstBinding</i>.
         */
        public static final SimpleAssetProperty<@Nullable AbstractConstantOrAliasSpecExtended> PROPERTY_FIRST_BINDING =
            new SimpleAssetProperty<>("firstBinding");

        /**
         * Property <i>lastBoundTarget</i>.
         */
        public static final SimpleAssetProperty<@Nullable AbstractConstantOrAliasSpecExtended> PROPERTY_LAST_BOUND_TARGET =
            new SimpleAssetProperty<>("lastBoundTarget");

        /**
         * Property <i>mapLength</i>.
         */
        public static final SimpleAssetProperty<@NonNull Long> PROPERTY_MAP_LENGTH =
            new SimpleAssetProperty<>("mapLength");

        /**
         * Property <i>mapOffset</i>.
         */
        public static final SimpleAssetProperty<@NonNull Long> PROPERTY_MAP_OFFSET =
            new SimpleAssetProperty<>("mapOffset");

        /**
         * Property <i>mapPointer</i>.
         */
        public static final SimpleAssetProperty<@NonNull Pointer> PROPERTY_MAP_POINTER =
            new SimpleAssetProperty<>("mapPointer");

        /**
         * Property <i>mapped</i>.
         */
        public static final SimpleAssetProperty<@NonNull Boolean> PROPERTY_MAPPED = new SimpleAssetProperty<>("mapped");

        /**
         * Property <i>size</i>.
         */
        public static final SimpleAssetProperty<@NonNull Long> PROPERTY_SIZE = new SimpleAssetProperty<>("size");

        /**
         * Property <i>usage</i>.
         */
        public static final SimpleAssetProperty<@NonNull AbstractConstantOrAliasSpecExtended> PROPERTY_USAGE =
            new SimpleAssetProperty<>("usage");
    }

    /**
     * Lifecycle manager for this deletable asset.
     */
    private final IAssetItemLifecycleManager<GlBufferAsset> lifecycleManager;

    // Only the superclass-required creation data is taken here; property values are not stored on
    // the item and are produced later by the value processor.
    protected AbstractGlBufferAsset(FunctionCall creatingFunctionCall, AssetItemID id,
        UniqueInstanceId uniqueInstanceId)
    {
        super(creatingFunctionCall, id, uniqueInstanceId);
        // Casting this to GlBufferAsset means construction fails with a ClassCastException unless
        // the concrete instance is a GlBufferAsset; the inherited lifecycleManagerPrivateInterface
        // is handed over so the manager can act on this item, and the one manager built here is
        // returned by every getLifecycleManager call.
        lifecycleManager =
            new DeletableAssetLifecycleManager<>((GlBufferAsset) this, lifecycleManagerPrivateInterface);
    }

    /**
     * {@inheritDoc}
     * @see IAssetItem#getAllProperties()
     */
    @Override
    public List<IAssetProperty<?>> getAllProperties()
    {
        // A new array and unmodifiable list are built on each call, so callers cannot alter the
        // key set, and any add or set on the list throws UnsupportedOperationException; the array
        // is typed as SimpleAssetProperty but is widened to IAssetProperty<?> for the return type.
        return Collections.unmodifiableList(Arrays.asList(new SimpleAssetProperty<?>[] {
            GlBufferAssetProperties.PROPERTY_ACCESS_FLAGS, GlBufferAssetProperties.PROPERTY_DATA,
            GlBufferAssetProperties.PROPERTY_FIRST_BINDING, GlBufferAssetProperties.PROPERTY_LAST_BOUND_TARGET,
            GlBufferAssetProperties.PROPERTY_MAP_LENGTH, GlBufferAssetProperties.PROPERTY_MAP_OFFSET,
            GlBufferAssetProperties.PROPERTY_MAP_POINTER, GlBufferAssetProperties.PROPERTY_MAPPED, GlBufferAssetProperties.PROPERTY_SIZE,
            GlBufferAssetProperties.PROPERTY_USAGE }));
    }

    /**
     * {@inheritDoc}
     * @see IAssetItem#getAssetTypeLabel()
     */
    @Override
    public String getAssetTypeLabel()
    {
        // This label is the same text both toString methods use as their prefix.
        return "GlBufferAsset";
    }

    /**
     * {@inheritDoc}
     * @see AbstractAssetItem#executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks, ICoreProgressMonitor, FunctionCallID)
     */
    @Override
    protected GlBufferAsset.Value executeLightweightValueProcessor(
        ILightweightAssetProcessorCallbacks<GLESApi> callbacks, ICoreProgressMonitor progressMonitor,
        FunctionCallID lastCallID) throws Exception
    {
        // The full computation path: the processor singleton receives this item, cast to
        // GlBufferAsset, and lastCallID, and builds a Value with no earlier snapshot to start
        // from; any exception it throws passes straight to the caller.
        return GlesAssetValueProcessor.GlBufferAssetValueProcessor.INSTANCE.execute(callbacks, progressMonitor, (GlBufferAsset) this, lastCallID);
    }

    /**
     * {@inheritDoc}
     * @param fromValue Previous asset value from which to incrementally update.
     * @see AbstractAssetItem#executeLightweightValueProcessor(ILightweightAssetProcessorCallbacks, ICoreProgressMonitor, AbstractAssetItemValue, FunctionCallID)
     */
    @Override
    protected GlBufferAsset.Value executeLightweightValueProcessor(
        ILightweightAssetProcessorCallbacks<GLESApi> callbacks, ICoreProgressMonitor progressMonitor,
        GlBufferAsset.Value fromValue, FunctionCallID lastCallID) throws Exception
    {
        // The incremental path hands over the previous snapshot instead of this item, letting the
        // processor start from fromValue and advance it to lastCallID; both overloads use the same
        // singleton, so results of both paths come from one processor.
        return GlesAssetValueProcessor.GlBufferAssetValueProcessor.INSTANCE.update(callbacks, progressMonitor, fromValue, lastCallID);
    }

    /**
     * {@inheritDoc}
     * @see IAssetItem#getAssetTableSpec()
     */
    @Override
    public AssetTableSpec getAssetTableSpec()
    {
        // Every buffer asset reports the same fixed GLES 2 buffer-traits table, independent of its
        // own state.
        return KapiSpec.GLES_2.assetTables.BUFFER_TRAITS.SPEC;
    }

    // Unlike Value.toString, this prints no property values, because the item itself holds none;
    // the braces stay empty by design of the loop-free builder below.
    @SuppressWarnings({"boxing", "null"})
    @Override
    public String toString()
    {
        final StringBuilder result = new StringBuilder();
        // The output looks like GlBufferAsset#<id>@<creating function>{}, identifying the item by
        // id and the call that created it.
        result.append("GlBufferAsset#").append(getId()).append("@")
            .append(getCreatingFunction()).append("{");
        result.append("}");
        return result.toString();
    }

    /**
     * {@inheritDoc}
     * @see IAssetItem#getLifecycleManager()
     */
    @Override
    public IAssetItemLifecycleManager<GlBufferAsset> getLifecycleManager()
    {
        // Returns the single manager built in the constructor, so all callers share its state for
        // this item.
        return lifecycleManager;
    }

    /**
     * {@inheritDoc}
     * @see IAssetItem#getImmutablePropertyAssetDependencies()
     */
    @Override
    public @NonNull Set<@NonNull IAssetItem<GLESApi, ?>> getImmutablePropertyAssetDependencies()
    {
        // None of the ten properties is treated as a fixed reference to another asset, so an empty
        // set is returned; Collections.emptySet is immutable, so callers must not try to add to
        // it.
        return Collections.emptySet();
    }
}
