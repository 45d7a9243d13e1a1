/*
 * Immutable pairing of a command with the frame number at which it is to run; both are set once in
 * the constructor and are only read afterwards.
 */
package com.belbelio.mgd.core.target.data;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A command the interceptor is to run later, when it reaches the given frame.
 */
public class DeferredCommandAttachment extends CommandAttachment {

    private final @NonNull CommandObject command;
    /**
     * Stored as given, with no range check.
     */
    private final int commandFrameNumber;

    /**
     * @param command the command to run
     * @param commandFrameNumber the frame at which to run it
     */
    public DeferredCommandAttachment(final @NonNull CommandObject command, final int commandFrameNumber) {
        this.command = command;
        this.commandFrameNumber = commandFrameNumber;
    }

    /**
     * @return the command to run
     */
    public @NonNull CommandObject getCommand() {
        return this.command;
    }

    /**
     * @return the frame at which to run it
     */
    public int getCommandFrameNumber() {
        return this.commandFrameNumber;
    }
}
