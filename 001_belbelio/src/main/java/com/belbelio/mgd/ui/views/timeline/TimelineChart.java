package com.belbelio.mgd.ui.views.timeline;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.controllers.TimelineChartController;
import com.belbelio.mgd.ui.controllers.TimelineChartController.TimelineChartData;
import com.belbelio.mgd.ui.controllers.TimelineChartController.TimelineChartDataChangeListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.ValueAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Class which handles graphing a timeline of MGD data.
 */
public abstract class TimelineChart extends XYChart<Number, String> implements TimelineChartDataChangeListener {
	
	// Fraction of the visible range which is also laid out on each side
	// of the view, so that nodes just off screen are already in place.
	private static final double OFF_SCREEN_PLOT_CHILDREN_DRAW_FRACTION = 0.3;

	/**
	 * Floor for setMinHeight when there are no categories; each category adds
	 * MINIMUM_CHART_HEIGHT_PER_PROCESS on top of it.
	 */
	private static final double MINIMUM_EMPTY_CHART_HEIGHT = 50.0;
	protected static final double BAR_HEIGHT = 10.0;
	private static final double MINIMUM_CHART_HEIGHT_PER_PROCESS = BAR_HEIGHT * 3.0;
	
	private static final double SCROLL_WHEEL_ZOOM_SCALE_FACTOR = 200.0;
	private static final double RIGHT_MOUSE_BUTTON_ZOOM_SCALE_FACTOR = 10.0;
	
	/**
	 * Target pixel gap between major ticks; the scale listener divides the axis width by it to
	 * choose how many ticks to draw.
	 */
	private static final double MINIMUM_MAJOR_TICK_UNIT_DISTANCE = 50.0; // unit pixels.
	
	private final SimpleDoubleProperty maximumVisibleTimeSeconds = new SimpleDoubleProperty(Double.MAX_VALUE);
	/**
	 * Zoom floor is 0.001 s and the ceiling is effectively unbounded; zoom clamps the visible
	 * range to [min, max].
	 */
	private final SimpleDoubleProperty minimumVisibleTimeSeconds = new SimpleDoubleProperty(1000.0 / 1000000.0); // 1 millisecond.
	
	protected final @NonNull TimeAxis xAxis;
	protected final @NonNull CategoryAxis yAxis;
	private final @NonNull TimelineChartController controller;
	private final @NonNull Group plotDataNodes = new Group();
	
	private boolean lmbDownInChart = false;
	private double lmbDownLocX;
	
	private boolean rmbDownInChart = false;
	private double rmbDownLocY;
	private double rmbDownHoveredNumber;
	
	private double minValue = 0.0;
	private double maxValue = 0.0;
	
	private final @NonNull TimelineTooltip timelineTooltip;
	private final @NonNull SimpleBooleanProperty hasFinishedLoading = new SimpleBooleanProperty(false);
	
