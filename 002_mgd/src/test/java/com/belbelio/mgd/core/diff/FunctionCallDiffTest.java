/*
 * Diffs the GL state seen at two draws of a small trace and checks the description, the overall
 * classification and the per-state items. Between the draws at index 4 and index 8, the clear
 * colour gets a new value and the depth test is enabled and then disabled. So one state differs,
 * one changed and came back, and untouched state is absent. A call cannot be diffed with itself.
 */
package com.belbelio.mgd.core.diff;

import static com.belbelio.mgd.core.pb.common.MgdProtosCommon.FunctionCallTypeEnumProto.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.SmallTrace;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FunctionCallDiffTest {

    @Test
    void theDiffOfTwoCallsHoldsTheStateChangedBetweenThem(@TempDir Path dir) throws Exception {
        final Pointer dpy = Pointer.valueOf(0x10), ctx = Pointer.valueOf(0x30);
        // Indices count from 0, so the trailing markers 4 and 8 are the two draws, with calls 5 to
        // 7 between them.
        final TraceDataModel model = new SmallTrace().process(4, "app")
                .call(4, 1, FCT_EGLGETDISPLAY, dpy, false, Pointer.NULL)
                .call(4, 1, FCT_EGLCREATECONTEXT, ctx, false, dpy, Pointer.valueOf(0x20), Pointer.NULL, Pointer.NULL)
                .call(4, 1, FCT_EGLMAKECURRENT, Long.valueOf(1), false, dpy, Pointer.NULL, Pointer.NULL, ctx)
                .call(4, 1, FCT_GLCLEARCOLOR, null, false, 1f, 0f, 0f, 1f)
                .call(4, 1, FCT_GLDRAWARRAYS, null, false, 0x0004, 0, 3) // 4
                .call(4, 1, FCT_GLCLEARCOLOR, null, false, 0f, 1f, 0f, 1f)
                .call(4, 1, FCT_GLENABLE, null, false, 0x0B71 /* GL_DEPTH_TEST */)
                .call(4, 1, FCT_GLDISABLE, null, false, 0x0B71)
                .call(4, 1, FCT_GLDRAWARRAYS, null, false, 0x0004, 0, 3) // 8
                .readBack(dir.resolve("diff.mgd").toFile()).getProcessTarget(4).getModel();
        final FunctionCall first = model.getCallItem(4);
        final FunctionCall second = model.getCallItem(8);

        // As the diff command does with two selected calls, in either order.
        assertTrue(DiffService.isDiffable(second, first));
        // The later call is passed first, yet the description names the call at 4 before the call
        // at 8.
        final ContainerDiffItem diff = (ContainerDiffItem) DiffService.generate(second, first);
        assertEquals("Comparing glDrawArrays at 4 with glDrawArrays at 8", diff.getDescription());
        assertEquals(DiffClassification.DIFFERENT, diff.getClassification());
        // Items are keyed by description so that each state can be checked by name. A duplicate
        // description would keep only the last item.
        final Map<String, DiffItem> items = new HashMap<>();
        for (DiffItem item : diff) {
            items.put(item.getDescription(), item);
        }
        // The clear colour differs; the depth test was switched on and off again between the calls.
        final DiffItem clearColour = items.get("GL_COLOR_CLEAR_VALUE");
        assertEquals(DiffClassification.DIFFERENT, clearColour.getClassification());
        // An item's related calls are those that touched its state between the two draws; for the
        // clear colour that is only glClearColor at 5.
        assertEquals(Arrays.asList(5), indices(clearColour));
        final DiffItem depthTest = items.get("GL_DEPTH_TEST");
        // The depth test has the same value at both draws but was changed by calls 6 and 7, so it
        // is PREVIOUSLY_CHANGED rather than DIFFERENT or absent.
        assertEquals(DiffClassification.PREVIOUSLY_CHANGED, depthTest.getClassification());
        assertEquals(Arrays.asList(6, 7), indices(depthTest));
        // State no call touched is left out.
        assertFalse(items.containsKey("GL_DEPTH_FUNC"));

        // A call is not compared with itself.
        assertFalse(DiffService.isDiffable(first, first));
        assertThrows(NotDiffableException.class, () -> DiffService.generate(first, first));
    }

    /**
     * Maps an item's related calls to their trace indices in order, so the lists can be compared
     * with assertEquals.
     */
    private static List<Integer> indices(DiffItem item) {
        return item.getRelatedFunctions().stream().map(FunctionCall::getIndex).collect(Collectors.toList());
    }
}
