/*
 * Adds public constructors for a CL sub-buffer memory asset and its per-call value to the base
 * class. Besides the shared context and flags, a sub-buffer fixes at creation a CL buffer region
 * struct and the memory asset it is carved from. The value repeats all four as property values.
 */
package com.belbelio.mgd.lightweight.asset.cl;

import com.belbelio.mgd.core.kapi.spec.CL;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.cl.gen.AbstractClSubBufferMemoryAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Lightweight asset {@code ClSubBufferMemoryAsset}; properties, lifecycle and value processing come from
 * {@link AbstractClSubBufferMemoryAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class ClSubBufferMemoryAsset extends AbstractClSubBufferMemoryAsset {
	/**
	 * The value of a {@link ClSubBufferMemoryAsset} over a range of function calls.
	 */
	public static class Value extends AbstractClSubBufferMemoryAsset.Value {
		/**
		 * The parent is typed as ClMemoryAsset of any subtype, not as a buffer class, so any
		 * memory asset type is accepted there.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				ClSubBufferMemoryAsset assetObject,
				IAssetPropertyValue<@NonNull ClContextAsset> contextAsset,
				IAssetPropertyValue<@NonNull Bitfield> flags,
				IAssetPropertyValue<CL.Structs.@NonNull ClBufferRegionStruct> bufferRegion,
				IAssetPropertyValue<@NonNull ClMemoryAsset<?, ?>> parentBufferAsset) {
			// Shared memory properties go first and the region and parent after, matching the base
			// ordering.
			super(functionCallRange, assetObject, contextAsset, flags, bufferRegion, parentBufferAsset);
		}
	}

	// All four properties are non-null at creation, including the region struct and the parent
	// memory asset.
	public ClSubBufferMemoryAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			ClContextAsset contextAsset,
			Bitfield flags,
			CL.Structs.ClBufferRegionStruct bufferRegion,
			ClMemoryAsset<?, ?> parentBufferAsset) {
		super(creatingFunctionCall, id, uniqueInstanceId, contextAsset, flags, bufferRegion, parentBufferAsset);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public ClSubBufferMemoryAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			ClContextAsset contextAsset,
			Bitfield flags,
			CL.Structs.ClBufferRegionStruct bufferRegion,
			ClMemoryAsset<?, ?> parentBufferAsset) {
		// Same as the full constructor with NO_UNIQUE_INSTANCE_ID in the identity slot.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, contextAsset, flags, bufferRegion, parentBufferAsset);
	}
}
