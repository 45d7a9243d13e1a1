/*
 * Shows a standard message dialog whose message is selectable read-only text instead of a label,
 * with an optional scrolling box of details under it. The constructor joins the non-null detail
 * lines once. createMessageArea swaps the label for the text, and createCustomArea adds the
 * details box only when there is at least one detail line.
 */
package com.belbelio.mgd.ui.dialogs;

import java.util.StringJoiner;

import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A {@link MessageDialog} whose message, and details if any, can be selected and copied.
 * {@link #open()} returns the index of the button pressed.
 */
public class CopyableMessageDialog extends MessageDialog {
	private final @Nullable String details;

	/**
	 * @param parentShell The parent shell, or null for a top-level dialog
	 * @param dialogImageType One of the MessageDialog kinds, e.g. {@link MessageDialog#QUESTION}
	 * @param message The message
	 * @param buttonLabels The button labels, in order; the first is the default button
	 * @param details Lines of details shown under the message; null entries are left out
	 */
	public CopyableMessageDialog(@Nullable Shell parentShell, int dialogImageType, String message,
			String[] buttonLabels, @Nullable String[] details) {
		// The index 0 passed here makes the first label the default button.
		super(parentShell, "Mali Graphics Debugger", null, message, dialogImageType, 0, buttonLabels);
		final StringJoiner joiner = new StringJoiner(System.lineSeparator());
		if (details != null) {
			for (final String line : details) {
				if (line != null) {
					joiner.add(line);
				}
			}
		}
		// For example, details {"a", null, "b"} give "a" and "b" on two lines. A null array, or
		// one holding only nulls, leaves details null, and then there is no details box.
		this.details = joiner.length() > 0 ? joiner.toString() : null;
	}

	@Override
	protected Control createMessageArea(Composite composite) {
		final Control result = super.createMessageArea(composite);
		// The label made by the superclass is replaced by read-only text, which can be selected.
		if (messageLabel != null) {
			final Text text = new Text(composite, SWT.READ_ONLY | SWT.WRAP);
			text.setText(message);
			// The text reuses the label's layout data and is moved just above it, so it takes the
			// label's place in the layout before the label is disposed.
			text.setLayoutData(messageLabel.getLayoutData());
			text.moveAbove(messageLabel);
			messageLabel.dispose();
			// Clearing the field means code that checks it for null does not reach the disposed
			// label.
			messageLabel = null;
		}
		return result;
	}

	@Override
	protected @Nullable Control createCustomArea(Composite parent) {
		final String localDetails = details;
		if (localDetails == null) {
			return null;
		}
		final Text text = new Text(parent, SWT.READ_ONLY | SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.WRAP);
		text.setText(localDetails);
		// The text fills and grabs the spare room, with a preferred size of 400 by 100 pixels, and
		// long details wrap and scroll inside it.
		GridDataFactory.fillDefaults().grab(true, true).hint(400, 100).applyTo(text);
		return text;
	}
}
