package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.IAssetItemWithParent;
import com.belbelio.mgd.core.asset.objects.gen.AbstractGlTextureSurfaceAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FramebufferAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TextureArgAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.Dimension;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.StringUtils;
import com.belbelio.mgd.core.util.TextureAssetUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Object interface GlTextureSurfaceAsset
 */
public class GlTextureSurfaceAsset extends AbstractGlTextureSurfaceAsset
{
  /**
   * Serialization version ID
   */
  private static final long serialVersionUID = 4574402082376278219L;

  /**
   * Create a GlTextureSurfaceAsset from a midstream trace
   * Handled and stored at the GlTextureAsset level.
   *
   * @param builder State snapshot asset builder that will hold this Asset if constructed
   * @param assetAttachment Associated midstream asset
   * @param createdByFunction Function call that created this Asset
   * @param parentAsset The new parent Asset
   * @return The GlTextureSurfaceAsset for the attachment's id
   */
  public static @NonNull GlTextureSurfaceAsset createForMidstreamTrace(@NonNull TraceStateSnapshotAssetBuilder builder,
                                                                       @NonNull MidstreamAssetItem assetAttachment,
                                                                       @NonNull FunctionCall createdByFunction,
                                                                       @NonNull GlTextureAsset parentAsset)
  {
    // Surfaces are owned by the texture; this returns the existing surface for the id or one the
    // texture creates, never a standalone instance.
    return parentAsset.getOrCreateTextureSurfaceById(createdByFunction, assetAttachment.getId());
  }

  /**
   * Each mipmap consists of a separate image, so each
   * asset keeps track of the currently tracked image surfaces for this texture
   */
  private final Map<Long, GlTextureImageAsset> textureLevelImages = new TreeMap<>();

  /**
   * Constructor
   *
   * @param createdByFunction Function call responsible for creating this snapshot item
   * @param parentAsset Parent texture object for this asset
   * @param id Surface id
   */
  public GlTextureSurfaceAsset(FunctionCall createdByFunction, @NonNull GlTextureAsset parentAsset, long id)
  {
    this(createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, parentAsset, id);
  }

