/*
 * Builds the JavaFX table view that lists trace analysis items inside a view part. createFxScene
 * loads the FXML layout with this object as its controller so the @FXML fields are injected. It
 * then shows the controller's observable list, forwards multi-row selection changes to the
 * controller, and installs factories for row tooltips and for the message, count and severity-icon
 * columns. The copy menu item runs the controller's handler and is enabled only while the
 * controller says copying is possible. The view creates its controller and closes it in dispose.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.traceanalyses.TraceAnalysis.AnalysisType;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.FXImages;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.controllers.TraceAnalysisItem;
import com.belbelio.mgd.ui.controllers.TraceAnalysisViewController;
import com.belbelio.mgd.ui.controls.FXViewPart;
import com.belbelio.mgd.ui.views.widgets.ContextMenuHelper;

import java.io.IOException;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.util.Callback;

import org.eclipse.jdt.annotation.Nullable;

public class TraceAnalysisView extends FXViewPart
{

    /**
     * Created with the view and closed in dispose; it supplies the rows, the selection listener
     * and the copy handler and state used in createFxScene.
     */
    private final TraceAnalysisViewController controller = new TraceAnalysisViewController();

    /**
     * Injected by FXMLLoader during createFxScene, then reassigned to the loaded root; null until
     * that method succeeds.
     */
    @FXML
    private TableView<TraceAnalysisItem> table;

    @FXML
    private TableColumn<TraceAnalysisItem, AnalysisType> iconColumn;

    @FXML
    private TableColumn<TraceAnalysisItem, String> messageColumn;

    @FXML
    private TableColumn<TraceAnalysisItem, Number> countColumn;

    @FXML
    private ContextMenu contextMenu;

    @FXML
    private MenuItem copyMenuItem;

    public TraceAnalysisView()
    {
    }

    @Override
    public void dispose()
    {
        this.controller.close();
    }

    @SuppressWarnings({ "null", "unchecked" })
    @Override
    protected Scene createFxScene()
    {
        // Load FXML resources first
        FXMLLoader fxmlLoader = new FXMLLoader(FramebuffersView.class.getResource("/resources/traceAnalysisView.fxml")); // $NON-NLS-1$
        // Must come before load so the @FXML fields bind to this instance; otherwise the columns,
        // menu and menu item stay null and the setup below throws.
        fxmlLoader.setController(this);
        try
        {
            // The cast requires the FXML root to be a TableView of trace analysis items.
            this.table = (TableView<TraceAnalysisItem>) fxmlLoader.load();
        }
        catch (IOException e)
        {
            // On a load failure the error is logged and no scene is returned, leaving the injected
            // fields unset.
            CoreLogging.severe(null, e, null);
            return null;
        }

        Scene scene = new Scene(this.table);

        // The table shows the controller's list itself, so items added or removed there appear as
        // rows without further calls.
        this.table.setItems(this.controller.getTraceAnalyses());
        // Several rows can be selected so one copy action can cover them all.
        this.table.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        this.table.getSelectionModel().getSelectedItems().addListener(this.controller.getSelectionChangeListener());

        this.table.setRowFactory(new Callback<TableView<TraceAnalysisItem>, TableRow<TraceAnalysisItem>>() {

            @Override
            public TableRow<TraceAnalysisItem> call(TableView<TraceAnalysisItem> param)
            {
                return new TableRow<TraceAnalysisItem>() {

                    @Override
                    protected void updateItem(TraceAnalysisItem traceProblem, boolean empty)
                    {
                        super.updateItem(traceProblem, empty);
                        // Rows are reused for different items, so the tooltip is cleared first;
                        // without this an empty or recycled row would keep an earlier item's
                        // tooltip.
                        setTooltip(null);

                        if (empty || traceProblem == null)
                        {
                            return;
                        }

                        String tooltipMessage = traceProblem.getDescription();

                        // Only a non-empty description gets a tooltip; null or "" leaves the row
                        // without one.
                        if (tooltipMessage != null && !tooltipMessage.isEmpty())
                        {
                            setTooltip(new Tooltip(traceProblem.getDescription()));
                        }
                    }
                };
            }
        });

        // The cell shows the item's own property, so a later message change updates the cell.
        this.messageColumn.setCellValueFactory(new Callback<CellDataFeatures<TraceAnalysisItem, String>,
                ObservableValue<String>>() {

                    @Override
                    public ObservableValue<String> call(CellDataFeatures<TraceAnalysisItem, String> param)
                    {
                        return param.getValue().messageProperty();
                    }
                });

        this.countColumn.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<TraceAnalysisItem, Number>,
                ObservableValue<Number>>() {

                    @Override
                    public ObservableValue<Number> call(CellDataFeatures<TraceAnalysisItem, Number> param)
                    {
                        return param.getValue().countProperty();
                    }

                });

        this.countColumn.setCellFactory(new Callback<TableColumn<TraceAnalysisItem, Number>,
                TableCell<TraceAnalysisItem, Number>>() {

                    @Override
                    public TableCell<TraceAnalysisItem, Number> call(TableColumn<TraceAnalysisItem, Number> param)
                    {
                        return new TableCell<TraceAnalysisItem, Number>() {

                            @Override
                            protected void updateItem(Number item, boolean empty)
                            {
                                // Returns early when the new value is the same object already
                                // held, compared by reference, so neither the text nor the cell
                                // state changes; for example null followed by null stops here.
                                if (item == this.getItem())
                                {
                                    return;
                                }
                                super.updateItem(item, empty);

                                // Zero is shown like a missing value: a count of 0 or null gives
                                // an empty cell, while 3 shows "3"; the graphic is cleared in both
                                // cases.
                                if (item == null || item.longValue() == 0)
                                {
                                    super.setText(null);
                                    super.setGraphic(null);
                                }
                                else
                                {
                                    super.setText(item.toString());
                                    super.setGraphic(null);
                                }
                            }
                        };
                    }

                });

        // Wraps the type read at this moment in a new property, so unlike the message and count
        // columns the icon does not follow a later change of the item's type.
        this.iconColumn.setCellValueFactory(new Callback<CellDataFeatures<TraceAnalysisItem, AnalysisType>,
                ObservableValue<AnalysisType>>() {

                    @SuppressWarnings("null")
                    @Override
                    public ObservableValue<AnalysisType> call(CellDataFeatures<TraceAnalysisItem, AnalysisType> param)
                    {
                        return new SimpleObjectProperty<>(param.getValue().getType());
                    }
                });

        this.iconColumn.setCellFactory(new Callback<TableColumn<TraceAnalysisItem, AnalysisType>,
                TableCell<TraceAnalysisItem, AnalysisType>>() {

                    @Override
                    public TableCell<TraceAnalysisItem, AnalysisType> call(TableColumn<TraceAnalysisItem, AnalysisType> param)
                    {
                        return new TableCell<TraceAnalysisItem, AnalysisType>() {

                            @Override
                            public void updateItem(AnalysisType analysisType, boolean empty)
                            {
                                super.updateItem(analysisType, empty);
                                if (empty || analysisType == null)
                                {
                                    setGraphic(null);
                                }
                                else
                                {
                                    // Each update creates a new ImageView because a JavaFX node
                                    // can have only one parent, so a single shared view could not
                                    // appear in several cells.
                                    switch (analysisType)
                                    {
                                        case INFO:
                                            setGraphic(new ImageView(FXImages.INFORMATION));
                                            break;

                                        case WARNING:
                                            setGraphic(new ImageView(FXImages.WARNING));
                                            break;
                                        case ERROR:
                                            setGraphic(new ImageView(FXImages.ERROR));
                                            break;
                                    }
                                }

                            }
                        };
                    }
                });

        // Set up the context menu items that we use.

        this.copyMenuItem.setOnAction(this.controller.getCopyHandler());
        // The binding keeps the item disabled whenever the controller's copy-enabled property is
        // false, and it re-enables it when that property turns true.
        this.copyMenuItem.disableProperty().bind(this.controller.copyEnabledProperty().not());

        // Both fields were injected by the successful load above, which is why they are asserted
        // non-null here.
        ContextMenuHelper.setContextMenu(NullUtils.neverNull(this.table), NullUtils.neverNull(this.contextMenu));

        // Usage of this view is reported under the trace problems tracking key.
        UIStatsTrackerHelper.addViewTrackingListeners(MGDTrackingViewKeys.TRACE_PROBLEMS, this);

        return scene;
    }

    @Override
    protected void setFxFocus()
    {
        // Relies on table having been set by a successful createFxScene.
        this.table.requestFocus();
    }

    @Override
    public @Nullable String getHelpId()
    {
        // Help context identifier used to find this view's help page.
        return "com.belbelio.mgd.help.traceanalysisview";
    }

}
