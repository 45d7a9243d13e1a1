/*
 * Base for analyzers that look at each call of a trace, in order. evaluate asks the subclass to
 * process the call. If the subclass says the problem changed and the problem is now visible,
 * evaluate adds it to the model the first time and sends change notices after that. Calls are
 * expected to arrive one by one in trace order.
 */
package com.belbelio.mgd.core.traceanalyses;

import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Looks at each call of a trace, in order, for one kind of problem. The problem is added to the
 * model the first time it is visible, and the model is told when it changes after that.
 */
abstract class AbstractTraceAnalyzer {

    /** The model the problem is reported to. */
    protected final @NonNull TraceAnalysisModel model;

    /** The problem this analyzer finds; its locations are the calls that show it. */
    protected final @NonNull TraceAnalysis problem;

    /**
     * Set on the first report, so that addAnalysis happens once and every later report becomes
     * analysisChanged.
     */
    private boolean problemAdded = false;

    AbstractTraceAnalyzer(final @NonNull TraceAnalysisModel model, final @NonNull TraceAnalysis problem) {
        this.model = model;
        this.problem = problem;
    }

    /**
     * Looks at the next call of the trace.
     *
     * @param fc the call
     */
    final void evaluate(final @NonNull FunctionCall fc) {
        // isVisible is asked only after processCall returns true, so a call that changes nothing
        // never causes a report, even when the problem is visible.
        if (processCall(fc) && isVisible()) {
            if (this.problemAdded) {
                this.model.analysisChanged(this.problem);
            } else {
                // Set before addAnalysis runs, so even if adding fails, later reports are sent as
                // changes instead of adds.
                this.problemAdded = true;
                this.model.addAnalysis(this.problem);
            }
        }
    }

    /**
     * @param fc the next call of the trace
     * @return true if the problem changed
     */
    protected abstract boolean processCall(@NonNull FunctionCall fc);

    /**
     * @return true once the problem should be shown
     */
    protected abstract boolean isVisible();
}
