/*
 * Represents a buffer view in a snapshot, passing the viewed buffer asset, flags, format and the
 * offset/range window straight to the generated base class.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractVkBufferViewAsset;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

public class VkBufferViewAsset extends AbstractVkBufferViewAsset implements IHandleAsset {

  private static final long serialVersionUID = 7407784383844062703L;

  public VkBufferViewAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, long handle,
      @NonNull VkBufferAsset buffer, @NonNull Bitfield flags, @NonNull AbstractConstantOrAliasSpecExtended format,
      long offset, long range) {
    // Buffer views built through this constructor carry no midstream identity, so
    // NO_UNIQUE_INSTANCE_ID is used.
    super(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, handle, buffer, flags, format, offset,
        range);
  }

}
