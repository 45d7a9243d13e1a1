/*
 * Tracks, for one Android device, the install state of three installable components and a
 * connection object, for a JavaFX UI. Each component holds an observable Info that starts as
 * "Checking status". Its install and uninstall methods submit public tasks through the task
 * manager. The task manager's tagged-task callbacks, routed through onAddTaggedTask and
 * onFinishTaggedTask, set each component's current operation, and finishing an operation triggers
 * a status refresh. Status queries run as private tasks whose outcome a visitor turns into a
 * CompletableFuture result, which is applied back on the JavaFX application thread. When no device
 * is given, placeholder components report that nothing can be installed, and reboot is refused.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.adb.ADBDevice;
import com.belbelio.mgd.core.adb.ADBDeviceIdentifier;
import com.belbelio.mgd.core.adb.ADBTaskManager;
import com.belbelio.mgd.core.adb.AndroidBridge;
import com.belbelio.mgd.core.adb.IADBTask;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class AndroidDeviceControlItem {
    /**
     * Base for one installable piece on the device: subclasses supply the install, uninstall and
     * query actions, while this class gates them by status and by idleness, tracks operations
     * reported through tagged tasks, and publishes the resulting Info for the UI.
     */
    public abstract static class InstallableComponent {
        /**
         * Outcome of one status query; exception is set when the query itself failed, and refresh
         * shows its message as the Info's error message.
         */
        protected static class InstallQueryResult {
            public final @NonNull InstallStatus status;
            public final @Nullable String info;
            public final @Nullable Exception exception;

            public InstallQueryResult(final @NonNull InstallStatus status, final @Nullable String info,
                    final @Nullable Exception exception) {
                this.status = status;
                this.info = info;
                this.exception = exception;
            }
        }

        /**
         * Each constant carries the two flags read by canBeInstalled and canBeUninstalled:
         * in-progress and cannot-be-installed allow neither, not-installed allows install only,
         * and both installed states allow install (reinstall or update) as well as uninstall.
         */
        public enum InstallStatus {
            OPERATION_IN_PROGRESS(false, false),
            CAN_NOT_BE_INSTALLED(false, false),
            NOT_INSTALLED_AND_CAN_BE_INSTALLED(true, false),
            INSTALLED_BUT_NEEDS_UPDATE(true, true),
            INSTALLED_AND_UP_TO_DATE(true, true);

            private final boolean canBeInstalled;
            private final boolean canBeUninstalled;

            private InstallStatus(final boolean canBeInstalled, final boolean canBeUninstalled) {
                this.canBeInstalled = canBeInstalled;
                this.canBeUninstalled = canBeUninstalled;
            }
        }

        /**
         * Immutable snapshot published through the info property; being a non-static inner class
         * lets getInstallableComponent return the owning component, so a listener holding only an
         * Info can find its component.
         */
        public class Info {
            private final @NonNull InstallStatus status;
            private final @Nullable String statusInfo;
            private final @Nullable String errorMessage;

            private Info(final @NonNull InstallStatus status, final @Nullable String statusInfo,
                    final @Nullable String errorMessage) {
                this.status = status;
                this.statusInfo = statusInfo;
                this.errorMessage = errorMessage;
            }

            public @NonNull InstallableComponent getInstallableComponent() {
                return InstallableComponent.this;
            }

            public @NonNull InstallStatus getStatus() {
                return this.status;
            }

            public @Nullable String getStatusInfo() {
                return this.statusInfo;
            }

            public @Nullable String getErrorMessage() {
                return this.errorMessage;
            }
        }

        /**
         * Operation types reported as started by tagged tasks, in start order; duplicates are
         * kept, so two INSTALL starts need two matching finishes before the component counts as
         * idle.
         */
        private final @NonNull ArrayList<AndroidBridge.@NonNull InstallableComponentOperationType> operationsInProgress = new ArrayList<>();
        /**
         * Null means idle; any non-null value blocks install, uninstall and refresh. It mirrors
         * the head of operationsInProgress, except when install or uninstall set it directly
         * before the task is reported.
         */
        private final @NonNull ObjectProperty<AndroidBridge.@Nullable InstallableComponentOperationType> currentOperation = new SimpleObjectProperty<>();
        private final @NonNull ObjectProperty<@NonNull Info> info = new SimpleObjectProperty<>(
                new Info(InstallStatus.OPERATION_IN_PROGRESS, "Checking status", null));
        /**
         * Keeps refresh from starting a second query while one is outstanding; it is cleared on
         * the FX thread when the result is applied.
         */
        private boolean refreshInProgress = false;
        /**
         * Message of the exception from the last finished operation, held until the next refresh
         * result so that the error is shown alongside the fresh status instead of being lost.
         */
        private @Nullable String errorToPropagateOnRefresh = null;

        private InstallableComponent() {
            // INSTALL and UNINSTALL replace the Info with a progress status at once, while
            // QUERY_STATUS and a return to null leave the Info unchanged; the status after an
            // operation comes from the refresh that onOperationFinish starts.
            this.currentOperation.addListener((obs, oldV, newV) -> {
                if (newV != null) {
                    switch (newV) {
                    case INSTALL:
                        this.info.set(new Info(InstallStatus.OPERATION_IN_PROGRESS, "Installing", null));
                        break;
                    case UNINSTALL:
                        this.info.set(new Info(InstallStatus.OPERATION_IN_PROGRESS, "Uninstalling", null));
                        break;
                    case QUERY_STATUS:
                        break;
                    default:
                        throw new AssertionError(newV);
                    }
                }
            });
        }

        protected abstract void doInstall();
        protected abstract void doUninstall();

        protected abstract @NonNull CompletableFuture<@NonNull InstallQueryResult> queryStatus();

        protected abstract boolean isExpensiveToQuery();
        public abstract boolean isRootComponent();

        /**
         * The oldest pending operation stays current: with INSTALL started and then QUERY_STATUS,
         * the list is [INSTALL, QUERY_STATUS] and currentOperation stays INSTALL.
         */
        private void onOperationStart(final AndroidBridge.@NonNull InstallableComponentOperationType operationType) {
            this.operationsInProgress.add(operationType);
            this.currentOperation.set(this.operationsInProgress.get(0));
        }

        private void onOperationFinish(final AndroidBridge.@NonNull InstallableComponentOperationType operationType,
                final @Nullable Exception exception) {
            // Removes the first equal entry; each finish is expected to pair with an earlier start
            // for the same component and operation.
            boolean removed = this.operationsInProgress.remove(operationType);
            assert removed;

            // With [INSTALL, QUERY_STATUS] and INSTALL finishing, QUERY_STATUS becomes current and
            // the refresh below returns early; only when the list is empty does currentOperation
            // become null and a query run.
            final AndroidBridge.InstallableComponentOperationType newOperation =
                    this.operationsInProgress.isEmpty() ? null : this.operationsInProgress.get(0);
            this.currentOperation.set(newOperation);

            // Overwritten on every finish, so a successful operation clears an error left by an
            // earlier one that has not been shown yet.
            this.errorToPropagateOnRefresh = exception != null ? exception.getMessage() : null;
            // If another operation is still current or a query is already outstanding, this does
            // nothing and the stored error waits for a later refresh.
            this.refresh();
        }

        public boolean canBeInstalled() {
            // Needs both the status flag and no operation in progress; a component whose Info is
            // still in the initial "Checking status" state cannot be installed.
            return this.info.get().status.canBeInstalled && this.currentOperation.get() == null;
        }

        public boolean canBeUninstalled() {
            return this.info.get().status.canBeUninstalled && this.currentOperation.get() == null;
        }

        /**
         * Sets the current operation before submitting, so the Info switches to "Installing" and
         * repeated clicks are refused even before the task manager reports the tagged start.
         */
        public void install() {
            assert Platform.isFxApplicationThread();
            if (this.canBeInstalled()) {
                this.currentOperation.set(AndroidBridge.InstallableComponentOperationType.INSTALL);
                this.doInstall();
            }
        }

        public void uninstall() {
            assert Platform.isFxApplicationThread();
            if (this.canBeUninstalled()) {
                this.currentOperation.set(AndroidBridge.InstallableComponentOperationType.UNINSTALL);
                this.doUninstall();
            }
        }

        public @NonNull ReadOnlyObjectProperty<@NonNull Info> infoProperty() {
            return this.info;
        }

        /**
         * Asks the subclass for the status and applies it to the Info; it is skipped while an
         * operation is current or a query is outstanding.
         */
        private void refresh() {
            assert Platform.isFxApplicationThread();

            if (this.currentOperation.get() != null || this.refreshInProgress) {
                return;
            }

            this.refreshInProgress = true;

            // The future may complete on a worker thread, so all state changes are moved onto the
            // FX thread through runLater.
            this.queryStatus().thenAccept(result -> {
                Platform.runLater(() -> {
                    this.refreshInProgress = false;

                    // An operation that started while the query was running makes the result
                    // stale, so it is dropped; that operation's finish starts a new refresh.
                    if (this.currentOperation.get() == null) {
                        // The error from the previous operation takes priority
                        if (this.errorToPropagateOnRefresh != null) {
                            this.info.set(new Info(result.status, result.info, this.errorToPropagateOnRefresh));
                            this.errorToPropagateOnRefresh = null;
                        } else {
                            // A failed query shows the exception's message as the error, together
                            // with the status the visitor mapped it to.
                            if (result.exception != null) {
                                this.info.set(new Info(result.status, result.info, result.exception.getMessage()));
                            } else if (this.info.get().getStatus() != result.status) {
                                this.info.set(new Info(result.status, result.info, null));
                            }
                        }
                    }
                });
            });
        }
    }

    /**
     * Component for the Android app: install and uninstall are public tasks, the status query is a
     * private task, and because it is cheap to query it is refreshed on every refresh call.
     */
    private static class MGDAndroidAppComponent extends InstallableComponent {
        final @NonNull ADBTaskManager taskManager;
        final @NonNull AndroidBridge androidBridge;
        final @NonNull ADBDevice device;

        private MGDAndroidAppComponent(final @NonNull ADBTaskManager taskManager,
                final @NonNull AndroidBridge androidBridge, final @NonNull ADBDevice device) {
            this.taskManager = taskManager;
            this.androidBridge = androidBridge;
            this.device = device;
        }

        @Override
        protected void doInstall() {
            this.taskManager.submitPublicTask(this.androidBridge.installMGDAndroidApp(this.device));
        }

        @Override
        protected void doUninstall() {
            this.taskManager.submitPublicTask(this.androidBridge.uninstallMGDAndroidApp(this.device));
        }

        @Override
        protected boolean isExpensiveToQuery() {
            return false;
        }

        @Override
        protected @NonNull CompletableFuture<@NonNull InstallQueryResult> queryStatus() {
            final CompletableFuture<@NonNull InstallQueryResult> resultFuture = new CompletableFuture<>();

            // The completion callback hands the finished task a visitor, which completes
            // resultFuture from the task's outcome.
            this.taskManager.submitPrivateTask(this.androidBridge.getMGDAndroidAppInstallStatus(this.device),
                    task -> task.accept(new InstallableComponentStatusVisitor(resultFuture)));

            return resultFuture;
        }

        @Override
        public boolean isRootComponent() {
            return false;
        }
    }

    /**
     * Same task pattern as the app component, but it counts as a root component and as expensive,
     * so it is queried only when refresh is asked to cover all components.
     */
    private static class RootInterceptorComponent extends InstallableComponent {
        private final @NonNull ADBTaskManager taskManager;
        private final @NonNull AndroidBridge androidBridge;
        private final @NonNull ADBDevice device;

        private RootInterceptorComponent(final @NonNull ADBTaskManager taskManager,
                final @NonNull AndroidBridge androidBridge, final @NonNull ADBDevice device) {
            this.taskManager = taskManager;
            this.androidBridge = androidBridge;
            this.device = device;
        }

        @Override
        protected void doInstall() {
            this.taskManager.submitPublicTask(this.androidBridge.installRootInterceptor(this.device));
        }

        @Override
        protected void doUninstall() {
            this.taskManager.submitPublicTask(this.androidBridge.uninstallRootInterceptor(this.device));
        }

        @Override
        protected boolean isExpensiveToQuery() {
            return true;
        }

        @Override
        protected @NonNull CompletableFuture<@NonNull InstallQueryResult> queryStatus() {
            final CompletableFuture<@NonNull InstallQueryResult> resultFuture = new CompletableFuture<>();

            this.taskManager.submitPrivateTask(this.androidBridge.getRootInterceptorInstallStatus(this.device),
                    task -> task.accept(new InstallableComponentStatusVisitor(resultFuture)));

            return resultFuture;
        }

        @Override
        public boolean isRootComponent() {
            return true;
        }
    }

    /**
     * Vulkan layer counterpart of the root interceptor: also a root component and expensive to
     * query.
     */
    private static class RootVulkanLayerComponent extends InstallableComponent {
        private final @NonNull ADBTaskManager taskManager;
        private final @NonNull AndroidBridge androidBridge;
        private final @NonNull ADBDevice device;

        private RootVulkanLayerComponent(final @NonNull ADBTaskManager taskManager,
                final @NonNull AndroidBridge androidBridge, final @NonNull ADBDevice device) {
            this.taskManager = taskManager;
            this.androidBridge = androidBridge;
            this.device = device;
        }

        @Override
        protected void doInstall() {
            this.taskManager.submitPublicTask(this.androidBridge.installRootVulkanLayer(this.device));
        }

        @Override
        protected void doUninstall() {
            this.taskManager.submitPublicTask(this.androidBridge.uninstallRootVulkanLayer(this.device));
        }

        @Override
        protected boolean isExpensiveToQuery() {
            return true;
        }

        @Override
        protected @NonNull CompletableFuture<@NonNull InstallQueryResult> queryStatus() {
            final CompletableFuture<@NonNull InstallQueryResult> resultFuture = new CompletableFuture<>();

            this.taskManager.submitPrivateTask(this.androidBridge.getRootVulkanLayerInstallStatus(this.device),
                    task -> task.accept(new InstallableComponentStatusVisitor(resultFuture)));

            return resultFuture;
        }

        @Override
        public boolean isRootComponent() {
            return true;
        }
    }

    /**
     * Placeholder used when there is no device: its install and uninstall do nothing, and because
     * no status it reports allows install or uninstall, install and uninstall never reach them. It
     * is marked expensive, so it is queried only on a full refresh.
     */
    private static class NullDeviceComponent extends InstallableComponent {
        private NullDeviceComponent() {
        }

        @Override
        protected void doInstall() {
        }

        @Override
        protected void doUninstall() {
        }

        @Override
        protected boolean isExpensiveToQuery() {
            return true;
        }

        @Override
        protected @NonNull CompletableFuture<@NonNull InstallQueryResult> queryStatus() {
            // The future is already completed, so the thenAccept in refresh runs its callback
            // immediately on the calling thread, and the Info update is still deferred through
            // runLater.
            return NullUtils
                    .neverNull(CompletableFuture.completedFuture(new InstallQueryResult(InstallStatus.CAN_NOT_BE_INSTALLED, "N/A", null)));
        }

        @Override
        public boolean isRootComponent() {
            return false;
        }
    }

    /**
     * Turns the outcome of a status task into an InstallQueryResult and completes the given future
     * with it.
     */
    private static class InstallableComponentStatusVisitor
            implements ADBTaskManager.CompletedTask.CompletedTaskVisitor<AndroidBridge.@NonNull InstallableComponentStatus> {
        final @NonNull CompletableFuture<InstallableComponent.@NonNull InstallQueryResult> futureToComplete;

        private InstallableComponentStatusVisitor(
                final @NonNull CompletableFuture<InstallableComponent.@NonNull InstallQueryResult> futureToComplete) {
            this.futureToComplete = futureToComplete;
        }

        @Override
        public void onTaskSuccess(final AndroidBridge.@NonNull InstallableComponentStatus status) {
            // The three cannot-be-installed reasons all map to CAN_NOT_BE_INSTALLED and differ
            // only in the status text shown.
            switch (status) {
            case INSTALLED:
                this.futureToComplete.complete(new InstallableComponent.InstallQueryResult(InstallableComponent.InstallStatus.INSTALLED_AND_UP_TO_DATE,
                        "Installed", null));
                break;
            case OUT_OF_DATE:
                this.futureToComplete.complete(new InstallableComponent.InstallQueryResult(InstallableComponent.InstallStatus.INSTALLED_BUT_NEEDS_UPDATE,
                        "Needs update", null));
                break;
            case NOT_INSTALLED:
                this.futureToComplete.complete(new InstallableComponent.InstallQueryResult(InstallableComponent.InstallStatus.NOT_INSTALLED_AND_CAN_BE_INSTALLED,
                        "Not installed", null));
                break;
            case CAN_NOT_BE_INSTALLED_UNSUPPORTED_ARCH:
                this.futureToComplete
                        .complete(new InstallableComponent.InstallQueryResult(InstallableComponent.InstallStatus.CAN_NOT_BE_INSTALLED, "Unsupported architecture", null));
                break;
            case CAN_NOT_BE_INSTALLED_NOT_ROOTED:
                this.futureToComplete
                        .complete(new InstallableComponent.InstallQueryResult(InstallableComponent.InstallStatus.CAN_NOT_BE_INSTALLED, "No root access", null));
                break;
            case CAN_NOT_BE_INSTALLED_VULKAN_UNSUPPORTED:
                this.futureToComplete
                        .complete(new InstallableComponent.InstallQueryResult(InstallableComponent.InstallStatus.CAN_NOT_BE_INSTALLED, "Not supported", null));
                break;
            default:
                assert false;
                break;
            }
        }

        /**
         * Both exception callbacks report CAN_NOT_BE_INSTALLED with the text "Error" and keep the
         * exception, whose message refresh shows as the error message.
         */
        public void onTaskThrewInvalidADBException(final IADBTask.@NonNull InvalidADBException invalidADBException) {
            final InstallableComponent.InstallQueryResult result;
            result = new InstallableComponent.InstallQueryResult(InstallableComponent.InstallStatus.CAN_NOT_BE_INSTALLED, "Error", invalidADBException);
            this.futureToComplete.complete(result);
        }

        public void onTaskThrewADBExecutionException(final IADBTask.@NonNull ADBExecutionException executionException) {
            final InstallableComponent.InstallQueryResult result;
            result = new InstallableComponent.InstallQueryResult(InstallableComponent.InstallStatus.CAN_NOT_BE_INSTALLED, "Error", executionException);
            this.futureToComplete.complete(result);
        }
    }

    private final @NonNull ADBTaskManager taskManager;
    private final @NonNull AndroidBridge androidBridge;
    private final @NonNull ADBDeviceIdentifier deviceIdentifier;
    /**
     * Null when the item was created without a device; this selects the placeholder components and
     * disables reboot.
     */
    private final @Nullable ADBDevice device;
    private final @NonNull AndroidDeviceControlItemConnection connection;
    private final @NonNull InstallableComponent mgdAndroidAppComponent;
    private final @NonNull InstallableComponent rootInterceptorComponent;
    private final @NonNull InstallableComponent rootVulkanLayerComponent;

    /**
     * Must run on the FX thread; it picks real or placeholder components depending on whether a
     * device was given, then builds the connection.
     */
    AndroidDeviceControlItem(final @NonNull ADBTaskManager taskManager, final @NonNull AndroidBridge androidBridge,
            final @NonNull ADBDeviceIdentifier deviceIdentifier, final @Nullable ADBDevice device) {
        assert Platform.isFxApplicationThread();

        this.taskManager = taskManager;
        this.androidBridge = androidBridge;
        this.deviceIdentifier = deviceIdentifier;
        this.device = device;

        if (device != null) {
            this.mgdAndroidAppComponent = new MGDAndroidAppComponent(taskManager, androidBridge, device);
            this.rootInterceptorComponent = new RootInterceptorComponent(taskManager, androidBridge, device);
            this.rootVulkanLayerComponent = new RootVulkanLayerComponent(taskManager, androidBridge, device);
        } else {
            this.mgdAndroidAppComponent = new NullDeviceComponent();
            this.rootInterceptorComponent = new NullDeviceComponent();
            this.rootVulkanLayerComponent = new NullDeviceComponent();
        }

        // True only while the app component's Info is INSTALLED_AND_UP_TO_DATE; the listener fires
        // only on changes, so the value stays false until the first Info replacement.
        final BooleanProperty isAndroidAppInstalledProperty = new SimpleBooleanProperty();
        this.mgdAndroidAppComponent.info.addListener(
                (con, oldV, newV) -> isAndroidAppInstalledProperty
                        .set(newV.status == InstallableComponent.InstallStatus.INSTALLED_AND_UP_TO_DATE));
        this.connection = new AndroidDeviceControlItemConnection(taskManager, androidBridge, device,
                isAndroidAppInstalledProperty);
    }

    /**
     * ROOT_DAEMON has no component here and maps to null, so its tagged tasks and refreshes are
     * skipped by the callers.
     */
    private @Nullable InstallableComponent getComponentForComponentType(
            final AndroidBridge.@NonNull InstallableComponentType componentType) {
        switch (componentType) {
        case MGD_ANDROID_APP:
            return this.getMgdAndroidAppComponent();
        case ROOT_DAEMON:
            return null;
        case ROOT_INTERCEPTOR:
            return this.getRootInterceptorComponent();
        case ROOT_VULKAN_LAYER:
            return this.getRootVulkanLayerComponent();
        default:
            throw new AssertionError(componentType);
        }
    }

    /**
     * Called when the task manager starts a tagged task: component operation tags go to the
     * matching component, connection tags go to the connection, and any other tag is ignored.
     */
    void onAddTaggedTask(final @NonNull Object tag) {
        if (tag instanceof AndroidBridge.InstallableComponentOperationTag) {
            AndroidBridge.InstallableComponentOperationTag operationTag =
                    (AndroidBridge.InstallableComponentOperationTag) tag;
            InstallableComponent component = this.getComponentForComponentType(operationTag.componentType);
            if (component != null) {
                component.onOperationStart(operationTag.operationType);
            }
        } else if (tag instanceof AndroidBridge.ConnectionOperationTag) {
            this.connection.onConnectionOperationStart((AndroidBridge.ConnectionOperationTag) tag);
        }
    }

    /**
     * Mirror of onAddTaggedTask for finished tasks; the exception, if any, becomes the component's
     * pending error for the next refresh.
     */
    void onFinishTaggedTask(final @NonNull Object tag, final @Nullable Exception exception) {
        if (tag instanceof AndroidBridge.InstallableComponentOperationTag) {
            AndroidBridge.InstallableComponentOperationTag operationTag =
                    (AndroidBridge.InstallableComponentOperationTag) tag;
            InstallableComponent component = this.getComponentForComponentType(operationTag.componentType);
            if (component != null) {
                component.onOperationFinish(operationTag.operationType, exception);
            }
        } else if (tag instanceof AndroidBridge.ConnectionOperationTag) {
            this.connection.onConnectionOperationEnd((AndroidBridge.ConnectionOperationTag) tag);
        }
    }

    /**
     * Updates the connection first, then each component type; with refreshAllComponents false only
     * cheap components are queried. For example, with a device, refresh(false) queries only the
     * app, while refresh(true) queries all three components.
     */
    void refresh(final boolean refreshAllComponents) {
        this.connection.updateConnectionStatus();

        for (final AndroidBridge.InstallableComponentType componentType : AndroidBridge.InstallableComponentType
                .values()) {
            final InstallableComponent component =
                    this.getComponentForComponentType(NullUtils.neverNull(componentType));
            if (component == null) {
                continue;
            }

            if (refreshAllComponents || !component.isExpensiveToQuery()) {
                component.refresh();
            }
        }
    }

    /**
     * Rebooting needs an actual device, so an item created without one cannot be rebooted.
     */
    boolean canBeRebooted() {
        if (this.device != null) {
            return true;
        }
        return false;
    }

    void reboot() {
        if (this.canBeRebooted()) {
            // The device is non-null here, because canBeRebooted returns true only when a device
            // is set.
            this.taskManager.submitPublicTask(this.androidBridge.rebootDevice(NullUtils.neverNull(this.device)));
        }
    }

    /**
     * Null when the item was created without a device; the identifier below is always present.
     */
    public @Nullable ADBDevice getDevice() {
        return this.device;
    }

    public @NonNull ADBDeviceIdentifier getDeviceIdentifier() {
        return this.deviceIdentifier;
    }

    public @NonNull AndroidDeviceControlItemConnection getConnection() {
        return this.connection;
    }

    public @NonNull InstallableComponent getMgdAndroidAppComponent() {
        return this.mgdAndroidAppComponent;
    }

    public @NonNull InstallableComponent getRootInterceptorComponent() {
        return this.rootInterceptorComponent;
    }

    public @NonNull InstallableComponent getRootVulkanLayerComponent() {
        return this.rootVulkanLayerComponent;
    }
}
