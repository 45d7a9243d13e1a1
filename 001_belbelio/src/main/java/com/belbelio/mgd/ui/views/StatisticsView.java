/*
 * Hosts three statistics tabs (general, charts, memory) inside a tab pane loaded from FXML, and
 * closes them again on dispose. createFxScene creates the three tab views, loads the pane with
 * this object as FXML controller so the Tab fields are injected, puts each view into its tab,
 * wraps the pane in a scene and registers tab-tracking listeners on it. dispose closes each tab
 * view and clears its field, then hands over to the parent class.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.controls.FXViewPart;
import com.belbelio.mgd.ui.views.statsview.StatisticsViewChartsTab;
import com.belbelio.mgd.ui.views.statsview.StatisticsViewGeneralTab;
import com.belbelio.mgd.ui.views.statsview.StatisticsViewMemoryTab;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;

import org.eclipse.jdt.annotation.Nullable;

/** Statistics View */
public class StatisticsView extends FXViewPart {

    @FXML
    private TabPane rootTabPane;

    @FXML
    private Tab generalTab;

    @FXML
    private Tab chartsTab;

    @FXML
    private Tab memoryTab;

    private Scene scene;

    private StatisticsViewGeneralTab generalTabView;

    private StatisticsViewChartsTab chartsTabView;

    private StatisticsViewMemoryTab memoryTabView;

    @Override
    protected Scene createFxScene() {
        try {
            generalTabView = new StatisticsViewGeneralTab();
            chartsTabView = new StatisticsViewChartsTab();
            memoryTabView = new StatisticsViewMemoryTab();

            FXMLLoader fxmlLoader = new FXMLLoader(SimpleTableView.class.getResource("/resources/statisticsView.fxml"));
            fxmlLoader.setController(this);
            // load() injects generalTab, chartsTab and memoryTab, so the setContent calls below
            // depend on it running first.
            rootTabPane = fxmlLoader.load();

            generalTab.setContent(generalTabView);
            chartsTab.setContent(chartsTabView);
            memoryTab.setContent(memoryTabView);

            scene = new Scene(rootTabPane);
            // The memory tab is given the root tab pane itself.
            memoryTabView.setRootContainer(rootTabPane);
        } catch (IOException e) {
            // A load failure is only logged; execution continues, and scene is returned as it
            // stands, which is null if the failure came before it was assigned.
            CoreLogging.severe(null, e, null);
        }
        // Assume rootTabPane is not null, since it was just loaded above
        UIStatsTrackerHelper.ViewTrackingPageFXTabListener tracker = UIStatsTrackerHelper.addViewTrackingFXTabListeners(this, NullUtils.neverNull(rootTabPane));
        tracker.apply();
        return scene;
    }

    @Override
    protected void setFxFocus() {
        rootTabPane.requestFocus();
    }

    @Override
    public void dispose() {
        // The null check lets dispose run even when a tab view was never created, and clearing the
        // field stops a second dispose from closing it twice.
        if (generalTabView != null) {
            generalTabView.close();
            generalTabView = null;
        }

        if (chartsTabView != null) {
            chartsTabView.close();
            chartsTabView = null;
        }

        if (memoryTabView != null) {
            memoryTabView.close();
            memoryTabView = null;
        }

        super.dispose();
    }

    @Override
    public @Nullable String getHelpId() {
        return "com.belbelio.mgd.help.statisticsview";
    }
}
