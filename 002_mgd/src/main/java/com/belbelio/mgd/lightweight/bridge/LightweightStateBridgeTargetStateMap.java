/*
 * Holds the state items of one API for a bridge and answers lookups by state ID. The items are
 * built once in the constructor from the API's state specs. Serialization writes a small proxy
 * with the snapshot and the API spec. Deserialization builds a new map from the snapshot's bridge,
 * so the items are recreated rather than restored.
 */
package com.belbelio.mgd.lightweight.bridge;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.state.StateId;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.state.TargetStateMap;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.StateSpec;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;

@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
final class LightweightStateBridgeTargetStateMap implements TargetStateMap {

    private static class SerializationProxy implements Serializable {
        private static final long serialVersionUID = -8391286975735529986L;

        private final TraceStateSnapshot snapshot;
        private final KapiSpec apiSpec;

        public SerializationProxy(LightweightStateBridgeTargetStateMap object) {
            this.snapshot = object.getStateSnapshot();
            this.apiSpec = object.apiSpec;
        }

        public Object readResolve() {
            // The rebuilt map is attached to the snapshot's current bridge and constructs fresh
            // state items for it.
            return new LightweightStateBridgeTargetStateMap(this.apiSpec,
                    this.snapshot.getLightweightStateBridge());
        }
    }

    private static final long serialVersionUID = -8391286975735529986L;
    private final KapiSpec apiSpec;
    // Keyed by a StateId built from a spec, so lookups with an equal spec find the item; guarded
    // by locking on the map.
    private final Map<StateId, LightweightStateBridgeStateItem> stateItemMap = new HashMap<>();
    private final LightweightStateBridge parent;

    public LightweightStateBridgeTargetStateMap(KapiSpec apiSpec, LightweightStateBridge parent) {
        this.apiSpec = apiSpec;
        this.parent = parent;
        for (StateSpec stateSpec : apiSpec.getApi().getStates().getState()) {
            assert stateSpec != null;
            // Only states with neither an index count nor an index count reference get an item;
            // indexed states are absent, and looking them up logs a warning.
            if (stateSpec.getStateType().getIndexCount() == null
                    && stateSpec.getStateType().getIndexCountRef() == null) {
                this.stateItemMap.put(new StateId(stateSpec), new LightweightStateBridgeStateItem(this, stateSpec));
            }
        }
    }

    @Override
    public KapiSpec getApiSpec() {
        return apiSpec;
    }

    @Override
    public StateItem getStateItemBySpec(StateSpec stateSpec) {
        TraceStateSnapshot snapshot = this.parent.getTraceStateSnapshot();
        synchronized (stateItemMap) {
            StateItem s = stateItemMap.get(new StateId(stateSpec));
            if (s == null) {
                // A missing item is reported through the model's log before the null is passed to
                // NullUtils.neverNull.
                CoreLogging.warning(snapshot.getModel(), "State item '" + stateSpec.getId() + "' not found");
            }
            return NullUtils.neverNull(s);
        }
    }

    @Override
    public Collection<? extends StateItem> getStateItems() {
        synchronized (stateItemMap) {
            // The returned collection is a read-only view of the map's values, not a copy.
            return Collections.unmodifiableCollection(stateItemMap.values());
        }
    }

    @Override
    public TraceStateSnapshot getStateSnapshot() {
        return parent.getTraceStateSnapshot();
    }

    /**
     * We return a SerializationProxy instance for serialization.
     * 
     * @return Serializable proxy
     */
    private Object writeReplace() {
        return new SerializationProxy(this);
    }

    final LightweightStateBridge getLightweightStateBridge() {
        return parent;
    }
}
