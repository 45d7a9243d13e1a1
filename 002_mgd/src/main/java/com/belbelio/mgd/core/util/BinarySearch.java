package com.belbelio.mgd.core.util;

import java.util.ArrayList;
import java.util.SortedSet;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Binary search tools for sorted collections
 */
public class BinarySearch {

	/** Return object of {@link #findNeighbours(SortedSet, int)}. */
	public static class BinarySearchNeighbours {

		/** Null instance, represents no neighbours. */
		static final BinarySearchNeighbours NULL = new BinarySearchNeighbours(null, null);

		/** Holds the previous neighbour or null if none. */
		public final Integer previous;

		/** Holds the next neighbour or null if none. */
		public final Integer next;

		/**
		 * Stores the given values as they are; either may be null to mean no neighbour on that
		 * side.
		 */
		BinarySearchNeighbours(Integer previous, Integer next) {
			this.previous = previous;
			this.next = next;
		}

		/**
		 * An index outside the array gives a null neighbour, so callers may pass -1 or a.length
		 * for a missing side.
		 */
		BinarySearchNeighbours(Integer[] a, int prevIndex, int nextIndex) {
			if (prevIndex >= 0) {
				this.previous = a[prevIndex];
			} else {
				this.previous = null;
			}
			if (nextIndex < a.length) {
				this.next = a[nextIndex];
			} else {
				this.next = null;
			}
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			BinarySearchNeighbours other = (BinarySearchNeighbours) obj;
			if (this.next == null) {
				if (other.next != null) {
					return false;
				}
			} else if (!this.next.equals(other.next)) {
				return false;
			}
			if (this.previous == null) {
				if (other.previous != null) {
					return false;
				}
			} else if (!this.previous.equals(other.previous)) {
				return false;
			}
			return true;
		}

		@Override
		public String toString() {
			return String.format("prev: %d, next: %d", this.previous, this.next);
		}
		
		/**
		 * Inherits identity hashing, so two instances that equals() treats as equal can hash
		 * differently and will not match as keys in hash-based collections.
		 */
		@Override
		public int hashCode() {
			return super.hashCode();
		}
	}

	/**
	 * Find a given value in a sorted set. The set items before and after the given value will be returned if there
	 * are any.
	 *
	 * @param set The set to search, may be null or empty.
	 * @param targetValue The value to search for.
	 * @return The neighbouring items if they exist.
	 */
	public static BinarySearchNeighbours findNeighbours(final SortedSet<? extends @NonNull Number> set,
			int targetValue) {
		// A null or empty set yields no neighbours on either side rather than an error.
		if (set != null && !set.isEmpty()) {
			// Copies the set into a list so it can be searched by index; each element is compared
			// by its int value, so long or fractional values are truncated before comparison.
			Neighbours<Number> neighbours = BinarySearchList.findNeighbours(new ArrayList<>(set),
					n -> Integer.compare(NullUtils.neverNull(n).intValue(), targetValue));
			// Neighbours are narrowed to Integer with intValue(), so wider number types lose their
			// high bits or fraction.
			final Integer before = neighbours.getBefore() != null ? NullUtils.neverNull(neighbours.getBefore()).intValue()
					: null;
			final Integer after = neighbours.getAfter() != null ? NullUtils.neverNull(neighbours.getAfter()).intValue() : null;
			return new BinarySearchNeighbours(before, after);
		}
		return new BinarySearchNeighbours(null, null);
	}

}
