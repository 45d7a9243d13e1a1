package com.belbelio.mgd.lightweight.processors.util;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.eventsource.IEventDispatcher;
import com.belbelio.mgd.lightweight.eventsource.IEventSource;
import com.belbelio.mgd.lightweight.eventsource.SimpleEventDispatcher;
import com.belbelio.mgd.lightweight.processors.IObservableProcessor;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Asynchronous queueing push processor supporting an event source that receives
 * every processed item.
 */
public abstract class AbstractObservableAsynchronousQueueingPushProcessor<T, P extends IQueueItemProcessor<T>, S extends AbstractObservableAsynchronousQueueingPushProcessor<T, P, S>>
    extends AbstractAsynchronousQueueingPushProcessor<T, AbstractObservableAsynchronousQueueingPushProcessor.Processor<T, P, S>>
    implements IObservableProcessor<S, T> {

    /**
     * Internal used processor object used to handle the event notification **after**
     * delegate processor has completed.
     */
    protected static class Processor<T, P extends IQueueItemProcessor<T>, S extends AbstractObservableAsynchronousQueueingPushProcessor<T, P, S>>
        implements IQueueItemProcessor<T> {

        /**
         * Dispatcher handling the 'onItemProcessed()' events.
         */
        protected @Nullable IEventDispatcher<S, T> eventDispatcher;

        /**
         * The processor that actually process the items.
         */
        private final @NonNull P delegateProcessor;

        /**
         * Construct a new processor for notifying events when items are processed used
         * by AbstractObservableAsynchronousQueueingPushProcessor.
         * @param delegateProcessor  The actual processor item.
         */
        public Processor(final @NonNull P delegateProcessor) {
            this.delegateProcessor = delegateProcessor;
        }

        /**
         * Create the event dispatcher for this processor.
         *
         * @param threadName  Name of the thread used to process the items.
         * @param host        The object to be the 'host' of the event source.
         */
        public void createEventDispatcher(final @NonNull String threadName, final @NonNull S host) {
            // The dispatcher is created only once per processor. The thread name is accepted but
            // not used.
            assert eventDispatcher == null;
            this.eventDispatcher = new SimpleEventDispatcher<>(host);
        }

        @Override
        public boolean process(final @NonNull T itemToProcess) {

            // first pass the item on to the delegate
            final boolean result = delegateProcessor.process(itemToProcess);

            // then notify listeners, whatever the delegate's result
            NullUtils.neverNull(eventDispatcher).dispatchEvent(itemToProcess);

            // Listeners have already been notified even if the delegate returned false.
            return result;
        }
    }

    /**
     * Construct a new asynchronous push processor with a queue.
     *
     * @param threadName The thread name.
     * @param queueSize The size of the queue.
     * @param processor The processor to handle the incoming queue items.
     */
    public AbstractObservableAsynchronousQueueingPushProcessor(final @NonNull String threadName,
                                                               final int queueSize,
                                                               final @NonNull P processor
                                                              ) {
        super(threadName, queueSize, new Processor<>(processor));
        // This cast relies on each subclass declaring itself as S. The dispatcher must exist
        // before onItemProcessed() is called, or neverNull fails.
        this.processor.createEventDispatcher(threadName, (S)this);
    }


    @Override
    public @NonNull IEventSource<S, T> onItemProcessed() {
        // This is never null after construction, because the constructor always creates the
        // dispatcher.
        return NullUtils.neverNull(processor.eventDispatcher).getEventSource();
    }
}
