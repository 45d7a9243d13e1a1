package com.belbelio.mgd.ui.controls;

import com.belbelio.analytics.UsageStatsTracker;
import com.belbelio.mgd.core.analysis.MGDTrackingKeys;
import com.belbelio.mgd.core.target.io.ITimestampAdjuster;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.Activator;
import com.belbelio.mgd.ui.handlers.ConnectTargetHandler;
import com.belbelio.mgd.ui.targetconn.LiveConnectionSettings;
import com.belbelio.mgd.ui.targetconn.LiveTargetConnection;
import com.belbelio.mgd.ui.views.widgets.ContextMenuHelper;

import java.io.IOException;

import javafx.application.Platform;
import javafx.beans.Observable;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Presents the UI for connecting to an IP address and port.
 * To be notified of connections, add a listener to the onConnectionOccuredObservable.
 * Use {@link LiveConnectionSettings} anytime to get the currently connected IP and port.
 */
public class ConnectIPControl extends VBox {
	/**
	 * Ports run 1 to 65535 inclusive; 0 is rejected, so a port field that fails to parse (held as
	 * -1) or reads 0 is reported as invalid.
	 */
	private static final int PORT_MINIMUM_VALUE = 1;
	private static final int PORT_MAXIMUM_VALUE = 0xFFFF;

	@FXML
	private TextField ipAddressField;
	@FXML
	private TextField portField;

	/**
	 * These hold the last inputs that passed validation. They are written only when both fields
	 * are valid, so doConnect can read them whenever canConnectProperty is true.
	 */
	private @Nullable String resolvedIP = null;
	private int resolvedPort = 0;

	@FXML
	private Button connectButton;
	@FXML
	private Text errorText;
	@FXML
	private HBox connectingSpinner;

	/**
	 * True when it is valid to connect
	 */
	private final @NonNull ReadOnlyBooleanProperty canConnectProperty;

	/**
	 * True while the connection spinner is visible and while changes to the input field aren't allowed
	 */
	private final @NonNull BooleanProperty connectionInProgressProperty = new SimpleBooleanProperty(false);

	/**
	 * Essentially acts as an on-demand trigger for listeners when toggled.
	 * Really, it just flips between true and false depending on initial value.
	 */
	private final @NonNull BooleanProperty onConnectionOccurredProperty = new SimpleBooleanProperty(false);

	/**
	 * Shared by both text fields, so pressing Enter in either one starts a connection, the same as
	 * clicking the button.
	 */
	private final @NonNull EventHandler<KeyEvent> enterPressedHandler = new EventHandler<KeyEvent>() {
		@Override
		public void handle(KeyEvent event) {
			// Only Enter acts here; every other key is left for the text field to handle.
			if (event.getCode().equals(KeyCode.ENTER)) {
				doConnect();
			}
		}
	};

	public ConnectIPControl() {
		// If loading fails, the error is logged and construction carries on. The @FXML fields are
		// then still null, and the calls below will throw.
		FXMLLoader fxmlLoader = new FXMLLoader(AndroidDeviceControl.class.getResource("/resources/connectIPControl.fxml"));
		fxmlLoader.setController(this);
		fxmlLoader.setRoot(this);
		try {
			fxmlLoader.load();
		} catch (IOException e) {
			CoreLogging.severe(null, e, null);
		}

		// create and set the context menu needed for copy-paste
		ContextMenuHelper.createAndSetContextMenuForTextInputField(NullUtils.neverNull(ipAddressField), false);
		ContextMenuHelper.createAndSetContextMenuForTextInputField(NullUtils.neverNull(portField), false);

		// can it connect?
		final BooleanProperty canConnect = new SimpleBooleanProperty(false);
		// Validation clears errorText when the input is valid, so an empty error text means
		// connecting is allowed.
		canConnect.bind(errorText.textProperty().isEmpty());
		canConnectProperty = canConnect;

		// when clicked, perform connection
		connectButton.setOnAction((ActionEvent event) -> {
			doConnect();
		});

		// when it cannot connect or the connection is already in progress, the button shouldn't be pressable
		connectButton.disableProperty().bind(canConnectProperty.not().or(connectionInProgressProperty));

		// while the connection is occuring, the textfields are disabled for input.
		// once the connection is pressed from any source (button or hitting enter on textfields), this becomes true
		ipAddressField.disableProperty().bind(connectionInProgressProperty);
		portField.disableProperty().bind(connectionInProgressProperty);

		// hitting enter on ipAddressField or portField should perform the connection
		ipAddressField.setOnKeyPressed(enterPressedHandler);
		portField.setOnKeyPressed(enterPressedHandler);

		// initialize the displayed IP to the last used string value
		ipAddressField.setText(LiveConnectionSettings.getIPAddress());

		// initialize the displayed port to the last used value
		portField.setText(Integer.toString(LiveConnectionSettings.getPort()));

		// whenever the text in the field changes, validate the string
		ipAddressField.textProperty().addListener((Observable o) -> {
			validateInputsOnTextChange();
		});
		portField.textProperty().addListener((Observable o) -> {
			validateInputsOnTextChange();
		});

		// spinner should be visible exactly when a connection attempt is in progress
		connectingSpinner.visibleProperty().bind(connectionInProgressProperty);

		// setup is complete; do first-time validation
		validateInputsOnTextChange();
	}

