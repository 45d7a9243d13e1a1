/*
 * Immutable record of a process ending: when it ended, who reported it and, with the deprecated
 * constructor only, the process ID.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.target.marshaller.utils.Timestamp;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Records the end of a traced process: when it ended, and whether the daemon reported it (rather
 * than the process itself).
 */
public class ProcessEndedTargetEventAttachment extends TargetEventAttachment {

    /**
     * Null when the newer constructor is used; it is set only by the deprecated constructor.
     */
    @Deprecated
    private final @Nullable Integer processId;
    private final @NonNull Timestamp timestamp;
    private final boolean fromDaemon;

    /**
     * @param timestamp when the process ended
     * @param fromDaemon true if the daemon reported the end of the process
     */
    public ProcessEndedTargetEventAttachment(final @NonNull Timestamp timestamp, final boolean fromDaemon) {
        // The newer constructor always leaves the process ID unset, so getProcessId returns null.
        this.processId = null;
        this.timestamp = timestamp;
        this.fromDaemon = fromDaemon;
    }

    /**
     * @param processId the operating system specific process ID
     * @param timestamp when the process ended
     * @param fromDaemon true if the daemon reported the end of the process
     * @deprecated Use the constructor which doesn't take a process ID
     */
    @Deprecated
    public ProcessEndedTargetEventAttachment(final int processId, final @NonNull Timestamp timestamp,
            final boolean fromDaemon) {
        // Boxed, because the field is nullable.
        this.processId = Integer.valueOf(processId);
        this.timestamp = timestamp;
        this.fromDaemon = fromDaemon;
    }

    /**
     * @return the process ID, or null if none was given
     */
    @Deprecated
    public @Nullable Integer getProcessId() {
        return this.processId;
    }

    /**
     * @return when the process ended
     */
    public @NonNull Timestamp getTimestamp() {
        return this.timestamp;
    }

    /**
     * @return true if the daemon reported the end of the process
     */
    public boolean isFromDaemon() {
        return this.fromDaemon;
    }

    @Override
    public String toString() {
        // For example "T:ended[42] (daemon)", where T is the timestamp's text; without a process
        // ID the brackets hold "null", and a process that reported its own end gets no suffix.
        return String.format("%s:ended[%s]%s", this.timestamp, this.processId, this.fromDaemon ? " (daemon)" : "");
    }
}
