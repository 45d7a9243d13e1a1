package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Holds the GLES sampler parameter state for one sampler object in a snapshot. It is serializable,
 * so changing its fields changes the persisted form.
 */
public abstract class AbstractGlSamplerAsset extends AbstractAssetItem {
	private static final long serialVersionUID = 2728484502261308526L;

	public AbstractGlSamplerAsset( final @NonNull ISnapshotAssetParent snapshotAssetParent,
			final FunctionCall createdByFunction,
			final @NonNull UniqueInstanceId uniqueInstanceId,
			final long id
			) {
		super(
			KapiSpec.GLES_2.assetTables.SAMPLER_TRAITS.SPEC,
			snapshotAssetParent,
			createdByFunction,
			uniqueInstanceId,
			id
		);
	}

	/**
	 * Four floats starting at 0, one per border colour component. Only indices 0 to 3 are valid.
	 */
	private float[] borderColor = new float[4];
	private @NonNull AbstractConstantOrAliasSpecExtended compareFunc = KapiSpec.GLES_2.constants.GL_LEQUAL;
	private @NonNull AbstractConstantOrAliasSpecExtended compareMode = KapiSpec.GLES_2.constants.GL_NONE;
	private @NonNull AbstractConstantOrAliasSpecExtended magFilter = KapiSpec.GLES_2.constants.GL_LINEAR;
	/**
	 * The LOD range starts wide, at -1000 to 1000, so before any setter runs minLod is below
	 * maxLod.
	 */
	private float maxLod = 1000.0f;
	/**
	 * The minification filter starts as a mipmap filter, while the magnification filter starts as
	 * GL_LINEAR. The two defaults differ on purpose and should not be merged.
	 */
	private @NonNull AbstractConstantOrAliasSpecExtended minFilter = KapiSpec.GLES_2.constants.GL_NEAREST_MIPMAP_LINEAR;
	private float minLod = -1000.0f;
	/**
	 * All three wrap modes start as GL_REPEAT. Each one is stored independently.
	 */
	private @NonNull AbstractConstantOrAliasSpecExtended wrapR = KapiSpec.GLES_2.constants.GL_REPEAT;
	private @NonNull AbstractConstantOrAliasSpecExtended wrapS = KapiSpec.GLES_2.constants.GL_REPEAT;
	private @NonNull AbstractConstantOrAliasSpecExtended wrapT = KapiSpec.GLES_2.constants.GL_REPEAT;

