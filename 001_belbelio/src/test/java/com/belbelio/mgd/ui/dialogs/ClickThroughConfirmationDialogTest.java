/*
 * Tests the click-through dialog through a subclass that loads the dialog's FXML with the dialog
 * itself as controller and configures the scene without opening any window. Both tests run wholly
 * on the FX thread. Pressing OK fires the button and reads the protected result, which carries the
 * checkbox state.
 */
package com.belbelio.mgd.ui.dialogs;

import static com.belbelio.mgd.ui.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.belbelio.mgd.ui.FxTestSupport;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.text.Text;

import org.junit.jupiter.api.Test;

/**
 * The licence and warning pop-up: its FXML binds to the dialog, shows the message, and OK gives
 * the "do not show again" choice.
 */
class ClickThroughConfirmationDialogTest {

	/** The dialog as the program configures it, without the SWT shell around it. */
	private static final class Configured extends ClickThroughConfirmationDialog {
		final Parent root;

		Configured(String message, boolean showCancel) throws Exception {
			super("License File Location Incorrectly Set", message, showCancel);
			// The FXML is loaded before configureScene runs, so the injected nodes already exist
			// when it is called.
			root = FxTestSupport.load(getFXMLFilename(), this);
			configureScene();
		}

		Button button(ButtonType buttonType) {
			return getButton(buttonType);
		}

		/**
		 * Returns result as the OK button's handler left it: TRUE when the tick is set, FALSE
		 * otherwise.
		 */
		Boolean pressOk() {
			getButton(ButtonType.OK).fire();
			return result;
		}
	}

	@Test
	void okGivesTheDontTellAgainChoiceAndCancelIsHiddenWhenNotOffered() throws Exception {
		onFx(() -> {
			final Configured dialog = new Configured("No license has been set", false);
			assertEquals("No license has been set", ((Text) dialog.root.lookup("#messageText")).getText());
			// With showCancel false, the Cancel button is still present but not visible.
			assertFalse(dialog.button(ButtonType.CANCEL).isVisible());
			((CheckBox) dialog.root.lookup("#dontTellAgainCheckBox")).setSelected(true);
			assertEquals(Boolean.TRUE, dialog.pressOk());
			return null;
		});
	}

	@Test
	void okWithoutTheTickGivesFalse() throws Exception {
		onFx(() -> {
			assertEquals(Boolean.FALSE, new Configured("Warning", true).pressOk());
			return null;
		});
	}
}
