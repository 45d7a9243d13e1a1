package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.CoreInstance;
import com.belbelio.mgd.core.adb.ADBDevice;
import com.belbelio.mgd.core.adb.ADBTaskManager;
import com.belbelio.mgd.core.adb.IADBExecutor;
import com.belbelio.mgd.core.adb.IADBTask;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.dialogs.ScrollableTextDialog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ListProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyListProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyStringProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleListProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.collections.FXCollections;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Controller for the list of ADB tasks.
 *
 * This Controller listens to ADB task related events from {@link ADBTaskManager}. For instance when a new event is
 * submitted, an update is dispatched to its "items" list.
 */
public class ADBTaskControlController
{
    /**
     * Tasks move from NOT_STARTED to RUNNING, then end in either COMPLETED or FAILED.
     */
    public static enum ADBTaskStatus
    {
        NOT_STARTED,
        RUNNING,
        COMPLETED,
        FAILED
    }

    /**
     * Bean class used to power the ADB task list
     */
    public class ADBTaskItem
    {
        private final @NonNull IADBTask<Void> task;
        private final @NonNull String description;

        /**
         * Package-private so that the controller's listener can update it on the FX thread.
         */
        final @NonNull ObjectProperty<@NonNull ADBTaskStatus> status;
        final @NonNull StringProperty statusInfo;

        /** Set only when the task is completed */
        ADBTaskManager.@Nullable CompletedTask<Void> completedTask;

        /** This item will begin by being {@link ADBTaskStatus#NOT_STARTED} */
        ADBTaskItem(@NonNull IADBTask<Void> task, @NonNull String description)
        {
            this.task = task;
            this.description = description;
            this.status = new SimpleObjectProperty<>(ADBTaskStatus.NOT_STARTED);
            this.statusInfo = new SimpleStringProperty("Pending");
            this.completedTask = null;
        }

        /**
         * The device may be null for tasks that are not tied to a device.
         */
        public @Nullable ADBDevice getDevice()
        {
            return this.task.getDevice();
        }

        /**
         * Gets the description text of a task that would have been queued to the ADBTaskManager.
         *
         * @return The task description string.
         */
        public @NonNull String getDescription()
        {
            return this.description;
        }

        /**
         * Gets the status of the underlying task.
         * <p>
         * Tasks are always {@link ADBTaskStatus#NOT_STARTED} at creation time, but will then change to either
         * {@link ADBTaskStatus#COMPLETED} or {@link ADBTaskStatus#FAILED} eventually.
         *
         * @return The status of the underlying task.
         */
        public @NonNull ReadOnlyObjectProperty<@NonNull ADBTaskStatus> statusProperty()
        {
            return this.status;
        }

        /**
         * Gets the status description text.
         * <p>
         * Unlike {@link #status}, this property will reflect whatever the status's description is at the given time.
         *
         * @return The status's description text.
         */
        public @NonNull ReadOnlyStringProperty statusInfoProperty()
        {
            return this.statusInfo;
        }

        /**
         * A method that can be used to see if a task is complete. This includes tasks that completed successfully and
         * tasks that threw an exception during execution.
         *
         * @return {@code true} if the task has been executed, {@code false} otherwise.
         */
        public boolean isComplete()
        {
            // When a task is done in so much that there is a CompletedTask, a terminal status will be added.
            if ((this.completedTask == null) || ((this.statusProperty().get() != ADBTaskStatus.COMPLETED) && (this
                    .statusProperty()
                    .get() != ADBTaskStatus.FAILED))) {
                // Both a CompletedTask and a terminal status are required. The listener sets
                // completedTask before the visitor sets the status.
                return false;
            }

            return true;
        }
    }

    final @NonNull ListProperty<@NonNull ADBTaskItem> listItems;
    /**
     * Lookups return null for tasks that were removed or cleared before a queued update ran.
     */
    final @NonNull Map<@NonNull IADBTask<Void>, @Nullable ADBTaskItem> tasksToListItems;
    /**
     * This count is only changed on the FX thread, raised on failure and lowered when a failed
     * item is removed.
     */
    final @NonNull IntegerProperty failedTasksCount;
    private final @NonNull BooleanProperty hasFailedTasks;
    private final ADBTaskManager.@NonNull PublicTaskListener listener;

