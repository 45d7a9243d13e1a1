package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.objects.IAssetItemWithChildren;
import com.belbelio.mgd.core.asset.objects.OneShotPropertyFailureException;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Abstract base class for @generated {@link GlTextureAsset} representing GLES 2.0 textures. By default each
 * texture is created with <code>GL_LINEAR</code> for <code>magFilter</code> and
 * <code>GL_NEAREST_MIPMAP_LINEAR</code> for <code>minFilter</code> texture parameters (see glTexParameter).
 * 
 * @see GlTextureAsset
 */
@SuppressWarnings("null")
public abstract class AbstractGlTextureAsset extends AbstractAssetItem implements IAssetItemWithChildren<GlTextureAsset> {
    private static final long serialVersionUID = 2105022532642248669L;

    private long baseLevel = 0;
    private float[] borderColor = new float[4];
    private @NonNull AbstractConstantOrAliasSpecExtended compareFunc = KapiSpec.GLES_2.constants.GL_LEQUAL;
    private @NonNull AbstractConstantOrAliasSpecExtended compareMode = KapiSpec.GLES_2.constants.GL_NONE;
    private @NonNull AbstractConstantOrAliasSpecExtended depthStencilTextureMode = KapiSpec.GLES_2.constants.GL_DEPTH_COMPONENT;
    private Pointer eglImage;
    private boolean everBoundToFramebuffer;
    private boolean immutableFormat = false;
    private long immutableLevels = 0;
    private @NonNull AbstractConstantOrAliasSpecExtended magFilter = KapiSpec.GLES_2.constants.GL_LINEAR;
    private long maxLevel = 1000;
    private float maxLod = 1000;
    private @NonNull AbstractConstantOrAliasSpecExtended minFilter = KapiSpec.GLES_2.constants.GL_NEAREST_MIPMAP_LINEAR;
    private float minLod = -1000;
    private @NonNull AbstractConstantOrAliasSpecExtended swizzleA = KapiSpec.GLES_2.constants.GL_ALPHA;
    private @NonNull AbstractConstantOrAliasSpecExtended swizzleB = KapiSpec.GLES_2.constants.GL_BLUE;
    private @NonNull AbstractConstantOrAliasSpecExtended swizzleG = KapiSpec.GLES_2.constants.GL_GREEN;
    private @NonNull AbstractConstantOrAliasSpecExtended swizzleR = KapiSpec.GLES_2.constants.GL_RED;
    private AbstractConstantOrAliasSpecExtended textureTarget;
    private boolean oneshot_flag_textureTarget;
    private @NonNull AbstractConstantOrAliasSpecExtended wrapR = KapiSpec.GLES_2.constants.GL_REPEAT;
    private @NonNull AbstractConstantOrAliasSpecExtended wrapS = KapiSpec.GLES_2.constants.GL_REPEAT;
    private @NonNull AbstractConstantOrAliasSpecExtended wrapT = KapiSpec.GLES_2.constants.GL_REPEAT;


    /**
     * @param snapshotAssetParent
     *      snapshot parent.
     * @param createdByFunction
     *      the {@link FunctionCall} that created this asset.
     * @param uniqueInstanceId
     *      unique instance id of this asset.
     * @param id
     *      asset id.
     */
    public AbstractGlTextureAsset(@NonNull ISnapshotAssetParent snapshotAssetParent, FunctionCall createdByFunction, @NonNull UniqueInstanceId uniqueInstanceId, long id) {
        super(KapiSpec.GLES_2.assetTables.TEXTURE_TRAITS.SPEC, snapshotAssetParent, createdByFunction, uniqueInstanceId, id);
    }

    /**
     * Get the base mipmap level.
     * 
     * @return the current value of the texture base mipmap level.
     */
    public long getBaseLevel() {
        return this.baseLevel;
    }

    /**
     * Set the base mipmap level.
     * 
     * @param baseLevel
     *      value of the texture base mipmap level.
     * @return the previous value of the texture base mipmap level.
     */
    public long setBaseLevel(long baseLevel) {
        final long previousValueToReturn = this.baseLevel;
        this.baseLevel = baseLevel;
        return previousValueToReturn;
    }

    /**
     * Get border color.
     *         
     * @param index
     *      the border color channel.
     * @return the current value of the border color element specified by <code>index</code>.
     */
    public float getBorderColor(int index) {
        return this.borderColor[index];
    }

