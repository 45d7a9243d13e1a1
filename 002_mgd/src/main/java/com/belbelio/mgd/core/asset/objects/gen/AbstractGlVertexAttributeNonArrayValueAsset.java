package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/* ==== THIS IS A GENERATED CLASS - DO NOT EDIT ==== */

/**
 * Base class for an vertex attribute non array value asset item.
 */
public abstract class AbstractGlVertexAttributeNonArrayValueAsset extends AbstractAssetItem {

  /**
   * Unique identifier for serialization versioning of the class and its content.
   */
  private static final long serialVersionUID = -5228287781112907822L;

  /** @see Number[] */
  private Number[] value;

  /**
   * Constructor.
   * 
   * @param snapshotAssetParent
   *          The asset parent in which the asset exists.
   * @param createdByFunction
   *          The function creating the asset.
   * @param index
   *          The index of the asset.
   * @param value
   *          The initial component values.
   */
  public AbstractGlVertexAttributeNonArrayValueAsset(
      final @NonNull ISnapshotAssetParent snapshotAssetParent,
      final FunctionCall createdByFunction, final long index, final Number[] value) {
    super(KapiSpec.GLES_2.assetTables.VERTEX_ATTRIBUTE_NON_ARRAY_VALUE_TRAITS.SPEC,
        snapshotAssetParent, createdByFunction, index);

    this.value = value;
  }

  /**
   * @see Number[]
   * @param componentIndex
   *          index of the component to get the value of.
   * @return the component value of the value at the given component index for this object.
   */
  public Number getValue(final int componentIndex) {
    return value[componentIndex];
  }

  /**
   * Set the component value of the value at the given component index for this object.
   * 
   * @see Number[]
   * @param componentIndex
   *          index of the component to set the value of.
   * @param value
   *          the new component value of the value at the given component index for this object.
   * @return the previous value at the given component index
   */
  public Number setValue(final int componentIndex, final Number value) {
    final Number previousValueToReturn = this.value[componentIndex];
    this.value[componentIndex] = value;
    return previousValueToReturn;
  }
}
