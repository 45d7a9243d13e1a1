/*
 * A checked exception, so callers must catch or declare it; it carries only a message and no
 * cause.
 */
package com.belbelio.mgd.core.util;

/**
 * Thrown when a value, type or object is of a kind the code cannot handle.
 */
public class UnsupportedTypeException extends Exception {

	private static final long serialVersionUID = -4166263437618437212L;

	/**
	 * @param message What was not supported.
	 */
	public UnsupportedTypeException(final String message) {
		super(message);
	}
}
