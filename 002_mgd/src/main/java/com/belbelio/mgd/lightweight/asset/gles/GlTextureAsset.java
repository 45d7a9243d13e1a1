/*
 * Represents a GLES texture in the lightweight model and owns its surfaces. The generated base
 * holds the timeline properties, which Value snapshots expose over a call range. This class adds
 * the lookup that turns a binding target, plus a layer for 3D and array targets, into a
 * GlTextureSurfaceAsset child. The lookup maps the target and layer to a numeric surface id with
 * TextureAssetUtils and searches this texture's existing surfaces for that id before the given
 * call. On a miss, it creates the surface with this texture as parent, registers it as a child and
 * reports it through the processor callbacks.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.TextureAssetUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlTextureAsset;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code GlTextureAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlTextureAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlTextureAsset extends AbstractGlTextureAsset {
	/**
	 * The value of a {@link GlTextureAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlTextureAsset.Value {
		public Value(ClosedFunctionCallIDRange functionCallRange,
				GlTextureAsset assetObject,
				IAssetPropertyValue<@NonNull Long> baseLevel,
				IAssetPropertyValue<float[]> borderColor,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareFunc,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareMode,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> depthStencilTextureMode,
				IAssetPropertyValue<@Nullable Pointer> eglImage,
				IAssetPropertyValue<@NonNull Boolean> everBoundToFramebuffer,
				IAssetPropertyValue<@NonNull Boolean> immutableFormat,
				IAssetPropertyValue<@NonNull Long> immutableLevels,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> magFilter,
				IAssetPropertyValue<@NonNull Long> maxLevel,
				IAssetPropertyValue<@NonNull Float> maxLod,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> minFilter,
				IAssetPropertyValue<@NonNull Float> minLod,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleA,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleB,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleG,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> swizzleR,
				IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> textureTarget,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapR,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapS,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapT) {
			// Twenty-three properties are forwarded by position, in alphabetical order. The four
			// swizzles, the wraps, the filters and the compare settings all share one type, as do
			// minLod and maxLod and the Long levels, so this order must stay aligned with the
			// base.
			super(functionCallRange, assetObject, baseLevel, borderColor, compareFunc, compareMode, depthStencilTextureMode, eglImage, everBoundToFramebuffer, immutableFormat, immutableLevels, magFilter, maxLevel, maxLod, minFilter, minLod, swizzleA, swizzleB, swizzleG, swizzleR, textureTarget, wrapR, wrapS, wrapT);
		}
	}

	public GlTextureAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, id, uniqueInstanceId);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public GlTextureAsset(FunctionCall creatingFunctionCall,
			AssetItemID id) {
		// Used where no trace attachment exists, so the texture has no unique instance identity.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static GlTextureAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			AssetItemID id) {
		// Creates a new texture asset on each call; no surfaces are created here, only on demand
		// through the lookup below.
		return new GlTextureAsset(createdByFunction, id, UniqueInstanceId.createFor(assetAttachment));
	}

	/**
	 * Finds the surface of the texture that a target (and, for 3D and array textures, a layer)
	 * names, creating it on first use.
	 *
	 * @param arrayIndex the layer for 3D and array targets, else null
	 * @return the surface, or null if the target does not name a surface of a texture
	 */
	public @Nullable GlTextureSurfaceAsset getOrCreateGlTextureSurfaceAssetAt(ILightweightAssetProcessorCallbacks<GLESApi> callbacks,
			FunctionCall functionCall, AbstractConstantOrAliasSpecExtended target, @Nullable Integer arrayIndex) {
		// A null id means the target and layer name no texture surface. The method then returns
		// null without searching existing children or calling the callbacks.
		final Long surfaceId = TextureAssetUtils.mapTargetAndDepthToSurfaceId(target, arrayIndex);
		if (surfaceId == null) {
			return null;
		}
		// The surface id becomes the child's AssetItemID, so two requests with the same target and
		// layer produce the same id and look up the same surface.
		final AssetItemID id = AssetItemID.valueOf(surfaceId.longValue());
		// Searches with the texture surface traits and this id as of functionCall's ID. A surface
		// found there is reused, so no second child is added for the same target and layer.
		GlTextureSurfaceAsset result = getLastAssetBefore(KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_TRAITS, id,
				functionCall.getID(), true);
		if (result == null) {
			// On a miss, the new surface gets this call as its creating call and this texture as
			// its parent.
			result = new GlTextureSurfaceAsset(functionCall, this, id);
			// The child is attached before the callback fires, so when onAssetCreated runs the
			// surface is already a child of this texture.
			addChildAsset(result);
			// Creation is reported only on the miss path; a reused surface triggers no callback.
			callbacks.onAssetCreated(result);
		}
		return result;
	}
}
