/*
 * Sets up a FilterRuler over call indices 0 to 100 on 101 pixel rows, adds one visible marker set,
 * and collects the indices the ruler reports on a click. Setup runs on the FX thread, followed by
 * an empty onFx round so the ruler's queued redraw runs before any click or snapshot. Fields are
 * fresh per test, since JUnit creates a new instance for each.
 */
package com.belbelio.mgd.ui.filterruler;

import static com.belbelio.mgd.ui.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.Test;

/**
 * The ruler beside the trace editor: clicking a marker of a visible set (notes, analyses, search
 * results) gives the function call index it stands for.
 */
class FilterRulerTest {

	private final FilterRuler ruler = new FilterRuler();
	private final MarkerSet searchResults = new MarkerSet(Color.ORANGE, true);
	/**
	 * Filled by the ruler's click consumer on the FX thread, and read only after onFx has
	 * returned.
	 */
	private final List<Integer> clicked = new ArrayList<>();

	private void showCalls0To100WithMarkersAt(Integer... positions) throws Exception {
		onFx(() -> {
			ruler.setMinimumMarkerValue(0);
			ruler.setMaximumMarkerValue(100);
			// With range 0..100 over 101 rows, value 50 sits at y 50, which is exactly where
			// clickAt(50) lands.
			ruler.resize(20, 101); // one pixel per call
			ruler.setOnClickConsumer(clicked::add);
			searchResults.setActivePositions(Arrays.asList(positions));
			ruler.markerSetsProperty().add(searchResults);
			return null;
		});
		onFx(() -> null); // let the queued redraw run
	}

	private void clickAt(double y) throws Exception {
		onFx(() -> {
			// A primary-button release at x 5 lies inside the 20-pixel width; screen and scene
			// coordinates are the same, and the pick result is null.
			ruler.fireEvent(new MouseEvent(MouseEvent.MOUSE_RELEASED, 5, y, 5, y, MouseButton.PRIMARY, 1,
					false, false, false, false, false, false, false, false, false, false, null));
			return null;
		});
	}

	@Test
	void clickingAMarkerGivesItsCallIndex() throws Exception {
		showCalls0To100WithMarkersAt(10, 50);
		clickAt(50);
		clickAt(30);
		// Only the click on marker 50 reports; y 30 lies between the markers 10 and 50 and reports
		// nothing.
		assertEquals(Arrays.asList(50), clicked);
	}

	@Test
	void theHighestMarkerIsDrawnAfterAGap() throws Exception {
		showCalls0To100WithMarkersAt(10, 50);
		// Pixel (5, 50) of a snapshot must be the set's colour, so marker 50, the highest, is
		// drawn.
		assertEquals(Color.ORANGE, onFx(() -> ruler.snapshot(null, null).getPixelReader().getColor(5, 50)));
	}

	@Test
	void markersOfAHiddenSetCannotBeClicked() throws Exception {
		showCalls0To100WithMarkersAt(10, 50);
		onFx(() -> {
			searchResults.setVisible(false);
			return null;
		});
		// Lets the redraw queued by hiding the set run before the click.
		onFx(() -> null);
		clickAt(50);
		assertTrue(clicked.isEmpty());
	}
}
