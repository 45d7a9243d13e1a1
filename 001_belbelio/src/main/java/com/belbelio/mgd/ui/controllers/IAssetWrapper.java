package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.asset.IAssetItem;

import org.eclipse.jdt.annotation.Nullable;

/**
 * Interface implemented by view items that wrap an IAssetItem, so commands can act on the asset.
 */
public interface IAssetWrapper<T extends IAssetItem> extends IClipboardCopyable {

    /**
     * @return the wrapped asset, or null if it is no longer available.
     */
    public @Nullable T getAsset();

}