	/**
	 * Connect if it's possible. This starts the connection on a background thread, and assumes
	 * {@link #validateInputsOnTextChange()} has validated the fields.
	 */
	private void doConnect() {
		// This guard is needed because Enter in a text field reaches here even while the button is
		// disabled.
		if (!canConnectProperty.get()) {
			return;
		}
		// Copy these values before the thread starts, because later edits to the fields can change
		// resolvedIP and resolvedPort while the connection is running.
		@NonNull String ipToConnectTo = NullUtils.neverNull(resolvedIP);
		int portToConnectTo = resolvedPort;
		// The settings are saved before the connection attempt, so they are kept even if the
		// attempt fails or there is no active window.
		LiveConnectionSettings.setCurrentPortAndAddress(ipToConnectTo, portToConnectTo);
		Activator.getDefault().saveConnectionSettings();
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// With no active workbench window, nothing starts and the spinner never shows.
		if (window == null) {
			return;
		}
		// Set this on the UI thread before the worker starts. It disables the fields and the
		// button, which blocks a second attempt from starting.
		connectionInProgressProperty.set(true);
		Thread t = new Thread(() -> {
			// This call blocks, which is why it runs off the UI thread.
			@Nullable LiveTargetConnection newConnection = ConnectTargetHandler.doConnectTargetSynchronous(ipToConnectTo, portToConnectTo, null, window, ITimestampAdjuster.NOOP_ADJUSTER);
			// running in the UI thread after the connection attempt is complete...
			Platform.runLater(() -> {
				// JavaFX properties bound to controls have to change on the FX thread, so this
				// update is posted with runLater.
				connectionInProgressProperty.set(false);
				if (newConnection != null) {
					UsageStatsTracker.getGlobal().incrementCount(MGDTrackingKeys.ACTION_CONNECT_TO_IP);
					// Flipping the value always fires invalidation listeners. Setting it to true
					// would fire only on the first success.
					onConnectionOccurredProperty.set(!onConnectionOccurredProperty.get());
				}
			});
		});
		t.start();
	}

	/**
	 * Validates the string inputted into the field.
	 * The IP must not be empty, then the port number is validated.
	 * The error state is updated based on the results of these validations.
	 * Needs to only run on the UI thread.
	 */
	private void validateInputsOnTextChange() {
		// fallback message if validation does not complete
		@Nullable String errorMessage = "Can't connect";
		try {
			// Surrounding whitespace is ignored for the IP, but not for the port. For example, "
			// 5002" fails to parse.
			final String inputIP = ipAddressField.getText().trim();
			if (inputIP.isEmpty()) {
				errorMessage = "IP Address must not be empty";
				return;
			}
			// IP text is non-empty, now the port
			int inputPort = -1;
			try {
				// An empty string or out-of-int-range text throws here and leaves -1.
				inputPort = Integer.parseInt(portField.getText());
			} catch (NumberFormatException e) {
				// port stays as -1 and this is not valid
			}
			// port was parsed: is it valid?
			if (inputPort < PORT_MINIMUM_VALUE || inputPort > PORT_MAXIMUM_VALUE) {
				// For example, with the limits above the message reads "Port must be a number
				// between 1 and 65535 inclusive."
				errorMessage = "Port must be a number between " + PORT_MINIMUM_VALUE + " and " + PORT_MAXIMUM_VALUE + " inclusive.";
				return;
			}
			// everything is verified, so clear the error message
			errorMessage = null;
			// resolvedIP is set only here, so a valid state always goes with a non-null
			// resolvedIP.
			resolvedIP = inputIP;
			resolvedPort = inputPort;
		} finally {
			// regardless, errorMessage is set to null if there's no error
			// otherwise, it is set to a non-empty error message
			errorText.setText(errorMessage);
		}
	}

	/**
	 * Observable that is invalidated after every connection,
	 * with the intent that listeners of this observable can poll the pre-defined static
	 * variables that hold values of the last (still-active) connected instance.
	 */
	public @NonNull Observable onConnectionOccuredObservable() {
		// The value carries no meaning; listeners should only react to the change.
		return onConnectionOccurredProperty;
	}
}