    public ADBTaskControlController()
    {
        this.listItems = new SimpleListProperty<>(FXCollections.observableArrayList());
        this.tasksToListItems = new HashMap<>();
        this.failedTasksCount = new SimpleIntegerProperty(0);
        this.hasFailedTasks = new SimpleBooleanProperty();
        // Bound so that it always reflects the count, and it must never be set directly.
        this.hasFailedTasks.bind(this.failedTasksCount.greaterThan(0));

        this.listener = new ADBTaskManager.PublicTaskListener()
        {
            @Override
            public void onTaskAdded(@NonNull IADBTask<Void> task)
            {
                // Manager callbacks can arrive on any thread, so all list and map changes are
                // moved onto the FX thread.
                Platform.runLater(() -> {
                    ADBTaskItem newItem = new ADBTaskItem(task, task.getDescription().getDescription());

                    ADBTaskControlController.this.listItems.add(newItem);
                    ADBTaskControlController.this.tasksToListItems.put(task, newItem);
                });
            }

            @Override
            public void onTaskStarted(@NonNull IADBTask<Void> task)
            {
                Platform.runLater(() -> {
                    ADBTaskItem item = ADBTaskControlController.this.tasksToListItems.get(task);

                    // item may be null if the task was removed/cleared before this listener's events are dispatched to the
                    // JFX thread and executed.
                    if (item != null) {
                        item.status.set(ADBTaskStatus.RUNNING);
                        item.statusInfo.set("Running");
                    }
                });
            }

            @Override
            public void onTaskCompleted(ADBTaskManager.@NonNull CompletedTask<Void> completedTask)
            {
                Platform.runLater(() -> {
                    ADBTaskItem item = ADBTaskControlController.this.tasksToListItems.get(completedTask.getTask());

                    // item may be null if the task was removed/cleared before this listener's events are dispatched to the
                    // JFX thread and executed.
                    if (item != null) {
                        // This must be assigned before the visitor sets a terminal status, so that
                        // isComplete sees both together.
                        item.completedTask = completedTask;

                        completedTask.accept(new ADBTaskManager.CompletedTask.CompletedTaskVisitor<Void>()
                        {
                            @Override
                            public void onTaskSuccess(Void result)
                            {
                                item.status.set(ADBTaskStatus.COMPLETED);
                                item.statusInfo.set("Success");
                            }

                            @Override
                            public void onTaskThrewInvalidADBException(IADBTask.@NonNull InvalidADBException exception)
                            {
                                item.status.set(ADBTaskStatus.FAILED);
                                item.statusInfo.set(exception.getMessage());
                                ADBTaskControlController.this.failedTasksCount.set(
                                        ADBTaskControlController.this.failedTasksCount.intValue() + 1);
                            }

                            @Override
                            public void onTaskThrewADBExecutionException(
                                    IADBTask.@NonNull ADBExecutionException exception)
                            {
                                item.status.set(ADBTaskStatus.FAILED);
                                item.statusInfo.set(exception.getMessage());
                                ADBTaskControlController.this.failedTasksCount.set(
                                        ADBTaskControlController.this.failedTasksCount.intValue() + 1);
                            }
                        });
                    }
                });
            }

            @Override
            public void onTaskRemoved(ADBTaskManager.@NonNull CompletedTask<Void> task)
            {
                Platform.runLater(() -> {
                    ADBTaskItem item = ADBTaskControlController.this.tasksToListItems.remove(task.getTask());

                    // item may be null if the task was cleared before this listener's events are dispatched to the JFX
                    // thread and executed.
                    if (item != null) {
                        ADBTaskControlController.this.listItems.remove(item);

                        // Only failed items added to the count, so only they take it back off.
                        if (item.status.get() == ADBTaskStatus.FAILED) {
                            ADBTaskControlController.this.failedTasksCount.set(
                                    ADBTaskControlController.this.failedTasksCount.intValue() - 1);
                        }
                    }
                });
            }
        };

        // The listener holds this controller, so dispose must remove it again.
        CoreInstance.getADBTaskManager().addListener(this.listener);
    }

    /**
     * To be called by objects that create a controller when that object's UI is disposed.
     */
    public void dispose()
    {
        // Must run on the FX thread, because the list and map are otherwise changed only by
        // runLater tasks there.
        assert (Platform.isFxApplicationThread());

        CoreInstance.getADBTaskManager().removeListener(this.listener);

        this.listItems.clear();
        // The failure count is not reset here. Events already queued find no item and do nothing.
        this.tasksToListItems.clear();
    }

