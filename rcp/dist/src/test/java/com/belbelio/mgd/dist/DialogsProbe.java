/*
 * Runs on a plain thread inside the program and touches SWT only through ui, which runs code on
 * the display thread with syncExec and hands back the result. It waits for the workbench window
 * and the first update request, then records whether a popup appeared. It fills and saves the
 * preference page. It then serves a newer version, starts another check, polls for the popup and
 * closes it. Everything it observes goes into an insertion-ordered map as strings, page failures
 * included, so the test can judge the map after the workbench has closed.
 */
package com.belbelio.mgd.dist;

import com.belbelio.mgd.ui.preferences.GeneralPreferencesPage;
import com.belbelio.mgd.ui.preferences.PreferenceConstant;
import com.belbelio.mgd.ui.update_checker.UpdateChecker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.eclipse.jface.preference.IPersistentPreferenceStore;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * Runs inside the started program (defined in the class space of the UI bundle by {@link DialogsInTheProgramTest}):
 * fills the preference page as a user does and reads the store back, and watches the update check's popup.
 * Returns what it saw; the test judges it.
 */
public class DialogsProbe implements Callable<Map<String, String>> {

	/**
	 * Shared with the test's HTTP server, which increments it once per answered request.
	 */
	private final AtomicInteger updateRequests;
	/**
	 * The server reads this on every request, so setting it changes what the next check receives.
	 */
	private final AtomicReference<String> servedUpdateFile;
	private final String newerUpdateFile;
	private final String[] fileLocations;

	/**
	 * @param fileLocations the paths typed into the page's ADB, GPUVerify and temporary directory fields
	 */
	public DialogsProbe(AtomicInteger updateRequests, AtomicReference<String> servedUpdateFile, String newerUpdateFile,
			String[] fileLocations) {
		this.updateRequests = updateRequests;
		this.servedUpdateFile = servedUpdateFile;
		this.newerUpdateFile = newerUpdateFile;
		this.fileLocations = fileLocations;
	}

	@Override
	public Map<String, String> call() throws Exception {
		final Map<String, String> seen = new LinkedHashMap<>();
		// One two-minute budget covers all the waits below; waitUntil throws once it is spent.
		final long deadline = System.currentTimeMillis() + 120_000;
		while (!PlatformUI.isWorkbenchRunning()) {
			waitUntil(deadline);
		}
		final Display display = PlatformUI.getWorkbench().getDisplay();
		// The active window is queried on the display thread, where getActiveWorkbenchWindow gives
		// its real answer.
		while (!ui(display, () -> PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null)) {
			waitUntil(deadline);
		}

		// The window advisor's check at start is served the version this build is: no popup.
		while (updateRequests.get() == 0) {
			waitUntil(deadline);
		}
		// A served response does not mean the popup has had time to appear; the fixed three
		// seconds gives it that time before its absence is recorded.
		Thread.sleep(3000);
		seen.put("popup after the same version", String.valueOf(ui(display, () -> updatePopupTitle(display))));

		ui(display, () -> fillPreferencePage(display, seen));

		// The same check, served a newer version.
		servedUpdateFile.set(newerUpdateFile);
		ui(display, () -> {
			UpdateChecker.launchCheck(display);
			return null;
		});
		String title = null;
		// Polls until a title is found or the deadline passes; on timeout the title stays null and
		// is recorded as "null" instead of throwing.
		while (title == null && System.currentTimeMillis() < deadline) {
			Thread.sleep(250);
			title = ui(display, () -> updatePopupTitle(display));
		}
		seen.put("popup after a newer version", String.valueOf(title));
		seen.put("update requests", String.valueOf(updateRequests.get()));
		ui(display, () -> {
			// The popup is closed before returning, so no shell from the check stays open when the
			// workbench closes.
			final Shell popup = updatePopup(display);
			if (popup != null) {
				popup.close();
			}
			return null;
		});
		return seen;
	}

