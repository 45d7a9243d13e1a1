package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.GlBufferAsset;
import com.belbelio.mgd.core.asset.GlVertexArrayObjectAsset;
import com.belbelio.mgd.core.asset.objects.IAssetItemWithParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/* ==== THIS IS A GENERATED CLASS - DO NOT EDIT ==== */

/**
 * Base class for an vertex buffer binding asset item.
 */
public abstract class AbstractGlVertexBufferBindingAsset extends AbstractAssetItem
    implements
      IAssetItemWithParent<GlVertexArrayObjectAsset> {

  /**
   * Unique identifier for serialization versioning of the class and its content.
   */
  private static final long serialVersionUID = 4421539148160530497L;

  /** @see GlBufferAsset */
  private GlBufferAsset buffer;

  /** @see long */
  private long divisor;

  /** @see long */
  private long offset;

  /** @see GlVertexArrayObjectAsset */
  private final @NonNull GlVertexArrayObjectAsset parentAsset;

  /** @see long */
  private long stride;

  /**
   * Constructor.
   * 
   * @param createdByFunction
   *          The function creating the asset.
   * @param parentAsset
   *          The vertex array object containing the binding.
   * @param index
   *          The index of the binding.
   */
  public AbstractGlVertexBufferBindingAsset(final FunctionCall createdByFunction,
      final @NonNull GlVertexArrayObjectAsset parentAsset, final long index) {
    super(KapiSpec.GLES_2.assetTables.VERTEX_BUFFER_BINDING_TRAITS.SPEC,
        parentAsset.getSnapshotAssetParent(), createdByFunction, index);
    this.parentAsset = parentAsset;

    // Defaults
    this.divisor = 0x0;
    this.offset = 0x0;
    this.stride = 0x0;
  }

  /**
   * @see GlBufferAsset
   * @return the buffer GlBufferAsset value for this object.
   */
  public GlBufferAsset getBuffer() {
    return buffer;
  }

  /**
   * Set the buffer GlBufferAsset value for this object.
   * 
   * @see GlBufferAsset
   * @param buffer
   *          the buffer GlBufferAsset value for this object.
   * @return the previous value
   */
  public GlBufferAsset setBuffer(final GlBufferAsset buffer) {
    final GlBufferAsset previousValueToReturn = this.buffer;
    this.buffer = buffer;
    return previousValueToReturn;
  }

  /**
   * @see long
   * @return the divisor long value for this object.
   */
  public long getDivisor() {
    return divisor;
  }

  /**
   * Set the divisor long value for this object.
   * 
   * @see long
   * @param divisor
   *          the divisor long value for this object.
   * @return the previous value
   */
  public long setDivisor(final long divisor) {
    final long previousValueToReturn = this.divisor;
    this.divisor = divisor;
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

  /**
   * Get the parent asset that contains this asset item.
   *
   * @return the parent asset that contains this asset item.
   */
  @Override
  public @NonNull GlVertexArrayObjectAsset getParentAsset() {
    return parentAsset;
  }

  /**
   * @see long
   * @return the stride long value for this object.
   */
  public long getStride() {
    return stride;
  }

  /**
   * Set the stride long value for this object.
   * 
   * @see long
   * @param stride
   *          the stride long value for this object.
   * @return the previous value
   */
  public long setStride(final long stride) {
    final long previousValueToReturn = this.stride;
    this.stride = stride;
    return previousValueToReturn;
  }
}
