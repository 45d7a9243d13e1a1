/*
 * Runs the daemon services by hand under Robolectric, which records started and stopped services
 * instead of running them. Each test turns the switch, takes the intents the app queued and builds
 * the services from them, while ShadowNativeMGDLibrary reports whether the daemon runs.
 * runServices repeats this until nothing new is queued, keeping one DaemonProxyService in the
 * proxy field.
 */
package com.belbelio.mgd.androidapp.applist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import com.belbelio.mgd.androidapp.MainActivity;
import com.belbelio.mgd.androidapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

/**
 * The daemon switch: DaemonLauncherService starts the daemon, then DaemonProxyService stands for it.
 */
@RunWith(RobolectricTestRunner.class)
public class DaemonSwitchTest {
    /**
     * The one proxy runServices built; it is kept between calls so a second start does not build
     * another, and tearDown destroys it.
     */
    private ServiceController<DaemonProxyService> proxy;

    @Before
    public void setUp() {
        // The daemon's state outlives a test, as a native library's would.
        ShadowNativeMGDLibrary.reset();
    }

    @After
    public void tearDown() {
        // So does DaemonProxyService's running state.
        if (proxy != null) {
            proxy.destroy();
        }
    }

    @Test
    public void switchStartsLauncherThenProxyAndStopsBoth() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final Switch daemonSwitch = (Switch) activity.findViewById(R.id.enableDaemonSwitch);
        final ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());

        daemonSwitch.setChecked(true);
        // Turning the switch on queues DaemonLauncherService; Robolectric records it without
        // running it.
        final Intent launcherIntent = application.getNextStartedService();
        assertEquals(DaemonLauncherService.class.getName(),
                launcherIntent.getComponent().getClassName());

        // Running the launcher starts the daemon and then queues DaemonProxyService.
        Robolectric.buildService(DaemonLauncherService.class, launcherIntent).create()
                .startCommand(0, 1);
        assertTrue(ShadowNativeMGDLibrary.isRunning());
        final Intent proxyIntent = application.getNextStartedService();
        assertEquals(DaemonProxyService.class.getName(), proxyIntent.getComponent().getClassName());

        final ServiceController<DaemonProxyService> proxy =
                Robolectric.buildService(DaemonProxyService.class, proxyIntent).create();
        // Creating the proxy puts it in the foreground with the "MGD Daemon Running" notification.
        final Notification notification = shadowOf(proxy.get()).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("MGD Daemon Running",
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        shadowOf(Looper.getMainLooper()).idle();
        // Once the queued main thread work has run, the switch is still on, since the daemon
        // started.
        assertTrue(daemonSwitch.isChecked());

        // Turning the switch off stops the launcher first and then the proxy; the test checks that
        // the daemon is off once the proxy is destroyed.
        daemonSwitch.setChecked(false);
        assertEquals(DaemonLauncherService.class.getName(),
                application.getNextStoppedService().getComponent().getClassName());
        assertEquals(DaemonProxyService.class.getName(),
                application.getNextStoppedService().getComponent().getClassName());
        proxy.destroy();
        assertFalse(ShadowNativeMGDLibrary.isRunning());
    }

    @Test
    public void failedStartShowsAlertAndTurnsSwitchOff() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final Switch daemonSwitch = (Switch) activity.findViewById(R.id.enableDaemonSwitch);
        final Intent launcherIntent = new Intent(activity, DaemonLauncherService.class);

        // A daemon is already running, so this start fails to initialise.
        Robolectric.buildService(DaemonLauncherService.class, launcherIntent).create()
                .startCommand(0, 1);
        // The switch is turned on after the first start, so the second start, with startId 2, is
        // the failure the activity reacts to.
        daemonSwitch.setChecked(true);
        Robolectric.buildService(DaemonLauncherService.class, launcherIntent).create()
                .startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();

        final AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(alert);
        assertEquals("The daemon failed to initialise. Is it already running?",
                shadowOf(alert).getMessage().toString());
        // The failed start leaves this alert and turns the switch back off.
        assertFalse(daemonSwitch.isChecked());
    }

    @Test
    public void rotationKeepsDaemonRunningAndSwitchOn() {
        final ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        // performClick toggles the switch as a tap would.
        controller.get().findViewById(R.id.enableDaemonSwitch).performClick();
        runServices();

        // The qualifier change plus configurationChange recreates the activity in landscape; the
        // new activity's switch must show the running daemon as on.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        runServices();

        // No fragment may sit under the tag "MGD App List View"; MainActivity tags its fragments
        // with the tab titles.
        assertNull(controller.get().getSupportFragmentManager()
                .findFragmentByTag("MGD App List View"));
        assertTrue(ShadowNativeMGDLibrary.isRunning());
        assertTrue(((Switch) controller.get().findViewById(R.id.enableDaemonSwitch)).isChecked());
    }

    @Test
    public void secondStartKeepsDaemonRunningAndSwitchOn() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final Switch daemonSwitch = (Switch) activity.findViewById(R.id.enableDaemonSwitch);
        daemonSwitch.performClick();
        runServices();

        // The desktop connects again: "am startservice -n .../.applist.DaemonLauncherService".
        activity.startService(
                new Intent().setClassName(activity, DaemonLauncherService.class.getName()));
        // Builds a new launcher for the queued start, while the proxy already running is kept.
        runServices();

        assertTrue(ShadowNativeMGDLibrary.isRunning());
        assertTrue(daemonSwitch.isChecked());
    }

    /**
     * Runs the services the app starts and stops, as Android would, until none is left.
     */
    private void runServices() {
        final ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        Intent started;
        Intent stopped;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            started = application.getNextStartedService();
            stopped = application.getNextStoppedService();
            // Each launcher intent gets a newly built service, started with startId 1.
            if (started != null && started.getComponent().getClassName().equals(
                    DaemonLauncherService.class.getName())) {
                Robolectric.buildService(DaemonLauncherService.class, started).create()
                        .startCommand(0, 1);
            } else if (started != null && proxy == null) {
                proxy = Robolectric.buildService(DaemonProxyService.class, started).create();
            }
            // Only a stopped proxy is destroyed; a stopped launcher needs no action here.
            if (stopped != null && proxy != null && stopped.getComponent().getClassName().equals(
                    DaemonProxyService.class.getName())) {
                proxy.destroy();
                proxy = null;
            }
        } while (started != null || stopped != null);
    }
}
