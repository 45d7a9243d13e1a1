/*
 * Builds a JavaFX pane from an FXML resource that lists Android devices supplied by an
 * AndroidDeviceControlController and lets the user act on them. The table's items are bound to the
 * controller's device list. Each column reads a value or property from the row item and draws it
 * with its own cell class. User actions reach either the controller, for the selected rows, or the
 * row's own connection and component objects, through a context menu, buttons inside cells and
 * double-clicks on rows. Connecting and changing root components first pass a warning dialog whose
 * acceptance can be stored in the preference store. Each successful connection flips a boolean
 * property that outside code watches through onConnectionOccuredObservable.
 */
package com.belbelio.mgd.ui.controls;

import com.belbelio.analytics.UsageStatsTracker;
import com.belbelio.mgd.core.adb.ADBDevice;
import com.belbelio.mgd.core.adb.ADBDeviceIdentifier;
import com.belbelio.mgd.core.analysis.MGDTrackingKeys;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.FXImages;
import com.belbelio.mgd.ui.controllers.AndroidDeviceControlController;
import com.belbelio.mgd.ui.controllers.AndroidDeviceControlItem;
import com.belbelio.mgd.ui.controllers.AndroidDeviceControlItemConnection;
import com.belbelio.mgd.ui.dialogs.ClickThroughConfirmationDialog;
import com.belbelio.mgd.ui.preferences.PreferenceConstant;
import com.belbelio.mgd.ui.targetconn.LiveTargetConnection;
import com.belbelio.mgd.ui.views.widgets.ContextMenuHelper;

import java.io.IOException;
import java.util.Optional;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.beans.Observable;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ListProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleListProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jface.preference.IPreferenceStore;

public class AndroidDeviceControl extends StackPane
{
    @FXML private TableView<@NonNull AndroidDeviceControlItem> devicesTable;
    @FXML private TableColumn<@NonNull AndroidDeviceControlItem, ADBDeviceIdentifier> deviceIdColumn;
    @FXML private TableColumn<@NonNull AndroidDeviceControlItem, ADBDevice> deviceNameColumn;
    @FXML private TableColumn<@NonNull AndroidDeviceControlItem, AndroidDeviceControlItemConnection.Info> isConnectedColumn;
    @FXML private TableColumn<@NonNull AndroidDeviceControlItem, AndroidDeviceControlItem.InstallableComponent.Info> mgdAndroidAppInfoColumn;
    @FXML private TableColumn<@NonNull AndroidDeviceControlItem, AndroidDeviceControlItem.InstallableComponent.Info> rootInterceptorInfoColumn;
    @FXML private TableColumn<@NonNull AndroidDeviceControlItem, AndroidDeviceControlItem.InstallableComponent.Info> rootVulkanLayerInfoColumn;
    @FXML private VBox configureADBBox;
    @FXML private Label invalidADBReason;
    @FXML private Button configureADBButton;
    @FXML private VBox blockingUpdateProgressBox;

    /**
     *  Fired whenever a user successfully connects to a device.
     *  Updated to the opposite of its current value.
     */
    private final @NonNull BooleanProperty onConnectionOccurredProperty = new SimpleBooleanProperty(false);

    /**
     * Created once in the constructor after the FXML load. It supplies the device list the table
     * shows, the ADB state the overlays bind to, and the bulk actions run on the selected rows.
     */
    private AndroidDeviceControlController controller;

    private static final @NonNull String ROOT_COMPONENT_WARNING_TITLE = "Root Components";
    /**
     * Paragraphs are joined with two System.lineSeparator() calls, so the dialog shows a blank
     * line between them using the platform's line ending.
     */
    private static final @NonNull String ROOT_COMPONENT_WARNING_MESSAGE =
    new StringBuilder()
        .append("You are trying to install or uninstall a root component, such as the OpenGL ES and OpenCL interceptor, or the Vulkan layer.")
        .append(System.lineSeparator())
        .append(System.lineSeparator())
        .append("The process that is about to happen will modify the system directory of your Android device, and is described in full in the user guide.")
        .append(System.lineSeparator())
        .append(System.lineSeparator())
        .append("To prevent system corruption, please make sure that you do not disconnect or reboot your device while this process is in progress. ")
        .append("We do not assume any responsibility for damage that may occur to your device if something goes wrong.")
        .append(System.lineSeparator())
        .append(System.lineSeparator())
        .append("If you have full access to the source code of the application you want to trace, the user guide contains instructions on how to modify ")
        .append("your application to be able to trace it without using any root components.")
        .append(System.lineSeparator())
        .append(System.lineSeparator())
        .append("If you are installing or uninstalling the root interceptor, your device will automatically be rebooted once the process has completed.")
        .toString();


