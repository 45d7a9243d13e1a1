/*
 * Represents one attachment point of framebuffer 0. For that reason getAsset always returns null
 * and getProperties always returns the shared empty container. The midstream factory and both
 * public constructors funnel into the four-argument constructor. They differ only in where the
 * creating call and the instance id come from: either the parent framebuffer's creating call with
 * no instance id, or a given call with an id derived from the midstream item.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractGlFramebufferZeroAttachmentAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * An attachment of the default framebuffer (0): its colour, depth and stencil buffers belong to the
 * EGL surface, so no texture or renderbuffer asset stands behind them.
 */
public class GlFramebufferZeroAttachmentAsset extends AbstractGlFramebufferZeroAttachmentAsset {
    private static final long serialVersionUID = -1209467351226519305L;

    public static @NonNull GlFramebufferZeroAttachmentAsset createForMidstreamTrace(
            @NonNull final TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment,
            @NonNull FunctionCall createdByFunction, @NonNull GlFramebufferAsset parentAsset) {
        // The builder is passed in but not used: this asset takes no snapshot parent, only its
        // parent framebuffer, and the midstream item's id becomes the attachment value.
        return new GlFramebufferZeroAttachmentAsset(createdByFunction, UniqueInstanceId.createFor(assetAttachment),
                parentAsset, assetAttachment.getId());
    }

    /**
     * An attachment created together with the default framebuffer, by the same call.
     */
    public GlFramebufferZeroAttachmentAsset(@NonNull GlFramebufferAsset parentAsset, long attachment) {
        // Reuses the parent's creating call, so the caller does not have to pass it.
        this(parentAsset.getCreatedByFunction(), UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, parentAsset, attachment);
    }

    public GlFramebufferZeroAttachmentAsset(FunctionCall createdByFunction,
            @NonNull UniqueInstanceId uniqueInstanceId, @NonNull GlFramebufferAsset parentAsset, long attachment) {
        super(createdByFunction, uniqueInstanceId, parentAsset, attachment);
    }

    @Override
    public @Nullable IAssetItem getAsset() {
        // Callers must handle null here, since there is no backing texture or renderbuffer to
        // follow.
        return null;
    }

    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        // Returns the same constant container on every call instead of building a new one.
        return AssetPropertyContainer.EMPTY_CONTAINER;
    }
}
