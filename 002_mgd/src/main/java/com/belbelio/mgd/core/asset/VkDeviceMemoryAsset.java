package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractVkDeviceMemoryAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ListAssetProperty;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.IMemoryRegionAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.TraceAnalysisLogger;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Tracks the contents of a Vulkan device memory allocation and the assets bound to it. Interactions with this
 * object happen through IVkDeviceMemoryBackedAssets in order to read from or write to the memory managed by this
 * object.
 */
public class VkDeviceMemoryAsset extends AbstractVkDeviceMemoryAsset implements IHandleAsset {

  private static final long serialVersionUID = -6596295727151623210L;

  /**
   * A LinkedHashSet keeps binding order for the property list and ignores a second add of the same
   * asset.
   */
  private final @NonNull Set<@NonNull IVkDeviceMemoryBackedAsset> boundMemoryAssets = new LinkedHashSet<>(0);
  /**
   * Regions are kept in arrival order. constructData replays them in that order, so a later region
   * overwrites earlier bytes where they overlap.
   */
  private final @NonNull List<@NonNull IMemoryRegionAttachment> contentsData = new ArrayList<>();

  public VkDeviceMemoryAsset(@NonNull ISnapshotAssetParent snapshotAssetParent,
      FunctionCall createdByFunction, long handle, long allocationSize, long memoryTypeIndex) {
    super(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, handle, allocationSize,
        memoryTypeIndex);
  }

  /**
   * Add a new memory region as part of the history of known data for this device memory. This region represents an
   * explicitly written memory region in a data update event.
   *
   * @param previousModificationFunctionCall FunctionCall causing this update
   * @param region                           IMemoryRegionAttachment to add
   */
  public void addDataRegion(@Nullable FunctionCall previousModificationFunctionCall,
      @NonNull IMemoryRegionAttachment region) {
    // The region is recorded even when no call is given. Only the modification tracking below
    // depends on the call.
    contentsData.add(region);

    if (previousModificationFunctionCall != null) {
      // Update last modification function.
      this.setPreviousModificationFunction(previousModificationFunctionCall);

      // Update the currently bound assets last modification function
      for (IVkDeviceMemoryBackedAsset deviceMemoryBackedAsset : this.boundMemoryAssets) {
        // Every bound asset is marked as modified, even one whose range does not overlap the new
        // region.
        deviceMemoryBackedAsset.setPreviousModificationFunction(previousModificationFunctionCall);
      }
    }
  }

  /**
   * Builds a byte array containing the current data in the Vulkan buffer represented by memoryAsset.
   *
   * @param memoryAsset Vulkan buffer asset to construct the byte array data from
   * @return byte array containing all data currently known in the buffer represented by memoryAsset
   */
  @SuppressWarnings("boxing")
  public byte @Nullable [] constructData(@NonNull IVkDeviceMemoryBackedAsset memoryAsset) {
    // The asserts fire only with assertions enabled. Otherwise an unbound, oversized or
    // negative-size asset silently yields null.
    if (!this.boundMemoryAssets.contains(memoryAsset)) {
      assert this.boundMemoryAssets.contains(memoryAsset) :
          "VkDeviceMemory cannot construct data for a buffer that was not bound to it.";
      return null;
    }

    if (memoryAsset.getSize() > Integer.MAX_VALUE) {
      assert memoryAsset.getSize() < Integer.MAX_VALUE : "Buffer is too big to be tracked by MGD.";
      return null;
    } else if (memoryAsset.getSize() < 0) {
      assert memoryAsset.getSize() > 0 : "Buffer size is negative. (Possible overflow or bad constructor?)";
      return null;
    }

    // Bytes never covered by a region stay zero, so unknown data cannot be told apart from written
    // zeros.
    byte[] returnVal = new byte[(int) memoryAsset.getSize()];

    for (IMemoryRegionAttachment attachment : contentsData) {
      returnVal = VkDeviceMemoryAsset.copyChangesFromMemoryRegionIntoByteArray(attachment,
          memoryAsset.getOffset(), returnVal);
    }

    return returnVal;
  }

