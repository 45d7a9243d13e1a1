/*
 * A concrete container whose addFunctionCall runs the inherited add while holding the inherited
 * functionCallMutex, so concurrent adds through it are serialised.
 */
package com.belbelio.mgd.lightweight.util;

import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Plain function call container that anyone may add calls to, in increasing ID order.
 */
public class FunctionCallContainer extends AbstractFunctionCallContainer {

	@Override
	public void addFunctionCall(@NonNull FunctionCall functionCall) {
		synchronized (this.functionCallMutex) {
			super.addFunctionCall(functionCall);
		}
	}
}
