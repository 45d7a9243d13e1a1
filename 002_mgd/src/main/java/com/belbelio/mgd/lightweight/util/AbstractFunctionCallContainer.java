/*
 * Keeps function calls in a list held in strictly ascending ID order by addFunctionCall, and
 * answers ID lookups by binary search over that order. The neighbour searches first check the
 * list's first or last entry, so an empty list or a target past that end returns null without
 * searching. Most readers hold functionCallMutex for one call only. The iterators re-read the
 * count and fetch by index on every step, so they see calls appended between steps.
 */
package com.belbelio.mgd.lightweight.util;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.BinarySearchList;
import com.belbelio.mgd.core.util.Neighbours;
import com.belbelio.mgd.core.util.ReadOnlySubList;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.FunctionCallIDRange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public abstract class AbstractFunctionCallContainer implements IFunctionCallContainer {

	// Lock held by the read methods below while they touch functionCalls; it is protected, so
	// subclasses can lock it as well.
	protected final Object functionCallMutex;
	// Ascending by ID with no repeats, because addFunctionCall drops an ID equal to the last one
	// and throws for a lower one.
	private final List<@NonNull FunctionCall> functionCalls;

	protected AbstractFunctionCallContainer() {
		this.functionCallMutex = new Object();
		this.functionCalls = new ArrayList<>();
	}

	@Override
	public boolean containsFunctionCall(FunctionCall functionCall) {
		return containsFunctionCall(functionCall.getID());
	}

	@Override
	public boolean containsFunctionCall(FunctionCallID functionCallID) {
		synchronized (functionCallMutex) {
			// The comparator compares each call's ID to the target, so the binary search depends
			// on the ascending order kept by addFunctionCall.
			FunctionCall result = BinarySearchList.usingComparator(functionCalls, fc -> fc.getID().compareTo(functionCallID));
			return result != null;
		}
	}

	@Override
	public @Nullable FunctionCall findFirstFunctionCallAfter(FunctionCallID functionCallID) {
		synchronized (functionCallMutex) {
			if (functionCalls.isEmpty()) return null;
			// If the last ID is at or below the target, nothing can follow it. For example, last
			// ID 10 and target 10 give null.
			if (functionCalls.get(functionCalls.size() - 1).getID().compareTo(functionCallID) <= 0) return null;

			Neighbours<@Nullable FunctionCall> results = BinarySearchList.findNeighbours(functionCalls,
				fc -> fc.getID().compareTo(functionCallID));
			FunctionCall after = results.getAfter();

			assert after == null || (after != null && after.getID().compareTo(functionCallID) > 0);

			return after;
		}
	}

	@Override
	public @Nullable FunctionCall findFirstFunctionCallOnOrAfter(FunctionCallID functionCallID) {
		synchronized (functionCallMutex) {
			if (functionCalls.isEmpty()) return null;
			// Uses < rather than <=, so a last ID equal to the target still reaches the search and
			// is returned as the match.
			if (functionCalls.get(functionCalls.size() - 1).getID().compareTo(functionCallID) < 0) return null;

			Neighbours<@Nullable FunctionCall> results = BinarySearchList.findNeighbours(functionCalls,
				fc -> fc.getID().compareTo(functionCallID));
			// An exact match wins; otherwise the next larger neighbour is returned.
			if (results.getMatching() != null) {
				return results.getMatching();
			}

			FunctionCall after = results.getAfter();

			assert after == null || (after != null && after.getID().compareTo(functionCallID) > 0);

			return after;
		}
	}

	@Override
	public @Nullable FunctionCall findLastFunctionCallBefore(@NonNull FunctionCallID functionCallID) {
		synchronized (functionCallMutex) {
			if (functionCalls.isEmpty()) return null;
			// If the first ID is already at or above the target, no earlier call exists.
			if (functionCalls.get(0).getID().compareTo(functionCallID) >= 0) return null;

			Neighbours<@Nullable FunctionCall> results = BinarySearchList.findNeighbours(functionCalls,
				fc -> fc.getID().compareTo(functionCallID));
			FunctionCall before = results.getBefore();

			assert before == null || (before != null && before.getID().compareTo(functionCallID) < 0);

			return before;
		}
	}

	@Override
	public @Nullable FunctionCall findLastFunctionCallOnOrBefore(FunctionCallID functionCallID) {
		synchronized (functionCallMutex) {
			if (functionCalls.isEmpty()) return null;
			// Uses > rather than >=, so a first ID equal to the target is still found as the match
			// below.
			if (functionCalls.get(0).getID().compareTo(functionCallID) > 0) return null;

			Neighbours<FunctionCall> results = BinarySearchList.findNeighbours(functionCalls,
				fc -> fc.getID().compareTo(functionCallID));
			if (results.getMatching() != null) {
				return results.getMatching();
			}

			FunctionCall before = results.getBefore();

			assert before == null || (before != null && before.getID().compareTo(functionCallID) < 0);

			return before;
		}
	}

	@Override
	public @NonNull List<@NonNull FunctionCall> getAllFunctionCalls() {
		synchronized (functionCallMutex) {
			// The view's end is fixed at the size read while the lock is held.
			return new ReadOnlySubList<>(functionCalls, 0, functionCalls.size());
		}
	}

	@Override
	public @Nullable FunctionCall getFunctionCall(FunctionCallID functionCallID) {
		synchronized (functionCallMutex) {
			return BinarySearchList.usingComparator(functionCalls, fc -> fc.getID().compareTo(functionCallID));
		}
	}

	@Override
	public FunctionCall getFunctionCall(int index) {
		synchronized (functionCallMutex) {
			return functionCalls.get(index);
		}
	}

	@Override
	public int getFunctionCallCount() {
		synchronized (functionCallMutex) {
			return functionCalls.size();
		}
	}

	@Override
	public List<@NonNull FunctionCall> getSubList(int fromFunctionCallIndex, int toFunctionCallIndex) {
		// Unlike the other readers, this builds the view without taking functionCallMutex.
		return new ReadOnlySubList<>(functionCalls, fromFunctionCallIndex, toFunctionCallIndex);
	}

	@Override
	public IFunctionCallContainerView getViewByCallIdRange(FunctionCallIDRange range) {
		return new FunctionCallContainerView(this, range);
	}

	@Override
	public int indexOf(FunctionCall call) {
		synchronized (functionCallMutex) {
			// Compares whole FunctionCall objects with compareTo rather than comparing their IDs.
			return BinarySearchList.getIndexUsingComparator(functionCalls, fc -> fc.compareTo(call));
		}
	}

	@Override
	public Iterator<FunctionCall> iterator() {
		return new Iterator<FunctionCall>() {
			private int index = 0;

			@Override
			public boolean hasNext() {
				// The count is read afresh on each call, so calls appended during iteration are
				// reached.
				if ((index < AbstractFunctionCallContainer.this.getFunctionCallCount())) {
					return true;
				}
				return false;
			}

			@Override
			public @NonNull FunctionCall next() {
				try {
					// The index advances even if the fetch fails, and the failure is reported as
					// NoSuchElementException, as Iterator requires.
					return AbstractFunctionCallContainer.this.getFunctionCall(index++);
				}
				catch (IndexOutOfBoundsException e) {
					throw new NoSuchElementException();
				}
			}
		};
	}

	@Override
	public @NonNull ListIterator<@NonNull FunctionCall> listIterator() {
		return new ListIterator<@NonNull FunctionCall>() {
			private int index = 0;

			@Override
			public void add(FunctionCall e) {
				throw new UnsupportedOperationException();
			}

			@Override
			public boolean hasNext() {
				if ((index < AbstractFunctionCallContainer.this.getFunctionCallCount())) {
					return true;
				}
				return false;
			}

			@Override
			public boolean hasPrevious() {
				// Reports a previous element only after at least one next() has moved index past
				// 0.
				if ((index > 0 && AbstractFunctionCallContainer.this.getFunctionCallCount() > 0)) {
					return true;
				}
				return false;
			}

			@Override
			public FunctionCall next() {
				try {
					return AbstractFunctionCallContainer.this.getFunctionCall(index++);
				}
				catch (IndexOutOfBoundsException e) {
					// We've reached the end of the list
					throw new NoSuchElementException();
				}

			}

			@Override
			public int nextIndex() {
				return index;
			}

			@Override
			public FunctionCall previous() {
				try {
					// Pre-decrements, so previous() after next() returns the same element again,
					// as ListIterator specifies.
					return AbstractFunctionCallContainer.this.getFunctionCall(--index);
				}
				catch (IndexOutOfBoundsException e) {
					throw new NoSuchElementException();
				}
			}

			@Override
			public int previousIndex() {
				// Yields -1 at the start, as ListIterator requires.
				return index - 1;
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}

			@Override
			public void set(FunctionCall e) {
				throw new UnsupportedOperationException();
			}
		};
	}

	/**
	 * Add a new FunctionCall entry into the container
	 * @param functionCall
	 * @throws IndexOutOfBoundsException if the FunctionCall ID does not correctly follow the previous FunctionCall ID
	 */
	protected void addFunctionCall(FunctionCall functionCall) {
		// This method does not take functionCallMutex itself, and only the last stored ID is
		// checked because the list is kept sorted.
		if (functionCalls.size() > 0) {
			FunctionCall lastItem = functionCalls.get(functionCalls.size() - 1);
			// A repeat of the last ID is ignored, so adding ID 5 after 5 leaves the list
			// unchanged.
			if (lastItem.getID().equals(functionCall.getID())) {
				return;
			}
			// Any lower ID is rejected. With last ID 5, adding 3 throws, while adding 7 is
			// appended.
			if (lastItem.getID().compareTo(functionCall.getID()) >= 0) {
				throw new IndexOutOfBoundsException(
					"FunctionCall index is out of bounds with regards to the last FunctionCall seen ("
					+ lastItem.getID() + " vs " + functionCall.getID());
			}
		}

		functionCalls.add(functionCall);
	}
}
