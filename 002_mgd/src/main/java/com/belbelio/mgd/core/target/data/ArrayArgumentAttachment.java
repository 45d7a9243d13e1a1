package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.NullUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Base class for types which represent args as arrays. This might be() raw type of integers, raw type of floats, or
 * could also be the case for object types. The idea of this is to have one base class which represents array arguments
 * such as returning contents of vertex buffers and texture data # May be worth the possibility of this being
 * interleaved raw data. In this case we could do something like (X, Y, Z, R, G, B, ... Interleaved stride, which
 * describes model from base) for something like rep where this class provides some defaults + static methods which get
 * the values that we choose to represent as java types. However this could possibly get tricky when we have types which
 * are represented over multiple values in the handled type. e.g. 4x4 float matrix is represented as 16 floats and so
 * needs to be 4 4-length float arrays. Can do conceptually the same thing for this with the special case types - knows
 * how to generate these from a list of floats.
 * 
 * @param <T> The return type of the value we've got.
 */
public abstract class ArrayArgumentAttachment<T> extends AbstractArgumentAttachment {
    private static final long serialVersionUID = 964307410382945079L;
    
    private final @NonNull
    List<@NonNull T> values;
    
    /**
     * Equal value lists are shared through the weakly keyed cache, so many attachments holding the
     * same data keep one copy in memory.
     */
    public ArrayArgumentAttachment(final @NonNull List<@NonNull T> values,
            final @NonNull WeakHashMap<@NonNull List<@NonNull T>, @Nullable WeakReference<@NonNull List<@NonNull T>>> valuesCache) {
        // The constructor does one of two things - constructs and stores an unmodifiable list, or gets an equal
        // list from the cache, so that identical value lists are shared between attachments.
        List<@NonNull T> cachedList;
        // The map is not thread safe, so the lookup and the insert are done under one lock to keep
        // two equal lists from both being stored.
        synchronized (valuesCache) {
            final WeakReference<@NonNull List<@NonNull T>> cachedListRef = valuesCache.get(values);
            // The reference is weak because a strong value would pin its own key and stop the
            // entry ever being cleared.
            cachedList = cachedListRef == null ? null : cachedListRef.get();
            if (cachedList == null) {
                
                // We have not got this initial argument, we should now make a copy of it into an unmodifiable list
                // and add it to the cache
                cachedList = NullUtils.neverNullList(Collections.unmodifiableList(new ArrayList<>(values)));
                // The stored copy is both key and referent, so the entry lives only while some
                // attachment still holds the list.
                valuesCache.put(cachedList, new WeakReference<>(cachedList));
            }
        }
        // The caller's list is never kept, so later changes to it cannot change this attachment.
        this.values = cachedList;
    }
    
    public final @NonNull
    List<@NonNull T> getValues() {
        return values;
    }
    
    public final boolean isEmpty() {
        return values.isEmpty();
    }
    
    @Override
    public final int hashCode() {
        return values.hashCode();
    }
    
    @Override
    @SuppressWarnings({ "null", "unchecked", "rawtypes" })
    public boolean equals(final Object other) {
        // Any two array attachments with equal values compare equal, even across subclasses, which
        // matches hashCode using only the values.
        if (!(other instanceof ArrayArgumentAttachment)) {
            return false;
        }
        return getValues().equals(((ArrayArgumentAttachment<T>) other).getValues());
    }
}
