package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.DiskCachedData;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Unlike the free-attachment variant, the data here may be null. In that case no cache exists and
 * every data accessor reports no data.
 */
public class AbstractByteDataArgumentAttachment extends AbstractArgumentAttachment {
	private static final long serialVersionUID = 1211286280614437297L;

	private final @Nullable DiskCachedData diskCachedData;

	/**
	 * Implementers of this class should call this from their constructor, with
	 * the binary data that they want it to save for them.
	 *
	 * @param data
	 *            the binary data to be saved
	 */
	AbstractByteDataArgumentAttachment(byte @Nullable [] data) {
		// The cache is labelled with the runtime subclass name, not this class's name. Null data
		// leaves the cache null, so getDataHash and getData then return null.
		diskCachedData = (data != null) ? new DiskCachedData(data, this.getClass().getSimpleName()) : null;
	}

	/**
	 * Returns the hash of the data in this attachment.
	 *
	 * @return the hash, or null if there is no data
	 */
	public @Nullable String getDataHash() {
		return (diskCachedData != null) ? diskCachedData.getDataHash() : null;
	}

	/**
	 * Returns the data saved in this attachment.
	 *
	 * @return this attachment's saved data.
	 */
	public byte @Nullable [] getData() {
		return (diskCachedData != null) ? diskCachedData.getData() : null;
	}

	/**
	 * If either null or of zero length.
	 *
	 * @return true if the data is zero length or null, else (non-zero length)
	 *         false
	 */
	public boolean isEmpty() {
		// A missing cache counts as empty, so null data and zero-length data look the same.
		return (diskCachedData != null) ? diskCachedData.isEmpty() : true;
	}

	@Override
	public @NonNull ArgumentHierarchyNode getArgumentHierarchy() {
		if (isNull())
			return ArgumentHierarchyLeaf.nullPointer(this.getArgumentName());
		// A non-null byte attachment is shown as a pointer leaf. Its text is the original value,
		// never the bytes.
		return new ArgumentHierarchyLeaf(this.getArgumentName(), this.getDescriptiveText(),
				ArgumentHierarchyLeaf.LeafType.POINTER);
	}

	@Override
	public @NonNull String getDescriptiveText() {
		if (isNull())
			return "NULL";
		return NullUtils.neverNull(getOriginalValue()).toString();
	}
}
