package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractGlTextureImageAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.asset.texture.GlImageBuffer;
import com.belbelio.mgd.core.asset.texture.GlTextureCompositor;
import com.belbelio.mgd.core.asset.texture.IImageProvider;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TextureArgAttachment;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Object interface to GlTextureImageAsset
 */
public class GlTextureImageAsset extends AbstractGlTextureImageAsset
{
  /**
   * Serialization version ID
   */
  private static final long serialVersionUID = 3233956723034887054L;

  /**
   * Handles compositing of ImageBuffers, which represents areas of texture data defined through different
   * calls. This happens for cubemaps (which can be composed of several GlTexImage2D calls, one per
   * face), or a texture image created through multiple GlTexSubImage calls.
   */
  private final @NonNull GlTextureCompositor compositor = new GlTextureCompositor();

  /**
   * Create a GlTextureImageAsset from a midstream trace
   *
   * The state snapshot doesn't do anything fancy here; the texture level is
   * looked up (or created) on the parent surface.
   *
   * @param builder State snapshot asset builder that will hold this Asset if constructed
   * @param assetAttachment Associated midstream asset
   * @param createdByFunction Function call that created this Asset
   * @param parentAsset The new parent Asset
   * @return The GlTextureImageAsset for the attachment's level
   */
  public static @NonNull GlTextureImageAsset createForMidstreamTrace(@NonNull TraceStateSnapshotAssetBuilder builder,
                                                                     @NonNull MidstreamAssetItem assetAttachment,
                                                                     @NonNull FunctionCall createdByFunction,
                                                                     @NonNull GlTextureSurfaceAsset parentAsset)
  {
    // The image asset is never built here; the level is looked up or created on the parent
    // surface, keyed by the attachment id, with specifyingStorage true so no out-of-range warning
    // is logged.
    return parentAsset.getOrCreateTextureLevel(createdByFunction, assetAttachment.getId(), true);
  }

  /**
   * Returns the scaling of a mipmap dimension given its ideal base
   * and the number of mipmap levels
   *
   * @param dimension The base image dimension
   * @param currentLevel The mipmap level to be scaled
   * @param levels The total number of mipmap levels
   * @return The scaled dimension
   */
  public static long scaleMipmapDimension(long dimension, long currentLevel, long levels)
  {
    // With zero or negative levels the dimension is returned unscaled, only clamped to at least 1.
    if (levels > 0)
    {
      assert (currentLevel < levels);
      assert (dimension > 0);
      // Halves once per level with integer division, e.g. width 100 at level 3 gives 50, 25, then
      // 12.
      while (currentLevel-- > 0)
      {
        dimension /= 2;
      }
    }
    // Deep levels can halve down to 0; the result is clamped to 1, so 1x1 stays 1x1 at every
    // level.
    return (dimension > 0) ? dimension : 1;
  }

  /**
   * Constructor
   *
   * @param createdByFunction Function call responsible for creating this snapshot item
   * @param parentAsset Parent surface for this asset
   * @param glId The id of the texture image
   */
  public GlTextureImageAsset(FunctionCall createdByFunction, @NonNull GlTextureSurfaceAsset parentAsset, long glId)
  {
    this(createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, parentAsset, glId);
  }

  /**
   * Constructor
   *
   * @param createdByFunction Function call responsible for creating this snapshot item
   * @param uniqueInstanceId Unique asset attachment to attach to this asset
   * @param parentAsset Parent surface for this asset
   * @param glId The id of the texture image
   */
  public GlTextureImageAsset(FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId,
                             @NonNull GlTextureSurfaceAsset parentAsset, long glId)
  {
    super(createdByFunction, uniqueInstanceId, parentAsset, glId);
  }

  /**
   * Insert a texture data buffer into this level
   *
   * @param lastModification The last function call to modify the texture attached to this buffer
   * @param glImageOffset The destination offset of the data buffer, relative to the image's origin
   * @param imageSource The argument attachment containing the data buffer
   * @param size The size of the data buffer
   * @param internalFormat The format of the data in the data buffer
   * @param type The data type of each component of the data buffer
   * @param replaceExisting Whether to replace the entire level with this buffer
   */
  public void addImageBufferToLevel(@NonNull FunctionCall lastModification,
                                    @NonNull GlImageOffset glImageOffset,
                                    @Nullable TextureArgAttachment imageSource,
                                    @NonNull Dimension size,
                                    @NonNull AbstractConstantOrAliasSpecExtended internalFormat,
                                    @Nullable AbstractConstantOrAliasSpecExtended type, boolean replaceExisting)
  {
    // Recorded before any buffer change so the level always points at the latest modifying call,
    // even when nothing is replaced.
    setPreviousModificationFunction(lastModification);

    if (replaceExisting)
    {
      // Destroy current image data. The replacement image could have a smaller resolution
      // than the previous image data, and so we would potentially be left with uninitialised
      // portions of the texture (black) around the new image.
      compositor.removeElement(oldImageBuffer -> {
        // Only buffers for the same target are removed, so other cubemap faces already composited
        // into this level survive a replacing upload.
        return glImageOffset.target.equals(oldImageBuffer.getOffset().target);
      });
      // Size and format are only updated when replacing; sub-image style additions keep the
      // level's existing metadata.
      setWidth(size.getWidth());
      setHeight(size.getHeight());
      setDepth(size.getDepth());
      setInternalFormat(internalFormat);
    }

    // Attach the new image data
    // (e.g. a new cubemap face)
    compositor.addElement(new GlImageBuffer(imageSource, glImageOffset, size, internalFormat,
                                            type));
  }

