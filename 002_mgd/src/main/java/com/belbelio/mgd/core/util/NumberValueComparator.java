/*
 * Puts nulls first, then orders by numeric value.
 */
package com.belbelio.mgd.core.util;

import java.util.Comparator;

/**
 * Orders numbers of any type by value, with missing values first, for table columns.
 *
 * @param <T> The type of the numbers.
 */
public class NumberValueComparator<T extends Number> implements Comparator<T> {

	@Override
	public int compare(final T first, final T second) {
		if (first == null || second == null) {
			return first == null ? (second == null ? 0 : -1) : 1;
		}
		// Integers are compared as longs because doubles lose precision above 2^53, where 2^53 + 1
		// and 2^53 would otherwise compare equal.
		if (NumberUtils.isIntNumber(first) && NumberUtils.isIntNumber(second)) {
			return Long.compare(first.longValue(), second.longValue());
		}
		return Double.compare(first.doubleValue(), second.doubleValue());
	}
}
