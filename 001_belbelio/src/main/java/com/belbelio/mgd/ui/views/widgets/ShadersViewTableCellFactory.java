package com.belbelio.mgd.ui.views.widgets;

import com.belbelio.mgd.ui.controllers.ShadersViewListItem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.Tooltip;
import javafx.util.Callback;

import org.eclipse.jdt.annotation.Nullable;

/**
 * Table cell factory for shader statistics.
 *
 * @param <S> Type of the table
 * @param <T> Type of data in the cell
 */
public class ShadersViewTableCellFactory<S, T> implements Callback<TableColumn<S, T>, TableCell<S, T>> {
	/** The format to use to display non-numeric values. */
	private final String format;
	
	/** List of contextual messages to append to the text tooltip. */
	private final List<TableCellContextualMessage<ShadersViewListItem>> contextualMessageList;

	/**
	 * Constructor.
	 *
	 * @param format The format to use to display non-numeric values.
	 */
	public ShadersViewTableCellFactory(final @Nullable String format) {
		this.format = format;
		contextualMessageList = new ArrayList<>();
	}
	
	public void addContextualMessage(TableCellContextualMessage<ShadersViewListItem> contextualMessage) {
		contextualMessageList.add(contextualMessage);
	}

	@Override
	public TableCell<S, T> call(final TableColumn<S, T> column) {
		return new TableCell<S, T>() {
			private final Tooltip cachedTooltip = new Tooltip();

			@Override
			protected void updateItem(final T item, final boolean empty) {
				super.updateItem(item, empty);

				/* Computing text */
				if (empty) {
					super.setText("");
				} else if (item == null) {
					// A null item in a non-empty cell means the value is missing, and it is shown
					// as "N/A".
					super.setText("N/A");
				} else if (item instanceof Number) {
					// Numbers go through the default locale's NumberFormat, so the format string
					// only applies to non-numeric values.
					super.setText(NumberFormat.getInstance().format(item));
				} else {
					super.setText((ShadersViewTableCellFactory.this.format != null) ? String.format(ShadersViewTableCellFactory.this.format, item) : item.toString());
				}
				
				/* Computing tooltip */
				@Nullable Tooltip tooltip = null;
				final StringBuilder wholeTooltipTextBuilder = new StringBuilder();
				
				// Without a row there is no row item to build contextual messages from, so the
				// tooltip is left as it was.
				if (getTableRow() == null) {
					/* The table row is not yet initialized and so obtaining the whole tooltip text is impossible */
					return;
				}

				final Object rowItem =  getTableRow().getItem();
				if (rowItem instanceof ShadersViewListItem) {
					final ShadersViewListItem shaderViewListItem = (ShadersViewListItem) rowItem;
					for (final TableCellContextualMessage<ShadersViewListItem> contextualMessage : contextualMessageList) {
						final String tooltipText = contextualMessage.getText(shaderViewListItem);
						// A newline is added only between two non-empty texts, so empty messages
						// never leave blank lines; for texts "a", "", "b" the result is "a\nb".
						if (wholeTooltipTextBuilder.length() > 0 && tooltipText.length() > 0) {
							wholeTooltipTextBuilder.append("\n");
						}
						wholeTooltipTextBuilder.append(tooltipText);
					}
					
					// When no message produced text, the tooltip stays null and any earlier
					// tooltip is removed below.
					if (wholeTooltipTextBuilder.length() > 0) {
						// The same Tooltip instance is reused for every update of this cell, so
						// only its text changes.
						tooltip = this.cachedTooltip;
						tooltip.setText(wholeTooltipTextBuilder.toString());
					}
				}
				
				// setTooltip is called only on an actual change, which avoids reinstalling an
				// identical tooltip on every update.
				if (this.getTooltip() != tooltip) {
					setTooltip(tooltip);
				}
			}
		};
	}
}
