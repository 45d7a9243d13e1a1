package com.belbelio.mgd.core.target.io.connection;

import com.belbelio.mgd.core.target.marshaller.AbstractFunctionCallMarshaller;
import com.belbelio.mgd.core.util.ICoreLoggingSource;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A connection from which trace data is read and passed to an unmarshaller.
 */
public interface IInboundConnection extends ICoreLoggingSource {

    /**
     * Listener of connection status changes.
     */
    interface IConnectionStatusChangeListener {
        /**
         * Called each time the status of a connection changes.
         *
         * @param connection The connection whose status changed.
         * @param oldStatus The status before the change.
         * @param newStatus The status after the change.
         */
        void onConnectionStatusChanged(@NonNull IInboundConnection connection, @NonNull ConnectionStatus oldStatus,
            @NonNull ConnectionStatus newStatus);
    }

    /**
     * Stops reading and closes the connection.
     */
    void closeConnection();

    /**
     * @return The number of bytes read so far.
     */
    long getBytesRead();

    /**
     * @return The displayable name of the connection.
     */
    @NonNull String getConnectionName();

    /**
     * @return The current connection status.
     */
    @NonNull ConnectionStatus getConnectionStatus();

    /**
     * @return The unmarshaller that reads this connection's data.
     */
    AbstractFunctionCallMarshaller getUnmarshaller();

    /**
     * @return The 4-character trace version string of the stream.
     */
    @NonNull String getUnmarshallerVersion();

    /**
     * @return <code>true</code> once the connection has terminated.
     */
    boolean isClosed();

    /**
     * Starts reading in the background.
     *
     * @throws IllegalStateException If the connection was already started.
     */
    void start() throws IllegalStateException;

    /**
     * Blocks until the background reading has finished.
     */
    void waitForUnmarshallerToComplete();
}
