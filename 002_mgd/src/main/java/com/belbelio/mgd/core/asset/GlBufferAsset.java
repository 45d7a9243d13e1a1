/*
 * Models a GL buffer object inside a trace snapshot, holding its size, usage, byte contents and
 * the call that last modified it. setData replaces the whole contents and setSubData writes a
 * range. Both then call AssetProcessor.processUniformBufferBlockDataFor so that uniform block data
 * derived from the buffer follow the new bytes. As a vertex provider it slices fixed-size elements
 * out of the bytes, and checkBounds vets attribute offsets against the recorded size. The first
 * target binding is accepted silently and any later rebinding throws. getProperties reports size,
 * usage and which buffer targets in the selected snapshot currently hold this buffer.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.IBufferUsage;
import com.belbelio.mgd.core.asset.objects.KAPIBufferUsage;
import com.belbelio.mgd.core.asset.objects.OneShotPropertyFailureException;
import com.belbelio.mgd.core.asset.objects.gen.AbstractGlBufferAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.ApiUsageException;
import com.belbelio.mgd.core.target.data.BufferArgAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.IVertexProvider;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.StringUtils;
import com.belbelio.mgd.core.util.UnsupportedTypeException;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.gen.TargetBindingSpec;

import java.util.Arrays;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class GlBufferAsset extends AbstractGlBufferAsset
    implements IVertexProvider, IBufferItem
{
  private static final long serialVersionUID = 8330301740725880115L;

  /**
   * The midstream item supplies both the unique instance id and the numeric id.
   */
  public static @NonNull GlBufferAsset createForMidstreamTrace(
      @NonNull TraceStateSnapshotAssetBuilder builder,
      @NonNull MidstreamAssetItem assetAttachment,
      @NonNull FunctionCall createdByFunction)
  {
    return new GlBufferAsset(
        builder.getSnapshotAssetParent(),
        createdByFunction,
        UniqueInstanceId.createFor(assetAttachment),
        assetAttachment.getId());
  }

  public GlBufferAsset(
      @NonNull ISnapshotAssetParent snapshotAssetParent,
      @NonNull FunctionCall createdByFunction,
      long id)
  {
    // Used when there is no midstream item; NO_UNIQUE_INSTANCE_ID stands in for the instance id.
    this(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id);
  }

  public GlBufferAsset(
      @NonNull ISnapshotAssetParent snapshotAssetParent,
      @NonNull FunctionCall createdByFunction,
      @NonNull UniqueInstanceId uniqueInstanceId,
      long id)
  {
    super(snapshotAssetParent, createdByFunction, uniqueInstanceId, id);
  }

  @Override
  public String getLabelText()
  {
    // For example, id 5 gives the label "Buffer 5".
    return (new StringBuilder("Buffer ")).append(getId()).toString();
  }

  /**
   * @deprecated - use setData(TraceStateSnapshot, FunctionCall, BufferArgAttachment, long) below.
   */
  @Deprecated
  public void setData(
      @NonNull TraceStateSnapshot currentState,
      FunctionCall lastModification,
      AbstractConstantOrAliasSpecExtended usage,
      int size,
      BufferArgAttachment attachmentData)
  {
    // The usage must be one of the GLES 2 buffer-data usage constants.
    assert KapiSpec.GLES_2.constantGroups.BUFFERDATAUSAGE.contains(usage);
    assert usage != null;
    assert lastModification != null;
    // Usage is stored here because the newer setData only records size, data and the modifying
    // call.
    this.setUsage(usage);
    
    // The int size widens to long when forwarded.
    setData(currentState, lastModification, attachmentData, size);
  }

  public void setSubData(
      @NonNull TraceStateSnapshot currentState,
      FunctionCall lastModification,
      BufferArgAttachment attachmentData,
      long offset) throws ApiUsageException
  {
    assert offset >= 0;
    assert offset < Integer.MAX_VALUE;  // We're dealing with 32-bit buffer sizes and offsets.
    assert lastModification != null;
    assert attachmentData != null;
    
    // The modifying call is recorded even when the attachment has no bytes, in which case the
    // method returns before uniform blocks are reprocessed.
    this.setPreviousModificationFunction(lastModification);
    byte[] subBufferData = attachmentData.getData();
    if (subBufferData == null)
    {
      return;
    }

    // Storage is allocated lazily at the recorded size; if no size was recorded, the buffer is
    // sized to end at this write. For example, offset 16 with 8 bytes gives a 24-byte zero-filled
    // array.
    if (this.getData() == null)
    {
      long size = this.getSize();
      if (size == 0)
      {
        // If the size of the buffer has not been set yet, alloc the largest buffer we
        // know about, since we don't know what continuous range the app will fill it with.
        size = subBufferData.length + offset;
        this.setSize((int)size);
      }
      // Checks that the size fits in 32 bits before the int cast.
      assert (size & ~0xffffffffL) == 0;
      this.setData(new byte[(int) size]);
    }

    byte @Nullable [] data = this.getData();
    assert data != null;
    // For example, with a 24-byte buffer, offset 20 and 8 bytes reach 28, which exceeds 24, so the
    // call throws; the previous modification function has already been updated by then.
    if (offset + subBufferData.length > data.length)
    {
      throw new ApiUsageException((new StringBuilder("Out-of-bounds when setting sub-data buffer in "))
                    .append(this).append(".").toString());
    }
    // The write goes into the existing array, so bytes outside the range keep their earlier
    // values.
    System.arraycopy(subBufferData, 0, data, (int) offset, subBufferData.length);
    AssetProcessor.processUniformBufferBlockDataFor(currentState, lastModification, this);
  }

  @Override
  public Number @Nullable [] getVertex(
      int index,
      long stride,
      long offset, long numberOfComponents,
      @NonNull AbstractConstantOrAliasSpecExtended type)
      throws UnsupportedTypeException
  {
    assert index >= 0;
    assert numberOfComponents > 0 && numberOfComponents <= 4;
    assert stride >= 0 && stride <= Integer.MAX_VALUE;
    // The element size comes from the component count and type; type.getNumberArray then decodes
    // the sliced bytes into numbers.
    long elementSize = GlVertexAttributeHelper.getElementSize(numberOfComponents, type);
    byte[] data = getVertexBufferData(index, (int) stride, (int) offset, (int) elementSize);
    if (data != null)
    {
      return type.getNumberArray(data);
    }
    return null;
  }

  private byte[] getVertexBufferData(int index, int stride, int offset, int elementSize)
  {
    // Worked example: index 3, stride 16, offset 4 and element size 12 read bytes 52 to 63, which
    // needs a data length of at least 64. Negative or wrapped int results are rejected, and the
    // method returns null.
    int offsetBase = index * stride;
    int offsetStart = offsetBase + offset;

    byte[] data = this.getData();
    if (data == null || offsetBase < 0 ||
        offsetStart < offsetBase || offsetStart > (data.length - elementSize) ||
        offsetStart < 0)
    {
      return null;  // No data, or the requested range lies outside the buffer.
    }
    // Returns a separate copy of just the element's bytes.
    return Arrays.copyOfRange(data, offsetStart, offsetStart + elementSize);
  }

  @Override
  public void checkBounds(long offset) throws ApiUsageException
  {
    long size = this.getSize();
    // Checks run in order: zero size first, then past-the-end, then the 10 MiB (10485760)
    // heuristic. That last check can only trigger for buffers larger than 10 MiB, because smaller
    // offsets have already failed the size test.
    if (size == 0)
    {
      throw new ApiUsageException("Buffer size is zero.");
    }
    else if (offset >= size)
    {
      throw new ApiUsageException("Offset is beyond the end of the buffer.");
    }
    else if (offset > (10 * 1024 * 1024))
    {
      throw new ApiUsageException("Large (>10MB) offset passed for "
              + "vertex attribute array. "
              + "Generally offsets are relatively small values, "
              + "could this be a pointer passed by accident?");
    }
  }

  /**
   *  Set the data for this buffer object.
   *  @param size The size of the data in this buffer.
   */
  public void setData(
      @NonNull TraceStateSnapshot currentState,
      @NonNull FunctionCall lastModification,
      BufferArgAttachment attachmentData,
      long size)
  {
    assert lastModification != null;
    assert size >= 0;

    // Size and modifying call are recorded first. If the attachment is null or empty, the data
    // becomes null, so getProperties shows an unknown size and getVertex returns null.
    this.setSize(size);
    this.setPreviousModificationFunction(lastModification);

    byte[] dataFromAttachment = (attachmentData == null) ? null : attachmentData.getData();
    byte[] dataToSet = null;
    if (dataFromAttachment != null && attachmentData != null && !attachmentData.isEmpty())
    {
      // The array is cloned so later changes to the attachment's bytes do not alter the buffer;
      // its length is expected to equal size.
      dataToSet = dataFromAttachment.clone();
      assert dataToSet.length == size;
    }

    this.setData(dataToSet);

    // Uniform block data are refreshed after the contents are replaced, as in setSubData.
    AssetProcessor.processUniformBufferBlockDataFor(currentState, lastModification, this);
  }

  @Override
  protected boolean handleOneShotPropertyFirstBindingSetFailure(
      AbstractConstantOrAliasSpecExtended currentValue,
      AbstractConstantOrAliasSpecExtended newValue)
          throws OneShotPropertyFailureException
  {
    // A null current value means this is the first binding, and returning true accepts it.
    if (currentValue == null)
    {
      return true; // Report the 1st binding without any message / failure.
    }

    String alwaysWarnAbout = new StringBuilder("Binding a buffer that was initially bound to ")
                .append(currentValue.getName()).append(" is not recommended.").toString();

    // Rebinding to GL_ELEMENT_ARRAY_BUFFER adds a specific message to the general warning. Every
    // other rebinding throws with only the warning, so this method never returns false.
    if (KapiSpec.GLES_2.constants.GL_ELEMENT_ARRAY_BUFFER.equals(newValue))
    {
      // Re-binding to the element array target is not supported.
      throw new OneShotPropertyFailureException(this,
           "Buffer re-binding to GL_ELEMENT_ARRAY_BUFFER is not supported by the interceptor "
                + "(client vertex attributes not available).", alwaysWarnAbout);
    }
    throw new OneShotPropertyFailureException(this, alwaysWarnAbout);
  }

  @Override
  public long getSizeOfBuffer()
  {
    // May be 0 until a size has been set by setData or by lazy allocation in setSubData.
    return getSize();
  }

  @Override
  public @NonNull IBufferUsage getBufferUsage()
  {
    return new KAPIBufferUsage(this.getUsage());
  }

  @Override
  public byte @Nullable [] getDataForBuffer()
  {
    return this.getData();
  }

  @Override
  public @NonNull AssetPropertyContainer getProperties()
  {
    AssetPropertyContainer properties = new AssetPropertyContainer();
    byte[] data = this.getData();
    if (data != null)
    {
      // Size is taken from the byte array's length, not from getSize, so it shows as unknown
      // whenever no bytes are held.
      properties.put("Size", ValueAssetProperty.create(
          (new StringBuilder()).append(data.length).append(
              StringUtils.formatQuantity(data.length, " byte", " bytes")).toString()));
    }
    else
    {
      properties.put("Size", ValueAssetProperty.create("<unknown>"));
    }

    properties.put("Usage",
        ValueAssetProperty.create(NullUtils.neverNull(this.getUsage().getName())));

    //
    // Check to see if this GlBuffer is bound to any targets
    //
    TraceDataModel model = this.getSnapshotAssetParent().getTraceStateSnapshot().getModel();
    // The targets are checked in the model's selected snapshot, which is reached through this
    // asset's own snapshot.
    StringBuilder boundTo = new StringBuilder();
    for (TargetBindingSpec bindingSpec
        : KapiSpec.GLES_2.targetBindingMaps.BUFFER_TARGETS.specObject.getTargetBinding())
    {
      // This is an identity comparison, and each matching binding name goes on its own line.
      if (model.getSelectedStateSnapshot().getStateItemBySpec(bindingSpec.getState())
                                           .getValueAsAsset() == this)
      {
        boundTo.append(bindingSpec.getBinding().getName()).append('\n');
      }
    }
    // "Bound To" is left out when no target holds this buffer.
    if (boundTo.length() != 0)
    {
      properties.put("Bound To", ValueAssetProperty.create(NullUtils.neverNull(boundTo.toString())));
    }

    // The last bound target is reported even if the buffer is no longer bound there.
    if (this.getLastBoundTarget() != null)
    {
      properties.put("Last Bound To",
          ValueAssetProperty.create(NullUtils.neverNull(this.getLastBoundTarget().getName())));
    }

    return properties;
  }
}
