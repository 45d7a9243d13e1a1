/*
 * Immutable, serializable wrapper for a microsecond time value from a trace.
 */
package com.belbelio.mgd.core.target.marshaller.utils;

import java.io.Serializable;

/**
 * A time value read from or written to a trace, in microseconds.
 */
public final class Timestamp implements Serializable {
	private static final long serialVersionUID = 1L;

	private final long value;

	/**
	 * @param value the time in microseconds
	 */
	public Timestamp(final long value) {
		this.value = value;
	}

	/**
	 * @return the time in microseconds
	 */
	public long asLong() {
		return value;
	}

	@Override
	public String toString() {
		// Formats the value with the microsecond formatter of the util package's Timestamp, which
		// has the same simple name as this class.
		return com.belbelio.mgd.core.util.Timestamp.microsecondsToString(value);
	}
}
