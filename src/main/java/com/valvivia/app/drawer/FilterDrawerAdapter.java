/*
 * Builds the rows of a filter drawer from a list of FilterItem entries and picks a layout in
 * getView by comparing each item's type string with the constants below. Header, footer and
 * view-type rows send taps to a FilterDrawerAdapterCallbacks listener set through setCallbacks,
 * and those taps do nothing while it is null. Checkbox rows write their state back into each
 * item's CheckBoxObject. The header's check icon later collects that state from the same shared
 * list. The view-type row also stores the chosen layout in its item, so a rebuilt row shows the
 * same choice, while link and plain option rows only display titles and values and color the
 * current choice.
 */
package com.valvivia.app.drawer;

import android.content.Context;
import android.graphics.PorterDuff;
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

import androidx.core.content.ContextCompat;

import com.valvivia.app.R;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are read straight from filterItems by position in getView, and each call inflates a fresh
 * layout for that row's type.
 */
class FilterDrawerAdapter extends BaseAdapter {
    /**
     * Row type keys; getView matches FilterItem.getType() against them with equals, so each key
     * must stay distinct, and a type not matched by any branch falls through to the plain option
     * row.
     */
    public static String type_header = "type_header";
    public static String type_option_type = "type_option_type";
    public static String type_option_genre = "type_option_genre";
    public static String type_option_style = "type_option_style";
    public static String type_option_style_all = "type_option_style_all";
    public static String type_option_format = "type_option_format";
    public static String type_option_format_all = "type_option_format_all";
    public static String type_option_year = "type_option_year";
    public static String type_option_year_all = "type_option_year_all";
    public static String type_option_country = "type_option_country";
    public static String type_option_country_all = "type_option_country_all";
    public static String type_footer = "type_footer";
    public static String type_view = "type_view";
    public static String type_sort = "type_sort";
    public static String type_link = "type_link";

    public static String format_link = "format_link";


    /**
     * Obtained from the context's layout inflater service in the constructor and used for every
     * row inflation.
     */
    private LayoutInflater inflater;
    private Context context;

    /**
     * The caller's own list, not a copy, so checkbox toggles and view-type choices written into
     * its entries are visible to whoever built the list.
     */
    private List<FilterItem> filterItems;
    /**
     * Null until setCallbacks is called; every click handler checks it before acting.
     */
    private FilterDrawerAdapterCallbacks callbacks;

    /**
     * Fetched once in the constructor so getView reuses the same three typefaces for all rows.
     */
    private Typeface typefaceLight;
    private Typeface typefaceRegular;
    private Typeface typefaceBold;


