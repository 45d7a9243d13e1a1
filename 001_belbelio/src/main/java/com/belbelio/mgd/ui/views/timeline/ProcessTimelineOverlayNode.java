package com.belbelio.mgd.ui.views.timeline;

import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.util.NamedSingleThreadExecutor;
import com.belbelio.mgd.core.util.StringUtils;
import com.belbelio.mgd.ui.controllers.ProcessTimelineChartController;

import javafx.application.Platform;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.chart.CategoryAxis;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Represents the hover bar indicator for a single trace process.<br>
 * Gets positioned on top of any ProcessTimelineActivityNode's.
 *
 */
class ProcessTimelineOverlayNode extends TimelineOverlayNode {

    /** The model data of the process this hover bar represents. */
    private final ProcessTimelineChartController.@NonNull ModelData modelData;
    /**
     * Drives the "selected" style class; changed only from update() on the JavaFX thread.
     */
    private final @NonNull SimpleBooleanProperty selectedProperty = new SimpleBooleanProperty(false);

    /**
     * Creates an overlay indicator for a single trace process on a timeline chart.
     *
     * @param modelData the model data
     * @param tooltip for showing details about what the hover bar is representing.
     * @param controllerExecutor the controller's single-thread executor service for delegating JavaFX thread work to.
     */
    public ProcessTimelineOverlayNode(ProcessTimelineChartController.@NonNull ModelData modelData, @NonNull TimelineTooltip tooltip, @NonNull NamedSingleThreadExecutor controllerExecutor) {
        super();
        this.modelData = modelData;

        getStyleClass().add("processTimelineChart-hoverBar");

        setOnMouseClicked((evt) -> {
            if(!evt.isStillSincePress()) return;

            if (evt.getClickCount()==1) {
                // Select and drill-into run on the controller's executor, not the JavaFX thread.
                controllerExecutor.runLater(()->modelData.select());
                evt.consume();
            }else if (evt.getClickCount()==2) {
                controllerExecutor.runLater(()->modelData.drillInto());
                evt.consume();
            }
        });
        setOnMouseMoved((evt) -> {
            TraceDataModel model = modelData.getModel();
            // The model may be gone while the overlay remains, in which case no tooltip is shown.
            if (model==null) return;

            StringBuilder sb = new StringBuilder();
            // Trace Process Statistics
            int numFrames = model.getFrames().count();
            long numDrawCalls = model.getCounters().totalDrawCalls;
            int numFunctionCalls = model.count();
            sb.append("Process ID: ").append(model.getProcessID()).append("\n");
            sb.append(numFrames).append(StringUtils.formatQuantity(numFrames, " Frame", " Frames")).append("\n");
            sb.append(numDrawCalls).append(StringUtils.formatQuantity(numDrawCalls, " Draw Call", " Draw Calls")).append("\n");
            sb.append(numFunctionCalls).append(StringUtils.formatQuantity(numFunctionCalls, " Function Call", " Function Calls"));
            tooltip.setText(sb.toString());
            tooltip.show(evt.getScreenX(), evt.getScreenY());
        });
        setOnMouseExited((evt) -> {
            tooltip.hide();
        });
        // Setup the change listener for the selected property.
        selectedProperty.addListener((source, oldval, newval) -> {
            // Style class changes are only valid on the JavaFX thread.
            assert Platform.isFxApplicationThread();
            if (newval) {
                getStyleClass().add("selected");
            }else {
                getStyleClass().remove("selected");
            }
        });
    }

    /**
     * Recalculates the rendering position (and size) of the hover bar based on the chart's rendering dimensions (based on the axis scroll / zoom).
     *
     * @param chartWidth pass in the rendering chart's width
     * @param yAxis pass in the chart's y-axis to lay out against
     * @param currentlySelectedModel - the trace model that is currently selected
     */
    public void update(double chartWidth, @NonNull CategoryAxis yAxis, @Nullable TraceDataModel currentlySelectedModel) {
        // Base class positions the bar on this process's category row across the full chart width.
        super.update(chartWidth, yAxis, modelData.getSeriesName());
        // Identity comparison; a null selection highlights no overlay unless this process's model
        // is also null.
        selectedProperty.set(modelData.getModel()==currentlySelectedModel);
    }
}
