package com.belbelio.mgd.ui.controls;

import com.belbelio.mgd.core.adb.ADBDevice;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.FXImages;
import com.belbelio.mgd.ui.controllers.ADBTaskControlController;
import com.belbelio.mgd.ui.controllers.ADBTaskControlController.ADBTaskItem;
import com.belbelio.mgd.ui.controllers.ADBTaskControlController.ADBTaskStatus;
import com.belbelio.mgd.ui.views.widgets.ContextMenuHelper;

import java.io.IOException;

import javafx.beans.Observable;
import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.layout.VBox;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A control for showing ADB tasks.
 */
@SuppressWarnings("null")    /* [FXML]: ignore null warnings */
public class ADBTaskControl extends VBox
{
    /** The table for displaying task items. */
    @FXML
    private TableView<@NonNull ADBTaskItem> taskTable;

    /** The column for the status icon. */
    @FXML
    private TableColumn<@NonNull ADBTaskItem, ADBTaskStatus> statusIconColumn;

    /** The column for the device name. */
    @FXML
    private TableColumn<@NonNull ADBTaskItem, ADBDevice> deviceNameColumn;

    /** The column for the task description. */
    @FXML
    private TableColumn<@NonNull ADBTaskItem, String> descriptionColumn;

    /** The column for the task status info. */
    @FXML
    private TableColumn<@NonNull ADBTaskItem, String> statusInfoColumn;

    /** The button to remove all completed tasks. */
    @FXML
    private Button clearCompletedButton;

    /** The button to copy the logs of completed commands to the clipboard. */
    @FXML
    private Button copyCommandLogsButton;

    /** The controller for managing ADB task items. */
    private ADBTaskControlController controller;

    /**
     * A table row for task items in {@link ADBTaskControl#taskTable}.
     */
    private class TaskRow extends TableRow<@NonNull ADBTaskItem>
    {
        /**
         * Creates a new {@link TaskRow} object.
         */
        private TaskRow()
        {
            // Row-level handler, so a double-click anywhere on a row opens the log without needing
            // a separate cell handler per column.
            setOnMouseClicked(event ->
            {
                if (event.getClickCount() == 2)
                {
                    // A row can exist with no item (the empty filler rows below the data), so the
                    // item must be checked before use.
                    @Nullable ADBTaskItem item = getItem();
                    // Opening the log only when the controller permits it keeps the double-click
                    // consistent with the context menu's view item.
                    if (item != null && controller.canDoViewCommandLog(item))
                    {
                        controller.viewCommandLog(item);
                    }
                }
            });
        }
    }

    /**
     * The table cell for a status icon in {@link ADBTaskControl#taskTable}.
     *
     * This table cell shows an icon indicating the status of the task it represents.
     */
    private static class StatusIconColumnCell extends TableCell<@NonNull ADBTaskItem, ADBTaskStatus>
    {
        /** The progress indicator displayed for not-yet-completed tasks. */
        @NonNull
        private final ProgressIndicator incompleteIndicator = new ProgressIndicator(-1.0D);

        /** The success icon. */
        @NonNull
        private final ImageView successIcon = new ImageView(FXImages.TICK);

        /** The failure icon. */
        @NonNull
        private final ImageView failureIcon = new ImageView(FXImages.ERROR);

        /**
         * Creates a new {@link StatusIconColumnCell} object.
         */
        public StatusIconColumnCell()
        {
            // Centres the icon or spinner in the narrow status column.
            setAlignment(Pos.CENTER);
            // Without a preferred size the indeterminate indicator grows to fill the row height
            // and makes rows taller.
            incompleteIndicator.setPrefSize(16.0D, 16.0D);
            // Clicks pass through the spinner to the row, so double-click still reaches TaskRow's
            // handler.
            incompleteIndicator.setMouseTransparent(true);
        }

        @SuppressWarnings("hiding")
        @Override
        protected void updateItem(ADBTaskStatus status, boolean empty)
        {
            // The superclass call must come first; it records the item and empty state the cell
            // relies on.
            super.updateItem(status, empty);

            // Cells are reused, so empty or null status has to clear the graphic, or an icon from
            // a previous item would remain.
            if (status != null && !empty)
            {
                if (status.equals(ADBTaskStatus.COMPLETED))
                {
                    setGraphic(successIcon);
                }
                else if (status.equals(ADBTaskStatus.FAILED))
                {
                    setGraphic(failureIcon);
                }
                else
                {
                    // Any status that is neither COMPLETED nor FAILED is treated as still in
                    // progress and shows the spinner.
                    setGraphic(incompleteIndicator);
                }
            }
            else
            {
                setGraphic(null);
            }
        }
    }

