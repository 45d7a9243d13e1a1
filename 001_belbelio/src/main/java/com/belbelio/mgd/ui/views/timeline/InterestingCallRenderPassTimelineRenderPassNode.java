package com.belbelio.mgd.ui.views.timeline;

import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NamedSingleThreadExecutor;
import com.belbelio.mgd.core.util.StringUtils;
import com.belbelio.mgd.ui.controllers.InterestingCallRenderPassTimelineChartController;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.geometry.Pos;
import javafx.scene.chart.ValueAxis;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.transform.Scale;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Represents a single render pass where interesting calls were made.
 */
class InterestingCallRenderPassTimelineRenderPassNode extends StackPane {
    /** The background render pass bar that represents the grand total duration of the render pass (start to end). */
    private final @NonNull Rectangle renderPassBar = new Rectangle();
    /**
     * Swapped out when the node is reused; the click handler reads this field so it always selects
     * the current pass.
     */
    private InterestingCallRenderPassTimelineChartController.@NonNull InterestingCallRenderPassTimelineData renderPassData;
    private final @NonNull List<@NonNull InterestingCallRenderPassTimelineInterestingCallNode> interestingCalls = new ArrayList<>();
    private final @NonNull SimpleBooleanProperty selectedProperty = new SimpleBooleanProperty(false);
    private final @NonNull TimelineTooltip tooltip;

    /**
     * Creates an node view for this render pass on an interesting call render pass timeline chart.
     *
     * @param renderPassData                      - the render pass data.
     * @param interestingCallNodePool             - a pool of reusable interesting call nodes.
     * @param barHeight                           - the node's height.
     * @param controllerExecutor                  - the controller's single-thread executor service for delegating JavaFX thread work to.
     */
    public InterestingCallRenderPassTimelineRenderPassNode(
            InterestingCallRenderPassTimelineChartController.@NonNull InterestingCallRenderPassTimelineData renderPassData,
            @NonNull Deque<@NonNull InterestingCallRenderPassTimelineInterestingCallNode> interestingCallNodePool,
            double barHeight,
            @NonNull TimelineTooltip tooltip,
            @NonNull NamedSingleThreadExecutor controllerExecutor) {
        super();
        this.tooltip = tooltip;

        // Setup default configuration of the background render pass bar.
        renderPassBar.setHeight(barHeight);
        renderPassBar.getStyleClass().add("interestingCallRenderPassTimelineChart-renderPassBar");
        // Transparent fill leaves colouring to the CSS style class, which also carries the
        // "selected" state.
        renderPassBar.setFill(Color.TRANSPARENT);
        // Left-align the bar within the pane.
        setAlignment(renderPassBar, Pos.CENTER_LEFT);

        // Set our data source.
        this.renderPassData = renderPassData;
        setInterestingCallRenderPassTimelineData(renderPassData, interestingCallNodePool);

        renderPassBar.setOnMouseClicked((evt) -> {
            if(!evt.isStillSincePress()) return;

            if (evt.getClickCount()==1) {
                // Selection runs on the controller's single-thread executor rather than the JavaFX
                // thread.
                controllerExecutor.runLater(() -> this.renderPassData.select());
                evt.consume();
            }
        });
        renderPassBar.setOnMouseMoved((evt) -> {
            StringBuilder sb = new StringBuilder();
            FrameRenderPass rp = this.renderPassData.getRenderPass();
            if(rp==null) return;
            sb.append(rp.getLongLabelText()).append("\n");
            int numDraws = rp.getDrawCallCount();
            // The draw call line is omitted when there are none.
            if(numDraws!=0)
                sb.append(numDraws).append(StringUtils.formatQuantity(numDraws, " Draw Call", " Draw Calls"));
            int numInterestingCalls = rp.getInterestingCallCount();
            // The interesting call total is only shown when it differs from the draw count, so a
            // pass whose interesting calls are all draws shows a single line.
            if (numDraws!=numInterestingCalls) {
                // A separator is only needed when a draw call line was written before it.
                if (numDraws!=0)
                    sb.append("\n");
                sb.append(numInterestingCalls).append(StringUtils.formatQuantity(numInterestingCalls, " Interesting Call Total", " Interesting Calls Total"));
            }
            tooltip.setText(sb.toString());
            tooltip.show(evt.getScreenX(), evt.getScreenY());
        });
        renderPassBar.setOnMouseExited((evt) -> {
            tooltip.hide();
        });

        // Setup the change listener for the selected property.
        selectedProperty.addListener((source, oldval, newval) -> {
            assert Platform.isFxApplicationThread();
            if (newval) {
                renderPassBar.getStyleClass().add("selected");
            }else {
                renderPassBar.getStyleClass().remove("selected");
            }
        });
    }

