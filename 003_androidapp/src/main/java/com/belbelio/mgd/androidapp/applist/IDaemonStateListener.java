/*
 * Callback through which the daemon's running state is reported.
 */
package com.belbelio.mgd.androidapp.applist;

public interface IDaemonStateListener {
    void runningChanged(boolean newState);
}
