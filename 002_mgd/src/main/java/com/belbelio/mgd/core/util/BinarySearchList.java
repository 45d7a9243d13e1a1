/*
 * Static binary search over a sorted list. The comparator already holds the target and sees one
 * element at a time. getIndexUsingComparator does the search and returns the same results as
 * Collections.binarySearch. usingComparator and findNeighbours build on that result to return the
 * matching element, or the element together with its neighbours.
 */
package com.belbelio.mgd.core.util;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Binary search in a sorted list with a comparator that compares each element to a target held by
 * the comparator itself.
 */
public final class BinarySearchList {

	/**
	 * Compares an element of the list to the target searched for.
	 *
	 * @param <T> The element type.
	 */
	@FunctionalInterface
	public interface Comparator<T> {

		/**
		 * @param that An element of the list.
		 * @return Negative if the element comes before the target, zero if it matches, positive if
		 *         it comes after.
		 */
		int compare(T that);
	}

	/**
	 * Private, so the class cannot be instantiated.
	 */
	private BinarySearchList() {
	}

	/**
	 * @param list A list sorted in the comparator's order.
	 * @param comparator Compares elements to the target.
	 * @return The index of an element matching the target, or (-(insertion point) - 1) if none
	 *         matches, as {@link java.util.Collections#binarySearch(List, Object)}.
	 */
	public static <T> int getIndexUsingComparator(final @NonNull List<? extends T> list,
			final @NonNull Comparator<? super T> comparator) {
		int low = 0;
		// For an empty list high is -1, the loop never runs, and the method returns -1, meaning
		// insertion point 0.
		int high = list.size() - 1;
		while (low <= high) {
			// The unsigned shift halves the sum correctly even if low + high overflows int.
			final int mid = (low + high) >>> 1;
			final int result = comparator.compare(list.get(mid));
			// A negative result means the element comes before the target, so the target can only
			// lie to the right of mid.
			if (result < 0) {
				low = mid + 1;
			} else if (result > 0) {
				high = mid - 1;
			} else {
				// If several elements match, the one returned is whichever the halving reaches
				// first, not necessarily the first match.
				return mid;
			}
		}
		// Example: in [1, 3, 5] searching 4, mid 1 (3) gives negative so low becomes 2, mid 2 (5)
		// gives positive so high becomes 1, and the method returns -(2 + 1) = -3.
		return -(low + 1);
	}

	/**
	 * @param list A list sorted in the comparator's order.
	 * @param comparator Compares elements to the target.
	 * @return An element matching the target, or null if none does.
	 */
	public static <T> @Nullable T usingComparator(final @NonNull List<? extends T> list,
			final @NonNull Comparator<? super T> comparator) {
		final int index = getIndexUsingComparator(list, comparator);
		// Any negative index means no match, so the result is null.
		return index >= 0 ? list.get(index) : null;
	}

	/**
	 * @param list A list sorted in the comparator's order.
	 * @param comparator Compares elements to the target.
	 * @return The element matching the target, and the elements just before and after the target.
	 */
	public static <T> @NonNull Neighbours<T> findNeighbours(final @NonNull List<? extends T> list,
			final @NonNull Comparator<? super T> comparator) {
		// A match gives that element and the elements on either side; no match gives the elements
		// around the insertion point and a null match.
		final int index = getIndexUsingComparator(list, comparator);
		final int size = list.size();
		if (index >= 0) {
			// Example: in [1, 3, 5] searching 3 gives 1, 3 and 5.
			return new Neighbours<>(index > 0 ? list.get(index - 1) : null, list.get(index),
					index + 1 < size ? list.get(index + 1) : null);
		}
		// Example: in [1, 3, 5] searching 4 gives 3 before, no match and 5 after.
		final int insertionPoint = -(index + 1);
		// An insertion point of 0 has nothing before it, and an insertion point equal to size has
		// nothing after it, so those sides are null.
		return new Neighbours<>(insertionPoint > 0 ? list.get(insertionPoint - 1) : null, null,
				insertionPoint < size ? list.get(insertionPoint) : null);
	}
}
