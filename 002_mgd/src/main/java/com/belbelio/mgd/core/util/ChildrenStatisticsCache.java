package com.belbelio.mgd.core.util;

import com.belbelio.mgd.core.navigation.INavigationElement;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Handles caching of statistic values from <code>INavigationElement</code> children.
 */
public class ChildrenStatisticsCache implements IHasStatistics {

	private final @NonNull INavigationElement<?> parent;

	private final @NonNull Map<IStatisticType, Statistic> cachedStatsMap = new HashMap<>();
	private final @NonNull Map<IStatisticType, Boolean> cachedHasDataMap = new HashMap<>();

	/**
	 * Creates a new <code>ChildrenStatisticsCache</code> instance.
	 * 
	 * @param parent
	 *            The <code>INavigationElement</code> to do the caching for.
	 */
	public ChildrenStatisticsCache(@NonNull INavigationElement<?> parent) {
		this.parent = parent;
	}

	/**
	 * Results are only cached once the parent's children list is final; before that, a new child
	 * could change the sum, so every call recomputes.
	 */
	private boolean canCacheStats() {
		return this.parent.isTheChildrenListFinal();
	}

	/**
	 * Returns the cached statistic or calculates it from the statistics of the children if it has not been previously
	 * calculated. If a supported statistic is not present for one of the children then it is treated as if the option
	 * is set to zero
	 *
	 * @param statsType The statistic to get.
	 * @return The statistic.
	 */
	@SuppressWarnings("null")
	public synchronized @NonNull Statistic getStat(@NonNull IStatisticType statsType) {
		// A cached value is returned without rechecking the children, which is correct only
		// because entries are added only once the children list is final.
		Statistic cachedStat = this.cachedStatsMap.get(statsType);
		if (cachedStat != null) {
			return cachedStat;
		}
		Statistic stat = sumOfChildStatistics(statsType);
		if (canCacheStats()) {
			this.cachedStatsMap.put(statsType, stat);
		}
		return stat;
	}

	/**
	 * Not synchronized, unlike getStat, so concurrent callers can compute the answer twice and
	 * write to the HashMap at the same time.
	 */
	@Override
	public boolean hasDataForStatisticType(@NonNull IStatisticType statsType) {
		Boolean cachedHasData = this.cachedHasDataMap.get(statsType);
		if (cachedHasData != null) {
			return cachedHasData;
		}
		boolean supportedInChildren = calculateIfChildrenHaveDataForStatisticType(statsType);
		if (canCacheStats()) {
			this.cachedHasDataMap.put(statsType, supportedInChildren);
		}
		return supportedInChildren;
	}

	private boolean calculateIfChildrenHaveDataForStatisticType(@NonNull IStatisticType statsType) {
		boolean supportedInChildren = false;
		// The loop does not stop at the first match, so every child is asked even after one
		// reports data.
		for (INavigationElement<?> child : this.parent.getChildren()) {
			if (child.hasDataForStatisticType(statsType)) {
				supportedInChildren = true;
			}
		}
		return supportedInChildren;
	}

	/**
	 * Children without data for the type add nothing, which treats a missing statistic as zero.
	 */
	private @NonNull Statistic sumOfChildStatistics(@NonNull IStatisticType type) {
		switch (type.getNumberType()) {
		case INTEGER: {
			int statistic = 0;
			for (INavigationElement<?> child : this.parent.getChildren()) {
				if (child.hasDataForStatisticType(type)) {
					// Integer sums can overflow silently; types that need larger totals should use
					// LONG.
					statistic += child.getStatistic(type).getValue().intValue();
				}
			}
			return new Statistic(type, statistic);
		}
		case DOUBLE: {
			double statistic = 0.0;
			for (INavigationElement<?> child : this.parent.getChildren()) {
				if (child.hasDataForStatisticType(type)) {
					statistic += child.getStatistic(type).getValue().doubleValue();
				}
			}
			return new Statistic(type, statistic);
		}
		case LONG: {
			long statistic = 0;
			for (INavigationElement<?> child : this.parent.getChildren()) {
				if (child.hasDataForStatisticType(type)) {
					statistic += child.getStatistic(type).getValue().longValue();
				}
			}
			return new Statistic(type, statistic);
		}
		}
		// Reached only if a NumberType is added without a matching case above.
		throw new AssertionError("Number type " + type.getNumberType() + " not supported");
	}

}
