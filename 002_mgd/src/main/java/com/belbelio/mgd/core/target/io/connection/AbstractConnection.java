package com.belbelio.mgd.core.target.io.connection;

import com.belbelio.mgd.core.target.marshaller.AbstractFunctionCallMarshaller;
import com.belbelio.mgd.core.target.marshaller.AbstractLiveTraceMarshaller;
import com.belbelio.mgd.core.target.marshaller.FunctionCallMarshallerCurrent;
import com.belbelio.mgd.core.target.marshaller.IUnmarshallerDataSink;
import com.belbelio.mgd.core.target.marshaller.binary_v2.FunctionCallMarshallerD001;
import com.belbelio.mgd.core.target.marshaller.binary_v2.FunctionCallMarshallerD005;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.MemoryMonitor;
import com.belbelio.mgd.core.util.NullUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Base class for a connection that reads trace data from an input stream, using the unmarshaller that matches the trace
 * version found at the start of the stream.
 */
public abstract class AbstractConnection implements IInboundConnection {

    /**
     * The classes of unmarshaller for known trace versions. Versions we can't deserialise trace from are not present -
     * for those, we will throw an exception.
     * <p>
     * When adding a new binary trace format (a new unmarshaller), update this keyset with whatever strings would be found
     * as the 4-char trace protocol version in the trace stream, and update the value to be the class that should be used
     * to parse the data.
     */
    private static final Map<String, Class<? extends AbstractFunctionCallMarshaller>> MARSHALLER_CLASSES = new TreeMap<String, Class<? extends AbstractFunctionCallMarshaller>>() {
        {
            // Versions are looked up by exact key after trimming, so both C- and D-prefixed
            // spellings of a format must be listed separately; several versions share one
            // unmarshaller class, which receives the exact version string in its constructor.
            put("C002", FunctionCallMarshallerD001.class);
            put("C003", FunctionCallMarshallerD001.class);
            put("C004", FunctionCallMarshallerD001.class);
            put("C005", FunctionCallMarshallerD005.class);
            put("C006", FunctionCallMarshallerD005.class);
            put("C007", FunctionCallMarshallerD005.class);
            put("C008", FunctionCallMarshallerD005.class);
            put("C009", FunctionCallMarshallerD005.class);
            put("C013", FunctionCallMarshallerD005.class);
            put("C015", FunctionCallMarshallerD005.class);
            put("D001", FunctionCallMarshallerD001.class);
            put("D002", FunctionCallMarshallerD001.class);
            put("D003", FunctionCallMarshallerD001.class);
            put("D004", FunctionCallMarshallerD001.class);
            put("D005", FunctionCallMarshallerD005.class);
            put("D006", FunctionCallMarshallerD005.class);
            put("D007", FunctionCallMarshallerD005.class);
            put("D008", FunctionCallMarshallerD005.class);
            put("D009", FunctionCallMarshallerD005.class);
            put("D010", FunctionCallMarshallerD005.class);
            put("D011", FunctionCallMarshallerD005.class);
            put("D012", FunctionCallMarshallerD005.class);
            put("D013", FunctionCallMarshallerD005.class);
            put("D014", FunctionCallMarshallerD005.class);
            put("D015", FunctionCallMarshallerD005.class);
        }
    };

    /**
     * Determine the set of trace versions we accept - used to generated an error message.
     *
     * @return A string listing the accepted trace versions.
     */
    private static String getAcceptedTraceVersions() {
        // Only D-prefixed versions are listed to the user; C-prefixed keys are still accepted but
        // never advertised in the error message.
        StringJoiner sj = new StringJoiner(", ");
        for (String version : MARSHALLER_CLASSES.keySet()) {
            if (!version.startsWith("C")) {
                sj.add(version);
            }
        }
        return sj.toString();
    }

