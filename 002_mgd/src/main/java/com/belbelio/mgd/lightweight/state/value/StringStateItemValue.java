/*
 * A state value whose content is a string and whose default is null. It reports 0 as its numeric
 * value and passes itself to the visitor, so the visit overload for this type is chosen.
 */
package com.belbelio.mgd.lightweight.state.value;

import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.IStateItemValue;
import com.belbelio.mgd.lightweight.state.internal.AbstractStateItemValue;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * State value holding a string (e.g. EGL_EXTENSIONS); null until set.
 */
public class StringStateItemValue extends AbstractStateItemValue<String> {
    public StringStateItemValue(@NonNull IStateItem<StringStateItemValue> owner) {
        super(owner);
    }

    /**
     * Strings have no numeric value, so this is always 0.
     */
    @Override
    public long getValueAsLong() {
        return 0;
    }

    @Override
    protected @Nullable String getDefaultValue() {
        return null;
    }

    @Override
    public <E> @NonNull E accept(IStateItemValue.@NonNull IStateItemValueVisitor<E> visitor) {
        // Overload resolution happens at compile time on the static type of this, so each value
        // subclass needs its own accept to reach its own visit overload.
        return visitor.visit(this);
    }
}
