/*
 * Holds a map-valued asset property in a private HashMap that only this class edits. Each mutator
 * is synchronized and records the given function call through addAffectingFunctionCall before
 * changing the map. getValue hands out an unmodifiable view of the same map, so later edits show
 * through it.
 */
package com.belbelio.mgd.lightweight.asset.properties;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetPropertyValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Default implementation for asset properties that have a {@link Map} value
 */
public final class MapPropertyValue<KEY_TYPE,VALUE_TYPE>
    extends AbstractAssetPropertyValue<@NonNull Map<KEY_TYPE,VALUE_TYPE>> {
	private final @NonNull Map<KEY_TYPE,VALUE_TYPE> map = new HashMap<>();

	public MapPropertyValue(@NonNull IAssetItem<?,?> assetObject,
	        @NonNull IAssetProperty<@NonNull Map<KEY_TYPE,VALUE_TYPE>> assetProperty) {
		super(assetObject, assetProperty);
	}

	public MapPropertyValue(@NonNull IAssetPropertyValue<@NonNull Map<KEY_TYPE,VALUE_TYPE>> cloneProperty) {
		super(cloneProperty);
		// Copies the entries into this instance's own map, so later puts or removes on either
		// property leave the other map unchanged.
		this.map.putAll(cloneProperty.getValue());
	}

	public synchronized void eraseKey(@NonNull FunctionCall functionCall, KEY_TYPE key) {
		addAffectingFunctionCall(functionCall);
		this.map.remove(key);
	}

	@Override
	public @NonNull Map<KEY_TYPE,VALUE_TYPE> getValue() {
		return Collections.unmodifiableMap(this.map);
	}

	public synchronized @Nullable VALUE_TYPE removeValue(@NonNull FunctionCall functionCall, @NonNull KEY_TYPE key) {
		addAffectingFunctionCall(functionCall);
		// Returns the previous value, or null when the key was absent or mapped to null; the
		// function call is recorded even when nothing is removed.
		return this.map.remove(key);
	}

	public synchronized void setValue(@NonNull FunctionCall functionCall, KEY_TYPE key, VALUE_TYPE value) {
		addAffectingFunctionCall(functionCall);
		this.map.put(key, value);
	}

	public synchronized void setValue(@NonNull FunctionCall functionCall, @NonNull Map<KEY_TYPE,VALUE_TYPE> map) {
		addAffectingFunctionCall(functionCall);
		// Clearing first makes this a replace, not a merge: {a=1, b=2} set from {b=3} becomes
		// {b=3}.
		this.map.clear();
		this.map.putAll(map);
	}

	public synchronized void setValueFrom(@NonNull FunctionCall functionCall,
	        @NonNull IAssetPropertyValue<@NonNull Map<KEY_TYPE,VALUE_TYPE>> thatProperty) {
		addAffectingFunctionCall(functionCall);
		this.map.clear();
		this.map.putAll(thatProperty.getValue());
	}

	@Override
	public String toString() {
		return String.valueOf(this.map);
	}
}
