/*
 * Installs the program's authorisation provider, builds the scripting view controller on the FX
 * thread, and polls its authorised property until it turns false. The test expects a refusal and a
 * non-empty reason.
 */
package com.belbelio.mgd.ui.controllers;

import static com.belbelio.mgd.ui.FxTestSupport.onFx;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.belbelio.mgd.authorisation.ARMAuthorisationProvider;
import com.belbelio.mgd.core.CoreInstance;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;

import org.junit.jupiter.api.Test;

/**
 * The scripting console is licensed (USER_SCRIPTING): with no licence set up the program's own
 * provider refuses it, and the view gets the refusal and its reason.
 */
class ScriptingViewControllerTest {

	@Test
	void scriptingIsRefusedWithItsReasonWhenNoLicenceIsSetUp() throws Exception {
		CoreInstance.setAuthorisationProvider(new ARMAuthorisationProvider());
		final ScriptingViewController controller = onFx(
				() -> new ScriptingViewController(new ProgressBar(), new Label(), new SimpleDoubleProperty()));
		// Starts as true so the loop runs at least once. It polls every 100 ms for up to about 10
		// seconds, reading the property on the FX thread, because the answer may arrive after
		// construction.
		boolean authorised = true;
		for (int i = 0; i < 100 && authorised; i++) {
			Thread.sleep(100);
			authorised = onFx(() -> controller.authorised().get()).booleanValue();
		}
		assertFalse(authorised);
		assertFalse(controller.getAuthorisationReason().isEmpty());
	}
}
