/*
 * Formats byte counts as text by repeatedly dividing by 1024, from B up to TB, keeping one decimal
 * place only when the result is not a whole number.
 */
package com.belbelio.mgd.core.util;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Formats byte counts for display, in binary units.
 */
public final class ByteStringUtils {

	private static final String[] UNITS = { "B", "KB", "MB", "GB", "TB" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

	private ByteStringUtils() {
	}

	/**
	 * @param bytes a number of bytes
	 * @return the number in the largest unit that keeps it at 1 or more, for example 1536 gives
	 *         "1.5 KB" and 512 gives "512 B"
	 */
	public static @NonNull String byteStringCreator(final long bytes) {
		double value = bytes;
		int unit = 0;
		// Stops at TB, so larger counts stay in TB, for example 2048 TB. Math.abs lets negative
		// counts scale the same way.
		while (Math.abs(value) >= 1024 && unit < UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		if (unit == 0) {
			// Values under 1024 are printed from the original long, so they never have a decimal
			// part.
			return bytes + " " + UNITS[0]; //$NON-NLS-1$
		}
		// Whole results drop the decimal, for example 2048 gives "2 KB", while 1536 gives "1.5".
		// String.format uses the default locale, so the decimal separator may be a comma.
		final String number = (value == Math.rint(value)) ? String.valueOf((long) value) : String.format("%.1f", Double.valueOf(value)); //$NON-NLS-1$
		return number + " " + UNITS[unit]; //$NON-NLS-1$
	}

	/**
	 * @param from the start of the range, in bytes
	 * @param to the end of the range, in bytes
	 * @return the range, for example "4 B - 8 B"
	 */
	public static @NonNull String byteRangeStringCreator(final long from, final long to) {
		return byteStringCreator(from) + " - " + byteStringCreator(to); //$NON-NLS-1$
	}
}
