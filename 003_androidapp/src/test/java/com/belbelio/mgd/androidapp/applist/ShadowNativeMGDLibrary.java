/*
 * Replaces the native daemon binding with static state for Robolectric tests. startDaemonService
 * records the authorisation callback and marks a daemon running. stopDaemonService and reset clear
 * both. reportAuthorisation forwards a feature answer to whichever callback the last successful
 * start recorded. The fields are static and shared by every test in the process, so each test must
 * call reset before it relies on them.
 */
package com.belbelio.mgd.androidapp.applist;

import com.belbelio.mgd.androidapp.features.FeatureAuthorisation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native side of NativeMGDLibrary (libmgddaemon.so, the MGD daemon), which cannot
 * be had. It lets the services run under Robolectric: one daemon runs at a time, a second start
 * fails to initialise (exit code 1), and a stop ends it. It serves no port and grants nothing; an
 * authorisation reaches the app only when the host side's answer is handed to
 * {@link #reportAuthorisation}.
 */
@Implements(NativeMGDLibrary.class)
public class ShadowNativeMGDLibrary {
    /**
     * True from a successful start until stop or reset; being static, this one flag covers every
     * NativeMGDLibrary caller in the process.
     */
    private static boolean running;
    private static NativeMGDLibrary.IAuthorisationCallback authorisationCallback;

    /**
     * Replaces the library load of the binding.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void startDaemonService(
            final NativeMGDLibrary.IAuthorisationCallback authorisationCallback,
            final NativeMGDLibrary.IExitCodeCallback exitCodeCallback) {
        // A start while a daemon is running reports exit code 1 and keeps the first caller's
        // callback, so the second caller's callback is never stored.
        if (running) {
            exitCodeCallback.accept(1);
            return;
        }
        running = true;
        ShadowNativeMGDLibrary.authorisationCallback = authorisationCallback;
        exitCodeCallback.accept(0);
    }

    @Implementation
    protected static void stopDaemonService() {
        running = false;
        authorisationCallback = null;
    }

    public static boolean isRunning() {
        return running;
    }

    /**
     * Passes the host's answer to a feature request on to the app, as the daemon does.
     */
    public static void reportAuthorisation(final FeatureAuthorisation.Feature feature,
            final boolean authorised, final String reason) {
        // With no daemon started, or after stop or reset, the callback is null and this throws
        // NullPointerException, so a start must come first.
        authorisationCallback.accept(feature, authorised, reason);
    }

    /**
     * Robolectric does not reset shadows named in robolectric.properties: tests call this.
     */
    public static void reset() {
        running = false;
        authorisationCallback = null;
    }
}
