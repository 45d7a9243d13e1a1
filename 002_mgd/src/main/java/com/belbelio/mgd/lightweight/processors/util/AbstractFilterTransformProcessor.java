package com.belbelio.mgd.lightweight.processors.util;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.processors.IPushProcessor;

import java.util.function.Function;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Processor that filters and optionally transforms the result of some parent
 * processor.
 *
 * Implements process() method to handle the source queue and sending transformed
 * items to the target processor.
 *
 * Concrete sub-class must implement the abstract filter method that is called
 * by process() and each-time a new item is received. The filter method returns
 * the item have been re-transformed, or 'null' in the case that the item
 * needs to be discarded.
 *
 */
public abstract class AbstractFilterTransformProcessor<S, D> extends AbstractSynchronousPushProcessor<S, AbstractFilterTransformProcessor.Processor<S,D>> {


    /**
     * Internal processor used by the filter-transformer.
     */
    protected static final class Processor<S, D> implements IQueueItemProcessor<S> {

        /**
         * Processor providing the items to process.
         */
        private final @NonNull IPushProcessor<S> sourceProcessor;

        /**
         * Processor receive the items to process.
         */
        private final @NonNull IPushProcessor<D> targetProcessor;

        /**
         * The filter function to apply.
         */
        private @Nullable Function<@NonNull S, @Nullable D> filterFunction;

        /**
         * Construct a new processor for the filter-transformer.
         *
         * @param sourceProcessor Processor providing the items to process.
         * @param targetProcessor Processor that receives the (possibly transformed) items.
         */
        public Processor(final @NonNull IPushProcessor<S> sourceProcessor,
                         final @NonNull IPushProcessor<D> targetProcessor) {
            this.sourceProcessor = sourceProcessor;
            this.targetProcessor = targetProcessor;
        }


        @Override
        public boolean process(final @NonNull S itemToProcess) {

            // The filter function is only set after the super constructor returns, so no item may
            // be processed before construction completes.
            final @Nullable D filteredItem = NullUtils.neverNull(filterFunction).apply(itemToProcess);
            // A null result discards the item and still counts as success, so filtering never
            // reports a failure upstream.
            if (filteredItem == null) {
                // item was filtered-out.
                return true;
            }

            // The result reflects whether the target accepted the item, not whether filtering
            // succeeded.
            return targetProcessor.enqueueItem(filteredItem);
        }

        /**
         * Set-up the filter function to call to filter items.
         *
         * @param filterFunction The actual filter function.
         */
        private void setFilterFunction(final Function<@NonNull S, @Nullable D> filterFunction) {
            // The function may be set only once; a second call trips the assertion when assertions
            // are enabled.
            assert this.filterFunction == null;
            this.filterFunction = filterFunction;
        }
    }


    /**
     * Construct a new filter transformer processor.
     *
     * @param sourceProcessor Processor providing the items to filter.
     * @param targetProcessor Processor that receives the (possibly transformed) items.
     */
    public AbstractFilterTransformProcessor(final @NonNull IPushProcessor<S> sourceProcessor,
                                            final @NonNull IPushProcessor<D> targetProcessor) {
        super(new Processor<>(sourceProcessor, targetProcessor));
        // This cannot be passed to the super constructor call, so the method reference is wired in
        // here instead.
        this.processor.setFilterFunction(this::filterItem);
    }


    /**
     * Return the item to forward, possibly transformed, or null to discard it; this is called once
     * for every received item.
     */
    protected abstract @Nullable D filterItem(@NonNull S itemToFilter);

    @Override
    public @NonNull IPushProcessor<?> getParentProcessor() {
        return processor.sourceProcessor;
    }

    @Override
    public boolean isShutdown() {
        // Shutdown counts as complete only once both this processor and the target it feeds have
        // finished.
        if (super.isShutdown() && processor.targetProcessor.isShutdown()) {
            return true;
        }

        return false;
    }

    @Override
    public void shutdown() {
        super.shutdown();
        // The target is shut down after this processor, so it still receives items that this
        // processor forwards while finishing.
        processor.targetProcessor.shutdown();
    }
}
