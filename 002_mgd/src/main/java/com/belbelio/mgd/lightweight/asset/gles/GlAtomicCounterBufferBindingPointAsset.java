/*
 * Binds the generated atomic counter buffer binding point base to a concrete asset and value type.
 * Unlike the other GLES assets here, it has no parent asset and no unique instance id. Both the
 * constructor and the midstream factory take only the creating call and the id. Its value tracks
 * the bound buffer, which may be null, together with length and offset.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlAtomicCounterBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code GlAtomicCounterBufferBindingPointAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlAtomicCounterBufferBindingPointAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlAtomicCounterBufferBindingPointAsset extends AbstractGlAtomicCounterBufferBindingPointAsset {
	/**
	 * The value of a {@link GlAtomicCounterBufferBindingPointAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlAtomicCounterBufferBindingPointAsset.Value {
		public Value(ClosedFunctionCallIDRange functionCallRange,
				GlAtomicCounterBufferBindingPointAsset assetObject,
				IAssetPropertyValue<@Nullable GlBufferAsset> buffer,
				IAssetPropertyValue<@NonNull Long> length,
				IAssetPropertyValue<@NonNull Long> offset) {
			// The arguments go to the superclass in the same order as they are declared here.
			// length and offset share a type, so swapping them would still compile.
			super(functionCallRange, assetObject, buffer, length, offset);
		}
	}

	public GlAtomicCounterBufferBindingPointAsset(FunctionCall creatingFunctionCall,
			AssetItemID id) {
		// No UniqueInstanceId is passed, so the asset is identified by its id and its creating
		// call alone.
		super(creatingFunctionCall, id);
	}

	/**
	 * Creates the asset described by a midstream trace.
	 */
	public static GlAtomicCounterBufferBindingPointAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			FunctionCall createdByFunction,
			AssetItemID id) {
		// The asset is built from createdByFunction and id alone. Unlike the other
		// createForMidstreamTrace factories, this one takes no MidstreamAssetItem from which to
		// make an instance id.
		return new GlAtomicCounterBufferBindingPointAsset(createdByFunction, id);
	}
}
