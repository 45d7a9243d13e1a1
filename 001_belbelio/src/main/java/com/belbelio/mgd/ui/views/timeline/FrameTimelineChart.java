package com.belbelio.mgd.ui.views.timeline;

import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.util.BinarySearchList;
import com.belbelio.mgd.core.util.Neighbours;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.controllers.FrameTimelineChartController;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.scene.Group;
import javafx.scene.Node;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public abstract class FrameTimelineChart extends TimelineChart {

	private final @NonNull FrameTimelineChartController controller;

	/**
	 * A group which will be used to manage the nodes that mark frames
	 */
	private final @NonNull Group frameGroup;

	/**
	 * A pool of the nodes used to render frames, to save resources.
	 */
	private final @NonNull TimelineNodePool<Frame, FrameTimelineNode> framePool;

	private @NonNull WeakReference<@Nullable Frame> currentlySelectedFrame;

	public FrameTimelineChart(@NonNull FrameTimelineChartController controller) {
		super(controller);
		this.controller = controller;
		currentlySelectedFrame = new WeakReference<>(null);
		frameGroup = new Group();
		getPlotChildren().add(frameGroup);
		frameGroup.setAutoSizeChildren(false);
		// Frame markers sit behind the other plot children, so series nodes draw on top of them.
		frameGroup.toBack();
		framePool = new TimelineNodePool<Frame, FrameTimelineNode>() {

			@Override
			public void recycleNode(@NonNull FrameTimelineNode nodeToRecycle, @NonNull Frame key) {
				nodeToRecycle.setFrame(key);
			}

			@Override
			public @NonNull FrameTimelineNode createNode(@NonNull Frame key) {
				return new FrameTimelineNode(key, controller, getTooltip());
			}

		};
		controller.currentlySelectedFrame().addListener((observable, oldValue, newValue) -> {
			// The listener may fire off the FX thread, while onSelectedFrameChange asserts it runs
			// on the FX thread.
			Platform.runLater(() -> {
				onSelectedFrameChange(newValue);
			});
		});

		final Frame f = controller.currentlySelectedFrame().get();
		// Applies the selection that already existed before the listener was added, so a chart
		// created after a selection still highlights it.
		Platform.runLater(() -> onSelectedFrameChange(f));
	}

	@Override
	public void dispose() {
		super.dispose();
		// Node cleanup is deferred to the FX thread because the scene graph must only be touched
		// there.
		Platform.runLater(() -> {
			framePool.clear();
			frameGroup.getChildren().clear();
		});
	}

	private void onSelectedFrameChange(@Nullable Frame newFrame) {
		assert Platform.isFxApplicationThread();
		// Re-layout is needed if either the old or the new selection is on screen, so the old
		// highlight is cleared and the new one drawn. When neither is visible, no layout is
		// needed.
		if (isFrameCurrentlyVisible(currentlySelectedFrame.get()) || isFrameCurrentlyVisible(newFrame)) {
			requestChartLayout();
		}
		// Held weakly, so the chart does not keep a frame alive after the model drops it.
		currentlySelectedFrame = new WeakReference<>(newFrame);
	}

	private boolean isFrameCurrentlyVisible(@Nullable Frame frame) {
		if (frame == null) return false;
		return isWithinCurrentlyVisibleAxisBounds(
				controller.getFrameDisplayStartTime(frame), controller.getFrameDisplayEndTime(frame));
	}

	@Override
	protected void layoutPlotChildren() {
		super.layoutPlotChildren();
		final double lowerBound = getXAxisLowerBoundForLayout();
		final double upperBound = getXAxisUpperBoundForLayout();

		// Fetch all data for drawing frame markers.
		// Grab the first frame with an end time after the lower bound,
		// then render frames until the first frame with a start time *after* the upper bound is reached.

		final @NonNull List<@NonNull Frame> frames = controller.getModel().getFrames().getFrames();

		// The comparator bases ordering on the end time of the frame
		final BinarySearchList.Comparator<@Nullable Frame> c = new BinarySearchList.Comparator<@Nullable Frame>() {
			@Override
			public int compare(@Nullable Frame that) {
				// Compares each frame's end time against the lower bound, so the search splits the
				// list into frames that end before the visible range and those that do not. This
				// relies on end times rising with list order.
				return Double.compare(controller.getFrameDisplayEndTime(NullUtils.neverNull(that)), lowerBound);
			}
		};

		// The neighbour after is the first node after the lower bound
		final Neighbours<Frame> neightbours = BinarySearchList.findNeighbours(frames, c);
		final Frame firstVisibleFrame = neightbours.getAfter();
		final int firstVisibleFrameID = firstVisibleFrame == null ? Integer.MAX_VALUE : firstVisibleFrame.getId();

		// Go from the first visible frame until the frame's start time extends past the upper bound
		// All other frames are invisible
		final LinkedHashSet<@NonNull Frame> currentVisibleFrames = new LinkedHashSet<>();
		// Frames are indexed by ID here, so the ID of the first visible frame is used as the list
		// position. When no frame ends after the lower bound, MAX_VALUE makes the loop run zero
		// times.
		for (int i = firstVisibleFrameID; i < frames.size(); i++) {
			final Frame frame = frames.get(i);
			final double displayStartTime = controller.getFrameDisplayStartTime(frame);
			// If we're past the upper bound, stop
			if (displayStartTime > upperBound) {
				break;
			}
			currentVisibleFrames.add(frame);
		}

		// Update the plot child nodes accordingly
		final ObservableList<Node> children = frameGroup.getChildren();
		assert children != null;
		observableListFastSetAll(children, getVisibleFrameNodes(currentVisibleFrames));
	}

	private @NonNull LinkedHashSet<FrameTimelineNode> getVisibleFrameNodes(@NonNull HashSet<@NonNull Frame> currentVisibleFrames) {
		// Recycle any nodes that are no longer visible
		framePool.recycleNoLongerVisibleNodes(currentVisibleFrames);

		// Get the new nodes for all visible frames
		final LinkedHashSet<@NonNull FrameTimelineNode> nodes = new LinkedHashSet<>(currentVisibleFrames.size());
		for (Frame frame : currentVisibleFrames) {
			FrameTimelineNode node = framePool.getNode(frame);
			node.update(xAxis, yAxis, currentlySelectedFrame.get());
			nodes.add(node);
		}
		return nodes;
	}

}
