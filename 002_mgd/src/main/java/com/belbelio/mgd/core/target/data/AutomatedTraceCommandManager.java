/*
 * Keeps pending automated trace commands sorted by frame number under a lock on the list, and
 * tells listeners after each change. Every change runs inside the lock and then calls
 * notifyListeners outside it, which takes a fresh snapshot, so each listener gets a copy it may
 * keep. Changes that alter nothing, such as deleting an absent command or clearing an empty list,
 * send no notification.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.ListenerList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * The automated trace commands waiting to run on the target, at most one per frame, in frame
 * order. A command is deleted once its frame has been traced. Thread-safe.
 */
public class AutomatedTraceCommandManager {

    private final @NonNull List<@NonNull AutomatedTraceCommand> commands = new ArrayList<>();
    private final @NonNull ListenerList<@NonNull IAutomatedTraceCommandListener> listeners = new ListenerList<>();

    /**
     * @param command the command to add
     */
    public void addAutomatedCommand(final @NonNull AutomatedTraceCommand command) {
        synchronized (this.commands) {
            this.commands.add(command);
            // List.sort is stable, so commands with the same frame number keep the order in which
            // they were added.
            this.commands.sort(Comparator.comparingInt(AutomatedTraceCommand::getFrameNumber));
        }
        notifyListeners();
    }

    /**
     * @param command the command to delete; nothing happens if it is not waiting
     */
    public void deleteAutomatedCommand(final @NonNull AutomatedTraceCommand command) {
        final boolean removed;
        synchronized (this.commands) {
            // Removal matches by the command's equals.
            removed = this.commands.remove(command);
        }
        if (removed) {
            notifyListeners();
        }
    }

    /** Deletes every command. */
    public void clearCommands() {
        synchronized (this.commands) {
            // Returning inside the lock skips the notification when there was nothing to clear.
            if (this.commands.isEmpty()) {
                return;
            }
            this.commands.clear();
        }
        notifyListeners();
    }

    /**
     * @param frameNumber a frame number
     * @return true if a command waits for that frame
     */
    public boolean containsCommandForFrame(final int frameNumber) {
        synchronized (this.commands) {
            // A linear scan over the sorted list.
            for (final AutomatedTraceCommand command : this.commands) {
                if (command.getFrameNumber() == frameNumber) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * @return a copy of the commands waiting, in frame order
     */
    public @NonNull ArrayList<AutomatedTraceCommand> getAutomatedTraceCommands() {
        synchronized (this.commands) {
            return new ArrayList<>(this.commands);
        }
    }

    /**
     * @param listener told about each change
     */
    public void addListener(final @NonNull IAutomatedTraceCommandListener listener) {
        this.listeners.add(listener);
    }

    /**
     * @param listener no longer told about changes
     */
    public void removeListener(final @NonNull IAutomatedTraceCommandListener listener) {
        this.listeners.remove(listener);
    }

    private void notifyListeners() {
        // Listeners run without the lock held, so a listener may call back into the manager
        // without blocking on it; all listeners share this one copy.
        final ArrayList<AutomatedTraceCommand> completeList = getAutomatedTraceCommands();
        for (final IAutomatedTraceCommandListener listener : this.listeners) {
            listener.automatedTraceCommandsChanged(completeList);
        }
    }
}