    private static final @NonNull String CONNECT_WARNING_TITLE = "Connecting to an Android device";
    /**
     * Shown before any connect made from the context menu or a cell's connect button.
     */
    private static final @NonNull String CONNECT_WARNING_MESSAGE =
            new StringBuilder()
                .append("You are about to connect to an Android device.")
                .append(System.lineSeparator())
                .append(System.lineSeparator())
                .append("This will automatically start the MGD daemon service and forward a port from the device to the host.")
                .append(System.lineSeparator())
                .append(System.lineSeparator())
                .append("Additionally, the Android property \"debug.vulkan.layers\" will be set to the value \"VK_LAYER_ARM_MGD\". ")
                .append("This enables loading of the MGD Vulkan layer if it has been packaged with an application or installed on a rooted device.")
                .append(System.lineSeparator())
                .append(System.lineSeparator())
                .append("If you are trying to trace an application on an unrooted device, or do not have any root components installed (such as the OpenGL ES ")
                .append("and OpenCL interceptor, or the Vulkan layer), then please be aware that you need to modify the application in order to be able to trace it. ")
                .append("The user guide contains instructions on how to perform this modification.")
                .toString();

    /**
     * Builds the pane in a fixed order: load the FXML, create the controller, bind the table and
     * overlays to it, then build the context menu.
     */
    public AndroidDeviceControl()
    {
        // Passing this as both controller and root makes the file's root element become this
        // StackPane and injects the @FXML fields into this object.
        final FXMLLoader fxmlLoader = new FXMLLoader(AndroidDeviceControl.class.getResource("/resources/androidDeviceControl.fxml"));
        fxmlLoader.setController(AndroidDeviceControl.this);
        fxmlLoader.setRoot(AndroidDeviceControl.this);
        try
        {
            fxmlLoader.load();
        }
        catch (IOException e)
        {
            // The IOException is logged rather than rethrown, and construction carries on into
            // code that uses the injected fields.
            CoreLogging.severe(null, e, null);
        }

        // The controller is created only after the load, so the injected fields it is bound to
        // below already exist.
        controller = new AndroidDeviceControlController();

        // The items property is bound, so the table always shows the controller's current list.
        // Calling setItems directly would throw while the binding holds.
        devicesTable.itemsProperty().bind(controller.adbDevicesProperty());
        // Multiple selection lets each context-menu action apply to several devices in one call.
        devicesTable.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
        final Label placeHolderLabel = new Label("No devices found");
        devicesTable.setPlaceholder(placeHolderLabel);
        placeHolderLabel.visibleProperty().bind(invalidADBReason.textProperty().isEmpty());
        devicesTable.setRowFactory(tableView -> new DoubleClickToConnectRow());
        // The ID and name columns wrap plain values in fresh properties, so those cells change
        // only when the row is refreshed. The connection and component columns below return the
        // item's own info properties, so their cells update as soon as the status changes.
        deviceIdColumn.setCellValueFactory(item -> new SimpleObjectProperty<>(item.getValue().getDeviceIdentifier()));
        deviceIdColumn.setCellFactory(column -> new DeviceIDColumnCell());
        deviceNameColumn.setCellValueFactory(item -> new SimpleObjectProperty<>(item.getValue().getDevice()));
        deviceNameColumn.setCellFactory(column -> new DeviceNameColumnCell());
        isConnectedColumn.setCellValueFactory(item -> item.getValue().getConnection().infoProperty());
        isConnectedColumn.setCellFactory(column -> new DeviceConnectionInfoColumnCell());
        mgdAndroidAppInfoColumn.setCellValueFactory(item -> item.getValue().getMgdAndroidAppComponent().infoProperty());
        mgdAndroidAppInfoColumn.setCellFactory(column -> new ComponentInfoColumnCell());
        rootInterceptorInfoColumn.setCellValueFactory(item -> item.getValue().getRootInterceptorComponent().infoProperty());
        rootInterceptorInfoColumn.setCellFactory(column -> new ComponentInfoColumnCell());
        rootVulkanLayerInfoColumn.setCellValueFactory(item -> item.getValue().getRootVulkanLayerComponent().infoProperty());
        rootVulkanLayerInfoColumn.setCellFactory(column -> new ComponentInfoColumnCell());

        // The ADB configuration box shows whenever the controller reports that ADB has not loaded.
        configureADBBox.visibleProperty().bind(controller.hasADBLoadedProperty().not());
        invalidADBReason.textProperty().bind(controller.invalidADBReasonProperty());

        configureADBButton.setOnAction(e -> controller.launchADBConfigurationDialog());
        // The blocking progress box is visible exactly while the controller reports a blocking
        // update.
        blockingUpdateProgressBox.visibleProperty().bind(controller.blockingUpdateInProgressProperty());

        // Wraps the selection model's live selected-items list, so each handler below sees the
        // selection as it is when the handler runs, not as it was at construction.
        final ListProperty<@NonNull AndroidDeviceControlItem> selectedItems = new SimpleListProperty<>(devicesTable.getSelectionModel().getSelectedItems());

        final MenuItem refresh = new MenuItem("Refresh all devices");
        final MenuItem connect = new MenuItem("Connect to the selected device(s)");
        final MenuItem disconnect = new MenuItem("Disconnect from the selected device(s)");
        final MenuItem installDaemonApp = new MenuItem("(Re)install the MGD Daemon App on the selected device(s)");
        final MenuItem uninstallDaemonApp = new MenuItem("Uninstall the MGD Daemon App from the selected device(s)");
        final MenuItem installRootInterceptor = new MenuItem("(Re)install the Root Interceptor on the selected device(s)");
        final MenuItem uninstallRootInterceptor = new MenuItem("Uninstall the Root Interceptor from the selected device(s)");
        final MenuItem installRootVulkanLayer = new MenuItem("(Re)install the Root Vulkan Layer on the selected device(s)");
        final MenuItem uninstallRootVulkanLayer = new MenuItem("Uninstall the Root Vulkan Layer from the selected device(s)");
        final MenuItem reboot = new MenuItem("Reboot the selected device(s)");

        // Separators split the menu into groups: refresh, connection, daemon app, root
        // interceptor, root Vulkan layer and reboot.
        final ContextMenu contextMenu = new ContextMenu(refresh, new SeparatorMenuItem(),
                                                        connect, disconnect, new SeparatorMenuItem(),
                                                        installDaemonApp, uninstallDaemonApp, new SeparatorMenuItem(),
                                                        installRootInterceptor, uninstallRootInterceptor, new SeparatorMenuItem(),
                                                        installRootVulkanLayer, uninstallRootVulkanLayer, new SeparatorMenuItem(), reboot);

        refresh.setOnAction(e -> controller.fullRefreshDevices());
        // The connect action runs only after the connect warning is accepted, either now or
        // through a stored preference. It passes the callback that records the connection and
        // flips the notification property.
        connect.setOnAction(e ->
        {
            if (hasUserAcceptedConnectWarning())
            {
                controller.connect(selectedItems, onSuccessfulConnectionCallback);
            }
        });
        // Disconnect, the daemon-app actions and reboot go to the controller without any warning
        // dialog.
        disconnect.setOnAction(e -> controller.disconnect(selectedItems));

        installDaemonApp.setOnAction(e -> controller.installMgdAndroidApp(selectedItems));
        uninstallDaemonApp.setOnAction(e -> controller.uninstallMgdAndroidApp(selectedItems));

        // All four root-component actions, install and uninstall alike, share one warning and one
        // preference. Ticking "don't show again" once therefore skips the dialog for all of them.
        installRootInterceptor.setOnAction(e ->
        {
            if (hasUserAcceptedInstallRootComponentWarning())
            {
                controller.installRootInterceptor(selectedItems);
            }
        });
        uninstallRootInterceptor.setOnAction(e ->
        {
            if (hasUserAcceptedInstallRootComponentWarning())
            {
                controller.uninstallRootInterceptor(selectedItems);
            }
        });

        installRootVulkanLayer.setOnAction(e ->
        {
            if (hasUserAcceptedInstallRootComponentWarning())
            {
                controller.installRootVulkanLayer(selectedItems);
            }
        });
        uninstallRootVulkanLayer.setOnAction(e ->
        {
            if (hasUserAcceptedInstallRootComponentWarning())
            {
                controller.uninstallRootVulkanLayer(selectedItems);
            }
        });

        reboot.setOnAction(e -> controller.reboot(selectedItems));

        ContextMenuHelper.setContextMenu(NullUtils.neverNull(devicesTable), contextMenu);
        // Enabled states are recomputed from the current selection each time the menu opens, so
        // they match the latest device status rather than the status when the menu was built.
        // Refresh is always enabled.
        contextMenu.setOnShowing(e ->
                                 {
                                     refresh.setDisable(false);
                                     connect.setDisable(!controller.canConnect(selectedItems));
                                     disconnect.setDisable(!controller.canDisconnect(selectedItems));
                                     installDaemonApp.setDisable(!controller.canInstallMgdAndroidApp(selectedItems));
                                     uninstallDaemonApp.setDisable(!controller.canUninstallMgdAndroidApp(selectedItems));
                                     installRootInterceptor.setDisable(!controller.canInstallRootInterceptor(selectedItems));
                                     uninstallRootInterceptor.setDisable(!controller.canUninstallRootInterceptor(selectedItems));
                                     installRootVulkanLayer.setDisable(!controller.canInstallRootVulkanLayer(selectedItems));
                                     uninstallRootVulkanLayer.setDisable(!controller.canUninstallRootVulkanLayer(selectedItems));
                                     reboot.setDisable(!controller.canReboot(selectedItems));
                                 });
    }

