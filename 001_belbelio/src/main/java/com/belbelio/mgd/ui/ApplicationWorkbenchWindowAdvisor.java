/*
 * Sets up each workbench window's bars, title and file drop handling, and restores its size and
 * position from the workbench preference keys width, height, posx and posy, which
 * preWindowShellClose writes back when the shell closes. After the window opens it starts the
 * update check, the part and perspective listeners and remote control, and attaches a UI handler
 * to the user-message logger. It then installs the authorisation provider, which decides whether a
 * licence dialog is shown.
 */
package com.belbelio.mgd.ui;

import com.belbelio.mgd.authorisation.ARMAuthorisationProvider;
import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.authorisation.IAuthorisationProvider;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.dialogs.ClickThroughConfirmationDialog;
import com.belbelio.mgd.ui.perspectives.AnalysticsPerspectiveListener;
import com.belbelio.mgd.ui.preferences.PreferenceConstant;
import com.belbelio.mgd.ui.targetconn.RemoteControl;
import com.belbelio.mgd.ui.update_checker.UpdateChecker;

import java.io.IOException;
import java.util.Optional;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * Workbench window advisor for the application
 */
public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {

	/**
	 * Kept in a field so the logger stays strongly reachable along with the handler added to it,
	 * since the LogManager holds its registered loggers only weakly.
	 */
	private Logger uiLogger;

	public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		super(configurer);
	}

	@Override
	public void preWindowOpen() {
		IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
		// getInt returns 0 for a key never stored, so on first run both are 0 and the default size
		// stays; a stored width of 1024 with height 0 is also ignored.
		int w = PlatformUI.getPreferenceStore().getInt("width");
		int h = PlatformUI.getPreferenceStore().getInt("height");
		if (w != 0 && h != 0) {
			configurer.setInitialSize(new Point(w, h));
		}
		configurer.setShowCoolBar(true);
		configurer.setShowStatusLine(true);
		configurer.setShowProgressIndicator(true);
		configurer.setShowPerspectiveBar(true);
		configurer.setTitle("Mali Graphics Debugger");
		configurer.addEditorAreaTransfer(FileTransfer.getInstance());
		configurer.configureEditorAreaDropListener(new EditorAreaFileDropAdapter(configurer.getWindow()));
	}

	@Override
	public void postWindowOpen() {
		super.postWindowOpen();
		final IWorkbenchWindow window = getWindowConfigurer().getWindow();
		final int x = PlatformUI.getPreferenceStore().getInt("posx");
		final int y = PlatformUI.getPreferenceStore().getInt("posy");
		// A position with either coordinate at 0 counts as unsaved, so the platform's own
		// placement is kept.
		if (x != 0 && y != 0) {
			window.getShell().setLocation(x, y);
		}
		UpdateChecker.launchCheck(NullUtils.neverNull(window.getShell().getDisplay()));
		window.getPartService().addPartListener(new TraceEditorPartListener());

		try {
			// On IOException the failure is only logged at info level and the window goes on
			// opening without remote control.
			RemoteControl.start(window);
		} catch (IOException e) {
			CoreLogging.info(null, "Unable to initialise remote control. "
					+ "This usually just means you have another instance of MGD running. "
					+ "You will not be able to use remote connection features with this "
					+ "instance of MGD (e.g. Streamline MGD mode).");
		}

		window.addPerspectiveListener(new AnalysticsPerspectiveListener());
		// UIHandler receives the records logged under this logger name, which is how user messages
		// reach the UI.
		uiLogger = Logger.getLogger("com.belbelio.mgd.core.util.corelogging.usermessagelogger");
		uiLogger.addHandler(new UIHandler());
		LogManager.getLogManager().addLogger(uiLogger);
		loadCore();
	}

	/**
	 * Sets up the authorisation provider and shows the licence popup if needed
	 */
	private static void loadCore() {
		// The provider is registered with the core before isSetup is read, so the licence check
		// uses the same instance the core holds.
		final IAuthorisationProvider authorisationProvider = new ARMAuthorisationProvider();
		CoreInstance.setAuthorisationProvider(authorisationProvider);
		showLicensePopup(authorisationProvider.isSetup());
	}

	/**
	 * Displays the initial licence popup in the right circumstances, depending on MGD state
	 *
	 * @param isLicensingSetup If true, licensing is OK, otherwise there is an issue to customers are directed to a message
	 *      telling them to set licensing settings properly
	 */
	private static void showLicensePopup(boolean isLicensingSetup) {
		final IPreferenceStore preferenceStore = PreferenceConstant.getPreferenceStore();
		// The dialog appears only when licensing is not set up and the ignore preference is still
		// false.
		if (!isLicensingSetup && !preferenceStore.getBoolean(PreferenceConstant.IGNORE_MISSING_LICENSE.getPreferenceName())) {
			final String title = "License File Location Incorrectly Set";
			final String message =
					"Extra Mali Graphics Debugger features are enabled if you have a DS-5 license. "
							+ "See the Help for more information.";
			final Optional<Boolean> dontShowAgain = new ClickThroughConfirmationDialog(
					title,
					message,
					false
			).showAndWaitForResult();
			// An empty result leaves the preference unset, so the dialog appears again on the next
			// start.
			if (dontShowAgain.isPresent() && dontShowAgain.get().booleanValue()) {
				preferenceStore.setValue(PreferenceConstant.IGNORE_MISSING_LICENSE.getPreferenceName(), true);
			}
		}
	}

	@Override
	public boolean preWindowShellClose() {
			try {
				// An interrupt while stopping is printed, and closing continues so the geometry
				// below is still saved.
				RemoteControl.stop();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		final Shell shell = getWindowConfigurer().getWindow().getShell();
		final int x = shell.getLocation().x;
		final int y = shell.getLocation().y;
		final int w = shell.getSize().x;
		final int h = shell.getSize().y;
		PlatformUI.getPreferenceStore().setValue("posx", x);
		PlatformUI.getPreferenceStore().setValue("posy", y);
		PlatformUI.getPreferenceStore().setValue("width", w);
		PlatformUI.getPreferenceStore().setValue("height", h);
		// The geometry is already stored whatever super returns.
		return super.preWindowShellClose();
	}
}
