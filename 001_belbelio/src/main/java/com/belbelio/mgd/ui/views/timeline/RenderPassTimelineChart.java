/*
 * Draws render passes as bars on a time axis, one row per graphics-context series, with one
 * overlay bar per series drawn behind them. The base chart passes the visible data to
 * getAndLayoutVisibleNodes, which reuses bar nodes from nodePool and places each one from the x
 * axis and its series' y position. layoutPlotChildren then fits each overlay to its row. After
 * loading, the chart follows the controller's selected render pass and navigation URI: a new
 * selection triggers a relayout, and navigation scrolls the target into view. Changes to the scene
 * graph and to the overlay map are deferred to the FX thread with Platform.runLater.
 */
package com.belbelio.mgd.ui.views.timeline;

import com.belbelio.mgd.core.navigation.INavigationUriVisitor;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.InterestingFunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.ui.controllers.RenderPassTimelineChartController;
import com.belbelio.mgd.ui.controllers.TimelineChartController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.value.ObservableValue;
import javafx.scene.Group;
import javafx.scene.Node;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A UI control that is used to display a {@link RenderPassTimelineChartController}
 */
public class RenderPassTimelineChart extends FrameTimelineChart {
	/** The controller from which this control gets its data */
	private final @NonNull RenderPassTimelineChartController controller;
	/** A pool of nodes that are used for rendering draw data */
	private final @NonNull TimelineNodePool<RenderPassTimelineChartController.@NonNull RenderPassTimelineData, RenderPassTimelineNode> nodePool;
	/** The currently selected renderpass (if it is not null, then highlight that renderpass's data points) */
	private @NonNull WeakReference<@Nullable FrameRenderPass> currentlySelectedFrameRenderPass = new WeakReference<>(null);
	/** Alpha rectangles to highlight the selected context */
	private final @NonNull Group contextHoverBarGroup = new Group();
	/** A map for hover bars that can highlight a series on hover or mouse click */
	private final @NonNull HashMap<@NonNull String, RenderpassTimelineOverlayNode> contextHoverBarMap = new HashMap<>();

	/** Listens to navigation URI changes and changes current selection accordingly */
	private final @NonNull INavigationUriVisitor<Void> onNavigationUriChangeVisitor = new INavigationUriVisitor<Void>() {
		/** Not interested in any URI unless handled explicitly by the below methods */
		@Override
		public Void dontCare() {
			return null;
		}

		@Override
		public Void visit(@NonNull AbstractTarget target, @NonNull TraceDataModel model, @NonNull Frame frame) {
			// Display times are computed on the calling thread, and only the scroll is deferred to
			// the FX thread.
			final double adjustedStartTime = controller.getFrameDisplayStartTime(frame);
			final double adjustedEndTime = controller.getFrameDisplayEndTime(frame);
			Platform.runLater(() -> scrollIfNotVisible(adjustedStartTime, adjustedEndTime));
			return null;
		}

		@Override
		public Void visit(@NonNull AbstractTarget target, @NonNull TraceDataModel model, @NonNull Frame frame, @NonNull FrameRenderPass frameRenderPass) {
			// A pass with interesting calls is scrolled to the span from the first listed call's
			// start to the last listed call's stop. Otherwise the whole frame is used, which also
			// avoids calling get(0) on an empty list.
			if (frameRenderPass.getInterestingCallCount() > 0) {
				final List<InterestingFunctionCall> calls = frameRenderPass.getInterestingCalls();
				final double adjustedStartTime = controller.getDisplayTime(calls.get(0).getTimestampStart());
				final double adjustedEndTime = controller.getDisplayTime(calls.get(calls.size() - 1).getTimestampStop());
				Platform.runLater(() -> scrollIfNotVisible(adjustedStartTime, adjustedEndTime));
			} else {
				visit(target, model, frame);
			}
			return null;
		}
	};

	/**
	 * Creates RenderPassTimelineChart
	 *
	 * @param controller The controller to retrieve data from
	 */
	public RenderPassTimelineChart(final @NonNull RenderPassTimelineChartController controller) {
		super(controller);
		this.controller = controller;
		// The overlay group is added before any bar nodes and sent to the back, so the overlays
		// are drawn underneath the bars. With auto-sizing off, the group does not resize them, and
		// their size comes from update() alone.
		getPlotChildren().add(contextHoverBarGroup);
		contextHoverBarGroup.setAutoSizeChildren(false);
		contextHoverBarGroup.toBack();
		// recycleNode only swaps the data, which recomputes the bar width. New nodes get a bar
		// height of 10.0 and share this chart's tooltip and the controller's executor.
		nodePool = new TimelineNodePool<RenderPassTimelineChartController.@NonNull RenderPassTimelineData, RenderPassTimelineNode>() {
			@Override
			protected void recycleNode(final @NonNull RenderPassTimelineNode nodeToRecycle, final RenderPassTimelineChartController.@NonNull RenderPassTimelineData p) {
				nodeToRecycle.setRenderPassData(p);
			}

			@Override
			protected @NonNull RenderPassTimelineNode createNode(final RenderPassTimelineChartController.@NonNull RenderPassTimelineData p) {
				return new RenderPassTimelineNode(p, 10.0, getTooltip(), controller.getExecutor());
			}
		};
		// The axis tooltips follow the mouse and are hidden when it leaves the axis.
		xAxis.setOnMouseMoved(event -> {
			getTooltip().setText(new StringBuilder("Time (seconds) since first function call in ").append(controller.getModel().getLabelText()).toString());
			getTooltip().show(event.getScreenX(), event.getScreenY());
		});
		xAxis.setOnMouseExited(event -> {
			getTooltip().hide();
		});
		yAxis.setOnMouseMoved(event -> {
			getTooltip().setText("Graphics Context ID");
			getTooltip().show(event.getScreenX(), event.getScreenY());
		});
		yAxis.setOnMouseExited(event -> {
			getTooltip().hide();
		});
	}

