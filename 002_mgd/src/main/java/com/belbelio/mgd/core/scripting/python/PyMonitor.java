/*
 * Forwards a script's progress calls straight to the ICoreProgressMonitor it was built with, doing
 * no checks of its own. set_task, increment_progress and finish map one to one onto the monitor.
 */
package com.belbelio.mgd.core.scripting.python;

import com.belbelio.mgd.core.util.ICoreProgressMonitor;

import org.eclipse.jdt.annotation.NonNull;
import org.python.core.PyObject;

/**
 * Lets scripts drive the progress bar of the GUI.
 */
@PyDocs.PyExpose
public class PyMonitor extends PyObject {
	private static final long serialVersionUID = -8569146617905914390L;

	private final @NonNull ICoreProgressMonitor monitor;

	PyMonitor(final @NonNull ICoreProgressMonitor monitor) {
		this.monitor = monitor;
	}

	@PyDocs.PyExpose
	public void finish() {
		monitor.finished();
	}

	/**
	 * @param taskName The name of the task.
	 * @param totalWork The amount of work; below 0 for an unknown amount.
	 */
	@PyDocs.PyExpose
	public void set_task(final String taskName, final int totalWork) {
		monitor.setTask(taskName, totalWork);
	}

	@PyDocs.PyExpose
	public void increment_progress(final int progressAmount) {
		// The amount is passed on as given; any checking is left to the monitor.
		monitor.incProgress(progressAmount);
	}
}
