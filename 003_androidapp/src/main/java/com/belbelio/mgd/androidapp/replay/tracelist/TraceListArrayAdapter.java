package com.belbelio.mgd.androidapp.replay.tracelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belbelio.mgd.androidapp.R;

import java.util.List;

/**
 * Shows each trace's file name; the list is shared with TraceList and changes in place.
 */
class TraceListArrayAdapter extends ArrayAdapter<TraceListItem> {
    private final List<TraceListItem> values;

    TraceListArrayAdapter(Context context, List<TraceListItem> values) {
        super(context, R.layout.app_list_item, values);
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // We get the context within our adapter by using super.getContext()
        // Here we use a layout inflater to inflate our custom layout for each list item we want to display
        // This method will be called for every item in our list
        LayoutInflater inflater = (LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        // Reuses the recycled row when given one and inflates only otherwise.
        if (convertView == null) {
            view = inflater.inflate(R.layout.trace_list_item, parent, false);
        } else {
            view = convertView;
        }
        TextView appName = (TextView) view.findViewById(R.id.fileName);
        appName.setText(values.get(position).getFile().getName());
        return view;
    }
}
