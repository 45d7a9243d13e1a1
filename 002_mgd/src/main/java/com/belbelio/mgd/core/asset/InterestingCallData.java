/*
 * Base for the per-call results of asset processing; subclasses must supply the descriptive text
 * and may override the rest. The defaults describe a call with no details and no statistics.
 * getInformation returns a new empty list, hasDataForStatisticType is always false, and
 * getStatistic always throws, so callers check hasDataForStatisticType before asking for a
 * statistic.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.util.IHasStatistics;
import com.belbelio.mgd.core.util.IStatisticType;
import com.belbelio.mgd.core.util.Statistic;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * What the asset processing found out about an interesting call (draw, clear, blit, CL enqueue): a
 * short text for the trace outline, details for the function call information view, and statistics.
 */
public abstract class InterestingCallData implements Serializable, IHasStatistics {
    private static final long serialVersionUID = -6420511914302417706L;

    /**
     * @return The short text shown next to the call.
     */
    public abstract @NonNull String getDescriptiveText();

    /**
     * @return Named details of the call; none by default.
     */
    public @NonNull List<AbstractMap.SimpleImmutableEntry<@NonNull String, @NonNull String>> getInformation() {
        // A new mutable list on each call, so a caller may add to it without affecting later
        // calls.
        return new ArrayList<>();
    }

    /**
     * No statistics by default.
     */
    @Override
    public boolean hasDataForStatisticType(@NonNull IStatisticType type) {
        return false;
    }

    /**
     * @param type A statistic type for which {@link #hasDataForStatisticType(IStatisticType)} is true.
     * @return The statistic.
     * @throws IllegalArgumentException if there is no such statistic.
     */
    public @NonNull Statistic getStatistic(@NonNull IStatisticType type) {
        // Matches the default of false: with no statistics, every type is unsupported.
        throw new IllegalArgumentException("Statistic '" + type + "' is not supported.");
    }
}
