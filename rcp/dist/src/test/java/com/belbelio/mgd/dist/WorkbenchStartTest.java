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
import java.util.concurrent.atomic.AtomicReference;
import java.util.jar.JarFile;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIf;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Starts the assembled runtime (target/rcp) in this JVM the way rcp/launch.sh does, with the
 * program's own application (com.belbelio.mgd.ui.application: Application and the workbench
 * advisors), and checks the main window, its perspective and the licence refusal popup. The
 * workbench is reached through the bundles' class loaders, so only the framework and JavaFX come
 * from this JVM's class path.
 */
class WorkbenchStartTest {

	private static final Path RCP = Paths.get(System.getProperty("mgd.rcp.dir", "target/rcp"));

	/** Until the activator and the advisors compile, the bundle cannot start the program. */
	static boolean advisorsBuilt() throws Exception {
		final File[] uiBundle = RCP.resolve("plugins").toFile().listFiles((dir, name) -> name.startsWith("com.belbelio.mgd.ui-"));
		if (uiBundle == null || uiBundle.length != 1) {
			return false;
		}
		try (JarFile jar = new JarFile(uiBundle[0])) {
			return jar.getEntry("com/belbelio/mgd/ui/Activator.class") != null
					&& jar.getEntry("com/belbelio/mgd/ui/ApplicationWorkbenchAdvisor.class") != null
					&& jar.getEntry("com/belbelio/mgd/ui/ApplicationWorkbenchWindowAdvisor.class") != null;
		}
	}

	@Test
	@EnabledIf("advisorsBuilt")
	void opensTheMainWindowInTheOpenGlesEglPerspective() throws Exception {
		final Path workspace = Files.createTempDirectory("mgd-workspace");
		EclipseStarter.setInitialProperties(frameworkProperties(workspace));
		final BundleContext context = EclipseStarter.startup(new String[] { "-nosplash", "-consoleLog" }, null);

		final AtomicReference<String> licencePopup = new AtomicReference<>();
		final AtomicReference<String> windowTitle = new AtomicReference<>();
		final AtomicReference<String> perspective = new AtomicReference<>();
		final Thread probe = new Thread(() -> probe(context, licencePopup, windowTitle, perspective), "workbench probe");
		probe.setDaemon(true);
		probe.start();
		try {
			// Runs the application on this thread until the probe closes the workbench.
			EclipseStarter.run(null);
		} finally {
			EclipseStarter.shutdown();
		}
		probe.join(10_000);

		assertEquals("Mali Graphics Debugger", windowTitle.get());
		assertEquals("com.belbelio.mgd.ui.opengleseglperspective", perspective.get());
		// The licence stand-in grants nothing, so the window advisor shows the licence popup.
		assertEquals("License File Location Incorrectly Set", licencePopup.get(), "licence popup");
	}

