/*
 * Holds a static flag requesting an app list refresh; reading it clears it.
 */
package com.belbelio.mgd.androidapp.applist;

public class AppListUpdateNotifier {
    private static boolean updateScheduled = false;

    public static void scheduleUpdate() {
        updateScheduled = true;
    }

    static boolean isUpdateScheduled() {
        final boolean was = updateScheduled;
        updateScheduled = false;
        return was;
    }

    static void reset() {
        updateScheduled = false;
    }
}