	public TimelineChart(@NonNull TimelineChartController controller) {
		super(initXAxis(), initYAxis());
		
		xAxis = (TimeAxis) NullUtils.neverNull(getXAxis());
		yAxis = (CategoryAxis) NullUtils.neverNull(getYAxis());
		
		assert controller.getExecutor().isCurrentThread();
		this.controller = controller;
		
		// Registration is deferred onto the controller's executor, so no data callbacks arrive
		// while the constructor is still running.
		controller.getExecutor().runLater(() -> controller.addListener(this));
		
		// All data nodes live in one Group so layoutPlotChildren can reconcile them as a single
		// child list.
		getPlotChildren().add(plotDataNodes);
		plotDataNodes.setAutoSizeChildren(false);
		
		// Initialise with empty data.
		setData(FXCollections.observableArrayList());
		yAxis.setCategories(FXCollections.observableArrayList());
		setMinHeight(MINIMUM_EMPTY_CHART_HEIGHT);
		
		timelineTooltip = new TimelineTooltip(this);
		
		setOnMousePressed((event) -> {
			// don't respond while another button is already held down.
			if (rmbDownInChart || lmbDownInChart) return;
			
			if (event.getButton() == MouseButton.PRIMARY) {
				lmbDownInChart = true;
				lmbDownLocX = event.getSceneX();
				event.consume();
			}
			
			if (event.getButton() == MouseButton.SECONDARY) {
				// Right-drag zooms around the time under the cursor at press time, not where the
				// cursor is on each drag event.
				rmbDownHoveredNumber = getHoveredNumberAtMousePosition(event.getSceneX());
				
				// don't let them drag if they're out of the chart area either.
				if (!(rmbDownHoveredNumber < xAxis.getLowerBound() ||
						rmbDownHoveredNumber > xAxis.getUpperBound())) {
					rmbDownInChart = true;
					rmbDownLocY = event.getSceneY();
					event.consume();
				}
			}
		});
		setOnMouseDragged((event) -> {
			timelineTooltip.hide();
			
			if (lmbDownInChart) {
				double newX = event.getSceneX();
				double moveDistance = lmbDownLocX - newX;
				// The moveDistance is currently a screen measurement - need to convert to axis
				// measurement instead (if the axis is zoomed in by a factor of 1000, a single pixel
				// movement should move us by only 1/1000 of the normal amount).
				moveDistance = moveDistance / xAxis.getScale();
				
				XAxisBounds b = new XAxisBounds();
				b.translateX(moveDistance);
				b.commit();
				
				// The anchor is reset after every event, so each drag event applies only the
				// movement since the previous one.
				lmbDownLocX = newX;
				event.consume();
			}
			
			if (rmbDownInChart) {
				double newY = event.getSceneY();
				// Don't want the coord in pixels, but rather in "number of zooms from current size" - that is,
				// moving the cursor down a distance of RIGHT_MOUSE_BUTTON_ZOOM_SCALE_FACTOR should double the
				// visible range, and moving it up by the same distance should halve it.
				double moveDistance = rmbDownLocY - newY;
				
				// With a factor of 10, a 10 px downward move gives 2^1, doubling the range, and a
				// 10 px upward move gives 2^-1, halving it.
				double desiredScaleFactor = Math.pow(2.0, -moveDistance / RIGHT_MOUSE_BUTTON_ZOOM_SCALE_FACTOR);
				rmbDownLocY = newY;
				
				zoomWhileMaintainingNumberPosition(desiredScaleFactor, rmbDownHoveredNumber);
				event.consume();
			}
		});
		setOnMouseReleased((event) -> {
			if (event.getButton() == MouseButton.PRIMARY) {
				lmbDownInChart = false;
				event.consume();
			}
			if (event.getButton() == MouseButton.SECONDARY) {
				rmbDownInChart = false;
				event.consume();
			}
		});
		
		setOnScroll((event) -> {
			double hoveredNumber = getHoveredNumberAtMousePosition(event.getSceneX());
			
			// ignore them if they're hovering out of the chart area
			if (hoveredNumber < xAxis.getLowerBound() ||
					hoveredNumber > xAxis.getUpperBound()) {
				return;
			}
			
			// Want the scale factor to be 1.0 if unchanged, so if deltaY is zero
			// this is 1.0.
			
			double desiredScaleFactor = Math.pow(2, -event.getDeltaY() / SCROLL_WHEEL_ZOOM_SCALE_FACTOR);
			
			zoomWhileMaintainingNumberPosition(desiredScaleFactor, hoveredNumber);
			event.consume();
		});
		
		addEventFilter(MouseEvent.MOUSE_EXITED, (e) -> {
			timelineTooltip.hide();
		});
		
		// The listener is added before bind() so that it still fires if the controller has already
		// finished when the binding copies its value.
		hasFinishedLoading.addListener((observable, oldValue, newValue) -> {
			if (newValue) {
				// Unbinding makes onFinishedLoading run at most once; after this, a later false
				// value from the controller is not propagated.
				hasFinishedLoading.unbind();
				onFinishedLoading();
			}
		});
		hasFinishedLoading.bind(controller.hasFinishedLoading());
	}
	
