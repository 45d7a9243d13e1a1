/*
 * Gives the CL context asset and its per-call value public constructors on top of the base class.
 * A context value carries only its call range and asset, with no extra property values, and the
 * asset needs only its creating call and ids.
 */
package com.belbelio.mgd.lightweight.asset.cl;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.cl.gen.AbstractClContextAsset;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code ClContextAsset}; properties, lifecycle and value processing come from
 * {@link AbstractClContextAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class ClContextAsset extends AbstractClContextAsset {
	/**
	 * The value of a {@link ClContextAsset} over a range of function calls.
	 */
	public static class Value extends AbstractClContextAsset.Value {
		/**
		 * Takes no property values; the value is just the call range and the asset it belongs to.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				ClContextAsset assetObject) {
			super(functionCallRange, assetObject);
		}
	}

	// Context assets take no creation-time properties beyond identity.
	public ClContextAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId) {
		super(creatingFunctionCall, id, uniqueInstanceId);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public ClContextAsset(FunctionCall creatingFunctionCall,
			AssetItemID id) {
		// Fills the identity with NO_UNIQUE_INSTANCE_ID.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID);
	}
}
