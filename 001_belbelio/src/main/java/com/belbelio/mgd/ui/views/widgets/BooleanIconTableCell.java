/*
 * Renders a nullable Boolean column as one of three images given at construction, with no text.
 */
package com.belbelio.mgd.ui.views.widgets;

import javafx.scene.control.TableCell;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

import org.eclipse.jdt.annotation.Nullable;

/**
 * Table cell showing a Boolean value as one of three icons (true, false or null); a null icon
 * shows nothing.
 *
 * @param <S> The type of the table
 */
public class BooleanIconTableCell<S> extends TableCell<S, @Nullable Boolean> {
	private final @Nullable Image trueImage;
	private final @Nullable Image falseImage;
	private final @Nullable Image nullImage;
	/**
	 * One view is reused for every update, and only its image is swapped.
	 */
	private final ImageView imageView = new ImageView();

	public BooleanIconTableCell(@Nullable Image trueImage, @Nullable Image falseImage, @Nullable Image nullImage) {
		this.trueImage = trueImage;
		this.falseImage = falseImage;
		this.nullImage = nullImage;
	}

	@Override
	protected void updateItem(@Nullable Boolean item, boolean empty) {
		super.updateItem(item, empty);
		// Text is always cleared; the cell shows only a graphic or nothing.
		setText(null);
		final @Nullable Image image;
		if (empty) {
			// Empty rows show nothing even when a null icon is given; that icon is used only for
			// real rows holding null.
			image = null;
		} else if (item == null) {
			image = nullImage;
		} else {
			image = item.booleanValue() ? trueImage : falseImage;
		}
		if (image == null) {
			setGraphic(null);
		} else {
			imageView.setImage(image);
			setGraphic(imageView);
		}
	}
}
