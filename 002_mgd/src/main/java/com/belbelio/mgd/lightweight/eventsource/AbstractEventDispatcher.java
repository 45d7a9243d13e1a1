/*
 * Keeps a host object and a listener list, exposes add and remove through an inner IEventSource,
 * and hands each dispatched event to every listener together with the host.
 */
package com.belbelio.mgd.lightweight.eventsource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Base event dispatcher: keeps the listeners and calls each of them, on the dispatching thread.
 */
public abstract class AbstractEventDispatcher<HOST_TYPE, DATA_TYPE> implements IEventDispatcher<HOST_TYPE, DATA_TYPE> {

	private final @NonNull HOST_TYPE hostObject;

	/**
	 * A CopyOnWriteArrayList: dispatch iterates a snapshot, so a listener added or removed during
	 * dispatch only affects later events. Adding one listener twice makes it run twice.
	 */
	private final @NonNull List<@NonNull BiConsumer<HOST_TYPE, DATA_TYPE>> listeners = new CopyOnWriteArrayList<>();

	private final @NonNull IEventSource<HOST_TYPE, DATA_TYPE> eventSource = new IEventSource<HOST_TYPE, DATA_TYPE>() {
		@Override
		public void addListener(@NonNull BiConsumer<HOST_TYPE, DATA_TYPE> listener) {
			AbstractEventDispatcher.this.listeners.add(listener);
		}

		@Override
		public void removeListener(@NonNull BiConsumer<HOST_TYPE, DATA_TYPE> listener) {
			// Removes only one occurrence of the listener.
			AbstractEventDispatcher.this.listeners.remove(listener);
		}
	};

	protected AbstractEventDispatcher(@NonNull HOST_TYPE hostObject) {
		this.hostObject = hostObject;
	}

	@Override
	public void dispatchEvent(DATA_TYPE data) {
		// Listeners run in the order they were added. An exception from one stops the loop and
		// reaches the caller of dispatchEvent.
		for (final BiConsumer<HOST_TYPE, DATA_TYPE> listener : this.listeners) {
			listener.accept(this.hostObject, data);
		}
	}

	@Override
	public @NonNull IEventSource<HOST_TYPE, DATA_TYPE> getEventSource() {
		return this.eventSource;
	}
}
