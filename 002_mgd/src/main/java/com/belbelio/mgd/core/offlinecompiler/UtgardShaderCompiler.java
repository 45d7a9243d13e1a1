/*
 * Turns the offline compiler's output for one shader into Utgard statistics and reports fixed
 * core, driver and revision strings through its three name getters. analyzeStatistics first copies
 * the recognised key/value pairs into a GlShaderStats. It then derives an estimated cycle count
 * from those stored values, so the parsing loop must finish before the estimate is taken.
 */
package com.belbelio.mgd.core.offlinecompiler;

import com.belbelio.compilermanager.Outputs;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Compiler and analyzer for Utgard shaders.
 */
public class UtgardShaderCompiler extends GlShaderCompiler {
    // Enums for the available compiler statistics.
    public enum Statistics implements IGlStatistic {
        LONGEST_CODE_PATH(new GlShaderStatType("Longest Code Path",
                "The number of cycles taken for the longest code path.",
                true, GlShaderStatType.Type.INTEGER, 2)),
        SHORTEST_CODE_PATH(new GlShaderStatType("Shortest Code Path",
                "The number of cycles taken for the shortest code path.",
                true, GlShaderStatType.Type.INTEGER, 1)),
        ESTIMATED_EXECUTION_CYCLES(new GlShaderStatType("Cycles",
                "The estimated number of cycles this shader will take for one execution.",
                true, GlShaderStatType.Type.INTEGER, 0)),
        NUM_INSTRUCTIONS(new GlShaderStatType("Instructions",
                "The total number of instructions emitted.",
                true, GlShaderStatType.Type.INTEGER, 3));

        private final GlShaderStatType type;

        Statistics(final GlShaderStatType type) {
            this.type = type;
        }

        @Override
        public GlShaderStatType getGlShaderStatType() {
            return type;
        }
    }

    @Override
    public IGlStatistic [] getStatistics() {
        return Statistics.values();
    }

    @Override
    protected @NonNull GlShaderStats analyzeStatistics(@NonNull Outputs compilerOutputs) {
        final GlShaderStats glShaderStats = new GlShaderStats() {
            @Nullable
            @Override
            public Number getEstimatedExecutionCycles() {
                // Every value this method stores is an Integer, so the cast holds for stats set
                // here.
                return (Integer)getStat(Statistics.ESTIMATED_EXECUTION_CYCLES);
            }
        };

        for (final String [] flexible_outputs : compilerOutputs.getFlexibleOutputs()) {
            // Each array is a flat key/value list: key at j, value at j+1. Unknown keys are
            // skipped. A matching key in the last slot of an odd-length array would read past its
            // end.
            for (int j = 0; j < flexible_outputs.length; j += 2) {
                // Number of cycles in shortest code path
                if (flexible_outputs[j].equals("min_number_of_cycles")) {
                    // Integer parsing throws NumberFormatException on non-integer text. A value of
                    // -1 means the path is unknown, so it is left unset and the estimate below
                    // falls back to other data.
                    final Integer cycles = new Integer(flexible_outputs[j + 1]);
                    if (!cycles.equals(-1))
                        glShaderStats.setStatValue(Statistics.SHORTEST_CODE_PATH, cycles);

                // Number of cycles in longest code path
                } else if (flexible_outputs[j].equals("max_number_of_cycles")) {
                    final Integer cycles = new Integer(flexible_outputs[j + 1]);
                    if (!cycles.equals(-1))
                        glShaderStats.setStatValue(Statistics.LONGEST_CODE_PATH, cycles);

                // Total no. of words used for instructions
                } else if (flexible_outputs[j].equals("n_instruction_words")) {
                    final Integer words = new Integer(flexible_outputs[j + 1]);
                    glShaderStats.setStatValue(Statistics.NUM_INSTRUCTIONS, words);
                }
            }
        }

        // Compute estimated execution cycles from the above findings:

        final Object shortestPath = glShaderStats.getStat(Statistics.SHORTEST_CODE_PATH);
        final Object longestPath = glShaderStats.getStat(Statistics.LONGEST_CODE_PATH);
        final Object numWords = glShaderStats.getStat(Statistics.NUM_INSTRUCTIONS);
        // Fallback order: both path counts give their average; if only one is known, that one is
        // used; otherwise the instruction word count is used; with none of these the estimate is
        // never set.
        if (shortestPath instanceof Integer && longestPath instanceof Integer) {

            // Take the average of the shortest and longest paths, rounding up.
            final int averagePath = ((Integer) shortestPath + (Integer) longestPath + 1) / 2;
            // The +1 makes integer division round up. For example, shortest 3 and longest 6 give
            // (3 + 6 + 1) / 2 = 5 rather than 4.
            glShaderStats.setStatValue(Statistics.ESTIMATED_EXECUTION_CYCLES, averagePath);

        } else if (shortestPath instanceof Integer && !(longestPath instanceof Integer)) {
            glShaderStats.setStatValue(Statistics.ESTIMATED_EXECUTION_CYCLES, shortestPath);
        } else if (longestPath instanceof Integer && !(shortestPath instanceof Integer)) {
            glShaderStats.setStatValue(Statistics.ESTIMATED_EXECUTION_CYCLES, longestPath);
        } else if (numWords instanceof Integer) {
            glShaderStats.setStatValue(Statistics.ESTIMATED_EXECUTION_CYCLES, numWords);
        }

        return glShaderStats;
    }

    @Override
    protected String getCoreName() {
        // These fixed strings are returned no matter which compilers are installed, unlike the
        // Midgard class, which takes them from a compiler it searches for.
        return "Mali-450";
    }

    @Override
    protected String getDriverName() {
        return "Mali-400_r6p1-00rel0";
    }

    @Override
    protected String getCoreRevision() {
        return "r0p0";
    }
}
