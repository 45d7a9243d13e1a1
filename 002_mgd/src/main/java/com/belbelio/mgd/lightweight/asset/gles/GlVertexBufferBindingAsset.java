/*
 * Models one vertex buffer binding slot belonging to a vertex array object. Per call range it
 * holds the bound buffer, which may be null, and non-null divisor, offset and stride as Longs.
 * Vertex attributes point at these bindings through their vboBinding property. There is no unique
 * instance id, so the trace factory only adds the vertex array parent to the creating call and id.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlVertexBufferBindingAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code GlVertexBufferBindingAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlVertexBufferBindingAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlVertexBufferBindingAsset extends AbstractGlVertexBufferBindingAsset {
	/**
	 * The value of a {@link GlVertexBufferBindingAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlVertexBufferBindingAsset.Value {
		/**
		 * Only buffer may hold null. Divisor, offset and stride are all Longs, so getting them out
		 * of order would still compile.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				GlVertexBufferBindingAsset assetObject,
				IAssetPropertyValue<@Nullable GlBufferAsset> buffer,
				IAssetPropertyValue<@NonNull Long> divisor,
				IAssetPropertyValue<@NonNull Long> offset,
				IAssetPropertyValue<@NonNull Long> stride) {
			// The order here must match the base: buffer, divisor, offset, stride.
			super(functionCallRange, assetObject, buffer, divisor, offset, stride);
		}
	}

	// The parent vertex array is required and is passed to the base together with the creating
	// call and id.
	public GlVertexBufferBindingAsset(FunctionCall creatingFunctionCall,
			GlVertexArrayObjectAsset parentAsset,
			AssetItemID id) {
		super(creatingFunctionCall, parentAsset, id);
	}

	/**
	 * Creates the asset described by a midstream trace.
	 */
	public static GlVertexBufferBindingAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			FunctionCall createdByFunction,
			GlVertexArrayObjectAsset parentAsset,
			AssetItemID id) {
		// No attachment is read, so the binding's identity is just its parent and id.
		return new GlVertexBufferBindingAsset(createdByFunction, parentAsset, id);
	}
}
