package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTextureImageAsset;
import com.belbelio.mgd.core.asset.texture.IImageProvider;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.ui.EditorInputManager;
import com.belbelio.mgd.ui.controllers.commands.IExportable;
import com.belbelio.mgd.ui.controllers.commands.IOpenable;
import com.belbelio.mgd.ui.views.widgets.Thumbnail;

import java.lang.ref.WeakReference;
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
 * Class that wraps values to be displayed in TextureView after trace
 */

public class TexturesViewItem
    implements IVisualAssetWrapper<GlTextureAsset>, IOpenable, IExportable<GlTextureAsset> {
    /**
     * To be used by property change listeners etc.
     */
    public static final String PROPERTY_THUMBNAIL = "thumbnail"; //$NON-NLS-1$
    public static final String PROPERTY_TEXTURE_ID = "textureId"; //$NON-NLS-1$
    public static final String PROPERTY_TEXTURE_TARGET = "textureTarget"; //$NON-NLS-1$
    public static final String PROPERTY_SIZE = "size"; //$NON-NLS-1$
    public static final String PROPERTY_INTERNAL_FORMAT = "internalFormat"; //$NON-NLS-1$
    public static final String PROPERTY_FORMAT_TYPE_PAIRS = "formatTypePairs"; //$NON-NLS-1$
    public static final String PROPERTY_NOTE = "note"; //$NON-NLS-1$

    /**
     * Not final because set() retargets a reused item to another asset.
     */
    private @NonNull WeakReference<GlTextureAsset> textureAsset;

    /**
     * WeakReference to avoid textureAsset leak
     */
    private @NonNull WeakReference<FunctionCall> lastModificationCall;

    // Properties
    private final @NonNull ReadOnlyObjectWrapper<@Nullable Thumbnail> thumbnail = new ReadOnlyObjectWrapper<>();
    private final @NonNull ReadOnlyLongWrapper textureId = new ReadOnlyLongWrapper();
    private final @NonNull ReadOnlyStringWrapper textureTarget = new ReadOnlyStringWrapper();
    private final @NonNull ReadOnlyObjectWrapper<@Nullable Dimension> size = new ReadOnlyObjectWrapper<>();
    private final @NonNull ReadOnlyStringWrapper internalFormat = new ReadOnlyStringWrapper();
    private final @NonNull ReadOnlyStringWrapper formatTypePairs = new ReadOnlyStringWrapper();
    private final @NonNull ReadOnlyStringWrapper note = new ReadOnlyStringWrapper();

    /**
     * Inits internal members and calls setProperties to populate member variables
     * @param textureAssetParam GlTextureAsset
     */
    public TexturesViewItem(@NonNull GlTextureAsset textureAssetParam) {
        this.textureAsset = new WeakReference<>(textureAssetParam);
        this.lastModificationCall =
            new WeakReference<>(NullUtils.nonNullOrDefault(textureAssetParam.getPreviousModificationFunction(),
                textureAssetParam.getCreatedByFunction()));

        setProperties(textureAssetParam);
    }

    /**
     * To be used by reusable cell to populate a new TextureView item
     * @param textureAssetParam GlTextureAsset
     */
    public void set(@NonNull GlTextureAsset textureAssetParam) {
        // Skips the rebuild when the same modifying call is recorded, which saves recreating the
        // thumbnail for an unchanged texture.
        if (hasAssetChanged(textureAssetParam)) {
            setProperties(textureAssetParam);
        } else {
            // The item still takes this snapshot's asset object: nothing else holds the one it
            // had, which went with an earlier state.
            this.textureAsset = new WeakReference<>(textureAssetParam);
        }
    }

    /**
     * Assign values from the given GlTextureAsset to the properties
     * @param textureAssetParam GlTextureAsset
     */
    private void setProperties(@NonNull GlTextureAsset textureAssetParam) {
        // Clears everything first, so fields the new asset cannot supply show blank instead of
        // values from the previous asset.
        resetProperties();

        // set the GlTextureAsset ID
        this.textureId.set(textureAssetParam.getId());
        // set the note
        this.note.set(textureAssetParam.getNote());

        // get texture target name (e.g "GL_TEXTURE_2D")
        final AbstractConstantOrAliasSpecExtended targetConst = textureAssetParam.getTextureTarget();
        if (targetConst != null) {
            this.textureTarget.set(targetConst.getName());
        }

        final GlTextureImageAsset textureImage = textureAssetParam.getTextureMipmapImage();
        if (textureImage != null) {
            // set the format and type if textureImage not null
            formatTypePairs
                    .set(textureImage.getGlTextureCompositor().getGlFormatTypeDescription());
            final boolean isCubemapCrossImage = textureImage.getParentAsset().isCubeMapCrossImageSurface();
            // Cube-map cross images are mapped to one face to read format and size; if the mapping
            // yields null, format, size and thumbnail stay blank.
            final GlTextureImageAsset mappedImageAsset = isCubemapCrossImage
                    ? textureImage.mapCubeMapFaceCrossCompositorToAnyCubeMapFace()
                    : textureImage;
            if (mappedImageAsset != null) {
                // set the internal format
                internalFormat.set(mappedImageAsset.getInternalFormat().getName());
                // set the size
                size.set(mappedImageAsset.getSize());

                // set the thumbnail
                final IImageProvider imageProvider = textureImage.getGlTextureCompositor();
                thumbnail.set(new Thumbnail(imageProvider));
            }
        }
        // Updated last, so hasAssetChanged compares against the asset actually shown.
        this.textureAsset = new WeakReference<>(textureAssetParam);
        this.lastModificationCall = new WeakReference<>(
            NullUtils.nonNullOrDefault(
                textureAssetParam.getPreviousModificationFunction(),
                textureAssetParam.getCreatedByFunction()));
    }

    private void resetProperties() {
        this.note.set(null);
        this.formatTypePairs.set(null);
        this.internalFormat.set(null);
        this.size.set(null);
        this.textureTarget.set(null);
        // Zero stands for "no id" in the reset state, since a long property cannot hold null.
        this.textureId.set(0);
        this.thumbnail.set(null);
    }

    private boolean hasAssetChanged(@NonNull GlTextureAsset assetItem) {
        // get current value for lastModificationCall
        final @NonNull FunctionCall newLastModificationCall =
            NullUtils.nonNullOrDefault(assetItem.getPreviousModificationFunction(),
                assetItem.getCreatedByFunction());

        // compare with the call recorded when the properties were last set
        final @Nullable FunctionCall currentLastModificationCall = this.lastModificationCall.get();
        // If the recorded call was collected, equality cannot be checked, so the item is treated
        // as changed and rebuilt.
        if (currentLastModificationCall != null) {
            return !currentLastModificationCall.equals(newLastModificationCall);
        }
        return true;
    }

    /**
     * Returns the property of the {@link Thumbnail}
     * @return Property of the {@link Thumbnail}.
     */
    @NonNull
    public ReadOnlyObjectProperty<@Nullable Thumbnail> thumbnailProperty() {
        return NullUtils.neverNull(this.thumbnail.getReadOnlyProperty());
    }

    /**
     * Returns the texture's ID as a long
     * @return texture's ID
     */
    public ReadOnlyLongProperty textureIdProperty() {
        return this.textureId.getReadOnlyProperty();
    }

    /**
     * Returns the textureTarget enum as a String
     * @return texture's target type
     */
    public ReadOnlyStringProperty textureTargetProperty() {
        return this.textureTarget.getReadOnlyProperty();
    }

    /**
     * Returns the size of the texture.
     * @return texture size as a Dimension property
     */
    public ReadOnlyObjectProperty<Dimension> sizeProperty() {
        return this.size.getReadOnlyProperty();
    }

    /**
     * Returns the format and type description as a String property
     * @return texture format
     */
    public ReadOnlyStringProperty formatTypePairsProperty() {
        return this.formatTypePairs.getReadOnlyProperty();
    }

    /**
     * Returns the capture-time note for this texture
     * @return note property for this texture
     */
    public ReadOnlyStringProperty noteProperty() {
        return this.note.getReadOnlyProperty();
    }

    /**
     * Returns the internal format for this {@code GlTextureImageAsset}
     * @return the internal format of the {@code GlTextureImageAsset}
     */
    public ReadOnlyStringProperty internalFormatProperty() {
        return this.internalFormat.getReadOnlyProperty();
    }

    @Override
    @Nullable
    public GlTextureAsset getAsset() {
        return this.textureAsset.get();
    }

    // implementation of IClipboardCopyable

    @Override
    @NonNull
    public String getClipboardContent() {
        StringJoiner stringJoiner = new StringJoiner(",");

        Dimension itemSize = this.size.getValue();
        String sizeString = (itemSize != null) ? itemSize.toString() : "";

        // Fields are joined by commas: id, size, internal format, format/type pairs, note. A null
        // string is added as the text "null".
        stringJoiner
                .add(this.textureIdProperty().getValue().toString())
                .add(sizeString)
                .add(this.internalFormatProperty().getValue())
                .add(this.formatTypePairsProperty().getValue())
                .add(this.noteProperty().getValue());
        return NullUtils.neverNull(stringJoiner.toString());
    }

    // implementation of IOpenable

    @Override
    public boolean isAvailable() { // from IOpenable
        final Thumbnail thumbnailValue = this.thumbnail.get();
        // Opening is allowed only once a thumbnail exists and has finished loading.
        return thumbnailValue != null ? thumbnailValue.isLoadedProperty().getValue().booleanValue() : false;
    }

    @Override
    public void open() {  // from IOpenable
        EditorInputManager.openEditor(this.textureAsset.get());
    }

}
