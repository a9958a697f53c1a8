/*
 * Shows another user's marketplace listings, or only those of their listings that match the
 * viewer's wants, in a swipe-to-refresh list under a seller header with filter tabs, sorting, text
 * search and condition and genre filters. onCreate starts a ProfileTask for the "username"
 * argument, and profileComplete then stores the profile, redraws the header, calls onRefresh and
 * draws the seller details. onRefresh clears the shared OtherInventory and InventoryWants lists
 * and starts one of two background tasks, chosen by isFilteringWants. Their complete callbacks
 * merge each page into those same objects, which the adapter was given, and then redraw the
 * header. Separately, checkLocation finds a buyer shipping country so that fetchShippingPolicies
 * can load the seller's shipping policies and pass the first one to the adapter.
 */
package com.valvivia.app.fragments.marketplace;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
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
import com.valvivia.app.adapters.OtherInventoryAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.user.Address;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.Country;
import com.valvivia.app.objects.account.inventory.InventoryWant;
import com.valvivia.app.objects.account.inventory.InventoryWants;
import com.valvivia.app.objects.account.inventory.Listing;
import com.valvivia.app.objects.account.inventory.OtherInventory;
import com.valvivia.app.objects.marketplace.Item;
import com.valvivia.app.objects.marketplace.shippingpolicies.ShippingPolicies;
import com.valvivia.app.objects.search.explore.Genres;
import com.valvivia.app.tasks.profile.ProfileTask;
import com.valvivia.app.tasks.profile.ShippingPoliciesTask;
import com.valvivia.app.tasks.profile.marketplace.InventoryOtherTask;
import com.valvivia.app.tasks.profile.marketplace.InventoryWantsTask;
import com.google.android.material.snackbar.Snackbar;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.google.android.gms.location.LocationServices;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * One instance receives every callback this screen needs: results and errors from the profile,
 * inventory, wants and shipping-policy tasks, clicks and fetch-more requests from the adapter,
 * swipe refreshes, and country picks from the dialog adapter.
 */
public class OtherInventoryFragment extends Fragment implements InventoryOtherTask.InventoryOtherListener, OtherInventoryAdapter.MyOtherInventoryAdapterClicks, SwipeRefreshLayout.OnRefreshListener, InventoryWantsTask.InventoryWantsListener, ProfileTask.ProfileListener, ShippingPoliciesTask.ShippingPoliciesListener, DialogCountriesAdapter.DialogCountriesCallback {

    /**
     * Holds the inventory listings, pagination, sorting, status, text search, want count and the
     * inventory-or-wants mode flag. The constructor creates it, and onCreate passes the same
     * object to the adapter, so the list is cleared and refilled in place.
     */
    public OtherInventory otherInventory;
    /**
     * Holds the listings that match the viewer's wants, with their pagination and the sorting,
     * condition and genre query fragments. Like otherInventory, it is created in the constructor,
     * handed to the adapter in onCreate and then changed in place.
     */
    public InventoryWants inventoryWants;
    private SwipeRefreshLayout rootView;
    private OtherInventoryAdapter inventory_list_adapter;
    private LinearLayout fragment_inventory_other_about;
    private ImageView fragment_inventory_other_about_image;
    private TextView fragment_inventory_other_about_text;
    private RecyclerView inventory_recycler_view;
    private MainActivity mainActivity;
    /**
     * Stays null until profileComplete runs. onRefresh and fetchShippingPolicies do nothing while
     * it is null, because both requests need the seller id it carries.
     */
    private Profile profile;
    /**
     * Read from the "username" fragment argument in onCreate. It is used for the profile request,
     * the inventory request path, the wants task and the share text.
     */
    private String otherUsername = null;
    /**
     * The running inventory and wants tasks are kept here so a new request or onStop can cancel
     * them first. Setting the field back to null tells onOtherInventoryFetchMore that a new page
     * may start.
     */
    private InventoryOtherTask inventoryOtherTask;
    private InventoryWantsTask inventoryWantsTask;
    /**
     * onResume starts a new profile request only when this is null and no profile has been loaded.
     * onStop cancels it and sets it to null, so a return to the screen retries the request.
     */
    private ProfileTask profileTask;
    /**
     * A non-null value makes fetchShippingPolicies return at once, so the policies are loaded at
     * most once after a successful result.
     */
    private ShippingPolicies shippingPolicies;
    private ShippingPoliciesTask shippingPoliciesTask;
    /**
     * Kept so that checkLocation and a country pick can dismiss the picker dialog before a new one
     * is shown or the choice is applied.
     */
    private MaterialDialog locationDialog;
    /**
     * Holds either a bare country taken from the stored address or the fragment "&buyer_ships_to="
     * plus a country code. fetchShippingPolicies removes that prefix, so both forms yield the same
     * value for the task.
     */
    private String shippingCountryString;
    /**
     * The last search watcher added by drawHeader, kept so it can be removed before a new one is
     * added.
     */
    private TextWatcher searchTextWatcher;
    /**
     * Request code passed to requestPermissions from the picker dialog's location icon.
     */
    private final int PERMISSION_LOCATION = 2;

    /**
     * Both model objects are created here so that they are not null when onCreate reads the mode
     * flag and builds the adapter.
     */
    public OtherInventoryFragment() {
        otherInventory = new OtherInventory();
        inventoryWants = new InventoryWants();
    }

    /**
     * Finds the buyer's country in the first of four ways that succeeds: the stored account
     * address, the code saved in preferences, a reverse-geocoded last device location (only with
     * permission), or a country picker dialog. The first three each end in fetchShippingPolicies.
     */
    private void checkLocation() {

        // Any picker still open from an earlier call is closed first. This method runs again after
        // a permission result, so without this the dialogs would stack.
        if (locationDialog != null) {
            locationDialog.dismiss();
        }

        // An address country is stored without the "&buyer_ships_to=" prefix. Preference and
        // location codes get that prefix, and fetchShippingPolicies removes it again.
        Address myAddress = RealmService.getAddress();
        if (myAddress != null && myAddress.getCountry() != null && myAddress.getCountry().length() > 0) {
            shippingCountryString = myAddress.getCountry();
            fetchShippingPolicies();
            return;
        }

        // A code saved earlier, by the geocoder path or a country pick, lets a later visit skip
        // both the location lookup and the dialog.
        String shippingCountryTemp = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).getString("shippingCountryStringTemp", null);
        if (shippingCountryTemp != null && shippingCountryTemp.length() > 0) {
            shippingCountryString = "&buyer_ships_to=" + shippingCountryTemp;
            fetchShippingPolicies();
            return;
        }

