package com.belbelio.mgd.core.offlinecompiler;

import com.belbelio.compilermanager.CompilerManager;
import com.belbelio.compilermanager.Compilers;
import com.belbelio.compilermanager.Outputs;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Compiler and analyzer for Midgard shaders.
 */
public class MidgardShaderCompiler extends GlShaderCompiler {
    /**
     * Defines which build of the compiler is preferred when there are multiple available.
     */
    private static final String PREFERRED_DRIVER_VERSION = "Mali-T600_r13p0-00rel0";
    /**
     * Preferred core, driver and revision are joined as "core/driver/revision" to look up a
     * compiler in findPreferredCompiler, so they must match the values the compiler manager
     * reports exactly.
     */
    private static final String PREFERRED_CORE = "Mali-T880";
    private static final String PREFERRED_CORE_REVISION = "r2p0";

    /** Specify here the GL extensions a driver MUST declare support for to be considered. */
    private static final String [] REQUIRED_EXTENSIONS = new String [] {
        "GL_ANDROID_extension_pack_es31a"
    };

    // Enums for the available compiler statistics.
    public enum Statistics implements IGlStatistic {
        ARITHMETIC_INSTRUCTIONS_EMITTED(new GlShaderStatType("A",
                "The number of Arithmetic instructions emitted.",
                true, GlShaderStatType.Type.FLOAT, 1)),
        ARITHMETIC_LONGEST_PATH(new GlShaderStatType("A - Longest Path",
                "The number of cycles spent in the Arithmetic pipeline for the longest code path.",
                false, GlShaderStatType.Type.FLOAT, 7)),
        ARITHMETIC_SHORTEST_PATH(new GlShaderStatType("A - Shortest Path",
                "The number of cycles spent in the Arithmetic pipeline for the shortest code path.",
                false, GlShaderStatType.Type.FLOAT, 6)),
        ESTIMATED_EXECUTION_CYCLES(new GlShaderStatType("Cycles",
                "The estimated number of cycles this shader will take for one execution.\n"
                + "This estimate may be inaccurate for shaders that contain loops.",
                true, GlShaderStatType.Type.FLOAT, 0)),
        LOAD_STORE_INSTRUCTIONS_EMITTED(new GlShaderStatType("L/S",
                "The number of Load/Store instructions emitted.",
                true, GlShaderStatType.Type.FLOAT, 2)),
        LOAD_STORE_LONGEST_PATH(new GlShaderStatType("L/S - Longest Path",
                "The number of cycles spent in the Load/Store pipeline for the longest code path.",
                false, GlShaderStatType.Type.FLOAT, 9)),
        LOAD_STORE_SHORTEST_PATH(new GlShaderStatType("L/S - Shortest Path",
                "The number of cycles spent in the Load/Store pipeline for the shortest code path.",
                false, GlShaderStatType.Type.FLOAT, 8)),
        TEXTURE_INSTRUCTIONS_EMITTED(new GlShaderStatType("T",
                "The number of Texture instructions emitted.",
                true, GlShaderStatType.Type.FLOAT, 3)),
        TEXTURE_LONGEST_PATH(new GlShaderStatType("T - Longest Path",
                "The number of cycles spent in the Texture pipeline for the longest code path.",
                false, GlShaderStatType.Type.FLOAT, 11)),
        TEXTURE_SHORTEST_PATH(new GlShaderStatType("T - Shortest Path",
                "The number of cycles spent in the Texture pipeline for the shortest code path.",
                false, GlShaderStatType.Type.FLOAT, 10)),
        TOTAL_INSTRUCTIONS_EMITTED(new GlShaderStatType("Total",
                "The total number of instructions emitted.",
                false, GlShaderStatType.Type.FLOAT, 12)),
        UNIFORM_REGISTERS(new GlShaderStatType("Uniform Registers",
                "The number of uniform registers used.",
                true, GlShaderStatType.Type.INTEGER, 4)),
        WORK_REGISTERS(new GlShaderStatType("Work Registers",
                "The number of work registers used.",
                true, GlShaderStatType.Type.INTEGER, 5));

