/*
 * An asset property that also holds a container of named child properties.
 */
package com.belbelio.mgd.core.asset.properties;

import org.eclipse.jdt.annotation.NonNull;

/**
 * An asset property that holds further, named properties.
 */
public interface IAssetPropertyProvider extends IAssetProperty {

    /**
     * @return The named child properties.
     */
    public @NonNull AssetPropertyContainer getProperties();

    /**
     * @return true if there is at least one child property.
     */
    public default boolean hasProperties() {
        // Asks the container for its size on each call, so the answer follows later changes to the
        // container.
        return getProperties().size() != 0;
    }
}
