package com.belbelio.mgd.core.util;

import java.lang.reflect.Method;

/**
 * A set of handlers for traced functions, one static method per function, found by the function's
 * name.
 */
public abstract class FunctionCallProcessor {

	/**
	 * @param functionName The name of the traced function.
	 * @return The handler of that function.
	 * @throws NoSuchMethodException if there is no handler for the function.
	 * @throws SecurityException if the handler cannot be looked up.
	 */
	public abstract Method getMethodForFunctionCall(String functionName) throws SecurityException, NoSuchMethodException;
}
