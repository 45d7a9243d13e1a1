/*
 * Shows the shader uniforms of a UniformsViewController in a multi-select tree table, using an
 * FXML layout that injects the annotated fields into this object. createFxScene creates the
 * controller, loads the layout, binds the table root to the controller, sets up the columns and
 * default sort, and installs a context menu. The menu's two navigation items share one boolean
 * property, which a selection listener keeps up to date. Copy writes the selected rows to the
 * system clipboard as tab-separated text. dispose closes the controller and releases the root, and
 * it uses fields that only createFxScene sets.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.asset.programvariable.ShaderUniform;
import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.NumberValueComparator;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.controllers.UniformsViewController;
import com.belbelio.mgd.ui.controllers.UniformsViewItem;
import com.belbelio.mgd.ui.controls.FXViewPart;
import com.belbelio.mgd.ui.views.widgets.ContextMenuHelper;
import com.belbelio.mgd.ui.views.widgets.TableHeaderTooltip;

import java.io.IOException;
import java.util.StringJoiner;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableColumn;
import javafx.scene.control.TreeTableView;
import javafx.scene.control.cell.TreeItemPropertyValueFactory;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Uniforms view.
 */
public class UniformsView extends FXViewPart {
    /**
     * Created in createFxScene, it supplies the tree root the table is bound to, and dispose
     * closes it.
     */
    private UniformsViewController controller;
    private Scene scene;

    @FXML
    private Parent rootContainer;

    @FXML
    private TreeTableView<UniformsViewItem> treeTableView;

    @FXML
    private TreeTableColumn<UniformsViewItem, String> programColumn;

    @FXML
    private TreeTableColumn<UniformsViewItem, Long> indexColumn;

    @FXML
    private TreeTableColumn<UniformsViewItem, UniformsViewItem.UniformLocation> locationColumn;

    @FXML
    private TreeTableColumn<UniformsViewItem, String> blockNameColumn;

    @FXML
    private TreeTableColumn<UniformsViewItem, Integer> blockIndexColumn;

    @FXML
    private TreeTableColumn<UniformsViewItem, String> nameColumn;

    @FXML
    private TreeTableColumn<UniformsViewItem, String> typeColumn;

    @FXML
    private TreeTableColumn<UniformsViewItem, String> valueColumn;

    /**
     * True only while the selected row carries a ShaderUniform; both navigation menu items are
     * disabled while it is false. It starts false, so they are disabled before anything is
     * selected.
     */
    private final @NonNull SimpleBooleanProperty isSelectedAssetCreatableAndModifiable = new SimpleBooleanProperty(false);

