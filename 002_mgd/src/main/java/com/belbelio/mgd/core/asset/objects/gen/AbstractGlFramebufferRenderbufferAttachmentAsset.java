package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAttachmentAsset;
import com.belbelio.mgd.core.asset.GlRenderbufferAsset;
import com.belbelio.mgd.core.asset.objects.IAssetItemWithParent;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Attachment backed by a renderbuffer. It inherits the bit-size, encoding and component-type
 * defaults from GlFramebufferAttachmentAsset and adds only the renderbuffer reference.
 */
@SuppressWarnings("deprecation")
public abstract class AbstractGlFramebufferRenderbufferAttachmentAsset extends GlFramebufferAttachmentAsset implements IAssetItemWithParent<GlFramebufferAsset> {


    private static final long serialVersionUID = 7481617167048883128L;

    /**
     * Final, so pointing the attachment at another renderbuffer requires creating a new attachment
     * asset.
     */
    private final @NonNull GlRenderbufferAsset renderbuffer;


    /** The basic constructor.
     * 
     * @param createdByFunction the function which created this asset
     * @param uniqueInstanceId the id for this instance of the asset
     * @param parentAsset the parent asset
     * @param attachment Attachment id.
     * @param renderbuffer the attached renderbuffer
     */
    public AbstractGlFramebufferRenderbufferAttachmentAsset(final FunctionCall createdByFunction,
                             final @NonNull UniqueInstanceId uniqueInstanceId,
                             final @NonNull GlFramebufferAsset parentAsset,
                             final long attachment,
                             final @NonNull GlRenderbufferAsset renderbuffer
                             ) {
        super(
                createdByFunction,
                uniqueInstanceId,
                parentAsset,
                attachment);
        // Assigned after super because Java requires the superclass call first. Code run by the
        // superclass constructor would see this field as null.
        this.renderbuffer = renderbuffer;
    }


    /** Getter for the renderbuffer attribute.
     * @return the current value of the attribute 
     */
    public @NonNull GlRenderbufferAsset getRenderbuffer() {
        return renderbuffer;
    }
}