	/**
	 * Types into the page's fields, flips each tick box, picks "Always", presses OK (as the preference dialog does:
	 * performOk, then save) and reads each key back from the store and from a fresh page.
	 */
	private Void fillPreferencePage(Display display, Map<String, String> seen) {
		final Shell shell = new Shell(display);
		try {
			final GeneralPreferencesPage page = new GeneralPreferencesPage();
			page.createControl(shell);
			final List<Control> controls = controls(page.getControl());
			// Counts the text fields filled so far; any text field after the last location is left
			// as it is.
			int text = 0;
			for (final Control control : controls) {
				// Assumes the page's text fields come in the order ADB, GPUVerify, temporary
				// directory, since controls returns them in creation order.
				if (control instanceof Text && text < fileLocations.length) {
					((Text) control).setText(fileLocations[text++]);
				} else if (control instanceof Button && (control.getStyle() & SWT.CHECK) != 0) {
					((Button) control).setSelection(!((Button) control).getSelection());
				} else if (control instanceof Button && (control.getStyle() & SWT.RADIO) != 0) {
					// setSelection fires no event, so only the Always button gets an explicit
					// Selection event the page can react to; the other radio buttons are just
					// cleared.
					final boolean always = "Always".equals(((Button) control).getText());
					((Button) control).setSelection(always);
					if (always) {
						control.notifyListeners(SWT.Selection, new Event());
					}
				}
			}
			// performOk writes the fields into the store, and save then writes the store to the
			// prefs file that the test reads.
			page.performOk();
			final IPreferenceStore store = PreferenceConstant.getPreferenceStore();
			((IPersistentPreferenceStore) store).save();
			// Reads every PreferenceConstant, not just the ones the page shows.
			for (final PreferenceConstant constant : PreferenceConstant.values()) {
				seen.put("store " + constant.getPreferenceName(), store.getString(constant.getPreferenceName()));
			}
			// A second page on the same shell takes its values from the store, so its controls
			// show what was saved.
			final GeneralPreferencesPage again = new GeneralPreferencesPage();
			again.createControl(shell);
			final List<String> shown = new ArrayList<>();
			for (final Control control : controls(again.getControl())) {
				if (control instanceof Text) {
					shown.add(((Text) control).getText());
				} else if (control instanceof Button && (control.getStyle() & (SWT.CHECK | SWT.RADIO)) != 0
						&& ((Button) control).getSelection()) {
					shown.add(((Button) control).getText());
				}
			}
			seen.put("page shows", String.join("|", shown));
		} catch (Exception e) {
			// A failure is recorded rather than thrown, so the popup checks still run; finally
			// disposes the shell either way.
			seen.put("page failed", e.toString());
		} finally {
			shell.dispose();
		}
		return null;
	}

	private static Shell updatePopup(Display display) {
		for (final Shell shell : display.getShells()) {
			// A shell counts as the update popup when one of its labels starts with "New version
			// of"; disposed shells are skipped.
			if (!shell.isDisposed() && updatePopupTitle(shell) != null) {
				return shell;
			}
		}
		return null;
	}

	private static String updatePopupTitle(Display display) {
		final Shell popup = updatePopup(display);
		return popup == null ? null : updatePopupTitle(popup);
	}

	private static String updatePopupTitle(Shell shell) {
		for (final Control control : controls(shell)) {
			if (control instanceof Label && ((Label) control).getText().startsWith("New version of")) {
				return ((Label) control).getText();
			}
		}
		return null;
	}

	/** The control and all below it, in the order they were made. */
	private static List<Control> controls(Control control) {
		// Depth first, each parent before its children.
		final List<Control> all = new ArrayList<>();
		all.add(control);
		if (control instanceof Composite) {
			for (final Control child : ((Composite) control).getChildren()) {
				all.addAll(controls(child));
			}
		}
		return all;
	}

	private static <T> T ui(Display display, Supplier<T> code) {
		final AtomicReference<T> result = new AtomicReference<>();
		// syncExec blocks until the code has run on the display thread, and the AtomicReference
		// carries the result back across the threads.
		display.syncExec(() -> result.set(code.get()));
		return result.get();
	}

	private static void waitUntil(long deadline) throws InterruptedException {
		// Throws rather than waiting past the deadline; the message names the workbench even
		// though this is also used while waiting for update requests.
		if (System.currentTimeMillis() > deadline) {
			throw new IllegalStateException("the workbench did not come up in time");
		}
		Thread.sleep(250);
	}
}
