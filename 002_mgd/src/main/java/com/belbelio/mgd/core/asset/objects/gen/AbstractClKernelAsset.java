package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ClProgramAsset;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * NOTE: this class is generated from a template.  Do not edit directly.
 */
public abstract class AbstractClKernelAsset extends AbstractAssetItem {

    private static final long serialVersionUID = -1546508029110053784L;

    private final @NonNull String kernelName;

    private final @NonNull ClProgramAsset programAsset;

    public AbstractClKernelAsset(@NonNull ISnapshotAssetParent snapshotAssetParent,
                        FunctionCall createdByFunction,
                        @NonNull UniqueInstanceId uniqueInstanceId,
                        long id,
                        @NonNull String kernelName,
                        @NonNull ClProgramAsset programAsset) {
        super(KapiSpec.CL_2.assetTables.KERNEL_TRAITS.SPEC,
              snapshotAssetParent,
              createdByFunction,
              uniqueInstanceId,
              id);
        this.kernelName = kernelName;
        this.programAsset = programAsset;
    }

    public @NonNull String getKernelName() {
        return kernelName;
    }

    public @NonNull ClProgramAsset getProgramAsset() {
        return programAsset;
    }
    
}
