/*
 * Represents a Vulkan descriptor pool handle and declares IHandleAsset explicitly. Everything else
 * comes from the generated base class. The shorter constructor forwards to the four-argument one
 * with NO_UNIQUE_INSTANCE_ID, so the instance id is either chosen by the caller or absent.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractVkDescriptorPoolAsset;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A descriptor pool handle asset, holding the descriptor sets allocated from it.
 */
public class VkDescriptorPoolAsset extends AbstractVkDescriptorPoolAsset implements IHandleAsset {

    private static final long serialVersionUID = 2713862250954807224L;

    public VkDescriptorPoolAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, @NonNull FunctionCall createdByFunction,
            @NonNull UniqueInstanceId uniqueInstanceId, long handle) {
        super(snapshotAssetParent, createdByFunction, uniqueInstanceId, handle);
    }

    /**
     * Convenience constructor for assets that carry no unique instance id.
     */
    public VkDescriptorPoolAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, @NonNull FunctionCall createdByFunction, long handle) {
        this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, handle);
    }
}
