/*
 * Pairs a property name with an optional value of either kind of
 * AbstractMidstreamAssetItemPropertyValue, and keeps both fixed after construction.
 */
package com.belbelio.mgd.core.midstream;

import java.io.Serializable;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A named property of a {@link MidstreamAssetItem}.
 */
public final class MidstreamAssetItemProperty implements Serializable {

	private static final long serialVersionUID = 6118513940587917730L;

	/**
	 * The property name.
	 */
	private final @NonNull String name;

	/**
	 * The property value, or null when the interceptor sent none.
	 */
	private final @Nullable AbstractMidstreamAssetItemPropertyValue value;

	/**
	 * Instantiates a new property.
	 *
	 * @param name  The property name.
	 * @param value The property value, may be null.
	 */
	public MidstreamAssetItemProperty(final @NonNull String name, final @Nullable AbstractMidstreamAssetItemPropertyValue value) {

		// Neither argument is checked or copied here; the name relies on its NonNull annotation
		// alone.
		this.name = name;
		this.value = value;
	}

	/**
	 * @return The property name.
	 */
	public @NonNull String getName() {

		return this.name;
	}

	/**
	 * @return The property value, or null.
	 */
	public @Nullable AbstractMidstreamAssetItemPropertyValue getValue() {

		return this.value;
	}

	@Override
	public String toString() {

		// A missing value prints as the text null, so a property "width" with no value shows as
		// "width: null".
		return this.name + ": " + this.value;
	}
}
