package com.belbelio.mgd.core.lang;

import com.belbelio.mgd.core.util.NullUtils;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Data object holding a target pointer.
 *
 */
public class Pointer implements Serializable, Comparable<Pointer> {
	public static final @NonNull Pointer NULL = new Pointer(0L);

	private static final long serialVersionUID = 6343943715609794534L;

    private static final int CACHE_LIMIT_SIZE = 0x384;
    private static final int CACHE_MAX_SIZE = 0x400;
    /**
     * Cache of pointers keyed by address; soft references let unused entries be reclaimed under
     * memory pressure, and insertion order decides which entries are evicted first.
     */
    private static final Map<@NonNull Long, SoftReference<Pointer>> valueCache = new LinkedHashMap<>();
	private final long address;

	/**
	 * Returns the cached instance for an address when one is still reachable, so repeated calls
	 * usually share one object; callers must still compare with equals, since a reclaimed entry
	 * yields a new instance.
	 */
	public static @NonNull Pointer valueOf(final long address) {
    	Long addressObj = NullUtils.neverNull(Long.valueOf(address));
        synchronized (valueCache) {
            SoftReference<Pointer> weakRef = valueCache.get(addressObj);
            Pointer result = null != weakRef ? weakRef.get() : null;
            if (null != result) {
                return result;
            }

            // Pruning runs only once the map holds more than 1024 entries, and then trims it to at
            // most 900, so pruning is not repeated on every insert.
            if (valueCache.size() > CACHE_MAX_SIZE) {
                Iterator<Map.Entry<@NonNull Long, SoftReference<Pointer>>> iterator = valueCache.entrySet().iterator();
                while (iterator.hasNext()) {
                	// Cull first references that have been GC'd
                    Map.Entry<@NonNull Long, SoftReference<Pointer>> entry = iterator.next();
                    if (null == entry.getValue().get()) {
                        iterator.remove();
                    }
                }
                // Second pass restarts iteration because the first pass consumed the iterator;
                // removal walks insertion order, dropping the oldest live entries first.
                iterator = valueCache.entrySet().iterator();
                
                // If still too big, remove from the top
                while (iterator.hasNext() && valueCache.size() > CACHE_LIMIT_SIZE) {
                    iterator.next();
                    iterator.remove();
                }
            }
            
            // Reached both when no entry exists and when the soft reference was cleared; put
            // replaces the stale entry.
            Pointer newResult = new Pointer(address);
            valueCache.put(addressObj, new SoftReference<>(newResult));
            
            return newResult;
        }
    }

	private Pointer(final long address) {
		this.address = address;
	}

	/**
	 * Function returns a memory address.
	 *
	 * @return a long representing target memory address.
	 */
	public long address() {
		return address;
	}
	
	/**
	 * Converts an address into an int, asserting that it fits
	 * @return the int value
	 */
	public int addressAsInt() {
		// Assertions only fire with assertions enabled; otherwise the cast silently truncates,
		// e.g. 0x100000000 becomes 0.
		assert (address >= 0) :  "Address overflows signed long (" + toString() + ")";
		assert (address <= Integer.MAX_VALUE) :  "Address overflows integer (" + toString() + ")";
		return (int)address;
	}

	/**
	 * Returns if this is an lower pointer value than the other.
	 * @return -1 if this pointer is before the other, 0 if they are equal, or 1 if this pointer is after the other.
	 */
	@Override
	public int compareTo(Pointer o) {
		// Signed comparison, so addresses with the top bit set sort before 0.
		return Long.compare(address, o.address);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Pointer other = (Pointer) obj;
        if (address != other.address) {
            return false;
        }
        return true;
	}

	/**
	 * This address can be converted into an "int" value (from 0, below 2^31)
	 * @return true if in range
	 */
    public boolean fitsInInt() {
        if (address >= 0 && address <= Integer.MAX_VALUE) {
            return true;
        }
        return false;
    }

    @Override
	public int hashCode() {
		final int prime = 31;
        int result = 1;
        // Folds high and low 32 bits together, so hashes agree with equals on the address alone.
        result = prime * result + (int) (address ^ (address >>> 32));
        return result;
	}

	@Override
	public @NonNull String toString() {
		return NullUtils.neverNull(String.format("0x%s", Long.toHexString(address)));
	}
}
