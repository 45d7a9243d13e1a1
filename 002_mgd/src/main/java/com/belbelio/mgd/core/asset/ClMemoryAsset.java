/*
 * Tracks an OpenCL memory object's sub-buffers, reference count and data history. addSubBuffer
 * records each new sub-buffer with its id and then checks all pairs for byte ranges that overlap
 * while at least one side is writable, logging a warning against the creating call for each newly
 * found pair. Data is not held directly: it arrives as an ordered list of region attachments, and
 * the contents at any point are rebuilt by replaying those attachments into a zeroed array of
 * getSizeOfMemory bytes. Sub-buffer reads slice that rebuilt array through getDataForRegion.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.IRetainableAssetItem;
import com.belbelio.mgd.core.asset.objects.gen.AbstractClMemoryAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.Bitfield;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.IMemoryRegionAttachment;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.Pair;
import com.belbelio.mgd.core.util.StringUtils;
import com.belbelio.mgd.core.util.TraceAnalysisLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Represents an OpenCL memory object.
 */
public abstract class ClMemoryAsset extends AbstractClMemoryAsset implements IRetainableAssetItem {
    private static final long serialVersionUID = -8467567485574810096L;

    public enum ClMemoryType {
        IMAGE,
        BUFFER
    };

    /** will always be non-null */
    private final @NonNull ReferenceCounter referenceCounter;
    /**
     * addSubBuffer and removeSubBuffer update this list and subBufferIDs together, so each
     * sub-buffer has a matching id entry.
     */
    private final @NonNull List<ClSubBufferMemoryAsset> subBuffers = new ArrayList<>();
    private final @NonNull List<Long> subBufferIDs = new ArrayList<>();
    /** A list of known unsafe sub-buffers, so we don't have to check the region by region every time */
    private final @NonNull List<OverlappingSubBuffers> knownUnsafeSubBuffers = new ArrayList<>();

    /**
     * Order matters here: getDataFromAttachments replays attachments in list order, so where
     * regions overlap, a later attachment overwrites an earlier one.
     */
    private final @NonNull List<@NonNull IMemoryRegionAttachment> memoryAttachments = new ArrayList<>();

    public ClMemoryAsset(final @NonNull ISnapshotAssetParent  snapshotAssetParent,
                            final FunctionCall  createdByFunction,
                            final @NonNull UniqueInstanceId  uniqueInstanceId,
                            final long  id,
                            final @NonNull ClContextAsset context,
                            final @NonNull Bitfield flags) {
        super(snapshotAssetParent, createdByFunction, uniqueInstanceId, id, context, flags);

        // Memory objects come into life with a reference count of 1.

        this.referenceCounter = new ReferenceCounter(1);
    }

    @Override
    public @NonNull ReferenceCounter getReferenceCounter() {
        return referenceCounter;
    }

    /**
     * The overlap check runs after the new sub-buffer is in the list, so the new sub-buffer is
     * compared against every earlier one.
     */
    public void addSubBuffer(final ClSubBufferMemoryAsset  subBuffer, final FunctionCall createdByFunction, final TraceStateSnapshot currentState) {
        subBuffers.add(subBuffer);
        subBufferIDs.add(subBuffer.getId());
        generateUnsafeSubBufferWarning(NullUtils.neverNull(currentState), createdByFunction);
    }

    /**
     * knownUnsafeSubBuffers is left as it is, so a pair already reported stays recorded there.
     */
    public void removeSubBuffer(final ClSubBufferMemoryAsset  subBuffer) {
        subBuffers.remove(subBuffer);
        subBufferIDs.remove(subBuffer.getId());
    }

    public @NonNull List<Long> getSubBufferIDs() {
        return subBufferIDs;
    }

    public @NonNull String getSubBuffersAsString() {
        return StringUtils.commaSeparatedHexValues(subBufferIDs);
    }

    public boolean isReadOnly() {
        return getFlags().contains(KapiSpec.CL_2.constants.CL_MEM_READ_ONLY);
    }

