package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAttachmentAsset;
import com.belbelio.mgd.core.asset.objects.IAssetItemWithParent;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Adds no state of its own. It has only the common attachment fields with the defaults set in the
 * superclass, and differs from other attachments only by its type.
 */
@SuppressWarnings("deprecation")
public abstract class AbstractGlFramebufferZeroAttachmentAsset extends GlFramebufferAttachmentAsset implements IAssetItemWithParent<GlFramebufferAsset> {

    private static final long serialVersionUID = -6522907471947547717L;

    /** The basic constructor.
     * 
     * @param createdByFunction the function which created this asset
     * @param uniqueInstanceId the id for this instance of the asset
     * @param parentAsset the parent asset
     * @param attachment Attachment id.
     */
    public AbstractGlFramebufferZeroAttachmentAsset(final FunctionCall createdByFunction,
                             final @NonNull UniqueInstanceId uniqueInstanceId,
                             final @NonNull GlFramebufferAsset parentAsset,
                             final long attachment
                             ) {
        // Only forwards its arguments to the superclass constructor.
        super(
                createdByFunction,
                uniqueInstanceId,
                parentAsset,
                attachment);
    }
}
