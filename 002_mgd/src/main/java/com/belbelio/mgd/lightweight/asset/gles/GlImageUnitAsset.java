/*
 * Models a GLES image unit as a lightweight asset, using a thin subclass of the generated base.
 * Unlike most sibling assets, it takes no unique instance identity and no parent, only the
 * creating call and an AssetItemID, so the midstream factory reads nothing from the trace beyond
 * those two. Value snapshots carry access, format, layer, layered, level and the bound texture,
 * and the texture may be null.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlImageUnitAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code GlImageUnitAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlImageUnitAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlImageUnitAsset extends AbstractGlImageUnitAsset {
	/**
	 * The value of a {@link GlImageUnitAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlImageUnitAsset.Value {
		public Value(ClosedFunctionCallIDRange functionCallRange,
				GlImageUnitAsset assetObject,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> access,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> format,
				IAssetPropertyValue<@NonNull Long> layer,
				IAssetPropertyValue<@NonNull Boolean> layered,
				IAssetPropertyValue<@NonNull Long> level,
				IAssetPropertyValue<@Nullable GlTextureAsset> texture) {
			// The order must match the base constructor. layer and level are both Long properties,
			// so the compiler cannot catch them being swapped.
			super(functionCallRange, assetObject, access, format, layer, layered, level, texture);
		}
	}

	public GlImageUnitAsset(FunctionCall creatingFunctionCall,
			AssetItemID id) {
		super(creatingFunctionCall, id);
	}

	/**
	 * Creates the asset described by a midstream trace.
	 */
	public static GlImageUnitAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			FunctionCall createdByFunction,
			AssetItemID id) {
		// Builds a new asset on each call, so repeated calls with the same id yield distinct
		// objects.
		return new GlImageUnitAsset(createdByFunction, id);
	}
}
