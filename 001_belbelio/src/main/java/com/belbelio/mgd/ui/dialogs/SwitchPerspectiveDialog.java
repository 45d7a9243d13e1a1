/*
 * Asks the user whether to switch perspective for a named graphics API, with a checkbox to
 * remember the choice. The result inherited from HybridModalDialog is a Pair of (Yes was pressed,
 * checkbox was ticked). configureDialog binds one ButtonHandler to each of the Yes and No buttons.
 * A handler writes the pair and then disposes the dialog, so the result is set before the window
 * closes.
 */
package com.belbelio.mgd.ui.dialogs;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.controls.HybridModalDialog;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.text.Text;
import javafx.util.Pair;

import org.eclipse.jdt.annotation.NonNull;

/**
 * User dialog to query whether to switch perspectives or not.
 */
public class SwitchPerspectiveDialog extends HybridModalDialog<Pair<Boolean, Boolean>> {
    @FXML
    CheckBox rememberCheckBox;
    @FXML
    Text apiPerspectiveName;

    private final @NonNull String apiPerspectiveNameToUse;

    /**
     * Each instance is bound to one button and carries that button's fixed answer. The checkbox is
     * read only at click time, so the remember flag reflects the box when the button is pressed.
     */
    private class ButtonHandler implements EventHandler<ActionEvent> {
        private final boolean buttonValue;

        private ButtonHandler(boolean result) {
            this.buttonValue = result;
        }

        @Override
        public void handle(ActionEvent event) {
            // The shared result field is written before dispose, so it is already set once the
            // dialog has closed.
            result = new Pair<>(NullUtils.booleanValueOf(buttonValue), NullUtils.booleanValueOf(rememberCheckBox.isSelected()));
            dispose();
        }
    }

    /**
     * Initialize with text label to use for graphics API being used.
     * @param apiPerspectiveName - The graphics API's name.
     */
    public SwitchPerspectiveDialog(@NonNull String apiPerspectiveName) {
        this.apiPerspectiveNameToUse = apiPerspectiveName;
    }

    @Override
    protected void configureDialog() {
        apiPerspectiveName.setText(apiPerspectiveNameToUse);

        ButtonBase yesButton = getButton(ButtonType.YES);
        ButtonBase noButton = getButton(ButtonType.NO);
        // The layout must provide both Yes and No buttons. These asserts only run with assertions
        // enabled; otherwise a missing button fails at setOnAction.
        assert yesButton != null;
        assert noButton != null;
        yesButton.setOnAction(new ButtonHandler(true));
        noButton.setOnAction(new ButtonHandler(false));
    }

    @Override
    protected String getTitle() {
        return "Switch Perspective";
    }

    @Override
    protected String getFXMLFilename() {
        return "/resources/dialogs/switchPerspectiveDialog.fxml";
    }

    @Override
    protected void setFocus() {
        rememberCheckBox.requestFocus();
    }

    @Override
    protected void onDispose() {}
}
