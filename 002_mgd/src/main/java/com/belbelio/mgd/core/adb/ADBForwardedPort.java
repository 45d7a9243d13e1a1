package com.belbelio.mgd.core.adb;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Holds the two port numbers unchanged; no range or link between them is checked here.
 */
public class ADBForwardedPort {
	/** The unique ID for the forwarded port */
	private final @NonNull String uniqueID;
	/** The port on the host */
	private final int hostPort;
	/** The port on the device */
	private final int devicePort;

	/**
	 * Constructor for the port
	 * 
	 * @param uniqueID
	 *            The unique ID for the forwarded port
	 * @param hostPort
	 *            The port on the host
	 * @param devicePort
	 *            The port on the device
	 */
	ADBForwardedPort(@NonNull String uniqueID, int hostPort, int devicePort) {
		// Values are stored as given; any validation of the ports is left to whoever creates this
		// object.
		this.uniqueID = uniqueID;
		this.hostPort = hostPort;
		this.devicePort = devicePort;
	}

	/**
	 * Get the ID of the forwarded port
	 * 
	 * @return the ID
	 */
	public @NonNull String getID() {
		return uniqueID;
	}

	/**
	 * Get the host port
	 * 
	 * @return The host port
	 */
	public int getHostPort() {
		return hostPort;
	}

	/**
	 * Get the device port
	 * 
	 * @return The device port
	 */
	public int getDevicePort() {
		return devicePort;
	}
}
