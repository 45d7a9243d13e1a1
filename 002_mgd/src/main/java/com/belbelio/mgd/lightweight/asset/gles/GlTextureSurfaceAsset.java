/*
 * Models a surface that belongs to a texture asset, adding only constructors and a trace factory
 * to the generated base, which supplies properties, lifecycle and values. When the asset comes
 * from a midstream trace, its unique instance identity is taken from the trace attachment. The
 * shorter constructor gives it none. The nested Value ties a closed range of function call ids to
 * the asset and passes no property values of its own.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlTextureSurfaceAsset;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code GlTextureSurfaceAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlTextureSurfaceAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlTextureSurfaceAsset extends AbstractGlTextureSurfaceAsset {
	/**
	 * The value of a {@link GlTextureSurfaceAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlTextureSurfaceAsset.Value {
		/**
		 * Only the call range and owning surface reach the base, so this value holds no per-range
		 * properties beyond what the base keeps.
		 */
		public Value(@NonNull ClosedFunctionCallIDRange functionCallRange,
				@NonNull GlTextureSurfaceAsset assetObject) {
			super(functionCallRange, assetObject);
		}
	}

	// Every other creation path ends here with an explicit instance id, so any check added here
	// covers them all.
	public GlTextureSurfaceAsset(FunctionCall creatingFunctionCall,
			GlTextureAsset parentAsset,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, parentAsset, id, uniqueInstanceId);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public GlTextureSurfaceAsset(FunctionCall creatingFunctionCall,
			GlTextureAsset parentAsset,
			AssetItemID id) {
		// Uses NO_UNIQUE_INSTANCE_ID for callers that have no trace attachment to derive an
		// identity from.
		this(creatingFunctionCall, parentAsset, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static GlTextureSurfaceAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			GlTextureAsset parentAsset,
			AssetItemID id) {
		// Ties the new asset's identity to the attachment that described it; the parent texture
		// and id pass through unchanged.
		return new GlTextureSurfaceAsset(createdByFunction, parentAsset, id, UniqueInstanceId.createFor(assetAttachment));
	}
}
