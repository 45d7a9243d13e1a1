/*
 * Turns an enum state item's constant or alias specs into their names for scripts. It works like
 * the asset variant but reads an EnumStateItemValue, and getValue and getValues share one
 * null-tolerant helper.
 */
package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.state.value.EnumStateItemValue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Handles access to constant state item value objects
 */
public class ConstantStateValueProxy extends AbstractNonIndexedStateValueProxy<EnumStateItemValue, String> {

    /**
     * Constructor. Use this to instantiate with a state item from MGD Core.
     */
    public ConstantStateValueProxy(@NonNull EnumStateItemValue stateItem) {
        super(stateItem);
    }

    @Override
    public <T> @NonNull T accept(@NonNull IStateValueProxyVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public @Nullable String getValue() {
        return create(stateItem.getValue());
    }

    @Override
    public @NonNull List<@Nullable String> getValues() {
        final List<@Nullable AbstractConstantOrAliasSpecExtended> values = stateItem.getValues();

        // When the item has no values, the shared NullUtils.EMPTY_LIST is returned, so the result
        // is not always a fresh list.
        if (values.isEmpty()) {
            return NullUtils.EMPTY_LIST;
        }

        final List<@Nullable String> strings = new ArrayList<>(values.size());

        // Each spec maps to one string at the same position, and null stays null.
        for (final AbstractConstantOrAliasSpecExtended constant : values) {
            strings.add(create(constant));
        }

        return strings;
    }

    /**
     * Null in gives null out; otherwise only getName is read from the spec.
     */
    private static @Nullable String create(@Nullable AbstractConstantOrAliasSpecExtended value) {
        if (value == null) {
            return null;
        }

        final @NonNull String name = value.getName();

        return name;
    }

}
