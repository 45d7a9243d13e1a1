package com.belbelio.mgd.core.asset.properties;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.StringUtils;

import java.util.Collection;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Container for other IAssetProperty objects. The container itself has no data.
 * As the contents of the container are technically anonymous, they are
 * keyed by a 0-based index.
 */
public class ListAssetProperty implements IAssetPropertyProvider {
    private final @NonNull AssetPropertyContainer properties = new AssetPropertyContainer();

    /**
     * Null children are skipped without using up an index, so keys stay dense: inputs [a, null, b]
     * become "0"→a and "1"→b.
     */
    public ListAssetProperty(@NonNull Collection<? extends IAssetProperty> children) {
        int i = 0;
        for (IAssetProperty property : children) {
            if (property != null) {
                // Keys are decimal strings of the position, so the container's empty-key rule is
                // never hit.
                properties.put(NullUtils.stringValueOf(i), property);
                i++;
            }
        }
    }

    @Override
    public @NonNull String getSimpleValue() {
        // Same shape as the container summary, but counted as items.
        return String.valueOf(properties.size()) + " " +
                StringUtils.formatQuantity(properties.size(),
                        "item", "items");
    }

    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        return properties;
    }

    @Override
    public boolean hasProperties() {
        return properties.size() != 0;
    }
}
