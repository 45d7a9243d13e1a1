/*
 * Supplies frame timeline charts with display times and navigation actions. Trace timestamps are
 * offset by the process chart's start time, passed through the target's timebase adjuster and
 * converted from microseconds to seconds. A frame's start and end come from the model's call items
 * at the frame's first and last function indices. Selecting or drilling into a frame sets the
 * navigation URI and must run on the chart's executor thread.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.target.io.ITimestampAdjuster;
import com.belbelio.mgd.core.util.NamedSingleThreadExecutor;

import org.eclipse.jdt.annotation.NonNull;

public abstract class FrameTimelineChartController extends TimelineChartController {
	private final @NonNull TraceDataModel model;
	private final @NonNull ProcessTimelineChartController processTimelineChartController;

	
	public FrameTimelineChartController(@NonNull AbstractTarget target, @NonNull TraceDataModel model, @NonNull NamedSingleThreadExecutor executor,
			@NonNull ProcessTimelineChartController processTimelineChartController) {
		super(target, executor);
		// The frame time methods read call items, so the model must hold at least one call.
		assert (model.count() != 0);
		this.model = model;
		this.processTimelineChartController = processTimelineChartController;
	}

	public @NonNull TraceDataModel getModel() {
		return model;
	}

	public boolean hasStartTime() {
		// Long.MAX_VALUE is the process chart's marker for no start time.
		if (processTimelineChartController.getStartTime() != Long.MAX_VALUE)
			return true;
		else
			return false;
	}

	public double getDisplayTime(long timeStamp) {
		ITimestampAdjuster timebaseAdjuster = getTarget().getTimebaseAdjuster();
		// The start time is subtracted before the adjuster runs, so the adjuster only ever sees
		// offsets from the timeline base.
		return microsToSeconds(timebaseAdjuster.adjustRelativeToTimelineBase(timeStamp - processTimelineChartController.getStartTime()));
	}

	public double getDisplayDuration(long startTimeStamp, long endTimeStamp) {
		// The duration is a raw difference and skips the timebase adjuster.
		return microsToSeconds(endTimeStamp - startTimeStamp);
	}

	public double getFrameDisplayStartTime(@NonNull Frame frame) {
		long startTime = getModel().getCallItem(frame.getFirstFunctionIndex()).getTimestampStart();
		return getDisplayTime(startTime);
	}

	public double getFrameDisplayEndTime(@NonNull Frame frame) {
		long endTime;
		// A frame ends where the next call starts. If the frame's last call is also the model's
		// last call, its own stop time is used instead. Example: with count 10 and last index 8,
		// the end is call 9's start; with last index 9, it is call 9's stop.
		if ((getModel().count() - 1) > frame.getLastFunctionIndex())
			endTime = getModel().getCallItem(frame.getLastFunctionIndex() + 1).getTimestampStart();
		else
			endTime = getModel().getCallItem(frame.getLastFunctionIndex()).getTimestampStop();
		return getDisplayTime(endTime);
	}

	public void onFrameSelect(@NonNull Frame frame) {
		assert (getExecutor().isCurrentThread());
		// Default action, override in subclass to do something different than select the frame in the trace.
		CoreInstance.getNavigationManager().setNavigationURI(new NavigationUri(frame), this);
	}

	public void onFrameDrillInto(@NonNull Frame frame) {
		assert (getExecutor().isCurrentThread());
		// Default action, override in subclass to do something different than navigate into the frame.
		NavigationUri newURI = new NavigationUri(frame).selectFirstInNextLevel();
		// No next level means no navigation happens.
		if (newURI != null)
			CoreInstance.getNavigationManager().setNavigationURI(newURI, this);
	}
}
