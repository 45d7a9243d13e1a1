/*
 * Opens a recorded trace file as a connection that is not live. read starts an asynchronous read
 * of the file into a FileTarget, then polls it every 250 ms. Each poll puts the megabytes read
 * into the monitor's task name and, when totalWork is non-zero, advances the monitor in proportion
 * to bytes read. When the target's connection closes, the read is complete and a connection is
 * returned; if the monitor is cancelled first, the target is closed and null is returned. Every
 * capability query answers false, and every command only writes a trace log entry.
 */
package com.belbelio.mgd.ui.targetconn;

import com.belbelio.analytics.UsageStatsTracker;
import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.analysis.UsageTrackingModelListener;
import com.belbelio.mgd.core.target.data.AutomatedTraceCommand;
import com.belbelio.mgd.core.target.io.FileTarget;
import com.belbelio.mgd.core.target.io.connection.TraceVersionException;
import com.belbelio.mgd.core.target.io.live.ModifyStateInterceptorCommand;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.core.util.MemoryMonitor;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class FileTargetConnection extends AbstractTargetConnection {
    /**
     * Shared formatter for megabyte counts, using default-locale digits with grouping and exactly
     * one fraction digit, so 1234.56 becomes "1,234.6" in an English locale and 2 becomes "2.0".
     */
    private static final NumberFormat MB_READ_FORMATTER;
    static {
        MB_READ_FORMATTER = NumberFormat.getNumberInstance();
        MB_READ_FORMATTER.setGroupingUsed(true);
        MB_READ_FORMATTER.setMaximumFractionDigits(1);
        MB_READ_FORMATTER.setMinimumFractionDigits(1);
    }
    
    
    /** Constructs a new FileTargetConnection that reads data from the file.
     * @param progressMonitor Progress monitor
     * @param file
     * @return The new FileTargetConnection, or null if progressMonitor was cancelled
     * @throws TraceVersionException 
     * */
    static @Nullable FileTargetConnection read(@NonNull File file, @NonNull IProgressMonitor progressMonitor,
            long totalWork, int totalProgressUnits /* ignored unless totalWork != 0 */) throws IOException, TraceVersionException {       
        // totalProgressUnits is the share of the monitor given to this read. totalWork is only
        // compared with zero: when it is zero, no units are reported and only the task name
        // changes.
        FileTarget target = new FileTarget(file);
        CoreLogging.info(target, "Reading trace data from " + file.getAbsolutePath());
    
        // Display file size in megabytes, to one decimal place
        long fileSize = file.length();
        // Computed once before the loop and reused in every status message.
        String fileSizeString = MB_READ_FORMATTER.format(((float) fileSize) / MemoryMonitor.MB);

        String statusText = "Reading " + file;
        int progressAchieved = 0, pollTimeMillis = 250;

        if (UsageStatsTracker.isTrackingEnabled()) {
            // The usage listener is attached before asyncRead, so it is registered before reading
            // begins.
            UsageTrackingModelListener.attachToTarget(target, CoreInstance.getGlShaderCompiler());
        }

        target.asyncRead();
        while (true) {
            // A closed connection marks the end of the read. This is checked before sleeping, so a
            // read that has finished returns a connection even if cancellation was requested
            // during the previous pass.
            if (target.getConnection().isClosed()) {
                target.waitForProcessingToComplete(); // to make sure nobody is still modifying the model
                if (totalWork != 0)
                    // if this loop is moved to finally, it must not be
                    // reached if canceled is true, else the progress bar hangs forever at 100%.
                    progressMonitor.worked(totalProgressUnits - progressAchieved);
                // Completes the remaining units; with 100 units and 75 already reported,
                // worked(25) fills the bar.
                return new FileTargetConnection(target, file); 
            }
            // Interruption is swallowed and polling continues; only closing or cancellation ends
            // the loop.
            try { Thread.sleep(pollTimeMillis); } catch (InterruptedException e) { /* ignore */ }
            long bytesRead = target.getConnection().getBytesRead();
            StringBuilder message = new StringBuilder(statusText);
            if (bytesRead > 0) {
                String bytesReadString = MB_READ_FORMATTER.format(((float) bytesRead) / MemoryMonitor.MB);
                message.append(" (")
                .append(bytesReadString)
                .append(" / ")
                .append(fileSizeString)
                .append(" MB)");
            }
            progressMonitor.setTaskName(message.toString());
            if (totalWork != 0) {
                // Scales bytes read to the unit total and reports only the difference from the
                // last goal. With 100 units and a 40 MB file, 10 MB read gives goal 25 and
                // worked(25); 30 MB read then gives goal 75 and worked(50).
                int progressGoal = (int)((float) totalProgressUnits * bytesRead / fileSize);
                progressMonitor.worked(progressGoal - progressAchieved);
                progressAchieved = progressGoal;
            }
            // Checked after the progress update. Breaking out skips the completion branch, so the
            // remaining units are never reported.
            if (progressMonitor.isCanceled())
                break;
        }

        // On cancel the connection is closed first and then the target, with no progress reported
        // for the close.
        target.getConnection().closeConnection();
        target.close(ICoreProgressMonitor.NULL_MONITOR);
        return null;
    }
    
    /**
     * Private, so instances come only from read, always with a FileTarget and its non-null file,
     * which satisfies the base-class assertion.
     */
    private FileTargetConnection(@NonNull FileTarget target, @NonNull File file) {
        super(target, file);
    }

    /**
     * There is nothing to disconnect; the target is released through close.
     */
    @Override public void disconnect() { /* do nothing */ }

    /**
     * All status and capability queries report false for a recorded file.
     */
    @Override public boolean isActive() { return false; }
    @Override public boolean isLive() { return false; }
    @Override public boolean isFilmstripModeEnabled() { return false; }
    @Override public boolean canResume() { return false; }
    @Override public boolean canPause(boolean paused) { return false; }
    @Override public boolean canCaptureFrame() { return false; }
    @Override public boolean canEnableModifyStateFeature(ModifyStateInterceptorCommand feature) { return false; }
    @Override public boolean canAttachAndDetach() { return false; }
    @Override public boolean isDetached() { return false; }

    /**
     * Commands do nothing on a file; each only logs a trace message with no logging source.
     */
    @Override public void resume() { CoreLogging.trace(null, "FileTargetConnection.resume() called"); }
    @Override public void pause(boolean paused) { CoreLogging.trace(null, "FileTargetConnection.pause(currentProcess) called"); }
    @Override public void step() { CoreLogging.trace(null, "FileTargetConnection.step() called"); }
    @Override public void captureFrame() { CoreLogging.trace(null, "FileTargetConnection.captureFrame() called"); }
    @Override public void enableFilmstripMode() { CoreLogging.trace(null, "FileTargetConnection.enableFilmstripMode() called"); }
    @Override public void disableFilmstripMode() { CoreLogging.trace(null, "FileTargetConnection.disableFilmstripMode() called"); }
    @Override public void enableModifyStateMode(ModifyStateInterceptorCommand feature) { CoreLogging.trace(null, "FileTargetConnection.enableModifyStateMode(feature) called"); }
    @Override public void addAutomatedTraceCommand(AutomatedTraceCommand command) { CoreLogging.trace(null, "FileTargetConnection.addDeferredCommand(command) called"); }
    @Override public void deleteAutomatedTraceCommand(AutomatedTraceCommand command) { CoreLogging.trace(null, "FileTargetConnection.deleteDeferredCommand(command) called"); }
    @Override public void attachHost() { CoreLogging.trace(null, "FileTargetConnection.attachHost() called"); }
    @Override public void detachHost() { CoreLogging.trace(null, "FileTargetConnection.detachHost() called"); }

    @Override protected @NonNull String abstractGetName() {
        // The cast holds because the only constructor takes a FileTarget.
        return ((FileTarget) getTarget()).getFileName();
    }

}
