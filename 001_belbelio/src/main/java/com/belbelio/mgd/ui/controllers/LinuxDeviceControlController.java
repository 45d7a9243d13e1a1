/*
 * Keeps an observable list of LinuxDevice entries in step with device-discovery events, along with
 * the discovery status and an initialization flag for the UI. The constructor registers an
 * anonymous listener whose callbacks each defer their work to Platform.runLater, so discovery
 * threads never touch the map or list directly. The map from IP to LinuxDevice and the list hold
 * the same entries, checked by assertions after each add or remove. dispose unregisters the
 * listener and empties both.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.devicediscovery.DeviceDiscoveryManager.Status;
import com.belbelio.mgd.core.devicediscovery.IDeviceDiscoveryListener;
import com.belbelio.mgd.core.devicediscovery.LanDevice;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ListProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyListProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleListProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.FXCollections;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class LinuxDeviceControlController {

	private static final int DELAY_SECONDS_UNTIL_INITIALIZED = 3;

	/**
	 * Gives lookup by IP for updates and removals, while the list is what views observe.
	 */
	private final @NonNull HashMap<@NonNull String, LinuxDevice> ipAddressToLinuxDeviceMap = new HashMap<>();
	private final @NonNull ListProperty<@NonNull LinuxDevice> linuxDevicesProperty = new SimpleListProperty<>(FXCollections.observableArrayList());
	private final @NonNull ObjectProperty<@NonNull StatusInfo> statusInfoProperty = new SimpleObjectProperty<>(new StatusInfo(Status.RUNNING, null));
	/**
	 * Starts true and is cleared by the first device update or by the timer set in the
	 * constructor, whichever comes first.
	 */
	private final @NonNull BooleanProperty initializationInProgressProperty = new SimpleBooleanProperty(true);
	private final @NonNull IDeviceDiscoveryListener listener = new IDeviceDiscoveryListener() {
		@Override
		public void onStatusChanged(@NonNull Status s, @Nullable Throwable errorCause) {
			Platform.runLater(() -> {
				// Any status other than RUNNING drops every device, keeping map and list equal.
				if (s != Status.RUNNING) {
					ipAddressToLinuxDeviceMap.clear();
					linuxDevicesProperty.clear();
				}
				// A new StatusInfo object each time makes the property fire even when the status
				// itself repeats.
				statusInfoProperty.set(new StatusInfo(s, errorCause));
			});
		}
		
		@Override
		public void onDeviceUpdated(@NonNull LanDevice device) {
			Platform.runLater(()-> {
				initializationInProgressProperty.set(false);
				String ipAddress = device.getIp();
				@Nullable LinuxDevice deviceInfo = ipAddressToLinuxDeviceMap.get(ipAddress);
				// An unseen IP creates and appends a new LinuxDevice; a known IP is updated in
				// place, so views bound to that object keep working.
				if (deviceInfo == null) {
					deviceInfo = new LinuxDevice(device);
					ipAddressToLinuxDeviceMap.put(ipAddress, deviceInfo);
					linuxDevicesProperty.add(deviceInfo);
					assert ipAddressToLinuxDeviceMap.size() == linuxDevicesProperty.size();
				} else {
					deviceInfo.update(device);
				}
			});
		}
		
		@Override
		public void onDeviceRemoved(@NonNull String ip) {
			Platform.runLater(()-> {
				LinuxDevice info = ipAddressToLinuxDeviceMap.remove(ip);
				// A removal for an IP that was never added is ignored.
				if (info != null) {
					boolean removed = linuxDevicesProperty.remove(info);
					assert(removed);
					assert ipAddressToLinuxDeviceMap.size() == linuxDevicesProperty.size();
				}
			});
		}
	};
	
	public LinuxDeviceControlController() {
		CoreInstance.getDeviceDiscoveryManager().addListener(listener);
		
		// Delay a brief amount of time before turning off the initialization flag.
		CoreInstance.getScheduledExecutorService().schedule(() -> {
			Platform.runLater(()->{
				initializationInProgressProperty.set(false);
			});
		} , DELAY_SECONDS_UNTIL_INITIALIZED, TimeUnit.SECONDS);
	}

	public void dispose() {		
		CoreInstance.getDeviceDiscoveryManager().removeListener(listener);
		ipAddressToLinuxDeviceMap.clear();
		linuxDevicesProperty.clear();
	}
	
	/**
	 * Immutable pair of discovery status and the error that came with it, if any.
	 */
	public static class StatusInfo {
		public final @NonNull Status status;
		public final @Nullable Throwable statusException;
		
		private StatusInfo(@NonNull Status status, @Nullable Throwable statusException) {
			this.status = status;
			this.statusException = statusException;
		}
	}


	public @NonNull ReadOnlyListProperty<@NonNull LinuxDevice> linuxDevicesProperty() {
		return linuxDevicesProperty;
	}

	public @NonNull ReadOnlyObjectProperty<@NonNull StatusInfo> statusInfoProperty() {
		return statusInfoProperty;
	}
	
	public @NonNull ReadOnlyBooleanProperty initializationInProgressProperty() {
		return initializationInProgressProperty;
	}

}
