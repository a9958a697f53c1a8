/*
 * Renders an account settings screen that shows the stored user profile (name, location, email,
 * website, currency, description) and the buyer shipping address, and lets the user edit each one.
 * The profile is read from RealmService in onCreate, each draw method fills in and wires one row
 * of the inflated layout, and onResume redraws every row and then starts an AddressGetTask. Edits
 * go through dialogs that start a ProfileEditTask or EmailEditTask with
 * OkHttpWrapper.runAuthenticated. Those tasks call back into this fragment through the listener
 * methods, which either ask the activity to reload the profile or show a Snackbar. profileUpdated
 * then rereads the stored profile and redraws.
 */
package com.valvivia.app.fragments.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.user.Address;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.tasks.profile.EmailEditTask;
import com.valvivia.app.tasks.profile.ProfileEditTask;
import com.valvivia.app.tasks.profile.marketplace.AddressGetTask;
import com.google.android.material.snackbar.Snackbar;

/**
 * The fragment is the listener for the profile-edit, address-fetch and email-edit tasks, so their
 * completion and error callbacks land on the methods below; it also holds the activity and the
 * root view in fields until onDetach.
 */
@SuppressLint("StaticFieldLeak")
public class AccountSettingsFragment extends Fragment implements ProfileEditTask.ProfileEditListener, AddressGetTask.AddressListener, EmailEditTask.EmailEditListener {

    /**
     * Host activity, cast in onAttach and set back to null in onDetach; most handlers check it for
     * null before starting work, because a callback can arrive after the fragment has detached.
     */
    private MainActivity mainActivity;
    /**
     * Buyer address from the most recent AddressGetTask result; it stays null until the first
     * fetch succeeds, and addressError sets it back to null.
     */
    private Address address;
    /**
     * Layout inflated in onCreateView; every draw method and Snackbar looks views up through it,
     * so none of them can run before onCreateView has returned.
     */
    private View rootView;
    /**
     * Most recently started profile edit, kept only so isProfileEditTaskFinished can report its
     * status; each new edit replaces it, and email edits are never stored here.
     */
    private ProfileEditTask profileEditTask;
    /**
     * Snapshot of the stored profile, loaded in onCreate and reloaded in profileUpdated; the draw
     * methods read it, and the editors use its username as the request parameter.
     */
    private Profile profile;

