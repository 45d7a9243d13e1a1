/*
 * Gives scripts name-based access to the children of an asset property provider. Every accessor
 * goes back to getProperty() and its property container, so nothing is cached and results follow
 * the current model. Names, size, lookup and the value list all treat children whose value is null
 * as absent. Child proxies are built through create, with this proxy as parent and the same
 * function call.
 */
package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.IAssetProperty;
import com.belbelio.mgd.core.asset.properties.IAssetPropertyProvider;
import com.belbelio.mgd.core.target.data.FunctionCall;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Base class for proxies of asset properties that hold named child properties (assets and nested
 * property containers). The children are looked up again on each access, at the proxy's function
 * call.
 */
public abstract class AbstractAssetPropertyProviderProxy extends AbstractAssetPropertyProxy {

    /** The function call at which the asset is seen. */
    protected final @NonNull FunctionCall functionCall;

    protected AbstractAssetPropertyProviderProxy(@NonNull FunctionCall functionCall, @NonNull String value) {
        super(value);
        this.functionCall = functionCall;
    }

    /**
     * Narrowed to a provider so that the child container can be reached; subclasses decide which
     * provider it is.
     */
    @Override
    protected abstract @NonNull IAssetPropertyProvider getProperty();

    /**
     * @return The names of the child properties that have a value, in display order.
     */
    public @NonNull List<@NonNull String> getPropertyNames() {
        final AssetPropertyContainer properties = getProperty().getProperties();
        final List<@NonNull String> names = new ArrayList<>(properties.size());
        for (final String name : properties.keySet()) {
            // Keys mapped to null are skipped, so a container with keys a, b and c, where b is
            // null, gives [a, c].
            if (properties.get(name) != null) {
                names.add(name);
            }
        }
        return names;
    }

    /**
     * @return The number of child properties that have a value.
     */
    public int size() {
        // Builds the whole name list just to count it, so the count always matches
        // getPropertyNames.
        return getPropertyNames().size();
    }

    /**
     * @param propertyName The name of a child property.
     * @return The proxy of the child, or null if there is no such (non null) child.
     */
    public @Nullable AbstractAssetPropertyProxy getPropertyValue(@NonNull String propertyName) {
        final @Nullable IAssetProperty property = getProperty().getProperties().get(propertyName);
        return property != null ? create(functionCall, this, propertyName, property) : null;
    }

    /**
     * @return The proxies of all non null children, in display order.
     */
    public @NonNull List<@NonNull AbstractAssetPropertyProxy> getPropertyValues() {
        final List<@NonNull AbstractAssetPropertyProxy> result = new ArrayList<>();
        for (final String name : getPropertyNames()) {
            final @Nullable AbstractAssetPropertyProxy value = getPropertyValue(name);
            // Lookups that return null are dropped, so the result holds only real proxies and can
            // be shorter than the name list.
            if (value != null) {
                result.add(value);
            }
        }
        return result;
    }
}
