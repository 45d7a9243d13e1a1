/*
 * Names a property key without overriding equals or hashCode, so two keys both named "size" are
 * still different keys; toString prints just the name.
 */
package com.belbelio.mgd.lightweight.asset.properties;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Default implementation of a property key: a named key compared by identity.
 */
public class SimpleAssetProperty<PROPERTY_TYPE> implements IAssetProperty<PROPERTY_TYPE> {
	private final @NonNull String name;

	public SimpleAssetProperty(@NonNull String name) {
		this.name = name;
	}

	@Override
	public @NonNull String getName() {
		return this.name;
	}

	@Override
	public String toString() {
		return this.name;
	}
}
