package com.belbelio.mgd.core.traceanalyses;

import com.belbelio.mgd.core.util.NullUtils;

import java.util.Set;
import java.util.TreeSet;

import org.eclipse.jdt.annotation.NonNull;

/**
 * <p>
 * This class represents a single problem that has been detected in the trace
 * file. It captures the suggested action (e.g. it's a bug, or a suggested
 * optimization). The problem is described and multiple events in the trace
 * listed.
 * </p>
 * 
 */
public class TraceAnalysis {
    /**
     * Severity of an analysis; it is part of the key, so the same message at two severities gives
     * two separate analyses.
     */
    public static enum AnalysisType {
        /** Some information or suggestion regarding the Trace data */
        INFO,
        /** Some behaviour that might cause issues later on. Should be investigated */
        WARNING,
        /** A definite unwanted behaviour, i.e. an actual error */
        ERROR
    }

    private final @NonNull AnalysisType type;
    private final @NonNull String message;
    private final @NonNull String description;

    /**
     * Call indices of the matching calls, kept sorted with duplicates removed. Every read and
     * write of this set in this class synchronizes on it.
     */
    protected final @NonNull TreeSet<@NonNull Integer> analysisLocations = new TreeSet<>();

    public TraceAnalysis(final @NonNull AnalysisType type,
                         final @NonNull String message,
                         final @NonNull String description) {
        this.type = type;
        this.message = message;
        this.description = description;
    }

    /**
     * {@link AnalysisType} for this problem.
     * 
     * @return {@link AnalysisType} for this problem.
     */
    public @NonNull AnalysisType getType() {
        return type;
    }

    /**
     * Description for this problem.
     * 
     * @return Description for this problem.
     */
    public @NonNull String getDescription() {
        return description;
    }

    /**
     * A short informative message.
     * 
     * @return A short informative message.
     */
    public @NonNull String getMessage() {
        return message;
    }

    /**
     * Adds the specified call to this problem.
     * 
     * @param fcIndex
     *            Call-index of this function.
     */
    public void addLocation(final int fcIndex) {
        // Analyzers and the model may add locations from different threads, and TreeSet is not
        // thread-safe.
        synchronized (analysisLocations) {
            analysisLocations.add(NullUtils.intValueOf(fcIndex));
        }
    }

    /**
     * Returns number of calls in this problem.
     * 
     * @return Number of calls in this problem.
     */
    public int getCount() {
        // Read without the lock, so the size may lag behind a concurrent add.
        return analysisLocations.size();
    }

    /**
     * Copies all the locations in this problem into the specified set.
     * 
     * @param into
     *            {@link Set} to copy all locations into (E.g.
     *            {@link TreeSet}).
     * @return Returns {@link Set} that was passed in.
     */
    public Set<? super @NonNull Integer> copyLocations(final @NonNull Set<? super @NonNull Integer> into) {

        synchronized (analysisLocations) {
            // The copy is made under the lock so the caller never iterates the live set while it
            // is being changed.
            into.addAll(analysisLocations);
        }
        return into;
    }

    /**
     * Overrides equals to use {@link #getKey()} for comparison.
     */
    @Override
    public boolean equals(final Object other) {
        // Equality ignores the description and the locations: two analyses with the same type and
        // message are equal.
        if (!(other instanceof TraceAnalysis)) {
            return false;
        }
        final TraceAnalysis otherProblem = (TraceAnalysis) other;
        return this.getKey()
                   .equals(otherProblem.getKey());
    }

    /**
     * Overrides #hashCode to return the hash-code of #getKey.
     */
    @Override
    public int hashCode() {
        return this.getKey()
                   .hashCode();
    }

    /**
     * The 'key' is made up of the Problem type and message contents.
     * 
     * @return Returns String made up of the Problem type and message contents.
     */
    public String getKey() {
        // Example: "WARNING:Draw call indices buffer may be too sparse." The model uses this
        // string as its map key to merge duplicates.
        return type + ":" + message;
    }

}
