package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.target.io.live.IPerProcessInterceptorCommand;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A command to send to the interceptor when it signals that it has received the required number of bytes.
 */
public class DeferredCommandItem {
    private final @NonNull IPerProcessInterceptorCommand command;
    /**
     * This is the byte count the interceptor must report as received before the command is sent.
     */
    private final int offset;

    public DeferredCommandItem(@NonNull IPerProcessInterceptorCommand command, int offset) {
        this.command = command;
        this.offset = offset;
    }

    public @NonNull IPerProcessInterceptorCommand getCommand() {
        return command;
    }

    /**
     * @return the offset to receive before doing the command
     */
    public int getOffset() {
        return offset;
    }
}
