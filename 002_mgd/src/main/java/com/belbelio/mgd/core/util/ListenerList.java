/*
 * Wraps a CopyOnWriteArrayList, so every add or remove copies the array while iteration runs
 * lock-free over the array as it was when the iterator was made. That suits lists that are read
 * often and changed rarely.
 */
package com.belbelio.mgd.core.util;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A thread-safe list of listeners, held strongly. Iterating works on a snapshot, so listeners may
 * be added or removed while others are being notified. Each listener is held once.
 *
 * @param <L> The listener type.
 */
public class ListenerList<L> implements Iterable<L> {

	private final @NonNull CopyOnWriteArrayList<L> listeners = new CopyOnWriteArrayList<>();

	/**
	 * @param listener The listener to add; nothing happens if it is already in the list.
	 */
	public void add(final L listener) {
		// Duplicates are judged by equals, so a listener equal to one already held is not added
		// again.
		this.listeners.addIfAbsent(listener);
	}

	/**
	 * @param listener The listener to remove.
	 * @return True if it was in the list.
	 */
	public boolean remove(final L listener) {
		// Removes the first element equal to the argument.
		return this.listeners.remove(listener);
	}

	/** Removes every listener. */
	public void clear() {
		this.listeners.clear();
	}

	/** @return True if there is no listener. */
	public boolean isEmpty() {
		return this.listeners.isEmpty();
	}

	@Override
	public Iterator<L> iterator() {
		// The iterator walks a snapshot and does not support remove; use remove(listener) instead,
		// even while iterating.
		return this.listeners.iterator();
	}
}
