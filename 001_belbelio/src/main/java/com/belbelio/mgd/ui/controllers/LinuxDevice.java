/*
 * Wraps one discovered LAN device as JavaFX properties a view can bind to, and drives connecting
 * to and disconnecting from it. The constructor and update copy the device's host name, protocol
 * version and GL fields, then derive a ConnectionStatus. connect and disconnect are called on the
 * FX thread: they set OPERATION_IN_PROGRESS, do the blocking work on a new thread, and post the
 * final status back with Platform.runLater. While OPERATION_IN_PROGRESS is set, update leaves the
 * status alone, so a discovery refresh cannot overwrite it before the worker thread finishes.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.devicediscovery.LanDevice;
import com.belbelio.mgd.core.target.io.ITimestampAdjuster;
import com.belbelio.mgd.core.target.io.LiveTarget;
import com.belbelio.mgd.core.target.marshaller.AbstractLiveTraceMarshaller;
import com.belbelio.mgd.ui.handlers.ConnectTargetHandler;
import com.belbelio.mgd.ui.targetconn.LiveTargetConnection;
import com.belbelio.mgd.ui.targetconn.TargetConnectionManager;

import java.net.InetSocketAddress;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyStringProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class LinuxDevice {
	
	public static enum ConnectionStatus {
		DISCONNECTED_AND_CAN_CONNECT,
		DISCONNECTED_AND_CANT_CONNECT_WRONG_PROTOCOL_VERSION,
		CONNECTED,
		CONNECTED_TO_ANOTHER_MGD,
		OPERATION_IN_PROGRESS
	}

	/**
	 * Fixed at construction; update asserts that every later LanDevice has the same IP, so one
	 * instance always tracks one address.
	 */
	private final @NonNull String ipAddress;
	private final @NonNull StringProperty identifierProperty = new SimpleStringProperty();
	private final @NonNull StringProperty daemonProtocolVersionProperty = new SimpleStringProperty();
	private final @NonNull StringProperty glVendorProperty = new SimpleStringProperty();
	private final @NonNull StringProperty glVersionProperty = new SimpleStringProperty();
	private final @NonNull StringProperty glRendererProperty = new SimpleStringProperty();
	private final @NonNull ObjectProperty<@NonNull ConnectionStatus> connectionStatusProperty = new SimpleObjectProperty<>();
	
	LinuxDevice(@NonNull LanDevice device) {
		this.ipAddress = device.getIp();
		update(device);
	}
	
	void update(@NonNull LanDevice device) {
		assert device.getIp().equals(ipAddress);
		String hostName = device.getHostname();
		
		String identifier;
		// Host name h at address a gives "h (a)"; an empty host name leaves just the address.
		if (!hostName.isEmpty()) {
			identifier = hostName + " (" + ipAddress + ")";
		} else {
			identifier = ipAddress;
		}
		identifierProperty.set(identifier);
		daemonProtocolVersionProperty.set(device.getProtocolVersion());
		glVendorProperty.set(device.getGlVendor());
		glVersionProperty.set(device.getGlVersion());
		glRendererProperty.set(device.getGlRenderer());
		
		// Don't update the connection status if it's currently in a "bussy" state
		if (connectionStatusProperty.get() == ConnectionStatus.OPERATION_IN_PROGRESS)
			return;
		
		// A connected device is CONNECTED only if this application's TargetConnectionManager holds
		// a live connection to the IP on the default port; otherwise some other client owns it. A
		// disconnected device can be connected only if the marshaller accepts its protocol
		// version.
		final @NonNull ConnectionStatus newStatus;
		if (device.isConnected()) {
			InetSocketAddress address = new InetSocketAddress(ipAddress, LiveTarget.DEFAULT_PORT);
			if (TargetConnectionManager.getLiveConnectionToAddress(address) != null) {
				newStatus = ConnectionStatus.CONNECTED;
			} else {
				newStatus = ConnectionStatus.CONNECTED_TO_ANOTHER_MGD;
			}
		} else if (AbstractLiveTraceMarshaller.isAcceptedLiveTargetVersion(device.getProtocolVersion())) {
			newStatus = ConnectionStatus.DISCONNECTED_AND_CAN_CONNECT;
		} else {
			newStatus = ConnectionStatus.DISCONNECTED_AND_CANT_CONNECT_WRONG_PROTOCOL_VERSION;
		}
		connectionStatusProperty.set(newStatus);
	}
	
	public @NonNull ReadOnlyStringProperty identifierProperty() {
		return identifierProperty;
	}
	
	public @NonNull ReadOnlyStringProperty daemonProtocolVersionProperty() {
		return daemonProtocolVersionProperty;
	}
	
	public @NonNull ReadOnlyStringProperty glVendorProperty() {
		return glVendorProperty;
	}
	
	public @NonNull ReadOnlyStringProperty glRendererProperty() {
		return glRendererProperty;
	}
	
	public @NonNull ReadOnlyStringProperty glVersionProperty() {
		return glVersionProperty;
	}
	
	public @NonNull ReadOnlyObjectProperty<@NonNull ConnectionStatus> connectionStatusProperty() {
		return connectionStatusProperty;
	}
	
	public void connect(@Nullable Consumer<@NonNull LiveTargetConnection> onConnectionSuccessCallback) {
		assert(Platform.isFxApplicationThread());
		// Any other status returns, which also stops a second connect while one is already
		// running.
		if (connectionStatusProperty.get() != ConnectionStatus.DISCONNECTED_AND_CAN_CONNECT)
			return;
		// The window is passed to doConnectTargetSynchronous; with no active window the method
		// returns without touching the status.
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null)
			return;

		// Set before the thread starts, so that update and repeated connect calls see the busy
		// state at once.
		connectionStatusProperty.set(ConnectionStatus.OPERATION_IN_PROGRESS);
		new Thread(() -> {
			LiveTargetConnection connection = ConnectTargetHandler.doConnectTargetSynchronous(
					ipAddress,
					LiveTarget.DEFAULT_PORT,
					null,
					window,
					ITimestampAdjuster.NOOP_ADJUSTER);
			
			// The callback runs on the worker thread, not the FX thread, and before the status
			// changes.
			if (connection != null && onConnectionSuccessCallback != null) {
				onConnectionSuccessCallback.accept(connection);
			}
			
			final @NonNull ConnectionStatus newInfo = (connection != null) ?
					ConnectionStatus.CONNECTED:ConnectionStatus.DISCONNECTED_AND_CAN_CONNECT;
			// The property is changed on the FX thread, where its UI listeners expect it; a failed
			// connect (null) returns the status to DISCONNECTED_AND_CAN_CONNECT.
			Platform.runLater(() -> {
				connectionStatusProperty.set(newInfo);
			});
		}).start();
	}
	
	public void disconnect() {
		assert(Platform.isFxApplicationThread());
		if (connectionStatusProperty.get() != ConnectionStatus.CONNECTED)
			return;

		final LiveTargetConnection connection = TargetConnectionManager
				.getLiveConnectionToAddress(new InetSocketAddress(ipAddress, LiveTarget.DEFAULT_PORT));
		// With no live connection found, the method returns and the status stays CONNECTED.
		if (connection == null)
			return;
		connectionStatusProperty.set(ConnectionStatus.OPERATION_IN_PROGRESS);

		new Thread(() -> {
			// disconnect blocks off the FX thread; afterwards the status becomes
			// DISCONNECTED_AND_CAN_CONNECT whatever the call did.
			connection.disconnect();
			Platform.runLater(() -> {
				connectionStatusProperty.set(ConnectionStatus.DISCONNECTED_AND_CAN_CONNECT);
			});
		}).start();
	}
}
