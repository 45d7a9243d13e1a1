/*
 * Wraps the per-index values of a state in one proxy, so they pass through the same visitor as
 * single values.
 */
package com.belbelio.mgd.core.scripting;

import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The values of an indexed state (e.g. one value per texture unit), in index order.
 */
public class IndexedStateValuesProxy implements IStateValueProxy {

    private final @NonNull List<@NonNull IStateValueProxy> items;

    public IndexedStateValuesProxy(@NonNull List<@NonNull IStateValueProxy> items) {
        // The list is stored as given and not copied, so later changes by the caller show through
        // the read-only view from getItems.
        this.items = items;
    }

    /**
     * @return The values of the indexes (read only).
     */
    @SuppressWarnings("null")
    public @NonNull List<@NonNull IStateValueProxy> getItems() {
        return Collections.unmodifiableList(items);
    }

    @Override
    public <T> T accept(@NonNull IStateValueProxyVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
