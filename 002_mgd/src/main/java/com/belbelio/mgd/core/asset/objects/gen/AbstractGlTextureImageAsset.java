package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.GlBufferAsset;
import com.belbelio.mgd.core.asset.GlTextureSurfaceAsset;
import com.belbelio.mgd.core.asset.objects.IAssetItemWithParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Abstract base class for @generated assets representing GLES 2.0 texture surface images.
 * 
 * @see GlTextureSurfaceAsset
 */
@SuppressWarnings("null")
public abstract class AbstractGlTextureImageAsset extends AbstractAssetItem implements IAssetItemWithParent<GlTextureSurfaceAsset> {
    private static final long serialVersionUID = 637741115200592856L;

    private long alphaSize;
    private @NonNull AbstractConstantOrAliasSpecExtended alphaType;
    private long blueSize;
    private @NonNull AbstractConstantOrAliasSpecExtended blueType;
    private GlBufferAsset bufferDataStoreBinding;
    private long bufferOffset;
    private long bufferSize;
    private boolean compressed;
    private long depth;
    private long depthSize;
    private @NonNull AbstractConstantOrAliasSpecExtended depthType;
    private boolean fixedSampleLocations;
    private long greenSize;
    private @NonNull AbstractConstantOrAliasSpecExtended greenType;
    private long height;
    private @NonNull AbstractConstantOrAliasSpecExtended internalFormat;
    private final @NonNull GlTextureSurfaceAsset parentAsset;
    private long redSize;
    private @NonNull AbstractConstantOrAliasSpecExtended redType;
    private long samples;
    private long sharedSize;
    private long stencilSize;
    private long width;

    /**
     * Create a new instance of this @generated texture surface image asset.
     * @param createdByFunction
     *      the {@link FunctionCall} that created this asset.
     * @param uniqueInstanceId
     *      unique instance id of this asset.
     * @param parentAsset
     *      parent @generated {@link GlTextureSurfaceAsset} owner.
     * @param level
     *      the image level, used as the asset id.
     */
    public AbstractGlTextureImageAsset(FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId, @NonNull GlTextureSurfaceAsset parentAsset, long level) {
        super(KapiSpec.GLES_2.assetTables.TEXTURE_SURFACE_IMAGE_TRAITS.SPEC, parentAsset.getSnapshotAssetParent(), createdByFunction, uniqueInstanceId, level);
        this.parentAsset = parentAsset;

        this.alphaSize = 0;
        this.alphaType = KapiSpec.GLES_2.constants.GL_NONE;
        this.blueSize = 0;
        this.blueType = KapiSpec.GLES_2.constants.GL_NONE;
        this.bufferOffset = 0;
        this.bufferSize = 0;
        this.compressed = false;
        this.depth = 0;
        this.depthSize = 0;
        this.depthType = KapiSpec.GLES_2.constants.GL_NONE;
        this.fixedSampleLocations = true;
        this.greenSize = 0;
        this.greenType = KapiSpec.GLES_2.constants.GL_NONE;
        this.height = 0;
        this.internalFormat = KapiSpec.GLES_2.constants.GL_RGBA;
        this.redSize = 0;
        this.redType = KapiSpec.GLES_2.constants.GL_NONE;
        this.samples = 0;
        this.sharedSize = 0;
        this.stencilSize = 0;
        this.width = 0;
    }

    /**
     * Get the number of alpha bits.
     * 
     * @return the current number of alpha bits.
     */
    public long getAlphaSize() {
        return this.alphaSize;
    }

    /**
     * Set the number of alpha bits.
     * 
     * @param alphaSize
     *      number of bits in the alpha channel.
     * @return previous number of bits in the alpha channel.
     */
    public long setAlphaSize(long alphaSize) {
        final long previousValueToReturn = this.alphaSize;
        this.alphaSize = alphaSize;
        return previousValueToReturn;
    }

    /**
     * Get type of alpha channel.
     * 
     * @return the alpha type.
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getAlphaType() {
        return this.alphaType;
    }

    /**
     * Set the type of alpha channel.
     * 
     * @param alphaType
     *      the alpha type.
     * @return the previous alpha type.
     */
    public AbstractConstantOrAliasSpecExtended setAlphaType(@NonNull AbstractConstantOrAliasSpecExtended alphaType) {
        final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.alphaType;
        this.alphaType = alphaType;
        return previousValueToReturn;
    }

    /**
     * Get the number of blue bits.
     * 
     * @return the current number of blue bits.
     */
    public long getBlueSize() {
        return this.blueSize;
    }

    /**
     * Set the number of blue bits.
     * 
     * @param blueSize
     *      new number of blue bits.
     * @return the previous number of blue bits.
     */
    public long setBlueSize(long blueSize) {
        final long previousValueToReturn = this.blueSize;
        this.blueSize = blueSize;
        return previousValueToReturn;
    }

