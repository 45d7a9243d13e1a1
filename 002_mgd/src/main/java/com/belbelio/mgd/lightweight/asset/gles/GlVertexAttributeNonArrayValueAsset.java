/*
 * Models the constant value an attribute reads when its array is disabled, tracked per call range
 * as a Number array. It has no parent and no unique instance id, so both the constructor and the
 * trace factory need only the creating call and id. GlVertexAttributeAsset refers to assets of
 * this type through its nonArrayDataSource property.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlVertexAttributeNonArrayValueAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code GlVertexAttributeNonArrayValueAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlVertexAttributeNonArrayValueAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlVertexAttributeNonArrayValueAsset extends AbstractGlVertexAttributeNonArrayValueAsset {
	/**
	 * The value of a {@link GlVertexAttributeNonArrayValueAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlVertexAttributeNonArrayValueAsset.Value {
		/**
		 * The Number[] type argument has no nullness annotation, and TYPE_ARGUMENT is not among
		 * the default locations here, so its nullness is left unspecified.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				GlVertexAttributeNonArrayValueAsset assetObject,
				IAssetPropertyValue<Number[]> value) {
			super(functionCallRange, assetObject, value);
		}
	}

	// The sole constructor; the trace factory delegates to it.
	public GlVertexAttributeNonArrayValueAsset(FunctionCall creatingFunctionCall,
			AssetItemID id) {
		super(creatingFunctionCall, id);
	}

	/**
	 * Creates the asset described by a midstream trace.
	 */
	public static GlVertexAttributeNonArrayValueAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			FunctionCall createdByFunction,
			AssetItemID id) {
		// Takes no attachment, so only the creating call and id shape the new asset.
		return new GlVertexAttributeNonArrayValueAsset(createdByFunction, id);
	}
}
