/*
 * Stores float state for a state item, taking floats directly or converting long attachments, and
 * reports it as a long by truncation. Each per-call update locks values, passes the call to
 * updateValidCallRange and then writes entries by index, so the number of values given sets how
 * many indices change.
 */
package com.belbelio.mgd.lightweight.state.value;

import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.IStateItemValue;
import com.belbelio.mgd.lightweight.state.internal.AbstractStateItemValue;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class FloatStateItemValue extends AbstractStateItemValue<Float> {
    public FloatStateItemValue(@NonNull IStateItem<FloatStateItemValue> owner, float ...values) {
        super(owner);
        
        for (int i=0;i<values.length;++i) {
            // Constructor entries go through the index-only overload, with no FunctionCall.
            updateValue(i, NullUtils.neverNull(Float.valueOf(values[i])));
        }
    }
    
    @Override
    public long getValueAsLong() {
        Float value = getValue();
        // Truncates toward zero: 2.9f gives 2, -2.9f gives -2, and a missing value gives 0.
        return value != null ? value.longValue() : 0L;
    }
    
    /**
     * Empty varargs still pass the call to updateValidCallRange but write nothing.
     */
    public void updateValue(final @NonNull FunctionCall functionCall, final @NonNull Float ...floats) {
        synchronized(values) {
            updateValidCallRange(functionCall);
            for (int i = 0; i < floats.length; ++i) {
                updateValue(i, floats[i]);
            }
        }
    }

    public void updateValue(final @NonNull FunctionCall functionCall, final @Nullable FloatsArgAttachment attachment) {
        if (attachment == null) {
            return;
        }
        
        synchronized(values) {
            updateValidCallRange(functionCall);
            List<@NonNull Float> floats = attachment.getValues();
            for (int i = 0; i < floats.size(); ++i) {
                updateValue(i, floats.get(i));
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
                // Converting long to float rounds to the nearest float, so large values lose
                // precision: 16777217 becomes 16777216.0f.
                updateValue(i, NullUtils.neverNull(Float.valueOf(longs.get(i).floatValue())));
            }
        }
    }
    
    @Override
    protected @Nullable Float getDefaultValue() {
        return Float.valueOf(0);
    }
    
    @Override
    public <E> @NonNull E accept(IStateItemValue.@NonNull IStateItemValueVisitor<E> visitor) {
        return visitor.visit(this);
    }
}