    @Override
    protected Scene createFxScene() {
        // The controller must exist before the table root is bound to its root property further
        // down.
        controller = new UniformsViewController();
        FXMLLoader fxmlLoader = new FXMLLoader(UniformsView.class.getResource("/resources/uniformsView.fxml"));
        // Registering this view as the FXML controller makes the loader fill the @FXML fields;
        // they stay null until load returns.
        fxmlLoader.setController(this);
        try {
            rootContainer = fxmlLoader.load();
        } catch (IOException e) {
            CoreLogging.severe(null, e, null);
            // Stops here because every step below uses fields that the failed load did not inject.
            return null;
        }
        // While the root is bound, the root cannot be set directly, so dispose unbinds before it
        // clears the root.
        treeTableView.rootProperty().bind(controller.rootProperty());
        // Set cell value factories for columns and a sort comparator for the
        // index column.
        programColumn.setCellValueFactory(new TreeItemPropertyValueFactory("program"));
        indexColumn.setCellValueFactory(new TreeItemPropertyValueFactory("index"));
        // The index column sorts by numeric value through NumberValueComparator.
        indexColumn.setComparator(new NumberValueComparator());
        TableHeaderTooltip.makeHeaderWithTooltip(indexColumn, "Uniform index");
        locationColumn.setCellValueFactory(new TreeItemPropertyValueFactory("location"));
        // A null location sorts before any non-null one, and two nulls are equal; for example,
        // (null, X) gives -1. When the first value is non-null, the order comes from
        // compareByBlockThenLocation.
        locationColumn.setComparator((o1, o2) -> (o1 == null) ? ((o2 == null) ? 0 : -1)
                : o1.compareByBlockThenLocation(o2));
        TableHeaderTooltip.makeHeaderWithTooltip(locationColumn, "For uniforms in the default block, this is the "
                + "location in the program.\nFor buffer-backed uniforms, this is the offset within the buffer.");
        blockNameColumn.setCellValueFactory(new TreeItemPropertyValueFactory("blockName"));
        TableHeaderTooltip.makeHeaderWithTooltip(blockNameColumn, "Uniform block name in the program");
        blockIndexColumn.setCellValueFactory(new TreeItemPropertyValueFactory("blockBinding"));
        TableHeaderTooltip.makeHeaderWithTooltip(blockIndexColumn,
                "Uniform block binding point this block is associated with");
        nameColumn.setCellValueFactory(new TreeItemPropertyValueFactory("name"));
        TableHeaderTooltip.makeHeaderWithTooltip(nameColumn, "Uniform name in the program");
        typeColumn.setCellValueFactory(new TreeItemPropertyValueFactory("type"));
        TableHeaderTooltip.makeHeaderWithTooltip(typeColumn, "Type of the uniform");
        valueColumn.setCellValueFactory(new TreeItemPropertyValueFactory("value"));
        // Sort by program, then by index.
        locationColumn.setSortType(TreeTableColumn.SortType.ASCENDING);
        // The order of these two adds matters: program is the primary key and index breaks ties
        // within a program.
        treeTableView.getSortOrder().add(programColumn);
        treeTableView.getSortOrder().add(indexColumn);
        treeTableView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        loadTableContextMenu();
        scene = new Scene(rootContainer);
        // Bind some of the context menu items and button states to edge cases
        // where they are disabled due to invalid selection.
        treeTableView.getSelectionModel().selectedItemProperty().addListener((observable, oldValue, newValue) -> {
            // When the selected tree item has a null value, this branch leaves the flag unchanged.
            if (newValue != null) {
                UniformsViewItem tableItem = newValue.getValue();
                if (tableItem != null) {
                    @Nullable
                    ShaderUniform asset = tableItem.getShaderUniform();
                    // Disable operations if there is not an associated asset.
                    isSelectedAssetCreatableAndModifiable.set(asset != null);
                }
            } else {
                // With no selection, both navigation items become disabled.
                isSelectedAssetCreatableAndModifiable.set(false);
            }
        });
        UIStatsTrackerHelper.addViewTrackingListeners(MGDTrackingViewKeys.UNIFORMS, this);
        return scene;
    }

    @Override
    protected void setFxFocus() {
        treeTableView.requestFocus();
    }

    @Override
    public void dispose() {
        controller.close();
        treeTableView.rootProperty().unbind();
        treeTableView.setRoot(null);
        // Drop the scene reference.
        scene = null;
    }

