/*
 * Holds an immutable pair of an item and a position relative to it, so a selection can point just
 * before or after an item as well as at it.
 */
package com.belbelio.mgd.ui.utils;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A selection that may not fall exactly on an item: it names a reference item and where the
 * selected position lies relative to it.
 *
 * @param <T> type of the reference item
 */
public class WeakSelection<T> {
	/**
	 * Where the selected position lies relative to the reference item.
	 */
	public static enum SelectionPosition {
		/** The reference item is the selected position. */
		EXACT,
		/** The selected position lies just before the reference item. */
		BEFORE,
		/** The selected position lies just after the reference item. */
		AFTER
	}

	/**
	 * Both fields are set once in the constructor and have no setters; a different position needs
	 * a new instance.
	 */
	private final @NonNull T referenceItem;
	private final @NonNull SelectionPosition selectionPosition;

	public WeakSelection(@NonNull T referenceItem, @NonNull SelectionPosition selectionPosition) {
		this.referenceItem = referenceItem;
		this.selectionPosition = selectionPosition;
	}

	public @NonNull T getReferenceItem() {
		return referenceItem;
	}

	public @NonNull SelectionPosition getSelectionPosition() {
		return selectionPosition;
	}
}
