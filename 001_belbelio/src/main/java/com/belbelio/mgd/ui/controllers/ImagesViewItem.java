/*
 * Exposes one Vulkan image asset as JavaFX read-only properties for an image list view, together
 * with a thumbnail, clipboard text and an open action. The constructor and set copy the image's
 * fields into private wrappers through setProperties, so the view only sees the read-only side. On
 * each refresh, set compares the asset's latest modification call with the one cached from the
 * previous refresh. A different call replaces the thumbnail; the same call only hands the new
 * asset to the existing thumbnail. The cache is therefore updated after that comparison, never
 * before.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.VkImageAsset;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.ui.EditorInputManager;
import com.belbelio.mgd.ui.controllers.commands.IExportable;
import com.belbelio.mgd.ui.controllers.commands.IOpenable;
import com.belbelio.mgd.ui.views.widgets.Thumbnail;

import java.util.StringJoiner;

import javafx.beans.property.ReadOnlyLongProperty;
import javafx.beans.property.ReadOnlyLongWrapper;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.ReadOnlyStringProperty;
import javafx.beans.property.ReadOnlyStringWrapper;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Image view model.
 *
 */
public class ImagesViewItem implements IVisualAssetWrapper<VkImageAsset>, IOpenable, IExportable<VkImageAsset> {

    /**
     * Each name is the prefix of the matching accessor below, for example "width" and
     * widthProperty(), or PROPERTY_THUMBNAIL and thumbnailProperty().
     */
    public static final String PROPERTY_IMAGE_HANDLE = "imageHandle";
    public static final String PROPERTY_FLAGS = "flags";
    public static final String PROPERTY_IMAGE_TYPE = "imageType";
    public static final String PROPERTY_FORMAT = "format";
    public static final String PROPERTY_EXTENT = "extent";
    public static final String PROPERTY_WIDTH = "width";
    public static final String PROPERTY_HEIGHT = "height";
    public static final String PROPERTY_DEPTH = "depth";
    public static final String PROPERTY_MIP_LEVELS = "mipLevels";
    public static final String PROPERTY_ARRAY_LAYERS = "arrayLayers";
    public static final String PROPERTY_SAMPLES = "samples";
    public static final String PROPERTY_TILING = "tiling";
    public static final String PROPERTY_USAGE = "usage";
    public static final String PROPERTY_SHARING_MODE = "sharingMode";
    public static final String PROPERTY_INITIAL_LAYOUT = "initialLayout";
    public static final String PROPERTY_NOTE = "note";
    public static final String PROPERTY_THUMBNAIL = "thumbnail";

    /** Current image view. */
    private @NonNull VkImageAsset image;
    /** Internal function call query cache. */
    private @NonNull FunctionCall lastModificationCall;

    /**
     * Writable wrappers stay private and callers only get their read-only views, so setProperties
     * is the single place these values change.
     */
    private final @NonNull ReadOnlyObjectWrapper<Handle> imageHandle = new ReadOnlyObjectWrapper<>();
    private final @NonNull ReadOnlyObjectWrapper<Bitfield> flags = new ReadOnlyObjectWrapper<>();
    private final @NonNull ReadOnlyObjectWrapper<AbstractConstantOrAliasSpecExtended> imageType = new ReadOnlyObjectWrapper<>();
    private final @NonNull ReadOnlyObjectWrapper<AbstractConstantOrAliasSpecExtended> format = new ReadOnlyObjectWrapper<>();
    private final @NonNull ReadOnlyObjectWrapper<Dimension> extent = new ReadOnlyObjectWrapper<>();
    private final @NonNull ReadOnlyLongWrapper width = new ReadOnlyLongWrapper();
    private final @NonNull ReadOnlyLongWrapper height = new ReadOnlyLongWrapper();
    private final @NonNull ReadOnlyLongWrapper depth = new ReadOnlyLongWrapper();
    private final @NonNull ReadOnlyLongWrapper mipLevels = new ReadOnlyLongWrapper();
    private final @NonNull ReadOnlyLongWrapper arrayLayers = new ReadOnlyLongWrapper();
    private final @NonNull ReadOnlyObjectWrapper<Bitfield> samples = new ReadOnlyObjectWrapper<>();
    private final @NonNull ReadOnlyObjectWrapper<AbstractConstantOrAliasSpecExtended> tiling = new ReadOnlyObjectWrapper<>();
    private final @NonNull ReadOnlyObjectWrapper<Bitfield> usage = new ReadOnlyObjectWrapper<>();
    private final @NonNull ReadOnlyObjectWrapper<AbstractConstantOrAliasSpecExtended> sharingMode = new ReadOnlyObjectWrapper<>();
    private final @NonNull ReadOnlyObjectWrapper<AbstractConstantOrAliasSpecExtended> initialLayout = new ReadOnlyObjectWrapper<>();
    private final @NonNull ReadOnlyStringWrapper note = new ReadOnlyStringWrapper();