	@Override
	public void dispose() {
		super.dispose();

		// Cleared on the FX thread, so this cannot race with the layout or series callbacks, which
		// also run there.
		Platform.runLater(() -> {
			nodePool.clear();
			contextHoverBarGroup.getChildren().clear();
			contextHoverBarMap.clear();
		});
	}

	@Override
	protected void onFinishedLoading() {
		super.onFinishedLoading();

		// Each listener is followed by a direct call with the current value, so the state already
		// present at load time is applied without waiting for a change.
		controller.currentlySelectedFrameRenderPass().addListener((final ObservableValue<? extends FrameRenderPass> observable, final FrameRenderPass oldValue, final FrameRenderPass newValue) -> {
			onSelectNewFrameRenderPass(newValue);
		});
		onSelectNewFrameRenderPass(controller.currentlySelectedFrameRenderPass().get());

		controller.currentNavigationUri().addListener((final ObservableValue<? extends NavigationUri> observable, final NavigationUri oldValue, final NavigationUri newValue) -> {
			NavigationUri.accept(newValue, onNavigationUriChangeVisitor);
		});
		NavigationUri.accept(controller.currentNavigationUri().get(), onNavigationUriChangeVisitor);
	}

	private void onSelectNewFrameRenderPass(@Nullable final FrameRenderPass newFrameRenderPass) {
		Platform.runLater(() -> {
			// The weak reference does not keep the pass alive. If it is collected, get() yields
			// null and no bar is marked selected. The relayout makes update() see the new
			// selection.
			currentlySelectedFrameRenderPass = new WeakReference<>(newFrameRenderPass);
			requestChartLayout();
		});
	}


	@Override
	public void seriesAdded(@NonNull final String seriesName) {
		super.seriesAdded(seriesName);

		Platform.runLater(() -> {
			// Categories are sorted in descending string order, not numeric order. For example,
			// "9" sorts before "10", because '9' is greater than '1'.
			yAxis.getCategories().sort(new Comparator<String>() {
				@Override
				public int compare(final String o1, final String o2) {
					return o2.compareTo(o1);
				}
			});
			// The overlay is keyed by series name, and it is styled by the index of that series'
			// context.
			final RenderpassTimelineOverlayNode hbd = new RenderpassTimelineOverlayNode(controller.getContextDataBySeriesName(seriesName).context.getIndex());
			contextHoverBarMap.put(seriesName, hbd);
			contextHoverBarGroup.getChildren().add(hbd);
		});
	}

	@Override
	protected @NonNull LinkedHashSet<@NonNull Node> getAndLayoutVisibleNodes(@NonNull final HashMap<@NonNull String, ArrayList<TimelineChartController.@NonNull TimelineChartData>> seriesToVisibleDataMap) {
		// The union of every series' visible data is handed to the pool first, so nodes whose data
		// has scrolled out can be reused by the getNode calls below.
		final HashSet<TimelineChartController.@NonNull TimelineChartData> allVisibleData = new HashSet<>();
		seriesToVisibleDataMap.forEach((series, dataList) -> {
			allVisibleData.addAll(dataList);
		});
		nodePool.recycleNoLongerVisibleNodes(allVisibleData);
		final LinkedHashSet<@NonNull Node> visibleNodes = new LinkedHashSet<>();
		for (final Map.Entry<@NonNull String, ArrayList<TimelineChartController.@NonNull TimelineChartData>> e : seriesToVisibleDataMap.entrySet()) {
			final double y = yAxis.getDisplayPosition(e.getKey());
			// A NaN position means the axis has no row for this series, so its data gets no nodes
			// this pass.
			if (Double.isNaN(y)) {
				continue;
			}
			for (final TimelineChartController.TimelineChartData data : e.getValue()) {
				assert data instanceof RenderPassTimelineChartController.RenderPassTimelineData;
				final RenderPassTimelineNode rpn = nodePool.getNode((RenderPassTimelineChartController.RenderPassTimelineData) data);
				// Marks the node selected when its render pass is the same object as the
				// selection, and places it by start time and axis scale.
				rpn.update(xAxis, y, currentlySelectedFrameRenderPass.get());
				visibleNodes.add(rpn);
			}
		}
		return visibleNodes;
	}

	@Override
	protected void layoutPlotChildren() {
		// Overlays are laid out after the bars, using the full chart width and the row of their
		// series name.
		super.layoutPlotChildren();
		for (final Map.Entry<@NonNull String, RenderpassTimelineOverlayNode> entry : contextHoverBarMap.entrySet()) {
			entry.getValue().update(getWidth(), yAxis, entry.getKey());
		}
	}

	@Override
	public void seriesRemoved(@NonNull final String seriesName) {
		super.seriesRemoved(seriesName);

		Platform.runLater(() -> {
			// A name with no overlay in the map is ignored.
			final RenderpassTimelineOverlayNode hbd = contextHoverBarMap.remove(seriesName);
			if (hbd != null) {
				contextHoverBarGroup.getChildren().remove(hbd);
			}
		});
	}
}
