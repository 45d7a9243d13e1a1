/*
 * Immutable record of an asset's value over a closed range of function calls. The constructor
 * stores the asset, the range and the property values, and the getters and toString only read them
 * back.
 */
package com.belbelio.mgd.lightweight.asset.internal;

import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.properties.IAssetPropertyValue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Base class for asset values: the asset, the range of calls the value holds for, and the property
 * values in the order the asset lists its properties.
 */
public abstract class AbstractAssetItemValue<ASSET_TYPE extends IAssetItem<?, ?>> implements IAssetItem.Value<ASSET_TYPE> {

	private final @NonNull ClosedFunctionCallIDRange functionCallRange;

	private final @NonNull ASSET_TYPE assetObject;

	private final @NonNull List<@NonNull IAssetPropertyValue<?>> propertyValues;

	protected AbstractAssetItemValue(@NonNull ClosedFunctionCallIDRange functionCallRange,
			@NonNull ASSET_TYPE assetObject,
			@NonNull IAssetPropertyValue<?>... propertyValues) {
		this.functionCallRange = functionCallRange;
		this.assetObject = assetObject;
		// Arrays.asList wraps the varargs array without copying it, and the unmodifiable wrapper
		// stops changes through this list. With no property values the list is simply empty.
		this.propertyValues = Collections.unmodifiableList(Arrays.asList(propertyValues));
	}

	@Override
	public @NonNull ASSET_TYPE getAssetObject() {
		return this.assetObject;
	}

	@Override
	public @NonNull ClosedFunctionCallIDRange getValidFunctionCallRange() {
		return this.functionCallRange;
	}

	@Override
	public String toString() {
		// The result is the asset's type label, then '#', its ID, '.Value@', the range's text and
		// the bracketed list of property values.
		return this.assetObject.getAssetTypeLabel() + "#" + this.assetObject.getId() + ".Value@"
				+ this.functionCallRange + this.propertyValues;
	}
}
