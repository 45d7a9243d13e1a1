package com.belbelio.analytics;

/**
 * Stand-in for the outside usage-statistics library: names a pop-up window whose use is tracked.
 */
public class TrackingPopUpWindowSuffix {

    private final String suffix;

    /**
     * @param suffix The name recorded for the pop-up window.
     */
    public TrackingPopUpWindowSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * @return The name recorded for the pop-up window.
     */
    public String getSuffix() {
        return this.suffix;
    }

    @Override
    public String toString() {
        return this.suffix;
    }
}
