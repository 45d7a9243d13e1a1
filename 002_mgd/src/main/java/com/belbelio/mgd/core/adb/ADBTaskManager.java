package com.belbelio.mgd.core.adb;

import com.belbelio.mgd.core.adb.IADBExecutor.IResult;
import com.belbelio.mgd.core.adb.IADBTask.ADBExecutionException;
import com.belbelio.mgd.core.adb.IADBTask.InvalidADBException;
import com.belbelio.mgd.core.util.NamedRunnableThreadPoolExecutor;
import com.belbelio.mgd.core.util.NamedSingleThreadExecutor;
import com.belbelio.mgd.core.util.NamedThreadFactory;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.WeakListenerSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The ADBTaskManager class manages the submission and execution of ADB tasks for Android devices.
 * It maintains queues of private and public tasks, schedules them for execution based on available
 * devices, and notifies listeners upon task completion. 
 *
 */
public class ADBTaskManager {

	// Single thread executor for tasks managment.
	// (!)Only for task managment(no processing - in other Thread Pool)
	private final @NonNull NamedSingleThreadExecutor executor = new NamedSingleThreadExecutor(
			"AndroidTaskManager executor", true);
	// Thread Pool for task processing, 
	private final @NonNull ExecutorService threadPool = new NamedRunnableThreadPoolExecutor(
			0, Integer.MAX_VALUE,
			10L, TimeUnit.SECONDS,
			new SynchronousQueue<Runnable>(),
			new NamedThreadFactory("AndroidTaskManager pool"));
	// Listeners for public tasks.
	private final @NonNull WeakListenerSet<@NonNull PublicTaskListener> listeners = new WeakListenerSet<>();
	// Queued private tasks.
	private final @NonNull ArrayList<@NonNull PrivateTask<?>> queuedPrivateTasks = new ArrayList<>();
	// Running private tasks.
	private final @NonNull ArrayList<@NonNull PrivateTask<?>> runningPrivateTasks = new ArrayList<>();
	// Queued public tasks.
	private final @NonNull ArrayList<@NonNull PublicTask> queuedPublicTasks = new ArrayList<>();
	// Running public tasks.
	private final @NonNull ArrayList<@NonNull PublicTask> runningPublicTasks = new ArrayList<>();
	// Completed public tasks.
	private final @NonNull ArrayList<@NonNull CompletedPublicTask> completedPublicTasks = new ArrayList<>();
	
	/**
	 * Submits a private task for execution.
	 * @param task The task to be executed.
	 * @param notifyEndTask Listener notified when the task completes.
	 */
	/* (!) Why we have two Tasks (PrivateTask and PublicTask)? 
	 * Some class say: "I will be interested only in MY task -> "PrivateTasks"
	 * Some class say: "I want to observe all Task running on Device -> "PublicTasks"
	 */
	public <T> void submitPrivateTask(@NonNull IADBTask<T> task,
			@NonNull PrivateTaskListener<T> notifyEndTask) {
		// Submitting and process task in the `executor` Thread.
		executor.runLater(() -> {
			// All task lists are touched only on the executor thread, so queuing here needs no
			// lock; the task runs later, never on the caller's thread.
			queuedPrivateTasks.add(new PrivateTask<T>(task, notifyEndTask));
			// Scheduling right after queuing lets the task start at once when its device is idle.
			scheduleTasks();
		});
	}
	
	/**
	 * Submits a public task for execution.
	 * @param task The task to be executed.
	 */
	public void submitPublicTask(@NonNull IADBTask<Void> task) {
		// Listeners hear onTaskAdded on the executor thread, before scheduleTasks can report
		// onTaskStarted for the same task.
		executor.runLater(() -> {
			var newTask = new PublicTask(task);
			queuedPublicTasks.add(newTask);
			listeners.notifyWeakListeners(l -> {
				l.onTaskAdded(task);
			});
			scheduleTasks();
		});
	}

