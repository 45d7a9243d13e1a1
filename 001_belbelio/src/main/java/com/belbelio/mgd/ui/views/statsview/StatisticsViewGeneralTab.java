/*
 * Provides the table-based general statistics tab. SimpleTableView loads and runs it with a new
 * StatisticsViewGeneralTabController. The tab reports its own analytics key and passes close
 * requests on to that controller.
 */
package com.belbelio.mgd.ui.views.statsview;

import com.belbelio.analytics.TrackingViewSuffix;
import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.controllers.statsview.StatisticsViewGeneralTabController;
import com.belbelio.mgd.ui.views.SimpleTableView;

import java.io.IOException;

import org.eclipse.jdt.annotation.NonNull;

public final class StatisticsViewGeneralTab extends SimpleTableView<StatisticsViewGeneralTabController> implements UIStatsTrackerHelper.IAnalyticsFXTab {

    public StatisticsViewGeneralTab() throws IOException {
        // Each tab gets its own controller instance, which the superclass keeps in the inherited
        // controller field.
        super(new StatisticsViewGeneralTabController());
    }

    public void close() {
        controller.close();
    }

    @Override
    public @NonNull TrackingViewSuffix getTrackingSuffix() {
        return MGDTrackingViewKeys.STATISTICS_GENERAL;
    }

}
