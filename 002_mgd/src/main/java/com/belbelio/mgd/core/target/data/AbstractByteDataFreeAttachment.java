package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.DiskCachedData;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The data is mandatory here. There is no null case, so the hash and the data are always backed by
 * a cache.
 */
public abstract class AbstractByteDataFreeAttachment extends AbstractFreeAttachment {
	private static final long serialVersionUID = 2270832820987143851L;

	private final @NonNull DiskCachedData diskCachedData;

	/**
	 * Implementers of this class should call this from their constructor, with
	 * the binary data that they want it to save for them.
	 *
	 * @param data
	 *            the binary data to be saved
	 */
	protected AbstractByteDataFreeAttachment(byte @NonNull [] data) {
		// The cache is labelled with the concrete subclass name, not this abstract class's name.
		diskCachedData = new DiskCachedData(data, this.getClass().getSimpleName());
	}

	/**
	 * If of zero length.
	 *
	 * @return true if the data is zero length, else (non-zero length) false
	 */
	public boolean isEmpty() {
		return diskCachedData.isEmpty();
	}

	/**
	 * Returns the hash of the data in this attachment.
	 *
	 * @return the hash of the data
	 */
	public String getDataHash() {
		return diskCachedData.getDataHash();
	}

	/**
	 * Returns the data saved in this attachment.
	 *
	 * @return this attachment's saved data.
	 */
	public byte @NonNull [] getData() {
		return diskCachedData.getData();
	}
}
