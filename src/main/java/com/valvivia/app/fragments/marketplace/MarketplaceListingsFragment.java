/*
 * Shows the marketplace listings for one release or master release. onCreate picks the id from the
 * arguments and builds the query prefix. onResume starts the first search and the header fetch,
 * and search results arrive in marketplaceItemsComplete, which fills the Items object that the
 * list adapter and the filter drawer both read. Each search URL is built from the type prefix, the
 * sort fragment, the drawer's filter map and the ship-to country parameter. Every change to sort,
 * filters or country goes through onRefresh, which clears the list and cancels the pending search
 * before sending a new one; further pages come through onMyListingsAdapterFetchMore and are
 * appended.
 */
package com.valvivia.app.fragments.marketplace;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.DialogCountriesAdapter;
import com.valvivia.app.adapters.MarketplaceListingsAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.user.Address;
import com.valvivia.app.drawer.FilterMarketplaceListingsDrawerFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.Country;
import com.valvivia.app.objects.marketplace.Item;
import com.valvivia.app.objects.marketplace.Items;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.release.Label;
import com.valvivia.app.objects.search.release.Master;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.tasks.items.MasterTask;
import com.valvivia.app.tasks.items.ReleaseTask;
import com.valvivia.app.tasks.profile.marketplace.MarketplaceItemsTask;
import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.android.gms.location.LocationServices;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Shows filterable marketplace listings of a release or master release.
 */

public class MarketplaceListingsFragment extends Fragment implements MarketplaceItemsTask.MarketplaceItemsListener, MarketplaceListingsAdapter.MyListingsAdapter, SwipeRefreshLayout.OnRefreshListener, ReleaseTask.ReleaseListener, MasterTask.MasterListener, FilterMarketplaceListingsDrawerFragment.FilterMarketplaceListingsDrawerCallbacks, DialogCountriesAdapter.DialogCountriesCallback {

    //Views
    private MainActivity mainActivity;
    private RecyclerView listings_view;
    /**
     * Created once in onCreate and kept while the views are rebuilt, because the instance is
     * retained; onDestroyView detaches it from the old RecyclerView.
     */
    private MarketplaceListingsAdapter listings_adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Empty-state panel. marketplaceItemsComplete shows it when a search returns no listings and
     * hides it again when a search returns some.
     */
    private RelativeLayout fragment_marketplace_listings_about;
    private ImageView fragment_marketplace_listings_about_image;
    private TextView fragment_marketplace_listings_about_text;

    //Data
    private Items items;
    /**
     * Header data from ReleaseTask or MasterTask. While it is null, onResume starts a fetch; once
     * it is set, onResume redraws the header from it without a request.
     */
    private Release release;
    private Master master;
    /**
     * Filled by getInt in onCreate, which yields 0 when an argument is absent; only a value above
     * 0 is turned into a query prefix.
     */
    private Integer releaseId, masterId;
    /**
     * Filter pairs from the drawer, each appended as &key=value to every search. HashMap iteration
     * order is unspecified, so their order in the URL can vary. onApply edits the map and onCancel
     * empties it.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Query prefix naming the master or release. It comes first in every search URL, which is why
     * every other query piece starts with &.
     */
    private String typeString;
    /**
     * Sort fragment with its own leading &. It defaults to newest listings first and holds one of
     * the six values showSorting can set, which drawHeader maps back to labels.
     */
    private String sort = "&sort=posted&order=desc";
    /**
     * Either empty or &buyer_ships_to= followed by a country code. It is set by checkLocation, by
     * its location callback or by a country picked in the dialog.
     */
    private String shippingCountryString = "";

    /**
     * Child fragment declared in the layout. getListView looks it up and each onResume re-wires
     * it.
     */
    public FilterMarketplaceListingsDrawerFragment filterMarketplaceListingsDrawerFragment;
    /**
     * Set by outside code to open the filter drawer on the next onResume, which reads it once and
     * then resets it whether or not the drawer exists.
     */
    public boolean openDrawer = false;

    //Tasks
    private ReleaseTask releaseTask;
    private MasterTask masterTask;
    /**
     * Holds only the latest search task. onRefresh and onStop cancel it through this reference,
     * and fetch-more overwrites it.
     */
    private MarketplaceItemsTask marketplaceItemsTask;

    private DrawerLayout rootView;

    /**
     * Request code sent with the location permission request; onRequestPermissionsResult rechecks
     * location without reading it.
     */
    private final int PERMISSION_LOCATION = 2;

    /**
     * Country prompt. It is dismissed at the start of every checkLocation and after a country is
     * picked, so a recheck replaces the prompt instead of stacking a second one.
     */
    private MaterialDialog locationDialog;

    /**
     * No-arg constructor.
     */
    public MarketplaceListingsFragment() {
        //No-arg fragment constructor
    }

