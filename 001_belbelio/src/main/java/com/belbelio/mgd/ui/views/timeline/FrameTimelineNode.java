/*
 * Draws one frame as a transparent rectangle that spans the chart's full height between the
 * frame's display start and end times. The frame is held only by a weak reference. The chart's
 * node pool calls setFrame to reuse a node for another frame, which resets the node's style
 * classes and selection. The chart then calls update on each layout to set selection and geometry
 * from the axes. The mouse handlers read the frame when the event fires and do nothing once it has
 * been collected.
 */
package com.belbelio.mgd.ui.views.timeline;

import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.util.StringUtils;
import com.belbelio.mgd.ui.controllers.FrameTimelineChartController;

import java.lang.ref.WeakReference;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.ValueAxis;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

class FrameTimelineNode extends Rectangle {

	private @NonNull WeakReference<@Nullable Frame> frame = new WeakReference<>(null);
	private final @NonNull SimpleBooleanProperty isSelected = new SimpleBooleanProperty();
	private final @NonNull FrameTimelineChartController controller;

	public FrameTimelineNode(@NonNull Frame frame,
			@NonNull FrameTimelineChartController controller,
			@NonNull TimelineTooltip tooltip) {
		this.controller = controller;
		setFrame(frame);

		// setFrame clears every style class before it sets this to false, so the later remove of
		// "selected" is harmless when the class is already gone.
		isSelected.addListener((observable, oldValue, newValue) -> {
			if (newValue) {
				getStyleClass().add("selected");
			} else {
				getStyleClass().remove("selected");
			}
		});

		setOnMouseMoved(event -> {
			final Frame localFrame = this.frame.get();
			if (localFrame == null) return;
			final StringBuilder sb = new StringBuilder();
			sb.append(localFrame.getLabelText()).append("\n");
			final int numRenderPasses = localFrame.getRenderPassList().size();
			sb.append(numRenderPasses).append(StringUtils.formatQuantity(numRenderPasses, " Render Pass", " Render Passes"));
			tooltip.setText(sb.toString());
			tooltip.show(event.getScreenX(),  event.getScreenY());
		});

		setOnMouseExited((event) -> tooltip.hide());

		setOnMouseClicked(event -> {
			final Frame localFrame = this.frame.get();
			if (localFrame == null) return;
			// Ignore the mouse release that ends a click and drag
			if (!event.isStillSincePress()) return;

			// Single-clicking selects the frame
			if (event.getClickCount() == 1) {
				// The controller's executor runs the selection, not the event handler itself.
				controller.getExecutor().runLater(() -> controller.onFrameSelect(localFrame));
				event.consume();
			}

			// Double clicking should drill down into the frame
			else if (event.getClickCount() == 2) {
				controller.getExecutor().runLater(() -> controller.onFrameDrillInto(localFrame));
				event.consume();
			}
		});
	}

	public void setFrame(@NonNull Frame newFrame) {
		frame = new WeakReference<>(newFrame);
		setFill(Color.TRANSPARENT);
		getStyleClass().clear();
		getStyleClass().add("frameTimelineChart-frameIndicator");
		isSelected.set(false);
		// Odd ids get the extra "alternate" class, so frame 3 is styled as alternate and frame 4
		// is not.
		if (newFrame.getId() % 2 != 0) {
		    getStyleClass().add("alternate");
		}
	}

	public void update(@NonNull ValueAxis<Number> xAxis,
						   @NonNull CategoryAxis yAxis,
						   @Nullable Frame currentlySelectedFrame) {
		final Frame localFrame = frame.get();
		if (localFrame == null) return;

		// Compares by identity, not equals.
		isSelected.set(currentlySelectedFrame == localFrame);
		final double displayStartTime = controller.getFrameDisplayStartTime(localFrame);
		final double displayEndTime = controller.getFrameDisplayEndTime(localFrame);

		final double xStart = xAxis.getDisplayPosition(displayStartTime);
		final double xEnd = xAxis.getDisplayPosition(displayEndTime);
		// A frame displayed from x 100 to x 160 becomes a 60-wide rectangle placed at x 100.
		setWidth(xEnd - xStart);
		relocate(xStart, 0);
		setHeight(yAxis.getHeight());
	}

}
