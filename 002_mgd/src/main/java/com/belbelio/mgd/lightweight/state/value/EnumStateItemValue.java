/*
 * Stores enum constants for a state item, taking them either directly or as numbers looked up
 * through the item's getKapiSpec().getConstantSpecByValue. Each per-call update locks values,
 * passes the call to updateValidCallRange and then writes entries by index, so several values fill
 * several indices. The default is null rather than a constant.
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

public class EnumStateItemValue extends AbstractStateItemValue<AbstractConstantOrAliasSpecExtended> {
    public EnumStateItemValue(@NonNull IStateItem<EnumStateItemValue> owner, @NonNull AbstractConstantOrAliasSpecExtended ...values) {
        super(owner);
        
        // Constructor entries are written as given through the index-only overload, with no
        // FunctionCall.
        for (int i=0;i<values.length;++i) {
            updateValue(i, values[i]);
        }
    }
    
    @Override
    public long getValueAsLong() {
        AbstractConstantOrAliasSpecExtended value = getValue();
        // Reads the constant's resolved numeric value; a missing constant gives 0.
        return value != null ? value.getResolvedValue().longValue() : 0;
    }
    
    public void updateValue(final @NonNull FunctionCall functionCall, final @Nullable FloatsArgAttachment attachment) {
        if (attachment == null) {
            return;
        }
        
        synchronized(values) {
            updateValidCallRange(functionCall);
            List<@NonNull Float> floats = attachment.getValues();
            for (int i = 0; i < floats.size(); ++i) {
                // Floats are truncated toward zero before the lookup, so 4.8f and 4.2f both look
                // up 4 and -1.5f looks up -1.
                updateValue(i, parent.getKapiSpec().getConstantSpecByValue(NullUtils.neverNull(Long.valueOf(floats.get(i).longValue()))));
            }
        }
    }
    
    /**
     * Constants are stored as passed, without any lookup.
     */
    public void updateValue(@NonNull FunctionCall functionCall, @NonNull AbstractConstantOrAliasSpecExtended ...constants) {
        synchronized(values) {
            updateValidCallRange(functionCall);
            for (int i = 0; i < constants.length; ++i) {
                updateValue(i, constants[i]);
            }
        }
    }
    
    public void updateValue(@NonNull FunctionCall functionCall, final @Nullable LongsArgAttachment attachment) {
        if (attachment == null) {
            return;
        }

        synchronized(values) {
            updateValidCallRange(functionCall);
            List<@NonNull Long> longs = attachment.getValues();
            for (int i = 0; i < longs.size(); ++i) {
                updateValue(i, parent.getKapiSpec().getConstantSpecByValue(longs.get(i)));
            }
        }
    }

    @Override
    protected @Nullable AbstractConstantOrAliasSpecExtended getDefaultValue() {
        return null;
    }
    
    @Override
    public <E> @NonNull E accept(IStateItemValue.@NonNull IStateItemValueVisitor<E> visitor) {
        return visitor.visit(this);
    }
}
