/*
 * Wraps a one-thread executor whose thread gets the given label and daemon flag, and records that
 * thread's id so isCurrentThread can tell whether the caller already runs on it. Failures in
 * submitted work are printed rather than passed to the caller.
 */
package com.belbelio.mgd.core.util;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.eclipse.jdt.annotation.NonNull;

public class NamedSingleThreadExecutor {
	private final @NonNull ExecutorService executor;
	private final long executorThreadID;

	public NamedSingleThreadExecutor(@NonNull String label, boolean isDaemon) {
		this.executor = NullUtils.neverNull(Executors.newSingleThreadExecutor(runnable -> {
			Thread t = new Thread(runnable, label);
			t.setDaemon(isDaemon);
			return t;
		}));
		Long threadID = Long.valueOf(-1);
		try {
			// Blocks until the worker has run this task, so the thread exists and its id is known
			// before the constructor returns; if get fails, the id stays -1.
			threadID = executor.submit(() -> Thread.currentThread().getId()).get();
		} catch (Exception e) {
			assert false;
		}
		executorThreadID = threadID.longValue();
	}
	public @NonNull Future<?> runLater(@NonNull Runnable runnable) {
		// Because the exception is printed and swallowed here, the returned Future completes
		// normally with null instead of holding it.
		return NullUtils.neverNull(executor.submit(() -> {
			try {
				runnable.run();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}));
	}

	public <T> @NonNull Future<T> runLater(@NonNull Callable<T> callable, T defaultReturn) {
		return NullUtils.neverNull(executor.submit(() -> {
			try {
				return callable.call();
			} catch (Throwable t) {
				t.printStackTrace();
				return defaultReturn;
			}
		}));
	}
	public boolean isCurrentThread() {
		if (Thread.currentThread().getId() == executorThreadID) {
			return true;
		} else {
			return false;
		}
	}

	public void shutdown() {
		executor.shutdown();
	}

	public boolean isShutdown() {
		return executor.isShutdown();
	}

	public @NonNull List<Runnable> shutdownNow() {
		return NullUtils.neverNull(executor.shutdownNow());
	}
}
