package com.belbelio.mgd.lightweight.state.internal;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.ReadOnlySubList;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.IStateItemValue;
import com.belbelio.mgd.lightweight.state.StateItemValueFormatter;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Provides an implementation for {@link IStateItemValue} to use and extend.
 *
 * @param <T> The value type for the state item value.
 */
public abstract class AbstractStateItemValue<T> implements IStateItemValue<T> {
    protected final @NonNull IStateItem<? extends IStateItemValue<T>> parent;
    protected final @NonNull List<@Nullable T> values;
    private @Nullable FunctionCall lastAffectingFunctionCall;
    private @NonNull ClosedFunctionCallIDRange validFunctionCallRange;

    /**
     * Constructs the state item value for a parent state item.
     *
     * @param parent The parent state item for the value.
     */
    protected AbstractStateItemValue(@NonNull IStateItem<? extends IStateItemValue<T>> parent) {
        // A new value starts as the default, valid from ID 0 up to the first affecting call, or
        // only at 0 when the item has no calls.
        FunctionCall firstAffectingCall = parent.getFunctionCallCount() > 0 ? parent.getFunctionCall(0) : null;
        FunctionCallID defaultValidCallRangeEnd = firstAffectingCall != null ? firstAffectingCall.getID() : FunctionCallID.valueOf(0);
        this.parent = parent;
        this.values = new ArrayList<>();
        this.validFunctionCallRange = new ClosedFunctionCallIDRange(FunctionCallID.valueOf(0), defaultValidCallRangeEnd);
        ensureValuesLength();
    }

    /**
     * Updates the valid function call range with a new range. The range's
     * starting function call id must be the same as the current range's.
     *
     * @param newRange The new range to set.
     */
    public void extendRange(@NonNull ClosedFunctionCallIDRange newRange) {
        // Only the end of the range may change; the start stays at the call that produced the
        // value.
        assert newRange.getFrom().equals(this.validFunctionCallRange.getFrom());
        this.validFunctionCallRange = newRange;
    }

    /**
     * Gets the state item parent of the value.
     *
     * @return The parent state item.
     */
    @Override
    public IStateItem<? extends IStateItemValue<T>> getParent() {
        return this.parent;
    }

    @Override
    public ClosedFunctionCallIDRange getValidFunctionCallRange() {
        return this.validFunctionCallRange;
    }

    @Override
    public @Nullable T getValue() {
        synchronized (this.values) {
            // An empty list only occurs when cardinality is 0 and nothing has been set, so the
            // default is returned.
            if (this.values.isEmpty()) {
                return getDefaultValue();
            } else {
                return this.values.get(0);
            }
        }
    }

    @Override
    public @NonNull List<@Nullable T> getValues() {
        synchronized (this.values) {
            // The list is padded first, so a cardinality that grew since construction, such as one
            // read from another state item, is reflected in the result.
            ensureValuesLength();
            return new ReadOnlySubList<>(values, 0, values.size() /* exclusive */);
        }
    }

    @Override
    public boolean hasAffectingFunctions() {
        if (this.lastAffectingFunctionCall != null) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isDefaultValue() {
        IStateItemValue<T> defaultValue = this.parent.getDefaultValue();
        List<@Nullable T> defaultValueList = defaultValue.getValues();
        List<@Nullable T> ourValues = getValues();
        return defaultValueList.equals(ourValues);
    }

    @Override
    public String toString() {
        return StateItemValueFormatter.format(this);
    }

    /**
     * Updates the value and its {@link ClosedFunctionCallIDRange} based on an
     * observed function call.
     *
     * @param functionCall The function call the update is based on.
     * @param value The value to update based on the functionCall.
     */
    public void updateValue(@NonNull FunctionCall functionCall, @NonNull T value) {
        synchronized (this.values) {
            // The range is updated before the value, inside the same lock, so readers do not see
            // the new value with the old range.
            updateValidCallRange(functionCall);
            updateValue(0, value);
        }
    }

    /**
     * Gets the default value for the state item.
     *
     * @return The default value.
     */
    protected abstract @Nullable T getDefaultValue();

    /**
     * Gets the function call that last affected the value.
     *
     * @return The function call.
     */
    protected @Nullable FunctionCall getLastAffectingFunctionCall() {
        return this.lastAffectingFunctionCall;
    }

    /**
     * Adjusts the valid call range for the value, using the parent state item
     * to find the next function call.
     *
     * @param functionCall The function call to adjust the valid range of the
     *      value for.
     */
    protected void updateValidCallRange(@NonNull FunctionCall functionCall) {
        this.lastAffectingFunctionCall = functionCall;
        FunctionCall firstCallAfter = this.parent.findFirstFunctionCallAfter(functionCall.getID());
        if (firstCallAfter != null) {
            this.validFunctionCallRange = new ClosedFunctionCallIDRange(functionCall.getID(), firstCallAfter.getID());
        } else {
            FunctionCall lastProcessedCall = parent.getParentContainer().getLastProcessedFunctionCall();
            // With no later affecting call, the range runs to one past the last processed call if
            // that call is later, or else covers only this call. For example, a call at 5 with the
            // last processed call at 9 gives the range 5 to 10.
            if (lastProcessedCall != null && lastProcessedCall.compareTo(functionCall) > 0) {
                this.validFunctionCallRange = new ClosedFunctionCallIDRange(functionCall.getID(), lastProcessedCall.getID().next());
            } else {
                this.validFunctionCallRange = new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next());
            }
        }
    }

    /**
     * Updates a value index, growing the values list to accomodate updates
     * at a specific index (intended for arrays).
     *
     * @param index The index to update.
     * @param value The value to set at index.
     */
    protected void updateValue(int index, @NonNull T value) {
        int cardinality = parent.getCardinality();
        // A cardinality of 0 means unbounded, so any non-negative index is allowed and the list
        // grows to fit it.
        assert index >= 0 && (index < cardinality || cardinality == 0);
        // Grow the values list so that it covers the index being set
        int targetSize = Math.max(index + 1, cardinality);
        while (targetSize > this.values.size()) {
            this.values.add(getDefaultValue());
        }
        // Update specific index value in the list
        this.values.set(index, value);
    }

    private void ensureValuesLength() {
        synchronized (this.values) {
            int cardinality = this.parent.getCardinality();
            while (cardinality > this.values.size()) {
                this.values.add(getDefaultValue());
            }
        }
    }
}
