/*
 * A padded pane with a coloured background and border around one wrapping label, whose text
 * callers set or bind through the exposed property.
 */
package com.belbelio.mgd.ui.views;

import javafx.beans.property.StringProperty;
import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.layout.StackPane;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Small tooltip-like node showing a block of text, e.g. the information of the pixel under the
 * mouse; it is put into a Popup by its users.
 */
public class FrameBufferPopup extends StackPane
{
    private final @NonNull Label label = new Label();

    public FrameBufferPopup()
    {
        setPadding(new Insets(4));
        setStyle("-fx-background-color: #ffffe1; -fx-border-color: #767676;"); //$NON-NLS-1$
        label.setWrapText(true);
        getChildren().add(label);
    }

    /**
     * @return the property holding the text shown
     */
    public @NonNull StringProperty getTextProperty()
    {
        // Returns the label's own property, so binding to it updates the shown text directly.
        return label.textProperty();
    }
}