    /**
     * Set border color.
     *         
     * @param index
     *      the border color channel.
     * @param borderColor
     *      the border color.
     * @return the previous value of the border color channel.
     */
    public float setBorderColor(int index, float borderColor) {
        final float previousValueToReturn = this.borderColor[index];
        this.borderColor[index] = borderColor;
        return previousValueToReturn;
    }

    /**
     * Get texture compare function.
     *         
     * @return the current texture compare function.
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getCompareFunc() {
        return this.compareFunc;
    }

    /**
     * Set texture compare function.
     *         
     * @param compareFunc
     *      new texture compare function.
     * @return the previous texture compare function.
     */
    public AbstractConstantOrAliasSpecExtended setCompareFunc(@NonNull AbstractConstantOrAliasSpecExtended compareFunc) {
        final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.compareFunc;
        this.compareFunc = compareFunc;
        return previousValueToReturn;
    }

    /**
     * Get texture compare mode.
     *         
     * @return the current texture compare mode.
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getCompareMode() {
        return this.compareMode;
    }

    /**
     * Set texture compare mode.
     *         
     * @param compareMode
     *      new texture compare mode.
     * @return the previous texture compare mode.
     */
    public AbstractConstantOrAliasSpecExtended setCompareMode(@NonNull AbstractConstantOrAliasSpecExtended compareMode) {
        final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.compareMode;
        this.compareMode = compareMode;
        return previousValueToReturn;
    }

    /**
     * Get texture depth and stencil mode.
     *         
     * @return the current texture depth and stencil mode.
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getDepthStencilTextureMode() {
        return this.depthStencilTextureMode;
    }

    /**
     * Set texture depth and stencil mode.
     *         
     * @param depthStencilTextureMode
     *      new texture depth and stencil mode.
     * @return the previous texture depth and stencil mode.
     */
    public AbstractConstantOrAliasSpecExtended setDepthStencilTextureMode(@NonNull AbstractConstantOrAliasSpecExtended depthStencilTextureMode) {
        final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.depthStencilTextureMode;
        this.depthStencilTextureMode = depthStencilTextureMode;
        return previousValueToReturn;
    }

    /**
     * Get the egl image associated with this texture.
     * 
     * @return the current egl image pointer.
     */
    public Pointer getEglImage() {
        return this.eglImage;
    }

    /**
     * Set the egl image associated with this texture.
     *         
     * @param eglImage
     *      the egl image pointer.
     * @return the previous egl image pointer.
     */
    public Pointer setEglImage(Pointer eglImage) {
        final Pointer previousValueToReturn = this.eglImage;
        this.eglImage = eglImage;
        return previousValueToReturn;
    }

    /**
     * Has the texture ever been bound to a framebuffer.
     * 
     * @return return the value of the flag.
     */
    public boolean isEverBoundToFramebuffer() {
        return this.everBoundToFramebuffer;
    }

    /**
     * Set the flag representing a texture that has ever been bound to a framebuffer.
     *         
     * @param everBoundToFramebuffer
     *      flag representing a texture that has been bound to a framebuffer.
     * @return the previous value of the flag.
     */
    public boolean setEverBoundToFramebuffer(boolean everBoundToFramebuffer) {
        final boolean previousValueToReturn = this.everBoundToFramebuffer;
        this.everBoundToFramebuffer = everBoundToFramebuffer;
        return previousValueToReturn;
    }

    /**
     * Get immutable texture format.
     * 
     * @return <code>true</code> if the texture has an immutable format, <code>false</code> otherwise.
     */
    public boolean isImmutableFormat() {
        return this.immutableFormat;
    }

    /**
     * Set immutable texture format.
     * 
     * @param immutableFormat
     *      immutable texture format.
     * @return the previous texture immutable format state.
     */
    public boolean setImmutableFormat(boolean immutableFormat) {
        final boolean previousValueToReturn = this.immutableFormat;
        this.immutableFormat = immutableFormat;
        return previousValueToReturn;
    }

    /**
     * Get immutable texture levels.
     * 
     * @return number of mipmap levels with immutable format.
     */
    public long getImmutableLevels() {
        return this.immutableLevels;
    }

    /**
     * Set immutable texture levels.
     * 
     * @param immutableLevels
     *      number of mipmap levels in the current texture that has an immutable format.
     * @return the previous number of immutable mipmap levels.
     */
    public long setImmutableLevels(long immutableLevels) {
        final long previousValueToReturn = this.immutableLevels;
        this.immutableLevels = immutableLevels;
        return previousValueToReturn;
    }

