/*
 * Shows an editable shipping-address form and saves it to the server. The fragment reads an
 * Address and an addressExists flag from its arguments and starts a country-list fetch in
 * onCreate. In onResume it either fetches the saved address, when none was passed, or fills the
 * inputs through drawAddress. Choosing "United States" swaps the free-text region field for a
 * picker and fetches regions for "US". Save copies the inputs into the Address, checks isComplete
 * and sends it with AddressUpdateTask. Replies come back through the listener callbacks, which
 * share the countries, countryRegions and address fields and attach the tap handlers for the
 * country and region views.
 */
package com.valvivia.app.fragments.profile;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.user.Address;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.CountryRegion;
import com.valvivia.app.tasks.profile.marketplace.AddressGetTask;
import com.valvivia.app.tasks.profile.marketplace.AddressUpdateTask;
import com.valvivia.app.tasks.profile.marketplace.CountriesTask;
import com.valvivia.app.tasks.profile.marketplace.CountryRegionTask;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements two different interfaces that are both named CountriesListener. The one from
 * CountriesTask delivers countriesComplete/countriesError, and the one from CountryRegionTask
 * delivers countryRegionComplete/countryRegionError.
 */
public class ShippingInfoFragment extends Fragment implements CountriesTask.CountriesListener, AddressUpdateTask.AddressUpdateListener, AddressGetTask.AddressListener, CountryRegionTask.CountriesListener {

    /**
     * Set in onAttach and cleared in onDetach. Save and onResume use it, so it is null whenever
     * the fragment is detached.
     */
    private MainActivity mainActivity;
    private View rootView;

    private EditText name_input;
    private EditText address1_input;
    private EditText address2_input;
    private EditText city_input;
    private EditText postal_input;
    private EditText phone_input;
    private EditText paypal_input;

    /**
     * region_select is the picker used for the United States and holds a region code. region_input
     * is free text for other countries, and region_optional is shown together with region_input.
     * country_input is tapped to open a dialog rather than typed into.
     */
    private TextView region_select;
    private TextView region_input;
    private TextView region_optional;
    private TextView country_input;

    /**
     * Starts from the arguments. A fetch or a successful update replaces it, and save creates it
     * if it is still null. Each save overwrites its fields, even when the form turns out
     * incomplete, so a later drawAddress shows the values from that attempted save.
     */
    private Address address;
    /**
     * Forwarded unchanged to AddressUpdateTask. getBoolean gives false when the key is absent.
     */
    private Boolean addressExists;

    /**
     * Holds the last country list received. onCreateView can attach the country tap handler from
     * it when the reply came before the views existed. While it is non-null, onResume does not
     * fetch again.
     */
    private List<String> countries;
    /**
     * Cleared on every country change and on a region error, so it holds regions only for the
     * latest successful US fetch.
     */
    private List<CountryRegion> countryRegions;


    // tasks
    private CountriesTask countriesTask;
    /**
     * Replaced each time a US region fetch starts, from a country selection or from drawAddress.
     */
    private CountryRegionTask countryRegionTask;
    /**
     * Set only when onResume has to fetch the address, and cancelled in onDestroy.
     */
    private AddressGetTask addressTask;

