/*
 * Asks a script for one line of text in a modal dialog built from FXML. configureDialog shows the
 * prompt, makes OK store the field's text as the result before closing, and makes Enter in the
 * field fire OK. Other buttons keep the inherited close action, which leaves the result empty.
 */
package com.belbelio.mgd.ui.dialogs;

import com.belbelio.mgd.ui.controls.HybridModalDialog;

import javafx.fxml.FXML;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import org.eclipse.jdt.annotation.Nullable;

/**
 * Dialog that reads one line of text for a script (the scripting console's input function).
 * The result is the text entered when OK is pressed; Cancel or closing gives no result.
 */
public class ScriptingInputDialog extends HybridModalDialog<@Nullable String> {
	private final @Nullable String prompt;

	@FXML private Label promptLabel;
	@FXML private TextField inputField;

	/**
	 * @param prompt The text shown above the input field, or null for none
	 */
	public ScriptingInputDialog(final @Nullable String prompt) {
		this.prompt = prompt;
	}

	@Override
	protected void configureDialog() {
		final String localPrompt = prompt;
		// A null prompt shows an empty label.
		promptLabel.setText(localPrompt != null ? localPrompt : "");
		final ButtonBase ok = getButton(ButtonType.OK);
		assert (ok != null);
		ok.setOnAction(event -> {
			// The result is set before dispose, so showAndWaitForResult sees it once the window
			// closes.
			result = inputField.getText();
			dispose();
		});
		// Enter in the field confirms, as OK does.
		inputField.setOnAction(event -> ok.fire());
	}

	@Override
	protected String getTitle() {
		return "Script Input";
	}

	@Override
	protected String getFXMLFilename() {
		return "/resources/dialogs/scriptingInputDialog.fxml";
	}

	@Override
	protected void setFocus() {
		// Focus goes to the field, so the user can start typing at once.
		inputField.requestFocus();
	}

	@Override
	protected boolean closeOnEscape() {
		return true;
	}

	@Override
	protected void onDispose() {}
}
