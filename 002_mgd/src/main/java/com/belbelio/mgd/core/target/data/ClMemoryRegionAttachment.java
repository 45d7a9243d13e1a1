package com.belbelio.mgd.core.target.data;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * An {@link IMemoryRegionAttachment} wrapping an {@link AbstractByteDataArgumentAttachment} at a given offset.
 */
public class ClMemoryRegionAttachment implements IMemoryRegionAttachment {
    private final long offset;
    /**
     * The size is fixed when the object is built from the data length. A null data array gives a
     * size of 0.
     */
    private final int size;
    private final @NonNull AbstractByteDataArgumentAttachment attachment;
    private static final long serialVersionUID = 4366417257363832105L;

    /**
     * @param offset the offset of the region
     */
    public ClMemoryRegionAttachment(long offset, @NonNull AbstractByteDataArgumentAttachment attachment) {
        final byte[] data = attachment.getData();
        this.offset=offset;
        this.size=data==null?0:data.length;
        this.attachment=attachment;
    }

    @Override
    public long getOffset() {
        return offset;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public byte @Nullable [] getDataForRegion() {
        // This returns the wrapped attachment's whole data, not a part cut at offset.
        return attachment.getData();
    }

    /** @return whatever {@link AbstractByteDataArgumentAttachment}
     * this attachment was created from */
    public @NonNull AbstractByteDataArgumentAttachment getRawAttachment() {
        return attachment;
    }

}
