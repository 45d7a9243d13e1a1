package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.asset.AssetTable;
import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Provides access to the contents of an asset table.
 */
public class AssetTableProxy implements ProxyObject {

    /**
     * Every query goes back to the snapshot at this call, so the table contents seen depend on the
     * call and no items are held.
     */
    private final @NonNull FunctionCall functionCall;
    private final @NonNull AssetTableSpec assetTableSpec;

    /**
     * Constructor.
     */
    AssetTableProxy(@NonNull FunctionCall functionCall, @NonNull AssetTableSpec assetTableSpec) {
        this.functionCall = functionCall;
        this.assetTableSpec = assetTableSpec;
    }

    /**
     * Gets the list of asset handles for all of the assets in this asset table.
     * @return The asset handle list, can be used with the {@link #getAsset(Long)} method.
     */
    public @NonNull List<@NonNull Long> getAssetHandles() {
        final AssetTable table = ScriptingSnapshotManager.getTraceStateSnapshotAt(functionCall)
                .getAssetTableBySpec(assetTableSpec);

        // Each call builds a fresh list of ids in the table's iteration order, so the result can
        // be changed without affecting the table.
        final @NonNull List<@NonNull Long> assets = new ArrayList<>(table.size());

        for (final IAssetItem item : table) {
            assets.add(NullUtils.neverNull(item.getId()));
        }

        return assets;
    }

    /**
     * Gets an asset. Returns null if the asset with the supplied handle doesn't exist.
     */
    public @Nullable AssetProxy getAsset(@NonNull Long handle) {
        // A handle that is not in this table at this call gives null rather than an exception.
        final @Nullable IAssetItem asset = getAssetTable().get(handle);

        return asset != null ? new AssetProxy(functionCall, asset) : null;
    }

    /**
     * Gets the list of assets in this asset table.
     * @return The asset list.
     */
    public @NonNull List<@NonNull AssetProxy> getAssets() {
        final AssetTable table = getAssetTable();

        final @NonNull List<@NonNull AssetProxy> assets = new ArrayList<>(table.size());

        for (final IAssetItem item : table) {
            // Each call builds new proxies, so compare them with proxyEquals rather than by
            // identity.
            assets.add(new AssetProxy(functionCall, NullUtils.neverNull(item)));
        }

        return assets;
    }

    private @NonNull AssetTable getAssetTable() {
        final @NonNull AssetTable table = NullUtils.neverNull(ScriptingSnapshotManager
                .getTraceStateSnapshotAt(functionCall).getAssetTableBySpec(assetTableSpec));

        return table;
    }

    /**
     * Gets the number of assets in the table.
     */
    public int size() {
        // This is the same snapshot lookup as getAssetTable, without the neverNull check.
        final AssetTable table = ScriptingSnapshotManager.getTraceStateSnapshotAt(functionCall)
                .getAssetTableBySpec(assetTableSpec);

        return table.size();
    }

    @Override
    public boolean proxyEquals(@Nullable ProxyObject other) {
        if (other instanceof AssetTableProxy) {
            final AssetTableProxy otherProxy = (AssetTableProxy)other;

            // Tables are equal only when they belong to the same call and the same spec.
            if (functionCall.equals(otherProxy.functionCall) && assetTableSpec.equals(otherProxy.assetTableSpec)) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }
}
