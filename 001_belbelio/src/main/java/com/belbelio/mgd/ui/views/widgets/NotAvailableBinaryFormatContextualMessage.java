/*
 * Gives a tooltip line for shader rows whose binary format is null, and an empty string for all
 * others.
 */
package com.belbelio.mgd.ui.views.widgets;

import com.belbelio.mgd.ui.controllers.ShadersViewListItem;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Contextual message telling why a shader has no binary format.
 */
public class NotAvailableBinaryFormatContextualMessage implements TableCellContextualMessage<@NonNull ShadersViewListItem> {
	@Override
	public String getText(@NonNull ShadersViewListItem shadersViewListItem) {
		// Any non-null format, whatever its value, gives no message.
		if (shadersViewListItem.binaryFormatProperty().getValue() == null) {
			return "This shader was given as source text, so it has no binary format.";
		}
		return "";
	}
}
