/*
 * Holds one decoded interceptor command and what it is for. The per-process constructor fills the
 * process id and the per-process command, and the global one fills only the global command, so
 * exactly one command field is non-null and a null process id marks a global command. All fields
 * are final, so nothing changes them afterwards.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.target.io.live.IGlobalInterceptorCommand;
import com.belbelio.mgd.core.target.io.live.IPerProcessInterceptorCommand;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A command read back from the wire: either a command for the interceptor of one process, or a
 * command for all of them.
 */
public class CommandObject {

    /**
     * Boxed so that null can stand for all processes.
     */
    private final @Nullable Integer processId;
    private final @Nullable IPerProcessInterceptorCommand perProcessCommand;
    private final @Nullable IGlobalInterceptorCommand globalCommand;

    /**
     * @param processId the process the command is for
     * @param command the command
     */
    public CommandObject(final int processId, final @NonNull IPerProcessInterceptorCommand command) {
        // A per-process command always has a process id, and the global field stays null.
        this.processId = Integer.valueOf(processId);
        this.perProcessCommand = command;
        this.globalCommand = null;
    }

    /**
     * @param command the command, for every process
     */
    public CommandObject(final @NonNull IGlobalInterceptorCommand command) {
        this.processId = null;
        this.perProcessCommand = null;
        this.globalCommand = command;
    }

    /**
     * @return the process the command is for, or null for a command for every process
     */
    public @Nullable Integer getProcessId() {
        return this.processId;
    }

    /**
     * @return the command for one process, or null for a command for every process
     */
    public @Nullable IPerProcessInterceptorCommand getPerProcessCommand() {
        return this.perProcessCommand;
    }

    /**
     * @return the command for every process, or null for a command for one process
     */
    public @Nullable IGlobalInterceptorCommand getGlobalCommand() {
        return this.globalCommand;
    }
}