    /**
     * Get type of blue channel.
     * 
     * @return the current blue type.
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getBlueType() {
        return this.blueType;
    }

    /**
     * Set type of blue channel.
     * 
     * @param blueType
     *      blue type to set.
     * @return the previous blue type.
     */
    public AbstractConstantOrAliasSpecExtended setBlueType(@NonNull AbstractConstantOrAliasSpecExtended blueType) {
        final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.blueType;
        this.blueType = blueType;
        return previousValueToReturn;
    }

    /**
     * Get buffer data store binding.
     * 
     * @return the buffer data store binding @generated {@link GlBufferAsset}
     */
    public GlBufferAsset getBufferDataStoreBinding() {
        return this.bufferDataStoreBinding;
    }

    /**
     * Set buffer data store binding.
     * 
     * @param bufferDataStoreBinding
     *      the buffer data store binding @generated {@link GlBufferAsset} handle.
     * @return the previous buffer data store binding @generated {@link GlBufferAsset}.
     */
    public GlBufferAsset setBufferDataStoreBinding(GlBufferAsset bufferDataStoreBinding) {
        final GlBufferAsset previousValueToReturn = this.bufferDataStoreBinding;
        this.bufferDataStoreBinding = bufferDataStoreBinding;
        return previousValueToReturn;
    }

    /**
     * Get buffer data store offset. 
     * 
     * @return the current buffer offset.
     */
    public long getBufferOffset() {
        return this.bufferOffset;
    }

    /**
     * Set buffer data store offset.
     * 
     * @param bufferOffset
     *      new buffer offset.
     * @return the previous buffer offset.
     */
    public long setBufferOffset(long bufferOffset) {
        final long previousValueToReturn = this.bufferOffset;
        this.bufferOffset = bufferOffset;
        return previousValueToReturn;
    }

    /**
     * Get buffer data size.
     * 
     * @return the current buffer data size.
     */
    public long getBufferSize() {
        return this.bufferSize;
    }

    /**
     * Set the buffer data size.
     * 
     * @param bufferSize
     *      the new buffer data size.
     * @return the previous buffer data size.
     */
    public long setBufferSize(long bufferSize) {
        final long previousValueToReturn = this.bufferSize;
        this.bufferSize = bufferSize;
        return previousValueToReturn;
    }

    /**
     * Test if the surface is a compressed format.
     * 
     * @return <code>true</code> if the texture is a compressed format, <code>false</code> otherwise.
     */
    public boolean isCompressed() {
        return this.compressed;
    }

    /**
     * Set the compressed flag of the surface.
     * 
     * @param compressed
     *      compressed flag of the surface to set.
     * @return the previous state of the compressed flag of the surface.
     */
    public boolean setCompressed(boolean compressed) {
        final boolean previousValueToReturn = this.compressed;
        this.compressed = compressed;
        return previousValueToReturn;
    }

    /**
     * Get depth of surface image (third dimension of 3d surfaces).
     * 
     * @return the current surface image depth.
     */
    public long getDepth() {
        return this.depth;
    }

    /**
     * Set the image depth.
     * 
     * @param depth
     *      the image depth to set.
     * @return the previous image depth.
     */
    public long setDepth(long depth) {
        final long previousValueToReturn = this.depth;
        this.depth = depth;
        return previousValueToReturn;
    }

    /**
     * Get the depth size.
     * 
     * @return the current depth size in bits.
     */
    public long getDepthSize() {
        return this.depthSize;
    }

    /**
     * Set the depth size.
     * 
     * @param depthSize
     *      the depth size to set.
     * @return the previous depth size.
     */
    public long setDepthSize(long depthSize) {
        final long previousValueToReturn = this.depthSize;
        this.depthSize = depthSize;
        return previousValueToReturn;
    }

    /**
     * Get depth type.
     * 
     * @return the current depth type.
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getDepthType() {
        return this.depthType;
    }

    /**
     * Set the depth type.
     * 
     * @param depthType
     *      the depth type to set.
     * @return the previous depth type.
     */
    public AbstractConstantOrAliasSpecExtended setDepthType(@NonNull AbstractConstantOrAliasSpecExtended depthType) {
        final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.depthType;
        this.depthType = depthType;
        return previousValueToReturn;
    }

    /**
     * Get fixed sample positions flag.
     * 
     * @return <code>true</code> if fixed sample positions is active, <code>false</code> otherwise.
     */
    public boolean isFixedSampleLocations() {
        return this.fixedSampleLocations;
    }

    /**
     * Set fixed sample positions flag.
     * 
     * @param fixedSampleLocations
     *      the fixed sample locations flag to set.
     * @return the previous state of the fixed sample locations flag.
     */
    public boolean setFixedSampleLocations(boolean fixedSampleLocations) {
        final boolean previousValueToReturn = this.fixedSampleLocations;
        this.fixedSampleLocations = fixedSampleLocations;
        return previousValueToReturn;
    }