    /**
     * checkForUnsafeOverlap returns only pairs not already in knownUnsafeSubBuffers, so each
     * unsafe pair is warned about once. The ids go into a TreeSet, so a sub-buffer that appears in
     * several pairs is listed once and the ids come out in ascending order. For example, pairs
     * (0x20,0x10) and (0x10,0x30) list 0x10, 0x20 and 0x30.
     */
    private void generateUnsafeSubBufferWarning(final @NonNull TraceStateSnapshot currentState, final FunctionCall createdByFunction) {
        final List<OverlappingSubBuffers> unsafeSubBuffers = checkForUnsafeOverlap(getSubBuffers());
        final SortedSet<Long> unsafeSubBufferIDs = new TreeSet<>();

        for (OverlappingSubBuffers item : unsafeSubBuffers) {
            unsafeSubBufferIDs.addAll(Arrays.asList(item.getHexIDs()));
        }
        if (!unsafeSubBufferIDs.isEmpty()) {
            final String  message = NullUtils.neverNull(String.format("Overlapping writeable sub-buffers: %s", StringUtils.commaSeparatedHexValues(unsafeSubBufferIDs)));
            TraceAnalysisLogger.warning(currentState, createdByFunction, message);
        }
    }


    protected @NonNull List<ClSubBufferMemoryAsset> getSubBuffers() {
        return subBuffers;
    }

    /**
     * Each region is the half-open range [origin, origin + size). Origin 0 size 8 against origin 8
     * size 4 gives 0 < 12 but 8 < 8 is false, so regions that only touch do not overlap. Origin 4
     * size 8 against the first region gives 0 < 12 and 4 < 8, which is an overlap.
     */
    protected static boolean doSubBuffersOverlap(final ClSubBufferMemoryAsset  sub1, final ClSubBufferMemoryAsset  sub2) {

        final long  start1 = sub1.getBufferRegion().getOrigin();
        final long  end1   = start1 + sub1.getBufferRegion().getSize();
        final long  start2 = sub2.getBufferRegion().getOrigin();
        final long  end2   = start2 + sub2.getBufferRegion().getSize();
        // They overlap if one starts before the other finishes
        if (start1 < end2 && (start2 < end1)) {
            return true;
        }
        return false;
    }

    @NonNull
    public  List<ClMemoryAsset.OverlappingSubBuffers > getKnownUnsafeSubBuffers() {
        return knownUnsafeSubBuffers;
    }

    /**
     * Every ordered pair of distinct sub-buffers is visited, so an overlapping pair comes up as
     * both (A,B) and (B,A). processedList starts with the known unsafe pairs and gains each pair
     * judged here, and isContainedBy matches either order. As a result, the second visit and any
     * pair reported by an earlier call are skipped. The result holds only unsafe pairs new to this
     * call, which are also added to knownUnsafeSubBuffers.
     */
    protected @NonNull List<OverlappingSubBuffers> checkForUnsafeOverlap(final List<ClSubBufferMemoryAsset> subBuffersToCheck) {
        final List<OverlappingSubBuffers> unsafeList = new ArrayList<>();
        final List<OverlappingSubBuffers> processedList = new ArrayList<>(getKnownUnsafeSubBuffers());

        // An empty or single-entry list cannot form a pair.
        if (subBuffersToCheck.size() < 2) {
            return unsafeList;
        }

        for (ClSubBufferMemoryAsset firstSub : subBuffersToCheck) {
            for (ClSubBufferMemoryAsset secondSub : subBuffersToCheck) {
                if (firstSub.equals(secondSub)) {
                    continue;
                }
                if (doSubBuffersOverlap(firstSub, secondSub)) {
                    final ClMemoryAsset.OverlappingSubBuffers  overlap = new OverlappingSubBuffers(firstSub, secondSub);

                    // Skip this pair of sub buffers if it has already been processed, in either order
                    if (overlap.isContainedBy(processedList)) {
                            continue;
                    }

                    if (!overlap.isSafe()) {
                        unsafeList.add(overlap);
                        processedList.add(overlap);
                        getKnownUnsafeSubBuffers().add(overlap);
                    } else {
                        processedList.add(overlap);
                    }
                }
            }
        }

        return unsafeList;
    }

