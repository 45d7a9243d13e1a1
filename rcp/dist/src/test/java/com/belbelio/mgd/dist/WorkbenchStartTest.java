/*
 * Starts Equinox in this JVM on the bundles under RCP and runs the program's application on the
 * test thread until the workbench closes. frameworkProperties picks the framework jar and lists
 * the other jars as bundles, with start levels and class-loader settings that let them load JavaFX
 * from this JVM. probe runs on its own daemon thread. It waits for the workbench, then polls on
 * the SWT thread until a window shows a page, and asks the core for a licensed feature. Whatever
 * happens, it then closes the workbench, which lets EclipseStarter.run return. The results pass
 * between the threads in AtomicReferences and are checked once the run has ended.
 */
package com.belbelio.mgd.dist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Starts the assembled runtime (target/rcp) in this JVM the way rcp/launch.sh does, with the
 * program's own application (com.belbelio.mgd.ui.application: Application and the workbench
 * advisors), and checks the main window, its perspective and the licence refusal. The
 * workbench is reached through the bundles' class loaders, so only the framework and JavaFX come
 * from this JVM's class path.
 */
class WorkbenchStartTest {

	/**
	 * The system property mgd.rcp.dir can point the test at another assembled runtime; relative
	 * paths resolve against the working directory.
	 */
	private static final Path RCP = Paths.get(System.getProperty("mgd.rcp.dir", "target/rcp"));

	@Test
	void opensTheMainWindowInTheOpenGlesEglPerspective() throws Exception {
		// A new directory each run holds the instance, configuration and user areas, so no saved
		// workbench state from an earlier run is read.
		final Path workspace = Files.createTempDirectory("mgd-workspace");
		// Must come before startup, which reads these properties as the framework starts.
		EclipseStarter.setInitialProperties(frameworkProperties(workspace));
		final BundleContext context = EclipseStarter.startup(new String[] { "-nosplash", "-consoleLog" }, null);

		final AtomicReference<String> licenceRefusal = new AtomicReference<>();
		final AtomicReference<String> windowTitle = new AtomicReference<>();
		final AtomicReference<String> perspective = new AtomicReference<>();
		// EclipseStarter.run blocks this thread until the application ends, so the checks have to
		// run on another thread. Being a daemon, it cannot keep the JVM alive if it hangs.
		final Thread probe = new Thread(() -> probe(context, licenceRefusal, windowTitle, perspective), "workbench probe");
		probe.setDaemon(true);
		probe.start();
		try {
			// Runs the application on this thread until the probe closes the workbench.
			EclipseStarter.run(null);
		} finally {
			EclipseStarter.shutdown();
		}
		// Waits up to 10 s for the probe to end; the wait itself fails nothing when the probe
		// still runs.
		probe.join(10_000);

		assertEquals("Mali Graphics Debugger", windowTitle.get());
		assertEquals("com.belbelio.mgd.ui.opengleseglperspective", perspective.get());
		// The window advisor hands the licence provider to the core; the licence stand-in grants nothing, so a
		// licensed feature is refused with its reason. (No licence map ships, so the provider counts as set up and
		// the advisor shows no "licence location" popup.)
		assertEquals("refused: MGD does not support the chosen toolkit.", licenceRefusal.get().split("\n")[0]);
	}