    /**
     * Forwards to the controller. The bindings made in the constructor are left in place.
     */
    public void dispose()
    {
        controller.dispose();
    }

    /**
     * Static so that the static ComponentInfoColumnCell can also ask for the root warning before
     * its fix button installs anything.
     */
    private static boolean hasUserAcceptedInstallRootComponentWarning()
    {
        return hasUserAcceptedWarning(PreferenceConstant.ACCEPTED_INSTALL_ROOT_COMPONENT_WARNING, ROOT_COMPONENT_WARNING_TITLE, ROOT_COMPONENT_WARNING_MESSAGE);
    }

    private static boolean hasUserAcceptedConnectWarning()
    {
        return hasUserAcceptedWarning(PreferenceConstant.ACCEPTED_CONNECT_TO_ANDROID_WARNING, CONNECT_WARNING_TITLE, CONNECT_WARNING_MESSAGE);
    }

    /**
     * Returns true without a dialog if the preference is already stored as true. Otherwise it
     * shows the dialog and treats an empty result as refusal. A present result counts as
     * acceptance, and its value says whether to remember it. For example, accepting with "don't
     * show again" ticked gives Optional.of(TRUE): the preference is stored, true is returned, and
     * the next call returns at the first check. Accepting without the tick gives
     * Optional.of(FALSE): true is returned, but the dialog appears again next time.
     */
    private static boolean hasUserAcceptedWarning(final @NonNull PreferenceConstant preference, final @NonNull String warningTitle, final @NonNull String warningMessage)
    {
        final IPreferenceStore preferenceStore = PreferenceConstant.getPreferenceStore();

        if (preferenceStore.getBoolean(preference.getPreferenceName()))
        {
            return true;
        }

        final ClickThroughConfirmationDialog dialog = new ClickThroughConfirmationDialog(warningTitle, warningMessage, true);
        final Optional<Boolean> dontShowAgain = dialog.showAndWaitForResult();

        // No result means the user did not accept the warning.
        if (!dontShowAgain.isPresent())
        {
            return false;
        }

        // If the user does not want to see this again, update preference store.
        if (dontShowAgain.get().equals(Boolean.TRUE))
        {
            preferenceStore.setValue(preference.getPreferenceName(), true);
        }

        return true;
    }

