/*
 * Holds boolean state set from enum constants, long attachments or float attachments, each mapped
 * by comparing against zero: 2 or -1.5f give true, 0 or -0.0f give false. Every per-call update
 * locks values, passes the call to updateValidCallRange and then writes the converted entries by
 * index, so an attachment with several values fills several indices.
 */
package com.belbelio.mgd.lightweight.state.value;

import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.IStateItemValue;
import com.belbelio.mgd.lightweight.state.internal.AbstractStateItemValue;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * {@link IStateItemValue} that stores a {@link Boolean} value derived from a
 * constant, integer, or float. Values handle <code>0</code> as
 * <code>false</code> and any other value as <code>true</code>.
 */
public class BooleanStateItemValue extends AbstractStateItemValue<Boolean> {
    /**
     * Uses the constant's resolved numeric value, so any constant whose value is 0 maps to false
     * whatever its name.
     */
    private static @NonNull Boolean mapConstantValue(@NonNull AbstractConstantOrAliasSpecExtended constant) {
        return NullUtils.booleanValueOf(constant.getResolvedValue().longValue() != 0L);
    }

    public BooleanStateItemValue(@NonNull IStateItem<BooleanStateItemValue> owner,
                                 @NonNull AbstractConstantOrAliasSpecExtended ...constants) {
        super(owner);
        // Constructor entries go through the index-only overload, with no FunctionCall.
        for (int i = 0; i < constants.length; ++i) {
            updateValue(i, mapConstantValue(constants[i]));
        }
    }

    @Override
    public long getValueAsLong() {
        // With assertions enabled every call fails here; otherwise true reads as 1 and false or a
        // missing value as 0.
        assert false : "Not a valid conversion from boolean -> long";
        Boolean value = getValue();
        return value != null && value.booleanValue() ? 1 : 0;
    }

    public void updateValue(final @NonNull FunctionCall functionCall, final @Nullable FloatsArgAttachment attachment) {
        if (attachment == null) {
            return;
        }

        synchronized(values) {
            updateValidCallRange(functionCall);
            List<@NonNull Float> floats = attachment.getValues();
            for (int i = 0; i < floats.size(); ++i) {
                // The != comparison makes NaN count as true and -0.0f as false, since -0.0f ==
                // 0.0f in Java.
                updateValue(i, NullUtils.neverNull(Boolean.valueOf(floats.get(i).floatValue() != 0.0f)));
            }
        }
    }

    public void updateValue(final @NonNull FunctionCall functionCall, final @NonNull AbstractConstantOrAliasSpecExtended ...constants) {
        synchronized(values) {
            updateValidCallRange(functionCall);
            for (int i = 0;i < constants.length;++i) {
                updateValue(i, mapConstantValue(constants[i]));
            }
        }
    }

    public void updateValue(final @NonNull FunctionCall functionCall, final @Nullable LongsArgAttachment attachment) {
        if (attachment == null) {
            return;
        }

        synchronized(values) {
            updateValidCallRange(functionCall);
            List<@NonNull Long> longs = attachment.getValues();
            for (int i = 0; i < longs.size(); ++i) {
                updateValue(i, NullUtils.neverNull(Boolean.valueOf(longs.get(i).longValue() != 0)));
            }
        }
    }
    
    @Override
    protected @NonNull Boolean getDefaultValue() {
        // False matches the zero-is-false mapping that every conversion here uses.
        return NullUtils.neverNull(Boolean.FALSE);
    }
    
    @Override
    public <E> @NonNull E accept(IStateItemValue.@NonNull IStateItemValueVisitor<E> visitor) {
        return visitor.visit(this);
    }
}
