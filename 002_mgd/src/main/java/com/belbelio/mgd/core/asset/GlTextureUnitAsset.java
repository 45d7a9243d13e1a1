package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractGlTextureUnitAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.gen.TargetBindingSpec;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Object interface to a texture unit asset
 */
public class GlTextureUnitAsset extends AbstractGlTextureUnitAsset
{
  /**
   * Serialization version ID
  */
  private static final long serialVersionUID = -1294406986913640332L;

  /**
   * Create a GlTextureUnitAsset from a midstream trace
   *
   * When creating a frame from a midstream state dump, we want
   * to at least provide a snapshot with texture units/textures,
   * so at the very least construct them with this method.
   *
   * @param builder State snapshot asset builder that will hold this Asset if constructed
   * @param assetAttachment Associated midstream asset
   * @param createdByFunction Function call that created this Asset
   * @return A new GlTextureUnitAsset
   */
  public static @NonNull GlTextureUnitAsset createForMidstreamTrace(@NonNull TraceStateSnapshotAssetBuilder builder,
                                                                    @NonNull MidstreamAssetItem assetAttachment,
                                                                    @NonNull FunctionCall createdByFunction)
  {
    // The unit id is the attachment id, an index from GL_TEXTURE0 rather than the enum value.
    return new GlTextureUnitAsset(builder.getSnapshotAssetParent(), createdByFunction, assetAttachment.getId());
  }

  /**
   * Creates a new texture unit asset (e.g. GL_TEXTURE0, ...) with a set of free targets
   *
   * @param snapshotAssetParent Parent object that holds this snapshot item
   * @param createdByFunction Function call responsible for creating this snapshot item
   * @param glId The OpenGL texture unit value - normally the set of unit "i" = GL_TEXTURE0 + i
   */
  public GlTextureUnitAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, @NonNull FunctionCall createdByFunction,
                            long glId)
  {
    super(snapshotAssetParent, createdByFunction, glId);

    // Only checked with assertions on; ids outside 0 to 255 are otherwise accepted.
    assert (glId >= 0 && glId < 256) : "New texture unit has an unrealistic ID (" + glId + ")";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getLabelText()
  {
    // The label is built from the index, e.g. id 3 gives "GL_TEXTURE3".
    return "GL_TEXTURE" + getId();
  }

  /**
   * Returns a set of bound texture targets that are populated
   *
   * @return A set of constants or alias specifications that
   *         describe the texture unit's valid texture target bindings
   */
  public @NonNull Set<@NonNull AbstractConstantOrAliasSpecExtended> getAllBoundTargets()
  {
    Set<@NonNull AbstractConstantOrAliasSpecExtended> result = new HashSet<>();
    // Every texture target known to the specification is probed, so only targets with a bound
    // texture are reported.
    for (TargetBindingSpec binding : KapiSpec.GLES_2.targetBindingMaps.TEXTURE_TARGETS.specObject.getTargetBinding())
    {
      AbstractConstantOrAliasSpecExtended target = NullUtils.neverNull(binding.getTarget());
      GlTextureAsset texture = getTextureTargets(target);

      if (texture != null)
      {
        result.add(target);
      }
    }

    return result;
  }

  /**
   * Returns a set of bound textures
   *
   * @return A set of bound textures
   */
  public @NonNull Set<@NonNull GlTextureAsset> getAllBoundTextures()
  {
    // A set, so a texture bound to several targets of this unit appears once.
    Set<@NonNull GlTextureAsset> result = new HashSet<>();
    for (TargetBindingSpec binding : KapiSpec.GLES_2.targetBindingMaps.TEXTURE_TARGETS.specObject.getTargetBinding())
    {
      AbstractConstantOrAliasSpecExtended target = NullUtils.neverNull(binding.getTarget());
      GlTextureAsset texture = getTextureTargets(target);

      if (texture != null)
      {
        result.add(texture);
      }
    }

    return result;
  }

  /**
   * Convert an integer unit ID to a GLES Texture Unit enum constant value
   *
   * @param id
   *          The integer ID to convert to a specification
   * @return Texture unit enum constant
   */
  public static @NonNull AbstractConstantOrAliasSpecExtended convertTextureUnitIdToTextureUnitEnum(@NonNull Long id)
  {
    Long baseValue = KapiSpec.GLES_2.constants.GL_TEXTURE0.getResolvedValue();
    // The enum is found by value GL_TEXTURE0 + id; ids past the defined units may have no matching
    // constant.
    return KapiSpec.GLES_2.constantGroups.TEXTUREUNIT
        .getConstantSpecByValue(NullUtils.neverNull(Long.valueOf(baseValue + id.longValue())));
  }

  /**
   * Convert GLES Texture Unit enum into an Id.
   *
   * @param textureUnitEnum
   *          The texture unit enumeration.
   * @return Integer ID associated with the texture unit.
   */
  public static @NonNull Long convertTextureUnitEnumToTextureUnitId(
      @NonNull AbstractConstantOrAliasSpecExtended textureUnitEnum)
  {
    Long baseValue = KapiSpec.GLES_2.constants.GL_TEXTURE0.getResolvedValue();
    // Inverse of the conversion above: the enum value minus GL_TEXTURE0 gives the unit index.
    return NullUtils.neverNull(Long.valueOf(textureUnitEnum.getResolvedValue() - baseValue));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public @NonNull AssetPropertyContainer getProperties()
  {
    AssetPropertyContainer properties = new AssetPropertyContainer();

    GlSamplerAsset sampler = getSampler();
    if (sampler != null)
    {
      properties.put("Sampler", sampler);
    }
    @NonNull Map<AbstractConstantOrAliasSpecExtended, GlTextureAsset> textureTargets = getTextureTargetsCollection();
    for (Map.Entry<AbstractConstantOrAliasSpecExtended, GlTextureAsset> textureTarget : textureTargets.entrySet())
    {
      properties.put(NullUtils.neverNull(textureTarget.getKey().getName()),
                     NullUtils.neverNull(textureTarget.getValue()));
    }

    return properties;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean hasProperties()
  {
    // A unit with no sampler and no bound targets reports no properties.
    if (getSampler() != null || getTextureTargetsCollection().size() != 0)
    {
      return true;
    }
    return false;
  }
}
