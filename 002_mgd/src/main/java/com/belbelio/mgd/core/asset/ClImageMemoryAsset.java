package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractClImageMemoryAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.CL;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.NumberUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Arrays;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Implements an Image memory asset.
 */
public class ClImageMemoryAsset extends AbstractClImageMemoryAsset
{
  /** Serialization version ID. */
  private static final long serialVersionUID = -3695726571942899883L;
  private final @NonNull String labelText;
  private final @NonNull ImageChannelDataType type;

  /**
   * Image channel data type.
   */
  public enum ImageChannelDataType
  {
    /**
     * 8-bit signed normalized integer.
     */
    CL_SNORM_INT8,
    /**
     * 16-bit signed normalized integer.
     * Can be mapped into a range -1 to 1
     */
    CL_SNORM_INT16,
    /**
     * 8-bit unsigned normalized integer.
     * Can be mapped into a range 0 to 1
     */
    CL_UNORM_INT8,
    /**
     * 16-bit unsigned normalized integer.
     * Can be mapped into a range 0 to 1
     */
    CL_UNORM_INT16,
    /**
     * 16-bit normalized unsigned short RGB format with 5-bits
     * for red and blue channels and 6-bits for the green channel.
     */
    CL_UNORM_SHORT_565,
    /**
     * 16-bit normalized unsigned short RGB format with 5-bits
     * for each color channel.
     */
    CL_UNORM_SHORT_555,
    /**
     * 4-byte normalized unsigned int RGB format with 10-bits
     * for each color channel.
     */
    CL_UNORM_INT_101010,
    /**
     * Signed 8-bit integer.
     */
    CL_SIGNED_INT8,
    /**
     * Signed 16-bit integer.
     */
    CL_SIGNED_INT16,
    /**
     * Signed 32-bit integer.
     */
    CL_SIGNED_INT32,
    /**
     * Unsigned 8-bit integer.
     */
    CL_UNSIGNED_INT8,
    /**
     * Unsigned 16-bit integer.
     */
    CL_UNSIGNED_INT16,
    /**
     * Unsigned 32-bit integer.
     */
    CL_UNSIGNED_INT32,
    /**
     * 16-bit IEEE 754 floating point.
     */
    CL_HALF_FLOAT,
    /**
     * 32-bit IEEE 754 floating point.
     */
    CL_FLOAT,
    /**
     * Image channel data type is unknown (no data format size is available).
     */
    UNKNOWN;

    /**
     * Get the enum corresponding to the supplied constant.
     *
     * @param rawType The constant identifying the image type.
     * @return The corresponding image channel data type enum value, or {@code UNKNOWN} if not recognised.
     */
    public static @NonNull ImageChannelDataType getTypeFromConstant(@NonNull final AbstractConstantOrAliasSpecExtended rawType)
    {
      // Each branch compares against the CL_2 constant set; a constant that matches none of them
      // trips the assertion when assertions are enabled and otherwise yields UNKNOWN.
      if (rawType.equals(KapiSpec.CL_2.constants.CL_SNORM_INT8))
      {
        return CL_SNORM_INT8;
      }
      else if (rawType.equals(KapiSpec.CL_2.constants.CL_SNORM_INT16))
      {
        return CL_SNORM_INT16;
      }
      else if (rawType.equals(KapiSpec.CL_2.constants.CL_UNORM_INT8))
      {
        return CL_UNORM_INT8;
      }
      else if (rawType.equals(KapiSpec.CL_2.constants.CL_UNORM_INT16))
      {
        return CL_UNORM_INT16;
      }
      else if (rawType.equals(KapiSpec.CL_2.constants.CL_UNORM_SHORT_565))
      {
        return CL_UNORM_SHORT_565;
      }
      else if (rawType.equals(KapiSpec.CL_2.constants.CL_UNORM_SHORT_555))
      {
        return CL_UNORM_SHORT_555;
      }
      else if (rawType.equals(KapiSpec.CL_2.constants.CL_UNORM_INT_101010))
      {
        return CL_UNORM_INT_101010;
      }
      else if (rawType.equals(KapiSpec.CL_2.constants.CL_SIGNED_INT8))
      {
        return CL_SIGNED_INT8;
      }
      else if (rawType.equals(KapiSpec.CL_2.constants.CL_SIGNED_INT16))
      {
        return CL_SIGNED_INT16;
      }
      else if (rawType.equals(KapiSpec.CL_2.constants.CL_SIGNED_INT32))
      {
        return CL_SIGNED_INT32;
      }
      else if (rawType.equals(KapiSpec.CL_2.constants.CL_UNSIGNED_INT8))
      {
        return CL_UNSIGNED_INT8;
      }
      else if (rawType.equals(KapiSpec.CL_2.constants.CL_UNSIGNED_INT16))
      {
        return CL_UNSIGNED_INT16;
      }
      else if (rawType.equals(KapiSpec.CL_2.constants.CL_UNSIGNED_INT32))
      {
        return CL_UNSIGNED_INT32;
      }
      else if (rawType.equals(KapiSpec.CL_2.constants.CL_HALF_FLOAT))
      {
        return CL_HALF_FLOAT;
      }
      else if (rawType.equals(KapiSpec.CL_2.constants.CL_FLOAT))
      {
        return CL_FLOAT;
      }
      // With assertions disabled execution falls through to UNKNOWN, which callers must tolerate:
      // getDataFormatSize then returns 0.
      assert false : "Image channel data type is not recognised: " + rawType; //$NON-NLS-1$
      return UNKNOWN;
    }
  }

