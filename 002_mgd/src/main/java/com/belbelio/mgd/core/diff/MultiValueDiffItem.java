/*
 * Holds the per-position value diffs of one state item with several values, classified from those
 * children in the same way as a container.
 */
package com.belbelio.mgd.core.diff;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

public class MultiValueDiffItem<T> extends DiffItem implements Iterable<SingleValueDiffItem<T>>{

    private final @NonNull List<SingleValueDiffItem<T>> childValues;

    MultiValueDiffItem(@NonNull String description,
                        @NonNull IDiffable<?>o1, @NonNull IDiffable<?> o2, @NonNull List<SingleValueDiffItem<T>> childValues) {
        // An empty list classifies as NEVER_CHANGED; DiffService builds this type whenever a state
        // item yields a value count other than one, zero included.
        super(description, o1, o2, DiffClassification.findClassification(childValues));
        this.childValues = childValues;
    }

    public SingleValueDiffItem<T> get(int index) {
        return this.childValues.get(index);
    }

    @Override
    public Iterator<SingleValueDiffItem<T>> iterator() {
        return this.childValues.iterator();
    }

    public int size() {
        return this.childValues.size();
    }
}