    /**
     * Determines the correct unmarshaller to be used based on data at the start of the input stream.
     *
     * @param inputStream The input stream to read.
     * @param isLive <code>true</code> if the input stream comes from a live connection that we should verify (we won't be
     *            reading file header content from the byte array).
     * @return The constructed unmarshaller to parse stream data.
     * @throws TraceVersionException If the trace version can't be read or isn't supported.
     */
    public static @NonNull AbstractFunctionCallMarshaller getMarshallerFromStreamHeader(@NonNull InputStream inputStream,
        boolean isLive) throws TraceVersionException {
        // The header is exactly four ASCII bytes, for example "D005", and is consumed from the
        // stream here, so the unmarshaller starts reading at the byte after it.
        byte[] buffer = new byte[VERSION_LENGTH];
        try {
            // A single read call may return fewer than four bytes even when more data will follow;
            // such a partial read is rejected as too short rather than retried.
            int amountRead = inputStream.read(buffer);

            // A return of -1 means the stream ended before any byte arrived; for a live socket
            // this usually means the daemon sent nothing.
            if (amountRead == -1) {
                // EOF
                String message = "No input received when trying to read the trace version.";
                if (isLive) {
                    message += " Is mgddaemon running?";
                }
                throw new TraceVersionException(message);
            } else if (amountRead != VERSION_LENGTH) {
                // Short data read
                throw new TraceVersionException("Input received when trying to read the trace version is too short.");
            }
        } catch (IOException e) {
            // A socket read timeout set by the caller surfaces here as an IOException and is
            // reported as a trace version failure.
            throw new TraceVersionException(e);
        }

        // Trimming lets a version padded with whitespace, such as "D05 ", still be looked up,
        // though the trimmed form must then match a key exactly.
        String parsedTraceVersion = new String(buffer, StandardCharsets.US_ASCII).trim();
        Class<? extends AbstractFunctionCallMarshaller> marshallerClass = getMarshallerClass(isLive,
            parsedTraceVersion);
        if (marshallerClass == null) {
            // Verify known trace version or reject.
            if (isLive) {
                // Live connections report only the rejected version, without the list of file
                // versions, since live acceptance follows a different rule.
                throw new LiveTraceVersionException(NullUtils.neverNull(parsedTraceVersion));
            } else {
                // File
                StringBuilder sb = new StringBuilder();
                sb.append("Trace version '");
                sb.append(parsedTraceVersion);
                sb.append("' is invalid.");
                sb.append(" This version of MGD accepts the following trace version(s): ");
                sb.append(getAcceptedTraceVersions());
                sb.append(".");
                throw new TraceVersionException(NullUtils.buildString(sb));
            }
        }

        try {
            // Every unmarshaller class must provide a public constructor taking the version
            // string; a missing or failing constructor becomes a TraceVersionException.
            return NullUtils.neverNull(marshallerClass.getConstructor(String.class).newInstance(parsedTraceVersion));
        } catch (Exception e) {
            e.printStackTrace();
            throw new TraceVersionException(e);
        }
    }

    /**
     * Determines the correct unmarshaller to be used based on the trace data version, which is at the start of the input
     * stream.
     *
     * @param isLive If <code>true</code>, the data comes from a live connection and will be verified.
     * @param parsedTraceVersion The trace version string parsed from the start of the data stream.
     * @return The mapped unmarshaller.
     */
    private static Class<? extends AbstractFunctionCallMarshaller> getMarshallerClass(boolean isLive,
        String parsedTraceVersion) {
        // Live streams ignore the version table and always use the current unmarshaller when the
        // version is accepted, so adding table entries has no effect on live targets.
        if (isLive) {
            // Special path for live targets.
            if (AbstractLiveTraceMarshaller.isAcceptedLiveTargetVersion(parsedTraceVersion)) {
                return FunctionCallMarshallerCurrent.class;
            }
            return null;
        }

        // Regular file verification path.
        return MARSHALLER_CLASSES.get(parsedTraceVersion);
    }

    /**
     * The length of a trace version string in the stream header.
     */
    private static final int VERSION_LENGTH = 4;

    private AbstractFunctionCallMarshaller.@NonNull DataSource dataSource;

    private @NonNull IUnmarshallerDataSink dataSink;

    /**
     * The input stream from which to read trace data.
     */
    private final @NonNull InputStream inputStream;

    /**
     * The thread which parses trace data from the target.
     */
    private final @NonNull Thread readerThread;

    /**
     * This is the listener for connection status changes
     */
    private final @NonNull IConnectionStatusChangeListener statusChangeListener;

    /**
     * The unmarshaller that reads trace data from this connection's input stream.
     */
    private final @NonNull AbstractFunctionCallMarshaller unmarshaller;

