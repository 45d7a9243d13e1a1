package com.belbelio.mgd.core.target.data;

/**
 * The frame features the interceptor had enabled when it traced a function call.
 */
public enum FrameFeaturesFlagsEnum {
    /** Overdraw was measured. */
    OVERDRAW_ENABLED,
    /** Shader map mode was on. */
    SHADER_MAP_ENABLED,
    /** Fragments were counted. */
    FRAGMENT_COUNT_ENABLED,
    /** The frame was captured. */
    FRAME_CAPTURE_ENABLED,
    /** The frame was replayed. */
    FRAME_REPLAY_ENABLED,
    /** All framebuffer attachments were captured. */
    CAPTURE_ALL_ATTACHMENTS
}
