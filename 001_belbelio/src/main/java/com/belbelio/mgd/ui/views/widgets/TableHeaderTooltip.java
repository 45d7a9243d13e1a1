/*
 * Moves a table column's header text into a Label that carries the given tooltip, and shows that
 * label as the column's graphic.
 */
package com.belbelio.mgd.ui.views.widgets;

import javafx.scene.control.Label;
import javafx.scene.control.TableColumnBase;
import javafx.scene.control.Tooltip;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Gives table column headers a tooltip.
 */
public class TableHeaderTooltip {
	/**
	 * Replaces the column's header text by a label with the same text and the given tooltip.
	 *
	 * @param column The column, of a table or a tree table
	 * @param tooltipText The text of the tooltip
	 */
	public static void makeHeaderWithTooltip(@NonNull TableColumnBase<?, ?> column, @NonNull String tooltipText) {
		final Label label = new Label(column.getText());
		label.setTooltip(new Tooltip(tooltipText));
		// Cleared only after the label has copied the text; otherwise the header would show the
		// text twice, once as text and once in the graphic.
		column.setText("");
		column.setGraphic(label);
	}
}
