/*
 * Records which framebuffer attachments have been cleared. Colour attachments are kept as a set of
 * GL constants, while depth and stencil are kept as separate flags. Clear calls feed it through
 * addDrawBufferCleared, addColourAttachmentsCleared and the two setters, and isCleared answers for
 * a single attachment constant.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;

public class AttachmentClearStatus {
    
    private final @NonNull Set<AbstractConstantOrAliasSpecExtended> colourAttachmentsCleared;
    
    private boolean depthAttachmentCleared;

    private boolean stencilAttachmentCleared;
    
    public AttachmentClearStatus() {
        this.colourAttachmentsCleared = new HashSet<>();
        this.depthAttachmentCleared = false;
        this.stencilAttachmentCleared = false;
    }

    /**
     * The only thing that matters about attachmentId here is whether it is zero; its exact value
     * is not otherwise used.
     */
    public void addDrawBufferCleared(final Integer drawBuffer, final @NonNull Long attachmentId) {
        final AbstractConstantOrAliasSpecExtended colourAttachmentToAdd;
        
        // We will get 0 here for glClearBuffer(GL_COLOR, GL_BACK) in this case we've cleared the FB attached to
        // GL_BACK, so we go and get the OpenGL enum that represents this
        if (attachmentId.longValue() == 0) {
            assert drawBuffer.intValue() == 0 : "glClearBuffers called on FB0 whith a non-zero (" + drawBuffer
                    + ") draw buffer";
            colourAttachmentToAdd = KapiSpec.GLES_2.constants.GL_BACK;
        } else { // GL_COLOR_ATTACHMENTi = GL_COLOR_ATTACHMENT0 + i
            
            // For a non-zero framebuffer the constant is looked up by value. With drawBuffer 2,
            // the value is GL_COLOR_ATTACHMENT0 plus 2, which in GL numbering is
            // GL_COLOR_ATTACHMENT2.
            final Long colourAttachmentZero = KapiSpec.GLES_2.constants.GL_COLOR_ATTACHMENT0.getResolvedValue();
            
            colourAttachmentToAdd = KapiSpec.GLES_2
                    .getConstantSpecByValue(NullUtils.longValueOf(colourAttachmentZero + drawBuffer.intValue()));
        }
        assert (colourAttachmentToAdd != null);
        this.colourAttachmentsCleared.add(colourAttachmentToAdd);
    }
    
    public void setDepthCleared() {
        this.depthAttachmentCleared = true;
    }
    
    public void setStencilCleared() {
        this.stencilAttachmentCleared = true;
    }
    
    /**
     * Duplicates are ignored because the attachments are held in a set.
     */
    public void addColourAttachmentsCleared(
            final @NonNull Collection<AbstractConstantOrAliasSpecExtended> colourAttachments) {
        this.colourAttachmentsCleared.addAll(colourAttachments);
    }
    
    public boolean isCleared(final @NonNull AbstractConstantOrAliasSpecExtended attachment) {
        // Depth and stencil are answered from their flags, so adding GL_DEPTH_ATTACHMENT or
        // GL_STENCIL_ATTACHMENT to the colour set does not change the result. Any other constant,
        // including GL_BACK, is answered by a set lookup.
        if (attachment.equals(KapiSpec.GLES_2.constants.GL_DEPTH_ATTACHMENT)) {
            return depthAttachmentCleared;
        } else if (attachment.equals(KapiSpec.GLES_2.constants.GL_STENCIL_ATTACHMENT)) {
            return stencilAttachmentCleared;
        } else {
            return colourAttachmentsCleared.contains(attachment);
        }
    }
}
