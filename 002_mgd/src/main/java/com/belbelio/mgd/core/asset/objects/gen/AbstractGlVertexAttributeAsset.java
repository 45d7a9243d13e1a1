package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.GlVertexArrayObjectAsset;
import com.belbelio.mgd.core.asset.GlVertexAttributeNonArrayValueAsset;
import com.belbelio.mgd.core.asset.GlVertexBufferBindingAsset;
import com.belbelio.mgd.core.asset.objects.IAssetItemWithParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/* ==== THIS IS A GENERATED CLASS - DO NOT EDIT ==== */

/**
 * Base class for an vertex attribute asset item.
 */
public abstract class AbstractGlVertexAttributeAsset extends AbstractAssetItem
    implements
      IAssetItemWithParent<GlVertexArrayObjectAsset> {

  /**
   * Unique identifier for serialization versioning of the class and its content.
   */
  private static final long serialVersionUID = 8461392180835093334L;

  /** @see boolean */
  private boolean arrayEnabled;

  /** @see boolean */
  private boolean arrayInteger;

  /** @see boolean */
  private boolean arrayNormalized;

  /** @see Pointer */
  private @NonNull Pointer arrayPointer;

  /** @see long */
  private long arraySize;

  /** @see long */
  private long arrayStride;

  /** @see Enumeration */
  private @NonNull AbstractConstantOrAliasSpecExtended arrayType;

  /** @see GlVertexAttributeNonArrayValueAsset */
  private final @NonNull GlVertexAttributeNonArrayValueAsset nonArrayDataSource;

  /** @see GlVertexArrayObjectAsset */
  private final @NonNull GlVertexArrayObjectAsset parentAsset;

  /** @see GlVertexBufferBindingAsset */
  private GlVertexBufferBindingAsset vboBinding;

  /** @see long */
  private long vboRelativeOffset;

  /**
   * Constructor.
   * 
   * @param createdByFunction
   *          The function creating the asset.
   * @param parentAsset
   *          The vertex array object containing the attribute.
   * @param id
   *          The id of the asset.
   * @param nonArrayDataSource
   *          The value used when the attribute array is disabled.
   */
  public AbstractGlVertexAttributeAsset(final FunctionCall createdByFunction,
      final @NonNull GlVertexArrayObjectAsset parentAsset, final long id,
      final @NonNull GlVertexAttributeNonArrayValueAsset nonArrayDataSource) {
    super(KapiSpec.GLES_2.assetTables.VERTEX_ATTRIBUTE_TRAITS.SPEC,
        parentAsset.getSnapshotAssetParent(), createdByFunction, id);
    this.parentAsset = parentAsset;
    this.nonArrayDataSource = nonArrayDataSource;

    // Defaults
    this.arrayEnabled = false;
    this.arrayInteger = false;
    this.arrayNormalized = false;
    this.arrayPointer = Pointer.valueOf(0L);
    this.arraySize = 0x4;
    this.arrayStride = 0x0;
    this.arrayType = KapiSpec.GLES_2.constants.GL_FLOAT;
    this.vboRelativeOffset = 0x0;
  }

  /**
   * @see boolean
   * @return the arrayEnabled boolean value for this object.
   */
  public boolean isArrayEnabled() {
    return arrayEnabled;
  }

  /**
   * Set the arrayEnabled boolean value for this object.
   * 
   * @see boolean
   * @param arrayEnabled
   *          the arrayEnabled boolean value for this object.
   * @return the previous value
   */
  public boolean setArrayEnabled(final boolean arrayEnabled) {
    final boolean previousValueToReturn = this.arrayEnabled;
    this.arrayEnabled = arrayEnabled;
    return previousValueToReturn;
  }

  /**
   * @see boolean
   * @return the arrayInteger boolean value for this object.
   */
  public boolean isArrayInteger() {
    return arrayInteger;
  }

  /**
   * Set the arrayInteger boolean value for this object.
   * 
   * @see boolean
   * @param arrayInteger
   *          the arrayInteger boolean value for this object.
   * @return the previous value
   */
  public boolean setArrayInteger(final boolean arrayInteger) {
    final boolean previousValueToReturn = this.arrayInteger;
    this.arrayInteger = arrayInteger;
    return previousValueToReturn;
  }

  /**
   * @see boolean
   * @return the arrayNormalized boolean value for this object.
   */
  public boolean isArrayNormalized() {
    return arrayNormalized;
  }

  /**
   * Set the arrayNormalized boolean value for this object.
   * 
   * @see boolean
   * @param arrayNormalized
   *          the arrayNormalized boolean value for this object.
   * @return the previous value
   */
  public boolean setArrayNormalized(final boolean arrayNormalized) {
    final boolean previousValueToReturn = this.arrayNormalized;
    this.arrayNormalized = arrayNormalized;
    return previousValueToReturn;
  }

  /**
   * @see Pointer
   * @return the arrayPointer Pointer value for this object.
   */
  public @NonNull Pointer getArrayPointer() {
    return arrayPointer;
  }

  /**
   * Set the arrayPointer Pointer value for this object.
   * 
   * @see Pointer
   * @param arrayPointer
   *          the arrayPointer Pointer value for this object.
   * @return the previous value
   */
  public Pointer setArrayPointer(final @NonNull Pointer arrayPointer) {
    final Pointer previousValueToReturn = this.arrayPointer;
    this.arrayPointer = arrayPointer;
    return previousValueToReturn;
  }

  /**
   * @see long
   * @return the arraySize long value for this object.
   */
  public long getArraySize() {
    return arraySize;
  }

  /**
   * Set the arraySize long value for this object.
   * 
   * @see long
   * @param arraySize
   *          the arraySize long value for this object.
   * @return the previous value
   */
  public long setArraySize(final long arraySize) {
    final long previousValueToReturn = this.arraySize;
    this.arraySize = arraySize;
    return previousValueToReturn;
  }

  /**
   * @see long
   * @return the arrayStride long value for this object.
   */
  public long getArrayStride() {
    return arrayStride;
  }

  /**
   * Set the arrayStride long value for this object.
   * 
   * @see long
   * @param arrayStride
   *          the arrayStride long value for this object.
   * @return the previous value
   */
  public long setArrayStride(final long arrayStride) {
    final long previousValueToReturn = this.arrayStride;
    this.arrayStride = arrayStride;
    return previousValueToReturn;
  }

  /**
   * @see Enumeration
   * @return the arrayType Enumeration value for this object.
   */
  public @NonNull AbstractConstantOrAliasSpecExtended getArrayType() {
    return arrayType;
  }

  /**
   * Set the arrayType Enumeration value for this object.
   * 
   * @see Enumeration
   * @param arrayType
   *          the arrayType Enumeration value for this object.
   * @return the previous value
   */
  public AbstractConstantOrAliasSpecExtended setArrayType(
      final @NonNull AbstractConstantOrAliasSpecExtended arrayType) {
    final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.arrayType;
    this.arrayType = arrayType;
    return previousValueToReturn;
  }

  /**
   * @see GlVertexAttributeNonArrayValueAsset
   * @return the nonArrayDataSource GlVertexAttributeNonArrayValueAsset value for this object.
   */
  public @NonNull GlVertexAttributeNonArrayValueAsset getNonArrayDataSource() {
    return nonArrayDataSource;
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
   * @see GlVertexBufferBindingAsset
   * @return the vboBinding GlVertexBufferBindingAsset value for this object.
   */
  public GlVertexBufferBindingAsset getVboBinding() {
    return vboBinding;
  }

  /**
   * Set the vboBinding GlVertexBufferBindingAsset value for this object.
   * 
   * @see GlVertexBufferBindingAsset
   * @param vboBinding
   *          the vboBinding GlVertexBufferBindingAsset value for this object.
   * @return the previous value
   */
  public GlVertexBufferBindingAsset setVboBinding(final GlVertexBufferBindingAsset vboBinding) {
    final GlVertexBufferBindingAsset previousValueToReturn = this.vboBinding;
    this.vboBinding = vboBinding;
    return previousValueToReturn;
  }

  /**
   * @see long
   * @return the vboRelativeOffset long value for this object.
   */
  public long getVboRelativeOffset() {
    return vboRelativeOffset;
  }

  /**
   * Set the vboRelativeOffset long value for this object.
   * 
   * @see long
   * @param vboRelativeOffset
   *          the vboRelativeOffset long value for this object.
   * @return the previous value
   */
  public long setVboRelativeOffset(final long vboRelativeOffset) {
    final long previousValueToReturn = this.vboRelativeOffset;
    this.vboRelativeOffset = vboRelativeOffset;
    return previousValueToReturn;
  }
}
