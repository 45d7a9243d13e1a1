/*
 * Drives the shared navigation manager over a seven-call trace, indices 0 to 6, and checks the
 * history at each step: two forward steps, two steps back to the model, then a forward step again.
 * Listener lambdas feed URI change events and stack-empty flags into two blocking queues, and next
 * and nextStackEmpty wait up to ten seconds for each entry. Because the manager is shared, set-up
 * events are drained until the model's URI arrives, and both listeners are removed at the end.
 */
package com.belbelio.mgd.core.navigation;

import static com.belbelio.mgd.core.pb.common.MgdProtosCommon.FunctionCallTypeEnumProto.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.NavigationManager;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.FileTarget;
import com.belbelio.mgd.core.target.io.SmallTrace;

import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NavigationThereAndBackTest {

    /**
     * Every URI change event in arrival order; the test reads them one at a time through next.
     */
    private final BlockingQueue<NavigationUriChangeEvent> events = new LinkedBlockingQueue<>();
    /**
     * One flag per stack change, true when the back history is empty.
     */
    private final BlockingQueue<Boolean> stackEmpty = new LinkedBlockingQueue<>();
    // Held here: the navigation manager keeps its listeners weakly.
    private final INavigationChangedListener navigationListener = events::add;
    private final INavigationStackChangedListener stackListener = stackEmpty::add;

    /**
     * Polls for at most ten seconds; a null result on timeout fails the assertion instead of
     * hanging the run.
     */
    private NavigationUriChangeEvent next() throws InterruptedException {
        final NavigationUriChangeEvent event = events.poll(10, TimeUnit.SECONDS);
        assertNotNull(event);
        return event;
    }

    private boolean nextStackEmpty() throws InterruptedException {
        final Boolean empty = stackEmpty.poll(10, TimeUnit.SECONDS);
        assertNotNull(empty);
        return empty.booleanValue();
    }

    /** The call the event's URI resolves to, once the model's selected state snapshot has moved to it. */
    private static int selectedCall(NavigationUriChangeEvent event) throws Exception {
        // Resolves the URI to a call index, then waits up to ten seconds for the snapshot future
        // and checks that its selection equals that index. The method only returns once state has
        // caught up with navigation.
        final int resolved = event.getNewResolvedFunctionCall(FunctionCall::getIndex).intValue();
        assertEquals(resolved, event.getTraceStateSnapshotReady().get(10, TimeUnit.SECONDS).getCurrentSelection());
        return resolved;
    }

    @Test
    void goingToACallAndBackSelectsTheCallsAndTheirStateInTurn(@TempDir Path dir) throws Exception {
        final Pointer dpy = Pointer.valueOf(0x10), ctx = Pointer.valueOf(0x30);
        // Calls 3 and 5 set different clear colours and calls 4 and 6 draw, so the state at 4 and
        // at 6 differs in GL_COLOR_CLEAR_VALUE.
        final FileTarget target = new SmallTrace().process(6, "app")
                .call(6, 1, FCT_EGLGETDISPLAY, dpy, false, Pointer.NULL)
                .call(6, 1, FCT_EGLCREATECONTEXT, ctx, false, dpy, Pointer.valueOf(0x20), Pointer.NULL, Pointer.NULL)
                .call(6, 1, FCT_EGLMAKECURRENT, Long.valueOf(1), false, dpy, Pointer.NULL, Pointer.NULL, ctx)
                .call(6, 1, FCT_GLCLEARCOLOR, null, false, 1f, 0f, 0f, 1f) // 3
                .call(6, 1, FCT_GLDRAWARRAYS, null, false, 0x0004, 0, 3) // 4
                .call(6, 1, FCT_GLCLEARCOLOR, null, false, 0f, 1f, 0f, 1f)
                .call(6, 1, FCT_GLDRAWARRAYS, null, false, 0x0004, 0, 3) // 6
                .readBack(dir.resolve("nav.mgd").toFile());
        final TraceDataModel model = target.getProcessTarget(6).getModel();

        // As the program does: the open handler adds the target, the editor part makes it active,
        // views listen, and the trace editor sets a URI for each selected call.
        final NavigationManager navigation = CoreInstance.getNavigationManager();
        navigation.addNavigationChangedListener(navigationListener);
        navigation.addNavigationStackChangedListener(stackListener);
        navigation.addTarget(target);
        navigation.setActiveTarget(target);
        // After the catch-up on registering (which holds what earlier users of the shared manager left)
        // and the target made active, its model becomes the target's first URI.
        while (!new NavigationUri(model).equals(next().getNewNavigationUri())) {
            // events of the set-up
        }
        // The pause lets late stack events from set-up arrive before clear empties their queue, so
        // the first flag read below belongs to the first navigation step.
        Thread.sleep(200);
        stackEmpty.clear();

        // The origin passed here comes back on the event, which is how a listener recognises a
        // change it made itself.
        navigation.setNavigationURI(new NavigationUri(model.getCallItem(4)), this);
        final NavigationUriChangeEvent there = next();
        assertSame(this, there.getOrigin());
        assertEquals(4, selectedCall(there));
        // A forward step pushes the previous URI onto the history, so the stack reports not empty.
        assertEquals(false, nextStackEmpty());
        navigation.setNavigationURI(new NavigationUri(model.getCallItem(6)), this);
        assertEquals(6, selectedCall(next()));
        assertEquals(false, nextStackEmpty());
        // At call 6 the clear value is the one set by the second glClearColor at index 5.
        assertEquals("0.0, 1.0, 0.0, 1.0", model.getSelectedStateSnapshot()
                .getStateItemBySpec(KapiSpec.GLES_2.states.GL_COLOR_CLEAR_VALUE).getItemAsString());

        // Back (the breadcrumb bar's back command) returns to the first call; the model stays in the history.
        navigation.goBack();
        // After one back step the model URI is still in the history, so the stack is not empty
        // yet.
        assertEquals(false, nextStackEmpty());
        final NavigationUriChangeEvent back = next();
        // The event's old URI is the call left behind (6) and its new one resolves to 4; the
        // active URI agrees, and state returns to the clear colour of call 3.
        assertEquals(new NavigationUri(model.getCallItem(6)), back.getOldNavigationUri());
        assertEquals(4, selectedCall(back));
        assertEquals(new NavigationUri(model.getCallItem(4)), navigation.getActiveNavigationUri());
        assertEquals("1.0, 0.0, 0.0, 1.0", model.getSelectedStateSnapshot()
                .getStateItemBySpec(KapiSpec.GLES_2.states.GL_COLOR_CLEAR_VALUE).getItemAsString());
        // The URI of a call names its render pass, frame and model above it.
        assertEquals("[0, 0, 1, 4]", navigation.getActiveNavigationUri().toString());
        // getParentItem with an identity function returns the item directly above the call, which
        // must be the same render pass object the first frame gives for call 4.
        assertSame(model.getFrames().getFrameAt(0).getRenderPassFor(model.getCallItem(4)),
                navigation.getActiveNavigationUri().getParentItem(item -> item));
        // Back once more reaches the model, the end of the history.
        navigation.goBack();
        // The second back step empties the history, and the new URI is the model itself.
        assertEquals(true, nextStackEmpty());
        assertEquals(new NavigationUri(model), next().getNewNavigationUri());
        // The call left by going back can be selected again.
        navigation.setNavigationURI(new NavigationUri(model.getCallItem(6)), this);
        // Going back did not remove call 6 from anything; a fresh forward step selects it again.
        assertEquals(6, selectedCall(next()));

        // Removing both listeners stops this instance's queues from receiving events when later
        // users of the shared manager navigate.
        navigation.removeNavigationChangedListener(navigationListener);
        navigation.removeNavigationStackChangedListener(stackListener);
    }
}
