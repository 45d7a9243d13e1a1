package com.belbelio.mgd.core.adb;

import java.util.Objects;

import org.eclipse.jdt.annotation.NonNull;

public class ADBDeviceIdentifier {
	/** Different possible device status states */
	public enum Status {
		OFFLINE("offline"), UNAUTHORIZED("unauthorized"), ERROR("error"), DEVICE("device"), UNKNOWN("unknown");

		/** Name of the state */
		private final @NonNull String name;

		/**
		 * Get the name of the state
		 * 
		 * @return the name
		 */
		public @NonNull String getName() {
			return name;
		}

		/**
		 * Constructor for Status
		 * 
		 * @param name
		 *            Name of the state
		 */
		private Status(@NonNull String name) {
			this.name = name;
		}

		/**
		 * Parse a string and return the corresponding status enum
		 * 
		 * @param statusString
		 *            String to parse
		 * @return The corresponding status enum
		 */
		public static @NonNull Status parseStatus(@NonNull String statusString) {
			for (Status status : values()) {
				// Exact, case-sensitive match against the ADB status word; any other text gives
				// UNKNOWN.
				if (status.name.equals(statusString)) {
					return status;
				}
			}

			return UNKNOWN;
		}
	};

	/** The unique identifier for the device */
	private final @NonNull String ID;
	/** Port on the host the device is connected to (i.e. Fastboot, Recovery, Emulator, or USB port) */
	private final @NonNull String qualifier;

	/** The ADB state of the device */
	private final @NonNull Status status;

	/**
	 * Constructor for the device identifier
	 * 
	 * @param ID
	 *            The unique ID for the device
	 * @param qualifier
	 *            Port on the host the device is connected to (i.e. Fastboot, Recovery, Emulator, or USB port)
	 * @param status
	 *            The status of the device
	 */
	ADBDeviceIdentifier(@NonNull String ID, @NonNull String qualifier, @NonNull Status status) {
		this.ID = ID;
		this.qualifier = qualifier;
		this.status = status;
	}

	/**
	 * Get the port the device is connected to (i.e. Fastboot, Recovery, Emulator, or USB port)
	 * 
	 * @return The qualifier for the device
	 */
	public @NonNull String getQualifier() {
		return qualifier;
	}

	/**
	 * Get the ID for the device
	 * 
	 * @return The ID of the device
	 */
	public @NonNull String getID() {
		return ID;
	}

	/**
	 * Get the status from ADB on the device
	 * 
	 * @return The status of the device, according to ADB
	 */
	public @NonNull Status getStatus() {
		return status;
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
		if (obj instanceof ADBDeviceIdentifier) {
			ADBDeviceIdentifier device = (ADBDeviceIdentifier) obj;
			// The status takes part in equality, so one ID and qualifier seen in two states count
			// as two identifiers.
			return device.getQualifier().equals(this.getQualifier()) && device.getID().equals(this.getID())
					&& device.getStatus().equals(this.getStatus());
		} else {
			return false;
		}
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses the same three fields as equals, keeping equal objects on equal hash codes.
		return Objects.hash(ID, qualifier, status);
	}
}
