package com.belbelio.mgd.ui.views;

import com.belbelio.mgd.core.target.io.AbstractTarget;
import com.belbelio.mgd.ui.filterruler.MarkerSet;

import java.io.IOException;

import javafx.beans.binding.Bindings;
import javafx.css.PseudoClass;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The search box control displayed next to the tab control - allows user to enter text and search.
 */
public class FindFunctionControl extends HBox
{
    @FXML private ImageView searchImageView;
    @FXML private TextField searchTextBox;
    @FXML private Button previousButton;
    @FXML private Button nextButton;
    @FXML private Button closeButton;
    @FXML private Label helpLabel;
    @FXML private CheckBox includeParametersCheckBox;
    @FXML private ProgressBar progressBar;

    private final @NonNull FindFunctionControlController controller;

    /**
     * Constructor.
     *
     * @param target The target specific for this search box instance
     * @param searchMarkerSet The search marker set - with which visual search markers, owned by the tabs area will
     *     be shown on the ruler. This control turns them on and off through the marker set's visible property.
     */
    public FindFunctionControl(@NonNull AbstractTarget target, @NonNull MarkerSet searchMarkerSet)
    {
        controller = new FindFunctionControlController(target, searchMarkerSet);
        // Start initialising from FXML
        final FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource("/resources/searchBox.fxml"));
        // Root and controller must both be set before load, so the FXML builds into this HBox and
        // fills the @FXML fields; every field use below depends on load having succeeded.
        fxmlLoader.setRoot(this);
        fxmlLoader.setController(this);
        try
        {
            fxmlLoader.load();
        }
        catch (final IOException exception)
        {
            // A missing or broken FXML resource is unrecoverable here, so it is rethrown unchecked
            // rather than leaving a half-built control.
            throw new RuntimeException(exception);
        }

        // Binding managed to visible makes a hidden search box give up its layout space instead of
        // leaving a gap next to the tabs.
        managedProperty().bind(visibleProperty());

        closeButton.setOnMouseClicked(new EventHandler<MouseEvent>()
        {
            @Override
            public void handle(MouseEvent event)
            {
                // Hiding goes through the visible property, which is bound both ways to the
                // controller and the marker set, so closing also hides the search markers.
                setVisible(false);
            }
        });
        previousButton.setOnMouseClicked(new EventHandler<MouseEvent>()
        {
            @Override
            public void handle(MouseEvent event)
            {
                controller.goToPreviousSearchMarker();
            }
        });
        nextButton.setOnMouseClicked(new EventHandler<MouseEvent>()
        {
            @Override
            public void handle(MouseEvent event)
            {
                controller.goToNextSearchMarker();
            }
        });

        // Bidirectional, so the controller can open or close the box and the close button can hide
        // it.
        visibleProperty().bindBidirectional(controller.searchIsVisibleProperty());
        searchTextBox.textProperty().bindBidirectional(controller.searchTextProperty());

        // Set up the tooltip for the search text box - always uses the prompt text unless there's an error,
        // in which case that is the tooltip
        Tooltip searchTextTooltip = new Tooltip();
        // Empty or null error text counts as no error, so the prompt text shows; the prompt is
        // read once here, so later prompt changes are not picked up.
        searchTextTooltip.textProperty().bind(Bindings.when(controller.searchPatternErrorProperty().isEmpty())
                .then(searchTextBox.getPromptText())
                .otherwise(controller.searchPatternErrorProperty()));
        searchTextBox.setTooltip(searchTextTooltip);
        final PseudoClass invalidClass = PseudoClass.getPseudoClass("invalid");
        // The invalid style follows the error text: any non-null error marks the box invalid, and
        // clearing the error to null removes it.
        controller.searchPatternErrorProperty().addListener((o, ov,
                nv) -> searchTextBox.pseudoClassStateChanged(invalidClass, nv != null));
        // One-way from the checkbox; the controller only reads this value when it starts the next
        // search.
        controller.includeParametersProperty().bind(includeParametersCheckBox.selectedProperty());
        helpLabel.textProperty().bind(controller.searchResults());
        progressBar.progressProperty().bind(controller.progressValueProperty());
        progressBar.visibleProperty().bind(controller.progressVisibleProperty());
    }

    /**
     * Requests the appropriate control to cleanup resources it needs to.
     */
    public void dispose()
    {
        // Must be called when the control goes away, or the controller stays registered with the
        // global timer and navigation manager.
        controller.dispose();
    }

    /**
     * Focus goes to the text box so the user can type straight away.
     */
    public void requestFocus()
    {
        searchTextBox.requestFocus();
    }
}