    /**
     * Holds a Thumbnail that is replaced only when the image content changes, so the same instance
     * persists across refreshes of unchanged content.
     */
    private final @NonNull ReadOnlyObjectWrapper<@NonNull Thumbnail> thumbnail = new ReadOnlyObjectWrapper<>();

    /**
     * Constructor.
     *
     * @param image image view
     */
    public ImagesViewItem(@NonNull VkImageAsset image) {
        this.image = image;
        // Cached before any set call because hasImageContentChanged compares against it: the
        // previous modification call when the image has one, otherwise the call that created it.
        this.lastModificationCall = NullUtils.nonNullOrDefault(image.getPreviousModificationFunction(), image.getCreatedByFunction());
        // The thumbnail is created unconditionally here, which lets set and isAvailable call
        // thumbnail.get() without a null check.
        setProperties(image);
        setThumbnailProperty(image);
    }

    /**
     * Set image view.
     *
     * @param image image view to set
     */
    public void set(@NonNull VkImageAsset image) {
        // Properties are refreshed first, and this also stores the new asset in image, so getAsset
        // and open already see it when the thumbnail decision is made.
        setProperties(image);

        // Update or set image thumbnail.
        if (hasImageContentChanged(image)) {
            // A different modification call means new content, so a fresh Thumbnail replaces the
            // old one. For example, an image first seen with only its creating call and now
            // reporting a later modification call lands here.
            setThumbnailProperty(image);
        } else {
            // Same call as last time: the existing thumbnail is kept and only switched to the new
            // asset object.
            this.thumbnail.get().updateImageProvider(image);
        }

        // Updated only after the comparison above. Moving it earlier would make every refresh look
        // unchanged, and the thumbnail would never be rebuilt.
        this.lastModificationCall = NullUtils.nonNullOrDefault(image.getPreviousModificationFunction(), image.getCreatedByFunction());
    }

    /**
     * Set properties.
     *
     * @param imageParam image
     */
    private void setProperties(@NonNull VkImageAsset imageParam) {
        this.image = imageParam;

        imageHandle.set(imageParam.getHandle());
        flags.set(imageParam.getFlags());
        imageType.set(imageParam.getImageType());
        format.set(imageParam.getFormat());

        // Width, height and depth must be set before the Dimension is built, because it reads them
        // back from these wrappers.
        width.set(imageParam.getExtent().getWidth());
        height.set(imageParam.getExtent().getHeight());
        depth.set(imageParam.getExtent().getDepth());
        // The long values are narrowed with intValue, so a dimension above Integer.MAX_VALUE would
        // wrap. A 1024 x 512 x 1 extent gives Dimension(1024, 512, 1).
        final Dimension extentDimension = new Dimension(width.getValue().intValue(), height.getValue().intValue(), depth.getValue().intValue());
        extent.set(extentDimension);

        mipLevels.set(imageParam.getMipLevels());
        arrayLayers.set(imageParam.getArrayLayers());
        samples.set(imageParam.getSamples());
        tiling.set(imageParam.getTiling());
        usage.set(imageParam.getUsage());
        sharingMode.set(imageParam.getSharingMode());
        initialLayout.set(imageParam.getInitialLayout());
    }

    /**
     * Set thumbnail property.
     *
     * @param imageAsset image asset
     */
    private void setThumbnailProperty(@NonNull VkImageAsset imageAsset) {
        thumbnail.set(new Thumbnail(imageAsset));
    }

    /**
     * Check whether image content has changed.
     *
     * @param assetItem image view
     * @return true if image content has changed, false otherwise
     */
    private boolean hasImageContentChanged(@NonNull IAssetItem assetItem) {
        // Uses the same rule as the cache, so an image that was never modified compares its
        // creating call with itself and reports no change.
        FunctionCall newAssetItemLastModificationCall =
            NullUtils.nonNullOrDefault(assetItem.getPreviousModificationFunction(),
                                       assetItem.getCreatedByFunction());
        return !lastModificationCall.equals(newAssetItemLastModificationCall);
    }

    public ReadOnlyObjectProperty<Handle> imageHandleProperty() {
        return imageHandle.getReadOnlyProperty();
    }

    public ReadOnlyObjectProperty<Bitfield> flagsProperty() {
        return flags.getReadOnlyProperty();
    }

    public ReadOnlyObjectProperty<Bitfield> samplesProperty() {
        return samples.getReadOnlyProperty();
    }

    public ReadOnlyObjectProperty<Dimension> extentProperty() {
        return extent.getReadOnlyProperty();
    }

    public ReadOnlyObjectProperty<AbstractConstantOrAliasSpecExtended> imageTypeProperty() {
        return imageType.getReadOnlyProperty();
    }

