/*
 * Base for assets that sit at one attachment point of a framebuffer asset. The numeric attachment
 * value is stored as the asset id and turned back into its constant when needed. The asset is
 * classified as colour, depth, stencil or depth-stencil, and its image comes from the parent
 * framebuffer's capture for that point.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractGlFramebufferAttachmentAsset;
import com.belbelio.mgd.core.asset.texture.IImageProvider;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public abstract class GlFramebufferAttachmentAsset extends AbstractGlFramebufferAttachmentAsset {

    public enum GlFramebufferAttachmentType {
        COLOR, DEPTH, STENCIL, DEPTH_STENCIL;
    }

    private static final long serialVersionUID = -5580706092695201318L;

    public GlFramebufferAttachmentAsset(final FunctionCall createdByFunction, final @NonNull UniqueInstanceId uniqueInstanceId,
                           final @NonNull GlFramebufferAsset parentAsset, final long attachment) {
        super(createdByFunction, uniqueInstanceId, parentAsset, attachment);
    }

    /**
     * Subclasses supply the object bound at this point; the result may be null.
     */
    public abstract @Nullable IAssetItem getAsset();

    public @NonNull AbstractConstantOrAliasSpecExtended getAttachment() {
        // Resolves the stored id through the framebuffer-attachment constant group; for example,
        // the value of GL_DEPTH_ATTACHMENT maps back to that constant.
        return KapiSpec.GLES_2.constantGroups.FRAMEBUFFERATTACHMENT.getConstantSpecByValue(getId());
    }

    @Override
    public @NonNull String getLabelText() {
        // The label is the raw numeric attachment value, not the constant's name.
        return NullUtils.neverNull(getId().toString());
    }

    /**
     * Any attachment that is not depth, stencil or depth-stencil counts as colour.
     */
    public @NonNull GlFramebufferAttachmentType getAttachmentType() {
        final @NonNull AbstractConstantOrAliasSpecExtended type = getAttachment();
        if (type.equals(KapiSpec.GLES_2.constants.GL_DEPTH_ATTACHMENT)) {
            return GlFramebufferAttachmentType.DEPTH;
        }
        else if (type.equals(KapiSpec.GLES_2.constants.GL_STENCIL_ATTACHMENT)) {
            return GlFramebufferAttachmentType.STENCIL;
        }
        else if (type.equals(KapiSpec.GLES_2.constants.GL_DEPTH_STENCIL_ATTACHMENT)) {
           return GlFramebufferAttachmentType.DEPTH_STENCIL;
        }
        else {
            return GlFramebufferAttachmentType.COLOR;
        }
    }

    @Override
    public IImageProvider getImageForm() {
        // Reads view 0 of the parent's compositor for this point and creates an empty one if none
        // exists yet.
        return getParentAsset().getGlAttachmentImageProvider(getAttachment());
    }
}
