package com.belbelio.mgd.ui.views.timeline;

import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.InterestingFunctionCall;
import com.belbelio.mgd.ui.controllers.InterestingCallRenderPassTimelineChartController;

import javafx.application.Platform;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Represents a single interesting call.
 */
class InterestingCallRenderPassTimelineInterestingCallNode extends Rectangle {
    /**
     * Replaced by setInterestingCall when a pooled node is reused, so handlers read this field
     * rather than capturing the constructor argument.
     */
    private InterestingCallRenderPassTimelineChartController.InterestingCallRenderPassTimelineData.@NonNull InterestingCallTimelineData interestingCall;
    private InterestingCallRenderPassTimelineChartController.@NonNull InterestingCallRenderPassTimelineData renderPass;
    private final @NonNull SimpleBooleanProperty selectedProperty = new SimpleBooleanProperty(false);

    /**
     * Creates an node view for an interesting call's position on a timeline chart.
     *
     * @param renderPassData        - the render pass that this interesting call executed in, this provides the start time baseline for positioning the rectangle.
     * @param interestingCallTimelineData - the function call's (start/end) timing data.
     * @param barHeight             - the node's height.
     * @param tooltip               - a tooltip for displaying information about what the node represents.
     */
    public InterestingCallRenderPassTimelineInterestingCallNode (InterestingCallRenderPassTimelineChartController.@NonNull InterestingCallRenderPassTimelineData renderPassData, InterestingCallRenderPassTimelineChartController.InterestingCallRenderPassTimelineData.@NonNull InterestingCallTimelineData interestingCallTimelineData, double barHeight, @NonNull TimelineTooltip tooltip) {
        super();
        // Transparent fill leaves the visible colouring to the style class added below, including
        // the "selected" highlight.
        setFill(Color.TRANSPARENT);
        setHeight(barHeight);

        // Set our data source.
        this.renderPass = renderPassData;
        this.interestingCall = interestingCallTimelineData;
        // Width and x offset are set here and again on every reuse, so sizing lives only in
        // setInterestingCall.
        setInterestingCall(renderPassData, interestingCallTimelineData);

        getStyleClass().add("interestingCallRenderPassTimelineChart-interestingCallBar");

        setOnMouseClicked((evt) -> {
            // A press that turned into a drag (such as panning the chart) is not treated as a
            // selection click.
            if(!evt.isStillSincePress()) return;

            if (evt.getClickCount()==1) {
                // Selection is called directly on the event thread here, unlike the render pass
                // bar, which defers its select to the controller executor.
                interestingCall.select();
                // Consuming the click stops the enclosing render pass bar from also selecting its
                // pass.
                evt.consume();
            }
        });
        setOnMouseMoved((evt) -> {
            FrameRenderPass rp = renderPass.getRenderPass();
            InterestingFunctionCall ifc = interestingCall.getInterestingCall();
            // Either object may be gone when the mouse moves, so no tooltip is shown rather than a
            // partial one.
            if((rp==null)||(ifc==null)) return;

            StringBuilder sb = new StringBuilder();
            sb.append(ifc.getLabelText()).append("\n");
            sb.append(rp.getLongLabelText());
            tooltip.setText(sb.toString());
            tooltip.show(evt.getScreenX(), evt.getScreenY());
        });
        setOnMouseExited((evt) -> {
            tooltip.hide();
        });

        // Setup the change listener for the selected property.
        selectedProperty.addListener((source, oldval, newval) -> {
            // Style class changes must happen on the JavaFX thread, so update() is only expected
            // to be called from there.
            assert Platform.isFxApplicationThread();
            if (newval) {
                getStyleClass().add("selected");
            }else {
                getStyleClass().remove("selected");
            }
        });
    }

    /**
     * Updates the interesting call in this node.
     *
     * @param renderPassData        - the render pass that this interesting call executed in, this provides the start time baseline for positioning the rectangle.
     * @param interestingCallData - the function call's (start/end) timing data.
     */
    public void setInterestingCall(InterestingCallRenderPassTimelineChartController.@NonNull InterestingCallRenderPassTimelineData renderPassData, InterestingCallRenderPassTimelineChartController.InterestingCallRenderPassTimelineData.@NonNull InterestingCallTimelineData interestingCallData){
        this.renderPass = renderPassData;
        this.interestingCall = interestingCallData;

        // Width is the call's duration in axis units; the parent pane's X scale converts it to
        // pixels.
        setWidth(interestingCallData.getEndTime() - interestingCallData.getStartTime());
        // Offset is relative to the render pass start because the node sits inside the render pass
        // pane, e.g. a call starting at 5.2 in a pass starting at 5.0 sits 0.2 units in.
        setTranslateX(interestingCallData.getStartTime() - renderPass.getStartTime());
    }

    /**
     * Updates the node when the currently selected function call is changed.<br>
     * Causes the node to highlighted itself if it is the selected function call.
     * @param currentlySelectedFunctionCall selected function call or null if no function call is selected
     */
    public void update(@Nullable FunctionCall currentlySelectedFunctionCall) {
        // Identity comparison: the node is highlighted only when it holds the very same call
        // object that is selected; a null selection clears every highlight unless this call is
        // also null.
        selectedProperty.set(interestingCall.getInterestingCall()==currentlySelectedFunctionCall);
    }
}
