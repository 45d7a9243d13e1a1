/*
 * Represents a half-open span of call positions that may have no end, and tests IDs against it.
 */
package com.belbelio.mgd.lightweight;

import java.util.Objects;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A range of function call IDs starting at 'from' (included) and ending before 'to' (excluded).
 * A range without 'to' is open: it holds every ID from 'from' on.
 */
public class FunctionCallIDRange {

	private final @NonNull FunctionCallID from;

	/**
	 * Null marks an open range; getTo returns it as it is, so callers check isClosedRange first.
	 */
	private final @Nullable FunctionCallID to;

	/**
	 * Creates an open range
	 * @param from first ID in the range
	 */
	public FunctionCallIDRange(@NonNull final FunctionCallID from) {
		this(from, null);
	}

	/**
	 * Creates a range
	 * @param from first ID in the range
	 * @param to first ID after the range, or null for an open range
	 */
	public FunctionCallIDRange(@NonNull final FunctionCallID from, @Nullable final FunctionCallID to) {
		this.from = from;
		this.to = to;
	}

	public @NonNull FunctionCallID getFrom() {
		return this.from;
	}

	public @Nullable FunctionCallID getTo() {
		return this.to;
	}

	/**
	 * @return true if the range has an end
	 */
	public boolean isClosedRange() {
		return this.to != null;
	}

	/**
	 * @param id the ID to test
	 * @return true if from &lt;= id and (the range is open or id &lt; to)
	 */
	public boolean contains(@NonNull final FunctionCallID id) {
		// The field is read once into a local so that the null check and the comparison see the
		// same value, which the null analysis needs for a @Nullable field. For [5, 8), the IDs 5,
		// 6 and 7 are in and 8 is not; a range whose to is not after from holds nothing.
		final FunctionCallID end = this.to;
		return id.compareTo(this.from) >= 0 && (end == null || id.compareTo(end) < 0);
	}

	@Override
	public boolean equals(@Nullable final Object obj) {
		if (!(obj instanceof FunctionCallIDRange)) {
			return false;
		}
		final FunctionCallIDRange that = (FunctionCallIDRange) obj;
		return this.from.equals(that.from) && Objects.equals(this.to, that.to);
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.from, this.to);
	}

	@Override
	public String toString() {
		// An open range prints as "[5, )".
		return "[" + this.from + ", " + (this.to != null ? String.valueOf(this.to) : "") + ")";
	}
}
