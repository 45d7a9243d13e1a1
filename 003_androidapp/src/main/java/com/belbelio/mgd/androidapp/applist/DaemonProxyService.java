package com.belbelio.mgd.androidapp.applist;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.belbelio.mgd.androidapp.MainActivity;
import com.belbelio.mgd.androidapp.R;

/**
 * Service that represents the UI component of the daemon to allow UI to show the currently
 * running state of the daemon.
 */
public class DaemonProxyService extends Service {
    /**
     * Static, so any listener registered later can read the current state through notifyListener;
     * AppListFragment's switch reads it too.
     */
    static boolean started = false;
    /**
     * Holds one static listener and keeps a reference to the fragment until it is replaced.
     */
    private static IDaemonStateListener daemonStateListener;

    public static void setDaemonStateListener(final IDaemonStateListener newListener) {
        daemonStateListener = newListener;
        notifyListener();
    }

    @Nullable
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        final Context baseContext = getBaseContext();
        final NotificationCompat.Builder mBuilder =
            new NotificationCompat.Builder(baseContext);

        mBuilder.setSmallIcon(R.drawable.mgd_wrench)
                .setContentTitle("MGD Daemon Running")
                .setContentText("The MGD daemon service is running.");

        // Creates an explicit intent for an Activity in your app
        final Intent resultIntent = new Intent(baseContext, MainActivity.class);
        final PendingIntent resultPendingIntent = PendingIntent.getActivity(baseContext, 0,
            resultIntent, 0);
        mBuilder.setContentIntent(resultPendingIntent);

        // Runs as a foreground service with notification id 1, which lowers the chance the system
        // kills it while the daemon runs.
        startForeground(1, mBuilder.build());

        Toast.makeText(baseContext, "MGD Daemon is running", Toast.LENGTH_SHORT).show();

        started = true;
        notifyListener();

    }

    @Override
    public void onDestroy() {
        // Destroying this service also stops the native daemon, so stopping it amounts to turning
        // the daemon off.
        NativeMGDLibrary.stopDaemonService();

        started = false;
        notifyListener();
    }

    private static void notifyListener() {
        if (daemonStateListener != null) {
            daemonStateListener.runningChanged(started);
        }
    }
}
