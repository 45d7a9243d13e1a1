/*
 * Tracks how far the current task has got as a fraction and as a percent-prefixed label. Changes
 * are pushed into JavaFX read-only properties through runLater, so bound UI components update on
 * the application thread. setTask resets everything via finished before recording the new total.
 * incProgress clamps the count at that total.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.core.util.NullUtils;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.beans.property.ReadOnlyDoubleWrapper;
import javafx.beans.property.ReadOnlyStringProperty;
import javafx.beans.property.ReadOnlyStringWrapper;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Class to monitor the progress of the current task in the UI.
 * It holds the details of how far long the current analysis has got and what is currently being processed.
 * Allows UI components to subscribe to the updates using properties.
 */
public class ScriptProgressMonitor implements ICoreProgressMonitor {
	private final @NonNull ReadOnlyDoubleWrapper taskProgress = new ReadOnlyDoubleWrapper(0);
	private final @NonNull ReadOnlyStringWrapper taskName = new ReadOnlyStringWrapper("");
	private double currentProgress = 0;
	private double totalWork = 0;
	private @NonNull String name = "";

	@Override
	public void setTask(@Nullable String name, int totalWork) {
		// Resetting first queues the cleared values ahead of the new label, so the UI never shows
		// the previous task's progress.
		finished();
		this.totalWork = totalWork;
		this.name = NullUtils.nonNullOrDefault(name, "");
		// A negative total publishes -1, which JavaFX progress controls show as indeterminate;
		// incProgress then returns at once because 0 >= a negative total.
		if (totalWork < 0) {
			Platform.runLater(() -> {
				taskProgress.set(-1);
				taskName.set(name);
			});
		} else {
			Platform.runLater(() -> {
				taskName.set("0% " + name);
			});
		}
	}

	@Override
	public void incProgress(int increment) {
		// This also covers a total of zero, returning before the division below can divide by
		// zero.
		if (currentProgress >= totalWork) {
			return;
		}
		// Clamps overshoot: total 10, current 8, increment 5 gives 10, shown as 100%.
		if (currentProgress + increment >= totalWork) {
			currentProgress = totalWork;
		} else {
			currentProgress += increment;
		}

		// Example: total 3, current 1 gives 0.333, and the label reads "33% name".
		double progressPercentage = currentProgress / totalWork;
		String newName = Long.toString(Math.round(progressPercentage * 100)) + "% " + name;
		Platform.runLater(() -> {
			taskProgress.set(progressPercentage);
			taskName.set(newName);
		});
	}

	@Override
	public void finished() {
		currentProgress = 0;
		totalWork = 0;
		name = "";
		Platform.runLater(() -> {
			taskProgress.set(0);
			taskName.set("");
		});
	}

	@Override
	public boolean isCancelled() {
		// This monitor never reports cancellation.
		return false;
	}

	public @NonNull ReadOnlyDoubleProperty taskProgress() {
		return NullUtils.neverNull(taskProgress.getReadOnlyProperty());
	}

	public @NonNull ReadOnlyStringProperty taskName() {
		return NullUtils.neverNull(taskName.getReadOnlyProperty());
	}

}
