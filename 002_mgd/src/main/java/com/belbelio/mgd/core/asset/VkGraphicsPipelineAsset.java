/*
 * Wraps one graphics pipeline handle recorded in a trace as an asset, with its state kept by the
 * generated base class. The two constructors differ only in whether a unique instance id is given.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractVkGraphicsPipelineAsset;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A graphics pipeline handle asset.
 */
public class VkGraphicsPipelineAsset extends AbstractVkGraphicsPipelineAsset {

    private static final long serialVersionUID = 7431049214452106139L;

    /**
     * Passes the snapshot parent, creating call, instance id and raw handle straight to the
     * generated base.
     */
    public VkGraphicsPipelineAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, @NonNull FunctionCall createdByFunction,
            @NonNull UniqueInstanceId uniqueInstanceId, long handle) {
        super(snapshotAssetParent, createdByFunction, uniqueInstanceId, handle);
    }

    /**
     * Convenience constructor for assets that carry no unique instance id.
     */
    public VkGraphicsPipelineAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, @NonNull FunctionCall createdByFunction, long handle) {
        // Fills in UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, so both constructors end in the same
        // base call.
        this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, handle);
    }
}
