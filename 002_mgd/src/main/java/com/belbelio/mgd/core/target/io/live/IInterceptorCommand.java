package com.belbelio.mgd.core.target.io.live;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Interface for commands that can be sent to the interceptor DLL
 */

public interface IInterceptorCommand {
    /**
     * Enumeration of command IDs - needs to stay in sync with the interceptor.
     */
    public static enum Command {
        /**
         * Pause all interceptors at the next end frame
         */
        PAUSE_ON_FRAME_END,
        /**
         * Pause all interceptors at the next call
         */
        PAUSE_ON_NEXT_CALL,
        /**
         * Resume live interception
         */
        RESUME,
        /**
         * Capture a frame for the currently paused process
         */
        CAPTURE_FRAME,
        /**
         * Resumes interception until the next frame has ended (e.g. eglSwapBuffers) on paused process
         */
        STEP_TO_NEXT_FRAME_END,
        /**
         * Set the capture behaviour for the OpenGL ES Interceptor
         */
        SET_CAPTURE_MODE,
        /**
         * Enter a replay state
         */
        ENTER_FRAME_REPLAY,
        /**
         * Leave the current replay state
         */
        END_FRAME_REPLAY,
        /**
         * Enable or disable filmstrip servicing
         */
        SET_FILMSTRIP,
        /**
         * Send or do not send output buffers back to host
         */
        SET_OUTPUT_BUFFER_SENDING,
        /**
         * Add or remove a command to be run when the process resumes
         */
        DEFERRED_COMMAND,
        /**
         * Disconnect from a process
         */
        DISCONNECT,
        /**
         * Notify a process of a host attach or detach
         */
        HOST_ATTACH_STATE_CHANGED,
        /**
         * Send authorisation result back to a calling process.
         */
        AUTHORISE_FEATURE,
        /**
         * Send a configuration data packet
         */
        CONFIGURE_INTERCEPTOR
    }

    /**
     * Interface for any parameter object required as part of an Interceptor Command.
     *
     */
    public static interface ICommandParameter {
    };

    /**
     * @return the ID for this command
     */
    @NonNull
    Command getCommand();

    /**
     * @return the parameter, or null if this command doesn't accept parameters.
     */
    @Nullable
    ICommandParameter getParameter();
}
