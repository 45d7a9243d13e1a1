package com.belbelio.mgd.ui.views.widgets;

import com.belbelio.mgd.core.util.NullUtils;

import javafx.beans.value.ChangeListener;
import javafx.event.Event;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Text field table cell that commits when the editor loses focus as well as on Enter. Escape
 * cancels without committing.
 */
public class CommitOnFocusLostTextFieldTableCell<TABLE_VIEW_ITEM_TYPE> extends TableCell<TABLE_VIEW_ITEM_TYPE,@NonNull String> {

	private TextField textField;

	@Override
	public void commitEdit(final @NonNull String newItem) {

		// A commit can arrive after editing has already ended, for example from the focus-lost
		// listener. The base commitEdit does nothing when not editing, so the commit is delivered
		// by firing the column's commit event directly.
		if (isEditing()) {
			super.commitEdit(newItem);
		} else {
			commitEdit(this, textField, newItem);
		}
	}

	@Override
    public void startEdit() {

    	// Empty rows never enter edit mode.
    	if (isEmpty()) {
            return;
        }

    	super.startEdit();
    	textField = startEdit(this);
    }

    @Override
    public void cancelEdit() {
    	super.cancelEdit();
    	cancelEdit(this);
    }

    @Override
    public void updateItem(final String item,
    					   final boolean  empty) {
    	super.updateItem(item, empty);
    	updateItem(this, empty, textField);
    }

    // TextFieldTableCell utility functions

    /**
     * Commits the value of a cell that is no longer editing by firing an edit commit event on its column.
     */
    public static <TABLE_VIEW_ITEM_TYPE>
    	   void commitEdit(final TableCell<TABLE_VIEW_ITEM_TYPE,String> cell,
    			   	   	   final TextField                           textField,
    			   	   	   final String                   			 newItem) {

    	// Does nothing while the cell is still editing.
    	if (!cell.isEditing()) {
    		final TableView<TABLE_VIEW_ITEM_TYPE> table = cell.getTableView();
            if (table != null) {
                final TablePosition<TABLE_VIEW_ITEM_TYPE, String> position;
                // The position is rebuilt from the cell's own row and column because the table may
                // no longer record this cell as being edited.
                position = new TablePosition<>(table, cell.getTableRow().getIndex(), cell.getTableColumn());

                final TableColumn.CellEditEvent<TABLE_VIEW_ITEM_TYPE, String> editEvent;
                editEvent = new TableColumn.CellEditEvent<>(table, position, TableColumn.editCommitEvent(), newItem);

                Event.fireEvent(cell.getTableColumn(), editEvent);
            }

            // Shows the cell as plain text again before the table's edit state is reset.
            updateItem(cell, false, textField);

            if (table != null) {
                // edit(-1, null) clears the table's editing cell.
                table.edit(-1, null);
            }
    	}
    }

    /**
     * Replaces the cell content with a text field holding the current value.
     */
    public static @NonNull TextField startEdit(final @NonNull TableCell<?,String> cell) {

    	final @NonNull TextField textField = createTextField(cell, getString(cell));
    	cell.setText(null);
        cell.setGraphic(textField);
        // Selecting all means the first key typed replaces the old value.
        textField.selectAll();

        // requesting focus so that key input can immediately go into the
        // TextField
        textField.requestFocus();

        return textField;
    }

    /**
     * Restores the cell text and removes the text field.
     */
    public static void cancelEdit(final TableCell<?,String> cell) {
    	cell.setText(cell.getItem());
        cell.setGraphic(null);
    }

    /**
     * Updates the cell text or text field to match the current item and editing state.
     */
    public static void updateItem(final TableCell<?,String> cell,
    		 					  final boolean             empty,
    		 					  final TextField           textField) {

    	if (empty) {
            cell.setText(null);
            cell.setGraphic(null);
        } else {
            if (cell.isEditing()) {
                // textField is null until startEdit has run at least once.
                if (textField != null) {
                    textField.setText(getString(cell));
                }
                cell.setText(null);
                cell.setGraphic(textField);
            } else {
                cell.setText(getString(cell));
                cell.setGraphic(null);
            }
        }
    }

    /**
     * Creates the editing text field, which commits on action and on focus loss and cancels on escape.
     */
    private static @NonNull TextField createTextField(final TableCell<?,String> cell,
    				                                  final String              cellContent) {

        final @NonNull TextField textField = new TextField(cellContent);
        // Cell width less one graphic-text gap on each side. For example a width of 120 with a gap
        // of 4 gives 112.
        textField.setMinWidth(cell.getWidth() - cell.getGraphicTextGap()*2);

        // Commit the text into the model when the text field loses focus
        final ChangeListener<? super Boolean> changeListener = (s,ov,nv) -> {
        	if (!nv) {
        		cell.commitEdit(textField.getText());
        	}
        };
        textField.focusedProperty().addListener(changeListener);
        textField.setOnAction(e -> {
            // The listener is removed first so that the focus loss after committing does not
            // commit the same text again.
            textField.focusedProperty().removeListener(changeListener);
            cell.commitEdit(textField.getText());
        });

        textField.setOnKeyPressed(ke -> {
            if (ke.getCode().equals(KeyCode.ESCAPE)) {
            	// The listener is removed first so that the focus loss caused by cancelling does
            	// not commit the text being discarded.
            	textField.focusedProperty().removeListener(changeListener);
                cell.cancelEdit();
            }
        });

        return textField;
    }

    /**
     * Returns the cell item as text, or an empty string when there is no item.
     */
    private static @NonNull String getString(final TableCell<?,String> cell) {
        // A null item is shown as "", never as "null".
        return cell.getItem() == null ? "" : NullUtils.neverNull(cell.getItem().toString());
    }
}
