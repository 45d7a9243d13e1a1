/*
 * Holds one property value by reference: the constructors, setValue and setValueFrom store the
 * given object without copying, so a clone and its source share any mutable object. Each setter
 * records the function call through addAffectingFunctionCall before storing.
 */
package com.belbelio.mgd.lightweight.asset.properties;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetPropertyValue;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Default implementation for asset properties holding a single value
 */
public final class SimplePropertyValue<PROPERTY_TYPE> extends AbstractAssetPropertyValue<PROPERTY_TYPE> {
	private PROPERTY_TYPE value;

	/**
	 * Creates a value set to null
	 */
	@SuppressWarnings("null")
	public SimplePropertyValue(@NonNull IAssetItem<?, ?> assetObject, @NonNull IAssetProperty<PROPERTY_TYPE> assetProperty) {
		// Passing null here is why the null warning is suppressed; getValue then returns null and
		// toString gives "null" until a setter runs.
		this(assetObject, assetProperty, null);
	}

	public SimplePropertyValue(@NonNull IAssetItem<?, ?> assetObject, @NonNull IAssetProperty<PROPERTY_TYPE> assetProperty,
			PROPERTY_TYPE initialValue) {
		super(assetObject, assetProperty);
		this.value = initialValue;
	}

	public SimplePropertyValue(@NonNull IAssetPropertyValue<PROPERTY_TYPE> cloneProperty) {
		super(cloneProperty);
		this.value = cloneProperty.getValue();
	}

	@Override
	public synchronized PROPERTY_TYPE getValue() {
		return this.value;
	}

	public synchronized void setValue(@NonNull FunctionCall functionCall, PROPERTY_TYPE value) {
		addAffectingFunctionCall(functionCall);
		this.value = value;
	}

	public synchronized void setValueFrom(@NonNull FunctionCall functionCall,
			@NonNull IAssetPropertyValue<PROPERTY_TYPE> thatProperty) {
		addAffectingFunctionCall(functionCall);
		// Unlike ListPropertyValue and ByteArrayPropertyValue, this takes the other value's object
		// itself rather than a copy.
		this.value = thatProperty.getValue();
	}

	@Override
	public String toString() {
		return String.valueOf(this.value);
	}
}
