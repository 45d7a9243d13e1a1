/*
 * Exposes an RGBA state item to scripts as lists of four Floats in r, g, b, a order, with every
 * colour converted by one shared helper. A missing colour becomes null rather than a list.
 */
package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.state.value.RGBAStateItemValue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class RGBAStateValueProxy extends AbstractNonIndexedStateValueProxy<RGBAStateItemValue, List<@NonNull Float>>
{
    public RGBAStateValueProxy(@NonNull RGBAStateItemValue stateItem)
    {
        super(stateItem);
    }

    @Override
    public <T> @NonNull T accept(@NonNull IStateValueProxyVisitor<T> visitor)
    {
        return visitor.visit(this);
    }

    @Override
    public @Nullable List<@NonNull Float> getValue()
    {
        return create(this.stateItem.getValue());
    }

    @Override
    public @NonNull List<@Nullable List<@NonNull Float>> getValues()
    {
        List<RGBAStateItemValue.@Nullable RGBA> values = this.stateItem.getValues();
        // An empty source list returns the shared empty list, so no new list is allocated.
        if (values.isEmpty())
        {
            return NullUtils.EMPTY_LIST;
        }
        else
        {
            List<@Nullable List<@NonNull Float>> rgbas = new ArrayList<>(values.size());

            // Null entries stay null in the same position, so the result matches the source in
            // length and order; for example, three colours with a null middle one give [list,
            // null, list].
            for (RGBAStateItemValue.RGBA rgba : values)
            {
                rgbas.add(create(rgba));
            }

            return rgbas;
        }
    }

    private static @Nullable List<@NonNull Float> create(RGBAStateItemValue.@Nullable RGBA value)
    {
        if (value == null)
        {
            return null;
        }
        else
        {
            // The capacity of 4 matches the four channels, so index 3 is always alpha.
            List<@NonNull Float> colourValues = new ArrayList<>(4);
            colourValues.add(NullUtils.floatValueOf(value.r));
            colourValues.add(NullUtils.floatValueOf(value.g));
            colourValues.add(NullUtils.floatValueOf(value.b));
            colourValues.add(NullUtils.floatValueOf(value.a));

            return colourValues;
        }
    }

}
