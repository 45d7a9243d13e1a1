/*
 * Represents a Vulkan compute pipeline handle, with all state kept in the generated base class.
 * The shorter constructor forwards to the four-argument one with NO_UNIQUE_INSTANCE_ID. So each
 * pipeline has either an instance id chosen by its caller or none at all.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractVkComputePipelineAsset;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A compute pipeline handle asset.
 */
public class VkComputePipelineAsset extends AbstractVkComputePipelineAsset {

    private static final long serialVersionUID = -5504420964187331532L;

    public VkComputePipelineAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, @NonNull FunctionCall createdByFunction,
            @NonNull UniqueInstanceId uniqueInstanceId, long handle) {
        super(snapshotAssetParent, createdByFunction, uniqueInstanceId, handle);
    }

    /**
     * Convenience constructor for assets that carry no unique instance id.
     */
    public VkComputePipelineAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, @NonNull FunctionCall createdByFunction, long handle) {
        this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, handle);
    }
}
