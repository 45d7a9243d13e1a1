package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.AbstractAssetItem;
import com.belbelio.mgd.core.asset.GlBufferAsset;
import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Records what is bound at one shader storage buffer binding index: the buffer, a start offset and
 * a size.
 */
public abstract class AbstractGlShaderStorageBufferBindingPointAsset extends AbstractAssetItem {
	private static final long serialVersionUID = -7229568764766541003L;

	public AbstractGlShaderStorageBufferBindingPointAsset( final @NonNull ISnapshotAssetParent snapshotAssetParent,
			final FunctionCall createdByFunction,
			final long id
			) {
		// Unlike the other assets, this one passes no UniqueInstanceId to the super constructor.
		super(
			KapiSpec.GLES_2.assetTables.SHADER_STORAGE_BUFFER_BINDINGPOINT_TRAITS.SPEC,
			snapshotAssetParent,
			createdByFunction,
			id
		);
	}

	/**
	 * The buffer is null until a binding is recorded, so getBuffer may return null. The offset and
	 * length default to 0.
	 */
	private GlBufferAsset buffer;
	/**
	 * The length is stored as given. It is not checked against the offset or against the buffer's
	 * size.
	 */
	private long length;
	private long offset;

	/**
	 * Gets GL_SHADER_STORAGE_BUFFER_BINDING.
	 *
	 * @return the value
	 */
	public GlBufferAsset getBuffer() {
		return this.buffer;
	}
	/**
	 * Sets GL_SHADER_STORAGE_BUFFER_BINDING.
	 *
	 * @param buffer the value
	 * @return the previous value
	 */
	public GlBufferAsset setBuffer(final GlBufferAsset buffer) {
		final GlBufferAsset previousValueToReturn = this.buffer;
		this.buffer = buffer;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_SHADER_STORAGE_BUFFER_SIZE.
	 *
	 * @return the value
	 */
	public long getLength() {
		return this.length;
	}
	/**
	 * Sets GL_SHADER_STORAGE_BUFFER_SIZE.
	 *
	 * @param length the value
	 * @return the previous value
	 */
	public long setLength(final long length) {
		final long previousValueToReturn = this.length;
		this.length = length;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_SHADER_STORAGE_BUFFER_START.
	 *
	 * @return the value
	 */
	public long getOffset() {
		return this.offset;
	}
	/**
	 * Sets GL_SHADER_STORAGE_BUFFER_START.
	 *
	 * @param offset the value
	 * @return the previous value
	 */
	public long setOffset(final long offset) {
		final long previousValueToReturn = this.offset;
		this.offset = offset;
		return previousValueToReturn;
	}

}