    /**
     * Get texture magnification filter.
     * 
     * @return the current filter value.
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getMagFilter() {
        return this.magFilter;
    }

    /**
     * Set texture magnification filter.
     * 
     * @param magFilter
     *      New filter value.
     * @return the previous filter value.
     */
    public AbstractConstantOrAliasSpecExtended setMagFilter(@NonNull AbstractConstantOrAliasSpecExtended magFilter) {
        final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.magFilter;
        this.magFilter = magFilter;
        return previousValueToReturn;
    }

    /**
     * Get the maximum value of the mipmap level. 
     * 
     * @return The current maximum value of the mipmap level.
     */
    public long getMaxLevel() {
        return this.maxLevel;
    }

    /**
     * Set the maximum value of the mipmap level. 
     * 
     * @param maxLevel
     *      The new maximum value of the mipmap level.
     * @return the previous maximum value of the mipmap level.
     */
    public long setMaxLevel(long maxLevel) {
        final long previousValueToReturn = this.maxLevel;
        this.maxLevel = maxLevel;
        return previousValueToReturn;
    }

    /**
     * Get the maximum value of the level-of-detail parameter.
     * 
     * @return The current maximum value of the level-of-detail parameter.
     */
    public float getMaxLod() {
        return this.maxLod;
    }

    /**
     * Set the maximum value of the level-of-detail parameter.
     * 
     * @param maxLod
     *      The new maximum value of the level-of-detail parameter.
     * @return The previous maximum value of the level-of-detail parameter.
     */
    public float setMaxLod(float maxLod) {
        final float previousValueToReturn = this.maxLod;
        this.maxLod = maxLod;
        return previousValueToReturn;
    }

    /**
     * Get texture minification filter.
     * 
     * @return the current filter value.
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getMinFilter() {
        return this.minFilter;
    }

    /**
     * Set the texture minification filter.
     * 
     * @param minFilter
     *      New filter value.
     * @return the previous filter value.
     */
    public AbstractConstantOrAliasSpecExtended setMinFilter(@NonNull AbstractConstantOrAliasSpecExtended minFilter) {
        final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.minFilter;
        this.minFilter = minFilter;
        return previousValueToReturn;
    }

    /**
     * Get the minimum value of the level-of-detail parameter.
     * 
     * @return The current minimum value of the level-of-detail parameter.
     */
    public float getMinLod() {
        return this.minLod;
    }

    /**
     * Set the minimum value of the level-of-detail parameter.
     * 
     * @param minLod
     *      The new minimum value of the level-of-detail parameter.
     * @return The previous minimum value of the level-of-detail parameter.
     */
    public float setMinLod(float minLod) {
        final float previousValueToReturn = this.minLod;
        this.minLod = minLod;
        return previousValueToReturn;
    }

    /**
     * Get the texture A channel swizzle.
     * 
     * @return the current swizzle to A value.
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getSwizzleA() {
        return this.swizzleA;
    }

    /**
     * Set the texture A channel swizzle.
     * 
     * @param swizzleA
     *      New texture swizzle to A value.
     * @return the previous swizzle to A value.
     */
    public AbstractConstantOrAliasSpecExtended setSwizzleA(@NonNull AbstractConstantOrAliasSpecExtended swizzleA) {
        final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.swizzleA;
        this.swizzleA = swizzleA;
        return previousValueToReturn;
    }

    /**
     * Get the texture B channel swizzle.
     * 
     * @return the current swizzle to B value.
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getSwizzleB() {
        return this.swizzleB;
    }

    /**
     * Set the texture B channel swizzle.
     * 
     * @param swizzleB
     *      New texture swizzle to B value.
     * @return the previous swizzle to B value.
     */
    public AbstractConstantOrAliasSpecExtended setSwizzleB(@NonNull AbstractConstantOrAliasSpecExtended swizzleB) {
        final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.swizzleB;
        this.swizzleB = swizzleB;
        return previousValueToReturn;
    }

    /**
     * Get the texture G channel swizzle.
     * 
     * @return the current swizzle to G value.
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getSwizzleG() {
        return this.swizzleG;
    }

    /**
     * Set the texture G channel swizzle.
     * 
     * @param swizzleG
     *      New swizzle to G value.
     * @return the previous swizzle to G value.
     */
    public AbstractConstantOrAliasSpecExtended setSwizzleG(@NonNull AbstractConstantOrAliasSpecExtended swizzleG) {
        final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.swizzleG;
        this.swizzleG = swizzleG;
        return previousValueToReturn;
    }