    public ReadOnlyObjectProperty<AbstractConstantOrAliasSpecExtended> formatProperty() {
        return format.getReadOnlyProperty();
    }

    public ReadOnlyObjectProperty<AbstractConstantOrAliasSpecExtended> tilingProperty() {
        return tiling.getReadOnlyProperty();
    }

    public ReadOnlyObjectProperty<Bitfield> usageProperty() {
        return usage.getReadOnlyProperty();
    }

    public ReadOnlyObjectProperty<AbstractConstantOrAliasSpecExtended> sharingModeProperty() {
        return sharingMode.getReadOnlyProperty();
    }

    public ReadOnlyObjectProperty<AbstractConstantOrAliasSpecExtended> initialLayoutProperty() {
        return initialLayout.getReadOnlyProperty();
    }

    public ReadOnlyLongProperty widthProperty() {
        return width.getReadOnlyProperty();
    }

    public ReadOnlyLongProperty heightProperty() {
        return height.getReadOnlyProperty();
    }

    public ReadOnlyLongProperty depthProperty() {
        return depth.getReadOnlyProperty();
    }

    public ReadOnlyLongProperty mipLevelsProperty() {
        return mipLevels.getReadOnlyProperty();
    }

    public ReadOnlyLongProperty arrayLayersProperty() {
        return arrayLayers.getReadOnlyProperty();
    }

    public ReadOnlyStringProperty noteProperty() {
        return note.getReadOnlyProperty();
    }

    @Override
    public @NonNull ReadOnlyObjectProperty<@Nullable Thumbnail> thumbnailProperty() {
        // Returns the wrapper's read-only view, which JavaFX creates once and reuses, so listeners
        // attached to it see every replacement made in set.
        return NullUtils.neverNull(thumbnail.getReadOnlyProperty());
    }

    @Override
    public String toString() {
        final StringJoiner stringJoiner = new StringJoiner(",");
        // Only the image handle is added, so the joiner inserts no separator and the result is
        // just the handle's text. The handle must be set, since its value is dereferenced
        // directly.
        return stringJoiner.add(imageHandleProperty().getValue().toString()).toString();
    }

    @Override
    public @Nullable VkImageAsset getAsset() {
        return image;
    }

    @Override
    public @NonNull String getClipboardContent() {
        // Fields are joined with ", " in the order of the header's columns; the note is never set
        // in this class, so it appears as an empty last field.
        final StringJoiner stringJoiner = new StringJoiner(", ");

        // The empty-string default covers object wrappers that hold null. The long wrappers always
        // return a number, so their default is never used.
        stringJoiner.add(NullUtils.nonNullOrDefault(this.imageHandle.getValue(), "").toString());
        stringJoiner.add(NullUtils.nonNullOrDefault(this.flags.getValue(), "").toString());
        stringJoiner.add(NullUtils.nonNullOrDefault(this.imageType.getValue(), "").toString());
        stringJoiner.add(NullUtils.nonNullOrDefault(this.format.getValue(), "").toString());
        stringJoiner.add(NullUtils.nonNullOrDefault(this.extent.getValue(), "").toString());
        stringJoiner.add(NullUtils.nonNullOrDefault(this.width.getValue(), "").toString());
        stringJoiner.add(NullUtils.nonNullOrDefault(this.height.getValue(), "").toString());
        stringJoiner.add(NullUtils.nonNullOrDefault(this.depth.getValue(), "").toString());
        stringJoiner.add(NullUtils.nonNullOrDefault(this.mipLevels.getValue(), "").toString());
        stringJoiner.add(NullUtils.nonNullOrDefault(this.arrayLayers.getValue(), "").toString());
        stringJoiner.add(NullUtils.nonNullOrDefault(this.samples.getValue(), "").toString());
        stringJoiner.add(NullUtils.nonNullOrDefault(this.tiling.getValue(), "").toString());
        stringJoiner.add(NullUtils.nonNullOrDefault(this.usage.getValue(), "").toString());
        stringJoiner.add(NullUtils.nonNullOrDefault(this.sharingMode.getValue(), "").toString());
        stringJoiner.add(NullUtils.nonNullOrDefault(this.initialLayout.getValue(), "").toString());
        stringJoiner.add(NullUtils.nonNullOrDefault(this.note.getValue(), "").toString());

        return NullUtils.neverNull(stringJoiner.toString());
    }

    @Override
    public boolean isAvailable() {
        // Availability follows the current thumbnail's loaded flag, so an item reads as
        // unavailable while that thumbnail is still loading.
        return thumbnail.get().isLoadedProperty().getValue();
    }

    @Override
    public void open() {
        // Opens the asset most recently passed to the constructor or set, since setProperties
        // keeps image current.
        EditorInputManager.openEditor(image);
    }
}
