package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Holds the GLES renderbuffer state captured for one renderbuffer in a snapshot. The class is
 * serializable, so any change to its fields changes the serialized form tracked by
 * serialVersionUID.
 */
public abstract class AbstractGlRenderbufferAsset extends AbstractAssetItem {
	private static final long serialVersionUID = -7816072964649222896L;

	public AbstractGlRenderbufferAsset( final @NonNull ISnapshotAssetParent snapshotAssetParent,
			final FunctionCall createdByFunction,
			final @NonNull UniqueInstanceId uniqueInstanceId,
			final long id
			) {
		// The renderbuffer traits spec is fixed here, so subclasses cannot choose a different
		// asset table.
		super(
			KapiSpec.GLES_2.assetTables.RENDERBUFFER_TRAITS.SPEC,
			snapshotAssetParent,
			createdByFunction,
			uniqueInstanceId,
			id
		);
	}

	/**
	 * Every size starts at zero until a setter records a queried value. A zero here can therefore
	 * mean either "not yet set" or "actually zero".
	 */
	private long alphaSize = 0L;
	private long blueSize = 0L;
	private long depthSize = 0L;
	private long greenSize = 0L;
	/**
	 * Width and height are ints, while the other sizes are longs. Keep the types consistent with
	 * callers if either kind changes.
	 */
	private int height = 0;
	/**
	 * Starts as GL_RGBA4 rather than null, so getInternalFormat never returns null for a freshly
	 * built asset.
	 */
	private @NonNull AbstractConstantOrAliasSpecExtended internalFormat = KapiSpec.GLES_2.constants.GL_RGBA4;
	private long redSize = 0L;
	private long samples = 0L;
	private long stencilSize = 0L;
	private int width = 0;

	/**
	 * Gets GL_RENDERBUFFER_ALPHA_SIZE.
	 *
	 * @return the value
	 */
	public long getAlphaSize() {
		return this.alphaSize;
	}
	/**
	 * Sets GL_RENDERBUFFER_ALPHA_SIZE.
	 *
	 * @param alphaSize the value
	 * @return the previous value
	 */
	public long setAlphaSize(final long alphaSize) {
		// Every setter returns the previous value, so callers can detect a change or restore the
		// old state without a separate get.
		final long previousValueToReturn = this.alphaSize;
		this.alphaSize = alphaSize;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_RENDERBUFFER_BLUE_SIZE.
	 *
	 * @return the value
	 */
	public long getBlueSize() {
		return this.blueSize;
	}
	/**
	 * Sets GL_RENDERBUFFER_BLUE_SIZE.
	 *
	 * @param blueSize the value
	 * @return the previous value
	 */
	public long setBlueSize(final long blueSize) {
		final long previousValueToReturn = this.blueSize;
		this.blueSize = blueSize;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_RENDERBUFFER_DEPTH_SIZE.
	 *
	 * @return the value
	 */
	public long getDepthSize() {
		return this.depthSize;
	}
	/**
	 * Sets GL_RENDERBUFFER_DEPTH_SIZE.
	 *
	 * @param depthSize the value
	 * @return the previous value
	 */
	public long setDepthSize(final long depthSize) {
		final long previousValueToReturn = this.depthSize;
		this.depthSize = depthSize;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_RENDERBUFFER_GREEN_SIZE.
	 *
	 * @return the value
	 */
	public long getGreenSize() {
		return this.greenSize;
	}
	/**
	 * Sets GL_RENDERBUFFER_GREEN_SIZE.
	 *
	 * @param greenSize the value
	 * @return the previous value
	 */
	public long setGreenSize(final long greenSize) {
		final long previousValueToReturn = this.greenSize;
		this.greenSize = greenSize;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_RENDERBUFFER_HEIGHT.
	 *
	 * @return the value
	 */
	public int getHeight() {
		return this.height;
	}
	/**
	 * Sets GL_RENDERBUFFER_HEIGHT.
	 *
	 * @param height the value
	 * @return the previous value
	 */
	public int setHeight(final int height) {
		final int previousValueToReturn = this.height;
		this.height = height;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_RENDERBUFFER_INTERNAL_FORMAT.
	 *
	 * @return the value
	 */
	public @NonNull AbstractConstantOrAliasSpecExtended getInternalFormat() {
		return this.internalFormat;
	}
	/**
	 * Sets GL_RENDERBUFFER_INTERNAL_FORMAT.
	 *
	 * @param internalFormat the value
	 * @return the previous value
	 */
	public AbstractConstantOrAliasSpecExtended setInternalFormat(final @NonNull AbstractConstantOrAliasSpecExtended internalFormat) {
		final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.internalFormat;
		this.internalFormat = internalFormat;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_RENDERBUFFER_RED_SIZE.
	 *
	 * @return the value
	 */
	public long getRedSize() {
		return this.redSize;
	}
	/**
	 * Sets GL_RENDERBUFFER_RED_SIZE.
	 *
	 * @param redSize the value
	 * @return the previous value
	 */
	public long setRedSize(final long redSize) {
		final long previousValueToReturn = this.redSize;
		this.redSize = redSize;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_RENDERBUFFER_SAMPLES.
	 *
	 * @return the value
	 */
	public long getSamples() {
		return this.samples;
	}
	/**
	 * Sets GL_RENDERBUFFER_SAMPLES.
	 *
	 * @param samples the value
	 * @return the previous value
	 */
	public long setSamples(final long samples) {
		final long previousValueToReturn = this.samples;
		this.samples = samples;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_RENDERBUFFER_STENCIL_SIZE.
	 *
	 * @return the value
	 */
	public long getStencilSize() {
		return this.stencilSize;
	}
	/**
	 * Sets GL_RENDERBUFFER_STENCIL_SIZE.
	 *
	 * @param stencilSize the value
	 * @return the previous value
	 */
	public long setStencilSize(final long stencilSize) {
		final long previousValueToReturn = this.stencilSize;
		this.stencilSize = stencilSize;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_RENDERBUFFER_WIDTH.
	 *
	 * @return the value
	 */
	public int getWidth() {
		return this.width;
	}
	/**
	 * Sets GL_RENDERBUFFER_WIDTH.
	 *
	 * @param width the value
	 * @return the previous value
	 */
	public int setWidth(final int width) {
		final int previousValueToReturn = this.width;
		this.width = width;
		return previousValueToReturn;
	}

}
