/*
 * Weak reference that can be sorted by the object it refers to. The object's own compareTo is used
 * first, then label indexes, then string forms, and cleared references sort after live ones.
 */
package com.belbelio.mgd.core.util;

import java.lang.ref.WeakReference;

/**
 * A weak reference that can be sorted by what it refers to: comparable objects by their own order,
 * labelled items (such as assets) by their index, anything else by its text. Cleared references
 * come last.
 *
 * @param <T> The type of the object referred to.
 */
public class ComparableWeakReference<T> extends WeakReference<T> implements Comparable<ComparableWeakReference<T>> {

	/**
	 * @param referent the object referred to
	 */
	public ComparableWeakReference(final T referent) {
		super(referent);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public int compareTo(final ComparableWeakReference<T> other) {
		// Each referent is read once into a local variable, because the garbage collector may
		// clear it between two get calls.
		final T mine = get();
		final T theirs = other.get();
		if (mine == null || theirs == null) {
			// A cleared reference sorts after any live one, and two cleared references are equal.
			return mine == null ? (theirs == null ? 0 : 1) : -1;
		}
		if (mine instanceof Comparable) {
			// Only this side's referent is checked for Comparable, and its compareTo receives the
			// other referent whatever that referent's type is.
			return ((Comparable) mine).compareTo(theirs);
		}
		if (mine instanceof IIndexedLabeledItem && theirs instanceof IIndexedLabeledItem) {
			// Used only when both referents are indexed labelled items, which are ordered by their
			// label index.
			return Integer.compare(((IIndexedLabeledItem) mine).getLabelIndex(), ((IIndexedLabeledItem) theirs).getLabelIndex());
		}
		// In every other case the string forms are compared; String.valueOf is used since the
		// referents are known to be non-null here.
		return String.valueOf(mine).compareTo(String.valueOf(theirs));
	}
}
