/*
 * Adds change notification to a function call container. After adding calls, subclasses call
 * dispatchNewFunctionCallsEvent, which posts the current call count to an asynchronous dispatcher.
 * Listeners subscribe through the event source that onNewFunctionCalls returns. The constructor
 * builds the dispatcher once, with this container as the event sender, and both paths share it.
 */
package com.belbelio.mgd.lightweight.util;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.eventsource.AbstractAsynchronousEventDispatcher.RepeatedEventAction;
import com.belbelio.mgd.lightweight.eventsource.AsynchronousEventDispatcher;
import com.belbelio.mgd.lightweight.eventsource.IEventDispatcher;
import com.belbelio.mgd.lightweight.eventsource.IEventSource;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Function call container that reports added calls to listeners on its own dispatcher thread.
 * Events raised while one is still pending replace it, so a listener sees the latest count.
 */
public abstract class AbstractObservableFunctionCallContainer extends AbstractFunctionCallContainer
		implements IObservableFunctionCallContainer {

	private final @NonNull IEventDispatcher<IObservableFunctionCallContainer, Integer> dispatcher;

	/**
	 * @param dispatcherThreadName name of the thread that calls the listeners
	 */
	protected AbstractObservableFunctionCallContainer(@NonNull String dispatcherThreadName) {
		this.dispatcher = new AsynchronousEventDispatcher<>(dispatcherThreadName, RepeatedEventAction.REPLACE, this);
	}

	/**
	 * Tells the listeners that calls were added
	 */
	protected void dispatchNewFunctionCallsEvent() {
		// The count is read when the event is posted. With REPLACE, a listener may skip counts: if
		// adds bring the count to 3 and then 5 before delivery, only 5 may arrive.
		this.dispatcher.dispatchEvent(NullUtils.neverNull(Integer.valueOf(getFunctionCallCount())));
	}

	@Override
	public @NonNull IEventSource<IObservableFunctionCallContainer, Integer> onNewFunctionCalls() {
		return this.dispatcher.getEventSource();
	}
}
