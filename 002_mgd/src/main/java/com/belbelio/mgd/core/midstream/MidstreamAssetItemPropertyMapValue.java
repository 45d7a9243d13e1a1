/*
 * Keeps a map-shaped property value as an ordered list of entries rather than a Map, so duplicate
 * keys survive as separate entries.
 */
package com.belbelio.mgd.core.midstream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A property value made of key/value entries, in the order they were sent.
 */
public final class MidstreamAssetItemPropertyMapValue extends AbstractMidstreamAssetItemPropertyValue {

	private static final long serialVersionUID = 8164725021178893563L;

	/**
	 * The entries.
	 */
	private final @NonNull List<@NonNull MidstreamAssetItemPropertyMapEntryValue> entries;

	/**
	 * Instantiates a new map value.
	 *
	 * @param entries The entries.
	 */
	public MidstreamAssetItemPropertyMapValue(final @NonNull List<@NonNull MidstreamAssetItemPropertyMapEntryValue> entries) {

		// Copies the list, so later changes the caller makes to its own list do not reach this
		// value.
		this.entries = new ArrayList<>(entries);
	}

	/**
	 * @return The entries (read only).
	 */
	@SuppressWarnings("null")
	public @NonNull List<@NonNull MidstreamAssetItemPropertyMapEntryValue> getEntries() {

		// Wraps the list in a fresh read-only view on each call; callers can read the entries but
		// not change them.
		return Collections.unmodifiableList(this.entries);
	}

	@Override
	public String toString() {

		return this.entries.toString();
	}
}
