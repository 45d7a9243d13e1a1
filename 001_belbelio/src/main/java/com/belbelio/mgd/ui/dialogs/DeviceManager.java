/*
 * Builds the device manager window by creating the Android, task, Linux and connect-by-IP controls
 * and adding them to the FXML containers. The three connection controls share one invalidation
 * listener, so a connection reported by any of them closes the window. The task pane shows a
 * warning icon while the task control reports failed tasks, and each help button opens a page
 * through the workbench help system. onDispose disposes the task, Android and Linux controls.
 */
package com.belbelio.mgd.ui.dialogs;

import com.belbelio.analytics.ui.views.eclipse.UIStatsTrackerHelper;
import com.belbelio.mgd.ui.FXImages;
import com.belbelio.mgd.ui.analysis.MGDTrackingPopUpWindowKeys;
import com.belbelio.mgd.ui.controls.ADBTaskControl;
import com.belbelio.mgd.ui.controls.AndroidDeviceControl;
import com.belbelio.mgd.ui.controls.ConnectIPControl;
import com.belbelio.mgd.ui.controls.HybridModalWindow;
import com.belbelio.mgd.ui.controls.LinuxDeviceControl;

import javafx.application.Platform;
import javafx.beans.InvalidationListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.TitledPane;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.ui.PlatformUI;

/** UI Control that displays the Device Manager window */
public class DeviceManager extends HybridModalWindow {
	@Override
	protected void configureScene() {
		androidDeviceControl = new AndroidDeviceControl();
		adbTaskControl = new ADBTaskControl();
		linuxDeviceControl = new LinuxDeviceControl();
		connectIPControl = new ConnectIPControl();

		// Configure Android Device Control
		androidDeviceControlBox.getChildren().add(androidDeviceControl);
		// Lets the Android control take up the extra height when the resizable window grows.
		VBox.setVgrow(androidDeviceControl, Priority.ALWAYS);

		// Configure Task Control
		taskControlPane.setContent(adbTaskControl);
		// One icon is made once and reused for every warning. It is only ever set as this pane's
		// graphic, so it never needs two parents.
		final ImageView hasFailedTasksWarning = new ImageView(FXImages.WARNING);
		adbTaskControl
				.hasFailedTasksProperty()
				.addListener(
						(final ObservableValue<? extends Boolean> observable, final Boolean oldValue,
								final Boolean newValue) -> {
							// Setting the graphic to null removes the warning once no failed tasks
							// remain.
							final ImageView newImage = newValue.booleanValue() ? hasFailedTasksWarning : null;
							taskControlPane.graphicProperty().set(newImage);
						});

		// Configure Linux Device Control
		linuxDeviceControlBox.getChildren().add(linuxDeviceControl);

		// Configure Connect IP Control
		connectIPControlBox.getChildren().add(connectIPControl);

		// Close this dialog when any device control finishes a connection.
		androidDeviceControl.onConnectionOccuredObservable().addListener(onConnectionOccurredListener);
		// All three controls share the same listener instance, so each of them ends the same way,
		// in dispose.
		linuxDeviceControl.onConnectionOccuredObservable().addListener(onConnectionOccurredListener);
		connectIPControl.onConnectionOccuredObservable().addListener(onConnectionOccurredListener);

		// Records that the window was opened, under the device manager key.
		UIStatsTrackerHelper.trackPopUpWindowCreation(MGDTrackingPopUpWindowKeys.DEVICE_MANAGER);

		// The help paths are resources inside the workbench help system, not file paths.
		androidHelpButton.setOnAction(
				action -> PlatformUI
						.getWorkbench()
						.getHelpSystem()
						.displayHelpResource(ANDROID_HELP_RESOURCE));
		linuxHelpButton.setOnAction(
				action -> PlatformUI
						.getWorkbench()
						.getHelpSystem()
						.displayHelpResource(LINUX_HELP_RESOURCE));
		connectIpHelpButton.setOnAction(
				action -> PlatformUI
						.getWorkbench()
						.getHelpSystem()
						.displayHelpResource(CONNECT_IP_HELP_RESOURCE));
	}

	@Override
	protected void setFocus() {
		// Focus starts in the connect-by-IP box.
		connectIPControlBox.requestFocus();
	}

	@Override
	protected String getTitle() {
		return "Device Manager";
	}

	@Override
	protected String getFXMLFilename() {
		return "/resources/dialogs/deviceManager.fxml";
	}

	@Override
	protected boolean isResizeable() {
		return true;
	}

	@Override
	protected boolean closeOnEscape() {
		return true;
	}

	@Override
	protected void onDispose() {
		// The three controls are disposed in this order: task, Android, then Linux.
		adbTaskControl.dispose();
		androidDeviceControl.dispose();
		linuxDeviceControl.dispose();
	}

	private static final @NonNull String ANDROID_HELP_RESOURCE =
		"/com.belbelio.mgd.help/device-manager/android/main.html";
	private static final @NonNull String LINUX_HELP_RESOURCE =
		"/com.belbelio.mgd.help/device-manager/linux.html";
	private static final @NonNull String CONNECT_IP_HELP_RESOURCE =
		"/com.belbelio.mgd.help/device-manager/connect-ip.html";
	@FXML private Button androidHelpButton;
	@FXML private VBox androidDeviceControlBox;
	@FXML private TitledPane taskControlPane;
	@FXML private Button linuxHelpButton;
	@FXML private VBox linuxDeviceControlBox;
	@FXML private Button connectIpHelpButton;
	@FXML private VBox connectIPControlBox;
	private AndroidDeviceControl androidDeviceControl;
	private ADBTaskControl adbTaskControl;
	private LinuxDeviceControl linuxDeviceControl;
	private ConnectIPControl connectIPControl;
	/**
	 * An invalidation listener fires on any notification, whatever the new value is. The assertion
	 * requires it to run on the FX thread, because dispose closes UI.
	 */
	private final @NonNull InvalidationListener onConnectionOccurredListener =
		observable -> {
			assert Platform.isFxApplicationThread();
			dispose();
		};
}
