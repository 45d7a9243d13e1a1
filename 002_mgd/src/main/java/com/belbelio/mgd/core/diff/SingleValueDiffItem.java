/*
 * Comparison result for one value, keeping the value from each object beside the shared DiffItem
 * data; either value may be null when an object has none.
 */
package com.belbelio.mgd.core.diff;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The comparison of one value of two objects.
 *
 * @param <T> The type of the value.
 */
public class SingleValueDiffItem<T> extends DiffItem {

	private final @Nullable T value1;
	private final @Nullable T value2;

	/**
	 * Package-private, so only code in the diff package creates these.
	 */
	SingleValueDiffItem(final @NonNull String description, final @NonNull IDiffable<?> o1, final @NonNull IDiffable<?> o2,
			final @Nullable T value1, final @Nullable T value2, final @NonNull DiffClassification classification) {
		super(description, o1, o2, classification);
		this.value1 = value1;
		this.value2 = value2;
	}

	/** @return The value in the first object, or null if it has none. */
	public @Nullable T getValue1() {
		return this.value1;
	}

	/** @return The value in the second object, or null if it has none. */
	public @Nullable T getValue2() {
		return this.value2;
	}
}
