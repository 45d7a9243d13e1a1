package com.belbelio.mgd.core.state;

import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.diff.IDiffable;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.StateSpec;

import java.io.Serializable;
import java.util.SortedSet;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The value of one API state variable at the function call selected in a state snapshot.
 */
public interface StateItem extends IDiffable<StateItem>, Serializable {

	/** @return The spec of the state variable. */
	@NonNull
	StateSpec getStateSpec();

	/** @return The values of the state variable, one per component. */
	StateValue[] getValue();

	/** @return The value as text, or the label of the asset it names. */
	String getItemAsString();

	/** @return The asset the value names, or null if it names none. */
	@Nullable
	IAssetItem getValueAsAsset();

	/** @return The last call before the selected one that affected the state, or null. */
	@Nullable
	FunctionCall getLastAffectedByFunction();

	/** @return The next call after the selected one that affects the state, or null. */
	@Nullable
	FunctionCall getNextAffectedByFunction();

	/**
	 * @param from The index of the first call, inclusive.
	 * @param to The index of the last call, exclusive.
	 * @return The calls in that range that modified the state.
	 */
	SortedSet<FunctionCall> getAllModifyingFunctions(int from, int to);

	/** @return True if the selected call affects the state. */
	boolean isAffectedBySelectedFunctionCall();

	/** @return True if the state has been changed from its default by some call. */
	boolean isChanged();

	/** @return True if the selected call modifies the state. */
	boolean isModifiedByCurrentFunction();
}