  /**
   * Creates new asset.
   */
  public ClImageMemoryAsset(@NonNull final ISnapshotAssetParent snapshotAssetParent,
      final FunctionCall createdByFunction,
      final long id,
      @NonNull final ClContextAsset contextAsset,
      @NonNull final Bitfield flags,
      @NonNull final AbstractConstantOrAliasSpecExtended channelOrder,
      @NonNull final AbstractConstantOrAliasSpecExtended channelDataType,
      @NonNull final AbstractConstantOrAliasSpecExtended type)
  {
    super(snapshotAssetParent,
        createdByFunction,
        UniqueInstanceId.NO_UNIQUE_INSTANCE_ID,
        id,
        contextAsset,
        flags,
        channelOrder,
        channelDataType,
        type);
    // The label uses the asset ID in hexadecimal, so an ID of 255 gives "Image 0xff".
    this.labelText = "Image 0x" + Long.toHexString(this.getId().longValue()); //$NON-NLS-1$
    // Resolved once here from the channel data type passed to super; getDataFormatSize and
    // getProcessedData switch on this cached value rather than re-reading the constant.
    this.type = ImageChannelDataType.getTypeFromConstant(this.getChannelDataType());
  }

  @Override
  public @NonNull String getLabelText()
  {
    return labelText;
  }

  @Override
  public @NonNull AbstractConstantOrAliasSpecExtended getType()
  {
    return super.getType();
  }


  private @NonNull String getDescriptiveTextDimensionality()
  {
    // Three 1D image kinds, including arrays and buffer-backed images, all report "1D"; arrays are
    // not shown as an extra dimension.
    final AbstractConstantOrAliasSpecExtended[] ONE = {KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE1D,
        KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE1D_ARRAY,
        KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE1D_BUFFER};
    final AbstractConstantOrAliasSpecExtended[] TWO = {KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE2D,
        KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE2D_ARRAY};
    String dimText = "Unknown"; //$NON-NLS-1$
    // Any type outside these lists keeps the "Unknown" text, so the property reads "Unknown Image"
    // when assertions are off.
    if (Arrays.asList(ONE).contains(this.getType()))
    {
      dimText = "1D"; //$NON-NLS-1$
    }
    else if (Arrays.asList(TWO).contains(this.getType()))
    {
      dimText = "2D"; //$NON-NLS-1$
    }
    else if (this.getType().equals(KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE3D))
    {
      dimText = "3D"; //$NON-NLS-1$
    }
    else
    {
      assert false : "Unrecognised image type: " + this.getType(); //$NON-NLS-1$
    }
    return dimText;
  }

  private @NonNull String getDescriptiveTextImageChannelOrder()
  {
    return NullUtils.neverNull(getChannelOrder().toString());
  }

  /**
   * Get the size in bytes of the data format used in the image.
   *
   * @return size in bytes
   */
  public int getDataFormatSize()
  {
    // Stays 0 for UNKNOWN, so every size derived from it is 0 instead of failing.
    int size = 0;
    switch (type)
    {
      case CL_SNORM_INT8:
        size = 1;
        break;
      case CL_SNORM_INT16:
        size = 2;
        break;
      case CL_UNORM_INT8:
        size = 1;
        break;
      case CL_UNORM_INT16:
        size = 2;
        break;
      case CL_UNORM_SHORT_565:
        size = 2;
        break;
      case CL_UNORM_SHORT_555:
        size = 2;
        break;
      case CL_UNORM_INT_101010:
        size = 4;
        break;
      case CL_SIGNED_INT8:
        size = 1;
        break;
      case CL_SIGNED_INT16:
        size = 2;
        break;
      case CL_SIGNED_INT32:
        size = 4;
        break;
      case CL_UNSIGNED_INT8:
        size = 1;
        break;
      case CL_UNSIGNED_INT16:
        size = 2;
        break;
      case CL_UNSIGNED_INT32:
        size = 4;
        break;
      case CL_HALF_FLOAT:
        size = 2;
        break;
      case CL_FLOAT:
        size = 4;
        break;
      // UNKNOWN is the value getTypeFromConstant returns for an unrecognised constant, so this
      // case is reachable when assertions are off.
      case UNKNOWN:
        assert false : "Image type unknown; no size information available."; //$NON-NLS-1$
        break;
      default:
        assert false : "Unrecognised image type: " + this.getType(); //$NON-NLS-1$
      break;
    }
    return size;
  }

