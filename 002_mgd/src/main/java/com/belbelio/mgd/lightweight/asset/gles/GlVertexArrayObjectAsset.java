/*
 * Models a vertex array object whose tracked per-range state is the element array buffer binding,
 * which may be null. Vertex attributes and vertex buffer bindings name this asset as their parent.
 * Construction either takes an explicit unique instance id or leaves it unset with
 * NO_UNIQUE_INSTANCE_ID, and the trace factory derives it from the midstream attachment.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlVertexArrayObjectAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code GlVertexArrayObjectAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlVertexArrayObjectAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlVertexArrayObjectAsset extends AbstractGlVertexArrayObjectAsset {
	/**
	 * The value of a {@link GlVertexArrayObjectAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlVertexArrayObjectAsset.Value {
		/**
		 * Only the element array buffer binding is stored per range. Its value may be null, so
		 * readers must handle a range with no buffer bound.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				GlVertexArrayObjectAsset assetObject,
				IAssetPropertyValue<@Nullable GlBufferAsset> elementArrayBufferBinding) {
			super(functionCallRange, assetObject, elementArrayBufferBinding);
		}
	}

	// The full constructor; both the short constructor and the trace factory end here.
	public GlVertexArrayObjectAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, id, uniqueInstanceId);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public GlVertexArrayObjectAsset(FunctionCall creatingFunctionCall,
			AssetItemID id) {
		// Callers without a trace attachment get an asset with no unique instance identity.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static GlVertexArrayObjectAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			AssetItemID id) {
		// Identity comes from the attachment, and the builder is passed in but not read here.
		return new GlVertexArrayObjectAsset(createdByFunction, id, UniqueInstanceId.createFor(assetAttachment));
	}
}
