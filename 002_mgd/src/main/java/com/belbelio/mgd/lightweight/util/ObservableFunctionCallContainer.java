/*
 * A concrete observable container: each add is made under the shared mutex and is then reported to
 * listeners.
 */
package com.belbelio.mgd.lightweight.util;

import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Observable function call container that anyone may add calls to.
 */
public class ObservableFunctionCallContainer extends AbstractObservableFunctionCallContainer {

	public ObservableFunctionCallContainer(@NonNull String dispatcherThreadName) {
		super(dispatcherThreadName);
	}

	@Override
	public void addFunctionCall(@NonNull FunctionCall functionCall) {
		synchronized (this.functionCallMutex) {
			super.addFunctionCall(functionCall);
		}
		// The event is posted only after the lock is released. The count it carries is read then,
		// so it includes this call and any other call added in the meantime.
		dispatchNewFunctionCallsEvent();
	}
}
