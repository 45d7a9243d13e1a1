/*
 * Pairs a framebuffer attachment index with the image diff captured for it. VulkanSubmitData
 * passes this kind of attachment to the image compositor.
 */
package com.belbelio.mgd.core.target.data;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The contents of one framebuffer attachment after a command of a Vulkan queue submission, as a
 * diff against the previous contents of the image.
 */
public class VulkanFramebufferAttachment extends VulkanSubmitAttachment {

    private final int attachmentIndex;
    /**
     * Holds only the change against the earlier contents of the image; the compositor builds full
     * images from successive diffs.
     */
    private final @NonNull VulkanImageDiffAttachment imageDiff;

    /**
     * @param attachmentIndex the index of the attachment in the framebuffer
     * @param imageDiff the contents of the image
     */
    public VulkanFramebufferAttachment(final int attachmentIndex, final @NonNull VulkanImageDiffAttachment imageDiff) {
        this.attachmentIndex = attachmentIndex;
        this.imageDiff = imageDiff;
    }

    /**
     * @return the index of the attachment in the framebuffer
     */
    public int getAttachmentIndex() {
        return this.attachmentIndex;
    }

    /**
     * @return the contents of the image
     */
    public @NonNull VulkanImageDiffAttachment getImageDiff() {
        return this.imageDiff;
    }
}
