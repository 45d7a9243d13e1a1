/*
 * Checks UniqueInstanceId against asset items that differ only in their instance counter. The same
 * id with the same counter is the same instance, counter 2 after 1 is a new one, and
 * NO_UNIQUE_INSTANCE_ID reports no replacement.
 */
package com.belbelio.mgd.core.midstream;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * An asset seen in a midstream trace is rebuilt only when the interceptor reports a new instance.
 */
class UniqueInstanceIdTest {

    /**
     * Every item is a GlBufferAsset with empty lists, so only the id and the counter vary between
     * items.
     */
    private static MidstreamAssetItem item(final long id, final long instanceCounter) {
        return new MidstreamAssetItem("GlBufferAsset", id, instanceCounter, Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList());
    }

    @Test
    void aRecreatedObjectReplacesTheOldInstance() {
        final UniqueInstanceId first = UniqueInstanceId.createFor(item(7, 1));

        assertFalse(first.isReplacedBy(item(7, 1)));
        assertTrue(first.isReplacedBy(item(7, 2)));
    }

    @Test
    void assetsWithoutInstancesAreNeverReplaced() {
        assertFalse(UniqueInstanceId.NO_UNIQUE_INSTANCE_ID.isReplacedBy(item(7, 3)));
    }
}
