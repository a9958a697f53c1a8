/*
 * Shows the app's settings as a preference list and swaps that list in place between a main,
 * profile, legal and widget set, recording which one is open in three public flags and setting the
 * drawer back button to match. Clicks arrive in onPreferenceTreeClick, which writes switch values
 * to the shared "discogs" store or opens sub-screens, fragments, dialogs or web pages, and
 * restarts the host activity where a change needs it. Apple Music sign-in leaves through
 * playerPrompt as an SDK intent and comes back through onActivityResult, which stores the user
 * token. Last.fm sign-in runs in a dialog and trades the typed credentials for a session key on a
 * background thread. The host must be a MainActivity, which onAttach keeps until onDetach clears
 * it.
 */
package com.valvivia.app.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.IntroActivity;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.fragments.media.MediaPlayerFragment;
import com.valvivia.app.fragments.search.SearchHistoryFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.StringUtils;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.applemusic.AppleMusicService;
import com.valvivia.app.misc.applemusic.TokenProvider;
import com.valvivia.app.misc.cookies.CookiesHelper;
import com.valvivia.app.misc.network.ApiRedirect;
import com.valvivia.app.misc.settings.MySwitchPreference;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

import de.umass.lastfm.Authenticator;
import de.umass.lastfm.Caller;
import de.umass.lastfm.Session;
import com.apple.android.sdk.authentication.AuthenticationFactory;
import com.apple.android.sdk.authentication.AuthenticationManager;
import com.apple.android.sdk.authentication.TokenError;
import com.apple.android.sdk.authentication.TokenResult;

/**
 * Kept across configuration changes by setRetainInstance in onCreate, so onCreate runs once while
 * onAttach and onDetach run for each host activity.
 */
public class SettingsFragment extends PreferenceFragment {

    /**
     * Set true by openLegal and reset by closeLegal; profileOpen and widgetOpen follow the same
     * pattern with their own open and close methods.
     */
    public boolean legalOpen;
    public boolean profileOpen;
    public boolean widgetOpen;
    /**
     * Version footer appended under the list in onCreateView; openLegal and openProfile hide it
     * and closeLegal and closeProfile show it again, so all four assume onCreateView has already
     * assigned it.
     */
    private LinearLayout app_info;
    /**
     * Apple Music SDK manager created in onCreate; playerPrompt uses it to build the sign-in
     * intent and onActivityResult uses it to read the returned token.
     */
    private AuthenticationManager authenticationManager;
    /**
     * Host activity cached from onAttach and nulled in onDetach; the Last.fm and Apple Music
     * prompts and onOptionsItemSelected check it for null, while many other methods use it
     * directly.
     */
    private MainActivity mainActivity;
    /**
     * Root screen with key "preferences" from the main settings XML; every screen swap empties it
     * with removeAll and then inflates another XML resource into the fragment.
     */
    private PreferenceScreen preferences;

    /**
     * A new fragment starts on the main list with no sub-screen open.
     */
    public SettingsFragment() {
        profileOpen = false;
        widgetOpen = false;
        legalOpen = false;
    }

    /**
     * Opens a web page, first in a Custom Tab and, on any exception there, through a plain
     * ACTION_VIEW intent. The analytics event and the fallback intent both get the tracking query
     * appended, e.g. ".../settings/user" becomes
     * ".../settings/user?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App", while the
     * Custom Tab loads the link unchanged.
     */
    private void openLink(String link) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("source", link + "?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App");
            // An analytics failure is only printed, so it never stops the page from opening.
            Analytics.log("view_website", bundle);
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            // try custom tab first
            CustomTabsIntent.Builder ctBuilder = new CustomTabsIntent.Builder();
            // Toolbar colours come from the app palette, and the host activity supplies the slide
            // animations for entering and leaving the tab.
            ctBuilder.setToolbarColor(ContextCompat.getColor(mainActivity, R.color.myMain));
            ctBuilder.setSecondaryToolbarColor(ContextCompat.getColor(mainActivity, R.color.mySecondary));

            ctBuilder.setStartAnimations(mainActivity, R.anim.slide_in_right, R.anim.slide_out_left);
            ctBuilder.setExitAnimations(mainActivity, R.anim.slide_in_left, R.anim.slide_out_right);

