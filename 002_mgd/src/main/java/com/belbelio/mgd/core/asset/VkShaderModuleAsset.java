/*
 * Wraps one shader module handle from a trace as an asset that also counts as an IHandleAsset, so
 * descriptors and shader stages can refer to it. Its state lives in the generated base; only the
 * two constructors are added here.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractVkShaderModuleAsset;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A shader module handle asset.
 */
public class VkShaderModuleAsset extends AbstractVkShaderModuleAsset implements IHandleAsset {

    private static final long serialVersionUID = -8837095186622913270L;

    /**
     * Hands all arguments unchanged to the generated base constructor.
     */
    public VkShaderModuleAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, @NonNull FunctionCall createdByFunction,
            @NonNull UniqueInstanceId uniqueInstanceId, long handle) {
        super(snapshotAssetParent, createdByFunction, uniqueInstanceId, handle);
    }

    /**
     * Convenience constructor for assets that carry no unique instance id.
     */
    public VkShaderModuleAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, @NonNull FunctionCall createdByFunction, long handle) {
        // Delegates with NO_UNIQUE_INSTANCE_ID in the instance id slot, so both constructors reach
        // the same base call.
        this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, handle);
    }
}
