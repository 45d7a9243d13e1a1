/*
 * Represents an atomic counter buffer binding point as a snapshot asset that carries only an id.
 * Its label is that id, and it exposes no properties. Unlike the sibling assets, its factory
 * passes no unique instance id to the superclass; it passes only the builder's parent, the
 * creating call and the item's id.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractGlAtomicCounterBufferBindingPointAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

public class GlAtomicCounterBufferBindingPointAsset extends AbstractGlAtomicCounterBufferBindingPointAsset
{
  private static final long serialVersionUID = 5409427250410929286L;

  /**
   * Only the parent, the creating call and the item's id are forwarded; the three-argument
   * superclass constructor takes no unique instance id.
   */
  public static @NonNull GlAtomicCounterBufferBindingPointAsset createForMidstreamTrace(
      @NonNull TraceStateSnapshotAssetBuilder builder,
      @NonNull MidstreamAssetItem assetAttachment,
      @NonNull FunctionCall createdByFunction)
  {
    return new GlAtomicCounterBufferBindingPointAsset(
        builder.getSnapshotAssetParent(),
        createdByFunction,
        assetAttachment.getId());
  }

  public GlAtomicCounterBufferBindingPointAsset(@NonNull ISnapshotAssetParent snapshotAssetParent,
      FunctionCall createdByFunction, long id)
  {
    super(snapshotAssetParent, createdByFunction, id);
  }

  @Override
  public @NonNull String getLabelText()
  {
    // The label is just the id in string form, for example "3" for id 3.
    return NullUtils.neverNull(getId().toString());
  }

  @Override
  public @NonNull AssetPropertyContainer getProperties()
  {
    // Returns the shared empty container constant instead of allocating a new one per call.
    return AssetPropertyContainer.EMPTY_CONTAINER;
  }
}
