/*
 * Proxies a nested asset property that itself has properties, holding only its parent proxy and
 * its name on that parent rather than the property object. Each getProperty call walks up the
 * parent chain again, so the property is resolved afresh on every read. Equality likewise compares
 * names and parents recursively.
 */
package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.asset.properties.IAssetPropertyProvider;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Proxy for an asset property that itself provides further properties.
 */
public final class AssetPropertyProviderProxy extends AbstractAssetPropertyProviderProxy {

    private final @NonNull AbstractAssetPropertyProviderProxy parentProvider;
    private final @NonNull String propertyName;

    /**
     * Constructor.
     * @param parentProvider The parent property provider
     * @param propertyName The name of the property on the parent
     */
    protected AssetPropertyProviderProxy(@NonNull FunctionCall functionCall, @NonNull String value,
            @NonNull AbstractAssetPropertyProviderProxy parentProvider,
            @NonNull String propertyName) {
        super(functionCall, value);
        this.parentProvider = parentProvider;
        this.propertyName = propertyName;
    }

    @Override
    public boolean proxyEquals(@Nullable ProxyObject other) {
        if (other instanceof AssetPropertyProviderProxy) {
            final AssetPropertyProviderProxy otherProxy = (AssetPropertyProviderProxy)other;

            // Two proxies match when the names are equal and their parents match by the same rule.
            // This recursion continues up to the top-level asset proxy.
            if (propertyName.equals(otherProxy.propertyName)
                    && parentProvider.proxyEquals(otherProxy.parentProvider)) {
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
    protected @NonNull IAssetPropertyProvider getProperty() {
        // Looks the name up in the parent's current property map. The cast throws
        // ClassCastException if the entry found there is not a property provider.
        final IAssetPropertyProvider propertyProvider = (IAssetPropertyProvider)NullUtils
                .neverNull(parentProvider.getProperty().getProperties().get(propertyName));

        return propertyProvider;
    }

    @Override
    public <T> T accept(@NonNull IAssetPropertyProxyVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
