package com.belbelio.mgd.core.traceanalyses;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Specialized sub-class of {@link TraceAnalysis} to add
 * API-specific information to the model tree
 */
public class ApiAnalysis extends TraceAnalysis {
    /**
     * Equivalent to superclass constructor
     * See {@link TraceAnalysis#TraceAnalysis(AnalysisType, String, String)}
     * @param type
     * @param message
     * @param description
     */
    public ApiAnalysis(final @NonNull AnalysisType type,
                       final @NonNull String message,
                       final @NonNull String description,
                       final @Nullable FunctionCall firstRelevantFunctionCall) {
        // The key used by the model to merge analyses is type plus message, so the description and
        // the first call do not affect which existing analysis this one merges into.
        super(type, message, description);

        // A null call leaves the analysis with no locations; getCount then reports zero until a
        // later call is added.
        if (firstRelevantFunctionCall != null) {
            analysisLocations.add(NullUtils.intValueOf(firstRelevantFunctionCall.getIndex()));
        }
    }

}
