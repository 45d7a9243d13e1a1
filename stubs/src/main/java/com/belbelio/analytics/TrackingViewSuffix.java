package com.belbelio.analytics;

/**
 * Stand-in for the outside usage-statistics library: names a view whose use is tracked.
 */
public class TrackingViewSuffix {

    private final String suffix;

    /**
     * @param suffix The name recorded for the view.
     */
    public TrackingViewSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * @return The name recorded for the view.
     */
    public String getSuffix() {
        return this.suffix;
    }

    @Override
    public String toString() {
        return this.suffix;
    }
}