	static Map<String, String> frameworkProperties(Path workspace) throws Exception {
		// listFiles gives null when the plugins directory is missing, which the assertion reports.
		final File[] jars = RCP.resolve("plugins").toFile().listFiles((dir, name) -> name.endsWith(".jar"));
		assertTrue(jars != null && jars.length > 0, "no runtime in " + RCP);
		// File compares by path name, so the bundle order and the framework jar chosen do not
		// depend on the file system's listing order. When two framework jars match, the later one
		// in this order wins.
		Arrays.sort(jars);
		String framework = null;
		final StringBuilder bundles = new StringBuilder();
		for (final File jar : jars) {
			final String name = jar.getName();
			// The digit after the dash keeps jars such as org.eclipse.osgi.services-… out of this
			// match, so they are listed as bundles. The framework jar is given as osgi.framework,
			// not as a bundle.
			if (name.matches("org\\.eclipse\\.osgi-[0-9].*")) {
				framework = jar.toURI().toString();
				continue;
			}
			if (name.matches("org\\.eclipse\\.equinox\\.launcher-[0-9].*")) {
				continue;
			}
			// In Equinox's syntax, "@2:start" starts the bundle at start level 2 and "@start" at
			// the default level, set to 4 below. Every other bundle is installed and left
			// unstarted.
			String start = "";
			if (name.startsWith("org.apache.felix.scr-") || name.startsWith("org.eclipse.equinox.common-")
					|| name.startsWith("org.eclipse.equinox.event-")) {
				start = "@2:start";
			} else if (name.startsWith("org.eclipse.core.runtime-")) {
				start = "@start";
			}
			// "reference:" installs each jar in place without copying it, and the list is
			// comma-separated with no leading comma.
			bundles.append(bundles.length() == 0 ? "" : ",").append("reference:").append(jar.toURI()).append(start);
		}
		final Map<String, String> properties = new HashMap<>();
		properties.put("osgi.framework", framework);
		properties.put("osgi.bundles", bundles.toString());
		properties.put("osgi.bundles.defaultStartLevel", "4");
		properties.put("osgi.install.area", RCP.toUri().toString());
		properties.put("osgi.configuration.area", workspace.resolve(".configuration").toUri().toString());
		properties.put("osgi.instance.area", workspace.toUri().toString());
		properties.put("osgi.user.area", workspace.resolve(".configuration/user").toUri().toString());
		properties.put("eclipse.product", "com.belbelio.mgd.ui.product");
		properties.put("eclipse.application", "com.belbelio.mgd.ui.application");
		properties.put("eclipse.consoleLog", "true");
		// Keeps the framework up after the application returns, so it ends only with the explicit
		// shutdown in the test.
		properties.put("osgi.noShutdown", "true");
		// Bundles get this JVM's application class loader as parent, and the packages named in the
		// boot delegation are loaded from it. That is how they reach JavaFX, which is only on this
		// class path.
		properties.put("osgi.parentClassloader", "app");
		properties.put("org.osgi.framework.bootdelegation",
				"javafx.*,com.sun.javafx.*,com.sun.glass.*,com.sun.prism.*,com.sun.scenario.*,com.sun.webkit.*,com.sun.media.*");
		return properties;
	}