    /**
     * Updates the interesting call/render pass data in this node.
     *
     * @param renderPassData             - the render pass data.
     * @param interestingCallNodePool             - a pool of reusable interesting call nodes.
     */
    public void setInterestingCallRenderPassTimelineData(InterestingCallRenderPassTimelineChartController.@NonNull InterestingCallRenderPassTimelineData renderPassData, @NonNull Deque<@NonNull InterestingCallRenderPassTimelineInterestingCallNode> interestingCallNodePool){
        // Nodes held so far go back into the shared pool before new ones are taken, so reused
        // nodes may come from this pane or from other render passes.
        this.renderPassData = renderPassData;
        renderPassBar.setWidth(renderPassData.getEndTime()-renderPassData.getStartTime());
        interestingCallNodePool.addAll(interestingCalls);
        interestingCalls.clear();

        // Add the default render pass bar back to the root of this node.
        getChildren().setAll(renderPassBar);

        // Reuse or create new interesting call nodes.
        for (InterestingCallRenderPassTimelineChartController.InterestingCallRenderPassTimelineData.InterestingCallTimelineData interestingCallData : renderPassData.getInterestingCallTimelineData()) {
            InterestingCallRenderPassTimelineInterestingCallNode n;
            if (interestingCallNodePool.isEmpty()) {
                n = new InterestingCallRenderPassTimelineInterestingCallNode(renderPassData, interestingCallData, renderPassBar.getHeight(), tooltip);
            }else {
                // Taking from the same end nodes were just added to reuses this pane's own
                // previous nodes first.
                n = interestingCallNodePool.removeLast();
                n.setInterestingCall(renderPassData, interestingCallData);
            }
            interestingCalls.add(n);
        }
        getChildren().addAll(interestingCalls);
    }

    /**
     * Lays out this node inside the x/y axis space of the timeline chart.
     *
     * @param xAxis               - The chart's X-axis for rendering user time series data in, allowing translation and scaling of the node to match the axes.
     * @param yAxisDisplayPosition               - The chart's Y-axis's (scene-based) display position for relocating the node's Y position.
     * @param currentlySelectedFrameRenderPass selected frame render pass or null if no frame render pass is selected
     * @param currentlySelectedFunctionCall selected function call or null if no function call is selected
     */
    public void update(@NonNull ValueAxis<Number> xAxis, double yAxisDisplayPosition, @Nullable FrameRenderPass currentlySelectedFrameRenderPass, @Nullable FunctionCall currentlySelectedFunctionCall) {
        // Identity comparison against the selected pass; a null selection deselects unless the
        // pass itself is null.
        selectedProperty.set(renderPassData.getRenderPass()==currentlySelectedFrameRenderPass);
        for (InterestingCallRenderPassTimelineInterestingCallNode icn : interestingCalls) {
            icn.update(currentlySelectedFunctionCall);
        }
        // The pane is placed at the pass start and scaled by the axis scale, so child widths and
        // offsets kept in time units become pixels.
        final double x = xAxis.getDisplayPosition(Double.valueOf(renderPassData.getStartTime()));
        getTransforms().setAll(new Scale(xAxis.getScale(), 1.0));
        relocate(x, yAxisDisplayPosition);
    }
}
