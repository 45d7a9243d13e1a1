package com.belbelio.mgd.core.util;

import org.eclipse.jdt.annotation.NonNull;

public interface ICoreProgressMonitor {
	/**
	 * A shared no-op monitor for callers that don't report progress; it never cancels.
	 */
	@NonNull ICoreProgressMonitor NULL_MONITOR = new ICoreProgressMonitor() {
	
		@Override
		public void setTask(String name, int totalWork) {}
	
		@Override
		public void incProgress(int work) {}
	
		@Override
		public boolean isCancelled() {
			return false;
		}
	};

	/** 
	 * Start a new task with name taskName.
	 * @param taskName A description of the task
	 * @param totalWorkUnits A representation of the magnitude of work in this task.
	 */
	void setTask(String taskName, int totalWorkUnits);

	/**
	 * Bump the work done so far on the current task
	 * @param additionalWorkUnits The amount of work to increase
	 */
	void incProgress(int additionalWorkUnits);

	/**
	 * @return true if the work has been cancelled.
	 */
	boolean isCancelled();

	/**
	 * After the last task is finished, use this to give the progress monitor
	 * implementation a chance to finish/close out.
	 */
	default void finished() {}
}