	/**
	 * Called when the controller has finished collecting data & is ready for display.
	 */
	protected void onFinishedLoading() {		
		// The times are read on the calling thread, but fields and axis bounds are only changed on
		// the FX thread.
		double minimumTime = controller.minimumTime().get();
		double maximumTime = controller.maximumTime().get();
		
		Platform.runLater(() -> {
			minValue = minimumTime;
			maxValue = maximumTime;
			xAxis.minValue = minValue;
			xAxis.maxValue = maxValue;
			
			XAxisBounds b = new XAxisBounds();
			b.zoomToMinZoom();
			b.commit();
		});
		
		controller.minimumTime().addListener((observable, oldValue, newValue) -> {
			Platform.runLater(() -> {
				XAxisBounds b = new XAxisBounds();
				
				// Both states are sampled before the limits change, because they must describe the
				// view relative to the old limits.
				boolean atMinZoom = b.atMinZoom();
				boolean atMaxValue = b.atMaxValue();
				
				minValue = newValue.doubleValue();
				xAxis.minValue = minValue;
				
				if (atMinZoom) {
					// Force to keep our new minimum in full view
					b.zoomToMinZoom();
				} else if (atMaxValue) {
					// If the max bound was at the very end of our timeframe, that should remain true
					b.scrollToMaxValue();
				}
				
				b.commit();
			});
		});
	
		controller.maximumTime().addListener((observable, oldValue, newValue) -> {
			Platform.runLater(() -> {
				XAxisBounds b = new XAxisBounds();
				
				boolean atMinZoom = b.atMinZoom();
				boolean atMaxValue = b.atMaxValue();
				
				maxValue = newValue.doubleValue();
				xAxis.maxValue = maxValue;
				
				if (atMinZoom) {
					// Force to keep our new max in full view
					b.zoomToMinZoom();
				} else if (atMaxValue) {
					// If the max bound was at the very end of our timeframe, that should remain true
					b.scrollToMaxValue();
				}
				
				b.commit();
			});
		});
		
		Platform.runLater(() -> requestChartLayout());
	}
	
	public TimelineChartController getController() {
		return controller;
	}
	
	@Override
	public void seriesAdded(@NonNull String seriesName) {
		Platform.runLater(() -> {
			yAxis.getCategories().add(seriesName);
			// The height grows linearly with the category count, e.g. 3 series give 50 + 3 * 30 =
			// 140 px.
			setMinHeight(MINIMUM_EMPTY_CHART_HEIGHT + MINIMUM_CHART_HEIGHT_PER_PROCESS * (double) yAxis.getCategories().size());
			requestChartLayout();
		});
	}
	
	@Override
	public void seriesRemoved(@NonNull String seriesName) {
		Platform.runLater(() -> {
			yAxis.getCategories().remove(seriesName);
			setMinHeight(MINIMUM_EMPTY_CHART_HEIGHT + MINIMUM_CHART_HEIGHT_PER_PROCESS * (double) yAxis.getCategories().size());
			requestChartLayout();
		});
	}
	
	@Override
	public void dataItemsAdded(@NonNull String seriesName, @NonNull Collection<@NonNull TimelineChartData> chartData) {
		// An empty collection would leave the bounds at +/- infinity; returning early avoids a
		// pointless layout request.
		if (chartData.size() == 0) return;
		
		// Find the smallest and largest time of insertion, invalidate the layout
		// if it's within our view.
		double minTime = Double.POSITIVE_INFINITY;
		double maxTime = Double.NEGATIVE_INFINITY;
		
		for (TimelineChartController.TimelineChartData data : chartData) {
			minTime = Math.min(minTime, data.getStartTime());
			maxTime = Math.max(maxTime, data.getEndTime());
		}
		
		final double finalMinTime = minTime;
		final double finalMaxTime = maxTime;
		requestChartLayoutIfBoundsVisible(finalMinTime, finalMaxTime);
	}
	
