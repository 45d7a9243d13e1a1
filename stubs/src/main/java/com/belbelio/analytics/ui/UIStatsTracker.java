package com.belbelio.analytics.ui;

import com.belbelio.analytics.TrackingKey;
import com.belbelio.analytics.TrackingKeyType;
import com.belbelio.analytics.TrackingKeyValueType;
import com.belbelio.analytics.TrackingPerspectiveSuffix;
import com.belbelio.analytics.TrackingPopUpWindowSuffix;
import com.belbelio.analytics.TrackingViewSuffix;
import com.belbelio.analytics.UsageStatsTrackerBase;

/**
 * Stand-in for the outside usage-statistics library: counts how often views, perspectives and
 * pop-up windows are used. Recorded locally, never sent.
 */
public class UIStatsTracker extends UsageStatsTrackerBase {

    private static final String UI = "ui";
    private static final TrackingKey PERSPECTIVE_ACTIVATED =
        new TrackingKey(TrackingKeyType.PREFIX, TrackingKeyValueType.COUNT, UI, "perspective_activated");
    private static final TrackingKey VIEW_OPENED =
        new TrackingKey(TrackingKeyType.PREFIX, TrackingKeyValueType.COUNT, UI, "view_opened");
    private static final TrackingKey POP_UP_WINDOW_CREATED =
        new TrackingKey(TrackingKeyType.PREFIX, TrackingKeyValueType.COUNT, UI, "pop_up_window_created");

    @Override
    protected String getKey() {
        return "ui";
    }

    /**
     * @param perspective The perspective activated.
     */
    public void addPerspectiveActivatedEvent(TrackingPerspectiveSuffix perspective) {
        incrementCount(PERSPECTIVE_ACTIVATED, perspective.getSuffix());
    }

    /**
     * @param view The view opened.
     */
    public void addViewOpenedEvent(TrackingViewSuffix view) {
        incrementCount(VIEW_OPENED, view.getSuffix());
    }

    /**
     * @param window The pop-up window created.
     */
    public void addPopUpWindowCreatedEvent(TrackingPopUpWindowSuffix window) {
        incrementCount(POP_UP_WINDOW_CREATED, window.getSuffix());
    }
}
