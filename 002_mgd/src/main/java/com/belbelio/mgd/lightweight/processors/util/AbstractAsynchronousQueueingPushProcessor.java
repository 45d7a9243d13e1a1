/*
 * A single worker thread, started on the first push or shutdown, takes items from the head of a
 * bounded queue one at a time. For each item it calls the item processor. Complete items are
 * recorded and pushed to the dependents, and then the item is removed and waiters are notified. A
 * shutdown request lets the worker drain the queue. It terminates once the queue is empty and then
 * shuts down the dependents.
 */
package com.belbelio.mgd.lightweight.processors.util;

import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.lightweight.util.TerminatableWorkerThread;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Push processor with a bounded queue, worked off by its own thread. Pushing blocks while the queue
 * is full. After a shutdown request the queue is drained first, then the dependents are shut down.
 *
 * @param <T> the item type
 * @param <P> the item processor
 */
public abstract class AbstractAsynchronousQueueingPushProcessor<T, P extends IQueueItemProcessor<T>> extends AbstractProcessor<T> {

	private final class Worker extends TerminatableWorkerThread {
		Worker(@NonNull String threadName) {
			super(threadName);
		}

		@Override
		protected void doOneWorkItem() {
			// The item is peeked rather than polled, so it stays in the queue while it is being
			// processed. That keeps isBusy true until the item is finished.
			final T item = AbstractAsynchronousQueueingPushProcessor.this.queue.peek();
			if (item == null) {
				return;
			}
			try {
				boolean complete;
				try {
					complete = AbstractAsynchronousQueueingPushProcessor.this.processor.process(item);
				} catch (final Exception | AssertionError e) {
					// One item that cannot be processed must not stop the pipeline: it is
					// reported and passed on as done.
					CoreLogging.warning(null, e, "Failed to process " + item + " in " + AbstractAsynchronousQueueingPushProcessor.this.threadName); //$NON-NLS-1$ //$NON-NLS-2$
					complete = true;
				}
				// Items the processor reports as incomplete are not recorded as last processed and
				// are not passed to dependents.
				if (complete) {
					setLastProcessedItem(item);
					pushDependentProcessors(item);
				}
			} finally {
				// The item is removed in a finally block, so even an item whose pushing fails
				// leaves the queue. The next item can then run.
				AbstractAsynchronousQueueingPushProcessor.this.queue.remove();
				// Notifying wakes threads blocked in waitOnEvent so they can check the last
				// completed call again.
				notifyProcessor();
			}
		}

		@Override
		protected boolean hasOneWorkItem() {
			if (!AbstractAsynchronousQueueingPushProcessor.this.queue.isEmpty()) {
				return true;
			}
			// The worker terminates only when the queue is empty and a shutdown has been
			// requested. Items queued before the request are therefore always processed first.
			if (isShutdownRequested()) {
				terminate();
			}
			return false;
		}

		@Override
		protected void onShutdown() {
			// Dependents are shut down only after this worker ends, so they receive all of its
			// output first.
			shutdownDependentProcessors();
			notifyProcessor();
		}
	}

	protected final @NonNull P processor;

	private final @NonNull String threadName;

	private final @NonNull BlockingQueue<@NonNull T> queue;

	private @Nullable Worker worker;

	protected AbstractAsynchronousQueueingPushProcessor(@NonNull String threadName, int queueSize, @NonNull P processor) {
		this.threadName = threadName;
		// ArrayBlockingQueue rejects a capacity below 1. A queueSize of 0 or less therefore
		// becomes 1, for example 0 becomes 1.
		this.queue = new ArrayBlockingQueue<>(Math.max(1, queueSize));
		this.processor = processor;
	}

	@Override
	public boolean enqueueItem(@NonNull T item) {
		// Once a shutdown has been requested the item is refused. Anything that entered the queue
		// before the request is still processed.
		if (isShutdownRequested()) {
			return false;
		}
		try {
			// put blocks while the queue is full. This is how a slow stage slows the stage that
			// feeds it.
			this.queue.put(item);
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
		startOrWakeWorker();
		return true;
	}

	@Override
	public boolean isBusy() {
		return !this.queue.isEmpty();
	}

	@Override
	public void shutdown() {
		super.shutdown();
		// Waking the worker lets it see the request and terminate if the queue is empty. If the
		// worker was never started, it is started now so the dependents still get shut down.
		startOrWakeWorker();
	}

	/**
	 * The worker is started on first use, so it never runs before the subclass is constructed.
	 */
	private synchronized void startOrWakeWorker() {
		Worker current = this.worker;
		if (current == null) {
			current = new Worker(this.threadName);
			this.worker = current;
			current.start();
		} else {
			current.notifyEvent();
		}
	}

	@Override
	public String toString() {
		return this.threadName;
	}
}