        private final GlShaderStatType type;

        Statistics(final GlShaderStatType type) {
            this.type = type;
        }

        @Override
        public GlShaderStatType getGlShaderStatType() {
            return type;
        }
    }

    /** The default offline shader compiler defined by the CompilerManager driver. */
    private final com.belbelio.compilermanager.Compiler defaultCompiler;

    public MidgardShaderCompiler() {
        // The first pass requires the listed extensions. If no compiler supports them all, the
        // second pass accepts any ESSL compiler rather than leaving defaultCompiler unset.
        com.belbelio.compilermanager.Compiler bestFitCompiler = findPreferredCompiler(REQUIRED_EXTENSIONS);
        if (bestFitCompiler == null)
            bestFitCompiler = findPreferredCompiler(null);

        // Stays null when no ESSL compiler exists at all; the name getters below then return null.
        defaultCompiler = bestFitCompiler;

        if (defaultCompiler != null)
            CoreLogging.info(null, NullUtils.neverNull(String.format("Using %s %s (%s) for shader compilation.\n"
            + "Maximum ESSL version: %s.\nSupported extensions: %s.", defaultCompiler.getCoreName(),
            defaultCompiler.getCoreRevision(), defaultCompiler.getDriverName(),
            String.valueOf(defaultCompiler.getHighestApiVersion()), defaultCompiler.getExtensions())));
        else
            CoreLogging.warning(null, "Could not find preferred shader compiler driver.");
    }

    /**
     * Finds the best-fit offline shader compiler that matches our required criteria.
     * If no such compiler is available, falls back to the first available ESSL compiler.
     * @param requiredExtensions Should be a superset of extensions shaders may use. If a compiler
     *        supports fewer extensions, it will not be included. May be null.
     * @return a compiler available to use, or null.
     */
    private static com.belbelio.compilermanager.@Nullable Compiler findPreferredCompiler(
            final String [] requiredExtensions) {
        // All shaders are (embedded) OpenGL ES Shading Language
        final Compilers compilers = CompilerManager.getCompilers(null, null, null,
                "openglessl", null, 0);
        // This assert only runs with assertions enabled; otherwise an empty set just yields an
        // empty map below and the method returns null.
        assert compilers.size() > 0 : "No ESSL compilers found";

        // A TreeMap keeps keys in sorted order, so the prefix scan and the final fallback to
        // firstEntry are deterministic across runs. Compilers with the same core/driver/revision
        // key overwrite each other and the last one wins.
        final TreeMap<String, com.belbelio.compilermanager.Compiler> compilersByName = new TreeMap<>();
        for (final com.belbelio.compilermanager.Compiler compiler : compilers) {
            // Ignore driver compilers that don't support the required GL extensions.
            if (requiredExtensions != null && !matchesExtensions(requiredExtensions, compiler))
                continue;

            // The key order core/driver/revision is what lets the later prefix tests match
            // "core/driver/" and "core/" without knowing the revision.
            final String name = compiler.getCoreName() + "/" + compiler.getDriverName() + "/"
                    + compiler.getCoreRevision();
            compilersByName.put(name, compiler);
        }

        if (compilersByName.isEmpty())
            return null;

        // Order them, from better to worse, by building the preference:
        // Build name for the preferedCoreDriverRev
        final String preferedCoreDriver = PREFERRED_CORE + "/" + PREFERRED_DRIVER_VERSION + "/";
        // Retrieve the preferedCoreDriverRev compiler
        com.belbelio.compilermanager.Compiler result = compilersByName.get(preferedCoreDriver
                + PREFERRED_CORE_REVISION);

        // Fallback order is an exact core/driver/revision match, then the first-sorted revision of
        // the preferred driver, then the first-sorted compiler for the preferred core, then the
        // first compiler overall.
        if (result == null) {
            // If we didn't find that particular one, try any revision of the driver
            // or any compiler for the preferred core.
            final String preferedCore = PREFERRED_CORE + "/";
            com.belbelio.compilermanager.Compiler firstCoreCompiler = null;
            for (final Map.Entry<String, com.belbelio.compilermanager.Compiler> entry
                    : compilersByName.entrySet()) {
                // The preferred-driver prefix wins as soon as it is seen, even if a core-only
                // match was recorded earlier in the scan.
                if (entry.getKey().startsWith(preferedCoreDriver)) {
                    result = entry.getValue();
                    break;
                } else if (firstCoreCompiler == null && entry.getKey().startsWith(preferedCore)) {
                    firstCoreCompiler = entry.getValue();
                }
            }

            // Then try any compiler with the same core.
            if (result == null)
                result = firstCoreCompiler;

            // Finally choose the first one.
            if (result == null)
                result = compilersByName.firstEntry().getValue();
        }

        return result;
    }

