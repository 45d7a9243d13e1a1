package com.belbelio.mgd.core.target.data;

/**
 * Data captured for one command of a Vulkan queue submission, for example the contents of a
 * framebuffer attachment after a draw.
 */
public abstract class VulkanSubmitAttachment {
}
