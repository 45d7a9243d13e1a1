/*
 * Collects log records from the global logger and from every logger CoreLogging reports, then
 * hands them in batches to registered listeners. publish only queues an append onto
 * consoleLogThread. Each updateTimer tick queues at most one dispatch task there, and that task
 * gives each listener the records it has not yet seen. Appends, listener changes and dispatch all
 * run as tasks on consoleLogThread, so logRecords and logListeners are only touched from that
 * executor.
 */
package com.belbelio.mgd.ui;

import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.LoggerListener;
import com.belbelio.mgd.core.util.NamedSingleThreadExecutor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.ReadOnlySubList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.eclipse.jdt.annotation.NonNull;

public class ConsoleLogHandler extends Handler implements LoggerListener {

    private final @NonNull UIUpdateTimer updateTimer = new UIUpdateTimer("Console Log Update Tick", 100);
    private final @NonNull NamedSingleThreadExecutor consoleLogThread = new NamedSingleThreadExecutor("Console Log Thread", true);

    private final @NonNull ArrayList<@NonNull LogRecord> logRecords = new ArrayList<>();

    public interface ConsoleLogEntryListener {
        void onLogEntriesAdded(@NonNull List<@NonNull LogRecord> records);
    }

    /**
     * Per-listener cursor holding the index of the first record the listener has not received. It
     * starts at 0, so a newly added listener is sent every record already collected on the next
     * dispatch.
     */
    private static class CurrentLogEntry {
        int currentEntry = 0;
    }

    private final @NonNull Map<ConsoleLogEntryListener, CurrentLogEntry> logListeners = new WeakHashMap<>();
    /**
     * Set before a dispatch task is queued and cleared in that task's finally block. Ticks that
     * arrive while a dispatch is pending or running queue nothing, and a listener that throws does
     * not block later dispatches.
     */
    private volatile boolean isInvokingListeners = false;

    public ConsoleLogHandler() {
        Logger.getLogger("global").addHandler(this);
        CoreLogging.addLoggerListener(this);

        updateTimer.addListener(() -> {
            if (!isInvokingListeners) {
                isInvokingListeners = true;

                consoleLogThread.runLater(() -> {
                    try {
                        int currentLogSize = logRecords.size();

                        // Example: with 7 records and a cursor at 4, the listener gets indexes 4
                        // up to 7 and its cursor moves to 7; on the next pass a cursor already at
                        // 7 is skipped.
                        logListeners.forEach((listener, currentLogEntry) -> {
                            if (currentLogEntry.currentEntry < currentLogSize) {
                                listener.onLogEntriesAdded(new ReadOnlySubList<>(logRecords, currentLogEntry.currentEntry, currentLogSize));
                                currentLogEntry.currentEntry = currentLogSize;
                            }
                        });
                    } finally {
                        isInvokingListeners = false;
                    }
                });
            }
        });
    }


    public void addWeakListener(@NonNull ConsoleLogEntryListener listener) {
        consoleLogThread.runLater(() -> {
            logListeners.put(listener, new CurrentLogEntry());
        });
    }

    public void removeWeakListener(@NonNull ConsoleLogEntryListener listener) {
        consoleLogThread.runLater(() -> {
            logListeners.remove(listener);
        });
    }

    @Override
    public void publish(@SuppressWarnings("null") LogRecord record) {
        assert record != null;

        consoleLogThread.runLater(() -> {
            logRecords.add((LogRecord)NullUtils.neverNull(record));
        });
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() throws SecurityException {
    }

    @Override
    public void onLoggerAdded(Logger logger) {
        logger.addHandler(this);
    }
}
