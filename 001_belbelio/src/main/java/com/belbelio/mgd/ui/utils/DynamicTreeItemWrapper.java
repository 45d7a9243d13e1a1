package com.belbelio.mgd.ui.utils;

import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.FramebufferFeature;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.controllers.TraceOutlineItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.scene.control.TreeItem;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Utility class that wraps a {@link TraceOutlineItem} with a TreeItem.
 *
 */
public class DynamicTreeItemWrapper extends TreeItem<TraceOutlineItem> {

	/**
	 * A predicate to filter out boring frames from the outline view. A boring
	 * frame is a frame which has not been captured, not been replayed, whose
	 * first render pass uses no capture mode and hasn't captured the host
	 * moving the target to midstream.
	 *
	 */
	private static class ShowOnlyInterestingFramesPredicate implements Predicate<TreeItem<TraceOutlineItem>> {

		@Override
		public boolean test(final TreeItem<TraceOutlineItem> t) {

			// Only frames are ever filtered out; every other navigation element, such as a render
			// pass, always passes this predicate.
			final INavigationElement<?> navigationElement = t.getValue().getItem();

			if (navigationElement instanceof Frame) {
				final Frame frame = (Frame) navigationElement;

				final FrameRenderPass firstRenderPass = frame.getFirstRenderPass();

				// A frame without render passes is treated as having no capture mode, so it is
				// kept only if one of the other flags holds.
				final FramebufferFeature.CaptureMode captureMode = firstRenderPass != null
						? firstRenderPass.getCaptureMode()
						: FramebufferFeature.CaptureMode.NONE;

				if (frame.isCaptured() //
						|| frame.isReplayed() //
						|| captureMode != FramebufferFeature.CaptureMode.NONE //
						|| frame.hasMidstreamTraceData()) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		}
	}

	/**
	 * The next index to start refreshing data from during each call to
	 * {@link #refreshData(boolean)}.
	 */
	private int childrenComplete = 0;

	@NonNull
	private volatile List<DynamicTreeItemWrapper> nodeChildren = NullUtils.EMPTY_LIST;

	/*
	 * JavaFX fields.
	 */
	@NonNull
	private final ObservableList<DynamicTreeItemWrapper> uiChildren = NullUtils
			.<ObservableList<DynamicTreeItemWrapper>>neverNull(FXCollections.observableArrayList());

	@NonNull
	private final FilteredList<DynamicTreeItemWrapper> filteredUIChildren = new FilteredList<>(uiChildren);

	@NonNull
	private final BooleanProperty filterChildren = new SimpleBooleanProperty();

	@NonNull
	private static final ShowOnlyInterestingFramesPredicate predicate = new ShowOnlyInterestingFramesPredicate();

	/**
	 * Create a new DynamicTreeItemWrapper for tree items.
	 *
	 * @param wrappedNavigationElement
	 *            the item to wrap
	 */
	public DynamicTreeItemWrapper(@NonNull final TraceOutlineItem wrappedNavigationElement) {
		super(wrappedNavigationElement);

		final ObservableList<TreeItem<TraceOutlineItem>> children = getChildren();
		// The visible TreeItem children mirror the filtered list, so changes to uiChildren or the
		// predicate reach the TreeView without further calls.
		Bindings.bindContent(children, filteredUIChildren);

		filterChildren.addListener(new ChangeListener<Boolean>() {

			@Override
			public void changed(final ObservableValue<? extends Boolean> observable, final Boolean oldValue,
					final Boolean newValue) {
				// A null predicate on a FilteredList shows every element.
				if (newValue != null && newValue.booleanValue() == true) {
					filteredUIChildren.setPredicate(predicate);
				} else {
					filteredUIChildren.setPredicate(null);
				}
			}
		});
	}

	@NonNull
	public BooleanProperty filterChildrenProperty() {
		return filterChildren;
	}

	/**
	 * Recursively searches through the tree from this element to find a tree
	 * item which contains the specified navigation element.
	 *
	 * @param itemToFind
	 *            the navigation element which the returned tree item should
	 *            contain.
	 * @return a tree item containing the specified navigation element, or null
	 *         if no such item exists under this tree item.
	 */
	@Nullable
	public DynamicTreeItemWrapper getTreeItem(final INavigationElement<?> itemToFind) {
		if (getValue().equals(itemToFind)) {
			return this;
		} else {
			// Searches uiChildren rather than nodeChildren, so nodes created but not yet pushed to
			// the UI are not found.
			for (final TreeItem<TraceOutlineItem> child : uiChildren) {
				final DynamicTreeItemWrapper item = (DynamicTreeItemWrapper) child;
				final DynamicTreeItemWrapper result = item.getTreeItem(itemToFind);

				if (result != null) {
					return result;
				}
			}
			return null;
		}
	}

