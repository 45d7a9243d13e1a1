/*
 * Shows memory-report data as a pie chart of channels that can switch to a histogram for one
 * channel. A single controller flag, showHistogramProperty, decides the switch: a double-click on
 * a slice asks the controller for that channel's histogram, and the back button asks with null.
 * Titles, series, categories, colours, tooltips and labels all come from controller properties
 * through bindings. Right-clicking the histogram opens a context menu that copies the controller's
 * CSV text to the system clipboard. The menu closes on a left click, when the root tab pane loses
 * focus, or when another tab is selected. setRootContainer supplies that tab pane and must be
 * called before the menu is opened.
 */
package com.belbelio.mgd.ui.views.statsview;

import com.belbelio.analytics.TrackingViewSuffix;
import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.target.data.memoryreport.MemoryReportChannel;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.controllers.statsview.StatisticsViewMemoryTabController;
import com.belbelio.mgd.ui.controls.SelectablePieChart;
import com.belbelio.mgd.ui.controls.SelectablePieChartController;
import com.belbelio.mgd.ui.views.HistogramChart;
import com.belbelio.mgd.ui.views.SimpleTableView;

import java.io.IOException;

import javafx.beans.binding.Bindings;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.PieChart;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.eclipse.jdt.annotation.NonNull;

public class StatisticsViewMemoryTab extends VBox implements UIStatsTrackerHelper.IAnalyticsFXTab {

    @FXML
    private Button backToPieChartButton;

    private final StatisticsViewMemoryTabController controller;

    @FXML
    private HistogramChart histogram;

    @FXML
    private Label infoLabel;

    @FXML
    private HBox infoLabelContainer;

    @FXML
    private Label memoryReportNoDataLabel;

    @FXML
    private PieChart memoryReportPieChart;

    private final SelectablePieChart<MemoryReportChannel> memoryReportPieChartWrapper;

    /**
     * Stays null until setRootContainer is called; it serves as the owner node for histogramMenu.
     */
    private TabPane rootContainer;

    /**
     * One menu instance is shared by the show handler, the hide handlers and the tab-pane
     * listeners, so each of them acts on the same popup.
     */
    private final ContextMenu histogramMenu = new ContextMenu();

