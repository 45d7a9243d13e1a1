/*
 * Lets the user pick one or more trace files, then reads them in a background job and opens an
 * editor for each usable one. execute shows the file dialog and stores the chosen directory in the
 * workbench preferences for next time. It warns about names that do not exist and passes the rest
 * to openFiles. The job in openFiles gives each file a share of its progress units by size, checks
 * the licence for each trace, and opens an editor only for traces that contain function calls.
 * Unlicensed traces are shown together in one licence dialog, and files that fail to load are
 * returned together in one ERROR status.
 */
package com.belbelio.mgd.ui.handlers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.authorisation.Feature;
import com.belbelio.mgd.core.authorisation.FeatureAuthorisation;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.connection.TraceVersionException;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.DialogFileTypes;
import com.belbelio.mgd.ui.UIHandler;
import com.belbelio.mgd.ui.dialogs.LicenseFeatureNotAvailableDialog;
import com.belbelio.mgd.ui.editorinput.TargetEditorInput;
import com.belbelio.mgd.ui.targetconn.FileTargetConnection;
import com.belbelio.mgd.ui.targetconn.TargetConnectionManager;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;

/** Action that the user can carry out to open a trace file. */
public class OpenTraceFileHandler extends AbstractHandler {
    /**
     * Identifier used to get and set the last visited location
     **/
    private static final String LAST_OPEN_TRACE_FILE_LOCATION_IDENTIFIER = "lastOpenTraceFileLocation";

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindowChecked(event);
        Shell shell = window.getShell();
        FileDialog dialog = DialogFileTypes.OPEN_TRACE.createDialog(shell);
        // The saved directory is applied only when it is set, so the first run keeps the dialog's
        // own starting location.
        String lastOpenTraceFileLocation = PlatformUI.getPreferenceStore()
            .getString(LAST_OPEN_TRACE_FILE_LOCATION_IDENTIFIER);
        if (lastOpenTraceFileLocation != null && !lastOpenTraceFileLocation.isEmpty()) {
            dialog.setFilterPath(lastOpenTraceFileLocation);
        }
        // The workbench shell is disabled only while the dialog is open, and it is enabled again
        // as soon as open returns, whether or not a file was chosen.
        shell.setEnabled(false);
        String firstSelectedPath = dialog.open();
        shell.setEnabled(true);
        // A null path means the user cancelled, so nothing is saved and no job is started.
        if (firstSelectedPath != null) {
            File firstSelectedFile = new File(firstSelectedPath);
            String basePath = firstSelectedFile.getParent();
            // getFileNames returns bare names, so every selected file is resolved against the
            // parent directory of the first selected path.
            String[] selectedFiles = dialog.getFileNames();
            // The directory is saved before the files are checked, so it is remembered even if
            // none of the selected files exist.
            PlatformUI.getPreferenceStore().setValue(LAST_OPEN_TRACE_FILE_LOCATION_IDENTIFIER, basePath);

            ArrayList<File> filesToOpen = new ArrayList<>(selectedFiles.length);
            for (String filename : selectedFiles) {
                File f = new File(basePath, filename);
                if (!f.exists()) {
                    UIHandler.warningMessage("Failed to open trace",
                            "Cannot open '" + f + "': file does not exist.");
                } else {
                    filesToOpen.add(f);
                }
            }

            // Runs even when every selected file was missing; the job then has no files to read
            // and returns OK at once.
            openFiles(window, filesToOpen);
        }
        return null;
    }

    /**
     * Opens the specified trace files using a Job from a worker thread
     * @param window the workbench window to open the editors in
     * @param filesToOpen list of trace files
     * @return the job
     */
    public static Job openFiles(IWorkbenchWindow window, List<File> filesToOpen) {
        assert window != null;
        assert filesToOpen != null;

        // Get total file size to create Job with correct total work units
        final long totalBytes = getTotalBytesToRead(filesToOpen);

        // Converts bytes to MB with at most two decimals, for example 1572864 bytes becomes 1.5,
        // so the job title reads "Reading 1.5 MB from 1 trace file(s)".
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        final String totalBytesLabel = decimalFormat.format(totalBytes / 1024f / 1024f);

        Job job = new Job("Reading " + totalBytesLabel + " MB from " + filesToOpen.size() + " trace file(s)") {
            @Override
            protected IStatus run(IProgressMonitor monitor) {
                // There are 100 progress units in total. A file gets units in proportion to its
                // size, so files of 30 MB and 70 MB get 30 and 70 units. The float-to-int cast
                // truncates, so the shares can add up to less than 100, and if every file is empty
                // the ratio is NaN and casts to 0.
                final int totalUnits = 100;

                final @NonNull List<@NonNull String> notAuthorisedTraces = new ArrayList<>();
                // Only the reason of the last unlicensed trace is kept; it heads the licence
                // dialog for all of them.
                String authorisationReason = "";

                // Keyed by absolute path, so the same file selected twice is reported once, and
                // the report follows hash order rather than selection order.
                final @NonNull Map<String, Exception> unopenableTraces = new HashMap<>();
                try {
                    monitor.beginTask(getName(), totalUnits);
                    for (File inputFile : filesToOpen) {
                        // Cancellation is checked before each file, after the connection is
                        // created and after the licence check, so a cancel stops the loop at the
                        // next of these points.
                        if (monitor.isCanceled()) {
                            return Status.CANCEL_STATUS;
                        }

                        // Share of the total work units for this file, by size
                        final int nUnitsThisFile = (int) ((float) totalUnits * ((float) inputFile.length() / (float) totalBytes));
                        try {
                            // The same monitor, total byte count and unit share are passed on, so
                            // the connection reports its read progress inside this job's task.
                            FileTargetConnection targetConnection = TargetConnectionManager
                                .createFileConnection(inputFile, monitor, totalBytes, nUnitsThisFile);

                            if (monitor.isCanceled()) {
                                return Status.CANCEL_STATUS;
                            }

                            // A null connection skips the file quietly; it is neither reported as
                            // a failure nor opened.
                            if (targetConnection == null) {
                                continue;
                            }
                            // get waits for the licence result; an interruption or a failure of
                            // that wait is caught below and the file is reported as unopenable.
                            FeatureAuthorisation authorisation = targetConnection.getTarget().isAuthorized().get();
                            if (!authorisation.isAuthorised()) {
                                // An unlicensed trace is never opened. Its name is collected for
                                // the single licence dialog shown after the loop.
                                notAuthorisedTraces.add(targetConnection.getName());
                                authorisationReason = authorisation.getReason();
                                continue;
                            }

                            if (monitor.isCanceled()) {
                                return Status.CANCEL_STATUS;
                            }

                            openEditor(monitor, inputFile, targetConnection);
                        } catch (IOException | TraceVersionException | InterruptedException
                                | java.util.concurrent.ExecutionException e) {
                            unopenableTraces.put(inputFile.getAbsolutePath(), e);
                        }
                    }
                    // With one unlicensed trace the dialog shows only the reason; with more than
                    // one it also lists their names between blank lines.
                    if (!notAuthorisedTraces.isEmpty()) {
                        final @NonNull StringJoiner stringJoiner = new StringJoiner("\n");
                        stringJoiner.add(authorisationReason);

                        if (notAuthorisedTraces.size() > 1) {
                            stringJoiner.add("");
                            stringJoiner.add("The following trace files are not authorised:");
                            for (final @NonNull String trace : notAuthorisedTraces) {
                                stringJoiner.add(trace);
                            }
                            stringJoiner.add("");
                        }
                        LicenseFeatureNotAvailableDialog.show(NullUtils.neverNull(Feature.NON_MALI_DEVICE),
                                NullUtils.neverNull(stringJoiner.toString()));
                    }

                    // The job returns OK when no file failed to load, even if some traces were
                    // refused for licensing, because those were already shown in the dialog.
                    if (unopenableTraces.isEmpty()) {
                        return Status.OK_STATUS;
                    } else {
                        // The status message lists the failed paths separated by commas. The
                        // attached exception holds one paragraph per path with the exception's own
                        // message.
                        StringBuilder details = new StringBuilder();
                        StringJoiner files = new StringJoiner(", ");
                        details.append("\n");
                        for (Map.Entry<String, Exception> problem : unopenableTraces.entrySet()) {
                            files.add(problem.getKey());
                            details.append(problem.getKey());
                            details.append(" could not be opened because: ");
                            details.append(problem.getValue().getMessage());
                            details.append("\n\n");
                        }
                        return new Status(IStatus.ERROR, "unknown",
                            "The following files could not be opened: " + files.toString(),
                            new Exception(details.toString()));
                    }
                } finally {
                    // done runs in finally so the task is closed on every exit: after
                    // cancellation, on success and on an unchecked exception.
                    monitor.done();
                }
            }

            private void openEditor(IProgressMonitor monitor, File inputFile,
                    FileTargetConnection targetConnection) {
                // A trace with no function calls is still loaded and logged, but it is not added
                // to navigation and gets no editor.
                if (targetConnection.getTarget().getTotalFunctionCallCount() > 0) {
                    // Only open an editor when the trace contains function calls
                    monitor.setTaskName("Opening editor on " + inputFile.getName());
                    CoreInstance.getNavigationManager().addTarget(targetConnection.getTarget());
                    TargetEditorInput.openEditor(window, targetConnection);
                }
                // Logs the call and frame counts for every process in the trace, whether or not an
                // editor was opened.
                targetConnection.getTarget().forEachProcessTarget(processTarget -> {
                    TraceDataModel model = processTarget.getModel(); 
                    CoreLogging.info(model, "Found " + model.count() + " API calls in " + model.getFrames().count() + " frames");
                });
            }
        };
        // The job is user-visible and schedule returns at once; the returned Job lets callers wait
        // for it or cancel it.
        job.setUser(true);
        job.schedule();
        return job;
    }

    /** Provides the total number of bytes that need to be read */
    private static long getTotalBytesToRead(List<File> filesToOpen) {
        // Sums the file lengths to get the job's total; File.length gives 0 for a file that cannot
        // be read.
        long nb = 0;
        for (File inputFile : filesToOpen) {
            nb += inputFile.length();
        }
        return nb;
    }
}
