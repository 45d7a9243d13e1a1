package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/* ==== THIS IS A GENERATED CLASS - DO NOT EDIT ==== */

/**
 * Base class for an transform feedback asset item.
 */
public abstract class AbstractGlTransformFeedbackAsset extends AbstractAssetItem {

  /**
   * Unique identifier for serialization versioning of the class and its content.
   */
  private static final long serialVersionUID = -9220773126582047720L;

  /** @see boolean */
  private boolean active = false;

  /** @see boolean */
  private boolean paused = false;

  /**
   * Constructor.
   * 
   * @param snapshotAssetParent
   *          The asset parent in which the asset exists.
   * @param createdByFunction
   *          The function creating the asset.
   * @param uniqueInstanceId
   *          The unique instance id of the asset.
   */
  public AbstractGlTransformFeedbackAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent,
      final FunctionCall createdByFunction, final @NonNull UniqueInstanceId uniqueInstanceId,
      final long id) {
    super(KapiSpec.GLES_2.assetTables.TRANSFORM_FEEDBACK_OBJECT_TRAITS.SPEC, snapshotAssetParent,
        createdByFunction, uniqueInstanceId, id);
  }

  /**
   * @see boolean
   * @return the active boolean value for this object.
   */
  public boolean isActive() {
    return active;
  }

  /**
   * Set the active boolean value for this object.
   * 
   * @see boolean
   * @param active
   *          the active boolean value for this object.
   * @return the previous value
   */
  public boolean setActive(final boolean active) {
    final boolean previousValueToReturn = this.active;
    this.active = active;
    return previousValueToReturn;
  }

  /**
   * @see boolean
   * @return the paused boolean value for this object.
   */
  public boolean isPaused() {
    return paused;
  }

  /**
   * Set the paused boolean value for this object.
   * 
   * @see boolean
   * @param paused
   *          the paused boolean value for this object.
   * @return the previous value
   */
  public boolean setPaused(final boolean paused) {
    final boolean previousValueToReturn = this.paused;
    this.paused = paused;
    return previousValueToReturn;
  }
}
