/*
 * Represents one function call, by its index, as a range whose first and last index are the same.
 * A range grows by replacement: replaceByExtension leaves the receiver unchanged and returns a new
 * private Range from the stored first index to the index of the extending call.
 */
package com.belbelio.mgd.core.target.data;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A range of a single function call.
 */
public class SingleFunctionCallItem implements IFunctionCallRangeItem {

	private static final long serialVersionUID = -3300596208957563683L;

	private final int index;

	/**
	 * @param functionCall The call.
	 */
	public SingleFunctionCallItem(final @NonNull FunctionCall functionCall) {
		// Only the index is kept; the FunctionCall object itself is not retained.
		this.index = functionCall.getIndex();
	}

	@Override
	public int getFirstFunctionIndex() {
		return this.index;
	}

	@Override
	public int getLastFunctionCallIndex() {
		return this.index;
	}

	@Override
	public @NonNull IFunctionCallRangeItem replaceByExtension(final @NonNull FunctionCall functionCall) {
		// The canBeExtendedBy check runs only when assertions are enabled; otherwise any call is
		// accepted.
		assert canBeExtendedBy(functionCall);
		return new Range(this.index, functionCall.getIndex());
	}

	@Override
	public String toString() {
		return String.valueOf(this.index);
	}

	/**
	 * A range of several consecutive calls.
	 */
	private static final class Range implements IFunctionCallRangeItem {

		private static final long serialVersionUID = 4779071693950563338L;

		private final int first;
		private final int last;

		Range(final int first, final int last) {
			this.first = first;
			this.last = last;
		}

		@Override
		public int getFirstFunctionIndex() {
			return this.first;
		}

		@Override
		public int getLastFunctionCallIndex() {
			return this.last;
		}

		@Override
		public @NonNull IFunctionCallRangeItem replaceByExtension(final @NonNull FunctionCall functionCall) {
			assert canBeExtendedBy(functionCall);
			// Keeps the original first index and moves only the end, so extending 3..5 by call 6
			// gives 3..6.
			return new Range(this.first, functionCall.getIndex());
		}

		@Override
		public String toString() {
			// Prints 3..7 for first 3 and last 7, while a single call prints just 3.
			return this.first + ".." + this.last; //$NON-NLS-1$
		}
	}
}
