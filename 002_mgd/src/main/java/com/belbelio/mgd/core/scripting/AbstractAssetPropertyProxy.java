package com.belbelio.mgd.core.scripting;

import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.IBufferItem;
import com.belbelio.mgd.core.asset.properties.IAssetProperty;
import com.belbelio.mgd.core.asset.properties.IAssetPropertyProvider;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Base class for proxies that provide access to a particular asset property. Many different asset
 * types will provide specialised forms of this proxy.
 */
public abstract class AbstractAssetPropertyProxy implements ProxyObject {
    private final @NonNull String value;

    /**
     * Constructor for subclasses.
     */
    protected AbstractAssetPropertyProxy(@NonNull String value) {
        this.value = value;
    }

    /**
     * A visitor for this base class.
     */
    public interface IAssetPropertyProxyVisitor<T> {
        /**
         * Visitor method for the {@link AssetPropertyProxy} type.
         */
        T visit(@NonNull AssetPropertyProxy proxy);

        /**
         * Visitor method for the {@link AssetPropertyProviderProxy} type.
         */
        T visit(@NonNull AssetPropertyProviderProxy proxy);

        /**
         * Visitor method for the {@link AssetProxy} type.
         */
        T visit(@NonNull AssetProxy proxy);
    }

    /**
     * Implementation of the visitor pattern for this class.
     * @param visitor The visitor to call
     * @return The visitors result
     */
    public abstract <T> T accept(@NonNull IAssetPropertyProxyVisitor<T> visitor);

    /**
     * Picks the proxy kind for a child property. A user-visible asset item becomes a top-level
     * AssetProxy and is looked up by table and id. Any other property provider becomes a nested
     * provider proxy. Everything else becomes a plain property proxy.
     */
    static @NonNull AbstractAssetPropertyProxy create(@NonNull FunctionCall functionCall,
                                                      @NonNull AbstractAssetPropertyProviderProxy parentProvider, @NonNull String propertyName,
                                                      @NonNull IAssetProperty assetProperty) {
        // The item check comes before the provider check, so an asset item that also provides
        // properties still becomes an AssetProxy when its spec is user visible.
        if (assetProperty instanceof IAssetItem
                && ((IAssetItem) assetProperty).getAssetSpec().isUserVisible()) {
            return new AssetProxy(functionCall, (IAssetItem) assetProperty);
        }
        else if (assetProperty instanceof IAssetPropertyProvider) {
            return new AssetPropertyProviderProxy(functionCall, assetProperty.getSimpleValue(),
                    parentProvider, propertyName);
        }
        else {
            return new AssetPropertyProxy(assetProperty.getSimpleValue(), parentProvider, propertyName);
        }
    }

    /**
     * The simple value for this proxy.
     * @return The simple value for this object.
     */
    public @NonNull String getValue() {
        return value;
    }

    protected abstract @NonNull IAssetProperty getProperty();

    private enum AssetDataStatus {
        UNKNOWN, EXISTS, DOESNT_EXIST;
    }

    /**
     * The status is remembered separately from the weak cache, so a property known to have no
     * buffer is never asked again. One that exists is reloaded only after the cached copy has been
     * collected.
     */
    private @NonNull AssetDataStatus bufferDataStatus = AssetDataStatus.UNKNOWN;
    private @Nullable WeakReference<byte @Nullable []> bufferCache = null;

    /**
     * Indicates if this asset property has buffer data associated with it.
     */
    public boolean hasBufferData() {
        // Loading is the only way to resolve UNKNOWN, and afterwards the status is EXISTS or
        // DOESNT_EXIST.
        if (bufferDataStatus == AssetDataStatus.UNKNOWN) {
            loadBufferData();
        }

        assert (bufferDataStatus != AssetDataStatus.UNKNOWN);

        if (bufferDataStatus == AssetDataStatus.EXISTS) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Gets buffer data associated with this asset.
     * @return The buffer data or null if none exists.
     */
    public byte @Nullable [] getBufferData() {
        byte @Nullable [] data = loadBufferData();

        // Callers get their own copy, so changes they make cannot corrupt the weakly cached array
        // that other calls share.
        return data != null ? Arrays.copyOf(data, data.length) : null;
    }

    private byte @Nullable [] loadBufferData() {
        if (bufferDataStatus == AssetDataStatus.DOESNT_EXIST) {
            return null;
        }
        else if (bufferDataStatus == AssetDataStatus.EXISTS) {
            // EXISTS is only set together with bufferCache, so the reference is present here. Its
            // referent may have been collected, and in that case the code falls through and
            // reloads.
            final byte @Nullable [] cachedBuffer = NullUtils.neverNull(bufferCache).get();

            if (cachedBuffer != null) {
                return cachedBuffer;
            }
        }

        final @Nullable IBufferItem bufferItem = getProperty().getBufferForm();

        final byte @Nullable [] buffer = bufferItem != null ? bufferItem.getDataForBuffer() : null;

        if (buffer == null) {
            // A reload after EXISTS is expected to find the buffer again. Data that disappears
            // after it was seen trips this assertion.
            assert (bufferDataStatus == AssetDataStatus.UNKNOWN);
            bufferDataStatus = AssetDataStatus.DOESNT_EXIST;
            return null;
        }

        // The cache keeps its own copy, so the item's array is not shared with the cache.
        final byte @NonNull [] bufferCopy = NullUtils.neverNull(Arrays.copyOf(buffer, buffer.length));
        bufferCache = new WeakReference<>(bufferCopy);
        bufferDataStatus = AssetDataStatus.EXISTS;
        return bufferCopy;
    }

    /**
     * Same scheme as the buffer: a known absence is final, and a present value is weakly cached
     * and re-fetched once it is collected.
     */
    private @NonNull AssetDataStatus textDataStatus = AssetDataStatus.UNKNOWN;
    private @Nullable WeakReference<@Nullable String> textCache = null;

    /**
     * Indicates if this asset property has text data associated with it.
     */
    public boolean hasTextData() {
        if (textDataStatus == AssetDataStatus.UNKNOWN) {
            loadTextData();
        }

        assert (textDataStatus != AssetDataStatus.UNKNOWN);

        if (textDataStatus == AssetDataStatus.EXISTS) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Gets text data associated with this asset.
     * @return The text data or null if none exists.
     */
    public @Nullable String getTextData() {
        return loadTextData();
    }

    private @Nullable String loadTextData() {
        if (textDataStatus == AssetDataStatus.DOESNT_EXIST) {
            return null;
        }
        else if (textDataStatus == AssetDataStatus.EXISTS) {
            final @Nullable String cachedText = NullUtils.neverNull(textCache).get();

            if (cachedText != null) {
                return cachedText;
            }
        }

        final @Nullable String text = getProperty().getTextForm();

        if (text == null) {
            assert (textDataStatus == AssetDataStatus.UNKNOWN);
            textDataStatus = AssetDataStatus.DOESNT_EXIST;
            return null;
        }

        // Strings are immutable, so the text is cached and returned without copying.
        textCache = new WeakReference<>(text);
        textDataStatus = AssetDataStatus.EXISTS;
        return text;
    }
}
