package com.belbelio.mgd.core.replay;

import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Hands out fresh asset IDs per table, continuing after the model's highest existing ID and never
 * reusing one within this allocator.
 */
public class FreeAssetAllocator {
    private final @NonNull TraceDataModel model;
    private final @NonNull Map<AssetTableSpec, Long> allocatedIDMap;


    public FreeAssetAllocator(@NonNull TraceDataModel model) {
        allocatedIDMap = new HashMap<>();
        this.model = model;
    }

    /** @return the allocated IDs; fewer than requested if the ID range is exhausted */
    public @NonNull List<@NonNull Long> find(AssetTableSpec assetType, int numberRequired) {
        // Checked only when assertions are enabled; with them off, zero or a negative count
        // returns an empty list.
        assert numberRequired > 0 : "numberRequired must be > 0";
        assert assetType.isCacheMaxID() : "AssetTableSpec.isCachedMaxID must be true";

        // Look up cached value
        Long lastAllocatedID = allocatedIDMap.get(assetType);
        // The cache keeps later calls from handing out IDs already returned but not yet in the
        // model.
        if (lastAllocatedID == null) {
            // Not allocated previously get maximum from model
            lastAllocatedID = model.getMaximumAssetID(assetType);
            // A table with no assets starts at ID 1.
            if (lastAllocatedID == null) {
                // If we still don't have an id, use 0 so we start from 1
                lastAllocatedID = 0L;
            }
        }

        // First candidate ID after the last allocated one
        long newID = lastAllocatedID + 1;

        // Example: last ID 41 and numberRequired 3 gives [42, 43, 44] and caches 44; from
        // Integer.MAX_VALUE - 2 only one ID is returned.
        List<@NonNull Long> result = new ArrayList<>();
        // IDs must stay within the 31 bit signed range.
        while (numberRequired > 0 && newID < Integer.MAX_VALUE) {
            // Save the ID to return
            result.add(NullUtils.neverNull(newID));
            // Save ID for next call
            allocatedIDMap.put(assetType, newID);
            // Move one to next.
            newID++;
            // The cache is updated per ID, so a short result still records the last ID handed out.
            numberRequired--;
        }
        return result;
    }

}
