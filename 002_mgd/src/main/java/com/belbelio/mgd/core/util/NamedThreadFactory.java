/*
 * Gives each thread made by one factory the pool name plus a counter, and marks every thread as a
 * daemon. The counter is atomic, so threads created at the same moment still get different
 * numbers.
 */
package com.belbelio.mgd.core.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A thread factory whose threads carry the name of their pool, so that they can be told apart in a
 * thread dump. The threads are daemon threads: a pool never keeps the program alive.
 */
public class NamedThreadFactory implements ThreadFactory {

	private final @NonNull String poolName;
	/**
	 * Starts at 0 and is incremented before use, so numbering starts at 1 and is never reused
	 * within one factory.
	 */
	private final @NonNull AtomicInteger threadCount = new AtomicInteger();

	/**
	 * @param poolName The name given to every thread this factory creates.
	 */
	public NamedThreadFactory(final @NonNull String poolName) {
		this.poolName = poolName;
	}

	/** @return The name of the pool, which is also the name of its idle threads. */
	public @NonNull String getPoolName() {
		return this.poolName;
	}

	@Override
	public Thread newThread(final Runnable runnable) {
		// Example: the third thread of pool "FramePool" is first called "FramePool-3"; executors
		// may rename it while it runs a task.
		final Thread thread = new Thread(runnable, this.poolName + "-" + this.threadCount.incrementAndGet());
		// Must be set before the thread starts; setDaemon throws on a thread that is already
		// running.
		thread.setDaemon(true);
		return thread;
	}
}
