package com.belbelio.mgd.lightweight.model;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamStateItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.cl.AllClAssets;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.model.api.CLApi;
import com.belbelio.mgd.lightweight.processors.ClModelProcessor;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.util.IObservableFunctionCallContainer;
import com.belbelio.mgd.lightweight.util.ObservableFunctionCallContainer;

import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The root of the OpenCL model.
 */
public class ClModel //
		implements IApiModel {

	private final @NonNull ILightweightAssetProcessorCallbacks<CLApi> assetProcessorCallbacks = new ILightweightAssetProcessorCallbacks<>() {

		@Override
		public void addMidstreamTraceStateUpdates(@NonNull FunctionCall functionCall,
				@NonNull Map<String, List<MidstreamStateItem>> stateItems) {
			// Nothing to do
		}

		@Override
		public <T extends IAssetItem<CLApi, ?>> @Nullable T getAssetObject(KapiSpec.@NonNull AssetTraits<?, T, ?> traits,
				@NonNull FunctionCallID currentFunctionCallID, @NonNull AssetItemID id, boolean live) {
			// Only COMMON-scoped assets exist in this model; any other scope falls through to the
			// exception below.
			switch (traits.SPEC.getScope()) {
			case COMMON:
				assert ClModel.this.getGlobalAssets().isAcceptableClass(traits.LIGHTWEIGHT_ASSET_CLASS);
				// The live flag is passed through unchanged to the global asset table lookup.
				return ClModel.this.getGlobalAssets().getLastAssetBefore(traits, id, currentFunctionCallID, live);
			}
			throw new IllegalArgumentException("Invalid asset type " + traits.LIGHTWEIGHT_ASSET_CLASS.getSimpleName());
		}

		@Override
		public <T extends IAssetItem<CLApi, ?>> @Nullable T getAssetObject(KapiSpec.@NonNull AssetTraits<?, T, ?> traits,
				@NonNull FunctionCallID currentFunctionCallID, @NonNull AssetItemID id,
				@Nullable Long specificInstanceId) {
			// A null instance id means the live lookup, the same as calling the boolean overload
			// with true.
			if (specificInstanceId == null) {
				return getAssetObject(traits, currentFunctionCallID, id, true);
			}
			switch (traits.SPEC.getScope()) {
			case COMMON:
				assert ClModel.this.getGlobalAssets().isAcceptableClass(traits.LIGHTWEIGHT_ASSET_CLASS);
				// Looks up the asset for the given instance id instead of the live copy.
				return ClModel.this.getGlobalAssets().getLastAssetBefore(traits, id, currentFunctionCallID,
						specificInstanceId.longValue());
			}
			throw new IllegalArgumentException("Invalid asset type " + traits.LIGHTWEIGHT_ASSET_CLASS.getSimpleName());
		}

		@Override
		public @NonNull String getCoreLoggingSourceKey() {
			return ClModel.this.getParentProcess().getCoreLoggingSourceKey();
		}

		@Override
		public @Nullable FunctionCall getLastProcessedCall() {
			return ClModel.this.processor.getLastCompletedFunctionCall();
		}

		@Override
		public @NonNull IStateItem<?> getStateItem(//
				@NonNull FunctionCall currentFunctionCall, //
				@NonNull StateSpec stateSpec) throws IllegalArgumentException {
			// This model keeps no state items, so every lookup fails.
			throw new IllegalArgumentException("Invalid state item " + stateSpec.getName());
		}

		@Override
		public @NonNull TracedProcess getTracedProcess() {
			return ClModel.this.parentProcess;
		}

		@Override
		public <T extends IAssetItem<CLApi, ?>> void insertNewAsset(@NonNull T newAsset) {
			switch (newAsset.getAssetTableSpec().getScope()) {
			case COMMON:
				// Every inserted asset goes into the one global table; the scope switch rejects
				// anything that is not COMMON.
				ClModel.this.getGlobalAssets().addChildAsset(newAsset);
				return;
			}
			throw new IllegalArgumentException("Invalid asset type " + newAsset.getClass().getSimpleName());
		}

		@Override
		public boolean isIgnoredCall(@NonNull FunctionCall functionCall, boolean isLocalScope) {
			// We make no attempt to filter calls.
			return false;
		}

		@Override
		public <T extends IAssetItem<CLApi, ?>> void onAssetCreated(@NonNull T newAsset) {
			// Nothing needed.
		}
	};

	/**
	 * The assets created through this model.
	 */
	private final AllClAssets.@NonNull GlobalAssets assets;

	/**
	 * All of the function calls presented to the model.
	 */
	private final @NonNull ObservableFunctionCallContainer functions;

	/**
	 * The traced process where we live.
	 */
	private final @NonNull TracedProcess parentProcess;

	/**
	 * The processor.
	 */
	private final @NonNull ClModelProcessor processor;

	/**
	 * Create the OpenCL model.
	 *
	 * @param parentProcess the process where we live.
	 */
	public ClModel(@NonNull TracedProcess parentProcess) {
		this.parentProcess = parentProcess;
		this.assets = new AllClAssets.GlobalAssets();
		this.functions = new ObservableFunctionCallContainer("opencl_functions");
		// The processor hands each processed call back through addFunctionCall, so calls land in
		// the container in the order the processor delivers them.
		this.processor = new ClModelProcessor(//
				this, //
				(functionCall) -> addFunctionCall(functionCall));
	}

	/**
	 * @return the interface to allow the processor to process assets.
	 */
	public @NonNull ILightweightAssetProcessorCallbacks<CLApi> getAssetProcessorCallbacks() {
		return this.assetProcessorCallbacks;
	}

	@Override
	public String getCoreLoggingSourceKey() {
		return this.parentProcess.getCoreLoggingSourceKey();
	}

	/**
	 * @return all of the function calls presented to the model.
	 */
	public IObservableFunctionCallContainer getFunctions() {
		return this.functions;
	}

	/**
	 * @return the global assets.
	 */
	public AllClAssets.GlobalAssets getGlobalAssets() {
		return this.assets;
	}

	/**
	 * @return the traced process where we live.
	 */
	public TracedProcess getParentProcess() {
		return this.parentProcess;
	}

	/**
	 * @return the model's processor for accessing the OpenCL logical state.
	 */
	public ClModelProcessor getProcessor() {
		return this.processor;
	}

	/**
	 * Add a function call we have been given to our container.
	 *
	 * @param functionCall the function call to process.
	 */
	private void addFunctionCall(FunctionCall functionCall) {
		// Only OpenCL calls are expected here; with assertions off other calls are stored too.
		assert KapiSpec.CL_2.equals(functionCall.getFunctionSpec().getKapiSpec());
		this.functions.addFunctionCall(functionCall);
	}
}
