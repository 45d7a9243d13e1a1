/*
 * Lists .mgd trace files found by the shared TraceList and starts ReplayActivity for a tapped file
 * when the full trace replay feature is authorised. The fragment registers as both the list's
 * listener and the feature authorisation listener, and both callbacks post to the UI thread to
 * refresh the adapter, the count label and the licence text. onViewCreated starts watching the
 * directory, showing a progress dialog if the list is empty, and onDestroy stops watching.
 * onResume refreshes both displays, so they reflect changes made while the fragment was paused.
 */
package com.belbelio.mgd.androidapp.replay.tracelist;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belbelio.mgd.androidapp.MainActivity;
import com.belbelio.mgd.androidapp.R;
import com.belbelio.mgd.androidapp.features.FeatureAuthorisation;
import com.belbelio.mgd.androidapp.replay.ReplayActivity;
import com.belbelio.mgd.androidapp.utils.AndroidSingletons;

import java.io.File;

public class ReplayFragment extends Fragment implements TraceList.TraceListListener, FeatureAuthorisation.FeaturesAuthorisedChangedListener {

    private TraceListArrayAdapter adapter;
    private TraceList traceList;
    private ProgressDialog dialog;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.replay, container, false);
    }

    @Override
    public void onDestroy() {
        if (traceList != null) {
            traceList.stopWatching();
        }
        AndroidSingletons.getAndroidFeatureAuthorisation(getActivity().getApplicationContext()).setListener(null);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The list is a shared singleton, so it can still hold items from an earlier fragment; the
        // adapter wraps the same list object, so list changes show up after notifyDataSetChanged.
        traceList = TraceList.getTraceList();
        traceList.addListener(this);
        adapter = new TraceListArrayAdapter(getActivity(), traceList.asList());
        // The dialog appears only when nothing is listed yet and is dismissed by the first
        // listChanged; if the directory holds no trace files, that dismiss comes from onResume's
        // call.
        if (traceList.size() == 0) {
            dialog = ProgressDialog.show(getActivity(), "Loading", "Please wait...", true);
        }
        traceList.startWatching();

        listView = (ListView) view.findViewById(R.id.traceFilesListView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View viewClicked, int position, long id) {
                TraceListItem traceListItem = (TraceListItem) parent.getItemAtPosition(position);
                startReplay(traceListItem.getFile());
            }
        });
        AndroidSingletons.getAndroidFeatureAuthorisation(getActivity().getApplicationContext()).setListener(this);
    }

    private void startReplay(File filePath) {
        FeatureAuthorisation featureAuthorisation = AndroidSingletons.getAndroidFeatureAuthorisation(getActivity().getApplicationContext());
        // Tapping an item while the feature is not allowed does nothing; updateLicenseInfo also
        // disables the list view in that case.
        FeatureAuthorisation.Authorisation authorisation = featureAuthorisation.getAuthorisation(FeatureAuthorisation.Feature.FULL_TRACE_REPLAY);

        if (authorisation.isAllowed()) {
            MainActivity activity = (MainActivity) getActivity();
            Intent replayActivityIntent = new Intent(activity, ReplayActivity.class);
            Bundle bundle = new Bundle();
            // The path travels as a char sequence extra under TRACE_FILE_PATH.
            bundle.putCharSequence("TRACE_FILE_PATH", filePath.toString());
            replayActivityIntent.putExtras(bundle);
            startActivity(replayActivityIntent);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        listChanged();
        featuresAuthorisedChanged();
    }

    private void updateInfoText() {
        TextView selectAppTextView = (TextView) this.getActivity().findViewById(R.id.traceSelectLabel);

        int appCount = traceList.size();
        // Example: a count of 1 gives "1 trace file found.", and a count of 3 gives "3 trace files
        // found."
        if (appCount > 0) {
            selectAppTextView.setText(appCount + " trace file" + (appCount > 1 ? "s" : "") + " found. " + getString(R.string.traceFileSelect));
        } else {
            selectAppTextView.setText(getString(R.string.noTraceFilesFound));
        }
    }

    private void updateLicenseInfo() {
        TextView licenseInformationText = (TextView) getActivity().findViewById(R.id.licenseInformationText);
        TextView selectAppTextView = (TextView) getActivity().findViewById(R.id.traceSelectLabel);
        // The views are looked up through the activity and may be absent, in which case the whole
        // update is skipped.
        if (licenseInformationText != null && selectAppTextView != null) {
            FeatureAuthorisation featureAuthorisation = AndroidSingletons.getAndroidFeatureAuthorisation(getActivity().getApplicationContext());
            FeatureAuthorisation.Authorisation auth = featureAuthorisation.getAuthorisation(FeatureAuthorisation.Feature.FULL_TRACE_REPLAY);
            licenseInformationText.setText(auth.getReason());
            if (auth.isAllowed()) {
                licenseInformationText.setTextColor(Color.GREEN);
            } else {
                licenseInformationText.setTextColor(Color.RED);
            }
            listView.setEnabled(auth.isAllowed());
            // A disallowed feature dims the list and the label to a quarter opacity and blocks
            // taps.
            listView.setAlpha(auth.isAllowed() ? 1.0f : 0.25f);
            selectAppTextView.setAlpha(auth.isAllowed() ? 1.0f : 0.25f);
        }

    }

    @Override
    public void listChanged() {
        // Posted to the UI thread so the adapter and labels are only touched there, whoever calls
        // this.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                updateInfoText();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void featuresAuthorisedChanged() {
        // Called by the authorisation object and by onResume; the refresh is posted to the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateLicenseInfo();
            }
        });
    }
}
