package com.belbelio.mgd.core.target.io.connection;

import com.belbelio.mgd.core.target.data.FeatureAuthorisationRequestEventAttachment;
import com.belbelio.mgd.core.target.io.ProcessConfig;
import com.belbelio.mgd.core.target.io.live.IDaemonCommand;
import com.belbelio.mgd.core.target.io.live.IInterceptorCommand;
import com.belbelio.mgd.core.target.io.live.IPerProcessInterceptorCommand;
import com.belbelio.mgd.core.target.io.live.PerProcessInterceptorCommand;
import com.belbelio.mgd.core.target.marshaller.AbstractFunctionCallMarshaller;
import com.belbelio.mgd.core.target.marshaller.AbstractLiveTraceMarshaller;
import com.belbelio.mgd.core.target.marshaller.IUnmarshallerDataSink;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.logging.Level;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A socket-based connection to the daemon on a live target.
 */
public final class LiveConnection extends AbstractConnection implements IOutboundConnection {

    /**
     * Creates a socket source connection.
     *
     * @param socket The socket with which we'll communicate.
     * @param dataSink The data sink with which we notify the application about parsed trace data from the socket.
     * @param statusChangeListener The listener that receives status change information.
     * @param connectionName The displayable name of the connection.
     * @return The constructed "live" connection wrapping a socket and bespoke unmarshaller.
     * @throws IOException If there's an issue reading socket data (e.g. trace version).
     * @throws TraceVersionException If the trace version isn't known or supported.
     */
    public static @NonNull LiveConnection createLiveConnection(@NonNull Socket socket,
        @NonNull IUnmarshallerDataSink dataSink, @NonNull IConnectionStatusChangeListener statusChangeListener,
        @NonNull String connectionName) throws IOException, TraceVersionException {
        // Use a short read timeout so a peer that never sends the trace version can't block here.
        socket.setSoTimeout(1000);
        // The one-second timeout makes a daemon that sends no version fail here with a
        // TraceVersionException instead of blocking indefinitely.
        AbstractFunctionCallMarshaller unmarshaller = getMarshallerFromStreamHeader(
            NullUtils.neverNull(socket.getInputStream()), true);
        // Live streams only ever map to the current unmarshaller, which getUnmarshaller() later
        // casts to the live type.
        assert unmarshaller instanceof AbstractLiveTraceMarshaller;
        // Restore the infinite read timeout now that the trace version has been read.
        socket.setSoTimeout(0);

        // The connection reads from the same socket input stream, so reading continues after the
        // four version bytes already consumed.
        return new LiveConnection(socket, dataSink, unmarshaller, statusChangeListener, connectionName);
    }

    /**
     * The socket with which we're communicating to the monitored application/unmarshalled data.
     */
    private final @NonNull Socket socket;

    /**
     * The socket's connection name.
     */
    private final @NonNull String connectionName;

    /**
     * Constructor.
     *
     * @param socket The socket with which we'll communicate.
     * @param dataSink The data sink with which we notify the application about parsed trace data from the socket.
     * @param unmarshaller The bespoke unmarshaller.
     * @param statusChangeListener The listener that receives status change information.
     * @param connectionName The displayable name of the connection.
     * @throws IOException If there's an issue determining the socket input stream.
     */
    private LiveConnection(@NonNull Socket socket, @NonNull IUnmarshallerDataSink dataSink,
        @NonNull AbstractFunctionCallMarshaller unmarshaller, @NonNull IConnectionStatusChangeListener statusChangeListener,
        @NonNull String connectionName) throws IOException {
        super(AbstractFunctionCallMarshaller.DataSource.LIVE_STREAM, dataSink,
            NullUtils.neverNull(socket.getInputStream()), unmarshaller, statusChangeListener);
        this.socket = socket;
        this.connectionName = connectionName;
    }

    @Override
    public @NonNull String getConnectionName() {
        return connectionName;
    }

    @Override
    public @NonNull OutputStream getOutputStream() throws IOException {
        return NullUtils.neverNull(socket.getOutputStream());
    }

    /**
     * Convenience method to return the remote address of the socket communicating with the application.
     *
     * @return The remote address of the socket communicating with the application.
     */
    public SocketAddress getSocketAddress() {
        return socket.getRemoteSocketAddress();
    }

    @Override
    public void sendCommand(IDaemonCommand command) throws IOException {
        // Daemon commands go out with process ID 0, which marks them as not addressed to a
        // process.
        dispatchCommand(0, command);
    }

