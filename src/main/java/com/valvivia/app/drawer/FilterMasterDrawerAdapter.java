/*
 * Backs a list-style filter drawer by building a new row view for each FilterItem according to its
 * type string. A header can show a back icon and a confirm icon, and the footer offers only "Clear
 * all". Format items are checkboxes that write their state back to the item, link rows show a
 * current value or "All", and the other rows are options with an optional count bar. Every
 * interaction goes out through FilterMasterDrawerAdapterCallbacks, whose getTotal also scales the
 * count bars. Each row gets a spoken description ending in "position of total", where the total
 * leaves out the header and footer rows.
 */
package com.valvivia.app.drawer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

import java.util.ArrayList;
import java.util.List;

class FilterMasterDrawerAdapter extends BaseAdapter {

    /**
     * These type strings are compared with equals against FilterItem.getType(). A type not handled
     * in getView falls through to the plain option row.
     */
    public static String type_header = "type_header";
    public static String type_footer = "type_footer";
    public static String type_sort = "type_sort";
    public static String type_link = "type_link";
    public static String type_option_year = "type_option_year";
    public static String type_option_year_all = "type_option_year_all";
    public static String type_option_format = "type_option_format";
    public static String type_option_format_all = "type_option_format_all";
    public static String type_option_country = "type_option_country";
    public static String type_option_country_all = "type_option_country_all";
    public static String type_option_label = "type_option_label";
    public static String type_option_label_all = "type_option_label_all";

    private Typeface typefaceBold;
    private Typeface typefaceRegular;
    private Typeface typefaceLight;

    private Context context;
    /**
     * This is the caller's list, which the adapter reads but never changes, so any update to it
     * needs notifyDataSetChanged on this adapter.
     */
    private List<FilterItem> filterItems;
    /**
     * May be null. Click handlers check for null, while the count bars and the "all" rows call
     * getTotal on it directly.
     */
    private FilterMasterDrawerAdapterCallbacks callbacks;
    private LayoutInflater inflater;

    public FilterMasterDrawerAdapter(Context context, List<FilterItem> filterItems) {
        this.context = context;
        this.filterItems = filterItems;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        typefaceLight = TypefaceService.getTypeface(TypefaceService.myTypeface.Light);
        typefaceRegular = TypefaceService.getTypeface(TypefaceService.myTypeface.Regular);
        typefaceBold = TypefaceService.getTypeface(TypefaceService.myTypeface.Bold);
    }

    @Override
    public int getCount() {
        // A null list shows an empty drawer instead of failing.
        if (filterItems == null) return 0;
        return filterItems.size();
    }

