/*
 * Models a transform feedback object whose per-range state is two non-null flags, active and
 * paused. Creating calls may give an explicit unique instance id, or the short constructor may
 * leave it unset with NO_UNIQUE_INSTANCE_ID. The trace factory derives that id from the midstream
 * attachment and then uses the full constructor. Property handling, lifecycle and value processing
 * are inherited from the generated base.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlTransformFeedbackAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code GlTransformFeedbackAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlTransformFeedbackAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlTransformFeedbackAsset extends AbstractGlTransformFeedbackAsset {
	/**
	 * The value of a {@link GlTransformFeedbackAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlTransformFeedbackAsset.Value {
		/**
		 * Both flags are non-null Booleans, so each range carries a definite active and paused
		 * state.
		 */
		public Value(@NonNull ClosedFunctionCallIDRange functionCallRange,
				@NonNull GlTransformFeedbackAsset assetObject,
				IAssetPropertyValue<@NonNull Boolean> active,
				IAssetPropertyValue<@NonNull Boolean> paused) {
			super(functionCallRange, assetObject, active, paused);
		}
	}

	// The full constructor; the short one and the trace factory both delegate here.
	public GlTransformFeedbackAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, id, uniqueInstanceId);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public GlTransformFeedbackAsset(FunctionCall creatingFunctionCall,
			AssetItemID id) {
		// Delegating with NO_UNIQUE_INSTANCE_ID gives the asset no identity tied to a trace
		// attachment.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static GlTransformFeedbackAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			AssetItemID id) {
		// The attachment is used only to build the unique instance id; the builder is passed in
		// but not read here.
		return new GlTransformFeedbackAsset(createdByFunction, id, UniqueInstanceId.createFor(assetAttachment));
	}
}