	/**
	 * Adds a listener for public task events.
	 * @param listener The listener to be added.
	 */
	public void addListener(@NonNull PublicTaskListener listener) {
		// Running on the executor thread means no task changes state while the replay below is
		// sent, so the new listener sees a consistent snapshot.
		executor.runLater(() -> {
			listeners.addListenerAsWeakReference(listener);
			// Process/update added Task for new Listener:
			//// Processing/updating completed Task:
			for (var completedPublicTask : completedPublicTasks) {
				// A late listener is replayed the full added, started, completed sequence for each
				// finished task, so it can build the same state as a listener present from the
				// start.
				listener.onTaskAdded(completedPublicTask.publicTask.task);
				listener.onTaskStarted(completedPublicTask.publicTask.task);
				listener.onTaskCompleted(completedPublicTask.result);
			}
			//// Processing/updating running Task:
			for (var publicTask : runningPublicTasks) {
				// Running tasks are replayed as added and started; their completion will arrive
				// later through the listener set.
				listener.onTaskAdded(publicTask.task);
				listener.onTaskStarted(publicTask.task);
			}
			//// Processing/updating queued Task:
			for (var publicTask : queuedPublicTasks) {
				// Queued tasks only get onTaskAdded; onTaskStarted follows when scheduleTasks
				// picks them up.
				listener.onTaskAdded(publicTask.task);
			}
		});
	}
	
	/**
	 * Removes a listener for public task events.
	 * @param listener The listener to be removed.
	 */
	public void removeListener(@NonNull PublicTaskListener listener) {
		// Remove Listener from Listener list:
		listeners.removeWeakReference(listener);
	}
	
	/**
	 * Remove a completed public task from the list.
	 * @param task The task to remove.
	 */
	public void removeCompletedPublicTask(@NonNull IADBTask<?> task) {
		// Every completed entry whose task is equal is removed, so duplicate submissions of one
		// task are all dropped and each fires its own onTaskRemoved.
		executor.runLater(() -> {
			var completedTaskIterator = completedPublicTasks.iterator();
			while (completedTaskIterator.hasNext()) {
				var completedTask = completedTaskIterator.next();
				if (completedTask.publicTask.task.equals(task)) {
					completedTaskIterator.remove();
					listeners.notifyWeakListeners(l -> {
						l.onTaskRemoved(completedTask.result);
					});
				}
			}
		});
	}

	/**
	 * Clear completed public tasks.
	 */
	public void clearCompletedPublicTasks() {
		// Listeners are told of every removal before the list is cleared; clearing first would
		// leave them nothing to report.
		executor.runLater(() -> {
			listeners.notifyWeakListeners(l -> {
				for (var completedTask : completedPublicTasks) {
					l.onTaskRemoved(completedTask.result);
				}
			});
			completedPublicTasks.clear();
		});
	}
	
	/**
	 * Cancel a task.
	 * @param task The task to cancel.
	 */
	public void cancelTask(@NonNull IADBTask<?> task) {
		// Only queued tasks can be cancelled; a task already running is not in these lists and is
		// left to finish.
		executor.runLater(() -> {
			// Try canceling Private Task:
			var privateTaskIterator = queuedPrivateTasks.iterator();
			while (privateTaskIterator.hasNext()) {
				var privateTask = privateTaskIterator.next();
				if (privateTask.task.equals(task)) {
					privateTaskIterator.remove();
					// A cancelled private task still reaches its listener, with a result holding a
					// "Task was cancelled" ADBExecutionException and an empty command history.
					var completedTask = privateTask.cancel();
					completedTask.notifyListener();
				}
			}
			// Try canceling Public Task:
			var publicTaskIt = queuedPublicTasks.iterator();
			while (publicTaskIt.hasNext()) {
				var publicTask = publicTaskIt.next();
				if (publicTask.task.equals(task)) {
					publicTaskIt.remove();
					// A cancelled public task is recorded as completed with a cancellation error,
					// so listeners and the completed list treat it like a failed run.
					var result = new CompletedTask<Void>(publicTask.task, NullUtils.emptyList(), null, null, new IADBTask.ADBExecutionException("Task was cancelled"));
					var completedTask = new CompletedPublicTask(publicTask, result);
					completedPublicTasks.add(completedTask);
					listeners.notifyWeakListeners(l -> {
						// onTaskStarted is sent before onTaskCompleted so listeners get the same
						// added, started, completed order as for a task that really ran.
						l.onTaskStarted(publicTask.task);
						l.onTaskCompleted(completedTask.result);
					});
				}
			}
		});
	}

