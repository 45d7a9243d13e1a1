/*
 * Builds the trace outline tree of target, data models, frames, render passes and function calls,
 * keeps it refreshed, and marks in it the node closest to the current navigation URI. Navigation
 * events from other sources set model, target and currentRootWrapper, and the UI timer's onTick
 * calls reloadData to rebuild or refresh the tree; both publish the root to the view on the FX
 * thread. updateSelection then searches the tree level by level to find an exact or neighbouring
 * node and stores it as a WeakSelection. Commands run against the tree items the view reports as
 * selected. close must be called to unregister from the navigation manager and timer.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.INavigationChangedListener;
import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.navigation.INavigationUriVisitor;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.core.navigation.NavigationUriChangeEvent;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.InterestingFunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.core.util.BinarySearchList;
import com.belbelio.mgd.core.util.CommonStatistics;
import com.belbelio.mgd.core.util.IStatisticType;
import com.belbelio.mgd.core.util.Neighbours;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.Activator;
import com.belbelio.mgd.ui.UIUpdateTimerListener;
import com.belbelio.mgd.ui.controllers.commands.ICommand;
import com.belbelio.mgd.ui.controllers.commands.ICommandDispatcher;
import com.belbelio.mgd.ui.utils.DynamicTreeItemWrapper;
import com.belbelio.mgd.ui.utils.WeakSelection;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.collections.transformation.SortedList;
import javafx.scene.control.TreeItem;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Controller to handle and update the trace outline tree.
 */
