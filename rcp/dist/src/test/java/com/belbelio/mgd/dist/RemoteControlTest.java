/*
 * Drives the program's remote control over loopback sockets while the workbench runs.
 * EclipseStarter.run holds the test thread until the workbench ends, so a daemon probe thread
 * makes the connections and closes the window itself. The probe stores its findings in atomics
 * that the test thread checks after shutdown. connect reads the greeting, so every successful
 * connect also shows that a session was served.
 */
package com.belbelio.mgd.dist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Starts the program as {@link WorkbenchStartTest} does and connects to its remote control (loopback port 1989) as
 * Streamline does: a client whose connection is reset leaves the next client served, and closing the window while a
 * client is connected ends that client's session.
 */
class RemoteControlTest {

	private static final int PORT = 1989;

	@Test
	void servesTheNextClientAfterAResetAndEndsTheSessionWhenTheWindowCloses() throws Exception {
		EclipseStarter.setInitialProperties(WorkbenchStartTest.frameworkProperties(Files.createTempDirectory("mgd-workspace")));
		final BundleContext context = EclipseStarter.startup(new String[] { "-nosplash", "-consoleLog" }, null);
		final AtomicBoolean servedAfterReset = new AtomicBoolean();
		final AtomicReference<String> onClose = new AtomicReference<>();
		// On any failure the probe prints it and closes the workbench, so run returns and the test
		// ends on its assertions.
		final Thread probe = new Thread(() -> {
			try {
				// The first connection waits up to 120 seconds for the server to listen.
				final Socket dropped = awaitTheRemoteControl();
				// A linger time of 0 makes close reset the connection, as when the client is killed.
				dropped.setSoLinger(true, 0);
				dropped.close();
				// A connect that reads the greeting after the reset shows that the server took the
				// next client.
				try (Socket next = connect()) {
					servedAfterReset.set(true);
				}
				try (Socket connected = connect()) {
					closeTheWindow(context);
					// readLine returns null at end of stream; a server that stays silent makes the
					// 10-second read timeout throw instead, which leaves onClose null and fails
					// the last assertion.
					final String line = new BufferedReader(new InputStreamReader(connected.getInputStream())).readLine();
					onClose.set(line == null ? "end of stream" : line);
				}
			} catch (Throwable t) {
				t.printStackTrace();
				WorkbenchStartTest.closeWorkbench(context);
			}
		}, "remote control probe");
		// As a daemon, a probe still blocked on a socket cannot keep the JVM alive.
		probe.setDaemon(true);
		probe.start();
		try {
			EclipseStarter.run(null);
		} finally {
			EclipseStarter.shutdown();
		}
		// Waits at most 10 seconds for the probe to finish recording after the framework has
		// stopped.
		probe.join(10_000);

		assertTrue(servedAfterReset.get());
		// The program closes the session; the client's read does not time out.
		assertEquals("end of stream", onClose.get());
	}

	/** Connects and reads the two greeting lines (protocol header, product version). */
	private static Socket connect() throws IOException {
		final Socket socket = new Socket(InetAddress.getLoopbackAddress(), PORT);
		// Reads time out after 10 seconds, so a missing greeting fails instead of hanging.
		socket.setSoTimeout(10_000);
		final BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		assertEquals("mgd-0001", reader.readLine());
		// The second line, the product version, is read but not checked.
		reader.readLine();
		return socket;
	}

	/** The remote control starts once the main window is open. */
	private static Socket awaitTheRemoteControl() throws Exception {
		final long deadline = System.currentTimeMillis() + 120_000;
		while (true) {
			try {
				return connect();
			} catch (ConnectException notYet) {
				// Only a refused connection is retried, every 250 ms; a refusal after the
				// deadline, or any other failure, is thrown.
				if (System.currentTimeMillis() > deadline) {
					throw notYet;
				}
				Thread.sleep(250);
			}
		}
	}

	/** Closes the main window's shell as the user does, which stops the remote control. */
	private static void closeTheWindow(BundleContext context) throws Exception {
		final Class<?> iWorkbench = workbenchClass(context, "org.eclipse.ui.IWorkbench");
		final Class<?> iWindow = workbenchClass(context, "org.eclipse.ui.IWorkbenchWindow");
		final Object workbench = workbenchClass(context, "org.eclipse.ui.PlatformUI").getMethod("getWorkbench").invoke(null);
		final Object display = iWorkbench.getMethod("getDisplay").invoke(workbench);
		// The shell is closed on the UI thread through asyncExec, because the caller is the probe
		// thread and does not wait for the close.
		display.getClass().getMethod("asyncExec", Runnable.class).invoke(display, (Runnable) () -> {
			try {
				final Object window = Array.get(iWorkbench.getMethod("getWorkbenchWindows").invoke(workbench), 0);
				final Object shell = iWindow.getMethod("getShell").invoke(window);
				shell.getClass().getMethod("close").invoke(shell);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/**
	 * Workbench classes are loaded through the org.eclipse.ui.workbench bundle, since they are
	 * reached from the running framework's bundles; get fails if that bundle is not installed.
	 */
	private static Class<?> workbenchClass(BundleContext context, String name) throws ClassNotFoundException {
		final Bundle workbench = Arrays.stream(context.getBundles())
				.filter(b -> "org.eclipse.ui.workbench".equals(b.getSymbolicName())).findFirst().get();
		return workbench.loadClass(name);
	}
}
