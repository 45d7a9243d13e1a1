package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.IBufferUsage;
import com.belbelio.mgd.core.asset.objects.gen.AbstractClBufferMemoryAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Class to represent an OpenCL memory buffer
 */
public class ClBufferMemoryAsset extends AbstractClBufferMemoryAsset implements IBufferItem {
    private static final long serialVersionUID = -6174210290448991469L;

    /** Cache the text label for future use */
    private final @NonNull String textLabel;

    /**
     * Constructor.
     *
     * @param snapshotAssetParent The snapshot asset parent to which we belong (current function call).
     * @param createdByFunction The call that triggered generation of this asset.
     * @param id The unique identifier for this asset.
     * @param context The context the buffer object belongs to.
     * @param flags Flags creating the buffer object.
     */
    public ClBufferMemoryAsset(@NonNull ISnapshotAssetParent snapshotAssetParent,
            FunctionCall createdByFunction, long id, @NonNull ClContextAsset context, @NonNull Bitfield flags)
    {
        super(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id, context, flags);

        // The label is built once from the final ID, for example an ID of 255 gives "Buffer 0xff".
        this.textLabel = new StringBuilder("Buffer 0x").append(Long.toHexString(getId())).toString();
    }

    /* (non-Javadoc)
     * @see com.belbelio.mgd.core.asset.IAssetItem#getLabelText() */
    @Override
    public @NonNull String getLabelText() {
        return this.textLabel;
    }

    /**
     * @return Descriptive string of the buffer size.
     */
    private @NonNull String getDescriptiveTextBufferSize() {
        // getSize is called again below, so this assumes it returns the same value on both calls.
        if (getSize() == null) {
            return "Unknown";
        }
        return new StringBuilder(NullUtils.neverNull(getSize().toString())).append(" bytes").toString();
    }

    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        AssetPropertyContainer p = super.getProperties();
        p.put("Size", ValueAssetProperty.create(getDescriptiveTextBufferSize()));
        return p;
    }

    @Override
    public int getSizeOfMemory() {
        Long size = getSize();
        // An unknown size counts as 0. The int cast truncates sizes of 2 GiB or more, so the value
        // may wrap, and getSizeOfBuffer inherits this limit.
        return (size == null) ? 0 : (int) (long) size;
    }

    @Override
    public long getSizeOfBuffer() {
        return getSizeOfMemory();
    }

    @Override
    public @NonNull IBufferUsage getBufferUsage() {
        // A new anonymous usage object is created on every call, so callers should not compare
        // usages by identity.
        return new IBufferUsage() {
            @Override
            public String getLabelText() {
                return "CL_BUFFER";
            }
        };
    }

    @Override
    public byte @Nullable [] getDataForBuffer() {
        return getCurrentDataContents();
    }

    @Override
    public ClMemoryAsset.@NonNull ClMemoryType getMemoryType() {
        return ClMemoryAsset.ClMemoryType.BUFFER;
    }
}
