package com.belbelio.mgd.core.traceanalyses;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.util.ListenerList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Maintains a list of 'problems' found in the trace file. All the logic to find
 * problems comes from {@link AbstractTraceAnalyzer}'s in
 * {@link #analyzers} list.
 * 
 */
public class TraceAnalysisModel {
    /**
     * Keyed by TraceAnalysis.getKey, so at most one analysis is kept per type and message.
     */
    private final Map<String, TraceAnalysis> analyses = new ConcurrentHashMap<>();
    private final ArrayList<AbstractTraceAnalyzer> analyzers = new ArrayList<AbstractTraceAnalyzer>();
    public final ListenerList<TraceAnalysisModelListener> listeners = new ListenerList<TraceAnalysisModelListener>();
    private final TraceDataModel traceModel;
    /**
     * Index of the first call not yet passed to the analyzers; it only moves forward, so each call
     * is evaluated at most once.
     */
    private int nextFunctionToProcess = 0;

    /**
     * Every analyzer gets the same model and evaluates calls in the order they are added here.
     */
    public TraceAnalysisModel(final TraceDataModel model) {
        this.traceModel = model;

        // Create all the analyzers
        analyzers.add(new GlTrianglesAnalyzer(this));
        analyzers.add(new GlReadPixelsAnalyzer(this));
        analyzers.add(new APIErrorAnalyzer(this));
        analyzers.add(new IndicesSparsenessAnalyzer(this));
        analyzers.add(new GLES11Analyzer(this));
        analyzers.add(new MultisampledSurfacesAnalyzer(this));
        analyzers.add(new GlProgramBinaryAnalyzer(this));
    }

    /**
     * @return Returns a collection of {@link TraceAnalysis} instances found in
     *         this trace file.
     */
    public Collection<TraceAnalysis> getAnalyses() {
        return Collections.unmodifiableCollection(analyses.values());
    }

    public TraceDataModel getTraceModel() {
        return traceModel;
    }

    /**
     * Add the specified problem (only few analyses will be non-function specific)
     * 
     * @param problem
     *            {@link TraceAnalysis} to add.
     */
    public void addAnalysis(final @NonNull TraceAnalysis problem) {
        addAnalysis(problem, null);
    }

    public void addAnalysis(final TraceAnalysis.@NonNull AnalysisType type,
                            final @NonNull String message,
                            final @NonNull String description,
                            final @Nullable FunctionCall firstRelevantFunctionCall) {
        final ApiAnalysis apiAnalysis = new ApiAnalysis(type, message, description, firstRelevantFunctionCall);

        addAnalysis(apiAnalysis, firstRelevantFunctionCall);
    }

    /**
     * Add the specified problem to the specified function. If problem exists
     * new instance will be ignored and existing one updated.
     * 
     * @param analysis
     *            {@link TraceAnalysis} to add.
     * @param fc
     *            {@link FunctionCall} that the problem is to be associated to.
     */
    private synchronized void addAnalysis(@NonNull final TraceAnalysis analysis,
                                          @Nullable final FunctionCall fc) {
        final String key = analysis.getKey();

        // When an analysis with the same key exists, the new instance is dropped, and only the
        // call location is merged in. Without a call, nothing changes and no listener is notified.
        if (analyses.containsKey(key)) {
            final TraceAnalysis instance = analyses.get(key);
            if (fc != null) {
                instance.addLocation(fc.getIndex());
                notifyAnalysisChanged(instance);
            }
        } else {
            // A new analysis is stored without adding the location of fc; an ApiAnalysis already
            // records it in its constructor.
            analyses.put(key, analysis);
            notifyAnalysisAdded(analysis);
        }
    }

    /**
     * Remove the specified {@link TraceAnalysis}, if it exists.
     * 
     * @param problem
     *            {@link TraceAnalysis} to remove.
     */
    public synchronized void removeAnalysis(final TraceAnalysis problem) {

        // Remove the problem
        final TraceAnalysis analysisRemoved = analyses.remove(problem.getKey());
        // Listeners are told only when something was actually removed. The argument is passed on,
        // not the stored instance.
        if (analysisRemoved != null) {
            notifyAnalysisRemoved(problem);
        }
    }

    public synchronized void analysisChanged(final TraceAnalysis analysisChanged) {
        if (analysisChanged != null) {
            notifyAnalysisChanged(analysisChanged);
        }
    }

    private void notifyAnalysisAdded(final TraceAnalysis analysisAdded) {
        for (final TraceAnalysisModelListener listener : listeners) {
            listener.onTraceAnalysisAdded(analysisAdded);
        }
    }

    private void notifyAnalysisChanged(final TraceAnalysis analysisChanged) {
        for (final TraceAnalysisModelListener listener : listeners) {
            listener.onTraceAnalysisChanged(analysisChanged);
        }
    }

    private void notifyAnalysisRemoved(final TraceAnalysis analysisRemoved) {
        for (final TraceAnalysisModelListener listener : listeners) {
            listener.onTraceAnalysisRemoved(analysisRemoved);
        }
    }

    /**
     * Synchronized so that concurrent runs cannot process the same call twice or skip a call.
     */
    public synchronized void evaluateAll() {
        // Process every function call not yet seen by the analyzers
        while (nextFunctionToProcess < traceModel.count()) {
            // Evaluate every function unless trace is being closed
            if (!traceModel.isClosed()) {
                // Calls are fetched by position, from nextFunctionToProcess up to the current
                // count.
                final FunctionCall fc = traceModel.getCallItem(nextFunctionToProcess);

                for (final AbstractTraceAnalyzer analyzer : analyzers) {
                    analyzer.evaluate(fc);
                }
            }
            // Next function to process
            nextFunctionToProcess++;
        }
    }

}
