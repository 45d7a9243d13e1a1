package com.belbelio.mgd.core.util;

/**
 * Told by {@link MemoryMonitor} when the free memory of the program falls low.
 */
public interface IMemoryListener {

	/**
	 * @param remainingMemoryMb The free memory left, in MB.
	 */
	void onMemoryBelowWarningLevel(int remainingMemoryMb);

	/**
	 * @param remainingMemoryMb The free memory left, in MB.
	 */
	void onMemoryBelowCriticalLevel(int remainingMemoryMb);
}
