/*
 * Builds a hex dump table from BinaryDataViewItem rows. setupView rebuilds the columns from the
 * current bytes-per-row count, and each column reads its cell from the row's address or byte list.
 * loadContextMenu attaches a copy entry whose enabled state the controller decides each time the
 * menu opens.
 */
package com.belbelio.mgd.ui.views;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.utils.MonospaceTextTableCell;
import com.belbelio.mgd.ui.views.widgets.ContextMenuHelper;

import java.util.List;
import java.util.function.Function;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Table showing binary data as rows of hexadecimal bytes: the address of the row, one column per
 * byte, and the printable characters of the row.
 */
public class BinaryDataView extends TableView<BinaryDataViewItem> {
    private static final int DEFAULT_BYTES_PER_ROW = 16;

    /**
     * Changing this value does not rebuild the table; setupView has to be called again before the
     * new column count appears.
     */
    private final @NonNull IntegerProperty noOfBytesPerRow = new SimpleIntegerProperty(DEFAULT_BYTES_PER_ROW);

    public @NonNull IntegerProperty noOfBytesPerRowProperty() {
        return noOfBytesPerRow;
    }

    /**
     * Creates the columns for the current number of bytes per row.
     */
    public void setupView() {
        // Clearing first lets setupView run again without duplicating columns.
        getColumns().clear();

        final TableColumn<BinaryDataViewItem, Number> addressColumn = new TableColumn<>("Address"); //$NON-NLS-1$
        addressColumn.setCellValueFactory(p -> p.getValue().addressProperty());
        addressColumn.setCellFactory(column -> new MonospaceTableCell<>(
                item -> String.format("0x%08X", Long.valueOf(item.longValue())))); //$NON-NLS-1$
        getColumns().add(addressColumn);

        final int bytesPerRow = noOfBytesPerRow.get();
        for (int i = 0; i < bytesPerRow; i++) {
            // A per-iteration copy, since the lambda below cannot capture the changing loop
            // variable.
            final int byteIndex = i;
            // Headers are the byte offset in hex; for example, 10 becomes 0A.
            final TableColumn<BinaryDataViewItem, String> byteColumn = new TableColumn<>(String.format("%02X", Integer.valueOf(i))); //$NON-NLS-1$
            byteColumn.setSortable(false);
            byteColumn.setCellValueFactory(p -> {
                final List<Byte> data = p.getValue().dataProperty();
                // A row with fewer bytes than columns, such as a short last row, shows blanks past
                // its end; a Byte is formatted unsigned, so -1 shows as FF.
                return new ReadOnlyStringWrapper(byteIndex < data.size() ? String.format("%02X", data.get(byteIndex)) : ""); //$NON-NLS-1$ //$NON-NLS-2$
            });
            byteColumn.setCellFactory(column -> new MonospaceTableCell<>(item -> item));
            getColumns().add(byteColumn);
        }

        final TableColumn<BinaryDataViewItem, String> textColumn = new TableColumn<>("Text"); //$NON-NLS-1$
        textColumn.setSortable(false);
        textColumn.setCellValueFactory(p -> {
            final StringBuilder text = new StringBuilder();
            for (final Byte b : p.getValue().dataProperty()) {
                // Masking turns the signed byte into 0 to 255, so -1 becomes 255 and, being
                // outside printable ASCII 0x20 to 0x7E, shows as a dot, while 0x41 shows as A.
                final int c = b.byteValue() & 0xFF;
                text.append((c >= 0x20 && c < 0x7F) ? (char) c : '.');
            }
            return new ReadOnlyStringWrapper(text.toString());
        });
        textColumn.setCellFactory(column -> new MonospaceTableCell<>(item -> item));
        getColumns().add(textColumn);
    }

    /**
     * Adds the context menu with the controller's copy command.
     */
    public void loadContextMenu(@NonNull BinaryDataViewController controller) {
        final ContextMenu contextMenu = new ContextMenu();
        ContextMenuHelper.addItem(contextMenu, new KeyCodeCombination(KeyCode.C, KeyCombination.SHORTCUT_DOWN),
                controller, controller.getCopyCommand());
        // On every showing, each item is enabled or disabled by whether the copy command can be
        // dispatched at that moment.
        contextMenu.setOnShowing(event -> contextMenu.getItems()
                .forEach(menuItem -> menuItem.setDisable(!controller.canDispatchCommand(controller.getCopyCommand()))));
        ContextMenuHelper.setContextMenu(this, contextMenu);
    }

    /**
     * Cell in a fixed width font, showing its value through the given function.
     */
    private static final class MonospaceTableCell<T> extends MonospaceTextTableCell<BinaryDataViewItem, T> {
        private final @NonNull Function<T, String> toText;

        MonospaceTableCell(@NonNull Function<T, String> toText) {
            this.toText = toText;
        }

        @Override
        protected String getTextFromItem(@NonNull T item) {
            return NullUtils.neverNull(toText.apply(item));
        }
    }
}
