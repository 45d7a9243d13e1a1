/*
 * Lists the commands the daemon handles itself, each pairing an IInterceptorCommand.Command with
 * an optional parameter. Implementing IDaemonCommand routes these through the daemon rather than a
 * single process. AUTHORISE_FEATURE has no parameter, so getParameter returns null for it.
 */
package com.belbelio.mgd.core.target.io.live;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Commands handled by the daemon itself
 */

public enum DaemonCommand implements IDaemonCommand {
    /**
     * Answer to a feature authorisation request
     */
    AUTHORISE_FEATURE(IInterceptorCommand.Command.AUTHORISE_FEATURE, null);

    private final IInterceptorCommand.@NonNull Command command;
    private final IInterceptorCommand.@Nullable ICommandParameter parameter;

    private DaemonCommand(IInterceptorCommand.@NonNull Command command,
            IInterceptorCommand.@Nullable ICommandParameter parameter) {
        this.command = command;
        this.parameter = parameter;
    }

    @Override
    public IInterceptorCommand.Command getCommand() {
        return command;
    }

    @Override
    public IInterceptorCommand.@Nullable ICommandParameter getParameter() {
        return parameter;
    }
}
