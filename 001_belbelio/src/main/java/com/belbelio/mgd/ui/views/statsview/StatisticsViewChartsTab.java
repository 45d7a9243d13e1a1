/*
 * Builds a pie-chart tab from statisticsViewChartsTab.fxml and wires its controls to a
 * StatisticsViewChartsTabController through property bindings. The choice box picks the statistic
 * that the controller receives. The controller supplies the pie data, the chart title, the
 * selected slice and the entry counts. Clicks and double-clicks on slices go back to the
 * controller as select and drillInto calls. Labels appear or hide depending on whether the chosen
 * statistic is supported and has data.
 */
package com.belbelio.mgd.ui.views.statsview;

import com.belbelio.analytics.TrackingViewSuffix;
import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.util.IStatisticType;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.controllers.statsview.StatisticsViewChartsTabController;
import com.belbelio.mgd.ui.controls.SelectablePieChart;
import com.belbelio.mgd.ui.controls.SelectablePieChartController;
import com.belbelio.mgd.ui.views.SimpleTableView;

import java.io.IOException;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.StringBinding;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.chart.PieChart;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.util.StringConverter;

import org.eclipse.jdt.annotation.NonNull;

public final class StatisticsViewChartsTab extends VBox implements UIStatsTrackerHelper.IAnalyticsFXTab {

    /**
     * Holds every piece of state this tab shows; the view only binds to its properties and
     * forwards user actions to it.
     */
    private final StatisticsViewChartsTabController controller = new StatisticsViewChartsTabController();

    @FXML
    private Label dataNotSupportedLabel;

    @FXML
    private Label noDataLabel;

    @FXML
    private PieChart pieChart;
    private final SelectablePieChart<INavigationElement<?>> pieChartWrapper;

    @FXML
    private Label showingNumberLabel;

    @FXML
    private ChoiceBox<IStatisticType> statisticChoiceBox;

    public StatisticsViewChartsTab() throws IOException {
        // The path begins with a slash, so it is resolved from the classpath root rather than next
        // to SimpleTableView.
        final FXMLLoader fxmlLoader = new FXMLLoader(SimpleTableView.class.getResource("/resources/statisticsViewChartsTab.fxml")); //$NON-NLS-1$
        // The controller and root must be set before load(), so the @FXML fields are injected into
        // this instance and the FXML root becomes this VBox. Every field used below is null until
        // load() returns.
        fxmlLoader.setController(this);
        fxmlLoader.setRoot(this);
        fxmlLoader.load();

        pieChart.titleProperty().bind(controller.currentParentNameProperty());
        pieChartWrapper = new SelectablePieChart<>(NullUtils.neverNull(pieChart));
        final SelectablePieChartController<INavigationElement<?>> pieChartWrapperController = pieChartWrapper.getController();

        // The highlighted slice follows the controller's selected element, so a selection changed
        // in the controller also shows on the chart.
        pieChartWrapperController.getSelectedItemProperty().bind(controller.selectedNavigationElementProperty());
        pieChartWrapperController.setOnClickConsumer(item -> controller.select(item));

        // Recomputed whenever either count changes; for example, 10 shown out of 42 gives "Showing
        // top 10 (out of 42)".
        final StringBinding numberOfEntriesText = Bindings.createStringBinding(() -> {
            return "Showing top " + controller.getNumberOfEntriesShownProperty().get() + " (out of " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    + controller.getTotalNumberOfEntriesProperty().get() + ')';
        }, controller.getNumberOfEntriesShownProperty(), controller.getTotalNumberOfEntriesProperty());

        showingNumberLabel.textProperty().bind(numberOfEntriesText);
        showingNumberLabel.visibleProperty().bind(controller.isSelectedStatisticSupportedProperty());
        pieChartWrapperController.setOnDoubleClickConsumer(item -> controller.drillInto(item));
        pieChartWrapperController.setData(controller.getPieData());

        dataNotSupportedLabel.visibleProperty().bind(controller.isSelectedStatisticSupportedProperty().not());
        // Visible only when the statistic is supported and there is no data, so it never shows
        // together with dataNotSupportedLabel.
        noDataLabel.visibleProperty().bind(controller.noDataToShowProperty().and(controller.isSelectedStatisticSupportedProperty()));
        statisticChoiceBox.itemsProperty().bind(controller.getAvailableStatistics());
        // Supplies the text of each entry from its title; the choice box only displays values and
        // never parses text.
        statisticChoiceBox.setConverter(new StringConverter<IStatisticType>() {
            @Override
            public IStatisticType fromString(final String string) {
                // not needed
                return null;
            }

            @Override
            public String toString(final IStatisticType object) {
                return object.getTitle();
            }
        });

        // This one-way binding makes the choice box the only source of the controller's selected
        // statistic.
        controller.selectedStatisticProperty().bind(statisticChoiceBox.getSelectionModel().selectedItemProperty());
        // Comes after the binding above, so selecting the first entry already sends the starting
        // statistic to the controller.
        statisticChoiceBox.getSelectionModel().selectFirst();
    }

    /**
     * Lets the owner release the controller's resources when the tab is disposed.
     */
    public void close() {
        controller.close();
    }

    @Override
    public @NonNull TrackingViewSuffix getTrackingSuffix() {
        return MGDTrackingViewKeys.STATISTICS_CHARTS;
    }
}
