/*
 * Builds the lightweight model of a trace around one TraceDataTraceItemProcessor, which is given
 * this model when constructed. getTracedProcess lazily creates one TracedProcess per process id
 * and registers that process's model processor as a dependent of the main processor. setIsComplete
 * shuts the processor down, and waitForModelProcessorToComplete polls until that shutdown is seen
 * or a timeout passes.
 */
package com.belbelio.mgd.lightweight;

import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.util.ICoreLoggingSource;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.model.TracedProcess;
import com.belbelio.mgd.lightweight.processors.TraceDataTraceItemProcessor;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;

@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public class LightweightModel implements ICoreLoggingSource {

    private final AbstractTarget abstractTarget;
    private final TraceDataTraceItemProcessor processor;
    private final Map<Integer, TracedProcess> tracedProcesses = new HashMap<>();

    public LightweightModel(AbstractTarget abstractTarget) {
        this.abstractTarget = abstractTarget;
        // abstractTarget is assigned before the processor is built with this model, so any call
        // back into getCoreLoggingSourceKey finds the target already set.
        this.processor = new TraceDataTraceItemProcessor(this, null);
    }

    @Override // ICoreLoggingSource
    public String getCoreLoggingSourceKey() {
        return NullUtils.neverNull(abstractTarget.getCoreLoggingSourceKey());
    }

    public TraceDataTraceItemProcessor getProcessor() {
        return processor;
    }

    // Lookup, creation and dependent registration all happen under one lock, so concurrent calls
    // for the same id get the same TracedProcess and register it only once.
    public TracedProcess getTracedProcess(int processId) {
        Integer key = processId;
        synchronized (tracedProcesses) {
            TracedProcess result = tracedProcesses.get(key);
            if (result == null) {
                result = new TracedProcess(this, processId);
                tracedProcesses.put(key, result);
                processor.addDependentProcessor(result.getProcessModelProcessor());
            }
            return result;
        }
    }

    public void setIsComplete() {
        processor.shutdown();
    }

    // Shutdown is checked before each wait and elapsed time only after it, so even a timeout of 0
    // waits for one event when the processor is not yet shut down; an interrupt just starts the
    // next pass.
    public boolean waitForModelProcessorToComplete(long timeoutMs) {
        long start = System.currentTimeMillis();
        do {
            if (processor.isShutdown()) {
                return true;
            }
            try {
                processor.waitOnEvent();
            } catch (InterruptedException e) {
            }
        } while ((System.currentTimeMillis() - start) <= timeoutMs);
        return false;
    }
}
