/*
 * Holds what was captured for one command of one submit info of a vkQueueSubmit call. When
 * processed against the asynchronous data model, it passes framebuffer diffs to the model's Vulkan
 * image compositor. Because the command position is a VulkanCommandIndex, commands inside
 * secondary buffers are covered too. Attachments of other kinds, and a null attachment, are
 * stored, but process ignores them.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.target.marshaller.TraceParseException;
import com.belbelio.mgd.core.util.CoreLogging;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Asynchronous data of a vkQueueSubmit call: what was captured for one command of one submit info.
 */
public class VulkanSubmitData extends AsynchronousFunctionAttachment {

    private final int submitInfosIndex;
    private final @NonNull VulkanCommandIndex command;
    /**
     * Null when the captured kind is not read; process then does nothing.
     */
    private final @Nullable VulkanSubmitAttachment attachment;

    /**
     * @param submitInfosIndex the index of the submit info in the call
     * @param command the command in the submit info
     * @param attachment what was captured for the command, or null if of a kind that is not read
     */
    public VulkanSubmitData(final int submitInfosIndex, final @NonNull VulkanCommandIndex command,
            final @Nullable VulkanSubmitAttachment attachment) {
        this.submitInfosIndex = submitInfosIndex;
        this.command = command;
        this.attachment = attachment;
    }

    /**
     * @return the index of the submit info in the call
     */
    public int getSubmitInfosIndex() {
        return this.submitInfosIndex;
    }

    /**
     * @return the command in the submit info
     */
    public @NonNull VulkanCommandIndex getCommand() {
        return this.command;
    }

    /**
     * @return what was captured for the command, or null if of a kind that is not read
     */
    public @Nullable VulkanSubmitAttachment getAttachment() {
        return this.attachment;
    }

    /**
     * Framebuffer contents are added to the model's image compositor, which builds full images from
     * the diffs. A diff that does not fit is logged and left out.
     */
    @Override
    public void process(final @NonNull AsynchronousDataModel model) {
        // instanceof is false for null, so a null attachment needs no separate check.
        if (this.attachment instanceof VulkanFramebufferAttachment) {
            try {
                model.getVulkanImageCompositor().addImageDiffAttachment(((VulkanFramebufferAttachment) this.attachment).getImageDiff());
            } catch (final TraceParseException e) {
                // The message gives the submit info index and the command in toString form, for
                // example submit 1 command 0:2/0:5.
                CoreLogging.warning(null, e, "Framebuffer attachment of Vulkan submit " + this.submitInfosIndex //$NON-NLS-1$
                        + " command " + this.command + " left out"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }
}
