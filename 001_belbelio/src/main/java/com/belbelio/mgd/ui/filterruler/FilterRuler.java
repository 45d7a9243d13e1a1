/*
 * Draws marker sets as horizontal bars on a vertical ruler, with one transparent canvas layer for
 * each MarkerSet stacked in this pane. A marker value between the minimum and maximum maps to y =
 * (value - min) * scaleFactor. scaleFactor is recomputed whenever the height or either bound
 * changes. Adding a set to the observable markerSets creates its layer, and removing a set
 * disposes the layer. Each layer redraws on the FX thread when the scale, the selection or its set
 * changes, and it records hit regions while it draws. The mouse handlers search those regions from
 * the top layer down to set the cursor and to report a clicked marker value.
 */
package com.belbelio.mgd.ui.filterruler;

import com.belbelio.mgd.core.util.BinarySearchList;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableSet;
import javafx.collections.SetChangeListener;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class FilterRuler extends StackPane {
	/**
	 * The constructor adds the layer as a child and registers its listeners. remove must be called
	 * to undo both, or the listeners keep redrawing a layer that is no longer shown.
	 */
	private class MarkerSetLayer extends Canvas {
		/**
		 * True from the moment a redraw is scheduled until doPendingRedraw finishes. While it is
		 * true, hit testing reports nothing.
		 */
		private final @NonNull AtomicBoolean pendingRedraw = new AtomicBoolean(false);
		private final @NonNull MarkerSet markerSet;
		private final @NonNull InvalidationListener redrawInvalidationListener;
		/**
		 * Filled in ascending marker order while drawing, which gives the y ordering that the
		 * binary search in findMouseOverRegion relies on.
		 */
		private final @NonNull List<@NonNull MouseOverRegion> mouseOverRegions = new ArrayList<>();

		public MarkerSetLayer(@NonNull MarkerSet markerSet) {
			this.markerSet = markerSet;

			redrawInvalidationListener = new InvalidationListener() {
				@Override
				public void invalidated(Observable observable) {
					redrawMarkers();
				}
			};

			selectedMarkerValue.addListener(redrawInvalidationListener);
			scaleFactor.addListener(redrawInvalidationListener);
			markerSet.addListener(redrawInvalidationListener);
			markerSet.visibleProperty().addListener(redrawInvalidationListener);
			markerSet.colorProperty().addListener(redrawInvalidationListener);

			// The redraw is queued with runLater, so it runs after the size bindings below are in
			// place and sees the real width and height.
			redrawMarkers();

			widthProperty().bind(FilterRuler.this.widthProperty());
			heightProperty().bind(FilterRuler.this.heightProperty());

			FilterRuler.this.getChildren().add(this);
			// Mouse events pass through to the ruler, whose handlers query each layer directly.
			setMouseTransparent(true);
		}

		public void remove() {
			FilterRuler.this.getChildren().remove(this);

			scaleFactor.removeListener(redrawInvalidationListener);
			selectedMarkerValue.removeListener(redrawInvalidationListener);
			markerSet.colorProperty().removeListener(redrawInvalidationListener);
			markerSet.visibleProperty().removeListener(redrawInvalidationListener);
			markerSet.removeListener(redrawInvalidationListener);
		}

		/**
		 * Synchronized with findMouseOverRegion, so a search never reads mouseOverRegions halfway
		 * through a rebuild.
		 */
		private synchronized void doPendingRedraw() {
			try {
				GraphicsContext gc = getGraphicsContext2D();
				final int minMarkerValue = getMinimumMarkerValue();
				final int maxMarkerValue = getMaximumMarkerValue();
				final int markerValueRange = maxMarkerValue - minMarkerValue;
				final double width = getWidth();
				final double height = getHeight();
				final double scale = getScaleFactor();

				gc.clearRect(0, 0, width, height);
				gc.setFill(Color.TRANSPARENT);
				gc.fill();
				gc.setFill(markerSet.getColor());

				// Regions are cleared before the early return, so a hidden or empty set leaves no
				// clickable regions.
				mouseOverRegions.clear();

				@NonNull SortedSet<@NonNull Number> activePositions = markerSet.getActivePositions();

				// Written as !(scale > 0) so that a NaN scale also draws nothing, as does a zero
				// scale.
				if (!markerSet.isVisible() || !(scale > 0) || (activePositions.size() <= 0))
					return;
				// Runs of consecutive markers are merged into one block; dirtyYPos is the
				// lowest pixel already painted, so later blocks never overdraw earlier ones.
				int dirtyYPos = -1;
				int lastMarkerInBlock = -1;
				int firstMarkerInBlock = -1;

				// The highest active position closes the final block even when it lies outside the
				// range.
				int highestMarker = activePositions.last().intValue();

				for (Number marker : activePositions) {
					// Positions are taken relative to the minimum, and any outside [min, max] are
					// skipped.
					int markerPos = marker.intValue() - minMarkerValue;
					if ((markerPos < 0) || (markerPos > markerValueRange))
						continue;

					boolean endOfBlockFound = false;

					// A run of consecutive positions grows one block. A gap ends the block without
					// adding the current marker, and that marker then starts the next block.
					if (firstMarkerInBlock == -1) {
						firstMarkerInBlock = markerPos;
						lastMarkerInBlock = markerPos;
					} else if (markerPos == (lastMarkerInBlock + 1)) {
						lastMarkerInBlock = markerPos;
					} else {
						endOfBlockFound = true;
					}

					// Reaching the highest marker ends the block, because the loop will not come
					// back to paint it.
					if (lastMarkerInBlock == (highestMarker - minMarkerValue))
						endOfBlockFound = true;

					// With scale 2, the block 3..5 spans y 6 to 6 + max(4, 1) = 10, and a single
					// marker at 7 spans 14 to 15.
					int yStart = (int) (firstMarkerInBlock * scale);
					int yEnd = yStart + (int) Math.max((lastMarkerInBlock - firstMarkerInBlock) * scale, MIN_BLOCK_HEIGHT);

					// Starts no higher than the last painted pixel. If nothing is left below that,
					// the block counts as occluded.
					yStart = Math.max(dirtyYPos, yStart);

					boolean occluded = (yEnd <= yStart);
					if (!occluded) {
						mouseOverRegions.add(createRegion(markerPos, marker.intValue(), scale));
					}

					if (endOfBlockFound) {
						// With positions 2, 3 and 9, reaching 9 paints the block 2..3. Marker 9
						// would then never be drawn, so it is painted on its own with the minimum
						// height.
						boolean highestLeftOpen = (markerPos != lastMarkerInBlock) && (markerPos == (highestMarker - minMarkerValue));
						firstMarkerInBlock = markerPos;
						lastMarkerInBlock = markerPos;

						if (!occluded) {
							gc.fillRect(0, yStart, width, yEnd - yStart);
							dirtyYPos = yEnd;
						}

						if (highestLeftOpen) {
							// Also clamped to dirtyYPos, so it does not overdraw the block just
							// painted.
							int lastYStart = Math.max(dirtyYPos, (int) (markerPos * scale));
							int lastYEnd = (int) (markerPos * scale) + (int) MIN_BLOCK_HEIGHT;
							if (lastYEnd > lastYStart)
								gc.fillRect(0, lastYStart, width, lastYEnd - lastYStart);
						}
					}
				}
			} finally {
				// Cleared in finally, so an exception during drawing does not block every later
				// redraw.
				pendingRedraw.set(false);
			}
		}

		private @NonNull MouseOverRegion createRegion(int adjustedMarkerPosition, int originalMarkerPosition, double scale) {
			int yStart = (int) (adjustedMarkerPosition * scale);
			// The height is the scale when the scale is 1 or more, otherwise 1 pixel. For example,
			// scale 3 at position 4 gives rows 12 to 15.
			int yEnd = yStart + (int) Math.max(MIN_BLOCK_HEIGHT * scale, MIN_BLOCK_HEIGHT);
			return new MouseOverRegion(yStart, yEnd, originalMarkerPosition);
		}

		private @Nullable MouseOverRegion findMouseOverRegion(int yPos) {
			// While a redraw is pending, no region is returned, so a click at that moment hits
			// nothing in this layer.
			if (pendingRedraw.get())
				return null;

			synchronized (this) {
				// comparePosition returns 0 for the region that contains yPos.
				return BinarySearchList.usingComparator(mouseOverRegions, region -> region.comparePosition(yPos));
			}
		}

		private void redrawMarkers() {
			// compareAndSet lets only the first invalidation queue a redraw. Later ones are
			// absorbed until doPendingRedraw clears the flag.
			if (pendingRedraw.compareAndSet(false, true)) {
				synchronized (this) {
					Platform.runLater(() -> doPendingRedraw());
				}
			}
		}
	}

	/**
	 * Covers the half-open pixel range [fromY, toY). markerIndex holds the original marker value,
	 * which is what the click consumer receives.
	 */
	private static class MouseOverRegion {
		public final int fromY;
		public final int toY;
		public final int markerIndex;

		public MouseOverRegion(int fromY, int toY, int markerIndex) {
			assert fromY < toY;
			this.fromY = fromY;
			this.toY = toY;
			this.markerIndex = markerIndex;
		}

		public int comparePosition(int yPos) {
			// For a region with fromY 12 and toY 15: y 15 gives -1, y 11 gives 1, and y 12 to 14
			// give 0.
			if (toY <= yPos) {
				return -1;
			} else if (fromY > yPos) {
				return 1;
			} else {
				return 0;
			}
		}
	}

	/**
	 * One row of the height is kept out of the scale, so the maximum value maps to height - 1 and
	 * its 1-pixel bar still fits.
	 */
	private static final double MIN_BLOCK_HEIGHT = 1.0;

	/**
	 * Kept in step with markerSets by the set listener. Each set has exactly one layer while it is
	 * in the set.
	 */
	private final Map<@NonNull MarkerSet, MarkerSetLayer> markerSetLayers = new HashMap<>();
	private final @NonNull SimpleIntegerProperty minimumMarkerValue = new SimpleIntegerProperty(0);
	private final @NonNull SimpleIntegerProperty maximumMarkerValue = new SimpleIntegerProperty(0);
	private final @NonNull SimpleDoubleProperty scaleFactor = new SimpleDoubleProperty(1.0);
	private final @NonNull SimpleIntegerProperty selectedMarkerValue = new SimpleIntegerProperty(0);
	/**
	 * Insertion order is kept, and each new layer is added as the topmost child.
	 */
	private final @NonNull ObservableSet<@NonNull MarkerSet> markerSets = NullUtils.neverNull(FXCollections.<@NonNull MarkerSet> observableSet(new LinkedHashSet<@NonNull MarkerSet>()));
	private @Nullable Consumer<Integer> onClickConsumer;

	public FilterRuler() {
		InvalidationListener rescaleInvalidationListener = new InvalidationListener() {
			@Override
			public void invalidated(Observable observable) {
				recalculateScale();
			}
		};

		this.heightProperty().addListener(rescaleInvalidationListener);
		minimumMarkerValue.addListener(rescaleInvalidationListener);
		maximumMarkerValue.addListener(rescaleInvalidationListener);
		markerSets.addListener(new SetChangeListener<MarkerSet>() {
			@Override
			public void onChanged(SetChangeListener.Change<? extends MarkerSet> change) {
				// A removal is handled before an addition, so when a change reports both, the old
				// layer is gone before the new one is made.
				if (change.wasRemoved()) {
					MarkerSet removedMarkerSet = change.getElementRemoved();
					assert removedMarkerSet != null;
					removeAllMarkers(removedMarkerSet);
				}

				if (change.wasAdded()) {
					MarkerSet addedMarkerSet = change.getElementAdded();
					assert addedMarkerSet != null;
					addNewMarkerSet(addedMarkerSet);
				}
			}
		});

		setOnMouseReleased(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				Consumer<Integer> localOnClickConsumer = onClickConsumer;

				if (localOnClickConsumer == null)
					return;

				// Searches from the last child, which is drawn on top, so the topmost layer wins.
				// The cast holds because this class adds only MarkerSetLayer children.
				for (int i = (getChildren().size() - 1); i >= 0 ; --i) {
					MarkerSetLayer layer = (MarkerSetLayer) getChildren().get(i);
					MouseOverRegion mouseOverRegion = layer.findMouseOverRegion((int) event.getY());
					if (mouseOverRegion != null) {
						localOnClickConsumer.accept(mouseOverRegion.markerIndex);
						break;
					}
				}
			}
		});

		this.setOnMouseMoved(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				Consumer<Integer> localOnClickConsumer = onClickConsumer;

				// With no consumer the ruler is not clickable, so the cursor stays at the default.
				if (localOnClickConsumer == null) {
					setCursor(Cursor.DEFAULT);
					return;
				}

				for (int i = (getChildren().size() - 1); i >= 0 ; --i) {
					MarkerSetLayer layer = (MarkerSetLayer) getChildren().get(i);
					MouseOverRegion mouseOverRegion = layer.findMouseOverRegion((int) event.getY());
					if (mouseOverRegion != null) {
						setCursor(Cursor.HAND);
						return;
					}
				}

				setCursor(Cursor.DEFAULT);
			}
		});
	}

	public @NonNull Set<@NonNull MarkerSet> getMarkerSets() {
		return markerSets;
	}

	public int getMaximumMarkerValue() {
		return maximumMarkerValue.intValue();
	}

	public int getMinimumMarkerValue() {
		return minimumMarkerValue.intValue();
	}

	public double getScaleFactor() {
		return scaleFactor.doubleValue();
	}

	public int getSelectedMarkerValue() {
		return selectedMarkerValue.get();
	}

	public @NonNull ObservableSet<@NonNull MarkerSet> markerSetsProperty() {
		return markerSets;
	}

	public @NonNull IntegerProperty maximumMarkerValueProperty() {
		return maximumMarkerValue;
	}

	public @NonNull IntegerProperty minimumMarkerValueProperty() {
		return minimumMarkerValue;
	}

	public @NonNull ReadOnlyDoubleProperty scaleFactorProperty() {
		return scaleFactor;
	}

	public @NonNull IntegerProperty selectedMarkerValueProperty() {
		return selectedMarkerValue;
	}

	public synchronized void setMarkerSets(@NonNull Set<@NonNull MarkerSet> markerSets) {
		// Adding first and then retaining leaves exactly the given sets. Sets present before and
		// after are never removed, so their layers survive.
		this.markerSets.addAll(markerSets);
		this.markerSets.retainAll(markerSets);
	}

	public void setMaximumMarkerValue(int maximumMarkerValue) {
		this.maximumMarkerValue.set(maximumMarkerValue);
	}

	public void setMinimumMarkerValue(int minimumMarkerValue) {
		this.minimumMarkerValue.set(minimumMarkerValue);
	}

	public void setSelectedMarkerValue(int selectedMarkerValue) {
		this.selectedMarkerValue.set(selectedMarkerValue);
	}

	private synchronized void addNewMarkerSet(@NonNull MarkerSet addedMarkerSet) {
		// The set already prevents duplicates, so each set gets only one layer.
		assert !markerSetLayers.containsKey(addedMarkerSet);
		markerSetLayers.put(addedMarkerSet, new MarkerSetLayer(addedMarkerSet));
	}

	private void recalculateScale() {
		int minValue = getMinimumMarkerValue();
		int maxValue = getMaximumMarkerValue();
		int range = maxValue - minValue;
		double height = this.getHeight();

		// With min 0, max 100 and height 201, the scale is 200 / 100 = 2. A negative range or a
		// height under 1 sets the scale to 0, which stops all drawing.
		if ((range < 0) || (height < MIN_BLOCK_HEIGHT)) {
			scaleFactor.set(0);
		} else {
			scaleFactor.set((height - MIN_BLOCK_HEIGHT) / range);
		}
	}

	private synchronized void removeAllMarkers(@NonNull MarkerSet removedMarkerSet) {
		assert markerSetLayers.containsKey(removedMarkerSet);
		MarkerSetLayer layer = markerSetLayers.remove(removedMarkerSet);
		// Guarded so that a missing layer does not throw when assertions are off.
		if (layer != null) {
			layer.remove();
		}
	}

	/**
	 * A null consumer turns off both clicks and the hand cursor.
	 */
	public void setOnClickConsumer(Consumer<Integer> onClickConsumer) {
		this.onClickConsumer = onClickConsumer;
	}
}
