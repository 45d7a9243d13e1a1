/*
 * Mirrors the trace analyses of the currently navigated trace model into an observable list of
 * items for the view, and pushes the user's selection into the editor's analysis marker set.
 * Selected items can be copied as text. On navigation to a different model, it swaps the
 * model/marker pair through ObjectChangeWrapper, whose rebind callbacks move this controller's
 * model and timer registrations, and then rebuilds the list. Each timer tick re-evaluates all
 * analyses of an open model. Model callbacks update the synchronized map directly and post list
 * changes with Platform.runLater.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.traceanalyses.TraceAnalysis;
import com.belbelio.mgd.core.traceanalyses.TraceAnalysisModel;
import com.belbelio.mgd.core.traceanalyses.TraceAnalysisModelListener;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.Activator;
import com.belbelio.mgd.ui.UIUpdateTimerListener;
import com.belbelio.mgd.ui.filterruler.MarkerSet;
import com.belbelio.mgd.ui.targetconn.TargetConnectionManager;
import com.belbelio.mgd.ui.utils.ObjectChangeWrapper;
import com.belbelio.mgd.ui.views.TraceEditor;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.binding.Bindings;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Works with TraceAnalysisView to provide control for updating based on change
 * in current trace data model
 *
 * Can either receive calls from UI thread in any order or from
 * TraceAnalysisModel listener requests in unspecified threads
 */

