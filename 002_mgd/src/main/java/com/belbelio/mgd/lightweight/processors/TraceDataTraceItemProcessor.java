/*
 * Acts as the entry point for incoming trace items. It has no parent processor and routes each
 * item to the ProcessModelProcessor of the traced process whose PID the item carries. Each item is
 * first passed to writeToDiskCache. A target event may then be handled here through
 * processTargetEvent, and any item not handled is enqueued on the owning process's queue.
 */
package com.belbelio.mgd.lightweight.processors;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.ITraceItem;
import com.belbelio.mgd.core.target.data.TargetEventDescriptor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.LightweightModel;
import com.belbelio.mgd.lightweight.model.TracedProcess;
import com.belbelio.mgd.lightweight.processors.util.AbstractSynchronousPushProcessor;
import com.belbelio.mgd.lightweight.processors.util.IQueueItemProcessor;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class TraceDataTraceItemProcessor extends AbstractSynchronousPushProcessor<ITraceItem, TraceDataTraceItemProcessor.Processor> {

    private static final int QUEUE_SIZE = 10000;

    protected static class Processor implements IQueueItemProcessor<ITraceItem> {

        private final LightweightModel model;

        private final @Nullable ITraceItemMarshaller marshaller;

        /**
         * Only function calls carry a PID here; any other item type raises AssertionError with the
         * item as its message.
         */
        private static int getTraceItemPID(ITraceItem traceItem) {
            if (traceItem instanceof FunctionCall) {
                return ((FunctionCall) traceItem).getPid();
            }
            throw new AssertionError(traceItem);
        }

        public Processor(LightweightModel model, @Nullable ITraceItemMarshaller marshaller) {
            this.model = model;
            this.marshaller = marshaller;
        }

        @Override
        public boolean process(ITraceItem traceItem) {

            writeToDiskCache(traceItem);

            // A target event that processTargetEvent reports as handled stops here and is not
            // forwarded.
            if (traceItem instanceof TargetEventDescriptor && processTargetEvent((TargetEventDescriptor) traceItem)) {
                // Already processed
                return false;
            }

            forwardEventToProcessTarget(traceItem);

            // process reports false for every item, whether or not it was forwarded.
            return false;
        }

        private void forwardEventToProcessTarget(ITraceItem traceItem) {
            // The traced process is looked up by PID for each item, and the item is queued on that
            // process's own processor rather than handled inline.
            final TracedProcess tracedProcess = model.getTracedProcess(getTraceItemPID(traceItem));
            final ProcessModelProcessor processModelProcessor = tracedProcess.getProcessModelProcessor();
            processModelProcessor.enqueueItem(traceItem);
        }

        private boolean processTargetEvent(TargetEventDescriptor targetEvent) {
            return false;
        }

        private void writeToDiskCache(ITraceItem traceItem) {
        }
    }

    public TraceDataTraceItemProcessor(LightweightModel model, @Nullable ITraceItemMarshaller marshaller) {
        super(NullUtils.neverNull(TraceDataTraceItemProcessor.class.getSimpleName()), QUEUE_SIZE, new Processor(model, marshaller));
    }

    @Override
    public @Nullable IPushProcessor<?> getParentProcessor() {
        // Null marks this processor as the root of the processor chain.
        return null;
    }
}