    /**
     * Builds the table's context menu with two navigation items, which depend on the flag, and a
     * Copy item, which depends only on there being a selection.
     */
    private void loadTableContextMenu() {
        ContextMenu contextMenu = new ContextMenu();
        MenuItem showCreatedByFunc = new MenuItem("Show Creating Function");
        showCreatedByFunc.setOnAction(event -> {
            @Nullable
            ShaderUniform asset = treeTableView.getSelectionModel().getSelectedItem().getValue().getShaderUniform();
            if (asset == null) {
                return;
            }
            // The creating FunctionCall is cast to INavigationElement and passed to the navigation
            // manager, with this view as the source.
            CoreInstance.getNavigationManager().setNavigationURI(
                    new NavigationUri((INavigationElement) asset.getCreatedByFunction()), this);
        });
        showCreatedByFunc.disableProperty().bind(isSelectedAssetCreatableAndModifiable.not());
        MenuItem showPreviousModifiedFunc = new MenuItem("Show Previous Affecting Function");
        showPreviousModifiedFunc.setOnAction(event -> {
            @Nullable
            ShaderUniform asset = treeTableView.getSelectionModel().getSelectedItem().getValue().getShaderUniform();
            if (asset == null) {
                return;
            }
            @Nullable
            FunctionCall previousModificationFunction = asset.getPreviousModificationFunction();
            // When no previous modification is recorded, navigation falls back to the creating
            // function.
            if (previousModificationFunction == null) {
                previousModificationFunction = asset.getCreatedByFunction();
            }
            CoreInstance.getNavigationManager().setNavigationURI(
                    new NavigationUri((INavigationElement) previousModificationFunction), this);
        });
        showPreviousModifiedFunc.disableProperty().bind(isSelectedAssetCreatableAndModifiable.not());
        MenuItem copy = new MenuItem("Copy");
        copy.setOnAction(event -> copySelected());
        // SHORTCUT_DOWN maps to Ctrl or Cmd depending on the platform.
        copy.setAccelerator(new KeyCodeCombination(KeyCode.C, KeyCombination.SHORTCUT_DOWN));
        // Copy is enabled for any selection, including rows that have no ShaderUniform.
        copy.disableProperty().bind(treeTableView.getSelectionModel().selectedItemProperty().isNull());
        contextMenu.getItems().addAll(showCreatedByFunc, showPreviousModifiedFunc, copy);
        ContextMenuHelper.setContextMenu(NullUtils.neverNull(treeTableView), contextMenu);
    }

    /**
     * Writes a header line only when the selection is not empty, then one tab-joined line for each
     * selected item whose value is non-null, and joins the lines with newlines. Selecting one
     * uniform gives two lines; an empty selection puts an empty string on the clipboard.
     */
    private void copySelected() {
        Clipboard clipboard = Clipboard.getSystemClipboard();
        ClipboardContent content = new ClipboardContent();
        StringJoiner rowBuilder = new StringJoiner("\n");
        ObservableList<TreeItem<UniformsViewItem>> selectedItems = treeTableView.getSelectionModel()
                .getSelectedItems();
        if (!selectedItems.isEmpty()) {
            StringJoiner stringBuilder = new StringJoiner("\t");
            // The program column header is left blank, but the program value still fills the first
            // field of each data row.
            stringBuilder.add(""); // Program column
            // These headers follow the order of the getters below, which differs from the order of
            // the table's columns.
            stringBuilder.add("Block Binding");
            stringBuilder.add("Block Name");
            stringBuilder.add("Index");
            stringBuilder.add("Location");
            stringBuilder.add("Name");
            stringBuilder.add("Type");
            stringBuilder.add("Value");
            rowBuilder.add(stringBuilder.toString());
        }
        for (TreeItem<UniformsViewItem> tableItem : selectedItems) {
            UniformsViewItem item = tableItem.getValue();
            if (item != null) {
                StringJoiner stringBuilder = new StringJoiner("\t");
                stringBuilder.add(toStringNullable(item.getProgram()));
                stringBuilder.add(toStringNullable(item.getBlockBinding()));
                stringBuilder.add(toStringNullable(item.getBlockName()));
                stringBuilder.add(toStringNullable(item.getIndex()));
                stringBuilder.add(toStringNullable(item.getLocation()));
                stringBuilder.add(toStringNullable(item.getName()));
                stringBuilder.add(toStringNullable(item.getType()));
                // Removing newlines keeps a multi-line value inside one clipboard row.
                stringBuilder.add(toStringNullable(item.getValue()).replace("\n", ""));
                rowBuilder.add(stringBuilder.toString());
            }
        }
        content.putString(rowBuilder.toString());
        clipboard.setContent(content);
    }

    /**
     * Turns null into an empty string so that a missing field still takes up its tab-separated
     * slot.
     */
    private static @NonNull String toStringNullable(@Nullable Object nullable) {
        if (nullable != null) {
            return NullUtils.neverNull(nullable.toString());
        }
        return "";
    }

    @Override
    protected @Nullable String getHelpId() {
        return "com.belbelio.mgd.help.uniformsview";
    }
}
