/*
 * Shows the vertex data of a VerticesViewController in three tabs: an attribute table, an indices
 * text area and a geometry view. The attribute table has one row per unique vertex index and one
 * column per vertex attribute, and its columns are rebuilt whenever the controller's attribute
 * list changes. createFxScene loads the FXML with this view as controller, binds the labels, text
 * and no-data pane to controller properties, and registers each tab for usage tracking. It also
 * puts a filter ruler beside the table to show which indices are in use, and places a
 * VerticesViewGeometryTab in the geometry tab. The single controller is shared by the column
 * factories and the geometry tab, and dispose closes it.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.controllers.VerticesViewController;
import com.belbelio.mgd.ui.controls.FXViewPart;
import com.belbelio.mgd.ui.filterruler.FilterRuler;
import com.belbelio.mgd.ui.utils.MonospaceTextTableCell;
import com.belbelio.mgd.ui.views.widgets.ContextMenuHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javafx.beans.binding.Bindings;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.BorderPane;
import javafx.util.Callback;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Vertices inspection view.
 */
public class VerticesView extends FXViewPart {
    @FXML
    private TabPane root;

    @FXML
    private Tab attributesTab;

    @FXML
    private Tab indicesTab;

    @FXML
    private Tab geometryTab;

    @FXML
    private BorderPane attributesBorderPane;

    @FXML
    private TableView<Integer> attributesTable;

    @FXML
    private TextArea indicesTextArea;

    @FXML
    private AnchorPane noDataPane;

    @FXML
    private Label indicesNoDataLabel;

    /**
     * Created with the view rather than in createFxScene, so it exists before any scene is built;
     * the cell value factories and the geometry tab both hold it.
     */
    private final @NonNull VerticesViewController controller = new VerticesViewController();
    private Scene scene;

    @Override
    public void dispose() {
        controller.close();
        super.dispose();
    }

    @Override
    protected Scene createFxScene() {
        // The leading slash resolves the path from the classpath root, so the class used for the
        // lookup does not change which file is found.
        FXMLLoader fxmlLoader = new FXMLLoader(FramebuffersView.class.getResource("/resources/verticesView.fxml"));
        fxmlLoader.setController(this);
        try {
            root = fxmlLoader.load();
        } catch (IOException e) {
            CoreLogging.severe(null, e, null);
            return null;
        }
        scene = new Scene(root);
        // Each row is an Integer vertex index taken from the controller's list, and cells look up
        // their values from that index.
        attributesTable.setItems(controller.getUniqueVertexIndices());
        attributesTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        createContextMenu();
        // A separate label is needed because a JavaFX node can have only one parent; both labels
        // show the same reason text through the same binding.
        Label noDataLabel = new Label();
        noDataLabel.textProperty().bind(controller.noIndicesDataReasonProperty());
        indicesNoDataLabel.textProperty().bind(controller.noIndicesDataReasonProperty());
        attributesTable.setPlaceholder(noDataLabel);
        controller.getVertexAttributes()
                .addListener(new ListChangeListener<VerticesViewController.VertexAttributeColumnItem>() {
                    @Override
                    public void onChanged(
                            ListChangeListener.Change<? extends VerticesViewController.VertexAttributeColumnItem> c) {
                        // Each change segment triggers a full rebuild from the whole list; setAll
                        // makes repeated rebuilds replace the columns rather than add to them.
                        while (c.next()) {
                            reloadColumns(c.getList());
                        }
                    }
                });
        // Builds the columns once for the current contents, because the listener reacts only to
        // later changes.
        reloadColumns(controller.getVertexAttributes());
        indicesTextArea.textProperty().bind(controller.indicesTextProperty());
        // The no-data pane is visible exactly when indices data is missing, and it is disabled
        // when the data is available.
        noDataPane.visibleProperty().bind(controller.indicesDataAvailableProperty().not());
        noDataPane.disableProperty().bind(controller.indicesDataAvailableProperty());
        UIStatsTrackerHelper.ViewTrackingPageFXTabListener tracker = UIStatsTrackerHelper
                .addViewTrackingFXTabListeners(this, NullUtils.neverNull(root));
        tracker.addTab(MGDTrackingViewKeys.VERTEX_ATTRIBUTES, NullUtils.neverNull(attributesTab));
        tracker.addTab(MGDTrackingViewKeys.VERTEX_ATTRIBUTES_INDICES, NullUtils.neverNull(indicesTab));
        tracker.addTab(MGDTrackingViewKeys.VERTEX_ATTRIBUTES_GEOMETRY, NullUtils.neverNull(geometryTab));
        // The ruler has a fixed width of 10, and its minimum and preferred height of 0 keep it
        // from setting a height for the table beside it.
        FilterRuler filterRuler = new FilterRuler();
        filterRuler.setMinWidth(10);
        filterRuler.setPrefWidth(10);
        filterRuler.setMaxWidth(10);
        filterRuler.setMinHeight(0);
        filterRuler.setPrefHeight(0);
        // The ruler's marker range follows the controller's first and last vertex index.
        filterRuler.minimumMarkerValueProperty().bind(controller.firstVertexIndexProperty());
        filterRuler.maximumMarkerValueProperty().bind(controller.lastVertexIndexProperty());
        // Bind the filter rule marker sets to the controller properties.
        Bindings.bindContent(filterRuler.markerSetsProperty(), controller.markerSetsProperty());
        Tooltip filterRulerTooltip = new Tooltip("Shows the sparseness of the indices buffer. Colored regions are "
                + "utilized indices.");
        Tooltip.install(filterRuler, filterRulerTooltip);
        attributesBorderPane.setRight(filterRuler);
        // A 2-pixel left margin separates the ruler from the table.
        BorderPane.setMargin(filterRuler, new Insets(0, 0, 0, 2));
        VerticesViewGeometryTab geometryTabView = new VerticesViewGeometryTab(controller);
        geometryTab.setContent(geometryTabView);
        // After any mouse release inside the tab pane, focus moves to the geometry view if the
        // geometry tab is the selected one; the tab is found through the selected index.
        root.setOnMouseReleased(new EventHandler<Event>() {
            @Override
            public void handle(Event event) {
                if (root.getTabs().get(root.selectionModelProperty().getValue().selectedIndexProperty()
                        .intValue()) == geometryTab) {
                    geometryTabView.requestFocus();
                }
            }
        });
        return scene;
    }

