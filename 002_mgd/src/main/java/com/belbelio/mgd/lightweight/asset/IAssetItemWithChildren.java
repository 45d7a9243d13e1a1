/*
 * Declares what an asset with children offers. It can add a child and read children per table
 * spec, by id, or as of a given function call. These match the operations of
 * AbstractAssetContainerMap, with forEachChildAsset in place of forEach and the instance id given
 * as a nullable Long.
 */
package com.belbelio.mgd.lightweight.asset;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.FunctionCallID;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The bounds tie both sides together: a child type must name as its parent an item with children
 * of the same API_MODEL, VALUE_TYPE and CHILD_TYPE.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public interface IAssetItemWithChildren<API_MODEL, VALUE_TYPE extends IAssetItem.Value<? extends IAssetItem<API_MODEL, VALUE_TYPE>>, CHILD_TYPE extends IAssetItemWithParent<API_MODEL, ?, ?extends IAssetItemWithChildren<API_MODEL, VALUE_TYPE, CHILD_TYPE>>> extends IAssetItem<API_MODEL, VALUE_TYPE> {

    void addChildAsset(CHILD_TYPE newAsset);

    <T extends CHILD_TYPE>Iterator<@NonNull T> childAssetIterator(KapiSpec.AssetTraits<?, T, ?> assetTraits);

    Iterator<@NonNull AssetTableSpec> childTypeIterator();

    void forEachChildAsset(Consumer<@NonNull CHILD_TYPE> callback);

    <T extends CHILD_TYPE>Map<@NonNull AssetItemID, @NonNull List<@NonNull T>> getAllChildren(KapiSpec.AssetTraits<?, T, ?> assetTraits);

    <T extends CHILD_TYPE>@Nullable T getLastAssetBefore(KapiSpec.AssetTraits<?, T, ?> assetTraits, AssetItemID assetId, FunctionCallID atCallID, boolean live);

    <T extends CHILD_TYPE>@Nullable T getLastAssetBefore(KapiSpec.AssetTraits<?, T, ?> assetTraits, AssetItemID assetId, FunctionCallID atCallID, @Nullable Long specificInstanceId);
}
