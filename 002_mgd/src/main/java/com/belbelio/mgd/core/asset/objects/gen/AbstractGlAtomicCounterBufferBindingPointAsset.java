package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.GlBufferAsset;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * One atomic counter buffer binding point: the buffer bound there and the range of it in use.
 */
public abstract class AbstractGlAtomicCounterBufferBindingPointAsset extends AbstractAssetItem {

    private static final long serialVersionUID = -3297866713370924923L;

    /**
     * @param snapshotAssetParent the Snapshot asset containing this asset
     * @param createdByFunction the function call that created this asset
     * @param id the ID of the asset
     */
    public AbstractGlAtomicCounterBufferBindingPointAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, long id) {
        // There is no unique instance id here, unlike the buffer assets; the point is known by id
        // only.
        super(KapiSpec.GLES_2.assetTables.ATOMIC_COUNTER_BUFFER_BINDINGPOINT_TRAITS.SPEC, snapshotAssetParent, createdByFunction, id);
    }

    /* Traits/properties */
    private GlBufferAsset buffer;
    private long length;
    private long offset;

    /**
     * @return the current value of buffer
     */
    public GlBufferAsset getBuffer() {
        return buffer;
    }

    /**
     * @param buffer the value to set
     * @return the previous value of buffer
     */
    public GlBufferAsset setBuffer(GlBufferAsset buffer) {
        GlBufferAsset previousValueToReturn = this.buffer;
        this.buffer = buffer;
        return previousValueToReturn;
    }

    /**
     * @return the current value of length
     */
    public long getLength() {
        return length;
    }

    /**
     * @param length the value to set
     * @return the previous value of length
     */
    public long setLength(long length) {
        // The range values are stored as given, with no check against the buffer size or against
        // negative numbers.
        long previousValueToReturn = this.length;
        this.length = length;
        return previousValueToReturn;
    }

    /**
     * @return the current value of offset
     */
    public long getOffset() {
        return offset;
    }

    /**
     * @param offset the value to set
     * @return the previous value of offset
     */
    public long setOffset(long offset) {
        long previousValueToReturn = this.offset;
        this.offset = offset;
        return previousValueToReturn;
    }

}
