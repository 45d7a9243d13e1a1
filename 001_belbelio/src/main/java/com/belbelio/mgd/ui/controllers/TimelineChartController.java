/*
 * Keeps named series of time intervals for a timeline chart, each in a set ordered by start time,
 * and answers range queries over them. Subclasses fill the series from the executor thread through
 * addSeries, removeSeries and TimelineDataChangeBatcher, while update() polls updateThreadFunction
 * until it returns false. Each change is applied under the seriesMap lock and then passed to
 * listeners outside it; a newly added listener is first replayed every existing series and item.
 * The range query takes the same lock and does not assert the executor thread. Navigation changes
 * set a URI property, and a visitor splits the URI into model, frame, render pass and function
 * call selection properties.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.navigation.INavigationUriVisitor;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.util.ListenerList;
import com.belbelio.mgd.core.util.NamedSingleThreadExecutor;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NavigableSet;
import java.util.TreeSet;

import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleObjectProperty;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public abstract class TimelineChartController {
	private @Nullable AbstractTarget abstractTarget;
	private final @NonNull NamedSingleThreadExecutor executor;
	/**
	 * Keyed by series name. Its monitor guards both the map and every series' tree set;
	 * changeListeners is only iterated outside this lock, except in addListener.
	 */
	private final @NonNull HashMap<@NonNull String, SeriesData> seriesMap = new HashMap<>();
	/**
	 * Starts true so the first update() runs updateThreadFunction; once it turns false nothing
	 * here sets it back, and dispose() forces it false.
	 */
	private boolean stillNeedsUpdating = true;
	private final @NonNull SimpleBooleanProperty hasFinishedLoading = new SimpleBooleanProperty(false);

	/**
	 * Seeded with the extreme opposite values so the first update always replaces them:
	 * updateMinimumTime(3.0) stores min(3.0, Double.MAX_VALUE) = 3.0.
	 */
	private final @NonNull SimpleDoubleProperty minimumTime = new SimpleDoubleProperty(Double.MAX_VALUE);
	private final @NonNull SimpleDoubleProperty maximumTime = new SimpleDoubleProperty(-Double.MAX_VALUE);

	private final @NonNull ListenerList<@NonNull TimelineChartDataChangeListener> changeListeners = new ListenerList<>();

	private final @NonNull SimpleObjectProperty<@Nullable NavigationUri> currentNavigationUri = new SimpleObjectProperty<>();
	private final @NonNull SimpleObjectProperty<@Nullable TraceDataModel> currentlySelectedModel = new SimpleObjectProperty<>();
	private final @NonNull SimpleObjectProperty<@Nullable Frame> currentlySelectedFrame = new SimpleObjectProperty<>();
	private final @NonNull SimpleObjectProperty<@Nullable FrameRenderPass> currentlySelectedFrameRenderPass = new SimpleObjectProperty<>();
	private final @NonNull SimpleObjectProperty<@Nullable FunctionCall> currentlySelectedFunctionCall = new SimpleObjectProperty<>();


	public TimelineChartController(@NonNull AbstractTarget abstractTarget, @NonNull NamedSingleThreadExecutor executor) {
		this.abstractTarget = abstractTarget;
		this.executor = executor;
	}

	public @NonNull AbstractTarget getTarget() {
		// dispose() nulls abstractTarget, so this getter is meant for use before disposal.
		return NullUtils.neverNull(abstractTarget);
	}

	/**
	 * Returns, per series, the items from the earliest one reaching lowerBound through the last
	 * one starting at or before upperBound. Example with items [0,2], [2,5], [5,9] and bounds
	 * 3..6: floor gives [5,9] (end 9 >= 3), ceiling gives [5,9], the backward walk adds [2,5] (end
	 * 5 >= 3) and stops at [0,2] (end 2 < 3), so the result is [2,5], [5,9].
	 */
	public @NonNull HashMap<@NonNull String, ArrayList<@NonNull TimelineChartData>> getTimelineDataBetweenTimes(
		final double lowerBound, final double upperBound
	) {
		final HashMap<@NonNull String, ArrayList<@NonNull TimelineChartData>> seriesDataMap = new HashMap<>();
		// Probe items for floor and ceiling; the set's comparator looks only at start time, so
		// only the bound used as start matters.
		final TimelineChartData lowerBoundsComparator = new TimelineChartData(lowerBound, lowerBound);
		final TimelineChartData upperBoundsComparator = new TimelineChartData(upperBound, upperBound);

		synchronized (seriesMap) {
			for (final Map.Entry<@NonNull String, SeriesData> e : seriesMap.entrySet()) {
				final TreeSet<TimelineChartData> data = e.getValue().dataTreeSet;

				if (data.isEmpty()) {
					continue;
				}

				// Obtain the first and last point Element that match the given bound values.
				final TimelineChartData toElement = data.floor(upperBoundsComparator);
				// The last item starting at or before upperBound ends before lowerBound, so this
				// series has nothing in range.
				if (toElement == null || toElement.getEndTime() < lowerBound) {
					continue;
				}

				// First item starting at or after lowerBound; earlier items can still overlap the
				// range if they end at or after lowerBound.
				TimelineChartData fromElement = data.ceiling(lowerBoundsComparator);
				if (fromElement != null) {
					// Depending on how the data structure is defined, this might not actually
					// cover the full range that we need - we might have needed some previous
					// value. Redo an iteration in reverse to find the actual first point.
					final Iterator<TimelineChartData> backIt = data.headSet(fromElement, false).descendingSet().iterator();

					while (backIt.hasNext()) {
						final TimelineChartData prevElement = backIt.next();
						// The walk ends at the first earlier item that finishes before the range
						// begins.
						if (prevElement.getEndTime() < lowerBound) {
							break;
						}

						fromElement = prevElement;
					}
				} else {
					// This should be the case when our whole set of samples cover an interval less than min - max;
					// we need to simply return the latest value.
					fromElement = toElement;
				}

				// Inclusive at both ends; copying it into a new ArrayList gives the caller a list
				// that later set changes do not alter.
				final NavigableSet<@NonNull TimelineChartData> inBoundsSet =
					e.getValue().dataTreeSet.subSet(
						fromElement, true,
						toElement, true
					);

				assert inBoundsSet.size() > 0;

				seriesDataMap.put(
					e.getKey(),
					new ArrayList<>(inBoundsSet)
				);
			}

			// Series that are empty or have no overlapping item are left out of the map rather
			// than mapped to an empty list.
			return seriesDataMap;
		}
	}

	/**
	 * Must run on the executor thread; once updateThreadFunction returns false it is never called
	 * again.
	 */
	public void update() {
		assert executor.isCurrentThread();

		if (stillNeedsUpdating) {
			stillNeedsUpdating = updateThreadFunction();
		}
	}

	/**
	 * Clears data and listeners without sending seriesRemoved to them.
	 */
	public void dispose() {
		assert executor.isCurrentThread();

		synchronized (seriesMap) {
			seriesMap.clear();
		}

		changeListeners.clear();

		abstractTarget = null;
		stillNeedsUpdating = false;
	}

	public @NonNull NamedSingleThreadExecutor getExecutor() {
		return executor;
	}

	/**
	 * minimumTime() and maximumTime() assert this has been called.
	 */
	protected void setFinishedLoading() {
		assert executor.isCurrentThread();
		hasFinishedLoading.set(true);
	}

	public @NonNull ReadOnlyBooleanProperty hasFinishedLoading() {
		return hasFinishedLoading;
	}

	// If this returns true, then it will be called the next time
	// update poll happens too. Returns false to mark the thread
	// as "inactive".
	protected abstract boolean updateThreadFunction();

	/**
	 * For example 1,500,000 microseconds gives 1.5 seconds.
	 */
	protected static double microsToSeconds(final long us) {
		return us * 1e-6;
	}

	public static class TimelineChartData {
		private final double startTime;
		private final double endTime;

		public TimelineChartData(final double startTime, final double endTime) {
			this.startTime = startTime;
			this.endTime = endTime;
		}

		public double getStartTime() {
			return startTime;
		}

		public double getEndTime() {
			return endTime;
		}
	}

	private static class SeriesData {
		private final @NonNull TreeSet<@NonNull TimelineChartData> dataTreeSet
			= new TreeSet<>(new Comparator<TimelineChartData> () {
				@Override
				public int compare(TimelineChartData o1, TimelineChartData o2) {
					// Only start times are compared, so two items with equal start time count as
					// the same element: a second one is not inserted, and remove finds whichever
					// stored item shares the start time.
					return Double.compare(o1.getStartTime(), o2.getStartTime());
				}
			});
	}

	/**
	 * Callbacks come from the mutators below, which all assert they run on the executor thread.
	 */
	public interface TimelineChartDataChangeListener {
		void seriesAdded(final @NonNull String seriesName);
		void seriesRemoved(final @NonNull String seriesName);

		void dataItemsAdded(
			final @NonNull String seriesName, final @NonNull Collection<@NonNull TimelineChartData> chartData
		);

		void dataItemRemoved(final @NonNull String seriesName, final @NonNull TimelineChartData chartData);
		void dataItemChanged(
			final @NonNull String seriesName,
			final @NonNull TimelineChartData oldChartData,
			final @NonNull TimelineChartData newChartData
		);
	}

	/**
	 * Registration and replay happen under the lock so no change can land between them;
	 * dataItemsAdded receives the live tree set rather than a copy.
	 */
	public void addListener(
		final @NonNull TimelineChartDataChangeListener listener
	) {
		assert executor.isCurrentThread();

		synchronized (seriesMap) {
			changeListeners.add(listener);

			// Note that when we add this to listeners, we will need to feed all the data currently
			// inside the series into it, so it's in a consistent state w.r.t. us.
			for (final Map.Entry<@NonNull String, SeriesData> e : seriesMap.entrySet()) {
				final String seriesName = e.getKey();
				listener.seriesAdded(seriesName);
				listener.dataItemsAdded(seriesName, e.getValue().dataTreeSet);
			}
		}
	}

	public boolean removeListener(final @NonNull TimelineChartDataChangeListener listener) {
		assert executor.isCurrentThread();
		return changeListeners.remove(listener);
	}

	/**
	 * Asserts the name is not taken; listeners are told only after the lock is released.
	 */
	protected void addSeries(
		final @NonNull String seriesName
	) {
		assert executor.isCurrentThread();
		final SeriesData data = new SeriesData();

		synchronized (seriesMap) {
			final SeriesData old = seriesMap.put(seriesName, data);
			assert old == null;
		}

		for (final TimelineChartDataChangeListener l : changeListeners) {
			l.seriesAdded(seriesName);
		}
	}

	/**
	 * Asserts the series existed; any buffered batcher items for it are not touched here.
	 */
	protected void removeSeries(
		final @NonNull String seriesName
	) {
		assert executor.isCurrentThread();

		synchronized (seriesMap) {
			final SeriesData old = seriesMap.remove(seriesName);
			assert old != null;
		}

		for (final TimelineChartDataChangeListener l : changeListeners) {
			l.seriesRemoved(seriesName);
		}
	}

	/**
	 * addAll returns false only when the set did not change, for instance when every item repeats
	 * an existing start time.
	 */
	private void addDataItems(
		final @NonNull String seriesName,
		final @NonNull Collection<@NonNull TimelineChartData> chartData
	) {
		assert executor.isCurrentThread();

		synchronized (seriesMap) {
			final SeriesData sd = seriesMap.get(seriesName);
			assert sd != null;

			final boolean added = sd.dataTreeSet.addAll(chartData);
			assert added;
		}


		for (final TimelineChartDataChangeListener l : changeListeners) {
			l.dataItemsAdded(seriesName, chartData);
		}
	}

	private void removeDataItem(
		final @NonNull String seriesName,
		final @NonNull TimelineChartData chartData
	) {
		assert executor.isCurrentThread();

		synchronized (seriesMap) {
			final SeriesData sd = seriesMap.get(seriesName);
			assert sd != null;

			final boolean removed = sd.dataTreeSet.remove(chartData);
			assert removed;
		}

		for (final TimelineChartDataChangeListener l : changeListeners) {
			l.dataItemRemoved(seriesName, chartData);
		}
	}

	/**
	 * Removing and re-adding rather than replacing keeps the set ordered, since the new item's
	 * start time may differ and decides its position.
	 */
	private void changeDataItem(
		final @NonNull String seriesName,
		final @NonNull TimelineChartData oldChartData,
		final @NonNull TimelineChartData newChartData
	) {
		assert executor.isCurrentThread();

		synchronized (seriesMap) {
			final SeriesData sd = seriesMap.get(seriesName);
			assert sd != null;

			boolean removed = sd.dataTreeSet.remove(oldChartData);
			assert removed;

			boolean added = sd.dataTreeSet.add(newChartData);
			assert added;
		}

		for (final TimelineChartDataChangeListener l : changeListeners) {
			l.dataItemChanged(seriesName, oldChartData, newChartData);
		}
	}

	/**
	 * Buffers added items per series and hands each series' list to addDataItems in one call, so
	 * listeners get one dataItemsAdded per series per commit. Items stay invisible to the
	 * controller until commit() or a remove or change on the same series flushes them.
	 */
	protected static class TimelineDataChangeBatcher {
		private final @NonNull TimelineChartController controller;

		private final @NonNull HashMap<@NonNull String, ArrayList<@NonNull TimelineChartData>>
			itemsToAdd = new HashMap<>();

		public TimelineDataChangeBatcher(final @NonNull TimelineChartController controller) {
			assert controller.executor.isCurrentThread();
			this.controller = controller;
		}

		public void addDataItem(
			final @NonNull String seriesName, final @NonNull TimelineChartData chartData
		) {
			assert controller.executor.isCurrentThread();
			getListForSeries(seriesName).add(chartData);
		}

		public void removeDataItem(
			final @NonNull String seriesName, final @NonNull TimelineChartData chartData
		) {
			assert controller.executor.isCurrentThread();

			// Make sure all pending changes are committed before issuing changes like this -
			// otherwise, we might end up with an out-of-sync state where changes that should
			// have been pushed before us are actually pushed after us, that then fail on
			// invariants (such as removing a data item that hasn't been added yet, by removing
			// a data item that is only in the batch list but not in the series list).
			commitSeries(seriesName);
			controller.removeDataItem(seriesName, chartData);
		}

		public void changeDataItem(
			final @NonNull String seriesName,
			final @NonNull TimelineChartData oldData,
			final @NonNull TimelineChartData newData
		) {
			assert controller.executor.isCurrentThread();

			// Same reasoning as removeDataItem.
			commitSeries(seriesName);
			controller.changeDataItem(seriesName, oldData, newData);
		}

		public void commit() {
			// Flushes every buffered series; lists are cleared but kept in the map, and
			// commitSeries skips them while empty.
			itemsToAdd.forEach((seriesName, chartData) -> commitSeries(seriesName));
		}

		private @NonNull ArrayList<@NonNull TimelineChartData> getListForSeries(
			final @NonNull String seriesName
		) {
			ArrayList<@NonNull TimelineChartData> list = itemsToAdd.get(seriesName);
			if (list == null) {
				// The series must already exist in the controller when items are first buffered
				// for it.
				assert controller.seriesMap.containsKey(seriesName);

				list = new ArrayList<>();
				itemsToAdd.put(seriesName, list);
			}
			return list;
		}

		private void commitSeries(
			final @NonNull String seriesName
		) {
			final ArrayList<@NonNull TimelineChartData> list = itemsToAdd.get(seriesName);
			// An absent or empty list sends no notification.
			if (list != null && list.size() > 0) {
				controller.addDataItems(seriesName, list);
				// Clearing after the call reuses the list for the next batch; addDataItems has
				// already passed the list to listeners by then.
				list.clear();
			}
		}
	}

	/**
	 * Only ever widens the range; a later, larger value leaves the minimum unchanged.
	 */
	protected void updateMinimumTime(double newMinimumTime) {
		assert getExecutor().isCurrentThread();
		minimumTime.set(Math.min(newMinimumTime, minimumTime.get()));
	}

	protected void updateMaximumTime(double newMaximumTime) {
		assert getExecutor().isCurrentThread();
		// Likewise only grows: with a maximum of 8.0, updateMaximumTime(5.0) keeps 8.0.
		maximumTime.set(Math.max(newMaximumTime, maximumTime.get()));
	}

	public @NonNull ReadOnlyObjectProperty<@Nullable NavigationUri> currentNavigationUri() {
		assert getExecutor().isCurrentThread();
		return currentNavigationUri;
	}

	public @NonNull ReadOnlyObjectProperty<@Nullable TraceDataModel> currentlySelectedModel() {
		assert getExecutor().isCurrentThread();
		return currentlySelectedModel;
	}

	public @NonNull ReadOnlyObjectProperty<@Nullable Frame> currentlySelectedFrame() {
		assert getExecutor().isCurrentThread();
		return currentlySelectedFrame;
	}

	public @NonNull ReadOnlyObjectProperty<@Nullable FrameRenderPass> currentlySelectedFrameRenderPass() {
		assert getExecutor().isCurrentThread();
		return currentlySelectedFrameRenderPass;
	}

	public @NonNull ReadOnlyObjectProperty<@Nullable FunctionCall> currentlySelectedFunctionCall() {
		assert getExecutor().isCurrentThread();
		return currentlySelectedFunctionCall;
	}

	/**
	 * Asserts loading finished, since before that the value is still the Double.MAX_VALUE seed.
	 */
	public @NonNull ReadOnlyDoubleProperty minimumTime() {
		assert getExecutor().isCurrentThread();
		assert hasFinishedLoading.get();
		return minimumTime;
	}

	public @NonNull ReadOnlyDoubleProperty maximumTime() {
		assert getExecutor().isCurrentThread();
		assert hasFinishedLoading.get();
		return maximumTime;
	}

	/**
	 * Every visit sets all four selection properties, clearing the deeper levels: a URI naming a
	 * model and frame leaves render pass and function call null.
	 */
	private final @NonNull INavigationUriVisitor<Void> uriVisitor = new INavigationUriVisitor<Void>() {
		private Void updateProperties(final @Nullable TraceDataModel model, final @Nullable Frame frame,
				final @Nullable FrameRenderPass frameRenderPass, final @Nullable FunctionCall functionCall) {
			currentlySelectedModel.set(model);
			currentlySelectedFrame.set(frame);
			currentlySelectedFrameRenderPass.set(frameRenderPass);
			currentlySelectedFunctionCall.set(functionCall);

			return null;
		}

		@Override
		public Void dontCare() {
			return updateProperties(null, null, null, null);
		}

		@Override
		public Void visit(@NonNull AbstractTarget target, @NonNull TraceDataModel model) {
			return updateProperties(model, null, null, null);
		}

		@Override
		public Void visit(@NonNull AbstractTarget target, @NonNull TraceDataModel model, @NonNull Frame frame) {
			return updateProperties(model, frame, null, null);
		}

		@Override
		public Void visit(@NonNull AbstractTarget target, @NonNull TraceDataModel model, @NonNull Frame frame,
				@NonNull FrameRenderPass frameRenderPass) {
			return updateProperties(model, frame, frameRenderPass, null);
		}

		@Override
		public Void visit(@NonNull AbstractTarget target, @NonNull TraceDataModel model, @NonNull Frame frame,
				@NonNull FrameRenderPass frameRenderPass, @NonNull FunctionCall functionCall) {
			return updateProperties(model, frame, frameRenderPass, functionCall);
		}
	};

	/**
	 * The URI property changes first, so its listeners fire before the selection properties
	 * update.
	 */
	public void onNavigationChanged(@NonNull NavigationUri uri) {
		assert getExecutor().isCurrentThread();
		currentNavigationUri.set(uri);
		uri.accept(uriVisitor);
	}
}
