/*
 * The only channel between an asset processor and its API model. Processors look assets up by
 * traits, ID and call, taking either the one live at the call or a specific unique instance. They
 * fetch state items by spec and ask whether to skip a call in local or shared scope. A new asset
 * is handed over in two steps in a fixed order: insertNewAsset first, then onAssetCreated.
 * Midstream state arrives through addMidstreamTraceStateUpdates, and everything not marked
 * @Nullable is non-null.
 */
package com.belbelio.mgd.lightweight.asset.processor;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamStateItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreLoggingSource;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.model.TracedProcess;
import com.belbelio.mgd.lightweight.state.IStateItem;

import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * What an API model (a GLES context, the EGL, Vulkan or CL model) offers the asset processors: asset
 * and state lookup, registration of new assets, and the processing position.
 *
 * @param <API_MODEL> the API model
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public interface ILightweightAssetProcessorCallbacks<API_MODEL> extends ICoreLoggingSource {

	/**
	 * Applies the state carried by a midstream trace to the model's state items
	 */
	void addMidstreamTraceStateUpdates(FunctionCall currentFunctionCall,
			Map<String, List<MidstreamStateItem>> stateItems);

	/**
	 * @param live if true, only an asset that is live at the call is returned
	 * @return the last asset of the type and ID created before or at the call, or null
	 */
	<T extends IAssetItem<API_MODEL, ?>> @Nullable T getAssetObject(KapiSpec.AssetTraits<?, T, ?> assetTraits,
			FunctionCallID currentFunctionCallID,
			AssetItemID id,
			boolean live);

	/**
	 * @param specificInstanceId the unique instance to return, or null for the live asset
	 * @return the asset of the type and ID created before or at the call, or null
	 */
	<T extends IAssetItem<API_MODEL, ?>> @Nullable T getAssetObject(KapiSpec.AssetTraits<?, T, ?> assetTraits,
			FunctionCallID currentFunctionCallID,
			AssetItemID id,
			@Nullable Long specificInstanceId);

	/**
	 * @return the last call the model has processed, or null if none
	 */
	@Nullable
	FunctionCall getLastProcessedCall();

	/**
	 * @throws IllegalArgumentException if the model has no such state item
	 */
	IStateItem<?> getStateItem(FunctionCall currentFunctionCall, StateSpec stateSpec) throws IllegalArgumentException;

	// Non-null under the interface's default, so every implementation must always have a traced
	// process to return.
	TracedProcess getTracedProcess();

	/**
	 * Adds a newly created asset to the model
	 */
	<T extends IAssetItem<API_MODEL, ?>> void insertNewAsset(@NonNull T newAsset);

	/**
	 * @param isLocalScope true if the call is looked at for a context-local asset or state
	 * @return true if the processors should skip the call
	 */
	boolean isIgnoredCall(@NonNull FunctionCall functionCall, boolean isLocalScope);

	/**
	 * Tells the model that an asset was created, after it was inserted
	 */
	<T extends IAssetItem<API_MODEL, ?>> void onAssetCreated(@NonNull T newAsset);
}
