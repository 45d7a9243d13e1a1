/*
 * Drives a Python interpreter daemon on a background thread from JUnit tests. Each test starts a
 * fresh daemon that writes to two in-memory writers, feeds it source chunks through runSource, and
 * checks what reached stdout and stderr. The run helper blocks on each chunk's future, so chunks
 * execute in the order given, and it flushes both writers before the assertions read them. The
 * tests cover three cases: a script file that walks a trace target through the scripting proxies,
 * an exception that leaves the interpreter usable, and an interrupted endless loop that fails only
 * its own chunk.
 */
package com.belbelio.mgd.core.scripting.python;

import static com.belbelio.mgd.core.pb.common.MgdProtosCommon.FunctionCallTypeEnumProto.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.target.io.FileTarget;
import com.belbelio.mgd.core.target.io.SmallTrace;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;

import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs Python through the interpreter daemon the scripting console uses, below the console's
 * licence check.
 */
class InterpreterDaemonTest {

	/**
	 * Collects everything the scripts print. Tests compare its whole content, and JUnit Jupiter
	 * makes a new instance for each test, so it starts empty every time.
	 */
	private final StringWriter out = new StringWriter();
	private final StringWriter err = new StringWriter();
	private InterpreterDaemon daemon;

	@BeforeEach
	void start() {
		daemon = new InterpreterDaemon(out, err, ICoreProgressMonitor.NULL_MONITOR, null);
		// The daemon is a Runnable handed to the common pool. Chunks submitted later run on that
		// pool thread while the test thread waits on their futures.
		CompletableFuture.runAsync(daemon);
	}

	@AfterEach
	void stop() throws Exception {
		// The stop is bounded at ten seconds, so a daemon that does not stop fails the test with a
		// TimeoutException instead of blocking it.
		daemon.stop().get(10, TimeUnit.SECONDS);
	}

	private boolean run(String source) throws Exception {
		// The Boolean tells whether the interpreter needs more input to finish a statement, as a
		// console would. It is true after a lone "def f():" and false once the chunk forms
		// complete statements.
		final boolean more = daemon.runSource(source).get(60, TimeUnit.SECONDS).booleanValue();
		out.flush();
		err.flush();
		return more;
	}

