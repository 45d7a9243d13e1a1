/*
 * Adds public constructors for a CL image memory asset and its per-call value to the base class.
 * At creation the asset fixes the context and flags plus channel data type, channel order and
 * image type. The value adds depth, height and width, which are nullable and are not passed at
 * creation. Callers that need the dimensions must therefore read them from a value at a call, not
 * from the asset.
 */
package com.belbelio.mgd.lightweight.asset.cl;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.cl.gen.AbstractClImageMemoryAsset;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Lightweight asset {@code ClImageMemoryAsset}; properties, lifecycle and value processing come from
 * {@link AbstractClImageMemoryAsset}.
 */
@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public class ClImageMemoryAsset extends AbstractClImageMemoryAsset {
	/**
	 * The value of a {@link ClImageMemoryAsset} over a range of function calls.
	 */
	public static class Value extends AbstractClImageMemoryAsset.Value {
		/**
		 * Context, flags, channel data type, channel order and type are non-null, while depth,
		 * height and width are nullable Longs.
		 */
		public Value(ClosedFunctionCallIDRange functionCallRange,
				ClImageMemoryAsset assetObject,
				IAssetPropertyValue<@NonNull ClContextAsset> contextAsset,
				IAssetPropertyValue<@NonNull Bitfield> flags,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> channelDataType,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> channelOrder,
				IAssetPropertyValue<@Nullable Long> depth,
				IAssetPropertyValue<@Nullable Long> height,
				IAssetPropertyValue<@NonNull AbstractConstantOrAliasSpecExtended> type,
				IAssetPropertyValue<@Nullable Long> width) {
			// Forwards the shared memory properties first and the image-specific ones after, in
			// the same order as the parameters.
			super(functionCallRange, assetObject, contextAsset, flags, channelDataType, channelOrder, depth, height, type, width);
		}
	}

	// The dimensions are absent here; only the five non-null properties are fixed when the image
	// asset is created.
	public ClImageMemoryAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			UniqueInstanceId uniqueInstanceId,
			ClContextAsset contextAsset,
			Bitfield flags,
			AbstractConstantOrAliasSpecExtended channelDataType,
			AbstractConstantOrAliasSpecExtended channelOrder,
			AbstractConstantOrAliasSpecExtended type) {
		super(creatingFunctionCall, id, uniqueInstanceId, contextAsset, flags, channelDataType, channelOrder, type);
	}

	/**
	 * Creates an asset without unique instance identity.
	 */
	public ClImageMemoryAsset(FunctionCall creatingFunctionCall,
			AssetItemID id,
			ClContextAsset contextAsset,
			Bitfield flags,
			AbstractConstantOrAliasSpecExtended channelDataType,
			AbstractConstantOrAliasSpecExtended channelOrder,
			AbstractConstantOrAliasSpecExtended type) {
		// Delegates with NO_UNIQUE_INSTANCE_ID in the identity position and all other arguments
		// unchanged.
		this(creatingFunctionCall, id, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, contextAsset, flags, channelDataType, channelOrder, type);
	}
}
