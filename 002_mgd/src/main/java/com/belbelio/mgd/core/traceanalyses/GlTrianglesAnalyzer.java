/*
 * Reports what share of draw calls use the GL_TRIANGLES mode, in a mutable message whose
 * percentage is recomputed as calls are processed. Each triangles draw adds its call index to the
 * shared problem. The ratio divides this analyzer's own count by the trace model's total draw-call
 * counter.
 */
package com.belbelio.mgd.core.traceanalyses;

import com.belbelio.mgd.core.asset.DrawCallData;
import com.belbelio.mgd.core.counters.Counters;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.DrawFunctionCall;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.AbstractConstantOrAliasSpec;

import org.eclipse.jdt.annotation.NonNull;

/**
 * <p>
 * Look for calls to glDrawArrays and glDrawElements that use GL_TRIANGLES.
 * </p>
 */
class GlTrianglesAnalyzer extends AbstractMutableMessageTraceAnalyzer {
    private long drawCallsUsingTriangles;

    GlTrianglesAnalyzer(final @NonNull TraceAnalysisModel traceAnalysisModel) {
        super(traceAnalysisModel,
              new MutableMessageTraceAnalysis(TraceAnalysis.AnalysisType.INFO,
                                              "Some of the draw calls are using GL_TRIANGLES.",
                                              "You should consider using GL_TRIANGLE_STRIP to reduce the number of vertices."));

        drawCallsUsingTriangles = 0;
    }

    @Override
    protected boolean processCall(@NonNull FunctionCall fc) {
        // Calls that returned an error are neither counted nor used to refresh the message.
        if (fc.hasError()) {
            return false;
        }

        AbstractConstantOrAliasSpec mode = null;
        if (fc instanceof DrawFunctionCall) {
            final DrawFunctionCall dfc = (DrawFunctionCall) fc;
            final DrawCallData drawCallData = dfc.getDrawCallData();
            if (drawCallData != null) {
                mode = drawCallData.getMode();
            }
        }

        boolean changed = false;
        // Any draw call with a known mode sets changed, so the message is regenerated even when
        // the mode is not GL_TRIANGLES.
        if (mode != null) {
            changed = true;
        }
        // A null mode, from a call that is not a draw or from a draw without call data, never
        // matches here.
        if (KapiSpec.GLES_2.constants.GL_TRIANGLES.equals(mode)) {
            drawCallsUsingTriangles++;

            // add this function call to our problem instance
            problem.addLocation(fc.getIndex());

            changed = true;
        }

        if (changed) {
            updateMessage();
        }

        return changed;
    }

    @Override
    protected @NonNull String getUpdatedMessage() {

        final Counters counters = model.getTraceModel()
                                       .getCounters();
        // Example: 3 triangle draws out of 12 counted draw calls give 0.25, which is formatted as
        // "25.00% of the draw calls are using GL_TRIANGLES."
        final double usingTrianglesRatio = (double) drawCallsUsingTriangles /
                                           (double) counters.totalDrawCalls;
        return String.format("%.2f", 100.0 * usingTrianglesRatio) + "% of the draw calls are using GL_TRIANGLES.";
    }

}
