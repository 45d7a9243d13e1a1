/*
 * Names a fixed set of ADB tasks, each constant holding one human-readable sentence fixed at class
 * initialisation. getDescription and toString both return that sentence, so printing a constant or
 * joining it into a string shows the description rather than the constant name.
 */
package com.belbelio.mgd.core.adb;

import org.eclipse.jdt.annotation.NonNull;

public enum ADBTaskDescription {
	/**
	 * Each constant passes its description to the private constructor; adding a task means adding
	 * a constant here with a non-empty sentence.
	 */
	INITIALIZE_ANDROID_BRIDGE("Initialize the Android Bridge"), GET_ADB_DEVICES("Get the list of ADB devices"),
	REMOVE_ALL_FORWARDED_PORTS(
			"Remove all currently forwarded ports for all connected devices"), GET_FORWARDED_PORTS(
					"Get the list of all currently forwarded ports for all connected devices"), GET_NEW_OR_EXISTING_FORWARDED_PORT(
							"Get a new or existing forwarded port"), MGD_ANDROID_APP_QUERY_STATUS(
									"Get the installation status of the MGD Android app"), MGD_ANDROID_APP_INSTALL(
											"Install the MGD Android app"), MGD_ANDROID_APP_UNINSTALL(
													"Uninstall the MGD Android app"), ROOT_DAEMON_QUERY_STATUS(
															"Get the installation status of the root daemon"), ROOT_DAEMON_INSTALL(
																	"Install the root daemon"), ROOT_DAEMON_UNINSTALL(
																			"Uninstall the root daemon"), ROOT_INTERCEPTOR_QUERY_STATUS(
																					"Get the installation status of the root interceptor"), ROOT_INTERCEPTOR_INSTALL(
																							"Install the root interceptor"), ROOT_INTERCEPTOR_UNINSTALL(
																									"Uninstall the root interceptor"), ROOT_VULKAN_LAYER_QUERY_STATUS(
																											"Get the installation status of the root Vulkan layer"), ROOT_VULKAN_LAYER_INSTALL(
																													"Install the root Vulkan layer"), ROOT_VULKAN_LAYER_UNINSTALL(
																															"Uninstall the root Vulkan layer"), LAUNCH_MGD_ANDROID_APP_DAEMON_SERVICE(
																																	"Launch the MGD daemon service from the MGD Android app"), REBOOT_DEVICE(
																																			"Reboot the device"), CONNECT_TO_DEVICE(
																																					"Connect to the device"), DISCONNECT_FROM_DEVICE(
																																							"Disconnect from the device");

	/** Description of what the task is meant to do */
	private final @NonNull String description;

	/**
	 * Constructor for task description
	 * 
	 * @param description
	 *            Description to use for the task
	 */
	private ADBTaskDescription(@NonNull String description) {
		// With assertions enabled, an empty description fails while the enum class initialises, so
		// the failure appears on first use of any constant rather than of the bad one.
		assert !description.isEmpty();

		this.description = description;
	}

	/**
	 * Get the description of the ADB task
	 * 
	 * @return a description of the task
	 */
	public @NonNull String getDescription() {
		return description;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Overriding toString means the result does not match name(), so
		// Enum.valueOf(task.toString()) would not find the constant; use name() when a round trip
		// is needed.
		return description;
	}
}
