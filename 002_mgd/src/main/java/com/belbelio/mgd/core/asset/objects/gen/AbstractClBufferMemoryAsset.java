package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.ClContextAsset;
import com.belbelio.mgd.core.asset.ClMemoryAsset;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * NOTE: this class is generated from a template.  Do not edit directly.
 */
public abstract class AbstractClBufferMemoryAsset extends ClMemoryAsset {

    private static final long serialVersionUID = 8939258209972557637L;

    private Long size;

    public AbstractClBufferMemoryAsset(@NonNull ISnapshotAssetParent snapshotAssetParent,
                        FunctionCall createdByFunction,
                        @NonNull UniqueInstanceId uniqueInstanceId,
                        long id,
                        @NonNull ClContextAsset contextAsset,
                        @NonNull Bitfield flags) {
        super(snapshotAssetParent,
              createdByFunction,
              uniqueInstanceId,
              id,
              contextAsset,
              flags);
    }

    public Long getSize() {
        return size;
    }

    /**
     * Sets the `size` value for this asset, returning the previous value, if present.
     *
     * @param size the value to set
     * @return previous associated value, or <tt>null</tt> if there was no such mapping.
     */
    public Long setSize(Long size) {
        Long previousValueToReturn = this.size;
        this.size = size;
        return previousValueToReturn;
    }
    
}
