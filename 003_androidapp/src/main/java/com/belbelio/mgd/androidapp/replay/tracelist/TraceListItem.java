package com.belbelio.mgd.androidapp.replay.tracelist;

import android.support.annotation.NonNull;

import java.io.File;

/**
 * Wraps one trace file; equality is by full path, ordering by file name alone.
 */
class TraceListItem implements Comparable<TraceListItem> {
    @NonNull
    private final File file;

    /**
     * A simple list item class that is used for individual trace files held in the TraceList class.
     *
     * @param filePath Path to the file
     */
    TraceListItem(@NonNull File filePath) {
        file = filePath;
    }

    @NonNull
    File getFile() {
        return file;
    }

    @Override
    public int compareTo(@NonNull TraceListItem o) {
        // Items in different directories with the same name compare as 0 though equals is false.
        return file.getName().compareTo(o.file.getName());//ignore hashCode, rely on ordering of strings
    }

    @Override
    public boolean equals(Object obj) {
        // hashCode is not overridden, so equal items may hash differently in hash-based
        // collections.
        if (obj instanceof TraceListItem) {
            TraceListItem i = (TraceListItem) obj;
            return this.file.equals(i.file);
        } else {
            return false;
        }
    }

}
