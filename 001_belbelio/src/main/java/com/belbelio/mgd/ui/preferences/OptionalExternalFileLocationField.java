/*
 * A file chooser preference field that accepts a blank value as well as an existing file.
 */
package com.belbelio.mgd.ui.preferences;

import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * The location of an outside program: empty when it is not set, otherwise an existing file.
 */
public class OptionalExternalFileLocationField extends FileFieldEditor {

	public OptionalExternalFileLocationField(String name, String labelText, Composite parent) {
		super(name, labelText, parent);
		// Without this call, an empty entry fails validation.
		setEmptyStringAllowed(true);
	}
}
