package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.objects.IAssetItemWithParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Holds the state shared by every framebuffer attachment kind: per-channel bit sizes, colour
 * encoding and component type. Subclasses add what the attachment points at. Deprecation warnings
 * are suppressed for the whole class.
 */
@SuppressWarnings("deprecation")
public abstract class AbstractGlFramebufferAttachmentAsset extends AbstractAssetItem implements IAssetItemWithParent<GlFramebufferAsset> {

    /**
     * Identifies the serialized form. Changing it makes instances serialized with the old value
     * fail to deserialize.
     */
    private static final long serialVersionUID = -8639031709893635448L;

    private long alphaSize;


    private long blueSize;


    private @NonNull AbstractConstantOrAliasSpecExtended colorEncoding;

    private @NonNull AbstractConstantOrAliasSpecExtended componentType;

    private long depthSize;


    private long greenSize;


    /**
     * Final, so an attachment never moves to another framebuffer. This is the value getParentAsset
     * returns.
     */
    private final @NonNull GlFramebufferAsset parentAsset;

    private long redSize;


    private long stencilSize;



    /** The basic constructor.
     * 
     * @param createdByFunction the function which created this asset
     * @param uniqueInstanceId the id for this instance of the asset
     * @param parentAsset the parent asset
     * @param attachment Attachment id.
     */
    public AbstractGlFramebufferAttachmentAsset(final FunctionCall createdByFunction,
                             final @NonNull UniqueInstanceId uniqueInstanceId,
                             final @NonNull GlFramebufferAsset parentAsset,
                             final long attachment
                             ) {
        // The attachment id becomes this asset's id. The snapshot parent is taken from the
        // framebuffer, so an attachment always lives in the same snapshot as its framebuffer. A
        // null parentAsset throws NullPointerException here, before any field is set.
        super(
                KapiSpec.GLES_2.assetTables.FRAMEBUFFER_ATTACHMENT_TRAITS.SPEC,
                parentAsset.getSnapshotAssetParent(),
                createdByFunction,
                uniqueInstanceId,
                attachment);
        this.parentAsset = parentAsset;
        // Defaults until real values are recorded: every bit size is 0, the encoding is GL_LINEAR
        // and the component type is GL_FLOAT. The two constant fields start non-null to match
        // their @NonNull declarations.
        alphaSize = 0;
        blueSize = 0;
        colorEncoding = KapiSpec.GLES_2.constants.GL_LINEAR;
        componentType = KapiSpec.GLES_2.constants.GL_FLOAT;
        depthSize = 0;
        greenSize = 0;
        redSize = 0;
        stencilSize = 0;
    }

    /** Getter for the alphaSize attribute.
     * @return the current value of the attribute 
     */
    public long getAlphaSize() {
        return alphaSize;
    }

    /** Setter for the alphaSize attribute.
     * @param alphaSize the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public long setAlphaSize(final long alphaSize) {
        // Every setter in this class returns the value it replaces, so a caller can detect a
        // change or restore the old state. No range check is made, so negative or oversized sizes
        // are stored as given.
        long previousValueToReturn = this.alphaSize;
        this.alphaSize = alphaSize;
        return previousValueToReturn;
    }

    /** Getter for the blueSize attribute.
     * @return the current value of the attribute 
     */
    public long getBlueSize() {
        return blueSize;
    }

    /** Setter for the blueSize attribute.
     * @param blueSize the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public long setBlueSize(final long blueSize) {
        long previousValueToReturn = this.blueSize;
        this.blueSize = blueSize;
        return previousValueToReturn;
    }

    /** Getter for the colorEncoding attribute.
     * @return the current value of the attribute 
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getColorEncoding() {
        return colorEncoding;
    }

    /** Setter for the colorEncoding attribute.
     * @param colorEncoding the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public AbstractConstantOrAliasSpecExtended setColorEncoding(final @NonNull AbstractConstantOrAliasSpecExtended colorEncoding) {
        // The @NonNull annotation is checked only by static analysis. Nothing here rejects null at
        // run time.
        AbstractConstantOrAliasSpecExtended previousValueToReturn = this.colorEncoding;
        this.colorEncoding = colorEncoding;
        return previousValueToReturn;
    }

    /** Getter for the componentType attribute.
     * @return the current value of the attribute 
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getComponentType() {
        return componentType;
    }

    /** Setter for the componentType attribute.
     * @param componentType the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public AbstractConstantOrAliasSpecExtended setComponentType(final @NonNull AbstractConstantOrAliasSpecExtended componentType) {
        AbstractConstantOrAliasSpecExtended previousValueToReturn = this.componentType;
        this.componentType = componentType;
        return previousValueToReturn;
    }

    /** Getter for the depthSize attribute.
     * @return the current value of the attribute 
     */
    public long getDepthSize() {
        return depthSize;
    }

    /** Setter for the depthSize attribute.
     * @param depthSize the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public long setDepthSize(final long depthSize) {
        long previousValueToReturn = this.depthSize;
        this.depthSize = depthSize;
        return previousValueToReturn;
    }

    /** Getter for the greenSize attribute.
     * @return the current value of the attribute 
     */
    public long getGreenSize() {
        return greenSize;
    }

    /** Setter for the greenSize attribute.
     * @param greenSize the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public long setGreenSize(final long greenSize) {
        long previousValueToReturn = this.greenSize;
        this.greenSize = greenSize;
        return previousValueToReturn;
    }

    @Override
    public @NonNull GlFramebufferAsset getParentAsset() {
        return parentAsset;
    }

    /** Getter for the redSize attribute.
     * @return the current value of the attribute 
     */
    public long getRedSize() {
        return redSize;
    }

    /** Setter for the redSize attribute.
     * @param redSize the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public long setRedSize(final long redSize) {
        long previousValueToReturn = this.redSize;
        this.redSize = redSize;
        return previousValueToReturn;
    }

    /** Getter for the stencilSize attribute.
     * @return the current value of the attribute 
     */
    public long getStencilSize() {
        return stencilSize;
    }

    /** Setter for the stencilSize attribute.
     * @param stencilSize the value to set the attribute to 
     * @return the previous value of the attribute 
     */
    public long setStencilSize(final long stencilSize) {
        long previousValueToReturn = this.stencilSize;
        this.stencilSize = stencilSize;
        return previousValueToReturn;
    }
}
