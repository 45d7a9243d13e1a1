/*
 * Checked exception built from a non-null message; getMessage passes the inherited message through
 * NullUtils.neverNull so callers receive it typed as non-null.
 */
package com.belbelio.mgd.core.asset.processors;

import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

public class AbortActionException extends Exception {
	private static final long serialVersionUID = 7662504854602841958L;

	public AbortActionException(@NonNull String msg) {
		super(msg);
	}
	
	@Override
	public @NonNull String getMessage() {
		return NullUtils.neverNull(super.getMessage());
	}
}
