/*
 * Holds the Vulkan side of one traced process: a global asset table, an observable container of
 * Vulkan function calls, and a VulkanModelProcessor that passes calls into that container through
 * addFunctionCall. Asset processors reach the model through the callbacks object. That object
 * resolves and stores only COMMON-scope assets in the global table, rejects every other scope and
 * every state-item lookup, and reports the processor's last completed call as the last processed
 * one. The processor, the asset table and the function list are each created once in the
 * constructor and never replaced.
 */
package com.belbelio.mgd.lightweight.model;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamStateItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.processor.ILightweightAssetProcessorCallbacks;
import com.belbelio.mgd.lightweight.asset.vulkan.AllVulkanAssets;
import com.belbelio.mgd.lightweight.model.api.VULKANApi;
import com.belbelio.mgd.lightweight.processors.VulkanModelProcessor;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.util.IObservableFunctionCallContainer;
import com.belbelio.mgd.lightweight.util.ObservableFunctionCallContainer;

import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public class VulkanModel implements IApiModel {

    private final TracedProcess parentProcess;
    private final AllVulkanAssets.GlobalAssets assets;
    private final ObservableFunctionCallContainer functions;
    private final VulkanModelProcessor processor;

    // Callbacks handed to asset processors; they share this model's asset table, processor and
    // parent process. Midstream state updates and asset-created notifications are accepted and
    // dropped.
    private final ILightweightAssetProcessorCallbacks<VULKANApi> assetProcessorCallbacks = new ILightweightAssetProcessorCallbacks<VULKANApi>() {
        @Override
        public void addMidstreamTraceStateUpdates(FunctionCall functionCall, Map<String, List<MidstreamStateItem>> stateItems) {
        }

        @Override
        @Nullable
        public <T extends IAssetItem<VULKANApi, ?>> T getAssetObject(KapiSpec.AssetTraits<?, T, ?> traits, FunctionCallID currentFunctionCallID,
                                                                     AssetItemID id, @Nullable Long specificInstanceId) {
            // Without a specific instance the lookup falls back to the live overload, so a null
            // instance id behaves like calling the method below with live set to true.
            if (specificInstanceId == null) {
                return getAssetObject(traits, currentFunctionCallID, id, true);
            }

            // Only COMMON scope assets exist in this model, so any other scope is reported as an
            // invalid asset type instead of returning null.
            switch (traits.SPEC.getScope()) {
                case COMMON:
                    // The assert runs only when assertions are enabled; it checks that the global
                    // table can hold the requested class before the lookup.
                    assert getGlobalAssets().isAcceptableClass(traits.LIGHTWEIGHT_ASSET_CLASS);
                    return getGlobalAssets().getLastAssetBefore(traits, id, currentFunctionCallID, specificInstanceId.longValue());
                default:
                    throw new IllegalArgumentException("Invalid asset type " + traits.LIGHTWEIGHT_ASSET_CLASS.getSimpleName());
            }
        }
        
        @Override
        public @Nullable <T extends IAssetItem<VULKANApi, ?>> T getAssetObject(KapiSpec.AssetTraits<?, T, ?> traits,
                                                                     @NonNull final FunctionCallID currentFunctionCallID,
                                                                     @NonNull final AssetItemID id,
                                                                     boolean live) {
            @SuppressWarnings("null")
            @NonNull final T asset;

            // This follows the same scope rule as the instance lookup: a COMMON asset comes from
            // the global table as the last one before currentFunctionCallID, with live passed
            // through unchanged.
            switch (traits.SPEC.getScope()) {
                case COMMON:
                    assert getGlobalAssets().isAcceptableClass(traits.LIGHTWEIGHT_ASSET_CLASS);
                    asset = getGlobalAssets().getLastAssetBefore(traits, id, currentFunctionCallID, live);
                    break;
                default:
                    throw new IllegalArgumentException("Invalid asset type " + traits.LIGHTWEIGHT_ASSET_CLASS.getSimpleName());
            }

            return asset;
        }

        @Override
        public <T extends IAssetItem<VULKANApi, ?>> void insertNewAsset(@NonNull T newAsset) {
            // New assets are routed by their table spec's scope; only COMMON assets are added to
            // the global table, and any other scope throws IllegalArgumentException.
            switch (newAsset.getAssetTableSpec().getScope()) {
                case COMMON:
                    getGlobalAssets().addChildAsset(newAsset);
                    return;
                default:
                    throw new IllegalArgumentException("Invalid asset type " + newAsset.getClass().getSimpleName());
            }
        }

        @Override
        public <T extends IAssetItem<VULKANApi, ?>> void onAssetCreated(@NonNull T newAsset) {
        }

        @Override
        public IStateItem<?> getStateItem(FunctionCall currentFunctionCall, StateSpec stateSpec) throws IllegalArgumentException {
            // The Vulkan model keeps no state items, so every request fails, with the spec's name
            // in the message.
            throw new IllegalArgumentException("Invalid state item " + stateSpec.getName());
        }

        @Override
        public @Nullable FunctionCall getLastProcessedCall() {
            // The last processed call is whatever the model processor last completed, so callers
            // see that processor's progress rather than the contents of the function list.
            return processor.getLastCompletedFunctionCall();
        }

        @Override
        public boolean isIgnoredCall(@NonNull FunctionCall functionCall, boolean isLocalScope) {
            // No Vulkan call is filtered out, whatever its scope.
            return false;
        }

        @Override
        public String getCoreLoggingSourceKey() {
            return getParentProcess().getCoreLoggingSourceKey();
        }

        @Override
        public TracedProcess getTracedProcess() {
            return parentProcess;
        }
    };

    public VulkanModel(TracedProcess parentProcess) {
        // The fields are set before the processor is built because the processor receives this
        // model, along with a callback into addFunctionCall.
        this.parentProcess = parentProcess;
        this.assets = new AllVulkanAssets.GlobalAssets();
        this.functions = new ObservableFunctionCallContainer("vulkan_functions");

        // Each call the processor hands back goes through addFunctionCall into the observable
        // function container.
        this.processor = new VulkanModelProcessor(this, functionCall -> addFunctionCall(functionCall));
    }

    public ILightweightAssetProcessorCallbacks<VULKANApi> getAssetProcessorCallbacks() {
        return assetProcessorCallbacks;
    }

    @Override
    public String getCoreLoggingSourceKey() {
        return parentProcess.getCoreLoggingSourceKey();
    }

    public IObservableFunctionCallContainer getFunctions() {
        return functions;
    }

    public AllVulkanAssets.GlobalAssets getGlobalAssets() {
        return assets;
    }

    public TracedProcess getParentProcess() {
        return parentProcess;
    }

    public VulkanModelProcessor getProcessor() {
        return processor;
    }
    
    private void addFunctionCall(FunctionCall functionCall) {
        // With assertions enabled, this rejects calls whose function spec does not belong to the
        // VULKAN_2 API spec before they reach the container.
        assert KapiSpec.VULKAN_2.equals(functionCall.getFunctionSpec().getKapiSpec());
        functions.addFunctionCall(functionCall);
    }
}
