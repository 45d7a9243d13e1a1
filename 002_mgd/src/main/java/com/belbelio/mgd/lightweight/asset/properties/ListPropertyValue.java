/*
 * Keeps a list property value in a private ArrayList that only its setters change, and each setter
 * first records the function call through addAffectingFunctionCall. Readers get an unmodifiable
 * view, and every path that takes a list in copies its elements.
 */
package com.belbelio.mgd.lightweight.asset.properties;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.asset.internal.AbstractAssetPropertyValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Default implementation for asset properties that have a {@link List} value
 */
public final class ListPropertyValue<ELEMENT_TYPE> extends AbstractAssetPropertyValue<@NonNull List<ELEMENT_TYPE>> {
	/**
	 * Owned copy, seen by callers only through an unmodifiable view.
	 */
	private final @NonNull List<ELEMENT_TYPE> list = new ArrayList<>();

	public ListPropertyValue(@NonNull IAssetItem<?, ?> assetObject,
			@NonNull IAssetProperty<@NonNull List<ELEMENT_TYPE>> assetProperty) {
		super(assetObject, assetProperty);
	}

	public ListPropertyValue(@NonNull IAssetItem<?, ?> assetObject,
			@NonNull IAssetProperty<@NonNull List<ELEMENT_TYPE>> assetProperty,
			@NonNull List<ELEMENT_TYPE> initialValue) {
		super(assetObject, assetProperty);
		// Copies the elements, so later changes to initialValue do not reach this value.
		this.list.addAll(initialValue);
	}

	public ListPropertyValue(@NonNull IAssetPropertyValue<@NonNull List<ELEMENT_TYPE>> cloneProperty) {
		super(cloneProperty);
		this.list.addAll(cloneProperty.getValue());
	}

	@Override
	@SuppressWarnings("null")
	public synchronized @NonNull List<ELEMENT_TYPE> getValue() {
		// The view is live: a caller holding it sees later setValue or removeValue changes and
		// must copy it to keep a snapshot.
		return Collections.unmodifiableList(this.list);
	}

	/**
	 * Removes the first element equal to the value
	 */
	public synchronized boolean removeValue(@NonNull FunctionCall functionCall, ELEMENT_TYPE value) {
		// The call is recorded even when no element matches and false is returned.
		addAffectingFunctionCall(functionCall);
		// ELEMENT_TYPE is a type variable, so this resolves to remove(Object): it removes by
		// equality, never by index, even for Integer elements.
		return this.list.remove(value);
	}

	/**
	 * Replaces the whole list by a copy of the given one
	 */
	public synchronized void setValue(@NonNull FunctionCall functionCall, @NonNull List<ELEMENT_TYPE> values) {
		addAffectingFunctionCall(functionCall);
		// Copying first matters when values is this list's own view, as in setValueFrom(call,
		// this). Clearing before the copy would empty the source and leave the list empty.
		final List<ELEMENT_TYPE> copy = new ArrayList<>(values);
		this.list.clear();
		this.list.addAll(copy);
	}

	public synchronized void setValueFrom(@NonNull FunctionCall functionCall,
			@NonNull IAssetPropertyValue<@NonNull List<ELEMENT_TYPE>> thatProperty) {
		setValue(functionCall, thatProperty.getValue());
	}

	@Override
	public String toString() {
		return String.valueOf(this.list);
	}
}