    /**
     * The context must be usable for system services and colors, because both the inflater and
     * every tint and text color come from it.
     */
    public FilterDrawerAdapter(Context context, List<FilterItem> filterItems) {
        this.context = context;
        this.filterItems = filterItems;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        typefaceLight = TypefaceService.getTypeface(TypefaceService.myTypeface.Light);
        typefaceRegular = TypefaceService.getTypeface(TypefaceService.myTypeface.Regular);
        typefaceBold = TypefaceService.getTypeface(TypefaceService.myTypeface.Bold);

    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list shows empty instead of getView being asked for
        // positions.
        if (filterItems == null) {
            return 0;
        } else {
            return filterItems.size();
        }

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
        // The position indexes the list directly, so it must lie between 0 and getCount() minus 1,
        // which is the range the list view requests.
        final FilterItem filterItem = filterItems.get(position);


        // Format and style types share checkbox rows, while their _all variants use plain option
        // rows without highlighting. Genre, year, country, sort and the remaining _all types reach
        // the final branch.
        if (filterItem.getType().equals(type_header)) {
            View headerView = inflater.inflate(R.layout.filter_drawer_item_header, parent, false);
            TextView header = (TextView) headerView.findViewById(R.id.filter_drawer_item_header_title);
            header.setText(filterItem.getTitle());
            try {
                header.setTypeface(typefaceBold);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ImageView back = (ImageView) headerView.findViewById(R.id.filter_drawer_item_header_back);
            // getShowBack returns a Boolean, and both null and false hide the back icon and attach
            // no listener.
            if (filterItem.getShowBack() != null && filterItem.getShowBack()) {
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callbacks != null) {
                            callbacks.onBack();
                        }
                    }
                });
                back.setVisibility(View.VISIBLE);
            } else {
                back.setVisibility(View.GONE);
            }


            ImageView check = (ImageView) headerView.findViewById(R.id.filter_drawer_item_header_check);
            // Same rule as the back icon: the check icon is wired and shown only when
            // getShow_check is exactly true.
            if (filterItem.getShow_check() != null && filterItem.getShow_check()) {
                check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callbacks != null) {
                            // Collects the titles of every entry whose CheckBoxObject is present
                            // and checked, in list order. Header and footer entries have no
                            // CheckBoxObject and are skipped. With options A, B and C where A and
                            // C are ticked, selected becomes ["A", "C"].
                            ArrayList<String> selected = new ArrayList<>();
                            for (FilterItem filterItem : filterItems) {
                                if (filterItem.getCheckBoxObject() != null) {
                                    if (filterItem.getCheckBoxObject().isChecked()) {
                                        selected.add(filterItem.getCheckBoxObject().getTitle());
                                    }
                                }
                            }
                            // The entry after the header carries the option type of this list
                            callbacks.onCheck(selected, filterItems.get(1).getType());
                        }
                    }

                });
                check.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.GONE);
            }
            headerView.setClickable(false);
            headerView.setBackground(null);
            return headerView;
        } else if (filterItem.getType().equals(type_footer)) {
            View footerView = inflater.inflate(R.layout.filter_drawer_item_footer, parent, false);
            TextView done = (TextView) footerView.findViewById(R.id.filter_drawer_item_footer_done);
            TextView cancel = (TextView) footerView.findViewById(R.id.filter_drawer_item_footer_cancel);
            try {
                done.setTypeface(typefaceBold);
                cancel.setTypeface(typefaceBold);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cancel maps to onCancel and Done to onApply; the adapter itself changes no state on
            // either tap.
            footerView.findViewById(R.id.filter_drawer_item_footer_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callbacks != null) {
                        callbacks.onCancel();
                    }
                }
            });
            footerView.findViewById(R.id.filter_drawer_item_footer_done).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callbacks != null) {
                        callbacks.onApply();
                    }
                }
            });
            footerView.setClickable(false);
            footerView.setBackground(null);
            return footerView;
        } else if (filterItem.getType().equals(type_view)) {
            View viewView = inflater.inflate(R.layout.filter_drawer_item_view, parent, false);
            TextView title = (TextView) viewView.findViewById(R.id.filter_drawer_item_view_title);
            final TextView value = (TextView) viewView.findViewById(R.id.filter_drawer_item_view_value);
            title.setText(filterItem.getTitle());

            final ImageView list = (ImageView) viewView.findViewById(R.id.filter_drawer_item_view_list);
            final ImageView grid_small = (ImageView) viewView.findViewById(R.id.filter_drawer_item_view_grid_small);
            final ImageView grid_medium = (ImageView) viewView.findViewById(R.id.filter_drawer_item_view_grid_medium);
            final ImageView grid_large = (ImageView) viewView.findViewById(R.id.filter_drawer_item_view_grid_large);

            // All four layout icons start in the main color, and the branch below then tints just
            // the current one with the action color.
            list.setColorFilter(ContextCompat.getColor(context, R.color.myMain), PorterDuff.Mode.MULTIPLY);
            grid_small.setColorFilter(ContextCompat.getColor(context, R.color.myMain), PorterDuff.Mode.MULTIPLY);
            grid_medium.setColorFilter(ContextCompat.getColor(context, R.color.myMain), PorterDuff.Mode.MULTIPLY);
            grid_large.setColorFilter(ContextCompat.getColor(context, R.color.myMain), PorterDuff.Mode.MULTIPLY);

            // A null or empty value falls back to the list layout, both in the label and in the
            // highlighted icon. A value matching none of the four layout strings is shown as text,
            // but every icon stays in the main color.
            if (filterItem.getValue() != null && filterItem.getValue().length() > 0) {
                value.setText(filterItem.getValue());
                if (filterItem.getValue().equals(StaticValues.layout_list)) {
                    list.setColorFilter(ContextCompat.getColor(context, R.color.myAction), PorterDuff.Mode.MULTIPLY);
                } else if (filterItem.getValue().equals(StaticValues.layout_covers_small)) {
                    grid_small.setColorFilter(ContextCompat.getColor(context, R.color.myAction), PorterDuff.Mode.MULTIPLY);
                } else if (filterItem.getValue().equals(StaticValues.layout_covers_medium)) {
                    grid_medium.setColorFilter(ContextCompat.getColor(context, R.color.myAction), PorterDuff.Mode.MULTIPLY);
                } else if (filterItem.getValue().equals(StaticValues.layout_covers_large)) {
                    grid_large.setColorFilter(ContextCompat.getColor(context, R.color.myAction), PorterDuff.Mode.MULTIPLY);
                }
            } else {
                value.setText(StaticValues.layout_list);
                list.setColorFilter(ContextCompat.getColor(context, R.color.myAction), PorterDuff.Mode.MULTIPLY);
            }
            try {
                title.setTypeface(typefaceLight);
                value.setTypeface(typefaceLight);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each layout icon repeats one sequence: retint all four icons, update the label,
            // notify onViewType, then store the choice in the item. The item still holds the
            // previous value while the callback runs. Without callbacks the tap changes nothing,
            // not even the icons.
            viewView.findViewById(R.id.filter_drawer_item_view_list).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callbacks != null) {
                        list.setColorFilter(ContextCompat.getColor(context, R.color.myAction), PorterDuff.Mode.MULTIPLY);
                        grid_small.setColorFilter(ContextCompat.getColor(context, R.color.myMain), PorterDuff.Mode.MULTIPLY);
                        grid_medium.setColorFilter(ContextCompat.getColor(context, R.color.myMain), PorterDuff.Mode.MULTIPLY);
                        grid_large.setColorFilter(ContextCompat.getColor(context, R.color.myMain), PorterDuff.Mode.MULTIPLY);
                        value.setText(StaticValues.layout_list);
                        callbacks.onViewType(StaticValues.layout_list);
                        filterItem.setValue(StaticValues.layout_list);
                    }
                }
            });
            viewView.findViewById(R.id.filter_drawer_item_view_grid_small).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callbacks != null) {
                        list.setColorFilter(ContextCompat.getColor(context, R.color.myMain), PorterDuff.Mode.MULTIPLY);
                        grid_small.setColorFilter(ContextCompat.getColor(context, R.color.myAction), PorterDuff.Mode.MULTIPLY);
                        grid_medium.setColorFilter(ContextCompat.getColor(context, R.color.myMain), PorterDuff.Mode.MULTIPLY);
                        grid_large.setColorFilter(ContextCompat.getColor(context, R.color.myMain), PorterDuff.Mode.MULTIPLY);
                        value.setText(StaticValues.layout_covers_small);
                        callbacks.onViewType(StaticValues.layout_covers_small);
                        filterItem.setValue(StaticValues.layout_covers_small);
                    }
                }
            });
            viewView.findViewById(R.id.filter_drawer_item_view_grid_medium).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callbacks != null) {
                        list.setColorFilter(ContextCompat.getColor(context, R.color.myMain), PorterDuff.Mode.MULTIPLY);
                        grid_small.setColorFilter(ContextCompat.getColor(context, R.color.myMain), PorterDuff.Mode.MULTIPLY);
                        grid_medium.setColorFilter(ContextCompat.getColor(context, R.color.myAction), PorterDuff.Mode.MULTIPLY);
                        grid_large.setColorFilter(ContextCompat.getColor(context, R.color.myMain), PorterDuff.Mode.MULTIPLY);
                        value.setText(StaticValues.layout_covers_medium);
                        callbacks.onViewType(StaticValues.layout_covers_medium);
                        filterItem.setValue(StaticValues.layout_covers_medium);
                    }
                }
            });
            viewView.findViewById(R.id.filter_drawer_item_view_grid_large).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callbacks != null) {
                        list.setColorFilter(ContextCompat.getColor(context, R.color.myMain), PorterDuff.Mode.MULTIPLY);
                        grid_small.setColorFilter(ContextCompat.getColor(context, R.color.myMain), PorterDuff.Mode.MULTIPLY);
                        grid_medium.setColorFilter(ContextCompat.getColor(context, R.color.myMain), PorterDuff.Mode.MULTIPLY);
                        grid_large.setColorFilter(ContextCompat.getColor(context, R.color.myAction), PorterDuff.Mode.MULTIPLY);
                        value.setText(StaticValues.layout_covers_large);
                        callbacks.onViewType(StaticValues.layout_covers_large);
                        filterItem.setValue(StaticValues.layout_covers_large);
                    }
                }
            });
            return viewView;
        } else if (filterItem.getType().equals(type_option_format) || filterItem.getType().equals(type_option_style)) {
            View optionView = inflater.inflate(R.layout.filter_drawer_item_checkbox, parent, false);
            CheckBox checkBox = (CheckBox) optionView.findViewById(R.id.filter_drawer_item_checkbox);
            ProgressBar progressBar = (ProgressBar) optionView.findViewById(R.id.filter_drawer_item_checkbox_progress);
            // The bar starts empty and is turned half a turn, so any progress fills from the end
            // opposite its default direction.
            progressBar.setProgress(0);
            progressBar.setRotation(180);
            try {
                checkBox.setTypeface(typefaceLight);
            } catch (Exception e) {
                e.printStackTrace();
            }
            checkBox.setText(filterItem.getCheckBoxObject().getTitle());

            // Clearing the listener before setChecked means restoring the stored state cannot
            // trigger a write back into the item; only later user toggles reach the listener
            // below.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(filterItem.getCheckBoxObject().isChecked());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Mirrors each toggle into the shared item, which is what the header's check
                    // handler reads when it builds the selected titles.
                    filterItem.getCheckBoxObject().setChecked(isChecked);
                }
            });

            return optionView;
        } else if (filterItem.getType().equals(type_link)) {
            View optionView = inflater.inflate(R.layout.filter_drawer_item_link, parent, false);
            TextView title = (TextView) optionView.findViewById(R.id.filter_drawer_item_link_title);
            TextView value = (TextView) optionView.findViewById(R.id.filter_drawer_item_link_value);
            try {
                title.setTypeface(typefaceLight);
                value.setTypeface(typefaceLight);
            } catch (Exception e) {
                e.printStackTrace();
            }
            title.setText(filterItem.getTitle());
            // A null, empty or literal "All" value shows "All" in dark gray. Any other value, such
            // as "Vinyl", is shown as is in the action color to mark an active filter.
            if (filterItem.getValue() != null && filterItem.getValue().length() > 0 && !filterItem.getValue().equals("All")) {
                value.setText(filterItem.getValue());
                value.setTextColor(ContextCompat.getColor(context, R.color.myAction));
            } else {
                value.setText("All");
                value.setTextColor(ContextCompat.getColor(context, R.color.myGrayDark));
            }
            return optionView;
        } else if (filterItem.getType().equals(type_option_format_all) || filterItem.getType().equals(type_option_style_all)) {
            View optionView = inflater.inflate(R.layout.filter_drawer_item_option, parent, false);
            TextView option = (TextView) optionView.findViewById(R.id.filter_drawer_item_option_title);
            ProgressBar progressBar = (ProgressBar) optionView.findViewById(R.id.filter_drawer_item_option_progress);
            progressBar.setProgress(0);
            progressBar.setRotation(180);
            option.setText(filterItem.getTitle());
            try {
                option.setTypeface(typefaceLight);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return optionView;
        } else {
            // Plain option row for every type not handled above; it highlights the entry matching
            // the item's current value.
            View optionView = inflater.inflate(R.layout.filter_drawer_item_option, parent, false);
            TextView option = (TextView) optionView.findViewById(R.id.filter_drawer_item_option_title);
            ProgressBar progressBar = (ProgressBar) optionView.findViewById(R.id.filter_drawer_item_option_progress);
            progressBar.setProgress(0);
            progressBar.setRotation(180);
            try {
                option.setTypeface(typefaceLight);
            } catch (Exception e) {
                e.printStackTrace();
            }
            option.setText(filterItem.getTitle());
            // For the "All" entry, a null or empty current value, or "all" in any letter case,
            // counts as selected. Other entries need an exact, case-sensitive match: with current
            // "Vinyl", the "Vinyl" row turns the action color and "CD" stays black.
            if (filterItem.getTitle().equals("All")) {
                if (filterItem.getCurrent() == null || filterItem.getCurrent().equals("") || filterItem.getCurrent().toLowerCase().equals("all")) {
                    option.setTextColor(ContextCompat.getColor(context, R.color.myAction));
                } else {
                    option.setTextColor(ContextCompat.getColor(context, android.R.color.black));
                }
            } else if (filterItem.getCurrent() != null && filterItem.getCurrent().equals(filterItem.getTitle())) {
                option.setTextColor(ContextCompat.getColor(context, R.color.myAction));
            } else {
                option.setTextColor(ContextCompat.getColor(context, android.R.color.black));
            }
            // Year ranges such as decades get the regular typeface
            if (filterItems.get(0).getTitle().equals("Year") && filterItem.getTitle().contains("-")) {
                // Runs after the light typeface was set above, so it replaces it; the test reads
                // the title of the list's first entry, not of this row.
                try {
                    option.setTypeface(typefaceRegular);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return optionView;
        }
    }

    /**
     * Replaces any earlier listener. Handlers look up this field when tapped, so rows built before
     * this call still reach the new listener.
     */
    public void setCallbacks(FilterDrawerAdapterCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Receives user actions from the drawer rows; every call is made on the view's click thread
     * from a handler in getView.
     */
    public interface FilterDrawerAdapterCallbacks {
        void onBack();

        /**
         * titles holds the checked option titles in list order, and type is the type string of the
         * entry right after the header.
         */
        void onCheck(ArrayList<String> titles, String type);

        void onCancel();

        void onApply();

        /**
         * view is one of the four StaticValues layout strings: list, small, medium or large
         * covers.
         */
        void onViewType(String view);
    }

}
