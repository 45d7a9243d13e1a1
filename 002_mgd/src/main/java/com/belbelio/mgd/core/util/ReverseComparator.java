/*
 * Puts Comparable values in descending order by swapping the operands of compareTo.
 */
package com.belbelio.mgd.core.util;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders comparable values from largest to smallest.
 *
 * @param <T> The type of the values.
 */
public class ReverseComparator<T extends Comparable<? super T>> implements Comparator<T>, Serializable {

	private static final long serialVersionUID = 3209218893818858931L;

	@Override
	public int compare(final T first, final T second) {
		// compare(1, 2) gives 2.compareTo(1), a positive value, so 2 sorts first.
		return second.compareTo(first);
	}
}
