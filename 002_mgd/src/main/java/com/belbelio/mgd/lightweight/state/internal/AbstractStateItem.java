package com.belbelio.mgd.lightweight.state.internal;

import com.belbelio.mgd.core.kapi.IConstantOrAliasSpecContainer;
import com.belbelio.mgd.core.midstream.MidstreamStateItem;
import com.belbelio.mgd.core.target.data.CompletableProgressFuture;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.BinarySearchList;
import com.belbelio.mgd.core.util.ComparatorUtils;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.core.util.Neighbours;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.kapi.extended.UsageSpec;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.asset.IAssetItem;
import com.belbelio.mgd.lightweight.state.IIndexedStateItem;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.IStateItemBase;
import com.belbelio.mgd.lightweight.state.IStateItemValue;
import com.belbelio.mgd.lightweight.state.IStateItemValueWithAssetValue;
import com.belbelio.mgd.lightweight.state.value.IntegerStateItemValue;
import com.belbelio.mgd.lightweight.util.AbstractFunctionCallContainer;
import com.belbelio.mgd.lightweight.util.CacheValueByFunctionId;
import com.belbelio.mgd.lightweight.util.FunctionCallContainer;
import com.belbelio.mgd.lightweight.util.IFunctionCallContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.function.Function;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Provides a base implementation for {@link IStateItem}s that manages
 * cardinality and allows applying 'mid-stream' updates from midstream state
 * change items.
 */
public abstract class AbstractStateItem<T extends IStateItemValue<?>> extends AbstractFunctionCallContainer implements IStateItem<T> {
    /**
     * Cardinality fixed at construction time, used when the number of values a state item holds
     * never changes.
     */
    private static class ConstantCardinality implements ICardinalityProvider {
        private final int cardinality;

        public ConstantCardinality(int cardinality) {
            super();
            this.cardinality = cardinality;
        }

        public int getCardinality() {
            return this.cardinality;
        }
    }

    private interface ICardinalityProvider {
        int getCardinality();
    }

    /**
     * Cardinality read from another integer state item, so it follows that item's latest value
     * rather than the value at the call being examined.
     */
    private static class StateItemCardinality implements ICardinalityProvider {
        private final @NonNull IStateItem<IntegerStateItemValue> sourceStateItem;

        public StateItemCardinality(@NonNull IStateItem<IntegerStateItemValue> sourceStateItem) {
            super();
            this.sourceStateItem = sourceStateItem;
        }

        public int getCardinality() {
            // With no affecting calls the source item's default value gives the cardinality;
            // otherwise the value after its last recorded call is used, which blocks until that
            // value is computed.
            int functionCallCount = this.sourceStateItem.getFunctionCallCount();
            if (functionCallCount == 0) {
                return NullUtils.neverNull(this.sourceStateItem.getDefaultValue().getValue()).intValue();
            }
            FunctionCall functionCall = this.sourceStateItem.getFunctionCall(functionCallCount - 1);
            IntegerStateItemValue value = this.sourceStateItem.waitForValue(functionCall.getID());
            return NullUtils.neverNull(value.getValue()).intValue();
        }
    }

    private final @NonNull ICardinalityProvider cardinality;
    private final @NonNull StateSpec stateSpec;
    private final @NonNull CacheValueByFunctionId<T> valueCache;
    private final @NonNull Map<FunctionCallID, MidstreamStateItem> midstreamStateChanges;
    private final @NonNull Set<FunctionCallID> midstreamUpdatedCallsAlsoProcessed;
    private final @NonNull FunctionCallContainer modifyingFunctionCalls;
    private int indexOfLastCallExaminedForModifyingFunctionCalls;

    /**
     * Constructs a state item from its specification and the number of values
     * it holds.
     *
     * @param spec The {@link StateSpec} defining the state item.
     * @param cardinality The number of values the state item stores.
     */
    protected AbstractStateItem(@NonNull StateSpec spec, int cardinality) {
        super();

        this.stateSpec = spec;
        this.cardinality = new ConstantCardinality(cardinality);
        this.valueCache = new CacheValueByFunctionId<>();
        this.midstreamStateChanges = new HashMap<>();
        this.midstreamUpdatedCallsAlsoProcessed = new HashSet<>();
        this.modifyingFunctionCalls = new FunctionCallContainer();
        // -1 means no call has been examined yet, so the first scan in
        // waitForListOfModifyingFunctionCalls starts at index 0.
        this.indexOfLastCallExaminedForModifyingFunctionCalls = -1;
    }

