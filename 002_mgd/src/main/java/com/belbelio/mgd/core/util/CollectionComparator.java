/*
 * Comparator that orders collections element by element using each element's natural order. If one
 * collection is the start of the other, the shorter one comes first, and null comes before any
 * collection.
 */
package com.belbelio.mgd.core.util;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Orders collections of comparable elements element by element, a shorter collection that is the
 * start of a longer one first, and missing collections first.
 *
 * @param <T> The type of the elements.
 */
public class CollectionComparator<T extends Comparable<? super T>> implements Comparator<Collection<T>> {

	@Override
	public int compare(final Collection<T> first, final Collection<T> second) {
		if (first == null || second == null) {
			// Two nulls are equal, and null sorts before any collection.
			return first == null ? (second == null ? 0 : -1) : 1;
		}
		final Iterator<T> firstIterator = first.iterator();
		final Iterator<T> secondIterator = second.iterator();
		while (firstIterator.hasNext() && secondIterator.hasNext()) {
			// Stops at the first pair of elements that differ, so later elements are not looked
			// at.
			final int result = firstIterator.next().compareTo(secondIterator.next());
			if (result != 0) {
				return result;
			}
		}
		// Example: [1, 2] against [1, 2, 3] compares equal for two elements and then gives a
		// negative result because the first is shorter.
		return Integer.compare(first.size(), second.size());
	}
}
