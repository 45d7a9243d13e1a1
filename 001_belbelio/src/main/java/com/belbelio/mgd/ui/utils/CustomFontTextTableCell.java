/*
 * Base JavaFX table cell that shows its items as text in a font chosen by the subclass, or in the
 * default font when the subclass returns null.
 */
package com.belbelio.mgd.ui.utils;

import java.util.List;

import javafx.scene.control.TableCell;
import javafx.scene.text.Font;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public abstract class CustomFontTextTableCell<S, T> extends TableCell<S, T> {

  /**
   * This constructor calls getSelectedFont, so a subclass's version runs before that subclass's
   * own fields are set. It should rely only on static data, such as the result of
   * getFirstAvailableFont.
   */
  public CustomFontTextTableCell() {
    final String selectedFont = getSelectedFont();
    if (selectedFont != null) {
      this.setStyle("-fx-font-family: '" + selectedFont + "';");
    }
  }

  /**
   * Returns the first name in listOfFonts, in list order, that is an installed font family, or
   * null if none is installed.
   */
  protected static @Nullable String getFirstAvailableFont(@NonNull List<@NonNull String> listOfFonts) {
    List<String> availableFonts = Font.getFamilies();
    String selectedFont = null;
    for (String font : listOfFonts) {
      if (availableFonts.contains(font)) {
        selectedFont = font;
        break;
      }
    }

    return selectedFont;
  }

  protected abstract @Nullable String getSelectedFont();

  protected @Nullable String getTextFromItem(@NonNull T item) {
    return item.toString();
  }

  @Override
  protected void updateItem(T item, boolean empty) {
    super.updateItem(item, empty);

    // Cells are reused across rows, so an empty or null item must clear both text and graphic, or
    // the previous row's content would stay visible.
    if (empty || item == null) {
      setText(null);
      setGraphic(null);
    } else {
      setText(getTextFromItem(item));
    }
  }
}
