/*
 * Draws a transparent, full-width rectangle one category row tall, centred on a series' row of the
 * y axis whenever update is called.
 */
package com.belbelio.mgd.ui.views.timeline;

import javafx.scene.chart.CategoryAxis;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

import org.eclipse.jdt.annotation.NonNull;

class TimelineOverlayNode extends Rectangle {
	public TimelineOverlayNode() {
		super(0.0, 0.0, Color.TRANSPARENT);
	}
	
	public void update(double chartWidth, @NonNull CategoryAxis yAxis, @NonNull String seriesName) {
		double y = yAxis.getDisplayPosition(seriesName);
		// A NaN position leaves the rectangle's previous size and position unchanged.
		if (Double.isNaN(y)) return;
		
		setWidth(chartWidth);
		setHeight(yAxis.getCategorySpacing());
		setX(0.0);
		// The display position is the row centre, so the top edge sits half a spacing above it.
		setY(y - (yAxis.getCategorySpacing() / 2.0));
	}
}
