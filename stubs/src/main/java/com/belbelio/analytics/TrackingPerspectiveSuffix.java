package com.belbelio.analytics;

/**
 * Stand-in for the outside usage-statistics library: names a perspective whose use is tracked.
 */
public class TrackingPerspectiveSuffix {

    private final String suffix;

    /**
     * @param suffix The name recorded for the perspective.
     */
    public TrackingPerspectiveSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * @return The name recorded for the perspective.
     */
    public String getSuffix() {
        return this.suffix;
    }

    @Override
    public String toString() {
        return this.suffix;
    }
}
