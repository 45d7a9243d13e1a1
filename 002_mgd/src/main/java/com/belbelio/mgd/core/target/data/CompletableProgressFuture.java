package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.ICoreProgressMonitor;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.function.Function;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A future that also reports the progress of the work producing its value. The worker reports
 * through the {@link ICoreProgressMonitor} methods of the future itself, and stops early when the
 * future is cancelled; listeners added with {@link #addMonitor(ICoreProgressMonitor)} are told
 * about each report. It is serialized with the assets that hold it (e.g. an image compositor in a
 * cached state snapshot), together with the value or exception it completed with.
 *
 * @param <T> The type of the value.
 */
public class CompletableProgressFuture<T> extends CompletableFuture<T> implements ICoreProgressMonitor, Serializable {
	private static final long serialVersionUID = 4862913770548395103L;

	/** The listeners in this process; a deserialized future has none. */
	private transient @NonNull List<@NonNull ICoreProgressMonitor> monitors = new CopyOnWriteArrayList<>();
	private @Nullable String taskName;
	private int totalWork;
	private int progress;

	/**
	 * Runs the work on the executor, completing the future with its result, or exceptionally with
	 * what it throws. Work not yet started when the future is cancelled is skipped.
	 *
	 * @param executor Where the work runs.
	 * @param work The work; it is given the future to report progress through.
	 * @return The future of the work's result.
	 */
	public static <U> @NonNull CompletableProgressFuture<U> supplyAsync(final @NonNull Executor executor,
			final @NonNull Function<@NonNull ICoreProgressMonitor, U> work) {
		final CompletableProgressFuture<U> future = new CompletableProgressFuture<>();
		executor.execute(() -> {
			if (future.isDone()) {
				return;
			}
			try {
				future.complete(work.apply(future));
			} catch (final Throwable t) {
				future.completeExceptionally(t);
			}
		});
		return future;
	}

	/**
	 * Adds a listener of the progress reports. It is told at once about the task and progress
	 * reported so far.
	 *
	 * @param monitor The listener.
	 */
	public void addMonitor(final @NonNull ICoreProgressMonitor monitor) {
		final String name;
		final int total;
		final int done;
		synchronized (this) {
			this.monitors.add(monitor);
			name = this.taskName;
			total = this.totalWork;
			done = this.progress;
		}
		if (name != null) {
			monitor.setTask(name, total);
			if (done > 0) {
				monitor.incProgress(done);
			}
		}
	}

	@Override
	public void setTask(final String name, final int totalWorkUnits) {
		synchronized (this) {
			this.taskName = name;
			this.totalWork = totalWorkUnits;
			this.progress = 0;
		}
		for (final ICoreProgressMonitor monitor : this.monitors) {
			monitor.setTask(name, totalWorkUnits);
		}
	}

	@Override
	public void incProgress(final int additionalWorkUnits) {
		synchronized (this) {
			this.progress += additionalWorkUnits;
		}
		for (final ICoreProgressMonitor monitor : this.monitors) {
			monitor.incProgress(additionalWorkUnits);
		}
	}

	/**
	 * @return The work done so far on the current task.
	 */
	public synchronized int getProgress() {
		return this.progress;
	}

	private void writeObject(final ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		// The outcome goes with the future; one not done yet comes back not done.
		Object outcome = null;
		final boolean done = isDone();
		if (done) {
			try {
				outcome = join();
			} catch (final CancellationException | CompletionException e) {
				outcome = e;
			}
		}
		out.writeBoolean(done);
		out.writeObject(outcome);
	}

	@SuppressWarnings("unchecked")
	private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		this.monitors = new CopyOnWriteArrayList<>();
		final boolean done = in.readBoolean();
		final Object outcome = in.readObject();
		if (outcome instanceof CancellationException) {
			cancel(false);
		} else if (outcome instanceof CompletionException) {
			completeExceptionally(((CompletionException) outcome).getCause());
		} else if (done) {
			complete((T) outcome);
		}
	}

	/**
	 * Stages chained on this future are progress futures too.
	 */
	@Override
	public <U> CompletableFuture<U> newIncompleteFuture() {
		return new CompletableProgressFuture<>();
	}
}
