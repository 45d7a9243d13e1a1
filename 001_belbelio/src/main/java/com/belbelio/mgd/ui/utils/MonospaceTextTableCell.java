package com.belbelio.mgd.ui.utils;

import com.belbelio.mgd.core.util.NullUtils;

import java.util.Arrays;

import org.eclipse.jdt.annotation.Nullable;

/**
 * Custom table cell controller used for showing rows of fixed width fonts.
 * 
 * This is specifically useful when laying out assembly code with rows of varying lengths
 */
public class MonospaceTextTableCell<S,T> extends CustomFontTextTableCell<S,T> {
	//TODO use this to select what font we want (using a styling property perhaps)
	//if user does not have one of these we go to next one down the list
	
	private static @Nullable String selectedFont = null;
	/**
	 * Font lookup runs once and is shared by all cells. It is not synchronized, so it is expected
	 * to run on one thread.
	 */
	private static boolean initialized = false;
	
	@Override
	protected @Nullable String getSelectedFont() {
		if(!initialized) {
			// The list is in order of preference. The first font found on the system wins, and the
			// result may be null if none is found.
			selectedFont = getFirstAvailableFont(NullUtils.neverNull(Arrays.asList("Liberation Mono","Droid Sans Mono","Consolas", "Courier New", "Monospaced")));
			initialized = true;
		}
		
		return selectedFont;
	}
}
