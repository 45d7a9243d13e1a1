/*
 * Adds public constructors for a CL buffer memory asset and its per-call value to the base class.
 * The asset itself is built with the creation-time context and flags. The value also carries a
 * size that may be null, and this size is not given to the asset constructor.
 */
package com.belbelio.mgd.lightweight.asset.cl;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.cl.gen.AbstractClBufferMemoryAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code ClBufferMemoryAsset}; properties, lifecycle and value processing come from
 * {@link AbstractClBufferMemoryAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class ClBufferMemoryAsset extends AbstractClBufferMemoryAsset {
	/**
	 * The value of a {@link ClBufferMemoryAsset} over a range of function calls.
	 */
	public static class Value extends AbstractClBufferMemoryAsset.Value {
		/**
		 * Passes contextAsset and flags ahead of size, the order the base value expects; size is
		 * typed as a nullable Long.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				ClBufferMemoryAsset assetObject,
				IAssetPropertyValue<@NonNull ClContextAsset> contextAsset,
				IAssetPropertyValue<@NonNull Bitfield> flags,
				IAssetPropertyValue<@Nullable Long> size) {
			super(functionCallRange, assetObject, contextAsset, flags, size);
		}
	}

	// Only the context and flags are fixed at creation; the size appears only in the per-call
	// value.
	public ClBufferMemoryAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			ClContextAsset contextAsset,
			Bitfield flags) {
		super(creatingFunctionCall, id, uniqueInstanceId, contextAsset, flags);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public ClBufferMemoryAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			ClContextAsset contextAsset,
			Bitfield flags) {
		// Used when there is no unique instance identity, since it fills that field with
		// NO_UNIQUE_INSTANCE_ID.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, contextAsset, flags);
	}
}