  /**
   * Get the size in bytes of one image element, over all of its channels.
   *
   * @return size in bytes
   */
  private int getElementSize()
  {
    // CL_RGB and CL_RGBx only take packed data types, whose size already covers every channel.
    final AbstractConstantOrAliasSpecExtended[] FOUR = {KapiSpec.CL_2.constants.CL_RGBA,
        KapiSpec.CL_2.constants.CL_BGRA, KapiSpec.CL_2.constants.CL_ARGB};
    final AbstractConstantOrAliasSpecExtended[] TWO = {KapiSpec.CL_2.constants.CL_RG,
        KapiSpec.CL_2.constants.CL_RA, KapiSpec.CL_2.constants.CL_RGX};
    int channels = 1;
    if (Arrays.asList(FOUR).contains(this.getChannelOrder()))
    {
      channels = 4;
    }
    else if (Arrays.asList(TWO).contains(this.getChannelOrder()))
    {
      channels = 2;
    }
    return getDataFormatSize() * channels;
  }

  private @NonNull String getDescriptiveTextImageChannelDataType()
  {
    return NullUtils.neverNull(getChannelDataType().toString());
  }

  @Override
  public @NonNull AssetPropertyContainer getProperties()
  {
    final AssetPropertyContainer properties = new AssetPropertyContainer();
    properties.put("Type", ValueAssetProperty.create(getDescriptiveTextDimensionality() + " Image")); //$NON-NLS-1$
    properties.put("Channel order", ValueAssetProperty.create(getDescriptiveTextImageChannelOrder())); //$NON-NLS-1$
    properties.put("Channel data type", ValueAssetProperty.create(getDescriptiveTextImageChannelDataType())); //$NON-NLS-1$
    // Width, height and depth may be null, so each property is added only when its value is
    // present.
    if (getWidth() != null)
    {
      properties.put("Width", ValueAssetProperty.create(NullUtils.neverNull(getWidth().toString()))); //$NON-NLS-1$
    }
    if (getHeight() != null)
    {
      properties.put("Height", ValueAssetProperty.create(NullUtils.neverNull(getHeight().toString()))); //$NON-NLS-1$
    }
    if (getDepth() != null)
    {
      properties.put("Depth", ValueAssetProperty.create(NullUtils.neverNull(getDepth().toString()))); //$NON-NLS-1$
    }
    return properties;
  }

