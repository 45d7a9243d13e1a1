package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * NOTE: this class is generated from a template.  Do not edit directly.
 */
public abstract class AbstractClContextAsset extends AbstractAssetItem {

    private static final long serialVersionUID = 6126795453025011364L;

    public AbstractClContextAsset(@NonNull ISnapshotAssetParent snapshotAssetParent,
                        FunctionCall createdByFunction,
                        @NonNull UniqueInstanceId uniqueInstanceId,
                        long id) {
        super(KapiSpec.CL_2.assetTables.CONTEXT_TRAITS.SPEC,
              snapshotAssetParent,
              createdByFunction,
              uniqueInstanceId,
              id);
    }

}
