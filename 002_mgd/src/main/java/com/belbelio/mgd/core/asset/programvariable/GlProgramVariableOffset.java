/*
 * Pairs a program variable with the element index a location resolved to, as returned by
 * GlProgramVariableContainer.getByLocation; it is an immutable result holder.
 */
package com.belbelio.mgd.core.asset.programvariable;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A program variable together with one of its array elements, as found by location.
 *
 * @param <T> The type of the variable.
 */
public final class GlProgramVariableOffset<T extends GlProgramVariableAsset> {

	private final @NonNull T variable;

	private final int arrayIndex;

	/**
	 * arrayIndex is the location minus the variable's first location, so it is 0 for a non-array.
	 */
	public GlProgramVariableOffset(@NonNull T variable, int arrayIndex) {
		this.variable = variable;
		this.arrayIndex = arrayIndex;
	}

	/**
	 * @return The variable.
	 */
	public @NonNull T getVariable() {
		return this.variable;
	}

	/**
	 * @return The array element index (0 for a non-array).
	 */
	public int getArrayIndex() {
		return this.arrayIndex;
	}
}
