package com.belbelio.mgd.core.target.marshaller;

import com.belbelio.mgd.core.asset.LongsArgAttachmentProcessor;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.EGL;
import com.belbelio.mgd.core.target.data.BufferArgAttachment;
import com.belbelio.mgd.core.target.marshaller.stream.AbstractBinaryStreamDecoder;
import com.belbelio.mgd.core.target.marshaller.stream.AbstractBinaryStreamEncoder;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.core.util.IMemoryListener;
import com.belbelio.mgd.core.util.MemoryMonitor;
import com.belbelio.mgd.core.util.UnsupportedTypeException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Base class for function call marshaller
 */
public abstract class AbstractFunctionCallMarshaller implements IMemoryListener {

    /**
     * Identifies source of the data
     */
    public static enum DataSource {
        /**
         * Data has come from a file
         */
        FILE_STREAM,
        /**
         * Data has come from a live socket stream
         */
        LIVE_STREAM
    };

    /**
     * Converts the buffer attachment of the config argument of eglChooseConfig and eglGetConfigs into a long-array
     * attachment; any other argument is returned unchanged.
     */
    public static final Serializable rewriteArgumentAttachment(IFunctionOrAliasSpecExtended functionSpec, int argIndex, List<Serializable> arguments) {
        // The argument at argIndex must already be present; any non-buffer attachment is returned
        // unchanged.
        Serializable argAttachment = arguments.get(argIndex);
        if (argAttachment instanceof BufferArgAttachment) {
            // Only the config argument of these two EGL calls is rewritten. Its element count
            // comes from the other decoded arguments, so arguments must hold the whole call.
            if (functionSpec.equals(KapiSpec.EGL_2.functions.EGLCHOOSECONFIG)) {
                // The config output array is argument 2 of eglChooseConfig.
                assert argIndex == 2;
                return LongsArgAttachmentProcessor.fromBufferArgAttachment(EGL.EglChooseConfigDecorator.convertArgument_config_size(arguments), (BufferArgAttachment) argAttachment);
            }
            if (functionSpec.equals(KapiSpec.EGL_2.functions.EGLGETCONFIGS)) {
                // The config output array is argument 1 of eglGetConfigs.
                assert argIndex == 1;
                return LongsArgAttachmentProcessor.fromBufferArgAttachment(EGL.EglGetConfigsDecorator.convertArgument_config_size(arguments), (BufferArgAttachment) argAttachment);
            }
        }

        return argAttachment;
    }

    /** Has a stop been requested? */
    protected boolean stopRequested;

    /** the number of bytes that have been read */
    protected long nBytesReadThisSession = 0;

    /**
     * Interceptor version.
     *
     * @see getTargetVersion for a public accessor.
     */
    private final @NonNull String traceVersion;

    /**
     * Create the marshaller
     */
    public AbstractFunctionCallMarshaller(@NonNull String traceVersion) {
        this.traceVersion = traceVersion;
    }

    /**
     * Return the decoder used to read stream data for the marshaller implementation
     *
     * @param source the source of the stream data
     * @param in the input stream
     * @return decoder that can read binary trace data from a stream
     */
    public abstract @NonNull AbstractBinaryStreamDecoder getDecoder(@NonNull DataSource source, @NonNull InputStream in);

    /**
     * Return the encoder used to write stream data for the marshaller implementation
     *
     * @param source the source of the stream data
     * @param out the output stream
     * @return encoder that can write binary trace data to a stream
     */
    public abstract @NonNull AbstractBinaryStreamEncoder getEncoder(@NonNull DataSource source, @NonNull OutputStream out);

    public long getNumberOfBytesRead() {
        return nBytesReadThisSession;
    }

    /**
     * Returns the target version of the marshaller.
     *
     * @return interceptor version, as a string.
     */
    public final @NonNull String getTargetVersion() {
        return this.traceVersion;
    }

    /**
     * Converts a data source into a format that stores the data
     *
     * @param sink the input/output stream to write the data to
     * @param trace the trace data to write to the stream
     * @param progress progress monitor for the marshalling
     * @throws IOException An error has occurred
     * @throws UnsupportedTypeException A data value could not be marshalled as the data type is not supported by this
     *             implementation's binary encoding.
     */
    public abstract void marshallTrace(@NonNull OutputStream sink, @NonNull IMarshallerDataSource trace,
            @NonNull ICoreProgressMonitor progress) throws IOException, UnsupportedTypeException;

    /**
     * Reaching the critical level halts processing in the same way as the warning level does.
     */
    @Override
    public void onMemoryBelowCriticalLevel(int remainingMemoryMb) {
        stopRequested = true;
        CoreLogging.severe(null, "Trace processing halted due to critical lack of memory");
    }

    /**
     * Processing already stops at the warning level, before memory becomes critical; the
     * remaining-megabytes argument is only informational.
     */
    @Override
    public void onMemoryBelowWarningLevel(int remainingMemoryMb) {
        stopRequested = true;
        CoreLogging.severe(null, "Trace processing halted due to lack of memory");
    }

    /**
     * Request that the unmarshalling and marshalling operations stop
     */
    public void requestStop() {
        stopRequested = true;
    }

    /**
     * Convert a stream of data in a format that stores the data into specific data items
     *
     * @param source the source of the stream
     * @param in the input stream
     * @param out the data entry to add the data to
     * @throws IOException An error has occurred
     */
    public abstract boolean unmarshall(@NonNull DataSource source, @NonNull InputStream in, @NonNull IUnmarshallerDataSink out) throws IOException;

    /**
     * Check that there is enough memory available to carry out the trace action
     *
     * @param minimumBytesRequired the minimum bytes required in a memory check
     * @return true if there is enough memory if not will return false
     */
    protected boolean checkMemoryAvailability(int minimumBytesRequired) {
        // On failure the stop flag is set as well as returning false, so a caller that ignores the
        // result still stops at its next check.
        boolean available = MemoryMonitor.getInstance().isMemoryAvailable(minimumBytesRequired);

        if (!available) {
            stopRequested = true;
            CoreLogging.severe(null, "Trace processing stopped due to lack of memory");
        }

        return available;
    }
}
