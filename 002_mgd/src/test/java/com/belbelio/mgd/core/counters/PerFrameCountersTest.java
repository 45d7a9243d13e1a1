/*
 * Builds a small trace of two frames, reads it back through a file in a temporary directory, and
 * checks the figures derived from it. These are the running draw counters, the per-frame averages
 * of the statistics view, and the figures stored on each frame and on a single draw. The first
 * frame holds a plain draw of 3 vertices and an instanced draw of 3 vertices with 2 instances. The
 * second frame holds one draw of 6.
 */
package com.belbelio.mgd.core.counters;

import static com.belbelio.mgd.core.pb.common.MgdProtosCommon.FunctionCallTypeEnumProto.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.SmallTrace;
import com.belbelio.mgd.core.util.CommonStatistics;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PerFrameCountersTest {

    @Test
    void countersAddUpTheDrawsAndTheStatisticsAverageThemPerFrame(@TempDir Path dir) throws Exception {
        final Pointer dpy = Pointer.valueOf(0x10), ctx = Pointer.valueOf(0x30), surface = Pointer.valueOf(0x40);
        // The display, context and surface are set up and made current first. The two
        // eglSwapBuffers calls then close the two frames that getFrameAt(0) and getFrameAt(1)
        // read.
        final TraceDataModel model = new SmallTrace().process(2, "app")
                .call(2, 1, FCT_EGLGETDISPLAY, dpy, false, Pointer.NULL)
                .call(2, 1, FCT_EGLCREATECONTEXT, ctx, false, dpy, Pointer.valueOf(0x20), Pointer.NULL, SmallTrace.longs(0x100, 0x3098L, 3L, 0x3038L))
                .call(2, 1, FCT_EGLCREATEWINDOWSURFACE, surface, false, dpy, Pointer.valueOf(0x20), Pointer.valueOf(0x50), Pointer.NULL)
                .call(2, 1, FCT_EGLMAKECURRENT, Long.valueOf(1), false, dpy, surface, surface, ctx)
                .call(2, 1, FCT_GLDRAWARRAYS, null, false, 0x0004 /* GL_TRIANGLES */, 0, 3)
                .call(2, 1, FCT_GLDRAWARRAYSINSTANCED, null, false, 0x0004, 0, 3, 2)
                .call(2, 1, FCT_EGLSWAPBUFFERS, Long.valueOf(1), true, dpy, surface)
                .call(2, 1, FCT_GLDRAWARRAYS, null, false, 0x0004, 0, 6)
                .call(2, 1, FCT_EGLSWAPBUFFERS, Long.valueOf(1), true, dpy, surface)
                .readBack(dir.resolve("counters.mgd").toFile()).getProcessTarget(2).getModel();

        // Filled as each call is read: three draws of 3, 3 (twice over) and 6 vertices.
        final Counters counters = model.getCounters();
        // There are three draws in all. The 12 vertices are 3 plus 3 times 2 plus 6, and the 3
        // instanced vertices come from the instanced draw alone.
        assertEquals(3, counters.totalDrawCalls);
        assertEquals(12, counters.totalVertices);
        assertEquals(3, counters.totalInstancedVertices);

        // What the statistics view shows, worked out as it does on each tick.
        final PerFrameStatistics statistics = model.getStatistics();
        statistics.updateStatistics();
        // Averages over two frames: 3 draws / 2 = 1.5, 12 vertices / 2 = 6.0, and 3 instanced
        // vertices / 2 = 1.5.
        assertEquals(1.5, statistics.getDrawCallsPerFrame());
        assertEquals(6.0, statistics.getVerticesPerFrame());
        assertEquals(1.5, statistics.getInstancedVerticesPerFrame());

        // Each frame's own figures, as the statistics charts read them.
        final Frame first = model.getFrames().getFrameAt(0);
        final Frame second = model.getFrames().getFrameAt(1);
        // The first frame has two draws with 3 + 6 = 9 vertices, and the second has one draw.
        assertEquals(2, first.getStatistic(CommonStatistics.NUMBER_OF_DRAW_CALLS).getValue().intValue());
        assertEquals(1, second.getStatistic(CommonStatistics.NUMBER_OF_DRAW_CALLS).getValue().intValue());
        assertEquals(9, first.getStatistic(CommonStatistics.NUMBER_OF_VERTICES).getValue().intValue());
        // A draw's own figures, as the charts list them for the calls of a render pass.
        final FunctionCall instanced = model.getCallItem(5);
        assertTrue(instanced.hasDataForStatisticType(CommonStatistics.NUMBER_OF_VERTICES));
        assertEquals(6, instanced.getStatistic(CommonStatistics.NUMBER_OF_VERTICES).getValue().intValue());
        assertEquals(3, instanced.getStatistic(CommonStatistics.NUMBER_OF_INSTANCED_VERTICES).getValue().intValue());
    }
}