    /**
     * Instance field initializers run before the constructor body, so this callback is already set
     * when the constructor's lambdas and the cells read it. The connection argument is not used.
     */
    private final @NonNull Consumer<@NonNull LiveTargetConnection> onSuccessfulConnectionCallback =
            connection ->
            {
                UsageStatsTracker.getGlobal().incrementCount(MGDTrackingKeys.ACTION_CONNECT_TO_ANDROID);
                // Platform.runLater makes the change happen on the JavaFX application thread,
                // whichever thread runs the callback. Flipping the value, for example false to
                // true and then back to false, changes it on every success, so listeners are
                // notified each time. Setting the same value again would not notify them.
                Platform.runLater(() -> onConnectionOccurredProperty.set(!onConnectionOccurredProperty.get()));
            };

    /**
     * Typed as Observable so callers are given only the listener methods, not the setter.
     */
    public @NonNull Observable onConnectionOccuredObservable()
    {
        return onConnectionOccurredProperty;
    }

    /**
     * One class serves all three component columns. The BorderPane puts the status icon or spinner
     * on the left, the label with an optional error icon in the centre, and the fix button on the
     * right. The cell's graphic is set once and then reused across rows.
     */
    private static class ComponentInfoColumnCell extends TableCell<@NonNull AndroidDeviceControlItem, AndroidDeviceControlItem.InstallableComponent.Info>
    {
        private final @NonNull ImageView statusIcon = new ImageView();
        /**
         * A progress value of -1.0 makes the indicator indeterminate, so it spins without showing
         * a percentage.
         */
        private final @NonNull ProgressIndicator indicator = new ProgressIndicator(-1.0);
        private final @NonNull StackPane iconStack = new StackPane(statusIcon, indicator);
        private final @NonNull Label infoLabel = new Label();
        private final @NonNull Tooltip infoTooltip = new Tooltip();
        private final @NonNull ImageView errorIcon = new ImageView(FXImages.ERROR);
        private final @NonNull Tooltip errorIconTooltip = new Tooltip();
        /**
         * Holds errorIcon only while the current item has an error message. Clearing it takes the
         * icon out of the label box.
         */
        private final @NonNull Group errorIconGroup = new Group();
        private final @NonNull HBox infoLabelBox = new HBox(errorIconGroup, infoLabel);
        private final @NonNull ImageView fixImage = new ImageView();
        private final @NonNull Button fixButton = new Button(null, fixImage);
        private final @NonNull BorderPane content = new BorderPane(infoLabelBox, null, fixButton, null, iconStack);

