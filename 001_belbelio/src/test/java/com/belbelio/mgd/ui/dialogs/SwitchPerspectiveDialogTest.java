/*
 * Configures the perspective switch dialog for "Vulkan" without a window and presses YES or NO.
 * The result is a Pair whose key is the answer and whose value is the state of the remember
 * checkbox.
 */
package com.belbelio.mgd.ui.dialogs;

import static com.belbelio.mgd.ui.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belbelio.mgd.ui.FxTestSupport;

import javafx.scene.Parent;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.text.Text;
import javafx.util.Pair;

import org.junit.jupiter.api.Test;

/**
 * The perspective switch prompt: shows the API's perspective and answers yes or no, with or
 * without "remember".
 */
class SwitchPerspectiveDialogTest {

	private static final class Configured extends SwitchPerspectiveDialog {
		final Parent root;

		Configured() throws Exception {
			super("Vulkan");
			root = FxTestSupport.load(getFXMLFilename(), this);
			configureScene();
		}

		Pair<Boolean, Boolean> press(ButtonType buttonType) {
			getButton(buttonType).fire();
			return result;
		}
	}

	@Test
	void noWithRememberTickedGivesFalseAndRemember() throws Exception {
		onFx(() -> {
			final Configured dialog = new Configured();
			assertEquals("Vulkan", ((Text) dialog.root.lookup("#apiPerspectiveName")).getText());
			((CheckBox) dialog.root.lookup("#rememberCheckBox")).setSelected(true);
			// NO with remember ticked gives (false, true).
			assertEquals(new Pair<>(Boolean.FALSE, Boolean.TRUE), dialog.press(ButtonType.NO));
			return null;
		});
	}

	@Test
	void yesGivesTrue() throws Exception {
		onFx(() -> {
			// With the checkbox left alone, remember is false even when the answer is yes.
			assertEquals(new Pair<>(Boolean.TRUE, Boolean.FALSE), new Configured().press(ButtonType.YES));
			return null;
		});
	}
}
