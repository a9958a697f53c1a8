/*
 * Runs a drawer on the right-hand edge whose ListView shows either a filter menu (format, country,
 * year, label) or a sort menu for a set of master releases. Both menus are built in one shared
 * filterItems list that the adapter renders. The four filter strings and the sort value are first
 * copied from setMasterVersionsResult. Rows picked in the drawer update them and report all four
 * values through FilterMasterDrawerCallbacks.onApply. setUp must supply the DrawerLayout before
 * openDrawer or openDrawerSort do anything. Picking a category row replaces the list in place with
 * that category's options; onBack, or closing the drawer, rebuilds the top-level menu.
 */
package com.valvivia.app.drawer;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.objects.CheckBoxObject;
import com.valvivia.app.objects.FilterMap;
import com.valvivia.app.objects.search.release.MasterReleases;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FilterMasterDrawerFragment extends Fragment implements FilterMasterDrawerAdapter.FilterMasterDrawerAdapterCallbacks {
    private FilterMasterDrawerCallbacks mCallbacks;
    private ListView mDrawerListView;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private FilterMasterDrawerAdapter drawerAdapter;
    private MasterReleases masterReleases;
    /**
     * The adapter holds this same list instance from onCreate, so every menu is built by clearing
     * and refilling it rather than assigning a new list.
     */
    public List<FilterItem> filterItems;
    /**
     * An empty string or "All" counts as no filter in getFilterCount. formats may hold several
     * names separated by newlines, as onCheck builds it.
     */
    private String formats = "";
    private String country = "";
    private String year = "";
    private String label = "";
    private String sort = "";
    /**
     * True only after openDrawerSort; closeDrawer reads it to choose which close callback to fire,
     * then resets it.
     */
    private boolean openedSorting = false;

    /**
     * The drawer is closed only once setUp and onCreateView have run, but the listener is told
     * either way, so mCallbacks must be set before this call.
     */
    public void closeDrawer() {
        if (mDrawerLayout != null && mDrawerListView != null) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        }
        if (openedSorting) {
            mCallbacks.onCloseSort();
        } else {
            mCallbacks.onCloseFilter();
        }
        openedSorting = false;
    }

    /**
     * Stores the value and rebuilds the top-level menu so the Country row shows it; unlike a
     * drawer selection, this does not call onApply. filterFormats, filterLabel and filterYear
     * below work the same way for their own field.
     */
    public void filterCountry(String value) {
        country = value;
        generateDrawer();
    }

    public void filterFormats(String value) {
        formats = value;
        generateDrawer();
    }

    public void filterLabel(String value) {
        label = value;
        generateDrawer();
    }

    public void filterYear(String value) {
        year = value;
        generateDrawer();
    }

    /**
     * Builds the top-level menu: a header, four link rows that carry the current value of each
     * filter, and a Done footer. For example, with formats "Vinyl", country "All", year "" and
     * label "X", the count is 2 and the header reads "Filters (2)". When no activity is attached
     * the list is left as it was, but the adapter is still notified.
     */
    public void generateDrawer() {
        if (getActivity() != null) {
            filterItems.clear();
            String x = "";
            // If the count throws, the header simply stays "Filters" with no number.
            try {
                if (getFilterCount() > 0) {
                    x = " (" + getFilterCount() + ")";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            filterItems.add(new FilterItem("Filters" + x, null, null, FilterMasterDrawerAdapter.type_header, null, null));
            filterItems.add(new FilterItem("Format(s)", formats, null, FilterMasterDrawerAdapter.type_link, null, null));
            filterItems.add(new FilterItem("Country", country, null, FilterMasterDrawerAdapter.type_link, null, null));
            filterItems.add(new FilterItem("Year", year, null, FilterMasterDrawerAdapter.type_link, null, null));
            filterItems.add(new FilterItem("Label", label, null, FilterMasterDrawerAdapter.type_link, null, null));
            filterItems.add(new FilterItem("Done", null, null, FilterMasterDrawerAdapter.type_footer, null, null));
        }
        notifyDataSetChanged();
    }

    /**
     * Builds the sort menu: a header, then one type_sort row for each entry of the masterSorting
     * string array, each given the current sort value. Unlike generateDrawer, this only notifies
     * the adapter when an activity is attached.
     */
    public void generateDrawerSort() {
        if (getActivity() != null) {
            filterItems.clear();
            filterItems.add(new FilterItem("Sorting", null, null, FilterMasterDrawerAdapter.type_header, null, null));
            final String[] sortOptions = getActivity().getResources().getStringArray(R.array.masterSorting);
            for (String asortOptions : sortOptions) {
                filterItems.add(new FilterItem(asortOptions, null, null, FilterMasterDrawerAdapter.type_sort, sort));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Counts how many of the four filters hold a real choice, from 0 to 4, skipping empty strings
     * and "All".
     */
    public int getFilterCount() {
        int count = 0;
        if (formats.length() > 0 && !formats.equals("All")) {
            count += 1;
        }
        if (country.length() > 0 && !country.equals("All")) {
            count += 1;
        }
        if (year.length() > 0 && !year.equals("All")) {
            count += 1;
        }
        if (label.length() > 0 && !label.equals("All")) {
            count += 1;
        }
        return count;
    }

    @Override
    public int getTotal() {
        return masterReleases != null && masterReleases.getPagination() != null ? masterReleases.getPagination().getItems() : 0;
    }

    /**
     * Checks only the END-gravity drawer and returns false before setUp has supplied a layout.
     */
    public boolean isDrawerOpen() {
        try {
            return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.END);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when the first row's header has getShowBack set, which holds for the category headers
     * built in onSelectItem. The top-level and sort headers pass null flags and give false, and an
     * empty list throws inside the try and also gives false.
     */
    public boolean isOptionsOpen() {
        try {
            return filterItems.get(0).getShowBack() != null && filterItems.get(0).getShowBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does nothing once onDestroy has dropped the adapter, so rebuild calls made late in the
     * lifecycle do not fail.
     */
    public void notifyDataSetChanged() {
        try {
            if (drawerAdapter != null) {
                drawerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onBack() {
        generateDrawer();
    }

    @Override
    public void onCancel() {
        formats = "";
        country = "";
        year = "";
        label = "";
        mCallbacks.onCancel();
    }

    @Override
    public void onCheck(ArrayList<String> checkList, String type) {
        if (type.equals(FilterMasterDrawerAdapter.type_option_format_all)) {
            StringBuilder sb = new StringBuilder();
            for (String s : checkList) {
                sb.append(s).append("\n");
            }
            formats = sb.toString().trim();
            mCallbacks.onApply(formats, country, year, label);
        }
        // Runs for every type, so after a format check is applied the drawer goes back to the
        // top-level menu.
        generateDrawer();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterItems = new ArrayList<>();
        drawerAdapter = new FilterMasterDrawerAdapter(getActivity(), filterItems);
        drawerAdapter.setCallbacks(this);
        notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDrawerListView = (ListView) inflater.inflate(R.layout.fragment_filter_drawer_master_versions, container, false);
        mDrawerListView.setOnItemClickListener(null);
        if (drawerAdapter == null) {
            drawerAdapter = new FilterMasterDrawerAdapter(getActivity(), filterItems);
            drawerAdapter.setCallbacks(this);
        }
        mDrawerListView.setAdapter(drawerAdapter);
        return mDrawerListView;
    }

    @Override
    public void onDestroy() {
        if (drawerAdapter != null) {
            drawerAdapter.setCallbacks(null);
        }
        drawerAdapter = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onSelectItem(int position) {
        try {
            if (filterItems.get(position).getType().equals(FilterMasterDrawerAdapter.type_option_year)) {
                year = filterItems.get(position).getTitle();
                mCallbacks.onApply(formats, country, year, label);
            } else if (filterItems.get(position).getType().equals(FilterMasterDrawerAdapter.type_sort)) {
                mCallbacks.onSort(filterItems.get(position).getTitle());
            } else if (filterItems.get(position).getType().equals(FilterMasterDrawerAdapter.type_option_country)) {
                country = filterItems.get(position).getTitle();
                mCallbacks.onApply(formats, country, year, label);
            } else if (filterItems.get(position).getType().equals(FilterMasterDrawerAdapter.type_option_label)) {
                label = filterItems.get(position).getTitle();
                mCallbacks.onApply(formats, country, year, label);
            } else if (filterItems.get(position).getType().equals(FilterMasterDrawerAdapter.type_option_year_all)) {
                year = "";
                mCallbacks.onApply(formats, country, year, label);
            } else if (filterItems.get(position).getType().equals(FilterMasterDrawerAdapter.type_option_format_all)) {
                formats = "";
                mCallbacks.onApply(formats, country, year, label);
            } else if (filterItems.get(position).getType().equals(FilterMasterDrawerAdapter.type_option_label_all)) {
                label = "";
                mCallbacks.onApply(formats, country, year, label);
            } else if (filterItems.get(position).getType().equals(FilterMasterDrawerAdapter.type_option_country_all)) {
                country = "";
                mCallbacks.onApply(formats, country, year, label);
            } else if (filterItems.get(position).getTitle().equals("Year")) {
                filterItems.clear();
                filterItems.add(new FilterItem("Year", "", null, FilterMasterDrawerAdapter.type_header, true, false));
                filterItems.add(new FilterItem("All", "", null, FilterMasterDrawerAdapter.type_option_year_all, year));
                List<String> distinctList = new ArrayList<>();
                // The applied list replaces the empty default only when the result carries
                // filters; it may still be null, which the check below allows.
                if (masterReleases.getFilters() != null && masterReleases.getFilters().getApplied() != null) {
                    distinctList = masterReleases.getFilters().getApplied().getReleased();
                }
                FilterMap map = new FilterMap();
                if (masterReleases.getFilters() != null && masterReleases.getFilters().getAvailable() != null) {
                    map = masterReleases.getFilters().getAvailable().getReleased();
                }
                if (distinctList != null && distinctList.size() > 0) {
                    for (String key : distinctList) {
                        filterItems.add(new FilterItem(key, null, null, FilterMasterDrawerAdapter.type_option_year, year));
                    }
                }
                for (Map.Entry<String, Double> entry : map.getMap().entrySet()) {
                    // Counts arrive as Double and are cut to int for display, for example 12.0
                    // becomes 12.
                    filterItems.add(new FilterItem(entry.getKey(), null, entry.getValue().intValue(), FilterMasterDrawerAdapter.type_option_year, year));
                }
            } else if (filterItems.get(position).getTitle().equals("Country")) {
                filterItems.clear();
                filterItems.add(new FilterItem("Country", "", null, FilterMasterDrawerAdapter.type_header, true, false));
                filterItems.add(new FilterItem("All", "", null, FilterMasterDrawerAdapter.type_option_country_all, country));
                List<String> distinctList = new ArrayList<>();
                if (masterReleases.getFilters() != null && masterReleases.getFilters().getApplied() != null) {
                    distinctList = masterReleases.getFilters().getApplied().getCountry();
                }
                FilterMap map = new FilterMap();
                if (masterReleases.getFilters() != null && masterReleases.getFilters().getAvailable() != null) {
                    map = masterReleases.getFilters().getAvailable().getCountry();
                }
                if (distinctList != null && distinctList.size() > 0) {
                    for (String key : distinctList) {
                        filterItems.add(new FilterItem(key, null, null, FilterMasterDrawerAdapter.type_option_country, country));
                    }
                }
                for (Map.Entry<String, Double> entry : map.getMap().entrySet()) {
                    filterItems.add(new FilterItem(entry.getKey(), null, entry.getValue().intValue(), FilterMasterDrawerAdapter.type_option_country, country));
                }
            } else if (filterItems.get(position).getTitle().equals("Format(s)")) {
                filterItems.clear();
                filterItems.add(new FilterItem("Format(s)", "", null, FilterMasterDrawerAdapter.type_header, true, true));
                // The format and label "All" rows get null as the current value, whereas the year
                // and country rows pass the stored field.
                filterItems.add(new FilterItem("All", "", null, FilterMasterDrawerAdapter.type_option_format_all, null));
                List<String> distinctList = new ArrayList<>();
                if (masterReleases.getFilters() != null && masterReleases.getFilters().getApplied() != null) {
                    distinctList = masterReleases.getFilters().getApplied().getFormat();
                }
                FilterMap map = new FilterMap();
                if (masterReleases.getFilters() != null && masterReleases.getFilters().getAvailable() != null) {
                    map = masterReleases.getFilters().getAvailable().getFormat();
                }
                if (distinctList != null && distinctList.size() > 0) {
                    for (String key : distinctList) {
                        filterItems.add(new FilterItem(new CheckBoxObject(key, true), null, FilterMasterDrawerAdapter.type_option_format));
                    }
                }
                for (Map.Entry<String, Double> entry : map.getMap().entrySet()) {
                    // An available format is pre-checked only when it is in the applied list. For
                    // example, with applied ["Vinyl"] and available {Vinyl: 5.0, CD: 3.0}, Vinyl
                    // is checked with count 5 and CD is unchecked with count 3.
                    filterItems.add(new FilterItem(new CheckBoxObject(entry.getKey(), distinctList != null && distinctList.contains(entry.getKey())), entry.getValue().intValue(), FilterMasterDrawerAdapter.type_option_format));
                }
            } else if (filterItems.get(position).getTitle().equals("Label")) {
                filterItems.clear();
                filterItems.add(new FilterItem("Label", "", null, FilterMasterDrawerAdapter.type_header, true, false));
                filterItems.add(new FilterItem("All", "", null, FilterMasterDrawerAdapter.type_option_label_all, null));
                List<String> distinctList = new ArrayList<>();
                if (masterReleases.getFilters() != null && masterReleases.getFilters().getApplied() != null) {
                    distinctList = masterReleases.getFilters().getApplied().getLabel();
                }
                FilterMap map = new FilterMap();
                if (masterReleases.getFilters() != null && masterReleases.getFilters().getAvailable() != null) {
                    map = masterReleases.getFilters().getAvailable().getLabel();
                }
                if (distinctList != null && distinctList.size() > 0) {
                    for (String key : distinctList) {
                        filterItems.add(new FilterItem(key, null, null, FilterMasterDrawerAdapter.type_option_label, label));
                    }
                }
                for (Map.Entry<String, Double> entry : map.getMap().entrySet()) {
                    filterItems.add(new FilterItem(entry.getKey(), null, entry.getValue().intValue(), FilterMasterDrawerAdapter.type_option_label, label));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Opens only after setUp and onCreateView have run. It rebuilds the filter menu first and
     * marks this as a filter session for closeDrawer.
     */
    public void openDrawer() {
        if (mDrawerLayout != null && mDrawerListView != null) {
            generateDrawer();
            mDrawerLayout.openDrawer(GravityCompat.END);
            openedSorting = false;
        }
    }

    /**
     * Same as openDrawer, but builds the sort menu and marks a sort session so that closeDrawer
     * calls onCloseSort.
     */
    public void openDrawerSort() {
        if (mDrawerLayout != null && mDrawerListView != null) {
            generateDrawerSort();
            mDrawerLayout.openDrawer(GravityCompat.END);
            openedSorting = true;
        }
    }

    public void setCallback(FilterMasterDrawerCallbacks drawerCallbacks) {
        mCallbacks = drawerCallbacks;
    }

    /**
     * Stores the result and copies its filter strings and sort type over any values set locally,
     * then hooks the adapter's callbacks back up and rebuilds the menu. The argument must not be
     * null, because its getters are called at once.
     */
    public void setMasterVersionsResult(MasterReleases masterReleases) {
        this.masterReleases = masterReleases;
        formats = masterReleases.getFormatString();
        country = masterReleases.getCountryString();
        year = masterReleases.getYearString();
        label = masterReleases.getLabelString();
        sort = masterReleases.getSortingType();
        if (drawerAdapter != null) {
            drawerAdapter.setCallbacks(this);
        }
        generateDrawer();
    }

    /**
     * Attaches the fragment to its DrawerLayout. When an activity is given, it installs a drawer
     * toggle and a second listener that rebuilds the top-level menu on every close, so the next
     * open starts at the filter menu even if a category list was showing. It ends with a rebuild
     * either way.
     */
    public void setUp(final MainActivity mainActivity, final DrawerLayout drawerLayout) {
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.END);
        if (mainActivity != null) {
            mDrawerToggle = new ActionBarDrawerToggle(mainActivity, mDrawerLayout, R.string.navigation_drawer_open,
                    R.string.navigation_drawer_close) {

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    // Drawer events can arrive after the fragment is removed; menu invalidation is
                    // skipped then.
                    if (!isAdded()) {
                        return;
                    }
                    mainActivity.supportInvalidateOptionsMenu();
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    try {
                        // Hides the soft keyboard of whichever view has focus when the drawer
                        // opens; any Exception or Error here is caught so the open still
                        // completes.
                        View view = mainActivity.getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {}
                    if (!isAdded()) {
                        return;
                    }
                    mainActivity.supportInvalidateOptionsMenu();
                }
            };
            mDrawerLayout.addDrawerListener(mDrawerToggle);
            // syncState is posted so that it runs after the layout has restored the drawer's open
            // or closed state.
            mDrawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    mDrawerToggle.syncState();
                }
            });
            mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

                @Override
                public void onDrawerClosed(View drawerView) {
                    generateDrawer();
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                }
            });
            // The arrow drawable is built from the toolbar's context so that it takes the
            // toolbar's theme.
            mDrawerToggle.setHomeAsUpIndicator(new androidx.appcompat.graphics.drawable.DrawerArrowDrawable(mainActivity.toolbar.getContext()));
        }
        generateDrawer();
    }

    /**
     * onApply always receives all four current filter values, with formats possibly separated by
     * newlines; onSort receives the title of the chosen sort row.
     */
    public interface FilterMasterDrawerCallbacks {
        void onApply(String formats, String country, String year, String label);

        void onCancel();

        void onCloseFilter();

        void onCloseSort();

        void onSort(String id);
    }
}
