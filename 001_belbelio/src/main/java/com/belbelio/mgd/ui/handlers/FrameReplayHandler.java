/*
 * Replays the latest frame of the active model on a live connection, optionally with capture, in a
 * background job. execute picks the capture variant from the invoking command's id, asks for
 * confirmation when frame overrides have unsaved changes, counts the action for tracking and
 * schedules the job. The job hands Frame.replayFrame two adapters over the same Eclipse progress
 * monitor: one forwards every update directly, the other batches per-call increments to at most 25
 * updates per second.
 */
package com.belbelio.mgd.ui.handlers;

import com.belbelio.mgd.core.analysis.MGDTrackingKeys;
import com.belbelio.mgd.core.analysis.TraceDataTrackingProvider;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.LiveTarget;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.ui.dialogs.CopyableMessageDialog;
import com.belbelio.mgd.ui.targetconn.AbstractTargetConnection;
import com.belbelio.mgd.ui.targetconn.TargetConnectionManager;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Handler for when the user chooses to replay the latest frame.
 *
 */
public class FrameReplayHandler extends AbstractInterceptorStateHandler
{
    /**
     * If the current connection is live, the latest frame is replayed using any
     * currently-stored overrides.
     *
     * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
     */
    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException
    {
        final String captureId = "com.belbelio.mgd.ui.commands.frameReplayWithCapture";
        // Matches the position of "No" in the button labels passed to the dialog below.
        final int NO = 0;
        AbstractTargetConnection connection = TargetConnectionManager.getCurrentConnection();
        // Absent or non-live connections make execute do nothing; isEnabled covers the same
        // conditions.
        if (connection != null && connection.isLive())
        {
            TraceDataModel currentModel = connection.getActiveModel();
            // The cast relies on a live connection's target being a LiveTarget.
            LiveTarget currentTarget = (LiveTarget) connection.getTarget();
            assert currentModel != null;
            assert currentTarget != null;

            // Prompt the user for confirmation if there are dirty overrides
            if (currentModel.getCurrentActiveOverrides().areOverridesDirty())
            {
                Shell parentShell = null;
                CopyableMessageDialog dialog = new CopyableMessageDialog(
                    parentShell,
                    MessageDialog.QUESTION,
                    "Currently there are unsaved changes to at least 1 frame override. Do you still want to proceed?",
                    new String[] { "No", "Yes" },
                    new String[2]); // No details for the dialog

                // Choosing No returns before any tracking count is recorded or job is scheduled.
                if (dialog.open() == NO)
                    return null;
            }

            // One handler serves both replay commands; only the frameReplayWithCapture id selects
            // capture, and any other id replays without it.
            if (captureId.equals(event.getCommand().getId()))
            {
                TraceDataTrackingProvider.getForModel(currentModel).incrementCount(MGDTrackingKeys.ACTION_REPLAY_FRAME_WITH_CAPTURE);
                dispatchReplayFrameJob(currentModel, true);
            }
            else
            {
                TraceDataTrackingProvider.getForModel(currentModel).incrementCount(MGDTrackingKeys.ACTION_REPLAY_FRAME);
                dispatchReplayFrameJob(currentModel, false);
            }
        }
        return null;
    }

    /**
     * Replay needs a live connection that is still active and its model.
     *
     * @see com.belbelio.mgd.ui.handlers.AbstractInterceptorStateHandler#isEnabled()
     */
    @Override
    public boolean isEnabled()
    {
        AbstractTargetConnection connection = TargetConnectionManager.getCurrentConnection();
        // Requires a live connection that is still active and has an active model, the same state
        // execute relies on.
        return connection != null && connection.isLive() && connection.isActive() && connection.getActiveModel() != null;
    }

    private static void dispatchReplayFrameJob(final @NonNull TraceDataModel currentModel, final boolean capture)
    {
        final Job job = new Job(capture ? "Replay frame (with capture)" : "Replay frame")
        {
            @Override
            protected IStatus run(IProgressMonitor progressMonitor)
            {
                // The latest frame is looked up when the job runs, not when the command was
                // issued.
                final Frame frame = currentModel.getFrames().getLatestFrame();
                frame.replayFrame(
                    capture, currentModel.getCurrentActiveOverrides(),
                    ReplayFrameOperationProgressMonitor.create(progressMonitor),
                    SendingReplayCommandsProgressMonitor.create(progressMonitor));
                // Neither adapter calls done on the shared monitor, so the job closes it here
                // after replayFrame returns.
                progressMonitor.done();
                return Status.OK_STATUS;
            }
        };
        job.setUser(true);
        job.schedule();
    }

    /**
     * Direct adapter: each ICoreProgressMonitor call maps one-to-one onto the wrapped
     * IProgressMonitor with no buffering.
     */
    private static class ReplayFrameOperationProgressMonitor implements ICoreProgressMonitor
    {
        IProgressMonitor monitor;

        public static ICoreProgressMonitor create(IProgressMonitor monitor)
        {
            return new ReplayFrameOperationProgressMonitor(monitor);
        }

        private ReplayFrameOperationProgressMonitor(IProgressMonitor monitor)
        {
            this.monitor = monitor;
        }

        @Override
        public void setTask(String name, int totalWork)
        {
            monitor.beginTask(name, totalWork);
        }

        @Override
        public boolean isCancelled()
        {
            return monitor.isCanceled();
        }

        @Override
        public void incProgress(int n)
        {
            monitor.worked(n);
        }
    }

    /**
     * Throttling adapter: increments are buffered and handed to the monitor at most once per
     * update period, and finished flushes whatever remains.
     */
    private static class SendingReplayCommandsProgressMonitor implements ICoreProgressMonitor
    {
        // This allows up to 25 progress monitor updates per second.
        private static final int PROGRESS_MONITOR_UPDATE_PERIOD_NANOSECONDS = 1000 * 1000 * 1000 / 25;

        private final IProgressMonitor monitor;
        private int accumulatedWork;
        private long lastProgressMonitorUpdateInNanoSeconds;

        public static ICoreProgressMonitor create(IProgressMonitor monitor)
        {
            return new SendingReplayCommandsProgressMonitor(monitor);
        }

        private SendingReplayCommandsProgressMonitor(IProgressMonitor monitor)
        {
            this.monitor = monitor;
            accumulatedWork = 0;
            lastProgressMonitorUpdateInNanoSeconds = System.nanoTime();
        }

        @Override
        public void setTask(String name, int totalWork)
        {
            monitor.beginTask(name, totalWork);
        }

        @Override
        public boolean isCancelled()
        {
            return monitor.isCanceled();
        }

        @Override
        public void incProgress(int n)
        {
            // The argument n is ignored; each call counts as one unit. E.g. 500 calls within 30 ms
            // report nothing, then the first call at least 40 ms after the last flush passes all
            // accumulated units to worked at once.
            ++accumulatedWork;
            final long nowInNanoSeconds = System.nanoTime();
            if (nowInNanoSeconds - lastProgressMonitorUpdateInNanoSeconds >= PROGRESS_MONITOR_UPDATE_PERIOD_NANOSECONDS)
            {
                monitor.worked(accumulatedWork);
                accumulatedWork = 0;
                lastProgressMonitorUpdateInNanoSeconds = nowInNanoSeconds;
            }
        }

        @Override
        public void finished()
        {
            // Flushes units left from the last partial period so the reported total is not short
            // by the final stretch of work.
            if (accumulatedWork > 0)
            {
                monitor.worked(accumulatedWork);
                accumulatedWork = 0;
                lastProgressMonitorUpdateInNanoSeconds = System.nanoTime();
            }
        }
    }
}
