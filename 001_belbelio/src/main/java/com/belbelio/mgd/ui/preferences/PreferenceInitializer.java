/*
 * Sets a default value for each preference key in the shared store. These defaults are what reads
 * return until the user saves a value, for instance through the general preferences page.
 */
package com.belbelio.mgd.ui.preferences;

import com.belbelio.mgd.ui.perspectives.PerspectiveSwitcher;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Class used to initialize default preference values.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer {

	@Override
	public void initializeDefaultPreferences() {
		final IPreferenceStore store = PreferenceConstant.getPreferenceStore();

		// Each constant has its own case. A constant added without one reaches the default branch
		// and gets no registered default.
		for (PreferenceConstant preferenceConstant : PreferenceConstant.values()) {
			switch (preferenceConstant) {
			case IGNORE_MISSING_LICENSE: {
				store.setDefault(preferenceConstant.getPreferenceName(), false);
				break;
			}
			case ENABLE_USAGE_STATISTICS_TRACKING: {
				store.setDefault(preferenceConstant.getPreferenceName(), true);
				break;
			}
			case LOCATION_OF_ADB: {
				// All three path preferences default to an empty string.
				store.setDefault(preferenceConstant.getPreferenceName(), "");
				break;
			}
			case LOCATION_OF_GPUVERIFY: {
				store.setDefault(preferenceConstant.getPreferenceName(), "");
				break;
			}
			case TEMPORARY_STORAGE_DIRECTORY: {
				store.setDefault(preferenceConstant.getPreferenceName(), "");
				break;
			}
			case AUTOMATED_PERSPECTIVE_SWITCHING: {
				// Stored as the enum name, so PerspectiveSwitcher's valueOf parses it. PROMPT
				// means the dialog appears on the first trace change.
				store.setDefault(preferenceConstant.getPreferenceName(), PerspectiveSwitcher.SwitchingBehaviour.PROMPT.name());
				break;
			}
			// Both warning-acceptance flags start false, so the warnings are shown until the user
			// ticks the matching "Don't warn" option.
			case ACCEPTED_INSTALL_ROOT_COMPONENT_WARNING: {
				store.setDefault(preferenceConstant.getPreferenceName(), false);
				break;
			}
			case ACCEPTED_CONNECT_TO_ANDROID_WARNING: {
				store.setDefault(preferenceConstant.getPreferenceName(), false);
				break;
			}
			default: {
				break;
			}
			}
		}
	}
}
