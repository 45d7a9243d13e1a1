/*
 * Holds one compile result: a status, lists of compiler errors and warnings, and a map of typed
 * statistic values, while subclasses supply the execution cycle estimate. Status starts as
 * COMPILED_SUCCESSFULLY, and addError moves it to COMPILED_WITH_ERRORS. The mutators are
 * package-private, so only code in this package fills a result. compare and getTotalCycles read
 * the stored values and the subclass estimate.
 */
package com.belbelio.mgd.core.offlinecompiler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public abstract class GlShaderStats
{
    /**
     * One instance is returned for every failed compile, so its status and lists are common to all
     * such results; its estimate is null, which makes getTotalCycles return null.
     */
    public static final @NonNull GlShaderStats FAILED_TO_RUN_COMPILER_SHADER_STATS = new GlShaderStats ()
    {
        {
            setStatus (CompileStatus.FAILED_TO_RUN_COMPILER);
        }

        @Override
        protected @Nullable Number getEstimatedExecutionCycles()
        {
            return null;
        }
    };

    private final List<GlShaderCompilerError> errorMessages = new ArrayList<> ();
    private final List<GlShaderCompilerError> warningMessages = new ArrayList<> ();
    private final HashMap<IGlStatistic, Object> statistics = new HashMap<> ();
    /**
     * Stays COMPILED_SUCCESSFULLY unless setStatus or addError changes it.
     */
    private @NonNull CompileStatus status = CompileStatus.COMPILED_SUCCESSFULLY;


    GlShaderStats ()
    {
        super ();
    }

    void setStatus (final @NonNull CompileStatus status)
    {
        this.status = status;
    }

    public @NonNull CompileStatus getStatus ()
    {
        return this.status;
    }

    /**
     * Returns the live list, so callers see entries added later.
     */
    public List<GlShaderCompilerError> getErrorMessages ()
    {
        return this.errorMessages;
    }

    public List<GlShaderCompilerError> getWarningMessages ()
    {
        return this.warningMessages;
    }

    void addError (final GlShaderCompilerError error)
    {
        this.errorMessages.add(error);
        setStatus (CompileStatus.COMPILED_WITH_ERRORS);
    }

    void addWarning (final GlShaderCompilerError warning)
    {
        this.warningMessages.add (warning);
    }

    void setStatValue (final IGlStatistic type, Object value)
    {
        assert value != null;
        assert type != null;

        // Any Number whose int value is -1 is stored as null, meaning unavailable; intValue
        // truncates, so a Float of -1.5 also becomes null.
        if (value instanceof Number && ((Number)value).intValue () == -1)
        {
            // -1 marks a value that is not available
            value = null;
        }

        switch (type.getGlShaderStatType ().getType ())
        {
        case INTEGER:
            // A null value from the -1 sentinel marks an unavailable statistic and is accepted.
            assert value == null || value instanceof Integer;
            break;

        case BOOLEAN:
            // Booleans have no sentinel, so a null here fails the assertion when assertions are
            // on.
            assert value instanceof Boolean;
            break;

        case FLOAT:
            assert value == null || value instanceof Float;
            break;

        default:
            assert false;
        }

        // The value is stored even when assertions are off and its type does not match; compare
        // would then fail its cast.
        this.statistics.put (type, value);
    }

    public @Nullable Object getStat (final IGlStatistic statType)
    {
        return this.statistics.get (statType);
    }

    /**
     * @return 0 if both shaders have the same value for the given statistics, negative if the one we are comparing from has a lesser value, or positive if
     *         it has a larger.
     */
    @SuppressWarnings("boxing")
    public int compare (
            GlShaderStats otherShaderStats,
            IGlStatistic statistic
            )
    {
        if (otherShaderStats == null)
        {
            throw new NullPointerException ();
        }

        // Both values must be present: a null stored value, for example from the -1 sentinel,
        // reaches compareTo and throws NullPointerException once assertions are off.
        assert this.statistics.get (statistic) != null;
        assert otherShaderStats.statistics.get (statistic) != null;

        switch (statistic.getGlShaderStatType ().getType ())
        {
        case INTEGER:
        {
            final Integer thisIntegerStat = (Integer)this.statistics.get (statistic);
            final Integer otherIntegerStat = (Integer)otherShaderStats.statistics.get (statistic);
            return thisIntegerStat.compareTo (otherIntegerStat);
        }

        case BOOLEAN:
        {
            final Boolean thisBooleanStat = (Boolean)this.statistics.get (statistic);
            final Boolean otherBooleanStat = (Boolean)otherShaderStats.statistics.get (statistic);
            // Boolean ordering puts false before true, so a true value compares as larger.
            return thisBooleanStat.compareTo (otherBooleanStat);
        }

        case FLOAT:
        {
            final Float thisFloatStat = (Float)this.statistics.get (statistic);
            final Float otherFloatStat = (Float)otherShaderStats.statistics.get (statistic);
            return thisFloatStat.compareTo (otherFloatStat);
        }

        default:
            assert false;
        }

        // Reached only for an unknown statistic type with assertions disabled.
        return 0;
    }

    /**
     * Get the estimated number of cycles needed to execute this shader
     */
    protected abstract @Nullable Number getEstimatedExecutionCycles ();

    public @Nullable Float getTotalCycles (long executionCount)
    {
        final Number estimatedCycles = getEstimatedExecutionCycles ();

        if (estimatedCycles == null)
        {
            return null;
        }

        // Multiplies the per-execution estimate by the count and rounds up; for example, 3
        // executions at 2.5 cycles give 7.5, returned as 8.0.
        return (float)Math.ceil (executionCount * estimatedCycles.doubleValue());
    }

    public static enum CompileStatus
    {
        COMPILED_SUCCESSFULLY,
        COMPILED_WITH_ERRORS,
        FAILED_TO_RUN_COMPILER
    }

}