        private ComponentInfoColumnCell()
        {
            setAlignment(Pos.CENTER);
            indicator.setPrefSize(16.0, 16.0);
            indicator.setMouseTransparent(true);
            Tooltip.install(errorIcon, errorIconTooltip);
            BorderPane.setAlignment(fixButton, Pos.CENTER);
            // These three bindings make the status icon's image the single switch: a null image
            // shows the spinner and hides both the icon and the fix button. Any non-null image
            // shows the icon and the button and hides the spinner.
            statusIcon.visibleProperty().bind(statusIcon.imageProperty().isNotNull());
            indicator.visibleProperty().bind(statusIcon.visibleProperty().not());
            fixButton.visibleProperty().bind(statusIcon.visibleProperty());
            fixButton.setPadding(new Insets(3.0));
            infoLabel.setTooltip(infoTooltip);
            // The tooltip mirrors the label, so a status text cut off by the column width can
            // still be read in full.
            infoTooltip.textProperty().bind(infoLabel.textProperty());
            infoLabelBox.setSpacing(5.0);
            infoLabelBox.setAlignment(Pos.CENTER);
            setGraphic(content);
            content.setPadding(new Insets(1.0));
        }

        @Override
        protected void updateItem(final AndroidDeviceControlItem.InstallableComponent.Info item, final boolean empty)
        {
            super.updateItem(item, empty);
            // Empty rows hide the content instead of removing the graphic, because the same cell
            // is reused when rows scroll or change.
            if (empty || item == null)
            {
                content.setVisible(false);
            }
            else
            {
                content.setVisible(true);
                infoLabel.setText(item.getStatusInfo());
                // The handler is replaced on every update so that it acts on the row's current
                // item. Root components ask for the root warning first. The fix button always
                // calls install, including when the status only calls for an update.
                fixButton.setOnAction(e ->
                {
                    if (!item.getInstallableComponent().isRootComponent() || hasUserAcceptedInstallRootComponentWarning())
                    {
                        item.getInstallableComponent().install();
                    }
                });

                final AndroidDeviceControlItem.InstallableComponent.InstallStatus status = item.getStatus();
                // Each status sets the status icon, the wrench icon and whether the fix button is
                // enabled. OPERATION_IN_PROGRESS only clears the status icon, which shows the
                // spinner and hides the button, so the other settings keep their previous values.
                switch (status)
                {
                    case OPERATION_IN_PROGRESS:
                        statusIcon.setImage(null);
                        break;

                    case CAN_NOT_BE_INSTALLED:
                        statusIcon.setImage(FXImages.CROSS);
                        fixImage.setImage(FXImages.WRENCH_BLUE);
                        fixButton.setDisable(true);
                        break;

                    case NOT_INSTALLED_AND_CAN_BE_INSTALLED:
                        statusIcon.setImage(FXImages.CROSS);
                        fixImage.setImage(FXImages.WRENCH_BLUE);
                        fixButton.setDisable(false);
                        break;

                    case INSTALLED_BUT_NEEDS_UPDATE:
                        statusIcon.setImage(FXImages.WARNING);
                        fixImage.setImage(FXImages.WRENCH_ORANGE);
                        fixButton.setDisable(false);
                        break;

                    case INSTALLED_AND_UP_TO_DATE:
                        statusIcon.setImage(FXImages.TICK);
                        fixImage.setImage(FXImages.WRENCH_BLUE);
                        fixButton.setDisable(true);
                        break;

                    default:
                        // A status without a case here ends in an AssertionError, so any new
                        // InstallStatus constant needs its own branch.
                        throw new AssertionError(item.getStatus());
                }

                // Cleared on every update, so a reused cell cannot keep the error icon from the
                // row it showed before.
                errorIconGroup.getChildren().clear();
                if (item.getErrorMessage() != null)
                {
                    errorIconGroup.getChildren().add(errorIcon);
                    errorIconTooltip.setText(item.getErrorMessage());
                }
            }
        }
    }

