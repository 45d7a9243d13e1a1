package com.belbelio.analytics;

import com.belbelio.analytics.logging.LoggerProvider;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside usage-statistics library and its server. Statistics are recorded in
 * memory only (and written to the library's logger); there is no server and nothing is sent.
 * Tracking starts disabled until {@link #setTrackingState(boolean)} enables it.
 */
public final class UsageStatsTracker {

    private static volatile boolean trackingEnabled = false;
    private static volatile boolean productionServer = false;
    private static final List<UsageStatsTrackerBase> trackers = new ArrayList<>();
    private static GlobalUsageStatsTracker global;

    private UsageStatsTracker() {
    }

    /**
     * @param enabled True to record usage statistics from now on.
     */
    public static void setTrackingState(boolean enabled) {
        trackingEnabled = enabled;
    }

    /**
     * @return True if usage statistics are recorded.
     */
    public static boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    /**
     * Chooses the server a real library would report to. This stand-in has no server; the choice is
     * only remembered.
     *
     * @param production True for the production server, false for the test one.
     */
    public static void useProductionAnalyticsServer(boolean production) {
        productionServer = production;
    }

    /**
     * @param <T> The tracker type.
     * @param trackerClass A tracker class with a public no-argument constructor.
     * @return A new tracker of that class.
     */
    public static <T extends UsageStatsTrackerBase> T get(Class<T> trackerClass) {
        try {
            final T tracker = trackerClass.getDeclaredConstructor().newInstance();
            synchronized (trackers) {
                trackers.add(tracker);
            }
            return tracker;
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            throw new IllegalArgumentException("Cannot create tracker " + trackerClass.getName(), e);
        }
    }

    /**
     * @return The tracker of statistics about the program as a whole.
     */
    public static synchronized GlobalUsageStatsTracker getGlobal() {
        if (global == null) {
            global = get(GlobalUsageStatsTracker.class);
        }
        return global;
    }

    /**
     * Ends tracking. A real library would send what is left; this stand-in writes a summary of what
     * was recorded to the logger and sends nothing.
     */
    public static void shutdown() {
        synchronized (trackers) {
            for (UsageStatsTrackerBase tracker : trackers) {
                if (!tracker.getRecordedValues().isEmpty()) {
                    LoggerProvider.get().trace("usage statistics " + tracker.getKey() + " (not sent, "
                            + (productionServer ? "production" : "test") + " server): " + tracker.getRecordedValues());
                }
            }
            trackers.clear();
        }
    }
}