	/**
	 * Collapse all children of this tree item, but not this tree item itself.
	 */
	public void collapseAllChildren() {
		assert Platform.isFxApplicationThread();

		// Walks nodeChildren, so children hidden by the filter or not yet pushed are collapsed
		// too.
		for (final TreeItem<TraceOutlineItem> child : nodeChildren) {
			((DynamicTreeItemWrapper) child).collapseAll();
		}
	}

	protected void collapseAll() {
		assert Platform.isFxApplicationThread();

		setExpanded(false);
		for (final TreeItem<TraceOutlineItem> child : nodeChildren) {
			((DynamicTreeItemWrapper) child).collapseAll();
		}
	}

	/**
	 * Get the filtered list of children for this tree node.
	 *
	 * @return the filtered list of children
	 */
	@NonNull
	public ObservableList<DynamicTreeItemWrapper> getFilteredChildren() {
		return filteredUIChildren;
	}

	/**
	 * Refresh the data from this item in the trace outline tree, and recursively
	 * refresh data from all items in the tree underneath this element.
	 *
	 * @param addedToUI
	 *            whether this tree is already shown in the UI, in which case
	 *            changes are pushed on the FX application thread.
	 *
	 * @return <code>true</code> if the {@link #refreshData(boolean)} method has
	 *         finished running for all children (i.e., complete), or
	 *         <code>false</code> if there are some children that have not yet
	 *         finished.
	 */
	public synchronized boolean refreshData(final boolean addedToUI) {
		// the item from which this tree item is created
		final INavigationElement<?> wrappedItem = getValue().getItem();
		if (wrappedItem == null) {
			return true;
		}

		final boolean itemIsFinal = wrappedItem.isTheChildrenListFinal();
		final List<? extends INavigationElement<?>> itemsChildren = wrappedItem.getChildren();

		final int numberOfChildrenInItem = itemsChildren.size();

		// Nothing is left to do only when the wrapped item will gain no more children, a node
		// exists for each of them and each child subtree has reported complete itself.
		if (itemIsFinal && nodeChildren.size() == numberOfChildrenInItem && nodeChildren.size() == childrenComplete) {
			return true;
		}

		// Create tree nodes for any newly added children
		for (int i = nodeChildren.size(); i < numberOfChildrenInItem; ++i) {
			final INavigationElement<?> itemToAddOrUpdate = itemsChildren.get(i);
			assert itemToAddOrUpdate != null;

			final DynamicTreeItemWrapper newNode = new DynamicTreeItemWrapper(new TraceOutlineItem(itemToAddOrUpdate));
			// Each child follows this node's filter flag, so toggling filterChildren on the root
			// refilters the whole tree.
			newNode.filterChildren.bind(filterChildren);

			// nodeChildren starts as the shared empty list; it is replaced by a private list
			// before the first add, so the shared constant is never modified.
			if (nodeChildren == Collections.EMPTY_LIST) {
				nodeChildren = new CopyOnWriteArrayList<DynamicTreeItemWrapper>();
			}

			nodeChildren.add(newNode);
		}

		// Children are pushed before descending, so a node's direct children can appear in the
		// tree before their own subtrees are filled in.
		pushChanges(addedToUI);

		// Descend into child tree nodes
		for (int i = childrenComplete; i < nodeChildren.size(); ++i) {
			final DynamicTreeItemWrapper itemToAddOrUpdate = nodeChildren.get(i);
			assert itemToAddOrUpdate != null;

			if (itemToAddOrUpdate.refreshData(addedToUI)) {
				// ensure we haven't already incremented this index
				if (childrenComplete == i) {
					++childrenComplete;
				}
			}
		}

		// Even when every child finished during this pass, false is still returned; the early
		// return above reports completion on the next call.
		return false;
	}

	private void pushChanges(final boolean addedToUI) {
		// Once shown in the UI, the children may only be changed on the FX thread
		if (addedToUI) {
			// Runs later on the FX thread; pushChanges() compares list sizes when it runs, so
			// several queued calls add each node only once.
			Platform.runLater(() -> pushChanges());
		} else {
			pushChanges();
		}
	}

	private void pushChanges() {
		final List<DynamicTreeItemWrapper> snapshot = new ArrayList<DynamicTreeItemWrapper>(nodeChildren);
		if (snapshot.size() != uiChildren.size()) {
			// add all new nodes: reduced to minimum set
			uiChildren.addAll(snapshot.subList(uiChildren.size(), snapshot.size()));
		}
	}
}
