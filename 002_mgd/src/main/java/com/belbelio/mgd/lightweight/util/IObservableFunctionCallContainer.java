package com.belbelio.mgd.lightweight.util;

import com.belbelio.mgd.lightweight.eventsource.IEventSource;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Function call container that reports when calls are added to it.
 */
public interface IObservableFunctionCallContainer extends IFunctionCallContainer {
	/**
	 * @return the source of the events raised after calls were added; the event data is the
	 *         number of calls in the container
	 */
	@NonNull
	IEventSource<IObservableFunctionCallContainer, Integer> onNewFunctionCalls();
}
