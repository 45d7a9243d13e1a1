/*
 * Builds the IEventDispatcher bound to one host object, so owners can choose how events are
 * dispatched.
 */
package com.belbelio.mgd.lightweight.eventsource;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Creates the event dispatcher of a host object.
 */
@FunctionalInterface
public interface IEventDispatcherFactory<HOST_TYPE, DATA_TYPE> {
	@NonNull
	IEventDispatcher<HOST_TYPE, DATA_TYPE> create(@NonNull HOST_TYPE hostObject);
}
