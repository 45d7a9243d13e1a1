/*
 * Wraps a 64-bit asset id as a comparable value, built only through valueOf factories that convert
 * ints, handles, pointers, state values and argument attachments to a long. valueOf(long) interns
 * instances in a bounded cache of soft references, so repeated ids can share one object, but
 * equality and hashing go by the numeric value alone.
 */
package com.belbelio.mgd.lightweight.asset;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.lang.handle.Handle;
import com.belbelio.mgd.core.lang.handle.HandleArrayAttachment;
import com.belbelio.mgd.core.lang.handle.HandleAttachment;
import com.belbelio.mgd.core.target.data.LongPtrArgAttachment;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.state.IStateItemValue;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class AssetItemID implements Comparable<@NonNull AssetItemID> {

    /**
     * Built directly and not placed in the cache, so valueOf(0) may return a different but equal
     * instance.
     */
    public static final @NonNull AssetItemID ZERO = new AssetItemID(0L);

    /* Cache for values. */
    private static final int CACHE_LIMIT_SIZE = 900;
    /**
     * Once the cache grows past CACHE_MAX_SIZE entries it is trimmed to CACHE_LIMIT_SIZE, so each
     * prune frees at least 125 slots and pruning is not repeated on every call.
     */
    private static final int CACHE_MAX_SIZE = 1024;
    /**
     * A LinkedHashMap keeps insertion order, so pruning removes the ids that were cached earliest.
     */
    private static final Map<@NonNull Long, SoftReference<AssetItemID>> valueCache = new LinkedHashMap<>();

    public static @NonNull AssetItemID valueOf(int id) {
        // Example: -1 becomes 4294967295 rather than -1, so ints always map to non-negative ids.
        return valueOf(id & 0xFFFFFFFFL); /* Zero-extended. */
    }

    public static @NonNull AssetItemID valueOf(@NonNull IStateItemValue<?> stateValue) {
        return valueOf(stateValue.getValueAsLong());
    }

    public static @NonNull AssetItemID valueOf(long id) {
        /* Consult cache - creates Long object for id. */
        Long idObject = NullUtils.neverNull(id);
        synchronized (valueCache) { /* Safe access of cache. */
            /* Do we have an existing cached value? */
            SoftReference<AssetItemID> weakRef = valueCache.get(idObject);
            // The garbage collector may have cleared a soft reference; that case falls through,
            // and a new instance replaces the entry.
            AssetItemID result = (weakRef != null) ? weakRef.get() : null;
            if (result != null) {
                return result; /* Cached value. */
            }

            /* Cache full - drop cleared references and prune cache. */
            if (valueCache.size() > CACHE_MAX_SIZE) {
                /* Drop all cleared references. */
                Iterator<Map.Entry<@NonNull Long, SoftReference<AssetItemID>>> iterator;
                // Runs only once the cache holds more than 1024 entries; first, every entry whose
                // referent was collected is removed.
                for (iterator = valueCache.entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry<@NonNull Long, SoftReference<AssetItemID>> entry = iterator.next();
                    if (entry.getValue().get() == null) {
                        iterator.remove();
                    }
                }
                /* Remove old entries to get cache below a certain size. */
                for (iterator = valueCache.entrySet().iterator(); iterator.hasNext()
                        && valueCache.size() > CACHE_LIMIT_SIZE;) {
                    // Then the oldest entries are removed in insertion order until at most 900
                    // remain, even if their instances are still in use elsewhere.
                    iterator.next();
                    iterator.remove();
                }
            }
            /* Create new value and add to cache. */
            AssetItemID newResult = new AssetItemID(id);
            // The put comes after pruning, so right after a prune the cache holds at most 901
            // entries.
            valueCache.put(idObject, new SoftReference<>(newResult));
            return newResult;
        }
    }

    public static @NonNull AssetItemID valueOf(@NonNull Long id) {
        return valueOf(id.longValue());
    }

    public static @NonNull AssetItemID valueOf(@NonNull LongPtrArgAttachment id) {
        return valueOf(id.getValue());
    }

    public static @NonNull List<@NonNull AssetItemID> valueOf(@Nullable LongsArgAttachment longs) {
        return (longs != null) ? longs.getValues().stream().map(AssetItemID::valueOf).collect(Collectors.toList())
                : Collections.emptyList();
    }

    public static @NonNull List<@NonNull AssetItemID> valueOf(@Nullable HandleArrayAttachment handles) {
        return (handles != null) ? handles.getValues().stream().map(AssetItemID::valueOf).collect(Collectors.toList())
                : Collections.emptyList();
    }

    public static @NonNull AssetItemID valueOf(@NonNull Pointer id) {
        return valueOf(id.address());
    }

    public static @NonNull AssetItemID valueOf(Handle handle) {
        return valueOf(handle.getHandleValue());
    }

    public static @NonNull AssetItemID valueOf(HandleAttachment handlePointer) {
        return valueOf(handlePointer.getValue().getHandleValue());
    }

    private final long id;

    private AssetItemID(long id) {
        this.id = id;
    }

    public long asLong() {
        return id;
    }

    @Override
    public int compareTo(@NonNull AssetItemID o) {
        // Comparison is signed: an id from valueOf(long) with the top bit set sorts before ZERO,
        // while ids from valueOf(int) never do.
        return Long.compare(this.id, o.id);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AssetItemID) {
            AssetItemID that = (AssetItemID) obj;
            return (this.id == that.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return Long.toString(id);
    }
}
