package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.adb.ADBDevice;
import com.belbelio.mgd.core.adb.ADBTaskManager;
import com.belbelio.mgd.core.adb.AndroidBridge;
import com.belbelio.mgd.core.target.io.ITimestampAdjuster;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.handlers.ConnectTargetHandler;
import com.belbelio.mgd.ui.targetconn.AbstractTargetConnection;
import com.belbelio.mgd.ui.targetconn.LiveTargetConnection;
import com.belbelio.mgd.ui.targetconn.TargetConnectionManager;

import java.util.ArrayList;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Tracks whether one Android device can be connected to or disconnected from, and publishes the
 * result through infoProperty(). Apart from the connect callback, every method asserts it runs on
 * the JavaFX application thread.
 */
public class AndroidDeviceControlItemConnection {

	public enum ConnectionStatus {
		/** A connect or disconnect operation is in progress. */
		OPERATION_IN_PROGRESS,
		/** The device is disconnected and a connection can be made. */
		DISCONNECTED_AND_CAN_BE_CONNECTED_TO,
		/** The device is currently connected. */
		CONNECTED,
		/** The device is disconnected and a connection can't be made. */
		DISCONNECTED_AND_CANT_CONNECT
	}

	public class Info {
		private final @NonNull ConnectionStatus status;
		private final @Nullable String statusInfo;

		private Info(@NonNull ConnectionStatus status, @Nullable String info) {
			this.status = status;
			this.statusInfo = info;
		}

		/** The connection status. */
		public @NonNull ConnectionStatus getStatus() {
			return status;
		}

		/** Human readable description of the status, may be <code>null</code>. */
		public @Nullable String getInfo() {
			return statusInfo;
		}

		/** The connection this info is for. */
		public @NonNull AndroidDeviceControlItemConnection getConnection() {
			return AndroidDeviceControlItemConnection.this;
		}

	}

	private final @NonNull ADBTaskManager taskManager;
	private final @NonNull AndroidBridge androidBridge;
	private final @Nullable ADBDevice device;

	/** Whether the daemon app is installed; connecting requires it. */
	private final @NonNull ReadOnlyBooleanProperty daemonAppIsInstalledProperty;

	private final @NonNull ObjectProperty<@NonNull Info> info;

	/** A list of connection operations submitted to the task manager. */
	private final @NonNull ArrayList<AndroidBridge.@NonNull ConnectionOperationTag> operationsInProgress = new ArrayList<>();

	/**
	 * The current operation that is in progress, or <code>null</code> if there
	 * isn't one. Note that if there are multiple connection operations in
	 * progress, this will always be the top element of
	 * {@link #operationsInProgress}.
	 */
	private final @NonNull ObjectProperty<AndroidBridge.@Nullable ConnectionOperationTag> currentOperation = new SimpleObjectProperty<>();

	AndroidDeviceControlItemConnection(@NonNull ADBTaskManager taskManager, @NonNull AndroidBridge androidBridge, @Nullable ADBDevice device,
			@NonNull ReadOnlyBooleanProperty daemonAppIsInstalledProperty) {
		this.taskManager = taskManager;
		this.androidBridge = androidBridge;
		this.device = device;
		this.daemonAppIsInstalledProperty = daemonAppIsInstalledProperty;
		// Starts as in progress and stays that way until updateConnectionStatus() is called, so
		// canConnect() and canDisconnect() both return false before then.
		this.info = new SimpleObjectProperty<>(new Info(ConnectionStatus.OPERATION_IN_PROGRESS, "Checking connection status"));

		// Shows "Connecting" or "Disconnecting" while an operation is current. When the value goes
		// back to null, the final status comes from onConnectionOperationEnd() instead.
		this.currentOperation.addListener((ChangeListener<AndroidBridge.ConnectionOperationTag>)(observable, oldValue, newValue) -> {
			if(newValue != null) {
				switch(newValue) {
				case CONNECT_TAG:
					info.set(new Info(ConnectionStatus.OPERATION_IN_PROGRESS, "Connecting"));
					break;
				case DISCONNECT_TAG:
					info.set(new Info(ConnectionStatus.OPERATION_IN_PROGRESS, "Disconnecting"));
					break;
				default:
					// ConnectionOperationTag has only these two tags, so any new tag must be
					// handled here.
					throw new AssertionError(newValue);
				}
			} else {
				// We don't do anything, updateConnectionStatus() is called by connect or disconnect operations once
				// we've got reports that they're done.
			}
		});

		// Installing or removing the daemon app changes whether a connection is possible, so the
		// status is recomputed. That recomputation is skipped while an operation is in progress.
		daemonAppIsInstalledProperty.addListener((ChangeListener<Boolean>)(observable, oldValue, newValue) -> {
			updateConnectionStatus();
		});
	}