    /**
     * Non-static because its connect button uses the instance field
     * onSuccessfulConnectionCallback.
     */
    private class DeviceConnectionInfoColumnCell extends TableCell<@NonNull AndroidDeviceControlItem, AndroidDeviceControlItemConnection.Info>
    {
        private final @NonNull Button connectButton = new Button(null, new ImageView(FXImages.CONNECT));
        private final @NonNull Button disconnectButton = new Button(null, new ImageView(FXImages.DISCONNECT));
        private final @NonNull ProgressIndicator indicator = new ProgressIndicator(-1.0);
        /**
         * The two buttons and the spinner are stacked on top of each other. The switch in
         * updateItem makes exactly one of them visible for each status.
         */
        private final @NonNull StackPane iconStack = new StackPane(connectButton, disconnectButton, indicator);
        private final @NonNull Tooltip tooltip = new Tooltip();

        private DeviceConnectionInfoColumnCell()
        {
            setGraphic(iconStack);
            setAlignment(Pos.CENTER);
            indicator.setPrefSize(16.0, 16.0);
            indicator.setMouseTransparent(true);
            connectButton.setPadding(new Insets(3.0));
            connectButton.setTooltip(new Tooltip("Connect to this device"));
            disconnectButton.setPadding(new Insets(3.0));
            disconnectButton.setTooltip(new Tooltip("Disconnect from this device"));
        }

        /**
         * Called before the switch so that only the child chosen for the current status stays
         * visible.
         */
        private void setAllIconsNotVisible()
        {
            iconStack.getChildren().forEach(child -> child.setVisible(false));
        }

        @Override
        protected void updateItem(final AndroidDeviceControlItemConnection.Info item, final boolean empty)
        {
            super.updateItem(item, empty);

            // Empty rows also drop the cell tooltip, so no stale connection info shows on them.
            if (empty || item == null)
            {
                setTooltip(null);
                iconStack.setVisible(false);
            }
            else
            {
                // The info tooltip is set first and then cleared again for the connectable and
                // connected states. It therefore only appears while an operation is in progress or
                // when connecting is not possible.
                setTooltip(tooltip);

                connectButton.setOnAction(e ->
                {
                    if (hasUserAcceptedConnectWarning())
                    {
                        item.getConnection().connect(onSuccessfulConnectionCallback);
                    }
                });
                disconnectButton.setOnAction(e -> item.getConnection().disconnect());
                tooltip.setText(item.getInfo());

                iconStack.setVisible(true);
                setAllIconsNotVisible();

                final AndroidDeviceControlItemConnection.ConnectionStatus status = item.getStatus();
                switch(status)
                {
                    case OPERATION_IN_PROGRESS:
                        indicator.setVisible(true);
                        break;

                    case DISCONNECTED_AND_CAN_BE_CONNECTED_TO:
                        // Enabled here and disabled in the cannot-connect case, because the same
                        // button moves between rows with different states.
                        connectButton.setDisable(false);
                        connectButton.setVisible(true);
                        setTooltip(null);
                        break;

                    case CONNECTED:
                        disconnectButton.setVisible(true);
                        setTooltip(null);
                        break;

                    case DISCONNECTED_AND_CANT_CONNECT:
                        connectButton.setVisible(true);
                        connectButton.setDisable(true);
                        break;

                    default:
                        throw new AssertionError(status);
                }
            }
        }
    }

