package com.belbelio.mgd.core.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * An executor which creates threads from a NamedThreadFactory and renames
 * each thread after the task it is running.
 * <p>
 * This executor also differs from the basic executors from the java.util.concurrent
 * package in that this executor does not permit attempts to execute Runnables
 * to be rejected. If the executor's queue is full, this executor keeps retrying
 * until the task is accepted or the executor is shut down.
 * 
 */
public class NamedRunnableThreadPoolExecutor extends ThreadPoolExecutor {

	public NamedRunnableThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue,
			NamedThreadFactory threadFactory) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
	}

	/**
	 * Temporarily names the thread after the pool and the Runnable it is about to run.
	 */
	@Override
	protected void beforeExecute(Thread t, Runnable r) {
		// Example: pool "FileUtilsPool" running a delete shows
		// "FileUtilsPool-running-deleting-file-/tmp/x".
		t.setName(new StringBuilder(String.valueOf(getThreadFactory().getPoolName())).append("-running-").append(r).toString());
	}

	/**
	 * Reset a thread's name to its pool name once the task is finished, as
	 * the thread may be reused on a new task by the executor.
	 */
	@Override
	protected void afterExecute(Runnable r, Throwable t) {
		Thread.currentThread().setName(getThreadFactory().getPoolName());
	}
	@Override
	public NamedThreadFactory getThreadFactory() {
		ThreadFactory threadFactory = super.getThreadFactory();
		// Always holds, because the constructors only accept a NamedThreadFactory.
		assert (threadFactory instanceof NamedThreadFactory);
		return (NamedThreadFactory)threadFactory;
	}
	/**
	 * Try to spread out retries with a sleep on aborted thread starts
	 */
	@Override
	public void execute(java.lang.Runnable command) {
		boolean rejected = false;
		do {
			rejected = false;
			try {
				super.execute(command);
			} catch (RejectedExecutionException e) {
				// After shutdown no retry could ever succeed, so the rejection is passed on to the
				// caller.
				if (isShutdown()) {
					// This is an expected exception
					throw e;
				}
				rejected = true;
				//Avoid spinning - let some other work happen and then try again
				//Pools shouldn't have to use this mechanism - if they do they
				//may need to increase the buffer size
				try {
					Thread.sleep(50);
				} catch (InterruptedException ignored) {
				}
			}
		} while (rejected);
	}
}
