/*
 * Starts the native daemon when the service is started, giving the native library two callbacks.
 * One stores each feature authorisation it reports; the other receives the daemon's exit code,
 * starts the proxy service when that code is 0 and broadcasts the code locally under the tag as
 * the action.
 */
package com.belbelio.mgd.androidapp.applist;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.belbelio.mgd.androidapp.features.FeatureAuthorisation;
import com.belbelio.mgd.androidapp.utils.AndroidSingletons;

/**
 * Service responsible for starting the daemon
 */

public class DaemonLauncherService extends Service {
    private static final String TAG = "MGD Daemon Launcher";
    /**
     * Extra key under which the exit code travels in the local broadcast.
     */
    public static final String NATIVE_MGD_LIBRARY_EXIT_CODE = "NATIVE_MGD_LIBRARY_EXIT_CODE";

    @Nullable
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        Log.i(TAG, "Received start id " + startId + ": " + intent);

        // Results come back through the two callbacks rather than through this call, so the
        // broadcast is sent only once the exit code callback runs.
        NativeMGDLibrary.startDaemonService(authorisationCallback, exitCodeCallback);

        // Not sticky: the service is not restarted if it gets killed
        return START_NOT_STICKY;
    }

    /**
     * The log tag doubles as the broadcast action, so receivers must filter on exactly this
     * string.
     */
    public static String getIntentIdentifier() {
        return TAG;
    }

    /**
     * Writes each feature's allowed flag and reason, as reported by the native side, into the
     * shared authorisation store from the base context.
     */
    private final NativeMGDLibrary.IAuthorisationCallback authorisationCallback =
        new NativeMGDLibrary.IAuthorisationCallback() {
            @Override
            public void accept(final FeatureAuthorisation.Feature feature, final boolean authorised, final String reason) {
                final FeatureAuthorisation fa =
                    AndroidSingletons.getAndroidFeatureAuthorisation(getBaseContext());

                fa.setAuthorisation(feature, new FeatureAuthorisation.Authorisation(authorised, reason));
            }
        };

    private final NativeMGDLibrary.IExitCodeCallback exitCodeCallback =
        new NativeMGDLibrary.IExitCodeCallback() {
            @Override
            public void accept(final int exitCode) {
                final Context baseContext = getBaseContext();

                // Exit code 0 means the daemon started successfully
                if (exitCode == 0) {
                    // Only a 0 code starts the proxy service; any other code is still broadcast
                    // below so listeners can show an error.
                    startService(new Intent(baseContext, DaemonProxyService.class));
                }

                final Intent result = new Intent(DaemonLauncherService.getIntentIdentifier());
                result.putExtra(DaemonLauncherService.NATIVE_MGD_LIBRARY_EXIT_CODE, exitCode);
                final LocalBroadcastManager manager =
                        LocalBroadcastManager.getInstance(baseContext);
                manager.sendBroadcast(result);
            }
        };
}
