package com.belbelio.mgd.lightweight.util;

import com.belbelio.mgd.lightweight.FunctionCallID;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Holds at most 16 values by starting call ID. Values are soft references, so the garbage
 * collector may drop them, and eviction removes the oldest first.
 */
public class CacheValueByFunctionId<VALUE_TYPE extends ICacheableByFunctionCall> {
	private static final int CACHE_MAX_SIZE = 16;
	/**
	 * Its last element is the most recently written key, and it always holds the same keys as
	 * valueCache.
	 */
	private final @NonNull LinkedList<@NonNull FunctionCallID> insertionOrder = new LinkedList<>();
	private final @NonNull NavigableMap<@NonNull FunctionCallID, SoftReference<VALUE_TYPE>> valueCache = new TreeMap<>();

	/**
	 * Cache this value at the insertion location specified via the returned object's validFunctionCallRange
	 * @param value to cache
	 * @return value passed in
	 * @throws NullPointerException if the validFunctionCallRange of value is null
	 */
	public @NonNull VALUE_TYPE cacheAndReturn(@NonNull VALUE_TYPE value) {
		FunctionCallID at = value.getValidFunctionCallRange().getFrom();
		synchronized (valueCache) {
			// Any value already stored at this key is replaced.
			valueCache.put(at, new SoftReference<>(value));
			moveToInsertionHead(at);
			assert valueCache.size() == insertionOrder.size();

			// Trim cache to maximum size
			int trimCounter = valueCache.size() - CACHE_MAX_SIZE;
			if (trimCounter > 0) {
				Iterator<@NonNull FunctionCallID> it = insertionOrder.iterator();
				// The counter check runs after hasNext, so the counter is decremented only while
				// keys remain.
				while (it.hasNext() && trimCounter-- > 0) {
					FunctionCallID toRemove = it.next();
					valueCache.remove(toRemove);
					it.remove();
				}
				assert valueCache.size() == insertionOrder.size();
			}
		}
		return value;
	}

	/**
	 * Find the nearest cache entry to a specified FunctionCallID
	 * @param at insertion point for the cache entry to find
	 * @return the value of the nearest entry at a function call ID that is {@literal <}= at, or null if there is none or it has been collected
	 */
	public @Nullable VALUE_TYPE findNearestBefore(@NonNull FunctionCallID at) {
		synchronized (valueCache) {
			// Takes the closest key at or below at, so an exact match is preferred.
			Map.Entry<@NonNull FunctionCallID, SoftReference<VALUE_TYPE>> nearest = valueCache.floorEntry(at);
			if (nearest == null) {
				return null;
			}
			@Nullable VALUE_TYPE result = nearest.getValue().get();
			// A value the garbage collector has cleared is removed from both structures, and the
			// caller gets null rather than an older entry.
			if (result == null) {
				valueCache.remove(nearest.getKey());
				insertionOrder.remove(nearest.getKey());
				assert valueCache.size() == insertionOrder.size();
			}
			return result;
		}
	}

	/**
	 * Cache value unless an entry already exists at the validFunctionCallRange specified by value
	 * @param value to conditionally cache if none exists at its insertion point
	 * @return value passed in
	 * @throws NullPointerException if the validFunctionCallRange of value is null
	 */
	public @NonNull VALUE_TYPE update(@NonNull VALUE_TYPE value) {
		FunctionCallID at = value.getValidFunctionCallRange().getFrom();
		synchronized (valueCache) {
			// An existing key is refreshed but its value is kept. Even if that value has been
			// collected, it is not replaced here.
			boolean replaced = moveToInsertionHead(at);
			if (!replaced) {
				cacheAndReturn(value);
			}
			assert valueCache.size() == insertionOrder.size();
		}
		return value;
	}

	/**
	 * Moves at to the tail, or adds it there if it is missing. Returns true only when it was
	 * already present.
	 */
	private boolean moveToInsertionHead(@NonNull FunctionCallID at) {
		boolean removed = false;
		// The search runs from the tail because recently used keys sit there.
		for (Iterator<FunctionCallID> it = insertionOrder.descendingIterator(); it.hasNext();) {
			FunctionCallID start = it.next();
			if (start.equals(at)) {
				it.remove();
				removed = true;
				break;
			}
		}
		insertionOrder.add(at);
		return removed;
	}

}
