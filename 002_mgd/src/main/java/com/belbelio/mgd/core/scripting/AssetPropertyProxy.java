/*
 * Proxies a leaf asset property by holding its parent provider proxy and its name instead of the
 * property itself. getProperty resolves it through the parent on each call, and the base class
 * uses that for buffer and text access. isFalsy forwards to the resolved property.
 */
package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.asset.properties.IAssetProperty;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Proxy for a single asset property of a parent property provider.
 */
public final class AssetPropertyProxy extends AbstractAssetPropertyProxy {

    private final @NonNull AbstractAssetPropertyProviderProxy parentProvider;
    private final @NonNull String propertyName;

    /**
     * Constructor.
     * @param parentProvider The parent property provider
     * @param propertyName The name of the property on the parent
     */
    protected AssetPropertyProxy(@NonNull String value, @NonNull AbstractAssetPropertyProviderProxy parentProvider,
            @NonNull String propertyName) {
        super(value);
        this.parentProvider = parentProvider;
        this.propertyName = propertyName;
    }

    @Override
    public boolean proxyEquals(@Nullable ProxyObject other) {
        if (other instanceof AssetPropertyProxy) {
            final AssetPropertyProxy otherProxy = (AssetPropertyProxy)other;

            // Equality recurses through parentProvider.proxyEquals, so two proxies match only when
            // each level up to the asset has the same identity.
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
    protected @NonNull IAssetProperty getProperty() {
        // The lookup runs again on every call, through the parent's own getProperty, so the result
        // reflects whatever the parent resolves at that moment.
        final IAssetProperty property = NullUtils.neverNull(parentProvider.getProperty().getProperties()
                .get(propertyName));

        return property;
    }

    @Override
    public <T> T accept(@NonNull IAssetPropertyProxyVisitor<T> visitor) {
        return visitor.visit(this);
    }

    /**
     * Indicates if this property is "falsy".
     */
    public boolean isFalsy() {
        return getProperty().isFalsy();
    }
}