    /**
     * Determines whether the GL extensions supported by a driver-built compiler include
     * every one of the given requiredExtensions.
     * @param requiredExtensions Extensions that must be supported by the given compiler.
     * @param compiler The driver compiler to test.
     * @return True if the compiler supports these extensions, False if it doesn't.
     */
    private static boolean matchesExtensions(final String [] requiredExtensions,
            final com.belbelio.compilermanager.Compiler compiler) {
        // Extensions are given as one string separated by spaces or tabs. Leading whitespace would
        // produce an empty first token, which does no harm because it is never a required name.
        final Set<String> extensions = new HashSet<>(Arrays.asList(
                compiler.getExtensions().split("[ \\t]+")));

        // Every required extension must be present; an empty array matches any compiler.
        for (final String requiredExtension : requiredExtensions) {
            if (!extensions.contains(requiredExtension))
                return false;
        }

        return true;
    }

    @Override
    public IGlStatistic [] getStatistics() {
        return Statistics.values();
    }

    @Override
    protected @NonNull GlShaderStats analyzeStatistics(@NonNull final Outputs compilerOutputs) {
        final GlShaderStats glShaderStats = new GlShaderStats() {
            @Nullable
            @Override
            public Number getEstimatedExecutionCycles() {
                // The estimate is stored only as a Float by analyzeStatistics, or not at all, so
                // this cast yields null when it is absent.
                return (Float)getStat(Statistics.ESTIMATED_EXECUTION_CYCLES);
            }
        };

        for (final String [] flexible_outputs : compilerOutputs.getFlexibleOutputs()) {
            // Outputs are flat key/value pairs: even indexes hold names and odd indexes hold
            // values. An odd-length array whose last name matches a key would read past the end.
            for (int j = 0; j < flexible_outputs.length; j += 2) {
                // No. work registers used
                if (flexible_outputs[j].equals("work_registers_used")) {
                    // Parsing throws NumberFormatException if the value is not a decimal integer.
                    final Integer registers = new Integer(flexible_outputs[j + 1]);
                    glShaderStats.setStatValue(Statistics.WORK_REGISTERS, registers);

                // No. uniform registers used
                } else if (flexible_outputs[j].equals("uniform_registers_used")) {
                    final Integer registers = new Integer(flexible_outputs[j + 1]);
                    glShaderStats.setStatValue(Statistics.UNIFORM_REGISTERS, registers);
                //
                // Midgard-specific statistics
                // ---------------------------
                //

                // Total no. cycles used by arithmetic pipeline
                } else if (flexible_outputs[j].equals("arithmetic_cycles")) {
                    final Float cycles = new Float(flexible_outputs[j + 1]);
                    // The per-pipeline cycle totals are stored under the *_INSTRUCTIONS_EMITTED
                    // statistics.
                    glShaderStats.setStatValue(Statistics.ARITHMETIC_INSTRUCTIONS_EMITTED, cycles);

                // Total no. cycles used by load/store pipeline
                } else if (flexible_outputs[j].equals("load_store_cycles")) {
                    final Float cycles = new Float(flexible_outputs[j + 1]);
                    glShaderStats.setStatValue(Statistics.LOAD_STORE_INSTRUCTIONS_EMITTED, cycles);

                // Total no. cycles used by texture pipeline
                } else if (flexible_outputs[j].equals("texture_cycles")) {
                    final Float cycles = new Float(flexible_outputs[j + 1]);
                    glShaderStats.setStatValue(Statistics.TEXTURE_INSTRUCTIONS_EMITTED, cycles);

                // Number of arithmetic cycles in shortest code path
                } else if (flexible_outputs[j].equals("arithmetic_shortest_path")) {
                    final Float cycles = new Float(flexible_outputs[j + 1]);
                    // A value of -1 means the path length is unknown, so it is left unset and
                    // getEstimatedPipeCycles falls back to other data.
                    if (!cycles.equals(-1f))
                        glShaderStats.setStatValue(Statistics.ARITHMETIC_SHORTEST_PATH, cycles);

                // Number of load/store cycles in shortest code path
                } else if (flexible_outputs[j].equals("load_store_shortest_path")) {
                    final Float cycles = new Float(flexible_outputs[j + 1]);
                    if (!cycles.equals(-1f))
                        glShaderStats.setStatValue(Statistics.LOAD_STORE_SHORTEST_PATH, cycles);

                // Number of texture cycles in shortest code path
                } else if (flexible_outputs[j].equals("texture_shortest_path")) {
                    final Float cycles = new Float(flexible_outputs[j + 1]);
                    if (!cycles.equals(-1f))
                        glShaderStats.setStatValue(Statistics.TEXTURE_SHORTEST_PATH, cycles);

                // Number of arithmetic cycles in longest code path
                } else if (flexible_outputs[j].equals("arithmetic_longest_path")) {
                    final Float cycles = new Float(flexible_outputs[j + 1]);
                    if (!cycles.equals(-1f))
                        glShaderStats.setStatValue(Statistics.ARITHMETIC_LONGEST_PATH, cycles);

                // Number of load/store cycles in longest code path
                } else if (flexible_outputs[j].equals("load_store_longest_path")) {
                    final Float cycles = new Float(flexible_outputs[j + 1]);
                    if (!cycles.equals(-1f))
                        glShaderStats.setStatValue(Statistics.LOAD_STORE_LONGEST_PATH, cycles);

                // Number of texture cycles in longest code path
                } else if (flexible_outputs[j].equals("texture_longest_path")) {
                    final Float cycles = new Float(flexible_outputs[j + 1]);
                    if (!cycles.equals(-1f))
                        glShaderStats.setStatValue(Statistics.TEXTURE_LONGEST_PATH, cycles);
                }
            }
        }

        // Determine total instructions emitted for all pipelines
        final Object arithmeticEmitted = glShaderStats
                .getStat(Statistics.ARITHMETIC_INSTRUCTIONS_EMITTED);
        final Object loadStoreEmitted = glShaderStats
                .getStat(Statistics.LOAD_STORE_INSTRUCTIONS_EMITTED);
        final Object textureEmitted = glShaderStats
                .getStat(Statistics.TEXTURE_INSTRUCTIONS_EMITTED);
        // The total is only reported when all three pipelines gave a value; a partial sum would
        // understate it.
        if (arithmeticEmitted instanceof Float && loadStoreEmitted instanceof Float
                && textureEmitted instanceof Float) {
            final Float total = (Float) arithmeticEmitted + (Float) loadStoreEmitted
                    + (Float) textureEmitted;
            glShaderStats.setStatValue(Statistics.TOTAL_INSTRUCTIONS_EMITTED, total);
        }

        // Compute estimated execution cycles from the given findings:

        final Object arithmeticShortest = glShaderStats
                .getStat(Statistics.ARITHMETIC_SHORTEST_PATH);
        final Object loadStoreShortest = glShaderStats
                .getStat(Statistics.LOAD_STORE_SHORTEST_PATH);
        final Object textureShortest = glShaderStats
                .getStat(Statistics.TEXTURE_SHORTEST_PATH);

        final Object arithmeticLongest = glShaderStats
                .getStat(Statistics.ARITHMETIC_LONGEST_PATH);
        final Object loadStoreLongest = glShaderStats
                .getStat(Statistics.LOAD_STORE_LONGEST_PATH);
        final Object textureLongest = glShaderStats
                .getStat(Statistics.TEXTURE_LONGEST_PATH);

        // The pipelines run in parallel, so the shader cost is the busiest pipeline. For example,
        // arithmetic paths of 4 and 6 give 5, load/store gives 3 and texture gives 1, so the
        // estimate is 5.
        final float estimatedArithCycles = getEstimatedPipeCycles(arithmeticEmitted,
                arithmeticShortest, arithmeticLongest);
        final float estimatedLoadStoreCycles = getEstimatedPipeCycles(loadStoreEmitted,
                loadStoreShortest, loadStoreLongest);
        final float estimatedTextureCycles = getEstimatedPipeCycles(textureEmitted,
                textureShortest, textureLongest);

        final float longestEstimate = Math.max(estimatedArithCycles,
                Math.max(estimatedLoadStoreCycles, estimatedTextureCycles));
        // If every pipeline returned -1, the maximum stays at or below 0 and no estimate is
        // stored. A genuine estimate of 0 is also dropped.
        if (longestEstimate > 0)
            glShaderStats.setStatValue(Statistics.ESTIMATED_EXECUTION_CYCLES, longestEstimate);

        return glShaderStats;
    }

