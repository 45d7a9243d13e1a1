/*
 * Describes an inclusive run of call indices and gives the comparisons that sorted lists of such
 * runs need: whether a call lies before, inside or after a run, and whether a call can extend a
 * run by one. Implementations provide only the two ends and replaceByExtension.
 */
package com.belbelio.mgd.core.target.data;

import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A run of consecutive function calls of one process, by index, both ends inclusive. Lists of
 * ranges are kept in call order without overlap so that they can be binary searched.
 */
public interface IFunctionCallRangeItem extends Serializable {

	/** @return The index of the first call of the range. */
	int getFirstFunctionIndex();

	/** @return The index of the last call of the range. */
	int getLastFunctionCallIndex();

	/**
	 * @param functionCall A call.
	 * @return True if the whole range comes before the call.
	 */
	default boolean isBefore(final @NonNull FunctionCall functionCall) {
		// Strict comparison: a range 10..14 is before call 15 but not before call 14.
		return getLastFunctionCallIndex() < functionCall.getIndex();
	}

	/**
	 * @param functionCall A call.
	 * @return Negative if the range comes before the call, zero if it holds the call, positive if it
	 *         comes after it.
	 */
	default int compareContains(final @NonNull FunctionCall functionCall) {
		final int index = functionCall.getIndex();
		// For range 10..14, call 15 gives -1, call 9 gives 1 and calls 10 to 14 give 0, which
		// matches the sign a binary search over ranges in call order expects.
		if (getLastFunctionCallIndex() < index) {
			return -1;
		}
		if (getFirstFunctionIndex() > index) {
			return 1;
		}
		return 0;
	}

	/**
	 * @param functionCall A call after the range.
	 * @return True if the call directly follows the range, so that the range can grow to hold it.
	 */
	default boolean canBeExtendedBy(final @NonNull FunctionCall functionCall) {
		// True only for the index right after the end: range 10..14 accepts call 15, but not 16 or
		// any call inside the range.
		return functionCall.getIndex() == getLastFunctionCallIndex() + 1;
	}

	/**
	 * @param functionCall A call for which {@link #canBeExtendedBy(FunctionCall)} is true.
	 * @return A range from the first call of this range up to the given call.
	 */
	@NonNull
	IFunctionCallRangeItem replaceByExtension(@NonNull FunctionCall functionCall);
}
