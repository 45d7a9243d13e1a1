package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.ui.views.widgets.Thumbnail;

import javafx.beans.property.ReadOnlyObjectProperty;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Interface implemented by wrappers of IAssetItem objects which also have a visual representation such as a
 * GlFramebufferAsset instance.
 */
public interface IVisualAssetWrapper<T extends IAssetItem> extends IAssetWrapper<T> {

    /**
     * Read-only property containing the current asset thumbnail, or null if no thumbnail is assigned
     * to the asset.
     * 
     * @return the thumbnail property, never null.
     */
    public @NonNull ReadOnlyObjectProperty<@Nullable Thumbnail> thumbnailProperty();

}
