/*
 * Keeps a JavaFX-observable list of attached Android devices in step with ADB, and routes
 * per-device actions (connect, install or uninstall components, reboot) to the selected items.
 * Construction registers a task listener, starts two periodic refresh timers and begins loading
 * the ADB bridge asynchronously from the configured path. Every reply from the task manager is
 * moved onto the FX application thread with Platform.runLater, so the device list, the identifier
 * map, the running-task tags and the in-progress flags are only touched there. A successful bridge
 * load triggers a full refresh; afterwards the one-second timer runs incremental refreshes, and
 * any ADB failure drops the bridge and all device state until ADB is loaded again.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.adb.ADBDevice;
import com.belbelio.mgd.core.adb.ADBDeviceIdentifier;
import com.belbelio.mgd.core.adb.ADBTaskManager;
import com.belbelio.mgd.core.adb.ADBTaskManager.CompletedTask;
import com.belbelio.mgd.core.adb.ADBTaskManager.PublicTaskListener;
import com.belbelio.mgd.core.adb.AndroidBridge;
import com.belbelio.mgd.core.adb.IADBTask;
import com.belbelio.mgd.core.adb.IADBTask.ADBExecutionException;
import com.belbelio.mgd.core.adb.IADBTask.InvalidADBException;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.OSUtils;
import com.belbelio.mgd.ui.VersionProperties;
import com.belbelio.mgd.ui.dialogs.ApplicationPathConfigurerDialog;
import com.belbelio.mgd.ui.preferences.PreferenceConstant;
import com.belbelio.mgd.ui.targetconn.LiveTargetConnection;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ListProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyListProperty;
import javafx.beans.property.ReadOnlyStringProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleListProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.eclipse.jface.preference.IPreferenceStore;

public class AndroidDeviceControlController {

    /**
     * Shared ADB task manager from CoreInstance; bridge creation and device listing are submitted
     * here with a per-call completion callback, while other tasks reach this controller through
     * the listener.
     */
    final private @NonNull ADBTaskManager taskManager;

    /**
     * Null until a bridge load succeeds, and set back to null by onADBFailure and dispose;
     * refreshDevices and fullRefreshDevices do nothing while it is null.
     */
    final @NonNull ObjectProperty<@Nullable AndroidBridge> adbWrapper;

    /**
     * Bound, so it cannot be set directly; it simply mirrors whether adbWrapper holds a bridge.
     */
    private final @NonNull BooleanProperty hasADBLoaded;

    /**
     * Message explaining why ADB is unusable, or null after a successful load.
     */
    final @NonNull StringProperty invalidADBReasonProperty;

    /**
     * Must hold exactly one item per key of deviceIdentifierToDeviceItemMap; both refresh paths
     * assert equal sizes after updating.
     */
    final @NonNull ListProperty<@NonNull AndroidDeviceControlItem> adbDeviceItems;

    final @NonNull HashMap<@NonNull ADBDeviceIdentifier, AndroidDeviceControlItem> deviceIdentifierToDeviceItemMap;

    /**
     * True while the bridge is being created or a full refresh is running, and reset by the
     * success paths and by onADBFailure.
     */
    final @NonNull BooleanProperty blockingUpdateInProgress;

    /**
     * Re-entry guards for the two refresh kinds: the timer fires every second whether or not the
     * previous listing has returned, so these stop overlapping submissions, and a running full
     * refresh also blocks incremental ones.
     */
    boolean refreshDevicesInProgress;
    boolean fullRefreshDevicesInProgress;

    private final PublicTaskListener listener;

    /**
     * Tags of tasks that were added but not yet completed, per device, kept even when no item
     * currently shows that device so addDevice can replay them onto a new item.
     */
    private final @NonNull HashMap<@NonNull ADBDevice, List<@NonNull Object>> runningTaskTags;

    private final @NonNull ScheduledFuture<?> scheduledRefreshDevices;
    private final @NonNull ScheduledFuture<?> scheduledRefreshComponents;

    public AndroidDeviceControlController() {
        this.taskManager = CoreInstance.getADBTaskManager();

        this.adbWrapper = new SimpleObjectProperty<>();

        this.hasADBLoaded = new SimpleBooleanProperty();
        this.hasADBLoaded.bind(adbWrapper.isNotNull());

        this.invalidADBReasonProperty = new SimpleStringProperty();

        this.adbDeviceItems = new SimpleListProperty<>(FXCollections.observableArrayList());
        this.deviceIdentifierToDeviceItemMap = new HashMap<>();

        this.blockingUpdateInProgress = new SimpleBooleanProperty();

        this.refreshDevicesInProgress = false;
        this.fullRefreshDevicesInProgress = false;

        this.runningTaskTags = new HashMap<>();

        // Turns task manager events into tag bookkeeping; only additions and completions matter
        // here.
        this.listener = new PublicTaskListener() {

            @Override
            public void onTaskAdded(@NonNull IADBTask<Void> task) {
                // The handler changes FX-thread-only state, so it is queued onto the application
                // thread instead of running on the caller's thread.
                Platform.runLater(() -> {
                    addTaggedTask(task.getDevice(), task.getTag());
                });
            }

            @Override
            public void onTaskStarted(@NonNull IADBTask<Void> task) {
                // Nothing to do here
            }

            @Override
            public void onTaskCompleted(@NonNull CompletedTask<Void> completedTask) {
                Platform.runLater(() -> {
                    // Success and execution failures both end the tag (the exception is passed to
                    // the item), whereas an invalid-ADB result tears down all device state through
                    // onADBFailure.
                    completedTask.accept(new CompletedTask.CompletedTaskVisitor<Void>() {
                        @SuppressWarnings("synthetic-access")
                        @Override
                        public void onTaskSuccess(Void result) {
                            finishTaggedTask(completedTask.getTask().getDevice(), completedTask.getTask().getTag(), null);
                        }
                        @SuppressWarnings("synthetic-access")
                        @Override
                        public void onTaskThrewInvalidADBException(@NonNull InvalidADBException exception) {
                            onADBFailure(exception);
                        }

                        @SuppressWarnings("synthetic-access")
                        @Override
                        public void onTaskThrewADBExecutionException(@NonNull ADBExecutionException exception) {
                            finishTaggedTask(completedTask.getTask().getDevice(), completedTask.getTask().getTag(), exception);
                        }
                    });
                });
            }

            @Override
            public void onTaskRemoved(@NonNull CompletedTask<Void> completedTask) {
                // Nothing to do here
            }
        };
        // Removed again in dispose; without that the task manager would keep calling back into a
        // disposed controller.
        CoreInstance.getADBTaskManager().addListener(listener);

        final ScheduledExecutorService scheduler = CoreInstance.getScheduledExecutorService();
        // Fixed-delay scheduling on the shared background scheduler, with each tick hopping to the
        // FX thread: the device list every 1 s and item details every 10 s, the first run of each
        // at once. Until initializeADB's callback sets adbWrapper, refreshDevices returns without
        // submitting anything.
        this.scheduledRefreshDevices = NullUtils.neverNull(scheduler.scheduleWithFixedDelay(() -> Platform.runLater(() -> refreshDevices()), 0, 1, TimeUnit.SECONDS));

        this.scheduledRefreshComponents = NullUtils.neverNull(scheduler.scheduleWithFixedDelay(() -> Platform.runLater(() -> refreshDeviceInfo()), 0, 10, TimeUnit.SECONDS));

        // Runs last so the properties, maps and listener already exist when the asynchronous
        // callback arrives.
        initializeADB();
    }

    /**
     * Stops the timers and the listener and empties all device state; a refresh already queued
     * with runLater may still run afterwards, but it finds adbWrapper null and does nothing.
     */
    public void dispose() {
        scheduledRefreshDevices.cancel(true);
        scheduledRefreshComponents.cancel(true);
        CoreInstance.getADBTaskManager().removeListener(listener);
        adbWrapper.set(null);
        adbDeviceItems.clear();
        deviceIdentifierToDeviceItemMap.clear();
    }

    /**
     * A null device or tag means the task is not tracked. If no item shows the device yet, the tag
     * is only recorded, and addDevice hands it to the item once one is created.
     */
    final void addTaggedTask(final @Nullable ADBDevice device, final @Nullable Object tag) {
        if (device != null && tag != null) {
            boolean added = getRunningTaskTagList(device).add(tag);
            assert (added);

            final AndroidDeviceControlItem item = deviceIdentifierToDeviceItemMap.get(device.getIdentifier());
            if (item != null) {
                item.onAddTaggedTask(tag);
            }
        }
    }

    /**
     * List.remove(Object) drops only the first equal tag, so two running tasks with equal tags are
     * counted separately and each completion removes one.
     */
    final void finishTaggedTask(@Nullable ADBDevice device, @Nullable Object tag, @Nullable Exception e) {
        if (device != null && tag != null) {
            boolean removed = getRunningTaskTagList(device).remove(tag);
            assert (removed);

            final AndroidDeviceControlItem item = deviceIdentifierToDeviceItemMap.get(device.getIdentifier());
            if (item != null) {
                item.onFinishTaggedTask(tag, e);
            }
        }
    }

    /**
     * Creates the device's tag list on first use and stores it, so callers can always add to or
     * iterate the returned list.
     */
    private @NonNull List<@NonNull Object> getRunningTaskTagList(@NonNull ADBDevice device) {
        List<@NonNull Object> retVal = runningTaskTags.get(device);
        if (retVal == null) {
            retVal = new ArrayList<>();
            runningTaskTags.put(device, retVal);
        }
        return retVal;
    }

    /**
     * Shows the path dialog and waits for it; a confirmed path is stored in preferences. ADB is
     * reloaded either way, so cancelling retries with the existing path.
     */
    public void launchADBConfigurationDialog() {
        final IPreferenceStore preferenceStore = PreferenceConstant.getPreferenceStore();
        final String adbPath = preferenceStore.getString(PreferenceConstant.LOCATION_OF_ADB.getPreferenceName());
        assert (adbPath != null);

        new ApplicationPathConfigurerDialog("adb", adbPath).showAndWaitForResult().ifPresent(newPath -> {
            preferenceStore.setValue(PreferenceConstant.LOCATION_OF_ADB.getPreferenceName(), newPath);
        });

        initializeADB();
    }

    /**
     * Resets both refresh guards as well as the blocking flag, otherwise a refresh that failed
     * midway would leave its guard set and block every later refresh after ADB is reloaded.
     */
    final void onADBFailure(@NonNull final Exception e) {
        assert (Platform.isFxApplicationThread());

        blockingUpdateInProgress.set(false);
        refreshDevicesInProgress = false;
        fullRefreshDevicesInProgress = false;

        adbWrapper.set(null);
        adbDeviceItems.clear();
        deviceIdentifierToDeviceItemMap.clear();

        invalidADBReasonProperty.set(e.getMessage());
    }

    /**
     * With an empty preference only the reason is set and blockingUpdateInProgress stays false;
     * otherwise the bridge is built as a private task and the UI stays blocked until its callback
     * runs.
     */
    private void initializeADB() {
        final IPreferenceStore preferenceStore = PreferenceConstant.getPreferenceStore();
        final String adbPath = preferenceStore.getString(PreferenceConstant.LOCATION_OF_ADB.getPreferenceName());
        assert (adbPath != null);
        if (adbPath.equals("")) {
            invalidADBReasonProperty.set("The path to ADB has not been set.");
        }
        else {
            blockingUpdateInProgress.set(true);

            // Install location of the running Eclipse platform, used to derive one candidate root
            // directory for AndroidBridge.create.
            @Nullable String currentInstallPath = org.eclipse.core.runtime.Platform.getInstallLocation().getURL().getPath();
            @Nullable String currentDevPath = null;
            try {
                // Location this class was loaded from, used as a second candidate root; if the URI
                // cannot be parsed it stays null and loading still goes on.
                currentDevPath = AndroidDeviceControlController.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath();
            }
            catch (@SuppressWarnings("unused") URISyntaxException e2) {
                // If we are unable to retrieve this path, continue.
            }

            // On macOS the root is four directories above the install location, elsewhere one; for
            // example an install path "/opt/mgd/" gives "/opt/mgd//../". A null install path gives
            // a null root.
            final @Nullable String releaseInstallRootDir = currentInstallPath != null ? //
                    ((OSUtils.OS == OSUtils.OSType.MAC) ? (currentInstallPath + "/../../../../") : //$NON-NLS-1$ //$NON-NLS-2$
                            (currentInstallPath + "/../")) //$NON-NLS-1$
                    : null;
            final @Nullable String developmentRootDir = currentDevPath != null ? (currentDevPath + "/../") : null; //$NON-NLS-1$

            // The version string goes to AndroidBridge.create; failing to read the version
            // properties is treated as impossible and raised as an AssertionError rather than
            // reported as an ADB failure.
            final @NonNull String mgdVersion;
            try {
                mgdVersion = NullUtils.neverNull(VersionProperties.getVersionProperties().getProperty("com.belbelio.mgd.version")); //$NON-NLS-1$
            }
            catch (IOException e1) {
                throw new AssertionError(e1);
            }
            // On success the bridge is published, the reason cleared and the UI unblocked before
            // fullRefreshDevices builds the device list; both failure kinds go through
            // onADBFailure.
            taskManager.submitPrivateTask(AndroidBridge.create(mgdVersion, adbPath, releaseInstallRootDir, developmentRootDir), completedTask -> {
                Platform.runLater(() -> {
                    completedTask.accept(new CompletedTask.CompletedTaskVisitor<@NonNull AndroidBridge>() {
                        @SuppressWarnings("synthetic-access")
                        @Override
                        public void onTaskSuccess(@NonNull AndroidBridge result) {
                            adbWrapper.set(result);
                            invalidADBReasonProperty.set(null);
                            blockingUpdateInProgress.set(false);
                            fullRefreshDevices();
                        }

                        @SuppressWarnings("synthetic-access")
                        @Override
                        public void onTaskThrewInvalidADBException(@NonNull InvalidADBException exception) {
                            onADBFailure(exception);
                        }

                        @SuppressWarnings("synthetic-access")
                        @Override
                        public void onTaskThrewADBExecutionException(@NonNull ADBExecutionException exception) {
                            onADBFailure(exception);
                        }
                    });
                });
            });
        }
    }

    /**
     * A no-op for an identifier that already has an item, which lets both refresh paths pass the
     * whole result map and only create items for new identifiers; such an existing item keeps its
     * current device. The device may be null for an identifier without an ADBDevice, in which case
     * no tags are replayed.
     */
    final void addDevice(@NonNull AndroidBridge wrapper, @NonNull ADBDeviceIdentifier identifier, @Nullable ADBDevice device) {
        assert (Platform.isFxApplicationThread());
        if (!deviceIdentifierToDeviceItemMap.containsKey(identifier)) {
            final AndroidDeviceControlItem item = new AndroidDeviceControlItem(taskManager, wrapper, identifier, device);
            adbDeviceItems.add(item);
            deviceIdentifierToDeviceItemMap.put(identifier, item);

            if (device != null) {
                // Replays tasks that started before the item existed so its running-task display
                // is correct from the first refresh.
                getRunningTaskTagList(device).forEach(taskTag -> item.onAddTaggedTask(taskTag));
            }

            item.refresh(true);
        }
    }

    /**
     * Rebuilds the whole device list from scratch; ignored while another full refresh is running
     * and a no-op without a bridge.
     */
    public void fullRefreshDevices() {
        assert (Platform.isFxApplicationThread());
        if (fullRefreshDevicesInProgress) {
            return;
        }

        final AndroidBridge wrapper = adbWrapper.get();
        if (wrapper != null) {
            fullRefreshDevicesInProgress = true;
            blockingUpdateInProgress.set(true);

            // An empty map gives the bridge no previously known devices.
            taskManager.submitPrivateTask(wrapper.getDevices(NullUtils.emptyMap()), completedTask -> {
                Platform.runLater(() -> {
                    completedTask.accept(new CompletedTask.CompletedTaskVisitor<@NonNull Map<@NonNull ADBDeviceIdentifier, @Nullable ADBDevice>>() {
                        @SuppressWarnings("synthetic-access")
                        @Override
                        public void onTaskSuccess(@NonNull Map<@NonNull ADBDeviceIdentifier, @Nullable ADBDevice> result) {
                            // Both flags are cleared before rebuilding, and every existing item is
                            // discarded and recreated through addDevice, so earlier item objects
                            // are replaced even for devices still attached.
                            fullRefreshDevicesInProgress = false;
                            blockingUpdateInProgress.set(false);
                            adbDeviceItems.clear();
                            deviceIdentifierToDeviceItemMap.clear();
                            result.entrySet().forEach(e -> addDevice(wrapper, e.getKey(), e.getValue()));

                            // Post-condition this method to ensure the consistency of the data structures.
                            assert (adbDeviceItems.size() == deviceIdentifierToDeviceItemMap.size());
                            assert (adbDeviceItems.size() == result.size());
                        }

                        @SuppressWarnings("synthetic-access")
                        @Override
                        public void onTaskThrewInvalidADBException(@NonNull InvalidADBException exception) {
                            onADBFailure(exception);
                        }

                        @SuppressWarnings("synthetic-access")
                        @Override
                        public void onTaskThrewADBExecutionException(@NonNull ADBExecutionException exception) {
                            onADBFailure(exception);
                        }
                    });
                });
            });
        }
    }

    /**
     * Incremental refresh driven by the one-second timer; skipped while either kind of refresh is
     * outstanding.
     */
    public void refreshDevices() {
        assert (Platform.isFxApplicationThread());
        if (refreshDevicesInProgress || fullRefreshDevicesInProgress) {
            return;
        }

        final AndroidBridge wrapper = adbWrapper.get();
        if (wrapper != null) {
            refreshDevicesInProgress = true;

            // The currently known identifier-to-device pairs, taken from the list items and handed
            // to the bridge with the listing request.
            final Map<@NonNull ADBDeviceIdentifier, @Nullable ADBDevice> currentDeviceItemMap = new HashMap<>();
            for (@NonNull
            AndroidDeviceControlItem item : adbDeviceItems) {
                currentDeviceItemMap.put(item.getDeviceIdentifier(), item.getDevice());
            }

            taskManager.submitPrivateTask(wrapper.getDevices(currentDeviceItemMap), completedTask -> {
                Platform.runLater(() -> {
                    completedTask.accept(new CompletedTask.CompletedTaskVisitor<@NonNull Map<@NonNull ADBDeviceIdentifier, @Nullable ADBDevice>>() {
                        @SuppressWarnings("synthetic-access")
                        @Override
                        public void onTaskSuccess(@NonNull Map<@NonNull ADBDeviceIdentifier, @Nullable ADBDevice> result) {
                            refreshDevicesInProgress = false;

                            // Guard for if we have queued up a full refresh. This refresh may already be out-of-date.
                            if (fullRefreshDevicesInProgress) {
                                return;
                            }

                            // Remove all devices from data structures that are no longer attached.
                            deviceIdentifierToDeviceItemMap.entrySet().removeIf(e -> !result.containsKey(e.getKey()));
                            adbDeviceItems.removeIf(item -> !result.containsKey(item.getDeviceIdentifier()));

                            // Add devices that have been added to this map/list.
                            result.entrySet().forEach(e -> addDevice(wrapper, e.getKey(), e.getValue()));

                            // Post-condition this method to ensure the consistency of the data structures.
                            assert (adbDeviceItems.size() == deviceIdentifierToDeviceItemMap.size());
                            assert (adbDeviceItems.size() == result.size());
                        }

                        @SuppressWarnings("synthetic-access")
                        @Override
                        public void onTaskThrewInvalidADBException(@NonNull InvalidADBException exception) {
                            onADBFailure(exception);
                        }

                        @SuppressWarnings("synthetic-access")
                        @Override
                        public void onTaskThrewADBExecutionException(@NonNull ADBExecutionException exception) {
                            onADBFailure(exception);
                        }
                    });
                });
            });
        }
    }

    /**
     * Runs every 10 s; new items are refreshed with true in addDevice, periodic passes use false.
     */
    public void refreshDeviceInfo() {
        assert (Platform.isFxApplicationThread());
        adbDeviceItems.forEach(item -> {
            item.refresh(false);
        });
    }

    /**
     * These can* checks are true when at least one selected item allows the action, so an empty
     * selection gives false; each matching action method is then invoked on every selected item.
     */
    public boolean canConnect(@NonNull List<@NonNull AndroidDeviceControlItem> selectedItems) {
        return selectedItems.stream().anyMatch(item -> item.getConnection().canConnect());
    }

    /**
     * The optional callback is passed unchanged to each selected item's connection.
     */
    public void connect(@NonNull List<@NonNull AndroidDeviceControlItem> selectedItems, @Nullable Consumer<@NonNull LiveTargetConnection> onConnectionSuccessCallback) {
        selectedItems.forEach(item -> item.getConnection().connect(onConnectionSuccessCallback));
    }

    public boolean canDisconnect(@NonNull List<@NonNull AndroidDeviceControlItem> selectedItems) {
        return selectedItems.stream().anyMatch(item -> item.getConnection().canDisconnect());
    }

    public void disconnect(@NonNull List<@NonNull AndroidDeviceControlItem> selectedItems) {
        selectedItems.forEach(item -> item.getConnection().disconnect());
    }

    public boolean canInstallMgdAndroidApp(@NonNull List<@NonNull AndroidDeviceControlItem> selectedItems) {
        return selectedItems.stream().anyMatch(item -> item.getMgdAndroidAppComponent().canBeInstalled());
    }

    public void installMgdAndroidApp(@NonNull List<@NonNull AndroidDeviceControlItem> selectedItems) {
        selectedItems.forEach(item -> item.getMgdAndroidAppComponent().doInstall());
    }

    public boolean canUninstallMgdAndroidApp(@NonNull List<@NonNull AndroidDeviceControlItem> selectedItems) {
        return selectedItems.stream().anyMatch(item -> item.getMgdAndroidAppComponent().canBeUninstalled());
    }

    public void uninstallMgdAndroidApp(@NonNull List<@NonNull AndroidDeviceControlItem> selectedItems) {
        selectedItems.forEach(item -> item.getMgdAndroidAppComponent().doUninstall());
    }

    public boolean canInstallRootInterceptor(@NonNull List<@NonNull AndroidDeviceControlItem> selectedItems) {
        return selectedItems.stream().anyMatch(item -> item.getRootInterceptorComponent().canBeInstalled());
    }

    public void installRootInterceptor(@NonNull List<@NonNull AndroidDeviceControlItem> selectedItems) {
        selectedItems.forEach(item -> item.getRootInterceptorComponent().doInstall());
    }

    public boolean canUninstallRootInterceptor(@NonNull List<@NonNull AndroidDeviceControlItem> selectedItems) {
        return selectedItems.stream().anyMatch(item -> item.getRootInterceptorComponent().canBeUninstalled());
    }

    public void uninstallRootInterceptor(@NonNull List<@NonNull AndroidDeviceControlItem> selectedItems) {
        selectedItems.forEach(item -> item.getRootInterceptorComponent().doUninstall());
    }

    public boolean canInstallRootVulkanLayer(@NonNull List<@NonNull AndroidDeviceControlItem> selectedItems) {
        return selectedItems.stream().anyMatch(item -> item.getRootVulkanLayerComponent().canBeInstalled());
    }

    public void installRootVulkanLayer(@NonNull List<@NonNull AndroidDeviceControlItem> selectedItems) {
        selectedItems.forEach(item -> item.getRootVulkanLayerComponent().doInstall());
    }

    public boolean canUninstallRootVulkanLayer(@NonNull List<@NonNull AndroidDeviceControlItem> selectedItems) {
        return selectedItems.stream().anyMatch(item -> item.getRootVulkanLayerComponent().canBeUninstalled());
    }

    public void uninstallRootVulkanLayer(@NonNull List<@NonNull AndroidDeviceControlItem> selectedItems) {
        selectedItems.forEach(item -> item.getRootVulkanLayerComponent().doUninstall());
    }

    /**
     * Same any-match rule as the component checks, but asked of the item itself rather than a
     * component.
     */
    public boolean canReboot(@NonNull List<@NonNull AndroidDeviceControlItem> selectedItems) {
        return selectedItems.stream().anyMatch(item -> item.canBeRebooted());
    }

    public void reboot(@NonNull List<@NonNull AndroidDeviceControlItem> selectedItems) {
        selectedItems.forEach(item -> item.reboot());
    }

    /**
     * Read-only views for binding; the returned objects are the live properties, so observers see
     * every later change.
     */
    public @NonNull ReadOnlyBooleanProperty hasADBLoadedProperty() {
        return hasADBLoaded;
    }

    public @NonNull ReadOnlyStringProperty invalidADBReasonProperty() {
        return invalidADBReasonProperty;
    }

    /**
     * Returns the same list property that the refreshes mutate, so a bound view updates whenever
     * items are added or removed.
     */
    public @NonNull ReadOnlyListProperty<@NonNull AndroidDeviceControlItem> adbDevicesProperty() {
        return adbDeviceItems;
    }

    public @NonNull ReadOnlyBooleanProperty blockingUpdateInProgressProperty() {
        return blockingUpdateInProgress;
    }
}