 /**
  * Constructs a state item from its specification and an integer state item
  * that provides the cardinality of the state item.
  *
  * @param stateSpec The {@link StateSpec} defining the state item.
  * @param cardinalityRef The integer state item providing the cardinality for
  *      the current state item.
  */
    protected AbstractStateItem(@NonNull StateSpec stateSpec, @NonNull IStateItem<IntegerStateItemValue> cardinalityRef) {
        super();
        this.stateSpec = stateSpec;
        this.cardinality = new StateItemCardinality(cardinalityRef);
        this.valueCache = new CacheValueByFunctionId<>();
        this.midstreamStateChanges = new HashMap<>();
        this.midstreamUpdatedCallsAlsoProcessed = new HashSet<>();
        this.modifyingFunctionCalls = new FunctionCallContainer();
        this.indexOfLastCallExaminedForModifyingFunctionCalls = -1;
    }

    @Override
    public void addFunctionCall(@NonNull FunctionCall functionCall) {
        synchronized (this.functionCallMutex) {
            super.addFunctionCall(functionCall);
            // A call that now arrives through normal processing applies its own change on top of
            // any midstream update recorded under the same ID, which gives the state before it.
            if (this.midstreamStateChanges.containsKey(functionCall.getID())) {
                this.midstreamUpdatedCallsAlsoProcessed.add(functionCall.getID());
            }
        }
    }

    @Override
    public void addMidstreamUpdate(@NonNull FunctionCall functionCall, @NonNull MidstreamStateItem stateUpdate) {
        assert stateUpdate.getStateId().equals(this.stateSpec.getId()) : "Mismatched state ids: " + stateUpdate.getStateId() + " in " + this.stateSpec.getId();

        // The midstream map and the call list are updated under the same mutex, so readers never
        // see a call without its update or the reverse.
        synchronized (this.functionCallMutex) {
            assert !containsFunctionCall(functionCall) : "Should not contain function call at this point as midstream trace item is done before call processing";
            // Only record the update if it changes the value seen before the call
            if (getFunctionCallCount() == 0) {
                T value = getDefaultValue();
                applyMidstreamStateValue(functionCall, value, stateUpdate);
                if (comparePreviousAndUpdatedValues(getDefaultValue(), value)) {
                    return;
                }
            } else {
                // The value before this call is read at the previous ID; the call itself is not
                // yet in the container, so it cannot affect that lookup.
                T previousValue = waitForValue(functionCall.getID().prev());
                T updatedValue = getDefaultValue();
                applyMidstreamStateValue(functionCall, updatedValue, stateUpdate);
                if (comparePreviousAndUpdatedValues(previousValue, updatedValue)) {
                    return;
                }
            }
            // The update is stored before the call is added, so any value computed for this call
            // finds the midstream change.
            this.midstreamStateChanges.put(functionCall.getID(), stateUpdate);
            super.addFunctionCall(functionCall);
        }
    }

