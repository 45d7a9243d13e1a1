/*
 * Represents a GLES query object in the lightweight model as a subclass of the generated base with
 * no extra state. Its Value snapshots carry the query result, the query target and whether the
 * result is available. The target may be null, while the result and availability are always
 * present. Construction goes through the three-argument constructor, with identity taken from a
 * midstream trace attachment or set to the no-identity constant.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlQueryObjectAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code GlQueryObjectAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlQueryObjectAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlQueryObjectAsset extends AbstractGlQueryObjectAsset {
	/**
	 * The value of a {@link GlQueryObjectAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlQueryObjectAsset.Value {
		public Value(ClosedFunctionCallIDRange functionCallRange,
				GlQueryObjectAsset assetObject,
				IAssetPropertyValue<@NonNull Long> queryResult,
				IAssetPropertyValue<@Nullable AbstractConstantOrAliasSpecExtended> queryTarget,
				IAssetPropertyValue<@NonNull Boolean> resultAvailable) {
			// queryResult is a Long and resultAvailable a Boolean, so their types keep these two
			// apart. The nullable target sits between them, in the same position the base expects.
			super(functionCallRange, assetObject, queryResult, queryTarget, resultAvailable);
		}
	}

	public GlQueryObjectAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, id, uniqueInstanceId);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public GlQueryObjectAsset(FunctionCall creatingFunctionCall,
			AssetItemID id) {
		// Used where no trace attachment exists; the asset then has no unique instance identity.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static GlQueryObjectAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			AssetItemID id) {
		// Builds a new query asset on each call, identified through the attachment.
		return new GlQueryObjectAsset(createdByFunction, id, UniqueInstanceId.createFor(assetAttachment));
	}
}
