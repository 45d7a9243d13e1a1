/*
 * Wraps one string as an asset property and keeps a static cache of shared instances for common
 * strings, so that create hands back the same object for, say, "True" or "GL_FALSE" and a new
 * object for anything else. Each cached string is marked as truthy or not when it is cached, and
 * isFalsy answers by looking the instance up in the falsy list, so only cached instances can ever
 * be falsy.
 */
package com.belbelio.mgd.core.asset.properties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

public class ValueAssetProperty implements IAssetProperty {
    /**
     * Both collections must be declared above the constants below: static fields initialise in
     * textual order, and cache() would otherwise write into a null map.
     */
    private static final @NonNull Map<@NonNull String, IAssetProperty> cachedProperties = new HashMap<>();
    /**
     * Holds every instance cached with asBoolean false. It is searched by identity, because equals
     * is not overridden here.
     */
    private static final @NonNull ArrayList<@NonNull ValueAssetProperty> negativeProperties = new ArrayList<>();
    private final @NonNull String value;

    // Various primitive values
    public static final @NonNull ValueAssetProperty NULL = cache("NULL", false); //$NON-NLS-1$
    public static final @NonNull ValueAssetProperty NONE = cache("None", false); //$NON-NLS-1$
    public static final @NonNull ValueAssetProperty ZERO = cache("0", false); //$NON-NLS-1$

    // Boolean values
    private static final @NonNull ValueAssetProperty TRUE = cache("True", true); //$NON-NLS-1$
    private static final @NonNull ValueAssetProperty FALSE = cache("False", false); //$NON-NLS-1$

    static {
        // Pre-computed GL_, EGL_, CL_ and VK_ boolean values
        cache("GL_TRUE", true); //$NON-NLS-1$
        cache("GL_FALSE", false); //$NON-NLS-1$
        cache("GL_NONE", false); //$NON-NLS-1$
        cache("EGL_TRUE", true); //$NON-NLS-1$
        cache("EGL_FALSE", false); //$NON-NLS-1$
        cache("EGL_NONE", false); //$NON-NLS-1$
        cache("CL_TRUE", true); //$NON-NLS-1$
        cache("CL_FALSE", false); //$NON-NLS-1$
        cache("CL_NONE", false); //$NON-NLS-1$
        cache("VK_TRUE", true); //$NON-NLS-1$
        cache("VK_FALSE", false); //$NON-NLS-1$
    }

    ValueAssetProperty(@NonNull String newValue) {
        value = newValue;
    }

    private static @NonNull ValueAssetProperty cache(@NonNull String newValue, boolean asBoolean) {
        ValueAssetProperty property = new ValueAssetProperty(newValue);
        cachedProperties.put(newValue, property);
        if (!asBoolean) {
            negativeProperties.add(property);
        }

        return property;
    }

    @Override
    public @NonNull String getSimpleValue() {
        return value;
    }

    public static @NonNull IAssetProperty create(@NonNull String newValue) {
        // Properties are never instantiated with empty strings.
        assert !newValue.isEmpty();

        // A cache hit returns the shared instance, which is what lets isFalsy recognise it; for
        // example, create("GL_NONE") yields the falsy cached object.
        IAssetProperty cachedProperty = cachedProperties.get(newValue);
        if (cachedProperty != null) {
            return cachedProperty;
        }

        return new ValueAssetProperty(newValue);
    }

    public static @NonNull IAssetProperty fromBoolean(boolean fromBool) {
        return fromBool ? TRUE : FALSE;
    }

    @Override
    public boolean isFalsy() {
        // A value built by create for an uncached string, or by the constructor directly, is never
        // falsy, even if its text reads false.
        return negativeProperties.contains(this);
    }
}