    @Override
    public void sendCommand(int processId, IPerProcessInterceptorCommand command) throws IOException {
        dispatchCommand(processId, command);
    }

    @Override
    public void sendDeferredCommand(int processId, @NonNull IPerProcessInterceptorCommand command,
        @NonNull IPerProcessInterceptorCommand attachmentCommand, int frameNumber) throws IOException {
        // Deferred commands always target a process, so ID 0 is not allowed here.
        assert processId != 0;
        dispatchDeferredCommand(processId, command, attachmentCommand, frameNumber);
    }

    @Override
    public void sendFeatureAuthorisationCommand(@NonNull FeatureAuthorisationRequestEventAttachment attachment,
        boolean allowFeature, @Nullable String errorMessage) throws IOException {
        dispatchFeatureAuthorisationCommand(0, attachment, allowFeature, errorMessage);
    }

    @Override
    public void sendProcessConfigurationCommand(int processId, @NonNull ProcessConfig processConfig)
        throws IOException {
        // Set up interceptors.
        getUnmarshaller().writeInterceptorConfigurationToStream(getOutputStream(), processId,
            processConfig.interceptorConfig);

        // Tell interceptor if the buffers should be enabled.
        IPerProcessInterceptorCommand buffersCommand;
        // The buffers command is sent after the interceptor configuration and on the same stream,
        // so the target receives them in that order.
        if (processConfig.outputBuffersEnabled) {
            buffersCommand = PerProcessInterceptorCommand.ENABLE_SEND_OUTPUT_BUFFERS;
        } else {
            buffersCommand = PerProcessInterceptorCommand.DISABLE_SEND_OUTPUT_BUFFERS;
        }
        dispatchCommand(processId, buffersCommand);
    }

    @Override
    protected void closeInputStream() {
        try {
            // Closing the socket also closes its input stream and unblocks any read, which the
            // reader thread treats as a successful end.
            socket.close();
        } catch (IOException e) {
            // Let us know that resource leaks are happening.
            CoreLogging.severeNoAssert(this, e, "Unable to close target socket");
        }
    }

    @Override
    protected boolean readContent() throws IOException {
        boolean success = super.readContent();
        // A failed read on a live connection usually means the link or daemon went away, so the
        // user is warned before the connection is marked as an error.
        if (!success) {
            CoreLogging.userMessage(this, Level.WARNING,
                "The connection to mgddaemon on the target was lost. Make sure that the network connection to"
                    + " your target device is still working and that mgddaemon is still running.");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final @NonNull AbstractLiveTraceMarshaller getUnmarshaller() {
        // Safe only because the live factory always picks a live unmarshaller, as asserted when
        // the connection is created.
        return (AbstractLiveTraceMarshaller) super.getUnmarshaller();
    }

    /**
     * Send the given commands to the target.
     *
     * @param processId The target process ID.
     * @param command The command.
     * @param attachmentCommand The attachment command.
     * @param frameNumber The frame number.
     * @throws IOException If there are IO issues.
     */
    private void dispatchDeferredCommand(int processId, @NonNull IPerProcessInterceptorCommand command,
        @NonNull IPerProcessInterceptorCommand attachmentCommand, int frameNumber) throws IOException {
        getUnmarshaller().writeDeferredCommandToStream(getOutputStream(), processId, command, attachmentCommand,
            frameNumber);
    }

    /**
     * Sends a response to a feature authorisation request to the target.
     *
     * @param processId The target process ID.
     * @param attachment The feature authorisation attachment, which is used to uniquely identify the request.
     * @param allowFeature If <code>true</code>, the feature is allowed. Otherwise it is rejected.
     * @param errorMessage The reason sent with the response, or <code>null</code>.
     * @throws IOException If there are IO issues.
     */
    private void dispatchFeatureAuthorisationCommand(int processId,
        @NonNull FeatureAuthorisationRequestEventAttachment attachment, boolean allowFeature,
        @Nullable String errorMessage) throws IOException {
        getUnmarshaller().writeFeatureAuthorisationCommandToStream(getOutputStream(), processId, attachment,
            allowFeature, errorMessage);
    }

    /**
     * Send the given command to the target.
     *
     * @param processId The target process ID.
     * @param command The command.
     */
    private void dispatchCommand(int processId, @NonNull IInterceptorCommand command) throws IOException {
        getUnmarshaller().writeCommandToStream(getOutputStream(), processId, command);
    }
}
