/*
 * Attaches usage analysis to each trace model a target creates and reports the results when the
 * model closes. attachToTarget registers a TargetListener, which builds a
 * UsageTrackingModelListener for every new model. That listener owns a UsageAssetsAnalyser and
 * starts a background thread that updates the analyser's counters about once a second. Once the
 * model completes, the thread's next update is its last. On close, the thread is told to stop, the
 * analyser gets a final update on the closing thread, and the results go to the model's
 * TraceDataTrackingProvider.
 */
package com.belbelio.mgd.core.analysis;

import com.belbelio.mgd.core.offlinecompiler.GlShaderCompiler;
import com.belbelio.mgd.core.target.data.IFunctionCallModelListener;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.target.io.ITargetEventListener;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;

import org.eclipse.jdt.annotation.NonNull;

public class UsageTrackingModelListener implements IFunctionCallModelListener {

	private static class TargetListener implements ITargetEventListener {
		private final @NonNull GlShaderCompiler shaderCompiler;

		public TargetListener(AbstractTarget target, @NonNull GlShaderCompiler shaderCompiler) {
			this.shaderCompiler = shaderCompiler;
			// Registers itself during construction, so creating the object is enough to start
			// receiving new-model events.
			target.addTargetEventListener(this);
		}

		@Override
		public void onNewTargetModelEvent(AbstractTarget target, TraceDataModel newModel) {
			UsageTrackingModelListener result = new UsageTrackingModelListener(
					target.isLiveTarget(), newModel, shaderCompiler);
			// Each model gets its own listener, and therefore its own analyser and update thread.
			newModel.addListener(result);
		}
	}

	private class UpdateThread extends Thread {

		private boolean complete = false;
		private boolean terminate = false;

		private final @NonNull ICoreProgressMonitor progressMonitor = new ICoreProgressMonitor() {
			@Override
			public void setTask(String name, int totalWork) {
				// ignored
			}

			@Override
			public boolean isCancelled() {
				return isTerminated();
			}

			@Override
			public void incProgress(int n) {
				// ignored
			}
		};

		public UpdateThread() {
			setName("UsageTrackingModelListener::UpdateThread");
			start();
		}

		@Override
		public void run() {
			while (!isTerminated()) {
				if (!sleep()) {
					doUpdate();
					if (isCompleted()) {
						setTerminated();
					}
				}
			}
		}

		/**
		 * Runs under the thread's monitor, so setTerminated, which needs the same monitor, waits
		 * for an update in progress to finish. After that, no new background update begins, which
		 * lets the closing thread update the analyser on its own.
		 */
		private synchronized void doUpdate() {
			updateAnalytics(progressMonitor);
		}

		private synchronized boolean isTerminated() {
			return terminate;
		}

		private synchronized boolean isCompleted() {
			return complete;
		}

		/**
		 * Waits up to a second or until setTerminated notifies, then returns true to stop and
		 * false to run an update; an interrupt only ends the wait early and triggers an update.
		 */
		private synchronized boolean sleep() {
			try {
				wait(1000);
			} catch (InterruptedException e) {
				// ignored
			}
	    return terminate;
		}

		public synchronized void setTerminated() {
			terminate = true;
			notifyAll();
		}

		public synchronized void setComplete() {
			complete = true;
		}
	};

	public static TargetListener attachToTarget(AbstractTarget target, @NonNull GlShaderCompiler shaderCompiler) {
		return new TargetListener(target, shaderCompiler);
	}

	private final boolean live;
	private final GlShaderCompiler shaderCompiler;
	private final UsageAssetsAnalyser analyser;
	private final UpdateThread updateThread;

	private UsageTrackingModelListener(boolean live, TraceDataModel traceModel, @NonNull GlShaderCompiler shaderCompiler) {
		this.live = live;
		this.shaderCompiler = shaderCompiler;
		// The analyser is assigned before the update thread is created, because the thread's
		// updates read it.
		analyser = new UsageAssetsAnalyser(traceModel, this.shaderCompiler);
		updateThread = new UpdateThread();
	}

	private void updateAnalytics(@NonNull ICoreProgressMonitor monitor) {
		analyser.updateCounters(monitor);
	}

	@Override
	public void onFunctionCallModelClose(@NonNull TraceDataModel traceModel, @NonNull ICoreProgressMonitor monitor) {
		try {
			TraceDataTrackingProvider tracking = TraceDataTrackingProvider.getForModel(traceModel);
			String version = traceModel.getOriginalVersion();
			if (version != null) {
				tracking.setString(live ? MGDTrackingKeys.TRACE_LIVE_VERSION : MGDTrackingKeys.TRACE_FILE_READ_VERSION, version);
			}

			traceModel.getStatistics().updateStatistics();
			tracking.trackCallCount(traceModel.count());
			tracking.trackFrameCount(traceModel.getFrames().count());
			tracking.trackStatistics(traceModel.getStatistics());

			// Background updates stop before the final update below, which runs on the calling
			// thread with the caller's monitor.
			updateThread.setTerminated();
			if (traceModel.count() > 0) {
				updateAnalytics(monitor);
				tracking.trackDetailedStats(analyser);
			}
		} catch (Throwable e) {
			// ignored
		} finally {
			// The listener is removed even when reporting throws, and every Throwable above is
			// swallowed, so tracking errors do not propagate out of the close event.
			traceModel.removeListener(this);
		}
	}

	@Override
	public void onFunctionCallModelComplete(TraceDataModel traceModel) {
		updateThread.setComplete();
	}

}
