/*
 * Describes a Vulkan buffer or image whose bytes sit at an offset inside a device memory asset,
 * with bind linking the two. The default getDataFromBackingMemory passes the asset itself to the
 * backing memory's constructData. Before binding there is no memory, and it returns null.
 */
package com.belbelio.mgd.core.asset;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A Vulkan asset (buffer, image) whose contents live in a range of a {@link VkDeviceMemoryAsset}.
 */
public interface IVkDeviceMemoryBackedAsset extends IAssetItem {

    /**
     * Binds this asset to device memory.
     *
     * @param deviceMemory The memory.
     * @param deviceOffset The offset of this asset in the memory.
     */
    public void bind(@NonNull VkDeviceMemoryAsset deviceMemory, long deviceOffset);

    /**
     * @return true once bound to memory.
     */
    public boolean isBound();

    /**
     * @return The memory this asset is bound to, or null.
     */
    public @Nullable VkDeviceMemoryAsset getBackingMemory();

    /**
     * @return The offset of this asset in its memory.
     */
    public long getOffset();

    /**
     * @return The size of this asset in bytes.
     */
    public long getSize();

    /**
     * @return The current contents of this asset's range of its memory, or null when not bound.
     */
    public default byte @Nullable [] getDataFromBackingMemory() {
        // Read once into a local, so the null check and the call act on the same value.
        final VkDeviceMemoryAsset memory = getBackingMemory();
        return (memory != null) ? memory.constructData(this) : null;
    }
}
