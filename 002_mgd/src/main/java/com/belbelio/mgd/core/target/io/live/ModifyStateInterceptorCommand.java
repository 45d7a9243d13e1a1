/*
 * Gives the capture modes the interceptor can be switched into. All five constants send the same
 * SET_CAPTURE_MODE command and differ only in the ModifyStateParameter they carry, so the
 * parameter alone selects the mode. A constant of this type is also what
 * InterceptorStateListener.onTargetModifyStateChanged reports back to the host.
 */
package com.belbelio.mgd.core.target.io.live;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Interceptor modify state-related commands that can be sent to the interceptor DLL
 */

public enum ModifyStateInterceptorCommand implements IPerProcessInterceptorCommand {
    /**
     * Turning every mode off still sends a parameter, NONE, rather than null, so every constant
     * here has a parameter.
     */
    ALL_DISABLED(IInterceptorCommand.Command.SET_CAPTURE_MODE, ModifyStateParameter.NONE),
    ALLATTACHMENTSMODE_ENABLED(IInterceptorCommand.Command.SET_CAPTURE_MODE, ModifyStateParameter.ALL_ATTACHMENTS),
    FRAGMENTCOUNT_ENABLED(IInterceptorCommand.Command.SET_CAPTURE_MODE, ModifyStateParameter.FRAGMENT_COUNT),
    OVERDRAW_ENABLED(IInterceptorCommand.Command.SET_CAPTURE_MODE, ModifyStateParameter.OVERDRAW),
    SHADERMAP_ENABLED(IInterceptorCommand.Command.SET_CAPTURE_MODE, ModifyStateParameter.SHADERMAP);

    private final IInterceptorCommand.@NonNull Command command;
    /**
     * Unlike the other command enums, this parameter is never null, so callers of getParameter
     * need no null check.
     */
    private final IInterceptorCommand.@NonNull ICommandParameter parameter;

    public static enum ModifyStateParameter implements IInterceptorCommand.ICommandParameter {
        NONE,
        ALL_ATTACHMENTS,
        FRAGMENT_COUNT,
        OVERDRAW,
        SHADERMAP
    }

    private ModifyStateInterceptorCommand(IInterceptorCommand.@NonNull Command command,
            IInterceptorCommand.@NonNull ICommandParameter parameter) {
        this.command = command;
        this.parameter = parameter;
    }

    @Override
    public IInterceptorCommand.Command getCommand() {
        return command;
    }

    /**
     * @return the parameter
     */
    @Override
    public IInterceptorCommand.@NonNull ICommandParameter getParameter() {
        return parameter;
    }
}
