/*
 * Boots the Eclipse program in-process with EclipseStarter and runs DialogsProbe inside the
 * program's class space on its own thread. It then checks what the probe reported and what reached
 * the preferences file in a temporary workspace. EclipseStarter.run blocks the test thread until
 * the workbench closes, so the probe thread closes the workbench itself in its finally block;
 * shutdown and the server stop follow. The loopback server answers with whatever served holds and
 * counts each answer. The probe shares both objects, so it can switch the served version and wait
 * for checks.
 */
package com.belbelio.mgd.dist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.wiring.BundleWiring;

/**
 * Starts the program as {@link WorkbenchStartTest} does, with its update check pointed at a loopback HTTP server
 * that serves rcp/current-version.xml, and runs {@link DialogsProbe} inside it: the preference page's round trip
 * (store, file, fresh page) and the update popup, absent for the same version and shown for a newer one.
 */
class DialogsInTheProgramTest {

	/**
	 * Also used as a name prefix, so nested and anonymous classes of the probe are defined by the
	 * same loader as the probe.
	 */
	private static final String PROBE = "com.belbelio.mgd.dist.DialogsProbe";

	@Test
	void preferencesAreSavedAndReadBackAndOnlyANewerVersionIsOffered() throws Exception {
		final String sameVersion = Files.readString(Paths.get("../current-version.xml"));
		// Makes the newer file by editing the version element and its description; if
		// ../current-version.xml lacks either exact string, that edit does nothing and both
		// versions stay alike.
		final String newerVersion = sameVersion.replace(">1.0.0<", ">1.1.0<").replace("The version that this build is.",
				"A newer version.");
		final AtomicReference<String> served = new AtomicReference<>(sameVersion);
		final AtomicInteger requests = new AtomicInteger();
		// Port 0 lets the system choose a free loopback port, which is read back from getAddress
		// for the URL below.
		final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/current-version", exchange -> {
			final byte[] body = served.get().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
			// Counted only after the body is written and the stream closed, so a count of one
			// means one complete answer went out.
			requests.incrementAndGet();
		});
		server.start();
		// Set as a system property before the framework starts, so the program's update checker is
		// pointed at this local server.
		System.setProperty("com.belbelio.mgd.ui.update_checker.url",
				"http://127.0.0.1:" + server.getAddress().getPort() + "/current-version");

		final Path workspace = Files.createTempDirectory("mgd-workspace");
		// An empty file named adb and a tmp directory give the page paths that exist in the
		// workspace.
		final Path adb = Files.createFile(workspace.resolve("adb"));
		// toRealPath yields the absolute, resolved path, and that same string is what both the
		// store and the file are compared against later.
		final String gpuVerify = Paths.get("../../stubs/gpuverify/gpuverify").toRealPath().toString();
		final Path temporary = Files.createDirectory(workspace.resolve("tmp"));
		final String[] locations = { adb.toString(), gpuVerify, temporary.toString() };

		EclipseStarter.setInitialProperties(WorkbenchStartTest.frameworkProperties(workspace));
		final BundleContext context = EclipseStarter.startup(new String[] { "-nosplash", "-consoleLog" }, null);
		final AtomicReference<Map<String, String>> seen = new AtomicReference<>();
		final AtomicReference<Throwable> failure = new AtomicReference<>();
		// The probe needs its own thread, because the test thread is held inside
		// EclipseStarter.run for the workbench's whole life.
		final Thread probe = new Thread(() -> {
			try {
				seen.set(probeInTheProgram(context).getConstructor(AtomicInteger.class, AtomicReference.class,
						String.class, String[].class).newInstance(requests, served, newerVersion, locations).call());
			} catch (Throwable t) {
				failure.set(t);
			} finally {
				try {
					WorkbenchStartTest.closeWorkbench(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, "dialogs probe");
		// A daemon thread, so a probe still stuck after the join timeout cannot keep the JVM
		// alive.
		probe.setDaemon(true);
		probe.start();
		try {
			EclipseStarter.run(null);
		} finally {
			EclipseStarter.shutdown();
			server.stop(0);
		}
		// run returns only after the probe's finally has closed the workbench, so the thread is
		// normally near its end; ten seconds bounds the wait.
		probe.join(10_000);
		assertNull(failure.get());

		final Map<String, String> result = seen.get();
		// The probe records String.valueOf of the title, so an absent popup reads as the text
		// "null".
		assertEquals("null", result.get("popup after the same version"));
		assertEquals("New version of Graphics Debugger available", result.get("popup after a newer version"));
		// Two answered requests: the window's check at start and the probe's own launchCheck.
		assertEquals("2", result.get("update requests"));
		assertNull(result.get("page failed"));

		final Properties saved = new Properties();
		try (InputStream in = new FileInputStream(
				workspace.resolve(".metadata/.plugins/org.eclipse.core.runtime/.settings/com.belbelio.mgd.ui.prefs").toFile())) {
			saved.load(in);
		}
		// Each pair must be found both in the live store as the probe read it and in the prefs
		// file on disk; the boolean values are the tick boxes after the probe flipped them.
		final String[][] expected = { { "enableUsageStatisticsTracking", "false" }, { "locationOfADB", locations[0] },
				{ "locationOfGpuVerify", gpuVerify }, { "locationOfTempDirectory", locations[2] },
				{ "automatedPerspectiveSwitching", "ALWAYS" }, { "ignoreMissingLicense", "true" },
				{ "acceptedInstallRootComponentWarning", "true" }, { "acceptedConnectToAndroidWarning", "true" } };
		for (final String[] keyAndValue : expected) {
			assertEquals(keyAndValue[1], result.get("store " + keyAndValue[0]), keyAndValue[0]);
			assertEquals(keyAndValue[1], saved.getProperty(keyAndValue[0]), keyAndValue[0]);
		}
		// The fresh page lists the three text fields in order, then the labels of every selected
		// tick box and radio button.
		assertEquals(String.join("|", locations) + "|Always|Ignore missing license information"
				+ "|Don't warn when installing root Android components|Don't warn when connecting to Android devices",
				result.get("page shows"));
	}

	/**
	 * The probe's class, defined with the UI bundle's class loader as parent, so that it sees the program's classes
	 * as the program does.
	 */
	private static Class<? extends Callable<Map<String, String>>> probeInTheProgram(BundleContext context) throws Exception {
		// get throws NoSuchElementException if no bundle has this symbolic name, and the probe
		// thread records that as its failure.
		final Bundle ui = Arrays.stream(context.getBundles()).filter(b -> "com.belbelio.mgd.ui".equals(b.getSymbolicName()))
				.findFirst().get();
		final long deadline = System.currentTimeMillis() + 120_000;
		// Polls every quarter second for up to two minutes until the bundle is ACTIVE, and carries
		// on even if it never becomes so.
		while (ui.getState() != Bundle.ACTIVE && System.currentTimeMillis() < deadline) {
			Thread.sleep(250);
		}
		// Child-first for the probe only: all other names go to the UI bundle's loader, so types
		// such as GeneralPreferencesPage resolve to the program's own classes and not to copies on
		// the test class path.
		final ClassLoader loader = new ClassLoader(ui.adapt(BundleWiring.class).getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.startsWith(PROBE)) {
					return super.loadClass(name, resolve);
				}
				// Under the per-name lock, findLoadedClass stops the same class from being defined
				// twice, which defineClass would reject with LinkageError.
				synchronized (getClassLoadingLock(name)) {
					final Class<?> loaded = findLoadedClass(name);
					if (loaded != null) {
						return loaded;
					}
					// The class file bytes come from the test class path and are defined here,
					// making this loader the probe's defining loader.
					try (InputStream in = DialogsInTheProgramTest.class.getResourceAsStream("/" + name.replace('.', '/') + ".class")) {
						final byte[] bytes = in.readAllBytes();
						return defineClass(name, bytes, 0, bytes.length);
					} catch (IOException e) {
						throw new UncheckedIOException(e);
					}
				}
			}
		};
		@SuppressWarnings("unchecked")
		final Class<? extends Callable<Map<String, String>>> probe = (Class<? extends Callable<Map<String, String>>>) loader
				.loadClass(PROBE);
		return probe;
	}
}