  @Override
  public int getSizeOfMemory()
  {
    // Size is recomputed from the creating call's arguments on each call; the creator must be one
    // of the three image constructors handled below.
    final FunctionCall creator = this.getCreatedByFunction();
    int size = 0;
    if (creator.getFunctionSpec().equals(KapiSpec.CL_2.functions.CLCREATEIMAGE))
    {
      final CL.Structs.ClImageDescStruct desc = CL.ClCreateImageDecorator.getArgumentImage_desc(creator);
      Long pitch = desc.getImage_row_pitch();
      // A zero row pitch means the row size is derived: width 64 with CL_RGBA CL_FLOAT data gives
      // 1024 bytes per row.
      final int width = pitch.intValue() != 0 ? pitch.intValue() : desc.getImage_width().intValue() * getElementSize();
      pitch = desc.getImage_slice_pitch();
      final AbstractConstantOrAliasSpecExtended imageType = desc.getImage_type();
      // A non-zero slice pitch is taken as the whole base size. Otherwise a 1D array counts one
      // row per slice, and other types use rows times height, where a height of 0 counts as 1.
      size = pitch.intValue() != 0 ? pitch.intValue() :
        (desc.getImage_type().equals(KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE1D_ARRAY) ?
          width :
          width * Math.max(1, desc.getImage_height().intValue()));
      if (imageType.equals(KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE3D))
      {
        // Depth 0 is also treated as 1, so a 3D image is never sized at 0 through this factor.
        size *= Math.max(1,desc.getImage_depth().intValue());
      }
      else if (imageType.equals(KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE2D_ARRAY))
      {
        // Unlike depth, array size is used as given, so an array size of 0 makes the whole size 0.
        size *= desc.getImage_array_size().intValue();
      }
      else if (imageType.equals(KapiSpec.CL_2.constants.CL_MEM_OBJECT_IMAGE1D_BUFFER))
      {
        // A buffer-backed 1D image ignores both pitches and is sized as width times element size
        // alone.
        size = desc.getImage_width().intValue() * getElementSize();
      }
    }
    else if (creator.getFunctionSpec().equals(KapiSpec.CL_2.functions.CLCREATEIMAGE2D))
    {
      final Long w = CL.ClCreateImage2DDecorator.getArgumentImage_width(creator);
      final Long h = CL.ClCreateImage2DDecorator.getArgumentImage_height(creator);
      final Long p = CL.ClCreateImage2DDecorator.getArgumentImage_row_pitch(creator);
      // With a row pitch the size is pitch times height; otherwise width 10, height 4 and 2-byte
      // elements give 80 bytes.
      size = p.intValue() != 0 ? p.intValue() * h.intValue() : w.intValue() * h.intValue() * getElementSize();
    }
    else if (creator.getFunctionSpec().equals(KapiSpec.CL_2.functions.CLCREATEIMAGE3D))
    {
      Long w = CL.ClCreateImage3DDecorator.getArgumentImage_width(creator);
      final Long h = CL.ClCreateImage3DDecorator.getArgumentImage_height(creator);
      final Long d = CL.ClCreateImage3DDecorator.getArgumentImage_depth(creator);
      final Long rowPitch = CL.ClCreateImage3DDecorator.getArgumentImage_row_pitch(creator);
      final Long slicePitch = CL.ClCreateImage3DDecorator.getArgumentImage_slice_pitch(creator);

      // The row size replaces w here, so w holds bytes per row rather than pixels from this point
      // on.
      w = rowPitch.intValue() != 0 ? rowPitch : (long) (w.intValue() * getElementSize());
      // The slice pitch, or else row bytes times height, is then multiplied by depth, with no
      // minimum of 1 unlike the clCreateImage path.
      size = slicePitch.intValue() != 0 ? slicePitch.intValue() : w.intValue() * h.intValue();
      size *= d.intValue();
    }
    else
    {
      // An unknown constructor leaves the size at 0.
      assert false : String.format("Unrecognised CL image constructor: %s", creator); //$NON-NLS-1$
    }
    return size;
  }

  /**
   * Get the current contents of the asset as numbers.
   *
   * @return the content of the asset decoded according to the image channel data type
   */
  public @NonNull Number @NonNull[] getProcessedData()
  {
    byte[] byteData = this.getCurrentDataContents();
    Number[] numberData;

    // The decoder is picked by element width and signedness. Unsigned types widen to the next
    // larger Java type so that values keep their sign, for example an unsigned byte of 0xFF
    // becomes Short 255.
    switch (this.type)
    {
      case CL_SNORM_INT8:
      case CL_SIGNED_INT8:
        numberData = NumberUtils.getByteObjectsForBytesFromBytes(byteData);
        break;
      case CL_SNORM_INT16:
      case CL_SIGNED_INT16:
        numberData = NumberUtils.getShortObjectsForShortsFromBytes(byteData);
        break;
      case CL_UNORM_INT8:
      case CL_UNSIGNED_INT8:
        numberData = NumberUtils.getShortObjectsForUnsignedBytesFromBytes(byteData);
        break;
      // 565 and 555 data are read as unsigned 16-bit packed words, matching the 2 bytes per
      // element given by getDataFormatSize.
      case CL_UNORM_SHORT_565:
      case CL_UNORM_SHORT_555:
      case CL_UNORM_INT16:
      case CL_UNSIGNED_INT16:
        numberData = NumberUtils.getIntegerObjectsForUnsignedShortsFromBytes(byteData);
        break;
      case CL_UNORM_INT_101010:
      case CL_UNSIGNED_INT32:
        numberData = NumberUtils.getLongObjectsForUnsignedIntsFromBytes(byteData);
        break;
      case CL_SIGNED_INT32:
        numberData = NumberUtils.getIntegerObjectsForIntegersFromBytes(byteData);
        break;
      case CL_HALF_FLOAT:
        numberData = NumberUtils.getHalfFloatObjectsFromBytes(byteData);
        break;
      case CL_FLOAT:
        numberData = NumberUtils.getFloatObjectsFromBytes(byteData);
        break;
      default:
        assert false : "Unrecognised CL image data channel type"; //$NON-NLS-1$
        // For UNKNOWN or any other unmatched type the data falls back to signed bytes when
        // assertions are off.
        numberData = NumberUtils.getByteObjectsForBytesFromBytes(byteData);
        break;
    }
    return numberData;
  }

  @Override
  public ClMemoryAsset.@NonNull ClMemoryType getMemoryType()
  {
    return ClMemoryAsset.ClMemoryType.IMAGE;
  }
}