	@Override
	public void dataItemRemoved(@NonNull String seriesName, @NonNull TimelineChartData chartData) {
		requestChartLayoutIfBoundsVisible(chartData.getStartTime(), chartData.getEndTime());
	}
	
	@Override
	public void dataItemChanged(@NonNull String seriesName, @NonNull TimelineChartData oldData, @NonNull TimelineChartData newData) {
		double minTime = Math.min(oldData.getStartTime(), newData.getStartTime());
		double maxTime = Math.max(oldData.getEndTime(), newData.getEndTime());
		requestChartLayoutIfBoundsVisible(minTime, maxTime);
	}
	
	 private void requestChartLayoutIfBoundsVisible(double lowerBound, double upperBound) {
		 // Visibility is checked on the FX thread because the axis bounds may only be read there.
		 Platform.runLater(() -> {
			 if (isWithinCurrentlyVisibleAxisBounds(lowerBound, upperBound)) {
				 requestChartLayout();
			 }
		 });
	 }
	 
	 public SimpleDoubleProperty minimumVisibleTimeSeconds() {
		 return minimumVisibleTimeSeconds;
	 }
	 
	 public SimpleDoubleProperty maximumVisibleTimeSeconds() {
		 return maximumVisibleTimeSeconds;
	 }
	
	public void dispose() {
		assert controller.getExecutor().isCurrentThread();
		controller.removeListener(this);
		// The listener is removed first, then the nodes are cleared on the FX thread, since the
		// scene graph may only be changed there.
		Platform.runLater(() -> plotDataNodes.getChildren().clear());
	}
	
	/**
	 * This is the main workhorse of the layout - given a series ==> data map,
	 * it should check if any of the chart nodes are out of view, and return
	 * a set of nodes representing all chart nodes which ARE in view (including
	 * those it has recycled for this view).
	 * 
	 * @param seriesDataMap series ==> data map only using data between the layout bounds.
	 * @return A set of visible chart nodes to represent the given series map.
	 */
	protected abstract @NonNull LinkedHashSet<@NonNull Node> getAndLayoutVisibleNodes(@NonNull HashMap<@NonNull String, ArrayList<@NonNull TimelineChartData>> seriesDataMap);
	
	protected void layoutPlotChildren() {
		// always called from the JFX thread (i hope)
		double lowerBound = getXAxisLowerBoundForLayout();
		double upperBound = getXAxisUpperBoundForLayout();
		
		HashMap<@NonNull String, ArrayList<@NonNull TimelineChartData>> seriesDataMap =
				controller.getTimelineDataBetweenTimes(lowerBound, upperBound);
		
		LinkedHashSet<Node> visibleNodes = getAndLayoutVisibleNodes(seriesDataMap);
		
		ObservableList<Node> children = plotDataNodes.getChildren();
		assert(children != null); // will get annotation warning otherwise
		// Updating the list incrementally avoids removing and re-adding nodes that stay visible.
		observableListFastSetAll(children, visibleNodes);
	}
	
