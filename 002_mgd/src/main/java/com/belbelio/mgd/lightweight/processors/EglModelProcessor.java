/*
 * Takes the trace items the process model processor has completed. EGL_2 calls are applied to the
 * EGL model with the calling thread's EGL state items. Each GLES_2 call is added to the GLES
 * context current on its thread and then pushed to that context group's processor. Other items and
 * APIs return false. Every group processor fed this way is remembered, so shutting down or
 * checking shutdown also covers those processors.
 */
package com.belbelio.mgd.lightweight.processors;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.ITraceItem;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.lightweight.asset.egl.EglContextAsset;
import com.belbelio.mgd.lightweight.asset.processor.egl.EglAssetCallProcessor;
import com.belbelio.mgd.lightweight.model.EglModel;
import com.belbelio.mgd.lightweight.model.GlesContext;
import com.belbelio.mgd.lightweight.model.TracedProcess;
import com.belbelio.mgd.lightweight.model.api.EGLApi;
import com.belbelio.mgd.lightweight.processors.util.AbstractAsynchronousQueueingPushProcessor;
import com.belbelio.mgd.lightweight.processors.util.IQueueItemProcessor;
import com.belbelio.mgd.lightweight.state.egl.gen.EglStateProcessor;

import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Applies the EGL calls of a process to its EGL model and hands each GLES call to the context
 * that is current on the call's thread, whose group processor then works it off. Both run on this
 * processor's thread, so a GLES call always sees the EGL state of its own position in the trace.
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public final class EglModelProcessor extends AbstractAsynchronousQueueingPushProcessor<ITraceItem, EglModelProcessor.Processor> {

	// This bounded queue capacity makes the process processor block once 10000 items are waiting
	// here.
	private static final int QUEUE_SIZE = 10000;

	protected static final class Processor implements IQueueItemProcessor<ITraceItem> {
		private final TracedProcess tracedProcess;

		/**
		 * The group processors that were handed calls; they finish when this processor does.
		 */
		private final Set<@NonNull GlesContextGroupProcessor> groupProcessors = new LinkedHashSet<>();

		Processor(TracedProcess tracedProcess) {
			this.tracedProcess = tracedProcess;
		}

		@Override
		public boolean process(ITraceItem item) {
			// Non-call items return false, so they are not recorded as processed and are not
			// passed on.
			if (!(item instanceof FunctionCall)) {
				return false;
			}
			final FunctionCall functionCall = (FunctionCall) item;
			final KapiSpec api = functionCall.getFunctionSpec().getKapiSpec();
			final EglModel eglModel = this.tracedProcess.getEglModel();
			// An EGL call gets the asset processor, the state processor and the state items
			// belonging to the thread that made the call.
			if (KapiSpec.EGL_2.equals(api)) {
				try {
					ApiModelProcessorHelper.processCall(EGLApi.class, eglModel.getAssetProcessorCallbacks(), functionCall,
							EglAssetCallProcessor.forFunctionCall(functionCall),
							EglStateProcessor.getProcessorFor(functionCall.getFunctionSpec()),
							eglModel.getEglStateItemsForThread(functionCall));
				} catch (final Exception e) {
					throw new IllegalStateException(e);
				}
				return true;
			}
			if (KapiSpec.GLES_2.equals(api)) {
				// A snapshot taken mid-way through the run brings the EGL objects and the current
				// context the call runs on, so its EGL part is applied first.
				if (functionCall.hasMidstreamTraceData()) {
					try {
						ApiModelProcessorHelper.processCall(EGLApi.class, eglModel.getAssetProcessorCallbacks(), functionCall, null,
								null, eglModel.getEglStateItemsForThread(functionCall));
					} catch (final Exception e) {
						throw new IllegalStateException(e);
					}
				}
				// This lookup reads the EGL model state that the calls before this one left
				// behind. It is correct only because EGL calls are applied on this same thread, in
				// trace order.
				final EglContextAsset eglContext = eglModel.getEglContextForFunctionCall(functionCall);
				final GlesContext context = eglContext != null
						? this.tracedProcess.getGlesModel().getContextForEGLContext(eglContext)
						: null;
				// A missing EGL context or missing GLES context is only logged. Returning true
				// still counts the call as processed and passes it on to dependents.
				if (context == null) {
					CoreLogging.warning(this.tracedProcess, "No current GLES context for " + functionCall); //$NON-NLS-1$
					return true;
				}
				// The call is added to its context before it is enqueued. That way it is already
				// in its context when the group processor looks the context up.
				context.addFunctionCall(functionCall);
				final GlesContextGroupProcessor groupProcessor = context.getContextGroup().getProcessor();
				// The set is locked because isShutdown and onShutdown walk it from other threads
				// while this worker thread adds to it.
				synchronized (this.groupProcessors) {
					this.groupProcessors.add(groupProcessor);
				}
				// This push blocks while the group's queue is full, so a slow context group also
				// holds up EGL processing.
				groupProcessor.enqueueItem(functionCall);
				return true;
			}
			// Calls of any other API return false and are not passed on.
			return false;
		}
	}

	/**
	 * Creates the processor and connects it to the process's processor
	 */
	public EglModelProcessor(TracedProcess tracedProcess) {
		// The process's name is part of the thread name, so each traced process gets its own
		// thread name.
		super("egl_model_processor_" + tracedProcess, QUEUE_SIZE, new Processor(tracedProcess)); //$NON-NLS-1$
		tracedProcess.getProcessModelProcessor().addDependentProcessor(this);
	}

	@Override
	public @NonNull IPushProcessor<?> getParentProcessor() {
		return this.processor.tracedProcess.getProcessModelProcessor();
	}

	/**
	 * Also waits for the GLES context group processors fed by this one.
	 */
	@Override
	public boolean isShutdown() {
		// The group processors are fed directly rather than registered as dependents, so the base
		// check does not cover them. Each one is checked here instead.
		if (!super.isShutdown()) {
			return false;
		}
		synchronized (this.processor.groupProcessors) {
			for (final GlesContextGroupProcessor groupProcessor : this.processor.groupProcessors) {
				if (!groupProcessor.isShutdown()) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	protected void onShutdown() {
		// Each group processor is asked to shut down. Its own worker drains its queue before it
		// stops.
		synchronized (this.processor.groupProcessors) {
			for (final GlesContextGroupProcessor groupProcessor : this.processor.groupProcessors) {
				groupProcessor.shutdown();
			}
		}
	}
}
