/*
 * Shows detected Linux devices in a multi-select table loaded from fxml, whose items, loading
 * overlay and error overlay are driven by a LinuxDeviceControlController. Each row's status column
 * shows a connect button, a disconnect button or a spinner according to the device's
 * ConnectionStatus, and double-clicking a row connects or disconnects as that status allows. Both
 * connect paths pass one shared callback, which counts the action and flips a boolean property on
 * the FX thread, so listeners of onConnectionOccuredObservable get an event for every successful
 * connection. The constructor must load the fxml before it touches any injected field, and dispose
 * releases the controller.
 */
package com.belbelio.mgd.ui.controls;

import com.belbelio.analytics.UsageStatsTracker;
import com.belbelio.mgd.core.analysis.MGDTrackingKeys;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.ui.FXImages;
import com.belbelio.mgd.ui.controllers.LinuxDevice;
import com.belbelio.mgd.ui.controllers.LinuxDevice.ConnectionStatus;
import com.belbelio.mgd.ui.controllers.LinuxDeviceControlController;
import com.belbelio.mgd.ui.controllers.LinuxDeviceControlController.StatusInfo;
import com.belbelio.mgd.ui.targetconn.LiveTargetConnection;

import java.io.IOException;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.beans.Observable;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class LinuxDeviceControl extends StackPane {

	// Fields which are injected from fxml
	@FXML private TableView<@NonNull LinuxDevice> devicesTable; 
	/**
	 * Each column's value and cell factories are assigned in the constructor, after fxml injection
	 * has filled these fields.
	 */
	@FXML private TableColumn<@NonNull LinuxDevice, ConnectionStatus> isConnectedColumn;
	@FXML private TableColumn<@NonNull LinuxDevice, String> identifierColumn;
	@FXML private TableColumn<@NonNull LinuxDevice, String> protocolVersionColumn;
	@FXML private TableColumn<@NonNull LinuxDevice, String> glVendorColumn;
	@FXML private TableColumn<@NonNull LinuxDevice, String> glRendererColumn;
	@FXML private TableColumn<@NonNull LinuxDevice, String> glVersionColumn;
	/**
	 * Visibility is bound to the controller's initialization flag, while the error box and label
	 * below are set by onStatusChange.
	 */
	@FXML private VBox blockingUpdateProgressBox;
	@FXML private VBox blockingErrorBox;
	@FXML private Label errorLabel;
	
	/**
	 * Created in the constructor and set to null by dispose().
	 */
	private LinuxDeviceControlController controller;
	/**
	 * Only the flips of this value matter: it goes false, true, false and so on, one flip per
	 * successful connection.
	 */
	private final @NonNull BooleanProperty onConnectionOccurredProperty = new SimpleBooleanProperty(false);
	private final @NonNull Consumer<@NonNull LiveTargetConnection> onSuccessfulConnectionCallback = connection ->
	{
		UsageStatsTracker.getGlobal().incrementCount(MGDTrackingKeys.ACTION_CONNECT_TO_LINUX);
		// Flipping rather than setting true guarantees a change event each time, since setting an
		// unchanged value fires none; runLater moves the write onto the FX application thread,
		// whatever thread calls the callback.
		Platform.runLater(() -> onConnectionOccurredProperty.set(!onConnectionOccurredProperty.get()));
	};
	
	/** Create a new {@link LinuxDeviceControl} instance. */
	public LinuxDeviceControl()
	{
		// Load fxml
		final FXMLLoader fxmlLoader = new FXMLLoader(AndroidDeviceControl.class.getResource("/resources/linuxDeviceControl.fxml"));
		// setController(this) injects the @FXML fields into this instance, and setRoot(this) makes
		// this StackPane the fxml root.
		fxmlLoader.setController(this);
		fxmlLoader.setRoot(this);
		try 
		{
			// Field injection happens here, so every line below that uses an @FXML field depends
			// on it.
			fxmlLoader.load();
		} 
		catch (final IOException e) 
		{
			// A load failure is only logged and construction carries on.
			CoreLogging.severe(null, e, null);
		}
		
		// Create a new LinuxDeviceControlController
		this.controller = new LinuxDeviceControlController();

		// Bind some properties to the controller
		this.devicesTable.itemsProperty().bind(this.controller.linuxDevicesProperty());

		// Configure pre-bound properties of the devices table
		this.devicesTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		// Shown whenever the bound device list is empty.
		this.devicesTable.setPlaceholder(new Label("No devices found"));

		// Set up a row factory for the devices table
		this.devicesTable.setRowFactory(table -> new DoubleClickToConnectRow());

		// Set up cell factories for the devices table
		this.isConnectedColumn.setCellValueFactory(item -> item.getValue().connectionStatusProperty());
		// TableView reuses cell instances across rows, so each cell class resets its state in
		// updateItem.
		this.isConnectedColumn.setCellFactory(column -> new ConnectionStatusCell());
		this.identifierColumn.setCellValueFactory(item -> item.getValue().identifierProperty());
		this.identifierColumn.setCellFactory(column -> new TooltipStringColumnCell());
		this.protocolVersionColumn.setCellValueFactory(item -> item.getValue().daemonProtocolVersionProperty());
		this.protocolVersionColumn.setCellFactory(column -> new TooltipStringColumnCell());
		this.glVendorColumn.setCellValueFactory(item -> item.getValue().glVendorProperty());
		this.glVendorColumn.setCellFactory(column -> new TooltipStringColumnCell());
		this.glRendererColumn.setCellValueFactory(item -> item.getValue().glRendererProperty());
		this.glRendererColumn.setCellFactory(column -> new TooltipStringColumnCell());
		this.glVersionColumn.setCellValueFactory(item -> item.getValue().glVersionProperty());
		this.glVersionColumn.setCellFactory(column -> new TooltipStringColumnCell());
		
		// Bind the visibility of the update box to the controller's initializing status
		this.blockingUpdateProgressBox.visibleProperty().bind(this.controller.initializationInProgressProperty());

		// Set up listening for the controller's status
		this.controller.statusInfoProperty().addListener((ChangeListener<StatusInfo>)(observable, oldValue, newValue) ->
		{
			// Runs on every later status change; the current value is handled once by the direct
			// call below, because adding a listener does not report the existing value.
			onStatusChange(newValue);
		});
		
		// Notify that we received the initial status
		this.onStatusChange(this.controller.statusInfoProperty().get());
	}
	
	/** Dispose of this {@link LinuxDeviceControl}. */
	public void dispose()
	{
		// Dispose of the controller
		this.controller.dispose();
		this.controller = null;
	}
	
	// * Listeners * //
	private void onStatusChange(final @NonNull StatusInfo statusInfo) 
	{
		// Determine status
		final boolean showErrorBox; final @Nullable String exceptionMessage;
		// RUNNING hides the error box; RETRYING and GIVENUP show it, with the exception's message
		// when there is an exception.
		switch (statusInfo.status)
		{
		case RUNNING: showErrorBox = false; exceptionMessage = null; break;
		case RETRYING:
		case GIVENUP:
			showErrorBox = true;
			exceptionMessage = statusInfo.statusException != null ? statusInfo.statusException.getMessage() : null;
			break;
		// Any other status throws, so a new status constant has to be handled here.
		default: throw new AssertionError(statusInfo.status);
		}

		// Set visibility etc
		this.blockingErrorBox.visibleProperty().set(showErrorBox);
		// The label text is only rewritten when the box is shown; while hidden it keeps the last
		// message.
		if (showErrorBox)
		{
			final @NonNull StringBuilder sb = new StringBuilder("There was an error detecting Linux devices");

			// With an exception message "bind failed", the text starts "There was an error
			// detecting Linux devices: bind failed"; without one it ends in a period, and both are
			// followed by a blank line and the advice.
			if (exceptionMessage != null) { sb.append(": ").append(exceptionMessage); }
			else { sb.append("."); }
			sb.append(System.lineSeparator()).append(System.lineSeparator());
			sb.append("Make sure no other instances of MGD have this window open, and ensure that port 5003 is not currently in use.");
			
			this.errorLabel.setText(sb.toString());
		}
	}
	
	// * Cell factories * //
	/** A device connection status for Linux devices. */
	private class ConnectionStatusCell extends TableCell<@NonNull LinuxDevice, ConnectionStatus>
	{
		private final @NonNull Button connectButton = new Button(null, new ImageView(FXImages.CONNECT));
		private final @NonNull Button disconnectButton = new Button(null, new ImageView(FXImages.DISCONNECT));
		private final @NonNull ProgressIndicator indicator = new ProgressIndicator(-1);
		/**
		 * All three controls share one stack, and updateItem chooses which single child is
		 * visible.
		 */
		private final @NonNull StackPane iconStack = new StackPane(connectButton, disconnectButton, indicator);
		private Tooltip tooltip = new Tooltip();
		
		/** Create a new {@link ConnectionStatusCell}. */
		private ConnectionStatusCell()
		{
			this.setGraphic(iconStack);
			this.setAlignment(Pos.CENTER);
			
			this.indicator.setPrefSize(16d, 16d);
			this.indicator.setMouseTransparent(true); // We need to be inert for the button behind to be clickable
			
			// Update button graphics
			this.connectButton.setPadding(new Insets(3));
			this.connectButton.setTooltip(new Tooltip("Connect to this device"));
			this.disconnectButton.setPadding(new Insets(3));
			this.disconnectButton.setTooltip(new Tooltip("Disconnect from this device"));
		}
		
		/**
		 * Hides each child but leaves the stack itself visible.
		 */
		private void setAllIconsNotVisible() { this.iconStack.getChildren().forEach(child -> child.setVisible(false)); }
		
		@Override protected void updateItem(final ConnectionStatus item, final boolean empty)
		{
			super.updateItem(item, empty);
			// Empty rows hide the whole stack and return before any backing item is looked up.
			if (empty || item == null) { this.setTooltip(null); this.iconStack.setVisible(false); return; }
			// Cleared on every update because the cell is reused; only the two disabled-connect
			// states set it again below.
			this.setTooltip(null);
			
			// Get backing item
			final @NonNull LinuxDevice device = getTableView().getItems().get(getIndex());

			// Set the button's actions
			this.connectButton.setOnAction(event -> device.connect(LinuxDeviceControl.this.onSuccessfulConnectionCallback));
			// Both handlers are replaced on each update so they act on the device now shown in
			// this row.
			this.disconnectButton.setOnAction(event -> device.disconnect());
			
			// Visibility 
			this.iconStack.setVisible(true);
			// Hiding all children first and then showing one leaves no icon from a row the cell
			// showed before.
			this.setAllIconsNotVisible();
	
			// Set indicate appropriate state
			switch (item)
			{
			case CONNECTED:
				this.disconnectButton.setVisible(true);
				break;
			case DISCONNECTED_AND_CANT_CONNECT_WRONG_PROTOCOL_VERSION:
				this.connectButton.setVisible(true);
				// The button stays visible but disabled, showing the device exists but cannot be
				// connected.
				this.connectButton.setDisable(true);
				// The cell holds the tooltip, not the button; one Tooltip per cell is reused and
				// only its text changes.
				this.setTooltip(this.tooltip);
				this.tooltip.setText("This device is using a daemon with a different protocol version");
				break;
			case DISCONNECTED_AND_CAN_CONNECT:
				this.connectButton.setVisible(true);
				// Re-enabling is needed because this reused button may have been disabled for an
				// earlier row.
				this.connectButton.setDisable(false);
				break;
			case CONNECTED_TO_ANOTHER_MGD:
				this.connectButton.setVisible(true);
				this.connectButton.setDisable(true);
				this.setTooltip(this.tooltip);
				this.tooltip.setText("This device is already connected to another Mali Graphics Debugger");
				break;
			case OPERATION_IN_PROGRESS:
				// The spinner is mouse-transparent, so clicks reach the hidden connect button
				// behind it, which has no visible effect.
				this.indicator.setVisible(true);
				break;
			default: throw new AssertionError(item);
			}
		}
	}
	
	/** A device table row that perform actions when double clicked.
	 */
	private class DoubleClickToConnectRow extends TableRow<LinuxDevice>
	{
		/** Create a new {@link DoubleClickToConnectRow}. */
		private DoubleClickToConnectRow()
		{
			this.setOnMouseClicked(event ->
			{
				// Get the associated item.
				final LinuxDevice item;
				// Empty rows have no item, so clicks on them do nothing.
				if ((item = getItem()) == null) { return; }
				
				// Only handle double click events.
				if (event.getClickCount() != 2) { return; }
				
				// React to the connection status
				switch (item.connectionStatusProperty().get())
				{
				// Double-click follows the buttons: it connects with the same callback or
				// disconnects, and does nothing in states where the button is disabled or the
				// spinner shows.
				case DISCONNECTED_AND_CAN_CONNECT: item.connect(LinuxDeviceControl.this.onSuccessfulConnectionCallback); break;
				case DISCONNECTED_AND_CANT_CONNECT_WRONG_PROTOCOL_VERSION: break;
				case CONNECTED: item.disconnect(); break;
				case CONNECTED_TO_ANOTHER_MGD: break;
				case OPERATION_IN_PROGRESS: break;
				default: break;
				}
			});
		}
	}
	
	/** A simple string column cell with tooltip support. */
	private static class TooltipStringColumnCell extends TableCell<@NonNull LinuxDevice, String>
	{
		/** Create a new {@link TooltipStringColumnCell}. */
		private TooltipStringColumnCell()
		{
			this.setAlignment(Pos.CENTER_LEFT);
		}
		
		/**
		 * One tooltip per cell, reused across updates.
		 */
		private final @NonNull Tooltip tooltip = new Tooltip();
		
		@Override protected void updateItem(String item, boolean empty)
		{
			super.updateItem(item, empty);

			// Clear data
			if (item == null || empty)
			{
				this.setText(null);
				// Clearing both matters because a reused cell would otherwise keep the text of a
				// row it showed before.
				this.setTooltip(null);
				return;
			}
			
			// Set data
			this.setText(item);
			// The tooltip repeats the full value so text cut off in a narrow column can still be
			// read.
			this.setTooltip(this.tooltip); this.tooltip.setText(item);
		}
	}

	
	// * Bindings * //
	/** An {@link Observable} that reacts when the state has changed.
	 *
	 * @return {@link Observable} that reacts when the state has changed.
	 */
	public @NonNull Observable onConnectionOccuredObservable() { return this.onConnectionOccurredProperty; }
}
