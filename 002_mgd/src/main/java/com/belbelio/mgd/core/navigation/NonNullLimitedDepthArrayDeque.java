/*
 * Keeps a bounded history with the newest element at the head: add and push both insert there and
 * trim from the tail, so pop always yields the most recent entry.
 */
package com.belbelio.mgd.core.navigation;

import java.util.ArrayDeque;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A history stack of limited depth: {@link #add(Object)} pushes on top and {@link #pop()} takes the
 * newest element back. Once the depth is reached, each new element drops the oldest one.
 *
 * @param <E> The element type; null elements are refused, as by any ArrayDeque.
 */
public class NonNullLimitedDepthArrayDeque<E> extends ArrayDeque<@NonNull E> {

	private static final long serialVersionUID = -3907339475542370711L;

	/** Depth used by the no-argument constructor. */
	public static final int DEFAULT_MAX_DEPTH = 100;

	/**
	 * Fixed at construction; after add or push the size never stays above it.
	 */
	private final int maxDepth;

	/** Creates a stack of {@link #DEFAULT_MAX_DEPTH} elements. */
	public NonNullLimitedDepthArrayDeque() {
		this(DEFAULT_MAX_DEPTH);
	}

	/**
	 * @param maxDepth The number of elements kept, at least 1.
	 */
	public NonNullLimitedDepthArrayDeque(final int maxDepth) {
		// The assert runs only when assertions are enabled; otherwise the depth is stored as
		// given.
		assert maxDepth > 0;
		this.maxDepth = maxDepth;
	}

	/**
	 * Pushes the element on top of the stack, dropping the oldest element when the stack is full.
	 */
	@Override
	public boolean add(final @NonNull E element) {
		// ArrayDeque.add appends at the tail, but this inserts at the head, so add and push behave
		// alike.
		push(element);
		return true;
	}

	@Override
	public void push(final @NonNull E element) {
		super.push(element);
		// Example: with depth 2, pushing a, b, c keeps c and b.
		while (size() > this.maxDepth) {
			removeLast();
		}
	}
}
