/*
 * Receives trace items for one traced process on a synchronous queue and applies them to that
 * process: target events go to handleNewTargetEvent and function calls go to addFunctionCall. Its
 * parent in the processor chain is the processor of the traced process's parent model.
 */
package com.belbelio.mgd.lightweight.processors;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.ITraceItem;
import com.belbelio.mgd.core.target.data.TargetEventDescriptor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.model.TracedProcess;
import com.belbelio.mgd.lightweight.processors.util.AbstractSynchronousPushProcessor;
import com.belbelio.mgd.lightweight.processors.util.IQueueItemProcessor;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class ProcessModelProcessor extends AbstractSynchronousPushProcessor<ITraceItem, ProcessModelProcessor.Processor> {

    private static final int QUEUE_SIZE = 10000;

    protected static class Processor implements IQueueItemProcessor<ITraceItem> {

        private final TracedProcess tracedProcess;

        public Processor(TracedProcess tracedProcess) {
            this.tracedProcess = tracedProcess;
        }

        @Override
        public boolean process(ITraceItem traceItem) {

            // Only target events and function calls are expected here; any other item type raises
            // AssertionError naming its class and value.
            if (traceItem instanceof TargetEventDescriptor) {
                tracedProcess.handleNewTargetEvent((TargetEventDescriptor) traceItem);

            } else if (traceItem instanceof FunctionCall) {
                final FunctionCall call = (FunctionCall) traceItem;
                tracedProcess.addFunctionCall(call);
                // process returns true only for function calls; target events fall through to
                // return false.
                return true;

            } else {
                throw new AssertionError("Unexpected trace item : " + traceItem.getClass() + " : " + traceItem);
            }

            return false;
        }
    }

    public ProcessModelProcessor(TracedProcess tracedProcess) {
        // neverNull wraps getSimpleName because its result is not annotated as non-null.
        super(NullUtils.neverNull(ProcessModelProcessor.class.getSimpleName()), QUEUE_SIZE, new Processor(tracedProcess));
    }

    @Override
    public @NonNull IPushProcessor<?> getParentProcessor() {
        return processor.tracedProcess.getParentModel().getProcessor();
    }
}
