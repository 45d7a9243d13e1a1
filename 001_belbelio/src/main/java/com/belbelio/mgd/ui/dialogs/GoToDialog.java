/*
 * Shows a modal dialog where the user types a frame or function number, and turns it into the
 * navigation element the dialog returns while the user types. Each text edit and each
 * frame/function toggle change calls reactToInputChange. That method runs the static validator
 * getNavigationElement against the model of the active navigation URI. It then either stores the
 * element as the dialog result, or marks the field invalid, disables OK and shows the error in the
 * tooltip. configureDialog wires up the FXML-injected controls, and OK simply disposes the dialog.
 */
package com.belbelio.mgd.ui.dialogs;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.navigation.INavigationElement;
import com.belbelio.mgd.core.navigation.NavigationUri;
import com.belbelio.mgd.core.util.ValueOrException;
import com.belbelio.mgd.ui.controls.HybridModalDialog;

import javafx.beans.value.ChangeListener;
import javafx.css.PseudoClass;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.Toggle;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyEvent;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/** A dialog that allows specifying a frame or function number to go to */
public class GoToDialog
        extends
            HybridModalDialog<INavigationElement<?>> {

    /** Exception raised when the navigation element is invalid */
    private static class InvalidNavigationElementException
            extends
                Exception {

        /** Generated */
        private static final long serialVersionUID = -7266889398492689836L;

        private InvalidNavigationElementException(String string) {
            super(string);
        }

    }

    @FXML
    private TextField numberBox;
    @FXML
    private RadioButton functionRadioBox;
    @FXML
    private Tooltip errorMessageTooltip;

    /**
     * Set in configureDialog, and enabled only while the current input validates.
     */
    private ButtonBase okButton;

    /**
     * CSS pseudo-class switched on the number field to style invalid input.
     */
    private static final PseudoClass invalidClass = PseudoClass.getPseudoClass("invalid");

    public GoToDialog() {
        super();
    }

    public boolean isGoToFunction() {
        return functionRadioBox.isSelected();
    }

    @Override
    protected void configureDialog() {
        // Force digits only in the number entry control
        numberBox.addEventFilter(KeyEvent.KEY_TYPED, new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent event) {
                // Only the last character of the typed string is checked. Anything other than a
                // digit or backspace is consumed, so it never reaches the field.
                char[] ar = event.getCharacter().toCharArray();
                char ch = ar[event.getCharacter().toCharArray().length - 1];
                if (!(Character.isDigit(ch) || (ch == '\b'))) {
                    event.consume();
                }
            }
        });
        okButton = this.getButton(ButtonType.OK);
        assert (okButton != null);
        okButton.setDisable(true);
        // OK only disposes the dialog, since result is already set by the last successful
        // validation.
        okButton.setOnAction(event -> {
            dispose();
        });
        numberBox.textProperty().addListener(
                (ChangeListener<String>) (observable, oldValue, newValue) -> reactToInputChange(newValue));
        // Switching between frame and function changes the upper bound, so the same text is
        // validated again.
        functionRadioBox.getToggleGroup().selectedToggleProperty().addListener(
                (ChangeListener<Toggle>) (observable, oldValue, newValue) -> reactToInputChange(numberBox.getText()));

        // Validate initial input
        reactToInputChange(numberBox.getText());
    }

    private void reactToInputChange(String newValue) {
        // Starts from the valid state and changes it only if validation throws, so an old error
        // does not remain once the input becomes valid.
        numberBox.pseudoClassStateChanged(invalidClass, false);
        okButton.setDisable(false);
        errorMessageTooltip.setText("Enter a function or frame number to go to.");
        try {
            // On failure result keeps its last valid value, but OK is disabled so that value
            // cannot be confirmed.
            result = GoToDialog.getNavigationElement(newValue, isGoToFunction());
        } catch (GoToDialog.InvalidNavigationElementException e) {
            numberBox.pseudoClassStateChanged(invalidClass, true);
            okButton.setDisable(true);
            errorMessageTooltip.setText(e.getMessage());
        }
    }

    /**
     * Checks the text and resolves it to a call item or a frame in the active trace's model. It
     * throws InvalidNavigationElementException with a message for the user when there is no trace,
     * no input, a non-integer, or a number above the maximum.
     */
    public static @NonNull INavigationElement<?> getNavigationElement(String numbersString, boolean isGoToFunction)
            throws GoToDialog.InvalidNavigationElementException {
        @Nullable
        NavigationUri currentUri = CoreInstance.getNavigationManager().getActiveNavigationUri();
        if (currentUri == null) {
            throw new GoToDialog.InvalidNavigationElementException("No trace open.");
        }
        return currentUri.getModel(model -> {
            ValueOrException<INavigationElement<?>, InvalidNavigationElementException> retVal;
            // Validation errors are caught and wrapped in a ValueOrException that the callback
            // returns instead of throwing, and the trailing get() reads that result.
            try {
                if (model == null) {
                    throw new GoToDialog.InvalidNavigationElementException("No trace open.");
                }
                // Validate input
                if (numbersString.isEmpty()) {
                    throw new GoToDialog.InvalidNavigationElementException(
                            "You must specify a " + GoToDialog.getFrameOrFunctionString(isGoToFunction) + " number to go to.");
                }
                int parsedInt = 0;
                try {
                    // A digit string too long to fit in an int also fails here and is reported as
                    // not an integer.
                    parsedInt = Integer.parseInt(numbersString);
                } catch (NumberFormatException e) {
                    throw new GoToDialog.InvalidNavigationElementException(
                            "The number entered is not an integer.");
                }
                // Frames are indexed from zero, so with 10 frames the highest accepted frame
                // number is 9.
                int numberOfFrames = model.getFrames().count() - 1; // N frames indexed 0...N-1
                // For functions, the upper bound is the last function index of the latest frame.
                int numberOfFunctions = model.getFrames().getLatestFrame().getLastFunctionIndex();
                int maxNumberAllowed = isGoToFunction ? numberOfFunctions : numberOfFrames;
                // Only the upper bound is checked here. For example, entering 10 with 10 frames
                // gives "Maximum frame number is 9."
                if (parsedInt > maxNumberAllowed) {
                    throw new GoToDialog.InvalidNavigationElementException(
                            "The number entered is too large. Maximum "
                                    + GoToDialog.getFrameOrFunctionString(isGoToFunction) + " number is "
                                    + maxNumberAllowed + ".");
                }
                // Both branches are cast so the conditional has a single INavigationElement<?>
                // type.
                INavigationElement<?> item = isGoToFunction ? (INavigationElement<?>) model.getCallItem(parsedInt)
                        : (INavigationElement<?>) model.getFrames().getFrameAt(parsedInt);
                assert item != null;
                retVal = new ValueOrException<>(item);
            } catch (InvalidNavigationElementException e) {
                retVal = new ValueOrException<>(e);
            }
            assert retVal != null;
            return retVal;
        }).get();
    }

    private static String getFrameOrFunctionString(boolean isFunction) {
        if (isFunction) {
            return "function";
        } else {
            return "frame";
        }
    }

    @Override
    protected String getTitle() {
        return "Go to frame/function";
    }

    @Override
    protected String getFXMLFilename() {
        return "/resources/dialogs/goToDialog.fxml";
    }

    @Override
    protected void setFocus() {
        numberBox.requestFocus();
    }

    @Override
    protected void onDispose() {
    }
}
