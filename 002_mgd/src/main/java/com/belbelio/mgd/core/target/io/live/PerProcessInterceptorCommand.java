/*
 * Commands sent to the interceptor for a single process, each pairing a Command ID with an
 * optional PerProcessCommandParameter. Several constants share one Command and differ only by
 * parameter: filmstrip and output buffer sending use ENABLE or DISABLE, deferred commands use ADD
 * or REMOVE, host attach state uses ATTACHED or DETACHED, and frame replay uses REPLAY_NO_CAPTURE
 * or REPLAY_CAPTURE.
 */
package com.belbelio.mgd.core.target.io.live;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Interceptor other commands that can be sent to the interceptor DLL
 */

public enum PerProcessInterceptorCommand implements IPerProcessInterceptorCommand {
    DISABLE_FILMSTRIP(IInterceptorCommand.Command.SET_FILMSTRIP, PerProcessCommandParameter.DISABLE),
    DISABLE_SEND_OUTPUT_BUFFERS(IInterceptorCommand.Command.SET_OUTPUT_BUFFER_SENDING, PerProcessCommandParameter.DISABLE),
    ENABLE_FILMSTRIP(IInterceptorCommand.Command.SET_FILMSTRIP, PerProcessCommandParameter.ENABLE),
    ENABLE_SEND_OUTPUT_BUFFERS(IInterceptorCommand.Command.SET_OUTPUT_BUFFER_SENDING, PerProcessCommandParameter.ENABLE),
    /**
     * Constants built with null carry no parameter, so getParameter returns null for them and
     * callers must handle that.
     */
    END_FRAME_REPLAY(IInterceptorCommand.Command.END_FRAME_REPLAY, null),
    FRAME_CAPTURE(IInterceptorCommand.Command.CAPTURE_FRAME, null),
    /**
     * Both replay constants send ENTER_FRAME_REPLAY; only the parameter tells the interceptor
     * whether to capture while replaying.
     */
    FRAME_REPLAY(IInterceptorCommand.Command.ENTER_FRAME_REPLAY, PerProcessCommandParameter.REPLAY_NO_CAPTURE),
    FRAME_REPLAY_CAPTURE(IInterceptorCommand.Command.ENTER_FRAME_REPLAY, PerProcessCommandParameter.REPLAY_CAPTURE),
    FRAME_STEP(IInterceptorCommand.Command.STEP_TO_NEXT_FRAME_END, null),
    RESUME_APPLICATION(IInterceptorCommand.Command.RESUME, null),
    /**
     * These use the same Command IDs as the pause constants in GlobalInterceptorCommand but
     * implement IPerProcessInterceptorCommand instead.
     */
    PAUSE_NOW(IInterceptorCommand.Command.PAUSE_ON_NEXT_CALL, null),
    PAUSE_ON_FRAME_END(IInterceptorCommand.Command.PAUSE_ON_FRAME_END, null),
    DISCONNECT(IInterceptorCommand.Command.DISCONNECT, null),
    ADD_DEFERRED_COMMAND(IInterceptorCommand.Command.DEFERRED_COMMAND, PerProcessCommandParameter.ADD),
    REMOVE_DEFERRED_COMMAND(IInterceptorCommand.Command.DEFERRED_COMMAND, PerProcessCommandParameter.REMOVE),
    HOST_ATTACHED(IInterceptorCommand.Command.HOST_ATTACH_STATE_CHANGED, PerProcessCommandParameter.ATTACHED),
    HOST_DETACHED(IInterceptorCommand.Command.HOST_ATTACH_STATE_CHANGED, PerProcessCommandParameter.DETACHED);

    private final IInterceptorCommand.@NonNull Command command;
    private final IInterceptorCommand.@Nullable ICommandParameter parameter;

    /**
     * Each value only makes sense with the Commands that use it; for example, ADD and REMOVE
     * appear only with DEFERRED_COMMAND.
     */
    public static enum PerProcessCommandParameter implements IInterceptorCommand.ICommandParameter {
        ENABLE, DISABLE,
        ADD, REMOVE,
        ATTACHED, DETACHED,
        REPLAY_NO_CAPTURE, REPLAY_CAPTURE
    }

    private PerProcessInterceptorCommand(IInterceptorCommand.@NonNull Command command,
            IInterceptorCommand.@Nullable ICommandParameter parameter) {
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
    public IInterceptorCommand.@Nullable ICommandParameter getParameter() {
        return parameter;
    }
}
