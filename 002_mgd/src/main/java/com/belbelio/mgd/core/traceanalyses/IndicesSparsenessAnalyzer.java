/*
 * Finds indexed draw calls whose index buffer is sparse and keeps a trace-wide sparseness figure
 * in a mutable warning message. Only draw calls that carry DrawElementsCallData are examined. Each
 * one adds its unique-index count and index range to two running totals. A call whose own
 * sparseness is finite and above the threshold is added as a location, and the message is rebuilt
 * from the totals after every such call.
 */
package com.belbelio.mgd.core.traceanalyses;

import com.belbelio.mgd.core.asset.DrawCallData;
import com.belbelio.mgd.core.asset.DrawElementsCallData;
import com.belbelio.mgd.core.target.data.DrawFunctionCall;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.CommonStatistics;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

class IndicesSparsenessAnalyzer extends AbstractMutableMessageTraceAnalyzer {

    /**
     * Cumulative number of unique indices in all the calls so far.
     */
    private long cumulativeIndices;
    /**
     * Cumulative range of indices in all the calls so far.
     */
    private long cumulativeRange;

    /** Sparseness above which a draw call is reported */
    private static float SPARSENESS_THRESHOLD = 1.0f;

    IndicesSparsenessAnalyzer(final @NonNull TraceAnalysisModel traceAnalysisModel) {
        super(traceAnalysisModel,
              new MutableMessageTraceAnalysis(TraceAnalysis.AnalysisType.WARNING,
                                              "Draw call indices buffer may be too sparse.",
                                              "Try to reorder the indices to make the buffer more compact."));
    }

    @Override
    protected boolean processCall(@NonNull FunctionCall fc) {
        boolean changed = false;
        if (fc instanceof DrawFunctionCall) {
            final @Nullable DrawCallData data = ((DrawFunctionCall) fc).getDrawCallData();
            if (data instanceof DrawElementsCallData) {
                final DrawElementsCallData drawElementsCallData = (DrawElementsCallData) data;
                // The unique-index statistic must already be present on the call data. The assert
                // checks this only when assertions are enabled.
                assert drawElementsCallData.hasDataForStatisticType(CommonStatistics.NUMBER_OF_UNIQUE_INDICES);
                cumulativeIndices +=
                        drawElementsCallData.getStatistic(CommonStatistics.NUMBER_OF_UNIQUE_INDICES)
                                            .getValue()
                                            .longValue();
                cumulativeRange += drawElementsCallData.getIndexRange();
                // The comparison is strict, so a sparseness of exactly 1.0 is not reported but 1.5
                // is. An infinite value is never reported.
                if ((drawElementsCallData.getSparseness() > SPARSENESS_THRESHOLD)
                    && !Float.isInfinite(drawElementsCallData.getSparseness())) {
                    problem.addLocation(fc.getIndex());
                }

                // Every indexed draw refreshes the message and returns true, whether or not it
                // became a location, because both totals have changed.
                updateMessage();
                changed = true;
            }
        }

        return changed;
    }

    @Override
    protected @NonNull String getUpdatedMessage() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Draw call indices buffer may be too sparse.");

        // Computed from the cumulative range and unique-index totals, not from the per-call
        // sparseness values.
        final float overallSparseness = DrawElementsCallData.calculateSparseness(cumulativeRange,
                                                                                 cumulativeIndices);
        // An infinite overall value leaves only the base sentence. Otherwise a value of 2.5, for
        // example, appends " (Total sparseness > 2.50)".
        if (!Float.isInfinite(overallSparseness)) {
            sb.append(String.format(" (Total sparseness > %.2f)",
                                    overallSparseness));
        }
        return NullUtils.neverNull(sb.toString());
    }

}
