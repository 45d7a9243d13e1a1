package com.belbelio.mgd.core.util;

import org.eclipse.jdt.annotation.NonNull;

/**
 * An item shown with a label and an index, for example an asset in the assets view.
 */
public interface IIndexedLabeledItem {

	/** @return The index shown for the item. */
	int getLabelIndex();

	/** @return The label shown for the item. */
	@NonNull
	String getLabelText();

	/** @return The tool tip shown for the item. */
	@NonNull
	String getToolTipText();
}
