package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlTextureImageAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * {@link IAssetItem} implementation for texture image asset.
 */
public class GlTextureImageAsset extends AbstractGlTextureImageAsset {
  /**
   * An immutable execution state value of a {@link GlTextureImageAsset}.
   */
  public static class Value extends AbstractGlTextureImageAsset.Value {

    /**
     * Construct value of the given asset
     *
     * @param functionCallRange valid function call range
     * @param assetObject asset object
     * @param alphaSize property value
     * @param alphaType property value
     * @param blueSize property value
     * @param blueType property value
     * @param bufferDataStoreBinding property value
     * @param bufferOffset property value
     * @param bufferSize property value
     * @param compressed property value
     * @param depth property value
     * @param depthSize property value
     * @param depthType property value
     * @param fixedSampleLocations property value
     * @param greenSize property value
     * @param greenType property value
     * @param height property value
     * @param internalFormat property value
     * @param redSize property value
     * @param redType property value
     * @param samples property value
     * @param sharedSize property value
     * @param stencilSize property value
     * @param width property value
     */

    public Value(@NonNull ClosedFunctionCallIDRange functionCallRange, @NonNull GlTextureImageAsset assetObject,
        @NonNull IAssetPropertyValue<@NonNull Long> alphaSize,
        @NonNull IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> alphaType,
        @NonNull IAssetPropertyValue<@NonNull Long> blueSize,
        @NonNull IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> blueType,
        @NonNull IAssetPropertyValue<@Nullable GlBufferAsset> bufferDataStoreBinding,
        @NonNull IAssetPropertyValue<@NonNull Long> bufferOffset,
        @NonNull IAssetPropertyValue<@NonNull Long> bufferSize,
        @NonNull IAssetPropertyValue<@NonNull Boolean> compressed, @NonNull IAssetPropertyValue<@NonNull Long> depth,
        @NonNull IAssetPropertyValue<@NonNull Long> depthSize,
        @NonNull IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> depthType,
        @NonNull IAssetPropertyValue<@NonNull Boolean> fixedSampleLocations,
        @NonNull IAssetPropertyValue<@NonNull Long> greenSize,
        @NonNull IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> greenType,
        @NonNull IAssetPropertyValue<@NonNull Long> height,
        @NonNull IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> internalFormat,
        @NonNull IAssetPropertyValue<@NonNull Long> redSize,
        @NonNull IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> redType,
        @NonNull IAssetPropertyValue<@NonNull Long> samples,
        @NonNull IAssetPropertyValue<@NonNull Long> sharedSize,
        @NonNull IAssetPropertyValue<@NonNull Long> stencilSize,
        @NonNull IAssetPropertyValue<@NonNull Long> width) {
      // Every property value goes to the superclass in the same order as the parameter list. That
      // constructor takes twenty-two values of few distinct types, so the compiler will not catch
      // two swapped Long or format arguments.
      super(functionCallRange, assetObject, alphaSize, alphaType, blueSize, blueType, bufferDataStoreBinding,
          bufferOffset, bufferSize, compressed, depth, depthSize, depthType, fixedSampleLocations, greenSize,
          greenType, height, internalFormat, redSize, redType, samples, sharedSize, stencilSize, width);

    }

  }

  /**
   * Create for midstream deserialization.
   *
   * @param builder midstream deserializer
   * @param assetAttachment trace state asset attachment
   * @param createdByFunction function call ID that creates the asset under construction
   * @param parentAsset parent texture surface asset.
   * @param id asset item ID.
   * @return the created asset item
   */
  @NonNull
  public static GlTextureImageAsset createForMidstreamTrace(
      @NonNull LightweightAssetBuilder<GLESApi> builder,
      @NonNull MidstreamAssetItem assetAttachment,
      @NonNull FunctionCall createdByFunction,
      @NonNull GlTextureSurfaceAsset parentAsset,
      @NonNull AssetItemID id) {
    // A unique instance ID derived from the trace attachment keeps midstream assets apart when
    // they share a creating call and asset item ID.
    return new GlTextureImageAsset(createdByFunction, parentAsset, id,
        UniqueInstanceId.createFor(assetAttachment));
  }

