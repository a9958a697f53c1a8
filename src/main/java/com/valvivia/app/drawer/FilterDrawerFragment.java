/*
 * Keeps a set of search filter values as strings and shows them in a slide-out list, either as a
 * main filter page or as a sort page. Every page is made by clearing filterItems, refilling it and
 * calling notifyDataSetChanged. Tapping a link row on the main page swaps the list for a page of
 * options for that field. Picking an option writes the field and rebuilds the main page. Adapter
 * callbacks and drawer events either rebuild the main page or pass the current values to the host
 * through FilterDrawerCallbacks.
 */
package com.valvivia.app.drawer;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.objects.CheckBoxObject;
import com.valvivia.app.objects.search.explore.ExploreResult;
import com.valvivia.app.objects.search.explore.Genre;
import com.valvivia.app.objects.search.explore.Genres;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's callback target, so button presses and checkbox changes inside rows come
 * back here as onBack, onCancel, onApply, onViewType and onCheck.
 */
public class FilterDrawerFragment extends Fragment implements FilterDrawerAdapter.FilterDrawerAdapterCallbacks {

    /**
     * Host listener set through setCallback and cleared in onDetach. onCancel, onApply, onViewType
     * and sort picks call it directly, so it must be set before the user can reach those rows.
     */
    private FilterDrawerCallbacks mCallbacks;

    public interface FilterDrawerCallbacks {
        void onApply(String type,
                     String formats,
                     String genre,
                     String styles,
                     String country,
                     String year);
        void onCancel();
        void onViewType(String type);
        void onSort(String sorting);
    }

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Set only by setUp; until then closeDrawer, openDrawer and openDrawerSort do nothing and
     * isDrawerOpen returns false.
     */
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;

