/*
 * Drives a PythonConsole over a trace file that holds only a version header. The console is
 * created and its interpreter started on the FX thread. Prompt-prefixed lines are then submitted,
 * and each returned future must yield the next prompt: PS2 while a block is open and PS1 once it
 * is complete. Afterwards the accumulated console text and command history are checked, and the
 * console is stopped on the FX thread.
 */
package com.belbelio.mgd.ui.controllers;

import static com.belbelio.mgd.ui.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.core.target.io.FileTarget;
import com.belbelio.mgd.core.target.marshaller.AbstractLiveTraceMarshaller;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The console of one trace: lines typed with their prompt run on the trace's interpreter, and
 * what they print, or the error they raise, shows in the console text.
 */
class PythonConsoleTest {

	@Test
	void consoleLinesRunOnTheTracesInterpreter(@TempDir Path dir) throws Exception {
		// A trace that holds only its version header.
		final File file = dir.resolve("empty.mgd").toFile();
		// A file holding just the current version id as ASCII is read as a trace with no
		// processes, which is why trace.processes() prints [] below.
		Files.write(file.toPath(), AbstractLiveTraceMarshaller.currentVersionId.getBytes(StandardCharsets.US_ASCII));
		final FileTarget trace = new FileTarget(file);
		trace.syncRead();

		final PythonConsole console = onFx(() -> {
			final PythonConsole c = new PythonConsole();
			c.startInterpreter(trace);
			return c;
		});
		assertEquals(PythonConsole.PS2, console.runSourceFromConsole(">>> for p in trace.processes():").get(30, TimeUnit.SECONDS));
		assertEquals(PythonConsole.PS2, console.runSourceFromConsole("...     print p").get(30, TimeUnit.SECONDS));
		// A line holding only the continuation prompt closes the for block; with no processes, the
		// loop body never prints.
		assertEquals(PythonConsole.PS1, console.runSourceFromConsole("... ").get(30, TimeUnit.SECONDS));
		assertEquals(PythonConsole.PS1, console.runSourceFromConsole(">>> print trace.name(), trace.processes()").get(30, TimeUnit.SECONDS));
		assertEquals(PythonConsole.PS1, console.runSourceFromConsole(">>> undefined_name").get(30, TimeUnit.SECONDS));

		// The text holds each submitted line with its prompt, then the output. The name error's
		// traceback comes last.
		final String text = console.getConsoleText();
		assertTrue(text.startsWith(">>> for p in trace.processes():\n...     print p\n... \n"
				+ ">>> print trace.name(), trace.processes()\n" + trace.getLabelText() + " []\n>>> undefined_name\n"), text);
		assertTrue(text.endsWith("NameError: name 'undefined_name' is not defined\n"), text);
		// The last history entry is the command without its ">>> " prompt.
		assertEquals("undefined_name", console.getConsoleCommandsHistory().getPrevious("\n"));
		onFx(() -> {
			console.stop();
			return null;
		});
	}
}