            // The close button shows the back-arrow drawable decoded from resources instead of the
            // default close icon.
            ctBuilder.setCloseButtonIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_arrow_back));
            ctBuilder.setShowTitle(true);

            CustomTabsIntent customTabsIntent = ctBuilder.build();
            // Any exception while building or launching the tab drops to the plain intent below.
            customTabsIntent.launchUrl(mainActivity, Uri.parse(link));
        } catch (Exception e){
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link + "?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App"));
                // Launches only when some activity resolves the intent and that activity belongs
                // to another package, so the link never reopens inside this app; if neither holds,
                // nothing happens and no toast is shown.
                if (intent.resolveActivity(mainActivity.getPackageManager()) != null) {
                    if (!intent.resolveActivity(mainActivity.getPackageManager()).getPackageName().equals(mainActivity.getPackageName())) {
                        startActivity(intent);
                    }
                }
            } catch (Exception ex){
                try {
                    // Last resort; if even the toast fails, that failure is swallowed.
                    Toast.makeText(mainActivity, "Could not open link", Toast.LENGTH_SHORT).show();
                } catch (Exception exc){

                }
            }
        }
    }

    /**
     * Treats Apple Music as connected when the "discogs" store holds a non-empty
     * apple_music_token; a missing key, an empty string or any exception while reading gives
     * false.
     */
    private boolean playerAppleMusicAuthenticated(){
        try {
            String appleMusicToken = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).getString("apple_music_token", null);
            if (appleMusicToken != null && appleMusicToken.length() > 0){
                return true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Leaves the legal screen: it empties the root screen, reloads the main settings XML, shows
     * the drawer back button again and re-shows the version footer that openLegal hid.
     */
    public void closeLegal() {
        preferences.removeAll();
        legalOpen = false;
        addPreferencesFromResource(R.xml.settings);

        // restore drawer back button
        try {
            mainActivity.mNavigationDrawerFragment.setBackButtonShown(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // show app info
        app_info.setVisibility(View.VISIBLE);
    }

    /**
     * Same restore as closeLegal but clears profileOpen; both always return to the main list.
     */
    public void closeProfile() {
        preferences.removeAll();
        profileOpen = false;
        addPreferencesFromResource(R.xml.settings);

        // restore drawer back button
        try {
            mainActivity.mNavigationDrawerFragment.setBackButtonShown(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // show app info
        app_info.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the widget screen by reloading the profile XML rather than the main one; profileOpen
     * is not changed and the drawer back button stays as openWidgetSettings set it.
     */
    public void closeWidgetSettings() {
        preferences.removeAll();
        widgetOpen = false;
        addPreferencesFromResource(R.xml.settings_profile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the Apple Music sign-in started in playerPrompt; every other request code,
        // including 49914 from the store launch there, goes to the superclass.
        if (requestCode == MediaPlayerFragment.REQUESTCODE_APPLEMUSIC_AUTH){
            try {
                // Any exception while reading or acting on the result ends in the outer catch,
                // which only prints it.
                TokenResult result = authenticationManager.handleTokenResult(data);

                if (!result.isError()) {
                    try {
                        // clear token provider if auth changed
                        AppleMusicService.clearJwtBearer();

                        // The storefront and the token provider's user token are dropped together
                        // with the bearer, so nothing cached from an earlier sign-in carries over;
                        // failures here are printed and do not stop the save below.
                        AppleMusicService.setStorefrontID(mainActivity, null);

                        TokenProvider tokenProvider = new TokenProvider(mainActivity);
                        tokenProvider.resetUserToken();
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    // playerAppleMusicAuthenticated checks this saved token, so from now on the
                    // prompt offers removal instead of sign-in.
                    mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).edit().putString("apple_music_token", result.getMusicUserToken()).apply();

                    new MaterialDialog.Builder(mainActivity)
                            .title("Success")
                            .content("You are now authenticated with Apple Music. ")
                            .positiveText("Ok")
                            .positiveColor(ContextCompat.getColor(mainActivity, R.color.black))
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .cancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface di) {
                                    // Cancelling and tapping Ok both relaunch MainActivity with
                                    // CLEAR_TOP, which closes the activities above the existing
                                    // instance and recreates it, so the app reloads with the new
                                    // token.
                                    Intent intent = new Intent(mainActivity, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            })
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    Intent intent = new Intent(mainActivity, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            })
                            .show();

                } else {
                    TokenError error = result.getError();

                    // The snackbar text is the raw constant name of the TokenError, not a worded
                    // message.
                    Snackbar.make(getView(), error.name(), Snackbar.LENGTH_SHORT).show();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a MainActivity; the fragment
        // relies on MainActivity members such as the drawer fragment and setOrientation.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The main XML has to be loaded before findPreference below, because the root screen keyed
        // "preferences" comes from it.
        addPreferencesFromResource(R.xml.settings);

        setRetainInstance(true);
        setHasOptionsMenu(true);

        preferences = (PreferenceScreen) findPreference("preferences");

        // Relies on onAttach having run first, which the fragment lifecycle ensures before
        // onCreate.
        authenticationManager = AuthenticationFactory.createAuthenticationManager(this.mainActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the superclass returns a LinearLayout root; the cast fails otherwise.
        LinearLayout layout = (LinearLayout) super.onCreateView(inflater, container, savedInstanceState);

        try {
            TypedValue tv = new TypedValue();

            // Pads the list down by the theme's action bar height so it starts below the bar, e.g.
            // 56dp on a density-3 screen gives 168 px. If the attribute cannot be resolved, no
            // padding is added.
            if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());

                layout.setPadding(0, actionBarHeight, 0, 0);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            // The footer is inflated with container only for layout params and is then added by
            // hand at the end of the list layout, below the preferences.
            app_info = (LinearLayout) inflater.inflate(R.layout.settings_app_info, container, false);
            TextView appInfo = (TextView) app_info.findViewById(R.id.settings_app_info_text);
            appInfo.setText("Version 2.39.8  -  Build 739853");

            try {
                appInfo.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }

            layout.addView(app_info);
        } catch (Exception e){
            e.printStackTrace();
        }

        return layout;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so the fragment keeps no reference to the old activity; the null checks in the
        // prompt methods and in onOptionsItemSelected depend on this.
        mainActivity = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home, the action bar up arrow, goes to the host's back handling, falling back to
        // getActivity() when the cached reference is gone; returning true consumes every menu
        // item, not only Home.
        if (item.getItemId() == android.R.id.home) {
            if (mainActivity != null){
                mainActivity.onBackPressed();
            } else if (getActivity() != null){
                getActivity().onBackPressed();
            }
        }

        return true;
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, final Preference preference) {
        // Keys are checked in order. The profile, legal, cookies, account, recent activity,
        // widget, Last.fm, Apple Music, search history and download_images branches return true at
        // once, while the other switches, rotation, the web links and the intro fall through to
        // the superclass call at the end.
        if (preference.getKey() != null) {
            if (preference.getKey().equals("barcodeforceold")) {
                // Copies the switch's checked state at click time into the "discogs" store, under
                // the same key as the preference.
                SharedPreferences.Editor sharedPreferencesEditor = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).edit();
                sharedPreferencesEditor.putBoolean("barcodeforceold", ((MySwitchPreference) preference).isChecked());
                sharedPreferencesEditor.apply();
            } else if (preference.getKey().equals("enableshake")) {
                SharedPreferences.Editor sharedPreferencesEditor = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).edit();
                sharedPreferencesEditor.putBoolean("enableshake", ((MySwitchPreference) preference).isChecked());
                sharedPreferencesEditor.apply();
            } else if (preference.getKey().equals("widget_collection_banner")) {
                SharedPreferences.Editor sharedPreferencesEditor = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).edit();
                sharedPreferencesEditor.putBoolean("widget_collection_banner", ((MySwitchPreference) preference).isChecked());
                sharedPreferencesEditor.apply();
            } else if (preference.getKey().equals("rotation")) {
                // Rotation ignores the switch state and flips the stored flag itself, e.g. stored
                // true becomes false and setOrientation(false) is applied.
                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
                SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();

                // This is the old value, read before anything is written, and each branch below
                // acts on its opposite.
                boolean rotation = sharedPreferences.getBoolean("rotation", false);

                if (rotation) {
                    // currently rotation enabled
                    try {
                        mainActivity.setOrientation(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sharedPreferencesEditor.putBoolean("rotation", false);
                } else {
                    try {
                        mainActivity.setOrientation(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sharedPreferencesEditor.putBoolean("rotation", true);
                }
                sharedPreferencesEditor.apply();

                // apply updates the in-memory store at once, so the activity restarted here with
                // its own intent already reads the new rotation flag.
                try {
                    mainActivity.finish();
                    mainActivity.startActivity(mainActivity.getIntent());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (rotation) {
                    try {
                        mainActivity.setOrientation(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        mainActivity.setOrientation(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (preference.getKey().equals("download_images")) {
                SharedPreferences.Editor sharedPreferencesEditor = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).edit();
                sharedPreferencesEditor.putBoolean("download_images", ((MySwitchPreference) preference).isChecked());
                sharedPreferencesEditor.apply();
                return true;
            } else if (preference.getKey().equals("profilebutton")) {
                openProfile();
                return true;
            } else if (preference.getKey().equals("legalbutton")) {
                openLegal();
                return true;
            } else if (preference.getKey().equals("cookiesbutton")) {
                openCookies();
                return true;
            } else if (preference.getKey().equals("accountsettings")) {
                openAccountSettings();
                return true;
            }  else if (preference.getKey().equals("recentactivity")) {
                openRecentActivity();
                return true;
            } else if (preference.getKey().equals("widgetsettings")) {
                openWidgetSettings();
                return true;
            } else if (preference.getKey().equals("lastfmaccount")) {
                openLastFmFrompt();
                return true;
            } else if (preference.getKey().equals("applemusicaccount")) {
                openAppleMusicPrompt();
                return true;
            } else if (preference.getKey().equals("searchhistory")) {
                try {
                    // Replaces the main container and adds the change to the back stack, so Back
                    // returns to settings. On failure a snackbar is anchored to the focused view;
                    // if there is none, that call throws too and is only printed.
                    SearchHistoryFragment fragment = new SearchHistoryFragment();
                    FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.container, fragment, MyFragments.SearchHistory.name()).addToBackStack(MyFragments.SearchHistory.name()).commit();
                } catch (Exception e){
                    try {
                        Snackbar.make(this.mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT).show();
                    } catch (Exception exc){
                        exc.printStackTrace();
                    }
                }
                return true;
            } else if (preference.getKey().equals("settingslinkchangeemail")) {
                // Web-page keys build the address from a base URL in StaticValues plus a fixed
                // path and pass it to openLink; these branches still return the superclass result.
                openLink(StaticValues.discogsWebBaseUrl + "users/change_email");
            } else if (preference.getKey().equals("settingslinkprofileusersettings")) {
                openLink(StaticValues.discogsWebBaseUrl + "settings/user");
            } else if (preference.getKey().equals("settingslinknotifications")) {
                openLink(StaticValues.discogsWebBaseUrl + "settings/notifications");
            } else if (preference.getKey().equals("settingslinkprivacy")) {
                openLink(StaticValues.discogsWebBaseUrl + "settings/privacy");
            } else if (preference.getKey().equals("settingslinkcollectionfields")) {
                openLink(StaticValues.discogsWebBaseUrl + "settings/collection");
            } else if (preference.getKey().equals("settingslinkbuyersettings")) {
                openLink(StaticValues.discogsWebBaseUrl + "settings/buyer");
            } else if (preference.getKey().equals("settingslinksellersettings")) {
                openLink(StaticValues.discogsWebBaseUrl + "settings/seller");
            } else if (preference.getKey().equals("app_privacy_policy")) {
                // Legal and policy pages use the support base URL instead of the web one.
                openLink(StaticValues.discogsSupportBaseUrl + "hc/articles/360009206974-Discogs-App-Privacy-Policy");
            } else if (preference.getKey().equals("termsbutton")) {
                openLink(StaticValues.discogsSupportBaseUrl + "hc/articles/360009334333-Terms-of-Service");
            } else if (preference.getKey().equals("accessibility_statement")) {
                openLink(StaticValues.discogsSupportBaseUrl + "hc/articles/360017786278-Accessibility-Statement");
            } else if (preference.getKey().equals("impressum")) {
                openLink(StaticValues.discogsSupportBaseUrl + "hc/en-us/articles/34534023466125-Impressum");
            } else if (preference.getKey().equals("california_privacy_notice")) {
                openLink(StaticValues.discogsSupportBaseUrl + "hc/en-us/articles/19919204070669");
            } else if (preference.getKey().equals("viewintro")) {
                // Starts IntroActivity on top of the current activity; settings stay beneath it.
                Intent introIntent = new Intent(mainActivity, IntroActivity.class);
                startActivity(introIntent);
            }
        }

        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from a fragment opened here or from the
        // intro.
        this.mainActivity.setStatusBarPadding(true);

        // generate drawer
        if (isVisible()) {
            mainActivity.generateDrawer();
        }

        try {
            // A screen_view event is logged on each resume; a failure is only printed.
            Bundle params = new Bundle();
            params.putString("screen_name", "Settings");
            params.putString("screen_class", "SettingsFragment");
            Analytics.log("screen_view", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openAccountSettings() {
        try {
            // Navigation to account settings is left to MainActivity instead of being done by this
            // fragment.
            mainActivity.onItemSelected(MyFragments.AccountSettings);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers removal when a token is already stored and otherwise opens the sign-in card from
     * playerPrompt.
     */
    public void openAppleMusicPrompt(){
        if (mainActivity == null){
            // not attached to an activity
            return;
        }

        if (playerAppleMusicAuthenticated()){
            new MaterialDialog.Builder(mainActivity)
                    .content("You are already authenticated with Apple Music. \n\nDo you want to remove the Apple Music authentication? ")
                    .positiveText("Remove")
                    .negativeText("Cancel")
                    .positiveColor(ContextCompat.getColor(mainActivity, R.color.black))
                    .negativeColor(ContextCompat.getColor(mainActivity, R.color.black))
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            try {
                                // clear token provider if auth changed
                                AppleMusicService.clearJwtBearer();

                                // Removal clears the same bearer, storefront and user token that a
                                // new sign-in clears, then restarts the host activity so its
                                // screens rebuild.
                                AppleMusicService.setStorefrontID(mainActivity, null);

                                TokenProvider tokenProvider = new TokenProvider(mainActivity);
                                tokenProvider.resetUserToken();
                            } catch (Exception e){
                                e.printStackTrace();
                            }

                            try {
                                // finish followed by startActivity with the same intent relaunches
                                // the current activity.
                                mainActivity.finish();
                                mainActivity.startActivity(mainActivity.getIntent());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .show();
        } else {
            playerPrompt();
        }
    }

    public void openCookies() {
        // The cookie details screen is built by CookiesHelper from the host activity.
        CookiesHelper.showCookieDetails(mainActivity);
    }

    /**
     * Builds one dialog for both Last.fm states: when both stored values are non-empty it asks
     * whether to remove them, otherwise it collects a username and password and signs in.
     */
    public void openLastFmFrompt(){
        if (mainActivity == null){
            // not attached to an activity
            return;
        }

        SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
        // Empty-string defaults make a missing key look the same as a cleared one; the removal
        // branch writes empty strings so that this check then sees no login.
        String username = sharedPreferences.getString("lastfmUser", "");
        String password = sharedPreferences.getString("lastfmPass", "");

        final View lastfmView = getLayoutInflater().inflate(R.layout.card_lastfm, null, false);

        TextView icon = (TextView) lastfmView.findViewById(R.id.card_lastfm_icon);

        final EditText card_lastfm_username = (EditText) lastfmView.findViewById(R.id.card_lastfm_username);
        final TextView card_lastfm_username_icon = (TextView) lastfmView.findViewById(R.id.card_lastfm_username_icon);

        final EditText card_lastfm_password = (EditText) lastfmView.findViewById(R.id.card_lastfm_password);
        final TextView card_lastfm_password_icon = (TextView) lastfmView.findViewById(R.id.card_lastfm_password_icon);
        final TextView card_lastfm_password_show = (TextView) lastfmView.findViewById(R.id.card_lastfm_password_show);

        // If applying the icon font throws, the catch masks the password field and hides the
        // show/hide toggle.
        try {
            card_lastfm_username_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            card_lastfm_password_show.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));

            card_lastfm_password_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));

            card_lastfm_username_icon.setText("\uF007");
            card_lastfm_password_show.setText("\uF06E");

            card_lastfm_password_icon.setText("\uF084");
        } catch (Exception e){
            e.printStackTrace();

            card_lastfm_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            card_lastfm_password_show.setVisibility(View.INVISIBLE);
        }

        // The content description doubles as the toggle state: "Hide password" means the text is
        // visible, so a tap masks it and flips the description and glyph, and any other
        // description unmasks it.
        card_lastfm_password_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (card_lastfm_password_show.getContentDescription().equals("Hide password")) {
                        card_lastfm_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        // Puts the cursor back at the end after each swap of the transformation
                        // method.
                        card_lastfm_password.setSelection(card_lastfm_password.getText().length());
                        card_lastfm_password_show.setContentDescription("Show password");
                        card_lastfm_password_show.setText("\uF06E");
                    } else {
                        card_lastfm_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        card_lastfm_password.setSelection(card_lastfm_password.getText().length());
                        card_lastfm_password_show.setContentDescription("Hide password");
                        card_lastfm_password_show.setText("\uF070");
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        TextView desc = (TextView) lastfmView.findViewById(R.id.card_lastfm_desc);
        TextView info = (TextView) lastfmView.findViewById(R.id.card_lastfm_info);

        final boolean loggedIn;

        // Counts as logged in only when both stored values are non-empty; the fields are hidden
        // and the password field's parent is made INVISIBLE, so it keeps its space in the card.
        if (username != null && username.length() > 0 && password != null && password.length() > 0){
            loggedIn = true;

            desc.setText("Do you want to remove your login details?");
            info.setText("You can enter new ones again later if you want to");

            card_lastfm_username.setVisibility(View.GONE);
            card_lastfm_password.setVisibility(View.GONE);

            LinearLayout linearLayout = (LinearLayout) card_lastfm_password.getParent();
            linearLayout.setVisibility(View.INVISIBLE);
        } else {
            loggedIn = false;
        }

        try {
            card_lastfm_username.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            card_lastfm_password.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

            desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            info.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

            icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            icon.setText("\uF203");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // autoDismiss(false) keeps the dialog open after a button tap until code calls dismiss, so
        // a refused sign-in stays on screen for another try.
        new MaterialDialog.Builder(this.mainActivity)
                .customView(lastfmView, false)
                .positiveText("Ok")
                .positiveColor(ContextCompat.getColor(this.mainActivity, R.color.myMenuBackground))
                .negativeText("Cancel")
                .negativeColor(ContextCompat.getColor(mainActivity, android.R.color.black))
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                .autoDismiss(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(final MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(final MaterialDialog dialog, DialogAction which) {
                        try {
                            // Removal blanks both keys instead of deleting them, which the
                            // non-empty check above reads as logged out.
                            if (loggedIn) {
                                SharedPreferences.Editor editor = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).edit();
                                editor.putString("lastfmUser", "");
                                editor.putString("lastfmPass", "");
                                editor.apply();

                                try {
                                    Snackbar.make(lastfmView, "Removed Last.fm details", Snackbar.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            } else {
                                // Sign-in runs on a new thread so the Last.fm request stays off
                                // the main thread, where Android rejects network calls.
                                new Thread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    String u = card_lastfm_username.getText().toString();
                                                    String p = card_lastfm_password.getText().toString();

                                                    // Configures the shared Caller singleton and routes
                                                    // the API root through ApiRedirect.map before the
                                                    // session request.
                                                    Caller.getInstance().setUserAgent("Android");
                                                    Caller.getInstance().setApiRootUrl(ApiRedirect.map("https://ws.audioscrobbler.com/2.0/"));

                                                    // Sends the typed credentials with the API key and
                                                    // secret decoded from StaticValues; a null session
                                                    // means the login was refused.
                                                    Session session = Authenticator.getMobileSession(u, p, StringUtils.decode(StaticValues.lfK), StringUtils.decode(StaticValues.lfS));
                                                    if (session == null) {
                                                        try {
                                                            // login was unsuccessful, error code 4 means wrong username or password
                                                            String reason = Caller.getInstance().getLastResult().getErrorCode() == 4 ? "Incorrect username and/or password" : "Could not authenticate Last.fm username and password.\n" + Caller.getInstance().getLastResult().getErrorMessage();
                                                            Snackbar snackbar = Snackbar.make(lastfmView, reason, Snackbar.LENGTH_SHORT);
                                                            TextView snackbarText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                                                            // Allows up to four lines so the service's error
                                                            // message is not cut short.
                                                            snackbarText.setMaxLines(4);
                                                            snackbar.show();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        // Returns without dismissing, so the user can
                                                        // correct the fields and press Ok again.
                                                        return;
                                                    }

                                                    SharedPreferences.Editor editor = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).edit();
                                                    editor.putString("lastfmUser", u);
                                                    // lastfmPass gets the session key from the service,
                                                    // not the typed password; the loggedIn check only
                                                    // needs it to be non-empty.
                                                    editor.putString("lastfmPass", session.getKey());
                                                    editor.apply();

                                                    try {
                                                        Snackbar.make(mainActivity.getCurrentFocus(), "Successfully logged in", Snackbar.LENGTH_SHORT).show();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    // The dialog is dismissed after success and after an
                                                    // unexpected exception; only a refused login keeps
                                                    // it open.
                                                    if (dialog != null) {
                                                        dialog.dismiss();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();

                                                    if (dialog != null) {
                                                        dialog.dismiss();
                                                    }
                                                }
                                            }
                                        }
                                ).start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * Hides the version footer, swaps the root screen to the legal XML, sets the drawer back
     * button and marks legalOpen; closeLegal undoes each step.
     */
    public void openLegal() {
        // clear all preferences before change
        app_info.setVisibility(View.GONE);
        preferences.removeAll();
        addPreferencesFromResource(R.xml.settings_legal);

        // set drawer back button
        try {
            mainActivity.mNavigationDrawerFragment.setBackButtonShown(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        legalOpen = true;
    }

    /**
     * Same steps as openLegal with the profile XML and profileOpen; closeProfile undoes them.
     */
    public void openProfile() {
        // clear all preferences before change
        app_info.setVisibility(View.GONE);
        preferences.removeAll();
        addPreferencesFromResource(R.xml.settings_profile);

        // set drawer back button
        try {
            mainActivity.mNavigationDrawerFragment.setBackButtonShown(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        profileOpen = true;
    }

    public void openRecentActivity(){
        try {
            ActivityFragment recentActivity = new ActivityFragment();
            // Unlike the search history branch, this transaction gives no fragment tag, only a
            // back-stack name.
            mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, recentActivity).addToBackStack(MyFragments.Activity.name()).commit();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike openLegal and openProfile, this leaves the version footer as it is.
     */
    public void openWidgetSettings() {
        preferences.removeAll();
        addPreferencesFromResource(R.xml.settings_widget);
        widgetOpen = true;

        try {
            mainActivity.mNavigationDrawerFragment.setBackButtonShown(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sign-in card shown in a dialog without buttons; the only action is tapping the logo, and the
     * dialog stays open until it is cancelled.
     */
    public void playerPrompt(){
        View appleMusicSubscriptionView = getLayoutInflater().inflate(R.layout.card_apple_music_subscription, null, false);

        try {
            TextView appleMusicSubscription = (TextView) appleMusicSubscriptionView.findViewById(R.id.card_apple_music_subscription_desc);
            appleMusicSubscription.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e){
            e.printStackTrace();
        }

        View appleMusicImageView = appleMusicSubscriptionView.findViewById(R.id.card_apple_music_subscription_logo);

        appleMusicImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the Apple Music app installed, the SDK intent is built from the current JWT
                // bearer, skips the SDK's start screen and carries the custom params; the result
                // comes back to onActivityResult under REQUESTCODE_APPLEMUSIC_AUTH.
                if (mainActivity.isPackageInstalled(MediaPlayerFragment.appleMusicPackage)) {
                    HashMap<String, String> parameterMap = new HashMap<>();
                    parameterMap.put("ct", "android_integration");
                    parameterMap.put("at", "YOUR_AFFILIATE_TOKEN");
                    parameterMap.put("ls", "1");

                    Intent request = authenticationManager
                            .createIntentBuilder(AppleMusicService.getJwtBearer(mainActivity))
                            .setHideStartScreen(true)
                            .setCustomParams(parameterMap)
                            .build();

                    startActivityForResult(request, MediaPlayerFragment.REQUESTCODE_APPLEMUSIC_AUTH);
                } else {
                    try {
                        Bundle bundle = new Bundle();
                        // Without the app, the store page is logged as a website view and opened
                        // through the market: scheme.
                        bundle.putString("source", "market://details?id=" + MediaPlayerFragment.appleMusicPackage);
                        Analytics.log("view_website", bundle);
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    try {
                        startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MediaPlayerFragment.appleMusicPackage)), 49914);
                    } catch (Exception e){
                        try {
                            // If no app handles market: links, the same store page is opened over
                            // http instead.
                            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + MediaPlayerFragment.appleMusicPackage)), 49914);
                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }
                    }
                }
            }
        });

        new MaterialDialog.Builder(mainActivity)
                .customView(appleMusicSubscriptionView, false)
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                .show();
    }
}
