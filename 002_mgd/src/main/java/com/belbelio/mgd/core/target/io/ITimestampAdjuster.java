package com.belbelio.mgd.core.target.io;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Callback interface for adjusting the timestamps of commands received from an {@link AbstractTarget}
 */
public interface ITimestampAdjuster {

    /**
     * Considers the given timestamp (with respect to the reference timebase as used in .tracebin files)
     * and converts it to the current timebase that the model is using.
     */
    public long adjustRelativeToTimelineBase(long newTimestamp);

    /**
     * Accepts a new candidate for the start-time of the live-trace and exchanges it for
     * one that will keep the model consistent by adjusting it to be after or equal to the
     * last-received command timestamp.
     */
    public long modifyTraceStartTime(long startTimestamp);

    /** Simple no-op implementation for streaming target */
    @NonNull
    public static final ITimestampAdjuster NOOP_ADJUSTER = new ITimestampAdjuster() {

        // Identity mapping: timestamps are already in the model's timebase, e.g. 1000 stays 1000.
        @Override
        public long adjustRelativeToTimelineBase(long newTimestamp) {
            return newTimestamp;
        }

        // Returns the candidate unchanged, so no clamping to the last command timestamp happens.
        @Override
        public long modifyTraceStartTime(long startTimestamp) {
            return startTimestamp;
        }
    };
}