	/**
	 * Shut down the task manager.
	 */
	public void shutdown() {
		// Send in queue Runnable to shutdown all treads.
		// We want to shutdown() after all `executor`-Runnable operations (i.e. runLater).
		try {
				// Shutdown runs on the executor thread after every earlier runLater, and get()
				// blocks the caller until it has finished.
				executor.runLater(() -> {
					listeners.clear();
					queuedPrivateTasks.clear();
					queuedPublicTasks.clear();
					
					// shutdownNow interrupts workers; the wait below is only made while public
					// tasks are still running, for at most 60 seconds.
					threadPool.shutdownNow();
					if (runningPublicTasks.size() != 0) {
						try {
							threadPool.awaitTermination(60, TimeUnit.SECONDS);
						} catch (InterruptedException ignored) {
							// threadPool was interrupted, tasks in progress may have their state updated
						}
					}
					// Work that running tasks post back with runLater after this point may not
					// run, so their completion callbacks can be lost.
					executor.shutdown();
				}).get();
		} catch (InterruptedException | ExecutionException ignored) {
			// the scheduled runnable was forcefully shut down
		}
	}

	/**
	 * Schedule tasks for execution.
	 */
	private void scheduleTasks() {
		// scheduleTasks reads and changes the task lists, which are owned by the executor thread.
		assert executor.isCurrentThread();
		// Private tasks are scanned first, so when both kinds wait for the same idle device the
		// private one gets it.
		var privateTaskIt = queuedPrivateTasks.iterator();
		while (privateTaskIt.hasNext()) {
			var privateTask = privateTaskIt.next();
			
			// At most one task runs per device; a task with a null device is never blocked and may
			// run beside others.
			if (!isTaskRunningOnDevice(privateTask.task.getDevice())) {
				privateTaskIt.remove();
				// The task is marked running before the next iteration, so a later task for the
				// same device in this pass stays queued.
				runningPrivateTasks.add(privateTask);
				// The ADB work runs in the pool; only the bookkeeping is posted back to the
				// executor thread, which keeps the lists single-threaded.
				threadPool.submit(() -> {
					var completedTask = privateTask.complete();
					executor.runLater(() -> {
						boolean removed = runningPrivateTasks.remove(privateTask);
						assert removed;
						completedTask.notifyListener();
						// Finishing a task frees its device, so the queues are scanned again for
						// work that was waiting on it.
						scheduleTasks();
					});
				});
			}
		}

		// Remove queuedPublicTasks from list and run tasks.
		var publicTaskIt = queuedPublicTasks.iterator();
		while (publicTaskIt.hasNext()) {
			var publicTask = publicTaskIt.next();
			
			if (!isTaskRunningOnDevice(publicTask.task.getDevice())) {
				publicTaskIt.remove();
				runningPublicTasks.add(publicTask);
				// onTaskStarted is sent on the executor thread before the work is submitted, so it
				// always comes before onTaskCompleted.
				listeners.notifyWeakListeners(l -> {
					l.onTaskStarted(publicTask.task);
				});
				threadPool.submit(() -> {
					// Each command the task runs gets its own 60-second timeout; the task as a
					// whole has no limit.
					var result = executeTask(publicTask.task, 60, TimeUnit.SECONDS);
					var completedTask = new CompletedPublicTask(publicTask, result);
					executor.runLater(() -> {
						boolean removed = runningPublicTasks.remove(publicTask);
						assert removed;
						// Completed public tasks stay in the list until removed, so listeners
						// added later can still be replayed them.
						completedPublicTasks.add(completedTask);
						listeners.notifyWeakListeners(l -> {
							l.onTaskCompleted(completedTask.result);
						});
						scheduleTasks();
					});
				});
			}
		}
	}

