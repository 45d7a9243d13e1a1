/*
 * Robolectric tests of MainActivity's replay tab. setUp clears the TraceList singleton and the
 * native library shadow, then creates a fresh mgd/replay folder holding one .mgd and one .txt
 * file. Each test opens the tab and checks three things: only .mgd files are listed, the list
 * stays disabled until an authorisation for full trace replay arrives, and a click then starts
 * ReplayActivity with the file's path. A further test checks that a file created while the tab is
 * shown only appears once the main looper runs the work queued for it.
 */
package com.belbelio.mgd.androidapp.replay.tracelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belbelio.mgd.androidapp.MainActivity;
import com.belbelio.mgd.androidapp.R;
import com.belbelio.mgd.androidapp.applist.ShadowNativeMGDLibrary;
import com.belbelio.mgd.androidapp.features.FeatureAuthorisation;
import com.belbelio.mgd.androidapp.replay.ReplayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The replay tab: the .mgd files of the replay folder, replayable only with an authorisation.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayFragmentTest {
    /**
     * Kept so the authorisation test can compare the intent's path with it.
     */
    private File trace;

    @Before
    public void setUp() throws Exception {
        // The trace list lives as long as the process, but each test has its own storage folder.
        final Field singleton = TraceList.class.getDeclaredField("singleton");
        // The field is private and static, so it is cleared through reflection. The next use then
        // builds a new list over this test's folder.
        singleton.setAccessible(true);
        singleton.set(null, null);
        ShadowNativeMGDLibrary.reset();

        final File folder = new File(Environment.getExternalStorageDirectory(), "mgd/replay");
        // mkdirs must return true, so the folder cannot already exist. This checks that each test
        // starts with empty storage.
        assertTrue(folder.mkdirs());
        trace = new File(folder, "scene.mgd");
        assertTrue(trace.createNewFile());
        // The .txt file must be ignored, and the count of 1 below shows it was.
        assertTrue(new File(folder, "notes.txt").createNewFile());
    }

    @Test
    public void replayListIsRefusedWithItsReasonWithoutAuthorisation() {
        final MainActivity activity = startOnReplayTab();

        final ListView list = (ListView) activity.findViewById(R.id.traceFilesListView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1 trace file found. " + activity.getString(R.string.traceFileSelect),
                ((TextView) activity.findViewById(R.id.traceSelectLabel)).getText().toString());

        final TextView reason = (TextView) activity.findViewById(R.id.licenseInformationText);
        assertTrue(reason.getText().toString().startsWith("No authorisation has been received"));
        assertEquals(Color.RED, reason.getCurrentTextColor());
        assertFalse(list.isEnabled());

        // The click happens on the disabled list, and no activity may start from it.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void authorisationFromTheHostOpensReplay() {
        final MainActivity activity = startOnReplayTab();
        // The authorisation is reported only after the daemon launcher service has been created
        // and started with start ID 1.
        Robolectric.buildService(
                com.belbelio.mgd.androidapp.applist.DaemonLauncherService.class).create()
                .startCommand(0, 1);

        ShadowNativeMGDLibrary.reportAuthorisation(FeatureAuthorisation.Feature.FULL_TRACE_REPLAY,
                true, "Authorization granted from license file.");
        // Runs the work queued on the main thread so the label and the list reflect the
        // authorisation before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        final TextView reason = (TextView) activity.findViewById(R.id.licenseInformationText);
        assertEquals("Authorization granted from license file.", reason.getText().toString());
        assertEquals(Color.GREEN, reason.getCurrentTextColor());

        final ListView list = (ListView) activity.findViewById(R.id.traceFilesListView);
        assertTrue(list.isEnabled());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        final Intent replay = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReplayActivity.class.getName(), replay.getComponent().getClassName());
        // The extra carries the full path of scene.mgd in the test's replay folder.
        assertEquals(trace.toString(), replay.getCharSequenceExtra("TRACE_FILE_PATH").toString());
    }

    @Test
    public void traceCreatedWhileShownJoinsTheListOnTheMainThread() throws Exception {
        final MainActivity activity = startOnReplayTab();
        final ListView list = (ListView) activity.findViewById(R.id.traceFilesListView);

        assertTrue(new File(trace.getParentFile(), "second.mgd").createNewFile());
        // The observer reports the new file from its own thread, which queues work for the main
        // thread.
        final long deadline = System.currentTimeMillis() + 10000;
        // Waits up to 10 seconds for the observer thread to queue work on the main looper. If
        // nothing is queued by the deadline, the next assertion fails.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        // The adapter has not changed yet, so the new file is added only on the main thread.
        assertEquals(1, list.getAdapter().getCount());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2 trace files found. " + activity.getString(R.string.traceFileSelect),
                ((TextView) activity.findViewById(R.id.traceSelectLabel)).getText().toString());
    }

    private static MainActivity startOnReplayTab() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Navigation item 1 is the replay tab. Idling afterwards lets the tab finish its setup
        // before the test inspects it.
        activity.getActionBar().setSelectedNavigationItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
