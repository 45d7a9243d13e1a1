/*
 * Logs a severe problem through CoreLogging at most once per instance, however often and from
 * however many threads it is triggered.
 */
package com.belbelio.mgd.core.util;

import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A severe warning reported only the first time it is triggered, so that a problem that repeats
 * (such as running out of memory on every image) does not flood the user with messages. It never
 * fails an assertion.
 */
public class OneOffSevereWarning {

	/**
	 * Both trigger overloads share this flag, so the first call of either one silences both;
	 * nothing ever resets it.
	 */
	private final @NonNull AtomicBoolean triggered = new AtomicBoolean(false);

	/**
	 * @param owner The element that had the problem, or null.
	 * @param throwable The error.
	 * @param msg What went wrong.
	 */
	public void trigger(final @Nullable ICoreLoggingSource owner, final @NonNull Throwable throwable,
			final @Nullable String msg) {
		// compareAndSet lets exactly one caller move the flag from false to true, so two threads
		// triggering at once log a single message.
		if (this.triggered.compareAndSet(false, true)) {
			CoreLogging.severeNoAssert(owner, throwable, msg);
		}
	}

	/**
	 * @param owner The element that had the problem, or null.
	 * @param msg What went wrong.
	 */
	public void trigger(final @Nullable ICoreLoggingSource owner, final @NonNull String msg) {
		if (this.triggered.compareAndSet(false, true)) {
			CoreLogging.severeNoAssert(owner, msg);
		}
	}
}
