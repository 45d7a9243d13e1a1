package com.belbelio.mgd.core.diff;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

public enum DiffClassification {
    DIFFERENT, NEVER_CHANGED, PREVIOUSLY_CHANGED;

    /**
     * Ranks DIFFERENT above PREVIOUSLY_CHANGED above NEVER_CHANGED; an empty list gives
     * NEVER_CHANGED.
     */
    public static @NonNull DiffClassification findClassification(@NonNull List<? extends DiffItem> diffItems) {
        /* As the classification indicates that there are differences between two states, if a single diff item
         * is different, the parent is different.
         */
        DiffClassification result = NEVER_CHANGED;
        for (DiffItem diffItem : diffItems) {
            if (diffItem.getClassification() == DiffClassification.DIFFERENT) {
                // Returns early because no later item can outrank DIFFERENT.
                return DiffClassification.DIFFERENT;
            }
            else if (diffItem.getClassification() == DiffClassification.PREVIOUSLY_CHANGED) {
                result = DiffClassification.PREVIOUSLY_CHANGED;
            }
        }
        return result;
    }
}
