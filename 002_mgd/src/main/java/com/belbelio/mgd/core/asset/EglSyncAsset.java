/*
 * Represents an EGL sync object as a snapshot asset with a type and a map of attributes. Every
 * construction path ends in the superclass constructor. The midstream factory derives the parent,
 * unique instance id and numeric id from the builder and item. The shorter constructor uses
 * NO_UNIQUE_INSTANCE_ID instead. getProperties reads the type and attributes when it is called and
 * turns them into a displayable container.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractEglSyncAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class EglSyncAsset extends AbstractEglSyncAsset 
{
  private static final long serialVersionUID = 6147266297275728200L;

  /**
   * The same midstream item supplies both the unique instance id and the numeric id, and the
   * snapshot parent comes from the builder rather than from the caller.
   */
  public static @NonNull EglSyncAsset createForMidstreamTrace(
      @NonNull TraceStateSnapshotAssetBuilder builder,
      @NonNull MidstreamAssetItem assetAttachment,
      @NonNull FunctionCall createdByFunction,
      EglDisplayAsset parentDisplay,
      @NonNull AbstractConstantOrAliasSpecExtended type)
  {
    return new EglSyncAsset(
        builder.getSnapshotAssetParent(),
        createdByFunction,
        UniqueInstanceId.createFor(assetAttachment),
        assetAttachment.getId(),
        parentDisplay,
        type);
  }

  public EglSyncAsset(
      @NonNull ISnapshotAssetParent snapshotAssetParent,
      FunctionCall createdByFunction,
      long id,
      EglDisplayAsset parentDisplay,
      @NonNull AbstractConstantOrAliasSpecExtended type)
  {
    // Callers without a midstream item get NO_UNIQUE_INSTANCE_ID, so both public constructors
    // share one path into the superclass.
    this(snapshotAssetParent, createdByFunction,  UniqueInstanceId.NO_UNIQUE_INSTANCE_ID,
        id, parentDisplay, type);
  }

  public EglSyncAsset(
      @NonNull ISnapshotAssetParent snapshotAssetParent,
      FunctionCall createdByFunction,
      @NonNull UniqueInstanceId uniqueInstanceId,
      long id,
      EglDisplayAsset parentDisplay,
      @NonNull AbstractConstantOrAliasSpecExtended type)
  {
    super(snapshotAssetParent, createdByFunction, uniqueInstanceId, id, parentDisplay, type);
  }

  @Override
  public @NonNull AssetPropertyContainer getProperties()
  {
    // A new container is built on every call, so it reflects the type and attributes held at that
    // moment.
    AssetPropertyContainer properties = new AssetPropertyContainer();

    properties.put("Type", ValueAssetProperty.create(
        NullUtils.neverNull(getType().getName())));

    // Keys are attribute constants and values may be null; the whole map goes to
    // EglAttribAssetProcessor, which yields the single "Attributes" entry.
    Map <@NonNull AbstractConstantOrAliasSpecExtended, @Nullable Long> attributeMap = getAttributesCollection();
    properties.put("Attributes", EglAttribAssetProcessor.attributesToProperties(attributeMap));

    return properties;
  }
}