    /**
     * Retaining the instance keeps items, release, master, filters, sort and country across
     * configuration changes. onCreate therefore runs once per instance, while onCreateView runs
     * again for each new view hierarchy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // Both ids are read straight from the arguments, so the fragment must be created with an
        // arguments bundle.
        releaseId = getArguments().getInt("releaseId");
        masterId = getArguments().getInt("masterId");

        // A master id takes priority: if both ids are positive, the search is by master.
        if (masterId > 0) {
            typeString = "master_id=" + masterId;
        }
        else if (releaseId != null && releaseId > 0) {
            typeString = "release_id=" + releaseId;
        }

        // With no usable id the fragment leaves through back. The rest of onCreate still runs, so
        // items and the adapter exist in either case.
        if (typeString == null) {
            if (mainActivity != null) mainActivity.onBackPressed();
            else if (getActivity() != null) getActivity().onBackPressed();
        }

        // The adapter gets this Items object, and the filter drawer gets it later.
        // marketplaceItemsComplete changes it in place unless it replaces it outright.
        items = new Items();

        // Glide.with(this) ties the list's image loads to this fragment's lifecycle.
        listings_adapter = new MarketplaceListingsAdapter(getContext(), this, items, Glide.with(this));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because the header, the empty state, the release header and the
        // snackbars all look up views from it.
        rootView = getListView(inflater, container);

        return rootView;
    }

    private DrawerLayout getListView(LayoutInflater inflater, ViewGroup container) {
        // The root is a DrawerLayout, so the filter drawer can slide in over the list.
        DrawerLayout rootView = (DrawerLayout) inflater.inflate(R.layout.fragment_marketplace_listings, container, false);

        swipeRefreshLayout = rootView.findViewById(R.id.fragment_marketplace_listings_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The same color is passed three times, so the refresh spinner uses one color throughout.
        swipeRefreshLayout.setColorSchemeResources(R.color.myActionSelected, R.color.myActionSelected, R.color.myActionSelected);

        listings_view = rootView.findViewById(R.id.listings_recycler_view);
        // A fixed size lets RecyclerView skip re-measuring itself when item contents change.
        listings_view.setHasFixedSize(true);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listings_view.setLayoutManager(layoutManager);

        // The drawer is a child fragment inside the inflated layout. setUp gives it the host
        // activity and this DrawerLayout, and the callback sends onApply, onCancel and onClose
        // back here.
        filterMarketplaceListingsDrawerFragment = (FilterMarketplaceListingsDrawerFragment)getChildFragmentManager().findFragmentById(R.id.fragment_marketplace_listings_drawer_right);
        filterMarketplaceListingsDrawerFragment.setUp((MainActivity) getActivity(), rootView);
        filterMarketplaceListingsDrawerFragment.setCallback(this);

        // Reattaches the retained adapter to the new RecyclerView after a rebuild.
        listings_view.setAdapter(listings_adapter);

        fragment_marketplace_listings_about = rootView.findViewById(R.id.fragment_marketplace_listings_about);
        fragment_marketplace_listings_about_image = rootView.findViewById(R.id.fragment_marketplace_listings_about_image);
        fragment_marketplace_listings_about_text = rootView.findViewById(R.id.fragment_marketplace_listings_about_text);

        // If the typeface lookup fails, the error is logged and the text keeps its default font.
        try {
            fragment_marketplace_listings_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onAttach(Activity activity_) {
        super.onAttach(activity_);
        // The cast throws unless the host is MainActivity. onDetach clears this field, so several
        // callbacks check it for null before use.
        mainActivity = (MainActivity) activity_;
    }

    /**
     * Returns true when the filter drawer consumed the back press: an open options page steps back
     * inside the drawer, and otherwise the drawer closes. A closed drawer, or any exception such
     * as a missing drawer fragment, returns false so the caller handles back normally.
     */
    public boolean back() {
        try {
            if (filterMarketplaceListingsDrawerFragment.isDrawerOpen()) {
                if (filterMarketplaceListingsDrawerFragment.isOptionsOpen()) filterMarketplaceListingsDrawerFragment.onBack();
                else filterMarketplaceListingsDrawerFragment.closeDrawer();
                return true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter lets the retained adapter drop its link to the old RecyclerView
        // before that view hierarchy is discarded.
        if (listings_view != null) listings_view.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Repeats the adapter detach and stops the spinner. Each step is wrapped in its own try
        // because the views may already be gone.
        try {
            if (listings_view != null) listings_view.setAdapter(null);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            swipeRefreshLayout.setRefreshing(false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity)getActivity()).setStatusBarPadding(true);
        // The activity's drawer is regenerated only while this fragment is visible.
        if (isVisible()) ((MainActivity) getActivity()).generateDrawer();

        checkLocation();

        if (filterMarketplaceListingsDrawerFragment != null) {
            // Re-wired on every resume because the activity or the root view may be new after the
            // views were rebuilt.
            filterMarketplaceListingsDrawerFragment.setUp((MainActivity) getActivity(), rootView);
            filterMarketplaceListingsDrawerFragment.setCallback(this);

            if (openDrawer) {
                filterMarketplaceListingsDrawerFragment.openDrawer();
            }
        }
        // Reset outside the null check, so a request to open the drawer is consumed exactly once.
        openDrawer = false;
        // Points the adapter at the current items object with this fragment as listener, since
        // marketplaceItemsComplete may have replaced items.
        if (listings_adapter != null) listings_adapter.setMainActivity(items, MarketplaceListingsFragment.this);
        // Searches only when nothing is loaded, so coming back from an item page keeps the loaded
        // list, including any appended pages.
        if (items == null || items.getItems() == null || items.getItems().size() == 0) onRefresh();

        // Reads rootView and items without null checks; onCreateView and onCreate have set both by
        // this point.
        drawHeader();

        // Fetches header data only while none is cached; later resumes redraw from the stored
        // object.
        if (release == null && releaseId != null) {
            releaseTask = new ReleaseTask(this, getContext());
            OkHttpWrapper.runAuthenticated(releaseTask, "https://api.valvivia.com/releases/" + releaseId);
        }
        else if (release != null) {
            drawRelease();
        }

        // The master header uses the same views as the release header, so whichever one draws last
        // is what the user sees.
        if (master == null && masterId != null) {
            masterTask = new MasterTask(this, getContext());
            OkHttpWrapper.runAuthenticated(masterTask, "https://api.valvivia.com/masters/" + masterId);
        }
        else if (master != null) {
            drawMaster();
        }

        //Screen view analytics
        try {
            // Logged on every resume. A failure is only printed and does not affect the screen.
            Bundle params_ = new Bundle();
            params_.putString("screen_name", "Maerktplace Listings");
            params_.putString("screen_class", "MarketplaceListingsFragment");
            Analytics.log("screen_view", params_);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        //Cancel marketplace tasks
        if (marketplaceItemsTask != null) {
            // Cancels the pending search and release tasks and drops their references, so the next
            // onRefresh starts with no task to cancel.
            try {
                marketplaceItemsTask.cancel(true);
                marketplaceItemsTask = null;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        //Cancel release
        if (releaseTask != null) {
            try {
                releaseTask.cancel(true);
                releaseTask = null;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Makes sure no spinner is left running after the requests are cancelled.
            swipeRefreshLayout.setRefreshing(false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that later callbacks such as drawRelease, showFilter or
        // dialogCountriesCallbackClick see null and return early.
        mainActivity = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button acts, by going back. Every item returns true, so each selection is
        // reported as handled.
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            if (mainActivity != null) mainActivity.onBackPressed();
            else if (getActivity() != null) getActivity().onBackPressed();
        }
        return true;
    }

    //Swiperfresh refresh listener
    public void onRefresh() {
        //Clear adapter
        try {
            // Clears the list in place, so the adapter, which holds the same Items object, shows
            // an empty list while the search runs.
            items.getItems().clear();
            notifyDataSetChanged();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        //Swiperefresh
        try {
            swipeRefreshLayout.setRefreshing(true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        //Cancel marketplace items and request new
        if (marketplaceItemsTask != null) {
            // Drops the previous request, including a fetch-more page, so only the newest search
            // fills the list.
            try {
                marketplaceItemsTask.cancel(true);
                marketplaceItemsTask = null;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Example: master 42, the default sort, filters {format=Vinyl} and ship-to DE give
            // master_id=42&sort=posted&order=desc&per_page=200&facet_limit=50&format=Vinyl&buyer_ships_to=DE.
            StringBuilder sb = new StringBuilder();
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    sb.append("&").append(entry.getKey()).append("=").append(entry.getValue());
                }
            }

            // Compared with fetch-more, the last constructor flag is false and no page parameter
            // is added, so this asks for the first page.
            marketplaceItemsTask = new MarketplaceItemsTask(this, getContext(), true, false);
            OkHttpWrapper.runAuthenticated(marketplaceItemsTask, "https://api.valvivia.com/v3/marketplace/search?" + typeString + sort + "&per_page=200&facet_limit=50" + sb + shippingCountryString);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        //Move recyclerview to top
        try {
            // Scrolls back to the top, so the new results are shown from their first row.
            listings_view.smoothScrollToPosition(0);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Load next page of listings
    @Override
    public void onMyListingsAdapterFetchMore() {
        //Check if we have more
        if (items.getPagination() != null && items.getPagination().getPage() >= items.getPagination().getPages()) return;

        // Stops when the current page is already the last, e.g. page 5 of 5. With no pagination
        // yet, the page expression below throws inside this try and no request is sent. Example:
        // page 2 of 5 requests &page=3 with the same type, sort, filters and country as the first
        // page.
        try {
            StringBuilder sb = new StringBuilder();
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    sb.append("&").append(entry.getKey()).append("=").append(entry.getValue());
                }
            }

            // Differs from the onRefresh request only in its last flag and the page parameter;
            // onRefresh can cancel it through the same field.
            marketplaceItemsTask = new MarketplaceItemsTask(this, getContext(), true, true);
            OkHttpWrapper.runAuthenticated(marketplaceItemsTask, "https://api.valvivia.com/v3/marketplace/search?" + typeString + sort + "&per_page=200&facet_limit=50" + sb + shippingCountryString + "&page=" + (items.getPagination().getPage() + 1));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Listing click callback from adapter
    public void onMyListingsAdapterClick(Item item) {
        // Opens the item page in the main container with slide animations and a back-stack entry,
        // so back returns here. Any failure, including a cleared activity reference, shows a
        // snackbar instead.
        try {
            //Start marketplace item fragment
            MarketplaceItemFragment marketplaceItemFragment = new MarketplaceItemFragment();

            Bundle args = new Bundle();
            // Only the listing id is passed to the item page.
            args.putLong("itemId", item.getId());
            marketplaceItemFragment.setArguments(args);

            mainActivity.getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                    .replace(R.id.container, marketplaceItemFragment, MyFragments.MarketplaceItem.name())
                    .addToBackStack(MyFragments.MarketplaceItem.name())
                    .commit();
        }
        catch (Exception e2) {
            try {
                Snackbar.make(rootView, "Could not open item", Snackbar.LENGTH_SHORT).show();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //User click callback from adapter
    public void onMyListingsAdapterUserClick(String seller) {
        try {
            // Passes the seller name to the activity, which opens that profile. Errors, for
            // example after detach, are only logged.
            mainActivity.onItemSelectedOthers(MyFragments.Profile, seller);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds every row. With no adapter it does nothing, and an exception from the adapter is
     * only logged.
     */
    public void notifyDataSetChanged() {
        //Adapter
        if (listings_adapter != null) {
            try {
                listings_adapter.notifyDataSetChanged();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the buyer's ship-to country when the stored address has none. It tries, in order, a
     * saved code, the device's last location and finally a country dialog. Nothing happens until
     * the activity's country list is loaded, and when the address has a country,
     * shippingCountryString is left as it is.
     */
    private void checkLocation() {
        if (locationDialog != null) {
            // Dismisses any earlier prompt first, so a recheck after a permission result replaces
            // it instead of showing a second one.
            locationDialog.dismiss();
        }

        Address address = RealmService.getAddress();
        if (mainActivity == null || mainActivity.getCountries() == null || mainActivity.getCountries().getCountries() == null || mainActivity.getCountries().getCountries().size() == 0) return;

        // Only a missing or empty country on the stored address moves on to the lookup.
        if (address == null || address.getCountry() == null || address.getCountry().length() <= 0) {
            // Code saved by an earlier location lookup or by a dialog pick.
            String shippingCountryStringTemp = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).getString("shippingCountryStringTemp", null);

            if (shippingCountryStringTemp != null && shippingCountryStringTemp.length() > 0) {
                String savedShippingCountryString = "&buyer_ships_to=" + shippingCountryStringTemp;

                // The list is reloaded here only when the ship-to country changes. onResume calls
                // this before its own onRefresh. When the list is empty the second request cancels
                // this one and reuses the same shippingCountryString.
                if (!savedShippingCountryString.equals(shippingCountryString)) {
                    shippingCountryString = savedShippingCountryString;
                    onRefresh();
                }
                // A saved code ends the lookup even when it is unchanged, so no location request
                // or dialog follows.
                return;
            }

            // Either fine or coarse permission is enough to try the last known location.
            if (hasLocationPermission()) {
                try {
                    // Because the listener is registered with the activity, it runs on the main
                    // thread and is removed when the activity stops.
                    LocationServices.getFusedLocationProviderClient(mainActivity).getLastLocation().addOnSuccessListener(mainActivity, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // A null last location ends here. No country is set, and because the
                            // outer method has already returned, no dialog is shown either.
                            if (location != null) {
                                try {
                                    Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
                                    // Reverse-geocodes to at most one address and uses that
                                    // address's two-letter country code, if it has one.
                                    List<android.location.Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                                    if (addresses != null && addresses.size() > 0 && addresses.get(0).getCountryCode() != null && addresses.get(0).getCountryCode().length() > 0) {
                                        shippingCountryString = "&buyer_ships_to=" + addresses.get(0).getCountryCode();

                                        // Refreshes with the new country first and then saves the
                                        // code, so later checks take the saved-code path and skip
                                        // the location lookup.
                                        onRefresh();

                                        mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).edit()
                                                .putString("shippingCountryStringTemp", addresses.get(0).getCountryCode())
                                                .apply();
                                    }
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        })
                            .addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                // A failed lookup is only logged, and no dialog is shown in its
                                // place.
                                e.printStackTrace();
                            }
                        });

                    // Returns as soon as the request is registered; the result arrives later
                    // through the listeners above.
                    return;
                }
                catch (SecurityException e) {
                    // If the permission was revoked in the meantime, this throws and the code
                    // falls through to the dialog.
                    e.printStackTrace();
                }
            }

            //Create dialog and list
            View contentView_ = getLayoutInflater().inflate(R.layout.card_country_prompt, null, false);
            // The dialog lists the activity's countries, and a pick arrives in
            // dialogCountriesCallbackClick.
            final DialogCountriesAdapter shipsAdapter_ = new DialogCountriesAdapter(mainActivity.getCountries(), this, Glide.with(this));
            LinearLayoutManager layoutManager_ = new LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false);

            //Create recyclerview and layoutmanager
            RecyclerView dialog_list_listview_temp = contentView_.findViewById(R.id.card_country_prompt_recyclerview);
            dialog_list_listview_temp.setHasFixedSize(true);
            dialog_list_listview_temp.setLayoutManager(layoutManager_);
            dialog_list_listview_temp.setAdapter(shipsAdapter_);

            // Sets the list to one third of the screen height, e.g. 800 pixels on a display 2400
            // pixels tall. The cast requires the list's parent to be a LinearLayout.
            android.widget.LinearLayout.LayoutParams params_ = (android.widget.LinearLayout.LayoutParams) dialog_list_listview_temp.getLayoutParams();
            DisplayMetrics metrics_ = new DisplayMetrics();
            mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics_);
            final int height_ = metrics_.heightPixels / 3;
            params_.height = height_;
            dialog_list_listview_temp.setLayoutParams(params_);

            final TextView card_country_prompt_location_icon = contentView_.findViewById(R.id.card_country_prompt_location_icon);
            card_country_prompt_location_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            card_country_prompt_location_icon.setText("\uF124");
            // Asks for fine location. The answer comes back through onRequestPermissionsResult,
            // which reruns this method; once permission is granted, that rerun takes the location
            // path instead of the dialog.
            card_country_prompt_location_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> permissions_ = new ArrayList<>();

                    permissions_.add(Manifest.permission.ACCESS_FINE_LOCATION);

                    // The list holds one permission, so the String array of length one made by
                    // copyOf is filled in place and passed on.
                    requestPermissions(permissions_.toArray(Arrays.copyOf(permissions_.toArray(), 1, String[].class)), PERMISSION_LOCATION);
                }
            });

            try {
                TextView prompt_title = contentView_.findViewById(R.id.card_country_prompt_title);
                prompt_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                TextView card_country_prompt_desc = contentView_.findViewById(R.id.card_country_prompt_desc);
                card_country_prompt_desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                TextView location_text = contentView_.findViewById(R.id.card_country_prompt_location_text);
                location_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                TextView button_cancel = contentView_.findViewById(R.id.card_country_prompt_button_cancel);
                button_cancel.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                TextView button_ok = contentView_.findViewById(R.id.card_country_prompt_button_ok);
                button_ok.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // Stored in locationDialog so that the next check or a country pick can dismiss it.
            locationDialog = new MaterialDialog.Builder(mainActivity).customView(contentView_, false)
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf","Roboto-Light.ttf")
                    .show();
        }
    }

    /**
     * True if fine or coarse location is granted. Any exception, such as one from a null activity,
     * counts as not granted.
     */
    private boolean hasLocationPermission() {
        try {
            if (ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) return true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode_, String permissions[], int[] grantResults) {
        // Reruns the whole lookup for any request code or result. A denial leads back to the
        // dialog, as long as no saved code or address country skips it.
        checkLocation();
    }

    /**
     * MARKET
     * Marketplace callbacks
     */
    public void marketplaceItemsComplete(Items items_, boolean append) {
        //Only update views when attached
        if (isAdded()) {
            // An empty list shows the empty-state panel and becomes items; any other result is
            // merged into items below.
            if (items_ != null && items_.getItems() != null && items_.getItems().size() == 0) {
                //A failing fallback text skips the visibility changes
                try {
                    try {
                        // Here the pagination total counts listings that exist but do not ship to
                        // the buyer. A total of 1 gives the singular sentence, 3 gives "3 items
                        // does not ship to your location.", and 0 or a missing pagination leaves
                        // only the first sentence.
                        if (items_.getPagination().getItems() > 0) fragment_marketplace_listings_about_text.setText("Could not find any marketplace listings.\n\n" + (items_.getPagination().getItems() == 1 ? "1 item does not ship to your location." : (items_.getPagination().getItems() + " items does not ship to your location.")));
                        else fragment_marketplace_listings_about_text.setText("Could not find any marketplace listings.");
                    }
                    catch (Exception el) {
                        fragment_marketplace_listings_about_text.setText("Could not find any marketplace listings.");
                    }

                    fragment_marketplace_listings_about.setVisibility(View.VISIBLE);
                    fragment_marketplace_listings_about_image.setVisibility(View.VISIBLE);

                    ((LinearLayoutManager) listings_view.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    // Hides the list and both headers from screen readers, so only the empty-state
                    // panel is announced.
                    rootView.findViewById(R.id.fragment_marketplace_listings_refresh_layout).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    rootView.findViewById(R.id.fragment_marketplace_listings_header).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    rootView.findViewById(R.id.release_header).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                //Replace items with the empty result
                items = items_;
            }
            else {
                try {
                    // Hides the panel and makes the list and both headers readable by screen
                    // readers again.
                    fragment_marketplace_listings_about.setVisibility(View.GONE);
                    rootView.findViewById(R.id.fragment_marketplace_listings_refresh_layout).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                    rootView.findViewById(R.id.fragment_marketplace_listings_header).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                    rootView.findViewById(R.id.release_header).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                // The first result becomes items directly. Later results are merged into the
                // existing object, which the adapter and drawer already hold.
                if (items == null) {
                    items = items_;
                }
                else {
                    // A new search replaces the rows and a further page appends to them.
                    // Pagination and facets always take the newest values, so fetch-more computes
                    // the next page number from the latest response.
                    if (!append) {
                        items.getItems().clear();
                    }

                    items.getItems().addAll(items_.getItems());
                    items.setPagination(items_.getPagination());
                    items.setFilter_facets(items_.getFilter_facets());
                }
            }

            //Adapter
            listings_adapter.setMainActivity(items, this);
            notifyDataSetChanged();

            // The drawer receives the same items object and is redrawn from it.
            if (filterMarketplaceListingsDrawerFragment != null) {
                filterMarketplaceListingsDrawerFragment.setItems(items);
                filterMarketplaceListingsDrawerFragment.notifyDataSetChanged();
            }

            //Header
            drawHeader();
        }

        //Turn off swipe refresh
        try {
            // Runs whether or not the fragment is still added, so a finished search always tries
            // to stop the spinner.
            swipeRefreshLayout.setRefreshing(false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the total listing count with grouping, e.g. 12345 becomes 12,345 in an English
     * locale, and says "filtered" when any filter is active. With no pagination the text is
     * cleared, and before the view exists nothing happens.
     */
    private void drawHeaderCount() {
        if (rootView != null) {
            TextView header_count = rootView.findViewById(R.id.fragment_marketplace_listings_header_count);
            if (items != null && items.getPagination() != null) {
                DecimalFormat df = new DecimalFormat("#,###");

                if (items.getFilterCount() > 0) {
                    if (items.getPagination().getItems() == 1) header_count.setText("1 filtered item");
                    else header_count.setText(df.format(items.getPagination().getItems()) + " filtered items");
                }
                else {
                    header_count.setText(df.format(items.getPagination().getItems()) + " items");
                }
            }
            else {
                header_count.setText("");
            }
        }
    }

    /**
     * Redraws the count, the sort label and the filter summary, and re-attaches both click
     * handlers on every call. It reads rootView and items without null checks.
     */
    private void drawHeader() {
        TextView header_count = rootView.findViewById(R.id.fragment_marketplace_listings_header_count);

        TextView header_filter_title = rootView.findViewById(R.id.fragment_marketplace_listings_header_filter_title);
        TextView header_filter_text = rootView.findViewById(R.id.fragment_marketplace_listings_header_filter_text);

        TextView header_sorting_title = rootView.findViewById(R.id.fragment_marketplace_listings_header_sorting_title);
        TextView header_sorting_text = rootView.findViewById(R.id.fragment_marketplace_listings_header_sorting_text);

        //Count
        drawHeaderCount();

        //Sorting
        header_sorting_text.setText(sort.equals("&sort=price&order=asc") ? "Price Lowest" : (sort.equals("&sort=price&order=desc") ? "Price Highest" : (sort.equals("&sort=condition&order=desc") ? "Condition (M)-(P)" : (sort.equals("&sort=condition&order=asc") ? "Condition (P)-(M)" : (sort.equals("&sort=posted&order=desc") ? "Listed Newest" : (sort.equals("&sort=posted&order=asc") ? "Listed Oldest" : "?"))))));
        // The label above maps each of the six sort fragments to its name and shows "?" for any
        // other value; tapping the sort area opens the chooser.
        rootView.findViewById(R.id.fragment_marketplace_listings_header_sorting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Open sorting
                showSorting();
            }
        });

        //Filter
        if (items.getFilterCount() > 0) {
            // Active filters are shown in white with a count, e.g. 2 gives "2 filters"; with none,
            // the text reads "All" in the lighter color.
            header_filter_text.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
            if (items.getFilterCount() == 1) header_filter_text.setText("1 filter");
            else header_filter_text.setText(items.getFilterCount() + " filters");
        }
        else {
            header_filter_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.myGrayLighter));
            header_filter_text.setText("All");
        }
        rootView.findViewById(R.id.fragment_marketplace_listings_header_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Open filter
                showFilter();
            }
        });

        try {
            header_count.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            header_filter_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            header_filter_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            header_sorting_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            header_sorting_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows nothing unless the activity is alive and focused and this fragment is visible.
     */
    private void showSorting() {
        //Return if activity is closing or out of focus
        if (getActivity() == null || getActivity().isFinishing() || !getActivity().hasWindowFocus() || !isVisible()) return;

        //Draw menu
        new MaterialDialog.Builder(getActivity())
                .title("Sort by")
                .items(R.array.sortMarketplaceItems)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    // Indices must follow the order of the sort array resource: 0 and 1 are price
                    // low and high, 2 and 3 are condition, and 4 and 5 are posting date. Any other
                    // index keeps the current sort but still refreshes.
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        //Set sort
                        if (which == 0) sort = "&sort=price&order=asc";
                        else if (which == 1) sort = "&sort=price&order=desc";
                        else if (which == 2) sort = "&sort=condition&order=desc";
                        else if (which == 3) sort = "&sort=condition&order=asc";
                        else if (which == 4) sort = "&sort=posted&order=desc";
                        else if (which == 5) sort = "&sort=posted&order=asc";

                        //Refresh
                        onRefresh();
                    }
                })
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf","Roboto-Light.ttf")
                .show();
    }

    /**
     * Opens the filter drawer unless the activity is gone or finishing.
     */
    private void showFilter() {
        //Return if activity is closing
        if (mainActivity == null || mainActivity.isFinishing()) return;

        //Open drawer
        if (filterMarketplaceListingsDrawerFragment != null) filterMarketplaceListingsDrawerFragment.openDrawer();
    }

    /**
     * Drawer callbacks from options, prices or ships.
     */
    public void onApply(String key, String value) {
        // A null value removes a filter, and a non-null value replaces or adds it. A null key, or
        // a new key with a null value, changes nothing but still refreshes. Example:
        // {condition=Mint} with (condition, null) becomes empty.
        if (params == null) {
            this.params = new HashMap<>();
        }

        //Add param
        if (params.containsKey(key)) {
            if (value == null) {
                params.remove(key);
            }
            else {
                params.remove(key);
                params.put(key, value);
            }
        }
        else if (key != null && value != null) {
            params.put(key, value);
        }

        //Refresh
        onRefresh();

        //Options drawer
        try {
            // The drawer is regenerated after the change and then closed.
            filterMarketplaceListingsDrawerFragment.generateDrawer();
            filterMarketplaceListingsDrawerFragment.closeDrawer();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every filter but keeps the sort and the ship-to country, then searches again.
     */
    public void onCancel() {
        params.clear();

        //Refresh
        onRefresh();

        //Options drawer
        try {
            filterMarketplaceListingsDrawerFragment.closeDrawer();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the drawer without changing filters or starting a search.
     */
    public void onClose() {
        //Options drawer
        try {
            filterMarketplaceListingsDrawerFragment.closeDrawer();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the spinner and shows a snackbar only while the fragment is attached; the list stays
     * as it is.
     */
    public void marketplaceItemsError(String error) {
        //Stop the spinner and tell the user
        try {
            swipeRefreshLayout.setRefreshing(false);
            if (isAdded()) Snackbar.make(rootView, "Could not load marketplace listings", Snackbar.LENGTH_SHORT).show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * RELEASE
     * Release task callbacks
     */
    public void releaseComplete(Release release_) {
        // Stores the release so later resumes redraw from it, then draws. drawRelease returns
        // early if the activity is gone.
        this.release = release_;
        drawRelease();
    }

    /**
     * The release stays null, so the next onResume fetches it again.
     */
    public void releaseError(String error) {
        //Do nothing on error
    }

    /**
     * Fills the shared header views from the release. It returns early when there is no release or
     * when the activity is detached or finishing.
     */
    private void drawRelease() {
        if (release == null || mainActivity == null || mainActivity.isFinishing()) return;

        //Load options for Glide
        RequestOptions options_ = new RequestOptions().fallback(R.drawable.default_release_small).error(R.drawable.default_release_small).centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);

        //Thumb
        final ImageView header_thumb = rootView.findViewById(R.id.release_header_thumb);

        //Set release header listener
        rootView.findViewById(R.id.release_header).setVisibility(View.VISIBLE);
        // A tap opens the full release page, built from the release's id and resource URL.
        rootView.findViewById(R.id.release_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchRow searchRow = new SearchRow(release.getId(), release.getResource_url());
                mainActivity.onItemSelected(MyFragments.Release, searchRow, null);
            }
        });

        //Check thumbnail
        if (release.getThumb() != null && release.getThumb().length() > 0) {
            // Thumbnails are not cached on disk. The fallback image covers a null model, and the
            // error image covers a failed load.
            GlideApp.with(this).load(release.getThumb()).apply(options_).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(header_thumb);
        }
        else if (getActivity() != null) {
            GlideApp.with(this).load(R.drawable.default_release_small).apply(options_).into(header_thumb);
        }

        //Views
        final TextView header_title = rootView.findViewById(R.id.release_header_title);
        final TextView header_format = rootView.findViewById(R.id.release_header_format);
        final TextView header_released = rootView.findViewById(R.id.release_header_released);
        final TextView header_label = rootView.findViewById(R.id.release_header_label);

        //Strings
        String artistString = "";
        String formatString = "";
        String releasedString = "";
        String labelString = "";

        //Artist
        if (release.getArtists() != null && release.getArtists().size() > 0) {
            // Artists prefix the title as "Artists - Title"; with no artists, only the title is
            // shown.
            artistString = release.getArtistsAsString(true) + " - ";
        }

        //Title
        header_title.setText(artistString + release.getTitle());
        header_thumb.setContentDescription(artistString + release.getTitle());

        //Format
        if (release.getFormats() != null && release.getFormats().size() > 0) {
            formatString = release.getFormatsAsString().trim();

            header_format.setText(formatString);
            header_format.setVisibility(View.VISIBLE);
        }
        else {
            header_format.setVisibility(View.GONE);
        }

        //Released date and country
        releasedString = "Released ";
        // The release line prefers the formatted date, then the raw date, then a year above 0, and
        // each of them adds a trailing space.
        if (release.getReleased_formatted() != null && release.getReleased_formatted().length() > 0) {
            releasedString += release.getReleased_formatted() + " ";
        }
        else if (release.getReleased() != null && release.getReleased().length() > 0) {
            releasedString += release.getReleased() + " ";
        }
        else if (release.getYear().intValue() > 0) {
            releasedString += release.getYear() + " ";
        }

        //Add country this release was released in
        if (release.getCountry() != null && release.getCountry().length() > 0) {
            // "Released " is 9 characters long, so a longer string means a date or year was added
            // and the country follows a bullet. Otherwise the line reads e.g. "Released in
            // France".
            if (releasedString.length() > 9) releasedString += " • " + release.getCountry();
            else releasedString += "in " + release.getCountry();
        }

        // If the string is still the bare prefix, nothing about the release was known and the line
        // is hidden.
        if (!releasedString.equals("Released ")) {
            header_released.setText(releasedString.trim());
            header_released.setVisibility(View.VISIBLE);
        }
        else {
            header_released.setText("");
            header_released.setVisibility(View.GONE);
        }

        //Labelstring
        if (release.getLabels() != null && release.getLabels().size() > 0) {
            String catnoString = "";
            // Only the first label's catalogue number is shown. With several labels, the others
            // are counted, e.g. three labels add "2 more".
            if (release.getLabels().get(0).getCatno() != null && release.getLabels().get(0).getCatno().length() > 0) {
                catnoString = " (#" + release.getLabels().get(0).getCatno() + ")";
            }

            if (release.getLabels().size() == 1) {
                labelString = "Label " + catnoString;
                header_label.setText(labelString);
            }
            else {
                labelString = "Labels " + catnoString + " • " + (release.getLabels().size() - 1) + " more";
                header_label.setText(labelString);
            }

            header_label.setVisibility(View.VISIBLE);
        }
        else {
            header_label.setText("");
            header_label.setVisibility(View.GONE);
        }

        /**
         * Accessibility
         */
        rootView.findViewById(R.id.release_header).setContentDescription(header_title.getText() + " header. ");

        /**
         * Fonts
         */
        try {
            header_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            header_format.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            header_released.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            header_label.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        //Accessibility
        rootView.findViewById(R.id.release_header).setContentDescription(header_title.getText() + ", heading. " + header_format.getText() + ". " + header_released.getText() + ". " + header_label.getText());
    }

    /**
     * Master
     * Master task callbacks
     */
    public void masterComplete(Master master_) {
        // Stores the master so later resumes redraw from it, then draws.
        this.master = master_;
        drawMaster();
    }

    /**
     * The master stays null, so the next onResume fetches it again.
     */
    public void masterError(String error) {
        //Do nothing on error
    }

    /**
     * Uses the same header views as drawRelease, with a fixed "Master release" format line, the
     * first release year only and the label line hidden.
     */
    private void drawMaster() {
        if (master == null || mainActivity == null || mainActivity.isFinishing()) return;

        //Load options for Glide
        RequestOptions options_ = new RequestOptions().fallback(R.drawable.default_release_small).error(R.drawable.default_release_small).centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);

        //Thumb
        final ImageView header_thumb = rootView.findViewById(R.id.release_header_thumb);

        //Set release header listener
        rootView.findViewById(R.id.release_header).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.release_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchRow searchRow = new SearchRow(master.getId(), master.getResource_url());
                mainActivity.onItemSelected(MyFragments.Master, searchRow, null);
            }
        });

        //Check thumbnail
        if (master.getPrimaryImage() != null && master.getPrimaryImage().getUri150() != null && master.getPrimaryImage().getUri150().length() > 0) {
            // Loads the primary image's Uri150 when it is present; otherwise the default drawable
            // is shown.
            GlideApp.with(this).load(master.getPrimaryImage().getUri150()).apply(options_).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(header_thumb);
        }
        else if (getActivity() != null) {
            GlideApp.with(this).load(R.drawable.default_release_small).apply(options_).into(header_thumb);
        }

        //Views
        final TextView header_title = rootView.findViewById(R.id.release_header_title);
        final TextView header_format = rootView.findViewById(R.id.release_header_format);
        final TextView header_released = rootView.findViewById(R.id.release_header_released);
        final TextView header_label = rootView.findViewById(R.id.release_header_label);

        //Strings
        String artistString = "";
        String formatString = "";
        String releasedString = "";

        //Artist
        if (master.getArtists() != null && master.getArtists().size() > 0) {
            artistString = master.getArtistsAsString(true) + " - ";
        }

        //Title
        header_title.setText(artistString + master.getTitle());
        header_thumb.setContentDescription(artistString + master.getTitle());

        //Format
        formatString = "Master release";

        header_format.setText(formatString);

        //First release year
        releasedString = "First released ";
        // A missing or non-positive year hides the line.
        if (master.getYear() != null && master.getYear() > 0) {
            releasedString += master.getYear();
            header_released.setText(releasedString);
            header_released.setVisibility(View.VISIBLE);
        }
        else {
            header_released.setVisibility(View.GONE);
        }

        //Labelstring
        header_label.setVisibility(View.GONE);

        /**
         * Fonts
         */
        try {
            header_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            header_format.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            header_released.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            header_label.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        /**
         * Accessibility
         */
        rootView.findViewById(R.id.release_header).setContentDescription(header_title.getText() + " header. ");
    }

    @Override
    public void dialogCountriesCallbackClick(Country country) {
        // Picking a country sets the ship-to parameter, searches again and saves the code, so
        // later checkLocation calls use the saved code instead of prompting. The prompt then
        // closes.
        if (mainActivity == null) return;

        shippingCountryString = "&buyer_ships_to=" + country.getCode();
        onRefresh();

        mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).edit()
                .putString("shippingCountryStringTemp", country.getCode())
                .apply();

        if (locationDialog != null) {
            locationDialog.dismiss();
        }
    }
}
