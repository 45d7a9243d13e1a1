/*
 * Function call that stores what asset processing found out about it, and takes its statistics
 * from that data. All access to the data goes through methods synchronized on the call, so the
 * processing thread can set the data while views read it. Before the data arrives, readers get a
 * shared empty placeholder and never null.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.asset.InterestingCallData;
import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallDescriptor;
import com.belbelio.mgd.core.util.IStatisticType;
import com.belbelio.mgd.core.util.Statistic;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A function call shown in the render pass outline: a draw, clear, blit, compute dispatch, CL
 * enqueue or queue submission. Asset processing attaches what it found out about the call.
 */
public class InterestingFunctionCall extends FunctionCall {
    private static final long serialVersionUID = -1637722771719466226L;

    /** Used while asset processing has not yet reached the call: no text, no statistics. */
    private static final @NonNull InterestingCallData NO_DATA = new InterestingCallData() {
        // The anonymous placeholder needs its own serialVersionUID, because InterestingCallData is
        // serialized.
        private static final long serialVersionUID = 4031236390565958231L;

        @Override
        public @NonNull String getDescriptiveText() {
            // Empty text, so labels of calls that have not been processed yet show nothing.
            return ""; //$NON-NLS-1$
        }
    };

    /**
     * Null until asset processing sets it; the placeholder is never stored here.
     */
    private @Nullable InterestingCallData interestingCallData;

    /**
     * @param index the call index
     * @param functionCallDescriptor the parsed call
     * @param model the model the call belongs to
     */
    public InterestingFunctionCall(final int index, final @NonNull FunctionCallDescriptor functionCallDescriptor,
            final @NonNull TraceDataModel model) {
        super(index, functionCallDescriptor, model);
        // Checked only when assertions are enabled; draw calls and CL enqueues pass as well as
        // calls marked as interesting.
        assert functionCallDescriptor.getFunctionSpec().isInterestingCall()
                || functionCallDescriptor.getFunctionSpec().isDrawCall()
                || functionCallDescriptor.getFunctionSpec().isClEnqueueCall();
    }

    /**
     * @return true once asset processing has attached its data
     */
    public synchronized boolean hasInterestingCallData() {
        // Tells real data apart from the placeholder that getInterestingCallData returns.
        return this.interestingCallData != null;
    }

    /**
     * @return the data asset processing attached, or empty data if it has not reached the call yet
     */
    public synchronized @NonNull InterestingCallData getInterestingCallData() {
        final InterestingCallData data = this.interestingCallData;
        // The placeholder is returned but not stored, so hasInterestingCallData stays false until
        // setInterestingCallData is called.
        return data != null ? data : NO_DATA;
    }

    /**
     * @param interestingCallData what asset processing found out about the call
     */
    public synchronized void setInterestingCallData(final @NonNull InterestingCallData interestingCallData) {
        // A later call replaces earlier data; there is no check that data was already set.
        this.interestingCallData = interestingCallData;
    }

    /**
     * The call's statistics are those of its data, so render passes and frames can add them up.
     */
    @Override
    public boolean hasDataForStatisticType(final @NonNull IStatisticType type) {
        // Before processing, this asks the placeholder, so the answer is whatever
        // InterestingCallData gives by default.
        return getInterestingCallData().hasDataForStatisticType(type);
    }

    @Override
    public @NonNull Statistic getStatistic(final @NonNull IStatisticType type) {
        // Goes through getInterestingCallData, so the call's lock is held only while the data is
        // fetched, not while the statistic is computed.
        return getInterestingCallData().getStatistic(type);
    }
}