    /**
     * Get number of green bits.
     * 
     * @return the current number of green bits.
     */
    public long getGreenSize() {
        return this.greenSize;
    }

    /**
     * Set number of green bits.
     * 
     * @param greenSize
     *      the number of green bits.
     * @return the previous number of green bits.
     */
    public long setGreenSize(long greenSize) {
        final long previousValueToReturn = this.greenSize;
        this.greenSize = greenSize;
        return previousValueToReturn;
    }

    /**
     * Get type of green channel.
     * 
     * @return the current green type.
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getGreenType() {
        return this.greenType;
    }

    /**
     * Set type of green channel.
     * 
     * @param greenType
     *      green type to set.
     * @return the previous green type.
     */
    public AbstractConstantOrAliasSpecExtended setGreenType(@NonNull AbstractConstantOrAliasSpecExtended greenType) {
        final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.greenType;
        this.greenType = greenType;
        return previousValueToReturn;
    }

    /**
     * Get the surface image height.
     * 
     * @return the current surface image height.
     */
    public long getHeight() {
        return this.height;
    }

    /**
     * Set the surface image height.
     * 
     * @param height
     *      the surface image height to set.
     * @return the previous image height.
     */
    public long setHeight(long height) {
        final long previousValueToReturn = this.height;
        this.height = height;
        return previousValueToReturn;
    }

    /**
     * Get internal format.
     * 
     * @return the current internal format.
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getInternalFormat() {
        return this.internalFormat;
    }

    /**
     * Set internal format.
     * 
     * @param internalFormat
     *      new internal format.
     * @return the previous internal format.
     */
    public AbstractConstantOrAliasSpecExtended setInternalFormat(@NonNull AbstractConstantOrAliasSpecExtended internalFormat) {
        final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.internalFormat;
        this.internalFormat = internalFormat;
        return previousValueToReturn;
    }

    /**
     * @see com.belbelio.mgd.core.asset.objects.IAssetItemWithParent#getParentAsset()
     */
    @Override
    public @NonNull GlTextureSurfaceAsset getParentAsset() {
        return this.parentAsset;
    }

    /**
     * Get the number of red bits.
     * 
     * @return the current number of red bits.
     */
    public long getRedSize() {
        return this.redSize;
    }

    /**
     * Set the number of red bits.
     * 
     * @param redSize
     *      new number of red bits.
     * @return the previous number of red bits.
     */
    public long setRedSize(long redSize) {
        final long previousValueToReturn = this.redSize;
        this.redSize = redSize;
        return previousValueToReturn;
    }

    /**
     * Get type of red channel.
     * 
     * @return the current red type.
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getRedType() {
        return this.redType;
    }

    /**
     * Set type of red channel.
     * 
     * @param redType
     *      red type to set.
     * @return the previous red type.
     */
    public AbstractConstantOrAliasSpecExtended setRedType(@NonNull AbstractConstantOrAliasSpecExtended redType) {
        final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.redType;
        this.redType = redType;
        return previousValueToReturn;
    }

    /**
     * Get the number of color samples.
     * 
     * @return the number of color samples.
     */
    public long getSamples() {
        return this.samples;
    }

    /**
     * Set the number of color samples.
     * 
     * @param samples
     *      the number of color samples.
     * @return the previous number of color samples.
     */
    public long setSamples(long samples) {
        final long previousValueToReturn = this.samples;
        this.samples = samples;
        return previousValueToReturn;
    }

    /**
     * Get the number of shared bits.
     * 
     * @return the current number of shared bits.
     */
    public long getSharedSize() {
        return this.sharedSize;
    }

    /**
     * Set the number of shared bits.
     * 
     * @param sharedSize
     *      new number of shared bits.
     * @return the previous number of shared bits.
     */
    public long setSharedSize(long sharedSize) {
        final long previousValueToReturn = this.sharedSize;
        this.sharedSize = sharedSize;
        return previousValueToReturn;
    }

    /**
     * Get the number of stencil bits.
     * 
     * @return the current number of stencil bits.
     */
    public long getStencilSize() {
        return this.stencilSize;
    }

    /**
     * Set the number of stencil bits.
     * 
     * @param stencilSize
     *      new number of stencil bits.
     * @return the previous number of stencil bits.
     */
    public long setStencilSize(long stencilSize) {
        final long previousValueToReturn = this.stencilSize;
        this.stencilSize = stencilSize;
        return previousValueToReturn;
    }

    /**
     * Get the surface image width.
     * 
     * @return the current surface image width.
     */
    public long getWidth() {
        return this.width;
    }

    /**
     * Set the surface image width.
     * 
     * @param width
     *      the surface image width to set.
     * @return the previous image width.
     */
    public long setWidth(long width) {
        final long previousValueToReturn = this.width;
        this.width = width;
        return previousValueToReturn;
    }
}
