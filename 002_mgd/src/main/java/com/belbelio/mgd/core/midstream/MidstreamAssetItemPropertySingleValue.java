/*
 * Wraps a single argument descriptor as a property value, the counterpart of the map form.
 */
package com.belbelio.mgd.core.midstream;

import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A property value made of one argument value.
 */
public final class MidstreamAssetItemPropertySingleValue extends AbstractMidstreamAssetItemPropertyValue {

	private static final long serialVersionUID = 3550137496335916262L;

	/**
	 * The value.
	 */
	private final @NonNull FunctionCallArgumentDescriptor value;

	/**
	 * Instantiates a new single value.
	 *
	 * @param value The value.
	 */
	public MidstreamAssetItemPropertySingleValue(final @NonNull FunctionCallArgumentDescriptor value) {

		// Stored as given; the value relies on its NonNull annotation and is never replaced.
		this.value = value;
	}

	/**
	 * @return The value.
	 */
	public @NonNull FunctionCallArgumentDescriptor getValue() {

		return this.value;
	}

	@Override
	public String toString() {

		// String.valueOf yields the text null rather than throwing if the field is null after all.
		return String.valueOf(this.value);
	}
}
