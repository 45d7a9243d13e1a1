/*
 * Models a multiview attachment: a range of consecutive layers of an array texture, one per view,
 * attached to a framebuffer. getProperties lists the common settings first. When the captured view
 * range is valid, it then builds one nested container per view, whose image is fetched lazily from
 * the parent framebuffer by attachment point and view index. The mid-stream factory and the short
 * constructor both reach the superclass without a unique instance id. Post-processing marks the
 * array texture as ever bound to a framebuffer and records the binding on it.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractGlFramebufferTextureMultiviewAttachmentAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.asset.texture.IImageProvider;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A multiview texture attachment to a {@link GlFramebufferAsset}. Multiview
 * attachments expose one image per view.
 */
public class GlFramebufferTextureMultiviewAttachmentAsset
        extends AbstractGlFramebufferTextureMultiviewAttachmentAsset {
    private static final long serialVersionUID = -5305401430257860202L;

    public static GlFramebufferTextureMultiviewAttachmentAsset createForMidstreamTrace(
            @NonNull final TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, @NonNull GlFramebufferAsset parentAsset,
            GlTextureAsset arrayTexture, long arrayTextureLevel, long baseViewIndex, int numViews,
            int samples) {
        // The snapshot item's id becomes the attachment point, and the builder is not read.
        // arrayTexture is routed through neverNull to satisfy the non-null constructor parameter.
        return new GlFramebufferTextureMultiviewAttachmentAsset(functionCall, parentAsset, assetAttachment.getId(),
                NullUtils.neverNull(arrayTexture), arrayTextureLevel, baseViewIndex, numViews, samples);
    }

    public GlFramebufferTextureMultiviewAttachmentAsset(FunctionCall createdByFunction,
            @NonNull UniqueInstanceId uniqueInstanceId, @NonNull GlFramebufferAsset parentAsset,
            long attachment, @NonNull GlTextureAsset arrayTexture, long arrayTextureLevel,
            long baseViewIndex, int numViews, int samples) {
        super(createdByFunction, uniqueInstanceId, parentAsset, attachment,
                arrayTexture, arrayTextureLevel, baseViewIndex, numViews, samples);
    }

    public GlFramebufferTextureMultiviewAttachmentAsset(FunctionCall createdByFunction,
            @NonNull GlFramebufferAsset parentAsset, long attachment,
            @NonNull GlTextureAsset arrayTexture, long arrayTextureLevel, long baseViewIndex,
            int numViews, int samples) {
        this(createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, parentAsset, attachment, arrayTexture,
                arrayTextureLevel, baseViewIndex, numViews, samples);
    }

    @Override
    public @Nullable IImageProvider getImageForm() {
        // Images are offered per view through the containers built in getProperties, not for the
        // attachment as a whole.
        return null; // This asset has no useful global thumbnail image.
    }

    @Override
    public @Nullable String getTextForm() {
        return "Multiview attachment";
    }

    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        final AssetPropertyContainer properties = new AssetPropertyContainer();

        final @NonNull GlTextureAsset textureAsset = getArrayTexture();
        properties.put("Texture", textureAsset);
        properties.put("Level", ValueAssetProperty.create(NullUtils.stringValueOf(getArrayTextureLevel())));
        // A sample count of zero or below is treated as non-multisampled and omitted.
        if (getSamples() > 0) {
            properties.put("Samples", ValueAssetProperty.create(NullUtils.stringValueOf(getSamples())));
        }
        properties.put("Base View Index", ValueAssetProperty.create(NullUtils.stringValueOf(getBaseViewIndex())));

        // Narrows the long values to int for the bounds checks and the view index arithmetic
        // below.
        final int baseViewIndex = Long.valueOf(this.getBaseViewIndex()).intValue();
        final int numViews = Long.valueOf(this.getNumViews()).intValue();
        // Per-view entries are built only when the view count is at least one and within the view
        // limit, and base plus count fits both the array layer limit and the texture's surface
        // list. For example, base 2 with 3 views on a texture with 4 surfaces gives 5 > 4, so the
        // method stops here with only the common properties.
        if (numViews < 1
                || numViews > KapiSpec.GLES_2.constants.GL_MAX_VIEWS_OVR
                        .getResolvedValue()
                || (baseViewIndex + numViews) > KapiSpec.GLES_2.constants.GL_MAX_ARRAY_TEXTURE_LAYERS
                        .getResolvedValue()
                || (baseViewIndex + numViews) > textureAsset.getSurfaces().size()) {
            return properties; // Captured state is unrenderable, so construct none of the per-view images.
        }

        // Walks surfaces base through base+count-1; after the check above, every index is inside
        // the surface list.
        for (int index = baseViewIndex; index < baseViewIndex + getNumViews(); index++) {
            final @NonNull GlTextureSurfaceAsset textureLayerAsset = textureAsset.getSurfaces()
                    .get(index);

            // View ids restart at zero, so base 2 with 3 views maps surfaces 2, 3 and 4 to View 0,
            // View 1 and View 2.
            final int viewId = index - baseViewIndex;
            // The anonymous container defers image creation: it asks the parent framebuffer for an
            // image provider only when one is requested, using this attachment point and the
            // captured view id.
            final AssetPropertyContainer multiviewProperty = new AssetPropertyContainer() {
                @Override
                public @Nullable IImageProvider getImageForm() {
                    return GlFramebufferTextureMultiviewAttachmentAsset.this.getParentAsset()
                            .getGlMultiviewAttachmentImageProvider(
                                    GlFramebufferTextureMultiviewAttachmentAsset.this.getAttachment(), viewId);
                }
            };
            multiviewProperty.put("Attached Texture Layer", textureLayerAsset);
            properties.put("View " + String.valueOf(viewId),
                    multiviewProperty);
        }

        return properties;
    }

    @Override
    public @Nullable IAssetItem getAsset() {
        return getArrayTexture();
    }

    @Override
    public void doMidstreamTraceUpdatePostProcessing(
            @NonNull final FunctionCall functionCall) {
        final GlTextureAsset textureAsset = getArrayTexture();
        // Sets the ever-bound flag before recording the binding; the single-view attachment
        // classes record only the binding.
        textureAsset.setEverBoundToFramebuffer(true);
        textureAsset.addBoundTo(this.getParentAsset().getId(), this.getAttachment(), functionCall);
    }

    @Override
    public @NonNull String getLabelText() {
        final GlTextureAsset texture = getArrayTexture();
        return NullUtils.neverNull(String.format("Texture %s", texture.getId()));
    }
}