    /**
     * Gets the Task list.
     *
     * @return A read-only list property that reflects the current list of tasks present in the ADB Task Manager.
     */
    public @NonNull ReadOnlyListProperty<@NonNull ADBTaskItem> listItemsProperty()
    {
        return this.listItems;
    }

    /**
     * @return The boolean property that checks if the list has at least one failed task.
     */
    public @NonNull ReadOnlyBooleanProperty hasFailedTasksProperty()
    {
        return this.hasFailedTasks;
    }

    /**
     * Used by UI components to see if they should allow user-invoked tasks cancellation (using right-click context
     * menu, for instance)
     *
     * @return Whether cancel (i.e. {@link #cancelNotStartedTasks(List)}) can be called with the given {@code
     * selectedItems}
     */
    public boolean canDoCancelNotStartedTasks(@NonNull List<@NonNull ADBTaskItem> selectedItems)
    {
        return selectedItems.stream().anyMatch(item -> item.status.get() == ADBTaskStatus.NOT_STARTED);
    }

    /**
     * Cancel {@link ADBTaskStatus#NOT_STARTED} ADB Tasks that correspond to the given {@link #listItems} UI items.
     *
     * @param selectedItems Items to cancel (it can be the whole list of tasks if all the task are selected)
     */
    public void cancelNotStartedTasks(@NonNull List<@NonNull ADBTaskItem> selectedItems)
    {
        ADBTaskManager manager = CoreInstance.getADBTaskManager();

        // Every selected item is passed on, whatever its status. The manager decides which ones
        // can still be cancelled.
        selectedItems.forEach(item -> manager.cancelTask(item.task));
    }

    /**
     * Used by UI components to see if they should allow user-invoked completed tasks removal (using right-click context
     * menu, for instance)
     *
     * @return Whether remove (i.e. {@link #removeCompletedTasks(List)}) can be called with the given {@code
     * selectedItems}
     */
    public boolean canDoRemoveCompletedTasks(@NonNull List<@NonNull ADBTaskItem> selectedItems)
    {
        return selectedItems.stream().anyMatch(ADBTaskItem::isComplete);
    }

    /**
     * Remove completed ADB Tasks that correspond to the given {@link #listItems} UI items.
     *
     * @param selectedItems Items to remove (it can be the whole list of tasks if all the task are selected)
     */
    public void removeCompletedTasks(@NonNull List<@NonNull ADBTaskItem> selectedItems)
    {
        ADBTaskManager manager = CoreInstance.getADBTaskManager();

        // Only completed items are removed. The UI list is updated later, when onTaskRemoved
        // arrives.
        NullUtils.filteredStream(selectedItems, item -> item.isComplete())
                .forEach(item -> manager.removeCompletedPublicTask(item.task));
    }

    /**
     * Clears all completed tasks, so that the UI only shows not-started or running tasks.
     */
    public void removeAllCompletedTasks()
    {
        // Items leave the list through the onTaskRemoved callbacks, not directly here.
        CoreInstance.getADBTaskManager().clearCompletedPublicTasks();
    }

    /**
     * Used by UI components to see if they should allow user-invoked tasks command log copy to the clipboard (using
     * right-click context menu, for instance)
     *
     * @return Whether command logs copy (i.e. {@link #copyCommandLogs(List)}) can be called with the given {@code
     * selectedItems}
     */
    public boolean canDoCopyCommandLogs(@NonNull List<@NonNull ADBTaskItem> selectedItems)
    {
        return selectedItems.stream().anyMatch(ADBTaskItem::isComplete);
    }

    /**
     * Copy the {@link #getCommandLog(ADBTaskManager.CompletedTask)} to the system clipboard for each of the given {@link
     * ADBTaskControlController.ADBTaskItem} the ADB Tasks that correspond to. The logs of the completed tasks are
     * separated by an additional new line.
     *
     * @param selectedItems Items to copy logs from (it can be the whole list of tasks if all the task are selected)
     */
    public void copyCommandLogs(@NonNull List<@NonNull ADBTaskItem> selectedItems)
    {
        if (selectedItems.isEmpty()) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        // The separator check compares against the first selected item, not the first completed
        // one. If the first selection is not complete, the output starts with a line separator.
        ADBTaskItem firstItem = selectedItems.get(0);

        // Only process completed tasks, order of items is preserved.
        // The first selected item gets no leading separator.
        NullUtils.filteredStream(selectedItems, ADBTaskItem::isComplete).forEach(item -> {
            ADBTaskManager.CompletedTask<Void> completedTask = item.completedTask;
            assert (completedTask != null);

            if (item != firstItem) {
                sb.append(System.lineSeparator());
            }

            sb.append(getCommandLog(completedTask));
        });

        // An empty string is still written to the clipboard when no selected item is complete.
        Clipboard clipboard = Clipboard.getSystemClipboard();
        final ClipboardContent clipboardContent = new ClipboardContent();
        clipboardContent.putString(sb.toString());
        clipboard.setContent(clipboardContent);
    }

