/*
 * Models a texture attached to a framebuffer attachment point in one of two shapes: a 2D or
 * cube-map face attachment, or one layer of a 3D-target texture. The constructor that runs fixes
 * the shape, records it in isTexture2D, and that flag steers what getProperties reports. The
 * mid-stream factory picks the constructor from the captured layer and the texture's target. The
 * no-id constructors delegate to the id-taking ones, which pass the unused option to the
 * superclass as null and check target consistency with assertions. Post-processing writes the
 * binding back onto the texture.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.gen.AbstractGlFramebufferTextureAttachmentAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A {@link GlTextureAsset} to be attached to the specified
 * {@link GlFramebufferAsset}.
 */
public final class GlFramebufferTextureAttachmentAsset extends AbstractGlFramebufferTextureAttachmentAsset {
    private static final long serialVersionUID = -737996318543763751L;

    /**
     * Create a snapshot mid-stream
     */
    public static @NonNull GlFramebufferTextureAttachmentAsset createForMidstreamTrace(
            @NonNull final TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment,
            @NonNull FunctionCall createdByFunction, @NonNull GlFramebufferAsset parentAsset,
            @NonNull GlTextureAsset texture, @Nullable AbstractConstantOrAliasSpecExtended textureCubeMapFace,
            @Nullable Integer textureLayer, long textureLevel) {
        // The layered shape is taken only when a layer was captured and the texture's target is in
        // the 3D target group. For example, a layer of 3 on a texture whose target is outside that
        // group falls through to the face constructor, and the layer is dropped.
        if (textureLayer != null) {
            if (KapiSpec.GLES_2.constantGroups.TEXTURE3DTARGET.contains(texture.getTextureTarget())) {
                return new GlFramebufferTextureAttachmentAsset(createdByFunction,
                        UniqueInstanceId.createFor(assetAttachment), parentAsset, assetAttachment.getId(), texture, textureLayer.intValue(),
                        textureLevel);
            }
        }
        // The cube-map face may be null here, which the face constructor treats as no face.
        return new GlFramebufferTextureAttachmentAsset(createdByFunction,
                UniqueInstanceId.createFor(assetAttachment), parentAsset,
                assetAttachment.getId(), texture, textureCubeMapFace, textureLevel);
    }

    public GlFramebufferTextureAttachmentAsset(FunctionCall createdByFunction, @NonNull GlFramebufferAsset parentAsset,
            long attachment, @NonNull GlTextureAsset texture,
            @Nullable AbstractConstantOrAliasSpecExtended textureCubeMapFace, long textureLevel) {
        this(createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, parentAsset, attachment, texture,
                textureCubeMapFace, textureLevel);
    }

    public GlFramebufferTextureAttachmentAsset(FunctionCall createdByFunction, @NonNull GlFramebufferAsset parentAsset,
            long attachment, @NonNull GlTextureAsset texture, int textureLayer, long textureLevel) {
        this(createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, parentAsset, attachment, texture,
                textureLayer, textureLevel);
    }

    public GlFramebufferTextureAttachmentAsset(FunctionCall createdByFunction,
            @NonNull UniqueInstanceId uniqueInstanceId, @NonNull GlFramebufferAsset parentAsset,
            long attachment, @NonNull GlTextureAsset texture,
            @Nullable AbstractConstantOrAliasSpecExtended textureCubeMapFace, long textureLevel) {
        // The layer slot is passed as null, so getTextureLayer is only meaningful for the layered
        // shape.
        super(createdByFunction, uniqueInstanceId, parentAsset, attachment, texture, textureCubeMapFace, null,
                textureLevel);
        // Substitutes GL_NONE for a missing face so the assertions below can compare it; the
        // superclass has already received the original null.
        if (textureCubeMapFace == null) {
            textureCubeMapFace = KapiSpec.GLES_2.constants.GL_NONE;
        }
        // These assertions run only when the JVM has assertions enabled. They require a 2D-group
        // target and, when a face is given, a face in that group on a cube-map texture.
        assert texture.getTextureTarget() != null;
        isTexture2D = true;
        assert KapiSpec.GLES_2.constantGroups.TEXTURE2DTARGET
                .contains(texture.getTextureTarget());
        assert textureCubeMapFace.equals(KapiSpec.GLES_2.constants.GL_NONE)
                || KapiSpec.GLES_2.constantGroups.TEXTURE2DTARGET.contains(textureCubeMapFace);
        assert (textureCubeMapFace.equals(KapiSpec.GLES_2.constants.GL_NONE)
                || texture.getTextureTarget()
                        .equals(KapiSpec.GLES_2.constants.GL_TEXTURE_CUBE_MAP));
    }

    public GlFramebufferTextureAttachmentAsset(FunctionCall createdByFunction,
            @NonNull UniqueInstanceId uniqueInstanceId, @NonNull GlFramebufferAsset parentAsset,
            long attachment, @NonNull GlTextureAsset texture, int textureLayer, long textureLevel) {
        // The face slot is passed as null, so getProperties does not read a face for this shape.
        super(createdByFunction, uniqueInstanceId, parentAsset, attachment, texture, null,
                textureLayer, textureLevel);
        // When assertions are enabled, checks that the texture target belongs to the 3D group,
        // matching the factory's choice.
        assert texture.getTextureTarget() != null;
        isTexture2D = false;
        assert KapiSpec.GLES_2.constantGroups.TEXTURE3DTARGET
                .contains(texture.getTextureTarget());
    }

    @Override
    public @NonNull GlTextureAsset getAsset() {
        return getTexture();
    }

    @Override
    public @NonNull String getLabelText() {
        final GlTextureAsset texture = getTexture();
        return NullUtils.neverNull(String.format("Texture %s", texture.getId()));
    }

    @Override
    public void doMidstreamTraceUpdatePostProcessing(
            @NonNull final FunctionCall functionCall) {
        final @NonNull GlTextureAsset textureAsset = getTexture();
        // Records the framebuffer id, the attachment point and the call on the texture so it knows
        // where it is bound.
        textureAsset.addBoundTo(this.getParentAsset().getId(), this.getAttachment(), functionCall);
    }

    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        final AssetPropertyContainer properties = new AssetPropertyContainer();
        final GlTextureAsset texture = getTexture();
        properties.put("Texture", texture);
        // The 2D shape reports target and level. The layered shape reports level and layer,
        // reading getTextureLayer, which only the layered constructor sets.
        if (isTexture2D) {
            final AbstractConstantOrAliasSpecExtended textureCubeMapFace = getTextureCubeMapFace();
            // With no stored face, the texture's own target is shown; a plain 2D attachment
            // therefore shows the texture's target rather than a face.
            final String targetString = NullUtils.neverNull((textureCubeMapFace != null ? textureCubeMapFace : texture.getTextureTarget()).toString());
            properties.put("Target", ValueAssetProperty.create(targetString));
            properties.put("Level", ValueAssetProperty.create(NullUtils.stringValueOf(getTextureLevel())));
        } else {
            properties.put("Level", ValueAssetProperty.create(NullUtils.stringValueOf(getTextureLevel())));
            properties.put("Layer", ValueAssetProperty.create(NullUtils.neverNull(getTextureLayer().toString())));
        }
        return properties;
    }

    /**
     * Set once in each id-taking constructor: true for the face form, false for the layered form.
     */
    private final boolean isTexture2D;
}
