/*
 * Wraps one buffer asset for a table view by copying its name, size, usage and, for GL buffers,
 * its last bound target into read-only JavaFX properties that the view can bind to. The asset
 * itself is held only through a weak reference, so getAsset and getBufferAsset return null once it
 * has been collected, while the copied property values remain. setBufferAsset refreshes every
 * property from a new asset. getClipboardContent joins the current property values with ", ".
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.asset.ClMemoryAsset;
import com.belbelio.mgd.core.asset.GlBufferAsset;
import com.belbelio.mgd.core.asset.IBufferItem;
import com.belbelio.mgd.core.asset.VkBufferAsset;
import com.belbelio.mgd.core.asset.objects.IBufferUsage;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.lang.ref.WeakReference;
import java.util.StringJoiner;

import javafx.beans.property.ReadOnlyLongProperty;
import javafx.beans.property.ReadOnlyLongWrapper;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Wrapper class for storing an Asset and defining its properties.
 */
public class BuffersViewItem implements IAssetWrapper<IBufferItem> {
    public static final String PROPERTY_SIZE = "size"; //$NON-NLS-1$
    public static final String PROPERTY_USAGE = "usage"; //$NON-NLS-1$
    public static final String PROPERTY_LAST_BOUND_TARGET = "lastBoundTarget"; //$NON-NLS-1$
    public static final String PROPERTY_BUFFER_NAME = "bufferName"; //$NON-NLS-1$

    /**
     * Wrapper for buffer names. Buffers names are sorted by their ids. Names of OpenCL and Vulkan resources are used
     * instead of raw ids.
     */
    public class BufferName implements Comparable<BufferName> {
        /**
         * Asset id. Ordering uses only this value, so two names with the same id compare equal
         * even if their display text differs.
         */
        private final long value;
        private final String name;

        public BufferName(final @NonNull IBufferItem asset) {
            this.value = asset.getId();
            // Vulkan and OpenCL assets show their own toString text. Every other asset, GL
            // included, shows its id in decimal; for example, id 7 shows as "7".
            if (asset instanceof VkBufferAsset || asset instanceof ClMemoryAsset) {
                this.name = asset.toString();
            } else {
                this.name = Long.toString(this.value);
            }
        }

        @Override
        public int compareTo(final BufferName other) {
            // A null other sorts before this name, since 1 is returned.
            if (other == null) {
                return 1;
            }
            // Long.compare avoids the overflow that subtracting two ids could cause.
            return Long.compare(this.value, other.value);
        }

        public String getName() {
            return this.name;
        }
    }

    private final @NonNull ReadOnlyObjectWrapper<@NonNull BufferName> bufferName = new ReadOnlyObjectWrapper<>();
    private final @NonNull ReadOnlyLongWrapper size = new ReadOnlyLongWrapper();
    private final @NonNull ReadOnlyObjectWrapper<@NonNull IBufferUsage> usage = new ReadOnlyObjectWrapper<>();
    private final @NonNull ReadOnlyObjectWrapper<@Nullable AbstractConstantOrAliasSpecExtended> lastBoundTarget = new ReadOnlyObjectWrapper<>();
    /**
     * Not final because setBufferAsset replaces it. The reference does not keep the asset alive.
     */
    private @NonNull WeakReference<IBufferItem> bufferAsset;

    /**
     * Creates item for a displayed buffers.
     * 
     * @param bufferAsset buffer/image/texture.
     */
    public BuffersViewItem(final @NonNull IBufferItem bufferAsset) {
        // setBufferAsset assigns this field again. It also fills all four properties, so they are
        // set before the constructor returns.
        this.bufferAsset = new WeakReference<>(bufferAsset);
        setBufferAsset(bufferAsset);
    }

    public void setBufferAsset(final @NonNull IBufferItem asset) {
        this.bufferAsset = new WeakReference<>(asset);
        this.bufferName.set(new BufferName(asset));
        this.size.set(asset.getSizeOfBuffer());
        this.usage.set(asset.getBufferUsage());

        // Only GL assets carry a last bound target. Other assets set it to null, which clears any
        // target left from a GL asset shown earlier by this item.
        if (asset instanceof GlBufferAsset) {
            final GlBufferAsset glAsset = (GlBufferAsset) asset;
            this.lastBoundTarget.set(glAsset.getLastBoundTarget());
        } else {
            this.lastBoundTarget.set(null);
        }
    }

    public @Nullable IBufferItem getBufferAsset() {
        return this.bufferAsset.get();
    }

    public ReadOnlyLongProperty sizeProperty() {
        return this.size.getReadOnlyProperty();
    }

    public ReadOnlyObjectProperty<@NonNull IBufferUsage> usageProperty() {
        return this.usage.getReadOnlyProperty();
    }

    public ReadOnlyObjectProperty<@Nullable AbstractConstantOrAliasSpecExtended> lastBoundTargetProperty() {
        return this.lastBoundTarget.getReadOnlyProperty();
    }

    public ReadOnlyObjectProperty<@NonNull BufferName> bufferNameProperty() {
        return this.bufferName.getReadOnlyProperty();
    }

    @Override
    public @Nullable IBufferItem getAsset() {
        return this.bufferAsset.get();
    }

    @Override
    public @NonNull String getClipboardContent() {
        StringJoiner stringJoiner = new StringJoiner(", "); //$NON-NLS-1$
        // Reads the stored property values rather than the weakly held asset, so this still works
        // after the asset has been collected.
        stringJoiner.add(bufferNameProperty().getValue().getName());
        stringJoiner.add(sizeProperty().getValue().toString());
        stringJoiner.add(usageProperty().getValue().getLabelText());
        final @Nullable AbstractConstantOrAliasSpecExtended lastBoundTargetPropertyValue = lastBoundTargetProperty()
                .getValue();
        // With no bound target, the last field is empty: name "7", size 1024 and usage label U
        // give "7, 1024, U, ".
        stringJoiner = stringJoiner
                .add(lastBoundTargetPropertyValue != null ? lastBoundTargetPropertyValue.getName() : ""); //$NON-NLS-1$
        return NullUtils.neverNull(stringJoiner.toString());
    }
}
