/*
 * Represents a GLES renderbuffer in the lightweight model, adding nothing to the generated base
 * except constructors and a midstream factory. Value snapshots record the per-channel bit sizes,
 * the sample count, the internal format, and the width and height. No property is nullable, so
 * each of the ten values must be present in every snapshot. Both constructors end in the
 * three-argument one, which forwards to the base with either an attachment-derived identity or the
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
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlRenderbufferAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code GlRenderbufferAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlRenderbufferAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlRenderbufferAsset extends AbstractGlRenderbufferAsset {
	/**
	 * The value of a {@link GlRenderbufferAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlRenderbufferAsset.Value {
		public Value(ClosedFunctionCallIDRange functionCallRange,
				GlRenderbufferAsset assetObject,
				IAssetPropertyValue<@NonNull Long> alphaSize,
				IAssetPropertyValue<@NonNull Long> blueSize,
				IAssetPropertyValue<@NonNull Long> depthSize,
				IAssetPropertyValue<@NonNull Long> greenSize,
				IAssetPropertyValue<@NonNull Integer> height,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> internalFormat,
				IAssetPropertyValue<@NonNull Long> redSize,
				IAssetPropertyValue<@NonNull Long> samples,
				IAssetPropertyValue<@NonNull Long> stencilSize,
				IAssetPropertyValue<@NonNull Integer> width) {
			// Seven arguments are Long (the five channel sizes, samples and stencilSize) and two
			// are Integer (height and width), so matching types give no protection against a
			// swapped position. The order here is alphabetical by property name, not red, green,
			// blue, alpha.
			super(functionCallRange, assetObject, alphaSize, blueSize, depthSize, greenSize, height, internalFormat, redSize, samples, stencilSize, width);
		}
	}

	public GlRenderbufferAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, id, uniqueInstanceId);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public GlRenderbufferAsset(FunctionCall creatingFunctionCall,
			AssetItemID id) {
		// Supplies the no-identity constant so that both constructors share the three-argument
		// path.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static GlRenderbufferAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			AssetItemID id) {
		// Creates a new renderbuffer asset on each call, with identity taken from the attachment.
		return new GlRenderbufferAsset(createdByFunction, id, UniqueInstanceId.createFor(assetAttachment));
	}
}
