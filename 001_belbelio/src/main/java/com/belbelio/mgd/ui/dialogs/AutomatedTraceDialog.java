/*
 * Modal dialog in which the user picks an automated command type and enters frame numbers,
 * returning both as a pair. Input is filtered to digits and commas, and the field's text is bound
 * into the controller. The controller's validity properties drive the field's invalid style, the
 * error tooltip and whether OK is enabled. On OK the controller parses the text into integers, and
 * only a successful parse sets the result and closes the dialog.
 */
package com.belbelio.mgd.ui.dialogs;

import com.belbelio.mgd.core.target.data.AutomatedTraceCommand.AutomatedCommandType;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.ui.controllers.AutomatedTraceDialogController;
import com.belbelio.mgd.ui.controls.HybridModalDialog;

import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.css.PseudoClass;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.util.Pair;
import javafx.util.StringConverter;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Dialog which allows for the choosing of an automated task and its parameters.
 */
public class AutomatedTraceDialog
		extends HybridModalDialog<Pair<@NonNull AutomatedCommandType, @NonNull List<@NonNull Integer>>> {
	@Override
	protected void configureDialog() {
		final PseudoClass invalidClass = PseudoClass.getPseudoClass("invalid");

		controller
				.isTextValidProperty()
				.addListener(
						new ChangeListener<Boolean>() {
							@Override
							public void changed(
									ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
								// The invalid style is on while the controller reports the text as
								// not valid.
								frameNumbersTextField.pseudoClassStateChanged(invalidClass, !newValue);
							}
						});

		frameNumbersTextField
				.textProperty()
				.addListener(
						new ChangeListener<String>() {
							@Override
							public void changed(
									ObservableValue<? extends String> observable, String oldValue,
									String newValue) {
								// This may occur sometimes.
								if (newValue == null) {
									return;
								}
								// The pattern accepts any run of digits and commas, including an
								// empty string. For example "1,5,9" is kept, while typing a space
								// or "-" restores the previous text.
								if (!newValue.matches("(,|\\d)*")) {
									frameNumbersTextField.setText(oldValue);
								}
							}
						});

		// The binding runs one way only: the controller follows the field and cannot write back to
		// it.
		controller.frameNumbersTextProperty().bind(frameNumbersTextField.textProperty());

		commandTypeChoiceBox.getItems().addAll(AutomatedCommandType.values());
		commandTypeChoiceBox.setConverter(
				new StringConverter<AutomatedCommandType>() {
					@Override
					public String toString(AutomatedCommandType object) {
						// The choice box shows each command's description instead of its enum
						// name.
						return object.getDescription();
					}

					@Override
					public AutomatedCommandType fromString(String string) {
						// Unused.
						return null;
					}
				});
		// Selecting the first entry up front keeps a type selected, which the OK handler asserts.
		commandTypeChoiceBox.getSelectionModel().selectFirst();

		final Button okButton = getButton(ButtonType.OK);
		assert (okButton != null);

		okButton.setOnAction(
				new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent event) {
						AutomatedCommandType type = commandTypeChoiceBox.getSelectionModel().getSelectedItem();
						assert (type != null) : "No selected item, something should always be selected.";

						final String frameNumbers = frameNumbersTextField.getText();
						assert (frameNumbers != null) : "TextField returning null instead of empty string.";

						try {
							// If parsing throws, the error is logged, result is left unchanged and
							// the dialog stays open.
							result = new Pair<>(type, controller.getFrameNumberFromString(frameNumbers));
							dispose();
						} catch (Exception e) {
							CoreLogging.severe(null, "Cannot convert frame numbers to integers.");
						}
					}
				});

		// OK stays disabled while the text is invalid, and the tooltip explains why.
		okButton.disableProperty().bind(controller.isTextValidProperty().not());
		errorMessageTooltip.textProperty().bind(controller.textIsNotValidReasonProperty());
	}

	@Override
	protected String getTitle() {
		return "Add Automated Trace Command";
	}

	@Override
	public String getFXMLFilename() {
		return "/resources/dialogs/automatedTraceDialog.fxml";
	}

	@Override
	protected void setFocus() {
		frameNumbersTextField.requestFocus();
	}

	@Override
	protected boolean isResizeable() {
		return true;
	}

	@FXML private ChoiceBox<AutomatedCommandType> commandTypeChoiceBox;
	@FXML private TextField frameNumbersTextField;
	@FXML private Tooltip errorMessageTooltip;

	private final AutomatedTraceDialogController controller = new AutomatedTraceDialogController();

	@Override
	protected void onDispose() {}
}
