/*
 * Builds the rows of a filter drawer list from a list of FilterItem objects, choosing a layout
 * from each item's type string. Each call to getView inflates a fresh header, footer, link or
 * switch row and fills it from the item's title and value. The footer's Close button and each
 * switch send user actions out through the callbacks object registered with setCallbacks. That
 * object is shared by every row, so it must be registered before a switch is toggled.
 */
package com.valvivia.app.drawer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

import java.util.List;

class FilterMapDrawerAdapter extends BaseAdapter {

    /**
     * Receives the Close tap through onClose and each switch toggle through filterClosed, which is
     * passed the new checked state.
     */
    public interface FilterMapDrawerAdapterCallbacks {
        void onClose();
        void filterClosed(Boolean state);
    }

    /**
     * getView compares item types against these strings with equals, so a type must match one of
     * them exactly to get a row.
     */
    public static String type_header = "type_header";
    public static String type_footer = "type_footer";
    public static String type_link = "type_link";
    public static String type_switch = "type_switch";

    private Context context;
    private List<FilterItem> filterItems;
    private LayoutInflater inflater;
    private FilterMapDrawerAdapterCallbacks callbacks;
    private Typeface typefaceLight, typefaceBold;

    public FilterMapDrawerAdapter(Context context, List<FilterItem> filterItems) {
        this.context = context;
        this.filterItems = filterItems;
        inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typefaceLight = TypefaceService.getTypeface(TypefaceService.myTypeface.Light);
        typefaceBold = TypefaceService.getTypeface(TypefaceService.myTypeface.Bold);
    }

    public void setCallbacks(FilterMapDrawerAdapterCallbacks adapterCallbacks) {
        callbacks = adapterCallbacks;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not called for it.
        return filterItems == null ? 0 : filterItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The passed convertView is never reused; every branch inflates a new layout, so a
        // recycled row is discarded.
        FilterItem myItem = filterItems.get(position);

        if (myItem.getType().equals(type_header)) {
            convertView = inflater.inflate(R.layout.filter_drawer_item_header, parent, false);
            TextView title = (TextView) convertView.findViewById(R.id.filter_drawer_item_header_title);
            title.setText(myItem.getTitle());

            // A failure while setting the typeface is swallowed, and the title keeps the layout's
            // default font.
            try {
                title.setTypeface(typefaceBold);
            } catch (Exception e) {}

            // Headers act as plain labels: they are not clickable and have no background.
            convertView.setClickable(false);
            convertView.setBackground(null);

            return convertView;
        }

        else if (myItem.getType().equals(type_footer)) {
            convertView = inflater.inflate(R.layout.filter_drawer_item_footer, parent, false);

            TextView txtDone = (TextView) convertView.findViewById(R.id.filter_drawer_item_footer_done);
            TextView txtCancel = (TextView) convertView.findViewById(R.id.filter_drawer_item_footer_cancel);

            try {
                txtDone.setTypeface(typefaceBold);
                txtCancel.setTypeface(typefaceBold);
            } catch (Exception e) {}

            // Only one footer button is shown: cancel is hidden and done is relabelled Close.
            convertView.findViewById(R.id.filter_drawer_item_footer_cancel).setVisibility(View.GONE);

            TextView done = (TextView) (convertView.findViewById(R.id.filter_drawer_item_footer_done));
            done.setText("Close");


            convertView.findViewById(R.id.filter_drawer_item_footer_done).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callbacks registered, tapping Close does nothing.
                    if (callbacks != null) callbacks.onClose();
                }
            });

            convertView.setClickable(false);
            convertView.setBackground(null);

            return convertView;
        }

        else if (myItem.getType().equals(type_link)) {

            convertView = inflater.inflate(R.layout.filter_drawer_item_link, parent, false);

            TextView title = (TextView) convertView.findViewById(R.id.filter_drawer_item_link_title);
            TextView value = (TextView) convertView.findViewById(R.id.filter_drawer_item_link_value);

            try {
                title.setTypeface(typefaceLight);
                value.setTypeface(typefaceLight);
            } catch (Exception e) {}

            title.setText(myItem.getTitle());

            // An empty value is shown as "All" in gray. For example, null, "" or "All" all show
            // "All" in gray. A value of "5 km" under the title "Distance unit" stays gray, and any
            // other non-empty value uses the action colour.
            if (myItem.getValue() == null || myItem.getValue().length() <= 0 || myItem.getValue().equals("All")) {
                value.setText("All");
                value.setTextColor(ContextCompat.getColor(context, R.color.myGray));
            } else {
                value.setText(myItem.getValue());
                if (myItem.getTitle().equals("Distance unit")) {
                    value.setTextColor(ContextCompat.getColor(context, R.color.myGray));
                } else {
                    value.setTextColor(ContextCompat.getColor(context, R.color.myAction));
                }

            }

            return convertView;
        }

        else if (myItem.getType().equals(type_switch)) {

            convertView = inflater.inflate(R.layout.filter_drawer_item_switch, parent, false);

            TextView title = (TextView) convertView.findViewById(R.id.filter_drawer_item_switch_title);
            Switch swt = (Switch) convertView.findViewById(R.id.filter_drawer_item_switch_value);

            try {
                title.setTypeface(typefaceLight);
                swt.setTypeface(typefaceLight);
            } catch (Exception e) {}

            title.setText(myItem.getTitle());

            // Only the exact string "false" leaves the switch off, so "true", "False" or "yes" all
            // turn it on; a null value makes equals throw.
            if (myItem.getValue().equals("false")) {
                swt.setChecked(false);
            } else {
                swt.setChecked(true);
            }


            // The listener is attached after setChecked, so setting the initial state does not
            // fire filterClosed. This call is not null-checked, so setCallbacks must run before
            // the user toggles a switch.
            swt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    callbacks.filterClosed(isChecked);
                }
            });

            return convertView;
        }

        // An item whose type matches none of the four strings gets no view.
        return null;
    }
}
