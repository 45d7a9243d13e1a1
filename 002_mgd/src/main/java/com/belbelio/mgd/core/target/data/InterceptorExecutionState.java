package com.belbelio.mgd.core.target.data;

/**
 * The execution state of the interceptor in a traced process, as reported by the target.
 */
public enum InterceptorExecutionState {
    /** The application runs and its calls are traced. */
    RUNNING,
    /** A pause at the next call has been asked for. */
    PAUSE_PENDING,
    /** The application is paused on a call. */
    PAUSED,
    /** A pause at the end of the frame has been asked for. */
    PAUSE_ON_FRAME_PENDING,
    /** The application is paused at the end of a frame. */
    PAUSED_ON_FRAME,
    /** The application runs to the end of the next frame. */
    STEPPING,
    /** A frame is being replayed. */
    REPLAYING,
    /** The host has detached from the interceptor, which runs on untraced. */
    DETACHED,
    /** The connection to the target is closed. */
    DISCONNECTED
}
