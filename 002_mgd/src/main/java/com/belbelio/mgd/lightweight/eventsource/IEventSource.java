/*
 * Only the subscribe side of an event dispatcher: holders of it can add and remove listeners but
 * cannot raise events.
 */
package com.belbelio.mgd.lightweight.eventsource;

import java.util.function.BiConsumer;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Where listeners subscribe to the events of a host object.
 *
 * @param <HOST_TYPE> the object raising the events
 * @param <DATA_TYPE> the event data
 */
public interface IEventSource<HOST_TYPE, DATA_TYPE> {
	/**
	 * Adds a listener, called with the host and the data of each event
	 */
	void addListener(@NonNull BiConsumer<HOST_TYPE, DATA_TYPE> listener);

	/**
	 * Takes the same listener instance that was added.
	 */
	void removeListener(@NonNull BiConsumer<HOST_TYPE, DATA_TYPE> listener);
}
