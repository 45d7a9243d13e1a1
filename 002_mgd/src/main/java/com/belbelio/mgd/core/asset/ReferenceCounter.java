package com.belbelio.mgd.core.asset;

import java.io.Serializable;

/**
 * Represents a reference counter starting at a given positive count.
 */
// TODO: Add a method to set a callback to be called when this hits 0
public class ReferenceCounter implements Serializable {
	// Generated
	private static final long serialVersionUID = 3027510982597410332L;

	private long referenceCount;

	public ReferenceCounter(long initialReferenceCount) {
		// The count must start above zero; it starts live rather than empty.
		assert initialReferenceCount > 0;
		this.referenceCount = initialReferenceCount;
	}

	public long get() {
		return this.referenceCount;
	}

	public long increment() {
		this.referenceCount++;
		return this.referenceCount;
	}

	public long decrement() {
		this.referenceCount--;
		// Going below zero means more releases than references; the value is still stored and
		// returned.
		assert this.referenceCount >= 0;
		return this.referenceCount;
	}
}
