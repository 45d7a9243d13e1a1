package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.objects.IAssetItemWithChildren;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Framebuffer state: default size values plus the draw and read buffer selections.
 */
public abstract class AbstractGlFramebufferAsset extends AbstractAssetItem implements IAssetItemWithChildren<GlFramebufferAsset> {

    private static final long serialVersionUID = -3630901670483081750L;

    /*  Traits/properties */

    /**
     * If the default framebuffer has no attachments, the value of GL_FRAMEBUFFER_DEFAULT_FIXED_SAMPLE_LOCATIONS is
     * implementation-defined.
     */
    private boolean defaultFixedSampleLocations;
    /**
     * The default width, height, layers and samples all start at 0 and take no checks when set.
     */
    private long defaultHeight;
    private long defaultLayers;
    private long defaultSamples;
    private long defaultWidth;

    /** List of attachments this framebuffer is using. Built-up dynamically as the Asset is used alongside attachments */
    private @NonNull List<AbstractConstantOrAliasSpecExtended> drawBuffers;
    /** Attachment that reading commands are looking at */
    private @NonNull AbstractConstantOrAliasSpecExtended readBuffer;

    /**
     * @param snapshotAssetParent the Snapshot asset containing this asset
     * @param createdByFunction the function call that created this asset
     * @param uniqueInstanceId the unique instance ID (UIID) via which a Asset can be retrieved
     * @param id the ID of the asset
     * @param drawBuffers the asset's 'drawBuffers' property
     * @param readBuffer the asset's 'readBuffer' property
     */
    public AbstractGlFramebufferAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId, long id, @NonNull List<AbstractConstantOrAliasSpecExtended> drawBuffers, @NonNull AbstractConstantOrAliasSpecExtended readBuffer) {
        super(KapiSpec.GLES_2.assetTables.FRAMEBUFFER_TRAITS.SPEC, snapshotAssetParent, createdByFunction, uniqueInstanceId, id);
        // The list is kept as given, not copied, so the caller and this asset share it.
        this.drawBuffers = drawBuffers;
        this.readBuffer = readBuffer;
        // Starts as false, even where the real value would be implementation defined.
        defaultFixedSampleLocations = false;
        defaultHeight = 0;
        defaultLayers = 0;
        defaultSamples = 0;
        defaultWidth = 0;
    }

    /**
     * @return the current value of defaultFixedSampleLocations
     */
    public boolean isDefaultFixedSampleLocations() {
        return defaultFixedSampleLocations;
    }

    /**
     * @param defaultFixedSampleLocations the value to set
     * @return the previous value of defaultFixedSampleLocations
     */
    public boolean setDefaultFixedSampleLocations(boolean defaultFixedSampleLocations) {
        boolean previousValueToReturn = this.defaultFixedSampleLocations;
        this.defaultFixedSampleLocations = defaultFixedSampleLocations;
        return previousValueToReturn;
    }

    /**
     * @return the current value of defaultHeight
     */
    public long getDefaultHeight() {
        return defaultHeight;
    }

    /**
     * @param defaultHeight the value to set
     * @return the previous value of defaultHeight
     */
    public long setDefaultHeight(long defaultHeight) {
        long previousValueToReturn = this.defaultHeight;
        this.defaultHeight = defaultHeight;
        return previousValueToReturn;
    }

    /**
     * @return the current value of defaultLayers
     */
    public long getDefaultLayers() {
        return defaultLayers;
    }

    /**
     * @param defaultLayers the value to set
     * @return the previous value of defaultLayers
     */
    public long setDefaultLayers(long defaultLayers) {
        long previousValueToReturn = this.defaultLayers;
        this.defaultLayers = defaultLayers;
        return previousValueToReturn;
    }

    /**
     * @return the current value of defaultSamples
     */
    public long getDefaultSamples() {
        return defaultSamples;
    }

    /**
     * @param defaultSamples the value to set
     * @return the previous value of defaultSamples
     */
    public long setDefaultSamples(long defaultSamples) {
        long previousValueToReturn = this.defaultSamples;
        this.defaultSamples = defaultSamples;
        return previousValueToReturn;
    }

    /**
     * @return the current value of defaultWidth
     */
    public long getDefaultWidth() {
        return defaultWidth;
    }

    /**
     * @param defaultWidth the value to set
     * @return the previous value of defaultWidth
     */
    public long setDefaultWidth(long defaultWidth) {
        long previousValueToReturn = this.defaultWidth;
        this.defaultWidth = defaultWidth;
        return previousValueToReturn;
    }

    /**
     * @return the current value of drawBuffers
     */
    public @NonNull List<AbstractConstantOrAliasSpecExtended> getDrawBuffers() {
        // Returns the live list, so changes to it show in this asset; getDrawBuffersCollection
        // gives a read-only view.
        return drawBuffers;
    }

    /**
     * @param drawBuffers the value to set
     * @return the previous value of drawBuffers
     */
    public List<AbstractConstantOrAliasSpecExtended> setDrawBuffers(@NonNull List<AbstractConstantOrAliasSpecExtended> drawBuffers) {
        // Swaps in the new list; the old list is returned and no longer linked to this asset.
        List<AbstractConstantOrAliasSpecExtended> previousValueToReturn = this.drawBuffers;
        this.drawBuffers = drawBuffers;
        return previousValueToReturn;
    }

    /**
     * @return the current value of readBuffer
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getReadBuffer() {
        return readBuffer;
    }

    /**
     * @param readBuffer the value to set
     * @return the previous value of readBuffer
     */
    public AbstractConstantOrAliasSpecExtended setReadBuffer(@NonNull AbstractConstantOrAliasSpecExtended readBuffer) {
        AbstractConstantOrAliasSpecExtended previousValueToReturn = this.readBuffer;
        this.readBuffer = readBuffer;
        return previousValueToReturn;
    }

    /**
     * @return an unmodifiable view of the current collection of drawBuffers.
     */
    public @NonNull List<AbstractConstantOrAliasSpecExtended> getDrawBuffersCollection() {
        // A read-only view, but it still shows changes made through getDrawBuffers or the shared
        // list.
        return Collections.unmodifiableList(drawBuffers);
    }

    /**
     * @param drawBuffers the collection of drawBuffers whose elements replace this asset's drawBuffers.
     */
    public void setDrawBuffersCollection(@NonNull List<AbstractConstantOrAliasSpecExtended> drawBuffers) {
        // Changes the current list in place, so it must be modifiable; a list from
        // Collections.emptyList or List.of throws here. Passing the asset's own list empties it
        // before copying.
        this.drawBuffers.clear();
        this.drawBuffers.addAll(drawBuffers);
    }

}