    /**
     * Shows the buyer-address card with either a multi-line summary of address or "None", and
     * makes the row open the shipping info screen; it runs on resume and again whenever the
     * address fetch succeeds or fails.
     */
    private void drawBuyerAddress() {
        // The card is made visible whether or not an address exists, so the "None" state is still
        // shown; if the card view cannot be found, the exception is only printed.
        try {
            rootView.findViewById(R.id.fragment_account_settings_buyer_address_card).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView profile_buyer_address_icon = (TextView) rootView.findViewById(R.id.fragment_account_settings_buyer_address_icon);
        TextView profile_buyer_address_title = (TextView) rootView.findViewById(R.id.fragment_account_settings_buyer_address_title);
        TextView profile_buyer_address_text = (TextView) rootView.findViewById(R.id.fragment_account_settings_buyer_address_text);
        TextView profile_buyer_address_desc = (TextView) rootView.findViewById(R.id.fragment_account_settings_buyer_address_desc);
        TextView profile_buyer_address_chevron = (TextView) rootView.findViewById(R.id.fragment_account_settings_buyer_address_chevron);

        // The address name fills the main text, and the optional fields are joined into a separate
        // description view below it.
        if (address != null) {
            profile_buyer_address_text.setText(address.getName());

            // Builds a multi-line address summary; city, state and postal code share one line
            String desc = "";
            if (address.getAddress1() != null && address.getAddress1().length() > 0) {
                desc = desc + address.getAddress1() + "\n";
            }
            if (address.getAddress2() != null && address.getAddress2().length() > 0) {
                desc = desc + address.getAddress2() + "\n";
            }
            if (address.getCity() != null && address.getCity().length() > 0) {
                desc = desc + address.getCity() + "\n";
            }
            // When a city exists, trimming the trailing newline before adding ", " pulls the state
            // onto the city's line; e.g. address1 "1 Main St", city "Springfield", state "IL"
            // gives "1 Main St\nSpringfield, IL\n" at this point.
            if (address.getState() != null && address.getState().length() > 0) {
                if (address.getCity() != null && address.getCity().length() > 0) {
                    desc = desc.trim() + ", ";
                }
                desc = desc + address.getState() + "\n";
            }
            // The postal code joins the previous line if either city or state is present;
            // continuing the example, postal "62701" turns the text into "1 Main St\nSpringfield,
            // IL, 62701\n".
            if (address.getPostal_code() != null && address.getPostal_code().length() > 0) {
                if (address.getCity() != null && address.getCity().length() > 0) {
                    desc = desc.trim() + ", ";
                } else if (address.getState() != null && address.getState().length() > 0) {
                    desc = desc.trim() + ", ";
                }
                desc = desc + address.getPostal_code() + "\n";
            }
            // The country is always joined to the end of the previous line after trimming, so the
            // example with country "US" becomes "1 Main St\nSpringfield, IL, 62701, US\n".
            if (address.getCountry() != null && address.getCountry().length() > 0) {
                desc = desc.trim() + ", " + address.getCountry() + "\n";
            }
            // Phone and PayPal email are each put on a new line with a label, after the location
            // lines.
            if (address.getPhone() != null && address.getPhone().length() > 0) {
                desc = desc + "Phone: " + address.getPhone() + "\n";
            }
            if (address.getPaypal_email() != null && address.getPaypal_email().length() > 0) {
                desc = desc + "PayPal: " + address.getPaypal_email() + "\n";
            }
            // The view is filled and shown only when at least one field added text; otherwise its
            // existing text and visibility are left unchanged.
            if (desc.length() > 0) {
                profile_buyer_address_desc.setText(desc.trim());
                profile_buyer_address_desc.setVisibility(View.VISIBLE);
            }
        } else {
            // Without an address the main text reads "None" and the description is hidden with
            // GONE, so it takes no space in the card.
            profile_buyer_address_text.setText("None");
            profile_buyer_address_desc.setText("");
            profile_buyer_address_desc.setVisibility(View.GONE);
        }

        // Tapping the row replaces the container with ShippingInfoFragment, passing an empty
        // argument bundle, using slide animations, and adding a back-stack entry named after
        // MyFragments.ShippingInfo so Back returns here.
        rootView.findViewById(R.id.fragment_account_settings_buyer_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Fragment fragment = new ShippingInfoFragment();
                    Bundle args = new Bundle();
                    fragment.setArguments(args);
                    mainActivity.getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                            .replace(R.id.container, fragment)
                            .addToBackStack(MyFragments.ShippingInfo.name())
                            .commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Icon, title, text and chevron get their typefaces and glyph characters here; if the
        // typeface lookup fails, the exception is only printed and the row keeps its default
        // fonts.
        try {
            profile_buyer_address_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            profile_buyer_address_icon.setText("\uf0d1");
            profile_buyer_address_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            profile_buyer_address_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            profile_buyer_address_desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            profile_buyer_address_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            profile_buyer_address_chevron.setText("\uf105");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the profile's currency abbreviation, or "-" when it is missing, and makes the row open
     * a list picker that sends the chosen currency as a profile edit.
     */
    private void drawCurrency() {
        TextView profile_currency_icon = (TextView) rootView.findViewById(R.id.fragment_account_settings_currency_icon);
        TextView profile_currency_title = (TextView) rootView.findViewById(R.id.fragment_account_settings_currency_title);
        TextView profile_currency_text = (TextView) rootView.findViewById(R.id.fragment_account_settings_currency_text);
        TextView profile_currency_chevron = (TextView) rootView.findViewById(R.id.fragment_account_settings_currency_chevron);

        if (profile != null && profile.getCurr_abbr() != null && profile.getCurr_abbr().length() > 0) {
            profile_currency_text.setText(profile.getCurr_abbr());
        } else {
            profile_currency_text.setText("-");
        }

        rootView.findViewById(R.id.fragment_account_settings_currency).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the currency list the activity has loaded when it exists and is not empty;
                // otherwise the picker falls back to the static string-array resources in the else
                // branch.
                if (mainActivity != null && mainActivity.getCurrencies() != null && mainActivity.getCurrencies().getCurrencies() != null && mainActivity.getCurrencies().getCurrencies().size() > 0) {
                    // Each label is "Name (Symbol)" and goes in the same position as its currency,
                    // so the picked index maps straight back to the list entry.
                    String[] currencies = new String[mainActivity.getCurrencies().getCurrencies().size()];
                    for (int i = 0; i < mainActivity.getCurrencies().getCurrencies().size(); i++) {
                        currencies[i] = mainActivity.getCurrencies().getCurrencies().get(i).getName() + " ("
                                + mainActivity.getCurrencies().getCurrencies().get(i).getSymbol() + ")";
                    }
                    // MaterialDialog's list callback gives the position of the tapped item as
                    // which; there is no confirm button, so tapping an item applies it at once.
                    new MaterialDialog.Builder(mainActivity)
                            .title("Set your currency")
                            .items(currencies)
                            .negativeText("Cancel")
                            .negativeColor(ContextCompat.getColor(getActivity(), R.color.myMenuBackground))
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    // Analytics logging is wrapped in its own try so a logging
                                    // failure does not stop the edit that follows.
                                    try {
                                        Bundle params = new Bundle();
                                        params.putString("content_type", "currency");
                                        Analytics.log("edit_account", params);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The edit is sent only when both the activity and the profile
                                    // are present, since the request needs the username; otherwise
                                    // the user gets the "Could not update item" Snackbar.
                                    if (mainActivity != null && profile != null) {
                                        // The abbreviation, not the displayed label, is what is
                                        // sent; it is read from the activity's list again at the
                                        // same index which.
                                        String abbr = mainActivity.getCurrencies().getCurrencies().get(which).getAbbreviation();
                                        // Each editor fills only one of the five value arguments
                                        // after the context and passes null for the rest; currency
                                        // goes in the third of them.
                                        profileEditTask = new ProfileEditTask(AccountSettingsFragment.this, getContext(), null, null, abbr, null, null);
                                        // The username is the only parameter given to the task,
                                        // and runAuthenticated starts it; the result comes back
                                        // through profileEditComplete or profileEditError.
                                        OkHttpWrapper.runAuthenticated(profileEditTask, new String[]{profile.getUsername()});
                                        try {
                                            // Snackbar.make throws if it cannot find a suitable
                                            // parent view, so the notice is wrapped and any
                                            // failure is only printed.
                                            Snackbar.make(rootView.findViewById(R.id.fragment_account_settings), "Updating currency", Snackbar.LENGTH_SHORT)
                                                    .show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            Snackbar.make(rootView.findViewById(R.id.fragment_account_settings), "Could not update item", Snackbar.LENGTH_SHORT)
                                                    .show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }).show();
                } else {
                    // Fallback picker built from resource arrays when the activity has no usable
                    // currency list; the whole dialog build is inside a try so a failure does not
                    // crash the click.
                    try {
                        new MaterialDialog.Builder(mainActivity)
                                .title("Set your currency")
                                .items(R.array.currency)
                                .negativeText("Cancel")
                                .negativeColor(ContextCompat.getColor(getActivity(), R.color.myMenuBackground))
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                        try {
                                            Bundle params = new Bundle();
                                            params.putString("content_type", "currency");
                                            Analytics.log("edit_account", params);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (mainActivity != null && profile != null) {
                                            String[] currencies;
                                            // The codes come from currencyAbbr at the same index
                                            // as the label picked from the currency array, so the
                                            // two arrays must list the same currencies in the same
                                            // order.
                                            currencies = getResources().getStringArray(R.array.currencyAbbr);
                                            profileEditTask = new ProfileEditTask(AccountSettingsFragment.this, getContext(), null, null, currencies[which], null, null);
                                            OkHttpWrapper.runAuthenticated(profileEditTask, new String[]{profile.getUsername()});
                                            try {
                                                Snackbar.make(rootView.findViewById(R.id.fragment_account_settings), "Updating currency", Snackbar.LENGTH_SHORT)
                                                        .show();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            try {
                                                Snackbar.make(rootView.findViewById(R.id.fragment_account_settings), "Could not update item", Snackbar.LENGTH_SHORT)
                                                        .show();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        try {
            profile_currency_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            profile_currency_icon.setText("\uf155");
            profile_currency_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            profile_currency_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            profile_currency_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            profile_currency_chevron.setText("\uf105");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the profile description, preferring the HTML version rendered with Html.fromHtml, then
     * the plain text, then "-", and makes the row open a multi-line editor dialog.
     */
    private void drawDescription() {
        TextView profile_description_icon = (TextView) rootView.findViewById(R.id.fragment_account_settings_description_icon);
        TextView profile_description_title = (TextView) rootView.findViewById(R.id.fragment_account_settings_description_title);
        TextView profile_description_text = (TextView) rootView.findViewById(R.id.fragment_account_settings_description_text);
        TextView profile_description_chevron = (TextView) rootView.findViewById(R.id.fragment_account_settings_description_chevron);

        // The HTML field is checked first, so if it is present it is shown even when plain text
        // also exists.
        if (mainActivity != null && profile != null && profile.getProfile_html() != null) {
            profile_description_text.setText(Html.fromHtml(profile.getProfile_html()));
        } else if (mainActivity != null && profile != null && profile.getProfile() != null) {
            profile_description_text.setText(profile.getProfile());
        } else {
            profile_description_text.setText("-");
        }
        rootView.findViewById(R.id.fragment_account_settings_description).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same single-EditText layout is reused for every text editor; it is inflated
                // with a null parent because MaterialDialog attaches it as the custom view.
                @SuppressLint("InflateParams") View dialogView = getLayoutInflater().inflate(R.layout.card_collection_add, null, false);
                final EditText editText = (EditText) dialogView.findViewById(R.id.card_collection_add_edittext);
                try {
                    editText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                editText.setHint("Description");
                // The editor is prefilled with the text currently shown in the row, so an HTML
                // description is edited in its rendered form; empty, whitespace-only or "-" text
                // leaves the field empty with its hint.
                if (profile_description_text.getText() != null && profile_description_text.getText().toString().trim().length() > 0 && !profile_description_text.getText().equals("-")) {
                    editText.setText(profile_description_text.getText());
                }
                // Ten fixed lines, top gravity and the multi-line flag turn the shared single-line
                // layout into a paragraph editor.
                editText.setLines(10);
                editText.setMaxLines(10);
                editText.setGravity(Gravity.TOP);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                new MaterialDialog.Builder(mainActivity)
                        .title("Edit description")
                        .customView(dialogView, false)
                        .positiveText("Save")
                        .positiveColor(ContextCompat.getColor(getActivity(), R.color.myMenuBackground))
                        .negativeText("Cancel")
                        .negativeColor(ContextCompat.getColor(getActivity(), R.color.myMenuBackground))
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                try {
                                    Bundle params = new Bundle();
                                    params.putString("content_type", "description");
                                    Analytics.log("edit_account", params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (mainActivity != null && profile != null) {
                                    // The edited description goes in the fourth value slot; it is
                                    // sent exactly as typed, and an empty field sends an empty
                                    // string.
                                    profileEditTask = new ProfileEditTask(AccountSettingsFragment.this, getContext(), null, null, null, editText.getText().toString(), null);
                                    OkHttpWrapper.runAuthenticated(profileEditTask, new String[]{profile.getUsername()});
                                    try {
                                        Snackbar.make(rootView.findViewById(R.id.fragment_account_settings), "Updating description", Snackbar.LENGTH_SHORT)
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        Snackbar.make(rootView.findViewById(R.id.fragment_account_settings), "Could not update item", Snackbar.LENGTH_SHORT)
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        })
                        .show();
            }
        });


        try {
            profile_description_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            profile_description_icon.setText("\uf040");
            profile_description_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            profile_description_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            profile_description_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            profile_description_chevron.setText("\uf105");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the profile email or "-", and makes the row open an email editor whose save starts an
     * EmailEditTask instead of a profile edit.
     */
    private void drawEmail() {
        TextView profile_email_icon = (TextView) rootView.findViewById(R.id.fragment_account_settings_email_icon);
        TextView profile_email_title = (TextView) rootView.findViewById(R.id.fragment_account_settings_email_title);
        TextView profile_email_text = (TextView) rootView.findViewById(R.id.fragment_account_settings_email_text);
        TextView profile_email_chevron = (TextView) rootView.findViewById(R.id.fragment_account_settings_email_chevron);

        if (mainActivity != null && profile != null && profile.getEmail() != null && profile.getEmail().length() > 0) {
            profile_email_text.setText(profile.getEmail());
        } else {
            profile_email_text.setText("-");
        }
        rootView.findViewById(R.id.fragment_account_settings_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                @SuppressLint("InflateParams") View dialogView = getLayoutInflater().inflate(R.layout.card_collection_add, null, false);
                final EditText editText = (EditText) dialogView.findViewById(R.id.card_collection_add_edittext);

                try {
                    editText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                editText.setHint("Email");
                // setAutofillHints only exists from API 26, so older devices skip the hint.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    editText.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS);
                }
                // Prefills the editor with the displayed email unless the row shows the "-"
                // placeholder.
                if (profile_email_text.getText() != null && !profile_email_text.getText().equals("-")) {
                    editText.setText(profile_email_text.getText());
                }
                new MaterialDialog.Builder(mainActivity)
                        .title("Edit email")
                        .customView(dialogView, false)
                        .positiveText("Save")
                        .positiveColor(ContextCompat.getColor(getActivity(), R.color.myMenuBackground))
                        .negativeText("Cancel")
                        .negativeColor(ContextCompat.getColor(getActivity(), R.color.myMenuBackground))
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                try {
                                    Bundle params = new Bundle();
                                    params.putString("content_type", "email");
                                    Analytics.log("edit_account", params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (mainActivity != null && profile != null) {
                                    // The email task is started without being stored in
                                    // profileEditTask, so isProfileEditTaskFinished does not
                                    // reflect it, and its result comes through emailEditComplete
                                    // or emailEditError.
                                    OkHttpWrapper.runAuthenticated(new EmailEditTask(AccountSettingsFragment.this, getContext(), editText.getText().toString()), new String[]{profile.getUsername()});
                                    try {
                                        Snackbar.make(rootView.findViewById(R.id.fragment_account_settings), "Updating email", Snackbar.LENGTH_SHORT)
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        Snackbar.make(rootView.findViewById(R.id.fragment_account_settings), "Could not update item", Snackbar.LENGTH_SHORT)
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        })
                        .show();
            }
        });
        try {
            profile_email_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            profile_email_icon.setText("\uf0e0");
            profile_email_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            profile_email_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            profile_email_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            profile_email_chevron.setText("\uf105");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the profile location or "-", and makes the row open a text editor that sends the new
     * location as a profile edit.
     */
    private void drawLocation() {
        TextView profile_location_icon = (TextView) rootView.findViewById(R.id.fragment_account_settings_location_icon);
        TextView profile_location_title = (TextView) rootView.findViewById(R.id.fragment_account_settings_location_title);
        TextView profile_location_text = (TextView) rootView.findViewById(R.id.fragment_account_settings_location_text);
        TextView profile_location_chevron = (TextView) rootView.findViewById(R.id.fragment_account_settings_location_chevron);

        if (mainActivity != null && profile != null && profile.getLocation() != null && profile.getLocation().length() > 0) {
            profile_location_text.setText(profile.getLocation());
        } else {
            profile_location_text.setText("-");
        }
        rootView.findViewById(R.id.fragment_account_settings_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                @SuppressLint("InflateParams") View dialogView = getLayoutInflater().inflate(R.layout.card_collection_add, null, false);
                final EditText editText = (EditText) dialogView.findViewById(R.id.card_collection_add_edittext);
                try {
                    editText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                editText.setHint("Location");
                if (profile_location_text.getText() != null && !profile_location_text.getText().equals("-")) {
                    editText.setText(profile_location_text.getText());
                }
                // The button colours here are resolved from mainActivity rather than
                // getActivity(); both refer to the attached host while the fragment is attached.
                new MaterialDialog.Builder(mainActivity)
                        .title("Edit location")
                        .customView(dialogView, false)
                        .positiveText("Save")
                        .positiveColor(ContextCompat.getColor(mainActivity, R.color.myMenuBackground))
                        .negativeText("Cancel")
                        .negativeColor(ContextCompat.getColor(mainActivity, R.color.myMenuBackground))
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                try {
                                    Bundle params = new Bundle();
                                    params.putString("content_type", "location");
                                    Analytics.log("edit_account", params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (mainActivity != null && profile != null) {
                                    // The location goes in the second value slot after the
                                    // context, with the other four values null.
                                    profileEditTask = new ProfileEditTask(AccountSettingsFragment.this, getContext(), null, editText.getText().toString(), null, null, null);
                                    OkHttpWrapper.runAuthenticated(profileEditTask, new String[]{profile.getUsername()});
                                    try {
                                        Snackbar.make(rootView.findViewById(R.id.fragment_account_settings), "Updating location", Snackbar.LENGTH_SHORT)
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        Snackbar.make(rootView.findViewById(R.id.fragment_account_settings), "Could not update item", Snackbar.LENGTH_SHORT)
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        })
                        .show();
            }
        });
        try {
            profile_location_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            profile_location_icon.setText("\uf041");
            profile_location_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            profile_location_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            profile_location_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            profile_location_chevron.setText("\uf105");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the profile's display name or "-", and makes the row open a text editor that sends the
     * new name as a profile edit.
     */
    private void drawName() {
        TextView profile_name_icon = (TextView) rootView.findViewById(R.id.fragment_account_settings_name_icon);
        TextView profile_name_title = (TextView) rootView.findViewById(R.id.fragment_account_settings_name_title);
        TextView profile_name_text = (TextView) rootView.findViewById(R.id.fragment_account_settings_name_text);
        TextView profile_name_chevron = (TextView) rootView.findViewById(R.id.fragment_account_settings_name_chevron);

        if (mainActivity != null && profile != null && profile.getName() != null && profile.getName().length() > 0) {
            profile_name_text.setText(profile.getName());
        } else {
            profile_name_text.setText("-");
        }
        rootView.findViewById(R.id.fragment_account_settings_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                @SuppressLint("InflateParams") View dialogView = getLayoutInflater().inflate(R.layout.card_collection_add, null, false);
                final EditText editText = (EditText) dialogView.findViewById(R.id.card_collection_add_edittext);
                try {
                    editText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                editText.setHint("Name");
                // On API 26 and later the field is marked as a person-name field so autofill
                // services can offer suggestions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    editText.setAutofillHints(View.AUTOFILL_HINT_NAME);
                }
                if (profile_name_text.getText() != null && !profile_name_text.getText().equals("-")) {
                    editText.setText(profile_name_text.getText());
                }
                new MaterialDialog.Builder(mainActivity)
                        .title("Edit name")
                        .customView(dialogView, false)
                        .positiveText("Save")
                        .positiveColor(ContextCompat.getColor(getActivity(), R.color.myMenuBackground))
                        .negativeText("Cancel")
                        .negativeColor(ContextCompat.getColor(getActivity(), R.color.myMenuBackground))
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                try {
                                    Bundle params = new Bundle();
                                    params.putString("content_type", "name");
                                    Analytics.log("edit_account", params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (mainActivity != null && profile != null) {
                                    // The name goes in the last value slot, after website,
                                    // location, currency and description.
                                    profileEditTask = new ProfileEditTask(AccountSettingsFragment.this, getContext(), null, null, null, null, editText.getText().toString());
                                    OkHttpWrapper.runAuthenticated(profileEditTask, new String[]{profile.getUsername()});
                                    try {
                                        Snackbar.make(rootView.findViewById(R.id.fragment_account_settings), "Updating name", Snackbar.LENGTH_SHORT)
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        Snackbar.make(rootView.findViewById(R.id.fragment_account_settings), "Could not update item", Snackbar.LENGTH_SHORT)
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        })
                        .show();
            }
        });
        try {
            profile_name_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            profile_name_icon.setText("\uf2c3");
            profile_name_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            profile_name_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            profile_name_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            profile_name_chevron.setText("\uf105");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the profile home page or "-", and makes the row open a text editor that sends the new
     * address as a profile edit.
     */
    private void drawWebsite() {
        TextView profile_website_icon = (TextView) rootView.findViewById(R.id.fragment_account_settings_website_icon);
        TextView profile_website_title = (TextView) rootView.findViewById(R.id.fragment_account_settings_website_title);
        TextView profile_website_text = (TextView) rootView.findViewById(R.id.fragment_account_settings_website_text);
        TextView profile_website_chevron = (TextView) rootView.findViewById(R.id.fragment_account_settings_website_chevron);

        if (mainActivity != null && profile != null && profile.getHome_page() != null && profile.getHome_page().length() > 0) {
            profile_website_text.setText(profile.getHome_page());
        } else {
            profile_website_text.setText("-");
        }
        rootView.findViewById(R.id.fragment_account_settings_website).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                @SuppressLint("InflateParams") View dialogView = getLayoutInflater().inflate(R.layout.card_collection_add, null, false);
                final EditText editText = (EditText) dialogView.findViewById(R.id.card_collection_add_edittext);

                try {
                    editText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                editText.setHint("Website");
                if (profile_website_text.getText() != null && !profile_website_text.getText().equals("-")) {
                    editText.setText(profile_website_text.getText());
                }
                new MaterialDialog.Builder(mainActivity)
                        .title("Edit website")
                        .customView(dialogView, false)
                        .positiveText("Save")
                        .positiveColor(ContextCompat.getColor(getActivity(), R.color.myMenuBackground))
                        .negativeText("Cancel")
                        .negativeColor(ContextCompat.getColor(getActivity(), R.color.myMenuBackground))
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                try {
                                    Bundle params = new Bundle();
                                    params.putString("content_type", "website");
                                    Analytics.log("edit_account", params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (mainActivity != null && profile != null) {
                                    // The website goes in the first value slot right after the
                                    // context; the text is sent exactly as typed, with no URL
                                    // check.
                                    profileEditTask = new ProfileEditTask(AccountSettingsFragment.this, getContext(), editText.getText().toString(), null, null, null, null);
                                    OkHttpWrapper.runAuthenticated(profileEditTask, new String[]{profile.getUsername()});
                                    try {
                                        Snackbar.make(rootView.findViewById(R.id.fragment_account_settings), "Updating website", Snackbar.LENGTH_SHORT)
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        Snackbar.make(rootView.findViewById(R.id.fragment_account_settings), "Could not update item", Snackbar.LENGTH_SHORT)
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        })
                        .show();
            }
        });
        try {
            profile_website_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            profile_website_icon.setText("\uf14c");
            profile_website_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            profile_website_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            profile_website_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            profile_website_chevron.setText("\uf105");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by AddressGetTask on success; it stores the address, passes it on to the activity,
     * then redraws the buyer-address card.
     */
    @Override
    public void addressComplete(Address address) {
        // A null result is ignored, so any address already shown stays on screen.
        if (address != null) {
            this.address = address;
            if (mainActivity != null) {
                try {
                    // The activity gets its own copy of the result; if that call fails, the
                    // exception is printed and the local redraw still happens.
                    mainActivity.addressComplete(address);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            drawBuyerAddress();
        }
    }

    /**
     * On failure the stored address is cleared and the card is redrawn, so it shows "None" instead
     * of possibly stale data.
     */
    @Override
    public void addressError(String s) {
        address = null;
        drawBuyerAddress();
    }

    /**
     * Called when the email change request succeeds; the message tells the user a confirmation
     * email is on its way, and the on-screen email is not changed here.
     */
    @Override
    public void emailEditComplete() {
        try {
            // The Snackbar is shown only while the fragment is visible, since the callback can
            // arrive after the user has left the screen.
            if (isVisible()) {
                // Snackbar's long duration is used so the longer message stays
                // readable.
                Snackbar.make(rootView.findViewById(R.id.fragment_account_settings), "An email has been sent to you. Please follow the instructions.", Snackbar.LENGTH_LONG)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the task's error text after a fixed prefix, again only while the fragment is visible.
     */
    @Override
    public void emailEditError(String s) {
        try {
            if (isVisible()) {
                Snackbar.make(rootView.findViewById(R.id.fragment_account_settings), "Could not edit email. " + s, Snackbar.LENGTH_LONG)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when a profile edit has been started, has a status, and that status is
     * AsyncTask.Status.FINISHED; no task yet, PENDING or RUNNING all give false.
     */
    public boolean isProfileEditTaskFinished() {
        return !(profileEditTask == null || profileEditTask.getStatus() == null || !(profileEditTask.getStatus() == AsyncTask.Status.FINISHED));
    }


    /**
     * The host must be a MainActivity; any other activity makes this cast throw a
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    /**
     * Keeps the instance across configuration changes, turns on the options menu for the Up
     * button, and takes the first snapshot of the stored profile.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the instance retained, the profile, address and task fields survive rotation, while
        // rootView is replaced by the next onCreateView.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        profile = RealmService.getProfile();
    }

    /**
     * Inflates the layout and wires the three rows that do not depend on profile data (logout,
     * notifications, close account); the profile rows are drawn later in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_account_settings, container, false);
        TextView profile_logout_icon = (TextView) rootView.findViewById(R.id.fragment_account_settings_logout_icon);
        TextView profile_logout_text = (TextView) rootView.findViewById(R.id.fragment_account_settings_logout_text);
        TextView profile_logout_chevron = (TextView) rootView.findViewById(R.id.fragment_account_settings_logout_chevron);
        // Logout asks for confirmation first, and only the positive button calls the activity's
        // logOut.
        rootView.findViewById(R.id.fragment_account_settings_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    new MaterialDialog.Builder(getContext())
                            .title("Log out")
                            .content("Are you sure?")
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .positiveText("Yes")
                            .positiveColor(ContextCompat.getColor(getActivity(), R.color.myMenuBackground))
                            .negativeText("No")
                            .negativeColor(ContextCompat.getColor(getActivity(), R.color.myMenuBackground))
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    // This uses mainActivity directly with no null check, so it
                                    // relies on the fragment still being attached when the dialog
                                    // is confirmed.
                                    mainActivity.logOut();
                                }
                            })
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        TextView profile_notifications_icon = (TextView) rootView.findViewById(R.id.fragment_account_settings_notifications_icon);
        TextView profile_notifications_text = (TextView) rootView.findViewById(R.id.fragment_account_settings_notifications_text);
        TextView profile_notifications_chevron = (TextView) rootView.findViewById(R.id.fragment_account_settings_notifications_chevron);
        // Tries to open the in-app notification settings screen and, if that transaction throws,
        // falls back to the system's notification settings page for this app.
        rootView.findViewById(R.id.fragment_account_settings_notifications).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AccountSettingsNotificationsFragment fragment = new AccountSettingsNotificationsFragment();
                    mainActivity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, fragment)
                            .addToBackStack(MyFragments.Notifications.name())
                            .commit();
                } catch (Exception e) {
                    // Fall back to the system notification settings for this app
                    try {
                        // Settings.ACTION_APP_NOTIFICATION_SETTINGS opens the platform screen for
                        // a single app's notifications.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra("app_package", mainActivity.getPackageName());
                        intent.putExtra("app_uid", mainActivity.getApplicationInfo().uid);
                        // Both the older extra keys and Settings.EXTRA_APP_PACKAGE are set, so the
                        // settings screen can find the app on older and newer platform versions.
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, mainActivity.getPackageName());
                        startActivity(intent);
                    } catch (Exception f) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The close-account row is styled outside a try block, unlike the other rows, so a
        // typeface failure here propagates out of onCreateView.
        TextView profile_close_account_icon = (TextView) rootView.findViewById(R.id.fragment_account_close_account_icon);
        profile_close_account_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
        profile_close_account_icon.setText("\u2716");
        profile_close_account_icon.setContentDescription("\u00a0");
        TextView profile_close_account_text = (TextView) rootView.findViewById(R.id.fragment_account_close_account_text);
        profile_close_account_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        TextView profile_close_account_chevron = (TextView) rootView.findViewById(R.id.fragment_account_close_account_chevron);
        profile_close_account_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
        profile_close_account_chevron.setText("\uf105");
        // Tapping the row pushes CloseAccountInfoFragment with its own back-stack entry, so Back
        // returns to this screen.
        rootView.findViewById(R.id.fragment_account_close_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    CloseAccountInfoFragment fragment = new CloseAccountInfoFragment();
                    mainActivity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, fragment)
                            .addToBackStack(MyFragments.CloseAccount.name())
                            .commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Logout and notifications rows share one try block, so a failure on the first lookup
        // skips the rest of the styling for both rows.
        try {
            profile_logout_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            profile_logout_icon.setText("\uf08b");
            profile_logout_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            profile_logout_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            profile_logout_chevron.setText("\uf105");
            profile_notifications_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            profile_notifications_icon.setText("\uf0e0");
            profile_notifications_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            profile_notifications_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            profile_notifications_chevron.setText("\uf105");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Clears the activity reference so the retained fragment does not keep the old activity alive;
     * handlers check this field and skip their work once it is null.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    /**
     * The Up button (android.R.id.home) is routed to the activity's back handling, which pops this
     * fragment off the back stack.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        // Returning true for every item marks all menu selections as handled, even items other
        // than home.
        return true;
    }

    /**
     * Each time the screen resumes, it refreshes the drawer and status-bar padding, redraws all
     * rows from the current profile and address, starts a new address fetch, and logs a screen
     * view.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The drawer is rebuilt only when the fragment is visible, while the status-bar padding
        // below is applied on every resume.
        if (isVisible()) {
            mainActivity.generateDrawer();
        }
        mainActivity.setStatusBarPadding(true);
        // The profile rows are redrawn here because onCreateView only wires the static rows;
        // drawBuyerAddress shows whatever address is held, "None" before the first fetch, and is
        // redrawn when the fetch below reports back.
        drawName();
        drawLocation();
        drawEmail();
        drawWebsite();
        drawCurrency();
        drawDescription();
        drawBuyerAddress();
        // The address fetch needs the attached activity and a username; its result reaches
        // addressComplete or addressError, which update the card again.
        if (mainActivity != null && profile != null && profile.getUsername() != null) {
            OkHttpWrapper.runAuthenticated(new AddressGetTask(this, getContext()),
                    new String[]{"https://api.valvivia.com/v3/users/" + profile.getUsername() + "/settings/buyer/address"});
        }
        // A screen_view event is logged with the screen name and class; a failure in logging is
        // only printed.
        try {
            Bundle params = new Bundle();
            params.putString("screen_name", "Account Settings");
            params.putString("screen_class", "AccountSettingsFragment");
            Analytics.log("screen_view", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a successful edit the activity is asked to reload the profile through getProfile();
     * getActivity() is cast as a fallback for when onDetach has already cleared mainActivity.
     */
    @Override
    public void profileEditComplete(Profile profile) {
        if (mainActivity != null) {
            mainActivity.getProfile();
        } else if (getActivity() != null) {
            ((MainActivity) getActivity()).getProfile();
        }
    }

    /**
     * The server or task error message is shown as is in a short Snackbar, only while the fragment
     * is visible.
     */
    @Override
    public void profileEditError(String s) {
        try {
            if (isVisible()) {
                Snackbar.make(rootView.findViewById(R.id.fragment_account_settings), s, Snackbar.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rereads the stored profile and redraws every profile row so a completed edit shows up, then
     * confirms with a Snackbar when visible; any exception along the way is printed and the
     * remaining steps are skipped.
     */
    public void profileUpdated() {
        profile = RealmService.getProfile();
        try {
            drawName();
            drawLocation();
            drawEmail();
            drawWebsite();
            drawCurrency();
            drawDescription();
            // The buyer-address card is redrawn only when an address is held, so a profile refresh
            // never resets the card to "None".
            if (address != null) {
                drawBuyerAddress();
            }
            if (isVisible()) {
                Snackbar.make(rootView.findViewById(R.id.fragment_account_settings), "Profile updated", Snackbar.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
