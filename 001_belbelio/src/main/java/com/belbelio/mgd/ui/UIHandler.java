/*
 * Turns log records into message boxes. publish picks the kind of dialog from the record's level.
 * Every path goes through show, which posts the dialog to the workbench display and returns at
 * once.
 */
package com.belbelio.mgd.ui;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Shows the user messages of the core (the records of the user message logger) as message boxes.
 * The static methods show a message box from any thread.
 */
public class UIHandler extends Handler {

	@Override
	public void publish(LogRecord record) {
		if (record == null || record.getMessage() == null) {
			return;
		}
		// Example: SEVERE (1000) gives an error box and WARNING (900) a warning box, while INFO
		// (800) or a null level gives an information box; a custom level of 950 counts as a
		// warning.
		final Level level = record.getLevel();
		// SEVERE is an error, WARNING a warning, every lower level plain information.
		if (level != null && level.intValue() >= Level.SEVERE.intValue()) {
			errorMessage("Error", record.getMessage());
		} else if (level != null && level.intValue() >= Level.WARNING.intValue()) {
			warningMessage("Warning", record.getMessage());
		} else {
			show(MessageDialog.INFORMATION, "Information", record.getMessage());
		}
	}

	@Override
	public void flush() {
	}

	@Override
	public void close() throws SecurityException {
	}

	/**
	 * Shows an error message box; returns before it is closed.
	 */
	public static void errorMessage(@NonNull String title, String message) {
		show(MessageDialog.ERROR, title, message);
	}

	/**
	 * Shows a warning message box; returns before it is closed.
	 */
	public static void warningMessage(@NonNull String title, String message) {
		show(MessageDialog.WARNING, title, message);
	}

	private static void show(final int kind, final @NonNull String title, final String message) {
		// Without a running workbench there is nowhere to show the message; the log still has it.
		if (!PlatformUI.isWorkbenchRunning()) {
			return;
		}
		final Display display = PlatformUI.getWorkbench().getDisplay();
		// The dialog is built later on the UI thread, so the active window is looked up only then;
		// with no active window the box opens without a parent shell.
		display.asyncExec(() -> {
			final IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			final Shell shell = window != null ? window.getShell() : null;
			// A null message shows as empty text, and the final 0 is the SWT style, adding no
			// flags.
			MessageDialog.open(kind, shell, title, message == null ? "" : message, 0);
		});
	}
}