	/**
	 * Updates our status based on our absence or presence in
	 * {@link TargetConnectionManager}, and our daemon app install state. Does
	 * nothing while an operation is in progress.
	 */
	void updateConnectionStatus() {
		assert (Platform.isFxApplicationThread());

		// A status computed while an operation is running would replace the
		// "Connecting"/"Disconnecting" text too early.
		if(currentOperation.get() != null) {
			return;
		}
		ADBDevice localDevice = device;
		// A null device means it is offline. This check must come before the daemon check, so an
		// offline device never reports the daemon message.
		if(localDevice == null) {
			info.set(new Info(ConnectionStatus.DISCONNECTED_AND_CANT_CONNECT, "Can't connect to a device that isn't online"));
		} else if(!daemonAppIsInstalledProperty.get()) {
			info.set(new Info(ConnectionStatus.DISCONNECTED_AND_CANT_CONNECT, "MGD Daemon app must be installed and up to date to connect to this device"));
		} else {
			AbstractTargetConnection connection = TargetConnectionManager.getLiveConnectionToADBDevice(localDevice);
			if(connection != null) {
				info.set(new Info(ConnectionStatus.CONNECTED, localDevice + " is connected"));
			} else {
				info.set(new Info(ConnectionStatus.DISCONNECTED_AND_CAN_BE_CONNECTED_TO, localDevice + " is not connected"));
			}
		}

	}

	/** Records the start of a connection operation. */
	void onConnectionOperationStart(AndroidBridge.@NonNull ConnectionOperationTag tag) {
		operationsInProgress.add(tag);
		// The first tag recorded stays current until it ends. For example, after starting CONNECT
		// and then DISCONNECT, CONNECT is still shown.
		currentOperation.set(operationsInProgress.get(0));
	}

	/**
	 * Records the end of a connection operation. <b>This method will call
	 * {@link #updateConnectionStatus()}</b>, as it's the end of a connection
	 * operation.
	 */
	void onConnectionOperationEnd(AndroidBridge.@NonNull ConnectionOperationTag tag) {
		// Removes only one occurrence, so if the same tag is started twice it must also end twice.
		final boolean removed = operationsInProgress.remove(tag);
		assert (removed);
		// When other operations are still pending, the oldest one becomes current. The call to
		// updateConnectionStatus() below then does nothing until the list is empty.
		AndroidBridge.ConnectionOperationTag newOperation = operationsInProgress.isEmpty() ? null : operationsInProgress.get(0);
		currentOperation.set(newOperation);
		updateConnectionStatus();
	}

	/**
	 * @return <code>true</code> if a call to {@link #connect(Consumer)} would
	 *         start a connection.
	 */
	public boolean canConnect() {
		assert (Platform.isFxApplicationThread());
		if((device != null) && info.get().getStatus().equals(ConnectionStatus.DISCONNECTED_AND_CAN_BE_CONNECTED_TO)) {
			return true;
		}
		return false;
	}

	public void connect(@Nullable Consumer<@NonNull LiveTargetConnection> onConnectionSuccessCallback) {
		assert (Platform.isFxApplicationThread());
		if(canConnect()) {
			// Without an active workbench window the connect dialog has no parent, so nothing is
			// submitted and the status is left unchanged.
			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			if(window == null) {
				return;
			}
			taskManager.submitPublicTask(androidBridge.connectToDevice(NullUtils.neverNull(device), (ip, port)->{

				// Runs as the connect operation's callback with the device's ip and port.
				// Returning false reports that the connection failed.
				LiveTargetConnection connection = ConnectTargetHandler.doConnectTargetSynchronous(ip, port, device, window,
						ITimestampAdjuster.NOOP_ADJUSTER);
				if((connection != null) && (onConnectionSuccessCallback != null)) {
					onConnectionSuccessCallback.accept(connection);
				}
				return (connection != null) ? true : false;
			}));
			// Set right after submission so a second connect() sees OPERATION_IN_PROGRESS and does
			// nothing. The tag is cleared later through onConnectionOperationEnd().
			currentOperation.set(AndroidBridge.ConnectionOperationTag.CONNECT_TAG);
		}

	}

	/** @return <code>true</code> if a call to {@link #disconnect()} would start a disconnection. */
	public boolean canDisconnect() {
		assert (Platform.isFxApplicationThread());
		if((device != null) && info.get().getStatus().equals(ConnectionStatus.CONNECTED)) {
			return true;
		}
		return false;
	}

	public void disconnect() {
		assert (Platform.isFxApplicationThread());
		if(canDisconnect()) {
			taskManager.submitPublicTask(androidBridge.disconnectFromDevice(NullUtils.neverNull(device), ()->{
				// The live connection is looked up again when the task runs, because it may
				// already be gone by then.
				AbstractTargetConnection connection = TargetConnectionManager.getLiveConnectionToADBDevice(NullUtils.neverNull(device));
				if(connection != null) {
					connection.disconnect();
				}
			}));
			// Blocks repeated disconnects in the same way the connect path does.
			currentOperation.set(AndroidBridge.ConnectionOperationTag.DISCONNECT_TAG);
		}
	}

	/**
	 * @return Information regarding the status of this connection. After
	 *         instantiation, the {@link Info#getStatus()} value will be
	 *         {@link ConnectionStatus#OPERATION_IN_PROGRESS}, as we have to
	 *         check some things before starting an operation that mutates the
	 *         connection state.
	 */
	public @NonNull ReadOnlyObjectProperty<@NonNull Info> infoProperty() {
		return info;
	}

}
