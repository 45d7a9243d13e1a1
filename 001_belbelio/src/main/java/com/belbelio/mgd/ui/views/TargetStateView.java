/*
 * Shows the target state items of the selected function call in a filterable, sortable table, with
 * the data, filtering, selection and commands all held in a TargetStateViewController.
 * createFxScene loads the layout from FXML with this object as FXML controller, creates the
 * controller, binds the filter text, filter-mode choice, selection and sort comparator into it,
 * and takes its data list as the table items. Cell factories style each value by the item's
 * read-only or changed flags, and the controller's progress and not-current flags drive the
 * progress bar, the wait cursor and disabling the content. dispose closes the controller and drops
 * the context menu handler.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.controllers.TargetStateViewController;
import com.belbelio.mgd.ui.controllers.TargetStateViewController.TargetStateViewItem;
import com.belbelio.mgd.ui.controllers.commands.Commands;
import com.belbelio.mgd.ui.controllers.commands.ICommand;
import com.belbelio.mgd.ui.controls.FXViewPart;
import com.belbelio.mgd.ui.views.widgets.ContextMenuHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javafx.beans.binding.Bindings;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.css.PseudoClass;
import javafx.event.EventHandler;
import javafx.event.WeakEventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.stage.WindowEvent;
import javafx.util.Callback;
import javafx.util.StringConverter;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * UI component that displays target state items and their values
 */
public class TargetStateView extends FXViewPart {
    /** These strings represent messages to display on this View's placeholder label. */
    private static final String PLACEHOLDER_NO_FUNCTION = "No function call is selected"; //$NON-NLS-1$
    private static final String PLACEHOLDER_NO_STATE = "The current function call does not have any associated state"; //$NON-NLS-1$

    @FXML
    private StackPane root;

    @FXML
    private TableView<TargetStateViewItem> mainTable;

    @FXML
    private TableColumn<TargetStateViewItem, String> targetStateColumn;

    @FXML
    private TableColumn<TargetStateViewItem, String> valueColumn;

    @FXML
    private TextField filterText;

    /**
     * Offers the StateFilterMode constants; its selected item is passed to the controller through
     * bindFilterOnlySelected.
     */
    @FXML
    private ChoiceBox<TargetStateViewController.StateFilterMode> filterChanged;

    @FXML
    private ProgressBar progressBar;

    @FXML
    private VBox mainContentVBox;

    private Scene scene;

    private TargetStateViewController controller;

    /**
     * Kept in a field because the context menu holds it only through a WeakEventHandler; without
     * this strong reference the handler could be garbage-collected and the menu items would stop
     * updating their enabled state.
     */
    private EventHandler<WindowEvent> contextMenuEventHandler;

    private Label placeholderLabel;

    /**
     * CSS pseudo-classes set on value cells, at most one per cell, to style a value by the kind of
     * item it shows.
     */
    private static final PseudoClass READ_ONLY_STATE_ITEM_CLASS = PseudoClass.getPseudoClass("read-only-state-item");
    private static final PseudoClass NOT_DEFAULT_VALUE_CLASS = PseudoClass.getPseudoClass("changed-from-default");
    private static final PseudoClass HAS_AFFECTING_FUNCTIONS_CLASS = PseudoClass.getPseudoClass("has-affecting-functions");

