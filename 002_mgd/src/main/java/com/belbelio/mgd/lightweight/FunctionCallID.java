/*
 * Wraps a call's position in a small immutable value whose equality, hashing and ordering all come
 * from that position, so IDs work as map keys and can be sorted. Instances come only from valueOf,
 * next and prev, and each of these returns a new object, so compare IDs with equals, not ==.
 */
package com.belbelio.mgd.lightweight;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Immutable identifier of a function call: its position in the traced process's call sequence.
 * IDs are ordered by that position.
 */
public final class FunctionCallID implements Comparable<@NonNull FunctionCallID> {

	private final long index;

	private FunctionCallID(final long index) {
		this.index = index;
	}

	/**
	 * @param index position of the call in its process
	 * @return the ID of the call at that position
	 */
	public static @NonNull FunctionCallID valueOf(final long index) {
		return new FunctionCallID(index);
	}

	/**
	 * @return the position of the call
	 */
	public long asLong() {
		return this.index;
	}

	/**
	 * @return the position of the call, for positions that fit an int
	 */
	public int asInteger() {
		return (int) this.index;
	}

	/**
	 * @return the ID just after this one
	 */
	public @NonNull FunctionCallID next() {
		return new FunctionCallID(this.index + 1);
	}

	/**
	 * @return the ID just before this one
	 */
	public @NonNull FunctionCallID prev() {
		return new FunctionCallID(this.index - 1);
	}

	/**
	 * @param from the ID to measure from
	 * @return the number of IDs from 'from' up to this one (negative if 'from' is after this one),
	 *         clamped to the int range
	 */
	public int delta(final @NonNull FunctionCallID from) {
		final long result = this.index - from.index;
		// Clamps the long difference: this=10 and from=3 give 7, this=3 and from=10 give -7, and a
		// difference of 5,000,000,000 becomes Integer.MAX_VALUE.
		return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, result));
	}

	@Override
	public int compareTo(final @NonNull FunctionCallID that) {
		return Long.compare(this.index, that.index);
	}

	@Override
	public boolean equals(final @Nullable Object obj) {
		// Compares positions only, so two separately created IDs for the same call are equal.
		return (obj instanceof FunctionCallID) && ((FunctionCallID) obj).index == this.index;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(this.index);
	}

	@Override
	public String toString() {
		return Long.toString(this.index);
	}
}