    /**
     * The table cell for a device in {@link ADBTaskControl#taskTable}.
     *
     * This table cell displays the {@link com.belbelio.mgd.core.adb.ADBDevice} of the associated task.
     */
    private static class DeviceNameColumnCell extends TableCell<@NonNull ADBTaskItem, ADBDevice>
    {
        /**
         * Creates a new {@link DeviceNameColumnCell} object.
         */
        private DeviceNameColumnCell()
        {
            setAlignment(Pos.CENTER_LEFT);
        }

        @SuppressWarnings("hiding") // : allow the hiding of the field item, in order that the parameter name, item, hides the field unless accessed with this keyword
        @Override
        protected void updateItem(ADBDevice item, boolean empty)
        {
            super.updateItem(item, empty);

            // An empty cell shows nothing, while a non-empty row whose task has no device shows
            // "None", so the two cases stay distinct.
            if (empty)
            {
                setText(null);
            }
            else
            {
                setText(
                    item == null ? "None"     //$NON-NLS-1$
                                 : item.toString());
            }
        }
    }

    /**
     * The table cell for text in {@link ADBTaskControl#taskTable}.
     *
     * This table cell truncates the text it represents.
     */
    private static class TruncatedTextColumnCell extends TableCell<@NonNull ADBTaskItem, String>
    {
        /**
         * Creates a new {@link TruncatedTextColumnCell} object.
         */
        private TruncatedTextColumnCell()
        {
            setAlignment(Pos.CENTER_LEFT);
        }

        /** The {@link Tooltip} displaying the full text. */
        private Tooltip tooltip = new Tooltip();

        @SuppressWarnings("hiding") // : allow the hiding of the field item, in order that the parameter name, item, hides the field unless accessed with this keyword
        @Override
        protected void updateItem(String item, boolean empty)
        {
            super.updateItem(item, empty);

            if ((item != null) && (!empty))
            {
                // The limit of 2 splits only at the first line separator. For example, "a\nb\nc"
                // gives ["a", "b\nc"], so the cell shows "a..." and the tooltip keeps the full
                // text.
                String[] lines = item.split(System.lineSeparator(), 2);

                // Text with no line separator stays whole; only multi-line text is shortened.
                if (lines.length == 1)
                {
                    setText(lines[0]);
                }
                else if (lines.length == 2)
                {
                    setText(lines[0] + "...");
                }

                // The tooltip always carries the full, untruncated text, even when it matches the
                // cell text.
                setTooltip(tooltip);
                tooltip.setText(item);
            }
            else
            {
                // Clearing both text and tooltip stops a reused cell showing the previous item's
                // values.
                setText(null);
                setTooltip(null);
            }
        }
    }

