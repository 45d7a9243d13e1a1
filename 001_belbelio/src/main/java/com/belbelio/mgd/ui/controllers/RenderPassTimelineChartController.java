package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.core.state.GraphicsContext;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.InterestingFunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.util.NamedSingleThreadExecutor;
import com.belbelio.mgd.core.util.NullUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class RenderPassTimelineChartController extends FrameTimelineChartController {
	/**
	 * Interesting calls shorter than this are stretched to this length so their marker still has a
	 * visible width on the timeline.
	 */
	protected final static long MIN_INTERESTING_CALL_TIME_MICROS = 10;
	// Map to find context data for adding calls later
	private final @NonNull ConcurrentHashMap<@NonNull GraphicsContext, ContextData> contextDataMap = new ConcurrentHashMap<>();
	/**
	 * Keyed by series name so a second context that reuses a handle can be detected and either
	 * merged into the existing series or given a distinct name.
	 */
	private final @NonNull ConcurrentHashMap<@NonNull String, ContextData> nameToContextDataMap = new ConcurrentHashMap<>();
	
	/**
	 * Holds the last frame of the previous pass while the model is still growing, so the next pass
	 * re-checks it for newly added render passes before moving on.
	 */
	private @Nullable FrameData lastProcessedFrameData = null;
	
	public RenderPassTimelineChartController(@NonNull AbstractTarget abstractTarget, @NonNull TraceDataModel model,
			@NonNull NamedSingleThreadExecutor executor, @NonNull ProcessTimelineChartController processTimelineChartController) {
		super(abstractTarget, model, executor, processTimelineChartController);
	}

	/**
	 * Creates the render pass timeline data points.
	 * @param frameNumber the frame number for displaying in the render pass tooltip.
	 * @param frp the render pass to use as input.
	 * @return the timeline data point for markers in the timeline.
	 */
	protected @NonNull RenderPassTimelineData createRenderPassTimelineData(int frameNumber, @NonNull FrameRenderPass frp, int frameBufferMappingIndex) {
		// The marker spans from the first interesting call's start to the last one's padded end,
		// so a single-call pass still gets at least MIN_INTERESTING_CALL_TIME_MICROS of width.
		List<@NonNull InterestingFunctionCall> calls = frp.getInterestingCalls();
        assert calls.size() > 0; // An empty frame would not have trace data.
        long firstCallStartTime = calls.get(0).getTimestampStart();
        long lastCallEndTime = getFunctionCallEndTime(calls.get(calls.size() - 1));
		
		double adjustedStartTime = getDisplayTime(firstCallStartTime);
		double adjustedEndTime = getDisplayTime(lastCallEndTime);
		return new RenderPassTimelineData(adjustedStartTime, adjustedEndTime, frameNumber, frp, frameBufferMappingIndex);
	}
	
	/**
	 * Gets the end time of an interesting call.
	 * For normal calls, we use the timestamp they stop.
	 * For calls considered interesting, 
	 * we use max(startTime + minimumInterestingLength, endTime)
	 * @param functionCall The call we want the end of the duration for
	 * @return The time in microseconds that this call ends at.
	 */
	public long getFunctionCallEndTime(@NonNull FunctionCall functionCall) {
		// Only interesting calls are padded; a call starting at 100 and stopping at 103 ends at
		// 110, while one stopping at 150 keeps 150.
		if (!(functionCall instanceof InterestingFunctionCall)) { return functionCall.getTimestampStop(); }
		long startTime = functionCall.getTimestampStart();
		long endTime = functionCall.getTimestampStop();
		long duration = Math.max(MIN_INTERESTING_CALL_TIME_MICROS, endTime - startTime);
		return startTime + duration;
	}
	
	public @Nullable ContextData getContextData(@NonNull GraphicsContext context) {
		return contextDataMap.get(context);
	}

	public class RenderPassTimelineData extends TimelineChartController.TimelineChartData {
		/**
		 * Held weakly so the chart does not keep render passes alive; callers must handle a null
		 * once the pass is collected.
		 */
		private final @NonNull WeakReference<@Nullable FrameRenderPass> renderPass;
		private final int frameNumber;
		private final int frameBufferMappingIndex;

		/**
		 * This is used for the tooltip and popup dialog when a user clicks on a marker. Keeps track of what frame number
		 * we are working with and allows us to navigate to the FrameRenderPass.
		 * @param startTime the start time of the marker in microseconds.
		 * @param endTime the end time of the marker in microseconds.
		 */
		protected RenderPassTimelineData(double startTime, double endTime, int frameNumber, @NonNull FrameRenderPass renderPass, int frameBufferMappingIndex) {
			super(startTime, endTime);
			this.renderPass = new WeakReference<>(renderPass);
			this.frameNumber = frameNumber;
			this.frameBufferMappingIndex = frameBufferMappingIndex;
		}

		public void select() {
			// Navigation is only driven from the controller's executor thread.
			assert (getExecutor().isCurrentThread());

			FrameRenderPass rp = renderPass.get();
			if (rp != null) {
				CoreInstance.getNavigationManager().setNavigationURI(new NavigationUri(rp), this);
			}
		}

		public void drillInto() {
			assert (getExecutor().isCurrentThread());

			FrameRenderPass rp = renderPass.get();
			// Any missing link (collected pass, no next level) leaves navigation unchanged instead
			// of throwing.
			NavigationUri newUri = (rp != null) ? new NavigationUri(rp) : null;
			NavigationUri nextUri = (newUri != null) ? newUri.selectFirstInNextLevel() : null;
			if (nextUri != null) {
				CoreInstance.getNavigationManager().setNavigationURI(nextUri, this);
			}
		}

		/**
		 * Used for getting the information for the tooltip. May be null if the render pass was garbage collected.
		 * @return the render pass associated with the pointer (can be null) in the timeline.
		 */
		public @Nullable FrameRenderPass getRenderPass() {
			return renderPass.get();
		}

		/**
		 * Used for the tooltip to tell the user on which frame this render pass is contained.
		 * @return the user friendly frame number that contains this render pass.
		 */
		public int getFrameNumber() {
			return frameNumber;
		}
		
		public int getFrameBufferMappingIndex() {
			return frameBufferMappingIndex;
		}

	}
	@Override
	protected boolean updateThreadFunction() {
		// Nothing can be placed on the timeline until a start time is known; returning true asks
		// to be run again.
		if (!hasStartTime()) {
			return true;
		}
		// Read before walking the frames so that a model finalised mid-pass still gets one more
		// pass for anything added meanwhile.
		boolean isModelStillUpdating = !getModel().isTheChildrenListFinal();
		int numFrames = getModel().getFrames().count();
		int nextFrameToProcess = 0;
		FrameData fd = lastProcessedFrameData;
		// Cleared first so the reference is kept only when the model is still updating.
		lastProcessedFrameData = null;
		TimelineDataChangeBatcher batcher = new TimelineDataChangeBatcher(this);
		if (fd != null) {
			fd.update(batcher);
			// The remembered frame was already fully handled once, so new frames start after it.
			nextFrameToProcess = fd.frameNumber + 1;
		}
		for (int i = nextFrameToProcess; i < numFrames; ++i) {
			Frame f = NullUtils.neverNull(getModel().getFrames().getFrameAt(i));
			fd = new FrameData(f, i);
			fd.update(batcher);
		}
		// All additions and changes from this pass are applied together.
		batcher.commit();
		if (isModelStillUpdating) {
			// Only the last frame can still gain render passes, so only it is kept for
			// re-checking.
			lastProcessedFrameData = fd;
		}
		// The time axis ends at the stop of the last call in the model; this assumes the model
		// holds at least one call.
		long maximumTime = getModel().getCallItem(getModel().count() - 1).getTimestampStop();
		updateMinimumTime(0);
		updateMaximumTime(getDisplayTime(maximumTime));
		setFinishedLoading();
		// True requests another update while the model keeps growing.
		return isModelStillUpdating;
	}

	private @NonNull ContextData getOrCreateContextData(@NonNull GraphicsContext context) {
		ContextData cd = contextDataMap.get(context);
		if (cd == null) {
			// Series are named after the context handle in hex, so distinct contexts with the same
			// handle collide here first.
			String proposedSeriesName = "0x" + NullUtils.neverNull(Long.toHexString(context.getHandle()));
			ContextData currentContextMapping = nameToContextDataMap.get(proposedSeriesName);
			String actualSeriesName;
			if (currentContextMapping == null) {
				actualSeriesName = proposedSeriesName;
			} else {
				// A context with this handle exists. If it is a continuation of the same
				// graphics context, map the new context to the existing context data.
				// If this is not a continuation, create a new series and a new context data
				// mapping.
				if (isContinuationOfSameContext(currentContextMapping.context, context)) {
					// A continuation shares the existing series and its data, with no new series
					// added.
					contextDataMap.put(context, currentContextMapping);
					return currentContextMapping;
				}
				actualSeriesName = getActualSeriesName(context, proposedSeriesName);
			}
			// The context has not been found, create it now
			cd = new ContextData(context, actualSeriesName);
			contextDataMap.put(context, cd);
			// Both maps must be updated together; the name map drives collision checks for later
			// contexts.
			nameToContextDataMap.put(cd.seriesName, cd);
			addSeries(cd.seriesName);
		}
		return cd;
	}

	/**
	 * Determines if new context is a continuation of the same graphics context from the
	 * original context. If so, we want them to have the same name in the chart.
	 * @param originalContext Previously seen context.
	 * @param newContext A newly seen context.
	 * @return true if and only if the new context should have the same name in the chart.
	 */
	private static boolean isContinuationOfSameContext(@NonNull GraphicsContext originalContext,
			@NonNull GraphicsContext newContext) {
		// Same handle is required; beyond that, only a context created by a call with midstream
		// trace data counts as a continuation.
		if (originalContext.getHandle() != newContext.getHandle()) {
			return false;
		}
		FunctionCall creatingFunction = newContext.getCreatingFunction();
		if (creatingFunction != null && creatingFunction.hasMidstreamTraceData()) {
			return true;
		}
		return false;
	}

	/**
	 * Creates a unique series name using the proposed series name and the function call that
	 * created the graphics context. If a collision remains, adds a number to the end.
	 * @param context Context for which to determine the series name.
	 * @param proposedSeriesName A good starting point for the series name.
	 * @return The series name which will be unique even for different GL contexts sharing the same handle,
	 *   e.g. not recycled handle, but different implementations.
	 */
	private @NonNull String getActualSeriesName(@NonNull GraphicsContext context,
			@NonNull String proposedSeriesName) {
		String actualSeriesName;
		FunctionCall fc = context.getCreatingFunction();
		if (fc != null) {
			// The creating call's index is expected to make the name unique, which the assertion
			// checks.
			actualSeriesName = proposedSeriesName + " @ " + fc.getIndex();
			assert (!nameToContextDataMap.containsKey(actualSeriesName));
		} else {
			actualSeriesName = proposedSeriesName + " @ Unknown";
			if (nameToContextDataMap.containsKey(actualSeriesName)) {
				// Also, there is already a context with the same name. This is a legitimate case
				// where the application created the same context handle twice in the trace. To
				// be sure it is unique, add a number at the end.
				String proposedSeriesNameWithUnknownFC = actualSeriesName;
				// Numbering starts at 2, since the unnumbered name is the first instance, e.g.
				// "0x1a @ Unknown (2)".
				int instanceNumber = 1;
				while (nameToContextDataMap.containsKey(actualSeriesName)) {
					actualSeriesName = proposedSeriesNameWithUnknownFC + " (" + (++instanceNumber) + ")";
				}
			}
		}
		return actualSeriesName;
	}

	public ContextData getContextDataBySeriesName(@NonNull String contextSeriesName) {
		return nameToContextDataMap.get(contextSeriesName);
	}

	public class ContextData {
		public final @NonNull GraphicsContext context;
		public final @NonNull String seriesName;
		
		private ContextData(@NonNull GraphicsContext context, @NonNull String seriesName) {
			this.context = context;
			this.seriesName = seriesName;
		}
	}
	
	private class FrameData {
		private final @NonNull ArrayList<@Nullable FrameRenderPassData> renderPassDataList = new ArrayList<>();
		private final @NonNull Frame frame;
		private final int frameNumber;

		private FrameData(@NonNull Frame frame, int frameNumber) {
			this.frame = frame;
			this.frameNumber = frameNumber;
		}

		private void update(@NonNull TimelineDataChangeBatcher batcher) {
			List<@NonNull FrameRenderPass> frps = frame.getRenderPassList();
			// Pads with nulls so each render pass index has a slot; existing slots are kept so
			// later passes can be compared.
			for (int i = renderPassDataList.size(); i < frps.size(); ++i) {
				renderPassDataList.add(null);
			}
			assert (renderPassDataList.size() == frps.size());
			for (int i = 0; i < frps.size(); ++i) {
				@NonNull FrameRenderPass frp = frps.get(i);
				@Nullable FrameRenderPassData oldfrpd = renderPassDataList.get(i);
				int oldNumCalls = (oldfrpd != null) ? oldfrpd.numCalls : 0;
				// The interesting call count is the only change signal; a pass whose calls change
				// but keep the same count is not redrawn.
				if (frp.getInterestingCallCount() != oldNumCalls) {
					FrameRenderPassData frpd = new FrameRenderPassData(frameNumber, frp, i);
					// This is a new render pass or one which has changed. Add/update the series and data item
					ContextData cd = getOrCreateContextData(frp.getGraphicsContext());
					// A null slot means the pass has never been charted, so it is added rather
					// than replaced.
					if (oldfrpd == null) {
						batcher.addDataItem(cd.seriesName, frpd.timelineData);
					} else {
						batcher.changeDataItem(cd.seriesName, oldfrpd.timelineData, frpd.timelineData);
					}
					renderPassDataList.set(i, frpd);
				}
			}
		}

		private class FrameRenderPassData {
			private final int numCalls;
			private final @NonNull RenderPassTimelineData timelineData;
			
			private FrameRenderPassData(int frameNumber, FrameRenderPass renderPass, int frameBufferMappingIndex) {
				this.numCalls = renderPass.getInterestingCallCount();
				this.timelineData = createRenderPassTimelineData(frameNumber, renderPass, frameBufferMappingIndex);
			}
		}
	}

}
