/*
 * Runs an end-side drawer that lets the user filter, sort and choose the type of an artist
 * listing. Every screen is built by clearing the one filterItems list, refilling it and then
 * calling notifyDataSetChanged on the FilterExploreDrawerAdapter that renders it in a
 * RecyclerView. generateDrawer builds the main filter screen from artistListVersions,
 * generateDrawerSort builds the sort screen, and onClickFacet or a link item replace the list with
 * a sub-screen. Taps come back through the adapter callbacks and are passed on to
 * FilterArtistListDrawerCallbacks. setUp supplies the DrawerLayout that the open and close methods
 * need. setCallback must come first, because closeDrawer, onCancel and onClickValue call
 * mCallbacks directly.
 */
package com.valvivia.app.drawer;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.objects.facets.FilterFacet;
import com.valvivia.app.objects.facets.FilterFacetAll;
import com.valvivia.app.objects.facets.FilterFacetValue;
import com.valvivia.app.objects.search.artist.ArtistListVersions;

import java.util.ArrayList;
import java.util.List;

public class FilterArtistListDrawerFragment extends Fragment implements FilterExploreDrawerAdapter.FilterExploreDrawerAdapterCallbacks {

    private FilterArtistListDrawerCallbacks mCallbacks;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    /**
     * Holds mixed row objects (headers, items, facets, facet values and a footer), and the adapter
     * dispatches on the runtime class of each one.
     */
    public List<Object> filterItems;
    public ArtistListVersions artistListVersions;
    /**
     * The current sort title is passed to the sort rows so that one of them can be shown as
     * current; it is updated on every sort click and whenever new data arrives.
     */
    private String sort = "";
    private FilterExploreDrawerAdapter drawerAdapter;
    /**
     * Records which screen the drawer was last opened on, so that closeDrawer reports onCloseSort
     * or onCloseFilter.
     */
    private boolean openedSorting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list must exist before the adapter is built on it; after this it is only cleared and
        // refilled and is never reassigned.
        filterItems = new ArrayList<>();

        drawerAdapter = new FilterExploreDrawerAdapter(getActivity(), filterItems);
        drawerAdapter.setCallbacks(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final RecyclerView view = (RecyclerView) inflater.inflate(
                R.layout.fragment_filter_explore_drawer, container, false);

        final WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);

        view.setLayoutManager(linearLayoutManager);

        // onDestroy clears the adapter, so a new view builds a fresh one on the same list.
        if (drawerAdapter == null) {
            drawerAdapter = new FilterExploreDrawerAdapter(getActivity(), filterItems);
            drawerAdapter.setCallbacks(this);
        }

        view.setAdapter(drawerAdapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets this fragment receive menu selections, which onOptionsItemSelected first offers to
        // the drawer toggle.
        setHasOptionsMenu(true);
    }

    private void generateDrawerSort() {
        // The sort titles come from an activity resource, so without an activity the list is left
        // untouched.
        if (getActivity() == null)
            return;

        filterItems.clear();

        filterItems.add(new FilterHeader("Sorting", false, false, sort));

        // The loop variable shadows the sort field, which is why the current sort is read as
        // this.sort on the next line.
        for (String sort : getActivity().getResources().getStringArray(R.array.sortArtistList)) {
            filterItems.add(new FilterItem(sort, null, null, FilterDrawerAdapter.type_sort, this.sort));
        }

        notifyDataSetChanged();
    }

