/*
 * Holds a byte-array property value and records each function call that sets it through the
 * inherited addAffectingFunctionCall. Only the clone constructor and setValueFrom copy the array.
 * setValue and getValue hand over the held array itself.
 */
package com.belbelio.mgd.lightweight.asset.properties;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetPropertyValue;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Asset property value holding a byte array (e.g. buffer contents). The array is copied on clone,
 * so a clone can be changed without touching the original.
 */
public final class ByteArrayPropertyValue extends AbstractAssetPropertyValue<byte @NonNull []> {
	private byte @NonNull [] value;

	public ByteArrayPropertyValue(@NonNull IAssetItem<?, ?> assetObject,
			@NonNull IAssetProperty<byte @NonNull []> assetProperty) {
		super(assetObject, assetProperty);
		// Starts as an empty array rather than null, so getValue and toString work before any set;
		// toString then gives "byte[0]".
		this.value = new byte[0];
	}

	public ByteArrayPropertyValue(@NonNull IAssetPropertyValue<byte @NonNull []> cloneProperty) {
		super(cloneProperty);
		this.value = cloneProperty.getValue().clone();
	}

	@Override
	public synchronized byte @NonNull [] getValue() {
		return this.value;
	}

	public synchronized void setValue(@NonNull FunctionCall functionCall, byte @NonNull [] value) {
		addAffectingFunctionCall(functionCall);
		// Stores the caller's array itself, so later changes the caller makes to that array also
		// change this value.
		this.value = value;
	}

	public synchronized void setValueFrom(@NonNull FunctionCall functionCall,
			@NonNull IAssetPropertyValue<byte @NonNull []> thatProperty) {
		addAffectingFunctionCall(functionCall);
		this.value = thatProperty.getValue().clone();
	}

	@Override
	public String toString() {
		return "byte[" + this.value.length + "]";
	}
}
