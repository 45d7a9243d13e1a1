/*
 * Wraps a list of Float values as an array-valued function argument and renders it both as text
 * and as an argument hierarchy tree. Every instance passes the same static weak-keyed map to the
 * superclass constructor. A null argument renders as "NULL" or as a null-pointer leaf rather than
 * as elements.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.NullUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public final class FloatsArgAttachment extends ArrayArgumentAttachment<Float> {

    /**
     * Accepts an unannotated list; the assertions check, only when assertions are enabled, that
     * the list and each element are non-null.
     */
    public static @NonNull FloatsArgAttachment create(final List<Float> floatsList) {
        assert floatsList != null;
        assert NullUtils.isCollectionNonNull(floatsList);
        return new FloatsArgAttachment(floatsList);
    }

    public FloatsArgAttachment(final @NonNull List<@NonNull Float> values) {
        super(values, floatListCache);
    }

    public @NonNull Float @NonNull [] getFloats() {
        final @NonNull List<@NonNull Float> values = getValues();
        return values.toArray(new Float[values.size()]);
    }

    public @Override
    @NonNull
    String getDescriptiveText() {
        if (isNull()) return "NULL";
        else {
            // Arrays.toString gives a bracketed, comma-separated form, for example [1.0, 2.5].
            return NullUtils.neverNull(Arrays.toString(getFloats()));
        }
    }

    @Override
    public @NonNull ArgumentHierarchyNode getArgumentHierarchy() {
        if (isNull()) {
            return ArgumentHierarchyLeaf.nullPointer(getArgumentName());
        }
        // Sized to the element count up front; each float becomes a FLOAT leaf holding its
        // toString text, in list order.
        final ArrayList<@NonNull ArgumentHierarchyNode> elementList = new ArrayList<>(getValues().size());
        for (final Float floatValue : getValues()) {
            elementList.add(new ArgumentHierarchyLeaf(NullUtils.neverNull(floatValue.toString()),
                    ArgumentHierarchyLeaf.LeafType.FLOAT));
        }
        return ArgumentHierarchyBranch.arrayHierarchy(getArgumentName(), elementList);
    }

    private static final long serialVersionUID = 5718088533402055511L;

    /**
     * Weak keys let an entry drop out once nothing else refers to its list; being static, the map
     * is shared by all instances.
     */
    private static final @NonNull WeakHashMap<@NonNull List<@NonNull Float>, @Nullable WeakReference<@NonNull List<@NonNull Float>>> floatListCache = new WeakHashMap<>();
}
