package com.belbelio.mgd.core.traceanalyses;

/**
 * Told when the problems found in a trace change.
 */
public interface TraceAnalysisModelListener {

    /** @param problemAdded a problem found for the first time */
    void onTraceAnalysisAdded(TraceAnalysis problemAdded);

    /** @param problemChanged a problem with new locations or a new message */
    void onTraceAnalysisChanged(TraceAnalysis problemChanged);

    /** @param problemRemoved a problem no longer shown */
    void onTraceAnalysisRemoved(TraceAnalysis problemRemoved);
}
