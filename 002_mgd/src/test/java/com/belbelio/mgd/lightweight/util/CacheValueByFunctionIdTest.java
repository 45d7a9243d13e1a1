/*
 * Checks CacheValueByFunctionId through three calls: cacheAndReturn stores a value and hands it
 * back, findNearestBefore returns the value whose range starts nearest at or before a call, and
 * update writes a value for a start. Each value's range is built once from two longs, and the
 * lookups look only at where it starts.
 */
package com.belbelio.mgd.lightweight.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.FunctionCallID;

import org.junit.jupiter.api.Test;

/**
 * Values computed for a range of calls are found again from any later call, and the cache keeps
 * only the most recently written ranges.
 */
class CacheValueByFunctionIdTest {

    /**
     * A value that carries nothing but a range from its first long to its second; each test builds
     * the ranges it needs.
     */
    private static final class Value implements ICacheableByFunctionCall {
        private final ClosedFunctionCallIDRange range;

        Value(final long from, final long to) {
            this.range = new ClosedFunctionCallIDRange(FunctionCallID.valueOf(from), FunctionCallID.valueOf(to));
        }

        @Override
        public ClosedFunctionCallIDRange getValidFunctionCallRange() {
            return this.range;
        }
    }

    @Test
    void aLookupFindsTheValueStartingAtOrBeforeTheCall() {
        final CacheValueByFunctionId<Value> cache = new CacheValueByFunctionId<>();
        final Value early = cache.cacheAndReturn(new Value(2, 5));
        final Value late = cache.cacheAndReturn(new Value(5, 9));

        assertNull(cache.findNearestBefore(FunctionCallID.valueOf(1)));
        assertSame(early, cache.findNearestBefore(FunctionCallID.valueOf(4)));
        assertSame(late, cache.findNearestBefore(FunctionCallID.valueOf(5)));
        // The range only says where the value starts: a call past its end still finds it.
        assertSame(late, cache.findNearestBefore(FunctionCallID.valueOf(100)));
        // The range holds 8 but not 9, so its second bound is excluded, yet the lookup at 100
        // above still returned this value.
        assertTrue(late.getValidFunctionCallRange().contains(FunctionCallID.valueOf(8)));
        assertFalse(late.getValidFunctionCallRange().contains(FunctionCallID.valueOf(9)));
    }

    @Test
    void theOldestEntryIsDroppedBeyondSixteen() {
        final CacheValueByFunctionId<Value> cache = new CacheValueByFunctionId<>();
        // Values start at 0, 10, ..., 160; with 17 of them the one starting at 0 is dropped, so
        // the call at 5 finds nothing and the calls at 10 and 15 both find the value starting at
        // 10.
        for (int i = 0; i < 17; i++) {
            cache.cacheAndReturn(new Value(10 * i, 10 * i + 1));
        }

        assertNull(cache.findNearestBefore(FunctionCallID.valueOf(5)));
        assertSame(cache.findNearestBefore(FunctionCallID.valueOf(10)),
                cache.findNearestBefore(FunctionCallID.valueOf(15)));
    }

    @Test
    void anUpdateKeepsTheEntryAlreadyCachedForThatStart() {
        final CacheValueByFunctionId<Value> cache = new CacheValueByFunctionId<>();
        final Value first = cache.cacheAndReturn(new Value(3, 4));
        cache.update(new Value(3, 8));

        assertSame(first, cache.findNearestBefore(FunctionCallID.valueOf(3)));
    }
}