public class TraceOutlineViewController implements UIUpdateTimerListener,
		INavigationChangedListener,
		ICommandDispatcher<INavigationElement<?>> {
	/**
	 * Root node seen by the view; written only through Platform.runLater or on the FX thread, and
	 * null while there is no model.
	 */
	private final @NonNull ReadOnlyObjectWrapper<DynamicTreeItemWrapper> root = new ReadOnlyObjectWrapper<>();
	/**
	 * Set around reloadData in onTick so that a tick arriving during a reload returns at once.
	 */
	private boolean updating = false;
	/**
	 * Bound to root.isNull() in the constructor, so the command is disabled whenever no tree is
	 * shown.
	 */
	private final @NonNull ReadOnlyBooleanWrapper collapseAllDisabled = new ReadOnlyBooleanWrapper(true);
	private final @NonNull ReadOnlyBooleanWrapper traceOutlineDataAvailable = new ReadOnlyBooleanWrapper(false);
	/**
	 * Live sorted view of the view's selection, set by setSelectedItems and read by
	 * getSelectedItems when commands are checked or run.
	 */
	private @Nullable List<? extends TreeItem<TraceOutlineItem>> selectedTreeItems;
	private @Nullable TraceDataModel model;
	/**
	 * Compared by identity in onNavigationChanged to decide whether the tree must be rebuilt.
	 */
	private @Nullable AbstractTarget target;
	private final @NonNull BooleanProperty filterTree = new SimpleBooleanProperty();
	/**
	 * Tree most recently built, used off the FX thread; null means the next reloadData builds a
	 * new one, while root is the FX-thread copy published from it.
	 */
	private @Nullable DynamicTreeItemWrapper currentRootWrapper;
	/**
	 * Node currently marked for the navigation URI, with its position relative to the navigated
	 * element.
	 */
	private ReadOnlyObjectWrapper<WeakSelection<DynamicTreeItemWrapper>> weakSelection = new ReadOnlyObjectWrapper<>();
	/**
	 * URI of every navigation event, including those sent by select, so that updateSelection can
	 * recompute the mark at any time.
	 */
	private @Nullable NavigationUri currentNavigationURI;

	/**
	 * Create a new trace outline controller.
	 */
	public TraceOutlineViewController() {
		// Both registrations stay until close removes them.
		CoreInstance.getNavigationManager().addNavigationChangedListener(this);
		Activator.uiUpdateTimer.addListener(this);
		traceOutlineDataAvailable.bind(root.getReadOnlyProperty().isNotNull());

		collapseAllDisabled.bind(root.isNull());

		// Changing the filter changes the filtered children that getTreeItemNeighbours searches,
		// so the mark is recomputed.
		filterTree.addListener(new ChangeListener<Boolean>() {
			@Override
			public void changed(
					final ObservableValue<? extends Boolean> observable,
					final Boolean oldValue, final Boolean newValue) {
				assert Platform.isFxApplicationThread();
				updateSelection();
			}
		});
	}

	public void close() {
		// Must run on the FX thread because root is set directly here rather than through
		// runLater.
		assert Platform.isFxApplicationThread();
		CoreInstance.getNavigationManager().removeNavigationChangedListener(this);
		Activator.uiUpdateTimer.removeListener(this);
		root.set(null);
		selectedTreeItems = null;
		model = null;
		target = null;
	}

	/**
	 * Synchronized with onNavigationChanged, so model and currentRootWrapper cannot change
	 * mid-reload. With no tree and a model, it builds a root for the model's process target's
	 * parent target; with a tree, it refreshes it in place; with neither, it publishes a null
	 * root.
	 */
	private synchronized void reloadData() {
		if (currentRootWrapper == null && model != null) {
			final DynamicTreeItemWrapper newRootWrapper = new DynamicTreeItemWrapper(new TraceOutlineItem(model.getParentProcessTarget().getParentTarget()));
			// The new wrapper gets refreshData(false) before it is published, while later reloads
			// of the same wrapper call refreshData(true).
			newRootWrapper.refreshData(false);
			newRootWrapper.filterChildrenProperty().bind(filterTree);
			currentRootWrapper = newRootWrapper;
			// The lambda captures the local wrapper, so a later reset of currentRootWrapper does
			// not change what gets published.
			Platform.runLater(() -> root.set(newRootWrapper));
		} else {
			if (currentRootWrapper != null) {
				currentRootWrapper.refreshData(true);
			} else {
				Platform.runLater(() -> root.set(null));
			}
		}
	}

	/**
	 * Return a read only property for the root tree item.
	 *
	 * @return the property
	 */
	public @NonNull ReadOnlyObjectProperty<DynamicTreeItemWrapper> rootProperty() {
		return NullUtils.neverNull(root.getReadOnlyProperty());
	}

	@Override
	public void onTick() {
		// Ticks are skipped while a reload triggered by an earlier tick is still running.
		if (updating) {
			return;
		}

		updating = true;
		reloadData();
		updating = false;
	}

	/**
	 * Set the given new item as the selected item by navigating to it.
	 *
	 * @param treeItem
	 *            item to select
	 */
	public void select(
			final TreeItem<TraceOutlineItem> treeItem) {
		// The old mark is cleared here, because the navigation event sent below originates from
		// this controller and so does not run updateSelection.
		final @Nullable WeakSelection<DynamicTreeItemWrapper> oldWeakSelection = weakSelection.get();
		if (oldWeakSelection != null) {
			oldWeakSelection.getReferenceItem().getValue().setSelectionPosition(null);
		}
		final INavigationElement<?> item = treeItem.getValue().getItem();
		if (item != null) {
			// Passing this as the source makes onNavigationChanged only record the URI, without
			// reloading data.
			CoreInstance.getNavigationManager().setNavigationURI(new NavigationUri(item), this);
		}
	}

	@Override
	public synchronized void onNavigationChanged(final @NonNull NavigationUriChangeEvent navigationUriChangeEvent) {

		// Recorded before the source check so that updateSelection always uses the newest URI.
		currentNavigationURI = navigationUriChangeEvent.getNewNavigationUri();

		if (navigationUriChangeEvent.didNotOriginateHere(this)) {
			navigationUriChangeEvent.newUriAccept(new INavigationUriVisitor<Void>() {
				@Override
				public Void dontCare() {
					// A URI the visitor does not handle drops all data, so the next reloadData
					// publishes a null root.
					model = null;
					target = null;
					currentRootWrapper = null;
					return null;
				}

				@Override
				public Void visit(final @NonNull AbstractTarget newTarget, final @NonNull TraceDataModel newModel) {
					// The model is always replaced, but the tree is rebuilt only when the target
					// object changes; otherwise the existing tree is refreshed.
					model = newModel;

					if (newTarget != target) {
						target = newTarget;
						currentRootWrapper = null;
					}

					return null;
				}
			});
			// Reloads at once rather than waiting for the next timer tick.
			reloadData();
			// updateSelection asserts the FX thread, so it is queued there after the reload.
			Platform.runLater(() -> updateSelection());
		}
	}

	/**
	 * Removes the mark from the old node, computes a new selection from currentNavigationURI and
	 * marks that node. The result is null when there is no tree or no node can be found.
	 */
	private void updateSelection() {
		assert Platform.isFxApplicationThread();
		final @Nullable WeakSelection<DynamicTreeItemWrapper> oldWeakSelection = weakSelection.get();
		if (oldWeakSelection != null) {
			oldWeakSelection.getReferenceItem().getValue().setSelectionPosition(null);
		}
		final @Nullable WeakSelection<DynamicTreeItemWrapper> newWeakSelection = getSelection(currentNavigationURI);
		if (newWeakSelection != null) {
			newWeakSelection.getReferenceItem().getValue().setSelectionPosition(newWeakSelection.getSelectionPosition());
		}

		weakSelection.set(newWeakSelection);
	}

	/**
	 * @param newValue
	 *            the new navigation URI
	 * @return The selection based on the given URI
	 */
	public @Nullable WeakSelection<DynamicTreeItemWrapper> getSelection(final @Nullable NavigationUri newValue) {
		// Copied into a local so that every visitor branch searches the same root even if the
		// field is reset meanwhile.
		final @Nullable DynamicTreeItemWrapper localCurrentRootWrapper = currentRootWrapper;

		if (localCurrentRootWrapper == null) {
			return null;
		}

		// The depth of the URI chooses how far to descend: model only searches the root's
		// children, and each further element (frame, render pass, function call) adds one level
		// below the matching node.
		final @Nullable Neighbours<DynamicTreeItemWrapper> neighbours =
				NavigationUri.accept(newValue, new INavigationUriVisitor<Neighbours<DynamicTreeItemWrapper>>() {
					@Override
					public Neighbours<DynamicTreeItemWrapper> dontCare() {
						return null;
					}

					@Override
					public Neighbours<DynamicTreeItemWrapper> visit(final @NonNull AbstractTarget newTarget, final @NonNull TraceDataModel newModel) {
						return getProcessItemNeighbours(newModel, localCurrentRootWrapper);
					}

					@Override
					public Neighbours<DynamicTreeItemWrapper> visit(final @NonNull AbstractTarget newTarget, final @NonNull TraceDataModel newModel, final @NonNull Frame newFrame) {
						return getFrameItemNeighbours(newModel, newFrame, localCurrentRootWrapper);
					}

					@Override
					public Neighbours<DynamicTreeItemWrapper> visit(final @NonNull AbstractTarget newTarget, final @NonNull TraceDataModel newModel, final @NonNull Frame newFrame,
							final @NonNull FrameRenderPass newFrameRenderPass) {
						return getRenderPassItemNeighbours(newModel, newFrame, newFrameRenderPass, localCurrentRootWrapper);
					}

					@Override
					public Neighbours<DynamicTreeItemWrapper> visit(final @NonNull AbstractTarget newTarget, final @NonNull TraceDataModel newModel, final @NonNull Frame newFrame,
							final @NonNull FrameRenderPass newFrameRenderPass, final @NonNull FunctionCall newFunctionCall) {
						return getFunctionCallItemNeighbours(newModel, newFrame, newFrameRenderPass, newFunctionCall, localCurrentRootWrapper);
					}
				});

		if (neighbours != null) {
			return getWeakTreeSelectionFromNeighbours(neighbours);
		}

		return null;
	}

	/**
	 * Prefers an exact match, then the after neighbour marked BEFORE, then the before neighbour
	 * marked AFTER. Neighbours with a null value are skipped, and if none is usable the result is
	 * null.
	 */
	private static @Nullable WeakSelection<DynamicTreeItemWrapper> getWeakTreeSelectionFromNeighbours(final @NonNull Neighbours<DynamicTreeItemWrapper> neighbours) {

		final DynamicTreeItemWrapper before = neighbours.getBefore();
		final DynamicTreeItemWrapper after = neighbours.getAfter();
		final DynamicTreeItemWrapper matching = neighbours.getMatching();

		if (matching != null && matching.getValue() != null) {
			return new WeakSelection<>(matching, WeakSelection.SelectionPosition.EXACT);
		} else if (after != null && after.getValue() != null) {
			return new WeakSelection<>(after, WeakSelection.SelectionPosition.BEFORE);
		} else if (before != null && before.getValue() != null) {
			return new WeakSelection<>(before, WeakSelection.SelectionPosition.AFTER);
		}

		return null;
	}

	/**
	 * Binary search over rootItem's filtered children, comparing each child's navigation element
	 * with itemToFind. It relies on those children being ordered as compareTo orders them.
	 */
	private static <T extends INavigationElement<T>> @NonNull Neighbours<DynamicTreeItemWrapper> getTreeItemNeighbours(
			final @NonNull T itemToFind, final @NonNull DynamicTreeItemWrapper rootItem) {

		final Neighbours<DynamicTreeItemWrapper> childrenList =
				BinarySearchList.findNeighbours(
						rootItem.getFilteredChildren(),
						item -> {
							final DynamicTreeItemWrapper that = item;
							assert that != null;
							final INavigationElement<?> treeItemValue = that.getValue().getItem();

							// A child with no navigation element compares as 1, as if it sorted
							// after the element being sought.
							if (treeItemValue == null) {
								return 1;
							} else {
								// Raw cast because the child's wildcard element type cannot be
								// compared with T directly.
								return ((INavigationElement) treeItemValue).compareTo(itemToFind);
							}
						});

		return childrenList;
	}

	private static @NonNull Neighbours<DynamicTreeItemWrapper> getProcessItemNeighbours(
			final @NonNull TraceDataModel newModel,
			final @NonNull DynamicTreeItemWrapper rootNode) {
		return getTreeItemNeighbours(newModel, rootNode);
	}

	/**
	 * Despite the parameter name, processNode is the root; the model is found among its children
	 * first.
	 */
	private static @NonNull Neighbours<DynamicTreeItemWrapper> getFrameItemNeighbours(
			final @NonNull TraceDataModel newModel,
			final @NonNull Frame newFrame,
			final @NonNull DynamicTreeItemWrapper processNode) {
		final Neighbours<DynamicTreeItemWrapper> processNeighbours = getProcessItemNeighbours(newModel, processNode);
		final DynamicTreeItemWrapper matchingProcess = processNeighbours.getMatching();

		// Without an exact model match, the model-level neighbours are returned, so the selection
		// lands on the nearest model.
		if (matchingProcess == null) {
			return processNeighbours;
		}

		return getTreeItemNeighbours(newFrame, matchingProcess);
	}

	private static @NonNull Neighbours<DynamicTreeItemWrapper> getRenderPassItemNeighbours(
			final @NonNull TraceDataModel newModel,
			final @NonNull Frame newFrame,
			final @NonNull FrameRenderPass newFrameRenderPass,
			final @NonNull DynamicTreeItemWrapper frameNode) {

		final Neighbours<DynamicTreeItemWrapper> frameNeighbours = getFrameItemNeighbours(newModel, newFrame, frameNode);
		final DynamicTreeItemWrapper matchingFrame = frameNeighbours.getMatching();

		// Same fallback one level down: the nearest frame is selected when the frame itself is
		// absent.
		if (matchingFrame == null) {
			return frameNeighbours;
		}

		return getTreeItemNeighbours(newFrameRenderPass, matchingFrame);
	}

	/**
	 * Descends from the root through model, frame and render pass, then searches the matching
	 * render pass's children for the function call.
	 */
	private static @NonNull Neighbours<DynamicTreeItemWrapper> getFunctionCallItemNeighbours(
			final @NonNull TraceDataModel newModel,
			final @NonNull Frame newFrame,
			final @NonNull FrameRenderPass newFrameRenderPass,
			final @NonNull FunctionCall newFunctionCall,
			final @NonNull DynamicTreeItemWrapper functionCallNode) {

		final Neighbours<DynamicTreeItemWrapper> renderPassNeighbours = getRenderPassItemNeighbours(newModel,
				newFrame,
				newFrameRenderPass,
				functionCallNode);

		final DynamicTreeItemWrapper matchingRenderPass = renderPassNeighbours.getMatching();

		if (matchingRenderPass == null) {
			return renderPassNeighbours;
		}

		final Neighbours<DynamicTreeItemWrapper> functionCallNeighbours = getTreeItemNeighbours(newFunctionCall, matchingRenderPass);

		// All three are null when the render pass has no searchable children, for example when
		// filtering hides them all; the render pass itself is then selected exactly.
		if (functionCallNeighbours.getMatching() == null && functionCallNeighbours.getBefore() == null && functionCallNeighbours.getAfter() == null) {
			/* Return the nearest available render pass */
			return renderPassNeighbours;
		}

		return functionCallNeighbours;
	}

	/**
	 * Collapse all nodes in the tree.
	 */
	public void collapseAll() {
		// Guarded by the FX-thread assertion because it changes tree nodes shown in the view.
		assert Platform.isFxApplicationThread();

		if (currentRootWrapper != null) {
			currentRootWrapper.collapseAllChildren();
		}
	}

	/**
	 * Return a property for if the collapse all command is disabled
	 *
	 * @return the property
	 */
	public @NonNull ReadOnlyBooleanProperty collapseAllDisabledProperty() {
		return NullUtils.neverNull(collapseAllDisabled.getReadOnlyProperty());
	}

	@Override
	public void dispatchCommand(final @NonNull ICommand<? super INavigationElement<?>> command) {
		/* Null navigation element, only the selected items are passed */
		command.execute(null, getSelectedItems());
	}

	@Override
	public boolean canDispatchCommand(
			final @NonNull ICommand<? super INavigationElement<?>> command) {
		/* Null navigation element, only the selected items are passed */
		return command.isEnabled(null, getSelectedItems());
	}

	/**
	 * Builds a new list on each call; it is empty before setSelectedItems is called or after
	 * close, and tree items without a navigation element are left out.
	 */
	private @NonNull List<@NonNull INavigationElement<?>> getSelectedItems() {
		final List<@NonNull INavigationElement<?>> selectedItems = new ArrayList<>();

		if (selectedTreeItems != null) {
			for (final TreeItem<TraceOutlineItem> treeItem : selectedTreeItems) {
				final INavigationElement<?> item = treeItem.getValue().getItem();

				if (item != null) {
					selectedItems.add(item);
				}
			}

			return selectedItems;
		}

		return selectedItems;
	}

	/**
	 * Set the selected items in the tree.
	 *
	 * @param observableList
	 *            list of items that are selected
	 */
	public void setSelectedItems(
			final ObservableList<? extends TreeItem<TraceOutlineItem>> observableList) {
		// A SortedList with no comparator keeps the source order and follows later changes to the
		// view's selection list.
		selectedTreeItems = new SortedList<>(observableList);
	}

	/**
	 * @param item
	 *            nullable value to provide output for
	 * @return String, if the item is null a blank string is returned, otherwise
	 *         executing getStatistic for each statistic type available and
	 *         returning the formatted string
	 */
	public @NonNull String getDescriptionForItem(final @Nullable INavigationElement<?> item) {
		if (item == null) {
			return "";
		}

		// Interesting calls use their own descriptive text in place of statistics.
		if (item instanceof InterestingFunctionCall) {
			return ((InterestingFunctionCall) item).getInterestingCallData().getDescriptiveText();
		}

		final StringBuilder stringBuilder = new StringBuilder();

		boolean printedFirstStatistic = false;

		// Walks CommonStatistics in declaration order and joins the value strings of the types the
		// item has data for with ", "; for example, an item with data for two types gives "first,
		// second", and one with none gives "".
		for (int statisticTypeIndex = 0; statisticTypeIndex < CommonStatistics.values().length; statisticTypeIndex++) {
			final IStatisticType statisticType = NullUtils.neverNull(CommonStatistics.values()[statisticTypeIndex]);

			if (item.hasDataForStatisticType(statisticType)) {
				if (printedFirstStatistic) {
					stringBuilder.append(", ");
				} else {
					printedFirstStatistic = true;
				}

				stringBuilder.append(item.getStatistic(statisticType).getValueString());
			}
		}

		return NullUtils.neverNull(stringBuilder.toString());
	}

	/**
	 * @return the property for the weak selection
	 */
	public ReadOnlyObjectProperty<WeakSelection<DynamicTreeItemWrapper>> weakSelectionProperty() {
		return weakSelection.getReadOnlyProperty();
	}

	/**
	 * @return the property for the filter tree setting
	 */
	public @NonNull BooleanProperty filterTreeProperty() {
		return filterTree;
	}

	/**
	 * @return returns a property which is true if trace data is loaded and false otherwise
	 */
	public ReadOnlyBooleanProperty isTraceDataAvailable() {
		return traceOutlineDataAvailable.getReadOnlyProperty();
	}
}