  /**
   * Construct for static association.
   *
   * @param creatingFunctionCall function call ID that creates the asset under construction
   * @param parentAsset parent texture surface asset.
   * @param id asset item ID
   */
  public GlTextureImageAsset(@NonNull FunctionCall creatingFunctionCall,
      @NonNull GlTextureSurfaceAsset parentAsset, @NonNull AssetItemID id) {
    // Static association has no duplicates to tell apart, so the shared NO_UNIQUE_INSTANCE_ID
    // marker is passed.
    this(creatingFunctionCall, parentAsset, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
  }

  /**
   * Construct for midstream dynamic association.
   *
   * @param creatingFunctionCall function call ID that creates the asset under construction
   * @param parentAsset parent texture surface asset.
   * @param id asset item ID
   * @param uniqueInstanceId unique instance to disambiguate midstream duplicates
   */
  public GlTextureImageAsset(@NonNull FunctionCall creatingFunctionCall,
      @NonNull GlTextureSurfaceAsset parentAsset, @NonNull AssetItemID id,
      @NonNull UniqueInstanceId uniqueInstanceId) {
    // The parent surface is handed to the generated base class. This class keeps no copy of its
    // own.
    super(creatingFunctionCall, parentAsset, id, uniqueInstanceId);
  }


  /**
   * Set the storage properties.
   *
   * @param functionCall function call
   * @param internalFormatProperty format property to set
   * @param widthProperty width property to set
   * @param heightProperty height property to set
   * @param depthProperty depth property to set
   * @param target target
   * @param internalFormat internal format
   * @param levels mipmap levels
   * @param width texture width in pixels
   * @param height texture height in pixels
   * @param depth texture depth of 3D textures in pixels (null if not 3D)
   */
  public void setStorageProperties(@NonNull FunctionCall functionCall,
      @NonNull SimplePropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> internalFormatProperty,
      @NonNull SimplePropertyValue<@NonNull Long> widthProperty,
      @NonNull SimplePropertyValue<@NonNull Long> heightProperty,
      @NonNull SimplePropertyValue<@NonNull Long> depthProperty,
      @NonNull AbstractConstantOrAliasSpecExtended target,
      @NonNull AbstractConstantOrAliasSpecExtended internalFormat, int levels, int width, int height,
      @Nullable Integer depth) {
    // Only GL_TEXTURE_3D counts as three-dimensional here. Any other target, including arrays,
    // gets a depth of one before scaling.
    boolean isTexture3D = target.equals(KapiSpec.GLES_2.constants.GL_TEXTURE_3D);

    // This is a precondition: a 3D target must come with a depth. It is checked only when
    // assertions are enabled. Otherwise a null depth for a 3D target fails later, at neverNull.
    assert isTexture3D && depth != null || (!isTexture3D);

    // All four properties are recorded against the same function call, so the format and the
    // dimensions change together at that call.
    internalFormatProperty.setValue(functionCall, internalFormat);

    // The asset ID is passed as the mip level this image stands for, and the base size is scaled
    // down from it. All three dimensions use the same level and level count, so their scaling
    // stays consistent.
    widthProperty.setValue(functionCall, NullUtils.neverNull(Long.valueOf(
        com.belbelio.mgd.core.asset.GlTextureImageAsset.scaleMipmapDimension(width, this.getId().asLong(), levels))));
    heightProperty.setValue(functionCall, NullUtils.neverNull(Long.valueOf(
        com.belbelio.mgd.core.asset.GlTextureImageAsset.scaleMipmapDimension(height, this.getId().asLong(), levels))));

    /* Only 3D textures have depth. */
    depthProperty.setValue(functionCall,
        NullUtils.neverNull(Long.valueOf(com.belbelio.mgd.core.asset.GlTextureImageAsset.scaleMipmapDimension(
            isTexture3D ? NullUtils.neverNull(depth).intValue() : 1, this.getId().asLong(), levels))));
  }
}
