/*
 * Base for analyzers whose problem message changes as the trace is read. Subclasses call
 * updateMessage when their counts change, which replaces the message with getUpdatedMessage.
 */
package com.belbelio.mgd.core.traceanalyses;

import org.eclipse.jdt.annotation.NonNull;

/**
 * An analyzer whose problem message is worked out again as calls are read. The problem is shown
 * once it has a location.
 */
abstract class AbstractMutableMessageTraceAnalyzer extends AbstractTraceAnalyzer {

    /**
     * The problem must be a MutableMessageTraceAnalysis, because updateMessage casts it to that
     * type.
     */
    AbstractMutableMessageTraceAnalyzer(final @NonNull TraceAnalysisModel model,
            final @NonNull MutableMessageTraceAnalysis problem) {
        super(model, problem);
    }

    /**
     * Sets the problem's message to {@link #getUpdatedMessage()}.
     */
    protected void updateMessage() {
        ((MutableMessageTraceAnalysis) this.problem).setMessage(getUpdatedMessage());
    }

    /**
     * @return the message for what has been read so far
     */
    protected abstract @NonNull String getUpdatedMessage();

    @Override
    protected boolean isVisible() {
        // Shown only once the problem has at least one location, so a message updated before any
        // location was added stays hidden.
        return this.problem.getCount() > 0;
    }
}
