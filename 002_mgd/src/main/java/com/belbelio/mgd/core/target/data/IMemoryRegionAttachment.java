package com.belbelio.mgd.core.target.data;

import java.io.Serializable;

import org.eclipse.jdt.annotation.Nullable;

/**
 * Interface for a parsed memory region attachment.
 */
public interface IMemoryRegionAttachment extends Serializable {

    /**
     * Get the offset in bytes.
     *
     * @return the offset.
     */
    long getOffset();

    /**
     * Get the size in bytes.
     *
     * @return the size.
     */
    int getSize();

    /**
     * Get the internal byte array representing the region.
     *
     * @return the data of the region or null if not available.
     */
    byte @Nullable [] getDataForRegion();
}
