/*
 * Represents a GLES sync object in the lightweight model. As with shaders, a type is a creation
 * argument, passed to the base on every path after the call, the id and the identity. Value
 * snapshots hold the condition, the flags as a Bitfield, the status and a type property, none of
 * them nullable. Unlike its siblings, the Value constructor names its range
 * validFunctionCallRange, but passes it to the base in the same first position.
 */
package com.belbelio.mgd.lightweight.asset.gles;

import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.gles.gen.AbstractGlSyncObjectAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code GlSyncObjectAsset}; properties, lifecycle and value processing come from
 * {@link AbstractGlSyncObjectAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class GlSyncObjectAsset extends AbstractGlSyncObjectAsset {
	/**
	 * The value of a {@link GlSyncObjectAsset} over a range of function calls.
	 */
	public static class Value extends AbstractGlSyncObjectAsset.Value {
		public Value(ClosedFunctionCallIDRange validFunctionCallRange,
				GlSyncObjectAsset assetObject,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> condition,
				IAssetPropertyValue<@NonNull Bitfield> flags,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> status,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type) {
			// condition, status and type share one type, so only their order ties each value to
			// its property.
			super(validFunctionCallRange, assetObject, condition, flags, status, type);
		}
	}

	public GlSyncObjectAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			AbstractConstantOrAliasSpecExtended type) {
		super(creatingFunctionCall, id, uniqueInstanceId, type);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public GlSyncObjectAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			AbstractConstantOrAliasSpecExtended type) {
		// Passes the no-identity constant rather than null, because parameters are non-null by
		// default in this class.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, type);
	}

	/**
	 * Creates the asset described by a midstream trace attachment.
	 */
	public static GlSyncObjectAsset createForMidstreamTrace(LightweightAssetBuilder<GLESApi> builder,
			MidstreamAssetItem assetAttachment,
			FunctionCall createdByFunction,
			AssetItemID id,
			AbstractConstantOrAliasSpecExtended type) {
		// Each call builds a new sync asset with the attachment-derived identity and the given
		// type.
		return new GlSyncObjectAsset(createdByFunction, id, UniqueInstanceId.createFor(assetAttachment), type);
	}
}
