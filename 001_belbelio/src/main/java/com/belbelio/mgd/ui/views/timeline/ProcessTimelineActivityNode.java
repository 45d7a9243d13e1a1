package com.belbelio.mgd.ui.views.timeline;

import com.belbelio.mgd.ui.controllers.TimelineChartController;

import javafx.geometry.Pos;
import javafx.scene.chart.ValueAxis;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.transform.Scale;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Represents a single area of time where a trace process contains activity.
 *
 */
class ProcessTimelineActivityNode extends StackPane {
    private TimelineChartController.@NonNull TimelineChartData data;
    private final @NonNull Rectangle activityBar = new Rectangle();

    /**
     * Creates an activity node view for this activity on a trace process activity timeline chart.
     * @param chartData Chart data source.
     * @param barHeight height of the activity bar.
     */
    public ProcessTimelineActivityNode(TimelineChartController.@NonNull TimelineChartData chartData, double barHeight) {
        super();

        // Transparent fill leaves colouring to the activity bar style class.
        activityBar.setFill(Color.TRANSPARENT);
        activityBar.setHeight(barHeight);
        activityBar.getStyleClass().add("processTimelineChart-activityBar");
        // Left alignment keeps the bar's start at the pane origin so relocating to the start time
        // lines it up.
        setAlignment(activityBar, Pos.CENTER_LEFT);
        getChildren().add(activityBar);

        this.data = chartData;
        changeChartData(chartData);
    }

    /**
     * Changes the data source of this activity node.
     * @param data new data source
     */
    public void changeChartData(TimelineChartController.@NonNull TimelineChartData data) {
        this.data = data;
        // Width in time units; update() applies the axis scale to turn it into pixels.
        activityBar.setWidth(data.getEndTime()-data.getStartTime());
    }

    /**
     * Lays out this activity node inside the x/y axis space of the timeline chart.
     *
     * @param xAxis               - The chart's X-axis for rendering user time series data in, allowing translation and scaling of the node to match the axes.
     * @param yAxisDisplayPosition               - The chart's Y-axis's (scene-based) display position for relocating the node's Y position.
     */
    public void update(@NonNull ValueAxis<Number> xAxis, double yAxisDisplayPosition) {
        // Like the render pass node, the node is moved to the start time and stretched by the axis
        // scale instead of resizing the bar per layout; the scale pivots on its left edge, so the
        // bar starts at the start time.
        final double x = xAxis.getDisplayPosition(Double.valueOf(data.getStartTime()));
        getTransforms().setAll(new Scale(xAxis.getScale(), 1.0));
        relocate(x, yAxisDisplayPosition);
    }
}
