/*
 * Keeps a process-wide list of .mgd trace files in mgd/replay/ under external storage, in step
 * with that directory. startWatching fills the list from a directory scan and starts a
 * FileObserver. Observer events are posted to the main thread, where created or moved-in files are
 * added and deleted or moved-out files removed. Every change notifies the single registered
 * listener, and stopWatching lets a later start rescan.
 */
package com.belbelio.mgd.androidapp.replay.tracelist;

import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

class TraceList {
    private static TraceList singleton;
    @NonNull
    private final List<TraceListItem> list = new ArrayList<>();
    private final File TRACE_DIRECTORY =
            new File(Environment.getExternalStorageDirectory().toString() + "/mgd/replay/");
    private TraceListListener listener;
    private boolean watching = false;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The observer watches the directory path only; the event's file name is joined back onto it
     * so the File equals the one built by the scan.
     */
    private final FileObserver observer = new FileObserver(TRACE_DIRECTORY.getPath()) {
        // set up a file observer to watch this directory on sd card
        @Override
        public void onEvent(final int event, String filePath) {
            if (filePath != null && filePath.toLowerCase().endsWith(".mgd")) {
                final File file = new File(TRACE_DIRECTORY.getPath() + File.separator + filePath);
                // Events arrive on the observer's own thread; the list is changed on the main
                // thread, where the adapter reads it.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // & binds tighter than |, so this is true when either CREATE or MOVED_TO
                        // is set.
                        if ((event & FileObserver.CREATE | event & FileObserver.MOVED_TO) != 0) {
                            populateAppList(FileAction.ADD, file);
                        }
                        if ((event & FileObserver.DELETE | event & FileObserver.MOVED_FROM) != 0) {
                            populateAppList(FileAction.REMOVE, file);
                        }
                    }
                });
            }
        }
    };

    private TraceList() {
    }

    void startWatching() {
        if (!watching) {
            watching = true;
            TRACE_DIRECTORY.mkdirs();
            // Clearing first keeps a restart after stopWatching from listing files twice.
            list.clear();
            File[] files = TRACE_DIRECTORY.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String filename) {
                    return filename.toLowerCase().endsWith(".mgd");
                }
            });
            // listFiles returns null if the directory can't be read, which leaves the list empty.
            if (files != null) {
                for (File f : files) {
                    populateAppList(FileAction.ADD, f);
                }
            }
            observer.startWatching();
        }
    }

    void stopWatching() {
        observer.stopWatching();
        watching = false;
    }

    void addListener(TraceListListener traceListListener) {
        listener = traceListListener;
    }

    private void populateAppList(FileAction action, File filePath) {
        TraceListItem newItem = new TraceListItem(filePath);
        switch (action) {
            case ADD:
                list.add(newItem);
                break;
            case REMOVE:
                // Removal relies on TraceListItem.equals comparing files, so a fresh item matches
                // the stored one; the listener is notified even when nothing was removed.
                list.remove(newItem);
        }
        if (listener != null) {
            listener.listChanged();
        }
    }

    @NonNull
    static TraceList getTraceList() {
        if (singleton == null)
            singleton = new TraceList();
        return singleton;
    }

    @NonNull
    List<TraceListItem> asList() {
        return list;
    }

    int size() {
        return list.size();
    }

    interface TraceListListener {
        void listChanged();
    }

    private enum FileAction {
        ADD, REMOVE
    }
}
