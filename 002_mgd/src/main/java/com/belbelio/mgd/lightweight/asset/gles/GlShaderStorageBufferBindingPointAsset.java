/*
 * Models one GLES shader storage buffer binding point as a lightweight asset. Like the image unit,
 * it takes no unique instance identity, so its only constructor passes the creating call and id
 * straight to the generated base. Value snapshots hold the bound buffer (which may be null) and
 * the length and offset of the bound range.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlShaderStorageBufferBindingPointAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code GlShaderStorageBufferBindingPointAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlShaderStorageBufferBindingPointAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlShaderStorageBufferBindingPointAsset extends AbstractGlShaderStorageBufferBindingPointAsset {
	/**
	 * The value of a {@link GlShaderStorageBufferBindingPointAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlShaderStorageBufferBindingPointAsset.Value {
		public Value(ClosedFunctionCallIDRange functionCallRange,
				GlShaderStorageBufferBindingPointAsset assetObject,
				IAssetPropertyValue<@Nullable GlBufferAsset> _buffer,
				IAssetPropertyValue<@NonNull Long> _length,
				IAssetPropertyValue<@NonNull Long> _offset) {
			// _length and _offset are both Long, so their order here must match the base, or the
			// bound range is reported back to front.
			super(functionCallRange, assetObject, _buffer, _length, _offset);
		}
	}

	public GlShaderStorageBufferBindingPointAsset(FunctionCall creatingFunctionCall,
			AssetItemID id) {
		super(creatingFunctionCall, id);
	}

	/**
	 * Creates the asset described by a midstream trace.
	 */
	public static GlShaderStorageBufferBindingPointAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			FunctionCall createdByFunction,
			AssetItemID id) {
		// Takes no attachment, because the asset has no identity to derive; each call returns a
		// new object.
		return new GlShaderStorageBufferBindingPointAsset(createdByFunction, id);
	}
}
