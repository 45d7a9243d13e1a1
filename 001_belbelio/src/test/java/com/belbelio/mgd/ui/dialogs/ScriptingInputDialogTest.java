/*
 * Configures the raw_input dialog with a prompt, without a window, then types a fixed text and
 * presses OK or Cancel. The protected result must hold the typed text after OK and null after
 * Cancel. A null prompt is accepted as well.
 */
package com.belbelio.mgd.ui.dialogs;

import static com.belbelio.mgd.ui.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.belbelio.mgd.ui.FxTestSupport;

import javafx.scene.Parent;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

/**
 * The input dialog of the scripting console's raw_input: shows the script's prompt and gives
 * the text entered, or nothing on cancel.
 */
class ScriptingInputDialogTest {

	private static final class Configured extends ScriptingInputDialog {
		final Parent root;

		Configured(String prompt) throws Exception {
			super(prompt);
			root = FxTestSupport.load(getFXMLFilename(), this);
			configureScene();
		}

		/**
		 * Every press types the same text first, so the cancel case shows that entered text is
		 * discarded, not merely absent.
		 */
		String press(ButtonType buttonType) {
			((TextField) root.lookup("#inputField")).setText("frame 12");
			getButton(buttonType).fire();
			return result;
		}
	}

	@Test
	void okGivesTheTextEnteredForThePrompt() throws Exception {
		onFx(() -> {
			final Configured dialog = new Configured("Frame to capture?");
			assertEquals("Frame to capture?", ((Label) dialog.root.lookup("#promptLabel")).getText());
			assertEquals("frame 12", dialog.press(ButtonType.OK));
			return null;
		});
	}

	@Test
	void cancelGivesNoResult() throws Exception {
		onFx(() -> {
			// A null prompt must still load and configure without throwing.
			assertNull(new Configured(null).press(ButtonType.CANCEL));
			return null;
		});
	}
}
