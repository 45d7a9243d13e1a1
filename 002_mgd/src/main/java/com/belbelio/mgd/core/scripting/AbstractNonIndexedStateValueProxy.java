/*
 * Serves as the base for script proxies over a state item that is not indexed. Subclasses convert
 * the raw values to V, and isList tells scripts whether to read getValue or getValues.
 */
package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.lightweight.state.IStateItemValue;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Base of the proxies of non-indexed state values: a state holds one value, or a list of values
 * (e.g. GL_COLOR_WRITEMASK per draw buffer).
 *
 * @param <S> The state item value type.
 * @param <V> The type the value is handed to scripts as.
 */
public abstract class AbstractNonIndexedStateValueProxy<S extends IStateItemValue<?>, V> implements IStateValueProxy {

    /** The wrapped state item value. */
    protected final @NonNull S stateItem;

    protected AbstractNonIndexedStateValueProxy(@NonNull S stateItem) {
        this.stateItem = stateItem;
    }

    /**
     * @return The value (the first one of a list state).
     */
    public abstract @Nullable V getValue();

    /**
     * @return All values of the state.
     */
    public abstract List<@Nullable V> getValues();

    /**
     * A state is a list unless it declares one value, or declares none and holds one.
     *
     * @return true if scripts should get all values as a list.
     */
    public boolean isList() {
        final int cardinality = stateItem.getParent().getCardinality();
        final int numValues = stateItem.getValues().size();
        // For example, cardinality 1 with no values is still a single value. Cardinality 0 with no
        // values or with 2 values gives a list, and so does cardinality 4 with any number of
        // values.
        return !((cardinality == 1 && numValues <= 1) || (cardinality == 0 && numValues == 1));
    }
}