	private static Map<String, String> frameworkProperties(Path workspace) throws Exception {
		final File[] jars = RCP.resolve("plugins").toFile().listFiles((dir, name) -> name.endsWith(".jar"));
		assertTrue(jars != null && jars.length > 0, "no runtime in " + RCP);
		Arrays.sort(jars);
		String framework = null;
		final StringBuilder bundles = new StringBuilder();
		for (final File jar : jars) {
			final String name = jar.getName();
			if (name.matches("org\\.eclipse\\.osgi-[0-9].*")) {
				framework = jar.toURI().toString();
				continue;
			}
			if (name.matches("org\\.eclipse\\.equinox\\.launcher-[0-9].*")) {
				continue;
			}
			String start = "";
			if (name.startsWith("org.apache.felix.scr-") || name.startsWith("org.eclipse.equinox.common-")
					|| name.startsWith("org.eclipse.equinox.event-")) {
				start = "@2:start";
			} else if (name.startsWith("org.eclipse.core.runtime-")) {
				start = "@start";
			}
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
		properties.put("osgi.noShutdown", "true");
		properties.put("osgi.parentClassloader", "app");
		properties.put("org.osgi.framework.bootdelegation",
				"javafx.*,com.sun.javafx.*,com.sun.glass.*,com.sun.prism.*,com.sun.scenario.*,com.sun.webkit.*,com.sun.media.*");
		return properties;
	}

	/**
	 * Waits for the licence popup and closes it, then reads the window title and the perspective and
	 * closes the workbench. Everything runs on the UI thread through the workbench's own classes.
	 */
	private static void probe(BundleContext context, AtomicReference<String> licencePopup,
			AtomicReference<String> windowTitle, AtomicReference<String> perspective) {
		try {
			final Bundle workbenchBundle = Arrays.stream(context.getBundles())
					.filter(b -> "org.eclipse.ui.workbench".equals(b.getSymbolicName())).findFirst().get();
			final Class<?> platformUI = workbenchBundle.loadClass("org.eclipse.ui.PlatformUI");
			final Class<?> iWorkbench = workbenchBundle.loadClass("org.eclipse.ui.IWorkbench");
			final Class<?> iWindow = workbenchBundle.loadClass("org.eclipse.ui.IWorkbenchWindow");
			final Class<?> iPage = workbenchBundle.loadClass("org.eclipse.ui.IWorkbenchPage");
			final Class<?> iPerspective = workbenchBundle.loadClass("org.eclipse.ui.IPerspectiveDescriptor");
			final long deadline = System.currentTimeMillis() + 120_000;
			while (!(Boolean) platformUI.getMethod("isWorkbenchRunning").invoke(null)) {
				waitUntil(deadline);
			}
			final Object workbench = platformUI.getMethod("getWorkbench").invoke(null);
			final Object display = iWorkbench.getMethod("getDisplay").invoke(workbench);
			final Method syncExec = display.getClass().getMethod("syncExec", Runnable.class);
			final Class<?> shellClass = display.getClass().getClassLoader().loadClass("org.eclipse.swt.widgets.Shell");

			// The window advisor shows the licence popup from postWindowOpen, once the window and its
			// page are up; it is looked for until some time after that and then closed.
			long popupDeadline = Long.MAX_VALUE;
			while (perspective.get() == null || (licencePopup.get() == null && System.currentTimeMillis() < popupDeadline)) {
				waitUntil(deadline);
				syncExec.invoke(display, (Runnable) () -> {
					try {
						final Object shells = display.getClass().getMethod("getShells").invoke(display);
						for (int i = 0; i < Array.getLength(shells); i++) {
							final Object shell = Array.get(shells, i);
							final String text = (String) shellClass.getMethod("getText").invoke(shell);
							if ("License File Location Incorrectly Set".equals(text)) {
								licencePopup.set(text);
								shellClass.getMethod("dispose").invoke(shell);
							}
						}
						final Object windows = iWorkbench.getMethod("getWorkbenchWindows").invoke(workbench);
						if (perspective.get() != null || Array.getLength(windows) == 0) {
							return;
						}
						final Object window = Array.get(windows, 0);
						final Object page = iWindow.getMethod("getActivePage").invoke(window);
						final Object shell = iWindow.getMethod("getShell").invoke(window);
						if (page == null || shell == null) {
							return;
						}
						windowTitle.set((String) shellClass.getMethod("getText").invoke(shell));
						final Object descriptor = iPage.getMethod("getPerspective").invoke(page);
						perspective.set((String) iPerspective.getMethod("getId").invoke(descriptor));
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				});
				if (perspective.get() != null && popupDeadline == Long.MAX_VALUE) {
					popupDeadline = System.currentTimeMillis() + 30_000;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeWorkbench(context);
		}
	}

	private static void closeWorkbench(BundleContext context) {
		try {
			final Bundle workbenchBundle = Arrays.stream(context.getBundles())
					.filter(b -> "org.eclipse.ui.workbench".equals(b.getSymbolicName())).findFirst().get();
			final Class<?> platformUI = workbenchBundle.loadClass("org.eclipse.ui.PlatformUI");
			final Class<?> iWorkbench = workbenchBundle.loadClass("org.eclipse.ui.IWorkbench");
			final Object workbench = platformUI.getMethod("getWorkbench").invoke(null);
			final Object display = iWorkbench.getMethod("getDisplay").invoke(workbench);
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
		if (System.currentTimeMillis() > deadline) {
			throw new IllegalStateException("the workbench did not come up in time");
		}
		Thread.sleep(250);
	}
}