    /**
     * Its tooltip is bound to the cell text, so it always repeats what the cell shows.
     */
    private static class DeviceIDColumnCell extends TableCell<@NonNull AndroidDeviceControlItem, ADBDeviceIdentifier>
    {
        private final @NonNull Tooltip tooltip = new Tooltip();

        private DeviceIDColumnCell()
        {
            setAlignment(Pos.CENTER_LEFT);
            tooltip.textProperty().bind(textProperty());
        }

        @Override
        protected void updateItem(final ADBDeviceIdentifier item, final boolean empty)
        {
            super.updateItem(item, empty);
            if (empty || item == null)
            {
                setText(null);
                setTooltip(null);
            }
            else
            {
                final String text;
                // Any status other than DEVICE is shown before the ID. For example, status name X
                // and ID Y give "(X) Y", while a DEVICE-status entry shows just Y.
                if (item.getStatus() != ADBDeviceIdentifier.Status.DEVICE)
                {
                    text = new StringBuilder("(").append(item.getStatus().getName()).append(") ").append(item.getID()).toString();
                }
                else
                {
                    text = item.getID();
                }
                setText(text);
                setTooltip(tooltip);
            }
        }
    }

    /**
     * Shows the device's toString() text, adds an open-lock icon for rooted devices, and sets a
     * tooltip with the unambiguous name plus " (rooted)" when it applies.
     */
    private static class DeviceNameColumnCell extends TableCell<@NonNull AndroidDeviceControlItem, ADBDevice>
    {
        /**
         * Each cell has its own ImageView, because a JavaFX node can have only one parent at a
         * time.
         */
        private final @NonNull ImageView rootedImage = new ImageView(FXImages.LOCK_OPEN);
        private final @NonNull Tooltip tooltip = new Tooltip();

        private DeviceNameColumnCell()
        {
            setAlignment(Pos.CENTER_LEFT);
        }

        @Override
        protected void updateItem(final ADBDevice item, final boolean empty)
        {
            super.updateItem(item, empty);
            if (empty || item == null)
            {
                setGraphic(null);
                setText(null);
                setTooltip(null);
            }
            else
            {
                setText(item.toString());
                final Node graphic;

                if (item.isRooted())
                {
                    graphic = rootedImage;
                }
                else
                {
                    graphic = null;
                }

                setGraphic(graphic);

                final String rootedString;
                if (item.isRooted())
                {
                    rootedString = " (rooted)";
                }
                else
                {
                    rootedString = "";
                }
                // String.valueOf turns a null name into the text "null" instead of throwing.
                tooltip.setText(new StringBuilder(String.valueOf(item.getUnambiguousName())).append(rootedString).toString());
                setTooltip(tooltip);
            }
        }
    }

    /**
     * Rows toggle the connection on double-click. They connect when the connection can connect,
     * otherwise they disconnect when it can disconnect, and otherwise they do nothing.
     */
    private class DoubleClickToConnectRow extends TableRow<AndroidDeviceControlItem>
    {
        private DoubleClickToConnectRow()
        {
            setOnMouseClicked(e ->
            {
                final AndroidDeviceControlItem item = getItem();
                // getItem() is null for empty filler rows. The click count must be exactly 2, so a
                // third quick click does not toggle the connection again.
                if (item != null && e.getClickCount() == 2)
                {
                    final AndroidDeviceControlItemConnection connection = item.getConnection();
                    if (connection.canConnect())
                    {
                        connection.connect(onSuccessfulConnectionCallback);
                    }
                    else if (connection.canDisconnect())
                    {
                        connection.disconnect();
                    }
                }
            });
        }
    }
}
