/*
 * Holds a single process-wide list of app items, created on first request and kept across screens;
 * callers add, clear and count items, and asList hands out the same list for display.
 */
package com.belbelio.mgd.androidapp.applist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Singleton class encapsulating list of installed apps displayed in the main UI
 */

final class AppList {
    private static AppList instance;
    private final List<AppListItem> data;

    private AppList() {
        data = new ArrayList<>();
    }

    static AppList getAppList() {
        if (instance == null) {
            instance = new AppList();
        }

        return instance;
    }

    /**
     * Returns the backing list itself, not a copy, so sorting or editing it changes the shared
     * contents.
     */
    List<AppListItem> asList() {
        return data;
    }

    boolean add(final AppListItem item) {
        return data.add(item);
    }

    boolean addAll(final Collection<? extends AppListItem> items) {
        return data.addAll(items);
    }

    void clear() {
        data.clear();
    }

    int size() {
        return data.size();
    }
}