    /**
     * Get the texture R channel swizzle.
     * 
     * @return the current swizzle to R value.
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getSwizzleR() {
        return this.swizzleR;
    }

    /**
     * Set the texture R channel swizzle.
     * 
     * @param swizzleR
     *      New texture swizzle to R value.
     * @return the previous swizzle to R value.
     */
    public AbstractConstantOrAliasSpecExtended setSwizzleR(@NonNull AbstractConstantOrAliasSpecExtended swizzleR) {
        final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.swizzleR;
        this.swizzleR = swizzleR;
        return previousValueToReturn;
    }

    /**
     * Get the texture target identity.
     * 
     * @return the texture target identity.
     */
    public AbstractConstantOrAliasSpecExtended getTextureTarget() {
        return this.textureTarget;
    }

    /**
     * Set the texture target identity. The first call always sets the value; later calls that change it are
     * passed to {@link #handleOneShotPropertyTextureTargetSetFailure}.
     * 
     * @param textureTarget
     *      the texture target identity.
     * @return the previous texture target identity, or <code>textureTarget</code> if the change was rejected.
     */
    public AbstractConstantOrAliasSpecExtended setTextureTarget(AbstractConstantOrAliasSpecExtended textureTarget) throws OneShotPropertyFailureException {
        if (this.oneshot_flag_textureTarget) {
            if (!NullUtils.equals(this.textureTarget, textureTarget)) {
                if (!this.handleOneShotPropertyTextureTargetSetFailure(this.textureTarget, textureTarget)) {
                    return textureTarget;
                }
            }
        } else {
            this.oneshot_flag_textureTarget = true;
        }
        final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.textureTarget;
        this.textureTarget = textureTarget;
        return previousValueToReturn;
    }

    /**
     * Get the WRAP_R texture coordinate.
     * 
     * @return the current WRAP_R texture coordinate.
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getWrapR() {
        return this.wrapR;
    }

    /**
     * Set the WRAP_R texture coordinate.
     * 
     * @param wrapR
     *      the new WRAP_R texture coordinate.
     * @return the previous WRAP_R texture coordinate.
     */
    public AbstractConstantOrAliasSpecExtended setWrapR(@NonNull AbstractConstantOrAliasSpecExtended wrapR) {
        final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.wrapR;
        this.wrapR = wrapR;
        return previousValueToReturn;
    }

    /**
     * Get the WRAP_S texture coordinate.
     * 
     * @return the current WRAP_S texture coordinate.
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getWrapS() {
        return this.wrapS;
    }

    /**
     * Set the WRAP_S texture coordinate.
     * 
     * @param wrapS
     *      the new WRAP_S texture coordinate.
     * @return the previous WRAP_S texture coordinate.
     */
    public AbstractConstantOrAliasSpecExtended setWrapS(@NonNull AbstractConstantOrAliasSpecExtended wrapS) {
        final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.wrapS;
        this.wrapS = wrapS;
        return previousValueToReturn;
    }

    /**
     * Get the WRAP_T texture coordinate.
     * 
     * @return the current WRAP_T texture coordinate.
     */
    public @NonNull AbstractConstantOrAliasSpecExtended getWrapT() {
        return this.wrapT;
    }

    /**
     * Set the WRAP_T texture coordinate.
     * 
     * @param wrapT
     *      the new WRAP_T texture coordinate.
     * @return the previous WRAP_T texture coordinate.
     */
    public AbstractConstantOrAliasSpecExtended setWrapT(@NonNull AbstractConstantOrAliasSpecExtended wrapT) {
        final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.wrapT;
        this.wrapT = wrapT;
        return previousValueToReturn;
    }

    /**
     * Handler for when attempting to set a one-shot property, but the property has already been set to a
     * different value.
     * 
     * @param currentValue
     *      the current value.
     * @param newValue
     *      the new value.
     * @return true if the new value should be set anyway, false otherwise.
     */
    protected abstract boolean handleOneShotPropertyTextureTargetSetFailure(AbstractConstantOrAliasSpecExtended currentValue, AbstractConstantOrAliasSpecExtended newValue) throws OneShotPropertyFailureException;
}
