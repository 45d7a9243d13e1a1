package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.util.NamedSingleThreadExecutor;
import com.belbelio.mgd.core.util.OSUtils;
import com.belbelio.mgd.core.util.ProcessRunner;

import java.io.File;
import java.io.IOException;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyStringProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Holds and validates the state of a path to an application configuration
 * dialog. All calls must be made from the UI thread.
 */
public class ApplicationPathConfigurerDialogController {
	private final @NonNull String applicationName;
	private final @NonNull StringProperty currentPath = new SimpleStringProperty();
	private final @NonNull BooleanProperty isPathToApplicationValid = new SimpleBooleanProperty();
	private final @NonNull StringProperty pathValidityInfo = new SimpleStringProperty();
	private final @NonNull BooleanProperty autoDetectEnabled = new SimpleBooleanProperty();
	private final @NonNull StringProperty autoDetectInfo = new SimpleStringProperty();

	/**
	 * Thread used to perform IO tasks in order to prevent blocking the UI
	 * thread.
	 */
	private final @NonNull NamedSingleThreadExecutor ioThread;

	/** Number of IO tasks issued but not yet completed. */
	private final @NonNull IntegerProperty ioTasksQueued = new SimpleIntegerProperty(0);
	private final @NonNull BooleanProperty ioInProgress = new SimpleBooleanProperty();

	/**
	 * Instantiates the class.
	 *
	 * You must call {@link #dispose()} if you instantiate this class.
	 *
	 * @param applicationName
	 *            Name of the application. This will be displayed to the user
	 *            throughout the dialog, and used for 'autodetection' of the
	 *            path to this application.
	 *
	 * @param initialPath
	 *            Initial path to set.
	 */
	public ApplicationPathConfigurerDialogController(@NonNull String applicationName,@NonNull String initialPath) {
		this.applicationName = applicationName;
		// The executor runs one task at a time, so validations and auto-detection run in the order
		// they were submitted.
		this.ioThread = new NamedSingleThreadExecutor(applicationName + " finder thread",true);
		this.autoDetectEnabled.set(true);
		this.autoDetectInfo.set("Attempt to locate " + applicationName
				+ " by searching through directories specified in the PATH environment variable.");

		currentPath.addListener((ChangeListener<String>)(observable,oldValue,newValue) -> {
			onPathChange(newValue);
		});
		// The listener is added first, so the initial path is validated straight away.
		currentPath.set(initialPath);

		// Bound after the initial path has been set. The counter has already been raised by then,
		// so the binding reflects that first validation.
		ioInProgress.bind(ioTasksQueued.greaterThan(0));
	}

	/** Must be called when this class is no longer required. */
	public void dispose() {
		ioThread.shutdown();
	}

	/**
	 * Adds a task to the IO task queue, and keeps {@link #ioInProgress} in
	 * sync.
	 */
	private void enqueueOnIoThread(@NonNull Runnable runnable) {
		assert (Platform.isFxApplicationThread());
		// The counter goes up on the UI thread and down later through Platform.runLater. Both
		// changes therefore happen on one thread, and it never drops below zero.
		ioTasksQueued.set(ioTasksQueued.get() + 1);
		ioThread.runLater(() -> {
			try {
				runnable.run();
			} finally {
				Platform.runLater(() -> {
					ioTasksQueued.set(ioTasksQueued.get() - 1);
					assert (ioTasksQueued.get() >= 0);
				});
			}
		});
	}

	/**
	 * Updates {@link #pathValidityInfo}, and {@link #isPathToApplicationValid}
	 * based on the path.
	 */
	private void onPathChange(@Nullable String newPath) {
		assert (Platform.isFxApplicationThread());
		// Marked invalid straight away, so a path still being checked is never reported as valid.
		isPathToApplicationValid.set(false);
		// Empty or null input gets a prompt and no IO check.
		if(newPath == null || newPath.isEmpty()) {
			pathValidityInfo.set("Enter the path to " + applicationName + ".");
			return;
		}
		enqueueOnIoThread(() -> {
			File file = new File(newPath);
			// All file checks run on the IO thread, and only their results are passed back to the
			// UI thread.
			boolean exists = file.exists();
			boolean isFile = file.isFile();
			boolean canExecute = file.canExecute();
			Platform.runLater(() -> {
				// A slow check for an older path must not overwrite the result for a newer one.
				if(newPath.equals(currentPath.get())) {
					if(!exists) {
						pathValidityInfo.set(newPath + " does not exist.");
					} else if(!isFile) {
						pathValidityInfo.set(newPath + " is not a file.");
					} else if(!canExecute) {
						pathValidityInfo.set(newPath + " is not executable.");
					} else {
						isPathToApplicationValid.set(true);
						pathValidityInfo.set(newPath + " is a valid executable.");
					}
				} else {
					// The path changed since we made the dispatch to validate it, so ignore it.
				}
			});
		});
	}

	/** Attempts to auto-set {@link #currentPath}. */
	public void autoDetectFromPath() {
		assert (Platform.isFxApplicationThread());

		String command;
		// Any other OS has no lookup command, so auto-detection does nothing there.
		if((OSUtils.OS == OSUtils.OSType.LINUX) || (OSUtils.OS == OSUtils.OSType.MAC)) {
			command = "which";
		} else if(OSUtils.OS == OSUtils.OSType.WINDOWS) {
			command = "where";
		} else {
			return;
		}
		final String[] cmd = new String[] {command,applicationName};
		enqueueOnIoThread(() -> {
			String detectedPath = null;
			try {
				ProcessRunner pr = new ProcessRunner(cmd,null,null);
				String output = pr.getStdout();
				// When there are several matches, one per line, the first one is used. A result
				// with no non-empty first line counts as not found.
				String[] lines = output.split(System.lineSeparator());
				if(lines.length != 0) {
					// Use the first match, trimmed of whitespace.
					String trimmedOutput = lines[0].trim();
					if(!trimmedOutput.isEmpty()) {
						detectedPath = trimmedOutput;
					}
				}
				final String finalDetectedPath = detectedPath;
				Platform.runLater(() -> {
					if(finalDetectedPath != null) {
						// Setting the path starts a normal validation through the currentPath
						// listener.
						currentPath.set(finalDetectedPath);
					} else {
						autoDetectInfo.set(
								"Couldn't locate " + applicationName + " in any directories specified in the PATH environment variable.");
						// Auto-detection is disabled after a search that finds nothing.
						autoDetectEnabled.set(false);
					}
				});
			} catch(InterruptedException | IOException e) {
				// A failed command leaves the auto-detect state unchanged.
			}
		});
	}

	public @NonNull StringProperty currentPathProperty() {
		return currentPath;
	}

	public @NonNull ReadOnlyBooleanProperty isPathToApplicationValidProperty() {
		return isPathToApplicationValid;
	}

	public @NonNull ReadOnlyStringProperty pathValidityInfoProperty() {
		return pathValidityInfo;
	}

	/**
	 * @return <code>true</code> if we are currently waiting for an IO task to
	 *         finish, such as {@link #currentPath}-to-file verification.
	 */
	public @NonNull ReadOnlyBooleanProperty ioInProgressProperty() {
		return ioInProgress;
	}

	/** @return Text information for auto-detection. */
	public @NonNull ReadOnlyStringProperty autoDetectInfoProperty() {
		return autoDetectInfo;
	}

	/** @return Whether auto detection is enabled. */
	public @NonNull ReadOnlyBooleanProperty autoDetectEnabledProperty() {
		return autoDetectEnabled;
	}
}
