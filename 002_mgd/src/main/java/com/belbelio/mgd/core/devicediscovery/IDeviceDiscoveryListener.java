package com.belbelio.mgd.core.devicediscovery;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Told about devices announcing themselves on the local network.
 */
public interface IDeviceDiscoveryListener {

	/**
	 * @param status the new status of the discovery
	 * @param errorCause why the status changed, or null
	 */
	void onStatusChanged(DeviceDiscoveryManager.@NonNull Status status, @Nullable Throwable errorCause);

	/**
	 * @param device a device that announced itself, new or updated
	 */
	void onDeviceUpdated(@NonNull LanDevice device);

	/**
	 * @param ip the address of a device that stopped announcing itself
	 */
	void onDeviceRemoved(@NonNull String ip);
}