	private static TimeAxis initXAxis() {
		TimeAxis xAxis = new TimeAxis();
		xAxis.setAutoRanging(false);
		xAxis.setMinorTickCount(10);
		xAxis.setTickLabelsVisible(true);
		xAxis.setAnimated(false);
		xAxis.setMinorTickVisible(true);
		xAxis.setTickMarkVisible(true);
		
		xAxis.scaleProperty().addListener((observable, oldValue, newValue) -> {
			double LB = xAxis.getLowerBound();
			double UB = xAxis.getUpperBound();
			
			// Example: a 10 s range over 500 px allows 10 major ticks, giving a raw unit of 1 s,
			// which rounds to 1; 1.5 s would round up to 10.
			double bounds = UB - LB;
			double LBpos = xAxis.getDisplayPosition(LB);
			double UBpos = xAxis.getDisplayPosition(UB);
			double distance = UBpos - LBpos;
			double numMajorTicks = distance / MINIMUM_MAJOR_TICK_UNIT_DISTANCE;
			double tickUnit = bounds / numMajorTicks;
			
			// Round the tick unit up to the next power of 10.
			
			double nearestPow10TickUnit = Math.pow(10.0, Math.ceil(Math.log10(tickUnit)));
			xAxis.setTickUnit(nearestPow10TickUnit);
		});
		return xAxis;
	}
	
	private static CategoryAxis initYAxis() {
		CategoryAxis yAxis = new CategoryAxis();
		yAxis.setAnimated(false);
		return yAxis;
	}
	
	protected @NonNull TimelineTooltip getTooltip() {
		return timelineTooltip;
	}
	
	/**
	 * If the given time range isn't in the current view, translates the chart
	 * so that the start time lies a tenth of the way into the view.
	 * 
	 * @param startTime
	 * @param endTime
	 */
	protected void scrollIfNotVisible(double startTime, double endTime) {
		assert(Platform.isFxApplicationThread());
		if (isWithinCurrentlyVisibleAxisBounds(startTime, endTime)) return;
		
		XAxisBounds b = new XAxisBounds();
		// The target is 10% into the view; e.g. with a view of [0, 10] the start time is moved to
		// 1.
		double targetTime = (0.9 * b.lowerBound) + (0.1 * b.upperBound);
		b.translateX(startTime - targetTime);
		b.commit();
	}
	
	/**
	 * Check the two times are within the currently visible x axis bounds.
	 */
	protected boolean isWithinCurrentlyVisibleAxisBounds(double startTime, double endTime) {
		assert(Platform.isFxApplicationThread());
		XAxisBounds b = new XAxisBounds();
		
		// Ranges that only partly overlap still count as visible; only ranges entirely before or
		// after the view are excluded.
		return !(startTime > b.upperBound ||
				endTime < b.lowerBound);
	}
	
	private double getHoveredNumberAtMousePosition(double mousePositionSceneX) {
		// The axis maps local positions, so the scene X is first made relative to the axis origin.
		double originX = xAxis.localToScene(0.0, 0.0).getX();
		return xAxis.getValueForDisplay(mousePositionSceneX - originX).doubleValue();
	}
	
	/**
	 * Zoom in/out around the given number, multiplying the visible range by
	 * desiredScaleFactor.
	 * @param desiredScaleFactor the factor to scale the visible range by; 1.0 to do nothing, 0.5 to zoom in, 2.0 to zoom out.
	 * @param numberToMaintainPosition the target to maintain either side of.
	 */
	private void zoomWhileMaintainingNumberPosition(double desiredScaleFactor, double numberToMaintainPosition) {
		XAxisBounds b = new XAxisBounds();
		double oldBoundsLength = b.upperBound - b.lowerBound;
		// The fractional position of the anchor is kept, so the anchor stays under the same pixel
		// while the range length changes.
		double posInOldBounds = (numberToMaintainPosition - b.lowerBound) / oldBoundsLength;
		
		// The scaled length is clamped to the configured minimum and maximum visible time before
		// the range is placed.
		double newBoundsLength = Math.max(minimumVisibleTimeSeconds.get(), Math.min(oldBoundsLength * desiredScaleFactor, maximumVisibleTimeSeconds.get()));
		b.lowerBound = numberToMaintainPosition - (posInOldBounds * newBoundsLength);
		b.upperBound = numberToMaintainPosition + ((1.0 - posInOldBounds) * newBoundsLength);
		b.ensureWithinBounds();
		
		b.commit();
	}
	
