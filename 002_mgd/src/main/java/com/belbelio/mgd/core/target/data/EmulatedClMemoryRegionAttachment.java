/*
 * Represents a memory copy as a region of a destination buffer whose bytes are read lazily from a
 * parent memory asset. The parent's attachment index is recorded at construction, so every later
 * read sees the parent's data as it stood then.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.asset.ClMemoryAsset;

import org.eclipse.jdt.annotation.NonNull;

public class EmulatedClMemoryRegionAttachment implements IMemoryRegionAttachment {

	public EmulatedClMemoryRegionAttachment(long dstOffset, long srcOffset, int size, @NonNull ClMemoryAsset parent) {
		this.dstOffset = dstOffset;
		this.srcOffset = srcOffset;
		this.size = size;
		this.parent = parent;
		// Captured once; attachments added to the parent after this point do not change the bytes
		// this region returns.
		this.parentIndex = parent.getCurrentAttachmentIndex();
	}

	@Override
	public long getOffset() {
		return dstOffset;
	}
	@Override
	public int getSize() {
		return size;
	}
	@Override
	public byte @NonNull [] getDataForRegion() {
		// Copies size bytes starting at srcOffset out of the parent's reconstructed data into a
		// fresh array, so callers never share the parent's buffer.
		final byte[] source = parent.getDataFromAttachments(parentIndex);
		final byte[] returnVal = new byte[getSize()]; 
		System.arraycopy(source, (int) srcOffset, returnVal, 0, getSize());
		return returnVal;
	}

	public long getSourceOffset() {
		return srcOffset;
	}

	public @NonNull ClMemoryAsset getParent() {
		return parent;
	}

	private final long dstOffset;
    private final long srcOffset;
    private final int size;
    private final @NonNull ClMemoryAsset parent;
    private final int parentIndex;
	private static final long serialVersionUID = -2317118264094246099L;
}
