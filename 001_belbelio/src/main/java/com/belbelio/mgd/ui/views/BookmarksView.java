/*
 * Builds the JavaFX scene of the bookmarks table and connects it to a BookmarksViewController,
 * which owns the bookmark list and performs adding, editing, removing and navigating.
 * createFxScene loads the FXML with this view as its controller and sets up three columns: the
 * function call index, an editable note and a per-row navigation button. It then binds the add and
 * remove buttons. Edits, button clicks and the Delete key are all forwarded to the controller, and
 * the table reads its rows from the controller's list. dispose closes the controller before the
 * base class disposes the part.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.controllers.BookmarksViewController;
import com.belbelio.mgd.ui.controls.FXViewPart;
import com.belbelio.mgd.ui.views.widgets.CommitOnFocusLostTextFieldTableCell;
import com.belbelio.mgd.ui.views.widgets.TableHeaderTooltip;

import java.io.IOException;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.beans.property.SimpleObjectProperty;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class BookmarksView extends FXViewPart {

    @FXML
    private TableView<BookmarksViewController.@NonNull BookmarksViewItem> tableView;
    @FXML
    private TableColumn<BookmarksViewController.@NonNull BookmarksViewItem, @NonNull Integer> functionCallColumn;
    @FXML
    private TableColumn<BookmarksViewController.@NonNull BookmarksViewItem, @NonNull String> descriptionColumn;
    @FXML
    private TableColumn<BookmarksViewController.@NonNull BookmarksViewItem, @NonNull Integer> buttonColumn;
    @FXML
    private Button addButton;
    @FXML
    private Button removeButton;

    private final @NonNull BookmarksViewController controller = new BookmarksViewController();

    @Override
    public void dispose() {
        controller.close();
        super.dispose();
    }

    @Override
    protected Scene createFxScene() {
        FXMLLoader fxmlLoader = new FXMLLoader(FramebuffersView.class.getResource("/resources/bookmarksView.fxml"));
        fxmlLoader.setController(this);

        VBox rootContainer;

        try {
            rootContainer = fxmlLoader.load();
        } catch (IOException e) {
            CoreLogging.severe(null, e, null);
            // If the FXML cannot be loaded, the error is logged and no scene is returned, so none
            // of the injected fields below are touched.
            return null;
        }

        functionCallColumn.setCellValueFactory(cellData -> {
            return new SimpleObjectProperty<>(NullUtils.intValueOf(cellData.getValue().getIndex()));
        });

        TableHeaderTooltip.makeHeaderWithTooltip(functionCallColumn, "The function call ID of the bookmark.");

        descriptionColumn.setCellValueFactory(cellData -> {
            // The note property is returned as it is, so the cell follows later changes to the
            // bookmark's note.
            return cellData.getValue().getNote();
        });

        TableHeaderTooltip.makeHeaderWithTooltip(descriptionColumn, "A description of the bookmark.");

        descriptionColumn.setCellFactory(column -> new CommitOnFocusLostTextFieldTableCell<>());
        // Replacing the column's default commit handler means the new text reaches the bookmark
        // only through controller.updateBookmark.
        descriptionColumn.setOnEditCommit(new EventHandler<TableColumn.CellEditEvent<BookmarksViewController.@NonNull BookmarksViewItem, @NonNull String>>() {

            @Override
            public void handle(TableColumn.CellEditEvent<BookmarksViewController.@NonNull BookmarksViewItem, @NonNull String> event) {
                BookmarksViewController.BookmarksViewItem item = event.getRowValue();
                String newValue = event.getNewValue();
                controller.updateBookmark(item, newValue);
            }

        });

        // This column's value is the bookmark's index, which the button passes on when it is
        // clicked.
        buttonColumn.setCellValueFactory(cellData -> {
            return new SimpleObjectProperty<>(NullUtils.intValueOf(cellData.getValue().getIndex()));
        });
        buttonColumn.setCellFactory(
                new Callback<TableColumn<BookmarksViewController.@NonNull BookmarksViewItem, @NonNull Integer>, TableCell<BookmarksViewController.@NonNull BookmarksViewItem, @NonNull Integer>>() {
                    @Override
                    public TableCell<BookmarksViewController.@NonNull BookmarksViewItem, @NonNull Integer> call(
                            TableColumn<BookmarksViewController.@NonNull BookmarksViewItem, @NonNull Integer> param) {
                        final TableCell<BookmarksViewController.@NonNull BookmarksViewItem, @NonNull Integer> cell = new TableCell<BookmarksViewController.@NonNull BookmarksViewItem, @NonNull Integer>() {

                            // Each cell keeps one button and reassigns its action on every
                            // updateItem, because a cell is reused for different rows and the
                            // action must navigate to the index of the row it shows now.
                            final Button button = new Button("Go to Function");

                            @Override
                            public void updateItem(@NonNull Integer item, boolean empty) {
                                super.updateItem(item, empty);
                                // Empty rows below the last bookmark show neither the button nor
                                // any text.
                                if (empty) {
                                    setGraphic(null);
                                    setText(null);
                                } else {
                                    button.setOnAction(new EventHandler<ActionEvent>() {

                                        @Override
                                        public void handle(ActionEvent event) {
                                            controller.navigateTo(item);
                                        }
                                    });
                                    setGraphic(button);
                                    setText(null);
                                }
                            }
                        };
                        return cell;
                    }
                }
        );

        tableView.addEventFilter(KeyEvent.KEY_PRESSED, event -> tryRemoveButtonFire(event));

        // Rows come from the controller's list, so bookmarks added or removed there appear in the
        // table.
        tableView.setItems(controller.getBookmarkViewItems());
        tableView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        addButton.disableProperty().bind(controller.addButtonDisabledProperty());
        addButton.addEventHandler(ActionEvent.ACTION, new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent arg0) {
                controller.addBookmarkAtCurrentNavigationLocation();
            }
        });


        // The binding depends on the selected-items list, so it is recomputed on every selection
        // change and keeps the remove button disabled while nothing is selected.
        BooleanBinding notemsSelected = Bindings.createBooleanBinding(
                () -> tableView.getSelectionModel().getSelectedItems().isEmpty() ,
                tableView.getSelectionModel().getSelectedItems() );

        removeButton.disableProperty().bind(notemsSelected);

        // Removal acts on every selected row, since the table allows multiple selection.
        removeButton.addEventHandler(ActionEvent.ACTION, event -> controller.removeBookmarks(NullUtils.neverNull(tableView.getSelectionModel().getSelectedItems())));

        UIStatsTrackerHelper.addViewTrackingListeners(MGDTrackingViewKeys.BOOKMARKS, this);

        return new Scene(rootContainer);
    }

    @Override
    protected void setFxFocus() {
        tableView.requestFocus();
    }


    /**
     * The Delete key goes through the remove button, so it acts only when the button is enabled
     * and runs the same handler as a click.
     */
    private void tryRemoveButtonFire(KeyEvent e) {
        if (e.getCode() == KeyCode.DELETE) {
            if (!removeButton.isDisabled()) {
                removeButton.fire();
            }
        }
    }

    @Override
    public @Nullable String getHelpId() {
        return "com.belbelio.mgd.help.bookmarksview";
    }
}