    /**
     * Creates a new {@link ADBTaskControl} object.
     */
    public ADBTaskControl()
    {
        super();

        // The FXML file fills the @FXML fields. It must load before any of them is used below.
        FXMLLoader fxmlLoader = new FXMLLoader(ADBTaskControl.class.getResource("/resources/adbTaskControl.fxml"));     //$NON-NLS-1$
        // This object is both controller and root, so the FXML must use fx:root and must not name
        // its own controller class.
        fxmlLoader.setController(this);
        fxmlLoader.setRoot(this);

        try
        {
            fxmlLoader.load();
        }
        catch (IOException exception)
        {
            // On a load failure only a log entry is made; the @FXML fields then stay null and the
            // lines below would fail.
            CoreLogging.severe(null, exception, null);
        }

        controller = new ADBTaskControlController();
        // Binding the items means the table always shows the controller's list; rows are added or
        // removed through the controller, never on the table directly.
        taskTable.itemsProperty().bind(controller.listItemsProperty());

        // setup table
        taskTable.setRowFactory(view -> new TaskRow());
        // Multiple selection lets the context menu actions apply to several tasks at once.
        taskTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        taskTable.setPlaceholder(new Label("No ADB tasks in progress"));    //$NON-NLS-1$

        // setup status icon column
        statusIconColumn.setCellValueFactory(ADBTaskItem -> ADBTaskItem.getValue().statusProperty());
        statusIconColumn.setCellFactory(column -> new StatusIconColumnCell());

        // setup device name column
        deviceNameColumn.setCellValueFactory(ADBTaskItem -> new SimpleObjectProperty<ADBDevice>(ADBTaskItem.getValue().getDevice()));
        deviceNameColumn.setCellFactory(column -> new DeviceNameColumnCell());

        // setup description column
        descriptionColumn.setCellValueFactory(ADBTaskItem -> new SimpleStringProperty(ADBTaskItem.getValue().getDescription()));
        descriptionColumn.setCellFactory(column -> new TruncatedTextColumnCell());

        // setup status info column
        statusInfoColumn.setCellValueFactory(ADBTaskItem -> ADBTaskItem.getValue().statusInfoProperty());
        statusInfoColumn.setCellFactory(item -> new TruncatedTextColumnCell());

        // setup buttons
        ObservableList<@NonNull ADBTaskItem> allItems = NullUtils.neverNull(
            FXCollections.observableArrayList(entry -> new Observable[] { entry.statusProperty() }));
        // The mirror list uses an extractor on statusProperty, so a task changing status fires a
        // change. This re-evaluates the button bindings even when no rows are added or removed,
        // which the table's own list would not signal.
        Bindings.bindContent(allItems, taskTable.getItems());
        BooleanBinding removeCompletedDisabled = Bindings.createBooleanBinding(
            () -> !controller.canDoRemoveCompletedTasks(allItems), allItems);
        BooleanBinding copyCommandLogsDisabled = Bindings.createBooleanBinding(
            () -> !controller.canDoCopyCommandLogs(allItems), allItems);

        clearCompletedButton.setOnAction(event -> controller.removeAllCompletedTasks());
        clearCompletedButton.disableProperty().bind(removeCompletedDisabled);
        clearCompletedButton.setTooltip(new Tooltip("Remove all completed tasks from the list"));    //$NON-NLS-1$

        // The button acts on all items, while the context menu entries act only on the selection.
        copyCommandLogsButton.setOnAction(event -> controller.copyCommandLogs(allItems));
        copyCommandLogsButton.disableProperty().bind(copyCommandLogsDisabled);
        copyCommandLogsButton.setTooltip(new Tooltip("Copy the command logs of all completed tasks in the list to the clipboard"));    //$NON-NLS-1$

        // setup context menu
        MenuItem cancelNotStartedItem = new MenuItem("Cancel not started task(s)");    //$NON-NLS-1$
        MenuItem removeCompletedItem = new MenuItem("Remove completed task(s)");    //$NON-NLS-1$
        MenuItem viewCommandLogItem = new MenuItem("View command log");    //$NON-NLS-1$
        MenuItem copyCommandLogItem = new MenuItem("Copy command log(s)");    //$NON-NLS-1$
        ContextMenu contextMenu = new ContextMenu(cancelNotStartedItem, removeCompletedItem, viewCommandLogItem,
            copyCommandLogItem);
        // NullUtils.neverNull only satisfies the null analysis; the field is set once the FXML has
        // loaded.
        ContextMenuHelper.setContextMenu(NullUtils.neverNull(taskTable), contextMenu);

        // setup context menu callbacks
        ObservableList<@NonNull ADBTaskItem> selectedItems = NullUtils.neverNull(taskTable.getSelectionModel()
            .getSelectedItems());
        cancelNotStartedItem.setOnAction(event -> controller.cancelNotStartedTasks(selectedItems));
        removeCompletedItem.setOnAction(event -> controller.removeCompletedTasks(selectedItems));
        // Only the first selected item's log is opened; the enablement check in onShowing is
        // expected to guard the empty case.
        viewCommandLogItem.setOnAction(event -> controller.viewCommandLog(selectedItems.get(0)));
        copyCommandLogItem.setOnAction(event -> controller.copyCommandLogs(selectedItems));

        // enable/disable context menu items before menu is shown
        contextMenu.setOnShowing(event ->
        {
            // Availability depends on the current selection and task states, so it is recomputed
            // each time the menu opens rather than bound.
            cancelNotStartedItem.setDisable(!controller.canDoCancelNotStartedTasks(selectedItems));
            removeCompletedItem.setDisable(!controller.canDoRemoveCompletedTasks(selectedItems));
            viewCommandLogItem.setDisable(!controller.canDoViewCommandLogs(selectedItems));
            copyCommandLogItem.setDisable(!controller.canDoCopyCommandLogs(selectedItems));
        });
    }

    /**
     * Disposes of this {@link ADBTaskControl} and its associated resources.
     */
    public void dispose()
    {
        // After dispose the controller is null, so hasFailedTasksProperty and any remaining button
        // or menu handlers must not be called.
        controller.dispose();
        controller = null;
    }

    /**
     * Returns a property indicating whether this {@link ADBTaskControl} has any {@link ADBTaskItem}s that have
     * failed to complete executing.
     *
     * @return
     *     true if any of the ADBTasks in the list of this control have failed to complete
     */
    public @NonNull ReadOnlyBooleanProperty hasFailedTasksProperty()
    {
        return controller.hasFailedTasksProperty();
    }
}