    /**
     * Default constructor.
     *
     * @param dataSource The source of the data to received on the input stream
     * @param dataSink The data sink to which we should report unmarshalled data and events.
     * @param inputStream The stream from which to read data.
     * @param unmarshaller The unmarshaller to read trace data from the target stream.
     * @param statusChangeListener The listener to which to report source stream status changes.
     */
    protected AbstractConnection(AbstractFunctionCallMarshaller.@NonNull DataSource dataSource,
        @NonNull IUnmarshallerDataSink dataSink, @NonNull InputStream inputStream,
        @NonNull AbstractFunctionCallMarshaller unmarshaller,
        @NonNull IConnectionStatusChangeListener statusChangeListener) {
        this.dataSource = dataSource;
        this.dataSink = dataSink;
        this.inputStream = inputStream;
        this.unmarshaller = unmarshaller;
        this.statusChangeListener = statusChangeListener;
        this.connectionStatus = ConnectionStatus.NOT_STARTED;
        // The reader thread is created here but not started; start() launches it, and run() does
        // nothing if closeConnection() already ended the connection.
        this.readerThread = new Thread("TargetReader") {
            @Override
            public void run() {
                // Guards against running after closeConnection() moved a never-started connection
                // straight to a terminated state.
                if (getConnectionStatus() == ConnectionStatus.NOT_STARTED) {
                    try {
                        setConnectionStatus(ConnectionStatus.UNMARSHALLING);
                        if (readContent()) {
                            setConnectionStatus(ConnectionStatus.TERMINATED_SUCCESS);
                        } else {
                            setConnectionStatus(ConnectionStatus.TERMINATED_ERROR);
                        }
                    } catch (SocketException e) {
                        // A closed socket is treated as a successful end of the stream.
                        CoreLogging.info(AbstractConnection.this, e, null);
                        // Closing the socket from closeConnection() makes a blocked read throw
                        // SocketException, so a requested stop ends as success rather than error.
                        setConnectionStatus(ConnectionStatus.TERMINATED_SUCCESS);
                    } catch (IOException e) {
                        CoreLogging.severe(AbstractConnection.this, e, "Unable to read trace data stream "
                            + AbstractConnection.this.getConnectionName());
                        setConnectionStatus(ConnectionStatus.TERMINATED_ERROR);
                    } catch (Throwable t) {
                        // Catches errors as well as runtime exceptions so that the status always
                        // reaches a terminated state and the data sink is always told input is
                        // complete.
                        t.printStackTrace();
                        CoreLogging.severe(AbstractConnection.this, "Failed while reading trace data stream "
                            + AbstractConnection.this.getConnectionName());
                        setConnectionStatus(ConnectionStatus.TERMINATED_ERROR);
                    } finally {
                        // Runs on every exit path, so the stream is closed even when reading
                        // fails; closing it a second time from closeConnection() is tolerated.
                        closeInputStream();
                    }
                }
            }
        };
    }

    @Override
    public final void closeConnection() {
        ConnectionStatus initialConnectionStatus = null;
        // Reading and changing the status under the lock stops start() from launching the thread
        // between the check and the transition.
        synchronized (this) {
            initialConnectionStatus = getConnectionStatus();
            if (initialConnectionStatus == ConnectionStatus.NOT_STARTED) {
                // Never started, so there is no reader thread to stop; just close.
                setConnectionStatus(ConnectionStatus.TERMINATED_SUCCESS);
                closeInputStream();
            }
        }

        // Uses the status captured under the lock; a connection already terminated needs no action
        // here.
        if (initialConnectionStatus == ConnectionStatus.UNMARSHALLING) {
            // Unmarshalling has commenced.
            unmarshaller.requestStop();
            try {
                // Waits at most half a second for a cooperative stop before forcing the stream
                // closed to break a blocked read.
                readerThread.join(500);
            } catch (InterruptedException e) {
                CoreLogging.severe(this, e, "Failed to terminate read");
            } finally {
                closeInputStream();

                // Give the reader thread time to finish after the stream has been closed.
                try {
                    // Together with the join this can block the caller for about one second in
                    // total.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    // eh well, we tried.
                }

                // Anything that did not end successfully by now is marked as an error.
                if (getConnectionStatus() != ConnectionStatus.TERMINATED_SUCCESS) {
                    // Covers a reader that is still running; the transition from UNMARSHALLING to
                    // TERMINATED_ERROR is allowed, and an already failed connection just repeats
                    // TERMINATED_ERROR.
                    setConnectionStatus(ConnectionStatus.TERMINATED_ERROR);
                }
            }
        }
    }

