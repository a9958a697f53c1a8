/*
 * Builds a notification settings screen with five rows: marketing push, sync push, system
 * notification settings, a web settings page, and a staff-only token row. The two switches start
 * from a private SharedPreferences file; marketing defaults to off and sync defaults to on.
 * Tapping either row toggles its switch, which fires that switch's listener. The marketing switch
 * passes the new value to the activity's enableMessagingService, while the sync switch writes
 * "accepts_sync_push" back to the preferences itself. All views and listeners are set up once in
 * onCreateView; onResume only adjusts the host's drawer and status bar and logs a screen view.
 */
package com.valvivia.app.fragments.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.misc.TypefaceService;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;

public class AccountSettingsNotificationsFragment extends Fragment {
    private MainActivity mainActivity;
    /**
     * Kept as a field so the listeners created in onCreateView can anchor their snackbars to it.
     */
    private View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_account_settings_notifications, container, false);

        // Relies on mainActivity having been set in onAttach. The named file in MODE_PRIVATE is
        // only readable by this app.
        final SharedPreferences mySharedPreferences = mainActivity.getSharedPreferences("discogs", Activity.MODE_PRIVATE);

        boolean acceptsMarketingPush;
        // When the key has never been written, marketing push reads as off.
        acceptsMarketingPush = mySharedPreferences.getBoolean("accepts_marketing_push", false);

        TextView marketingIcon = (TextView) rootView.findViewById(R.id.fragment_account_settings_notifications_marketing_icon);
        TextView marketingText = (TextView) rootView.findViewById(R.id.fragment_account_settings_notifications_marketing_text);
        final Switch fragment_account_settings_notifications_marketing_switch = (Switch) rootView.findViewById(R.id.fragment_account_settings_notifications_marketing_switch);
        // A tap anywhere on the row toggles the switch. The toggle changes the checked state and
        // so also runs the listener attached below.
        rootView.findViewById(R.id.fragment_account_settings_notifications_marketing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment_account_settings_notifications_marketing_switch.toggle();
            }
        });
        // The stored state is restored before the change listener is attached. This way, opening
        // the screen does not call enableMessagingService.
        if (acceptsMarketingPush) {
            fragment_account_settings_notifications_marketing_switch.setChecked(true);
        }
        fragment_account_settings_notifications_marketing_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {
                    // Exceptions from the activity call are reported with a short snackbar and
                    // printed.
                    mainActivity.enableMessagingService(b);
                } catch (Exception e) {
                    Snackbar.make(rootView, "Could not change notification setting", Snackbar.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        boolean acceptsSyncPush;
        // When the key is absent, sync push reads as on until the user turns it off.
        acceptsSyncPush = mySharedPreferences.getBoolean("accepts_sync_push", true);
        TextView syncIcon = (TextView) rootView.findViewById(R.id.fragment_account_settings_notifications_sync_icon);
        final TextView syncText = (TextView) rootView.findViewById(R.id.fragment_account_settings_notifications_sync_text);
        final TextView syncDesc = (TextView) rootView.findViewById(R.id.fragment_account_settings_notifications_sync_desc);
        final Switch fragment_account_settings_notifications_sync_switch = (Switch) rootView.findViewById(R.id.fragment_account_settings_notifications_sync_switch);
        rootView.findViewById(R.id.fragment_account_settings_notifications_sync).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment_account_settings_notifications_sync_switch.toggle();
            }
        });
        // The same order applies here: restoring the checked state before attaching the listener
        // avoids rewriting the preference on every view creation.
        if (acceptsSyncPush) {
            fragment_account_settings_notifications_sync_switch.setChecked(true);
        }
        fragment_account_settings_notifications_sync_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {
                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                    editor.putBoolean("accepts_sync_push", b);
                    // apply() writes to disk in the background, and the new value is visible to
                    // later reads in this process immediately.
                    editor.apply();
                } catch (Exception e) {
                    Snackbar.make(rootView, "Could not change notificatio setting", Snackbar.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        // The row's accessibility label joins the title and the description, for example "Title,
        // Description". It is built from the text the layout holds at creation time.
        rootView.findViewById(R.id.fragment_account_settings_notifications_sync_parent).setContentDescription(syncText.getText() + ", " + syncDesc.getText());

        TextView systemIcon = (TextView) rootView.findViewById(R.id.fragment_account_settings_notifications_system_icon);
        TextView systemText = (TextView) rootView.findViewById(R.id.fragment_account_settings_notifications_system_text);
        TextView systemDesc = (TextView) rootView.findViewById(R.id.fragment_account_settings_notifications_system_desc);
        TextView systemChevron = (TextView) rootView.findViewById(R.id.fragment_account_settings_notifications_system_chevron);
        rootView.findViewById(R.id.fragment_account_settings_notifications_system).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent settings = new Intent();
                    // Opens the system notification settings for this app. The package is passed
                    // both under the literal "app_package" key and under
                    // Settings.EXTRA_APP_PACKAGE, and the uid under "app_uid", so whichever key
                    // the settings screen reads finds them.
                    settings.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    settings.putExtra("app_package", mainActivity.getPackageName());
                    settings.putExtra("app_uid", mainActivity.getApplicationInfo().uid);
                    settings.putExtra(Settings.EXTRA_APP_PACKAGE, mainActivity.getPackageName());
                    // If no activity handles the intent, startActivity throws, and the catch keeps
                    // the tap from crashing the screen.
                    startActivity(settings);
                } catch (Exception e) { e.printStackTrace(); }
            }
        });

        TextView discogsIcon = (TextView) rootView.findViewById(R.id.fragment_account_settings_notifications_discogs_icon);
        TextView discogsText = (TextView) rootView.findViewById(R.id.fragment_account_settings_notifications_discogs_text);
        TextView discogsDesc = (TextView) rootView.findViewById(R.id.fragment_account_settings_notifications_discogs_desc);
        TextView discogsChevron = (TextView) rootView.findViewById(R.id.fragment_account_settings_notifications_discogs_chevron);
        rootView.findViewById(R.id.fragment_account_settings_notifications_discogs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The event is logged before the browser is opened, so it is recorded even if
                    // no activity can open the link.
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.SOURCE, "https://www.valvivia.com/settings/notifications");
                    Analytics.log("view_website", bundle);
                } catch (Exception e) { e.printStackTrace(); }
                
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.valvivia.com/settings/notifications"));
                    // The intent is started only if some activity resolves it and that activity is
                    // not in this app's own package. This keeps the web link from being routed
                    // back into this app.
                    if ((intent.resolveActivity(mainActivity.getPackageManager()) != null) && !intent.resolveActivity(mainActivity.getPackageManager()).getPackageName().equals(mainActivity.getPackageName())) {
                        startActivity(intent);
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
        });

        final TextView staffIcon = (TextView) rootView.findViewById(R.id.fragment_account_settings_notifications_staff_icon);
        TextView staffText = (TextView) rootView.findViewById(R.id.fragment_account_settings_notifications_staff_text);
        TextView staffInfo = (TextView) rootView.findViewById(R.id.fragment_account_settings_notifications_staff_info);
        final TextView fragment_account_settings_notifications_staff_desc = (TextView) rootView.findViewById(R.id.fragment_account_settings_notifications_staff_desc);
        // Each link of the chain is null-checked, including the boxed isStaff value before it is
        // unboxed. Any null, or a false value, hides the staff row.
        if (mainActivity != null && RealmService.getProfile() != null && RealmService.getProfile().isStaff() != null && RealmService.getProfile().isStaff()) {
            rootView.findViewById(R.id.fragment_account_settings_notifications_staff).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.fragment_account_settings_notifications_staff).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "FCM Notification Token");
                        // Shares whatever the description view holds at tap time: the token once
                        // it has loaded, or the layout's text before then.
                        sendIntent.putExtra(Intent.EXTRA_TEXT, fragment_account_settings_notifications_staff_desc.getText());
                        sendIntent.setType("text/plain");
                        // Wrapping the send intent in a chooser lets the user pick the target app
                        // each time. A failure to start it shows a snackbar.
                        startActivity(Intent.createChooser(sendIntent, "Share using:"));
                    } catch (Exception e) {
                        try {
                            Snackbar.make(rootView, "Could not open share dialog", Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e2) { e2.printStackTrace(); }
                    }
                }
            });

            // getToken(true) forces a fresh installation token and completes asynchronously. Only
            // success is handled, so on failure the description keeps its layout text.
            FirebaseInstallations.getInstance().getToken(true)
                    .addOnSuccessListener(new OnSuccessListener<InstallationTokenResult>() {
                        @Override
                        public void onSuccess(InstallationTokenResult result) {
                            // Runs on the main thread once the token arrives, writing it into the
                            // captured description view.
                            fragment_account_settings_notifications_staff_desc.setText(result.getToken());
                        }
                    });
        } else {
            rootView.findViewById(R.id.fragment_account_settings_notifications_staff).setVisibility(View.GONE);
        }

        // Icon rows get the icon font plus a glyph code each, and chevrons get the glyph font.
        // Everything sits in one try, so an exception skips the remaining styling but the view is
        // still returned.
        try {
            marketingIcon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            marketingIcon.setText("\uf0e0");
            marketingText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            syncIcon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            syncIcon.setText("\uf0e0");
            syncText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            syncDesc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            systemIcon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            systemIcon.setText("\uf1de");
            systemText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            systemDesc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            systemChevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            systemChevron.setText("\uf105");
            discogsIcon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            discogsIcon.setText("\uf0ac");
            discogsText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            discogsDesc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            discogsChevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            discogsChevron.setText("\uf105");
            staffIcon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            staffIcon.setText("\uf2c1");
            staffText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_account_settings_notifications_staff_desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            staffInfo.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) { e.printStackTrace(); }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mainActivity = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returns true for every item, so all menu selections are consumed here.
            getActivity().onBackPressed();
        }
        return true;
    }

    @Override
    public void onResume() {
        // Unlike the click handlers, these calls use mainActivity directly, so they rely on the
        // fragment still being attached while resumed.
        super.onResume();

        // Force nav menu state
        if (isVisible()) mainActivity.generateDrawer();

        // Status bar padding
        mainActivity.setStatusBarPadding(true);

        // Failures from analytics are caught so they never block the screen from resuming.
        try {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Account Settings Notifications");
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "AccountSettingsNotificationsFragment");
            Analytics.log(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        } catch (Exception e) { e.printStackTrace(); }
    }
}
