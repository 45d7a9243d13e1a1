package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.CoreLogging;

import java.util.logging.Level;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Overload for a {@code TraceStateSnapshot} that moves to the next 
 * snapshot synchronously rather than asynchronously
 */
public class SynchronousTraceStateSnapshot extends TraceStateSnapshot {

	/**
	 * Create a new synchronous instance
	 *
	 * @param model the data model, cannot be null.
	 */
	public SynchronousTraceStateSnapshot(@NonNull final TraceDataModel model) {
		super(model);
	}

	@Override
	public void setSelectedFunction(final int newSelectionIndex) {
		assert isFunctionCallInRange(newSelectionIndex);
		setSelectedFunctionWithoutNotify(newSelectionIndex);
	}

	@Override
	public void setSelectedFunction(final int newSelectionIndex, @NonNull final CompletableProgressFuture<@Nullable TraceStateSnapshot> future) {
		// Completes the future before returning, so callers waiting on it never block.
		assert isFunctionCallInRange(newSelectionIndex);
		
		setSelectedFunctionWithoutNotify(newSelectionIndex);
		future.complete(this);
	}

	/**
	 * Calculate the snapshot, but don't do the model change notification
	 *
	 * @param newSelectionIndex the new selection index
	 */
	private synchronized void setSelectedFunctionWithoutNotify(final int newSelectionIndex) {

		// Selecting the current index again does nothing, including skipping the cache write.
		if (this.currentSelection != newSelectionIndex) {

			final int previousKnownSnapshot = getModel().getSnapshotsCache().findNearestResumePoint(newSelectionIndex);

			/*
			 In this synchronous implementation we only need to restore the
			 last snapshot...
			  - if we go forward beyond a known snapshot point;
			  - or backward at all in the model
			*/
			if ((previousKnownSnapshot > this.currentSelection)
					|| (newSelectionIndex < this.currentSelection)) {

				CoreLogging.log(getModel(), Level.FINE, "Restoring state snapshot from function call " + previousKnownSnapshot);
				restoreSnapshot(previousKnownSnapshot);
			}

			// Clamped to the model's call count, so an index past the end stops at the last
			// available state instead of looping forever.
			while (this.currentSelection < Math.min(newSelectionIndex, getModel().count())) {
				advanceToNextState();
			}

			// Caches the state actually reached, which can be lower than the requested index after
			// clamping.
			getModel().getSnapshotsCache().cachePut(this.currentSelection, this.traceStateData);
		}
	}

	@Override
	@Nullable
	public CompletableProgressFuture<@Nullable TraceStateSnapshot> getCurrentFuture() {
		// Work finishes inside setSelectedFunction, so there is never a pending future to report.
		return null;
	}
}
