/*
 * Builds a modal dialog in which the user edits the path to a named application and returns the
 * accepted path as its result. configureDialog creates the controller from the name and initial
 * path, then binds the injected text field, progress indicator, auto-detect button and OK button
 * to its properties. Validity messages, auto-detect availability and OK enablement therefore all
 * follow the controller's state. Pressing OK copies the controller's current path into result and
 * disposes the dialog, and onDispose releases the controller.
 */
package com.belbelio.mgd.ui.dialogs;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.controllers.ApplicationPathConfigurerDialogController;
import com.belbelio.mgd.ui.controls.HybridModalDialog;
import com.belbelio.mgd.ui.views.widgets.ContextMenuHelper;

import java.io.File;

import javafx.css.PseudoClass;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Configuration dialog for an application path.
 */
public class ApplicationPathConfigurerDialog extends HybridModalDialog<@NonNull String> {
	public ApplicationPathConfigurerDialog(
			@NonNull String applicationName, @NonNull String initialPath) {
		this.applicationName = applicationName;
		this.initialPath = initialPath;
	}

	@Override
	protected void configureDialog() {
		// Every binding below reads from this controller, so it has to be created first.
		controller = new ApplicationPathConfigurerDialogController(applicationName, initialPath);
		pathField.promptTextProperty().bind(controller.pathValidityInfoProperty());
		// The binding runs both ways. Typing, or the browse button setting the text, updates the
		// controller's current path, and any path the controller writes shows up in the field.
		pathField.textProperty().bindBidirectional(controller.currentPathProperty());
		final Tooltip errorMessageTooltip = new Tooltip();
		errorMessageTooltip.textProperty().bind(controller.pathValidityInfoProperty());
		pathField.setTooltip(errorMessageTooltip);
		ContextMenuHelper.createAndSetContextMenuForTextInputField(NullUtils.neverNull(pathField), false);
		ioInProgressIndicator.visibleProperty().bind(controller.ioInProgressProperty());

		// Auto-detect button implementation.
		autoDetectButton.disableProperty().bind(controller.autoDetectEnabledProperty().not());
		final Tooltip autoDetectTooltip = new Tooltip();
		autoDetectTooltip.textProperty().bind(controller.autoDetectInfoProperty());
		// The tooltip goes on the parent box because a disabled button gets no mouse events, so a
		// tooltip on the button itself would not show while auto-detect is unavailable.
		Tooltip.install(autoDetectButtonParent, autoDetectTooltip);
		autoDetectButton.setOnAction((final ActionEvent event) -> controller.autoDetectFromPath());

		// Browse button implementation.
		browseButton.setOnAction(
				(final ActionEvent event) -> {
					final File file = new FileChooser().showOpenDialog(pathField.getScene().getWindow());
					// A null file means the chooser was cancelled, and the field is left as it
					// was.
					if (file != null) {
						pathField.setText(file.getAbsolutePath());
					}
				});

		// Modal close implementation.
		okButton = getButton(ButtonType.OK);
		assert (okButton != null);
		okButton.setOnAction(
				(final ActionEvent event) -> {
					result = controller.currentPathProperty().get();
					dispose();
				});
		okButton
				.disabledProperty()
				.addListener(
						(observable, oldValue, newValue) -> {
							// newValue is the OK button's disabled state, so the invalid
							// pseudo-class is on exactly while OK is disabled; null counts as
							// enabled.
							final boolean isValid = newValue != null ? newValue.booleanValue() : false;
							pathField.pseudoClassStateChanged(invalidClass, isValid);
						});
		// The listener is added before this bind so that the value the bind first sets is also
		// reflected in the field's style.
		okButton.disableProperty().bind(controller.isPathToApplicationValidProperty().not());
	}

	@Override
	protected void setFocus() {
		pathField.requestFocus();
	}

	@Override
	protected String getTitle() {
		return applicationName + " Path Configurer";
	}

	@Override
	protected String getFXMLFilename() {
		return "/resources/dialogs/applicationPathConfigurerDialog.fxml";
	}

	@Override
	protected void onDispose() {
		// The controller is null until configureDialog runs; clearing it afterwards makes a
		// repeated dispose skip the call.
		if (controller != null) {
			controller.dispose();
		}
		controller = null;
	}

	@FXML private TextField pathField;
	@FXML private ProgressIndicator ioInProgressIndicator;
	@FXML private VBox autoDetectButtonParent;
	@FXML private Button autoDetectButton;
	@FXML private Button browseButton;

	private ButtonBase okButton;

	private final @NonNull String applicationName;
	private final @NonNull String initialPath;
	private static final PseudoClass invalidClass = PseudoClass.getPseudoClass("invalid");
	private ApplicationPathConfigurerDialogController controller;
}
