/*
 * Stores assets per AssetItemID in lists ordered by lifecycle. add rejects an asset unless every
 * earlier asset with the same id has a closed live range ending no later than the new asset's
 * creating call. That ordering lets getLastAssetBefore test the newest entry first and otherwise
 * binary search with compareAssetForLastLiveBefore. Readers get sorted snapshots or read-only
 * views, and all map access is under a lock on the map.
 */
package com.belbelio.mgd.lightweight.asset;

import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.util.BinarySearchList;
import com.belbelio.mgd.core.util.Neighbours;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.FunctionCallIDRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class AssetContainer<ASSET_CLASS extends IAssetItem<?, ?>> implements Iterable<@NonNull ASSET_CLASS> {

    private static class AssetList<ASSET_CLASS extends IAssetItem<?, ?>> implements Iterable<@NonNull ASSET_CLASS> {

        private final @NonNull List<@NonNull ASSET_CLASS> assets = new ArrayList<>();

        @SuppressWarnings({"nls"})
        public void add(ASSET_CLASS newAsset) throws IllegalArgumentException {
            final FunctionCallID creationID = newAsset.getCreatingFunction().getID();
            for (ASSET_CLASS asset : assets) {
                FunctionCallIDRange bounds = asset.getLifecycleManager().getAssetLiveBounds();
                // Example: if an earlier range's to is call 20, a new asset created at call 20 is
                // accepted and one created at call 19 throws; an earlier range that is still open
                // always throws.
                if ((!bounds.isClosedRange()) || (NullUtils.neverNull(bounds.getTo()).compareTo(creationID) > 0)) {
                    throw new IllegalArgumentException("Overlapping asset lifecycle detected: " + bounds + " vs "
                            + creationID + " for " + asset + " vs " + newAsset);
                }
            }
            assets.add(newAsset);
        }

        public @NonNull List<@NonNull ASSET_CLASS> getAsList() {
            return Collections.unmodifiableList(assets);
        }

        public boolean isEmpty() {
            return assets.isEmpty();
        }

        @Override
        public @NonNull Iterator<@NonNull ASSET_CLASS> iterator() {
            return assets.iterator();
        }

        @Override
        public @NonNull String toString() {
            return assets.toString();
        }
    }

    /**
     * A list is created only just before its first asset is added, and that add cannot fail, so
     * lists reached through this map are never empty.
     */
    private final @NonNull Map<@NonNull AssetItemID, @Nullable AssetList<ASSET_CLASS>> assets = new HashMap<>();

    public void add(ASSET_CLASS newAsset) throws IllegalArgumentException {
        synchronized (assets) {
            AssetList<ASSET_CLASS> assetList = assets.get(newAsset.getId());
            if (assetList == null) {
                assetList = new AssetList<>();
                assets.put(newAsset.getId(), assetList);
            }
            assetList.add(newAsset);
        }
    }

    /**
     * A TreeMap gives callers, and iterator, keys in AssetItemID order; each value is a read-only
     * view of the underlying list.
     */
    public @NonNull Map<@NonNull AssetItemID, @NonNull List<@NonNull ASSET_CLASS>> getAllChildren() {
        synchronized (assets) {
            Map<@NonNull AssetItemID, @NonNull List<@NonNull ASSET_CLASS>> result = new TreeMap<>();
            for (Map.Entry<@NonNull AssetItemID, AssetList<ASSET_CLASS>> entry : assets.entrySet()) {
                result.put(entry.getKey(), entry.getValue().getAsList());
            }
            return result;
        }
    }

    public @Nullable ASSET_CLASS getLastAssetBefore(@NonNull AssetItemID id, @NonNull FunctionCallID callID,
            boolean live) {
        synchronized (assets) {
            AssetList<ASSET_CLASS> assetList = assets.get(id);
            if (assetList == null || assetList.isEmpty()) {
                return null;
            }
            @NonNull
            List<@NonNull ASSET_CLASS> assets = assetList.getAsList();
            @NonNull
            ASSET_CLASS lastAsset = NullUtils.neverNull(assets.get(assets.size() - 1));
            // The newest asset is tested first, which skips the binary search whenever callID
            // falls in its range.
            if (compareAssetForLastLiveBefore(lastAsset, callID, live) == 0) {
                return lastAsset;
            }
            // Example: A has a closed range ending at call 20 and B is created at call 30; for
            // call 25, A compares -1 and B compares 1, so nothing matches and the before neighbour
            // is returned, which may be null.
            Neighbours<@Nullable ASSET_CLASS> neighbours = BinarySearchList.findNeighbours(assets,
                    a -> compareAssetForLastLiveBefore(NullUtils.neverNull(a), callID, live));
            if (neighbours.getMatching() != null) {
                return neighbours.getMatching();
            }
            return neighbours.getBefore();
        }
    }

    /**
     * Scans in list order for the first asset with a real unique instance id whose counter equals
     * specificInstanceId; callID is used only in the assertion that this asset was created at or
     * before it.
     */
    public @Nullable ASSET_CLASS getLastAssetBefore(@NonNull AssetItemID id, @NonNull FunctionCallID callID,
            long specificInstanceId) {
        synchronized (assets) {
            AssetList<ASSET_CLASS> assetList = assets.get(id);
            if (assetList == null || assetList.isEmpty()) {
                return null;
            }
            @NonNull
            List<@NonNull ASSET_CLASS> assets = assetList.getAsList();
            for (ASSET_CLASS asset : assets) {
                if ((!asset.getUniqueInstanceId().equals(UniqueInstanceId.NO_UNIQUE_INSTANCE_ID))
                        && (asset.getUniqueInstanceId().instanceCounter == specificInstanceId)) {
                    assert callID.compareTo(asset.getCreatingFunction().getID()) >= 0;
                    /* First asset with a matching instance counter wins. */
                    return asset;
                }
            }
            return null;
        }
    }

    @Override
    public @NonNull Iterator<@NonNull ASSET_CLASS> iterator() {
        // Copies every asset into a new list, in AssetItemID order and then lifecycle order, so
        // the iterator is unaffected by later adds; the lock is held only inside getAllChildren.
        return getAllChildren().values().stream() /* Stream<List<ASSET_CLASS>> */
                .flatMap(List::stream) /* Stream<ASSET_CLASS> */
                .collect(Collectors.toList()).iterator();
    }

    @Override
    public @NonNull String toString() {
        synchronized (assets) {
            return assets.toString();
        }
    }

    /**
     * Returns 0 when the chosen bounds contain callID, 1 when the asset starts after callID, and
     * -1 otherwise, which the assertion expects to mean a closed range ending at or before callID.
     * live picks the live bounds, otherwise the retained ones.
     */
    private int compareAssetForLastLiveBefore(ASSET_CLASS asset, @NonNull FunctionCallID callID, boolean live) {
        FunctionCallIDRange bounds = ((live) ? asset.getLifecycleManager().getAssetLiveBounds()
                : asset.getLifecycleManager().getAssetRetainedBounds());
        if (bounds.contains(callID)) {
            return 0;
        }
        if (bounds.getFrom().compareTo(callID) > 0) {
            return 1;
        }
        assert (bounds.isClosedRange()) && (NullUtils.neverNull(bounds.getTo()).compareTo(callID) <= 0);
        return -1;
    }
}
