package com.belbelio.mgd.core.target.io.live;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Interceptor commands that can be sent to the interceptor DLL
 */

public enum GlobalInterceptorCommand implements IGlobalInterceptorCommand {
    /**
     * Pause all interceptors at the next call
     */
    PAUSE_ALL_NOW(IInterceptorCommand.Command.PAUSE_ON_NEXT_CALL, null),
    /**
     * Pause all interceptors at the next end frame
     */
    PAUSE_ALL_ON_FRAME_END(IInterceptorCommand.Command.PAUSE_ON_FRAME_END, null);

    /**
     * Global commands carry only an ID; both constants pass a null parameter, so encoders must not
     * assume a parameter is present.
     */
    private final IInterceptorCommand.@NonNull Command command;
    private final IInterceptorCommand.@Nullable ICommandParameter parameter;

    /**
     * Both constants pass null here, so getParameter always returns null for this enum.
     */
    private GlobalInterceptorCommand(IInterceptorCommand.@NonNull Command command,
            IInterceptorCommand.@Nullable ICommandParameter parameter) {
        this.command = command;
        this.parameter = parameter;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.belbelio.mgd.core.target.io.live.IInterceptorCommand#getCommand()
     */
    @Override
    public IInterceptorCommand.Command getCommand() {
        return command;
    }

    /**
     * @return the parameter
     */
    @Override
    public IInterceptorCommand.@Nullable ICommandParameter getParameter() {
        return parameter;
    }
}
