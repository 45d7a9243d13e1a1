/*
 * Exposes a string state item to scripts by passing its current value and its list of values
 * through from the state item unchanged. accept dispatches to the visitor's string overload.
 */
package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.lightweight.state.value.StringStateItemValue;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class StringStateValueProxy extends AbstractNonIndexedStateValueProxy<StringStateItemValue, String>
{
    public StringStateValueProxy(@NonNull StringStateItemValue stateItem)
    {
        super(stateItem);
    }

    @Override
    public <T> @NonNull T accept(@NonNull IStateValueProxyVisitor<T> visitor)
    {
        return visitor.visit(this);
    }

    @Override
    public @Nullable String getValue()
    {
        return this.stateItem.getValue();
    }

    @Override
    public List<@Nullable String> getValues()
    {
        // Returned as the state item gives it, with no wrapping here; entries may be null.
        return this.stateItem.getValues();
    }
}