    public ShippingInfoFragment() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        this.mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes. The fields and tasks survive while the
        // views are rebuilt, and onCreate does not run again, which is why onCreateView replays a
        // stored country list.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // getArguments() must be non-null here. A missing "address" leaves the field null, and
        // onResume then fetches the address.
        this.address = (Address) getArguments().getSerializable("address");
        this.addressExists = getArguments().getBoolean("addressExists");
        countriesTask = new CountriesTask(this, getContext());
        // Starts the fetch before any view exists, so countriesComplete can run while
        // country_input is still null.
        OkHttpWrapper.runAuthenticated(countriesTask);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_shipping_info, container, false);

        name_input = rootView.findViewById(R.id.fragment_shipping_info_name_input);
        address1_input = rootView.findViewById(R.id.fragment_shipping_info_address1_input);
        address2_input = rootView.findViewById(R.id.fragment_shipping_info_address2_input);
        city_input = rootView.findViewById(R.id.fragment_shipping_info_city_input);
        region_optional = rootView.findViewById(R.id.fragment_shipping_info_region_optional);
        region_select = rootView.findViewById(R.id.fragment_shipping_info_region_select);
        region_input = rootView.findViewById(R.id.fragment_shipping_info_region_input);
        postal_input = rootView.findViewById(R.id.fragment_shipping_info_postal_input);
        country_input = rootView.findViewById(R.id.fragment_shipping_info_country_input);
        phone_input = rootView.findViewById(R.id.fragment_shipping_info_phone_input);
        paypal_input = rootView.findViewById(R.id.fragment_shipping_info_paypal_input);

        View save_button = rootView.findViewById(R.id.fragment_shipping_info_save);
        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Covers the case where no address was passed and the fetch has not filled one
                // yet.
                if (address == null) {
                    address = new Address();
                }

                address.setName(name_input.getText().toString().trim());
                address.setAddress1(address1_input.getText().toString().trim());
                address.setAddress2(address2_input.getText().toString().trim());
                address.setCity(city_input.getText().toString().trim());
                address.setCountry(country_input.getText().toString().trim());
                // For the United States with the picker showing, the state is taken from the
                // picked code in region_select. In every other case it comes from the free-text
                // region_input. For example, "France" with "Île-de-France" typed stores the typed
                // text.
                if (address.getCountry() != null) {
                    if (address.getCountry().equals("United States") && region_select.getVisibility() == View.VISIBLE) {
                        address.setState(region_select.getText().toString().trim());
                    } else {
                        address.setState(region_input.getText().toString().trim());
                    }
                } else {
                    address.setState(region_input.getText().toString().trim());
                }
                address.setPostal_code(postal_input.getText().toString().trim());
                address.setPhone(phone_input.getText().toString().trim());
                address.setPaypal_email(paypal_input.getText().toString().trim());

                // isComplete decides whether to send. Otherwise the else branch lists the empty
                // required inputs.
                if(address.isComplete()) {

                    try {
                        Snackbar.make(rootView, "Updating address", Snackbar.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A username from the stored profile is needed to build the task. Without it,
                    // or once detached, only the failure snackbar appears and nothing is sent.
                    if(mainActivity != null && RealmService.getProfile() != null) {

                        // Sends the filled Address as the run argument. The outcome comes back
                        // through addressUpdated or addressUpdatedError.
                        OkHttpWrapper.runAuthenticated(new AddressUpdateTask(ShippingInfoFragment.this, getContext(), RealmService.getProfile().getUsername(), addressExists), address);

                        try {
                            Analytics.log("shipping_address_update", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    else {
                        try {
                            Snackbar.make(rootView, "Could not update address. Please try again later", Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                else {

                    // The list grows one line per empty field. For example, an empty name and city
                    // give "- Name\n- City/Town\n", and the trim below drops the final newline.
                    String errorText = "";

                    if (name_input.getText().length() == 0)
                        errorText += "- Name\n";
                    if (address1_input.getText().length() == 0)
                        errorText += "- Address\n";
                    if (city_input.getText().length() == 0)
                        errorText += "- City/Town\n";
                    if (postal_input.getText().length() == 0)
                        errorText += "- Postal Code\n";
                    if (country_input.getText().length() == 0)
                        errorText += "- Country\n";
                    // Checks the state that was just copied into address, so a US address with no
                    // region picked is listed as missing.
                    if (country_input.getText().toString().equals("United States") && address.getState().length() == 0)
                        errorText +="- Region/State\n";

                    new MaterialDialog.Builder(getActivity())
                            .title("Error")
                            .content(("You have not filled in all required fields: \n" + errorText).trim())
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .show();
                }
            }
        });

        View cancel_button = rootView.findViewById(R.id.fragment_shipping_info_cancel);
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Leaves without saving. The inputs are not copied into address.
                    getActivity().onBackPressed();
                }
                catch (Exception e) {  e.printStackTrace(); }
            }
        });

        // A single try covers all the styling. A missing view or typeface ends the styling early
        // but still lets the view be returned.
        try {

            TextView mTextView = rootView.findViewById(R.id.fragment_shipping_info_text);
            Typeface mTypeface = TypefaceService.getTypeface(TypefaceService.myTypeface.Light);
            mTextView.setTypeface(mTypeface);

            name_input.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            address1_input.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            address2_input.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            city_input.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            region_optional.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            region_input.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            region_select.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            postal_input.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            country_input.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            phone_input.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            paypal_input.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

            mTextView = rootView.findViewById(R.id.fragment_shipping_info_name);
            mTypeface = TypefaceService.getTypeface(TypefaceService.myTypeface.Light);
            mTextView.setTypeface(mTypeface);

            mTextView = rootView.findViewById(R.id.fragment_shipping_info_address);
            mTypeface = TypefaceService.getTypeface(TypefaceService.myTypeface.Light);
            mTextView.setTypeface(mTypeface);

            mTextView = rootView.findViewById(R.id.fragment_shipping_info_city);
            mTypeface = TypefaceService.getTypeface(TypefaceService.myTypeface.Light);
            mTextView.setTypeface(mTypeface);

            mTextView = rootView.findViewById(R.id.fragment_shipping_info_region);
            mTypeface = TypefaceService.getTypeface(TypefaceService.myTypeface.Light);
            mTextView.setTypeface(mTypeface);

            mTextView = rootView.findViewById(R.id.fragment_shipping_info_postal);
            mTypeface = TypefaceService.getTypeface(TypefaceService.myTypeface.Light);
            mTextView.setTypeface(mTypeface);

            mTextView = rootView.findViewById(R.id.fragment_shipping_info_country);
            mTypeface = TypefaceService.getTypeface(TypefaceService.myTypeface.Light);
            mTextView.setTypeface(mTypeface);

            mTextView = rootView.findViewById(R.id.fragment_shipping_info_phone);
            mTypeface = TypefaceService.getTypeface(TypefaceService.myTypeface.Light);
            mTextView.setTypeface(mTypeface);

            mTextView = rootView.findViewById(R.id.fragment_shipping_info_phone_optional);
            mTypeface = TypefaceService.getTypeface(TypefaceService.myTypeface.Light);
            mTextView.setTypeface(mTypeface);

            mTextView = rootView.findViewById(R.id.fragment_shipping_info_paypal);
            mTypeface = TypefaceService.getTypeface(TypefaceService.myTypeface.Light);
            mTextView.setTypeface(mTypeface);

            mTextView = rootView.findViewById(R.id.fragment_shipping_info_paypal_optional);
            mTypeface = TypefaceService.getTypeface(TypefaceService.myTypeface.Light);
            mTextView.setTypeface(mTypeface);

            mTextView = rootView.findViewById(R.id.fragment_shipping_info_save_text);
            mTypeface = TypefaceService.getTypeface(TypefaceService.myTypeface.Bold);
            mTextView.setTypeface(mTypeface);

            mTextView = rootView.findViewById(R.id.fragment_shipping_info_cancel_text);
            mTypeface = TypefaceService.getTypeface(TypefaceService.myTypeface.Bold);
            mTextView.setTypeface(mTypeface);
        }
        catch (Exception e) { e.printStackTrace(); }

        // Covers a country reply that arrived before this view existed, and a view rebuilt while
        // the instance was retained.
        if (countries != null)
            countriesComplete(countries);

        return rootView;
    }

    @Override
    public void countriesComplete(List<String> vCountries) {

        // Stored before the view check, so onCreateView can replay the list later.
        countries = vCountries;

        // The reply came before onCreateView. onCreateView attaches the listener from the stored list.
        if (country_input == null)
            return;

        // Each call replaces the previous tap handler. The handler captures vCountries, not the
        // field.
        country_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty list makes each tap show the error snackbar instead of a dialog.
                if (vCountries != null && vCountries.size() > 0) {
                    new MaterialDialog.Builder(getActivity())
                            .title("Select country")
                            .items(vCountries)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                                    // which indexes the same list that was passed to items, so it
                                    // picks the tapped entry.
                                    String country = vCountries.get(which);
                                    country_input.setText(country);

                                    // regions/states are only fetched for the United States
                                    if (country_input.getText().toString().equals("United States")) {
                                        region_select.setVisibility(View.VISIBLE);
                                        region_input.setVisibility(View.GONE);
                                        region_optional.setVisibility(View.GONE);

                                        countryRegionTask = new CountryRegionTask(ShippingInfoFragment.this, getContext());
                                        OkHttpWrapper.runAuthenticated(countryRegionTask, "US");
                                    } else {
                                        region_select.setVisibility(View.GONE);
                                        region_input.setVisibility(View.VISIBLE);
                                        region_optional.setVisibility(View.VISIBLE);
                                    }

                                    // Clears both region views and the stored state, so a region
                                    // from the previous country cannot be saved with the new one.
                                    // countryRegions stays null until the new fetch replies.
                                    region_input.setText("");
                                    region_select.setText("");
                                    countryRegions = null;

                                    if (address != null)
                                        address.setState("");
                                }
                            })
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .show();
                } else {
                    try {
                        Snackbar.make(rootView, "Could not fetch list of available countries", Snackbar.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * On failure the tap handler falls back to a list stored by an earlier countriesComplete, if
     * any. Otherwise each tap repeats the message. Before the views exist no listener is attached.
     */
    @Override
    public void countriesError(String error) {
        // rootView is null before onCreateView. The try keeps a failed snackbar from stopping the
        // handler setup below.
        try {
            Snackbar.make(rootView, "Could not fetch list of available countries", Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (country_input == null)
            return;

        country_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the countries field when tapped, not a list captured at setup.
                if (countries != null && countries.size() > 0) {
                    new MaterialDialog.Builder(getActivity())
                            .title("Select country")
                            .items(countries)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                                    // Indexes the countries field, which is the same list shown in
                                    // the dialog.
                                    String country = countries.get(which);
                                    country_input.setText(country);

                                    // regions/states are only fetched for the United States
                                    if (country_input.getText().toString().equals("United States")) {
                                        region_select.setVisibility(View.VISIBLE);
                                        region_input.setVisibility(View.GONE);
                                        region_optional.setVisibility(View.GONE);

                                        // Same flow as a country pick in countriesComplete: the
                                        // fetch reply goes to countryRegionComplete.
                                        countryRegionTask = new CountryRegionTask(ShippingInfoFragment.this, getContext());
                                        OkHttpWrapper.runAuthenticated(countryRegionTask, "US");
                                    } else {
                                        region_select.setVisibility(View.GONE);
                                        region_input.setVisibility(View.VISIBLE);
                                        region_optional.setVisibility(View.VISIBLE);
                                    }

                                    // Clears any region left over from the previous country, as in
                                    // countriesComplete.
                                    region_input.setText("");
                                    region_select.setText("");
                                    countryRegions = null;

                                    if (address != null)
                                        address.setState("");
                                }
                            })
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .show();
                } else {
                    try {
                        Snackbar.make(rootView, "Could not fetch list of available countries", Snackbar.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void countryRegionComplete(List<CountryRegion> vCountryRegions) {

        // Replaces the region tap handler on each reply. The handler captures vCountryRegions.
        countryRegions = vCountryRegions;

        region_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds labels as name followed by code in parentheses, so a region named "Ohio"
                // with code "OH" shows "Ohio (OH)".
                if (vCountryRegions != null && vCountryRegions.size() > 0) {

                    List<String> regions = new ArrayList<>();
                    for (CountryRegion countryRegion : vCountryRegions) {
                        regions.add(countryRegion.getName() + " (" + countryRegion.getCode() + ")");
                    }

                    new MaterialDialog.Builder(getActivity())
                            .title("Select region/state")
                            .items(regions)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                                    // Only the code goes into region_select. Save copies that text
                                    // into the state, so the code is what gets stored.
                                    String region = vCountryRegions.get(which).getCode();
                                    region_select.setText(region);
                                }
                            })
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .show();

                    // A non-empty list keeps the picker showing. A null or empty one swaps to
                    // free-text entry on tap.
                    region_select.setVisibility(View.VISIBLE);
                    region_input.setVisibility(View.GONE);
                    region_optional.setVisibility(View.GONE);
                } else {
                    region_select.setVisibility(View.GONE);
                    region_input.setVisibility(View.VISIBLE);
                    region_optional.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void countryRegionError(String error) {
        // Only countryRegionComplete fills countryRegions, and it also replaces this handler. So a
        // tap here normally finds null and switches to the free-text field.
        countryRegions = null;
        region_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (countryRegions != null && countryRegions.size() > 0) {

                    List<String> regions = new ArrayList<>();
                    for (CountryRegion countryRegion : countryRegions) {
                        regions.add(countryRegion.getName() + " (" + countryRegion.getCode() + ")");
                    }

                    new MaterialDialog.Builder(getActivity())
                            .title("Select region/state")
                            .items(regions)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                                    // Indexes the countryRegions field at selection time, which is
                                    // the same list used for the labels.
                                    String region = countryRegions.get(which).getCode();
                                    region_select.setText(region);
                                }
                            })
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .show();

                    region_select.setVisibility(View.VISIBLE);
                    region_input.setVisibility(View.GONE);
                    region_optional.setVisibility(View.GONE);
                } else {
                    region_select.setVisibility(View.GONE);
                    region_input.setVisibility(View.VISIBLE);
                    region_optional.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void addressUpdated(Address vAddress, Boolean addressExists) {

        try {
            Snackbar.make(rootView, "Address updated", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The server's reply replaces the local address and refills the inputs before leaving the
        // screen.
        address = vAddress;
        drawAddress();

        try {
            // Goes back after a successful save. The try covers getActivity() being null once
            // detached.
            getActivity().onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addressUpdatedError(String error) {
        // Once detached there is no activity to build the dialog with, so the error is dropped.
        if (getActivity() == null)
            return;
        // Appends the task's error text below a blank line.
        new MaterialDialog.Builder(getActivity())
                .title("Error")
                .content("Could not update shipping information. " + "\n\n" + error)
                .positiveText("Ok")
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                .show();
    }

    @Override
    public void addressComplete(Address address) {

        // A null reply is ignored and leaves the form as it is.
        if (address != null) {

            this.address = address;

            try {
                // mainActivity is null after onDetach. The try keeps that from skipping
                // drawAddress.
                mainActivity.addressComplete(address);
            }
            catch (Exception e) { e.printStackTrace(); }

            drawAddress();
        }
    }

    /**
     * A failed fetch shows nothing and leaves the form blank, or as filled from the arguments.
     */
    @Override
    public void addressError(String error) {

    }

    /**
     * Writes only non-empty values, so a null or empty field leaves that input unchanged. onResume
     * calls this whenever address is set, so a resume overwrites edited inputs with the address's
     * values. A US country also starts a new region fetch on each call.
     */
    private void drawAddress() {

        if (address != null) {

            if (address.getName() != null && address.getName().length() > 0) {
                name_input.setText(address.getName());
            }

            if (address.getAddress1() != null && address.getAddress1().length() > 0) {
                address1_input.setText(address.getAddress1());
            }

            if (address.getAddress2() != null && address.getAddress2().length() > 0) {
                address2_input.setText(address.getAddress2());
            }

            if (address.getCity() != null && address.getCity().length() > 0) {
                city_input.setText(address.getCity());
            }

            if (address.getCountry() != null && address.getCountry().length() > 0) {
                country_input.setText(address.getCountry());

                // Shows the picker at once. The picker's tap handler only appears once the region
                // fetch replies.
                if (address.getCountry().equals("United States")) {
                    countryRegionTask = new CountryRegionTask(ShippingInfoFragment.this, getContext());
                    OkHttpWrapper.runAuthenticated(countryRegionTask, "US");

                    region_select.setVisibility(View.VISIBLE);
                    region_input.setVisibility(View.GONE);
                    region_optional.setVisibility(View.GONE);
                } else {
                    region_select.setVisibility(View.GONE);
                    region_input.setVisibility(View.VISIBLE);
                    region_optional.setVisibility(View.VISIBLE);
                }
            }

            // Runs after the country block. A US state goes to the picker; any other or null
            // country puts it in the free-text field.
            if (address.getState() != null && address.getState().length() > 0) {
                if (address.getCountry() != null) {
                    if (address.getCountry().equals("United States")) {
                        region_select.setText(address.getState());
                        region_select.setVisibility(View.VISIBLE);
                        region_input.setVisibility(View.GONE);
                        region_optional.setVisibility(View.GONE);
                    } else {
                        region_input.setText(address.getState());
                        region_input.setVisibility(View.VISIBLE);
                        region_select.setVisibility(View.GONE);
                        region_optional.setVisibility(View.VISIBLE);
                    }
                } else {
                    region_input.setText(address.getState());
                    region_input.setVisibility(View.VISIBLE);
                    region_select.setVisibility(View.GONE);
                    region_optional.setVisibility(View.VISIBLE);
                }
            }

            if (address.getPostal_code() != null && address.getPostal_code().length() > 0) {
                postal_input.setText(address.getPostal_code());
            }

            if (address.getPhone() != null && address.getPhone().length() > 0) {
                phone_input.setText(address.getPhone());
            }

            if (address.getPaypal_email() != null && address.getPaypal_email().length() > 0) {
                paypal_input.setText(address.getPaypal_email());
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Lets later callbacks and save detect detachment through the null check.
        this.mainActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).setStatusBarPadding(true);

        // isVisible needs the fragment added with its view shown, so the drawer is rebuilt only
        // then.
        if(isVisible())
            mainActivity.generateDrawer();

        // onStop cancels and nulls the country task. For example, leaving the screen before the
        // list arrives makes the next onResume start a new fetch.
        if (countries == null && countriesTask == null) {
            countriesTask = new CountriesTask(this, getContext());
            OkHttpWrapper.runAuthenticated(countriesTask);
        }

        try {
            // A null profile throws inside the try, so no fetch starts and no form is drawn. The
            // reply goes to addressComplete.
            if (address == null) {
                addressTask = new AddressGetTask(this, getActivity());
                OkHttpWrapper.runAuthenticated(addressTask, "https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/settings/buyer/address");
            } else {
                drawAddress();
            }
        }
        catch (Exception e) { e.printStackTrace(); }

        try {
            // Logs a screen view on every resume, not just the first.
            Bundle params = new Bundle();
            params.putString("screen_name", "Shipping Info");
            params.putString("screen_class", "ShippingInfoFragment");
            Analytics.log("screen_view", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Nulling the field after cancel(true) is what lets onResume start the fetch again.
        if(countriesTask != null) {
            try {
                countriesTask.cancel(true);
                countriesTask = null;
            }
            catch (Exception e) { e.printStackTrace(); }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // With the instance retained, onDestroy does not run on configuration changes. The address
        // task therefore survives rotation and is cancelled only on final teardown.
        if(addressTask != null) {
            try {
                addressTask.cancel(true);
                addressTask = null;
            }
            catch (Exception e) { e.printStackTrace(); }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button goes back. Returning true for every item marks all of them as handled
        // here.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return true;
    }
}
