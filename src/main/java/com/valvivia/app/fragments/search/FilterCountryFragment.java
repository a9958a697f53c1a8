/*
 * Shows a list of country names the user can pick to filter the marketplace wants list. onCreate
 * starts an authenticated CountriesTask, whose result arrives in countriesComplete, or in
 * countriesError, which builds the list from the device locales instead. Either way the names are
 * appended to countries and the adapter is refreshed. A tapped row comes back through
 * onMyFilterCountryAdapterClick to filter, which passes the country to the
 * MarketplaceWantsFragment when that screen is directly below this one, hides the keyboard and
 * goes back.
 */
package com.valvivia.app.fragments.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.FilterCountryAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.fragments.marketplace.MarketplaceWantsFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.tasks.profile.marketplace.CountriesTask;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FilterCountryFragment extends Fragment implements FilterCountryAdapter.MyFilterCountryAdapter, CountriesTask.CountriesListener {

    private RecyclerView list_view;
    private FilterCountryAdapter country_adapter;
    private RelativeLayout rootView;
    private MainActivity mainActivity;
    /**
     * Backing list handed to the adapter in onCreate; both task callbacks append to it rather than
     * replace it.
     */
    private ArrayList<String> countries;

    private CountriesTask countriesTask;

    @Override
    public void countriesComplete(List<String> items) {
        // Items are appended as delivered, with no sorting or extra entries added here.
        countries.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void countriesError(String error) {
        // Fall back to the country names known to the device locales
        Locale[] locales = Locale.getAvailableLocales();
        ArrayList<String> countryList = new ArrayList<String>();
        String country;
        for( Locale locale : locales ){
            country = locale.getDisplayCountry();
            // Many locales share a country and some have none, so blank names are skipped and
            // repeats are kept out; e.g. en_US and es_US report the same country name and it is
            // added once.
            if(country.trim().length()>0 && !countryList.contains(country)){
                countryList.add(country);
            }
        }
        Collections.sort(countryList);
        // Inserted after sorting so that "All" stays the first row whatever the alphabetical
        // order.
        countryList.add(0, "All");
        countries.addAll(countryList);
        notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_filter_country, container, false);
        list_view = (RecyclerView) rootView.findViewById(R.id.fragment_filter_recycler_view);

        // Create a layout manager
        list_view.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        list_view.setLayoutManager(mLayoutManager);
        // The adapter already exists because onCreate runs before onCreateView; since the instance
        // is retained, the same adapter and its loaded rows are reattached to each new view.
        list_view.setAdapter(country_adapter);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);

        countries = new ArrayList<>();
        country_adapter = new FilterCountryAdapter(this.getContext(), countries, this);

        countriesTask = new CountriesTask(this, getContext());
        // Started here rather than in onCreateView, so recreating the view does not fetch again.
        OkHttpWrapper.runAuthenticated(countriesTask, new String[0]);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items added by other screens; only the home action below is handled.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            getActivity().onBackPressed();
        }

        // Returns true for every item, so none is passed on to other handlers.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).setStatusBarPadding(true);
        if(isVisible())
            mainActivity.generateDrawer();

        try {
            Bundle analyticsBundle = new Bundle();
            analyticsBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Filter Country");
            analyticsBundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "FilterCountryFragment");
            Analytics.log(FirebaseAnalytics.Event.SCREEN_VIEW, analyticsBundle);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (list_view != null)
                list_view.setAdapter(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void filter(String country) {
        try {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            // Count minus two is the entry just below the top one; e.g. with three entries it
            // reads index 1. With fewer than two entries the lookup throws and is caught, and no
            // filter is applied.
            String currentTag = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2).getName();
            if (currentTag.equals(MyFragments.MarketplaceWants.name())) {
                MarketplaceWantsFragment fragment = (MarketplaceWantsFragment) getActivity().getSupportFragmentManager().findFragmentByTag(MyFragments.MarketplaceWants.name());
                if (fragment != null)
                    fragment.filterCountry(country);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) mainActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // getCurrentFocus is null when no view has focus; that exception is caught so the back
            // step below still runs.
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after both try blocks, whether or not they succeeded.
        getActivity().onBackPressed();
    }

    public void notifyDataSetChanged() {
        // Guarded against a null adapter, and refresh failures are only logged.
        if (country_adapter != null) {
            try {
                country_adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMyFilterCountryAdapterClick(String country) {
        filter(country);
    }
}
