/*
 * Turns each app item into one list row by inflating or reusing the row layout and filling in its
 * icon, name and info text. The list it reads is the one given at construction, so later changes
 * to that list show up once the adapter is notified.
 */
package com.belbelio.mgd.androidapp.applist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbelio.mgd.androidapp.R;

import java.util.List;

/**
 * Adapter class for the installed app list in the main UI
 */

class AppListArrayAdapter extends ArrayAdapter<AppListItem> {
    private final List<AppListItem> values;

    AppListArrayAdapter(final Context context, final List<AppListItem> values) {
        // Passing the same list to the base class means ArrayAdapter operations such as clear act
        // on the list that getView reads.
        super(context, R.layout.app_list_item, values);
        this.values = values;
    }

    @NonNull
    @Override
    public View getView(final int position, final View convertView, @NonNull final ViewGroup parent) {
        View rowView = convertView;

        final LayoutInflater inflater = (LayoutInflater) super
                .getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row is reused as is; only a null convertView inflates a new one, with
        // attachToRoot false because the ListView attaches rows itself.
        if(rowView == null) {
            rowView = inflater.inflate(R.layout.app_list_item, parent, false);
        }

        final ImageView thumbnail = (ImageView) rowView.findViewById(R.id.listIcon);
        final TextView label = (TextView) rowView.findViewById(R.id.listLabel);
        final TextView info = (TextView) rowView.findViewById(R.id.listInfo);

        // Values are read at draw time, so a status set on the item after it was added appears on
        // the next redraw.
        thumbnail.setImageDrawable(values.get(position).getIcon());
        label.setText(values.get(position).getName());
        info.setText(values.get(position).getInfoString());

        return rowView;
    }
}