    @Override
    public final long getBytesRead() {
        return unmarshaller.getNumberOfBytesRead();
    }

    /**
     * Gets the connection status of this connection
     *
     * @return The connection status.
     */
    @Override
    public final synchronized @NonNull ConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    @Override
    public final @NonNull String getCoreLoggingSourceKey() {
        return NullUtils.neverNull(toString());
    }

    @Override
    public AbstractFunctionCallMarshaller getUnmarshaller() {
        return unmarshaller;
    }

    /**
     * Gets the 4-character trace version string that this trace stream claims to use.
     *
     * @return The designated trace version string.
     */
    @Override
    public final @NonNull String getUnmarshallerVersion() {
        return unmarshaller.getTargetVersion();
    }

    @Override
    public boolean isClosed() {
        ConnectionStatus connectionStatus = getConnectionStatus();
        return connectionStatus == ConnectionStatus.TERMINATED_ERROR
            || connectionStatus == ConnectionStatus.TERMINATED_SUCCESS;
    }

    @Override
    public final synchronized void start() throws IllegalStateException {
        if (connectionStatus == ConnectionStatus.NOT_STARTED) {
            try {
                // The status stays NOT_STARTED until the reader thread itself sets UNMARSHALLING,
                // so a second call during that gap reaches Thread.start again and is turned into
                // IllegalStateException.
                readerThread.start();
            } catch (IllegalThreadStateException e) {
                throw new IllegalStateException(e);
            }
        } else {
            throw new IllegalStateException("Connection already started");
        }
    }

    @Override
    public final void waitForUnmarshallerToComplete() {
        try {
            readerThread.join();
        } catch (InterruptedException e) {
            CoreLogging.severe(this, e, "Joining reading thread interrupted");
        }
    }

    /**
     * The connection status. Every time this is updated, it should be done by calling
     * {@link #setConnectionStatus(ConnectionStatus)}, which verifies that the new value is valid based on the old one.
     */
    private @NonNull ConnectionStatus connectionStatus;

    /**
     * A hopefully safe version of closing an input stream.
     */
    protected void closeInputStream() {
        try {
            inputStream.close();
        } catch (IOException e) {
            // Let us know that resource leaks are happening.
            CoreLogging.severeNoAssert(this, e, "Unable to close target input stream");
        }
    }

    /**
     * Actually reads and commits to memory stuff into the unmarshaller.
     *
     * @return true if no errors occurred.
     * @throws IOException if an error occurred while performing the IO operations.
     */
    protected boolean readContent() throws IOException {
        boolean isSuccessful = false;
        // The unmarshaller is registered for memory notifications only while unmarshalling and
        // always removed afterwards, even on failure.
        MemoryMonitor.getInstance().addListener(unmarshaller);
        try {
            isSuccessful = unmarshaller.unmarshall(dataSource, inputStream, dataSink);
        } catch (OutOfMemoryError e) {
            CoreLogging.severe(this, "Out of memory detected whilst reading trace data");
        } finally {
            MemoryMonitor.getInstance().removeListener(unmarshaller);
        }
        return isSuccessful;
    }

    /**
     * Sets the connection status - verified for the appropriate state change.
     *
     * @param connectionStatus The new connection status to set.
     */
    private synchronized void setConnectionStatus(@NonNull ConnectionStatus connectionStatus) {

        // The check runs only with assertions enabled; without them any transition is stored.
        assert this.connectionStatus.canChangeTo(connectionStatus) : "Invalid state transition (" + this.connectionStatus
            + " -> " + connectionStatus + ")";

        ConnectionStatus oldConnectionStatus = this.connectionStatus;
        this.connectionStatus = connectionStatus;
        if (connectionStatus == ConnectionStatus.TERMINATED_ERROR
            || connectionStatus == ConnectionStatus.TERMINATED_SUCCESS) {
            // Sent on every terminal transition, including repeated ones such as error to error,
            // so the sink may be told input is complete more than once.
            dataSink.setInputComplete();
        }

        // Listeners hear only real changes; repeating the same terminal status does not notify
        // them.
        if (oldConnectionStatus != connectionStatus) {
            statusChangeListener.onConnectionStatusChanged(this, oldConnectionStatus, connectionStatus);
        }
    }
}
