package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAttachmentAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.objects.IAssetItemWithParent;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Attachment backed by a texture image. Texture, face, layer and level are all fixed at
 * construction, so changing any of them needs a new attachment asset.
 */
@SuppressWarnings("deprecation")
public abstract class AbstractGlFramebufferTextureAttachmentAsset extends GlFramebufferAttachmentAsset implements IAssetItemWithParent<GlFramebufferAsset> {

    private static final long serialVersionUID = -8649567085620552850L;

    private final @NonNull GlTextureAsset texture;

    /**
     * May be null, because no check is made. Readers of getTextureCubeMapFace must handle null.
     */
    private final AbstractConstantOrAliasSpecExtended textureCubeMapFace;

    /**
     * Boxed Integer, so unlike textureLevel it can be null. Unboxing a null value from
     * getTextureLayer throws NullPointerException.
     */
    private final Integer textureLayer;

    /**
     * Primitive long, so it always holds a value and has no null case.
     */
    private final long textureLevel;



    /** The basic constructor.
     * 
     * @param createdByFunction the function which created this asset
     * @param uniqueInstanceId the id for this instance of the asset
     * @param parentAsset the parent asset
     * @param attachment Attachment id.
     * @param texture the attached texture
     * @param textureCubeMapFace the attached cube map face
     * @param textureLayer the attached layer
     * @param textureLevel the attached mipmap level
     */
    public AbstractGlFramebufferTextureAttachmentAsset(final FunctionCall createdByFunction,
                             final @NonNull UniqueInstanceId uniqueInstanceId,
                             final @NonNull GlFramebufferAsset parentAsset,
                             final long attachment,
                             final @NonNull GlTextureAsset texture,
                             final AbstractConstantOrAliasSpecExtended textureCubeMapFace,
                             final Integer textureLayer,
                             final long textureLevel
                             ) {
        super(
                createdByFunction,
                uniqueInstanceId,
                parentAsset,
                attachment);
        // Only texture is marked @NonNull. The face and layer are stored as given, null included.
        this.texture = texture;
        this.textureCubeMapFace = textureCubeMapFace;
        this.textureLayer = textureLayer;
        this.textureLevel = textureLevel;
    }


    /** Getter for the texture attribute.
     * @return the current value of the attribute 
     */
    public @NonNull GlTextureAsset getTexture() {
        return texture;
    }


    /** Getter for the textureCubeMapFace attribute.
     * @return the current value of the attribute 
     */
    public AbstractConstantOrAliasSpecExtended getTextureCubeMapFace() {
        return textureCubeMapFace;
    }


    /** Getter for the textureLayer attribute.
     * @return the current value of the attribute 
     */
    public Integer getTextureLayer() {
        return textureLayer;
    }


    /** Getter for the textureLevel attribute.
     * @return the current value of the attribute 
     */
    public long getTextureLevel() {
        return textureLevel;
    }
}
