/*
 * Drives an end-edge filter drawer for marketplace listings by turning the facets of an Items
 * result into RecyclerView rows. The fragment and its adapter share one filterItems list, so each
 * screen is rebuilt by clearing and refilling that list in place and then notifying the adapter.
 * generateDrawer builds the top level from a header, the facets and a footer. onClickFacet swaps
 * in one facet's values under a back header, and choosing a value reports through
 * FilterMarketplaceListingsDrawerCallbacks and returns to the top level. setUp must be called with
 * the DrawerLayout before openDrawer, closeDrawer or isDrawerOpen have any effect.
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

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.MainActivity;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.objects.facets.FilterFacet;
import com.valvivia.app.objects.facets.FilterFacetAll;
import com.valvivia.app.objects.facets.FilterFacetValue;
import com.valvivia.app.objects.marketplace.Items;

import java.util.ArrayList;
import java.util.List;

public class FilterMarketplaceListingsDrawerFragment extends Fragment implements FilterMarketplaceListingsDrawerAdapter.FilterMarketplaceListingsDrawerAdapterCallbacks {

    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private FilterMarketplaceListingsDrawerAdapter drawerAdapter;

    /**
     * Shared by reference with the adapter and cleared and refilled in place, never replaced, so
     * the adapter always sees the current rows. It holds FilterHeader, FilterFacet,
     * FilterFacetValue, FilterFacetAll and FilterFooter objects.
     */
    public List<Object> filterItems;
    /**
     * Receives apply, cancel and close events and is set back to null in onDetach.
     */
    private FilterMarketplaceListingsDrawerCallbacks mCallbacks;
    /**
     * The last listing result, which supplies the facets, the filter count shown in the header and
     * the total returned by getTotal.
     */
    public Items items;

    public FilterMarketplaceListingsDrawerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list is created here rather than in onCreateView so that the adapter and later
        // setItems calls work on the same list.
        filterItems = new ArrayList<>();

        drawerAdapter = new FilterMarketplaceListingsDrawerAdapter(getActivity(), filterItems);
        drawerAdapter.setCallbacks(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        RecyclerView drawerView = (RecyclerView) inflater.inflate(com.valvivia.app.R.layout.fragment_filter_wantlist_drawer, container, false);

        drawerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // onDestroy sets the adapter to null, so a view created after that gets a new adapter
        // bound to the same list.
        if (drawerAdapter == null) {
            drawerAdapter = new FilterMarketplaceListingsDrawerAdapter(getActivity(), filterItems);
            drawerAdapter.setCallbacks(this);
        }

        drawerView.setAdapter(drawerAdapter);

        return drawerView;
    }

    public boolean isDrawerOpen() {
        try {
            // The filter drawer sits on the end edge. A null layout means setUp has not run, and
            // that counts as closed.
            if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.END))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isOptionsOpen() {
        try {
            // Only onClickFacet puts a header with the back flag at index 0, so this is true while
            // one facet's values are showing. An empty list throws inside the try and yields
            // false.
            return (filterItems.get(0).getClass() == FilterHeader.class && ((FilterHeader) filterItems.get(0)).showBack());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public void setCallback(FilterMarketplaceListingsDrawerCallbacks callbacks) {
        this.mCallbacks = callbacks;
    }

    public void setItems(Items items) {
        // Rebuilds the top-level rows straight away, so a drawer that is showing one facet's
        // values falls back to the facet list.
        this.items = items;
        generateDrawer();
    }

    public void setUp(final MainActivity mainActivity, DrawerLayout drawerLayout) {

        // Stores the layout and, when an activity is given, attaches a toggle. On open the toggle
        // hides the soft keyboard, and on open or close it refreshes the options menu, but only
        // while the fragment is added.
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setDrawerShadow(com.valvivia.app.R.drawable.drawer_shadow, GravityCompat.START);

        if (mainActivity != null) {

            mDrawerToggle = new ActionBarDrawerToggle(mainActivity, mDrawerLayout, com.valvivia.app.R.string.navigation_drawer_open, com.valvivia.app.R.string.navigation_drawer_close) {

                public void onDrawerClosed(View view) {
                    super.onDrawerClosed(view);

                    if (!isAdded()) return;
                    mainActivity.supportInvalidateOptionsMenu();
                }

                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);

                    try {
                        View focusView = mainActivity.getCurrentFocus();

                        if (focusView != null) {
                            InputMethodManager inputManager = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                    }

                    if (!isAdded()) return;
                    mainActivity.supportInvalidateOptionsMenu();
                }

            };

            mDrawerLayout.addDrawerListener(mDrawerToggle);

            // syncState is posted so that it runs after the layout has restored its open or closed
            // state.
            mDrawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    mDrawerToggle.syncState();
                }
            });

            // Rebuilding on close means the drawer always reopens on the facet list rather than on
            // a facet's values.
            mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

                @Override
                public void onDrawerClosed(View arg0) {
                    generateDrawer();
                }

                @Override
                public void onDrawerOpened(View arg0) {
                }

                @Override
                public void onDrawerSlide(View arg0, float arg1) {
                }

                @Override
                public void onDrawerStateChanged(int arg0) {
                }

            });

            // The toggle still tracks drawer events and menu clicks but shows no indicator.
            mDrawerToggle.setDrawerIndicatorEnabled(false);
        }

        generateDrawer();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mDrawerToggle != null) mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle != null)
            return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
        else
            return super.onOptionsItemSelected(item);
    }

    // Interface to communicate with the drawer
    public interface FilterMarketplaceListingsDrawerCallbacks {

        void onApply(String title, String value);
        void onCancel();
        void onClose();

    }

    @Override
    public void onDestroy() {
        if (drawerAdapter != null)
            drawerAdapter.setCallbacks(null);
        drawerAdapter = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        }
    }

    public void openDrawer() {
        if (mDrawerLayout != null) {
            generateDrawer();
            mDrawerLayout.openDrawer(GravityCompat.END);
        }
    }

    public void generateDrawer() {
        filterItems.clear();

        // With a filter count of 3 the header reads "Filters (3)". With a count of 0, or with no
        // items, it reads "Filters".
        String filterString = "";
        try {
            if (items != null && items.getFilterCount() > 0)
                filterString = " (" + items.getFilterCount() + ")";
        } catch (Exception e) {
            e.printStackTrace();
        }

        filterItems.add(new FilterHeader("Filters" + filterString, false, false, null));
        if (items != null && items.getFilter_facets() != null) {
            for (FilterFacet facet : items.getFilter_facets()) {
                // A facet whose only value is titled "true" is listed as that value directly,
                // tagged with its facet for onClickValue. Any other facet is listed as a row that
                // opens its values.
                if (facet.getValues().size() == 1 && facet.getValues().get(0).getTitle().equals("true")) {
                    FilterFacetValue value = facet.getValues().get(0);
                    value.setFilterFacet(facet);
                    filterItems.add(value);
                } else {
                    filterItems.add(facet);
                }
            }
        }
        // The footer is added even when there are no facets, so the list always holds at least a
        // header and a footer.
        filterItems.add(new FilterFooter());
        notifyDataSetChanged();
    }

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
    public void onClick(int position) {
        try {
            // Only the "all" row is handled by position here, and it applies the facet id with a
            // null value. Other rows report through onClickFacet or onClickValue.
            if (filterItems.get(position).getClass() == FilterFacetAll.class) {
                FilterFacetAll dummy = (FilterFacetAll) filterItems.get(position);
                mCallbacks.onApply(dummy.getId(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickFacet(FilterFacet filterFacet) {
        // Replaces the top-level rows with one facet's values under a header whose back flag is
        // set, which isOptionsOpen relies on.
        filterItems.clear();
        filterItems.add(new FilterHeader(filterFacet.getTitle(), true, false, null));
        // The "all" row is left out when the facet's only value has the value "true". A facet with
        // the values "CD" and "Vinyl" gives a header, an all row, CD and Vinyl.
        if (!(filterFacet.getValues().size() == 1 && filterFacet.getValues().get(0).getValue().equals("true")))
            filterItems.add(new FilterFacetAll(filterFacet.getId()));
        for (FilterFacetValue value : filterFacet.getValues()) {
            // Each value is tagged with its facet so that onClickValue can report the facet id.
            value.setFilterFacet(filterFacet);
            filterItems.add(value);
        }

        notifyDataSetChanged();
    }

    @Override
    public void onClickValue(FilterFacetValue value) {
        // A value titled "true" that is not selected is applied with a null value, and every other
        // value is applied with its own value. In both cases the drawer then returns to the facet
        // list.
        if (value.getTitle().equals("true") && !value.isSelected()) {
            mCallbacks.onApply(value.getFilterFacet().getId(), null);
        } else {
            mCallbacks.onApply(value.getFilterFacet().getId(), value.getValue());
        }
        onBack();
    }

    @Override
    public void onCancel() {
        // Notifies the owner first and then rebuilds the rows from the current items.
        mCallbacks.onCancel();
        generateDrawer();
    }

    @Override
    public void onClose() {
        mCallbacks.onClose();
    }

    @Override
    public void onBack() {

        generateDrawer();

    }

    @Override
    public int getTotal() {
        // Returns zero when no items or no pagination have been set.
        if (items != null && items.getPagination() != null)
            return items.getPagination().getItems();
        return 0;
    }

}
