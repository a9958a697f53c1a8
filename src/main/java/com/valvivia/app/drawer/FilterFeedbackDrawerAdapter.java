/*
 * Adapter for a plain list of FilterItem rows with two layouts chosen by each item's type. A
 * header row shows a bold title and, when asked, a back arrow that calls onCancel on the
 * registered callbacks. Every other row shows a light title and a count. A new view is inflated
 * for each row, and getItem and getItemId give no per-row data.
 */
package com.valvivia.app.drawer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

import java.util.List;

class FilterFeedbackDrawerAdapter extends BaseAdapter {

    /**
     * Only type_header is tested in getView, so any other type, type_link included, is drawn as an
     * option row.
     */
    public static String type_header = "type_header";
    public static String type_link = "type_link";

    private LayoutInflater inflater;
    private Context context;
    private List<FilterItem> filterItems;
    private FilterFeedbackDrawerAdapterCallbacks callbacks;
    private Typeface typefaceLight;
    private Typeface typefaceBold;


    public FilterFeedbackDrawerAdapter(Context context, List<FilterItem> filterItems) {
        super();
        this.context = context;
        this.filterItems = filterItems;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typefaceLight = TypefaceService.getTypeface(TypefaceService.myTypeface.Light);
        typefaceBold = TypefaceService.getTypeface(TypefaceService.myTypeface.Bold);
    }

    public void setCallbacks(FilterFeedbackDrawerAdapterCallbacks mCallbacks) {
        callbacks = mCallbacks;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return filterItems == null ? 0 : filterItems.size();
    }

    @Override
    public Object getItem(int index) {
        // Returns null for every index, so row data must be read from the item list itself.
        return null;
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View view;
        FilterItem filterItem = filterItems.get(position);

        // Each item needs a non-null type, because equals is called on it.
        if (filterItem.getType().equals(type_header)) {
            view = inflater.inflate(R.layout.filter_drawer_item_header, parent, false);
            TextView textView = (TextView) view.findViewById(R.id.filter_drawer_item_header_title);
            textView.setText(filterItem.getTitle());
            try {
                textView.setTypeface(typefaceBold);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ImageView back = (ImageView) view.findViewById(R.id.filter_drawer_item_header_back);

            // The back arrow's flag is a nullable Boolean, and null is treated as false.
            if (filterItem.getShowBack() != null && filterItem.getShowBack()) {
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Callbacks are read at tap time, so setCallbacks may be called after the
                        // rows are drawn.
                        if (callbacks != null) {
                            callbacks.onCancel();
                        }
                    }
                });
                back.setVisibility(View.VISIBLE);
            } else {
                back.setVisibility(View.GONE);
            }

            // Header rows are made unclickable and lose their background so they read as titles,
            // not options.
            view.setClickable(false);
            view.setBackground(null);
        } else {

            view = inflater.inflate(R.layout.filter_drawer_item_option, parent, false);
            TextView textView = (TextView) view.findViewById(R.id.filter_drawer_item_option_title);
            TextView count = (TextView) view.findViewById(R.id.filter_drawer_item_option_count);
            View progress = view.findViewById(R.id.filter_drawer_item_option_progress);
            // The progress view is always hidden for these rows.
            progress.setVisibility(View.GONE);
            textView.setText(filterItem.getTitle());
            // A count of 12 shows "12", and a missing count shows "-".
            if (filterItem.getCount() != null) {
                count.setText(String.valueOf(filterItem.getCount()));
            } else {
                count.setText("-");
            }

            try {
                textView.setTypeface(typefaceLight);
                count.setTypeface(typefaceLight);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return view;
    }

    public interface FilterFeedbackDrawerAdapterCallbacks {
        void onCancel();
    }

}
