/*
 * Holds listeners through weak references, guarded by the instance lock, and drops references
 * whose listener the garbage collector has cleared each time it walks or filters the list.
 * Notifying first copies the live listeners under the lock and then calls them without it, so a
 * slow or re-entrant listener never holds the lock.
 */
package com.belbelio.mgd.core.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A thread-safe set of listeners held through weak references, so that registering does not keep a
 * listener alive. Listeners that have been collected are dropped silently. Each listener is held
 * once; adding it again has no effect.
 *
 * @param <L> The listener type.
 */
public class WeakListenerSet<L> {

	/**
	 * Keeps the order of adding, so listeners are notified in the order they were added.
	 */
	private final @NonNull List<@NonNull WeakReference<L>> listeners = new ArrayList<>();

	/**
	 * @param listener The listener to add, held weakly.
	 */
	public synchronized void addListenerAsWeakReference(final @NonNull L listener) {
		for (final WeakReference<L> reference : this.listeners) {
			// Compares by identity, not equals, so two distinct listeners that are equal are both
			// kept.
			if (reference.get() == listener) {
				return;
			}
		}
		this.listeners.add(new WeakReference<>(listener));
	}

	/**
	 * @param listener The listener to remove; nothing happens if it is not in the set.
	 */
	public synchronized void removeWeakReference(final @NonNull L listener) {
		// Collected listeners are dropped at the same time.
		this.listeners.removeIf(reference -> {
			final L held = reference.get();
			// Matches by identity, as adding does, so a distinct listener that is only equal stays
			// in the set.
			return held == null || held == listener;
		});
	}

	/**
	 * Calls the action on each listener still alive. The action runs outside the set's lock, on a
	 * copy of the set, so listeners may add or remove listeners from within it.
	 *
	 * @param action The call to make on each listener.
	 */
	public void notifyWeakListeners(final @NonNull Consumer<@NonNull L> action) {
		final List<@NonNull L> alive = new ArrayList<>();
		synchronized (this) {
			for (final Iterator<@NonNull WeakReference<L>> iterator = this.listeners.iterator(); iterator.hasNext();) {
				final L listener = iterator.next().get();
				if (listener == null) {
					// Removing through the iterator avoids a ConcurrentModificationException
					// during the walk.
					iterator.remove();
				} else {
					alive.add(listener);
				}
			}
		}
		for (final L listener : alive) {
			action.accept(listener);
		}
	}

	/** Removes every listener. */
	public synchronized void clear() {
		this.listeners.clear();
	}
}
