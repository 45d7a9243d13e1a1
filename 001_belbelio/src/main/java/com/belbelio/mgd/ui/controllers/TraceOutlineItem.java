package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.utils.WeakSelection;

import java.lang.ref.WeakReference;

import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Helper class used to hold an {@link INavigationElement}.
 * <p>
 * The class also holds a read only property, used to determine if any WeakSelections are applied to the item.
 */
public class TraceOutlineItem {
    /**
     * The item held by this class.
     * <p>
     * The item can be garbage collected if necessary.
     */
    private final @NonNull WeakReference<INavigationElement<?>> weakItem;
    /**
     * The selection position read-only property.
     * <p>
     * This property models any active selections over the held item.
     */
    private final @NonNull ReadOnlyObjectWrapper<WeakSelection.SelectionPosition> selectionPosition = new ReadOnlyObjectWrapper<>(null);
    
    /**
     * Constructor.
     * 
     * @param item the item to store.
     */
    public TraceOutlineItem(@NonNull INavigationElement<?> item) {
        // Only a weak reference is held, so the outline does not keep navigation elements alive;
        // the getters below must handle a collected item.
        this.weakItem = new WeakReference<>(item);
    }
    
    /**
     * Set the {@link WeakSelection.SelectionPosition} for {@link #selectionPosition}.
     * 
     * @param position the new selection position.
     */
    public void setSelectionPosition(WeakSelection.SelectionPosition position) {
        // Null is allowed and is the initial value, meaning no selection covers this item.
        this.selectionPosition.set(position);
    }
    
    /**
     * Get the label from the held item.
     * 
     * @return the label text.
     */
    public @NonNull String getLabelText() {
        final INavigationElement<?> item = this.weakItem.get();
        // An empty string stands in once the item has been collected, so cells never receive null
        // text.
        return item != null ?
                item.getLabelText() :
                "";
    }
    
    /**
     * Get the tool tip from the held item.
     * 
     * @return the tool tip text.
     */
    public @NonNull String getTooltipText() {
        final INavigationElement<?> item = this.weakItem.get();
        return item != null ?
                item.getToolTipText() :
                "";
    }
    
    /**
     * Get the long label text from the held item.
     * 
     * @return the long label text.
     */
    public @NonNull String getLongLabelText() {
        final INavigationElement<?> item = this.weakItem.get();
        return item != null ?
                item.getLongLabelText() :
                "";
    }
    
    /**
     * Get the held item.
     * 
     * @return the held item; may be {@code null}.
     */
    public @Nullable INavigationElement<?> getItem() {
        // Returns null once the item has been garbage collected, even though the constructor
        // required a non-null item.
        return this.weakItem.get();
    }
    
    /**
     * Get the selection position read-only property.
     * 
     * @return a read only property over the {@link WeakSelection.SelectionPosition}.
     */
    public @NonNull ReadOnlyObjectProperty<WeakSelection.SelectionPosition> selectionPositionProperty() {
        // Callers get a read-only view; only setSelectionPosition can change the value.
        return NullUtils.neverNull(this.selectionPosition.getReadOnlyProperty());
    }
}
