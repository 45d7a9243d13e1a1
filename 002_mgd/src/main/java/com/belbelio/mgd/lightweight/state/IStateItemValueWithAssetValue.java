/*
 * Adds to a state value the asset it refers to, given as the asset object, its class and its ID.
 * It also lets callers check the asset against the one live at a given call.
 */
package com.belbelio.mgd.lightweight.state;

import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.AssetItemID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A state value that names an asset (e.g. a binding).
 *
 * @param <A> the asset type
 * @param <T> the type of the value's elements
 */
public interface IStateItemValueWithAssetValue<A extends IAssetItem<?, ?>, T> extends IStateItemValue<T> {

	/**
	 * Makes sure the asset named by the value is the one live at the call
	 */
	void ensureAssetObjectIsValidAt(@NonNull FunctionCallID at);

	@NonNull
	Class<? super A> getAssetClass();

	/**
	 * @return the asset named by the value, or null
	 */
	@Nullable
	A getAssetValue();

	/**
	 * The value as an asset ID, or null when it has none.
	 */
	@Nullable
	AssetItemID getValueAsAssetItemID();
}
