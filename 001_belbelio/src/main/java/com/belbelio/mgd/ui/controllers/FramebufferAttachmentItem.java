/*
 * Shows one attachment point of a GL framebuffer as a display item. The heading is the attachment
 * constant's text. The sub-heading describes the texture or renderbuffer bound there as "format,
 * width x height". Image data comes from the framebuffer's provider for that attachment. Equality
 * and hashing add the attachment to the base item's identity.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAttachmentAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAttachmentBinding;
import com.belbelio.mgd.core.asset.GlRenderbufferAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTextureImageAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.texture.IGlImageProvider;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.ui.views.FrameBufferItem;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class FramebufferAttachmentItem extends FrameBufferItem {
    protected final @NonNull AbstractConstantOrAliasSpecExtended selectedAttachment;
	
    
	public FramebufferAttachmentItem(@NonNull GlFramebufferAsset framebuffer, @NonNull AbstractConstantOrAliasSpecExtended selectedAttachment) {
    	super(framebuffer);
    	this.selectedAttachment = selectedAttachment;
    }
    
	@Override
	public @NonNull String getHeadingText() {
		return NullUtils.neverNull(selectedAttachment.toString());
	}

	@Override
	public @NonNull String getSubHeadingText() {
		// An empty sub-heading means nothing is bound. A texture without a mipmap image falls
		// through to the final empty return.
		GlFramebufferAttachmentBinding attachmentBinding = framebuffer.getAttachmentBinding(selectedAttachment);
		if (attachmentBinding == null)
			return "";
        GlFramebufferAttachmentAsset attachmentAsset = attachmentBinding.getAsset();
        IAssetItem asset = attachmentAsset.getAsset();
        if (asset instanceof GlTextureAsset) {
        	GlTextureAsset texture = (GlTextureAsset)asset;
        	{
        		GlTextureImageAsset imageAsset = texture.getTextureMipmapImage();
        		if (imageAsset != null)
        			return imageAsset.getInternalFormat().getName() + ", " + imageAsset.getWidth() + " x " + imageAsset.getHeight();
        	}
        } else if (asset instanceof GlRenderbufferAsset) {
        	GlRenderbufferAsset renderbuffer = (GlRenderbufferAsset)asset;
       		return renderbuffer.getInternalFormat().getName() + ", " + renderbuffer.getWidth() + " x " + renderbuffer.getHeight();
        }
        return "";
	}

    @Override
	public boolean equals(Object other) {
        if (!(other instanceof FramebufferAttachmentItem))
            return false;
        FramebufferAttachmentItem _other = (FramebufferAttachmentItem)other;
        // The attachment is compared by reference, so two items match only when they hold the same
        // constant object. hashCode below mixes in the same field, which keeps equal items hashing
        // alike.
        return (super.equals(other) && selectedAttachment == _other.selectedAttachment);
    }
    
    @Override
    public int hashCode() {
    	return super.hashCode() * 37 + selectedAttachment.hashCode();
    }
    
    @Override
    public @Nullable IGlImageProvider getImageProvider() {
    	return framebuffer.getGlAttachmentImageProvider(selectedAttachment);
    }
    
	@Override
	public boolean isAlphaValueOpacity() {
		// Depth and stencil attachments never treat alpha as opacity, whatever the base item says.
		return 
				super.isAlphaValueOpacity()
				&& (selectedAttachment != KapiSpec.GLES.constants.GL_STENCIL_ATTACHMENT
				    && selectedAttachment != KapiSpec.GLES.constants.GL_DEPTH_ATTACHMENT);
	}
	
	public @NonNull AbstractConstantOrAliasSpecExtended getSelectedAttachment() {
		return selectedAttachment;
	}
}
