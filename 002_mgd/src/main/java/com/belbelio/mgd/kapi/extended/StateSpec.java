/*
 * Describes one piece of state in a kapi spec and ties it to that spec once resolve runs. resolve
 * stores the KapiSpec, then resolves the optional usage and each default value against it; the
 * usage later turns raw values into constant specs. On serialization the object is swapped for a
 * small proxy holding the KapiSpec and the state's id. Deserialization looks the state spec up
 * again by that id instead of rebuilding it.
 */
package com.belbelio.mgd.kapi.extended;

import com.belbelio.mgd.core.kapi.DuplicateSpecItemException;
import com.belbelio.mgd.core.kapi.ISerializationProxy;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.SerializableDependency;
import com.belbelio.mgd.core.state.StateId;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.UnresolvedSpecItemException;
import com.belbelio.mgd.kapi.gen.XStateSpec;

import org.eclipse.jdt.annotation.NonNull;

public class StateSpec extends XStateSpec implements SerializableDependency {

    private static final long serialVersionUID = 4981737596123171350L;
    private AssetTableSpec assetTableSpec;
    /**
     * Transient and only set by resolve, so getKapiSpec and writeReplace need resolve to have run
     * first.
     */
    private transient @NonNull KapiSpec kapiSpec;

    /**
     * Statically nested serialization proxy that locates the state spec by its id when deserialized.
     */
    private static class SerializationProxy implements ISerializationProxy {
        private static final long serialVersionUID = -4586822151405413843L;
        private final @NonNull StateId idToLocate;
        private final KapiSpec kapiSpec;

        SerializationProxy(StateSpec stateSpec) {
            kapiSpec = stateSpec.getKapiSpec();
            idToLocate = new StateId(stateSpec);
        }

        /**
         * @see com.belbelio.mgd.core.kapi.ISerializationProxy#readResolve()
         */
        @Override
        public Object readResolve() {
            return NullUtils.neverNull(kapiSpec.getStateSpecByName(idToLocate));
        }
    }

    @Override
    public Object writeReplace() {
        return new SerializationProxy(this);
    }

    @Override
    public String toString() {
        return this.id;
    }

    public void resolve(@NonNull KapiSpec spec, KapiSpec.ResolvedMaps resolvedMaps)
            throws UnresolvedSpecItemException, DuplicateSpecItemException {
        kapiSpec = spec;
        // Usage is resolved before the default values because each of them is resolved with this
        // usage passed in.
        if (usage != null) {
            usage.resolve(kapiSpec);
        }
        for (ValueSpec valueSpec : getDefaultValue()) {
            valueSpec.resolve(kapiSpec, usage, resolvedMaps);
        }
    }

    /**
     * Returns {@link AbstractConstantOrAliasSpecExtended} by specified value
     *
     * @return {@link AbstractConstantOrAliasSpecExtended}, or null when no usage is specified
     */
    public AbstractConstantOrAliasSpecExtended getConstantSpecByValue(@NonNull Long value) {
        // Without a usage there is no value-to-constant mapping, so callers must handle null.
        if (usage != null) {
            return usage.getConstantSpecByValue(value);
        }
        return null;
    }

    public @NonNull KapiSpec getKapiSpec() {
        return kapiSpec;
    }

}
