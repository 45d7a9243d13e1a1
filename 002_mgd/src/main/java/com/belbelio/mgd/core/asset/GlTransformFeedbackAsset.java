package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractGlTransformFeedbackAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Implements a GL_TRANSFORM_FEEDBACK_OBJECT
 */
public class GlTransformFeedbackAsset extends AbstractGlTransformFeedbackAsset
{
  /**
   * Serialization version ID
   */
  private static final long serialVersionUID = 7683165675291981126L;

  /**
   * Constructor
   *
   * @param snapshotAssetParent Parent node that holds this asset
   * @param createdByFunction Function call responsible for creating this snapshot item
   * @param uniqueInstanceId Unique asset attachment to attach to this asset
   * @param transformId Corresponds to the OpenGL transform feedback index / name
   */
  private GlTransformFeedbackAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction,
                                   @NonNull UniqueInstanceId uniqueInstanceId, long transformId)
  {
    // Private so that callers without a midstream attachment go through the public constructor
    // with no unique instance id.
    super(snapshotAssetParent, createdByFunction, uniqueInstanceId, transformId);
  }

  /**
   * Constructor
   *
   * @param snapshotAssetParent Parent node that holds this asset
   * @param createdByFunction Function call responsible for creating this snapshot item
   * @param transformId Corresponds to the OpenGL transform feedback index / name
   */
  public GlTransformFeedbackAsset(@NonNull ISnapshotAssetParent snapshotAssetParent,
                                  @NonNull FunctionCall createdByFunction, long transformId)
  {
    this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, transformId);
  }

  /**
   * {@inheritDoc}
   *
   * The GL_TRANSFORM_FEEDBACK_BINDING keeps track of the current binding
   * for this asset.
   */
  @Override
  public boolean isActive(TraceStateSnapshot currentState)
  {
    // Active only when the current GL_TRANSFORM_FEEDBACK_BINDING value equals this object's id;
    // the state item must exist with at least one value.
    return getId().equals(currentState.getStateItemBySpec(KapiSpec.GLES_2.states.GL_TRANSFORM_FEEDBACK_BINDING)
                                      .getValue()[0].value);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public @NonNull String getLabelText()
  {
    return "Transform Feedback Object " + getId();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public @NonNull AssetPropertyContainer getProperties()
  {
    AssetPropertyContainer properties = new AssetPropertyContainer();

    // Active
    properties.put("Active", ValueAssetProperty.fromBoolean(isActive()));

    // Paused
    properties.put("Paused", ValueAssetProperty.fromBoolean(isPaused()));

    return properties;
  }

  /**
   * Create a GlTransformFeedbackAsset for a midstream trace asset
   *
   * @param builder State snapshot asset builder that will hold this Asset if constructed
   * @param assetAttachment Associated midstream asset
   * @param createdByFunction Function call that created this Asset
   * @return A new GlTransformFeedbackAsset
   */
  public static GlTransformFeedbackAsset createForMidstreamTrace(@NonNull TraceStateSnapshotAssetBuilder builder,
                                                                 @NonNull MidstreamAssetItem assetAttachment,
                                                                 @NonNull FunctionCall createdByFunction)
  {
    // Unlike the unit asset, this attaches a unique instance id created from the midstream
    // attachment, and uses its id as the object name.
    return new GlTransformFeedbackAsset(builder.getSnapshotAssetParent(), createdByFunction,
                                        UniqueInstanceId.createFor(assetAttachment), assetAttachment.getId());
  }
}
