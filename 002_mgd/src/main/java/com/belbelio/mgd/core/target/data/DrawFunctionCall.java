/*
 * Draw-call node of the trace model that adds two render-state flags to the data it inherits, and
 * narrows the inherited call data to DrawCallData when that is what asset processing stored.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.asset.DrawCallData;
import com.belbelio.mgd.core.asset.InterestingCallData;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallDescriptor;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A draw call. Besides the data of every interesting call, asset processing records whether the
 * depth and stencil tests were on when it drew.
 */
public class DrawFunctionCall extends InterestingFunctionCall {
    private static final long serialVersionUID = 4718848536216938112L;

    /**
     * Volatile because asset processing sets these flags while other threads read them; each flag
     * is read and written on its own, so no lock is needed. Both stay false until set.
     */
    private volatile boolean depthTestEnabled;
    private volatile boolean stencilTestEnabled;

    /**
     * @param index the call index
     * @param functionCallDescriptor the parsed call
     * @param model the model the call belongs to
     */
    public DrawFunctionCall(final int index, final @NonNull FunctionCallDescriptor functionCallDescriptor,
            final @NonNull TraceDataModel model) {
        super(index, functionCallDescriptor, model);
        // Checked only when assertions are enabled; otherwise a descriptor that is not a draw is
        // accepted.
        assert functionCallDescriptor.getFunctionSpec().isDrawCall();
    }

    /**
     * @return the vertex and index data of the draw, or null if asset processing has not reached
     *         the call or the call draws nothing (for example a clear)
     */
    public @Nullable DrawCallData getDrawCallData() {
        final InterestingCallData data = getInterestingCallData();
        // Before asset processing reaches the call, getInterestingCallData returns its empty
        // placeholder, which is not DrawCallData, so the result is null; data of another kind,
        // such as a clear's, also gives null.
        return data instanceof DrawCallData ? (DrawCallData) data : null;
    }

    /** @return true if the depth test was on when the call drew */
    public boolean isDepthTestEnabled() {
        return this.depthTestEnabled;
    }

    /** @param depthTestEnabled true if the depth test was on when the call drew */
    public void setDepthTestEnabled(final boolean depthTestEnabled) {
        this.depthTestEnabled = depthTestEnabled;
    }

    /** @return true if the stencil test was on when the call drew */
    public boolean isStencilTestEnabled() {
        return this.stencilTestEnabled;
    }

    /** @param stencilTestEnabled true if the stencil test was on when the call drew */
    public void setStencilTestEnabled(final boolean stencilTestEnabled) {
        this.stencilTestEnabled = stencilTestEnabled;
    }
}
