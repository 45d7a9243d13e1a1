/*
 * Concrete dispatcher that adds no behaviour to AbstractEventDispatcher.
 */
package com.belbelio.mgd.lightweight.eventsource;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Event dispatcher that calls the listeners at once, on the thread raising the event.
 */
public final class SimpleEventDispatcher<HOST_TYPE, DATA_TYPE> extends AbstractEventDispatcher<HOST_TYPE, DATA_TYPE> {
	/**
	 * Binds the dispatcher to the host that is passed to every listener.
	 */
	public SimpleEventDispatcher(@NonNull HOST_TYPE hostObject) {
		super(hostObject);
	}
}
