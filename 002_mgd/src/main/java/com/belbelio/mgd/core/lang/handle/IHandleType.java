package com.belbelio.mgd.core.lang.handle;

import com.belbelio.mgd.core.target.marshaller.utils.FunctionCallArgumentDescriptor;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A value holding API object handles (a handle, or a handle or array of handles passed as an
 * argument). It can give back the argument descriptor it was read from, so that it is written out
 * unchanged.
 */
public interface IHandleType {

	/**
	 * @return the descriptor of the argument as it was read
	 */
	@NonNull
	FunctionCallArgumentDescriptor getOriginalObjectFunctionCallArgumentDescriptor();
}
