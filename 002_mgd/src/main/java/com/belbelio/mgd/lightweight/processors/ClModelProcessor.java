/*
 * Receives every item the process model processor has finished and keeps only the CL_2 function
 * calls. Each such call is run through the CL asset call processor against the model's callbacks.
 * After every CL call, whether or not it succeeded, the onProcessed consumer is told about it.
 */
package com.belbelio.mgd.lightweight.processors;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.ITraceItem;
import com.belbelio.mgd.lightweight.asset.processor.cl.ClAssetCallProcessor;
import com.belbelio.mgd.lightweight.model.ClModel;
import com.belbelio.mgd.lightweight.model.api.CLApi;
import com.belbelio.mgd.lightweight.processors.util.AbstractAsynchronousQueueingPushProcessor;
import com.belbelio.mgd.lightweight.processors.util.IQueueItemProcessor;

import java.util.function.Consumer;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Applies the OpenCL calls of a process to its CL model, on its own thread.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class ClModelProcessor extends AbstractAsynchronousQueueingPushProcessor<ITraceItem, ClModelProcessor.Processor> {

	// This is the capacity of the bounded queue in the base class. Once 10000 items are waiting,
	// the parent processor blocks when it pushes here.
	private static final int QUEUE_SIZE = 10000;

	protected static final class Processor implements IQueueItemProcessor<ITraceItem> {
		private final ClModel model;

		private final Consumer<@NonNull FunctionCall> onProcessed;

		Processor(ClModel model, Consumer<@NonNull FunctionCall> onProcessed) {
			this.model = model;
			this.onProcessed = onProcessed;
		}

		@Override
		public boolean process(ITraceItem item) {
			// A false result means the item is removed from the queue without being recorded as
			// the last processed item. It is also not passed on to dependents.
			if (!(item instanceof FunctionCall)) {
				return false;
			}
			final FunctionCall functionCall = (FunctionCall) item;
			if (!KapiSpec.CL_2.equals(functionCall.getFunctionSpec().getKapiSpec())) {
				return false;
			}
			// A failure is wrapped and thrown. The base worker then logs it and counts the item as
			// complete anyway.
			try {
				ApiModelProcessorHelper.processCall(CLApi.class, this.model.getAssetProcessorCallbacks(), functionCall,
						ClAssetCallProcessor.forFunctionCall(functionCall));
			} catch (final Exception e) {
				throw new IllegalStateException(e);
			} finally {
				// The finally block makes sure onProcessed fires even when the call failed.
				// Callers counting processed CL calls therefore never miss one.
				this.onProcessed.accept(functionCall);
			}
			return true;
		}
	}

	/**
	 * Creates the processor and connects it to the process's processor
	 *
	 * @param model the CL model
	 * @param onProcessed told about each processed CL call
	 */
	public ClModelProcessor(ClModel model, Consumer<@NonNull FunctionCall> onProcessed) {
		// The thread name is fixed and does not include the process, unlike the EGL processor's
		// name.
		super("opencl_model_processor", QUEUE_SIZE, new Processor(model, onProcessed)); //$NON-NLS-1$
		// Registering as a dependent is what feeds this processor: every item the process
		// processor completes is pushed here.
		model.getParentProcess().getProcessModelProcessor().addDependentProcessor(this);
	}

	@Override
	public @NonNull IPushProcessor<?> getParentProcessor() {
		// IPushProcessor documents that the parent's last completed call is reported while this
		// processor is idle.
		return this.processor.model.getParentProcess().getProcessModelProcessor();
	}
}