        // With fine or coarse permission, the method asks for the last known location and then
        // returns without showing the picker, even when no location or country comes back.
        if (hasLocationPermission()) {
            // we have permission (not in dialog)
            try {
                LocationServices.getFusedLocationProviderClient(mainActivity).getLastLocation().addOnSuccessListener(mainActivity, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // A null last location, an empty geocoder result or a missing country code
                        // leaves shippingCountryString unchanged. No policies are requested and no
                        // dialog is shown in those cases.
                        if (location != null) {
                            try {
                                Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
                                // Only the single closest address is requested, and only its
                                // country code is used.
                                List<android.location.Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                                if (addresses != null && addresses.size() > 0) {
                                    if (addresses.get(0).getCountryCode() != null && addresses.get(0).getCountryCode().length() > 0) {
                                        shippingCountryString = "&buyer_ships_to=" + addresses.get(0).getCountryCode();
                                        // The code is saved so that the next call finds it in
                                        // preferences and skips the location lookup.
                                        mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).edit().putString("shippingCountryStringTemp", addresses.get(0).getCountryCode()).apply();
                                        fetchShippingPolicies();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                });
                return;
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        // Builds the picker, a list of the activity's countries. A tap on a row reaches
        // dialogCountriesCallbackClick through this fragment, which was passed to the adapter as
        // its callback.
        View locationDialogView = getLayoutInflater().inflate(R.layout.card_country_prompt, null, false);

        DialogCountriesAdapter dialogCountriesAdapter = new DialogCountriesAdapter(mainActivity.getCountries(), this, Glide.with(OtherInventoryFragment.this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false);
        final RecyclerView card_country_prompt_recyclerview = locationDialogView.findViewById(R.id.card_country_prompt_recyclerview);
        card_country_prompt_recyclerview.setHasFixedSize(true);
        card_country_prompt_recyclerview.setLayoutManager(linearLayoutManager);
        card_country_prompt_recyclerview.setAdapter(dialogCountriesAdapter);

        // The country list is limited to one third of the display height. For example, a
        // 1920-pixel-high display gives a 640-pixel list.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) card_country_prompt_recyclerview.getLayoutParams();
        DisplayMetrics metrics = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        layoutParams.height = metrics.heightPixels / 3;
        card_country_prompt_recyclerview.setLayoutParams(layoutParams);

        TextView card_country_prompt_location_icon = locationDialogView.findViewById(R.id.card_country_prompt_location_icon);
        card_country_prompt_location_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
        card_country_prompt_location_icon.setText("\uf124");
        card_country_prompt_location_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> requestList = new ArrayList<>();
                requestList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                // Only fine location is requested. Arrays.copyOf turns the Object array from
                // toArray into a one-element String array. The answer arrives in
                // onRequestPermissionsResult, which runs checkLocation again.
                requestPermissions(Arrays.copyOf(requestList.toArray(), 1, String[].class), PERMISSION_LOCATION);
            }
        });

        try {
            ((TextView) locationDialogView.findViewById(R.id.card_country_prompt_title)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            ((TextView) locationDialogView.findViewById(R.id.card_country_prompt_desc)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            ((TextView) locationDialogView.findViewById(R.id.card_country_prompt_location_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            ((TextView) locationDialogView.findViewById(R.id.card_country_prompt_button_cancel)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            ((TextView) locationDialogView.findViewById(R.id.card_country_prompt_button_ok)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog is stored in locationDialog so that a later call or a country pick can
        // dismiss it.
        locationDialog = new MaterialDialog.Builder(mainActivity)
                .customView(locationDialogView, false)
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                .show();

    }

    /**
     * Fills the filter bar and attaches its listeners: counts on the two tabs, selected-tab
     * styling, the sorting label, the search box and the condition and genre rows. It is called
     * after each result and each filter change, so it must be safe to repeat, and it ends by
     * trying the shipping-policy request.
     */
    private void drawHeader() {

        // Before onCreateView there is no view tree, so the header cannot be drawn yet.
        if (rootView == null) {
            return;
        }

        DecimalFormat oFormatter = new DecimalFormat("#,###");

        // Inventory and wants filter
        LinearLayout inventory_other_filter_all = rootView.findViewById(R.id.inventory_other_filter_all);
        TextView inventory_other_filter_all_title = rootView.findViewById(R.id.inventory_other_filter_all_title);
        TextView inventory_other_filter_all_text = rootView.findViewById(R.id.inventory_other_filter_all_text);
        // Exactly 1 shows "1 item", 0 or more is grouped, so 1234 shows "1,234 items", and a
        // negative count shows "-".
        if (otherInventory.getPagination().getItems() == 1) {
            inventory_other_filter_all_text.setText("1 item");
        } else if (otherInventory.getPagination().getItems() >= 0) {
            inventory_other_filter_all_text.setText(oFormatter.format(otherInventory.getPagination().getItems()) + " items");
        } else {
            inventory_other_filter_all_text.setText("-");
        }

        LinearLayout inventory_other_filter_wants = rootView.findViewById(R.id.inventory_other_filter_wants);
        TextView inventory_other_filter_wants_title = rootView.findViewById(R.id.inventory_other_filter_wants_title);
        TextView inventory_other_filter_wants_text = rootView.findViewById(R.id.inventory_other_filter_wants_text);
        // A null or negative want count shows "0 items" and leaves the tab's visibility unchanged.
        // A count of 1 shows the singular form, and 2500 shows "2,500 items".
        if (otherInventory.getWantCount() != null && otherInventory.getWantCount().intValue() >= 0) {
            inventory_other_filter_wants.setVisibility(View.VISIBLE);
            if (otherInventory.getWantCount().intValue() == 1) {
                inventory_other_filter_wants_text.setText("1 item");
            } else {
                inventory_other_filter_wants_text.setText(oFormatter.format(otherInventory.getWantCount()) + " items");
            }
        } else {
            inventory_other_filter_wants_text.setText("0 items");
        }

        // The first tab switches to inventory mode. Both lists are emptied and the empty-state
        // panel is hidden before onRefresh starts the new request, and drawHeader then restyles
        // the tabs for the new mode.
        inventory_other_filter_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (otherInventory == null) {
                    otherInventory = new OtherInventory();
                }
                otherInventory.getListings().clear();
                otherInventory.setFilteringWants(false);

                if (inventoryWants == null) {
                    inventoryWants = new InventoryWants();
                }
                inventoryWants.getItems().clear();

                fragment_inventory_other_about.setVisibility(View.GONE);

                notifyDataSetChanged();
                onRefresh();
                drawHeader();

            }
        });

        // The second tab follows the same steps as the first but switches to wants mode, so
        // onRefresh starts a wants request instead.
        inventory_other_filter_wants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (otherInventory == null) {
                    otherInventory = new OtherInventory();
                }
                otherInventory.getListings().clear();
                otherInventory.setFilteringWants(true);

                if (inventoryWants == null) {
                    inventoryWants = new InventoryWants();
                }
                inventoryWants.getItems().clear();

                fragment_inventory_other_about.setVisibility(View.GONE);

                notifyDataSetChanged();
                onRefresh();
                drawHeader();

            }
        });

        // The padding is read once and set again after each setBackground, so the padding of the
        // new drawable does not take its place.
        int padding_left = inventory_other_filter_all.getPaddingLeft();
        int padding_top = inventory_other_filter_all.getPaddingTop();
        int padding_right = inventory_other_filter_all.getPaddingRight();
        int padding_bottom = inventory_other_filter_all.getPaddingBottom();

        // The selected tab gets the rounded_main_disabled background and a "Selected, " prefix in
        // its content description. Each description also gives the tab's place, such as "Tab 2 of
        // 2", for screen readers.
        if (otherInventory != null && otherInventory.isFilteringWants()) {

            inventory_other_filter_all.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.rounded_main));
            inventory_other_filter_all.setPadding(padding_left, padding_top, padding_right, padding_bottom);
            inventory_other_filter_all.setContentDescription(inventory_other_filter_all_title.getText() + ". " + inventory_other_filter_all_text.getText() + ". Tab 1 of 2");

            inventory_other_filter_wants.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.rounded_main_disabled));
            inventory_other_filter_wants.setPadding(padding_left, padding_top, padding_right, padding_bottom);
            inventory_other_filter_wants.setContentDescription("Selected, " + inventory_other_filter_wants_title.getText() + ". " + inventory_other_filter_wants_text.getText() + ". Tab 2 of 2");

        } else {

            inventory_other_filter_all.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.rounded_main_disabled));
            inventory_other_filter_all.setPadding(padding_left, padding_top, padding_right, padding_bottom);
            inventory_other_filter_all.setContentDescription("Selected, " + inventory_other_filter_all_title.getText() + ". " + inventory_other_filter_all_text.getText() + ". Tab 1 of 2");

            inventory_other_filter_wants.setBackground(ContextCompat.getDrawable(mainActivity, R.drawable.rounded_main));
            inventory_other_filter_wants.setPadding(padding_left, padding_top, padding_right, padding_bottom);
            inventory_other_filter_wants.setContentDescription(inventory_other_filter_wants_title.getText() + ". " + inventory_other_filter_wants_text.getText() + ". Tab 2 of 2");

        }

        // Sorting button
        LinearLayout inventory_other_filter_sorting = rootView.findViewById(R.id.inventory_other_filter_sorting);
        final TextView inventory_other_filter_sorting_title = rootView.findViewById(R.id.inventory_other_filter_sorting_title);
        final TextView inventory_other_filter_sorting_text = rootView.findViewById(R.id.inventory_other_filter_sorting_text);
        // The label comes from the inventory's sorting string in both modes, while a tap opens the
        // sort dialog for the current mode.
        inventory_other_filter_sorting_text.setText(otherInventory.getSortingString());
        inventory_other_filter_sorting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (otherInventory != null && otherInventory.isFilteringWants()) {
                    showSortInventoryWants();
                } else {
                    showSortInventory();
                }

            }
        });

        // Search text edit
        final EditText fragment_inventory_other_filter_input_edittext = rootView.findViewById(R.id.fragment_inventory_other_filter_input_edittext);
        final ImageView fragment_inventory_other_filter_input_clear = rootView.findViewById(R.id.fragment_inventory_other_filter_input_clear);

        // The condition and genre rows are shown only in wants mode, because only the wants
        // request uses those filters.
        if (otherInventory != null && otherInventory.isFilteringWants()) {
            rootView.findViewById(R.id.inventory_other_filter_wants_condition).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.inventory_other_filter_wants_genre).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.inventory_other_filter_wants_condition).setVisibility(View.GONE);
            rootView.findViewById(R.id.inventory_other_filter_wants_genre).setVisibility(View.GONE);
        }

        if (otherInventory != null) {
            // A saved query is put back into the box on each redraw, and the clear icon is shown
            // with it.
            if (otherInventory.getTextSearch() != null && otherInventory.getTextSearch().length() > 0) {
                fragment_inventory_other_filter_input_edittext.setText("");
                fragment_inventory_other_filter_input_edittext.append(otherInventory.getTextSearch());
                fragment_inventory_other_filter_input_clear.setVisibility(View.VISIBLE);
            }
        }

        // drawHeader runs many times, so the previous watcher is removed first. Otherwise each
        // redraw would add another watcher to the same field.
        if (searchTextWatcher != null) {
            fragment_inventory_other_filter_input_edittext.removeTextChangedListener(searchTextWatcher);
        }
        searchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The clear icon shows while the box has text and becomes INVISIBLE, keeping its
            // space, when the box is empty.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    fragment_inventory_other_filter_input_clear.setVisibility(View.VISIBLE);
                } else {
                    fragment_inventory_other_filter_input_clear.setVisibility(View.INVISIBLE);
                }
            }
        };
        fragment_inventory_other_filter_input_edittext.addTextChangedListener(searchTextWatcher);

        fragment_inventory_other_filter_input_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard search action is handled. Returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // hide keyboard
                    try {
                        InputMethodManager inputMethodManager = (InputMethodManager) mainActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(fragment_inventory_other_filter_input_edittext.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A text search always switches to inventory mode, because only the inventory
                    // request adds the "&query=" parameter built from this text.
                    if (otherInventory == null) {
                        otherInventory = new OtherInventory();
                    }
                    otherInventory.getListings().clear();
                    otherInventory.setFilteringWants(false);
                    if (inventoryWants == null) {
                        inventoryWants = new InventoryWants();
                    }
                    inventoryWants.getItems().clear();
                    otherInventory.setTextSearch(fragment_inventory_other_filter_input_edittext.getText().toString());

                    // refresh
                    onRefresh();
                    drawHeader();
                    return true;

                } else {
                    return false;
                }

            }
        });

        // Emptying the box fires the watcher, which hides the clear icon. Setting the search to
        // null makes onRefresh leave out the query parameter, so the full inventory is loaded
        // again.
        fragment_inventory_other_filter_input_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // clear editext
                fragment_inventory_other_filter_input_edittext.setText("");

                // clear textsearch
                otherInventory.setTextSearch(null);

                // refresh
                onRefresh();

                // hide keyboard
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) mainActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(fragment_inventory_other_filter_input_edittext.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // a11y focus moved by behavior to this view
                fragment_inventory_other_filter_input_edittext.sendAccessibilityEvent(8);

            }
        });

        // wants condition and genre filter
        LinearLayout inventory_other_filter_wants_condition = rootView.findViewById(R.id.inventory_other_filter_wants_condition);
        final TextView inventory_other_filter_wants_condition_title = rootView.findViewById(R.id.inventory_other_filter_wants_condition_title);
        final TextView inventory_other_filter_wants_condition_text = rootView.findViewById(R.id.inventory_other_filter_wants_condition_text);
        // The condition label shown comes from inventoryWants.getConditionString, so it follows
        // the last choice made in this dialog.
        inventory_other_filter_wants_condition_text.setText(inventoryWants.getConditionString());
        inventory_other_filter_wants_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String[] conditions;
                // The first entry of the conditions resource is replaced with "All", and choosing
                // it clears the filter.
                conditions = mainActivity.getResources().getStringArray(R.array.conditionsMedia);
                conditions[0] = "All";

                new MaterialDialog.Builder(mainActivity)
                        .items(conditions)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, final int which, CharSequence text) {

                                String selectedItemString = conditions[which];

                                // if ALL is selected, empty condition var
                                if (selectedItemString == null || selectedItemString.equals("All") || selectedItemString.equals("")) {
                                    inventoryWants.setCondition("");
                                } else {
                                    try {
                                        inventoryWants.setCondition("&condition=" + URLEncoder.encode(selectedItemString, "utf-8"));
                                    } catch (Exception e) {
                                        inventoryWants.setCondition("&condition=" + selectedItemString);
                                    }
                                }

                                // The old wants rows are cleared and shown as cleared before
                                // onRefresh asks for the filtered list.
                                if (inventoryWants != null) {
                                    inventoryWants.getItems().clear();
                                    notifyDataSetChanged();
                                }

                                // refresh
                                onRefresh();

                            }
                        })
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .show();

            }
        });

        LinearLayout inventory_other_filter_wants_genre = rootView.findViewById(R.id.inventory_other_filter_wants_genre);
        final TextView inventory_other_filter_wants_genre_title = rootView.findViewById(R.id.inventory_other_filter_wants_genre_title);
        final TextView inventory_other_filter_wants_genre_text = rootView.findViewById(R.id.inventory_other_filter_wants_genre_text);
        inventory_other_filter_wants_genre_text.setText(inventoryWants.getGenreString());
        inventory_other_filter_wants_genre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Genre names come from the "genres" Firebase Remote Config value, parsed with
                // Gson into a Genres object, so the list can change without an app update.
                final String genresString = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("genres");
                Genres genres = GsonSingleton.getInstance().fromJson(genresString, Genres.class);

                // The array is one longer than the genre list, with "All" in slot 0. With three
                // genres it holds four entries, and a pick at index 2 is the genre at list index
                // 1.
                final String[] genresStrings = new String[genres.getGenres().size() + 1];
                genresStrings[0] = "All";
                for (int i = 0; i < genres.getGenres().size(); i++) {
                    genresStrings[i + 1] = genres.getGenres().get(i).getName();
                }

                new MaterialDialog.Builder(mainActivity)
                        .items(genresStrings)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, final int which, CharSequence text) {

                                String selectedItem = genresStrings[which];

                                // "All" clears the genre. Any other name becomes "&genre=" plus
                                // its URL-encoded form, so "Folk Rock" gives "&genre=Folk+Rock".
                                if (selectedItem.equals("All")) {
                                    inventoryWants.setGenre("");
                                } else {
                                    try {
                                        inventoryWants.setGenre("&genre=" + URLEncoder.encode(selectedItem, "utf-8"));
                                    } catch (Exception e) {
                                        inventoryWants.setGenre("&genre=" + selectedItem);
                                    }
                                }

                                if (inventoryWants != null) {
                                    inventoryWants.getItems().clear();
                                    notifyDataSetChanged();
                                }

                                // refresh
                                onRefresh();

                            }
                        })
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .show();

            }
        });

        try {
            inventory_other_filter_all_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            inventory_other_filter_all_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            inventory_other_filter_wants_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            inventory_other_filter_wants_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            inventory_other_filter_sorting_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            inventory_other_filter_sorting_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_inventory_other_filter_input_edittext.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            inventory_other_filter_wants_condition_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            inventory_other_filter_wants_condition_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            inventory_other_filter_wants_genre_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            inventory_other_filter_wants_genre_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Header redraws happen often, so this call retries the shipping-policy request once a
        // profile and a country are both known.
        fetchShippingPolicies();

    }

    /**
     * Fills the seller header from the loaded profile: avatar, username, optional display name,
     * rating percentage with its count, and five star icons. It ends by setting a combined content
     * description for screen readers.
     */
    private void drawProfile() {

        // The method does nothing without a profile, a view tree or a live activity.
        if (profile == null || rootView == null || mainActivity == null || mainActivity.isFinishing()) {
            return;
        }

        // The avatar is drawn as a circle and is not stored in the disk cache. A missing or failed
        // image shows the default drawable.
        final RequestOptions options = new RequestOptions()
                .fallback(R.drawable.default_artist_small)
                .error(R.drawable.default_artist_small)
                .circleCrop()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);

        ImageView release_header_thumb = rootView.findViewById(R.id.release_header_thumb);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) release_header_thumb.getLayoutParams();
        // The thumbnail size is set to 150 by 150 pixels, not density-independent units.
        layoutParams.height = 150;
        layoutParams.width = 150;
        release_header_thumb.setLayoutParams(layoutParams);

        rootView.findViewById(R.id.release_header).setVisibility(View.VISIBLE);

        if (profile.getAvatar_url() != null && profile.getAvatar_url().length() > 0) {
            GlideApp.with(this)
                    .load(profile.getAvatar_url())
                    .apply(options)
                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .into(release_header_thumb);
        }

        TextView release_header_title = rootView.findViewById(R.id.release_header_title);
        TextView release_header_format = rootView.findViewById(R.id.release_header_format);
        TextView release_header_released = rootView.findViewById(R.id.release_header_released);
        TextView release_header_label = rootView.findViewById(R.id.release_header_label);

        release_header_title.setText(profile.getUsername());

        if (profile.getName() != null && profile.getName().length() > 0) {
            release_header_format.setText(profile.getName());
            release_header_format.setVisibility(View.VISIBLE);
        } else {
            release_header_format.setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.release_header_stars).setVisibility(View.VISIBLE);

        TextView release_header_stars_stats = rootView.findViewById(R.id.release_header_stars_stats);
        release_header_stars_stats.setVisibility(View.VISIBLE);
        // A count of 1 uses "(1 rating)". Other counts are grouped, so 1234 gives "(1,234
        // ratings)".
        if (profile.getSeller_num_ratings() == 1) {
            release_header_stars_stats.setText(profile.getSeller_rating() + "% (1 rating)");
        } else {
            NumberFormat format = new DecimalFormat("#,###");
            release_header_stars_stats.setText(profile.getSeller_rating() + "% (" + format.format(profile.getSeller_num_ratings()) + " ratings)");
        }

        final ImageView release_header_star_1 = rootView.findViewById(R.id.release_header_star_1);
        final ImageView release_header_star_2 = rootView.findViewById(R.id.release_header_star_2);
        final ImageView release_header_star_3 = rootView.findViewById(R.id.release_header_star_3);
        final ImageView release_header_star_4 = rootView.findViewById(R.id.release_header_star_4);
        final ImageView release_header_star_5 = rootView.findViewById(R.id.release_header_star_5);

        try {
            // if seller rating is 5
            if (profile.getSeller_rating_stars() == 5.0) {
                release_header_star_1.setImageResource(R.drawable.ic_star_full);
                release_header_star_2.setImageResource(R.drawable.ic_star_full);
                release_header_star_3.setImageResource(R.drawable.ic_star_full);
                release_header_star_4.setImageResource(R.drawable.ic_star_full);
                release_header_star_5.setImageResource(R.drawable.ic_star_full);
            }
            // if seller rating is 4.5
            else if (profile.getSeller_rating_stars() == 4.5) {
                release_header_star_1.setImageResource(R.drawable.ic_star_full);
                release_header_star_2.setImageResource(R.drawable.ic_star_full);
                release_header_star_3.setImageResource(R.drawable.ic_star_full);
                release_header_star_4.setImageResource(R.drawable.ic_star_full);
                release_header_star_5.setImageResource(R.drawable.ic_star_half_full);
            }
            // if seller rating is 4
            else if (profile.getSeller_rating_stars() == 4.0) {
                release_header_star_1.setImageResource(R.drawable.ic_star_full);
                release_header_star_2.setImageResource(R.drawable.ic_star_full);
                release_header_star_3.setImageResource(R.drawable.ic_star_full);
                release_header_star_4.setImageResource(R.drawable.ic_star_full);
                release_header_star_5.setImageResource(R.drawable.ic_star);
            }
            // if seller rating is 3.5
            else if (profile.getSeller_rating_stars() == 3.5) {
                release_header_star_1.setImageResource(R.drawable.ic_star_full);
                release_header_star_2.setImageResource(R.drawable.ic_star_full);
                release_header_star_3.setImageResource(R.drawable.ic_star_full);
                release_header_star_4.setImageResource(R.drawable.ic_star_half_full);
                release_header_star_5.setImageResource(R.drawable.ic_star);
            }
            // if seller rating is 3
            else if (profile.getSeller_rating_stars() == 3.0) {
                release_header_star_1.setImageResource(R.drawable.ic_star_full);
                release_header_star_2.setImageResource(R.drawable.ic_star_full);
                release_header_star_3.setImageResource(R.drawable.ic_star_full);
                release_header_star_4.setImageResource(R.drawable.ic_star);
                release_header_star_5.setImageResource(R.drawable.ic_star);
            }
            // if seller rating is 2.5
            else if (profile.getSeller_rating_stars() == 2.5) {
                release_header_star_1.setImageResource(R.drawable.ic_star_full);
                release_header_star_2.setImageResource(R.drawable.ic_star_full);
                release_header_star_3.setImageResource(R.drawable.ic_star_half_full);
                release_header_star_4.setImageResource(R.drawable.ic_star);
                release_header_star_5.setImageResource(R.drawable.ic_star);
            }
            // if seller rating is 2
            else if (profile.getSeller_rating_stars() == 2.0) {
                release_header_star_1.setImageResource(R.drawable.ic_star_full);
                release_header_star_2.setImageResource(R.drawable.ic_star_full);
                release_header_star_3.setImageResource(R.drawable.ic_star);
                release_header_star_4.setImageResource(R.drawable.ic_star);
                release_header_star_5.setImageResource(R.drawable.ic_star);
            }
            // if seller rating is 1.5
            else if (profile.getSeller_rating_stars() == 1.5) {
                release_header_star_1.setImageResource(R.drawable.ic_star_full);
                release_header_star_2.setImageResource(R.drawable.ic_star_half_full);
                release_header_star_3.setImageResource(R.drawable.ic_star);
                release_header_star_4.setImageResource(R.drawable.ic_star);
                release_header_star_5.setImageResource(R.drawable.ic_star);
            }
            // if seller rating is 1
            else if (profile.getSeller_rating_stars() == 1.0) {
                release_header_star_1.setImageResource(R.drawable.ic_star_full);
                release_header_star_2.setImageResource(R.drawable.ic_star);
                release_header_star_3.setImageResource(R.drawable.ic_star);
                release_header_star_4.setImageResource(R.drawable.ic_star);
                release_header_star_5.setImageResource(R.drawable.ic_star);
            }
            // if seller rating is 0.5
            else if (profile.getSeller_rating_stars() == 0.5) {
                release_header_star_1.setImageResource(R.drawable.ic_star_half_full);
                release_header_star_2.setImageResource(R.drawable.ic_star);
                release_header_star_3.setImageResource(R.drawable.ic_star);
                release_header_star_4.setImageResource(R.drawable.ic_star);
                release_header_star_5.setImageResource(R.drawable.ic_star);
            }
            // any other seller rating
            else {
                release_header_star_1.setImageResource(R.drawable.ic_star);
                release_header_star_2.setImageResource(R.drawable.ic_star);
                release_header_star_3.setImageResource(R.drawable.ic_star);
                release_header_star_4.setImageResource(R.drawable.ic_star);
                release_header_star_5.setImageResource(R.drawable.ic_star);
                release_header_stars_stats.setText("No seller ratings");
            }
        } catch (Exception e) {

            // if some error occurs set stars to 0
            release_header_star_1.setImageResource(R.drawable.ic_star);
            release_header_star_2.setImageResource(R.drawable.ic_star);
            release_header_star_3.setImageResource(R.drawable.ic_star);
            release_header_star_4.setImageResource(R.drawable.ic_star);
            release_header_star_5.setImageResource(R.drawable.ic_star);
            release_header_stars_stats.setText("No seller ratings found");

        }

        // The release and label lines of the shared header layout are not used for a seller.
        release_header_released.setVisibility(View.GONE);
        release_header_label.setVisibility(View.GONE);

        try {
            release_header_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            release_header_format.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            release_header_released.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            release_header_label.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // set content description for a11y and sendAccessibilityEvent
        rootView.findViewById(R.id.release_header).setContentDescription("Seller " + release_header_title.getText() + ", heading. " + release_header_format.getText() + ". " + release_header_stars_stats.getText() + ". ");
        // The header is announced with the text built just above: username, display name and
        // rating text.
        rootView.findViewById(R.id.release_header).sendAccessibilityEvent(8);

    }

    /**
     * Inflates the swipe-refresh root and wires this fragment as its refresh listener. It sets up
     * the list with the adapter created in onCreate, which runs before this method, and keeps the
     * empty-state views that the result and error callbacks show or hide.
     */
    private SwipeRefreshLayout getListView(LayoutInflater inflater, ViewGroup container) {
        rootView = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_marketplace_inventory_other, container, false);
        rootView.setOnRefreshListener(this);
        // The refresh spinner starts at 400 pixels and comes to rest at 450 pixels from the top.
        rootView.setProgressViewOffset(false, 400, 450);
        rootView.setColorSchemeResources(R.color.myActionSelected, R.color.myActionSelected, R.color.myActionSelected);

        inventory_recycler_view = rootView.findViewById(R.id.inventory_recycler_view);
        inventory_recycler_view.setHasFixedSize(true);

        // vertical orientation
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        inventory_recycler_view.setLayoutManager(linearLayoutManager);
        inventory_recycler_view.setAdapter(inventory_list_adapter);

        fragment_inventory_other_about = rootView.findViewById(R.id.fragment_inventory_other_about);
        fragment_inventory_other_about_image = rootView.findViewById(R.id.fragment_inventory_other_about_image);
        fragment_inventory_other_about_text = rootView.findViewById(R.id.fragment_inventory_other_about_text);

        try {
            fragment_inventory_other_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Either fine or coarse permission is enough for the last-location path in checkLocation. Any
     * exception during the check counts as no permission.
     */
    private boolean hasLocationPermission() {
        try {
            return ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows the inventory sort options. The index picked maps to a sort field and direction, so
     * the order of these branches must match the order of the R.array.sortInventory items.
     */
    private void showSortInventory() {

        new MaterialDialog.Builder(getActivity())
                .items(R.array.sortInventory)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, final int which, CharSequence text) {

                        // snackbar, short duration
                        try {
                            Snackbar.make(rootView, "Sorting inventory", Snackbar.LENGTH_SHORT)
                                    .show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Indices 0 to 11 go in pairs: listed, item, artist, label, price and
                        // catalogue number. Listed starts with descending and the others with
                        // ascending. An index outside that range keeps the current sorting.
                        if (which == 0) {
                            otherInventory.setSorting("&sort=listed&sort_order=desc");
                        } else if (which == 1) {
                            otherInventory.setSorting("&sort=listed&sort_order=asc");
                        } else if (which == 2) {
                            otherInventory.setSorting("&sort=item&sort_order=asc");
                        } else if (which == 3) {
                            otherInventory.setSorting("&sort=item&sort_order=desc");
                        } else if (which == 4) {
                            otherInventory.setSorting("&sort=artist&sort_order=asc");
                        } else if (which == 5) {
                            otherInventory.setSorting("&sort=artist&sort_order=desc");
                        } else if (which == 6) {
                            otherInventory.setSorting("&sort=label&sort_order=asc");
                        } else if (which == 7) {
                            otherInventory.setSorting("&sort=label&sort_order=desc");
                        } else if (which == 8) {
                            otherInventory.setSorting("&sort=price&sort_order=asc");
                        } else if (which == 9) {
                            otherInventory.setSorting("&sort=price&sort_order=desc");
                        } else if (which == 10) {
                            otherInventory.setSorting("&sort=catno&sort_order=asc");
                        } else if (which == 11) {
                            otherInventory.setSorting("&sort=catno&sort_order=desc");
                        }

                        if (otherInventory != null) {
                            otherInventory.getListings().clear();
                            notifyDataSetChanged();
                        }

                        // refresh
                        onRefresh();

                    }
                })
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                .show();

    }

    /**
     * Wants sorting uses the "order" parameter instead of the "sort_order" used for the inventory.
     * The branches must follow the order of the R.array.sortMarketplaceWants items.
     */
    private void showSortInventoryWants() {

        new MaterialDialog.Builder(getActivity())
                .items(R.array.sortMarketplaceWants)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, final int which, CharSequence text) {

                        // Indices 0 to 13 cover posted, artist, title, price, seller, condition
                        // and label. Condition starts with descending, and the other fields
                        // (posted aside) start with ascending.
                        if (which == 0) {
                            inventoryWants.setSorting("&sort=posted&order=desc");
                        } else if (which == 1) {
                            inventoryWants.setSorting("&sort=posted&order=asc");
                        } else if (which == 2) {
                            inventoryWants.setSorting("&sort=artist&order=asc");
                        } else if (which == 3) {
                            inventoryWants.setSorting("&sort=artist&order=desc");
                        } else if (which == 4) {
                            inventoryWants.setSorting("&sort=title&order=asc");
                        } else if (which == 5) {
                            inventoryWants.setSorting("&sort=title&order=desc");
                        } else if (which == 6) {
                            inventoryWants.setSorting("&sort=price&order=asc");
                        } else if (which == 7) {
                            inventoryWants.setSorting("&sort=price&order=desc");
                        } else if (which == 8) {
                            inventoryWants.setSorting("&sort=seller&order=asc");
                        } else if (which == 9) {
                            inventoryWants.setSorting("&sort=seller&order=desc");
                        } else if (which == 10) {
                            inventoryWants.setSorting("&sort=condition&order=desc");
                        } else if (which == 11) {
                            inventoryWants.setSorting("&sort=condition&order=asc");
                        } else if (which == 12) {
                            inventoryWants.setSorting("&sort=label&order=asc");
                        } else if (which == 13) {
                            inventoryWants.setSorting("&sort=label&order=desc");
                        }

                        if (inventoryWants != null) {
                            inventoryWants.getItems().clear();
                            notifyDataSetChanged();
                        }

                        // Both tasks are cancelled and set to null so that a page from the old
                        // sort order cannot be merged after the refresh.
                        if (inventoryWantsTask != null) {
                            try {
                                inventoryWantsTask.cancel(true);
                                inventoryWantsTask = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (inventoryOtherTask != null) {
                            try {
                                inventoryOtherTask.cancel(true);
                                inventoryOtherTask = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // refresh
                        onRefresh();

                    }
                })
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                .show();

    }

    /**
     * A picked country is prefixed and kept for this screen. Its bare code is saved in preferences
     * so later calls to checkLocation skip the dialog. The dialog is then dismissed and the policy
     * request tried.
     */
    @Override
    public void dialogCountriesCallbackClick(Country country) {

        shippingCountryString = "&buyer_ships_to=" + country.getCode();
        mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).edit().putString("shippingCountryStringTemp", country.getCode()).apply();

        if (locationDialog != null) {
            locationDialog.dismiss();
        }

        fetchShippingPolicies();

    }

    /**
     * The request needs the seller id and a country code, and it runs only while no policies are
     * stored. The result comes back in shippingPoliciesComplete or shippingPoliciesError.
     */
    public void fetchShippingPolicies() {

        if (shippingPolicies != null || profile == null || shippingCountryString == null) {
            return;
        }

        // The prefix is removed from both stored forms. "&buyer_ships_to=DE" and a bare "DE" both
        // pass "DE".
        String shippingCountry = shippingCountryString.replace("&buyer_ships_to=", "");
        shippingPoliciesTask = new ShippingPoliciesTask(this, getContext(), profile.getId(), shippingCountry);
        // The empty Integer array is the task's parameter list. The country and seller id were
        // already given to the constructor.
        OkHttpWrapper.runAuthenticated(shippingPoliciesTask, new Integer[0]);

    }

    /**
     * Handles one page of inventory. fetchMore is false for a fresh refresh and true for a
     * following page, which decides whether the current listings are replaced or extended.
     */
    @Override
    public void inventoryOtherComplete(OtherInventory result, boolean fetchMore) {

        // A result that arrives after the activity is gone or finishing is dropped.
        if (mainActivity == null || mainActivity.isFinishing()) {
            return;
        }

        // An empty page shows the explanatory text; a first page also clears the current listings.
        // The text search is quoted in the message, e.g. "... for sale with the text filter 'blue'".
        if (result != null && result.getListings() != null && result.getListings().size() == 0) {
            if (!fetchMore && otherInventory != null && otherInventory.getListings() != null) {
                otherInventory.getListings().clear();
                notifyDataSetChanged();
            }

            // if an inventory is empty
            try {
                fragment_inventory_other_about.setVisibility(View.VISIBLE);
                fragment_inventory_other_about_image.setVisibility(View.VISIBLE);
                fragment_inventory_other_about_text.setText("This user does not currently have any items for sale");
                if (otherInventory.getTextSearch() != null && otherInventory.getTextSearch().length() > 0) {
                    fragment_inventory_other_about_text.append(" with the text filter '" + otherInventory.getTextSearch() + "'");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            try {
                fragment_inventory_other_about.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The page is copied into the existing object instead of replacing it, because the
            // adapter was given that object. Pagination, text search and want count are taken from
            // the latest page.
            if (otherInventory == null) {
                otherInventory = result;
            } else {

                if (!fetchMore) {
                    otherInventory.getListings().clear();
                    notifyDataSetChanged();
                }

                otherInventory.setPagination(result.getPagination());
                otherInventory.getListings().addAll(result.getListings());
                otherInventory.setTextSearch(result.getTextSearch());
                otherInventory.setWantCount(result.getWantCount());

            }

            notifyDataSetChanged();

        }

        try {
            rootView.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The redraw brings the tab counts up to date from the new pagination and want count.
        drawHeader();

    }

    /**
     * Clears the listings, shows the message in the empty-state panel and scrolls back to the top.
     * Any failure here is only logged.
     */
    @Override
    public void inventoryOtherError(String message) {

        try {

            rootView.setRefreshing(false);

            if (otherInventory != null && otherInventory.getListings() != null) {
                otherInventory.getListings().clear();
            }

            fragment_inventory_other_about.setVisibility(View.VISIBLE);
            fragment_inventory_other_about_image.setVisibility(View.VISIBLE);
            fragment_inventory_other_about_text.setText(message);

            final LinearLayoutManager layoutManager = (LinearLayoutManager) inventory_recycler_view.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(0, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles one page of wants matches. It follows the same replace-or-append rule as the
     * inventory callback, and it also copies the counts for both tabs into otherInventory.
     */
    @Override
    public void inventoryWantsComplete(InventoryWants result, boolean fetchMore) {

        if (result != null && result.getItems() != null && result.getItems().size() == 0) {
            if (!fetchMore && inventoryWants != null && inventoryWants.getItems() != null) {
                inventoryWants.getItems().clear();
                notifyDataSetChanged();
            }

            // if the wants list is empty
            try {
                fragment_inventory_other_about.setVisibility(View.VISIBLE);
                fragment_inventory_other_about_image.setVisibility(View.VISIBLE);
                // The empty message names the active filters. With both set, it ends in "...
                // wishlist in X condition in the Y genre.", where X and Y are the result's
                // condition and genre strings. With no filters it ends right after "wishlist.".
                String conditionGenreString = "";
                try {
                    if (result.getCondition().length() > 0) {
                        conditionGenreString = " in " + result.getConditionString() + " condition";
                    }
                    if (result.getGenre().length() > 0) {
                        conditionGenreString = conditionGenreString + " in the " + result.getGenreString() + " genre";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment_inventory_other_about_text.setText("This user does not have any marketplace listings from your wishlist" + conditionGenreString + ".");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            try {
                fragment_inventory_other_about.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (inventoryWants == null) {
                inventoryWants = result;
            } else {

                if (inventoryWants.getItems() == null) {
                    inventoryWants.setItems(new ArrayList<>());
                }

                if (!fetchMore) {
                    inventoryWants.getItems().clear();
                }

                if (otherInventory == null) {
                    otherInventory = new OtherInventory();
                }

                // The wants response can carry the seller's inventory total, which is written into
                // the inventory pagination so the first tab's count stays correct in wants mode.
                if (result.getInventoryCount() != null) {
                    otherInventory.getPagination().setItems(result.getInventoryCount());
                }

                // The wants tab count is the total item count from the wants pagination.
                otherInventory.setWantCount(result.getPagination().getItems());

                inventoryWants.setPagination(result.getPagination());
                inventoryWants.getItems().addAll(result.getItems());

            }

            notifyDataSetChanged();

        }

        try {
            rootView.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        drawHeader();

    }

    /**
     * Mirrors inventoryOtherError for the wants list: it clears the rows, shows the message and
     * scrolls to the top.
     */
    @Override
    public void inventoryWantsError(String message) {

        try {

            rootView.setRefreshing(false);

            if (inventoryWants != null && inventoryWants.getItems() != null) {
                inventoryWants.getItems().clear();
                notifyDataSetChanged();
            }

            fragment_inventory_other_about.setVisibility(View.VISIBLE);
            fragment_inventory_other_about_image.setVisibility(View.VISIBLE);
            fragment_inventory_other_about_text.setText(message);

            final LinearLayoutManager layoutManager = (LinearLayoutManager) inventory_recycler_view.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(0, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Refreshes the list after any change to either model. A missing adapter or an exception from
     * it is ignored, so callers can use this at any point in the lifecycle.
     */
    public void notifyDataSetChanged() {
        if (inventory_list_adapter != null) {
            try {
                inventory_list_adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The activity is cast to MainActivity and kept until onDetach. Many methods use it for
     * preferences, dialogs, resources and the countries list.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    /**
     * setRetainInstance keeps this instance, and so the loaded models and tasks, across
     * configuration changes, and setHasOptionsMenu enables the share menu.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // getArguments must not be null here, because a missing bundle would throw before the try
        // blocks below.
        otherUsername = getArguments().getString("username");

        try {
            // Bundle.getBoolean returns false when the key is absent, so the default is inventory
            // mode.
            Boolean wants = getArguments().getBoolean("filterWants");
            otherInventory.setFilteringWants(wants);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (otherUsername != null) {
            try {
                profileTask = new ProfileTask(this, getContext(), false);
                OkHttpWrapper.runAuthenticated(profileTask, new String[]{otherUsername});

                rootView.setRefreshing(true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The adapter receives the same two model objects that the callbacks change in place, and
        // this fragment for clicks and fetch-more requests.
        inventory_list_adapter = new OtherInventoryAdapter(getContext(), otherInventory, inventoryWants, OtherInventoryFragment.this, Glide.with(OtherInventoryFragment.this));

    }

    /**
     * Adds the menu and sets the search icon's padding in pixels from density-independent units.
     * Any failure, such as a missing action view, is only logged.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.inventory_other, menu);

        try {

            // fix padding on search icon
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float dp = metrics.density;
            // At density 2.0 this gives 24 pixels for the top and bottom and 20 pixels for the
            // left.
            int padding12 = (int) (12 * dp);
            int padding10 = (int) (10 * dp);

            final View searchMenuView = menu.findItem(R.id.action_search).getActionView();
            View menuSearchIcon = searchMenuView.findViewById(R.id.menuitem_search_icon);
            menuSearchIcon.setPadding(padding10, padding12, 0, padding12);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The field is set here and also inside getListView, so both point to the same new root.
        return rootView = getListView(inflater, container);
    }

    /**
     * The adapter is detached from the RecyclerView before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {

        try {
            if (inventory_recycler_view != null) {
                inventory_recycler_view.setAdapter(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that later callbacks see a null activity. inventoryOtherComplete and
        // drawProfile check for that and stop.
        mainActivity = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home runs back navigation. Processing continues, but the share check below does not
        // match that id.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }

        if (item.getItemId() == R.id.action_marketplace_inventory_share) {

            try {

                Bundle bundle = new Bundle();
                bundle.putString("content_type", "inventory");
                Analytics.log("share", bundle);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // share feature
            try {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Discogs inventory for " + otherUsername);
                // The shared text joins the username with the web seller page built from
                // StaticValues.discogsWebBaseUrl.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Discogs inventory for " + otherUsername + "\n" + StaticValues.discogsWebBaseUrl + "seller/" + otherUsername + "\nShared from the Discogs App");
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, "Share using:"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // True is returned for every item, so no other handler receives menu events from this
        // screen.
        return true;
    }

    /**
     * Opens the item screen for a tapped row. A listing id is used first and a want id second. A
     * failed transaction shows a toast instead.
     */
    @Override
    public void onOtherInventoryAdapterClick(Listing listing, InventoryWant want) {

        try {

            Item itemMain = new Item();
            if (listing != null) {
                itemMain.setId(listing.getId());
            } else if (want != null) {
                itemMain.setId(want.getId());
            }

            Fragment newFragment = new MarketplaceItemFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("itemId", itemMain.getId());
            newFragment.setArguments(bundle);
            // The item screen replaces the container with slide animations and is added to the
            // back stack, so Back returns to this list.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction().
                    setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).
                    replace(R.id.container, newFragment, MyFragments.MarketplaceItem.name());
            transaction.addToBackStack(MyFragments.MarketplaceItem.name()).commit();

        } catch (Exception e) {
            Toast.makeText(getActivity(), "Could not open marketplace item", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Called by the adapter to load the next page for the current mode. A new task starts only
     * when none exists or the existing one is not RUNNING, which stops a second page request while
     * one is in flight.
     */
    @Override
    public void onOtherInventoryFetchMore() {

        try {

            if (otherInventory.isFilteringWants()) {

                if (inventoryWantsTask == null || (inventoryWantsTask != null && inventoryWantsTask.getStatus() != AsyncTask.Status.RUNNING)) {

                    // A finished or cancelled task of either kind is cleared before the new one
                    // starts, so only one list task is active.
                    if (inventoryWantsTask != null) {
                        try {
                            inventoryWantsTask.cancel(true);
                            inventoryWantsTask = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (inventoryOtherTask != null) {
                        try {
                            inventoryOtherTask.cancel(true);
                            inventoryOtherTask = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Start lengthy operation in a background thread
                    inventoryWantsTask = new InventoryWantsTask(this, getContext(), true, otherUsername);
                    // The next-page URL comes from the wants pagination. The current sorting,
                    // condition and genre are passed with it.
                    OkHttpWrapper.runAuthenticated(inventoryWantsTask, new String[]{
                            inventoryWants.getPagination().getUrls().getNext(),
                            inventoryWants.getSorting() + inventoryWants.getCondition() + inventoryWants.getGenre(),
                            inventoryWants.getSorting(),
                            inventoryWants.getCondition(),
                            inventoryWants.getGenre(),
                            null
                    });

                }

            } else {

                if (inventoryOtherTask == null || (inventoryOtherTask != null && inventoryOtherTask.getStatus() != AsyncTask.Status.RUNNING)) {

                    if (inventoryWantsTask != null) {
                        try {
                            inventoryWantsTask.cancel(true);
                            inventoryWantsTask = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (inventoryOtherTask != null) {
                        try {
                            inventoryOtherTask.cancel(true);
                            inventoryOtherTask = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Start lengthy operation in a background thread
                    inventoryOtherTask = new InventoryOtherTask(this, getContext(), true, profile.getId());
                    // The next inventory page comes from the pagination's next URL. Status and
                    // sorting are passed with it, and fetchMore is true so the result is appended.
                    OkHttpWrapper.runAuthenticated(inventoryOtherTask, new String[]{
                            otherInventory.getPagination().getUrls().getNext(),
                            otherInventory.getStatus(),
                            otherInventory.getSorting()
                    });

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears both lists and, once a profile exists, cancels any running list task and starts page
     * one for the current mode. Before the profile loads it only clears, and profileComplete calls
     * it again.
     */
    @Override
    public void onRefresh() {

        try {

            if (otherInventory != null && otherInventory.getListings() != null) {
                otherInventory.getListings().clear();
            }

            if (inventoryWants != null && inventoryWants.getItems() != null) {
                inventoryWants.getItems().clear();
            }
            notifyDataSetChanged();

            if (profile != null) {

                try {
                    rootView.setRefreshing(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (inventoryWantsTask != null) {
                    try {
                        inventoryWantsTask.cancel(true);
                        inventoryWantsTask = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (inventoryOtherTask != null) {
                    try {
                        inventoryOtherTask.cancel(true);
                        inventoryOtherTask = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Wants mode asks for 25 items per page matching this seller's id, with the
                // sorting, condition and genre fragments added.
                if (otherInventory != null && otherInventory.isFilteringWants()) {

                    // wants
                    inventoryWantsTask = new InventoryWantsTask(this, getContext(), false, otherUsername);
                    OkHttpWrapper.runAuthenticated(inventoryWantsTask, new String[]{
                            "https://api.valvivia.com/marketplace/mywants?per_page=25&seller_uid=" + profile.getId() + inventoryWants.getSorting() + inventoryWants.getCondition() + inventoryWants.getGenre(),
                            inventoryWants.getSorting(),
                            inventoryWants.getCondition(),
                            inventoryWants.getGenre(),
                            null
                    });

                } else {

                    // A non-null search becomes "&query=" plus its URL-encoded form, so "blue
                    // note" gives "&query=blue+note". If encoding fails, the raw text is used.
                    String textSearch = "";
                    if (otherInventory != null && otherInventory.getTextSearch() != null) {
                        try {
                            textSearch = "&query=" + URLEncoder.encode(otherInventory.getTextSearch(), "utf-8");
                        } catch (Exception e) {
                            textSearch = "&query=" + otherInventory.getTextSearch();
                        }
                    }

                    // inventory
                    inventoryOtherTask = new InventoryOtherTask(this, getContext(), false, profile.getId());
                    // Inventory mode asks for 25 listings per page for the username, with the
                    // status, sorting and query added.
                    OkHttpWrapper.runAuthenticated(inventoryOtherTask, new String[]{
                            "https://api.valvivia.com/users/" + otherUsername + "/inventory?per_page=25&status=" + otherInventory.getStatus() + otherInventory.getSorting() + textSearch,
                            otherInventory.getStatus(),
                            otherInventory.getSorting()
                    });

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission answer is not read here. Running checkLocation again takes the location
        // path if permission was granted and shows the picker again if not.
        checkLocation();
    }

    /**
     * Each resume updates the activity chrome, looks for a shipping country, restarts a profile
     * request cancelled in onStop, reloads an empty inventory, redraws the header and logs a
     * screen view.
     */
    @Override
    public void onResume() {

        super.onResume();

        ((MainActivity) getActivity()).setStatusBarPadding(true);
        if (isVisible()) {
            ((MainActivity) getActivity()).generateDrawer();
        }

        checkLocation();

        // Only when no profile is loaded and no request is pending, so a resume does not send a
        // second profile request.
        if (profile == null && profileTask == null && otherUsername != null) {
            try {
                profileTask = new ProfileTask(this, getContext(), false);
                OkHttpWrapper.runAuthenticated(profileTask, new String[]{otherUsername});
                rootView.setRefreshing(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (inventory_list_adapter != null) {
            // The adapter receives this fragment again on each resume.
            inventory_list_adapter.setMainActivity(this);
        }

        // The test looks only at inventory listings, so in wants mode a resume with empty
        // inventory listings also refreshes.
        if (otherInventory == null || otherInventory.getListings() == null || otherInventory.getListings().size() == 0) {
            onRefresh();
        }

        drawHeader();

        // analytics
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Seller Inventory");
            bundle.putString("screen_class", "OtherInventoryFragment");
            Analytics.log("screen_view", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Cancels the list tasks and the profile task and sets them to null, then stops the spinner.
     * The null fields let onResume and onOtherInventoryFetchMore start new tasks later.
     */
    @Override
    public void onStop() {

        if (inventoryWantsTask != null) {
            try {
                inventoryWantsTask.cancel(true);
                inventoryWantsTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (inventoryOtherTask != null) {
            try {
                inventoryOtherTask.cancel(true);
                inventoryOtherTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (profileTask != null) {
            try {
                profileTask.cancel(true);
                profileTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            rootView.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStop();

    }

    /**
     * The order matters. The profile must be set before drawHeader, which tries the
     * shipping-policy request, and before onRefresh, which needs the seller id to build its
     * request.
     */
    @Override
    public void profileComplete(Profile result) {

        // store profile
        profile = result;

        // update header
        drawHeader();

        onRefresh();

        // draw seller details in header
        drawProfile();

    }

    @Override
    public void profileError(String message, String error) {
        // A failed profile request uses the inventory error path, so the empty-state panel shows
        // the fixed message and the spinner stops.
        inventoryOtherError("Could not fetch user details");
    }

    @Override
    public void shippingPoliciesComplete(ShippingPolicies shippingPolicies) {

        this.shippingPolicies = shippingPolicies;

        // Only the first policy in the list is passed to the adapter. An empty or missing list is
        // stored but nothing is shown.
        if (inventory_list_adapter != null && shippingPolicies != null && shippingPolicies.getPolicies() != null && this.shippingPolicies.getPolicies().size() > 0) {
            inventory_list_adapter.setShippingPolicy(shippingPolicies.getPolicies().get(0));
            notifyDataSetChanged();
        }

    }

    @Override
    public void shippingPoliciesError() {
        // The adapter's policy is cleared and shippingPolicies stays null, so a later
        // fetchShippingPolicies call from drawHeader can try again.
        inventory_list_adapter.setShippingPolicy(null);
        notifyDataSetChanged();
    }

}