    private void createContextMenu() {
        ContextMenu contextMenu = new ContextMenu();
        MenuItem copy = new MenuItem("Copy");
        copy.setOnAction(e -> {
            // The controller copies the vertex indices selected in the table.
            controller.copyVertexAttibutes(attributesTable.getSelectionModel().getSelectedItems());
        });
        copy.setAccelerator(new KeyCodeCombination(KeyCode.C, KeyCombination.SHORTCUT_DOWN));
        contextMenu.getItems().add(copy);
        ContextMenuHelper.setContextMenu(NullUtils.neverNull(attributesTable), contextMenu);
        // Gives the indices text area its own text-field context menu.
        ContextMenuHelper.createAndSetContextMenuForTextInputField(NullUtils.neverNull(indicesTextArea), true);
    }

    /**
     * Builds a "Vertex" column followed by one column per attribute, then swaps them all in with a
     * single setAll. For example, an attribute with index 0, name pos and type vec3 gets the
     * header "0: pos" and the tooltip "0: pos (vec3)".
     */
    private void reloadColumns(List<? extends VerticesViewController.VertexAttributeColumnItem> attributes) {
        // Add vertex index column.
        ArrayList<TableColumn<Integer, String>> newColumns = new ArrayList<>();
        TableColumn<Integer, String> vertexColumn = new TableColumn<>("Vertex");
        // No column can be sorted, so the rows keep the order of the controller's index list.
        vertexColumn.setSortable(false);
        vertexColumn.setCellValueFactory(
                new Callback<TableColumn.CellDataFeatures<Integer, String>, ObservableValue<String>>() {
                    @Override
                    public ObservableValue<String> call(TableColumn.CellDataFeatures<Integer, String> p) {
                        // The vertex column shows the row's index itself.
                        return new ReadOnlyObjectWrapper<String>(p.getValue().toString());
                    }
                });
        vertexColumn.setMinWidth(30);
        newColumns.add(vertexColumn);
        // Add attribute columns.
        for (VerticesViewController.VertexAttributeColumnItem attribute : attributes) {
            String attributeTitle = attribute.getIndex() + ": " + attribute.getName();
            String attributeTooltipText = attributeTitle + " (" + attribute.getType() + ")";
            Tooltip attributeTooltip = new Tooltip(attributeTooltipText);
            // The title goes in a label used as the column graphic so that it can carry a tooltip;
            // the unlimited maximum size lets the label fill the header.
            Label attrbiuteTitleLabel = new Label(attributeTitle);
            attrbiuteTitleLabel.setMaxWidth(Double.MAX_VALUE);
            attrbiuteTitleLabel.setMaxHeight(Double.MAX_VALUE);
            attrbiuteTitleLabel.setTooltip(attributeTooltip);
            attrbiuteTitleLabel.setContentDisplay(ContentDisplay.TEXT_ONLY);
            TableColumn<Integer, String> attributeColumn = new TableColumn<>();
            attributeColumn.setSortable(false);
            attributeColumn.setCellValueFactory(
                    new Callback<TableColumn.CellDataFeatures<Integer, String>, ObservableValue<String>>() {
                        @Override
                        public ObservableValue<String> call(TableColumn.CellDataFeatures<Integer, String> p) {
                            // Each cell asks the controller for the value of this attribute,
                            // captured by the closure, at the row's vertex index.
                            return new ReadOnlyObjectWrapper<String>(
                                    controller.getVertexAttributeValue(p.getValue(), 0, attribute));
                        }
                    });
            attributeColumn.setCellFactory(new Callback<TableColumn<Integer, String>, TableCell<Integer, String>>() {
                @Override
                public TableCell<Integer, String> call(TableColumn<Integer, String> param) {
                    // Attribute values are shown in monospace cells.
                    return new MonospaceTextTableCell<>();
                }
            });
            attributeColumn.setMinWidth(50);
            attributeColumn.setGraphic(attrbiuteTitleLabel);
            newColumns.add(attributeColumn);
        }
        attributesTable.getColumns().setAll(newColumns);
    }

    @Override
    protected void setFxFocus() {
        // Focus goes to the tab pane as a whole.
        root.requestFocus();
    }

    @Override
    protected @Nullable String getHelpId() {
        return "com.belbelio.mgd.help.verticesview";
    }
}