    /**
     * Compares state items by name. For equal names, non-indexed state items
     * order before indexed state items.
     *
     * @param o The other state item to compare against.
     * @return A value indicating how state items are ordered.
     */
    @Override
    public int compareTo(@NonNull IStateItemBase o) {
        int nameComparison = getStateSpec().getName().compareTo(o.getStateSpec().getName());
        if (nameComparison != 0) {
            return nameComparison;
        }

        // Only the argument's type is checked; two items with the same name that are both indexed,
        // or both not indexed, compare as 0.
        if (o instanceof IIndexedStateItem) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public @Nullable FunctionCall findLastAffectingCallBefore(@NonNull FunctionCall functionCall) {
        return findLastFunctionCallBefore(functionCall.getID());
    }

    @Override
    public @Nullable FunctionCall findNextAffectingCallAfter(@NonNull FunctionCall functionCall) {
        return findFirstFunctionCallAfter(functionCall.getID());
    }

    @Override
    public int getCardinality() {
        return this.cardinality.getCardinality();
    }

    /**
     * Gets the specification of the state item.
     *
     * @return A {@link StateSpec} defining the state item.
     */
    @Override
    public @NonNull StateSpec getStateSpec() {
        return this.stateSpec;
    }

    @Override
    public @NonNull CompletableProgressFuture<@NonNull T> getValue(@NonNull Executor executor, @NonNull FunctionCallID at) {
        return NullUtils.neverNull(CompletableProgressFuture.supplyAsync(executor, new Function<@NonNull ICoreProgressMonitor, @NonNull T>() {
            @Override
            public @NonNull T apply(@NonNull ICoreProgressMonitor progressMonitor) {
                try {
                    // Checked exceptions from the wait are wrapped so they can cross the Function
                    // interface and complete the future exceptionally.
                    return AbstractStateItem.this.waitForValue(progressMonitor, at);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }));
    }

    @Override
    public boolean isAffectedBy(@NonNull FunctionCall functionCall) {
        return containsFunctionCall(functionCall);
    }

    @Override
    public boolean isForPName(@NonNull AbstractConstantOrAliasSpecExtended byConstant) {
        return this.stateSpec.getName().equals(byConstant.getName());
    }

    @Override
    public @Nullable List<@NonNull IStateItemValue<?>> waitForAllValues(@NonNull ICoreProgressMonitor progressMonitor, @NonNull FunctionCallID at) {
        List<@NonNull IStateItemValue<?>> result = new ArrayList<>();
        result.add(waitForValue(progressMonitor, at));
        // A cancelled wait returns null rather than a list holding a partly computed value.
        return progressMonitor.isCancelled() ? null : result;
    }

    @Override
    public @NonNull IFunctionCallContainer waitForListOfModifyingFunctionCalls() {
        // Calls up to the stored index were already compared, so each call only scans calls added
        // since the previous call.
        int functionCallCount = getFunctionCallCount();
        if (functionCallCount > 0 && this.indexOfLastCallExaminedForModifyingFunctionCalls + 1 < functionCallCount) {
            synchronized (this.modifyingFunctionCalls) {
                T previousValue = getDefaultValue();
                // The last recorded modifying call is reprocessed to rebuild the value that the
                // next call is compared against.
                if (this.indexOfLastCallExaminedForModifyingFunctionCalls >= 0) {
                    processFunctionCallValue(getFunctionCall(this.indexOfLastCallExaminedForModifyingFunctionCalls),previousValue);
                }
                for (int i = this.indexOfLastCallExaminedForModifyingFunctionCalls + 1; i < functionCallCount; i++) {
                    FunctionCall functionCall = getFunctionCall(i);
                    T currentValue = getDefaultValue();
                    if (processFunctionCallValue(functionCall, currentValue)) {
                        // A call is recorded only if it changes the values. Calls that keep the
                        // value do not move the index, so they are scanned again next time.
                        if (!currentValue.getValues().equals(previousValue.getValues())) {
                            this.modifyingFunctionCalls.addFunctionCall(functionCall);
                            this.indexOfLastCallExaminedForModifyingFunctionCalls = i;
                        }
                        // The baseline moves only when processFunctionCallValue accepts the call;
                        // calls not meant for this item leave it unchanged.
                        previousValue = currentValue;
                    }
                }
            }
        }
        return this.modifyingFunctionCalls;
    }

    @Override
    public @NonNull T waitForValue(@NonNull FunctionCallID at) {
        return waitForValue(ICoreProgressMonitor.NULL_MONITOR, at);
    }

    @Override
    public @NonNull T waitForValue(@NonNull ICoreProgressMonitor progressMonitor, @NonNull FunctionCallID at) {
        // Cached values are looked up by the nearest entry at or before at, then checked to see
        // whether their valid range reaches at.
        if (isValueCachable()) {
            @Nullable T result = this.valueCache.findNearestBefore(at);
            if (result != null) {
                ClosedFunctionCallIDRange validRange = result.getValidFunctionCallRange();
                // When at is the range start itself, the search starts one ID later so the cached
                // value's own call is not taken as the next affecting call.
                FunctionCallID nextAfterAt = validRange.getFrom().equals(at) ? at.next() : at;
                FunctionCallID lowerOrAtAndRangeEnd = nextAfterAt.compareTo(validRange.getTo()) <= 0 ? nextAfterAt
                        : validRange.getTo();
                FunctionCall nextCallAfterRangeEnd = findFirstFunctionCallOnOrAfter(lowerOrAtAndRangeEnd);
                ClosedFunctionCallIDRange actualRange;
                if (nextCallAfterRangeEnd != null) {
                    actualRange = new ClosedFunctionCallIDRange(validRange.getFrom(), nextCallAfterRangeEnd.getID());
                } else {
                    // With no later affecting call, the range can be stretched up to the last call
                    // processed so far, but no further, because later calls may still affect the
                    // item.
                    FunctionCall lastProcessedCall = getParentContainer().getLastProcessedFunctionCall();
                    if (lastProcessedCall != null) {
                        FunctionCallID lastID = lastProcessedCall.getID();
                        // A request beyond the last processed call returns the cached value
                        // without changing its range, since no later call has been seen yet.
                        if (at.compareTo(lastID) > 0) {
                            return result;
                        } else {
                            actualRange = lastID.compareTo(validRange.getTo()) >= 0
                                    ? new ClosedFunctionCallIDRange(validRange.getFrom(), lastID.next())
                                    : validRange;
                        }
                    } else {
                        actualRange = validRange;
                    }
                }
                if (actualRange.contains(at)) {
                    assert result instanceof AbstractStateItemValue;
                    ((AbstractStateItemValue<?>) result).extendRange(actualRange);
                    return this.valueCache.update(result);
                }
            }
            // Cache miss or range not covering at: recompute from the nearest call at or before at
            // and cache the result.
            return this.valueCache.cacheAndReturn(executeValueProcessor(progressMonitor, at));
        } else {
            return executeValueProcessor(progressMonitor, at);
        }
    }

    /**
     * Provides child state item implementations the ability to process values
     * from 'mid-stream updates'.
     *
     * @param functionCall The function call for which a value needs to be
     *      processed.
     * @param result The resulting value to apply changes to.
     * @param stateUpdate The state update from the mid-stream item.
     */
    protected abstract void applyMidstreamStateValue(@NonNull FunctionCall functionCall, @NonNull T result, @NonNull MidstreamStateItem stateUpdate);

    /**
     * Gets the specification container for the state item. If there is a
     * {@link UsageSpec} for the state item, the container is that spec,
     * otherwise it is the kapi spec.
     *
     * @return The {@link IConstantOrAliasSpecContainer} that defines the state
     *      item's specification.
     */
    protected @NonNull IConstantOrAliasSpecContainer getIConstantOrAliasSpecContainer() {
        UsageSpec usage = this.stateSpec.getUsage();
        if (usage != null) {
            return usage;
        } else {
            return getKapiSpec();
        }
    }

    /**
     * Virtual method called when processing a function call fails, to allow
     * child classes to handle these cases. Default implementation triggers
     * an assertion that we should never have functions that can't be processed
     * when called through {@link #waitForValue(ICoreProgressMonitor, FunctionCallID)}.
     *
     * @param matching True if waiting for a call matching the callID exactly, or
     *      false if waiting for one containing the call ID
     * @param functionCall The function call that couldn't be processed
     * @param result The current state item result to set values into.
     * @return True to indicate the item was in fact processed, or false
     *      otherwise. The default implementation always returns false.
     * @see #processFunctionCallValue(FunctionCall, IStateItemValue)
     */
    protected boolean handleNonProcessedFunctionCall(boolean matching, @NonNull FunctionCall functionCall, @NonNull T result) {
        // Reaching here with an exact match means a call recorded as affecting this item could not
        // be processed, which breaks the container's rule.
        assert !matching : "Call item not processed " + functionCall + " @ " + functionCall.getID() + " in " + getStateSpec().getId();
        return false;
    }

    /**
     * Called to check if the current value is cachable. Only values with
     * affecting function calls are currently cachable.
     * @return True if the value if cachable.
     */
    protected boolean isValueCachable() {
        if (getFunctionCallCount() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Virtual method implemented by child classes to process a function call for
     * the state item, setting the resulting state item values in the provided
     * value.
     *
     * @param functionCall The function call to process.
     * @param result The result to set the processed changes on.
     * @return True if the call was processed, or false if it was not for this
     *      state item. This influences further processing in
     *      {@link #handleNonProcessedFunctionCall(boolean, FunctionCall, IStateItemValue)}.
     */
    protected abstract boolean processFunctionCallValue(@NonNull FunctionCall functionCall, @NonNull T result);

    /**
     * Applies 'mid-stream' update to a provided value, if these exist.
     *
     * @param functionCall The function call for the mid-stream update.
     * @param result The value to apply changes to.
     * @return True if a midstream change was applied to the value and the call
     *      itself changes nothing more, or false otherwise.
     */
    private boolean applyMidstreamStateChange(@NonNull FunctionCall functionCall, @NonNull T result) {
        MidstreamStateItem midstreamItem;
        boolean alsoProcessed;
        synchronized (this.functionCallMutex) {
            // Only the lookups hold the mutex; the update itself is applied after the lock is
            // released.
            midstreamItem = this.midstreamStateChanges.get(functionCall.getID());
            alsoProcessed = this.midstreamUpdatedCallsAlsoProcessed.contains(functionCall.getID());
        }
        if (midstreamItem != null) {
            applyMidstreamStateValue(functionCall, result, midstreamItem);
            return !alsoProcessed;
        }
        return false;
    }

    /**
     * Compares previous and updated values. If values contain asset values
     * only the asset objects are compared.
     *
     * @param previousValue The previously recorded value.
     * @param updatedValue The new updated value.
     * @return True if the updated value is the same as the previous value, or
     *      false otherwise.
     */
    @SuppressWarnings("rawtypes")
    private boolean comparePreviousAndUpdatedValues(@NonNull T previousValue, @NonNull T updatedValue) {
        // For asset values only the asset objects are compared, so two values that point to the
        // same asset count as unchanged even if other fields differ.
        if (updatedValue instanceof IStateItemValueWithAssetValue) {
            @SuppressWarnings("unchecked") IStateItemValueWithAssetValue<?, ?> previousAssetValue = (IStateItemValueWithAssetValue) previousValue;
            @SuppressWarnings("unchecked") IStateItemValueWithAssetValue<?, ?> newAssetValue = (IStateItemValueWithAssetValue) updatedValue;
            IAssetItem<?, ?> prevAsset = previousAssetValue.getAssetValue();
            IAssetItem<?, ?> newAsset = newAssetValue.getAssetValue();
            if (ComparatorUtils.equalNullables(prevAsset, newAsset)) {
                return true;
            }
        } else {
            if (updatedValue.getValues().equals(previousValue.getValues())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Executes the state item value processor to generate the value for the
     * state item at a particular function.
     *
     * @param progressMonitor The progress monitor to feed updates to.
     * @param at The {@link FunctionCallID} to generate the value at.
     * @return The generated value.
     */
    private @NonNull T executeValueProcessor(@NonNull ICoreProgressMonitor progressMonitor, @NonNull FunctionCallID at) {
        progressMonitor.setTask("Get " + getStateSpec().getName() + " state value at " + at, 1);
        // Finds the call with exactly the ID at, or the nearest call before it; the value after
        // that call is the value at at.
        Neighbours<@Nullable FunctionCall> neighbours = BinarySearchList.findNeighbours(getAllFunctionCalls(), new BinarySearchList.Comparator<@NonNull FunctionCall>() {
            @Override
            public int compare(@NonNull FunctionCall that) {
                return that.getID().compareTo(at);
            }
        });
        T result = getDefaultValue();
        FunctionCall matching = neighbours.getMatching();
        boolean processed = false;
        if (matching != null) {
            processed = tryProcessFunctionCall(result, matching, true);
        }
        // If the exact call is absent or unprocessed, the preceding affecting call decides the
        // value; with neither, the default value is returned.
        if (!processed) {
            FunctionCall before = neighbours.getBefore();
            if (before != null) {
                processed = tryProcessFunctionCall(result, before, false);
            }
        }
        if (result instanceof IStateItemValueWithAssetValue) {
            ((IStateItemValueWithAssetValue<?, ?>) result).ensureAssetObjectIsValidAt(at);
        }
        progressMonitor.incProgress(1);
        return result;
    }

    /**
     * Tries to process a function call to apply its value onto a result.
     *
     * @param result The result to apply the value changes to.
     * @param functionCall The function call to process.
     * @param matching True if the function call exactly matches the
     *      {@link FunctionCallID} that was waited for, or false if it is the
     *      previous function call.
     * @return True if the function call was finally processed.
     */
    private boolean tryProcessFunctionCall(@NonNull T result, @NonNull FunctionCall functionCall, boolean matching) {
        // Mid-stream updates are always applied first
        boolean processed = applyMidstreamStateChange(functionCall, result);
        // Order: a midstream change, then normal processing (on top of it for a call that also
        // arrived normally), then the subclass fallback.
        if (!processed) {
            // Try the common default behaviour
            processed = processFunctionCallValue(functionCall, result);
        }
        if (!processed) {
            // Now fall back to error handling
            processed = handleNonProcessedFunctionCall(matching, functionCall, result);
        }
        return processed;
    }
}