  /**
   * Constructor
   *
   * @param createdByFunction Function call responsible for creating this snapshot item
   * @param uniqueInstanceId Unique asset attachment to attach to this asset
   * @param parentAsset Parent texture object for this asset
   * @param id Surface id
   */
  public GlTextureSurfaceAsset(FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId,
                               @NonNull GlTextureAsset parentAsset, long id)
  {
    super(createdByFunction, uniqueInstanceId, parentAsset, id);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addChildAssetForMidstreamTrace(@NonNull TraceStateSnapshot currentState,
                                             @NonNull FunctionCall functionCall,
                                             @NonNull IAssetItemWithParent<GlTextureSurfaceAsset> childAsset)
  {
    // Only image assets may be children of a surface; the cast fails for any other child when
    // assertions are off.
    assert childAsset instanceof GlTextureImageAsset;
    GlTextureImageAsset imageAsset = (GlTextureImageAsset)childAsset;
    // A later child with the same level id replaces the earlier one, keeping one image per level.
    textureLevelImages.put(imageAsset.getId(), imageAsset);
  }

  /**
   * Returns the most detailed image level for this surface
   *
   * @return Base mip level
   */
  public int getBaseMipMapLevel()
  {
    long result = getParentAsset().getBaseLevel();
    // The base level is stored as a long but used as an int mip index; values outside int range
    // are not expected.
    assert (result >= Integer.MIN_VALUE) && result <= Integer.MAX_VALUE;
    return (int)result;
  }

  /**
   * Returns the suffix used when exporting this surface
   *
   * @return Empty for 2D textures, a face label for cubemaps, otherwise "_" followed by the surface id
   */
  public @NonNull String getExportLabel()
  {
    AbstractConstantOrAliasSpecExtended target = getParentAsset().getTextureTarget();
    if (target == null || target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_2D))
    {
      return "";
    }
    else if (target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP))
    {
      // Cubemap surfaces use their id to look up a face label; an id missing from the label map
      // would break the never-null contract.
      return NullUtils.neverNull(TextureAssetUtils.CUBEMAP_EXPORT_ID_LABEL.get(getId()));
    }
    // Other targets, such as arrays or 3D textures, get the surface id appended, e.g. "_3".
    return "_" + getId();
  }

  /**
   * {@inheritDoc}
   *
   * The label reports the number of tracked mip levels of this surface
   */
  @Override
  public @NonNull String getLabelText()
  {
    // Locks the surface so the count is read consistently with concurrent level creation.
    synchronized (this)
    {
      int numLevels = textureLevelImages.size();
      return textureLevelImages.size() + StringUtils.formatQuantity(numLevels, " Mip Level", " Mip Levels");
    }
  }

  /**
   * Returns mipmap images for the current surface
   *
   * @return A list of valid mipmap images
   */
  public synchronized @NonNull List<@NonNull GlTextureImageAsset> getMipmapImages()
  {
    int baseLevel = getBaseMipMapLevel();
    int numLevels = getNumMipMapLevels();

    // Keeps only levels in [base, base + count); the TreeMap keeps them ordered by level, e.g.
    // base 1 with 3 levels returns levels 1, 2 and 3.
    List<@NonNull GlTextureImageAsset> mipMapImages = textureLevelImages.values().stream()
        .filter(imageLevel -> imageLevel.getId() >= baseLevel && imageLevel.getId() < baseLevel + numLevels)
        .collect(Collectors.toList());
    // A new list is returned so callers can modify it without touching the surface's map.
    return new ArrayList<>(mipMapImages);
  }

  /**
   * Returns the number of mipmap levels for this texture
   * using the base level as a guide for how many to generate
   *
   * @return Number of *valid* mipmap levels
   */
  public int getNumMipMapLevels()
  {
    // Retrieve the base level as a guide how many levels to report
    int baseLevel = getBaseMipMapLevel();
    // Looked up by boxed long because the map keys are Long; an Integer key would never match.
    GlTextureImageAsset baseImage = textureLevelImages.get(Long.valueOf(baseLevel));
    if (baseImage == null)
    {
      // Base image hasn't been created yet. Should be the default
      return 1;
    }
    // Specified mipmaps may contain a partial chain
    return TextureAssetUtils.getNumMipMapLevels(baseImage.getWidth(), baseImage.getHeight(),
                                                baseImage.hasDepthComponent() ? Long.valueOf(baseImage.getDepth())
                                                                              : null);
  }

  /**
   * Returns the texture level with the given id, creating it if it doesn't exist yet.
   *
   * Textures can be created via glTexStorage calls, which means their image/surface Assets
   * might not exist yet - this method will handle that lazily.
   *
   * @param functionCall Function call responsible for creating the level
   * @param level The texture level
   * @param specifyingStorage True if the level is created while specifying storage
   * @return The existing or newly created texture level
   */
  public synchronized @NonNull GlTextureImageAsset getOrCreateTextureLevel(@NonNull FunctionCall functionCall,
                                                                           long level, boolean specifyingStorage)
  {
    // Only warn about out of range levels when not specifying storage
    if (specifyingStorage == false && isValidMipmapLevel(level) == false)
    {
      CoreLogging.warning(null, "Unexpected mimmap level : " + level + " vs [" + getBaseMipMapLevel() + ", "
                                + getNumMipMapLevels() + ") in " + getParentAsset().getId() + "." + getId() + ": "
                                + getParentAsset().getTextureTarget());
    }

    Long levelId = Long.valueOf(level);
    GlTextureImageAsset result = textureLevelImages.get(levelId);
    if (result == null)
    {
      // New levels are created lazily and stored so later lookups for the same level return this
      // instance.
      result = new GlTextureImageAsset(functionCall, this, level);
      textureLevelImages.put(levelId, result);
    }
    return result;
  }

  /**
   * Attempts to retrieve a texture level, or returns null if it hasn't been created yet
   * or the mipmap level is invalid
   *
   * @param level The ID of the texture level to retrieve
   * @return The found texture level, or null
   */
  public synchronized @Nullable GlTextureImageAsset getTextureLevel(int level)
  {
    // Levels outside the valid range return null even if an image for them was stored.
    if (isValidMipmapLevel(level))
    {
      return textureLevelImages.get(Long.valueOf(level));
    }
    return null;
  }

  /**
   * Returns true if this surface is a cubemap cross image
   *
   * @return True if this GlTextureSurfaceAsset is a cubemap cross image
   */
  public boolean isCubeMapCrossImageSurface()
  {
    // Check for the "wrong" texture target on a cubemap surface, which indicates
    // an intermediary cubemap cross surface
    AbstractConstantOrAliasSpecExtended textureTarget = getParentAsset().getTextureTarget();
    // Id -1 on a cubemap texture marks the intermediary cross surface instead of a real face.
    if (getId() == -1 && (textureTarget != null) && textureTarget.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP))
    {
      return true;
    }
    return false;
  }

  /**
   * Determines if a mipmap level is valid or not for this surface
   *
   * @param level The texture level being tested
   * @return True if it's a "valid" texture image
   */
  public boolean isValidMipmapLevel(long level)
  {
    // Valid levels range from the base level up to the number of available mipmap levels
    int baseMipMapLevel = getBaseMipMapLevel();
    // The range is half open: base 0 with 4 levels accepts 0 to 3 and rejects 4.
    if (level >= baseMipMapLevel && level < (baseMipMapLevel + getNumMipMapLevels()))
    {
      // The requested texture level is "possible and valid" for this surface
      return true;
    }
    return false;
  }

  /**
   * Add an attachment that represents a midstream trace thumbnail to this surface
   *
   * @param textureSource The midstream texture dump attachment
   */
  public void addMidstreamTextureThumbnail(@NonNull FramebufferAttachment textureSource)
  {
    // Create a texture level matching the thumbnail attachment in the surface
    GlTextureImageAsset imageAsset = getOrCreateTextureLevel(textureSource.getParentFunctionCall(),
                                                             getBaseMipMapLevel(), false);

    // Copy the full data into the LOD image asset
    GlImageOffset offset = new GlImageOffset(0, 0);
    TextureArgAttachment texAttachment = new TextureArgAttachment(textureSource.getData(), true);
    Dimension size = textureSource.size;
    AbstractConstantOrAliasSpecExtended format = textureSource.format;
    AbstractConstantOrAliasSpecExtended type = textureSource.type;
    // Passed with replaceExisting true so the thumbnail replaces previous data for its target and
    // resets size and format.
    imageAsset.addImageBufferToLevel(textureSource.getParentFunctionCall(), offset, texAttachment, size, format,
                                     type, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public @NonNull AssetPropertyContainer getProperties()
  {
    AssetPropertyContainer properties = new AssetPropertyContainer();
    synchronized (this)
    {
      for (Map.Entry<Long, GlTextureImageAsset> image : textureLevelImages.entrySet())
      {
        // Each level is listed as a nested asset, in ascending level order thanks to the TreeMap.
        properties.put("Level " + image.getKey(), NullUtils.neverNull(image.getValue()));
      }
    }

    return properties;
  }
}
