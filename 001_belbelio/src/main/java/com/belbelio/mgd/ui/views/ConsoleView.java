/*
 * Shows log records from a controller-owned list in a multi-select JavaFX list view that uses
 * wrapped text cells. A context menu copies the selected records to the system clipboard.
 * createFxScene loads the FXML with this object as its controller, then creates the controller,
 * installs the cell factory and builds the copy menu. getDisplayString is shared by the cells and
 * the copy action, so a record looks the same on screen and on the clipboard. dispose calls the
 * base class first, then disposes the controller.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.controllers.ConsoleViewController;
import com.belbelio.mgd.ui.controls.FXViewPart;
import com.belbelio.mgd.ui.views.widgets.ContextMenuHelper;

import java.io.IOException;
import java.util.logging.LogRecord;

import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SelectionMode;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.layout.VBox;
import javafx.scene.text.FontSmoothingType;
import javafx.scene.text.Text;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Shows the internal console.
 */
public class ConsoleView extends FXViewPart {

    @FXML
    private VBox recordListBox;

    @FXML
    private ListView<LogRecord> recordList;

    private ConsoleViewController controller;

    @Override
    protected Scene createFxScene() {
        // The FXML root must be a VBox, since the load result is cast to one and any other root
        // type fails with a ClassCastException.
        FXMLLoader fxmlLoader = new FXMLLoader(FramebuffersView.class.getResource("/resources/consoleView.fxml"));
        fxmlLoader.setController(this);
        try {
            recordListBox = (VBox) fxmlLoader.load();
        } catch (IOException e) {
            // On an IOException the error is logged and no scene is returned, so no controller or
            // menu is created.
            CoreLogging.severe(null, e, null);
            return null;
        }

        controller= new ConsoleViewController();
        // The list view calls this factory to create each cell, and it reuses cells as the user
        // scrolls.
        recordList.setCellFactory(view -> new LogRecordCellFactory(view));
        recordList.setItems(controller.getRecordList());
        recordList.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        final ContextMenu contextMenu = new ContextMenu();
        final MenuItem copy = new MenuItem("Copy");
        copy.setAccelerator(new KeyCodeCombination(KeyCode.C, KeyCombination.SHORTCUT_DOWN));
        // Builds one display line per non-null selected record, each ending in the platform line
        // separator; for example, two records give two lines. When no line was built, the
        // clipboard is left untouched.
        copy.setOnAction(event -> {
            final StringBuilder sb = new StringBuilder();
            recordList.getSelectionModel().getSelectedItems().forEach(record -> {
                if (record != null) {
                    sb.append(getDisplayString(record)).append(System.lineSeparator());
                }
            });

            if (sb.length() != 0) {
                final ClipboardContent content = new ClipboardContent();
                content.putString(sb.toString());
                Clipboard.getSystemClipboard().setContent(content);
            }
        });

        // Runs on every change to the selected items, disabling copy whenever the selection is
        // empty.
        recordList.getSelectionModel().getSelectedItems().addListener(new InvalidationListener() {

            @Override
            public void invalidated(Observable observable) {
                copy.setDisable(recordList.getSelectionModel().getSelectedItems().size() == 0);
            }
        });

        contextMenu.getItems().add(copy);
        // ContextMenuHelper attaches the finished menu to the list.
        ContextMenuHelper.setContextMenu(NullUtils.neverNull(recordList), contextMenu);

        UIStatsTrackerHelper.addViewTrackingListeners(MGDTrackingViewKeys.CONSOLE, this);

        return new Scene(recordListBox);
    }

    /**
     * Gets the text description of the log record.
     *
     * @param logRecord The log record
     * @return The description
     */
    private static @NonNull String getDisplayString(@NonNull LogRecord logRecord) {
        // The format is the localized level name in brackets, a colon, two spaces and the raw
        // message. For example, in an English locale a SEVERE record with message x gives
        // "[SEVERE]:  x". Parameters are not substituted into the message, and a null message is
        // appended as "null".
        final String msg = logRecord.getMessage();
        final String levelName = logRecord.getLevel().getLocalizedName();

        final StringBuilder sb = new StringBuilder();
        sb.append('[').append(levelName).append("]: ").append(' ').append(msg);
        return NullUtils.<@NonNull String>neverNull(sb.toString());
    }

    @Override
    public void dispose() {
        // The base class is disposed first, then the controller, and the field is cleared
        // afterwards.
        super.dispose();
        controller.dispose();
        controller = null;
    }

    @Override
    @Nullable
    protected String getHelpId() {
        return "com.belbelio.mgd.help.consoleview";
    }

    @Override
    protected void setFxFocus() {
        // Focus goes to the record list so the copy shortcut applies to it straight away.
        recordList.requestFocus();
    }

    /**
     * Core cell class to simplify the arbitrary sized text in the list.
     */
    private static class LogRecordCellFactory extends ListCell<LogRecord> {

        /**
         * Each cell keeps one Text node and reuses it for every record the cell shows as it is
         * recycled.
         */
        private Text text = new Text();

        private LogRecordCellFactory(ListView<LogRecord> recordList) {
            // The wrapping width follows the list width minus 30 pixels; for example, a
            // 400-pixel-wide list wraps text at 370 pixels.
            text.wrappingWidthProperty().bind(recordList.widthProperty().subtract(30));
            text.setFontSmoothingType(FontSmoothingType.LCD);
        }

        @Override
        protected void updateItem(LogRecord item, boolean empty) {
            super.updateItem(item, empty);
            // Empty cells must drop their graphic, or a recycled cell would keep showing the text
            // of its previous record.
            if ((item == null) || empty) {
                setGraphic(null);
            } else {
                text.setText(ConsoleView.getDisplayString(item));
                setGraphic(text);
            }
        }
    }
}
