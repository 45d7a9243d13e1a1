package com.belbelio.mgd.lightweight.util;

import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A value that holds over a range of function calls, so it can be cached by the range's start.
 */
public interface ICacheableByFunctionCall {
	/**
	 * @return the range of calls over which the value holds
	 */
	@NonNull
	ClosedFunctionCallIDRange getValidFunctionCallRange();
}
