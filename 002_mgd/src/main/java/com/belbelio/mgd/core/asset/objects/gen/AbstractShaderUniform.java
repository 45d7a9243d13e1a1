package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.objects.IAssetItemWithParent;
import com.belbelio.mgd.core.asset.programvariable.GlProgramVariableAsset;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.ProgramResourceDescriptor;

import org.eclipse.jdt.annotation.NonNull;

/* ==== THIS IS A GENERATED CLASS - DO NOT EDIT ==== */

/**
 * Base class for an shader uniform asset item.
 */
public abstract class AbstractShaderUniform extends GlProgramVariableAsset
    implements
      IAssetItemWithParent<GlProgramAsset> {

  /**
   * Unique identifier for serialization versioning of the class and its content.
   */
  private static final long serialVersionUID = 8819164227785350742L;

  /** @see GlProgramAsset */
  private final @NonNull GlProgramAsset parentAsset;

  /** @see Number[][] */
  private Number[][] value;

  /**
   * Constructor.
   * 
   * @param createdByFunction
   *          The function creating the asset.
   * @param uniqueInstanceId
   *          The unique instance id of the asset.
   * @param resourceDescriptor
   *          The descriptor of the uniform resource.
   * @param blockResourceDescriptor
   *          The descriptor of the containing block resource.
   * @param parentAsset
   *          The program containing the uniform.
   */
  public AbstractShaderUniform(final FunctionCall createdByFunction,
      final @NonNull UniqueInstanceId uniqueInstanceId,
      final @NonNull ProgramResourceDescriptor resourceDescriptor,
      final ProgramResourceDescriptor blockResourceDescriptor,
      final @NonNull GlProgramAsset parentAsset) {
    super(KapiSpec.GLES_2.assetTables.UNIFORM_TRAITS.SPEC,
        parentAsset.getSnapshotAssetParent(), createdByFunction, uniqueInstanceId,
        resourceDescriptor, blockResourceDescriptor);
    this.parentAsset = parentAsset;
    final int arrayLength = getArrayLength();
    final int elementLength = getElementLength();
    value = new Number[arrayLength > 1 ? arrayLength : 1][elementLength > 1 ? elementLength : 1];
  }

  /**
   * Get the parent asset that contains this asset item.
   *
   * @return the parent asset that contains this asset item.
   */
  @Override
  public @NonNull GlProgramAsset getParentAsset() {
    return parentAsset;
  }

  /**
   * @see Number[][]
   * @param arrayIndex
   *          index of the array to get the value of.
   * @return the array value of the value at the given array index for this object.
   */
  public final @NonNull Number[] getValue(final int arrayIndex) {
    return value[arrayIndex].clone();
  }

  /**
   * Set the array value of the value at the given array index for this object.
   * 
   * @see Number[][]
   * @param arrayIndex
   *          index of the array to set the value of.
   * @param value
   *          the new value of the array value of the value at the given array index for this
   *          object.
   */
  public final void setValue(final int arrayIndex, final Number[] value) {
    this.value[arrayIndex] = mapAndValidateValue(value);
  }

  /**
   * Checks for the correct length and type of the given data, transforms the data into the
   * format reported by reflection data and returns the result.
   *
   * @param arg
   *          to be validated.
   * @return the transformed array.
   */
  protected abstract @NonNull Number[] mapAndValidateValue(final @NonNull Number[] arg);

  /**
   * Check if the supplied index is valid for this value and return the mapped index.
   *
   * @param location
   *          to be checked.
   * @param expectedLength
   *          length of the returned array.
   * @return the mapped index Into the internal data structure.
   */
  protected abstract int mapLocationToIndex(final int location, final int expectedLength);
}
