/*
 * Drives a drawer at the END edge that lists filter facets or sort options for label releases, by
 * rebuilding one shared row list, filterItems, that the adapter renders. Data arrives through
 * setLabelVersions; generateDrawer, generateDrawerSort and onClickFacet each clear that list,
 * refill it and notify the adapter. Adapter callbacks come back into this class, and chosen
 * filters and sorts leave through the FilterLabelListDrawerCallbacks given to setCallback. setUp
 * must supply the DrawerLayout before openDrawer or openDrawerSort do anything, and setCallback
 * should precede closeDrawer, onCancel and value clicks, which call the callback directly.
 */
package com.valvivia.app.drawer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.objects.facets.FilterFacet;
import com.valvivia.app.objects.facets.FilterFacetAll;
import com.valvivia.app.objects.facets.FilterFacetValue;
import com.valvivia.app.objects.search.label.LabelVersions;

import java.util.ArrayList;
import java.util.List;

public class FilterLabelListDrawerFragment extends Fragment implements FilterLabelListDrawerAdapter.FilterLabelListDrawerAdapterCallbacks {
    /**
     * Current sort title, taken from labelVersions and replaced when a sort row is clicked; it is
     * passed into the sort header and every sort row.
     */
    private String sort = "";

    public interface FilterLabelListDrawerCallbacks {
        void onApply(String param, String value);

        void onSort(String value);

        void onCancel();

        void onCloseSort();

        void onCloseFilter();
    }

    /**
     * Remembers whether the drawer was last opened in sort mode, so closeDrawer reports
     * onCloseSort rather than onCloseFilter.
     */
    private boolean openedSorting = false;

    private FilterLabelListDrawerCallbacks mCallbacks;
    private FilterLabelListDrawerAdapter drawerAdapter;
    public LabelVersions labelVersions;
    /**
     * Mixed-type rows: FilterHeader, FilterItem, FilterFacet, FilterFacetValue, FilterFacetAll and
     * FilterFooter. It is cleared and refilled in place and never reassigned after onCreate.
     */
    public List<Object> filterItems;

    private ActionBarDrawerToggle mDrawerToggle;

