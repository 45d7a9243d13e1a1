/*
 * Runs the trace analyses over small EGL traces read back with SmallTrace and checks what they
 * report. A config request for more than four samples must raise one multisampling warning,
 * located at the asking call. A context attribute the EGL spec names twice must raise no
 * unexpected-constant report. A listener stands in for the trace analysis view and records what
 * each evaluation adds or changes.
 */
package com.belbelio.mgd.core.traceanalyses;

import static com.belbelio.mgd.core.pb.common.MgdProtosCommon.FunctionCallTypeEnumProto.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.SmallTrace;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TraceAnalysisTest {

    /** A trace that asks EGL for a configuration with {@code samples} samples per pixel, after a GL call. */
    private static TraceDataModel traceAskingFor(Path dir, long samples) throws Exception {
        // The calls are eglGetDisplay at index 0, glClear at 1 and eglChooseConfig at 2.
        // eglChooseConfig gets an attribute list at 0x100, one config slot at 0x200, a config size
        // of 1, and a count of 1 written through 0x300. The file name includes the sample count so
        // that two traces in one directory don't overwrite each other.
        final Pointer dpy = Pointer.valueOf(0x10);
        return new SmallTrace().process(3, "app")
                .call(3, 1, FCT_EGLGETDISPLAY, dpy, false, Pointer.NULL)
                .call(3, 1, FCT_GLCLEAR, null, false, 0x4000)
                .call(3, 1, FCT_EGLCHOOSECONFIG, Long.valueOf(1), false, dpy,
                        SmallTrace.longs(0x100, 0x3031L /* EGL_SAMPLES */, samples, 0x3038L /* EGL_NONE */),
                        SmallTrace.longs(0x200, 0x20L), 1, SmallTrace.longPtr(0x300, 1))
                .readBack(dir.resolve(samples + ".mgd").toFile()).getProcessTarget(3).getModel();
    }

    @Test
    void theMultisamplingAnalysisFiresOnlyOnATraceAskingForMoreThanFourSamples(@TempDir Path dir) throws Exception {
        // The trace analysis view runs the model's analyses on each tick and lists what they add.
        final TraceAnalysisModel breaks = traceAskingFor(dir, 8).getTraceAnalysisModel();
        final List<TraceAnalysis> added = new ArrayList<>();
        final List<TraceAnalysis> changed = new ArrayList<>();
        breaks.listeners.add(new TraceAnalysisModelListener() {
            @Override
            public void onTraceAnalysisAdded(TraceAnalysis analysis) {
                added.add(analysis);
            }

            @Override
            public void onTraceAnalysisChanged(TraceAnalysis analysis) {
                changed.add(analysis);
            }

            @Override
            public void onTraceAnalysisRemoved(TraceAnalysis analysis) {
            }
        });
        // With 8 samples exactly one analysis is added. It is the one the model holds, and its
        // single location is call 2, the eglChooseConfig.
        breaks.evaluateAll();
        assertEquals(1, added.size());
        assertEquals(new ArrayList<>(breaks.getAnalyses()), added);
        assertEquals("WARNING:The application asks for surfaces with more than 4x multisampling.", added.get(0).getKey());
        assertEquals(Arrays.asList(2), new ArrayList<>(added.get(0).copyLocations(new TreeSet<>())));
        // Calls are analysed once.
        breaks.evaluateAll();
        assertEquals(1, added.size());
        assertTrue(changed.isEmpty());

        // 4 samples is not more than four, so the model stays empty.
        final TraceAnalysisModel keeps = traceAskingFor(dir, 4).getTraceAnalysisModel();
        keeps.evaluateAll();
        assertTrue(keeps.getAnalyses().isEmpty());
    }

    @Test
    void anEs2ContextAsksForItsClientVersionWithoutAWarning(@TempDir Path dir) throws Exception {
        // 0x3098 is EGL_CONTEXT_CLIENT_VERSION, and also EGL_CONTEXT_MAJOR_VERSION_KHR under its extension.
        final Pointer dpy = Pointer.valueOf(0x10);
        // Sets up an eglCreateContext whose attribute list asks for 0x3098 with the value 2,
        // terminated by EGL_NONE.
        final TraceAnalysisModel analyses = new SmallTrace().process(3, "app")
                .call(3, 1, FCT_EGLGETDISPLAY, dpy, false, Pointer.NULL)
                .call(3, 1, FCT_EGLCREATECONTEXT, Pointer.valueOf(0x30), false, dpy, Pointer.valueOf(0x20), Pointer.NULL,
                        SmallTrace.longs(0x100, 0x3098L, 2L, 0x3038L /* EGL_NONE */))
                .readBack(dir.resolve("context.mgd").toFile()).getProcessTarget(3).getModel().getTraceAnalysisModel();
        analyses.evaluateAll();
        // The test passes whether the model is empty or only holds analyses about other things.
        for (final TraceAnalysis analysis : analyses.getAnalyses()) {
            assertTrue(!analysis.getKey().contains("Unexpected constant"), analysis.getKey());
        }
    }
}
