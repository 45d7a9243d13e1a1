package com.belbelio.mgd.ui.views.timeline;

import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.util.NamedSingleThreadExecutor;
import com.belbelio.mgd.core.util.StringUtils;
import com.belbelio.mgd.ui.controllers.RenderPassTimelineChartController;

import javafx.application.Platform;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Pos;
import javafx.scene.chart.ValueAxis;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.transform.Scale;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A sub-pane to render a single renderpass in a timeline chart
 */
class RenderPassTimelineNode extends StackPane {

	/** The render pass bar */
	private final @NonNull Rectangle renderPassBar;
	/** The controller data corresponding to this node */
	private RenderPassTimelineChartController.@NonNull RenderPassTimelineData renderPassData;
	/** Property to indicate whether the currently selected Render Pass is associated with this RenderPassTimelineNode */
	private final @NonNull SimpleBooleanProperty selectedProperty = new SimpleBooleanProperty(false);

	/**
	 * Constructs a render pass bar
	 *
	 * @param renderPass The render pass data to render
	 * @param barHeight The height of the bar
	 * @param tooltip The tooltip to show mouseover text on
	 * @param controllerExecutor The application-wide controller executor in which event handlers should run
	 */
	public RenderPassTimelineNode(final RenderPassTimelineChartController.@NonNull RenderPassTimelineData renderPass, final double barHeight, final @NonNull TimelineTooltip tooltip, final @NonNull NamedSingleThreadExecutor controllerExecutor) {
		renderPassBar = new Rectangle();
		renderPassBar.setHeight(barHeight);
		renderPassBar.getStyleClass().add("renderPassTimelineChart-renderPassBar");
		renderPassBar.setFill(Color.TRANSPARENT);
		StackPane.setAlignment(renderPassBar, Pos.CENTER_LEFT);
		getChildren().add(renderPassBar);
		renderPassData = renderPass;
		// renderPassData is set just before so the field is non-null even before any click or move
		// handler can read it.
		setRenderPassData(renderPass);
		renderPassBar.setOnMouseClicked(event -> {
			// A press that ends in a drag is not treated as a click, so panning the chart does not
			// select or drill into a pass.
			if (!event.isStillSincePress()) {
				return;
			}
			if (event.getClickCount() == 1) {
				// Select and drill-into run on the controller executor, not the FX thread; only
				// single and double clicks are consumed, so triple clicks pass through.
				controllerExecutor.runLater(() -> {
					renderPassData.select();
				});
				event.consume();
			} else if (event.getClickCount() == 2) {
				controllerExecutor.runLater(() -> {
					renderPassData.drillInto();
				});
				event.consume();
			}
		});
		renderPassBar.setOnMouseMoved(event -> {
			final FrameRenderPass rp = renderPassData.getRenderPass();
			if (rp == null) {
				return;
			}
			final StringBuilder sb = new StringBuilder();
			sb.append(rp.getLongLabelText()).append("\n");
			int numDraws = rp.getDrawCallCount();
			if (numDraws != 0) {
				sb.append(numDraws).append(StringUtils.formatQuantity(numDraws, " Draw Call", " Draw Calls"));
			}
			final int numInterestingCalls = rp.getInterestingCallCount();
			// The interesting-call line is shown only when its count differs from the draw count;
			// when there are no draws it is the only count line, so no newline is added before it.
			if (numDraws != numInterestingCalls) {
				if (numDraws != 0) {
					sb.append("\n");
				}
				sb.append(numInterestingCalls).append(StringUtils.formatQuantity(numInterestingCalls, " Interesting Call", " Interesting Calls"));
			}
			tooltip.setText(sb.toString());
			tooltip.show(event.getScreenX(), event.getScreenY());
		});
		renderPassBar.setOnMouseExited(event -> {
			tooltip.hide();
		});

		selectedProperty.addListener((final ObservableValue<? extends Boolean> observable, final Boolean oldvalue, final Boolean newvalue) -> {
			assert Platform.isFxApplicationThread();
			if (newvalue.booleanValue()) {
				renderPassBar.getStyleClass().add("selected");
			} else {
				renderPassBar.getStyleClass().remove("selected");
			}
		});
	}

	/**
	 * Sets the data that is presented in this node
	 *
	 * @param renderPass The data to set
	 */
	public void setRenderPassData(final RenderPassTimelineChartController.@NonNull RenderPassTimelineData renderPass) {
		renderPassData = renderPass;
		// The width is set in time units, not pixels; update scales the node by the x axis scale
		// to turn it into screen size.
		renderPassBar.setWidth(renderPassData.getEndTime() - renderPassData.getStartTime());
	}

	/**
	 * Updates the relative X position and width of this {@code RenderPassTimelineNode}
	 *
	 * @param xAxis The X Axis with which relative X position and size are calculated
	 * @param yAxisDisplayPosition The Y Position on the chart as defined by {@linkplain ValueAxis#getDisplayPosition(Object)}
	 * @param currentlySelectedFrameRenderPass The currently selected renderpass in this node's chart
	 */
	public void update(@NonNull final ValueAxis<Number> xAxis, final double yAxisDisplayPosition, @Nullable final FrameRenderPass currentlySelectedFrameRenderPass) {
		// Compared by identity, so only the same FrameRenderPass object counts as selected; a null
		// selection matches data whose render pass is null.
		selectedProperty.set(renderPassData.getRenderPass() == currentlySelectedFrameRenderPass);
		final double x = xAxis.getDisplayPosition(Double.valueOf(renderPassData.getStartTime()));
		getTransforms().setAll(new Scale(xAxis.getScale(), 1.0));
		// The node is moved up by half its height so it is centred on the category line.
		relocate(x, yAxisDisplayPosition - (getHeight() / 2));
	}
}
