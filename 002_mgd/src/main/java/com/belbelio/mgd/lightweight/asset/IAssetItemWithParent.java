/*
 * Extends the asset contract with a typed link to a parent asset of the same API model, plus the
 * step that registers the asset among its parent's children.
 */
package com.belbelio.mgd.lightweight.asset;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * An asset item that belongs to a parent asset (e.g. a texture image of a texture surface).
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public interface IAssetItemWithParent<API_MODEL, VALUE_TYPE extends IAssetItem.Value<? extends IAssetItem<API_MODEL, VALUE_TYPE>>, PARENT_TYPE extends IAssetItem<API_MODEL, ?>>
		extends IAssetItem<API_MODEL, VALUE_TYPE> {

	// The bound on PARENT_TYPE makes the parent an asset of the same API_MODEL, so a parent can
	// never come from another API.
	PARENT_TYPE getParentAsset();

	/**
	 * Adds this asset to its parent's children
	 */
	void addToParentAsset();
}