    private FilterDrawerAdapter drawerAdapter;
    /**
     * The row model behind the list. Each page rebuild empties and refills this one list rather
     * than replacing it, then notifies the adapter.
     */
    public List<FilterItem> filterItems;
    /**
     * Current filter values, where an empty string means unset. formats and styles can hold
     * several values joined by newlines, for example "Vinyl\nCD".
     */
    private String view = "";
    private String type = "";
    private String formats = "";
    private String genre = "";
    private String styles = "";
    private String country = "";
    private String year = "";
    private String sort = "";

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Needed so this fragment receives onOptionsItemSelected, which forwards home-button taps
        // to the drawer toggle.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        filterItems = new ArrayList<>();
        // The adapter is given this fragment as its callback target right away, so row buttons
        // work before setExploreResult is ever called.
        drawerAdapter = new FilterDrawerAdapter(getActivity(), filterItems);
        if (drawerAdapter != null) {
            drawerAdapter.setCallbacks(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        mDrawerListView = (ListView) inflater.inflate(
                R.layout.fragment_filter_drawer, container, false);
        // Every tap is routed through selectItem, which decides by the row's type or title whether
        // to store a value, send a sort, or open an options page.
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        mDrawerListView.setAdapter(drawerAdapter);

        return mDrawerListView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (drawerAdapter == null) {
            drawerAdapter = new FilterDrawerAdapter(getActivity(), filterItems);
            if (drawerAdapter != null) {
                drawerAdapter.setCallbacks(this);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        if (mDrawerToggle != null) {
            if (newConfig != null) {
                // The toggle re-reads its indicator and sizes from the new configuration, so it
                // stays in step after rotation.
                mDrawerToggle.onConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (mDrawerToggle != null) {
                // The toggle returns true when the tap was the home button and it opened or closed
                // the drawer; any other item falls through to the default handling.
                return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
            } else {
                return super.onOptionsItemSelected(item);
            }
        }catch (IllegalArgumentException error) {
            // If the toggle throws IllegalArgumentException, the tap gets the default handling
            // instead of crashing.
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the main page: a header, the view row, six link rows for type, formats, genre,
     * styles, country and year, and a Done footer. Each row carries its current value for display.
     */
    public void generateDrawer() {
        if (getActivity() == null) {
            return;
        }

        filterItems.clear();
        String count = "";

        // With type "Release", genre "All" and year "1990", getFilterCount returns 2 and the
        // header reads "Filters (2)"; with no active filters no suffix is added.
        try {
            if (getFilterCount() > 0) {
                count = " (" + getFilterCount() + ")";
            }
        }catch (Exception e) {}

        filterItems.add(new FilterItem("Filters" + count, null, null, FilterDrawerAdapter.type_header, null, null));
        filterItems.add(new FilterItem("View", view, null, FilterDrawerAdapter.type_view, null, null));
        filterItems.add(new FilterItem("Type", type, null, FilterDrawerAdapter.type_link, null, null));
        filterItems.add(new FilterItem("Format(s)", formats, null, FilterDrawerAdapter.type_link, null, null));
        filterItems.add(new FilterItem("Genre", genre, null, FilterDrawerAdapter.type_link, null, null));
        filterItems.add(new FilterItem("Style(s)", styles, null, FilterDrawerAdapter.type_link, null, null));
        filterItems.add(new FilterItem("Country", country, null, FilterDrawerAdapter.type_link, null, null));
        filterItems.add(new FilterItem("Year", year, null, FilterDrawerAdapter.type_link, null, null));
        filterItems.add(new FilterItem("Done", null, null, FilterDrawerAdapter.type_footer, null, null));

        notifyDataSetChanged();
    }

    /**
     * Builds the sort page: a header and then one row for each entry of R.array.exploreSorting.
     * Each row carries the current sort value so the selected one can be marked.
     */
    public void generateDrawerSort() {
        if (getActivity() == null) {
            return;
        }

        filterItems.clear();

        filterItems.add(new FilterItem("Sorting", null, null, FilterDrawerAdapter.type_header, null, null));

        for (String sorts : getActivity().getResources().getStringArray(R.array.exploreSorting)) {
            filterItems.add(new FilterItem(sorts, null, null, FilterDrawerAdapter.type_sort, sort));
        }

        notifyDataSetChanged();
    }

    /**
     * Counts the six search fields that hold a real choice; view and sort are not counted. A field
     * counts only when it is non-empty and not exactly "All", so picking the "All" type or genre
     * option, which stores "All", leaves the count unchanged.
     */
    public int getFilterCount() {
        int count = 0;

        if (type.length() > 0 && !type.equals("All")) {
            count++;
        }
        if (formats.length() > 0 && !formats.equals("All")) {
            count++;
        }
        if (genre.length() > 0 && !genre.equals("All")) {
            count++;
        }
        if (styles.length() > 0 && !styles.equals("All")) {
            count++;
        }
        if (country.length() > 0 && !country.equals("All")) {
            count++;
        }
        if (year.length() > 0 && !year.equals("All")) {
            count++;
        }

        return count;
    }

    /**
     * Row types are checked before titles. An option row is therefore handled by its type even if
     * its title matches a field name. Any failure, such as a bad position or a missing callback
     * for a sort row, is caught and printed, and the list is left as it was at that point.
     */
    public void selectItem(int position) {
        try {
            if (filterItems.get(position).getType().equals(FilterDrawerAdapter.type_option_type)) {
                type = filterItems.get(position).getTitle();
                generateDrawer();
            } else  if (filterItems.get(position).getType().equals(FilterDrawerAdapter.type_option_genre)) {
                genre = filterItems.get(position).getTitle();
                generateDrawer();
            } else  if (filterItems.get(position).getType().equals(FilterDrawerAdapter.type_option_year)) {
                year = filterItems.get(position).getTitle();
                generateDrawer();
            } else  if (filterItems.get(position).getType().equals(FilterDrawerAdapter.type_sort)) {
                // A sort pick is sent straight to the host; no field here is updated and the list
                // is not rebuilt.
                mCallbacks.onSort(filterItems.get(position).getTitle());
            } else  if (filterItems.get(position).getType().equals(FilterDrawerAdapter.type_option_country)) {
                country = filterItems.get(position).getTitle();
                generateDrawer();
            } else if (filterItems.get(position).getType().equals(FilterDrawerAdapter.type_option_year_all)) {
                // The "All" rows of the year, format, style and country pages clear the field to
                // an empty string. The "All" rows of the type and genre pages are ordinary
                // options, so those fields end up holding "All".
                year = "";
                generateDrawer();
            } else if (filterItems.get(position).getType().equals(FilterDrawerAdapter.type_option_format_all)) {
                formats = "";
                generateDrawer();
            } else if (filterItems.get(position).getType().equals(FilterDrawerAdapter.type_option_style_all)) {
                styles = "";
                generateDrawer();
            } else if (filterItems.get(position).getType().equals(FilterDrawerAdapter.type_option_country_all)) {
                country = "";
                generateDrawer();
            } else if (filterItems.get(position).getTitle().equals("Type")) {
                filterItems.clear();
                filterItems.add(new FilterItem("Type", "", null, FilterDrawerAdapter.type_header, true, false));
                filterItems.add(new FilterItem("All", null, null, FilterDrawerAdapter.type_option_type, type));
                filterItems.add(new FilterItem("Release", null, null, FilterDrawerAdapter.type_option_type, type));
                filterItems.add(new FilterItem("Master", null, null, FilterDrawerAdapter.type_option_type, type));
                filterItems.add(new FilterItem("Artist", null, null, FilterDrawerAdapter.type_option_type, type));
                filterItems.add(new FilterItem("Label", null, null, FilterDrawerAdapter.type_option_type, type));
                filterItems.add(new FilterItem("User", null, null, FilterDrawerAdapter.type_option_type, type));
                notifyDataSetChanged();
            } else  if (filterItems.get(position).getTitle().equals("Genre")) {
                filterItems.clear();
                filterItems.add(new FilterItem("Genre", "", null, FilterDrawerAdapter.type_header, true, false));

                // The genre list comes from the remote config value "genres", parsed as JSON into
                // Genres. If that value is empty or cannot be parsed, the exception is caught
                // after the header and "All" rows have already been added.
                String result = FirebaseRemoteConfig.getInstance().getString("genres");
                Genres genresResults = GsonSingleton.getInstance().fromJson(result, Genres.class);

                filterItems.add(new FilterItem("All", null, null, FilterDrawerAdapter.type_option_genre, genre));
                for (Genre genres : genresResults.getGenres()) {
                    filterItems.add(new FilterItem(genres.getName(), null, null, FilterDrawerAdapter.type_option_genre, genre));
                }

                notifyDataSetChanged();
            } else  if (filterItems.get(position).getTitle().equals("Year")) {
                filterItems.clear();
                filterItems.add(new FilterItem("Year", "", null, FilterDrawerAdapter.type_header, true, false));
                filterItems.add(new FilterItem("All", "", null, FilterDrawerAdapter.type_option_year_all, year));
                for (String years : getActivity().getResources().getStringArray(R.array.releaseYears)) {
                    filterItems.add(new FilterItem(years, null, null, FilterDrawerAdapter.type_option_year, year));
                }

                notifyDataSetChanged();
            } else  if (filterItems.get(position).getTitle().equals("Country")) {
                filterItems.clear();
                filterItems.add(new FilterItem("Country", "", null, FilterDrawerAdapter.type_header, true, false));

                filterItems.add(new FilterItem("All", "", null, FilterDrawerAdapter.type_option_country_all, country));
                for (String countries : getActivity().getResources().getStringArray(R.array.countryRegions)) {
                    filterItems.add(new FilterItem(countries, null, null, FilterDrawerAdapter.type_option_country, country));
                }

                notifyDataSetChanged();
            } else  if (filterItems.get(position).getTitle().equals("Format(s)")) {
                filterItems.clear();
                // The format and style pages are multi-select. Each entry becomes a checkbox row,
                // and changes come back through onCheck rather than selectItem.
                filterItems.add(new FilterItem("Format(s)", "", null, FilterDrawerAdapter.type_header, true, true));
                filterItems.add(new FilterItem("All", "", null, FilterDrawerAdapter.type_option_format_all, null));

                for (String formatss : getActivity().getResources().getStringArray(R.array.formats)) {
                    boolean contains = false;

                    // Entries in R.array.formats may contain HTML markup. They are turned into
                    // plain text before being compared with the stored selection, so the stored
                    // names are the plain-text forms.
                    formatss = Html.fromHtml(formatss).toString();

                    // A format is shown as checked when it equals one of the newline-separated
                    // values in formats. For example, "Vinyl\nCD" checks both Vinyl and CD.
                    for (String formatSelected : formats.split("\n")) {
                        if (formatSelected.equals(formatss)) {
                            contains = true;
                            break;
                        }
                    }

                    filterItems.add(new FilterItem(new CheckBoxObject(formatss, contains), null, FilterDrawerAdapter.type_option_format));
                }

                notifyDataSetChanged();
            } else  if (filterItems.get(position).getTitle().equals("Style(s)")) {
                filterItems.clear();
                filterItems.add(new FilterItem("Style(s)", "", null, FilterDrawerAdapter.type_header, true, true));
                filterItems.add(new FilterItem("All", "", null, FilterDrawerAdapter.type_option_style_all, null));

                for (String stylesss : getActivity().getResources().getStringArray(R.array.styles)) {
                    boolean contains = false;

                    // Style entries are compared as raw strings, with no HTML step, against the
                    // newline-separated values in styles.
                    for (String styleSelected : styles.split("\n")) {
                        if (styleSelected.equals(stylesss)) {
                            contains = true;
                            break;
                        }
                    }

                    filterItems.add(new FilterItem(new CheckBoxObject(stylesss, contains), null, FilterDrawerAdapter.type_option_style));
                }

                notifyDataSetChanged();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isDrawerOpen() {

        try {
            if (mDrawerLayout != null) {
                // Asks the layout whether the list view is the open drawer. Any exception is
                // printed and reported as closed.
                return mDrawerLayout.isDrawerOpen(mDrawerListView);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean isOptionsOpen() {

        try {
            // Reports whether an options page is showing. It returns true only when the first
            // row's show-back flag is true; an empty list or any other exception gives false.
            if (filterItems.get(0).getShowBack() != null && filterItems.get(0).getShowBack()) {
                return true;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public void closeDrawer() {
        if (mDrawerLayout != null && mDrawerListView != null) {
            mDrawerLayout.closeDrawer(mDrawerListView);
        }
    }

    public void openDrawer() {
        if (mDrawerLayout != null && mDrawerListView != null) {
            // The main page is rebuilt before opening, so the drawer never reopens on a stale
            // options page or on the sort page.
            generateDrawer();
            mDrawerLayout.openDrawer(mDrawerListView);
        }
    }

    public void openDrawerSort() {
        if (mDrawerLayout != null && mDrawerListView != null) {
            // Replaces whatever page was showing with the sort list before opening.
            generateDrawerSort();
            mDrawerLayout.openDrawer(mDrawerListView);
        }
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param activity   The Activity hosting the drawer.
     * @param drawerLayout DrawerLayout view
     */
    public void setUp(final MainActivity activity, DrawerLayout drawerLayout) {

        // Must run before any open, close or state query has an effect, because those check
        // mDrawerLayout for null.
        mDrawerLayout = drawerLayout;

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        if (activity != null) {
            mDrawerToggle = new ActionBarDrawerToggle(activity, mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    // The drawer can close after the fragment has been removed; the isAdded check
                    // skips the menu refresh in that case.
                    if (!isAdded()) {
                        return;
                    }
                    activity.supportInvalidateOptionsMenu();
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);

                    try {
                        // Hides the soft keyboard from whichever view has focus when the drawer
                        // opens. Any Exception or Error thrown while doing so is ignored, so
                        // opening still goes on to refresh the menu.
                        View view = activity.getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    } catch (Exception | Error e) {
                    }

                    if (!isAdded()) {
                        return;
                    }
                    activity.supportInvalidateOptionsMenu();
                }
            };

            mDrawerLayout.addDrawerListener(mDrawerToggle);

            // Posted to the layout's message queue so the toggle syncs its indicator after the
            // current pass, once the drawer's open or closed state is settled.
            mDrawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    mDrawerToggle.syncState();
                }
            });

            mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(View drawerView) {

                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    // Each close resets the list to the main page, so an options or sort page left
                    // open is not shown next time.
                    generateDrawer();
                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });

            // The toggle's home indicator is built from the host activity's toolbar context, so
            // setUp needs that toolbar to exist.
            mDrawerToggle.setHomeAsUpIndicator(new DrawerArrowDrawable(activity.toolbar.getContext()));
        }

        // Runs even when activity is null, so the main page is filled whether or not a toggle was
        // created.
        generateDrawer();
    }

    public void setCallback(FilterDrawerCallbacks callback) {
        mCallbacks = callback;
    }

    /**
     * Takes only view, type and sort from the explore result; formats, genre, styles, country and
     * year keep their current values.
     */
    public void setExploreResult(ExploreResult exploreResults) {
        view = exploreResults.getViewType();
        type = exploreResults.getTypeString();
        sort = exploreResults.getSortingType();

        if (drawerAdapter != null) {
            drawerAdapter.setCallbacks(this);
        }

        generateDrawer();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        try {
            if (drawerAdapter != null) {
                // Adapter errors during a refresh are silently ignored.
                drawerAdapter.notifyDataSetChanged();
            }
        }catch (Exception e) {}
    }

    @Override
    public void onBack() {
        // The back button on an options page returns to the main page without changing any field.
        generateDrawer();
    }

    @Override
    public void onCancel() {
        // Clears all eight values, including view and sort, before telling the host. The list
        // itself is not rebuilt here; that happens on the next close or open.
        view = "";
        type = "";
        formats = "";
        genre = "";
        styles = "";
        country = "";
        year = "";
        sort = "";

        mCallbacks.onCancel();
    }

    @Override
    public void onApply() {
        // Sends the six search fields to the host; view and sort are not part of this call.
        mCallbacks.onApply(type, formats, genre, styles, country, year);
    }

    @Override
    public void onViewType(String type) {
        mCallbacks.onViewType(type);
    }

    @Override
    public void onCheck(ArrayList<String> contains, String itemType) {
        // Rebuilds styles or formats from the checked names, picked by the "All" row type the
        // adapter passes. For example, ["Vinyl", "CD"] becomes "Vinyl\nCD\n", and trim removes the
        // last newline to give "Vinyl\nCD". An empty list gives an empty string, which clears the
        // filter. Any other itemType changes no field but still rebuilds the main page.
        String finalString = "";

        if (itemType.equals(FilterDrawerAdapter.type_option_style_all)) {
            for (String style : contains) {
                finalString = finalString + style + "\n";
            }

            styles = finalString.trim();
        } else if (itemType.equals(FilterDrawerAdapter.type_option_format_all)) {
            for (String format : contains) {
                finalString = finalString + format + "\n";
            }

            formats = finalString.trim();
        }

        generateDrawer();
    }
}
