package com.belbelio.mgd.core.target.io.connection;

import com.belbelio.mgd.core.target.marshaller.AbstractFunctionCallMarshaller;
import com.belbelio.mgd.core.target.marshaller.IUnmarshallerDataSink;
import com.belbelio.mgd.core.util.NullUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A file-based (as opposed to socket-based) connection.
 */
public final class FileConnection extends AbstractConnection {

    /**
     * Creates a file-based connection.
     *
     * @param file The file to read.
     * @param dataSink The data sink with which to notify when we have parsed trace data.
     * @param statusChangeListener The listener that receives status change information.
     * @return The parsed unmarshaller connection.
     * @throws IOException If the file can't be read or has existing issues.
     * @throws TraceVersionException If the trace version isn't known or supported.
     */
    public static @NonNull FileConnection createFileConnection(@NonNull File file,
        @NonNull IUnmarshallerDataSink dataSink, @NonNull IConnectionStatusChangeListener statusChangeListener)
        throws IOException, TraceVersionException {
        // The buffered stream is shared: the header is read from it here and the same stream, now
        // positioned after the version, is handed to the connection.
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
        try {
            AbstractFunctionCallMarshaller unmarshaller = getMarshallerFromStreamHeader(bis, false);
            FileConnection fileConnection = new FileConnection(file, dataSink, bis, unmarshaller, statusChangeListener);
            return fileConnection;
        } catch (Exception e) {
            // On any failure the file is closed here, because no connection exists yet to own the
            // stream.
            try {
                bis.close();
            } catch (IOException ee) {
                // Never mind.
            }

            // Checked exceptions keep their type; anything else, such as a runtime failure in the
            // constructor, is wrapped as an IOException.
            if (e instanceof IOException) {
                throw (IOException) e;
            } else if (e instanceof TraceVersionException) {
                throw (TraceVersionException) e;
            } else {
                throw new IOException("Could not create file connection", e);
            }
        }
    }

    /** The file from which we are reading data. */
    private final @NonNull File file;

    /**
     * Constructor.
     *
     * @param file The file from which we are reading.
     * @param dataSink The data sink with which to notify when we have parsed trace data.
     * @param inputStream The input stream with which we read data.
     * @param unmarshaller The unmarshaller which in turn wraps the {@link IUnmarshallerDataSink}.
     * @param statusChangeListener The listener that receives status change information.
     */
    private FileConnection(@NonNull File file, @NonNull IUnmarshallerDataSink dataSink,
        @NonNull InputStream inputStream, @NonNull AbstractFunctionCallMarshaller unmarshaller,
        @NonNull IConnectionStatusChangeListener statusChangeListener) {
        super(AbstractFunctionCallMarshaller.DataSource.FILE_STREAM, dataSink, inputStream, unmarshaller,
            statusChangeListener);
        this.file = file;
    }

    @Override
    public @NonNull String getConnectionName() {
        return NullUtils.neverNull(file.getName());
    }

    /**
     * Convenience method to return the file.
     *
     * @return The file from which we are reading data.
     */
    public @NonNull File getFile() {
        return file;
    }
}