	/**
	 * Reads the window title and the perspective on the UI thread through the workbench's own classes, asks the
	 * core for a licensed feature, and closes the workbench.
	 */
	private static void probe(BundleContext context, AtomicReference<String> licenceRefusal,
			AtomicReference<String> windowTitle, AtomicReference<String> perspective) {
		try {
			// get() throws when the bundle is missing; the catch below prints it, and the finally
			// still closes the workbench.
			final Bundle workbenchBundle = Arrays.stream(context.getBundles())
					.filter(b -> "org.eclipse.ui.workbench".equals(b.getSymbolicName())).findFirst().get();
			final Class<?> platformUI = workbenchBundle.loadClass("org.eclipse.ui.PlatformUI");
			final Class<?> iWorkbench = workbenchBundle.loadClass("org.eclipse.ui.IWorkbench");
			final Class<?> iWindow = workbenchBundle.loadClass("org.eclipse.ui.IWorkbenchWindow");
			final Class<?> iPage = workbenchBundle.loadClass("org.eclipse.ui.IWorkbenchPage");
			final Class<?> iPerspective = workbenchBundle.loadClass("org.eclipse.ui.IPerspectiveDescriptor");
			// One 120 s deadline covers all three waits below together.
			final long deadline = System.currentTimeMillis() + 120_000;
			while (!(Boolean) platformUI.getMethod("isWorkbenchRunning").invoke(null)) {
				waitUntil(deadline);
			}
			final Object workbench = platformUI.getMethod("getWorkbench").invoke(null);
			final Object display = iWorkbench.getMethod("getDisplay").invoke(workbench);
			final Method syncExec = display.getClass().getMethod("syncExec", Runnable.class);
			final Class<?> shellClass = display.getClass().getClassLoader().loadClass("org.eclipse.swt.widgets.Shell");

			// Each pass waits 250 ms and then checks on the SWT thread, since the workbench's
			// windows and shells may only be touched there.
			while (perspective.get() == null) {
				waitUntil(deadline);
				syncExec.invoke(display, (Runnable) () -> {
					try {
						final Object windows = iWorkbench.getMethod("getWorkbenchWindows").invoke(workbench);
						// Returning without setting the perspective makes the loop try again:
						// there may be no window yet, or a window without its page or shell.
						if (perspective.get() != null || Array.getLength(windows) == 0) {
							return;
						}
						final Object window = Array.get(windows, 0);
						final Object page = iWindow.getMethod("getActivePage").invoke(window);
						final Object shell = iWindow.getMethod("getShell").invoke(window);
						if (page == null || shell == null) {
							return;
						}
						// The title is set before the perspective, so once the loop sees the
						// perspective the title is there too.
						windowTitle.set((String) shellClass.getMethod("getText").invoke(shell));
						final Object descriptor = iPage.getMethod("getPerspective").invoke(page);
						perspective.set((String) iPerspective.getMethod("getId").invoke(descriptor));
					} catch (ReflectiveOperationException e) {
						// An exception thrown in the runnable comes back out of syncExec and ends
						// the probe through the catch below.
						throw new IllegalStateException(e);
					}
				});
			}
			// The window advisor's loadCore() has set the provider by the time the window is open.
			final Bundle uiBundle = Arrays.stream(context.getBundles())
					.filter(b -> "com.belbelio.mgd.ui".equals(b.getSymbolicName())).findFirst().get();
			// The core's classes come from the UI bundle's class loader, so Feature and the
			// manager are the ones the running workbench uses.
			final Class<?> feature = uiBundle.loadClass("com.belbelio.mgd.core.authorisation.Feature");
			final Object manager = uiBundle.loadClass("com.belbelio.mgd.core.CoreInstance").getMethod("getAuthorisationManager").invoke(null);
			Object authorisation = null;
			// Each try waits 5 s for the answer. A timeout is asked again until the deadline,
			// while any other failure ends the probe through the outer catch.
			while (authorisation == null) {
				waitUntil(deadline);
				try {
					// Until loadCore() has run there is no provider and the checkout never completes.
					authorisation = ((CompletableFuture<?>) manager.getClass().getMethod("getAuthorisation", feature)
							.invoke(manager, feature.getField("FULL_TRACE_REPLAY").get(null))).get(5, TimeUnit.SECONDS);
				} catch (TimeoutException e) {
					// asked again below
				}
			}
			final Class<?> result = authorisation.getClass();
			// Turns the answer into "granted: " or "refused: " followed by its reason, the form
			// the test compares.
			licenceRefusal.set(((Boolean) result.getMethod("isAuthorised").invoke(authorisation) ? "granted: " : "refused: ")
					+ result.getMethod("getReason").invoke(authorisation));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing the workbench here makes EclipseStarter.run return on the test thread, also
			// after a failure.
			closeWorkbench(context);
		}
	}

	static void closeWorkbench(BundleContext context) {
		try {
			final Bundle workbenchBundle = Arrays.stream(context.getBundles())
					.filter(b -> "org.eclipse.ui.workbench".equals(b.getSymbolicName())).findFirst().get();
			final Class<?> platformUI = workbenchBundle.loadClass("org.eclipse.ui.PlatformUI");
			final Class<?> iWorkbench = workbenchBundle.loadClass("org.eclipse.ui.IWorkbench");
			final Object workbench = platformUI.getMethod("getWorkbench").invoke(null);
			final Object display = iWorkbench.getMethod("getDisplay").invoke(workbench);
			// asyncExec only queues the close on the SWT thread, so the probe does not wait on
			// that thread while the workbench shuts down.
			display.getClass().getMethod("asyncExec", Runnable.class).invoke(display, (Runnable) () -> {
				try {
					iWorkbench.getMethod("close").invoke(workbench);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void waitUntil(long deadline) throws InterruptedException {
		// Throws once the deadline is past, otherwise sleeps 250 ms, so each loop that calls it
		// polls at that pace.
		if (System.currentTimeMillis() > deadline) {
			throw new IllegalStateException("the workbench did not come up in time");
		}
		Thread.sleep(250);
	}
}
