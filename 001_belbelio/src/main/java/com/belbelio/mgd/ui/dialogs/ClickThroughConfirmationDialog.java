package com.belbelio.mgd.ui.dialogs;

import com.belbelio.mgd.ui.controls.HybridModalDialog;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.text.Text;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Shows a titled message with a checkbox and an OK button, and can hide the cancel button. When OK
 * is pressed, the result is whether the checkbox is ticked.
 */
public class ClickThroughConfirmationDialog extends HybridModalDialog<Boolean> {
	private final @NonNull String title;
	private final @NonNull String message;
	private final boolean showCancel;

	public ClickThroughConfirmationDialog(
			@NonNull final String title, @NonNull final String message, final boolean showCancel) {
		this.title = title;
		this.message = message;
		this.showCancel = showCancel;
	}

	@Override
	protected void configureDialog() {
		final ButtonBase ok = getButton(ButtonType.OK);
		assert (ok != null);
		final ButtonBase cancel = getButton(ButtonType.CANCEL);
		assert (cancel != null);
		// setVisible only hides the button. In JavaFX it stays managed, so it still takes up its
		// space in the layout.
		if (!showCancel) {
			cancel.setVisible(false);
		}
		messageText.setText(message);
		ok.setOnAction(
				new EventHandler<ActionEvent>() {
					@Override
					public void handle(ActionEvent event) {
						// The result records the checkbox, not whether the user confirmed. Closing
						// the dialog any other way leaves result unset.
						result = dontTellAgainCheckBox.isSelected();
						dispose();
					}
				});
	}

	@Override
	protected String getTitle() {
		return title;
	}

	@Override
	protected String getFXMLFilename() {
		return "/resources/dialogs/clickThroughConfirmationDialog.fxml";
	}

	@Override
	protected void setFocus() {
		dontTellAgainCheckBox.requestFocus();
	}

	@Override
	protected void onDispose() {}

	@FXML private Text messageText;
	@FXML private CheckBox dontTellAgainCheckBox;
}
