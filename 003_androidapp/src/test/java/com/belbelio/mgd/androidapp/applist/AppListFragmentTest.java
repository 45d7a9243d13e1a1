/*
 * Drives MainActivity under Robolectric against a fake package list. installApp registers a
 * package with an empty library file in a temporary native library directory, and optionally a
 * launcher intent. startAndWaitForList sets the show-all preference, asks for the list to be
 * refilled, starts the activity and waits for the populator thread, after which the tests read the
 * list view and its header.
 */
package com.belbelio.mgd.androidapp.applist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.belbelio.mgd.androidapp.MainActivity;
import com.belbelio.mgd.androidapp.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;

/**
 * The app list: installed apps with a launch intent, checked for the MGD interceptor and layer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppListFragmentTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void listsTraceableAppsSortedAndCountsThem() throws Exception {
        installApps();

        final MainActivity activity = startAndWaitForList(false).get();

        final ListView list = (ListView) activity.findViewById(R.id.applicationListView);
        // Of the four packages, Service has no launcher intent and Beta has no MGD library, so
        // with show-all off only Alpha and Gamma remain, in name order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Alpha", item(list, 0).getName());
        // Alpha's library sits under lib/arm64, which the info string reports as 64-bit; Gamma's
        // sits under lib/arm and gets no such prefix.
        assertEquals("64-bit, Contains MGD interceptor", item(list, 0).getInfoString());
        assertEquals("Gamma", item(list, 1).getName());
        assertEquals("Contains MGD Vulkan layer", item(list, 1).getInfoString());

        final String header =
                ((TextView) activity.findViewById(R.id.appSelectStringView)).getText().toString();
        // The header begins with the daemon version label and number, and then gives the traceable
        // count.
        assertTrue(header, header.startsWith(activity.getString(R.string.daemonVersion) + " 4.7.0."));
        assertTrue(header, header.contains("2 traceable apps found."));
    }

    @Test
    public void showAllAppsAddsUntraceableOnesButNeverItself() throws Exception {
        installApps();

        final MainActivity activity = startAndWaitForList(true).get();

        final ListView list = (ListView) activity.findViewById(R.id.applicationListView);
        // Show-all adds Beta between Alpha and Gamma but still leaves Service out, and the header
        // keeps counting only the two traceable apps.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Beta", item(list, 1).getName());
        assertEquals("64-bit, Untraceable", item(list, 1).getInfoString());
        assertTrue(((TextView) activity.findViewById(R.id.appSelectStringView)).getText()
                .toString().contains("2 traceable apps found."));
    }

    @Test
    public void showAllAppsCountsOnlyTraceableOnesAfterComingBack() throws Exception {
        installApps();
        installApp("com.example.delta", "Delta", "lib/arm", "libMGD.so", true);
        installApp("com.example.epsilon", "Epsilon", "lib/arm64", "libVkLayerMGD.so", true);
        installApp("com.example.zeta", "Zeta", "lib/arm", "libzeta.so", true);
        // Six launchable packages: Alpha, Gamma, Delta and Epsilon hold an MGD library, and Beta
        // and Zeta do not.
        final ActivityController<MainActivity> controller = startAndWaitForList(true);

        // The activity is stopped and brought back; the header must still count only the four
        // traceable apps, not all six listed.
        controller.pause().stop().restart().start().resume();

        final ListView list = (ListView) controller.get().findViewById(R.id.applicationListView);
        assertEquals(6, list.getAdapter().getCount());
        final String header = ((TextView) controller.get().findViewById(R.id.appSelectStringView))
                .getText().toString();
        assertTrue(header, header.contains("4 traceable apps found."));
    }

    private static AppListItem item(final ListView list, final int position) {
        return (AppListItem) list.getAdapter().getItem(position);
    }

    private ActivityController<MainActivity> startAndWaitForList(final boolean showAll)
            throws InterruptedException {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_key_show_all_apps", showAll).commit();
        // The list lives as long as the process; ask for it to be filled again.
        AppListUpdateNotifier.scheduleUpdate();

        final ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();

        // The populator runs on its own thread, found here by name; join waits at most 10 seconds,
        // and a thread that has already finished returns at once.
        for (final Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("AppListPopulator")) {
                thread.join(10000);
            }
        }
        // Runs the work posted to the main looper, so what the populator hands to the UI is in
        // place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private void installApps() throws IOException {
        // Installed in this order on purpose: the list is sorted by name.
        installApp("com.example.gamma", "Gamma", "lib/arm", "libVkLayerMGD.so", true);
        installApp("com.example.beta", "Beta", "lib/arm64", "libgame.so", true);
        installApp("com.example.alpha", "Alpha", "lib/arm64", "libMGD.so", true);
        installApp("com.example.service", "Service", "lib/arm64", "libMGD.so", false);
    }

    private void installApp(final String packageName, final String label, final String libPath,
            final String library, final boolean launchable) throws IOException {
        // Each package gets its own folder, so newFolder never meets a name twice; the asserts
        // show that the library file's name alone decides what an app is reported to hold.
        final File libDir = new File(folder.newFolder(packageName), libPath);
        assertTrue(libDir.mkdirs());
        assertTrue(new File(libDir, library).createNewFile());

        final ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.packageName = packageName;
        applicationInfo.nonLocalizedLabel = label;
        applicationInfo.nativeLibraryDir = libDir.getPath();

        final PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = applicationInfo;

        final PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packageManager).installPackage(packageInfo);

        if (launchable) {
            final ResolveInfo resolveInfo = new ResolveInfo();
            resolveInfo.activityInfo = new ActivityInfo();
            resolveInfo.activityInfo.packageName = packageName;
            resolveInfo.activityInfo.name = packageName + ".Main";
            resolveInfo.activityInfo.applicationInfo = applicationInfo;
            // Registered only for MAIN with LAUNCHER in this package; a package without it is
            // treated as not launchable and never listed.
            shadowOf(packageManager).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                            .setPackage(packageName), resolveInfo);
        }
    }
}
