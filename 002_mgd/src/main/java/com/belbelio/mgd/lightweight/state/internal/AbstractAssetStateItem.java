/*
 * Extends the plain state item with a set of calls that deleted the asset bound to it.
 * setBoundAssetDeleted stores such a call and also adds it to the item's call list.
 * handleNonProcessedFunctionCall then reports those calls as handled itself and passes every other
 * call on to the base class.
 */
package com.belbelio.mgd.lightweight.state.internal;

import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.lightweight.state.IStateItem;
import com.belbelio.mgd.lightweight.state.IStateItemValue;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;

@NonNullByDefault({ DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE, DefaultLocation.TYPE_PARAMETER })
public abstract class AbstractAssetStateItem<T extends IStateItemValue<?>> extends AbstractStateItem<T> {

    private final Set<FunctionCall> assetDeletingFunctions;

    protected AbstractAssetStateItem(final StateSpec stateSpec, final int cardinality) {
        super(stateSpec, cardinality);
        assetDeletingFunctions = new HashSet<>();
        return;
    }

    protected AbstractAssetStateItem(final StateSpec stateSpec, final IStateItem cardinalityRef) {
        super(stateSpec, cardinalityRef);
        assetDeletingFunctions = new HashSet<>();
        return;
    }

    // The call goes into the set before super.addFunctionCall, so any check through
    // handleNonProcessedFunctionCall made during or after that call already finds it; the set is
    // read and written only under its own lock.
    public void setBoundAssetDeleted(final FunctionCall deletingFunction) {
        synchronized (assetDeletingFunctions) {
            assetDeletingFunctions.add(deletingFunction);
        }
        super.addFunctionCall(deletingFunction);
        return;
    }

    @Override
    protected boolean handleNonProcessedFunctionCall(final boolean matching, @NonNull final FunctionCall functionCall, final T value) {
        synchronized (assetDeletingFunctions) {
            if (assetDeletingFunctions.contains(functionCall)) {
                return true;
            }
        }

        return super.handleNonProcessedFunctionCall(matching, functionCall, value);
    }
}
