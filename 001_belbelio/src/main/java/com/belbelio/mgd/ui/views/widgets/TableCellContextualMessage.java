package com.belbelio.mgd.ui.views.widgets;

/**
 * Gives a line of tooltip text explaining something about the row item of a table cell.
 *
 * @param <T> Type of the row item
 */
public interface TableCellContextualMessage<T> {
	/**
	 * @param item The row item of the cell
	 * @return the message, or an empty string when it does not apply to the item
	 */
	public String getText(T item);
}
