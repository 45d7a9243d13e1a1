/*
 * Exposes an asset-typed state item to scripts as Long handles. Each AssetItemID is converted with
 * asLong, and the single-value and list forms share one conversion helper.
 */
package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.state.value.AssetStateItemValue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Handles access to asset state item value objects
 */
public class AssetStateValueProxy extends AbstractNonIndexedStateValueProxy<AssetStateItemValue<?>, Long> {

    /**
     * Constructor. Use this to instantiate with a state item from MGD Core.
     */
    public AssetStateValueProxy(@NonNull AssetStateItemValue<?> assetStateItemValue) {
        super(assetStateItemValue);
    }

    @Override
    public <T> @NonNull T accept(@NonNull IStateValueProxyVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public @Nullable Long getValue() {
        final @Nullable AssetItemID value = stateItem.getValue();

        return createFromAssetItemID(value);
    }

    @Override
    public @NonNull List<@Nullable Long> getValues() {
        // Builds a new list of the same length and in the same order. Null entries stay null
        // rather than being dropped, so indices line up with the state item's list.
        final @NonNull List<@Nullable AssetItemID> values = stateItem.getValues();

        final @NonNull List<@Nullable Long> valuesAsLongs = new ArrayList<>(values.size());

        for (final AssetItemID value : values) {
            valuesAsLongs.add(createFromAssetItemID(value));
        }

        return valuesAsLongs;
    }

    /**
     * A null id maps to null. Otherwise the numeric form from asLong is boxed, so scripts see
     * plain numbers for asset ids.
     */
    private static @Nullable Long createFromAssetItemID(@Nullable AssetItemID value) {
        if (value == null) {
            return null;
        }

        final @NonNull Long valueAsLong = NullUtils.longValueOf(value.asLong());

        return valueAsLong;
    }
}
