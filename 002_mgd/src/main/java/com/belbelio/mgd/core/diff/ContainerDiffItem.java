/*
 * Groups child diff items under one description, with a Type tag telling whether they form a group
 * or a list; the container's classification is derived from its children once, at construction.
 */
package com.belbelio.mgd.core.diff;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

public class ContainerDiffItem extends DiffItem implements Iterable<DiffItem> {

    public enum Type {GROUP, LIST}

    /**
     * Held as passed, not copied, so later changes to the caller's list show through get, size and
     * iteration while the classification stays as computed.
     */
    private final @NonNull  List<DiffItem> diffItems;
    private final @NonNull  Type type;

    ContainerDiffItem(@NonNull String description,
                             @NonNull Type type, @NonNull IDiffable<?> o1, @NonNull IDiffable<?> o2, @NonNull List<DiffItem> diffItems) {
        // DIFFERENT if any child is DIFFERENT, else PREVIOUSLY_CHANGED if any child is, else
        // NEVER_CHANGED, which includes an empty list.
        super(description, o1, o2, DiffClassification.findClassification(diffItems));
        this.type = type;
        this.diffItems = diffItems;
    }

    public @NonNull DiffItem get(int index) {
        DiffItem result = diffItems.get(index);
        assert (result != null);
        return result;
    }

    public Type getType() {
        return this.type;
    }

    @Override
    public Iterator<DiffItem> iterator() {
        return diffItems.iterator();
    }

    public int size() {
        return this.diffItems.size();
    }

    public DiffItem[] toArray() {
        return diffItems.toArray(new DiffItem[diffItems.size()]);
    }
}
