/*
 * Colours trace outline tree cells by the graphics context of the object each outline item wraps,
 * reusing the table cell's lookup. The applied pseudo class is kept in a field so it can be
 * swapped when the cell is reused.
 */
package com.belbelio.mgd.ui.views.widgets;

import com.belbelio.mgd.ui.controllers.TraceOutlineItem;

import javafx.css.PseudoClass;
import javafx.scene.control.TreeCell;

import org.eclipse.jdt.annotation.Nullable;

/**
 * Tree cell of the trace outline that carries the pseudo class of the graphics context of its
 * render pass or function call, so the stylesheet can colour each context's items.
 */
public class GraphicsContextColouredTreeCell extends TreeCell<TraceOutlineItem> {
    private @Nullable PseudoClass currentColour;

    @Override
    protected void updateItem(final TraceOutlineItem item, final boolean empty) {
        super.updateItem(item, empty);
        // Empty cells get no class; items wrapping anything other than a call or render pass get
        // the default one.
        final @Nullable PseudoClass newColour = (empty || item == null) ? null
                : GraphicsContextColouredTableCell.getContextPseudoClass(item.getItem());
        final @Nullable PseudoClass oldColour = currentColour;
        if (oldColour != newColour) {
            if (oldColour != null) {
                pseudoClassStateChanged(oldColour, false);
            }
            if (newColour != null) {
                pseudoClassStateChanged(newColour, true);
            }
            currentColour = newColour;
        }
    }
}
