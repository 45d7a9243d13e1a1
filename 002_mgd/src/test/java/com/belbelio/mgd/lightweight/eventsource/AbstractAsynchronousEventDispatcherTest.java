/*
 * Drives AbstractAsynchronousEventDispatcher by hand through ManualDispatcher. Its onNewQueueItem
 * does nothing, so events wait until drain or dispatchOneEventItem runs them. raise sends 1, 2 and
 * 3 before any dispatch, which shows what each RepeatedEventAction does with events that arrive
 * while one is pending. The second test checks that a removed listener hears nothing, while the
 * queued event is still dispatched.
 */
package com.belbelio.mgd.lightweight.eventsource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.belbelio.mgd.lightweight.eventsource.AbstractAsynchronousEventDispatcher.RepeatedEventAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Events raised while an earlier one is still waiting are dropped, queued or replace it, as the
 * dispatcher was told; listeners then receive them with the host object.
 */
class AbstractAsynchronousEventDispatcherTest {

    /** Dispatches only when the test asks, so the queue can be inspected between events. */
    private static final class ManualDispatcher extends AbstractAsynchronousEventDispatcher<String, Integer> {
        ManualDispatcher(final RepeatedEventAction action) {
            // Every event reaches listeners with the fixed host "host" as the first argument.
            super(action, "host");
        }

        @Override
        protected void onNewQueueItem() {
        }

        List<Integer> drain(final List<String> hosts) {
            final List<Integer> received = new ArrayList<>();
            // The listener is added only after the events were raised, yet it still hears them,
            // because listeners are called when an item is dispatched.
            getEventSource().addListener((host, data) -> {
                hosts.add(host);
                received.add(data);
            });
            // dispatchOneEventItem returns true after it dispatched an item and false once the
            // queue is empty.
            while (dispatchOneEventItem()) {
                // keep going until the queue is empty
            }
            return received;
        }
    }

    private static List<Integer> raise(final RepeatedEventAction action, final List<String> hosts) {
        final ManualDispatcher dispatcher = new ManualDispatcher(action);
        dispatcher.dispatchEvent(1);
        dispatcher.dispatchEvent(2);
        dispatcher.dispatchEvent(3);
        return dispatcher.drain(hosts);
    }

    @Test
    void pendingEventsAreDroppedQueuedOrReplaced() {
        final List<String> hosts = new ArrayList<>();
        assertEquals(Arrays.asList(1), raise(RepeatedEventAction.DROP, hosts));
        assertEquals(Arrays.asList(1, 2, 3), raise(RepeatedEventAction.QUEUE, hosts));
        assertEquals(Arrays.asList(3), raise(RepeatedEventAction.REPLACE, hosts));
        // Five entries: one from DROP, three from QUEUE and one from REPLACE, because all three
        // runs share the list.
        assertEquals(Arrays.asList("host", "host", "host", "host", "host"), hosts);
    }

    @Test
    void aRemovedListenerHearsNothing() {
        final ManualDispatcher dispatcher = new ManualDispatcher(RepeatedEventAction.QUEUE);
        final List<Integer> heard = new ArrayList<>();
        final java.util.function.BiConsumer<String, Integer> listener = (host, data) -> heard.add(data);
        dispatcher.getEventSource().addListener(listener);
        dispatcher.getEventSource().removeListener(listener);
        dispatcher.dispatchEvent(1);

        // The event is still taken off the queue and dispatched with no listener, so the first
        // call returns true and the second false.
        assertEquals(true, dispatcher.dispatchOneEventItem());
        assertFalse(dispatcher.dispatchOneEventItem());
        assertEquals(0, heard.size());
    }
}
