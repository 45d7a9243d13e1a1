/*
 * Describes bytes written into another device memory at destinationOffset, rebuilt on demand from
 * a source device-memory asset. The constructor snapshots the length of the source's region
 * history. getDataForRegion replays only those earlier entries into a size-byte array read from
 * sourceOffset, so history recorded on the source afterwards does not change this copy.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.asset.VkDeviceMemoryAsset;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

public class EmulatedVulkanDeviceMemoryContents implements IMemoryRegionAttachment {

    private final @NonNull VkDeviceMemoryAsset source;
    private final long sourceOffset;
    /**
     * Number of history entries present at construction; entries at this index or beyond are
     * ignored when the data is rebuilt.
     */
    private final long sourceMemoryHistoryIndex;
    private final long destinationDeviceID;
    private final long destinationMemoryID;
    private final long destinationOffset;
    private final int size;
	private static final long serialVersionUID = -2125784555034900463L;

    public EmulatedVulkanDeviceMemoryContents(@NonNull VkDeviceMemoryAsset source, long sourceOffset, long destinationDevice, long destinationMemory, long destinationOffset, int size) {
        this.source = source;
        this.sourceOffset =  sourceOffset;
        sourceMemoryHistoryIndex = source.getMemoryRegionHistory().size();
        this.destinationDeviceID = destinationDevice;
        this.destinationMemoryID = destinationMemory;
        this.destinationOffset = destinationOffset;
        this.size = size;
    }

    public long getDevice() {
        return destinationDeviceID;
    }
    public long getMemory() {
        return destinationMemoryID;
    }

    @Override
    public long getOffset() {
        return destinationOffset;
    }

    @Override
    public byte @NonNull [] getDataForRegion() {
    	 // Starts zero-filled, so bytes that no replayed entry touches read as 0.
    	 byte @NonNull [] returnVal = new byte[size];
    	 final @NonNull List<@NonNull IMemoryRegionAttachment> regions = source.getMemoryRegionHistory();
    	 for (int i = 0; i < sourceMemoryHistoryIndex; ++i) {
    		 // Entries are applied oldest first, and each returned array becomes the input for the
    		 // next entry.
    		 returnVal = VkDeviceMemoryAsset.copyChangesFromMemoryRegionIntoByteArray(regions.get(i), sourceOffset, returnVal);
    	 }
    	return returnVal; 
    }

    @Override
    public int getSize() {
        return size;
    }
}
