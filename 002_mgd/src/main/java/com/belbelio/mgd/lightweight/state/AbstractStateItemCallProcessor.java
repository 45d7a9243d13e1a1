/*
 * Base class for the per-function recorders that take a call and add it to the state items of a
 * container it changes. The static helper lets subclasses read a state item's value at that call.
 */
package com.belbelio.mgd.lightweight.state;

import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Records one function in the state items it affects.
 *
 * @param <STATE_ITEMS> the state item container of the API
 */
public abstract class AbstractStateItemCallProcessor<STATE_ITEMS extends IStateItemContainer> {
	/**
	 * Adds the call to each state item of the container that it changes
	 */
	public abstract void execute(@NonNull FunctionCall functionCall, @NonNull STATE_ITEMS stateItemContainer);

	/**
	 * @return the value of the state item at the call
	 */
	protected static @NonNull IStateItemValue<?> getStateItemValue(@NonNull FunctionCall functionCall,
			@NonNull IStateItem<?> stateItem) {
		// This call blocks until the value at the call's ID is available. It is the value from
		// before any change this call makes only if the state item computes it that way.
		return stateItem.waitForValue(functionCall.getID());
	}
}
