package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.target.marshaller.utils.Timestamp;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Records a process start event with name, time, interceptor kind and whether it began before
 * tracing.
 */
public class ProcessStartedTargetEventAttachment extends TargetEventAttachment {
    /**
     * Helper which strips out everything up to and including the last slash and anything past the first null.
     * 
     * @param processName the input to be stripped
     * @return stripped output
     */
    public static @NonNull String stripFilename(@NonNull String processName) {
        // The string is cut at the first NUL before looking for a slash, so a path after the
        // terminator is ignored.
        int firstNullPos = processName.indexOf('\0');
        if (firstNullPos >= 0) {
            processName = NullUtils.neverNull(processName.substring(0, firstNullPos));
        }
        int lastSlashPos = processName.lastIndexOf('/');
        // A trailing slash leaves the name unchanged, e.g. "/bin/app" gives "app" but "/bin/"
        // stays "/bin/".
        if (lastSlashPos >= 0 && lastSlashPos + 1 < processName.length()) {
            processName = NullUtils.neverNull(processName.substring(lastSlashPos + 1));
        }
        return processName;
    }
    @Deprecated
    private final @Nullable Integer processId;
    private final @Nullable String processName;
    private final @NonNull Timestamp timestamp;
    private final @NonNull InterceptorTarget interceptorTarget;
    private final @Nullable Boolean processStartedBeforeTracing;

    /**
     * Constructor.
     * 
     * @param processId
     *            the operating system specific process ID
     * @param processName
     *            the operating system specific executable name
     * @param timestamp
     * @param interceptorTarget
     * @param processStartedBeforeTracing
     * @deprecated Use the constructor which doesn't take a process ID
     */
    @Deprecated
    public ProcessStartedTargetEventAttachment(
            final int processId,
            final @NonNull String processName,
            final @NonNull Timestamp timestamp,
            final @Nullable InterceptorTarget interceptorTarget,
            final @Nullable Boolean processStartedBeforeTracing) {
        this(Integer.valueOf(processId), processName, timestamp, interceptorTarget, processStartedBeforeTracing);
    }

    /**
     * Constructor.
     * 
     * @param processName
     *            the operating system specific executable name
     * @param timestamp
     * @param interceptorTarget
     * @param processStartedBeforeTracing
     */
    public ProcessStartedTargetEventAttachment(
            final @NonNull String processName,
            final @NonNull Timestamp timestamp,
            final @Nullable InterceptorTarget interceptorTarget,
            final @Nullable Boolean processStartedBeforeTracing) {
        this(null, processName, timestamp, interceptorTarget, processStartedBeforeTracing);
    }

    private ProcessStartedTargetEventAttachment(
            final @Nullable Integer processId,
            final @NonNull String processName,
            final @NonNull Timestamp timestamp,
            final @Nullable InterceptorTarget interceptorTarget,
            final @Nullable Boolean processStartedBeforeTracing) {
        this.processId = processId;
        this.processName = processName;
        this.timestamp = timestamp;
        // A missing interceptor target is stored as the unknown value so the getter never returns
        // null.
        this.interceptorTarget = (interceptorTarget != null ? interceptorTarget : InterceptorTarget.INTERCEPTOR_TARGET_UNKNOWN);
        this.processStartedBeforeTracing = processStartedBeforeTracing;
    }

    /**
     * @return gets the different types of interceptor.
     */
    public @NonNull InterceptorTarget getInterceptorTarget() {
        return interceptorTarget;
    }

    /**
     * @return the process ID, or null if none was given
     */
    @Deprecated
    public @Nullable Integer getProcessId() {
        return processId;
    }

    /**
     * @return the process name
     */
    public @Nullable String getProcessName() {
        return processName;
    }

    /**
     * @return timestamp
     */
    public @NonNull Timestamp getTimestamp() {
        return this.timestamp;
    }

    /**
     * @return whether the process was started before tracing, or null if unknown
     */
    public @Nullable Boolean getProcessStartedBeforeTracing() {
        return this.processStartedBeforeTracing;
    }

    @Override
    public String toString() {
        // processId prints as "null" when the constructor without a process ID was used.
        return String.format("%s:%s[%s]", timestamp, processName, processId);
    }
}
