package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.GlSamplerAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/* ==== THIS IS A GENERATED CLASS - DO NOT EDIT ==== */

/**
 * Base class for an texture unit asset item.
 */
public abstract class AbstractGlTextureUnitAsset extends AbstractAssetItem {

  /**
   * Unique identifier for serialization versioning of the class and its content.
   */
  private static final long serialVersionUID = -8582535582005286219L;

  /** @see GlSamplerAsset */
  private GlSamplerAsset sampler;

  /** @see GlTextureAsset */
  private final @NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, GlTextureAsset>
      textureTargets = new HashMap<>();

  /**
   * Constructor.
   * 
   * @param snapshotAssetParent
   *          The asset parent in which the asset exists.
   * @param createdByFunction
   *          The function creating the asset.
   * @param id
   *          The id of the asset.
   */
  public AbstractGlTextureUnitAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent,
      final FunctionCall createdByFunction, final long id) {
    super(KapiSpec.GLES_2.assetTables.TEXTURE_UNIT_TRAITS.SPEC, snapshotAssetParent,
        createdByFunction, id);
  }

  /**
   * @return the sampler asset referenced by the texture unit state.
   */
  public GlSamplerAsset getSampler() {
    return sampler;
  }

  /**
   * Set the sampler asset value for this object.
   * 
   * @param sampler
   *          the sampler asset referenced by the texture unit state.
   * @return the previous value
   */
  public GlSamplerAsset setSampler(final GlSamplerAsset sampler) {
    final GlSamplerAsset previousValueToReturn = this.sampler;
    this.sampler = sampler;
    return previousValueToReturn;
  }

  /**
   * @param key
   *          the key in the textureTargets collection.
   * @return the textureTargets collection value associated with the specified key.
   */
  public GlTextureAsset getTextureTargets(
      final @NonNull AbstractConstantOrAliasSpecExtended key) {
    return textureTargets.get(key);
  }

  /**
   * Set the textureTargets asset value for specified key in the collection for this object.
   * 
   * @param key
   *          the index key in the collection-association to use.
   * @param textureTargets
   *          The asset associated with the specified key in the collection.
   * @return the previous value associated with the specified key in the collection.
   */
  public GlTextureAsset setTextureTargets(
      final @NonNull AbstractConstantOrAliasSpecExtended key,
      final GlTextureAsset textureTargets) {
    return this.textureTargets.put(key, textureTargets);
  }

  /**
   * @return a map like view of the entire key/value pairs present in the textureTargets collection.
   *         ENUMERATION,NUMBER
   * @see GlTextureAsset
   */
  public @NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, 
      GlTextureAsset> getTextureTargetsCollection() {
    return Collections.unmodifiableMap(textureTargets);
  }

  /**
   * Set the asset value for all index keys in the collection for this object.
   * 
   * @param textureTargets
   *          the full map of index key to asset value to set.
   */
  public void setTextureTargetsCollection(
      final @NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, 
      GlTextureAsset> textureTargets) {
    this.textureTargets.clear();
    this.textureTargets.putAll(textureTargets);
  }
}
