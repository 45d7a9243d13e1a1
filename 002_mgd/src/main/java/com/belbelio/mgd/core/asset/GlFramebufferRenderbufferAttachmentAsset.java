/*
 * Models a renderbuffer attached to one attachment point of a framebuffer asset, as captured from
 * a trace. Instances come from the mid-stream snapshot factory, which carries a unique instance id
 * taken from the snapshot item, or from the public constructor that passes no unique id. Both
 * paths end in the generated superclass, which stores the parent framebuffer, the attachment point
 * and the renderbuffer. After a mid-stream update, the post-processing hook writes the binding
 * back onto the renderbuffer so that side also knows where it is attached.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractGlFramebufferRenderbufferAttachmentAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A {@link GlRenderbufferAsset} to be attached to the specified
 * {@link GlFramebufferAsset}.
 */
public class GlFramebufferRenderbufferAttachmentAsset
        extends AbstractGlFramebufferRenderbufferAttachmentAsset {
    private static final long serialVersionUID = 2018622560852866804L;

    /**
     * Create a snapshot mid-stream
     */
    public static @NonNull GlFramebufferRenderbufferAttachmentAsset createForMidstreamTrace(
            @NonNull final TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall createdByFunction,
            @NonNull GlFramebufferAsset parentAsset, @NonNull GlRenderbufferAsset renderbuffer) {
        // The snapshot item's id becomes the attachment point value, and the same item seeds the
        // unique instance id. The builder argument is not read here.
        return new GlFramebufferRenderbufferAttachmentAsset(createdByFunction, UniqueInstanceId.createFor(assetAttachment), parentAsset, assetAttachment.getId(), renderbuffer);
    }

    public GlFramebufferRenderbufferAttachmentAsset(FunctionCall createdByFunction,
            @NonNull GlFramebufferAsset parentAsset, long attachment, @NonNull GlRenderbufferAsset renderbuffer) {
        this(createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, parentAsset, attachment, renderbuffer);
    }

    public GlFramebufferRenderbufferAttachmentAsset(FunctionCall createdByFunction,
            @NonNull UniqueInstanceId uniqueInstanceId, @NonNull GlFramebufferAsset parentAsset,
            long attachment, @NonNull GlRenderbufferAsset renderbuffer) {
        super(createdByFunction, uniqueInstanceId, parentAsset, attachment, renderbuffer);
    }

    @Override
    public @NonNull GlRenderbufferAsset getAsset() {
        // The attached asset is always the renderbuffer, so callers of the generic attachment API
        // reach it without knowing the attachment kind.
        return getRenderbuffer();
    }

    @Override
    public @NonNull String getLabelText() {
        // The label names the renderbuffer by its id, followed by a newline.
        return NullUtils.neverNull(String.format("Renderbuffer %s\n", getRenderbuffer().getId()));
    }

    @Override
    public void doMidstreamTraceUpdatePostProcessing(
            @NonNull final FunctionCall functionCall) {
        final GlRenderbufferAsset renderbuffer = getRenderbuffer();
        // Records the framebuffer id, the attachment point and the call on the renderbuffer,
        // keeping both ends of the binding in step after a mid-stream update.
        renderbuffer.addBoundTo(this.getParentAsset().getId(), this.getAttachment(), functionCall);
    }

    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        final AssetPropertyContainer properties = new AssetPropertyContainer();
        // Only the renderbuffer itself is exposed as a property; the attachment point is not
        // listed.
        properties.put("Renderbuffer", this.getAsset());
        return properties;
    }
}
