package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.GlBufferAsset;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/* ==== THIS IS A GENERATED CLASS - DO NOT EDIT ==== */

/**
 * Base class for an uniform binding point asset item.
 */
public abstract class AbstractGlUniformBindingPointAsset extends AbstractAssetItem {

  /**
   * Unique identifier for serialization versioning of the class and its content.
   */
  private static final long serialVersionUID = -6475088433661883086L;

  /** @see GlBufferAsset */
  private GlBufferAsset buffer;

  /** @see long */
  private long length;

  /** @see long */
  private long offset;

  /**
   * Constructor.
   * 
   * @param snapshotAssetParent
   *          The asset parent in which the asset exists.
   * @param createdByFunction
   *          The function creating the asset.
   * @param id
   *          The id of the asset.
   */
  public AbstractGlUniformBindingPointAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent,
      final FunctionCall createdByFunction, final long id) {
    super(KapiSpec.GLES_2.assetTables.UNIFORM_BINDING_POINT_TRAITS.SPEC, snapshotAssetParent,
        createdByFunction, id);
  }

  /**
   * @return the buffer asset referenced by the binding point.
   */
  public GlBufferAsset getBuffer() {
    return buffer;
  }

  /**
   * Set the buffer asset value for this object.
   * 
   * @param buffer
   *          the buffer asset referenced by the binding point.
   * @return the previous value
   */
  public GlBufferAsset setBuffer(final GlBufferAsset buffer) {
    final GlBufferAsset previousValueToReturn = this.buffer;
    this.buffer = buffer;
    return previousValueToReturn;
  }

  /**
   * @see long
   * @return the length long value for this object.
   */
  public long getLength() {
    return length;
  }

  /**
   * Set the length long value for this object.
   * 
   * @see long
   * @param length
   *          the length long value for this object.
   * @return the previous value
   */
  public long setLength(final long length) {
    final long previousValueToReturn = this.length;
    this.length = length;
    return previousValueToReturn;
  }

  /**
   * @see long
   * @return the offset long value for this object.
   */
  public long getOffset() {
    return offset;
  }

  /**
   * Set the offset long value for this object.
   * 
   * @see long
   * @param offset
   *          the offset long value for this object.
   * @return the previous value
   */
  public long setOffset(final long offset) {
    final long previousValueToReturn = this.offset;
    this.offset = offset;
    return previousValueToReturn;
  }
}
