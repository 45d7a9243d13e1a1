/*
 * Gives the state items of one API object in three views: plain items, indexed items, and both
 * mixed. It answers lookups of a single item by state spec, by glGet constant, or by a target
 * within a binding group. It also reports the call that created the owner and the last call
 * processed. Lookups return null when nothing matches, and waiting for all values returns null if
 * the monitor is cancelled.
 */
package com.belbelio.mgd.lightweight.state;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.kapi.gen.TargetBindingGroupSpec;

import java.util.List;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Holds the state items of one API object (a GLES context, an EGL thread).
 */
public interface IStateItemContainer {

	/**
	 * Every indexed item. Each one holds a child item for each index.
	 */
	List<@NonNull IIndexedStateItem<?>> getAllIndexedStateItems();

	/**
	 * Every plain, not indexed, item.
	 */
	List<@NonNull IStateItem<?>> getAllStateItems();

	/**
	 * Plain and indexed items together, seen through their common base type.
	 */
	List<@NonNull IStateItemBase> getBothIndexedAndNormalStateItems();

	/**
	 * @return the call that created the container's owner
	 */
	@NonNull
	FunctionCall getCreatingFunction();

	/**
	 * @return the last call the state processor has handled, or null if none
	 */
	@Nullable
	FunctionCall getLastProcessedFunctionCall();

	/**
	 * @return every state item with its values at the call, or null if the monitor was cancelled
	 */
	@Nullable
	Map<@NonNull IStateItemBase, @NonNull List<@NonNull IStateItemValue<?>>> waitForAllStateItemValues(
			@NonNull ICoreProgressMonitor monitor, @NonNull FunctionCall functionCall);

	/**
	 * @return the indexed state item queried by the constant, or null
	 */
	@Nullable
	IIndexedStateItem<?> lookupIndexedStateItem(@NonNull AbstractConstantOrAliasSpecExtended byConstant);

	/**
	 * Finds the indexed item for the spec, or null if this container has none.
	 */
	@Nullable
	IIndexedStateItem<?> lookupIndexedStateItem(@NonNull StateSpec stateSpec);

	/**
	 * @param mixed if true, a target without binding in the group is looked up as a pname
	 * @return the indexed state item bound to the target in the group, or null
	 */
	@Nullable
	IIndexedStateItem<?> lookupIndexedStateItem(@NonNull TargetBindingGroupSpec tbgSpec, boolean mixed,
			@NonNull AbstractConstantOrAliasSpecExtended target);

	/**
	 * @return the state item queried by the constant, or null
	 */
	@Nullable
	IStateItem<?> lookupStateItem(@NonNull AbstractConstantOrAliasSpecExtended byConstant);

	/**
	 * Finds the plain item for the spec, or null if this container has none.
	 */
	@Nullable
	IStateItem<?> lookupStateItem(@NonNull StateSpec stateSpec);

	/**
	 * @param mixed if true, a target without binding in the group is looked up as a pname
	 * @return the state item bound to the target in the group, or null
	 */
	@Nullable
	IStateItem<?> lookupStateItem(@NonNull TargetBindingGroupSpec tbgSpec, boolean mixed,
			@NonNull AbstractConstantOrAliasSpecExtended target);
}