    private DrawerLayout mDrawerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filterItems = new ArrayList<>();
        // Created here rather than in onCreateView so generateDrawer calls that arrive before the
        // view exists can still notify it.
        drawerAdapter = new FilterLabelListDrawerAdapter(getActivity(), filterItems);
        drawerAdapter.setCallbacks(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    private void generateDrawerSort() {
        if (getActivity() != null) {
            filterItems.clear();
            filterItems.add(new FilterHeader("Sorting", false, false, sort));
            String[] sortList = getActivity().getResources().getStringArray(R.array.sortLabelReleases);
            for (String item : sortList) {
                filterItems.add(new FilterItem(item, null, null, FilterDrawerAdapter.type_sort, sort));
            }
            notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        RecyclerView rv = (RecyclerView) inflater.inflate(R.layout.fragment_filter_explore_drawer, container, false);
        rv.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // onDestroy nulls the adapter, so a new one is built if the view is created again.
        if (drawerAdapter == null) {
            drawerAdapter = new FilterLabelListDrawerAdapter(getActivity(), filterItems);
            drawerAdapter.setCallbacks(this);
        }
        rv.setAdapter(drawerAdapter);
        return rv;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDrawerToggle != null) mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        // Unhooks this fragment from the adapter before it is dropped.
        if (drawerAdapter != null)
            drawerAdapter.setCallbacks(null);
        drawerAdapter = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the toggle consumes the item, such as the home button, true is returned; every
        // other path falls through to super.
        if (mDrawerToggle != null) {
            if (mDrawerToggle.onOptionsItemSelected(item)) {
                return true;
            }
        } else return super.onOptionsItemSelected(item);

        return super.onOptionsItemSelected(item);
    }

    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        }
        if (openedSorting)
            mCallbacks.onCloseSort();
        else
            mCallbacks.onCloseFilter();
        openedSorting = false;
    }

    public void openDrawer() {
        if (mDrawerLayout != null) {
            // Rebuilding first means the drawer always opens on the top-level filter list, not on
            // a leftover sort or facet view.
            generateDrawer();
            mDrawerLayout.openDrawer(GravityCompat.END);
            openedSorting = false;
        }
    }

    public void openDrawerSort() {
        if (mDrawerLayout != null) {
            generateDrawerSort();
            mDrawerLayout.openDrawer(GravityCompat.END);
            openedSorting = true;
        }
    }

    public void setLabelVersions(LabelVersions labelVersions) {
        this.labelVersions = labelVersions;
        // labelVersions must be non-null; getSortingType is called on it with no guard.
        sort = labelVersions.getSortingType();
        generateDrawer();
    }

    public void generateDrawer() {
        filterItems.clear();
        // For example, a filter count of 3 gives the header "Filters (3)"; a count of 0 or no
        // labelVersions gives plain "Filters".
        String filterCount = "";
        try {
            if (labelVersions != null && labelVersions.getFilterCount() > 0)
                filterCount = " (" + labelVersions.getFilterCount() + ")";
        } catch (Exception e) {
            e.printStackTrace();
        }
        filterItems.add(new FilterHeader("Filters" + filterCount, false, false, null));

        if (labelVersions != null && labelVersions.getFilter_facets() != null) {
            for (FilterFacet filterFacet : labelVersions.getFilter_facets()) {
                // A facet whose only value is titled "true" acts as a toggle, so that value row is
                // added directly, linked back to its facet. Any other facet is added as a facet
                // row that opens its own value list through onClickFacet.
                if (filterFacet.getValues().size() == 1 && filterFacet.getValues().get(0).getTitle().equals("true")) {
                    FilterFacetValue filter = filterFacet.getValues().get(0);
                    filter.setFilterFacet(filterFacet);
                    filterItems.add(filter);
                } else
                    filterItems.add(filterFacet);
            }
        }

        // The footer is always the last row of the filter view.
        filterItems.add(new FilterFooter());

        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        try {
            if (drawerAdapter != null)
                drawerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isDrawerOpen() {
        try {
            return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.END);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isOptionsOpen() {
        try {
            // Detail views are recognised by the header in row 0 having showBack set, which only
            // onClickFacet passes as true. An empty list throws IndexOutOfBounds, which is caught
            // and yields false.
            if (filterItems.get(0).getClass() == FilterHeader.class) {
                FilterHeader filter = (FilterHeader) filterItems.get(0);
                return filter.showBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onBack() {
        generateDrawer();
    }

    @Override
    public void onCancel() {
        mCallbacks.onCancel();
        generateDrawer();
    }

    @Override
    public void onClick(int position) {
        try {
            // Exact class comparison, so subclasses of these row types do not match. An "all" row
            // clears its facet by sending a null value.
            if (filterItems.get(position).getClass() == FilterFacetAll.class) {
                FilterFacetAll f = (FilterFacetAll) filterItems.get(position);
                mCallbacks.onApply(f.getId(), null);
            } else if (filterItems.get(position).getClass() == FilterItem.class) {
                FilterItem f = (FilterItem) filterItems.get(position);
                // Only sort-type FilterItem rows react; the new sort is stored before the callback
                // so later rebuilds of the sort list show it.
                if (f.getType().equals(FilterDrawerAdapter.type_sort)) {
                    sort = f.getTitle();
                    mCallbacks.onSort(f.getTitle());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickFacet(FilterFacet f) {
        filterItems.clear();
        filterItems.add(new FilterHeader(f.getTitle(), true, false, null));
        // The "all" row is left out only for a single-value facet whose value is "true". This
        // tests getValue, while generateDrawer tests getTitle.
        if (f.getValues().size() != 1 || !f.getValues().get(0).getValue().equals("true"))
            filterItems.add(new FilterFacetAll(f.getId()));
        for (FilterFacetValue v : f.getValues()) {
            // Each value gets its parent facet so onClickValue can read the facet id.
            v.setFilterFacet(f);
            filterItems.add(v);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClickValue(FilterFacetValue value) {
        // A "true" toggle that is not selected sends null for its facet; any other value sends its
        // own value. Either way the list then returns to the top level.
        if (value.getTitle().equals("true") && !value.isSelected())
            mCallbacks.onApply(value.getFilterFacet().getId(), null);
        else
            mCallbacks.onApply(value.getFilterFacet().getId(), value.getValue());
        onBack();
    }

    @SuppressLint("RestrictedApi")
    public void setUp(final MainActivity mainActivity, DrawerLayout drawerLayout) {
        this.mDrawerLayout = drawerLayout;
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.END);

        if (mainActivity != null) {
            // Both overrides refresh the options menu on open and close, and skip that once the
            // fragment is no longer added.
            mDrawerToggle = new ActionBarDrawerToggle(mainActivity, mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    if (!isAdded()) {
                        return;
                    }

                    mainActivity.supportInvalidateOptionsMenu();
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    try {
                        // Hides the soft keyboard of whatever view has focus when the drawer
                        // opens; both Exception and Error are swallowed.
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

            // syncState is posted so it runs after the DrawerLayout has applied its restored open
            // or closed state.
            mDrawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    mDrawerToggle.syncState();
                }
            });

            // Second listener: each close rebuilds the filter list, so reopening starts at the top
            // level whatever view was showing.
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

            mDrawerToggle.setHomeAsUpIndicator(new DrawerArrowDrawable(mainActivity.toolbar.getContext()));
        }
        // Runs even when mainActivity is null, so rows exist without a toggle.
        generateDrawer();
    }

    public void setCallback(FilterLabelListDrawerCallbacks callback) {
        this.mCallbacks = callback;
    }

    @Override
    public int getTotal() {
        // Total item count from pagination, or 0 when there is no data or pagination.
        if (labelVersions != null && labelVersions.getPagination() != null)
            return labelVersions.getPagination().getItems();
        return 0;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach; closeDrawer and the click handlers need setCallback again after
        // reattaching.
        mCallbacks = null;
    }
}