    /**
     * Counts the rows other than header and footer for the spoken "x of y". A header, three
     * options and a footer give 3, and since the header sits at position 0, the first option reads
     * "1 of 3".
     */
    private int getRealCount() {
        if (filterItems == null) return 0;
        int count = 0;

        for (FilterItem item: filterItems) {
            if (!item.getType().equals(type_header) && !item.getType().equals(type_footer))
                count++;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        // Rows are looked up directly in filterItems by position, so no item or id is exposed
        // here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // convertView is never reused, so every call inflates a new row and no state from an
        // earlier row carries over.
        final FilterItem filterItem = filterItems.get(position);

        String selectedText = "Selected. ";
        View viewFilterDrawer = null;

        if (filterItem.getType().equals(type_header)) {

            viewFilterDrawer = inflater.inflate(com.valvivia.app.R.layout.filter_drawer_item_header, viewGroup, false);

            TextView title = (TextView) viewFilterDrawer.findViewById(R.id.filter_drawer_item_header_title);
            title.setText(filterItem.getTitle());

            try {
                title.setTypeface(typefaceBold);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ImageView back = (ImageView) viewFilterDrawer.findViewById(R.id.filter_drawer_item_header_back);
            // getShowBack returns a Boolean, and null is treated like false, which hides the icon.
            if (filterItem.getShowBack() != null && filterItem.getShowBack()) {
                back.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (callbacks != null) {
                            callbacks.onBack();
                        }
                    }
                });
                back.setVisibility(View.VISIBLE);
            } else
                back.setVisibility(View.GONE);

            ImageView check = (ImageView) viewFilterDrawer.findViewById(R.id.filter_drawer_item_header_check);
            if (filterItem.getShow_check() != null && filterItem.getShow_check()) {
                check.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (callbacks != null) {

                            ArrayList<String> values = new ArrayList<String>();

                            // Collects the titles of every checked checkbox item in the whole
                            // list, not only the visible rows, using the state that the checkbox
                            // listeners wrote back.
                            for (FilterItem item : filterItems) {
                                if (item.getCheckBoxObject() != null && item.getCheckBoxObject().isChecked()) {
                                    values.add(item.getCheckBoxObject().getTitle());
                                }
                            }

                            // The type is taken from the row after the header, so the list needs
                            // at least two items and that row should be one of the options.
                            callbacks.onCheck(values, filterItems.get(1).getType());
                        }
                    }
                });
                check.setVisibility(View.VISIBLE);
            } else
                check.setVisibility(View.GONE);

            // The header is shown as a heading that cannot be clicked or focused, has no pressed
            // background and is announced with ", heading" appended.
            viewFilterDrawer.setClickable(false);
            viewFilterDrawer.setBackground(null);

            viewFilterDrawer.setFocusable(false);
            viewFilterDrawer.setFocusableInTouchMode(false);
            viewFilterDrawer.setContentDescription(title.getText() + ", heading");

        } else if (filterItem.getType().equals(type_footer)) {

            viewFilterDrawer = inflater.inflate(com.valvivia.app.R.layout.filter_drawer_item_footer, viewGroup, false);

            TextView done = (TextView) viewFilterDrawer.findViewById(R.id.filter_drawer_item_footer_done);
            TextView cancel = (TextView) viewFilterDrawer.findViewById(R.id.filter_drawer_item_footer_cancel);

            // The cancel button is relabelled "Clear all" and the done button is hidden, so the
            // footer only offers clearing through onCancel.
            cancel.setText("Clear all");
            cancel.setContentDescription("Clear all");

            try {
                done.setTypeface(typefaceBold);
                cancel.setTypeface(typefaceBold);
            } catch (Exception e) {
                e.printStackTrace();
            }

            viewFilterDrawer.findViewById(R.id.filter_drawer_item_footer_cancel).setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (callbacks != null) {
                        callbacks.onCancel();
                    }
                }
            });

            viewFilterDrawer.findViewById(R.id.filter_drawer_item_footer_done).setVisibility(View.GONE);

            viewFilterDrawer.setClickable(false);
            viewFilterDrawer.setBackground(null);

        } else if (filterItem.getType().equals(type_option_format)) {

            viewFilterDrawer = inflater.inflate(com.valvivia.app.R.layout.filter_drawer_item_checkbox, viewGroup, false);

            CheckBox checkbox = (CheckBox) viewFilterDrawer.findViewById(R.id.filter_drawer_item_checkbox);
            TextView value = (TextView) viewFilterDrawer.findViewById(R.id.filter_drawer_item_checkbox_count);

            value.setText("");
            checkbox.setText(filterItem.getCheckBoxObject().getTitle());

            // The old listener is removed before setChecked so that restoring the stored state
            // does not write back. The new listener then keeps the item's checkbox object in step
            // with the user's taps.
            checkbox.setOnCheckedChangeListener(null);
            checkbox.setChecked(filterItem.getCheckBoxObject().isChecked());

            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    filterItem.getCheckBoxObject().setChecked(isChecked);
                }
            });

            ProgressBar progress = (ProgressBar) viewFilterDrawer.findViewById(R.id.filter_drawer_item_checkbox_progress);
            // With a count, the bar is scaled against the total from the callbacks and the number
            // is shown, so a count of 25 with a total of 100 fills a quarter. The bar is turned
            // 180 degrees here, unlike on option rows. Without a count, the bar is hidden and the
            // count text stays empty.
            if (filterItem.getCount() != null) {

                progress.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progressbar_indeterminate));
                progress.setRotation(180);

                if (filterItem.getCount() != null) {
                    progress.setMax(callbacks.getTotal());
                    progress.setProgress(filterItem.getCount());
                    value.setText(String.valueOf(filterItem.getCount()));
                } else
                    progress.getLayoutParams().width = callbacks.getTotal();
                progress.setVisibility(View.VISIBLE);
            } else
                progress.setVisibility(View.GONE);

            try {
                checkbox.setTypeface(typefaceLight);
                value.setTypeface(typefaceLight);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A checked "Vinyl" with a count of 25 at position 2 of 4 reads "Selected. Vinyl. 25.
            // 2 of 4".
            viewFilterDrawer.setContentDescription((filterItem.getCheckBoxObject().isChecked() ? selectedText : "") + checkbox.getText() + ". " + value.getText() + ". " + position + " of " + getRealCount());

            viewFilterDrawer.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (callbacks != null) {
                        callbacks.onSelectItem(position);
                    }
                }
            });

        } else if (filterItem.getType().equals(type_link)) {

            viewFilterDrawer = inflater.inflate(com.valvivia.app.R.layout.filter_drawer_item_link, viewGroup, false);

            TextView title = (TextView) viewFilterDrawer.findViewById(R.id.filter_drawer_item_link_title);
            TextView value = (TextView) viewFilterDrawer.findViewById(R.id.filter_drawer_item_link_value);

            try {
                title.setTypeface(typefaceLight);
                value.setTypeface(typefaceLight);
            } catch (Exception e) {
                e.printStackTrace();
            }

            title.setText(filterItem.getTitle());

            boolean selected = false;

            // A null, empty or "All" value is shown as "All" in dark gray and is not marked
            // selected. Any other value is shown in the selected colour.
            if (filterItem.getValue() != null && filterItem.getValue().length() > 0 && !filterItem.getValue().equals("All")) {
                value.setText(filterItem.getValue());
                value.setTextColor(androidx.core.content.ContextCompat.getColor(context, com.valvivia.app.R.color.myActionSelected));
                selected = true;
            } else {
                value.setText("All");
                value.setTextColor(androidx.core.content.ContextCompat.getColor(context, com.valvivia.app.R.color.myGrayDarker));
            }

            viewFilterDrawer.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (callbacks != null) {
                        callbacks.onSelectItem(position);
                    }
                }
            });

            viewFilterDrawer.setContentDescription((selected ? selectedText : "") + title.getText() + " " + value.getText() + ". " + position + " of " + getRealCount());

        } else if (filterItem.getType().equals(type_option_format_all) ||
                filterItem.getType().equals(type_option_country_all) ||
                filterItem.getType().equals(type_option_year_all) ||
                filterItem.getType().equals(type_option_label_all)) {

            viewFilterDrawer = inflater.inflate(com.valvivia.app.R.layout.filter_drawer_item_option, viewGroup, false);

            TextView title = (TextView) viewFilterDrawer.findViewById(R.id.filter_drawer_item_option_title);
            TextView count = (TextView) viewFilterDrawer.findViewById(R.id.filter_drawer_item_option_count);

            title.setText(filterItem.getTitle());

            // The "all" row for format, country, year or label shows the overall total rather than
            // a per-value count.
            count.setText(String.valueOf(callbacks.getTotal()));

            try {
                title.setTypeface(typefaceLight);
                count.setTypeface(typefaceLight);
            } catch (Exception e) {
                e.printStackTrace();
            }

            viewFilterDrawer.setContentDescription(title.getText() + " " + count.getText() + ". " + position + " of " + getRealCount());
            viewFilterDrawer.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (callbacks != null) {
                        callbacks.onSelectItem(position);
                    }
                }
            });
        } else {
            viewFilterDrawer = inflater.inflate(com.valvivia.app.R.layout.filter_drawer_item_option, viewGroup, false);

            TextView title = (TextView) viewFilterDrawer.findViewById(R.id.filter_drawer_item_option_title);
            TextView count = (TextView) viewFilterDrawer.findViewById(R.id.filter_drawer_item_option_count);

            try {
                title.setTypeface(typefaceLight);
                count.setTypeface(typefaceLight);
            } catch (Exception e) {
                e.printStackTrace();
            }

            title.setText(filterItem.getTitle());

            boolean selected = false;

            // "All"/"Any" counts as selected unless a specific value is currently set
            if ((!filterItem.getTitle().equals("All") && !filterItem.getTitle().equals("Any"))
                    || (filterItem.getCurrent() != null && !filterItem.getCurrent().equals("") && !filterItem.getCurrent().toLowerCase().equals("all"))) {
                // In this branch a row is highlighted only when the current value equals its
                // title. Title "CD" with current "CD" is selected, and title "All" with current
                // "CD" goes black. Title "All" with a null current takes the else branch and is
                // selected.
                if (filterItem.getCurrent() != null && filterItem.getCurrent().equals(filterItem.getTitle())) {
                    title.setTextColor(androidx.core.content.ContextCompat.getColor(context, com.valvivia.app.R.color.myActionSelected));
                    selected = true;
                } else
                    title.setTextColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.black));
            } else {
                title.setTextColor(androidx.core.content.ContextCompat.getColor(context, com.valvivia.app.R.color.myActionSelected));
                selected = true;
            }

            // Under a header titled "Year", range rows such as "1990-1999" get the regular
            // typeface, while single years keep the light one.
            if (filterItems.get(0).getTitle().equals("Year") && filterItem.getTitle().contains("-")) {
                try {
                    title.setTypeface(typefaceRegular);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ProgressBar progress = (ProgressBar) viewFilterDrawer.findViewById(R.id.filter_drawer_item_option_progress);
            // The bar is scaled the same way as on checkbox rows but without the rotation. Rows
            // without a count hide the bar, and their count text is not set.
            if (filterItem.getCount() != null) {
                progress.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progressbar_indeterminate));

                if (filterItem.getCount() != null) {
                    progress.setMax(callbacks.getTotal());
                    progress.setProgress(filterItem.getCount());
                    count.setText(String.valueOf(filterItem.getCount()));
                } else
                    progress.getLayoutParams().width = callbacks.getTotal();
                progress.setVisibility(View.VISIBLE);
            } else
                progress.setVisibility(View.GONE);

            // A selected row reads, for example, "Selected. CD 12. 3 of 5".
            viewFilterDrawer.setContentDescription((selected ? selectedText : "") + title.getText() + " " + count.getText() + ". " + position + " of " + getRealCount());
            viewFilterDrawer.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (callbacks != null) {
                        callbacks.onSelectItem(position);
                    }
                }
            });
        }

        return viewFilterDrawer;
    }

    /**
     * Passing null detaches the owner, and the click handlers then do nothing.
     */
    public void setCallbacks(FilterMasterDrawerAdapterCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Implemented by the drawer's owner. onSelectItem gets the tapped position in filterItems, and
     * onCheck gets the checked titles with the type of the row after the header. onCancel receives
     * the "Clear all" tap and onBack the header's back icon.
     */
    public interface FilterMasterDrawerAdapterCallbacks {

        void onSelectItem(int pos);
        void onCancel();
        int getTotal();
        void onCheck(ArrayList<String> values, String type);
        void onBack();

    }

}
