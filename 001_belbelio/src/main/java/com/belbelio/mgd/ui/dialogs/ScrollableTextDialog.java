/*
 * Shows a resizable modal window with a header label over a text area holding the given text,
 * closed by Escape. The constructor only stores the three strings. configureScene copies them into
 * the header and text area, so it needs the @FXML fields to be injected from the layout named by
 * getFXMLFilename first.
 */
package com.belbelio.mgd.ui.dialogs;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.controls.HybridModalWindow;
import com.belbelio.mgd.ui.views.widgets.ContextMenuHelper;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Displays a window with a scrollable text-area in it.
 */
public class ScrollableTextDialog extends HybridModalWindow {
    @FXML
    private Label header;
    @FXML
    private TextArea displayArea;

    private final @NonNull String title;
    private final @NonNull String headerText;
    private final @NonNull String textToDisplay;

    public ScrollableTextDialog(@NonNull String title, @NonNull String headerText, @NonNull String textToDisplay) {
        this.title = title;
        this.headerText = headerText;
        this.textToDisplay = textToDisplay;
    }

    @Override
    protected void setFocus() {
        // Focus goes to the text area so the user can scroll or select in it straight away.
        displayArea.requestFocus();
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected String getFXMLFilename() {
        return "/resources/dialogs/scrollableTextDialog.fxml";
    }

    @Override
    protected void onDispose() {}

    @Override
    protected boolean isResizeable() {
        return true;
    }

    @Override
    protected boolean closeOnEscape() {
        return true;
    }

    @Override
    protected void configureScene() {
        header.setText(headerText);
        displayArea.setText(textToDisplay);

        // Lifting the maximum size and giving the area ALWAYS vertical grow lets it fill any extra
        // height the VBox gets when the window is enlarged, rather than keeping its preferred
        // size.
        displayArea.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
        VBox.setVgrow(displayArea, Priority.ALWAYS);

        // neverNull adapts the injected field to the helper's @NonNull parameter.
        ContextMenuHelper.createAndSetContextMenuForTextInputField(NullUtils.neverNull(displayArea), true);
    }
}
