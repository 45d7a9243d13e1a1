package com.belbelio.mgd.core.asset.objects;

import com.belbelio.mgd.core.asset.IAssetItem;

import org.eclipse.jdt.annotation.NonNull;

/**
 * An asset that lives inside a parent asset (e.g. a framebuffer attachment inside its framebuffer).
 *
 * @param <T> The type of the parent.
 */
public interface IAssetItemWithParent<T extends IAssetItemWithChildren<T>> extends IAssetItem {

    /**
     * @return The parent asset.
     */
    public @NonNull T getParentAsset();
}
