/*
 * Gives one SWT Color per RGB value, made on the current display on first request and reused after
 * that; dispose() frees them all and empties the cache, so later calls make new colours.
 */
package com.belbelio.mali.mgd.editors;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Makes and caches the colours of a source editor; {@link #dispose()} frees them.
 */
public class ColorManager {
	private final Map<RGB, Color> colorTable = new HashMap<>();

	public Color getColor(RGB rgb) {
		return colorTable.computeIfAbsent(rgb, key -> new Color(Display.getCurrent(), key));
	}

	public void dispose() {
		for (final Color color : colorTable.values()) {
			color.dispose();
		}
		colorTable.clear();
	}
}
