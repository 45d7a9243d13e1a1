package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.GlBufferAsset;
import com.belbelio.mgd.core.asset.GlVertexArrayObjectAsset;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.objects.IAssetItemWithChildren;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/* ==== THIS IS A GENERATED CLASS - DO NOT EDIT ==== */

/**
 * Base class for an vertex array object asset item.
 */
public abstract class AbstractGlVertexArrayObjectAsset extends AbstractAssetItem
    implements
      IAssetItemWithChildren<GlVertexArrayObjectAsset> {

  /**
   * Unique identifier for serialization versioning of the class and its content.
   */
  private static final long serialVersionUID = 744662867748290087L;

  /** @see GlBufferAsset */
  private GlBufferAsset elementArrayBufferBinding;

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
  public AbstractGlVertexArrayObjectAsset(
      final @NonNull ISnapshotAssetParent snapshotAssetParent,
      final FunctionCall createdByFunction, final @NonNull UniqueInstanceId uniqueInstanceId,
      final long id) {
    super(KapiSpec.GLES_2.assetTables.VERTEX_ARRAY_OBJECT_TRAITS.SPEC, snapshotAssetParent,
        createdByFunction, uniqueInstanceId, id);
  }

  /**
   * @see GlBufferAsset
   * @return the elementArrayBufferBinding GlBufferAsset value for this object.
   */
  public GlBufferAsset getElementArrayBufferBinding() {
    return elementArrayBufferBinding;
  }

  /**
   * Set the elementArrayBufferBinding GlBufferAsset value for this object.
   * 
   * @see GlBufferAsset
   * @param elementArrayBufferBinding
   *          the elementArrayBufferBinding GlBufferAsset value for this object.
   * @return the previous value
   */
  public GlBufferAsset setElementArrayBufferBinding(final GlBufferAsset elementArrayBufferBinding) {
    final GlBufferAsset previousValueToReturn = this.elementArrayBufferBinding;
    this.elementArrayBufferBinding = elementArrayBufferBinding;
    return previousValueToReturn;
  }
}
