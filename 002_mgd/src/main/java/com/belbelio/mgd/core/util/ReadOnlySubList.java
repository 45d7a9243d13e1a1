/*
 * Shows a list, or a fixed range of it, as a random-access list that AbstractList makes read-only,
 * because only get and size are supplied and its mutating methods throw. Every read goes to the
 * backing list, so changes to its elements show in the view at once.
 */
package com.belbelio.mgd.core.util;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A read-only view of a list or of a range of it. A view of a range keeps the range fixed when it
 * is made, so elements appended to the list later stay outside it; the list must not shrink below
 * the range. A view of the whole list follows the list as it grows.
 *
 * @param <T> The element type.
 */
public class ReadOnlySubList<T> extends AbstractList<T> implements RandomAccess {

	private final @NonNull List<? extends T> list;
	private final int fromIndex;
	/** The end of the range, exclusive, or -1 for a view of the whole list. */
	private final int toIndex;

	/**
	 * A view of the whole list, including elements added later.
	 *
	 * @param list The list.
	 */
	public ReadOnlySubList(final @NonNull List<? extends T> list) {
		this.list = list;
		this.fromIndex = 0;
		this.toIndex = -1;
	}

	/**
	 * @param list The list.
	 * @param fromIndex The first index of the view, inclusive.
	 * @param toIndex The last index of the view, exclusive.
	 */
	public ReadOnlySubList(final @NonNull List<? extends T> list, final int fromIndex, final int toIndex) {
		// An empty range such as 3..3 is accepted; for a list of 5 elements, the ranges 2..6 and
		// 4..2 throw.
		if (fromIndex < 0 || toIndex > list.size() || fromIndex > toIndex) {
			throw new IndexOutOfBoundsException("Range " + fromIndex + ".." + toIndex + " of " + list.size()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		this.list = list;
		this.fromIndex = fromIndex;
		this.toIndex = toIndex;
	}

	@Override
	public T get(final int index) {
		if (index < 0 || index >= size()) {
			throw new IndexOutOfBoundsException("Index " + index + " of " + size()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// Indexes are shifted by the range start: for the range 2..5, get(0) reads list.get(2) and
		// get(2) reads list.get(4).
		return this.list.get(this.fromIndex + index);
	}

	@Override
	public int size() {
		// The whole-list view, marked by toIndex -1, reports the list's current size; a range view
		// always reports its fixed length, 3 for 2..5.
		return this.toIndex < 0 ? this.list.size() : this.toIndex - this.fromIndex;
	}
}
