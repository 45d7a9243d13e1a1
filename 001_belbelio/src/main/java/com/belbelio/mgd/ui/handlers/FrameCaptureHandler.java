/*
 * Lets the user request a frame capture on a live connection and reports its progress in a
 * background job. execute asks the current connection to capture; when the interceptor then
 * reports CAPTURE_PENDING, onInterceptorCaptureStateChanged schedules a user job that polls the
 * target every 100 ms, and on CAPTURING_FRAME it restarts that job's task with a total estimated
 * from the last complete frame. The job publishes its monitor in currentMonitor, which keeps
 * isEnabled false until the job's finally block clears it and fires a handler change so the
 * command can be enabled again.
 */
package com.belbelio.mgd.ui.handlers;

import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.Frames;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.LiveProcessTarget;
import com.belbelio.mgd.core.target.io.LiveTarget;
import com.belbelio.mgd.core.target.io.live.InterceptorCaptureState;
import com.belbelio.mgd.ui.targetconn.AbstractTargetConnection;
import com.belbelio.mgd.ui.targetconn.LiveTargetConnection;
import com.belbelio.mgd.ui.targetconn.TargetConnectionManager;

import java.util.ListIterator;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.HandlerEvent;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Command handler that requests a frame capture on the current connection and shows the capture progress.
 *
 */
public class FrameCaptureHandler extends AbstractInterceptorStateHandler
{
    /**
     * Monitor of the running progress job, or null when none runs; written by the job thread and
     * read by the capture-state listener and isEnabled, so it also serves as the
     * capture-in-progress flag.
     */
    IProgressMonitor currentMonitor;

    /**
     * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
     */
    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException
    {
        // Without a current connection nothing happens; progress reporting does not start here but
        // when the interceptor's capture state changes.
        AbstractTargetConnection connection = TargetConnectionManager.getCurrentConnection();
        if (connection != null)
        {
            connection.captureFrame();
        }
        return null;
    }


    @Override
    public boolean isEnabled()
    {
        AbstractTargetConnection connection = TargetConnectionManager.getCurrentConnection();
        // A null connection or model leaves containsOnlyCL false, but the model != null test below
        // still disables the command in that case.
        TraceDataModel model = connection == null ? null : connection.getActiveModel();
        boolean containsOnlyCL = model == null ? false : model.containsOnlyCL();

        // Enabled only when no progress job is running, the connection is a LiveTargetConnection
        // that can capture, and its active model holds more than CL data alone.
        return (currentMonitor == null && connection != null && connection instanceof LiveTargetConnection
            && connection.canCaptureFrame() && model != null && !containsOnlyCL);
    }


    @Override
    public void onInterceptorCaptureStateChanged(@NonNull InterceptorCaptureState oldState,
                                                 @NonNull InterceptorCaptureState newState)
    {
        // The base call already fires one handler change; a second one is fired at the end of this
        // method.
        super.onInterceptorCaptureStateChanged(oldState, newState);
        AbstractTargetConnection connection = TargetConnectionManager.getCurrentConnection();
        if (connection != null && connection.isLive())
        {
            TraceDataModel currentModel = connection.getActiveModel();
            if (currentModel != null)
            {
                if (newState == InterceptorCaptureState.CAPTURE_PENDING)
                {
                    // A new job is scheduled on each CAPTURE_PENDING; the job sets currentMonitor
                    // itself once it starts running.
                    showCapturingProgress(currentModel);
                }
                if (newState == InterceptorCaptureState.CAPTURING_FRAME && currentMonitor != null)
                {

                    final Frames frames = currentModel.getFrames();
                    // -1 equals IProgressMonitor.UNKNOWN, so with fewer than two frames the task
                    // shows indeterminate progress. Otherwise the total is the last complete
                    // frame's interesting calls plus one, e.g. 40 calls gives 41, using the
                    // previous frame as the size estimate for the frame now being captured.
                    int previousFrameNumberOfInterestingCalls = -1;
                    if (frames.count() >= 2)
                    {
                        Frame lastCompleteFrame = getLastCompleteFrame(frames);
                        previousFrameNumberOfInterestingCalls = lastCompleteFrame.getInterestingCallCount() + 1;
                    }
                    // This replaces the "Waiting for next frame" task that the job began on the
                    // same monitor.
                    currentMonitor.beginTask("Capturing frame", previousFrameNumberOfInterestingCalls);
                }
            }
        }
        fireHandlerChanged(new HandlerEvent(this, true, false));
    }


