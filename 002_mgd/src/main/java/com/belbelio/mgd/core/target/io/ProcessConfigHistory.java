/*
 * Records a process configuration together with the first function call index it applies to, and
 * pairs consecutive entries into a Range covering the calls from one entry up to the next. A null
 * end marks the range of the configuration still in effect. All fields are public and final, set
 * once in the constructors.
 */
package com.belbelio.mgd.core.target.io;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A process configuration together with the index of the first function call traced under it.
 */
public class ProcessConfigHistory {
    /**
     * The range of calls covered by one configuration: from the start entry up to the next entry, or open ended.
     */
    public static class Range {
        public final @NonNull ProcessConfigHistory processConfigStart;
        /** The next configuration, or null when the range is still open. */
        public final @Nullable ProcessConfigHistory processConfigEnd;

        public Range(@NonNull ProcessConfigHistory processConfigStart, @Nullable ProcessConfigHistory processConfigEnd) {
            this.processConfigStart = processConfigStart;
            this.processConfigEnd = processConfigEnd;
        }
    }

    public final @NonNull ProcessConfig processConfig;
    /**
     * An inclusive start: with entries at 0 and 40, calls 0 to 39 fall under the first
     * configuration.
     */
    public final int functionCallIndexFromInclusive;

    public ProcessConfigHistory(@NonNull ProcessConfig processConfig, int functionCallIndexFromInclusive) {
        this.processConfig = processConfig;
        this.functionCallIndexFromInclusive = functionCallIndexFromInclusive;
    }
}