    protected final class OverlappingSubBuffers extends Pair<ClSubBufferMemoryAsset, ClSubBufferMemoryAsset> {
        public OverlappingSubBuffers (final ClSubBufferMemoryAsset  firstValue,
                                      final ClSubBufferMemoryAsset  secondValue) {
            super(firstValue, secondValue);
        }

        /**
         * An overlap is safe only when both sub-buffers are read-only; one writable side makes it
         * unsafe.
         */
        public boolean isSafe() {
            if (getFirstValue().isReadOnly() && getSecondValue().isReadOnly()) {
                return true;
            }
            return false;
        }

        /**
         * (A,B) and (B,A) count as the same pair because a reversed copy is also compared against
         * each entry.
         */
        public boolean isContainedBy(final List<OverlappingSubBuffers> list) {
            final OverlappingSubBuffers reversed = new OverlappingSubBuffers(this.getSecondValue(), this.getFirstValue());
            for (final OverlappingSubBuffers item : list) {
                if (this.equals(item) || reversed.equals(item)) {
                    return true;
                }
            }
            return false;
        }

        public @NonNull Long[] getHexIDs() {
            final Long[] returnVal = new Long[] {
                getFirstValue().getId(),
                getSecondValue().getId()
            };
            return NullUtils.neverNull(returnVal);
        }
    }

    /**
     * Copies size bytes starting at origin out of a freshly rebuilt contents array.
     * System.arraycopy throws if origin + size runs past getSizeOfMemory or if either value is
     * negative.
     */
    public byte @NonNull [] getDataForRegion(final int origin, final int size) {
        final byte[] returnVal = new byte[size];
        System.arraycopy(getCurrentDataContents(), origin, returnVal, 0, size);
        return returnVal;
    }

    /**
     * index is an exclusive bound on the attachment history, so 0 gives all zeros and
     * getCurrentAttachmentIndex gives every attachment. Example: with 16 bytes, an attachment at
     * offset 4 of size 8 fills bytes 4 to 11, and a later one at offset 8 of size 4 overwrites
     * bytes 8 to 11.
     */
    public byte @NonNull [] getDataFromAttachments(final int index) {
        // Allocate a buffer that is the full size of the memory object so that when we copy over sub regions,
        // they go into the right places.
        final byte[] dataContents = new byte[getSizeOfMemory()];
        for (int i = 0; i < index; i++) {
            final IMemoryRegionAttachment att = memoryAttachments.get(i);

            final byte @Nullable [] sourceData = att.getDataForRegion();

            // An attachment with no data leaves its range as zeros or as earlier attachments wrote
            // it.
            if (sourceData != null) {
                System.arraycopy(sourceData, 0, dataContents, (int) att.getOffset(), att.getSize());
            }
        }
        return dataContents;
    }

    /**
     * The assert runs only with assertions enabled; otherwise an out-of-range index fails in
     * List.get.
     */
    public @NonNull IMemoryRegionAttachment getAttachment(final int index) {
        assert (index < memoryAttachments.size());
        return memoryAttachments.get(index);
    }

    /**
     * The whole array is rebuilt on each call, so the cost grows with the attachment count and the
     * memory size.
     */
    public byte @NonNull [] getCurrentDataContents() {
        return getDataFromAttachments(getCurrentAttachmentIndex());
    }

    public int getCurrentAttachmentIndex() {
        return memoryAttachments.size();
    }

    public void addDataAttachment(final @NonNull IMemoryRegionAttachment  att) {
        memoryAttachments.add(att);
    }

    /**
     * Returns true once any attachment exists, even if its data is null.
     */
    public boolean hasData() {
        if (memoryAttachments.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the length of the rebuilt array, so each attachment's offset plus size must fit within
     * it.
     */
    public abstract int getSizeOfMemory();

    @Override
    public String toString() {
        return String.format("0x%x", getId());
    }

    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        final AssetPropertyContainer  properties = new AssetPropertyContainer();
        properties.put("Reference Count", ValueAssetProperty.create(NullUtils.stringValueOf(getReferenceCounter().get())));
        return properties;
    }

    public abstract @NonNull ClMemoryType getMemoryType();
}
