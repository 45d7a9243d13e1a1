package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.ClContextAsset;
import com.belbelio.mgd.core.asset.ClMemoryAsset;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.kapi.spec.CL;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * NOTE: this class is generated from a template.  Do not edit directly.
 */
public abstract class AbstractClSubBufferMemoryAsset extends ClMemoryAsset {

    private static final long serialVersionUID = 1851852467474538935L;

    private final CL.Structs.@NonNull ClBufferRegionStruct bufferRegion;

    private final @NonNull ClMemoryAsset parentBufferAsset;

    public AbstractClSubBufferMemoryAsset(@NonNull ISnapshotAssetParent snapshotAssetParent,
                        FunctionCall createdByFunction,
                        @NonNull UniqueInstanceId uniqueInstanceId,
                        long id,
                        @NonNull ClContextAsset contextAsset,
                        @NonNull Bitfield flags,
                        CL.Structs.@NonNull ClBufferRegionStruct bufferRegion,
                        @NonNull ClMemoryAsset parentBufferAsset) {
        super(snapshotAssetParent,
              createdByFunction,
              uniqueInstanceId,
              id,
              contextAsset,
              flags);
        this.bufferRegion = bufferRegion;
        this.parentBufferAsset = parentBufferAsset;
    }

    public CL.Structs.@NonNull ClBufferRegionStruct getBufferRegion() {
        return bufferRegion;
    }

    public @NonNull ClMemoryAsset getParentBufferAsset() {
        return parentBufferAsset;
    }
    
}
