/*
 * Tracks which function call is selected in a trace and, for that call, lazily resolves the EGL
 * state items of its thread and the GLES context current at that call. Callers set the selection
 * through update, which only records it. The resolution work happens on the next
 * getCurrentFunctionInfo call, and its result is published as a new info object. Per-API target
 * state maps are created on first request and never removed here. Their state items call back into
 * getCurrentFunctionInfo to learn whether their cached values are stale.
 */
package com.belbelio.mgd.lightweight.bridge;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.state.TargetStateMap;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.model.GlesContext;
import com.belbelio.mgd.lightweight.model.TracedProcess;
import com.belbelio.mgd.lightweight.processors.IPushProcessor;
import com.belbelio.mgd.lightweight.state.egl.gen.EglStateItems;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The lightweight state bridge caches the current state of state items from the lightweight target model.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public class LightweightStateBridge {
    // One map per API, created lazily in getTargetStateMap; access is guarded by locking on the
    // map itself.
    private final Map<KapiSpec, LightweightStateBridgeTargetStateMap> targetStateMaps;

    // Latest selection passed to update; volatile so the unlocked comparison in
    // getCurrentFunctionInfo sees the newest value.
    private volatile @Nullable FunctionCall targetFunction;

    // Resolved info for the last processed selection, replaced by a fresh instance whenever the
    // selection changes; state items compare these instances by identity, so reusing one instance
    // for a new selection would leave their caches stale.
    private volatile LightweightStateBridgeCurrentFunctionInfo currentState;
    private final TracedProcess lightweightProcessModel;
    private final TraceStateSnapshot traceStateSnapshot;

    public LightweightStateBridge(TraceStateSnapshot traceStateSnapshot) {
        this.traceStateSnapshot = traceStateSnapshot;
        this.lightweightProcessModel =
                traceStateSnapshot.getModel().getParentProcessTarget().getLightweightProcess();
        this.targetStateMaps = new HashMap<>();
        this.targetFunction = null;
        // Starts with an all-null info so that the first non-null selection differs from it and
        // triggers resolution.
        this.currentState = new LightweightStateBridgeCurrentFunctionInfo(null, null, null);
    }

    /**
     * get state item associated with stateSpec.
     * 
     * @param stateSpec the state spec
     * @return state item
     */
    public StateItem getStateItemBySpec(StateSpec stateSpec) {
        // The spec must carry its API spec, which picks the per-API map that owns the item.
        assert stateSpec.getKapiSpec() != null;
        return getTargetStateMap(stateSpec.getKapiSpec()).getStateItemBySpec(stateSpec);
    }

    /**
     * get target state map associated with api.
     * 
     * @param api the kapi spec
     * @return target state map
     */
    public TargetStateMap getTargetStateMap(KapiSpec api) {
        // The lock makes two threads asking for the same API get the same map instance instead of
        // each building one.
        synchronized (targetStateMaps) {
            LightweightStateBridgeTargetStateMap result = targetStateMaps.get(api);
            if (result == null) {
                result = new LightweightStateBridgeTargetStateMap(api, this);
                targetStateMaps.put(api, result);
            }
            return result;
        }
    }

    /**
     * update the selected function call.
     * 
     * @param selectedFunction selected function call
     */
    public void update(FunctionCall selectedFunction) {
        // Only records the selection and does not wait for trace processing itself, though it
        // takes the same lock that getCurrentFunctionInfo holds while it waits.
        synchronized (this) {
            targetFunction = selectedFunction;
        }
    }


    /**
     * get the current function info.
     * 
     * @return current function info
     */
    LightweightStateBridgeCurrentFunctionInfo getCurrentFunctionInfo() {
        // Double-checked: the cheap unlocked identity comparison skips locking when nothing
        // changed, and the check is repeated under the lock because another thread may have
        // resolved the same selection meanwhile.
        if (currentState.selectedFunction != targetFunction) {
            synchronized (this) {
                FunctionCall selectedFunction = targetFunction;
                if (currentState.selectedFunction != selectedFunction) {
                    if (selectedFunction != null) {
                        EglStateItems eglStateItems = null;
                        GlesContext glesContext = null;
                        // Waits for the EGL processor to handle the selected call; if that wait
                        // returns false, the info still records the selected function but with
                        // null EGL items and context, so state items map to nothing and show
                        // default values.
                        if (IPushProcessor.waitForFunctionCallToBeProcessed(
                                lightweightProcessModel.getEglModel().getProcessor(), selectedFunction, null)) {
                            eglStateItems =
                                    lightweightProcessModel.getEglModel().getEglStateItemsForThread(selectedFunction);
                            // The current EGL context is read as of the selected call's ID; a null
                            // context asset leaves glesContext null, which makes GLES state items
                            // unresolvable while EGL items still resolve.
                            EglContextAsset contextAsset =
                                    eglStateItems.EGL_CURRENT_CONTEXT.waitForValue(selectedFunction.getID())
                                            .getAssetValue();
                            if (contextAsset != null) {
                                glesContext = lightweightProcessModel.getGlesModel().getContextForEGLContext(
                                        contextAsset);
                            }
                        }
                        currentState = new LightweightStateBridgeCurrentFunctionInfo(eglStateItems, glesContext,
                                selectedFunction);
                    } else {
                        currentState = new LightweightStateBridgeCurrentFunctionInfo(null, null, null);
                    }
                }
            }
        }
        return currentState;
    }


    /**
     * get the trace state snapshot.
     * 
     * @return trace state snapshot
     */
    TraceStateSnapshot getTraceStateSnapshot() {
        return traceStateSnapshot;
    }
}
