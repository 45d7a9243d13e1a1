/*
 * Binds the generated texture attachment base to a concrete asset and value type. The attachment
 * is a child of a GlFramebufferAsset and refers to a GlTextureAsset together with a cube map face,
 * a layer and a mip level. The face and the layer are @Nullable, so either can be absent, while
 * the level is a primitive and always present. It can be created with or without a
 * UniqueInstanceId, or from a midstream trace attachment.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlFramebufferTextureAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code GlFramebufferTextureAttachmentAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlFramebufferTextureAttachmentAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlFramebufferTextureAttachmentAsset extends AbstractGlFramebufferTextureAttachmentAsset {
	/**
	 * The value of a {@link GlFramebufferTextureAttachmentAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlFramebufferTextureAttachmentAsset.Value {
		/**
		 * After the eight shared format values come the texture values: texture and textureLevel
		 * are non-null, while textureCubeMapFace and textureLayer may hold null.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				GlFramebufferTextureAttachmentAsset assetObject,
				IAssetPropertyValue<@NonNull Long> alphaSize,
				IAssetPropertyValue<@NonNull Long> blueSize,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> colorEncoding,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> componentType,
				IAssetPropertyValue<@NonNull Long> depthSize,
				IAssetPropertyValue<@NonNull Long> greenSize,
				IAssetPropertyValue<@NonNull Long> redSize,
				IAssetPropertyValue<@NonNull Long> stencilSize,
				IAssetPropertyValue<@NonNull GlTextureAsset> texture,
				IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> textureCubeMapFace,
				IAssetPropertyValue<@Nullable Integer> textureLayer,
				IAssetPropertyValue<@NonNull Long> textureLevel) {
			// Forwards all twelve values in declaration order. The texture-specific values follow
			// the eight shared ones, as the moreProperties tail of the base Value expects.
			super(functionCallRange, assetObject, alphaSize, blueSize, colorEncoding, componentType, depthSize, greenSize, redSize, stencilSize, texture, textureCubeMapFace, textureLayer, textureLevel);
		}
	}

	// textureLevel is a primitive long and cannot be null. textureCubeMapFace and textureLayer may
	// be null when the attachment does not use a face or a layer.
	public GlFramebufferTextureAttachmentAsset(FunctionCall creatingFunctionCall,
			GlFramebufferAsset parentAsset,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			GlTextureAsset texture,
			@Nullable AbstractConstantOrAliasSpecExtended textureCubeMapFace,
			@Nullable Integer textureLayer,
			long textureLevel) {
		// Passes the texture description to the superclass together with the parent, the id and
		// the identity. The order must match, because several of the values share types across the
		// sibling constructors.
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId, texture, textureCubeMapFace, textureLayer, textureLevel);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public GlFramebufferTextureAttachmentAsset(FunctionCall creatingFunctionCall,
			GlFramebufferAsset parentAsset,
			AssetItemID id,
			GlTextureAsset texture,
			@Nullable AbstractConstantOrAliasSpecExtended textureCubeMapFace,
			@Nullable Integer textureLayer,
			long textureLevel) {
		// Delegates with NO_UNIQUE_INSTANCE_ID and keeps every other argument in place, including
		// null values for the face and the layer.
		this(creatingFunctionCall, parentAsset, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, texture, textureCubeMapFace, textureLayer, textureLevel);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static GlFramebufferTextureAttachmentAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			GlFramebufferAsset parentAsset,
			AssetItemID id,
			GlTextureAsset texture,
			@Nullable AbstractConstantOrAliasSpecExtended textureCubeMapFace,
			@Nullable Integer textureLayer,
			long textureLevel) {
		// The identity is made from the trace attachment, and the texture arguments are passed
		// through unchanged. The builder is not used.
		return new GlFramebufferTextureAttachmentAsset(createdByFunction, parentAsset, id, UniqueInstanceId.createFor(assetAttachment), texture, textureCubeMapFace, textureLayer, textureLevel);
	}
}
