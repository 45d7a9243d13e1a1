/*
 * Shows a modal dialog telling the user that a licence for a feature could not be checked out,
 * with the failure message and a hint about where EGL and OpenGL ES libraries must be found. The
 * feature and message are stored when the dialog is constructed and turned into the displayed text
 * in configureDialog. OK just disposes the dialog.
 */
package com.belbelio.mgd.ui.dialogs;

import com.belbelio.mgd.core.authorisation.Feature;
import com.belbelio.mgd.ui.controls.HybridModalDialog;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.text.Text;

import org.eclipse.jdt.annotation.NonNull;

/** Dialog that is shown if a required Mali Graphics Debugger feature is not available */
public class LicenseFeatureNotAvailableDialog
        extends
            HybridModalDialog<Void> {

    @FXML
    private Text authorisationReasonText;

    private ButtonBase okButton;

    private @NonNull Feature feature;
    private @NonNull String message;

    /** Construct the dialog and set the reason for authorisation failure */
    public LicenseFeatureNotAvailableDialog(@NonNull Feature feature, @NonNull String message) {
        this.feature = feature;
        this.message = message;
    }

    @Override
    protected void configureDialog() {
        okButton = this.getButton(ButtonType.OK);
        assert (okButton != null);
        okButton.setOnAction(actionEvent -> dispose());
        StringBuilder sb = new StringBuilder();
        sb.append("Trying to checkout a license for '").append(feature.getLabel()).append("'").
            append(" failed with the following message: ").append(message);
        // Two line separators leave a blank line between the failure message and the library hint.
        sb.append(System.lineSeparator()).append(System.lineSeparator());
        sb.append("If you are using a Linux target, ensure that EGL and OpenGL ES libraries " +
                "are present in the system library path or in the LD_LIBRARY_PATH environment variable.");
        authorisationReasonText.setText(sb.toString());
    }

    @Override
    protected void setFocus() {
        okButton.requestFocus();
    }

    @Override
    protected String getTitle() {
        return "License Feature Not Available";
    }

    @Override
    protected String getFXMLFilename() {
        return "/resources/dialogs/licenseFeatureNotAvailableDialog.fxml";
    }

    /** Show the dialog */
    public static void show(@NonNull Feature feature, @NonNull String message) {
        // Creating the dialog and calling showAndWait are queued on the JavaFX application thread,
        // so show can be called from other threads and returns without waiting for the dialog to
        // close.
        Platform.runLater(() -> {
            new LicenseFeatureNotAvailableDialog(feature, message).showAndWait();
        });
    }

    @Override
    protected void onDispose() {
    }


}
