package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.ClContextAsset;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.SourceAsset;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * NOTE: this class is generated from a template.  Do not edit directly.
 */
public abstract class AbstractClProgramAsset extends SourceAsset {

    private static final long serialVersionUID = 401296449388047864L;

    private String buildOptions;

    private final @NonNull ClContextAsset contextAsset;

    public AbstractClProgramAsset(@NonNull ISnapshotAssetParent snapshotAssetParent,
                        FunctionCall createdByFunction,
                        @NonNull UniqueInstanceId uniqueInstanceId,
                        long id,
                        @NonNull ClContextAsset contextAsset) {
        super(KapiSpec.CL_2.assetTables.PROGRAM_TRAITS.SPEC,
              snapshotAssetParent,
              createdByFunction,
              uniqueInstanceId,
              id);
        this.contextAsset = contextAsset;
    }

    public String getBuildOptions() {
        return buildOptions;
    }

    /**
     * Sets the `buildOptions` value for this asset, returning the previous value, if present.
     *
     * @param buildOptions the value to set
     * @return previous associated value, or <tt>null</tt> if there was no such mapping.
     */
    public String setBuildOptions(String buildOptions) {
        String previousValueToReturn = this.buildOptions;
        this.buildOptions = buildOptions;
        return previousValueToReturn;
    }

    public @NonNull ClContextAsset getContextAsset() {
        return contextAsset;
    }
    
}