  /**
   * Updates an existing byte array containing buffer memory with data from attachment. All data from attachment that
   * overlaps the memory range covered by existingData will be written to existingData.
   *
   * @param attachment     IMemoryRegionAttachment containing known data to be copied into the byte array
   * @param offset         offset in the device memory at which existingData begins
   * @param existingData   existing byte array acting as a coherent buffer in whole or in part
   * @return existingData, updated with the overlapping data of attachment
   */
  public static byte @NonNull [] copyChangesFromMemoryRegionIntoByteArray(@NonNull IMemoryRegionAttachment attachment,
      long offset, byte @NonNull [] existingData) {
    byte @Nullable [] data = attachment.getDataForRegion();
    if (data == null) {
      return existingData;
    }

    final int size = existingData.length;

    long attStart = attachment.getOffset();
    long attEnd = attStart + data.length;
    long memStart = offset;
    long memEnd = memStart + size;

    // The ranges are half-open. A region ending exactly where the buffer starts does not overlap
    // it.
    if (attStart >= memEnd || memStart >= attEnd) {
      // The attachment region falls outside the region we're interested in.
      return existingData;
    }

    // Example: a region at 100 with length 50 and a buffer at 120 with size 10. attachmentOffset
    // is 20, bufferOffset is 0, and bytesToCopy is min(30, 10) = 10.
    final int attachmentOffset = (int) (attStart < memStart ? memStart - attStart : 0);
    final int bufferOffset = (int) (attStart > memStart ? attStart - memStart : 0);
    final int bytesToCopy = Math.min(data.length - attachmentOffset, size - bufferOffset);

    System.arraycopy(data, attachmentOffset, existingData, bufferOffset, bytesToCopy);

    return existingData;
  }

  /**
   * Bind a memory-backed asset to this memory at offset. If memoryAsset is already bound, a warning will be logged.
   *
   * @param currentState   Trace state snapshot at the time of this bind
   * @param functionCall   The function call that is causing this bind
   * @param memoryAsset    Memory-backed asset to bind to this memory
   * @param offset         offset in bytes to place memoryAsset into this memory
   */
  @SuppressWarnings("boxing")
  public void bindMemoryAsset(@NonNull TraceStateSnapshot currentState, @Nullable FunctionCall functionCall,
      @NonNull IVkDeviceMemoryBackedAsset memoryAsset, long offset) {
    // A repeat bind only logs a warning and then rebinds. The asset stays in the set only once.
    if (memoryAsset.isBound()) {
      TraceAnalysisLogger.warning(currentState, functionCall,
          "Attempt to bind a buffer to backing memory more than once.");
    }
    memoryAsset.bind(this, offset);
    this.boundMemoryAssets.add(memoryAsset);
  }

  /**
   * Unbind a memory-backed asset from this memory.
   *
   * @param memoryAsset    Memory-backed asset to unbind from this memory
   */
  @SuppressWarnings("boxing")
  public void unbindMemoryAsset(@NonNull IVkDeviceMemoryBackedAsset memoryAsset) {
    // When assertions are off, unbinding an asset that is not bound is a no-op.
    assert this.boundMemoryAssets.contains(memoryAsset) :
        String.format("Attempted to unbind buffer %s from DeviceMemory %s, but it was not bound.",
            memoryAsset.toString(), this.getHandle().toString());

    this.boundMemoryAssets.remove(memoryAsset);
  }

  /**
   * Get assets that are currently bound to the mapped memory of this asset.
   *
   * @return Set of IVkDeviceMemoryBackedAsset instances currently bound to this VkDeviceMemoryAsset.
   */
  public @NonNull Set<@NonNull IVkDeviceMemoryBackedAsset> getBoundMemoryAssets() {
    // The live internal set is returned, so changes made by the caller alter this memory's
    // bindings.
    return this.boundMemoryAssets;
  }

  /**
   * Get list of known memory regions for this device memory. This list of regions represent the regions explicitly
   * written to in data update events.
   *
   * @return List of memory regions
   */
  public @NonNull List<@NonNull IMemoryRegionAttachment> getMemoryRegionHistory() {
    return contentsData;
  }

  @Override
  public @NonNull AssetPropertyContainer getProperties() {
    AssetPropertyContainer properties = super.getProperties();

    // Bound Assets
    properties.put("Bound Assets", new ListAssetProperty(new ArrayList<>(this.boundMemoryAssets)));

    return properties;
  }
}
