/*
 * Wraps a framebuffer asset as a preview entry. The constructor records the asset's id and
 * attachment keys and works out once which capture mode applies, taking it from the render pass
 * that holds the framebuffer's most recent modifying call. That mode decides whether alpha counts
 * as opacity. Image availability is checked live through the first attachment with capture data.
 * The subheading shows the colour attachment's own size until image data exists, and the
 * framebuffer size after that.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAttachmentAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAttachmentBinding;
import com.belbelio.mgd.core.asset.GlFramebufferTextureMultiviewAttachmentAsset;
import com.belbelio.mgd.core.asset.GlRenderbufferAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTextureImageAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.texture.IGlImageProvider;
import com.belbelio.mgd.core.asset.texture.IImageData;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.FramebufferFeature;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Map;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.image.Image;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A framebuffer preview entry. Equality uses only the exact class, the id and the attachment list, and
 * hash only the id and the attachment list, not the capture mode or captured data.
 */
public class FrameBufferItem implements IFrameBufferItem
{
    /**
     * Read from the asset once; equals and hashCode rely on it, so the value does not follow later
     * changes to the asset.
     */
    private final int framebufferId;
    /**
     * Holds the attachment map's keys in that map's iteration order; list equality depends on
     * order, so two items over the same attachments compare equal only if their maps iterate
     * alike.
     */
    private final @NonNull ObservableList<@NonNull AbstractConstantOrAliasSpecExtended> attachments =
        NullUtils.neverNull(FXCollections.observableArrayList());
    protected final @NonNull GlFramebufferAsset framebuffer;
    /**
     * Fixed at construction from captureMode and read by isAlphaValueOpacity.
     */
    private final boolean noModifyFeaturesEnabled;
    private FramebufferFeature.@NonNull CaptureMode captureMode = FramebufferFeature.CaptureMode.NONE;
    // first attachment with capture data available, if any
    private final @Nullable AbstractConstantOrAliasSpecExtended availableAttachment;

    public FrameBufferItem(@NonNull GlFramebufferAsset fboDescriptor)
    {
        framebuffer = fboDescriptor;
        framebufferId = fboDescriptor.getId().intValue();
        Map<@NonNull AbstractConstantOrAliasSpecExtended, GlFramebufferAttachmentAsset> attachmentsMap =
            fboDescriptor.getAttachmentMap();
        for (final AbstractConstantOrAliasSpecExtended target : attachmentsMap.keySet())
        {
            attachments.add(target);
        }
        // Find the capture mode enabled for the render pass of the previous modification call.
        availableAttachment = fboDescriptor.getFirstAvailableCaptureDataAttachment();
        // Each step below may find nothing: no attachment with capture data, no previous modifying
        // call, no parent frame, or no render pass. Any miss leaves captureMode at NONE.
        if (availableAttachment != null)
        {
            FunctionCall previousModificationItem = fboDescriptor.getPreviousModificationFunction();
            if (previousModificationItem != null)
            {
                final Frame parentFrame = previousModificationItem.getParentFrame();
                if (parentFrame != null)
                {
                    FrameRenderPass renderPass = parentFrame.getRenderPassFor(previousModificationItem);
                    if (renderPass != null)
                    {
                        // Check captured attachments based on available features
                        final FramebufferFeature framebufferFeature = renderPass.getEnabledFeature();
                        captureMode = framebufferFeature.getCaptureMode();
                    }
                }
            }
        }
        // Must come after captureMode is settled above, because this final field is computed only
        // once.
        noModifyFeaturesEnabled =
                captureMode == FramebufferFeature.CaptureMode.NONE
                        || captureMode == FramebufferFeature.CaptureMode.CAPTURE_ALL_ATTACHMENTS;
    }

    @Override
    public int getFrameBufferId()
    {
        return framebufferId;
    }

    @Override
    public GlFramebufferAsset getFrameBuffer()
    {
        return framebuffer;
    }

    /**
     * List of attachments.
     *
     * @return The attachments.
     */
    public @NonNull ObservableList<@NonNull AbstractConstantOrAliasSpecExtended> getAttachments()
    {
        return attachments;
    }

