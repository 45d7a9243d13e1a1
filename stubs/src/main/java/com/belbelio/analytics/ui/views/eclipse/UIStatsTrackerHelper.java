package com.belbelio.analytics.ui.views.eclipse;

import com.belbelio.analytics.TrackingPopUpWindowSuffix;
import com.belbelio.analytics.TrackingViewSuffix;
import com.belbelio.analytics.UsageStatsTracker;
import com.belbelio.analytics.ui.UIStatsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside usage-statistics library's workbench helper. The real helper listens to
 * workbench parts and JavaFX tab panes; this stand-in has neither library on its class path, so it
 * takes the parts, panes and tabs as plain objects and counts each view, tab and pop-up window when
 * it is registered. Counts are recorded locally (see {@link UsageStatsTracker}) and sent nowhere.
 */
public final class UIStatsTrackerHelper {

    /**
     * A tab whose content knows under which name its use is counted.
     */
    public interface IAnalyticsFXTab {

        /**
         * @return the name under which the tab's use is counted
         */
        TrackingViewSuffix getTrackingSuffix();
    }

    /**
     * Collects the tabs of one tabbed view; {@link #apply()} records them.
     */
    public static final class ViewTrackingPageFXTabListener {

        private final Object part;
        private final Object tabPane;
        private final List<TrackingViewSuffix> tabs = new ArrayList<>();

        ViewTrackingPageFXTabListener(Object part, Object tabPane) {
            this.part = part;
            this.tabPane = tabPane;
        }

        /**
         * @param key the name under which the tab's use is counted
         * @param tab the tab
         */
        public void addTab(TrackingViewSuffix key, Object tab) {
            this.tabs.add(key);
        }

        /**
         * Records the tabs added, and the tab contents that name themselves.
         */
        public void apply() {
            final UIStatsTracker tracker = UsageStatsTracker.get(UIStatsTracker.class);
            for (final TrackingViewSuffix key : this.tabs) {
                tracker.addViewOpenedEvent(key);
            }
            if (this.part instanceof IAnalyticsFXTab) {
                tracker.addViewOpenedEvent(((IAnalyticsFXTab) this.part).getTrackingSuffix());
            }
            if (this.tabPane instanceof IAnalyticsFXTab) {
                tracker.addViewOpenedEvent(((IAnalyticsFXTab) this.tabPane).getTrackingSuffix());
            }
        }
    }

    private UIStatsTrackerHelper() {
    }

    /**
     * Records that a view was opened.
     *
     * @param key the name under which the view's use is counted
     * @param part the view
     */
    public static void addViewTrackingListeners(TrackingViewSuffix key, Object part) {
        UsageStatsTracker.get(UIStatsTracker.class).addViewOpenedEvent(key);
    }

    /**
     * @param part the view
     * @param tabPane the pane holding the view's tabs
     * @return the collector of the tabs to count
     */
    public static ViewTrackingPageFXTabListener addViewTrackingFXTabListeners(Object part, Object tabPane) {
        return new ViewTrackingPageFXTabListener(part, tabPane);
    }

    /**
     * Records that a pop-up window was created.
     *
     * @param key the name under which the window's use is counted
     */
    public static void trackPopUpWindowCreation(TrackingPopUpWindowSuffix key) {
        UsageStatsTracker.get(UIStatsTracker.class).addPopUpWindowCreatedEvent(key);
    }
}