    public StatisticsViewMemoryTab() throws IOException {
        controller = new StatisticsViewMemoryTabController();
        final FXMLLoader fxmlLoader = new FXMLLoader(SimpleTableView.class.getResource("/resources/statisticsViewMemoryTab.fxml")); //$NON-NLS-1$

        fxmlLoader.setController(this);
        fxmlLoader.setRoot(this);
        fxmlLoader.load();

        backToPieChartButton.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(final ActionEvent event) {
                // Passing null is how the view asks the controller to leave histogram mode and
                // show the pie chart again.
                controller.showHistogramFor(null);
            }
        });

        histogram.setXAxisLabel("Memory range");
        histogram.setYAxisLabel("Memory allocations");
        histogram.titleProperty().bind(controller.histogramTitleProperty());
        // One-way content bindings: the histogram's lists and maps mirror the controller's
        // collections, so the controller updates the chart only by changing its own collections.
        Bindings.bindContent(histogram.getData(), controller.getHistogramSeries());
        // The category list is bound in both directions, so a change made on either the axis or
        // the controller side reaches the other.
        Bindings.bindContentBidirectional(((CategoryAxis) histogram.getXAxis()).getCategories(), controller.getHistogramCategories());
        Bindings.bindContent(histogram.getCategoryColourMap(), controller.getHistogramCategoryColours());
        Bindings.bindContent(histogram.getCategoryTooltipMap(), controller.getHistogramCategoryTooltips());

        setupHistogramMenu();

        memoryReportPieChart.titleProperty().bind(controller.currentFrameNameProperty());
        memoryReportPieChartWrapper = new SelectablePieChart<>(NullUtils.neverNull(memoryReportPieChart));
        final SelectablePieChartController<MemoryReportChannel> otherPieChartWrapperController = memoryReportPieChartWrapper.getController();
        otherPieChartWrapperController.getSelectedItemProperty().bind(controller.selectedChannelProperty());
        infoLabel.textProperty().bind(controller.pieChartInfoLabelProperty());
        // Setting the controller property directly also moves the slice highlight, because the
        // wrapper's selected item is bound to that same property above.
        otherPieChartWrapperController.setOnClickConsumer(channel -> controller.selectedChannelProperty().set(channel));
        otherPieChartWrapperController.setOnDoubleClickConsumer(channel -> controller.showHistogramFor(channel));
        otherPieChartWrapperController.setData(controller.getMemoryReportPieData());
        memoryReportNoDataLabel.visibleProperty().bind(controller.noMemoryReportDataToShowProperty());
        // Every visibility below depends on showHistogramProperty, so the histogram and the back
        // button are shown exactly when the pie chart is hidden.
        histogram.visibleProperty().bind(controller.showHistogramProperty());
        backToPieChartButton.visibleProperty().bind(controller.showHistogramProperty());
        memoryReportPieChart.visibleProperty().bind(controller.showHistogramProperty().not());
        // The info label appears only in pie mode when there is data; for example, with no data it
        // stays hidden even while the pie chart is showing.
        infoLabel.visibleProperty().bind(controller.showHistogramProperty().not().and(controller.noMemoryReportDataToShowProperty().not()));
        infoLabelContainer.visibleProperty().bind(infoLabel.visibleProperty());
        // Binding managed as well as visible stops the hidden container from keeping its space in
        // the layout.
        infoLabelContainer.managedProperty().bind(infoLabel.visibleProperty());
    }

    private void setupHistogramMenu() {
        final MenuItem copyToCSV = new MenuItem("Copy to clipboard (CSV formatted)");


        copyToCSV.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(final ActionEvent event) {
                final Clipboard cb = Clipboard.getSystemClipboard();
                final ClipboardContent csv = new ClipboardContent();
                // The CSV text is read when the item is chosen, so it matches whatever the
                // histogram shows at that moment.
                csv.putString(controller.getCSVStringProperty().getValue());
                cb.setContent(csv);
            }
        }
                );
        histogramMenu.getItems().add(copyToCSV);

        // Runs for actions coming from the menu items, closing the menu after any item is used.
        histogramMenu.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(final ActionEvent event) {
                histogramMenu.hide();
            }
        });

        histogram.addEventHandler(MouseEvent.MOUSE_CLICKED, new EventHandler<MouseEvent>() {
            @Override
            public void handle(final MouseEvent event) {
                if (MouseButton.PRIMARY.equals(event.getButton())) {
                    histogramMenu.hide();
                } else if (MouseButton.SECONDARY.equals(event.getButton())) {
                    // Opens at the pointer's screen coordinates, using rootContainer as the owner
                    // node.
                    histogramMenu.show(rootContainer, event.getScreenX(), event.getScreenY());
                }
            }
        });
    }

    /**
     * Each call adds two more listeners to the given tab pane; both only close the histogram menu.
     */
    public void setRootContainer(final TabPane rootContainer) {
        this.rootContainer = rootContainer;
        this.rootContainer.focusedProperty().addListener(new ChangeListener<Boolean>() {

            @Override
            public void changed(final ObservableValue<? extends Boolean> observable, final Boolean oldValue, final Boolean newValue) {
                // Closes the menu when the tab pane loses focus, so it does not stay open over
                // other windows.
                if (!newValue) {
                    histogramMenu.hide();
                }
            }
        });
        final ReadOnlyObjectProperty<Tab> itemProperty = this.rootContainer.getSelectionModel().selectedItemProperty();
        // Changing tabs closes the menu, since its histogram is then no longer visible.
        itemProperty.addListener(new ChangeListener<Tab>() {
            @Override
            public void changed(final ObservableValue<? extends Tab> observable, final Tab oldValue, final Tab newValue) {
                histogramMenu.hide();
            }
        });
    }

    public void close() {
        controller.close();
    }

    @Override
    public @NonNull TrackingViewSuffix getTrackingSuffix() {
        return MGDTrackingViewKeys.STATISTICS_MEMORY_REPORT;
    }
}
