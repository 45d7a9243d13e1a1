package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ClContextAsset;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * NOTE: this class is generated from a template.  Do not edit directly.
 */
public abstract class AbstractClMemoryAsset extends AbstractAssetItem {

    private static final long serialVersionUID = 8220221411987280470L;

    private final @NonNull ClContextAsset contextAsset;

    private final @NonNull Bitfield flags;

    public AbstractClMemoryAsset(@NonNull ISnapshotAssetParent snapshotAssetParent,
                        FunctionCall createdByFunction,
                        @NonNull UniqueInstanceId uniqueInstanceId,
                        long id,
                        @NonNull ClContextAsset contextAsset,
                        @NonNull Bitfield flags) {
        super(KapiSpec.CL_2.assetTables.MEMORY_TRAITS.SPEC,
              snapshotAssetParent,
              createdByFunction,
              uniqueInstanceId,
              id);
        this.contextAsset = contextAsset;
        this.flags = flags;
    }

    public @NonNull ClContextAsset getContextAsset() {
        return contextAsset;
    }

    public @NonNull Bitfield getFlags() {
        return flags;
    }
    
}
