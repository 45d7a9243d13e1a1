/*
 * Presents the calls of a parent function-call container whose IDs fall in a FunctionCallIDRange
 * as a container of its own. ID-based lookups check or clamp against the range, delegate to the
 * parent, and drop any result outside the range. Index-based access, counts, sublists and
 * iterators turn view positions into parent positions through bounds cached by the inner
 * StartAndEndIndexes. Those bounds are found lazily and searched again only when the parent's call
 * count has grown, so calls appended to the parent after construction can still enter the view.
 */
package com.belbelio.mgd.lightweight.util;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.FunctionCallIDRange;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Describes a view of a container of {@link FunctionCall functioncalls}.
 * It contains only function calls, which exists in a parent container and are between two specified call-indexes,
 * which are determined by {@link FunctionCallIDRange}.
 *
 */
@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
public class FunctionCallContainerView implements IFunctionCallContainerView {

	// Marks a bound not yet located in the parent; indexOr swaps it for a default whenever an
	// Indexes snapshot is built.
	private static final int INDEX_UNKNOWN = -1;

	// Immutable snapshot of the view's bounds as parent indexes, start inclusive and end
	// exclusive. An unknown start becomes 0 and an unknown end becomes callsCount, so an open
	// range, or a closed range whose end call has not appeared yet, reaches to the parent's last
	// known call. Example: start 3, end unknown, callsCount 10 gives 3..10, a view of 7 calls.
	public static final class Indexes {
		public final int startIndex;
		public final int endIndex;

		public Indexes(int startIndex, int endIndex, int callsCount) {
			this.startIndex = indexOr(startIndex, 0);
			this.endIndex = indexOr(endIndex, callsCount);
		}
	}

	// Caches the parent index of the view's first call and of the first call at or after the range
	// end, together with the parent size when they were last searched.
	private class StartAndEndIndexes  {

		/**
		 * Parent call count at the last completed search; searching runs only when the parent has
		 * grown past it, so once both bounds are known a lookup costs one size query.
		 */
		private int parentLength = 0;
		private int startIndex = INDEX_UNKNOWN;

		private int endIndex = INDEX_UNKNOWN;

		public StartAndEndIndexes() {
			findIndexBounds();
		}

		/**
		 * Fills in missing bounds and returns a snapshot; synchronized because it reads and writes
		 * the cached fields. The end is only looked up once a start exists. When no call at or
		 * after the range start exists yet, it returns an empty snapshot without recording the
		 * size, so the next call searches again.
		 */
		public synchronized Indexes  findIndexBounds() {
			int currentSize = parentContainer.getFunctionCallCount();
			if (this.parentLength < currentSize) {
				if (this.startIndex==INDEX_UNKNOWN) {
					FunctionCall startingCall = parentContainer.getFunctionCall(FunctionCallContainerView.this.range.getFrom());
					if (startingCall==null) {
						startingCall  = parentContainer.findFirstFunctionCallAfter(FunctionCallContainerView.this.range.getFrom());
						if (startingCall==null) {
							// still unknown
							return new Indexes(0,0,0); }
							else {

								if (!FunctionCallContainerView.this.range.contains(startingCall.getID())){
									// we are behind the end of the range, so startIndex is also end Index
									this.startIndex = 0;
									this.endIndex=0;
									return new Indexes(0,0,0);
								}
							}
					}

					this.startIndex = parentContainer.indexOf(startingCall);
					assert this.startIndex >= 0;
				}

				// Only a closed range has an end to look up; for an open range endIndex stays
				// unknown and the snapshot uses the parent size instead. If no call at or after
				// the end exists yet, endIndex also stays unknown and is retried after the parent
				// grows.
				if (this.startIndex != INDEX_UNKNOWN && this.endIndex ==INDEX_UNKNOWN && FunctionCallContainerView.this.range.isClosedRange()) {

					FunctionCall endingCall = parentContainer.getFunctionCall(NullUtils.neverNull(FunctionCallContainerView.this.range.getTo()));
					if (endingCall==null) {
						endingCall = parentContainer.findFirstFunctionCallAfter(NullUtils.neverNull(FunctionCallContainerView.this.range.getTo()));
					}

					if (endingCall!=null) {

						// The parent index of the first call at or after the range end. It is used as
						// an exclusive end elsewhere, so the last call in the range stays inside the
						// view's indexed access.
						this.endIndex = parentContainer.indexOf(endingCall);
						assert this.endIndex >= 0;
						assert this.startIndex <= this.endIndex;
					}
				}

				// Recorded only after both searches, so later growth of the parent triggers
				// another attempt for whichever bound is still unknown.
				this.parentLength = currentSize;
			}

			return new Indexes(this.startIndex, this.endIndex, this.parentLength);
		}


	}

