package com.belbelio.mgd.ui.views.timeline;

import static com.belbelio.mgd.ui.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belbelio.mgd.ui.controllers.TimelineChartController;

import javafx.geometry.Bounds;
import javafx.scene.Group;
import javafx.scene.chart.NumberAxis;

import org.junit.jupiter.api.Test;

/**
 * An activity bar of the process timeline chart spans its start and end times on the time axis.
 */
class ProcessTimelineActivityNodeTest {

	@Test
	void aBarSpansItsTimesOnAnAxisOfAHundredPixelsPerSecond() throws Exception {
		final Bounds bar = onFx(() -> {
			// 0 to 10 s over 1000 px, as a wide chart showing a short stretch of a trace.
			final NumberAxis xAxis = new NumberAxis(0, 10, 1);
			xAxis.setAutoRanging(false);
			xAxis.resize(1000, 30);
			xAxis.layout();
			final ProcessTimelineActivityNode node = new ProcessTimelineActivityNode(
					new TimelineChartController.TimelineChartData(1.0, 3.0), 10.0);
			final Group plot = new Group(node);
			node.update(xAxis, 0);
			plot.layout();
			return node.getBoundsInParent();
		});
		assertEquals(100.0, bar.getMinX(), 0.5);
		assertEquals(300.0, bar.getMaxX(), 0.5);
	}
}
