/*
 * Defines what every state item, plain or indexed, offers: taking values from a midstream trace,
 * finding the calls that change it on either side of a given call, matching a glGet pname, and
 * giving all its values at a call. Containers and callers can handle plain and indexed items
 * through this one type.
 */
package com.belbelio.mgd.lightweight.state;

import com.belbelio.mgd.core.midstream.MidstreamStateItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.lightweight.FunctionCallID;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * What plain and indexed state items have in common. State items are ordered by name.
 */
public interface IStateItemBase extends Comparable<@NonNull IStateItemBase> {

	/**
	 * Applies a state value carried by a midstream trace at the function call
	 */
	void addMidstreamUpdate(@NonNull FunctionCall functionCall, @NonNull MidstreamStateItem stateUpdate);

	/**
	 * @return the last call before the given one that affects the state, or null
	 */
	@Nullable
	FunctionCall findLastAffectingCallBefore(@NonNull FunctionCall functionCall);

	/**
	 * @return the first call after the given one that affects the state, or null
	 */
	@Nullable
	FunctionCall findNextAffectingCallAfter(@NonNull FunctionCall functionCall);

	/**
	 * The spec that identifies this state. Containers key their lookup maps by it.
	 */
	@NonNull
	StateSpec getStateSpec();

	/**
	 * Tells whether the given call is one that changes this state.
	 */
	boolean isAffectedBy(@NonNull FunctionCall functionCall);

	/**
	 * @return true if the state is the one queried by the constant (as a glGet pname)
	 */
	boolean isForPName(@NonNull AbstractConstantOrAliasSpecExtended byConstant);

	/**
	 * @return every value of the state at the call, or null if the monitor was cancelled
	 */
	@Nullable
	List<@NonNull IStateItemValue<?>> waitForAllValues(@NonNull ICoreProgressMonitor progressMonitor,
			@NonNull FunctionCallID at);
}
