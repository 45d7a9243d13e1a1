/*
 * Represents a GLES sampler object in the lightweight model as a thin subclass of the generated
 * base. Value snapshots describe filtering, wrapping, comparison, the level-of-detail bounds and
 * the border colour. The border colour is an IAssetPropertyValue<float[]> with no null annotation
 * on its element type, while every other property here is marked non-null. Construction goes
 * through the three-argument constructor, with either an attachment-derived identity or the
 * no-identity constant.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlSamplerAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code GlSamplerAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlSamplerAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlSamplerAsset extends AbstractGlSamplerAsset {
	/**
	 * The value of a {@link GlSamplerAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlSamplerAsset.Value {
		public Value(ClosedFunctionCallIDRange functionCallRange,
				GlSamplerAsset assetObject,
				IAssetPropertyValue<float[]> borderColor,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareFunc,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> compareMode,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> magFilter,
				IAssetPropertyValue<@NonNull Float> maxLod,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> minFilter,
				IAssetPropertyValue<@NonNull Float> minLod,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapR,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapS,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> wrapT) {
			// Argument order is alphabetical by property. minFilter, magFilter, compareFunc,
			// compareMode and the three wraps share one type, as do minLod and maxLod, so a swap
			// among them compiles and misreports the sampler.
			super(functionCallRange, assetObject, borderColor, compareFunc, compareMode, magFilter, maxLod, minFilter, minLod, wrapR, wrapS, wrapT);
		}
	}

	public GlSamplerAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, id, uniqueInstanceId);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public GlSamplerAsset(FunctionCall creatingFunctionCall,
			AssetItemID id) {
		// Supplies the no-identity constant so that every path uses the three-argument
		// constructor.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static GlSamplerAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			AssetItemID id) {
		// Creates a new sampler asset on each call, with identity taken from the attachment.
		return new GlSamplerAsset(createdByFunction, id, UniqueInstanceId.createFor(assetAttachment));
	}
}
