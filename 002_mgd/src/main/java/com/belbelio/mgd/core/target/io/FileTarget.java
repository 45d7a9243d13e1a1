/*
 * Provides a trace target that is never live and reads its trace data from a file. The constructor
 * hands the base class a factory that builds a FileConnection from the given file, plus the no-op
 * timestamp adjuster, so timestamps from the file pass through unchanged. The file name and the
 * no-version error message both read the file back from that connection. The hooks for tracing
 * start and feature authorisation do nothing here, because a file has no running process to
 * configure or answer.
 */
package com.belbelio.mgd.core.target.io;

import com.belbelio.mgd.core.target.data.FeatureAuthorisationRequestEventAttachment;
import com.belbelio.mgd.core.target.io.connection.FileConnection;
import com.belbelio.mgd.core.target.io.connection.TraceVersionException;
import com.belbelio.mgd.core.util.NullUtils;

import java.io.File;
import java.io.IOException;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Represents a target of loaded trace data.
 */
public class FileTarget extends AbstractTarget {
    /**
     * Creates a new file target
     *
     * @param inFile full path of the file to load trace from
     * @throws IOException
     * @throws TraceVersionException
     */
    public FileTarget( @NonNull final File inFile)
        throws IOException, TraceVersionException {
        // The base class receives a factory rather than an open connection, and it supplies the
        // sink and status listener that the FileConnection is built with.
        super((sink,
                statusListener) ->
                        FileConnection.createFileConnection(inFile, sink, statusListener),
                        ITimestampAdjuster.NOOP_ADJUSTER);
    }

    /**
     * @return name of the file this FileTarget represents.
     */
    public @NonNull String getFileName() {
        // File.getName never returns null, so the wrapper only satisfies the non-null annotation.
        return NullUtils.neverNull(getFileConnection().getFile().getName());
    }

    @Override
    public boolean isLiveTarget() {
        return false;
    }

    @Override
    protected @NonNull String getNoVersionErrorMessage() {
        // The absolute path is used so that the message identifies the file even when it was
        // opened by a relative path.
        return new StringBuilder()
                .append("Unable to read trace data from file ")
                .append(getFileConnection().getFile().getAbsolutePath())
                .append(" (no version information found)")
                .toString();
    }

    @Override
    protected @NonNull ProcessTarget newProcessTargetType(int processID, boolean alreadyStarted, @NonNull String processName) {
        return new ProcessTarget(this, processID, alreadyStarted, processName);
    }

    @Override
    protected void onTracingStarted(@NonNull ProcessTarget newProcess) {
    }

    @Override
    protected void setTracingStarted() {
    }

    /**
     * The cast holds because the only connection factory given to the base class is the one in the
     * constructor, which creates a FileConnection.
     */
    private FileConnection getFileConnection() {
        return (FileConnection) getConnection();
    }

    /**
     * Recorded data makes no live requests, so there is nothing to answer.
     */
    @Override
    public void handleAuthorisationRequest(FeatureAuthorisationRequestEventAttachment authorisationArgs) {
    }
}
