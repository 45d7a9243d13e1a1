package com.belbelio.mgd.androidapp.applist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.belbelio.mgd.androidapp.R;
import com.belbelio.mgd.androidapp.utils.DialogFragmentProvider;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

/**
 * Fragment responsible for the main activity UI that contains the scrollable list of apps installed
 * on the device
 */

public class AppListFragment extends Fragment implements IDaemonStateListener {
    private ProgressDialog dialog;
    private AppListArrayAdapter adapter;
    private AppList appList;
    private int traceableAppCount;
    private boolean showUntraceableApps;
    private static final String TAG = "MGD App List View";

    /**
     * Receives the exit code broadcast by DaemonLauncherService; on failure it shows a dialog and
     * sets the switch back to the daemon's running state.
     */
    private final BroadcastReceiver daemonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final Bundle bundle = intent.getExtras();

            if (bundle != null) {
                // With assertions disabled, a missing key falls back to 1 and is reported as an
                // initialisation failure.
                assert bundle.containsKey(DaemonLauncherService.NATIVE_MGD_LIBRARY_EXIT_CODE);

                // 0 means success, 1 means the daemon failed to initialise
                final int exitCode =
                    bundle.getInt(
                        DaemonLauncherService.NATIVE_MGD_LIBRARY_EXIT_CODE,
                        1);

                if (exitCode != 0) {
                    final DialogFragment warning;

                    switch (exitCode) {
                        case 1:
                            warning = DialogFragmentProvider.createSimpleAlertDialog(
                                    getActivity(),
                                    "The daemon failed to initialise. Is it already running?",
                                    "Initialisation Error");
                            break;
                        default:
                            final String errorString = String.format(
                                    "The daemon failed with an unknown error code (%d).",
                                    exitCode);
                            warning = DialogFragmentProvider.createSimpleAlertDialog(
                                    getActivity(), errorString, "Unknown Error");
                            break;
                    }

                    // The fragment may be detached when the broadcast arrives, so the dialog is
                    // shown only if a fragment manager exists.
                    final FragmentManager fragmentManager = getFragmentManager();

                    if (fragmentManager != null) {
                        warning.show(fragmentManager, TAG);
                    }

                    // The view may already be destroyed, so the switch reset is skipped when it is
                    // null.
                    final View rootView = getView();

                    if (rootView != null) {
                        final Switch enableDaemonSwitch =
                                (Switch) rootView.findViewById(R.id.enableDaemonSwitch);

                        if (enableDaemonSwitch != null) {
                            enableDaemonSwitch.setChecked(DaemonProxyService.started);
                        }
                    }
                }
            }
        }
    };
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // This creates the main application layout (App list view), including the list view with
        // all the installed apps
        final View rootView = inflater.inflate(R.layout.app_list, container, false);
        // The list is a process-wide singleton, so it survives fragment recreation and its
        // contents are reused.
        appList = AppList.getAppList();
        adapter = new AppListArrayAdapter(getActivity(), appList.asList());
        final IntentFilter filter =
                new IntentFilter(DaemonLauncherService.getIntentIdentifier());
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(
                getActivity().getBaseContext());
        // The receiver is registered on every onCreateView and unregistered in onDestroyView.
        manager.registerReceiver(daemonReceiver, filter);

        // Only display a progress indicator if there aren't any items in the list yet
        if (appList.size() == 0) {
            // The loading dialog is kept in a field so the populator can dismiss it after the list
            // has been filled and sorted.
            ProgressDialog progress =
                ProgressDialog.show(getActivity(), "Loading", "Please wait...", true);
            dialog = progress;

            // Sets the flag that onResume reads, which triggers the background population.
            AppListUpdateNotifier.scheduleUpdate();
        }

        final ListView listview = (ListView) rootView.findViewById(R.id.applicationListView);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view,
                                    final int position, final long id) {
                // Items come from the adapter, so position matches the sorted list as it is
                // currently shown.
                final AppListItem clickedApp = (AppListItem) parent.getItemAtPosition(position);
                startActivity(clickedApp.getApplicationIntent());
            }

        });

        final Switch enableDaemonSwitch = (Switch)  rootView.findViewById(R.id.enableDaemonSwitch);
        // Setting the switch from code (runningChanged, the receiver, a restored state) to the
        // daemon's running state also fires this listener, which then starts or stops nothing.
        enableDaemonSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (isChecked && !DaemonProxyService.started) {
                    enableDaemon();
                } else if (!isChecked && DaemonProxyService.started) {
                    disableDaemon();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        // Registering the listener immediately pushes the current running state, so the switch
        // reflects services started earlier.
        DaemonProxyService.setDaemonStateListener(this);
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity().getBaseContext())
                .unregisterReceiver(daemonReceiver);
        super.onDestroyView();
    }

    private void enableDaemon() {
        Log.i("MGD App List View", "Enabling MGD Daemon.");

        final Intent i = new Intent(getActivity(), DaemonLauncherService.class);
        getActivity().startService(i);
    }

    private void disableDaemon() {
        Log.i("MGD App List View", "Disabling MGD Daemon.");

        final Intent i1 = new Intent(getActivity(), DaemonLauncherService.class);
        // Both services are stopped; stopping DaemonProxyService runs its onDestroy, which stops
        // the native daemon.
        getActivity().stopService(i1);

        final Intent i2 = new Intent(getActivity(), DaemonProxyService.class);
        getActivity().stopService(i2);
    }

    // Fills the app list from the installed packages and sorts it by app name once done
    private final Runnable appListPopulator = new Runnable() {
        @Override
        public void run() {
            // Runs on a worker thread; the activity is captured once because getActivity()
            // returns null if the fragment detaches mid-run.
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            final PackageManager packageManager = activity.getPackageManager();
            final List<ApplicationInfo> allApps =
                packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
            final TargetArch preferredTargetArch = TargetArch.getTargetArchForPreferredABI();

            // Resetting and incrementing from this worker thread is why the count accessors are
            // synchronized.
            setTraceableAppCount(0);

            if (allApps != null) {
                final EnumMap<TargetArch, Boolean> systemInterceptors =
                        new EnumMap<>(TargetArch.class);
                final EnumMap<TargetArch, Boolean> systemLayers =
                        new EnumMap<>(TargetArch.class);

                // See which architectures are supported by system libraries
                for (final TargetArch arch : TargetArch.values()) {
                    systemInterceptors.put(
                            arch,
                            InterceptorLocator.isSystemInterceptorPresent(arch));

                    systemLayers.put(
                            arch,
                            InterceptorLocator.isSystemLayerPresent(arch));
                }

                for (final ApplicationInfo packageInfo : allApps) {

                    // Only apps with a launch intent are listed
                    final Intent applicationIntent =
                        packageManager.getLaunchIntentForPackage(packageInfo.packageName);

                    // Only display the app if it has a launchable entry point
                    if (applicationIntent != null) {

                        // we don't want to show our own app
                        if (!packageInfo.packageName.equals("com.belbelio.mgd.androidapp")) {
                            // Built before the traceability check so its status can be set; it is
                            // discarded if filtered out.
                            final AppListItem listItem = new AppListItem(packageManager,
                                    packageInfo);

                            final InterceptorLocatorAppInfo locatorAppResult =
                                    InterceptorLocator.getAppInformation(packageInfo);

                            final TargetArch targetArch;

                            // In the case where we have a Java-only application, the Interceptor
                            // Locator has no way of determining the target architecture because
                            // we have no native libraries to take a look at. As a best guess,
                            // assume that we will be installing a native library targeting the
                            // user's preferred ABI, so use that where available
                            final boolean isJavaOnlyApp =
                                    locatorAppResult.isJavaOnlyApplication()
                                            && preferredTargetArch != null;

                            if (isJavaOnlyApp) {
                                targetArch = preferredTargetArch;
                            } else {
                                targetArch = locatorAppResult.getTargetArch();
                            }

                            // With no architecture the item stays UNTRACEABLE and is listed only
                            // if showUntraceableApps is set.
                            if (targetArch != null) {
                                listItem.setTargetArch(targetArch);

                                // The order sets priority: system interceptor, system layer,
                                // in-APK interceptor, in-APK layer. Only the first match counts,
                                // so each app adds at most 1.
                                if (systemInterceptors.get(targetArch)) {
                                    listItem.setTraceabilityStatus(
                                            AppListItem.TraceabilityStatus
                                                    .TRACEABLE_VIA_SYSTEM_INTERCEPTOR);
                                    incrementTraceableAppCount();
                                } else if (systemLayers.get(targetArch)) {
                                    listItem.setTraceabilityStatus(
                                            AppListItem.TraceabilityStatus
                                                    .TRACEABLE_VIA_SYSTEM_VULKAN_LAYER);
                                    incrementTraceableAppCount();
                                } else if (locatorAppResult.containsInterceptor()) {
                                    listItem.setTraceabilityStatus(
                                            AppListItem.TraceabilityStatus
                                                    .TRACEABLE_VIA_IN_APK_INTERCEPTOR);
                                    incrementTraceableAppCount();
                                } else if (locatorAppResult.containsLayer()) {
                                    listItem.setTraceabilityStatus(
                                            AppListItem.TraceabilityStatus
                                                    .TRACEABLE_VIA_IN_APK_VULKAN_LAYER);
                                    incrementTraceableAppCount();
                                }
                            }

                            // If we're configured to display all apps even if they're not
                            // traceable, always display. Otherwise only display the app within
                            // the UI if it's traceable.
                            if (showUntraceableApps || listItem.isTraceable()) {
                                // Items are appended on the UI thread as they are found, so the
                                // list fills progressively before the final sort.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The UI may only be updated from the UI thread
                                        appList.add(listItem);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }
                }
            }

            // Sort the list, update the info text and remove the progress spinner
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Collections.sort(appList.asList());
                    adapter.notifyDataSetChanged();

                    if (getActivity() != null) {
                        updateInfoText();
                    }

                    // dialog is set only when the list started empty, so later repopulations show
                    // no spinner.
                    if(dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    };

    // Queries the installed packages on a separate thread so the UI stays responsive
    private void populateAppList() {
        // A new thread is started on each repopulation; overlapping runs would both append to the
        // shared list.
        final Thread t = new Thread(appListPopulator, "AppListPopulator");

        t.start();
    }

    @Override
    public void onResume() {
        super.onResume();

        showUntraceableApps = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean("pref_key_show_all_apps", false);

        // Seeds the count from the traceable rows already shown (untraceable ones are shown too
        // when showUntraceableApps is set), so when no repopulation runs the header matches the
        // existing list.
        setTraceableAppCount(0);
        for (final AppListItem item : appList.asList()) {
            if (item.isTraceable()) {
                incrementTraceableAppCount();
            }
        }

        // isUpdateScheduled clears the flag, so each scheduled update triggers exactly one
        // repopulation.
        if (AppListUpdateNotifier.isUpdateScheduled()) {
            Log.e(TAG, "Repopulating application list.");

            // Clears the shared AppList too, because the adapter wraps the same list.
            adapter.clear();
            populateAppList();
            adapter.notifyDataSetChanged();
        }

        updateInfoText();
    }

    // Updates the info text view at the top of the main activity UI with a list summary above the
    // actual list.
    private void updateInfoText() {
        final TextView selectAppTextView =
                (TextView) getActivity().findViewById(R.id.appSelectStringView);

        // The version number shown is fixed in this string.
        String infoMessage =
                getString(R.string.daemonVersion) + " 4.7.0."
                                + System.getProperty("line.separator");

        final int tracableApps = getTraceableAppCount();

        if (tracableApps > 0) {
            // Pluralises the message, e.g. 1 gives "1 traceable app found.", 3 gives "3 traceable
            // apps found.".
            final String numberString = (tracableApps > 1 ? "s" : "");
            infoMessage +=
                    tracableApps
                    + " traceable app"
                    + numberString
                    + " found. "
                    + getString(R.string.appSelect);
        } else {
            infoMessage += getString(R.string.noTraceableAppsFound);
        }

        selectAppTextView.setText(infoMessage);
    }

    /**
     * These accessors are synchronized because the populator thread and the UI thread both touch
     * the count.
     */
    private synchronized int getTraceableAppCount() {
        return traceableAppCount;
    }
    private synchronized void incrementTraceableAppCount() {
        ++traceableAppCount;
    }
    private synchronized void setTraceableAppCount(final int newValue) {
        traceableAppCount = newValue;
    }

    @Override
    public void runningChanged(final boolean running) {
        final View rootView = getView();

        if (rootView != null) {
            final Switch enableDaemonSwitch = (Switch)
                    rootView.findViewById(R.id.enableDaemonSwitch);

            // Callers may be on any thread, so the switch is updated by posting to the view's UI
            // thread.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    enableDaemonSwitch.setChecked(running);
                }
            });
        }
    }
}
