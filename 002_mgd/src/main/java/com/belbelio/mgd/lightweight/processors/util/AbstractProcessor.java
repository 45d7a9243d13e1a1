package com.belbelio.mgd.lightweight.processors.util;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.processors.IPushProcessor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Base class for processor implementations.
 *
 * This class provides helpers methods and functionality to track the last
 * processed item and maintain a list of dependent processors to which processed
 * items are forwarded.
 */
public abstract class AbstractProcessor<T> implements IPushProcessor<T> {

    /**
     * List of processors using this processors output as input.
     */
    private final @NonNull List<@NonNull IPushProcessor<? super T>> dependentProcessors = new ArrayList<>();

    /**
     * Last processed item or 'null' if not initialized.
     */
    private volatile @Nullable T lastProcessedItem;

    /**
     * If 'true' then the processor has completed processing all items and has
     * shutdown-down itself already.
     */
    private volatile boolean shutdown = false;

    /**
     * If 'true' then someone has asked for the queue/processor to be shutdown.
     */
    private volatile boolean shutdownRequested = false;

    @Override
    public final void addDependentProcessor(final @NonNull IPushProcessor<? super T> dependentProcessor) {
        // The list is locked for every add and iteration, so dependents can be added while items
        // are being pushed from another thread.
        synchronized (dependentProcessors) {
            dependentProcessors.add(dependentProcessor);
        }
    }

    @Override
    public final @Nullable FunctionCall getLastCompletedFunctionCall() {
        // Only FunctionCall items count here; other item types give null for this processor's own
        // part.
        final FunctionCall ourLastFunctionCall = lastProcessedItem instanceof FunctionCall
                ? (FunctionCall) lastProcessedItem
                : null;

        final IPushProcessor<?> parentProcessor = getParentProcessor();
        // While this processor is busy, a parent may already be ahead of it, so the parent's
        // answer cannot be trusted yet.
        if (isBusy() || parentProcessor == null) {
            // We can only rely on our own processor until we know the parents
            // have finished processing and they may have a more 'up to date'
            // function call
            return ourLastFunctionCall;
        } else {
            final FunctionCall parentsLastFunctionCall = parentProcessor.getLastCompletedFunctionCall();
            if (parentsLastFunctionCall == null) {
                return ourLastFunctionCall;
            }
            // Once idle, the parent's value is preferred, since it is at least as recent as this
            // processor's; this processor's own value is used only when the parent has none.
            return parentsLastFunctionCall;
        }
    }

    @Override
    public final @Nullable T getLastProcessedItem() {
        return lastProcessedItem;
    }

    @Override
    public boolean isShutdown() {
        // The flag is set by shutdownDependentProcessors, not by shutdown(), so a request alone
        // never reports true.
        if (!shutdown) {
            return false;
        }

        // Make sure all our chains are shutdown
        synchronized (dependentProcessors) {
            for (final IPushProcessor<? super T> dependentProcessor : dependentProcessors) {
                if (!dependentProcessor.isShutdown()) {
                    // Still processing items
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public final boolean isShutdownRequested() {
        return shutdownRequested;
    }

    @Override
    public void shutdown() {
        // shutdown() may be called at most once; calling it again trips this assertion.
        assert !shutdownRequested;
        shutdownRequested = true;

        // notify potential sleeping processors to wake-up
        notifyProcessor();
    }

    @Override
    public void waitOnEvent() throws InterruptedException {
        synchronized (this) {
            // The wait happens only while work remains and no shutdown has been requested. The
            // check and the wait share the same lock as notifyProcessor, so a notification cannot
            // slip in between them.
            if (isBusy() && !shutdownRequested) {
                // A single wait with no loop means callers must recheck their condition after it
                // returns.
                wait();
            }
        }
    }

    /**
     * Notify execution blocked on event of change.
     */
    protected final void notifyProcessor() {
        synchronized (this) {
            this.notifyAll();
        }
    }

    /**
     * Hook called when the processor shuts down, before the dependent
     * processors are shut down.
     */
    protected void onShutdown() {
        // nothing to do
    }

    /**
     * Push processed item on to any dependent processors.
     * @param itemToProcess Processed item to forward.
     */
    protected final void pushDependentProcessors(final @NonNull T itemToProcess) {
        synchronized (dependentProcessors) {
            for (final IPushProcessor<? super T> dependentProcessor : dependentProcessors) {
                // The enqueue result is ignored, so a dependent that rejects an item does not stop
                // the others from getting it.
                dependentProcessor.enqueueItem(itemToProcess);
            }
        }
    }

    /**
     * Set the last processed item.
     *
     * @param itemToProcess Last processed item.
     */
    protected final void setLastProcessedItem(final @NonNull T itemToProcess) {
        // The item is stored before notifying, so woken waiters see the new value.
        this.lastProcessedItem = itemToProcess;

        // notify potential sleeping processors
        notifyProcessor();
    }

    /**
     * Shutdown all the dependent (piped) processors.
     */
    protected final void shutdownDependentProcessors() {
        // The flag is set before the hook and before the dependents are shut down, so isShutdown()
        // then depends only on the dependents' state.
        shutdown = true;
        onShutdown();
        synchronized (dependentProcessors) {
            for (final IPushProcessor<? super T> dependentProcessor : dependentProcessors) {
                dependentProcessor.shutdown();
            }
        }
    }
}