    /**
     * Get the number of views an attachment has.
     *
     * @param attachment
     *            The attachment to query
     * @return How many views this attachment has or 0 if it doesn't exist.
     */
    public int getNumViews(@NonNull AbstractConstantOrAliasSpecExtended attachment)
    {
        // An attachment point with no binding counts as having zero views.
        @Nullable final GlFramebufferAttachmentBinding binding = framebuffer.getAttachmentBinding(attachment);
        if (binding == null)
        {
            return 0;
        }

        @NonNull final GlFramebufferAttachmentAsset framebufferAttachmentAsset = binding.getAsset();
        // A multiview texture attachment reports its own view count; any other bound attachment
        // counts as one view.
        if (framebufferAttachmentAsset instanceof GlFramebufferTextureMultiviewAttachmentAsset)
        {
            @Nullable final GlFramebufferTextureMultiviewAttachmentAsset multiviewAttachmentAsset =
                    (GlFramebufferTextureMultiviewAttachmentAsset) framebufferAttachmentAsset;
            return multiviewAttachmentAsset.getNumViews();
        }

        // Not a multiview view attachment
        return 1;
    }

    @Override
    public Image getImage()
    {
        return null;
    }

    @Override
    public boolean equals(Object o)
    {
        // An exact class match keeps a base item from equalling a histogram item over the same
        // framebuffer, and the reverse.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        final FrameBufferItem otherFramebufferCacheEntry = (FrameBufferItem) o;
        if (framebufferId == otherFramebufferCacheEntry.framebufferId
                && attachments.equals(otherFramebufferCacheEntry.attachments))
        {
            return true;
        }
        return false;
    }

    @Override
    public @NonNull String getHeadingText()
    {
        return framebuffer.getLabelText();
    }

    @Override
    public @NonNull String getSubHeadingText()
    {
        // Before anything is captured, the size is that of the colour attachment's texture image
        // or renderbuffer, as its attachment item shows it.
        final GlFramebufferAttachmentBinding binding = framebuffer.getAttachmentBinding(KapiSpec.GLES.constants.GL_COLOR_ATTACHMENT0);
        // When image data exists, colourAsset is null and the method falls through to the
        // framebuffer's size.
        final IAssetItem colourAsset = (binding != null && !hasImageData()) ? binding.getAsset().getAsset() : null;
        // Only texture assets have a mipmap image to take a size from; a texture whose mipmap
        // image is null also falls through.
        final GlTextureImageAsset image = (colourAsset instanceof GlTextureAsset) ? ((GlTextureAsset) colourAsset).getTextureMipmapImage() : null;
        if (image != null)
        {
            return image.getSize().toString();
        }
        if (colourAsset instanceof GlRenderbufferAsset)
        {
            // Renderbuffers give width and height directly; for example, 1024 and 768 become "1024
            // x 768".
            return ((GlRenderbufferAsset) colourAsset).getWidth() + " x " + ((GlRenderbufferAsset) colourAsset).getHeight();
        }
        return framebuffer.getSize().toString();
    }

    @Override
    public @Nullable IGlImageProvider getImageProvider()
    {
        // Images come only from the first attachment with capture data found at construction;
        // without one there is no provider.
        if (availableAttachment != null)
        {
            return framebuffer.getGlAttachmentImageProvider(availableAttachment);
        }
        return null;
    }

    @Override
    public int hashCode()
    {
        // Uses only the fields that equals compares, so equal items get equal hashes. Worked
        // example: id 5 gives 37 + 17*37 + 5 = 671, then 671 + 17*671 + h = 12078 + h for
        // attachment hash h. Int overflow wraps silently.
        final int prime = 17;
        int result = 37;
        result += prime * result + framebufferId;
        result += prime * result + attachments.hashCode();
        return result;
    }

    @Override
    public boolean isAlphaValueOpacity()
    {
        // The alpha component is treated as opacity only when no modifying feature is enabled
        // and the attachment is neither the stencil nor the depth attachment.
       if (hasImageData() && (noModifyFeaturesEnabled)
               && (availableAttachment != KapiSpec.GLES.constants.GL_STENCIL_ATTACHMENT)
                  && (availableAttachment != KapiSpec.GLES.constants.GL_DEPTH_ATTACHMENT))
       {
            return true;
       }
       return false;
    }

    @Override
    public boolean hasImageData()
    {
        if (availableAttachment == null)
        {
            return false;
        }

        final IGlImageProvider imageProvider = getImageProvider();
        IImageData imageData = (imageProvider != null) ? imageProvider.getImageData() : null;
        // A provider whose data has zero width or height, for example 0 x 480, counts as having no
        // image data.
        if (imageData != null && imageData.getSize().getWidth() > 0 && imageData.getSize().getHeight() > 0)
        {
            return true;
        }
        return false;
    }

    @Override
    public FramebufferFeature.@NonNull CaptureMode getCaptureMode()
    {
        return captureMode;
    }
}
