package com.belbelio.mgd.core.util;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Something that may hold values for some statistic types.
 */
public interface IHasStatistics {

	/**
	 * @param type The statistic type.
	 * @return True if a value of that type is available.
	 */
	boolean hasDataForStatisticType(@NonNull IStatisticType type);
}
