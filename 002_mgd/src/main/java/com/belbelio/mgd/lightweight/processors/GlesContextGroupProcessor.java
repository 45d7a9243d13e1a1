/*
 * Receives the GLES calls of one context group from the EGL model processor. On its worker thread
 * it finds the context in the group that each call belongs to. It then runs the GLES asset and
 * state call processors against that context's callbacks and state items, in the order the calls
 * arrive. Creating a group processor also creates the render pass processor that follows it.
 */
package com.belbelio.mgd.lightweight.processors;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.lightweight.asset.processor.gles.GlesAssetCallProcessor;
import com.belbelio.mgd.lightweight.model.GlesContext;
import com.belbelio.mgd.lightweight.model.GlesContextGroup;
import com.belbelio.mgd.lightweight.model.api.GLESApi;
import com.belbelio.mgd.lightweight.processors.util.AbstractAsynchronousQueueingPushProcessor;
import com.belbelio.mgd.lightweight.processors.util.IQueueItemProcessor;
import com.belbelio.mgd.lightweight.state.gles.gen.GlesStateProcessor;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Applies the GLES calls of the contexts of a group to their assets and state, in call order, on
 * its own thread. The calls come from the EGL model processor, which has already put each in its context.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class GlesContextGroupProcessor extends AbstractAsynchronousQueueingPushProcessor<FunctionCall, GlesContextGroupProcessor.Processor> {

	// This bounded queue capacity makes the EGL model processor block once 10000 calls for this
	// group are waiting.
	private static final int QUEUE_SIZE = 10000;

	protected static final class Processor implements IQueueItemProcessor<FunctionCall> {
		private final GlesContextGroup contextGroup;

		Processor(GlesContextGroup contextGroup) {
			this.contextGroup = contextGroup;
		}

		@Override
		public boolean process(FunctionCall functionCall) {
			final GlesContext context = this.contextGroup.getContextForFunctionCall(functionCall);
			// A call with no context in this group returns false. It is dropped without being
			// recorded or passed on.
			if (context == null) {
				return false;
			}
			try {
				// The state items are the context's own, so contexts in the same group keep
				// separate GLES state.
				ApiModelProcessorHelper.processCall(GLESApi.class, context.getAssetProcessorCallbacks(), functionCall,
						GlesAssetCallProcessor.forFunctionCall(functionCall),
						GlesStateProcessor.getProcessorFor(functionCall.getFunctionSpec()), context.getGlesStateItems());
			} catch (final Exception e) {
				// The base worker logs the wrapped failure and still counts the call as complete.
				throw new IllegalStateException(e);
			}
			return true;
		}
	}

	/**
	 * Creates the processor of a group, with the render pass processor that follows it
	 */
	public GlesContextGroupProcessor(GlesContextGroup contextGroup) {
		// The thread name comes from the group's toString.
		super(contextGroup + "_processor", QUEUE_SIZE, new Processor(contextGroup)); //$NON-NLS-1$
		// The render pass processor is not stored here. Its constructor is given this processor.
		new GlesRenderpassProcessor(contextGroup, this);
	}

	@Override
	public @NonNull IPushProcessor<?> getParentProcessor() {
		// The parent is the EGL model processor, reached through group, GLES model and process. It
		// is the processor that feeds this one.
		return this.processor.contextGroup.getParentModel().getParentProcess().getEglModel().getProcessor();
	}
}
