/*
 * Builds the licence refusal dialog without a window, loading its FXML with the dialog as
 * controller. It checks that the reason text begins with a sentence naming the feature by its
 * display name, with NON_MALI_DEVICE shown as 'Non-Mali Device', followed by the given reason.
 */
package com.belbelio.mgd.ui.dialogs;

import static com.belbelio.mgd.ui.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belbelio.mgd.core.authorisation.Feature;
import com.belbelio.mgd.ui.FxTestSupport;

import javafx.scene.Parent;
import javafx.scene.text.Text;

import org.junit.jupiter.api.Test;

/**
 * The dialog shown when a licensed feature is refused names the feature and gives the reason.
 */
class LicenseFeatureNotAvailableDialogTest {

	private static final class Configured extends LicenseFeatureNotAvailableDialog {
		final Parent root;

		Configured(Feature feature, String reason) throws Exception {
			super(feature, reason);
			// Loading with the dialog as controller fills its @FXML fields, which configureScene
			// runs after.
			root = FxTestSupport.load(getFXMLFilename(), this);
			configureScene();
		}
	}

	@Test
	void theTextNamesTheFeatureAndTheReason() throws Exception {
		onFx(() -> {
			final Configured dialog = new Configured(Feature.NON_MALI_DEVICE,
					"No license has been set or the license location is incorrect");
			final String text = ((Text) dialog.root.lookup("#authorisationReasonText")).getText();
			// startsWith allows any text the dialog appends after the reason.
			assertTrue(text.startsWith("Trying to checkout a license for 'Non-Mali Device' failed with the following message: "
					+ "No license has been set or the license location is incorrect"), text);
			return null;
		});
	}
}
