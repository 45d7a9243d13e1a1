/*
 * Gathers log records from the default console into an observable list for a JavaFX view. The
 * constructor registers this object as a weak listener, and dispose removes that registration.
 * Each batch passed to onLogEntriesAdded is added to the list through Platform.runLater, so the
 * list only changes on the JavaFX application thread.
 */
package com.belbelio.mgd.ui.controllers;

import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.ui.Activator;
import com.belbelio.mgd.ui.ConsoleLogHandler;

import java.util.List;
import java.util.logging.LogRecord;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import org.eclipse.jdt.annotation.NonNull;

public class ConsoleViewController implements ConsoleLogHandler.ConsoleLogEntryListener {
    private final @NonNull ObservableList<@NonNull LogRecord> recordList = NullUtils.neverNull(FXCollections.observableArrayList());

    public ConsoleViewController() {
        Activator.getDefault().getDefaultConsole().addWeakListener(this);
    }

    public void dispose() {
        Activator.getDefault().getDefaultConsole().removeWeakListener(this);
    }

    @Override
    public void onLogEntriesAdded(final @NonNull List<@NonNull LogRecord> logRecords) {
        // The batch is added later on the FX thread, so the list may not yet hold records reported
        // a moment ago.
        Platform.runLater(() -> recordList.addAll(logRecords));
    }

    public @NonNull ObservableList<@NonNull LogRecord> getRecordList() {
        return recordList;
    }
}
