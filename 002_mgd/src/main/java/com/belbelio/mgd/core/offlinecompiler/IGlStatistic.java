package com.belbelio.mgd.core.offlinecompiler;

/**
 * One static shader statistic a compiler reports (cycles, registers, ...).
 */
public interface IGlStatistic
{
    /**
     * @return The description of the statistic.
     */
    GlShaderStatType getGlShaderStatType ();
}
