/*
 * Describes how one asset property presents itself: every property has a short value, and by
 * default it has no text, image or falsy form, and a buffer form only when the property is itself
 * a buffer. Implementations override just the forms they have.
 */
package com.belbelio.mgd.core.asset.properties;

import com.belbelio.mgd.core.asset.IBufferItem;
import com.belbelio.mgd.core.asset.texture.IImageProvider;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * One property of an asset as shown in the assets view and to scripts: a short value, and optionally
 * a longer text, buffer or image form of it.
 */
public interface IAssetProperty {

    /**
     * @return The short, one line value.
     */
    public @NonNull String getSimpleValue();

    /**
     * @return The long text form (e.g. shader source), or null when the property has none.
     */
    public default @Nullable String getTextForm() {
        return null;
    }

    /**
     * @return The buffer holding this property's data, or null when it has none. A property that is
     *         itself a buffer is its own buffer form.
     */
    public default @Nullable IBufferItem getBufferForm() {
        // The instanceof check means a property that is a buffer exposes its data without
        // overriding this method.
        return (this instanceof IBufferItem) ? (IBufferItem) this : null;
    }

    /**
     * @return The image form of this property, or null when it has none.
     */
    public default @Nullable IImageProvider getImageForm() {
        return null;
    }

    /**
     * @return true if the value counts as false (false, none, zero, NULL) when tested by a script.
     */
    public default boolean isFalsy() {
        // Defaults to false, so a script treats every property as true unless the implementation
        // says otherwise.
        return false;
    }
}
