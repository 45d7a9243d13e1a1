package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.target.io.ITimestampAdjuster;
import com.belbelio.mgd.core.target.io.LiveTarget;
import com.belbelio.mgd.core.target.io.ProcessTarget;
import com.belbelio.mgd.core.util.NamedSingleThreadExecutor;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Controls a line chart timelines in real-time for all the processes in the
 * given target.
 * <p>
 * The processes can be accessed by calling {@link #getModelData}.
 *
 */
public class ProcessTimelineChartController extends TimelineChartController {

	/**
	 * The gap in microseconds between two function calls above which they are
	 * placed in separate groups of function calls. A smaller
	 * number will have the effect of creating a more "jittery" chart with more
	 * gaps, whereas a larger number will reduce the number of data blocks being
	 * (re-)created but may give a visually less accurate representation of the
	 * data.
	 */
	private static final long ACTIVITY_THRESHOLD_MICROSECONDS = 100_000;

	/**
	 * Tracks whether the current block has been added to the series, so a commit either adds,
	 * changes or skips it.
	 */
	private enum LastAddedDataStatus {
		NOT_ADDED, // The last data was deemed valid but has not yet been added to the internal series
		ADDED_AND_CLEAN, // The last data was deemed valid and the internal series contains a data item with the matching values
		ADDED_AND_DIRTY // The last data was deemed valid and was added to the internal series, but its values have changed since
	}

	private final @NonNull ConcurrentHashMap<TraceDataModel, ModelData> modelDataMap = new ConcurrentHashMap<>();
	private final @NonNull ConcurrentHashMap<String, ModelData> nameToModelDataMap = new ConcurrentHashMap<>();
	/**
	 * Long.MAX_VALUE means not yet known; it stays so until some process model holds at least one
	 * call.
	 */
	private long startTime = Long.MAX_VALUE;

	public ProcessTimelineChartController(@NonNull AbstractTarget target, @NonNull NamedSingleThreadExecutor updateExecutor) {
		super(target, updateExecutor);
	}

	/**
	 * Gets the model data associated with the given series name.
	 *
	 * @param seriesName the name of the series
	 * @return the {@link ModelData} associated with the given name, or null if no such name exists
	 */
	public @Nullable ModelData getModelData(@NonNull String seriesName) {
		return nameToModelDataMap.get(seriesName);
	}

	@Override
	protected boolean updateThreadFunction() {
		final ITimestampAdjuster timebaseAdjuster = getTarget().getTimebaseAdjuster();
		// No data yet in any process: keep polling without touching the axes.
		if (!initialiseStartTime()) {
			return true;
		}

		final boolean isLiveTarget = getTarget().isLiveTarget();
		final boolean isStillTracing = isLiveTarget ? ((LiveTarget) getTarget()).isConnectionActive() : false;
		long maxTime = getTarget().processTargets(pts -> {
			long maximumTime = 0;
			int i = 0;
			for (ProcessTarget pt : pts) {
				// Update maximum timestamp
				final int numFunctionCalls = pt.getFunctionCallCount();
				if (numFunctionCalls > 0) {
					// Only the last call of each process is read, so stop times are taken as
					// increasing with call index.
					maximumTime = Math.max(maximumTime, pt.getCallItem(numFunctionCalls - 1).getTimestampStop());
				}

				// Force a re-calculation of the data (allowing old items to finalise)
				final TraceDataModel model = pt.getModel();
				// The loop index is the process index; the assertion in getModelData expects
				// processes to keep the same order between passes.
				final ModelData data = getModelData(model, i);
				data.update();
				++i;
			}
			return maximumTime;
		});

		updateMinimumTime(microsToSeconds(timebaseAdjuster.adjustRelativeToTimelineBase(0)));
		// Times are relative to startTime; for example startTime 5,000,000 µs and maxTime
		// 7,500,000 µs give 2,500,000 µs, shown as 2.5 s before adjustment.
		updateMaximumTime(microsToSeconds(timebaseAdjuster.adjustRelativeToTimelineBase(maxTime - startTime)));

		setFinishedLoading();
		// A loaded-but-not-live trace is processed once and then updating stops.
		if (!isStillTracing) {
			return false;
		}
		return true;
	}

	private static long getStartTime(@NonNull AbstractTarget target) {
		return target.processTargets(pts -> {
			long time = Long.MAX_VALUE;
			for (ProcessTarget pt : pts) {
				final TraceDataModel model = pt.getModel();
				if (model.count() != 0) {
					// Only the first call of each model is read, so the earliest start per model
					// is taken as its index 0 entry.
					time = Math.min(time, model.getCallItem(0).getTimestampStart());
				}
			}
			return time;
		});
	}

	private @NonNull ModelData getModelData(@NonNull TraceDataModel model, int processIndex) {
		// Try to get the data (note we assume this is safe using concurrent "read-only" access)
		ModelData data = modelDataMap.get(model);

		// Check-then-put is not atomic; it depends on this method running only from the single
		// update thread.
		if (data == null) {
			data = new ModelData(model, processIndex);
			modelDataMap.put(model, data);
			nameToModelDataMap.put(data.seriesName, data);
			addSeries(data.seriesName);
		}
		assert (data.processIndex == processIndex); // Models are given the same ID every time
		return data;
	}

	public class ModelData {
		private final @NonNull WeakReference<TraceDataModel> weakModel;
		/**
		 * Kept so the series can still be found by name after the weakly held model is collected.
		 */
		private final @NonNull String seriesName; // Storing the series name just in case the model is cleared
		private final long processIndex;
		private boolean isComplete = false;
		private @Nullable ModelDataUpdater updater = null;

		private class ModelDataUpdater {
			private @Nullable TimelineChartData lastDataAdded;
			private LastAddedDataStatus status;
			private long currentDataStartTime;
			private long currentDataEndTime;
			private int nextFunctionCallIndex;
			private @NonNull TimelineDataChangeBatcher batcher = new TimelineDataChangeBatcher(ProcessTimelineChartController.this);

			private ModelDataUpdater(@NonNull TraceDataModel model) {
				// N.B. The model must contain some data
				assert (model.count() > 0);

				final FunctionCall fc = model.getCallItem(0);
				currentDataStartTime = fc.getTimestampStart();
				currentDataEndTime = fc.getTimestampStop();

				status = LastAddedDataStatus.NOT_ADDED;
				nextFunctionCallIndex = 1;
			}

			private void update(@NonNull TraceDataModel model) {
				// Update everything from the last recorded startIndex to the model count
				final int numFunctions = model.count();
				if (nextFunctionCallIndex >= numFunctions && status == LastAddedDataStatus.ADDED_AND_CLEAN) {
					return;
				}

				for (int i = nextFunctionCallIndex; i < numFunctions; ++i) {
					final FunctionCall fc = model.getCallItem(i);
					// A gap over 100,000 µs starts a new block; for example a block ending at
					// 1,000,000 µs and a call starting at 1,150,000 µs leaves a gap of 150,000 µs,
					// so it opens a new block.
					if (fc.getTimestampStart() - currentDataEndTime > ACTIVITY_THRESHOLD_MICROSECONDS) {
						addNewData(fc);
					} else { // The gap is not large enough, extend the data instead
						extendCurrentData(fc);
					}
				}

				// Only calls appended after this count are read in later passes; calls already
				// handled are never revisited.
				nextFunctionCallIndex = numFunctions; // Update the index that have been handled

				// Commit the outstanding data which is yet to be added to the internal series
				commitOutstandingData();

				// Commit all the new data to the chart
				batcher.commit();
			}

			private void addNewData(@NonNull FunctionCall fc) {
				// Commit the now finalised "current block"
				commitOutstandingData();

				// Replace the current block
				lastDataAdded = null;
				currentDataStartTime = fc.getTimestampStart();
				currentDataEndTime = fc.getTimestampStop();
				status = LastAddedDataStatus.NOT_ADDED;
			}

			private void extendCurrentData(@NonNull FunctionCall fc) {
				currentDataEndTime = fc.getTimestampStop();
				if (status == LastAddedDataStatus.ADDED_AND_CLEAN) {
					// A block not yet added stays NOT_ADDED; it will be added with its extended
					// end time.
					status = LastAddedDataStatus.ADDED_AND_DIRTY;
				}
			}

			private @NonNull TimelineChartData createNewData() {
				final ITimestampAdjuster timebaseAdjuster = getTarget().getTimebaseAdjuster();
				final double adjustedStartTime = microsToSeconds(timebaseAdjuster.adjustRelativeToTimelineBase(currentDataStartTime - startTime));
				final double adjustedEndTime = microsToSeconds(timebaseAdjuster.adjustRelativeToTimelineBase(currentDataEndTime - startTime));
				return new TimelineChartData(adjustedStartTime, adjustedEndTime);
			}

			private void commitOutstandingData() {
				// Update the changes in the chart
				if (status == LastAddedDataStatus.NOT_ADDED) {
					assert (lastDataAdded == null);
					final TimelineChartData newData = createNewData();
					batcher.addDataItem(seriesName, newData);
					lastDataAdded = newData;
				} else if (status == LastAddedDataStatus.ADDED_AND_DIRTY) {
					final TimelineChartData newData = createNewData();
					assert (lastDataAdded != null);
					batcher.changeDataItem(seriesName, lastDataAdded, newData);
					lastDataAdded = newData;
				}
				status = LastAddedDataStatus.ADDED_AND_CLEAN;
			}
		}

		private ModelData(@NonNull TraceDataModel model, long processIndex) {
			weakModel = new WeakReference<>(model);
			this.processIndex = processIndex;
			seriesName = model.getLongLabelText();
		}

		public @NonNull String getSeriesName() {
			return seriesName;
		}

		/**
		 * @return The associated model or null if it has been recycled
		 */
		public @Nullable TraceDataModel getModel() {
			return weakModel.get();
		}

		public long getProcessIndex() {
			return processIndex;
		}

		/**
		 * Changes the navigation manager to select the associated model.
		 * Must be called on the update executor thread.
		 */
		public void select() {
			assert (getExecutor().isCurrentThread());
			final TraceDataModel model = getModel();
			if (model != null) {
				CoreInstance.getNavigationManager().setNavigationURI(new NavigationUri((INavigationElement) model), this);
			}
		}

		/**
		 * Changes the navigation manager to select the associated model,
		 * then selects the first item in its next level.
		 * Must be called on the update executor thread.
		 */
		public void drillInto() {
			assert (getExecutor().isCurrentThread());
			final TraceDataModel model = getModel();
			final NavigationUri newUri = (model != null) ? new NavigationUri((INavigationElement) model).selectFirstInNextLevel() : null;
			if (newUri != null) {
				CoreInstance.getNavigationManager().setNavigationURI(newUri, this);
			}
		}

		private void update() {
			// Don't update if finished
			if (isComplete) {
				return;
			}

			final @Nullable TraceDataModel model = weakModel.get();
			if (model == null) { // The model has been recycled, so there's no possibility of any more updates
				isComplete = true;
				updater = null;
				return;
			}
			if (model.count() == 0) { // No data found
				return;
			}

			// Once we've determined the children are final we can stop updating
			isComplete = model.isTheChildrenListFinal();

			if (updater != null) {
				updater.update(model);
			} else if (model.count() != 0) {
				updater = new ModelDataUpdater(model);
				updater.update(model);
			}

			if (isComplete) { // Dispose of the unneeded updater
				updater = null;
			}
		}
	}

	private boolean initialiseStartTime() {
		// Get the start time
		if (startTime == Long.MAX_VALUE) {
			final long targetStartTime = getStartTime(getTarget());
			if (targetStartTime == Long.MAX_VALUE) {
				return false;
			}
			// The start time is fixed once found; processes that start earlier later on are not
			// taken into account.
			startTime = getTarget().getTimebaseAdjuster().modifyTraceStartTime(targetStartTime);
		}

		return true;
	}

	/**
	 * @return the trace start time in microseconds, or Long.MAX_VALUE if it could not be determined yet
	 */
	public long getStartTime() {
		// Can still return Long.MAX_VALUE while no process has any calls.
		initialiseStartTime();
		return startTime;
	}

	@Override
	public void dispose() {
		modelDataMap.clear();
		nameToModelDataMap.clear();
		super.dispose();
	}
}
