/*
 * Defines a pipeline stage that items are pushed into, together with a static helper for waiting
 * on a stage. The helper polls the stage's last completed call. It blocks on the stage's events
 * while the stage is busy, and sleeps briefly while the stage is idle.
 */
package com.belbelio.mgd.lightweight.processors;

import com.belbelio.mgd.core.target.data.FunctionCall;

import java.util.function.BooleanSupplier;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A stage of the lightweight processing pipeline: items are pushed into it, processed, and passed
 * on to its dependent processors.
 *
 * @param <T> the type of the items
 */
public interface IPushProcessor<T> {

	/**
	 * How long a waiter sleeps between checks while the processor is idle, in milliseconds.
	 */
	long IDLE_POLL_MS = 5;

	/**
	 * Waits until the processor has processed the function call (or a later one).
	 *
	 * @param processor the processor to wait on
	 * @param functionCall the call to wait for
	 * @param isCancelled polled while waiting; the wait stops once it returns true (may be null)
	 * @return true if the call was processed, false if the wait was cancelled or the processor
	 *         shut down before reaching the call
	 */
	static boolean waitForFunctionCallToBeProcessed(@NonNull IPushProcessor<?> processor,
			@NonNull FunctionCall functionCall,
			@Nullable BooleanSupplier isCancelled) {
		// On each pass the loop first checks for progress, then checks for shutdown or
		// cancellation, then waits. A call completed just before shutdown therefore still returns
		// true.
		while (true) {
			final FunctionCall last = processor.getLastCompletedFunctionCall();
			// Calls are processed in ID order, so any later completed call proves this one is
			// done. For example, waiting for call 7 when call 9 is the last completed returns
			// true.
			if (last != null && last.getID().compareTo(functionCall.getID()) >= 0) {
				return true;
			}
			if (processor.isShutdown() || (isCancelled != null && isCancelled.getAsBoolean())) {
				return false;
			}
			try {
				// An idle processor may send no further events. Sleeping IDLE_POLL_MS avoids
				// blocking forever in waitOnEvent while still checking again soon.
				if (processor.isBusy()) {
					processor.waitOnEvent();
				} else {
					Thread.sleep(IDLE_POLL_MS);
				}
			} catch (final InterruptedException e) {
				// The interrupt flag is restored so callers further up can still see the
				// interrupt. The wait then reports that the call was not reached.
				Thread.currentThread().interrupt();
				return false;
			}
		}
	}

	/**
	 * Adds a processor that receives every item this one has processed
	 */
	void addDependentProcessor(@NonNull IPushProcessor<? super T> dependentProcessor);

	/**
	 * Pushes an item into the processor
	 *
	 * @return false if the processor no longer accepts items
	 */
	boolean enqueueItem(@NonNull T item);

	/**
	 * @return the last function call this processor (or, while it is idle, its parent) has
	 *         completed, or null
	 */
	@Nullable
	FunctionCall getLastCompletedFunctionCall();

	/**
	 * Returns the last item that was processed completely, or null if no item has been.
	 */
	@Nullable
	T getLastProcessedItem();

	/**
	 * @return the processor feeding this one, or null for the first stage
	 */
	@Nullable
	IPushProcessor<?> getParentProcessor();

	/**
	 * @return true while items are waiting or being processed
	 */
	boolean isBusy();

	/**
	 * @return true once this processor and all its dependents have finished
	 */
	boolean isShutdown();

	/**
	 * Becomes true as soon as shutdown is called, before the queued work has finished.
	 */
	boolean isShutdownRequested();

	/**
	 * Asks the processor to finish the items it holds and then shut down with its dependents
	 */
	void shutdown();

	/**
	 * Blocks while the processor is busy, until it reports progress
	 */
	void waitOnEvent() throws InterruptedException;
}
