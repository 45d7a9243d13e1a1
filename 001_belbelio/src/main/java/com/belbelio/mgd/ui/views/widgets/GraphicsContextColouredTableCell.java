/*
 * Colours function call table cells by graphics context. updateItem sets the text, then
 * updateTableCellColour finds the row's call from the cell index and asks getContextPseudoClass
 * for its context's pseudo class. It then swaps that class with the one the cell carried before.
 * The tree cell also uses getContextPseudoClass.
 */
package com.belbelio.mgd.ui.views.widgets;

import com.belbelio.mgd.core.target.data.Frame;
import com.belbelio.mgd.core.target.data.FrameRenderPass;
import com.belbelio.mgd.core.target.data.FunctionCall;

import java.util.List;

import javafx.beans.property.SimpleObjectProperty;
import javafx.css.PseudoClass;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;
import javafx.util.StringConverter;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Table cell of a function call table that carries the pseudo class of the graphics context its
 * call belongs to, so the stylesheet can colour each context's calls.
 *
 * @param <T> Type of data in the cell
 */
public class GraphicsContextColouredTableCell<T> extends TableCell<FunctionCall, T> {
    /**
     * Records the applied pseudo class, because cells are reused across rows and the old class has
     * to be turned off before another is turned on.
     */
    private final @NonNull SimpleObjectProperty<@Nullable PseudoClass> currentColour = new SimpleObjectProperty<>();
    private final @Nullable StringConverter<T> converter;

    public GraphicsContextColouredTableCell() {
        // Without a converter, the value's own toString is shown.
        this(null);
    }

    public GraphicsContextColouredTableCell(final @Nullable StringConverter<T> converter) {
        this.converter = converter;
    }

    /**
     * @return a cell factory whose cells show their value through the given converter.
     */
    public static <T> @NonNull Callback<TableColumn<FunctionCall, T>, TableCell<FunctionCall, T>> forTableColumn(
            final @NonNull StringConverter<T> converter) {
        return column -> new GraphicsContextColouredTableCell<>(converter);
    }

    @Override
    protected void updateItem(final T item, final boolean empty) {
        super.updateItem(item, empty);
        // Empty cells and null values show no text, but they still go through colouring, so a
        // reused cell drops its previous context class.
        if (empty || item == null) {
            setText(null);
        } else {
            final StringConverter<T> localConverter = converter;
            setText(localConverter != null ? localConverter.toString(item) : item.toString());
        }
        setGraphic(null);
        // Colouring follows the row, not the value, so every column of a row gets the same class.
        updateTableCellColour(this, currentColour);
    }

    /**
     * Sets the pseudo class of the cell's function call context, removing the one set before.
     *
     * @param cell The cell to colour
     * @param currentColour Holds the pseudo class the cell carries now
     */
    public static void updateTableCellColour(final @NonNull TableCell<FunctionCall, ?> cell,
                                             final @NonNull SimpleObjectProperty<@Nullable PseudoClass> currentColour) {
        @Nullable FunctionCall functionCall = null;
        final TableView<FunctionCall> tableView = cell.getTableView();
        final int index = cell.getIndex();
        // A reused cell's index can be -1 or past the end of a shrunken item list, so the call is
        // looked up only within bounds; otherwise the cell gets no class.
        if (!cell.isEmpty() && tableView != null) {
            final List<FunctionCall> items = tableView.getItems();
            if (items != null && index >= 0 && index < items.size()) {
                functionCall = items.get(index);
            }
        }
        final @Nullable PseudoClass newColour = functionCall != null ? getContextPseudoClass(functionCall) : null;
        final @Nullable PseudoClass oldColour = currentColour.get();
        // Compared by identity, so nothing is touched when the row's class is unchanged; removing
        // before adding means a cell never carries two context classes.
        if (oldColour != newColour) {
            if (oldColour != null) {
                cell.pseudoClassStateChanged(oldColour, false);
            }
            if (newColour != null) {
                cell.pseudoClassStateChanged(newColour, true);
            }
            currentColour.set(newColour);
        }
    }

    /**
     * @return the pseudo class of the graphics context of a function call or render pass; the
     *         default one for anything else, or when the call is in no render pass.
     */
    static @NonNull PseudoClass getContextPseudoClass(final @Nullable Object element) {
        // For example, a call whose frame places it in a render pass of context index 2 gets the
        // mapper's class for index 2. A call without a parent frame or render pass, or any other
        // kind of object, gets the default class.
        @Nullable FrameRenderPass renderPass = null;
        if (element instanceof FrameRenderPass) {
            renderPass = (FrameRenderPass) element;
        } else if (element instanceof FunctionCall) {
            final FunctionCall functionCall = (FunctionCall) element;
            final Frame frame = functionCall.getParentFrame();
            if (frame != null) {
                renderPass = frame.getRenderPassFor(functionCall);
            }
        }
        if (renderPass == null) {
            return GraphicsContextStyleMapper.getDefaultContextPseudoClass();
        }
        return GraphicsContextStyleMapper.getContextPseudoClass(renderPass.getGraphicsContext().getIndex());
    }
}