    private static Frame getLastCompleteFrame(Frames frames)
    {
        // Walking from the end returns the newest frame whose children list is final, skipping
        // frames still being filled.
        assert(!frames.getFrames().isEmpty());
        // Search backwards through the list for the most recent complete frame.
        ListIterator<@NonNull Frame> listIterator = frames.getFrames().listIterator(frames.getFrames().size());

        while (listIterator.hasPrevious())
        {
            Frame frame = listIterator.previous();
            if (frame.isTheChildrenListFinal())
            {
                return frame;
            }
        }
        // In the unlikely event that we can't find a complete frame in all the existing ones, we'll have to fall back to the most recent one.
        return frames.getLatestFrame();
    }


    private void showCapturingProgress(final @NonNull TraceDataModel currentModel)
    {
        assert(currentModel != null);
        Job job = new Job("Capturing frame")
        {
            @Override
            protected IStatus run(IProgressMonitor monitor)
            {
                try
                {
                    // Both casts assume the model belongs to a live process target; the listener
                    // calls this only for live connections.
                    LiveProcessTarget processTarget = (LiveProcessTarget) currentModel.getParentProcessTarget();
                    LiveTarget liveTarget = (LiveTarget) processTarget.getParentTarget();
                    Frames frames = currentModel.getFrames();
                    Frame frameBeingCaptured = null;

                    // Publishing the monitor makes isEnabled return false and lets the listener
                    // restart the task once capturing begins.
                    currentMonitor = monitor;
                    monitor.beginTask("Waiting for next frame", IProgressMonitor.UNKNOWN);

                    int previousNumberOfInterestingCallsForCurrentFrame = 0;

                    // The loop ends as soon as the target or process connection drops or the
                    // process is no longer waiting for or capturing a frame; cancelling the
                    // monitor does not stop it.
                    while (liveTarget.isConnectionActive()
                        && (processTarget.isWaitingOrCapturingFrame())
                        && processTarget.isProcessConnectionActive())
                    {
                        if (processTarget.isCapturingFrame())
                        {
                            // Progress info:
                            // - # "interesting" calls processed
                            // - # data items received
                            final Frame latestFrame = frames.getLatestFrame();
                            // A new latest frame resets the baseline so its interesting-call count
                            // is measured from zero.
                            if (latestFrame != frameBeingCaptured)
                            {
                                frameBeingCaptured = latestFrame;
                                previousNumberOfInterestingCallsForCurrentFrame = 0;
                            }
                            if (latestFrame != null && !latestFrame.isTheChildrenListFinal())
                            {
                                int currentNumberOfInterestingCalls = latestFrame.getInterestingCallCount();
                                // worked adds to the running total, so only the growth since the
                                // last poll is reported; e.g. 10 calls at the previous poll and 25
                                // now reports 15.
                                int difference =
                                    currentNumberOfInterestingCalls - previousNumberOfInterestingCallsForCurrentFrame;
                                previousNumberOfInterestingCallsForCurrentFrame = currentNumberOfInterestingCalls;
                                monitor.worked(difference);

                                StringBuilder sb = new StringBuilder();

                                int numAsyncData = 0;

                                // Only data items attached to the most recent call's asynchronous
                                // call uid are counted; a call without one adds nothing to the
                                // label.
                                @Nullable
                                Integer asyncUid = currentModel.getMostRecentCallItem().getAsynchronousFunctionCallUid();
                                if (asyncUid != null)
                                {
                                    numAsyncData = currentModel.getAsynchronousDataModel().getAsynchronousAssetData(asyncUid).size();
                                }
                                sb.append("Capturing Frame");
                                sb.append(" (Calls Processed: ").append(latestFrame.getApiCallCount());

                                if (numAsyncData != 0)
                                {
                                    sb.append(", Call Data Items Received: ").append(numAsyncData);
                                }
                                sb.append(")");

                                monitor.setTaskName(sb.toString());
                            }
                        }

                        try
                        {
                            // Polls ten times a second; an interrupt is swallowed and the loop
                            // keeps running until its conditions fail.
                            Thread.sleep(100);
                        }
                        catch (InterruptedException e)
                        {
                        }
                    }
                }
                finally
                {
                    // Runs on every exit, including exceptions from the casts or polling, so the
                    // monitor is cleared and listeners re-evaluate isEnabled.
                    monitor.done();
                    currentMonitor = null;
                    fireHandlerChanged(new HandlerEvent(FrameCaptureHandler.this, true, false));
                }
                return Status.OK_STATUS;
            }
        };
        // A user job makes its progress visible to the user.
        job.setUser(true);
        job.schedule();
    }
}