	@Test
	void aScriptFileReadsTheTraceThroughTheProxies(@TempDir Path dir) throws Exception {
		// Arbitrary distinct handles. Reusing them across calls ties the display, config, context
		// and surface together.
		final Pointer dpy = Pointer.valueOf(0x10), cfg = Pointer.valueOf(0x20), ctx = Pointer.valueOf(0x30),
				surface = Pointer.valueOf(0x40);
		final File trace = dir.resolve("t.mgd").toFile();
		// Nine calls on one thread follow the process start, indexed 0 to 8. The GLES calls are 4
		// to 7, index 7 is glClear, and the frame-end flag on eglSwapBuffers at 8 closes the only
		// frame.
		new SmallTrace().process(42, "com.example.app")
				.call(42, 7, FCT_EGLGETDISPLAY, dpy, false, Pointer.NULL)
				.call(42, 7, FCT_EGLCREATECONTEXT, ctx, false, dpy, cfg, Pointer.NULL, SmallTrace.longs(0x100, 0x3098L, 2L, 0x3038L))
				.call(42, 7, FCT_EGLCREATEWINDOWSURFACE, surface, false, dpy, cfg, Pointer.valueOf(0x50), Pointer.NULL)
				.call(42, 7, FCT_EGLMAKECURRENT, Long.valueOf(1), false, dpy, surface, surface, ctx)
				.call(42, 7, FCT_GLGENBUFFERS, null, false, Integer.valueOf(1), SmallTrace.longs(0x200, 1L))
				.call(42, 7, FCT_GLBINDBUFFER, null, false, Integer.valueOf(0x8892), Integer.valueOf(1))
				.call(42, 7, FCT_GLCLEARCOLOR, null, false, Float.valueOf(0.25f), Float.valueOf(0.5f),
						Float.valueOf(0.75f), Float.valueOf(1f))
				.call(42, 7, FCT_GLCLEAR, null, false, Integer.valueOf(0x4000))
				.call(42, 7, FCT_EGLSWAPBUFFERS, Long.valueOf(1), true, dpy, surface)
				.writeTo(trace);
		final FileTarget target = new FileTarget(trace);
		target.syncRead();
		// The file is read before the target is handed to the daemon, so the script's trace global
		// already holds all nine calls.
		daemon.setTarget(target);

		final Path script = dir.resolve("calls.py");
		// The script uses Python 2 print statements. The trailing empty element ends the file with
		// a newline, which closes the indented loop body.
		Files.write(script, String.join("\n",
				"p = trace.processes()[0]",
				"print p.name(), len(p.frames())",
				"for c in p.function_calls():",
				"    if c.is_gles_call():",
				"        print c.index(), c.name()",
				"clear = p.function_calls()[7]",
				"print clear.parameters()['mask']",
				"print clear.states()['GL_COLOR_CLEAR_VALUE']",
				"print clear.assets()['Buffers'].values()[0]['Last Bound To']",
				"").getBytes(StandardCharsets.UTF_8));
		// The view runs a script file the same way.
		assertFalse(run("execfile(\"" + script + "\")"));

		assertEquals("", err.toString());
		// Expected lines: the process name and its single frame, then the four GLES calls with
		// their indices. After them come glClear's mask, the clear colour set at call 6, and the
		// target that buffer 1 was last bound to at call 5.
		assertEquals(String.join("\n", "com.example.app 1", "4 glGenBuffers", "5 glBindBuffer", "6 glClearColor",
				"7 glClear", "['GL_COLOR_BUFFER_BIT']", "[0.25, 0.5, 0.75, 1.0]", "'GL_ARRAY_BUFFER'", ""), out.toString());
	}

	@Test
	void aScriptThatRaisesIsReportedAndTheInterpreterCarriesOn() throws Exception {
		// A lone function header is incomplete, so run returns true.
		assertTrue(run("def f():"));
		assertFalse(run("def f():\n    raise ValueError('boom')\n"));
		// Calling f raises. The traceback goes to err, not out, and the chunk still completes and
		// returns false.
		assertFalse(run("f()"));
		assertTrue(err.toString().contains("ValueError: boom"), err.toString());
		assertEquals("", out.toString());

		// Console input is not served without an input function.
		assertFalse(run("print raw_input('name? ')"));
		// The refusal goes to out, not err. Out was empty before this chunk, so the equality
		// checks just this one line.
		assertEquals("raw_input not supported.\n", out.toString());
	}

	@Test
	void anInterruptedScriptFailsItsChunkAndTheNextChunkRuns() throws Exception {
		// The import stays in the interpreter's namespace, so the looping chunk below can use
		// System.
		run("from java.lang import System");
		// The property signals that the loop has started. Clearing it first stops a value left by
		// an earlier run from releasing the wait too early.
		System.clearProperty("interpreter.test.looping");
		// This call is not routed through run, because the loop never finishes. The test keeps the
		// future and polls the property instead of blocking.
		final CompletableFuture<Boolean> loop = daemon.runSource("while True: old = System.setProperty('interpreter.test.looping', '1')\n");
		while (System.getProperty("interpreter.test.looping") == null) {
			Thread.sleep(10);
		}
		// The interrupt fails the running chunk's future with an Error as its cause. The test
		// waits up to ten seconds for that failure.
		daemon.interrupt();
		assertTrue(assertThrows(ExecutionException.class, () -> loop.get(10, TimeUnit.SECONDS)).getCause() instanceof Error);

		// The same daemon then runs the next chunk normally. Out holds only its output, because
		// the loop printed nothing.
		assertFalse(run("print 'after'"));
		assertEquals("after\n", out.toString());
	}
}
