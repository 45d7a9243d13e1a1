package com.belbelio.mgd.ui.views.widgets;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.controllers.IVisualAssetWrapper;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.css.PseudoClass;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.util.Callback;
import javafx.util.StringConverter;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * A class to represent a table cell which does not display a thumbnail.
 *
 * The cell is marked as containing a generic image-not-available icon if the
 * resources thumbnail has been rendered, but unable to display. If the
 * thumbnail has not been rendered, then the cell is not marked.
 *
 *
 * @param <S>
 *            The type of the elements contained within the TableView.
 * @param <T>
 *            The type of the elements contained within the TableColumn.
 */
public class NonThumbnailTableCellFactory<S extends IVisualAssetWrapper<?>, T> implements Callback<TableColumn<S, T>, TableCell<S, T>> {

	/**
	 * Pseudo class set on cells whose row's thumbnail has failed to render.
	 */
	private static final @NonNull PseudoClass CELL_THUMBNAIL_NOT_AVAILABLE_GENERIC_CELL = NullUtils.<@NonNull PseudoClass>neverNull(PseudoClass.getPseudoClass("texturesViewImageNotAvailableGenericCell"));

	private final @Nullable StringConverter<T> stringConverter;

	/**
	 * Creates a new instance using the items' default string representation
	 */
	public NonThumbnailTableCellFactory() {
		stringConverter = null;
	}

	/**
	 * Creates a new instance with string representation based on the given
	 * string converter
	 *
	 * @param stringConverter
	 *            The string converter used to create the string representation
	 */
	public NonThumbnailTableCellFactory(final @NonNull StringConverter<T> stringConverter) {
		this.stringConverter = stringConverter;
	}

	private static class NonThumbnailTableCell<U extends IVisualAssetWrapper<?>, V> extends TableCell<U, V>
	{
		@NonNull private ReadOnlyBooleanWrapper cellThumbnailNotAvailableGenericCell = new ReadOnlyBooleanWrapper(false);

		private StringConverter<V> stringConverter = null;

		public NonThumbnailTableCell(@Nullable StringConverter<V> stringConverter)
		{

			// Each flag change is applied to the pseudo class later on the JavaFX application
			// thread, not inside the listener call.
			cellThumbnailNotAvailableGenericCell.addListener((observable, oldValue, newValue) -> {
				Platform.runLater(() -> pseudoClassStateChanged(CELL_THUMBNAIL_NOT_AVAILABLE_GENERIC_CELL, newValue));

			});

			this.stringConverter = stringConverter;
		}

		@Override
		protected void updateItem(final V item, final boolean empty) {
			super.updateItem(item, empty);

			final TableRow<U> row = getTableRow();
			final U tableViewItem = row != null ? row.getItem() : null;

			// default to setting cell thumbnail not available generic cell to false
			cellThumbnailNotAvailableGenericCell.unbind();
	        cellThumbnailNotAvailableGenericCell.set(false);

			// Blank cells stay unmarked, since the flag has just been reset to false.
			if (item == null || tableViewItem == null || empty) {
				// Blank cell
				setText(null);
				return;
			}

			final Thumbnail thumbnail = tableViewItem.thumbnailProperty().getValue();

			// With no thumbnail yet, the flag stays false. Once bound, the flag follows the
			// thumbnail's failed state.
			if (thumbnail != null) {
				// Mark the cell when the thumbnail fails to render

				cellThumbnailNotAvailableGenericCell.bind(thumbnail.isFailedProperty());
			}

			if (stringConverter != null) {
				// Use a converter to generate the string representation
				setText(stringConverter.toString(item));
			} else {
				// Use the default string representation
				setText(item.toString());
			}
		}
	}

	@Override
	public TableCell<S, T> call(final TableColumn<S, T> param)
	{

		// Every cell shares the factory's converter. A null converter means item.toString() is
		// used.
		return new NonThumbnailTableCell<>(stringConverter);
	}
}
