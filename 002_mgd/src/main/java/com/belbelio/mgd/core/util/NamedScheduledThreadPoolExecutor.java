/*
 * A scheduled thread pool built from a NamedThreadFactory, so callers can read the pool name back
 * through a narrowed getThreadFactory.
 */
package com.belbelio.mgd.core.util;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public class NamedScheduledThreadPoolExecutor extends ScheduledThreadPoolExecutor {

	public NamedScheduledThreadPoolExecutor(int corePoolSize, NamedThreadFactory threadFactory) {
		super(corePoolSize, threadFactory);
	}

	@Override
	public NamedThreadFactory getThreadFactory() {
		ThreadFactory threadFactory = super.getThreadFactory();
		// The assert runs only with assertions enabled; otherwise a factory of another type fails
		// at the cast below.
		assert (threadFactory instanceof NamedThreadFactory);
		return (NamedThreadFactory)threadFactory;
	}
}
