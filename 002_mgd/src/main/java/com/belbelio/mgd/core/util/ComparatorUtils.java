/*
 * Static helper for equality between two values that may be null.
 */
package com.belbelio.mgd.core.util;

import org.eclipse.jdt.annotation.Nullable;

/**
 * Helpers for comparing values that may be null.
 */
public final class ComparatorUtils {

	private ComparatorUtils() {
	}

	/**
	 * @return True if both values are null, or both are non-null and equal.
	 */
	public static boolean equalNullables(final @Nullable Object first, final @Nullable Object second) {
		if (first == null) {
			return second == null;
		}
		// Uses first's equals, so the result follows that class's definition of equality.
		return first.equals(second);
	}
}
