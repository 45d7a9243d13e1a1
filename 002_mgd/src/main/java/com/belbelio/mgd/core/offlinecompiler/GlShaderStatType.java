/*
 * Keeps the fixed description of one shader statistic column: its name, its description, its value
 * type, whether it is shown by default, and its default position among a compiler's statistics.
 * Every field is set once in the constructor and only read after that.
 */
package com.belbelio.mgd.core.offlinecompiler;

/**
 * Describes a static shader statistic: its column name, tooltip, value type and place among the
 * columns of the shaders view.
 */
public final class GlShaderStatType
{
    /**
     * The type of the statistic's values.
     */
    public static enum Type
    {
        INTEGER,
        BOOLEAN,
        FLOAT
    }

    private final String name;
    private final String description;
    /**
     * True for statistics that are shown without the user picking them.
     */
    private final boolean useful;
    private final Type type;
    /**
     * A position by which the columns of one compiler can be ordered; this class never compares
     * these values itself.
     */
    private final int defaultOrdering;

    /**
     * @param name The short name.
     * @param description The description.
     * @param useful Whether the statistic is shown by default.
     * @param type The type of the values.
     * @param defaultOrdering The position among the statistics of a compiler.
     */
    public GlShaderStatType (final String name, final String description, final boolean useful, final Type type, final int defaultOrdering)
    {
        this.name = name;
        this.description = description;
        this.useful = useful;
        this.type = type;
        this.defaultOrdering = defaultOrdering;
    }

    public String getName ()
    {
        return this.name;
    }

    public String getDescription ()
    {
        return this.description;
    }

    public boolean isUseful ()
    {
        return this.useful;
    }

    public Type getType ()
    {
        return this.type;
    }

    public int getDefaultOrdering ()
    {
        return this.defaultOrdering;
    }
}