public class TraceAnalysisViewController
		implements TraceAnalysisModelListener, INavigationChangedListener, UIUpdateTimerListener, InvalidationListener {

	/**
	 * Pairs an analysis model with the marker set of the editor showing the same trace, so both
	 * are swapped together.
	 */
	private static class ModelAndMarkers {
		public final @NonNull MarkerSet analysisMarkerSet;
		public final @NonNull TraceAnalysisModel traceAnalysisModel;

		public ModelAndMarkers(@NonNull TraceAnalysisModel traceAnalysisModel, @NonNull MarkerSet analysisMarkerSet) {
			this.traceAnalysisModel = traceAnalysisModel;
			this.analysisMarkerSet = analysisMarkerSet;
		}
	}

	public class SelectionChangeListener implements ListChangeListener<TraceAnalysisItem> {

		private SelectionChangeListener() {
		}

		@Override
		public void onChanged(ListChangeListener.Change<? extends TraceAnalysisItem> c) {
			final ModelAndMarkers currentModelAndMarkers = modelAndMarkers.get();
			if (currentModelAndMarkers != null) {
				// Rebuilt from the whole list rather than from the added and removed parts: each
				// next() replaces the contents with c.getList(), so the result equals the current
				// selection.
				selectedItems.clear();
				final Set<@NonNull Number> newMarkers = new HashSet<>();
				while (c.next()) {
					selectedItems.setAll(c.getList());
				}
				for (final TraceAnalysisItem problemItem : selectedItems) {
					problemItem.copyLocations(newMarkers);
				}
				// Positions from every selected item replace the active ones; an empty selection
				// clears them.
				currentModelAndMarkers.analysisMarkerSet.setActivePositions(newMarkers);
			}
		}
	}

	private final @NonNull BooleanProperty copyEnabled = new SimpleBooleanProperty(false);
	private final @NonNull ObjectChangeWrapper<ModelAndMarkers> modelAndMarkers;
	private final ObjectChangeWrapper.@NonNull RebindInterface<ModelAndMarkers> modelAndMarkersListenerBinder;
	private final @NonNull ObservableList<TraceAnalysisItem> selectedItems = NullUtils
			.neverNull(FXCollections.observableArrayList());
	private final @NonNull SelectionChangeListener selectionChangeListener = new SelectionChangeListener();
	private final @NonNull ObservableList<TraceAnalysisItem> traceAnalysisList = NullUtils
			.neverNull(FXCollections.observableArrayList());
	private final @NonNull Map<TraceAnalysis, TraceAnalysisItem> traceAnalysisMap = NullUtils
			.neverNull(Collections.synchronizedMap(new HashMap<>()));
	/**
	 * Weak so this controller does not keep a trace model alive; only used for an identity
	 * comparison on navigation.
	 */
	private @NonNull WeakReference<@Nullable TraceDataModel> currentModel = new WeakReference<>(null);

	public TraceAnalysisViewController() {

		// Handed to the wrapper below: addNewListeners subscribes this controller to the model and
		// the UI timer, and removeOldListeners undoes both in reverse order.
		modelAndMarkersListenerBinder = new ObjectChangeWrapper.RebindInterface<ModelAndMarkers>() {

			@Override
			public void addNewListeners(@NonNull ModelAndMarkers newObject) {
				newObject.traceAnalysisModel.listeners.add(TraceAnalysisViewController.this);
				Activator.uiUpdateTimer.addListener(TraceAnalysisViewController.this);
			}

			@Override
			public void removeOldListeners(@NonNull ModelAndMarkers oldObject) {
				Activator.uiUpdateTimer.removeListener(TraceAnalysisViewController.this);
				oldObject.traceAnalysisModel.listeners.remove(TraceAnalysisViewController.this);
			}

		};

		modelAndMarkers = new ObjectChangeWrapper<>(modelAndMarkersListenerBinder);

		CoreInstance.getNavigationManager().addNavigationChangedListener(this);
		// Copy is enabled while at least one item is selected.
		copyEnabled.bind(Bindings.size(selectedItems).greaterThan(0));
	}

	public void close() {
		CoreInstance.getNavigationManager().removeNavigationChangedListener(this);
		modelAndMarkers.set(null);
		selectedItems.clear();
	}

	public BooleanProperty copyEnabledProperty() {
		return copyEnabled;
	}

	public EventHandler<ActionEvent> getCopyHandler() {
		return new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
				// Deferred to the FX thread, where selectedItems is changed.
				Platform.runLater(() -> copySelected());
			}
		};
	}

	public SelectionChangeListener getSelectionChangeListener() {
		return selectionChangeListener;
	}

	public ObservableList<TraceAnalysisItem> getTraceAnalyses() {
		return traceAnalysisList;
	}

	// Method from InvalidationListener
	@Override
	public void invalidated(Observable ignored) {
		reloadData();
	}

	@Override
	public void onNavigationChanged(@NonNull NavigationUriChangeEvent navigationUriChangeEvent) {
		// The whole swap runs on the FX thread because it touches selectedItems and the wrapper.
		Platform.runLater(() -> navigationUriChangeEvent.getNewModel(newModel -> {

			final TraceDataModel oldModel = currentModel.get();
			// Identity check: navigating within the same model keeps the list and selection as
			// they are.
			if (newModel != oldModel) {
				// Cleared before setting the new pair, and left null when there is no new model.
				modelAndMarkers.set(null);
				if (newModel != null) {
					final TraceAnalysisModel newTraceAnalysesModel = newModel.getTraceAnalysisModel();
					final TraceEditor traceEditor = TargetConnectionManager.findEditorForModel(newModel);
					// Expects an open editor for any model that is navigated to.
					assert (traceEditor != null);
					final MarkerSet newAnalysesMarkerSet = traceEditor.getMarkerSets().getAnalysisMarkerSet();
					modelAndMarkers.set(new ModelAndMarkers(newTraceAnalysesModel, newAnalysesMarkerSet));

				}
				// Rebuilds the list from the new pair, or empties it when the pair is null.
				reloadData();
				selectedItems.clear();
				currentModel = new WeakReference<>(newModel);
			}
			return null;
		}));
	}

	@Override
	public void onTick() {
		try {
			final ModelAndMarkers currentModelAndMarkers = modelAndMarkers.get();
			// A closed trace model is skipped; any exception from evaluation is printed and
			// swallowed here.
			if (currentModelAndMarkers != null && !currentModelAndMarkers.traceAnalysisModel.getTraceModel().isClosed())
				currentModelAndMarkers.traceAnalysisModel.evaluateAll();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTraceAnalysisAdded(TraceAnalysis problemAdded) {
		final TraceAnalysisItem newItem = new TraceAnalysisItem(problemAdded);
		// The map is updated at once, so a change or remove callback that follows finds the item
		// even before the list add has run.
		final TraceAnalysisItem oldItem = traceAnalysisMap.put(problemAdded, newItem);
		assert (oldItem == null);
		Platform.runLater(() -> traceAnalysisList.add(newItem));
	}

	@Override
	public void onTraceAnalysisChanged(TraceAnalysis problemChanged) {
		final TraceAnalysisItem problemToUpdate = traceAnalysisMap.get(problemChanged);
		if (problemToUpdate != null) {
			Platform.runLater(() -> problemToUpdate.reloadData());
		}
	}

	@Override
	public void onTraceAnalysisRemoved(TraceAnalysis problemRemoved) {
		final TraceAnalysisItem problemToRemove = traceAnalysisMap.get(problemRemoved);
		if (problemToRemove != null) {
			Platform.runLater(() -> traceAnalysisList.remove(problemToRemove));
		}
	}

	private void copySelected() {
		final Clipboard clipboard = Clipboard.getSystemClipboard();
		final ClipboardContent content = new ClipboardContent();
		final StringBuilder stringBuilder = new StringBuilder();

		for (final TraceAnalysisItem traceAnalysisItem : selectedItems) {
			assert traceAnalysisItem != null;
			stringBuilder.append(traceAnalysisItem.getType());
			// Each line is the type, message and count joined by spaces; an item of type T,
			// message m and count 2 gives "T m 2".
			stringBuilder.append(" " + traceAnalysisItem.messageProperty().getValue());
			stringBuilder.append(" " + traceAnalysisItem.countProperty().getValue());
			stringBuilder.append("\n");
		}

		final String stringToCopy = stringBuilder.toString();
		// An empty selection leaves the clipboard untouched.
		if (!stringToCopy.isEmpty()) {
			content.putString(stringToCopy);
			clipboard.setContent(content);
		}
	}

	private void reloadData() {
		traceAnalysisMap.clear();
		// Platform.runLater runs tasks in the order they were posted, so this clear runs before
		// the adds posted by the loop below.
		Platform.runLater(() -> traceAnalysisList.clear());
		final ModelAndMarkers currentModelAndMarkers = modelAndMarkers.get();
		if (currentModelAndMarkers != null) {
			for (final TraceAnalysis problem : currentModelAndMarkers.traceAnalysisModel.getAnalyses()) {
				onTraceAnalysisAdded(problem);
			}
		}
	}

}
