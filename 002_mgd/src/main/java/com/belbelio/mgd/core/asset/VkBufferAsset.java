/*
 * Models a buffer captured in a trace snapshot together with its device memory binding. bind
 * stores the memory asset and byte offset, and the other accessors derive the bound state, size,
 * usage, contents and properties from that binding and the inherited creation arguments. getOffset
 * expects bind to have run first.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.IBufferUsage;
import com.belbelio.mgd.core.asset.objects.KAPIBufferUsage;
import com.belbelio.mgd.core.asset.objects.gen.AbstractVkBufferAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class VkBufferAsset extends AbstractVkBufferAsset implements IBufferItem, IHandleAsset, IVkDeviceMemoryBackedAsset {

  private static final long serialVersionUID = 3808981313168007071L;
  private long offset = 0;
  /**
   * Null means unbound; isBound and the Memory property both derive from this field, and offset is
   * only meaningful while it is set.
   */
  private @Nullable VkDeviceMemoryAsset memoryBinding;

  public VkBufferAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, long handle,
      @NonNull Bitfield flags, @NonNull LongsArgAttachment queueFamilyIndices, @NonNull AbstractConstantOrAliasSpecExtended sharingMode,
      long size, @NonNull Bitfield usage) {

    super(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, handle, flags, queueFamilyIndices,
        sharingMode, size, usage);
  }

  @Override
  public void bind(@NonNull VkDeviceMemoryAsset deviceMemory, long deviceOffset) {
    this.offset = deviceOffset;
    this.memoryBinding = deviceMemory;
  }

  @Override
  public long getOffset() {
    // The assert only runs with assertions enabled; without them an unbound buffer returns the
    // default offset of 0.
    assert isBound();
    return offset;
  }

  @Override
  public boolean isBound() {
    return this.memoryBinding != null;
  }

  @Override
  public @Nullable VkDeviceMemoryAsset getBackingMemory() {
    return this.memoryBinding;
  }

  @Override
  public long getSizeOfBuffer() {
    return this.getSize();
  }

  @Override
  public byte @Nullable [] getDataForBuffer() {
    byte[] data = getDataFromBackingMemory();
    return data;
  }

  @Override
  public @NonNull IBufferUsage getBufferUsage() {
    return new KAPIBufferUsage(getUsage());
  }

  @Override
  public @NonNull AssetPropertyContainer getProperties() {
    AssetPropertyContainer container = super.getProperties();
    // Falls back to ValueAssetProperty.NONE so the Memory key is present whether or not the buffer
    // is bound.
    container.put("Memory", memoryBinding != null ? memoryBinding : ValueAssetProperty.NONE);
    return container;
  }

}
