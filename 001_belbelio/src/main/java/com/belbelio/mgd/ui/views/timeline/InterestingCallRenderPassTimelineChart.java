/*
 * Lays out render passes as rows, one per graphics context, on top of the frame markers drawn by
 * FrameTimelineChart. It also draws a vertical line at the selected function call's end time, a
 * short bar on that call's context row, and one overlay node per series. Visible data for each
 * series arrives through the getAndLayoutVisibleNodes override. Each item gets a pooled
 * render-pass node that draws from one deque of reusable interesting-call nodes. Controller
 * selection properties are watched from onFinishedLoading on. Each change is copied on the FX
 * thread into a weak reference and then triggers a re-layout, which reads it. Series additions and
 * removals keep the overlay map and its group in step.
 */
package com.belbelio.mgd.ui.views.timeline;

import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.InterestingFunctionCall;
import com.belbelio.mgd.ui.controllers.InterestingCallRenderPassTimelineChartController;
import com.belbelio.mgd.ui.controllers.RenderPassTimelineChartController;
import com.belbelio.mgd.ui.controllers.TimelineChartController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;

import javafx.application.Platform;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.shape.Rectangle;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class InterestingCallRenderPassTimelineChart extends FrameTimelineChart {

	/**
	 * The line is centred on its x position by shifting it left by half this width, so an end time
	 * at x 200 covers x 198.5 to 201.5.
	 */
	private static final double CURRENT_FUNCTION_CALL_LINE_WIDTH = 3;
	private final @NonNull InterestingCallRenderPassTimelineChartController controller;

	/** The shared pool of nodes for the {@link InterestingCallRenderPassTimelineRenderPassNode}s */
	private final @NonNull TimelineNodePool<InterestingCallRenderPassTimelineChartController.@NonNull InterestingCallRenderPassTimelineData, InterestingCallRenderPassTimelineRenderPassNode> nodePool;

	/**
	 * The pooled nodes that can be re-used if the {@link InterestingCallRenderPassTimelineRenderPassNode}
	 * need to draw an interesting call
	 */
	private final @NonNull Deque<@NonNull InterestingCallRenderPassTimelineInterestingCallNode> interestingCallNodePool;

	/** The render pass that is currently selected, if any */
	private @NonNull WeakReference<@Nullable FrameRenderPass> currentlySelectedFrameRenderPass;

	/** The function call that is currently selected, if any */
	private @NonNull WeakReference<@Nullable FunctionCall> currentlySelectedFunctionCall;

	/** A line representing the position of the currently selected {@link FunctionCall} */
	private final @NonNull Rectangle currentFunctionCallLine;

	/** A line representing the context covered by the currently selected {@link FunctionCall} */
	private final @NonNull Rectangle currentFunctionCallContextLine;

	/** A group to manage the above two nodes */
	private final @NonNull Group currentFunctionCallGroup;

	/**
	 * Holds one RenderpassTimelineOverlayNode per series. These nodes are added in seriesAdded,
	 * removed in seriesRemoved, and refreshed on every layout.
	 */
	private final @NonNull Group contextHoverBarGroup;
	private final @NonNull HashMap<@NonNull String, RenderpassTimelineOverlayNode> contextHoverBarMap;

	public InterestingCallRenderPassTimelineChart(@NonNull InterestingCallRenderPassTimelineChartController controller) {
		super(controller);
		this.controller = controller;
		currentlySelectedFrameRenderPass = new WeakReference<>(null);
		currentlySelectedFunctionCall = new WeakReference<>(null);
		// Every node that nodePool creates or recycles gets this same deque.
		interestingCallNodePool = new LinkedList<>();
		currentFunctionCallLine = new Rectangle();
		currentFunctionCallContextLine = new Rectangle();
		currentFunctionCallGroup = new Group(currentFunctionCallLine, currentFunctionCallContextLine);
		contextHoverBarGroup = new Group();
		contextHoverBarMap = new HashMap<>();
		getPlotChildren().add(contextHoverBarGroup);
		contextHoverBarGroup.setAutoSizeChildren(false);
		// The super constructor already sent frameGroup to the back, so moving this group to the
		// back afterwards puts the overlays beneath the frame markers.
		contextHoverBarGroup.toBack();
		nodePool = new TimelineNodePool<InterestingCallRenderPassTimelineChartController.@NonNull InterestingCallRenderPassTimelineData, InterestingCallRenderPassTimelineRenderPassNode>() {

			@Override
			protected void recycleNode(@NonNull InterestingCallRenderPassTimelineRenderPassNode nodeToRecycle,
					InterestingCallRenderPassTimelineChartController.@NonNull InterestingCallRenderPassTimelineData key) {
				nodeToRecycle.setInterestingCallRenderPassTimelineData(key, interestingCallNodePool);
			}

			@Override
			protected @NonNull InterestingCallRenderPassTimelineRenderPassNode createNode(InterestingCallRenderPassTimelineChartController.@NonNull InterestingCallRenderPassTimelineData key) {
				return new InterestingCallRenderPassTimelineRenderPassNode(key, interestingCallNodePool, 10, getTooltip(), controller.getExecutor());
			}
		};


		currentFunctionCallGroup.setAutoSizeChildren(false);
		// Inserted just before the current last plot child rather than appended.
		getPlotChildren().add(getPlotChildren().size()-1, currentFunctionCallGroup);
		currentFunctionCallLine.getStyleClass().add("interestingCallRenderPassTimelineChart-currentFunctionCallLine");
		currentFunctionCallContextLine.getStyleClass().add("interestingCallRenderPassTimelineChart-currentFunctionCallContextLine");
		currentFunctionCallLine.setOnMouseMoved((event) -> {
			FunctionCall fc = currentlySelectedFunctionCall.get();
			if (fc != null)	{
				getTooltip().setText(fc.getLabelText());
				getTooltip().show(event.getScreenX(), event.getScreenY());
			}
		});
		currentFunctionCallLine.setOnMouseExited((event) -> getTooltip().hide());
		// Only the main line reacts to the mouse; the context bar lets events pass through to the
		// nodes below it.
		currentFunctionCallContextLine.setMouseTransparent(true);

		xAxis.setOnMouseMoved((event) -> {
			getTooltip().setText("Time (seconds) since first function call in "
					+ controller.getModel().getLabelText());
			getTooltip().show(event.getScreenX(), event.getScreenY());
		});
		xAxis.setOnMouseExited((event) -> getTooltip().hide());

		yAxis.setOnMouseMoved((event) -> {
			getTooltip().setText("Graphics Context ID");
			getTooltip().show(event.getScreenX(), event.getScreenY());
		});
		yAxis.setOnMouseExited((event) -> getTooltip().hide());
	}

	/**
	 * The base dispose queues its own runLater first, and the FX thread runs queued tasks in
	 * order, so that cleanup runs before this one.
	 */
	@Override
	public void dispose() {
		super.dispose();
		Platform.runLater(() -> {
			nodePool.clear();
			interestingCallNodePool.clear();
			currentFunctionCallGroup.getChildren().clear();
			contextHoverBarGroup.getChildren().clear();
			contextHoverBarMap.clear();
		});
	}

	/**
	 * Listeners are attached only once loading has finished. The current values are then applied
	 * at once, so a selection made earlier still shows.
	 */
	@Override
	protected void onFinishedLoading() {
		super.onFinishedLoading();

		controller.currentlySelectedFrameRenderPass().addListener((observable, oldValue, newValue) -> {
			onSelectNewFrameRenderPass(newValue);
		});
		onSelectNewFrameRenderPass(controller.currentlySelectedFrameRenderPass().get());

		controller.currentlySelectedFunctionCall().addListener((observable, oldValue, newValue) -> {
			onSelectNewFunctionCall(newValue);
		});
		onSelectNewFunctionCall(controller.currentlySelectedFunctionCall().get());


	}

	private void onSelectNewFrameRenderPass(@Nullable FrameRenderPass newFrameRenderPass) {
		// Runs on the FX thread because layout reads this field there. A re-layout is requested
		// so the change is shown straight away.
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				currentlySelectedFrameRenderPass = new WeakReference<>(newFrameRenderPass);
				requestChartLayout();
			}
		});
	}

	/**
	 * The call's start and stop timestamps are converted to display time so the chart can scroll
	 * the call into view. The weak reference is set before the layout request so the layout draws
	 * the new call.
	 */
	private void onSelectNewFunctionCall(@Nullable FunctionCall newFunctionCall) {
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				currentlySelectedFunctionCall = new WeakReference<>(newFunctionCall);
				if (newFunctionCall != null) {
					final long startTime = newFunctionCall.getTimestampStart();
					final long endTime = newFunctionCall.getTimestampStop();
					final double adjustedStartTime = controller.getDisplayTime(startTime);
					final double adjustedEndTime = controller.getDisplayTime(endTime);
					scrollIfNotVisible(adjustedStartTime, adjustedEndTime);
				}
				requestChartLayout();
			}
		});
	}

	@Override
	public void seriesAdded(@NonNull String seriesName) {
		super.seriesAdded(seriesName);

		// Keep context categories sorted in descending order
		Platform.runLater(() -> {
			// The order uses String.compareTo, so it is lexical, not numeric: categories "1", "2"
			// and "10" end up ordered "2", "10", "1".
			yAxis.getCategories().sort(new Comparator<String>() {
				@Override
				public int compare(String o1, String o2) {
					return o2.compareTo(o1);
				}
			});
			// Resolves the series name to its context's index for the new overlay node.
			final long contextIndex = controller.getContextDataBySeriesName(seriesName).context.getIndex();
			final RenderpassTimelineOverlayNode hbd = new RenderpassTimelineOverlayNode(contextIndex);
			contextHoverBarMap.put(seriesName, hbd);
			contextHoverBarGroup.getChildren().add(hbd);
		});
	}

	@Override
	protected @NonNull LinkedHashSet<@NonNull Node> getAndLayoutVisibleNodes(@NonNull HashMap<@NonNull String, ArrayList<TimelineChartController.@NonNull TimelineChartData>> seriesToVisibleDataMap) {
		// Recycle any no-longer-visible data nodes
		final HashSet<TimelineChartController.@NonNull TimelineChartData> allVisibleData = new HashSet<>();
		// Data from every series is pooled together first, so a node is recycled only when its
		// data is visible in no series.
		seriesToVisibleDataMap.forEach((series, dataList) -> allVisibleData.addAll(dataList));
		nodePool.recycleNoLongerVisibleNodes(allVisibleData);

		// Now get nodes for all visible data
		final LinkedHashSet<@NonNull Node> visibleNodes = new LinkedHashSet<>();

		for (Map.Entry<@NonNull String, ArrayList<TimelineChartController.@NonNull TimelineChartData>> e : seriesToVisibleDataMap.entrySet()) {
			// NaN means the category has no position on the axis, so nothing is laid out for that
			// series.
			final double y = yAxis.getDisplayPosition(e.getKey());
			if (Double.isNaN(y)) {
				// could be invisible because of axis range limits, continue onwards
				continue;
			}
			for (TimelineChartController.TimelineChartData data : e.getValue()) {
				assert data instanceof InterestingCallRenderPassTimelineChartController.InterestingCallRenderPassTimelineData;
				// Each node is placed on its series row at y, and the current selections decide
				// how it draws.
				final InterestingCallRenderPassTimelineRenderPassNode icrpn = nodePool.getNode((InterestingCallRenderPassTimelineChartController.InterestingCallRenderPassTimelineData) data);
				icrpn.update(xAxis, y, currentlySelectedFrameRenderPass.get(), currentlySelectedFunctionCall.get());
				visibleNodes.add(icrpn);
			}
		}
		return visibleNodes;
	}

	@Override
	protected void layoutPlotChildren() {
		super.layoutPlotChildren();

		final FunctionCall fc = currentlySelectedFunctionCall.get();
		final FrameRenderPass frp = currentlySelectedFrameRenderPass.get();

		// Both lines are hidden first, so they stay hidden when nothing is selected or when no
		// context bar applies.
		currentFunctionCallContextLine.setVisible(false);
		currentFunctionCallLine.setVisible(false);

		// Overlays are updated on every layout, whether or not a call and a render pass are selected.
		for (Map.Entry<@NonNull String, RenderpassTimelineOverlayNode> entry : contextHoverBarMap.entrySet()) {
			entry.getValue().update(getWidth(), yAxis, entry.getKey());
		}

		// The line needs both a selected function call and a selected render pass.
		if (fc == null || frp == null) return;

		currentFunctionCallLine.setVisible(true);

		// Now draw a line for the function call
		final double displayEndTime = controller.getDisplayTime(controller.getFunctionCallEndTime(fc));
		final double xStart = xAxis.getDisplayPosition(displayEndTime);
		currentFunctionCallLine.setWidth(CURRENT_FUNCTION_CALL_LINE_WIDTH);
		currentFunctionCallLine.setHeight(yAxis.getHeight());
		currentFunctionCallLine.setX(xStart - CURRENT_FUNCTION_CALL_LINE_WIDTH / 2);
		currentFunctionCallLine.setY(0);

		final RenderPassTimelineChartController.ContextData contextData = controller.getContextData(frp.getGraphicsContext());
		// The context bar is drawn only when the render pass's context has data and the call is
		// not an InterestingFunctionCall.
		if (contextData != null && !(fc instanceof InterestingFunctionCall)) {
			// The context category position in the y axis is the category center, not start, so this
			// node will need to extend vertically up and downwards slightly past that
			final double y = yAxis.getDisplayPosition(contextData.seriesName);
			assert !Double.isNaN(y);
			currentFunctionCallContextLine.setWidth(CURRENT_FUNCTION_CALL_LINE_WIDTH);
			// A 20-high bar at y - 10 is centred on the category centre, so a row at y 120 is
			// covered from 110 to 130.
			currentFunctionCallContextLine.setHeight(20);
			currentFunctionCallContextLine.setX(xStart - CURRENT_FUNCTION_CALL_LINE_WIDTH / 2);
			currentFunctionCallContextLine.setY(y - 10);
			currentFunctionCallContextLine.setVisible(true);
		}
	}

	@Override
	public void seriesRemoved(@NonNull String seriesName) {
		super.seriesRemoved(seriesName);
		Platform.runLater(() -> {
			// remove returns null for a series that has no overlay, which skips the group update.
			final RenderpassTimelineOverlayNode hbd = contextHoverBarMap.remove(seriesName);
			if (hbd != null) {
				contextHoverBarGroup.getChildren().remove(hbd);
			}
		});
	}
}
