/*
 * Models one indexed buffer binding point for transform feedback. For each call range it records
 * the bound buffer, which may be null, and a non-null length and offset as Longs. The asset has no
 * parent and no unique instance id. The trace factory therefore just forwards the creating call
 * and id to the sole constructor, and everything else comes from the generated base.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlTransformFeedbackBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code GlTransformFeedbackBufferBindingPointAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlTransformFeedbackBufferBindingPointAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlTransformFeedbackBufferBindingPointAsset extends AbstractGlTransformFeedbackBufferBindingPointAsset {
	/**
	 * The value of a {@link GlTransformFeedbackBufferBindingPointAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlTransformFeedbackBufferBindingPointAsset.Value {
		/**
		 * The buffer value may hold null, while length and offset are always non-null Longs. They
		 * are passed on in this order to match the base constructor.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				GlTransformFeedbackBufferBindingPointAsset assetObject,
				IAssetPropertyValue<@Nullable GlBufferAsset> buffer,
				IAssetPropertyValue<@NonNull Long> length,
				IAssetPropertyValue<@NonNull Long> offset) {
			super(functionCallRange, assetObject, buffer, length, offset);
		}
	}

	// The only constructor; no instance identity is supplied, unlike assets that come from a trace
	// attachment.
	public GlTransformFeedbackBufferBindingPointAsset(FunctionCall creatingFunctionCall,
			AssetItemID id) {
		super(creatingFunctionCall, id);
	}

	/**
	 * Creates the asset described by a midstream trace.
	 */
	public static GlTransformFeedbackBufferBindingPointAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			FunctionCall createdByFunction,
			AssetItemID id) {
		// Takes no attachment, so the binding point's identity rests on its AssetItemID alone.
		return new GlTransformFeedbackBufferBindingPointAsset(createdByFunction, id);
	}
}
