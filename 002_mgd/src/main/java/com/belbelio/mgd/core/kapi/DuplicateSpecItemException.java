/*
 * Checked exception that carries only a message text.
 */
package com.belbelio.mgd.core.kapi;

/**
 * Thrown while resolving an API spec when two items claim the same name or value.
 */
public class DuplicateSpecItemException extends Exception
{
	private static final long serialVersionUID = 2349873523483457201L;

	public DuplicateSpecItemException(String message)
	{
		super(message);
	}
}
