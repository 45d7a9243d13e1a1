/*
 * TraceAnalysis whose displayed message can be replaced after construction, while the message
 * given first still goes to the superclass.
 */
package com.belbelio.mgd.core.traceanalyses;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A problem whose message is updated as the trace is read, for example with a running percentage.
 * The key stays the one of the first message, so the problem is still found under it.
 */
class MutableMessageTraceAnalysis extends TraceAnalysis {

    /**
     * Volatile so that a thread displaying the problem sees the latest message set by the thread
     * reading the trace.
     */
    private volatile @NonNull String currentMessage;

    MutableMessageTraceAnalysis(final @NonNull AnalysisType type, final @NonNull String message,
            final @NonNull String description) {
        // The superclass keeps the first message; only getMessage reports the current one.
        super(type, message, description);
        this.currentMessage = message;
    }

    /**
     * @param message the message to show from now on
     */
    void setMessage(final @NonNull String message) {
        this.currentMessage = message;
    }

    @Override
    public @NonNull String getMessage() {
        // Returns the latest message set, or the first message if setMessage was never called.
        return this.currentMessage;
    }
}
