/*
 * Builds the JavaFX scene for a table of automated trace commands and connects it to an
 * AutomatedTraceViewController, which owns the command list, the selection and the add and delete
 * actions. createFxScene loads the FXML with this object as its controller, so the load call
 * injects the annotated fields. It then binds the table, its sort order and both buttons to the
 * controller. The table and buttons report user actions to the controller, while the controller's
 * list and availability property decide what the table shows and whether the buttons are enabled.
 * dispose closes the controller.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.target.data.AutomatedTraceCommand;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.controllers.AutomatedTraceViewController;
import com.belbelio.mgd.ui.controls.FXViewPart;
import com.belbelio.mgd.ui.dialogs.AutomatedTraceDialog;

import java.io.IOException;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.collections.ListChangeListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.VBox;

import org.eclipse.jdt.annotation.Nullable;

/**
 * The Automated Trace View lists the automated trace commands and lets the user add and delete them.
 */
public class AutomatedTraceView extends FXViewPart {
    @FXML
    private TableColumn<AutomatedTraceCommand, String> commandTypeColumn;
    @FXML
    private TableColumn<AutomatedTraceCommand, Number> frameNumberColumn;
    @FXML
    private TableView<AutomatedTraceCommand> advancedTraceTable;
    @FXML
    private Button addCommandButton;
    @FXML
    private Button deleteCommandButton;
    @FXML
    private VBox rootContainer;

    private AutomatedTraceViewController controller = new AutomatedTraceViewController();

    private Scene scene;

    @Override
    protected Scene createFxScene() {
        FXMLLoader fxmlLoader = new FXMLLoader(AutomatedTraceView.class.getResource("/resources/automatedTraceView.fxml"));
        fxmlLoader.setController(this);

        try {
            rootContainer = fxmlLoader.load();
        } catch (IOException e) {
            CoreLogging.severe(null, e, null);
        }

        scene = new Scene(rootContainer);

        advancedTraceTable.setItems(controller.getCommands());

        // change.getList() is the whole current selection, not only the added or removed items, so
        // the controller is always handed the full set of selected commands.
        advancedTraceTable.getSelectionModel().getSelectedItems().addListener(new ListChangeListener<AutomatedTraceCommand>() {

            @Override
            public void onChanged(javafx.collections.ListChangeListener.Change<? extends AutomatedTraceCommand> change) {
                while (change.next()) {
                    controller.setSelectedItems(change.getList());
                }
            }
        });

        setCellFactories();

        // Registered as an event filter, so it runs in the capturing phase, ahead of any ACTION
        // handlers on the button; the dialog blocks until it closes and its result goes straight
        // to the controller.
        addCommandButton.addEventFilter(ActionEvent.ACTION, new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                AutomatedTraceDialog dialog = new AutomatedTraceDialog();
                controller.addCommandButtonPressed(dialog.showAndWaitForResult());
            }
        });
        // Both buttons share one condition: they are disabled whenever the controller reports that
        // automated trace commands are unavailable.
        addCommandButton.disableProperty().bind(controller.areAutomatedTraceCommandsAvailableProperty().not());

        deleteCommandButton.addEventFilter(ActionEvent.ACTION, new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                controller.deleteCommandButtonPressed();
            }
        });

        deleteCommandButton.disableProperty().bind(controller.areAutomatedTraceCommandsAvailableProperty().not());

        // The Delete key calls the controller directly instead of firing the delete button, so
        // this path does not look at the button's disabled state.
        advancedTraceTable.addEventFilter(KeyEvent.KEY_PRESSED, event -> tryRemoveButtonFire(event));

        advancedTraceTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

        // Binding the controller list's comparator to the table's makes clicks on column headers
        // reorder that shared list; adding frameNumberColumn to the sort order then sorts rows by
        // frame number from the start.
        controller.getCommands().comparatorProperty().bind(advancedTraceTable.comparatorProperty());
        advancedTraceTable.getSortOrder().add(frameNumberColumn);

        UIStatsTrackerHelper.addViewTrackingListeners(MGDTrackingViewKeys.AUTOMATED_TRACE, this);

        return scene;
    }

    private void tryRemoveButtonFire(KeyEvent e) {
        if (e.getCode() == KeyCode.DELETE) {
            controller.deleteCommandButtonPressed();
        }
    }

    private void setCellFactories() {
        // Each call wraps the current value in a new property, so a cell shows a snapshot of the
        // command and does not follow later changes to it.
        commandTypeColumn.setCellValueFactory(cellData -> new SimpleStringProperty(cellData.getValue().getCommandType().getDescription()));
        frameNumberColumn.setCellValueFactory(cellData -> new SimpleIntegerProperty(cellData.getValue().getFrameNumber()));
    }

    @Override
    protected void setFxFocus() {
        advancedTraceTable.requestFocus();
    }

    @Override
    protected @Nullable String getHelpId() {
        return "com.belbelio.mgd.help.automatedtraceview";
    }

    @Override
    public void dispose() {
        controller.close();
    }
}