    /**
     * Used by UI components to see if they should allow user-invoked tasks command log display (using right-click
     * context menu, for instance)
     *
     * @return Whether the command log of the given {@code selectedItems} can be viewed (exactly one completed item)
     */
    public boolean canDoViewCommandLogs(@NonNull List<@NonNull ADBTaskItem> selectedItems)
    {
        // Only a single completed item can be viewed
        if ((selectedItems.size() != 1) || !selectedItems.get(0).isComplete()) {
            return false;
        }

        return true;
    }

    /**
     * Used by UI components to see if they should allow user-invoked task command log display (using right-click
     * context menu, for instance)
     *
     * @return Whether the command log view (i.e. {@link #viewCommandLog(ADBTaskItem)}) can be called with the given
     * {@code selectedItem}
     */
    public boolean canDoViewCommandLog(@NonNull final ADBTaskItem selectedItem)
    {
        return selectedItem.isComplete();
    }

    /**
     * Show the {@link #getCommandLog(ADBTaskManager.CompletedTask)} of the given {@link
     * ADBTaskControlController.ADBTaskItem} the ADB Tasks that correspond to.
     *
     * @param completedTask Item whose log to show.
     */
    public void viewCommandLog(@NonNull ADBTaskItem completedTask)
    {
        // showAndWait blocks until the dialog is closed.
        ADBTaskManager.CompletedTask<Void> task = completedTask.completedTask;
        // Callers must check canDoViewCommandLog first, otherwise the log lookup gets null.
        assert (task != null);

        new ScrollableTextDialog("ADB Command Log",
                "This is the ADB command log that is associated with the selected ADB Task.",
                getCommandLog(task)).showAndWait();
    }

    /**
     * Gets a String that contains of the executed command logs for a given Completed Task, including the device name,
     * task description, result, and command history. Each is separated by a new line.
     */
    private static @NonNull String getCommandLog(ADBTaskManager.@NonNull CompletedTask<Void> completedTask)
    {
        StringBuilder sb = new StringBuilder();
        ADBDevice device = completedTask.getTask().getDevice();

        // The device name falls back to "None" for tasks that have no device.
        sb.append("Device: ").append(device != null ? device.getUnambiguousName() : "None").append(System.lineSeparator());
        sb.append("Description: ").append(completedTask.getTask().getDescription().getDescription()).append(System
                .lineSeparator());
        sb.append("Result: ");

        completedTask.accept(new ADBTaskManager.CompletedTask.CompletedTaskVisitor<Void>() {
            @Override
            public void onTaskSuccess(Void result)
            {
                sb.append("Success");
            }

            private void appendException(@NonNull Exception exception)
            {
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                // A failure writes the full stack trace, not only the message.
                exception.printStackTrace(printWriter);

                sb.append(stringWriter.toString());
            }

            @Override
            public void onTaskThrewInvalidADBException(IADBTask.@NonNull InvalidADBException exception)
            {
                appendException(exception);
            }

            @Override
            public void onTaskThrewADBExecutionException(IADBTask.@NonNull ADBExecutionException exception)
            {
                appendException(exception);
            }
        });

        sb.append(System.lineSeparator()).append(System.lineSeparator());

        List<IADBExecutor.@NonNull IResult> commandHistory = completedTask.getCommandHistory();

        // Commands are numbered from 0, in the order they ran.
        for (int i = 0; i < commandHistory.size(); i++) {
            IADBExecutor.IResult result = commandHistory.get(i);

            sb.append("Command ").append(i).append(": ").append(result.getCommand()).append(System.lineSeparator());
            sb.append("Exit code: ").append(result.getExitCode()).append(System.lineSeparator());

            sb.append("Output:").append(System.lineSeparator());
            sb.append(result.getOutput()).append(System.lineSeparator());
        }

        // The trailing blank line keeps entries apart when several logs are joined.
        sb.append(System.lineSeparator());

        return NullUtils.neverNull(sb.toString());
    }
}
