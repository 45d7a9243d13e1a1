package com.belbelio.mgd.core.target.data;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Implementations track which function is selected and the future for the state snapshot at that
 * function.
 */
public interface ISnapshotMover {
    /**
     * Sets the currently selected function.
     *
     * @param functionIndex the index of the function that got selected
     */
    public void setSelectedFunction(int functionIndex,
            @NonNull final CompletableProgressFuture<@Nullable TraceStateSnapshot> completedFuture);

    /**
     * Sets the currently selected function.
     *
     * @param functionIndex the index of the new current function
     */
    public void setSelectedFunction(final int functionIndex);

    /**
     * @return the currentFuture
     */
    public @Nullable CompletableProgressFuture<@Nullable TraceStateSnapshot> getCurrentFuture();
}
