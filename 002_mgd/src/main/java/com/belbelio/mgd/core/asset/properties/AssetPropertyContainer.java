package com.belbelio.mgd.core.asset.properties;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.StringUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Essentially a LinkedHashMap wrapper that rejects empty keys, in addition to
 * exposing a fixed ("EMPTY_CONTAINER") that can be used instead of creating a new one.
 */
public class AssetPropertyContainer implements IAssetPropertyProvider {
    /**
     * Insertion order is kept, so keySet and entrySet iterate in the order put was called; a
     * repeated key replaces its value without moving its position.
     */
    private final LinkedHashMap<@NonNull String, @Nullable IAssetProperty> properties = new LinkedHashMap<>();

    /**
     * Shared read-only instance: put is overridden to fail, so callers can return this when they
     * have nothing to show instead of allocating a new container.
     */
    public static final @NonNull AssetPropertyContainer EMPTY_CONTAINER = new AssetPropertyContainer() {
        @Override
        public void put(@NonNull String key, @NonNull IAssetProperty value) {
            throw new AssertionError("Attempted to put key-value pair into AssetPropertyContainer.EMPTY_CONTAINER");
        }
    };

    public AssetPropertyContainer() {
        //Nothing to do here
    }

    public void put(@NonNull String key, @NonNull IAssetProperty value) {
        // Empty keys are rejected only when assertions are enabled; otherwise they are stored like
        // any other key.
        assert !key.isEmpty();

        /*
         * The key names as-is are okay. Forcing to lowercase or removing
         * whitespace etc would just reduce readability.
         */

        /*
         * It is acceptable to add null directly to the map.
         * The value won't exist in the UI, but it won't crash.
         */

        properties.put(key, value);
    }

    @Override
    public @NonNull String getSimpleValue() {
        // Gives the count followed by the word chosen for that count, e.g. "3" plus the plural
        // form for three entries.
        return String.valueOf(properties.size()) + " " +
                StringUtils.formatQuantity(properties.size(),
                        "property", "properties");
    }

    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        return this;
    }

    @Override
    public boolean hasProperties() {
        return properties.size() != 0;
    }

    public int size() {
        return properties.size();
    }

    public @Nullable IAssetProperty get(@NonNull String key) {
        return properties.get(key);
    }

    public boolean containsKey(@NonNull String key) {
        return properties.containsKey(key);
    }

    public @NonNull Set<@NonNull String> keySet() {
        // Read-only view backed by the live map, so later puts become visible through it.
        return NullUtils.neverNull(Collections.unmodifiableSet(properties.keySet()));
    }

    public @NonNull Set<Map.Entry<@NonNull String, @NonNull IAssetProperty>> entrySet() {
        // Read-only view; entries come straight from the backing map and change with it.
        return NullUtils.neverNull(Collections.unmodifiableSet(properties.entrySet()));
    }
}
