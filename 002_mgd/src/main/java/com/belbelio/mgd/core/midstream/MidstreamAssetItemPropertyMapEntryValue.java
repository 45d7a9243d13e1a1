/*
 * Holds the key and optional value of one map property entry as argument descriptors, fixed after
 * construction, in the form MidstreamAssetItemPropertyMapValue keeps in its entry list.
 */
package com.belbelio.mgd.core.midstream;

import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;

import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * One key/value entry of a {@link MidstreamAssetItemPropertyMapValue}.
 */
public final class MidstreamAssetItemPropertyMapEntryValue implements Serializable {

	private static final long serialVersionUID = -5003425360741150180L;

	/**
	 * The key.
	 */
	private final @NonNull FunctionCallArgumentDescriptor key;

	/**
	 * The value, or null when the interceptor sent none.
	 */
	private final @Nullable FunctionCallArgumentDescriptor value;

	/**
	 * Instantiates a new map entry.
	 *
	 * @param key   The key.
	 * @param value The value, may be null.
	 */
	public MidstreamAssetItemPropertyMapEntryValue(final @NonNull FunctionCallArgumentDescriptor key,
			final @Nullable FunctionCallArgumentDescriptor value) {

		// Both are stored as given; only the value may be null, while the key relies on its
		// annotation.
		this.key = key;
		this.value = value;
	}

	/**
	 * @return The key.
	 */
	public @NonNull FunctionCallArgumentDescriptor getKey() {

		return this.key;
	}

	/**
	 * @return The value, or null.
	 */
	public @Nullable FunctionCallArgumentDescriptor getValue() {

		return this.value;
	}

	@Override
	public String toString() {

		// Entries print as key=value, and an absent value as key=null, so a printed list of
		// entries reads like a map.
		return this.key + "=" + this.value;
	}
}
