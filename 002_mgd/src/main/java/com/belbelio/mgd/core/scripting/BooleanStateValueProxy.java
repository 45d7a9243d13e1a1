package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.lightweight.state.value.BooleanStateItemValue;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Handles access to boolean state item value objects
 */
public class BooleanStateValueProxy extends AbstractNonIndexedStateValueProxy<BooleanStateItemValue, Boolean> {

    /**
     * Constructor. Use this to instantiate with a state item from MGD Core.
     */
    public BooleanStateValueProxy(@NonNull BooleanStateItemValue booleanStateItemValue) {
        super(booleanStateItemValue);
    }

    @Override
    public <T> @NonNull T accept(@NonNull IStateValueProxyVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public @Nullable Boolean getValue() {
        // The value is passed through unchanged. Null means that no value is present.
        return stateItem.getValue();
    }

    @Override
    public @NonNull List<@Nullable Boolean> getValues() {
        // The state item's list is returned directly, without copying.
        return stateItem.getValues();
    }

}
