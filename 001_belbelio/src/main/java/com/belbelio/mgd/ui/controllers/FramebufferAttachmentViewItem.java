/*
 * Extends the framebuffer attachment item with a view index for multiview attachments. The
 * sub-heading gains a "View n, " prefix only when the bound asset is a multiview texture
 * attachment. Images always come from the multiview provider for the stored view. The view index
 * is part of equality and hashing, so items for different views of the same attachment stay
 * distinct.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAttachmentAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAttachmentBinding;
import com.belbelio.mgd.core.asset.GlFramebufferTextureMultiviewAttachmentAsset;
import com.belbelio.mgd.core.asset.GlRenderbufferAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTextureImageAsset;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.texture.IGlImageProvider;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class FramebufferAttachmentViewItem extends FramebufferAttachmentItem
{
	private int viewId;
	
	public FramebufferAttachmentViewItem(@NonNull GlFramebufferAsset framebuffer, @NonNull AbstractConstantOrAliasSpecExtended selectedAttachment, int viewId)
	{
		super(framebuffer, selectedAttachment);
		this.viewId = viewId;
	}
	
	@Override
	public @NonNull String getSubHeadingText()
	{									
		// Apart from the multiview prefix, this follows the same empty-string cases as the parent.
		@Nullable final GlFramebufferAttachmentBinding attachmentBinding = framebuffer.getAttachmentBinding(selectedAttachment);
		if (attachmentBinding == null)
		{
			return "";
		}
		
		@NonNull final GlFramebufferAttachmentAsset attachmentAsset = attachmentBinding.getAsset();
		@Nullable final IAssetItem asset = attachmentAsset.getAsset();
		
		if (asset instanceof GlTextureAsset)
		{
			@NonNull final GlTextureAsset texture = (GlTextureAsset)asset;
			@Nullable final GlTextureImageAsset imageAsset = texture.getTextureMipmapImage();
			
			if (imageAsset == null)
			{
				return "";
			}
				
			if (attachmentAsset instanceof GlFramebufferTextureMultiviewAttachmentAsset)
			{
				// Example: viewId 2 on a 64 by 64 texture gives "View 2, <format name>, 64 x 64".
				return "View " + String.valueOf(viewId) + ", " + imageAsset.getInternalFormat().getName() + ", " + imageAsset.getWidth() + " x " + imageAsset.getHeight();
			}
			else
			{
				return imageAsset.getInternalFormat().getName() + ", " + imageAsset.getWidth() + " x " + imageAsset.getHeight();
			}
		}
		else if (asset instanceof GlRenderbufferAsset)
		{
			@NonNull final GlRenderbufferAsset renderbuffer = (GlRenderbufferAsset)asset;
			return renderbuffer.getInternalFormat().getName() + ", " + renderbuffer.getWidth() + " x " + renderbuffer.getHeight();
		}
		else
		{
			return "";
		}		
	}

	@Override
	public @Nullable IGlImageProvider getImageProvider()
	{
		// The multiview provider is asked even when the attachment is not multiview; viewId is
		// passed unchanged.
		return framebuffer.getGlMultiviewAttachmentImageProvider(selectedAttachment, viewId);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// This folds viewId into the parent's hash, for example 31 * h + 2 for view 2.
		result = prime * result + viewId;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		
		// The parent check already rejects anything that is not an attachment item, and it
		// compares framebuffer and attachment.
		if (!super.equals(obj)) {
			return false;
		}
		
		// Exact class check keeps a view item from being equal to a plain attachment item.
		if (getClass() != obj.getClass()) {
			return false;
		}
		
		FramebufferAttachmentViewItem other = (FramebufferAttachmentViewItem) obj;
		if (viewId != other.viewId) {
			return false;
		}
		
		return true;
	}		
}