	private final IFunctionCallContainer parentContainer;

	private final FunctionCallIDRange range;

	private final StartAndEndIndexes indexesManager;

	private static int indexOr(int index, final int dflt) {
		return index != INDEX_UNKNOWN ? index : dflt;
	}

	/**
	 * Constructs a new container
	 * @param parentContainer parent container
	 * @param range constraints
	 */
	public FunctionCallContainerView(final IFunctionCallContainer parentContainer, final FunctionCallIDRange range) {
		super();
		this.parentContainer = parentContainer;
		this.range = range;
		// Must follow the two assignments above: StartAndEndIndexes runs a first bounds search in
		// its constructor, which reads both parentContainer and range.
		this.indexesManager = new StartAndEndIndexes();
	}

	@Override
	public boolean containsFunctionCall(final FunctionCall functionCall) {
		return containsFunctionCall(functionCall.getID());
	}

	@Override
	public boolean containsFunctionCall(final FunctionCallID functionCall) {
		if (this.range.contains(functionCall)) {
			return this.parentContainer.containsFunctionCall(functionCall);
		}
		return false;
	}

	@Override
	public @Nullable FunctionCall findFirstFunctionCallAfter(FunctionCallID id) {
		// Moving an earlier id to the ID just before the range start lets a call exactly at the
		// start be found; a parent result past the range is turned into null.
		if (id.compareTo(this.range.getFrom()) < 0) {
			id = this.range.getFrom().prev();
		}
		FunctionCall result = this.parentContainer.findFirstFunctionCallAfter(id);
		if (result != null && this.range.contains(result.getID())){
			return result;
		}
		return null;
	}

@Override
	public @Nullable FunctionCall findFirstFunctionCallOnOrAfter(FunctionCallID id) {
		if (id.compareTo(this.range.getFrom()) < 0) {
			id = this.range.getFrom();
		}
		FunctionCall result = this.parentContainer.findFirstFunctionCallOnOrAfter(id);
		if (result != null && this.range.contains(result.getID())){
			return result;
		}
		return null;
	}

	@Override
	public @Nullable FunctionCall findLastFunctionCallBefore(FunctionCallID id) {
		FunctionCallID rangeTo = this.range.getTo();
		// No clamping for an open range, where getTo is null; otherwise a later id is moved to the
		// end, and "before" then excludes a call at the end ID.
		if (rangeTo != null && id.compareTo(rangeTo) > 0) {
			id = rangeTo;
		}
		FunctionCall result = this.parentContainer.findLastFunctionCallBefore(id);
		if (result != null && this.range.contains(result.getID())){
			return result;
		}
		return null;
	}

	@Override
	public @Nullable FunctionCall findLastFunctionCallOnOrBefore(FunctionCallID id) {
		FunctionCallID rangeTo = this.range.getTo();
		// An id at or past the end is moved to the ID just before it, giving the same exclusive
		// end as findLastFunctionCallBefore.
		if (rangeTo != null && id.compareTo(rangeTo) >= 0) {
			id = rangeTo.prev();
		}
		FunctionCall result = this.parentContainer.findLastFunctionCallOnOrBefore(id);
		if (result != null && this.range.contains(result.getID())){
			return result;
		}
		return null;
	}

	@Override
	public @NonNull List<@NonNull FunctionCall> getAllFunctionCalls() {
		Indexes indexes = this.indexesManager.findIndexBounds();
		return this.parentContainer.getSubList(indexes.startIndex, indexes.endIndex);
	}

	@Override
	public @Nullable FunctionCall getFunctionCall(FunctionCallID id) {
		if (this.range.contains(id)) {
			return this.parentContainer.getFunctionCall(id);
		}
		return null;
	}

	@Override
	public @NonNull FunctionCall getFunctionCall(int index) {
		if (index < 0) {
			throw new IndexOutOfBoundsException();
		}
		Indexes indexes = this.indexesManager.findIndexBounds();
		index += indexes.startIndex;
		if (index < indexes.endIndex) {
			return this.parentContainer.getFunctionCall(index);
		}
		throw new IndexOutOfBoundsException();
	}

