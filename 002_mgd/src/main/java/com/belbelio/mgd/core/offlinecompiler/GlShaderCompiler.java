/*
 * Compiles OpenGL ES shader source asynchronously and turns the compiler's output into
 * GlShaderStats. compile hands each request to a static worker pool shared by all instances.
 * There, runCompiler maps the shader type constant to a type name, fetches compiler profiles for
 * the subclass's driver name, core name and core revision, and compiles with the last profile.
 * processShaderOutput then lets the subclass build the stats and appends every reported error and
 * warning. The compile call itself is serialized on the CompilerManager class lock.
 */
package com.belbelio.mgd.core.offlinecompiler;

import com.belbelio.compilermanager.CompilerManager;
import com.belbelio.compilermanager.Compilers;
import com.belbelio.compilermanager.Outputs;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NamedRunnableThreadPoolExecutor;
import com.belbelio.mgd.core.util.NamedThreadFactory;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Subclasses define actual compiler invocations.
 */
public abstract class GlShaderCompiler
{
    /**
     * Shared by every instance and subclass: four core and four maximum threads with an unbounded
     * LinkedBlockingQueue, so requests beyond four wait in the queue instead of being turned away.
     */
    private static final @NonNull ExecutorService SHADER_COMPILER_WORKERS = new NamedRunnableThreadPoolExecutor (4, 4, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable> (),
                                                                                                                  new NamedThreadFactory ("GlShaderCompilerWorkers"));

    public GlShaderCompiler()
    {
    }

    public @NonNull CompletableFuture<@NonNull GlShaderStats> compile (final @Nullable String shaderSource, final @NonNull AbstractConstantOrAliasSpecExtended shaderType)
    {
        // A null source is compiled as an empty string instead of being rejected.
        final @NonNull String source = shaderSource != null ? shaderSource : "";
        final CompletableFuture<@NonNull GlShaderStats> future = new CompletableFuture<> ();

        // Offload to worker thread
        SHADER_COMPILER_WORKERS.submit(() ->
        {
            // Starts as the shared failure instance, so an exception anywhere below still
            // completes the future with FAILED_TO_RUN_COMPILER status.
            @NonNull GlShaderStats shaderStats = GlShaderStats.FAILED_TO_RUN_COMPILER_SHADER_STATS;

            try
            {
                Outputs compilerOutput = this.runCompiler (source, shaderType);
                shaderStats = this.processShaderOutput (compilerOutput);
            }
            catch (Throwable t)
            {
                 // Every Throwable is logged and swallowed, so the returned future never completes
                 // exceptionally; callers learn of failure only through the status of the stats.
                 CoreLogging.warning (null, t, "Error compiling shader in GlShaderCompiler");
            }

            // Completed once per request on the worker thread, so non-async dependent stages added
            // before completion run on this worker.
            future.complete(shaderStats);
        });

        return future;
    }

    public abstract IGlStatistic [] getStatistics ();

    /**
     * Get a generic interface providing access to static shader statistics from the given compiler output.
     *
     * @param compilerOutput The compiler output.
     *
     * @return The generic shader stats object.
     */
    protected abstract @NonNull GlShaderStats analyzeStatistics (@NonNull Outputs compilerOutput);

    /**
     * @return The driver profile core name to fetch.
     */
    protected abstract String getCoreName ();

    private @NonNull GlShaderStats processShaderOutput (
            @Nullable Outputs compilerOutput
    )
    {
        if (compilerOutput == null)
        {
            return GlShaderStats.FAILED_TO_RUN_COMPILER_SHADER_STATS;
        }

        GlShaderStats shaderStats = analyzeStatistics (compilerOutput);

        for (String error : compilerOutput.getErrors ())
        {
            // Any reported error marks the whole result COMPILED_WITH_ERRORS, whatever status the
            // subclass set in analyzeStatistics.
            shaderStats.setStatus (GlShaderStats.CompileStatus.COMPILED_WITH_ERRORS);

            if (error == null)
            {
                error = "Unknown error";
            }

            shaderStats.addError(new GlShaderCompilerError (error, 0/*line*/, GlShaderCompilerError.Severity.ERROR));
        }

        for (String warning : compilerOutput.getWarnings ())
        {
            if (warning == null)
            {
                warning = "Unknown warning";
            }

            shaderStats.addWarning(new GlShaderCompilerError (warning, 0/*line*/, GlShaderCompilerError.Severity.WARNING));
        }

        return shaderStats;
    }

    /**
     * Returns null only for a shader type outside the six handled constants; exceptions from the
     * compiler manager propagate to compile, which logs them.
     */
    private @Nullable Outputs runCompiler (
            @NonNull String shaderSource,
            @NonNull AbstractConstantOrAliasSpecExtended shaderType
    )
    {
        CoreLogging.trace (null, "Processing shader...");

        String shaderTypeString;

        // Maps the GLES constant to the type name passed to compile; for example
        // GL_FRAGMENT_SHADER becomes fragment. All comparisons use the GLES_2 constants.
        if (KapiSpec.GLES_2.constants.GL_VERTEX_SHADER.equals(shaderType))
        {
            shaderTypeString = "vertex";
        }
        else if (KapiSpec.GLES_2.constants.GL_FRAGMENT_SHADER.equals(shaderType))
        {
            shaderTypeString = "fragment";
        }
        else if (KapiSpec.GLES_2.constants.GL_COMPUTE_SHADER.equals(shaderType))
        {
            shaderTypeString = "compute";
        }
        else if (KapiSpec.GLES_2.constants.GL_GEOMETRY_SHADER.equals(shaderType))
        {
            shaderTypeString = "geometry";
        }
        else if (KapiSpec.GLES_2.constants.GL_TESS_CONTROL_SHADER.equals(shaderType))
        {
            shaderTypeString = "tessellation_control";
        }
        else if (KapiSpec.GLES_2.constants.GL_TESS_EVALUATION_SHADER.equals(shaderType))
        {
            shaderTypeString = "tessellation_evaluation";
        }
        else
        {
            CoreLogging.warning (null, "Unknown shader type: " + shaderType);
            return null;
        }

        Outputs outputs;
        Compilers compilers = null;

        try
        {
            // Profiles are looked up for the subclass's driver, core and revision with the
            // openglessl language, no options and a zero methods bitmask.
            compilers =
                    CompilerManager.getCompilers (
                            getDriverName(),
                            getCoreName(),
                            getCoreRevision(),
                            "openglessl",
                            null /*options*/,
                            0 /*methodsBitmask */
                            );

            // Checked only when assertions are enabled.
            assert compilers.size() > 0 : "getCompilers() failed for " + this.getCoreName ();

            final com.belbelio.compilermanager.Compiler compiler = compilers.get (compilers.size () - 1); // Use the last compiler profile

            // One lock for all workers and instances, so the four threads overlap only in profile
            // lookup, release and output analysis, never in the compile call.
            synchronized(CompilerManager.class)
            {
                // Compile shader source
                outputs = compiler.compile(shaderSource, shaderTypeString, null, false, false, null);
            }
        }
        finally
        {
            // Null when getCompilers threw, leaving nothing to release; otherwise the profiles are
            // released even when compile throws.
            if (compilers != null)
            {
                CompilerManager.releaseCompilers (compilers);
            }
        }

        return outputs;
    }

    protected abstract String getDriverName();

    /**
     * @return The core revision (represented as a string number) passed to the compiler manager.
     */
    protected abstract String getCoreRevision();
}
