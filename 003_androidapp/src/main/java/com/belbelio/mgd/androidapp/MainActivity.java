/*
 * Builds the three tabs of the launcher screen in onCreate. It first makes sure each tab has
 * exactly one fragment, added under its tab title as the tag and hidden. It then adds an action
 * bar tab for each, whose listener shows that fragment on selection and hides it on deselection.
 * The titles double as fragment tags, so renaming one stops restored fragments from being found
 * and reused.
 */
package com.belbelio.mgd.androidapp;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belbelio.mgd.androidapp.applist.AppListFragment;
import com.belbelio.mgd.androidapp.gpuinfo.ApiInfoFragment;
import com.belbelio.mgd.androidapp.replay.tracelist.ReplayFragment;

/**
 * Launcher activity: one action bar tab each for the app list, the replay list and the GPU info.
 *
 * All three fragments stay attached and only the selected one is shown, so the views the fragments
 * look up through the activity are always there.
 */
public class MainActivity extends FragmentActivity {
    private static final String[] TAB_TITLES = {"Apps", "Replay", "GPU Info"};

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment[] fragments = new Fragment[TAB_TITLES.length];
        final FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Fragments restored with a saved state are reused, so each tab has exactly one.
        for (int i = 0; i < TAB_TITLES.length; i++) {
            fragments[i] = fragmentManager.findFragmentByTag(TAB_TITLES[i]);

            if (fragments[i] == null) {
                fragments[i] = createFragment(i);
                transaction.add(android.R.id.content, fragments[i], TAB_TITLES[i]);
            }
            // Every fragment, new or restored, starts hidden; only a tab listener shows one.
            transaction.hide(fragments[i]);
        }
        // commitNow runs the adds before any tab exists, because the first addTab already commits
        // a show of its fragment.
        transaction.commitNow();

        final ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Adding the first tab selects it, which shows its fragment.
        for (int i = 0; i < TAB_TITLES.length; i++) {
            final Fragment fragment = fragments[i];

            // The listeners ignore the framework transaction they are handed and commit their own
            // on the support fragment manager, since the fragments are support fragments.
            actionBar.addTab(actionBar.newTab()
                    .setText(TAB_TITLES[i])
                    .setTabListener(new ActionBar.TabListener() {
                        @Override
                        public void onTabSelected(final ActionBar.Tab tab,
                                final android.app.FragmentTransaction unused) {
                            getSupportFragmentManager().beginTransaction().show(fragment).commit();
                        }

                        @Override
                        public void onTabUnselected(final ActionBar.Tab tab,
                                final android.app.FragmentTransaction unused) {
                            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
                        }

                        // Reselecting the tab already shown needs no change.
                        @Override
                        public void onTabReselected(final ActionBar.Tab tab,
                                final android.app.FragmentTransaction unused) {
                        }
                    }));
        }
    }

    private static Fragment createFragment(final int tab) {
        switch (tab) {
            case 0:
                return new AppListFragment();
            case 1:
                return new ReplayFragment();
            // The index is the tab's position in TAB_TITLES; any index past 1 gives the GPU info
            // fragment.
            default:
                return new ApiInfoFragment();
        }
    }
}
