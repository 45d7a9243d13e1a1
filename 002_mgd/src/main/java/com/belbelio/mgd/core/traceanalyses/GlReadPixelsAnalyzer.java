/*
 * Analyzer that records each call to glReadPixels as a location of one warning, which becomes
 * visible with the first such call.
 */
package com.belbelio.mgd.core.traceanalyses;

import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Flags calls to glReadPixels, which make the CPU wait for the GPU to finish rendering.
 */
class GlReadPixelsAnalyzer extends AbstractTraceAnalyzer {

    GlReadPixelsAnalyzer(final @NonNull TraceAnalysisModel traceAnalysisModel) {
        super(traceAnalysisModel,
              new TraceAnalysis(TraceAnalysis.AnalysisType.WARNING,
                                "The application calls glReadPixels.",
                                "glReadPixels waits until the GPU has finished all rendering to the framebuffer, "
                                + "which stalls the pipeline. Avoid reading pixels back in every frame."));
    }

    @Override
    protected boolean processCall(@NonNull FunctionCall fc) {
        // Matches the exact, case-sensitive function name, so similarly named functions are not
        // counted.
        if ("glReadPixels".equals(fc.getFunctionSpec().getName())) { //$NON-NLS-1$
            // The location is the call's index in the trace; every matching call adds one.
            problem.addLocation(fc.getIndex());
            return true;
        }
        return false;
    }

    @Override
    protected boolean isVisible() {
        // Because processCall returns true only after adding a location, the warning becomes
        // visible on the first glReadPixels call.
        return problem.getCount() > 0;
    }
}