	protected double getXAxisLowerBoundForLayout(){
		double lowerBound = xAxis.getLowerBound();
		double upperBound = xAxis.getUpperBound();
		double range = upperBound - lowerBound;
		// Example: for a view of [10, 20] the layout range starts at 10 - 0.3 * 10 = 7.
		return lowerBound - OFF_SCREEN_PLOT_CHILDREN_DRAW_FRACTION * range;
	}
	
	protected double getXAxisUpperBoundForLayout(){
		double lowerBound = xAxis.getLowerBound();
		double upperBound = xAxis.getUpperBound();
		double range = upperBound - lowerBound;
		return upperBound + OFF_SCREEN_PLOT_CHILDREN_DRAW_FRACTION * range;
	}
	
	/*** UNSUPPORTED XYCHART METHODS ***/
	
	protected void seriesAdded(XYChart.Series<Number, String> series, int seriesIndex) {
		assert(false);
	}
	
	protected void seriesRemoved(XYChart.Series<Number, String> series) {
		assert(false);
	}
	
	protected void dataItemAdded(XYChart.Series<Number, String> series, int itemIndex,
			XYChart.Data<Number, String> item) {
		assert(false);
	}
	
	protected void dataItemRemoved(XYChart.Data<Number, String> item,
			XYChart.Series<Number, String> series) {
		assert(false);
	}
	
	protected void dataItemChanged(XYChart.Data<Number, String> item) {
		assert(false);
	}
	
	/*** HELPER FUNCTIONS ***/

	/**
	 * Efficient set-all method which avoids clearing and adding everything again,
	 * at the cost of additional temporary memory usage.
	 * @param listToSetAllTo
	 * @param itemsToSet
	 */
	protected static <T> void observableListFastSetAll(@NonNull ObservableList<T> listToSetAllTo, @NonNull HashSet<? extends T> itemsToSet) {
		// Removal happens first, so the copied set contains only the survivors, and only items not
		// already in the list are appended.
		listToSetAllTo.retainAll(itemsToSet);
		HashSet<T> currentItems = new HashSet<T>(listToSetAllTo);
		for (T t : itemsToSet) {
			if (!currentItems.contains(t)) {
				listToSetAllTo.add(t);
			}
		}
	}
	
	/*** PLOTTING HELPER CLASSES ***/

	protected static class TimeAxis extends ValueAxis<Number> {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		private SimpleObjectProperty<Double> tickUnitProperty = new SimpleObjectProperty(1.0);
		
		public double minValue;
		public double maxValue;
		
		/**
		 * Bounds are set directly through setLowerBound and setUpperBound, so the range and
		 * animation hooks do nothing.
		 */
		@Override protected void setRange(Object range, boolean animate) {
		}

		@Override protected Object getRange() {
			return null;
		}
		
		@Override protected List<Number> calculateMinorTickMarks() {
			List<Number> ticks = new ArrayList<>();
			double tickUnit = getTickUnit() / getMinorTickCount();
			double first = Math.ceil(getLowerBound() / tickUnit) * tickUnit;
			for (double tick = first; tick < getUpperBound(); tick += tickUnit) {
				ticks.add(tick);
			}
			return ticks;
		}

		@Override 
		protected List<Number> calculateTickValues(double length, Object range) {
			List<Number> ticks = new ArrayList<>();
			double tickUnit = getTickUnit();
			// Rounding magic to calculate first tick mark value
			double first = Math.ceil(getLowerBound() / tickUnit) * tickUnit;
			
			// Render a tick mark at the actual lower bound
			if (getLowerBound() == minValue) {
				ticks.add(minValue);
				if (first == minValue) {
					// Don't double up tick marks - make sure that we can't have 2 marks on
					// top of each other here
					first += tickUnit;
				}
			}
			
			for (double tick = first; tick < getUpperBound(); tick += tickUnit) {
				ticks.add(tick);
			}
			
			// Render a tick mark at the actual upper bound
			if (getUpperBound() == maxValue) {
				ticks.add(maxValue);
			}
			return ticks;
		}

