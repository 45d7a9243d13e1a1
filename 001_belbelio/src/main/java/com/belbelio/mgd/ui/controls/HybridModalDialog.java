/*
 * Turns a modal window into a dialog that returns a value. configureScene gives every button of
 * the FXML dialog pane a close action and then lets the subclass replace some of them.
 * showAndWaitForResult blocks until the window is disposed and hands back whatever the subclass
 * stored in result.
 */
package com.belbelio.mgd.ui.controls;

import java.util.Optional;

import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;

import org.eclipse.jdt.annotation.Nullable;

/**
 * A {@link HybridModalWindow} that gives a result. Its FXML root is a {@link DialogPane} with
 * {@code fx:id="dialogPane"}, whose {@code buttonTypes} make the buttons. Every button closes the
 * dialog with no result until the subclass sets its own action in {@link #configureDialog()}; an
 * action that sets {@link #result} before closing gives the result.
 *
 * @param <T> type of the result
 */
public abstract class HybridModalDialog<T> extends HybridModalWindow {

	@FXML
	private DialogPane dialogPane;

	/**
	 * The result, set by the subclass before it closes the dialog; stays null on cancel.
	 */
	protected @Nullable T result;

	/**
	 * Called once the FXML is loaded, to fill the fields and set the button actions
	 */
	protected abstract void configureDialog();

	@Override
	protected final void configureScene() {
		// These default actions are set before configureDialog runs, so an action the subclass
		// sets on the same button replaces the default instead of being replaced by it.
		for (final ButtonType buttonType : dialogPane.getButtonTypes()) {
			final Button button = getButton(buttonType);
			if (button != null) {
				button.setOnAction(event -> dispose());
			}
		}
		configureDialog();
	}

	/**
	 * @return the button of the given type, or {@code null} when the dialog has none
	 */
	protected @Nullable Button getButton(ButtonType buttonType) {
		final Node node = dialogPane.lookupButton(buttonType);
		// lookupButton can return a node that is not a Button, and such a node is treated as no
		// button.
		return node instanceof Button ? (Button) node : null;
	}

	/**
	 * Shows the dialog and waits until it is closed.
	 *
	 * @return the result, empty when the dialog was closed without one
	 */
	public Optional<T> showAndWaitForResult() {
		// Cleared first, so a result left by an earlier showing of the same dialog cannot come
		// back after a cancel.
		result = null;
		showAndWait();
		return Optional.ofNullable(result);
	}
}