  /**
   * Returns the size of the texture
   *
   * @return Size of the texture
   */
  public @NonNull Dimension getSize()
  {
    // The depth form is used only for 3D targets; other targets report a 2D size even if a depth
    // value is stored.
    if (hasDepthComponent())
    {
      // The stored long sizes are narrowed to int here, so values above Integer.MAX_VALUE would
      // wrap.
      return new Dimension((int)this.getWidth(), (int)this.getHeight(), (int)this.getDepth());
    }
    else
    {
      return new Dimension((int)this.getWidth(), (int)this.getHeight());
    }
  }

  /**
   * Get the GlTextureCompositor for this texture image
   *
   * @return An instance of GlTextureCompositor
   */
  public @NonNull GlTextureCompositor getGlTextureCompositor()
  {
    return compositor;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public @NonNull String getLabelText()
  {
    return getSize().toString();
  }

  /**
   * Returns true if the image has a z / depth component (3D texture target)
   */
  public boolean hasDepthComponent()
  {
    // The target belongs to the texture two levels up (image, surface, texture), so all levels of
    // one texture agree on this.
    AbstractConstantOrAliasSpecExtended target = getParentAsset().getParentAsset().getTextureTarget();
    if (target != null && (target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_3D)))
    {
      return true;
    }

    return false;
  }

  /**
   * Returns true if the image has a samples component (multisample texture target)
   */
  public boolean hasSamplesComponent()
  {
    AbstractConstantOrAliasSpecExtended target = getParentAsset().getParentAsset().getTextureTarget();
    if (target != null && (target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_2D_MULTISAMPLE)))
    {
      return true;
    }

    return false;
  }

  /**
   * If this texture image lives in a cubemap cross image surface,
   * try to find the equivalent image in the corresponding cubemap face image
   * surface
   *
   * @return Found mapped GlTextureImageAsset, or null if not found
   */
  public @Nullable GlTextureImageAsset mapCubeMapFaceCrossCompositorToAnyCubeMapFace()
  {
    // Only cross image surfaces are mapped; any other surface yields null straight away.
    if (getParentAsset().isCubeMapCrossImageSurface())
    {
      // Find the first surface that isn't a cubemap cross image surface
      for (GlTextureSurfaceAsset actualFace : getParentAsset().getParentAsset().getSurfaces())
      {
        if (!actualFace.isCubeMapCrossImageSurface())
        {
          // Get the real compositor image for the face depending on the expected mip level
          GlTextureImageAsset mipLevel = actualFace.getTextureLevel(getId().intValue());
          if (mipLevel != null)
          {
            // Found the real image face!
            return mipLevel;
          }
        }
      }
    }
    return null;
  }

  /**
   * Set the image width/height/depth and internal format from
   * glTexStorage calls. Clears any associated texture image
   * compositors.
   *
   * @param internalformat KhronosGroup Internal Format
   * @param levels Mip levels
   * @param width Integer width
   * @param height Integer height
   * @param depth Integer depth, if any
   */
  public void setStorageProperties(@NonNull AbstractConstantOrAliasSpecExtended internalformat,
                                   int levels, int width, int height, @Nullable Integer depth)
  {
    // Computed first because the depth argument is read only for 3D targets; for other targets
    // depth is forced to 1 and any given value is ignored.
    boolean isTexture3D = hasDepthComponent();
    // Paranoid check!
    assert (isTexture3D && (depth != null)) || isTexture3D == false : "TEXTURE_3D is missing depth value";

    // Set metadata
    setInternalFormat(internalformat);

    // This level's id is its mip level, so each level derives its own size from the base storage
    // size, e.g. width 256 with id 2 gives 64.
    setWidth(scaleMipmapDimension(width, getId().intValue(), levels));
    setHeight(scaleMipmapDimension(height, getId().intValue(), levels));
    setDepth(scaleMipmapDimension(isTexture3D ? NullUtils.neverNull(depth).intValue() : 1, getId().intValue(),
                                  levels));

    // Reset compositors
    compositor.resetImageDataAndClearImageBuffers();
    // A single empty buffer covering the whole level is added only for non-3D sizes, giving the
    // level a defined extent before any data upload.
    if (getDepth() == 1)
    {
      compositor.addElement(new GlImageBuffer(null, new GlImageOffset(0, 0),
                                              new Dimension((int)getWidth(), (int)getHeight()), internalformat, null));
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public @NonNull AssetPropertyContainer getProperties()
  {
    AssetPropertyContainer properties = new AssetPropertyContainer();
    properties.put("Internal Format",
                   ValueAssetProperty.create(NullUtils.neverNull(getInternalFormat().toString())));
    properties.put("Width", ValueAssetProperty.create(NullUtils.stringValueOf(getWidth())));
    properties.put("Height", ValueAssetProperty.create(NullUtils.stringValueOf(getHeight())));

    // Depth and Samples rows appear only for the matching targets, so 2D levels show just format,
    // width and height.
    if (hasDepthComponent())
    {
      properties.put("Depth", ValueAssetProperty.create(NullUtils.stringValueOf(getDepth())));
    }

    if (hasSamplesComponent())
    {
      properties.put("Samples", ValueAssetProperty.create(NullUtils.stringValueOf(getSamples())));
    }

    return properties;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IImageProvider getImageForm()
  {
    // The compositor itself serves as the image provider, so views see every buffer added to this
    // level.
    return getGlTextureCompositor();
  }
}