		@Override 
		protected String getTickMarkLabel(Number value) {
			// rounding magic to format value
			int decimalPlaces = 0;
			if (tickUnitProperty.get() < 1.0) {
				// Example: a tick unit of 0.01 gives ceil(2) = 2 decimal places.
				decimalPlaces = (int)Math.ceil(-Math.log10(getTickUnit()));
			}
			
			if (value.equals(minValue) || value.equals(maxValue)) {
				// Unlikely to fall on a round number when all other tick marks
				// are a certain decimal place. Add an extra digit to clarify
				// what that number is
				decimalPlaces += 1;
			}
			
			String formatString = new StringBuilder().append("%.")
					.append(decimalPlaces).append("f").toString();
			return String.format(formatString, value);
		}
		
		protected void setTickUnit(double value) {
			tickUnitProperty.set(value);
		}
		
		protected double getTickUnit() {
			return tickUnitProperty.get();
		}
	}
	
	/*
	 * Inner class for storing/manipulating an upper and lower bound for our axis.
	 * Lets both bounds be adjusted together before they are applied to the
	 * axis in commit().
	 */
	private class XAxisBounds {
		private double lowerBound;
		private double upperBound;
		
		/**
		 * Creates an XAxisBounds with the current axis bounds.
		 */
		public XAxisBounds() {
			lowerBound = xAxis.getLowerBound();
			upperBound = xAxis.getUpperBound();
		}
		
		/**
		 * Sets the lower/upper bounds of the X axis to this class's bounds.
		 */
		public void commit() {
			assert(Platform.isFxApplicationThread());
			xAxis.setLowerBound(lowerBound);
			xAxis.setUpperBound(upperBound);
		}
		
		public void translateX(double dX) {
			// can't scroll if the entire data set is already in view
			if (!atMinZoom()) {
				lowerBound += dX;
				upperBound += dX;
				ensureWithinBounds();
			}
		}
		
		public boolean atMinZoom() {
			if (minValue >= lowerBound && maxValue <= upperBound) {
				// Already viewing the entire data set.
				return true;
			} else {
				return false;
			}
		}
		
		public boolean atMaxValue() {
			if (maxValue <= upperBound) {
				// Already viewing up until our biggest value.
				return true;
			} else {
				return false;
			}
		}
		
		public void zoomToMinZoom() {
			lowerBound = minValue;
			// Even if the data spans less than the minimum visible time, the view is at least that
			// wide, and never wider than the maximum.
			double max = Math.max(maxValue, minValue + minimumVisibleTimeSeconds.get());
			upperBound = Math.min(max, minValue + maximumVisibleTimeSeconds.get());
			
			// If the maximum visible time cut the view short, it is shifted to end at maxValue, so
			// the newest data is shown.
			scrollToMaxValue();
		}
		
		public void scrollToMaxValue() {
			double dX = maxValue - upperBound;
			if (dX > 0.0) {
				upperBound = maxValue;
				lowerBound += dX;
			}
		}
		
		private void ensureWithinBounds() {
			// When the range is wider than the data, it collapses to exactly [minValue, maxValue];
			// otherwise it is shifted inside while keeping its length where possible.
			if (lowerBound < minValue && upperBound > maxValue) {
				lowerBound = minValue;
				upperBound = maxValue;
			} else if (lowerBound < minValue) {
				upperBound += (minValue - lowerBound);
				lowerBound = minValue;
				
				if (upperBound > maxValue) {
					upperBound = maxValue;
				}
			} else if (upperBound > maxValue) {
				lowerBound -= (upperBound - maxValue);
				upperBound = maxValue;
				
				if (lowerBound < minValue) {
					lowerBound = minValue;
				}
			}
		}
	}
	
}
