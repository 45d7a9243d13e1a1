/*
 * Immutable event payload that carries one step of a frame capture and, where given, the number of
 * the frame it concerns.
 */
package com.belbelio.mgd.core.target.data;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A step of the capture of a frame on the target.
 */
public class FrameCaptureStateTargetEventAttachment extends TargetEventAttachment {

    /** The steps of a frame capture. */
    public enum FrameCaptureStateEvent {
        /** The next frame will be captured. */
        FRAME_CAPTURE_PENDING_NEXT_FRAME,
        /** The capture of a frame has started. */
        FRAME_CAPTURE_STARTED,
        /** The capture of a frame has finished. */
        FRAME_CAPTURE_FINISHED,
        /** A newly captured frame is available. */
        FRAME_CAPTURE_NEW_FRAME_CAPTURED
    }

    /**
     * One of the four steps of FrameCaptureStateEvent; never null.
     */
    private final @NonNull FrameCaptureStateEvent newState;
    /**
     * Boxed so that an event without a frame number holds null rather than a made-up number such
     * as 0; callers must check for null before unboxing.
     */
    private final @Nullable Integer frameNumber;

    /**
     * @param newState the step reached
     * @param frameNumber the number of the frame concerned, or null if not given
     */
    public FrameCaptureStateTargetEventAttachment(final @NonNull FrameCaptureStateEvent newState,
            final @Nullable Integer frameNumber) {
        this.newState = newState;
        this.frameNumber = frameNumber;
    }

    /**
     * @return the step reached
     */
    public @NonNull FrameCaptureStateEvent getNewState() {
        return this.newState;
    }

    /**
     * @return the number of the frame concerned, or null if not given
     */
    public @Nullable Integer getFrameNumber() {
        return this.frameNumber;
    }
}
