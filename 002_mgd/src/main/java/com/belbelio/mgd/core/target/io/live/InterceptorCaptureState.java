package com.belbelio.mgd.core.target.io.live;

/**
 * Frame capture state of an interceptor
 */
public enum InterceptorCaptureState {
    /**
     * No capture requested
     */
    NOT_CAPTURING,
    /**
     * A capture was requested and waits for the next frame
     */
    CAPTURE_PENDING,
    /**
     * A frame is being captured
     */
    CAPTURING_FRAME
}
