/*
 * Holds three nullable references given to the constructor and returns them unchanged. Nothing
 * here checks that they are ordered, distinct or taken from the same list; the code that builds
 * the result decides that.
 */
package com.belbelio.mgd.core.util;

import org.eclipse.jdt.annotation.Nullable;

/**
 * The result of a search in a sorted list: the element matching the target, if any, and the
 * nearest elements before and after it.
 *
 * @param <T> The element type.
 */
public class Neighbours<T> {

	/**
	 * Any of the three may be null on its own; for example a target below every element would
	 * leave this null while after is set.
	 */
	private final @Nullable T before;
	private final @Nullable T matching;
	private final @Nullable T after;

	/**
	 * @param before The nearest element before the target, or null.
	 * @param matching The element matching the target, or null.
	 * @param after The nearest element after the target, or null.
	 */
	public Neighbours(final @Nullable T before, final @Nullable T matching, final @Nullable T after) {
		this.before = before;
		this.matching = matching;
		this.after = after;
	}

	/** @return The nearest element before the target, or null if there is none. */
	public @Nullable T getBefore() {
		return this.before;
	}

	/** @return The element matching the target, or null if there is none. */
	public @Nullable T getMatching() {
		return this.matching;
	}

	/** @return The nearest element after the target, or null if there is none. */
	public @Nullable T getAfter() {
		return this.after;
	}
}
