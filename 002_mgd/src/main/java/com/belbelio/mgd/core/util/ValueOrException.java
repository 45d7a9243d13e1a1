/*
 * Holds either a result or the exception that stopped it from being produced. get returns the
 * value or throws the stored exception.
 */
package com.belbelio.mgd.core.util;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class ValueOrException <ValueType, ExceptionType extends Exception>
{
	private final @Nullable ValueType value;
	private final @Nullable ExceptionType exception;
	
	public ValueOrException(@NonNull ValueType value)
	{
		this.value = value;
		this.exception = null;
	}
	
	public ValueOrException(@NonNull ExceptionType exception)
	{
		this.value = null;
		this.exception = exception;
	}
	
	public @NonNull ValueType get() throws ExceptionType
	{
		// The value is checked first, so a non-null value is always returned and never reaches the
		// throw.
		if (this.value != null) {
			return this.value;
		}
		assert this.exception != null;
		throw this.exception;
	}
}
