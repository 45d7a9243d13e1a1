package com.belbelio.mgd.lightweight.eventsource;

import com.belbelio.mgd.lightweight.util.TerminatableWorkerThread;

import java.lang.ref.WeakReference;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Implementation of an asynchronous event dispatcher that dispatches event data
 * to listeners after the event was queued and the signalling thread continued.
 *
 * @param <HOST_TYPE> the type of the owning object.
 * @param <DATA_TYPE> the type of the event data.
 */
public final class AsynchronousEventDispatcher<//
		HOST_TYPE, //
		DATA_TYPE> //
		extends AbstractAsynchronousEventDispatcher<HOST_TYPE, DATA_TYPE> {

	/**
	 * The dispatching worker thread.
	 *
	 * @param <HOST_TYPE> the type of the owning object.
	 * @param <DATA_TYPE> the type of the event data.
	 */
	private static class WorkerThread<//
			HOST_TYPE, //
			DATA_TYPE> //
			extends TerminatableWorkerThread {
		/**
		 * The dispatcher owning the thread.
		 */
		private final @NonNull WeakReference<AsynchronousEventDispatcher<HOST_TYPE, DATA_TYPE>> dispatcher;

		/**
		 * Create the worker thread.
		 *
		 * @param dispatcher the dispatcher owning the thread.
		 * @param threadName the thread name.
		 */
		public WorkerThread(@NonNull AsynchronousEventDispatcher<HOST_TYPE, DATA_TYPE> dispatcher,
				@NonNull String threadName) {
			super(threadName);
			// Held weakly so the running thread does not keep the dispatcher reachable; once it is
			// collected the thread ends itself.
			this.dispatcher = new WeakReference<>(dispatcher);
		}

		@Override
		protected void doOneWorkItem() {
			AsynchronousEventDispatcher<HOST_TYPE, DATA_TYPE> localDispatcher = this.dispatcher.get();
			if (localDispatcher != null) {
				// Handles at most one item per call; the base worker thread decides when to call
				// again, guided by hasOneWorkItem.
				localDispatcher.dispatchOneEventItem();
			} else {
				// Dispatcher has gone out of scope.
				terminate();
			}
		}

		@Override
		protected boolean handleException(Throwable e) {
			// With assertions enabled any listener exception fails here; otherwise it is printed
			// and false is returned to the base thread.
			assert false : e.getMessage();
			e.printStackTrace();
			return false;
		}

		@Override
		protected boolean hasOneWorkItem() {
			AsynchronousEventDispatcher<HOST_TYPE, DATA_TYPE> localDispatcher = this.dispatcher.get();
			if (localDispatcher != null) {
				// True while items remain, so a burst queued under QUEUE is drained one item per
				// work cycle.
				return !localDispatcher.isQueueEmpty();
			} else {
				// Dispatcher has gone out of scope.
				terminate();
				return false;
			}
		}
	}

	/**
	 * The dispatcher's thread.
	 */
	private final WorkerThread<HOST_TYPE, DATA_TYPE> dispatcherThread;

	/**
	 * Create a factory for this dispatcher.
	 *
	 * @param <HOST_TYPE> The type of the host object for the dispatcher.
	 * @param <DATA_TYPE> the type of the event data.
	 * @param threadName  the dispatcher thread name.
	 * @param action      the repeated event action.
	 * @return an event dispatcher factory to create dispatchers for this type.
	 */
	public static <HOST_TYPE, DATA_TYPE> //
			@NonNull
			IEventDispatcherFactory<HOST_TYPE, DATA_TYPE> makeFactory(@NonNull String threadName,
					@NonNull RepeatedEventAction action) {
		// Each dispatcher the factory creates starts its own thread with the same name.
		return (hostObject) -> new AsynchronousEventDispatcher<>(threadName, action, hostObject);
	}

	/**
	 * Create an asynchronous dispatcher.
	 *
	 * @param threadName the dispatcher thread name.
	 * @param action     the repeated event action.
	 * @param hostObject the host object that owns the dispatcher.
	 */
	public AsynchronousEventDispatcher(@NonNull String threadName, @NonNull RepeatedEventAction action,
			@NonNull HOST_TYPE hostObject) {
		super(action, hostObject);
		this.dispatcherThread = new WorkerThread<>(this, threadName);
		// Starts the thread before construction of this object completes; the thread reaches the
		// dispatcher only through the weak reference.
		this.dispatcherThread.start();
	}

	@Override
	protected void finalize() throws Throwable {
		// Stops the thread if the dispatcher is finalized; the weak reference check in the worker
		// covers the case where this never runs.
		this.dispatcherThread.terminate();
	}

	@Override
	protected void onNewQueueItem() {
		// Only wakes the worker; the item is read later by dispatchOneEventItem on the worker
		// thread.
		this.dispatcherThread.notifyEvent();
	}
}
