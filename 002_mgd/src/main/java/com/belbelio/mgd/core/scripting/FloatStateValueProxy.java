package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.lightweight.state.value.FloatStateItemValue;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Handles access to float state item value objects
 */
public class FloatStateValueProxy extends AbstractNonIndexedStateValueProxy<FloatStateItemValue, Float> {

    /**
     * Constructor. Use this to instantiate with a state item from MGD Core.
     */
    public FloatStateValueProxy(@NonNull FloatStateItemValue floatStateItemValue) {
        super(floatStateItemValue);
    }

    @Override
    public <T> @NonNull T accept(IStateValueProxyVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public @Nullable Float getValue() {
        // The value is passed through unchanged. Null means that no value is present.
        return stateItem.getValue();
    }

    @Override
    public @NonNull List<@Nullable Float> getValues() {
        // The state item's list is returned directly, without copying.
        return stateItem.getValues();
    }
}
