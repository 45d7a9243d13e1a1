/*
 * Picks the icon and tooltip text that the outline shows for a frame or a render pass. Each static
 * get method picks a Descriptor by capture mode. The Descriptor's getDecorated then picks one of
 * its images from the replayed and captured flags and builds the text. Frames are first checked
 * for being incomplete or empty. Most calls build a new instance, but EMPTY_FRAME and
 * FRAME_NOT_COMPLETE are shared and returned as they are.
 */
package com.belbelio.mgd.ui.utils;

import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.FramebufferFeature;
import com.belbelio.mgd.ui.FXImages;

import java.util.List;

import javafx.scene.image.Image;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Class that holds image resources for different capture modes on using either
 * framebuffer capture, overdraw, fragment count or shadermap. It has methods to
 * return an image and description based on the type and status of a frame or
 * render pass.
 */
public class FramebufferFeatureIcons {

    /**
     * Descriptor arguments run standard, replay, replay-capture, capture, description. Each mode
     * descriptor reuses its replay image for replay-capture and its standard image for capture, so
     * a captured frame in this mode keeps the plain mode icon and only its text changes.
     */
    private static final @NonNull Descriptor CAPTURE_ALL_ATTACHMENTS =
            new Descriptor(FXImages.CAPTURE_ALL_ATTACHMENTS, FXImages.CAPTURE_ALL_ATTACHMENTS_REPLAY,
            FXImages.CAPTURE_ALL_ATTACHMENTS_REPLAY,
            FXImages.CAPTURE_ALL_ATTACHMENTS,
            "Capture All Attachments Mode Enabled");

    /**
     * This instance and FRAME_NOT_COMPLETE are returned as the same object on every call; their
     * fields are final, so callers cannot alter them.
     */
    private static final @NonNull FramebufferFeatureIcons EMPTY_FRAME =
            new FramebufferFeatureIcons(FXImages.ERROR, "No renderpasses");

    private static final @NonNull FramebufferFeatureIcons FRAME_NOT_COMPLETE =
            new FramebufferFeatureIcons(FXImages.FRAME_NOT_COMPLETE, "Frame not complete");

    private static final @NonNull Descriptor FRAGMENT_COUNT =
            new Descriptor(FXImages.FRAGMENT_COUNT, FXImages.FRAGMENT_COUNT_REPLAY,
            FXImages.FRAGMENT_COUNT_REPLAY,
            FXImages.FRAGMENT_COUNT,
            "Fragment Count Mode Enabled");

    /**
     * A null description makes getDecoratedText use the state text alone, so a captured plain
     * frame reads just "Captured Frame".
     */
    private static final @NonNull Descriptor NORMAL_FRAME =
            new Descriptor(FXImages.FRAME,
            FXImages.FRAME_REPLAY,
            FXImages.FRAME_REPLAY_CAPTURE,
            FXImages.CAPTURED_FRAME,
            null);

    private static final @NonNull Descriptor OVERDRAW =
            new Descriptor(FXImages.OVERDRAW, FXImages.OVERDRAW_REPLAY,
            FXImages.OVERDRAW_REPLAY,
            FXImages.OVERDRAW,
            "Overdraw Mode Enabled");

    private static final @NonNull Descriptor SHADER_MAP =
            new Descriptor(FXImages.SHADER_MAP, FXImages.SHADER_MAP_REPLAY,
            FXImages.SHADER_MAP_REPLAY,
            FXImages.SHADER_MAP,
            "Shadermap Mode Enabled");

    /**
     * Differs from NORMAL_FRAME only in its standard image; the replay and capture images are the
     * same frame images.
     */
    private static final @NonNull Descriptor NORMAL_RENDERPASS =
            new Descriptor(FXImages.FILM,
            FXImages.FRAME_REPLAY,
            FXImages.FRAME_REPLAY_CAPTURE,
            FXImages.CAPTURED_FRAME,
            null);

    /**
     * Null for a frame or render pass with no capture mode that is neither replayed nor captured.
     */
    public final @Nullable String description;

    public final @NonNull Image image;

    /**
      * Returns a representation of the render pass based on the type of capture
      * mode used.
     */
    public static final @NonNull FramebufferFeatureIcons get(final @NonNull FrameRenderPass renderPass)
    {
        // Any mode other than the four listed, including NONE, falls through to NORMAL_RENDERPASS.
        switch (renderPass.getCaptureMode()) {
            case OVERDRAW:return OVERDRAW.getDecorated(renderPass);
            case FRAGMENT_COUNT:return FRAGMENT_COUNT.getDecorated(renderPass);
            case SHADER_MAP:return SHADER_MAP.getDecorated(renderPass);
            case CAPTURE_ALL_ATTACHMENTS:return CAPTURE_ALL_ATTACHMENTS.getDecorated(renderPass);
            default:return NORMAL_RENDERPASS.getDecorated(renderPass);
        }
    }

