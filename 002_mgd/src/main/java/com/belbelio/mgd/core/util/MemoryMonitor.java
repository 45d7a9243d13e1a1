package com.belbelio.mgd.core.util;

/**
 * 
 * Monitors available memory and notifies listeners when it falls below the warning or critical level
 * 
 */

public class MemoryMonitor extends Thread {
	private static final long MONITOR_DELAY_MS = 1000; // 1 second
	
	// Bytes in 1MB
	public static final long MB = 1048576; //2^20

	/**
	 * Written by stopMonitoring on another thread but not volatile; the interrupt is what wakes
	 * the loop.
	 */
	private boolean isMonitoring = true;

	// Warning reports low memory state, but allows to continue execution
	public static final long warningLevel = 100 * MB;
	// Critical level reports critically low memory state
	public static final long criticalLevel = 50 * MB;

	private final ListenerList<IMemoryListener> listeners;

	private static MemoryMonitor INSTANCE;

	public synchronized static MemoryMonitor getInstance() {
		if (INSTANCE == null) {
			MemoryMonitor temp = new MemoryMonitor();
			// Started before being published, so getInstance never returns a monitor that isn't
			// running.
			temp.start();
			INSTANCE = temp;
		}
		return INSTANCE;
	}
	
	protected MemoryMonitor() {
		super("Memory monitor");
		listeners = new ListenerList<IMemoryListener>();
		// Daemon, so the monitor never keeps the JVM alive.
		setDaemon(true);
	}

	public void addListener(IMemoryListener listenerToAdd) {
		listeners.add(listenerToAdd);
	}

	@Override
	public void run() {
		boolean warningReported = false;
		boolean criticalReported = false;
		while (isMonitoring) {
			long availableMemory = getAvailableMemory();
			// Checked before the warning level because critical (50MB) lies below warning (100MB).
			if (availableMemory <= criticalLevel) {
				CoreLogging.warning(null, "Critical low memory level detected, invoking gc.");
				System.gc();
				availableMemory = getAvailableMemory();
				if (availableMemory <= criticalLevel) {
					// Not recovering automatically! Report.
					if (!criticalReported) {
						for (IMemoryListener listener : listeners) {
							listener.onMemoryBelowCriticalLevel((int)(availableMemory / MB));
						}
						// Each level notifies listeners once, until memory rises above the warning
						// level again.
						criticalReported = true;
					}
				} else {
					// looks like low memory state is resolved
				}
			} else if (availableMemory <= warningLevel) {
				CoreLogging.warning(null, "Low memory level detected, invoking gc.");
				System.gc();
				availableMemory = getAvailableMemory();
				if (availableMemory <= warningLevel) {
					// Still low memory
					if (!warningReported) {
						CoreLogging.info(null, "Low memory level still detected.");
						for (IMemoryListener listener : listeners) {
							listener.onMemoryBelowWarningLevel((int)(availableMemory / MB));
						}
						warningReported = true;
					}
				} else {
					// looks like low memory state is resolved
				}
			} else {
				// Only reaching above 100MB re-arms both notifications; recovering from critical
				// into the warning band does not.
				criticalReported = false;
				warningReported = false;
			}
			try {
				sleep(MONITOR_DELAY_MS);
			} catch (InterruptedException e) {
				//Interrupted by stopMonitoring(); the loop condition decides whether to continue.
			}
		}
	}

	public void stopMonitoring() {
		isMonitoring = false;
		interrupt();
	}

	public void removeListener(IMemoryListener listener) {
		listeners.remove(listener);
	}

	public boolean isMemoryAvailable(long expectedBytes) {
		// Example: with 300MB available and 150MB expected, 150MB stays above the 100MB warning
		// level, so true.
		if (getAvailableMemory() - expectedBytes > warningLevel)
			return true;
		else
			return false;
	}
	public long getAvailableMemory() {
		Runtime rt = Runtime.getRuntime();
		// Counts heap the JVM may still grow into, not only the currently committed free memory.
		long memoryAvailable = rt.maxMemory() -  (rt.totalMemory() - rt.freeMemory());
		return memoryAvailable;
	}
}
