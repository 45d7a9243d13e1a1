package com.belbelio.mgd.lightweight.eventsource;

import java.util.LinkedList;
import java.util.Queue;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Abstract implementation of a working event dispatcher, i.e. one that may queue
 * events under controlled conditions instead of dispatching directly to listeners.
 */
public abstract class AbstractAsynchronousEventDispatcher<//
		HOST_TYPE, //
		DATA_TYPE> //
		extends AbstractEventDispatcher<HOST_TYPE, DATA_TYPE> {
	/**
	 * Actions when an event occurs but events are already in the queue.
	 */
	public enum RepeatedEventAction {
		/**
		 * Drop the event; don't queue it and don't dispatch it.
		 */
		DROP,
		/**
		 * Queue the event on the assumption that the two events may be genuinely
		 * differentiated by their data.
		 */
		QUEUE,
		/**
		 * Keep only the last event and replace any earlier version of the event.
		 */
		REPLACE;
	}

	/**
	 * The action to take if an event is queued but events are already in the queue.
	 */
	private final @NonNull RepeatedEventAction action;

	/**
	 * The event queue.
	 */
	private final @NonNull Queue<DATA_TYPE> eventQueue;

	/**
	 * Create a dispatcher.
	 *
	 * @param action     the action to take if an event is queued but events are
	 *                   already in the queue.
	 * @param hostObject the host object that owns the dispatcher.
	 */
	public AbstractAsynchronousEventDispatcher(@NonNull RepeatedEventAction action, @NonNull HOST_TYPE hostObject) {
		super(hostObject);
		this.eventQueue = new LinkedList<>();
		this.action = action;
	}

	@Override
	public final void dispatchEvent(DATA_TYPE data) {
		// The queue's monitor guards both the repeated-event check and the add, so two callers
		// cannot both see an empty queue and both skip the drop or replace rule.
		synchronized (this.eventQueue) {
			if (!this.eventQueue.isEmpty()) {
				// Something already queued, handle multiple events.
				switch (this.action) {
				case DROP:
					// Drop the new data.
					return;
				case QUEUE:
					// Let the new event queue up.
					break;
				case REPLACE:
					// Clear the queue.
					this.eventQueue.clear();
					break;
				default:
					// Reached only if a constant is added to RepeatedEventAction without a case
					// here.
					throw new AssertionError("Unexpected action: " + this.action);
				}
			}

			// Add the new data.
			this.eventQueue.add(data);

			// Dispatch.
			onNewQueueItem();
		}
	}

	/**
	 * Implement to make all users aware that there is now a queued data item.
	 */
	protected abstract void onNewQueueItem();

	/**
	 * Dispatch one pending event in the event queue.
	 *
	 * @return true if an event was dispatched, false if no event was available.
	 */
	protected final boolean dispatchOneEventItem() {
		@Nullable
		DATA_TYPE item = null;

		// Only the removal is locked; listeners run outside it so a listener can queue further
		// events without blocking.
		synchronized (this.eventQueue) {
			if (!this.eventQueue.isEmpty()) {
				item = this.eventQueue.remove();
			}
		}

		// A null data item is queued like any other but reads as an empty queue here, so it is
		// removed and never dispatched.
		if (item != null) {
			super.dispatchEvent(item);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Check if the queue is still empty (i.e. no new items have arrived).
	 *
	 * @return true if the queue is currently empty, false if it is not.
	 */
	protected final boolean isQueueEmpty() {
		synchronized (this.eventQueue) {
			return this.eventQueue.isEmpty();
		}
	}
}
