package com.belbelio.mgd.core.target.marshaller;

import com.belbelio.mgd.core.target.data.FeatureAuthorisationRequestEventAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.interceptorconfig.InterceptorConfig;
import com.belbelio.mgd.core.target.data.interceptorconfig.cl.ClConfig;
import com.belbelio.mgd.core.target.data.interceptorconfig.gles.GlesConfig;
import com.belbelio.mgd.core.target.data.interceptorconfig.vulkan.VulkanConfig;
import com.belbelio.mgd.core.target.io.live.IInterceptorCommand;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.core.util.UnsupportedTypeException;

import java.io.IOException;
import java.io.OutputStream;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Input/output stream marshaller (encoder/decoder) for converting the data from a live Graphics trace to and from a raw
 * stream of data
 */
public abstract class AbstractLiveTraceMarshaller extends AbstractFunctionCallMarshaller {

    /**
     * A version identifier for the last official version that was release with MGD.
     */
    private static final @NonNull String lastReleasedVersionId = "D015";

    /**
     * The current version identifier as supported by MGD.
     */
    public static final @NonNull String currentVersionId = "D015";

    /**
     * Is the version accepted by MGD for a live session?
     *
     * @param traceVersion actual version of a live session
     * @return {@code true} when the version is accepted
     */
    public static boolean isAcceptedLiveTargetVersion(String traceVersion) {
        // A session is accepted when it matches either the last released ID or the current ID;
        // while both are "D015", only "D015" is accepted.
        return (lastReleasedVersionId.equals(traceVersion) || currentVersionId.equals(traceVersion));
    }

    /**
     * gets the accepted live trace version for log messages
     *
     * @return version number as {@link String}
     */
    public static @NonNull String getAcceptedLiveTargetVersion() {
        // Returns a single ID when the two are equal, and "last, current" otherwise;
        // LiveTraceVersionException checks versions against this text with contains.
        return (lastReleasedVersionId.equals(currentVersionId) ? currentVersionId
                : (lastReleasedVersionId + ", " + currentVersionId));
    }

    /**
     * Create the marshaller
     */
    public AbstractLiveTraceMarshaller(@NonNull String traceVersion) {
        super(traceVersion);
    }

    /**
     * Converts a collection of FunctionCall into a format that stores the data
     *
     * @param progressMonitor used to display loading status to the user
     * @param processId used to identify the process the encoded data came from
     * @param data the array of function calls to encode
     * @param sink the IO stream that the encoded data is written to
     * @throws IOException data output encoding error occurred
     * @throws UnsupportedTypeException A data value could not be marshalled as the data type is not supported by this
     *             implementation's binary encoding.
     */
    public abstract void marshallFunctionCalls(@NonNull ICoreProgressMonitor progressMonitor, int processId,
            FunctionCall[] data, @NonNull OutputStream sink) throws IOException, UnsupportedTypeException;

    /**
     * Package a simple non-interceptor configuration command to be sent over network to Android device. Such commands
     * ignore parameter attachments.
     *
     *
     * @param out Encoding output stream.
     * @param processId used to identify the process the encoded data came from
     * @param command interceptor command to encode
     * @throws IOException error writing command to the stream
     */
    public abstract void writeCommandToStream(@NonNull OutputStream out, int processId, @NonNull IInterceptorCommand command)
            throws IOException;

    /**
     * Package a single deferred command to be sent over network to Android device.
     *
     * @param out output stream
     * @param processId used to identify the process the encoded data came from
     * @param command command to encode
     * @param deferred deferred command to encode
     * @param pos int value indicating position of current deferred command
     * @throws IOException error writing deferred command to the stream
     */
    public abstract void writeDeferredCommandToStream(@NonNull OutputStream out, int processId,
            @NonNull IInterceptorCommand command, @NonNull IInterceptorCommand deferred, int pos) throws IOException;

    /**
     * Package a single FeatureAuthorisation command to be sent over network to Android device. This is a response to the
     * currently paused process asking for authorisation.
     *
     * @param out Encoding output stream
     * @param processId used to identify the process the encoded data came from
     * @param fareEvent request to respond to
     * @param result true to authorise access to the feature, false to deny
     * @param deniedReason optional reason string
     * @throws IOException error writing the command to the stream
     */
    public abstract void writeFeatureAuthorisationCommandToStream(@NonNull OutputStream out, int processId,
            @NonNull FeatureAuthorisationRequestEventAttachment fareEvent, boolean result, @Nullable String deniedReason)
            throws IOException;

    /**
     * Package a single InterceptorConfig command to be sent over network to Android device.
     *
     * This method uses a single InterceptorConfig object.
     *
     * @param out Encoding stream.
     * @param processId used to identify the process the encoded data came from
     * @param config configuration to serialize and send.
     * @throws IOException error writing the configuration to the stream
     */
    public abstract void writeInterceptorConfigurationToStream(@NonNull OutputStream out, int processId,
            @NonNull final InterceptorConfig config) throws IOException;

    /**
     * Package an InterceptorConfig command to be sent over network to Android device.
     *
     * This method uses unpacked configuration objects.
     *
     * @param out Encoding stream
     * @param processId used to identify the process the encoded data came from
     * @param clConfig OpenCL config object
     * @param glesConfig GlES config object
     * @param vulkanConfig Vulkan config object
     * @throws IOException error writing the configuration to the stream
     */
    public abstract void writeInterceptorConfigurationToStream(@NonNull OutputStream out, int processId,
            @Nullable final ClConfig clConfig, @Nullable final GlesConfig glesConfig,
            @Nullable final VulkanConfig vulkanConfig) throws IOException;
}
