/*
 * Lists the preference keys and hands out the preference store in which they are kept. The page,
 * the initializer and the perspective switcher all read or write values through these names and
 * this store.
 */
package com.belbelio.mgd.ui.preferences;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.Activator;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jface.preference.IPreferenceStore;

public enum PreferenceConstant {
	ENABLE_USAGE_STATISTICS_TRACKING("enableUsageStatisticsTracking"),
	LOCATION_OF_ADB("locationOfADB"),
	LOCATION_OF_GPUVERIFY("locationOfGpuVerify"),
	TEMPORARY_STORAGE_DIRECTORY("locationOfTempDirectory"),
	AUTOMATED_PERSPECTIVE_SWITCHING("automatedPerspectiveSwitching"),
	IGNORE_MISSING_LICENSE("ignoreMissingLicense"),
	ACCEPTED_INSTALL_ROOT_COMPONENT_WARNING("acceptedInstallRootComponentWarning"),
	ACCEPTED_CONNECT_TO_ANDROID_WARNING("acceptedConnectToAndroidWarning");

	/**
	 * Used as the key in the store. Changing it means values saved under the old key are no longer
	 * read.
	 */
	private @NonNull String preferenceName;

	private PreferenceConstant(@NonNull String preferenceName) {
		this.preferenceName = preferenceName;
	}

	/**
	 * @return the preferenceName
	 */
	public @NonNull String getPreferenceName() {
		return preferenceName;
	}

	public static @NonNull IPreferenceStore getPreferenceStore() {
		// Wrapped in NullUtils.neverNull so the result can be declared @NonNull for callers.
		return NullUtils.neverNull(Activator.getDefault().getPreferenceStore());
	}


}
