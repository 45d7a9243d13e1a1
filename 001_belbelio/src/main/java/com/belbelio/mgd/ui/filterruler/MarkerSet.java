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
	 * position.
	 */
	private final @NonNull TreeSet<@NonNull Number> activePositions =
			new TreeSet<>(Comparator.comparingLong(Number::longValue));
	private final @NonNull SortedSet<@NonNull Number> readOnlyActivePositions =
			NullUtils.neverNull(Collections.unmodifiableSortedSet(activePositions));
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
	 * @return a read-only view of the active positions, in increasing order.
	 */
	public @NonNull SortedSet<@NonNull Number> getActivePositions() {
		return readOnlyActivePositions;
	}

	/**
	 * Replaces all active positions with the given ones.
	 */
	public void setActivePositions(@NonNull Collection<? extends @NonNull Number> positions) {
		activePositions.clear();
		activePositions.addAll(positions);
		fireInvalidated();
	}

	public void addActivePositions(@NonNull Collection<? extends @NonNull Number> positions) {
		if (activePositions.addAll(positions)) {
			fireInvalidated();
		}
	}

	public void removeActivePositions(@NonNull Collection<? extends @NonNull Number> positions) {
		if (activePositions.removeAll(positions)) {
			fireInvalidated();
		}
	}

	public void clearActivePositions() {
		if (!activePositions.isEmpty()) {
			activePositions.clear();
			fireInvalidated();
		}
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
