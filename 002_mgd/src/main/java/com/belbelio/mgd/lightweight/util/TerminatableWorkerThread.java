/*
 * Runs a daemon loop that performs work items supplied by a subclass until terminate is called,
 * then calls onShutdown once. Between batches it sleeps in waitForEvent until notifyEvent wakes it
 * or 250 ms pass.
 */
package com.belbelio.mgd.lightweight.util;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * Utility class to provide a generic worker thread which can be terminated as
 * needed
 */

@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class TerminatableWorkerThread extends Thread {

	private volatile boolean terminated = false;

	protected TerminatableWorkerThread(final String threadName) {
		super(threadName);
		setDaemon(true);
	}

	public final boolean isTerminated() {
		return terminated;
	}

	public synchronized void notifyEvent() {
		notifyAll();
	}

	@Override
	public final void run() {
		while (!isTerminated()) {
			try {
				while (!isTerminated() && hasOneWorkItem()) {
					doOneWorkItem();
					notifyEvent();
				}
			} catch (final Throwable e) {
				if (handleException(e)) {
					terminate();
				}
			}
			if (!isTerminated()) {
				waitForEvent();
			}
		}
		onShutdown();
	}

	public final void terminate() {
		terminated = true;
		// Notifying after setting the flag wakes a waiting worker at once instead of after its
		// timeout.
		notifyEvent();
	}

	public synchronized void waitForEvent() {
		try {
			wait(250);
		} catch (final InterruptedException ignored) {
		}
	}

	protected abstract void doOneWorkItem();

	protected boolean handleException(final Throwable th) {
		th.printStackTrace();
		return true;
	}

	protected abstract boolean hasOneWorkItem();

	protected void onShutdown() {
		// Default implementation do nothing...
	}

}
