package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.IBufferUsage;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * An asset that holds a block of data (GL buffer, CL buffer, VK buffer).
 */
public interface IBufferItem extends IAssetItem {

    /**
     * @return The size of the buffer in bytes.
     */
    public long getSizeOfBuffer();

    /**
     * @return The declared usage of the buffer.
     */
    public @NonNull IBufferUsage getBufferUsage();

    /**
     * @return The current contents of the buffer, or null when they are not known.
     */
    public byte @Nullable [] getDataForBuffer();
}