	/**
	 * Gets GL_TEXTURE_BORDER_COLOR.
	 *
	 * @param index the index
	 * @return the value
	 */
	public float getBorderColor(final int index) {
		// Any index outside 0 to 3 throws ArrayIndexOutOfBoundsException. There is no clamping.
		return this.borderColor[index];
	}
	/**
	 * Sets GL_TEXTURE_BORDER_COLOR.
	 *
	 * @param index the index
	 * @param borderColor the value
	 * @return the previous value
	 */
	public float setBorderColor(final int index, final float borderColor) {
		final float previousValueToReturn = this.borderColor[index];
		this.borderColor[index] = borderColor;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_TEXTURE_COMPARE_FUNC.
	 *
	 * @return the value
	 */
	public @NonNull AbstractConstantOrAliasSpecExtended getCompareFunc() {
		return this.compareFunc;
	}
	/**
	 * Sets GL_TEXTURE_COMPARE_FUNC.
	 *
	 * @param compareFunc the value
	 * @return the previous value
	 */
	public AbstractConstantOrAliasSpecExtended setCompareFunc(final @NonNull AbstractConstantOrAliasSpecExtended compareFunc) {
		final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.compareFunc;
		this.compareFunc = compareFunc;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_TEXTURE_COMPARE_MODE.
	 *
	 * @return the value
	 */
	public @NonNull AbstractConstantOrAliasSpecExtended getCompareMode() {
		return this.compareMode;
	}
	/**
	 * Sets GL_TEXTURE_COMPARE_MODE.
	 *
	 * @param compareMode the value
	 * @return the previous value
	 */
	public AbstractConstantOrAliasSpecExtended setCompareMode(final @NonNull AbstractConstantOrAliasSpecExtended compareMode) {
		final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.compareMode;
		this.compareMode = compareMode;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_TEXTURE_MAG_FILTER.
	 *
	 * @return the value
	 */
	public @NonNull AbstractConstantOrAliasSpecExtended getMagFilter() {
		return this.magFilter;
	}
	/**
	 * Sets GL_TEXTURE_MAG_FILTER.
	 *
	 * @param magFilter the value
	 * @return the previous value
	 */
	public AbstractConstantOrAliasSpecExtended setMagFilter(final @NonNull AbstractConstantOrAliasSpecExtended magFilter) {
		final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.magFilter;
		this.magFilter = magFilter;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_TEXTURE_MAX_LOD.
	 *
	 * @return the value
	 */
	public float getMaxLod() {
		return this.maxLod;
	}
	/**
	 * Sets GL_TEXTURE_MAX_LOD.
	 *
	 * @param maxLod the value
	 * @return the previous value
	 */
	public float setMaxLod(final float maxLod) {
		final float previousValueToReturn = this.maxLod;
		this.maxLod = maxLod;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_TEXTURE_MIN_FILTER.
	 *
	 * @return the value
	 */
	public @NonNull AbstractConstantOrAliasSpecExtended getMinFilter() {
		return this.minFilter;
	}
	/**
	 * Sets GL_TEXTURE_MIN_FILTER.
	 *
	 * @param minFilter the value
	 * @return the previous value
	 */
	public AbstractConstantOrAliasSpecExtended setMinFilter(final @NonNull AbstractConstantOrAliasSpecExtended minFilter) {
		final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.minFilter;
		this.minFilter = minFilter;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_TEXTURE_MIN_LOD.
	 *
	 * @return the value
	 */
	public float getMinLod() {
		return this.minLod;
	}
	/**
	 * Sets GL_TEXTURE_MIN_LOD.
	 *
	 * @param minLod the value
	 * @return the previous value
	 */
	public float setMinLod(final float minLod) {
		final float previousValueToReturn = this.minLod;
		this.minLod = minLod;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_TEXTURE_WRAP_R.
	 *
	 * @return the value
	 */
	public @NonNull AbstractConstantOrAliasSpecExtended getWrapR() {
		return this.wrapR;
	}
	/**
	 * Sets GL_TEXTURE_WRAP_R.
	 *
	 * @param wrapR the value
	 * @return the previous value
	 */
	public AbstractConstantOrAliasSpecExtended setWrapR(final @NonNull AbstractConstantOrAliasSpecExtended wrapR) {
		final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.wrapR;
		this.wrapR = wrapR;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_TEXTURE_WRAP_S.
	 *
	 * @return the value
	 */
	public @NonNull AbstractConstantOrAliasSpecExtended getWrapS() {
		return this.wrapS;
	}
	/**
	 * Sets GL_TEXTURE_WRAP_S.
	 *
	 * @param wrapS the value
	 * @return the previous value
	 */
	public AbstractConstantOrAliasSpecExtended setWrapS(final @NonNull AbstractConstantOrAliasSpecExtended wrapS) {
		final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.wrapS;
		this.wrapS = wrapS;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_TEXTURE_WRAP_T.
	 *
	 * @return the value
	 */
	public @NonNull AbstractConstantOrAliasSpecExtended getWrapT() {
		return this.wrapT;
	}
	/**
	 * Sets GL_TEXTURE_WRAP_T.
	 *
	 * @param wrapT the value
	 * @return the previous value
	 */
	public AbstractConstantOrAliasSpecExtended setWrapT(final @NonNull AbstractConstantOrAliasSpecExtended wrapT) {
		final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.wrapT;
		this.wrapT = wrapT;
		return previousValueToReturn;
	}

}
