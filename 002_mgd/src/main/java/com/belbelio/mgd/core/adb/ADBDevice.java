package com.belbelio.mgd.core.adb;

import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Two devices are equal when their identifiers are equal; the manufacturer, model and version
 * fields play no part in equality.
 */
public class ADBDevice {
	/** The identifier for the device */
	private final @NonNull ADBDeviceIdentifier identifier;
	/** The manufacturer of the device */
	private final @NonNull String manufacturer;
	/** The name of the model */
	private final @NonNull String model;
	/** The version of Android */
	private final @NonNull String androidVersion;
	/** The version of the Android SDK */
	private final int androidSDKVersion;
	/** The architecture of the device */
	private final @NonNull Architecture architecture;
	/** Whether the device is rooted or not */
	private final boolean isRooted;
	/** Whether the device has md5sum support */
	private final boolean hasMd5Sum;

	/** Different possible architectures running on the device */
	public enum Architecture {
		/**
		 * Order matters for parsing: a match is by substring in declaration order, so the first
		 * listed name found wins.
		 */
		AArch64("arm64-v8a"), AArch32("armeabi-v7a"), x86_64("x86_64"), x86("x86"), UNKNOWN("unknown");

		/** Name of the architecture */
		private final @NonNull String name;

		/**
		 * Get the name of the architecture
		 * 
		 * @return the name
		 */
		public @NonNull String getName() {
			return name;
		}

		/**
		 * Constructor for Architecture
		 * 
		 * @param name
		 *            Name of the architecture
		 */
		private Architecture(@NonNull String name) {
			this.name = name;
		}

		/**
		 * Parse a string and return the corresponding architecture enum
		 * 
		 * @param architectureString
		 *            String to parse
		 * @return The corresponding architecture enum
		 */
		public static @NonNull Architecture parseArchitecture(@NonNull String architectureString) {
			for (Architecture status : values()) {
				// Substring match, so a longer reported string containing one of the names still
				// matches, for example "arm64-v8a" inside a list of ABIs.
				if (architectureString.contains(status.name)) {
					return status;
				}
			}

			return NullUtils.neverNull(UNKNOWN);
		}
	};

	/**
	 * Constructor for device
	 * 
	 * @param identifier
	 *            The identifier for the device
	 * @param manufacturer
	 *            The manufacturer of the device
	 * @param model
	 *            The name of the model
	 * @param version
	 *            The version of Android
	 * @param androidSDKVersion
	 *            The version of the Android SDK
	 * @param architecture
	 *            The architecture of the device
	 * @param isRooted
	 *            Whether the device is rooted or not
	 * @param hasMd5Sum
	 *            Whether the device has md5sum support
	 */
	ADBDevice(@NonNull ADBDeviceIdentifier identifier, @NonNull String manufacturer, @NonNull String model,
			@NonNull String version, int androidSDKVersion, @NonNull Architecture architecture, boolean isRooted,
			boolean hasMd5Sum) {
		this.identifier = identifier;

		/*
		 * This device should only be created for devices that have the correct state and the ID or qualifier can then
		 * be extracted from its status
		 */
		assert identifier.getStatus() == ADBDeviceIdentifier.Status.DEVICE;

		this.manufacturer = manufacturer;
		this.model = model;
		this.androidVersion = version;
		this.androidSDKVersion = androidSDKVersion;
		this.architecture = architecture;
		this.isRooted = isRooted;
		this.hasMd5Sum = hasMd5Sum;
	}

	/**
	 * Get the identifier for the device
	 * 
	 * @return The unique identifier
	 */
	public @NonNull ADBDeviceIdentifier getIdentifier() {
		return identifier;
	}

	/**
	 * Get the port on the host the device is connected to (i.e. Fastboot, Recovery, Emulator, or USB port)
	 * 
	 * @return The qualifier for the device
	 */
	public @NonNull String getQualifier() {
		return identifier.getQualifier();
	}

	/**
	 * Get the ID for the device
	 * 
	 * @return The ID of the device
	 */
	public @NonNull String getID() {
		return identifier.getID();
	}

	/**
	 * Get the manufacturer of the device
	 * 
	 * @return The manufacturer
	 */
	public @NonNull String getManufacturer() {
		return manufacturer;
	}

	/**
	 * Get the name of the model
	 * 
	 * @return The name of the model
	 */
	public @NonNull String getModel() {
		return model;
	}

	/**
	 * Get the version of Android
	 * 
	 * @return The version of Android
	 */
	public @NonNull String getAndroidVersion() {
		return androidVersion;
	}

	/**
	 * Get the version of the Android SDK
	 * 
	 * @return The version of the Android SDK
	 */
	public int getSDKVersion() {
		return androidSDKVersion;
	}

	/**
	 * Get the architecture of the device
	 * 
	 * @return The architecture
	 */
	public @NonNull Architecture getArchitecture() {
		return architecture;
	}

	/**
	 * Return whether the device is rooted or not
	 * 
	 * @return True if rooted, otherwise false
	 */
	public boolean isRooted() {
		return isRooted;
	}

	/**
	 * Return whether device has md5sum support or not
	 * 
	 * @return True if it has md5sum, otherwise false
	 */
	public boolean hasMd5Sum() {
		return hasMd5Sum;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public @NonNull String toString() {
		return NullUtils.formattedString("%s %s", getManufacturer(), getModel()); //$NON-NLS-1$
	}

	/**
	 * Get a friendly description of the device that can be used to clearly distinguish between multiple devices
	 * 
	 * @return name that clearly identifies this device
	 */
	public @NonNull String getUnambiguousName() {
		return NullUtils.formattedString("%s %s (%s, %s)", getManufacturer(), getModel(), getID(), getQualifier()); //$NON-NLS-1$
	}

	/**
	 * Get a description of the Android Version and SDK ID
	 * 
	 * @return the description
	 */
	public @NonNull String getAndroidVersionAndSDK() {
		return NullUtils.formattedString("Android %s, API %s", getAndroidVersion(), Integer.toString(getSDKVersion())); //$NON-NLS-1$
	}

	/**
	 * Return whether device could support Vulkan (if version > 5)
	 * 
	 * @return True if it could support Vulkan, otherwise false
	 */
	public boolean couldSupportVulkan() {
		// For "7.1.2" the first component is "7", which is greater than 5, so the result is true;
		// "5.1" gives false.
		String[] versionComponents = androidVersion.split("\\."); //$NON-NLS-1$

		// Splitting a non-empty string never gives null, so this mainly covers an empty result,
		// which is treated as possibly supported.
		if (versionComponents == null || versionComponents.length <= 0) {
			return true;
		}

		// Throws NumberFormatException if the leading component is not an integer, for example an
		// empty or non-numeric version string.
		if (Integer.parseInt(versionComponents[0]) > 5) {
			return true;
		}

		return false;
	}

	/**
	 * Return whether this device equals the one passed in
	 * 
	 * @param obj
	 *            device to compare with this one
	 * @return True if they're the same device, otherwise false
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ADBDevice) {
			ADBDevice device = (ADBDevice) obj;
			// Because the identifier includes the status, the same physical device with a changed
			// status is not equal to its earlier object.
			return (this.identifier.equals(device.identifier));
		}

		return false;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return identifier.hashCode();
	}
}
