/*
 * Writes a small GLES trace to a temporary file, reads it back into a TraceDataModel, and checks
 * how the calls split into frames and render passes. The one eglSwapBuffers flagged as frame end
 * closes the first frame, so the draw after it forms a second frame. Render passes are cut at the
 * point a context becomes current and at framebuffer binds that follow draws. Each pass keeps its
 * draw calls and its interesting calls, and a later call can look back to the nearest one.
 */
package com.belbelio.mgd.core.target.data;

import static com.belbelio.mgd.core.pb.common.MgdProtosCommon.FunctionCallTypeEnumProto.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.io.SmallTrace;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FramesAndRenderPassesTest {

    @Test
    void aFramebufferChangeAfterDrawsStartsARenderPassAndOneWithoutDrawsDoesNot(@TempDir Path dir) throws Exception {
        final Pointer dpy = Pointer.valueOf(0x10), ctx = Pointer.valueOf(0x30), surface = Pointer.valueOf(0x40);
        // The trailing comments give call indices. The process start is not a call, so
        // eglGetDisplay is index 0.
        final TraceDataModel model = new SmallTrace().process(5, "app")
                .call(5, 1, FCT_EGLGETDISPLAY, dpy, false, Pointer.NULL)
                .call(5, 1, FCT_EGLCREATECONTEXT, ctx, false, dpy, Pointer.valueOf(0x20), Pointer.NULL, SmallTrace.longs(0x100, 0x3098L, 3L, 0x3038L))
                .call(5, 1, FCT_EGLCREATEWINDOWSURFACE, surface, false, dpy, Pointer.valueOf(0x20), Pointer.valueOf(0x50), Pointer.NULL)
                .call(5, 1, FCT_EGLMAKECURRENT, Long.valueOf(1), false, dpy, surface, surface, ctx) // 3
                .call(5, 1, FCT_GLGENFRAMEBUFFERS, null, false, 2, SmallTrace.longs(0x200, 7L, 8L))
                .call(5, 1, FCT_GLBINDFRAMEBUFFER, null, false, 0x8D40 /* GL_FRAMEBUFFER */, 8) // no draw on 8
                .call(5, 1, FCT_GLBINDFRAMEBUFFER, null, false, 0x8D40, 7)
                .call(5, 1, FCT_GLDRAWARRAYS, null, false, 0x0004 /* GL_TRIANGLES */, 0, 3) // 7
                .call(5, 1, FCT_GLDISPATCHCOMPUTE, null, false, 1, 1, 1) // 8
                .call(5, 1, FCT_GLFLUSH, null, false)
                .call(5, 1, FCT_GLBINDFRAMEBUFFER, null, false, 0x8D40, 0) // 10
                .call(5, 1, FCT_GLCLEAR, null, false, 0x4000 /* GL_COLOR_BUFFER_BIT */)
                .call(5, 1, FCT_GLDRAWARRAYS, null, false, 0x0005 /* GL_TRIANGLE_STRIP */, 0, 4)
                .call(5, 1, FCT_EGLSWAPBUFFERS, Long.valueOf(1), true, dpy, surface) // 13
                .call(5, 1, FCT_GLDRAWARRAYS, null, false, 0x0004, 0, 6)
                .readBack(dir.resolve("passes.mgd").toFile()).getProcessTarget(5).getModel();

        // Fifteen calls, indices 0 to 14.
        assertEquals(15, model.count());
        final Frame first = model.getFrames().getFrameAt(0);
        final Frame second = model.getFrames().getFrameAt(1);
        assertEquals(2, model.getFrames().count());
        // Frame one spans 0 to 13, with the swap included as its last call. Frame two holds only
        // the draw at 14.
        assertEquals(Arrays.asList(0, 13, 14, 14), Arrays.asList(first.getFirstFunctionIndex(), first.getLastFunctionIndex(),
                second.getFirstFunctionIndex(), second.getLastFunctionIndex()));

        // Before eglMakeCurrent the calls have no context; the context's first pass takes on
        // framebuffer 7, as nothing was drawn on framebuffer 8; going back to 0 after a draw opens a new pass.
        final List<FrameRenderPass> passes = first.getRenderPassList();
        assertEquals(3, passes.size());
        // Framebuffer 0 covers the calls before any context. Framebuffer 7 covers the pass opened
        // by eglMakeCurrent at 3, which also takes in the bind of 8 at 5 because nothing drew on
        // 8. Framebuffer 0 returns with the bind at 10, which follows the draw at 7.
        assertEquals(Arrays.asList(0L, 7L, 0L), Arrays.asList(passes.get(0).getFramebufferId(), passes.get(1).getFramebufferId(),
                passes.get(2).getFramebufferId()));
        assertEquals("[0..2]", passes.get(0).getFunctionCallRanges().toString());
        assertEquals("[3..9]", passes.get(1).getFunctionCallRanges().toString());
        assertEquals("[10..13]", passes.get(2).getFunctionCallRanges().toString());
        // Call 5, the bind of framebuffer 8, is looked up in the pass on 7.
        assertSame(passes.get(1), first.getRenderPassFor(model.getCallItem(5)));
        assertSame(passes.get(2), first.getRenderPassFor(model.getCallItem(13)));

        // Draw calls (a clear is one) and the compute dispatch, an interesting call, in their passes.
        assertEquals(Arrays.asList(model.getCallItem(7)), passes.get(1).getDrawCalls());
        // glClear at 11 counts as a draw call alongside glDrawArrays at 12.
        assertEquals(Arrays.asList(model.getCallItem(11), model.getCallItem(12)), passes.get(2).getDrawCalls());
        assertEquals(Arrays.asList(model.getCallItem(7), model.getCallItem(8)), passes.get(1).getInterestingCalls());
        // glFlush at 9 is not an interesting call, so the lookup returns the dispatch at 8, the
        // nearest earlier one in the same pass.
        assertSame(model.getCallItem(8), model.getCallItem(9).getClosestPriorInterestingCallInSameRenderpass());
        // The draw after the swap lands in the first pass of the second frame.
        assertEquals(Arrays.asList(model.getCallItem(14)), second.getRenderPassList().get(0).getDrawCalls());
    }
}