    /**
      * Returns a representation of the frame based on the type of frame capture
      * mode used.
     */
    public static final @NonNull FramebufferFeatureIcons get(final @NonNull Frame frame)
    {
        // If the frame is not complete, then we will provide an error message.
        if (!frame.isTheChildrenListFinal()) {
            // Checked before emptiness, so a frame whose render passes are still arriving shows as
            // not complete even when its list is empty so far.
            return FRAME_NOT_COMPLETE;
        }

        // If the frame was actually empty, then we will show this in the
        // outline.
        if (frame.getRenderPassList().isEmpty()) {
            return EMPTY_FRAME;
        }

        final List<FramebufferFeature> frameBufferFeatures = frame.getFramebufferFeatures();

        /*
         *  If there is a single frame buffer feature active for this frame,
         *  then we want to show a different icon compared to when multiple
         *  feature types were used during this same frame.
         */
        final FramebufferFeature singleFeature = getSingleActiveFeature(frameBufferFeatures);
        // Zero features, or more than one, give null here and fall to NORMAL_FRAME below. Two
        // overdraw entries therefore show the normal frame icon, not the overdraw one.
        if (singleFeature != null) {
            switch (singleFeature.getCaptureMode()) {
                case OVERDRAW: return OVERDRAW.getDecorated(frame);
                case FRAGMENT_COUNT: return FRAGMENT_COUNT.getDecorated(frame);
                case SHADER_MAP: return SHADER_MAP.getDecorated(frame);
                case CAPTURE_ALL_ATTACHMENTS: return CAPTURE_ALL_ATTACHMENTS.getDecorated(frame);
                default: return NORMAL_FRAME.getDecorated(frame);
            }
        }
        return NORMAL_FRAME.getDecorated(frame);
    }

    /**
     * Returns the sole entry only when the list has exactly one. It does not check whether entries
     * in a longer list share a mode.
     */
    private static @Nullable FramebufferFeature getSingleActiveFeature(final List<FramebufferFeature> frameFeatures)
    {
        if (frameFeatures.size() == 1) {
            return frameFeatures.get(0);
        } else {
            return null;
        }
    }

    private FramebufferFeatureIcons(@NonNull final Image image, @Nullable final String description)
    {
        this.image = image;
        this.description = description;
    }

    private static class Descriptor {

        public final @NonNull Image captureImage;

        public final @Nullable String description;

        public final @NonNull Image replayCaptureImage;

        public final @NonNull Image replayImage;

        public final @NonNull Image standardImage;

        private Descriptor(@NonNull Image standardImage, @NonNull Image replayImage, @NonNull Image replayCaptureImage, @NonNull Image captureImage, @Nullable String description) {
            this.standardImage = standardImage;
            this.replayImage = replayImage;
            this.replayCaptureImage = replayCaptureImage;
            this.captureImage = captureImage;
            this.description = description;
        }

        /**
         * Replayed is tested before captured, so a pass that is both gets the replay-capture
         * image. Render passes have no midstream case, unlike frames.
         */
        public @NonNull FramebufferFeatureIcons getDecorated(@NonNull FrameRenderPass renderPass){
            if (renderPass.isReplayed())
            {
              if (renderPass.isCaptured())
              {
                return getDecoratedText(replayCaptureImage, "Captured Replay Render Pass");
              } else
              {
                return getDecoratedText(replayImage, "Replay Render Pass");
              }
            } else if (renderPass.isCaptured())
            {
              return getDecoratedText(captureImage, "Captured Render Pass");
            } else
            {
              // In the plain case the descriptor's own description is passed through unchanged,
              // which is null for normal render passes.
              return new FramebufferFeatureIcons(standardImage, description);
            }
        }

        public @NonNull FramebufferFeatureIcons getDecorated(@NonNull Frame frame){
            if (frame.isReplayed())
            {
              if (frame.isCaptured())
              {
                return getDecoratedText(replayCaptureImage, "Captured Replay Frame");
              } else
              {
                return getDecoratedText(replayImage, "Replay Frame");
              }
            } else if (frame.isCaptured())
            {
              return getDecoratedText(captureImage, "Captured Frame");
            } else if (frame.hasMidstreamTraceData())
            {
              // Uses a fixed image whatever the descriptor. It is reached only when the frame is
              // neither replayed nor captured, so replay or capture state takes priority over
              // midstream data.
              return getDecoratedText(FXImages.MIDSTREAM_ATTACHMENT, "Host re-attached to target during this frame");
            } else
            {
              return new FramebufferFeatureIcons(standardImage, description);
            }
        }

        private @NonNull FramebufferFeatureIcons getDecoratedText(@NonNull Image image, @NonNull String decoratorText){
            if (description == null)
            {
              return new FramebufferFeatureIcons(image, decoratorText);
            }
            // For example, a replayed, uncaptured frame in overdraw mode gets "Replay Frame with
            // Overdraw Mode Enabled" and the overdraw replay image.
            return new FramebufferFeatureIcons(image, String.format("%s with %s", decoratorText, description));
        }
    }
}
