/*
 * Runs the item processor directly inside enqueueItem on the caller's thread. Complete items are
 * recorded and passed on to the dependents. A volatile busy flag and a notification let the static
 * wait helper follow progress.
 */
package com.belbelio.mgd.lightweight.processors.util;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Push processor that processes each item on the thread that pushes it.
 *
 * @param <T> the item type
 * @param <P> the item processor
 */
public abstract class AbstractSynchronousPushProcessor<T, P extends IQueueItemProcessor<T>> extends AbstractProcessor<T> {

	protected final @NonNull P processor;

	private final @NonNull String name;

	private volatile boolean busy = false;

	/**
	 * @param name name of the processor
	 * @param queueSize unused: items are never queued
	 * @param processor the work done on each item
	 */
	protected AbstractSynchronousPushProcessor(@NonNull String name, int queueSize, @NonNull P processor) {
		this.name = name;
		this.processor = processor;
	}

	protected AbstractSynchronousPushProcessor(@NonNull P processor) {
		// The processor's class name serves as the default name.
		this(String.valueOf(processor.getClass().getName()), 0, processor);
	}

	@Override
	public boolean enqueueItem(@NonNull T item) {
		// Locking on the processor serializes pushes from different threads. It also keeps
		// shutdown from happening in the middle of an item.
		synchronized (this.processor) {
			if (isShutdownRequested()) {
				return false;
			}
			// The flag is volatile, so waiting threads see that work is under way and block on
			// events instead of polling.
			this.busy = true;
			try {
				if (this.processor.process(item)) {
					setLastProcessedItem(item);
					pushDependentProcessors(item);
				}
			} finally {
				this.busy = false;
				// The flag is cleared and waiters are notified in a finally block, so a failing
				// item cannot leave the processor marked busy.
				notifyProcessor();
			}
			return true;
		}
	}

	@Override
	public boolean isBusy() {
		return this.busy;
	}

	/**
	 * Nothing is ever queued, so the dependents are shut down at once.
	 */
	@Override
	public void shutdown() {
		// Shutdown holds the same lock as enqueueItem, so it waits for an item that is running to
		// finish.
		synchronized (this.processor) {
			super.shutdown();
			shutdownDependentProcessors();
		}
	}

	@Override
	public String toString() {
		return this.name;
	}
}