	/**
	 * Checks if a task is currently running on the specified device.
	 * @param device The device to check.
	 * @return true if a task is running on the device, false otherwise.
	 */
	private boolean isTaskRunningOnDevice(@Nullable ADBDevice device) {
		// A null device means the task needs no particular device, so it is never counted as busy.
		if (device != null) {
			for (var privateTask : runningPrivateTasks) {
				if (device.equals(privateTask.task.getDevice())) {
					return true;
				}
			}
			for (var publicTask : runningPublicTasks) {
				if (device.equals(publicTask.task.getDevice())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Executes a task with the specified timeout.
	 * @param task                   The task to execute.
	 * @param perCommandTimeout      The timeout for each command.
	 * @param perCommandTimeoutUnit  The unit of time for the command timeout.
	 * @return The result of the task.
	 */
	@SuppressWarnings("null")
	private static <T> @NonNull CompletedTask<T> executeTask(@NonNull IADBTask<T> task,
			long perCommandTimeout,
			@NonNull TimeUnit perCommandTimeoutUnit) {
		// result stays null when the task throws, and then exactly one of the two exceptions is
		// set.
		T result = null;
		@Nullable InvalidADBException invalidADBException = null;
		@Nullable ADBExecutionException adbExecutionException = null;
		// Records the history of executed commands:
		SynchronousADBExecutor executor = new SynchronousADBExecutor(perCommandTimeout, perCommandTimeoutUnit);
		try {
			// Any throwable, runtime errors included, is caught, so a failing task still yields a
			// CompletedTask and its listener is always called.
			result = task.run(executor);
		} catch (InvalidADBException e) {
			invalidADBException = e;
		} catch (ADBExecutionException e) {
			adbExecutionException = e;
		} catch (Throwable t) {
			// Unexpected throwables are wrapped as InvalidADBException with the original as cause,
			// so visitors only see the two checked kinds.
			invalidADBException = new InvalidADBException("An unknown error occurred: " + t.getMessage(), t);
		}
		// The command history is kept even when the task fails, showing which commands ran before
		// the error.
		return new CompletedTask<>(task, executor.getCommandHistory(), result, invalidADBException, adbExecutionException);
	}

	/**
	 * The CompletedTask class represents a completed task along with
	 * the result, or exception, of executing the task.
	 */
	public static class CompletedTask<T> {
		private final @NonNull IADBTask<T> task;
		private final @NonNull List<@NonNull IResult> commandHistory;
		private final T result;
		private final @Nullable InvalidADBException invalidADBException;
		private final @Nullable ADBExecutionException adbExecutionException;
		
		private CompletedTask(@NonNull IADBTask<T> task,
				@NonNull List<@NonNull IResult> commandHistory,
				T result,
				@Nullable InvalidADBException invalidADBException,
				@Nullable ADBExecutionException adbExecutionException) {
			// At most one of the two exceptions may be set.
			assert invalidADBException == null || adbExecutionException == null;
			this.task = task;
			// The history is wrapped as read-only so listeners cannot change a result shared
			// across several of them.
			this.commandHistory = NullUtils.neverNull(Collections.unmodifiableList(commandHistory));
			this.result = result;
			this.invalidADBException = invalidADBException;
			this.adbExecutionException = adbExecutionException;
		}
		
		public @NonNull IADBTask<T> getTask() {
			return this.task;
		}
		
		public @NonNull List<@NonNull IResult> getCommandHistory() {
			return this.commandHistory;
		}
		
		/**
		 * Visitor for completed task results.
		 * @param <T> The type of the result.
		 */
		public interface CompletedTaskVisitor<T> {
			/**
			 * Callback when the task completes successfully.
			 *
			 * @param result The result of the task.
			 */
			void onTaskSuccess(T result);

			/**
			 * Callback when the task throws an InvalidADBException.
			 *
			 * @param e The InvalidADBException thrown.
			 */
			void onTaskThrewInvalidADBException(@NonNull InvalidADBException e);

			/**
			 * Callback when the task throws an ADBExecutionException.
			 *
			 * @param e The ADBExecutionException thrown.
			 */
			void onTaskThrewADBExecutionException(@NonNull ADBExecutionException e);
		}

		/**
		 * Visit the completed task using the visitor pattern.
		 *
		 * @param visitor The visitor for handling completed task results.
		 */
		@SuppressWarnings("null")
		public void accept(@NonNull CompletedTaskVisitor<T> visitor) {
			// invalidADBException is checked first; the constructor allows only one exception, so
			// the order only matters if that rule is broken.
			if (this.invalidADBException != null) {
				visitor.onTaskThrewInvalidADBException(this.invalidADBException);
			} else if (this.adbExecutionException != null) {
				visitor.onTaskThrewADBExecutionException(this.adbExecutionException);
			} else {
				// onTaskSuccess is chosen whenever no exception is stored, so the result passed
				// there may be null for Void tasks.
				visitor.onTaskSuccess(this.result);
			}
		}
	}

	/**
	 * The PrivateTask class represents a private task that can be executed.
	 * @param <T> The type of the result of the task.
	 */
	private static class PrivateTask<T> {
		private final @NonNull IADBTask<T> task;
		private final @NonNull PrivateTaskListener<T> listener;

		private PrivateTask(@NonNull IADBTask<T> task,
				@NonNull PrivateTaskListener<T> listener) {
			this.task = task;
			this.listener = listener;
		}

		private @NonNull CompletedPrivateTask<T> complete() {
			// Same 60-second per-command timeout as public tasks.
			var result = executeTask(this.task, 60, TimeUnit.SECONDS);
			var completedTask = new CompletedPrivateTask<>(this, result);
			return completedTask;
		}

		private @NonNull CompletedPrivateTask<T> cancel() {
			@SuppressWarnings("null")
			var result = new CompletedTask<T>(this.task, NullUtils.EMPTY_LIST, null, null, new ADBExecutionException("Task was cancelled"));
			var completedTask = new CompletedPrivateTask<>(this, result);
			return completedTask;
		}
	}
	
	/**
	 * The PublicTask class represents a public task that can be executed.
	 */
	private static class PublicTask {
		private final @NonNull IADBTask<Void> task;

		private PublicTask(@NonNull IADBTask<Void> task) {
			this.task = task;
		}
	}

	/**
	 * The CompletedPrivateTask class represents a completed private task along with
	 * the result of executing the task.
	 * @param <T> The type of the result of the task.
	 */
	private static class CompletedPrivateTask<T> {
		private final @NonNull PrivateTask<T> privateTask;
		private final @NonNull CompletedTask<T> result;

		private CompletedPrivateTask(@NonNull PrivateTask<T> task,
				@NonNull CompletedTask<T> result) {
			this.privateTask = task;
			this.result = result;
		}

		public void notifyListener() {
			// Called on the executor thread, so a listener that blocks here stalls all scheduling.
			this.privateTask.listener.onTaskCompleted(this.result);
		}
	}

	/**
	 * The CompletedPublicTask class represents a completed public task along with
	 * the result of executing the task.
	 */
	private static class CompletedPublicTask {
		private final @NonNull PublicTask publicTask;
		private final @NonNull CompletedTask<Void> result;

		private CompletedPublicTask(@NonNull PublicTask task,
				@NonNull CompletedTask<Void> result) {
			this.publicTask = task;
			this.result = result;
		}
	}
	
	/**
	 * The PrivateTaskListener interface is used to notify when a private task is completed.
	 * @param <T> The type of the result of the task.
	 */
	public interface PrivateTaskListener<T> {
		/**
		 * Callback when a private task is completed.
		 * @param result The completed task.
		 */
		void onTaskCompleted(@NonNull CompletedTask<T> result);
	}

	/**
	 * The PublicTaskListener interface is used to notify when a public task is added,
	 * started, completed, or removed.
	 */
	public interface PublicTaskListener extends PrivateTaskListener<Void> {
		/**
		 * Callback when a public task is added.
		 * @param task The added task.
		 */
		void onTaskAdded(@NonNull IADBTask<Void> task);

		/**
		 * Callback when a public task is started.
		 * @param task The started task.
		 */
		void onTaskStarted(@NonNull IADBTask<Void> task);

		/**
		 * Callback when a public task is removed.
		 * @param result The removed task.
		 */
		void onTaskRemoved(@NonNull CompletedTask<Void> result);
	}
}
