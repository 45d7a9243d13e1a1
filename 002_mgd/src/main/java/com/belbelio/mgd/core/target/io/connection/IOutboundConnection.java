package com.belbelio.mgd.core.target.io.connection;

import com.belbelio.mgd.core.target.data.FeatureAuthorisationRequestEventAttachment;
import com.belbelio.mgd.core.target.io.ProcessConfig;
import com.belbelio.mgd.core.target.io.live.IDaemonCommand;
import com.belbelio.mgd.core.target.io.live.IPerProcessInterceptorCommand;
import com.belbelio.mgd.core.target.marshaller.AbstractFunctionCallMarshaller;

import java.io.IOException;
import java.io.OutputStream;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A connection through which commands are sent to a live target.
 */
public interface IOutboundConnection {

    /**
     * @return The displayable name of the connection.
     */
    @NonNull String getConnectionName();

    /**
     * @return The current connection status.
     */
    @NonNull ConnectionStatus getConnectionStatus();

    /**
     * @return The stream to which commands are written.
     * @throws IOException If the stream can't be obtained.
     */
    @NonNull OutputStream getOutputStream() throws IOException;

    /**
     * @return The marshaller that writes commands to this connection.
     */
    AbstractFunctionCallMarshaller getUnmarshaller();

    /**
     * Sends a command to the daemon.
     *
     * @param command The command.
     * @throws IOException If there are IO issues.
     */
    void sendCommand(IDaemonCommand command) throws IOException;

    /**
     * Sends a command to the interceptor of one process.
     *
     * @param processId The target process ID.
     * @param command The command.
     * @throws IOException If there are IO issues.
     */
    void sendCommand(int processId, IPerProcessInterceptorCommand command) throws IOException;

    /**
     * Sends a command that the interceptor runs at the given frame.
     *
     * @param processId The target process ID.
     * @param command The command.
     * @param attachmentCommand The command to defer.
     * @param frameNumber The frame number.
     * @throws IOException If there are IO issues.
     */
    void sendDeferredCommand(int processId, @NonNull IPerProcessInterceptorCommand command,
        @NonNull IPerProcessInterceptorCommand attachmentCommand, int frameNumber) throws IOException;

    /**
     * Answers a feature authorisation request.
     *
     * @param attachment The request being answered.
     * @param allowFeature If <code>true</code>, the feature is allowed.
     * @param errorMessage The reason sent with the answer, or <code>null</code>.
     * @throws IOException If there are IO issues.
     */
    void sendFeatureAuthorisationCommand(@NonNull FeatureAuthorisationRequestEventAttachment attachment,
        boolean allowFeature, @Nullable String errorMessage) throws IOException;

    /**
     * Sends the interceptor configuration of one process.
     *
     * @param processId The target process ID.
     * @param processConfig The configuration.
     * @throws IOException If there are IO issues.
     */
    void sendProcessConfigurationCommand(int processId, @NonNull ProcessConfig processConfig) throws IOException;
}
