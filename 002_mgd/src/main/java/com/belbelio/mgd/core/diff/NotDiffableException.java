/*
 * Checked exception carrying only a message that names the two objects that could not be compared.
 */
package com.belbelio.mgd.core.diff;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Thrown when {@link DiffService} cannot compare two objects.
 */
public class NotDiffableException extends Exception {

	private static final long serialVersionUID = 2794563640711457393L;

	/**
	 * @param o1 The first object.
	 * @param o2 The second object.
	 */
	public NotDiffableException(final @NonNull IDiffable<?> o1, final @NonNull IDiffable<?> o2) {
		// Builds the message from the toString of both objects.
		super("Cannot compare " + o1 + " with " + o2); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
