/*
 * Static collection helpers, at present a read-only copy of a two-level map.
 */
package com.belbelio.mgd.core.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers for collections.
 */
public final class CollectionUtils {

	private CollectionUtils() {
	}

	/**
	 * @param mapOfMaps A map whose values are maps.
	 * @return A read-only copy, whose inner maps are read-only copies too, so later changes to the
	 *         given maps do not show through.
	 */
	public static <K, K2, V> Map<K, Map<K2, V>> unmodifiableMapOfMaps(final Map<K, Map<K2, V>> mapOfMaps) {
		// LinkedHashMap keeps the outer keys in the order the source map iterates them.
		final Map<K, Map<K2, V>> copy = new LinkedHashMap<>();
		for (final Map.Entry<K, Map<K2, V>> entry : mapOfMaps.entrySet()) {
			// Each inner map is copied into a new LinkedHashMap before wrapping, so later changes
			// to the source's inner maps do not show; the values themselves are shared, not
			// copied.
			copy.put(entry.getKey(), Collections.unmodifiableMap(new LinkedHashMap<>(entry.getValue())));
		}
		return Collections.unmodifiableMap(copy);
	}
}
