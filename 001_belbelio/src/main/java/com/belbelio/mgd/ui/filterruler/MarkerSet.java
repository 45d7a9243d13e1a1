/*
 * Holds the marker positions of one ruler layer as an immutable sorted set that is swapped on each
 * change, plus a colour property and a visibility property. Writers build a new set under the
 * object's lock and publish it through the volatile field, then tell the listeners outside the
 * lock. Readers just read the field. setActivePositions always notifies, while add and remove
 * notify only when the set really changed.
 */
package com.belbelio.mgd.ui.filterruler;

import com.belbelio.mgd.core.util.NullUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.paint.Color;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A set of marker positions (function call or vertex indices) drawn in one colour on a
 * FilterRuler. Listeners are told whenever the positions change; visibility and colour are
 * properties of their own.
 */
public final class MarkerSet implements Observable {
	private final @NonNull ObjectProperty<@NonNull Color> color;
	private final @NonNull BooleanProperty visible;
	/**
	 * Positions ordered by value, so Integer and Long positions with the same value are one
	 * position. The set is never changed once published: each change replaces it, so readers on
	 * any thread iterate a consistent set.
	 */
	private volatile @NonNull SortedSet<@NonNull Number> activePositions = createPositions(Collections.emptySet());
	/**
	 * A copy-on-write list lets a listener add or remove listeners while an event is being sent,
	 * because each loop walks a snapshot.
	 */
	private final @NonNull List<InvalidationListener> listeners = new CopyOnWriteArrayList<>();

	public MarkerSet(@NonNull Color color, boolean visible) {
		this.color = new SimpleObjectProperty<>(color);
		this.visible = new SimpleBooleanProperty(visible);
	}

	public @NonNull ObjectProperty<@NonNull Color> colorProperty() {
		return color;
	}

	public @NonNull Color getColor() {
		return NullUtils.neverNull(color.get());
	}

	public @NonNull BooleanProperty visibleProperty() {
		return visible;
	}

	public boolean isVisible() {
		return visible.get();
	}

	public void setVisible(boolean visible) {
		this.visible.set(visible);
	}

	/**
	 * @return the active positions, in increasing order; the set returned never changes.
	 */
	public @NonNull SortedSet<@NonNull Number> getActivePositions() {
		return activePositions;
	}

	/**
	 * Replaces all active positions with the given ones.
	 */
	public void setActivePositions(@NonNull Collection<? extends @NonNull Number> positions) {
		synchronized (this) {
			// The lock keeps this replacement from landing between another writer's copy of the
			// set and its publish, where it would be overwritten.
			activePositions = createPositions(positions);
		}
		// Called outside the lock, so listener code never runs while the lock is held. It runs
		// even when the new positions equal the old ones.
		fireInvalidated();
	}

	public void addActivePositions(@NonNull Collection<? extends @NonNull Number> positions) {
		final boolean changed;
		synchronized (this) {
			// Copying from a SortedSet keeps its long-value comparator, so added positions are
			// matched by value too.
			final TreeSet<@NonNull Number> newPositions = new TreeSet<>(activePositions);
			// For example, with {3, 7}, adding [7, 9] gives {3, 7, 9} and changed is true. Adding
			// [7] alone changes nothing, and no event is sent.
			changed = newPositions.addAll(positions);
			activePositions = NullUtils.neverNull(Collections.unmodifiableSortedSet(newPositions));
		}
		if (changed) {
			fireInvalidated();
		}
	}

	public void removeActivePositions(@NonNull Collection<? extends @NonNull Number> positions) {
		final boolean changed;
		synchronized (this) {
			final TreeSet<@NonNull Number> newPositions = new TreeSet<>(activePositions);
			changed = newPositions.removeAll(positions);
			activePositions = NullUtils.neverNull(Collections.unmodifiableSortedSet(newPositions));
		}
		if (changed) {
			fireInvalidated();
		}
	}

	public void clearActivePositions() {
		// An empty set is left as it is, so clearing twice sends only one event.
		if (!activePositions.isEmpty()) {
			setActivePositions(Collections.emptySet());
		}
	}

	private static @NonNull SortedSet<@NonNull Number> createPositions(@NonNull Collection<? extends @NonNull Number> positions) {
		// Ordering by longValue makes Integer 5 and Long 5 one position, and a fractional value
		// such as 2.5 is compared as 2.
		final TreeSet<@NonNull Number> newPositions = new TreeSet<>(Comparator.comparingLong(Number::longValue));
		newPositions.addAll(positions);
		return NullUtils.neverNull(Collections.unmodifiableSortedSet(newPositions));
	}

	@Override
	public void addListener(InvalidationListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeListener(InvalidationListener listener) {
		listeners.remove(listener);
	}

	private void fireInvalidated() {
		for (final InvalidationListener listener : listeners) {
			listener.invalidated(this);
		}
	}
}
