package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.CoreLogging;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Representation of a snapshot of the frame state up to a particular function call.
 * Has a thread which handles the asynchronous updating of the snapshot.
 */
public class AsynchronousTraceStateSnapshot extends TraceStateSnapshot {
    
    private final @NonNull StateSnapshotUpdater stateUpdaterThread;
    
    public AsynchronousTraceStateSnapshot(final @NonNull TraceDataModel model) {
        super(model);
        this.stateUpdaterThread = new StateSnapshotUpdater();
        stateUpdaterThread.start();
    }
    
    @Override
    public void setSelectedFunction(final int newSelectionIndex) {
        // The blocking overload waits until the updater thread reaches the target; interrupts and
        // failures are only printed, and the call returns anyway.
        assert isFunctionCallInRange(newSelectionIndex);
        
        final CompletableProgressFuture<@Nullable TraceStateSnapshot> future = new CompletableProgressFuture<>();
        stateUpdaterThread.setTargetState(newSelectionIndex, future);
        try {
            future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (CancellationException e) {
            // Superseded by a newer selection, so there is nothing left to wait for
        }
        
    }

    /**
     * Starts moving the snapshot to the given function call, reporting progress and completion through the given future
     */
    @Override
    public void setSelectedFunction(final int newSelectionIndex,
            final @NonNull CompletableProgressFuture<@Nullable TraceStateSnapshot> future) {
        assert isFunctionCallInRange(newSelectionIndex);
        stateUpdaterThread.setTargetState(newSelectionIndex, future);
    }
    
    public void close() {
        stateUpdaterThread.close();
        
    }
    
    @Override
    @Nullable
    public CompletableProgressFuture<@Nullable TraceStateSnapshot> getCurrentFuture() {
        // Read from outside without the updater's lock, so a caller may see the future just before
        // it is replaced.
        return stateUpdaterThread.targetFuture;
    }
    
    /**
     * This thread is responsible for moving the state snapshot to the target state, and will update the target future
     * with the work done so that it can display this to the user. It will have one future it is working on at any one
     * time, and will replace the current future if we need to update the future.
     */
    private final class StateSnapshotUpdater extends Thread {
        
        /**
         * Target state which we should be moving the calling instance to. Use -1 as marker of none state.
         */
        private int targetStateIndex = -1;
        
        /**
         * Volatile so close() from another thread is seen by the loop without taking the lock.
         */
        private volatile boolean closed = false;
        
        /**
         * Current future that we are aiming to complete
         */
        private CompletableProgressFuture<@Nullable TraceStateSnapshot> targetFuture;
        
        /**
         * Current work to do
         */
        private int totalWork = 0;
        
        public StateSnapshotUpdater() {
            super("State snapshot updater");
            setDaemon(true);
        }
        
        /**
         * Set the target state to be moved to, this is done via a future, so we can monitor the process of getting to
         * this state. This replaces the current future and resets totalWork for the new target.
         * 
         * @param newSelectionIndex index of the function call to move the state to
         * @param future to set the new future to
         */
        public synchronized void
                setTargetState(final int newSelectionIndex,
                        final @NonNull CompletableProgressFuture<@Nullable TraceStateSnapshot> future) {
            // Handle any current future
            if (targetFuture != null && targetFuture != future) {
                targetFuture.cancel(false);
            }
            targetFuture = future;
            int resolvedIndex = newSelectionIndex;
            if (AsynchronousTraceStateSnapshot.this.getCurrentSelection() != resolvedIndex) {
                // Moving to a different function call, so update and notify to start moving state
                targetStateIndex = resolvedIndex;
                // Work is the distance in calls, e.g. moving from 10 to 25 gives 15 steps.
                totalWork = Math.abs(targetStateIndex - currentSelection);
                targetFuture.setTask("Updating snapshot", totalWork);
                // Wakes run(), which waits on this same monitor.
                notify();
            } else {
                // Already at the requested state, so we can complete immediately
                targetFuture.complete(AsynchronousTraceStateSnapshot.this);
            }
            
        }
        
        @Override
        public void run() {
            
            boolean stateChanged = false;
            
            // The whole loop holds the monitor, so setTargetState can only run while this thread
            // is in wait().
            synchronized (this) {
                while (!closed) {
                    try {
                        int currentStateIndex = getCurrentSelection();
                        // An InterruptedException from any wait() returns to the loop head, which
                        // then checks closed.
                        if (targetStateIndex == -1) {
                            // Case where we have no target state index set, so we can only wait
                            wait();
                        } else if ((targetStateIndex == currentStateIndex)) {
                            // Case where target state left as current state - so we will publish if state has changed,
                            // and then we wait
                            if (stateChanged) {
                                stateChanged = false;
                                // Completes only when the state really moved, so a repeat request
                                // for the current state is completed by setTargetState.
                                targetFuture.complete(AsynchronousTraceStateSnapshot.this);
                            }
                            wait();
                            // After waking up, restore from the nearest resume point unless we can simply carry on
                            // forwards from the current state
                            final int previousKnownSnapshot = getModel().getSnapshotsCache()
                                    .findNearestResumePoint(targetStateIndex);
                            if (previousKnownSnapshot > currentStateIndex
                                    || (targetStateIndex < currentStateIndex)) {
                                CoreLogging.log(getModel(), Level.FINE,
                                        "Restoring state snapshot from function call " + previousKnownSnapshot);
                                restoreSnapshot(previousKnownSnapshot);
                                
                                // Ensure we record the change in state
                                stateChanged = true;
                                
                                // Set the new amount of work to do
                                totalWork = Math.abs(targetStateIndex - currentSelection);
                                
                                // Set the task, and then update the progress
                                targetFuture.setTask("Updating snapshot", totalWork);
                                updateMonitors();
                            }
                        } else if (targetStateIndex < currentStateIndex) {
                            // Case where we need to go before the current state, in this case we can move to the origin
                            // state and then start from there
                            resetSnapshotToOrigin();
                            
                            // Record the fact that we have changed state in the exit
                            stateChanged = true;
                            
                            // Set the new amount of work to do
                            totalWork = Math.abs(targetStateIndex - currentSelection);
                            
                            // Set the task, and then update the progress
                            targetFuture.setTask("Updating snapshot", totalWork);
                            updateMonitors();
                        } else {
                            // Move to the next state
                            advanceToNextState();
                            // Indicate that state has changed to the exit operation
                            stateChanged = true;
                            updateMonitors();
                        }
                    } catch (InterruptedException e) {
                        // Interrupting is used to break out of the wait state (e.g. when closing), so there is nothing
                        // to do here
                    }
                }
            }
            
        }
        
        private void updateMonitors() {
            // Update the work that we've done: this will be total work - current distance to the target state which will
            // be the remaining work to do.
            int workDone = Math.max(0, totalWork - Math.abs(targetStateIndex - currentSelection));
            targetFuture.incProgress(workDone);
        }
        
        private void close() {
            closed = true;
            interrupt();
        }
        
    }
}
