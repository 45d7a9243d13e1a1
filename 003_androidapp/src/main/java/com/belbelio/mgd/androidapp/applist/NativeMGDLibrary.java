/*
 * Declares the native entry points and the two callback shapes the daemon library calls back into.
 */
package com.belbelio.mgd.androidapp.applist;

import com.belbelio.mgd.androidapp.features.FeatureAuthorisation;

/**
 * JNI binding to the MGD daemon library (libmgddaemon.so), which runs the daemon that the desktop
 * program reaches on port 5002 through adb forward.
 *
 * The daemon reports each feature authorisation the desktop sends it, and reports once whether it
 * started: 0 means it started, 1 means it failed to initialise, anything else is unknown.
 */
final class NativeMGDLibrary {
    static {
        // Runs once, when the class is first used, so the library is loaded before any native
        // method here is called.
        System.loadLibrary("mgddaemon");
    }

    private NativeMGDLibrary() {
    }

    interface IAuthorisationCallback {
        void accept(FeatureAuthorisation.Feature feature, boolean authorised, String reason);
    }

    interface IExitCodeCallback {
        void accept(int exitCode);
    }

    /**
     * Starts the daemon; the outcome arrives through exitCodeCallback.
     */
    static native void startDaemonService(IAuthorisationCallback authorisationCallback,
            IExitCodeCallback exitCodeCallback);

    static native void stopDaemonService();
}
