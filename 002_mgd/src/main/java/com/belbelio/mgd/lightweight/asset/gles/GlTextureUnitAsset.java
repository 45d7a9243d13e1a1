/*
 * Models a texture unit whose state over a call range is a sampler and a map from texture target
 * constants to bound textures. The asset has no parent and no unique instance id, so both the
 * constructor and the trace factory need only the creating call and an id. The generated base
 * handles properties, lifecycle and value processing.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlTextureUnitAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import java.util.Map;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code GlTextureUnitAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlTextureUnitAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlTextureUnitAsset extends AbstractGlTextureUnitAsset {
	/**
	 * The value of a {@link GlTextureUnitAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlTextureUnitAsset.Value {
		/**
		 * The sampler value may hold null, and each entry of the texture target map may map to
		 * null, while the map itself is non-null.
		 */
		public Value(@NonNull ClosedFunctionCallIDRange functionCallRange,
				@NonNull GlTextureUnitAsset assetObject,
				IAssetPropertyValue<@Nullable GlSamplerAsset> sampler,
				IAssetPropertyValue<@NonNull Map<@NonNull AbstractConstantOrAliasSpecExtended, @Nullable GlTextureAsset>> textureTargets) {
			// Arguments go to the base in the same order the base expects: sampler, then texture
			// targets.
			super(functionCallRange, assetObject, sampler, textureTargets);
		}
	}

	public GlTextureUnitAsset(FunctionCall creatingFunctionCall,
			AssetItemID id) {
		super(creatingFunctionCall, id);
	}

	/**
	 * Creates the asset described by a midstream trace.
	 */
	public static GlTextureUnitAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			FunctionCall createdByFunction,
			AssetItemID id) {
		// No attachment is taken, so nothing from the trace beyond the creating call and id shapes
		// the new unit.
		return new GlTextureUnitAsset(createdByFunction, id);
	}
}
