/*
 * Trace analyzer that reports calls that failed. Each failed call is passed straight to the model
 * under a message built from the function name and error code, so one problem exists per function
 * and error pair. The general problem passed to the base class is never shown itself.
 */
package com.belbelio.mgd.core.traceanalyses;

import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Reports each call that returned an API error, one problem per function and error code.
 */
class APIErrorAnalyzer extends AbstractTraceAnalyzer {

    /**
     * The problem given to the base class is still required by its constructor, although it is
     * never reported.
     */
    APIErrorAnalyzer(final @NonNull TraceAnalysisModel traceAnalysisModel) {
        super(traceAnalysisModel,
              new TraceAnalysis(TraceAnalysis.AnalysisType.ERROR,
                                "Some function calls returned an error.",
                                "The application made calls that the API rejected."));
    }

    @Override
    protected boolean processCall(@NonNull FunctionCall fc) {
        if (fc.hasError()) {
            // Each function and error pair is its own problem; later calls add locations to it.
            model.addAnalysis(TraceAnalysis.AnalysisType.ERROR,
                              fc.getFunctionSpec().getName() + " returned " + fc.getErrorCodeAsString() + ".",
                              "The call failed, so it had no effect on the API state.",
                              fc);
        }
        // Always returns false, so the base class's evaluate never adds or updates the general
        // problem; reporting happens only through the call above.
        return false;
    }

    @Override
    protected boolean isVisible() {
        // Also false, so the general problem could not be shown even if processCall returned true.
        return false;
    }
}
