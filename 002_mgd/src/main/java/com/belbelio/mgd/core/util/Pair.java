/*
 * Holds two values of any types side by side, with equality and hashing based on the values and a
 * short text form.
 */
package com.belbelio.mgd.core.util;

import java.util.Objects;

/**
 * An immutable pair of two values. Two pairs are equal when both values are equal in order, so a
 * pair can be used as a map key.
 *
 * @param <F> The type of the first value.
 * @param <S> The type of the second value.
 */
public class Pair<F, S> {

	private final F firstValue;
	private final S secondValue;

	/**
	 * @param firstValue The first value.
	 * @param secondValue The second value.
	 */
	public Pair(final F firstValue, final S secondValue) {
		this.firstValue = firstValue;
		this.secondValue = secondValue;
	}

	/** @return The first value. */
	public F getFirstValue() {
		return this.firstValue;
	}

	/** @return The second value. */
	public S getSecondValue() {
		return this.secondValue;
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal pairs hash alike; null values are allowed
		// and hash without error.
		return Objects.hash(this.firstValue, this.secondValue);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		// Comparing exact classes means an instance of a subclass never equals a plain Pair, which
		// keeps equals symmetric.
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		final Pair<?, ?> other = (Pair<?, ?>) obj;
		return Objects.equals(this.firstValue, other.firstValue) && Objects.equals(this.secondValue, other.secondValue);
	}

	@Override
	public String toString() {
		// A pair of 1 and "a" prints as (1, a).
		return "(" + this.firstValue + ", " + this.secondValue + ")";
	}
}
