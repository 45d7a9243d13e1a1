/*
 * Defines the base for one connection to a trace target, wrapping an AbstractTarget and an
 * optional storage file. Subclasses supply liveness, the capability queries and the process
 * commands. The base class builds the display name, tooltip and version label from the target's
 * connection and active model, and it can save the current model to a file. After a save that
 * finishes without cancellation, the connection remembers that file, so getName reports its file
 * name from then on. Logging keys and closing are passed through to the wrapped target.
 */
package com.belbelio.mgd.ui.targetconn;

import com.belbelio.mgd.core.target.data.AutomatedTraceCommand;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.target.io.FileTarget;
import com.belbelio.mgd.core.target.io.FunctionCallWriter;
import com.belbelio.mgd.core.target.io.live.ModifyStateInterceptorCommand;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.ICoreLoggingSource;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.core.util.NullUtils;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/** An instance of this class represents a single connection to a target.
 */

public abstract class AbstractTargetConnection implements ICoreLoggingSource {
    /**
     * The wrapped target is never reassigned, and the model, connection, logging key and close all
     * go through it.
     */
    private @NonNull AbstractTarget target;
    /**
     * File the trace is stored in, or null when it has not been saved; saveCurrentModelToFile
     * replaces it, and while it is set getName uses its file name.
     */
    private @Nullable File storageFile;
    
    
    // ------------------------------
    // lifecycle
    // ------------------------------
    
    protected AbstractTargetConnection(@NonNull AbstractTarget target, @Nullable File storageFile) {
        this.target = target;
        this.storageFile = storageFile;
        // A FileTarget must come with a non-null storage file; the check runs only when assertions
        // are enabled.
        assert storageFile != null || !(target instanceof FileTarget) : "If storageFile is null, target must be FileTarget";
    }
    
    public abstract void disconnect();
    
    // ------------------------------
    // properties
    // ------------------------------ 

    public final @NonNull AbstractTarget getTarget() {
        return target;
    }
    
    public abstract boolean isActive();
    
    public final @NonNull String getName() {
        // Prefers the storage file's name, so a connection saved to "run1.trace" is shown as
        // "run1.trace" whatever abstractGetName would return.
        return (storageFile != null) ? NullUtils.neverNull(storageFile.getName()) : abstractGetName();
    }
    
    protected abstract @NonNull String abstractGetName();
    
    public final @Nullable TraceDataModel getActiveModel() {
        // May be null when the target has no active model, and getToolTipText allows for that.
        return target.getActiveModel();
    }
    
    public final File getStorageFile() {
        return storageFile;
    }
    
    // ------------------------------
    // status/capabilities
    // ------------------------------

    public abstract boolean isLive();
    
    public abstract boolean canCaptureFrame();
    
    public abstract boolean isFilmstripModeEnabled();
    
    public abstract boolean canEnableModifyStateFeature(@NonNull ModifyStateInterceptorCommand feature);
    
    public abstract boolean canAttachAndDetach();
    
    public abstract boolean isDetached();
    
    // ------------------------------
    // Determines if the application is in a stopped or paused state.
    // Possible values for the pausedParam argument:
    // true - only pause the current process
    // false - pause the current process group
    // ------------------------------
    
    public abstract boolean canPause(boolean pausedParam);
    
    public abstract boolean canResume();
   
    // ------------------------------
    // commands
    // ------------------------------
    
    /** Invoked to pause process execution.
     * 
     * @param pausedParam Possible values:
     *         true - only pause the current process
     *         false - pause the current process group
     */
    public abstract void pause(boolean pausedParam);

    public abstract void resume();
    
    public abstract void step();

    public abstract void captureFrame();

    public abstract void enableFilmstripMode();
    
    public abstract void disableFilmstripMode();

    public abstract void enableModifyStateMode(@NonNull ModifyStateInterceptorCommand feature);

    public abstract void addAutomatedTraceCommand(AutomatedTraceCommand command);

    public abstract void deleteAutomatedTraceCommand(AutomatedTraceCommand command);
    
    public abstract void attachHost();

    public abstract void detachHost();
    
    // ------------------------------
    // common operations
    // ------------------------------
    
    public String getTargetVersionLabel() {
        // The version comes from the unmarshaller of the target's connection, not from the model.
        String versionString = target.getConnection().getUnmarshallerVersion();
        return versionString;
    }
    
    public @NonNull String getToolTipText() {
        TraceDataModel model = getActiveModel();
        // Falls back to "<unknown>" when there is no active model or the model has no process
        // name.
        String processName = (model != null) ? model.getProcessName() : null;
        if (processName == null)
            processName = "<unknown>";
        // Gives, for example, "Process foo in <connection name>, trace version <version>".
        String tooltipText = String.format("Process %s in %s, trace version %s",
                processName,
                getTarget().getConnection().getConnectionName(),
                getTargetVersionLabel());
        return NullUtils.neverNull(tooltipText);
    }

    /**
     * Writes the target's function calls to file through FunctionCallWriter and reports progress
     * to the Eclipse monitor. If the write throws IOException, the monitor is still finished, the
     * exception propagates and storageFile stays unchanged.
     */
    public void saveCurrentModelToFile(@NonNull IProgressMonitor progressMonitor, @NonNull File file) throws IOException {
        // Total work is the function call count. The task is begun once only: the writer's
        // setTask only names the task it works on.
        progressMonitor.beginTask("Saving trace to " + file, target.getTotalFunctionCallCount());

        try {
            // write data to file, forwarding progress to the Eclipse monitor
            FunctionCallWriter.write(file, target, 
                    new ICoreProgressMonitor() {
                        @Override public void setTask(String name, int totalWork) { progressMonitor.setTaskName(name); }
                        // Lets the writer stop early once the Eclipse monitor is cancelled.
                        @Override public boolean isCancelled() { return progressMonitor.isCanceled(); }
                        // Each increment from the writer goes straight to the monitor, so the
                        // writer's units count against the function-call total given to beginTask.
                        @Override public void incProgress(int n) { progressMonitor.worked(n); }
                    });
        }
        finally {
            // done runs whether the write finishes, is cancelled or throws.
            progressMonitor.done();
        }
        
        // Cancellation is read after done. A cancelled save only logs and keeps the previous
        // storage file, so the connection does not adopt the new file.
        if (!progressMonitor.isCanceled()) {
            CoreLogging.info(getActiveModel(), "Trace saved to file "
                    + file);
            storageFile = file;
        } else {
            CoreLogging.info(getActiveModel(), "Saving trace to " +
                    file + " cancelled.");
        }
    }
    
    // ------------------------------
    // ICoreLoggingSource interface methods
    // ------------------------------
    
    @Override
    public String getCoreLoggingSourceKey() {
        // Uses the target's key, so log entries from the connection and from its target share one
        // source.
        return target.getCoreLoggingSourceKey();
    }
    
    // ------------------------------
    // other methods
    // ------------------------------
    
    public void close(@NonNull ICoreProgressMonitor iCoreProgressMonitor) {
        // Delegates to the target only; disconnect is a separate abstract step and is not called
        // here.
        target.close(iCoreProgressMonitor);
    }
    
}
