/*
 * Keeps child assets in two levels: an AssetContainer per AssetTableSpec, which in turn groups
 * assets by AssetItemID. Subclasses decide through isAcceptableClass which table specs may be
 * added. The typed readers use the SPEC of the given AssetTraits to pick a container and cast its
 * items to the trait's asset type. Every read and write of the map except childTypeIterator holds
 * a lock on it, and the deletion helpers apply a FunctionCall to each child not yet deleted.
 */
package com.belbelio.mgd.lightweight.asset;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.lightweight.FunctionCallID;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractAssetContainerMap<CHILD_TYPE extends IAssetItem<?, ?>> {

    // Containers are created on first add and never removed, and that first add cannot fail, so a
    // present key always maps to a non-empty container.
    private final Map<@NonNull AssetTableSpec, @Nullable AssetContainer<CHILD_TYPE>> childAssets = new HashMap<>();

    // An IllegalArgumentException comes either from the spec check here, made before the lock is
    // taken, or from AssetContainer.add when the asset's lifecycle overlaps an earlier one with
    // the same id.
    public void addChildAsset(CHILD_TYPE newAsset) throws IllegalArgumentException {
        if (!isAcceptableClass(newAsset.getAssetTableSpec())) {
            throw new IllegalArgumentException(
                    "Invalid child asset " + newAsset.getClass().getSimpleName() + ". Unexpected type."); //$NON-NLS-1$ //$NON-NLS-2$
        }
        synchronized (childAssets) {
            AssetTableSpec type = newAsset.getAssetTableSpec();
            AssetContainer<CHILD_TYPE> container = childAssets.get(type);
            if (container == null) {
                container = new AssetContainer<>();
                childAssets.put(type, container);
            }
            container.add(newAsset);
        }
    }

    public abstract boolean isAcceptableClass(AssetTableSpec type);

    public abstract <T extends IAssetItem<?, ?>> boolean isAcceptableClass(Class<T> assetClass);

    // The unchecked cast holds only while every asset stored under assetTraits.SPEC is a T. The
    // returned iterator walks a copy made by AssetContainer.iterator, so later adds do not disturb
    // it.
    public <T extends CHILD_TYPE> Iterator<@NonNull T> childAssetIterator(KapiSpec.AssetTraits<?, T, ?> assetTraits) {
        synchronized (childAssets) {
            @SuppressWarnings("unchecked")
            AssetContainer<T> children = (AssetContainer<T>) childAssets.get(assetTraits.SPEC);
            if (children == null) {
                return Collections.<@NonNull T> emptyList().iterator();
            }
            return children.iterator();
        }
    }

    public Iterator<@NonNull AssetTableSpec> childTypeIterator() {
        return childAssets.keySet().iterator();
    }

    // The callback runs while the lock is held, so other threads calling into this map block until
    // every child has been visited.
    public void forEach(Consumer<CHILD_TYPE> callback) {
        synchronized (childAssets) {
            for (AssetContainer<CHILD_TYPE> entry : childAssets.values()) {
                assert entry != null;
                for (CHILD_TYPE childAsset : entry) {
                    callback.accept(childAsset);
                }
            }
        }
    }

    // Returns the container's freshly built map sorted by AssetItemID, or an empty map when no
    // asset of this spec was added.
    public <T extends CHILD_TYPE> Map<@NonNull AssetItemID, @NonNull List<@NonNull T>> getAllChildren(
            KapiSpec.AssetTraits<?, T, ?> assetTraits) {
        synchronized (childAssets) {
            @SuppressWarnings("unchecked")
            AssetContainer<T> container = (AssetContainer<T>) childAssets.get(assetTraits.SPEC);
            if (container == null) {
                return Collections.emptyMap();
            }
            return container.getAllChildren();
        }
    }

    // Children already deleted are skipped, so delete is only called on children that are still
    // live.
    public void markAllAsDeleted(KapiSpec.AssetTraits<?, ? extends CHILD_TYPE, ?> assetTraits,
            FunctionCall deletingFunction) {
        synchronized (childAssets) {
            AssetContainer<CHILD_TYPE> entry = childAssets.get(assetTraits.SPEC);
            if (entry != null) {
                for (CHILD_TYPE childAsset : entry) {
                    if (!childAsset.getLifecycleManager().isDeleted()) {
                        childAsset.getLifecycleManager().delete(deletingFunction);
                    }
                }
            }
        }
    }

    // Same as the typed overload, but across every table spec held.
    public void markAllAsDeleted(FunctionCall deletingFunction) {
        synchronized (childAssets) {
            for (AssetContainer<CHILD_TYPE> entry : childAssets.values()) {
                assert entry != null;
                for (CHILD_TYPE childAsset : entry) {
                    if (!childAsset.getLifecycleManager().isDeleted()) {
                        childAsset.getLifecycleManager().delete(deletingFunction);
                    }
                }
            }
        }
    }

    public <T extends CHILD_TYPE> @Nullable T getLastAssetBefore(KapiSpec.AssetTraits<?, T, ?> assetTraits,
            AssetItemID assetId, FunctionCallID atCallID, boolean live) {
        synchronized (childAssets) {
            AssetContainer<CHILD_TYPE> container = childAssets.get(assetTraits.SPEC);
            if (container == null) {
                return null;
            }
            @Nullable
            CHILD_TYPE result = container.getLastAssetBefore(assetId, atCallID, live);
            // The cast to T below is unchecked and erased, so this class check makes a mismatch
            // fail here with both class names instead of later at the caller.
            if ((result != null) && !(assetTraits.LIGHTWEIGHT_ASSET_CLASS.isAssignableFrom(result.getClass()))) {
                throw new ClassCastException(String.format("Cannot cast from %s to %s", result.getClass().getName(), //$NON-NLS-1$
                        assetTraits.LIGHTWEIGHT_ASSET_CLASS.getName()));
            }
            @SuppressWarnings("unchecked")
            @Nullable
            T castResult = (T) result;
            return castResult;
        }
    }

    // Looks up by unique instance counter rather than by live or retained bounds; AssetContainer
    // does the scan.
    public <T extends CHILD_TYPE> @Nullable T getLastAssetBefore(KapiSpec.AssetTraits<?, T, ?> assetTraits,
            AssetItemID assetId, FunctionCallID atCallID, long specificInstanceId) {
        synchronized (childAssets) {
            AssetContainer<CHILD_TYPE> container = childAssets.get(assetTraits.SPEC);
            if (container == null) {
                return null;
            }
            @Nullable
            CHILD_TYPE result = container.getLastAssetBefore(assetId, atCallID, specificInstanceId);
            if ((result != null) && !(assetTraits.LIGHTWEIGHT_ASSET_CLASS.isAssignableFrom(result.getClass()))) {
                throw new ClassCastException(String.format("Cannot cast from %s to %s", result.getClass().getName(), //$NON-NLS-1$
                        assetTraits.LIGHTWEIGHT_ASSET_CLASS.getName()));
            }
            @SuppressWarnings("unchecked")
            @Nullable
            T castResult = (T) result;
            return castResult;
        }
    }

    @Override
    public String toString() {
        synchronized (childAssets) {
            return childAssets.toString();
        }
    }
}
