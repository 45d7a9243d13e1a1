/*
 * Builds an SWT view whose button scans the frames of the current connection's active trace model
 * in a background Eclipse job and reports how many frames are replayable. The button handler
 * fetches the model and does nothing when there is no connection or no active model. Otherwise
 * calculateReplayability schedules a job that calls isFrameReplayable on each frame, passing a
 * ReplayResultListener. The listener counts each update and posts the running totals to the
 * display thread, because the job runs outside it. dispose cancels the job held in the field.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.util.IReplayableListener;
import com.belbelio.mgd.ui.analysis.MGDTrackingViewKeys;
import com.belbelio.mgd.ui.targetconn.AbstractTargetConnection;
import com.belbelio.mgd.ui.targetconn.TargetConnectionManager;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;

/**
 * This is internal view for checking replay capability of trace data.
 */
public class DiagnosticsView extends ViewPart {

    /**
     * This field is package-private and is written to from runnables that the job queues onto the
     * display thread.
     */
    Text outputPane;
    private Job job;

    @Override
    public void createPartControl(final Composite parent) {
        // The grid has four columns; the button and the text field each take one cell.
        parent.setLayout(new GridLayout(4, false));

        final Button go = new Button(parent, SWT.PUSH);
        go.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false, 1, 1));
        go.setText("Check Replay");
        go.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                final AbstractTargetConnection connection = TargetConnectionManager.getCurrentConnection();
                final TraceDataModel model = connection != null ? connection.getActiveModel() : null;
                if (model != null) {
                    calculateReplayability(model);
                }
            }
        });

        outputPane = new Text(parent, SWT.BORDER);
        // The text field takes spare horizontal and vertical space in its cell, while the button
        // only fills horizontally.
        outputPane.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true, 1, 1));
        outputPane.setEditable(false);

        UIStatsTrackerHelper.addViewTrackingListeners(MGDTrackingViewKeys.DIAGNOSTICS, this);
    }

    @Override
    public void setFocus() {
    }

    @Override
    public void dispose() {
        // job stays null until the button has started a scan.
        if (job != null) {
            job.cancel();
        }
        super.dispose();
    }

    /**
     * Listens for replay updates, and shows a running total of how many
     * frames are replayable.
     */
    class ReplayResultListener implements IReplayableListener {
        int nFramesEvaluated = 0;
        int nFramesReplayable = 0;

        @Override
        public void onReplayStateUpdated(TraceDataModel traceDataModel, Frame updatedFrame) {
            nFramesEvaluated++;
            // The frame is asked again, with a null listener, whether it is replayable. For
            // example, after 10 updates where 7 frames answered yes, the pane reads "Checked: 10,
            // replayable: 7".
            if (updatedFrame.isFrameReplayable(null)) {
                nFramesReplayable++;
            }

            // Set text in display thread
            Display.getDefault().asyncExec(new Runnable() {

                @Override
                public void run() {
                    // The view can close before the queued runnable executes. Touching a disposed
                    // SWT widget throws an exception, so the runnable skips the update in that
                    // case.
                    if (!outputPane.isDisposed()) {
                        outputPane.setText(new StringBuilder("Checked: ").append(nFramesEvaluated)
                                .append(", replayable: ").append(nFramesReplayable).toString());
                    }
                }
            });

        }
    }

    /**
     * Calculates how many frames in a model are replayable.
     * @param model The model to scan.
     */
    void calculateReplayability(final TraceDataModel model) {
        // Each call stores a new job in the field, so dispose cancels only the most recently
        // created job.
        job = new Job("Replay-calculator") {

            @Override
            protected IStatus run(IProgressMonitor monitor) {
                // Total work equals the frame count, and each frame adds one unit, so progress
                // reaches the total when the loop ends.
                monitor.beginTask("Calculating replayability", model.getFrames().count());
                final ReplayResultListener listener = new ReplayResultListener();
                for (Frame frame : model.getFrames().getFrames()) {
                    // Cancellation is checked before each frame; once it is set, the job stops and
                    // returns CANCEL_STATUS without calling done.
                    if (monitor.isCanceled()) {
                        return Status.CANCEL_STATUS;
                    }
                    frame.isFrameReplayable(listener);
                    monitor.worked(1);
                }
                monitor.done();
                return Status.OK_STATUS;
            }
        };

        // setUser(true) marks the job as user-initiated, so the Eclipse workbench shows its
        // progress to the user.
        job.setUser(true);
        job.schedule();
    }

    /**
     * Appends rather than replaces text, queued on the display thread with the same disposed check
     * as the listener.
     */
    void appendText(final String textToSet) {
        Display.getDefault().asyncExec(new Runnable() {

            @Override
            public void run() {
                if (!outputPane.isDisposed()) {
                    outputPane.append(textToSet);
                }
            }
        });
    }
}