	@Override
	public int getFunctionCallCount() {
        Indexes indexes = this.indexesManager.findIndexBounds();
        return indexes.endIndex - indexes.startIndex;
	}

	@Override
	public IFunctionCallContainer getParentContainer() {
		return this.parentContainer;
	}

	@Override
	public @NonNull List<@NonNull FunctionCall> getSubList(int listFrom, int listTo) {
    	// Both arguments are view positions shifted by startIndex; the shifted start must lie
    	// strictly below the end, so a request starting at the view's size is rejected even when
    	// it would be empty.
    	if (listFrom < 0 || listTo < listFrom) {
    		throw new IndexOutOfBoundsException();
    	}
    	Indexes indexes = this.indexesManager.findIndexBounds();
    	listFrom = indexes.startIndex + listFrom;
    	listTo = indexes.startIndex + listTo;

    	if (listFrom < indexes.endIndex && listTo <= indexes.endIndex) {
    		return this.parentContainer.getSubList(listFrom, listTo);
    	}
    	throw new IndexOutOfBoundsException();
	}

	@Override
	public @NonNull
	IFunctionCallContainerView getViewByCallIdRange(final FunctionCallIDRange subRange) {
		// The new view uses this view as its parent, so its positions are positions within this
		// view and its lookups pass this view's range checks too.
		return new FunctionCallContainerView(this, subRange);
	}

	@Override
	public FunctionCallIDRange getViewRange() {
		return this.range;
	}

	@Override
	public int indexOf(final FunctionCall call) {

    	Indexes indexes = this.indexesManager.findIndexBounds();


    	if (this.range.contains(call.getID())) {
    		return this.parentContainer.indexOf(call) - indexes.startIndex;
    	}
    	return -1;
	}


	@Override
	public @NonNull Iterator<@NonNull FunctionCall> iterator() {
		// Bounds and length are fixed here, so calls appended to the parent after the iterator is
		// created are never visited.
		Indexes indexes = this.indexesManager.findIndexBounds();

		final int length = indexes.endIndex - indexes.startIndex;

		return new Iterator<@NonNull FunctionCall>() {
			private int index = 0;


			@Override
			public boolean hasNext() {
				if (this.index < length) {

					return true;
				}
				return false;
			}

			@Override
			public @NonNull FunctionCall next() {
				if (hasNext()) {
					return FunctionCallContainerView.this.parentContainer.getFunctionCall(indexes.startIndex + this.index++);
				}
				else {
					throw new NoSuchElementException();
				}
			}
		};
	}

	@Override
	public @NonNull ListIterator<@NonNull FunctionCall> listIterator() {
		Indexes indexes = this.indexesManager.findIndexBounds();

		final int length = indexes.endIndex - indexes.startIndex;

		return new ListIterator<@NonNull FunctionCall>() {
			private int index = 0;

			@Override
			public void add(final FunctionCall e) {
				throw new UnsupportedOperationException();
			}

			@Override
			public boolean hasNext() {
				if (this.index < length) {
					return true;
				}
				return false;
			}

			@Override
			public boolean hasPrevious() {
				if (this.index > 0 && length>0) {
					return true;
				}

				return false;
			}



			@Override
			public FunctionCall next() {
				// Turns the parent's IndexOutOfBoundsException into the NoSuchElementException
				// that ListIterator specifies.
				try {
					return FunctionCallContainerView.this.parentContainer.getFunctionCall(indexes.startIndex + this.index++);
				}
				catch (IndexOutOfBoundsException e) {
					throw new NoSuchElementException();
				}
			}

			@Override
			public int nextIndex() {
				return this.index;
			}

			@Override
			public FunctionCall previous() {
				try {
					// The index is decremented before reading, so previous returns the same call
					// the last next returned.
					return FunctionCallContainerView.this.parentContainer.getFunctionCall(indexes.startIndex + --this.index);
				}
				catch (IndexOutOfBoundsException e) {
					throw new NoSuchElementException();
				}
			}

			@Override
			public int previousIndex() {
				return this.index - 1;
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}

			@Override
			public void set(final FunctionCall e) {
				throw new UnsupportedOperationException();
			}

		};
	}

}
