/*
 * Holds one name and value row as two JavaFX string properties, which table columns can bind
 * through the property accessors, and builds the row's clipboard line from them. Both start as
 * empty strings, so the getters give "" rather than null until a setter is called.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.util.NullUtils;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A name and value pair shown as one row of a SimpleTableView.
 */
public class SimpleTableViewItem implements IClipboardCopyable {
    private final @NonNull StringProperty name = new SimpleStringProperty(""); //$NON-NLS-1$
    private final @NonNull StringProperty value = new SimpleStringProperty(""); //$NON-NLS-1$

    public String getName() {
        return this.name.get();
    }

    public void setName(final String name) {
        this.name.set(name);
    }

    public @NonNull StringProperty nameProperty() {
        return this.name;
    }

    public String getValue() {
        return this.value.get();
    }

    public void setValue(final String value) {
        this.value.set(value);
    }

    public @NonNull StringProperty valueProperty() {
        return this.value;
    }

    /**
     * Name and value separated by ", ".
     */
    @Override
    public @NonNull String getClipboardContent() {
        // For example, name "Width" and value "640" give "Width, 640"; a null passed to a setter
        // shows up as the text "null", as Java string concatenation does.
        return NullUtils.neverNull(getName() + ", " + getValue()); //$NON-NLS-1$
    }
}
