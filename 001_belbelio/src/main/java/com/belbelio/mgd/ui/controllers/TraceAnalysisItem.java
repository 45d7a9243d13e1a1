/*
 * Adapts one TraceAnalysis to a table row. The message and count are copied into read-only JavaFX
 * properties, so the table sees new values only when reloadData copies them again. The type and
 * description are read from the analysis on every call, and copyLocations passes straight through
 * to it.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.traceanalyses.TraceAnalysis;
import com.belbelio.mgd.core.traceanalyses.TraceAnalysis.AnalysisType;

import java.util.Set;

import javafx.beans.property.ReadOnlyIntegerProperty;
import javafx.beans.property.ReadOnlyIntegerWrapper;
import javafx.beans.property.ReadOnlyStringProperty;
import javafx.beans.property.ReadOnlyStringWrapper;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Row of the TraceAnalysisView: one analysis, its message and how many calls it matched.
 */
public class TraceAnalysisItem {
	private final @NonNull TraceAnalysis analysis;
	private final @NonNull ReadOnlyStringWrapper message = new ReadOnlyStringWrapper();
	private final @NonNull ReadOnlyIntegerWrapper count = new ReadOnlyIntegerWrapper();

	public TraceAnalysisItem(final @NonNull TraceAnalysis analysis) {
		this.analysis = analysis;
		// Fills the properties at once, so a new row shows the analysis's current message and
		// count before any reload.
		reloadData();
	}

	/**
	 * Reads the message and count again from the analysis; must be called on the FX thread once
	 * the item is shown.
	 */
	public void reloadData() {
		message.set(analysis.getMessage());
		count.set(analysis.getCount());
	}

	public @NonNull AnalysisType getType() {
		return analysis.getType();
	}

	public @NonNull String getDescription() {
		return analysis.getDescription();
	}

	public ReadOnlyStringProperty messageProperty() {
		// Callers get only the read-only view, so reloadData is the one way to change what the row
		// shows.
		return message.getReadOnlyProperty();
	}

	public ReadOnlyIntegerProperty countProperty() {
		return count.getReadOnlyProperty();
	}

	/**
	 * Copies the call indices of the analysis into the given set.
	 */
	public void copyLocations(final @NonNull Set<? super @NonNull Integer> into) {
		analysis.copyLocations(into);
	}
}
