/*
 * Holds one child state item per index of an indexed piece of state, creating each child on first
 * use, and answers queries by asking those children. The index count comes either from a fixed
 * number or from the latest value of another integer state item. maxAllocatedIndex bounds the
 * indexes touched so far, and the query methods walk every index below it while holding the lock
 * on memberStateItems, which also fills any skipped index with a new child. Subclasses decide what
 * a child is through allocateNewMemberStateItem.
 */
package com.belbelio.mgd.lightweight.state.internal;

import com.belbelio.mgd.core.midstream.MidstreamStateItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.state.IIndexedStateItem;
import com.belbelio.mgd.lightweight.state.IIndexedStateItemChild;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.IStateItemBase;
import com.belbelio.mgd.lightweight.state.IStateItemValue;
import com.belbelio.mgd.lightweight.state.value.IntegerStateItemValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public abstract class AbstractIndexedStateItem<T extends IStateItemValue<?>> implements IIndexedStateItem<T> {

    private interface IIndexCountProvider {
        int getIndexCount();
    }

    private static class ConstantIndexCount implements IIndexCountProvider {

        private final int indexCount;

        public ConstantIndexCount(final int indexCount) {
            this.indexCount = indexCount;
            return;
        }

        @Override
        public int getIndexCount() {
            return indexCount;
        }
    }

    // Reads the index count from another integer state item each time it is asked, so the count
    // follows that item as calls are added to it.
    private static class StateItemIndexCount implements IIndexCountProvider {

        private final IStateItem<IntegerStateItemValue> sourceStateItem;

        public StateItemIndexCount(final IStateItem<IntegerStateItemValue> sourceStateItem) {
            this.sourceStateItem = sourceStateItem;
            return;
        }

        @Override
        public int getIndexCount() {
            final int functionCallCount = sourceStateItem.getFunctionCallCount();
            // With no recorded calls, the source item's default value supplies the count.
            if (functionCallCount == 0) {
                return NullUtils.neverNull(sourceStateItem.getDefaultValue().getValue())
                                      .intValue();
            }

            // Otherwise the value after the most recent call is used; for example, with three
            // calls it is the value at call 2, and a null value gives a count of 0.
            final FunctionCall functionCall = sourceStateItem.getFunctionCall( functionCallCount - 1 );
            final IntegerStateItemValue value = sourceStateItem.waitForValue( functionCall.getID() );
            final Long longValue = value.getValue();
            return longValue != null ? longValue.intValue() : 0;
        }
    }

    private final StateSpec stateSpec;
    private final IIndexCountProvider indexCount;
    // A TreeMap keeps children in index order, so addMidstreamUpdate visits them from the lowest
    // index upward.
    private final Map<@NonNull Integer, @NonNull IIndexedStateItemChild<T>> memberStateItems;
    // Highest allocated index plus one; it starts at 0, and the constructor taking a reference
    // leaves it at Java's default of 0, so the loops below do nothing until some child exists.
    private int maxAllocatedIndex;

    protected AbstractIndexedStateItem(final StateSpec stateSpec, final int indexCount) {
        this.stateSpec = stateSpec;
        this.indexCount = new ConstantIndexCount(indexCount);
        memberStateItems = new TreeMap<>();
        maxAllocatedIndex = 0;
        return;
    }

    protected AbstractIndexedStateItem(final StateSpec stateSpec, final IStateItem<IntegerStateItemValue> indexCountRef) {
        this.stateSpec = stateSpec;
        this.indexCount = new StateItemIndexCount(indexCountRef);
        memberStateItems = new TreeMap<>();
        return;
    }

    @Override
    public void addMidstreamUpdate(@NonNull final FunctionCall functionCall, @NonNull final MidstreamStateItem stateUpdate) {
        // Only updates with neither an index nor a value are accepted here, because they apply to
        // every child; only children already allocated receive the update, not ones created later.
        assert stateUpdate.getIndex() == null;
        assert stateUpdate.getValue() == null;

        synchronized (memberStateItems) {
            for (final IIndexedStateItemChild<T> childItem : memberStateItems.values()) {
                childItem.addMidstreamUpdate( functionCall, stateUpdate );
            }
        }
        return;
    }

    @Override
    public int compareTo(final IStateItemBase o) {
        // Orders by state spec name first; for equal names, an indexed item sorts after a plain
        // IStateItem and ties with anything else.
        final int nameComparison = getStateSpec().getName()
                                                 .compareTo( o.getStateSpec()
                                                              .getName() );
        if (nameComparison != 0) {
            return nameComparison;
        }

        if (o instanceof IStateItem) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public @Nullable FunctionCall findLastAffectingCallBefore(@NonNull final FunctionCall functionCall) {
        final FunctionCallID targetID = functionCall.getID();
        FunctionCall result = null;

        synchronized (memberStateItems) {
            // doGetItemForIndex allocates a child for any index below the bound that was never
            // requested, so gaps are filled as a side effect of searching.
            for (int i = 0; i < maxAllocatedIndex; ++i) {
                final IIndexedStateItemChild<T> childItem = doGetItemForIndex( i );
                final FunctionCall childResult = childItem.findLastAffectingCallBefore( functionCall );
                if (childResult != null) {
                    // A delta of 1 is taken as the closest possible hit and returned at once;
                    // otherwise the child result that compares greatest, the latest, is kept.
                    if (targetID.delta( childResult.getID() ) == 1) {
                        return childResult;
                    }

                    if (result == null || result.compareTo( childResult ) < 0) {
                        result = childResult;
                    }
                }
            }
        }

        return result;
    }

    @Override
    public @Nullable FunctionCall findNextAffectingCallAfter(@NonNull final FunctionCall functionCall) {
        final FunctionCallID targetID = functionCall.getID();
        FunctionCall result = null;

        synchronized (memberStateItems) {
            for (int i = 0; i < maxAllocatedIndex; ++i) {
                final IIndexedStateItemChild<T> childItem = doGetItemForIndex( i );
                final FunctionCall childResult = childItem.findNextAffectingCallAfter( functionCall );
                if (childResult != null) {
                    // Mirrors the search above: a delta of 1 from the target returns at once,
                    // otherwise the child result that compares least, the earliest, is kept.
                    if (childResult.getID().delta( targetID ) == 1) {
                        return childResult;
                    }

                    if (result == null || result.compareTo( childResult ) > 0) {
                        result = childResult;
                    }
                }
            }
        }

        return result;
    }

    // Called with the lock on memberStateItems held, once per index, the first time that index is
    // requested.
    protected abstract IIndexedStateItemChild<T> allocateNewMemberStateItem(int index);

    private IIndexedStateItemChild<T> doGetItemForIndex(final int index) {
        synchronized (memberStateItems) {
            final @NonNull Integer indexObj = NullUtils.intValueOf( index );
            if (!memberStateItems.containsKey( indexObj )) {
                memberStateItems.put( indexObj, allocateNewMemberStateItem( indexObj ) );
                /* Kept as an exclusive bound so that the loops over children include this index */
                maxAllocatedIndex = Math.max( maxAllocatedIndex, indexObj + 1 );
            }
            return memberStateItems.get( indexObj );
        }
    }

    @Override
    public int getIndexCount() {
        return indexCount.getIndexCount();
    }

    @Override
    public @Nullable IIndexedStateItemChild<T> getItemForIndex(final int index) {
        // Negative indexes are rejected outright, but the upper bound is only asserted and a count
        // of 0 skips it, so with assertions disabled any non-negative index is allocated on
        // demand.
        if (index < 0) {
            throw new IndexOutOfBoundsException();
        }

        final int count = getIndexCount();
        assert count == 0 || index < count;

        return doGetItemForIndex(index);
    }

    @Override
	public @NonNull StateSpec getStateSpec() {
		return stateSpec;
	}

    @Override
    public boolean isAffectedBy(@NonNull final FunctionCall functionCall)  {
        synchronized (memberStateItems) {
            // Returns true as soon as any allocated child is affected, and false when none is,
            // including when no child exists yet.
            for (int i = 0; i < maxAllocatedIndex; ++i) {
                final IIndexedStateItemChild<T> childItem = doGetItemForIndex( i );
                if (childItem.isAffectedBy( functionCall )) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public boolean isForPName(@NonNull final AbstractConstantOrAliasSpecExtended byConstant) {
        // The match is by name only, between the state spec and the constant.
        return stateSpec.getName().equals(byConstant.getName());
    }

    @Override
    public @Nullable List<@NonNull IStateItemValue<?>> waitForAllValues(final ICoreProgressMonitor progressMonitor, final FunctionCallID at) {
        final List<@NonNull IStateItemValue<?>> result = new ArrayList<>();
        synchronized (memberStateItems) {
            // Covers both the declared count and any higher index already allocated, creating
            // children as needed; for example, a count of 4 with index 6 allocated gives a bound
            // of 7 and seven values.
            final int count = Math.max(maxAllocatedIndex, getIndexCount());
            for (int i = 0; i < count; ++i) {
                // Cancellation is checked before each index and once more after the loop; in
                // either case the partial list is dropped and null is returned.
                if (progressMonitor.isCancelled()) {
                    return null;
                }

                final IIndexedStateItemChild<T> stateItem = doGetItemForIndex(i);
                result.add(stateItem.waitForValue(progressMonitor, at));
            }
        }

        return progressMonitor.isCancelled() ? null : result;
    }
}
