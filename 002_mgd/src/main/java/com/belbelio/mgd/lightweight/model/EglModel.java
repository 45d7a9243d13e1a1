package com.belbelio.mgd.lightweight.model;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.MidstreamStateItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.egl.AllEglAssets;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.egl.EglDisplayAsset;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.model.api.EGLApi;
import com.belbelio.mgd.lightweight.model.internal.AbstractApiModelWithState;
import com.belbelio.mgd.lightweight.processors.EglModelProcessor;
import com.belbelio.mgd.lightweight.processors.IPushProcessor;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.IStateItemContainer;
import com.belbelio.mgd.lightweight.state.egl.gen.EglStateItems;
import com.belbelio.mgd.lightweight.state.value.AssetStateItemValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The root of the EGL model.
 */
@NonNullByDefault({ //
		DefaultLocation.FIELD, //
		DefaultLocation.PARAMETER, //
		DefaultLocation.RETURN_TYPE //
})
public final class EglModel //
		extends AbstractApiModelWithState {

	private final ILightweightAssetProcessorCallbacks<EGLApi> assetProcessorCallbacks //
			= new ILightweightAssetProcessorCallbacks<>() {

				@Override
				public void addMidstreamTraceStateUpdates(FunctionCall currentFunctionCall,
						Map<String, List<MidstreamStateItem>> stateItems) {
					// State updates go to the items of the call's own thread, created on first
					// use.
					EglStateItems eglStateItems = EglModel.this.getEglStateItemsForThread(currentFunctionCall);
					MidstreamStateItem.applyMidstreamStateUpdatesToStateItems(currentFunctionCall, stateItems,
							eglStateItems);
				}

				@Override
				public <T extends IAssetItem<EGLApi, ?>> @Nullable T getAssetObject(//
						KapiSpec.AssetTraits<?, T, ?> traits, //
						FunctionCallID currentFunctionCallID, //
						AssetItemID id, //
						boolean live) {
					switch (traits.SPEC.getScope()) {
					case COMMON:
						assert EglModel.this.getGlobalAssets().isAcceptableClass(traits.LIGHTWEIGHT_ASSET_CLASS);
						return EglModel.this.getGlobalAssets().getLastAssetBefore(traits, id, currentFunctionCallID,
								live);
					}
					throw new IllegalArgumentException(
							"Invalid asset type " + traits.LIGHTWEIGHT_ASSET_CLASS.getSimpleName());
				}

				@Override
				public <T extends IAssetItem<EGLApi, ?>> @Nullable T getAssetObject(//
						KapiSpec.AssetTraits<?, T, ?> traits, //
						FunctionCallID currentFunctionCallID, //
						AssetItemID id, //
						@Nullable Long specificInstanceId) {
					if (specificInstanceId == null) {
						// A null instance id means the live lookup, the same as calling the
						// boolean overload with true.
						return getAssetObject(traits, currentFunctionCallID, id, true);
					}
					switch (traits.SPEC.getScope()) {
					case COMMON:
						assert EglModel.this.getGlobalAssets().isAcceptableClass(traits.LIGHTWEIGHT_ASSET_CLASS);
						// Looks up the asset for the given instance id instead of the live copy.
						return EglModel.this.getGlobalAssets().getLastAssetBefore(traits, id, currentFunctionCallID,
								specificInstanceId.longValue());
					}
					throw new IllegalArgumentException(
							"Invalid asset type " + traits.LIGHTWEIGHT_ASSET_CLASS.getSimpleName());
				}

				@Override
				public String getCoreLoggingSourceKey() {
					return EglModel.this.getParentProcess().getCoreLoggingSourceKey();
				}

				@Override
				public @Nullable FunctionCall getLastProcessedCall() {
					return EglModel.this.processor.getLastCompletedFunctionCall();
				}

				@Override
				public IStateItem<?> getStateItem(//
						FunctionCall currentFunctionCall, //
						StateSpec stateSpec) throws IllegalArgumentException {
					EglStateItems eglStateItems = EglModel.this.getEglStateItemsForThread(currentFunctionCall);
					// Only specs that the thread's EGL state items know are returned; any other
					// spec raises below.
					IStateItem<?> result = eglStateItems.lookupStateItem(stateSpec);
					if (result != null) {
						return result;
					}
					throw new IllegalArgumentException("Invalid state item " + stateSpec.getName());
				}

				@Override
				public TracedProcess getTracedProcess() {
					return EglModel.this.parentProcess;
				}

				@Override
				public <T extends IAssetItem<EGLApi, ?>> void insertNewAsset(@NonNull T newAsset) {
					switch (newAsset.getAssetTableSpec().getScope()) {
					case COMMON:
						// Every inserted asset goes into the one global table; the scope switch
						// rejects anything that is not COMMON.
						EglModel.this.getGlobalAssets().addChildAsset(newAsset);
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
				public <T extends IAssetItem<EGLApi, ?>> void onAssetCreated(@NonNull T newAsset) {
					// Each new EGL context also gets a matching GLES context in the process's GLES
					// model; other asset kinds need nothing here.
					if (newAsset instanceof EglContextAsset) {
						GlesContext.create(EglModel.this.parentProcess.getGlesModel(), (EglContextAsset) newAsset);
					}
				}
			};
	/**
	 * Assets shared between threads
	 */
	private final AllEglAssets.GlobalAssets assets;

	/**
	 * The traced process where we live.
	 */
	private final TracedProcess parentProcess;

	/**
	 * Per-thread data.
	 */
	private final Map<Long, EglPerThreadData> perThreadData;

	/**
	 * The model's processor.
	 */
	private final EglModelProcessor processor;

	/**
	 * Create the EGL model.
	 *
	 * @param tracedProcess the process where we live.
	 */
	public EglModel(TracedProcess tracedProcess) {
		this.parentProcess = tracedProcess;
		this.assets = new AllEglAssets.GlobalAssets();
		this.perThreadData = new HashMap<>();
		this.processor = new EglModelProcessor(tracedProcess);
	}

	public void deleteAllAssetsForMidstreamTrace(//
			FunctionCall functionCall, //
			Predicate<@NonNull IAssetItem<EGLApi, ?>> isRetained) {
		// Uses the per-thread map's lock so deletion does not overlap creation of per-thread data,
		// which also takes this lock.
		synchronized (this.perThreadData) {
			LightweightAssetBuilder.deleteAssetHelper(functionCall, isRetained, this.assets);
		}
	}

	/**
	 * @return the interface to allow the processor to process assets.
	 */
	public ILightweightAssetProcessorCallbacks<EGLApi> getAssetProcessorCallbacks() {
		return this.assetProcessorCallbacks;
	}

	@Override
	public String getCoreLoggingSourceKey() {
		return this.parentProcess.getCoreLoggingSourceKey();
	}

	/**
	 * @param functionCall the function call to test.
	 * @return the current EGL context for the function call, or null.
	 */
	public @Nullable EglContextAsset getEglContextForFunctionCall(FunctionCall functionCall) {
		FunctionCallID callID = functionCall.getID();
		EglStateItems eglStateItems = getEglStateItemsForThread(functionCall);
		// waitForValue can block until the value at this call is available; both display and
		// context are needed before either lookup below.
		AssetStateItemValue<EglDisplayAsset> currentDisplay = eglStateItems.EGL_CURRENT_DISPLAY.waitForValue(callID);
		AssetStateItemValue<EglContextAsset> currentContext = eglStateItems.EGL_CURRENT_CONTEXT.waitForValue(callID);
		AssetItemID currentDisplayID = currentDisplay.getValue();
		AssetItemID currentContextID = currentContext.getValue();
		// With no current display or context the call has no EGL context and null is returned.
		if (currentDisplayID != null && currentContextID != null) {
			EglDisplayAsset eglDisplayAsset = this.assets.getLastEglDisplayAssetBefore(currentDisplayID, callID, false);
			// A missing display is expected only for ID 0; any other missing ID fails under
			// assertions but still returns null.
			assert eglDisplayAsset != null || currentDisplayID.asLong() == 0;
			if (eglDisplayAsset != null) {
				EglContextAsset eglContextAsset = eglDisplayAsset.getEglContextAssetAt(callID, currentContextID, false);
				// A missing context is expected only for ID 0; otherwise null is returned after
				// the assertion.
				assert eglContextAsset != null || currentContextID.asLong() == 0;
				return eglContextAsset;
			}
		}
		return null;
	}

	/**
	 * From the function call's thread, find or create its EGL state items.
	 *
	 * @param functionCall the function call.
	 * @return the state items.
	 */
	public EglStateItems getEglStateItemsForThread(FunctionCall functionCall) {
		// Reading state for a thread seen for the first time creates empty per-thread data for it.
		return getPerThreadDataFor(functionCall).getEglStateItems();
	}

	/**
	 * @return the global assets.
	 */
	public AllEglAssets.GlobalAssets getGlobalAssets() {
		return this.assets;
	}

	/**
	 * @return the traced process where we live.
	 */
	public TracedProcess getParentProcess() {
		return this.parentProcess;
	}

	/**
	 * @return the model's processor for accessing the EGL logical state.
	 */
	public EglModelProcessor getProcessor() {
		return this.processor;
	}

	/**
	 * Request the state for a particular function call.
	 *
	 * @param monitor      the progress monitor.
	 * @param functionCall the function call that want state for.
	 * @return the state information, or null if the monitor was cancelled or no
	 *         information is available.
	 */
	@Override
	public @Nullable IStateItemContainer waitForStateForFunction(ICoreProgressMonitor monitor,
			FunctionCall functionCall) {
		// Ensure we're the appropriate API for the function call.
		if (!KapiSpec.EGL_2.equals(functionCall.getFunctionSpec().getKapiSpec())
				&& !KapiSpec.GLES_2.equals(functionCall.getFunctionSpec().getKapiSpec())) {
			return null;
		}

		// Get the data processed.
		if (IPushProcessor.waitForFunctionCallToBeProcessed(this.processor, functionCall, () -> monitor.isCancelled())) {
			// Read the state at that point.
			return getEglStateItemsForThread(functionCall);
		}
		return null;
	}

	/**
	 * Locate or create the EGL per-thread data for a function call.
	 *
	 * @param functionCall the function call.
	 * @return the per-thread data, which will not be null.
	 */
	private EglPerThreadData getPerThreadDataFor(FunctionCall functionCall) {
		synchronized (this.perThreadData) {
			// Keyed by thread id, so all calls from one thread share one per-thread data entry.
			Long key = functionCall.getTid();
			EglPerThreadData result = this.perThreadData.get(key);
			if (result == null) {
				// Built from the first call seen on that thread; later calls on the same thread
				// reuse it.
				result = new EglPerThreadData(this, functionCall);
				this.perThreadData.put(key, result);
			}
			return result;
		}
	}
}
