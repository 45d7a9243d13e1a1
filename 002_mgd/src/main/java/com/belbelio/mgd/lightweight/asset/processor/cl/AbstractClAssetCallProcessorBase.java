/*
 * Gives CL call processors one factory per kind of CL asset: context, program, buffer, image and
 * sub-buffer. Each factory builds the asset from the creating call, its ID and its kind's own
 * arguments. It then passes the asset to insert, which registers it with the model and returns it
 * so the caller can keep working with it. Keeping creation here means every CL asset reaches the
 * model by the same two steps in the same order.
 */
package com.belbelio.mgd.lightweight.asset.processor.cl;

import com.belbelio.mgd.core.kapi.spec.CL;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.cl.ClBufferMemoryAsset;
import com.belbelio.mgd.lightweight.asset.cl.ClContextAsset;
import com.belbelio.mgd.lightweight.asset.cl.ClImageMemoryAsset;
import com.belbelio.mgd.lightweight.asset.cl.ClMemoryAsset;
import com.belbelio.mgd.lightweight.asset.cl.ClProgramAsset;
import com.belbelio.mgd.lightweight.asset.cl.ClSubBufferMemoryAsset;
import com.belbelio.mgd.lightweight.asset.processor.AbstractLightweightAssetFunctionCallProcessor;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.model.api.CLApi;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Base of the processors that apply OpenCL function calls to the CL assets, with the creation of
 * each kind of CL asset.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractClAssetCallProcessorBase extends AbstractLightweightAssetFunctionCallProcessor<CLApi> {

	/**
	 * Inserts a new asset and tells the model about it
	 */
	private static <T extends IAssetItem<CLApi, ?>> T insert(ILightweightAssetProcessorCallbacks<CLApi> callbacks, T asset) {
		// Insertion must come before onAssetCreated, as the callbacks expect the asset to be
		// inserted before the model is told of it.
		callbacks.insertNewAsset(asset);
		callbacks.onAssetCreated(asset);
		// Returns the argument itself, typed as the concrete asset, so each factory can return it
		// directly.
		return asset;
	}

	protected static ClContextAsset createNewClContextAsset(ILightweightAssetProcessorCallbacks<CLApi> callbacks,
			FunctionCall functionCall, AssetItemID id) {
		// A context is the only CL asset created here without a parent context.
		return insert(callbacks, new ClContextAsset(functionCall, id));
	}

	protected static ClProgramAsset createNewClProgramAsset(ILightweightAssetProcessorCallbacks<CLApi> callbacks,
			FunctionCall functionCall, AssetItemID id, ClContextAsset contextAsset) {
		// Programs, buffers, images and sub-buffers all take the context asset they are created
		// in.
		return insert(callbacks, new ClProgramAsset(functionCall, id, contextAsset));
	}

	protected static ClBufferMemoryAsset createNewClBufferMemoryAsset(ILightweightAssetProcessorCallbacks<CLApi> callbacks,
			FunctionCall functionCall, AssetItemID id, ClContextAsset contextAsset, Bitfield flags) {
		return insert(callbacks, new ClBufferMemoryAsset(functionCall, id, contextAsset, flags));
	}

	protected static ClImageMemoryAsset createNewClImageMemoryAsset(ILightweightAssetProcessorCallbacks<CLApi> callbacks,
			FunctionCall functionCall, AssetItemID id, ClContextAsset contextAsset, Bitfield flags,
			AbstractConstantOrAliasSpecExtended channelDataType, AbstractConstantOrAliasSpecExtended channelOrder,
			AbstractConstantOrAliasSpecExtended type) {
		// Images carry their channel data type, channel order and image type as spec constants,
		// alongside the memory flags.
		return insert(callbacks, new ClImageMemoryAsset(functionCall, id, contextAsset, flags, channelDataType, channelOrder, type));
	}

	protected static ClSubBufferMemoryAsset createNewClSubBufferMemoryAsset(ILightweightAssetProcessorCallbacks<CLApi> callbacks,
			FunctionCall functionCall, AssetItemID id, ClContextAsset contextAsset, Bitfield flags,
			CL.Structs.ClBufferRegionStruct bufferRegion, ClMemoryAsset<?, ?> parentBufferAsset) {
		// A sub-buffer also keeps the memory asset it slices and the region struct that describes
		// the slice.
		return insert(callbacks, new ClSubBufferMemoryAsset(functionCall, id, contextAsset, flags, bufferRegion, parentBufferAsset));
	}
}
