package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.replay.AbstractFrameOverride;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.processors.IPushProcessor;
import com.belbelio.mgd.lightweight.processors.util.AbstractAsynchronousQueueingPushProcessor;
import com.belbelio.mgd.lightweight.processors.util.IQueueItemProcessor;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Push processor that processes queued trace items into a trace data model.
 * 
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public class TraceDataModelProcessor extends AbstractAsynchronousQueueingPushProcessor<ITraceItem, TraceDataModelProcessor.Processor> {

	/**
	 * Trace data model processor.
	 * 
	 */
	protected static class Processor implements IQueueItemProcessor<ITraceItem> {

		/** The trace data model for building a model. */
		private final TraceDataModel model;

		/**
		 * Create a trace item processor.
		 * 
		 * @param model where the results of the item need to be stored
		 */
		public Processor(final TraceDataModel model) {
			this.model = model;
		}

		@Override
		public boolean process(final ITraceItem trace) {

			// Event descriptors are not added to the model; returning false reports them as not
			// consumed.
			if (trace instanceof TargetEventDescriptor) {
				return false;
			}
			else if (trace instanceof FunctionCall) {
				handleFunctionCall((FunctionCall)trace);
				return true;
			}
			else {
				// Any other item type is a programming error and stops processing.
				throw new AssertionError("Unexpected trace item : " + trace.getClass() + " : " + trace);
			}
		}

		/**
		 * Handle a function call for this model processing.
		 * 
		 * @param functionCall the function call that needs processing
		 */
		private void handleFunctionCall(final FunctionCall functionCall) {
			this.model.processIntoModel(functionCall);
			
			// Overrides are attached after the call has been processed into the model, which is
			// where the call's parent frame is expected to be set.
			final Frame parentFrame = NullUtils.neverNull(functionCall.getParentFrame());
			
			// Add the frame overrides of the call to the parent frame.
			for (final AbstractOverrideAttachment override : functionCall.getFrameOverrides()) {
				final AbstractFrameOverride frameOverride = override.process(this.model);
				parentFrame.getFrameOverrides().add(frameOverride);
			}
		}
	}
	
	/** Maximum length of the item queue. */
	private static final int QUEUE_SIZE = 10000;

	/**
	 * Create a processor for the given model.
	 * 
	 * @param model for storing the data
	 */
	public TraceDataModelProcessor(final TraceDataModel model) {
		// The queue holds at most 10000 pending items.
		super(NullUtils.neverNull(TraceDataModelProcessor.class.getSimpleName()), QUEUE_SIZE, new Processor(model));
	}

	@Override
	public @NonNull IPushProcessor<?> getParentProcessor() {
		return processor.model.getParentProcessTarget().getLightweightProcess().getProcessModelProcessor();
	}
}
