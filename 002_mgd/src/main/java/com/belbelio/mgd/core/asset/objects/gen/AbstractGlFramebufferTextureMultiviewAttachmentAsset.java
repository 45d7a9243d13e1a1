package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAttachmentAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.objects.IAssetItemWithParent;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Attachment to a range of views of an array texture. All five view fields are final and set only
 * by the constructor.
 */
@SuppressWarnings({"deprecation"})
public abstract class AbstractGlFramebufferTextureMultiviewAttachmentAsset extends GlFramebufferAttachmentAsset implements IAssetItemWithParent<GlFramebufferAsset> {

    private static final long serialVersionUID = -5021930252623423284L;

    private final @NonNull GlTextureAsset arrayTexture;

    // This is a long, while numViews and samples are int. Mixing them in arithmetic widens the
    // result to long.
    private final long arrayTextureLevel;

    private final long baseViewIndex;

    // Stored as given, with no check that numViews or samples is positive or that the view range
    // fits the texture. For example, baseViewIndex 2 with numViews 3 covers views 2, 3 and 4.
    private final int numViews;

    private final int samples;



    /** The basic constructor.
     * 
     * @param createdByFunction the function which created this asset
     * @param uniqueInstanceId the id for this instance of the asset
     * @param parentAsset the parent asset
     * @param attachment Attachment id.
     * @param arrayTexture the attached array texture
     * @param arrayTextureLevel the attached mipmap level
     * @param baseViewIndex the first view index
     * @param numViews the number of views
     * @param samples the number of samples
     */
    public AbstractGlFramebufferTextureMultiviewAttachmentAsset(final FunctionCall createdByFunction,
                             final @NonNull UniqueInstanceId uniqueInstanceId,
                             final @NonNull GlFramebufferAsset parentAsset,
                             final long attachment,
                             final @NonNull GlTextureAsset arrayTexture,
                             final long arrayTextureLevel,
                             final long baseViewIndex,
                             final int numViews,
                             final int samples
                             ) {
        super(
                createdByFunction,
                uniqueInstanceId,
                parentAsset,
                attachment);
        // Assigned after super, so the superclass constructor sees none of these values.
        this.arrayTexture = arrayTexture;
        this.arrayTextureLevel = arrayTextureLevel;
        this.baseViewIndex = baseViewIndex;
        this.numViews = numViews;
        this.samples = samples;
    }


    /** Getter for the arrayTexture attribute.
     * @return the current value of the attribute 
     */
    public @NonNull GlTextureAsset getArrayTexture() {
        return arrayTexture;
    }


    /** Getter for the arrayTextureLevel attribute.
     * @return the current value of the attribute 
     */
    public long getArrayTextureLevel() {
        return arrayTextureLevel;
    }


    /** Getter for the baseViewIndex attribute.
     * @return the current value of the attribute 
     */
    public long getBaseViewIndex() {
        return baseViewIndex;
    }


    /** Getter for the numViews attribute.
     * @return the current value of the attribute 
     */
    public int getNumViews() {
        return numViews;
    }


    /** Getter for the samples attribute.
     * @return the current value of the attribute 
     */
    public int getSamples() {
        return samples;
    }
}