    @Override
    protected Scene createFxScene() {
        // The leading slash makes the path absolute, so the class named here only supplies the
        // class loader.
        FXMLLoader fxmlLoader = new FXMLLoader(FramebuffersView.class.getResource("/resources/targetStateView.fxml"));
        fxmlLoader.setController(this);
        try {
            root = (StackPane) fxmlLoader.load();
        } catch (IOException e) {
            CoreLogging.severe(null, e, null);
            // Returning early skips all further setup, so no controller is created when the FXML
            // fails to load.
            return null;
        }
        scene = new Scene(root);

        placeholderLabel = new Label();

        controller = new TargetStateViewController();

        // Default sort is ascending by state name; the table's comparator property, which reflects
        // this sort order, is then handed to the controller.
        targetStateColumn.setSortType(TableColumn.SortType.ASCENDING);
        mainTable.getSortOrder().add(targetStateColumn);
        controller.addComparator(mainTable.comparatorProperty());

        controller.bindFilterText(filterText.textProperty());
        controller.bindFilterOnlySelected(filterChanged.getSelectionModel().selectedItemProperty());
        controller.bindSelectedIndices(mainTable.getSelectionModel().getSelectedIndices());
        mainTable.setItems(controller.getData());

        filterChanged.getItems().setAll(TargetStateViewController.StateFilterMode.values());
        // Selecting the first constant means a filter mode is selected from the start.
        filterChanged.getSelectionModel().selectFirst();
        filterChanged.setConverter(new StringConverter<TargetStateViewController.StateFilterMode>() {
            @Override
            public String toString(TargetStateViewController.StateFilterMode object) {
                // Constants without a case here map to null.
                switch (object) {
                    case SHOW_ALL:
                        return "All states";
                    case CHANGED:
                        return "States that have been modified";
                    case NOT_CHANGED:
                        return "States that have not been modified";
                    case CURRENTLY_NOT_DEFAULT:
                        return "States that are not currently their defaults";
                    case CHANGED_IN_THIS_FUNCTION:
                        return "States changed by this function";
                    case READ_ONLY:
                        return "Read-only states";
                    default:
                        return null;
                }
            }

            @Override
            public TargetStateViewController.StateFilterMode fromString(String string) {
                // We do not support the reverse mapping
                return null;
            }
        });

        final Tooltip filterTextTooltip = new Tooltip();
        // The tooltip shows the field's prompt text while the controller's pattern error is empty,
        // and the error text otherwise; for example, when the error becomes non-empty the tooltip
        // switches to that message.
        filterTextTooltip.textProperty().bind(Bindings.when(controller.filterPatternErrorProperty().isEmpty())
            .then(filterText.getPromptText())
            .otherwise(controller.filterPatternErrorProperty()));
        filterText.setTooltip(filterTextTooltip);
        final PseudoClass invalidClass = PseudoClass.getPseudoClass("invalid");
        // Toggles the "invalid" pseudo-class on the filter field, set when the pattern is invalid
        // and cleared when it becomes valid.
        controller.isFilterPatternValidProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean validFilter) {
                filterText.pseudoClassStateChanged(invalidClass, !validFilter);
            }
        });

        // Each call wraps a plain string in a fresh read-only wrapper, so the cell shows the value
        // as it was when the cell was populated and does not follow later changes on the item.
        targetStateColumn.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<TargetStateViewItem, String>, ObservableValue<String>>() {
            @Override
            public ObservableValue<String> call(TableColumn.CellDataFeatures<TargetStateViewItem, String> p) {
                return new ReadOnlyObjectWrapper<String>(p.getValue().getStateName());
            }
        });

        valueColumn.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<TargetStateViewItem, String>, ObservableValue<String>>() {
            @Override
            public ObservableValue<String> call(TableColumn.CellDataFeatures<TargetStateViewItem, String> p) {
                return new ReadOnlyObjectWrapper<String>(p.getValue().getValueString());
            }
        });

        valueColumn.setCellFactory(new Callback<TableColumn<TargetStateViewItem, String>, TableCell<TargetStateViewItem, String>>() {
            @Override
            public TableCell<TargetStateViewItem, String> call(TableColumn<TargetStateViewItem, String> col) {
                return new TableCell<TargetStateViewItem, String>() {
                    @Override
                    protected void updateItem(String item, boolean empty) {
                        super.updateItem(item, empty);
                        @Nullable TableRow<?> row = getTableRow();
                        @Nullable TargetStateViewItem tableItem = row != null ? (TargetStateViewItem) row.getItem() : null;
                        pseudoClassStateChanged(READ_ONLY_STATE_ITEM_CLASS, false);
                        pseudoClassStateChanged(NOT_DEFAULT_VALUE_CLASS, false);
                        pseudoClassStateChanged(HAS_AFFECTING_FUNCTIONS_CLASS, false);
                        if (tableItem != null && !empty) {
                            // The text comes from the row's item rather than the item argument;
                            // both carry getValueString.
                            setText(tableItem.getValueString());
                            setTooltip(null);
                            // The checks are ordered by priority, so only one class and tooltip
                            // apply: an item that is both changed and ever changed gets only
                            // changed-from-default, and a read-only item gets read-only-state-item
                            // whatever its other flags.
                            if (tableItem.isReadOnlyStateItem()) {
                                pseudoClassStateChanged(READ_ONLY_STATE_ITEM_CLASS, true);
                                setTooltip(new Tooltip("This state item is a driver provided constant value."));
                            } else if (tableItem.isChanged()) {
                                pseudoClassStateChanged(NOT_DEFAULT_VALUE_CLASS, true);
                                setTooltip(new Tooltip("The current value of this state item is not its default."));
                            } else if (tableItem.isEverChanged()) {
                                pseudoClassStateChanged(HAS_AFFECTING_FUNCTIONS_CLASS, true);
                                setTooltip(new Tooltip("This state item has been affected by some call in the trace, but is currently its default value."));
                            }
                        } else {
                            // Empty cells, or cells with no row item, get neither text nor
                            // tooltip.
                            setText(null);
                            setTooltip(null);
                        }
                    }
                };
            }
        });

        loadTableContextMenu();

        progressBar.progressProperty().bind(controller.progressProperty());
        progressBar.visibleProperty().bind(controller.isNotCurrentProperty());
        // Binding managed to visible means the hidden bar takes no layout space.
        progressBar.managedProperty().bind(progressBar.visibleProperty());

        mainTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        UIStatsTrackerHelper.addViewTrackingListeners(MGDTrackingViewKeys.TARGET_STATE, this);

        // Shows the wait cursor over the whole view while the controller reports its data as not
        // current, and the default cursor otherwise.
        root.cursorProperty().bind(Bindings.createObjectBinding(() ->
            controller.isNotCurrentProperty().get() ? Cursor.WAIT : Cursor.DEFAULT
          , controller.isNotCurrentProperty()
        ));
        mainContentVBox.disableProperty().bind(controller.isNotCurrentProperty());
        mainTable.setPlaceholder(placeholderLabel);
        // The listener fires only on changes, so the placeholder label stays empty until the
        // property first changes; after that, true shows the no-function message and false or null
        // shows the no-state message.
        controller.noFunctionCallSelectedProperty().addListener((observable, oldValue, newValue) -> {
            if (newValue != null && newValue) {
                placeholderLabel.setText(PLACEHOLDER_NO_FUNCTION);
            } else {
                placeholderLabel.setText(PLACEHOLDER_NO_STATE);
            }
        });

        return scene;
    }

    /**
     * Adds copy (bound to Shortcut+C) and previous/next state-change location items, and records
     * each command with its menu item in a map. The showing handler then enables each item only
     * when the controller can dispatch its command.
     */
    private void loadTableContextMenu() {
        final ContextMenu contextMenu = new ContextMenu();
        Map<@NonNull ICommand<TargetStateViewItem>, @NonNull MenuItem> allMenuItems = new HashMap<>();
        allMenuItems.put(controller.getCopyCommand(), ContextMenuHelper.addItem(contextMenu, new KeyCodeCombination(KeyCode.C, KeyCombination.SHORTCUT_DOWN), NullUtils.neverNull(controller), controller.getCopyCommand()));
        allMenuItems.put(Commands.SHOW_PREV_STATE_CHANGE_LOCATION_COMMAND, ContextMenuHelper.addItem(contextMenu, NullUtils.neverNull(controller), Commands.SHOW_PREV_STATE_CHANGE_LOCATION_COMMAND));
        allMenuItems.put(Commands.SHOW_NEXT_STATE_CHANGE_LOCATION_COMMAND, ContextMenuHelper.addItem(contextMenu, NullUtils.neverNull(controller), Commands.SHOW_NEXT_STATE_CHANGE_LOCATION_COMMAND));

        contextMenuEventHandler = event -> allMenuItems.forEach((command, menuItem) -> menuItem.setDisable(!controller.canDispatchCommand(command)));
        contextMenu.setOnShowing(new WeakEventHandler<>(contextMenuEventHandler));

        ContextMenuHelper.setContextMenu(NullUtils.neverNull(mainTable), contextMenu);
    }

    @Override
    protected void setFxFocus() {
        filterText.requestFocus();
    }

    /**
     * Clearing contextMenuEventHandler leaves the menu with only a weak reference, so the handler
     * can be collected along with the view.
     */
    @Override
    public void dispose() {
        controller.close();
        controller = null;
        contextMenuEventHandler = null;
    }

    @Override
    public @Nullable String getHelpId() {
        return "com.belbelio.mgd.help.targetstateview";
    }
}
