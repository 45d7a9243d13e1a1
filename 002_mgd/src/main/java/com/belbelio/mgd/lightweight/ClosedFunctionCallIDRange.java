package com.belbelio.mgd.lightweight;

import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

/* Function call ID range whose 'to' bound is always set. */
public class ClosedFunctionCallIDRange extends FunctionCallIDRange {

    public ClosedFunctionCallIDRange(@NonNull FunctionCallID from, @NonNull FunctionCallID to) {
        super(from, to);
    }

    @SuppressWarnings("null") /* Return non-null type */
    @Override
    public @NonNull FunctionCallID getTo() {
        // super.getTo() is typed nullable; the constructor always supplies a non-null 'to', so the
        // null check here only narrows the type.
        return NullUtils.neverNull(super.getTo());
    }
}
