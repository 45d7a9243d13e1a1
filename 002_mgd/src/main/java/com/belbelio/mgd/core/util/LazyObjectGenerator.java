/*
 * Builds one object lazily with double-checked locking on this instance, and the volatile field
 * publishes the finished object to other threads.
 */
package com.belbelio.mgd.core.util;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Makes an object on first use and hands out that same object afterwards. Thread-safe: the object
 * is made once even if several threads ask for it at the same time.
 *
 * @param <T> The type of the object.
 */
public abstract class LazyObjectGenerator<T> {

	private volatile T object;

	/**
	 * @return The object, made on the first call.
	 */
	public @NonNull T get() {
		// The volatile field is read once into a local, so the common path after creation costs
		// one read and no lock.
		T result = this.object;
		if (result == null) {
			synchronized (this) {
				// Read again under the lock because another thread may have created the object
				// while this one waited.
				result = this.object;
				if (result == null) {
					result = generateObject();
					this.object = result;
				}
			}
		}
		return result;
	}

	/**
	 * @return The object; called once, on first use.
	 */
	protected abstract @NonNull T generateObject();
}
