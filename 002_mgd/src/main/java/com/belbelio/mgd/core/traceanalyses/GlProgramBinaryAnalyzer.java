/*
 * Counts calls whose function spec equals the glProgramBinary spec and records each one's call
 * index on one shared warning, which becomes visible after the first match.
 */
package com.belbelio.mgd.core.traceanalyses;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Look for calls to {@link KapiSpec.GLES_2.functions#GLPROGRAMBINARY}
 */
class GlProgramBinaryAnalyzer extends AbstractTraceAnalyzer {
    /**
     * Only compared with zero in isVisible, so in effect it records whether any call has matched.
     */
    private long totalCallsToGlProgramBinary;

    GlProgramBinaryAnalyzer(final @NonNull TraceAnalysisModel traceAnalysisModel) {
        super(traceAnalysisModel,
              new TraceAnalysis(TraceAnalysis.AnalysisType.WARNING,
                                "MGD has overridden the 'binaryFormat' parameter of this function.",
                                "When an application executes glProgramBinary, "
                                + "MGD sets the 'binaryFormat' parameter to zero forcing the application"
                                + " to compile the shader. "
                                + "This allows MGD to provide analysis on the shader code."));
    }

    @Override
    protected boolean processCall(@NonNull FunctionCall fc) {
        // Matching is by spec equality, so any other function returns false and leaves the warning
        // and counter untouched.
        if (KapiSpec.GLES_2.functions.GLPROGRAMBINARY.equals(fc.getFunctionSpec())) {
            totalCallsToGlProgramBinary++;
            // add this function to our problem
            problem.addLocation(fc.getIndex());

            return true;
        }

        return false;
    }

    @Override
    protected boolean isVisible() {

        if (totalCallsToGlProgramBinary > 0L) {
            return true;
        }

        return false;
    }
}