    public void generateDrawer() {
        filterItems.clear();

        // A positive filter count adds a suffix, so 3 active filters give the header "Filters
        // (3)". A zero count, missing data or any exception leaves just "Filters".
        String type = "";
        try {
            if (artistListVersions != null && artistListVersions.getFilterCount() > 0) {
                type = " (" + artistListVersions.getFilterCount() + ")";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        filterItems.add(new FilterHeader("Filters" + type, false, false, null));

        if (artistListVersions != null && artistListVersions.getFilter_facets() != null) {

            for (FilterFacet facet : artistListVersions.getFilter_facets()) {

                // A facet whose only value has the title "true" is shown directly as that value,
                // linked back to its facet, so that one tap toggles it. Any other facet is added
                // whole and opens a sub-screen through onClickFacet.
                if (facet.getValues().size() == 1 &&
                        facet.getValues().get(0).getTitle().equals("true")) {
                    FilterFacetValue value = facet.getValues().get(0);
                    value.setFilterFacet(facet);
                    filterItems.add(value);
                } else {
                    filterItems.add(facet);
                }
            }
        }

        // The footer is always the last row of the filter screen.
        filterItems.add(new FilterFooter());

        notifyDataSetChanged();
    }

    public void setCallback(FilterArtistListDrawerCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * The toggle and both drawer listeners are registered only when an activity is given, but the
     * list is built in either case.
     */
    public void setUp(final MainActivity mainActivity, DrawerLayout drawerLayout) {
        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        if (mainActivity != null) {

            mDrawerToggle = new ActionBarDrawerToggle(mainActivity, mDrawerLayout, R.string.navigation_drawer_open,
                    R.string.navigation_drawer_close) {
                /**
                 * Called when a drawer has settled in a completely closed state.
                 */
                public void onDrawerClosed(View view) {
                    super.onDrawerClosed(view);
                    // The drawer can close after this fragment has been detached, and then the
                    // menu is left alone.
                    if (!isAdded()) {
                        return;
                    }

                    mainActivity.supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
                }

                /**
                 * Called when a drawer has settled in a completely open state.
                 */
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    // Hides the soft keyboard when the drawer opens; any Exception is printed and
                    // any Error is dropped, so opening goes on regardless.
                    try {
                        View view = mainActivity.getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                    }

                    if (!isAdded()) {
                        return;
                    }

                    mainActivity.supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
                }
            };

            mDrawerLayout.addDrawerListener(mDrawerToggle);

            // Defer code dependent on restoration of previous instance state.
            mDrawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    mDrawerToggle.syncState();
                }
            });

            // Each close rebuilds the filter screen, so a sort screen or a sub-screen never
            // survives to the next opening.
            mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    generateDrawer();
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                }
            });

            mDrawerToggle.setHomeAsUpIndicator(new androidx.appcompat.graphics.drawable.DrawerArrowDrawable(mainActivity.toolbar.getContext()));
        }

        generateDrawer();
    }

    public boolean isDrawerOpen() {
        try {
            // Checks the end-side drawer; a missing layout or an exception yields false.
            return (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void openDrawer() {
        if (mDrawerLayout != null) {
            // The list is rebuilt before opening so that the drawer shows current data.
            generateDrawer();
            mDrawerLayout.openDrawer(Gravity.END);
            openedSorting = false;
        }
    }

    public void openDrawerSort() {
        if (mDrawerLayout != null) {
            generateDrawerSort();
            mDrawerLayout.openDrawer(Gravity.END);
            openedSorting = true;
        }
    }

    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.END);
        }

        // The callback is chosen by the screen the drawer was opened on, and the flag is reset
        // afterwards. This runs even when there is no layout to close.
        if (openedSorting) {
            mCallbacks.onCloseSort();
        } else {
            mCallbacks.onCloseFilter();
        }
        openedSorting = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        if (mDrawerToggle != null)
            mDrawerToggle.onConfigurationChanged(newConfig);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the first chance at the selection; otherwise the default handling
        // decides.
        if (mDrawerToggle != null)
            return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once detached, the methods that call mCallbacks directly need setCallback again before
        // they run.
        mCallbacks = null;
    }

    public interface FilterArtistListDrawerCallbacks {
        void onCancel();

        void onCloseFilter();

        void onCloseSort();

        void onApply(String id, String value);

        void onApplyType(String type);

        void onSort(String sort);
    }

    /**
     * Adopts the data's sort type and rebuilds the filter screen; a null argument throws at
     * getSortingType.
     */
    public void setArtistDiscogsReleases(ArtistListVersions artistListVersions) {
        this.artistListVersions = artistListVersions;
        sort = artistListVersions.getSortingType();
        generateDrawer();
    }
    
    /**
     * Reports the cancel, then returns the drawer to the main filter screen.
     */
    public void onCancel() {
        mCallbacks.onCancel();

        generateDrawer();
    }

    /**
     * Dispatches on the exact runtime class, so subclasses of FilterFacetAll or FilterItem match
     * neither branch. Any exception, such as a position outside the list, is printed and the click
     * is ignored.
     */
    public void onClick(int position) {
        try {
            if (filterItems.get(position).getClass() == FilterFacetAll.class) {
                FilterFacetAll facet = ((FilterFacetAll) filterItems.get(position));
                // A null value asks the owner to apply the facet with no value chosen.
                mCallbacks.onApply(facet.getId(), null);

            } else if (filterItems.get(position).getClass() == FilterItem.class) {
                FilterItem filter = ((FilterItem) filterItems.get(position));

                if (filter.getType().equals(FilterDrawerAdapter.type_link)) {

                    // A link replaces the screen with a type picker: a header followed by six type
                    // options, each told the current type.
                    filterItems.clear();

                    filterItems.add(new FilterHeader("Type", true, false, artistListVersions.getType()));
                    filterItems.add(new FilterItem("All", null, null, FilterDrawerAdapter.type_option_type, artistListVersions.getType()));
                    filterItems.add(new FilterItem("Release", null, null, FilterDrawerAdapter.type_option_type, artistListVersions.getType()));
                    filterItems.add(new FilterItem("Master", null, null, FilterDrawerAdapter.type_option_type, artistListVersions.getType()));
                    filterItems.add(new FilterItem("Artist", null, null, FilterDrawerAdapter.type_option_type, artistListVersions.getType()));
                    filterItems.add(new FilterItem("Label", null, null, FilterDrawerAdapter.type_option_type, artistListVersions.getType()));
                    filterItems.add(new FilterItem("User", null, null, FilterDrawerAdapter.type_option_type, artistListVersions.getType()));

                    notifyDataSetChanged();

                } else if (filter.getType().equals(FilterDrawerAdapter.type_option_type)) {

                    String type = filter.getTitle();

                    // The chosen title is stored on the data before it is reported, so later
                    // rebuilds see the new type.
                    artistListVersions.setType(type);
                    mCallbacks.onApplyType(artistListVersions.getType());

                } else if (filter.getType().equals(FilterDrawerAdapter.type_sort)) {
                    // The choice is kept as the current sort before it is reported.
                    sort = filter.getTitle();
                    mCallbacks.onSort(filter.getTitle());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onView(String id) {
    }

    /**
     * Builds a facet sub-screen: a header with the facet title, an "All" entry unless the facet's
     * only value has the value "true", then every value linked back to its facet. For example, a
     * facet with values A and B gives header, All, A and B.
     */
    public void onClickFacet(FilterFacet value) {
        filterItems.clear();

        filterItems.add(new FilterHeader(value.getTitle(), true, false, null));

        if (!(value.getValues().size() == 1 &&
                value.getValues().get(0).getValue().equals("true"))) {
            filterItems.add(new FilterFacetAll(value.getId()));
        }

        for (FilterFacetValue filterValue : value.getValues()) {
            filterValue.setFilterFacet(value);
            filterItems.add(filterValue);
        }

        notifyDataSetChanged();
    }

    public void onClickValue(FilterFacetValue value) {
        // An unselected value titled "true" is applied with a null value; every other value is
        // applied with its own value. The drawer then goes back to the main filter screen.
        if (value.getTitle().equals("true") && !value.isSelected()) {
            mCallbacks.onApply(value.getFilterFacet().getId(), null);
        } else {
            mCallbacks.onApply(value.getFilterFacet().getId(), value.getValue());
        }

        onBack();
    }

    public void onBack() {
        generateDrawer();
    }

    /**
     * Does nothing after onDestroy has cleared the adapter, and failures are printed and ignored.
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
    public void onDestroy() {
        if (drawerAdapter != null) {
            // The adapter's link back to this fragment is removed before the fragment lets go of
            // it.
            drawerAdapter.setCallbacks(null);
        }
        drawerAdapter = null;

        super.onDestroy();
    }

    public boolean isOptionsOpen() {
        try {
            // True only when the first row is a FilterHeader whose showBack() returns true. An
            // empty list throws inside the try and yields false.
            return (filterItems.get(0).getClass() == FilterHeader.class &&
                    ((FilterHeader) filterItems.get(0)).showBack());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getTotal() {
        // Returns the item count from pagination, or 0 when the data or its pagination is missing.
        if (artistListVersions != null && artistListVersions.getPagination() != null) {
            return artistListVersions.getPagination().getItems();
        } else {
            return 0;
        }
    }
}
