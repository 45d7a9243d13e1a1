/*
 * Describes one API state that collects the calls changing it and gives its value at any call ID.
 * The value can come asynchronously on an executor or by blocking. A state item also reports its
 * cardinality, default value, API and owning container, and can list the calls that really changed
 * it.
 */
package com.belbelio.mgd.lightweight.state;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.CompletableProgressFuture;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.util.IFunctionCallContainer;

import java.util.concurrent.Executor;

import org.eclipse.jdt.annotation.NonNull;

/**
 * One API state (e.g. GL_ACTIVE_TEXTURE): holds the function calls that affect it and computes its
 * value at any call.
 *
 * @param <T> the type of the state's value
 */
public interface IStateItem<T extends IStateItemValue<?>> extends IStateItemBase, IFunctionCallContainer {

	/**
	 * Records a function call that affects the state
	 */
	void addFunctionCall(@NonNull FunctionCall functionCall);

	/**
	 * @return the number of values the state holds
	 */
	int getCardinality();

	/**
	 * @return a new value holding the state's initial value
	 */
	@NonNull
	T getDefaultValue();

	/**
	 * @return the API the state belongs to
	 */
	@NonNull
	KapiSpec getKapiSpec();

	/**
	 * @return the container holding this state item
	 */
	@NonNull
	IStateItemContainer getParentContainer();

	/**
	 * Computes the value at a call on the executor
	 */
	@NonNull
	CompletableProgressFuture<@NonNull T> getValue(@NonNull Executor executor, @NonNull FunctionCallID at);

	/**
	 * @return the calls that really changed the value
	 */
	@NonNull
	IFunctionCallContainer waitForListOfModifyingFunctionCalls();

	/**
	 * This is the blocking form of getValue: it returns the value at the given call once that
	 * value is available.
	 */
	@NonNull
	T waitForValue(@NonNull FunctionCallID at);

	/**
	 * Works like the method above but takes a progress monitor while it waits.
	 */
	@NonNull
	T waitForValue(@NonNull ICoreProgressMonitor progressMonitor, @NonNull FunctionCallID at);
}