    /**
     * Performs an estimation of the number of cycles used by a stage in the rendering pipeline.
     * @param cyclesEmitted      Total number of cycles emitted by a pipe.  May be null.
     * @param cyclesShortestPath Number of cycles in a pipe for the shortest code path.  May be null.
     * @param cyclesLongestPath  Number of cycles in a pipe for the longest code path. May be null.
     * @return Estimated number of cycles in a pipe, or -1 if none is known.
     */
    private static float getEstimatedPipeCycles(@Nullable final Object cyclesEmitted,
            @Nullable final Object cyclesShortestPath, @Nullable final Object cyclesLongestPath) {
        final float estimatedCycles;

        // The midpoint of the two paths is used when both are known, for example (7 + 4) / 2 =
        // 5.5. If only one is known it is used alone, and the emitted total is the last resort.
        if (cyclesShortestPath instanceof Float && cyclesLongestPath instanceof Float)
            estimatedCycles = ((Float) cyclesLongestPath + (Float) cyclesShortestPath) / 2;
        else if (cyclesShortestPath instanceof Float && !(cyclesLongestPath instanceof Float))
            estimatedCycles = (Float) cyclesShortestPath;
        else if (cyclesLongestPath instanceof Float && !(cyclesShortestPath instanceof Float))
            estimatedCycles = (Float) cyclesLongestPath;
        else if (cyclesEmitted instanceof Float)
            estimatedCycles = (Float) cyclesEmitted;
        else
            estimatedCycles = -1;

        return estimatedCycles;
    }

    @Override
    protected String getCoreName() {
        // Returns null when no compiler was found in the constructor.
        return defaultCompiler != null ? defaultCompiler.getCoreName() : null;
    }

    @Override
    protected String getDriverName() {
        return defaultCompiler != null ? defaultCompiler.getDriverName() : null;
    }

    @Override
    protected String getCoreRevision() {
        return defaultCompiler != null ? defaultCompiler.getCoreRevision() : null;
    }
}
