/*
 * Keeps one list of mixed row objects and rebuilds it in place for each drawer screen: the main
 * filter screen, the sort screen, the type options and one facet's values.
 * FilterExploreDrawerAdapter shows that list in a RecyclerView. setUp must receive the
 * DrawerLayout before the open methods do anything, and setExploreResult supplies the data the
 * main screen is built from. Row taps come back through the adapter callback methods, which either
 * rebuild the list or forward the choice to the FilterExploreDrawerCallbacks given to setCallback.
 * openedSorting records which screen was opened so closeDrawer reports the matching close event.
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
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.objects.facets.FilterFacet;
import com.valvivia.app.objects.facets.FilterFacetAll;
import com.valvivia.app.objects.facets.FilterFacetValue;
import com.valvivia.app.objects.search.SearchResult;
import com.valvivia.app.objects.search.explore.ExploreResult;

import java.util.ArrayList;
import java.util.List;

public class FilterExploreDrawerFragment extends Fragment implements FilterExploreDrawerAdapter.FilterExploreDrawerAdapterCallbacks {

    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;

    private FilterExploreDrawerAdapter drawerAdapter;
    /**
     * The adapter holds this same list object, so every generate method clears and refills it
     * rather than replacing it.
     */
    public List<Object> filterItems;
    private FilterExploreDrawerCallbacks mCallbacks;

    public ExploreResult exploreResult;

    /**
     * Only openDrawerSort sets this true, and openDrawer and closeDrawer reset it, so closeDrawer
     * can choose between onCloseSort and onCloseFilter.
     */
    private boolean openedSorting = false;
    /**
     * The current sort title, passed to the sort header and rows so the adapter can mark the
     * chosen one. It is taken from the result in setExploreResult and from a tapped sort row.
     */
    private String sort = "";

    /**
     * Must be set before closeDrawer or any row tap reaches this fragment, since those paths call
     * mCallbacks directly. onDetach clears it.
     */
    public void setCallback(FilterExploreDrawerCallbacks callback) {
        mCallbacks = callback;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed so onOptionsItemSelected is called at all and can hand items to the drawer
        // toggle.
        setHasOptionsMenu(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle stays null until setUp runs with a non-null activity.
        if (mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created before the adapter, because the adapter is built over this exact
        // list.
        filterItems = new ArrayList<>();
        drawerAdapter = new FilterExploreDrawerAdapter(getActivity(), filterItems);
        drawerAdapter.setCallbacks(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onDestroy() {
        // Unhooks the adapter so it no longer calls back into this fragment once it is destroyed.
        if (drawerAdapter != null) {
            drawerAdapter.setCallbacks(null);
        }
        drawerAdapter = null;
        super.onDestroy();
    }

    public boolean isDrawerOpen() {
        try {
            return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when the first row is a header with a back arrow, which only the type options and facet
     * value screens build. An empty list throws here and is caught, giving false.
     */
    public boolean isOptionsOpen() {
        try {
            if (filterItems.get(0).getClass() == FilterHeader.class && ((FilterHeader) filterItems.get(0)).showBack()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The close event is reported even when no DrawerLayout is set. The flag is reset afterwards
     * so the next close defaults to the filter event.
     */
    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.END);
        }
        if (openedSorting) {
            mCallbacks.onCloseSort();
        } else {
            mCallbacks.onCloseFilter();
        }
        openedSorting = false;
    }

    /**
     * Does nothing before setUp. The main screen is rebuilt first so the drawer never opens on a
     * stale sub-screen.
     */
    public void openDrawer() {
        if (mDrawerLayout != null) {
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

    public void setUp(final MainActivity mainActivity, DrawerLayout drawerLayout) {
        mDrawerLayout = drawerLayout;

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        if (mainActivity != null) {
            mDrawerToggle = new ActionBarDrawerToggle(mainActivity, mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

                /** Called when a drawer has settled in a completely closed state. */
                public void onDrawerClosed(View view) {
                    super.onDrawerClosed(view);
                    // The drawer can settle after the fragment is removed, so the menu is only
                    // invalidated while it is still added.
                    if (!isAdded()) {
                        return;
                    }
                    mainActivity.supportInvalidateOptionsMenu();
                    // calls onPrepareOptionsMenu()
                }

                /** Called when a drawer has settled in a completely open state. */
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    try {
                        // Hides the soft keyboard of whichever view has focus when the drawer
                        // opens.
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
                    mainActivity.supportInvalidateOptionsMenu();
                    // calls onPrepareOptionsMenu()
                }
            };

            mDrawerLayout.addDrawerListener(mDrawerToggle);

            // Posted so the toggle syncs its icon after the layout has restored the drawer state.
            mDrawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    mDrawerToggle.syncState();
                }
            });

            // Rebuilds the main screen on every close, so a later open by swipe also starts from
            // the filter list and not from a sub-screen left behind.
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
        // Runs even without an activity, so the list always starts on the main screen.
        generateDrawer();
    }

    /**
     * Skipped without an activity because the sort names come from the exploreSorting string
     * array. The result is one header followed by one row per array entry, each carrying the
     * current sort.
     */
    private void generateDrawerSort() {
        if (getActivity() != null) {
            filterItems.clear();
            filterItems.add(new FilterHeader("Sorting", false, false, sort));
            String[] sortings = getActivity().getResources().getStringArray(R.array.exploreSorting);
            for (String sortingName : sortings) {
                filterItems.add(new FilterItem(sortingName, null, null, FilterDrawerAdapter.type_sort, sort));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Row order is header, view switch, type link, one row per facet, then footer. The header gets
     * the filter count as a suffix: a count of 3 gives "Filters (3)", while 0 or a missing result
     * gives "Filters".
     */
    public void generateDrawer() {
        filterItems.clear();
        String filter = "";
        try {
            if (exploreResult != null && exploreResult.getFilterCount() > 0) {
                filter = " (" + exploreResult.getFilterCount() + ")";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        filterItems.add(new FilterHeader("Filters" + filter, false, false, null));
        // Without a result, the view switch falls back to the list layout and the type row to
        // "release".
        filterItems.add(new FilterView("View", exploreResult != null ? exploreResult.getViewType() : StaticValues.layout_list));

        // The type_link kind is what makes onClick open the type options screen for this row.
        filterItems.add(new FilterItem("Type", exploreResult != null ? exploreResult.getTypeString() : "release", null, FilterDrawerAdapter.type_link, null, null));
        if (exploreResult != null && exploreResult.getFilter_facets() != null) {
            for (FilterFacet facet : exploreResult.getFilter_facets()) {
                // A facet whose single value is titled "true" is shown as that value directly, as
                // a toggle. The value gets its facet set so onClickValue can read the facet id.
                // Every other facet becomes a row that opens onClickFacet.
                if (facet.getValues().size() == 1 && facet.getValues().get(0).getTitle().equals("true")) {
                    FilterFacetValue all = facet.getValues().get(0);
                    all.setFilterFacet(facet);
                    filterItems.add(all);
                } else {
                    filterItems.add(facet);
                }
            }
        }

        filterItems.add(new FilterFooter());
        notifyDataSetChanged();
    }

    /**
     * The result must be non-null, because its sorting type is read without a check.
     */
    public void setExploreResult(ExploreResult result) {
        exploreResult = result;
        sort = exploreResult.getSortingType();
        generateDrawer();
    }

    /**
     * The adapter is null after onDestroy, so refreshes are skipped from then on.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle != null) {
            // The toggle gets the first chance at the item, so the home button opens or closes the
            // drawer.
            return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns 0 when there is no result or it has no pagination.
     */
    public int getTotal() {
        if (exploreResult != null && exploreResult.getPagination() != null) {
            return exploreResult.getPagination().getItems();
        }
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        RecyclerView view = (RecyclerView) inflater.inflate(R.layout.fragment_filter_explore_drawer, parent, false);
        view.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), 1, false));

        // Builds a new adapter over the same list if onDestroy has cleared the old one.
        if (drawerAdapter == null) {
            drawerAdapter = new FilterExploreDrawerAdapter(getActivity(), filterItems);
            drawerAdapter.setCallbacks(this);
        }

        view.setAdapter(drawerAdapter);

        return view;
    }

    @Override
    public void onClick(int index) {
        try {

            // Exact class comparison, so subclasses of these row types do not match any branch.
            if (filterItems.get(index).getClass() == FilterFacetAll.class) {
                FilterFacetAll filterAll = (FilterFacetAll) filterItems.get(index);
                // The "all" row sends its facet id with a null value.
                mCallbacks.onApply(filterAll.getId(), null);
            } else if (filterItems.get(index).getClass() == FilterItem.class) {
                FilterItem filterItem = (FilterItem) filterItems.get(index);

                // Replaces the list with the Type screen: a header with a back arrow and six fixed
                // options. Each option carries the current type so the adapter can mark it.
                if (filterItem.getType().equals(FilterDrawerAdapter.type_link)) {
                    filterItems.clear();
                    filterItems.add(new FilterHeader("Type", true, false, exploreResult.getType()));

                    filterItems.add(new FilterItem("All", null, null, FilterDrawerAdapter.type_option_type, exploreResult.getType()));
                    filterItems.add(new FilterItem("Release", null, null, FilterDrawerAdapter.type_option_type, exploreResult.getType()));
                    filterItems.add(new FilterItem("Master", null, null, FilterDrawerAdapter.type_option_type, exploreResult.getType()));
                    filterItems.add(new FilterItem("Artist", null, null, FilterDrawerAdapter.type_option_type, exploreResult.getType()));
                    filterItems.add(new FilterItem("Label", null, null, FilterDrawerAdapter.type_option_type, exploreResult.getType()));
                    filterItems.add(new FilterItem("User", null, null, FilterDrawerAdapter.type_option_type, exploreResult.getType()));

                    notifyDataSetChanged();
                } else if (filterItem.getType().equals(FilterDrawerAdapter.type_option_type)) {
                    // The option's title becomes the new type on the result, and that stored type
                    // is what gets sent.
                    String type = filterItem.getTitle();
                    exploreResult.setType(type);

                    mCallbacks.onApplyType(exploreResult.getType());
                } else if (filterItem.getType().equals(FilterDrawerAdapter.type_sort)) {
                    // Stored so the next sort screen marks this choice.
                    sort = filterItem.getTitle();
                    mCallbacks.onSort(filterItem.getTitle());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBack() {
        // The back arrow returns to the main filter screen.
        generateDrawer();
    }

    @Override
    public void onCancel() {
        mCallbacks.onCancel();
        // Forwards the cancel first, then returns to the main screen.
        generateDrawer();
    }

    @Override
    public void onView(String viewType) {
        // Updating the result lets the rebuilt main screen show the new view choice.
        if (exploreResult != null) {
            exploreResult.setViewType(viewType);
        }

        mCallbacks.onViewType(viewType);
        generateDrawer();
    }

    @Override
    public void onClickValue(FilterFacetValue value) {
        // An unselected value titled "true" sends onApply(id, null). Any other value, or a
        // selected "true" toggle, sends its own value. Either way the list returns to the main
        // screen.
        if (value.getTitle().equals("true") && !value.isSelected()) {
            mCallbacks.onApply(value.getFilterFacet().getId(), null);
        } else {
            mCallbacks.onApply(value.getFilterFacet().getId(), value.getValue());
        }
        onBack();
    }

    @Override
    public void onClickFacet(FilterFacet facet) {
        // Builds one facet's screen: a header with a back arrow, then an "all" row unless the
        // facet's only value is "true", then each value with its facet attached.
        filterItems.clear();
        filterItems.add(new FilterHeader(facet.getTitle(), true, false, null));

        if (!(facet.getValues().size() == 1 && facet.getValues().get(0).getValue().equals("true"))) {
            filterItems.add(new FilterFacetAll(facet.getId()));
        }

        for (FilterFacetValue value : facet.getValues()) {
            value.setFilterFacet(facet);
            filterItems.add(value);
        }
        notifyDataSetChanged();
    }

    /**
     * Implemented by the host that applies choices. It is reached only through the calls in this
     * fragment.
     */
    public interface FilterExploreDrawerCallbacks {
        void onApply(String id, String value);

        void onApplyType(String type);

        void onCloseSort();

        void onCloseFilter();

        void onCancel();

        void onViewType(String viewType);

        void onSort(String sortType);
    }


}
