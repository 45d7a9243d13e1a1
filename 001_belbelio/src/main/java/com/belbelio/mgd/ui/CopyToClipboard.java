package com.belbelio.mgd.ui;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Copy to clipboard handler for copying the currently active selection in the current Table.
 * Does not handle trees.
 */
public class CopyToClipboard extends AbstractHandler {
    /**
     * Copies the selected rows of the active part's TableViewer as tab-separated text. Any other
     * selection provider, or an empty selection, leaves the clipboard unchanged.
     */
    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        IWorkbenchPart part = HandlerUtil.getActivePart(event);
        @SuppressWarnings("null")
        @NonNull ISelectionProvider selectionProvider = part.getSite().getSelectionProvider();
        // Some parts have no selection provider even though the local is annotated @NonNull.
        if (selectionProvider == null) {
            return null;
        }

        if (selectionProvider.getSelection() == null || selectionProvider.getSelection().isEmpty()) {
            return null;
        }

        String stringToCopy = null;
        // Only a TableViewer is handled, so trees and other viewers copy nothing.
        if (selectionProvider instanceof TableViewer) {
            stringToCopy = tableToTabSeperatedString(((TableViewer)selectionProvider).getTable());
        }

        //Copy stringToCopy to clipboard
        if (stringToCopy != null && stringToCopy.length() > 0) {
            TextTransfer textTransfer = TextTransfer.getInstance();
            // A new Clipboard is made on each call and is never disposed here.
            Clipboard cb = new Clipboard(Display.getDefault());
            cb.setContents(new Object[] {stringToCopy}, new Transfer[] {textTransfer});
        }

        return null;
    }

    /**
     * Converts the selected rows of a table to a tab separated list of entries
     *
     * @param table
     *            the table to use
     * @return the content as a string with tab as column seperator
     */
    @SuppressWarnings("null")
    private static @NonNull String tableToTabSeperatedString(Table table) {
        StringBuilder sb = new StringBuilder();

        String lineSeperator = System.getProperty("line.separator");

        // Rows come out in selection order, and every cell, including the last visible one, is
        // followed by a tab.
        for (int selectedItemIndex = 0; selectedItemIndex < table.getSelectionCount(); selectedItemIndex++) {
            for (int columnIndex = 0; columnIndex < table.getColumnCount(); columnIndex++) {

                if (isTableViewerColumnVisible(table.getColumn(columnIndex))) {
                    // getSelection() builds a new array on each call, so the cost grows with rows
                    // times columns.
                    String tableText = table.getSelection()[selectedItemIndex].getText(columnIndex);
                    sb.append(tableText);
                    sb.append("\t");
                }
            }
            // Platform line separator, so the pasted text matches the host's line endings.
            sb.append(lineSeperator);
        }
        return sb.toString();
    }

    /**
     * Is the given {@link TableColumn} column visible in Table?
     *
     * @param tableColumn
     *            the instance of the {@link TableColumn}
     * @return true if visible otherwise false
     */
    private static boolean isTableViewerColumnVisible(TableColumn tableColumn) {
        // A fixed-width column with zero width counts as hidden and is skipped. A resizable column
        // is always copied, even at width 0.
        if (!tableColumn.getResizable() && tableColumn.getWidth() <= 0) {
            return false;
        }

        return true;
    }
}
