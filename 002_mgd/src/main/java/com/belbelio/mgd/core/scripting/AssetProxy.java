/*
 * Proxies a top-level asset by keeping only its function call, table spec and id. It fetches the
 * asset from the trace state snapshot at that call whenever its properties are needed. This class
 * has no parent, so the parent chains of nested property proxies end here.
 */
package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Proxy that provides access to the properties of an asset.
 *
 * This class is used for top-level assets.
 */
public final class AssetProxy extends AbstractAssetPropertyProviderProxy {

    private final @NonNull AssetTableSpec assetTable;
    private final @NonNull Long assetId;

    /**
     * Copies the spec and id out of the item instead of keeping the item, so later reads go
     * through the snapshot.
     */
    AssetProxy(@NonNull FunctionCall functionCall, @NonNull IAssetItem assetItem) {
        super(functionCall, assetItem.getSimpleValue());
        assetTable = NullUtils.neverNull(assetItem.getAssetSpec());
        assetId = NullUtils.neverNull(assetItem.getId());
    }

    @Override
    protected @NonNull IAssetItem getProperty() {
        final IAssetItem asset = NullUtils.neverNull(ScriptingSnapshotManager.getTraceStateSnapshotAt(functionCall)
                        .getAssetTableBySpec(assetTable).get(assetId));

        return asset;
    }

    @Override
    public boolean proxyEquals(@Nullable ProxyObject other) {
        if (other instanceof AssetProxy) {
            final AssetProxy otherProxy = (AssetProxy)other;

            // Identity is the call, table and id together. The simple value captured at
            // construction plays no part.
            if (functionCall.equals(otherProxy.functionCall)
                    && assetTable.equals(otherProxy.assetTable)
                    && assetId.equals(otherProxy.assetId)) {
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

    @Override
    public <T> T accept(@NonNull IAssetPropertyProxyVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
