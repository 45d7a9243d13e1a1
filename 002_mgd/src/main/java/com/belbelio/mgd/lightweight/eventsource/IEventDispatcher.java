/*
 * Couples raising events with the IEventSource on which listeners subscribe to them.
 */
package com.belbelio.mgd.lightweight.eventsource;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Delivers the events of a host object to the listeners of its event source.
 */
public interface IEventDispatcher<HOST_TYPE, DATA_TYPE> {
	void dispatchEvent(DATA_TYPE data);

	@NonNull
	IEventSource<HOST_TYPE, DATA_TYPE> getEventSource();
}
