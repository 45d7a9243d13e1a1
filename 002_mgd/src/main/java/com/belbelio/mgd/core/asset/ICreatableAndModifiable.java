package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.target.data.FunctionCall;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Something created by one function call and last changed by another.
 */
public interface ICreatableAndModifiable {

    /**
     * @return The call that created this object.
     */
    public FunctionCall getCreatedByFunction();

    /**
     * @return The last call that changed this object, or null if none did.
     */
    public @Nullable FunctionCall getPreviousModificationFunction();

    /**
     * Records the last call that changed this object.
     *
     * @param previousModificationFunction The call.
     */
    public void setPreviousModificationFunction(@NonNull FunctionCall previousModificationFunction);
}
