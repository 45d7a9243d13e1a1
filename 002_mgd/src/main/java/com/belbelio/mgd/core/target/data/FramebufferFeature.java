package com.belbelio.mgd.core.target.data;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A class that encapsulates the different framebuffer features through the CaptureMode.
 * It also contains a capture and a replay flag.
 */
public class FramebufferFeature
{
    /**
     * A collection of capture modes
     */
    public static enum CaptureMode
    {
        /**
         * NONE is both the default mode and the mode used when only colour attachment zero is
         * captured.
         */
        NONE("Colour attachment zero was captured for a render pass of this frame."),
        OVERDRAW("Overdraw mode was enabled for a render pass of this frame."),
        FRAGMENT_COUNT("Fragment counts are available for a render pass of this frame."),
        SHADER_MAP("Shadermap mode was enabled for a render pass of this frame."),
        CAPTURE_ALL_ATTACHMENTS("All attachments were captured for a render pass of this frame.");

        private String tooltip;

        private CaptureMode(final String newToolTip)
        {
            assert (newToolTip != null);

            tooltip = newToolTip;
        }

        public String getToolTip()
        {
            return tooltip;
        }
    }

    /**
     * The FramebufferFeature that can be used for other frames.
     */
    public static final @NonNull FramebufferFeature NOTHING= new FramebufferFeature(CaptureMode.NONE, false, false);

    private boolean captureEnabled;

    private boolean replayEnabled;

    /**
     * This is always overwritten by the constructor argument.
     */
    private @NonNull CaptureMode captureMode = CaptureMode.NONE;

    /**
     * Constructor, initializes the framebuffer model
     *
     * @param currentFeature  the current active feature
     * @param captureEnabled  the capture mode enabled
     * @param replayEnabled  the replay mode enabled
     */
    public FramebufferFeature(final @NonNull CaptureMode currentFeature, final boolean captureEnabled, final boolean replayEnabled )
    {
        // Initializations
        this.captureEnabled= captureEnabled;
        this.replayEnabled= replayEnabled;
        this.captureMode= currentFeature;
    }

    /**
     * @return whether capture is enabled
     */
    public boolean isCaptureEnabled()
    {
        return captureEnabled;
    }

    /**
     * @return whether replay is enabled
     */
    public boolean isReplayEnabled()
    {
        return replayEnabled;
    }

    /**
     * @return the capture mode
     */
    public @NonNull CaptureMode getCaptureMode()
    {
        return captureMode;
    }

    /**
     * Create a framebuffer feature from a function call
     *
     * @param functionCall  the function call containing a set of frame feature flags
     * @return  a framebuffer feature
     */
    public static @NonNull
    FramebufferFeature createFramebufferFeatureFromFunctionCall(final @NonNull FunctionCall functionCall)
    {
        CaptureMode captureMode = CaptureMode.NONE;
        boolean captureEnabled = false;
        boolean replayEnabled = false;

        // Gather the feature settings from the function call itself
        for (final FrameFeaturesFlagsEnum i : functionCall.getFeaturesEnabled())
        {
            // If several mode flags are present, the last one in iteration order wins; the capture
            // and replay flags are independent of the mode.
            switch (i)
            {
            case OVERDRAW_ENABLED:
                captureMode= CaptureMode.OVERDRAW;
                break;

            case FRAGMENT_COUNT_ENABLED:
                captureMode = CaptureMode.FRAGMENT_COUNT;
                break;

            case FRAME_REPLAY_ENABLED:
                replayEnabled = true;
                break;

            case FRAME_CAPTURE_ENABLED:
                captureEnabled = true;
                break;

            case SHADER_MAP_ENABLED:
                captureMode = CaptureMode.SHADER_MAP;
                break;

            case CAPTURE_ALL_ATTACHMENTS:
                captureMode = CaptureMode.CAPTURE_ALL_ATTACHMENTS;
                break;

            // Flags that do not map to a mode or switch are ignored.
            default:
                break;
            }
        }

        return new FramebufferFeature(captureMode, captureEnabled, replayEnabled);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // The constants 1231 and 1237 match Boolean.hashCode, which keeps this consistent with
        // equals over the same three fields.
        result = prime * result + (captureEnabled ? 1231 : 1237);
        result = prime * result + captureMode.hashCode();
        result = prime * result + (replayEnabled ? 1231 : 1237);
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("Feature: '").append(captureMode.toString()).append("'");

        if (captureEnabled)
        {
            sb.append(" Capture enabled");
        }

        if (replayEnabled)
        {
            sb.append(" Replay enabled");
        }

        return sb.toString();
    }

    /**
     * Compares this instance with another object for equality.
     *
     * @param obj  the object to compare against
     *
     * @return <code>true</code> if all fields of this instance are the same as <code>obj</code>
     */
    @Override
    public boolean equals( Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (obj instanceof FramebufferFeature)
        {
            FramebufferFeature other= (FramebufferFeature)obj;

            // Enum constants are singletons, so reference comparison is enough for captureMode.
            return (captureEnabled == other.captureEnabled) && (captureMode == other.captureMode) && (replayEnabled == other.replayEnabled);
        }

        return false;
    }
}
