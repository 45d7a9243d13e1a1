/*
 * Starts the application in a fixed order. It reads the trace files from the program arguments
 * into the shared options, publishes the version properties as system properties, creates the
 * display and starts JavaFX on it. It then runs the workbench until it closes and turns its return
 * code into the exit code. stop() closes a running workbench from any thread by running the close
 * on the display's thread.
 */
package com.belbelio.mgd.ui;

import com.belbelio.mgd.core.util.ApplicationOptions;

import java.io.File;
import java.util.List;
import java.util.Properties;

import javafx.embed.swt.FXCanvas;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * The application: starts the workbench with {@link ApplicationWorkbenchAdvisor}. The trace files
 * named on the command line go to {@link ApplicationOptions}, from where the advisor opens them once
 * the window is up.
 */
public class Application implements IApplication {

	/**
	 * Everything after this flag belongs to the remote control (see RemoteControl), so no trace file
	 * is taken from there.
	 */
	private static final String REMOTE_CONTROL_FLAG = "--remote-control";

	@Override
	public Object start(IApplicationContext context) throws Exception {
		// The arguments can be missing; collectInputFiles then adds nothing.
		final String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
		collectInputFiles(args, ApplicationOptions.getDefault().getInputFiles());
		// The product's about text (plugin.xml) takes the version, build and edition from about.mappings,
		// which reads them as system properties.
		final Properties version = VersionProperties.getVersionProperties();
		for (final String key : new String[] { VersionProperties.VERSION_PROPERTY, VersionProperties.BUILD_PROPERTY,
				VersionProperties.EDITION_PROPERTY }) {
			// Each of the three keys must be present, because System.setProperty throws on a null
			// value.
			System.setProperty(key, version.getProperty(key));
		}

		final Display display = PlatformUI.createDisplay();
		try {
			startJavaFX(display);
			final int returnCode = PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
			// Only a restart request maps to EXIT_RESTART; every other return code ends as
			// EXIT_OK.
			if (returnCode == PlatformUI.RETURN_RESTART) {
				return IApplication.EXIT_RESTART;
			}
			return IApplication.EXIT_OK;
		} finally {
			// The display is disposed even when the workbench throws.
			display.dispose();
		}
	}

	/**
	 * JavaFX runs embedded in SWT, on this thread, and starts with the first {@link FXCanvas}. It is
	 * started here, before any part, because the views' controllers post to the JavaFX thread as soon
	 * as they are made, before their canvas exists.
	 */
	private static void startJavaFX(Display display) {
		final Shell shell = new Shell(display);
		new FXCanvas(shell, SWT.NONE);
		// The canvas is needed only to start JavaFX, so its shell is disposed at once and never
		// shown.
		shell.dispose();
	}

	/**
	 * Adds each argument that is not an option (a leading '-') to the input files, up to the remote
	 * control flag.
	 */
	static void collectInputFiles(String[] args, List<File> inputFiles) {
		if (args == null) {
			return;
		}
		// Example: {"a.mgd", "-clean", "b.mgd", "--remote-control", "c.mgd"} adds a.mgd and b.mgd;
		// c.mgd comes after the flag and is left for the remote control.
		for (final String arg : args) {
			if (REMOTE_CONTROL_FLAG.equals(arg)) {
				break;
			}
			if (!arg.startsWith("-")) {
				inputFiles.add(new File(arg));
			}
		}
	}

	@Override
	public void stop() {
		if (!PlatformUI.isWorkbenchRunning()) {
			return;
		}
		final IWorkbench workbench = PlatformUI.getWorkbench();
		final Display display = workbench.getDisplay();
		display.syncExec(() -> {
			// The display can be disposed by the time the runnable runs, and the close is then
			// skipped.
			if (!display.isDisposed()) {
				workbench.close();
			}
		});
	}
}
