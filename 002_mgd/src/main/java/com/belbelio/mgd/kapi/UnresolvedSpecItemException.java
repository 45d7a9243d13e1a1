/*
 * Checked, so the resolve methods that throw it must declare it; it keeps only a message.
 */
package com.belbelio.mgd.kapi;

/**
 * Thrown while resolving an API spec when an item refers to something the spec does not hold.
 */
public class UnresolvedSpecItemException extends Exception {

	private static final long serialVersionUID = -2417755937262160934L;

	public UnresolvedSpecItemException(String message) {
		super(message);
	}
}
